/*
 * Binds the fragment's recycler list and swipe-to-refresh layout from an inflated view and returns
 * an unbinder that later clears them. bind looks up each required id, casts the view and stores it
 * in the target's field, then returns the InnerUnbinder built by createUnbinder. That unbinder
 * holds the target until unbind nulls both fields and drops it, so a second unbind call throws.
 */
package com.mellevel.develop.mellevel.proxy.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class ProxyTodayFragment$$ViewBinder<T extends ProxyTodayFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The required lookup raises an error naming the field when the id is absent, rather than
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.recyclerview_proxy, "field 'rv_proxy'");
    target.rv_proxy = finder.castView(view, R.id.recyclerview_proxy, "field 'rv_proxy'");
    view = finder.findRequiredView(source, R.id.fresh_proxy, "field 'swipe_proxy'");
    target.swipe_proxy = finder.castView(view, R.id.fresh_proxy, "field 'swipe_proxy'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ProxyTodayFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.rv_proxy = null;
      target.swipe_proxy = null;
    }
  }
}

/*
 * Binds the five annotated view fields of ProxyMainFragment to views found by id, and returns an
 * unbinder that later sets those same fields to null. Each id is looked up with findRequiredView
 * and then cast with castView. A view that is missing or has the wrong type stops binding with an
 * exception that names the field. The unbinder keeps the target until its one allowed unbind()
 * call.
 */
package com.mellevel.develop.mellevel.proxy.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class ProxyMainFragment$$ViewBinder<T extends ProxyMainFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, through an overridable hook, so a subclass binder
    // can supply its own unbinder that clears extra fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field description is only used in the exception message when the id is missing or
    // has the wrong view type.
    view = finder.findRequiredView(source, R.id.orderCount, "field 'count'");
    target.count = finder.castView(view, R.id.orderCount, "field 'count'");
    view = finder.findRequiredView(source, R.id.action, "field 'btn_action'");
    target.btn_action = finder.castView(view, R.id.action, "field 'btn_action'");
    view = finder.findRequiredView(source, R.id.swipe_proxy, "field 'fresh_proxy'");
    target.fresh_proxy = finder.castView(view, R.id.swipe_proxy, "field 'fresh_proxy'");
    view = finder.findRequiredView(source, R.id.rel_all, "field 'rel_load'");
    target.rel_load = finder.castView(view, R.id.rel_all, "field 'rel_load'");
    view = finder.findRequiredView(source, R.id.pack, "field 'btn_pack'");
    target.btn_pack = finder.castView(view, R.id.pack, "field 'btn_pack'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ProxyMainFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind() call fails here, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.count = null;
      target.btn_action = null;
      target.fresh_proxy = null;
      target.rel_load = null;
      target.btn_pack = null;
    }
  }
}

/*
 * Wires the fragment's two bound fields: bind looks up freshData and recyclerview_data in the
 * source view, casts them and assigns them to fresh and rv_data. findRequiredView fails when an id
 * is missing from the layout. The returned unbinder sets both fields back to null. It can be used
 * once, because a second unbind call throws.
 */
package com.mellevel.develop.mellevel.house.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class CareFragment$$ViewBinder<T extends com.mellevel.develop.mellevel.house.fragment.CareFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.freshData, "field 'fresh'");
    target.fresh = finder.castView(view, R.id.freshData, "field 'fresh'");
    view = finder.findRequiredView(source, R.id.recyclerview_data, "field 'rv_data'");
    target.rv_data = finder.castView(view, R.id.recyclerview_data, "field 'rv_data'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.mellevel.develop.mellevel.house.fragment.CareFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so this check rejects any repeat call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.fresh = null;
      target.rv_data = null;
    }
  }
}

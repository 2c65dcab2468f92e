/*
 * Binds SnackFragment's swipe-refresh layout and RecyclerView from the given source into its fresh
 * and rv_data fields, and fails if either id is missing or has another type. It returns an
 * unbinder that sets both fields back to null once; a second unbind throws IllegalStateException.
 */
package com.mellevel.develop.mellevel.house.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class SnackFragment$$ViewBinder<T extends SnackFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.freshData, "field 'fresh'");
    target.fresh = finder.castView(view, R.id.freshData, "field 'fresh'");
    view = finder.findRequiredView(source, R.id.recyclerview_data, "field 'rv_data'");
    target.rv_data = finder.castView(view, R.id.recyclerview_data, "field 'rv_data'");
    return unbinder;
  }

  /**
   * Protected, so a subclass can supply an InnerUnbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SnackFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must clear every field that bind assigned.
     */
    protected void unbind(T target) {
      target.fresh = null;
      target.rv_data = null;
    }
  }
}

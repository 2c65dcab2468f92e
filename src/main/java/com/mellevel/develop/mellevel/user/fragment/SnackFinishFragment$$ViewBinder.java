/*
 * Binds the RecyclerView and SwipeRefreshLayout fields of a SnackFinishFragment to views found by
 * id in the given source, and returns an unbinder that nulls both fields. Each required lookup is
 * followed by a cast to the field type, with the field name passed for error messages.
 */
package com.mellevel.develop.mellevel.user.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class SnackFinishFragment$$ViewBinder<T extends SnackFinishFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview_finished, "field 'rv_snackfinish'");
    target.rv_snackfinish = finder.castView(view, R.id.recyclerview_finished, "field 'rv_snackfinish'");
    view = finder.findRequiredView(source, R.id.swipe_finish, "field 'fresh_snackfinish'");
    target.fresh_snackfinish = finder.castView(view, R.id.swipe_finish, "field 'fresh_snackfinish'");
    return unbinder;
  }

  /**
   * Protected hook so a subclass can supply an unbinder that clears additional fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SnackFinishFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The unbinder is single-use: after the first call target is null and a repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.rv_snackfinish = null;
      target.fresh_snackfinish = null;
    }
  }
}

/*
 * Sets the fragment's RecyclerView and SwipeRefreshLayout fields from the views with matching ids
 * under source, and returns an InnerUnbinder that holds the fragment. Its unbind nulls both fields
 * and drops the target, so a second call throws IllegalStateException.
 */
package com.mellevel.develop.mellevel.user.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class SnackNotFinishFragment$$ViewBinder<T extends SnackNotFinishFragment> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
     InnerUnbinder<T> unbinder = createUnbinder(target);
     View view;
     // findRequiredView fails when the id is absent and names the field in its message; castView
     // then assigns the view to the field's type.
     view = finder.findRequiredView(source, R.id.recyclerview_notfinished, "field 'rv_snacknotfinish'");
     target.rv_snacknotfinish = finder.castView(view, R.id.recyclerview_notfinished, "field 'rv_snacknotfinish'");
     view = finder.findRequiredView(source, R.id.swipe_notfinish, "field 'fresh_snack_notfinish'");
     target.fresh_snack_notfinish = finder.castView(view, R.id.swipe_notfinish, "field 'fresh_snack_notfinish'");
     return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
     return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SnackNotFinishFragment> implements Unbinder {
     private T target;

     protected InnerUnbinder(T target) {
        this.target = target;
     }

    @Override
    public final void unbind() {
        // A null target marks bindings already released, so the check doubles as the bound flag.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        unbind(target);
        target = null;
    }

    protected void unbind(T target) {
        target.rv_snacknotfinish = null;
        target.fresh_snack_notfinish = null;
    }
  }
}

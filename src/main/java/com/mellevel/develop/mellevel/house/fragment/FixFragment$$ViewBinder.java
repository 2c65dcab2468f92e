/*
 * Binds the two views FixFragment uses and returns an unbinder that clears them again. bind looks
 * up R.id.freshData and R.id.recyclerview_data through the Finder, which fails if either view is
 * absent. It then casts each view to its field's type and stores it on the target. The returned
 * InnerUnbinder keeps the target until unbind nulls both fields.
 */
package com.mellevel.develop.mellevel.house.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class FixFragment$$ViewBinder<T extends FixFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.freshData, "field 'fresh'");
    target.fresh = finder.castView(view, R.id.freshData, "field 'fresh'");
    view = finder.findRequiredView(source, R.id.recyclerview_data, "field 'rv_data'");
    target.rv_data = finder.castView(view, R.id.recyclerview_data, "field 'rv_data'");
    return unbinder;
  }

  /**
   * Subclass binders can override this to return an unbinder that also clears their own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FixFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after the first unbind, so a second call throws here instead of
      // clearing fields twice.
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

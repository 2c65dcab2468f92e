/*
 * Connects NotFinishedFragment's two view fields to views found in an inflated layout, and returns
 * an Unbinder that later sets them back to null. bind fills both fields through the Finder. The
 * InnerUnbinder it gets from createUnbinder holds the fragment until unbind runs once.
 */
package com.mellevel.develop.mellevel.common.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class NotFinishedFragment$$ViewBinder<T extends com.mellevel.develop.mellevel.common.fragment.NotFinishedFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview_notfinished, "field 'rv_notfinish'");
    target.rv_notfinish = finder.castView(view, R.id.recyclerview_notfinished, "field 'rv_notfinish'");
    view = finder.findRequiredView(source, R.id.swipe_notfinish, "field 'fresh_notfinish'");
    target.fresh_notfinish = finder.castView(view, R.id.swipe_notfinish, "field 'fresh_notfinish'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can return an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.mellevel.develop.mellevel.common.fragment.NotFinishedFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target already null and throws, because the first call sets
      // target to null after clearing the fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.rv_notfinish = null;
      target.fresh_notfinish = null;
    }
  }
}

/*
 * Binds SafeCenterActivity's two RelativeLayout rows, rel_phone and rel_password, from the source
 * passed to bind, then returns an unbinder. Both ids must be found with the right type, or bind
 * throws at the first that fails. The unbinder nulls both fields on its first unbind and drops the
 * target.
 */
package com.mellevel.develop.mellevel.common.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class SafeCenterActivity$$ViewBinder<T extends com.mellevel.develop.mellevel.common.activity.SafeCenterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rel_safe_phone, "field 'rel_phone'");
    target.rel_phone = finder.castView(view, R.id.rel_safe_phone, "field 'rel_phone'");
    view = finder.findRequiredView(source, R.id.rel_safe_password, "field 'rel_password'");
    target.rel_password = finder.castView(view, R.id.rel_safe_password, "field 'rel_password'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.mellevel.develop.mellevel.common.activity.SafeCenterActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws because the first one nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same two fields bind set; keep both lists in step.
     */
    protected void unbind(T target) {
      target.rel_phone = null;
      target.rel_password = null;
    }
  }
}

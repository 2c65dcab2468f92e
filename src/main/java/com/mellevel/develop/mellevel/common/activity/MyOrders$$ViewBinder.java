/*
 * Binds MyOrders' three row fields to rel_shoes_care, rel_shoes_repair and rel_other, and can
 * clear them again. Each id is looked up as a required view. A layout missing one therefore fails
 * at bind time with that field's name, instead of leaving a null field for initEvent to hit. The
 * returned InnerUnbinder nulls all three fields on its first unbind and throws
 * IllegalStateException on any later call, because it drops its target after clearing.
 */
package com.mellevel.develop.mellevel.common.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class MyOrders$$ViewBinder<T extends com.mellevel.develop.mellevel.common.activity.MyOrders> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    com.mellevel.develop.mellevel.common.activity.MyOrders$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rel_shoes_care, "field 'careshoes'");
    target.careshoes = finder.castView(view, R.id.rel_shoes_care, "field 'careshoes'");
    view = finder.findRequiredView(source, R.id.rel_shoes_repair, "field 'repairshoes'");
    target.repairshoes = finder.castView(view, R.id.rel_shoes_repair, "field 'repairshoes'");
    view = finder.findRequiredView(source, R.id.rel_other, "field 'other'");
    target.other = finder.castView(view, R.id.rel_other, "field 'other'");
    return unbinder;
  }

  protected com.mellevel.develop.mellevel.common.activity.MyOrders$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.mellevel.develop.mellevel.common.activity.MyOrders> implements Unbinder {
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

    /**
     * Nulling the fields means the activity no longer holds references to the row views after
     * unbinding.
     */
    protected void unbind(T target) {
      target.careshoes = null;
      target.repairshoes = null;
      target.other = null;
    }
  }
}

/*
 * Fills a TodayOrderFragment's tab strip and pager fields with views looked up by id from a
 * source, and returns an unbinder that later sets both fields back to null.
 */
package com.mellevel.develop.mellevel.common.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class TodayOrderFragment$$ViewBinder<T extends TodayOrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup passes the field name as its description, so a missing id fails with a message
    // naming the field.
    view = finder.findRequiredView(source, R.id.tab_house_order, "field 'tab_orders'");
    target.tab_orders = finder.castView(view, R.id.tab_house_order, "field 'tab_orders'");
    view = finder.findRequiredView(source, R.id.vp_house_order, "field 'vp_orders'");
    target.vp_orders = finder.castView(view, R.id.vp_house_order, "field 'vp_orders'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TodayOrderFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works once: the target is dropped after the first call, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tab_orders = null;
      target.vp_orders = null;
    }
  }
}

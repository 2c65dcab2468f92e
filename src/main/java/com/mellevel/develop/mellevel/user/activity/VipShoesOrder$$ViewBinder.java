/*
 * Connects VipShoesOrder's statuTab and vp_orders fields to the views with the ids tab_statu and
 * viewpager_orders, and returns an unbinder that clears them again.
 */
package com.mellevel.develop.mellevel.user.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class VipShoesOrder$$ViewBinder<T extends VipShoesOrder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before the lookups, but it is returned only if both required views
    // are found and cast; any failure throws out of bind.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tab_statu, "field 'statuTab'");
    target.statuTab = finder.castView(view, R.id.tab_statu, "field 'statuTab'");
    view = finder.findRequiredView(source, R.id.viewpager_orders, "field 'vp_orders'");
    target.vp_orders = finder.castView(view, R.id.viewpager_orders, "field 'vp_orders'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends VipShoesOrder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target makes this unbinder single-use, and the null check above enforces that.
      target = null;
    }

    /**
     * This overridable step only sets the two fields to null; nothing else on the activity
     * changes.
     */
    protected void unbind(T target) {
      target.statuTab = null;
      target.vp_orders = null;
    }
  }
}

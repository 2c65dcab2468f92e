/*
 * Connects VipSnackOrder's tab_snacks and vp_snacks fields to the tab_snackstatu and
 * viewpager_snackorders views, and hands back an InnerUnbinder that can clear them exactly once.
 */
package com.mellevel.develop.mellevel.user.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class VipSnackOrder$$ViewBinder<T extends VipSnackOrder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Throws if the id is absent from the source, with the quoted field name in the message; the
    // cast that follows throws if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.tab_snackstatu, "field 'tab_snacks'");
    target.tab_snacks = finder.castView(view, R.id.tab_snackstatu, "field 'tab_snacks'");
    view = finder.findRequiredView(source, R.id.viewpager_snackorders, "field 'vp_snacks'");
    target.vp_snacks = finder.castView(view, R.id.viewpager_snackorders, "field 'vp_snacks'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends VipSnackOrder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Sets the fields to null through the overridable unbind(T) and then drops its own reference,
     * so any later call hits the IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tab_snacks = null;
      target.vp_snacks = null;
    }
  }
}

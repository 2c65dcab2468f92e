/*
 * Connects ShopCartActivity's two @BindView fields to its views. bind looks each id up in the
 * source, casts the view to the field's type and stores it on the target, then returns an
 * InnerUnbinder that later sets those fields back to null.
 */
package com.mellevel.develop.mellevel.user.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class ShopCartActivity$$ViewBinder<T extends ShopCartActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field name is used only in the error raised when the id is not found in the
    // source.
    view = finder.findRequiredView(source, R.id.tab_statu_cart, "field 'tab_cart'");
    target.tab_cart = finder.castView(view, R.id.tab_statu_cart, "field 'tab_cart'");
    view = finder.findRequiredView(source, R.id.viewpager_cart, "field 'vp_cart'");
    target.vp_cart = finder.castView(view, R.id.viewpager_cart, "field 'vp_cart'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ShopCartActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call fails here, because the first call cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tab_cart = null;
      target.vp_cart = null;
    }
  }
}

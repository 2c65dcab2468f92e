/*
 * Wires the seven view fields of BusinessMineFragment to views found in the source passed to bind,
 * then returns an unbinder that can later clear them. bind runs one find-then-cast pair per field
 * and returns the InnerUnbinder built by createUnbinder. That unbinder holds the target until
 * unbind nulls the same seven fields and drops its own reference, so it can be used once.
 */
package com.mellevel.develop.mellevel.business.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

/**
 * Binds each annotated field of BusinessMineFragment to its view in R.layout.business_mine; every
 * view is required.
 */
public class BusinessMineFragment$$ViewBinder<T extends BusinessMineFragment> implements ViewBinder<T> {
  /**
   * source is the object the views are searched in; for the fragment it is the view inflated in
   * onCreateView. findRequiredView throws for an id that is absent, so binding stops at the first
   * missing field.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.business_mine_usericon, "field 'iv_usericon'");
    target.iv_usericon = finder.castView(view, R.id.business_mine_usericon, "field 'iv_usericon'");
    view = finder.findRequiredView(source, R.id.business_mine_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.business_mine_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.rel_business_orders, "field 'rel_orders'");
    target.rel_orders = finder.castView(view, R.id.rel_business_orders, "field 'rel_orders'");
    view = finder.findRequiredView(source, R.id.rel_business_info, "field 'rel_info'");
    target.rel_info = finder.castView(view, R.id.rel_business_info, "field 'rel_info'");
    view = finder.findRequiredView(source, R.id.rel_business_safe, "field 'rel_safe'");
    target.rel_safe = finder.castView(view, R.id.rel_business_safe, "field 'rel_safe'");
    view = finder.findRequiredView(source, R.id.tv_business_checkout, "field 'checkout'");
    target.checkout = finder.castView(view, R.id.tv_business_checkout, "field 'checkout'");
    view = finder.findRequiredView(source, R.id.fresh_mine_business, "field 'fresh_mine'");
    target.fresh_mine = finder.castView(view, R.id.fresh_mine_business, "field 'fresh_mine'");
    return unbinder;
  }

  /**
   * Protected hook: a subclass binder can return its own InnerUnbinder that also clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BusinessMineFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws here because the first one already set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must clear exactly the fields bind assigns, so a field added to bind needs its null line
     * here too.
     */
    protected void unbind(T target) {
      target.iv_usericon = null;
      target.tv_username = null;
      target.rel_orders = null;
      target.rel_info = null;
      target.rel_safe = null;
      target.checkout = null;
      target.fresh_mine = null;
    }
  }
}

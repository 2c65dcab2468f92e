/*
 * Binds six views from a layout into fields of a cart fragment and later clears them. bind looks
 * up each view by id in the given source, casts it to the field's type and stores it on the
 * target. It then returns an unbinder that keeps the target until unbind sets those same six
 * fields back to null.
 */
package com.mellevel.develop.mellevel.user.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class Cart_SnackFragment$$ViewBinder<T extends Cart_SnackFragment> implements ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of the six ids fails here instead of leaving
   * a null field. The quoted text names the field in that error message.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview_snack, "field 'rv_cart_snack'");
    target.rv_cart_snack = finder.castView(view, R.id.recyclerview_snack, "field 'rv_cart_snack'");
    view = finder.findRequiredView(source, R.id.swipe_snack, "field 'fresh_cart_snack'");
    target.fresh_cart_snack = finder.castView(view, R.id.swipe_snack, "field 'fresh_cart_snack'");
    view = finder.findRequiredView(source, R.id.rel_pay_snack, "field 'rel_pay'");
    target.rel_pay = finder.castView(view, R.id.rel_pay_snack, "field 'rel_pay'");
    view = finder.findRequiredView(source, R.id.price_snack, "field 'price'");
    target.price = finder.castView(view, R.id.price_snack, "field 'price'");
    view = finder.findRequiredView(source, R.id.clear_shop_snack, "field 'tv_clear'");
    target.tv_clear = finder.castView(view, R.id.clear_shop_snack, "field 'tv_clear'");
    view = finder.findRequiredView(source, R.id.buynow_snack, "field 'tv_buy'");
    target.tv_buy = finder.castView(view, R.id.buynow_snack, "field 'tv_buy'");
    return unbinder;
  }

  /**
   * Subclasses can override this hook to supply their own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends Cart_SnackFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the check that bindings are cleared only once cannot be skipped. A second call
     * throws because the first call set target to null.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must null exactly the fields that bind assigned, so the fragment holds no views once its
     * view is gone.
     */
    protected void unbind(T target) {
      target.rv_cart_snack = null;
      target.fresh_cart_snack = null;
      target.rel_pay = null;
      target.price = null;
      target.tv_clear = null;
      target.tv_buy = null;
    }
  }
}

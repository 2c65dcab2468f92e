/*
 * Binds the views of HouseMineFragment's layout into its fields and later releases them. bind
 * looks up each id in the source view, casts it to the field's type and assigns it, then returns
 * an InnerUnbinder that holds the fragment. Calling unbind on that object sets the same eleven
 * fields back to null. The fragment should call unbind once per binding, and must not use its view
 * fields after that.
 */
package com.mellevel.develop.mellevel.house.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class HouseMineFragment$$ViewBinder<T extends HouseMineFragment> implements ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id fails with the quoted field description and the
   * layout must contain all eleven ids. The cast follows the declared field type, so rel_checkout
   * must be a TextView while the other rel_ ids must be RelativeLayouts.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rel_wallet, "field 'house_wallet'");
    target.house_wallet = finder.castView(view, R.id.rel_wallet, "field 'house_wallet'");
    view = finder.findRequiredView(source, R.id.rel_house_orders, "field 'house_order'");
    target.house_order = finder.castView(view, R.id.rel_house_orders, "field 'house_order'");
    view = finder.findRequiredView(source, R.id.rel_note, "field 'house_note'");
    target.house_note = finder.castView(view, R.id.rel_note, "field 'house_note'");
    view = finder.findRequiredView(source, R.id.rel_infomanager, "field 'house_info'");
    target.house_info = finder.castView(view, R.id.rel_infomanager, "field 'house_info'");
    view = finder.findRequiredView(source, R.id.rel_checkout, "field 'house_check'");
    target.house_check = finder.castView(view, R.id.rel_checkout, "field 'house_check'");
    view = finder.findRequiredView(source, R.id.rel_house_safe, "field 'house_safe'");
    target.house_safe = finder.castView(view, R.id.rel_house_safe, "field 'house_safe'");
    view = finder.findRequiredView(source, R.id.house_mine_usericon, "field 'iv_usericon'");
    target.iv_usericon = finder.castView(view, R.id.house_mine_usericon, "field 'iv_usericon'");
    view = finder.findRequiredView(source, R.id.house_mine_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.house_mine_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.tv_shoes_num, "field 'tv_shoes'");
    target.tv_shoes = finder.castView(view, R.id.tv_shoes_num, "field 'tv_shoes'");
    view = finder.findRequiredView(source, R.id.tv_snack_num, "field 'tv_snack'");
    target.tv_snack = finder.castView(view, R.id.tv_snack_num, "field 'tv_snack'");
    view = finder.findRequiredView(source, R.id.fresh_mine_house, "field 'fresh_minie'");
    target.fresh_minie = finder.castView(view, R.id.fresh_mine_house, "field 'fresh_minie'");
    return unbinder;
  }

  /**
   * Protected, so a subclass can return an InnerUnbinder subclass whose unbind(T) clears more
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HouseMineFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target also serves as the bound flag: the first unbind sets it to null, so a second call
      // throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigned; a field added to bind must be added here too.
     */
    protected void unbind(T target) {
      target.house_wallet = null;
      target.house_order = null;
      target.house_note = null;
      target.house_info = null;
      target.house_check = null;
      target.house_safe = null;
      target.iv_usericon = null;
      target.tv_username = null;
      target.tv_shoes = null;
      target.tv_snack = null;
      target.fresh_minie = null;
    }
  }
}

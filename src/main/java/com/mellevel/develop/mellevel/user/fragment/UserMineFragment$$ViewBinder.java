/*
 * bind reads nine views from source into the fragment's fields and returns an InnerUnbinder; that
 * unbinder nulls the same nine fields and works only once. UserMineFragment passes its freshly
 * inflated root as source, so each lookup searches that view tree.
 */
package com.mellevel.develop.mellevel.user.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

/**
 * Binds each annotated field of UserMineFragment to its view in R.layout.user_mine; every view is
 * required.
 */
public class UserMineFragment$$ViewBinder<T extends UserMineFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder keeps target so a later unbind knows which fields to clear.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Lookups run in field order; if one id is absent the call fails there, with the fields before
    // it already assigned and those after it untouched.
    view = finder.findRequiredView(source, R.id.user_mine_usericon, "field 'iv_usericon'");
    target.iv_usericon = finder.castView(view, R.id.user_mine_usericon, "field 'iv_usericon'");
    view = finder.findRequiredView(source, R.id.user_mine_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.user_mine_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.rel_user_address, "field 'rel_address'");
    target.rel_address = finder.castView(view, R.id.rel_user_address, "field 'rel_address'");
    view = finder.findRequiredView(source, R.id.rel_user_integral, "field 'rel_integral'");
    target.rel_integral = finder.castView(view, R.id.rel_user_integral, "field 'rel_integral'");
    view = finder.findRequiredView(source, R.id.rel_user_giftmoney, "field 'rel_giftmoney'");
    target.rel_giftmoney = finder.castView(view, R.id.rel_user_giftmoney, "field 'rel_giftmoney'");
    view = finder.findRequiredView(source, R.id.rel_user_recharge, "field 'rel_recharge'");
    target.rel_recharge = finder.castView(view, R.id.rel_user_recharge, "field 'rel_recharge'");
    view = finder.findRequiredView(source, R.id.rel_user_info, "field 'rel_info'");
    target.rel_info = finder.castView(view, R.id.rel_user_info, "field 'rel_info'");
    view = finder.findRequiredView(source, R.id.rel_user_safe, "field 'rel_safe'");
    target.rel_safe = finder.castView(view, R.id.rel_user_safe, "field 'rel_safe'");
    // The checkout TextView is bound like the rows because the fragment puts a click listener on
    // it too.
    view = finder.findRequiredView(source, R.id.tv_user_checkout, "field 'tv_checkout'");
    target.tv_checkout = finder.castView(view, R.id.tv_user_checkout, "field 'tv_checkout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    // A new unbinder per bind, so each binding is cleared on its own.
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends UserMineFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // unbind sets target to null after clearing, so calling it twice throws instead of doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears each field bind set; any field added there needs its null here too.
     */
    protected void unbind(T target) {
      target.iv_usericon = null;
      target.tv_username = null;
      target.rel_address = null;
      target.rel_integral = null;
      target.rel_giftmoney = null;
      target.rel_recharge = null;
      target.rel_info = null;
      target.rel_safe = null;
      target.tv_checkout = null;
    }
  }
}

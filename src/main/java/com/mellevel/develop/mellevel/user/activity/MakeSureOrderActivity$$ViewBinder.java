/*
 * Binds the ten view fields of MakeSureOrderActivity from its layout by resource id and clears
 * them again on unbind. bind looks up each id, casts the view to the field's type and stores it on
 * the target. It returns an InnerUnbinder that holds the target; unbind nulls the same ten fields
 * and drops the target, so a second unbind call throws.
 */
package com.mellevel.develop.mellevel.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class MakeSureOrderActivity$$ViewBinder<T extends MakeSureOrderActivity> implements ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id makes ButterKnife throw, and the quoted
   * field name ends up in that error message; castView then checks that the view matches the
   * field's declared type.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.makesure_balance, "field 'pay_balance'");
    target.pay_balance = finder.castView(view, R.id.makesure_balance, "field 'pay_balance'");
    view = finder.findRequiredView(source, R.id.makesure_wechat, "field 'pay_wechat'");
    target.pay_wechat = finder.castView(view, R.id.makesure_wechat, "field 'pay_wechat'");
    view = finder.findRequiredView(source, R.id.makesure_ali, "field 'pay_ali'");
    target.pay_ali = finder.castView(view, R.id.makesure_ali, "field 'pay_ali'");
    view = finder.findRequiredView(source, R.id.ms_choosebalance, "field 'iv_balance'");
    target.iv_balance = finder.castView(view, R.id.ms_choosebalance, "field 'iv_balance'");
    view = finder.findRequiredView(source, R.id.ms_chooseali, "field 'iv_ali'");
    target.iv_ali = finder.castView(view, R.id.ms_chooseali, "field 'iv_ali'");
    view = finder.findRequiredView(source, R.id.ms_choosewechat, "field 'iv_wechat'");
    target.iv_wechat = finder.castView(view, R.id.ms_choosewechat, "field 'iv_wechat'");
    view = finder.findRequiredView(source, R.id.ms_pay, "field 'pay_now'");
    target.pay_now = finder.castView(view, R.id.ms_pay, "field 'pay_now'");
    view = finder.findRequiredView(source, R.id.sure_ordernumber, "field 'tv_ordernumber'");
    target.tv_ordernumber = finder.castView(view, R.id.sure_ordernumber, "field 'tv_ordernumber'");
    view = finder.findRequiredView(source, R.id.sure_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.sure_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tip_makesure, "field 'tv_tips'");
    target.tv_tips = finder.castView(view, R.id.tip_makesure, "field 'tv_tips'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own InnerUnbinder subclass; bind always
   * obtains its unbinder through this method.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MakeSureOrderActivity> implements Unbinder {
    /**
     * Non-null while bindings are live; set to null after the first unbind, which is how repeated
     * calls are detected.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so subclasses extend only the per-field clearing; a second call finds target null and
     * throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the fields that bind assigned, so the activity stops holding the views after
     * unbinding.
     */
    protected void unbind(T target) {
      target.pay_balance = null;
      target.pay_wechat = null;
      target.pay_ali = null;
      target.iv_balance = null;
      target.iv_ali = null;
      target.iv_wechat = null;
      target.pay_now = null;
      target.tv_ordernumber = null;
      target.tv_price = null;
      target.tv_tips = null;
    }
  }
}

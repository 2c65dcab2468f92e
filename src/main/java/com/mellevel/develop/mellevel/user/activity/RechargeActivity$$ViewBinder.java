/*
 * Looks up six RechargeActivity views in the source by id and stores each in its field, cast to
 * the field's type: the RecyclerView, two RelativeLayout pay rows, two ImageView marks and the
 * TextView button. The returned InnerUnbinder clears the same six fields, once.
 */
package com.mellevel.develop.mellevel.user.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

/**
 * Binds the option list, the two pay rows with their marks and the pay button; each is required.
 */
public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Created before any lookup and returned last; it holds the target until unbind.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each findRequiredView fails at once with the quoted field name when the id is absent,
    // leaving the fields after it unset.
    view = finder.findRequiredView(source, R.id.recyclerview_recharge, "field 'rv_recharge'");
    target.rv_recharge = finder.castView(view, R.id.recyclerview_recharge, "field 'rv_recharge'");
    view = finder.findRequiredView(source, R.id.recharge_ali, "field 'pay_ali'");
    target.pay_ali = finder.castView(view, R.id.recharge_ali, "field 'pay_ali'");
    view = finder.findRequiredView(source, R.id.recharge_wechat, "field 'pay_wechat'");
    target.pay_wechat = finder.castView(view, R.id.recharge_wechat, "field 'pay_wechat'");
    view = finder.findRequiredView(source, R.id.recharge_chooseali, "field 'iv_ali'");
    target.iv_ali = finder.castView(view, R.id.recharge_chooseali, "field 'iv_ali'");
    view = finder.findRequiredView(source, R.id.recharge_choosewechat, "field 'iv_wechat'");
    target.iv_wechat = finder.castView(view, R.id.recharge_choosewechat, "field 'iv_wechat'");
    view = finder.findRequiredView(source, R.id.recharge_pay, "field 'pay_now'");
    target.pay_now = finder.castView(view, R.id.recharge_pay, "field 'pay_now'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RechargeActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled at the end of the first unbind, so a repeat call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must null every field bind assigns; a view added to bind needs a line here.
     */
    protected void unbind(T target) {
      target.rv_recharge = null;
      target.pay_ali = null;
      target.pay_wechat = null;
      target.iv_ali = null;
      target.iv_wechat = null;
      target.pay_now = null;
    }
  }
}

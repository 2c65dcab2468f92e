/*
 * Binds nine views of a ChooseRoles screen by id and hands back an unbinder that releases them.
 * These are four role check boxes, a confirm text view and four row layouts. bind fills each field
 * by looking up a required view in the source and casting it to the field's type. The returned
 * InnerUnbinder keeps the target until unbind is called, then nulls the same nine fields.
 */
package com.mellevel.develop.mellevel.common.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class ChooseRoles$$ViewBinder<T extends com.mellevel.develop.mellevel.common.activity.ChooseRoles> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required, so a layout without one of these ids fails the whole bind with an
    // error naming the quoted field, not a null field.
    view = finder.findRequiredView(source, R.id.check_user, "field 'checkBox_user'");
    target.checkBox_user = finder.castView(view, R.id.check_user, "field 'checkBox_user'");
    view = finder.findRequiredView(source, R.id.check_house, "field 'checkBox_houser'");
    target.checkBox_houser = finder.castView(view, R.id.check_house, "field 'checkBox_houser'");
    view = finder.findRequiredView(source, R.id.check_proxy, "field 'checkBox_proxy'");
    target.checkBox_proxy = finder.castView(view, R.id.check_proxy, "field 'checkBox_proxy'");
    view = finder.findRequiredView(source, R.id.check_business, "field 'checkBox_business'");
    target.checkBox_business = finder.castView(view, R.id.check_business, "field 'checkBox_business'");
    view = finder.findRequiredView(source, R.id.okrole, "field 'tv_okgo'");
    target.tv_okgo = finder.castView(view, R.id.okrole, "field 'tv_okgo'");
    view = finder.findRequiredView(source, R.id.linear_vip, "field 'lin_vip'");
    target.lin_vip = finder.castView(view, R.id.linear_vip, "field 'lin_vip'");
    view = finder.findRequiredView(source, R.id.linear_louzhang, "field 'lin_house'");
    target.lin_house = finder.castView(view, R.id.linear_louzhang, "field 'lin_house'");
    view = finder.findRequiredView(source, R.id.linear_daili, "field 'lin_proxy'");
    target.lin_proxy = finder.castView(view, R.id.linear_daili, "field 'lin_proxy'");
    view = finder.findRequiredView(source, R.id.linear_shop, "field 'lin_business'");
    target.lin_business = finder.castView(view, R.id.linear_shop, "field 'lin_business'");
    return unbinder;
  }

  /**
   * The unbinder wraps the same target that bind filled, so it can later clear those fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.mellevel.develop.mellevel.common.activity.ChooseRoles> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a repeated call is rejected here instead
      // of clearing an already released screen.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same nine fields bind set, in the same order.
     */
    protected void unbind(T target) {
      target.checkBox_user = null;
      target.checkBox_houser = null;
      target.checkBox_proxy = null;
      target.checkBox_business = null;
      target.tv_okgo = null;
      target.lin_vip = null;
      target.lin_house = null;
      target.lin_proxy = null;
      target.lin_business = null;
    }
  }
}

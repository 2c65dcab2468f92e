/*
 * Connects LoginActivity's five annotated fields to views in its layout and can clear them again.
 * bind looks up each required view by id, casts it to the field's type and assigns it. A missing
 * id makes findRequiredView throw with the quoted field name, so the layout must contain all five.
 * It returns an InnerUnbinder holding the activity; its unbind nulls the same five fields and then
 * drops its own reference.
 */
package com.mellevel.develop.mellevel.common.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class LoginActivity$$ViewBinder<T extends com.mellevel.develop.mellevel.common.activity.LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    com.mellevel.develop.mellevel.common.activity.LoginActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.edit_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'password'");
    target.password = finder.castView(view, R.id.edit_password, "field 'password'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'login'");
    target.login = finder.castView(view, R.id.tv_login, "field 'login'");
    view = finder.findRequiredView(source, R.id.tv_register, "field 'register'");
    target.register = finder.castView(view, R.id.tv_register, "field 'register'");
    view = finder.findRequiredView(source, R.id.tv_forgetpwd, "field 'forgetPaswword'");
    target.forgetPaswword = finder.castView(view, R.id.tv_forgetpwd, "field 'forgetPaswword'");
    return unbinder;
  }

  /**
   * A separate factory so a subclass binder can return its own InnerUnbinder that also clears
   * extra fields.
   */
  protected com.mellevel.develop.mellevel.common.activity.LoginActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.mellevel.develop.mellevel.common.activity.LoginActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target also marks whether unbinding already happened: it is null after the first unbind,
      // so any later call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.phone = null;
      target.password = null;
      target.login = null;
      target.register = null;
      target.forgetPaswword = null;
    }
  }
}

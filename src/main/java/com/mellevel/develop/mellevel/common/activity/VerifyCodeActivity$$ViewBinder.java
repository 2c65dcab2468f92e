/*
 * Binds the shared verify-code form of VerifyCodeActivity: three EditTexts for phone, code and
 * password, and two TextViews for get-code and submit. T may be any subclass, such as
 * RegisterActivity or ForgetPasswordActivity, whose form fields come from the base. Each field
 * must be found and match its type, and the returned unbinder clears all five once.
 */
package com.mellevel.develop.mellevel.common.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class VerifyCodeActivity$$ViewBinder<T extends com.mellevel.develop.mellevel.common.activity.VerifyCodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.edit_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.edit_verifyCode, "field 'verifyCode'");
    target.verifyCode = finder.castView(view, R.id.edit_verifyCode, "field 'verifyCode'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'password'");
    target.password = finder.castView(view, R.id.edit_password, "field 'password'");
    view = finder.findRequiredView(source, R.id.tv_getcode, "field 'getCode'");
    target.getCode = finder.castView(view, R.id.tv_getcode, "field 'getCode'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.tv_submit, "field 'submit'");
    return unbinder;
  }

  /**
   * Overridable so a subclass binder can supply an unbinder that clears more.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.mellevel.develop.mellevel.common.activity.VerifyCodeActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind after target was cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the five fields bind set; keep both lists in step when the form changes.
     */
    protected void unbind(T target) {
      target.phone = null;
      target.verifyCode = null;
      target.password = null;
      target.getCode = null;
      target.submit = null;
    }
  }
}

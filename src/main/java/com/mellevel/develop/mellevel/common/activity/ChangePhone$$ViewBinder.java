/*
 * Binds five views of a ChangePhone screen by id and hands back an unbinder that releases them.
 * For each field, bind looks up a required view in the source and casts it into that field on the
 * target. The returned InnerUnbinder keeps the target until unbind is called, then nulls the same
 * five fields.
 */
package com.mellevel.develop.mellevel.common.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class ChangePhone$$ViewBinder<T extends com.mellevel.develop.mellevel.common.activity.ChangePhone> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field in the error Butter Knife raises when the id is absent from
    // the layout or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.edit_currnetphone, "field 'phone'");
    target.phone = finder.castView(view, R.id.edit_currnetphone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.edit_verifyCode, "field 'verifyCode'");
    target.verifyCode = finder.castView(view, R.id.edit_verifyCode, "field 'verifyCode'");
    view = finder.findRequiredView(source, R.id.edit_newphone, "field 'newphone'");
    target.newphone = finder.castView(view, R.id.edit_newphone, "field 'newphone'");
    view = finder.findRequiredView(source, R.id.tv_change, "field 'changephone'");
    target.changephone = finder.castView(view, R.id.tv_change, "field 'changephone'");
    view = finder.findRequiredView(source, R.id.tv_change_verifyCode, "field 'verifyCode_changephone'");
    target.verifyCode_changephone = finder.castView(view, R.id.tv_change_verifyCode, "field 'verifyCode_changephone'");
    return unbinder;
  }

  /**
   * The unbinder gets the same target that bind filled, so unbind clears exactly the fields set
   * above.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.mellevel.develop.mellevel.common.activity.ChangePhone> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first call makes unbind one-shot, so calling it again throws
      // here instead of touching the views twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same five fields bind set, so the target no longer holds its views after
     * unbinding.
     */
    protected void unbind(T target) {
      target.phone = null;
      target.verifyCode = null;
      target.newphone = null;
      target.changephone = null;
      target.verifyCode_changephone = null;
    }
  }
}

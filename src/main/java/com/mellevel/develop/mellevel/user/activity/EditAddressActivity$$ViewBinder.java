/*
 * Binds the seven views of EditAddressActivity's layout to its fields by resource id, and returns
 * an unbinder that sets those fields back to null. bind looks up each view with findRequiredView,
 * casts it to the field's type and stores it on the target. The returned InnerUnbinder keeps the
 * target until unbind is called, and unbind works only once.
 */
package com.mellevel.develop.mellevel.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class EditAddressActivity$$ViewBinder<T extends EditAddressActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description goes into the error when the id is missing from source, because
    // findRequiredView throws rather than return null.
    view = finder.findRequiredView(source, R.id.edit_phoneNo, "field 'phoneNo'");
    target.phoneNo = finder.castView(view, R.id.edit_phoneNo, "field 'phoneNo'");
    view = finder.findRequiredView(source, R.id.edit_username, "field 'userName'");
    target.userName = finder.castView(view, R.id.edit_username, "field 'userName'");
    view = finder.findRequiredView(source, R.id.tv_saveAddress, "field 'save'");
    target.save = finder.castView(view, R.id.tv_saveAddress, "field 'save'");
    view = finder.findRequiredView(source, R.id.edit_dormitoryNo, "field 'dormitoryNo'");
    target.dormitoryNo = finder.castView(view, R.id.edit_dormitoryNo, "field 'dormitoryNo'");
    view = finder.findRequiredView(source, R.id.linear_schoolName, "field 'lin_school'");
    target.lin_school = finder.castView(view, R.id.linear_schoolName, "field 'lin_school'");
    view = finder.findRequiredView(source, R.id.tv_schoolName, "field 'schoolName'");
    target.schoolName = finder.castView(view, R.id.tv_schoolName, "field 'schoolName'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'delete_address'");
    target.delete_address = finder.castView(view, R.id.tv_delete, "field 'delete_address'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends EditAddressActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // unbind nulls target after its first run, so a second call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same seven fields that bind assigns, so the activity stops holding the views.
     * Keep this list in step with bind when fields change.
     */
    protected void unbind(T target) {
      target.phoneNo = null;
      target.userName = null;
      target.save = null;
      target.dormitoryNo = null;
      target.lin_school = null;
      target.schoolName = null;
      target.delete_address = null;
    }
  }
}

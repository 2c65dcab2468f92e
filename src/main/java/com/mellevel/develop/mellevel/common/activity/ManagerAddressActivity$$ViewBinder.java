/*
 * Binds ManagerAddressActivity's single WebView field to R.id.webview_address and can clear it
 * again. bind throws with the field name in the message if the layout lacks that id. It returns an
 * InnerUnbinder whose first unbind nulls the field; a second unbind throws because the stored
 * target is already null.
 */
package com.mellevel.develop.mellevel.common.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class ManagerAddressActivity$$ViewBinder<T extends com.mellevel.develop.mellevel.common.activity.ManagerAddressActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    com.mellevel.develop.mellevel.common.activity.ManagerAddressActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.webview_address, "field 'web_address'");
    target.web_address = finder.castView(view, R.id.webview_address, "field 'web_address'");
    return unbinder;
  }

  /**
   * Kept overridable so a subclass binder can supply an unbinder that also clears its own fields.
   */
  protected com.mellevel.develop.mellevel.common.activity.ManagerAddressActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.mellevel.develop.mellevel.common.activity.ManagerAddressActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.web_address = null;
    }
  }
}

/*
 * Binds ContactUsActivity's single WebView field to webview_contactus in the given source and
 * returns an unbinder for it. bind finds the required view, casts it to the field's type and
 * stores it. unbind later nulls the field and forgets the target, so each binding is cleared once.
 */
package com.mellevel.develop.mellevel.common.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class ContactUsActivity$$ViewBinder<T extends com.mellevel.develop.mellevel.common.activity.ContactUsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.webview_contactus, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview_contactus, "field 'webView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.mellevel.develop.mellevel.common.activity.ContactUsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind throws because target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.webView = null;
    }
  }
}

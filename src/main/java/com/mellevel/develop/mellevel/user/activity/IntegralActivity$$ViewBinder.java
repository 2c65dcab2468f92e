/*
 * Binds IntegralActivity's single WebView field by resource id and returns an unbinder that sets
 * it back to null. bind fails through findRequiredView if the id is absent, and a second unbind
 * call throws.
 */
package com.mellevel.develop.mellevel.user.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class IntegralActivity$$ViewBinder<T extends IntegralActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.webview_integral, "field 'web_integral'");
    target.web_integral = finder.castView(view, R.id.webview_integral, "field 'web_integral'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends IntegralActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Mirrors bind, clearing every field that bind assigns.
     */
    protected void unbind(T target) {
      target.web_integral = null;
    }
  }
}

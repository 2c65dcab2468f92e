/*
 * Binds GiftMoneyActivity's single WebView field to the view with id webview_giftmoney and clears
 * it on unbind. The returned unbinder can be used only once: a second unbind call throws
 * IllegalStateException, because the target reference is already null.
 */
package com.mellevel.develop.mellevel.common.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

// Generated code from Butter Knife. Do not modify!
public class GiftMoneyActivity$$ViewBinder<T extends com.mellevel.develop.mellevel.common.activity.GiftMoneyActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // This fails with the field description if the layout set before binding lacks this id.
    view = finder.findRequiredView(source, R.id.webview_giftmoney, "field 'web_giftmoney'");
    target.web_giftmoney = finder.castView(view, R.id.webview_giftmoney, "field 'web_giftmoney'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.mellevel.develop.mellevel.common.activity.GiftMoneyActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.web_giftmoney = null;
    }
  }
}

/*
 * Binds the six profile TextViews of InfoManagerActivity from the source given to bind, and
 * returns an unbinder that clears the same six fields. Each field goes through findRequiredView
 * and then castView. A missing id or a view of the wrong type stops binding with an exception
 * naming the field. The unbinder keeps the target only until its first unbind.
 */
package com.mellevel.develop.mellevel.common.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class InfoManagerActivity$$ViewBinder<T extends com.mellevel.develop.mellevel.common.activity.InfoManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_info_nickname, "field 'tv_nickname'");
    target.tv_nickname = finder.castView(view, R.id.tv_info_nickname, "field 'tv_nickname'");
    view = finder.findRequiredView(source, R.id.tv_info_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_info_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_info_sex, "field 'tv_sex'");
    target.tv_sex = finder.castView(view, R.id.tv_info_sex, "field 'tv_sex'");
    view = finder.findRequiredView(source, R.id.tv_info_age, "field 'tv_age'");
    target.tv_age = finder.castView(view, R.id.tv_info_age, "field 'tv_age'");
    view = finder.findRequiredView(source, R.id.tv_info_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_info_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_info_sign, "field 'tv_sign'");
    target.tv_sign = finder.castView(view, R.id.tv_info_sign, "field 'tv_sign'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    // Protected so a subclass binder can return an unbinder that clears more fields.
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.mellevel.develop.mellevel.common.activity.InfoManagerActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind throws instead of quietly doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must list exactly the fields bind assigns; a field bound here but not cleared would keep its
     * view after unbind.
     */
    protected void unbind(T target) {
      target.tv_nickname = null;
      target.tv_phone = null;
      target.tv_sex = null;
      target.tv_age = null;
      target.tv_address = null;
      target.tv_sign = null;
    }
  }
}

/*
 * Binds the address screen's list, back button and add-address icon from the activity's views and
 * returns an unbinder that clears them. bind finds each required id, casts it and stores it on the
 * target, then returns the InnerUnbinder from createUnbinder. Calling unbind nulls all three
 * fields and forgets the target, so a second call throws instead of clearing twice.
 */
package com.mellevel.develop.mellevel.user.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class AddressManagerActivity$$ViewBinder<T extends AddressManagerActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id raises an error naming the field here, so bind never returns with a null field.
    view = finder.findRequiredView(source, R.id.recyclerview_address, "field 'rv_address'");
    target.rv_address = finder.castView(view, R.id.recyclerview_address, "field 'rv_address'");
    view = finder.findRequiredView(source, R.id.linear_back, "field 'back'");
    target.back = finder.castView(view, R.id.linear_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.iv_addAddress, "field 'image_add'");
    target.image_add = finder.castView(view, R.id.iv_addAddress, "field 'image_add'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AddressManagerActivity> implements Unbinder {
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
      target.rv_address = null;
      target.back = null;
      target.image_add = null;
    }
  }
}

/*
 * Binds the four CardView fields of a FragmentOrder to views found by id in the given source and
 * returns an unbinder that sets the same four fields back to null. bind creates the unbinder
 * first, then fills each field with a find-then-cast pair whose last argument names the field for
 * error messages; the unbinder can be used only once.
 */
package com.mellevel.develop.mellevel.user.fragment;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class FragmentOrder$$ViewBinder<T extends FragmentOrder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.card_saveshoes, "field 'saveshoes'");
    target.saveshoes = finder.castView(view, R.id.card_saveshoes, "field 'saveshoes'");
    view = finder.findRequiredView(source, R.id.card_repair, "field 'repairshoes'");
    target.repairshoes = finder.castView(view, R.id.card_repair, "field 'repairshoes'");
    view = finder.findRequiredView(source, R.id.card_other, "field 'other'");
    target.other = finder.castView(view, R.id.card_other, "field 'other'");
    view = finder.findRequiredView(source, R.id.card_shopcart, "field 'shopcart'");
    target.shopcart = finder.castView(view, R.id.card_shopcart, "field 'shopcart'");
    return unbinder;
  }

  /**
   * Kept as a separate protected step so a subclass can return its own InnerUnbinder that clears
   * more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FragmentOrder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first call makes a second unbind throw instead of nulling the
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.saveshoes = null;
      target.repairshoes = null;
      target.other = null;
      target.shopcart = null;
    }
  }
}

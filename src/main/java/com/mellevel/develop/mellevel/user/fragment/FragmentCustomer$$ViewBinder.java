/*
 * Binds the seven RelativeLayout fields of a FragmentCustomer to views looked up by resource id in
 * a given source, and returns an unbinder that later sets those fields back to null. bind finds
 * each view as required, casts it to the field's type and assigns it. The InnerUnbinder from
 * createUnbinder keeps the target until unbind is called, and only the first call is allowed.
 */
package com.mellevel.develop.mellevel.user.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class FragmentCustomer$$ViewBinder<T extends FragmentCustomer> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder comes from a protected factory, so a subclass can return its own InnerUnbinder
    // subclass whose unbind(T) clears more fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup fails when the id is absent from the source, and the quoted description
    // names the field in that error; the found view is then cast to the field's type on the next
    // line.
    view = finder.findRequiredView(source, R.id.rel_area, "field 'areas'");
    target.areas = finder.castView(view, R.id.rel_area, "field 'areas'");
    view = finder.findRequiredView(source, R.id.rel_school, "field 'schools'");
    target.schools = finder.castView(view, R.id.rel_school, "field 'schools'");
    view = finder.findRequiredView(source, R.id.rel_house, "field 'houses'");
    target.houses = finder.castView(view, R.id.rel_house, "field 'houses'");
    view = finder.findRequiredView(source, R.id.rel_saveshoes, "field 'shoeshelp'");
    target.shoeshelp = finder.castView(view, R.id.rel_saveshoes, "field 'shoeshelp'");
    view = finder.findRequiredView(source, R.id.rel_repair, "field 'repair'");
    target.repair = finder.castView(view, R.id.rel_repair, "field 'repair'");
    view = finder.findRequiredView(source, R.id.rel_snacks, "field 'snacks'");
    target.snacks = finder.castView(view, R.id.rel_snacks, "field 'snacks'");
    view = finder.findRequiredView(source, R.id.rel_call, "field 'call'");
    target.call = finder.castView(view, R.id.rel_call, "field 'call'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FragmentCustomer> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is set to null after the first unbind, so a second call throws here instead of
      // clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the fields that bind assigned, so the fragment holds no references to its old
     * view tree.
     */
    protected void unbind(T target) {
      target.areas = null;
      target.schools = null;
      target.houses = null;
      target.shoeshelp = null;
      target.repair = null;
      target.snacks = null;
      target.call = null;
    }
  }
}

/*
 * Binds the tab strip and pager of HouseMainFragment and returns an unbinder that releases them.
 * bind finds R.id.tab_house and R.id.vp_house through the Finder, which fails if either view is
 * missing. It then casts each view to its field's type and assigns it to the target. The
 * InnerUnbinder keeps the target until unbind nulls both fields.
 */
package com.mellevel.develop.mellevel.house.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class HouseMainFragment$$ViewBinder<T extends HouseMainFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tab_house, "field 'tabLayout_house'");
    target.tabLayout_house = finder.castView(view, R.id.tab_house, "field 'tabLayout_house'");
    view = finder.findRequiredView(source, R.id.vp_house, "field 'house_vp'");
    target.house_vp = finder.castView(view, R.id.vp_house, "field 'house_vp'");
    return unbinder;
  }

  /**
   * Subclass binders can override this to supply an unbinder that also clears their extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HouseMainFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target reference is dropped after the first unbind, so any further call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tabLayout_house = null;
      target.house_vp = null;
    }
  }
}

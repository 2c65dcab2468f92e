/*
 * Binds the two views of a BusinessOrderFragment. bind finds the tab strip and the pager in the
 * source by id, casts each one into the fragment's field and returns an unbinder that holds the
 * fragment. The first call to unbind nulls both fields and drops the fragment, so a second call
 * throws IllegalStateException. Subclasses can supply a different unbinder by overriding
 * createUnbinder.
 */
package com.mellevel.develop.mellevel.business.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class BusinessOrderFragment$$ViewBinder<T extends BusinessOrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tab_business_order, "field 'tab_business'");
    target.tab_business = finder.castView(view, R.id.tab_business_order, "field 'tab_business'");
    view = finder.findRequiredView(source, R.id.vp_business_order, "field 'vp_business'");
    target.vp_business = finder.castView(view, R.id.vp_business_order, "field 'vp_business'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BusinessOrderFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target here is what makes any later unbind fail the check above.
      target = null;
    }

    protected void unbind(T target) {
      target.tab_business = null;
      target.vp_business = null;
    }
  }
}

/*
 * Binds three views of a MainShoesFragment. bind finds the refresh layout, the list and the school
 * picker image in the source by id, casts each one into the fragment's field and returns an
 * unbinder that holds the fragment. Calling unbind nulls all three fields and drops the fragment,
 * so a second call throws IllegalStateException; createUnbinder lets a subclass supply a different
 * unbinder.
 */
package com.mellevel.develop.mellevel.business.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class MainShoesFragment$$ViewBinder<T extends MainShoesFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fresh_mainshoes, "field 'swipe_mainshoes'");
    target.swipe_mainshoes = finder.castView(view, R.id.fresh_mainshoes, "field 'swipe_mainshoes'");
    view = finder.findRequiredView(source, R.id.recyclerview_mainshoes, "field 'rv_mainshoes'");
    target.rv_mainshoes = finder.castView(view, R.id.recyclerview_mainshoes, "field 'rv_mainshoes'");
    view = finder.findRequiredView(source, R.id.main_select_school, "field 'iv_select'");
    target.iv_select = finder.castView(view, R.id.main_select_school, "field 'iv_select'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainShoesFragment> implements Unbinder {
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

    /**
     * Only the fields assigned in bind are cleared here, so a newly bound view needs a matching
     * line in both places.
     */
    protected void unbind(T target) {
      target.swipe_mainshoes = null;
      target.rv_mainshoes = null;
      target.iv_select = null;
    }
  }
}

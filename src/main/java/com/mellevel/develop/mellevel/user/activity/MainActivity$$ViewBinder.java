/*
 * Fetches MainActivity's three tab layouts from the source into its fields and returns an unbinder
 * that clears them. The fields set in bind and those nulled in InnerUnbinder.unbind are the same
 * three.
 */
package com.mellevel.develop.mellevel.user.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

/**
 * Binds the three tab views of MainActivity; each is required.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id fails here with the quoted field name; castView then converts the view to the
    // field's LinearLayout type.
    view = finder.findRequiredView(source, R.id.linear_main, "field 'lin_main'");
    target.lin_main = finder.castView(view, R.id.linear_main, "field 'lin_main'");
    view = finder.findRequiredView(source, R.id.linear_customer, "field 'lin_customer'");
    target.lin_customer = finder.castView(view, R.id.linear_customer, "field 'lin_customer'");
    view = finder.findRequiredView(source, R.id.linear_mine, "field 'lin_mine'");
    target.lin_mine = finder.castView(view, R.id.linear_mine, "field 'lin_mine'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind nulls target afterwards, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Keep in step with bind so no tab view stays referenced after unbinding.
     */
    protected void unbind(T target) {
      target.lin_main = null;
      target.lin_customer = null;
      target.lin_mine = null;
    }
  }
}

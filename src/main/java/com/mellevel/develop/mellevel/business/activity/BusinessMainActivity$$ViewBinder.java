/*
 * Wires the four bottom-bar LinearLayouts of BusinessMainActivity to the views with the matching
 * ids in the given source. It returns an unbinder that later sets those four fields back to null.
 * Binding must come before any use of the fields, and unbinding can be done only once.
 */
package com.mellevel.develop.mellevel.business.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class BusinessMainActivity$$ViewBinder<T extends BusinessMainActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each lookup is required: the quoted text names the field in the error raised when the id
        // is not found, and castView turns the view into the field's type.
        view = finder.findRequiredView(source, R.id.linear_main, "field 'lin_main'");
        target.lin_main = finder.castView(view, R.id.linear_main, "field 'lin_main'");
        view = finder.findRequiredView(source, R.id.linear_order, "field 'lin_order'");
        target.lin_order = finder.castView(view, R.id.linear_order, "field 'lin_order'");
        view = finder.findRequiredView(source, R.id.linear_customer, "field 'lin_customer'");
        target.lin_customer = finder.castView(view, R.id.linear_customer, "field 'lin_customer'");
        view = finder.findRequiredView(source, R.id.linear_mine, "field 'lin_mine'");
        target.lin_mine = finder.castView(view, R.id.linear_mine, "field 'lin_mine'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends BusinessMainActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call finds target already cleared and throws instead of nulling the fields
            // again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.lin_main = null;
            target.lin_order = null;
            target.lin_customer = null;
            target.lin_mine = null;
        }
    }
}

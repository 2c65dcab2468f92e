/*
 * Binds the four bottom-bar LinearLayouts of a ProxyMainActivity from its view hierarchy and
 * returns an unbinder that clears them again. bind looks up each id with findRequiredView, casts
 * it with castView and stores it in the matching field of the target. The unbinder keeps the
 * target until unbind nulls the same four fields.
 */
package com.mellevel.develop.mellevel.proxy.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class ProxyMainActivity$$ViewBinder<T extends ProxyMainActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is made before any lookup, so a subclass that overrides createUnbinder can
        // supply its own.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The quoted field name goes into the error raised when the id is not found, so the bind
        // stops at the first missing view.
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
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends ProxyMainActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws instead of doing nothing, because the first call clears
            // target.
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

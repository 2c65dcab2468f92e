/*
 * Binds the six views that the cart fragment declares, looking each one up by id in the layout
 * source and casting it to its field type, then returns an unbinder that later clears them. bind
 * gets the unbinder from createUnbinder first, so a subclass can override that hook to supply its
 * own InnerUnbinder. InnerUnbinder holds the fragment only until its single allowed unbind call.
 */
package com.mellevel.develop.mellevel.user.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class Cart_CareFragment$$ViewBinder<T extends Cart_CareFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup, so it comes through the overridable
        // createUnbinder hook and keeps the target for later clearing.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted text names the
        // field in that error; castView then converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.recyclerview_care, "field 'rv_cart_care'");
        target.rv_cart_care = finder.castView(view, R.id.recyclerview_care, "field 'rv_cart_care'");
        view = finder.findRequiredView(source, R.id.swipe_care, "field 'fresh_cart_care'");
        target.fresh_cart_care = finder.castView(view, R.id.swipe_care, "field 'fresh_cart_care'");
        view = finder.findRequiredView(source, R.id.rel_pay_care, "field 'rel_pay'");
        target.rel_pay = finder.castView(view, R.id.rel_pay_care, "field 'rel_pay'");
        view = finder.findRequiredView(source, R.id.price_care, "field 'price'");
        target.price = finder.castView(view, R.id.price_care, "field 'price'");
        view = finder.findRequiredView(source, R.id.clear_shop_care, "field 'tv_clear'");
        target.tv_clear = finder.castView(view, R.id.clear_shop_care, "field 'tv_clear'");
        view = finder.findRequiredView(source, R.id.buynow_care, "field 'tv_buy'");
        target.tv_buy = finder.castView(view, R.id.buynow_care, "field 'tv_buy'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends Cart_CareFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks that unbind has already run, so a second call throws instead of
            // clearing again.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                this.target = null;
            }
        }

        /**
         * Nulls every view field that bind set, so the fragment no longer holds views from a
         * destroyed layout.
         */
        protected void unbind(T target) {
            target.rv_cart_care = null;
            target.fresh_cart_care = null;
            target.rel_pay = null;
            target.price = null;
            target.tv_clear = null;
            target.tv_buy = null;
        }
    }
}

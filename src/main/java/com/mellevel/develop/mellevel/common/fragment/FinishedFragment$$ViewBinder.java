/*
 * Binds two fields of FinishedFragment to views found by id in the given source, and returns an
 * Unbinder that sets those fields back to null. bind must run before the fragment touches either
 * field, and the returned Unbinder can be used only once.
 */
package com.mellevel.develop.mellevel.common.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class FinishedFragment$$ViewBinder<T extends FinishedFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each view is required: a missing id is reported with the field description passed in,
        // and castView converts the view to the field's type.
        view = finder.findRequiredView(source, R.id.recyclerview_finished, "field 'rv_finish'");
        target.rv_finish = finder.castView(view, R.id.recyclerview_finished, "field 'rv_finish'");
        view = finder.findRequiredView(source, R.id.swipe_finish, "field 'fresh_finish'");
        target.fresh_finish = finder.castView(view, R.id.swipe_finish, "field 'fresh_finish'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends FinishedFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target becomes null after the first call, so a second unbind throws instead of
            // clearing the fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * unbind() calls this while target is still set, and a subclass binder can override it to
         * clear more fields.
         */
        protected void unbind(T target) {
            target.rv_finish = null;
            target.fresh_finish = null;
        }
    }
}

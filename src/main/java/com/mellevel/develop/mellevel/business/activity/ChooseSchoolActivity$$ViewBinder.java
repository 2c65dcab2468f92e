/*
 * Binds the school RecyclerView and the submit TextView of ChooseSchoolActivity from the given
 * source, returning an unbinder that nulls both fields once; calling it a second time throws.
 */
package com.mellevel.develop.mellevel.business.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class ChooseSchoolActivity$$ViewBinder<T extends ChooseSchoolActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Both views are required; the quoted field name goes into the error raised if an id is
        // absent from the layout.
        view = finder.findRequiredView(source, R.id.recyclerview_choose, "field 'rv'");
        target.rv = finder.castView(view, R.id.recyclerview_choose, "field 'rv'");
        view = finder.findRequiredView(source, R.id.tv_choose, "field 'choose_school'");
        target.choose_school = finder.castView(view, R.id.tv_choose, "field 'choose_school'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends ChooseSchoolActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target doubles as the already-unbound flag, because it is set to null after the
            // first call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Clears only the two bound fields; the activity's loader, list and subscriptions are left
         * as they are.
         */
        protected void unbind(T target) {
            target.rv = null;
            target.choose_school = null;
        }
    }
}

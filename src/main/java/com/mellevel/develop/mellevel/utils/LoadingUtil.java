package com.mellevel.develop.mellevel.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * Loading dialog with a spinner and a message, built in code.
 */
public class LoadingUtil {

    /**
     * Shows and returns the dialog; the caller dismisses it. The context must be an Activity.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView message = new TextView(context);
        message.setText(msg);
        message.setPadding(padding, 0, 0, 0);
        layout.addView(message);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Dismisses the dialog when unsubscribed: added to a request's Subscriber, it closes the dialog
     * also when leaving the screen drops the request, after which neither onCompleted nor onError
     * runs.
     */
    public static Subscription dismissOnUnsubscribe(final Dialog dialog) {
        return Subscriptions.create(new Action0() {
            @Override
            public void call() {
                dialog.dismiss();
            }
        });
    }
}

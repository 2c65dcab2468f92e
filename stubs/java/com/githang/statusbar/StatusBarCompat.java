/*
 * Small working replacement written for this project for the StatusBarCompat library
 * (com.githang:status-bar-compat), which no registry serves. Not the original library.
 */
package com.githang.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarCompat {

    /**
     * Sets the status bar colour on API 21+; on API 23+ a light colour also gets dark status bar
     * icons so they stay readable. Older versions are left unchanged.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int grey = (Color.red(color) * 38 + Color.green(color) * 75 + Color.blue(color) * 15) >> 7;
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (grey > 225) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}

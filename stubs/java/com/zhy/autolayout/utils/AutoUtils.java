/*
 * Small working replacement written for this project for the AutoLayout library
 * (com.zhy:autolayout), which no registry serves. Not the original library.
 */
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    /**
     * The original rescales px sizes to the screen; this project's layouts are in dp, so the view
     * is left as it is.
     */
    public static void auto(View view) {
    }
}

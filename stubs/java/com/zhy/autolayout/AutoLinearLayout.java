/*
 * Small working replacement written for this project for the AutoLayout library
 * (com.zhy:autolayout), which no registry serves. Not the original library: a plain LinearLayout.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

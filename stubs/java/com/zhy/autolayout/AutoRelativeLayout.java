/*
 * Small working replacement written for this project for the AutoLayout library
 * (com.zhy:autolayout), which no registry serves. Not the original library: a plain RelativeLayout.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoRelativeLayout extends RelativeLayout {

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Shows a short toast when the given text equals the empty string; it returns nothing, so callers
 * cannot branch on the result.
 */
package com.mellevel.develop.mellevel.utils;

import android.content.Context;
import android.widget.Toast;

public class JudgeText {

    /**
     * 判断是否为空
     *
     * @param context 上下文
     * @param text    需要判断的内容
     */
    public static void isEmpty(Context context, String text) {
        if (text.equals("")) {
            Toast.makeText(context, "不能为空", Toast.LENGTH_SHORT).show();
        }
    }
}

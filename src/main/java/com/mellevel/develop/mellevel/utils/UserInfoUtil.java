/*
 * Reads the stored user_id, user_token and role_id through SPUtil, passing null as the default for
 * each.
 */
package com.mellevel.develop.mellevel.utils;

import android.content.Context;

public class UserInfoUtil {
    public static String getUser_id(Context context) {
        return SPUtil.getString(context, "user_id", null);
    }

    public static String getUser_usertoken(Context context) {
        return SPUtil.getString(context, "user_token", null);
    }

    public static String getRole_id(Context context) {
        return SPUtil.getString(context, "role_id", null);
    }
}

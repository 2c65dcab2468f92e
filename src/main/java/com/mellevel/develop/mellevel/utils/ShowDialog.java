/*
 * Builds and shows alert dialogs on the given context. checkout asks the user to confirm logging
 * out. On confirm it writes null to each stored profile and login key through SPUtil, then opens
 * LoginActivity in a fresh task. The other three methods each show a fixed notice with one button
 * whose listener does nothing, so pressing it only closes the dialog.
 */
package com.mellevel.develop.mellevel.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.mellevel.develop.mellevel.common.activity.LoginActivity;

public class ShowDialog {

    /**
     * 退出确认Dialog
     * @param context
     */
    public static void checkout(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确认退出吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Each key is cleared by storing null under it, so any stored value not
                        // listed here stays after logout.
                        SPUtil.putString(context, "nickname", null);
                        SPUtil.putString(context, "user_id", null);
                        SPUtil.putString(context, "age", null);
                        SPUtil.putString(context, "usericon", null);
                        SPUtil.putString(context, "defaulIndentity", null);
                        SPUtil.putString(context, "user_token", null);
                        SPUtil.putString(context, "home_address", null);
                        SPUtil.putString(context, "sex", null);
                        SPUtil.putString(context, "phone", null);
                        SPUtil.putString(context, "expire_time", null);

                        SPUtil.putString(context, "region_id", null);
                        SPUtil.putString(context, "school_id", null);
                        SPUtil.putString(context, "role_id", null);
                        SPUtil.putString(context, "sign", null);

                        /**
                         * 开启新的栈，将之前的删除
                         */
                        Intent intent = new Intent();
                        // NEW_TASK also lets a non-activity context start the activity. With
                        // CLEAR_TASK, every activity already in the task is finished, so back
                        // cannot return to the logged-in screens.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.setClass(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                });
        builder.setNegativeButton("取消 ",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.show();
    }

    public static void tipWillOpen(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("当前区域即将开放!");
        builder.setTitle("提示");
        // The empty listener is enough, because an AlertDialog dismisses itself when a button is
        // pressed; the same holds for the two notices below.
        builder.setPositiveButton("再看看",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        builder.show();
    }
    public static void tipIsopen(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("此区域暂时停止开放!");
        builder.setTitle("提示");
        builder.setPositiveButton("再看看",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        builder.show();
    }

    public static void showLocationtips(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("定位失败，请刷新首页重新定位！");
        builder.setTitle("提示");
        builder.setPositiveButton("好的",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        builder.show();
    }

}

/*
 * Logs in as user 13800000001 and opens the mine tab's user-info row. It then checks that
 * InfoManagerActivity shows each stored profile field in its own view.
 */
package com.mellevel.develop.mellevel.common.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;


import com.mellevel.develop.mellevel.BackendTestBase;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.user.activity.MainActivity;

import org.junit.Test;

public class InfoManagerActivityTest extends BackendTestBase {

    @Test
    public void userMineInfoRowShowsTheProfileStoredAtLogin() {
        MainActivity home = open(logIn("13800000001", "123456"));
        click(home, R.id.linear_mine);
        waitFor(() -> home.findViewById(R.id.rel_user_info) != null);
        click(home, R.id.rel_user_info);
        InfoManagerActivity info = open(shadowOf(home).getNextStartedActivity());

        // ids and shown are parallel arrays: the value at index i is expected in the view at index
        // i, so both must keep the same order and length.
        int[] ids = {R.id.tv_info_nickname, R.id.tv_info_phone, R.id.tv_info_sex, R.id.tv_info_age,
                R.id.tv_info_address, R.id.tv_info_sign};
        String[] shown = {"小明", "13800000001", "1", "20", "东湖大学3号楼502", "爱干净"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], text(info, ids[i]));
        }
    }
}

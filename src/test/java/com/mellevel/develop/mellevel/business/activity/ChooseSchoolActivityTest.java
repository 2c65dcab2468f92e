/*
 * Checks the school picker a business reaches after login: it lists both schools from the backend,
 * refuses to go on without a pick, and stores the picked school_id before it starts the home.
 * openHome runs the same flow and opens the home, for other tests to reuse.
 */
package com.mellevel.develop.mellevel.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.mellevel.develop.mellevel.BackendTestBase;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ChooseSchoolActivityTest extends BackendTestBase {

    /**
     * Logs in as the business, picks the school in that row and opens the home it starts, with the
     * permissions the home asks for already granted.
     */
    public static BusinessMainActivity openHome(int row) {
        // Granted before the home is built, so it opens without asking; the business home test
        // shows one missing permission still brings a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        ChooseSchoolActivity choose = open(logIn("13800000005", "123456"));
        RecyclerView rv = choose.findViewById(R.id.recyclerview_choose);
        // The list fills from a reply on another thread, so wait until both rows exist.
        waitFor(() -> rv.getChildCount() == 2);
        // Ticks the checkbox in the chosen row; 0 is the first school.
        click(rv.getChildAt(row), R.id.check_school);
        click(choose, R.id.tv_choose);
        // The intent the picker started is the home, opened as the system would.
        return open(shadowOf(choose).getNextStartedActivity());
    }

    @Test
    public void listsTheBusinessSchoolsAndNeedsAPick() {
        Intent next = logIn("13800000005", "123456");
        assertEquals(ChooseSchoolActivity.class.getName(), next.getComponent().getClassName());
        // A stored "school" value should not count as a pick; the toast below shows the screen
        // still asks for one.
        SPUtil.putString(RuntimeEnvironment.getApplication(), "school", "2"); // a pick left from an earlier visit
        ChooseSchoolActivity choose = open(next);
        RecyclerView rv = choose.findViewById(R.id.recyclerview_choose);
        waitFor(() -> rv.getChildCount() == 2);
        assertEquals("东湖大学", text(rv.getChildAt(0), R.id.schoolName));
        assertEquals("南山学院", text(rv.getChildAt(1), R.id.schoolName));

        click(choose, R.id.tv_choose);
        // Without a pick: a toast and no screen started.
        assertEquals("请选择学校!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(choose).getNextStartedActivity());

        click(rv.getChildAt(0), R.id.check_school);
        // Rebinding the rows checks that the tick survives, as it must after a scroll.
        rv.getAdapter().notifyDataSetChanged(); // rows bound again, as on a scroll
        shadowOf(Looper.getMainLooper()).idle();
        click(choose, R.id.tv_choose);
        // The first row's school is stored as "1" under "school_id".
        assertEquals("1", SPUtil.getString(choose, "school_id", null));
        assertEquals(BusinessMainActivity.class.getName(),
                shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
    }
}

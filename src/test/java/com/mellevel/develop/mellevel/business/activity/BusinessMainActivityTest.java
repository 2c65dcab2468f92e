/*
 * Checks which tab page the business home shows: the batches page by default, the page each tab
 * opens, the today-orders page for a stored type "2", and that granting one permission still
 * leaves a permission request. shown() finds the single visible fragment in the main container and
 * fails if it finds two.
 */
package com.mellevel.develop.mellevel.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.mellevel.develop.mellevel.BackendTestBase;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.business.fragment.BusinessMineFragment;
import com.mellevel.develop.mellevel.business.fragment.BusinessOrderFragment;
import com.mellevel.develop.mellevel.business.fragment.MainShoesFragment;
import com.mellevel.develop.mellevel.common.fragment.TodayOrderFragment;
import com.mellevel.develop.mellevel.user.fragment.FragmentCustomer;
import com.mellevel.develop.mellevel.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BusinessMainActivityTest extends BackendTestBase {

    /** The one tab page shown in the home's container. */
    private static Fragment shown(BusinessMainActivity home) {
        // Runs pending main-thread work so the latest fragment transaction has been applied before
        // visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment visible = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_container && f.isVisible()) {
                // More than one visible page in the container fails here.
                assertEquals(null, visible);
                visible = f;
            }
        }
        // Null when no page in the container is visible.
        return visible;
    }

    @Test
    public void opensOnBatchesAndTabsSwitchPages() {
        // Logs in, picks the first school and opens the home with all its permissions granted.
        BusinessMainActivity home = ChooseSchoolActivityTest.openHome(0);
        assertTrue(shown(home) instanceof MainShoesFragment);

        click(home, R.id.linear_order);
        assertTrue(shown(home) instanceof BusinessOrderFragment);
        click(home, R.id.linear_customer);
        assertTrue(shown(home) instanceof FragmentCustomer);
        click(home, R.id.linear_mine);
        assertTrue(shown(home) instanceof BusinessMineFragment);
        // The tab that was clicked is also marked selected.
        assertTrue(home.findViewById(R.id.linear_mine).isSelected());
        click(home, R.id.linear_main);
        assertTrue(shown(home) instanceof MainShoesFragment);
    }

    @Test
    public void laundryBusinessOpensOnTodayOrders() {
        // The seed has no laundry business: the stored type is what a type "2" login would store.
        logIn("13800000005", "123456");
        // Written after logIn and before the home is built, so it replaces the type the login
        // stored.
        SPUtil.putString(RuntimeEnvironment.getApplication(), "type", "2");
        BusinessMainActivity home = Robolectric.buildActivity(BusinessMainActivity.class).setup().get();
        assertTrue(shown(home) instanceof TodayOrderFragment);
    }

    @Test
    public void noStoredTypeOpensOnBatchesAndOneGrantedPermissionStillAsksForTheRest() {
        logIn("13800000005", "123456");
        // Putting null removes the key, so the home starts with no stored type.
        SPUtil.putString(RuntimeEnvironment.getApplication(), "type", null);
        // Only one of the five permissions openHome grants; the test expects a request for the
        // rest.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BusinessMainActivity home = Robolectric.buildActivity(BusinessMainActivity.class).setup().get();
        assertTrue(shown(home) instanceof MainShoesFragment);
        assertNotNull(shadowOf(home).getLastRequestedPermission());
    }
}

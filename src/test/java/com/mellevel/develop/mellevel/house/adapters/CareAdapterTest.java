package com.mellevel.develop.mellevel.house.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;

import com.mellevel.develop.mellevel.BackendTestBase;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.common.activity.ChooseRoles;
import com.mellevel.develop.mellevel.common.fragment.NotFinishedFragment;
import com.mellevel.develop.mellevel.house.activity.HouseMainActivity;
import com.mellevel.develop.mellevel.house.fragment.CareFragment;
import com.mellevel.develop.mellevel.netrequest.ProxyLoader;
import com.mellevel.develop.mellevel.proxy.model.OpenModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CareAdapterTest extends BackendTestBase {

    @Test
    public void aGrabTakesTheOrderAndTheOtherHouseFindsItTaken() {
        // Granted, so the home asks for no permissions and the next started screen is the home.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        HouseMainActivity house2 = open(logIn("13800000002", "123456"));
        RecyclerView list2 = careList(house2);
        ChooseRoles roles = open(logIn("13800000009", "123456"));
        click(roles, R.id.check_house);
        click(roles, R.id.okrole);
        waitFor(() -> shadowOf(roles).peekNextStartedActivity() != null);
        HouseMainActivity house6 = open(shadowOf(roles).getNextStartedActivity());
        RecyclerView list6 = careList(house6);

        // Both list the same newest order (10013027); house 6 grabs it first.
        click(list6.findViewHolderForAdapterPosition(0).itemView, R.id.grab_order);
        waitFor(() -> text(list6, 0, R.id.grab_order).equals("抢单成功"));
        click(list2.findViewHolderForAdapterPosition(0).itemView, R.id.grab_order);
        waitFor(() -> text(list2, 0, R.id.grab_order).equals("已被抢"));

        // While the proxy has grabbing off, a grab is refused with the server's message.
        grabbingOff();
        click(list2.findViewHolderForAdapterPosition(1).itemView, R.id.grab_order);
        waitForToast("抢单尚未开始");
        assertEquals("抢单", text(list2, 1, R.id.grab_order));

        // The grabbed order is house 6's: its own unfinished list of today holds just that order.
        click(house6, R.id.linear_order);
        waitFor(() -> fragment(house6, NotFinishedFragment.class) != null);
        RecyclerView mine = fragment(house6, NotFinishedFragment.class).getView().findViewById(R.id.recyclerview_notfinished);
        waitFor(() -> mine.getAdapter().getItemCount() == 2);
        assertEquals("10013027", text(mine, 0, R.id.finish_shop_ordernumber));
    }

    @Test
    public void aLateGrabReplyMarksOnlyItsOwnRowAndNothingOnceTheScreenIsClosed() {
        ActivityController<HouseMainActivity> controller = openController(logIn("13800000002", "123456"));
        RecyclerView list = careList(controller.get());
        // Row 0 is scrolled away and its holder shows another order before the grab's reply comes.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        click(first.itemView, R.id.grab_order);
        list.scrollBy(0, first.itemView.getHeight() * 4);
        assertNotEquals(0, first.getAdapterPosition());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("抢单", text(first.itemView, R.id.grab_order));
        assertEquals("抢单成功", text(list, 0, R.id.grab_order));

        // With grabbing off, the refusal that comes after the screen is closed shows nothing.
        grabbingOff();
        click(list.findViewHolderForAdapterPosition(1).itemView, R.id.grab_order);
        controller.pause().stop().destroy();
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The proxy of school 1 turns grabbing off (it is on in the seed). */
    private static void grabbingOff() {
        OpenModel[] off = new OpenModel[1];
        new ProxyLoader().openOrder("3", "token-proxy-3").subscribe(reply -> off[0] = reply);
        waitFor(() -> off[0] != null);
    }

    private static RecyclerView careList(HouseMainActivity home) {
        RecyclerView list = fragment(home, CareFragment.class).getView().findViewById(R.id.recyclerview_data);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        return list;
    }
}

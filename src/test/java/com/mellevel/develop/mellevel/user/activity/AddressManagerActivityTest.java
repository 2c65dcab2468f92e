/*
 * Covers a user's address list and its edit screen. The first test saves after filling each field
 * so every validation toast appears in turn, then picks a school from a dialog and checks the new
 * row. The second sets a default, edits and deletes, reopening the list each time to read what the
 * server kept. The third stops the server before the list returns to the foreground and expects no
 * rows. openAddresses and addresses reach the list through the mine tab; row returns a holder's
 * view by adapter position.
 */
package com.mellevel.develop.mellevel.user.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mellevel.develop.mellevel.BackendTestBase;
import com.mellevel.develop.mellevel.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class AddressManagerActivityTest extends BackendTestBase {

    @Test
    public void addChecksEachFieldAndPicksASchoolOfTheStoredRegion() {
        MainActivity home = open(logIn("13800000001", "123456"));
        AddressManagerActivity list = openAddresses(home, 2);
        assertEquals("东湖大学3号楼502", text(row(list, 0), R.id.tv_address));

        click(list, R.id.iv_addAddress);
        EditAddressActivity add = open(shadowOf(list).getNextStartedActivity());
        // The delete control stays invisible when adding; the second test reaches it on an edit
        // screen opened from an existing row.
        assertEquals(View.INVISIBLE, add.findViewById(R.id.tv_delete).getVisibility());
        // save asserts the latest toast right after the click, so the checks run in a fixed order:
        // dormitory, phone presence, phone format, user name, school.
        save(add, "宿舍楼号不能为空!");
        type(add, R.id.edit_dormitoryNo, "8号楼101");
        save(add, "手机号不能为空!");
        type(add, R.id.edit_phoneNo, "12345678901");
        // An 11-digit number beginning with 12 is refused while one beginning with 139 is
        // accepted, so the check looks at more than length.
        save(add, "请输入合法手机号!");
        type(add, R.id.edit_phoneNo, "13900000000");
        save(add, "用户名不能为空!");
        type(add, R.id.edit_username, "小刚");
        save(add, "学校名不能为空!");

        click(add, R.id.linear_schoolName);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        RecyclerView schools = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_recycleview);
        // Idling the looper lets the dialog's adapter bind its rows, so getChildAt returns views
        // for the two schools.
        ShadowLooper.idleMainLooper();
        assertEquals(2, schools.getAdapter().getItemCount());
        assertEquals("东湖大学", text(schools.getChildAt(0), R.id.schoolName));
        schools.getChildAt(1).performClick();
        assertEquals("南山学院", text(add, R.id.tv_schoolName));
        click(add, R.id.tv_saveAddress);
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // The list is opened again for a fresh load; the new address sits last, and its address
        // line joins the chosen school with the dormitory text.
        AddressManagerActivity again = openAddresses(home, 3);
        assertEquals("小刚", text(row(again, 2), R.id.address_username));
        assertEquals("南山学院8号楼101", text(row(again, 2), R.id.tv_address));
    }

    @Test
    public void setDefaultEditAndDeleteAreKeptByTheServer() {
        MainActivity home = open(logIn("13800000001", "123456"));
        AddressManagerActivity list = openAddresses(home, 2);
        click(row(list, 1), R.id.check_address);
        waitForToast("设置成功");
        // Making row 1 the default moves it to position 0, so the default is listed first.
        assertEquals("东湖大学图书馆前台", text(row(list, 0), R.id.tv_address));

        click(row(list, 0), R.id.address_edit);
        EditAddressActivity edit = open(shadowOf(list).getNextStartedActivity());
        assertEquals("图书馆前台", text(edit, R.id.edit_dormitoryNo));
        type(edit, R.id.edit_dormitoryNo, "图书馆二楼");
        click(edit, R.id.tv_saveAddress);
        waitFor(edit::isFinishing);

        AddressManagerActivity again = openAddresses(home, 2);
        // The row joins the school name with the edited dormitory text, while the edit field held
        // only the dormitory part.
        assertEquals("东湖大学图书馆二楼", text(row(again, 0), R.id.tv_address));
        click(row(again, 1), R.id.address_edit);
        EditAddressActivity delete = open(shadowOf(again).getNextStartedActivity());
        click(delete, R.id.tv_delete);
        waitFor(delete::isFinishing);

        // After the former second address is deleted, only the edited default remains.
        assertEquals("东湖大学图书馆二楼", text(row(openAddresses(home, 1), 0), R.id.tv_address));
    }

    @Test
    public void aFailedReloadOnReturnLeavesNoStaleRows() {
        ActivityController<AddressManagerActivity> list = addresses(open(logIn("13800000001", "123456")));
        RecyclerView rv = list.get().findViewById(R.id.recyclerview_address);
        waitFor(() -> rv.getChildCount() == 2);

        // With the server stopped, the reload run by the pause, stop, restart and resume sequence
        // of leaving and returning fails.
        server.stop(); // the reload on return fails
        list.pause().stop().restart().resume();
        waitForToast("服务器发生错误!");
        ShadowLooper.idleMainLooper();
        // Zero children shows the failed reload cleared the two earlier rows instead of leaving
        // them on screen.
        assertEquals(0, rv.getChildCount());
    }

    /** Opens the address list from the mine page and waits for its rows. */
    private static AddressManagerActivity openAddresses(MainActivity home, int rows) {
        AddressManagerActivity list = addresses(home).get();
        RecyclerView rv = list.findViewById(R.id.recyclerview_address);
        // The adapter count is polled rather than child views, since rows may not be laid out yet.
        waitFor(() -> rv.getAdapter().getItemCount() == rows);
        return list;
    }

    /** Opens the address list from the mine page. */
    private static ActivityController<AddressManagerActivity> addresses(MainActivity home) {
        click(home, R.id.linear_mine);
        // Idling runs the tab switch, so rel_user_address exists before it is clicked.
        ShadowLooper.idleMainLooper();
        click(home, R.id.rel_user_address);
        // A controller is returned, not the activity, so the third test can drive the list's
        // lifecycle.
        return openController(shadowOf(home).getNextStartedActivity());
    }

    private static void save(EditAddressActivity edit, String toast) {
        click(edit, R.id.tv_saveAddress);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static View row(AddressManagerActivity list, int position) {
        return ((RecyclerView) list.findViewById(R.id.recyclerview_address)).findViewHolderForAdapterPosition(position).itemView;
    }
}

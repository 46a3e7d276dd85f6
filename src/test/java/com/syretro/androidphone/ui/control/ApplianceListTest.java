/*
 * Checks the appliance list screen: what it shows after syncing the account's devices and
 * transponders, the flip between appliances and transponders, a pull-to-refresh that picks up a
 * device added later, and a long-press drag that reorders cells and survives reopening. The
 * helpers read cell labels in grid order and send raw touch events, because the drag and pull
 * gestures are reachable only through dispatchTouchEvent. Both tests seed the account on the
 * server before opening the list, so the first sync already has data.
 */
package com.syretro.androidphone.ui.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.db.DBUtil;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;

public class ApplianceListTest extends ControlTestBase {

    /**
     * Joins the labels of the laid-out cells with commas, the trailing add cell included, e.g.
     * "台灯,净化器,添加电器" for two appliances.
     */
    private static String names(SmartHomeEquControlListAcitvity list) {
        GridView grid = list.findViewById(R.id.eleImgGridView);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            sb.append(((TextView) grid.getChildAt(i).findViewById(R.id.gridView_name)).getText()).append(i < grid.getChildCount() - 1 ? "," : "");
        }
        return sb.toString();
    }

    /**
     * Sends one event stamped with the current uptime as both its down time and its event time; a
     * gesture is made by calling this with DOWN, then the MOVEs, then UP, in order.
     */
    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void listSyncsAndPullRefreshes() throws Exception {
        server.devices.addDevice(account, "12345678", "01", "01", "ff", "0", "台灯");
        server.devices.addDevice(account, "44556677", "09", "0f", "0f", "1", "净化器");
        // The transponder row is added straight to the account so that the flipped side has
        // exactly one entry to count.
        account.transponders.add(new JSONObject().put("num_infrared_trans_guid", "901").put("num_user_guid", account.guid)
                .put("vc2_user_account", account.username).put("vc2_dev_code", "b4:43:0d:00:00:01").put("vc2_dev_name", "客厅转发器")
                .put("num_status", "1").put("vc2_real_equtype_code", "2d").put("vc2_real_equbrand", "06").put("vc2_addequ_cmd", "{}"));
        SmartHomeEquControlListAcitvity list = openList();
        // The add cell comes last, after the synced devices in the order they were added.
        assertEquals("台灯,净化器,添加电器", names(list));
        // The title counts only the two appliances, not the add cell or the transponder.
        assertEquals("我的电器(2)", ((TextView) list.findViewById(R.id.common_title_TextView)).getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.swap_Button).getVisibility());
        list.findViewById(R.id.swap_Button).performClick();
        // The main looper is advanced a second before the title is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the flip
        assertEquals("红外转发器(1)", ((TextView) list.findViewById(R.id.common_title_TextView)).getText().toString());
        list.findViewById(R.id.swap_Button).performClick();
        // Flipping back restores the appliance grid for the pull below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // This device exists only on the server, so it can appear only through the refresh that
        // the pull triggers.
        server.devices.addDevice(account, "22334455", "05", "06", "06", "1", "窗帘");
        View scroll = list.findViewById(R.id.devs_scrollview);
        // The pull starts 20 px above the scroll view's bottom and drags down 300 px in two 150 px
        // steps, releasing at the final position.
        float y = scroll.getHeight() - 20;
        touch(scroll, MotionEvent.ACTION_DOWN, 50, y);
        touch(scroll, MotionEvent.ACTION_MOVE, 50, y + 150);
        touch(scroll, MotionEvent.ACTION_MOVE, 50, y + 300);
        touch(scroll, MotionEvent.ACTION_UP, 50, y + 300);
        // The new device is placed before the add cell and also stored in the local DB, giving 3
        // rows.
        await(() -> names(list).equals("台灯,净化器,窗帘,添加电器"));
        assertEquals(3, DBUtil.getInstance(list).queryEqus().size());
    }

    @Test
    public void dragOrderIsKeptAndEditModeAndAddCellOpenTheirScreens() throws Exception {
        server.devices.addDevice(account, "12345678", "01", "01", "ff", "0", "台灯");
        server.devices.addDevice(account, "44556677", "09", "0f", "0f", "1", "净化器");
        SmartHomeEquControlListAcitvity list = openList();
        GridView grid = list.findViewById(R.id.eleImgGridView);
        View first = grid.getChildAt(0), second = grid.getChildAt(1);
        // Idling the looper for a second between DOWN and UP is the long press that starts the
        // drag; UP over the second cell drops the first cell there.
        touch(grid, MotionEvent.ACTION_DOWN, first.getLeft() + 10, first.getTop() + 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(grid, MotionEvent.ACTION_UP, second.getLeft() + 10, second.getTop() + 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("净化器,台灯,添加电器", names(list));
        // A freshly shown list must keep the swapped order, so the order has to outlive the
        // screen.
        SmartHomeEquControlListAcitvity again = showList();
        assertEquals("净化器,台灯,添加电器", names(again));

        // right_Button switches the grid into edit mode, where each cell shows its delete mark.
        again.findViewById(R.id.right_Button).performClick();
        grid = again.findViewById(R.id.eleImgGridView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.gridview_item_delete).getVisibility());
        // In edit mode, tapping an appliance opens its edit screen, while the add cell still opens
        // the add screen.
        tap(again, "台灯", SmartHomeEditEleControlActivity.class);
        tap(again, "添加电器", SmartHomeAddEleActivity.class);
    }
}

/*
 * Drives the light-group screens through Robolectric against the server and account objects the
 * tests inherit. One test takes a gateway-reported group of two lights through the whole flow: it
 * adds the group, switches one light and then all, renames the group and a light, and deletes it.
 * Two other tests press the single-light toggle, once on a fresh panel and once on a panel rebuilt
 * from the first. Each screen is reached by a tap and then built from the intent it started. Each
 * step waits on a condition, usually joined with quiet(), before the next action.
 */
package com.syretro.androidphone.ui.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.db.DBUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class JHLightTest extends ControlTestBase {

    /**
     * Waits for the next activity started from the given screen, checks that it is the expected
     * class, and returns it built and set up from that intent. Robolectric only records started
     * activities, so the test creates each screen itself.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        // A one-slot array lets the lambda below keep the intent it found.
        Intent[] i = {null};
        // getNextStartedActivity removes the intent it returns, so once one is held the check
        // stops calling it; calling it again would take the next intent instead.
        await(() -> i[0] != null || (i[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), i[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, i[0]).setup().get();
    }

    /**
     * Name field of visible row i in jh_listview. getChildAt counts only laid-out children, so row
     * i must already be drawn.
     */
    private static EditText row(Activity a, int i) {
        return ((ListView) a.findViewById(R.id.jh_listview)).getChildAt(i).findViewById(R.id.common_name_EditText);
    }

    /** Whether row i of the panel shows its light on. */
    private static boolean on(ListView rows, int i) {
        // Reads, through Robolectric's drawable shadow, the resource the on button's background
        // was created from. common_open_sel counts as on and any other background as off.
        return shadowOf(rows.getChildAt(i).findViewById(R.id.jhlingth_open_RadioButton1).getBackground())
                .getCreatedFromResId() == R.drawable.common_open_sel;
    }

    @Test
    public void lightsAreAddedFromTheGatewaySwitchedOneAndAllRenamedAndDeleted() throws Exception {
        // The gateway reports one device, JH000001, with two child lights JH000001-1 and
        // JH000001-2 named 灯1 and 灯2. These become the two rows of the add and control screens.
        server.devices.gatewayLights.add(new JSONObject().put("vc2_devbrand_code", "08").put("vc2_dev_code", "JH000001")
                .put("vc2_nodeid", "0001").put("vc2_devtype_code", "03").put("num_isintelligent", "1").put("vc2_agree_version", "V1")
                .put("num_isonline", "1").put("childList", new JSONArray()
                        .put(new JSONObject().put("vc2_dev_code", "JH000001-1").put("vc2_dev_name", "灯1"))
                        .put(new JSONObject().put("vc2_dev_code", "JH000001-2").put("vc2_dev_name", "灯2"))));
        SmartHomeEquControlListAcitvity list = openList();
        SmartHomeAddEleActivity add = tap(list, "添加电器", SmartHomeAddEleActivity.class);
        ((GridView) add.findViewById(R.id.addele_light_gridview)).getChildAt(2).performClick(); // 聚辉
        SmartHomeAddJHLightActivity find = next(add, SmartHomeAddJHLightActivity.class);
        // btn_jh leads on to the display screen that lists the lights found.
        find.findViewById(R.id.btn_jh).performClick();
        SmartHomeAddJHLightDisplayActivity found = next(find, SmartHomeAddJHLightDisplayActivity.class);
        ((EditText) found.findViewById(R.id.common_name_EditText)).setText("客厅灯组");
        // Renames the first light before saving, so the panel later shows 吊灯 in row 0.
        row(found, 0).setText("吊灯");
        found.findViewById(R.id.right_Button).performClick();
        // Saving closes both the display screen and the search screen behind it.
        await(() -> found.isFinishing() && find.isFinishing());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The new group is the first equipment in the local database, stored under the name typed
        // above.
        assertEquals("客厅灯组", DBUtil.getInstance(found).queryEqus().get(0).vc2_dev_name);

        list = showList();
        SmartHomeEquControlActivity panel = tap(list, "客厅灯组", SmartHomeEquControlActivity.class);
        ListView rows = panel.findViewById(R.id.smarthome_jh_listview);
        // Both child lights must be listed before row 1's button is pressed.
        await(() -> rows.getChildCount() == 2 && quiet());
        assertEquals("吊灯", ((TextView) rows.getChildAt(0).findViewById(R.id.common_title_TextView)).getText().toString());
        // Switching only the second light leaves the first off, as the next wait checks.
        rows.getChildAt(1).findViewById(R.id.jhlingth_open_RadioButton1).performClick(); // one
        await(() -> !on(rows, 0) && on(rows, 1) && quiet());
        // open_button switches every light in the group on, so both rows turn on.
        panel.findViewById(R.id.open_button).performClick(); // all
        await(() -> on(rows, 0) && on(rows, 1));

        // With the list in edit mode, tapping the group opens the edit screen instead of the
        // control panel.
        list.findViewById(R.id.right_Button).performClick(); // edit mode
        SmartHomeEditJHLightDisplayActivity edit = tap(list, "客厅灯组", SmartHomeEditJHLightDisplayActivity.class);
        await(() -> ((ListView) edit.findViewById(R.id.jh_listview)).getChildCount() == 2 && quiet());
        ((EditText) edit.findViewById(R.id.common_name_EditText)).setText("主卧灯组");
        // Renames the second light; reopening the group below checks that 壁灯 was kept.
        row(edit, 1).setText("壁灯");
        edit.findViewById(R.id.right_Button).performClick();
        await(edit::isFinishing);
        assertEquals("主卧灯组", DBUtil.getInstance(edit).queryEqus().get(0).vc2_dev_name);
        list = showList();
        list.findViewById(R.id.right_Button).performClick();
        SmartHomeEditJHLightDisplayActivity del = tap(list, "主卧灯组", SmartHomeEditJHLightDisplayActivity.class);
        await(() -> ((ListView) del.findViewById(R.id.jh_listview)).getChildCount() == 2 && quiet());
        assertEquals("壁灯", row(del, 1).getText().toString());
        del.findViewById(R.id.delete).performClick();
        // Item 0 of the confirmation dialog deletes the group.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 删除
        await(del::isFinishing);
        // A sum of zero means the group is gone from both the local database and the account's
        // device list.
        assertEquals(0, DBUtil.getInstance(del).queryEqus().size() + account.devices.size());
    }

    @Test
    public void aSingleLightThatIsOnIsSwitchedOffByTheToggle() throws Exception {
        // Registers a single-light device whose state gets one child light that starts on, with
        // openFlag 01.
        JSONObject row = server.devices.addDevice(account, "JH000002", "08", "03", "03", "1", "走廊灯");
        JSONObject light = new JSONObject().put("num_user2ctrl2dev_child_guid", server.state.newGuid())
                .put("vc2_dev_code", "JH000002-1").put("vc2_dev_name", "走廊灯").put("openFlag", "01");
        server.devices.stateOf(row).put("children", new JSONArray().put(light));
        SmartHomeEquControlActivity panel = tap(openList(), "走廊灯", SmartHomeEquControlActivity.class);
        // linearlayout2 becomes visible once the panel has loaded the light, and that has to
        // happen before the toggle is pressed.
        await(() -> panel.findViewById(R.id.linearlayout2).getVisibility() == View.VISIBLE && quiet());
        panel.findViewById(R.id.open_clean_button).performClick();
        // light is the same object placed in the server state, so the assertion sees the off flag
        // that the panel's command writes into it.
        await(() -> "00".equals(light.optString("openFlag")) && quiet());
    }

    @Test
    public void thePanelIsRebuiltWithTheScreen() throws Exception {
        JSONObject row = server.devices.addDevice(account, "JH000003", "08", "03", "03", "1", "门厅灯");
        JSONObject light = new JSONObject().put("num_user2ctrl2dev_child_guid", server.state.newGuid())
                .put("vc2_dev_code", "JH000003-1").put("vc2_dev_name", "门厅灯").put("openFlag", "00");
        server.devices.stateOf(row).put("children", new JSONArray().put(light));
        SmartHomeEquControlActivity first = tap(openList(), "门厅灯", SmartHomeEquControlActivity.class);
        // The first panel's requests must settle before it is rebuilt.
        await(ControlTestBase::quiet);
        SmartHomeEquControlActivity panel = rebuilt(first);
        await(() -> panel.findViewById(R.id.linearlayout2).getVisibility() == View.VISIBLE && quiet());
        panel.findViewById(R.id.open_clean_button).performClick();
        // 01 shows that the rebuilt panel still sends the command for the light it shows.
        await(() -> "01".equals(light.optString("openFlag")) && quiet());
    }
}

/*
 * Drives BroadLink appliances through the real list screen: wifiDevice registers a device in the
 * test cloud, openList logs in and waits for the sync, and open taps the named tile and sets up
 * the screen it starts. Each panel is expected to write its parse-library files and then end in a
 * refusal toast. When the BroadLink server address points where no library is served, the tap must
 * open nothing. Rotation tests rebuild the host screen from the first screen's intent, recreate
 * it, and check that the same fragment comes back and queries its device again.
 */
package com.syretro.androidphone.ui.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.syretro.androidphone.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Each BroadLink panel from the list: its parse library is fetched, then the SDK refuses it (licence not accepted). */
public class BroadLinkPanelTest extends BroadLinkTestBase {

    /**
     * The socket panel is the one path here that also shows energy info and reaches a control
     * command before the refusal.
     */
    @Test
    public void socketGetsItsParseLibraryAndEnergyAndMeetsTheSdkRefusal() throws Exception {
        wifiDevice("b4:43:0d:10:00:01", 10038, "ff", "ff", "客厅插座");
        SmartHomeEquControlActivity a = open(openList(), "客厅插座", SmartHomeEquControlActivity.class);
        // Both files named after the device type must exist on disk by the time the panel has
        // opened.
        assertTrue(parseLibrary("10038.bl").exists() && parseLibrary("10038.pat").exists());
        // The state query fails first, with the toast asking for a refresh and retry.
        await(() -> "未获取到电器状态，请刷新重试。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.socket_eleinfo).getVisibility());
        // Today's energy reads "0" even though the state query was refused, so the energy view
        // still fills in.
        await(() -> "0".equals(((TextView) a.findViewById(R.id.today_electricity)).getText().toString()));
        a.findViewById(R.id.socket_open_button).performClick();
        // The switch command is refused as well, with the control-failed toast.
        await(() -> "控制失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void lightsStripCurtainAirConditionersAndHeaterShowTheSdkRefusal() throws Exception {
        // Each row holds the device type, the two type codes, the tile name, the expected panel
        // class and the expected refusal text; the two rows whose panel is an Activity expect the
        // shorter retry text.
        Object[][] panels = {
            {10011, "33", "33", "单路灯", SmartHomeControlHYLightOneFrgment.class, "未获取到电器状态，请刷新重试。"},
            {10012, "33", "33", "双路灯", SmartHomeControlHYLightTwoFrgment.class, "未获取到电器状态，请刷新重试。"},
            {10019, "34", "34", "排插", SmartHomeControlHYPowerStripFgment.class, "未获取到电器状态，请刷新重试。"},
            {20045, "36", "36", "杜亚窗帘", SmartHomeDuYaCurtainControl.class, "未获取到电器状态，请刷新重试。"},
            {20014, "ff", "37", "卧室空调", SmartHomeControlBLAircondition.class, "未获取到电器状态，请刷新重试。"},
            {20044, "37", "37", "客厅空调", SmartHomeBLInfrarareECloudairConActivity.class, "未获取到电器状态，请重试"},
            {20071, "38", "38", "热水器", SmartHomeBLWaterHeaterControlActivity.class, "未获取到电器状态，请重试"},
        };
        // The index becomes the MAC's last digit, so the seven devices get distinct addresses from
        // …:00 to …:06.
        for (int i = 0; i < panels.length; i++) {
            wifiDevice("b4:43:0d:20:00:0" + i, (Integer) panels[i][0], (String) panels[i][1], (String) panels[i][2], (String) panels[i][3]);
        }
        SmartHomeEquControlListAcitvity list = openList();
        for (Object[] p : panels) {
            // The count is taken before each open because most rows expect the same text; matching
            // on text alone would pass at once on the previous panel's toast.
            int toasts = ShadowToast.shownToastCount();
            Class<?> panel = (Class<?>) p[4];
            // A panel that is itself an Activity is opened directly, for example
            // SmartHomeBLWaterHeaterControlActivity for 热水器; a fragment panel such as
            // SmartHomeControlHYLightOneFrgment is hosted by SmartHomeEquControlActivity.
            Class<? extends Activity> screen = Activity.class.isAssignableFrom(panel) ? panel.asSubclass(Activity.class) : SmartHomeEquControlActivity.class;
            Activity a = open(list, (String) p[3], screen);
            if (a instanceof SmartHomeEquControlActivity) {
                // Only a hosted fragment can be checked in the host's content container.
                assertEquals(panel, a.getFragmentManager().findFragmentById(R.id.elecontrol_content).getClass());
            }
            await(() -> ShadowToast.shownToastCount() > toasts);
            // The tile name is the assertion message, so a failure shows which row broke.
            assertEquals(p[3] + "", p[5], ShadowToast.getTextOfLatestToast());
            // Only this Activity panel is checked for a title, which must equal the tile name.
            if (a instanceof SmartHomeBLInfrarareECloudairConActivity) {
                assertEquals(p[3], ((TextView) a.findViewById(R.id.common_title_TextView)).getText().toString());
            }
        }
    }

    @Test
    public void aDeviceWhoseParseLibraryCannotBeHadDoesNotOpen() throws Exception {
        wifiDevice("b4:43:0d:10:00:01", 10024, "ff", "ff", "客厅插座");
        // From here on, the app asks a path of the local BroadLink server from which no parse
        // library is served.
        System.setProperty("syretro.broadlinkServer", broadLinkUrl() + "/gone");
        SmartHomeEquControlListAcitvity list = openList();
        GridView grid = list.findViewById(R.id.eleImgGridView);
        // The grid is clicked directly rather than through open, because that helper expects a
        // started screen; position 0 is the only device.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        await(() -> "未知错误，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // The unknown-error toast stands alone: no screen was started and no library file was left
        // behind.
        assertEquals(null, shadowOf(list).getNextStartedActivity());
        assertFalse(parseLibrary("10024.bl").exists());
    }

    /** Opens the panel, re-creates its screen as a rotation does, and checks the panel is back and asks its device again. */
    private void isRebuiltWithTheScreen(int type, String equtype, String realType, String name, Class<?> panel) throws Exception {
        wifiDevice("b4:43:0d:30:00:01", type, equtype, realType, name);
        SmartHomeEquControlActivity first = open(openList(), name, SmartHomeEquControlActivity.class);
        // A second controller is built from the first screen's intent, because recreate needs an
        // ActivityController.
        ActivityController<SmartHomeEquControlActivity> c = Robolectric.buildActivity(SmartHomeEquControlActivity.class, first.getIntent()).setup();
        await(() -> "未获取到电器状态，请刷新重试。".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toasts makes the next wait pass only on a query made after recreation.
        ShadowToast.reset();
        c.recreate();
        await(() -> "未获取到电器状态，请刷新重试。".equals(ShadowToast.getTextOfLatestToast()));
        // The recreated host must restore the same fragment class in its content container.
        assertEquals(panel, c.get().getFragmentManager().findFragmentById(R.id.elecontrol_content).getClass());
    }

    @Test
    public void aOneLightPanelIsRebuiltWithTheScreen() throws Exception {
        isRebuiltWithTheScreen(10011, "33", "33", "单路灯", SmartHomeControlHYLightOneFrgment.class);
    }

    @Test
    public void aTwoLightPanelIsRebuiltWithTheScreen() throws Exception {
        isRebuiltWithTheScreen(10012, "33", "33", "双路灯", SmartHomeControlHYLightTwoFrgment.class);
    }

    @Test
    public void aPowerStripPanelIsRebuiltWithTheScreen() throws Exception {
        isRebuiltWithTheScreen(10019, "34", "34", "排插", SmartHomeControlHYPowerStripFgment.class);
    }

    @Test
    public void anAirConditionerPanelIsRebuiltWithTheScreen() throws Exception {
        isRebuiltWithTheScreen(20014, "ff", "37", "卧室空调", SmartHomeControlBLAircondition.class);
    }

    @Test
    public void aSocketPanelIsRebuiltWithTheScreen() throws Exception {
        isRebuiltWithTheScreen(10038, "ff", "ff", "客厅插座", SmartHomeControlBLSocket.class);
    }
}

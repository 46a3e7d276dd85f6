/*
 * Tests the Midea air conditioner panel and its sleep-curve screens through Robolectric against a
 * fake server; the tests read and seed that server's device row and air state directly. Each test
 * opens the panel from the equipment list and waits, through the text helper, until the loaded
 * values appear. It then presses controls and waits until the server's JSON reflects them. Popups
 * are found among the window manager's views. Screens started for a result are built from their
 * intent, and their results are handed back by hand.
 */
package com.syretro.androidphone.ui.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.widgets.VerticalSeekBar;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class MideaAirTest extends ControlTestBase {

    /**
     * Returning an empty string keeps the await conditions from throwing, and it never matches an
     * expected value.
     */
    private static String text(SmartHomeEquControlActivity a, int id) {
        // The panel's fragment may not be there yet while a test waits for it.
        TextView view = a.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    @Test
    public void panelShowsStateAndControlsTheAirConditioner() throws Exception {
        JSONObject row = server.devices.addDevice(account, "22334455", "02", "05", "05", "1", "空调");
        SmartHomeEquControlActivity a = tap(openList(), "空调", SmartHomeEquControlActivity.class);
        // A fresh device shows 26℃ indoors and 26 as the set temperature on the auto page.
        await(() -> "室内温度：26℃".equals(text(a, R.id.smartele_aircondition_intemp)) && quiet());
        assertEquals("26", text(a, R.id.aircondition_settemp)); // auto mode's page

        // Turning the unit on is confirmed by the server row's vc2_dev_flag becoming 01.
        a.findViewById(R.id.smartele_aircondition_switch_open).performClick();
        await(() -> "01".equals(row.optString("vc2_dev_flag")) && quiet());
        ListView modes = a.findViewById(R.id.smartele_aircondition_switch_listview);
        // Position 3 of the mode list is 除湿, so the switch container changes to the
        // dehumidification fragment.
        modes.performItemClick(modes.getChildAt(3), 3, 3); // 除湿
        await(() -> a.getFragmentManager().findFragmentById(R.id.smartele_aircondition_switch_fargment)
                instanceof SmartHomeMideaDehumidificationFregment && quiet());
        // One step up from 26 is sent from the dehumidification page; the refresh below expects
        // 27.
        a.findViewById(R.id.aircondition_settemp_add).performClick();
        await(ControlTestBase::quiet);
        modes.performItemClick(modes.getChildAt(1), 1, 1); // 制冷
        await(() -> a.getFragmentManager().findFragmentById(R.id.smartele_aircondition_switch_fargment)
                instanceof SmartHomeMideaSetHeatOrClodFregment && quiet());
        // The right arrow raises the wind one step, to 低风.
        a.findViewById(R.id.aircondition_switch_imageView_right).performClick(); // wind up
        await(() -> "低风".equals(text(a, R.id.aircondition_switch_setcontent_switcher)) && quiet());

        a.findViewById(R.id.right_Button).performClick(); // refresh: the state the cloud now holds
        // 27 is the 26 shown at first plus the one step sent from the dehumidification page. The
        // power box and wind are then checked as rebuilt from the server.
        await(() -> "27".equals(text(a, R.id.aircondition_settemp)) && quiet());
        assertTrue(((CheckBox) a.findViewById(R.id.smartele_aircondition_switch_open)).isChecked());
        assertEquals("低风", text(a, R.id.aircondition_switch_setcontent_switcher));

        // The query button shows a power popup outside the activity's view tree, so the popup is
        // searched for among the window manager's views.
        a.findViewById(R.id.smartele_query).performClick();
        ShadowWindowManagerImpl wm = (ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager());
        await(() -> wm.getViews().stream().anyMatch(v -> v.findViewById(R.id.day_j_power) != null));
        View pop = wm.getViews().stream().filter(v -> v.findViewById(R.id.day_j_power) != null).findFirst().get();
        assertEquals("100.0W", ((TextView) pop.findViewById(R.id.day_j_power)).getText().toString());
    }

    /** A finger's drag on an upright bar that lands on progress p. */
    private static void drag(VerticalSeekBar bar, int p) {
        // Height is floored at 1 so that a bar which was never laid out still gets a nonzero
        // coordinate.
        float h = Math.max(1, bar.getHeight());
        // Progress grows upward, so y from the top is max minus p, plus half a step to land inside
        // p's band. For example, max 10, height 100 and p 2 give y = 100 × 8.5 / 10 = 85.
        float y = h * (bar.getMax() - p + 0.5f) / bar.getMax();
        // A press and a release at the same point set the progress without any move events.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, y, 0));
    }

    @Test
    public void sleepCurveIsSetRunsAndIsCancelled() throws Exception {
        JSONObject row = server.devices.addDevice(account, "22334455", "02", "05", "05", "1", "空调");
        SmartHomeEquControlActivity a = tap(openList(), "空调", SmartHomeEquControlActivity.class);
        await(() -> "室内温度：26℃".equals(text(a, R.id.smartele_aircondition_intemp)) && quiet());
        a.findViewById(R.id.smartele_aircondition_switch_open).performClick();
        await(() -> "01".equals(row.optString("vc2_dev_flag")) && quiet());
        ListView modes = a.findViewById(R.id.smartele_aircondition_switch_listview);
        // Item 1, 制冷, is clicked without a row view. The cooling page's sleep switch exists only
        // once that fragment is in place, hence the wait.
        modes.performItemClick(null, 1, 1); // 制冷
        await(() -> a.findViewById(R.id.aircondition_switch_makecoldhot_open) != null && quiet());
        // Turning sleep on enables the comfort-curve list, whose first item opens the first curve
        // screen for a result.
        a.findViewById(R.id.aircondition_switch_makecoldhot_open).performClick();
        ListView curves = a.findViewById(R.id.smarthome_smartelectric_aircondition_comfortcurve_listView);
        curves.performItemClick(null, 0, 0); // 舒睡曲线1
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        SmartHomeMideaAirComfortCurve_1Activity curve =
                Robolectric.buildActivity(SmartHomeMideaAirComfortCurve_1Activity.class, next.intent).setup().get();

        // The duration popup is a window of its own, so its list is taken from the window manager.
        curve.findViewById(R.id.comfortcurve_title).performClick(); // the duration popup
        ShadowWindowManagerImpl wm = (ShadowWindowManagerImpl) Shadow.extract(curve.getWindowManager());
        ListView hours = wm.getViews().stream().map(v -> (ListView) v.findViewById(R.id.mode_pop_list))
                .filter(v -> v != null).findFirst().get();
        hours.performItemClick(null, 6, 6); // 2小时舒睡: four half-hour points
        assertEquals("2小时舒睡", ((TextView) curve.findViewById(R.id.comfortcurve_text)).getText().toString());
        // The four bars of a two-hour curve, one per half hour.
        int[] bars = {R.id.aircomfortcurve_1, R.id.aircomfortcurve_2, R.id.aircomfortcurve_3, R.id.aircomfortcurve_4};
        // Bar i gets progress 2 + i; progress 2 is paired with 24 °C, so the curve sent is
        // 24-25-26-27.
        for (int i = 0; i < bars.length; i++) {
            drag((VerticalSeekBar) curve.findViewById(bars[i]), 2 + i); // 24..27 °C
        }
        curve.findViewById(R.id.right_Button).performClick();
        await(curve::isFinishing);
        // Robolectric does not return results itself, so the curve screen's result code and data
        // are handed to the panel here.
        shadowOf(a).receiveResult(next.intent, shadowOf(curve).getResultCode(), shadowOf(curve).getResultIntent());
        assertEquals("舒睡曲线1", text(a, R.id.aircondition_comfortcurve_name));
        // The server's air state records curve 01 as active with the dragged points, and the unit
        // stays on.
        JSONObject st = server.midea.air(row);
        assertEquals("01", st.getString("sleeptype"));
        assertEquals("24-25-26-27", st.getJSONObject("curves").getJSONObject("01").getString("vc2_softsleep"));
        assertEquals("01", row.getString("vc2_dev_flag"));

        // Closing sleep asks for confirmation; item 0 confirms, and the server's sleeptype drops
        // to 00.
        a.findViewById(R.id.aircondition_switch_makecoldhot_close).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 确定
        await(() -> "舒睡曲线取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("00", st.getString("sleeptype"));
    }

    @Test
    public void savedCurveReopensAndIsSavedAsItWas() throws Exception {
        JSONObject row = server.devices.addDevice(account, "22334455", "02", "05", "05", "1", "空调");
        // Seeds the unit as on, in mode 2, with curve 02 running: four points and num_timeset 4.
        // The panel therefore opens with that curve selected.
        JSONObject st = server.midea.air(row).put("on", true).put("mode", "2").put("sleeptype", "02");
        st.getJSONObject("curves").put("02", new JSONObject().put("num_airsleep_guid", "777").put("vc2_sleeptype", "02")
                .put("mode", "2").put("vc2_softsleep", "24-25-26-27").put("num_timeset", "4"));
        SmartHomeEquControlActivity a = tap(openList(), "空调", SmartHomeEquControlActivity.class);
        await(() -> "舒睡曲线2".equals(text(a, R.id.aircondition_comfortcurve_name)) && quiet());
        ListView curves = a.findViewById(R.id.smarthome_smartelectric_aircondition_comfortcurve_listView);
        // Item 1 is the saved curve 02, which opens SmartHomeMideaAirComfortCurveActivity rather
        // than the first-curve screen.
        curves.performItemClick(null, 1, 1);
        SmartHomeMideaAirComfortCurveActivity curve = Robolectric.buildActivity(SmartHomeMideaAirComfortCurveActivity.class,
                shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("2小时舒睡", ((TextView) curve.findViewById(R.id.comfortcurve_text)).getText().toString());
        assertEquals(4, ((VerticalSeekBar) curve.findViewById(R.id.aircomfortcurve_3)).getProgress()); // 26 °C
        // Saving without changes must write back the same points and count.
        curve.findViewById(R.id.right_Button).performClick();
        await(curve::isFinishing);
        assertEquals("24-25-26-27 4", st.getJSONObject("curves").getJSONObject("02").getString("vc2_softsleep") + " "
                + st.getJSONObject("curves").getJSONObject("02").getString("num_timeset"));

        ListView modes = a.findViewById(R.id.smartele_aircondition_switch_listview);
        modes.performItemClick(null, 0, 0); // 自动, while the curve runs: asked first
        assertEquals("熟睡曲线正在执行，是否要取消？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Confirming cancels the curve, so sleeptype becomes 00, and applies auto, which the
        // server stores as mode 1.
        await(() -> "1".equals(st.optString("mode")) && "00".equals(st.optString("sleeptype")));
    }

    @Test
    public void thePanelIsRebuiltWithTheScreen() throws Exception {
        JSONObject row = server.devices.addDevice(account, "22334455", "02", "05", "05", "1", "空调");
        SmartHomeEquControlActivity first = tap(openList(), "空调", SmartHomeEquControlActivity.class);
        await(ControlTestBase::quiet);
        // The unit is switched on in the first panel. The rebuilt panel must show the loaded state
        // and still send commands, here switching the unit off to 00.
        first.findViewById(R.id.smartele_aircondition_switch_open).performClick();
        await(() -> "01".equals(row.optString("vc2_dev_flag")) && quiet());
        SmartHomeEquControlActivity a = rebuilt(first);
        await(() -> "室内温度：26℃".equals(text(a, R.id.smartele_aircondition_intemp)) && quiet());
        assertEquals("26", text(a, R.id.aircondition_settemp)); // auto mode's page
        a.findViewById(R.id.smartele_aircondition_switch_open).performClick();
        await(() -> "00".equals(row.optString("vc2_dev_flag")) && quiet());
    }
}

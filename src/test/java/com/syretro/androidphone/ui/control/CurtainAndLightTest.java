/*
 * Exercises curtain and light panels end to end against the test cloud, whose device rows are the
 * JSON objects addDevice returns. A tap on the list opens the control screen, controls are driven
 * through their views, and the test checks both the screen and the row's vc2_dev_flag. Rotation
 * tests recreate the screen first and then expect the same panel or behaviour.
 */
package com.syretro.androidphone.ui.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.syretro.androidphone.R;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.widgets.SeekArc;
import com.syretro.androidphone.widgets.dialog.SmartHomeCurtainAlert;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CurtainAndLightTest extends ControlTestBase {

    @Test
    public void curtainIsRangedThenMoved() throws Exception {
        // The returned row is the cloud's own object, so later reads from it see what the app's
        // calls changed.
        JSONObject row = server.devices.addDevice(account, "22334455", "05", "06", "06", "1", "窗帘");
        SmartHomeEquControlActivity a = tap(openList(), row.getString("vc2_dev_name"), SmartHomeEquControlActivity.class);
        // Opening this curtain shows the curtain alert at once.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SmartHomeCurtainAlert);
        // The button inside the alert runs the ranging; the wait needs both the set-complete toast
        // and the loading dialog gone.
        a.findViewById(R.id.seearch_Button).performClick();
        await(() -> "设置完成".equals(ShadowToast.getTextOfLatestToast()) && quiet());
        assertEquals("01", row.getString("vc2_dev_flag"));

        SeekBar bar = a.findViewById(R.id.curtain_seekBar);
        // Calling the listener's start and stop tracking around setProgress mimics a finger drag
        // on the bar, which a bare setProgress does not.
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress(6);
        l.onStopTrackingTouch(bar);
        ImageView image = a.findViewById(R.id.curtaincontrol_imageview);
        await(ControlTestBase::quiet);
        // Zeroing the bar makes the later wait for 6 prove that refresh restored the position from
        // the cloud rather than keeping the local value.
        bar.setProgress(0);
        a.findViewById(R.id.right_Button).performClick(); // refresh: the position the cloud now reports
        await(() -> bar.getProgress() == 6);
        // Position 6 maps to the curtain_60 picture.
        assertEquals(R.drawable.curtain_60, shadowOf(image.getBackground()).getCreatedFromResId());
    }

    @Test
    public void lightSwitchesAndTakesAPreset() throws Exception {
        JSONObject row = server.devices.addDevice(account, "33445566", "04", "03", "03", "1", "客厅灯");
        SmartHomeEquControlActivity a = tap(openList(), row.getString("vc2_dev_name"), SmartHomeEquControlActivity.class);
        View panel = a.findViewById(R.id.smart_light_switch_Button);
        // The switch background is null until the panel has drawn its state, so it is checked
        // before shadowOf reads it.
        await(() -> panel.getBackground() != null
                && shadowOf(panel.getBackground()).getCreatedFromResId() == R.drawable.smart_light_switch_close && quiet());
        a.findViewById(R.id.smart_light_parlor_lights_ImageView).performClick(); // refused while off
        await(() -> "灯已关闭".equals(ShadowToast.getTextOfLatestToast()) && quiet());

        // The switch goes from closed to open, and the same preset tap is then accepted.
        panel.performClick();
        await(() -> shadowOf(panel.getBackground()).getCreatedFromResId() == R.drawable.smart_light_switch_open && quiet());
        a.findViewById(R.id.smart_light_parlor_lights_ImageView).performClick();
        SeekArc arc = a.findViewById(R.id.smart_light_control_panel);
        // Taking the preset moves the arc to 70.
        await(() -> arc.getProgress() == 70);
        assertEquals("01", row.getString("vc2_dev_flag"));
    }

    @Test
    public void aDuYaCurtainPanelIsRebuiltWithTheScreen() throws Exception {
        // The row is marked as a WIFI device and carries the BroadLink add command for type 20045.
        server.devices.addDevice(account, "b4:43:0d:30:00:01", "06", "36", "36", "0", "杜亚窗帘")
                .put("vc2_agree_version", "WIFI").put("vc2_addequ_cmd", BroadLinkTestBase.addCmd(20045));
        SmartHomeEquControlListAcitvity list = openList();
        // The control screen is started directly with the stored bean under "equBean" instead of
        // through a list tap.
        Intent open = new Intent(list, SmartHomeEquControlActivity.class).putExtra("equBean", DBUtil.getInstance(list).queryEqus().get(0));
        ActivityController<SmartHomeEquControlActivity> c = Robolectric.buildActivity(SmartHomeEquControlActivity.class, open).setup();
        await(() -> "未获取到电器状态，请刷新重试。".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        c.recreate();
        await(() -> "未获取到电器状态，请刷新重试。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(SmartHomeDuYaCurtainControl.class, c.get().getFragmentManager().findFragmentById(R.id.elecontrol_content).getClass());
    }

    @Test
    public void aCurtainPanelIsRebuiltWithTheScreen() throws Exception {
        JSONObject row = server.devices.addDevice(account, "22334455", "05", "06", "06", "1", "窗帘");
        SmartHomeEquControlActivity first = tap(openList(), row.getString("vc2_dev_name"), SmartHomeEquControlActivity.class);
        ActivityController<SmartHomeEquControlActivity> c = Robolectric.buildActivity(SmartHomeEquControlActivity.class, first.getIntent()).setup();
        // The screen is recreated before ranging, so the alert's button must still work on the new
        // instance.
        c.recreate();
        c.get().findViewById(R.id.seearch_Button).performClick();
        await(() -> "设置完成".equals(ShadowToast.getTextOfLatestToast()) && quiet());
        assertEquals("01", row.getString("vc2_dev_flag"));
    }
}

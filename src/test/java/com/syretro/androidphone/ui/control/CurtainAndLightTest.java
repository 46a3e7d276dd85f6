package com.syretro.androidphone.ui.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.syretro.androidphone.R;
import com.syretro.androidphone.widgets.SeekArc;
import com.syretro.androidphone.widgets.dialog.SmartHomeCurtainAlert;
import com.syretro.net.model.ElectricBean;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CurtainAndLightTest extends ControlTestBase {

    private SmartHomeEquControlActivity open(JSONObject row) {
        ElectricBean bean = new Gson().fromJson(row.toString(), ElectricBean.class);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SmartHomeEquControlActivity.class).putExtra("equBean", bean);
        return Robolectric.buildActivity(SmartHomeEquControlActivity.class, i).setup().get();
    }

    @Test
    public void curtainIsRangedThenMoved() throws Exception {
        JSONObject row = server.devices.addDevice(account, "22334455", "05", "06", "06", "1", "窗帘");
        SmartHomeEquControlActivity a = open(row);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SmartHomeCurtainAlert);
        a.findViewById(R.id.seearch_Button).performClick();
        await(() -> "设置完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("01", row.getString("vc2_dev_flag"));

        SeekBar bar = a.findViewById(R.id.curtain_seekBar);
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress(6);
        l.onStopTrackingTouch(bar);
        ImageView image = a.findViewById(R.id.curtaincontrol_imageview);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        bar.setProgress(0);
        a.findViewById(R.id.right_Button).performClick(); // refresh: the position the cloud now reports
        await(() -> bar.getProgress() == 6);
        assertEquals(R.drawable.curtain_60, shadowOf(image.getBackground()).getCreatedFromResId());
    }

    @Test
    public void lightSwitchesAndTakesAPreset() throws Exception {
        JSONObject row = server.devices.addDevice(account, "33445566", "04", "03", "03", "1", "客厅灯");
        SmartHomeEquControlActivity a = open(row);
        View panel = a.findViewById(R.id.smart_light_switch_Button);
        await(() -> panel.getBackground() != null
                && shadowOf(panel.getBackground()).getCreatedFromResId() == R.drawable.smart_light_switch_close);
        a.findViewById(R.id.smart_light_parlor_lights_ImageView).performClick(); // refused while off
        await(() -> "灯已关闭".equals(ShadowToast.getTextOfLatestToast()));

        panel.performClick();
        await(() -> shadowOf(panel.getBackground()).getCreatedFromResId() == R.drawable.smart_light_switch_open);
        a.findViewById(R.id.smart_light_parlor_lights_ImageView).performClick();
        SeekArc arc = a.findViewById(R.id.smart_light_control_panel);
        await(() -> arc.getProgress() == 70);
        assertEquals("01", row.getString("vc2_dev_flag"));
    }
}

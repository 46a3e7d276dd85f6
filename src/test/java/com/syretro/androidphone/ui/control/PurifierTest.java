/*
 * Tests the air purifier panel against the fake server. Sleep mode is refused while the unit is
 * off. Power and sleep go to the server and come back on refresh, and the power popup shows usage.
 * A rebuilt panel can still switch the unit on. Each step waits until both the view or server
 * state and quiet() hold.
 */
package com.syretro.androidphone.ui.control;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syretro.androidphone.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

public class PurifierTest extends ControlTestBase {

    @Test
    public void purifierControlsAndShowsItsPower() throws Exception {
        JSONObject row = server.devices.addDevice(account, "44556677", "09", "0f", "0f", "1", "净化器");
        SmartHomeEquControlActivity a = tap(openList(), row.getString("vc2_dev_name"), SmartHomeEquControlActivity.class);
        CheckBox power = a.findViewById(R.id.smartele_waterheater_switch_open);
        RadioButton sleep = a.findViewById(R.id.smartelectric_sleep_open_RadioButton);
        // Starts from the loaded off state: power unchecked, and the sleep-off radio enabled and
        // checked.
        await(() -> !power.isChecked() && a.findViewById(R.id.smartelectric_sleep_close_RadioButton).isEnabled()
                && ((RadioButton) a.findViewById(R.id.smartelectric_sleep_close_RadioButton)).isChecked() && quiet());
        // Sleep pressed while the power is off is refused on the phone with a toast, and no
        // command is sent.
        sleep.performClick();
        assertEquals("请先打开电器开关", ShadowToast.getTextOfLatestToast());

        power.performClick();
        await(() -> "01".equals(row.optString("vc2_dev_flag")) && quiet());
        sleep.performClick();
        // The next line changes the radio only on screen, so the refresh below must restore sleep
        // as on from the server.
        await(ControlTestBase::quiet);
        ((RadioButton) a.findViewById(R.id.smartelectric_sleep_close_RadioButton)).setChecked(true);
        a.findViewById(R.id.right_Button).performClick(); // refresh: sleep as the cloud now holds it
        await(() -> sleep.isChecked() && quiet());

        ((CheckBox) a.findViewById(R.id.smartele_waterheater_query)).performClick();
        // The power popup is a separate window, found through the window manager's views.
        ShadowWindowManagerImpl wm = (ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager());
        await(() -> wm.getViews().stream().anyMatch(v -> v.findViewById(R.id.day_j_power) != null));
        View pop = wm.getViews().stream().filter(v -> v.findViewById(R.id.day_j_power) != null).findFirst().get();
        assertEquals("100.0W", ((TextView) pop.findViewById(R.id.day_j_power)).getText().toString());
    }

    @Test
    public void thePanelIsRebuiltWithTheScreen() throws Exception {
        JSONObject row = server.devices.addDevice(account, "44556688", "09", "0f", "0f", "1", "卧室净化器");
        SmartHomeEquControlActivity first = tap(openList(), row.getString("vc2_dev_name"), SmartHomeEquControlActivity.class);
        await(ControlTestBase::quiet);
        // rebuilt receives the first panel once its loading has settled; the new panel must enable
        // its controls and send power on.
        SmartHomeEquControlActivity a = rebuilt(first);
        CheckBox power = a.findViewById(R.id.smartele_waterheater_switch_open);
        await(() -> a.findViewById(R.id.smartelectric_sleep_close_RadioButton).isEnabled() && quiet());
        power.performClick();
        await(() -> "01".equals(row.optString("vc2_dev_flag")) && quiet());
    }
}

/*
 * Checks the outlet control panel: power readout, switching, the host's tab change to timed tasks
 * and back, and the same behaviour after the screen is rebuilt.
 */
package com.syretro.androidphone.ui.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.TextView;

import com.syretro.androidphone.R;

import org.json.JSONObject;
import org.junit.Test;

public class GdtOutletTest extends ControlTestBase {

    @Test
    public void outletShowsStateAndSwitches() throws Exception {
        JSONObject row = server.devices.addDevice(account, "12345678", "01", "01", "ff", "0", "台灯");
        SmartHomeEquControlActivity a = tap(openList(), row.getString("vc2_dev_name"), SmartHomeEquControlActivity.class);
        TextView power = a.findViewById(R.id.current_power);
        // The power reads "0.0" before switching on and "100.0" after, while the cloud row's flag
        // becomes "01".
        await(() -> "0.0".equals(power.getText().toString()) && quiet());
        a.findViewById(R.id.socket_open_button).performClick();
        await(() -> "100.0".equals(power.getText().toString()));
        assertEquals("01", row.getString("vc2_dev_flag"));

        a.findViewById(R.id.equ_timetask_button).performClick(); // the host's timed-task tab, then back
        // Idling the main looper runs the pending fragment change before the container is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.getFragmentManager().findFragmentById(R.id.elecontrol_content) instanceof SmartHomeTimeTasklFrgment);
        a.findViewById(R.id.equ_control_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.getFragmentManager().findFragmentById(R.id.elecontrol_content) instanceof SmartHomeGdtOutletEquControlFrgment);
    }

    @Test
    public void thePanelIsRebuiltWithTheScreen() throws Exception {
        JSONObject row = server.devices.addDevice(account, "12345678", "01", "01", "ff", "0", "台灯");
        SmartHomeEquControlActivity first = tap(openList(), row.getString("vc2_dev_name"), SmartHomeEquControlActivity.class);
        // Loading must finish before the screen is rebuilt from its intent.
        await(ControlTestBase::quiet);
        SmartHomeEquControlActivity a = rebuilt(first);
        await(() -> "0.0".equals(((TextView) a.findViewById(R.id.current_power)).getText().toString()) && quiet());
        a.findViewById(R.id.socket_open_button).performClick();
        // optString is used because getString would throw while the flag is still absent, which
        // would end the wait early.
        await(() -> "01".equals(row.optString("vc2_dev_flag")) && quiet());
    }
}

/*
 * Checks the add screen's BroadLink entries. The first test gives Robolectric's WifiManager a
 * connected network so the configuration screens show its SSID, then taps each entry and waits for
 * the configuration failure, after which the button text returns to "配置". The second test shows
 * that on an account with no RM2 the remote cell shows a progress dialog and opens no screen.
 */
package com.syretro.androidphone.ui.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.GridView;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.widgets.dialog.SmartHomeAddBLInfraredRemoteProgressDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

public class BroadLinkAddTest extends BroadLinkTestBase {

    @Test
    public void wifiDeviceAndRm2ConfigurationIsRefusedByTheSdk() throws Exception {
        // Both entries read the current SSID, so the shadow Wi-Fi must be enabled, with its
        // connection and DHCP info set, before the add screen opens.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(wifi).setDhcpInfo(new DhcpInfo());
        SmartHomeAddEleActivity add = tap(openList(), "添加电器", SmartHomeAddEleActivity.class);
        // Each pair is a grid on the add screen and the class that its first cell must start.
        Object[][] entries = {{R.id.addele_adapter_gridview, SmartHomeAddEquipmentActivity.class},
            {R.id.addele_RM2_gridview, SmartHomeAddBLinfraredEActivity.class}};
        for (Object[] entry : entries) {
            ((GridView) add.findViewById((Integer) entry[0])).getChildAt(0).performClick();
            Intent next = shadowOf(add).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            // The recorded intent is built into its screen, since Robolectric does not start it.
            Activity config = Robolectric.buildActivity(((Class<?>) entry[1]).asSubclass(Activity.class), next).setup().get();
            assertEquals("home", ((TextView) config.findViewById(R.id.equipment_wifi)).getText().toString());
            TextView button = config.findViewById(R.id.equ_wifi_up), detail = config.findViewById(R.id.setbroadlink_detail);
            button.performClick();
            // The failure text reaches the detail view asynchronously, hence the wait.
            await(() -> "配置失败，请重新配置".equals(detail.getText().toString()));
            assertEquals("配置", button.getText().toString());
        }
    }

    @Test
    public void aRemoteNeedsATransponderFirst() throws Exception {
        SmartHomeAddEleActivity add = tap(openList(), "添加电器", SmartHomeAddEleActivity.class);
        ((GridView) add.findViewById(R.id.addele_RM2_gridview)).getChildAt(1).performClick();
        // No rm2() call was made in this test, so tapping the remote cell shows this dialog and
        // starts no screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SmartHomeAddBLInfraredRemoteProgressDialog);
        assertEquals(null, shadowOf(add).getNextStartedActivity());
    }
}

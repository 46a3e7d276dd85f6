package com.syretro.androidphone.ui.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.syretro.androidphone.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class MideaAirTest extends ControlTestBase {

    private static boolean idle() {
        return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing();
    }

    private static String text(SmartHomeEquControlActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void panelShowsStateAndControlsTheAirConditioner() throws Exception {
        JSONObject row = server.devices.addDevice(account, "22334455", "02", "05", "05", "1", "空调");
        SmartHomeEquControlActivity a = tap(openList(), "空调", SmartHomeEquControlActivity.class);
        await(() -> "室内温度：26℃".equals(text(a, R.id.smartele_aircondition_intemp)) && idle());
        assertEquals("26", text(a, R.id.aircondition_settemp)); // auto mode's page

        a.findViewById(R.id.smartele_aircondition_switch_open).performClick();
        await(() -> "01".equals(row.optString("vc2_dev_flag")) && idle());
        ListView modes = a.findViewById(R.id.smartele_aircondition_switch_listview);
        modes.performItemClick(modes.getChildAt(3), 3, 3); // 除湿
        await(() -> a.getFragmentManager().findFragmentById(R.id.smartele_aircondition_switch_fargment)
                instanceof SmartHomeMideaDehumidificationFregment && idle());
        a.findViewById(R.id.aircondition_settemp_add).performClick();
        await(MideaAirTest::idle);
        modes.performItemClick(modes.getChildAt(1), 1, 1); // 制冷
        await(() -> a.getFragmentManager().findFragmentById(R.id.smartele_aircondition_switch_fargment)
                instanceof SmartHomeMideaSetHeatOrClodFregment && idle());
        a.findViewById(R.id.aircondition_switch_imageView_right).performClick(); // wind up
        await(() -> "低风".equals(text(a, R.id.aircondition_switch_setcontent_switcher)) && idle());

        a.findViewById(R.id.right_Button).performClick(); // refresh: the state the cloud now holds
        await(() -> "27".equals(text(a, R.id.aircondition_settemp)) && idle());
        assertTrue(((CheckBox) a.findViewById(R.id.smartele_aircondition_switch_open)).isChecked());
        assertEquals("低风", text(a, R.id.aircondition_switch_setcontent_switcher));

        a.findViewById(R.id.smartele_query).performClick();
        ShadowWindowManagerImpl wm = (ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager());
        await(() -> wm.getViews().stream().anyMatch(v -> v.findViewById(R.id.day_j_power) != null));
        View pop = wm.getViews().stream().filter(v -> v.findViewById(R.id.day_j_power) != null).findFirst().get();
        assertEquals("100.0W", ((TextView) pop.findViewById(R.id.day_j_power)).getText().toString());
    }
}

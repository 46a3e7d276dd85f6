package com.syretro.androidphone.ui.control;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syretro.androidphone.R;
import com.syretro.net.model.ElectricBean;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class GdtOutletTest extends ControlTestBase {

    @Test
    public void outletShowsStateAndSwitches() throws Exception {
        JSONObject row = server.devices.addDevice(account, "12345678", "01", "01", "ff", "0", "台灯");
        ElectricBean bean = new Gson().fromJson(row.toString(), ElectricBean.class);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SmartHomeEquControlActivity.class).putExtra("equBean", bean);
        SmartHomeEquControlActivity a = Robolectric.buildActivity(SmartHomeEquControlActivity.class, i).setup().get();
        TextView power = a.findViewById(R.id.current_power);
        await(() -> "0.0".equals(power.getText().toString()));
        a.findViewById(R.id.socket_open_button).performClick();
        await(() -> "100.0".equals(power.getText().toString()));
        assertEquals("01", row.getString("vc2_dev_flag"));
    }
}

/*
 * Drives the add-appliance flow from the appliance list to the add screen and into the form for a
 * gateway outlet, where the code field is checked against the server's factory codes whenever
 * focus leaves it. A rejected code must block saving, while an accepted one fills in the name; the
 * picked icon's result is handed back to the form by hand before saving. The final assertions
 * compare the local DB row, the account's server-side record and the reopened list, so all three
 * must agree.
 */
package com.syretro.androidphone.ui.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.util.EleIconUtil;
import com.syretro.net.model.ElectricBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class AddApplianceTest extends ControlTestBase {

    @Test
    public void gatewayApplianceIsAddedWithTheCodeTheCloudAccepts() throws Exception {
        // Only this code is known to the server, so the later "11112222" is rejected and
        // "87654321" is accepted.
        server.devices.addFactoryCode("87654321", "01", "01", "0");
        SmartHomeEquControlListAcitvity list = openList();
        SmartHomeAddEleActivity add = tap(list, "添加电器", SmartHomeAddEleActivity.class);
        GridView outlets = add.findViewById(R.id.addele_adapter_gridview);
        outlets.getChildAt(2).performClick(); // the gateway (433) outlet
        // Robolectric only records the intent the add screen tried to start, so the form is built
        // from that intent here.
        Intent next = shadowOf(add).getNextStartedActivity();
        SmartHomeAddEleControlActivity form = Robolectric.buildActivity(SmartHomeAddEleControlActivity.class, next).setup().get();
        EditText code = form.findViewById(R.id.ele_mark_layout).findViewById(R.id.common_name_EditText);
        EditText name = form.findViewById(R.id.ele_name_layout).findViewById(R.id.common_name_EditText);

        // The check runs when focus moves from the code field to the name field, which is why each
        // edit is followed by focusing the name field.
        code.requestFocus();
        code.setText("11112222"); // no such code
        name.requestFocus();
        // The toast alone is not enough; the wait also requires quiet() before the save button is
        // tried.
        await(() -> "无此设备码".equals(ShadowToast.getTextOfLatestToast()) && quiet());
        form.findViewById(R.id.right_Button).performClick();
        assertEquals("请填写正确电器标识", ShadowToast.getTextOfLatestToast());

        code.requestFocus();
        code.setText("87654321");
        name.requestFocus();
        // An accepted code fills in the name field, which shows that the check has finished.
        await(() -> name.getText().length() > 0 && quiet());
        form.findViewById(R.id.ele_icon_background_layout).performClick(); // icon picker
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        Activity icons = Robolectric.buildActivity(SmartHomeElectricControlAddEleIconList.class, pick.intent).setup().get();
        ((ListView) icons.findViewById(R.id.elecontro_addele_iconlist)).getChildAt(1).performClick();
        // Robolectric does not route results between activities, so the icon list's result code
        // and intent are delivered to the form by hand.
        shadowOf(form).receiveResult(pick.intent, shadowOf(icons).getResultCode(), shadowOf(icons).getResultIntent());
        name.setText("书房台灯");
        form.findViewById(R.id.right_Button).performClick();
        await(() -> form.isFinishing() && add.isFinishing());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // The first local row must carry the typed name, the real type "ff" and the guid the
        // server gave the new device, which ties the local DB to the account record.
        ElectricBean row = DBUtil.getInstance(form).queryEqus().get(0);
        assertEquals("书房台灯|ff|" + account.devices.get(0).getString("num_user2ctrl2dev_guid"),
                row.vc2_dev_name + "|" + row.vc2_real_equtype_code + "|" + row.num_user2ctrl2dev_guid);
        // Index 1 matches the second icon row clicked above.
        assertEquals(EleIconUtil.getInstance().elecodes[1], row.vc2_equtype_code); // the picked icon's type
        assertEquals(row.vc2_equtype_code, account.devices.get(0).getString("vc2_equtype_code"));
        // showList() reopens the list, and the new appliance must be in its first grid cell.
        assertEquals("书房台灯", ((TextView) ((GridView) showList()
                .findViewById(R.id.eleImgGridView)).getChildAt(0).findViewById(R.id.gridView_name)).getText().toString());
    }
}

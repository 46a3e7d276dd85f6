/*
 * Covers the edit mode of the appliance list: tapping a tile there opens the edit screen, whose
 * confirm renames and whose delete item removes the appliance. Each case checks the toast, the
 * cloud's device rows and the local database. One case swaps in a cloud handler that turns down
 * the first rename, to show that the screen stays open and the next confirm sends the name again.
 */
package com.syretro.androidphone.ui.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.syretro.androidphone.R;
import com.syretro.androidphone.db.DBUtil;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class EditApplianceTest extends ControlTestBase {

    @Test
    public void applianceIsRenamedAndDeleted() throws Exception {
        server.devices.addDevice(account, "12345678", "01", "01", "ff", "0", "台灯");
        server.devices.addDevice(account, "44556677", "09", "0f", "0f", "1", "净化器");
        SmartHomeEquControlListAcitvity list = openList();
        // In edit mode, a tap opens the edit screen instead of the control screen.
        list.findViewById(R.id.right_Button).performClick(); // edit mode

        SmartHomeEditEleControlActivity edit = tap(list, "台灯", SmartHomeEditEleControlActivity.class);
        ((EditText) edit.findViewById(R.id.ele_name_layout).findViewById(R.id.common_name_EditText)).setText("书桌灯");
        // The screen finishes only once the rename has succeeded.
        edit.findViewById(R.id.right_Button).performClick();
        await(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("书桌灯", account.devices.get(0).getString("vc2_dev_name"));

        SmartHomeEditEleControlActivity del = tap(list, "净化器", SmartHomeEditEleControlActivity.class);
        del.findViewById(R.id.delete).performClick();
        // The first item of the alert's list is the delete choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 删除
        await(del::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, account.devices.size());
        // The local database keeps only the renamed lamp, in step with the cloud.
        assertEquals("书桌灯", DBUtil.getInstance(del).queryEqus().get(0).vc2_dev_name);
        assertEquals(1, DBUtil.getInstance(del).queryEqus().size());
    }

    @Test
    public void aRenameTheCloudTurnedDownIsSentAgainOnTheNextConfirm() throws Exception {
        JSONObject lamp = server.devices.addDevice(account, "12345678", "01", "01", "ff", "0", "台灯");
        AtomicInteger edits = new AtomicInteger();
        // The handler replaces the cloud call that carries vc2DevName: call 1 returns "false" and
        // changes nothing, and call 2 stores the new name and returns "true".
        server.on("S003M001F054", true, call -> {
            if (edits.incrementAndGet() == 1) {
                return "false";
            }
            lamp.put("vc2_dev_name", call.param("vc2DevName"));
            return "true";
        });
        SmartHomeEquControlListAcitvity list = openList();
        list.findViewById(R.id.right_Button).performClick(); // edit mode

        SmartHomeEditEleControlActivity edit = tap(list, "台灯", SmartHomeEditEleControlActivity.class);
        ((EditText) edit.findViewById(R.id.ele_name_layout).findViewById(R.id.common_name_EditText)).setText("书桌灯");
        edit.findViewById(R.id.right_Button).performClick();
        // A turned-down rename shows the failure toast and leaves the edit screen open.
        await(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()) && quiet());
        assertFalse(edit.isFinishing());

        edit.findViewById(R.id.right_Button).performClick();
        await(edit::isFinishing);
        // Exactly two calls reached the cloud, the refused one and the accepted retry.
        assertEquals(2, edits.get());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("书桌灯", lamp.getString("vc2_dev_name"));
        // The local row holds the new name only after the accepted call.
        assertEquals("书桌灯", DBUtil.getInstance(edit).queryEqus().get(0).vc2_dev_name);
    }

    @Test
    public void anIntelligentApplianceOfAnotherBrandIsRenamed() throws Exception {
        // A curtain row goes through the same rename path as the lamp.
        JSONObject curtain = server.devices.addDevice(account, "22334455", "05", "06", "06", "1", "窗帘");
        SmartHomeEquControlListAcitvity list = openList();
        list.findViewById(R.id.right_Button).performClick(); // edit mode

        SmartHomeEditEleControlActivity edit = tap(list, "窗帘", SmartHomeEditEleControlActivity.class);
        ((EditText) edit.findViewById(R.id.ele_name_layout).findViewById(R.id.common_name_EditText)).setText("卧室窗帘");
        edit.findViewById(R.id.right_Button).performClick();
        await(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("卧室窗帘", curtain.getString("vc2_dev_name"));
        assertEquals("卧室窗帘", DBUtil.getInstance(edit).queryEqus().get(0).vc2_dev_name);
    }
}

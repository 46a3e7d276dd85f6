/*
 * Adds infrared remotes to an RM2 through the add screen and checks what is saved when the SDK
 * refuses to learn: the learn and custom panels still save with empty key codes, and cloud
 * matching ends in a failure message. addRemote walks the shared first part of each flow and hands
 * back the screen that follows. The last test instead opens a cloud AC seeded on the server. Each
 * test creates an RM2 first, since the remote cell needs one.
 */
package com.syretro.androidphone.ui.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.widgets.dialog.CommonSHABLADialog;
import com.syretro.net.model.ElectricBean;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Infrared remotes on an RM2: added from the add screen (learning refused by the SDK), a cloud AC opened from the list. */
public class BroadLinkRemoteTest extends BroadLinkTestBase {

    /** The remote screen of the add screen's "遥控器" cell, its mode picked and name typed, saved into the next screen. */
    private <T extends Activity> T addRemote(int mode, String name, Class<T> next) throws Exception {
        SmartHomeAddEleActivity add = tap(openList(), "添加电器", SmartHomeAddEleActivity.class);
        ((GridView) add.findViewById(R.id.addele_RM2_gridview)).getChildAt(1).performClick();
        SmartHomeAddBLInfraredRemoteActivity remote = Robolectric.buildActivity(SmartHomeAddBLInfraredRemoteActivity.class,
                shadowOf(add).getNextStartedActivity()).setup().get();
        // The mode picker is a popup window, and the list item at position mode is clicked: the
        // tests below use 0 for cloud matching, 1 for learning and 2 for a custom panel.
        remote.findViewById(R.id.equipment_analysis_selectele).performClick();
        ((ListView) shadowOf(remote.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview))
                .performItemClick(null, mode, mode);
        ((EditText) remote.findViewById(R.id.equipment_Name)).setText(name);
        remote.findViewById(R.id.btn_equipment_up).performClick();
        // A null class means the save shows a dialog instead of starting a screen, as in cloud
        // matching.
        if (next == null) {
            return null;
        }
        // The next screen must be of the expected class before it is built.
        Intent i = shadowOf(remote).getNextStartedActivity();
        assertEquals(next.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(next, i).setup().get();
    }

    @Test
    public void learningRemoteIsAddedThoughTheSdkRefusesToLearn() throws Exception {
        JSONObject rm2 = rm2("b4:43:0d:00:00:01", "客厅转发器");
        SmartHomeAddBLInfraredEStudyActivity study = addRemote(1, "卧室空调", SmartHomeAddBLInfraredEStudyActivity.class);
        study.findViewById(R.id.button1).performClick(); // learn, off the UI thread
        // Learning fails with this toast, leaving button1 without a code.
        awaitToast("未知错误，请稍后再试");
        study.findViewById(R.id.right_Button).performClick(); // 保存
        await(study::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        JSONObject row = account.devices.get(0);
        // The server row keeps the name, equtype "31", real type "2h" and the RM2's guid, which
        // links the remote to its transponder.
        assertEquals("卧室空调|31|2h|" + rm2.getString("num_infrared_trans_guid"), row.getString("vc2_dev_name") + "|"
                + row.getString("vc2_equtype_code") + "|" + row.getString("vc2_real_equtype_code") + "|" + row.getString("num_infrared_trans_guid"));
        // The refused learn still stores button1, with an empty code.
        assertEquals("", new JSONObject(row.getString("vc2_addequ_cmd")).getString("button1"));
        // Locally, the remote is found by the RM2's guid and carries the RM2's device code.
        ElectricBean local = DBUtil.getInstance(study).queryEqusByInfraredGuie(rm2.getString("num_infrared_trans_guid")).get(0);
        assertEquals("卧室空调|b4:43:0d:00:00:01", local.vc2_dev_name + "|" + local.vc2_dev_code);
    }

    @Test
    public void customPanelKeepsItsKeysThoughTheSdkRefusesToLearn() throws Exception {
        rm2("b4:43:0d:00:00:01", "客厅转发器");
        SmartHomeAddBLInfrarareIntelligentCustomActivity panel = addRemote(2, "电视", SmartHomeAddBLInfrarareIntelligentCustomActivity.class);
        GridView keys = panel.findViewById(R.id.common_gridview_bliic_layout);
        keys.performItemClick(null, 0, 0); // the add cell
        // The name dialog adds a key at position 0, ahead of the add cell.
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.shaddbliicedittext)).setText("开机");
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Two items: the new key and the add cell.
        await(() -> keys.getAdapter().getCount() == 2);
        keys.performItemClick(null, 0, 0); // learn 开机, off the UI thread
        awaitToast("未知错误，请稍后再试");
        panel.findViewById(R.id.right_Button).performClick();
        await(panel::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The key is saved under button0 with its name and an empty code.
        assertEquals("[{\"button0\":\"\",\"name\":\"开机\"}]", account.devices.get(0).getString("vc2_addequ_cmd"));
    }

    @Test
    public void cloudMatchingGetsNoLearnedCodeFromTheRefusingSdk() throws Exception {
        rm2("b4:43:0d:00:00:01", "客厅转发器");
        addRemote(0, "云空调", null);
        CommonSHABLADialog match = (CommonSHABLADialog) ShadowDialog.getLatestDialog();
        // The real sleep lets the background study call finish before the looper is advanced.
        Thread.sleep(300); // the study call, refused
        // The dialog must still be showing after 31 seconds of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31)); // no polling for a learned code
        assertTrue(match.isShowing());
        assertEquals(View.GONE, match.findViewById(R.id.linyout).getVisibility()); // no models to pick
        TextView failed = match.findViewById(R.id.progressbar_text_biaoti);
        assertEquals("获取数据失败！", failed.getText().toString());
        // Only the failure text and the clean button remain; clicking the button closes the
        // dialog.
        assertTrue(failed.isShown() && match.findViewById(R.id.clean_button).isShown());
        match.findViewById(R.id.clean_button).performClick();
        assertTrue(!match.isShowing());
    }

    @Test
    public void cloudAirConditionerReadsItsCodeSetAndMeetsTheSdkRefusal() throws Exception {
        JSONObject rm2 = rm2("b4:43:0d:00:00:01", "客厅转发器");
        // The remote's command names a code set whose download URL is on the test server.
        remote(rm2, "30", "客厅空调", new JSONObject().put("name", "cool1").put("download_url", broadLinkUrl() + "/cloudac/cool1.gz").toString());
        SmartHomeAddBLInfraredECloudAirConActivity ac = open(openList(), "客厅空调", SmartHomeAddBLInfraredECloudAirConActivity.class);
        // Opening the cloud AC fetched the RM2's library, named by the type 10002 that rm2() puts
        // into its pairing data.
        assertTrue(parseLibrary("10002.bl").exists());
        await(() -> "未获取到电器状态，请点击刷新重试。".equals(ShadowToast.getTextOfLatestToast()));
        ac.findViewById(R.id.button1).performClick(); // on, at the middle of the set's 16-30 °C
        // (16 + 30) / 2 gives 23, and the display changes before the control fails.
        assertEquals("23", ((TextView) ac.findViewById(R.id.temperature_text)).getText().toString());
        await(() -> "控制失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}

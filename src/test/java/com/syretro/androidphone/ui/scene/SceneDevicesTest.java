/*
 * Robolectric tests that drive the scene editing screens against the server and local database
 * that SceneTestBase provides. Each test creates devices on the server, opens the scene list,
 * creates a scene named 回家 through cloud call 4226 and then edits that scene's devices. Checking a
 * row, or opening a device panel and pressing its right button, is expected to write a device flag
 * and a JSON command string into the server's record of that device in the scene, which inScene
 * reads back. Steps that save use await before their assertions, so nothing is read before the
 * save lands.
 */
package com.syretro.androidphone.ui.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.net.model.EditModeEleBean;
import com.syretro.net.model.HotWaterStatus;
import com.syretro.net.model.ModeBean;
import com.syretro.net.model.ModeEle;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SceneDevicesTest extends SceneTestBase {

    @Test
    public void devicesAreAddedGivenAStateAndRemoved() throws Exception {
        JSONObject lamp = server.devices.addDevice(account, "12345678", "01", "01", "ff", "0", "台灯");
        JSONObject light = server.devices.addDevice(account, "33445566", "04", "03", "03", "1", "客厅灯");
        openList();
        // The new scene's guid comes back in the ModeBean that the cloud call returns, and every
        // later check and local database query is keyed by it.
        String guid = ((ModeBean) cloud(4226, "vc2ModelName", "回家", "vc2ImgType", "1")).num_model_guid;
        View list = editDevices("回家").findViewById(R.id.common_sub_ListView);
        // The last argument to check goes 1 then 2 as the two devices are added, and back to 1
        // when the light is checked again; the null from inScene(light) below confirms that the
        // light was removed.
        check(list, "台灯", guid, 1);
        check(list, "客厅灯", guid, 2);
        row(list, "台灯").findViewById(R.id.common_open_RadioButton).performClick();
        // The open button's effect is awaited through the local database row, whose num_status
        // must read 01 before the server's vc2_dev_flag is checked.
        await(() -> "01".equals(DBUtil.getInstance(list.getContext()).queryModesToEqus(guid).get(0).num_status));
        assertEquals("01", inScene(lamp).getString("vc2_dev_flag"));
        check(list, "客厅灯", guid, 1);
        assertNull(inScene(light));
        // After the removal, the first local row must still be the lamp and carry the same
        // num_model2dev_guid the server holds, so the local copy and the server agree on which
        // device stayed.
        ModeEle kept = DBUtil.getInstance(list.getContext()).queryModesToEqus(guid).get(0);
        assertEquals("台灯/" + inScene(lamp).getString("num_model2dev_guid"), kept.vc2_dev_name + "/" + kept.num_model2dev_guid);
    }

    @Test
    public void theAcAndWaterHeaterPanelsSetWhatTheSceneGivesThem() throws Exception {
        JSONObject ac = server.devices.addDevice(account, "55667788", "02", "05", "05", "1", "空调");
        JSONObject heater = server.devices.addDevice(account, "66778899", "02", "11", "11", "1", "热水器");
        openList();
        String guid = ((ModeBean) cloud(4226, "vc2ModelName", "回家", "vc2ImgType", "1")).num_model_guid;
        SmartHomeMenuItem_EditModeEle edit = editDevices("回家");
        View list = edit.findViewById(R.id.common_sub_ListView);
        check(list, "空调", guid, 1);
        row(list, "空调").performClick();
        SmartHomeMenuItem_SceneControlAirconditionPanel air = next(edit, SmartHomeMenuItem_SceneControlAirconditionPanel.class);
        // The switch is clicked only when it is unchecked, so the air conditioner ends up on
        // whatever state the panel opened in.
        if (!((CheckBox) air.findViewById(R.id.smartele_aircondition_switch_open)).isChecked()) {
            air.findViewById(R.id.smartele_aircondition_switch_open).performClick();
        }
        // Two presses of the add button are expected to yield a setTemp of 28, saved with mode 1
        // and wind 1 in the command JSON.
        air.findViewById(R.id.aircondition_settemp_add).performClick();
        air.findViewById(R.id.aircondition_settemp_add).performClick();
        air.findViewById(R.id.right_Button).performClick();
        // Pressing right_Button saves and closes the panel, and waiting for isFinishing keeps the
        // server read below from running before the save.
        await(air::isFinishing);
        assertEquals("01", inScene(ac).getString("vc2_dev_flag"));
        JSONObject cmd = new JSONObject(inScene(ac).getString("vc2_smartequ_modecmd"));
        assertEquals("28/1/1", cmd.getString("setTemp") + "/" + cmd.getString("mode") + "/" + cmd.getString("wind"));

        check(list, "热水器", guid, 2);
        // The water heater panel is opened directly rather than from the list. It gets an
        // EditModeEleBean that carries the scene guid, the num_model2dev_guid the server assigned
        // when the heater was checked, and the heater's node id.
        EditModeEleBean bean = new EditModeEleBean();
        bean.num_model_guid = guid;
        bean.num_model2dev_guid = inScene(heater).getString("num_model2dev_guid");
        bean.vc2_nodeid = heater.getString("vc2_nodeid");
        SmartHomeMenuItem_SceneControlWaterHeaterPanel water = Robolectric.buildActivity(
                SmartHomeMenuItem_SceneControlWaterHeaterPanel.class, new Intent().putExtra("isWhere", "addedit")
                        .putExtra("sceneBean", bean)).setup().get();
        water.findViewById(R.id.aircondition_settemp_add).performClick(); // refused while off
        // Once the heater is switched on, one press of add is expected to store setTemp 35 as its
        // only command field.
        water.findViewById(R.id.smartele_waterheater_switch_open).performClick();
        water.findViewById(R.id.aircondition_settemp_add).performClick();
        water.findViewById(R.id.right_Button).performClick();
        await(water::isFinishing);
        assertEquals("01", inScene(heater).getString("vc2_dev_flag"));
        assertEquals("{\"setTemp\":\"35\"}", inScene(heater).getString("vc2_smartequ_modecmd"));
    }

    @Test
    public void aDuyaCurtainsPositionIsSetAndShownReadOnlyFromTheDetail() throws Exception {
        JSONObject curtain = server.devices.addDevice(account, "b4430d000002", "06", "06", "36", "0", "杜亚窗帘");
        openList();
        String guid = ((ModeBean) cloud(4226, "vc2ModelName", "回家", "vc2ImgType", "1")).num_model_guid;
        SmartHomeMenuItem_EditModeEle edit = editDevices("回家");
        View list = edit.findViewById(R.id.common_sub_ListView);
        check(list, "杜亚窗帘", guid, 1);
        row(list, "杜亚窗帘").performClick();
        SmartHomeSceneControlCurtainPanel panel = next(edit, SmartHomeSceneControlCurtainPanel.class);
        ((SeekBar) panel.findViewById(R.id.curtain_seekBar)).setProgress(6);
        panel.findViewById(R.id.right_Button).performClick();
        await(panel::isFinishing);
        assertEquals("{\"setValue\":\"60\"}", inScene(curtain).getString("vc2_smartequ_modecmd"));

        // The scene detail screen is opened by guid and name, and clicking its curtain row starts
        // the curtain panel with whatever extras the detail chooses.
        SmartHomeMenuItem_SceneModeDetail detail = Robolectric.buildActivity(SmartHomeMenuItem_SceneModeDetail.class,
                new Intent().putExtra("SCENE_GUID", guid).putExtra("SCENE_NAME", "回家")).setup().get();
        row(detail.findViewById(R.id.common_sub_ListView), "杜亚窗帘").performClick();
        // The panel is built from the intent that the detail started, so it sees exactly those
        // extras, and window focus is delivered before the checks.
        SmartHomeSceneControlCurtainPanel shown = Robolectric.buildActivity(SmartHomeSceneControlCurtainPanel.class,
                shadowOf(detail).getNextStartedActivity()).setup().windowFocusChanged(true).get();
        // A hidden seek bar marks the panel as read only, and the curtain image must be the
        // curtain_60 drawable, matching the stored value 60.
        assertEquals(View.GONE, shown.findViewById(R.id.seekbar_layout).getVisibility());
        assertEquals(R.drawable.curtain_60,
                shadowOf(shown.findViewById(R.id.curtaincontrol_imageview).getBackground()).getCreatedFromResId());
    }

    @Test
    public void theWaterHeaterPanelShowsTheSetTemperatureItIsGiven() throws Exception {
        // A HotWaterStatus with openFlag 01 and set_temp 55 is handed over in the reachScene mode,
        // where the panel must show 55 and hide its save button.
        HotWaterStatus status = new HotWaterStatus();
        status.openFlag = "01";
        status.set_temp = "55";
        SmartHomeMenuItem_SceneControlWaterHeaterPanel water = Robolectric.buildActivity(
                SmartHomeMenuItem_SceneControlWaterHeaterPanel.class, new Intent().putExtra("isWhere", "reachScene")
                        .putExtra("reachScene", status)).setup().get();
        assertEquals("55", ((TextView) water.findViewById(R.id.smartelectric_waterheater_settemp)).getText().toString());
        assertEquals(View.GONE, water.findViewById(R.id.right_Button).getVisibility());
    }
}

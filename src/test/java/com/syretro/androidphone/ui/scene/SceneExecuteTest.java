/*
 * Runs a scene from the switch button in its list row and checks the execution dialog. In the
 * first test the scene has two devices, one set to open and one to close. The dialog must end with
 * its button reading 确定, a title counting two devices and every row marked successful, and the
 * server's device states must change. A scene with no devices shows an error message instead.
 */
package com.syretro.androidphone.ui.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.net.model.ModeBean;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SceneExecuteTest extends SceneTestBase {

    /**
     * Presses the switch button in the named scene's row and returns the dialog this opens, taken
     * as the latest one shown.
     */
    private Dialog run(SmartHomeMenuItem_Scene scenes, String scene) {
        row(scenes.findViewById(R.id.sceneControl_ListView), scene).findViewById(R.id.switcher_Button).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aSceneRunsItsDevicesOneByOneOnTheCloud() throws Exception {
        JSONObject lamp = server.devices.addDevice(account, "12345678", "01", "01", "ff", "0", "台灯");
        JSONObject light = server.devices.addDevice(account, "33445566", "04", "03", "03", "1", "客厅灯");
        // The light starts on, so finding it off afterwards proves that the close command was sent
        // and did not just default.
        server.devices.stateOf(light).put("on", true);
        openList();
        String guid = ((ModeBean) cloud(4226, "vc2ModelName", "回家", "vc2ImgType", "1")).num_model_guid;
        cloud(4240, "numModelGuid", guid, "numUser2ctrl2devGuid", lamp.getString("num_user2ctrl2dev_guid"), "openFlag", "01");
        // Both requests put a device into the scene with an open flag: 01 for the lamp and 00 for
        // the light.
        cloud(65858, "numModelGuid", guid, "numUser2ctrl2devGuid", light.getString("num_user2ctrl2dev_guid"), "openFlag", "00");
        Dialog dialog = run(openScenes(), "回家");
        Button done = dialog.findViewById(R.id.excutemode_button);
        // The button text changes to 确定 when execution ends, so waiting on it keeps the assertions
        // from racing the per-device sends.
        await(() -> "确定".equals(done.getText().toString()));
        assertEquals("回家(2)", ((TextView) dialog.findViewById(R.id.common_title_TextView)).getText().toString());
        assertTrue(server.devices.stateOf(lamp).getBoolean("on"));
        assertFalse(server.devices.stateOf(light).getBoolean("on"));
        ListView rows = dialog.findViewById(R.id.excutmode_ListView);
        // Rows follow the order in which the devices were added, so row 1 is the light, shown as
        // closed.
        assertEquals(2, rows.getChildCount());
        for (int i = 0; i < 2; i++) {
            ImageView status = rows.getChildAt(i).findViewById(R.id.excute_modestatus);
            assertEquals(R.drawable.mode_excute_success, shadowOf(status.getDrawable()).getCreatedFromResId());
        }
        assertEquals("客厅灯 关闭", ((TextView) rows.getChildAt(1).findViewById(R.id.mode_excute_elename)).getText() + " "
                + ((TextView) rows.getChildAt(1).findViewById(R.id.mode_excute_elestatus)).getText());
    }

    @Test
    public void aSceneWithoutDevicesSaysSo() throws Exception {
        openList();
        cloud(4226, "vc2ModelName", "空场景", "vc2ImgType", "1");
        Dialog dialog = run(openScenes(), "空场景");
        TextView error = dialog.findViewById(R.id.errormessoge);
        // The error view is shown only after the scene's devices have been looked up, so the test
        // waits for its visibility.
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("此场景没有可执行的电器，请在场景里添加电器", error.getText().toString());
    }
}

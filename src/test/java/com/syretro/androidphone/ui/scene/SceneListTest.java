/*
 * Covers the scene list screen: fetching scenes from the server, deleting one in edit mode, adding
 * a scene with a name and an icon, then renaming it and changing its icon, and opening a scene's
 * detail with its device state. Scenes are created either through cloud or through the add screen.
 * Each change is checked where it applies: in the list rows, in the local database through
 * DBUtil.queryModes, and in the server's account.modes.
 */
package com.syretro.androidphone.ui.scene;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.util.EleIconUtil;
import com.syretro.net.model.ModeBean;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SceneListTest extends SceneTestBase {

    @Test
    public void scenesAreFetchedAndOneIsDeleted() throws Exception {
        openList();
        // The scenes are made as another phone would make them, so the list shows them only after
        // openScenes pulls it down to refresh.
        cloud(4226, "vc2ModelName", "回家", "vc2ImgType", "1");
        cloud(4226, "vc2ModelName", "离家", "vc2ImgType", "2");
        SmartHomeMenuItem_Scene scenes = openScenes();
        View list = scenes.findViewById(R.id.sceneControl_ListView);
        // titles joins the row titles in list order, so this also checks that the order follows
        // creation.
        assertEquals("回家,离家", titles(list));
        // The title shows the scene count in brackets; two scenes give 场景模式(2).
        assertEquals("场景模式(2)", ((TextView) scenes.findViewById(R.id.common_title_TextView)).getText().toString());

        // The right button turns on edit mode. Idling the main looper lets the rows rebind before
        // the top-right image of a row is tapped.
        scenes.findViewById(R.id.right_Button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(list, "回家").findViewById(R.id.right_top_ImageView).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 删除
        await(() -> titles(list).equals("离家"));
        // After the delete, the list, the local database and the server each hold only 离家.
        assertEquals(1, DBUtil.getInstance(scenes).queryModes().size());
        assertEquals("离家", account.modes.get(0).getString("vc2_model_name"));
        assertEquals(1, account.modes.size());
    }

    @Test
    public void aSceneIsAddedWithNameAndIconThenRenamedAndGivenAnotherIcon() throws Exception {
        openList();
        SmartHomeMenuItem_Scene scenes = openScenes();
        View list = scenes.findViewById(R.id.sceneControl_ListView);
        list.findViewById(R.id.common_item_addimg).performClick();
        SmartHomeMenuItem_AddSceneControl add = next(scenes, SmartHomeMenuItem_AddSceneControl.class);
        // Saving with an empty name is refused with a toast, and the screen stays open for the
        // name to be typed.
        add.findViewById(R.id.save_edit_Button).performClick(); // no name yet
        assertEquals("请填写模式名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.scene_name_EditText)).setText("观影");
        add.findViewById(R.id.select_icon_ImageView).performClick();
        // The icon picker is a popup window, reached through the application's latest popup. Grid
        // position 2 is saved as vc2_img_type 2.
        GridView icons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.icon_GridView);
        icons.performItemClick(null, 2, 2);
        add.findViewById(R.id.save_edit_Button).performClick();
        await(() -> add.isFinishing());
        // Saving a new scene goes straight to its device screen, with SCENE_GUID set to the
        // num_model_guid the server created.
        SmartHomeMenuItem_EditModeEle devices = next(add, SmartHomeMenuItem_EditModeEle.class);
        JSONObject made = account.modes.get(0);
        assertEquals("观影/2", made.getString("vc2_model_name") + "/" + made.getString("vc2_img_type"));
        assertEquals(made.getString("num_model_guid"), devices.getIntent().getStringExtra("SCENE_GUID"));

        // A fresh list is opened and put into edit mode, where tapping a row opens the same add
        // screen prefilled with the scene's name.
        scenes = openScenes();
        View list2 = scenes.findViewById(R.id.sceneControl_ListView);
        scenes.findViewById(R.id.right_Button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(list2, "观影").performClick();
        SmartHomeMenuItem_AddSceneControl edit = next(scenes, SmartHomeMenuItem_AddSceneControl.class);
        assertEquals("观影", ((EditText) edit.findViewById(R.id.scene_name_EditText)).getText().toString());
        ((EditText) edit.findViewById(R.id.scene_name_EditText)).setText("影院");
        edit.findViewById(R.id.select_icon_ImageView).performClick();
        ((GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.icon_GridView))
                .performItemClick(null, 4, 4);
        // On the edit screen right_Button saves and closes, whereas save_edit_Button is what
        // editDevices uses to move on to the devices. Grid position 4 becomes image type 4.
        edit.findViewById(R.id.right_Button).performClick();
        await(() -> edit.isFinishing());
        assertEquals("影院/4", made.getString("vc2_model_name") + "/" + made.getString("vc2_img_type"));
        ModeBean local = DBUtil.getInstance(edit).queryModes().get(0);
        // The rename must reach the local database as well as the server row.
        assertEquals("影院/4", local.vc2_model_name + "/" + local.vc2_img_type);
    }

    @Test
    public void aRowOpensTheScenesDevicesWithTheirState() throws Exception {
        JSONObject lamp = server.devices.addDevice(account, "12345678", "01", "01", "ff", "0", "台灯");
        openList();
        ModeBean scene = (ModeBean) cloud(4226, "vc2ModelName", "回家", "vc2ImgType", "1");
        // The lamp goes into the scene with openFlag 01. Its detail row must read 开启 and show the
        // icon that EleIconUtil.getEleSelect gives for 01.
        cloud(4240, "numModelGuid", scene.num_model_guid, "numUser2ctrl2devGuid", lamp.getString("num_user2ctrl2dev_guid"),
                "numIsintelligent", "0", "vc2Nodeid", lamp.getString("vc2_nodeid"), "openFlag", "01");
        SmartHomeMenuItem_Scene scenes = openScenes();
        row(scenes.findViewById(R.id.sceneControl_ListView), "回家").performClick();
        SmartHomeMenuItem_SceneModeDetail detail = next(scenes, SmartHomeMenuItem_SceneModeDetail.class);
        assertEquals("回家", ((TextView) detail.findViewById(R.id.common_title_TextView)).getText().toString());
        View lampRow = row(detail.findViewById(R.id.common_sub_ListView), "台灯");
        assertEquals("开启", ((TextView) lampRow.findViewById(R.id.stute_TextView)).getText().toString());
        assertEquals(EleIconUtil.getInstance().getEleSelect("01"), shadowOf(((ImageView) lampRow
                .findViewById(R.id.eletric_icon_ImageView)).getDrawable()).getCreatedFromResId());
    }
}

/*
 * Follows one RM2 with two remotes through the list's transponder side. Tapping the RM2 in normal
 * mode opens its remote list, and in edit mode its edit screen. A rename must reach both the
 * server row and the local DB, and the delete prompt names every remote, so confirming removes the
 * RM2 and its remotes from both. The three screens come from the same list one after another, so
 * edit mode stays on after the first switch.
 */
package com.syretro.androidphone.ui.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.db.DBUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** An RM2 from the list's transponder side: its remotes listed, renamed, deleted with its remotes. */
public class BroadLinkRm2Test extends BroadLinkTestBase {

    /**
     * Taps the first transponder cell and returns the intent it tried to start, so the caller can
     * build the screen it expects.
     */
    private static Intent tapRm2(SmartHomeEquControlListAcitvity list) {
        GridView grid = list.findViewById(R.id.common_gridview_infared_layout);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void rm2ListsItsRemotesIsRenamedAndDeletedWithThem() throws Exception {
        JSONObject rm2 = rm2("b4:43:0d:00:00:01", "客厅转发器");
        // The remotes are added in this order, which both the remote list and the delete prompt
        // keep.
        remote(rm2, "31", "卧室空调", "{\"button1\":\"\"}");
        remote(rm2, "00", "电视", "[]");
        SmartHomeEquControlListAcitvity list = openList();
        // Flips to the transponder grid so that the RM2 can be tapped.
        list.findViewById(R.id.swap_Button).performClick();
        SmartHomeSearchInfraredActivity search = Robolectric.buildActivity(SmartHomeSearchInfraredActivity.class, tapRm2(list)).setup().get();
        ListView remotes = search.findViewById(R.id.infared_search_list);
        // Both remotes are listed, in the order they were added.
        assertEquals(2, remotes.getCount());
        assertEquals("电视", ((TextView) remotes.getChildAt(1).findViewById(R.id.infrared_search_name)).getText().toString());

        // From here on, tapping the RM2 opens the edit screen instead of the remote list.
        list.findViewById(R.id.right_Button).performClick(); // edit mode
        SmartHomeEditInfraredActivity edit = Robolectric.buildActivity(SmartHomeEditInfraredActivity.class, tapRm2(list)).setup().get();
        ((EditText) edit.findViewById(R.id.smarthome_infared_edit_name)).setText("书房转发器");
        edit.findViewById(R.id.right_Button).performClick();
        await(edit::isFinishing);
        assertEquals("设备修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("书房转发器", rm2.getString("vc2_dev_name"));
        assertEquals("书房转发器", DBUtil.getInstance(edit).queryInfraredTrans().get(0).vc2_dev_name);

        // A second edit screen from the same list, still in edit mode, is used for the delete.
        SmartHomeEditInfraredActivity delete = Robolectric.buildActivity(SmartHomeEditInfraredActivity.class, tapRm2(list)).setup().get();
        delete.findViewById(R.id.delete_infared).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The prompt names each remote, joined by 、.
        assertEquals("此设备下包含 卧室空调、电视，您若执行删除将同时删除这些控制器，您确定要删除吗？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(delete::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Server and local DB both end empty, because the remotes go with the RM2.
        assertEquals(0, account.transponders.size() + account.devices.size());
        assertEquals(0, DBUtil.getInstance(delete).queryInfraredTrans().size() + DBUtil.getInstance(delete).queryEqus().size());
    }
}

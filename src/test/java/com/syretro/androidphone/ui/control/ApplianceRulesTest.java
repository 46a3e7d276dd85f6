/*
 * Covers the rules that refuse an appliance before anything is saved. A gateway appliance needs a
 * bound gateway, a code of the wrong length is flagged on the form with no dialog, and a code
 * changed after a passed check is not saved, so the server ends up with no device. The forms are
 * built directly with Robolectric, skipping the list, because no list state is needed.
 */
package com.syretro.androidphone.ui.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.ui.mysetting.BindGatewayUpgradeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ApplianceRulesTest extends ControlTestBase {

    @Test
    public void gatewayAppliancesAskForAGatewayFirst() throws Exception {
        // With no gateway on the account, tapping a gateway-type cell shows the bind prompt
        // instead of opening the form.
        account.gateway = null;
        SmartHomeAddEleActivity add = tap(openList(), "添加电器", SmartHomeAddEleActivity.class);
        ((GridView) add.findViewById(R.id.addele_purifier_gridview)).getChildAt(0).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还没有绑定网关，请点击“绑定”按钮绑定网关。", shadowOf(prompt).getMessage().toString());
        // The negative button is the one that binds, so the next started activity must be the
        // gateway binding screen.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 绑定
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BindGatewayUpgradeActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCodeOfAnotherLengthIsRefusedWithoutAskingTheCloud() throws Exception {
        SmartHomeAddEleControlActivity form = Robolectric.buildActivity(SmartHomeAddEleControlActivity.class).setup().get();
        EditText code = form.findViewById(R.id.ele_mark_layout).findViewById(R.id.common_name_EditText);
        code.requestFocus();
        // Ten digits instead of the eight used by the accepted codes, so the form rejects it
        // locally.
        code.setText("1234567890");
        form.findViewById(R.id.ele_name_layout).findViewById(R.id.common_name_EditText).requestFocus();
        // No dialog appears; the mark next to the code field becomes visible instead.
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ele_mark_verification_ImageView).getVisibility());
        form.findViewById(R.id.right_Button).performClick();
        assertEquals("请填写正确电器标识", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCodeEditedAfterItsCheckIsCheckedAgainBeforeItIsSaved() throws Exception {
        server.devices.addFactoryCode("87654321", "01", "01", "0");
        server.devices.addFactoryCode("12345678", "04", "03", "1");
        // The account is logged in before this form is built, unlike in the length test above,
        // because this code is checked against the server.
        login();
        SmartHomeAddEleControlActivity form = Robolectric.buildActivity(SmartHomeAddEleControlActivity.class).setup().get();
        EditText code = form.findViewById(R.id.ele_mark_layout).findViewById(R.id.common_name_EditText);
        EditText name = form.findViewById(R.id.ele_name_layout).findViewById(R.id.common_name_EditText);
        code.requestFocus();
        code.setText("87654321");
        name.requestFocus();
        // The first code passes and fills in the name.
        await(() -> name.getText().length() > 0 && quiet());
        code.requestFocus();
        // Focus stays on the code field, so no check runs on blur; the save must notice that the
        // code no longer matches the one that was checked.
        code.setText("12345678"); // saved without leaving the field
        form.findViewById(R.id.right_Button).performClick();
        await(ControlTestBase::quiet);
        // Nothing reaches the account, even though both codes are known to the server.
        assertEquals(0, account.devices.size());
    }
}

/*
 * Robolectric test of the customer-number screens for a logged-in account that starts with two
 * numbers, 0101 selected and 0102 not. One test switches the selection, deletes a number in edit
 * mode and adds one through the binding screen. It checks both the server-side account state and
 * the list the screen shows, stopping the list screen while the binding screen runs and resuming
 * it afterwards.
 */
package com.syretro.androidphone.ui.mysetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.widgets.WheelView;
import com.syretro.net.model.UserInfoBean;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountNumberTest extends CloudScreenTest {

	@Override
	protected void setUpAccount() throws Exception {
		// Both numbers share one owner name; only 0101 carries num_isselected "1", so selected()
		// starts out returning 0101.
		account.consNos.add(new JSONObject().put("cons_no", "0101").put("cons_name", "张三")
				.put("num_isselected", "1").put("ts_flag", "0").put("elec_addr", "一号楼"));
		account.consNos.add(new JSONObject().put("cons_no", "0102").put("cons_name", "张三")
				.put("num_isselected", "0").put("ts_flag", "0").put("elec_addr", "二号楼"));
	}

	private static View row(Activity a, int position) {
		ListView list = (ListView) a.findViewById(R.id.bind_accountNumber_list);
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Reads the server's copy of the account, not the screen: returns the cons_no of the first row
	 * flagged "1", or null when none is.
	 */
	private String selected() throws Exception {
		for (JSONObject row : account.consNos) {
			if ("1".equals(row.getString("num_isselected"))) {
				return row.getString("cons_no");
			}
		}
		return null;
	}

	@Test
	public void numbersAreSwitchedUnboundAndAdded() throws Exception {
		ActivityController<AccountNumberActivity> controller = Robolectric.buildActivity(AccountNumberActivity.class).setup();
		Activity screen = controller.get();
		assertEquals("0102", ((TextView) row(screen, 1).findViewById(R.id.accountNum)).getText().toString());
		// Ticking row 1's checkbox asks the server to make 0102 the selected number.
		row(screen, 1).findViewById(R.id.bindaccountnum_checkBox).performClick();
		awaitToast("切换客户编号成功。");
		assertEquals("0102", selected());

		// The title bar's right button turns on edit mode, which is what makes each row's delete
		// button visible.
		screen.findViewById(R.id.right_Button).performClick();
		View delete = row(screen, 0).findViewById(R.id.consnum_delete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// 列表由网络线程替换后才让主线程布局（适配器直接读取UserInfoBean中的列表）
		for (int i = 0; i < 500 && UserInfoBean.getInstance().getUserConsNoList().size() > 1; i++) {
			Thread.sleep(20);
		}
		awaitToast("删除客户编号成功。");
		// 0101 is gone both on the server and in the screen's list, leaving only 0102.
		assertEquals(1, account.consNos.size());
		assertEquals(1, ((ListView) screen.findViewById(R.id.bind_accountNumber_list)).getAdapter().getCount());

		screen.findViewById(R.id.bindaccountnum_add).performClick();
		// Stopping the list screen, as if the binding screen covered it, lets restart().resume()
		// below run its return path.
		controller.pause().stop();
		Activity bind = Robolectric.buildActivity(BindAccountNumberActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		((WheelView) bind.findViewById(R.id.bind_province_view)).setCurrentItem(2);
		((WheelView) bind.findViewById(R.id.bind_city_view)).setCurrentItem(1);
		// Wheel positions 2 and 1 select 河北省 and 唐山市, shown joined by a hyphen.
		assertEquals("河北省-唐山市", ((TextView) bind.findViewById(R.id.select_city)).getText().toString());
		EditText number = (EditText) bind.findViewById(R.id.bind_account_num);
		number.setText("0102");
		bind.findViewById(R.id.right_Button).performClick();
		// 0102 is already bound, so the refusal toast is read at once, without waiting.
		assertEquals("客户编号已添加", ShadowToast.getTextOfLatestToast());
		number.setText("0201");
		bind.findViewById(R.id.right_Button).performClick();
		awaitToast("添加客户编号成功。");
		assertTrue(bind.isFinishing());
		// After the deletion the server list holds 0102 at index 0, so the new number is appended
		// at index 1 with the chosen area's address and area path.
		JSONObject added = account.consNos.get(1);
		assertEquals("0201 河北省-唐山市 130200", added.getString("cons_no") + " " + added.getString("elec_addr") + " " + added.getString("area_path"));

		controller.restart().resume();
		// Back on the list screen, row 1 shows the new number.
		assertEquals("0201", ((TextView) row(screen, 1).findViewById(R.id.accountNum)).getText().toString());
	}
}

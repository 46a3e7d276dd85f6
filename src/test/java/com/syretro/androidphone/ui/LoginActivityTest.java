/*
 * Drives the login screen against the server's account. A first login must copy the account's
 * devices, transponders, modes, tasks and addresses into the local tables and make it the current
 * user; a known account must take the typed password. The saved accounts list must let the user
 * pick one or forget one with its devices, and empty fields or a wrong password must be refused
 * without storing anything.
 */
package com.syretro.androidphone.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syretro.androidphone.R;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.db.SQLHelper;
import com.syretro.net.model.UserInfoBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LoginActivityTest extends ScreenTestBase {

	private static EditText field(Activity a, int id) {
		return (EditText) a.findViewById(id);
	}

	/** A row with every key the login reads, each holding its own name, then the given pairs. */
	private static JSONObject row(String keys, String... pairs) throws Exception {
		JSONObject row = new JSONObject();
		for (String key : keys.split(" ")) {
			row.put(key, key);
		}
		for (int i = 0; i < pairs.length; i += 2) {
			row.put(pairs[i], pairs[i + 1]);
		}
		return row;
	}

	/**
	 * Table type 2 is userinfo; current records whether the row is the logged-in user.
	 */
	private static void saveUser(String name, String password, String guid, String current) {
		ContentValues user = new ContentValues();
		user.put("name", name);
		user.put("password", password);
		user.put("num_user_guid", guid);
		user.put("current", current);
		DBUtil.getInstance(RuntimeEnvironment.getApplication()).insertDataNoSynCode(user, 2);
	}

	private static int count(String sql) {
		// Opens a new helper and readable database on each call and closes the cursor after
		// counting.
		Cursor c = new SQLHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void registeredAccountFirstLoginFillsTheTables() throws Exception {
		account.devices.add(row("num_user_guid vc2_user_account vc2_dev_code vc2_nodeid vc2_dev_name vc2_dev_flag num_status"
				+ " num_isintelligent vc2_equtype_code vc2_smartequ_statuscmd vc2_agree_version vc2_real_equtype_code"
				+ " vc2_real_equbrand vc2_addequ_cmd", "num_user2ctrl2dev_guid", "701"));
		account.transponders.add(row("num_user_guid vc2_dev_name num_status vc2_real_equtype_code vc2_real_equbrand vc2_addequ_cmd",
				"num_infrared_trans_guid", "801", "vc2_dev_code", "IR01")
				.put("infraredcontrols", new JSONArray().put(new JSONObject().put("num_infrared_control_guid", "701"))));
		account.modes.add(row("num_user2ctrl2dev_guid vc2_dev_name vc2_equtype_code vc2_dev_flag num_model_guid"
				+ " num_model2dev_guid vc2_img_type vc2_model_name vc2_smartequ_modecmd"));
		account.tasks.add(row("num_task_guid vc2_task_type num_devormodel_guid vc2_nodeid vc2_task_active num_once"
				+ " vc2_task_cycle vc2_task_time num_status vc2_rmk vc2_datestamp vc2_smartequ_taskcmd num_issms"));
		account.addresses.add(new JSONObject().put("address_type", "2").put("address", "http://bills/"));
		account.remainElec = "36.50";
		account.availableDays = "12";

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.right_Button).performClick();
		// The register screen is opened for a result, which the test then answers itself.
		Intent register = shadowOf(login).getNextStartedActivityForResult().intent;
		assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
		Bundle registered = new Bundle();
		registered.putString("name", account.username);
		registered.putString("pd", "secret1");
		// The result carries the new name and password in a bundle under "register", and they are
		// copied into the two fields.
		shadowOf(login).receiveResult(register, Activity.RESULT_OK, new Intent().putExtra("register", registered));
		assertEquals(account.username, field(login, R.id.username_edittext).getText().toString());
		assertEquals("secret1", field(login, R.id.pasword_edittext).getText().toString());

		login.findViewById(R.id.login_button).performClick();
		await(login::isFinishing);
		// queryCurrentName returns the current user's name then password.
		assertArrayEquals(new String[] { account.username, "secret1" },
				DBUtil.getInstance(login).queryCurrentName());
		// The address of type 2 is stored as the user's num_bills.
		assertEquals(1, count("select * from userinfo where num_bills='http://bills/'"));
		assertEquals(1, count("select * from devices where num_infrared_trans_guid='801' and vc2_dev_code='IR01'"));
		assertEquals(1, count("select * from infrared_trans"));
		assertEquals(1, count("select * from modes"));
		assertEquals(1, count("select * from timetask"));
		// The remaining electricity arrives after the screen has finished, so it is awaited
		// separately.
		await(() -> "36.50".equals(UserInfoBean.getInstance().getRemainElec()));
	}

	@Test
	public void knownAccountLogsInWithTheTypedPassword() throws Exception {
		// Another user is current before the login.
		saveUser("other01", "pw", "9", "true");
		saveUser(account.username, "secret0", account.guid, "false"); // the password before a reset
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		field(login, R.id.username_edittext).setText(account.username);
		field(login, R.id.pasword_edittext).setText("secret1");
		login.findViewById(R.id.login_button).performClick();
		await(login::isFinishing);
		// The stored old password is replaced by the typed one and this user becomes current.
		assertArrayEquals(new String[] { account.username, "secret1" },
				DBUtil.getInstance(login).queryCurrentName());
	}

	@Test
	public void savedAccountsDropDownPicksAndForgets() throws Exception {
		saveUser("userA01", "pw", "1", "false");
		saveUser("userB01", "pw", "2", "false");
		ContentValues device = new ContentValues();
		device.put("num_user2ctrl2dev_guid", "701");
		device.put("num_user_guid", "1");
		// A device owned by guid 1, so forgetting userA01 must remove it too.
		DBUtil.getInstance(RuntimeEnvironment.getApplication()).insertDataNoSynCode(device, 1);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText name = field(login, R.id.username_edittext);
		// With no current user, the first saved name is put in the field.
		assertEquals("userA01", name.getText().toString());

		login.findViewById(R.id.editname_layout).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView().findViewById(R.id.listview);
		// The list is filled by hand so its rows exist for clicking.
		shadowOf(list).populateItems();
		// Row 1 is userB01; picking it closes the popup.
		shadowOf(list).performItemClick(1);
		assertEquals("userB01", name.getText().toString());
		assertFalse(popup.isShowing());

		login.findViewById(R.id.editname_layout).performClick();
		shadowOf(list).populateItems();
		// Forgetting userA01 deletes its row and its devices but leaves the field on userB01 and
		// one name in the list.
		shadowOf(list).findItemContainingText("userA01").findViewById(R.id.username_delete).performClick();
		assertEquals(0, count("select * from userinfo where name='userA01'"));
		assertEquals(0, count("select * from devices"));
		assertEquals("userB01", name.getText().toString());
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_button).performClick();
		// The name is checked before the password, so the first toast is about the name.
		awaitToast(login.getString(R.string.error_uername));
		field(login, R.id.username_edittext).setText(account.username);
		login.findViewById(R.id.login_button).performClick();
		awaitToast(login.getString(R.string.error_password));
		field(login, R.id.pasword_edittext).setText("wrong1");
		login.findViewById(R.id.login_button).performClick();
		// A wrong password keeps the screen open and stores no user.
		awaitToast("密码错误");
		assertFalse(login.isFinishing());
		assertEquals(0, count("select * from userinfo"));
	}
}

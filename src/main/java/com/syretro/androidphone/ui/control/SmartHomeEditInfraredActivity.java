/*
 * Lets the user rename or delete the infrared transponder passed in through the "edit_b" bundle.
 * onCreate fills the title, name field and code label from the bundled InfraredTransponderEqu. The
 * save button and the delete confirmation each build an EncodeRequestParams and hand it, together
 * with mHandler, to a CommonLoadingSendDialog. mHandler then applies the outcome to the local
 * database: what 1 rewrites the stored name, what 2 removes the transponder and its devices rows,
 * what 0 closes the dialog, and any other code is shown as toast text.
 */
package com.syretro.androidphone.ui.control;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.inerface.ConfirmItem;
import com.syretro.androidphone.util.EditVerifyTools;
import com.syretro.androidphone.util.Utils;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.InfraredTransponderEqu;

import java.util.List;

/**
 * 编辑红外
 * 
 */
public class SmartHomeEditInfraredActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText edit_name;
	private TextView smarthome_infared_mac;
	private Button leftButton;
	private Button rightButton;
	private TextView common_title_TextView;
	private Button delete_infared;

	/**
	 * Transponder being edited, read once in onCreate; its guid fields key every request and every
	 * database update or delete afterwards.
	 */
	private InfraredTransponderEqu equ;
	private int index = 0;
	/**
	 * Progress dialog of the latest request, shared by the save and delete paths and dismissed
	 * when mHandler receives what 0.
	 */
	private CommonLoadingSendDialog sendLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthome_infared_edit_layout);

		edit_name = (EditText) this
				.findViewById(R.id.smarthome_infared_edit_name);
		leftButton = (Button) this.findViewById(R.id.left_Button);
		rightButton = (Button) this.findViewById(R.id.right_Button);
		common_title_TextView = (TextView) this
				.findViewById(R.id.common_title_TextView);

		delete_infared = (Button) this.findViewById(R.id.delete_infared);
		smarthome_infared_mac = (TextView) this
				.findViewById(R.id.smarthome_infared_mac);

		EditVerifyTools.inputNumchar(this, edit_name, 12);

		// The caller must supply an "edit_b" bundle holding the transponder under "eleBean_edit";
		// if the bundle is absent, getBundleExtra returns null and the next line throws.
		Bundle b = getIntent().getBundleExtra("edit_b");
		equ = (InfraredTransponderEqu) b.getSerializable("eleBean_edit");
		index = b.getInt("index");
		common_title_TextView.setText(equ.vc2_dev_name);
		edit_name.setText(equ.vc2_dev_name);
		smarthome_infared_mac.setText(equ.vc2_dev_code);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		delete_infared.setOnClickListener(new DeleteButtonEvent());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Button:
			this.finish();
			break;
		case R.id.right_Button:
			editInfared();
			break;
		}
	}

	/**
	 * Rejects an empty name before anything is sent; the local database is only changed later,
	 * when mHandler receives what 1.
	 */
	private void editInfared() {
		if (TextUtils.isEmpty(edit_name.getText().toString())) {
			Toast.makeText(this, "设备名称不能为空", Toast.LENGTH_LONG).show();
			return;
		}

		int par = 0;
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("numInfraredTransGuid", equ.num_infrared_trans_guid);
		params.put("vc2DevName", edit_name.getText().toString());
		params.put("vc2AddequCmd", equ.vc2_addequ_cmd);
		// f holds 1, the same code as the mHandler branch that stores the new name locally.
		int[] f = { 1 };

		// A second tap while the dialog is still showing is ignored, so only one save request runs
		// at a time.
		if (sendLoading != null && sendLoading.isShowing()) {
			return;
		}
		par = 65941;
		sendLoading = new CommonLoadingSendDialog(
				SmartHomeEditInfraredActivity.this, mHandler, params, par, f);
		sendLoading.show();
	}

	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:
				ContentValues values = new ContentValues();
				// The name is re-read from edit_name when the reply arrives, so it is whatever the
				// field holds at that moment.
				values.put("vc2_dev_name", edit_name.getText().toString());
				DBUtil.getInstance(SmartHomeEditInfraredActivity.this)
						.updateData(
								"infrared_trans",
								values,
								" num_infrared_trans_guid = ?  AND num_user_guid =? ",
								new String[] { equ.num_infrared_trans_guid,
										equ.num_user_guid });
				Toast.makeText(SmartHomeEditInfraredActivity.this, "设备修改成功", 1)
						.show();
				finish();
				break;
			// Deleting removes the transponder row and every devices row with the same transponder
			// guid and user guid, which are the controllers named in the confirmation text.
			case 2:
				DBUtil.getInstance(SmartHomeEditInfraredActivity.this)
						.deleteData(
								"infrared_trans",
								" num_infrared_trans_guid = ?  AND num_user_guid =? ",
								new String[] { equ.num_infrared_trans_guid,
										equ.num_user_guid });
				DBUtil.getInstance(SmartHomeEditInfraredActivity.this)
						.deleteData(
								"devices",
								" num_infrared_trans_guid = ?  AND num_user_guid =? ",
								new String[] { equ.num_infrared_trans_guid,
										equ.num_user_guid });
				Toast.makeText(SmartHomeEditInfraredActivity.this, "删除成功", 1)
						.show();
				finish();
				break;
			case 0:
				if (sendLoading != null && sendLoading.isShowing()) {
					sendLoading.dismiss();
				}
				break;
			default:
				Toast.makeText(SmartHomeEditInfraredActivity.this,
						msg.obj + "", Toast.LENGTH_SHORT).show();
				break;
			}

		};
	};

	@Override
	protected void findViewById() {

	}

	@Override
	protected void initView() {

	}

	private class DeleteButtonEvent implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			String[] arrayOfString = { "删除", "取消" };
			// Builds the prompt from the devices stored under this transponder: with names A and B
			// it reads "此设备下包含 A、B，…", with the separator only between names; with no devices it
			// asks a plain confirmation.
			StringBuffer mess = new StringBuffer();
			List<ElectricBean> eleImgList = DBUtil.getInstance(
					SmartHomeEditInfraredActivity.this)
					.queryEqusByInfraredGuie(equ.num_infrared_trans_guid);
			if (eleImgList.size() > 0) {
				mess.append("此设备下包含 ");
				for (int i = 0; i < eleImgList.size(); i++) {
					mess.append(eleImgList.get(i).vc2_dev_name);
					if (i != eleImgList.size() - 1) {
						mess.append("、");
					}
				}
				mess.append("，您若执行删除将同时删除这些控制器，您确定要删除吗？");

			} else {
				mess.append(" 您确定要删除此设备吗？");
			}

			Utils.messageDialog(SmartHomeEditInfraredActivity.this,
					"删除提示", arrayOfString, new DeleteItem(), mess.toString());
		}
	}

	private class DeleteItem implements ConfirmItem {

		@Override
		public void selectItem(int item) {
			// Item 0 is the first button, "删除"; any other choice, such as "取消", does nothing.
			switch (item) {
			case 0:
				// 删除
				int par = 0;

				EncodeRequestParams params1 = new EncodeRequestParams();
				params1.put("numInfraredTransGuid",
						equ.num_infrared_trans_guid);
				int[] f = { 2 };
				// par becomes 65940 only when no dialog is showing and the brand field equals
				// "06"; otherwise par stays 0, but the dialog is still created and shown.
				if ((sendLoading == null || !sendLoading.isShowing())
						&& "06".equals(equ.vc2_real_equbrand)) {
					par = 65940;
				}
				sendLoading = new CommonLoadingSendDialog(
						SmartHomeEditInfraredActivity.this, mHandler,
						params1, par, f);
				sendLoading.show();

				break;
			default:
				break;
			}
		}
	}
}

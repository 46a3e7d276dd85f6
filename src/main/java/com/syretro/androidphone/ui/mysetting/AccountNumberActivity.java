/*
 * Lists the customer numbers bound to the current user, read live from the UserInfoBean singleton,
 * and lets the user switch the active number, unbind one, or bind a new one. Each action sends a
 * request through a CommonLoadingSendDialog with its own code and flag. The results come back to
 * one handler, which shows a toast and calls initDate to rebuild the list. An edit flag toggled by
 * the right button decides whether rows show a delete button or a selection checkbox. The list is
 * also rebuilt in onResume, so it refreshes after returning from the bind screen.
 */
package com.syretro.androidphone.ui.mysetting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.inerface.ConfirmItem;
import com.syretro.androidphone.util.Utils;
import com.syretro.androidphone.widgets.MarqueeText;
import com.syretro.androidphone.widgets.NoScrollListView;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.UserConsNo;
import com.syretro.net.model.UserInfoBean;

public class AccountNumberActivity extends BaseActivity {
	/**
	 * 用于显示绑定的客户编号,可进行解绑,切换,编辑,添加操作
	 */

	/** 标题 **/
	private TextView title;
	/** 右按钮 **/
	private Button right;
	/** 添加 **/
	private Button add;
	/** 左边按钮 **/
	private Button left;
	/** 是否为编辑状态 **/
	private boolean isEdit = false;
	/** listview **/
	private NoScrollListView list;

	/** 适配器 **/
	private ListAdapter adapter;

	/** loding dialog **/
	private CommonLoadingSendDialog sendLoading;

	/**
	 * Cases 1, 2 and 3 report a successful bind, unbind and switch, matching the flags those
	 * methods send. Case 0 only closes the loading dialog. Any other value shows msg.obj and
	 * reloads the list.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (sendLoading != null && sendLoading.isShowing()) {
					sendLoading.dismiss();
				}
				break;
			case 1:
				Toast.makeText(AccountNumberActivity.this, "添加客户编号成功。",
						Toast.LENGTH_LONG).show();
				initDate();
				Intent intent = new Intent();
				// After a successful bind, this sends a broadcast with this action string and a
				// "boolean" extra set to true. Any receiver registered for that action is
				// notified.
				intent.setAction("com.syretro.androidphone.widgets.dialog.SyreTroPopupWindow");
				intent.putExtra("boolean",true);
				sendBroadcast(intent);
				break;
			case 2:
				Toast.makeText(AccountNumberActivity.this, "删除客户编号成功。",
						Toast.LENGTH_LONG).show();
				initDate();
				// When the last number has been unbound, the screen leaves edit mode so the button
				// label and mode are not left on "完成" with nothing to edit.
				if(UserInfoBean.getInstance().getUserConsNoList().size()==0){
				isEdit = false;
				right.setText("编辑");
				}
				break;
			case 3:
				Toast.makeText(AccountNumberActivity.this, "切换客户编号成功。",
						Toast.LENGTH_LONG).show();
				initDate();
				break;
			default:
				// The list is reloaded here too, because the singleton's list may already have
				// changed even though the request reported failure.
				if (sendLoading != null && sendLoading.isShowing()) {
					sendLoading.dismiss();
				}
				Toast.makeText(AccountNumberActivity.this,
						String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
				// 绑定有可能不成功
				initDate();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accountnum_activity);
		list = (NoScrollListView) findViewById(R.id.bind_accountNumber_list);
		add = (Button) findViewById(R.id.bindaccountnum_add);
		left = (Button) findViewById(R.id.left_Button);
		right = (Button) findViewById(R.id.right_Button);
		title = (TextView) findViewById(R.id.common_title_TextView);

		right.setText("编辑");
		title.setText("客户编号");

		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent bind = new Intent(AccountNumberActivity.this,
						BindAccountNumberActivity.class);
				startActivity(bind);
			}
		});
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no bound numbers, tapping the right button does nothing, so edit mode
				// cannot be entered on an empty list.
				if (UserInfoBean.getInstance().getUserConsNoList() == null
						|| UserInfoBean.getInstance().getUserConsNoList().size() == 0) {

				} else {
					if (isEdit) {
						isEdit = false;
						right.setText("编辑");
					} else {
						isEdit = true;
						right.setText("完成");
					}
					// The adapter reads isEdit in getView, so redrawing is enough to swap delete
					// buttons and checkboxes.
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void initDate() {
		// A fresh adapter is set on every call instead of refreshing the old one. The list is
		// hidden when the singleton's list is null or empty.
		if (UserInfoBean.getInstance().getUserConsNoList() != null
				&& UserInfoBean.getInstance().getUserConsNoList().size() > 0) {
			list.setVisibility(View.VISIBLE);
			adapter = new ListAdapter();
			list.setAdapter(adapter);
		} else {
			list.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Running on every resume picks up numbers added on the bind screen.
		initDate();
	}

	@Override
	protected void findViewById() {

	}

	@Override
	protected void initView() {
	}

	/**
	 * Description : 客户编号切换
	 * 
	 * @param consNo
	 *            消费号
	 * @return void
	 */
	private void swapAccountNum(String consNo) {
		int code = 66069;
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("consNo", consNo);
		int[] flags = { 3 };
		// Like the other request methods, this drops the call if a loading dialog is still
		// showing, so only one request runs at a time.
		if (sendLoading == null || !sendLoading.isShowing()) {
			sendLoading = new CommonLoadingSendDialog(this, mHandler, params,
					code, flags);
			sendLoading.show();
		}
	}

	/**
	 * Description : 客户编号绑定
	 * 
	 * @param consNo
	 *            消费号
	 * @return void
	 */
	private void bindAccountNum(String consNo) {
		int code = 66067;
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("consNo", consNo);
		int[] flags = { 1 };
		if (sendLoading == null || !sendLoading.isShowing()) {
			sendLoading = new CommonLoadingSendDialog(this, mHandler, params,
					code, flags);
			sendLoading.show();
		}
	}

	/**
	 * Description : 客户编号解绑
	 * 
	 * @param consNo
	 *            消费号
	 * @return void
	 */
	private void unbindAccountNum(String consNo) {
		int code = 66068;
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("consNo", consNo);
		int[] flags = { 2 };
		if (sendLoading == null || !sendLoading.isShowing()) {
			sendLoading = new CommonLoadingSendDialog(this, mHandler, params,
					code, flags);
			sendLoading.show();
		}
	}

	/**
	 * Reads the singleton's list directly on each call, so counts and rows always reflect its
	 * current contents.
	 */
	public class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return UserInfoBean.getInstance().getUserConsNoList().size();
		}

		@Override
		public Object getItem(int position) {
			return UserInfoBean.getInstance().getUserConsNoList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Inflates a new row each time and ignores convertView.
			View grid = getLayoutInflater().inflate(
					R.layout.bind_accountnumber_list_adapter, null);
			final Button consnum_delete = (Button) grid
					.findViewById(R.id.consnum_delete);
			final TextView accountNumName = (TextView) grid
					.findViewById(R.id.accountNum_name_TextView);
			final TextView accountNum = (TextView) grid
					.findViewById(R.id.accountNum);
			final CheckBox checkBox = (CheckBox) grid
					.findViewById(R.id.bindaccountnum_checkBox);
			final MarqueeText accountNumAdress = (MarqueeText) grid
					.findViewById(R.id.accountNum_adress);
			consnum_delete.setBackgroundResource(R.drawable.common_delete_unsel);
			accountNumName.setText(UserInfoBean.getInstance()
					.getUserConsNoList().get(position).cons_name);
			accountNum.setText(UserInfoBean.getInstance().getUserConsNoList()
					.get(position).cons_no);
			accountNumAdress.setText(UserInfoBean.getInstance()
					.getUserConsNoList().get(position).elec_addr);
			accountNumAdress.startScroll();

			// Edit mode shows only the delete button, and normal mode shows only the checkbox.
			if (isEdit) {
				consnum_delete.setVisibility(View.VISIBLE);
				checkBox.setVisibility(View.GONE);
			} else {
				consnum_delete.setVisibility(View.GONE);
				checkBox.setVisibility(View.VISIBLE);
			}
			consnum_delete.setOnClickListener(new DeleteButtonEvent(position));
			checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					swapAccountNum(UserInfoBean.getInstance()
							.getUserConsNoList().get(position).cons_no);
				}
			});
			// The row whose num_isselected is "1" is the active number. Its checkbox is checked
			// and not clickable, so only the other rows can trigger a switch.
			if (UserInfoBean.getInstance().getUserConsNoList().get(position).num_isselected
					.equals("1")) {
				checkBox.setChecked(true);
				checkBox.setClickable(false);
			} else {
				checkBox.setChecked(false);
				checkBox.setClickable(true);
			}
			return grid;
		}
	}

	/** 删除按钮 **/
	private class DeleteButtonEvent implements View.OnClickListener {
		// 记录position
		private int po = 0;

		public DeleteButtonEvent(int p) {
			po = p;
		}

		@Override
		public void onClick(View v) {
			// The confirm dialog's item order matters: DeleteItem treats index 0, "删除", as the
			// delete choice.
			String[] items = { "删除", "取消" };
			Utils.confirmDialg(AccountNumberActivity.this, "是否删除？", items,
					new DeleteItem(po));
		}
	}

	private void createDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(AccountNumberActivity.this);
		final View textEntryView = LayoutInflater.from(
				AccountNumberActivity.this).inflate(R.layout.common_dialog_edit,
				null);
		builder.setTitle("请输入客户编号");
		builder.setView(textEntryView);
		builder.setPositiveButton("绑定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				EditText edit = (EditText) textEntryView
						.findViewById(R.id.common_editText);
				// Empty input shows a toast and returns, so no request is sent.
				if (TextUtils.isEmpty(edit.getText().toString())) {
					Toast.makeText(AccountNumberActivity.this, "客户编号不能为空",
							Toast.LENGTH_LONG).show();

					return;
				} else {
					// Checks for duplicates against the trimmed input, but the untrimmed text is
					// what gets sent to bindAccountNum.
					for (int j = 0; j < UserInfoBean.getInstance()
							.getUserConsNoList().size(); j++) {
						if (UserInfoBean.getInstance().getUserConsNoList()
								.get(j).cons_no.equals(edit.getText()
								.toString().trim())) {

							Toast.makeText(AccountNumberActivity.this, "客户编号已添加",
									Toast.LENGTH_LONG).show();
							return;
						}
					}
					bindAccountNum(edit.getText().toString());
				}

			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private class DeleteItem implements ConfirmItem {
		// 记录position
		private int po = 0;

		/**
		 * Holds the row position captured when the delete button was created, and uses it to look
		 * up the number at confirm time.
		 */
		public DeleteItem(int p) {
			po = p;
		}

		@Override
		public void selectItem(int item) {
			// Only choice 0 unbinds; the cancel choice does nothing.
			switch (item) {
			case 0:
				unbindAccountNum(UserInfoBean.getInstance()
						.getUserConsNoList().get(po).cons_no);
				break;
			default:
				break;
			}
		}

	}
}

/*
 * Runs the gateway screen, which shows the bound gateway's code, firmware version and online
 * state. It drives a chain of requests through CommonLoadingSendDialog and one shared Handler.
 * checkState asks for the online state, and its reply (what 1) updates the view and calls
 * getIsUpdate. The reply to getIsUpdate (what 3) stores the offered version number and type in
 * gateway, and the gateway button sends those back. The upgrade reply (what 2) records the new
 * version. Each request replaces sendLoading, and the refresh button starts the chain again.
 */
package com.syretro.androidphone.ui.mysetting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.util.CommonActivityManager;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.Entity;
import com.syretro.net.model.GateWayUpdateValidate;
import com.syretro.net.model.ResGateway;
import com.syretro.net.model.UserInfoBean;

/**
 * 网关
 * 
 */
public class MyGatewayActivity extends BaseActivity implements View.OnClickListener {
	// 标题
	private TextView mGatewayServersTextView;
	// 网关升级
	private Button backButton,  updateGateway, gateway_Button;
	private TextView gateway_number, gateway_version, gateway_state;
	private ImageView gateway_img;

	// 标题显示文本
	private String titleText = "";
	// 绑定网关rcvCode
	private final int GATEWAY_BINDCODE = 3000;

	/**
	 * This object holds state across replies: online flag, version number and version type, each
	 * filled by a different handler case.
	 */
	private ResGateway gateway;
	private CommonLoadingSendDialog sendLoading;

	/**
	 * The flag arrays match these case numbers: checkState sends 1, getIsUpdate sends 3 and the
	 * upgrade button sends 2.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Case 0 does no update; it only closes the loading dialog.
				if (sendLoading != null) {
					sendLoading.dismiss();
				}
				break;

			case 1:// 检测是否在线
				Entity state = (Entity) msg.obj;
				// The result is kept as a string, and setGatewayInfo compares it with "true".
				gateway.vc2_online = state.result;
				setGatewayInfo();
				// The update check starts only after the online state is known.
				getIsUpdate();
				break;
			case 3:// 网关升级校验
				GateWayUpdateValidate validate = (GateWayUpdateValidate) msg.obj;
				// These values are sent as they stand in the upgrade request from gateway_Button.
				gateway.vc2_version_number = validate.vc2_version_number;
				gateway.vc2_version_type = validate.vc2_version_type;
				break;
			case 2:// 网关升级
				// After a successful upgrade, the offered version becomes the user's current
				// version, and the button is hidden so it cannot be sent again.
				UserInfoBean.getInstance().setVc2_version(
						gateway.vc2_version_number);
				gateway_Button.setVisibility(View.GONE);
				gateway_version.setText(UserInfoBean.getInstance()
						.getVc2_version());
				Toast.makeText(MyGatewayActivity.this, "网关升级成功",
						2).show();
				break;
			default:
				// Any other what value is shown as a toast of msg.obj's text.
				Toast.makeText(MyGatewayActivity.this, msg.obj.toString(),
						Toast.LENGTH_LONG).show();
				break;
			}
			// Every message that reaches here ends by closing the current loading dialog if it is
			// still showing.
			if (sendLoading.isShowing()) {
				sendLoading.dismiss();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gateway_upgrade_layout);
		CommonActivityManager.getActivityManager().pushActivity(this);
		// The gateway object must exist before checkState, because the handler writes its replies
		// into it.
		gateway = new ResGateway();
		initViews();
		checkState();
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.left_Button);
		backButton.setOnClickListener(this);
		updateGateway = (Button) findViewById(R.id.update_gateway_Button);
		mGatewayServersTextView = (TextView) findViewById(R.id.common_title_TextView);
		mGatewayServersTextView.setText("我的网关");
		gateway_number = (TextView) findViewById(R.id.gateway_number_TextView);
		gateway_version = (TextView) findViewById(R.id.gateway_version_TextView);
		gateway_state = (TextView) findViewById(R.id.gateway_state_TextView);
		gateway_Button = (Button) findViewById(R.id.gateway_Button);
		gateway_img = (ImageView) findViewById(R.id.gateway_stateimg);
		Button rightButton = (Button) findViewById(R.id.right_Button);
		rightButton.setText(getString(R.string.refresh));
		gateway_Button.setOnClickListener(this);
		updateGateway.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		// A non-null, non-empty control code counts as a bound gateway, so its code and version
		// are shown and the button offers to replace it.
		if ((UserInfoBean.getInstance().getVc2_ctrl_code() != null && !""
				.equals(UserInfoBean.getInstance().getVc2_ctrl_code()))) {
			gateway_version.setText(UserInfoBean.getInstance().getVc2_version());
			gateway_number.setText(UserInfoBean.getInstance().getVc2_ctrl_code());
			updateGateway.setText("更换网关");
		} else {
			updateGateway.setText("添加网关");
		}

	}

	private void setGatewayInfo() {
		// Only the exact string "true" counts as online; any other value shows the offline text
		// and image.
		if (gateway.vc2_online.equals("true")) {
			gateway_state.setText("网关在线");
			gateway_img.setImageResource(R.drawable.gateway_online);
		} else {
			gateway_state.setText("网关离线");
			gateway_img.setImageResource(R.drawable.gateway_off);
		}

	}

	/**
	 * This override and initView stay empty; all view lookup and setup happen in initViews.
	 */
	@Override
	protected void findViewById() {

	}

	@Override
	protected void initView() {

	}

	public void getIsUpdate() {
		EncodeRequestParams params = new EncodeRequestParams();
		// This request sends no parameters, and its reply arrives as what 3.
		int[] flag = new int[] { 3 };
		sendLoading = new CommonLoadingSendDialog(this, handler, params,
				4210, flag);
		sendLoading.show();
	}

	private void checkState() {
		EncodeRequestParams params = new EncodeRequestParams();
		int[] flag = new int[] { 1 };
		// The online check is made for the control code held in UserInfoBean.
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		sendLoading = new CommonLoadingSendDialog(this, handler, params,
				65865, flag);
		sendLoading.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Button:
			finish();
			break;
		case R.id.right_Button:
			checkState();
			break;
		case R.id.update_gateway_Button:
			Intent update = new Intent(MyGatewayActivity.this,
					BindGatewayUpgradeActivity.class);
			// 判断是绑定/更新页
			update.putExtra("isBindOrUpdate", "update");
			startActivity(update);
			// This screen closes after launching the bind screen.
			finish();
			break;
		case R.id.gateway_Button:
			// 获取网关更新
			EncodeRequestParams params = new EncodeRequestParams();
			params.put("vc2VersionNumber", gateway.vc2_version_number);
			// 网关型号
			params.put("vc2Ctrltype", gateway.vc2_version_type);
			int[] flag = new int[] { 2 };
			// While a request dialog is showing, a second tap is ignored, so an upgrade is never
			// sent twice at once.
			if (sendLoading != null && sendLoading.isShowing()) {
				return;
			}
			sendLoading = new CommonLoadingSendDialog(this, handler, params,
					4211, flag);
			sendLoading.show();
			break;
		}
	}

}

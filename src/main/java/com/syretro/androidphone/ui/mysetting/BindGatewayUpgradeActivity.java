/*
 * Shows a screen that binds or replaces a gateway by its 16-character control code, typed in or
 * filled from a QR scan. The "isBindOrUpdate" intent extra chooses the mode: "bind" selects the
 * binding title and request, and any other value selects replacement. The verify button sends a
 * check whose reply, handled as message 1, sets verify_isused and a status line. Binding is
 * allowed only when the code has 16 characters and the last check passed; the reply, message 2,
 * copies the gateway fields into the UserInfoBean singleton and opens MyGatewayActivity with the
 * gateway.
 */
package com.syretro.androidphone.ui.mysetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.scanning.CaptureActivity;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.ResCtrlCodeCheck;
import com.syretro.net.model.ResGateway;
import com.syretro.net.model.UserInfoBean;

/***
 * 绑定/更换网关
 */
public class BindGatewayUpgradeActivity extends BaseActivity implements View.OnClickListener {

	/** 核查按钮 */
	private Button verification;
	/** 扫描二维码 */
	private Button sweepQRCode;
	/** 网关手动输入控件 */
	private EditText gatewayNum;
	/** 返回按钮 */
	private Button left_Button;
	/** 绑定按钮 */
	private Button right_Button;

	private TextView gateway_verify_info;
	private ImageView verify_img;
	private ResCtrlCodeCheck checkCode;

	private CommonLoadingSendDialog sendLoading;

	private String isBindOrUpdate = "bind";

	private static final int GATEWAY_CODEREQCODE = 2014;

	private TextView title;

	/**
	 * Set only by the check reply and true only when the latest check returned status "6"; editing
	 * the code afterwards does not clear it.
	 */
	private Boolean verify_isused = false;

	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// 0 only closes the dialog, 1 is the check reply, 2 is the bind reply, and anything
			// else shows msg.obj as text.
			switch (msg.what) {
			case 0: // 请求结束
				if (sendLoading != null) {
					sendLoading.dismiss();
				}
				break;
			case 1: // 网关核查接口回调

				checkCode = (ResCtrlCodeCheck) msg.obj;
				verify_img.setVisibility(View.VISIBLE);
				// Only "6" counts as usable; "4", "5" and "7" get their own messages, another
				// non-null status turns the line red without new text, and a null status changes
				// nothing beyond showing the icon.
				if (checkCode.vc2_status != null) {
					if ("6".equals(checkCode.vc2_status)) {
						verify_isused = true;
						verify_img.setImageResource(R.drawable.ele_mark_verification_icon);
						gateway_verify_info.setTextColor(getResources().getColor(R.color.green));
						gateway_verify_info.setText("网关在线，可以正常使用。");
					} else {
						verify_isused = false;
						verify_img.setImageResource(R.drawable.ele_mark_verification_icon_false);
						gateway_verify_info.setTextColor(getResources().getColor(R.color.color_red));
						if ("4".equals(checkCode.vc2_status)) {
							gateway_verify_info.setText("此网关已被使用。");
						} else if ("5".equals(checkCode.vc2_status)) {
							gateway_verify_info.setText("此网关不存在。");
						} else if ("7".equals(checkCode.vc2_status)) {
							gateway_verify_info.setText("网关处于离线，请确认网关在线使用。");
						}
					}
				}

				break;
			case 2: // 绑定网关接口回调
				ResGateway gateway = (ResGateway) msg.obj;

				// Stores the new gateway on the shared user object so other screens read the
				// updated code, version and type.
				UserInfoBean.getInstance().setVc2_ctrl_code(gateway.vc2_ctrl_code);
				UserInfoBean.getInstance().setVc2_version(gateway.vc2_version);
				UserInfoBean.getInstance().setVc2_ctrltype(gateway.vc2_version_type);
				UserInfoBean.getInstance().setNum_user2ctrl_guid(gateway.num_user2ctrl_guid);
				Intent intent2 = new Intent(BindGatewayUpgradeActivity.this, MyGatewayActivity.class);
				intent2.putExtra("gateway", gateway);
				startActivity(intent2);
				// The same replacement message is shown in both modes.
				Toast.makeText(BindGatewayUpgradeActivity.this, "更换网关成功", 2).show();
				finish();
				break;
			default:

				Toast.makeText(BindGatewayUpgradeActivity.this, msg.obj.toString(), Toast.LENGTH_LONG).show();
				break;
			}
			// Runs after every case, including case 2 after finish() has been called.
			if (sendLoading.isShowing()) {
				sendLoading.dismiss();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gateway_upgrade_layout2);

		// A missing extra yields null, which selects the replacement title and request.
		isBindOrUpdate = getIntent().getStringExtra("isBindOrUpdate");
		initView();
		if ("bind".equals(isBindOrUpdate)) {
			title.setText("绑定网关");
		} else {
			title.setText("更换网关");

		}
	}

	@Override
	protected void initView() {
		verification = (Button) findViewById(R.id.gatway_verification);
		sweepQRCode = (Button) findViewById(R.id.gatway_sweepQRCode);

		gatewayNum = (EditText) findViewById(R.id.gatewayNum);
		left_Button = (Button) findViewById(R.id.left_Button);
		right_Button = (Button) findViewById(R.id.right_Button);
		gateway_verify_info = (TextView) findViewById(R.id.gateway_verify_info);
		verify_img = (ImageView) findViewById(R.id.gateway_verify_img);
		title = (TextView) findViewById(R.id.common_title_TextView);
		verification.setOnClickListener(this);
		sweepQRCode.setOnClickListener(this);
		left_Button.setOnClickListener(this);
		right_Button.setOnClickListener(this);
	}

	/**
	 * Kept empty; every view lookup is done in initView.
	 */
	@Override
	protected void findViewById() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful scan is used; its "result" text is put into the field and must still
		// be verified by the user.
		if (requestCode == GATEWAY_CODEREQCODE && resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// 扫描二维码
			case GATEWAY_CODEREQCODE:
				Bundle bundle = data.getExtras();
				String scanResult = bundle.getString("result");
				gatewayNum.setText(scanResult);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Button:
			finish();
			break;
		// 绑定网关
		case R.id.right_Button:

			String bindCode = gatewayNum.getText().toString();
			// Both the length and a passing check are required; the length is measured on the
			// untrimmed text.
			if (16 == bindCode.length() && verify_isused) {
				bindGateway(bindCode);
			} else {
				Toast.makeText(this, "您输入的网关号不合法。", 2).show();
			}

			break;

		case R.id.gatway_sweepQRCode:
			// 扫描二维码
			Intent openCameraIntent = new Intent(this, CaptureActivity.class);
			// This request code is the one onActivityResult accepts.
			startActivityForResult(openCameraIntent, GATEWAY_CODEREQCODE);
			break;
		// 网关核查
		case R.id.gatway_verification:

			String vc2CtrlCode = gatewayNum.getText().toString();
			if (vc2CtrlCode.length() == 16) {
				verifyGateway(vc2CtrlCode);
			} else {
				Toast.makeText(this, "您输入的网关号不合法", 2).show();
			}

			break;
		default:
			break;
		}

	}

	/**
	 * 核查网关
	 * 
	 * @param vc2CtrlCode
	 */
	private void verifyGateway(String vc2CtrlCode) {
		EncodeRequestParams params = new EncodeRequestParams();
		int[] flag = { 1 };
		params.put("vc2CtrlCode", vc2CtrlCode);
		// Each check creates a new dialog and replaces the sendLoading reference used by the
		// handler.
		sendLoading = new CommonLoadingSendDialog(this, handler, params, 65864, flag);
		sendLoading.show();
	}

	/**
	 * 绑定网关
	 * 
	 * @param vc2CtrlCode
	 */
	private void bindGateway(String vc2CtrlCode) {
		EncodeRequestParams params = new EncodeRequestParams();
		int[] flag = { 2 };
		params.put("vc2CtrlCode", vc2CtrlCode);

		// Binding and replacing send the same parameters and flag and differ only in the request
		// code given to the dialog.
		if ("bind".equals(isBindOrUpdate)) {
			sendLoading = new CommonLoadingSendDialog(this, handler, params, 65862, flag);
		} else {
			sendLoading = new CommonLoadingSendDialog(this, handler, params, 65863,
					flag);
		}
		sendLoading.show();
	}

}

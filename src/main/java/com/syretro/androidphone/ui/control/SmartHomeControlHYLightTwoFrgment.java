/*
 * Controls a two-channel light through the Broadlink NetworkAPI, with a pair of open/close radio
 * buttons for each channel and open/close buttons for both at once. onCreateView builds the device
 * JSON from the bean and queries the state on a background thread. Each click records the wanted
 * value in switchState and the target in index, sets the matching flag on blc, and runs
 * controlstatus on a new thread. Results come back through runOnUiThread into the status array,
 * which initSwitchView turns into checked radio buttons.
 */
package com.syretro.androidphone.ui.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseFragment;
import com.syretro.androidphone.base.SyreTroApplication;
import com.syretro.androidphone.util.broadlinkcontrol.BroadlinkControlUtil;
import com.syretro.androidphone.widgets.dialog.CommonLoadingDialog;
import com.syretro.androidphone.widgets.dialog.CommonPointDialog;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 双控灯
 */
@SuppressLint("ValidFragment")
public class SmartHomeControlHYLightTwoFrgment extends BaseFragment implements
		View.OnClickListener {
	private Activity activity;
	private ElectricBean mBean;
	private View view;
	private Button open_button, close_button;
	private RadioButton honyar_close_RadioButton_one, honyar_close_RadioButton_two, honyar_open_RadioButton_one, honyar_open_RadioButton_two;
	private String api_id = "api_id";
	private String command = "command";
	private String CODE = "code";
	private String STATUS = "status";
	/**
	 * Cached state for each channel, with status[0] for the first and status[1] for the second. 0
	 * is drawn as closed and any other value as open.
	 */
	private int[] status = new int[2];
	private int blCode = 0;
	private String vc2AddequCmd;
	private String cmdJson = "";
	private BroadlinkControlUtil blc;
	private NetworkAPI mBlNetwork;
	private JSONObject devJson;
	private CommonLoadingDialog SP2dialog;
	/**
	 * Message codes: what 0 dismisses the loading dialog if it is showing, 1 toasts sync success
	 * and copies vc2AddequCmd into the bean, 2 is ignored, and other values toast msg.obj.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (SP2dialog != null && SP2dialog.isShowing()) {
					SP2dialog.dismiss();
				}
				break;
			case 1:
				Toast.makeText(activity, "同步成功可在任意网络下使用。", 2).show();
				mBean.vc2AddequCmd = vc2AddequCmd;
				break;
			case 2:
				break;
			default:
				Toast.makeText(activity, String.valueOf(msg.obj), 2).show();
				break;
			}
		}
	};
	/**
	 * Empty constructor the framework uses when re-creating the fragment; onCreateView then reads
	 * the bean from the arguments.
	 */
	public SmartHomeControlHYLightTwoFrgment() {
	}
	/**
	 * Stores the bean in the arguments under "equBean", so onCreateView can read it back after
	 * re-creation too.
	 */
	public SmartHomeControlHYLightTwoFrgment(Activity activity, ElectricBean bean) {
		this.activity = activity;
		this.mBean = bean;
		Bundle args = new Bundle();
		args.putSerializable("equBean", bean);
		setArguments(args);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.smarthome_control_honyar_two_light, container, false);
		// Activity and bean are re-read here, so they are set even when the empty constructor was
		// used.
		activity = getActivity();
		mBean = (ElectricBean) getArguments().getSerializable("equBean");
		cmdJson = mBean.vc2AddequCmd;
		try {
			devJson = new JSONObject(cmdJson);
			// Adds the bean's device code as "mac", replacing any value the stored JSON already
			// had. If the string is not valid JSON, the exception is only printed and devJson
			// keeps its prior value.
			devJson.put("mac", mBean.vc2_dev_code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		blc = new BroadlinkControlUtil();
		mBlNetwork = SyreTroApplication.mBlNetwork;
		init();
		queryEquInfo();
		return view;
	}

	/**
	 * All six controls share this fragment as their click listener, and onClick tells them apart
	 * by view id.
	 */
	private void init(){
		open_button = (Button) view.findViewById(R.id.open_button);
		close_button = (Button) view.findViewById(R.id.close_button);
		honyar_close_RadioButton_one = (RadioButton) view.findViewById(R.id.honyar_close_RadioButton_one);
		honyar_close_RadioButton_two = (RadioButton) view.findViewById(R.id.honyar_close_RadioButton_two);
		honyar_open_RadioButton_one = (RadioButton) view.findViewById(R.id.honyar_open_RadioButton_one);
		honyar_open_RadioButton_two = (RadioButton) view.findViewById(R.id.honyar_open_RadioButton_two);
		open_button.setOnClickListener(this);
		close_button.setOnClickListener(this);
		honyar_close_RadioButton_one.setOnClickListener(this);
		honyar_close_RadioButton_two.setOnClickListener(this);
		honyar_open_RadioButton_one.setOnClickListener(this);
		honyar_open_RadioButton_two.setOnClickListener(this);
	}
	/**
	 * 开关数组状态：0，1 -一控 二控
	 * index:开关管理：0开关1 1开关2 2总开关
	 */
	int switchState = 0;
	/**
	 * Target of the next command: 0 for the first channel, 1 for the second, 2 for both. The
	 * worker thread reads it, together with switchState, when the thread runs, not when the click
	 * happens.
	 */
	int index = 0;//0 1 2
	@Override
	public void onClick(View v) {
		// Each case sets the blc flag to the same number as index (0, 1 or 2), and sets
		// switchState to 1 for open and 0 for close. For example, tapping the second open radio
		// gives flag 1, index 1 and switchState 1.
		switch (v.getId()) {
			case R.id.open_button:
				blc.setFlag(2);
				switchState = 1;
				index = 2;
				break;
			case R.id.close_button:
				switchState = 0;
				index = 2;
				blc.setFlag(2);	
				break;
			
			case R.id.honyar_close_RadioButton_one:
				 switchState = 0;
				 blc.setFlag(0);	
				 index=0;
				break;
			case R.id.honyar_open_RadioButton_one:
				switchState = 1;
				 blc.setFlag(0);
				 index = 0;
				break;
				
			case R.id.honyar_close_RadioButton_two:
				switchState = 0;
				 blc.setFlag(1);
				 index = 1;
				break;
			case R.id.honyar_open_RadioButton_two:
				switchState = 1;
				 blc.setFlag(1);
				 index = 1;
				break;
			default:
				break;
			}	

			// This runs for every click after the switch, so an id with no case reuses the
			// switchState and index left by the previous click.
			SP2dialog = new CommonLoadingDialog(activity, 20, false, "");
			SP2dialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					controlstatus(switchState,index);
				}
			}).start();	
	}
	
	/**
	 * Sends commandvalue with builder first argument 1 through the blocking dnaControl call.
	 * onClick sets the blc flag before starting this thread, so the request is built after the
	 * flag is set. On code 0, the command value becomes the new state rather than the device
	 * reply. Index 0 or 1 updates one slot without redrawing, since the tapped radio is already
	 * checked, and index 2 sets both slots and redraws. For example, close_button gives
	 * commandvalue 0 and index 2, so status becomes {0, 0} and both close radios are checked.
	 */
	private void controlstatus(final int commandvalue,final int index) {
		JsonObject in = new JsonObject();
		JsonObject out;
		String deviceinfojsonstring = blc.devicejsonstring(devJson);
		String dnacontrolstring = blc.creatcontroljsonstring(1, commandvalue, devJson);
		String controlresult = mBlNetwork.dnaControl(deviceinfojsonstring,dnacontrolstring);
		out = new JsonParser().parse(controlresult).getAsJsonObject();
		final int code = out.get(CODE).getAsInt();
		LogUtil.d("syreTro", "out== " + out);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (code == 0) {
					// Any nonzero command value is stored as 1.
					int st = (commandvalue == 0 ? 0 : 1);
						switch (index) {
							case 0:
								status[0] = st;
								break;
							case 1:
								status[1] = st;
								break;
							case 2:
								status[0] = st;
								status[1] = st;
								initSwitchView();
								break;
						}
				} else {
					Toast.makeText(activity, activity.getString(R.string.unknown_error_info), 2).show();
					initSwitchView();
				}
				// The dialog is dismissed on every outcome.
				if (SP2dialog != null) {
					SP2dialog.dismiss();
				}
			
			}
		});
	}

	/**
	 * Queries both channels with builder arguments 0, 0 on the thread started by queryEquInfo. On
	 * code 0, status[0] and status[1] are filled from the first two elements of the reply's status
	 * array and the view is redrawn. Code -7 opens a dialog saying device authentication failed
	 * and the device should be deleted and re-added, -3 shows the offline toast, and any other
	 * code asks the user to refresh and retry.
	 */
	private void querystatus() {
		JsonObject in = new JsonObject();
		JsonObject out;
		final int code;
		String deviceinfojsonstring = blc.devicejsonstring(devJson);
		String dnacontrolstring = blc.creatcontroljsonstring(0, 0, devJson);
		String refreshresult = mBlNetwork.dnaControl(deviceinfojsonstring,dnacontrolstring);
		out = new JsonParser().parse(refreshresult).getAsJsonObject();
		code = out.get(CODE).getAsInt();
		LogUtil.d("", "refreshresult== " + refreshresult);
		if (code == 0) {
			JsonArray sarray = out.get("response").getAsJsonObject()
					.get("switch_refresh_res_t").getAsJsonObject().get("status").getAsJsonArray();
			// Only the first two elements are read, and a shorter array makes get throw.
			status[0] = sarray.get(0).getAsInt();
			status[1] = sarray.get(1).getAsInt();
			activity.runOnUiThread(new Runnable() {
				public void run() {
					initSwitchView();
					if (SP2dialog != null) {
						SP2dialog.dismiss();
					}
				}
			});

		} else if (code == -7) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					if (SP2dialog != null) {
						SP2dialog.dismiss();
					}
					CommonPointDialog point = new CommonPointDialog(activity, "设备认证失败，请删除设备，重新添加。");
					point.show();
				}
			});

		} else if (code == -3) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(activity, activity.getString(R.string.dev_offline), 2).show();
					if (SP2dialog != null) {
						SP2dialog.dismiss();
					}
				}
			});
		} else {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(activity, "未获取到电器状态，请刷新重试。", 1).show();
					if (SP2dialog != null) {
						SP2dialog.dismiss();
					}
				}
			});
		}
	}

	/**
	 * 初始化界面状态
	 */
	private void initSwitchView() {
		// Each channel is drawn independently: 0 checks its close radio and any other value checks
		// its open radio. This changes views, so it must run on the UI thread.
		if(status[0]==0){
			honyar_close_RadioButton_one.setChecked(true);
		}else{
			honyar_open_RadioButton_one.setChecked(true);
		}
		
		if(status[1]==0){
			honyar_close_RadioButton_two.setChecked(true);
		}else{
			honyar_open_RadioButton_two.setChecked(true);
		}
	}
	
	/**
	 * The dialog is created and shown on the calling thread before the blocking query starts on a
	 * new one.
	 */
	private void queryEquInfo() {
		SP2dialog = new CommonLoadingDialog(activity, 20,
				false, "获取状态失败");
		SP2dialog.show();
		new Thread(new Runnable() {
			public void run() {
				querystatus();
			}
		}).start();
	}
	@Override
	public void refresh() {
		queryEquInfo();
	}
	
	
	
	
	@Override
	public void dbRefresh() {}
}

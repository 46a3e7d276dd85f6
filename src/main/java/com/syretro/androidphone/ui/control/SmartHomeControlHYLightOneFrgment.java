/*
 * Shows and toggles the on/off state of a single-channel light through the Broadlink NetworkAPI.
 * onCreateView builds a device JSON from the bean's stored command string plus its device code as
 * "mac", then starts a background status query. The power button starts another background thread
 * that sends the opposite of the cached status. Both network calls run off the main thread and
 * post their results back with runOnUiThread, where initSwitchView redraws the shared status field
 * and the loading dialog in SP2dialog is dismissed. refresh repeats the status query.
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
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.broadlink.networkapi.NetworkAPI;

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
 * The lint suppression covers the extra two-argument constructor. The system only uses the empty
 * public one when it re-creates the fragment, which is why the bean travels in the arguments.
 */
@SuppressLint("ValidFragment")
public class SmartHomeControlHYLightOneFrgment extends BaseFragment implements
		View.OnClickListener {
	private Activity activity;
	private ElectricBean mBean;
	private View view;
	private String api_id = "api_id";
	private String command = "command";
	private String CODE = "code";
	private String STATUS = "status";
	/**
	 * Last known switch state, where 0 means off and any other value is drawn as on. The worker
	 * threads write it from the device reply, and onClick and initSwitchView read it.
	 */
	private  int status = 0;
	private int blCode = 0;
	private String vc2AddequCmd;
	private String cmdJson = "";
	private BroadlinkControlUtil blc;
	private NetworkAPI mBlNetwork;
	/**
	 * Device descriptor parsed from the bean's command JSON with "mac" added, and every request to
	 * the device is built from it. If parsing throws, it keeps its previous value, which is null
	 * on first creation.
	 */
	private JSONObject devJson;

	private ImageView light_status;
	private Button switch_button;
	
	/**
	 * Loading dialog shown while a request is in flight. Each new request replaces it, and the
	 * UI-thread callbacks dismiss whichever one is current at that moment.
	 */
	private CommonLoadingDialog SP2dialog;

	/**
	 * Message codes: what 0 dismisses the loading dialog if it is showing, 1 shows a sync-success
	 * toast and copies vc2AddequCmd into the bean, 2 does nothing, and any other value toasts
	 * msg.obj as text.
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
	 * Empty constructor the framework uses to re-create the fragment; activity and bean are then
	 * filled in by onCreateView.
	 */
	public SmartHomeControlHYLightOneFrgment() {
	}

	/**
	 * onCreateView reads the bean back from the arguments set here, so a fragment the system
	 * re-creates has it too.
	 */
	public SmartHomeControlHYLightOneFrgment(Activity activity, ElectricBean bean) {
		this.activity = activity;
		this.mBean = bean;
		Bundle args = new Bundle();
		args.putSerializable("equBean", bean);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.smarthome_control_honyar_one_light, container, false);
		// Activity and bean are taken again from the host and the arguments, so they are set even
		// when the empty constructor was used.
		activity = getActivity();
		mBean = (ElectricBean) getArguments().getSerializable("equBean");
		cmdJson = mBean.vc2AddequCmd;
		try {
			devJson = new JSONObject(cmdJson);
			// Adds the bean's device code under "mac", replacing any "mac" value already in the
			// stored JSON.
			devJson.put("mac", mBean.vc2_dev_code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		blc = new BroadlinkControlUtil();
		mBlNetwork = SyreTroApplication.mBlNetwork;
		// Views must be bound before the query starts, because the query's callback draws into
		// them.
		init();
		queryEquInfo();
		return view;
	}

	private void init(){
		switch_button = (Button) view.findViewById(R.id.switch_button);
		light_status = (ImageView) view.findViewById(R.id.icon_button);
		switch_button.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.switch_button:
			SP2dialog = new CommonLoadingDialog(activity, 20, false, "");
			SP2dialog.show();
			
			new Thread(new Runnable() {
				public void run() {
					// Toggles against the cached state: status 0 sends 1, any other value sends 0.
					// The new state is then taken from the reply, not from this value.
					if (status == 0) {
						controlstatus(1);
					} else {
						controlstatus(0);
					}
				}
			}).start();		
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends a switch command (builder first argument 1, where querystatus uses 0) through
	 * dnaControl, which blocks, so this must run off the main thread. The reply's integer "code"
	 * selects the outcome: 0 stores response.switch_control_res_t.status as the new state, -3
	 * shows the offline message, and any other code shows the control error. Every branch redraws
	 * and dismisses the dialog on the UI thread.
	 */
	private void controlstatus(final int commandvalue) {
		JsonObject in = new JsonObject();
		JsonObject out;
		String deviceinfojsonstring = blc.devicejsonstring(devJson);
		String dnacontrolstring = blc.creatcontroljsonstring(1, commandvalue,
				devJson);
		String controlresult = mBlNetwork.dnaControl(deviceinfojsonstring,
				dnacontrolstring);
		out = new JsonParser().parse(controlresult).getAsJsonObject();
		final int code = out.get(CODE).getAsInt();
		LogUtil.d("syreTro", "out== " + out);
		if (code == 0) {
			status = out.get("response").getAsJsonObject()
					.get("switch_control_res_t").getAsJsonObject().get("status").getAsInt();
			activity.runOnUiThread(new Runnable() {
				public void run() {
					initSwitchView();
					if (SP2dialog != null) {
						SP2dialog.dismiss();
					}
				}
			});
		} else if(code == -3){
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(activity, activity.getString(R.string.dev_offline), 2).show();
					initSwitchView();
					if (SP2dialog != null) {
						SP2dialog.dismiss();
					}
				}
			});
		} else {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(activity, activity.getString(R.string.control_error), 2).show();
					initSwitchView();
					if (SP2dialog != null) {
						SP2dialog.dismiss();
					}
				}
			});
		}
	}
	
	
	
	/**
	 * Reads the current state with builder arguments 0, 0 and blocks on dnaControl, so it runs on
	 * the thread started by queryEquInfo. Code 0 stores response.switch_refresh_res_t.status and
	 * redraws. Code -7 shows a dialog saying device authentication failed and the device should be
	 * deleted and re-added, -3 shows the offline toast, and any other code asks the user to
	 * refresh and retry.
	 */
	private void querystatus() {
		JsonObject in = new JsonObject();
		JsonObject out;
		final int code;
		String deviceinfojsonstring = blc.devicejsonstring(devJson);
		String dnacontrolstring = blc.creatcontroljsonstring(0, 0, devJson);
		String refreshresult = mBlNetwork.dnaControl(deviceinfojsonstring,
				dnacontrolstring);
		out = new JsonParser().parse(refreshresult).getAsJsonObject();
		code = out.get(CODE).getAsInt();
		LogUtil.d("", "refreshresult== " + refreshresult);
		if (code == 0) {
			status = out.get("response").getAsJsonObject()
					.get("switch_refresh_res_t").getAsJsonObject().get("status").getAsInt();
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
		}else if (code == -3) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(activity, activity.getString(R.string.dev_offline), 2).show();
					if (SP2dialog != null) {
						SP2dialog.dismiss();
					}
				}
			});
		}else {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(activity, "未获取到电器状态，请刷新重试。", 1)
							.show();
					if (SP2dialog != null) {
						SP2dialog.dismiss();
					}
				}
			});
		}
	}

	/**
	 * Maps status to drawables: 0 uses the cleared light icon and closed button, and any other
	 * value uses the open ones. This changes views, so it must run on the UI thread.
	 */
	private void initSwitchView() {
		if(status == 0){
			light_status.setBackgroundResource(R.drawable.common_jhlight_icon_clean);
			switch_button.setBackgroundResource(R.drawable.socket_close_button);
		}else{
			light_status.setBackgroundResource(R.drawable.common_jhlight_icon_open);
			switch_button.setBackgroundResource(R.drawable.socket_open_button);
		}
	}
	
	/**
	 * Shows the loading dialog on the calling thread, then runs the blocking query on a new
	 * thread.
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

/*
 * Shows and switches a four-socket power strip through the Broadlink network API. On creation it
 * builds the device JSON from the bean's stored command string, sets "mac" to the bean's device
 * code, and queries the socket states on a background thread. Each click records a target state
 * and index and sends a control request on a new thread. Both kinds of request go through
 * dnaControl and parse the reply's code and four-entry status array into the shared status field.
 * They then post back to the UI thread to set the radio buttons and dismiss the loading dialog, or
 * to show a toast or point dialog on an error code.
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
 * The lint check is suppressed because this fragment takes its activity and bean through a
 * constructor with arguments; the bean is kept in the arguments too, for a fragment the system
 * re-creates through the no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class SmartHomeControlHYPowerStripFgment extends BaseFragment implements View.OnClickListener{
	private View view;
	private Activity activity;
	private ElectricBean mBean;
	private Button open_button;
	private Button close_button;
	private RadioButton honyar_close_RadioButton_one;
	private RadioButton honyar_open_RadioButton_one;
	private RadioButton honyar_close_RadioButton_two;
	private RadioButton honyar_open_RadioButton_two;
	private RadioButton honyar_close_RadioButton_three;
	private RadioButton honyar_open_RadioButton_three;
	private RadioButton honyar_close_RadioButton_four;
	private RadioButton honyar_open_RadioButton_four;
	private String vc2AddequCmd;
	
	private BroadlinkControlUtil blc;
	/**
	 * Device description passed to every request; if the stored command string is not valid JSON,
	 * the exception is only printed and this stays null.
	 */
	private JSONObject devJson;
	
	
	private String api_id = "api_id";
	private String command = "command";
	private String CODE = "code";
	private String STATUS = "status";
	
	/**
	 * Last known state per socket, with entries 0 to 3 for sockets one to four and 0 meaning off.
	 * It is written on worker threads and read on the UI thread by initSwitchView.
	 */
	private int[] status = new int[4];
	private int blCode = 0;
	
	private String cmdJson = "";
	
	private NetworkAPI mBlNetwork ;
	private CommonLoadingDialog SP2dialog;
	/**
	 * Message what 0 dismisses the loading dialog, 1 toasts and copies vc2AddequCmd into the bean,
	 * 2 does nothing, and any other value toasts msg.obj as text.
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
				Toast.makeText(activity, String.valueOf(msg.obj),
						2).show();
				break;
			}
		}
	};

	public SmartHomeControlHYPowerStripFgment() {
	}

	public SmartHomeControlHYPowerStripFgment(Activity context,ElectricBean eb) {

		this.activity = context;
		this.mBean = eb;
		Bundle args = new Bundle();
		args.putSerializable("equBean", eb);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.smarthome_control_honyar_powerstrip,
				container, false);
		// The activity field is replaced here, so the constructor's activity argument only matters
		// until the view is created.
		activity = getActivity();
		// Requires the "equBean" argument that the two-argument constructor sets.
		mBean = (ElectricBean) getArguments().getSerializable("equBean");
		cmdJson = mBean.vc2AddequCmd;
		try {
			devJson = new JSONObject(cmdJson);
			devJson.put("mac", mBean.vc2_dev_code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		blc = new BroadlinkControlUtil();
		mBlNetwork = SyreTroApplication.mBlNetwork;
		// init must come before queryEquInfo, because the query's UI callback checks the radio
		// buttons that init looks up.
		init();
		queryEquInfo();
		return view;
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		open_button = (Button) view.findViewById(R.id.open_button);
		close_button = (Button) view.findViewById(R.id.close_button);
		honyar_close_RadioButton_one = (RadioButton) view.findViewById(R.id.honyar_close_RadioButton_one);
		honyar_open_RadioButton_one = (RadioButton) view.findViewById(R.id.honyar_open_RadioButton_one);
		honyar_close_RadioButton_two = (RadioButton) view.findViewById(R.id.honyar_close_RadioButton_two);
		honyar_open_RadioButton_two = (RadioButton) view.findViewById(R.id.honyar_open_RadioButton_two);
		honyar_close_RadioButton_three = (RadioButton) view.findViewById(R.id.honyar_close_RadioButton_three);
		honyar_open_RadioButton_three = (RadioButton) view.findViewById(R.id.honyar_open_RadioButton_three);
		honyar_close_RadioButton_four = (RadioButton) view.findViewById(R.id.honyar_close_RadioButton_four);
		honyar_open_RadioButton_four = (RadioButton) view.findViewById(R.id.honyar_open_RadioButton_four);
		open_button.setOnClickListener(this);
		close_button.setOnClickListener(this);
		honyar_close_RadioButton_one.setOnClickListener(this);
		honyar_open_RadioButton_one.setOnClickListener(this);
		honyar_close_RadioButton_two.setOnClickListener(this);
		honyar_open_RadioButton_two.setOnClickListener(this);
		honyar_close_RadioButton_three.setOnClickListener(this);
		honyar_open_RadioButton_three.setOnClickListener(this);
		honyar_close_RadioButton_four.setOnClickListener(this);
		honyar_open_RadioButton_four.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each id maps to a state (1 open, 0 close) and an index: the two buttons use 4, and the
		// radio pairs use 0 to 3. For example, tapping open on socket three gives state 1 and
		// index 2. The index goes to blc.setFlag, while the request itself is built from state and
		// devJson.
		case R.id.open_button:
			state = 1;
			index = 4;
			blc.setFlag(index);
			break;
		case R.id.close_button://关
			state = 0;
			index = 4;
			blc.setFlag(index);
			break;
		case R.id.honyar_close_RadioButton_one:
			state = 0;
			index = 0;
			blc.setFlag(index);
			break;
		case R.id.honyar_open_RadioButton_one:
			state = 1;
			index = 0;
			blc.setFlag(index);
			break;
		case R.id.honyar_close_RadioButton_two:
			state = 0;
			index = 1;
			blc.setFlag(index);
			break;
		case R.id.honyar_open_RadioButton_two:
			state = 1;
			index = 1;
			blc.setFlag(index);
			break;
		case R.id.honyar_close_RadioButton_three:
			state = 0;
			index = 2;
			blc.setFlag(index);
			break;
		case R.id.honyar_open_RadioButton_three:
			state = 1;
			index = 2;
			blc.setFlag(index);
			break;
		case R.id.honyar_close_RadioButton_four:
			state = 0;
			index = 3;
			blc.setFlag(index);
			break;
		case R.id.honyar_open_RadioButton_four:
			state = 1;
			index = 3;
			blc.setFlag(index);
			break;
		
		// An unmatched id keeps the previous state and index, and the code below still sends a
		// request.
		default:
			break;
		}
		// This dialog is shown before the worker starts and is dismissed by controlstatus once a
		// reply is handled.
		SP2dialog = new CommonLoadingDialog(activity,
				20,
				false, "");
		SP2dialog.show();
		// dnaControl returns its reply string synchronously, so the request runs off the UI
		// thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				controlstatus(state,index);
			}
		}).start();
	}
	/**
	 * These are fields so the anonymous Runnable can read them; it reads whatever values they hold
	 * when it runs.
	 */
	int state = 0;
	int index = 0;
	/**
	 * The first argument 1 to creatcontroljsonstring marks a control request, where querystatus
	 * passes 0. The index parameter is not used in building the request.
	 */
	private void controlstatus(int commandvalue,int index){
		JsonObject out = new JsonObject();
		int code;
		JsonObject jsonObject = new JsonObject();
		
		String deviceinfojsonstring = blc.devicejsonstring(devJson);
		String dnacontrolstring = blc.creatcontroljsonstring(1,commandvalue,devJson);
		
		String controlresult = mBlNetwork.dnaControl(deviceinfojsonstring, dnacontrolstring);
		
		out = new JsonParser().parse(controlresult).getAsJsonObject();
		// Gson throws on a reply that is not a JSON object, and a reply without "code" fails here
		// on the worker thread before any dialog is dismissed.
		code = out.get(CODE).getAsInt();
		if(code==0){
			// The status array must hold at least four entries, or the get calls below throw.
			JsonArray sarray = out.get("response").getAsJsonObject().get("socket_control_res_t").getAsJsonObject().get(STATUS).getAsJsonArray();
			
			status[0] = sarray.get(0).getAsInt();
			status[1] = sarray.get(1).getAsInt();
			status[2] = sarray.get(2).getAsInt();
			status[3] = sarray.get(3).getAsInt();
			LogUtil.d("syreTro","out== "+out);
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					initSwitchView();
					if(SP2dialog != null)
						SP2dialog.dismiss();
				}
			});
		}else{
			// On failure initSwitchView redraws from the old status, so the radio buttons return
			// to the last known state. For example, if opening socket two fails while status[1] is
			// 0, socket two's close button is checked again.
			if(SP2dialog != null)
				SP2dialog.dismiss();
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					
					Toast.makeText(activity, "控制失败", 2).show();
					
					initSwitchView();
				}
			});
		}
		
	}
	
	/**
	 * Sends a refresh request with the state-query flag 0 and reads the states from
	 * socket_refresh_res_t. Code -7 asks the user to delete and re-add the device, -3 shows the
	 * offline string, and any other nonzero code shows a generic retry toast. The loading dialog
	 * is dismissed on the UI thread in every branch.
	 */
	private void querystatus(){
		JsonObject out = new JsonObject();
		int code;
		JsonObject jsonObject = new JsonObject();
		
		String deviceinfojsonstring = blc.devicejsonstring(devJson);
		String dnacontrolstring = blc.creatcontroljsonstring(0,0,devJson);
		
		String refreshresult = mBlNetwork.dnaControl(deviceinfojsonstring, dnacontrolstring);
		
		out = new JsonParser().parse(refreshresult).getAsJsonObject();
		code = out.get(CODE).getAsInt();
		LogUtil.d("", "refreshresult== "+refreshresult);
		if(code==0){
			JsonArray sarray = out.get("response").getAsJsonObject().get("socket_refresh_res_t").getAsJsonObject().get(STATUS).getAsJsonArray();
			
			status[0] = sarray.get(0).getAsInt();
			status[1] = sarray.get(1).getAsInt();
			status[2] = sarray.get(2).getAsInt();
			status[3] = sarray.get(3).getAsInt();
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					initSwitchView();
					if(SP2dialog != null)
						SP2dialog.dismiss();
				}
			});
			
		}else if (code==-7){
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(SP2dialog != null)
						SP2dialog.dismiss();
					CommonPointDialog point = new CommonPointDialog(activity, "设备认证失败，请删除设备，重新添加。");
					point.show();
				}
			});
			
		}else if (code == -3){
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(activity, activity.getString(R.string.dev_offline), 2).show();
					if(SP2dialog != null)
						SP2dialog.dismiss();
				}
			});
		}else{
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(activity, "未获取到电器状态，请刷新重试。", Toast.LENGTH_LONG).show();
					if(SP2dialog != null)
						SP2dialog.dismiss();
				}
			});
			
		}
		
	}
	
	
	
	/**
	 * Must run on the UI thread. For each socket, 0 checks its close button and any other value
	 * checks its open button, so a status of 2 shows as open.
	 */
	private void initSwitchView() {
		if (status[0] == 0) {
			honyar_close_RadioButton_one.setChecked(true);
		} else{
			honyar_open_RadioButton_one.setChecked(true);
		}
		if (status[1] == 0) {
			honyar_close_RadioButton_two.setChecked(true);
		} else{
			honyar_open_RadioButton_two.setChecked(true);
		}
		if (status[2] == 0) {
			honyar_close_RadioButton_three.setChecked(true);
		} else{
			honyar_open_RadioButton_three.setChecked(true);
		}
		if (status[3] == 0) {
			honyar_close_RadioButton_four.setChecked(true);
		} else{
			honyar_open_RadioButton_four.setChecked(true);
		}
	}

	/**
	 * Each call creates and shows a new dialog and points SP2dialog at it. querystatus dismisses
	 * only that latest one.
	 */
	private void queryEquInfo() {

		SP2dialog = new CommonLoadingDialog(activity,
				20,
				false, "获取状态失败");
		SP2dialog.show();
			new Thread(new Runnable() {

				@Override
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
	public void dbRefresh() {
		
	}

}

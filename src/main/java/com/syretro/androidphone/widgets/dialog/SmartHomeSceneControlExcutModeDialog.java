/*
 * Loads the elements of one scene and runs them one by one, showing a spinner, success or failure
 * mark on each row. onCreate posts message 3, which calls searchMode. Message 1 brings back a
 * ModeEleList, fills the list and starts element 0. Each element reports back as message 2
 * (success) or 4 (failure) with its index in arg2. The handler then marks the row and starts the
 * next index, until the last one is done or isCancle is false. The handler and the adapter share
 * eles and each element's mode_excute_status string.
 */
package com.syretro.androidphone.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syretro.androidphone.R;
import com.syretro.androidphone.base.SyreTroApplication;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.util.EleIconUtil;
import com.syretro.androidphone.util.broadlinkcontrol.BLAirconditionControlUtil;
import com.syretro.androidphone.util.broadlinkcontrol.BroadlinkControlUtil;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.ModeEle;
import com.syretro.net.model.ModeEleList;
import com.syretro.net.network.HttpUtils;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Title: SmartHomeSceneControlExcutModeDialog.java
 * </p>
 * 
 * <p>
 * Description: 智能家庭执行模式的dialog
 * </p>
 */
public class SmartHomeSceneControlExcutModeDialog extends Dialog implements
		View.OnClickListener {
	/**
	 * Held per instance, so each dialog has its own value. onCreate sets it true and
	 * the confirm button sets it false; while it is false, no further element is sent after the
	 * current one reports back.
	 */
	private ListView list;
	/**
	 * Loading dialog for the scene search. searchMode only makes a new one when none exists or the
	 * last one is no longer showing, so two searches never overlap.
	 */
	private CommonLoadingSendDialog sendLoading = null;
	private Button left_button, button;
	private Button right_tutton;
	private TextView error, title;
	private Context c;
	/**
	 * Created only in message case 1. Cases 2 and 4 call notifyDataSetChanged on it, so they rely
	 * on case 1 having run first.
	 */
	private ModeExcut me;
	private boolean isCancle = false;
	private String modeName;
	private String numModeGuid;

	/**
	 * 创建界面
	 * 
	 */
	public SmartHomeSceneControlExcutModeDialog(Context context,
			String numModelGuid, String modeName) {
		super(context, R.style.Dialog_unbackground);
		this.c = context;
		this.modeName = modeName;
		this.numModeGuid = numModelGuid;
	}

	/**
	 * Replaced by the search result in case 1. The adapter reads mode_excute_status as: null means
	 * no indicator, "0" running (spinner), "1" success, "2" failure.
	 */
	List<ModeEle> eles = new ArrayList<ModeEle>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.smarthome_scenecontrol_excutmode);
		findView();
		isCancle = true;
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager m = ((Activity) c).getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
		// Example: a 1080x1920 display gives a width of 1026 and a height of 1632.
		lp.width = (int) (d.getWidth() * 0.95); // 宽度设置为屏幕的0.95
		lp.height = (int) (d.getHeight() * 0.85); // 高度设置为屏幕的0.85
		// The search goes through the handler, so searchMode runs after onCreate has returned, on
		// the handler's thread.
		mHandler.sendEmptyMessage(3);
	}

	/**
	 * Built with no Looper argument, so it is bound to the thread that constructs the dialog.
	 * Codes 0 to 4 are handled; any other code shows msg.obj as a toast and closes the dialog.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				break;
			case 1:
				// 搜寻成功
				error.setVisibility(View.GONE);
				list.setVisibility(View.VISIBLE);
				ModeEleList mBean = (ModeEleList) msg.obj;
				// A null or empty list shows the error text in place of the list, and no element
				// is sent.
				if (mBean.mList == null || mBean.mList.size() == 0) {
					error.setVisibility(View.VISIBLE);
					list.setVisibility(View.GONE);
					error.setText("此场景没有可执行的电器，请在场景里添加电器");
				} else {
					eles = mBean.mList;
					me = new ModeExcut();
					list.setAdapter(me);
					// The worker's result is queued to this same handler, so it cannot be handled
					// before row 0 is set to "0" just below.
					setSendModeExcut(0);
					eles.get(0).mode_excute_status = "0";
					// Example: mode name "Home" with 3 elements gives "Home(3)".
					title.setText(modeName + "(" + eles.size() + ")");
					me.notifyDataSetChanged();
				}
				break;
			case 2:
				// 执行成功
				eles.get(msg.arg2).mode_excute_status = "1";
				// True only when a next row exists. With 3 elements and arg2 = 1, row 2 becomes
				// "0" (spinner).
				if (msg.arg2 <= eles.size() - 2) {
					eles.get(msg.arg2 + 1).mode_excute_status = "0";
				}
				me.notifyDataSetChanged();
				// Sending continues while rows remain and isCancle is true. After the last index
				// the button text changes instead.
				if (msg.arg2 < eles.size() - 1 && isCancle) {
					setSendModeExcut(msg.arg2 + 1);
				} else {
					if (msg.arg2 == eles.size() - 1) {
						button.setText("确定");
					}
				}
				break;
			case 3:
				searchMode();
				break;

			case 4:
				// 执行失败
				eles.get(msg.arg2).mode_excute_status = "2";
				if (msg.arg2 <= eles.size() - 2) {
					eles.get(msg.arg2 + 1).mode_excute_status = "0";
				}
				me.notifyDataSetChanged();
				if (msg.arg2 < eles.size() - 1 && isCancle) {
					setSendModeExcut(msg.arg2 + 1);
				} else {
					if (msg.arg2 == eles.size() - 1) {
						button.setText("确定");
					}
				}
				break;
			default:
				Toast.makeText(c, String.valueOf(msg.obj), 2)
						.show();
				dismiss();
				break;
			}
		}

		// Each element runs on a new thread so that network and device calls stay off the
		// handler's thread. The next element starts only once this one posts message 2 or 4, which
		// keeps the elements in list order.
		private void setSendModeExcut(final int id) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					ModeEle modeEle = eles.get(id);
					EncodeRequestParams params = new EncodeRequestParams();
					// Brand "06" elements are controlled on this worker thread through
					// broadlinkControl. All other elements send their fields as request type
					// 65799. A ModeEleTask holds the index so that its callbacks mark the right
					// row.
					if("06".equals(modeEle.vc2_real_equbrand)){
						broadlinkControl(modeEle,id);
					}else{
					params.put("numUser2ctrl2devGuid",
							modeEle.num_user2ctrl2dev_guid);
					params.put("numModelGuid", modeEle.num_model_guid);
					params.put("numModel2devGuid", modeEle.num_model2dev_guid);
					params.put("vc2Nodeid", modeEle.vc2_nodeid);
					params.put("vc2AgreeVersion", modeEle.vc2_agree_version);
					params.put("vc2BrandCode", modeEle.vc2_real_equbrand);
					params.put("vc2RealEqutypeCode",
							modeEle.vc2_real_equtype_code);
					ModeEleTask task = new ModeEleTask(id);
					task.setParams(params);
					task.interfaceType = 65799;
					HttpUtils.getInstance().sendVerificationCode(c, task);
					}
				}
			}).start();

		}

	};
	private String api_id = "api_id";
	private String command = "command";
	/**
	 * Key of the result code read from the control response in broadlinkControl.
	 */
	private String CODE = "code";

	/**
	 * 使用博联协议控制
	 */
	public void broadlinkControl(ModeEle bl, int point) {
		BroadlinkControlUtil bc = new BroadlinkControlUtil();
		JsonObject jo = new JsonObject();
		String json = "";
		for (int i = 0; i < DBUtil.getInstance(c).queryEqus().size(); i++) {
			if (((ElectricBean) DBUtil.getInstance(c).queryEqus().get(i)).num_user2ctrl2dev_guid
					.equals(bl.num_user2ctrl2dev_guid)) {
				json = ((ElectricBean) DBUtil.getInstance(c).queryEqus().get(i)).vc2AddequCmd;
			}
		}
		String controlresult = "";
		try {
			// When no stored device matched, json is still "" and this throws JSONException, which
			// is reported as failure for this row.
			JSONObject jsonDev = new JSONObject(json);
			jsonDev.put("mac", bl.vc2_dev_code);
			// 下载broadlink的文件
			if (!bc.downloadBroadlinkFile(jsonDev.getInt("type"), c)) {

				Message msg = mHandler.obtainMessage();
				msg.arg2 = point;
				msg.what = 4;
				msg.obj = "控制失败";
				mHandler.sendMessage(msg);
				return;
			}
			// Two device types set a flag on the util before the device JSON is built; other types
			// set none.
			if (jsonDev.getInt("type") == 10019) {
				bc.setFlag(4);
			} else if (jsonDev.getInt("type") == 10012) {
				bc.setFlag(2);
			}
			// 拼接说明信息json
			String deviceinfojsonstring = bc.devicejsonstring(jsonDev);
			// Type 20045 takes setValue from the element's vc2_smartequ_modecmd JSON. 20071 passes
			// vc2_mode_active as a number. 20014 and 20044 map 0 to 1 and any other value to 2, so
			// "00" gives 1 and "01" gives 2. All other types use the generic control string.
			if (jsonDev.getInt("type") == 20045) {
				String dnacontrolstring = bc.creatDooYajsonstring(0,
						Integer.valueOf(new JSONObject(bl.vc2_smartequ_modecmd).getString("setValue")), jsonDev);
				controlresult = SyreTroApplication.mBlNetwork.dnaControl(
						deviceinfojsonstring, dnacontrolstring);
			}else if(jsonDev.getInt("type") == 20071){
				BLAirconditionControlUtil blutil = new BLAirconditionControlUtil();
				controlresult = blutil
						.controlBLAir(jsonDev,1 , Integer.valueOf(bl.vc2_mode_active));                                      
			}else if(jsonDev.getInt("type") == 20014||jsonDev.getInt("type") == 20044){
				BLAirconditionControlUtil blutil = new BLAirconditionControlUtil();
				controlresult = blutil
						.controlBLAir(jsonDev,1 , Integer.valueOf(bl.vc2_mode_active)==0?1:2);                                      
			}else{
				// 控制指令 
			String dnacontrolstring = bc.creatcontroljsonstring(1,
					Integer.valueOf(bl.vc2_mode_active), jsonDev);
			// 控制指令
			controlresult = SyreTroApplication.mBlNetwork.dnaControl(
					deviceinfojsonstring, dnacontrolstring);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			Message msg = mHandler.obtainMessage();
			msg.arg2 = point;
			msg.what = 4;
			msg.obj = "控制失败";
			mHandler.sendMessage(msg);
			return;
		}
		// The response must be JSON with an integer "code"; 0 counts as success.
		jo = new JsonParser().parse(controlresult).getAsJsonObject();
		LogUtil.e("syreTro", "broadlink control...." + jo);
		int code = jo.get(CODE).getAsInt();

		if (code == 0) {

			Message msg = mHandler.obtainMessage();
			msg.what = 2;
			msg.arg2 = point;
			mHandler.sendMessage(msg);
		} else {
			Message msg = mHandler.obtainMessage();
			msg.arg2 = point;
			msg.what = 4;
			msg.obj = "控制失败";
			mHandler.sendMessage(msg);
		}
	};

	/**
	 * Hides the left and right title buttons, so only the bottom button takes clicks.
	 */
	private void findView() {
		error = (TextView) findViewById(R.id.errormessoge);
		list = (ListView) findViewById(R.id.excutmode_ListView);
		button = (Button) findViewById(R.id.excutemode_button);
		left_button = (Button) findViewById(R.id.left_Button);
		right_tutton = (Button) findViewById(R.id.right_Button);
		title = (TextView) findViewById(R.id.common_title_TextView);
		title.setText(modeName);
		right_tutton.setVisibility(View.GONE);
		left_button.setVisibility(View.GONE);
		button.setOnClickListener(this);
	}

	/**
	 * 搜索场景
	 */
	private void searchMode() {
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("numModelGuid", numModeGuid);
		int[] flag = { 1 };
		if (sendLoading == null || !sendLoading.isShowing()) {
			sendLoading = new CommonLoadingSendDialog(c, mHandler, params,
					4229, flag);
			sendLoading.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.excutemode_button:
			// A request already under way still finishes, and its message still marks its row.
			// Only the next send is skipped.
			isCancle = false;
			dismiss();
			break;
		}

	}

	/**
	 * Reports the result of one HTTP element send back to the handler. On failure the exception
	 * message goes in obj; case 4 does not read it.
	 */
	private class ModeEleTask extends ShortConnectionResponseDAO {
		private int eleId;

		public ModeEleTask(int eleID) {
			super();
			this.eleId = eleID;
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(Object object) {
			Message msg = mHandler.obtainMessage();
			msg.what = 2;
			msg.arg2 = eleId;
			mHandler.sendMessage(msg);
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onFail(Exception e) {
			Message msg = mHandler.obtainMessage();
			msg.arg2 = eleId;
			msg.what = 4;
			msg.obj = e.getMessage();
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Reads eles directly, so notifyDataSetChanged after a status change redraws the rows.
	 */
	public class ModeExcut extends BaseAdapter {

		private ViewHolder holder;

		@Override
		public int getCount() {
			return eles.size();
		}

		@Override
		public Object getItem(int position) {
			return eles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ModeEle eleBean = eles.get(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(c).inflate(
						R.layout.smarthome_scenecontrol_excutmode_item, null);
				holder = new ViewHolder();

				holder.ele_mode_name = (TextView) convertView
						.findViewById(R.id.mode_excute_elename);
				holder.ele_icon_ImageView = (ImageView) convertView
						.findViewById(R.id.mode_excute_img);

				holder.stutsTextView = (TextView) convertView
						.findViewById(R.id.mode_excute_elestatus);
				holder.progress = (ProgressBar) convertView
						.findViewById(R.id.modeexcut_progressBar);
				holder.excute_modestatus = (ImageView) convertView
						.findViewById(R.id.excute_modestatus);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// "00" shows the close text and any other value shows the open text. The icon depends
			// only on vc2_equtype_code.
			if ("00".equals(eleBean.vc2_mode_active)) {
				holder.stutsTextView.setText(R.string.close);
				holder.ele_icon_ImageView
						.setImageResource(EleIconUtil.getInstance()
								.getEleSelect(eleBean.vc2_equtype_code));
			} else {
				holder.stutsTextView.setText(R.string.open);
				holder.ele_icon_ImageView
						.setImageResource(EleIconUtil.getInstance()
								.getEleSelect(eleBean.vc2_equtype_code));
			}
			holder.ele_mode_name.setText(eleBean.vc2_dev_name);
			if (eleBean.mode_excute_status == null) {
				holder.excute_modestatus.setVisibility(View.GONE);
				holder.progress.setVisibility(View.GONE);
			} else if ("0".equals(eleBean.mode_excute_status)) {
				holder.excute_modestatus.setVisibility(View.GONE);
				holder.progress.setVisibility(View.VISIBLE);
			} else if ("1".equals(eleBean.mode_excute_status)) {
				holder.excute_modestatus.setVisibility(View.VISIBLE);
				holder.progress.setVisibility(View.GONE);
				holder.excute_modestatus
						.setImageResource(R.drawable.mode_excute_success);
			} else if ("2".equals(eleBean.mode_excute_status)) {
				holder.excute_modestatus.setVisibility(View.VISIBLE);
				holder.progress.setVisibility(View.GONE);
				holder.excute_modestatus
						.setImageResource(R.drawable.mode_excute_fail);
			}
			return convertView;
		}
	}

	/**
	 * Stored as the row view's tag, so a recycled row skips the findViewById lookups.
	 */
	public final class ViewHolder {
		public TextView ele_mode_name;
		public ImageView ele_icon_ImageView;
		public TextView stutsTextView;
		public ProgressBar progress;
		public ImageView excute_modestatus;
	}

}

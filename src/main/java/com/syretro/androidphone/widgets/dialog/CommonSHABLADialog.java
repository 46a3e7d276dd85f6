/*
 * Runs an infrared learning session against a Broadlink device and lets the user pick a matching
 * appliance code file. onCreate adds the device mac to the supplied JSON, starts a spinner and a
 * worker thread that sends the learn command. On success a main-looper Handler polls once a
 * second, up to 30 times, each poll starting a thread that asks for the learned code. A non-empty
 * code is matched through CloudCondition, a non-empty match list fills the ListView, and picking
 * an entry downloads its file and then opens the add-appliance activity. The Context must be an
 * Activity, since UI updates go through runOnUiThread.
 */
package com.syretro.androidphone.widgets.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.broadlink.cloudcondition.CloudCondition;
import cn.com.broadlink.networkapi.NetworkAPI;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syretro.androidphone.R;
import com.syretro.androidphone.adapter.CommonSHABLADialogAdapter;
import com.syretro.androidphone.ui.control.SmartHomeAddBLInfraredECloudAirConActivity;
import com.syretro.androidphone.util.FileUtils;
import com.syretro.androidphone.util.broadlinkcontrol.BroadlinkControlUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红外学习 Dialog
 */
public class CommonSHABLADialog extends ProgressDialog implements
		View.OnClickListener {
	/**
	 * Device mac; copied into jsonD in onCreate so both control strings address this device.
	 */
	private String mDev_code = "";
	private ImageView rotate;
	private Thread mThread;
	private Handler handler;
	private Runnable runnable;
	private TextView progressbar_text,mTextView;
	private Button clean_button, progress_button;
	private LinearLayout relativeLayout,linearLayout;
	private ListView listView;

	/**
	 * Poll counter shared by the main-looper runnable and the getJSON worker thread; reset to 0
	 * when polling ends or a match arrives.
	 */
	private int time;

	private String api_id = "api_id";
	private String command = "command";
	private String CODE = "code";
	private int code = 0;
	private String mRM2code = "";

	private int code1;
	private String msg = "";
	private String match = "";
	private String name = "";
	private String download_url = "";
	/**
	 * Match entries with keys name and download_url; replaced only on the UI thread and read by
	 * both the adapter and item clicks.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private Timer timer = new Timer();

	private String numInfraredTransGuid;
	private String vc2DevName;
	private int name_mSelect;

	private Context context;

	private File resultFile;
	private FileUtils fileUtils;
	private String download_Url = "";
	private String Name_Url = "";
	private String path = "";
	private String fileName = "";
	String jsonDev;

	private BroadlinkControlUtil BcUtil;
	private NetworkAPI mBlNetwork;
	private JSONObject jsonD;
	private CloudCondition condition;

	/**
	 * Only stores arguments; views and jsonD are built in onCreate, which must run before any
	 * control call.
	 */
	public CommonSHABLADialog(Context context, String mDev_code,NetworkAPI api,CloudCondition condition,FileUtils fileUtils,String numInfraredTransGuid,String vc2DevName,int name_mSelect,String json) {
		super(context);
		this.mBlNetwork = api;
		this.mDev_code = mDev_code;
		this.context = context;
		this.fileUtils = fileUtils;
		this.condition = condition;
		this.numInfraredTransGuid = numInfraredTransGuid;
		this.vc2DevName = vc2DevName;
		this.name_mSelect = name_mSelect;
		this.jsonDev = json;
	}

	/** 下载电器对应编码文件线程 */
	Runnable downloadRun = new Runnable() {
		@Override
		public void run() {
			if (download_Url != null)
				try {
					InputStream in = fileUtils.getInputStreamFromUrl(download_Url);
					// Both branches write the stream under path as fileName plus .gz and then call
					// getIntent; the existence check only changes the logging.
					if (fileUtils.isFileExist(path + "/" + fileName)) {
						resultFile = fileUtils.write2SDFromInput(path, fileName + ".gz", in);// 在sd卡里找到路径将下载的文件写入到这个目录
						Log.i("", "SD1卡，走到这里了");
						getIntent();
					} else {
						resultFile = fileUtils.write2SDFromInput(path, fileName
								+ ".gz", in);// 在sd卡里找到路径将下载的文件写入到这个目录
						if (resultFile == null) {
							Log.i("", "SD2卡，文件为空");
						}
						getIntent();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bll_alertdialog_progress);

        BcUtil = new BroadlinkControlUtil();
        
        mTextView = (TextView) findViewById(R.id.progressbar_text_biaoti);
        try {
			// If jsonDev is not valid JSON the exception is only printed and jsonD stays null.
			jsonD = new JSONObject(jsonDev);
			jsonD.put("mac", mDev_code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		rotate = (ImageView) findViewById(R.id.rotate); // 转圈图标
		progressbar_text = (TextView) findViewById(R.id.progressbar_text); // 学习提示

		clean_button = (Button) findViewById(R.id.clean_button); // 返回按钮
		progress_button = (Button) findViewById(R.id.progress_button); // 重试按钮

		relativeLayout = (LinearLayout) findViewById(R.id.retuyout); // 对未红外学习进行提示的布局
		linearLayout = (LinearLayout) findViewById(R.id.linyout);
		listView = (ListView) findViewById(R.id.blsed_listView); // 显示下载电器编码文件列表

		Animation operatingAnim = AnimationUtils.loadAnimation(context,
				R.anim.img_rotate);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		rotate.clearAnimation();
		rotate.startAnimation(operatingAnim);
		progress_button.setVisibility(View.GONE);

		// Learning starts as soon as the dialog is created; the retry button reruns the same
		// method.
		Thread_handler();

		clean_button.setOnClickListener(this);
		progress_button.setOnClickListener(this);
		listView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Position indexes list directly, since getview hands this same list to
						// the adapter.
						download_Url = list.get(position).get("download_url");
						Name_Url = list.get(position).get("name");
						if (Name_Url != null) {
							path = fileUtils.isNumeric(Name_Url);
							fileName = fileUtils.isNumeric_(Name_Url);
						}
						// The download runs off the UI thread, and getIntent is then called from
						// that worker thread.
						new Thread(downloadRun).start();
					}
				});
	}

	/**
	 * Keeps the thread in mThread so getButton and the clean button can interrupt it later.
	 */
	private void Thread_handler() {
		mThread = new Thread(new Runnable() {
			public void run() {
				RM2Study(mDev_code);
			}
		});
		mThread.start();
	}

	public void getview() {

		// Without an appliance name the list is hidden and only an error text is shown, so no
		// download can start.
		if (!vc2DevName.equals("")) {
			mTextView.setText("请选择相对应电器型号");
			linearLayout.setVisibility(View.VISIBLE);
			relativeLayout.setVisibility(View.GONE);
			progressbar_text.setVisibility(View.GONE);
			CommonSHABLADialogAdapter listItemAdapter = new CommonSHABLADialogAdapter(context, list);
			listView.setAdapter(listItemAdapter);
		} else {
			relativeLayout.setVisibility(View.GONE);
			linearLayout.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			progressbar_text.setText("控制名称不能为空，请点击取消重新操作!");
		}
	}

	private void getButton() {
		mTextView.setText("获取数据失败！");
		progress_button.setVisibility(View.GONE);
		relativeLayout.setVisibility(View.GONE);
		progressbar_text.setVisibility(View.GONE);
		// The field is cleared before interrupting, so a second call or the clean button skips it.
		if (mThread != null) {
			Thread dummy = mThread;
			mThread = null;
			dummy.interrupt();
			if (handler != null) {
				handler.removeCallbacks(runnable);
			}
		}
		progressbar_text.setText("查看是否于红外在一个网络下或者其它原因导致错误!");
	}

	/** 红外学习 */
	private void RM2Study(String mac) {
		JsonObject in = new JsonObject();
		JsonObject pa = new JsonObject();
		in.addProperty(api_id, 132);
		in.addProperty(command, "rm2_study");
		in.addProperty("mac", mac);
		String msg = in.toString();
		// Blocking network call on this worker thread; the reply must contain an integer code,
		// where 0 starts polling and any other value shows the failure view.
		String outString = studyBroadRm();
		JsonObject out = new JsonParser().parse(outString).getAsJsonObject();
		int code = out.get(CODE).getAsInt();
		if (code == 0) {
			// Built on the main looper, so the polling runnable and its view changes run on the UI
			// thread even though this method does not.
			handler = new Handler(context.getMainLooper());
			runnable = new Runnable() {

				public void run() {
					// Example: ticks 1 to 30 each reschedule and poll; the 31st tick, about 31
					// seconds after the first post, finds time at 30, resets it and dismisses.
					if (time < 30) {
						time = time + 1;
						handler.postDelayed(this, 1000);
						// Each tick starts a new RM2Code thread without waiting for the previous
						// one, so polls can overlap.
						RM2Code(mDev_code, handler);
					} else {
						// Reset so a later retry counts from zero again.
						time = 0;
						((Activity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								rotate.clearAnimation();
							}
						});
						handler.removeCallbacks(this);
						dismiss();
					}
				}

			};
			handler.postDelayed(runnable, 1000);
		} else {
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Failure path: stop the spinner and switch to the error view.
					rotate.clearAnimation();
					getButton();
				}
			});
		}
	}

	/**
	 * 查看网关是否数据
	 * */
	private void RM2Code(final String mac, final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				JsonObject in = new JsonObject();
				JsonObject pa = new JsonObject();
				JsonObject pb = new JsonObject();
				JsonObject pc = new JsonObject();
				in.addProperty(api_id, 133);
				in.addProperty(command, "rm2_code");
				in.addProperty("mac", mac);
				String msg = in.toString();
				// The reply must have a code field; for code 0 the learned data sits at
				// response.rm_code_res_t.data.
				String outString = codeBroadRm();
				JsonObject out = new JsonParser().parse(outString)
						.getAsJsonObject();
				int code = out.get(CODE).getAsInt();
				if (code == 0) {
					JsonObject obj = out.get("response").getAsJsonObject();
					pb = obj.get("rm_code_res_t").getAsJsonObject();
					mRM2code = pb.get("data").getAsString();
					// An empty data string means nothing has been learned yet, and the next tick
					// polls again.
					if (mRM2code != null && !mRM2code.equals("")) {// 这里的mRm2Code是网关从电器那里收到的数据
						String conddata = condition.matchCloudACWithData(mRM2code);
						getJSON(conddata, handler);
					}
				}
			}
		}).start();
	}

	/**
	 * 解析收到云端的应答信息
	 */
	private void getJSON(String v, Handler handler) {
		try {
			JSONObject json = new JSONObject(v);
			// Any reply without code 0 and a match field is ignored, leaving the poll running
			// until its 30 ticks end.
			code1 = json.getInt("code");
			msg = json.getString("msg");
			Log.i("", "====获取码＝＝＝" + code1 + "==v==" + v);
			if (code1 == 0) {
				boolean hasMatch = json.has("match");//判断是否有JSON标识符
				if (hasMatch) {
					match = json.getString("match");
					// match is read as text first: an empty array gives "[]", length 2, so it
					// passes here and the array length check below routes it to getButton.
					if (match.length() > 0) {
						JSONArray jArray = json.getJSONArray("match");
						if (jArray.length() > 0) {
							final List<Map<String, String>> found = new ArrayList<Map<String, String>>();
							for (int i = 0; i < jArray.length(); i++) {
								JSONObject jObject = jArray.getJSONObject(i);
								name = jObject.getString("name");
								download_url = jObject.getString("download_url");
								Map<String, String> map = new HashMap<String, String>();
								map.put("name", name);
								map.put("download_url", download_url);
								// Entries are collected locally and replace the shared list on the UI thread.
								found.add(map);
							}
							// Stops further ticks so no new RM2Code threads start once a match
							// list has arrived.
							time = 0;
							handler.removeCallbacks(runnable);
							((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									rotate.clearAnimation();
									// Cleared and refilled on the UI thread because the adapter
									// reads this same list.
									list.clear();
									list.addAll(found);
									getview();
								}
							});
						} else {
							// 未获取到数据
							((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									getButton();
								}
							});
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clean_button:
			// The thread is interrupted and pending polls removed only once polling was set up;
			// the dialog is dismissed either way.
			if (mThread != null) {
				Thread dummy = mThread;
				mThread = null;
				if (runnable != null) {
					handler.removeCallbacks(runnable);
					dummy.interrupt();
				}
			}
			dismiss();
			break;

		case R.id.progress_button:
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Sends the learn command again on a new thread, overwriting any earlier
					// mThread reference.
					Thread_handler();
				}
			});
			break;

		}
	}

	/**
	 * 通过下载电器对应编码文件获取文件路径和名字
	 * */
	private void getIntent() {
		// Launches only when an appliance name exists, passing the chosen download URL and name
		// along with the original device JSON; the dialog closes after the start.
		if (!vc2DevName.equals("")) {
			Intent intent = new Intent((Activity) context,
					SmartHomeAddBLInfraredECloudAirConActivity.class);
			intent.putExtra("numInfraredTransGuid", numInfraredTransGuid);
			intent.putExtra("vc2DevName", vc2DevName);
			intent.putExtra("name_mSelect", name_mSelect);
			intent.putExtra("download", download_Url);
			intent.putExtra("name", Name_Url);
			intent.putExtra("fromWhere", "add");
			intent.putExtra("jsonDev", jsonDev);
			context.startActivity(intent);
			dismiss();
		}
	}
	
	/**
	 * Returns the raw dnaControl reply string that RM2Study parses; the device part is built from
	 * jsonD, so onCreate must have run.
	 */
	private String studyBroadRm(){
    	 String deviceinfojsonstring=BcUtil.devicejsonstring(jsonD);
    	 String dnacontrolstring=BcUtil.creatcontroljsonstring(3,0,jsonD);//红外学习
         String controlresult=mBlNetwork.dnaControl(deviceinfojsonstring, dnacontrolstring);
         return controlresult;
    }
    
    /**
     * Same request shape as studyBroadRm but with command type 4; its reply is parsed in RM2Code.
     */
    private String codeBroadRm(){
    	 String deviceinfojsonstring=BcUtil.devicejsonstring(jsonD);
    	 String dnacontrolstring=BcUtil.creatcontroljsonstring(4,0,jsonD);//得到红外编码
         String controlresult=mBlNetwork.dnaControl(deviceinfojsonstring, dnacontrolstring);
         return controlresult;
    }
}

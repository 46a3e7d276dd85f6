/*
 * Shows one water heater's state and sends it power and temperature commands. onCreate builds
 * devJson from the ElectricBean passed in the intent and starts a background thread that runs
 * getStatus. getStatus, settemp and controlOpen each call blutil.controlBLAir, parse the reply's
 * "code" and post the UI update through runOnUiThread. The shared fields eleStatus and settempNum
 * drive the switch, the slider and the temperature label. The slider position maps to a
 * temperature as progress*5+35, so progress 7 means 70.
 */
package com.syretro.androidphone.ui.control;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.util.CommonActivityManager;
import com.syretro.androidphone.util.broadlinkcontrol.BLAirconditionControlUtil;
import com.syretro.androidphone.widgets.VerticalSeekBar;
import com.syretro.androidphone.widgets.dialog.CommonLoadingDialog;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.HotWaterStatus;
import com.syretro.net.model.QueryOneEleRealTimePowerTodayElectricityAndMonthElectricity;
import com.syretro.net.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热水器控制界面
 */
public class SmartHomeBLWaterHeaterControlActivity extends BaseActivity implements
		View.OnClickListener {
	private QueryOneEleRealTimePowerTodayElectricityAndMonthElectricity andMonthElectricity;

	private VerticalSeekBar seekbar;
	private Button back;
	private ImageView openorclose;
	private CheckBox switch_open, smartele_query;
	private Button settemp_add, settemp_lower;
	private TextView currenttemp, settemp, waterlevel, lavetime, insulationtext, heatertext;
	private ImageView insulationimag, heaterimag;
	/**
	 * Does every device call; used only from background threads, never from the UI thread.
	 */
	private BLAirconditionControlUtil blutil;
	private LinearLayout layout;
	/**
	 * Holds 55 until a successful getStatus reply replaces it with the second entry of the "temp"
	 * array.
	 */
	private int getcurrenttemp = 55;
	/**
	 * Target temperature and the source of the slider position; holds 70 until the first
	 * successful reply.
	 */
	private int settempNum = 70;
	private int p=0;
	/**
	 * Power state read from the reply's "pwr" value. Only the value 1 unlocks temperature changes,
	 * and the toggle uses it to choose what to send.
	 */
	private int eleStatus = 0;
	/**
	 * Request JSON passed to every controlBLAir call; if parsing cmdJson throws, the exception is
	 * only printed and no request object is built.
	 */
	private JSONObject devJson;
	private String cmdJson = "";
	private int currentTime;
	/**
	 * Key of the reply's result code: 0 is handled as success and -3 as the device being offline.
	 */
	private String CODE = "code";

	private Button mRight_Button;
	private TextView mCommon_title_TextView;
	private HotWaterStatus status;
	private ElectricBean eb;
	/**
	 * Replaced by each new operation; the background callbacks dismiss whichever dialog the field
	 * holds when they run.
	 */
	CommonLoadingDialog dialog;
	private CommonLoadingSendDialog sendLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthome_smartelectric_waterheatersetting_activity);
		CommonActivityManager.getActivityManager().pushActivity(this);
		blutil = new BLAirconditionControlUtil();
		// Throws if the intent carries no extras, so callers must always pass the "equBean" extra.
		eb = (ElectricBean) getIntent().getExtras().getSerializable("equBean");
		cmdJson = eb.vc2AddequCmd;
		// devJson must be built before the status thread starts, because getStatus reads it at
		// once.
		try {
			devJson = new JSONObject(cmdJson);
			devJson.put("mac", eb.vc2_dev_code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Views must be found before setOnClick attaches listeners to them. Because eb is already
		// set, the title can show the device name.
		findViewById();
		setOnClick();
		dialog = new CommonLoadingDialog(this, 20, false, "未获取到电器状态，请重试");
		dialog.show();
		// The device call blocks, so it runs off the UI thread; only the posted Runnable touches
		// views.
		new Thread(new Runnable() {

			@Override
			public void run() {
				getStatus();
			}
		}).start();
	}

	// 获取状态
	private void getStatus() {
		// Sends operation 5 with value 0; the reply is a JSON string with "code" and, on success,
		// "response".
		String out = blutil.controlBLAir(devJson, 5, 0);
		LogUtil.d("syretro", out);
		JsonObject controlout = new JsonParser().parse(out).getAsJsonObject();
		int code = controlout.get(CODE).getAsInt();
		if (code == 0) {
			JsonObject response = controlout.getAsJsonObject("response");
			JsonArray pwrArray = response.getAsJsonArray("pwr");
			// Reads the first "pwr" entry; the switch and its background show on only when this
			// value is 1.
			eleStatus = pwrArray.get(0).getAsJsonObject().get("val").getAsInt();
			JsonArray tempArray = response.getAsJsonArray("temp");
			// Index 0 of "temp" goes to the target temperature and index 1 to the current
			// temperature.
			settempNum = tempArray.get(0).getAsJsonObject().get("val")
					.getAsInt();
			getcurrenttemp = tempArray.get(1).getAsJsonObject().get("val")
					.getAsInt();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (1 == eleStatus) {
						switch_open.setChecked(true);
						layout.setBackgroundResource(R.drawable.smartele_aircondition_switch_setrightopen_background);

					} else {
						switch_open.setChecked(false);
						layout.setBackgroundResource(R.drawable.smartele_aircondition_switch_setleftclose_background);
					}
					currenttemp.setText("" + getcurrenttemp);
					settemp.setText(settempNum + "");
					// Turns the target into a slider position by integer division, so 62 gives
					// (62-35)/5 = 5.
					seekbar.setProgress((settempNum-35)/5);
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});
		} else if (code == -3) {
			// When the device is offline or any other error occurs, the switch is shown off, but
			// eleStatus keeps its old value.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(SmartHomeBLWaterHeaterControlActivity.this,
							getString(R.string.dev_offline), 2).show();
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					switch_open.setChecked(false);
					layout.setBackgroundResource(R.drawable.smartele_aircondition_switch_setleftclose_background);
				}
			});
		} else {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(SmartHomeBLWaterHeaterControlActivity.this,
							"未获取到电器状态，请重试", 2).show();
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					switch_open.setChecked(false);
					layout.setBackgroundResource(R.drawable.smartele_aircondition_switch_setleftclose_background);
				}
			});
		}
	}

	// 温度
	private void controlTemp(int val) {
		// This is the dialog field, so callbacks from any earlier operation now dismiss this new
		// dialog.
		dialog = new CommonLoadingDialog(this, 20, false,
				getResources().getString(R.string.unknown_error_info));
		dialog.show();
		// Copied to a final local because the anonymous Runnable can only capture final variables.
		final int temp = val;
		new Thread(new Runnable() {

			@Override
			public void run() {
				settemp(temp);
			}
		}).start();
	}

	/**
	 * Runs on a background thread. It sends operation 2 with the wanted temperature and stores the
	 * reply's first "temp" value, which may differ from what was requested.
	 */
	private void settemp(final int val) {
		String out = blutil.controlBLAir(devJson, 2, val);
		LogUtil.d("syretro", out);
		JsonObject controlout = new JsonParser().parse(out).getAsJsonObject();

		int code = controlout.get(CODE).getAsInt();
		if (code == 0) {
			settempNum = controlout.getAsJsonObject("response")
					.getAsJsonArray("temp").get(0).getAsJsonObject().get("val")
					.getAsInt();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Only the slider is moved here. The settemp label changes only in
					// onProgressChanged while eleStatus is 1.
					seekbar.setProgress((settempNum-35)/5);

					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});
		} else if (code == -3) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(SmartHomeBLWaterHeaterControlActivity.this,
							getString(R.string.dev_offline), 2).show();
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					// On failure the slider goes back to the last confirmed target, undoing a
					// drag.
					seekbar.setProgress((settempNum-35)/5);
				}
			});
		} else {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(SmartHomeBLWaterHeaterControlActivity.this,
							"未获取到电器状态，请重试", 2).show();
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					seekbar.setProgress((settempNum-35)/5);
				}
			});
		}

	}

	// 开关
	private void controlOpen(int val) {
		// Runs on a background thread and sends operation 1 with val. The reply's first "pwr"
		// value becomes eleStatus, so the UI follows the device's answer, not the request.
		String out = blutil.controlBLAir(devJson, 1, val);
		LogUtil.d("syretro", out);
		JsonObject controlout = new JsonParser().parse(out).getAsJsonObject();
		int code = controlout.get(CODE).getAsInt();
		Log.e("syretro", out);
		if (code == 0) {
			eleStatus = controlout.getAsJsonObject("response")
					.getAsJsonArray("pwr").get(0).getAsJsonObject().get("val")
					.getAsInt();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (1 == eleStatus) {
						switch_open.setChecked(true);
						layout.setBackgroundResource(R.drawable.smartele_aircondition_switch_setrightopen_background);

					} else {
						switch_open.setChecked(false);
						layout.setBackgroundResource(R.drawable.smartele_aircondition_switch_setleftclose_background);
					}
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});

		} else if (code == -3) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(SmartHomeBLWaterHeaterControlActivity.this,
							getString(R.string.dev_offline), 2).show();
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					switch_open.setChecked(false);
					layout.setBackgroundResource(R.drawable.smartele_aircondition_switch_setleftclose_background);
				}
			});
		} else {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(SmartHomeBLWaterHeaterControlActivity.this,
							"未获取到电器状态，请重试", 2).show();
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					switch_open.setChecked(false);
					layout.setBackgroundResource(R.drawable.smartele_aircondition_switch_setleftclose_background);
				}
			});
		}
	}

	private void setOnClick() {
		switch_open.setOnClickListener(this);
		smartele_query.setOnClickListener(this);
		settemp_add.setOnClickListener(this);
		settemp_lower.setOnClickListener(this);
		mRight_Button.setOnClickListener(this);
		seekbar.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(VerticalSeekBar seekBar) {

				// A drag sends a temperature only while eleStatus is 1; otherwise
				// onProgressChanged has already snapped the slider back.
				if (1 == eleStatus) {
					controlTemp(seekBar.getProgress() * 5 + 35);
				}
			}

			@Override
			public void onStartTrackingTouch(VerticalSeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(VerticalSeekBar seekBar,
					int progress, boolean fromUser) {
				// While eleStatus is not 1, every change snaps the slider back to the target's
				// position, which locks it in place.
				if (1 != eleStatus) {
					int p = (settempNum-35)/5;
					seekbar.setProgress(p);
				} else {
					// Previews the temperature during a drag, for example progress 8 shows 75;
					// nothing is sent until the touch ends.
					settemp.setText((progress * 5 + 35) + "");
				}
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_Button:
			// The refresh button repeats the same status read that onCreate starts.
			dialog = new CommonLoadingDialog(this, 20, false, "未获取到电器状态，请重试");
			dialog.show();
			new Thread(new Runnable() {

				@Override
				public void run() {
					getStatus();
				}
			}).start();
			break;
		case R.id.smartele_waterheater_switch_open:
			dialog = new CommonLoadingDialog(this, 20, false, "未获取到电器状态，请重试");
			dialog.show();
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Sends 2 when eleStatus is 1 and 1 otherwise. controlOpen then sets eleStatus
					// from the reply.
					if (eleStatus == 1) {
						controlOpen(2);
					} else {
						controlOpen(1);
					}
				}
			}).start();
			break;
		case R.id.aircondition_settemp_lower:
			if (1 == eleStatus) {
				// Goes one step (5 degrees) below the slider position and is clamped at 35, so
				// progress 0 gives 30, which becomes 35.
				int p = (seekbar.getProgress() - 1) * 5 + 35;
				if( p < 35){
					p =35;
				}
				controlTemp(p);
			}
			break;
		case R.id.aircondition_settemp_add:
			if (1 == eleStatus) {
				 // Goes one step above the slider position and is clamped at 75, so progress 8
				 // gives 80, which becomes 75.
				 int p = (seekbar.getProgress() + 1) * 5 + 35;
				 if(p > 75){
					 p=75;
				 }
				controlTemp(p);
			}
			break;
		}
	}

	@Override
	protected void findViewById() {
		// Called directly from onCreate. The view IDs come from the layout set just before it.
		seekbar = (VerticalSeekBar) this
				.findViewById(R.id.waterheater_verticalSeekBar);
		back = (Button) findViewById(R.id.left_Button);
		openorclose = (ImageView) findViewById(R.id.smartelectric_waterheater_openorclose);
		switch_open = (CheckBox) findViewById(R.id.smartele_waterheater_switch_open);
		smartele_query = (CheckBox) findViewById(R.id.smartele_query);
		settemp_add = (Button) findViewById(R.id.aircondition_settemp_add);
		settemp_lower = (Button) findViewById(R.id.aircondition_settemp_lower);
		currenttemp = (TextView) findViewById(R.id.smartelectric_waterheater_currenttemp);
		settemp = (TextView) findViewById(R.id.smartelectric_waterheater_settemp);
		waterlevel = (TextView) findViewById(R.id.smartelectric_waterheater_waterlevel);
		lavetime = (TextView) findViewById(R.id.smartelectric_waterheater_lavetime);
		insulationimag = (ImageView) findViewById(R.id.smartelectric_waterheater_insulationimag);
		insulationtext = (TextView) findViewById(R.id.smartelectric_waterheater_insulationtext);
		heaterimag = (ImageView) findViewById(R.id.smartelectric_waterheater_heaterimag);
		heatertext = (TextView) findViewById(R.id.smartelectric_waterheater_heatertext);
		layout = (LinearLayout) findViewById(R.id.smartele_aircondition_switch);
		mRight_Button = (Button) findViewById(R.id.right_Button);
		mCommon_title_TextView = (TextView) findViewById(R.id.common_title_TextView);
		mRight_Button.setText(" 刷新");

		// eb is read in onCreate before this runs, so the device name is available for the title.
		if(eb!=null){
			mCommon_title_TextView.setText(eb.vc2_dev_name);
		}
	}

	/**
	 * All setup happens in onCreate and findViewById, so this is left empty.
	 */
	@Override
	protected void initView() {

	}
}

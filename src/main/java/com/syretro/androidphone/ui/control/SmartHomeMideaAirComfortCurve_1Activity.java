/*
 * Lets the user edit a sleep temperature curve of up to sixteen points for an air conditioner and
 * send it to the server. onCreate reads the device and its status from the launching intent. It
 * builds a starting curve from the current set temperature and shows it on sixteen vertical seek
 * bars. The bars stay disabled until a duration is picked from the drop-down, which sets how many
 * leading points are editable and sent. Releasing a bar writes its temperature into
 * setComfortcurve. The execute button joins those points and posts them; the request callbacks
 * reach mHandler, which on success returns the curve to the caller and finishes.
 */
package com.syretro.androidphone.ui.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.util.CommonActivityManager;
import com.syretro.androidphone.widgets.AirComfortCurveVerticalSeekBar;
import com.syretro.androidphone.widgets.CommonPopUpWindows;
import com.syretro.androidphone.widgets.dialog.CommonLoadingDialog;
import com.syretro.net.model.ConditionsSleepTypeStatus;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.SleepLineSettingBean;
import com.syretro.net.model.SleepTypeAndGuidMapper;
import com.syretro.net.network.HttpUtils;
import com.syretro.net.utils.ShortConnectionResponseDAO;

public class SmartHomeMideaAirComfortCurve_1Activity extends BaseActivity
		implements AirComfortCurveVerticalSeekBar.OnSeekBarChangeListener, View.OnClickListener {

	private Button back;
	private Button excute;
	private TextView comfortcurve_text;
	private ImageView popRowImageView;
	private RelativeLayout comfortcurve_title;

	private AirComfortCurveVerticalSeekBar aircomfortcurve_1;
	private AirComfortCurveVerticalSeekBar aircomfortcurve_2;
	private AirComfortCurveVerticalSeekBar aircomfortcurve_3;
	private AirComfortCurveVerticalSeekBar aircomfortcurve_4;
	private AirComfortCurveVerticalSeekBar aircomfortcurve_5;
	private AirComfortCurveVerticalSeekBar aircomfortcurve_6;
	private AirComfortCurveVerticalSeekBar aircomfortcurve_7;
	private AirComfortCurveVerticalSeekBar aircomfortcurve_8;
	private AirComfortCurveVerticalSeekBar aircomfortcurve_9;
	private AirComfortCurveVerticalSeekBar aircomfortcurve_10;
	private AirComfortCurveVerticalSeekBar aircomfortcurve_11;
	private AirComfortCurveVerticalSeekBar aircomfortcurve_12;
	private AirComfortCurveVerticalSeekBar aircomfortcurve_13;
	private AirComfortCurveVerticalSeekBar aircomfortcurve_14;
	private AirComfortCurveVerticalSeekBar aircomfortcurve_15;
	private AirComfortCurveVerticalSeekBar aircomfortcurve_16;
	/**
	 * Current temperature of each curve point as text, one per seek bar in the same order.
	 * onCreate overwrites it, and onStopTrackingTouch updates it. Only the first numTimeset
	 * entries are ever sent.
	 */
	private String[] setComfortcurve = {"23", "23", "23", "23", "23", "23",
			"23", "23", "23", "23", "23", "23", "23", "23", "23", "23"};
	/**
	 * Same sixteen bars as the numbered fields, indexed 0 to 15, so loops can enable, disable or
	 * recolour them by position. findView fills it, so findView must run before any loop over it.
	 */
	private AirComfortCurveVerticalSeekBar[] seekbars = new AirComfortCurveVerticalSeekBar[16];
	/**
	 * Dash-joined curve built on each execute tap. It is kept in a field so the success handler
	 * can hand the exact sent string back in the result intent.
	 */
	private String vc2Softsleep = "";
	/**
	 * Count of curve points that are editable and sent, kept as a string. The drop-down sets it to
	 * 16 minus twice the chosen position, so "16" matches names[0].
	 */
	private String numTimeset = "16";
	/**
	 * Sent as vc2Sleeptype. onCreate always replaces this default with "01", "02" or "03"
	 * depending on selectP.
	 */
	private String vc2Sleeptype = "00";
	
	private CommonPopUpWindows mModePopupWindow;
	private int selectP = 0;
	/**
	 * Drop-down labels. Each position p selects 16 - 2p curve points, two points per hour in the
	 * label, e.g. position 3 gives 10 points.
	 */
	private String names[] = {"8小时舒睡", "7小时舒睡", "6小时舒睡", "5小时舒睡",
			"4小时舒睡", "3小时舒睡", "2小时舒睡", "1小时舒睡"};

	private ConditionsSleepTypeStatus airStatus;
	private ElectricBean airBean;
	private SleepTypeAndGuidMapper currentSleep;
	private CommonLoadingDialog progress;
	private SleepLineSettingBean sleepSet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthome_aircomfortcurve_activity);
		CommonActivityManager.getActivityManager().pushActivity(this);
		// The caller must pass a bundle under "airbundle" holding selectP, airstatus and airBean.
		// getBundleExtra returns null when it is absent, and the next line then fails.
		Bundle bundle = getIntent().getBundleExtra("airbundle");
		selectP = bundle.getInt("selectP");
		airStatus = (ConditionsSleepTypeStatus) bundle
				.getSerializable("airstatus");
		airBean = (ElectricBean) bundle.getSerializable("airBean");
		// Must come before the code below, which uses comfortcurve_text and the seekbars array
		// that findView fills.
		findView();
		// selectP 0 maps to "01" and 1 to "02"; any other value, including negatives, falls to
		// "03".
		if (selectP == 0) {
			vc2Sleeptype = "01";
		} else if (selectP == 1) {
			vc2Sleeptype = "02";
		} else {
			vc2Sleeptype = "03";
		}

		progress = new CommonLoadingDialog(this);

		String softsleep = "";

		// Starting curve chosen from the current set temperature. Below 22 it is flat at 23. From
		// 22 to 27 it starts near the set temperature and rises by one step per point to a
		// plateau. 28 to 30 level off at 29. For example, set_temp 24 gives 24, 25, then 26 for
		// the remaining fourteen points.
		if (Integer.valueOf(airStatus.set_temp) < 22) {
			softsleep = "23-23-23-23-23-23-23-23-23-23-23-23-23-23-23-23";
		} else if (Integer.valueOf(airStatus.set_temp) == 22) {
			softsleep = "23-24-24-24-24-24-24-24-24-24-24-24-24-24-24-24";
		} else if (Integer.valueOf(airStatus.set_temp) == 23) {
			softsleep = "23-24-25-25-25-25-25-25-25-25-25-25-25-25-25-25";
		} else if (Integer.valueOf(airStatus.set_temp) == 24) {
			softsleep = "24-25-26-26-26-26-26-26-26-26-26-26-26-26-26-26";
		} else if (Integer.valueOf(airStatus.set_temp) == 25) {
			softsleep = "25-26-27-27-27-27-27-27-27-27-27-27-27-27-27-27";
		} else if (Integer.valueOf(airStatus.set_temp) == 26) {
			softsleep = "26-27-28-28-28-28-28-28-28-28-28-28-28-28-28-28";
		} else if (Integer.valueOf(airStatus.set_temp) == 27) {
			softsleep = "27-28-29-29-29-29-29-29-29-29-29-29-29-29-29-29";
		} else if (Integer.valueOf(airStatus.set_temp) == 28) {
			softsleep = "28-29-29-29-29-29-29-29-29-29-29-29-29-29-29-29";
		} else if (Integer.valueOf(airStatus.set_temp) == 29) {
			softsleep = "29-29-29-29-29-29-29-29-29-29-29-29-29-29-29-29";
		} else if (Integer.valueOf(airStatus.set_temp) == 30) {
			softsleep = "29-29-29-29-29-29-29-29-29-29-29-29-29-29-29-29";
		}
		// Each table row splits into sixteen values, matching setComfortcurve and the sixteen
		// bars.
		String[] ircomfortcurve = softsleep.split("-");

		comfortcurve_text.setText(names[0]);
		// Every bar starts disabled, so the curve is read-only until the user picks an entry from
		// the drop-down, which re-enables bars.
		for (int t = 0; t < 16; t++) {
			seekbars[t].setBackgroundColor(getResources().getColor(
					android.R.color.transparent));
			seekbars[t].setEnabled(false);
		}
		for (int i = 0; i < ircomfortcurve.length; i++) {
			// The value is stored directly here because onProgressChanged does nothing and
			// onStopTrackingTouch only fires on touch, so the setProgress calls below never update
			// setComfortcurve.
			int airV = Integer.parseInt(ircomfortcurve[i]);
			setComfortcurve[i] = String.valueOf(airV);
			switch (i) {
				case 0 :
					// Temperature to bar position: temperature minus 22, with 23 and below pinned
					// to 1. For example, 26 gives progress 4; onStopTrackingTouch adds 22 back, so
					// releasing it unchanged stores 26 again.
					aircomfortcurve_1.setProgress(airV > 23 ? airV - 22 : 1);
					break;
				case 1 :
					aircomfortcurve_2.setProgress(airV > 23 ? airV - 22 : 1);
					break;
				case 2 :
					aircomfortcurve_3.setProgress(airV > 23 ? airV - 22 : 1);
					break;
				case 3 :
					aircomfortcurve_4.setProgress(airV > 23 ? airV - 22 : 1);
					break;
				case 4 :
					aircomfortcurve_5.setProgress(airV > 23 ? airV - 22 : 1);
					break;
				case 5 :
					aircomfortcurve_6.setProgress(airV > 23 ? airV - 22 : 1);
					break;
				case 6 :
					aircomfortcurve_7.setProgress(airV > 23 ? airV - 22 : 1);
					break;
				case 7 :
					aircomfortcurve_8.setProgress(airV > 23 ? airV - 22 : 1);
					break;
				case 8 :
					aircomfortcurve_9.setProgress(airV > 23 ? airV - 22 : 1);
					break;
				case 9 :
					aircomfortcurve_10.setProgress(airV > 23 ? airV - 22 : 1);
					break;
				case 10 :
					aircomfortcurve_11.setProgress(airV > 23 ? airV - 22 : 1);
					break;
				case 11 :
					aircomfortcurve_12.setProgress(airV > 23 ? airV - 22 : 1);
					break;
				case 12 :
					aircomfortcurve_13.setProgress(airV > 23 ? airV - 22 : 1);
					break;
				case 13 :
					aircomfortcurve_14.setProgress(airV > 23 ? airV - 22 : 1);
					break;
				case 14 :
					aircomfortcurve_15.setProgress(airV > 23 ? airV - 22 : 1);
					break;
				case 15 :
					aircomfortcurve_16.setProgress(airV > 23 ? airV - 22 : 1);
					break;
			}
		}
	}

	/**
	 * Binds the title bar, buttons, label and the sixteen curve bars. It registers this activity
	 * as the click and seek-bar listener and creates the drop-down window.
	 */
	public void findView() {
		back = (Button) findViewById(R.id.left_Button);
		excute = (Button) findViewById(R.id.right_Button);
		comfortcurve_title = (RelativeLayout) findViewById(R.id.comfortcurve_title);
		comfortcurve_text = (TextView) findViewById(R.id.comfortcurve_text);
		popRowImageView = (ImageView) findViewById(R.id.pop_row_ImageView);

		comfortcurve_title.setOnClickListener(this);
		back.setOnClickListener(this);
		excute.setOnClickListener(this);

		aircomfortcurve_1 = (AirComfortCurveVerticalSeekBar) findViewById(R.id.aircomfortcurve_1);
		aircomfortcurve_2 = (AirComfortCurveVerticalSeekBar) findViewById(R.id.aircomfortcurve_2);
		aircomfortcurve_3 = (AirComfortCurveVerticalSeekBar) findViewById(R.id.aircomfortcurve_3);
		aircomfortcurve_4 = (AirComfortCurveVerticalSeekBar) findViewById(R.id.aircomfortcurve_4);
		aircomfortcurve_5 = (AirComfortCurveVerticalSeekBar) findViewById(R.id.aircomfortcurve_5);
		aircomfortcurve_6 = (AirComfortCurveVerticalSeekBar) findViewById(R.id.aircomfortcurve_6);
		aircomfortcurve_7 = (AirComfortCurveVerticalSeekBar) findViewById(R.id.aircomfortcurve_7);
		aircomfortcurve_8 = (AirComfortCurveVerticalSeekBar) findViewById(R.id.aircomfortcurve_8);
		aircomfortcurve_9 = (AirComfortCurveVerticalSeekBar) findViewById(R.id.aircomfortcurve_9);
		aircomfortcurve_10 = (AirComfortCurveVerticalSeekBar) findViewById(R.id.aircomfortcurve_10);
		aircomfortcurve_11 = (AirComfortCurveVerticalSeekBar) findViewById(R.id.aircomfortcurve_11);
		aircomfortcurve_12 = (AirComfortCurveVerticalSeekBar) findViewById(R.id.aircomfortcurve_12);
		aircomfortcurve_13 = (AirComfortCurveVerticalSeekBar) findViewById(R.id.aircomfortcurve_13);
		aircomfortcurve_14 = (AirComfortCurveVerticalSeekBar) findViewById(R.id.aircomfortcurve_14);
		aircomfortcurve_15 = (AirComfortCurveVerticalSeekBar) findViewById(R.id.aircomfortcurve_15);
		aircomfortcurve_16 = (AirComfortCurveVerticalSeekBar) findViewById(R.id.aircomfortcurve_16);

		seekbars[0] = aircomfortcurve_1;
		seekbars[1] = aircomfortcurve_2;
		seekbars[2] = aircomfortcurve_3;
		seekbars[3] = aircomfortcurve_4;
		seekbars[4] = aircomfortcurve_5;
		seekbars[5] = aircomfortcurve_6;
		seekbars[6] = aircomfortcurve_7;
		seekbars[7] = aircomfortcurve_8;
		seekbars[8] = aircomfortcurve_9;
		seekbars[9] = aircomfortcurve_10;
		seekbars[10] = aircomfortcurve_11;
		seekbars[11] = aircomfortcurve_12;
		seekbars[12] = aircomfortcurve_13;
		seekbars[13] = aircomfortcurve_14;
		seekbars[14] = aircomfortcurve_15;
		seekbars[15] = aircomfortcurve_16;
		aircomfortcurve_1.setOnSeekBarChangeListener(this);
		aircomfortcurve_2.setOnSeekBarChangeListener(this);
		aircomfortcurve_3.setOnSeekBarChangeListener(this);
		aircomfortcurve_4.setOnSeekBarChangeListener(this);
		aircomfortcurve_5.setOnSeekBarChangeListener(this);
		aircomfortcurve_6.setOnSeekBarChangeListener(this);
		aircomfortcurve_7.setOnSeekBarChangeListener(this);
		aircomfortcurve_8.setOnSeekBarChangeListener(this);
		aircomfortcurve_9.setOnSeekBarChangeListener(this);
		aircomfortcurve_10.setOnSeekBarChangeListener(this);
		aircomfortcurve_11.setOnSeekBarChangeListener(this);
		aircomfortcurve_12.setOnSeekBarChangeListener(this);
		aircomfortcurve_13.setOnSeekBarChangeListener(this);
		aircomfortcurve_14.setOnSeekBarChangeListener(this);
		aircomfortcurve_15.setOnSeekBarChangeListener(this);
		aircomfortcurve_16.setOnSeekBarChangeListener(this);

		// Created up front; showPopupwindow still checks for null and builds one if needed.
		mModePopupWindow = new CommonPopUpWindows(this,
				new PopListViewEvent());

	}

	/**
	 * Left empty; view binding is done in findView, which onCreate calls itself.
	 */
	@Override
	protected void findViewById() {
	}

	@Override
	protected void initView() {
	}

	/**
	 * Routes the back button, the execute button and the title bar that opens the duration
	 * drop-down.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_Button :
				finish();
				break;
			case R.id.right_Button :
				// Reset on each tap so a second send does not append to the previous curve.
				vc2Softsleep = "";
				// Each of the first numTimeset points is prefixed with a dash, and substring(1)
				// then drops the leading one. For example, numTimeset "4" with points 23, 24, 25,
				// 25 gives "23-24-25-25". Points past that count keep their values but are not
				// sent.
				for (int i = 0; i < Integer.valueOf(numTimeset); i++) {
					vc2Softsleep += "-" + setComfortcurve[i];
				}
				vc2Softsleep = vc2Softsleep.substring(1);
				SendSmartAirComfortCurve sendVal = new SendSmartAirComfortCurve();
				sendVal.interfaceType = 65815;
				// Request body combines device identity from airBean, the current mode,
				// temperature and wind from airStatus, and the new curve.
				EncodeRequestParams params = new EncodeRequestParams();
				params.put("numUser2ctrl2devGuid",
						airBean.num_user2ctrl2dev_guid);
				params.put("vc2RealEqutypeCode", airBean.vc2_equtype_code);
				params.put("vc2AgreeVersion", airBean.vc2_agree_version);
				params.put("vc2Nodeid", airBean.vc2_nodeid);
				params.put("openFlag", airBean.vc2_dev_flag);
				params.put("mode", airStatus.mode);
				params.put("setTemp", airStatus.set_temp);
				params.put("wind", airStatus.wind);
				// Sends an empty sleep id when no currentSleep is set, rather than dereferencing
				// null.
				if (currentSleep == null) {
					params.put("numAirsleepGuid", "");
				} else {
					params.put("numAirsleepGuid", currentSleep.num_airsleep_guid);
				}
				params.put("vc2Softsleep", vc2Softsleep);
				params.put("numTimeset", numTimeset);

				params.put("vc2Sleeptype", vc2Sleeptype);
				sendVal.setParams(params);
				// The response arrives through the SendSmartAirComfortCurve callbacks, which
				// report to mHandler.
				HttpUtils.getInstance().sendVerificationCode(
						SmartHomeMideaAirComfortCurve_1Activity.this, sendVal);
				break;
			case R.id.comfortcurve_title :
				showPopupwindow(comfortcurve_title);
				break;
		}
	}

	/**
	 * Empty on purpose as far as this code goes: values are captured only when a drag ends, in
	 * onStopTrackingTouch.
	 */
	@Override
	public void onProgressChanged(AirComfortCurveVerticalSeekBar seekBar,
			int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(AirComfortCurveVerticalSeekBar seekBar) {

	}

	/**
	 * Stores the released bar's position as a temperature, progress plus 22, in the matching slot
	 * of setComfortcurve. Bars are matched by view id, not by the seekbars array. A disabled bar
	 * is not expected to reach here, so slots past numTimeset keep their earlier values.
	 */
	@Override
	public void onStopTrackingTouch(AirComfortCurveVerticalSeekBar seekBar) {
		switch (seekBar.getId()) {
			case R.id.aircomfortcurve_1 :
				setComfortcurve[0] = String.valueOf(seekBar.getProgress() + 22);
				break;
			case R.id.aircomfortcurve_2 :
				setComfortcurve[1] = String.valueOf(seekBar.getProgress() + 22);
				break;
			case R.id.aircomfortcurve_3 :
				setComfortcurve[2] = String.valueOf(seekBar.getProgress() + 22);
				break;
			case R.id.aircomfortcurve_4 :
				setComfortcurve[3] = String.valueOf(seekBar.getProgress() + 22);
				break;
			case R.id.aircomfortcurve_5 :
				setComfortcurve[4] = String.valueOf(seekBar.getProgress() + 22);
				break;
			case R.id.aircomfortcurve_6 :
				setComfortcurve[5] = String.valueOf(seekBar.getProgress() + 22);
				break;
			case R.id.aircomfortcurve_7 :
				setComfortcurve[6] = String.valueOf(seekBar.getProgress() + 22);
				break;
			case R.id.aircomfortcurve_8 :
				setComfortcurve[7] = String.valueOf(seekBar.getProgress() + 22);
				break;
			case R.id.aircomfortcurve_9 :
				setComfortcurve[8] = String.valueOf(seekBar.getProgress() + 22);
				break;
			case R.id.aircomfortcurve_10 :
				setComfortcurve[9] = String.valueOf(seekBar.getProgress() + 22);
				break;
			case R.id.aircomfortcurve_11 :
				setComfortcurve[10] = String.valueOf(seekBar.getProgress() + 22);
				break;
			case R.id.aircomfortcurve_12 :
				setComfortcurve[11] = String.valueOf(seekBar.getProgress() + 22);
				break;
			case R.id.aircomfortcurve_13 :
				setComfortcurve[12] = String.valueOf(seekBar.getProgress() + 22);
				break;
			case R.id.aircomfortcurve_14 :
				setComfortcurve[13] = String.valueOf(seekBar.getProgress() + 22);
				break;
			case R.id.aircomfortcurve_15 :
				setComfortcurve[14] = String.valueOf(seekBar.getProgress() + 22);
				break;
			case R.id.aircomfortcurve_16 :
				setComfortcurve[15] = String.valueOf(seekBar.getProgress() + 22);
				break;
		}
	}

	/**
	 * 显示popupwindow
	 * 
	 * @param v
	 */
	private void showPopupwindow(View v) {
		// Flips the arrow image to its open state; the dismiss listener set below flips it back
		// however the window closes.
		popRowImageView.setImageResource(R.drawable.pop_up_row);
		if (mModePopupWindow == null) {
			mModePopupWindow = new CommonPopUpWindows(
					SmartHomeMideaAirComfortCurve_1Activity.this,
					new PopListViewEvent());
		}

		// A new adapter over names is attached on every call, so the list always shows the eight
		// durations in order.
		ArrayAdapter<String> marrayAdapter = new ArrayAdapter<String>(this,
				R.layout.textpopadapter, R.id.pop_text, names);

		mModePopupWindow.setListViewAdapter(marrayAdapter);
		mModePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				popRowImageView.setImageResource(R.drawable.pop_bottom_row);
			}
		});
		// Acts as a toggle: tapping the title while the list is open closes it instead of opening
		// it again.
		if (mModePopupWindow.isShowing()) {
			mModePopupWindow.dismiss();
		} else {
			mModePopupWindow.showAsDropDown(v, 0, getResources()
					.getDimensionPixelSize(R.dimen.pop_offset_value));
		}
	}

	/**
	 * Handles a drop-down pick. It sets numTimeset and the label text, then enables and clears the
	 * first numTimeset bars while graying out and disabling the rest. The window is closed
	 * afterwards.
	 */
	private class PopListViewEvent implements CommonPopUpWindows.ListViewEvent {

		@Override
		public void OnItemEvent(int position) {
			switch (position) {
				// Position 0 enables all sixteen bars. It is the only way to unlock the bars once
				// onCreate has disabled them without choosing a shorter duration.
				case 0 :
					numTimeset = "16";
					comfortcurve_text.setText(names[0]);
					for (int i = 0; i < seekbars.length; i++) {
						seekbars[i].setBackgroundColor(getResources().getColor(
								android.R.color.transparent));
						seekbars[i].setEnabled(true);
					}
					break;
				case 1 :
					numTimeset = "14";
					comfortcurve_text.setText(names[1]);
					for (int i = 0; i < seekbars.length; i++) {
						// The bound always equals numTimeset for that case. Here, 14 bars stay
						// active and bars 14 and 15 turn gray and stop responding.
						if (i < 14) {
							seekbars[i].setBackgroundColor(getResources()
									.getColor(android.R.color.transparent));
							seekbars[i].setEnabled(true);
						} else {
							seekbars[i].setBackgroundColor(getResources()
									.getColor(R.color.common_grayColor));
							seekbars[i].setEnabled(false);
						}
					}
					break;
				case 2 :
					numTimeset = "12";
					comfortcurve_text.setText(names[2]);
					for (int i = 0; i < seekbars.length; i++) {
						if (i < 12) {
							seekbars[i].setBackgroundColor(getResources()
									.getColor(android.R.color.transparent));
							seekbars[i].setEnabled(true);
						} else {
							seekbars[i].setBackgroundColor(getResources()
									.getColor(R.color.common_grayColor));
							seekbars[i].setEnabled(false);
						}
					}
					break;
				case 3 :
					numTimeset = "10";
					comfortcurve_text.setText(names[3]);
					for (int i = 0; i < seekbars.length; i++) {
						if (i < 10) {
							seekbars[i].setBackgroundColor(getResources()
									.getColor(android.R.color.transparent));
							seekbars[i].setEnabled(true);
						} else {
							seekbars[i].setBackgroundColor(getResources()
									.getColor(R.color.common_grayColor));
							seekbars[i].setEnabled(false);
						}
					}
					break;
				case 4 :
					numTimeset = "8";
					comfortcurve_text.setText(names[4]);
					for (int i = 0; i < seekbars.length; i++) {
						if (i < 8) {
							seekbars[i].setBackgroundColor(getResources()
									.getColor(android.R.color.transparent));
							seekbars[i].setEnabled(true);
						} else {
							seekbars[i].setBackgroundColor(getResources()
									.getColor(R.color.common_grayColor));
							seekbars[i].setEnabled(false);
						}
					}
					break;
				case 5 :
					numTimeset = "6";
					comfortcurve_text.setText(names[5]);
					for (int i = 0; i < seekbars.length; i++) {
						if (i < 6) {
							seekbars[i].setBackgroundColor(getResources()
									.getColor(android.R.color.transparent));
							seekbars[i].setEnabled(true);
						} else {
							seekbars[i].setBackgroundColor(getResources()
									.getColor(R.color.common_grayColor));
							seekbars[i].setEnabled(false);
						}
					}
					break;
				case 6 :
					numTimeset = "4";
					comfortcurve_text.setText(names[6]);
					for (int i = 0; i < seekbars.length; i++) {
						if (i < 4) {
							seekbars[i].setBackgroundColor(getResources()
									.getColor(android.R.color.transparent));
							seekbars[i].setEnabled(true);
						} else {
							seekbars[i].setBackgroundColor(getResources()
									.getColor(R.color.common_grayColor));
							seekbars[i].setEnabled(false);
						}
					}
					break;
				case 7 :
					numTimeset = "2";
					comfortcurve_text.setText(names[7]);
					for (int i = 0; i < seekbars.length; i++) {
						if (i < 2) {
							seekbars[i].setBackgroundColor(getResources()
									.getColor(android.R.color.transparent));
							seekbars[i].setEnabled(true);
						} else {
							seekbars[i].setBackgroundColor(getResources()
									.getColor(R.color.common_grayColor));
							seekbars[i].setEnabled(false);
						}
					}
					break;
			}
			// Closes the list after any position, including ones outside 0 to 7, which change
			// nothing else.
			mModePopupWindow.dismiss();
		}

	}

	/**
	 * Receives every request outcome. A Handler built this way is bound to the looper of the
	 * thread that created the activity, so the toasts, dialog and finish calls run there. what 1
	 * is success, 0 is request end, and any other value is failure with the message text in obj.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			switch (what) {
				case 1 :
					// The server's reply object is passed back to the caller along with selectP,
					// the sent curve string and the point count.
					sleepSet = (SleepLineSettingBean) msg.obj;
					Intent intent = new Intent();
					intent.putExtra("selectP", selectP);
					intent.putExtra("sleepSet", sleepSet);
					intent.putExtra("vc2Softsleep", vc2Softsleep);
					intent.putExtra("numTimeset", numTimeset);
					// Result code 1 lets the caller tell a saved curve apart from a plain back
					// press, which sets no result.
					SmartHomeMideaAirComfortCurve_1Activity.this.setResult(1,
							intent);
					Toast.makeText(
							SmartHomeMideaAirComfortCurve_1Activity.this,
							"设置舒睡曲线成功", 2).show();
					finish();
					break;
				case 0 :

					// Sent from onFinish; it only hides the loading dialog.
					progress.dismiss();
					break;
				default :
					// Failure path: shows the exception message, which String.valueOf turns into
					// "null" if the exception had none.
					Toast.makeText(SmartHomeMideaAirComfortCurve_1Activity.this,
							String.valueOf(msg.obj), 2).show();
					progress.dismiss();
					break;
			}
			// Final guard so the loading dialog is gone whichever branch ran.
			if (progress.isShowing())
				progress.dismiss();
		}

	};

	/**
	 * Request callbacks for the curve send. Each one, apart from onStart, only posts a message to
	 * mHandler with a code that selects the branch there.
	 */
	private class SendSmartAirComfortCurve extends ShortConnectionResponseDAO {

		@Override
		public void onStart() {
			// Checked first so a repeated start does not stack a second show call on the same
			// dialog.
			if (!progress.isShowing())
				progress.show();
		}

		@Override
		public void onSuccess(Object object) {
			// obtainMessage reuses pooled Message objects instead of allocating a new one each
			// time.
			Message msg = mHandler.obtainMessage();
			msg.what = 1;
			msg.obj = object;
			mHandler.sendMessage(msg);
		}

		@Override
		public void onFinish() {
			Message msg = mHandler.obtainMessage();
			msg.what = 0;
			mHandler.sendMessage(msg);

		}

		@Override
		public void onFail(Exception e) {
			Message msg = mHandler.obtainMessage();
			// -1 is not handled by its own case, so it falls to the default failure branch.
			msg.what = -1;
			// Only the text travels to the handler; the exception itself is dropped.
			msg.obj = e.getMessage();
			mHandler.sendMessage(msg);
		}

	}

}

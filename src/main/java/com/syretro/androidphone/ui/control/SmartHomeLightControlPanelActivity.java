/*
 * Shows and drives one smart light inside a fragment. Creating the view inflates the layout, wires
 * the listeners and sends a state query. Every command (query, colour temperature, brightness,
 * on/off, preset mode) is built from the same five ElectricBean fields plus at most one value.
 * Each goes to CommonLoadingSendSingleDialog.getInstance with a numeric code and a one-element
 * flag array, and mHandler's cases 1 to 8 match the flag values sent. Replies replace lightbean
 * and redraw the panel through setLightInfo, while light_flag and iscustom decide which command
 * the arc sends on release.
 */
package com.syretro.androidphone.ui.control;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseFragment;
import com.syretro.androidphone.widgets.CustomLinearLayout;
import com.syretro.androidphone.widgets.SeekArc;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendSingleDialog;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.HMLightBean;

public class SmartHomeLightControlPanelActivity extends BaseFragment implements
		View.OnClickListener {
	private View view;
	private SeekArc smartLightControlPanel;
	private RelativeLayout smart_light_panel;
	private ImageView smartLightColorButton;
	private ImageView smartLightBrightnessButton;

	private CustomLinearLayout smartLightSwitchButton;
	private ImageView smartLightMainPanelImageView;
	private ImageView smartLightParlorLightsImageView;
	private ImageView smartLightMainLightsImageView;
	private ImageView smartLightCustomLightsImageView;
	private ImageView smartLightChangNightlightsImageView;
	private ImageView smartLightReaderLightsImageView;

	private HMLightBean lightbean;
	/**
	 * Holds "00" for off and "01" for on; setLightInfo sets it from each reply, and the switch
	 * button flips it before sending.
	 */
	private String isOpen = "00";// 开关状态
	/**
	 * Stays true until the first query reply that is not refused, and while true every error
	 * message also prompts the user to refresh.
	 */
	private boolean isStart = true;
	/**
	 * Also decides which bean field the arc displays and whether the arc sends a colour
	 * temperature or a brightness command.
	 */
	private int light_flag = 0;// 0是色温。1是亮度

	private CommonLoadingSendSingleDialog sendLoading;
	/**
	 * Indexed by the id passed to setLightInfo, from 0 to 5.
	 */
	private int[] lightmodeID;
	private Context context;
	
	/**
	 * Identifies the device in every request; it is null after the no-argument constructor.
	 */
	private ElectricBean eb;
	
	/**
	 * Changed only when a preset request is shown: preset "3" sets it, any other preset clears it.
	 */
	private boolean iscustom=false;//当前是否是自定义模式 
	
	/**
	 * Last error text from the handler's default case, shown when a tab button is pressed before
	 * any bean has arrived; empty until the first error.
	 */
	private String NO_msg = "";

	/**
	 * Re-sends the state query, so a refresh goes through the same dialog and handler path as the
	 * first load.
	 */
	@Override
	public void refresh() {
		queryInfo();
	}

	@Override
	public void dbRefresh() {
	}

	/**
	 * Leaves context and eb null, so queryInfo returns without sending anything.
	 */
	public SmartHomeLightControlPanelActivity() {
	}

	public SmartHomeLightControlPanelActivity(Context contex,ElectricBean equBean) {
		this.context = contex;
		this.eb = equBean;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(
				R.layout.smarthome_lightcontrolpanel_layout, container, false);
		// findView must run before queryInfo, because the query reply draws into the views and the
		// arc that it looks up.
		findView();
		queryInfo();
		return view;
	}

	/**
	 * An openFlag of "00" draws the off state and leaves the arc untouched. Any other value draws
	 * the icon lightmodeID[id] and moves the arc to num_colorTemp or num_brightness, as light_flag
	 * selects. Integer.valueOf throws NumberFormatException when that field is not a decimal
	 * integer. All five preset icons are then reset to their plain images, so a preset reply must
	 * highlight its own button after this call.
	 */
	private void setLightInfo(HMLightBean lightbean, int id) {
		if ("00".equals(lightbean.vc2_openFlag)) {
			smartLightSwitchButton
					.setBackgroundResource(R.drawable.smart_light_switch_close);
			smartLightMainPanelImageView
					.setImageResource(R.drawable.smart_light_off);
			isOpen = "00";
		} else {
			smartLightSwitchButton
					.setBackgroundResource(R.drawable.smart_light_switch_open);
			smartLightMainPanelImageView.setImageResource(lightmodeID[id]);
			isOpen = "01";
			if (light_flag == 0) {
				smartLightControlPanel
						.setProgress(Integer
								.valueOf(lightbean.num_colorTemp));
			} else {
				smartLightControlPanel
						.setProgress(Integer
								.valueOf(lightbean.num_brightness));
			}
		}

		// 还原按钮颜色
		smartLightParlorLightsImageView
				.setImageResource(R.drawable.smart_light_parlor);
		smartLightMainLightsImageView
				.setImageResource(R.drawable.smart_light_main_lights);
		smartLightCustomLightsImageView
				.setImageResource(R.drawable.smart_light_cutom_lights);
		smartLightChangNightlightsImageView
				.setImageResource(R.drawable.smart_light_chang_nightlights);
		smartLightReaderLightsImageView
				.setImageResource(R.drawable.smart_light_reader);

	}

	private void queryInfo() {
		// A panel restored without its device is replaced by the host, which builds a new one.
		if (eb == null) {
			return;
		}
		// The same five device fields open every request in this class.
		EncodeRequestParams erp = new EncodeRequestParams();
		erp.put("numUser2ctrl2devGuid", eb.num_user2ctrl2dev_guid);
		erp.put("vc2RealEqutypeCode", eb.vc2_equtype_code);
		erp.put("vc2AgreeVersion", eb.vc2_agree_version);
		erp.put("vc2Nodeid", eb.vc2_nodeid);
		erp.put("vc2BrandCode", eb.vc2_real_equbrand);
		// Flag 1 routes the reply to handler case 1, which stores the first bean and clears
		// isStart.
		int flag[] = { 1 };
		sendLoading = CommonLoadingSendSingleDialog.getInstance(context,
				mHandler, erp, 65832,
				flag);
		// The dialog is shown only if it is not already showing.
		if (!sendLoading.isShowing()) {
			sendLoading.show();
		}

	}

	private void findView() {
		smartLightControlPanel = (SeekArc) view
				.findViewById(R.id.smart_light_control_panel);
		smartLightControlPanel.setTouchInSide(false);
		smart_light_panel = (RelativeLayout) view
				.findViewById(R.id.smart_light_panel);
		smartLightColorButton = (ImageView) view
				.findViewById(R.id.smart_light_color_Button);
		smartLightBrightnessButton = (ImageView) view
				.findViewById(R.id.smart_light_brightness_Button);
		smartLightSwitchButton = (CustomLinearLayout) view
				.findViewById(R.id.smart_light_switch_Button);
		smartLightMainPanelImageView = (ImageView) view
				.findViewById(R.id.smart_light_main_panel_ImageView);
		smartLightParlorLightsImageView = (ImageView) view
				.findViewById(R.id.smart_light_parlor_lights_ImageView);
		smartLightMainLightsImageView = (ImageView) view
				.findViewById(R.id.smart_light_main_lights_ImageView);
		smartLightCustomLightsImageView = (ImageView) view
				.findViewById(R.id.smart_light_custom_lights_ImageView);
		smartLightChangNightlightsImageView = (ImageView) view
				.findViewById(R.id.smart_light_chang_nightlights_ImageView);
		smartLightReaderLightsImageView = (ImageView) view
				.findViewById(R.id.smart_light_reader_lights_ImageView);

		// Index 0 serves the query and switch replies, and indexes 1 to 5 serve the parlor, main,
		// custom, constant-night and reader presets in handler cases 4 to 8.
		lightmodeID = new int[] { R.drawable.smart_light_main_light,
				R.drawable.smart_light_parlor_icon,
				R.drawable.smart_light_main_light,
				R.drawable.smart_light_cutom_lights_icon,
				R.drawable.smart_light_chang_nightlights_icon,
				R.drawable.smart_light_reader_icon };

		smartLightMainLightsImageView.setOnClickListener(this);
		smartLightParlorLightsImageView.setOnClickListener(this);
		smartLightSwitchButton.setOnClickListener(this);
		smartLightCustomLightsImageView.setOnClickListener(this);
		smartLightChangNightlightsImageView.setOnClickListener(this);
		smartLightReaderLightsImageView.setOnClickListener(this);
		smartLightBrightnessButton.setOnClickListener(this);
		smartLightColorButton.setOnClickListener(this);

		// The arc sends nothing while it is dragged; mprogress keeps the last value reported, and
		// the command goes out only on release.
		smartLightControlPanel
				.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
					private int mprogress;

					@Override
					public void onStopTrackingTouch(SeekArc seekArc) {
						// The checks run in order: a light known to be off asks to be switched on,
						// a missing bean asks for a refresh, and only a known, lit light gets a
						// command.
						if (lightbean != null
								&& "00".equals(lightbean.vc2_openFlag)) {
							Toast.makeText(context, "请先开启开关按钮", 2)
									.show();
						} else if (lightbean == null) {
							Toast.makeText(context, "请点击刷新，获取电器信息",
									2).show();
						} else {
							// Four codes are used: 65828 and 65830 for temperature and brightness
							// outside custom mode, 65827 and 65829 inside it. For example, in
							// custom mode on the brightness tab, releasing at 40 sends
							// numBrightness "40" with code 65829. All four send flag 2, which the
							// handler ignores, so lightbean keeps its old values after an arc
							// change.
							if(!iscustom){//当前不是自定义模式，可操作
								if (light_flag == 0) {
									EncodeRequestParams erp = new EncodeRequestParams();
									erp.put("numUser2ctrl2devGuid",
											eb.num_user2ctrl2dev_guid);
									erp.put("vc2RealEqutypeCode",
											eb.vc2_equtype_code);
									erp.put("vc2AgreeVersion",
											eb.vc2_agree_version);
									erp.put("vc2Nodeid", eb.vc2_nodeid);
									erp.put("vc2BrandCode",
											eb.vc2_real_equbrand);
									erp.put("numColorTemp",
											String.valueOf(mprogress));
									int flag[] = { 2 };
									sendLoading = CommonLoadingSendSingleDialog
											.getInstance(
													context,
													mHandler,
													erp,
													65828,
													flag);
									if (!sendLoading.isShowing()) {
										sendLoading.show();
									}
								} else {
									EncodeRequestParams erp = new EncodeRequestParams();
									erp.put("numUser2ctrl2devGuid",
											eb.num_user2ctrl2dev_guid);
									erp.put("vc2RealEqutypeCode",
											eb.vc2_equtype_code);
									erp.put("vc2AgreeVersion",
											eb.vc2_agree_version);
									erp.put("vc2Nodeid", eb.vc2_nodeid);
									erp.put("vc2BrandCode",
											eb.vc2_real_equbrand);
									erp.put("numBrightness",
											String.valueOf(mprogress));
									int flag[] = { 2 };
									sendLoading = CommonLoadingSendSingleDialog
											.getInstance(
													context,
													mHandler,
													erp,
													65830,
													flag);
									if (!sendLoading.isShowing()) {
										sendLoading.show();
									}
								}
							}else{//当前模式为自定义模式，更改自定义模式数据
								if (light_flag == 0) {
									EncodeRequestParams erp = new EncodeRequestParams();
									erp.put("numUser2ctrl2devGuid",
											eb.num_user2ctrl2dev_guid);
									erp.put("vc2RealEqutypeCode",
											eb.vc2_equtype_code);
									erp.put("vc2AgreeVersion",
											eb.vc2_agree_version);
									erp.put("vc2Nodeid", eb.vc2_nodeid);
									erp.put("vc2BrandCode",
											eb.vc2_real_equbrand);
									erp.put("numColorTemp",
											String.valueOf(mprogress));
									int flag[] = { 2 };
									sendLoading = CommonLoadingSendSingleDialog
											.getInstance(
													context,
													mHandler,
													erp,
													65827,
													flag);
									if (!sendLoading.isShowing()) {
										sendLoading.show();
									}
								} else {
									EncodeRequestParams erp = new EncodeRequestParams();
									erp.put("numUser2ctrl2devGuid",
											eb.num_user2ctrl2dev_guid);
									erp.put("vc2RealEqutypeCode",
											eb.vc2_equtype_code);
									erp.put("vc2AgreeVersion",
											eb.vc2_agree_version);
									erp.put("vc2Nodeid", eb.vc2_nodeid);
									erp.put("vc2BrandCode",
											eb.vc2_real_equbrand);
									erp.put("numBrightness",
											String.valueOf(mprogress));
									int flag[] = { 2 };
									sendLoading = CommonLoadingSendSingleDialog
											.getInstance(
													context,
													mHandler,
													erp,
													65829,
													flag);
									if (!sendLoading.isShowing()) {
										sendLoading.show();
									}
								}
							}

						}
					}

					@Override
					public void onStartTrackingTouch(SeekArc seekArc) {
					}

					// fromUser is not checked, so every reported change updates mprogress.
					@Override
					public void onProgressChanged(SeekArc seekArc,
							int progress, boolean fromUser) {
						mprogress = progress;
					}
				});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_Button:
			getActivity().finish();
			break;
		// The colour tab needs a bean for the arc value; without one it toasts NO_msg, which may
		// still be empty.
		case R.id.smart_light_color_Button:
			if (lightbean != null) {
				light_flag = 0;
				smartLightControlPanel
						.setProgress(Integer
								.valueOf(lightbean.num_colorTemp));
				smart_light_panel
						.setBackgroundResource(R.drawable.smart_light_open_panel);
				smartLightBrightnessButton
						.setImageResource(R.drawable.smart_light_brightness_unpressed);
				smartLightColorButton
						.setImageResource(R.drawable.smart_light_color_pressed);
			}else{
				Toast.makeText(context, NO_msg, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.smart_light_brightness_Button:
			if (lightbean != null) {
				// Setting light_flag first makes the next arc release send a brightness command.
				light_flag = 1;
				smart_light_panel
						.setBackgroundResource(R.drawable.smart_light_close_panel);
				smartLightBrightnessButton
						.setImageResource(R.drawable.smart_light_brightness_pressed);
				smartLightColorButton
						.setImageResource(R.drawable.smart_light_color_unpressed);
				smartLightControlPanel
						.setProgress(Integer
								.valueOf(lightbean.num_brightness));
			}else{
				Toast.makeText(context, NO_msg, Toast.LENGTH_SHORT).show();
			}
			break;
		// isOpen is flipped before sending, so the request carries the wanted state. For example,
		// "00" sends "01", and the case 3 reply then resets isOpen from the bean.
		case R.id.smart_light_switch_Button:
			EncodeRequestParams erp = new EncodeRequestParams();
			erp.put("numUser2ctrl2devGuid", eb.num_user2ctrl2dev_guid);
			erp.put("vc2RealEqutypeCode", eb.vc2_equtype_code);
			erp.put("vc2AgreeVersion", eb.vc2_agree_version);
			erp.put("vc2Nodeid", eb.vc2_nodeid);
			erp.put("vc2BrandCode", eb.vc2_real_equbrand);
			if ("00".equals(isOpen)) {
				isOpen = "01";
			} else {
				isOpen = "00";
			}
			erp.put("vc2OpenFlag", isOpen);
			int flag[] = { 3 };
			sendLoading = CommonLoadingSendSingleDialog.getInstance(context,
					mHandler, erp, 65831,
					flag);
			if (!sendLoading.isShowing()) {
				sendLoading.show();
			}
			break;
		// Presets "1" to "5" go out with flags 4 to 8, and each flag's handler case highlights the
		// matching button.
		case R.id.smart_light_parlor_lights_ImageView:
			// 客厅模式
			sethMLightReadyControl("1", 4);
			break;
		case R.id.smart_light_main_lights_ImageView:
			sethMLightReadyControl("2", 5);
			break;
		case R.id.smart_light_custom_lights_ImageView:
			// 自定义模式

			sethMLightReadyControl("3", 6);
			break;
		case R.id.smart_light_chang_nightlights_ImageView:
			// 长明模式
			sethMLightReadyControl("4", 7);
			break;
		case R.id.smart_light_reader_lights_ImageView:
			// 阅读模式
			sethMLightReadyControl("5", 8);
			break;
		default:
			break;
		}

	}

	/**
	 * Sends the preset code with command 65826, passing the caller's flag as the handler case for
	 * the reply.
	 */
	private void sethMLightReadyControl(String vc2PresetCode, int flag) {
		EncodeRequestParams erp = new EncodeRequestParams();
		erp.put("numUser2ctrl2devGuid", eb.num_user2ctrl2dev_guid);
		erp.put("vc2RealEqutypeCode", eb.vc2_equtype_code);
		erp.put("vc2AgreeVersion", eb.vc2_agree_version);
		erp.put("vc2Nodeid", eb.vc2_nodeid);
		erp.put("vc2BrandCode", eb.vc2_real_equbrand);
		erp.put("vc2PresetCode", vc2PresetCode);
		int c[] = { flag };
		
		sendLoading = CommonLoadingSendSingleDialog.getInstance(context,
				mHandler, erp, 65826,
				c);
		if (!sendLoading.isShowing()) {
			// iscustom changes only when no dialog is showing, so a preset tapped while a request
			// is in flight leaves the arc mode as it was.
			if("3".equals(vc2PresetCode)){
				iscustom = true;
				}else{
					iscustom = false;
				}
			sendLoading.show();
			
		}
	}

	/**
	 * Runs each reply on the thread that created the fragment. Cases 0 and 2 do nothing, cases 1
	 * and 3 to 8 expect an HMLightBean in msg.obj, and any other code carries an error text.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
			case 2:
				break;
			case 1:
				lightbean = (HMLightBean) msg.obj;
				// A cmdFlag of "false" means the query was refused: the bean's string form is
				// toasted and the host activity is closed.
				if ("false".equals(lightbean.cmdFlag)) {
					Toast.makeText(context, String.valueOf(msg.obj),
							Toast.LENGTH_SHORT).show();
					getActivity().finish();
				} else {
					isStart = false;
					setLightInfo(lightbean, 0);
				}
				break;
			case 3:
				// The switch reply redraws with icon 0, which overwrites the optimistic isOpen
				// with the device's reported state.
				lightbean = (HMLightBean) msg.obj;
				setLightInfo(lightbean, 0);
				break;
			case 4:
				lightbean = (HMLightBean) msg.obj;
				// Each preset case redraws with its own icon index, then highlights its button
				// after setLightInfo has reset all five.
				setLightInfo(lightbean, 1);
				smartLightParlorLightsImageView
						.setImageResource(R.drawable.smart_light_parlor_open);
				break;
			case 5:
				lightbean = (HMLightBean) msg.obj;
				setLightInfo(lightbean, 2);
				smartLightMainLightsImageView
						.setImageResource(R.drawable.smart_light_main_lights_open);
				break;
			case 6:
				lightbean = (HMLightBean) msg.obj;
				setLightInfo(lightbean, 3);
				smartLightCustomLightsImageView
						.setImageResource(R.drawable.smart_light_cutom_lights_open);
				break;
			case 7:
				lightbean = (HMLightBean) msg.obj;
				setLightInfo(lightbean, 4);
				smartLightChangNightlightsImageView
						.setImageResource(R.drawable.smart_light_chang_nightlights_open);
				break;
			case 8:
				lightbean = (HMLightBean) msg.obj;
				setLightInfo(lightbean, 5);
				smartLightReaderLightsImageView
						.setImageResource(R.drawable.smart_light_reader_open);
				break;
			default:
				// Stored so that a later tab button press can repeat this message.
				NO_msg = String.valueOf(msg.obj);
				Toast.makeText(context, NO_msg, Toast.LENGTH_SHORT).show();
				if (isStart) {
					Toast.makeText(context, "请点击刷新，获取电器信息", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		};
	};

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Every request in this panel went through CommonLoadingSendSingleDialog.getInstance with
		// this panel's context and handler, and this static call on that class runs when the
		// fragment is destroyed.
		CommonLoadingSendSingleDialog.setSendDialogNull();
	}
}

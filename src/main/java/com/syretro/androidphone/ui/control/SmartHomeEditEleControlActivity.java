/*
 * Edits or deletes one existing appliance that the caller passes in the intent bundle "edit_b".
 * The screen is filled from the bean `editele`, and the picked type is kept in `equtypeCode`. On
 * confirm, onClick compares the screen with the bean, then builds brand-specific parameters and
 * sends an EleCertificationTask, whose callbacks post to mHandler. On delete, a confirm dialog
 * runs DeleteItem, which sends through CommonLoadingSendDialog with the same handler. mHandler
 * updates or removes the local "devices" and "modes" rows only after a "true" result, then closes
 * the screen; `currentCanUse` gates every button except back.
 */
package com.syretro.androidphone.ui.control;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.inerface.ConfirmItem;
import com.syretro.androidphone.scanning.CaptureActivity;
import com.syretro.androidphone.util.CommonActivityManager;
import com.syretro.androidphone.util.EditVerifyTools;
import com.syretro.androidphone.util.EleIconUtil;
import com.syretro.androidphone.util.Utils;
import com.syretro.androidphone.widgets.dialog.CommonLoadingDialog;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.DeleteUserEle;
import com.syretro.net.model.EditUserEle;
import com.syretro.net.model.EleCertificationQurey;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.network.HttpUtils;
import com.syretro.net.utils.ShortConnectionResponseDAO;

/**
 * 编辑电器
 */
public class SmartHomeEditEleControlActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Both request codes are checked in onActivityResult to tell an icon pick from a scan result,
	 * so they must stay distinct.
	 */
	private final static int SELECT_ELEICON = 1000;// 点击添加选择电器图标请求码
	private final static int TWO_DIMENSIONALCODEREQCODE = 1009;// 扫描二维码请求码
	private ElectricBean editele;// 电器的实体对象(已有电器)
	private Button sweepQRCodeImageView;// 扫描二维码
	private LinearLayout addEleControlMainLayout;// 所有控件的父布局
	private RelativeLayout eleMarkLayout;// 电器标识布局
	private TextView eleMarkTextView;// 电器标识父布局中的文本
	private EditText eleMarkEditText;// 电器标识父布局中的编辑框
	private ImageView eleMarkVerificationImageView;// 电器标识验证结果
	private RelativeLayout eleNameLayout;// 电器名称布局
	private TextView eleNameTextView;// 电器名称父布局中的文本
	private EditText eleNameEditText;// 电器名称父布局中的编辑框
	private RelativeLayout eleIconLayout;// 电器类型父布局
	private ImageView eleIconImageView;// 标识电器类型图片
	private ImageView selEleIconImageView;// 电器类型右侧的选择图标
	/**
	 * Seeded from the bean in onCreate and replaced by the icon picker; onClick compares it with
	 * the bean to detect a type change, and it is written back to the bean only after the server
	 * accepts the edit.
	 */
	private String equtypeCode;// 最终保存给设备的电器类型
	private Button delete;// 删除
	private EleCertificationQurey tempBean;// 电器标识验证的实体类
	/**
	 * Gates every click except back in onClick; dealEleCertification sets it, and onClick forces
	 * it true for intelligent devices.
	 */
	private boolean currentCanUse = true;// currentCanUse==true验证通过，否则没有
	private CommonLoadingDialog progress;
	private CommonLoadingSendDialog sendLoading;
	/**
	 * List position read from the caller's bundle; DeleteItem sends it as the second value of its
	 * {3, position} array.
	 */
	private int index = 0;

	/**
	 * The Handler is built when the activity is constructed, so its messages are handled on the UI
	 * thread, which lets callbacks touch views through it. msg.what 1 is an edit result, 2 a mark
	 * verification, 3 a delete result, 0 the end of a request, and anything else (the -1 from
	 * onFail) shows msg.obj as text.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// The cast relies on what 1 carrying an EditUserEle; EleCertificationTask(1) from
				// onClick is the sender here.
				EditUserEle result = (EditUserEle) msg.obj;
				if ("true".equals(result.result)) {
					Toast.makeText(SmartHomeEditEleControlActivity.this, "修改成功",
							2).show();
					// The new name and type are copied into editele only after the server accepts
					// the edit, so a failed edit leaves the bean unchanged and can be sent again.
					editele.vc2_dev_name = eleNameEditText.getText()
							.toString();
					editele.vc2_equtype_code = equtypeCode;
					// Only name and type are written locally, and the row is matched by both the
					// current user guid and the link guid, so rows of other users are not touched.
					ContentValues values = new ContentValues();
					values.put("vc2_dev_name", editele.vc2_dev_name);
					values.put("vc2_equtype_code",
							editele.vc2_equtype_code);
					DBUtil.getInstance(SmartHomeEditEleControlActivity.this)
							.updateData(
									"devices",
									values,
									" num_user_guid = ? AND num_user2ctrl2dev_guid = ? ",
									new String[] {
											UserInfoBean.getInstance()
													.getNum_user_guid(),
											editele.num_user2ctrl2dev_guid });
					SmartHomeEditEleControlActivity.this.finish();
				} else {
					Toast.makeText(SmartHomeEditEleControlActivity.this, "修改失败",
							2).show();

				}
				break;
			// The verified brand is stored in the bean before dealEleCertification runs, so later
			// parameter building in onClick uses it.
			case 2:
				EleCertificationQurey bean = (EleCertificationQurey) msg.obj;
				editele.vc2_real_equbrand = bean.vc2_devbrand_code;
				dealEleCertification(bean);
				break;
			// Sent by onFinish whether the request succeeded or failed; either dialog is dismissed
			// only if it was ever created.
			case 0:
				if (sendLoading != null) {
					sendLoading.dismiss();
				}
				if (progress != null) {
					progress.dismiss();
				}
				break;
			case 3:
				DeleteUserEle param = (DeleteUserEle) msg.obj;
				if ("true".equals(param.result)) {
					Toast.makeText(SmartHomeEditEleControlActivity.this, "删除成功",
							2).show();
					DBUtil.getInstance(SmartHomeEditEleControlActivity.this)
							.deleteData(
									"devices",
									" num_user_guid = ? AND num_user2ctrl2dev_guid = ? ",
									new String[] {
											UserInfoBean.getInstance()
													.getNum_user_guid(),
											editele.num_user2ctrl2dev_guid });
					// Mode rows are filtered by the link guid alone, so every mode tied to this
					// device link is removed with it.
					DBUtil.getInstance(SmartHomeEditEleControlActivity.this)
							.deleteData(
									"modes",
									" num_user2ctrl2dev_guid = ? ",
									new String[] { editele.num_user2ctrl2dev_guid });
					SmartHomeEditEleControlActivity.this.finish();
				} else {
					Toast.makeText(SmartHomeEditEleControlActivity.this, "删除失败",
							2).show();
				}

				break;

			// Covers the -1 from onFail, where obj is the exception message; String.valueOf shows
			// a null message as "null".
			default:
				Toast.makeText(SmartHomeEditEleControlActivity.this,
						String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
				break;
			}
		}

	};

	private String api_id = "api_id";
	private String command = "command";
	private String CODE = "code";

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.smarthome_add_ele_control_layout);
		// 加入到界面管理中
		CommonActivityManager.getActivityManager().pushActivity(this);
		// 返回键
		Button backButton = (Button) findViewById(R.id.left_Button);
		backButton.setOnClickListener(this);
		// 标题
		TextView title = (TextView) findViewById(R.id.common_title_TextView);
		title.setText("编辑电器");
		// 获取传递过来的设备对象
		Bundle b = this.getIntent().getBundleExtra("edit_b");
		editele = (ElectricBean) b.getSerializable("eleBean_edit");
		index = b.getInt("index");
		// Seeding from the bean makes an untouched type compare equal in onClick, so it alone does
		// not trigger a submit.
		equtypeCode = editele.vc2_equtype_code;
		// 确定按钮
		Button determineButton = (Button) findViewById(R.id.right_Button);
		determineButton.setOnClickListener(this);
		// 初始化所有控件
		initViews();
		// 进入屏幕则设置名字为焦点
		eleNameEditText.requestFocus();
		// The mark field is disabled for every device and the scan button is hidden, so the mark
		// is shown read-only on this screen.
		eleMarkEditText.setEnabled(false);
		// 去掉扫描二维码按钮
		sweepQRCodeImageView.setVisibility(View.GONE);

	}

	/**
	 * 初始话控件（通过原界面获取数据）
	 * 
	 */
	private void initViews() {
		addEleControlMainLayout = (LinearLayout) findViewById(R.id.smarthome_add_ele_main_layout);
		// 扫描二维码按钮
		sweepQRCodeImageView = (Button) findViewById(R.id.sweep_QRCODE_ImageView);
		sweepQRCodeImageView.setOnClickListener(this);
		// 电器标识
		eleMarkLayout = (RelativeLayout) findViewById(R.id.ele_mark_layout);
		// The mark and name rows reuse the same child ids, and the activity title uses
		// common_title_TextView too. Each child is therefore looked up inside its own row layout,
		// because an activity-wide lookup would return the first match.
		eleMarkTextView = (TextView) eleMarkLayout
				.findViewById(R.id.common_title_TextView);
		eleMarkTextView.setText("电器标识：");
		eleMarkEditText = (EditText) eleMarkLayout
				.findViewById(R.id.common_name_EditText);
		// 电器名称
		eleNameLayout = (RelativeLayout) findViewById(R.id.ele_name_layout);
		eleNameTextView = (TextView) eleNameLayout
				.findViewById(R.id.common_title_TextView);
		eleNameTextView.setText("电器名称：");
		eleNameEditText = (EditText) eleNameLayout
				.findViewById(R.id.common_name_EditText);
		eleMarkVerificationImageView = (ImageView) eleMarkLayout
				.findViewById(R.id.ele_mark_verification_ImageView);
		eleMarkVerificationImageView.setVisibility(View.GONE);
		eleIconLayout = (RelativeLayout) findViewById(R.id.ele_icon_background_layout);
		eleIconImageView = (ImageView) findViewById(R.id.ele_icon_ImageView);
		selEleIconImageView = (ImageView) findViewById(R.id.sel_ele_icon_ImageView);

		delete = (Button) findViewById(R.id.delete);
		delete.setVisibility(View.VISIBLE);
		// 设置编辑框中的显示内容
		if (TextUtils.isEmpty(editele.vc2_dev_code)) {
			eleMarkEditText.setText("无");
		} else {
			eleMarkEditText.setText(editele.vc2_dev_code);
		}

		delete.setOnClickListener(this);

		eleNameEditText.setText(editele.vc2_dev_name);
		// 输入控制
		EditVerifyTools.inputNumEnchar(this, eleMarkEditText, 22);
		EditVerifyTools.inputNumchar(this, eleNameEditText, 12);
		// Intelligent devices, type "06", or real type "2h" get a locked icon: no click listener
		// is set on the icon layout, so the type picker can't open. Other devices get listeners on
		// both the icon and its selector.
		if ("1".equals(editele.num_isintelligent)
				|| "06".equals(editele.vc2_equtype_code)
				|| "2h".equals(editele.vc2_real_equtype_code)) {

			eleMarkEditText.setEnabled(false);
			sweepQRCodeImageView.setEnabled(false);
			selEleIconImageView.setEnabled(false);
			int resid = EleIconUtil.getInstance().getEleSelect(
					editele.vc2_equtype_code);
			eleIconImageView.setImageResource(resid);
			eleIconLayout
					.setBackgroundResource(R.drawable.un_smart_ele_background);
		} else {

			int resid = EleIconUtil.getInstance().getEleSelect(
					editele.vc2_equtype_code);
			eleIconImageView.setImageResource(resid);
			eleIconLayout
					.setBackgroundResource(R.drawable.un_smart_ele_background);
			selEleIconImageView.setVisibility(View.VISIBLE);
			selEleIconImageView.setOnClickListener(this);
			eleIconLayout.setOnClickListener(this);

		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only these two request codes with RESULT_OK are handled; a cancelled pick leaves
		// equtypeCode and the fields unchanged.
		if (requestCode == TWO_DIMENSIONALCODEREQCODE
				|| requestCode == SELECT_ELEICON) {
			if (resultCode == RESULT_OK) {
				switch (requestCode) {
				case TWO_DIMENSIONALCODEREQCODE:
					eleMarkEditText.requestFocus();
					// A RESULT_OK scan is expected to carry extras with the text under "result".
					Bundle bundle = data.getExtras();
					// 显示扫描到的内容
					String scanResult = bundle.getString("result");
					eleMarkEditText.setText(scanResult);
					eleNameEditText.requestFocus();
					break;
				case SELECT_ELEICON:
					String eleIcon = data.getStringExtra("selectIcon");
					// 电器子类型code
					equtypeCode = eleIcon;
					// 设置显示电器图标的图片控件
					int resid = EleIconUtil.getInstance()
							.getEleSelect(eleIcon);
					eleIconImageView.setImageResource(resid);
					eleIconLayout
							.setBackgroundResource(R.drawable.un_smart_ele_background);

					break;
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Intelligent devices always pass the gate below, even after a failed verification.
		if ("1".equals(editele.num_isintelligent)) {
			currentCanUse = true;

		}
		// Back works in every state; the other buttons are blocked with a toast while the mark is
		// not verified.
		if (currentCanUse || id == R.id.left_Button) {

			switch (id) {
			// 扫描二维码
			case R.id.sweep_QRCODE_ImageView:
				Intent openCameraIntent = new Intent(this, CaptureActivity.class);
				startActivityForResult(openCameraIntent,
						TWO_DIMENSIONALCODEREQCODE);
				break;
			// 选择电器类型
			case R.id.ele_icon_background_layout:
				// The picker opens only for num_isintelligent "0"; any other value, including
				// null, ignores the tap.
				if ("0".equals(editele.num_isintelligent)) {
					Intent selectIcon = new Intent(this,
							SmartHomeElectricControlAddEleIconList.class);
					startActivityForResult(selectIcon, SELECT_ELEICON);
				}

				break;
			// 返回
			case R.id.left_Button:
				this.finish();
				break;
			// 确定按钮
			case R.id.right_Button:
				// 向服务器提交修改后的电器
				if (!"".equals(eleNameEditText.getText().toString().trim())
						&& eleNameEditText.getText().toString() != null) {

					// Name and mark are trimmed before comparing. For example, a name "Lamp " with
					// bean name "Lamp", with type and mark unchanged, leaves isedited false, so
					// the screen just closes without a request.
					Boolean isedited = false;
					if (!eleNameEditText.getText().toString().trim()
							.equals(editele.vc2_dev_name)) {
						isedited = true;
					}
					if (!equtypeCode.equals(editele.vc2_equtype_code)) {
						isedited = true;
					}
					if (!eleMarkEditText.getText().toString().trim()
							.equals(editele.vc2_dev_code)) {
						isedited = true;
					}
					if (!isedited) {
						this.finish();
					} else {
						// 向服务器提交
						EleCertificationTask task = new EleCertificationTask(1);
						EncodeRequestParams params = new EncodeRequestParams();
						// The interface type and parameter set follow the device's intelligence,
						// brand and real type; other intelligent brands take the general update
						// (the list opens brand 08 lights in their own edit screen).
						if ("1".equals(editele.num_isintelligent)) {// 智能
							if ("02".equals(editele.vc2_real_equbrand)) {
								task.interfaceType = 4192;
								putParamsAdapters_MideaEle(params);
							} else if ("04".equals(editele.vc2_real_equbrand)) {

								task.interfaceType = 65859;
								putParamsHMlight(params);
							} else if ("09".equals(editele.vc2_real_equbrand)) {
								task.interfaceType = 4192;
								putParamsAdapters_MideaEle(params);
							} else {
								task.interfaceType = 4192;
								putParamsAdapters_MideaEle(params);
							}
						} else {// 非智能

							// For non-intelligent devices, BroadLink "06" with real type "2h" uses
							// the reduced RM2 parameters. Other "06" devices use the BroadLink
							// set, curtains "05" their own set, and everything else the general
							// set with code 4193.
							if ("06".equals(editele.vc2_real_equbrand)) {// 博联
								if ("2h".equals(editele.vc2_real_equtype_code)) {
									task.interfaceType = 65944;
									updateBroadLinkEquToRm2(params);
								} else {
									task.interfaceType = 65896;
									putParamsBroadLink(params);
								}

							} else if ("05".equals(editele.vc2_real_equbrand)) {// 窗帘
								task.interfaceType = 65860;
								putParamsPLWECurtain(params);
							} else {

								task.interfaceType = 4193;
								putParamsAdapters_MideaEle(params);
							}
						}
						// The params must be attached before sending; the task's callbacks then
						// drive the progress dialog and mHandler.
						task.setParams(params);
						HttpUtils.getInstance()
								.sendVerificationCode(
										SmartHomeEditEleControlActivity.this,
										task);
					}

				} else {
					Toast.makeText(this, "电器名称不能为空", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			// 删除
			case R.id.delete:

				// Option 0 is delete; DeleteItem acts only on item 0, so picking cancel does
				// nothing.
				String[] arrayOfString = { "删除", "取消" };
				Utils.confirmDialg(this,
						"是否删除该电器？", arrayOfString,
						new DeleteItem(this.index));
				break;

			default:
				break;
			}
		} else {
			Toast.makeText(this, "请填写正确电器标识", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 博联RM2参数
	 * 
	 * @param params
	 */
	private void updateBroadLinkEquToRm2(EncodeRequestParams params) {
		// Sends the bean's type rather than equtypeCode; for real type "2h", initViews never
		// enables the picker, so the two are equal.
		params.put("numUser2ctrl2devGuid",
				editele.num_user2ctrl2dev_guid);
		params.put("vc2DevName", eleNameEditText.getText()
				.toString());
		params.put("vc2EqutypeCode", editele.vc2_equtype_code);
	}

	/**
	 * 博联参数
	 * 
	 * @param params
	 */
	private void putParamsBroadLink(EncodeRequestParams params) {
		params.put("numUser2ctrl2devGuid",
				editele.num_user2ctrl2dev_guid);
		params.put("vc2AgreeVersion", editele.vc2_agree_version);
		params.put("vc2DevName", eleNameEditText.getText()
				.toString());
		// Sends the picked equtypeCode, since non-"2h" BroadLink devices can open the picker; the
		// brand comes from the bean's verified brand.
		params.put("vc2EqutypeCode", equtypeCode);
		params.put("vc2RealEqutypeCode", editele.vc2_real_equtype_code);
		params.put("vc2BrandCode",
				editele.vc2_real_equbrand);
	}

	/**
	 * 窗帘参数
	 * 
	 * @param params
	 */
	private void putParamsPLWECurtain(EncodeRequestParams params) {
		params.put("numUser2ctrl2devGuid",
				editele.num_user2ctrl2dev_guid);
		params.put("vc2AgreeVersion", editele.vc2_agree_version);
		// The stored device code goes as both the old and new code, so the request keeps the code
		// and sends the on-screen name with the bean's type.
		params.put("oldVc2DevCode", editele.vc2_dev_code);
		params.put("vc2DevCode", editele.vc2_dev_code);
		params.put("vc2EqutypeCode", editele.vc2_equtype_code);
		params.put("vc2RealEqutypeCode",
				editele.vc2_real_equtype_code);
		params.put("vc2BrandCode", editele.vc2_real_equbrand);
		params.put("vc2Nodeid", editele.vc2_nodeid);
		params.put("vc2DevName", eleNameEditText.getText()
				.toString());
	}

	/**
	 * 灯参数
	 * 
	 * @param params
	 */
	private void putParamsHMlight(EncodeRequestParams params) {
		// Same keys as the curtain set; onClick uses it for intelligent brand "04".
		params.put("numUser2ctrl2devGuid",
				editele.num_user2ctrl2dev_guid);
		params.put("vc2AgreeVersion", editele.vc2_agree_version);
		params.put("oldVc2DevCode", editele.vc2_dev_code);
		params.put("vc2DevCode", editele.vc2_dev_code);
		params.put("vc2EqutypeCode", editele.vc2_equtype_code);
		params.put("vc2RealEqutypeCode",
				editele.vc2_real_equtype_code);
		params.put("vc2BrandCode", editele.vc2_real_equbrand);
		params.put("vc2Nodeid", editele.vc2_nodeid);
		params.put("vc2DevName", eleNameEditText.getText()
				.toString());
	}

	/**
	 * 通用参数
	 * 
	 * @param params
	 */
	private void putParamsAdapters_MideaEle(EncodeRequestParams params) {
		params.put("numUser2ctrl2devGuid",
				editele.num_user2ctrl2dev_guid);
		params.put("vc2AgreeVersion", editele.vc2_agree_version);
		params.put("vc2DevName", eleNameEditText.getText()
				.toString());
		params.put("oldVc2DevCode", editele.vc2_dev_code);
		// Name and picked type come from the screen. The real type is the bean's for intelligent
		// devices and the fixed "ff" otherwise.
		params.put("vc2EqutypeCode", equtypeCode);
		params.put("vc2BrandCode", editele.vc2_real_equbrand);
		params.put("vc2BrandCode", editele.vc2_nodeid);
		params.put("vc2Nodeid", editele.vc2_nodeid);
		params.put("vc2DevCode", editele.vc2_dev_code);
		if ("1".equals(editele.num_isintelligent)) {
			params.put("vc2RealEqutypeCode",
					editele.vc2_real_equtype_code);
		} else {
			params.put("vc2RealEqutypeCode", "ff");
		}
		params.put("vc2BrandCode", editele.vc2_real_equbrand);
	}

	/**
	 * 电器标识验证逻辑
	 * 
	 * @param bean
	 */
	private void dealEleCertification(EleCertificationQurey bean) {
		// Not usable (num_canused other than "1") sets currentCanUse false and shows the failure
		// icon, with a toast for status "-1" or "2". Usable sets it true and shows the verified
		// type's icon; the selector is visible only for non-intelligent devices.
		tempBean = bean;
		String num_canused = bean.num_canused;
		if ("1".equals(num_canused)) {
			currentCanUse = true;
			// 设备码验证的图标
			eleMarkVerificationImageView.setVisibility(View.VISIBLE);
			eleMarkVerificationImageView
					.setImageResource(R.drawable.ele_mark_verification_icon);
			// 电器类型图片
			eleIconImageView.setVisibility(View.VISIBLE);
			eleIconLayout
					.setBackgroundResource(R.drawable.un_smart_ele_background);
			eleIconImageView.setImageResource(EleIconUtil.getInstance()
					.getEleSelect(bean.vc2_devtype_code));
			// 电器类型右侧的选择图标
			if (editele.num_isintelligent.equals(bean.num_isintelligent)) {// 当新旧设备智能性一致才允许修改
				if ("1".equals(bean.num_isintelligent)) {// 智能
					selEleIconImageView.setVisibility(View.GONE);
				} else {
					selEleIconImageView.setVisibility(View.VISIBLE);
				}
			} else {
				currentCanUse = false;
				eleIconImageView.setVisibility(View.GONE);
				// 显示验证失败图标
				eleMarkVerificationImageView.setVisibility(View.VISIBLE);
				eleMarkVerificationImageView
						.setImageResource(R.drawable.ele_mark_verification_icon_false);
				// 电器类型图片
				eleIconLayout
						.setBackgroundResource(R.drawable.add_ele_unicon_background);
				selEleIconImageView.setVisibility(View.GONE);
				Toast.makeText(this, "电器类型不能修改！", Toast.LENGTH_SHORT).show();
			}

		} else {
			currentCanUse = false;
			// 电器类型图片
			eleIconImageView.setVisibility(View.GONE);
			// 显示验证失败图标
			eleMarkVerificationImageView.setVisibility(View.VISIBLE);
			eleMarkVerificationImageView
					.setImageResource(R.drawable.ele_mark_verification_icon_false);
			// 电器类型图片
			eleIconLayout
					.setBackgroundResource(R.drawable.add_ele_unicon_background);
			selEleIconImageView.setVisibility(View.GONE);
			if (bean != null) {
				if ("-1".equals(bean.num_dev_status)) {
					Toast.makeText(SmartHomeEditEleControlActivity.this,
							"无此设备码", Toast.LENGTH_SHORT).show();
				} else if ("2".equals(bean.num_dev_status)) {
					Toast.makeText(SmartHomeEditEleControlActivity.this,
							"该设备已被添加", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Left empty: view lookup and setup happen in initViews, called from onCreate.
	 */
	@Override
	protected void findViewById() {
	}

	@Override
	protected void initView() {
	}

	/**
	 * 设备删除
	 */
	private class DeleteItem implements ConfirmItem {
		private ElectricBean deleteBean = editele;
		private int position;

		public DeleteItem(int position) {
			this.position = position;
		}

		@Override
		public void selectItem(int item) {
			switch (item) {
			case 0:
				// 博联
				if ("06".equals(deleteBean.vc2_real_equbrand)) {
					if ("2h".equals(deleteBean.vc2_real_equtype_code)) {
						EncodeRequestParams params = new EncodeRequestParams();
						params.put("numUser2ctrl2devGuid",
								deleteBean.num_user2ctrl2dev_guid);
						int[] f = { 3, position };
						// A new dialog is built only when none is showing, so repeated taps don't
						// stack requests.
						if (sendLoading == null || !sendLoading.isShowing()) {
							sendLoading = new CommonLoadingSendDialog(
									SmartHomeEditEleControlActivity.this,
									mHandler, params, 65945, f);
							sendLoading.show();
						}
					} else {
						EncodeRequestParams params = new EncodeRequestParams();
						params.put("numUser2ctrl2devGuid",
								deleteBean.num_user2ctrl2dev_guid);
						params.put("vc2AgreeVersion",
								deleteBean.vc2_agree_version);
						params.put("vc2DevCode", deleteBean.vc2_dev_code);
						params.put("vc2RealEqutypeCode",
								deleteBean.vc2_real_equtype_code);
						params.put("vc2BrandCode",
								deleteBean.vc2_real_equbrand);
						int[] f = { 3, position };
						if (sendLoading == null || !sendLoading.isShowing()) {
							if ("06".equals(deleteBean.vc2_real_equbrand)) {
								sendLoading = new CommonLoadingSendDialog(
										SmartHomeEditEleControlActivity.this,
										mHandler, params, 65895, f);
								sendLoading.show();
							}

						}
					}
				}
				// 非博联
				else {

					EncodeRequestParams params = new EncodeRequestParams();
					params.put("numUser2ctrl2devGuid",
							deleteBean.num_user2ctrl2dev_guid);
					params.put("vc2AgreeVersion",
							deleteBean.vc2_agree_version);
					params.put("vc2DevCode", deleteBean.vc2_dev_code);
					params.put("vc2RealEqutypeCode",
							deleteBean.vc2_real_equtype_code);
					params.put("vc2Nodeid", deleteBean.vc2_nodeid);
					params.put("vc2BrandCode",
							deleteBean.vc2_real_equbrand);
					int[] f = { 3, position };
					if (sendLoading == null || !sendLoading.isShowing()) {
						// 4196 is the default. Intelligent types "05"/"0d" give 4194; otherwise
						// brand "04" with type "03" gives 65840, brand "09" 65911, brand "08"
						// 65907, else 4195. Non-intelligent type "06" gives 65843. Example:
						// intelligent, type "03", brand "04" picks 65840; the same device with
						// brand "02" picks 4195.
						int par = 4196;
						// 是否智能
						if ("1".equals(deleteBean.num_isintelligent)) {
							if ("05".equals(deleteBean.vc2_equtype_code)
									|| "0d".equals(deleteBean.vc2_equtype_code)) {
								par = 4194;
							} else {
								if ("04".equals(deleteBean.vc2_real_equbrand)
										&& "03".equals(deleteBean
												.vc2_equtype_code)) {
									par = 65840;
								} else if ("09"
										.equals(deleteBean.vc2_real_equbrand)) {
									par = 65911;
								}
								else if ("08"
										.equals(deleteBean.vc2_real_equbrand)) {
									par = 65907;
								} else {
									par = 4195;
								}
							}
						} else {
							if ("06".equals(deleteBean.vc2_equtype_code)) {
								par = 65843;
							} else {
								par = 4196;// 普通设备
							}

						}
						sendLoading = new CommonLoadingSendDialog(
								SmartHomeEditEleControlActivity.this, mHandler,
								params, par, f);
						sendLoading.show();
					}

				}
				break;
			}
		}
	}

	/**
	 * Bridges network callbacks to mHandler so views are only touched from the UI thread; the flag
	 * given at construction becomes msg.what on success.
	 */
	private class EleCertificationTask extends ShortConnectionResponseDAO {
		private int flag = 0;

		public EleCertificationTask(int flag) {
			super();
			this.flag = flag;
		}

		@Override
		public void onStart() {
			// A new progress dialog replaces the field on each start; the what 0 message sent by
			// onFinish dismisses whichever dialog the field holds then.
			progress = new CommonLoadingDialog(
					SmartHomeEditEleControlActivity.this);
			progress.show();

		}

		@Override
		public void onSuccess(Object object) {
			Message msg = mHandler.obtainMessage();
			msg.obj = object;
			msg.what = flag;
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
			// No case in mHandler matches -1, so the default branch shows the exception message.
			msg.what = -1;
			msg.obj = e.getMessage();
			mHandler.sendMessage(msg);
		}

	}
}

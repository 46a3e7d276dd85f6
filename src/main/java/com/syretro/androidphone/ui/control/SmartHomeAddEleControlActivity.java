/*
 * Screen for adding a device: the user types or scans a device code, the server checks it, and the
 * reply decides whether saving is allowed. verifyCode sends the check. mHandler receives each
 * reply and passes check results to dealEleCertification, which stores them in tempBean and sets
 * currentCanUse. Save builds an add request from the entered text and tempBean. On success it
 * inserts the returned record into the local database and closes this screen along with
 * SmartHomeAddEleActivity. sendLoading is both the progress dialog and the guard that keeps one
 * request in flight at a time.
 */
package com.syretro.androidphone.ui.control;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.syretro.androidphone.scanning.CaptureActivity;
import com.syretro.androidphone.util.CommonActivityManager;
import com.syretro.androidphone.util.EditVerifyTools;
import com.syretro.androidphone.util.EleIconUtil;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.EleCertificationQurey;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.UserAddEle;
import com.syretro.net.model.VertifyDevCodeAndTypeCodePortRes;

/**
 * Implements the click listener so that every button and the icon layout share one dispatch in
 * onClick.
 */
public class SmartHomeAddEleControlActivity extends BaseActivity implements View.OnClickListener {
	
	private LinearLayout addEleControlMainLayout;//添加电器主界面
	private Button sweepQRCodeImageView;//扫二维码
	private RelativeLayout eleMarkLayout;//电器识别
	private RelativeLayout eleNameLayout;//电器名称
	private TextView eleMarkTextView;
	private TextView eleNameTextView;
	private EditText eleMarkEditText;
	private EditText eleNameEditText;
	private ImageView eleIconImageView;
	private ImageView selEleIconImageView;
	private ImageView eleMarkVerificationImageView;
	private RelativeLayout eleIconLayout;
	
	private boolean currentCanUse = false;//二维码扫描值是否可能使用,是否点击右侧按钮（保存按钮）
    private static final int SELECT_ELEICON = 1000;//选择电器图标
	
    private String scanResult;//二维码
    public static final int TWO_DIMENSIONALCODEREQCODE = 1009;//二维码扫描
    
    private VertifyDevCodeAndTypeCodePortRes andTypeCodePortRes;//二维码，类型
    
    
    /**
     * Holds the latest check result: type, brand, protocol version, intelligent flag and
     * usability. It is set before currentCanUse can become true, so click paths behind that flag
     * can read it without a null check.
     */
    private EleCertificationQurey tempBean;
    
    private String checkedCode;//最近一次校验的电器标识
    
    
    /**
     * Created anew for each request. Its isShowing state is what the code tests to tell whether a
     * request is still pending.
     */
    CommonLoadingSendDialog sendLoading;
    
    
    /**
     * True when the caller passes in a code that was already scanned and checked, so no server
     * check is needed on entry.
     */
    private boolean barcode = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthome_add_ele_control_layout);
		CommonActivityManager.getActivityManager().pushActivity(this);
		Button backButton = (Button) findViewById(R.id.left_Button);
		backButton.setOnClickListener(this);
		TextView titleTextView = (TextView) findViewById(R.id.common_title_TextView);
		
		Button determineButton = (Button) findViewById(R.id.right_Button);
		determineButton.setOnClickListener(this);
		determineButton.setText(R.string.keep);
		titleTextView.setText("添加设备");
		
		initViews();
		// With a pre-checked code, tempBean is built from the passed result and checkedCode is set
		// to the code. Pressing save then skips a second check and goes straight to the add
		// request.
		barcode = getIntent().getBooleanExtra("barcode", false);
		if(barcode){
			scanResult = getIntent().getExtras().getString("scanResult");
			andTypeCodePortRes = (VertifyDevCodeAndTypeCodePortRes)getIntent().getExtras().getSerializable("andTypeCodePortRes");
			eleMarkEditText.setText(scanResult);
			tempBean = new EleCertificationQurey();
			tempBean.vc2_devbrand_code = andTypeCodePortRes.vc2_devbrand_code;
			tempBean.vc2_devtype_code = andTypeCodePortRes.vc2_devtype_code;
			tempBean.vc2_agree_version = andTypeCodePortRes.vc2_agree_version;
			tempBean.num_canused = andTypeCodePortRes.num_canused;
			tempBean.num_dev_status = andTypeCodePortRes.num_dev_status;
			tempBean.num_isintelligent = andTypeCodePortRes.num_isintelligent;
			checkedCode = scanResult;
			dealEleCertification(tempBean);
		}
		
	}

	
	/**
	 * Left empty, and so is findViewById below; views are bound in initViews, which onCreate
	 * calls.
	 */
	@Override
	protected void initView() {
		
	}
	@Override
	protected void findViewById() {
		
	}
	/**
	 * The mark and name rows reuse one row layout, so each row's child views are looked up inside
	 * their own RelativeLayout, not from the activity root.
	 */
	private void initViews() {
		addEleControlMainLayout = (LinearLayout) findViewById(R.id.smarthome_add_ele_main_layout);
		sweepQRCodeImageView = (Button) findViewById(R.id.sweep_QRCODE_ImageView);
		sweepQRCodeImageView.setOnClickListener(this);
		
		eleMarkLayout = (RelativeLayout) findViewById(R.id.ele_mark_layout);
		eleMarkTextView = (TextView) eleMarkLayout.findViewById(R.id.common_title_TextView);
		eleMarkTextView.setText("请输入电器标识：");
		eleMarkEditText = (EditText) eleMarkLayout.findViewById(R.id.common_name_EditText);
		
		eleNameLayout = (RelativeLayout) findViewById(R.id.ele_name_layout);
		eleNameTextView = (TextView) eleNameLayout.findViewById(R.id.common_title_TextView);
		eleNameTextView.setText("请输入电器名称：");
		eleNameEditText = (EditText) eleNameLayout.findViewById(R.id.common_name_EditText);
		
		eleMarkVerificationImageView = (ImageView) eleMarkLayout.findViewById(R.id.ele_mark_verification_ImageView);
		eleMarkVerificationImageView.setVisibility(View.GONE);
		eleIconLayout = (RelativeLayout) findViewById(R.id.ele_icon_background_layout);
		eleIconImageView = (ImageView) findViewById(R.id.ele_icon_ImageView);
		selEleIconImageView = (ImageView) findViewById(R.id.sel_ele_icon_ImageView);
		
		selEleIconImageView.setOnClickListener(this);
		eleIconLayout.setOnClickListener(this);
		
        //设置输入框的输入类型
        EditVerifyTools.inputNumEnchar(SmartHomeAddEleControlActivity.this, eleMarkEditText, 22); //电器标识
        EditVerifyTools.inputNumchar(SmartHomeAddEleControlActivity.this, eleNameEditText, 12);//电器名称
        //失去焦点时校验电器标识
        eleMarkEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Leaving the mark field starts a check. Moving focus away by code, as the scan
				// result handler does, triggers it too.
				if(!hasFocus){
					String eleMarkEditTextWord = eleMarkEditText.getText().toString();
					verifyCode(eleMarkEditTextWord);
				}
				
			}
		});
	}
	/**
	 * 校验电器标识（长度须为8、16或22位）
	 */
	public void verifyCode(String equCode){
		// Only lengths 8, 16 and 22 reach the server. For example, "12AB" has length 4, so the
		// cross icon is shown and save stays locked with no request sent.
		int len = equCode.length();
		if (len != 8 && len != 16 && len != 22) {
			currentCanUse = false;
			eleMarkVerificationImageView.setVisibility(View.VISIBLE);
			eleMarkVerificationImageView.setImageResource(R.drawable.ele_mark_verification_icon_false);
			return;
		}else{
			EncodeRequestParams params = new EncodeRequestParams();
			params.put("vc2DevCode", equCode);
			int[] f = {2,2};
			
			// If a request is already pending, this check is dropped silently and checkedCode
			// keeps its old value. The next save press then notices the mismatch and checks again.
			if(sendLoading == null || !sendLoading.isShowing()){
				checkedCode = equCode;
				sendLoading = new CommonLoadingSendDialog(this, mHandler, params, 4135,f);
				sendLoading.show();
			}
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Results from other request codes, and cancelled pickers or scans, are ignored.
        if ((requestCode == TWO_DIMENSIONALCODEREQCODE || requestCode ==  SELECT_ELEICON) 
        		&& resultCode == RESULT_OK) {
			switch (requestCode) {
			case SELECT_ELEICON:
				String eleIcon = data.getStringExtra("selectIcon");
				String eleName = data.getStringExtra("selectEleName");
				eleNameEditText.setText(eleName);
				int resid = EleIconUtil.getInstance().getEleSelect(eleIcon);
				eleIconImageView.setImageResource(resid);
				eleIconLayout.setBackgroundResource(R.drawable.un_smart_ele_background);
				// The picked type replaces the server-reported one, so the later save sends it as
				// vc2EqutypeCode. The picker opens only from the icon click, which needs
				// currentCanUse, so tempBean is set here.
				tempBean.vc2_devtype_code = eleIcon;
				break;
			case TWO_DIMENSIONALCODEREQCODE:
				// The mark field gets focus before the text is set and loses it right after. That
				// focus change fires the check on the scanned code.
				eleMarkEditText.requestFocus();
				String scanResult = data.getExtras().getString("result");
				eleMarkEditText.setText(scanResult);
				eleNameEditText.requestFocus();
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Until a code has passed the check, only the back and scan buttons respond. Save and the
		// icon picker show a prompt instead.
		if(!currentCanUse && id  != R.id.left_Button && id != R.id.sweep_QRCODE_ImageView){
			Toast.makeText(this, "请填写正确电器标识", 0).show();
			return;
		}
		switch (id) {
		case R.id.left_Button:
			finish();
			break;
		case R.id.right_Button:
			// If the code was edited after its last check, pressing save only checks it again. The
			// user has to press save once more after the reply comes back.
			if(!eleMarkEditText.getText().toString().equals(checkedCode)){
				verifyCode(eleMarkEditText.getText().toString());
				return;
			}
			//电器名称为空时不能提交服务器，电器标识正确才能提交服务器
			if(!"".equals(eleNameEditText.getText().toString()) && eleNameEditText.getText().toString() != null){
				EncodeRequestParams params = new EncodeRequestParams();
				params.put("vc2AgreeVersion", tempBean.vc2_agree_version);
				params.put("vc2DevCode", eleMarkEditText.getText().toString());
				params.put("vc2DevName", eleNameEditText.getText().toString());
				params.put("numIsintelligent", tempBean.num_isintelligent);
				params.put("vc2EqutypeCode", tempBean.vc2_devtype_code);
				//参数只有在智能传人06（电 硬件码）
				if ("1".equals(tempBean.num_isintelligent)){
					params.put("vc2RealEqutypeCode", tempBean.vc2_devtype_code);
				}else{
					if ("06".equals(tempBean.vc2_devtype_code)){
						params.put("vc2RealEqutypeCode", "06");
					}else{
						//ff 一定要写为小写
						params.put("vc2RealEqutypeCode", "ff");
					}
				}
				params.put("vc2BrandCode", tempBean.vc2_devbrand_code);
				int[] f = {1,1};
				
				int par;//设备类型
				// The request is built but not sent while another request's dialog is still
				// showing.
				if(sendLoading != null && sendLoading.isShowing()){
					return;
				}
				// The request code depends on the intelligent flag, then type, then brand. For
				// example, intelligent with type "03" gives 65841, intelligent with type "07" and
				// brand "09" gives 65910, and non-intelligent with type "08" gives 4185. Type "06"
				// gives 65842 whatever the flag.
				if ("1".equals(tempBean.num_isintelligent)){
					if ("05".equals(tempBean.vc2_devtype_code) || "0d".equals(tempBean.vc2_devtype_code)){
						par = 4183;
					}else if ("03".equals(tempBean.vc2_devtype_code)){
						par = 65841;
					}else if ("06".equals(tempBean.vc2_devtype_code)){
						par = 65842;
					}else if("09".equals(tempBean.vc2_devbrand_code)){
						par = 65910;
					}else{
						par = 4184;
					}
				}else{ 
					if ("06".equals(tempBean.vc2_devtype_code)){
						par = 65842;
					}else{
						par = 4185;
					}
				}
				
				
				sendLoading = new CommonLoadingSendDialog(this, mHandler, params, par,f);
				sendLoading.show();
			}else{
				Toast.makeText(this, "电器名称不能为空", 0).show();
			}
		
			break;
		case R.id.sweep_QRCODE_ImageView://扫描二维码
			Intent openCameraIntent = new Intent(this, CaptureActivity.class);
			startActivityForResult(openCameraIntent, TWO_DIMENSIONALCODEREQCODE);
			break;
		case R.id.ele_icon_background_layout://点击电器图标
			// Only devices whose intelligent flag is "0" may have their icon changed. For any
			// other value, the click does nothing.
			if ("0".equals(tempBean.num_isintelligent)){
				Intent selectIcon = new Intent(this, SmartHomeElectricControlAddEleIconList.class);
				startActivityForResult(selectIcon, SELECT_ELEICON);
			}
			break;			
		default:
			break;
		}
		
	}
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			// Every reply closes the progress dialog first, which frees the in-flight guard for
			// the next request.
			if (sendLoading != null && sendLoading.isShowing()) {
				sendLoading.dismiss();
			}
			switch (what) {
			case -1:
				Toast.makeText(SmartHomeAddEleControlActivity.this, String.valueOf(msg.obj), 0).show();
				// An arg1 of 2 puts the screen into the same locked state as an unusable code. The
				// message text is shown for any arg1.
				if (msg.arg1 == 2) {
					currentCanUse = false;
					eleMarkVerificationImageView.setVisibility(View.VISIBLE);
					eleMarkVerificationImageView.setImageResource(R.drawable.ele_mark_verification_icon_false);
					eleIconLayout.setBackgroundResource(R.drawable.add_ele_unicon_background);
					selEleIconImageView.setVisibility(View.GONE);
				}
				break;
			case 0:
				if (sendLoading != null && sendLoading.isShowing()) {
					sendLoading.dismiss();
				}
				break;
			case 1://添加电器
				UserAddEle addele = (UserAddEle) msg.obj;
				// A num_flag of "1" means the add succeeded. Fourteen fields of the returned
				// record are copied into ContentValues and passed to insertData with 1 as its
				// second argument.
				if ("1".equals(addele.num_flag)) {
					Toast.makeText(SmartHomeAddEleControlActivity.this, "添加成功", 2).show();
			        ContentValues values = new ContentValues();
			        values.put("num_user2ctrl2dev_guid", addele.electricBean.num_user2ctrl2dev_guid);
			        values.put("num_user_guid", addele.electricBean.num_user_guid);
			        values.put("vc2_user_account", addele.electricBean.vc2_user_account);
			        values.put("vc2_dev_code", addele.electricBean.vc2_dev_code);
			        values.put("vc2_nodeid", addele.electricBean.vc2_nodeid);
			        values.put("vc2_dev_name", addele.electricBean.vc2_dev_name);
			        values.put("vc2_dev_flag", addele.electricBean.vc2_dev_flag);
			        values.put("num_status", addele.electricBean.num_status);
			        values.put("num_isintelligent", addele.electricBean.num_isintelligent);
			        values.put("vc2_equtype_code", addele.electricBean.vc2_equtype_code);
			        values.put("vc2_smartequ_statuscmd", addele.electricBean.vc2_smartequ_statuscmd);
			        values.put("vc2_real_equtype_code", addele.electricBean.vc2_real_equtype_code);
			        values.put("vc2_real_equbrand", addele.electricBean.vc2_real_equbrand);
			        values.put("vc2_agree_version", addele.electricBean.vc2_agree_version);
			        DBUtil.getInstance(SmartHomeAddEleControlActivity.this).insertData(values, 1);
					
					// Closes the SmartHomeAddEleActivity registered with the activity manager,
					// then this screen, so the user returns past both.
					CommonActivityManager.getActivityManager().popActivityOne(SmartHomeAddEleActivity.class);
					SmartHomeAddEleControlActivity.this.finish();
				}else{
					Toast.makeText(SmartHomeAddEleControlActivity.this, "添加失败", 2).show();
				}
				break;
			case 2:
				// Check replies arrive here as EleCertificationQurey objects.
				EleCertificationQurey bean = (EleCertificationQurey) msg.obj;
				dealEleCertification(bean);
				break;
			default:
				if (sendLoading != null && sendLoading.isShowing()) {
					sendLoading.dismiss();
				}
				Toast.makeText(SmartHomeAddEleControlActivity.this, String.valueOf(msg.obj), 0).show();
				break;
			}
		}
	};
	
	/**
	 * 
	 *@Description:处理电器标识校验结果（是否可用）
	 *@param bean
	 *@return void
	 */
	private void dealEleCertification(EleCertificationQurey bean){
		// The result is stored even when the code is unusable, so later reads of tempBean always
		// see the latest check.
		tempBean = bean;
		String num_canused = bean.num_canused;
		// Only num_canused "1" unlocks saving. The icon and suggested name come from the type
		// code, and the icon picker is hidden for intelligent devices.
		if ("1".equals(num_canused)) {
			currentCanUse = true;
			eleMarkVerificationImageView.setVisibility(View.VISIBLE);
			eleMarkVerificationImageView.setImageResource(R.drawable.ele_mark_verification_icon);
			eleIconLayout.setBackgroundResource(R.drawable.un_smart_ele_background);
			eleIconImageView.setImageResource(EleIconUtil.getInstance().getEleSelect(bean.vc2_devtype_code));
			if ("1".equals(bean.num_isintelligent)){
				selEleIconImageView.setVisibility(View.GONE);
			}
			else{
				selEleIconImageView.setVisibility(View.VISIBLE);
			}
			eleNameEditText.setText(EleIconUtil.getInstance().getEleName(bean.vc2_devtype_code));
		}else{
			currentCanUse = false;
			eleMarkVerificationImageView.setVisibility(View.VISIBLE);
			eleMarkVerificationImageView.setImageResource(R.drawable.ele_mark_verification_icon_false);
			eleIconLayout.setBackgroundResource(R.drawable.add_ele_unicon_background);
			selEleIconImageView.setVisibility(View.GONE);
			if (bean != null){
				// A num_dev_status of "-1" or "2" gets its own message. Other statuses only get
				// the cross icon.
				if ("-1".equals(bean.num_dev_status)){
					Toast.makeText(this, "无此设备码", 0).show();
				}else if ("2".equals(bean.num_dev_status)){
					Toast.makeText(this, "该设备已被添加", 0).show();
				} 
			}
		}
	}
}

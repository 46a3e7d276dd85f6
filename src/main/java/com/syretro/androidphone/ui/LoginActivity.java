/*
 * Runs the login screen: it offers account names saved in the local database in a drop-down, takes
 * a user name and password, and hands them to HttpUtils along with a SendVal callback. A worker
 * thread first checks whether the account has logged in on this device before, and stores the
 * answer in the shared login field (1 = known, 2 = first time) that SendVal later uses as the
 * message code. The handler then either marks the saved account as current and returns to
 * MainActivity, or, on a first login, writes the server's devices, transceivers, modes, tasks,
 * addresses and menus into the local tables, requests the remaining-electricity figures and
 * finishes. CheckOutUpdateTask carries that last reply back through the same handler as message 3.
 */
package com.syretro.androidphone.ui;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.adapter.AbstractSpinerAdapter;
import com.syretro.androidphone.adapter.CustemObject;
import com.syretro.androidphone.adapter.CustemSpinerAdapter;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.ui.mysetting.FindPassWord;
import com.syretro.androidphone.util.CommonActivityManager;
import com.syretro.androidphone.widgets.SpinerPopWindow;
import com.syretro.androidphone.widgets.dialog.CommonLoadingDialog;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.QueryUserRemainElecAndAvailableDaysPortRes;
import com.syretro.net.model.UserAddress;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.model.UserMenu;
import com.syretro.net.network.HttpUtils;
import com.syretro.net.utils.ShortConnectionResponseDAO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {
	/**
	 * Request code passed to startActivityForResult for the registration screen and matched again
	 * in onActivityResult.
	 */
	private final int REGISTER = 10010; // 注册
	
	private Button left; // 返回
	private Button right; // 注册
	private TextView title; // 标题
	private Button login_button; // 登陆
	private EditText userName; // 用户名
	private EditText password; // 密码
	private TextView find_password; // 找回密码
	private CommonLoadingDialog dialog; // loading dialog
	private RelativeLayout editname_layout; // 用户名控件
	private ImageView select_username; // 选择用户名图标
	private SpinerPopWindow mSpinerPopWindow; // 下拉框
	private AbstractSpinerAdapter spinnerAdapter; // 适配器
	/**
	 * Holds the saved accounts shown in the drop-down; onItemClick and the delete button both
	 * index into it by the adapter position, so it must stay in step with the adapter's data.
	 */
	private List<CustemObject> nameList = new ArrayList<CustemObject>(); // 数据源
	/**
	 * Collects the menu codes of a first login, each with a leading comma, before they are handed
	 * to UserInfoBean.
	 */
	private String menuCodes = null;
	/**
	 * Written by the login worker thread and read in SendVal.onSuccess as the message code, so it
	 * decides which handler branch a successful reply takes.
	 */
	private int login = 1;
	/**
	 * Keeps the last electricity/available-days reply that case 3 of the handler received.
	 */
	private QueryUserRemainElecAndAvailableDaysPortRes daysPortRes;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_main_layout);
		// Views must be bound before initView, because initView attaches listeners and text to
		// these fields.
		findViewById();
		initView();
	}

	@Override
	protected void findViewById() {
		left = (Button) findViewById(R.id.left_Button); // 返回
		right = (Button) findViewById(R.id.right_Button); // 注册
		title = (TextView) findViewById(R.id.common_title_TextView); // 标题
		login_button = (Button) findViewById(R.id.login_button); // 登陆
		userName = (EditText) findViewById(R.id.username_edittext); // 用户名
		password = (EditText) findViewById(R.id.pasword_edittext); // 密码
		find_password = (TextView) findViewById(R.id.find_password); // 找回密码
		editname_layout = (RelativeLayout) findViewById(R.id.editname_layout);//编辑用户名
		select_username = (ImageView) findViewById(R.id.select_username);// 选择用户名图标
	}

	@Override
	protected void initView() {
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		login_button.setOnClickListener(this);
		find_password.setOnClickListener(this);
		right.setText(getResources().getString(R.string.register)); // 注册
		title.setText(getResources().getString(R.string.login_text)); // 登陆
		editname_layout.setOnClickListener(this);//编辑用户名
		
		// Saved account names come from the local database; with none saved the list is empty and
		// the user name field stays blank.
		nameList = DBUtil.getInstance(LoginActivity.this)
				.queryUserNameList();
		spinnerAdapter = new CustemSpinerAdapter(this);
		spinnerAdapter.refreshData(nameList, 0);
		
		// Prefills the first saved account, so a returning user only needs to type the password.
		if (nameList.size() > 0) {
			this.userName.setText(nameList.get(0).getData());
		}
		
		spinnerAdapter
				.setItemButtonListener(new AbstractSpinerAdapter.IOnItemButtonListener(){

					@Override
					public void onClickButton(int pos) {
						// The guid and name are read before the list is cleared and reloaded,
						// because afterwards position pos may point at a different account or be
						// out of range.
						String num_user_guid = nameList.get(pos).getUserId();
						String name = nameList.get(pos).getData();
						DBUtil.getInstance(LoginActivity.this).deleteDataAll("userinfo", "name = ?",
								new String[] {name});
						// After the userinfo row is deleted, the list is reloaded from the
						// database instead of removing one element, so adapter and list reflect
						// what is actually stored.
						nameList.clear();
						nameList = DBUtil.getInstance(LoginActivity.this).queryUserNameList();
						spinnerAdapter.refreshData(nameList, 0);
						spinnerAdapter.notifyDataSetChanged();
						// Removes the rest of this account's local data, keyed by its user guid,
						// from the devices, timetask, modes, infrared_trans and message tables.
						DBUtil.getInstance(LoginActivity.this).deleteDataAll("devices", "num_user_guid = ?", new String[] {num_user_guid});
						DBUtil.getInstance(LoginActivity.this).deleteDataAll("timetask", "num_user_guid = ?", new String[] {num_user_guid});
						DBUtil.getInstance(LoginActivity.this).deleteDataAll("modes", "num_user_guid = ?", new String[] {num_user_guid});
						DBUtil.getInstance(LoginActivity.this).deleteDataAll("infrared_trans", "num_user_guid = ?", new String[] {num_user_guid});
						DBUtil.getInstance(LoginActivity.this).deleteDataAll("message", "num_user_guid = ?", new String[] {num_user_guid});
						// Once an entry is deleted, the field falls back to the next saved
						// account, or is cleared when none are left.
						if (nameList.size() > 0) {
							userName.setText(nameList.get(0)
									.getData());
						} else {
							userName.setText("");
						}
						
					}
			
		});
		// The pop-up shares the adapter built above, and item selection is reported back to
		// onItemClick.
		mSpinerPopWindow = new SpinerPopWindow(LoginActivity.this);
		mSpinerPopWindow.setAdatper(spinnerAdapter);
		mSpinerPopWindow.setItemListener(LoginActivity.this);
	}
	
	/**
	 * Asks the server for the remaining electricity and extra available days of the account held
	 * in UserInfoBean; the reply arrives through CheckOutUpdateTask as handler message 3.
	 */
	private void getElectricity_Day(){
		// 获取剩余电量和额外可用天数
    	EncodeRequestParams params=new EncodeRequestParams();
    	params.put("vc2UserAccount",UserInfoBean.getInstance().getVc2_user_account());
    	CheckOutUpdateTask checkOutUpdateTask=new CheckOutUpdateTask();
    	checkOutUpdateTask.interfaceType = 66099;
    	checkOutUpdateTask.setParams(params);
    	// The request goes out through HttpUtils.sendVerificationCode, with the task object as its
    	// callback and carrier of the parameters.
    	HttpUtils.getInstance().sendVerificationCode(this,checkOutUpdateTask);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Button: // 返回
			finish();
			break;
		case R.id.right_Button: // 注册用户
			Intent selectIcon = new Intent(this, RegisterActivity.class);
			// Registration is started for a result, so onActivityResult can fill in the new
			// account's credentials.
			startActivityForResult(selectIcon, REGISTER);
			break;
		case R.id.editname_layout: // 下拉

			// The pop-up is sized to the width of the name row, so it lines up exactly under it.
			mSpinerPopWindow.setWidth(editname_layout.getWidth());
			mSpinerPopWindow.showAsDropDown(editname_layout);
			break;
		case R.id.login_button: // 登陆
			getUserInfo();
			break;
		case R.id.find_password: // 找回密码
			Intent find = new Intent(this, FindPassWord.class);
			startActivity(find);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful registration fills the fields; the new account's name and password
		// come from the "register" bundle under the keys "name" and "pd".
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REGISTER: // 注册
				Bundle regbundle = data.getBundleExtra("register");
				String usename = regbundle.getString("name");
				String pd = regbundle.getString("pd");
				userName.setText(usename);
				password.setText(pd);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 用户登录
	 */
	private void getUserInfo() {
		// The user name is checked before the password, so only the first missing field is
		// reported, each with its own long toast.
		if (TextUtils.isEmpty(userName.getText().toString())) {
			Toast.makeText(this,
					getResources().getString(R.string.error_uername),
					Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(password.getText().toString())) {
			Toast.makeText(this,
					getResources().getString(R.string.error_password),
					Toast.LENGTH_LONG).show();
		} else {
			// The loading dialog is stored in the field so the handler can dismiss it when a reply
			// or failure arrives.
			dialog = new CommonLoadingDialog(LoginActivity.this, 10, false,
					getResources().getString(R.string.net_timeout_message));
			dialog.show();
			final SendVal sendVal = new SendVal();
			final EncodeRequestParams params=new EncodeRequestParams();
        	params.put("vc2UserAccount", userName.getText().toString().trim());
			// The local database lookup and the login call run off the UI thread; the results come
			// back to the UI only through the handler.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					
					// An account found locally as having logged in before takes the short path:
					// login = 1 and the first interface type. Otherwise login = 2 and the full
					// first-login sync follows. For example, a name typed for the first time on
					// this phone leads to handler case 2.
					Boolean isLogined = DBUtil.getInstance(LoginActivity.this)
							.queryUserLogined(
									userName.getText().toString().trim());
					if (isLogined) {
						login = 1;
						sendVal.interfaceType = 17895697;
					} else {
						login = 2;
						sendVal.interfaceType = 66082;
					}
					// The parameters are set after interfaceType, and the trimmed name and
					// password are sent together with the version string from resources.
					sendVal.setParams(params);
					HttpUtils.getInstance().userLoginNew(
							LoginActivity.this, userName.getText().toString()
									.trim(), password.getText().toString()
									.trim(),getString(R.string.version_code), sendVal);
				}
			}).start();
		}
	}

	/**
	 * 登录接口回调
	 * 
	 */
	private class SendVal extends ShortConnectionResponseDAO {

		@Override
		public void onStart() {

		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onSuccess(Object object) {
			// Passes the reply object to the handler, using the login value chosen before the
			// request as the message code (1 or 2).
			Message msg = handler.obtainMessage();
			msg.obj = object;
			msg.what =login;
			handler.sendMessage(msg);
		}

		@Override
		public void onFail(Exception e) {
			// Failures use code -1, which lands in the handler's default branch; the toast shows
			// the exception message, or the text "null" when the exception has none.
			Message msg = handler.obtainMessage();
			msg.what = -1;
			msg.obj = e.getMessage();
			handler.sendMessage(msg);
		}
	}

	/**
	 * Handles every login-related reply: -1 and unknown codes show a toast, 1 finishes a repeat
	 * login, 2 stores a first login's data, and 3 stores the electricity figures.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			// Code 0 is accepted and ignored; the default label comes before cases 1 to 3 in the
			// source, but Java still matches those cases by value.
			case 0:
				break;
			default: // 服务器连接失败
				Toast.makeText(LoginActivity.this, String.valueOf(msg.obj),
						Toast.LENGTH_LONG).show();
				break;
			case 1: // 已登录
				// On a repeat login, only the saved account row is updated with the current
				// password and marked current; the name is taken from UserInfoBean, not from the
				// text field.
				ContentValues userinfo1 = new ContentValues();
				userinfo1.put("name", UserInfoBean.getInstance()
						.getVc2_user_account());
				userinfo1.put("password", password.getText().toString().trim());
				userinfo1.put("current", "true");
				DBUtil.getInstance(LoginActivity.this)
						.updataUserInfo(userinfo1);
				if (dialog != null)
					dialog.dismiss();
				// Closes every open activity except MainActivity, which takes the user back to the
				// main screen.
				CommonActivityManager.getActivityManager().finshAllActivityExceptOne(MainActivity.class);
				break;
			case 2: // 第一次登录
				// On a first login, msg.obj is expected to be the raw JSON string; any missing
				// array or field throws JSONException and skips the rest of the sync.
				String result = (String) msg.obj;
				try {
					JSONObject resultJson = new JSONObject(result);
					JSONArray transEqusJson = resultJson
							.getJSONArray("transEqus");
					
					// 存放infrared_controls课表
					JSONArray infraredcontrols=new JSONArray();
					
					// Each transceiver row is stored with kind 5; meanwhile its infrared controls
					// are gathered into one flat array for the device loop that follows.
					for(int i=0;i<transEqusJson.length();i++){
						JSONObject transEqu = transEqusJson
								.getJSONObject(i);
						JSONArray infrareds = transEqu.getJSONArray("infraredcontrols");
						
						for(int f=0;f<infrareds.length();f++){
							JSONObject infr = infrareds.getJSONObject(f);
							// Each control is tagged with its parent's transceiver guid and device
							// code, so a device matched to it later can inherit them.
							infr.put("num_infrared_trans_guid",transEqu.getString("num_infrared_trans_guid"));
							infr.put("vc2_dev_code",transEqusJson.getJSONObject(i).get("vc2_dev_code"));
							infraredcontrols.put(infr);
						}
						
						ContentValues values = new ContentValues();
						values.put("num_infrared_trans_guid", transEqu.getString("num_infrared_trans_guid"));
						values.put("num_user_guid", transEqu.getString("num_user_guid"));
						values.put("vc2_dev_code", transEqu.getString("vc2_dev_code"));
						values.put("vc2_dev_name", transEqu.getString("vc2_dev_name"));
						values.put("num_status", transEqu.getString("num_status"));
						values.put("vc2_real_equtype_code", transEqu.getString("vc2_real_equtype_code"));
						values.put("vc2_real_equbrand", transEqu.getString("vc2_real_equbrand"));
						values.put("vc2_addequ_cmd", transEqu.getString("vc2_addequ_cmd"));
						DBUtil.getInstance(getApplicationContext()).insertDataNoSynCode(values,5);
					}
					
					JSONArray equsJson = resultJson.getJSONArray("equs");
					for (int i = 0; i < equsJson.length(); i++) {
						JSONObject equ = equsJson.getJSONObject(i);
						ContentValues values = new ContentValues();
						values.put("num_user2ctrl2dev_guid",
								equ.getString("num_user2ctrl2dev_guid"));
						values.put("num_user_guid",
								equ.getString("num_user_guid"));
						values.put("vc2_user_account",
								equ.getString("vc2_user_account"));
						values.put("vc2_dev_code",
								equ.getString("vc2_dev_code"));
						values.put("vc2_nodeid", equ.getString("vc2_nodeid"));
						values.put("vc2_dev_name",
								equ.getString("vc2_dev_name"));
						values.put("vc2_dev_flag",
								equ.getString("vc2_dev_flag"));
						values.put("num_status", equ.getString("num_status"));
						values.put("num_isintelligent",
								equ.getString("num_isintelligent"));
						values.put("vc2_equtype_code",
								equ.getString("vc2_equtype_code"));
						values.put("vc2_smartequ_statuscmd",
								equ.getString("vc2_smartequ_statuscmd"));
						values.put("vc2_agree_version",
								equ.getString("vc2_agree_version"));
						values.put("vc2_real_equtype_code", equ.getString("vc2_real_equtype_code"));
						values.put("vc2_real_equbrand", equ.getString("vc2_real_equbrand"));
						values.put("vc2_addequ_cmd", equ.getString("vc2_addequ_cmd"));
						
						// A device whose num_user2ctrl2dev_guid equals a control's
						// num_infrared_control_guid takes over that control's transceiver guid and
						// replaces its own vc2_dev_code; for example, device "A" matched by a
						// control under transceiver T with code "X" is stored with T and "X". When
						// several controls match, the last one wins.
						for(int f=0;f<infraredcontrols.length();f++){
							String infraredGuid = infraredcontrols.getJSONObject(f)
									.getString("num_infrared_control_guid");
							if(infraredGuid.equals(equ.getString("num_user2ctrl2dev_guid"))){
								values.put("num_infrared_trans_guid",infraredcontrols.getJSONObject(f)
										.getString("num_infrared_trans_guid"));
								values.put("vc2_dev_code",infraredcontrols.getJSONObject(f)
										.getString("vc2_dev_code"));
							}
						}
						
						// Device rows are stored with kind 1, after any infrared overrides have
						// been applied.
						DBUtil.getInstance(getApplicationContext())
								.insertDataNoSynCode(values, 1);
					}
					// 获取用户地址
					List<UserAddress> userAddresses = new ArrayList<UserAddress>();
					// Addresses are kept both in UserInfoBean and, by type, in the user info row
					// built below.
					JSONArray array = resultJson.getJSONArray("userAddress");
					for (int j = 0; j < array.length(); j++) {
						JSONObject object = array.getJSONObject(j);
						String adderss_type = object
								.getString("address_type");
						String adderss = object.getString("address");
						UserAddress aUserAddress = new UserAddress();
						aUserAddress.adderss_type = adderss_type;
						aUserAddress.address = adderss;
						userAddresses.add(aUserAddress);
					}
					UserInfoBean.getInstance().setUserAddresses(userAddresses);
					// 获取权限

					List<UserMenu> userMenus = new ArrayList<UserMenu>();
					JSONArray jsonArray = resultJson.getJSONArray("userMenu");
					for (int i = 0; i < jsonArray.length(); i++) {
						UserMenu userMenu = new UserMenu();
						JSONObject object = jsonArray.getJSONObject(i);
						String num_order = object.getString("num_order");
						String vc2_menu_code = object
								.getString("vc2_menu_code");
						String vc2_menu_name = object
								.getString("vc2_menu_name");
						userMenu.num_order = num_order;
						userMenu.vc2_menu_code = vc2_menu_code;
						userMenu.vc2_menu_name = vc2_menu_name;
						userMenus.add(userMenu);
					}

					// The codes are appended in server order, and the resulting string is stored
					// on UserInfoBean.
					for (int i = 0; i < userMenus.size(); i++) {
						String menuCode = userMenus.get(i).vc2_menu_code
								.toString();
						menuCodes += "," + menuCode;
					}
					UserInfoBean.getInstance().setVc2_menu_code_user(menuCodes);
					// 向本地数据库插入数据
					ContentValues userinfo = new ContentValues();
					userinfo.put("name", UserInfoBean.getInstance()
							.getVc2_user_account());
					userinfo.put("password", password.getText().toString()
							.trim());
					userinfo.put("devcode", UserInfoBean.getInstance()
							.getNum_tmnldevsyncode());
					userinfo.put("taskcode", UserInfoBean.getInstance()
							.getNum_tmnltasksyncode());
					userinfo.put("modecode", UserInfoBean.getInstance()
							.getNum_tmnlmodelsyncode());
					userinfo.put("num_user_guid", UserInfoBean.getInstance()
							.getNum_user_guid());
					// Address types "1" to "4" fill the advertising, bills, meter and my-equipment
					// columns; other types are ignored, and a repeated type overwrites the earlier
					// value.
					for (int i = 0; i < userAddresses.size(); i++) {
						if (userAddresses.get(i).adderss_type.equals("1")) { // 广告
							userinfo.put("num_advertising",
									userAddresses.get(i).address.toString());
						} else if (userAddresses.get(i).adderss_type
								.equals("2")) {// 账单
							userinfo.put("num_bills",
									userAddresses.get(i).address.toString());
						} else if (userAddresses.get(i).adderss_type
								.equals("3")) { // 电表
							userinfo.put("num_meter",
									userAddresses.get(i).address.toString());
						} else if (userAddresses.get(i).adderss_type.equals("4")) {// 我的设备
							userinfo.put("num_myequipment",
									userAddresses.get(i).address.toString());
						}

					}
					// The account row is stored as current with kind 2, carrying the sync codes
					// and guid that UserInfoBean holds after the login call.
					userinfo.put("current", "true");
					DBUtil.getInstance(getApplicationContext()).insertDataNoSynCode(
							userinfo, 2);

					// Mode-device rows are stored with kind 3, each tagged with the logged-in
					// user's guid.
					JSONArray modeJson = resultJson.getJSONArray("modelDevs");
					for (int i = 0; i < modeJson.length(); i++) {
						ContentValues modeValue = new ContentValues();
						JSONObject mode = modeJson.getJSONObject(i);
						modeValue.put("num_user2ctrl2dev_guid",
								mode.getString("num_user2ctrl2dev_guid"));
						modeValue
								.put("vc2_dev_name",
										mode.getString("vc2_dev_name"));
						modeValue.put("vc2_equtype_code",
								mode.getString("vc2_equtype_code"));
						modeValue.put("vc2_dev_flag",
								mode.getString("vc2_dev_flag"));
						modeValue.put("num_model_guid",
								mode.getString("num_model_guid"));
						modeValue.put("num_model2dev_guid",
								mode.getString("num_model2dev_guid"));
						modeValue.put("vc2_img_type",
								mode.getString("vc2_img_type"));
						modeValue.put("vc2_model_name",
								mode.getString("vc2_model_name"));
						modeValue.put("vc2_smartequ_modecmd",
								mode.getString("vc2_smartequ_modecmd"));
						modeValue.put("num_user_guid", UserInfoBean
								.getInstance().getNum_user_guid());
						DBUtil.getInstance(getApplicationContext())
								.insertDataNoSynCode(modeValue, 3);
					}
					// Timing tasks are stored with kind 4, each tagged with the logged-in user's
					// guid.
					JSONArray taskJson = resultJson.getJSONArray("timingtasks");
					for (int i = 0; i < taskJson.length(); i++) {
						ContentValues taskValue = new ContentValues();
						JSONObject mode = taskJson.getJSONObject(i);
						taskValue.put("num_task_guid",
								mode.getString("num_task_guid"));
						taskValue.put("vc2_task_type",
								mode.getString("vc2_task_type"));
						taskValue
								.put("num_devormodel_guid",
										mode.getString("num_devormodel_guid"));
						taskValue.put("vc2_nodeid",
								mode.getString("vc2_nodeid"));
						taskValue.put("vc2_task_active",
								mode.getString("vc2_task_active"));
						taskValue.put("num_once", mode.getString("num_once"));
						taskValue.put("vc2_task_cycle",
								mode.getString("vc2_task_cycle"));
						taskValue.put("vc2_task_time",
								mode.getString("vc2_task_time"));
						taskValue.put("num_status",
								mode.getString("num_status"));
						taskValue.put("vc2_rmk", mode.getString("vc2_rmk"));
						taskValue.put("vc2_datestamp",
								mode.getString("vc2_datestamp"));
						taskValue.put("vc2_smartequ_taskcmd",
								mode.getString("vc2_smartequ_taskcmd"));
						taskValue.put("num_issms", mode.getString("num_issms"));
						taskValue.put("num_user_guid", UserInfoBean
								.getInstance().getNum_user_guid());
						DBUtil.getInstance(getApplicationContext())
								.insertDataNoSynCode(taskValue, 4);
						// This current-user update runs once for every task, so when the reply has
						// no tasks it does not run at all.
						ContentValues userinfo2 = new ContentValues();
						userinfo2.put("name", UserInfoBean.getInstance()
								.getVc2_user_account());
						userinfo2.put("current", "true");
						DBUtil.getInstance(LoginActivity.this).updataUserInfo(
								userinfo2);

					}
				} catch (JSONException e) {
					// After a parse error the rows already inserted stay in place, and the steps
					// below still dismiss the dialog, request electricity and close the screen.
					e.printStackTrace();
				}
				if (dialog != null)
					dialog.dismiss();
				// The electricity request is started before finish(), and its reply is still
				// delivered to this handler as message 3.
				getElectricity_Day();//获取剩余电量及可用天数
				finish();
				break;
			case 3:// 获取剩余电量和额外可用天数
				// Stores the remaining electricity and available days on UserInfoBean, then
				// broadcasts so that screens listening for this action can refresh.
				daysPortRes=(QueryUserRemainElecAndAvailableDaysPortRes) msg.obj;
				UserInfoBean.getInstance().setRemainElec(daysPortRes.remainElec);
				UserInfoBean.getInstance().setAvailableDays(daysPortRes.availableDays);
				//通知刷新
				Intent intent=new Intent();
				intent.setAction("com.syretro.androidphone.ui.SyreTroPhysicalFragment");
				sendBroadcast(intent);
				break;
			}
			// A last check that closes the dialog on every path, including failures and message 3,
			// where no earlier dismiss ran.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		};
	};

	@Override
	public void onItemClick(int pos) {
			// Copies the chosen saved account name into the user name field.
			userName.setText(nameList.get(pos).getData());
	}
	/**
	 * Callback for the electricity/available-days request started by getElectricity_Day.
	 */
	private class CheckOutUpdateTask extends ShortConnectionResponseDAO{

		@Override
		public void onStart() {

		}

		@Override
		public void onSuccess(Object object) {
			Message message=handler.obtainMessage();
			message.obj=object;
			message.what=3;
			// dispatchMessage runs handleMessage at once on the thread calling onSuccess, instead
			// of queuing the message as SendVal does.
			handler.dispatchMessage(message);
		}

		@Override
		public void onFinish() {
			
		}

		@Override
		public void onFail(Exception e) {
			// The failure goes to the handler's default branch with the exception object itself,
			// so the toast shows its string form, not just its message.
			super.onFail(e);
			Message message=handler.obtainMessage();
			message.obj=e;
			message.what=-1;
			handler.dispatchMessage(message);
		}
		
	}
}

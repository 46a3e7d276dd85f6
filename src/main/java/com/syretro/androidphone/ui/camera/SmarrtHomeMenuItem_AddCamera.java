/*
 * Activity screen that adds a camera by its 20-character UID. The UID is typed, picked from a LAN
 * search dialog or taken from a barcode scan. It is checked whenever the UID view loses focus:
 * verifyCode sends the check, and dealEleCertification turns the reply into the currentCanUse flag
 * and a tick or cross icon. The OK button needs that flag plus valid form fields before
 * addHttpCamera sends the add request. Both requests go through CommonLoadingSendDialog, which is
 * handed mHandler. A CameraBean reply is then stored in the local database and returned to the
 * caller as a DeviceInfo result before the screen finishes.
 */
package com.syretro.androidphone.ui.camera;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.widgets.DeviceInfo;
import com.syretro.androidphone.widgets.MyCamera;
import com.syretro.androidphone.widgets.dialog.CommonHandlerLoadingDialog;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.CameraBean;
import com.syretro.net.model.EleCertificationQurey;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.UserInfoBean;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.st_LanSearchInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SmarrtHomeMenuItem_AddCamera  extends BaseActivity {

	private EditText edtSecurityCode, edtName;
	private TextView edtUID, common_title_TextView, print_error1, print_error2,print_error3;
	private Button btnSearch, left_Button,right_Button;
	/**
	 * Receiver registered in onCreate and unregistered in onDestroy, so the two calls must stay
	 * paired.
	 */
	private ResultStateReceiver resultStateReceiver;
	private IntentFilter filter;
	private CommonLoadingSendDialog sendDialog;
	
	private ImageView eleMarkVerificationImageView;
	private MyCamera camera;
	/**
	 * UID of the camera built from the add reply in mHandler case 1.
	 */
	private String cameraUid;
	private CameraBean bean;
	/**
	 * Request code shared by the scan launcher and onActivityResult; both must use the same value.
	 */
	private final int REQUEST_CODE_GETUID_BY_SCAN_BARCODE = 0;
	private EditText edtSecurityCode_true;
	/**
	 * Gate for the OK button: set only by a verification reply whose num_canused is "1", and
	 * cleared by a negative reply or an error message whose arg1 is 2.
	 */
	private boolean currentCanUse = false;
	/**
	 * Last verification reply handled by dealEleCertification.
	 */
	private EleCertificationQurey tempBean;
	/**
	 * UID text captured at the moment the UID view loses focus, just before it is verified.
	 */
	private String eleMarkEditTextWord = "";
	/**
	 * LAN search results.
	 */
	private List<SearchResult> list = new ArrayList<SearchResult>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.add_device);
	
		filter = new IntentFilter();
		// The receiver only reacts to broadcasts whose action is this class's fully qualified
		// name.
		filter.addAction(SmarrtHomeMenuItem_AddCamera.class.getName());
		resultStateReceiver = new ResultStateReceiver();
		//注册广播
		registerReceiver(resultStateReceiver, filter);
		init();
	}
	
	/**
	 * Binds the views, sets up UID verification on focus loss and the button and text listeners,
	 * then empties the search list.
	 */
	private void init() {	
		edtUID = (TextView) this.findViewById(R.id.edtUID);
		edtSecurityCode = (EditText) this.findViewById(R.id.edtSecurityCode);
		edtName = (EditText) this.findViewById(R.id.edtNickName);
		edtSecurityCode_true = (EditText) this.findViewById(R.id.edtSecurityCode_true);
		eleMarkVerificationImageView = (ImageView)this.findViewById(R.id.ele_mark_verification_ImageView);
		btnSearch = (Button) this.findViewById(R.id.btnSearch);
		left_Button = (Button) this.findViewById(R.id.left_Button);		
		print_error1 = (TextView) this.findViewById(R.id.print_error1);
		print_error2 = (TextView) this.findViewById(R.id.print_error2);
		print_error3 = (TextView) this.findViewById(R.id.print_error3);
		common_title_TextView = (TextView) this.findViewById(R.id.common_title_TextView);
		common_title_TextView.setText(R.string.add_camera);
		right_Button = (Button) this.findViewById(R.id.right_Button);
		
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		/**焦点离开时验证UID*/
		edtUID.setOnFocusChangeListener(new OnFocusChangeListener(){

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){//焦点离开时
					eleMarkEditTextWord = edtUID.getText().toString();
					verifyCode(eleMarkEditTextWord);
				}
					
			}
			
			
		});
		
		listener();
		
		list.clear();
	}
	/**
	 * Hides the verification icon until the first verification reply arrives.
	 */
	private void listener() {
		eleMarkVerificationImageView.setVisibility(View.INVISIBLE);
		btnSearch.setOnClickListener(btnSearchOnClickListener);
		left_Button.setOnClickListener(btnCancelOnClickListener);
		right_Button.setOnClickListener(btnOKOnClickListener);
		edtName.addTextChangedListener(watcher1);
		edtSecurityCode.addTextChangedListener(watcher2);
		edtSecurityCode_true.addTextChangedListener(watcher3);
	}

	
	private class ResultStateReceiver extends BroadcastReceiver 
	{
		
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			// Logs the "result" extra only; the broadcast changes no screen state.
			String result = intent.getStringExtra("result");
			System.out.println("result : " +result);
		}
	}

	/**
	 * Left empty; the views are bound in init instead.
	 */
	@Override
	protected void findViewById() {
		
	}

	@Override
	protected void initView() {
		
	}
	
	/**
	 * Name field limit: when the text reaches 10 characters the error label shows and a
	 * 10-character LengthFilter is installed, so an 11th keystroke is rejected. The filter is
	 * never removed, so the cap stays after the text shrinks; only the label goes away.
	 */
	private TextWatcher watcher1 = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		
			String mEdtName = edtName.getText().toString();

				if (mEdtName.length() >= 10) {
					print_error1.setVisibility(View.VISIBLE);
					InputFilter[] LengthFilter = new InputFilter[] { new InputFilter.LengthFilter(10) };
					edtName.setFilters(LengthFilter);
				} else {
						print_error1.setVisibility(View.GONE);
		}
		
	}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	/**
	 * Same rule as the name watcher, with a 20-character cap and its own error label, for the
	 * first password field.
	 */
	private TextWatcher watcher2 = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String mEdtSecurityCode = edtSecurityCode.getText().toString();

			if (mEdtSecurityCode.length() >= 20) {
				print_error2.setVisibility(View.VISIBLE);
				InputFilter[] LengthFilter = new InputFilter[] { new InputFilter.LengthFilter(20) };
				edtSecurityCode.setFilters(LengthFilter);
			} else {
					print_error2.setVisibility(View.GONE);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	
	/**
	 * Same 20-character rule for the confirmation password field.
	 */
	private TextWatcher watcher3 = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String mEdtSecurityCode = edtSecurityCode_true.getText().toString();

			if (mEdtSecurityCode.length() >= 20) {
				print_error3.setVisibility(View.VISIBLE);
				InputFilter[] LengthFilter = new InputFilter[] { new InputFilter.LengthFilter(20) };
				edtSecurityCode_true.setFilters(LengthFilter);
			} else {
					print_error3.setVisibility(View.GONE);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	/**
	 * Launches an external QR scanner only if some installed activity answers the SCAN action;
	 * otherwise the tap does nothing. The scanned text comes back through onActivityResult.
	 */
	private OnClickListener btnScanClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent("com.google.zxing.client.android.SCAN");
			if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() != 0) 
			{
				intent.putExtra("SCAN_MODE", "QR_CODE_MODE"); 
				startActivityForResult(intent, REQUEST_CODE_GETUID_BY_SCAN_BARCODE);
			}
		}
	};
	
	private Thread_handlre thread_handlre;
	
	/**
	 * Starts the LAN search on a background thread and shows a loading dialog that is handed
	 * handler, so a message on handler then opens the result dialog over whatever list holds at
	 * that time.
	 */
	private OnClickListener btnSearchOnClickListener = new OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			thread_handlre = new Thread_handlre();
			thread_handlre.start();
			dialog = new CommonHandlerLoadingDialog(SmarrtHomeMenuItem_AddCamera.this, 3, true, handler);
			dialog.show();
			
		}
	};
	
	private CommonHandlerLoadingDialog dialog;
	
	
	/**
	 * Main-thread receiver for the replies posted through CommonLoadingSendDialog; msg.what picks
	 * the branch and msg.obj carries the payload.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Error path: msg.obj is shown as text. If arg1 is 2, the UID is also marked unusable
			// so OK stays blocked.
			case -1:
				Toast.makeText(SmarrtHomeMenuItem_AddCamera.this, String.valueOf(msg.obj), 0).show();
				if(msg.arg1 == 2){
					currentCanUse = false;
					eleMarkVerificationImageView.setVisibility(View.VISIBLE);
					eleMarkVerificationImageView.setImageResource(R.drawable.ele_mark_verification_icon_false);
					
				}
				
				
				break;
			case 0: {// 关闭加载框
				if (sendDialog != null && sendDialog.isShowing()) {
					sendDialog.dismiss();
				}
				break;
			}
			// Add succeeded. The CameraBean is copied into a DeviceInfo; Integer.valueOf throws
			// NumberFormatException if the channel or notification text is not numeric. The row is
			// saved for the current user, then the same DeviceInfo goes back to the caller under
			// "dev" with RESULT_OK.
			case 1: {
				bean = (CameraBean) msg.obj;
				DeviceInfo dev = new DeviceInfo();
				cameraUid = bean.vc2_dev_uid;
				dev.ChannelIndex = Integer.valueOf(bean.vc2_channel);
				dev.EventNotification = Integer.valueOf(bean.vc2_event_notification);
				dev.UID = bean.vc2_dev_uid;
				dev.View_Account = bean.vc2_view_acc;
				dev.View_Password = bean.vc2_view_pwd;
				dev.num_camera_guid = bean.num_camera_guid;
				dev.Dev_Account = bean.vc2_dev_name;
				dev.Dev_Password = bean.vc2_dev_pwd;
				camera = new MyCamera(dev.View_Account, dev.UID, dev.Dev_Account, dev.Dev_Password);
				ContentValues values = new ContentValues();
				 values.clear();
				 values.put("UID", dev.UID);
				 values.put("UUID",dev.UUID);
				 values.put("View_Account", dev.View_Account);
				 values.put("View_Password", dev.View_Password);
				 values.put("num_camera_guid", dev.num_camera_guid);
				 values.put("Dev_Account", dev.Dev_Account);
				 values.put("Dev_Password", dev.Dev_Password);
				 values.put("vc2_event_notification", Integer.valueOf(dev.EventNotification));
				 values.put("vc2_channel", Integer.valueOf(dev.ChannelIndex));
				 values.put("num_user_guid", UserInfoBean.getInstance().getNum_user_guid());
				
				DBUtil.getInstance(SmarrtHomeMenuItem_AddCamera.this).insertDataNoSynCode(values, 7);
				
				Intent intent = getIntent();
				intent.putExtra("dev", dev);
				setResult(RESULT_OK, intent);
				finish();
				
				break;
			}
			case 2: {
				EleCertificationQurey bean = (EleCertificationQurey)msg.obj;
				dealEleCertification(bean);
				break;
			}
			default:
				Toast.makeText(SmarrtHomeMenuItem_AddCamera.this, String.valueOf(msg.obj), 0).show();
				break;
			}
		};
	};
	
	/**
	 * Any message at all opens the LAN search result dialog; the message content is ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Dialogdemo();
			
		}
	};
	
	/**
	 * 设备UID验证提交.
	 */
	@SuppressWarnings("unchecked")
	public void verifyCode(String equCode) {
		// The request only goes out when no send dialog is showing, so a second check started
		// while one is pending is dropped.
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("vc2DevUid", equCode);
		int[] f = new int[] { 2, 2};
		if (sendDialog == null || !sendDialog.isShowing()){
			sendDialog = new CommonLoadingSendDialog(this, mHandler, params, 65881, f);
			sendDialog.show();
		}
	}
	
	/**
	 * Turns a verification reply into UI state. Only num_canused "1" enables adding. Any other
	 * value, including null, shows the cross icon. Status "-1" and "2" add a specific toast, and
	 * other statuses show the icon alone.
	 */
	private void dealEleCertification(EleCertificationQurey bean){
		tempBean = bean;
		String	num_canused = bean.num_canused;
		if("1".equals(num_canused)){
			currentCanUse = true;
			eleMarkVerificationImageView.setVisibility(View.VISIBLE);
			eleMarkVerificationImageView.setImageResource(R.drawable.ele_mark_verification_icon);
			
		}else{
			currentCanUse = false;
			eleMarkVerificationImageView.setVisibility(View.VISIBLE);
			eleMarkVerificationImageView.setImageResource(R.drawable.ele_mark_verification_icon_false);
			if("-1".equals(bean.num_dev_status)){
				Toast.makeText(SmarrtHomeMenuItem_AddCamera.this, R.string.No_such_device_code, Toast.LENGTH_SHORT).show();
			}else if("2".equals(bean.num_dev_status)){
				Toast.makeText(SmarrtHomeMenuItem_AddCamera.this, R.string.The_device_has_been_added, Toast.LENGTH_SHORT).show();
			}
			
		}
	}
	
	private OnClickListener btnOKOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Adding is refused until a verification reply has set currentCanUse.
			if(!currentCanUse){
				Toast.makeText(SmarrtHomeMenuItem_AddCamera.this, " 请验证UID正确后再添加", 2).show();
				return;
			}
			int video_quality = 0;
			Bundle bundle;
			String dev_nickname = edtName.getText().toString();
			String dev_uid = edtUID.getText().toString().trim();
			String view_pwd = edtSecurityCode.getText().toString().trim();       //第一次密码
			String edtSecurityCode_ = edtSecurityCode_true.getText().toString();//第二次密码
						
			// The checks run in order and only the first failure is shown. For example, a
			// 19-character UID with empty passwords reports only the UID length error.
			if (dev_nickname.trim().length() == 0) 
			{
				Toast.makeText(SmarrtHomeMenuItem_AddCamera.this, R.string.Uesr_on_empty, 2).show();
				
			} 
			else if (dev_uid.trim().length() == 0)
			{
				Toast.makeText(SmarrtHomeMenuItem_AddCamera.this, R.string.UID_on_empty, 2).show();
				
			}
			else if (dev_uid.trim().length() != 20) 
			{
				Toast.makeText(SmarrtHomeMenuItem_AddCamera.this, R.string.UID_err, 2).show();
				
			}
			else if (view_pwd.trim().length() == 0) 
			{
				Toast.makeText(SmarrtHomeMenuItem_AddCamera.this, R.string.password_null, 2).show();
				
			}
			else if (edtSecurityCode_.trim().length() == 0) 
			{
				Toast.makeText(SmarrtHomeMenuItem_AddCamera.this, R.string.gesture_password_null, 2).show();
				
			}
			else if (!view_pwd.equals(edtSecurityCode_)) 
			{
			
				Toast.makeText(SmarrtHomeMenuItem_AddCamera.this, R.string.New_password_No_password, 2).show();
			}
			
			else 
			{			
				
				
				// This bundle and intent are only assembled; the add request itself is built
				// separately in addHttpCamera.
				bundle = new Bundle();
				bundle.putString("dev_nickname", dev_nickname);
				bundle.putString("dev_uid", dev_uid);
				bundle.putString("dev_name", "");
				bundle.putString("dev_pwd", "");
				bundle.putString("view_acc", "admin");
				bundle.putString("view_pwd", edtSecurityCode_);
				bundle.putInt("video_quality", video_quality);
				bundle.putInt("camera_channel", 0);
				
				Intent Intent1 = new Intent();
				Intent1.putExtras(bundle);
	        	
				// The confirmation password is sent as the view password; it has already been
				// checked to equal the trimmed first entry.
				addHttpCamera(dev_nickname, dev_uid, edtSecurityCode_);
			}			
		}	
	};
	
	private OnClickListener btnCancelOnClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Returns RESULT_CANCELED with an empty intent so the caller receives no device.
			Intent intent = new Intent();
			setResult(RESULT_CANCELED, intent);
			finish();
			
		}
	};
	/**
	 * Background LAN search that empties list and refills it with one SearchResult per device
	 * answering Camera.SearchLAN. A null or empty answer leaves list empty.
	 */
	private class Thread_handlre extends Thread
	{
		@Override
		public void run()
		{
			list.clear();
			st_LanSearchInfo[] arrResp = Camera.SearchLAN();
			if (arrResp != null && arrResp.length > 0) {
				for (st_LanSearchInfo resp : arrResp) {
					list.add(new SearchResult(new String(resp.UID).toString(), new String(resp.IP).toString(), resp.port));
				}
			}
		}
	}
	/**
	 * Only UID and IP are kept for display; the port argument is not stored.
	 */
	private class SearchResult 
	{
		public String UID;
		public String IP;
		
		public SearchResult(String uid, String ip, int port)
		{
			UID = uid;
			IP = ip;
		}
	}
	/**
	 * List adapter that reads list directly, so it shows whatever the last search put there once
	 * notified or rebuilt.
	 */
	private class SearchResultListAdapter extends BaseAdapter 
	{
		private LayoutInflater mInflater;
		
		public SearchResultListAdapter(LayoutInflater inflater)
		{
			mInflater = inflater;
		}
		
		@Override
		public int getCount() 
		{
			return list.size();
		}
		
		@Override
		public Object getItem(int position)
		{
			return list.get(position);
		}
		
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			ViewHolder holder;
			SearchResult result = (SearchResult) getItem(position);
			// A recycled row reuses its ViewHolder from the tag instead of inflating the layout
			// and looking up its views again.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.search_device_result, null);
				
				holder = new ViewHolder();
				holder.uid = (TextView) convertView.findViewById(R.id.uid);
				holder.ip = (TextView) convertView.findViewById(R.id.ip);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// 已添加的设备显示为灰色
			boolean b = false;
			// Compares case-insensitively against the camera list, so "abc…" and "ABC…" count as
			// the same device. The loop breaks on the first match, which leaves b true.
			for(int i = 0; i < SmartHomeMenuItem_Camera.DeviceList.size(); i++)
			{
				if(result.UID.equalsIgnoreCase(SmartHomeMenuItem_Camera.DeviceList.get(i).UID))
				{
					b = true;
					break;
				}
				else 
					b = false;
			}
			
			if(b)
			{
				holder.uid.setTextColor(Color.GRAY);
				holder.ip.setTextColor(Color.GRAY);
			}
			else
			{
				holder.uid.setTextColor(Color.BLACK);
				holder.ip.setTextColor(Color.BLACK);
			}
			holder.uid.setText(result.UID);
			holder.ip.setText(result.IP);
			return convertView;
		}
		
		public final class ViewHolder
		{
			public TextView uid;
			public TextView ip;
		}
	}
		
	/**
	 * Builds the search result dialog from scratch each time, with a new adapter over the shared
	 * list.
	 */
	private void Dialogdemo()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this,R.style.HoloAlertDialog));
		final AlertDialog dlg = builder.create();
		dlg.setTitle(R.string.Local_search);
		View view = dlg.getLayoutInflater().inflate(R.layout.search_device, null);
		dlg.setView(view);
		
		ListView lstSearchResult = (ListView) view.findViewById(R.id.lstSearchResult);
		Button btnRefresh = (Button) view.findViewById(R.id.btnRefresh);
		final SearchResultListAdapter adapter = new SearchResultListAdapter(dlg.getLayoutInflater());
		lstSearchResult.setAdapter(adapter);

		lstSearchResult.setOnItemClickListener(new OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// Copies the picked UID into the form and verifies it at once. Moving focus to the
				// name field can also fire the UID focus listener; verifyCode then skips a second
				// request while the first send dialog is still showing.
				SearchResult r = list.get(position);
				
					edtUID.requestFocus();
					edtUID.setText(r.UID);
					verifyCode(r.UID);
					edtName.requestFocus();
				
				dlg.dismiss();
			}
		});

		btnRefresh.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// Refresh searches again off the main thread, then replaces list there. The adapter
				// reads list directly, so notifyDataSetChanged redraws the new hits.
				new Thread() {
					@Override
					public void run() {
						final st_LanSearchInfo[] arrResp = Camera.SearchLAN();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								list.clear();
								if (arrResp != null && arrResp.length > 0) {
									for (st_LanSearchInfo resp : arrResp) {
										list.add(new SearchResult(new String(resp.UID).toString(), new String(resp.IP).toString(), resp.port));
									}
								}
								adapter.notifyDataSetChanged();
							}
						});
					}
				}.start();
			
			}
		});
		
		dlg.show();
		
		
	}
	/**
	 * Handles only the scan request code; other results and cancelled scans leave the form
	 * unchanged.
	 */
	@SuppressWarnings("unchecked")
	@Override 
	 public void onActivityResult(int requestCode, int resultCode, Intent intent) 
	 { 
	       if (requestCode == REQUEST_CODE_GETUID_BY_SCAN_BARCODE) 
	       { 
	         if (resultCode == RESULT_OK) 
	         { 
	            String contents = intent.getStringExtra("SCAN_RESULT");
	            // Scans of up to 20 characters are kept as they are. Longer ones keep only
	            // uppercase letters and digits, so "ABCD-EFGH-JKLM-NPQR-STUV" (24 characters)
	            // becomes "ABCDEFGHJKLMNPQRSTUV" (20).
	            if(contents.length()>20){
	            	// 只保留大写字母和数字
	            	String mureid = contents;
					String tmepuid = "";
					for (int t = 0; t < mureid.length(); t++) {
						if (mureid.substring(t, t + 1).matches("[A-Z0-9]{1}")) {
							tmepuid = tmepuid
									+ mureid.substring(t, t + 1);
						}
					}
					contents = tmepuid;
	            }
	            edtUID.setText(contents);
	            // Moves the cursor to the password field, since the UID is now filled in.
	            edtSecurityCode.requestFocus();
	         }
	      
	       } 
	}
	
	/**
	 * Builds the add request from the form. The nickname goes in as the view account and the
	 * password as the view password; the device name, device password, notification and channel
	 * values are fixed. Like verifyCode, it sends nothing while another send dialog is showing.
	 */
	private void addHttpCamera(String dev_nickname, String dev_uid, String view_pwd) {
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("vc2DevUid", dev_uid);
		params.put("vc2ViewAcc", dev_nickname);
		params.put("vc2ViewPwd", view_pwd);
		params.put("vc2DevName", "admin");
		params.put("vc2DevPwd", "admin");
		params.put("vc2EventNotification", "3");
		params.put("vc2Channel", "1");
		
		
		int[] flag = new int[] { 1 };
		if (sendDialog == null || !sendDialog.isShowing()) {
			sendDialog = new CommonLoadingSendDialog(this, mHandler,
					params, 65873, flag);
			sendDialog.show();
		}
	}
	
	/**
	 * True only when external storage reports MEDIA_MOUNTED.
	 */
	private boolean isSDCardValid() {
		return Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Hands the file to the system package installer through ACTION_VIEW with the APK MIME type.
	 * NEW_TASK lets the installer start in its own task.
	 */
	private void startInstall(File tempFile) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(tempFile),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}
	
	/**
	 * Returns without doing anything for a non-network URL or a null stream. Otherwise it
	 * downloads the whole response to a new temporary file in external storage and then opens it
	 * with startInstall.
	 */
	private void startDownload(String uri) throws Exception {
		if (!URLUtil.isNetworkUrl(uri)) {
			return;
		} else {
			URL myURL = new URL(uri);
			HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();

			InputStream is = conn.getInputStream();
			if (is == null) {
				return;
			}
			
			BufferedInputStream bis = new BufferedInputStream(is);

			File myTempFile = File.createTempFile("BarcodeScanner", ".apk",
					Environment.getExternalStorageDirectory());
			FileOutputStream fos = new FileOutputStream(myTempFile);

			byte[] buf = new byte[1024];
			int ch = -1;

			// Copies in chunks of up to 1024 bytes; read returns -1 at end of stream, which ends
			// the loop.
			while ((ch = bis.read(buf)) > 0) {
				fos.write(buf, 0, ch);
			}

			// A failure while flushing or closing is only printed, and the install is still
			// started with whatever was written.
			try {
				fos.flush();
				fos.close();
			} catch (Exception ex) {
				System.out.println("error: " + ex.getMessage());
			}

			startInstall(myTempFile);

			return;
		}
	}
	
	/**
	 * Unregisters the receiver that onCreate registered; leaving it registered would leak it past
	 * the activity.
	 */
	@Override
	public void onDestroy() 
	{
		super.onDestroy();	
		unregisterReceiver(resultStateReceiver);
	}

}

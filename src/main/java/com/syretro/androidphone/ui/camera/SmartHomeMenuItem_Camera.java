/*
 * Shows the user's cameras as a list, connects to each one and keeps each row's status, snapshot
 * and push mapping up to date. The list comes from a server request or, when a UID extra is given,
 * from the local database, and mYcameraNew turns each entry into a connected MyCamera. DeviceList
 * and CameraList are static, and the code keeps them index-aligned, so row i of one always pairs
 * with camera i of the other. Camera callbacks are tagged with the camera UUID and passed to
 * mYCameraHandler, which updates the matching row. Snapshot broadcasts update the row's thumbnail
 * and save the bytes to the SD card.
 */
package com.syretro.androidphone.ui.camera;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.base.SyreTroApplication;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.ui.MainActivity;
import com.syretro.androidphone.util.CommonActivityManager;
import com.syretro.androidphone.util.FileUtils;
import com.syretro.androidphone.util.tutkUtil.TutkBaiduPushUtil;
import com.syretro.androidphone.widgets.DatabaseManager;
import com.syretro.androidphone.widgets.DeviceInfo;
import com.syretro.androidphone.widgets.DeviceLocalInfo;
import com.syretro.androidphone.widgets.MyCamera;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.CameraBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.UserInfoBean;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Packet;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SmartHomeMenuItem_Camera extends BaseActivity implements View.OnClickListener {

	/**
	 * Not read anywhere in this class.
	 */
	public static final int						CAMERA_MAX_LIMITS		= 10000;

	/**
	 * Holds one MyCamera per row, added and removed together with DeviceList at the same index.
	 * Both lists are static, so they outlive this activity until onDestroy clears them.
	 */
	public static List<MyCamera> 				CameraList 				= new ArrayList<MyCamera>();
	/**
	 * Row data for the list. The adapter, the click listener and both handlers index it by the
	 * same position as CameraList.
	 */
	public static List<DeviceInfo> 				DeviceList 				= Collections.synchronizedList(new ArrayList<DeviceInfo>());

	private Receiver receiver;
	private ListView devListView;
	private DeviceListAdapter devlistAdapter;
	private Button left_Button;
	private Button right_Button;

	private RelativeLayout imagerlayout;
	private String infodeviceList;

	/**
	 * Static switch read by getView: when it is non-zero, the status text also shows the camera's
	 * gettempAvIndex value.
	 */
	public static int nShowMessageCount = 0;

	/**
	 * Not read anywhere in this class.
	 */
	public List<DeviceLocalInfo> localInfos = new ArrayList<DeviceLocalInfo>();
	/**
	 * Refilled by fileString with the file entries of the "syretro" folder on every lookup.
	 */
	public List<DeviceInfo> aInfos = new ArrayList<DeviceInfo>();

	private TextView common_title_TextView; // 视频监视

	/**
	 * Scratch field: the list-building loops and onActivityResult reuse it for the entry they are
	 * adding.
	 */
	private DeviceInfo dev;
	private FileUtils fileUtils;
	/**
	 * Static scratch fields shared by fileString, cutting_pictures and Thread_handl. The writer
	 * thread reads byts when it runs, so a later snapshot can replace the bytes it writes.
	 */
	private static Bitmap snapshot = null;
	private static byte[] byts = null;
	/**
	 * Not read anywhere in this class.
	 */
	private String infoString;
	Thread_handl handl;
	private CommonLoadingSendDialog sendDialog;
	public List<CameraBean> mList;

	/**
	 * Local database rows for the current user, read before the rows are replaced so getMappingUID
	 * can compare old and new UIDs.
	 */
	private List<DeviceInfo> infos = new ArrayList<DeviceInfo>();
	private int isCanEdit = 0; // 是否显示右上角删除的按钮 0 不显示 1显示
	/**
	 * UID of the latest snapshot, read by Thread_handl as the file name.
	 */
	private String UID = "";

	/**
	 * Scratch reference to the camera most recently created or removed.
	 */
	private MyCamera camera = null;

	/**
	 * None of these three constants is read in this class.
	 */
	private static final int LOGINCODE = 0;
	private static final int REGISTER = 10;
	private static final int REGISTER_NAME =20;

	/**
	 * UID extra from the launching intent; an empty value selects the server fetch in init.
	 */
	private String UIDuid = "";

	/**
	 * Handles the replies of the loading dialog on the main thread: 0 closes the dialog, 1
	 * rebuilds the list from the server and 2 finishes a delete. Any other code is shown as a
	 * toast of msg.obj.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (sendDialog != null && sendDialog.isShowing()) {
					sendDialog.dismiss();
				}
				break;
			case 1: // 摄像头列表返回
			{
				// Old sessions are stopped and closed before the lists are cleared, because
				// clearing the lists drops the only references this class keeps to them.
				for (MyCamera c : CameraList) {
					c.stop(0);
					c.disconnect();
				}
				DeviceList.clear();
				CameraList.clear();
				mList = (List<CameraBean>) msg.obj;
				for (int i = 0; i < mList.size(); i++) {
					dev = new DeviceInfo();
					// Integer.valueOf throws NumberFormatException if the server sends a channel
					// or notification value that is not numeric.
					dev.ChannelIndex = Integer.valueOf(mList.get(i).vc2_channel);
					dev.EventNotification = Integer.valueOf(mList.get(i).vc2_event_notification);
					dev.UID = mList.get(i).vc2_dev_uid;
					dev.View_Account = mList.get(i).vc2_view_acc;
					dev.View_Password = mList.get(i).vc2_view_pwd;
					dev.num_camera_guid = mList.get(i).num_camera_guid;
					// The thumbnail comes from a snapshot file on the SD card saved under this
					// UID, or null if there is none.
					dev.Snapshot = fileString(mList.get(i).vc2_dev_uid);
					dev.Dev_Account = mList.get(i).vc2_dev_name;
					dev.Dev_Password = mList.get(i).vc2_dev_pwd;
					mYcameraNew(dev);
				}
				// The old rows must be read before deleteData runs, because getMappingUID compares
				// them with the new list to cancel push mappings.
				infos = DBUtil.getInstance(SmartHomeMenuItem_Camera.this).queryCamera_num_user_guid(UserInfoBean.getInstance().getNum_user_guid());
				getMappingUID(infos, DeviceList);
				// The user's rows are deleted and then rewritten from DeviceList, so the table
				// ends up holding exactly the server list.
				DBUtil.getInstance(SmartHomeMenuItem_Camera.this).deleteData("camera", " num_user_guid = ? ", new String[] { UserInfoBean.getInstance().getNum_user_guid() });
				sqlCamera_dev();
				isCanEdit = 0;
				devlistAdapter.notifyDataSetChanged();
			}
				break;
			case 2: // 删除摄像头返回
			{
				// msg.arg1 is the row position, and it is used on both lists so they stay aligned.
				// The push mapping and the database row are removed before the list entry, while
				// the UID can still be read from it.
				TutkBaiduPushUtil.unmappingBaiduPush(SmartHomeMenuItem_Camera.this, DeviceList.get(msg.arg1).UID);
				DBUtil.getInstance(SmartHomeMenuItem_Camera.this).deleteData("camera", " num_user_guid = ? AND UID = ?",
						new String[] { UserInfoBean.getInstance().getNum_user_guid(), DeviceList.get(msg.arg1).UID.toString() });
				DeviceList.remove(msg.arg1);
				isCanEdit = 0;
				right_Button.setText(R.string.editors);
				// The camera at the same index is removed and its session is stopped and closed.
				camera = CameraList.remove(msg.arg1);
				camera.stop(0);
				camera.disconnect();
				camera.unregisterIOTCListener(new MyCameraIOTCList());
				devlistAdapter.notifyDataSetChanged();
			}
				break;
			case 3:
				break;
			default:
				Toast.makeText(SmartHomeMenuItem_Camera.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * In edit mode a tap opens the editor, whose result comes back as request 10. Otherwise it
	 * opens the live view for the row.
	 */
	private AdapterView.OnItemClickListener listViewOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

			if (isCanEdit == 1) {
				Intent intent = new Intent(SmartHomeMenuItem_Camera.this, SmartHomeMenuItem_EditorCamera.class);

				Bundle bundle = new Bundle();
				bundle.putString("dev_uid", DeviceList.get(position).UID);
				bundle.putString("dev_uuid", DeviceList.get(position).UUID);
				bundle.putString("dev_nickname", DeviceList.get(position).NickName);
				bundle.putString("conn_status", DeviceList.get(position).Status);
				bundle.putString("view_acc", DeviceList.get(position).View_Account);
				bundle.putString("view_pwd", DeviceList.get(position).View_Password);
				bundle.putInt("camera_channel", DeviceList.get(position).ChannelIndex);
				bundle.putString("num_camera_guid", DeviceList.get(position).num_camera_guid);
				bundle.putString("vc2_dev_name", DeviceList.get(position).Dev_Account);
				bundle.putString("vc2_dev_pwd", DeviceList.get(position).Dev_Password);
				intent.putExtras(bundle);
				startActivityForResult(intent, 10);

			} else if (position < DeviceList.size()) {
				// 通道号0
				Intent intent = new Intent(SmartHomeMenuItem_Camera.this, SmartHomeMenuItem_CameraGesture.class);

				// The tapped UID is saved to user settings before the live view opens.
				SharedPreferences.Editor spEditor = SyreTroApplication.user_Settings.edit();
				spEditor.putString("UID", DeviceList.get(position).UID);
				spEditor.commit();

				Bundle bundle = new Bundle();

				bundle.putString("dev_uid", DeviceList.get(position).UID);
				bundle.putString("dev_uuid", DeviceList.get(position).UUID);
				bundle.putString("dev_nickname", DeviceList.get(position).NickName);
				bundle.putString("conn_status", DeviceList.get(position).Status);
				// The live view always gets "admin" as the view account, whatever the row holds.
				bundle.putString("view_acc", "admin");
				bundle.putString("view_pwd", DeviceList.get(position).View_Password);
				bundle.putInt("camera_channel", DeviceList.get(position).ChannelIndex);
				bundle.putString("vc2_dev_name", DeviceList.get(position).Dev_Account);
				bundle.putString("vc2_dev_pwd", DeviceList.get(position).Dev_Password);

				// mIndex and mChannel carry the channel values set by the latest snapshot
				// broadcast for this row.
				bundle.putInt("mIndex", DeviceList.get(position).ChannelIndex);
				bundle.putInt("mChannel", DeviceList.get(position).mChannel);

				intent.putExtras(bundle);

				startActivity(intent);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthomemenuitem_camera);
		CommonActivityManager.getActivityManager().pushActivity(this);

		// The launching intent must carry extras, or this throws NullPointerException. An empty
		// UID means the list is fetched from the server.
		UIDuid = this.getIntent().getExtras().getString("UID");
		
		// The views must be found before init runs, because init wires listeners onto them.
		findViewById();
		initView();
		init();

		// Listens for snapshot broadcasts, which update a row's thumbnail and channel.
		receiver = new Receiver();
		// This receiver is unregistered in the back-button branch of onClick or in onDestroy.
		IntentFilter filter = new IntentFilter("com.syretro.androidphone.ui.camera.Snapshot");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void findViewById() {
		// 系统级页面配置
		left_Button = (Button) findViewById(R.id.left_Button); // 返回
		common_title_TextView = (TextView) findViewById(R.id.common_title_TextView); // 标题
		right_Button = (Button) findViewById(R.id.right_Button);
		devListView = ((ListView) findViewById(R.id.security_camera_list));
	}

	@Override
	protected void initView() {

	}

	/**
	 * The footer is added before setAdapter, so the "add" row sits after the device rows and its
	 * position equals the device count.
	 */
	private void init() {
		left_Button.setText(R.string.Return);
		left_Button.setOnClickListener(this);
		common_title_TextView.setText(R.string.smarthome_tapped);
		right_Button.setOnClickListener(this);
		devlistAdapter = new DeviceListAdapter(this);
		devListView.setOnItemClickListener(listViewOnItemClickListener);

		View addview = LayoutInflater.from(this).inflate(R.layout.common_add_item, null);
		imagerlayout = (RelativeLayout) addview.findViewById(R.id.imagerlayout);
		devListView.addFooterView(addview);
		imagerlayout.setOnClickListener(this);
		devListView.setAdapter(devlistAdapter);
		fileUtils = new FileUtils();
		// With no UID, the list comes from the server through mHandler case 1. Otherwise it is
		// built from the local rows of the user who owns that UID.
		if (UIDuid.equals("")) {
			getCameraList();
		} else {
			// Looks up the owning user guid by UID, then reads all of that user's camera rows.
			String User_guid = DBUtil.getInstance(this).queryCamera_UID(UIDuid);
			 infos = DBUtil.getInstance(this).queryCamera_num_user_guid(User_guid);
			 DeviceList.clear();
			 CameraList.clear();
			
			 for (int i=0;i < infos.size();i++) {
			 // Rows built here carry no Snapshot, so the adapter shows the default icon until a
			 // snapshot broadcast arrives.
			 dev = new DeviceInfo();
			 dev.ChannelIndex = infos.get(i).ChannelIndex;
			 dev.EventNotification = infos.get(i).EventNotification;
			 dev.UID =infos.get(i).UID;
			 dev.View_Account = infos.get(i).View_Account;
			 dev.View_Password = infos.get(i).View_Password;
			 dev.num_camera_guid = infos.get(i).num_camera_guid;
			 dev.Dev_Account = infos.get(i).Dev_Account;
			 dev.Dev_Password = infos.get(i).Dev_Password;
			 mYcameraNew(dev);
			 }
		}

	}

	// 获取摄像列表
	private void getCameraList() {
		// Sends an empty request through the loading dialog. A request is skipped while an earlier
		// dialog is still showing.
		EncodeRequestParams params = new EncodeRequestParams();
		int[] flag = { 1 };
		if (sendDialog == null || !sendDialog.isShowing()) {
			sendDialog = new CommonLoadingSendDialog(this, mHandler, params, 65872, flag);
			sendDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.left_Button: // 返回主界面
			// The receiver field is set to null so onDestroy does not unregister it a second time.
			unregisterReceiver(receiver);
			receiver = null;
			// If the main screen is not running, the welcome page is started first so the app does
			// not close to nothing.
			if (!CommonActivityManager.getActivityManager().isStart(MainActivity.class)) {
				Intent intent = new Intent();
				intent.setClassName("com.syretro.androidphone", "com.syretro.androidphone.ui.WelcomeLifePage");
				startActivity(intent);
			}
			finish();
			break;
		case R.id.right_Button: // 编辑
		{

			// With no rows there is nothing to edit, so edit mode stays off.
			if (DeviceList == null || DeviceList.size() == 0) {
				Toast.makeText(this, getString(R.string.no_editors), 2).show();
			} else {
				// Toggles edit mode. notifyDataSetChanged redraws the rows so their delete icons
				// show or hide.
				if (isCanEdit == 0) {
					isCanEdit = 1;
					right_Button.setText(R.string.finish);
				} else {
					isCanEdit = 0;
					right_Button.setText(R.string.editors);
				}
				devlistAdapter.notifyDataSetChanged();
			}
		}
			break;
		case R.id.imagerlayout: // 进入添加摄像头界面
		{
			// Leaves edit mode and opens the add screen. Its result comes back as request 0.
			isCanEdit = 0;
			devlistAdapter.notifyDataSetChanged();
			right_Button.setText(R.string.finish);
			Intent add = new Intent(this, SmarrtHomeMenuItem_AddCamera.class);
			startActivityForResult(add, 0);
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only RESULT_OK results are handled. Request 0 is an added camera, 10 is an edited camera
		// and 20 is a returned device.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0: // 添加
				// mYcameraNew appends the new device and starts its camera, keeping both lists
				// aligned.
				dev = (DeviceInfo) intent.getSerializableExtra("dev");
				mYcameraNew(dev);
				devlistAdapter.notifyDataSetChanged();
				break;
			case 10: // 编辑返回-修改
			{
				// The editor returns its fields under keys that differ from the ones sent to it
				// ("UID" rather than "dev_uid").
				DeviceInfo info = new DeviceInfo();
				Bundle bundle = intent.getExtras();
				info.UID = bundle.getString("UID");
				info.UUID = bundle.getString("UUID");
				info.NickName = bundle.getString("NickName");
				info.Status= bundle.getString("Status");
				info.ChannelIndex = bundle.getInt("ChannelIndex");
				info.EventNotification = bundle.getInt("EventNotification");
				info.View_Account = bundle.getString("View_Account");
				info.View_Password = bundle.getString("View_Password");
				info.ChannelIndex = bundle.getInt("ChannelIndex");
				info.num_camera_guid = bundle.getString("num_camera_guid");
				info.Dev_Password = bundle.getString("Dev_Password");
				info.Dev_Account = bundle.getString("Dev_Account");
				// The thumbnail is reloaded from the SD file for the UID.
				info.Snapshot = fileString(info.UID);
				 // The matching entry is replaced in place, so DeviceList stays aligned with
				 // CameraList.
				 for (int i=0;i< DeviceList.size();i++) {
	                   if(info.UID.equals(DeviceList.get(i).UID)) {
	               
	                	   DeviceList.set(i, info);
	                   }
				 }
				
				devlistAdapter.notifyDataSetChanged();
			}
				break;
			case 20:
			{
				DeviceInfo info = new DeviceInfo();
				info = (DeviceInfo) intent.getSerializableExtra("dev");
				
				 for (int i=0;i< DeviceList.size();i++) {
	                   if(info.UID.equals(DeviceList.get(i).UID)) {
	               
	                	   DeviceList.remove(i);
	                	   DeviceList.add(info);
	                   }
				 }
				devlistAdapter.notifyDataSetChanged();
			}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		MyCamera.init();
	}

	@Override
	public void onDestroy() {
		// The receiver is null if the back button already unregistered it.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		// Every session is stopped and both static lists are cleared, because static lists would
		// otherwise keep the cameras past this activity.
		for (MyCamera c : CameraList) {
			c.stop(0);
			c.disconnect();
		}
		DeviceList.clear();
		CameraList.clear();
		super.onDestroy();
	}

	/**
	 * Updates the row whose UID matches the snapshot and saves the bytes to the SD card on a
	 * worker thread.
	 */
	private void cutting_pictures(DeviceInfo devInfo, int mChannelIndex,int mChannel) {

		// byts and UID must be set before the thread starts, because the thread reads them from
		// the fields.
		byts = devInfo.Shot;
		UID = devInfo.UID;

		handl = new Thread_handl();
		handl.start();
		
		// Only the first matching row with non-empty bytes gets the bitmap and channel values; the
		// method then returns. A row with empty bytes only gets its ChannelIndex.
		for (int i = 0; i < DeviceList.size(); i++) {
			if (devInfo.UID.equals(DeviceList.get(i).UID)) {
				 DeviceList.get(i).ChannelIndex= mChannelIndex;
				 if (byts != null && byts.length > 0) {
					 DeviceList.get(i).Shot = byts;
					 snapshot = FileUtils.getBitmapFromByteArray(byts);
					 DeviceList.get(i).Snapshot = snapshot;
					 DeviceList.get(i).mChannel = mChannel;

					 devlistAdapter.notifyDataSetChanged();
					 return;
				 }
			}
		}
	

	}

	/**
	 * Appends a device and starts its camera like an added camera, then redraws the list.
	 */
	public void setDate(DeviceInfo dev) {

		mYcameraNew(dev);
		devlistAdapter.notifyDataSetChanged();
		

	}

	public final class ViewHolder {
		public TextView GCM_Prompt; // 推送
		public ImageView img;
		public TextView title;
		public TextView info;
		public TextView status;
		public ImageView right_top_ImageView;
		public FrameLayout eventLayout;
	}

	/**
	 * Builds each row from DeviceList and CameraList at the same position.
	 */
	private class DeviceListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public DeviceListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return DeviceList.size();
		}

		@Override
		public Object getItem(int position) {
			return DeviceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Both lists are read at the same index, so they must have the same length or this
			// throws.
			DeviceInfo dev = DeviceList.get(position);
			MyCamera cam = CameraList.get(position);

			if (dev == null || cam == null) {
				return null;
			}

			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.device_list, null);

				holder = new ViewHolder();
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.info = (TextView) convertView.findViewById(R.id.info);
				holder.status = (TextView) convertView.findViewById(R.id.status);
				holder.eventLayout = (FrameLayout) convertView.findViewById(R.id.eventLayout);
				holder.GCM_Prompt = (TextView) convertView.findViewById(R.id.GCM_Prompt);
				holder.right_top_ImageView = (ImageView) convertView.findViewById(R.id.right_top_ImageView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The status text is hidden on every row, although its text is still set below.
			holder.status.setVisibility(View.GONE); // GONE

			if (holder != null) {
				if (dev.Snapshot != null) {
					holder.img.setImageBitmap(dev.Snapshot);
				} else {
					holder.img.setImageResource(R.drawable.devicon_xiao_1e_01);
				}
				holder.title.setText(dev.View_Account);
				holder.info.setText(dev.UID);

				// The badge shows n_gcm_count and is hidden when the count is 0.
				if (dev.n_gcm_count == 0) {
					holder.GCM_Prompt.setVisibility(View.GONE);
				} else {
					holder.GCM_Prompt.setVisibility(View.VISIBLE);
					holder.GCM_Prompt.setText(Integer.toString(dev.n_gcm_count));
				}

				// The delete icon shows only in edit mode.
				if (isCanEdit == 1) {
					holder.right_top_ImageView.setVisibility(View.VISIBLE);
				} else {
					holder.right_top_ImageView.setVisibility(View.GONE);
				}
				// A new listener is attached on each redraw so a reused row view deletes its
				// current position.
				holder.right_top_ImageView.setOnClickListener(new Right_top_Imageview(position, dev));

				if (nShowMessageCount == 0) {
					holder.status.setText(dev.Status);
				} else {
					holder.status.setText(dev.Status + " " + cam.gettempAvIndex());
				}
			}

			return convertView;
		}

		/**
		 * Holds the row position and device at bind time, for the delete prompt.
		 */
		private class Right_top_Imageview implements View.OnClickListener {
			private DeviceInfo info;
			private int p;

			public Right_top_Imageview(int position, DeviceInfo info) {
				this.p = position;
				this.info = info;
			}

			@Override
			public void onClick(View v) {
				showInfo(p, info);
			}
		}

		/**
		 * Sends the delete request with the camera guid. The 2 in the flag array matches the
		 * delete case of mHandler, which reads the row position from arg1.
		 */
		private void DeleteHttpCamera(DeviceInfo info, int position) {
			// 接口调取删除摄像头
			EncodeRequestParams params = new EncodeRequestParams();
			params.put("numCameraGuid", info.num_camera_guid);// 摄像头guid

			int[] flag = { 2, position }; // 2 delete

			if (sendDialog == null || !sendDialog.isShowing()) {
				sendDialog = new CommonLoadingSendDialog(SmartHomeMenuItem_Camera.this, mHandler, params, 65875, flag);
				sendDialog.show();
			}
		}

		/**
		 * The prompt puts "cancel" on the positive button, which does nothing, and "sure" on the
		 * negative button, which sends the delete.
		 */
		public void showInfo(int position, DeviceInfo info) {
			new AlertDialog.Builder(SmartHomeMenuItem_Camera.this).setTitle(R.string.myprompt).setMessage(R.string.DoSuretodelete).setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 什么也没干

				}
			}).setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					DeleteHttpCamera(info, position);
				}
			}).show();
		}
	}

	/**
	 * Matches the snapshot UID against every row. Missing channel extras default to 0.
	 */
	private class Receiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("com.syretro.androidphone.ui.camera.Snapshot")) {
				String UID = intent.getStringExtra("UID");
				for (int i = 0; i < DeviceList.size(); i++) {
					if (DeviceList.get(i).UID.equals(UID)) {
						int mChannelIndex = intent.getIntExtra("mChannelIndex", 0);
						int mChannel = intent.getIntExtra("mChannel", 0);
						byte[] snapshot = intent.getByteArrayExtra("snapshot");
						// The bytes are stored on the row before cutting_pictures reads them back
						// through devInfo.Shot.
						DeviceList.get(i).Shot = snapshot;
						cutting_pictures(DeviceList.get(i), mChannelIndex,mChannel);
					}
				}
			}
		}
	}

	/**
	 * Writes one row per device for the current user, saving channel and notification as columns.
	 * It runs after mHandler case 1 has deleted the user's old rows.
	 */
	private void sqlCamera_dev() {
		for (int j = 0; j < DeviceList.size(); j++) {
			ContentValues values = new ContentValues();
			values.clear();

			values.put("UID", DeviceList.get(j).UID);
			values.put("UUID", DeviceList.get(j).UUID);
			values.put("View_Account", DeviceList.get(j).View_Account);
			values.put("View_Password", DeviceList.get(j).View_Password);
			values.put("num_camera_guid", DeviceList.get(j).num_camera_guid);
			values.put("Dev_Account", DeviceList.get(j).Dev_Account);
			values.put("Dev_Password", DeviceList.get(j).Dev_Password);
			values.put("vc2_event_notification", DeviceList.get(j).EventNotification);
			values.put("vc2_channel", DeviceList.get(j).ChannelIndex);
			values.put("num_user_guid", UserInfoBean.getInstance().getNum_user_guid());
			DBUtil.getInstance(this).insertDataNoSynCode(values, 7);
		}

	}

	/**
	 * Writes the snapshot bytes held in the static byts field to the SD card, off the main thread.
	 */
	private class Thread_handl extends Thread {

		@Override
		public void run() {
			super.run();
			// Looper.prepare gives this thread a looper, in case anything it calls creates a
			// Handler.
			Looper.prepare();

			// Nothing is written when there is no SD card or no snapshot bytes. The file in
			// "syretro" is named after the UID.
			if (byts != null && fileUtils.ExistSDCard()) {
				if (!fileUtils.isFileExist("syretro")) {
					// 截图保存到sd卡中
					try {
						ByteArrayInputStream bais = new ByteArrayInputStream(byts);
						fileUtils.write2SDFromInput("syretro", UID, bais);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						ByteArrayInputStream bais = new ByteArrayInputStream(byts);
						fileUtils.write2SDFromInput("syretro", UID, bais);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		}

	};

	/**
	 * Loads the saved snapshot for a UID from the "syretro" folder. Returns null when there is
	 * no SD card, no folder, no matching file or an empty file. It also overwrites the static byts
	 * and snapshot fields.
	 */
	private Bitmap fileString(String UID) {

		if (fileUtils.ExistSDCard() && fileUtils.isFileExist("syretro")) {

			// File names are compared with the UID exactly, case included.
			aInfos = FileUtils.getListFiles("syretro", "", true);
			if (aInfos.size() > 0) {
				for (int i = 0; i < aInfos.size(); i++) {
					if (aInfos.get(i).FileName.toString().equals(UID)) {

						byts = fileUtils.read("syretro", aInfos.get(i).FileName.toString());
						if ((byts != null) && byts.length > 0) {
							snapshot = FileUtils.Bytes2Bimap(byts);
							return snapshot;
						}

					}
				}

			}
		}

		return null;

	}

	// 取消推送映射: 不在数据库中的设备及已不存在的数据库记录
	private void getMappingUID(List<DeviceInfo> infoList,List<DeviceInfo> devices){
		   Set<String> set = new HashSet<String>();
		   for (int j = 0; j < infoList.size(); j++) {
			   set.add(infoList.get(j).UID.toString());
		   }
		   
		   for(int i = 0; i < devices.size(); i++){
			   if(set.contains(devices.get(i).UID)){
				   set.remove(devices.get(i).UID);
			   }else{
				   TutkBaiduPushUtil.unmappingBaiduPush(this, devices.get(i).UID);
			   }
		   }
		   for (String s : set) {
			   TutkBaiduPushUtil.unmappingBaiduPush(this, s);
		   }
	   }

		// MyCamera
		private void mYcameraNew(DeviceInfo devInfo) {

			camera = new MyCamera(devInfo.View_Account, devInfo.UID, devInfo.Dev_Account, devInfo.Dev_Password);
			// The camera's UUID is copied into the device, because mYCameraHandler pairs callbacks
			// with rows by this UUID.
			devInfo.UUID = camera.getUUID();
			DeviceList.add(devInfo);

			// The listener is registered before connect so no session callback is missed.
			camera.registerIOTCListener(new MyCameraIOTCList());
			camera.connect(devInfo.UID);
			// After the session starts, requests are sent on channel 0 for device info, supported
			// streams, audio-out format and time zone. Their replies arrive through
			// receiveIOCtrlData.
			camera.start(0, devInfo.Dev_Account, devInfo.Dev_Password);

			camera.sendIOCtrl(0, 816, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
			camera.sendIOCtrl(0, 808, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
			camera.sendIOCtrl(0, 810, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
			camera.sendIOCtrl(0, 928, AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent());// 获取摄影机时区
			camera.LastAudioMode = 1;

			CameraList.add(camera);

			if (CameraList.size() == 0) {
				String.format(this.getText(R.string.ntfAppRunning).toString(), this.getText(R.string.app_name).toString());
			} else {
				String.format(this.getText(R.string.ntfCameraRunning).toString(), CameraList.size());
			}

		}

		// 断线后等待10秒重新连接摄像头
		private void checkWiFi(final Camera camera, final DeviceInfo dev) {
			// nCount only rises, so the reconnect runs once, at the tenth second. The thread ends
			// after that.
			new Thread(new Runnable() {
				@Override
				public void run() {
					int nCount = 0;
					
					while (nCount < 10) {
						try {
							Thread.sleep(1000);
							// If sleep throws, nCount is not increased and that second is counted
							// again, so the reconnect waits one more second.
							nCount++;
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						if (nCount == 10) {
								camera.disconnect();
								camera.connect(dev.UID);
								// The reconnect starts the session with the device account and
								// password, as mYcameraNew does.
								camera.start(0, dev.Dev_Account, dev.Dev_Password);
								camera.sendIOCtrl(0, 816, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
								camera.sendIOCtrl(0, 808, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
								camera.sendIOCtrl(0, 810, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
								camera.sendIOCtrl(0, 928, AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent());
						}
					}
				}
			}).start();
		}
	
	/**
	 * Passes each camera callback to mYCameraHandler as a message tagged with the camera UUID.
	 * Frame callbacks are ignored.
	 */
	private class MyCameraIOTCList implements IRegisterIOTCListener {

		@Override
		public void receiveFrameData(final Camera camera, int avChannel, Bitmap bmp) {
		}

		@Override
		public void receiveFrameInfo(final Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {
		}

		@Override
		public void receiveSessionInfo(final Camera camera, int resultCode) {

			Bundle bundle = new Bundle();
			bundle.putString("requestDevice", ((MyCamera) camera).getUUID());
			Message msg = mYCameraHandler.obtainMessage();
			// Session and channel result codes share msg.what with the IOCtrl types below. The
			// handler reads 1 to 8 as connection states and 817, 897 and 8191 as IOCtrl replies.
			msg.what = resultCode;
			msg.setData(bundle);
			mYCameraHandler.sendMessage(msg);
		}

		@Override
		public void receiveChannelInfo(final Camera camera, int avChannel, int resultCode) {

			Bundle bundle = new Bundle();
			bundle.putString("requestDevice", ((MyCamera) camera).getUUID());
			bundle.putInt("sessionChannel", avChannel);

			Message msg = mYCameraHandler.obtainMessage();
			msg.what = resultCode;
			msg.setData(bundle);
			mYCameraHandler.sendMessage(msg);
		}

		@Override
		public void receiveIOCtrlData(final Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
			Bundle bundle = new Bundle();
			bundle.putString("requestDevice", ((MyCamera) camera).getUUID());
			bundle.putInt("sessionChannel", avChannel);
			bundle.putByteArray("data", data);

			Message msg = mYCameraHandler.obtainMessage();
			msg.what = avIOCtrlMsgType;
			msg.setData(bundle);
			mYCameraHandler.sendMessage(msg);
		}

	}

	/**
	 * Created on the main thread with the default constructor, so it binds to the main looper and
	 * every callback updates the rows there.
	 */
	private Handler mYCameraHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			String requestDevice = bundle.getString("requestDevice");
			byte[] data = bundle.getByteArray("data");

			int i;
			DeviceInfo device = null;
			MyCamera camera = null;

			// The device and the camera are found separately by UUID, ignoring case. Either can be
			// null if its row was removed before the message arrived.
			for (i = 0; i < DeviceList.size(); i++) {
				if (DeviceList.get(i).UUID.equalsIgnoreCase(requestDevice)) {
					device = DeviceList.get(i);
					break;
				}
			}
			for (i = 0; i < CameraList.size(); i++) {
				if (CameraList.get(i).getUUID().equalsIgnoreCase(requestDevice)) {
					camera = CameraList.get(i);
					break;
				}
			}

			switch (msg.what) {
			case 1: // 连接中
			{
				// "Connecting" is shown only while the session or channel 0 is still down, so a
				// late 1 does not hide a finished connection.
				if (camera != null && (!camera.isSessionConnected() || !camera.isChannelConnected(0)) && device != null) {
					device.Status = getText(R.string.connstus_connecting).toString();
					device.Online = false;
				}
			}
				break;
			case 2: // 已连接
				if (camera != null && camera.isSessionConnected() && camera.isChannelConnected(0) && device != null) {
					device.Status = getText(R.string.connstus_connected).toString();
					device.Online = true;
				}
				break;
			case 3: // 断线
			{
				// On disconnect the row is marked offline and checkWiFi schedules a reconnect ten
				// seconds later. The camera is closed now.
				if (device != null) {
					device.Status = getText(R.string.connstus_disconnect).toString();
					device.Online = false;
					checkWiFi(camera, device);
				}

				if (camera != null) {
					camera.disconnect();
				}
				break;
			}
			case 4: // 未知设备
			{
				if (device != null) {
					device.Status = getText(R.string.connstus_unknown_device).toString();
					device.Online = false;
				}
			}
				break;
			case 5: // 密码错误
			{
				if (device != null) {
					device.Status = getText(R.string.connstus_wrong_password).toString();
					device.Online = false;
				}

				if (camera != null) {
					camera.disconnect();
				}
				break;
			}
			case 6: // 超时
			{
				if (device != null) {
					device.Status = getText(R.string.connstus_disconnect).toString();
					device.Online = false;
				}
			}
				break;
			case 8: // 连接失败
			{
				if (device != null) {
					device.Status = getText(R.string.connstus_connection_failed).toString();
					device.Online = false;
				}
			}
				break;
			case 8191: // 事件报告
			{
				// 20 bytes are needed: the time is in bytes 0 to 7, the channel in little-endian
				// bytes 12 to 15 and the event type in bytes 16 to 19.
				if (data == null || data.length < 20) {
					break;
				}
				byte[] bytes = new byte[8];
				System.arraycopy(data, 0, bytes, 0, 8);
				new AVIOCTRLDEFs.STimeDay(bytes);

				int channel = Packet.byteArrayToInt_Little(data, 12);
				int event_type = Packet.byteArrayToInt_Little(data, 16);

				// Event types other than motion-pass and IO-alarm-pass stop here. Those two
				// continue into case 817 below, which needs at least 44 bytes.
				if ((event_type != AVIOCTRLDEFs.AVIOCTRL_EVENT_MOTIONPASS) && (event_type != AVIOCTRLDEFs.AVIOCTRL_EVENT_IOALARMPASS)) {
					break;
				}
			}
			case 817: // 设备信息返回
			{
				if (data == null || data.length < 44) {
					break;
				}
				// A result of -1, read little-endian at offset 40, means the SD card needs
				// formatting. The dialog shows only if the camera supports formatting and the row
				// still allows the prompt.
				int result = Packet.byteArrayToInt_Little(data, 40);
				if ((result == -1) && camera != null && camera.getSDCardFormatSupported(0) && device != null && device.ShowTipsForFormatSDCard) {
					showSDCardFormatDialog(camera, device);
				}
			}
				break;
			case 897: // 格式化SD卡返回
			{
				if (data == null || data.length < 5) {
					break;
				}
				// Byte 4 holds the format result, and 0 means success.
				int result = data[4];
				if (result == 0) {
					Toast.makeText(SmartHomeMenuItem_Camera.this, getText(R.string.tips_format_sdcard_success).toString(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(SmartHomeMenuItem_Camera.this, getText(R.string.tips_format_sdcard_failed).toString(), Toast.LENGTH_SHORT).show();
				}
			}
				break;
			default:
				break;
			}

			// After every message the row copies the camera's session mode, and the list is
			// redrawn.
			if (device != null && camera != null) {
				device.Mode = camera.getSessionMode();
			}

			devlistAdapter.notifyDataSetChanged();

			super.handleMessage(msg);
		}
	};

	/**
	 * Returns the label for an event type, or an empty string for an unknown type. The search flag
	 * changes only the label for the "all events" type.
	 */
	public static final String getEventType(Context context, int type, boolean search) {
		String strReturn = "";
		switch (type) {
		case AVIOCTRLDEFs.AVIOCTRL_EVENT_ALL:
			strReturn = search ? context.getText(R.string.evttype_all).toString() : context.getText(R.string.evttype_fulltime_recording).toString();
			break;
		case AVIOCTRLDEFs.AVIOCTRL_EVENT_MOTIONDECT:
			strReturn = context.getText(R.string.evttype_motion_detection).toString();
			break;
		case AVIOCTRLDEFs.AVIOCTRL_EVENT_VIDEOLOST:
			strReturn = context.getText(R.string.evttype_video_lost).toString();
			break;
		case AVIOCTRLDEFs.AVIOCTRL_EVENT_IOALARM:
			strReturn = context.getText(R.string.evttype_io_alarm).toString();
			break;
		case AVIOCTRLDEFs.AVIOCTRL_EVENT_MOTIONPASS:
			strReturn = context.getText(R.string.evttype_motion_pass).toString();
			break;
		case AVIOCTRLDEFs.AVIOCTRL_EVENT_VIDEORESUME:
			strReturn = context.getText(R.string.evttype_video_resume).toString();
			break;
		case AVIOCTRLDEFs.AVIOCTRL_EVENT_IOALARMPASS:
			strReturn = context.getText(R.string.evttype_io_alarm_pass).toString();
			break;
		case AVIOCTRLDEFs.AVIOCTRL_EVENT_EXPT_REBOOT:
			strReturn = context.getText(R.string.evttype_expt_reboot).toString();
			break;
		case AVIOCTRLDEFs.AVIOCTRL_EVENT_SDFAULT:
			strReturn = context.getText(R.string.evttype_sd_fault).toString();
			break;
		default:
			break;
		}

		return strReturn;
	}

	/**
	 * Both buttons save the checkbox state to the row and to the database by UID. When it is
	 * unchecked, case 817 no longer shows this dialog for that device.
	 */
	private void showSDCardFormatDialog(final Camera camera, final DeviceInfo device) {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.setTitle(R.string.dialog_FormatSDCard);
		dlg.setIcon(android.R.drawable.ic_menu_more);

		View view = dlg.getLayoutInflater().inflate(R.layout.format_sdcard, null);
		dlg.setView(view);

		final CheckBox chbShowTipsFormatSDCard = (CheckBox) view.findViewById(R.id.chbShowTipsFormatSDCard);
		Button btnFormat = (Button) view.findViewById(R.id.btnFormatSDCard);
		Button btnClose = (Button) view.findViewById(R.id.btnClose);

		btnFormat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks for storage 0 to be formatted on channel 0. The reply comes back to
				// mYCameraHandler as case 897.
				camera.sendIOCtrl(0, 896, AVIOCTRLDEFs.SMsgAVIoctrlFormatExtStorageReq.parseContent(0));
				device.ShowTipsForFormatSDCard = chbShowTipsFormatSDCard.isChecked();

				DatabaseManager dbManager = new DatabaseManager(SmartHomeMenuItem_Camera.this);
				dbManager.updateDeviceAskFormatSDCardByUID(device.UID, device.ShowTipsForFormatSDCard);
				dlg.dismiss();
			}
		});

		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				device.ShowTipsForFormatSDCard = chbShowTipsFormatSDCard.isChecked();

				DatabaseManager dbManager = new DatabaseManager(SmartHomeMenuItem_Camera.this);
				dbManager.updateDeviceAskFormatSDCardByUID(device.UID, device.ShowTipsForFormatSDCard);
				dlg.dismiss();
			}
		});

		dlg.show();
	}
}

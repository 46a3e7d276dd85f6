/*
 * Lets the user create a scene mode or edit an existing one by choosing a name and an icon, then
 * hands off to SmartHomeMenuItem_EditModeEle. The FROMWAY extra chooses the path: 0 opens an empty
 * form whose next button sends request 4226, and 1 loads a ModeBean from the intent, shows a title
 * save button that sends request 4227, and shows a button that opens the appliance screen.
 * SaveModeTask turns each request's callbacks into messages for mHandler, which dismisses the
 * shared progress dialog, writes the result to the local database and leaves the screen. The
 * chosen icon lives in mChoice, which is both the grid position and, as a string, the key into
 * EleIconUtil's icon map.
 */
package com.syretro.androidphone.ui.scene;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.util.CommonActivityManager;
import com.syretro.androidphone.util.EditVerifyTools;
import com.syretro.androidphone.util.EleIconUtil;
import com.syretro.androidphone.widgets.dialog.CommonLoadingDialog;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.Entity;
import com.syretro.net.model.ModeBean;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.network.HttpUtils;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;

/**
 * 新增控制模式的界面，包括从编辑中跳转过来的页面亦是; 对前一个activity传过来的数据做了FROMWAY 这个值的区分
 */
public class SmartHomeMenuItem_AddSceneControl extends BaseActivity implements View.OnClickListener {
	/**
	 * SmartHomeMenuItem_EditModeEle reads this extra with the literal "FROMWAY", so the two must
	 * stay equal.
	 */
	private String FROM_WAY = "FROMWAY";
	private int from_way_type = 0; // 0 from 新增按钮 1 from 模式列表的编辑按钮
	/**
	 * Serves as two keys: the intent extra that holds a Bundle, and the key of the ModeBean inside
	 * that Bundle.
	 */
	private String FROM_EDIT_WAY = "FROMEDITWAY"; // 从编辑按钮进入bundle 的key
	/** view */
	private Button backButton, saveButton, selectSceneIconButton, selectOrEditButton;
	private TextView titleTextView;
	private EditText sceneNameEditText;
	private ImageView sceneIconImageView;
	/** data */
	private int mChoice = 0; // 选中的customimage
	/**
	 * Set only on the edit path; the add path never reads it.
	 */
	private ModeBean mMode;
	private int position = -1;
	// 等待条
	private CommonLoadingDialog progress;

	@Override
	protected void findViewById() {

	}

	@Override
	protected void initView() {
		

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.official_add_scene_control_layout);
		CommonActivityManager.getActivityManager().pushActivity(this);
		Intent mIntent = getIntent();
		// A caller that does not set FROMWAY gets the add form, because the default is 0.
		from_way_type = mIntent.getIntExtra(FROM_WAY, 0);
		backButton = (Button) findViewById(R.id.left_Button);
		backButton.setOnClickListener(this);
		saveButton = (Button) findViewById(R.id.right_Button);
		saveButton.setOnClickListener(this);
		titleTextView = (TextView) findViewById(R.id.common_title_TextView);
		titleTextView.setText(R.string.add_scene_mode);
		sceneNameEditText = (EditText) findViewById(R.id.scene_name_EditText);
		EditVerifyTools.inputNumchar(this, sceneNameEditText, 12);
		sceneIconImageView = (ImageView) findViewById(R.id.select_icon_ImageView);
		sceneIconImageView.setOnClickListener(this);
		selectSceneIconButton = (Button) findViewById(R.id.select_scene_icon_Button);
		selectSceneIconButton.setOnClickListener(this);
		selectOrEditButton = (Button) findViewById(R.id.save_edit_Button);
		selectOrEditButton.setOnClickListener(this); // save& edit
		if (1 == from_way_type) { // from edit button 按钮进入
			// The title-bar save button exists only in edit mode; in add mode the bottom button,
			// labelled next, both saves and moves on.
			saveButton.setVisibility(View.VISIBLE);
			selectOrEditButton.setText(R.string.editors_scene_appliances);
			backButton.setText(R.string.cancel);
			// 初始化数据 bundle return from edit button in list & position of adapter
			Bundle mBundle = mIntent.getBundleExtra(FROM_EDIT_WAY);
			// On the edit path the intent must carry the Bundle under FROM_EDIT_WAY with a
			// ModeBean under the same key; otherwise mBundle or mMode is null and the lines below
			// throw.
			mMode = (ModeBean) mBundle.get(FROM_EDIT_WAY);
			position = mBundle.getInt("position");
			LogUtil.d("", "position : " + position);
			sceneNameEditText.setText(mMode.vc2_model_name); // name
			// The stored image type string is the icon map key, in the same form the picker
			// produces ("0", "1", ...).
			sceneIconImageView.setImageResource(EleIconUtil.getInstance().mModeIconsMap.get(mMode.vc2_img_type)); // icon
			titleTextView.setText(R.string.editors_scene_mode);
			// vc2_img_type must be a decimal integer string, or Integer.parseInt throws
			// NumberFormatException. Seeding mChoice means saving without a new pick keeps the old
			// icon.
			mChoice = Integer.parseInt(mMode.vc2_img_type);
		} else { // 新增按钮进入到此页面
			saveButton.setVisibility(View.GONE);
			selectOrEditButton.setText(R.string.next);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Button:
			finish();
			break;
		case R.id.right_Button:
			editSceneControlSave();
			break;
		case R.id.select_icon_ImageView:
			showPopUpWindow(v);
			break;
		case R.id.save_edit_Button: // 下一步按钮設置
			// In edit mode this button does not save. It opens the appliance screen with the
			// values already stored in mMode, so name or icon changes that were not saved with the
			// title button are not passed along.
			if (1 == from_way_type) { // from 編輯按鈕
				Intent mIntent = new Intent(SmartHomeMenuItem_AddSceneControl.this,
						SmartHomeMenuItem_EditModeEle.class);
				mIntent.putExtra("SCENE_GUID", mMode.num_model_guid);
				mIntent.putExtra("SCENE_TYPE", mMode.vc2_img_type);
				mIntent.putExtra("SCENE_NAME", mMode.vc2_model_name);
				mIntent.putExtra(FROM_WAY, 1);
				startActivity(mIntent);
				finish();
			} else {
				// Add mode saves first; the screen moves on only in mHandler case 1, after the
				// server replies.
				addSceneControlSave();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 添加模式
	 */
	private void addSceneControlSave() {
		String name = sceneNameEditText.getText().toString();
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(this, "请填写模式名称", Toast.LENGTH_SHORT).show();
			return;
		} else {
			// The icon is sent as mChoice's decimal string, for example choice 3 becomes
			// vc2ImgType "3". mChoice starts at 0, so a mode saved without opening the picker gets
			// "0".
			EncodeRequestParams params = new EncodeRequestParams();
			params.put("vc2ModelName", name);
			params.put("vc2ImgType", mChoice + "");
			LogUtil.d("", "choice = " + mChoice);
			// Flag 0 makes onSuccess forward the raw response to mHandler case 1, which reads it
			// as a ModeBean.
			SaveModeTask task = new SaveModeTask(0);
			task.interfaceType = 4226;
			task.setParams(params);
			HttpUtils.getInstance().sendVerificationCode(this, task);
		}
	}

	/**
	 * 编辑模式
	 */
	private void editSceneControlSave() {
		String name = sceneNameEditText.getText().toString();
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(this, "模式名称不能为空", Toast.LENGTH_SHORT).show();
			return;
		} else {
			EncodeRequestParams params = new EncodeRequestParams();
			params.put("vc2ModelName", name);
			params.put("vc2ImgType", mChoice + "");
			LogUtil.d("", "choice = " + mChoice);
			// Sends the mode's guid so the server knows which mode to change; this needs the mMode
			// that the edit bundle supplies.
			params.put("numModelGuid", mMode.num_model_guid);
			// Flag 1 makes onSuccess check Entity.result before it changes mMode or the database.
			SaveModeTask task = new SaveModeTask(1);
			task.interfaceType = 4227;
			task.setParams(params);
			HttpUtils.getInstance().sendVerificationCode(this, task);
		}
	}

	private PopupWindow iconPopUpWindow = null;

	/**
	 * Builds a new popup on every tap and replaces the iconPopUpWindow reference, so the item
	 * listener always dismisses the latest popup.
	 */
	private void showPopUpWindow(View v) {
		View mView = LayoutInflater.from(this).inflate(R.layout.add_scene_control_icon_layout, null);
		GridView mGridView = (GridView) mView.findViewById(R.id.icon_GridView);
		mGridView.setAdapter(new ImageAdapter());
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid position becomes the icon type: tapping the fourth cell sets mChoice to
				// 3, and the same position as a string selects the map icon.
				mChoice = position;
				if (iconPopUpWindow.isShowing()) {
					iconPopUpWindow.dismiss();
				}
				sceneIconImageView.setImageResource(EleIconUtil.getInstance().mModeIconsMap.get(position + ""));
			}
		});
		iconPopUpWindow = new PopupWindow(mView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		iconPopUpWindow.setFocusable(true);
		// A non-null background lets the focusable popup close on an outside touch or the back
		// key.
		iconPopUpWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
		int[] xy = new int[2];
		v.getLocationOnScreen(xy);
		// The y offset is minus the anchor's screen top plus its height. An anchor at 600 px with
		// a height of 100 px gives y = -500.
		iconPopUpWindow.showAtLocation(v, Gravity.CENTER_HORIZONTAL, 0, -(xy[1] - v.getMeasuredHeight()));

	}

	/**
	 * Fills the grid with positions 0 to count-1 of EleIconUtil's mode icon list. Each cell shows
	 * the map icon keyed by its position string, and the cell at mChoice gets the icon_background
	 * highlight.
	 */
	private class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return EleIconUtil.getInstance().getModeIconsList().size();
		}

		@Override
		public Object getItem(int position) {
			// Item and id are both just the position, and the click listener reads only the
			// position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			if (convertView == null) {
				imageView = new ImageView(SmartHomeMenuItem_AddSceneControl.this);
				imageView.setLayoutParams(new GridView.LayoutParams(
						getResources().getDimensionPixelSize(R.dimen.add_scene_icon_size),
						getResources().getDimensionPixelSize(R.dimen.add_scene_icon_size)));
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			} else {
				imageView = (ImageView) convertView;
			}
			if (mChoice == position) {
				imageView.setBackgroundResource(R.drawable.icon_background);
			}
			imageView.setImageResource(EleIconUtil.getInstance().mModeIconsMap.get(String.valueOf(position)));
			return imageView;

		}

	}

	private class SaveModeTask extends ShortConnectionResponseDAO {
		private int flag = 0; // 0 从新增选单进入 1 从编辑菜单进入

		public SaveModeTask(int flag) {
			this.flag = flag;
		}

		/**
		 * Keeps the dialog in the activity field so that mHandler can dismiss it on any later
		 * message.
		 */
		public void onStart() {
			progress = new CommonLoadingDialog(SmartHomeMenuItem_AddSceneControl.this);
			progress.show();
		}

		/**
		 * Both branches post to mHandler instead of touching views or the database here.
		 */
		public void onSuccess(Object object) {
			if (flag == 0) {
				Message msg = mHandler.obtainMessage();
				msg.obj = object;
				msg.what = 1;
				mHandler.sendMessage(msg);
			} else {
				// edit
				if ("true".equals(((Entity) object).result)) { // 修改UI界面上view并将值保存到数据库
					// 直接在类的实例上进行修改,mChoice
					mMode.vc2_model_name = sceneNameEditText.getText().toString();
					// mMode changes only after the server returns result "true", so a failed edit
					// leaves it as it was loaded.
					mMode.vc2_img_type = mChoice + "";
					Message message = mHandler.obtainMessage();
					message.obj = mMode;
					message.what = 2;
					mHandler.sendMessage(message);
				} else {
					// A -1 with no obj falls into mHandler's default toast branch.
					mHandler.sendEmptyMessage(-1);
				}
			}
		}

		public void onFinish() {
			// Message 0 only triggers the dialog dismissal at the top of handleMessage.
			mHandler.sendEmptyMessage(0);
		}

		public void onFail(Exception e) {
			Message msg = mHandler.obtainMessage();
			msg.what = -1;
			// The exception message becomes the toast text in mHandler's default branch.
			msg.obj = e.getMessage();
			mHandler.sendMessage(msg);
		}

	}

	/**
	 * Built with the no-argument constructor while the activity is being created, so its messages
	 * run on that thread's looper. Every message, whatever its code, first dismisses the progress
	 * dialog.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (progress != null && progress.isShowing()) {
				progress.dismiss();
			}
			switch (msg.what) {
			case 1:
				// Reads the add response as a ModeBean. Its guid, name and image type are stored
				// locally under the current user's guid and then passed to the appliance screen.
				ModeBean mBean = (ModeBean) msg.obj;
				ContentValues values = new ContentValues();
				values.put("vc2_img_type", mBean.vc2_img_type); // 公用modetype
				values.put("num_model_guid", mBean.num_model_guid);
				values.put("vc2_model_name", mBean.vc2_model_name);
				values.put("num_user_guid", UserInfoBean.getInstance().getNum_user_guid());
				String string = UserInfoBean.getInstance().getNum_user_guid();
				LogUtil.d("", string + "");
				DBUtil.getInstance(SmartHomeMenuItem_AddSceneControl.this).insertData(values, 3);
				// 进入到下一页面 要传递 vc2 guid type name
				Intent mIntent = new Intent(SmartHomeMenuItem_AddSceneControl.this,
						SmartHomeMenuItem_EditModeEle.class);
				// FROMWAY 0 makes SmartHomeMenuItem_EditModeEle open in add mode and pass false to
				// its adapter.
				mIntent.putExtra(FROM_WAY, 0);
				mIntent.putExtra("SCENE_GUID", mBean.num_model_guid);
				mIntent.putExtra("SCENE_TYPE", mBean.vc2_img_type);
				mIntent.putExtra("SCENE_NAME", mBean.vc2_model_name);
				startActivity(mIntent);
				// Finishing takes this form off the back stack, so going back from the appliance
				// screen does not return to it.
				finish();
				break;
			case 0: // 隐藏进度条

				break;
			case 2: // 编辑模式成功 修改数据库
				// This local mMode hides the activity field, but it holds the same object that
				// onSuccess sent.
				ModeBean mMode = (ModeBean) msg.obj;
				// The new name and icon go to every row of the mode.
				DBUtil.getInstance(SmartHomeMenuItem_AddSceneControl.this)
						.updateModeName(mMode.vc2_model_name, mMode.num_model_guid);
				// The icon goes through a separate update on table "modes" matched by
				// num_model_guid, so it also reaches every row with that guid.
				ContentValues icon = new ContentValues();
				icon.put("vc2_img_type", mMode.vc2_img_type);
				DBUtil.getInstance(SmartHomeMenuItem_AddSceneControl.this).updateData("modes", icon,
						"num_model_guid = ?", new String[] { mMode.num_model_guid });
				finish();
				break;
			default:
				// Handles -1 messages: onFail supplies the exception message, while the empty -1
				// from a false edit result has no obj.
				Toast.makeText(SmartHomeMenuItem_AddSceneControl.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT)
						.show();
				break;
			}

		}

	};
}

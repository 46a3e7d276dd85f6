/*
 * Runs the logged-in account screen, which shows the avatar and phone number, links to the
 * password and phone-number screens, and offers a logout button. Tapping the avatar opens a
 * ModifyAvatarDialog with two choices, the gallery or the camera. Both paths come back through
 * onActivityResult, which works out an image file path and passes it to CropImageActivity. The
 * path returned by the crop step is then decoded into the avatar view. The camera path keeps its
 * temp file name in the static localTempImageFileName, and the saved-instance bundle also carries
 * that name when the activity is recreated.
 */
package com.syretro.androidphone.ui.mysetting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.util.FileUtils;
import com.syretro.androidphone.widgets.dialog.ModifyAvatarDialog;
import com.syretro.androidphone.widgets.dialog.SmartHome_My_AlertDialogs;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.network.SocketUtils;
import com.syretro.net.utils.LogUtil;

import java.io.File;
import java.util.Date;

/**
 * 我的登录账号界面
 *
 */
public class MyAccountActivity extends BaseActivity implements
		View.OnClickListener {
	private Button left_Button, right_Button,my_exit_procedure;
	private TextView common_title_TextView,my_amended_password_textview,my_amended_phone_textview,my_amended_rating_textview;
	private LinearLayout my_amended_phone,my_amended_password,my_amended_rating;
	private LinearLayout my_amended_head;
	private ImageView my_amended_head_imageview;

	// 回调标志：选择图库
	private static final int FLAG_CHOOSE_IMG = 5;
	// 回调标志：选择手机拍照
	private static final int FLAG_CHOOSE_PHONE = 6;
	// 回调标志：裁剪完成
	private static final int FLAG_MODIFY_FINISH = 7;

	private SmartHome_My_AlertDialogs alertDialogs;

	/**
	 * This value serves as the folder prefix of the portrait file, as the root folder of
	 * FILE_LOCAL and as the log tag in onActivityResult.
	 */
	public static final String IMAGE_PATH = "syretro";

	/**
	 * The name is static and is also written to the instance bundle, so onActivityResult can still
	 * rebuild the camera output path if the activity is recreated while the camera app is in
	 * front.
	 */
	private static String localTempImageFileName = "";

	/** SD卡的路径 */
	public static final File FILE_SDCARD = Environment
			.getExternalStorageDirectory();
	/** 整个应用缓存的目录 */
	public static final File FILE_LOCAL = new File(FILE_SDCARD, IMAGE_PATH);
	/** 应用内截图保存路径 */
	public static final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL,
			"images/screenshots");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera file name before any result can arrive; without this, a recreated
		// activity would look for a file named only by the empty string.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey("localTempImageFileName")) {
			localTempImageFileName = savedInstanceState
					.getString("localTempImageFileName");
		}
		// The layout must be set before findViewById, and view lookup must come before initView
		// and ClickListener, because both dereference the fields it fills.
		setContentView(R.layout.smarthome_mylogingaccountactivity);
		findViewById();
		initView();
		ClickListener();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the pending camera file name so the restore in onCreate can find it.
		outState.putString("localTempImageFileName", localTempImageFileName);
	}

	@Override
	protected void findViewById() {
		left_Button = (Button) findViewById(R.id.left_Button);
		right_Button= (Button) findViewById(R.id.right_Button);
		common_title_TextView =(TextView) findViewById(R.id.common_title_TextView);
		my_amended_head = (LinearLayout) findViewById(R.id.my_amended_head);
		my_amended_head_imageview = (ImageView) findViewById(R.id.my_amended_head_imageview);
		my_amended_password = (LinearLayout) findViewById(R.id.my_amended_password);
		my_amended_password_textview = (TextView) findViewById(R.id.my_amended_password_textview);
		my_amended_phone = (LinearLayout) findViewById(R.id.my_amended_phone);
		my_amended_phone_textview = (TextView) findViewById(R.id.my_amended_phone_textview);
		my_amended_rating = (LinearLayout) findViewById(R.id.my_amended_rating);
		my_amended_rating_textview = (TextView) findViewById(R.id.my_amended_rating_textview);
		my_exit_procedure = (Button) findViewById(R.id.my_exit_procedure);

	}

	@Override
	protected void initView() {
		left_Button.setText(R.string.Return);
		right_Button.setVisibility(View.GONE);
		common_title_TextView.setText(R.string.my_account);
		setTouXiangImg();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The number is read again on every resume rather than once in initView, so the text
		// follows whatever UserInfoBean holds after the user returns from another screen.
		my_amended_phone_textview.setText(UserInfoBean.getInstance().getTelephoneNumber());
	}

	/**
	 * description：设置头像
	 */
	private void setTouXiangImg() {
		FileUtils f = new FileUtils();
		// The file name is built relative to the FileUtils SD path; account "abc" gives
		// "syretro/portrait_abc.jpg", the same name MySettingFragment reads.
		String name = IMAGE_PATH + "/portrait_"
				+ UserInfoBean.getInstance().getVc2_user_account() + ".jpg";
		Boolean isExist = f.isFileExist(name);
		// If no portrait file exists, the image view keeps whatever the layout gives it.
		if (isExist) {
			Bitmap b = BitmapFactory
					.decodeFile(f.getSDPATH() + name);
			my_amended_head_imageview.setImageBitmap(b);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Button:
			this.finish();
			break;
		case R.id.my_amended_head:
			// An anonymous subclass supplies the two dialog actions; each one dismisses the dialog
			// before it leaves for another activity.
			ModifyAvatarDialog modifyAvatarDialog = new ModifyAvatarDialog(
					MyAccountActivity.this) {
				@Override
				public void doGoToImg() {
					dismiss();
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_PICK);
					intent.setType("image/*");
					startActivityForResult(intent, FLAG_CHOOSE_IMG);
				}

				@Override
				public void doGoToPhone() {
					dismiss();
					// Nothing happens unless external storage is mounted, because the photo is
					// written under FILE_PIC_SCREENSHOT on that storage.
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						try {
							localTempImageFileName = "";
							// The file name comes from the current time in milliseconds, so a
							// clock value of 1234 gives "1234.png" and each shot gets a fresh
							// name.
							localTempImageFileName = String
									.valueOf((new Date()).getTime()) + ".png";
							File filePath = FILE_PIC_SCREENSHOT;
							if (!filePath.exists()) {
								// mkdirs creates the screenshots folder along with any missing
								// parents such as the syretro folder.
								filePath.mkdirs();
							}

							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							File f = new File(filePath, localTempImageFileName);
							Uri u = Uri.fromFile(f);
							intent.putExtra("orientation", 0);
							// With EXTRA_OUTPUT set, the camera writes to this file. The
							// FLAG_CHOOSE_PHONE branch therefore rebuilds the path from the saved
							// name and does not read the result intent.
							intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
							// If no app handles the capture intent, the exception is caught and
							// nothing is shown.
							startActivityForResult(intent, FLAG_CHOOSE_PHONE);
						} catch (ActivityNotFoundException e) {
						}
					}
				}
			};
			// 使用SpannableString来加工Android的标题
			AlignmentSpan span = new AlignmentSpan.Standard(
					Layout.Alignment.ALIGN_CENTER);
			// The second argument true makes 25 a size in dip rather than in pixels.
			AbsoluteSizeSpan span_size = new AbsoluteSizeSpan(25, true);
			SpannableStringBuilder spannable = new SpannableStringBuilder();
			String dTitle = getString(R.string.choose_img);
			spannable.append(dTitle);
			// 使字符串居中
			spannable.setSpan(span, 0, dTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 设置字体大小
			spannable.setSpan(span_size, 0, dTitle.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The title spans the whole string, so it is centred and sized as one block.
			modifyAvatarDialog.setTitle(spannable);
			modifyAvatarDialog.show();
			break;
		case R.id.my_amended_password://修改密码
			Intent findWd = new Intent(MyAccountActivity.this, PassWordModifyActivity.class);
			startActivity(findWd);
			break;
		case R.id.my_amended_phone://更改手机号
			Intent changePhone = new Intent(MyAccountActivity.this, ChangePhoneNum.class);
			startActivity(changePhone);
			break;
		case R.id.my_exit_procedure://退出账号操作
			// Logout closes the socket first, then clears the in-memory user, then clears the
			// stored user in the database, and finally closes the screen.
			SocketUtils.closeConnected();
			UserInfoBean.getInstance().clearUserInfo();
			DBUtil.getInstance(MyAccountActivity.this).exitUserInfo();
			this.finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Every listener points at this activity, and onClick tells the views apart by id.
	 */
	private void ClickListener(){
		left_Button.setOnClickListener(this);
		my_amended_head.setOnClickListener(this);
		my_amended_password.setOnClickListener(this);
		my_amended_phone.setOnClickListener(this);
		my_amended_rating.setOnClickListener(this);
		my_exit_procedure.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 判断相册选取的回调
		if (requestCode == FLAG_CHOOSE_IMG && resultCode == RESULT_OK) {
			// The data intent can be null, and in that case the pick result is ignored.
			if (data != null) {
				Uri uri = data.getData();
				// If the URI has an authority, it is queried through the content resolver for the
				// DATA column. If it has none, it is treated as a file URI and its path is used
				// directly.
				if (!TextUtils.isEmpty(uri.getAuthority())) {
					// 查询选择图片
					Cursor cursor = getContentResolver().query(uri,
							new String[] { MediaStore.Images.Media.DATA },
							null, null, null);
					// 返回 没找到选择图片
					if (null == cursor) {
						Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
						return;
					}
					// 光标移动至开头 获取图片路径
					cursor.moveToFirst();
					// Only the first row is read; the DATA column holds the file path of the
					// chosen image.
					String path = cursor.getString(cursor
							.getColumnIndex(MediaStore.Images.Media.DATA));
					// The cursor is closed once the path string has been copied out, before the
					// crop activity starts.
					cursor.close();
					LogUtil.i(IMAGE_PATH, "path=" + path);
					Intent intent = new Intent(this, CropImageActivity.class);
					intent.putExtra("path", path);
					startActivityForResult(intent, FLAG_MODIFY_FINISH);
				} else {
					LogUtil.i(IMAGE_PATH, "path=" + uri.getPath());
					Intent intent = new Intent(this, CropImageActivity.class);
					intent.putExtra("path", uri.getPath());
					startActivityForResult(intent, FLAG_MODIFY_FINISH);
				}
			}
		}
		// 判断拍照回调
		else if (requestCode == FLAG_CHOOSE_PHONE && resultCode == RESULT_OK) {
			// This is the same file that doGoToPhone passed as EXTRA_OUTPUT, rebuilt from the
			// remembered name.
			File f = new File(FILE_PIC_SCREENSHOT, localTempImageFileName);
			Intent intent = new Intent(this, CropImageActivity.class);
			intent.putExtra("path", f.getAbsolutePath());
			startActivityForResult(intent, FLAG_MODIFY_FINISH);
		}
		// 剪裁头像完成回调
		else if (requestCode == FLAG_MODIFY_FINISH && resultCode == RESULT_OK) {
			if (data != null) {
				// The crop activity reports its output file through the "path" extra.
				String path = data.getStringExtra("path");
				LogUtil.i(IMAGE_PATH, "截取到的图片路径是 = " + path);

				// Only the image view is updated here; this branch writes no portrait file.
				Bitmap b = BitmapFactory
						.decodeFile(path);
				my_amended_head_imageview.setImageBitmap(b);
			}
		}
	}

}

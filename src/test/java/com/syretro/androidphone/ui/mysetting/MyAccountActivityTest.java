/*
 * Robolectric tests of the account screen's avatar and log-out. The avatar test picks a photo from
 * the gallery and hands it through the crop screen. It checks that the result is shown at once and
 * again when the screen is opened anew. The log-out test writes a current-user row into the local
 * database and checks that exiting clears it and the shared user info.
 */
package com.syretro.androidphone.ui.mysetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.net.model.UserInfoBean;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MyAccountActivityTest extends CloudScreenTest {

	@Test
	public void galleryPhotoIsCroppedAndBecomesTheAvatar() throws Exception {
		// This local account is the activity, and it hides the base class's account field within
		// the method.
		MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		account.findViewById(R.id.my_amended_head).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.gl_choose_img).performClick();
		Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// A 400×300 PNG written to the cache directory is returned as the gallery's pick, as a
		// file URI.
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// Receiving the pick makes the screen start the crop screen with the photo's file path in
		// the path extra.
		Intent crop = shadowOf(account).getNextStartedActivityForResult().intent;
		assertEquals(photo.getPath(), crop.getStringExtra("path"));

		CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
		cropper.findViewById(R.id.gl_modify_avatar_rotate_left).performClick();
		cropper.findViewById(R.id.gl_modify_avatar_save).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
		String saved = shadowOf(cropper).getResultIntent().getStringExtra("path");
		// Saving writes a non-empty JPEG named after the user, tester01, under a syretro directory
		// and returns its path.
		assertTrue(saved.endsWith("syretro/portrait_tester01.jpg") && new File(saved).length() > 0);

		shadowOf(account).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
		ImageView avatar = (ImageView) account.findViewById(R.id.my_amended_head_imageview);
		// The avatar is shown 200 pixels wide, although the source was 400 wide.
		assertEquals(200, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
		// 再次打开时从保存的文件显示头像
		account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		avatar = (ImageView) account.findViewById(R.id.my_amended_head_imageview);
		assertEquals(200, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void logOutForgetsTheCurrentAccount() {
		ContentValues user = new ContentValues();
		user.put("name", "tester01");
		user.put("password", "secret1");
		user.put("current", "true");
		user.put("num_user_guid", account.guid);
		DBUtil db = DBUtil.getInstance(RuntimeEnvironment.getApplication());
		// Writes the login row as the current user. queryCurrentName() reads it back before the
		// screen opens, so the null after exit shows that the screen cleared it.
		db.insertDataNoSynCode(user, 2);
		assertEquals("tester01", db.queryCurrentName()[0]);
		MyAccountActivity screen = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		screen.findViewById(R.id.my_exit_procedure).performClick();
		assertTrue(screen.isFinishing());
		assertNull(db.queryCurrentName()[0]);
		// The shared user info no longer holds an account name either.
		assertNull(UserInfoBean.getInstance().getVc2_user_account());
	}
}

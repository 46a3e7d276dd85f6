/*
 * initView loads the picked file through square, which yields a 200-pixel square, and shows it.
 * rotate replaces that bitmap with one turned 90 degrees either way, and save writes the current
 * bitmap as JPEG and returns its path. A missing or unreadable file ends the activity at once.
 */
package com.syretro.androidphone.ui.mysetting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.util.FileUtils;
import com.syretro.net.model.UserInfoBean;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 裁剪头像：取图片中间的正方形，可左右旋转，保存为 SD卡/syretro/portrait_账号.jpg，
 * 并以"path"返回保存的路径
 */
public class CropImageActivity extends BaseActivity implements View.OnClickListener {
	/** 头像边长 */
	private static final int SIZE = 200;

	private ImageView image;
	private Button rotateLeft, rotateRight, save, cancel;
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_avatar);
		findViewById();
		initView();
	}

	@Override
	protected void findViewById() {
		image = (ImageView) findViewById(R.id.gl_modify_avatar_image);
		rotateLeft = (Button) findViewById(R.id.gl_modify_avatar_rotate_left);
		rotateRight = (Button) findViewById(R.id.gl_modify_avatar_rotate_right);
		save = (Button) findViewById(R.id.gl_modify_avatar_save);
		cancel = (Button) findViewById(R.id.gl_modify_avatar_cancel);
	}

	@Override
	protected void initView() {
		rotateLeft.setOnClickListener(this);
		rotateRight.setOnClickListener(this);
		save.setOnClickListener(this);
		cancel.setOnClickListener(this);
		bitmap = square(getIntent().getStringExtra("path"));
		if (bitmap == null) {
			Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
			finish();
			// Returning skips setImageBitmap for a null bitmap.
			return;
		}
		image.setImageBitmap(bitmap);
	}

	/** 读取图片，取中间的正方形并缩放到头像大小 */
	private Bitmap square(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The first pass reads only the size. inSampleSize is the shorter side over 200, at least
		// 1: a 3000x2000 file gives 10, and the decoder samples by its power of two below that, 8,
		// giving 375x250.
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / SIZE);
		options.inJustDecodeBounds = false;
		Bitmap b = BitmapFactory.decodeFile(path, options);
		if (b == null) {
			return null;
		}
		// Takes the centred square, here side 250 at offset ((375 - 250) / 2, 0) = (62, 0), then
		// scales it to 200x200.
		int side = Math.min(b.getWidth(), b.getHeight());
		Bitmap cut = Bitmap.createBitmap(b, (b.getWidth() - side) / 2, (b.getHeight() - side) / 2, side, side);
		return Bitmap.createScaledBitmap(cut, SIZE, SIZE, true);
	}

	private void rotate(float degrees) {
		Matrix m = new Matrix();
		m.postRotate(degrees);
		// Each turn builds on the current bitmap, so turns add up; the square stays 200x200.
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
		image.setImageBitmap(bitmap);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gl_modify_avatar_rotate_left:
			rotate(-90);
			break;
		case R.id.gl_modify_avatar_rotate_right:
			rotate(90);
			break;
		case R.id.gl_modify_avatar_save:
			FileUtils f = new FileUtils();
			// One file per account, so a new save overwrites the account's earlier portrait.
			File file = new File(f.getSDPATH() + MyAccountActivity.IMAGE_PATH + "/portrait_"
					+ UserInfoBean.getInstance().getVc2_user_account() + ".jpg");
			try {
				file.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
			} catch (Exception e) {
				Toast.makeText(this, "头像保存失败", Toast.LENGTH_SHORT).show();
				// On failure the activity stays open and no result is set.
				return;
			}
			Intent data = new Intent();
			data.putExtra("path", file.getAbsolutePath());
			setResult(RESULT_OK, data);
			finish();
			break;
		default:
			// Cancel, like any other id, ends without setResult, which the caller receives as
			// cancelled.
			finish();
			break;
		}
	}
}

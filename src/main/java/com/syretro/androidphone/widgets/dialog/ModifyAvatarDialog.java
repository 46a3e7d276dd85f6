/*
 * Shows the avatar choice layout. The gallery and camera rows call the subclass's doGoToImg() and
 * doGoToPhone(); cancel only dismisses.
 */
package com.syretro.androidphone.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.syretro.androidphone.R;

/**
 * 修改头像：从图库选择、拍照或取消，选择后的操作由调用者实现
 */
public abstract class ModifyAvatarDialog extends Dialog implements View.OnClickListener {

	public ModifyAvatarDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_modify_avatar_choose_dialog);
		findViewById(R.id.gl_choose_img).setOnClickListener(this);
		findViewById(R.id.gl_choose_phone).setOnClickListener(this);
		findViewById(R.id.gl_choose_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Choosing gallery or camera does not dismiss the dialog, so the subclass must close it if
		// needed.
		switch (v.getId()) {
		case R.id.gl_choose_img:
			doGoToImg();
			break;
		case R.id.gl_choose_phone:
			doGoToPhone();
			break;
		// Cancel, or any other view wired to this listener, only closes the dialog.
		default:
			dismiss();
			break;
		}
	}

	/** 从图库选择 */
	public abstract void doGoToImg();

	/** 拍照 */
	public abstract void doGoToPhone();
}

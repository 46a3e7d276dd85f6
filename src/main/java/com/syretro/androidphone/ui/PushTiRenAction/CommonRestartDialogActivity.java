/*
 * Shows a screen that tells the user they were forced offline and offers two ways out: quit the
 * whole app or log in again. Quit tears down every tracked activity through CommonActivityManager
 * and then ends the process. Re-login keeps only MainActivity and opens LoginActivity. The handler
 * turns the inner DAO callbacks into UI actions: it closes any loading dialog, then shows a toast
 * for -1 or switches to LoginActivity for 1.
 */
package com.syretro.androidphone.ui.PushTiRenAction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.ui.LoginActivity;
import com.syretro.androidphone.ui.MainActivity;
import com.syretro.androidphone.util.CommonActivityManager;
import com.syretro.androidphone.widgets.dialog.CommonLoadingDialog;
import com.syretro.net.utils.ShortConnectionResponseDAO;

public class CommonRestartDialogActivity extends Activity {
	private CommonLoadingDialog sendLoading;
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			// The dialog is dismissed before the switch, so the spinner opened in DAO.onStart
			// closes for every message code, including codes that fall to default.
			if (sendLoading != null && sendLoading.isShowing()) {
				sendLoading.dismiss();
			}

			switch (msg.what) {
			case -1:
				Toast.makeText(CommonRestartDialogActivity.this, "登录失败", 2).show();
				break;
			case 1:
				Intent intent = new Intent();
				intent.setClass(CommonRestartDialogActivity.this, LoginActivity.class);
				CommonRestartDialogActivity.this.startActivity(intent);
				CommonRestartDialogActivity.this.finish();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.common_restart_dialog);
		// Registering with the activity manager lets exitApp and finshAllActivityExceptOne close
		// this screen along with the rest later.
		CommonActivityManager.getActivityManager().pushActivity(this);

		TextView message_exit = (TextView) this.findViewById(R.id.message_exit);
		message_exit.setText("\t\t您的帐号在其他设备登录,您被迫下线,需要重新输入密码后才能正常使用,如非本人操作,请及时修改密码");

		this.setTitle(null);

		Button okButton = (Button) this.findViewById(R.id.ok_button);
		okButton.setText("退出");
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonActivityManager.getActivityManager().exitApp();
				// System.exit runs only after exitApp has been asked to finish the tracked
				// activities.
				System.exit(0);
			}
		});

		Button cancelButton = (Button) this.findViewById(R.id.cancel_button);
		cancelButton.setText("重新登录");
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The manager is asked to finish the tracked activities other than MainActivity
				// before LoginActivity is started and this screen finishes.
				CommonActivityManager.getActivityManager().finshAllActivityExceptOne(MainActivity.class);
				Intent intent = new Intent();
				intent.setClass(CommonRestartDialogActivity.this, LoginActivity.class);
				CommonRestartDialogActivity.this.startActivity(intent);
				CommonRestartDialogActivity.this.finish();
			}
		});

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super means the Back key is never tracked, so the screen
		// cannot be dismissed with it and the user must press a button.
		return false;
	}

	/**
	 * Request callbacks that open the loading dialog and post result codes to the handler, so the
	 * toast or screen switch happens in handleMessage.
	 */
	private class DAO extends ShortConnectionResponseDAO {

		@Override
		public void onStart() {
			sendLoading = new CommonLoadingDialog(CommonRestartDialogActivity.this);
			sendLoading.show();
		}

		@Override
		public void onSuccess(Object object) {
			handler.sendEmptyMessage(1);

		}

		@Override
		public void onFinish() {
			handler.sendEmptyMessage(1);
		}

		@Override
		public void onFail(Exception e) {
			// The exception message travels in msg.obj, but handleMessage shows a fixed toast for
			// -1.
			Message msg = handler.obtainMessage();
			msg.what = -1;
			msg.obj = e.getMessage();
			handler.sendMessage(msg);

		}
	}

}

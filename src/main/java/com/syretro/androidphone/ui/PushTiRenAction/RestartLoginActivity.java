/*
 * Tells the user that data was lost and offers to quit the app or log in again, reusing the
 * restart dialog layout and registering with CommonActivityManager so that exitApp can close this
 * screen too.
 */
package com.syretro.androidphone.ui.PushTiRenAction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.ui.LoginActivity;
import com.syretro.androidphone.util.CommonActivityManager;
import com.syretro.net.network.SocketUtils;

public class RestartLoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.common_restart_dialog);
		CommonActivityManager.getActivityManager().pushActivity(this);

		TextView message_exit = (TextView) this.findViewById(R.id.message_exit);
		message_exit.setText("数据有丢失，请重新登录");

		this.setTitle(null);

		Button okButton = (Button) this.findViewById(R.id.ok_button);
		okButton.setText("退出");
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonActivityManager.getActivityManager().exitApp();
				System.exit(0);
			}
		});

		Button cancelButton = (Button) this.findViewById(R.id.cancel_button);
		cancelButton.setText("重新登录");
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The socket connection is closed before LoginActivity opens, so the new login
				// does not reuse the old connection; other tracked activities are left open,
				// unlike on the forced-offline screen.
				SocketUtils.closeConnected();
				Intent intent = new Intent();
				intent.setClass(RestartLoginActivity.this, LoginActivity.class);
				RestartLoginActivity.this.startActivity(intent);
				RestartLoginActivity.this.finish();
			}
		});

	}

}

/*
 * Shows a server-upgrade notice in the restart dialog layout with the cancel button hidden, so
 * only a confirm button remains. The PUSHTYPE extra chooses the text and what confirm does: type
 * 11 warns of an upgrade after PUSHMSG and confirm just closes this screen, while type 12 reports
 * the connection already cut and confirm quits the app.
 */
package com.syretro.androidphone.ui.PushTiRenAction;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.util.CommonActivityManager;
import com.syretro.androidphone.widgets.dialog.CommonLoadingDialog;

public class CommonUpgradeWarnDialogActivity extends Activity {
	private CommonLoadingDialog sendLoading;
	private String msg = "";
	private int type = 0;
	private LinearLayout cancel_button_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.common_restart_dialog);
		CommonActivityManager.getActivityManager().pushActivity(this);
		msg = getIntent().getStringExtra("PUSHMSG");
		type = getIntent().getIntExtra("PUSHTYPE", 0);

		cancel_button_layout = (LinearLayout) this.findViewById(R.id.cancel_button_layout);
		// Hiding the whole cancel-button layout leaves the single confirm button.
		cancel_button_layout.setVisibility(View.GONE);
		
		TextView message_exit = (TextView) this.findViewById(R.id.message_exit);
		// For any type other than 11 or 12 the message view keeps the text the layout gives it.
		if (type == 11) {
			message_exit.setText("服务器将在" + msg + "后升级，届时将无法登录，请提前做好准备");
		} else if (type == 12) {
			message_exit.setText("服务器升级，您的连接已经断开，请耐心等待,大约" + msg + "后重新登录");
		}
		
		this.setTitle(null);

		Button okButton = (Button) this.findViewById(R.id.ok_button);
		okButton.setText("确定");
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only type 12 ends the process; every other type, including the default 0, just
				// finishes this activity.
				if (type == 12) {
					CommonActivityManager.getActivityManager().exitApp();
					System.exit(0);
				} else {
					CommonUpgradeWarnDialogActivity.this.finish();
				}

			}
		});

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is never handled here, so the notice can only be closed with the button.
		return false;
	}

}

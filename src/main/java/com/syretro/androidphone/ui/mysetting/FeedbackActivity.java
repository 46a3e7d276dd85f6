/*
 * Collects free-text feedback and sends it through a CommonLoadingSendDialog. Submitting requires
 * non-empty text of at most 200 by Utils.getWordCount, then opens the dialog with the activity's
 * handler and flag 1. The handler shows a success toast for what 1, stays silent for 0 and shows
 * msg.obj as text for any other value. It dismisses the dialog after every message. At creation
 * the activity is also pushed onto CommonActivityManager.
 */
package com.syretro.androidphone.ui.mysetting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.util.CommonActivityManager;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.utils.Utils;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements OnClickListener {
	private Button backButton;
	private Button submit_Button;
	private EditText feedback;
	private CommonLoadingSendDialog sendLoading;
	private String titleText = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back_layout);
		CommonActivityManager.getActivityManager().pushActivity(this);
		initViews();
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.left_Button);
		backButton.setOnClickListener(this);
		submit_Button = (Button) findViewById(R.id.submit_Button);
		submit_Button.setOnClickListener(this);
		feedback = (EditText) findViewById(R.id.feedback_EditText);
		TextView title = (TextView) findViewById(R.id.common_title_TextView);
		title.setText("意见反馈");
		Button right = (Button) findViewById(R.id.right_Button);
		right.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Button:
			finish();
			break;

		case R.id.submit_Button:
			if (TextUtils.isEmpty(feedback.getText().toString())) {
				Toast.makeText(FeedbackActivity.this, "反馈内容不能为空。", 2).show();
			} else if (Utils.getWordCount(feedback.getText().toString().trim()) > 200) {
				Toast.makeText(FeedbackActivity.this, "字数不得多于200个汉字",
						2).show();
			}

			else {
				EncodeRequestParams params = new EncodeRequestParams();
				params.put("vc2ReflectContent", feedback.getText().toString());
				int[] flag = { 1 };
				// Returns while an earlier dialog is still showing, so a double tap cannot submit
				// the feedback twice.
				if (sendLoading != null && sendLoading.isShowing()) {
					return;
				}
				// Flag 1 equals the handler case that shows the success toast.
				sendLoading = new CommonLoadingSendDialog(this, handler, params,
						65797, flag);
				sendLoading.show();
			}
			break;

		default:
			break;
		}
	}

	 @Override
	protected void initView() {

	}

	@Override
	protected void findViewById() {

	}
	
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Toast.makeText(FeedbackActivity.this, "成功反馈信息。", 2).show();
				break;
			case 0:
				break;
			default:
				Toast.makeText(FeedbackActivity.this, String.valueOf(msg.obj),
						Toast.LENGTH_SHORT).show();
				break;
			}
			// The dialog is dismissed for every message kind, including 0, so it closes whether
			// the send succeeded or failed.
			if (sendLoading.isShowing()) {
				sendLoading.dismiss();
			}
		}

	};
}

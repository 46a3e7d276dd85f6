/*
 * Shows a modal loading spinner while one network request runs, and reports the outcome to a
 * caller-supplied Handler. getInstance fills static fields that onStart later reads to build a
 * SendMsgTask and hand it to HttpUtils. The task's callbacks post Messages whose what is the
 * success code, -1 on failure, or 0 on finish. A 20-second Timer started in onCreate posts a
 * timeout message and dismisses the dialog unless a callback or dismiss cancels it first.
 */
package com.syretro.androidphone.widgets.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.syretro.androidphone.R;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.network.HttpUtils;
import com.syretro.net.utils.ShortConnectionResponseDAO;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 等待提示消息框
 */
public class CommonLoadingSendSingleDialog extends ProgressDialog {
	private ImageView imageView;
	/**
	 * Single cached dialog reused by every getInstance call until setSendDialogNull clears it.
	 */
	private static CommonLoadingSendSingleDialog sendDialog = null;

	private AnimationDrawable animationDrawable;
	// 处理UI线程与自身线程悬浮框
	private static Handler mHandler;
	private static EncodeRequestParams params;

	private static Context context = null;
	private Timer timer;
	/**
	 * Normal return code taken from what[0]; it becomes the Message.what of a successful response.
	 */
	private static int flag = 0;
	private static int functionName;
	/**
	 * Fault-tolerance code taken from what[1]; because it is static, a call that passes a
	 * one-element array keeps the value left by an earlier call, initially 0.
	 */
	private static int flag1 = 0;

	public CommonLoadingSendSingleDialog(Context context) {
		super(context, R.style.CustomProgressDialog);
	}

	/**
	 * 外部调用 加载Dialog
	 *
	 * @param c
	 *            上下文
	 * @param h
	 *            UI处理类
	 * @param param
	 *            URL参数
	 * @param functionname
	 *            网络接口名称
	 * @param what
	 *            Message的what数组,下标0为正常返回码，下标1为容错返回码
	 * @return 返回本对象
	 */
	public static CommonLoadingSendSingleDialog getInstance(Context c, Handler h, EncodeRequestParams param, int functionname, int[] what) {

		// The first Context creates the dialog; later calls reuse it even with another Context,
		// but still replace the Context used for the request.
		if (null == sendDialog) {
			sendDialog = new CommonLoadingSendSingleDialog(c);
		}
		context = c;
		mHandler = h;
		params = param;
		functionName = functionname;
		// An empty what array throws ArrayIndexOutOfBoundsException here.
		flag = what[0];
		if (what.length > 1) {
			flag1 = what[1];
		}
		return sendDialog;
	}

	/**
	 * 外部设置sendDialog为null
	 */
	public static void setSendDialogNull() {
		sendDialog = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_loading_dialog);
		imageView = (ImageView) findViewById(R.id.loadingImageView);
		animationDrawable = (AnimationDrawable) imageView.getBackground();
		animationDrawable.start();
		setIndeterminate(false);

		setCancelable(false);

		timer = new Timer();
		// Fires once after 20000 ms on the Timer's own thread; cancel in the callbacks or in
		// dismiss stops it.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Exception e = new Exception("请求超时");
				Message msg = mHandler.obtainMessage();
				msg.what = -1;
				msg.obj = e.getMessage();
				msg.arg1 = flag1;
				mHandler.sendMessage(msg);
				CommonLoadingSendSingleDialog.this.dismiss();
			}
		}, 20000);
	}

	@Override
	public void onStart() {
		super.onStart();

		// 开启异步加载
		SendMsgTask sendVal = new SendMsgTask();
		// Reads the static fields, so getInstance must be called before the dialog is shown.
		sendVal.setParams(params);
		sendVal.interfaceType = functionName;
		sendVal.setFlag(flag);
		HttpUtils.getInstance().sendVerificationCode(context, sendVal);
	}

	/*
	 * 处理请求成功后，request返回的实体
	 */
	private class SendMsgTask extends ShortConnectionResponseDAO {
		/**
		 * Shadows the outer static flag; it is set from what[0] before the request is sent.
		 */
		private int flag = 0;

		public void setFlag(int flag) {
			this.flag = flag;
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(Object object) {
			timer.cancel();
			Message msg = mHandler.obtainMessage();
			msg.obj = object;
			msg.what = flag;
			msg.arg1 = flag1;
			mHandler.sendMessage(msg);
		}

		@Override
		public void onFinish() {
			if (timer != null) {
				timer.cancel();
			}
			Message msg = mHandler.obtainMessage();
			// The finish message carries what 0 and no obj or arg1.
			msg.what = 0;
			mHandler.sendMessage(msg);
			dismiss();
		}

		@Override
		public void onFail(Exception error) {
			if (timer != null) {
				timer.cancel();
			}
			Message msg = mHandler.obtainMessage();
			msg.what = -1;
			msg.obj = error.getMessage();
			msg.arg1 = flag;
			mHandler.sendMessage(msg);
			dismiss();
		}
	}

	@Override
	public void dismiss() {
		// Cancelling here covers every dismissal path, so a pending timeout does not fire after
		// the dialog closes.
		super.dismiss();
		if (timer != null) {
			timer.cancel();
		}
	}
}

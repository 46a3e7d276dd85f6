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

public class CommonLoadingSendDialog extends ProgressDialog {
    private Timer timer;
    private AnimationDrawable animationDrawable;
    private Context context;

    private Handler mHandler;
    private EncodeRequestParams params;
    private int flag1 = 0;
    private int functionName;
    private int flag;
    private ImageView imageView;

    public CommonLoadingSendDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
    }

    /**
     * flag[0] becomes the what of the success message and must exist. An optional flag[1] goes
     * into arg1 of the success and timeout messages; without it arg1 is 0.
     */
    public CommonLoadingSendDialog(Context context, Handler handler, EncodeRequestParams params, int functionName, int[] flag) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        this.mHandler = handler;
        this.params = params;
        this.functionName = functionName;
        this.flag = flag[0];
        if (flag.length > 1) {
            this.flag1 = flag[1];
        }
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
        // If no callback cancels the timer within 20000 ms, the handler gets what -1 with the
        // timeout text, just like a failure.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Exception e = new Exception("请求超时");

                Message msg = mHandler.obtainMessage();
                msg.what = -1;
                msg.obj = e.getMessage();
                msg.arg1 = flag1;
                mHandler.sendMessage(msg);
                dismiss();
            }
        }, 20000);    //20秒超时

        // The request is sent from onCreate, once the timeout is armed (its reply cancels the timer).
        SendMsgTask sendVal = new SendMsgTask();
        sendVal.setParams(params);
        sendVal.interfaceType = functionName;
        sendVal.setFlag(flag);
        HttpUtils.getInstance().sendVerificationCode(context, sendVal);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (timer != null) {
            timer.cancel();
        }
    }

    private class SendMsgTask extends ShortConnectionResponseDAO {
        private int flag = 0;

        public void setFlag(int flag) {
            this.flag = flag;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(Object content) {
            // Stop the timeout first so a late -1 cannot follow a delivered result.
            timer.cancel();
            Message msg = mHandler.obtainMessage();
            msg.obj = content;
            msg.what = flag;
            msg.arg1 = flag1;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onFinish() {
            // what 0 tells the handler the request has ended; the dialog then closes.
            Message msg = mHandler.obtainMessage();
            msg.what = 0;
            mHandler.sendMessage(msg);
            if (timer != null)
                timer.cancel();
            dismiss();
        }

        // 网络请求失败
        @Override
        public void onFail(Exception error) {
            // Failures share what -1 with the timeout, and obj holds the error text.
            Message msg = mHandler.obtainMessage();
            msg.what = -1;
            msg.obj = error.getMessage();
            msg.arg1 = flag;

            mHandler.sendMessage(msg);
            if (timer != null)
                timer.cancel();
            dismiss();
        }
    }

}

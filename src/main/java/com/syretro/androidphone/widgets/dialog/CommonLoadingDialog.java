/*
 * Shows a loading dialog with a frame animation that closes itself after a timeout. Before
 * closing, it toasts an error text from the caller if that text is not empty. The Timer started in
 * onCreate fires off the main thread, so the toast goes through mHandler to the thread that built
 * the dialog, and dismiss cancels the Timer. setTimeDismiss schedules an extra close on that same
 * Timer, so it needs onCreate to have run and dismiss not yet to have cancelled the Timer.
 */
package com.syretro.androidphone.widgets.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.syretro.androidphone.R;

import java.util.Timer;
import java.util.TimerTask;

public class CommonLoadingDialog extends ProgressDialog {
    private Timer timer;
    private AnimationDrawable animationDrawable;
    /**
     * Seconds; the default 10 becomes 10000 ms when scheduled.
     */
    private int time = 10;//超时时间 默认给10秒
    private Boolean isCancelable = false;
    /**
     * An empty text means the timeout closes the dialog without a toast.
     */
    private String errorMsg = "";
    private ImageView imageView;
    private Context context;

    /**
     * Created with the looper of the thread that constructs the dialog; message 1 shows errorMsg
     * as a toast.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(context, errorMsg, 2).show();
                    break;
            }
        }
    };

    public CommonLoadingDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
    }

    public CommonLoadingDialog(Context context, int time, boolean isCancelable, String errorMsg) {
        super(context, R.style.CustomProgressDialog);
        this.time = time;
        this.isCancelable = isCancelable;
        this.errorMsg = errorMsg;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_loading_dialog);
        imageView = (ImageView) findViewById(R.id.loadingImageView);
        animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
        setIndeterminate(false);
        setCancelable(isCancelable);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The check compares by value, so any non-empty text passed to the constructor
                // triggers the toast.
                if (!"".equals(errorMsg)) {
                    mHandler.sendEmptyMessage(1);//回主线程界面更新
                }
                // Skips the dismiss call when the dialog is no longer on screen.
                if (isShowing())
                    dismiss();
            }
        }, time * 1000);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * times is in seconds, so 3 closes the dialog about 3000 ms later unless it is already hidden.
     * Calling this before onCreate fails because timer is still null.
     */
    public void setTimeDismiss(int times) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isShowing())
                    dismiss();
            }
        }, times * 1000);
    }

}

/*
 * Shows a loading dialog with a looping frame animation that closes itself after a timeout given
 * in seconds, and on timeout posts message -3 to a handler supplied by the caller. onCreate starts
 * both the animation and the Timer. dismiss cancels that Timer, so closing the dialog early
 * discards the pending timeout.
 */
package com.syretro.androidphone.widgets.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.syretro.androidphone.R;

import java.util.Timer;
import java.util.TimerTask;

public class CommonHandlerLoadingDialog extends ProgressDialog {
    private Timer timer;
    private AnimationDrawable animationDrawable;
    /**
     * Seconds, turned into milliseconds when scheduled; the default 20 gives a delay of 20000 ms.
     */
    private int time = 20; //超时时间 默认给20秒
    private Boolean isCancelable = false;
    private Handler handler;
    private ImageView imageView;

    public CommonHandlerLoadingDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
    }

    /**
     * time is in seconds and isCancelable is applied in onCreate.
     */
    public CommonHandlerLoadingDialog(Context context, int time, boolean isCancelable, Handler handler) {
        super(context, R.style.CustomProgressDialog);
        this.time = time;
        this.isCancelable = isCancelable;
        this.handler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_loading_dialog);
        imageView = (ImageView) findViewById(R.id.loadingImageView);
        // The background of loadingImageView must be an AnimationDrawable, or this cast throws.
        animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
        setIndeterminate(false);
        setCancelable(isCancelable);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer thread, so the timeout reaches the UI as message -3 on
                // the handler. The handler comes from the four-argument constructor and may be null.
                if (handler != null) {
                    handler.sendEmptyMessage(-3);//回主线程界面更新
                }
                // Dismissing here also cancels the Timer, whose only task has now run.
                dismiss();
            }
        }, time * 1000);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // timer is null when dismiss runs before onCreate has created it.
        if (timer != null) {
            timer.cancel();
        }
    }
}

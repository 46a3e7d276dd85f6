/*
 * Asks the server to upgrade a gateway and reports the outcome to a Handler supplied by the
 * caller. Pressing the button shows a spinner and arms a 40-second Timer, then sends the gateway's
 * version number and type through HttpUtils with a GateWayUpdateTask callback. On success the
 * Handler gets what 2 with the response object; on failure or timeout it gets what -1 with a
 * message string. The dialog dismisses itself in every case, and success and failure both cancel
 * the shared timer field so the timeout does not fire afterwards.
 */
package com.syretro.androidphone.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.syretro.androidphone.R;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.ResGateway;
import com.syretro.net.network.HttpUtils;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 网关升级界面
 * 
 */
public class GarewayUpGradeDialog extends Dialog implements View.OnClickListener
{
    private ProgressBar gareway_update_progressBar;

    private Button gareway_update;

    private Context context;

    private ResGateway gateway;

    private Handler mHander;

    /**
     * Leaves context, gateway and mHander unset; the upgrade flow reads all three, so callers that
     * need it use the three-argument constructor.
     */
    public GarewayUpGradeDialog(Context context)
    {
        super(context);
    }

    public GarewayUpGradeDialog(Context context, ResGateway gateway, Handler handler)
    {
        super(context);
        this.context = context;
        this.gateway = gateway;
        this.mHander = handler;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garewayupgrade_dialog);
        setTitle("升级提示");
        gareway_update = (Button)findViewById(R.id.gareway_update);
        gareway_update_progressBar = (ProgressBar)findViewById(R.id.gareway_update_progressBar);
        gareway_update.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.gareway_update:
                gareway_update_progressBar.setVisibility(View.VISIBLE);
                gareway_update.setVisibility(View.GONE);
                // The timer is assigned before the request goes out, so the callback can find and
                // cancel it.
                timer = new Timer();

                // 超时未返回结果则按请求超时处理
                timer.schedule(new TimerTask()
                {
                    @Override
                    public void run()
                    {

                        // The Exception is built only to carry the timeout text, which is posted
                        // as a String in msg.obj, matching the failure path.
                        Exception e = new Exception("请求超时");
                        Message msg = mHander.obtainMessage();
                        msg.what = -1;
                        msg.obj = e.getMessage();
                        mHander.sendMessage(msg);
                        dismiss();
                    }
                }, 40000);
                gateWayUpdate();
                break;
            default:
                break;
        };

    }

    /**
     * Null until the button is first pressed, which is why the callbacks check it before
     * cancelling.
     */
    private Timer timer;

    private void gateWayUpdate()
    {
        EncodeRequestParams params = new EncodeRequestParams();
        // Both request values come from the ResGateway record passed to the constructor.
        params.put("vc2VersionNumber", gateway.vc2_version_number);
        params.put("vc2Ctrltype", gateway.vc2_version_type);
        GateWayUpdateTask mTask = new GateWayUpdateTask();
        mTask.interfaceType = 4211;
        mTask.setParams(params);
        HttpUtils.getInstance().sendVerificationCode(context, mTask);
    }

    /**
     * 网关升级请求回调
     * 
     */
    private class GateWayUpdateTask extends ShortConnectionResponseDAO
    {
        @Override
        public void onStart()
        {

        }

        @Override
        public void onSuccess(Object object)
        {
            // Cancelling first keeps the timeout from posting a second, contradictory -1 after
            // success.
            if (timer != null)
            {
                timer.cancel();
            }
            LogUtil.d("", "网关升级成功");
            Message msg = mHander.obtainMessage();
            msg.what = 2;
            msg.obj = object;
            mHander.sendMessage(msg);
            dismiss();
        }

        @Override
        public void onFail(Exception e)
        {

            // The base failure handling runs before the timer is cancelled and the failure is
            // forwarded.
            super.onFail(e);
            if (timer != null)
            {
                timer.cancel();
            }
            String msgStr = e.getMessage();
            Message msg = mHander.obtainMessage();
            msg.what = -1;
            msg.obj = msgStr;
            mHander.sendMessage(msg);
            dismiss();
        }

        @Override
        public void onFinish()
        {
        }
    }

}

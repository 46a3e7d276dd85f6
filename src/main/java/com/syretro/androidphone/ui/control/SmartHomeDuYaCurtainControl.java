/*
 * Controls a DuYa curtain through the Broadlink network API held by the application, with a seek
 * bar of eleven steps mapped to positions in tens. On creation it builds the device JSON from the
 * bean's stored command plus its MAC, then reads the current position on a worker thread. Dragging
 * the seek bar sends the new position on another worker thread. Both calls report back through
 * runOnUiThread, updating the image or reverting the seek bar to the value saved when the drag
 * began. A loading dialog spans each call and is closed in every result branch, while a separate
 * HTTP path through SendVal and the Handler reports results as message codes.
 */
package com.syretro.androidphone.ui.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseFragment;
import com.syretro.androidphone.base.SyreTroApplication;
import com.syretro.androidphone.util.TransformTimeUtil;
import com.syretro.androidphone.util.broadlinkcontrol.BroadlinkControlUtil;
import com.syretro.androidphone.widgets.dialog.CommonLoadingDialog;
import com.syretro.androidphone.widgets.dialog.CommonPointDialog;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.network.HttpUtils;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment takes the activity and device bean through its constructor, which is why the lint
 * check is suppressed; the bean is kept in the arguments too, for a fragment the system re-creates.
 */
@SuppressLint("ValidFragment")
public class SmartHomeDuYaCurtainControl extends BaseFragment {
    private View view;
    /**
     * Drawables for 0% to 100% in tens, indexed by seek bar progress or by a position divided by
     * ten.
     */
    private int[] curtainId;
    private Activity c;
    private SeekBar curtain_seekBar;
    private ElectricBean mBean;

    private RelativeLayout socket_eleinfo;
    private CommonLoadingDialog SP2dialog;
    private ImageView curtain_imageview;

    /**
     * Device description parsed from the bean's vc2AddequCmd with "mac" added; every Broadlink
     * call builds its device and command strings from it.
     */
    private JSONObject devJson;
    private NetworkAPI mBlNetwork;

    private LinearLayout ranging_layout;
    private String vc2AddequCmd;
    private String api_id = "api_id";
    private String command = "command";
    private String CODE = "code";

    private String STATUS = "status";
    private int status = 0;
    private int blCode = 0;
    private String cmdJson = "";
    private BroadlinkControlUtil blc;

    public SmartHomeDuYaCurtainControl() {
    }

    public SmartHomeDuYaCurtainControl(Activity c, ElectricBean mBean) {
        super();
        this.c = c;
        this.mBean = mBean;
        Bundle args = new Bundle();
        args.putSerializable("equBean", mBean);
        setArguments(args);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		/* 实例化布局对象 */
        view = inflater.inflate(R.layout.smarthome_curtaincontrol, container, false);
        // The activity and the bean are reloaded here because a fragment re-created by the system
        // only has its arguments.
        c = getActivity();
        mBean = (ElectricBean) getArguments().getSerializable("equBean");
        cmdJson = mBean.vc2AddequCmd;
        try {
            // If the stored command is not valid JSON, the exception is only printed and devJson
            // stays null.
            devJson = new JSONObject(cmdJson);
            devJson.put("mac", mBean.vc2_dev_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        blc = new BroadlinkControlUtil();
        mBlNetwork = SyreTroApplication.mBlNetwork;


        init();
        queryEquInfo();
        return view;
    }

    private void init() {
        curtain_seekBar = (SeekBar) view.findViewById(R.id.curtain_seekBar);
        ranging_layout = (LinearLayout) view.findViewById(R.id.ranging_layout);
        curtain_imageview = (ImageView)view.findViewById(R.id.curtaincontrol_imageview);
        // The range measurement row is hidden, so this curtain is driven only by the seek bar.
        ranging_layout.setVisibility(View.GONE);

        curtain_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                // The dialog is shown before the thread starts and is closed by controlstatus on
                // the UI thread once the device answers.
                SP2dialog = new CommonLoadingDialog(c, 20, false, "");
                SP2dialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress becomes a percent value, so step 7 sends 70.
                        controlstatus((int)(seekBar.getProgress() * 10),old);
                    }
                }).start();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Saved so a failed move can put the seek bar and the image back where they were.
                old = seekBar.getProgress();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            	curtain_imageview.setBackgroundResource(curtainId[progress]);
            }
        });
        curtainId = new int[] {R.drawable.curtain_0, R.drawable.curtain_10, R.drawable.curtain_20, R.drawable.curtain_30, R.drawable.curtain_40, R.drawable.curtain_50,
                R.drawable.curtain_60, R.drawable.curtain_70, R.drawable.curtain_80, R.drawable.curtain_90, R.drawable.curtain_100};
    }

    /**
     * Receives the message codes posted by SendVal and shows their outcome on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    if (SP2dialog != null && SP2dialog.isShowing()) {
                        SP2dialog.dismiss();
                    }
                }
                break;

                case 2:
                    break;

                // Shows a sync message and copies the vc2AddequCmd field into the bean.
                case 1:
                    Toast.makeText(c, "同步成功可在任意网络下使用。", 2).show();

                    mBean.vc2AddequCmd = vc2AddequCmd;
                    break;

                // Also reached by SendVal failures, which are posted as -5 with the exception
                // message as the text.
                default:
                    Toast.makeText(c, String.valueOf(msg.obj), 2).show();
                    break;
            }
        }
    };

    private int old = 0;

    /**
     * Runs on a worker thread: dnaControl returns its reply as a JSON string, and the reply's
     * integer "code" picks which UI result is posted back to the main thread.
     */
    private void controlstatus(final int commandvalue,final int oldVal) {
        JsonObject out = null;

        JsonObject devinfo = new JsonObject();
        JsonObject control = new JsonObject();
        String deviceinfojsonstring = blc.devicejsonstring(devJson);
        // The first argument is 0 here and 6 in querystatus; the position value is only passed for
        // the move.
        String dnacontrolstring = blc.creatDooYajsonstring(0,  commandvalue, devJson);
        String controlresult = mBlNetwork.dnaControl(deviceinfojsonstring, dnacontrolstring);
        JsonParser pars = new JsonParser();
        out = pars.parse(controlresult).getAsJsonObject();

		final int code = out.get(CODE).getAsInt();

        LogUtil.d("syreTro", "out== " + out);




        c.runOnUiThread(new Runnable() {
            public void run() {
                switch (code) {
                    case 0:
                        // On code 0 the image follows the new position: commandvalue 70 shows
                        // curtainId[7], matching the seek bar already at step 7.
                        curtain_imageview.setBackgroundResource(curtainId[commandvalue/10]);

                        break;

                    // Code -3 shows the offline message; this code and any other nonzero code put
                    // the seek bar and the image back to old.
                    case -3:

                        Toast.makeText(c, c.getString(R.string.dev_offline), 2).show();
                        curtain_seekBar.setProgress(old);
                        curtain_imageview.setBackgroundResource(curtainId[old]);
                        break;

                    default:

                        Toast.makeText(c, c.getString(R.string.unknown_error_info), 2).show();
                        curtain_seekBar.setProgress(old);
                        curtain_imageview.setBackgroundResource(curtainId[old]);
                        break;
                }
                // Closes the loading dialog whatever the code, so it does not stay up after a
                // failure.
                if (null != SP2dialog) {
                    SP2dialog.dismiss();
                }

            }
        });

    }

    /**
     * Runs on the worker thread started by queryEquInfo and reads the position from the reply path
     * response, duya_res_t, val.
     */
    private void querystatus() {
        JsonObject out = null;
        JsonObject devinfo = new JsonObject();
        JsonObject netinfo = new JsonObject();
        int code = 0;
        String deviceinfojsonstring = blc.devicejsonstring(devJson);
        String dnacontrolstring = blc.creatDooYajsonstring(6, 0, devJson);
        String refreshresult = mBlNetwork.dnaControl(deviceinfojsonstring, dnacontrolstring);
        JsonParser pars = new JsonParser();
        out = pars.parse(refreshresult).getAsJsonObject();
        code = out.get(CODE).getAsInt();

        LogUtil.d("", "cmd ===  " + cmdJson);
        LogUtil.d("", "refreshresult== " + refreshresult);
        if (code == 0) {
            // For a val of 40 the seek bar goes to step 4 and the image to curtain_40.
            status = out.get("response").getAsJsonObject().get("duya_res_t").getAsJsonObject().get("val").getAsInt();
            LogUtil.d("", "status ==== "+status);

            c.runOnUiThread(new Runnable() {
                public void run() {

                    //***************更新UI*****************
                    curtain_seekBar.setProgress((int)status/10);
                    curtain_imageview.setBackgroundResource(curtainId[status/10]);

                    if (null != SP2dialog) {
                        SP2dialog.dismiss();
                    }

                }
            });
        } else if (code == -7) {
            c.runOnUiThread(new Runnable() {
                public void run() {
                    if (null != SP2dialog) {
                        SP2dialog.dismiss();
                    }
                    CommonPointDialog point = new CommonPointDialog(c, "设备认证失败，请删除设备，重新添加。");
                    point.show();
                }
            });
        } else if (code == -3) {
            c.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(c, c.getString(R.string.dev_offline), 2).show();
                    if (null != SP2dialog) {
                        SP2dialog.dismiss();
                    }
                }
            });
        } else {
            c.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(c, "未获取到电器状态，请刷新重试。", Toast.LENGTH_LONG).show();
                    if (null != SP2dialog) {
                        SP2dialog.dismiss();
                    }
                }
            });

        }

    }

    /**
     * Sends an HTTP request for the latest usage, keyed by the device guid and a date stamp from
     * TransformTimeUtil; SendVal posts the outcome to the handler.
     */
    private void queryElec() {
        // 查询最新电量
        SendVal sendVal = new SendVal();
        sendVal.interfaceType = 66097;
        EncodeRequestParams params = new EncodeRequestParams();
        params.put("numUser2ctrl2devGuid", mBean.num_user2ctrl2dev_guid);
        params.put("dateStamp", TransformTimeUtil.GetDay_1());
        sendVal.setParams(params);
        HttpUtils.getInstance().sendVerificationCode(c, sendVal);
    }

    private void queryEquInfo() {
        // The dialog is created before the thread starts so that querystatus can close it from any
        // of its branches.
        SP2dialog = new CommonLoadingDialog(c, 20, false, "获取状态失败");
        SP2dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                querystatus();
            }
        }).start();
    }

    @Override
    public void refresh() {
        // Shows a new loading dialog and reads the position again.
        queryEquInfo();

    }

    /**
     * Turns the HTTP callbacks into handler messages: 2 on success with the reply object, 0 on
     * finish to close the dialog, and -5 on failure with the message text.
     */
    private class SendVal extends ShortConnectionResponseDAO {
        @Override
        public void onStart() {

        }

        public void onSuccess(Object object) {
            Message msg = handler.obtainMessage();
            msg.obj = object;
            msg.what = 2;
            handler.sendMessage(msg);
        }

        @Override
        public void onFinish() {
            Message msg = handler.obtainMessage();
            msg.what = 0;
            handler.sendMessage(msg);
        }

        @Override
        public void onFail(Exception e) {
            Message msg = handler.obtainMessage();
            msg.what = -5;
            msg.obj = e.getMessage();
            handler.sendMessage(msg);
        }
    }

    @Override
    public void dbRefresh() {

    }
}

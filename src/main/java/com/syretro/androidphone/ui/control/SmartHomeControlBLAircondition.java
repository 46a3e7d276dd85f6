/*
 * Drives an air-conditioner control screen: on creation it builds a device JSON from the bean's
 * stored command plus its MAC, wires five buttons and starts a background status read. A
 * successful status read stores the returned cookies in a field. Later button presses each spawn a
 * thread that builds a command from those cookies through BLAirconditionControlUtil and hands it
 * to controlstatus, which reports the outcome on the UI thread. Every SDK reply is parsed as JSON
 * whose "code" member decides the reaction, with 0 meaning success. The loading dialog field is
 * shared by all these paths, and server electricity queries report back through a Handler keyed by
 * the message's "what".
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseFragment;
import com.syretro.androidphone.base.SyreTroApplication;
import com.syretro.androidphone.util.TransformTimeUtil;
import com.syretro.androidphone.util.broadlinkcontrol.BLAirconditionControlUtil;
import com.syretro.androidphone.util.broadlinkcontrol.BroadlinkControlUtil;
import com.syretro.androidphone.widgets.dialog.CommonLoadingDialog;
import com.syretro.androidphone.widgets.dialog.CommonPointDialog;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.QueryEquElecOfDayAndMonthPortRes;
import com.syretro.net.network.HttpUtils;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor takes arguments, so the lint check for a fragment's no-argument constructor is
 * suppressed; the bean is kept in the arguments too, for a fragment the system re-creates.
 */
@SuppressLint("ValidFragment")
public class SmartHomeControlBLAircondition extends BaseFragment implements View.OnClickListener {

    /**
     * Loading dialog for the current operation; each button press and each status query replaces
     * it, so a dismissal acts on whichever instance the field holds at that moment.
     */
    private CommonLoadingDialog SP2dialog;
    private RelativeLayout socket_eleinfo;
    private TextView current_power ;
    /**
     * SDK handle copied from the application-wide instance in onCreateView; every device call
     * below goes through it.
     */
    private NetworkAPI mBlNetwork;


    /**
     * 网络接口中的应用ID
     */
    private String api_id = "api_id";
    /**
     * 网络接口中的编码json字符串所对应的key值
     */
    private String command = "command";
    /**
     * 网络接口中的code字符串
     */
    private String CODE = "code";
    /**
     * 网络接口中设备状态的key值
     */
    private String STATUS = "status";
    /**
     * 开关机状态
     */
    private int status = 0;
    /**
     * 每次控制时设备返回的code值。
     */
    private int blCode = 0;
    private Activity activity;

    private BroadlinkControlUtil broadlinkControl;
    /**
     * Device descriptor: the bean's command string parsed as JSON with "mac" added; it stays null
     * if that string fails to parse.
     */
    private JSONObject devJson;
    private String cmdJson = "";
    private ElectricBean mBean;
    private View view;
    private String vc2AddequCmd;

    private Button button1;
    private Button button2;
    private Button button3;
    private Button button4;
    private Button button5;
    private TextView today_electricity;//今日用电量
    private TextView month_electricity;//本月用电量
    /**
     * Cookies from the last successful status read, passed to the command builders for buttons 1
     * to 4; starts empty and is only replaced when dnaDevStatus returns code 0.
     */
    private String cookies="";

    public SmartHomeControlBLAircondition() {
    }

    /**
     * onCreateView reads the bean back from the arguments set here, so a fragment the system
     * re-creates has it too.
     */
    public SmartHomeControlBLAircondition(Activity activity, ElectricBean mBean) {
        this.activity = activity;
        this.mBean = mBean;
        Bundle args = new Bundle();
        args.putSerializable("equBean", mBean);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.smarthome_addblinfraredestudyactivity, container, false);
        // The activity is taken from getActivity here because a fragment re-created through the
        // no-argument constructor never had the constructor field set.
        activity = getActivity();
        mBean = (ElectricBean) getArguments().getSerializable("equBean");
        cmdJson = mBean.vc2AddequCmd;
        // If the stored command is not valid JSON the exception is only printed, and devJson stays
        // null for the device calls that follow.
        try {
            devJson = new JSONObject(cmdJson);
            devJson.put("mac", mBean.vc2_dev_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        broadlinkControl = new BroadlinkControlUtil();
        mBlNetwork = SyreTroApplication.mBlNetwork;
        // init must run before queryEquInfo because the status read's failure path changes
        // button1's background on the UI thread.
        init();
        queryEquInfo();
        return view;
    }

    private void init() {
        button1 = (Button) view.findViewById(R.id.button1);
        button2 = (Button) view.findViewById(R.id.button2);
        button3 = (Button) view.findViewById(R.id.button3);
        button4 = (Button) view.findViewById(R.id.button4);
        button5= (Button) view.findViewById(R.id.button5);

        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each SDK call returns its result synchronously, so every button runs its command on a
        // new thread instead of the UI thread.
        switch (v.getId()) {

            case R.id.button1:
                // The dialog is shown before the thread starts and is dismissed by controlstatus
                // on the UI thread once the SDK answers.
                SP2dialog=  new CommonLoadingDialog(activity, 20, false, "");
                SP2dialog.show();
                new Thread (new Runnable(){
                    public void run(){
                        BLAirconditionControlUtil control =new BLAirconditionControlUtil();
                        // cookies is read when the thread runs, so a status read that finished in
                        // the meantime is picked up.
                        String setpwr=control.setpwr(cookies, 1);
                        controlstatus(setpwr);
                    }
                }).start();
                break;
            case R.id.button2:
                SP2dialog=  new CommonLoadingDialog(activity, 20, false, "");
                SP2dialog.show();
                new Thread (new Runnable(){
                    public void run(){
                        BLAirconditionControlUtil control =new BLAirconditionControlUtil();
                        String setpwr=control.settemp(cookies, 32);
                        controlstatus(setpwr);
                    }
                }).start();
                break;
            case R.id.button3:
                SP2dialog=  new CommonLoadingDialog(activity, 20, false, "");
                SP2dialog.show();
                new Thread (new Runnable(){
                    public void run(){
                        BLAirconditionControlUtil control =new BLAirconditionControlUtil();
                        String setpwr=control.setmode(cookies, 4);
                        controlstatus(setpwr);
                    }
                }).start();

                break;
            case R.id.button4:
                SP2dialog=  new CommonLoadingDialog(activity, 20, false, "");
                SP2dialog.show();
                new Thread (new Runnable(){
                    public void run(){
                        BLAirconditionControlUtil control =new BLAirconditionControlUtil();
                        String setpwr=control.settemp(cookies, 60);
                        controlstatus(setpwr);
                    }
                }).start();

                break;
            case R.id.button5:
                SP2dialog=  new CommonLoadingDialog(activity, 20, false, "");
                SP2dialog.show();
                new Thread (new Runnable(){
                    public void run(){


                    }
                }).start();
                break;
            default:
                break;
        }
    }


    private void controlstatus(String commandvalue)
    {
        JsonObject out = new JsonObject();
        // The descriptor string and the prepared command are sent together, with an empty second
        // argument; the reply is JSON text parsed below.
        String deviceinfojsonstring = broadlinkControl.devicejsonstring(devJson);
        String controlresult = mBlNetwork.dnaDevControl(deviceinfojsonstring, "", commandvalue);
        out = new JsonParser().parse(controlresult).getAsJsonObject();
        final int code = out.get(CODE).getAsInt();
        LogUtil.d("syreTro","out== "+out);
        // controlstatus runs on a worker thread, so the toasts and the dismissal are posted to the
        // UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Trace: code 0 shows nothing, -3 shows the offline message, and any other nonzero
                // code such as -7 shows the generic control error; the dialog is dismissed in
                // every case.
                if (code != 0) {
                    if (code == -3) {
                        Toast.makeText(activity, activity.getString(R.string.dev_offline), 2).show();
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.control_error), 2).show();
                    }
                }
                if(SP2dialog!=null){
                    SP2dialog.dismiss();
                }
            }
        });
    }

    // Reads the device status; on success keeps the cookies used by later control commands.
    private void querystatus()
    {
        JsonObject out = new JsonObject();
        JsonObject out1 = new JsonObject();
        String deviceinfojsonstring = broadlinkControl.devicejsonstring(devJson);
        broadlinkControl.creatcontroljsonstring(0,0,devJson);
        // Status read with the descriptor and an empty second argument; it runs on the thread
        // started by queryEquInfo.
        String refreshresult = mBlNetwork.dnaDevStatus(deviceinfojsonstring,"");
        out = new JsonParser().parse(refreshresult).getAsJsonObject();
        final int code = out.get(CODE).getAsInt();
        LogUtil.d("", "cmd ===  " + cmdJson);
        LogUtil.d("", "refreshresult== " + refreshresult);
        // Outcome: 0 stores the cookies and leaves the UI alone; -7 opens a dialog asking the user
        // to delete and re-add the device; -3 shows the offline toast; any other code resets
        // button1 to the closed-switch image and asks the user to refresh.
        if (code == 0) {
             // Gson's toString on the array yields its JSON text, for example ["a","b"], which is
             // the form the command builders receive.
             cookies = out.get("cookies").getAsJsonArray().toString();

        } else if(code == -7){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(SP2dialog != null){
                        SP2dialog.dismiss();
                    }
                    CommonPointDialog point = new CommonPointDialog(activity, "设备认证失败，请删除设备，重新添加。");
                    point.show();
                }
            });
        }else if(code == -3){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, activity.getString(R.string.dev_offline), 2).show();
                    if(SP2dialog!=null){
                        SP2dialog.dismiss();
                    }
                }
            });
        } else {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    button1.setBackgroundResource(R.drawable.smartele_aircondition_switch_close);
                    Toast.makeText(activity, "未获取到电器状态，请刷新重试。", Toast.LENGTH_LONG).show();
                    if(SP2dialog!=null){
                        SP2dialog.dismiss();
                    }
                }
            });
        }

    }

    /**
     * Asks the server for the device's day and month electricity, keyed by the bean's guid and a
     * date stamp from TransformTimeUtil; the reply comes back through SendVal and the handler.
     */
    private void queryElec() {
        SendVal sendVal = new SendVal();
        sendVal.interfaceType = 66097;
        EncodeRequestParams params = new EncodeRequestParams();
        params.put("numUser2ctrl2devGuid", mBean.num_user2ctrl2dev_guid);
        params.put("dateStamp", TransformTimeUtil.GetDay_1());
        sendVal.setParams(params);
        HttpUtils.getInstance().sendVerificationCode(activity, sendVal);
    }

    /**
     * Turns HTTP callbacks into handler messages: success sends the result object as what 2,
     * failure sends the exception message as what -5, and finish sends what 0 to close the dialog.
     */
    private class SendVal extends ShortConnectionResponseDAO {

        @Override
        public void onStart() {
        }

        @Override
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

    private void queryEquInfo() {
        // Replaces the dialog field without showing it, so later dismissals target this instance,
        // then reads the status off the UI thread; refresh() re-enters here.
        SP2dialog=  new CommonLoadingDialog(activity, 20, false, "获取状态失败");
        new Thread (new Runnable(){
            public void run(){
                querystatus();
            }
        }).start();
    }

    private void queryPower(){
        try {
            // Only a descriptor whose type is 10038 is polled; if "type" is missing, the
            // JSONException is printed and execution continues to the query.
            if(devJson.getInt("type") != 10038){
                return ;
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        } 

        JsonObject out = new JsonObject();
        JsonObject out1 = new JsonObject();
        // On code 0 the reply's response.sp_activepower_res_t.activepower string is shown with
        // every "W" removed, for example "35.2W" becomes "35.2".
        String dnacontrolstring = broadlinkControl.creatcontroljsonstring(2, 0, devJson);
        String deviceinfojsonstring = broadlinkControl.devicejsonstring(devJson);
        String refreshresult = mBlNetwork.dnaControl(deviceinfojsonstring,dnacontrolstring);
        out = new JsonParser().parse(refreshresult).getAsJsonObject();
        final int code = out.get(CODE).getAsInt();
        LogUtil.d("syreTro",refreshresult);
        if (code == 0) {
            JsonObject response = out.get("response").getAsJsonObject();
            JsonObject sp_activepower_res_t = response.get("sp_activepower_res_t").getAsJsonObject();
            final String po = sp_activepower_res_t.get("activepower").getAsString();
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    current_power.setText(po.replace("W", ""));
                }
            });
        }
    }

    @Override
    public void refresh() {
        queryEquInfo();
    }

    @Override
    public void dbRefresh() {
    }

    /**
     * Built with the no-argument constructor, so handleMessage runs on the looper of the thread
     * that created the fragment. Case 0 closes the dialog only while it is showing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (SP2dialog != null && SP2dialog.isShowing())
                        SP2dialog.dismiss();
                    break;
                case 1:
                    Toast.makeText(activity, "同步成功可在任意网络下使用。", 2).show();
                    mBean.vc2AddequCmd = vc2AddequCmd;
                    break;
                case 2:
                    // Assumes the success object passed through SendVal is the day-and-month
                    // electricity response.
                    QueryEquElecOfDayAndMonthPortRes qe = (QueryEquElecOfDayAndMonthPortRes) msg.obj;
                    today_electricity.setText(qe.num_day_count);
                    month_electricity.setText(qe.num_month_count);
                    break;
                default:
                    // Any other "what", such as -5 from onFail, lands here; String.valueOf shows
                    // "null" for a missing message instead of throwing.
                    Toast.makeText(activity, String.valueOf(msg.obj), 2).show();
                    break;
            }
        };
    };
}

/*
 * Shows and switches a plug-type device: on view creation it reads the device bean from the
 * fragment arguments, builds a device JSON from the bean's command string plus its device code as
 * "mac", and queries the device state on background threads through the shared NetworkAPI. UI
 * changes are posted back with runOnUiThread. Tapping the switch sends the opposite of the last
 * known status. For three type values it also reads active power over the same API and daily and
 * monthly electricity over HTTP, which reaches the views through the handler.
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
 * The fragment takes its activity and device bean through a constructor, which the fragment
 * constructor lint check flags; the bean is kept in the arguments too, for a fragment the system
 * re-creates.
 */
@SuppressLint({"ValidFragment"})
public class SmartHomeControlBLSocket extends BaseFragment implements
        View.OnClickListener {
    private Activity activity;
    private View view;
    private String api_id = "api_id";
    private String command = "command";
    // Key read from every dnaControl result; 0 means success, and -3 and -7 get their own
    // messages.
    private String CODE = "code";
    private String STATUS = "status";
    // Last known on/off state, 1 for on and 0 for off; querystatus and the control callback write
    // it, and onClick reads it to choose the next command.
    private int status = 0;
    // Loading dialog shared by the query and control paths; each UI callback that finishes a
    // request dismisses it if it is set.
    private CommonLoadingDialog SP2dialog;
    private int blCode = 0;
    private BroadlinkControlUtil blc;
    // Device description parsed from the bean's command string, with mac added; every network call
    // and every type check reads it.
    private JSONObject devJson;
    private NetworkAPI mBlNetwork;
    private Button switchButton;
    private RelativeLayout socket_eleinfo;
    private TextView today_electricity, month_electricity, current_power;
    private ElectricBean mBean;

    // No-argument constructor for re-creation by the system; onCreateView then relies on the
    // equBean argument being present.
    public SmartHomeControlBLSocket() {
    }

    // Keeps the bean both in a field and as the serializable equBean argument, which onCreateView
    // reads back instead of the field.
    public SmartHomeControlBLSocket(Activity activity, ElectricBean mBean) {
        this.activity = activity;
        this.mBean = mBean;
        Bundle args = new Bundle();
        args.putSerializable("equBean", mBean);
        setArguments(args);
    }

    // Raw device JSON text from the bean, kept for logging in querystatus.
    private String cmdJson = "";
    private String vc2AddequCmd;

    // Restores activity and bean from the system rather than the constructor fields, builds
    // devJson, then runs init before queryEquInfo, because the queries write to the views that
    // init looks up.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.smarthome_gdtoutlet_equcontrol_frgment, container, false);
        activity = getActivity();
        mBean = (ElectricBean) getArguments().getSerializable("equBean");
        cmdJson = mBean.vc2AddequCmd;
        // A parse failure is only logged; every later use of devJson assumes this step succeeded.
        try {
            devJson = new JSONObject(cmdJson);
            devJson.put("mac", mBean.vc2_dev_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        blc = new BroadlinkControlUtil();
        // Uses the application-wide NetworkAPI instance rather than creating one.
        mBlNetwork = SyreTroApplication.mBlNetwork;

        init();
        queryEquInfo();// 查询设备状态
        return view;
    }

    // Looks up the views and shows the electricity panel only for type 10038, 10102 or 10103; the
    // same three values gate queryPower and queryElec. A missing type key leaves the panel as the
    // layout sets it.
    private void init() {
        today_electricity = (TextView) view.findViewById(R.id.today_electricity);
        month_electricity = (TextView) view.findViewById(R.id.month_electricity);
        current_power = (TextView) view.findViewById(R.id.current_power);
        switchButton = (Button) view.findViewById(R.id.socket_open_button);
        socket_eleinfo = (RelativeLayout) view.findViewById(R.id.socket_eleinfo);

        switchButton.setOnClickListener(this);
        try {
            if (devJson.getInt("type") == 10038 || devJson.getInt("type") == 10102 || devJson.getInt("type") == 10103) {
                socket_eleinfo.setVisibility(View.VISIBLE);
            } else {
                socket_eleinfo.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Shows the loading dialog on the UI thread, then runs the blocking control call on a new
    // thread. The command is 1 when status is 0 and 0 otherwise, so any status other than 0 is
    // treated as on.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.socket_open_button:
                SP2dialog = new CommonLoadingDialog(activity,
                        20, false, "");
                SP2dialog.show();
                new Thread(new Runnable() {
                    public void run() {
                        if (status == 0) {
                            controlstatus(1);
                        } else {
                            controlstatus(0);
                        }
                    }
                }).start();
                break;

            default:
                break;
        }

    }

    // Runs off the UI thread: builds the device and control strings with action 1 and the given
    // value, calls dnaControl synchronously and reads the code, then switches to the UI thread. On
    // code 0 it stores the new status and swaps the button drawable, clearing the power text when
    // switching off. -3 shows the offline message and any other code the control error. Every one
    // of these branches then dismisses the dialog.
    private void controlstatus(final int commandvalue) {
        JsonObject out = new JsonObject();
        String deviceinfojsonstring = blc.devicejsonstring(devJson);
        String dnacontrolstring = blc.creatcontroljsonstring(1, commandvalue,
                devJson);
        String controlresult = mBlNetwork.dnaControl(deviceinfojsonstring,
                dnacontrolstring);
        out = new JsonParser().parse(controlresult).getAsJsonObject();
        final int code = out.get(CODE).getAsInt();
        LogUtil.d("syreTro", "out== " + out);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (code == 0) {
                    if (commandvalue == 0) {
                        switchButton.setBackgroundResource(R.drawable.socket_close_button);
                        status = 0;
                        current_power.setText("--");
                    } else {
                        status = 1;
                        switchButton.setBackgroundResource(R.drawable.socket_open_button);
                    }
                } else {
                    if (code == -3) {
                        Toast.makeText(activity,
                                activity.getString(R.string.dev_offline),
                                2).show();
                    } else {
                        Toast.makeText(activity,
                                activity.getString(R.string.control_error),
                                2).show();
                    }

                }
                if (SP2dialog != null) {
                    SP2dialog.dismiss();
                }
            }
        });
    }

    // Same request pattern as controlstatus but with action 0, to read the state. On code 0 it
    // picks the refresh object by type: 10001 and 10024 have their own keys, and every other type
    // uses sp_refresh_res_t. The status is stored before the UI update, so a tap after this sends
    // the opposite command.
    private void querystatus() {
        JsonObject out = new JsonObject();
        JsonObject tempout = new JsonObject();
        String deviceinfojsonstring = blc.devicejsonstring(devJson);
        String dnacontrolstring = blc
                .creatcontroljsonstring(0, 0, devJson);
        String refreshresult = mBlNetwork.dnaControl(
                deviceinfojsonstring, dnacontrolstring);
        out = new JsonParser().parse(refreshresult).getAsJsonObject();
        final int code = out.get(CODE).getAsInt();
        LogUtil.d("", "cmd ===  " + cmdJson);
        LogUtil.d("", "refreshresult== " + refreshresult);
        if (code == 0) {
            try {
                if (devJson.getInt("type") == 10001) {
                    tempout = out.get("response").getAsJsonObject().get("sp2_refresh_res_t").getAsJsonObject();
                } else if (devJson.getInt("type") == 10024) {
                    tempout = out.get("response").getAsJsonObject().get("spmini_refresh_res_t").getAsJsonObject();
                } else if (devJson.getInt("type") == 10038
                        || devJson.getInt("type") == 10016) {
                    tempout = out.get("response").getAsJsonObject().get("sp_refresh_res_t").getAsJsonObject();
                } else if (devJson.getInt("type") == 10009
                        || devJson.getInt("type") == 10010 || devJson.getInt("type") == 10102 || devJson.getInt("type") == 10103) {
                    tempout = out.get("response").getAsJsonObject().get("sp_refresh_res_t").getAsJsonObject();
                } else {
                    tempout = out.get("response").getAsJsonObject().get("sp_refresh_res_t").getAsJsonObject();
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            status = tempout.get("status").getAsInt();
            LogUtil.d("", "status ==== " + status);
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // Only 1 and 0 change the button; any other value leaves the drawable as it
                    // was, though status still holds that value.
                    if (1 == status) {
                        switchButton.setBackgroundResource(R.drawable.socket_open_button);
                    } else {
                        if (status == 0) {
                            switchButton.setBackgroundResource(R.drawable.socket_close_button);
                        }
                    }
                    if (SP2dialog != null) {
                        SP2dialog.dismiss();
                    }
                }
            });
        } else {

            // -7 shows a CommonPointDialog with a fixed message instead of a toast, after
            // dismissing the loading dialog.
            if (code == -7) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (SP2dialog != null) {
                            SP2dialog.dismiss();
                        }
                        CommonPointDialog point = new CommonPointDialog(
                                activity,
                                "设备认证失败，请删除设备，重新添加。");
                        point.show();
                    }
                });
            } else {
                if (code == -3) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(activity,
                                    activity.getString(R.string.dev_offline),
                                    2).show();
                            if (SP2dialog != null) {
                                SP2dialog.dismiss();
                            }
                        }
                    });

                } else {
                    // Any other failure code resets the button to the off drawable and shows a
                    // long toast; status itself is left unchanged.
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            switchButton
                                    .setBackgroundResource(R.drawable.socket_close_button);
                            Toast.makeText(activity, "未获取到电器状态，请刷新重试。",
                                    Toast.LENGTH_LONG).show();
                            if (SP2dialog != null) {
                                SP2dialog.dismiss();
                            }
                        }
                    });
                }

            }

        }
    }

    // Bound to the looper of the thread that constructs the fragment, so its messages are handled
    // on that thread. What 2 carries the electricity response from SendVal.onSuccess; the 0 and -5
    // messages sent by onFinish and onFail fall to the default branch.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(activity, "同步成功可在任意网络下使用。", 2).show();
                    mBean.vc2AddequCmd = vc2AddequCmd;
                    break;

                case 2:
                    // Casts the object passed through onSuccess; the day and month counts are set
                    // as text unchanged.
                    QueryEquElecOfDayAndMonthPortRes qe = (QueryEquElecOfDayAndMonthPortRes) msg.obj;
                    today_electricity.setText(qe.num_day_count);
                    month_electricity.setText(qe.num_month_count);
                    break;

                default:
                    break;
            }

        }
    };

    // Sends interface type 66097 with the bean's guid and the date string from
    // TransformTimeUtil.GetDay_1. The reply comes back through SendVal's callbacks to the handler.
    // It is called on the caller's thread, not on a worker thread.
    private void queryElec() {
        SendVal sendVal = new SendVal();
        sendVal.interfaceType = 66097;
        EncodeRequestParams params = new EncodeRequestParams();
        params.put("numUser2ctrl2devGuid", mBean.num_user2ctrl2dev_guid);
        params.put("dateStamp", TransformTimeUtil.GetDay_1());
        sendVal.setParams(params);
        HttpUtils.getInstance().sendVerificationCode(activity, sendVal);
    }

    // Shows a fresh loading dialog, then starts querystatus on its own thread. For the three
    // metering types it also starts queryPower on a second thread and calls queryElec directly.
    // The two threads run in no fixed order, and only querystatus dismisses the dialog.
    private void queryEquInfo() {
        SP2dialog = new CommonLoadingDialog(activity, 20, false, "获取状态失败");
        SP2dialog.show();
        new Thread(new Runnable() {
            public void run() {
                querystatus();
            }
        }).start();

        try {
            if (devJson.getInt("type") == 10038 || devJson.getInt("type") == 10102 || devJson.getInt("type") == 10103) {
                new Thread(new Runnable() {
                    public void run() {
                        queryPower();
                    }
                }).start();

                queryElec();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // Action 2 asks for active power. It re-checks the type, so a direct call for another type
    // does nothing. On code 0 every "W" is removed from the activepower string, so "12.5W" shows
    // as "12.5". Non-zero codes leave the text untouched and show no message.
    private void queryPower() {
        try {
            if (devJson.getInt("type") == 10038 || devJson.getInt("type") == 10102 || devJson.getInt("type") == 10103) {
                JsonObject out;
                out = new JsonObject();
                String dnacontrolstring = blc.creatcontroljsonstring(2, 0, devJson);
                String deviceinfojsonstring = blc.devicejsonstring(devJson);
                String refreshresult = mBlNetwork.dnaControl(deviceinfojsonstring, dnacontrolstring);
                out = new JsonParser().parse(refreshresult).getAsJsonObject();
                final int code = out.get(CODE).getAsInt();
                LogUtil.d("syreTro", refreshresult);
                if (code == 0) {
                    final String po = out.get("response").getAsJsonObject().get("sp_activepower_res_t").getAsJsonObject().get("activepower").getAsString();
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            current_power.setText(po.replace("W", ""));
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Re-runs the whole query sequence, including a new loading dialog.
    @Override
    public void refresh() {
        queryEquInfo();
    }

    @Override
    public void dbRefresh() {
    }

    // Turns the HTTP callbacks into handler messages so results are handled on the handler's
    // thread. Success is sent as what 2 with the response object, finish as 0, and failure as -5
    // with the exception message.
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
}

/*
 * Shows and changes the set temperature of an air conditioner in dehumidify mode, using a vertical
 * seek bar and plus and minus buttons. setData must run first, because onCreateView reads the
 * status and the device back from the arguments and fills the views from that status. While the
 * device is on ("01"), each change builds an EncodeRequestParams command and hands it to a
 * CommonLoadingSendDialog together with mHandler. The reply message closes the dialog and then
 * either passes the new status to the parent handler as message 9, or restores the shown
 * temperature from the last known status. While the device is off, the controls keep showing the
 * current temperature.
 */
package com.syretro.androidphone.ui.control;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseAirFragment;
import com.syretro.androidphone.widgets.VerticalSeekBar;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.ConditionsSleepTypeStatus;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;

public class SmartHomeMideaDehumidificationFregment extends BaseAirFragment
        implements View.OnClickListener {

    private Context context;
    private View mView;
    private VerticalSeekBar seekbar;
    private TextView settemp;
    private Button add, lower;
    private ElectricBean airBean;
    private ConditionsSleepTypeStatus airStatus;
    private ImageView exwet;
    private CommonLoadingSendDialog sendLoading;
    private Handler panelHandler;

    /**
     * Receives the result of each send dialog. Every message first closes the dialog if it is
     * still showing, and the what code then picks the action.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (sendLoading != null && sendLoading.isShowing()) {
                sendLoading.dismiss();
            }
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    // A success carries the new status. It replaces the field so that later
                    // commands start from it, and it is forwarded to the parent panel, which
                    // redraws from it.
                    airStatus = (ConditionsSleepTypeStatus) msg.obj;
                    Message mes = new Message();
                    mes.what = 9;
                    mes.obj = airStatus;
                    panelHandler.sendMessage(mes);
                    break;
                // On a network error the display goes back to the last confirmed temperature,
                // which undoes the change the button or seek bar already showed.
                case -2:
                    settemp.setText(airStatus.set_temp);
                    // Progress is the temperature minus 17, so a set_temp of "24" puts the bar at
                    // 7. Integer.valueOf throws NumberFormatException if set_temp is not a whole
                    // number.
                    seekbar.setProgress(Integer.valueOf(airStatus.set_temp) - 17);
                    Toast.makeText(context,
                            "网络异常，请查看网络是否正常！", 0).show();
                    break;
                // Any other code is a failure whose msg.obj holds the text to show, and the
                // display is reverted the same way.
                default:
                    settemp.setText(airStatus.set_temp);
                    seekbar.setProgress(Integer.valueOf(airStatus.set_temp) - 17);
                    Toast.makeText(context, String.valueOf(msg.obj), 0)
                            .show();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.smarthome_smartelectric_airauto_fregment,
                null);
        context = getActivity();
        // getArguments() is only filled by setData, so without that call this line throws
        // NullPointerException.
        airStatus = (ConditionsSleepTypeStatus) getArguments().getSerializable("airstatus");
        airBean = (ElectricBean) getArguments().getSerializable("equBean");
        findView();
        return mView;
    }

    private void findView() {
        seekbar = (VerticalSeekBar) mView.findViewById(R.id.verticalSeekBar);
        settemp = (TextView) mView
                .findViewById(R.id.aircondition_settemp);
        add = (Button) mView
                .findViewById(R.id.aircondition_settemp_add);
        lower = (Button) mView
                .findViewById(R.id.aircondition_settemp_lower);
        exwet = (ImageView) mView.findViewById(R.id.aircondition_switch_selectswitch_imag);
        settemp.setText(airStatus.set_temp);
        seekbar.setProgress(Integer.valueOf(airStatus.set_temp) - 17);
        exwet.setImageResource(R.drawable.aircondition_switch_selectswitch_exwet);
        add.setOnClickListener(this);
        lower.setOnClickListener(this);
        seekbar.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() {

            // The command is sent only when the finger lifts, so a drag sends one command and not
            // one per step. The temperature is recomputed from the bar, so progress 8 sends "25".
            public void onStopTrackingTouch(VerticalSeekBar seekBar) {
                if ("01".equals(airStatus.openFlag)) {
                    String cSetTemp = String.valueOf(seekBar.getProgress() + 17);
                    EncodeRequestParams params = new EncodeRequestParams();
                    params.put("numUser2ctrl2devGuid",
                            airBean.num_user2ctrl2dev_guid);
                    params.put("vc2RealEqutypeCode",
                            airBean.vc2_equtype_code);
                    params.put("vc2AgreeVersion", airBean.vc2_agree_version);
                    params.put("vc2Nodeid", airBean.vc2_nodeid);
                    params.put("openFlag", airStatus.openFlag);
                    params.put("setTemp", cSetTemp);
                    params.put("wind", airStatus.wind);
                    params.put("numAirsleepGuid", airStatus.vc2_sleeptype);
                    params.put("mode", airStatus.mode);
                    int[] flags = {1};
                    // A new dialog is made for each command and kept in sendLoading, so that
                    // mHandler can close it when the reply arrives.
                    sendLoading = new CommonLoadingSendDialog(context,
                            mHandler, params, 65817, flags);
                    if (!sendLoading.isShowing()) {
                        sendLoading.show();
                    }

                }
            }

            public void onStartTrackingTouch(VerticalSeekBar seekBar) {

            }

            // This runs for the user's drags and also for the setProgress calls made elsewhere in
            // this class.
            public void onProgressChanged(VerticalSeekBar seekBar, int progress,
                                          boolean fromUser) {
                // When switched off, the seek bar snaps back to the current temperature
                if (!"01".equals(airStatus.openFlag)) {
                    int this_progress = Integer.valueOf(airStatus.set_temp) - 17;
                    seekbar.setProgress(this_progress);
                    settemp.setText(airStatus.set_temp);
                } else {
                    // While the device is on, the label follows the bar live, so progress 5 shows
                    // 22. Nothing is sent until onStopTrackingTouch.
                    settemp.setText(progress + 17 + "");
                }

            }
        });
    }

    /**
     * The current temperature is read from the label, not from airStatus, so repeated taps step
     * from the value last shown even before the device confirms it. Nothing happens while the
     * device is off.
     */
    public void onClick(View v) {
        boolean isCanControl = true;
        if ("01".equals(airStatus.openFlag)) {
            switch (v.getId()) {
                case R.id.aircondition_settemp_add:
                    int addt = Integer.valueOf(settemp.getText().toString());
                    // The upper limit is 30. From 29 a tap moves to 30; at 30 isCanControl becomes
                    // false and nothing is sent.
                    if (addt < 30) {
                        isCanControl = true;
                        // addt - 16 is the progress for the new temperature addt + 1. From 24 the
                        // bar goes to 8 and the label to 25.
                        seekbar.setProgress(addt - 16);
                        settemp.setText(addt + 1 + "");
                    } else {
                        isCanControl = false;
                    }
                    break;
                case R.id.aircondition_settemp_lower:
                    int lowertemp = Integer
                            .valueOf(settemp.getText().toString());
                    // The lower limit is 17, the temperature at progress 0. From 18 the bar goes
                    // to 0 and the label to 17.
                    if (lowertemp > 17) {
                        seekbar.setProgress(lowertemp - 18);
                        settemp.setText(lowertemp - 1 + "");
                        isCanControl = true;
                    } else {
                        isCanControl = false;
                    }
                    break;

            }
            // isCanControl starts true, so a click from any other view id also sends the value
            // currently in the label.
            if (isCanControl) {

                EncodeRequestParams params = new EncodeRequestParams();
                params.put("numUser2ctrl2devGuid",
                        airBean.num_user2ctrl2dev_guid);
                params.put("vc2RealEqutypeCode",
                        airBean.vc2_equtype_code);
                params.put("vc2AgreeVersion", airBean.vc2_agree_version);
                params.put("vc2Nodeid", airBean.vc2_nodeid);
                params.put("openFlag", airBean.vc2_dev_flag);
                params.put("setTemp", settemp.getText().toString());
                params.put("wind", airStatus.wind);
                params.put("numAirsleepGuid", airStatus.vc2_sleeptype);
                params.put("mode", airStatus.mode);
                int[] flags = {1};
                sendLoading = new CommonLoadingSendDialog(context,
                        mHandler, params, 65817, flags);
                if (!sendLoading.isShowing()) {
                    sendLoading.show();
                }

            }

        }
    }

    /**
     * Keeps the shared status, the device and the parent handler, the first two in the arguments
     * too. Call this before the view is created.
     */
    @Override
    public void setData(ConditionsSleepTypeStatus airStatus, ElectricBean airBean,
                        Handler panelHandler) {
        // onCreateView reads airStatus and airBean back from these arguments. panelHandler is kept
        // only in the field, not in the arguments.
        this.airStatus = airStatus;
        this.airBean = airBean;
        this.panelHandler = panelHandler;
        Bundle args = new Bundle();
        args.putSerializable("airstatus", airStatus);
        args.putSerializable("equBean", airBean);
        setArguments(args);
    }
}

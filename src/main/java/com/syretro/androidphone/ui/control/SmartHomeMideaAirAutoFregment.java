/*
 * Auto-mode air conditioner panel that lets the user set a target temperature with a vertical seek
 * bar or plus/minus buttons and sends it as a control command. The host calls setData first, which
 * stores the status, device and panel handler and saves the first two in the arguments.
 * onCreateView reads them back, and findView binds the controls to the stored temperature. Each
 * user change builds the same request and shows a CommonLoadingSendDialog that reports back
 * through mHandler, which either notifies the panel handler or restores the previous temperature.
 */
package com.syretro.androidphone.ui.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseAirFragment;
import com.syretro.androidphone.widgets.VerticalSeekBar;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.ConditionsSleepTypeStatus;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;

/**
 * 自动模式面板
 */
@SuppressLint("ValidFragment")
public class SmartHomeMideaAirAutoFregment extends BaseAirFragment implements View.OnClickListener {

  private View mView;
  /**
   * Last known device status; its set_temp is what the display reverts to on failure, and openFlag
   * "01" gates every edit and send.
   */
  private ConditionsSleepTypeStatus airStatus;
  private ElectricBean airBean;
  private VerticalSeekBar seekbar;
  private TextView settemp;
  private Button add, lower;
  /**
   * Replaced on each send; mHandler dismisses whichever instance is current.
   */
  private CommonLoadingSendDialog sendLoading;
  private Context context;
  /**
   * Receives what 9 with the new status after a successful reply; it is kept only in this field,
   * not in the arguments.
   */
  private Handler panelHandler;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    mView = inflater.inflate(R.layout.smarthome_smartelectric_airauto_fregment,
        null);
    context = getActivity();
    airStatus = (ConditionsSleepTypeStatus) getArguments().getSerializable("airstatus");
    airBean = (ElectricBean) getArguments().getSerializable("equBean");
    findView();
    return mView;
  }

  private void findView() {
    seekbar = (VerticalSeekBar) mView.findViewById(R.id.verticalSeekBar);
    settemp = (TextView) mView.findViewById(R.id.aircondition_settemp);
    add = (Button) mView.findViewById(R.id.aircondition_settemp_add);
    lower = (Button) mView.findViewById(R.id.aircondition_settemp_lower);
    // airStatus is read here, so setData must run before the view is created; onCreateView
    // reads it back from the arguments setData keeps it in.
    settemp.setText(airStatus.set_temp);
    // Progress is temperature minus 17, so set_temp "24" gives progress 7; a non-numeric set_temp
    // throws NumberFormatException here.
    seekbar.setProgress(Integer.valueOf(airStatus.set_temp) - 17);
    add.setOnClickListener(this);
    lower.setOnClickListener(this);
    seekbar
        .setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() {

          @Override
          public void onStopTrackingTouch(VerticalSeekBar seekBar) {
            // Sends only when the unit is on; when it is off, onProgressChanged has already
            // snapped the bar back.
            if ("01".equals(airStatus.openFlag)) {
              // Converts progress back to degrees, so progress 7 sends "24".
              String cSetTemp = String.valueOf(seekBar.getProgress() + 17);
              EncodeRequestParams params = new EncodeRequestParams();
              params.put("numUser2ctrl2devGuid",
                  airBean.num_user2ctrl2dev_guid);
              params.put("vc2RealEqutypeCode", airBean.vc2_equtype_code);
              params.put("vc2AgreeVersion", airBean.vc2_agree_version);
              params.put("vc2Nodeid", airBean.vc2_nodeid);
              params.put("openFlag", airStatus.openFlag);
              params.put("setTemp", cSetTemp);
              params.put("wind", airStatus.wind);
              params.put("numAirsleepGuid", airStatus.vc2_sleeptype);
              params.put("mode", airStatus.mode);
              int[] sendFlag = { 1 };
              sendLoading = new CommonLoadingSendDialog(context, mHandler,
                  params, 65817, sendFlag);
              if (!sendLoading.isShowing()) {
                sendLoading.show();
              }
            }
          }

          @Override
          public void onStartTrackingTouch(VerticalSeekBar seekBar) {

          }

          @Override
          public void onProgressChanged(VerticalSeekBar seekBar, int progress,
              boolean fromUser) {
            // While the unit is off, any movement is undone by restoring the stored temperature.
            if (!("01".equals(airStatus.openFlag))) {
              int p = Integer.valueOf(airStatus.set_temp) - 17;
              seekbar.setProgress(p);
              settemp.setText(airStatus.set_temp);
            } else {
              settemp.setText(new StringBuilder(String.valueOf(progress + 17))
                  .toString());
            }
          }
        });
  }

  @Override
  public void onClick(View v) {
    if ("01".equals(airStatus.openFlag)) {
      switch (v.getId()) {
        case R.id.aircondition_settemp_add: {
          // Reads the value from the label rather than airStatus, so repeated taps build on each
          // other before a reply arrives.
          int addt = Integer.valueOf(settemp.getText().toString());
          if (addt < 30) {
            // Progress for the new temperature addt+1 is addt+1-17; from 24 this sets progress 8
            // and label 25, and nothing changes at 30.
            seekbar.setProgress(addt - 16);
            settemp.setText(new StringBuilder(String.valueOf(addt + 1))
                .toString());
          }
        }
          break;
        case R.id.aircondition_settemp_lower: {
          int lowertemp = Integer.valueOf(settemp.getText().toString());
          if (lowertemp > 17) {
            // Progress for lowertemp-1 is lowertemp-18; from 24 this sets progress 6 and label 23,
            // and nothing changes at 17.
            seekbar.setProgress(lowertemp - 18);
            settemp.setText(new StringBuilder(String.valueOf(lowertemp - 1))
                .toString());
          }
        }
          break;
      }
      // The request is built after the switch and carries the label's value, so a tap at 30 or 17
      // sends the unchanged temperature again.
      EncodeRequestParams params = new EncodeRequestParams();
      params.put("numUser2ctrl2devGuid", airBean.num_user2ctrl2dev_guid);
      params.put("vc2RealEqutypeCode", airBean.vc2_equtype_code);
      params.put("vc2AgreeVersion", airBean.vc2_agree_version);
      params.put("vc2Nodeid", airBean.vc2_nodeid);
      params.put("openFlag", airStatus.openFlag);
      params.put("setTemp", settemp.getText().toString());
      params.put("wind", airStatus.wind);
      params.put("numAirsleepGuid", airStatus.vc2_sleeptype);
      params.put("mode", airStatus.mode);
      int[] sendFlag = { 1 };
      sendLoading = new CommonLoadingSendDialog(context, mHandler, params,
          65817, sendFlag);
      if (!sendLoading.isShowing()) {
        sendLoading.show();
      }

    }
  }

  /**
   * 设置数据
   */
  @Override
  public void setData(ConditionsSleepTypeStatus airStatus, ElectricBean airBean,
      Handler panelHandler) {
    // Fields are set directly for immediate use, and the two serializable values are also stored
    // in the arguments that onCreateView reads.
    this.airStatus = airStatus;
    this.airBean = airBean;
    this.panelHandler = panelHandler;
    Bundle args = new Bundle();
    args.putSerializable("airstatus", airStatus);
    args.putSerializable("equBean", airBean);
    setArguments(args);
  }

  /**
   * 设置指令后处理返回信息
   */

  Handler mHandler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // The dialog is dismissed before any result is handled, including what 0, which does nothing
      // else.
      if (sendLoading != null && sendLoading.isShowing()) {
        sendLoading.dismiss();
      }
      switch (msg.what) {
        case 0:
          break;
        case 1: {
          // On success the reply object becomes the new status, so later reverts use the confirmed
          // temperature.
          airStatus = (ConditionsSleepTypeStatus) msg.obj;
          Message mes = new Message();
          mes.what = 9;
          mes.obj = airStatus;
          panelHandler.sendMessage(mes);
        }
          break;
        case -2:
          // For what -2 the label and bar return to the last confirmed temperature, and a network
          // error toast is shown.
          settemp.setText(airStatus.set_temp);
          seekbar.setProgress(Integer.valueOf(airStatus.set_temp) - 17);
          Toast.makeText(context, "网络异常，请查看网络是否正常！", Toast.LENGTH_SHORT)
              .show();
        break;
        default:
          // Any other code also reverts the controls and shows msg.obj as the toast text.
          settemp.setText(airStatus.set_temp);
          seekbar.setProgress(Integer.valueOf(airStatus.set_temp) - 17);
          Toast.makeText(context, String.valueOf(msg.obj), Toast.LENGTH_SHORT)
              .show();
          break;
      }
    }
  };
}

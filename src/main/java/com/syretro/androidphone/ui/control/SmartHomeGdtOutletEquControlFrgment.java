/*
 * Controls a switchable outlet and shows its day and month energy counts and its current power.
 * When its view is created it sends a query through CommonLoadingSendDialog, and the switch button
 * sends an on or off command the same way. Results come back to mHandler, which updates the button
 * and readings by message code. equBean.vc2_dev_flag holds the last confirmed on/off state and
 * decides which command the next tap sends.
 */
package com.syretro.androidphone.ui.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseFragment;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.ControlGTDAdapter;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.GdtSocketBean;
import com.syretro.net.model.UserInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two-argument constructor is why lint is silenced. It keeps equBean in the arguments, and
 * onCreateView reads it and the context back, so a fragment the system recreates through the
 * no-argument constructor has them too.
 */
@SuppressLint("ValidFragment")
public class SmartHomeGdtOutletEquControlFrgment extends BaseFragment {
  private View view;
  private ElectricBean equBean;
  private Button switchButton;
  private TextView today_electricity;
  private TextView month_electricity;
  private TextView current_power;
  /**
   * Only one request is in flight at a time; a new one is sent only while no dialog is showing.
   */
  private CommonLoadingSendDialog mDialog;
  private GdtSocketBean mSocketBean;
  private Context context;

  public SmartHomeGdtOutletEquControlFrgment() {}

  public SmartHomeGdtOutletEquControlFrgment(Context context, ElectricBean equ) {
    this.equBean = equ;
    this.context = context;
    Bundle args = new Bundle();
    args.putSerializable("equBean", equ);
    setArguments(args);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view =
        inflater.inflate(R.layout.smarthome_gdtoutlet_equcontrol_frgment, container, false);
    context = getActivity();
    equBean = (ElectricBean) getArguments().getSerializable("equBean");
    findView();
    // The query runs on every view creation, so returning to the control tab reloads the readings.
    getEleInfo();
    return view;
  }

  private void findView() {
    today_electricity = (TextView) view.findViewById(R.id.today_electricity);
    month_electricity = (TextView) view.findViewById(R.id.month_electricity);
    current_power = (TextView) view.findViewById(R.id.current_power);
    switchButton = (Button) view.findViewById(R.id.socket_open_button);
    switchButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        String mOpenFlag;
        // The command asks for the opposite of the stored state. For example, a stored "00" sends
        // "01", and any other value, such as "01", sends "00".
        if (equBean.vc2_dev_flag.equals("00")) { // 00
                                                 // 关
          mOpenFlag = "01";
        } else { // //01 开
          mOpenFlag = "00";
        }
        equControl(mOpenFlag);
      }
    });
  }

  /**
   * Builds the query from the device's identifiers; the flag array {1} is the query request kind.
   */
  private void getEleInfo() {
    EncodeRequestParams params = new EncodeRequestParams();
    Log.e("", UserInfoBean.getInstance().getVc2_area_path());
    params.put("numUser2ctrl2devGuid", equBean.num_user2ctrl2dev_guid);
    params.put("vc2RealEqutypeCode", equBean.vc2_real_equtype_code);
    params.put("vc2AgreeVersion", equBean.vc2_agree_version);
    params.put("vc2Nodeid", equBean.vc2_nodeid);
    params.put("vc2BrandCode", equBean.vc2_real_equbrand);
    // 1 queryElectric,2 controlElectric
    int[] f = {1};
    // A request made while a dialog is still showing is dropped, not queued.
    if (mDialog == null || !mDialog.isShowing()) {
      mDialog = new CommonLoadingSendDialog(context, mHandler, params,
        66049, f);
      mDialog.show();
    }

  }

  /**
   * The device and user fields are packed into one JSON string sent under "devs", with flag {2}
   * for control.
   */
  private void equControl(String mOpenFlag) {
    EncodeRequestParams params = new EncodeRequestParams();
    params.put("numUser2ctrl2devGuid", equBean.num_user2ctrl2dev_guid);
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("vc2_ctrl_code", UserInfoBean.getInstance().getVc2_ctrl_code());
      jsonObject.put("vc2_ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
      jsonObject.put("vc2_real_equtype_code", equBean.vc2_equtype_code);
      jsonObject.put("vc2_agree_version", equBean.vc2_agree_version);
      jsonObject.put("vc2_nodeid", equBean.vc2_nodeid);
      jsonObject.put("openFlag", mOpenFlag);
      jsonObject.put("vc2_version", UserInfoBean.getInstance().getVc2_version());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    String devs = jsonObject.toString();
    params.put("devs", devs);
    int[] f = {2};
    if (mDialog == null || !mDialog.isShowing()) {
      mDialog = new CommonLoadingSendDialog(context, mHandler, params,
        4150, f);
      mDialog.show();
    }

  }


  private Handler mHandler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      // Code 0 closes the dialog, 1 carries a GdtSocketBean query result, 2 carries a
      // ControlGTDAdapter control result, and any other code is shown as a toast.
      switch (msg.what) {
        case 0:
          if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
          }
          break;
        case 1:
          mSocketBean = (GdtSocketBean) msg.obj;
          // The state is "01" for on; any other value draws the closed button.
          if (mSocketBean.openFlag.equals("01")) {
            switchButton.setBackgroundResource(R.drawable.socket_open_button);
          } else {
            switchButton.setBackgroundResource(R.drawable.socket_close_button);
          }
          today_electricity.setText(mSocketBean.num_day_count);
          month_electricity.setText(mSocketBean.num_month_count);
          current_power.setText(mSocketBean.numPower);
          break;
        case 2:
          ControlGTDAdapter adapter = (ControlGTDAdapter) msg.obj;
          // Saving the confirmed state into equBean lets the next tap toggle from it.
          equBean.vc2_dev_flag = adapter.openFlag;
          if (equBean.vc2_dev_flag.equals("00")) {
            switchButton.setBackgroundResource(R.drawable.socket_close_button);
            // When the outlet is off, the power reading is cleared instead of keeping the last
            // value.
            current_power.setText("");
          } else {
            switchButton.setBackgroundResource(R.drawable.socket_open_button);
            current_power.setText(adapter.numPower);
          }
          break;
        default:
          // String.valueOf turns a null msg.obj into the text "null" instead of throwing.
          Toast.makeText(context, String.valueOf(msg.obj), Toast.LENGTH_SHORT)
              .show();
          break;
      }
      super.handleMessage(msg);
    }
  };

  @Override
  public void refresh() {
    getEleInfo();
  }

  @Override
  public void dbRefresh() {
  }

}

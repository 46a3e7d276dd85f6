/*
 * Hosts the control panel for one device, chosen from the brand and type codes of the ElectricBean
 * passed in the "equBean" extra, in the elecontrol_content container. onCreate picks a fragment
 * and keeps it in controlFragment, while showFragment tracks whatever is displayed. The control
 * and timed-task buttons swap between the device fragment and a timed-task fragment. The refresh
 * button and a 10001 result code pass the request on to the shown fragment.
 */
package com.syretro.androidphone.ui.control;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.base.BaseFragment;
import com.syretro.net.model.ElectricBean;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartHomeEquControlActivity extends BaseActivity implements View.OnClickListener {


  private TextView tile;
  private Button left;
  private Button right;
  private Button control;
  private Button timetask;
  private ElectricBean equBean;
  private BaseFragment showFragment;
  private BaseFragment controlFragment;
  private LinearLayout ele_control_second_title;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.ele_control_activity);
    // Views must be bound and wired before the dispatch below, since some branches hide views.
    findViewById();
    initView();
    // The caller must supply a bean under "equBean"; it is dereferenced below with no null check.
    equBean =
        (ElectricBean) this.getIntent().getSerializableExtra("equBean");

    tile.setText(equBean.vc2_dev_name);
    // Dispatch is on the brand code first, then on the type code for some brands. For example,
    // brand "06" with type "36" gives the curtain fragment and hides both tab buttons, and brand
    // "06" with an unlisted type gives the socket fragment. Combinations with no matching branch
    // leave showFragment null, so nothing is shown.
    if (equBean.vc2_real_equbrand.equals("01")) {
      showFragment = new SmartHomeGdtOutletEquControlFrgment(this, equBean);
    } else if (equBean.vc2_real_equbrand.equals("02")) {
      if (equBean.vc2_real_equtype_code.equals("05")
          || equBean.vc2_real_equtype_code.equals("0d")) {// 美的空调挂机控制
        showFragment = new SmartHomeMideaAirPanelFragment(this, equBean);
      } else if (equBean.vc2_real_equtype_code.equals("11")) {
      }
    } else if (equBean.vc2_real_equbrand.equals("09")) {
      if (equBean.vc2_real_equtype_code.equals("0f")) {
        showFragment = new SmartHomeMalataPurifierActivity(this, equBean);
      }
    } else if (equBean.vc2_real_equbrand.equals("04")) {
      showFragment = new SmartHomeLightControlPanelActivity(this, equBean);
    } else if (equBean.vc2_real_equbrand.equals("08")) {
      // Brand "08" also hides the second title row holding the tab buttons.
      ele_control_second_title.setVisibility(View.GONE);
      showFragment = new SmartHomeControlJHLightControl(this, equBean);
    } else if (equBean.vc2_real_equbrand.equals("05")) {
      showFragment = new SmartHomeCurtainControl(this, equBean);
    } else if (equBean.vc2_real_equbrand.equals("06")) {
      if (equBean.vc2_real_equtype_code.equals("33")) {
        // The light variant comes from the "type" field of the JSON in vc2AddequCmd. If parsing
        // fails or the field is absent, type stays 0, neither light fragment is chosen, and
        // nothing is shown.
        int type = 0;
        try {
          JSONObject json = new JSONObject(equBean.vc2AddequCmd);
          type = json.getInt("type");
        } catch (JSONException e) {
          e.printStackTrace();
        }
        if (10011 == type) {
          showFragment = new SmartHomeControlHYLightOneFrgment(this, equBean);
        } else if (10012 == type) {
          showFragment = new SmartHomeControlHYLightTwoFrgment(this, equBean);
        }
      } else if (equBean.vc2_real_equtype_code.equals("34")) {
        showFragment = new SmartHomeControlHYPowerStripFgment(this, equBean);
      } else if (equBean.vc2_real_equtype_code.equals("37")) {
        showFragment = new SmartHomeControlBLAircondition(this, equBean);
      } else if (equBean.vc2_real_equtype_code.equals("38")) {
        showFragment = new SmartHomeControlBLAircondition(this, equBean);
      } else if (equBean.vc2_real_equtype_code.equals("36")) {
        showFragment = new SmartHomeDuYaCurtainControl(this, equBean);
        goneTask();
      } else {
        showFragment = new SmartHomeControlBLSocket(this, equBean);
      }
    }
    if (showFragment != null) {
      // controlFragment keeps the device fragment, so the control tab can restore it after the
      // timed-task tab has replaced showFragment.
      controlFragment = showFragment;
      setShowFragment(showFragment);
    }
  }

  @Override
  protected void findViewById() {
    tile = (TextView) findViewById(R.id.common_title_TextView);
    left = (Button) findViewById(R.id.left_Button);
    right = (Button) findViewById(R.id.right_Button);
    control = (Button) findViewById(R.id.equ_control_button);
    timetask = (Button) findViewById(R.id.equ_timetask_button);
    ele_control_second_title = (LinearLayout) findViewById(R.id.ele_control_second_title);
  }

  @Override
  protected void initView() {
    left.setOnClickListener(this);
    right.setOnClickListener(this);
    control.setOnClickListener(this);
    timetask.setOnClickListener(this);
    // 设置按钮默认文字...
    left.setText("返回");
    right.setText("刷新");
  }

  /**
   * With both tabs hidden, the device fragment is the only panel the user can reach.
   */
  private void goneTask() {
    timetask.setVisibility(View.GONE);
    control.setVisibility(View.GONE);
  }

  /**
   * control button clickevent
   * 
   * @param v
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.left_Button:
        this.finish();
        break;
      case R.id.right_Button:
        // The refresh goes to whichever fragment is currently shown, which may be the timed-task
        // one.
        if (showFragment != null) {
          showFragment.refresh();
        }
        break;
      case R.id.equ_control_button:
        // The selected tab is drawn in blue and the other in blue_background.
        control.setBackgroundColor(getResources().getColor(R.color.blue));
        timetask.setBackgroundColor(getResources().getColor(R.color.blue_background));
        if (controlFragment != null) {
          showFragment = controlFragment;
          setShowFragment(showFragment);
        }
        break;
      case R.id.equ_timetask_button:
        control.setBackgroundColor(getResources().getColor(R.color.blue_background));
        timetask.setBackgroundColor(getResources().getColor(R.color.blue));
        // A fresh timed-task fragment is built on every tap of this tab.
        showFragment = new SmartHomeTimeTasklFrgment(equBean);
        setShowFragment(showFragment);
        break;
    }
  }

  private void setShowFragment(android.app.Fragment showView) {
    FragmentManager fm = getFragmentManager();
    FragmentTransaction transaction = fm.beginTransaction();
    // replace removes whatever fragment the container held before adding the new one.
    transaction.replace(R.id.elecontrol_content, showView);
    transaction.commit();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only the result code is checked, not the request code. The outlet fragment here implements
    // dbRefresh as a no-op.
    if (10001 == resultCode && showFragment != null) {
      showFragment.dbRefresh();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
}

/*
 * Shows an air-conditioner settings panel for a timed task and returns the chosen settings to the
 * calling screen as a JSON string in the result Intent. onCreate builds the mode names, wind
 * labels and drawable tables, then looks up the views. On the first window focus, the activity
 * loads a stored ConditionsStatus from the Intent when "isWhere" is "seach", and only then
 * attaches its listeners. The selected mode lives in clickPos, which the list adapter reads to
 * highlight a row and the save button turns into the 1-based mode. The on/off state is read from
 * and flipped on the shared AirConditionBean singleton, and mode and wind changes are ignored
 * while that flag is 0.
 */
package com.syretro.androidphone.ui.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.adapter.SmarthomeSmartelectricAirconditionComfortcurveAdapter;
import com.syretro.androidphone.base.AirConditionBean;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.util.CommonActivityManager;
import com.syretro.androidphone.widgets.SmarthomeSmartelectricAirconditionSwitchOpenairView;
import com.syretro.androidphone.widgets.Switcher;
import com.syretro.androidphone.widgets.VerticalSeekBar;
import com.syretro.net.model.ConditionsStatus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 定时任务的空调设置页面,设置结果以 JSON 形式返回给调用页面
 */
public class SmartHomeTimeTaskElectricAirconditionSettingPanelActivity extends
        BaseActivity implements View.OnClickListener,
        SmarthomeSmartelectricAirconditionSwitchOpenairView.SetSelectWind {

    private ListView listview, comfortcurve_listView;

    private AirconditionSwitchAdapter airSwitchAdapter;

    /**
     * setcontent holds the wind switcher panel used by modes 1 to 4; setcontent1 holds the
     * open-air view shown for mode 5.
     */
    private LinearLayout setcontent, setcontent1;

    /**
     * Zero-based index of the selected mode row. The saved mode is clickPos + 1, so 0 is the first
     * entry (auto) and 4 is the fifth.
     */
    private int clickPos = 0;

    private LayoutInflater li;

    private VerticalSeekBar seekbar;

    private TextView tempText;

    private Button settemp_lower, settemp_add, back, savetask;

    private ImageView aircondition_speed_imag, right, left, selectswitch_imag;

    /**
     * wind is the 1-based wind-speed code as a string, "1" to "4", written by the arrows, setwind
     * and setautoView. air_devs holds the JSON built on save.
     */
    private String wind = "1", air_devs, isWhere = "1";

    private Switcher switcher;

    private int[] smartelectric_seitcher_unselbackground, smartelectric_seitcher_selbackground, speedSmallImg;

    private String[] textcontrol;

    private TextView air_speed, title, intemp, outtemp;
    private RelativeLayout curveswitch;

    private CheckBox open;

    private LinearLayout smartele_aircondition_left;

    private ArrayList<String> wsitchName;

    private View setView;

    /**
     * Stored task settings from the Intent. This stays null unless isWhere is "seach", and
     * setautoView restores the wind only when it is non-null.
     */
    private ConditionsStatus air;

    /**
     * Guard used by onWindowFocusChanged so the stored task is loaded once.
     */
    private boolean taskApplied = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smarthome_smartelectric_airconditionsetting_demo_activity);
        CommonActivityManager.getActivityManager().pushActivity(this);
        // The order matches mode numbers 1 to 5 and the two background arrays below, so index i in
        // each refers to the same mode.
        wsitchName = new ArrayList<String>();
        wsitchName.add("自动");
        wsitchName.add("制冷");
        wsitchName.add("制热");
        wsitchName.add("除湿");
        wsitchName.add("送风");
        // Four wind levels indexed by switcher selection 0 to 3; the wind sent back is index + 1.
        textcontrol = new String[]{"自动风", "低风", "中风", "高风"};
        speedSmallImg = new int[]{R.drawable.smartele_aircondition_speed_naturalwind,
                R.drawable.smartele_aircondition_speed_smallwind,
                R.drawable.smartele_aircondition_speed_middwind,
                R.drawable.smartele_aircondition_speed_galewind};
        smartelectric_seitcher_selbackground = new int[]{R.drawable.smartele_aircondition_switch_selauto,
                R.drawable.smartele_aircondition_switch_selcryogen,
                R.drawable.smartele_aircondition_switch_selheating,
                R.drawable.smartele_aircondition_switch_selexwet,
                R.drawable.smartele_aircondition_switch_selopenair};
        smartelectric_seitcher_unselbackground = new int[]{R.drawable.smartele_aircondition_switch_unselauto,
                R.drawable.smartele_aircondition_switch_unselcryogen,
                R.drawable.smartele_aircondition_switch_unselheating,
                R.drawable.smartele_aircondition_switch_unselexwet,
                R.drawable.smartele_aircondition_switch_unselopenair};
        // findView must run after the arrays above, because it builds adapters from textcontrol
        // and wsitchName.
        findView();
    }

    /**
     * The stored task is applied and the listeners are set only the first time the window gains
     * focus, so later focus changes keep the user's edits.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !taskApplied) {
            taskApplied = true;
            // Resets to the plain wind panel before any stored task is applied.
            setautoView(View.GONE);
            // The extra may be absent. Calling equals on the literal below keeps a null value from
            // throwing.
            isWhere = this.getIntent().getStringExtra("isWhere");
            if ("seach".equals(isWhere)) {
                air = (ConditionsStatus) getIntent().getSerializableExtra("detail_air");
                setData(air);
            }
            // Listeners are attached after setData, so restoring values does not go through the
            // user-input handlers.
            setOnClick();
        }
    }

    private void setData(ConditionsStatus air) {
        // Mode "1" to "5" becomes row 0 to 4; for example, mode "3" gives clickPos 2. A
        // non-numeric mode throws NumberFormatException.
        clickPos = Integer.valueOf(air.mode) - 1;
        // 开关
        if ("00".equals(air.openFlag)) {
            smartele_aircondition_left.setBackgroundResource(R.drawable.smartele_aircondition_switch_setleftclose_background);
            open.setChecked(false);
            seekbar.setEnabled(false);
        } else {
            smartele_aircondition_left.setBackgroundResource(R.drawable.smartele_aircondition_switch_setrightopen_background);
            tempText.setText(air.set_temp);
            open.setChecked(true);
            seekbar.setEnabled(true);
            switch ((clickPos + 1)) {
                case 1:
                    setautoView(View.GONE);

                    selectswitch_imag
                            .setImageResource(R.drawable.aircondition_switch_selectswitch_autoimag);
                    break;
                case 5:
                    setcontent.setVisibility(View.GONE);
                    // Replaces the default open-air view added in findView with one built from the
                    // stored mode number.
                    setcontent1.removeAllViews();
                    setcontent1.setVisibility(View.VISIBLE);
                    SmarthomeSmartelectricAirconditionSwitchOpenairView sov = new SmarthomeSmartelectricAirconditionSwitchOpenairView(
                            this, this, Integer.valueOf(air.mode), "Serch");
                    setcontent1.addView(sov);
                    break;
                case 2:
                    setautoView(View.VISIBLE);
                    break;
                case 3:
                    setautoView(View.VISIBLE);
                    break;
                case 4:
                    setautoView(View.GONE);
                    selectswitch_imag
                            .setImageResource(R.drawable.aircondition_switch_selectswitch_exwet);
                    break;
            }
            airSwitchAdapter.notifyDataSetChanged();
            open.setChecked("01".equals(air.openFlag) ? true : false);
            // Slider progress is the temperature minus 17, so set_temp "24" gives progress 7. The
            // seek listener is not attached yet, so tempText was already set directly above.
            seekbar.setProgress(Integer.valueOf(air.set_temp) - 17);
        }
    }

    private void findView() {
        li = LayoutInflater.from(this);
        listview = (ListView) findViewById(R.id.smartele_aircondition_switch_listview);
        comfortcurve_listView = (ListView) findViewById(R.id.smarthome_smartelectric_aircondition_comfortcurve_listView);
        setcontent = (LinearLayout) findViewById(R.id.smartele_aircondition_switch_setcontent);
        setcontent1 = (LinearLayout) findViewById(R.id.smartele_aircondition_switch_setcontent1);
        switcher = (Switcher) findViewById(R.id.aircondition_switch_setcontent_switcher);
        back = (Button) findViewById(R.id.left_Button);
        savetask = (Button) findViewById(R.id.right_Button);
        air_speed = (TextView) findViewById(R.id.aircondition_switch_setcontent_text);
        title = (TextView) findViewById(R.id.common_title_TextView);
        left = (ImageView) findViewById(R.id.aircondition_switch_imageView_left);
        right = (ImageView) findViewById(R.id.aircondition_switch_imageView_right);
        seekbar = (VerticalSeekBar) findViewById(R.id.verticalSeekBar);
        tempText = (TextView) findViewById(R.id.aircondition_settemp);
        settemp_lower = (Button) findViewById(R.id.aircondition_settemp_lower);
        settemp_add = (Button) findViewById(R.id.aircondition_settemp_add);
        aircondition_speed_imag = (ImageView) findViewById(R.id.aircondition_speed_imag);
        curveswitch = (RelativeLayout) findViewById(R.id.aircondition_switch_curveswitch);
        selectswitch_imag = (ImageView) findViewById(R.id.aircondition_switch_selectswitch_imag);
        open = (CheckBox) findViewById(R.id.smartele_aircondition_switch_open);
        smartele_aircondition_left = (LinearLayout) findViewById(R.id.smartele_aircondition_switch);
        intemp = (TextView) findViewById(R.id.smartele_aircondition_intemp);
        outtemp = (TextView) findViewById(R.id.smartele_aircondition_outtemp);
        intemp.setVisibility(View.GONE);
        outtemp.setVisibility(View.GONE);
        savetask.setVisibility(View.VISIBLE);

        // 开关状态 0 为关闭:关闭时禁用温度调节
        if (AirConditionBean.getInstance().getOpenflag() == 0) {
            smartele_aircondition_left.setBackgroundResource(R.drawable.smartele_aircondition_switch_setleftclose_background);
            open.setChecked(false);
            seekbar.setEnabled(false);
        } else {
            smartele_aircondition_left.setBackgroundResource(R.drawable.smartele_aircondition_switch_setrightopen_background);
            open.setChecked(true);
            seekbar.setEnabled(true);
        }

        // The switcher shows the four wind labels, and its selection index is the 0-based wind
        // level.
        ArrayAdapter<String> switcherAdapter = new ArrayAdapter<String>(this,
                R.layout.switcher_view, textcontrol);
        switcher.setAdapter(switcherAdapter);
        airSwitchAdapter = new AirconditionSwitchAdapter();
        listview.setAdapter(airSwitchAdapter);
        comfortcurve_listView
                .setAdapter(new SmarthomeSmartelectricAirconditionComfortcurveAdapter(
                        this));
        // Default open-air view with mode 0. setData may replace it when a stored mode-5 task is
        // loaded.
        SmarthomeSmartelectricAirconditionSwitchOpenairView sov = new SmarthomeSmartelectricAirconditionSwitchOpenairView(
                this, this, 0, "");
        setcontent1.addView(sov);
    }

    private void setOnClick() {
        settemp_lower.setOnClickListener(this);
        settemp_add.setOnClickListener(this);
        open.setOnClickListener(this);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        savetask.setOnClickListener(this);
        back.setOnClickListener(this);
        seekbar.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(VerticalSeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(VerticalSeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(VerticalSeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Maps progress back to degrees: progress 0 shows 17 and progress 7 shows 24.
                tempText.setText((17 + progress) + "");
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // clickPos is updated before the on check, so the saved mode follows the tap even
                // while off. The panel and list highlight refresh only while the shared flag is
                // non-zero.
                clickPos = position;
                if (AirConditionBean.getInstance().getOpenflag() != 0) {
                    switch ((position + 1)) {
                        case 1:
                            setautoView(View.GONE);
                            selectswitch_imag
                                    .setImageResource(R.drawable.aircondition_switch_selectswitch_autoimag);
                            break;
                        case 5:
                            // Mode 5 swaps in the open-air panel; its wind comes back through the
                            // setwind callback.
                            setcontent.setVisibility(View.GONE);
                            setcontent1.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            setautoView(View.VISIBLE);
                            break;
                        case 3:
                            setautoView(View.VISIBLE);
                            break;
                        case 4:
                            setautoView(View.GONE);
                            selectswitch_imag
                                    .setImageResource(R.drawable.aircondition_switch_selectswitch_exwet);
                            break;
                    }
                    airSwitchAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_Button:
                // Back still reports RESULT_OK, but with an empty air_devs string instead of
                // settings.
                Intent intent = new Intent();
                intent.putExtra("air_devs", "");
                setResult(RESULT_OK, intent);
                finish();
                break;

            case R.id.right_Button:
                // Builds, for example,
                // {"openFlag":"01","mode":"2","set_temp":"24","wind":"3","sleepType":"00"}. The
                // temperature is taken from the displayed text, not from the slider.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("openFlag", open.isChecked() ? "01" : "00");
                    jsonObject.put("mode", String.valueOf(clickPos + 1));
                    jsonObject.put("set_temp", tempText.getText().toString());
                    jsonObject.put("wind", wind);
                    jsonObject.put("sleepType", "00");
                } catch (JSONException e) {
                    // On a JSONException, the fields put so far are still returned.
                    e.printStackTrace();
                }
                air_devs = jsonObject.toString();
                Intent intentok = new Intent();
                intentok.putExtra("air_devs", air_devs);
                // The on/off code is also sent as a separate extra, alongside the JSON.
                intentok.putExtra("openflag", open.isChecked() ? "01" : "00");
                setResult(RESULT_OK, intentok);
                finish();
                break;

            case R.id.aircondition_settemp_lower:
                if (open.isChecked()) {
                    // The current temperature is read from tempText. Moving the slider then
                    // updates that text through the seek listener.
                    if (Integer.valueOf(tempText.getText().toString()) >= 17) {
                        seekbar.setProgress(seekbar.getProgress() - 1);
                    }
                }

                break;
            case R.id.aircondition_settemp_add:
                if (open.isChecked()) {

                    if (Integer.valueOf(tempText.getText().toString()) < 30) {
                        seekbar.setProgress(seekbar.getProgress() + 1);
                    }
                }

                break;
            case R.id.aircondition_switch_imageView_right:
                if (AirConditionBean.getInstance().getOpenflag() != 0) {
                    // The right arrow steps down to the previous wind level. From selection 2, it
                    // moves to 1, the image becomes speedSmallImg[1] and wind becomes "2".
                    if (switcher.getSelection() > 0) {
                        switcher.setPreviousView();
                        aircondition_speed_imag
                                .setImageResource(speedSmallImg[switcher
                                        .getSelection()]);
                        wind = String.valueOf((switcher.getSelection() + 1));

                    }
                }

                break;
            case R.id.aircondition_switch_imageView_left:
                if (AirConditionBean.getInstance().getOpenflag() != 0) {
                    // The left arrow steps up to the next level and stops at selection 3, the
                    // highest of the four.
                    if (3 > switcher.getSelection()) {
                        switcher.setNextView();
                        aircondition_speed_imag
                                .setImageResource(speedSmallImg[switcher
                                        .getSelection()]);
                        wind = String.valueOf((switcher.getSelection() + 1));
                    }
                }

                break;

            case R.id.smartele_aircondition_switch_open://开关
                // The toggle decides from the singleton flag, not from the checkbox state, and
                // writes the new value back to the singleton so other checks in this class see it.
                if (1 == AirConditionBean.getInstance().getOpenflag()) {
                    open.setChecked(false);
                    seekbar.setEnabled(false);
                    AirConditionBean.getInstance().setOpenflag(0);
                    smartele_aircondition_left.setBackgroundResource(R.drawable.smartele_aircondition_switch_setleftclose_background);
                } else {
                    open.setChecked(true);
                    seekbar.setEnabled(true);
                    AirConditionBean.getInstance().setOpenflag(1);
                    smartele_aircondition_left.setBackgroundResource(R.drawable.smartele_aircondition_switch_setrightopen_background);
                }
                break;

            default:
                break;
        }
    }

    /**
     * The argument is the visibility for the wind controls. The wind panel is always shown and the
     * open-air and comfort-curve views are always hidden.
     */
    public void setautoView(int VISIBLE) {
        setcontent1.setVisibility(View.GONE);
        setcontent.setVisibility(View.VISIBLE);
        aircondition_speed_imag.setVisibility(VISIBLE);
        switcher.setVisibility(VISIBLE);
        right.setVisibility(VISIBLE);
        left.setVisibility(VISIBLE);
        if (air != null) {
            // Restores the stored wind level: air.wind "3" selects index 2, shows textcontrol[2]
            // and keeps wind as "3".
            switcher.setSelection(Integer.valueOf(air.wind) - 1, false);
            wind = air.wind;
            air_speed.setText(textcontrol[Integer.valueOf(air.wind) - 1]);
            aircondition_speed_imag
                    .setImageResource(speedSmallImg[switcher.getSelection()]);
        }
        curveswitch.setVisibility(View.GONE);
        comfortcurve_listView.setVisibility(View.GONE);
        // View.VISIBLE is 0, so the mode image is the inverse of the wind controls. It is shown
        // for auto and dehumidify, and hidden for cool and heat.
        selectswitch_imag.setVisibility(VISIBLE == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Draws the five mode rows from wsitchName and highlights the row equal to clickPos. Callers
     * invoke notifyDataSetChanged after changing clickPos.
     */
    public class AirconditionSwitchAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return wsitchName.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call; convertView is not reused.
            View view = li.inflate(
                    R.layout.smarthome_smartelectric_aircondition_fragment_switch_item,
                    null);
            ImageView icon = (ImageView) view
                    .findViewById(R.id.aircondition_switch_icon);
            ImageView selectimag = (ImageView) view
                    .findViewById(R.id.selectimag);
            icon.setBackgroundResource(smartelectric_seitcher_unselbackground[position]);
            TextView name = (TextView) view
                    .findViewById(R.id.aircondition_switch_name);
            name.setText(wsitchName.get(position));

            // The selected row gets larger text, the selected-state icon and the check image.
            if (clickPos == position) {
                name.setTextSize(22);
                icon.setBackgroundResource(smartelectric_seitcher_selbackground[position]);
                selectimag.setVisibility(View.VISIBLE);
            } else {
                selectimag.setVisibility(View.GONE);
            }
            return view;
        }

    }

    /**
     * Callback from the open-air view with a 0-based position; position 1 stores wind "2".
     */
    @Override
    public void setwind(int position) {
        this.wind = String.valueOf((position + 1));
    }

    /**
     * Left empty; the view lookup is done by findView, called from onCreate.
     */
    @Override
    protected void findViewById() {
    }

    @Override
    protected void initView() {
    }

}

/*
 * Lets the user edit a sleep temperature curve of up to 16 segments for a device and submit it to
 * the server. onCreate reads the sleep type index, device status and device record from the
 * launching intent. It loads a matching saved curve into 16 vertical seek bars and disables the
 * bars beyond the active segment count. Finishing a drag stores that bar's temperature in
 * setComfortcurve, and the title popup changes the segment count in numTimeset. The execute button
 * joins the active values with dashes and sends them with device fields; the request callbacks
 * post to mHandler, which on success returns the curve as the activity result and closes.
 */
package com.syretro.androidphone.ui.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.util.CommonActivityManager;
import com.syretro.androidphone.widgets.AirComfortCurveVerticalSeekBar;
import com.syretro.androidphone.widgets.CommonPopUpWindows;
import com.syretro.androidphone.widgets.dialog.CommonLoadingDialog;
import com.syretro.net.model.ConditionsSleepTypeStatus;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.SleepLineSettingBean;
import com.syretro.net.model.SleepTypeAndGuidMapper;
import com.syretro.net.network.HttpUtils;
import com.syretro.net.utils.ShortConnectionResponseDAO;

/**
 * Acts as the listener for all 16 bars and for the back, execute and title views.
 */
public class SmartHomeMideaAirComfortCurveActivity extends BaseActivity implements AirComfortCurveVerticalSeekBar.OnSeekBarChangeListener,View.OnClickListener {
    private AirComfortCurveVerticalSeekBar aircomfortcurve_1,aircomfortcurve_2,aircomfortcurve_3;
    private AirComfortCurveVerticalSeekBar aircomfortcurve_4,aircomfortcurve_5,aircomfortcurve_6;
    private AirComfortCurveVerticalSeekBar aircomfortcurve_7,aircomfortcurve_8,aircomfortcurve_9;
    private AirComfortCurveVerticalSeekBar aircomfortcurve_10,aircomfortcurve_11,aircomfortcurve_12;
    private AirComfortCurveVerticalSeekBar aircomfortcurve_13,aircomfortcurve_14,aircomfortcurve_15;
    private AirComfortCurveVerticalSeekBar aircomfortcurve_16;
    /**
     * Temperature per segment as strings, where index i belongs to seekbars[i]. All 16 start at
     * 23, and only the first numTimeset entries are sent, so values in disabled slots survive
     * switching to a shorter duration and back.
     */
    private String[] setComfortcurve = new String[]{"23","23","23","23","23","23","23","23","23","23","23","23","23","23","23","23"};
    /**
     * Holds the same bars as the numbered fields, in segment order, so loops can enable, disable
     * and recolor them by index.
     */
    private AirComfortCurveVerticalSeekBar[] seekbars = new AirComfortCurveVerticalSeekBar[16];
    private Button back,excute;
    /**
     * Saved curve whose sleep type matches selectP; it stays null when no saved entry matches.
     */
    private SleepTypeAndGuidMapper currentSleep;
    private RelativeLayout comfortcurve_title;
    private TextView comfortcurve_text;
    private ConditionsSleepTypeStatus airStatus;
    private ElectricBean airBean;
    /**
     * Dash-joined curve built when execute is pressed; it is also returned to the caller on
     * success.
     */
    private String vc2Softsleep = "";
    /**
     * Two segments per hour, so "16" is 8 hours and "2" is 1 hour. A loaded saved curve or a popup
     * choice sets it.
     */
    private String numTimeset = "16";//一共有多少段数据
    /**
     * Derived from selectP in onCreate and sent with the request.
     */
    private String vc2Sleeptype = "00";//睡眠类型
    //pop
    private CommonPopUpWindows mModePopupWindow;
    private ImageView popRowImageView;
    /**
     * Sleep type index from the launching bundle, returned unchanged in the result.
     */
    private int selectP = 0;
    /**
     * Popup labels: entry k stands for 16 - 2k segments, so index 0 is 8 hours and index 7 is 1
     * hour.
     */
    private String[] names = new String[]{"8小时舒睡","7小时舒睡","6小时舒睡","5小时舒睡","4小时舒睡"
            ,"3小时舒睡","2小时舒睡","1小时舒睡"};
    private CommonLoadingDialog progress;
    /**
     * Server result from a successful submit, passed back to the caller.
     */
    private SleepLineSettingBean sleepSet;
 //handler
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 0:
                progress.dismiss();
                break;
            case 1:
                // On success the result code is 1, and the extras carry the sleep type index, the
                // server result, the curve string and the segment count, so the caller can update
                // without asking the server again.
                sleepSet = (SleepLineSettingBean) msg.obj;
                Intent intent = new Intent();
                intent.putExtra("selectP", selectP);
                intent.putExtra("sleepSet", sleepSet);
                intent.putExtra("vc2Softsleep",vc2Softsleep);
                intent.putExtra("numTimeset", numTimeset);
                setResult(1, intent);
                Toast.makeText(SmartHomeMideaAirComfortCurveActivity.this, "设置舒睡曲线成功", 2).show();
                finish();
                break;
             default:
                 Toast.makeText(SmartHomeMideaAirComfortCurveActivity.this, String.valueOf(msg.obj), 2).show();
                 progress.dismiss();
                break;
            }
            // Closes the dialog in any branch that did not already close it.
            if(progress.isShowing()){
                progress.dismiss();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smarthome_aircomfortcurve_activity);
        CommonActivityManager.getActivityManager().pushActivity(this);
        // The launching intent must carry the bundle airbundle with selectP, airstatus and
        // airBean, and airstatus must be non-null because its list is read below.
        Bundle bundle = getIntent().getBundleExtra("airbundle");
        selectP = bundle.getInt("selectP");
        airStatus = (ConditionsSleepTypeStatus)bundle.getSerializable("airstatus");
        airBean = (ElectricBean)bundle.getSerializable("airBean");
        // Views must be bound before the saved curve is applied to them.
        findView();
        // selectP 0, 1 and 2 send sleep type 01, 02 and 03; any other index also sends 03.
        if(selectP ==0){
            vc2Sleeptype = "01";
        }else if(selectP == 1){
            vc2Sleeptype = "02";
        }else{
            vc2Sleeptype = "03";
        }
        // Created here, before any click can start a request whose onStart shows it.
        progress = new CommonLoadingDialog(this);
        if(airStatus.mList!= null && airStatus.mList.size()> 0){
            for(int i = 0; i < airStatus.mList.size() ; i++ ){
                String sleeptype = airStatus.mList.get(i).vc2_sleeptype;
                // Matches entries whose code is 0 followed by selectP + 1, so selectP 1 gives 02.
                // The loop has no break, so the last match wins.
                if(sleeptype.equals("0"+(selectP+1))){
                    currentSleep = airStatus.mList.get(i);
                }
            }
            if(currentSleep != null){
                // The saved curve is dash-separated with one temperature per segment, so
                // 26-25-24-23 has 4 segments.
                String[] ircomfortcurve = currentSleep.vc2_softsleep.split("\\-");
                // Label index is 8 minus the hour count: 16 values give names[0], and 4 values
                // give 8 - 2, which is names[6].
                comfortcurve_text.setText(names[8-ircomfortcurve.length/2]);
                numTimeset = String.valueOf(ircomfortcurve.length);
                // Bars for loaded segments are enabled on a transparent background, and the rest
                // turn grey and ignore touch, the same layout the popup choices produce.
                for(int t = 0 ;t < 16;t++){
                    if(t < ircomfortcurve.length){
                        seekbars[t].setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        seekbars[t].setEnabled(true);
                    }else{
                        seekbars[t].setBackgroundColor(getResources().getColor(R.color.common_grayColor));
                        seekbars[t].setEnabled(false);
                    }
                }
                // Temperatures go straight into setComfortcurve, so untouched bars still send the
                // loaded value. Each bar shows the value minus 22 with a floor of 1: 26 shows 4,
                // and 23 or lower shows 1.
                for(int i = 0 ; i < ircomfortcurve.length ; i++){
                    // Each segment must be an integer string, or parseInt throws.
                    int airV = Integer.parseInt(ircomfortcurve[i]);
                    setComfortcurve[i] = String.valueOf(airV);
                    // One case per bar; case i sets the bar that sits at seekbars[i].
                    switch (i) {
                    case 0:
                        aircomfortcurve_1.setProgress(airV > 23 ? airV-22 :1);
                        break;
                    case 1:
                      aircomfortcurve_2.setProgress(airV > 23 ? airV-22 :1);
                      break;
                    case 2:
                    aircomfortcurve_3.setProgress(airV > 23 ? airV-22 :1);
                    break;
                    case 3:
                        aircomfortcurve_4.setProgress(airV > 23 ? airV-22 :1);
                        break;
                    case 4:
                      aircomfortcurve_5.setProgress(airV > 23 ? airV-22 :1);
                      break;
                    case 5:
                    aircomfortcurve_6.setProgress(airV > 23 ? airV-22 :1);
                    break;
                    case 6:
                        aircomfortcurve_7.setProgress(airV > 23 ? airV-22 :1);
                        break;
                    case 7:
                      aircomfortcurve_8.setProgress(airV > 23 ? airV-22 :1);
                      break;
                    case 8:
                    aircomfortcurve_9.setProgress(airV > 23 ? airV-22 :1);
                    break;
                    case 9:
                        aircomfortcurve_10.setProgress(airV > 23 ? airV-22 :1);
                        break;
                    case 10:
                      aircomfortcurve_11.setProgress(airV > 23 ? airV-22 :1);
                      break;
                    case 11:
                    aircomfortcurve_12.setProgress(airV > 23 ? airV-22 :1);
                    break;
                    case 12:
                        aircomfortcurve_13.setProgress(airV > 23 ? airV-22 :1);
                        break;
                    case 13:
                      aircomfortcurve_14.setProgress(airV > 23 ? airV-22 :1);
                      break;
                    case 14:
                    aircomfortcurve_15.setProgress(airV > 23 ? airV-22 :1);
                    break;
                    case 15:
                        aircomfortcurve_16.setProgress(airV > 23 ? airV-22 :1);
                        break;
                    }
                }
            }
        }
    }
    /**
     * Left empty; view lookup happens in findView, which onCreate calls itself.
     */
    @Override
    protected void initView() {

    }
    @Override
    protected void findViewById() {
    }
    /**
     * Binds the title bar buttons, the curve title and the 16 bars, and registers this activity as
     * their listener. It also creates the popup once; showPopupwindow recreates it only if the
     * field is null.
     */
    public void findView(){
        back = (Button)findViewById(R.id.left_Button);
        excute = (Button)findViewById(R.id.right_Button);
        comfortcurve_title = (RelativeLayout)findViewById(R.id.comfortcurve_title);
        comfortcurve_text = (TextView)findViewById(R.id.comfortcurve_text);
        popRowImageView = (ImageView)findViewById(R.id.pop_row_ImageView);
        comfortcurve_title.setOnClickListener(this);
        back.setOnClickListener(this);
        excute.setOnClickListener(this);
        aircomfortcurve_1 = (AirComfortCurveVerticalSeekBar)findViewById(R.id.aircomfortcurve_1);
        aircomfortcurve_2 = (AirComfortCurveVerticalSeekBar)findViewById(R.id.aircomfortcurve_2);
        aircomfortcurve_3 = (AirComfortCurveVerticalSeekBar)findViewById(R.id.aircomfortcurve_3);
        aircomfortcurve_4 = (AirComfortCurveVerticalSeekBar)findViewById(R.id.aircomfortcurve_4);
        aircomfortcurve_5 = (AirComfortCurveVerticalSeekBar)findViewById(R.id.aircomfortcurve_5);
        aircomfortcurve_6 = (AirComfortCurveVerticalSeekBar)findViewById(R.id.aircomfortcurve_6);
        aircomfortcurve_7 = (AirComfortCurveVerticalSeekBar)findViewById(R.id.aircomfortcurve_7);
        aircomfortcurve_8 = (AirComfortCurveVerticalSeekBar)findViewById(R.id.aircomfortcurve_8);
        aircomfortcurve_9 = (AirComfortCurveVerticalSeekBar)findViewById(R.id.aircomfortcurve_9);
        aircomfortcurve_10 = (AirComfortCurveVerticalSeekBar)findViewById(R.id.aircomfortcurve_10);
        aircomfortcurve_11 = (AirComfortCurveVerticalSeekBar)findViewById(R.id.aircomfortcurve_11);
        aircomfortcurve_12 = (AirComfortCurveVerticalSeekBar)findViewById(R.id.aircomfortcurve_12);
        aircomfortcurve_13 = (AirComfortCurveVerticalSeekBar)findViewById(R.id.aircomfortcurve_13);
        aircomfortcurve_14 = (AirComfortCurveVerticalSeekBar)findViewById(R.id.aircomfortcurve_14);
        aircomfortcurve_15 = (AirComfortCurveVerticalSeekBar)findViewById(R.id.aircomfortcurve_15);
        aircomfortcurve_16 = (AirComfortCurveVerticalSeekBar)findViewById(R.id.aircomfortcurve_16);
        // Array order must follow the bar numbering, since onCreate and the popup treat
        // seekbars[i] as segment i.
        seekbars[0] = aircomfortcurve_1;
        seekbars[1] = aircomfortcurve_2;
        seekbars[2] = aircomfortcurve_3;
        seekbars[3] = aircomfortcurve_4;
        seekbars[4] = aircomfortcurve_5;
        seekbars[5] = aircomfortcurve_6;
        seekbars[6] = aircomfortcurve_7;
        seekbars[7] = aircomfortcurve_8;
        seekbars[8] = aircomfortcurve_9;
        seekbars[9] = aircomfortcurve_10;
        seekbars[10] = aircomfortcurve_11;
        seekbars[11] = aircomfortcurve_12;
        seekbars[12] = aircomfortcurve_13;
        seekbars[13] = aircomfortcurve_14;
        seekbars[14] = aircomfortcurve_15;
        seekbars[15] = aircomfortcurve_16;
        aircomfortcurve_1.setOnSeekBarChangeListener(this);
        aircomfortcurve_2.setOnSeekBarChangeListener(this);
        aircomfortcurve_3.setOnSeekBarChangeListener(this);
        aircomfortcurve_4.setOnSeekBarChangeListener(this);
        aircomfortcurve_5.setOnSeekBarChangeListener(this);
        aircomfortcurve_6.setOnSeekBarChangeListener(this);
        aircomfortcurve_7.setOnSeekBarChangeListener(this);
        aircomfortcurve_8.setOnSeekBarChangeListener(this);
        aircomfortcurve_9.setOnSeekBarChangeListener(this);
        aircomfortcurve_10.setOnSeekBarChangeListener(this);
        aircomfortcurve_11.setOnSeekBarChangeListener(this);
        aircomfortcurve_12.setOnSeekBarChangeListener(this);
        aircomfortcurve_13.setOnSeekBarChangeListener(this);
        aircomfortcurve_14.setOnSeekBarChangeListener(this);
        aircomfortcurve_15.setOnSeekBarChangeListener(this);
        aircomfortcurve_16.setOnSeekBarChangeListener(this);
        mModePopupWindow = new CommonPopUpWindows(SmartHomeMideaAirComfortCurveActivity.this, new PopListViewEvent());
    }
    /**
     * Left empty: a value is recorded only when a drag ends, in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(
            AirComfortCurveVerticalSeekBar seekBar, int progress,
            boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(AirComfortCurveVerticalSeekBar seekBar) {
    }

    /**
     * Converts the bar position back to a temperature by adding 22, the inverse of the load
     * mapping: progress 4 stores 26, and progress 1 stores 23.
     */
    @Override
    public void onStopTrackingTouch(AirComfortCurveVerticalSeekBar seekBar) {
        // Bar ids map to array slots 0 to 15 in numbering order.
        switch (seekBar.getId()) {
        case R.id.aircomfortcurve_1:
            setComfortcurve[0] = String.valueOf(seekBar.getProgress()+22);
            break;
        case R.id.aircomfortcurve_2:
            setComfortcurve[1] = String.valueOf(seekBar.getProgress()+22);
            break;
        case R.id.aircomfortcurve_3:
            setComfortcurve[2]=String.valueOf(seekBar.getProgress()+22);
            break;
        case R.id.aircomfortcurve_4:
            setComfortcurve[3]=String.valueOf(seekBar.getProgress()+22);
            break;
        case R.id.aircomfortcurve_5:
            setComfortcurve[4]=String.valueOf(seekBar.getProgress()+22);
            break;
        case R.id.aircomfortcurve_6:
            setComfortcurve[5]=String.valueOf(seekBar.getProgress()+22);
            break;
        case R.id.aircomfortcurve_7:
            setComfortcurve[6]=String.valueOf(seekBar.getProgress()+22);
            break;
        case R.id.aircomfortcurve_8:
            setComfortcurve[7]=String.valueOf(seekBar.getProgress()+22);
            break;
        case R.id.aircomfortcurve_9:
            setComfortcurve[8]=String.valueOf(seekBar.getProgress()+22);
            break;
        case R.id.aircomfortcurve_10:
            setComfortcurve[9]=String.valueOf(seekBar.getProgress()+22);
            break;
        case R.id.aircomfortcurve_11:
            setComfortcurve[10]=String.valueOf(seekBar.getProgress()+22);
            break;
        case R.id.aircomfortcurve_12:
            setComfortcurve[11]=String.valueOf(seekBar.getProgress()+22);
            break;
        case R.id.aircomfortcurve_13:
            setComfortcurve[12]=String.valueOf(seekBar.getProgress()+22);
            break;
        case R.id.aircomfortcurve_14:
            setComfortcurve[13]=String.valueOf(seekBar.getProgress()+22);
            break;
        case R.id.aircomfortcurve_15:
            setComfortcurve[14]=String.valueOf(seekBar.getProgress()+22);
            break;
        case R.id.aircomfortcurve_16:
            setComfortcurve[15]=String.valueOf(seekBar.getProgress()+22);
             break;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left_Button:
            finish();
            break;
        case R.id.right_Button:
            // Rebuilt on every press. Each of the first numTimeset values gets a leading dash, and
            // substring(1) then removes the first one, so a count of 4 with 26, 25, 23, 23 gives
            // 26-25-23-23.
            vc2Softsleep = "";
            for(int i = 0;i < Integer.valueOf(numTimeset); i++){
                vc2Softsleep += "-" + setComfortcurve[i];
            }
            vc2Softsleep = vc2Softsleep.substring(1);
            SendSmartAirComfortCurve sendVal = new SmartHomeMideaAirComfortCurveActivity.SendSmartAirComfortCurve();
            sendVal.interfaceType = 65815;
            EncodeRequestParams params = new EncodeRequestParams();
            // Device identity comes from airBean, and the current mode, set temperature and wind
            // come from airStatus, so the request carries the device's present settings along with
            // the new curve.
            params.put("numUser2ctrl2devGuid", airBean.num_user2ctrl2dev_guid);
            params.put("vc2RealEqutypeCode", airBean.vc2_equtype_code);
            params.put("vc2AgreeVersion", airBean.vc2_agree_version);
            params.put("vc2Nodeid", airBean.vc2_nodeid);
            params.put("openFlag", airBean.vc2_dev_flag);
            params.put("mode", airStatus.mode);
            params.put("setTemp", airStatus.set_temp);
            params.put("wind", airStatus.wind);
            // An empty guid goes out when onCreate found no saved curve for this sleep type.
            if (currentSleep == null) {//取不到睡眠
                params.put("numAirsleepGuid", "");
            } else {
                params.put("numAirsleepGuid", currentSleep.num_airsleep_guid);
            }
            params.put("vc2Softsleep", vc2Softsleep);
            params.put("numTimeset", numTimeset);
            params.put("vc2Sleeptype", vc2Sleeptype);
            sendVal.setParams(params);
            // The callbacks of sendVal show the dialog on start and report the outcome through
            // mHandler.
            HttpUtils.getInstance().sendVerificationCode(SmartHomeMideaAirComfortCurveActivity.this, sendVal);
            break;
        case R.id.comfortcurve_title:
            // A second tap on the title closes the open popup.
            showPopupwindow(comfortcurve_title);
            break;
        }
    }
    /**
     * Toggles the duration list below the given view. The arrow image points up while the list is
     * open, and the dismiss listener sets it back to the down arrow.
     */
    private void showPopupwindow(View v) {
        popRowImageView.setImageResource(R.drawable.pop_up_row);
        if(mModePopupWindow==null){
            mModePopupWindow = new CommonPopUpWindows(SmartHomeMideaAirComfortCurveActivity.this, new PopListViewEvent());
        }
        // The adapter is rebuilt from names on each call, and list position k is passed to
        // OnItemEvent.
        ArrayAdapter<String> marrayAdapter = new ArrayAdapter<String>(SmartHomeMideaAirComfortCurveActivity.this,R.layout.textpopadapter,R.id.pop_text,names);
        mModePopupWindow.setListViewAdapter(marrayAdapter);
        mModePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popRowImageView.setImageResource(R.drawable.pop_bottom_row);
            }
        });
        if (mModePopupWindow.isShowing()) {
            mModePopupWindow.dismiss();
        } else {
            mModePopupWindow.showAsDropDown(v,0,getResources().getDimensionPixelSize(R.dimen.pop_offset_value));
        }
    }

    /**
     * Handles a duration choice: position k sets numTimeset to 16 - 2k, shows names[k] and enables
     * only the first that many bars, greying the rest. Stored temperatures are not touched.
     */
    private class PopListViewEvent implements
    CommonPopUpWindows.ListViewEvent {

        @Override
        public void OnItemEvent(int position) {
            switch (position) {
            case 0:
                numTimeset = "16";
                comfortcurve_text.setText(names[0]);
                 for(int i = 0 ;i < seekbars.length;i++){
                     seekbars[i].setBackgroundColor(getResources().getColor(android.R.color.transparent));
                     seekbars[i].setEnabled(true);
                 }
                break;
            case 1:
                // Position 1 gives 14 segments, so only bars 14 and 15 are greyed and disabled.
                numTimeset = "14";
                comfortcurve_text.setText(names[1]);
                for(int i = 0 ;i < seekbars.length;i++){
                    if(i < 14){
                        seekbars[i].setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        seekbars[i].setEnabled(true);
                    }else{
                        seekbars[i].setBackgroundColor(getResources().getColor(R.color.common_grayColor));
                        seekbars[i].setEnabled(false);
                    }
                }
                break;
            case 2:
                numTimeset = "12";
                comfortcurve_text.setText(names[2]);
                for(int i = 0 ;i < seekbars.length;i++){
                    if(i < 12){
                        seekbars[i].setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        seekbars[i].setEnabled(true);
                    }else{
                        seekbars[i].setBackgroundColor(getResources().getColor(R.color.common_grayColor));
                        seekbars[i].setEnabled(false);
                    }
                }
                break;
            case 3:
                numTimeset = "10";
                comfortcurve_text.setText(names[3]);
                for(int i = 0 ;i < seekbars.length;i++){
                    if(i < 10){
                        seekbars[i].setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        seekbars[i].setEnabled(true);
                    }else{
                        seekbars[i].setBackgroundColor(getResources().getColor(R.color.common_grayColor));
                        seekbars[i].setEnabled(false);
                    }
                }
                break;
            case 4:
                numTimeset = "8";
                comfortcurve_text.setText(names[4]);
                for(int i = 0 ;i < seekbars.length;i++){
                    if(i < 8){
                        seekbars[i].setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        seekbars[i].setEnabled(true);
                    }else{
                        seekbars[i].setBackgroundColor(getResources().getColor(R.color.common_grayColor));
                        seekbars[i].setEnabled(false);
                    }
                }
                break;
            case 5:
                numTimeset = "6";
                comfortcurve_text.setText(names[5]);
                for(int i = 0 ;i < seekbars.length;i++){
                    if(i < 6){
                        seekbars[i].setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        seekbars[i].setEnabled(true);
                    }else{
                        seekbars[i].setBackgroundColor(getResources().getColor(R.color.common_grayColor));
                        seekbars[i].setEnabled(false);
                    }
                }
                break;
            case 6:
                numTimeset = "4";
                comfortcurve_text.setText(names[6]);
                for(int i = 0 ;i < seekbars.length;i++){
                    if(i < 4){
                        seekbars[i].setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        seekbars[i].setEnabled(true);
                    }else{
                        seekbars[i].setBackgroundColor(getResources().getColor(R.color.common_grayColor));
                        seekbars[i].setEnabled(false);
                    }
                }
                break;
            case 7:
                numTimeset = "2";
                comfortcurve_text.setText(names[7]);
                for(int i = 0 ;i < seekbars.length;i++){
                    if(i < 2){
                        seekbars[i].setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        seekbars[i].setEnabled(true);
                    }else{
                        seekbars[i].setBackgroundColor(getResources().getColor(R.color.common_grayColor));
                        seekbars[i].setEnabled(false);
                    }
                }
                break;
            }
            // Closes the popup for every position, including ones without a case.
            mModePopupWindow.dismiss();
        }
    }
    /**
     * Callbacks for the submit request. onStart shows the dialog directly, and the others forward
     * to mHandler as messages.
     */
    private class SendSmartAirComfortCurve extends ShortConnectionResponseDAO {
        @Override
        public void onStart() {
            if(!progress.isShowing()){
                progress.show();
            }
        }
        @Override
        public void onSuccess(Object object) {
            Message msg = mHandler.obtainMessage();
            msg.what = 1;
            msg.obj = object;
            mHandler.sendMessage(msg);
        }
        @Override
        public void onFinish() {
            Message msg = mHandler.obtainMessage();
            msg.what = 0;
            mHandler.sendMessage(msg);
        }
        @Override
        public void onFail(Exception e) {
            Message msg = mHandler.obtainMessage();
            msg.what = -1;
            msg.obj = e.getMessage();
            mHandler.sendMessage(msg);
        }
    }
}

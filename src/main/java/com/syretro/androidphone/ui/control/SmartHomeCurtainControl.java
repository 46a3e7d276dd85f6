/*
 * Drives a curtain through a seek bar whose eleven steps map to curtain images and to positions in
 * tens. On creation it either queries the current position or, for a device whose flag is not
 * "01", shows an alert and waits for a range measurement started by the button. Each request
 * (query, range measurement, move) is built from the device bean and sent through a loading dialog
 * that is given the shared handler. The handler then updates the seek bar, the image and the
 * stored flag from the reply. The seek bar's touch start and stop calls bracket every move, and
 * the start records the position to fall back on.
 */
package com.syretro.androidphone.ui.control;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseFragment;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.androidphone.widgets.dialog.SmartHomeCurtainAlert;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.Entity;
import com.syretro.net.model.PLCurtain;

/**
 * 窗帘
 */
public class SmartHomeCurtainControl extends BaseFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private View view;
    private Context context;
    private CommonLoadingSendDialog mDialog;
    private ElectricBean beans;
    private ImageView curtaincontrol_imageview;
    private SeekBar curtain_seekBar;
    /**
     * Drawables for 0% to 100% in steps of ten, indexed by seek bar progress 0 to 10; any index
     * outside that range throws.
     */
    private int[] curtainId;
    /**
     * Progress captured when a drag starts; the default handler case restores the seek bar and the
     * image to it when a request fails.
     */
    private int lastLocation;
    private String location;
    private Button seearch_Button;
    private Entity entity;
    private PLCurtain curtainBean;
    /**
     * True while the rail length has not been measured; in that mode a drag only shows a hint and
     * snaps back instead of sending a move.
     */
    private Boolean isFirstTime = false;

    public SmartHomeCurtainControl() {
        super();
    }

    /**
     * Keeps the bean in the arguments as well as in the field, so a fragment re-created through
     * the empty constructor still finds it in onCreateView.
     */
    public SmartHomeCurtainControl(Context c, ElectricBean equBean) {
        super();
        context = c;
        beans = equBean;
        Bundle args = new Bundle();
        args.putSerializable("equBean", equBean);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		/* 实例化布局对象 */
        view = inflater.inflate(R.layout.smarthome_curtaincontrol, container, false);
        context = getActivity();
        // Read back from the arguments rather than from the field, which is only set when the
        // two-argument constructor was used.
        beans = (ElectricBean) getArguments().getSerializable("equBean");
        init();
        return view;
    }

    private void init() {
        seearch_Button = (Button) view.findViewById(R.id.seearch_Button);
        curtain_seekBar = (SeekBar) view.findViewById(R.id.curtain_seekBar);
        curtaincontrol_imageview = (ImageView) view.findViewById(R.id.curtaincontrol_imageview);
        curtainId = new int[] {R.drawable.curtain_0, R.drawable.curtain_10, R.drawable.curtain_20, R.drawable.curtain_30, R.drawable.curtain_40, R.drawable.curtain_50,
                R.drawable.curtain_60, R.drawable.curtain_70, R.drawable.curtain_80, R.drawable.curtain_90, R.drawable.curtain_100};
        getInitialization();
    }

    private void getInitialization() {
        seearch_Button.setOnClickListener(this);
        curtain_seekBar.setOnSeekBarChangeListener(this);
        // A flag of "01" is the value handler case 2 writes to the devices table after a
        // successful measurement; any other value starts first-time mode with an alert that a
        // touch outside does not close.
        if (beans.vc2_dev_flag.equals("01")) {
            curtainQuery();
            isFirstTime = false;
        } else {
            isFirstTime = true;
            SmartHomeCurtainAlert curtainAlert = new SmartHomeCurtainAlert(getActivity(), R.style.dialog);
            curtainAlert.setCanceledOnTouchOutside(false);
            curtainAlert.show();
        }
    }

    private void curtainQuery() {
        EncodeRequestParams params = new EncodeRequestParams();
        params.put("numUser2ctrl2devGuid", beans.num_user2ctrl2dev_guid);
        params.put("vc2RealEqutypeCode", beans.vc2_real_equtype_code);
        params.put("vc2AgreeVersion", beans.vc2_agree_version);
        params.put("vc2Nodeid", beans.vc2_nodeid);
        params.put("vc2BrandCode", beans.vc2_real_equbrand);
        // Holds 1, the same number as the handler case that loads a PLCurtain position into both
        // the seek bar and the image.
        int[] flag = {1};
        // Only one request at a time: if a loading dialog is still showing, this call is dropped
        // without sending anything.
        if (mDialog == null || !mDialog.isShowing()) {
            mDialog = new CommonLoadingSendDialog(context, mHandler, params, 65844, flag);
            mDialog.show();
        }
    }

    /**
     * 测距
     */
    private void lengthDetect() {
        EncodeRequestParams params = new EncodeRequestParams();
        params.put("numUser2ctrl2devGuid", beans.num_user2ctrl2dev_guid);
        params.put("vc2RealEqutypeCode", beans.vc2_real_equtype_code);
        params.put("vc2AgreeVersion", beans.vc2_agree_version);
        params.put("vc2Nodeid", beans.vc2_nodeid);
        params.put("vc2BrandCode", beans.vc2_real_equbrand);
        // Holds 2, the same number as the handler case that checks the measurement result.
        int[] flag = {2};
        if (mDialog == null || !mDialog.isShowing()) {
            mDialog = new CommonLoadingSendDialog(context, mHandler, params, 66054, flag);
            mDialog.show();
        }
    }

    /**
     * 窗帘点击控制
     * @param step
     */
    private void control(int step) {
        EncodeRequestParams params = new EncodeRequestParams();
        params.put("numUser2ctrl2devGuid", beans.num_user2ctrl2dev_guid);
        params.put("vc2RealEqutypeCode", beans.vc2_real_equtype_code);
        params.put("vc2AgreeVersion", beans.vc2_agree_version);
        params.put("vc2Nodeid", beans.vc2_nodeid);
        params.put("vc2BrandCode", beans.vc2_real_equbrand);
        // Progress is scaled to a percent string: step 4 sends "40", step 10 sends "100", and step
        // 0 sends the two-digit "00" instead of "0".
        if (step != 0) {
            params.put("vc2Location", "" + step * 10);
        } else {
            params.put("vc2Location", "00");
        }
        // Holds 3, the same number as the handler case that updates only the image, since the user
        // has already moved the seek bar.
        int[] flag = {3};
        if (mDialog == null || !mDialog.isShowing()) {
            mDialog = new CommonLoadingSendDialog(context, mHandler, params, 65846, flag);
            mDialog.show();
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only this case dismisses the loading dialog.
                case 0: {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
                break;
                case 1:
                    curtainBean = (PLCurtain) msg.obj;
                    location = curtainBean.vc2_location;
                    // The location string is parsed and divided by ten, so "70" gives progress 7
                    // and image curtain_70; a non-numeric string throws NumberFormatException.
                    curtain_seekBar.setProgress(Integer.parseInt(location) / 10);
                    curtaincontrol_imageview.setBackgroundResource(curtainId[Integer.parseInt(location) / 10]);
                    break;
                case 2:
                    entity = (Entity) msg.obj;
                    // On success the stored flag becomes "01" for this user and device, so the
                    // next creation goes straight to a query, and a query runs now to show the
                    // real position.
                    if (entity.result.equals("true")) {
                        Toast.makeText(context, "设置完成", Toast.LENGTH_SHORT).show();
                        isFirstTime = false;
                        ContentValues cv = new ContentValues();
                        cv.put("vc2_dev_flag", "01");
                        DBUtil.getInstance(context).updateData("devices", cv, "num_user_guid=? and num_user2ctrl2dev_guid=?",
                                new String[] {beans.num_user_guid, beans.num_user2ctrl2dev_guid});
                        curtainQuery();
                    } else {
                        Toast.makeText(context, "设置失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    curtainBean = (PLCurtain) msg.obj;
                    location = curtainBean.vc2_location;
                    curtaincontrol_imageview.setBackgroundResource(curtainId[Integer.parseInt(location) / 10]);
                    break;
                // Any other message is treated as a failure: its object is shown as text and the
                // drag is undone using lastLocation.
                default:
                    Toast.makeText(context, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    curtain_seekBar.setProgress(lastLocation);
                    curtaincontrol_imageview.setBackgroundResource(curtainId[lastLocation]);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.seearch_Button:
                lengthDetect();
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for user drags and for setProgress calls from the handler alike, so the image
        // always follows the seek bar.
        curtaincontrol_imageview.setBackgroundResource(curtainId[progress]);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (isFirstTime) {
            Toast.makeText(context, "请点击测距按钮测量导轨长度", Toast.LENGTH_SHORT).show();
        } else {
            lastLocation = seekBar.getProgress();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (isFirstTime) {
            // Snaps back to the middle step, 5, because no move is sent before the rail is
            // measured.
            curtain_seekBar.setProgress(5);
        } else {
            // Only sends when the position really changed; releasing at the starting step sends
            // nothing.
            if (seekBar.getProgress() != lastLocation) control(seekBar.getProgress());
        }
    }

    @Override
    public void refresh() {
        curtainQuery();
    }

    @Override
    public void dbRefresh() {
    }
}

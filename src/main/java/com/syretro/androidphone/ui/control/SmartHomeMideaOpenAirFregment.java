/*
 * Lets the user pick the fan speed of an air conditioner from a list of four speeds. Each row has
 * a small icon and a checkbox, and a large icon and a label show the current speed. The status
 * wind value counts from 1 and becomes a zero-based index, selectp, which picks the name and both
 * icons and decides which row is checked. Tapping a row while the device is on sends a command
 * with that speed through a CommonLoadingSendDialog. The reply in mHandler updates the status,
 * forwards it to the parent handler as message 9 and moves the selection.
 */
package com.syretro.androidphone.ui.control;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseAirFragment;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.ConditionsSleepTypeStatus;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;

public class SmartHomeMideaOpenAirFregment extends BaseAirFragment {

    private LayoutInflater layoutInflater;
    private View view;
    private ListView list;
    /**
     * speedSmallImg, speedBigImg and speedName are parallel arrays indexed by list position.
     * getCount uses the length of speedSmallImg, so the other two must be at least as long.
     */
    private int[] speedSmallImg;
    private int[] speedBigImg;
    private String[] speedName;
    private TextView textname;
    private ImageView imag;
    private AirconditionSpeedSwitchAdapter adapter;
    private Context context;
    private View mView;
    private ElectricBean airBean;
    private ConditionsSleepTypeStatus airStatus;
    private CommonLoadingSendDialog sendLoading;
    private Handler panelHandler;
    /**
     * Index of the checked row, equal to wind minus one.
     */
    private int selectp = 0;
    /**
     * Every reply first closes the send dialog if it is showing; the what code then picks the
     * action.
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
                    airStatus = (ConditionsSleepTypeStatus) msg.obj;
                    Message mes = new Message();
                    mes.what = 9;
                    mes.obj = airStatus;
                    panelHandler.sendMessage(mes);
                    // The selection changes only here, after the device confirms. A reply with
                    // wind "4" sets selectp to 3, shows the last name and big icon, and redraws
                    // the list so that row 3 is checked. A wind outside 1 to 4 throws
                    // ArrayIndexOutOfBoundsException.
                    selectp = Integer.valueOf(airStatus.wind) - 1;
                    textname.setText(speedName[selectp]);
                    imag.setImageResource(speedBigImg[(selectp)]);
                    adapter.notifyDataSetChanged();
                    break;
                // On failure the selection and icons stay as they were, because nothing was
                // changed before sending.
                case -2:
                    Toast.makeText(context,
                            "网络异常，请查看网络是否正常！", 0).show();
                    break;
                default:
                    Toast.makeText(context, String.valueOf(msg.obj), 0)
                            .show();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in a field because the adapter inflates its rows with it.
        layoutInflater = LayoutInflater.from(getActivity());
        mView = inflater.inflate(
                R.layout.smarthome_smartelectric_aircondition_switch_openair,
                null);
        context = getActivity();
        airStatus = (ConditionsSleepTypeStatus) getArguments().getSerializable("airstatus");
        airBean = (ElectricBean) getArguments().getSerializable("equBean");
        findview();
        return mView;
    }

    private void findview() {

        textname = (TextView) mView
                .findViewById(R.id.smartele_aircondition_speed_switch_name);
        imag = (ImageView) mView
                .findViewById(R.id.smartele_aircondition_speed_bigimag);
        list = (ListView) mView
                .findViewById(R.id.smartele_aircondition_speed_switch_list);
        speedSmallImg = new int[]{R.drawable.smartele_aircondition_speed_naturalwind,
                R.drawable.smartele_aircondition_speed_smallwind,
                R.drawable.smartele_aircondition_speed_middwind,
                R.drawable.smartele_aircondition_speed_galewind,};
        speedBigImg = new int[]{
                R.drawable.smartele_aircondition_speed__bigimag_naturalwind,
                R.drawable.smartele_aircondition_speed_big_smallwind,
                R.drawable.smartele_aircondition_speed_big_middwind,
                R.drawable.smartele_aircondition_speed_big_galewind};
        // The names are auto, low, medium and high wind, in the same order as the icons.
        speedName = new String[]{"自动风", "低风", "中风", "高风"};
        adapter = new AirconditionSpeedSwitchAdapter();
        // wind values start at 1, list positions at 0
        selectp = Integer.valueOf(airStatus.wind) - 1;
        textname.setText(speedName[selectp]);
        imag.setImageResource(speedBigImg[(selectp)]);
        list.setAdapter(adapter);


    }

    public class AirconditionSpeedSwitchAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return speedSmallImg.length;
        }

        @Override
        public Object getItem(int position) {
            return speedSmallImg[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A fresh row is inflated on every call and convertView is ignored, so each row gets its
         * own listener bound to its position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = layoutInflater
                    .inflate(R.layout.smartele_aircondition_speed_switch_list_item,
                            null);
            ImageView smallimg = (ImageView) view
                    .findViewById(R.id.smartele_aircondition_speed_small_imag);
            CheckBox cb = (CheckBox) view
                    .findViewById(R.id.smartele_aircondition_speed_small_switch);
            // The checkbox does not take clicks, so taps reach the row's listener and the check
            // mark only reflects selectp.
            cb.setClickable(false);
            smallimg.setImageResource(speedSmallImg[position]);
            cb.setText(speedName[position]);
            if (selectp == position) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // While the device is off, a tap does nothing.
                    if ("01".equals(airStatus.openFlag)) {
                        EncodeRequestParams params = new EncodeRequestParams();
                        params.put("numUser2ctrl2devGuid",
                                airBean.num_user2ctrl2dev_guid);
                        params.put("vc2RealEqutypeCode",
                                airBean.vc2_equtype_code);
                        params.put("vc2AgreeVersion", airBean.vc2_agree_version);
                        params.put("vc2Nodeid", airBean.vc2_nodeid);
                        params.put("openFlag", airStatus.openFlag);
                        params.put("setTemp", airStatus.set_temp);
                        // Position 0 maps to wind "1", so tapping the third row sends "3". The
                        // temperature, sleep type and mode are sent unchanged from the status.
                        params.put("wind", String.valueOf(position + 1));
                        params.put("numAirsleepGuid", airStatus.vc2_sleeptype);
                        params.put("mode", airStatus.mode);
                        int[] flags = {1};
                        sendLoading = new CommonLoadingSendDialog(context,
                                mHandler, params, 65817, flags);
                        if (!sendLoading.isShowing()) {
                            sendLoading.show();
                        }
                        // This redraws with selectp unchanged, so the old row stays checked until
                        // a successful reply arrives.
                        notifyDataSetChanged();

                    }

                }
            });

            return view;
        }

    }

    /**
     * Keeps the shared status, the device and the parent handler, the first two in the arguments
     * too. Call this before onCreateView, since findview reads airStatus.wind.
     */
    @Override
    public void setData(ConditionsSleepTypeStatus airStatus, ElectricBean airBean,
                        Handler panelHandler) {
        // panelHandler is kept only in the field, not in the arguments, while onCreateView reads
        // the other two back from the arguments.
        this.airStatus = airStatus;
        this.airBean = airBean;
        this.panelHandler = panelHandler;
        Bundle args = new Bundle();
        args.putSerializable("airstatus", airStatus);
        args.putSerializable("equBean", airBean);
        setArguments(args);
    }

}

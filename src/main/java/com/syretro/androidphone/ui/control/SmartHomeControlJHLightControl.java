/*
 * Shows and switches the child lights of one JH light device. Every request goes through a
 * CommonLoadingSendDialog that is given mHandler. onCreateView reads the device bean from the
 * arguments, wires the buttons and sends a query. mHandler's case 1 takes the query result into
 * childList and shows a single-light panel for one child or a list panel with one row per child.
 * All-on, all-off, the toggle and the row buttons build a JSON array of child codes with an open
 * flag, write it into the shared params and send it; case 4 then updates the shown flags.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseFragment;
import com.syretro.androidphone.widgets.ExceptionPageDisplayView;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.ControlBroadLinkEnity;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.JHLightChildLight;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the clicks of its own bottom buttons, so onClick dispatches by view id.
 */
public class SmartHomeControlJHLightControl extends BaseFragment implements View.OnClickListener {

    /**
     * True when the lights are taken to be on. It is set from the first child's vc2_dev_flag on a
     * single-light result, forced true when the list panel is shown, and flipped by each toggle
     * press; it decides which flag the toggle sends.
     */
    private boolean falt = false;
    private String mString = "01";
    /**
     * Flag last chosen by a row button: "00" for off, "01" for on, the same pair vc2_dev_flag is
     * compared with throughout.
     */
    private String isopen = "00";

    private Button mOpen_Clean_Button;
    private Button mOpen_Button;
    private Button mClean_Buton;
    private Context context;
    private View view;
    private ImageView mIcon_button;
    private ListView smarthome_jh_listview;
    private LinearLayout mLinearlayout1;
    private RelativeLayout mLinearlayout2;
    /**
     * Device whose children are shown. Its guid, agreement version and node id go into every
     * query, and its version and node id go into each JSON entry.
     */
    private ElectricBean editele;

    /**
     * Child lights from the last query result. Control results update their flags in place, and
     * every control request indexes into it, so a query result must arrive before any control
     * button is used.
     */
    private List<JHLightChildLight> childList;
    /**
     * Child list of the latest control result, read only while matching it against childList.
     */
    private List<JHLightChildLight> child;
    /**
     * One request object reused by every control request. getJHL overwrites its four keys on each
     * call, so it holds the values of the last call before getHttpJHL sends it.
     */
    private EncodeRequestParams params = new EncodeRequestParams();

    /**
     * Dialog of the request in flight; while it is showing, new queries and control requests are
     * skipped.
     */
    private CommonLoadingSendDialog sendDialog;
    private ExceptionPageDisplayView displayView = null;

    public SmartHomeControlJHLightControl() {
    }

    public SmartHomeControlJHLightControl(Context c, ElectricBean equBean) {
        this.context = c;
        this.editele = equBean;
        // The bean is also stored under "equBean", the key onCreateView reads it back from.
        Bundle args = new Bundle();
        args.putSerializable("equBean", equBean);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.smarthome_scenecontrol_jhlightcontrol, container, false);
        // A fragment the system re-creates gets neither through its constructor.
        context = getActivity();
        editele = (ElectricBean) getArguments().getSerializable("equBean");

        init();

        // Queries the child lights as soon as the views exist; the reply fills childList through
        // mHandler.
        getJHLightChildList();

        return view;
    }

    private void init() {

        // Every request reads context and editele, which onCreateView sets before this runs.
        smarthome_jh_listview = (ListView)view.findViewById(R.id.smarthome_jh_listview);
        mLinearlayout1 = (LinearLayout) view.findViewById(R.id.linearlayout1);
        mLinearlayout2 = (RelativeLayout) view.findViewById(R.id.linearlayout2);
        mOpen_Button = (Button) view.findViewById(R.id.open_button);
        mOpen_Clean_Button = (Button) view.findViewById(R.id.open_clean_button);
        mIcon_button = (ImageView) view.findViewById(R.id.icon_button);
        mIcon_button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mClean_Buton = (Button) view.findViewById(R.id.cole_button);
        mOpen_Clean_Button.setOnClickListener(this);
        mOpen_Button.setOnClickListener(this);
        mClean_Buton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.right_Button:
                // 查询状态
                getJHLightChildList();
                break;
            case R.id.open_button:// 全开
                // Each pass rebuilds the same array, because setJSON covers every child whatever
                // position it gets, then rewrites params. After the loop params carries that array
                // and the guid of the last child, and one request is sent. With an empty childList
                // the loop does not run and the earlier params are sent.
                for (int i = 0; i < childList.size(); i++) {
                    JSONArray aString = setJSON(i, "01");
                    params = getJHL(aString, i);
                }
                getHttpJHL(params);
                break;

            case R.id.cole_button:// 全关
                // Same as all-on, with "00" in every entry.
                for (int i = 0; i < childList.size(); i++) {
                    JSONArray aString = setJSON(i, "00");
                    params = getJHL(aString, i);
                }
                getHttpJHL(params);
                break;
            case R.id.open_clean_button:// 开关切换
                // The value sent follows falt: "00" when it is set, "01" when it is not. mString
                // records the value the next press is expected to send.
                if (falt) {
                    for (int i = 0; i < childList.size(); i++) {
                        JSONArray aString = setJSON(i, "00");
                        params = getJHL(aString, i);
                    }
                    getHttpJHL(params);
                    mString = "01";
                    falt = false;
                } else {
                    for (int i = 0; i < childList.size(); i++) {
                        JSONArray aString = setJSON(i, "01");
                        params = getJHL(aString, i);
                    }
                    getHttpJHL(params);
                    mString = "00";
                    falt = true;
                }

                break;
            default:
                break;
        }

    }

    private void getJHLightChildList() {
        // A local request object, so the query keys vc2AgreeVersion and vc2Nodeid never enter the
        // shared control params.
        EncodeRequestParams params = new EncodeRequestParams();
        params.put("numUser2ctrl2devGuid", editele.num_user2ctrl2dev_guid);
        params.put("vc2AgreeVersion", editele.vc2_agree_version);
        params.put("vc2Nodeid", editele.vc2_nodeid);
        // The value 1 matches the mHandler case that takes the query result; control requests pass
        // 4, the case that takes control results.
        int[] f = new int[] {
            1
        };

        // While a dialog is showing, the query is dropped, not queued: a refresh during a pending
        // request sends nothing.
        if (sendDialog == null || !sendDialog.isShowing()) {
            sendDialog = new CommonLoadingSendDialog(context, mHandler, params, 66055, f);
            sendDialog.show();
        }
    }

    /**
     * Fills the shared params for one control request with the guid of the child at position, the
     * JSON array as a string, and the device's type and brand codes. It returns the field itself,
     * so the assignments at the call sites leave params pointing at the same object.
     */
    private EncodeRequestParams getJHL(JSONArray array,int position) {
        String num_user2 = childList.get(position).num_user2ctrl2dev_guid;

        params.put("numUser2ctrl2devGuid", num_user2);// 关联设备ID
        params.put("childList", array.toString());// 这个为ARRAY的JSON字符串
        params.put("vc2RealEqutypeCode", editele.vc2_real_equtype_code);
        params.put("vc2BrandCode", editele.vc2_real_equbrand);
        return params;

    }

    /**
     * Uses the same guard as the query: no new request while a dialog is showing.
     */
    private void getHttpJHL(EncodeRequestParams params) {
        int[] f = new int[] {
            4
        };

        if (sendDialog == null || !sendDialog.isShowing()) {
            sendDialog = new CommonLoadingSendDialog(context, mHandler, params, 66056, f);
            sendDialog.show();
        }

    }

    /**
     * Builds one entry per child, all carrying the given flag; position is not read. Example:
     * three children and "01" give three objects, each with its own vc2_dev_code and openFlag
     * "01". An entry whose put throws is left out and the others are kept.
     */
    private JSONArray setJSON(int position, String mIsopen) {

        JSONArray array = new JSONArray();

        for (int i = 0; i < childList.size(); i++) {

            try {
                String vc2_code = childList.get(i).vc2_dev_code;
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("vc2_agree_version", editele.vc2_agree_version);
                jsonObject.put("vc2_dev_code", vc2_code);
                jsonObject.put("openFlag", mIsopen);
                jsonObject.put("vc2_nodeid", editele.vc2_nodeid);
                array.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return array;
    }

    /**
     * Builds a one-entry array for the child at position only, used by the row buttons.
     */
    private JSONArray setJSONDan(int position, String mIsopen) {

        JSONArray array = new JSONArray();
        try {
            String vc2_code = childList.get(position).vc2_dev_code;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("vc2_agree_version", editele.vc2_agree_version);
            jsonObject.put("vc2_dev_code", vc2_code);
            jsonObject.put("openFlag", mIsopen);
            jsonObject.put("vc2_nodeid", editele.vc2_nodeid);
            array.put(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return array;
    }

    /**
     * Adapter for the list panel: each row shows a child's name and on/off buttons that control
     * that child alone. mHandler builds a new adapter whenever childList changes.
     */
    public class SmartHomeJHLighControlAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private List<JHLightChildLight> list;
        private String mIsopen;
        private Context context;

        public SmartHomeJHLighControlAdapter(Context context, List<JHLightChildLight> jhLightChildLights) {
            this.context = context;
            this.list = jhLightChildLights;
            mInflater = LayoutInflater.from(context);

        }

        class ViewHolder {
            private TextView common_title_TextView;
            private RadioGroup jhlingth_RadioGroup;
            private RadioButton jhlingth_close_RadioButton;
            private RadioButton jhlingth_open_RadioButton;
            private Button jhlingth_close_Button;
            private Button jhlingth_open_Button;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A row is inflated and its views cached in a ViewHolder tag only when there is no
            // view to reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.smarthome_jhligthcontrol_item, null);

                holder.common_title_TextView = (TextView)convertView.findViewById(R.id.common_title_TextView);

                holder.jhlingth_RadioGroup = (RadioGroup) convertView.findViewById(R.id.jhlingth_RadioGroup);
                holder.jhlingth_close_RadioButton = (RadioButton) convertView.findViewById(R.id.jhlingth_close_RadioButton);
                holder.jhlingth_open_RadioButton = (RadioButton) convertView.findViewById(R.id.jhlingth_open_RadioButton);
                holder.jhlingth_close_Button = (Button) convertView.findViewById(R.id.jhlingth_close_RadioButton1);
                holder.jhlingth_open_Button = (Button) convertView.findViewById(R.id.jhlingth_open_RadioButton1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every row, new or reused, hides the radio controls and shows the plain buttons, so a
            // recycled row never keeps another look.
            holder.jhlingth_RadioGroup.setVisibility(View.GONE);
            holder.jhlingth_close_RadioButton.setVisibility(View.GONE);
            holder.jhlingth_open_RadioButton.setVisibility(View.GONE);

            holder.jhlingth_close_Button.setVisibility(View.VISIBLE);
            holder.jhlingth_open_Button.setVisibility(View.VISIBLE);

            String dev_flag = list.get(position).vc2_dev_flag.toString();

            // "01" highlights the open button; any other value, "00" included, highlights the
            // close button.
            if ("01".equals(dev_flag)) {
                holder.jhlingth_open_Button.setBackgroundResource(R.drawable.common_open_sel);
                holder.jhlingth_close_Button.setBackgroundResource(R.drawable.common_close_unsel);
            } else {
                holder.jhlingth_open_Button.setBackgroundResource(R.drawable.common_open_unsel);
                holder.jhlingth_close_Button.setBackgroundResource(R.drawable.common_close_sel);
            }

            holder.common_title_TextView.setText(list.get(position).vc2_dev_name);

            // Listeners are set on each bind so they capture this row's position, replacing those
            // of the row's previous position.
            holder.jhlingth_close_Button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Sets the fragment's isopen, then sends a request holding only this child's
                    // entry.
                    isopen = "00";

                    JSONArray aString = setJSONDan(position, isopen);
                    params = getJHL(aString,position);

                    getHttpJHL(params);
                }
            });

            holder.jhlingth_open_Button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    isopen = "01";

                    JSONArray aString = setJSONDan(position, isopen);
                    params = getJHL(aString,position);
                    getHttpJHL(params);
                }
            });

            return convertView;
        }

    }

    /**
     * Re-sends the query, which rebuilds the panels from the new result.
     */
    @Override
    public void refresh() {
        getJHLightChildList();
    }

    @Override
    public void dbRefresh() {
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that built
     * the fragment. msg.what picks the case, msg.obj holds the result, and in case 2 msg.arg1
     * holds the row position.
     */
    Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Closing the dialog lets the next query or control request through the send
                // guards.
                case 0:
                    if (sendDialog != null && sendDialog.isShowing()) {
                        sendDialog.dismiss();
                    }
                    break;

                case 1:// 查询
                    childList = (List<JHLightChildLight>) msg.obj;


                    // Exactly one child selects the single-light panel; any other count, zero
                    // included, selects the list panel. Example: two children give a list of two
                    // rows, and an empty result gives an empty list.
                    if (childList.size() == 1) {
                        if (!"".equals(childList.get(0).cmdMessage.toString())) {
                            Toast.makeText(context, childList.get(0).cmdMessage.toString() + "", Toast.LENGTH_SHORT).show();
                        }

                        mLinearlayout1.setVisibility(View.GONE);
                        mLinearlayout2.setVisibility(View.VISIBLE);

                        if ("01".equals(childList.get(0).vc2_dev_flag)) {
                            falt = true;
                            mIcon_button.setBackgroundResource(R.drawable.common_jhlight_icon_open);
                            mOpen_Clean_Button.setBackgroundResource(R.drawable.socket_open_button);
                        } else {
                            falt = false;
                            mIcon_button.setBackgroundResource(R.drawable.common_jhlight_icon_clean);
                            mOpen_Clean_Button.setBackgroundResource(R.drawable.socket_close_button);
                        }

                    } else {
                        mLinearlayout1.setVisibility(View.VISIBLE);
                        mLinearlayout2.setVisibility(View.GONE);
                        // With the list shown, falt is true, so a later toggle press sends "00".
                        falt = true;

                        SmartHomeJHLighControlAdapter adapter = new SmartHomeJHLighControlAdapter(context, childList);
                        smarthome_jh_listview.setAdapter(adapter);

                        for (int i = 0; i < childList.size(); i++) {

                            if (!"".equals(childList.get(i).cmdMessage.toString())) {
                                Toast.makeText(context, childList.get(i).cmdMessage.toString() + "", Toast.LENGTH_SHORT).show();
                            }

                        }

                    }

                    break;
                // msg.arg1 is used as an index into childList; only a flag of "true" copies
                // openFlag to that child and redraws the list.
                case 2:// 单个设备控制
                    ControlBroadLinkEnity enity = (ControlBroadLinkEnity) msg.obj;
                    int p = msg.arg1;
                    if ("true".equals(enity.flag)) {
                        childList.get(p).vc2_dev_flag = enity.openFlag;

                        SmartHomeJHLighControlAdapter cAdapter = new SmartHomeJHLighControlAdapter(context,
                                childList);
                        smarthome_jh_listview.setAdapter(cAdapter);
                    }
                    break;

                case 4:// 控制结果

                    child = (List<JHLightChildLight>) msg.obj;

                    // The branch follows the size of childList, not of the result: a single light
                    // takes its message from childList and its on/off state from the result's
                    // first entry.
                    if (childList.size() == 1) {
                        if (!"".equals(childList.get(0).cmdMessage.toString())) {
                            Toast.makeText(context, childList.get(0).cmdMessage.toString() + "", Toast.LENGTH_SHORT).show();
                        }

                        if ("01".equals(child.get(0).vc2_dev_flag)) {
                            falt = true;
                            mIcon_button.setBackgroundResource(R.drawable.common_jhlight_icon_open);
                            mOpen_Clean_Button.setBackgroundResource(R.drawable.socket_open_button);
                        } else {
                            falt = false;
                            mIcon_button.setBackgroundResource(R.drawable.common_jhlight_icon_clean);
                            mOpen_Clean_Button.setBackgroundResource(R.drawable.socket_close_button);
                        }

                    } else {
                        // Each result entry is matched to the light with the same vc2_dev_code; a
                        // light with no matching entry keeps its flag.
                        for (int j = 0; j < childList.size(); j++) {

                            for (int i = 0; i < child.size(); i++) {

                                if (childList.get(j).vc2_dev_code.equals(child.get(i).vc2_dev_code)) {

                                    childList.get(j).vc2_dev_flag = child.get(i).vc2_dev_flag;
                                }

                                if (!"".equals(child.get(i).cmdMessage.toString())) {
                                    Toast.makeText(context, child.get(i).cmdMessage.toString() + "", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }

                        SmartHomeJHLighControlAdapter cAdapter = new SmartHomeJHLighControlAdapter(context,
                                childList);
                        smarthome_jh_listview.setAdapter(cAdapter);

                    }

                    break;

                // Any other what value reports an error: the list is redrawn from childList when
                // it has entries, and msg.obj is shown as text, with String.valueOf turning null
                // into "null".
                default:
                    if (childList != null && childList.size() > 0) {
                        SmartHomeJHLighControlAdapter cAdapter = new SmartHomeJHLighControlAdapter(context,
                                childList);
                        smarthome_jh_listview.setAdapter(cAdapter);
                    }

                    displayView = new ExceptionPageDisplayView(context, "");
                    displayView.cancelLongPress();
                    Toast.makeText(context, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    break;
            }

        }

    };

}

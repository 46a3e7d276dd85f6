/*
 * Shows the devices that can belong to one scene mode and lets the user add or remove each one, or
 * set its open or close flag. setSourceData reads the mode's device rows from the local database
 * through DBUtil, marks matching beans as members and fills eles, which getView turns into rows.
 * Each checkbox or radio change builds an EncodeRequestParams request and hands it to HttpUtils
 * together with an AddOrDeleteEleTask. The task's callbacks post messages to mHandler, which
 * dismisses the loading dialog, mirrors the change into the local database and refreshes the list.
 * The adapter fields eles, modeEles, ele, numModelGuid and progress are shared by the rows, the
 * tasks and the handler.
 */
package com.syretro.androidphone.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.ui.scene.SmartHomeMenuItem_SceneControlAirconditionPanel;
import com.syretro.androidphone.ui.scene.SmartHomeSceneControlCurtainPanel;
import com.syretro.androidphone.util.EleIconUtil;
import com.syretro.androidphone.widgets.dialog.CommonLoadingDialog;
import com.syretro.net.model.EditModeEleBean;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.Entity;
import com.syretro.net.model.ModeEle;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.network.HttpUtils;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智能家居编辑模式下的设备列表适配器
 */
public class SmarthoneEditSceneModeAdapter extends BaseAdapter {

    /**
     * list列表类型
     */
    public interface IEleListType {
        /**
         * 窗帘控制
         */
        public int IELE_CURTAIN = 0;
        /**
         * 智能家居
         */
        public int IELE_SMART = 1;
        /**
         * 普通家居
         */
        public int IELE_COMMON = 2;
    }

    /**
     * Backing list for getCount, getItem and getView. It is filled only by setSourceData, and the
     * tasks and the handler change its beans in place and look them up by row position.
     */
    List<ElectricBean> eles = new ArrayList<ElectricBean>();
    /**
     * Local database rows for the current mode. They are reloaded in setSourceData and again in
     * the delete and flag-setting success paths before being handed to the handler.
     */
    private List<ModeEle> modeEles = new ArrayList<ModeEle>();
    /**
     * One ModeEle instance that every task receives. The flag-setting success path writes the
     * active flag and the guids into it, then posts it to handler case 3 for the database update.
     */
    private ModeEle ele = new ModeEle();
    Context context;

    /**
     * Holds the last add response, set by handler case 1 before its fields are copied into the
     * local database row.
     */
    private EditModeEleBean modeEleBean;

    private LayoutInflater mInflater;
    /**
     * Set by setSourceData and sent as numModelGuid in every request, so setSourceData must run
     * before any row is clicked.
     */
    private String numModelGuid;
    /**
     * Written only into the database row that handler case 1 inserts after a successful add.
     */
    private String vc2_img_type;
    private String vc2_model_name;
    /**
     * Replaced by each task's onStart and dismissed by the first handler message that finds it
     * showing.
     */
    private CommonLoadingDialog progress;

    /**
     * Starts with an empty list, so the adapter shows no rows until setSourceData supplies beans.
     */
    public SmarthoneEditSceneModeAdapter(Context context) {
        super();
        this.context = context;
        mInflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return eles.size();
    }

    @Override
    public ElectricBean getItem(int position) {
        return eles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so an id points to a different bean once setSourceData
        // replaces eles.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A bean with num_isintelligent "1" is IELE_SMART even when its type code is "06". Only
        // non-smart beans are split into IELE_CURTAIN ("06") and IELE_COMMON. getView picks its
        // layouts with its own tests and does not use this value.
        String ele_tag = eles.get(position).vc2_equtype_code;
        String is_smart = eles.get(position).num_isintelligent;
        return "1".equals(is_smart) ? IEleListType.IELE_SMART
                : ("06".equals(ele_tag) ? IEleListType.IELE_CURTAIN
                : IEleListType.IELE_COMMON);
    }

    /**
     * 更新当前编辑模式对应的设备列表，根据模式guid从数据库查询该模式已有的设备并标记
     */
    public void setSourceData(List<ElectricBean> mEles, String numModelGuid, String vc2_img_type, String vc2_model_name, boolean f_t) {

        // The mode's database rows are reloaded before the empty check, so modeEles is refreshed
        // even when the method returns early.
        modeEles = DBUtil.getInstance(context).queryModesToEqus(numModelGuid);

        // When f_t is true, each incoming bean whose num_user2ctrl2dev_guid matches a mode row is
        // marked as a member and takes that row's num_model2dev_guid and num_status (as its flag).
        // When f_t is false, the beans are used with whatever membership and flags they already
        // carry.
        if (f_t) {
            // A null or empty list returns before eles is cleared or the adapter is notified, so
            // the rows already on screen stay as they were.
            if (mEles == null || mEles.size() == 0) return;
            for (int i = 0; i < mEles.size(); i++) {
                for (int j = 0; j < modeEles.size(); j++) {
                    // Every incoming bean is compared with every mode row, and if several rows
                    // match, the last one's values win. num_user2ctrl2dev_guid must be non-null on
                    // each incoming bean, because equals is called on it.
                    if (mEles.get(i).num_user2ctrl2dev_guid.equals(modeEles.get(j).num_user2ctrl2dev_guid)) {
                        mEles.get(i).isExitCurrentMode = true;
                        mEles.get(i).num_model2dev_guid = modeEles.get(j).num_model2dev_guid;
                        mEles.get(i).vc2_dev_flag = modeEles.get(j).num_status;
                    }
                }
                // Clearing inside the outer loop only empties eles again on each pass; eles is
                // refilled once by the copy loop below.
                eles.clear();
            }
        } else {
            if (mEles == null || mEles.size() == 0) return;
            eles.clear();
        }

        // Copies every bean except those whose vc2_real_equtype_code is "2h". A null code is kept,
        // because "2h".equals(null) is false.
        for (int i = 0; i < mEles.size(); i++) {
            if (!"2h".equals(mEles.get(i).vc2_real_equtype_code))
                eles.add(mEles.get(i));
        }

        this.numModelGuid = numModelGuid;
        this.vc2_img_type = vc2_img_type;
        this.vc2_model_name = vc2_model_name;
        // Empties the caller's list once its beans are copied. The beans stay reachable through
        // eles, so later edits to them still show in this adapter.
        mEles.clear();

        notifyDataSetChanged();
    }

    /**
     * convertView is never reused and every call inflates a new row. The layout chain and the
     * binding chain below test the same conditions in the same order, because each binding branch
     * reads only the holder its matching layout branch created.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        /** 自定义视图 */
        // 获取list_item布局文件的视图
        CurtainViewHolder curtainHolder = null;
        SmartEleViewHolder smartEleHolder = null;
        CommonEleViewHolder commonEleHolder = null;
        final ElectricBean eleBean = eles.get(position);
        String equbrand = eleBean.vc2_real_equbrand;
        String ele_tag = eleBean.vc2_equtype_code;
        String is_smart = eleBean.num_isintelligent;
        // 获取控件对象
        if ("1".equals(is_smart) && !"03".equals(ele_tag) && !"11".equals(ele_tag) && !"09".equals(equbrand) && !"32".equals(ele_tag)) {
            convertView = mInflater.inflate(R.layout.smarthome_scene_mode_detail_item02,
                    null);
            smartEleHolder = new SmartEleViewHolder();
            smartEleHolder.eletric_title_TextView = (TextView) convertView.findViewById(R.id.eletric_title_TextView);
            smartEleHolder.ele_icon_ImageView = (ImageView) convertView.findViewById(R.id.eletric_icon_ImageView);
            smartEleHolder.isSelectEleCheckBox = (CheckBox) convertView.findViewById(R.id.isAddModeEle);
        } else if (eleBean.vc2_real_equtype_code.equals("36")) {//窗帘

            convertView = mInflater.inflate(R.layout.smarthome_scene_mode_detail_item02,
                    null);
            smartEleHolder = new SmartEleViewHolder();
            smartEleHolder.eletric_title_TextView = (TextView) convertView.findViewById(R.id.eletric_title_TextView);
            smartEleHolder.ele_icon_ImageView = (ImageView) convertView.findViewById(R.id.eletric_icon_ImageView);
            smartEleHolder.isSelectEleCheckBox = (CheckBox) convertView.findViewById(R.id.isAddModeEle);

        } else if ("06".equals(ele_tag)) {
            convertView = mInflater.inflate(R.layout.smarthome_scene_mode_detail_item04,
                    null);
            curtainHolder = new CurtainViewHolder();
            curtainHolder.common_RadioGroup = (RadioGroup) convertView.findViewById(R.id.common_RadioGroup);
            curtainHolder.common_open_RadioButton = (RadioButton) convertView.findViewById(R.id.common_open_RadioButton);
            curtainHolder.common_close_RadioButton = (RadioButton) convertView.findViewById(R.id.common_close_RadioButton);
            curtainHolder.eletric_title_TextView = (TextView) convertView.findViewById(R.id.eletric_title_TextView);
            curtainHolder.ele_icon_ImageView = (ImageView) convertView.findViewById(R.id.eletric_icon_ImageView);
            curtainHolder.isSelectEleCheckBox = (CheckBox) convertView.findViewById(R.id.isAddModeEle);
        } else {
            convertView = mInflater.inflate(R.layout.smarthome_scene_mode_detail_item04,
                    null);
            commonEleHolder = new CommonEleViewHolder();
            commonEleHolder.common_RadioGroup = (RadioGroup) convertView.findViewById(R.id.common_RadioGroup);
            commonEleHolder.common_open_RadioButton = (RadioButton) convertView.findViewById(R.id.common_open_RadioButton);
            commonEleHolder.common_close_RadioButton = (RadioButton) convertView.findViewById(R.id.common_close_RadioButton);
            commonEleHolder.eletric_title_TextView = (TextView) convertView.findViewById(R.id.eletric_title_TextView);
            commonEleHolder.ele_icon_ImageView = (ImageView) convertView.findViewById(R.id.eletric_icon_ImageView);
            commonEleHolder.isSelectEleCheckBox = (CheckBox) convertView.findViewById(R.id.isAddModeEle);
        }

        if ("1".equals(is_smart) && !"03".equals(ele_tag) && !"11".equals(ele_tag) && !"09".equals(equbrand) && !"32".equals(ele_tag)) {
            smartEleHolder.eletric_title_TextView.setText(eleBean.vc2_dev_name);
            smartEleHolder.ele_icon_ImageView.setImageResource(EleIconUtil.getInstance().getEleSelect(eleBean.vc2_equtype_code));
            // The checkbox only mirrors isExitCurrentMode. A click changes nothing in the bean
            // here, and the next notifyDataSetChanged redraws the box from the bean once the
            // request has finished.
            smartEleHolder.isSelectEleCheckBox.setChecked(eleBean.isExitCurrentMode);
            smartEleHolder.isSelectEleCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The decision is read from the bean, not from the clicked box: a member gets
                    // a delete request keyed by numModel2devGuid, a non-member gets an add
                    // request.
                    boolean isChecked = eleBean.isExitCurrentMode;

                    if (isChecked) {//删除
                        EncodeRequestParams params = new EncodeRequestParams();
                        params.put("numModelGuid", numModelGuid);
                        params.put("numModel2devGuid", eleBean.num_model2dev_guid);
                        // isChecked goes into the task's isAdd field, so true there means this was
                        // a delete request.
                        AddOrDeleteEleTask task = new AddOrDeleteEleTask(isChecked, ele,
                                position, eleBean);
                        task.setParams(params);
                        task.interfaceType = 4209;
                        HttpUtils.getInstance().sendVerificationCode(context, task);
                    } else {//添加
                        EncodeRequestParams params = new EncodeRequestParams();
                        params.put("numModelGuid", numModelGuid);
                        params.put("numUser2ctrl2devGuid", eleBean.num_user2ctrl2dev_guid);
                        params.put("numIsintelligent", eleBean.num_isintelligent);
                        params.put("vc2Nodeid", eleBean.vc2_nodeid);
                        params.put("openFlag", eleBean.vc2_dev_flag);

                        AddOrDeleteEleTask task = new AddOrDeleteEleTask(isChecked, ele, position, eleBean);
                        task.setParams(params);
                        // Interface selection for an add: type code "11" gives 4232, "05" or "0d"
                        // gives 4231, and any other type code gives 4240. Example: a bean with
                        // code "0d" is sent with 4231.
                        if ("11".equals(ele_tag)) {
                            task.interfaceType = 4232;
                        } else if ("05".equals(ele_tag) || "0d".equals(ele_tag)) {//空调
                            task.interfaceType = 4231;
                        } else {
                            task.interfaceType = 4240;
                        }

                        HttpUtils.getInstance().sendVerificationCode(context, task);
                    }
                }
            });
            // A row click opens the panel activity only for a member smart bean with type code
            // "05" or "0d". It passes the bean, the mode guid and isWhere "addedit"; rows that
            // fail the test ignore the click.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eleBean.isExitCurrentMode && "1".equals(eleBean.num_isintelligent) &&
                            ("05".equals(eleBean.vc2_equtype_code) || "0d".equals(eleBean.vc2_equtype_code))) {
                        Intent air = new Intent(context, SmartHomeMenuItem_SceneControlAirconditionPanel.class);
                        air.putExtra("isWhere", "addedit");
                        air.putExtra("sceneBean", eles.get(position));
                        air.putExtra("numModelGuid", numModelGuid);
                        context.startActivity(air);
                    }
                }
            });
        } else if (eleBean.vc2_real_equtype_code.equals("36")) {//窗帘
            smartEleHolder.eletric_title_TextView.setText(eleBean.vc2_dev_name);
            smartEleHolder.ele_icon_ImageView.setImageResource(EleIconUtil.getInstance().getEleSelect(eleBean.vc2_equtype_code));
            smartEleHolder.isSelectEleCheckBox.setChecked(eleBean.isExitCurrentMode);
            smartEleHolder.isSelectEleCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isChecked = eleBean.isExitCurrentMode;

                    if (isChecked) {//删除
                        EncodeRequestParams params = new EncodeRequestParams();
                        params.put("numModelGuid", numModelGuid);
                        params.put("numModel2devGuid", eleBean.num_model2dev_guid);
                        AddOrDeleteEleTask task = new AddOrDeleteEleTask(isChecked, ele,
                                position, eleBean);
                        task.setParams(params);
                        task.interfaceType = 4209;
                        HttpUtils.getInstance().sendVerificationCode(context, task);
                    } else {//添加
                        // Unlike the other add requests, this one sends no vc2Nodeid or openFlag.
                        // It sends vc2OpenFlag "1", the device code, and a modelCmd JSON that sets
                        // setValue to "100", under interface 65927.
                        EncodeRequestParams params = new EncodeRequestParams();
                        params.put("numModelGuid", numModelGuid);
                        params.put("numUser2ctrl2devGuid", eleBean.num_user2ctrl2dev_guid);
                        params.put("numIsintelligent", eleBean.num_isintelligent);
                        params.put("vc2OpenFlag", "1");
                        params.put("vc2DevCode", eleBean.vc2_dev_code);
                        JSONObject ob = new JSONObject();
                        try {
                            ob.put("setValue", "100");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        params.put("modelCmd", ob.toString());


                        AddOrDeleteEleTask task = new AddOrDeleteEleTask(isChecked, ele, position, eleBean);
                        task.setParams(params);

                        task.interfaceType = 65927;

                        HttpUtils.getInstance().sendVerificationCode(context, task);
                    }
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type code is checked again at click time because a successful add copies
                    // vc2_real_equtype_code from the server response into the bean.
                    if (eleBean.isExitCurrentMode && "36".equals(eleBean.vc2_real_equtype_code)) {


                        Intent air = new Intent(context, SmartHomeSceneControlCurtainPanel.class);
                        air.putExtra("isWhere", "addedit");
                        air.putExtra("sceneBean", eles.get(position));
                        air.putExtra("numModelGuid", numModelGuid);

                        context.startActivity(air);
                    }
                }
            });
        } else if ("06".equals(ele_tag)) {
            curtainHolder.eletric_title_TextView.setText(eleBean.vc2_dev_name);
            curtainHolder.ele_icon_ImageView.setImageResource(EleIconUtil.getInstance()
                    .getEleSelect(eleBean.vc2_equtype_code));
            curtainHolder.isSelectEleCheckBox.setChecked(eleBean.isExitCurrentMode);
            // Only a flag of "01" selects open; "00", null and any other value select close.
            if("01".equals(eleBean.vc2_dev_flag)){
                curtainHolder.common_close_RadioButton.setChecked(false);
                curtainHolder.common_open_RadioButton.setChecked(true);
            }else{
                curtainHolder.common_close_RadioButton.setChecked(true);
                curtainHolder.common_open_RadioButton.setChecked(false);
            }
            // The listener is attached after the radio buttons are set, so that setup does not
            // fire it; this row is freshly inflated and has no earlier listener.
            curtainHolder.common_RadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    EncodeRequestParams params = new EncodeRequestParams();
                    // An unexpected button id leaves setVal at "00".
                    String setVal = "00";
                    switch (checkedId) {
                        case R.id.common_open_RadioButton:
                            setVal = "01";
                            break;
                        case R.id.common_close_RadioButton:
                            setVal = "00";
                            break;
                        default:
                            break;
                    }
                    // No request is sent when the chosen value equals the stored flag or the
                    // device is not in the mode; the refresh redraws the radios from the bean and
                    // so undoes the tap. Example: a non-member with flag "00" tapped to open gets
                    // setVal "01", fails the membership test, and shows close again.
                    if (setVal.equals(eleBean.vc2_dev_flag) || !eleBean.isExitCurrentMode) {
                        notifyDataSetChanged();
                    } else {
                        // The bean is updated before the request is sent. On failure the task
                        // posts the opposite value, and the handler writes it back into eles.
                        eleBean.vc2_dev_flag = setVal;
                        params.put("numModelGuid", numModelGuid);
                        params.put("vc2Nodeid", eleBean.vc2_nodeid);
                        params.put("numModel2devGuid", eleBean.num_model2dev_guid);
                        params.put("openFlag", setVal);
                        // The second constructor sets tag to 1, so onSuccess takes the flag path;
                        // this task carries no ElectricBean.
                        AddOrDeleteEleTask task = new AddOrDeleteEleTask(ele, position,
                                1, setVal);
                        task.setParams(params);
                        task.interfaceType = 65856;

                        HttpUtils.getInstance().sendVerificationCode(context, task);
                    }
                }
            });
            curtainHolder.isSelectEleCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isChecked = eleBean.isExitCurrentMode;

                    if (isChecked) {//删除
                        EncodeRequestParams params = new EncodeRequestParams();
                        params.put("numModelGuid", numModelGuid);
                        params.put("numModel2devGuid", eleBean.num_model2dev_guid);
                        AddOrDeleteEleTask task = new AddOrDeleteEleTask(isChecked, ele,
                                position, eleBean);
                        task.setParams(params);
                        task.interfaceType = 4209;
                        HttpUtils.getInstance().sendVerificationCode(context, task);
                    } else {//添加
                        EncodeRequestParams params = new EncodeRequestParams();
                        params.put("numModelGuid", numModelGuid);
                        params.put("numUser2ctrl2devGuid", eleBean.num_user2ctrl2dev_guid);
                        params.put("numIsintelligent", eleBean.num_isintelligent);
                        params.put("vc2Nodeid", eleBean.vc2_nodeid);
                        //以下是判断窗帘的开关状态
                        String curtainStutas = "00";
                        if ("01".equals(eleBean.vc2_dev_flag))  curtainStutas = "01";
                        eleBean.vc2_dev_flag = curtainStutas;
                        params.put("openFlag", curtainStutas);

                        AddOrDeleteEleTask task = new AddOrDeleteEleTask(isChecked, ele, position, eleBean);
                        task.setParams(params);

                        task.interfaceType = 65849;

                        HttpUtils.getInstance().sendVerificationCode(context, task);
                    }
                }
            });
        } else {
            commonEleHolder.eletric_title_TextView.setText(eleBean.vc2_dev_name);
            commonEleHolder.ele_icon_ImageView.setImageResource(EleIconUtil.getInstance()
                    .getEleSelect(eleBean.vc2_equtype_code));
            // For these rows the checkbox listener is bound before the radio state is set. The
            // radio group listener comes after both, so setting the radios sends nothing.
            commonEleHolder.isSelectEleCheckBox.setChecked(eleBean.isExitCurrentMode);
            commonEleHolder.isSelectEleCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isChecked = eleBean.isExitCurrentMode;

                    if (isChecked) {//删除
                        EncodeRequestParams params = new EncodeRequestParams();
                        params.put("numModelGuid", numModelGuid);
                        params.put("numModel2devGuid", eleBean.num_model2dev_guid);
                        AddOrDeleteEleTask task = new AddOrDeleteEleTask(isChecked, ele,
                                position, eleBean);
                        task.setParams(params);
                        task.interfaceType = 4209;
                        HttpUtils.getInstance().sendVerificationCode(context, task);
                    } else {//添加
                        // is1011 needs type code "03" together with real brand "04"; is_Wf needs
                        // real brand "08" alone.
                        final boolean is1011 = "03".equals(ele_tag) && "04".equals(equbrand);
                        final boolean is_Wf = "08".equals(equbrand);

                        EncodeRequestParams params = new EncodeRequestParams();
                        params.put("numModelGuid", numModelGuid);
                        params.put("numUser2ctrl2devGuid", eleBean.num_user2ctrl2dev_guid);
                        params.put("numIsintelligent", eleBean.num_isintelligent);
                        params.put("vc2Nodeid", eleBean.vc2_nodeid);

                        if (is1011) {
                            params.put("openFlag", eleBean.vc2_dev_flag);
                        } else {
                            params.put("openFlag", eleBean.vc2_dev_flag);
                        }
                        params.put("modelCmd", "test");

                        AddOrDeleteEleTask task = new AddOrDeleteEleTask(isChecked, ele, position, eleBean);
                        task.setParams(params);
                        // The first matching test wins: is1011 gives 65858, brand "08" gives
                        // 66057, type "11" gives 65879, brand "09" gives 65922, brand "06" gives
                        // 65927, and anything else gives 4240. Example: type "03" with brand "08"
                        // fails is1011 and so uses 66057 with vc2AgreeVersion.
                        if (is1011) {
                            task.interfaceType = 65858;
                        } else if (is_Wf) {
                            params.put("vc2AgreeVersion", eleBean.vc2_agree_version);
                            task.interfaceType = 66057;
                        } else if ("11".equals(ele_tag)) {
                            task.interfaceType = 65879;
                        } else if ("09".equals(equbrand)) {
                            params.put("vc2OpenFlag", eleBean.vc2_dev_flag);
                            params.put("vc2AgreeVersion", eleBean.vc2_agree_version);
                            task.interfaceType = 65922;
                        } else if ("06".equals(equbrand)) {
                            params.put("vc2OpenFlag", eleBean.vc2_dev_flag);
                            params.put("vc2DevCode", eleBean.vc2_dev_code);
                            task.interfaceType = 65927;
                        } else {
                            task.interfaceType = 4240;
                        }

                        HttpUtils.getInstance().sendVerificationCode(context, task);
                    }
                }
            });

            if ("01".equals(eleBean.vc2_dev_flag)) {
                commonEleHolder.common_close_RadioButton.setChecked(false);
                commonEleHolder.common_open_RadioButton.setChecked(true);
            } else {
                commonEleHolder.common_close_RadioButton.setChecked(true);
                commonEleHolder.common_open_RadioButton.setChecked(false);
            }
            commonEleHolder.common_RadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    EncodeRequestParams params = new EncodeRequestParams();
                    String setVal = "00";
                    switch (checkedId) {
                        case R.id.common_open_RadioButton:
                            setVal = "01";
                            break;
                        case R.id.common_close_RadioButton:
                            setVal = "00";
                            break;
                        default:
                            break;
                    }
                    // Same rule as the other radio group: an unchanged value or a non-member
                    // device only triggers a refresh, which puts the radios back to the stored
                    // flag.
                    if (setVal.equals(eleBean.vc2_dev_flag) || !eleBean.isExitCurrentMode) {
                        notifyDataSetChanged();
                    } else {
                        eleBean.vc2_dev_flag = setVal;
                        params.put("numModelGuid", numModelGuid);
                        params.put("vc2Nodeid", eleBean.vc2_nodeid);
                        params.put("numModel2devGuid", eleBean.num_model2dev_guid);
                        params.put("openFlag", setVal);
                        AddOrDeleteEleTask task = new AddOrDeleteEleTask(ele, position,
                                1, setVal);

                        // The interface mapping follows the same order as the add path, using the
                        // flag-setting numbers: 65857, 66064, 65880, 65923, 65928, else 4244.
                        // Extra fields are put into params before setParams is called.
                        boolean is1011 = "03".equals(ele_tag) && "04".equals(equbrand);
                        if (is1011) {
                            task.interfaceType = 65857;
                        } else if ("08".equals(equbrand)) {
                            params.put("vc2AgreeVersion", eleBean.vc2_agree_version);
                            task.interfaceType = 66064;
                        } else if ("11".equals(ele_tag)) {
                            task.interfaceType = 65880;
                        } else if ("09".equals(equbrand)) {
                            params.put("vc2OpenFlag", eleBean.vc2_dev_flag);
                            params.put("vc2AgreeVersion", eleBean.vc2_agree_version);
                            task.interfaceType = 65923;
                        } else if ("06".equals(equbrand)) {
                            params.put("vc2OpenFlag", eleBean.vc2_dev_flag);
                            params.put("vc2DevCode", eleBean.vc2_dev_code);
                            task.interfaceType = 65928;
                        } else {
                            task.interfaceType = 4244;
                        }
                        task.setParams(params);
                        HttpUtils.getInstance().sendVerificationCode(context, task);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * 添加、删除模式中的设备或设置设备开关状态的联网任务
     */
    private class AddOrDeleteEleTask extends ShortConnectionResponseDAO {

        //如果是-1则是添加和删除设备，其他的才是设置操作；
        private int tag = -1;
        private ModeEle eleBean;
        private String open_flag;
        private int position;
        private ElectricBean beanElectricBean;
        private boolean isAdd = true;//为true时设备已在模式中，执行删除；为false时执行添加

        /**
         * Used for add and delete. tag keeps its default -1, which sends onSuccess down the
         * membership path, and eleBean2 is the row's bean that a success updates.
         */
        public AddOrDeleteEleTask(boolean isAdd, ModeEle eleBean, int position, ElectricBean eleBean2) {
            this.isAdd = isAdd;
            this.eleBean = eleBean;
            this.position = position;
            this.beanElectricBean = eleBean2;
        }

        /**
         * Used for flag changes. open_flag is the value just requested, which is kept on success
         * or flipped and rolled back on failure.
         */
        public AddOrDeleteEleTask(ModeEle eleBean, int position, int tag, String open_flag) {
            this.eleBean = eleBean;
            this.tag = tag;
            this.open_flag = open_flag;
            this.position = position;
        }

        @Override
        public void onStart() {
            // Each task makes its own dialog and overwrites the shared field, so the handler
            // dismisses only the most recently started one.
            progress = new CommonLoadingDialog(context);
            progress.show();
        }

        @Override
        public void onSuccess(Object object) {
            // The message comes from mHandler, so the handler code runs on the thread whose Looper
            // was current when this adapter was built.
            Message message = mHandler.obtainMessage();
            if (-1 == tag) {
                // isAdd false means an add was sent. The response is cast to EditModeEleBean and
                // its ids, codes and active flag are copied onto the row's bean. Message 1 then
                // carries the position and the response, so the handler can insert the database
                // row.
                if (!isAdd) {
                    EditModeEleBean addModeEle = (EditModeEleBean) object;
                    beanElectricBean.isExitCurrentMode = true;
                    beanElectricBean.num_user2ctrl2dev_guid = addModeEle.num_user2ctrl2dev_guid;
                    beanElectricBean.vc2_nodeid = addModeEle.vc2_nodeid;
                    beanElectricBean.num_isintelligent = addModeEle.num_isintelligent;
                    beanElectricBean.vc2_real_equbrand = addModeEle.vc2_real_equbrand;
                    beanElectricBean.vc2_real_equtype_code = addModeEle.vc2_real_equtype_code;
                    beanElectricBean.num_model2dev_guid = addModeEle.num_model2dev_guid;
                    beanElectricBean.vc2_dev_flag = addModeEle.vc2_mode_active;
                    message.what = 1;
                    message.arg1 = position;
                    message.obj = addModeEle;
                    mHandler.sendMessage(message);
                } else {
                    // The mode's rows are read again before the handler deletes anything, so the
                    // list still includes the device being removed. Handler case 2 relies on this
                    // when it checks whether it is the last row.
                    modeEles = DBUtil.getInstance(context).queryModesToEqus(numModelGuid);
                    // Success is the string "true" in Entity.result. Any other value posts what -1
                    // with arg1 2 and no text, which the handler shows as the generic failure
                    // toast.
                    if ("true".equals(((Entity) object).result)) {

                        eleBean.isExitCurrentMode = false;
                        beanElectricBean.isExitCurrentMode = false;
                        message.arg1 = position;
                        message.obj = modeEles;
                        message.what = 2;
                        mHandler.sendMessage(message);
                    } else {
                        message.arg1 = 2;
                        message.what = -1;
                        mHandler.sendMessage(message);
                    }
                }
            } else {
                modeEles = DBUtil.getInstance(context).queryModesToEqus(numModelGuid);
                if ("true".equals(((Entity) object).result)) {

                    // Normalises the confirmed value: anything other than "00" becomes "01".
                    open_flag = ("00".equals(open_flag)) ? "00" : "01";

                    eleBean.vc2_mode_active = open_flag;
                    // Copies the mode and device guids from the database row that matches the
                    // device at this position into the shared ele, so handler case 3 can address
                    // the right row.
                    for (int i = 0; i < modeEles.size(); i++) {
                        if (eles.get(position).num_user2ctrl2dev_guid.equals(modeEles.get(i).num_user2ctrl2dev_guid)) {
                            eleBean.num_model_guid = modeEles.get(i).num_model_guid;
                            eleBean.num_user2ctrl2dev_guid = modeEles.get(i).num_user2ctrl2dev_guid;
                        }

                    }

                    message.obj = eleBean;
                    message.what = 3;
                    mHandler.sendMessage(message);
                } else {

                    // On a rejected change the flag is inverted (for example "01" becomes "00")
                    // and posted with arg1 1 and the position. The handler then writes that value
                    // back into eles, which undoes the change made before the request.
                    if ("00".equals(open_flag)) {

                        open_flag = "01";
                    } else {

                        open_flag = "00";
                    }
                    message.arg1 = 1;
                    message.arg2 = position;
                    message.obj = open_flag;
                    message.what = -1;
                    mHandler.sendMessage(message);
                }
            }
        }

        @Override
        public void onFinish() {
            // Message 0 matches no case, so it only dismisses the dialog and refreshes the list.
            mHandler.sendEmptyMessage(0);
        }

        @Override
        public void onFail(Exception exception) {
            // The exception text goes out with arg1 2, so the handler shows it as a toast, or the
            // generic text when it is empty.
            LogUtil.d("", "mess = " + exception.getMessage());
            Message msg = mHandler.obtainMessage();
            msg.obj = exception.getMessage();
            msg.arg1 = 2;
            msg.what = -1;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Every message first dismisses a showing dialog and refreshes the list, then applies its own
     * case. The cases rely on eles still holding the same bean at the position a task captured.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
            notifyDataSetChanged();

            switch (msg.what) {
                case -1:
                    // arg1 1 marks a flag rollback (arg2 is the position, obj the value to
                    // restore); any other arg1 means a message for the user.
                    if (msg.arg1 == 1) {
                        int pro = msg.arg2;
                        String op = (String) msg.obj;
                        eles.get(pro).vc2_dev_flag = op;
                        notifyDataSetChanged();
                    } else {
                        String message_ = (String) msg.obj;
                        if (!TextUtils.isEmpty(message_)) {
                            Toast.makeText(context, message_, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

                case 1:
                    // After an add, a row for the mode and device is inserted through insertData
                    // with table argument 3. The name and type code come from eles at the captured
                    // position; the guids, active flag and command come from the response.
                    modeEleBean = (EditModeEleBean) msg.obj;
                    int pro = msg.arg1;

                    ContentValues values = new ContentValues();
                    values.put("num_user2ctrl2dev_guid", modeEleBean.num_user2ctrl2dev_guid);
                    values.put("vc2_dev_name", eles.get(pro).vc2_dev_name);
                    values.put("vc2_equtype_code", eles.get(pro).vc2_equtype_code);
                    values.put("vc2_dev_flag", modeEleBean.vc2_mode_active);
                    values.put("num_model_guid", modeEleBean.num_model_guid);
                    values.put("num_model2dev_guid", modeEleBean.num_model2dev_guid);
                    values.put("vc2_img_type", vc2_img_type);
                    values.put("vc2_model_name", vc2_model_name);
                    values.put("vc2_smartequ_modecmd", modeEleBean.vc2_smartequ_modecmd);
                    values.put("num_user_guid", UserInfoBean.getInstance().getNum_user_guid());

                    DBUtil.getInstance(context).insertData(values, 3);
                    notifyDataSetChanged();
                    //执行添加
                    break;

                case 2:
                    modeEles = (List<ModeEle>) msg.obj;
                    int port = msg.arg1;

                    // When the mode has exactly one row, that row is removed with
                    // deleteModeToLastDev without checking which device it is. Otherwise only rows
                    // whose device guid matches the device at the captured position are removed
                    // with deleteModeToDev.
                    for (int i = 0; i < modeEles.size(); i++) {
                        if (modeEles.size() == 1) {
                            DBUtil.getInstance(context).deleteModeToLastDev(modeEles.get(i).num_model_guid, modeEles.get(i).num_user2ctrl2dev_guid);
                        } else {
                            if (modeEles.get(i).num_user2ctrl2dev_guid.equals(eles.get(port).num_user2ctrl2dev_guid)) {
                                DBUtil.getInstance(context).deleteModeToDev(modeEles.get(i).num_model_guid, modeEles.get(i).num_user2ctrl2dev_guid);
                            }
                        }
                    }

                    notifyDataSetChanged();
                    break;

                case 3:
                    ModeEle modeEle = (ModeEle) msg.obj;

                    // Writes the confirmed flag into the database row found by the mode guid and
                    // device guid that the task copied into ele.
                    DBUtil.getInstance(context).updateModeDevFlag(modeEle.vc2_mode_active, modeEle.num_model_guid, modeEle.num_user2ctrl2dev_guid);
                    notifyDataSetChanged();
                    break;

            }

        }
    };

    /***************************************************************************************
     * 智能电器视图布局
     ****************************************************************************************/
    public final class CurtainViewHolder {
        /**
         * Its fields are filled only by the "06" layout branch in getView.
         */
        public RadioGroup common_RadioGroup;
        public RadioButton common_open_RadioButton;
        public RadioButton common_stop_RadioButton;
        public RadioButton common_close_RadioButton;
        public TextView eletric_title_TextView;
        public ImageView ele_icon_ImageView;
        public CheckBox isSelectEleCheckBox;
    }

    public final class SmartEleViewHolder {
        /**
         * Used for both the smart branch and the "36" branch, whose rows have no open or close
         * radios.
         */
        public TextView eletric_title_TextView;
        public ImageView ele_icon_ImageView;
        public CheckBox isSelectEleCheckBox;
    }

    public final class CommonEleViewHolder {
        /**
         * Used for rows that reach the last layout branch. The holders are rebuilt on each getView
         * call and are not stored on the view.
         */
        public RadioGroup common_RadioGroup;
        public RadioButton common_open_RadioButton;
        public RadioButton common_close_RadioButton;
        public TextView eletric_title_TextView;
        public ImageView ele_icon_ImageView;
        public CheckBox isSelectEleCheckBox;
    }

}

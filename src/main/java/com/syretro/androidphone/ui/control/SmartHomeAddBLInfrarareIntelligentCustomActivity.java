/*
 * Lets the user build a custom infrared remote as a grid of named keys, teach each key a code
 * through an infrared transponder, replay learned codes, and save the key set to the server and
 * the local database. onCreate reads the intent and either starts with no keys ("add") or rebuilds
 * the keys from a stored JSON array (edit). Grid clicks lead either to learning (RM2Study, which
 * polls RM2Code) or to sending (rm2Send, then RM2Send). Long presses lead to deletion, and the
 * last cell opens addDialog. Dialogs pass Messages to mHandler, which changes the shared `list`
 * and rebuilds the adapter. Saving turns `list` into JSON and hands it with mHandler to
 * CommonLoadingSendDialog; handler cases 5 and 6 turn the reply into a local database write.
 */
package com.syretro.androidphone.ui.control;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syretro.androidphone.R;
import com.syretro.androidphone.adapter.SmartHomeAddBLIICAdapter;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.base.SyreTroApplication;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.util.CommonActivityManager;
import com.syretro.androidphone.util.EditVerifyTools;
import com.syretro.androidphone.util.broadlinkcontrol.BroadlinkControlUtil;
import com.syretro.androidphone.widgets.dialog.CommonLoadingDialog;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.androidphone.widgets.dialog.CommonPointDialog;
import com.syretro.net.model.BroadLinkEquEntity;
import com.syretro.net.model.EditUserEle;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.InfraredTransponderEqu;
import com.syretro.net.model.UserAddEle;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.utils.LogUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红外智能遥控器
 *
 */
public class SmartHomeAddBLInfrarareIntelligentCustomActivity extends BaseActivity
        implements View.OnClickListener {
    /**
     * Title bar buttons. The right one is the save button in add mode and is hidden in edit mode.
     */
    private Button mLeft_Button, mRight_Button;
    private TextView mCommon_title_TextView;
    private GridView mBliic_GridView;
    /**
     * Last key name typed in addDialog; it is passed to the handler as msg.obj.
     */
    private String mUsreName = "";
    protected AlertDialog mAlertDialog;
    /**
     * Keys shown in the grid. Each grid cell except the last maps to the entry at the same index,
     * and after a deletion every Button is renumbered to "button" plus its index.
     */
    private List<SHAddModle> list = new ArrayList<SHAddModle>();
    /**
     * "add" selects creation mode. Any other value, including null from a missing extra, selects
     * edit mode.
     */
    private String fromWhere = "";
    private String numInfraredTransGuid = "", vc2DevName = "", mac = "", vc2EqutypeCode = "", numUser2ctrl2devGuid = "";
    /**
     * JSON array most recently built for a save request. Case 6 of the handler writes
     * array.toString() to the database, so updateBroadLinkEquToRm2 must have built it before that
     * reply arrives.
     */
    private JSONArray array;
    private int name_mSelect;
    private InfraredTransponderEqu infraredDev;
    private NetworkAPI mBlNetwork;
    private BroadlinkControlUtil BcUtil;
    private SHAddModle addModle;
    private SmartHomeAddBLIICAdapter mAdapter;
    /**
     * Device description handed to BcUtil for every dnaControl call. Its "mac" entry is
     * overwritten with the transponder's mac in both modes.
     */
    private JSONObject jsonDev;
    /**
     * Keys used to read Gson results; CODE names the result code field that every network reply is
     * checked for.
     */
    private String api_id = "api_id", command = "command", CODE = "code", MSG = "msg", infrareadCmd = "";
    /**
     * Set to true once any key learns a code. Together with ele_long it decides whether leaving
     * the screen needs a confirmation or a save.
     */
    private boolean isCmdChange = false;
    private ElectricBean electricBean;
    /**
     * Loading dialog for server requests. A new request is only started when no such dialog is
     * showing, so repeated taps send once.
     */
    private CommonLoadingSendDialog sendDialog;
    /**
     * Key count when the screen opened: 0 in add mode, the stored count in edit mode. Example:
     * edit opens with 3 keys and one is deleted, so 2 != 3 and the back button saves.
     */
    private int ele_long = 0;
    private ImageView img;
    /**
     * Seconds already spent polling for a learned code. It is reset to 0 on success, cancel,
     * timeout or error, and it is read and written by both the UI thread and the polling worker
     * thread.
     */
    private int timers;
    private String mRM2SendData;
    private ArrayList<BroadLinkEquEntity> deviceArrayList;
    /**
     * Runs on the main thread. Dialog callbacks call dispatchMessage directly, so cases 1 and 2
     * run synchronously inside the button click. Case 1 adds a key, case 2 deletes one, case 0
     * closes the loading dialog, and cases 5 and 6 handle add and update replies. Cases 3 and 4 do
     * nothing, and any other case shows msg.obj as a toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // msg.obj is the new name and msg.arg1 the tapped cell position. A duplicate name
                // shows a toast and returns before the list changes, which keeps names unique for
                // the name-based delete in case 2. Both branches append the same way; the
                // empty-list branch only skips the duplicate scan.
                case 1:
                    addModle = new SHAddModle();
                    if (list.size() != 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).Name.equals(msg.obj)) {
                                Toast.makeText(SmartHomeAddBLInfrarareIntelligentCustomActivity.this, "名称相同，请重新命名", 0).show();
                                return;
                            }
                        }
                        // The key id comes from the tapped position. For example, if the add cell
                        // is at position 2, the new key becomes "button2" with an empty Redcode,
                        // so its first click starts learning.
                        addModle.Button = "button" + msg.arg1;
                        addModle.Name = msg.obj.toString();
                        list.add(addModle);
                    } else {
                        addModle.Button = "button" + msg.arg1;
                        addModle.Name = msg.obj.toString();
                        list.add(addModle);
                    }
                    // A fresh adapter is built over the same list on every change instead of only
                    // notifying the old one.
                    mAdapter = new SmartHomeAddBLIICAdapter(SmartHomeAddBLInfrarareIntelligentCustomActivity.this,
                            list);
                    mBliic_GridView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    break;
                // Deletes by name, which is unique because of case 1. All remaining Button ids are
                // then renumbered to match their index, which the saved "buttonN" keys rely on.
                // Example: deleting b from [button0 a, button1 b, button2 c] leaves c as button1.
                case 2:
                    String ob = (String) msg.obj;
                    int position = msg.arg1;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).Name.equals(ob)) {
                            list.remove(i);
                        }
                    }
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).Button = "button" + i;
                    }
                    mAdapter = new SmartHomeAddBLIICAdapter(SmartHomeAddBLInfrarareIntelligentCustomActivity.this,
                            list);
                    mBliic_GridView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    break;
                case 4:

                    break;
                case 0:
                    if (sendDialog != null && sendDialog.isShowing()) {
                        sendDialog.dismiss();
                    }
                    break;
                // Reply to addBroadLinkEquToRm2. num_flag "1" means success; then the server's
                // bean is copied into a device row, inserted with table code 1, the previous
                // remote screen is popped and this one closes.
                case 5: {
                    UserAddEle addele = (UserAddEle) msg.obj;
                    if ("1".equals(addele.num_flag)) {
                        Toast.makeText(SmartHomeAddBLInfrarareIntelligentCustomActivity.this, "添加成功", 2).show();
                        // 添加成功本地保存写库
                        ContentValues values = new ContentValues();
                        values.put("num_user2ctrl2dev_guid", addele.electricBean.num_user2ctrl2dev_guid);
                        values.put("num_user_guid", addele.electricBean.num_user_guid);
                        values.put("vc2_user_account", addele.electricBean.vc2_user_account);
                        values.put("vc2_dev_code", addele.electricBean.vc2_dev_code);
                        values.put("vc2_nodeid", addele.electricBean.vc2_nodeid);
                        values.put("vc2_dev_name", addele.electricBean.vc2_dev_name);
                        values.put("vc2_dev_flag", addele.electricBean.vc2_dev_flag);
                        values.put("num_status", addele.electricBean.num_status);
                        values.put("num_isintelligent", addele.electricBean.num_isintelligent);
                        values.put("vc2_equtype_code", addele.electricBean.vc2_equtype_code);
                        values.put("vc2_smartequ_statuscmd", addele.electricBean.vc2_smartequ_statuscmd);
                        values.put("vc2_agree_version", addele.electricBean.vc2_agree_version);
                        values.put("vc2_real_equtype_code", addele.electricBean.vc2_real_equtype_code);
                        values.put("vc2_real_equbrand", addele.electricBean.vc2_real_equbrand);
                        values.put("vc2_addequ_cmd", addele.electricBean.vc2AddequCmd);
                        // The transponder guid and mac come from this screen, not from the reply.
                        // The second vc2_dev_code put replaces the first, because ContentValues
                        // keeps one value per key.
                        values.put("num_infrared_trans_guid", numInfraredTransGuid);
                        values.put("vc2_dev_code", mac);
                        DBUtil.getInstance(SmartHomeAddBLInfrarareIntelligentCustomActivity.this).insertData(values, 1);
                        // 写库完成
                        CommonActivityManager.getActivityManager().popActivityOne(SmartHomeAddBLInfraredRemoteActivity.class);
                        finish();
                    } else {
                        Toast.makeText(SmartHomeAddBLInfrarareIntelligentCustomActivity.this, "添加失败",
                                2).show();
                    }
                    break;
                }
                // Reply to updateBroadLinkEquToRm2. On "true", the key JSON in `array` is stored
                // in the devices row for this user and this device guid. Only edit mode closes the
                // screen afterwards.
                case 6: {
                    EditUserEle editele = (EditUserEle) msg.obj;
                    if ("true".equals(editele.result)) {
                        ContentValues values = new ContentValues();
                        values.put("vc2_addequ_cmd", array.toString());
                        DBUtil.getInstance(SmartHomeAddBLInfrarareIntelligentCustomActivity.this).updateData("devices", values,
                                " num_user_guid = ? AND num_user2ctrl2dev_guid = ? ", new String[]{
                                        UserInfoBean.getInstance().getNum_user_guid(),
                                        electricBean.num_user2ctrl2dev_guid});
                        Toast.makeText(SmartHomeAddBLInfrarareIntelligentCustomActivity.this, "保存成功",
                                Toast.LENGTH_LONG).show();
                        // 保存成功直接关闭界面
                        if (!"add".equals(fromWhere)) {
                            finish();
                        }
                    } else {
                        Toast.makeText(SmartHomeAddBLInfrarareIntelligentCustomActivity.this, "保存失败，请重新点击确定",
                                Toast.LENGTH_LONG).show();
                    }
                    break;
                }
                default:
                    Toast.makeText(SmartHomeAddBLInfrarareIntelligentCustomActivity.this, String.valueOf(msg.obj),
                            2).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // fromWhere is read before init because init chooses its title and button texts by mode,
        // and init must bind the views before the branches below use mRight_Button and the grid.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smarthome_bliicustomactivity);
        BcUtil = new BroadlinkControlUtil();
        mBlNetwork = SyreTroApplication.mBlNetwork;
        array = new JSONArray();
        fromWhere = getIntent().getStringExtra("fromWhere");
        init();
        if ("add".equals(fromWhere)) {
            // 添加状态
            name_mSelect = getIntent().getIntExtra("name_mSelect", 0);
            numInfraredTransGuid = getIntent().getStringExtra("numInfraredTransGuid");
            vc2DevName = getIntent().getStringExtra("vc2DevName");
            infraredDev = DBUtil.getInstance(this).queryInfraredTransByInfraredGuid(numInfraredTransGuid);
            mac = infraredDev.vc2_dev_code;
            vc2EqutypeCode = getIntent().getStringExtra("vc2EqutypeCode");
            try {
                jsonDev = new JSONObject(getIntent().getStringExtra("jsonDev"));
                jsonDev.put("mac", mac);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Edit mode: saving happens on back instead, so the save button is hidden. The device
            // bean comes from the intent and its stored keys are rebuilt below.
            mRight_Button.setVisibility(View.GONE);
            electricBean = (ElectricBean) getIntent().getSerializableExtra("equBean");
            infraredDev = DBUtil.getInstance(this).queryInfraredTransByInfraredGuid(
                    electricBean.num_infrared_trans_guid);
            mCommon_title_TextView.setText(electricBean.vc2_dev_name);
            // 进入编辑需要重新赋值。
            try {
                // The stored format is an array whose item j holds "button" + j and "name", e.g.
                // [{"button0":"<code>","name":"On"}]. This local array hides the field of the same
                // name. A missing key throws JSONException, which skips the rest of this try
                // block, including setting mac and jsonDev.
                JSONArray array = new JSONArray(electricBean.vc2AddequCmd);
                for (int j = 0; j < array.length(); j++) {
                    JSONObject object = array.getJSONObject(j);
                    String redcode = object.getString("button" + j);
                    String name = object.getString("name");
                    addModle = new SHAddModle();
                    addModle.Button = "button" + j;
                    addModle.Redcode = redcode;
                    addModle.Name = name;
                    list.add(addModle);
                }
                // Baseline key count that onClick compares against to detect added or deleted
                // keys.
                ele_long = list.size();
                mAdapter = new SmartHomeAddBLIICAdapter(SmartHomeAddBLInfrarareIntelligentCustomActivity.this, list);
                mBliic_GridView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                mac = electricBean.vc2_dev_code;
                // In edit mode the device description is taken from the transponder's stored
                // vc2_addequ_cmd rather than from the intent.
                jsonDev = new JSONObject(infraredDev.vc2_addequ_cmd);
                jsonDev.put("mac", mac);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void init() {
        // Binds the title bar and grid, then sets texts by mode. vc2DevName is still empty here
        // because onCreate reads it after init, and edit mode sets the title again later.
        mLeft_Button = (Button) findViewById(R.id.left_Button);
        mRight_Button = (Button) findViewById(R.id.right_Button);
        mCommon_title_TextView = (TextView) findViewById(R.id.common_title_TextView);
        mBliic_GridView = (GridView) findViewById(R.id.common_gridview_bliic_layout);
        // A fully transparent selector hides the grid's pressed highlight.
        mBliic_GridView.setSelector(new ColorDrawable(0));// 去ListView焦点
        /******************* 判断从哪里进入 *****************/
        if ("add".equals(fromWhere)) {
            mCommon_title_TextView.setText(vc2DevName);
            mRight_Button.setText(R.string.keep);
            mRight_Button.setBackgroundResource(R.color.Transparent);
        } else {
            mLeft_Button.setText(R.string.Return);
            mCommon_title_TextView.setText(vc2DevName);
            mRight_Button.setText("");
            mRight_Button.setBackgroundResource(R.color.Transparent);
        }
        // An adapter over the still-empty list is attached at once; edit mode replaces it once the
        // stored keys are parsed.
        mAdapter = new SmartHomeAddBLIICAdapter(SmartHomeAddBLInfrarareIntelligentCustomActivity.this, list);
        mBliic_GridView.setAdapter(mAdapter);
        /******************* 判断结束从哪里进入 *****************/
        Listener();
    }

    private void Listener() {
        // Both title buttons go to onClick. The grid gets a click handler for learn or send and a
        // long-click handler for delete or add.
        mLeft_Button.setOnClickListener(this);
        mRight_Button.setOnClickListener(this);
        mBliic_GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /**
                 * 普通点击
                 * */
                if (position < mBliic_GridView.getCount() - 1) {
                    String data = list.get(position).Redcode.toString();
                    if (data.equals("")) {
                        String button = list.get(position).Button.toString();
                        String name = list.get(position).Name.toString();
                        studyAlertDialog(button, name, position);

                    } else {
                        rm2Send(data);
                    }
                } else {
                    addDialog(position);
                }
            }

        });
        mBliic_GridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
                                           long id) {
                // A long press on a key asks to delete it; on the last cell it opens the add
                // dialog like a click. Returning true in both cases consumes the event, so
                // onItemClick does not also run.
                if (position < mBliic_GridView.getCount() - 1) {
                    String name = list.get(position).Name.toString();
                    LoginDialog_SB(position, name);
                    LogUtil.d("", "===position==" + position);
                    return true;
                } else {
                    addDialog(position);
                }
                return true;
            }
        });
    }

    /*****************************
     * 传的参数 bt 为按键标识， name 学习的名称， position 在列表中的位置 ，红外学习的按键
     *******************/
    private void studyAlertDialog(String bt, String name, int position) {
        // Only forwards to RM2Study; no dialog is built here.
        RM2Study(bt, name, position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back leaves at once if no code was learned and the key count is unchanged. Otherwise
            // add mode asks for confirmation because nothing is saved yet, and edit mode saves;
            // handler case 6 then closes the screen on success.
            case R.id.left_Button:
                if ("add".equals(fromWhere)) {
                    if (!isCmdChange && ele_long == list.size()) {
                        finish();
                    } else {
                        LoginDialog_left_Button();
                    }
                } else {
                    if (!isCmdChange && ele_long == list.size()) {
                        finish();
                    } else {
                        updateBroadLinkEquToRm2();
                    }
                }
                break;
            case R.id.right_Button:
                // The right button only saves in add mode, where it is visible.
                if ("add".equals(fromWhere)) {
                    addBroadLinkEquToRm2();
                }
                break;
            default:
                break;
        }
    }

    /**
     * @Title: addDialog
     * @Description: 添加按键的弹出框
     */
    private void addDialog(final int position) {
        // 获取对话框布局
        View longinDialogView = LayoutInflater.from(this).inflate(R.layout.smarthome_addbliicdialog, null);

        // The entry field gets the limit 6 through EditVerifyTools.inputNumchar. The hint text
        // view is shown only after an empty name is confirmed.
        final EditText mUserName = (EditText) longinDialogView.findViewById(R.id.shaddbliicedittext);
        LinearLayout shaddbliiclayout = (LinearLayout) longinDialogView.findViewById(R.id.shaddbliiclayout);
        final TextView text = (TextView) longinDialogView.findViewById(R.id.text);
        shaddbliiclayout.setVisibility(View.VISIBLE);

        EditVerifyTools.inputNumchar(SmartHomeAddBLInfrarareIntelligentCustomActivity.this, mUserName, 6);
        // 创建AlertDialog对话框
        AlertDialog.Builder longinDialog = new AlertDialog.Builder(this);
        longinDialog.setView(longinDialogView);
        // 调用setView设置显示的View对象
        longinDialog.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                if (!mUserName.getText().toString().equals("")) {
                    mUsreName = mUserName.getText().toString();
                    text.setVisibility(View.GONE);
                    try {
                        // getSuperclass() reaches the Dialog class that declares mShowing. A
                        // failed lookup is only printed, and then the dialog closes normally.
                        Field field = dialog.getClass().getSuperclass()
                                .getDeclaredField("mShowing");
                        field.setAccessible(true);
                        // 将mShowing变量设为true，使对话框可以正常关闭
                        field.set(dialog, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Message message = new Message();
                    message.obj = mUsreName;
                    message.arg1 = position;
                    message.what = 1;
                    // dispatchMessage calls handleMessage at once on this thread, so the list and
                    // grid are already updated when the dialog closes.
                    mHandler.dispatchMessage(message);
                } else {
                    // An empty name shows the hint and keeps the dialog open, so no key is added.
                    text.setVisibility(View.VISIBLE);
                    try {
                        Field field = dialog.getClass().getSuperclass()
                                .getDeclaredField("mShowing");
                        field.setAccessible(true);
                        // 将mShowing变量设为false，使对话框点击后不关闭
                        field.set(dialog, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        longinDialog.setNeutralButton("取消", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Cancel sets mShowing back to true, because an earlier empty-name confirm may
                    // have left it false, which would keep the dialog from closing.
                    Field field = dialog.getClass().getSuperclass()
                            .getDeclaredField("mShowing");
                    field.setAccessible(true);
                    // 将mShowing变量设为true，使对话框可以正常关闭
                    field.set(dialog, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        longinDialog.show();
    }

    /**
     * @Title: LoginDialog_SB
     * @Description: 长按删除方法
     */
    private void LoginDialog_SB(final int position, String name) {
        // The position is captured when the dialog opens. The name sent to the handler is read
        // again from the list when the user confirms.
        AlertDialog longinDialog = new AlertDialog.Builder(this).setTitle("您确定删除" + name + "吗?").setPositiveButton(
                "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Message message = new Message();
                        message.arg1 = position;
                        message.obj = list.get(position).Name;
                        message.what = 2;
                        mHandler.dispatchMessage(message);
                    }
                }).setNeutralButton("取消", null).create();
        // 创建AlertDialog对话框
        longinDialog.show();
    }

    /**
     * @Title: LoginDialog_left_Button
     * @Description: 取消方法
     */
    private void LoginDialog_left_Button() {
        // Shown only in add mode when keys were added or learned; confirming closes the screen
        // without a request.
        AlertDialog longinDialog = new AlertDialog.Builder(this).setTitle("如果取消您新学习的按键将不被保存，您确定要取消吗？").setPositiveButton(
                "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setNeutralButton("取消", null).create();
        // 创建AlertDialog对话框
        longinDialog.show();
    }

    /**
     * @Title: addBroadLinkEquToRm2
     * @Description: 添加自定义红外设备。
     */
    private void addBroadLinkEquToRm2() {
        // Each key becomes one object keyed by its index. Example: two keys give
        // [{"button0":"<code>","name":"A"},{"button1":"","name":"B"}], and unlearned keys keep an
        // empty code.
        array = new JSONArray();
        for (int k = 0; k < list.size(); k++) {
            try {
                JSONObject object = new JSONObject();
                object.put("button" + k, list.get(k).Redcode);
                object.put("name", list.get(k).Name);
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        EncodeRequestParams params = new EncodeRequestParams();
        params.put("numInfraredTransGuid", numInfraredTransGuid);
        params.put("vc2DevCode", "");
        params.put("vc2EqutypeCode", vc2EqutypeCode);
        // Fixed values are sent for the protocol, real type and brand fields; only the guid, type
        // code, name and key JSON vary.
        params.put("vc2AgreeVersion", "IR");
        params.put("vc2Rmk", "");
        params.put("vc2DevName", vc2DevName);
        params.put("vc2RealEqutypeCode", "2h");
        params.put("vc2BrandCode", "06");
        params.put("vc2AddequCmd", array.toString());
        // The flag equals the mHandler case that reads msg.obj as a UserAddEle. The numeric
        // request code is passed through unchanged.
        int[] flag = {5};
        if (sendDialog == null || !sendDialog.isShowing()) {
            sendDialog = new CommonLoadingSendDialog(this, mHandler, params,
                    65943, flag);
            sendDialog.show();
        }
    }

    /**
     * @Title: updateBroadLinkEquToRm2
     * @Description: 修改保存自定义插件
     */
    private void updateBroadLinkEquToRm2() {
        // Same serialization as the add request. The field `array` is kept because handler case 6
        // writes exactly this string to the database.
        array = new JSONArray();
        for (int k = 0; k < list.size(); k++) {
            try {
                JSONObject object = new JSONObject();
                object.put("button" + k, list.get(k).Redcode);
                object.put("name", list.get(k).Name);
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        EncodeRequestParams params = new EncodeRequestParams();
        params.put("numUser2ctrl2devGuid", electricBean.num_user2ctrl2dev_guid);
        params.put("vc2AddequCmd", array.toString());
        params.put("vc2DevName", electricBean.vc2_dev_name);
        params.put("vc2EqutypeCode", electricBean.vc2_equtype_code);
        // The flag equals the mHandler case that reads msg.obj as an EditUserEle.
        int[] flag = {6};
        if (sendDialog == null || !sendDialog.isShowing()) {
            sendDialog = new CommonLoadingSendDialog(this, mHandler, params,
                    65944, flag);
            sendDialog.show();
        }
    }

    /**
     * @Title: queryInfraredControl
     * @Description: 查询红外设备保持的控制指令
     */
    private void queryInfraredControl() {
        // Sends numUser2ctrl2devGuid with flag 3. Handler case 3 has an empty body, so a reply
        // with that flag changes nothing.
        EncodeRequestParams params = new EncodeRequestParams();
        params.put("numUser2ctrl2devGuid", numUser2ctrl2devGuid);
        int[] flag = {3};
        if (sendDialog == null || !sendDialog.isShowing()) {
            sendDialog = new CommonLoadingSendDialog(this, mHandler, params,
                    66050, flag);
            sendDialog.show();
        }
    }

    /*** 学习板子的 遥控器板子 ************/
    private void RM2Study(final String bt, final String name, final int position) {
        // studyBroadRm runs on a worker thread to keep the dnaControl call off the UI thread, and
        // its result is handled back on the UI thread. Code 0 starts the waiting dialog and
        // polling, -7 and -3 show their own messages, and any other code shows a generic error.
        new Thread(new Runnable() {
            public void run() {
        final String outString = studyBroadRm();
        runOnUiThread(new Runnable() {
            public void run() {
        com.google.gson.JsonObject out = new JsonObject();
        out = new JsonParser().parse(outString).getAsJsonObject();
        final int code = out.get(CODE).getAsInt();
        LogUtil.d("broadlink", " 指令学习 code =  " + code);
        if (code == 0) {
            mAlertDialog = new AlertDialog.Builder(SmartHomeAddBLInfrarareIntelligentCustomActivity.this).create();
            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(R.layout.alertdialog_progress);
            img = (ImageView) mAlertDialog.findViewById(R.id.rotate);
            Button clean_button = (Button) mAlertDialog.findViewById(R.id.clean_button);
            // The rotating image shows that learning is in progress until a code arrives, the user
            // cancels, or polling times out.
            Animation animation = AnimationUtils.loadAnimation(SmartHomeAddBLInfrarareIntelligentCustomActivity.this, R.anim.img_rotate);
            LinearInterpolator interpolator = new LinearInterpolator();// 设置动画的加速器
            animation.setInterpolator(interpolator);
            img.clearAnimation();
            img.startAnimation(animation);
            final Handler handler = new Handler();
            // Each tick first schedules the next tick and then calls RM2Code, so a success inside
            // RM2Code can cancel the pending tick. Tracing it: ticks with timers 0 through 29 make
            // 30 RM2Code calls, and the next tick, about 31 seconds after start, resets timers and
            // closes the dialog.
            final Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    if (timers < 30) {
                        timers++;
                        handler.postDelayed(this, 1000);
                        RM2Code(bt, name, position, handler, this);

                    } else {
                        timers = 0;
                        img.clearAnimation();
                        handler.removeCallbacks(this);
                        mAlertDialog.dismiss();
                    }
                }
            };
            handler.postDelayed(runnable, 1000);
            // Cancel stops the pending tick and resets timers so the next learn starts counting
            // from zero.
            clean_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    handler.removeCallbacks(runnable);
                    img.clearAnimation();
                    mAlertDialog.dismiss();
                    timers = 0;
                }
            });

        } else if (code == -7) {
            CommonPointDialog point = new CommonPointDialog(SmartHomeAddBLInfrarareIntelligentCustomActivity.this, "获取设备信息失败，请重新连接到添加时候的Wi-Fi点击刷新按钮重新加载新的信息，才可以远程控制。");
            point.show();
        } else if (code == -3) {
            Toast.makeText(SmartHomeAddBLInfrarareIntelligentCustomActivity.this, getString(R.string.dev_offline), 2).show();
            timers = 0;
        } else {
            Toast.makeText(SmartHomeAddBLInfrarareIntelligentCustomActivity.this, getString(R.string.unknown_error_info), 2).show();
            timers = 0;
        }
            }
        });
            }
        }).start();
    }

    private void RM2Code(final String bt, final String name, final int position, final Handler handler, final Runnable runnable) {
        // Cleared so a value from an earlier key is never applied to this one.
        mRM2SendData = "";
        // This JSON object is built here, but the request below uses codeBroadRm instead.
        final JsonObject in = new JsonObject();
        in.addProperty(api_id, 133);
        in.addProperty(command, "rm2_code");
        in.addProperty("mac", mac);
        in.toString();
        // One worker thread per tick asks the transponder for a learned code. Code 0 with
        // non-empty data stores it as this key's Redcode, sets isCmdChange, resets timers, closes
        // the dialog on the UI thread and removes the pending tick. Any other result leaves
        // polling running.
        new Thread(new Runnable() {
            @Override
            public void run() {
                com.google.gson.JsonObject out = new JsonObject();
                com.google.gson.JsonObject response = new JsonObject();
                com.google.gson.JsonObject response_result = new JsonObject();
                String outString = codeBroadRm();
                out = new JsonParser().parse(outString).getAsJsonObject();
                final int code = out.get(CODE).getAsInt();
                if (code == 0) {
                    isCmdChange = true;
                    response = out.get("response").getAsJsonObject();
                    response_result = response.get("rm_code_res_t").getAsJsonObject();
                    mRM2SendData = response_result.get("data").getAsString();
                    if (mRM2SendData != null && !mRM2SendData.equals("")) {
                        timers = 0;
                        // The key at the tapped position takes the code. Button and Name are
                        // written again with the same position and name the learn started with.
                        list.get(position).Redcode = mRM2SendData;
                        list.get(position).Button = "button" + position;
                        list.get(position).Name = name;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                img.clearAnimation();
                                mAlertDialog.dismiss();
                            }
                        });
                        handler.removeCallbacks(runnable);
                    }
                }
            }
        }).start();
    }

    /*****
     * 板子发送设备到远程发送数据
     *********/
    private void rm2Send(final String sendCode) {
        // The loading dialog is created with 20, false and a failure text, and is shown before the
        // worker thread starts.
        final CommonLoadingDialog SP2dialog = new CommonLoadingDialog(this, 20, false, "控制失败");
        SP2dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // RM2Send runs on this worker thread because it calls dnaControl; its UI updates
                // are posted back through runOnUiThread.
                RM2Send(sendCode, SP2dialog);
            }
        }).start();
    }

    private void RM2Send(String sendData, final CommonLoadingDialog SP2dialog) {
        com.google.gson.JsonObject out = new JsonObject();
        // BcUtil builds the device JSON and a send-code request of type 0 carrying the learned
        // code; dnaControl returns a JSON string whose "code" decides the outcome.
        String deviceinfojsonstring = BcUtil.devicejsonstring(jsonDev);
        String dnacontrolstring = BcUtil.sendRmCodejsonstring(0, jsonDev, sendData);
        String controlresult = mBlNetwork.dnaControl(deviceinfojsonstring, dnacontrolstring);
        out = new JsonParser().parse(controlresult).getAsJsonObject();
        final int code = out.get(CODE).getAsInt();
        LogUtil.d("broadlink", "RM2Send..code= " + code);
        // Code 0 means success. The dialog is dismissed directly here and only the toast is posted
        // to the UI thread.
        if (code == 0) {
            if (SP2dialog != null && SP2dialog.isShowing()) {
                SP2dialog.dismiss();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SmartHomeAddBLInfrarareIntelligentCustomActivity.this, " 控制成功", 2).show();
                }
            });

        } else if (code == -7) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (SP2dialog != null && SP2dialog.isShowing()) {
                        SP2dialog.dismiss();
                    }
                    CommonPointDialog point = new CommonPointDialog(SmartHomeAddBLInfrarareIntelligentCustomActivity.this, "设备认证失败，请删除设备，重新添加。");
                    point.show();
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (SP2dialog != null && SP2dialog.isShowing()) {
                        SP2dialog.dismiss();
                    }
                    Toast.makeText(SmartHomeAddBLInfrarareIntelligentCustomActivity.this, "操作失败", 2).show();
                }
            });
        }
    }

    /*** 板子学习 ***/
    private String studyBroadRm() {
        // Starts learning on the transponder: control type 3 for jsonDev, sent through dnaControl.
        // The raw JSON reply is returned and RM2Study reads its "code".
        String deviceinfojsonstring = BcUtil.devicejsonstring(jsonDev);
        String dnacontrolstring = BcUtil.creatcontroljsonstring(3, 0, jsonDev);
        String controlresult = mBlNetwork.dnaControl(deviceinfojsonstring, dnacontrolstring);
        return controlresult;
    }

    /*** 板子获取 ***/
    private String codeBroadRm() {
        // Same as studyBroadRm but with control type 4; RM2Code reads "code" and
        // response.rm_code_res_t.data from the reply.
        String deviceinfojsonstring = BcUtil.devicejsonstring(jsonDev);
        String dnacontrolstring = BcUtil.creatcontroljsonstring(4, 0, jsonDev);
        String controlresult = mBlNetwork.dnaControl(deviceinfojsonstring, dnacontrolstring);
        return controlresult;
    }

    /**
     * One key of the custom remote. Button is "button" plus its index and becomes the JSON key for
     * Redcode when saving. Redcode is the learned code, empty until learned. Name is unique within
     * the list.
     */
    public class SHAddModle implements Serializable {
        private static final long serialVersionUID = 1L;
        public String Button = "";
        public String Redcode = "";
        public String Name = "";
    }

    /**
     * Overridden from BaseActivity with empty bodies; views are bound in init instead.
     */
    @Override
    protected void initView() {
    }

    @Override
    protected void findViewById() {
    }
}

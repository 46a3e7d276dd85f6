/*
 * Guides the user through adding infrared transponder devices with the BroadLink network API,
 * using one button for two stages. On every resume the Wi-Fi field is filled from the phone's
 * current connection. While the button reads "配置", a press runs easy-config on a worker thread
 * with the entered SSID and password; on success the button is relabelled "下一步". A press in that
 * state probes the network, skips device codes already stored in the database, and opens the
 * equipment screen with the found devices of type 10002. Worker threads report back through
 * runOnUiThread, and the shared set_detail text shows each success or failure message.
 */
package com.syretro.androidphone.ui.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.base.SyreTroApplication;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.widgets.WifiCameraUtils;
import com.syretro.androidphone.widgets.dialog.CommonLoadingDialog;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.BroadLinkEquEntity;
import com.syretro.net.model.BroadLinkEquEntityList;
import com.syretro.net.model.InfraredTransponderEqu;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartHomeAddBLinfraredEActivity extends BaseActivity
{
    /**
     * Replaced with a new instance on every resume by initView.
     */
    private WifiCameraUtils cameraUtils;
    private TextView common_title_TextView;
    private CommonLoadingDialog sendDialog1;
    private EditText equipment_wifi;
    private EditText eq_pas;
    private TextView config_broadlink5;
    private Button equ_wifi_up;
    private Button right_Button;
    private Button left_Button;
    private ImageView mIView;
    private TextView set_detail;
    /**
     * Holds the filtered probe result that is passed on as the serializable extra "equEntityList";
     * Handler case 1 also overwrites it from msg.obj.
     */
    private BroadLinkEquEntityList equEntityList;
    public String api_id = "api_id";
    public String command = "command";
    /**
     * CODE and MSG are the keys read from each JSON reply of the network API; in both probe and
     * easy-config a code of 0 takes the success branch.
     */
    public String CODE = "code";
    private String MSG = "msg";
    /**
     * Unfiltered probe result; whehtheralreadypiared searches this list.
     */
    private ArrayList<BroadLinkEquEntity> deviceArrayList;
    private CommonLoadingSendDialog sendDialog;
    private CommonLoadingDialog mCommonLoadingDialog;
    private String ssid = "";
    /**
     * Loaded once in onCreate; its device codes become the probe blacklist.
     */
    private List<InfraredTransponderEqu> infraredList;
    private NetworkAPI mBlNetwork;
    /**
     * Button label; easyConfig sets it to "下一步" on success, which is the label the click handler
     * checks for the probe stage.
     */
    private String equ_wifi_up_Name = "配置插座";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smarthome_addequipment);
        // The network API instance held by the application; probeList and easyConfig both call
        // through it.
        mBlNetwork = SyreTroApplication.mBlNetwork;
        // Queried only here, so devices stored while this screen is open are not added to the
        // blacklist until the activity is created again.
        infraredList = DBUtil.getInstance(this).queryInfraredTrans();
        init();
    }

    private void init()
    {
        set_detail = (TextView) findViewById(R.id.setbroadlink_detail);
        // 返回按钮
        left_Button = (Button) findViewById(R.id.left_Button);
        // title
        common_title_TextView = (TextView) findViewById(R.id.common_title_TextView);
        common_title_TextView.setText(R.string.allocation);
        // 图片
        mIView = (ImageView) findViewById(R.id.config_point);
        right_Button = (Button) findViewById(R.id.right_Button);
        right_Button.setVisibility(View.GONE);
        // 设备wifi
        equipment_wifi = (EditText) findViewById(R.id.equipment_wifi);
        // 设备密码
        eq_pas = (EditText) findViewById(R.id.eq_pas);
        // 配置提示语
        config_broadlink5 = (TextView) findViewById(R.id.config_broadlink5);
        config_broadlink5.setText(this.getResources()
                .getString(R.string.config_broadlink5));
        // 发送wifi信息按钮
        equ_wifi_up = (Button) findViewById(R.id.equ_wifi_up);
        equ_wifi_up.setText(equ_wifi_up_Name);
        equ_wifi_up.setOnClickListener(new equ_wifi_upOnClick());
        left_Button.setOnClickListener(new left_ButtonOnClick());
        mIView.setBackgroundResource(R.drawable.setbroadlink_infraed);
        // This replaces the label set just above, so the first-stage label comes from the string
        // resource; the click handler only configures when the label equals "配置".
        equ_wifi_up.setText(R.string.allocation);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Running initView on every resume refreshes the SSID after the user returns from Wi-Fi
        // settings, overwriting any name typed into the field.
        initView();
    }

    @Override
    protected void initView()
    {
        cameraUtils = new WifiCameraUtils(this);
        // When Wi-Fi is off, the field and ssid keep their previous values.
        if (cameraUtils.isEnabled())
        {
            cameraUtils.getConnectedInfo();
            ssid = cameraUtils.getConnectedSSID();
            equipment_wifi.setText(ssid);
        }
        else
        {
            Toast.makeText(this, "手机未连接WiFi，请查看手机网络", 2).show();
        }
    }

    @Override
    protected void findViewById()
    {
    }

    private class left_ButtonOnClick implements View.OnClickListener
    {

        @Override
        public void onClick(View arg0)
        {
            SmartHomeAddBLinfraredEActivity.this.finish();
        }
    }

    private class equ_wifi_upOnClick implements View.OnClickListener
    {

        @Override
        public void onClick(View arg0)
        {
            // The current button label selects the stage; any label other than "配置" or "下一步" makes
            // the press do nothing.
            String equ_wifi_up_text = equ_wifi_up.getText().toString();
            if (equ_wifi_up_text.equals("配置"))
            {
                // The dialog is shown before validation, so with an empty name it appears and is
                // dismissed at once.
                mCommonLoadingDialog = new CommonLoadingDialog(SmartHomeAddBLinfraredEActivity.this,
                        60,
                        false,
                        "");
                mCommonLoadingDialog.show();
                final String ssid_wifi = equipment_wifi.getText().toString();
                final String password = eq_pas.getText().toString();
                if (TextUtils.isEmpty(ssid_wifi))
                {
                    Toast.makeText(SmartHomeAddBLinfraredEActivity.this,
                            "输入wifi名不能为空",
                            2).show();
                    mCommonLoadingDialog.dismiss();
                }
                else
                {
                    // deviceEasyConfig blocks until the device replies, so it runs off the UI
                    // thread; this dialog is handed over so easyConfig can close it.
                    new Thread(new Runnable() {
                        @Override
                        public void run()
                        {
                            easyConfig(ssid_wifi,
                                    password,
                                    1,
                                    mCommonLoadingDialog);
                        }
                    }).start();
                }
            }
            else if (equ_wifi_up_text.equals("下一步"))
            {
                sendDialog1 = new CommonLoadingDialog(SmartHomeAddBLinfraredEActivity.this,
                        60,
                        false,
                        "请求超时");
                sendDialog1.show();
                // deviceProbe also blocks, so the probe runs on its own thread.
                new Thread(new Runnable() {
                    @Override
                    public void run()
                    {
                        probeList();
                    }
                }).start();
            }
        }
    }

    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 0:
                    if (sendDialog != null && sendDialog.isShowing())
                    {
                        sendDialog.dismiss();
                    }
                    break;
                // Expects msg.obj to be a BroadLinkEquEntityList; this screen finishes after
                // starting the naming screen.
                case 1:
                    Intent i = new Intent(SmartHomeAddBLinfraredEActivity.this,
                            SmartHomeAddEquipmentNameActivity.class);
                    Bundle bundle = new Bundle();
                    equEntityList = (BroadLinkEquEntityList) msg.obj;
                    bundle.putSerializable("equEntityList", equEntityList);
                    i.putExtras(bundle);
                    startActivity(i);
                    finish();
                    break;
                // Any other what value shows msg.obj as text, or "null" when no object is
                // attached.
                default:
                    Toast.makeText(SmartHomeAddBLinfraredEActivity.this,
                            String.valueOf(msg.obj),
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public void probeList()
    {
        JSONObject in = new JSONObject();
        JsonObject out = new JsonObject();
        JsonArray listJsonArray = new JsonArray();
        JSONArray js = new JSONArray();
        try
        {
            // Scan time and interval are passed to deviceProbe as given.
            in.put("scantime", 3000);
            in.put("interval", 1000);
        }
        catch (JSONException e1)
        {
            e1.printStackTrace();
        }
        // Each stored device code is appended in list order; a null or empty list leaves the array
        // empty.
        if (infraredList != null && infraredList.size() > 0)
        {
            for (int i = 0; i < infraredList.size(); i++)
            {
                js.put(infraredList.get(i).vc2_dev_code);
            }
        }
        try
        {
            // On an empty array getString(0) throws a JSONException, which is caught here, so
            // "black" is omitted; it is also omitted when the first code is empty, even if later
            // codes are not.
            if (!TextUtils.isEmpty(js.getString(0)))
            {
                in.put("black", js);
            }
        }
        catch (JSONException e1)
        {
            e1.printStackTrace();
        }
        String probeJsonstring = in.toString();
        String probeOut = mBlNetwork.deviceProbe(probeJsonstring);
        out = new JsonParser().parse(probeOut).getAsJsonObject();
        // The reply must contain a code key; a code of 0 takes the device-list path.
        int code = out.get(CODE).getAsInt();
        if (code == 0)
        {
            String msg = out.get(MSG).getAsString();
            // On success, "list" is turned by Gson into BroadLinkEquEntity objects through the
            // TypeToken list type.
            listJsonArray = out.get("list").getAsJsonArray();
            Gson gson = new Gson();
            Type listType = new TypeToken<ArrayList<BroadLinkEquEntity>>() {
            }.getType();
            deviceArrayList = new ArrayList<BroadLinkEquEntity>();
            ArrayList<BroadLinkEquEntity> devlist = new ArrayList<BroadLinkEquEntity>();
            deviceArrayList = gson.fromJson(listJsonArray, listType);
            for (int i = 0; i < deviceArrayList.size(); i++)
            {
                // Only devices of type 10002 are kept; for example, three found devices with types
                // 10002, 10001 and 10002 give a devlist of two.
                if (deviceArrayList.get(i).getType() == 10002)
                {
                    devlist.add(deviceArrayList.get(i));
                }
            }
            // When devices are found, the equipment screen opens but this activity stays open, so
            // Back returns here.
            if (devlist.size() > 0)
            {
                equEntityList = new BroadLinkEquEntityList();
                equEntityList.equlist = devlist;
                sendDialog1.dismiss();
                Intent i = new Intent(this,
                        SmartHomeAddBLInfraredEquipmentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("equEntityList", equEntityList);
                i.putExtras(bundle);
                startActivity(i);
            }
            else
            {
                // probeList runs on a worker thread; views must be touched on the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        set_detail.setVisibility(View.VISIBLE);
                        set_detail.setTextColor(getResources().getColor(R.color.color_red));
                        set_detail.setText("未搜索到新设备，请重试。");
                        sendDialog1.dismiss();
                    }
                });
            }
        }
        else
        {
            // Any non-zero code shows a retry message and closes the loading dialog, leaving the
            // button in the probe stage.
            runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    set_detail.setVisibility(View.VISIBLE);
                    set_detail.setTextColor(getResources().getColor(R.color.color_red));
                    set_detail.setText("交互失败，请再点击一次");
                    sendDialog1.dismiss();
                }
            });
        }
    }

    /**
     * Returns the index of the first probed device whose MAC equals the given device's MAC and
     * whose key is not null, or -1 if none matches; deviceArrayList must first be filled by a
     * successful probeList.
     */
    public int whehtheralreadypiared(BroadLinkEquEntity device)
    {
        int result = -1;
        for (BroadLinkEquEntity temp : deviceArrayList)
        {
            if (temp.getMac().equals(device.getMac())
                    && temp.getKey() != null)
            {
                result = deviceArrayList.indexOf(temp);
                break;
            }
        }

        return result;
    }

    /**
     * Builds the easy-config request, makes a blocking call, and posts the result to the UI;
     * easyConfigVersion is not put in the request.
     */
    private void easyConfig(String ssid,
            String password, int easyConfigVersion,
            final CommonLoadingDialog dialog)
    {
        JsonObject in = new JsonObject();
        JsonObject out = new JsonObject();
        in.addProperty("ssid", ssid);
        // The password is added only when it is not blank after trimming, but the untrimmed value
        // is sent; a blank field therefore sends no password key at all.
        if (!TextUtils.isEmpty(password.trim()))
        {
            in.addProperty("password", password);
        }
        // The request sends a timeout of 75 and the gateway IP address read from a new
        // WifiCameraUtils.
        in.addProperty("timeout", 75);
        in.addProperty("gatewayaddr",
                new WifiCameraUtils(SmartHomeAddBLinfraredEActivity.this).getewayIp());

        String easyconfigstring = in.toString();
        String outString = mBlNetwork.deviceEasyConfig(easyconfigstring);
        out = new JsonParser().parse(outString).getAsJsonObject();
        // The reply must contain both code and msg; msg is read here but not shown.
        int code = out.get(CODE).getAsInt();
        String msg = out.get(MSG).getAsString();
        switch (code)
        {
            // Code 0 switches the button to "下一步", so the next press probes; the dialog is closed
            // through setTimeDismiss(1) rather than dismiss.
            case 0:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        set_detail.setVisibility(View.VISIBLE);
                        set_detail.setTextColor(getResources().getColor(R.color.green));
                        set_detail.setText("配置成功");
                        equ_wifi_up_Name = "下一步";
                        equ_wifi_up.setText(equ_wifi_up_Name);
                        dialog.setTimeDismiss(1);
                    }
                });
                break;
            // Any non-zero code shows the failure message and closes the dialog; the label stays
            // at the configure stage so the user can retry.
            default:
                runOnUiThread(new Runnable() {

                    @Override
                    public void run()
                    {
                        set_detail.setVisibility(View.VISIBLE);
                        set_detail.setTextColor(getResources().getColor(R.color.color_red));
                        set_detail.setText("配置失败，请重新配置");
                        dialog.dismiss();
                    }
                });
                break;
        }
    }
}

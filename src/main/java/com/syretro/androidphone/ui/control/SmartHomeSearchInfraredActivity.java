/*
 * Lists the appliances attached to one infrared transponder, each row showing the appliance name
 * and a type icon, with a back button that closes the screen. The transponder arrives serialized
 * in the launching intent. Its guid selects the appliances from the local database, and its name
 * becomes the title.
 */
package com.syretro.androidphone.ui.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.util.EleIconUtil;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.InfraredTransponderEqu;

import java.util.List;

/**
 * 功能: 选择电器页面
 */
public class SmartHomeSearchInfraredActivity extends BaseActivity {
    private Button leftButton, rightButton;
    private TextView common_title_TextView;
    private InfraredTransponderEqu equ;
    /**
     * Loaded once in onCreate and read directly by the adapter, so an empty result shows an empty
     * list.
     */
    private List<ElectricBean> infraredConList;
    private ListView list;
    private CommonLoadingSendDialog sendLoading;
    /**
     * Code 0 closes the loading dialog if it is showing, code 1 is ignored, and any other code
     * shows msg.obj as a short toast.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (sendLoading != null && sendLoading.isShowing()) {
                        sendLoading.dismiss();
                    }
                    break;
                case 1:
                    break;
                default:
                    Toast.makeText(SmartHomeSearchInfraredActivity.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smarthome_infared_search_layout);
        leftButton = (Button) findViewById(R.id.left_Button);
        rightButton = (Button) findViewById(R.id.right_Button);
        common_title_TextView = (TextView) findViewById(R.id.common_title_TextView);
        // Only the left button is used, as a back button, so the right one is hidden.
        rightButton.setVisibility(View.GONE);
        leftButton.setText("返回");
        list = (ListView) findViewById(R.id.infared_search_list);
        // The intent must carry a bundle extra "search_b" holding the transponder under
        // "eleBean_search". If either is missing, onCreate fails with a NullPointerException here
        // or on the next line.
        equ = (InfraredTransponderEqu) getIntent().getBundleExtra("search_b").getSerializable("eleBean_search");
        // The appliances are chosen by the transponder's guid.
        infraredConList = DBUtil.getInstance(this)
                .queryEqusByInfraredGuie(
                        equ.num_infrared_trans_guid);

        common_title_TextView.setText(equ.vc2_dev_name);

        InfraredAdapter adapter = new InfraredAdapter();
        list.setAdapter(adapter);

        leftButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                SmartHomeSearchInfraredActivity.this.finish();
            }
        });

    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void initView() {

    }

    public class InfraredAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return infraredConList.size();
        }

        @Override
        public Object getItem(int position) {
            return infraredConList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored.
            convertView = ViewGroup.inflate(SmartHomeSearchInfraredActivity.this, R.layout.smarthome_infrared_search_adapter, null);
            TextView name = (TextView) convertView.findViewById(R.id.infrared_search_name);
            ImageView infrared_search_img = (ImageView) convertView.findViewById(R.id.infrared_search_img);
            name.setText(infraredConList.get(position).vc2_dev_name);
            // The icon is looked up by the appliance's type code. Any exception is printed, and
            // the row then shows its name with no icon.
            try {
                infrared_search_img.setBackgroundResource(EleIconUtil.getInstance().getEleSelect(infraredConList.get(position).vc2_equtype_code));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }
}

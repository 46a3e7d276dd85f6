/*
 * Shows the child lights of a JH light device passed in through the intent, lets the user name the
 * main device and each child circuit, and submits them to add the device. onCreate reads the
 * JHLightEquInfo extra and binds its childList to the ListView adapter, so text typed in each row
 * is written straight back into the shared JHLightChildLight objects. The right button turns those
 * objects into a JSON array, packs it with the device fields into EncodeRequestParams and hands
 * them to a CommonLoadingSendDialog along with mHandler. mHandler then dismisses the dialog, or on
 * a success flag stores the returned record through DBUtil and closes this screen and
 * SmartHomeAddJHLightActivity.
 */
package com.syretro.androidphone.ui.control;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.util.CommonActivityManager;
import com.syretro.androidphone.util.EditVerifyTools;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.JHLightChildLight;
import com.syretro.net.model.JHLightEquInfo;
import com.syretro.net.model.UserAddEle;
import com.syretro.net.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartHomeAddJHLightDisplayActivity extends BaseActivity implements View.OnClickListener {
	private Button left_Button;
	private Button right_Button;
	private TextView common_title_TextView;
	private EditText common_name_EditText;
	private JHLightEquInfo equInfo = new JHLightEquInfo();
	/**
	 * After onCreate this is the same list object as equInfo.childList and the adapter's list, so
	 * names edited in the rows are already here when the request is built.
	 */
	private List<JHLightChildLight> childList = new ArrayList<JHLightChildLight>();
	private List<View> adapterList = new ArrayList<View>();
	private SmartHomeAddJHLightAdapter addJHLightAdapter;
	private ListView jh_listview;
	private ImageView ele_icon_ImageView;
	private RelativeLayout ele_icon_background_layout;
	private CommonLoadingSendDialog sendDialog;
	/**
	 * Holds the child names as they were at creation; later row edits replace the name field on
	 * the child objects and do not change this list.
	 */
	private List<String> list = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthome_addjhlightdisplay);
		// The device arrives as a Serializable extra under the key "JHLightEquInfo"; its childList
		// feeds both the name list and the adapter.
		equInfo = (JHLightEquInfo) this.getIntent().getExtras().getSerializable("JHLightEquInfo");
		childList = equInfo.childList;
		for (int i = 0; i < childList.size(); i++)
			list.add(childList.get(i).vc2_dev_name);
		init();
		// Set after init, since the EditText is only looked up there.
		common_name_EditText.setText("主灯光");
		if (childList != null) {
			// The icon follows the child count, e.g. two children give jh_ele_img2; zero or more
			// than three keep the layout's default image.
			switch (childList.size()) {
			case 1:
				ele_icon_ImageView.setImageResource(R.drawable.jh_ele_img1);
				break;
			case 2:
				ele_icon_ImageView.setImageResource(R.drawable.jh_ele_img2);
				break;
			case 3:
				ele_icon_ImageView.setImageResource(R.drawable.jh_ele_img3);
				break;
			default:
				break;
			}

			// The adapter gets childList itself, not a copy, which is what lets row edits reach
			// the submit step.
			addJHLightAdapter = new SmartHomeAddJHLightAdapter(SmartHomeAddJHLightDisplayActivity.this, childList);
			jh_listview.setAdapter(addJHLightAdapter);
		}
	}

	@Override
	protected void findViewById() {
	}

	@Override
	protected void initView() {
	}

	private void init() {
		left_Button = (Button) findViewById(R.id.left_Button);
		right_Button = (Button) findViewById(R.id.right_Button);
		common_title_TextView = (TextView) findViewById(R.id.common_title_TextView);
		common_name_EditText = (EditText) findViewById(R.id.common_name_EditText);
		ele_icon_background_layout = (RelativeLayout) findViewById(R.id.ele_icon_background_layout);
		ele_icon_ImageView = (ImageView) findViewById(R.id.ele_icon_ImageView);
		jh_listview = (ListView) findViewById(R.id.jh_listview);
		EditVerifyTools.inputNumchar(SmartHomeAddJHLightDisplayActivity.this, common_name_EditText, 12);
		common_title_TextView.setText("添加电器");
		left_Button.setOnClickListener(this);
		right_Button.setOnClickListener(this);
		ele_icon_background_layout.setOnClickListener(this);
	}

	private class SmartHomeAddJHLightAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context context;
		private List<JHLightChildLight> jhLightChildLights;

		public SmartHomeAddJHLightAdapter(Context context, List<JHLightChildLight> jhLightChildLights) {
			this.context = context;
			this.jhLightChildLights = jhLightChildLights;
			mInflater = LayoutInflater.from(context);
			// Clears the activity's adapterList each time an adapter is built.
			adapterList.clear();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.smarthome_addjhl_listivew_item, null);
				holder.common_title_TextView = (TextView) convertView.findViewById(R.id.common_title_TextView);
				holder.common_name_EditText = (EditText) convertView.findViewById(R.id.common_name_EditText);
				// The watcher is added once per inflated view and reads holder.position when it
				// fires, so a recycled row writes to whichever child it currently shows.
				holder.common_name_EditText.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						// setText in getView also fires this, rewriting the bound child with the
						// text it was just given.
						jhLightChildLights.get(holder.position).vc2_dev_name = s.toString();
					}
				});
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Applied on every bind, to fresh and recycled rows alike.
			EditVerifyTools.inputNumchar(SmartHomeAddJHLightDisplayActivity.this, holder.common_name_EditText, 12);
			// Row titles count from one: position 0 shows "第1路".
			holder.common_title_TextView.setText("第" + (position + 1) + "路");
			// Must come before the setText below; that setText fires the watcher, and with the old
			// position a recycled row would copy the new child's name into the previous child.
			holder.position = position;
			holder.common_name_EditText.setText(jhLightChildLights.get(position).vc2_dev_name);

			return convertView;
		}

		class ViewHolder {
			int position;
			TextView common_title_TextView;
			EditText common_name_EditText;
		}

		@Override
		public int getCount() {
			return jhLightChildLights.size();
		}

		@Override
		public Object getItem(int position) {
			return jhLightChildLights.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Button:
			finish();
			break;
		case R.id.right_Button:
			JSONArray jsonArray = null;
			try {
				jsonArray = new JSONArray();
				// Each child becomes {vc2_dev_code, vc2_dev_name}, the name as typed in its row.
				for (int i = 0; i < childList.size(); i++) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("vc2_dev_code", childList.get(i).vc2_dev_code);
					jsonObject.put("vc2_dev_name", childList.get(i).vc2_dev_name);
					jsonArray.put(jsonObject);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The header field supplies the name of the main device, separate from the per-child
			// names.
			String name = common_name_EditText.getText().toString();
			EncodeRequestParams params = new EncodeRequestParams();
			params.put("vc2AgreeVersion", equInfo.vc2_agree_version);
			params.put("vc2DevCode", equInfo.vc2_dev_code);
			params.put("vc2DevName", name);
			params.put("numIsintelligent", equInfo.num_isintelligent);
			params.put("vc2EqutypeCode", equInfo.vc2_devtype_code);
			// Both type fields are filled from the device's vc2_devtype_code.
			params.put("vc2RealEqutypeCode", equInfo.vc2_devtype_code);
			params.put("vc2BrandCode", equInfo.vc2_devbrand_code);
			params.put("vc2AgreeVersion", equInfo.vc2_agree_version);
			params.put("vc2Nodeid", equInfo.vc2_nodeid);
			LogUtil.d("", jsonArray.toString());
			// The children travel as one string, e.g. [{"vc2_dev_code":…,"vc2_dev_name":…}], in
			// the order of the list.
			params.put("childList", jsonArray.toString());
			int[] flags = { 1 };
			// A second tap while the dialog is still showing sends nothing, so one request is in
			// flight at a time.
			if (sendDialog != null && sendDialog.isShowing())
				return;
			// The dialog is given mHandler, and its results come back as the message codes handled
			// below.
			sendDialog = new CommonLoadingSendDialog(this, mHandler, params, 65905, flags);
			sendDialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Created with no looper argument while the activity is built, so it binds to the main thread
	 * and handleMessage may touch views and show toasts.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Code 0 only closes the loading dialog.
			case 0:
				if (sendDialog != null && sendDialog.isShowing())
					sendDialog.dismiss();
				break;
			case 1:
				// Code 1 carries the server's UserAddEle reply.
				UserAddEle addele = (UserAddEle) msg.obj;
				// Comparing from the literal means a null num_flag falls to the failure toast
				// instead of throwing.
				if ("1".equals(addele.num_flag)) {
					Toast.makeText(SmartHomeAddJHLightDisplayActivity.this, "添加成功", 2).show();
					// Copies the returned electricBean into ContentValues keyed by the local
					// table's column names.
					ContentValues values = new ContentValues();
					values.put("num_user2ctrl2dev_guid", addele.electricBean.num_user2ctrl2dev_guid);
					values.put("num_user_guid", addele.electricBean.num_user_guid);
					values.put("vc2_user_account", addele.electricBean.vc2_user_account);
					values.put("vc2_dev_code", addele.electricBean.vc2_dev_code);
					values.put("vc2_nodeid", addele.electricBean.vc2_nodeid);
					values.put("vc2_dev_name", addele.electricBean.vc2_dev_name);
					values.put("vc2_dev_flag", addele.electricBean.vc2_dev_flag);
					values.put("num_status", addele.electricBean.num_status);
					values.put("vc2_equtype_code", addele.electricBean.vc2_equtype_code);
					values.put("num_isintelligent", addele.electricBean.num_isintelligent);
					values.put("vc2_smartequ_statuscmd", addele.electricBean.vc2_smartequ_statuscmd);
					values.put("vc2_agree_version", addele.electricBean.vc2_agree_version);
					values.put("vc2_real_equbrand", addele.electricBean.vc2_real_equbrand);
					values.put("vc2_real_equtype_code", addele.electricBean.vc2_real_equtype_code);
					values.put("num_infrared_trans_guid", addele.electricBean.num_infrared_trans_guid);
					DBUtil.getInstance(SmartHomeAddJHLightDisplayActivity.this).insertDataNoSynCode(values, 1);
					// Removes the previous step's activity from the manager and finishes this one,
					// so both screens close together.
					CommonActivityManager.getActivityManager().popActivityOne(SmartHomeAddJHLightActivity.class);
					finish();
				} else
					Toast.makeText(SmartHomeAddJHLightDisplayActivity.this, "添加失败", 2).show();
				break;
			default:
				// Any other code shows msg.obj as text; String.valueOf turns a null object into
				// "null" rather than failing.
				Toast.makeText(SmartHomeAddJHLightDisplayActivity.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}

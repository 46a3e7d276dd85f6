/*
 * Edits a multi-channel light device, an ElectricBean passed in "edit_b", letting the user rename
 * the device and each of its channels or delete it. onCreate first requests the channel list and
 * then binds the views. The reply arrives in mHandler as what 1, which picks an icon by channel
 * count and fills jh_listview through the inner adapter. Names typed into the list rows are
 * written straight into the childList items, and the save button serialises childList to JSON
 * alongside the device name. Replies 2 and 3 update or delete the matching devices row locally
 * when the server result is "true", then close the screen.
 */
package com.syretro.androidphone.ui.control;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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
import com.syretro.androidphone.inerface.ConfirmItem;
import com.syretro.androidphone.util.Utils;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.DeleteUserEle;
import com.syretro.net.model.EditUserEle;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.JHLightChildLight;
import com.syretro.net.model.JHLightEquInfo;
import com.syretro.net.model.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑JH电器
 * 
 */
public class SmartHomeEditJHLightDisplayActivity extends BaseActivity implements
		View.OnClickListener {
	private Button left_Button;
	private Button right_Button;
	private TextView common_title_TextView;
	private EditText common_name_EditText;
	private RelativeLayout ele_icon_background_layout;
	private ImageView ele_icon_ImageView;
	private ListView jh_listview;
	private Button delete;

	private JHLightEquInfo equInfo = new JHLightEquInfo();
	private ElectricBean editele;
	int index = 0;
	/**
	 * sendDialog handles the channel fetch and the save; sendLoading handles only the delete, so
	 * the delete path's busy check does not see a running fetch or save.
	 */
	private CommonLoadingSendDialog sendDialog;
	private CommonLoadingSendDialog sendLoading;
	/**
	 * Channels from the what 1 reply. The adapter holds this same list, so row edits change these
	 * objects and the save reads them back.
	 */
	private List<JHLightChildLight> childList = new ArrayList<JHLightChildLight>();
	private SmartHomeAddJHLightAdapter addJHLightAdapter;
	private List<View> adapterList = new ArrayList<View>();
	/**
	 * Name sent with the save, kept so the what 2 branch stores exactly the name that was sent
	 * even if the field changes in the meantime.
	 */
	private String name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthome_addjhlightdisplay);
		Bundle b = getIntent().getBundleExtra("edit_b");
		editele = (ElectricBean) b.getSerializable("eleBean_edit");
		index = b.getInt("index");

		// Called before init() and before the views exist. mHandler runs on the main looper, so a
		// reply cannot be handled until onCreate has returned and the views are bound.
		getJHLightChildList();

		init();
		common_name_EditText.setText(editele.vc2_dev_name);
	}

	private void init() {
		left_Button = (Button) this.findViewById(R.id.left_Button);
		right_Button = (Button) this.findViewById(R.id.right_Button);
		common_title_TextView = (TextView) this
				.findViewById(R.id.common_title_TextView);
		common_name_EditText = (EditText) this
				.findViewById(R.id.common_name_EditText);
		ele_icon_background_layout = (RelativeLayout) this
				.findViewById(R.id.ele_icon_background_layout);
		ele_icon_ImageView = (ImageView) this
				.findViewById(R.id.ele_icon_ImageView);
		jh_listview = (ListView) this.findViewById(R.id.jh_listview);
		delete = (Button) this.findViewById(R.id.delete);
		delete.setVisibility(View.VISIBLE);
		common_title_TextView.setText("修改电器");
		left_Button.setOnClickListener(this);
		right_Button.setOnClickListener(this);
		ele_icon_background_layout.setOnClickListener(this);
		delete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Button:
			finish();
			break;
		case R.id.right_Button: {
			// Each child channel is sent as its guid and the name typed in its row.
			JSONArray jsonArray = null;
			try {
				jsonArray = new JSONArray();
				for (int i = 0; i < childList.size(); i++) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("num_user2ctrl2dev_child_guid",
							childList.get(i).num_user2ctrl2dev_child_guid);
					jsonObject.put("vc2_dev_name", childList.get(i).vc2_dev_name);
					jsonArray.put(jsonObject);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			name = common_name_EditText.getText().toString();
			EncodeRequestParams requestParams = new EncodeRequestParams();
			requestParams.put("numUser2ctrl2devGuid",
					editele.num_user2ctrl2dev_guid);
			requestParams.put("vc2DevName", name);
			requestParams.put("vc2RealEqutypeCode",
					editele.vc2_real_equtype_code);
			requestParams.put("vc2BrandCode", editele.vc2_real_equbrand);
			requestParams.put("childList", jsonArray.toString());
			int[] f = { 2 };
			// If sendDialog is still showing, for example during the channel fetch, the save is
			// dropped without notice.
			if (sendDialog != null && sendDialog.isShowing()) {
				return;
			}
			sendDialog = new CommonLoadingSendDialog(this, mHandler,
					requestParams, 65906, f);
			sendDialog.show();
			break;
		}
		case R.id.delete:
			String[] arrayOfString = { "删除", "取消" };
			Utils.confirmDialg(this, "是否删除该电器？", arrayOfString,
					new DeleteItem(index));
			break;
		default:
			break;
		}
	}

	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:// 更新
				// The reply object replaces childList. Icons exist only for 1 to 3 channels; any
				// other count keeps the current image.
				childList = (List) msg.obj;
				if (childList != null) {
					switch (childList.size()) {
					case 1:
						ele_icon_ImageView
								.setImageResource(R.drawable.jh_ele_img1);
						break;
					case 2:
						ele_icon_ImageView
								.setImageResource(R.drawable.jh_ele_img2);
						break;
					case 3:
						ele_icon_ImageView
								.setImageResource(R.drawable.jh_ele_img3);
						break;
					default:
						break;
					}
					addJHLightAdapter = new SmartHomeAddJHLightAdapter(
							SmartHomeEditJHLightDisplayActivity.this,
							childList);
					jh_listview.setAdapter(addJHLightAdapter);
				}
				break;
			case 2:
				// Only a result equal to "true" counts as success. The local row is matched by the
				// logged-in user's guid and the device guid.
				if ("true".equals(((EditUserEle) msg.obj).result)) {
					Toast.makeText(SmartHomeEditJHLightDisplayActivity.this,
							"修改成功", 2).show();
					editele.vc2_dev_name = name;
					ContentValues values = new ContentValues();
					values.put("vc2_dev_name", name);
					DBUtil.getInstance(SmartHomeEditJHLightDisplayActivity.this).updateData("devices", values,
							" num_user_guid = ? AND num_user2ctrl2dev_guid = ? ",
							new String[] { UserInfoBean.getInstance().getNum_user_guid(), editele.num_user2ctrl2dev_guid });
					finish();
				} else {
					Toast.makeText(SmartHomeEditJHLightDisplayActivity.this,
							"修改失败", 2).show();
				}
				break;
			case 3:
				if ("true".equals(((DeleteUserEle) msg.obj).result)) {
					Toast.makeText(SmartHomeEditJHLightDisplayActivity.this,
							"删除成功", 2).show();
					DBUtil.getInstance(SmartHomeEditJHLightDisplayActivity.this)
							.deleteData(
									"devices",
									" num_user_guid = ? AND num_user2ctrl2dev_guid = ? ",
									new String[] {
											UserInfoBean.getInstance()
													.getNum_user_guid(),
											editele.num_user2ctrl2dev_guid });
					finish();
				} else {
					Toast.makeText(SmartHomeEditJHLightDisplayActivity.this,
							"删除失败", 2).show();
				}
				break;
			case 0:
				if (sendDialog != null && sendDialog.isShowing()) {
					sendDialog.dismiss();
				}
				break;

			default:
				Toast.makeText(SmartHomeEditJHLightDisplayActivity.this,
						msg.obj + "", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	/**
	 * Each row shows "第N路" with N = position + 1 (position 0 gives 第1路) and an editable channel
	 * name bound to the shared list.
	 */
	private class SmartHomeAddJHLightAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater mInflater;
		private List<JHLightChildLight> jhLightChildLights = new ArrayList<JHLightChildLight>();

		public SmartHomeAddJHLightAdapter(Context context,
				List<JHLightChildLight> jhLightChildLights) {
			this.context = context;
			this.jhLightChildLights = jhLightChildLights;
			this.mInflater = LayoutInflater.from(context);
			adapterList.clear();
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
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.smarthome_addjhl_listivew_item, null);
				holder.common_title_TextView = (TextView) convertView
						.findViewById(R.id.common_title_TextView);
				holder.common_name_EditText = (EditText) convertView
						.findViewById(R.id.common_name_EditText);
				// The watcher is attached once per inflated row and reads h.position when the text
				// changes, so a recycled row writes into the item it currently shows.
				final ViewHolder h = holder;
				holder.common_name_EditText.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						jhLightChildLights.get(h.position).vc2_dev_name = s.toString();
					}
				});
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// position must be set before setText below, because setText fires afterTextChanged;
			// the callback then writes the same name back into the correct item.
			holder.position = position;
			holder.common_title_TextView.setText("第" + (position + 1) + "路");
			holder.common_name_EditText.setText(jhLightChildLights.get(position).vc2_dev_name);
			return convertView;
		}

		class ViewHolder {
			int position;
			TextView common_title_TextView;
			EditText common_name_EditText;
		}
	}

	/**
	 * Asks for the channel list and does nothing if sendDialog is already showing. f = {1} matches
	 * mHandler's what 1 branch, which fills the list.
	 */
	private void getJHLightChildList() {
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("numUser2ctrl2devGuid", editele.num_user2ctrl2dev_guid);

		int[] f = { 1 };
		if (sendDialog != null && sendDialog.isShowing()) {
			return;
		}
		sendDialog = new CommonLoadingSendDialog(this, mHandler, params, 65908,
				f);
		sendDialog.show();
	}

	@Override
	protected void findViewById() {

	}

	@Override
	protected void initView() {

	}

	private class DeleteItem implements ConfirmItem {
		private int position;
		/**
		 * deleteBean captures editele when the item is created; position is the index from the
		 * bundle and is sent in f after the code 3.
		 */
		private ElectricBean deleteBean = editele;

		public DeleteItem(int position) {
			this.position = position;
		}

		@Override
		public void selectItem(int item) {
			switch (item) {
			case 0:
				EncodeRequestParams params1 = new EncodeRequestParams();
				params1.put("numUser2ctrl2devGuid",
						deleteBean.num_user2ctrl2dev_guid);
				params1.put("vc2AgreeVersion", deleteBean.vc2_agree_version);
				params1.put("vc2DevCode", deleteBean.vc2_dev_code);
				params1.put("vc2RealEqutypeCode",
						deleteBean.vc2_real_equtype_code);
				params1.put("vc2Nodeid", deleteBean.vc2_nodeid);
				params1.put("vc2BrandCode", deleteBean.vc2_real_equbrand);
				int[] f = { 3, position };
				// The delete runs only if no delete dialog is showing; a running fetch or save in
				// sendDialog does not block it.
				if (sendLoading == null || !sendLoading.isShowing()) {
					int par = 65907;
					sendLoading = new CommonLoadingSendDialog(
							SmartHomeEditJHLightDisplayActivity.this, mHandler,
							params1, par, f);
					sendLoading.show();
				}
				break;
			default:
				break;
			}
		}
	}
}

/*
 * Shows the settings screen's three entries in a list and routes a tap to the matching screen,
 * first sending users with no stored user guid to the login screen. onCreateView inflates the
 * layout, then finds views, then fills the list and wires the title button, then wires row clicks,
 * in that order because each later step uses the views found by the first. The order of listString
 * is what the click switch relies on: positions 0, 1 and 2 map to gateway, meter and device. All
 * user state is read from the UserInfoBean singleton at click time, so a login made elsewhere
 * takes effect without rebuilding the fragment.
 */
package com.syretro.androidphone.ui.mysetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.ui.LoginActivity;
import com.syretro.androidphone.ui.WebViewActivity;
import com.syretro.androidphone.util.ListViewUitl;
import com.syretro.net.model.UserAddress;
import com.syretro.net.model.UserInfoBean;

import java.util.List;

public class MySettingListFragment extends Fragment {
	/**
	 * Labels for positions 0, 1 and 2; reordering them without changing the switch in
	 * ClickListener sends taps to the wrong screen.
	 */
	private String[] listString = { "我的网关", "我的电表", "我的设备" };
	private View view;
	private ListView my_listview;
	private Button setting;
	private My_ListViewAdapter adapter;
	/**
	 * Kept as a field across clicks, so the device branch resets it first; when no address
	 * matches, an earlier value would otherwise stay and get another query appended.
	 */
	private String URL = "";
	private List<UserAddress> userAddresses;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.syretro_mylist_fragment, container,
				false);
		findViewById(view);
		init();
		ClickListener();
		return view;
	}

	private void findViewById(View view) {
		my_listview = (ListView) view.findViewById(R.id.my_listview);
		// This button lives in the host activity's title bar, not in this fragment's layout, so it
		// is looked up through getActivity() and init overwrites its text, visibility and click
		// listener.
		setting = (Button) getActivity().findViewById(
				R.id.smarthome_main_title_rightbutton);
	}

	private void init() {
		setting.setText("其他");
		setting.setVisibility(View.VISIBLE);
		adapter = new My_ListViewAdapter(getActivity(), listString);
		my_listview.setAdapter(adapter);
		ListViewUitl.setListViewHeightBasedOnChildren(my_listview);
		setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click can arrive after the fragment has been detached, when getActivity()
				// returns null; the launch is skipped then.
				if (MySettingListFragment.this.getActivity() != null) {
					Intent set = new Intent(MySettingListFragment.this
							.getActivity(), MySettingOtherActivity.class);
					MySettingListFragment.this.getActivity().startActivity(set);
				}
			}
		});
	}

	private void ClickListener() {
		my_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Every tap first checks the login marker: a null or empty user guid opens
			// LoginActivity and the tapped row is dropped, so the user taps again after logging
			// in.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 判断用户是否已经登陆，全局存储并且点个人设置的时候判断用户是否登陆
				if (TextUtils.isEmpty(UserInfoBean.getInstance()
						.getNum_user_guid())) {
					Intent login = new Intent(
							MySettingListFragment.this.getActivity(),
							LoginActivity.class);
					MySettingListFragment.this.getActivity().startActivity(
							login);
				} else {
					switch (position) {
					case 0:// 我的网关
						// No control code means no gateway is bound yet, so the bind screen opens
						// with isBindOrUpdate set to bind; otherwise the bound gateway's screen
						// opens.
						if (TextUtils.isEmpty(UserInfoBean.getInstance()
								.getVc2_ctrl_code())) {
							Intent intent = new Intent(
									MySettingListFragment.this.getActivity(),
									BindGatewayUpgradeActivity.class);
							intent.putExtra("isBindOrUpdate", "bind");
							MySettingListFragment.this.getActivity()
									.startActivity(intent);
						} else {
							Intent intent = new Intent(
									MySettingListFragment.this.getActivity(),
									MyGatewayActivity.class);
							MySettingListFragment.this.getActivity()
									.startActivity(intent);
						}
						break;
					case 1:// 我的电表
						Intent intent = new Intent(MySettingListFragment.this
								.getActivity(), AccountNumberActivity.class);
						MySettingListFragment.this.getActivity().startActivity(
								intent);
						break;
					case 2:// 我的设备
						// The loop scans every address and keeps the last one whose adderss_type
						// is "4"; with two such entries, the later one's address wins.
						userAddresses = UserInfoBean.getInstance()
								.getUserAddresses();
						URL = "";
						for (int i = 0; i < userAddresses.size(); i++) {
							if (userAddresses.get(i).adderss_type.equals("4")) {
								URL = userAddresses.get(i).address.trim()
										.toString();
							}
						}
						Intent intent1 = new Intent(MySettingListFragment.this
								.getActivity(), WebViewActivity.class);
						intent1.putExtra("title","我的设备");
						URL += "?"
								+ "numUserGuid"
								+ "="
								+ UserInfoBean.getInstance()
										.getNum_user_guid();
						intent1.putExtra("url", URL);
						MySettingListFragment.this.getActivity().startActivity(
								intent1);
						break;
					default:
						break;
					}
				}
			}
		});
	}

	/**
	 * Adapter over a fixed label array whose item ids equal the positions, matching the
	 * position-based switch in the click listener.
	 */
	private class My_ListViewAdapter extends BaseAdapter {
		private Context context;
		private String[] listString;
		private LayoutInflater mInflater;

		public My_ListViewAdapter(Context context, String[] listString) {
			super();
			this.context = context;
			this.listString = listString;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return listString.length;
		}

		@Override
		public Object getItem(int position) {
			return listString[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// 判断当前视图是否为空
			if (convertView == null) {
				// Inflated with no parent, so the item root's layout params are not resolved
				// against the list here.
				convertView = mInflater.inflate(R.layout.common_mylistview_item,
						null);
				holder = new ViewHolder();
				holder.my_textview = (TextView) convertView
						.findViewById(R.id.my_textview);
				// 将控件集合添加到convertView视图中
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.my_textview.setText(listString[position]);
			return convertView;
		}

		public class ViewHolder {
			private TextView my_textview;
		}
	}

}

/*
 * Builds a grid of smart-home feature tiles, filters it against a comma-separated list of menu
 * codes, and opens the matching screen when a tile is tapped. init fills userChannel with eight
 * fixed items, coded M6 to M13, then has the handler rebuild userChannelList. The codes come from
 * the user argument (message 1) or from UserInfoBean (message 2). The handler copies each matching
 * item in catalogue order and sets a fresh adapter on the grid. The click listener indexes
 * userChannelList by position, so that list must match what the adapter shows. The bill and meter
 * tiles need at least one entry in UserInfoBean's cons-no list; otherwise dialog offers to bind
 * one.
 */
package com.syretro.androidphone.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.adapter.SmartHomeMenuAdapter;
import com.syretro.androidphone.bean.SmartHomeMenulItem;
import com.syretro.androidphone.ui.box.SmartHome_PowerDstributionBox_MainFragment;
import com.syretro.androidphone.ui.camera.SmartHomeMenuItem_Camera;
import com.syretro.androidphone.ui.control.SmartHomeEquControlListAcitvity;
import com.syretro.androidphone.ui.efficiency.SmartHomeMenuItem_Eleficiency;
import com.syretro.androidphone.ui.mysetting.BindAccountNumberActivity;
import com.syretro.androidphone.ui.scene.SmartHomeMenuItem_Scene;
import com.syretro.androidphone.widgets.SyreTroMainDragGrid;
import com.syretro.net.model.UserAddress;
import com.syretro.net.model.UserConsNo;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.model.UserMenu;
import com.syretro.net.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SyreTroElectricalFragment extends Fragment {
	private View view;
	private Intent intent;
	private SyreTroMainDragGrid eleImgGridView;
	private ScrollView scrollView1 ;
	private LinearLayout main_layout; 
	/**
	 * Written by the bill and meter branches of the click listener just before WebViewActivity
	 * starts; being a field, it keeps its value between taps.
	 */
	private String URL = "";
	private SmartHomeMenulItem menulItem;
	/**
	 * The filtered tiles actually shown in the grid, rebuilt on each handler message.
	 */
	ArrayList<SmartHomeMenulItem> userChannelList = new ArrayList<SmartHomeMenulItem>();
	/**
	 * The full fixed catalogue; its insertion order in init decides display order.
	 */
	ArrayList<SmartHomeMenulItem> userChannel = new ArrayList<SmartHomeMenulItem>();
	SmartHomeMenuAdapter adapter;
	private List<UserMenu> userMenus;
	private String usermenu = "";
	private String user = "";
	/**
	 * Holds the codes split from the last message the handler processed.
	 */
	private String [] vc2_menu;

	public SyreTroElectricalFragment() {
		super();
	}
	/**
	 * Stores user both in the field and in the arguments bundle, which onCreateView reads back
	 * into the field.
	 */
	public SyreTroElectricalFragment(String user) {
		super();
		this.user = user;
		Bundle args = new Bundle();
		args.putString("user", user);
		setArguments(args);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.syretro_electrical_fragment, container, false);
		findViewById(view);
		// A fragment the system re-creates gets user only from its arguments.
		user = getArguments().getString("user");
		init();//初始化
		return view;
	}
	
	private void findViewById(View view){
		scrollView1 = (ScrollView) view.findViewById(R.id.scrollView1);
		main_layout = (LinearLayout) view.findViewById(R.id.main_layout);
		eleImgGridView = (SyreTroMainDragGrid) view.findViewById(R.id.eleImgGridView);
	}

	private void init(){
		SmartHomeMenulItem efficiency = new SmartHomeMenulItem(R.drawable.smarthome_main_efficiency, "能效", "M6", 0);
		SmartHomeMenulItem contro = new SmartHomeMenulItem(R.drawable.smarthome_main_control, "控制", "M7", 0);
		SmartHomeMenulItem scene = new SmartHomeMenulItem(R.drawable.smarthomg_main_scene, "场景", "M8", 0);
		SmartHomeMenulItem tapped = new SmartHomeMenulItem(R.drawable.smarthome_main_tapped, "监控", "M9", 0);
		SmartHomeMenulItem bills = new SmartHomeMenulItem(R.drawable.smarthome_main_bills, "账单", "M10", 0);
		SmartHomeMenulItem meters = new SmartHomeMenulItem(R.drawable.smarthome_main_meters, "电表", "M11", 0);
		SmartHomeMenulItem contribution = new SmartHomeMenulItem(R.drawable.smarthome_main_contributions, "缴费", "M12", 0);
		SmartHomeMenulItem dstrbox = new SmartHomeMenulItem(R.drawable.smarthome_main_dstributionbox, "配电箱", "M13", 0);
		userChannel.clear();
		userChannel.add(efficiency);
		userChannel.add(contro);
		userChannel.add(scene);
		userChannel.add(tapped);
		userChannel.add(bills);
		userChannel.add(meters);
		userChannel.add(contribution);
		userChannel.add(dstrbox);
		// dispatchMessage runs handleMessage at once on this thread, so the grid has its adapter
		// before init returns. sendEmptyMessage only queues message 2, so that path fills the grid
		// after onCreateView has returned.
		if (!user.equals("")) {
			Message message = handler.obtainMessage();
			message.obj = user;
			message.what = 1;
			handler.dispatchMessage(message);
		} else {
			handler.sendEmptyMessage(2);
		}
		eleImgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				UserInfoBean user = UserInfoBean.getInstance();
				// Any tap with no account in UserInfoBean opens LoginActivity instead of the
				// tile's screen.
				if (TextUtils.isEmpty(user.getVc2_user_account())) {
					Intent login = new Intent(getActivity(), LoginActivity.class);
					getActivity().startActivity(login);
				} else if (userChannelList.get(position).name.equals("场景")) {
					intent=new Intent(getActivity(), SmartHomeMenuItem_Scene.class);
					getActivity().startActivity(intent);
				} else if (userChannelList.get(position).name.equals("监控")) {
					intent=new Intent(getActivity(), SmartHomeMenuItem_Camera.class);
					intent.putExtra("UID", "");
					getActivity().startActivity(intent);
				} else if (userChannelList.get(position).name.equals("能效")) {
					intent=new Intent(getActivity(), SmartHomeMenuItem_Eleficiency.class);
					getActivity().startActivity(intent);
				} else if (userChannelList.get(position).name.equals("控制")) {
					intent=new Intent(getActivity(), SmartHomeEquControlListAcitvity.class);
					getActivity().startActivity(intent);
				} else if (userChannelList.get(position).name.equals("账单")) {
					if (UserInfoBean.getInstance().getUserConsNoList().size() > 0) {
							intent=new Intent(getActivity(), WebViewActivity.class);
							intent.putExtra("title", "账单");
							// When several addresses have type "2", the last one wins; when none
							// does, URL keeps whatever it held before.
							for (int i = 0; i < UserInfoBean.getInstance().getUserAddresses().size(); i++) {
								if (((UserAddress) UserInfoBean.getInstance().getUserAddresses().get(i)).adderss_type.equals("2")) {
									 URL = ((UserAddress) UserInfoBean.getInstance().getUserAddresses().get(i)).address.trim().toString();
								}
							}
							 intent.putExtra("url", URL);
							getActivity().startActivity(intent);
					} else 
						dialog();
				} else if (userChannelList.get(position).name.equals("电表")) {
					if (UserInfoBean.getInstance().getUserConsNoList().size() > 0) {
						intent=new Intent(getActivity(), WebViewActivity.class);
						intent.putExtra("title", "电表");
						String cons_no = "";
						for (int i = 0; i < UserInfoBean.getInstance().getUserAddresses().size(); i++) {
							if (((UserAddress) UserInfoBean.getInstance().getUserAddresses().get(i)).adderss_type.equals("3")) {
								URL = ((UserAddress) UserInfoBean.getInstance().getUserAddresses().get(i)).address.trim().toString();
							}
						}
						// The last cons-no flagged "1" wins; if none is flagged, cons_no stays
						// empty.
						for (int i = 0; i < UserInfoBean.getInstance().getUserConsNoList().size(); i++) {
							if (((UserConsNo) UserInfoBean.getInstance().getUserConsNoList().get(i)).num_isselected.equals("1")) {
								cons_no = ((UserConsNo) UserInfoBean.getInstance().getUserConsNoList().get(i)).cons_no;
							}
						}
						// For example, base address A, user guid G and cons-no C give
						// A?numUserGuid=G&consNo=C.
						URL += "?" + "numUserGuid" + "=" + UserInfoBean.getInstance().getNum_user_guid() + "&" + "consNo" + "=" + cons_no;
						intent.putExtra("url", URL);
						getActivity().startActivity(intent);
					} else 
						dialog();
				} else if (userChannelList.get(position).name.equals("配电箱")) {
					// This target is launched through an Intent like the others.
					intent=new Intent(getActivity(), SmartHome_PowerDstributionBox_MainFragment.class);
					getActivity().startActivity(intent);
				}
			}
		});
		
	
	}

	/**
	 * 判断电表是否绑定 提示绑定
	 */
	private void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("该功能需要绑定电表,是否绑定?");
		builder.setTitle("提示");
		// The positive slot only dismisses the dialog; the negative slot opens
		// BindAccountNumberActivity.
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent bind = new Intent(getActivity(), BindAccountNumberActivity.class);
				getActivity().startActivity(bind);
			}
		});
		builder.create().show();
	}
	
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Because the set holds each code once, a repeated code still adds its item only once,
			// and set order does not matter because the outer loop walks userChannel. For example,
			// "M7,M6,M7" yields [M6 item, M7 item].
			Set<String> set  = new HashSet<>();
			switch (msg.what) {
			
			case 1:
				vc2_menu = null;
				userChannelList.clear();
				// The split does not trim, so a code with a leading space, as in "M6, M7", matches
				// no item.
				vc2_menu = msg.obj.toString().split(",");
				for (int i = 0; i < vc2_menu.length; i++) {
					set.add(vc2_menu[i]);
				}
				LogUtil.d("","1====="+ vc2_menu.length+"=======1===="+msg.obj.toString());
				for (int i = 0; i < userChannel.size(); i++) {
					for (String setname : set) {
						if (userChannel.get(i).orderId.equals(setname)) {
							// A fresh object copying id, name, orderId and selected, so
							// userChannelList never shares instances with the catalogue.
							menulItem = new SmartHomeMenulItem();
							menulItem.id = userChannel.get(i).id;
							menulItem.name = userChannel.get(i).name;
							menulItem.orderId = userChannel.get(i).orderId;
							menulItem.selected = userChannel.get(i).selected;
							userChannelList.add(menulItem);
						}
					}
				}
				// A new adapter on each rebuild replaces the previous one on the grid.
				adapter = new SmartHomeMenuAdapter(getActivity(),userChannelList);
				eleImgGridView.setAdapter(adapter);
				break;
			case 2:
				vc2_menu = null;
				userChannelList.clear();
				// Same filtering as message 1, but the code list is read from UserInfoBean.
				usermenu = UserInfoBean.getInstance().getVc2_menu_code_user();
				vc2_menu = usermenu.split(",");
				for (int i = 0; i < vc2_menu.length; i++) {
					set.add(vc2_menu[i]);
				}
				LogUtil.d("","2====="+ vc2_menu.length+"===2===="+usermenu);
				for (int i = 0; i < userChannel.size(); i++) {
					for (String setname : set) {
						if (userChannel.get(i).orderId.equals(setname)) {
							menulItem = new SmartHomeMenulItem();
							menulItem.id = userChannel.get(i).id;
							menulItem.name = userChannel.get(i).name;
							menulItem.orderId = userChannel.get(i).orderId;
							menulItem.selected = userChannel.get(i).selected;
							userChannelList.add(menulItem);
						}
					}
				}
				adapter = new SmartHomeMenuAdapter(getActivity(),userChannelList);
				eleImgGridView.setAdapter(adapter);
				break;
			}
		}
	};
	
	
}

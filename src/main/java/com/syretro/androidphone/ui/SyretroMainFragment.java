/*
 * Hosts a scrolling screen with two stacked child fragments, one for the physical view and one for
 * the electrical view, each in its own frame container. The physical child calls back through
 * onNewFragemnt. Type 1 swaps in an "open" fragment and shows a blocking popup. Any other type
 * closes the popup and rebuilds both children with the returned open state and group code.
 * Pull-to-refresh either opens the login screen or queries remaining electricity and available
 * days, stores them in UserInfoBean and sends a broadcast whose action names the physical fragment
 * class.
 */
package com.syretro.androidphone.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syretro.androidphone.R;
import com.syretro.androidphone.inerface.RefreshListener;
import com.syretro.androidphone.widgets.AbScrollView;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.androidphone.widgets.dialog.SyreTroPopupDialog;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.QueryUserRemainElecAndAvailableDaysPortRes;
import com.syretro.net.model.UserInfoBean;

/**
 * Lint flags fragments with non-default constructors; when the framework recreates this fragment
 * it uses the no-arg constructor, so context stays null in that case.
 */
@SuppressLint("ValidFragment")
public class SyretroMainFragment extends Fragment implements
		SyreTroPhysicalFragment.OnNewFragemntListener {

	/** 物理界面是否在开启状态 ***/
	private boolean physicalOpen = false;
	/** 物理界面开启状态下组号*/
	private int physicalOpenCode = 0;

	private FrameLayout content;
	private View view;

	private AbScrollView main_scrollView;

	private CommonLoadingSendDialog sendDialog;
	private QueryUserRemainElecAndAvailableDaysPortRes daysPortRes;
	private String availableDays = "--";
	private String remainElec = "--";
	/**
	 * Only set by the one-argument constructor and passed on to each SyreTroPhysicalFragment built
	 * here.
	 */
	private Context context;

	private SyreTroPopupDialog popupWindow;

	/**
	 * Menu code read from UserInfoBean and handed to every SyreTroElectricalFragment created by
	 * this class.
	 */
	private String user = "";

	public SyretroMainFragment() {

	}

	public SyretroMainFragment(Context context) {
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached and reused, so it must be detached from its previous parent
		// first; a View can have only one parent, and re-adding it would throw
		// IllegalStateException.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		} else {
			view = inflater.inflate(R.layout.smarthomt_fragment, container,
					false);
			findView();

			// Child fragments are committed only on first inflation; a reused view keeps the
			// children it already has.
			setDefaultFragment();
		}

		return view;
	}

	private void findView() {
		content = (FrameLayout) view.findViewById(R.id.syretro_physical_fragment_content);
		main_scrollView = (AbScrollView) view.findViewById(R.id.main_scrollView);
		main_scrollView.setRefreshListener(new RefreshListener() {
			@Override
			public void refreshListener() {
				// An empty or null account means no user is logged in, so the refresh goes to
				// login instead of querying.
				if (TextUtils.isEmpty(UserInfoBean.getInstance()
						.getVc2_user_account())) {
					Intent login = new Intent(getActivity(),
							LoginActivity.class);
					getActivity().startActivity(login);
				} else {
					getElectricity_Day();
				}
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		user = null;
		// Re-read on every start so the electrical fragment below always gets the current menu
		// code; on first show this replaces the electrical fragment that setDefaultFragment just
		// committed.
		user = UserInfoBean.getInstance().getVc2_menu_code_user();
		FragmentManager fm = getFragmentManager();
		// 开启Fragment事务
		FragmentTransaction transaction = fm.beginTransaction();
		SyreTroElectricalFragment elect = new SyreTroElectricalFragment(user);
		transaction.replace(R.id.syretro_electrical_fragment_content, elect);
		transaction.commit();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void getElectricity_Day() {
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("vc2UserAccount", UserInfoBean.getInstance().getVc2_user_account());
		int[] f = new int[] { 1 };
		// The dialog sends the request and reports back through mHandler.
		sendDialog = new CommonLoadingSendDialog(getActivity(), mHandler,
				params, 66099,
				f);
		sendDialog.show();
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The loading dialog is closed for every reply, whatever its what code.
			if (sendDialog != null && sendDialog.isShowing())
				sendDialog.dismiss();
			// Only what == 1 is treated as a result; any other code just closes the dialog.
			if (msg.what == 1) {
				daysPortRes = (QueryUserRemainElecAndAvailableDaysPortRes) msg.obj;
				UserInfoBean.getInstance().setRemainElec(daysPortRes.remainElec);
				UserInfoBean.getInstance().setAvailableDays(daysPortRes.availableDays);
				Intent intent = new Intent();
				intent.setAction("com.syretro.androidphone.ui.SyreTroPhysicalFragment");
				getActivity().sendBroadcast(intent);
			}
		}
	};

	private void setDefaultFragment() {
		user = UserInfoBean.getInstance().getVc2_menu_code_user();
		FragmentManager fm = getFragmentManager();
		// 开启Fragment事务
		FragmentTransaction transaction = fm.beginTransaction();
		// physicalOpen and physicalOpenCode start as false and 0 and later carry the state last
		// reported through onNewFragemnt.
		SyreTroPhysicalFragment phy = new SyreTroPhysicalFragment(context,this,physicalOpen,physicalOpenCode);
		transaction.replace(R.id.syretro_physical_fragment_content, phy);
		SyreTroElectricalFragment elect = new SyreTroElectricalFragment(user);
		transaction.replace(R.id.syretro_electrical_fragment_content, elect);
		transaction.setCustomAnimations(R.anim.syretro_popwindow_up_in,
				R.anim.syretro_popwindow_down_out);
		transaction.commit();
	}

	@Override
	public void onNewFragemnt(int type,boolean physical,int physicalOpenCode) {
		// 开启Fragment事务
		if(type == 1){
			FragmentManager manager = getActivity().getSupportFragmentManager();
			FragmentTransaction ft = manager.beginTransaction();
			ft.setCustomAnimations(R.anim.syretro_popwindow_open_up_in,
					R.anim.syretro_popwindow_open_down_out);
			// Reuses the fragment still registered under tag "two" rather than building a second
			// one.
			SyreTroPhysicalOpenFragment twoFragment = (SyreTroPhysicalOpenFragment) manager
					.findFragmentByTag("two");
			if (twoFragment == null) {
				twoFragment = new SyreTroPhysicalOpenFragment(getActivity(),this);
			}
			popupWindow = new SyreTroPopupDialog(getActivity(), R.style.dialog, this);
			// The popup cannot be cancelled with the back key; it is dismissed only in the else
			// branch below.
			popupWindow.setCancelable(false);
			ft.replace(R.id.syretro_physical_fragment_content, twoFragment, "two");
			// Putting this replace on the back stack lets back restore the previous physical
			// fragment.
			ft.addToBackStack(null);
			// 提交事务
			ft.commit();
			popupWindow.show();
		}else{
			// Closes the popup shown by the type-1 branch, then saves the reported state so the
			// rebuilt physical fragment starts in it.
			popupWindow.dismiss();
			this.physicalOpen = physical;
			this.physicalOpenCode = physicalOpenCode;
			
			FragmentManager fm = getFragmentManager();
			// 开启Fragment事务
			FragmentTransaction transaction = fm.beginTransaction();
			SyreTroPhysicalFragment phy = new SyreTroPhysicalFragment(context,this,physicalOpen,physicalOpenCode);
			transaction.replace(R.id.syretro_physical_fragment_content, phy);
			SyreTroElectricalFragment elect = new SyreTroElectricalFragment(user);
			transaction.replace(R.id.syretro_electrical_fragment_content, elect);
			transaction.commit();
		
		}
		
	}
	
	
}

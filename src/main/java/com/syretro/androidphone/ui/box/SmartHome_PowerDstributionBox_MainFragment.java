/*
 * Shows a power distribution box screen with three swipeable pages (management, analysis, alarm),
 * and a bottom row of icon tabs follows the pager. On create it first opens a loading dialog that
 * is given the handler and a request code, then builds the layout, the pager and the tabs. The
 * handler reacts to message codes: 0 closes the dialog, -1 replaces this screen with the default
 * box screen, 1 copies the received box info into the static fields and feeds it to the first two
 * pages, and any other code shows msg.obj as a toast. Selecting a page syncs the tab and reloads
 * that page's data.
 */
package com.syretro.androidphone.ui.box;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.adapter.ScrollingTabsAdapter;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.widgets.ScrollableTabView;
import com.syretro.androidphone.widgets.ViewPageHolderLayout;
import com.syretro.androidphone.widgets.ZoomOutPageTransformer;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.ElecBoxAllInfo;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.PerSubElecBoxGuidAndName;
import com.syretro.net.model.UserBindElecBoxInfo;

import java.util.ArrayList;
import java.util.List;

public class SmartHome_PowerDstributionBox_MainFragment extends BaseActivity 
														implements ViewPager.OnPageChangeListener, View.OnClickListener{
	private ViewPager mPager;
	private BaseSubFragment fragment;
	private ViewPageAdapter viewPageAdapter;
	//操作导航下方碎片的集合
	private ArrayList<BaseSubFragment> pagerItemList = null;
	
	/**
	 * One drawable selector per bottom tab, in pager order; its length also sets how many equal
	 * slices the screen width is split into.
	 */
	private int[] bottom_Icon_Selector = {R.drawable.power_box_manager_selector,
			R.drawable.power_box_analysis_selector,
			R.drawable.power_box_alarm_selector};
	//底部菜单
	private ScrollableTabView bottomTabView;
	private ScrollingTabsAdapter scrollingAdapter;
	
	//管理策略分区框分区引用
	private SmartHome_Management_Distribution_Box_Fragment ebf;
	private SmartHome_PowerAnalysis_Box_Fragment powerAnalysisFragment;
	
	/**
	 * Public and static, so the box info from the last case-1 message can be read from other
	 * classes; both stay null until such a message is handled.
	 */
	public static UserBindElecBoxInfo bindElecBoxInfo;
	public static List<PerSubElecBoxGuidAndName> boxGuidAndNames;
	private ElecBoxAllInfo elecBoxAllInfo;
	private CommonLoadingSendDialog sendLoading;
	/**
	 * Created on the thread running onCreate and handed to the loading dialog. Case 1 dereferences
	 * ebf and powerAnalysisFragment, which initViewPageFragment sets later in onCreate, so a
	 * what-1 message must not be handled before onCreate finishes.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			case 0:
				if(sendLoading != null && sendLoading.isShowing()) {
					sendLoading.dismiss();
				}
				break;
			case -1:
				Intent intent=new Intent(SmartHome_PowerDstributionBox_MainFragment.this,SmartHome_PowerDstributionBox_Default.class);
				startActivity(intent);
				finish();
				break;
			case 1:
				// Only the listed boxInfo fields are copied into a fresh UserBindElecBoxInfo;
				// num_subRootBox then sizes the management page's inner pager.
				elecBoxAllInfo = (ElecBoxAllInfo) msg.obj;
				bindElecBoxInfo = new UserBindElecBoxInfo();
				bindElecBoxInfo.num_elec_box_guid = elecBoxAllInfo.boxInfo.num_elec_box_guid;
				bindElecBoxInfo.num_subRootBox = elecBoxAllInfo.boxInfo.num_subRootBox;
				bindElecBoxInfo.vc2_box_code = elecBoxAllInfo.boxInfo.vc2_box_code;
				bindElecBoxInfo.vc2_box_type = elecBoxAllInfo.boxInfo.vc2_box_type;
				bindElecBoxInfo.vc2_box_version = elecBoxAllInfo.boxInfo.vc2_box_version;
				bindElecBoxInfo.vc2_isupdate = elecBoxAllInfo.boxInfo.vc2_isupdate;
				bindElecBoxInfo.vc2_online = elecBoxAllInfo.boxInfo.vc2_online;
				bindElecBoxInfo.vc2_version_number = elecBoxAllInfo.boxInfo.vc2_version_number;
				
				boxGuidAndNames = new ArrayList<PerSubElecBoxGuidAndName>();
				boxGuidAndNames = elecBoxAllInfo.boxGuidAndNames;
				
				ebf.initViewPage(bindElecBoxInfo.num_subRootBox);
				powerAnalysisFragment.initViewPagePow(boxGuidAndNames);
				break;
			default:
				Toast.makeText(SmartHome_PowerDstributionBox_MainFragment.this, String.valueOf(msg.obj), Toast.LENGTH_LONG).show();
				break;
			}
			
		}
	};
	
	public SmartHome_PowerDstributionBox_MainFragment(){
		
	}
	
	private Context mContext;
	public SmartHome_PowerDstributionBox_MainFragment(Context context)
	{
		this.mContext=context;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The request starts before the layout exists, so the dialog is already showing while the
		// views below are built.
		getUserDistributionBox();
		setContentView(R.layout.official_smarthome_main_layout);
		//首先进行初始化应用程序的宽度
		initWidth();
		ViewPageHolderLayout layout = (ViewPageHolderLayout) findViewById(R.id.viewpage_holder_layout);
		mPager = (ViewPager) findViewById(R.id.official_smarthome_main_ViewPage);
		layout.setChild_viewpager(mPager);
		mPager.setOnPageChangeListener(this);  
		mPager.setPageTransformer(true, new ZoomOutPageTransformer());  
		//初始化viewpage页面碎片集合
		initViewPageFragment();
		//初始化底部滑动菜单
		initScrollableTabs(mPager);
	}

	public int screenWidth = 0;
	/**
	 * Must run before initScrollableTabs, which divides screenWidth by the tab count; left at 0,
	 * each tab would be given a width of 0.
	 */
	private void initWidth() {
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);  
		screenWidth = dm.widthPixels;  
	}
	
	//获取已绑定分区框
	private void getUserDistributionBox() {
		EncodeRequestParams requestParams = new EncodeRequestParams();
		// A single attribute value 1 is sent with request code 66070 and default request params. A
		// new dialog is created only when none is currently showing, so repeated calls don't stack
		// dialogs.
		int[] perDevAttr=new int[]{1};
		if(sendLoading == null || (!sendLoading.isShowing())) {
			sendLoading = new CommonLoadingSendDialog(SmartHome_PowerDstributionBox_MainFragment.this,handler,requestParams,66070,perDevAttr);
			sendLoading.show();
		}
	}

	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * @param mPager
	 * 初始化底部滑动菜单
	 */
	private void initScrollableTabs(ViewPager mPager) {
		// Each tab gets an equal share of the screen width: with a 1080-pixel screen and three
		// icons, 1080 / 3 = 360 pixels per tab.
		bottomTabView = (ScrollableTabView) findViewById(R.id.smarthome_bottom_menu);
		scrollingAdapter = new ScrollingTabsAdapter(SmartHome_PowerDstributionBox_MainFragment.this, 
				bottom_Icon_Selector, (screenWidth / bottom_Icon_Selector.length),false);
		bottomTabView.setAdapter(scrollingAdapter);
		bottomTabView.setViewPage(mPager);
	}
	//初始化viewpage
	private void initViewPageFragment() { 
		pagerItemList = new ArrayList<BaseSubFragment>();
		ebf = new SmartHome_Management_Distribution_Box_Fragment();
		powerAnalysisFragment=new SmartHome_PowerAnalysis_Box_Fragment();
		SmartHome_Alarm_Box_Fragment alarmFragment=new SmartHome_Alarm_Box_Fragment();
		// Add order fixes page positions: 0 management, 1 analysis, 2 alarm, matching
		// bottom_Icon_Selector.
		pagerItemList.add(ebf);
		pagerItemList.add(powerAnalysisFragment);
		pagerItemList.add(alarmFragment);
		viewPageAdapter = new ViewPageAdapter(getSupportFragmentManager());
		mPager.setAdapter(viewPageAdapter);
	}
	
	/**
	 * Serves the fragments prebuilt in pagerItemList instead of creating new ones, so getItem
	 * returns the same instance for a given position every time.
	 */
	private class ViewPageAdapter extends FragmentStatePagerAdapter {

		private FragmentManager fmTemp = null;  
		public ViewPageAdapter(FragmentManager fm) {  
	        super(fm);  
	        fmTemp = fm;  
	    } 
		@Override
		public Fragment getItem(int arg0) {
			BaseSubFragment fragment = pagerItemList.get(arg0);
			return fragment;
		}

		@Override
		public int getCount() {
			return pagerItemList.size();
		}

		/**
		 * The empty override skips the base class's removal, so a page scrolled out of range keeps
		 * its fragment.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) { 
	    }
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		//设置选中TAB标签  
		if (bottomTabView != null) {  
			bottomTabView.selectTab(arg0);
	    }
		// Each selection, including a return to an earlier page, calls initData with an empty
		// string on that page's fragment.
		fragment = pagerItemList.get(arg0);
		fragment.initData("");
	}
	@Override
	protected void findViewById() {
		
	}
	@Override
	protected void initView() {
		
	}
	
	boolean mCanBack = false;
}

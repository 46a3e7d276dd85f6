/*
 * Pages through distribution-box views in a ViewPager, one
 * SmartHome_Management_Distribution_Box_View per page index, with a row of dots marking the
 * current page. initViewPage builds the page list and, once the view exists, attaches the adapter
 * and the dots. On each selection the dots are updated, an optional MyPageChangeListener is told,
 * and the selected page's initData receives its index as a string. The left button finishes the
 * host activity.
 */
package com.syretro.androidphone.ui.box;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.inerface.MyPageChangeListener;
import com.syretro.androidphone.widgets.ViewPageHolderLayout;
import com.syretro.androidphone.widgets.ZoomOutPageTransformer;

import java.util.ArrayList;

public class SmartHome_Management_Distribution_Box_Fragment extends BaseSubFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private View mainView;
	private Context context;

	private Button left_Button, right_Button;
	private TextView common_title_TextView;

	private ViewPageHolderLayout layout;

	private ViewPager pager;

	/**
	 * 刷新tag
	 */
	public static String refreshTag = "";

	private ArrayList<BaseSubFragment> pagerItemList = null;

	private ViewPageAdapter viewPageAdapter;
	private LinearLayout dots_layout;

	/**
	 * 当前选中的下标
	 */
	private int initint;
	private ImageView[] dotsImageView;

	private MyPageChangeListener myPageChangeListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		context = getActivity();
		mainView = inflater.inflate(R.layout.management_distribution_box_view, null);

		init();
		// The host's reply can come before this page has a view; its pages are built now.
		if (pagerItemList != null) initViewPage(pagerItemList.size());

		return mainView;
	}

	@Override
	public void initData(String refresh) {

	}

	/**
	 * 初始化ViewPage
	 */
	private void initViewPageFragment() {
		// The adapter is given the activity's fragment manager, not this fragment's child manager,
		// so the page fragments are managed at activity level.
		viewPageAdapter = new ViewPageAdapter(getActivity().getSupportFragmentManager());
		pager.setAdapter(viewPageAdapter);

	}

	/**
	 * 按页数创建子Fragment
	 */
	public void initViewPage(int pageSize) {

		// Each call replaces the list with new page objects numbered 0 to pageSize-1; while pager
		// is still null, only the list is kept.
		pagerItemList = new ArrayList<BaseSubFragment>();
		for (int i = 0; i < pageSize; i++) {
			SmartHome_Management_Distribution_Box_View box_Fragment_View = new SmartHome_Management_Distribution_Box_View(i);

			pagerItemList.add(box_Fragment_View);
		}
		if (pager == null) return;

		initViewPageFragment();

		dotImageView();

	}

	private void init() {

		left_Button = (Button) mainView.findViewById(R.id.left_Button);
		right_Button = (Button) mainView.findViewById(R.id.right_Button);
		common_title_TextView = (TextView) mainView.findViewById(R.id.common_title_TextView);
		layout = (ViewPageHolderLayout) mainView.findViewById(R.id.viewpage_holder_layout);
		pager = (ViewPager) mainView.findViewById(R.id.tabpager);
		dots_layout = (LinearLayout) mainView.findViewById(R.id.dots_layout);
		ClickListener();

	}

	private void ClickListener() {
		left_Button.setOnClickListener(this);
		left_Button.setText("返回");
		right_Button.setVisibility(View.GONE);
		common_title_TextView.setText(getString(R.string.lifebox));
		layout.setChild_viewpager(pager);

		pager.setOnPageChangeListener(this);
		// The first argument makes ViewPager draw pages in reverse order while the zoom-out
		// transformer is applied.
		pager.setPageTransformer(true, new ZoomOutPageTransformer());
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.left_Button:
			getActivity().finish();
			break;

		default:
			break;
		}
	}

	public void setMyPageChangeListener(MyPageChangeListener myPageChangeListener) {
		this.myPageChangeListener = myPageChangeListener;
	}

	/**
	 * ViewPageFragment适配器
	 */
	private class ViewPageAdapter extends FragmentStatePagerAdapter {

		private FragmentManager fmTemp = null;

		public ViewPageAdapter(FragmentManager fm) {
			super(fm);
			this.fmTemp = fm;
		}

		/**
		 * 这个方法会传入一个position值，根据这个position值返回一个Fragment对象，
		 * 这个Fragment将会被用作ViewPager的一页展示在屏幕上
		 */
		@Override
		public Fragment getItem(int position) {

			BaseSubFragment fragment = pagerItemList.get(position);

			return fragment;
		}

		/**
		 * ViewPager会需要展示多少页，返回个数即可
		 */
		@Override
		public int getCount() {

			return pagerItemList.size();
		}

		/**
		 * Because super is not called, FragmentStatePagerAdapter never removes or saves a page
		 * fragment when it leaves the window, so pages stay attached.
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
	public void onPageSelected(int indext) {
		// An index equal to the dot count sends the pager back to page 0; with 3 dots, index 3
		// becomes 0 and page 0 gets initData("0").
		if (indext == dotsImageView.length) {
			indext = 0;
			pager.setCurrentItem(indext);
		} else {
			// Each pass marks the selected dot as focused and every other dot as plain.
			for (int i = 0; i < dotsImageView.length; i++) {
				dotsImageView[indext].setBackgroundResource(R.drawable.page_indicator_focused);
				if (indext != i) {
					dotsImageView[i].setBackgroundResource(R.drawable.page_indicator);
				}
			}
		}

		initint = indext;
		if (myPageChangeListener != null) {
			myPageChangeListener.onPageSelected(indext);
		}

		/**
		 * 根据下标，初始化Fragment
		 */
		BaseSubFragment fragment = pagerItemList.get(indext);
		// The index is passed as text, so page 2 receives "2".
		fragment.initData(indext + "");

	}

	/**
	 * 初始化圆点界面
	 */
	private void dotImageView() {

		// The dot count comes from the size of
		// SmartHome_PowerDstributionBox_MainFragment.boxGuidAndNames, not from pageSize, and the
		// first dot starts focused.
		dotsImageView = new ImageView[SmartHome_PowerDstributionBox_MainFragment.boxGuidAndNames.size()];
		// All dots share one LayoutParams object: 15 by 15 pixels with 10-pixel margins on the
		// left and right.
		android.widget.LinearLayout.LayoutParams llp = new android.widget.LinearLayout.LayoutParams(15, 15);
		llp.setMargins(10, 0, 10, 0);

		for (int i = 0; i < SmartHome_PowerDstributionBox_MainFragment.boxGuidAndNames.size(); i++) {

			ImageView dot = new ImageView(context);
			dot.setLayoutParams(llp);
			dotsImageView[i] = dot;
			if (i == 0) {
				dotsImageView[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				dotsImageView[i].setBackgroundResource(R.drawable.page_indicator);
			}

			dots_layout.addView(dotsImageView[i]);
		}
	}
}

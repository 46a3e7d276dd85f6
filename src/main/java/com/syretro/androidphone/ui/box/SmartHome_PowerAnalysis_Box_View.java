/*
 * Shows an electricity analysis for a distribution box: a two-page pager holds a pie chart of each
 * sub-box's share and a bar chart of consumption over time, with a ListView table underneath.
 * getData sends a request for the current year-month through a loading dialog that is given the
 * handler, and the handler's case 1 passes the returned EBPieAndTrend to PieAndTremplate.
 * PieAndTremplate fills parallel arrays, sets a caption and draws whichever chart isPieChartShown
 * selects. Swiping pages flips that flag and redraws from the stored arrays, a tap opens a
 * full-screen chart, and the right button opens a search screen. The static fields page and
 * analysis_Box_View are shared with other code, and the constructor's setup must finish before any
 * data arrives.
 */
package com.syretro.androidphone.ui.box;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;
import com.syretro.androidphone.R;
import com.syretro.androidphone.adapter.SmartHomePowerAnalysisBoxViewAdapter;
import com.syretro.androidphone.ui.efficiency.SmartHomeMenuItem_EleAnalysisFullChart;
import com.syretro.androidphone.util.TransformTimeUtil;
import com.syretro.androidphone.widgets.ChildViewPager;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.EBElecAlysisPie;
import com.syretro.net.model.EBPerTimeElecTrend;
import com.syretro.net.model.EBPieAndTrend;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.PerSubElecBoxGuidAndName;
import com.syretro.net.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭用电分析饼状图view
 */
public class SmartHome_PowerAnalysis_Box_View extends LinearLayout implements
		View.OnClickListener, OnChartValueSelectedListener {

	// 显示页面
	private ArrayList<View> pageView;
	// 当前页面
	public static int page = 0;

	/*************饼状图相关的数据集合*******************/
	// 图表（饼装图）
	private PieChart mChart;// 图表（饼装图）
	// 标题
	private String[] mParties;
	// 大小
	private String[] mElec_percent;
	// 用电总量
	private String num_sum;
	/**
	 * Pie rows from the latest response, or null until the first one; the single-tap listener
	 * checks for null before reading it.
	 */
	private List<EBElecAlysisPie> alysisPies;
	/**
	 * elecTrends holds the trend rows behind the bar chart and its table; it is null until the
	 * first response arrives.
	 */
	private List<EBPerTimeElecTrend> elecTrends,elecTrends1;
	/**
	 * Filled in parallel with mParties: index i of mParties, mElec_percent, mNum_elec and
	 * num_sub_elec_box_guid all describe the same sub-box row.
	 */
	private String[] mNum_elec;
	/**
	 * Sub-box guids from the last response, handed to the search activity together with mParties
	 * as matching arrays.
	 */
	private String[] num_sub_elec_box_guid;
	// 饼状图和柱状图数据
	private EBPieAndTrend pieAndTrend;
	// 判断是否是饼状图
	private boolean isPieChartShown = false;
	// 传递过来的名称
	private String name = "";
	// 饼状图下方显示的简介
	private TextView total_description_textView;

	/*************柱状图相关的数据集合*******************/
	private BarChart barChart;// 图表（柱状图）
	/**
	 * Date strings of the trend rows; setData uses only their last two characters as bar labels.
	 */
	private String[] Time;
	/**
	 * Consumption values matching Time index by index; an empty string is drawn as a zero-height
	 * bar.
	 */
	private String[] Degree;

	// 通用加载等待dialog
	private CommonLoadingSendDialog sendLoading;
	// 主view
	public static SmartHome_PowerAnalysis_Box_View analysis_Box_View;
	// 公用ListView
	private ListView mainTableLayout;

	// 适配器
	private SmartHomePowerAnalysisBoxViewAdapter mAnalysisBoxViewAdapter;

	// ViewPager适配器
	private ChartAdapter adapter;

	/**
	 * 中间需要滑动的ViewPager
	 */
	private ChildViewPager graphical_viewpager;

	/**
	 * 标题栏按钮
	 */
	private Button left_Button;
	private Button right_Button;

	/**
	 * ViewPager头文件title的控件
	 */
	private TextView common_title_TextView;

	/**
	 * 底部位置指示器
	 */
	private ImageView vp_position2;
	private ImageView vp_position1;

	/**
	 * 用电分析表格
	 */
	private TextView ele_analysis_text1;

	private TextView ele_analysis_text2;

	private TextView ele_analysis_text3;

	private TextView ele_analysis_text4;
	/**
	 * Colour strings from resources, given only to the table adapter in pie mode; the pie chart
	 * itself uses ColorTemplate.
	 */
	private String[] arrcolors;
	private View mainView;
	private Context context;
	/**
	 * Year and month of the current date (first six characters); it is sent as the request date
	 * and selects the month form of the caption.
	 */
	private String tempPieDate;
	private String Years;
	private String Month;
	private String Day;
	/**
	 * Registers this instance in the static field, inflates the layout, adds it at full size, and
	 * only then runs init, because init looks up children of mainView.
	 */
	public SmartHome_PowerAnalysis_Box_View(Context context) {
		super(context);
		this.context = context;
		// Each new instance replaces the previous one in this static field.
		SmartHome_PowerAnalysis_Box_View.analysis_Box_View = SmartHome_PowerAnalysis_Box_View.this;
		mainView = inflate(context, R.layout.poweranalysis_box_view, null);
		// These substrings require GetDay_1 to return at least eight characters in yyyyMMdd order;
		// a shorter string makes substring throw.
		tempPieDate = TransformTimeUtil.GetDay_1().substring(0, 6);  //获取当前月的时间
		Years = TransformTimeUtil.GetDay_1().substring(0, 4);  //获取当前年份
		Month = TransformTimeUtil.GetDay_1().substring(4, 6);  //获取当前月份
		Day = TransformTimeUtil.GetDay_1().substring(6, 8);  //获取当前日
		arrcolors = getResources().getStringArray(R.array.ele_colors);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		addView(mainView, llp);
		// init also builds both chart pages, so mChart and barChart exist before any response can
		// reach the handler.
		init();

	}

	/**
	 *
	 * 初始化其他控件
	 */
	private void init() {
		/*************头文件相关的*******************/
		left_Button = (Button) mainView.findViewById(R.id.left_Button);
		right_Button = (Button) mainView.findViewById(R.id.right_Button);
		common_title_TextView = (TextView) mainView
				.findViewById(R.id.common_title_TextView);
		/*************图表相关的*******************/
		graphical_viewpager = (ChildViewPager) mainView
				.findViewById(R.id.graphical_viewpager);
		// 位置指示器
		vp_position2 = (ImageView) mainView.findViewById(R.id.vp_position2);
		vp_position1 = (ImageView) mainView.findViewById(R.id.vp_position1);
		// 饼状图视图的简介
		total_description_textView = (TextView) mainView.findViewById(R.id.total_description_textView);
		// 用电分析表格
		ele_analysis_text1 = (TextView) mainView.findViewById(R.id.ele_analysis_text1);
		ele_analysis_text2 = (TextView) mainView.findViewById(R.id.ele_analysis_text2);
		ele_analysis_text3 = (TextView) mainView.findViewById(R.id.ele_analysis_text3);
		ele_analysis_text4 = (TextView) mainView.findViewById(R.id.ele_analysis_text4);
		// 公用ListView
		mainTableLayout = (ListView) mainView.findViewById(R.id.mainTableLayout);
		// 隐藏左侧按钮
		left_Button.setVisibility(View.GONE);
		right_Button.setOnClickListener(this);
		common_title_TextView.setText(R.string.yongdian);
		// getCount reads pageView when it is called, so the list only has to be filled before
		// ClickListener calls setAdapter.
		adapter=new ChartAdapter();
		pageView = new ArrayList<View>();
		// Builds the chart pages and connects the pager's page-change and single-tap listeners.
		ClickListener();
	}

	/**
	 *
	 * 初始化图表页面及监听
	 */
	private void ClickListener() {
		// 饼装图视图
		View view1 = inflate(context, R.layout.poweranalysis_box_piechart_view, null);
		// Every pie drawing in this class goes through this field.
		mChart = (PieChart)view1.findViewById(R.id.chart);
		// The pager opens on page 0, the pie page, so the first response is drawn as a pie.
		isPieChartShown = true;
		// Page order is fixed: index 0 is the pie view and index 1 the bar view, which
		// onPageSelected relies on.
		pageView.add(view1);
		// 柱装图视图
		View view2 = inflate(context, R.layout.poweranalysis_barchart_box_view, null);
		barChart=(BarChart)view2.findViewById(R.id.barchart);
		pageView.add(view2);
		// 添加页面
		graphical_viewpager.setAdapter(adapter);
		// 滑动时事件
		graphical_viewpager.setOnPageChangeListener(new graphical_OnPageLins());
		// 单击事件
		graphical_viewpager
				.setOnSingleTouchListener(new ChartSingleTouchListener());
	}
	/**************按钮的点击事件*************/

	@Override
	public void onClick(View v) {
		Intent serch;
		switch (v.getId()) {
		// 右侧按钮的点击事件,查询
		case R.id.right_Button:
			// Before any response, both arrays are still null and are passed to the search screen
			// as null extras.
			serch=new Intent(context,SmartHome_PowerAnalysis_Box_SerchActivity.class);
			serch.putExtra("num_sub_elec_box_guid", num_sub_elec_box_guid);
			serch.putExtra("mParties", mParties);
			context.startActivity(serch);
			break;
		default:
			break;
		}

	}

	/**
	 *
	 * 按电表查询的的结果进行分析初始化页面
	 */
	public void getData(List<PerSubElecBoxGuidAndName> boxGuidAndNames) {
		// Only the first list entry's guid is sent, so the list must not be empty; the date is the
		// current year-month.
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("date", tempPieDate);
		String guid_string=boxGuidAndNames.get(0).num_sub_elec_box_guid.toString();
		if (guid_string!=null){
			params.put("num_sub_elec_box_guid", guid_string);
			// A call made while the dialog is still showing sends nothing, so overlapping requests
			// are not started.
			if (sendLoading == null || !sendLoading.isShowing()) {
				// 显示加载框并发送请求
				sendLoading = new CommonLoadingSendDialog(context, handler,
						params, 66072, new int[] {1});
				sendLoading.show();
			}
		}else {
			// Shown when no guid could be read from the first entry.
			Toast.makeText(context, "配电箱信息请求失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 *
	 * 处理消息
	 */
	private Handler handler = new Handler() {
		// Every outcome first closes the loading dialog, so the screen is not left blocked.
		@Override
		public void handleMessage(final Message msg) {

			// 如果加载框存在取消掉
			if (sendLoading != null && sendLoading.isShowing()) {
				sendLoading.dismiss();
			}
						// Code 0 only closes the dialog, code 1 carries an EBPieAndTrend to draw,
						// and any other code shows msg.obj as a long toast.
						switch (msg.what) {
						case 0:
							if (sendLoading != null && sendLoading.isShowing()) {
								sendLoading.dismiss();
							}
							break;
						case 1:
							pieAndTrend = (EBPieAndTrend) msg.obj;
							// The empty name leaves the caption without a sub-box name and
							// highlights no slice.
							PieAndTremplate(pieAndTrend, tempPieDate, "");
							break;
						default:
							Toast.makeText(context, String.valueOf(msg.obj),
									Toast.LENGTH_LONG).show();
							break;
			}
			if (sendLoading.isShowing()) {
				sendLoading.dismiss();
			}

		}
	};
	/**
	 * Serves the two views built once in ClickListener instead of inflating new ones;
	 * instantiateItem adds the stored view and returns it, so isViewFromObject can compare by
	 * identity.
	 */
	private class ChartAdapter extends PagerAdapter {
		
		public ChartAdapter(){
						
		}
		
		@Override
		public int getCount() {
			return pageView.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View collection, int position, Object view) {
			((ViewPager) collection).removeView((View) view);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The view is attached before it is returned, as the pager expects from
			// instantiateItem.
			container.addView(pageView.get(position));
			return pageView.get(position);
		}
	}
	/**
	 * intname and hasHighlight are set by addPieList when a slice name matches the requested name;
	 * as fields, they keep their values across calls.
	 */
	int intname = 0;
	boolean hasHighlight = false;
	// 饼状图颜色
	private int[] ColorTemplate = {Color.rgb(238, 112, 43), Color.rgb(122, 187, 255), Color.rgb(247, 208, 69),
			Color.rgb(255, 62, 89), Color.rgb(177, 223, 39), Color.rgb(236, 127, 255), Color.rgb(159, 219, 245),
			Color.rgb(121, 185, 37), Color.rgb(147, 63, 143), Color.rgb(50, 156, 208), Color.rgb(255, 113, 151),
			Color.rgb(215, 188, 255), Color.rgb(50, 86, 157), Color.rgb(187, 227, 167), Color.rgb(245, 175, 2),
			Color.rgb(120, 148, 255), Color.rgb(248, 152, 153), Color.rgb(190, 147, 255), Color.rgb(98, 181, 197),
			Color.rgb(50, 156, 208), Color.rgb(255, 175, 214), Color.rgb(247, 208, 69), Color.rgb(126, 212, 180),
			Color.rgb(73, 80, 84), Color.rgb(145, 89, 90), Color.rgb(198, 232, 241), Color.rgb(104, 117, 134),
			Color.rgb(255, 190, 96), Color.rgb(21, 144, 151), Color.rgb(159, 188, 254), Color.rgb(216, 95, 87),
			Color.rgb(194, 205, 233)};
	// 柱状图颜色
	private int[] ColorTemplate1 = {Color.rgb(238, 112, 43)};
	/**************柱状图*************/

	private void addBarchart(String[] mDegree, String[] mTime,BarChart mChart) {
		// 单位
		mChart.setUnit(" "+" 度");
		// 描述文字
		mChart.setDescription("");
		// setDrawYValues(true) is paired with setMaxVisibleValueCount(0) below.
		mChart.setDrawYValues(true);
		mChart.set3DEnabled(true);
		mChart.setPinchZoom(true);
		mChart.setDrawBarShadow(false);
		mChart.setDrawVerticalGrid(true);
		mChart.setDrawHorizontalGrid(false);
		mChart.setDrawGridBackground(false);
		mChart.setMaxVisibleValueCount(0);// 不显示数值
		XLabels xLabels = mChart.getXLabels();
		xLabels.setPosition(XLabels.XLabelPosition.BOTTOM);
		xLabels.setCenterXLabelText(true);
		xLabels.setSpaceBetweenLabels(0);
		YLabels yLabels = mChart.getYLabels();
		yLabels.setPosition(YLabels.YLabelPosition.LEFT);
		// Ten labels are requested on the Y axis, with the topmost value and its unit drawn.
		yLabels.setLabelCount(10);
		yLabels.setDrawTopYLabelEntry(true);
		yLabels.setDrawUnitsInYLabel(true);
		mChart.setDrawLegend(true);
		// The overload with a BarChart parameter builds the labels and bars from the two arrays
		// before the animation and styling calls run.
		setData(mDegree, mTime,mChart);
		// Bars grow along Y over 2.5 seconds.
		mChart.animateY(2500);
		mChart.setValueTextSize(10);
		mChart.setDrawBorder(true);
		// 设置是否可以触摸
		mChart.setClickable(false);
		// 显示Y轴标签
		mChart.setDrawYLabels(true);
		mChart.setDrawXLabels(true);
		Legend l = mChart.getLegend();
		// 位置左下方
		l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
		// 每个标注(Form)的大小
		l.setFormSize(8f);
		// 图例条目之间的水平间距
		l.setXEntrySpace(4f);

	}

	// 对柱状图中的数据填充
	private void setData(String[] mDegree, String[] mTime,BarChart mChart) {
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < mTime.length; i++) {
			// Each label is the last two characters of its time string, for example the day or
			// hour part; a string shorter than two characters makes substring throw.
			String time_list = mTime[i].substring(mTime[i].length()-2,mTime[i].length());
			LogUtil.d("","======time_list====="+time_list);
			xVals.add(time_list);

		}
		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		// Both loops are bounded by mTime.length, so mDegree must have at least as many entries as
		// mTime.
		for (int i = 0; i < mTime.length; i++) {
			// An empty reading becomes a zero bar instead of a parse error; any other text must
			// parse as a float.
			if(mDegree[i].equals("")){
				yVals1.add(new BarEntry( 0, i));
			}else{
				float t =Float.parseFloat(mDegree[i].toString());
				yVals1.add(new BarEntry( t, i));
			}
		}
		BarDataSet d = null;
		// The legend unit is chosen by count: 12 entries read as months, 24 as hours, anything
		// else as days, so 31 entries give "共31天".
		if(mDegree.length==12){
			d = new BarDataSet(yVals1, "共"+mDegree.length+"月");
		}else if(mDegree.length==24){
			d = new BarDataSet(yVals1, "共"+mDegree.length+"小时");
		}else{
			d = new BarDataSet(yVals1, "共"+mDegree.length+"天");
		}
		// Leaves 35 percent of each slot as space between bars.
		d.setBarSpacePercent(35f);
		// A single colour is used for every bar.
		d.setColors(ColorTemplate1);
		d.setHighLightAlpha(255);
		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(d);
		BarData data = new BarData(xVals, dataSets);
		mChart.setData(data);



	}

	/******饼装图***********/

	private void addPieList(String[] mParties2,String[] mElec_percent2,PieChart mChart, String name2) {
		// Light grey hole with a 60 percent radius; setDrawHoleEnabled(false) further down turns
		// the hole off once the data is set.
		mChart.setHoleColor(Color.rgb(235, 235, 235));
		mChart.setHoleRadius(60f);
		mChart.setDescription("");
		mChart.setDrawYValues(true);
		mChart.setDrawCenterText(true);
		mChart.setDrawHoleEnabled(true);
		mChart.setRotationAngle(0);
		// 显示X值
		mChart.setDrawXValues(true);
		// enable rotation of the chart by touch
		mChart.setRotationEnabled(true);
		// Slice values are displayed as percentages of their total.
		mChart.setUsePercentValues(true);
		mChart.setTransparentCircleRadius(0f);
		// 查找需要高亮的项
		for (int i = 0; i <mParties2.length ; i++) {
			if(!name2.equals("")){
				if(name2.equals(mParties2[i])){
					intname= i;
					hasHighlight = true;
				}
			}
		}
		// The float argument selects the pie overload of setData. That overload clears all
		// highlights, which is why the highlight is applied after this call.
		setData(mParties2, mElec_percent2,100);
		mChart.animateXY(1500, 1500);
		// Rotates the pie through a full 360 degrees over two seconds.
		mChart.spin(2000, 0, 360);
		// 设置是否可以触摸
		mChart.setClickable(true);
		mChart.setDrawHoleEnabled(false);
		if(hasHighlight){
			// Highlights slice intname in data set 0, the only data set the pie overload builds.
			Highlight high = new Highlight(intname, 0);
			mChart.highlightTouch(high);
		}

		// The legend sits to the right of the chart, with 7 px horizontal and 5 px vertical
		// spacing between entries.
		Legend l = mChart.getLegend();
		// 设置显示位置
		l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
		// 图例条目之间的水平间距
		l.setXEntrySpace(7f);
		// 图例条目之间的垂直间距
		l.setYEntrySpace(5f);

	}

	// 对饼装图中的数据填冲
	private void setData(String[] mParties2,String[] mElec_percent2,float range) {
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();

		for (int i = 0; i <mParties2.length; i++) {
			// Each percent string must be a plain number here; a value such as "12%" would make
			// parseFloat throw, unlike the tap handler, which strips "%".
			float t =Float.parseFloat(mElec_percent2[i].toString());
			yVals1.add(new Entry((float) t, i));
		}
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i <mParties2.length; i++)
		    xVals.add(mParties2[i % mElec_percent2.length]);
		PieDataSet set1 = new PieDataSet(yVals1, "");
		set1.setSliceSpace(3f);
		set1.setColors(ColorTemplate);
		PieData data = new PieData(xVals, set1);
		mChart.setData(data);
		// undo all highlights
		mChart.highlightValues(null);
		mChart.invalidate();
	}

	/**
	 * Logs the selected value, its x index and its data set index, and does nothing for a null
	 * entry.
	 */
	public void onValueSelected(Entry e, int dataSetIndex) {
		if (e == null)
			return;
		Log.i("VAL SELECTED",
				"Value: " + e.getVal() + ", xIndex: " + e.getXIndex()
						+ ", DataSet index: " + dataSetIndex);
	}




	/**
	 * Nothing needs to happen when a selection is cleared.
	 */
	public void onNothingSelected() {

	}

	/**
	 * Sent to the full-screen chart under the key "adta"; this class never assigns it, so it stays
	 * empty.
	 */
	private String adta = "";

	/**
	 * Public entry for drawing a result obtained elsewhere, with its own date and a sub-box name
	 * that is shown in the caption and highlighted.
	 */
	public void getPieAndTrend(EBPieAndTrend pieAndTrend2, String tempPieDate2,
			String arrString) {
		PieAndTremplate(pieAndTrend2, tempPieDate2, arrString);
	}

	/**
	 * Replaces all data from one response and redraws. The caption and the visible chart depend on
	 * date and name, and the other page is redrawn later from the arrays stored here.
	 */
	private void PieAndTremplate(EBPieAndTrend pieAndTrend2, String date,
			String name) {
		// Clears the lists held from the previous response before the fields are pointed at the
		// new ones.
		if (alysisPies != null || elecTrends != null) {
			alysisPies.clear();
			elecTrends.clear();
		}
		// 饼装图模板
		alysisPies = new ArrayList<EBElecAlysisPie>();
		// The field now refers to the response's own list, so the table adapter and later taps
		// read that same object.
		alysisPies = pieAndTrend2.alysisPies;
		num_sum = pieAndTrend2.num_sum;
		// 柱状图模板
		elecTrends = new ArrayList<EBPerTimeElecTrend>();
		elecTrends = pieAndTrend2.timeElecTrends;
		// 列表
		mParties = new String[alysisPies.size()];
		mElec_percent = new String[alysisPies.size()];
		mNum_elec = new String[alysisPies.size()];
		num_sub_elec_box_guid=new String[alysisPies.size()];
		for (int i = 0; i < alysisPies.size(); i++) {
			// toString is called on each field, so a row with a null field throws here.
			mParties[i] = alysisPies.get(i).vc2_sub_box_name.toString();
			mElec_percent[i] = alysisPies.get(i).elec_percent.toString();
			mNum_elec[i] = alysisPies.get(i).num_elec.toString();
			num_sub_elec_box_guid[i]=alysisPies.get(i).num_sub_elec_box_guid.toString();
		}
		// 设置标题文字
		switch (date.length()) {
		case 4:// 年
			String year=date.substring(0,4);
			total_description_textView.setText(String.valueOf(year)+"年"+name+"总共电量"+num_sum+"度");
			break;
		case 6:// 月
			String year1=date.substring(0,4);
			String month=date.substring(4,6);
			total_description_textView.setText(String.valueOf(year1)+"年"+String.valueOf(month)+"月"+name+"总共电量"+num_sum+"度");
			break;
		case 8:// 天
			String year2=date.substring(0,4);
			String month2=date.substring(4,6);
			String day=date.substring(6,8);
			total_description_textView.setText(String.valueOf(year2)+"年"+String.valueOf(month2)+"月"+String.valueOf(day)+ "日"+name+"总共电量"+num_sum+"度");
			break;

		default:
			break;
		}
		// Kept so that later page switches redraw the pie with the same slice highlighted.
		this.name = name;
		// Degree and Time are rebuilt for every response, so the bar page always draws the latest
		// trend.
		Degree = new String[elecTrends.size()];
		Time = new String[elecTrends.size()];
		for (int j = 0; j < elecTrends.size(); j++) {
			Degree[j] = elecTrends.get(j).num_elec.toString();
			Time[j] = elecTrends.get(j).vc2_used_date.toString();

		}

		// Only the chart on the visible page is drawn; onPageSelected draws the other one when the
		// user swipes to it.
		if (isPieChartShown) {
			addPieList(mParties, mElec_percent,mChart, name);
				// 显示隐藏的控件
				ele_analysis_text1.setVisibility(View.VISIBLE);
				ele_analysis_text4.setVisibility(View.VISIBLE);
				// 饼装图的数据
				mAnalysisBoxViewAdapter=new SmartHomePowerAnalysisBoxViewAdapter(context, arrcolors, alysisPies, isPieChartShown);
				mainTableLayout.setAdapter(mAnalysisBoxViewAdapter);
				mAnalysisBoxViewAdapter.notifyDataSetChanged();
		} else {
			addBarchart(Degree, Time, barChart);
			// 隐藏表头控件
			ele_analysis_text1.setVisibility(View.GONE);
			ele_analysis_text4.setVisibility(View.GONE);
			// 柱状图的表头
			ele_analysis_text2.setText("时间");
			ele_analysis_text3.setText("电量(度)");
			// 柱状图的数据
			mAnalysisBoxViewAdapter=new SmartHomePowerAnalysisBoxViewAdapter(context, elecTrends, isPieChartShown);
			mainTableLayout.setAdapter(mAnalysisBoxViewAdapter);
			mAnalysisBoxViewAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 单击图表时打开全屏图表页面
	 */
	private class ChartSingleTouchListener implements ChildViewPager.OnSingleTouchListener{

		@Override
		public void onSingleTouch() {
			// Before the first response there is nothing to show, so the tap is ignored.
			if (alysisPies == null || elecTrends == null) {
				return;
			}
			if(isPieChartShown){
				Intent pieintent = new Intent(context,
						SmartHomeMenuItem_EleAnalysisFullChart.class);
				Bundle piebundle = new Bundle();
				String[] percents = new String[alysisPies.size()];
				float[] num_counts = new float[alysisPies.size()];
				String[] eleArr = new String[alysisPies.size()];
				for (int i = 0; i < alysisPies.size(); i++) {
					// Strips "%" so the receiving screen gets numeric strings.
					percents[i] = alysisPies.get(i).elec_percent.replace("%", "");
					// num_elec must parse as a float here; in the bar branch an empty value
					// becomes 0 instead.
					num_counts[i] = Float.valueOf(alysisPies.get(i).num_elec);
					eleArr[i] = alysisPies.get(i).vc2_sub_box_name;
				}
				piebundle.putStringArray("pie", percents);
				piebundle.putStringArray("eleArr", eleArr);
				piebundle.putFloatArray("num_counts", num_counts);
				piebundle.putString("adta", adta);
				piebundle.putString("pieTotal", total_description_textView
						.getText().toString());
				// The flag tells the full-chart screen which layout the bundle holds: 0 for pie
				// arrays, 1 for trend arrays.
				piebundle.putInt("flag", 0);
				pieintent.putExtra("pieBundle", piebundle);
				context.startActivity(pieintent);
			}else{
				Intent pieintent = new Intent(context,
						SmartHomeMenuItem_EleAnalysisFullChart.class);
				Bundle piebundle = new Bundle();
				float[] percents = new float[elecTrends.size()];
				String[] listName = new String[elecTrends.size()];
				for (int i = 0; i < elecTrends.size(); i++) {
					// Empty readings are sent as 0 so that Float.valueOf is never given an empty
					// string.
					percents[i] = elecTrends.get(i).num_elec.equals("") ? 0 : Float.valueOf(elecTrends.get(i).num_elec);
					listName[i] = String.valueOf(elecTrends.get(i).vc2_used_date);
				}
					piebundle.putFloatArray("num_counts", percents);
					piebundle.putStringArray("eleArr", listName);
					piebundle.putString("pieTotal", total_description_textView
							.getText().toString());
					piebundle.putString("adta", adta);
					piebundle.putInt("flag", 1);
					pieintent.putExtra("pieBundle", piebundle);
					context.startActivity(pieintent);
			}
		}
		
	}
	/**
	 * ViewPager的滑动监听器
	 */
	private class graphical_OnPageLins implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Stored in the static field so other code can read which chart page is showing.
			page = arg0;
			if (page == 0) {
				vp_position1
						.setImageResource(R.drawable.page_indicator_focused);
				vp_position2.setImageResource(R.drawable.page_indicator);
				for (int i = 0; i < pageView.size(); i++) {
					// 显示隐藏的控件
					ele_analysis_text1.setVisibility(View.VISIBLE);
					ele_analysis_text4.setVisibility(View.VISIBLE);
					isPieChartShown = true;
					mAnalysisBoxViewAdapter = new SmartHomePowerAnalysisBoxViewAdapter(
							context, arrcolors, alysisPies, true);
					mainTableLayout.setAdapter(mAnalysisBoxViewAdapter);
					mAnalysisBoxViewAdapter.notifyDataSetChanged();
					// 饼装图
					if (mParties != null && mElec_percent != null) {
						addPieList(mParties, mElec_percent, mChart,
								name);
					}
				}
			} else {
				vp_position1.setImageResource(R.drawable.page_indicator);
				vp_position2
						.setImageResource(R.drawable.page_indicator_focused);
				// 隐藏表头控件
				ele_analysis_text1.setVisibility(View.GONE);
				ele_analysis_text4.setVisibility(View.GONE);
				// 柱状图的表头
				ele_analysis_text2.setText("时间");
				ele_analysis_text3.setText("电量(度)");
				// Setting the flag false makes later responses draw the bar chart, since this page
				// is now visible.
				isPieChartShown = false;
				// 柱状图的数据
				mAnalysisBoxViewAdapter = new SmartHomePowerAnalysisBoxViewAdapter(context, elecTrends, false);
				mainTableLayout.setAdapter(mAnalysisBoxViewAdapter);
				mAnalysisBoxViewAdapter.notifyDataSetChanged();
				// Degree and Time are null before the first response, so the bar chart is drawn
				// only when data exists.
				if (Degree != null && Time != null) {
					addBarchart(Degree, Time, barChart);
				}
			}
		}
	}
	

}

/*
 * Shows a power-usage analysis screen: a pie chart of each appliance's share and a bar chart of
 * usage over time, on a two-page pager above a shared list. onCreate wires the views, then
 * initData sends a request through a loading dialog whose reply reaches the handler, which passes
 * it to PieAndTremplate. That method fills the parallel arrays and draws whichever chart chartMode
 * selects. The query button opens a search screen, whose result comes back through
 * onActivityResult into getPieAndTrend, which redraws the same way. Swiping pages switches
 * chartMode and rebinds the list, and a single tap opens a full-screen copy of the current chart.
 */
package com.syretro.androidphone.ui.efficiency;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;
import com.syretro.androidphone.R;
import com.syretro.androidphone.adapter.SmartHomeMenuItem_EficencyAdapter;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.util.TransformTimeUtil;
import com.syretro.androidphone.widgets.ChildViewPager;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.AccordingToTypeQueryEleList;
import com.syretro.net.model.ElecAlysisPie;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.GetUserOneMonthEveryEleDosageAndUserAllEleDayDosage;
import com.syretro.net.model.PerdateListBean;
import com.syretro.net.model.PieJsonBean;
import com.syretro.net.model.UseEleAlysEntity;
import com.syretro.net.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SmartHomeMenuItem_Eleficiency extends BaseActivity implements View.OnClickListener {
	private Button menu_Button, edit_Button;
	/**
	 * Static, so it is shared by every instance; onPageSelected writes the selected page index
	 * here.
	 */
	public static int page = 0;
	private ChildViewPager graphical_viewpager;
	/**
	 * Holds the two pre-inflated pages, pie at index 0 and bar at index 1, in the order
	 * ClickListener adds them; ChartAdapter serves them straight from this list.
	 */
	private ArrayList<View> pageView;
	private ChartAdapter adapter;
	private TextView ele_analysis_text1, ele_analysis_text2,
			ele_analysis_text3, ele_analysis_text4;
	private ImageView vp_position2, vp_position1;
	private TextView user_mode_text, total_description_textView;
	/**
	 * Pie rows behind the pie chart, its list and the full-chart screen; null until the first
	 * reply arrives, which the tap handler checks before opening anything.
	 */
	private List<ElecAlysisPie> pieList;
	private PieChart mChart;
	private BarChart barChart;
	/**
	 * Parallel arrays filled once per pie entry: device names, percentage strings, counts and
	 * guids share one index.
	 */
	private String[] mParties,
			mElec_percent,
			mNum_elec,
			num_sub_elec_box_guid;
	private String Years;
	private String Month;
	/**
	 * Degree and Time run in step over perdateList; Degree[i] is the usage drawn for label Time[i]
	 * in the bar chart.
	 */
	private String[] Degree;
	private String[] Time;
	private String num_sum = "";
	private String name = "";
	/**
	 * Date string of the data now on screen, forwarded to the full-chart screen on tap.
	 */
	private String adta = "";

	private ListView mainTableLayout;
	private SmartHomeMenuItem_EficencyAdapter mAnalysisBoxViewAdapter;
	private String[] arrcolors;
	/**
	 * Per-date usage rows for the bar chart and its list; null until the first reply.
	 */
	private List<PerdateListBean> perdateList;

	/**
	 * Request code for the search screen, matched again in onActivityResult.
	 */
	private final int ELEFICIENCY = 10;

	/**
	 * 1 draws the pie chart and the pie-style list, any other value the bar chart; page changes
	 * set 1 or 2.
	 */
	private int chartMode = 0;

	/**
	 * Parallel lists handed to the search screen; onClick puts the all-appliances entry with guid
	 * "0" at index 0, then one entry per device.
	 */
	private ArrayList<String> elenames;
	private ArrayList<String> devGuids;
	
	private Context context;

	/**
	 * First six characters of TransformTimeUtil.GetDay_1(), passed as the date of the first reply
	 * so the title takes the six-character month branch.
	 */
	private String tempPieDate;
	
	private ArrayList<PieJsonBean> elePieArray;

	private CommonLoadingSendDialog sendLoading;

	private AccordingToTypeQueryEleList elelist;
	public List<ElectricBean> eleBeanListb;
	
	private GetUserOneMonthEveryEleDosageAndUserAllEleDayDosage eleData;
	
	/**
	 * Receives replies from CommonLoadingSendDialog on the main thread; whatever the message, the
	 * loading dialog is dismissed at the end if it is still showing.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				sendLoading.dismiss();
				break;
			// what 1 carries the summary requested by initData, which is drawn together with the
			// month date from onCreate.
			case 1:
				eleData = (GetUserOneMonthEveryEleDosageAndUserAllEleDayDosage) msg.obj;
				PieAndTremplate(eleData,tempPieDate);
				break;
			case 2:
				break;
			// what 3 appends the devices in the reply to elenames and devGuids, which must already
			// exist from onClick, then opens the search screen with both lists.
			case 3:
				elelist = (AccordingToTypeQueryEleList) msg.obj;
				eleBeanListb = (ArrayList<ElectricBean>) elelist.mList;
				Intent serch = new Intent(context,
						SmartHomeMenuItem_ElectricAnalysisSerch.class);
				if (eleBeanListb != null && eleBeanListb.size() != 0) {
					for (int i = 0; i < eleBeanListb.size(); i++) {
						elenames.add(eleBeanListb.get(i).vc2_dev_name);
						devGuids.add(eleBeanListb.get(i).num_user2ctrl2dev_guid);
					}
				}
				serch.putStringArrayListExtra("names", elenames);
				serch.putStringArrayListExtra("devGudi", devGuids);
				context.startActivity(serch);
				break;
			// Any unhandled code is shown as a long toast built from the message object's text.
			default:
				Toast.makeText(context, String.valueOf(msg.obj), Toast.LENGTH_LONG).show();
				break;
			}
			if (sendLoading.isShowing()) {
				sendLoading.dismiss();
			}
		}
	};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthomemenuitem_electric);
		context = this;
		// GetDay_1 is read as a digit date: characters 0–3 are the year and 4–5 the month, so it
		// must be at least six characters long.
		this.tempPieDate = TransformTimeUtil.GetDay_1().substring(0, 6);
		Years = TransformTimeUtil.GetDay_1().substring(0, 4);
		Month = TransformTimeUtil.GetDay_1().substring(4, 6);
		arrcolors = getResources().getStringArray(R.array.ele_colors);
		// Views must be found before init sets listeners and texts, and init must build the pages
		// and chart references before the reply to initData draws into them.
		findViewById();
		init();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Button:
			finish();
			break;
		case R.id.right_Button:

			// Builds the device lists from the local database, starting with the all-appliances
			// entry, then waits for the chosen result under ELEFICIENCY.
			elenames = new ArrayList<String>();
			devGuids = new ArrayList<String>();
			elenames.add("全部电器");
			devGuids.add("0");
			List<ElectricBean> beanListbs = DBUtil.getInstance(this).queryEqus();
			// With no stored devices a toast is shown and the search screen is not opened.
			if (beanListbs == null) {
				Toast.makeText(this, R.string.no_eleficiency,
						Toast.LENGTH_SHORT).show();
				return;
			}
			Intent serch = new Intent(this,
					SmartHomeMenuItem_ElectricAnalysisSerch.class);
			if (beanListbs != null || beanListbs.size() != 0) {
				for (int i = 0; i < beanListbs.size(); i++) {
					elenames.add(beanListbs.get(i).vc2_dev_name);
					devGuids.add(beanListbs.get(i).num_user2ctrl2dev_guid);
				}
			}
			serch.putStringArrayListExtra("names", elenames);
			serch.putStringArrayListExtra("devGudi", devGuids);
			this.startActivityForResult(serch, ELEFICIENCY);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only a RESULT_OK reply is handled; its date, device name and analysis entity feed
		// getPieAndTrend.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ELEFICIENCY:
				String date = intent.getStringExtra("date");
				String eleName = intent.getStringExtra("eleName");
				UseEleAlysEntity userAlys = (UseEleAlysEntity) intent.getSerializableExtra("userAlys");
				getPieAndTrend(userAlys, date, eleName);
				break;
			}
		}
	}
	/**
	 * Sends the request for the day from GetDay_2 through the loading dialog with request code
	 * 4208; the dialog posts its reply to handler.
	 */
	public void initData() {
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("date", TransformTimeUtil.GetDay_2());
		// A new dialog is built only when none is showing, so repeated calls do not stack
		// requests.
		if (sendLoading == null || !sendLoading.isShowing()) {
			int[] f = { 1 };
			sendLoading = new CommonLoadingSendDialog(context, handler, params, 4208, f);
			sendLoading.show();
		}
	}
	

	protected void findViewById() {
		menu_Button = (Button) findViewById(R.id.left_Button);
		edit_Button = (Button) findViewById(R.id.right_Button);
		user_mode_text = (TextView) findViewById(R.id.common_title_TextView);
		graphical_viewpager = (ChildViewPager) findViewById(R.id.viewPageLinearLayout);
		vp_position2 = (ImageView) findViewById(R.id.vp_position2);
		vp_position1 = (ImageView) findViewById(R.id.vp_position1);
		total_description_textView = (TextView) findViewById(R.id.total_Description_TextView);
		ele_analysis_text1 = (TextView) findViewById(R.id.ele_analysis_text1);
		ele_analysis_text2 = (TextView) findViewById(R.id.ele_analysis_text2);
		ele_analysis_text3 = (TextView) findViewById(R.id.ele_analysis_text3);
		ele_analysis_text4 = (TextView) findViewById(R.id.ele_analysis_text4);
		mainTableLayout = (ListView) findViewById(R.id.mainTableLayout);
	}

	private void init() {
		edit_Button.setText("查询");
		menu_Button.setText("返回");
		menu_Button.setOnClickListener(this);
		edit_Button.setOnClickListener(this);
		user_mode_text.setText(R.string.power_analysis);
		adapter = new ChartAdapter();
		pageView = new ArrayList<View>();
		ClickListener();
	}

	private void ClickListener() {
		// Inflates the pie page first and the bar page second; this order makes page 0 the pie,
		// which onPageSelected and chartMode 1 rely on.
		View view = LayoutInflater.from(this).inflate(
				R.layout.poweranalysis_box_piechart_view, null);
		mChart = (PieChart) view.findViewById(R.id.chart);
		// Starts in pie mode to match the first page shown.
		chartMode = 1;
		pageView.add(view);
		View view1 = LayoutInflater.from(this).inflate(
				R.layout.poweranalysis_barchart_box_view, null);
		barChart = (BarChart) view1.findViewById(R.id.barchart);
		pageView.add(view1);
		graphical_viewpager.setAdapter(adapter);
		graphical_viewpager.setOnPageChangeListener(new graphical_OnPageLins());
		graphical_viewpager.setOnSingleTouchListener(new OnSingleTouchListener_a());
	}

	private class OnSingleTouchListener_a implements ChildViewPager.OnSingleTouchListener {
		/**
		 * Packs the current data into a bundle for the full-chart screen, with flag 0 for pie data
		 * and flag 1 for bar data; nothing opens while the matching list is still null.
		 */
		public void onSingleTouch() {
			if (SmartHomeMenuItem_Eleficiency.this.chartMode == 1) {
				Intent pieintent = new Intent(
						SmartHomeMenuItem_Eleficiency.this.context,
						SmartHomeMenuItem_EleAnalysisFullChart.class);
				Bundle piebundle = new Bundle();
				if (pieList == null) {
					return;
				}
				String percents[] = new String[pieList.size()];
				float num_counts[] = new float[pieList.size()];
				String eleArr[] = new String[pieList.size()];
				for (int i = 0; i < pieList.size(); i++) {
					// Percent strings lose their '%' sign, so "12.5%" becomes "12.5"; each
					// num_count must parse as a float.
					percents[i] = String.valueOf(pieList.get(i).elec_percent
							.replace("%", ""));
					num_counts[i] = Float.valueOf(pieList.get(i).num_count);
					eleArr[i] = pieList.get(i).vc2_dev_name;
				}
				piebundle.putStringArray("pie", percents);
				piebundle.putStringArray("eleArr", eleArr);
				piebundle.putFloatArray("num_counts", num_counts);
				piebundle.putString("adta", adta);
				piebundle
						.putString("pieTotal",
								total_description_textView.getText().toString());
				piebundle.putInt("flag", 0);
				pieintent.putExtra("pieBundle", piebundle);
				SmartHomeMenuItem_Eleficiency.this.context
						.startActivity(pieintent);
			} else {
				Intent pieintent = new Intent(
						SmartHomeMenuItem_Eleficiency.this.context,
						SmartHomeMenuItem_EleAnalysisFullChart.class);
				Bundle piebundle = new Bundle();
				if (perdateList == null) {
					return;
				}
				// For bars the float array holds each period's usage and eleArr holds the dates,
				// reusing the keys the pie branch sends.
				float percents[] = new float[perdateList.size()];
				String listName[] = new String[perdateList.size()];
				for (int i = 0; i < perdateList.size(); i++) {
					percents[i] = Float
							.valueOf(perdateList.get(i).num_count);
					listName[i] = String.valueOf(perdateList.get(i).vc2_used_date);
				}
				piebundle.putFloatArray("num_counts", percents);
				piebundle.putStringArray("eleArr", listName);
				piebundle.putString("pieTotal",
						total_description_textView.getText().toString());
				piebundle.putString("adta", adta);
				piebundle.putInt("flag", 1);
				pieintent.putExtra("pieBundle", piebundle);
				startActivity(pieintent);
			}
		}
	}

	@Override
	protected void initView() {

	}

	/**
	 * Rebuilds every derived array from a reply: pie entries are copied from the JSON beans into
	 * ElecAlysisPie objects, the per-date list becomes the bar data, and the chart for the current
	 * chartMode is redrawn with a matching list adapter.
	 */
	private void PieAndTremplate(GetUserOneMonthEveryEleDosageAndUserAllEleDayDosage pieAndTrend, String date) {
		if(perdateList != null){
			perdateList.clear();
		}
		this.elePieArray = new ArrayList<PieJsonBean>();
		adta=date;
		elePieArray = (ArrayList<PieJsonBean>) pieAndTrend.mpieListBean;
		pieList = new ArrayList<ElecAlysisPie>();
		for (int i = 0; i < elePieArray.size(); i++) {
			ElecAlysisPie pie = new ElecAlysisPie();
			pie.elec_percent = elePieArray.get(i).elec_percent;
			pie.num_count = elePieArray.get(i).num_count;
			pie.vc2_dev_name = elePieArray.get(i).vc2_dev_name;
			pie.num_user_guid = elePieArray.get(i).num_user_guid;
			pieList.add(pie);
		}
		perdateList = pieAndTrend.mListTemp;
		num_sum = pieAndTrend.num_sum;

		mParties = new String[pieList.size()];
		mElec_percent = new String[pieList.size()];
		mNum_elec = new String[pieList.size()];
		num_sub_elec_box_guid = new String[pieList.size()];

		for (int i = 0; i < pieList.size(); i++) {

			mParties[i] = pieList.get(i).vc2_dev_name.toString();
			mElec_percent[i] = pieList.get(i).elec_percent.toString();
			mNum_elec[i] = pieList.get(i).num_count.toString();
			num_sub_elec_box_guid[i] = pieList.get(i).num_user_guid.toString();
		}
		String year, month, day;
		// The title depends on the date length: 8 gives year, month and day; 6 gives the month
		// using Years and Month from onCreate; 2 gives a day only; any other length leaves the
		// title unchanged.
		switch (date.length()) {
		case 8:
			year = date.substring(0, 4);
			month = date.substring(4, 6);
			day = date.substring(6, 8);
			total_description_textView.setText(year + "年" + month + "月" + day
					+ "天" + "总共电量" + num_sum + "度");
			break;
		case 6:
			year = date.substring(0, 4);
			month = date.substring(4, 6);
			total_description_textView.setText(Years + "年" + Month + "月"
					+ "总共电量" + num_sum + "度");
			break;
		case 2:
			total_description_textView.setText(date.toString() + "天" + "总共电量"
					+ num_sum + "度");
			break;
		}
		// Built in both modes so a later page switch can draw the bar chart without a new request.
		Degree = new String[perdateList.size()];
		Time = new String[perdateList.size()];
		for (int i = 0; i < perdateList.size(); i++) {
			Degree[i] = perdateList.get(i).num_count
					.toString();
			Time[i] = perdateList.get(i).vc2_used_date.toString();

		}
		// In pie mode the adapter also gets the color array so rows can match slices; the bar
		// adapter gets only the per-date list.
		if (chartMode == 1) {
			addPieList(mParties, mElec_percent, "");

			ele_analysis_text1.setVisibility(View.VISIBLE);
			ele_analysis_text4.setVisibility(View.VISIBLE);
			mAnalysisBoxViewAdapter = new SmartHomeMenuItem_EficencyAdapter(
					context, arrcolors, pieList, chartMode);
			mainTableLayout.setAdapter(mAnalysisBoxViewAdapter);
			mAnalysisBoxViewAdapter.notifyDataSetChanged();
		} else {
			addBarchart(Degree, Time, barChart);
			ele_analysis_text1.setVisibility(View.GONE);
			ele_analysis_text4.setVisibility(View.GONE);
			ele_analysis_text2.setText(R.string.time);
			ele_analysis_text3.setText(R.string.degree_of_power);

			mAnalysisBoxViewAdapter = new SmartHomeMenuItem_EficencyAdapter(
					context, perdateList, chartMode);
			mainTableLayout.setAdapter(mAnalysisBoxViewAdapter);
			mAnalysisBoxViewAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Index of the slice whose name matched the requested device, and whether such a match has
	 * been recorded.
	 */
	int intname;
	boolean hasHighlight;
	/**
	 * Styles the pie, finds the slice named name2, loads the data through setData, animates and
	 * spins it, and then highlights that slice.
	 */
	private void addPieList(String[] mParties2, String[] mElec_percent2,
			String name2) {

		mChart.setHoleColor(Color.rgb(235, 235, 235));
		mChart.setHoleRadius(60f);

		mChart.setDescription("");
		mChart.setDrawYValues(true);
		mChart.setDrawCenterText(true);
		mChart.setDrawHoleEnabled(true);
		mChart.setRotationAngle(0);
		mChart.setDrawXValues(false);
		mChart.setRotationEnabled(true);

		mChart.setUsePercentValues(true);
		mChart.setTransparentCircleRadius(0f);

		// An empty name2 never matches, so a plain refresh records no index.
		for (int i = 0; i < mParties2.length; i++) {
			if (!name2.equals("") && name2.equals(mParties2[i])) {
				intname = i;
				hasHighlight = true;
			}
		}

		setData(mParties2, mElec_percent2, 100);

		mChart.animateXY(1500, 1500);

		mChart.spin(2000, 0, 360);


		mChart.setClickable(true);
		mChart.setDrawHoleEnabled(false);

		// No highlight is applied for the all-appliances name or when no index has been recorded;
		// setData has already cleared any earlier highlight.
		if (name2.equals("全部电器") || !hasHighlight)
			;
		else {
			Highlight high = new Highlight(intname, 0);
			mChart.highlightTouch(high);
		}



		Legend l = mChart.getLegend();
		l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);

		
		l.setXEntrySpace(7f);
		l.setYEntrySpace(5f);

	}

	/**
	 * Configures the axes, labels and legend on the given bar chart, then fills it through the bar
	 * overload of setData before animating.
	 */
	private void addBarchart(String[] degree, String[] time, BarChart mChart1) {
		mChart1.setUnit("  度");

		mChart1.setDescription("");
		mChart1.setDrawYValues(true);
		mChart1.set3DEnabled(true);
		mChart1.setPinchZoom(true);
		mChart1.setDrawBarShadow(false);

		mChart1.setDrawVerticalGrid(true);
		mChart1.setDrawHorizontalGrid(false);
		mChart1.setDrawGridBackground(false);
		mChart1.setMaxVisibleValueCount(0);

		XLabels xl = mChart1.getXLabels();
		xl.setPosition(XLabels.XLabelPosition.BOTTOM);
		xl.setCenterXLabelText(true);
		xl.setSpaceBetweenLabels(0);

		YLabels yl = mChart1.getYLabels();
		yl.setPosition(YLabels.YLabelPosition.LEFT);
		yl.setLabelCount(10);
		yl.setDrawTopYLabelEntry(true);

		yl.setDrawUnitsInYLabel(true);

		mChart1.setDrawLegend(true);

		setData(degree, time, mChart1);
		mChart1.animateY(2500);
		mChart1.setValueTextSize(10);
		mChart1.setDrawBorder(true);
		mChart1.setClickable(false);
		mChart1.setDrawYLabels(true);
		mChart1.setDrawXLabels(true);

		Legend l = mChart1.getLegend();
		l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
		l.setFormSize(8f);
		l.setXEntrySpace(4f);
	}

	/**
	 * Thirty-two slice colors; the chart library reuses them in order when there are more slices
	 * than colors.
	 */
	private int[] ColorTemplate = {
		Color.rgb(238, 112, 43),
		Color.rgb(122, 187, 255),
		Color.rgb(247, 208, 69),
		Color.rgb(255, 62, 89),
		Color.rgb(177, 223, 39),
		Color.rgb(236, 127, 255),
		Color.rgb(159, 219, 245),
		Color.rgb(121, 185, 37),
		Color.rgb(147, 63, 143),
		Color.rgb(50, 156, 208),
		Color.rgb(255, 113, 151),
		Color.rgb(215, 188, 255),
		Color.rgb(50, 86, 157),
		Color.rgb(187, 227, 167),
		Color.rgb(245, 175, 2),
		Color.rgb(120, 148, 255),
		Color.rgb(248, 152, 153),
		Color.rgb(190, 147, 255),
		Color.rgb(98, 181, 197),
		Color.rgb(50, 156, 208),
		Color.rgb(255, 175, 214),
		Color.rgb(247, 208, 69),
		Color.rgb(126, 212, 180),
		Color.rgb(73, 80, 84),
		Color.rgb(145, 89, 90),
		Color.rgb(198, 232, 241),
		Color.rgb(104, 117, 134),
		Color.rgb(255, 190, 96),
		Color.rgb(21, 144, 151),
		Color.rgb(159, 188, 254),
		Color.rgb(216, 95, 87),
		Color.rgb(194, 205, 233) };

	/**
	 * Turns each percentage string into pie entries keyed by device index: splitting "25%" on '%'
	 * leaves {"25"}, giving one entry of 25 at x index i.
	 */
	private void setData(String[] mParties2, String[] mElec_percent2, float range) {
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		for (int i = 0; i < mParties2.length; i++) {
			String[] mElec = mElec_percent2[i].split("%");
			for (int j = 0; j < mElec.length; j++) {
				Float float1 = Float.valueOf(mElec[j].toString());
				yVals1.add(new Entry(float1, i));
			}
		}

		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < mParties2.length; i++) {
			// With arrays of equal length the modulo leaves i unchanged, so each label is
			// mParties2[i].
			xVals.add(mParties2[i % mElec_percent2.length]);
		}

		PieDataSet set1;

		// A single slice gets no slice spacing, so it draws as a full disc with no gap.
		if (yVals1.size() > 1) {
			set1 = new PieDataSet(yVals1, "");
			set1.setSliceSpace(3f);
			set1.setColors(ColorTemplate);
		} else {
			set1 = new PieDataSet(yVals1, "");
			set1.setSliceSpace(0f);
			set1.setColors(ColorTemplate);
		}

		PieData data = new PieData(xVals, set1);

		mChart.setData(data);
		// Clears any earlier highlight; addPieList may set a new one afterwards.
		mChart.highlightValues(null);
		mChart.invalidate();

	}

	/**
	 * Builds bar entries from parallel usage and date strings; degree must be at least as long as
	 * time because it is indexed by the time loop.
	 */
	private void setData(String[] degree, String[] time, BarChart mChart1) {
		ArrayList<String> xVals = new ArrayList<String>();
		String time_list;
		// A date ending in "15" gives the label "15"; each date needs at least two characters.
		for (int i = 0; i < time.length; i++) {
			// x-axis label is the last two characters of the date
			time_list = time[i].substring(time[i].length() - 2,
					time[i].length());
			LogUtil.d("", "======time_list=====" + time_list);
			xVals.add(time_list);
		}

		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		for (int i = 0; i < time.length; i++) {
			// An empty usage string draws a zero-height bar instead of being parsed.
			if (degree[i].equals("")) {
				yVals1.add(new BarEntry(0f, i));
			} else {
				float t = Float.parseFloat(degree[i].toString());
				yVals1.add(new BarEntry(t, i));
			}

		}

		BarDataSet d;
		// The count picks the legend unit: 12 bars are read as months, 24 as hours, anything else
		// as days, so 30 values give a day label.
		if (degree.length == 12) {
			d = new BarDataSet(yVals1, "共" + degree.length + "月");
		} else if (degree.length == 24) {
			d = new BarDataSet(yVals1, "共" + degree.length + "小时");
		} else {
			d = new BarDataSet(yVals1, "共" + degree.length + "天");
		}

		d.setBarSpacePercent(35f);
		d.setColors(ColorTemplate1);
		d.setHighLightAlpha(255);

		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(d);

		BarData data = new BarData(xVals, dataSets);
		mChart1.setData(data);
	}

	/**
	 * Keeps the dot indicators, list header, list adapter and chartMode in step with the visible
	 * chart page.
	 */
	private class graphical_OnPageLins implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		public void onPageSelected(int arg0) {
			SmartHomeMenuItem_Eleficiency.page = arg0;
			if (SmartHomeMenuItem_Eleficiency.page == 0) {

				vp_position1
						.setImageResource(R.drawable.page_indicator_focused);
				vp_position2.setImageResource(R.drawable.page_indicator);
				for (int i = 0; i < pageView.size(); i++) {

					ele_analysis_text1.setVisibility(View.VISIBLE);
					ele_analysis_text4.setVisibility(View.VISIBLE);
					chartMode = 1;
					mAnalysisBoxViewAdapter = new SmartHomeMenuItem_EficencyAdapter(
							SmartHomeMenuItem_Eleficiency.this.context,
							arrcolors, pieList, chartMode);
					mainTableLayout.setAdapter(mAnalysisBoxViewAdapter);
					mAnalysisBoxViewAdapter.notifyDataSetChanged();

					// Redraws the pie with the name from the last search, so that device's slice
					// is highlighted again.
					addPieList(mParties, mElec_percent, name);
				}
			} else {
				vp_position1.setImageResource(R.drawable.page_indicator);
				vp_position2
						.setImageResource(R.drawable.page_indicator_focused);
				ele_analysis_text1.setVisibility(View.GONE);
				ele_analysis_text4.setVisibility(View.GONE);
				ele_analysis_text2.setText(R.string.time);
				ele_analysis_text3.setText(R.string.degree_of_power);

				// Any mode other than 1 draws bars; 2 marks the bar page.
				chartMode = 2;
				mAnalysisBoxViewAdapter = new SmartHomeMenuItem_EficencyAdapter(
						SmartHomeMenuItem_Eleficiency.this.context, perdateList,
						chartMode);
				mainTableLayout.setAdapter(mAnalysisBoxViewAdapter);
				mAnalysisBoxViewAdapter.notifyDataSetChanged();
				addBarchart(Degree, Time, barChart);
			}
		}

	}

	/**
	 * True for an even num, e.g. 4 % 2 == 0.
	 */
	private boolean isOddCorrect1(int num) {
		return (num % 2) == 0;
	}


	/**
	 * Replaces all chart data with the search screen's result, puts the device name into the
	 * title, and redraws the current chart and list.
	 */
	public void getPieAndTrend(UseEleAlysEntity userAlys, String date, String name) {
		if (pieList != null) {
			pieList.clear();
			perdateList.clear();
		}

		adta=date;
		pieList = new ArrayList<ElecAlysisPie>();
		// The fresh list above is replaced by the entity's own list, which then backs both the pie
		// and its adapter.
		pieList = userAlys.mElecAlysisPieList;


		num_sum = userAlys.mTimeElecNum.num_sum;
		perdateList = userAlys.mTimeElecNum.mPerTimeELecNumList;

		mParties = new String[pieList.size()];
		mElec_percent = new String[pieList.size()];
		mNum_elec = new String[pieList.size()];
		num_sub_elec_box_guid = new String[pieList.size()];
		String vc2_dev_name_a[] = new String[pieList.size()];
		for (int i = 0; i < pieList.size(); i++) {
			vc2_dev_name_a[i] = pieList.get(i).vc2_dev_name.toString();
			mParties[i] = pieList.get(i).vc2_dev_name.toString();
			mElec_percent[i] = pieList.get(i).elec_percent.toString();
			mNum_elec[i] = pieList.get(i).num_count.toString();
			num_sub_elec_box_guid[i] = pieList.get(i).num_user_guid.toString();
		}
		
		String year;
		String month;
		// Date length selects the title: 8 for a day, 6 for a month, 4 for a year; other lengths
		// keep the old title.
		switch (date.length()) {
		case 8:
			year = date.substring(0, 4);
			month = date.substring(4, 6);
			String day = date.substring(6, 8);
			total_description_textView.setText(year + "年" + month + "月" + day
					+ name + "总共电量" + num_sum + "度");
			break;
		case 6:
			year = date.substring(0, 4);
			month = date.substring(4, 6);
			total_description_textView.setText(year + "年" + month + "月" + name
					+ "总共电量" + num_sum + "度");
			break;
		case 4:
			year = date.substring(0, 4);
			total_description_textView.setText(year + "年" + name + "总共电量"
					+ num_sum + "度");
			break;
		}
		// Kept so that a later switch back to the pie page highlights the same device.
		this.name = name;
		Degree = new String[perdateList.size()];
		Time = new String[perdateList.size()];
		for (int i = 0; i < perdateList.size(); i++) {
			Degree[i] = perdateList.get(i).num_count
					.toString();
			Time[i] = perdateList.get(i).vc2_used_date.toString();
		}
		if (chartMode == 1) {
			addPieList(vc2_dev_name_a, mElec_percent, name);

			ele_analysis_text1.setVisibility(View.VISIBLE);
			ele_analysis_text4.setVisibility(View.VISIBLE);
			mAnalysisBoxViewAdapter = new SmartHomeMenuItem_EficencyAdapter(
					context, arrcolors, pieList, chartMode);
			mainTableLayout.setAdapter(mAnalysisBoxViewAdapter);
			mAnalysisBoxViewAdapter.notifyDataSetChanged();
		} else {
			addBarchart(Degree, Time, barChart);
			ele_analysis_text1.setVisibility(View.GONE);
			ele_analysis_text4.setVisibility(View.GONE);
			ele_analysis_text2.setText(R.string.time);
			ele_analysis_text3.setText(R.string.degree_of_power);

			mAnalysisBoxViewAdapter = new SmartHomeMenuItem_EficencyAdapter(
					context, perdateList, chartMode);
			mainTableLayout.setAdapter(mAnalysisBoxViewAdapter);
			mAnalysisBoxViewAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * One color shared by every bar.
	 */
	private int[] ColorTemplate1 = { Color.rgb(15, 152, 231) };

	/**
	 * Serves the two pre-built pages; each view is its own key, so isViewFromObject compares by
	 * identity.
	 */
	private class ChartAdapter extends PagerAdapter {
		public int getCount() {
			return pageView.size();
		}

		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		public void destroyItem(View view, int position, Object object) {
			((ViewPager) view).removeView((View) object);
		}

		/**
		 * Adds the stored view instead of inflating a new one, so the same chart objects keep
		 * their data across page swaps.
		 */
		public Object instantiateItem(ViewGroup container, int position) {

			container.addView(pageView.get(position));
			return pageView.get(position);
		}

	}

}

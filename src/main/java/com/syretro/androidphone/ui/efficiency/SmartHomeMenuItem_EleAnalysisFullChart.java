/*
 * Shows energy data passed in the "pieBundle" intent extra full-screen, either as a bar chart or
 * as a pie chart. onCreate reads the mode flag, the total text and the value and name arrays,
 * looks up the views, and initData shows one chart while hiding the other. The bar path builds a
 * DrawX axis view and a DrawAnimationPillar view sized from the screen height and the number of
 * values. The pie path turns percentage strings into MPAndroidChart entries, attaches a listener
 * that writes the picked appliance's consumption into the total line, and fires that listener once
 * by hand. The activity is pushed onto CommonActivityManager when it is created.
 */
package com.syretro.androidphone.ui.efficiency;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Legend;
import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.util.CommonActivityManager;
import com.syretro.androidphone.util.TextUtil;
import com.syretro.androidphone.widgets.DrawAnimationPillar;
import com.syretro.androidphone.widgets.DrawX;

import java.util.ArrayList;

public class SmartHomeMenuItem_EleAnalysisFullChart extends BaseActivity implements
		OnChartValueSelectedListener {
	/**
	 * Text shown under the chart; initData sets it after either chart is built.
	 */
	private String pieTotal = "";
	private TextView title, total;
	private TextView common_title_TextView;
	private Button back; //返回键
	private LinearLayout drawX; //X轴
	private LinearLayout horizontalScrollView1; //水平滚动区域
	private RelativeLayout common_topbar_layout;
	//柱形图容器
	private LinearLayout eleanalysis_fullchart_layout;
	//1 为柱形图, 其他为饼状图
	private int displayMode = 0;
	/**
	 * Per-appliance consumption: drawn as bars, and read by the pie listener at the same index as
	 * eleName.
	 */
	private float[] num_counts;
	/**
	 * Percentage strings such as "35.2%", one per appliance, read only when the flag is 0.
	 */
	private String[] piedate; // 饼状图
	private String[] eleName; // x轴
	private String[] arrcolors; // 电器颜色
	private boolean isDrawPie = false;
	private String adta = "";
	private PieChart piechart;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homeenergy_eleanalysis_fullchart_actvity);
		CommonActivityManager.getActivityManager().pushActivity(this);
		Bundle b = getIntent().getBundleExtra("pieBundle");
		displayMode = b.getInt("flag");
		pieTotal = b.getString("pieTotal");
		adta = b.getString("adta");
		// Only mode 0 reads the "pie" percentages; both modes read num_counts and eleArr.
		if (displayMode == 0) {
			piedate = b.getStringArray("pie");
			num_counts = (float[])b.get("num_counts");
			eleName = b.getStringArray("eleArr");
		} else {
			num_counts = (float[])b.get("num_counts");
			eleName = b.getStringArray("eleArr");
		}
		findView();
		arrcolors = getResources().getStringArray(R.array.ele_colors);
		initData(displayMode);
	}
	private void findView() {
		title = (TextView) findViewById(R.id.full_title);
		title.setText(R.string.full_title);
		total = (TextView) findViewById(R.id.full_total);
		back = (Button)findViewById(R.id.left_Button);
		Button btn_right = (Button)findViewById(R.id.right_Button);
		btn_right.setVisibility(View.GONE);
		common_title_TextView = (TextView)findViewById(R.id.common_title_TextView);
		common_title_TextView.setText(R.string.power);
		common_topbar_layout = (RelativeLayout)findViewById(R.id.common_topbar_layout);
		horizontalScrollView1 = (LinearLayout)findViewById(R.id.horizontalScrollView1);
		drawX = (LinearLayout)findViewById(R.id.drawX);
		eleanalysis_fullchart_layout = (LinearLayout)findViewById(R.id.eleanalysis_fullchart_layout);
		piechart = (PieChart) findViewById(R.id.chart);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private void initData(int displayMode) {
        if (displayMode == 1) {
        	piechart.setVisibility(View.GONE);
        	horizontalScrollView1.setVisibility(View.VISIBLE);
        	// Bar mode shows the horizontal scroll area that holds the bar view and hides the pie.
        	drawPillar(eleanalysis_fullchart_layout);
        	total.setText(pieTotal);
        } else {
        	piechart.setVisibility(View.VISIBLE);
        	horizontalScrollView1.setVisibility(View.GONE);
	        	addPieList(eleName, piedate, piechart);
	        	total.setText(pieTotal);
        }
	}
      // 画柱形图
  	private void drawPillar(LinearLayout ll){
  		ArrayList<Float> data1 = new ArrayList<Float>();
  		for(int i=0;i<num_counts.length;i++){
  			data1.add(num_counts[i]);
  		}
  		ArrayList<String> Xtexts = new ArrayList<String>();
  		for(int t=0;t<num_counts.length;t++){
  			// X labels are 1-based positions, so 24 values get the labels "1" to "24".
  			Xtexts.add((t+1)+"");
  		}
  		// The container is 82 px wide per value while the bar view's first setFrame argument is 80
  		// per value; 12 values give a 984 px container and 960 for the bars.
  		LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams(data1.size()*82, LinearLayout.LayoutParams.FILL_PARENT);
  		ll.setLayoutParams(ll_lp);
  		DrawAnimationPillar pillar = new DrawAnimationPillar(this);
      	DrawX dx = new DrawX(this);
      	// h is the screen height minus the measured heights of the top bar, title and total and
      	// 150 dp converted to pixels; both the axis and the bar view get it as their height
      	// argument.
      	int h = getWindowManager().getDefaultDisplay().getHeight()-common_topbar_layout.getMeasuredHeight()
      			- title.getMeasuredHeight()-total.getMeasuredHeight()-TextUtil.dip2px(150, this);
      	// w is 50 dp in pixels; the axis view gets w and w minus 2 dp.
      	int w = TextUtil.dip2px(50, this);
  		dx.setFrame(w, h, w-TextUtil.dip2px(2, this), 50, 0, 50);
  		dx.setData(data1, Xtexts, "(时间)", "(度)");
  		pillar.setFrame(data1.size()*80, h, 0, 50,50, 50);
  		pillar.setData(data1, Xtexts, "(时间)", "(度)");		
  		// Both containers are emptied first, so drawing again replaces the old views instead of
  		// stacking them.
  		this.drawX.removeAllViews();
  		this.drawX.addView(dx);
  		ll.removeAllViews();
  		ll.addView(pillar);
  		isDrawPie = true;
  	}
  	// 电器比表
	private void addPieList(String[] mParties, String[] mElec_percent,
			PieChart mChart) {
		mChart.setHoleColor(Color.rgb(235, 235, 235));
		// 内圆半径
		mChart.setHoleRadius(60f);
		mChart.setDescription("");
		// 显示y值
		mChart.setDrawYValues(true);
		//最中间区域
		mChart.setDrawCenterText(true);
		//最内圆可见
		mChart.setDrawHoleEnabled(true);
		//设置饼状图起始角度
		mChart.setRotationAngle(0);
		mChart.setDrawXValues(false);
		//可知可以旋转,false 则不可以
		mChart.setRotationEnabled(true);
		//设置以百分比显示
		mChart.setUsePercentValues(true);
		// add a selection listener
		mChart.setOnChartValueSelectedListener(this);
		// Entries and colors are built before the animation and legend settings below.
		setData(mParties, mElec_percent, 100);
		// 设置动画
		mChart.animateXY(1500, 1500);
		mChart.spin(2000, 0, 360);
		mChart.setClickable(true);
		// This later call is the one in effect when the chart draws, so no center hole is shown
		// and the hole settings above go unused.
		mChart.setDrawHoleEnabled(false);
		Legend l = mChart.getLegend();
		l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
		// 设置颜色块之间的间距
		l.setXEntrySpace(7f);
		// 设置颜色块和块之间的距离
		l.setYEntrySpace(5f);
		OnChartValueSelectedListener listener = new OnChartValueSelectedListener() {
			private String eleName_name = "";
			private float num_counts_float;
			@Override
			public void onValueSelected(Entry e, int aa) {
				// With a single appliance index 0 is used, whatever xIndex the entry carries.
				if (eleName.length == 1) {
					eleName_name = eleName[0].toString();
					num_counts_float = num_counts[0];
				} else {
					// xIndex indexes eleName and num_counts directly, so both arrays need an
					// element for each pie entry.
					eleName_name = eleName[e.getXIndex()].toString();
					num_counts_float = num_counts[e.getXIndex()];
					
				}
				total.setText((eleName_name + "的用电量是：" + num_counts_float));
			}
			@Override
			public void onNothingSelected() {
			}
		};
		 // This replaces the activity, set as listener above, so the activity's logging
		 // onValueSelected is not called for taps.
		 mChart.setOnChartValueSelectedListener(listener);
		 // Fires one selection by hand at xIndex 1 (index 0 with one appliance, none without any).
		 // initData then sets total back to pieTotal right after this returns.
		 Entry e = new Entry(1.0f, 1);
		 if (eleName.length > 0) listener.onValueSelected(e, 1);
	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex) {
		if (e == null) {
		} else {
			Log.i("VAL SELECTED", "Value: " + e.getVal() + ", xIndex: "
					+ e.getXIndex() + ", DataSet index: " + dataSetIndex);
		}
	}

	@Override
	public void onNothingSelected() {
	}

	private int[] ColorTemplate1 = {
			Color.rgb(69, 194, 10) };
	/**
	 * Slice colors, 32 entries; a dataset with more slices takes colors from the start again.
	 */
	private int[] ColorTemplate = {
			Color.rgb(238, 112, 43), Color.rgb(122, 187, 255),
			Color.rgb(247, 208, 69), Color.rgb(255, 62, 89),
			Color.rgb(177, 223, 39), Color.rgb(236, 127, 255),

			Color.rgb(159, 219, 245), Color.rgb(121, 185, 37),
			Color.rgb(147, 63, 143), Color.rgb(50, 156, 208),
			Color.rgb(255, 113, 151), Color.rgb(215, 188, 255),

			Color.rgb(50, 86, 157), Color.rgb(187, 227, 167),
			Color.rgb(245, 175, 2), Color.rgb(120, 148, 255),
			Color.rgb(248, 152, 153), Color.rgb(190, 147, 255),

			Color.rgb(98, 181, 197), Color.rgb(50, 156, 208),
			Color.rgb(255, 175, 214), Color.rgb(247, 208, 69),
			Color.rgb(126, 212, 180), Color.rgb(73, 80, 84),

			Color.rgb(145, 89, 90), Color.rgb(198, 232, 241),
			Color.rgb(104, 117, 134), Color.rgb(255, 190, 96),
			Color.rgb(21, 144, 151), Color.rgb(159, 188, 254),

			Color.rgb(216, 95, 87), Color.rgb(194, 205, 233) };

	private void setData(String[] mParties, String[] mElec_percent,
			float range) {

		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		// IMPORTANT: In a PieChart, no values (Entry) should have the same
		// xIndex (even if from different DataSets), since no values can be
		// drawn above each other.

		for (int i = 0; i < mParties.length; i++) {
			// Splitting "35.2%" on "%" gives the single piece "35.2", so each string normally
			// yields one entry at index i.
			String[] mElec = mElec_percent[i].split("%");
			for (int j = 0; j < mElec.length; j++) {
				Float float1 = Float.valueOf(mElec[j].toString());
				yVals1.add(new Entry(float1, i));
			}
		}

		ArrayList<String> xVals = new ArrayList<String>();
		// i % mElec_percent.length is just i when both arrays have the same length; with 3
		// percentages and 5 names the labels are names 0, 1, 2, 0, 1.
		for (int i = 0; i < mParties.length; i++)
			xVals.add(mParties[i % mElec_percent.length]);

		PieDataSet set1;
		// create a dataset and give it a type
		if (yVals1.size() > 1) {
			set1 = new PieDataSet(yVals1, "");
			// 选择区块之间的间距大小
			set1.setSliceSpace(3f);
			// 添加一些颜色
			set1.setColors(ColorTemplate);
		} else {
			set1 = new PieDataSet(yVals1, "");
			// 选择区块之间的间距大小
			set1.setSliceSpace(0f);
			// 添加一些颜色
			set1.setColors(ColorTemplate);
		}

		// instantiate pie data object now
		PieData data = new PieData(xVals, set1);
		piechart.setData(data);
		// Clears any highlighted slice before the new data is drawn.
		piechart.highlightValues(null);
		// 更新chart
		piechart.invalidate();
	}

	@Override
	protected void findViewById() {
		
	}

	@Override
	protected void initView() {
		
	}
}

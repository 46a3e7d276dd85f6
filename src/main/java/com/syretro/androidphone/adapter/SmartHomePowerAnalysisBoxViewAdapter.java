/*
 * Backs the table under the box charts in one of two modes fixed at construction. When isPie is
 * true it uses the pie list and colour array; otherwise it uses the trend list. Each constructor
 * fills only its own list, so count, item and row all check isPie to read the matching one. All
 * rows share one layout, and in trend mode the colour swatch and percentage views are hidden.
 */
package com.syretro.androidphone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.net.model.EBElecAlysisPie;
import com.syretro.net.model.EBPerTimeElecTrend;

import java.util.List;

/**
 * Table under the box charts. Pie: colour of the slice, sub-box name, energy (kWh) and share.
 * Bars: date and energy.
 */
public class SmartHomePowerAnalysisBoxViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private String[] colors;
	private List<EBElecAlysisPie> pies;
	private List<EBPerTimeElecTrend> trends;
	private boolean isPie;

	public SmartHomePowerAnalysisBoxViewAdapter(Context context, String[] colors, List<EBElecAlysisPie> pies, boolean isPie) {
		mInflater = LayoutInflater.from(context);
		this.colors = colors;
		this.pies = pies;
		this.isPie = isPie;
	}

	public SmartHomePowerAnalysisBoxViewAdapter(Context context, List<EBPerTimeElecTrend> trends, boolean isPie) {
		mInflater = LayoutInflater.from(context);
		this.trends = trends;
		this.isPie = isPie;
	}

	@Override
	public int getCount() {
		// If isPie does not match the constructor used, the list is null and the count is 0
		// instead of throwing.
		List<?> list = isPie ? pies : trends;
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return isPie ? pies.get(position) : trends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.smarthome_poweranalysisboxviewadapter_item, null);
		}
		ImageView color = (ImageView) convertView.findViewById(R.id.ele_imageview);
		TextView name = (TextView) convertView.findViewById(R.id.textView1);
		TextView elec = (TextView) convertView.findViewById(R.id.textView2);
		TextView percent = (TextView) convertView.findViewById(R.id.textView3);
		// Visibility is set on every bind, not only at inflation, so a reused row always shows the
		// views its mode needs.
		if (isPie) {
			EBElecAlysisPie pie = pies.get(position);
			color.setVisibility(View.VISIBLE);
			percent.setVisibility(View.VISIBLE);
			// Colours repeat by position modulo the array length, e.g. with 4 colours row 5 takes
			// colors[1]. Each entry must be a string Color.parseColor accepts, and an empty array
			// throws an ArithmeticException.
			color.setBackgroundColor(Color.parseColor(colors[position % colors.length]));
			name.setText(pie.vc2_sub_box_name);
			elec.setText(pie.num_elec);
			percent.setText(pie.elec_percent);
		} else {
			EBPerTimeElecTrend trend = trends.get(position);
			color.setVisibility(View.GONE);
			percent.setVisibility(View.GONE);
			name.setText(trend.vc2_used_date);
			elec.setText(trend.num_elec);
		}
		return convertView;
	}
}

/*
 * Fills the home menu grid from SmartHomeMenulItem entries. Each cell shows the item's drawable id
 * as its icon and its name as text. Cells use common_eletric_icon, and a ViewHolder kept in the
 * view's tag lets recycled cells skip the findViewById lookups.
 */
package com.syretro.androidphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.bean.SmartHomeMenulItem;

import java.util.ArrayList;

/**
 * 首页菜单网格适配器：每格显示菜单项的图标和名称
 */
public class SmartHomeMenuAdapter extends BaseAdapter {
	private ArrayList<SmartHomeMenulItem> list;
	private LayoutInflater mInflater;

	public SmartHomeMenuAdapter(Context context, ArrayList<SmartHomeMenulItem> list) {
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.common_eletric_icon, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.eletric_icon_ImageView);
			holder.name = (TextView) convertView.findViewById(R.id.eletric_title_TextView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// id is passed to setImageResource, so it must hold a drawable resource id.
		holder.icon.setImageResource(list.get(position).id);
		holder.name.setText(list.get(position).name);
		return convertView;
	}

	/**
	 * Caches a cell's two child views; filled only when the cell is first inflated and read back
	 * from the tag after that.
	 */
	private class ViewHolder {
		ImageView icon;
		TextView name;
	}
}

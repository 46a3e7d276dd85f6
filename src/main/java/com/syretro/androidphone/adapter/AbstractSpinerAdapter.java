/*
 * Backs a drop-down list with rows from spiner_item_layout, each showing String.valueOf(item). The
 * row at the selected index is marked selected, and each row can show a delete button. refreshData
 * swaps the list and the selection, and setItemButtonListener shows or hides the button; both call
 * notifyDataSetChanged so the visible rows are redrawn.
 */
package com.syretro.androidphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.syretro.androidphone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉框适配器: one row per item showing item.toString(). The row's delete button shows only
 * when an item button listener is set.
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

	public interface IOnItemSelectListener {
		void onItemClick(int pos);
	}

	public interface IOnItemButtonListener {
		void onClickButton(int pos);
	}

	private LayoutInflater mInflater;
	private List<T> mObjects = new ArrayList<T>();
	/**
	 * Index of the row drawn as selected; an index outside the list marks no row.
	 */
	private int mSelectItem = 0;
	private IOnItemButtonListener mItemButtonListener;

	public AbstractSpinerAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void refreshData(List<T> objects, int selIndex) {
		// The given list is kept, not copied; passing null makes getCount throw.
		mObjects = objects;
		mSelectItem = selIndex;
		notifyDataSetChanged();
	}

	public void setItemButtonListener(IOnItemButtonListener listener) {
		mItemButtonListener = listener;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int pos) {
		return mObjects.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.spiner_item_layout, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.textView);
		// String.valueOf shows "null" for a null item instead of throwing.
		text.setText(String.valueOf(getItem(pos)));
		text.setSelected(pos == mSelectItem);
		Button delete = (Button) convertView.findViewById(R.id.username_delete);
		delete.setVisibility(mItemButtonListener == null ? View.GONE : View.VISIBLE);
		// A fresh listener is set on every bind because a recycled row changes position; the null
		// check covers a listener that was cleared after the row was drawn.
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mItemButtonListener != null) {
					mItemButtonListener.onClickButton(pos);
				}
			}
		});
		return convertView;
	}
}

/*
 * Shows a list in a popup dropped down below a view. The two-argument constructor inflates
 * sort_block_layout, sets the width to pop_width and the height to the content, and forwards list
 * item clicks to a ListViewEvent by position. show() builds a new window on every call, attaches
 * the adapter, resets the arrow image when the popup closes, and anchors the popup under the given
 * view.
 */
package com.syretro.androidphone.widgets;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syretro.androidphone.R;

public class CommonPopUpWindows extends PopupWindow {
	private ListView listView;

	/**
	 * Receives the zero-based list position of the item the user tapped.
	 */
	public interface ListViewEvent {
		public abstract void OnItemEvent(int postion);
	}

	public CommonPopUpWindows() {
	}

	public CommonPopUpWindows(Context context) {
		super(context);
	}

	public CommonPopUpWindows(Context context, final ListViewEvent listEvent) {
		super(context);
		View mModeView = LayoutInflater.from(context).inflate(R.layout.sort_block_layout, null);
		this.setContentView(mModeView);
		this.setWidth(context.getResources().getDimensionPixelSize(R.dimen.pop_width));// 设置弹出窗体的宽
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗体的高
		this.setFocusable(true);// 激活
		// The popup is given an empty non-null background along with focus, a common Android
		// combination for letting outside touches and the back key close a PopupWindow.
		BitmapDrawable dw = new BitmapDrawable(context.getResources());
		this.setBackgroundDrawable(dw);

		listView = (ListView) mModeView.findViewById(R.id.mode_pop_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listEvent.OnItemEvent(position);
			}
		});
	}

	/**
	 * 设置Listview的适配器
	 */
	public void setListViewAdapter(BaseAdapter adapter) {
		// Only the two-argument constructor assigns listView, so on windows built any other way
		// the adapter is not set.
		if (listView != null) {
			listView.setAdapter(adapter);
		}
	}

	public void show(final Context context, ListViewEvent listEvent,BaseAdapter adapter, View v,final ImageView rowImageView) {

		final CommonPopUpWindows window = new CommonPopUpWindows(context, listEvent);
		window.setListViewAdapter(adapter);

		window.setOnDismissListener(new OnDismissListener() {

			// 在dismiss中恢复箭头图标
			@Override
			public void onDismiss() {
				// Puts rowImageView back to pop_bottom_row whenever the popup closes, whether
				// through an item choice, an outside touch or dismiss().
				rowImageView.setImageResource(R.drawable.pop_bottom_row);
			}
		});
		if (window.isShowing()) {
			window.dismiss();
		} else {
			// Shows the popup directly below v, with the vertical gap taken from the
			// pop_offset_value dimension.
			window.showAsDropDown(v, 0, context.getResources().getDimensionPixelSize(R.dimen.pop_offset_value));
		}
	}
}

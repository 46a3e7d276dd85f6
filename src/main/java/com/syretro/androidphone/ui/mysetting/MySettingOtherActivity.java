/*
 * Shows a two-entry secondary settings list, feedback and update check, opened from the settings
 * fragment's title button, and starts the matching activity on tap. onCreate sets the layout, then
 * findViewById both locates the views and wires the back button and row clicks, then initView
 * attaches the adapter; initView must run second because it uses the list found first. The adapter
 * reads the activity's listString directly, so the row order there is what the click switch's
 * positions 0 and 1 assume.
 */
package com.syretro.androidphone.ui.mysetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;

public class MySettingOtherActivity extends BaseActivity {
	private ListView list;
	private Button left;
	private Button right;
	private TextView title;
	private String[] listString = { "意见反馈", "检查更新" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_other);
		findViewById();
		initView();
	}

	@Override
	protected void findViewById() {
		list = (ListView) findViewById(R.id.other_list);
		left = (Button) findViewById(R.id.left_Button);
		right = (Button) findViewById(R.id.right_Button);
		title = (TextView) findViewById(R.id.common_title_TextView);
		title.setText("其他");
		left.setText(getResources().getString(R.string.Return));
		// The title bar's right button has no role on this screen, so it is removed from the
		// layout.
		right.setVisibility(View.GONE);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A position outside 0 and 1 falls through with no action; with two labels, none
				// occurs.
				switch (position) {
				case 0:// 意见反馈
					Intent feed = new Intent(MySettingOtherActivity.this,
							FeedbackActivity.class);
					startActivity(feed);
					break;
				case 1:// 检查更新
					Intent ver = new Intent(MySettingOtherActivity.this,
							VersionActivity.class);
					startActivity(ver);
					break;
				}
			}
		});
	}

	@Override
	protected void initView() {
		list.setAdapter(new My_ListViewAdapter(this));
	}

	/**
	 * Unlike the fragment's adapter of the same name, this one keeps no copy of the labels and
	 * reads the enclosing activity's listString.
	 */
	private class My_ListViewAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater mInflater;

		public My_ListViewAdapter(Context context) {
			super();
			this.context = context;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return listString.length;
		}

		@Override
		public Object getItem(int position) {
			return listString[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated and its TextView is cached in a tag; a recycled row reuses
			// that holder and only has its text replaced.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.common_mylistview_item,
						null);
				holder = new ViewHolder();
				holder.my_textview = (TextView) convertView
						.findViewById(R.id.my_textview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.my_textview.setText(listString[position]);
			return convertView;
		}

		public class ViewHolder {
			private TextView my_textview;
		}
	}

}

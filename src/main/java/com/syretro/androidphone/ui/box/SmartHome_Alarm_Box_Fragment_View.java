/*
 * Custom layout that lists the alarm box's warning records for a chosen date. The constructor
 * inflates the layout, sets up the title bar and requests records for the current year-month. The
 * right button opens Box_View_DateView, and its getDate callback sends a new request. Requests go
 * through CommonLoadingSendDialog with this view's handler: what 0 closes the dialog, and what 1
 * replaces the list adapter with the List<EBWarnLog> carried in msg.obj.
 */
package com.syretro.androidphone.ui.box;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.util.TransformTimeUtil;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.EBWarnLog;
import com.syretro.net.model.EncodeRequestParams;

import java.util.List;

public class SmartHome_Alarm_Box_Fragment_View extends LinearLayout implements View.OnClickListener, Box_View_DateView.GetDate {
	private View mainView;
	private Context context;

	private Button left_Button, right_Button;
	private TextView common_title_TextView;
	private ListView listView;
	private Alarm_Box_Fragment_ViewAdapter adapter;
	private List<EBWarnLog> ebWarnLogs;

	private String data = "";// 选择日期
	private String tempPieDate;
	private CommonLoadingSendDialog sendLoading;

	/**
	 * 当前日期的年
	 */
	private String Years;
	private String Month;
	private String Day;

	public SmartHome_Alarm_Box_Fragment_View(Context context) {
		super(context);
		this.context = context;
		mainView = inflate(context, R.layout.alarm_box_fragment_view, null);

		// GetDay_1 is sliced as yyyyMMdd: characters 0–4 are the year, 4–6 the month and 6–8 the
		// day, so tempPieDate gets the six-character yyyyMM prefix.
		tempPieDate = TransformTimeUtil.GetDay_1().substring(0, 6);
		Years = TransformTimeUtil.GetDay_1().substring(0, 4);
		Month = TransformTimeUtil.GetDay_1().substring(4, 6);
		Day = TransformTimeUtil.GetDay_1().substring(6, 8);

		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mainView, llp);

		init();// 初始化

		// The first request sends only the year-month prefix, while later requests send whatever
		// string the date picker returns.
		geUserBoxAlarm(tempPieDate);// 初始化数据

	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case 0:
				if (sendLoading != null && sendLoading.isShowing()) {
					sendLoading.dismiss();
				}
				break;
			case 1:
				if (ebWarnLogs != null) {
					// The previous list is emptied, then a fresh adapter is built around the new
					// list and set on the ListView.
					ebWarnLogs.clear();
				}
				ebWarnLogs = (List<EBWarnLog>) msg.obj;
				adapter = new Alarm_Box_Fragment_ViewAdapter(context, ebWarnLogs);
				listView.setAdapter(adapter);
				break;
			default:
				break;
			}
		};
	};

	private void init() {
		left_Button = (Button) mainView.findViewById(R.id.left_Button);
		right_Button = (Button) mainView.findViewById(R.id.right_Button);
		common_title_TextView = (TextView) mainView.findViewById(R.id.common_title_TextView);
		common_title_TextView.setText(R.string.baojing);
		left_Button.setVisibility(View.GONE);
		right_Button.setText(R.string.time);

		listView = (ListView) mainView.findViewById(R.id.listview);

		left_Button.setOnClickListener(this);
		right_Button.setOnClickListener(this);
	}

	/**
	 * 按日期获取告警箱的告警记录
	 */
	public void geUserBoxAlarm(String data) {
		EncodeRequestParams encodeRequestParams = new EncodeRequestParams();
		encodeRequestParams.put("date", data);
		int[] tag = { 1, };
		// A request is made only when no loading dialog is showing, so a date picked while a
		// request is still running is dropped.
		if (sendLoading == null || !sendLoading.isShowing()) {
			sendLoading = new CommonLoadingSendDialog(context, handler, encodeRequestParams, 66081, tag);
			sendLoading.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_Button:
			Box_View_DateView dataView = new Box_View_DateView(context, this);
			dataView.show();
			break;

		default:
			break;
		}

	}

	@Override
	public void getDate(String date) {
		data = date;

		geUserBoxAlarm(date);
	}

	/**
	 * Adapter over the record list, using the position as the row id; each row shows the sub-box
	 * name, creation time and warning info of one EBWarnLog.
	 */
	private class Alarm_Box_Fragment_ViewAdapter extends BaseAdapter {
		private LayoutInflater mInflater;// 得到一个LayoutInfalter对象用来导入布局
		private List<EBWarnLog> ebWarnLogs;
		private Context context;

		public Alarm_Box_Fragment_ViewAdapter(Context context, List<EBWarnLog> ebWarnLogs) {
			this.context = context;
			this.ebWarnLogs = ebWarnLogs;
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {

			return ebWarnLogs.size();
		}

		public Object getItem(int position) {
			return ebWarnLogs.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		private class ViewHolder {
			TextView name;
			TextView time;
			TextView xinxi;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Rows are recycled: only when convertView is null is a row inflated and its three
			// TextViews cached in a ViewHolder tag; otherwise the cached holder is reused and only
			// the text is set again.
			if (convertView == null) {
				viewHolder = new ViewHolder();

				convertView = mInflater.inflate(R.layout.alarm_box_fragment_view_adapteritem, null);
				viewHolder.name = (TextView) convertView.findViewById(R.id.name);
				viewHolder.time = (TextView) convertView.findViewById(R.id.time);
				viewHolder.xinxi = (TextView) convertView.findViewById(R.id.xinxi);
				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();

			}

			viewHolder.name.setText(ebWarnLogs.get(position).vc2_sub_box_name);
			viewHolder.time.setText(ebWarnLogs.get(position).dat_creates);
			viewHolder.xinxi.setText(ebWarnLogs.get(position).vc2_warn_info);

			return convertView;
		}

	}

}

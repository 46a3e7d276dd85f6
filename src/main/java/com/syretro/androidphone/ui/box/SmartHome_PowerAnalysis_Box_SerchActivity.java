/*
 * Lets the user pick one sub box from the names and guids passed in the intent, pick a date, and
 * query that box's electricity use. The confirm button reads the date from DateView, chooses a
 * request code from the date's length, and opens a CommonLoadingSendDialog that reports to the
 * handler. On what 1 the handler forwards the result to the static
 * SmartHome_PowerAnalysis_Box_View.analysis_Box_View. On every message it closes the dialog and
 * finishes the activity. findView must build the views, spinner adapter and popup before onCreate
 * applies the intent extras.
 */
package com.syretro.androidphone.ui.box;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.adapter.AbstractSpinerAdapter;
import com.syretro.androidphone.adapter.CustemSpinerAdapter;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.util.CommonActivityManager;
import com.syretro.androidphone.widgets.DateView;
import com.syretro.androidphone.widgets.SpinerPopWindow;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.EBPieAndTrend;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用电查询
 * 
 */
public class SmartHome_PowerAnalysis_Box_SerchActivity extends BaseActivity implements
		View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {

	private RelativeLayout selectele;// 选择电器
	private DateView dateview;
	private Button back, define;
	private TextView common_title_TextView;
	/**
	 * date holds the last date read from DateView. elec_box_guid is the guid sent with the query,
	 * or the 全部电器 label when no list was supplied.
	 */
	private String date, elec_box_guid;
	private EBPieAndTrend pieAndTrend;
	/**
	 * mParties holds display names and num_sub_elec_box_guid the matching guids, and both are read
	 * with the same index.
	 */
	private String[] mParties;
	private String[] num_sub_elec_box_guid;
	private AbstractSpinerAdapter spinnerAdapter;// 选择电器适配器
	private SpinerPopWindow mSpinerPopWindow;// 选择电器下拉菜单
	private List<String> userLis;
	private TextView eleName;
	
	@Override
	protected void findViewById() {

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.useelectric_analysis_serchactivity);
		CommonActivityManager.getActivityManager().pushActivity(this);
		// The views, adapter and popup must exist before the extras are applied below.
		findView();
		// The intent must carry extras, since calling getStringArray on a null bundle throws
		// NullPointerException.
		mParties = this.getIntent().getExtras().getStringArray("mParties");
		num_sub_elec_box_guid = this.getIntent().getExtras().getStringArray("num_sub_elec_box_guid");
		// If either array is missing or empty there is nothing to choose, so the spinner stays
		// unfilled and elec_box_guid gets the 全部电器 label.
		if ((num_sub_elec_box_guid==null||mParties==null) ||(num_sub_elec_box_guid.length==0||mParties.length==0))
		{
			elec_box_guid="全部电器";
			
		} else
		{
			userLis = new ArrayList<String>(mParties.length);
			for (String uid : mParties)
			{
				userLis.add(uid);
			}
			// The first entry is preselected: its name is shown and its guid becomes the query
			// target, so confirming without opening the spinner queries box 0.
			eleName.setText(mParties[0]);
			spinnerAdapter.refreshData(userLis, 0);
			mSpinerPopWindow.setAdatper(spinnerAdapter);
			mSpinerPopWindow.setItemListener(this);
			elec_box_guid = num_sub_elec_box_guid[0];
		}
	}

	private CommonLoadingSendDialog sendLoading;
	private int selectP = 0;
	/**
	 * Bound to the main looper, since the activity is constructed on the main thread.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case 0:
					sendLoading.dismiss();
					break;
				case 1:
					pieAndTrend = (EBPieAndTrend) msg.obj;
					// The name sent along is the one on screen now, which matches the guid that
					// was queried.
					SmartHome_PowerAnalysis_Box_View.analysis_Box_View.getPieAndTrend(pieAndTrend,
							date,eleName.getText().toString());
					break;
				default:
					Toast.makeText(SmartHome_PowerAnalysis_Box_SerchActivity.this,
							String.valueOf(msg.obj), Toast.LENGTH_LONG).show();
					break;
			}
			// Whatever the message, the dialog is closed and the activity finishes, so one query
			// ends this screen.
			if (sendLoading.isShowing())
			{
				sendLoading.dismiss();
			}
			finish();
		}
	};

	// 查询所选电箱 日 月 年的用电情况
	private void serchEleOnePower(String date, String eleId)
	{
		EncodeRequestParams params = new EncodeRequestParams();
		int methodName = 0;
		int[] step = { 1 };
		// The date's length picks the period, following 日 月 年. Eight characters queries a day with
		// 66073, six a month with 66072, and four a year with 66080. Any other length leaves
		// methodName at 0.
		switch (date.length())
		{
			case 8:
				methodName = 66073;
				break;
			case 6:
				methodName = 66072;
				break;
			case 4:
				methodName = 66080;
				break;
			default:
				break;
		}
		params.put("num_sub_elec_box_guid", eleId);
		params.put("date", date);
		LogUtil.d("", "======date========"+date);
		// Only one request runs at a time, so a query made while the dialog is showing is dropped.
		if (sendLoading == null || !sendLoading.isShowing())
		{
			sendLoading = new CommonLoadingSendDialog(this, handler, params,
					methodName, step);

			sendLoading.show();
		}
	}

	// 查询全部电器 日 月 年的用电情况
	private void serchEleAllPower(String date)
	{
		EncodeRequestParams params = new EncodeRequestParams();
		int methodName = 0;
		int[] step = { 1 };
		switch (date.length())
		{
			// day
			case 8:
				methodName = 572662306;
				step[0] = 3;
				break;
			// month
			case 6:
				methodName = 858993459;
				step[0] = 2;
				break;
			// year
			case 4:
				methodName = 1145324612;
				step[0] = 1;
				break;
			default:
				break;
		}
		if (date.length() < 8)
		{
			do
			{
				System.out.println(date);
				date = date + 1;
			} while (date.length() != 8);
		}
		String dateString = date.subSequence(0, 4).toString() + "-"
				+ date.subSequence(4, 6) + "-" + date.subSequence(6, 8)
				+ " 00:00:00";
		params.put("date", dateString);
		if (sendLoading == null || !sendLoading.isShowing())
		{
			sendLoading = new CommonLoadingSendDialog(this, handler, params,
					methodName, step);
			sendLoading.show();
		}
	}

	// 查询时间段内的用电情况，selectP 选择电量或者电费
	private void serchElePower(String date)
	{
		EncodeRequestParams params = new EncodeRequestParams();
		int methodName = 0;
		int[] step = { 1 };
		if (selectP == 0)
		{
			switch (date.length())
			{
				// day
				case 8:
					methodName = 4096;
					step[0] = 6;
					break;
				// month
				case 6:
					methodName = -1717986919;
					step[0] = 5;
					break;
				// year
				case 4:
					methodName = -2004318072;
					step[0] = 4;
					break;
				default:
					break;
			}

		} else
		{
			switch (date.length())
			{
				// day
				case 8:
					methodName = 2004318071;
					step[0] = 9;
					break;
				// month
				case 6:
					methodName = 107374182;
					step[0] = 8;
					break;
				// year
				case 4:
					methodName = 1431655765;
					step[0] = 7;
					break;
				default:
					break;
			}
		}

		if (date.length() < 8)
		{
			do
			{
				System.out.println(date);
				date = date + 1;
			} while (date.length() != 8);
		}

		String dateString = date.subSequence(0, 4).toString() + "-"
				+ date.subSequence(4, 6) + "-" + date.subSequence(6, 8)
				+ " 00:00:00";
		params.put("date", dateString);

		if (sendLoading == null || !sendLoading.isShowing())
		{
			sendLoading = new CommonLoadingSendDialog(this, handler, params,
					methodName, step);
			sendLoading.show();
		}
	}

	private void findView()
	{
		this.selectele = (RelativeLayout) this
				.findViewById(R.id.useelectric_analysis_selectele);
		dateview = (DateView) this.findViewById(R.id.rech_dateview);// 选择日期
		back = (Button) this.findViewById(R.id.left_Button);
		define = (Button) this.findViewById(R.id.right_Button);
		common_title_TextView = (TextView) this
				.findViewById(R.id.common_title_TextView);
		common_title_TextView.setText("用电查看");
		this.eleName = (TextView) this
				.findViewById(R.id.useelectric_analysis_selectele_name);
		selectele.setOnClickListener(this);// 选择电器

		back.setOnClickListener(this);
		define.setOnClickListener(this);

		// CustemSpinerAdapter serves the names. The popup is given the adapter only in onCreate,
		// and only when names exist.
		spinnerAdapter = new CustemSpinerAdapter(this);
		// 实例化电器列表菜单
		mSpinerPopWindow = new SpinerPopWindow(this);
	}

	private void showSpinWindow()
	{
		// Matching the popup's width to the row keeps the drop-down list aligned under it.
		mSpinerPopWindow.setWidth(selectele.getWidth());
		mSpinerPopWindow.showAsDropDown(selectele);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus)
		{
			// setListener runs on every focus gain, not just once.
			dateview.setListener();
		}
	}

	@Override
	public void onItemClick(int pos)
	{
		setEleName(pos);
		// selectP keeps the chosen position alongside the name and guid set by setEleName.
		selectP = pos;
	}

	/**
	 * 
	 * 名称：setEleName 描述：选择电器
	 * 
	 * @param pos
	 */
	private void setEleName(int pos)
	{
		if (pos >= 0 && pos <= userLis.size())
		{
			// The same index is used for userLis and num_sub_elec_box_guid, which keeps the shown
			// name and the queried guid paired.
			String value = userLis.get(pos);
			elec_box_guid = num_sub_elec_box_guid[pos];
			eleName.setText(value.toString());
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.left_Button:
				finish();
				break;
			// 按所选日期查询用电
			case R.id.right_Button:
				// The date is read only at confirm time, and the handler later passes this same
				// value along with the result.
				date = dateview.getDate();
				LogUtil.d("", "======date======="+date);
				serchEleOnePower(date, elec_box_guid);

				break;
			// 选择电器
			case R.id.useelectric_analysis_selectele:
				showSpinWindow();
				break;
			default:
				break;
		}

	}
}

/*
 * Lets the user pick one appliance, or the whole home, and a date, then sends an energy-usage
 * query and hands the result back to the calling screen. The caller supplies two parallel lists,
 * display names and device GUIDs, and the same index selects from both. Confirming builds request
 * parameters and opens a loading dialog that reports back through the handler. On success the
 * screen returns the date, the shown name and the query result as its activity result and
 * finishes.
 */
package com.syretro.androidphone.ui.efficiency;

import android.content.Intent;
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
import com.syretro.androidphone.adapter.CustemObject;
import com.syretro.androidphone.adapter.CustemSpinerAdapter;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.util.CommonActivityManager;
import com.syretro.androidphone.widgets.DateView;
import com.syretro.androidphone.widgets.SpinerPopWindow;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.UseEleAlysEntity;
import com.syretro.net.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用电分析查询界面
 */
public class SmartHomeMenuItem_ElectricAnalysisSerch extends BaseActivity
		implements View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {
	/** 下拉框的按钮 **/
	private RelativeLayout selectele;
	/** 时间控件 **/
	private DateView dateview;
	/** 返回 **/
	private Button back;
	/** 确定 **/
	private Button define;

	/** 电器名列表 **/
	private ArrayList<String> names;
	/** 设备guid **/
	private ArrayList<String> devGuids;

	/** 弹出的下拉框 **/
	private SpinerPopWindow mSpinerPopWindow;
	/** 自定义adapter **/
	private AbstractSpinerAdapter spinnerAdapter;

	/** 时间 **/
	private String date;
	/** 显示el名字的textview **/
	private TextView eleName;
	/** 用电分析使用 **/
	private UseEleAlysEntity userAlys;

	/** list列表 **/
	private List<CustemObject> nameList = new ArrayList<CustemObject>();

	/** 选中的元素位置 **/
	private int selectP = 0;

	/** loading **/
	private CommonLoadingSendDialog sendLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.useelectric_analysis_serchactivity);
		CommonActivityManager.getActivityManager().pushActivity(this);
		// Both lists come from the launching intent and must have matching order, since selectP
		// indexes names in the dropdown and devGuids in the query.
		names = getIntent().getStringArrayListExtra("names");
		devGuids = getIntent().getStringArrayListExtra("devGudi");
		findView();
	}

	/**
	 * Receives the outcome of the loading dialog's request: 0 only closes the dialog, 1 carries
	 * the result entity, and any other value shows msg.obj as a long toast.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			int code = msg.what;
			switch (code) {
			case 0:
				if (sendLoading != null && sendLoading.isShowing()) {
					sendLoading.dismiss();
				}
				break;
			case 1:
				// The result is passed back with setResult rather than by starting a new screen,
				// so the caller must have launched this screen for a result to receive it.
				userAlys = (UseEleAlysEntity) msg.obj;
				Intent i = new Intent(SmartHomeMenuItem_ElectricAnalysisSerch.this,
						SmartHomeMenuItem_Eleficiency.class);
				i.putExtra("date", date);
				i.putExtra("eleName", eleName.getText().toString());
				i.putExtra("userAlys",userAlys);
				SmartHomeMenuItem_ElectricAnalysisSerch.this.setResult(RESULT_OK, i);
				SmartHomeMenuItem_ElectricAnalysisSerch.this.finish();
				break;
			default:
				Toast.makeText(SmartHomeMenuItem_ElectricAnalysisSerch.this,
						String.valueOf(msg.obj), Toast.LENGTH_LONG).show();
				break;
			}
			// After any message, the loading dialog is closed if it is still showing.
			if(sendLoading.isShowing()){
				sendLoading.dismiss();
			}
		}
	};

	/**
	 * 设备能耗数据查询，eleId为"0"时查询全部设备
	 */
	private void serchEleOnePower(String date, String eleId) {
		boolean single; // 是否查询单个设备
		// Stays 0 when the date length is not 4, 6 or 8, and is then sent as is.
		int code = 0;
		// 1 is the same value the handler's success branch switches on.
		int[] flags = { 1 };
		EncodeRequestParams params = new EncodeRequestParams();
		if ("0".equals(eleId)) {
			single = false;
		} else {
			single = true;
			LogUtil.d("", "==eleId===" + eleId);
			params.put("numUser2ctrl2devGuid", eleId);
		}

		// 根据传过来的时间长度判断是什么时间类型
		switch (date.length()) {
		case 4:
			if (single) {
				code = 65810;
			} else {
				code = 65801;
			}
			break;
		case 6:
			if (single) {
				code = 65808;
			} else {
				code = 65811;
			}
			break;
		case 8:
			if (single) {
				code = 65809;
			} else {
				code = 65800;
			}
			break;
		default:
			break;
		}
		// A shorter date gets the character '1' appended until it is eight characters long. For
		// example, a four-digit year gains "1111", and a six-character value gains "11". Longer
		// values skip this loop.
		if (date.length() < 8) {
			do {
				System.out.println(date);
				date = date + 1;
			}

			while (date.length() != 8);
		}
		// Splits the first eight characters into 4-2-2 groups joined by '-', then appends a
		// midnight time. Anything beyond eight characters is dropped.
		String time = date.subSequence(0, 4).toString() + "-"
				+ date.subSequence(4, 6) + "-" + date.subSequence(6, 8)
				+ " 00:00:00";
		params.put("date", time);

		// While a request's dialog is still showing, another confirm tap sends nothing.
		if (sendLoading == null || !sendLoading.isShowing()) {
			sendLoading = new CommonLoadingSendDialog(this, handler, params,
					code, flags);
			sendLoading.show();
		}

	}

	private void findView() {
		// 返回 确定
		back = (Button) findViewById(R.id.left_Button);
		define = (Button) findViewById(R.id.right_Button);

		// 下来框按钮和显示name的textview
		selectele = (RelativeLayout) findViewById(R.id.useelectric_analysis_selectele);
		eleName = (TextView) findViewById(R.id.useelectric_analysis_selectele_name);
		// 时间控件
		dateview = (DateView) findViewById(R.id.rech_dateview);

		selectele.setOnClickListener(this);
		back.setOnClickListener(this);
		define.setOnClickListener(this);

		// Wraps each name so the dropdown adapter can show it. The wrapped list's positions line
		// up with devGuids.
		for (int i = 0; i < names.size(); i++) {
			CustemObject object = new CustemObject();
			object.data = names.get(i);
			nameList.add(object);
		}
		spinnerAdapter = new CustemSpinerAdapter(this);
		// The second argument passes 0 to the adapter alongside the list, which matches selectP's
		// starting value of 0.
		spinnerAdapter.refreshData(nameList, 0);
		mSpinerPopWindow = new SpinerPopWindow(this);
		mSpinerPopWindow.setAdatper(spinnerAdapter);

		mSpinerPopWindow.setItemListener(this);
	}

	/** 下拉式 弹出 pop菜单 **/
	private void showSpinWindow() {
		// Sizes the popup to the width of the row it drops from.
		mSpinerPopWindow.setWidth(selectele.getWidth());
		mSpinerPopWindow.showAsDropDown(selectele);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Calls the date widget's setListener again each time the window gains focus.
		if (hasFocus) {
			dateview.setListener();
		}
	}

	// 实现下来框单击事件
	@Override
	public void onItemClick(int pos) {
		setEleName(pos);
		selectP = pos;
	}

	private void setEleName(int pos) {
		if (pos >= 0 && pos <= nameList.size()) {
			CustemObject value = nameList.get(pos);
			eleName.setText(value.toString());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Button:
			this.finish();
			break;
		case R.id.right_Button:
			date = dateview.getDate();
			// Without a dropdown pick, selectP stays 0, so the first GUID in the list is queried.
			serchEleOnePower(date, devGuids.get(selectP));
			break;
		case R.id.useelectric_analysis_selectele:
			// 显示下拉列表
			showSpinWindow();
			break;
		}
	}

	@Override
	protected void findViewById() {
	}

	@Override
	protected void initView() {
	}
}

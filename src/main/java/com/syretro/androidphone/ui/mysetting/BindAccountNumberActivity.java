/*
 * Shows a screen where the user types a customer number and picks a province and city on two
 * linked wheels, then submits the binding. On create, the bundled province_data.xml is parsed with
 * SAX and flattened into an array of province names plus two maps keyed by province name that hold
 * parallel arrays of city names and city codes. Turning the province wheel rebuilds the city wheel
 * through updateCities, while turning the city wheel reads the current city name and code from
 * those maps by index. Submitting rejects empty or already-bound numbers, then opens a loading
 * dialog that is given the request and mHandler; mHandler closes it and reacts to the result.
 */
package com.syretro.androidphone.ui.mysetting;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.adapter.TimeWheelAdapter;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.bean.CityModel;
import com.syretro.androidphone.bean.ProvinceModel;
import com.syretro.androidphone.inerface.OnWheelChangedListener;
import com.syretro.androidphone.receiver.XmlParserHandler;
import com.syretro.androidphone.widgets.WheelView;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.UserConsNo;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.utils.LogUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 绑定用户编号
 * 
 */
public class BindAccountNumberActivity extends BaseActivity implements OnWheelChangedListener, View.OnClickListener {
	/**
	 * 右侧按钮
	 */
	private Button right;
	/**
	 * 左侧按钮
	 */
	private Button left;
	/**
	 * 选择城市
	 */
	private TextView select_city;
	/**
	 * 省份
	 */
	private WheelView proviceView;
	/**
	 * 市
	 */
	private WheelView cityView;
	/**
	 * 绑定用户编号
	 */
	private EditText bind_account_num;
	/**
	 * 抬头
	 */
	private TextView title;

	/**
	 * Province names in parsed order, so the province wheel position is an index into this array;
	 * filled by initProvinceDatas.
	 */
	protected String[] mProvinceDatas;

	/**
	 * For each province name, the array here and the one in mZipcodeDatasMap are parallel: index j
	 * of each describes the same city, and a repeated province name overwrites the earlier entry.
	 */
	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();// 市
	protected Map<String, String[]> mZipcodeDatasMap = new HashMap<String, String[]>();// 市编码

	private List<ProvinceModel> provinceList = null;

	/**
	 * 当前省份名称
	 */
	protected String mCurrentProviceName;
	/**
	 * 当前城市名称
	 */
	protected String mCurrentCityName;
	/**
	 * 当前省份编码
	 */
	protected String mCurrentProviceGuid;
	/**
	 * 当前城市编码
	 */
	protected String mCurrentCityGuid;

	/** 主线程方法回调代理 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A what of 0 only closes the dialog, 1 means the binding succeeded and closes the
			// screen, and any other value shows msg.obj as the message.
			switch (msg.what) {
			case 0:
				// 请求结束
				if (sendLoading != null && sendLoading.isShowing()) {
					sendLoading.dismiss();
				}
				break;
			case 1:
				// 绑定用户编号
				if (sendLoading != null && sendLoading.isShowing()) {
					sendLoading.dismiss();
				}
				Toast.makeText(BindAccountNumberActivity.this, "添加客户编号成功。", 1).show();
				finish();
				break;
			default:
				if (sendLoading != null && sendLoading.isShowing()) {
					sendLoading.dismiss();
				}
				// String concatenation turns a null msg.obj into the text "null" rather than
				// throwing.
				Toast.makeText(BindAccountNumberActivity.this, msg.obj + "", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	private CommonLoadingSendDialog sendLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_accountnumber_activity);
		// Must run before initView, which registers listeners on the fields assigned here.
		findViewById();
		initView();
	}

	@Override
	protected void findViewById() {
		right = (Button) findViewById(R.id.right_Button);
		left = (Button) findViewById(R.id.left_Button);
		select_city = (TextView) findViewById(R.id.select_city);
		proviceView = (WheelView) findViewById(R.id.bind_province_view);
		cityView = (WheelView) findViewById(R.id.bind_city_view);
		bind_account_num = (EditText) findViewById(R.id.bind_account_num);
		title = (TextView) findViewById(R.id.common_title_TextView);
	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	private void updateCities() {
		// The province wheel index selects the province name, which is then the key for both city
		// maps.
		int pCurrent = proviceView.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		// Falls back to one empty entry so the city wheel still has an item to show.
		if (cities == null) {
			cities = new String[] { "" };
		}
		cityView.setViewAdapter(new TimeWheelAdapter(this, cities));
		// Resetting to the first city keeps the wheel in step with the index 0 values read below.
		cityView.setCurrentItem(0);
		// 省改变之后更新当前市及显示的文字
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[0];
		mCurrentCityGuid = mZipcodeDatasMap.get(mCurrentProviceName)[0];
		select_city.setText(mCurrentProviceName + "-" + mCurrentCityName);
	}

	protected void initProvinceDatas() {
		AssetManager asset = getAssets();
		try {
			InputStream input = asset.open("province_data.xml");
			// 创建一个解析xml的工厂对象
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 解析xml
			SAXParser parser = spf.newSAXParser();
			// The handler builds the province and city models while the parser walks the file;
			// getDataList returns them afterwards.
			XmlParserHandler handler = new XmlParserHandler();
			parser.parse(input, handler);
			input.close();
			// 获取解析出来的数据
			provinceList = handler.getDataList();
			// 初始化默认选中的省、市
			if (provinceList != null && !provinceList.isEmpty()) {
				mCurrentProviceName = provinceList.get(0).getName();
				mCurrentProviceGuid = provinceList.get(0).getProGuid();

				List<CityModel> cityList = provinceList.get(0).getCityList();
				if (cityList != null && !cityList.isEmpty()) {
					mCurrentCityName = cityList.get(0).getName();
					mCurrentCityGuid = cityList.get(0).getCityGuid();
				}
			}
			// Example: a province with 3 cities gets two length-3 arrays, cityNames and cityGuids,
			// stored under that province's name.
			mProvinceDatas = new String[provinceList.size()];
			for (int i = 0; i < provinceList.size(); i++) {
				// 遍历所有省的数据
				mProvinceDatas[i] = provinceList.get(i).getName();
				List<CityModel> cityList = provinceList.get(i).getCityList();
				String[] cityNames = new String[cityList.size()];
				String[] cityGuids = new String[cityList.size()];
				for (int j = 0; j < cityList.size(); j++) {
					// 遍历省下面的所有市的数据
					cityNames[j] = cityList.get(j).getName();
					cityGuids[j] = cityList.get(j).getCityGuid();
				}
				mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
				mZipcodeDatasMap.put(provinceList.get(i).getName(), cityGuids);
			}

			LogUtil.e("", mCitisDatasMap.size() + "<---->" + mZipcodeDatasMap.size());

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Province changes rebuild the whole city wheel; city changes use newValue as the index,
		// so newValue 2 picks the third name and third code of the current province.
		if (wheel == proviceView) {
			updateCities();
		} else {
			mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[newValue];
			mCurrentCityGuid = mZipcodeDatasMap.get(mCurrentProviceName)[newValue];
			LogUtil.e("", mCurrentCityName + "<====>" + mCurrentCityGuid);
			select_city.setText(mCurrentProviceName + "-" + mCurrentCityName);
		}

	}

	/**
	 * 设置选择城市值
	 */
	private void setUpData() {
		// Data must be loaded before the adapter is built, and updateCities runs last because it
		// reads both the wheel position and mProvinceDatas.
		initProvinceDatas();
		proviceView.setViewAdapter(new TimeWheelAdapter(this, mProvinceDatas));
		// 设置可见条目数量
		proviceView.setVisibleItems(5);
		cityView.setVisibleItems(5);
		updateCities();
	}

	@Override
	protected void initView() {
		right.setOnClickListener(this);
		left.setOnClickListener(this);
		proviceView.addChangingListener(this);
		cityView.addChangingListener(this);
		title.setText("绑定用户编号");
		setUpData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Button:
			finish();
			break;
		case R.id.right_Button:
			// Emptiness is tested on the untrimmed text, while the duplicate check and the request
			// both use the trimmed text.
			if (!TextUtils.isEmpty(bind_account_num.getText().toString())) {
				// Compares against every number already bound to the user; a match shows a message
				// and returns without sending anything.
				for (int i = 0; i < UserInfoBean.getInstance().getUserConsNoList().size(); i++) {
					if (((UserConsNo) UserInfoBean.getInstance().getUserConsNoList().get(i)).cons_no
							.equals(bind_account_num.getText().toString().trim())) {
						Toast.makeText(BindAccountNumberActivity.this, "客户编号已添加", 1).show();
						return;
					}
				}
				/** 绑定操作 */
				Log.e(">>>>>>>", mCurrentProviceName + mCurrentCityName + ">>>" + mCurrentCityGuid);
				// The current city code is sent as the area path and "province-city" as the
				// address.
				bindAccountNum(bind_account_num.getText().toString().trim(), mCurrentCityGuid, mCurrentProviceName
						+ "-" + mCurrentCityName);
			} else {
				Toast.makeText(BindAccountNumberActivity.this, "客户编号不能为空", 1).show();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 绑定用户编号
	 * 
	 * @param consNo 用户编号
	 * @param vc2AreaPath 城市编码
	 * @param vc2Address 省-市
	 */
	private void bindAccountNum(String consNo, String vc2AreaPath, String vc2Address) {
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("consNo", consNo);
		params.put("vc2AreaPath", vc2AreaPath);
		params.put("vc2Address", vc2Address);
		int[] flag = { 1 };
		// A new dialog is created only when none is showing, so repeated taps while one is open
		// start no second request.
		if (sendLoading == null || !sendLoading.isShowing()) {
			sendLoading = new CommonLoadingSendDialog(BindAccountNumberActivity.this, mHandler, params,
					66067, flag);
			sendLoading.show();
		}
	}
}

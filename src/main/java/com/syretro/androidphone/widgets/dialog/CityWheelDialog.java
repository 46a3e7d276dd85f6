/*
 * onCreate parses the province list once, fills the province wheel and registers this dialog for
 * that wheel's changes. Each change runs updateCities(), which refills the city wheel from
 * whichever province is now current. onClick reads both wheels at that moment, passes
 * "province-city" and the city's guid to the listener set through setOnButtonOnclick(), and always
 * dismisses. provinceList is the only shared state.
 */
package com.syretro.androidphone.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.syretro.androidphone.R;
import com.syretro.androidphone.adapter.TimeWheelAdapter;
import com.syretro.androidphone.bean.CityModel;
import com.syretro.androidphone.bean.ProvinceModel;
import com.syretro.androidphone.inerface.OnWheelChangedListener;
import com.syretro.androidphone.receiver.XmlParserHandler;
import com.syretro.androidphone.widgets.WheelView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * 选择城市: a province wheel and a city wheel over assets/province_data.xml; 确定 hands the
 * chosen "省-市" and the city's code to the listener.
 */
public class CityWheelDialog extends Dialog implements OnWheelChangedListener, View.OnClickListener {

	public interface OnClickButton {
		void onClickButton(String city, String cityGuid);
	}

	private WheelView provinceView;
	private WheelView cityView;
	private Button confirm;
	/**
	 * Starts as an empty list, not null, so currentProvince() and both loops still work when the
	 * asset cannot be read.
	 */
	private List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
	private OnClickButton onClickButton;

	public CityWheelDialog(Context context) {
		super(context);
	}

	public void setOnButtonOnclick(OnClickButton onClickButton) {
		this.onClickButton = onClickButton;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_city);
		provinceView = (WheelView) findViewById(R.id.province_view);
		cityView = (WheelView) findViewById(R.id.city_view);
		confirm = (Button) findViewById(R.id.btn_confirm);
		confirm.setOnClickListener(this);
		// Any failure while opening or parsing is only printed. provinceList then stays empty, and
		// both wheels show no items.
		try {
			InputStream input = getContext().getAssets().open("province_data.xml");
			XmlParserHandler handler = new XmlParserHandler();
			SAXParserFactory.newInstance().newSAXParser().parse(input, handler);
			input.close();
			provinceList = handler.getDataList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String[] provinces = new String[provinceList.size()];
		for (int i = 0; i < provinces.length; i++) {
			provinces[i] = provinceList.get(i).getName();
		}
		provinceView.setViewAdapter(new TimeWheelAdapter(getContext(), provinces));
		provinceView.setVisibleItems(5);
		cityView.setVisibleItems(5);
		provinceView.addChangingListener(this);
		// The city wheel gets an adapter only here and in onChanged. Without this call it would
		// stay unfilled until the first province scroll.
		updateCities();
	}

	/** Fills the city wheel with the current province's cities, the first one current. */
	private void updateCities() {
		List<CityModel> cityList = currentProvince() == null ? new ArrayList<CityModel>()
				: currentProvince().getCityList();
		String[] cities = new String[cityList.size()];
		for (int i = 0; i < cities.length; i++) {
			cities[i] = cityList.get(i).getName();
		}
		cityView.setViewAdapter(new TimeWheelAdapter(getContext(), cities));
		// Resetting to index 0 keeps the city index inside the new list. For example, moving from
		// index 10 of a 12-city province to a 3-city province would otherwise point past the end.
		cityView.setCurrentItem(0);
	}

	private ProvinceModel currentProvince() {
		// Returns null only when no provinces were loaded. Otherwise the province wheel's current
		// index selects the province.
		return provinceList.isEmpty() ? null : provinceList.get(provinceView.getCurrentItem());
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		updateCities();
	}

	@Override
	public void onClick(View v) {
		ProvinceModel province = currentProvince();
		// With no province, an empty city list or no listener, confirm only closes the dialog.
		if (province != null && !province.getCityList().isEmpty() && onClickButton != null) {
			CityModel city = province.getCityList().get(cityView.getCurrentItem());
			// Provinces A and B-city C give the text "A-C".
			onClickButton.onClickButton(province.getName() + "-" + city.getName(), city.getCityGuid());
		}
		dismiss();
	}
}

/*
 * SAX handler that builds the province list. Each province element starts a new ProvinceModel, and
 * each city element after it is added to the most recent province. Read getDataList only after
 * parsing ends.
 */
package com.syretro.androidphone.receiver;

import com.syretro.androidphone.bean.CityModel;
import com.syretro.androidphone.bean.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads assets/province_data.xml: &lt;province name proGuid&gt; elements, each holding
 * &lt;city name cityGuid/&gt; elements.
 */
public class XmlParserHandler extends DefaultHandler {
	private List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
	private ProvinceModel province;

	public List<ProvinceModel> getDataList() {
		return provinceList;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Matches on qName, so element names must be unprefixed; a missing attribute leaves that
		// field null.
		if ("province".equals(qName)) {
			province = new ProvinceModel(attributes.getValue("name"), attributes.getValue("proGuid"));
			provinceList.add(province);
		} else if ("city".equals(qName) && province != null) {
			province.getCityList().add(new CityModel(attributes.getValue("name"), attributes.getValue("cityGuid")));
		}
	}
}

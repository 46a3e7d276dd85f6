/*
 * Holds a province's name and code with a mutable city list, which callers such as the XML handler
 * fill through getCityList.
 */
package com.syretro.androidphone.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 实体类，省份: its name, its area code and its cities.
 */
public class ProvinceModel {
	private String name;
	private String proGuid;
	/**
	 * Starts empty, never null, so callers can add cities at once.
	 */
	private List<CityModel> cityList = new ArrayList<CityModel>();

	public ProvinceModel(String name, String proGuid) {
		this.name = name;
		this.proGuid = proGuid;
	}

	public String getName() {
		return name;
	}

	public String getProGuid() {
		return proGuid;
	}

	public List<CityModel> getCityList() {
		return cityList;
	}
}

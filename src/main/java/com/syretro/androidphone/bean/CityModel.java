/*
 * Pairs a city's name with its cityGuid. toString prints the name followed by an empty
 * districtList label, and never includes cityGuid.
 */
package com.syretro.androidphone.bean;

/**
 * 实体类，城市
 * 
 */
public class CityModel {
	private String name;
	private String cityGuid;

	public CityModel() {
		super();
	}

	public CityModel(String name, String cityGuid) {
		super();
		this.name = name;
		this.cityGuid = cityGuid;

	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCityGuid() {
		return cityGuid;
	}

	public void setCityGuid(String cityGuid) {
		this.cityGuid = cityGuid;
	}

	@Override
	public String toString() {
		return "CityModel [name=" + name + ", districtList=]";
	}
}

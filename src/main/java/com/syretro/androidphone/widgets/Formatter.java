package com.syretro.androidphone.widgets;

/**
 * Turns a raw value string into display text, given its unit and a maximum value.
 */
public interface Formatter {
	/**
	 * @param value
	 *            原始数据
	 * @return 格式化后的数据
	 */
	String format(String value, String unit, float maxValue);
}

package com.syretro.androidphone.util;

import java.math.BigDecimal;

/**
 * 常用工具
 */
public class CommondTools {

	/**
	 * 四舍五入保留scale位小数，例如 round(2.345, 2) 得 "2.35"
	 */
	public static String round(double v, int scale) {
		return new BigDecimal(Double.toString(v)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
	}
}

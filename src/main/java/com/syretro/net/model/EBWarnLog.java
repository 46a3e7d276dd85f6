/*
 * One alarm log entry. It pairs the processed and raw alarm text with the box and sub-box codes,
 * the sub-box name, a creation time and a timestamp. Every field starts as an empty string.
 */
package com.syretro.net.model;

import java.io.Serializable;

public class EBWarnLog implements Serializable{
	private static final long serialVersionUID = 1L;
	public String num_warn_log_guid = ""; // 警报码
	public String dat_creates  = ""; // 创建时间
	public String vc2_warn_info = ""; // 警报信息
	public String vc2_orign_warn_info = ""; // 警报原始信息
	public String vc2_box_code = ""; // 总箱编码
	public String vc2_sub_box_code = ""; // 分箱编码
	public String dat_stamps = ""; // 时间戳
	public String vc2_sub_box_name = ""; // 子箱名称
}

/*
 * One advertisement entry. It does not extend Entity, so it carries no status fields. Its code,
 * placement, content, path, link, order and date strings start empty, while the display time is an
 * int that starts at 0.
 */
package com.syretro.net.model;

import java.io.Serializable;

public class LoginAdvMsg implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/** 广告编号 */
	public String vc2_adver_local_code = "";
	/** 投放地址 */
	public String vc2_adver_local_status = "";
	/** 广告内容 */
	public String vc2_adver_content = "";
	/**  广告的URL  */
	public String vc2_adver_path = "";
	/**  广告的链接内容 */
	public String vc2_adver_link = "";
	/**  0 表示登陆时弹出发广告，1 表示非登陆时发广告 */
	public String num_adver_order = "";
	public String dat_begin = "";
	public String dat_end = "";
	/** 显示的时间长，单位：秒 */
	public int num_lasttime;
}

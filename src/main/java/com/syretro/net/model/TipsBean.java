/*
 * Serializable tip record of four public String fields, all null until assigned; dat_begin stays
 * text.
 */
package com.syretro.net.model;

import java.io.Serializable;

public class TipsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** tip对应的数据库guid */
	public String num_tips_guid;

	/** tip的标题 */
	public String vc2_tips_title;

	/** tip内容 */
	public String vc2_tips_content;

	/** tip开始时间 */
	public String dat_begin;

}

package com.syretro.net.model;

import java.util.List;

/**
 * 聚合灯设备详情
 *
 */
public class JHLightEquInfo extends Entity  {
	/**
	 * num_isonline, num_canused and num_isintelligent are "1"/"0" text, so compare them as
	 * Strings. childList is null until it is assigned.
	 */
	private static final long serialVersionUID = 1L;
	public String vc2_dev_code; 	//设备编码
	public String num_isonline;		//是否在线 1在线，0不在线
	public String vc2_devbrand_code; 	//设备品牌
	public String num_canused; //是否可用1可用，0不可用
	public String vc2_agree_version; //通信协议
	public String num_isintelligent; //是否智能设备，1智能，0非智能
	public String vc2_nodeid ;//子灯的地址
	public String vc2_devtype_code; //设备类型
	public List<JHLightChildLight> childList;// 子灯信息集合

}

package com.syretro.net.model;

/**
 * 查询用户创建设备状态解析类
 * flag = 0 // 即将开通
 * flag = 1 // 成功
 * flag = 2 // 开通失败
 * flag = -1// 协议版本不一致
 * flag = -2// 此设备被绑定
 * flag = -3// 此设备已验证
 * flag = -4// 设备所在省没有开通该业务
 * flag = -5// 此设备回复成功，设备已开通
 * flag = -6// 此设备回复成功，请用户取消绑定。
 */
public class EleCertificationQurey extends Entity {
	/**
	 * All status fields are Strings that start as null, so compare codes as text rather than as
	 * numbers.
	 */
	private static final long serialVersionUID = 1L;
	public String num_dev_status;
	public String num_canused;
	public String num_isintelligent;
	public String vc2_agree_version;
	public String vc2_devbrand_code;
	public String vc2_devtype_code;
}

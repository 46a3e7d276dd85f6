package com.syretro.net.model;

import java.io.Serializable;

public class GatewayVersion implements Serializable {
	/**
	 * Every value is a text code and is null until set.
	 */
	private static final long serialVersionUID = 1L;
	/** 是否需要更新 0 不更新 1 更新 */
	public String vc2_isupdate;
	/** 当前版本号序号 */
	public String vc2_version_number;
	/** 版本类型 0 升级 1 成功 2 失败 */
	public String vc2_version_type;
	/** 当前版本号 */
	public String vc2_version;
}

package com.syretro.net.model;

import java.io.Serializable;

/**
 * 
 * @值:
 *        1：   成功。 
 *        -1：  用户不存在。 
 *        -2：  此设备已经更新了最新版。
 *        -3：  更新失败。
 *        -4：  此设备更新类型错误。
 * 
 */
public class GateWayUpdateValidate extends Entity implements Serializable  {
	/**
	 * The result codes listed above and vc2_isupdate are text, so compare them as Strings.
	 */
	private static final long serialVersionUID = 1L;
	
	public String vc2_version; // 当前版本号
	public String vc2_version_number; // 当前版本号序号
	public String vc2_isupdate; // 是否需要更新 0 不需要更新 1 更新
	public String vc2_version_type;  // 版本类型


}

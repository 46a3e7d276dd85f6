/*
 * Reply to a light control command: a boolean command flag, the node address, an on/off status
 * string and a dimming percentage, on top of the inherited Entity fields.
 */
package com.syretro.net.model;

public class ControlGTDLight extends Entity{
	private static final long serialVersionUID = 1L;
	//返回状态码
	public boolean cmdFlag;
	//点的逻辑地址
	public String nodeId;
	//点所指设备的逻辑地址成功所指状态码
	public String openFlag;
	//调光设备百分比 
	public String lightness;
}

/*
 * Reply to a curtain control command: a boolean command flag, the node address and a status
 * string, on top of the inherited Entity fields.
 */
package com.syretro.net.model;

public class ControlGTDCurtain extends Entity{
	private static final long serialVersionUID = 1L;
	//返回状态码
	public boolean cmdFlag;
	//点的逻辑地址
	public String nodeId;
	//点所指的窗帘的成功状态码
	public String currStatus;
}

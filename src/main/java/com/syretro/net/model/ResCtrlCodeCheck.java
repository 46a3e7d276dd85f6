/*
 * Two public string fields, a status and a control code, with no behaviour.
 */
package com.syretro.net.model;

/**
 * 绑定网关
 */
public  class ResCtrlCodeCheck extends Entity {
	private static final long serialVersionUID = 1L;
	public  String vc2_status;
	public  String vc2_ctrl_code;
}

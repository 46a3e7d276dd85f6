/*
 * Holds one mode-to-device record from a reply: the mode and user-control-device IDs, plus device
 * and mode names, type code, mode command and image type, each as a public String.
 */
package com.syretro.net.model;

/**
 * 获取用户设置的模式设备
 */
public class QueryUserModelDevPortRes extends Entity{
	private static final long serialVersionUID = 1L;
	public String num_model2dev_guid;
	public String num_user2ctrl2dev_guid;								//用户控制设备ID
	public String vc2_dev_name;											//设备名称
	public String vc2_model_name;										//模式名称
	public String vc2_equtype_code;										//设备类型编码
	public String num_model_guid;										//模式ID
	public String vc2_dev_flag;
	public String vc2_smartequ_modecmd;
	public String vc2_img_type;
}

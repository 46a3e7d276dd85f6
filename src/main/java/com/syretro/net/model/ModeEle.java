package com.syretro.net.model;

import java.io.Serializable;

/**
 * One device entry of a mode. Every value is a string except isExitCurrentMode, which starts false
 * until a caller sets it.
 */
public class ModeEle implements Serializable {

    /**
     * Kept at 1 so serialized entries stay readable after fields are added.
     */
    private static final long serialVersionUID = 1L;
    /**用户引用配置设备guid*/
    public String num_user2ctrl2dev_guid;
    /**设备类型*/
    public String vc2_equtype_code;
    /**节点id*/
    public String vc2_nodeid;
    /**协议版本号*/
    public String vc2_agree_version;
    /**设备型号(自定义)*/
    public String vc2_dev_code;
    /**模式配置设备guid*/
    public String num_model2dev_guid;
    /**状态*/
    public String num_status;
    /**是否智能设备*/
    public String num_isintelligent;
    /**模式执行状态*/
    public String mode_excute_status;
    /**是否是启动状态,0表明关闭(必填0)*/
    public String openFlag;
    /**设备指令 0009 29 22 0000 4A 14 45*/
    public String cmd;
    /**设备指令字  【GPRS与单片机】*/
    public String cmdFlag;
    /**模式配置guid*/
    public String num_model_guid;
    /** 用户设备名称  */
    public String vc2_dev_name;
    /**为true 表明关闭此模式 （非空调类的关闭设备 仅供 判断关闭模式的指令选择） */
    public boolean isExitCurrentMode = false;
    /**智能设备模式指令*/
    public String vc2_smartequ_modecmd;
    /**启用状态  0:停用  1：启用(注：展示时必须要1的)*/
    public String vc2_mode_active;
    /**实际品牌*/
    public String vc2_real_equbrand;

    /**实际类型*/
    public String vc2_real_equtype_code;
}

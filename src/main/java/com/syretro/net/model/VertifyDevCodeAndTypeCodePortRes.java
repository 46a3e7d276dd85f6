/*
 * Entity of public string fields describing a device: type, brand and type codes, smart flag,
 * authorization and usage flags and protocol version. Its smart flag notes 0 as yes, the reverse
 * of the note on UserRemindDev.
 */
package com.syretro.net.model;

public class VertifyDevCodeAndTypeCodePortRes extends Entity {
    private static final long serialVersionUID = 1L;
    /**
     * 类型 0正式，1体验
     */
    public String num_type;
    /**
     * 品牌编号
     */
    public String vc2_devbrand_code;
    /**
     * 设备类型编码
     */
    public String vc2_devtype_code;
    /**
     * 是否智能设备（0是 1不是）默认0
     */
    public String num_isintelligent;
    /**
     * 0：未授权1：已授权
     */
    public String num_dev_status;
    /**
     * 0：默认已使用1：测试用 默认0
     */
    public String num_canused;
    /**
     * 协议版本编码
     */
    public String vc2_agree_version;
}

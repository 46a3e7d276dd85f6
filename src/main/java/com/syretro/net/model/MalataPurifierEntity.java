/*
 * Holds one air purifier's state as plain public string fields: node id, day and month power use,
 * switch state, fan speed, cleanliness, humidity, PM2.5 and purification levels, type, sleep and a
 * command word. It has no logic or validation.
 */
package com.syretro.net.model;

/**
 * 空气净化器实体类
 */
public class MalataPurifierEntity extends Entity
{

    /**
     * Fixed serialization version id, so it does not change automatically when fields are added.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 【用户设备guid】
     */
    public String vc2_nodeid;
    /**
     * 【当天用电量】
     */
    public String num_day_count;
    /**
     * 【当月用电量】
     */
    public String num_month_count;
    /**
     * 【开关状态】
     */
    public String vc2_openFlag;
    /**
     * 【风速】
     */
    public String vc2_speed;
    /**
     * 【清洁度】
     */
    public String vc2_clean;

    /**
     * 【湿度】
     */
    public String vc2_hydro;
    /**
     * 【pm2.5】
     */
    public String vc2_pm25_level;

    /**
     * 【净化】
     */
    public String vc2_det_level;

    /**
     * 【类型】
     */
    public String vc2_auto;

    /**
     * 【睡眠】
     */
    public String vc2_sleep;
    /**
     * 命令字
     */
    public String cmdFlag;
}

/*
 * Serializable holder pairing a sleep record id with its time setting, mode, sleep type and
 * temperature, all public strings, with no methods.
 */
package com.syretro.net.model;

import java.io.Serializable;

/**
 * 睡眠类型和id对应的关系
 */
public class SleepTypeAndGuidMapper implements Serializable{
    private static final long serialVersionUID = 1L;

    /**
    "num_airsleep_guid": "1212",
    "num_timeset": "01122202:30:00",
    "mode": "1",
    "vc2_sleeptype": "1"
     */
    public String num_airsleep_guid;
    public String num_timeset;
    public String mode;
    public String vc2_sleeptype;
    //睡眠温度
    public String vc2_softsleep;

}

/*
 * Entity subclass whose public String fields repeat the openFlag, cmdFlag, mode, temperature and
 * wind values of ConditionsStatus, adding day and month counts, sleep-type and node fields, and a
 * SleepTypeAndGuidMapper list in mList.
 */
package com.syretro.net.model;

import java.util.List;

public class ConditionsSleepTypeStatus extends Entity {

    private static final long serialVersionUID = 1L;

    public String openFlag;
    public String cmdFlag;
    public String mode;
    public String in_temp;
    public String out_temp;
    public String set_temp;
    public String wind;
    public String num_month_count;
    public String num_day_count;
    public String vc2_sleeptype;
    public String num_airsleep_guid;
    public String vc2_nodeid;
    public List<SleepTypeAndGuidMapper> mList;
}

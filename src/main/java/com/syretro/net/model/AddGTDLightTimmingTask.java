/*
 * Same nineteen public String task fields as the other timer-task classes here, kept as a separate
 * Entity subclass; values such as vc2_task_time and num_once are unparsed text and start out null.
 */
package com.syretro.net.model;

public class AddGTDLightTimmingTask extends Entity {
    private static final long serialVersionUID = 1L;

    public  String nodeId;
    public  String vc2_task_time;
    public  String vc2_smartequ_taskcmd;
    public  String num_devormodel_guid;
    public  String vc2_task_type;
    public  String num_user2ctrl_guid;
    public  String vc2_rmk;
    public  String num_once;
    public  String num_task_guid;
    public  String vc2_user_account;
    public  String vc2_firstact_time;
    public  String dat_update;
    public  String dat_stamp;
    public  String vc2_datestamp;
    public  String num_user_guid;
    public  String num_status;
    public  String num_issms;
    public  String vc2_task_cycle;
    public  String vc2_task_active;

}

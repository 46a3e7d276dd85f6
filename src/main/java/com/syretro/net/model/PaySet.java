/*
 * Holds payment settings for one area as plain strings: area id and name, channel, net, operator
 * and terminal codes, a pay identifier and a threshold value.
 */
package com.syretro.net.model;

public class PaySet extends Entity {
    private static final long serialVersionUID = 1L;
    public String num_area_guid;
    public String vc2_channel_code;
    public String vc2_net_code;
    public String vc2_oper_code;
    public String vc2_terminal_code;
    public String vc2_pay_identify;
    public String vc2_pay_thresholdval;
    public String vc2_area_name;
}

/*
 * Entity subclass of public String status values keyed by nodeId (mode, three temperatures, wind,
 * sleep settings), plus a QueryMideaAirSleep list in mList.
 */
package com.syretro.net.model;

import java.util.List;

public class ConditionsStatus extends Entity {

    private static final long serialVersionUID = 1L;

    public String nodeId;

    public String openFlag;

    public String cmdFlag;

    public String mode;

    public String in_temp;

    public String out_temp;

    public String set_temp;

    public String wind;

    public String softSleep;

    public String sleepType;

    public List<QueryMideaAirSleep> mList;

}

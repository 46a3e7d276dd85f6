/*
 * Holds a curtain's node id, command word, open flag and location as strings.
 */
package com.syretro.net.model;

public class PLCurtain extends Entity {

    private static final long serialVersionUID = 1L;
    public String vc2_nodeid;
    public String cmdFlag;
    public String vc2_openFlag;
    public String vc2_location;
}

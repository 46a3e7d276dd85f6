/*
 * Entity subclass whose only data is a public String, openFlag.
 */
package com.syretro.net.model;

public class ControlBroadLinkEnity extends Entity {
    private static final long serialVersionUID = 1L;

    public String openFlag;
}

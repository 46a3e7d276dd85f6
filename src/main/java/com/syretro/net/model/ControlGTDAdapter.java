/*
 * Entity subclass of public String readings and flags keyed by nodeId.
 */
package com.syretro.net.model;

public class ControlGTDAdapter extends Entity {
    private static final long serialVersionUID = 1L;

    public String openFlag;
    public String nodeId;
    public String numPower;
    public String PowError;
    public String numElec;
    public String overLoad;
    /**
     * A primitive boolean, so it defaults to false, unlike the String cmdFlag in ConditionsStatus.
     */
    public boolean cmdFlag;
}

/*
 * Holds one air-conditioner command or status as plain strings: power flag, mode, set temperature,
 * wind level, sleep settings, and indoor and outdoor temperatures.
 * MideaAirCmdCodeAndDecoder.decodeControlInCmd builds one with the no-argument constructor and
 * fills it through the setters. The other fields are read and written through their getters and
 * setters.
 */
package com.syretro.androidphone.util.midea;

public class AirCmdDev {
	private String softSleep;
    
    /**
     * Starts as "1" until setVc2_controlType replaces it.
     */
    private String vc2_controlType="1";


    /**
     * The decoder stores "01" when the power character of the response is '1', and "00" otherwise.
     */
    private String openFlag;
    private String sleepListJson;
    

    /**
     * Filled by the decoder with "0" to "5" from the top three mode bits; a bit pattern outside
     * that table leaves it null.
     */
    private String mode;

    /**
     * Holds "0" followed by one hex character taken from the response.
     */
    private String sleepType;

    /**
     * A decimal temperature string from getModeTemp, for example "22".
     */
    private String set_temp;


    /**
     * A wind level from "1" to "4", as returned by getWind.
     */
    private String wind;

    private String in_temp;

    private String out_temp;


    public AirCmdDev() {

    }

    public AirCmdDev(String openFlag,String mode,String set_temp,String wind,String nodeID,String xuhao){
    this.openFlag=openFlag;
    this.mode=mode;
    this.set_temp=set_temp;
    this.wind=wind;
}

    public AirCmdDev(String controlCode, String controlType, String version, String controlId, String deviceType,
                     String brand, String type, String model,String eqpf) {

        }

    public String getSleepListJson() {
        return sleepListJson;
    }

    public void setSleepListJson(String sleepListJson) {
        this.sleepListJson = sleepListJson;
    }

    public String getVc2_controlType() {
        return vc2_controlType;
    }

    public void setVc2_controlType(String vc2_controlType) {
        this.vc2_controlType = vc2_controlType;
    }

    public String getOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(String openFlag) {
        this.openFlag = openFlag;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getSleepType() {
        return sleepType;
    }

    public void setSleepType(String sleepType) {
        this.sleepType = sleepType;
    }

    public String getSoftSleep() {
        return softSleep;
    }

    public void setSoftSleep(String softSleep) {
        this.softSleep = softSleep;
    }

    public String getSet_temp() {
        return set_temp;
    }

    public void setSet_temp(String set_temp) {
        this.set_temp = set_temp;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public String getIn_temp() {
        return in_temp;
    }

    public void setIn_temp(String in_temp) {
        this.in_temp = in_temp;
    }

    public String getOut_temp() {
        return out_temp;
    }

    public void setOut_temp(String out_temp) {
        this.out_temp = out_temp;
    }

}

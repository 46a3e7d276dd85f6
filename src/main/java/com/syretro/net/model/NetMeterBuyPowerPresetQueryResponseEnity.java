/*
 * Getter/setter holder for the preset-query reply. Every field is a String, so numeric values stay
 * as received text.
 */
package com.syretro.net.model;

/**
 * Reply of the net-meter buy-power preset query (100013).
 */
public class NetMeterBuyPowerPresetQueryResponseEnity {
    private String returnCode;
    private String returnMsg;
    /**
     * Kept as the reply's text; callers parse it themselves if they need a number.
     */
    private String writeValue;
    private String perip_serial_no;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public String getWriteValue() {
        return writeValue;
    }

    public void setWriteValue(String writeValue) {
        this.writeValue = writeValue;
    }

    public String getPerip_serial_no() {
        return perip_serial_no;
    }

    public void setPerip_serial_no(String perip_serial_no) {
        this.perip_serial_no = perip_serial_no;
    }
}

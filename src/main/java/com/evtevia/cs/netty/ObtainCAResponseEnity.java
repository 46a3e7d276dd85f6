/*
 * Plain holder for the obtain-CA reply, filled through its setters and read through its getters.
 * It does no checking, so every field stays null until it is set.
 */
package com.evtevia.cs.netty;

/**
 * Reply of the obtain-CA request (070052): the certificate issued for the public key sent.
 */
public class ObtainCAResponseEnity {
    private String returnCode;
    private String returnMsg;
    private String requestCode;
    /**
     * The certificate text as it was set; this class neither parses nor verifies it.
     */
    private String certificate;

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

    public String getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }
}

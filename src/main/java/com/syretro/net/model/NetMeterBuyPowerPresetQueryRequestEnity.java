/*
 * Builds the pipe-delimited 100013 purchase request for a prepaid electricity meter. The
 * constructor takes the account and amount values, fills the serial number and transaction time
 * from Utils, fixes the terminal number, buy mode and settle mode, and scales the amount.
 * getRequestStr then joins every field and adds a zero-padded byte-length prefix.
 */
package com.syretro.net.model;

import com.syretro.net.utils.Utils;

/**电表预付费购电计费请求实体类*/
public class NetMeterBuyPowerPresetQueryRequestEnity {
    /** 100013|平台签约编号|交易时间|平台流水号|营销系统SPOT标准编码|
     * 操作员编号|终端编号|供电单位代码|购电类型代码|用户编号|购电总电量|购电模式|结算模式|购电总金额*/
    //平台签约编号
    private String compCode;
    //交易时间
    private String transTime;
    //平台流水号
    private String serialNo;
    //营销系统SPOT标准编码  例:52110100212201000001
    private String spotCode;
    //操作员编号 例:99999999999999
    private String operNo;
    //终端编号     例:1234567890123456
    private String termainalNo;
    //供电单位代码
    private String orgNo;
    //购电类型代码
    private String buyTypeCode;
    //用户编号
    private String consNo;
    //购电总电量
    private String purchasePQ;
    //购电模式
    private String buyMode;
    //结算模式
    private String settleMode;
    //购电总金额
    private String rcvATM;

    /**
     * Holds the result of getRequestStr. It is reassigned on each call and has no setter.
     */
    private String requestStr;

    /**
     * The serial number and transaction time are produced here, at construction, so a caller who
     * needs other values must use the setters. All other arguments except rcvATM are stored as
     * given.
     */
    public NetMeterBuyPowerPresetQueryRequestEnity(String compCode, String spotCode, String operNo, String orgNo, String buyTypeCode, String consNo, String purchasePQ, String rcvATM) {
        this.compCode = compCode;
        this.serialNo = Utils.getSerialNo();//平台流水号
        this.spotCode = spotCode;
        this.operNo = operNo;
        this.termainalNo = "2300000000000276";
        this.orgNo = orgNo;
        this.transTime = Utils.getTransTime();
        this.buyTypeCode = buyTypeCode;
        this.consNo = consNo;
        this.purchasePQ = purchasePQ;
        this.buyMode = "04";
        this.settleMode = "05";
        // Double.parseDouble throws NumberFormatException for non-numeric text and
        // NullPointerException for null, so construction fails on such input.
        double d1 = Double.parseDouble(rcvATM);
        // Scales the amount by 100 and rounds half up to a whole number. For example, "0.125"
        // gives 12.5 and then 13, and "12.30" gives "1230".
        this.rcvATM = Math.round(d1 * 100) + "";
    }

    public String getCompCode() {
        return compCode;
    }

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getSpotCode() {
        return spotCode;
    }

    public void setSpotCode(String spotCode) {
        this.spotCode = spotCode;
    }

    public String getOperNo() {
        return operNo;
    }

    public void setOperNo(String operNo) {
        this.operNo = operNo;
    }

    public String getTermainalNo() {
        return termainalNo;
    }

    public void setTermainalNo(String termainalNo) {
        this.termainalNo = termainalNo;
    }

    public String getOrgNo() {
        return orgNo;
    }

    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }

    public String getBuyTypeCode() {
        return buyTypeCode;
    }

    public void setBuyTypeCode(String buyTypeCode) {
        this.buyTypeCode = buyTypeCode;
    }

    public String getConsNo() {
        return consNo;
    }

    public void setConsNo(String consNo) {
        this.consNo = consNo;
    }

    public String getPurchasePQ() {
        return purchasePQ;
    }

    public void setPurchasePQ(String purchasePQ) {
        this.purchasePQ = purchasePQ;
    }

    public String getBuyMode() {
        return buyMode;
    }

    public void setBuyMode(String buyMode) {
        this.buyMode = buyMode;
    }

    public String getSettleMode() {
        return settleMode;
    }

    public void setSettleMode(String settleMode) {
        this.settleMode = settleMode;
    }

    public String getRcvATM() {
        return rcvATM;
    }

    /**
     * Stores the value as given, without the ×100 scaling the constructor applies, so callers must
     * pass an already scaled whole number.
     */
    public void setRcvATM(String rcvATM) {
        this.rcvATM = rcvATM;
    }

    /**
     * Rebuilds the message from the current field values on every call, so changes made through
     * the setters beforehand are included.
     */
    public String getRequestStr() {
        //默认的是增加封包长度,如果没有特殊情况,这样写就可以
        StringBuffer buffer = new StringBuffer();
        // Fields go out in a fixed order after the 100013 code, each followed by a pipe, including
        // the last one. A null field is written as the text null.
        buffer.append("100013|")
                .append(compCode+"|")
                .append(transTime+"|")
                .append(serialNo+"|")
                .append(spotCode+"|")
                .append(operNo+"|")
                .append(termainalNo + "|")
                .append(orgNo + "|")
                .append(buyTypeCode + "|")
                .append(consNo + "|")
                .append(purchasePQ + "|")
                .append(buyMode + "|")
                .append(settleMode + "|")
                .append(rcvATM + "|");

        // The length counts bytes in the platform default charset, not characters, so each
        // non-ASCII character adds more than one.
        int requeslen = buffer.toString().getBytes().length;
        int strlen = (requeslen+"").length();
        // Zero-pads the decimal length to five characters ahead of the body. For example, an
        // 87-byte body gives strlen 2, so the prefix is "000" plus "87" and the message starts
        // "00087100013|".
        switch (strlen) {
        case 1:
            requestStr = "0000" + requeslen + buffer;
            break;

        case 2:
            requestStr = "000" + requeslen + buffer;
            break;

        case 3:
            requestStr = "00" + requeslen + buffer;
            break;

        case 4:
            requestStr = "0" + requeslen + buffer;
            break;

        default:
            break;
        }

        return requestStr;
    }
}

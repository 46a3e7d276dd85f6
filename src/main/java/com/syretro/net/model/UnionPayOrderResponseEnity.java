/*
 * Getter/setter holder for the union-pay order reply. Every field is a String and is stored
 * exactly as set, with no conversion or checking. Callers read returnCode and returnMsg for the
 * outcome, and the other fields for the order they describe.
 */
package com.syretro.net.model;

/**
 * Reply of the union-pay order request (070213).
 */
public class UnionPayOrderResponseEnity {
    /**
     * Both stay null until set; nothing here derives success from them.
     */
    private String returnCode;
    private String returnMsg;
    private String orderNo;
    /**
     * The amount stays text, so any leading zeros or decimal places are kept as received.
     */
    private String transAmt;
    private String merchantNo;
    private String merTermId;
    /**
     * orderTime and orderDate are separate fields; neither is derived from the other.
     */
    private String orderTime;
    private String orderDate;
    private String effectiveTime;
    private String reserve;
    private String orderDesc;
    private String chrCode;
    private String transId;
    /**
     * The signature is stored unchanged; nothing in this class verifies it.
     */
    private String mer_sign;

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

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTransAmt() {
        return transAmt;
    }

    public void setTransAmt(String transAmt) {
        this.transAmt = transAmt;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public String getMerTermId() {
        return merTermId;
    }

    public void setMerTermId(String merTermId) {
        this.merTermId = merTermId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public String getReserve() {
        return reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public String getChrCode() {
        return chrCode;
    }

    public void setChrCode(String chrCode) {
        this.chrCode = chrCode;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getMer_sign() {
        return mer_sign;
    }

    public void setMer_sign(String mer_sign) {
        this.mer_sign = mer_sign;
    }
}

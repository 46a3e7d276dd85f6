/*
 * Getter/setter holder for one payment result. Nothing here parses the XML or checks any value;
 * each getter returns null until its setter runs.
 */
package com.syretro.net.model;

/**
 * The UnionPay result read from its umspay XML (transId, merchantId, merchantOrderId,
 * merchantOrderAmt, respCode, respDesc).
 */
public class PayResult {
    private String transId;
    private String merchantId;
    private String orderId;
    /**
     * The amount stays text, so its formatting is kept exactly as set.
     */
    private String merchantOrderAmt;
    /**
     * Stored as given; callers decide which codes mean success.
     */
    private String resultCode;
    private String resultMsg;

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
            this.transId = transId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
            this.orderId = orderId;
    }

    public String getMerchantOrderAmt() {
        return merchantOrderAmt;
    }

    public void setMerchantOrderAmt(String merchantOrderAmt) {
            this.merchantOrderAmt = merchantOrderAmt;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
            this.resultMsg = resultMsg;
    }
}

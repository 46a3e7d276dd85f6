/*
 * Getter/setter holder for the reply's return code, return message and generated order number. All
 * three are kept as text, unchanged.
 */
package com.syretro.net.model;

/**
 * Reply of the generate-order request (070002).
 */
public class GenerateOrderResponseEnity {
    private String returnCode;
    private String returnMsg;
    /**
     * Stays null until setOrderNo runs; nothing here checks returnCode first.
     */
    private String orderNo;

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
}

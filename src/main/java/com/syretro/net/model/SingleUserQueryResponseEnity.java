/*
 * Serializable bean for a single-user query reply: return code and message, request type, balance,
 * arrears and penalty totals, customer and supply-unit numbers, address, purchase type and
 * tiered-tariff period and amount. Every field is a String with a plain getter and setter, so
 * numbers and flags arrive as text and any parsing is left to callers. No constructor sets
 * anything, so each field stays null until its setter runs.
 */
package com.syretro.net.model;

import java.io.Serializable;

public class SingleUserQueryResponseEnity implements Serializable {
    /**
     * Fixed at 1 so serialized instances stay readable after compatible field changes; changing it
     * makes older serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String returnCode; // 返回码

    private String returnMsg; // 返回描述

    private String requestCode; // 请求类型

    private String consSortCode;//用电信息

    /**
     * Amounts are text, so parse them, for example with BigDecimal, before summing or comparing;
     * as strings "9" sorts after "10".
     */
    private String acctBal; // 账户余额

    private String oweAmtSum; // 欠费金额合计

    private String owePenaltySum; // 违约金额合计

    private String consNo; // 户号

    private String consName; // 户名

    private String orgNo; // 供电单位编号

    private String elecAddr; // 用电地址

    /**
     * Flag values are Strings, so compare them with equals, such as "1".equals(purchaseType),
     * which also copes with null, rather than with ==.
     */
    private String purchaseType; // 购电类型 0-后付费 1-预付费

    private String levDisBeginYm; // 阶梯档开始年月

    private String levDisEndYm; // 阶梯档截至年月

    private String levDisAmt; // 阶梯档费用

    private String isLevDisFlag;// 是否有阶梯电 0 无阶梯电 1 有阶梯电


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

    public String getConsSortCode() {
        return consSortCode;
    }

    public void setConsSortCode(String consSortCode) {
        this.consSortCode = consSortCode;
    }

    public String getAcctBal() {
        return acctBal;
    }

    public void setAcctBal(String acctBal) {
        this.acctBal = acctBal;
    }

    public String getOweAmtSum() {
        return oweAmtSum;
    }

    public void setOweAmtSum(String oweAmtSum) {
        this.oweAmtSum = oweAmtSum;
    }

    public String getOwePenaltySum() {
        return owePenaltySum;
    }

    public void setOwePenaltySum(String owePenaltySum) {
        this.owePenaltySum = owePenaltySum;
    }

    public String getConsNo() {
        return consNo;
    }

    public void setConsNo(String consNo) {
        this.consNo = consNo;
    }

    public String getConsName() {
        return consName;
    }

    public void setConsName(String consName) {
        this.consName = consName;
    }

    public String getOrgNo() {
        return orgNo;
    }

    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }

    public String getElecAddr() {
        return elecAddr;
    }

    public void setElecAddr(String elecAddr) {
        this.elecAddr = elecAddr;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getLevDisBeginYm() {
        return levDisBeginYm;
    }

    public void setLevDisBeginYm(String levDisBeginYm) {
        this.levDisBeginYm = levDisBeginYm;
    }

    public String getLevDisEndYm() {
        return levDisEndYm;
    }

    public void setLevDisEndYm(String levDisEndYm) {
        this.levDisEndYm = levDisEndYm;
    }

    public String getLevDisAmt() {
        return levDisAmt;
    }

    public void setLevDisAmt(String levDisAmt) {
        this.levDisAmt = levDisAmt;
    }

    public String getIsLevDisFlag() {
        return isLevDisFlag;
    }

    public void setIsLevDisFlag(String isLevDisFlag) {
        this.isLevDisFlag = isLevDisFlag;
    }

}

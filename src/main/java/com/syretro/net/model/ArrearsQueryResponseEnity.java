/*
 * Plain holder for the values of an arrears query response: one private String field with a getter
 * and setter for each value. Nothing here parses or fills it, and no constructor is declared, so
 * every field starts null until a setter runs.
 */
package com.syretro.net.model;

/**
 * Unlike the Entity-based models alongside it, this class extends nothing and declares no
 * serialVersionUID.
 */
public class ArrearsQueryResponseEnity {
    private String returnCode;//返回码
    private String returnMsg;//返回信息
    private String batchNo ;//批次号
    private String transNo;//交易码
    private String transName;//交易名字
    private String elecAddr;//用电地址
    /**
     * Accessors keep the field's unusual casing as getoRgNo and setoRgNo, so code that maps
     * properties by accessor name must use that spelling.
     */
    private String oRgNo;//机构号
    private String orgName;//单位名字
    private String exchgAMT;//换卡金额
    /**
     * Money values such as this one, penalty and prepaybal stay as text; arithmetic needs the
     * caller to parse them and to handle null or empty values first.
     */
    private String oweAMT;//欠费金额
    private String penalty;//滞纳金
    private String prepaybal;//预付款余额
    private String lastChg ;//上次冲表值
    private String thisChg;//本次冲表值
    /**
     * Free text here; no set of allowed status values is enforced by this class.
     */
    private String chargeTag;//状态标识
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
    public String getBatchNo() {
        return batchNo;
    }
    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }
    public String getTransNo() {
        return transNo;
    }
    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }
    public String getTransName() {
        return transName;
    }
    public void setTransName(String transName) {
        this.transName = transName;
    }
    public String getElecAddr() {
        return elecAddr;
    }
    public void setElecAddr(String elecAddr) {
        this.elecAddr = elecAddr;
    }
    public String getoRgNo() {
        return oRgNo;
    }
    public void setoRgNo(String oRgNo) {
        this.oRgNo = oRgNo;
    }
    public String getOrgName() {
        return orgName;
    }
    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
    public String getExchgAMT() {
        return exchgAMT;
    }
    public void setExchgAMT(String exchgAMT) {
        this.exchgAMT = exchgAMT;
    }
    public String getOweAMT() {
        return oweAMT;
    }
    public void setOweAMT(String oweAMT) {
        this.oweAMT = oweAMT;
    }
    public String getPenalty() {
        return penalty;
    }
    public void setPenalty(String penalty) {
        this.penalty = penalty;
    }
    public String getPrepaybal() {
        return prepaybal;
    }
    public void setPrepaybal(String prepaybal) {
        this.prepaybal = prepaybal;
    }
    public String getLastChg() {
        return lastChg;
    }
    public void setLastChg(String lastChg) {
        this.lastChg = lastChg;
    }
    public String getThisChg() {
        return thisChg;
    }
    public void setThisChg(String thisChg) {
        this.thisChg = thisChg;
    }
    public String getChargeTag() {
        return chargeTag;
    }
    public void setChargeTag(String chargeTag) {
        this.chargeTag = chargeTag;
    }

}

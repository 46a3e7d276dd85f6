/*
 * Holds a purchase-detail query response: a flat set of private String header fields, each with a
 * getter and setter, plus an ArrayList of BuyPowerDetailEntiy rows. Code that fills it calls the
 * setters one by one; nothing here parses, checks or links the values, so counts, codes and
 * amounts are text and any field not set stays null. The list is stored and handed back by
 * reference rather than copied.
 */
package com.syretro.net.model;

import java.util.ArrayList;

/**
 * Extends nothing and declares no constructor, so instances start with every field null, the list
 * included.
 */
public class BuyPowerDetailQueryResponseEntity {
    /**
     * returnCode and returnMsg are stored as given; this class does not decide from them whether
     * the other fields hold data.
     */
    private String returnCode;//返回码
    private String returnMsg;//返回信息
    private String requestCode;//返回交易码
    private String purchaseId;//购电流水号
    /**
     * balanceDate and the other date-like fields are unparsed text; no format is enforced here.
     */
    private String balanceDate;//缴费时间
    private String journNum;//批次号
    private String consId;//用户编号
    private String consNo;//用户号码
    private String consName;//用户名
    private String orgNo;//组织单位
    private String meterNo;//表号
    private String meterType;//表类型
    private String elecAddr;//地址
    private String consSortCode;//用户分类
    private String elecTypeCode;//用电类型
    private String elecTypeName;//用电类型名
    private String purchaseYearCount;//年购电次数
    /**
     * Kept as text, so the 0 and 1 values must be compared as strings; the same holds for
     * purchaseType and purchaseChannel.
     */
    private String downFlag;//下载标识 保留字段 0未下载1已下载
    private String addAmt;//增加金额
    private String subAmt;//追补金额
    private String addPq;//增加电量
    private String subPq;//追补电量
    private String levDisAmt;//阶梯优惠金额
    /**
     * levDisBeginYm and levDisEndYm are independent strings; nothing checks that the end comes
     * after the start.
     */
    private String levDisBeginYm;//优惠开始时间
    private String levDisEndYm;//优惠结束时间
    /**
     * purchasePq, writeMeterAmt and writeCarPq are separate values; nothing here keeps them
     * consistent with each other or with amt.
     */
    private String purchasePq;//购电电量
    private String writeMeterAmt;//写表金额
    private String writeCarPq;//写卡电量
    private String purchaseType;//购电方式   0本地购电1远程购电
    private String purchaseChannel;//购电渠道  1 ATM缴费 2网银缴费3自助终端4手机银行5第三方（支付宝、微信等）
    private String amt;//购电金额
    /**
     * Text, like purchaseYearCount; convert before comparing or adding, since string order puts
     * "10" before "9".
     */
    private String purchaseNum ;//充值次数
    /**
     * Accessors are gettAmt and settAmt, keeping the lowercase t, so mapping by accessor name must
     * use that casing.
     */
    private String tAmt ;//追补总额
    /**
     * A String with no tie to the list: it is not updated when rows are set, so it can differ from
     * buyPowerDetailEntiys.size().
     */
    private String recordCount;// 数量
    /**
     * Declared as ArrayList rather than List, so callers holding another List type must copy it
     * into an ArrayList before setting it.
     */
    private ArrayList<BuyPowerDetailEntiy> buyPowerDetailEntiys;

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

    public String getPurchaseId() {
        return purchaseId;
    }

    public void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }

    public String getBalanceDate() {
        return balanceDate;
    }

    public void setBalanceDate(String balanceDate) {
        this.balanceDate = balanceDate;
    }

    public String getJournNum() {
        return journNum;
    }

    public void setJournNum(String journNum) {
        this.journNum = journNum;
    }

    public String getConsId() {
        return consId;
    }

    public void setConsId(String consId) {
        this.consId = consId;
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

    public String getMeterNo() {
        return meterNo;
    }

    public void setMeterNo(String meterNo) {
        this.meterNo = meterNo;
    }

    public String getMeterType() {
        return meterType;
    }

    public void setMeterType(String meterType) {
        this.meterType = meterType;
    }

    public String getElecAddr() {
        return elecAddr;
    }

    public void setElecAddr(String elecAddr) {
        this.elecAddr = elecAddr;
    }

    public String getConsSortCode() {
        return consSortCode;
    }

    public void setConsSortCode(String consSortCode) {
        this.consSortCode = consSortCode;
    }

    public String getElecTypeCode() {
        return elecTypeCode;
    }

    public void setElecTypeCode(String elecTypeCode) {
        this.elecTypeCode = elecTypeCode;
    }

    public String getElecTypeName() {
        return elecTypeName;
    }

    public void setElecTypeName(String elecTypeName) {
        this.elecTypeName = elecTypeName;
    }

    public String getPurchaseYearCount() {
        return purchaseYearCount;
    }

    public void setPurchaseYearCount(String purchaseYearCount) {
        this.purchaseYearCount = purchaseYearCount;
    }

    public String getDownFlag() {
        return downFlag;
    }

    public void setDownFlag(String downFlag) {
        this.downFlag = downFlag;
    }

    public String getAddAmt() {
        return addAmt;
    }

    public void setAddAmt(String addAmt) {
        this.addAmt = addAmt;
    }

    public String getSubAmt() {
        return subAmt;
    }

    public void setSubAmt(String subAmt) {
        this.subAmt = subAmt;
    }

    public String getAddPq() {
        return addPq;
    }

    public void setAddPq(String addPq) {
        this.addPq = addPq;
    }

    public String getSubPq() {
        return subPq;
    }

    public void setSubPq(String subPq) {
        this.subPq = subPq;
    }

    public String getLevDisAmt() {
        return levDisAmt;
    }

    public void setLevDisAmt(String levDisAmt) {
        this.levDisAmt = levDisAmt;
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

    /**
     * The writeMeterAmt accessors come before those of purchasePq, out of declaration order; this
     * has no effect on behaviour.
     */
    public String getWriteMeterAmt() {
        return writeMeterAmt;
    }

    public void setWriteMeterAmt(String writeMeterAmt) {
        this.writeMeterAmt = writeMeterAmt;
    }

    public String getPurchasePq() {
        return purchasePq;
    }

    public void setPurchasePq(String purchasePq) {
        this.purchasePq = purchasePq;
    }

    public String getWriteCarPq() {
        return writeCarPq;
    }

    public void setWriteCarPq(String writeCarPq) {
        this.writeCarPq = writeCarPq;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getPurchaseChannel() {
        return purchaseChannel;
    }

    public void setPurchaseChannel(String purchaseChannel) {
        this.purchaseChannel = purchaseChannel;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getPurchaseNum() {
        return purchaseNum;
    }

    public void setPurchaseNum(String purchaseNum) {
        this.purchaseNum = purchaseNum;
    }

    public String gettAmt() {
        return tAmt;
    }

    public void settAmt(String tAmt) {
        this.tAmt = tAmt;
    }

    public String getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(String recordCount) {
        this.recordCount = recordCount;
    }

    /**
     * Returns the stored list itself, or null if never set, so adding or removing rows through it
     * changes this response.
     */
    public ArrayList<BuyPowerDetailEntiy> getBuyPowerDetailEntiys() {
        return buyPowerDetailEntiys;
    }

    /**
     * Stores the caller's list reference without copying; later changes the caller makes to that
     * list show up here, and passing null clears the rows.
     */
    public void setBuyPowerDetailEntiys(
            ArrayList<BuyPowerDetailEntiy> buyPowerDetailEntiys) {
        this.buyPowerDetailEntiys = buyPowerDetailEntiys;
    }

}

/*
 * Holds the reply to an online prepaid meter account query. It covers the status code and message,
 * account and supply-unit identifiers, last purchase details, alarm and overdraft thresholds,
 * time-of-use prices and usage, remaining energy and money, and three tiers of ladder pricing
 * data. Every value is kept as an unparsed String, and each field has a plain getter and setter
 * with no checks, so numeric conversion and null handling fall to the caller. Nothing here builds
 * or parses a message.
 */
package com.syretro.net.model;

/**电表在线查询账户信息接口返回数据格式*/
public class NetMeterCustomerInfoOnlineQueryResponseEnity {
    // 状态码
    private String returnCode;
    // 状态描述
    private String returnMsg;
    // 批次号
    private String batchNo;
    // 供电单位代码
    private String orgNo;
    // 管户供电单位代码
    private String acctOrgNo;
    // 购电类型代码
    private String buyTypeCode;
    // 购电次数
    private String buyNum;
    // 最近一次购电日期
    private String lastChargeDate;
    // 最近一次购电量
    private String lastPurchasePq;
    //最近一次实收金额
    private String lastRcvAmt;
    //协议容量
    private String agreeMentPq;
    //告警阀值 1
    private String alarmValue1;
    //告警阀值 2
    private String alarmValue2;
//              透支上限电量
    private String tickUpperLimitPq;
//              用户编号
    private String consNo;
//              用户名称
    private String consName;
//              用户地址
    private String elecAddr;
//              定值控制报警阀值
    private String buyFixingValue;
//              总表表号
    private String meterId;
//              峰电价
    private String peakPrice;
//              尖峰电价
    private String sharpPrice;
//              平电价
    private String flatPrice;
//              谷电价
    private String valleyPrice;
//              表、卡处理时间
    private String meterCollTime;
//              剩余电量（单位、度）
    private String remainPq;
//              剩余金额（单位、元）
    private String remainAmt;
    // 峰用电量
    private String peakUsePq;
    // 尖峰用电量
    private String sharpUsePq;
    // 平用电量
    private String flatUsePq;
    // 谷用电量
    private String valleyUsePq;
    // 追补电量
    private String addValue;
    // 退补电量
    private String dedValue;
    // 用户标志
    private String consFlag;
    // 使能阶梯标志
    private String ladderFlag;
    // 本阶梯表累计电量
    private String thisLadderPq;
    // 上次购电阶梯内累计用电量
    private String tPurchaseLadderPq;
    // 第一套梯度电量
    private String firstPq;
    //第一套梯度第一套电价
    private String firstPrice;
    // 第一套梯度已执行金额
    private String firstAmt;
    //第一套梯度剩余执行用电量
    private String firstRemainGuide;
    // 第二套梯度电量
    private String secondPq;
    // 第二套梯度第二套电价
    private String secondPrice;
    // 第二套梯度已执行金额
    private String secondAmt;
    //第二套梯度剩余执行用电量
    private String secondRemainGuide;
    // 第三套梯度电量
    private String thirdPq;
    // 第三套梯度第三套电价
    private String thirdPrice;
    // 第三套梯度已执行金额
    private String thirdAmt;
    /**
     * The only field without a label. It is kept as received, and no meaning is assigned to it
     * anywhere in this class.
     */
    private String writeValue;


    /**
     * Returns the status code as stored. No success check happens here, so callers must interpret
     * it before relying on the other values.
     */
    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    /**
     * Status text that pairs with returnCode. It stays null if it was never set.
     */
    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    /**
     * The batch number is held as opaque text, with no format or length enforced.
     */
    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getOrgNo() {
        return orgNo;
    }

    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }

    /**
     * The account-managing unit code is a separate value from orgNo and may differ from it, so the
     * two must not be swapped.
     */
    public String getAcctOrgNo() {
        return acctOrgNo;
    }

    public void setAcctOrgNo(String acctOrgNo) {
        this.acctOrgNo = acctOrgNo;
    }

    public String getBuyTypeCode() {
        return buyTypeCode;
    }

    public void setBuyTypeCode(String buyTypeCode) {
        this.buyTypeCode = buyTypeCode;
    }

    /**
     * The purchase count is text, so callers must parse it before doing arithmetic.
     * Integer.parseInt throws on empty or non-numeric values.
     */
    public String getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    /**
     * The last purchase date is not parsed, so its format is whatever the sender supplied.
     */
    public String getLastChargeDate() {
        return lastChargeDate;
    }

    public void setLastChargeDate(String lastChargeDate) {
        this.lastChargeDate = lastChargeDate;
    }

    public String getLastPurchasePq() {
        return lastPurchasePq;
    }

    public void setLastPurchasePq(String lastPurchasePq) {
        this.lastPurchasePq = lastPurchasePq;
    }

    public String getLastRcvAmt() {
        return lastRcvAmt;
    }

    public void setLastRcvAmt(String lastRcvAmt) {
        this.lastRcvAmt = lastRcvAmt;
    }

    public String getAgreeMentPq() {
        return agreeMentPq;
    }

    public void setAgreeMentPq(String agreeMentPq) {
        this.agreeMentPq = agreeMentPq;
    }

    /**
     * First of two alarm thresholds. Nothing here compares alarmValue1 with alarmValue2 or puts
     * them in order.
     */
    public String getAlarmValue1() {
        return alarmValue1;
    }

    public void setAlarmValue1(String alarmValue1) {
        this.alarmValue1 = alarmValue1;
    }

    public String getAlarmValue2() {
        return alarmValue2;
    }

    public void setAlarmValue2(String alarmValue2) {
        this.alarmValue2 = alarmValue2;
    }

    /**
     * The overdraft upper limit is stored as text beside remainPq, and nothing checks one against
     * the other.
     */
    public String getTickUpperLimitPq() {
        return tickUpperLimitPq;
    }

    public void setTickUpperLimitPq(String tickUpperLimitPq) {
        this.tickUpperLimitPq = tickUpperLimitPq;
    }

    public String getConsNo() {
        return consNo;
    }

    public void setConsNo(String consNo) {
        this.consNo = consNo;
    }

    /**
     * The customer name may hold Chinese text. It is returned without trimming or decoding.
     */
    public String getConsName() {
        return consName;
    }

    public void setConsName(String consName) {
        this.consName = consName;
    }

    public String getElecAddr() {
        return elecAddr;
    }

    public void setElecAddr(String elecAddr) {
        this.elecAddr = elecAddr;
    }

    public String getBuyFixingValue() {
        return buyFixingValue;
    }

    public void setBuyFixingValue(String buyFixingValue) {
        this.buyFixingValue = buyFixingValue;
    }

    /**
     * The meter number is kept as text, so leading zeros survive; parsing it as a number would
     * drop them.
     */
    public String getMeterId() {
        return meterId;
    }

    public void setMeterId(String meterId) {
        this.meterId = meterId;
    }

    /**
     * The four tariff prices (peak, sharp, flat, valley) line up with the four usage fields from
     * peakUsePq onward. Nothing here checks that they agree.
     */
    public String getPeakPrice() {
        return peakPrice;
    }

    public void setPeakPrice(String peakPrice) {
        this.peakPrice = peakPrice;
    }

    public String getSharpPrice() {
        return sharpPrice;
    }

    public void setSharpPrice(String sharpPrice) {
        this.sharpPrice = sharpPrice;
    }

    public String getFlatPrice() {
        return flatPrice;
    }

    public void setFlatPrice(String flatPrice) {
        this.flatPrice = flatPrice;
    }

    public String getValleyPrice() {
        return valleyPrice;
    }

    public void setValleyPrice(String valleyPrice) {
        this.valleyPrice = valleyPrice;
    }

    /**
     * The meter or card processing time is unparsed text, like lastChargeDate.
     */
    public String getMeterCollTime() {
        return meterCollTime;
    }

    public void setMeterCollTime(String meterCollTime) {
        this.meterCollTime = meterCollTime;
    }

    /**
     * Remaining energy and remainAmt are independent strings. Neither is computed from the other
     * here.
     */
    public String getRemainPq() {
        return remainPq;
    }

    public void setRemainPq(String remainPq) {
        this.remainPq = remainPq;
    }

    public String getRemainAmt() {
        return remainAmt;
    }

    public void setRemainAmt(String remainAmt) {
        this.remainAmt = remainAmt;
    }

    public String getPeakUsePq() {
        return peakUsePq;
    }

    public void setPeakUsePq(String peakUsePq) {
        this.peakUsePq = peakUsePq;
    }

    public String getSharpUsePq() {
        return sharpUsePq;
    }

    public void setSharpUsePq(String sharpUsePq) {
        this.sharpUsePq = sharpUsePq;
    }

    public String getFlatUsePq() {
        return flatUsePq;
    }

    public void setFlatUsePq(String flatUsePq) {
        this.flatUsePq = flatUsePq;
    }

    public String getValleyUsePq() {
        return valleyUsePq;
    }

    public void setValleyUsePq(String valleyUsePq) {
        this.valleyUsePq = valleyUsePq;
    }

    /**
     * The top-up quantity and the deduction quantity in dedValue are stored separately and are
     * never netted against each other in this class.
     */
    public String getAddValue() {
        return addValue;
    }

    public void setAddValue(String addValue) {
        this.addValue = addValue;
    }

    public String getDedValue() {
        return dedValue;
    }

    public void setDedValue(String dedValue) {
        this.dedValue = dedValue;
    }

    public String getConsFlag() {
        return consFlag;
    }

    public void setConsFlag(String consFlag) {
        this.consFlag = consFlag;
    }

    /**
     * The ladder flag is only stored. The tier fields are set and read regardless of its value.
     */
    public String getLadderFlag() {
        return ladderFlag;
    }

    public void setLadderFlag(String ladderFlag) {
        this.ladderFlag = ladderFlag;
    }

    public String getThisLadderPq() {
        return thisLadderPq;
    }

    public void setThisLadderPq(String thisLadderPq) {
        this.thisLadderPq = thisLadderPq;
    }

    /**
     * The accessor names keep the field's lower-case t after get and set, so bean-style naming
     * maps this pair to the property tPurchaseLadderPq.
     */
    public String gettPurchaseLadderPq() {
        return tPurchaseLadderPq;
    }

    public void settPurchaseLadderPq(String tPurchaseLadderPq) {
        this.tPurchaseLadderPq = tPurchaseLadderPq;
    }

    /**
     * Each of the three tiers has a quantity, a price and an executed amount. Only the first and
     * second tiers also have a remaining-usage field.
     */
    public String getFirstPq() {
        return firstPq;
    }

    public void setFirstPq(String firstPq) {
        this.firstPq = firstPq;
    }

    public String getFirstAmt() {
        return firstAmt;
    }

    public void setFirstAmt(String firstAmt) {
        this.firstAmt = firstAmt;
    }

    public String getFirstRemainGuide() {
        return firstRemainGuide;
    }

    public void setFirstRemainGuide(String firstRemainGuide) {
        this.firstRemainGuide = firstRemainGuide;
    }

    public String getSecondPq() {
        return secondPq;
    }

    public void setSecondPq(String secondPq) {
        this.secondPq = secondPq;
    }

    public String getSecondPrice() {
        return secondPrice;
    }

    public void setSecondPrice(String secondPrice) {
        this.secondPrice = secondPrice;
    }

    public String getSecondAmt() {
        return secondAmt;
    }

    public void setSecondAmt(String secondAmt) {
        this.secondAmt = secondAmt;
    }

    public String getSecondRemainGuide() {
        return secondRemainGuide;
    }

    public void setSecondRemainGuide(String secondRemainGuide) {
        this.secondRemainGuide = secondRemainGuide;
    }

    public String getThirdPq() {
        return thirdPq;
    }

    public void setThirdPq(String thirdPq) {
        this.thirdPq = thirdPq;
    }

    public String getThirdPrice() {
        return thirdPrice;
    }

    public void setThirdPrice(String thirdPrice) {
        this.thirdPrice = thirdPrice;
    }

    public String getThirdAmt() {
        return thirdAmt;
    }

    public void setThirdAmt(String thirdAmt) {
        this.thirdAmt = thirdAmt;
    }

    /**
     * The first-tier price accessors sit after the third tier, out of field order. Their position
     * has no effect on behaviour.
     */
    public String getFirstPrice() {
        return firstPrice;
    }

    public void setFirstPrice(String firstPrice) {
        this.firstPrice = firstPrice;
    }

    /**
     * Returns writeValue unchanged. setWriteValue overwrites it without any check.
     */
    public String getWriteValue() {
        return writeValue;
    }

    public void setWriteValue(String writeValue) {
        this.writeValue = writeValue;
    }
}

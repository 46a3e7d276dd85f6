/*
 * Carries the reply of an online smart-meter customer-information query: a return code and
 * message, then customer, billing, tariff and ladder fields, all as private Strings behind getter
 * and setter pairs. Each accessor passes the reference through untouched, so amounts, ratios,
 * dates and the 0/1 flags stay text until a caller parses them, and an unset field reads as null.
 * Most accessors follow the usual get/set form of the field name, but a few keep the field's own
 * spelling or case, which matters to any code that finds accessors by name.
 */
package com.syretro.net.model;

/**
 *  电表客户信息查询model
 */
public class SmartMeterCustomerInfoOnlineQueryResponseEnity {

	//返回实体字段
	private String returnCode;
	private String returnMsg;//返回信息
	private String batchNo;//批号
	private String orgNo;//供电单位
	/**
	 * ifMeter holds the 0/1 text as received; nothing limits it to those two values.
	 */
	private String ifMeter;//国营标志(0/1)
	private String acctOrgNo;//核算单位
	private String consNo;//用户编号
	private String meterId;//表资产编号
	private String consName;//用户户名
	private String elecAddr;//用电地址
	private String buyNum;//购电次数
	/**
	 * Stored as received, like every field here; its format is whatever the source supplied, since
	 * nothing in this class parses it.
	 */
	private String lastChargeDate;
	private String lastBuyAddr;//上次购电地点
	private String lastRcvAmt;//购电金额
	private String lastAddAmt;//追补户电费
	private String lastdedAmt;//追退户电费
	private String lastMeterAmt;//表金额
	/**
	 * rcRatio and voltRatio are text, so the caller must parse them before any arithmetic.
	 */
	private String rcRatio;//计量变比
	private String voltRatio;//电压表比
	private String alarmAmt;//报警电费 (告警金额)
	private String tickUpperLimitAmt;//跳闸电费 (拉闸金额)
	/**
	 * The accumulated totals are stored on their own; the class neither derives them from the
	 * per-purchase amounts above nor keeps them in step.
	 */
	private String tPurchaseAmt;//累计购电金额
	private String tMeterAmt;//累计表金额
	private String meterCollTime;//表采回集时间
	private String remainAmt;//剩余电费
	private String overdraftAmt;//透支电费
	private String peakPq;//尖时段电量定值
	private String sharpPq;//峰时段电量定值
	private String flatPq;//平时段电量定值
	/**
	 * valleryPq and valleryPrice keep this spelling in their accessor names as well, so code that
	 * maps by name must match it exactly.
	 */
	private String valleryPq;//谷时段电量定值
	private String peakPrice;//尖单价 (元/度)
	private String sharpPrice;//峰单价（元/度）
	private String faltPrice;//平单价（元/度）
	private String valleryPrice;//谷单价（元/度）
	/**
	 * addAmt and DedAmt are separate from lastAddAmt and lastdedAmt; each is set and read on its
	 * own.
	 */
	private String addAmt;//追补基准电费
	/**
	 * DedAmt starts with a capital letter while its accessors are getDedAmt and setDedAmt, so the
	 * field name and the property name derived from the accessors differ in case.
	 */
	private String DedAmt;//追退基准电费
	private String reMark;//备注
	/**
	 * ladderFlag takes the 0/1 text as received, and nothing links it to repairLadderYm or
	 * repairLadderAmt.
	 */
	private String ladderFlag;//阶梯标志(0:无，1：有)
	private String repairLadderYm;//补调阶梯年月

	private String repairLadderAmt;//补调阶梯执行金额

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

	public String getOrgNo() {
		return orgNo;
	}

	public void setOrgNo(String orgNo) {
		this.orgNo = orgNo;
	}

	public String getIfMeter() {
		return ifMeter;
	}

	public void setIfMeter(String ifMeter) {
		this.ifMeter = ifMeter;
	}

	public String getAcctOrgNo() {
		return acctOrgNo;
	}

	public void setAcctOrgNo(String acctOrgNo) {
		this.acctOrgNo = acctOrgNo;
	}

	public String getConsNo() {
		return consNo;
	}

	public void setConsNo(String consNo) {
		this.consNo = consNo;
	}

	public String getMeterId() {
		return meterId;
	}

	public void setMeterId(String meterId) {
		this.meterId = meterId;
	}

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

	public String getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(String buyNum) {
		this.buyNum = buyNum;
	}

	public String getLastChargeDate() {
		return lastChargeDate;
	}

	public void setLastChargeDate(String lastChargeDate) {
		this.lastChargeDate = lastChargeDate;
	}

	public String getLastBuyAddr() {
		return lastBuyAddr;
	}

	public void setLastBuyAddr(String lastBuyAddr) {
		this.lastBuyAddr = lastBuyAddr;
	}

	public String getLastRcvAmt() {
		return lastRcvAmt;
	}

	public void setLastRcvAmt(String lastRcvAmt) {
		this.lastRcvAmt = lastRcvAmt;
	}

	public String getLastAddAmt() {
		return lastAddAmt;
	}

	public void setLastAddAmt(String lastAddAmt) {
		this.lastAddAmt = lastAddAmt;
	}

	public String getLastdedAmt() {
		return lastdedAmt;
	}

	public void setLastdedAmt(String lastdedAmt) {
		this.lastdedAmt = lastdedAmt;
	}

	public String getLastMeterAmt() {
		return lastMeterAmt;
	}

	public void setLastMeterAmt(String lastMeterAmt) {
		this.lastMeterAmt = lastMeterAmt;
	}

	public String getRcRatio() {
		return rcRatio;
	}

	public void setRcRatio(String rcRatio) {
		this.rcRatio = rcRatio;
	}

	public String getVoltRatio() {
		return voltRatio;
	}

	public void setVoltRatio(String voltRatio) {
		this.voltRatio = voltRatio;
	}

	public String getAlarmAmt() {
		return alarmAmt;
	}

	public void setAlarmAmt(String alarmAmt) {
		this.alarmAmt = alarmAmt;
	}

	public String getTickUpperLimitAmt() {
		return tickUpperLimitAmt;
	}

	public void setTickUpperLimitAmt(String tickUpperLimitAmt) {
		this.tickUpperLimitAmt = tickUpperLimitAmt;
	}

	/**
	 * The lowercase t after get and set comes straight from the field name tPurchaseAmt; the
	 * accessors for tMeterAmt below follow the same pattern.
	 */
	public String gettPurchaseAmt() {
		return tPurchaseAmt;
	}

	public void settPurchaseAmt(String tPurchaseAmt) {
		this.tPurchaseAmt = tPurchaseAmt;
	}

	public String gettMeterAmt() {
		return tMeterAmt;
	}

	public void settMeterAmt(String tMeterAmt) {
		this.tMeterAmt = tMeterAmt;
	}

	public String getMeterCollTime() {
		return meterCollTime;
	}

	public void setMeterCollTime(String meterCollTime) {
		this.meterCollTime = meterCollTime;
	}

	public String getRemainAmt() {
		return remainAmt;
	}

	public void setRemainAmt(String remainAmt) {
		this.remainAmt = remainAmt;
	}

	public String getOverdraftAmt() {
		return overdraftAmt;
	}

	public void setOverdraftAmt(String overdraftAmt) {
		this.overdraftAmt = overdraftAmt;
	}

	public String getPeakPq() {
		return peakPq;
	}

	public void setPeakPq(String peakPq) {
		this.peakPq = peakPq;
	}

	public String getSharpPq() {
		return sharpPq;
	}

	public void setSharpPq(String sharpPq) {
		this.sharpPq = sharpPq;
	}

	public String getFlatPq() {
		return flatPq;
	}

	public void setFlatPq(String flatPq) {
		this.flatPq = flatPq;
	}

	public String getValleryPq() {
		return valleryPq;
	}

	public void setValleryPq(String valleryPq) {
		this.valleryPq = valleryPq;
	}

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

	public String getFaltPrice() {
		return faltPrice;
	}

	public void setFaltPrice(String faltPrice) {
		this.faltPrice = faltPrice;
	}

	public String getValleryPrice() {
		return valleryPrice;
	}

	public void setValleryPrice(String valleryPrice) {
		this.valleryPrice = valleryPrice;
	}

	public String getAddAmt() {
		return addAmt;
	}

	public void setAddAmt(String addAmt) {
		this.addAmt = addAmt;
	}

	public String getDedAmt() {
		return DedAmt;
	}

	/**
	 * The parameter dedAmt differs from the field DedAmt only in case, so the plain assignment
	 * reaches the field without this.
	 */
	public void setDedAmt(String dedAmt) {
		DedAmt = dedAmt;
	}

	public String getReMark() {
		return reMark;
	}

	public void setReMark(String reMark) {
		this.reMark = reMark;
	}

	public String getLadderFlag() {
		return ladderFlag;
	}

	public void setLadderFlag(String ladderFlag) {
		this.ladderFlag = ladderFlag;
	}

	public String getRepairLadderYm() {
		return repairLadderYm;
	}

	public void setRepairLadderYm(String repairLadderYm) {
		this.repairLadderYm = repairLadderYm;
	}

	public String getRepairLadderAmt() {
		return repairLadderAmt;
	}

	public void setRepairLadderAmt(String repairLadderAmt) {
		this.repairLadderAmt = repairLadderAmt;
	}
	
	
}

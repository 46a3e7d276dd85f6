/*
 * Holds the result of a smart-meter purchase-preset query as a flat set of private String
 * properties, each reached through its own getter and setter pair. The accessors store and return
 * the reference unchanged, with no parsing, trimming or checks, so amounts, counts, prices and
 * times stay text, and any numeric use needs parsing by the caller. A property that was never set
 * reads as null. returnCode and returnMsg sit beside the record data in the same object, so one
 * instance carries both the call outcome and the meter figures.
 */
package com.syretro.net.model;

public class SmartMeterBuyPowerPresetQueryResponseEnity {
	/**
	 * Outcome code of the query; the class gives its value no meaning, and nothing stops the
	 * record fields being read when it reports a failure.
	 */
	private String returnCode;
	private String returnMsg;
	private String consNo;// 用户编号
	private String meterId;// 表资产编号
	private String consName;// 用户户名
	private String elecAddr;// 用电地址
	private String orgNo;// 供电单位
	private String buyNum;// 购电次数
	/**
	 * rcvAMT, addAMT and dedAMT are separate strings with no relation kept between them, so any
	 * total must be computed by the caller after parsing each one.
	 */
	private String rcvAMT;// 购电金额
	private String addAMT;// 追补总电费
	private String dedAMT;// 追退总电费
	private String alarmAMT;// 报警金额
	/**
	 * The thresholds alarmAMT and tickUpperlimitAMT are stored as given; no ordering between them
	 * is checked here.
	 */
	private String tickUpperlimitAMT;// 跳闸金额
	private String meterCollTime;// 表采回集时间
	/**
	 * reMainAMT and overdragtAMT are independent text fields; nothing ties one to the other or to
	 * the amounts above.
	 */
	private String reMainAMT;// 剩余金额
	private String overdragtAMT;// 透支金额
	/**
	 * The four PQ fields and the four Price fields below pair up by period (peak, sharp, flat,
	 * valley); no array or map groups them, so adding a period means adding both fields and their
	 * accessors by hand.
	 */
	private String peakPQ;// 尖时段电量定值
	private String sharpPQ;// 峰时段电量定值
	private String flatPQ;// 平时段电量定值
	private String valleyPQ;// 谷时段电量定值
	private String peakPrice;// 尖时段电价
	private String sharpPrice;// 峰时段电价
	private String flatPrice;// 平时段电价
	private String valleyPrice;// 谷时段电价
	private String peripSerialNo;// 表端串口序号
	private String writeFlag;// 下发标志
	private String reMark;// 备注
	/**
	 * ladderFlag and the two repairLadder fields are set separately, with no check that the latter
	 * are filled only when the flag is.
	 */
	private String ladderFlag;// 阶梯标志
	private String repairLadderYM;// 补调阶梯年月
	private String repairLadderAMT;// 补调阶梯执行金额
	private String meterAMT;// 表金额
	/**
	 * The getter and setter pairs follow field order; each setter overwrites its field, null
	 * included, and each getter returns that same reference.
	 */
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
	public String getOrgNo() {
		return orgNo;
	}
	public void setOrgNo(String orgNo) {
		this.orgNo = orgNo;
	}
	public String getBuyNum() {
		return buyNum;
	}
	public void setBuyNum(String buyNum) {
		this.buyNum = buyNum;
	}
	public String getRcvAMT() {
		return rcvAMT;
	}
	public void setRcvAMT(String rcvAMT) {
		this.rcvAMT = rcvAMT;
	}
	public String getAddAMT() {
		return addAMT;
	}
	public void setAddAMT(String addAMT) {
		this.addAMT = addAMT;
	}
	public String getDedAMT() {
		return dedAMT;
	}
	public void setDedAMT(String dedAMT) {
		this.dedAMT = dedAMT;
	}
	public String getAlarmAMT() {
		return alarmAMT;
	}
	public void setAlarmAMT(String alarmAMT) {
		this.alarmAMT = alarmAMT;
	}
	public String getTickUpperlimitAMT() {
		return tickUpperlimitAMT;
	}
	public void setTickUpperlimitAMT(String tickUpperlimitAMT) {
		this.tickUpperlimitAMT = tickUpperlimitAMT;
	}
	public String getMeterCollTime() {
		return meterCollTime;
	}
	public void setMeterCollTime(String meterCollTime) {
		this.meterCollTime = meterCollTime;
	}
	public String getReMainAMT() {
		return reMainAMT;
	}
	public void setReMainAMT(String reMainAMT) {
		this.reMainAMT = reMainAMT;
	}
	public String getOverdragtAMT() {
		return overdragtAMT;
	}
	public void setOverdragtAMT(String overdragtAMT) {
		this.overdragtAMT = overdragtAMT;
	}
	public String getPeakPQ() {
		return peakPQ;
	}
	public void setPeakPQ(String peakPQ) {
		this.peakPQ = peakPQ;
	}
	public String getSharpPQ() {
		return sharpPQ;
	}
	public void setSharpPQ(String sharpPQ) {
		this.sharpPQ = sharpPQ;
	}
	public String getFlatPQ() {
		return flatPQ;
	}
	public void setFlatPQ(String flatPQ) {
		this.flatPQ = flatPQ;
	}
	public String getValleyPQ() {
		return valleyPQ;
	}
	public void setValleyPQ(String valleyPQ) {
		this.valleyPQ = valleyPQ;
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
	public String getPeripSerialNo() {
		return peripSerialNo;
	}
	public void setPeripSerialNo(String peripSerialNo) {
		this.peripSerialNo = peripSerialNo;
	}
	public String getWriteFlag() {
		return writeFlag;
	}
	public void setWriteFlag(String writeFlag) {
		this.writeFlag = writeFlag;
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
	public String getRepairLadderYM() {
		return repairLadderYM;
	}
	public void setRepairLadderYM(String repairLadderYM) {
		this.repairLadderYM = repairLadderYM;
	}
	public String getRepairLadderAMT() {
		return repairLadderAMT;
	}
	public void setRepairLadderAMT(String repairLadderAMT) {
		this.repairLadderAMT = repairLadderAMT;
	}
	public String getMeterAMT() {
		return meterAMT;
	}
	public void setMeterAMT(String meterAMT) {
		this.meterAMT = meterAMT;
	}
	
	
}

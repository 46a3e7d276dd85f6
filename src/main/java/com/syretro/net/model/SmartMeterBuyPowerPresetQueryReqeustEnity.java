/*
 * Builds the pipe-delimited message for a smart-meter pre-order query. The constructor stores
 * sixteen fields, setters may change them afterwards, and getRequestStr reads whatever values are
 * current when it is called. That method writes the fixed code 100009, then each field followed by
 * "|", and puts the body's byte length in front, left-padded with zeros to five digits. The result
 * is kept in requestStr, which has no setter.
 */
package com.syretro.net.model;

public class SmartMeterBuyPowerPresetQueryReqeustEnity {

	/**
	 * Written only by getRequestStr; the constructor leaves it null.
	 */
	private String requestStr;// 请求信息
	private String compCode;// 交易代码-100009
	private String transTime;// 交易时间-注册时生成
	private String serialNo;// 交易流水-当笔流水
	private String spotCode;// 前置点编码-固定
	private String operNo;// 操作员编码-固定
	private String terMinalNo;// 操作员终端编码-固定
	private String rcvATM;// 接收方-固定
	private String consNo;// 户号
	private String file1;// 预留
	private String file2;// 预留
	private String file3;// 预留
	private String file4;// 预留
	private String file5;// 预留
	private String orgNo;// 供电单位编号
	private String buyMode;// 购电方式-0
	private String settleMode;// 结算方-1

	/**
	 * 智能表预下单查询
	 */
	public SmartMeterBuyPowerPresetQueryReqeustEnity(String compCode,
			String transTime, String serialNo, String spotCode, String operNo,
			String terMinalNo, String rcvATM, String consNo, String file1,
			String file2, String file3, String file4, String file5,
			String orgNo, String buyMode, String settleMode) {
		super();
		this.compCode = compCode;
		this.transTime = transTime;
		this.serialNo = serialNo;
		this.spotCode = spotCode;
		this.operNo = operNo;
		this.terMinalNo = terMinalNo;
		this.rcvATM = rcvATM;
		this.consNo = consNo;
		this.file1 = file1;
		this.file2 = file2;
		this.file3 = file3;
		this.file4 = file4;
		this.file5 = file5;
		this.orgNo = orgNo;
		this.buyMode = buyMode;
		this.settleMode = settleMode;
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

	public String getTerMinalNo() {
		return terMinalNo;
	}

	public void setTerMinalNo(String terMinalNo) {
		this.terMinalNo = terMinalNo;
	}

	public String getRcvATM() {
		return rcvATM;
	}

	public void setRcvATM(String rcvATM) {
		this.rcvATM = rcvATM;
	}

	public String getConsNo() {
		return consNo;
	}

	public void setConsNo(String consNo) {
		this.consNo = consNo;
	}

	public String getFile1() {
		return file1;
	}

	public void setFile1(String file1) {
		this.file1 = file1;
	}

	public String getFile2() {
		return file2;
	}

	public void setFile2(String file2) {
		this.file2 = file2;
	}

	public String getFile3() {
		return file3;
	}

	public void setFile3(String file3) {
		this.file3 = file3;
	}

	public String getFile4() {
		return file4;
	}

	public void setFile4(String file4) {
		this.file4 = file4;
	}

	public String getFile5() {
		return file5;
	}

	public void setFile5(String file5) {
		this.file5 = file5;
	}

	public String getOrgNo() {
		return orgNo;
	}

	public void setOrgNo(String orgNo) {
		this.orgNo = orgNo;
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

	public String getRequestStr() {
		StringBuffer buffer = new StringBuffer();

		// String concatenation turns a null field into the text "null", so unset fields still fill
		// their slot, and the trailing "|" after settleMode leaves the body ending in a delimiter;
		// with compCode "100009" the body starts "100009|100009|".
		buffer.append("100009|").append(compCode + "|").append(transTime + "|")
				.append(serialNo + "|").append(spotCode + "|")
				.append(operNo + "|").append(terMinalNo + "|")
				.append(rcvATM + "|").append(consNo + "|").append(file1 + "|")
				.append(file2 + "|").append(file3 + "|").append(file4 + "|")
				.append(file5 + "|").append(orgNo + "|").append(buyMode + "|")
				.append(settleMode + "|");

		// 报文前补零到五位长度
		int requeslen = buffer.toString().getBytes().length;
		// requeslen counts bytes in the platform default charset, so a non-ASCII field adds more
		// than one per character; strlen is the digit count of that length, so a 142-byte body
		// gives strlen 3 and the message "00142" followed by the body.
		int strlen = (requeslen + "").length();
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
		// A length of 10000 bytes or more has five digits and lands here, leaving requestStr as it
		// was, so the method returns null on a first call or the message from an earlier call.
		default:
			break;
		}

		return requestStr;
	}

}

/*
 * Collects the fields of a payment order request and serializes them into one pipe-delimited
 * message with a byte-length prefix. The constructor sets every field in the same order that
 * getRequestStr writes them. Getters and setters cover every field except two: the phone number,
 * which only the constructor sets, and requestStr, which only getRequestStr writes. getRequestStr
 * rebuilds the message from the current field values on each call, stores it in requestStr and
 * returns it. No validation or formatting of field values happens here.
 */
package com.syretro.net.model;

public class GenerateOrderRequestEnity {

	private String operNo;		// 生成订单所用的操作员号(支付宝、微信、银联，传00000)
	private String compCode;      	// 供电企业编码
	private String transTime;  		// 交易时间  YYYYMMDDhh24miss
	private String serialNo; 	    // 终端流水号
	private String spotCode;        // 供电点编码   “00000094”
	private String consNo;       	// 户号
	private String terminalNO; 	 	// 终端编号      为了系统统一,终端编号都从小区编号取
	private String acctOrgNo;       // 客户核算机构编码
	private String orgNo; 			// 用电客户供电单位
	private String cardFlag; 		// 卡标志，（燃气用）1：普通  2：ttu卡 3：ic卡
	private String payMode;  	    // 支付方式
	private String settleMode;  	// 清算方式
	private String rcvAMT; 			// 收款金额
	private String purchaseType;  	// 购买方式  0： 电量--》电费   1：电费--》电量
	private String meterId;       	// 表具条码号
	private String peripSerialNo;  	// 外设序列号  24位唯一扩展表（0-16位）
	private String buyTypeCode;    	// 购买方式编码：按电量/电费购买(点表时，传“0”)
	private String purchasePQ;    	// 购买电量/电费(点表时，传“0”)
	private String userGuid; 		// 用户guid
	private String effectiveTime; 	// 有效时间
	private String mobileNumber; 	// 手机号
	/**
	 * Holds the last message built by getRequestStr. It stays null until that method first takes
	 * one of its prefix branches.
	 */
	private String requestStr;		// 供核心Dev调用时所用用的字符串
	
	/**
	 * All 21 parameters are Strings, so arguments passed in the wrong position still compile and
	 * land in the wrong slot of the message. The parameter order matches the order getRequestStr
	 * writes them, not the field declaration order: operNo is declared first but comes fifth here.
	 */
	public GenerateOrderRequestEnity(String compCode, String transTime, String serialNo, String spotCode,
			String operNo, String terminalNO, String consNo, String acctOrgNo, String orgNo, String cardFlag,
			String payMode, String settleMode, String rcvAMT, String purchaseType, String meterId, String peripSerialNo,
			String buyTypeCode, String purchasePQ, String userGuid, String effectiveTime,String mobileNumber) {
		super();
		this.compCode = compCode;
		this.transTime = transTime;
		this.serialNo = serialNo;
		this.spotCode = spotCode;
		this.operNo = operNo;
		this.terminalNO = terminalNO;
		this.consNo = consNo;
		this.acctOrgNo = acctOrgNo;
		this.orgNo = orgNo;
		this.cardFlag = cardFlag;
		this.payMode = payMode;
		this.settleMode = settleMode;
		this.rcvAMT = rcvAMT;
		this.purchaseType = purchaseType;
		this.meterId = meterId;
		this.peripSerialNo = peripSerialNo;
		this.buyTypeCode = buyTypeCode;
		this.purchasePQ = purchasePQ;
		this.userGuid = userGuid;
		this.effectiveTime = effectiveTime;
		this.mobileNumber = mobileNumber;
	}
	

	
	
	
	public String getOperNo() {
		return operNo;
	}




	public void setOperNo(String operNo) {
		this.operNo = operNo;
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




	public String getConsNo() {
		return consNo;
	}




	public void setConsNo(String consNo) {
		this.consNo = consNo;
	}




	public String getTerminalNO() {
		return terminalNO;
	}




	public void setTerminalNO(String terminalNO) {
		this.terminalNO = terminalNO;
	}




	public String getAcctOrgNo() {
		return acctOrgNo;
	}




	public void setAcctOrgNo(String acctOrgNo) {
		this.acctOrgNo = acctOrgNo;
	}




	public String getOrgNo() {
		return orgNo;
	}




	public void setOrgNo(String orgNo) {
		this.orgNo = orgNo;
	}




	public String getCardFlag() {
		return cardFlag;
	}




	public void setCardFlag(String cardFlag) {
		this.cardFlag = cardFlag;
	}




	public String getPayMode() {
		return payMode;
	}




	public void setPayMode(String payMode) {
		this.payMode = payMode;
	}




	public String getSettleMode() {
		return settleMode;
	}




	public void setSettleMode(String settleMode) {
		this.settleMode = settleMode;
	}




	public String getRcvAMT() {
		return rcvAMT;
	}




	public void setRcvAMT(String rcvAMT) {
		this.rcvAMT = rcvAMT;
	}




	public String getPurchaseType() {
		return purchaseType;
	}




	public void setPurchaseType(String purchaseType) {
		this.purchaseType = purchaseType;
	}




	public String getMeterId() {
		return meterId;
	}




	public void setMeterId(String meterId) {
		this.meterId = meterId;
	}




	public String getPeripSerialNo() {
		return peripSerialNo;
	}




	public void setPeripSerialNo(String peripSerialNo) {
		this.peripSerialNo = peripSerialNo;
	}




	public String getBuyTypeCode() {
		return buyTypeCode;
	}




	public void setBuyTypeCode(String buyTypeCode) {
		this.buyTypeCode = buyTypeCode;
	}




	public String getPurchasePQ() {
		return purchasePQ;
	}




	public void setPurchasePQ(String purchasePQ) {
		this.purchasePQ = purchasePQ;
	}




	public String getUserGuid() {
		return userGuid;
	}




	public void setUserGuid(String userGuid) {
		this.userGuid = userGuid;
	}




	public String getEffectiveTime() {
		return effectiveTime;
	}




	public void setEffectiveTime(String effectiveTime) {
		this.effectiveTime = effectiveTime;
	}




	/**
	 * Appends a fixed leading token, then each field followed by '|', so the message ends with a
	 * trailing pipe. A null field is written as the text "null" by string concatenation.
	 */
	public String getRequestStr() {
		StringBuffer sb = new StringBuffer();
		sb.append("070002|")
		.append(compCode+"|")
		.append(transTime+"|")
		.append(serialNo+"|")
		.append(spotCode+"|")
		.append(operNo+"|")
		.append(terminalNO+"|")
		.append(consNo+"|")
		.append(acctOrgNo+"|")
		.append(orgNo+"|")	
		.append(cardFlag+"|")
		.append(payMode+"|")
		.append(settleMode+"|")
		.append(rcvAMT+"|")
		.append(purchaseType+"|")
		.append(meterId+"|")
		.append(peripSerialNo+"|")
		.append(buyTypeCode+"|")
		.append(purchasePQ+"|")
		.append(userGuid+"|")
		.append(effectiveTime+"|")
		.append(mobileNumber+"|");
		
	    // The length is counted in bytes of the platform default charset, not in characters.
	    // Non-ASCII values such as Chinese text therefore add more than one each.
	    int len =	sb.toString().getBytes().length ;
	    
	  // 报文字节长度左补零到5位作为前缀
	  int strlen =  (len+"").length();
	    // Example: a 123-byte body has strlen 3 and becomes "00123" followed by the body. A 7-byte
	    // body becomes "00007" followed by the body.
	    switch (strlen) {
	    case 1:
	    	requestStr = "0000"+len+sb;
			break;
	   case 2:
		   requestStr = "000"+len+sb;
			break;
	   case 3:
		   requestStr = "00"+len+sb;
			break;
	   case 4:
		   requestStr = "0"+len+sb;
			break;

		// A body of 10000 bytes or more has five or more digits, matches no case, and leaves
		// requestStr as it was before the call.
		default:
			break;
		}
		return requestStr;
	}
	
}

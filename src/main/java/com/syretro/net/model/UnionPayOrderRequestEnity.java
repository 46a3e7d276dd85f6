/*
 * Packs eight order request fields into one pipe-delimited message prefixed by a five-digit byte
 * length. getRequestStr rebuilds it from the current field values on each call and keeps the last
 * result in requestStr.
 */
package com.syretro.net.model;

public class UnionPayOrderRequestEnity {

	private String compCode;

	/**
	 * 请求报文交易时间
	 */
	private String transTime;

	/**
	 * 流水号
	 */
	private String serialNo;

	/**
	 * 网点号
	 */
	private String spotCode;

	/**
	 * 收银员编号
	 */
	private String opperNo;

	/**
	 * 终端号
	 */
	private String terminalNo;

	/**
	 * 商户订单号
	 */
	private String orderNo;

	/**
	 * 支付渠道
	 */
	private String payChannel;
	
	

	public UnionPayOrderRequestEnity(String compCode, String transTime,
			String serialNo, String spotCode, String opperNo,
			String terminalNo, String orderNo, String payChannel) {
		super();
		this.compCode = compCode;
		this.transTime = transTime;
		this.serialNo = serialNo;
		this.spotCode = spotCode;
		this.opperNo = opperNo;
		this.terminalNo = terminalNo;
		this.orderNo = orderNo;
		this.payChannel = payChannel;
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

	public String getOpperNo() {
		return opperNo;
	}

	public void setOpperNo(String opperNo) {
		this.opperNo = opperNo;
	}

	public String getTerminalNo() {
		return terminalNo;
	}

	public void setTerminalNo(String terminalNo) {
		this.terminalNo = terminalNo;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPayChannel() {
		return payChannel;
	}

	public void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
	}

	private String requestStr;

	/*
	 * 各部分报文以竖线“|”分割
	 * 
	 * 组包 外部系统需要按照字段排序组包，填充为一包字符串。
	 * 
	 * 最后在包头中增加5位包头长度
	 */
	public String getRequestStr() {

		// 各部分报文以竖线“|”分割
		StringBuffer sb = new StringBuffer();
		// A fixed leading code comes before the fields, and every field, the last included, is
		// followed by a pipe; a null field is appended as the text null.
		sb.append("070213|");
		sb.append(compCode + "|");
		sb.append(transTime + "|");
		sb.append(serialNo + "|");
		sb.append(spotCode + "|");
		sb.append(opperNo + "|");
		sb.append(terminalNo + "|");
		sb.append(orderNo + "|");
		sb.append(payChannel + "|");

		// Counts bytes in the platform default charset, not characters, so a multibyte character
		// adds more than one; the header does not count its own five digits.
		int requeslen = sb.toString().getBytes().length;

		// 五位包头长度，不足补零
		switch (("" + requeslen).length()) {
		case 1:// 0000
			requestStr = "0000" + requeslen + sb;
			break;
		case 2:// 000
			requestStr = "000" + requeslen + sb;
			break;
		case 3:// 00
			requestStr = "00" + requeslen + sb;
			break;
		case 4:
			requestStr = "0" + requeslen + sb;
			break;
		case 5:
			requestStr = "" + requeslen + sb;
			break;
		}

		// A length of six or more digits matches no case, leaving requestStr at its earlier value,
		// which is null before any call has matched.
		return requestStr;
	}
}

/*
 * Holds one shared, mutable snapshot of an air conditioner: status fields from the last request's
 * reply plus the device's current settings. Callers reach it only through getInstance, which
 * creates it on the first call, so every part of the process reads and writes the same values.
 * Only that first creation is synchronized; the getters and setters are not.
 */
package com.syretro.androidphone.base;

import java.io.Serializable;

public class AirConditionBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Stays null until the first getInstance call fills it.
	 */
	private static AirConditionBean airConditionBean = null;

	private String msgType;// 收到的参数订阅信息
	private String flag;// 针对某些应答参数的简单说明
	private String resultForm;// 本次请求的消息来源
	private String result;// 本次请求的执行结果
	private String code;// 响应码
	private String message;// 响应信息
	// 智能设备参数
	private String mode = "0";
	/**
	 * The device settings start from these fixed values until setters replace them. Only openflag
	 * is an int; mode, temperatures and wind are kept as strings.
	 */
	private int openflag = 1;
	private String in_temp = "27";
	private String out_temp = "28";
	private String set_temp = "27";
	private String wind = "1";

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getResultForm() {
		return resultForm;
	}

	public void setResultForm(String resultForm) {
		this.resultForm = resultForm;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Synchronized so that two threads calling at the same first moment cannot each build an
	 * instance. Every later call returns the stored one.
	 */
	public synchronized static AirConditionBean getInstance() {
		if (airConditionBean == null) {
			airConditionBean = new AirConditionBean();
		}
		return airConditionBean;
	}

	/**
	 * Private, so getInstance is the only way to obtain an instance.
	 */
	private AirConditionBean() {
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public int getOpenflag() {
		return openflag;
	}

	public void setOpenflag(int openflag) {
		this.openflag = openflag;
	}

	public String getIn_temp() {
		return in_temp;
	}

	public void setIn_temp(String in_temp) {
		this.in_temp = in_temp;
	}

	public String getOut_temp() {
		return out_temp;
	}

	public void setOut_temp(String out_temp) {
		this.out_temp = out_temp;
	}

	public String getSet_temp() {
		return set_temp;
	}

	public void setSet_temp(String set_temp) {
		this.set_temp = set_temp;
	}

	public String getWind() {
		return wind;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}

}

/*
 * Adds two URL strings to the inherited status fields. Both stay null until assigned.
 */
package com.syretro.net.model;

/**
 * 国网账单/缴费记录/http地址
 */
public class EleBillsAndPaymentRecordsUrl extends Entity {
	private static final long serialVersionUID = 1L;

	public String billsUrl; // 账单url
	public String paymentRecordsUrl; // 缴费记录url
}

/*
 * Stores the caller's identifiers with a transaction time and serial number taken at construction.
 * getRequestStr() turns them into the pipe-delimited 100008 message.
 */
package com.syretro.net.model;

import com.syretro.net.utils.Utils;

/**智能表实时信息查询请求实体类: 100008|平台签约编号|交易时间|平台流水号|营销系统SPOT标准编码|操作员编号|终端编号|用户编号|*/
public class SmartMeterCustomerInfoOnlineQueryRequestEnity {
    private String compCode;
    private String transTime;
    private String serialNo;
    private String spotCode;
    private String operNo;
    private String terminalNo;
    private String consNo;

    public SmartMeterCustomerInfoOnlineQueryRequestEnity(String compCode, String spotCode, String operNo, String terminalNo, String consNo) {
        this.compCode = compCode;
        // Both generated fields are fixed at construction, so each request needs a new object.
        this.transTime = Utils.getTransTime();
        this.serialNo = Utils.getSerialNo();
        this.spotCode = spotCode;
        this.operNo = operNo;
        this.terminalNo = terminalNo;
        this.consNo = consNo;
    }

    /** The body behind its byte length, zero-padded to five digits, like the other requests. */
    public String getRequestStr() {
        String body = "100008|" + compCode + "|" + transTime + "|" + serialNo + "|" + spotCode + "|"
                + operNo + "|" + terminalNo + "|" + consNo + "|";
        // The length prefix counts bytes in the default charset. A 45-byte body becomes "00045"
        // followed by the body, and null fields appear as "null".
        return String.format("%05d", body.getBytes().length) + body;
    }
}

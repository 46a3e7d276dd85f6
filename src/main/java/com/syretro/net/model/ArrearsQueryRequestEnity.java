/*
 * Stores the ten header values of an arrears query and turns them into a length-prefixed,
 * pipe-delimited request string. Values come in through the constructor and can be replaced with
 * setters; getRequestStr reads them fresh on every call, so changes made before that call show up
 * in its output. Nothing is trimmed or checked on the way in.
 */
package com.syretro.net.model;

import com.evtevia.cs.netty.CAHelper;

public class ArrearsQueryRequestEnity {
    private String compCode;// 企业标识
    private String transTime;// 交易时间
    private String serialNo;// 流水号
    private String spotCode;// 交易网点代码
    private String operNo;// 操作人员代码
    private String terminalNo;// 终端代码
    private String noType;// 户号类型
    private String transNo;// 交易码
    private String cardFlag;// 写卡标识
    private String recOrgNo;// 记录单位代码
    /**
     * Written only by getRequestStr and replaced on each call; there is no setter, and the
     * constructor leaves it null.
     */
    private String requestStr;// 拼接之后的欠费请求字符串

    public ArrearsQueryRequestEnity(String compCode, String transTime, String serialNo, String spotCode, String operNo, String terminalNo, String noType, String transNo, String cardFlag,
            String recOrgNo) {
        super();
        this.compCode = compCode;
        this.transTime = transTime;
        this.serialNo = serialNo;
        this.spotCode = spotCode;
        this.operNo = operNo;
        this.terminalNo = terminalNo;
        this.noType = noType;
        this.transNo = transNo;
        this.cardFlag = cardFlag;
        this.recOrgNo = recOrgNo;

        // The returned instance is not kept; the constructor only makes the call.
        CAHelper.getInstance();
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

    public String getTerminalNo() {
        return terminalNo;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    public String getNoType() {
        return noType;
    }

    public void setNoType(String noType) {
        this.noType = noType;
    }

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public String getCardFlag() {
        return cardFlag;
    }

    public void setCardFlag(String cardFlag) {
        this.cardFlag = cardFlag;
    }

    public String getRecOrgNo() {
        return recOrgNo;
    }

    public void setRecOrgNo(String recOrgNo) {
        this.recOrgNo = recOrgNo;
    }

    public String getRequestStr() {
        StringBuffer sb = new StringBuffer();
        // The body starts with the fixed code 110501, then the ten fields in constructor order,
        // each followed by a pipe, the last one included; a null field is appended as the text
        // null.
        sb.append("110501|").append(compCode+"|").append(transTime+"|").append(serialNo+"|").append(spotCode+"|")
                .append(operNo+"|").append(terminalNo+"|").append(noType+"|").append(transNo+"|").append(cardFlag+"|").append(recOrgNo+"|");
        // Counts bytes in the platform default charset, so non-ASCII text such as Chinese can take
        // several bytes per character; the prefix itself is not part of the count.
        int requeslen = sb.toString().getBytes().length;
        int strlen = (requeslen + "").length();
        // 报文前缀为补零到五位的字节长度
        switch (strlen) {
        case 1:
            requestStr = "0000"+requeslen+sb;
            break;
        // Example: a 60-byte body gives strlen 2, so the prefix is 00060 and the whole string is
        // 65 characters long.
        case 2:
            requestStr = "000"+requeslen+sb;

            break;
        case 3:
            requestStr = "00"+requeslen+sb;
            break;
        case 4:
            requestStr = "0"+requeslen+sb;
            break;
        }
        // A body of 10000 bytes or more has a five-digit length, matches no case, and leaves
        // requestStr unchanged: null on the first call, otherwise the previous call's result.
        return requestStr;
    }
}

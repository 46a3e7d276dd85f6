/*
 * Builds the pipe-delimited 071047 message that logs an order's outcome. The constructor stores
 * the transaction id, merchant id, order id, amount, response code and failure text unchanged.
 * getRequestStr joins them after the code and prefixes the body's zero-padded byte length.
 */
package com.syretro.net.model;

/**订单信息日志记录接口请求实体类*/
// 发送报文：071047|交易流水号|商户号|商户订单号|商户订单金额|响应码|失败原因|
public class OrderRecordLogRequestEntity {

    //交易流水号
    private String transId;
    //商户号
    private String merchantId;
    //商户订单号
    private String merchantOrderId;
    //商户订单金额
    private String merchantOrderAmt;
    //响应码
    private String respCode;
    //失败原因
    private String respDesc;
    //发送报文
    private String requestStr;

    public OrderRecordLogRequestEntity(String transId, String merchantId, String merchantOrderId, String merchantOrderAmt, String respCode, String respDesc) {
        this.transId = transId;
        this.merchantId = merchantId;
        this.merchantOrderId = merchantOrderId;
        this.merchantOrderAmt = merchantOrderAmt;
        this.respCode = respCode;
        this.respDesc = respDesc;
    }


    /**
     * Recomputes the message on each call. Null arguments appear as the text null, and the amount
     * goes out as passed, with no scaling.
     */
    public String getRequestStr() {
        //默认的是增加封包长度,如果没有特殊情况,这样写就可以
        StringBuffer buffer = new StringBuffer();
        buffer.append("071047|")
                .append(transId+"|")
                .append(merchantId+"|")
                .append(merchantOrderId+"|")
                .append(merchantOrderAmt+"|")
                .append(respCode + "|")
                .append(respDesc + "|");
        // The byte length uses the platform default charset, so a Chinese failure reason counts
        // several bytes per character. For example, a 45-byte body gets the prefix "00045".
        int requeslen = buffer.toString().getBytes().length;
        int strlen = (requeslen+"").length();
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

            default:
                break;
        }

        return requestStr;
    }
}

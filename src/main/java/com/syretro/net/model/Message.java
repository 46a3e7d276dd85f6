/*
 * Plain holder for a message's id, timestamp and content.
 */
package com.syretro.net.model;

/**
 * One long-connection message: a 12-character msgId such as S001M002F001 and its JSON content.
 */
public class Message {
    private String msgId;
    /**
     * timestamp has a setter but no getter, so this class never exposes it after it is set.
     */
    private long timestamp;
    private String msgContent;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }
}

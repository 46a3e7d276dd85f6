/*
 * Wraps the reminder entries in byDatePorts, which stays null until assigned.
 */
package com.syretro.net.model;

import java.util.List;

/**
 * 查询生效与下次分析的提醒内容
 */
public class QuerUserRemindsByDatePortList extends Entity {

    private static final long serialVersionUID = 1L;
    public List<QuerUserRemindsByDatePort> byDatePorts;
}

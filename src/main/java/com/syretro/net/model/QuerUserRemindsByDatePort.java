/*
 * Holds one reminder entry: type id, content text, begin and end dates and a remark, each
 * defaulting to an empty string.
 */
package com.syretro.net.model;

/**
 * 查询生效与下次分析的提醒内容
 */
public class QuerUserRemindsByDatePort extends Entity {

    private static final long serialVersionUID = 1L;
    public String num_remindtype_guid="";
    public String vc2_remind_content="";
    public String dat_begin="";
    public String dat_end="";
    public String vc2_rmk="";
}

/*
 * Wraps the list of reminder content and setting entries for the user's latest viewed messages.
 */
package com.syretro.net.model;

import java.util.List;

/** 获取用户最新查看的几条消息*/
public class PaginationGetUserRemindContentAndSettingReaded extends Entity {
    private static final long serialVersionUID = 1L;

    public List<RemindContentAndSettingReaded>mList;//自定义消息数据集合

}

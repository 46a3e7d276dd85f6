/*
 * Pairs a list of User2Reminds entries with an electricity target value, which is kept as a
 * String.
 */
package com.syretro.net.model;

import java.util.List;

/**
 * 获取用户进入插座电器控制界面时的提醒信息
 */
public class QueryUserRemindSort extends Entity{
	private static final long serialVersionUID = 1L;
    public List<User2Reminds> mList;
	public String num_elec_target;

}

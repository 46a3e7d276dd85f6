package com.syretro.net.model;

import java.util.List;

/**
 * 获取用户提醒的未读数量
 * flg = 0 			// 成功
 * flg = -1			// 查询失败
 *
 */
public class GetUserUnReadRemindNumber extends Entity {
	/**
	 * mList is null until it is assigned.
	 */
	private static final long serialVersionUID = 1L;
	
	/**	list的{'type': '类型 0:电器提醒 1：停车提醒', 'news': '未读数量'}	*/
	public List<UnReadRemindNumber>	mList;
}

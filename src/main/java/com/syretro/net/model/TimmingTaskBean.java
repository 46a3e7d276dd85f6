/*
 * Subclass of Entity holding a public list of TimingTask objects, null until assigned.
 */
package com.syretro.net.model;

import java.util.List;

/*
 * 定时设置信息实体类
 */
public class TimmingTaskBean extends Entity {

	private static final long serialVersionUID = 1L;

	public List<TimingTask> mList;

}

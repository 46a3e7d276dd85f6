/*
 * Holds one recommended task: its config guid, device guid, active flag, weekday cycle and run
 * time. All are strings defaulting to empty, and their format is not checked.
 */
package com.syretro.net.model;

/**
 * 查询出任务
 */
public class QueryRecommendedTaskPort extends Entity {

	private static final long serialVersionUID = 1L;

	public String num_taskrecmd_guid="";//推荐任务配置guid
	public String num_user2ctrl2dev_guid="";//用户引用配置设备guid
	public String vc2_task_active="";// 任务激活启用状态：0不启用，1启用
	public String vc2_task_cycle="";//任务循环周期（周一到周天循环为0111110）
	public String vc2_task_time="";// 任务执行时间（24小时制 hhmmss）
	
}

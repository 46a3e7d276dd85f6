package com.syretro.net.model;

import java.util.List;

/**
 * 获取这个月里面每天各个分类电耗和总电耗
 * 
 * 按月的时间类型接收用电量
 * 效果如：
 * 		 ["dat_consume_everyday":"2016-12-12","elec_percent":"12.25","vc2_dev_name":"变压器","vc2_equtype_code":"001"],
 * 		 ["dat_consume_everyday":"2016-12-12","elec_percent":"9.22","vc2_dev_name":"热水器","vc2_equtype_code":"002"],
 * 		 ["dat_consume_everyday":"2016-12-12","elec_percent":"50.46","vc2_dev_name":"节能插座","vc2_equtype_code":"013"]
 * 效果说明：
 * 		1、vc2_dev_name     	// 名字
 * 		2、vc2_equtype_code   	// 电器类型编码
 * 		3、num_day_count     	// 电量用电
 * 		4、elec_percent      	// 电量用电所占比例  
 * 		5、dat_consume_everyday 时间
 * 
 */
public class GetUserOneMonthEveryEleDosageAndUserAllEleDayDosage extends Entity {

	/**
	 * Both lists are null until they are assigned, and num_sum is text.
	 */
	private static final long serialVersionUID = 1L;

	// 该月的每个时间内的总用电量
	// 排序规则：
	// 		1、按第一个月天降序，接着后面的天一次判断降序，最后得到一个降序的列表
	// 		2、当前获得的降序到量表 按天来进行美剧，得到每一天的降序列表，
	// 		3、赛序完后从小到大排列，将从小到大的列表记录在 List<String> dayDesc
	// 效果：
	// key:2016-11-1,value:9.906531579985589
	// key:2016-11-1,value:6.807482316897224
	// key:2016-11-31,value:174.10110145613486	|	每天总共的耗电580度
	public List<PieJsonBean>	  mpieListBean;
	
	/**
	 * 	// 该月的每个时间内的总用电量
	 * 	// 该月内用到的每种用电器的总用电量
	 */
	public List<PerdateListBean>	mListTemp;
	
	/** 	// 所有用电器当天的总用电量*/
	public String			  num_sum;
	
}

/*
 * Holds lookup tables from two-character appliance codes to drawable resource ids and to display
 * names, plus a table from scene-mode codes to mode icons. getInstance fills all three maps once,
 * on first use, and the getters afterwards only read them. The public eleNames and elecodes arrays
 * are a separate, index-aligned list of 41 selectable appliances, and each pair matches the name
 * that eleNameMap stores for that code.
 */
package com.syretro.androidphone.util;

import com.syretro.androidphone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EleIconUtil {
	/**单例对象*/
	private static EleIconUtil instance = null;
	/**电器code对应的图标*/
	Map<String,Integer> map = new HashMap<String,Integer>();
	/**电器对应的名称*/
	Map<String,String> eleNameMap = new HashMap<String,String>();
    
      /**情景模式图标*/
    public Map<String,Integer> mModeIconsMap = new LinkedHashMap<String,Integer>();
	/**name*/
	public String eleNames[] = { "DVD", "冰箱", "电磁炉", "立式空调",
			"电饭锅", "电脑", "电视", "豆浆机", "电风扇", "加湿器", "空调", "空调扇", "净化器", "热水壶",
			"热水器", "台灯", "微波炉", "吸尘器", "洗衣机", "音响", "饮水机", "电暖风", "干洗机", "高压锅",
			"咖啡机", "电烤箱", "面包机", "摄像头", "酸奶机", "洗碗机", "消毒柜", "榨汁机", "煮蛋器",
			"小厨宝", "电暖气", "壁挂炉", "笔记本", "抽湿器", "抽油烟机", "净水器", "其他" };

	/**code*/
	public String elecodes[] = {"01",
			"02", "04", "05", "07", "08", "09", "0a", "0b", "0c", "0d",
			"0e", "0f", "10", "11", "12", "13", "14", "15", "16", "17", "18",
			"19", "1a", "1b", "1c", "1d", "1e", "1f", "20", "21", "22", "23",
			"26", "27", "28", "29", "2a", "2b", "2c", "00" };
	
	/**
	 * On the first call this runs the icon, name and mode fills before returning; later calls
	 * return the same object without refilling its maps.
	 */
	public static EleIconUtil getInstance() {
		if (instance == null) {
			instance = new EleIconUtil();
			instance.setEleSelect();
	        instance.setEleName();
	        instance.initModeIconsMap();
	        instance.getModeIconsList();
		}
		return instance;
	}
	
	public Map<String,Integer> getMap(){
    	return map;
    }
	/**
	 * 获取有选中状态的电器图标
	 * @param mCode code
	 * @return 选中状态的电器，未知code返回默认图标
	 */
	public int getEleSelect(String mCode) {
		// An unknown or null code falls back to the icon stored for "00": "99" yields
		// devicon_xiao_00_01.
		return map.get(mCode)==null?R.drawable.devicon_xiao_00_01:map.get(mCode);
	}
	/**
	 * 获取没有选中状态的电器图标
	 * @param mCode code
	 * @return 未选中状态的电器icon
	 */
	public int getUnEleSelect(String mCode) {
		// Reads the same map as getEleSelect but has no fallback, so a code absent from map gives
		// null, and unboxing it to int throws NullPointerException.
		return map.get(mCode);
	}
	
	/**
	 * 获取电器名称
	 * @param mcode code
	 * @return 电器对应的名称
	 */
	public String getEleName(String mcode){
		// Returns null for codes without a name, such as "30".
		return eleNameMap.get(mcode);
	}
	
	/**
	 * 获取选中情景模式图标
	 * @param mcode 情景模式code
	 * @return 情景模式图标
	 */
	public int getModeDetail(String mcode){
	    // A mode code outside "0" to "5" yields null, and unboxing it to int throws
	    // NullPointerException.
	    return mModeIconsMap.get(mcode);
	}
	
	/**
	 * 获取Map集合中所有的Value值
	 * @return 情景模式图标列表
	 */
	public List<Integer> getModeIconsList(){
	    // A new list is built on each call, so changes a caller makes to it do not reach
	    // mModeIconsMap.
	    List<Integer> listValue = new ArrayList<Integer>();
	    Iterator<String> it = mModeIconsMap.keySet().iterator();
	    while (it.hasNext()) {
	        String key = it.next().toString();
	        listValue.add(mModeIconsMap.get(key));
	    }
	    
	    return listValue;
	}
	
	/***
	 * 设置电器名称
	 */
	public void setEleName() {
		eleNameMap.put("01", "DVD");
		eleNameMap.put("02", "冰箱");
		// "03" and "06" are named here but absent from elecodes, so eleNames never lists them.
		eleNameMap.put("03", "灯光");
		eleNameMap.put("04", "电磁炉");
		eleNameMap.put("05", "立式空调");
		eleNameMap.put("06", "电动窗帘");
		eleNameMap.put("07", "电饭锅");
		eleNameMap.put("08", "电脑");
		eleNameMap.put("09", "电视");
		eleNameMap.put("0a", "豆浆机");
		eleNameMap.put("0b", "电风扇");
		eleNameMap.put("0c", "加湿器");
		eleNameMap.put("0d", "空调");
		eleNameMap.put("0e", "空调扇");
		eleNameMap.put("0f", "净化器");
		eleNameMap.put("10", "热水壶");
		eleNameMap.put("11", "热水器");
		eleNameMap.put("12", "台灯");
		eleNameMap.put("13", "微波炉");
		eleNameMap.put("14", "吸尘器");
		eleNameMap.put("15", "洗衣机");
		eleNameMap.put("16", "音响");
		eleNameMap.put("17", "饮水机");
		eleNameMap.put("18", "电暖风");
		eleNameMap.put("19", "干洗机");
		eleNameMap.put("1a", "高压锅");
		eleNameMap.put("1b", "咖啡机");
		eleNameMap.put("1c", "电烤箱");
		eleNameMap.put("1d", "面包机");
		eleNameMap.put("1e", "摄像头");
		eleNameMap.put("1f", "酸奶机");
		eleNameMap.put("20", "洗碗机");
		eleNameMap.put("21", "消毒柜");
		eleNameMap.put("22", "榨汁机");
		eleNameMap.put("23", "煮蛋器");
		eleNameMap.put("00", "其他");
		eleNameMap.put("26", "小厨宝");
		eleNameMap.put("27", "电暖气");
		eleNameMap.put("28", "壁挂炉");
		eleNameMap.put("29", "笔记本");
		eleNameMap.put("2a", "抽湿器");
		eleNameMap.put("2b", "抽油烟机");
		eleNameMap.put("2c", "净水器");
		// "ff" has a name and an icon but no entry in the parallel arrays.
		eleNameMap.put("ff", "智能插座");
	}
	
	/***
	 * 将图片资源封装成map集合
	 */
	public void setEleSelect() {
		map.put("01", R.drawable.devicon_xiao_01_01);

		map.put("02", R.drawable.devicon_xiao_02_01);

		map.put("03", R.drawable.devicon_xiao_03_01);

		map.put("04", R.drawable.devicon_xiao_04_01);

		map.put("05", R.drawable.devicon_xiao_05_01);

		map.put("06", R.drawable.devicon_xiao_06_01);

		map.put("07", R.drawable.devicon_xiao_07_01);

		map.put("08", R.drawable.devicon_xiao_08_01);

		map.put("09", R.drawable.devicon_xiao_09_01);

		map.put("0a", R.drawable.devicon_xiao_0a_01);

		map.put("0b", R.drawable.devicon_xiao_0b_01);

		map.put("0c", R.drawable.devicon_xiao_0c_01);

		map.put("0d", R.drawable.devicon_xiao_0d_01);

		map.put("0e", R.drawable.devicon_xiao_0e_01);

		map.put("0f", R.drawable.devicon_xiao_0f_01);

		map.put("10", R.drawable.devicon_xiao_10_01);

		map.put("11", R.drawable.devicon_xiao_11_01);

		map.put("12", R.drawable.devicon_xiao_12_01);

		map.put("13", R.drawable.devicon_xiao_13_01);

		map.put("14", R.drawable.devicon_xiao_14_01);

		map.put("15", R.drawable.devicon_xiao_15_01);

		map.put("16", R.drawable.devicon_xiao_16_01);

		map.put("17", R.drawable.devicon_xiao_17_01);

		map.put("18", R.drawable.devicon_xiao_18_01);

		map.put("19", R.drawable.devicon_xiao_19_01);

		map.put("1a", R.drawable.devicon_xiao_1a_01);

		map.put("1b", R.drawable.devicon_xiao_1b_01);

		map.put("1c", R.drawable.devicon_xiao_1c_01);

		map.put("1d", R.drawable.devicon_xiao_1d_01);

		map.put("1e", R.drawable.devicon_xiao_1e_01);

		map.put("1f", R.drawable.devicon_xiao_1f_01);

		map.put("20", R.drawable.devicon_xiao_20_01);

		map.put("21", R.drawable.devicon_xiao_21_01);

		map.put("22", R.drawable.devicon_xiao_22_01);

		map.put("23", R.drawable.devicon_xiao_23_01);

		// This icon for "00" is also the fallback that getEleSelect returns for unknown codes.
		map.put("00", R.drawable.devicon_xiao_00_01);
		
		// 智能插座
		map.put("ff", R.drawable.devicon_xiao_25_01);
		
		// 小厨宝
		map.put("26", R.drawable.devicon_xiao_26_01);
		
		// 电暖气
		map.put("27", R.drawable.devicon_xiao_27_01);
		
		// 壁挂炉
		map.put("28", R.drawable.devicon_xiao_28_01);
		
		// 笔记本
		map.put("29", R.drawable.devicon_xiao_29_01);
		
		// 抽湿器
		map.put("2a", R.drawable.devicon_xiao_2a_01);
		
		// 抽油烟机
		map.put("2b", R.drawable.devicon_xiao_2b_01);
		
		// 净水器
		map.put("2c", R.drawable.devicon_xiao_2c_01);
		
		// Codes 30 to 38 exist only in this icon map and have no name in eleNameMap.
		map.put("30", R.drawable.devicon_xiao_30_01);
		
		map.put("31", R.drawable.devicon_xiao_31_01);
		
		// Unlike its neighbours, "32" maps to the addele_jhlight drawable rather than a
		// devicon_xiao_ resource.
		map.put("32", R.drawable.addele_jhlight);
		
		map.put("33", R.drawable.devicon_xiao_33_01);
		
		map.put("34", R.drawable.devicon_xiao_34_01);
		
		map.put("35", R.drawable.devicon_xiao_35_01);
		
		map.put("36", R.drawable.devicon_xiao_36_01);
		
		map.put("37", R.drawable.devicon_xiao_37_01);
		
		map.put("38", R.drawable.devicon_xiao_38_01);
	}
	
	/**
	 * 初始化情景模式Icon
	 */
	public void initModeIconsMap() {
	    // 默认
	    mModeIconsMap.put("0", R.drawable.icon_default_mode);
	    // 入睡场景
	    mModeIconsMap.put("1", R.drawable.icon_sleep_mode);
	    // 离家场景
	    mModeIconsMap.put("2", R.drawable.icon_outgo_mode);
	    // 舒适场景
	    mModeIconsMap.put("3", R.drawable.icon_comfort_mode);
	    // 工作场景
	    mModeIconsMap.put("4", R.drawable.icon_working_mode);
	    // 节能场景
	    mModeIconsMap.put("5", R.drawable.icon_economy_mode);
	}
}

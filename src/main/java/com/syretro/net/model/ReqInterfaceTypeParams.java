/*
 * Gathers the int type codes a request carries to pick the server interface that handles it. Most
 * codes fall in two decimal blocks, 4096–4249 and 65792–66100. A few are written as 0X-prefixed
 * hexadecimal and lie far outside both blocks. The constants are grouped by feature rather than by
 * value, so the only way to rule out a clash for a new number is to search the whole class. Java
 * inlines static final ints at compile time, so changing a value means recompiling every class
 * that uses it.
 */
package com.syretro.net.model;

/**
 * 主要是记录请求接口时的请求type类型
 */
public class ReqInterfaceTypeParams {

	/**
	 * smartlife用户注册--PORT65792
	 */
	public static final int syretroUserRegister = 65792;

	/**
	 * 用户登录接口
	 */
	public static final int userLogin = 0x00000000;

	/**
	 * 用户推送消息设置接口--PORT65795
	 */
	public static final int userPushMessageSetting = 65795;

	/**
	 * 查询用户消息设置 PORT65796
	 */
	public static final int queryUserPushMessageSetting = 65796;

	/**
	 * 用户反馈接口--PORT65797
	 */
	public static final int userFeedBack = 65797;

	/**
	 * 用户修改密码--PORT65798
	 */
	public static final int userModifyPassword = 65798;

	/**
	 * 65799 is 0x10107. It fills the gap between the password code (65798) and the daily
	 * consumption code (65800), so the run from 65792 to 65801 is complete.
	 */
	public static final int ModeEleExcute = 65799;

	/**
	 * 获取用户当天单个电器和所有耗电--PORT65800
	 */
	public static final int getUserOneDayPerEleAndAllElePerHour = 65800;

	/**
	 * 获取用户一年单个电器和所有耗电--PORT65801
	 */
	public static final int getUserOneYearPerEleAndAllElePerHour = 65801;

	/**
	 * 获取用户一个月单个电器和所有耗电--PORT65808
	 */
	public static final int getUserOneMonthPerEleAndAllElePerHour = 65808;

	/**
	 * 获取用户当天所有电器和某个电器耗电数据--PORT65809
	 */
	public static final int getUserOneDayPerEleAndUseOneEle = 65809;

	/**
	 * 获取用户一年所有电器和某个电器耗电数据--PORT65810
	 */
	public static final int getUserOneYearPerEleAndUseOneEle = 65810;

	/**
	 * 获取用户一个月只有一个电器的日用电数据和总用电数据--PORT65811
	 */
	public static final int updateGetUserOneMonthEveryEleDosageAndUserAllEleDayDosage = 65811;

	/**
	 * This is the first lower-block code in the class: 4118 is 0x1016. Lower-block constants are
	 * scattered out of numeric order, so check a free value against every declaration, not only
	 * against its neighbours.
	 */
	public static final int userStandbyEleSetting = 4118;

	public static final int queryUserAlreadyStandbyEle = 4117;

	public static final int updateGateWayVersionCode = 4212;

	public static final int getSavePowerTipsCount = 4129;

	public static final int getSavePowerTipsContent = 4128;

	public static final int getUserUnReadRemindNumber = 4112;

	/**
	 * 4216 and 4217 are 0x1078 and 0x1079. The accordingType variant below jumps to 4224 (0x1080)
	 * because 4218–4223 would need the hex digits A–F.
	 */
	public static final int accordingTimeSortShowTimmingTask = 4216;

	public static final int accordingStuteSortShowTimmingTask = 4217;

	public static final int accordingTypeSortShowTimmingTask = 4224;

	public static final int terminalGateWayUpdateCheckout = 65794;

	public static final int changeGateway = 65863;

	public static final int gatewayBind = 65862;

	public static final int updateTelephoneNumber = 65861;

	public static final int updatePLWECurtain = 65860;

	public static final int PLWECurtainLocationControl = 65846;

	public static final int PLWECurtainSwitchControl = 65845;

	public static final int PLWECurtainQueryStute = 65844;

	public static final int deletePLWECurtain = 65843;

	/**
	 * The PLWECurtain codes run from 65842 to 65849 (0x10132–0x10139). The later updates at 65856
	 * and 65860 fall in the next 0x1014x run.
	 */
	public static final int addPLWECurtain = 65842;

	public static final int addPLWECurtainTimingTask = 65847;

	public static final int updatePLWECurtainTimingTask = 65848;

	public static final int addPLWECurtainToMode = 65849;

	public static final int mediaAirConditionsSleepLine = 65815;

	public static final int mediaControlAndCancerSleepLine = 65817;

	public static final int queryMediaAirConditionsStutes = 65814;

	public static final int pwdReset = 65813;

	public static final int reqMessageVeriCode = 65812;

	public static final int addMideaHotWaterTimmingTaskNew = 65877;

	public static final int EditMideaHotWaterTimmingTaskNew = 65878;

	public static final int updateModeMideaHotWaterStatueNew = 65880;

	public static final int controlMideaHotWaterNew = 65876;

	public static final int queryBroadLinkPower = 65892;

	public static final int controlBroadLinkEqu = 65891;

	public static final int deleteBroadLinkrEqu = 65890;

	public static final int addBroadLinkEqu = 65889;

	/**
	 * Most of 65888–65897 (0x10160–0x10169) are BroadLink calls, but 65893 is getUserBillsUrl. A
	 * value's neighbours therefore do not tell you which feature owns it.
	 */
	public static final int getBroadLinkList = 65888;

	public static final int showModeMideaConditionInfo = 4246;

	public static final int deleteModeOneEle = 4209;

	public static final int addBroadLinkNoGatewayEqu = 65894;

	public static final int updateBoarklinkEquState = 65897;

	public static final int deleteNoGatewayBroadLinkrEqu = 65895;

	public static final int updateNoGatewayBoarklinkequ = 65896;

	public static final int queryMideaAirConditonsRealTimePowerTodayElectricityAndMonthElectricity = 4197;

	public static final int queryGDTLightRealTimePowerTodayElectricityAndMonthElectricity = 4200;

	public static final int queryGDTAdapterRealTimePowerTodayElectricityAndMonthElectricity = 4201;

	public static final int updatePLWECurtainStatue = 65856;

	public static final int updateHMLight = 65859;

	public static final int updateHMLightStatue = 65857;

	public static final int addHMLightToMode = 65858;

	public static final int securityAddCamera = 65873;

	public static final int securityGetCameraList = 65872;

	public static final int securityDeleteCamera = 65875;

	public static final int securityEditCamera = 65874;

	public static final int VerifyCameraUid = 65881;

	public static final int addMideaHotWaterToModeNew = 65879;

	public static final int updateBroadLinkStatue = 65928;

	public static final int editBroadLinkTimmingTask = 65929;

	public static final int addBroadLinkTimmingTask = 65936;

	public static final int openBroadLinkTimingTask = 65937;

	public static final int openORCloseBroadLinkTimingTask = 65938;

	public static final int addBroadLinkNoGatewayRM2 = 65939;

	public static final int deleteNoGatewayBroadLinkrRM2 = 65940;

	public static final int updateNoGatewayBoarklinkRM2 = 65941;

	public static final int QueryRM2EleList = 65942;

	public static final int addBroadLinkRM2toEle = 65943;

	public static final int updateBoarklinkRM2toEle = 65944;

	public static final int deleteBroadLinkrRM2toEle = 65945;

	public static final int queryMideaHotWaterStatusNew = 66048;

	public static final int getElectricity_Day = 66099;

	public static final int controlAllJHLightEqu = 65926;

	/**
	 * getJHLightChildList1 (66055) and controlJHLightEqu1 (66056) are separate codes from
	 * getJHLightChildList (65908) and controlJHLightEqu (65909) further down. Choosing the name
	 * without the 1 sends the other value.
	 */
	public static final int getJHLightChildList1 = 66055;

	public static final int controlJHLightEqu1 = 66056;

	public static final int addJHLightModeScene = 66057;

	public static final int updateJHLightModeScene = 66064;

	public static final int getPaymentRecords = 66065;

	public static final int getElectricityBillsAndPaymentRecords = 66066;

	public static final int getsUserDistributionBoxMonth = 66072;

	public static final int getsUserDistributionBoxDay = 66073;

	public static final int getsUserDistributionBox = 66070;

	public static final int getsUserDistributionBoxTheCurrentStateOf = 66071;

	public static final int bindAccountNum = 66067;

	public static final int unBindAccountNum = 66068;

	public static final int swapdAccountNum = 66069;

	public static final int getsUserDistributionBoxYears = 66080;

	public static final int getsUserDistributionBoxAlarm = 66081;

	public static final int queryEleListAndRM2List = 66051;

	public static final int getUserInfoNew = 66082;

	public static final int queryEquElec = 66097;
	
	public static final int queryMideaHotWatersRealTimePowerTodayElectricityAndMonthElectricity = 4198;
	
	public static final int getUserModeListNew = 66096;
	
	public static final int getUserBillsUrl = 65893;
	
	public static final int vertifyDevCodeAndTypeCode = 66098;
	
	/**
	 * 66100 (0x10234) is the largest decimal code in the class. The 0X-prefixed codes further down
	 * are either far larger or negative.
	 */
	public static final int updateDuyaStatue = 66100;
	
	/**
	 * The timing-task codes below lie in 4161–4182. 4170–4175 are skipped because they would be
	 * 0x104A–0x104F.
	 */
	public static final int addGTDModeTimmingTask = 4166; 
	public static final int updateGTDModeTimmingTask = 4178; 
	public static final int deleteORCloseTimingTask = 4179;
	public static final int deleteORCloseModeTimingTask = 4180;
	public static final int updateGTDLightTimmingTask = 4176;
	public static final int updateGTDAdapterTimmingTask = 4177;
	public static final int openEleTimingTask = 4181;
	public static final int openModeTimingTask = 4182;
	public static final int addGDTCurtainTimmingTask = 4163;
    public static final int updateGDTCurtainTimmingTask = 4169;
    public static final int addGTDLightTimmingTask = 4164;
    public static final int addGTDAdapterTimmingTask = 4165;
    public static final int addMideaAirConditionsTimmingTask = 4161;   //增加美的空调定时任务接口
    public static final int updateMideaAirConditionsTimmingTask = 4167; //更新美的空调定时任务接口
    public static final int addMideaHotWaterTimmingTask = 4162;  //增加美的热水器定时任务接口
    public static final int updateMideaHotWaterTimmingTask = 4168; //更新美的热水器定时任务接口
    public static final int dosageGlobalQuery = 4119;
    public static final int dosageGlobalUpdate = 4120;

    /**
     * The Malata codes sit at 65910–65913 and 65920–65925 (0x10176–0x10179 and 0x10180–0x10185).
     * No constant takes 65914–65919, which are the 0x1017A–0x1017F slots.
     */
    public static final int getMalataEquState = 65913;
    public static final int controlMalataEqu = 65912 ;//设备控制
    public static final int deleteMalataEqu = 65911 ;//删除设备
    public static final int addMmlataEqu = 65910 ;//增加设备
    public static final int queryMalataPower = 65920 ;//设备电量 
    public static final int updateMalataPurifierStatue = 65923 ;//净化器状态更新 
    public static final int addMalataTimmingTask = 65921 ;//添加定时 
    public static final int addMalataPurifierToMode = 65922 ;//添加到模式
    public static final int addMalataPurifierTimmingTask = 65924;//添加净化器定时
    public static final int editMalataPurifierTimmingTask = 65925 ;//修改净化器定时

    public static final int getFHLightFromGateway = 65904; //PORT65904
    public static final int getJHLightChildList = 65908 ;
    public static final int controlJHLightEqu = 65909 ;//设备控制
    public static final int deleteFHLightEqu = 65907 ;//删除灯光设备
    public static final int updateFHLight = 65906 ;//更新灯光设备
    public static final int addJHLightEqu = 65905 ;//增加灯光设备
    
    
    public static final int updateHMLightTimingTask = 65825 ;//更新灯光定时
    public static final int addHMLightTimingTask = 65824; //增加灯光定时
    public static final int deleteHMLight = 65840;  //删除灯光
    /**
     * 0x06666666 is 107374182 in decimal, far above both blocks. This code and the other large
     * 0X-prefixed codes can only clash with a block code if a block grows that far.
     */
    public static final int getUserDayOneEleAndPer = 0x06666666;
    public static final int hMLightReadyControl = 65826;
    public static final int hMLightCustomColorControl = 65827;
    public static final int hMLightColorControl = 65828;
    public static final int hMLightCustomLightControl = 65829;
    public static final int hMLightLightControl = 65830;
    public static final int hMLightSwitchControl = 65831; //灯光开关控制
    public static final int hMLightQueryStute = 65832; //查询灯光状态
    
    /**
     * 0X77777777 is 2004318071, which is still below Integer.MAX_VALUE (2147483647). It therefore
     * stays positive, unlike the 0X88888888 and 0X99999999 codes.
     */
    public static final int getUserHourOneEleAndPer = 0X77777777;
    public static final int getUserInfo = 0X01111111;//获取用户信息
    public static final int getUserOneDayEleAndPer = 0X22222222;
    public static final int getUserMonthOneEleAndPer = 0X55555555;
    public static final int getUserYearEleAndPer = 0X44444444;
    /**
     * 0X99999999 does not fit in a positive int, so Java stores it as -1717986919. Any check that
     * assumes positive type codes rejects it, and an ascending sort by code puts it before every
     * non-negative code.
     */
    public static final int getUserOneMonthAllElePerDayDosage = 0X99999999;
    /**
     * 0X88888888 likewise wraps, to -2004318072, which makes it the smallest code in the class.
     */
    public static final int getUserPerYearAllElePerMonthDosage = 0X88888888;
    public static final int getUserMonthEleAndPer = 0X33333333;
    
    public static final int queryUserCanStandbyEle = 4116;
    public static final int queryUserRemindSort = 4115;
    public static final int deleteUserAllRemindInfo = 4103;   //删除用户所有提醒
    public static final int deleteUserOneDosageRemind = 4104;   //删除用户单个提醒
    public static final int batchDeleteDosageRemind = 4105;   //批量删除用户提醒
    /**
     * Replies to this type carry entries shaped like RemindContentAndSettingReaded, whose comment
     * names the same PORT4113.
     */
    public static final int paginationGetUserRemindContentAndSettingReaded = 4113;
    public static final int getUserAllEleOneDayTotalDosage = 4100;   //获取用户所有电器当日总耗电量
    public static final int getUserAllEleOneMonthTotalDosage = 4101;   //获取用户所有电器当月总耗电量 4101
    public static final int getUserAllEleOneYearTotalDosage = 4102; 
    public static final int accordingToTypeQueryEleList = 4131;   //4131
    public static final int getUserOneEleOneDayTotalDosage = 4097;   //获取用户单个电器当日总耗电量 4097
    public static final int getUserOneEleOneMonthTotalDosage = 4098;   //获取用户单个电器当月总耗电量  4098
    public static final int getUserOneEleOneYearTotalDosage = 4099;   //获取用户单个电器当年总耗电量 4099
    /**
     * 4096 (0x1000) is the lowest lower-block code. The single-appliance totals 4097–4099 and the
     * all-appliance totals 4100–4102 follow it, in day, month and year order.
     */
    public static final int getUserOneDayAllElePerHourDosage = 4096;   //4096
    
    /**
     * The add, update and delete codes for these device types run 4183–4185 and 4192–4196.
     * 4186–4191 are skipped because they would be 0x105A–0x105F.
     */
    public static final int addMideaAirConditions = 4183; 
    public static final int addMideaHotWaters = 4184;  
    public static final int addAdapters = 4185; 
    public static final int updateMideaEle = 4192; 
    public static final int updateAdapters = 4193; 
    public static final int deleteMideaAirConditions = 4194; 
    public static final int deleteMideaHotWaters = 4195; 
    public static final int deleteAdapter = 4196;   
    
    public static final int paginationGetSavePowerTipsList = 4121;  //分页查询节能列表信息
    public static final int settingUserRemindSort=4114; //PORT4114
    public static final int userAddEle=4132;  //PORT4132-用户添加电器
    public static final int editUserEle=4133;//PORT4133-编辑用户电器
    public static final int addGDTCurtainToMode=4233;
    
    public static final int queryOneEleRealTimePowerTodayElectricityAndMonthElectricity=4136;
    public static final int updateModeMideaAirConditionStatue=4242;
    public static final int addMideaAirConditionsToMode=4231;   //添加美的空调到模式接口
    public static final int updateModeGDTCurtainStatue=4243;
    public static final int updateModeGDTAdapterStatue=4244;
    public static final int updateModeGDTLightStatue=4245;
    public static final int updateModeMideaHotWaterStatue=4248;
    public static final int addMideaHotWaterToMode=4232;   //添加美的热水器到模式接口
    public static final int addGDTLightToMode=4241;
    public static final int addGDTAdapterToMode=4240;
    
    /**
     * Most mode codes cluster at 4225–4233 and 4240–4248, covering list, add, update, delete,
     * one-mode device list, execute, add-to-mode, show and status-update calls. 4249, next to
     * them, is a standby query instead.
     */
    public static final int showOneModeEleList=4229;
    public static final int controlMideaAirConditions=4148;
    public static final int controlMideaHotWater=4149;   //美的热水器开启或关闭
    public static final int controlGTDAdapter=4150;   //智能插头开启或关闭
    public static final int controlGTDCurtain=4151;   //窗帘开启或关闭
    public static final int controlGTDLight=4152;   //灯光开启或关闭
    public static final int queryMideaAirConditionsStatus=4137;
    public static final int queryMideaAirConditionsSleepCurve=4160;
    public static final int queryGTDLightStatus=4147;   //查询灯光现在状态接口
    public static final int queryGTDAdapterStatus=4145;   //查询智能插头现在状态接口
    public static final int queryGTDCurtainStatus=4146;   //查询窗帘现在状态接口
    public static final int queryMideaHotWaterStatus=4144;   //查询美的热水器现在状态接口
    public static final int gateWayUpdate=4211;  //更新网关
    public static final int gateWayUpdateValidate=4210;
    public static final int mideaHotWaterDetailInfo=4213;  //美的热水器详细信息查询
    public static final int mideaAirConditionsDetailInfo=4214;  //美的空调详细信息查询
    public static final int checkModeIsTimming=4215;  //查询模式是否含有定时
    public static final int deleteUserEle=4134;
    public static final int eleCertificationQurey=4135;
    public static final int showModeMideaHotWaterInfo=4247;
    
    public static final int deleteMode=4228;  //删除模式          4228
    
    public static final int updateMode=4227;  //更新模式          4227
    public static final int queryModeList=4225;  //查询模式          4225
    
    /**
     * 65864 and 65865 (0x10148 and 0x10149) close the gateway run that starts at 65862, using the
     * last digit slots before 65872 (0x10150).
     */
    public static final int gateWayCodeCheckOut = 65864;
    
    public static final int checkOutGateWayISOnline = 65865; //check网关是否在线

    public static final int PLWECurtainRangeTest = 66054;
    public static final int accordingAreaGetMobilePayParams = 65793;
    public static final int addBroadLinkToMode = 65927;
    public static final int addHMLight = 65841;
    public static final int addMode = 4226;
    public static final int cancerMediaAirConditionsSleepLine = 65816;
    public static final int excuteMode = 4230;
    public static final int getEleListToDate = 4130;
    public static final int getUserOneMonthEveryEleDosageAndUserAllEleDayDosage = 4208;
    public static final int getsUserCheckins = 66084;
    public static final int getsUserPhysicalBalanceNumber = 66083;
    public static final int getsUserRecommendedTime = 66086;
    public static final int getsUserStandby = 66085;
    public static final int getsUserStandbyPower = 66088;
    public static final int getsUserUpdateRecommendedTime = 66087;
    public static final int getsUserWarning = 66089;
    public static final int queryBroadlinkRM2toEleInfo = 66050;
    public static final int queryGDTCurtainRealTimePowerTodayElectricityAndMonthElectricity = 4199;
    public static final int queryGdtSocketStatus = 66049;
    public static final int queryHMLightRealTimePowerTodayElectricityAndMonthElectricity = 65833;
    public static final int queryUserCanStandbyAndStandbyedEle = 4249;
    public static final int switchMideaAirConditions = 4153;
    public static final int updateBroadlinkRM2Cmd = 66053;
    /**
     * The SP2 and RM2 command updates sit side by side at 66052 and 66053. They lie inside
     * 66048–66057 (0x10200–0x10209), where all ten slots are declared.
     */
    public static final int updateBroadlinkSP2Cmd = 66052;
}

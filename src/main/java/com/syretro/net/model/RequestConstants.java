/*
 * Holds the request identifiers for the networking layer: int codes that tell request types apart,
 * and six-digit string transaction codes, plus server host, port, platform id, timing values and
 * boolean switches. Every member is a public static final constant with a literal value, so the
 * class has no state and no behaviour and acts as a shared lookup table. Many int codes have a
 * string counterpart whose name adds a _TRANSCODE suffix, though the two halves of a pair are
 * declared in separate blocks and a few names differ between them.
 */
package com.syretro.net.model;

/**
 * Json请求参数对应枚举值
 */
public class RequestConstants {

    /**
     * Int codes are written in hex with mixed letter case, which Java ignores, so 0X0c and 0x0C
     * are both 12. No two int constants in this class share a value, so all of them can appear as
     * case labels in one switch; a new code needs a hex value not yet used here.
     */
    public static final int FIND_PASSWORD = 0X10;           //找回密码
    public static final int LOGIN = 0X11;                   //登录

    public static final int KNOWLEDGE_TYPE_QUERY = 0X1E;    //用电知识分类查询
    public static final String BUSSINESS_EXPANSIONINFO_QUERY_TRANSCODE= "110531";
    /**
     * Value 0 is also the default of an int field that was never assigned, so a stored code of 0
     * cannot by itself show whether this request was chosen.
     */
    public static final int ARREAR_INFO_QUERY = 0x00;// 电费信息查询
    /**
     * Transaction codes are Strings because many start with 0: an int literal such as 070036 would
     * be read as octal and would lose the leading zero.
     */
    public static final String ARREAR_INFO_QUERY_TRANSCODE= "110501";


    /**
     * Its existing comment matches the one on ARREAR_INFO_QUERY, but the codes differ (0x00 and
     * 0x01) and so do their transaction codes (110501 and 110503).
     */
    public static final int COLLECTION_PAYMENT = 0x01;// 电费信息查询
    public static final String COLLECTION_PAYMENT_TRANSCODE = "110503";
    /**
     * 0X3D is 61; its transaction code 070036 is also the value of
     * POWER_NUM_FEE_SYNONYM_COMPARE_TRANSCODE, whose int code is 0X27 (39), so two int codes lead
     * to one transaction code.
     */
    public static final int POWER_NUM_FEE_SAME_COMPARE = 0X3D;// 电量电费同环比
    public static final String POWER_NUM_FEE_SAME_COMPARE_TRANSCODE = "070036";
    /**
     * Same value, 070035, as MONTH_USE_POWER_INFO_TRANSCOD; their int codes are 0X3C (60) and 0X26
     * (38).
     */
    public static final String QUERY_MONTH_USE_POWER_DATA_TRANSCODE= "070035";

    public static final String USER_LOGIN_TRANSCODE = "071050";
    public static final String FAQ_QUERY_TRANSCODE= "070013";//常见问题查询
    public static final String FAQ_DETAIL_QUERY_TRANSCODE = "071041";// 常见问题详情查询
    public static final String AROUND_BRANCH_QUERY_TRANSCODE = "070025";// 周边网点查询
    public static final String KNOWLEDGE_TYPE_QUERY_TRANSCODE = "070015";// 用电知识分类查询

    public static final String POWER_FEE_INFOQUERY_TRANSCODE = "110506";// 电费信息查询
    public static final String GENERATE_ORDERS_TRANSCODE = "070002";// 订单生成
    public static final String INFO_ORDER_PRE_QUERY_TRANSCODE = "070020"; // 待签约信息查询
    public static final String INFO_ORDER_QUERY_TRANSCODE = "070005"; // 已签约信息查询
    public static final String INFO_ORDER_QUERY_MESSAGE_TRANSCODE = "070028"; // 通过短信方式查询发送短信
    public static final String INFO_ORDER_MESSAGE_TRANSCODE = "070029"; // 短信信息订阅
    public static final String INFO_OREDER_TRANSCODE = "070006"; // 第三方订阅信息
    public static final String INFO_UNSUBSCRIBE_MESSAGE_TRANSCODE = "070030"; // 短信信息退订
    public static final String INFO_UNSUBSCRIBE_TRANSCODE = "070021"; // 信息退订
    public static final String IMPROVE_USER_INFO_TRANSCODE = "070019"; // 完善用户信息
    public static final String CHANGE_PASSWORD_TRANSCODE = "070017"; // 用户修改密码
    public static final String OPEN_SERVICE_TRANSCODE = "070018"; // 用户开通服务
    public static final String USER_INFO_MODIFY_TRANSCODE = "070022"; // 用户信息修改
    public static final String USER_INFO_QUERY_TRANSCODE = "070023"; // 用户信息查询修改
    public static final String MODIFY_MOBILE_INFO_TRANSCODE = "070024";// 修改移动设备信息，效验M1卡
    public static final String SEARCH_BRANCH_TRANSCODE = "070026";// 营业网点查询
    public static final String CHANGE_USER_TRANSCODE = "070027";// 切换用户
    public static final String USER_DATA_INITE_TRANSCODE = "070051";// 用户数据初始化
    public static final String USER_ATTESTATION_TRANSCODE = "070007"; // 用户验证(查询用户编号等信息)
    public static final String PHONE_ATTESTATION_TRANSCODE = "070008"; // 手机号码验证
    public static final String OBTAIN_MSG_INF0_TRANSCODE = "070009"; // 获取短信验证码
    public static final String USER_REGISTER_TRANSCODE = "070011"; // 用户注册
    public static final String FIND_PASSWORD_TRANSCODE = "070012";// 找回密码
    public static final String VERSION_UPDATE_TRANSCODE= "070014";//版本升级
    public static final String USE_POWER_KNOWLEDGE_QUERY_TRANSCODE= "070016";//用电知识查询
    public static final String OBTAIN_CUSTOM_SERVICE_LIST_TRANSCODE = "070032";// 获取自定义服务列表
    public static final String OBTAIN_CUSTOM_SERVICE_INFO_TRANSCODE = "070033";// 获得自定义服务信息

    public static final String CUSTOMER_AUTHENTACTION_TRANSCODE = "070054"; // 用电客户验证
    /**
     * Distinct from CHANGE_PASSWORD_TRANSCODE (070017): this password change uses the 11xxxx
     * series and pairs with int code 0X2D, while that one pairs with 0X17.
     */
    public static final String USE_POWER_CUSTOMER_PASSWORD_MODIFY_TRANSCODE = "111901"; // 修改密码
    public static final String POWER_NUM_FEE_BASE_INFO_TRANSCODE = "070034";// 电量电费基本查询
    public static final String MONTH_USE_POWER_INFO_TRANSCOD = "070035";// 月用电量查询
    public static final String POWER_NUM_FEE_SYNONYM_COMPARE_TRANSCODE = "070036";// 用电量电费同环比查询
    public static final String EXECPTION_MANANGER_TRANSCODE = "070037";//异常用电管理
    public static final String CANCLE_USER_SERVICE_TRANSCODE = "070038";///用户退出登录
    public static final String MYMESSEGE_QUERY_TRANSCODE = "070039";///我的消息查询
    public static final String MYMESSGE_DEL_TRANSCODE = "070040";///我的消息删除
    public static final String REGIONAl_STOP_POWERINFO_QUERY_TRANSCODE = "070041";//错峰用电信息查询
    public static final String USE_POWER_KNOWLEDGE_DETAIL_QUERY_TRANSCODE = "071042";//标准用电知识查询
    public static final String INFO_ORDER_QUERY_EMAIL_TRANSCODE = "071043";//通过邮件方式账单查询
    public static final String INFO_ORDER_EMAIL_TRANSCODE = "071044";//账单邮件订阅
    public static final String INFO_ORDER_SEND_EMAIL_TRANSCODE = "071045";//通过邮件方式发送账单接口
    public static final String BRANCH_TYPE_QUERY_TRANSCODE = "071046";// 手机网点查询
    public static final String ORDER_RECORD_LOG_TRANSCODE = "071047";// 操作记录查询
    public static final String GET_SERVICE_IP_TRANSCODE = "071048";// 获取服务器IP
    public static final String FIND_PASSWORD_BY_CONSNO_TRANSCODE = "071049";// 找回登录密码
    public static final String POWER_ENERGER_METER_REMAIN_MONEY_TRANSCODE= "070208";// 用户查询余额
    public static final String NET_METER_BUY_POWER_PRE_QUERY_TRANSCODE = "100013";// 互联网电表购电-预下单查询
    public static final String NET_METER_CUSTOMER_INFO_ONLINE_QUERY_TRANSCODE = "100012";// 互联网电表实时信息查询
    public static final String SMART_METER_CUSTOMER_INFO_ONLINE_QUERY_TRANSCODE = "100008";// 智能表实时信息查询
    /**
     * Meter queries use the 1000xx series; 100009 here is the same code that
     * SmartMeterBuyPowerPresetQueryReqeustEnity writes as the first field of its request string.
     */
    public static final String SMART_METER_BUY_POWER_PRESET_QUERY_TRANSCODE = "100009";// 智能表预下单查询
    public static final String MSG_VERIFIECODEINFO_TRANSCODE = "070010";// 验证码验证

    public static final String LADDER_USE_POWER_TRANSCODE = "070202";// 阶梯电价
    public static final String BUY_POWER_DETAIL_QUERY_TRANSCODE = "070206";// 电费发票查询
    public static final String BUY_POWER_RECORD_QUERY_TRANSCODE = "070205";// 购电记录查询
    public static final String SINGLE_USER_QUERY_TRANSCODE = "070207";// 单一用户查询
    public static final String USE_POWER_CUSTOMER_PAYMENT_RECORD_TRANSCODE = "070204";// 用电客户缴费记录
    public static final String ORDER_RESULT_QUERY_TRANSCODE = "070216";// 订单结果查询
    public static final String OBTAIN_MERCHANTS_KEY_TRANSCODE = "070217";// 获取互联网商户Key
    public static final String PROGRESS_QUERY_TRANSCODE= "070209";// 订单进度查询
    public static final String UNION_PAY_ORDER_NOTICE_TRANSCODE = "070215";// 银联订单信息通知
    public static final String UNION_PAY_ORDER_RESULT_NOTICE_TRANSCODE = "070214";// 获取用户注册信息通知
    public static final String UNION_PAY_ORDER_TRANSCODE = "070213";// 获取内网银联商户号
    public static final String PROGRESS_QUERY_V2_TRANSCODE= "070055";// 阿里订单进度查询
    public static final String OBTAIN_CA_TRANSCODE = "070052";// 获取ca数字证书

    /**
     * Host, platform id and port are constants with literal values, so javac copies them into
     * every class that reads them; after changing one, those classes must be recompiled too, not
     * only this one.
     */
    public static final String SERVERURL = "203.0.113.135";
    public static final String ANDROID_PALTFORMID = "43";
    public static final int PORT = 8102;
    /**
     * These switches are compile-time constants, so an if on one of them lets javac drop the
     * branch that cannot run; flipping a switch therefore also needs a full rebuild.
     */
    public static final boolean IS_USESESSION=false;
    public static final boolean IS_CA = true;//是否使用证书加密
    public static final int SESSION_TIME=15;
    public static final int TIME_OUT=90;
    /**
     * These five codes take the consecutive values 11 to 15: REGISTER 0X0b is 11,
     * PHONE_ATTESTATION 0X0c is 12, USER_ATTESTATION 0X0D is 13, OBTAIN_MSG_INFO 0X0e is 14 and
     * MSG_VERIFIED_CODE 0X0f is 15.
     */
    public static final int USER_ATTESTATION = 0X0D;
    public static final int PHONE_ATTESTATION = 0X0c;
    public static final int OBTAIN_MSG_INFO = 0X0e;
    public static final int MSG_VERIFIED_CODE = 0X0f;
    public static final int REGISTER = 0X0b;
    public static final int USER_DATA_INITE=0x36;//用户数据初始化
    public static final int FIND_PASSWORD_BY_CONSNO= 0x54;//找回登录密码
    public static final int GET_SERVICE_IP = 0X53;// 获取服务器IP
    /**
     * Shares its existing description with PAYMENT_INFO_QUERY (0X05), yet the two are separate
     * codes: 0x51 is 81 and maps to 070206, while 0X05 has no transaction code in this class.
     */
    public static final int BUY_POWER_DETAIL_QUERY=0x51;//电费发票查询
    public static final int BUY_POWER_RECORD_QUERY = 0X31;// 购电记录查询
    public static final int BRANCH_TYPE_QUERY = 0X4f;// 手机网点查询
    public static final int ORDER_RECORD_LOG = 0X52;// 操作记录查询
    public static final int FAQ_QUERY = 0X1C; //常见问题查询
    public static final int AROUND_BRANCH_QUERY = 0X20; //周边网点查询
    public static final int USE_POWER_KNOWLEDGE_DETAIL_QUERY = 0X49; //标准用电知识查询
    /**
     * 0X3 is 3; its transaction code is POWER_FEE_INFOQUERY_TRANSCODE (110506), whose name splits
     * the words differently.
     */
    public static final int POWERFEE_INFOQUERY = 0X3;//电费信息查询
    public static final int REGIONAl_STOP_POWERINFO_QUERY = 0X09;//错峰用电信息查询
    public static final int BUSSINESS_EXPANSIONINFO_QUERY = 0X07;//业务扩充信息查询
    /**
     * 0X08, 0X06, 0X05 and 0X04, together with BUSSINESS_BRANCH_QUERY 0X0A, have no transaction
     * code declared in this class.
     */
    public static final int METER_READINGINFO_QUERY = 0X08;//抄表数据查询
    public static final int CUSTOMER_POWERPRICE_QUERY = 0X06;//电价查询
    public static final int PAYMENT_INFO_QUERY = 0X05;//电费发票查询
    public static final int CUSTOMER_BASEINFO_QUERY = 0X04;//用电客户基本信息查询
    public static final int GENERATE_ORDERS = 0X02;//订单生成
    public static final int VERSION_UPDATE = 0X1D;//系统版本升级
    public static final int INFO_ORDER = 0X14;//信息订阅
    public static final int INFO_ORDER_PRE_QUERY = 0X13;//待签约信息查询
    public static final int INFO_ORDER_QUERY = 0X12;// 已签约信息查询
    public static final int INFO_UNSUBSCRIBE = 0X15;
    public static final int IMPROVE_USER_INFO = 0X16;
    public static final int CHANGE_PASSWORD = 0X17;
    public static final int USE_POWER_KNOWLEDGE_QUERY = 0X1F;
    public static final int OPEN_SERVICE = 0X1B;
    public static final int USER_INFO_MODIFY = 0X1A;
    public static final int MODIFY_MOBILE_INFO = 0X19;
    /**
     * These two booleans sit among the int codes but are switches, not request codes.
     */
    public static final boolean IS_VIRTUAL = false;
    public static final boolean IS_OPEN_MENU = true;
    public static final int USER_INFO_QUERY = 0X18;
    public static final int SEARCH_BRANCH = 0X21;
    public static final int CHANGE_USER = 0X35;
    public static final int BUSSINESS_BRANCH_QUERY = 0X0A;
    public static final int FAQ_DETAIL_QUERY = 0X48;
    public static final int SMART_METER_BUY_POWER_PRESET_QUERY = 0X22;//智能表预下单查询
    /**
     * 0X28 to 0X2A (40 to 42) map in the same order to 070213, 070214 and 070215.
     */
    public static final int UNION_PAY_ORDER = 0X28;// 获取内网银联商户号
    public static final int UNION_PAY_ORDER_RESULT_NOTICE = 0X29;// 获取用户注册信息通知
    public static final int UNION_PAY_ORDER_NOTICE= 0X2A;// 银联订单信息通知
    public static final int SMART_METER_CUSTOMER_INFO_ONLINE_QUERY = 0X4A;//智能表实时信息查询
    public static final int NET_METER_CUSTOMER_INFO_ONLINE_QUERY = 0X4B;//互联网表实时信息查询
    public static final int NET_METER_BUY_POWER_PRE_QUERY = 0X34;//互联网表预下单查询
    public static final int POWER_ENERGER_METER_REMAIN_MONEY= 0X32;//油电气表余额查询
    public static final int SINGLE_USER_QUERY= 0X30;//单一用户查询
    public static final int PROGRESS_QUERY= 0X33;//订单进度查询
    /**
     * 0X50 is 80; this second progress query maps to 070055, while PROGRESS_QUERY (0X33, 51) maps
     * to 070209.
     */
    public static final int PROGRESS_QUERY_V2= 0X50;//阿里订单进度查询
    public static final int ORDER_RESULT_QUERY = 0X2B;//订单结果查询
    public static final int USE_POWER_CUSTOMER_PAYMENT_RECORD = 0X46;// 用电客户缴费记录
    public static final int LADDER_USE_POWER = 0X47;// 阶梯电价查询
    public static final int CUSTOMER_AUTHENTACTION = 0X2C;// 用电客户验证
    public static final int OBTAIN_MERCHANTS_KEY = 0X2E;// 获取互联网商户Key
    public static final int USE_POWER_CUSTOMER_PASSWORD_MODIFY = 0X2D;//修改密码
    public static final int OBTAIN_CA = 0x2F;//获取ca数字证书
    public static final int POWER_NUM_FEE_BASE_INFO = 0X25; //电量电费基本信息查询
    public static final int MONTH_USE_POWER_INFO = 0X26; //月用电量查询
    public static final int POWER_NUM_FEE_SYNONYM_COMPARE = 0X27; //用电量电费同环比
    public static final int OBTAIN_CUSTOM_SERVICE_LIST = 0X23;// 获取自定义服务列表
    public static final int OBTAIN_CUSTOM_SERVICE_INFO = 0X24;// 获得自定义服务信息
    public static final int EXECPTION_MANANGER = 0X3E;//异常用户管理
    public static final int CANCLE_USER_SERVICE = 0X3F;//用户退出登录
    public static final int QUERY_MONTH_USE_POWER_DATA = 0X3C;//查询月用电数据
    /**
     * 0X39 to 0X3b (57 to 59) map in order to 070028, 070029 and 070030.
     */
    public static final int INFO_ORDER_QUERY_MESSAGE = 0X39; // 通过短信方式查询
    public static final int INFO_ORDER_MESSAGE = 0X3a; // 短信信息订阅
    public static final int INFO_UNSUBSCRIBE_MESSAGE = 0X3b; // 退订短信信息
    /**
     * 0X37 and 0X38 (55 and 56) map to 070039 and 070040.
     */
    public static final int MYMESSEGE_QUERY = 0X37; // 我的消息查询
    public static final int MYMESSGE_DEL = 0X38; // 我的消息删除
    /**
     * Int and transaction order differ here: 0X4c maps to 071044 and 0X4d to 071045, but 0X4e maps
     * to 071043, so neither sequence can be derived from the other by an offset.
     */
    public static final int INFO_ORDER_SEND_EMAIL = 0X4d; // 通过邮件方式发送账单
    public static final int INFO_ORDER_EMAIL = 0X4c; // 账单邮件订阅
    public static final int INFO_ORDER_QUERY_EMAIL = 0X4e; // 已签名账单邮件查询
}

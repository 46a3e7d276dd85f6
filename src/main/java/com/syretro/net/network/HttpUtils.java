package com.syretro.net.network;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;
import com.syretro.net.utils.Utils;
import java.util.Date;

/**
 * Singleton entry point for short-connection requests. distributionInterface checks connectivity,
 * then passes the XML request to the handler chosen by the callback's interfaceType. The HTTP
 * client is static, so all callers share one client and one timeout setting.
 */
public class HttpUtils {
    private static final String TAG = "syreTro";
    private static final String GETSERVICEURL="http://203.0.113.34:21532/SelectService/servlet/TerminalSelectIpPort";
    /**
     * Reserve endpoint for the same servlet path as GETSERVICEURL; only the host differs, so a
     * path or port change must be made in both.
     */
    private static final String RESERVE_GETSERVICEURL="http://203.0.113.35:21532/SelectService/servlet/TerminalSelectIpPort";
    /**
     * Created lazily by getInstance under the class lock; it stays null until the first call.
     */
    private static HttpUtils httpUtils = null;
    /**
     * Static initializers run in textual order, so this client already exists when the static
     * block below sets its timeout. Because the client is static, any setting applied to it
     * affects every request made through this class.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    private static final String JAR_IDENTIFICATION = "jar1.0";
    private static final Date EXPIRES = new Date(2013, 10, 20);
    private final int packageLength = 1000;
    private Object object = new Object();
    private boolean isCanReq = true;

    // ////////////////////////////////////////////////////////////////////////////////////
    // 单例模式
    // ////////////////////////////////////////////////////////////////////////////////////
    private HttpUtils() {
    }

    /**
     * The whole check-and-create runs while holding the HttpUtils class lock, so concurrent first
     * calls still create only one instance. The cost is taking that lock on every call, not just
     * the first.
     */
    public static HttpUtils getInstance() {
        synchronized (HttpUtils.class) {
            if(httpUtils == null)
            	httpUtils = new HttpUtils();
        }
        return httpUtils;
    }
    
    static{
    	// AsyncHttpClient takes this value in milliseconds, so requests time out after 20 seconds.
    	// The block runs during class initialization, which completes before getInstance or any
    	// other static member can be used.
    	client.setTimeout(20000);
    }

    // /////////////////////////////////////////////////////////////////////////////////
    // 接口分发
    // /////////////////////////////////////////////////////////////////////////////////
    public void distributionInterface(Context context, String xmlRequestStr,
                                      final ShortConnectionResponseDAO shortConnectionResponseDAO) {
        // The callback must be non-null, because every path dereferences it, either for onFail or
        // for interfaceType. The context is used only for the connectivity check; the chosen
        // handler receives just the XML string and the callback.
        LogUtil.d("", "接口分发");
        // A result of 0 means no network. onFail then runs directly on the calling thread, and the
        // method returns before the switch, so no handler is reached.
        if (Utils.network_Identification(context) == 0) {// 网络判断
            shortConnectionResponseDAO.onFail(new Exception("当前无网络,请稍后再试"));
            return;
        }
        // 按接口类型分发请求
        switch (shortConnectionResponseDAO.interfaceType) {
            // Codes are compared as int, and literals above 0x7FFFFFFF wrap to negative values. So
            // 0x88888888 is -2004318072 and 0x99999999 is -1717986919. A caller that builds the
            // type from a positive long or an unsigned decimal will not match; it has to use the
            // same hex literal or the same bit pattern.
            case 0x88888888:
                getUserPerYearAllElePerMonthDosage(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x99999999:
                getUserOneMonthAllElePerDayDosage(xmlRequestStr, shortConnectionResponseDAO);
                break;
            // The codes are hexadecimal even though they read like decimal numbers: 0x1000 is
            // 4096. Callers must write them with the 0x prefix, because a plain 1000 matches no
            // case.
            case 0x1000:
                getUserOneDayAllElePerHourDosage(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1001:
                getUserOneEleOneDayTotalDosage(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1002:
                getUserOneEleOneMonthTotalDosage(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1003:
                getUserOneEleOneYearTotalDosage(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1004:
                getUserAllEleOneDayTotalDosage(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1005:
                getUserAllEleOneMonthTotalDosage(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1006:
                getUserAllEleOneYearTotalDosage(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1007:
                deleteUserAllRemindInfo(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1008:
                deleteUserOneDosageRemind(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1009:
                batchDeleteDosageRemind(xmlRequestStr, shortConnectionResponseDAO);
                break;
            // 0x1010 follows 0x1009 in this list, but it is 4112, not the next value 4106. 0x100A
            // to 0x100F have no case and reach default.
            case 0x1010:
                getUserUnReadRemindNumber(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1011:
                paginationGetUserRemindContentAndSettingReaded(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1012:
                settingUserRemindSort(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1013:
                queryUserRemindSort(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1014:
                queryUserCanStandbyEle(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1015:
                queryUserAlreadyStandbyEle(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1016:
                userStandbyEleSetting(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1017:
                dosageGlobalQuery(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1018:
                dosageGlobalUpdate(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1019:
                paginationGetSavePowerTipsList(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1020:
                getSavePowerTipsContent(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1021:
                getSavePowerTipsCount(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1022:
                getEleListToDate(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1023:
                accordingToTypeQueryEleList(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1024:
                userAddEle(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1025:
                editUserEle(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1026:
                deleteUserEle(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1027:
                eleCertificationQurey(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1028:
                queryOneEleRealTimePowerTodayElectricityAndMonthElectricity(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1029:
                queryMideaAirConditionsStatus(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1030:
                queryMideaHotWaterStatus(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1031:
                queryGTDAdapterStatus(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1032:
                queryGTDCurtainStatus(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1033:
                queryGTDLightStatus(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1034:
                controlMideaAirConditions(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1035:
                controlMideaHotWater(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1036:
                controlGTDAdapter(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1037:
                controlGTDCurtain(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1038:
                controlGTDLight(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1039:
                switchMideaAirConditions(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1040:
                queryMideaAirConditionsSleepCurve(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1041:
                addMideaAirConditionsTimmingTask(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1042:
                addMideaHotWaterTimmingTask(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1043:
                addGDTCurtainTimmingTask(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1044:
                addGTDLightTimmingTask(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1045:
                addGTDAdapterTimmingTask(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1046:
                addGTDModeTimmingTask(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1047:
                updateMideaAirConditionsTimmingTask(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1048:
                updateMideaHotWaterTimmingTask(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1049:
                updateGDTCurtainTimmingTask(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1050:
                updateGTDLightTimmingTask(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1051:
                updateGTDAdapterTimmingTask(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1052:
                updateGTDModeTimmingTask(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1053:
                deleteORCloseTimingTask(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1054:
                deleteORCloseModeTimingTask(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1055:
                openEleTimingTask(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1056:
                openModeTimingTask(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1057:
                addMideaAirConditions(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1058:
                addMideaHotWaters(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1059:
                addAdapters(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1060:
                updateMideaEle(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1061:
                updateAdapters(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1062:
                deleteMideaAirConditions(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1063:
                deleteMideaHotWaters(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1064:
                deleteAdapter(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1065:
                queryMideaAirConditonsRealTimePowerTodayElectricityAndMonthElectricity(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1066:
                queryMideaHotWatersRealTimePowerTodayElectricityAndMonthElectricity(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1067:
                queryGDTCurtainRealTimePowerTodayElectricityAndMonthElectricity(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1068:
                queryGDTLightRealTimePowerTodayElectricityAndMonthElectricity(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1069:
                queryGDTAdapterRealTimePowerTodayElectricityAndMonthElectricity(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1070:
                getUserOneMonthEveryEleDosageAndUserAllEleDayDosage(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1071:
                deleteModeOneEle(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1072:
                gateWayUpdateValidate(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1073:
                gateWayUpdate(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1074:
                updateGateWayVersionCode(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1075:
                mideaHotWaterDetailInfo(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1076:
                mideaAirConditionsDetailInfo(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1077:
                checkModeIsTimming(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1078:
                accordingTimeSortShowTimmingTask(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1079:
                accordingStuteSortShowTimmingTask(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1080:
                accordingTypeSortShowTimmingTask(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1081:
                queryModeList(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1082:
                addMode(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1083:
                updateMode(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1084:
                deleteMode(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1085:
                showOneModeEleList(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1086:
                excuteMode(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1087:
                addMideaAirConditionsToMode(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1088:
                addMideaHotWaterToMode(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1089:
                addGDTCurtainToMode(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1090:
                addGDTAdapterToMode(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1091:
                addGDTLightToMode(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1092:
                updateModeMideaAirConditionStatue(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1093:
                updateModeGDTCurtainStatue(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1094:
                updateModeGDTAdapterStatue(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1095:
                updateModeGDTLightStatue(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1096:
                showModeMideaConditionInfo(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1097:
                showModeMideaHotWaterInfo(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1098:
                updateModeMideaHotWaterStatue(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x1099:
                queryUserCanStandbyAndStandbyedEle(xmlRequestStr, shortConnectionResponseDAO);
                break;
            // After 0x1099 (4249) the codes move to five hex digits, and 0x10101 is 65793. No
            // value between those two has a case.
            case 0x10101:
                accordingAreaGetMobilePayParams(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10102:
                terminalGateWayUpdateCheckout(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10103:
                userPushMessageSetting(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10104:
                queryUserPushMessageSetting(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10105:
                userFeedBack(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10106:
                userModifyPassword(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10107:
                ModeEleExcute(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10108:
                getUserOneDayPerEleAndAllElePerHour(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10109:
                getUserOneYearPerEleAndAllElePerHour(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10110:
                getUserOneMonthPerEleAndAllElePerHour(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10111:
                getUserOneDayPerEleAndUseOneEle(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10112:
                getUserOneYearPerEleAndUseOneEle(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10113:
                updateGetUserOneMonthEveryEleDosageAndUserAllEleDayDosage(xmlRequestStr, shortConnectionResponseDAO);
                break;
            // No case exists for 0x10114 or 0x10115, so those values reach default and no handler
            // runs.
            case 0x10116:
                queryMediaAirConditionsStutes(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10117:
                mediaAirConditionsSleepLine(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10118:
                cancerMediaAirConditionsSleepLine(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10119:
                mediaControlAndCancerSleepLine(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10120:
                addHMLightTimingTask(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10121:
                updateHMLightTimingTask(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10122:
                hMLightReadyControl(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10123:
                hMLightCustomColorControl(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10124:
                hMLightColorControl(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10125:
                hMLightCustomLightControl(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10126:
                hMLightLightControl(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10127:
                hMLightSwitchControl(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10128:
                hMLightQueryStute(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10129:
                queryHMLightRealTimePowerTodayElectricityAndMonthElectricity(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10130:
                deleteHMLight(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10131:
                addHMLight(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10132:
                addPLWECurtain(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10133:
                deletePLWECurtain(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10134:
                PLWECurtainQueryStute(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10135:
                PLWECurtainSwitchControl(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10136:
                PLWECurtainLocationControl(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10137:
                addPLWECurtainTimingTask(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10138:
                updatePLWECurtainTimingTask(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10139:
                addPLWECurtainToMode(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10140:
                updatePLWECurtainStatue(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10141:
                updateHMLightStatue(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10142:
                addHMLightToMode(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10143:
                updateHMLight(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10144:
                updatePLWECurtain(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10145:
                updateTelephoneNumber(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10146:
                gatewayBind(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10147:
                changeGateway(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10148:
                gateWayCodeCheckOut(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10149:
                checkOutGateWayISOnline(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10150:
                securityGetCameraList(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10151:
                securityAddCamera(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10152:
                securityEditCamera(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10153:
                securityDeleteCamera(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10154:
                controlMideaHotWaterNew(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10155:
                addMideaHotWaterTimmingTaskNew(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10156:
                EditMideaHotWaterTimmingTaskNew(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10157:
                addMideaHotWaterToModeNew(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10158:
                updateModeMideaHotWaterStatueNew(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10159:
                VerifyCameraUid(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10160:
                getBroadLinkList(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10161:
                addBroadLinkEqu(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10162:
                deleteBroadLinkrEqu(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10163:
                controlBroadLinkEqu(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10164:
                queryBroadLinkPower(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10165:
                getUserBillsUrl(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10166:
                addBroadLinkNoGatewayEqu(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10167:
                deleteNoGatewayBroadLinkrEqu(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10168:
                updateNoGatewayBoarklinkequ(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10169:
                updateBoarklinkEquState(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10170:
                getFHLightFromGateway(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10171:
                addJHLightEqu(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10172:
                updateFHLight(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10173:
                deleteFHLightEqu(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10174:
                getJHLightChildList(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10175:
                controlJHLightEqu(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10176:
                addMmlataEqu(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10177:
                deleteMalataEqu(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10178:
                controlMalataEqu(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10179:
                getMalataEquState(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10180:
                queryMalataPower(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10181:
                addMalataTimmingTask(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10182:
                addMalataPurifierToMode(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10183:
                updateMalataPurifierStatue(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10184:
                addMalataPurifierTimmingTask(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10185:
                editMalataPurifierTimmingTask(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10186:
                controlAllJHLightEqu(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10187:
                addBroadLinkToMode(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10188:
                updateBroadLinkStatue(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10189:
                editBroadLinkTimmingTask(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10190:
                addBroadLinkTimmingTask(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10191:
                openBroadLinkTimingTask(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10192:
                openORCloseBroadLinkTimingTask(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10193:
                addBroadLinkNoGatewayRM2(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10194:
                deleteNoGatewayBroadLinkrRM2(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10195:
                updateNoGatewayBoarklinkRM2(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10196:
                QueryRM2EleList(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10197:
                addBroadLinkRM2toEle(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10198:
                updateBoarklinkRM2toEle(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10199:
                deleteBroadLinkrRM2toEle(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10200:
                queryMideaHotWaterStatusNew(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10201:
                queryGdtSocketStatus(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10202:
                queryBroadlinkRM2toEleInfo(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10203:
                queryEleListAndRM2List(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10204:
                updateBroadlinkSP2Cmd(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10205:
                updateBroadlinkRM2Cmd(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10206:
                PLWECurtainRangeTest(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10207:
                getJHLightChildList1(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10208:
                controlJHLightEqu1(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10209:
                addJHLightModeScene(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10210:
                updateJHLightModeScene(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10211:
                getPaymentRecords(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10212:
                getElectricityBillsAndPaymentRecords(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10213:
                bindAccountNum(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10214:
                unBindAccountNum(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10215:
                swapdAccountNum(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10216:
                getsUserDistributionBox(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10217:
                getsUserDistributionBoxTheCurrentStateOf(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10218:
                getsUserDistributionBoxMonth(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10219:
                getsUserDistributionBoxDay(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10220:
                getsUserDistributionBoxYears(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10221:
                getsUserDistributionBoxAlarm(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10222:
                getUserInfoNew(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10223:
                getsUserPhysicalBalanceNumber(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10224:
                getsUserCheckins(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10225:
                getsUserStandby(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10226:
                getsUserRecommendedTime(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10227:
                getsUserUpdateRecommendedTime(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10228:
                getsUserStandbyPower(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10229:
                getsUserWarning(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10230:
                getUserModeListNew(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10231:
                queryEquElec(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10232:
                vertifyDevCodeAndTypeCode(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10233:
                getElectricity_Day(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x10234:
                updateDuyaStatue(xmlRequestStr, shortConnectionResponseDAO);
                break;
            // These codes sit out of numeric order, which is fine because a switch matches by
            // value. Java rejects a duplicate label at compile time, so any new code must differ
            // from every value already listed.
            case 0x1111111:
                getUserInfo(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x6666666:
                getUserDayOneEleAndPer(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x22222222:
                getUserOneDayEleAndPer(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x33333333:
                getUserMonthEleAndPer(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x44444444:
                getUserYearEleAndPer(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x55555555:
                getUserMonthOneEleAndPer(xmlRequestStr, shortConnectionResponseDAO);
                break;
            case 0x77777777:
                getUserHourOneEleAndPer(xmlRequestStr, shortConnectionResponseDAO);
                break;
            // An unmatched type returns silently. No request is sent and no callback method is
            // called, so the caller gets neither success nor failure; the only trace is the entry
            // log line.
            default:// 在没有找到接口的情况下
                break;
        }
    }
}

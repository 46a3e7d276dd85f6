package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.EditModeEleBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.MalataPurifierEntity;
import com.syretro.net.model.QueryOneEleRealTimePowerTodayElectricityAndMonthElectricity;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.TimingTask;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;
import com.syretro.net.utils.Utils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
	private static AsyncHttpClient client = new AsyncHttpClient();

/**
 * 查询万利达净化器状态
 */
    private void getMalataEquState(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F165";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("numUserGuid",UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
        params.put("vc2Ctrltype",UserInfoBean.getInstance().getVc2_ctrltype());
        params.put("vc2Version",UserInfoBean.getInstance().getVc2_version());
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);
                String result=base64Decode(arg0);
                LogUtil.d("","查询万利达净化器状态 :"+result);
                
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    String msgType=jsonObject.getString("msgType");
                    String flag=jsonObject.getString("flag");
                    String resultForm=jsonObject.getString("resultForm");
                    String entity=jsonObject.getString("result");
                    String code=jsonObject.getString("code");
                    String message=jsonObject.getString("message");
                    
                    
                    if("1".equals(flag)){
                        JSONObject resultObject=new JSONObject(entity);
                        String vc2_nodeid=resultObject.getString("vc2_nodeid");//节点
                        String vs_cmdFlag=resultObject.getString("cmdFlag");//指令的发送标识
                        String vc2_openFlag=resultObject.getString("vc2_openFlag");//开关机标识
                        String vc2_sleep=resultObject.getString("vc2_sleep"); //睡眠
                        String vc2_hydro=resultObject.getString("vc2_hydro");//加湿
                        String vc2_clean=resultObject.getString("vc2_clean");//清洗
                        String vc2_speed=resultObject.getString("vc2_speed");//速度
                        String vc2_auto=resultObject.getString("vc2_auto");//自动模式
                        String vc2_det_level=resultObject.getString("vc2_det_level");//甲醛含量
                        String vc2_pm25_level=resultObject.getString("vc2_pm25_level");//PM2.5 含量状态
                        String num_day_count="";
                        String num_month_count="";
                        if(!resultObject.isNull("num_day_count")){
                        	num_day_count=resultObject.getString("num_day_count"); //当日用电
                        	num_month_count = resultObject.getString("num_month_count"); //当月用电
                        }
                        
                        MalataPurifierEntity eqEntity=new MalataPurifierEntity();
                        eqEntity.vc2_auto = vc2_auto;
                        eqEntity.vc2_clean = vc2_clean;
                        eqEntity.vc2_det_level = vc2_det_level;
                        eqEntity.vc2_hydro = vc2_hydro;
                        eqEntity.vc2_openFlag = vc2_openFlag;
                        eqEntity.vc2_nodeid = vc2_nodeid;
                        eqEntity.vc2_pm25_level = vc2_pm25_level;
                        eqEntity.vc2_sleep = vc2_sleep;
                        eqEntity.vc2_speed = vc2_speed;
                        eqEntity.num_day_count = num_day_count;
                        eqEntity.num_month_count = num_month_count;
                        
                        responseDAO.onSuccess(eqEntity);
                    }else{
                    	LogUtil.d("", "查询万利达净化器状态失败");
                        responseDAO.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    responseDAO.onFail(e);
                    
                    LogUtil.d("", "查询万利达净化器状态解析异常");
                    
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable arg0, String arg1) {
                super.onFailure(arg0, arg1);
                responseDAO.onFail(new Exception(arg1));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }
            
        };
        client.post(baseURL, params, handler);
    }
    /**
     * 查询万利达的实时功率 
     */
    private void queryMalataPower(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F166";
        EncodeRequestParams params = responseDAO.getParams();
        
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("vc2CtrlCode",UserInfoBean.getInstance().getVc2_ctrl_code());
        params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
        params.put("vc2Version",UserInfoBean.getInstance().getVc2_version());
        AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", " 查询万利达净化器实时功率接口开始");
            }

            @Override
            public void onFailure(Throwable arg0, String arg1) {
                super.onFailure(arg0, arg1);
                LogUtil.d("", " 查询万利达净化器实时功率信息失败:" + arg1);
                 responseDAO.onFail(new Exception(arg1));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }

            @Override
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);
                String result = base64Decode(arg0);
                LogUtil.d("", " 查询万利达净化器实时功率接口 : " + result);
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    String msgType=jsonObject.getString("msgType");
                    String flag= jsonObject.getString("flag");
                    String resultForm=jsonObject.getString("resultForm");
                    String equPowerObject= jsonObject.getString("result");
                    String code= jsonObject.getString("code");
                    String message= jsonObject.getString("message");
                    
                    String uniqueCode= jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if("1".equals(flag)){
                        JSONObject resultObject=new JSONObject(equPowerObject);
                        String num_day_count = resultObject.getString("num_day_count"); //当日用电
                        String num_month_count = resultObject.getString("num_month_count"); //当月用电
                        String elec_power = resultObject.getString("elec_power"); //实时功率
                         
                        
                        QueryOneEleRealTimePowerTodayElectricityAndMonthElectricity equipmentInfo=new QueryOneEleRealTimePowerTodayElectricityAndMonthElectricity();
                        equipmentInfo.code = code;
                        equipmentInfo.flag = flag;
                        equipmentInfo.message = message;
                        equipmentInfo.msgType = msgType;
                        equipmentInfo.resultForm = resultForm;
                        equipmentInfo.num_day_count = num_day_count;
                        equipmentInfo.num_month_count = num_month_count;
                        equipmentInfo.elec_power = elec_power;
                        
                        responseDAO.onSuccess(equipmentInfo);
                    }else{
                        LogUtil.d("", message);
                        responseDAO.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.d("", " 查询万利达净化器实时功率数据异常");
                    responseDAO.onFail(e);
                }

            }
        };
        client.post(baseURL, params, responseHandler);
    }
/**
 * 添加万利达净化器定时任务
 */
    private void addMalataTimmingTask(String vc2VerifyCode,
            final ShortConnectionResponseDAO responseDAO) {
        String baseURL="http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F167";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());  
        params.put("numUser2ctrlGuid", UserInfoBean.getInstance().getNum_user2ctrl_guid());
        params.put("vc2CtrlCode",UserInfoBean.getInstance().getVc2_ctrl_code());
        params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
        params.put("vc2Version",UserInfoBean.getInstance().getVc2_version());
        
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "添加万利达净化器定时任务开始");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LogUtil.d("", "添加美的热水器定时任务完成");
                responseDAO.onFinish();
            }

            @Override
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);
                String response=base64Decode(arg0) ;
                LogUtil.d("", "添加万利达净化器定时任务 : "+response);
                
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String msgType=jsonObject.getString("msgType");
                    String flag=jsonObject.getString("flag");
                    String resultForm=jsonObject.getString("resultForm");
                    String resultObject=jsonObject.getString("result");
                    String code=jsonObject.getString("code");
                    String message=jsonObject.getString("message");
                    
                    String uniqueCode=jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    
                    if("1".equals(flag)){
                        JSONObject object=new JSONObject(resultObject);
                        String num_task_guid=object.getString("num_task_guid");
                        String vc2_task_type=object.getString("vc2_task_type");
                        String num_devormodel_guid=object.getString("num_devormodel_guid");
                        String vc2_nodeid=object.getString("vc2_nodeid");
                        String vc2_task_active=object.getString("vc2_task_active");
                        String num_once=object.getString("num_once");
                        String vc2_task_cycle=object.getString("vc2_task_cycle");
                        String vc2_task_time=object.getString("vc2_task_time");
                        String num_status=object.getString("num_status");
                        String num_user_guid=object.getString("num_user_guid");
                        String vc2_user_account=object.getString("vc2_user_account");
                        String num_user2ctrl_guid=object.getString("num_user2ctrl_guid");
                        String vc2_rmk=object.getString("vc2_rmk");
                        String vc2_datestamp=object.getString("vc2_datestamp");
                        
                        
                        String vc2_smartequ_taskcmd = object.getString("vc2_smartequ_taskcmd");//指令
                        String num_issuccess = object.getString("num_issuccess");//任务执行结果
                        String dat_stamp = object.getString("dat_stamp");//时间戳 
                        String dat_update = object.getString("dat_update");//最后更新时间
                        String vc2_firstact_time = object.getString("vc2_firstact_time");//初始开启时间
                        String num_issms = object.getString("num_issms");//是否发送短信
                        String model_name = object.getString("model_name");//模式名称
                        String num_isintelligent = object.getString("num_isintelligent");//是否智能
                        String vc2_equtype_code = object.getString("vc2_equtype_code");//设备类型代码
                        String vc2_real_equtype_code = object.getString("vc2_real_equtype_code");//真实设备协议类型代码
                        String vc2_real_equbrand = object.getString("vc2_real_equbrand");//设备协议类型品牌
                        String vc2_agree_version = object.getString("vc2_agree_version");//协议版本
                        

                        TimingTask mBean = new TimingTask();
                        mBean.setVc2_agree_version(vc2_agree_version);
                        mBean.setDat_stamp(dat_stamp);
                        mBean.setDat_update(dat_update);
                        mBean.setModel_name(model_name);
                        mBean.setNum_devormodel_guid(num_devormodel_guid);
                        mBean.setNum_isintelligent(num_isintelligent);
                        mBean.setNum_issms(num_issms);
                        mBean.setNum_issuccess(num_issuccess);
                        mBean.setNum_once(num_once);
                        mBean.setNum_status(num_status);
                        mBean.setNum_task_guid(num_task_guid);
                        mBean.setNum_user2ctrl_guid(num_user2ctrl_guid);
                        mBean.setNum_user_guid(num_user_guid);
                        mBean.setVc2_datestamp(vc2_datestamp);
                        mBean.setVc2_equtype_code(vc2_equtype_code);
                        mBean.setVc2_firstact_time(vc2_firstact_time);
                        mBean.setVc2_nodeid(vc2_nodeid);
                        mBean.setVc2_real_equbrand(vc2_real_equbrand);
                        mBean.setVc2_real_equtype_code(vc2_real_equtype_code);
                        mBean.setVc2_rmk(vc2_rmk);
                        mBean.setVc2_smartequ_taskcmd(vc2_smartequ_taskcmd);
                        mBean.setVc2_task_active(vc2_task_active);
                        mBean.setVc2_task_cycle(vc2_task_cycle);
                        mBean.setVc2_task_time(vc2_task_time);
                        mBean.setVc2_task_type(vc2_task_type);
                        mBean.setVc2_user_account(vc2_user_account);
                        
                        responseDAO.onSuccess(mBean);
                        
                    }else{
                        LogUtil.d("", message);
                        responseDAO.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.d("", "添加万利达净化器定时任务解析异常");
                    responseDAO.onFail(e);
                }
                
            }

            @Override
            public void onFailure(Throwable arg0, String arg1) {
                super.onFailure(arg0, arg1);
                LogUtil.d("", "添加万利达净化器定时任务失败 : "+arg1);
                responseDAO.onFail(new Exception(arg1));
            }
        };
        client.post(baseURL, params, handler);
        
    }
/**
 * 添加万利达净化器到模式 
 */
    private void addMalataPurifierToMode(String vc2VerifyCode,
            final ShortConnectionResponseDAO responseDAO) {
        
        String baseURL="http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F171";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());  
        params.put("vc2CtrlCode",UserInfoBean.getInstance().getVc2_ctrl_code());
        
        params.put("vc2ControlType","1");
        params.put("vc2Sleep","");
        params.put("vc2Hydro","");
        params.put("vc2Clean","");
        params.put("vc2Speed","");
        params.put("vc2Auto","");
        params.put("vc2DetLevel","");
        params.put("vc2Pm25Level","");
        
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "添加万利达热水器到模式");
            }

            @Override
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);
                String response=base64Decode(arg0);
                LogUtil.d("", "添加万利达热水器到模式:"+response);
                try {
                    JSONObject object=new JSONObject(response);
                    String msgType=object.getString("msgType");
                    String flag=object.getString("flag");
                    String resultForm=object.getString("resultForm");
                    String result=object.getString("result");
                    String code=object.getString("code");
                    String message=object.getString("message");
                    
                    String uniqueCode=object.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    
                    if("1".equals(flag)){
                        JSONObject object2=new JSONObject(result);
                        String num_model_guid=object2.getString("num_model_guid");
                        String num_user2ctrl2dev_guid=object2.getString("num_user2ctrl2dev_guid");
                        String num_model2dev_guid=object2.getString("num_model2dev_guid");
                        String vc2_nodeid=object2.getString("vc2_nodeid");
                        String num_isintelligent=object2.getString("num_isintelligent");
                        
                        String vc2_mode_active=object2.getString("vc2_mode_active");//模式是否启用
                        String vc2_smartequ_modecmd=object2.getString("vc2_smartequ_modecmd");//智能情景模板指令
                        String vc2_real_equbrand=object2.getString("vc2_real_equbrand");//设备协议类型品牌
                        String vc2_real_equtype_code=object2.getString("vc2_real_equtype_code");//设备协议类型代码
                        
                        EditModeEleBean eqMode=new EditModeEleBean();
                        
                        eqMode.num_model_guid = num_model_guid;
                        eqMode.num_user2ctrl2dev_guid = num_user2ctrl2dev_guid;
                        eqMode.num_model2dev_guid = num_model2dev_guid;
                        eqMode.vc2_nodeid = vc2_nodeid;
                        eqMode.num_isintelligent = num_isintelligent;
                        eqMode.vc2_mode_active = vc2_mode_active;
                        eqMode.vc2_smartequ_modecmd = vc2_smartequ_modecmd;
                        eqMode.vc2_real_equbrand = vc2_real_equbrand;
                        eqMode.vc2_real_equtype_code = vc2_real_equtype_code;
                        
                        responseDAO.onSuccess(eqMode);
                    }else{
                        LogUtil.d("", message);
                        responseDAO.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    responseDAO.onFail(e);
                    LogUtil.d("", "添加万利达热水器到模式解析异常");
                    e.printStackTrace();
                }
                
            }

            @Override
            public void onFailure(Throwable arg0, String arg1) {
                super.onFailure(arg0, arg1);
                responseDAO.onFail(new Exception(arg1));
                LogUtil.d("", "添加万利达热水器到模式请求失败"+arg1);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }
            
        };
        client.post(baseURL, params, handler);
        
        
    }
}

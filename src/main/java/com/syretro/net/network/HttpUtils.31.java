package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.HMLightBean;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.TimingTask;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;
import com.syretro.net.utils.Utils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
    // HTTP请求客户端类
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**********************************************************************************************/
    /* ------------------------------------   豪迈灯光   -------------------------------------------*/
    /**********************************************************************************************/

    /**********************************************************************************************/
    /* ------------------------------------   豪迈灯光定时任务   -------------------------------------------*/
    /**********************************************************************************************/

    /**
     * 添加豪迈灯光的定时任务
     */
    private void addHMLightTimingTask(final String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F117";

        EncodeRequestParams params = responseDAO.getParams();
        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("numUser2ctrlGuid", UserInfoBean.getInstance().getNum_user2ctrl_guid());
        params.put("vc2UserAccount", UserInfoBean.getInstance().getVc2_user_account());
        params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
        params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
        params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
        params.put("numBrightness", "100");
        params.put("numColorTemp", "100");
        params.put("numNightLightNormally", "0");
        params.put("numHumanDetection", "0");

        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "添加豪迈灯光定时任务");
            }

            @Override
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);
                String decodeStr = HttpUtils.base64Decode(arg0);
                LogUtil.d("", "添加豪迈灯光定时任务 : " + decodeStr);
                try {
                    JSONObject rawdata = new JSONObject(decodeStr);

                    //消息类型
                    String msgType = rawdata.getString("msgType");

                    //执行结果标志，1=成功
                    String flag = rawdata.getString("flag");

                    //结果集数据格式
                    String resultForm = rawdata.getString("resultForm");

                    //结果数据
                    String result = rawdata.getString("result");

                    //服务器业务代码
                    String code = rawdata.getString("code");

                    //服务器信息
                    String message = rawdata.getString("message");

                    //集群唯一标识，需保存
                    String uniqueCode = rawdata.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if ("1".equals(flag)) {
                        JSONObject json = new JSONObject(result);
                        String num_task_guid = json.getString("num_task_guid");

                        String vc2_task_type = json.getString("vc2_task_type");

                        String num_devormodel_guid = json.getString("num_devormodel_guid");

                        String vc2_nodeid = json.getString("vc2_nodeid");

                        String vc2_task_active = json.getString("vc2_task_active");

                        String num_once = json.getString("num_once");

                        String vc2_task_cycle = json.getString("vc2_task_cycle");

                        String vc2_task_time = json.getString("vc2_task_time");

                        String num_status = json.getString("num_status");

                        String num_user_guid = json.getString("num_user_guid");

                        String vc2_user_account = json.getString("vc2_user_account");

                        String num_user2ctrl_guid = json.getString("num_user2ctrl_guid");

                        String vc2_rmk = json.getString("vc2_rmk");

                        String vc2_datestamp = json.getString("vc2_datestamp");

                        String vc2_smartequ_taskcmd = json.getString("vc2_smartequ_taskcmd");

                        String num_issuccess = json.getString("num_issuccess");

                        String dat_stamp = json.getString("dat_stamp");

                        String dat_update = json.getString("dat_update");

                        String vc2_firstact_time = json.getString("vc2_firstact_time");

                        String num_issms = json.getString("num_issms");

                        String model_name = json.getString("model_name");

                        String num_isintelligent = json.getString("num_isintelligent");

                        String vc2_equtype_code = json.getString("vc2_equtype_code");

                        String vc2_real_equtype_code = json.getString("vc2_real_equtype_code");

                        String vc2_real_equbrand = json.getString("vc2_real_equbrand");

                        String vc2_agree_version = json.getString("vc2_agree_version");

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
                    } else {
                        LogUtil.d("", message);
                        responseDAO.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.d("", "解析异常");
                    responseDAO.onFail(e);
                }
            }

            @Override
            public void onFailure(Throwable arg0, String arg1) {
                super.onFailure(arg0, arg1);
                LogUtil.d("", "添加豪迈灯光定时任务失败 : " + arg1);
                responseDAO.onFail(new Exception(arg1));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LogUtil.d("", "添加豪迈灯光定时任务完成");
                responseDAO.onFinish();
            }
        });
    }

    /**
     * 根据任务Guid进行修改豪迈定时任务
     */
    private void updateHMLightTimingTask(final String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F118";

        EncodeRequestParams params = responseDAO.getParams();
        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
        params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
        params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
        params.put("numBrightness", "100");
        params.put("numColorTemp", "100");
        params.put("numNightLightNormally", "0");
        params.put("numHumanDetection", "0");

        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);
                String decodeStr = HttpUtils.base64Decode(arg0);
                LogUtil.d("", "根据任务Guid进行修改豪迈定时任务 :" + decodeStr);
                try {
                    JSONObject rawdata = new JSONObject(decodeStr);

                    //消息类型
                    String msgType = rawdata.getString("msgType");

                    //执行结果标志，1=成功
                    String flag = rawdata.getString("flag");

                    //结果集数据格式
                    String resultForm = rawdata.getString("resultForm");

                    //结果数据
                    String result = rawdata.getString("result");

                    //服务器业务代码
                    String code = rawdata.getString("code");

                    //服务器信息
                    String message = rawdata.getString("message");

                    if ("1".equals(flag)) {
                        JSONObject json = new JSONObject(result);
                        String num_task_guid = json.getString("num_task_guid");

                        String vc2_task_type = json.getString("vc2_task_type");

                        String num_devormodel_guid = json.getString("num_devormodel_guid");

                        String vc2_nodeid = json.getString("vc2_nodeid");

                        String vc2_task_active = json.getString("vc2_task_active");

                        String num_once = json.getString("num_once");

                        String vc2_task_cycle = json.getString("vc2_task_cycle");

                        String vc2_task_time = json.getString("vc2_task_time");

                        String num_status = json.getString("num_status");

                        String num_user_guid = json.getString("num_user_guid");

                        String vc2_user_account = json.getString("vc2_user_account");

                        String num_user2ctrl_guid = json.getString("num_user2ctrl_guid");

                        String vc2_rmk = json.getString("vc2_rmk");

                        String vc2_datestamp = json.getString("vc2_datestamp");

                        String vc2_smartequ_taskcmd = json.getString("vc2_smartequ_taskcmd");

                        String num_issuccess = json.getString("num_issuccess");

                        String dat_stamp = json.getString("dat_stamp");

                        String dat_update = json.getString("dat_update");

                        String vc2_firstact_time = json.getString("vc2_firstact_time");

                        String num_issms = json.getString("num_issms");

                        String model_name = json.getString("model_name");

                        String num_isintelligent = json.getString("num_isintelligent");

                        String vc2_equtype_code = json.getString("vc2_equtype_code");

                        String vc2_real_equtype_code = json.getString("vc2_real_equtype_code");

                        String vc2_real_equbrand = json.getString("vc2_real_equbrand");

                        String vc2_agree_version = json.getString("vc2_agree_version");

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
                    } else {
                        LogUtil.d("", "根据任务Guid进行修改豪迈定时任务flag != 1");
                        responseDAO.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    responseDAO.onFail(e);
                    LogUtil.d("", "解析异常");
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
        });
    }

    /**********************************************************************************************/
    /* ------------------------------------   豪迈灯光设备控制   -------------------------------------------*/
    /**********************************************************************************************/

    /**
     * 豪迈灯光设备预设控制
     */
    private void hMLightReadyControl(final String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F116";

        EncodeRequestParams params = responseDAO.getParams();
        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
        params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
        params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());

        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);
                String decodeStr = HttpUtils.base64Decode(arg0);
                LogUtil.d("", "豪迈灯光设备预设控制 :" + decodeStr);
                try {
                    JSONObject rawdata = new JSONObject(decodeStr);

                    //消息类型
                    String msgType = rawdata.getString("msgType");

                    //执行结果标志，1=成功
                    String flag = rawdata.getString("flag");

                    //结果集数据格式
                    String resultForm = rawdata.getString("resultForm");

                    //结果数据
                    String result = rawdata.getString("result");

                    //服务器业务代码
                    String code = rawdata.getString("code");

                    //服务器信息
                    String message = rawdata.getString("message");

                    if ("1".equals(flag)) {
                        JSONObject json = new JSONObject(result);

                        //设备node标识
                        String vc2_nodeid = json.getString("vc2_nodeid");

                        //指令标志
                        String cmdFlag = json.getString("cmdFlag");

                        //开关标志
                        String vc2_openFlag = json.getString("vc2_openFlag");

                        //亮度
                        String num_brightness = json.getString("num_brightness");

                        //色温
                        String num_colorTemp = json.getString("num_colorTemp");

                        //夜灯常亮
                        String num_nightLightNormally = json.getString("num_nightLightNormally");

                        //是否开启人体检测
                        String num_humanDetection = json.getString("num_humanDetection");

                        HMLightBean mBean = new HMLightBean();
                        mBean.cmdFlag = cmdFlag;
                        mBean.code = code;
                        mBean.flag = flag;
                        mBean.message = message;
                        mBean.msgType = msgType;
                        mBean.resultForm = resultForm;
                        mBean.num_brightness = num_brightness;
                        mBean.num_colorTemp = num_colorTemp;
                        mBean.num_humanDetection = num_humanDetection;
                        mBean.num_nightLightNormally = num_nightLightNormally;
                        mBean.vc2_nodeid = vc2_nodeid;
                        mBean.vc2_openFlag = vc2_openFlag;

                        responseDAO.onSuccess(mBean);
                    } else {
                        LogUtil.d("", "豪迈灯光设备预设控制flag != 1");
                        responseDAO.onFail(new Exception(message));
                    }


                } catch (JSONException e) {
                    responseDAO.onFail(e);
                    LogUtil.d("", "解析异常");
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
        });
    }

    /**
     * 灯光设备自定义色温控制
     */
    private void hMLightCustomColorControl(final String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F115";

        EncodeRequestParams params = responseDAO.getParams();
        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
        params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
        params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());

        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);
                String decodeStr = HttpUtils.base64Decode(arg0);
                LogUtil.d("", "灯光设备自定义色温控制 :" + decodeStr);
                try {
                    JSONObject rawdata = new JSONObject(decodeStr);

                    //消息类型
                    String msgType = rawdata.getString("msgType");

                    //执行结果标志，1=成功
                    String flag = rawdata.getString("flag");

                    //结果集数据格式
                    String resultForm = rawdata.getString("resultForm");

                    //结果数据
                    String result = rawdata.getString("result");

                    //服务器业务代码
                    String code = rawdata.getString("code");

                    //服务器信息
                    String message = rawdata.getString("message");

                    if ("1".equals(flag)) {
                        JSONObject json = new JSONObject(result);

                        //设备node标识
                        String vc2_nodeid = json.getString("vc2_nodeid");

                        //指令标志
                        String cmdFlag = json.getString("cmdFlag");

                        //开关标志
                        String vc2_openFlag = json.getString("vc2_openFlag");

                        //亮度
                        String num_brightness = json.getString("num_brightness");

                        //色温
                        String num_colorTemp = json.getString("num_colorTemp");

                        //夜灯常亮
                        String num_nightLightNormally = json.getString("num_nightLightNormally");

                        //是否开启人体检测
                        String num_humanDetection = json.getString("num_humanDetection");

                        HMLightBean mBean = new HMLightBean();
                        mBean.cmdFlag = cmdFlag;
                        mBean.code = code;
                        mBean.flag = flag;
                        mBean.message = message;
                        mBean.msgType = msgType;
                        mBean.resultForm = resultForm;
                        mBean.num_brightness = num_brightness;
                        mBean.num_colorTemp = num_colorTemp;
                        mBean.num_humanDetection = num_humanDetection;
                        mBean.num_nightLightNormally = num_nightLightNormally;
                        mBean.vc2_nodeid = vc2_nodeid;
                        mBean.vc2_openFlag = vc2_openFlag;

                        responseDAO.onSuccess(mBean);
                    } else {
                        LogUtil.d("", "灯光设备自定义色温控制flag != 1");
                        responseDAO.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    responseDAO.onFail(e);
                    LogUtil.d("", "解析异常");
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
        });
    }
}

package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.DeleteUserEle;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.Entity;
import com.syretro.net.model.PLCurtain;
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

    // 删除普罗维尔窗帘设备
    private void deletePLWECurtain(String vc2VerifyCode, ShortConnectionResponseDAO responseDAO) {
        String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F120";

        final EncodeRequestParams params = responseDAO.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
        params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
        params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());

        client.post(baseURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "删除豪迈灯光设备");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String decodeData = base64Decode(content);
                LogUtil.d("", "删除豪迈灯光设备：" + decodeData);
                try {
                    JSONObject jsonObject = new JSONObject(decodeData);
                    String msgType = jsonObject.getString("msgType");
                    String flag = jsonObject.getString("flag");
                    String resultForm = jsonObject.getString("resultForm");
                    String result = jsonObject.getString("result");
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    String uniqueCode = jsonObject.getString("uniqueCode");

                    Utils.saveUniqueCode(uniqueCode);


                    if ("1".equals(flag)) {
                        DeleteUserEle entity = new DeleteUserEle();
                        entity.code = code;
                        entity.flag = flag;
                        entity.result = result;
                        entity.resultForm = resultForm;
                        entity.message = message;
                        entity.msgType = msgType;
                        responseDAO.onSuccess(entity);
                    } else {
                        LogUtil.d("", message);
                        responseDAO.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.d("", "删除豪迈灯光设备数据异常");
                    responseDAO.onFail(e);
                }
            }

            @Override
            public void onFailure(Throwable error, String message) {
                super.onFailure(error, message);
                LogUtil.d("", "删除豪迈灯光设备失败:" + message);
                responseDAO.onFail(new Exception(message));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }
        });
    }

    // 普罗维尔 窗帘设备状态查询
    private void PLWECurtainQueryStute(String vc2VerifyCode, ShortConnectionResponseDAO responseDAO) {
        String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F121";


        final EncodeRequestParams params = responseDAO.getParams();
        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
        params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
        params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());

        client.post(baseURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String decodeData = base64Decode(content);
                LogUtil.d("", "普罗维尔窗帘设备当前状态 :" + decodeData);
                try {
                    JSONObject jsonObject = new JSONObject(decodeData);
                    String msgType = jsonObject.getString("msgType");
                    String flag = jsonObject.getString("flag");
                    String resultForm = jsonObject.getString("resultForm");
                    String result = jsonObject.getString("result");
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    if ("1".equals(flag)) {
                        JSONObject resultJson = new JSONObject(result);
                        String vc2_nodeid = resultJson.getString("vc2_nodeid");
                        String cmdFlag = resultJson.getString("cmdFlag");
                        String vc2_openFlag = resultJson.getString("vc2_openFlag");
                        String vc2_location = resultJson.getString("vc2_location");

                        PLCurtain bean = new PLCurtain();
                        bean.code = code;
                        bean.flag = flag;
                        bean.message = message;
                        bean.msgType = msgType;
                        bean.resultForm = resultForm;
                        bean.cmdFlag = cmdFlag;
                        bean.vc2_nodeid = vc2_nodeid;
                        bean.vc2_openFlag = vc2_openFlag;
                        bean.vc2_location = vc2_location;

                        responseDAO.onSuccess(bean);
                    } else {
                        LogUtil.d("", "普罗维尔窗帘设备当前状态flag != 1");
                        responseDAO.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    responseDAO.onFail(e);
                    LogUtil.d("", "解析异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String message) {
                super.onFailure(error, message);
                responseDAO.onFail(new Exception(message));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }
        });
    }

    // 普罗维尔 窗帘设备开关执行
    private void PLWECurtainSwitchControl(String vc2VerifyCode, ShortConnectionResponseDAO responseDAO) {
        String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F122";


        final EncodeRequestParams params = responseDAO.getParams();
        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
        params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
        params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());

        client.post(baseURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String decodeData = base64Decode(content);
                LogUtil.d("", "普罗维尔窗帘设备开关停控制 :" + decodeData);
                try {
                    JSONObject jsonObject = new JSONObject(decodeData);
                    String msgType = jsonObject.getString("msgType");
                    String flag = jsonObject.getString("flag");
                    String resultForm = jsonObject.getString("resultForm");
                    String result = jsonObject.getString("result");
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    if ("1".equals(flag)) {
                        JSONObject resultJson = new JSONObject(result);
                        String vc2_nodeid = resultJson.getString("vc2_nodeid");
                        String cmdFlag = resultJson.getString("cmdFlag");
                        String vc2_openFlag = resultJson.getString("vc2_openFlag");
                        String vc2_location = resultJson.getString("vc2_location");

                        PLCurtain bean = new PLCurtain();
                        bean.code = code;
                        bean.flag = flag;
                        bean.message = message;
                        bean.msgType = msgType;
                        bean.resultForm = resultForm;
                        bean.cmdFlag = cmdFlag;
                        bean.vc2_nodeid = vc2_nodeid;
                        bean.vc2_openFlag = vc2_openFlag;
                        bean.vc2_location = vc2_location;

                        responseDAO.onSuccess(bean);
                    } else {
                        LogUtil.d("", "普罗维尔窗帘设备开关停控制flag != 1");
                        responseDAO.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    responseDAO.onFail(e);
                    LogUtil.d("", "解析异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String message) {
                super.onFailure(error, message);
                responseDAO.onFail(new Exception(message));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }
        });
    }

    // 普罗维尔 窗帘设备精确位置控制
    private void PLWECurtainLocationControl(String vc2VerifyCode, ShortConnectionResponseDAO responseDAO) {
        String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F123";


        final EncodeRequestParams params = responseDAO.getParams();
        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
        params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
        params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());

        client.post(baseURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String decodeData = base64Decode(content);
                LogUtil.d("", "普罗维尔窗帘位置控制 :" + decodeData);
                try {
                    JSONObject jsonObject = new JSONObject(decodeData);
                    String msgType = jsonObject.getString("msgType");
                    String flag = jsonObject.getString("flag");
                    String resultForm = jsonObject.getString("resultForm");
                    String result = jsonObject.getString("result");
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    if ("1".equals(flag)) {
                        JSONObject resultJson = new JSONObject(result);
                        String vc2_nodeid = resultJson.getString("vc2_nodeid");
                        String cmdFlag = resultJson.getString("cmdFlag");
                        String vc2_openFlag = resultJson.getString("vc2_openFlag");
                        String vc2_location = resultJson.getString("vc2_location");

                        PLCurtain bean = new PLCurtain();
                        bean.code = code;
                        bean.flag = flag;
                        bean.message = message;
                        bean.msgType = msgType;
                        bean.resultForm = resultForm;
                        bean.cmdFlag = cmdFlag;
                        bean.vc2_nodeid = vc2_nodeid;
                        bean.vc2_openFlag = vc2_openFlag;
                        bean.vc2_location = vc2_location;

                        responseDAO.onSuccess(bean);
                    } else {
                        LogUtil.d("", "普罗维尔窗帘位置控制flag != 1");
                        responseDAO.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    responseDAO.onFail(e);
                    LogUtil.d("", "解析异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String message) {
                super.onFailure(error, message);
                responseDAO.onFail(new Exception(message));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }
        });
    }

    // 普罗维尔 窗帘设备合闭测试
    private void PLWECurtainRangeTest(String vc2VerifyCode, ShortConnectionResponseDAO responseDAO) {
        String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F198";


        final EncodeRequestParams params = responseDAO.getParams();
        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
        params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
        params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());

        client.post(baseURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String decodeData = base64Decode(content);
                LogUtil.d("", "普罗维尔窗帘闭合测试 :" + decodeData);
                try {
                    JSONObject jsonObject = new JSONObject(decodeData);
                    String msgType = jsonObject.getString("msgType");
                    String flag = jsonObject.getString("flag");
                    String resultForm = jsonObject.getString("resultForm");
                    String result = jsonObject.getString("result");
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    if ("1".equals(flag)) {
                        Entity bean = new Entity();
                        bean.code = code;
                        bean.flag = flag;
                        bean.message = message;
                        bean.msgType = msgType;
                        bean.result = result;
                        bean.resultForm = resultForm;

                        responseDAO.onSuccess(bean);
                    } else {
                        LogUtil.d("", "普罗维尔窗帘闭合测试flag != 1");
                        responseDAO.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    responseDAO.onFail(e);
                    LogUtil.d("", "闭合测试解析异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String message) {
                super.onFailure(error, message);
                responseDAO.onFail(new Exception(message));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }
        });
    }

    // 添加豪迈灯光设备定时任务
    private void addPLWECurtainTimingTask(String vc2VerifyCode, ShortConnectionResponseDAO responseDAO) {
        String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F124";

        final EncodeRequestParams params = responseDAO.getParams();
        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("numUser2ctrlGuid", UserInfoBean.getInstance().getNum_user2ctrl_guid());
        params.put("vc2UserAccount", UserInfoBean.getInstance().getVc2_user_account());
        params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
        params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
        params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());


        client.post(baseURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "添加豪迈灯光定时任务");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String decodeData = base64Decode(content);
                LogUtil.d("", "添加豪迈灯光定时任务 : " + decodeData);
                try {
                    JSONObject jsonObject = new JSONObject(decodeData);
                    String msgType = jsonObject.getString("msgType");
                    String flag = jsonObject.getString("flag");
                    String resultForm = jsonObject.getString("resultForm");
                    String result = jsonObject.getString("result");
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    String uniqueCode = jsonObject.getString("uniqueCode");

                    Utils.saveUniqueCode(uniqueCode);

                    if ("1".equals(flag)) {
                        JSONObject resultJson = new JSONObject(result);
                        String num_task_guid = resultJson.getString("num_task_guid");
                        String vc2_task_type = resultJson.getString("vc2_task_type");
                        String num_devormodel_guid = resultJson.getString("num_devormodel_guid");
                        String vc2_nodeid = resultJson.getString("vc2_nodeid");
                        String vc2_task_active = resultJson.getString("vc2_task_active");
                        String num_once = resultJson.getString("num_once");
                        String vc2_task_cycle = resultJson.getString("vc2_task_cycle");
                        String vc2_task_time = resultJson.getString("vc2_task_time");
                        String num_status = resultJson.getString("num_status");
                        String num_user_guid = resultJson.getString("num_user_guid");
                        String vc2_user_account = resultJson.getString("vc2_user_account");
                        String num_user2ctrl_guid = resultJson.getString("num_user2ctrl_guid");
                        String vc2_rmk = resultJson.getString("vc2_rmk");
                        String vc2_datestamp = resultJson.getString("vc2_datestamp");
                        String vc2_smartequ_taskcmd = resultJson.getString("vc2_smartequ_taskcmd");
                        String num_issuccess = resultJson.getString("num_issuccess");
                        String dat_stamp = resultJson.getString("dat_stamp");
                        String dat_update = resultJson.getString("dat_update");
                        String vc2_firstact_time = resultJson.getString("vc2_firstact_time");
                        String num_issms = resultJson.getString("num_issms");
                        String model_name = resultJson.getString("model_name");
                        String num_isintelligent = resultJson.getString("num_isintelligent");
                        String vc2_equtype_code = resultJson.getString("vc2_equtype_code");
                        String vc2_real_equtype_code = resultJson.getString("vc2_real_equtype_code");
                        String vc2_real_equbrand = resultJson.getString("vc2_real_equbrand");
                        String vc2_agree_version = resultJson.getString("vc2_agree_version");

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
            public void onFailure(Throwable error, String message) {
                super.onFailure(error, message);
                LogUtil.d("", "添加豪迈灯光定时任务失败 : " + message);
                responseDAO.onFail(new Exception(message));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LogUtil.d("", "添加豪迈灯光定时任务完成");
                responseDAO.onFinish();
            }
        });
    }
}

package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.Entity;
import com.syretro.net.model.ModeBean;
import com.syretro.net.model.ModeListBean;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.TimingTask;
import com.syretro.net.model.TimmingTaskBean;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;
import com.syretro.net.utils.Utils;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * 按照类型排序查看定时任务
     *
     */
    private void accordingTypeSortShowTimmingTask(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()
                + "/httpCloud2Client/S003M001F081";

        EncodeRequestParams params = responseDAO.getParams();
        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());


        client.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "按类型排序查看定时任务列表接口");
            }

            @Override
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);
                arg0 = HttpUtils.base64Decode(arg0);
                LogUtil.d("", "按类型排序查看定时任务列表接口:" + arg0);
                JSONObject json = null;
                try {
                    json = new JSONObject(arg0);
                    String msgType = json.getString("msgType");
                    String flag = json.getString("flag");
                    String resultForm = json.getString("resultForm");
                    String result = json.getString("result");
                    String code = json.getString("code");
                    String message = json.getString("message");
                    String uniqueCode = json.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if ("1".equals(flag)) {
                        JSONArray jsonArray = new JSONArray(result);
                        int len = jsonArray.length();
                        List<TimingTask> mList = new ArrayList<>();
                        for (int i = 0; i < len; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String num_task_guid = jsonObject.getString("num_task_guid");
                            String vc2_task_type = jsonObject.getString("vc2_task_type");
                            String num_devormodel_guid = jsonObject.getString("num_devormodel_guid");
                            String vc2_nodeid = jsonObject.getString("vc2_nodeid");
                            String vc2_task_active = jsonObject.getString("vc2_task_active");
                            String num_once = jsonObject.getString("num_once");
                            String vc2_task_cycle = jsonObject.getString("vc2_task_cycle");
                            String vc2_task_time = jsonObject.getString("vc2_task_time");
                            String num_status = jsonObject.getString("num_status");
                            String num_user_guid = jsonObject.getString("num_user_guid");
                            String vc2_user_account = jsonObject.getString("vc2_user_account");
                            String num_user2ctrl_guid = jsonObject.getString("num_user2ctrl_guid");
                            String vc2_rmk = jsonObject.getString("vc2_rmk");
                            String vc2_datestamp = jsonObject.getString("vc2_datestamp");
                            String vc2_smartequ_taskcmd = jsonObject.getString("vc2_smartequ_taskcmd");
                            String num_issuccess = jsonObject.getString("num_issuccess");
                            String dat_stamp = jsonObject.getString("dat_stamp");
                            String dat_update = jsonObject.getString("dat_update");
                            String vc2_firstact_time = jsonObject.getString("vc2_firstact_time");
                            String num_issms = jsonObject.getString("num_issms");
                            String model_name = jsonObject.getString("model_name");
                            String num_isintelligent = jsonObject.getString("num_isintelligent");
                            String vc2_equtype_code = jsonObject.getString("vc2_equtype_code");
                            String vc2_real_equtype_code = jsonObject.getString("vc2_real_equtype_code");
                            String vc2_real_equbrand = jsonObject.getString("vc2_real_equbrand");
                            String vc2_agree_version = jsonObject.getString("vc2_agree_version");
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
                            mList.add(mBean);
                        }
                        TimmingTaskBean bean = new TimmingTaskBean();
                        bean.code = code;
                        bean.flag = flag;
                        bean.message = message;
                        bean.msgType = msgType;
                        bean.resultForm = resultForm;
                        bean.mList = mList;
                        responseDAO.onSuccess(bean);
                    } else {
                        LogUtil.d("", "按类型排序查看定时任务列表接口flag != 1");
                        responseDAO.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.d("", "按类型排序查看定时任务列表接口解析失败");
                    responseDAO.onFail(e);
                }
            }

            @Override
            public void onFailure(Throwable arg0, String arg1) {
                super.onFailure(arg0, arg1);
                LogUtil.d("", "按类型排序查看定时任务列表接口失败" + arg1);
                responseDAO.onFail(new Exception(arg1));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LogUtil.d("", "按类型排序查看定时任务列表接口");
                responseDAO.onFinish();
            }
        });
    }


    /**
     * 查询模式列表
     *
     */
    private void queryModeList(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()
                + "/httpCloud2Client/S003M001F083";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        client.post(baseURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "查询模式列表");
            }

            @Override
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);
                arg0 = HttpUtils.base64Decode(arg0);
                LogUtil.d("", "查询模式列表:" + arg0);
                JSONObject object = null;
                try {
                    object = new JSONObject(arg0);
                    String msgType = object.getString("msgType");
                    String flag = object.getString("flag");
                    String resultForm = object.getString("resultForm");
                    String result = object.getString("result");
                    String code = object.getString("code");
                    String message = object.getString("message");
                    String uniqueCode = object.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if("1".equals(flag)){
                        JSONArray jsonArray = new JSONArray(result);
                        int len = jsonArray.length();
                        List<ModeBean> mList = new ArrayList<>();
                        for(int i=0;i<len;i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String num_model_guid = jsonObject.getString("num_model_guid");
                            String num_user2ctrl_guid = jsonObject.getString("num_user2ctrl_guid");
                            String num_user_guid = jsonObject.getString("num_user_guid");
                            String vc2_model_name = jsonObject.getString("vc2_model_name");
                            String vc2_img_type = jsonObject.getString("vc2_img_type");
                            String num_is_default_model = jsonObject.getString("num_is_default_model");
                            String num_setTask_flag = jsonObject.getString("num_setTask_flag");
                            ModeBean mBean = new ModeBean();
                            mBean.num_model_guid = num_model_guid;
                            mBean.num_user2ctrl_guid = num_user2ctrl_guid;
                            mBean.num_user_guid = num_user_guid;
                            mBean.vc2_model_name = vc2_model_name;
                            mBean.vc2_img_type = vc2_img_type;
                            mBean.num_is_default_model = num_is_default_model;
                            mBean.num_setTask_flag = num_setTask_flag;
                            mList.add(mBean);
                        }
                        ModeListBean bean = new ModeListBean();
                        bean.code = code;
                        bean.flag = flag;
                        bean.message = message;
                        bean.msgType = msgType;
                        bean.resultForm = resultForm;
                        bean.mList = mList;
                        responseDAO.onSuccess(bean);
                    }else{
                        LogUtil.d("", message);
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
                LogUtil.d("", "请求失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }
        });

    }

    /*
     * 添加模式
     */
    private void addMode(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {

        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()
                + "/httpCloud2Client/S003M001F070";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("numUser2ctrlGuid", UserInfoBean.getInstance().getNum_user2ctrl_guid());
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "添加模式接口");
            }

            @Override
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);
                arg0 = HttpUtils.base64Decode(arg0);
                LogUtil.d("", "添加模式接口:" + arg0);
                JSONObject object = null;
                try {
                    object = new JSONObject(arg0);
                    String msgType = object.getString("msgType");
                    String flag = object.getString("flag");
                    String resultForm = object.getString("resultForm");
                    String result = object.getString("result");
                    String code = object.getString("code");
                    String message = object.getString("message");
                    String uniqueCode = object.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if ("1".equals(flag)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String num_model_guid = jsonObject.getString("num_model_guid");
                        String num_user2ctrl_guid = jsonObject.getString("num_user2ctrl_guid");
                        String num_user_guid = jsonObject.getString("num_user_guid");
                        String vc2_model_name = jsonObject.getString("vc2_model_name");
                        String vc2_img_type = jsonObject.getString("vc2_img_type");
                        String num_is_default_model = jsonObject.getString("num_is_default_model");
                        ModeBean mBean = new ModeBean();
                        mBean.num_model_guid = num_model_guid;
                        mBean.num_user2ctrl_guid = num_user2ctrl_guid;
                        mBean.num_user_guid = num_user_guid;
                        mBean.vc2_model_name = vc2_model_name;
                        mBean.vc2_img_type = vc2_img_type;
                        mBean.num_is_default_model = num_is_default_model;
                        responseDAO.onSuccess(mBean);
                    } else {
                        responseDAO.onFail(new Exception(message));
                        LogUtil.d("", message);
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
                LogUtil.d("", "请求失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }
        });
    }


    /**
     * 修改模式
     */
    private void updateMode(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {

        String baseURI = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()
                + "/httpCloud2Client/S003M001F071";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        client.post(baseURI, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "修改模式接口");
            }

            @Override
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);
                arg0 = HttpUtils.base64Decode(arg0);
                LogUtil.d("", "修改模式接口:" + arg0);
                JSONObject object = null;
                try {
                    object = new JSONObject(arg0);
                    String msgType = object.getString("msgType");
                    String flag = object.getString("flag");
                    String resultForm = object.getString("resultForm");
                    String result = object.getString("result");
                    String code = object.getString("code");
                    String message = object.getString("message");
                    String uniqueCode = object.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if ("1".equals(flag)) {
                        Entity mBean = new Entity();
                        mBean.code = code;
                        mBean.flag = flag;
                        mBean.message = message;
                        mBean.msgType = msgType;
                        mBean.result = result;
                        mBean.resultForm = resultForm;
                        responseDAO.onSuccess(mBean);
                    } else {
                        LogUtil.d("", message);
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
                LogUtil.d("", "请求失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }
        });

    }


    /**
     * 删除模式
     */
    private void deleteMode(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String baseURI = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()
                + "/httpCloud2Client/S003M001F072";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        client.post(baseURI, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "删除模式接口");
            }

            @Override
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);
                arg0 = HttpUtils.base64Decode(arg0);
                LogUtil.d("", "删除模式接口:" + arg0);
                JSONObject object = null;
                try {
                    object = new JSONObject(arg0);
                    String msgType = object.getString("msgType");
                    String flag = object.getString("flag");
                    String resultForm = object.getString("resultForm");
                    String result = object.getString("result");
                    String code = object.getString("code");
                    String message = object.getString("message");
                    String uniqueCode = object.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if ("1".equals(flag)) {
                        Entity mBean = new Entity();
                        mBean.code = code;
                        mBean.flag = flag;
                        mBean.message = message;
                        mBean.msgType = msgType;
                        mBean.result = result;
                        mBean.resultForm = resultForm;
                        responseDAO.onSuccess(mBean);
                    } else {
                        LogUtil.d("", message);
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
                LogUtil.d("", "请求失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }
        });

    }
}

package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.Entity;
import com.syretro.net.model.PaginationGetUserRemindContentAndSettingReaded;
import com.syretro.net.model.QueryUserRemindSort;
import com.syretro.net.model.RemindContentAndSettingReaded;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.User2Reminds;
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
     * 分页获取用户提醒内容并设置为已读
     */
    private void paginationGetUserRemindContentAndSettingReaded(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M003F020";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("syreTro", "分页获取用户提醒内容并设置为已读");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String result = base64Decode(content);
                LogUtil.d("syreTro", "分页获取用户提醒内容并设置为已读 : " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    String flag = jsonObject.getString("flag");
                    String message = jsonObject.getString("message");
                    String msgType = jsonObject.getString("msgType");
                    String result1 = jsonObject.getString("result");
                    String resultForm = jsonObject.getString("resultForm");
                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    PaginationGetUserRemindContentAndSettingReaded entity = new PaginationGetUserRemindContentAndSettingReaded();
                    entity.code = code;
                    entity.flag = flag;
                    entity.message = message;
                    entity.msgType = msgType;
                    entity.resultForm = resultForm;
                    if ("1".equals(flag)) {
                        JSONArray jsonArray = new JSONArray(result1);
                        int length = jsonArray.length();
                        List<RemindContentAndSettingReaded> mList = new ArrayList<RemindContentAndSettingReaded>();
                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            RemindContentAndSettingReaded bean = new RemindContentAndSettingReaded();
                            String num_read_flag = jsonObject1.getString("num_read_flag");
                            String num_remind_guid = jsonObject1.getString("num_remind_guid");
                            String num_remindtype_guid = jsonObject1.getString("num_remindtype_guid");
                            String num_user2ctrl_guid = jsonObject1.getString("num_user2ctrl_guid");
                            String num_user_guid = jsonObject1.getString("num_user_guid");
                            String vc2_dev_name = jsonObject1.getString("vc2_dev_name");
                            String vc2_equtype_code = jsonObject1.getString("vc2_equtype_code");
                            String vc2_remind_content = jsonObject1.getString("vc2_remind_content");
                            bean.num_read_flag = num_read_flag;
                            bean.num_remind_guid = num_remind_guid;
                            bean.num_remindtype_guid = num_remindtype_guid;
                            bean.num_user2ctrl_guid = num_user2ctrl_guid;
                            bean.num_user_guid = num_user_guid;
                            bean.vc2_dev_name = vc2_dev_name;
                            bean.vc2_equtype_code = vc2_equtype_code;
                            bean.vc2_remind_content = vc2_remind_content;
                            mList.add(bean);
                        }
                        entity.mList = mList;
                        responseDAO.onSuccess(entity);
                    } else {
                        responseDAO.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    responseDAO.onFail(e);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }

            @Override
            public void onFailure(Throwable arg0, String arg1) {
                super.onFailure(arg0, arg1);
                responseDAO.onFail(new Exception(arg1));
            }
        });
    }


    /**
     * 设置用户提醒类别
     */
    private void settingUserRemindSort(String remindtype_guids, final ShortConnectionResponseDAO responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M003F021";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", remindtype_guids);
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("syreTro", "设置用户提醒类别");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String result = base64Decode(content);
                LogUtil.d("syreTro", "设置用户提醒类别: " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    String flag = jsonObject.getString("flag");
                    String message = jsonObject.getString("message");
                    String msgType = jsonObject.getString("msgType");
                    String result1 = jsonObject.getString("result");
                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    String resultForm = jsonObject.getString("resultForm");
                    if ("1".equals(flag)) {
                        Entity bean = new Entity();
                        bean.code = code;
                        bean.flag = flag;
                        bean.message = message;
                        bean.msgType = msgType;
                        bean.result = result1;
                        bean.resultForm = resultForm;
                        responseDAO.onSuccess(bean);
                    } else {
                        responseDAO.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    responseDAO.onFail(e);
                }
            }

            @Override
            public void onFailure(Throwable arg0, String arg1) {
                super.onFailure(arg0, arg1);
                LogUtil.d("", "arg1 = " + arg1);
                responseDAO.onFail(new Exception(arg1));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LogUtil.d("", "arg1 = 完成");
                responseDAO.onFinish();
            }
        });
    }

    /**
     * 返回用户提醒类别
     */
    private void queryUserRemindSort(String remindtype_guids, final ShortConnectionResponseDAO responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M003F022";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", remindtype_guids);
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("syreTro", "查询用户提醒类别");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String result = base64Decode(content);
                LogUtil.d("syreTro", "查询用户提醒类别: " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject.getString("code");
                    String flag = jsonObject.getString("flag");
                    String message = jsonObject.getString("message");
                    jsonObject.getString("msgType");
                    String result1 = jsonObject.getString("result");
                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    jsonObject.getString("resultForm");
                    if ("1".equals(flag)) {
                        JSONObject jsonObject1 = new JSONObject(result1);
                        String num_elec_target = jsonObject1.getString("num_elec_target");
                        String user2Reminds = jsonObject1.getString("user2Reminds");
                        JSONArray jsonArray = new JSONArray(user2Reminds);
                        int length = jsonArray.length();
                        List<User2Reminds> mList = new ArrayList<User2Reminds>();
                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            String dat_stamp = jsonObject2.getString("dat_stamp");
                            String num_remindtype_guid = jsonObject2.getString("num_remindtype_guid");
                            String num_user2ctrl_guid = jsonObject2.getString("num_user2ctrl_guid");
                            String num_user2remind_guid = jsonObject2.getString("num_user2remind_guid");
                            String num_user_guid = jsonObject2.getString("num_user_guid");
                            String vc2_remind_name = jsonObject2.getString("vc2_remind_name");
                            User2Reminds mBean = new User2Reminds();
                            mBean.dat_stamp = dat_stamp;
                            mBean.num_remindtype_guid = num_remindtype_guid;
                            mBean.num_user2ctrl_guid = num_user2ctrl_guid;
                            mBean.num_user2remind_guid = num_user2remind_guid;
                            mBean.num_user_guid = num_user_guid;
                            mBean.vc2_remind_name = vc2_remind_name;
                            mList.add(mBean);
                        }
                        QueryUserRemindSort bean = new QueryUserRemindSort();
                        bean.mList = mList;
                        bean.num_elec_target = num_elec_target;
                        responseDAO.onSuccess(bean);
                    } else {
                        responseDAO.onFail(new Exception(message));
                        LogUtil.d("", message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    responseDAO.onFail(e);
                }
            }

            @Override
            public void onFailure(Throwable arg0, String arg1) {
                super.onFailure(arg0, arg1);
                responseDAO.onFail(new Exception(arg1));
                LogUtil.d("", "请求异常");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }
        });
    }

    /**
     * 获取用户可待机电器
     */
    private void queryUserCanStandbyEle(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M003F023";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("syreTro", "查询用户可待机电器");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String result = base64Decode(content);
                LogUtil.d("syreTro", "查询用户可待机电器 : " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject.getString("code");
                    String flag = jsonObject.getString("flag");
                    jsonObject.getString("message");
                    jsonObject.getString("msgType");
                    String result1 = jsonObject.getString("result");
                    jsonObject.getString("resultForm");
                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if ("1".equals(flag)) {
                        JSONArray jsonArray = new JSONArray(result1);
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            jsonObject1.getString("num_await_power");
                            jsonObject1.getString("num_isintelligent");
                            jsonObject1.getString("num_user2ctrl2dev_guid");
                            jsonObject1.getString("num_user_guid");
                            jsonObject1.getString("vc2_dev_code");
                            jsonObject1.getString("vc2_dev_name");
                            jsonObject1.getString("vc2_equtype_code");
                            responseDAO.onFinish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable arg0, String arg1) {
                super.onFailure(arg0, arg1);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 查询已待机的电器
     */
    private void queryUserAlreadyStandbyEle(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M003F024";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("syreTro", "查询已待机的电器");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String result = base64Decode(content);
                LogUtil.d("syreTro", "查询已待机的电器:" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject.getString("code");
                    String flag = jsonObject.getString("flag");
                    jsonObject.getString("message");
                    jsonObject.getString("msgType");
                    String result1 = jsonObject.getString("result");
                    jsonObject.getString("resultForm");
                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if ("1".equals(flag)) {
                        JSONArray jsonArray = new JSONArray(result1);
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            jsonObject1.getString("dat_stamp");
                            jsonObject1.getString("num_status");
                            jsonObject1.getString("num_user2awaitremindequ_guid");
                            jsonObject1.getString("num_user2ctrl_guid");
                            jsonObject1.getString("num_user_guid");
                            jsonObject1.getString("vc2_dev_authcode");
                            responseDAO.onFinish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable arg0, String arg1) {
                super.onFailure(arg0, arg1);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 用户待机电器设置
     */
    private void userStandbyEleSetting(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M003F025";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("syreTro", "用户待机电器设置");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String result = base64Decode(content);
                LogUtil.d("syreTro", "用户待机电器设置:" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    String flag = jsonObject.getString("flag");
                    String message = jsonObject.getString("message");
                    String msgType = jsonObject.getString("msgType");
                    String result1 = jsonObject.getString("result");
                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    String resultForm = jsonObject.getString("resultForm");
                    if ("1".equals(flag)) {
                        Entity bean = new Entity();
                        bean.code = code;
                        bean.flag = flag;
                        bean.message = message;
                        bean.msgType = msgType;
                        bean.result = result1;
                        bean.resultForm = resultForm;
                        responseDAO.onSuccess(bean);
                    } else {
                        responseDAO.onFail(new Exception(message));
                        LogUtil.d("", message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    responseDAO.onFail(e);
                    LogUtil.d("", "解析异常");
                }
            }

            @Override
            public void onFailure(Throwable arg0, String arg1) {
                super.onFailure(arg0, arg1);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 用户用电目标查询接口
     */
    private void dosageGlobalQuery(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M003F026";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("syreTro", "用电目标查询接口");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String result = base64Decode(content);
                LogUtil.d("syreTro", "用电目标查询接口:" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject.getString("code");
                    String flag = jsonObject.getString("flag");
                    jsonObject.getString("message");
                    jsonObject.getString("msgType");
                    String result1 = jsonObject.getString("result");
                    jsonObject.getString("resultForm");
                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if ("1".equals(flag)) {
                        JSONObject jsonObject1 = new JSONObject(result1);
                        jsonObject1.getString("num_elec_target");
                        jsonObject1.getString("num_user_guid");
                        responseDAO.onFinish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable arg0, String arg1) {
                super.onFailure(arg0, arg1);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}

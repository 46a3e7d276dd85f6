package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.ControlBroadLinkEnity;
import com.syretro.net.model.DeleteUserEle;
import com.syretro.net.model.EditUserEle;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.QueryOneEleRealTimePowerTodayElectricityAndMonthElectricity;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;
import com.syretro.net.utils.Utils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * http网络请求
 */

public class HttpUtils {


    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * 删除BroadLink插座
     *
     * @param vc2VerifyCode
     * @param responseDAO
     */
    private void deleteBroadLinkrEqu(String vc2VerifyCode, ShortConnectionResponseDAO responseDAO) {
        String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F148";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
        params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
        params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());

        client.post(baseURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "删除BroadLink插座开始");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String result = HttpUtils.base64Decode(content);
                LogUtil.d("", "删除BroadLink插座结果：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msgType = jsonObject.getString("msgType");
                    String flag = jsonObject.getString("flag");
                    String resultForm = jsonObject.getString("resultForm");
                    String result1 = jsonObject.getString("result");
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if ("1".equals(flag)) {
                        DeleteUserEle bean = new DeleteUserEle();
                        bean.code = code;
                        bean.flag = flag;
                        bean.result = result1;
                        bean.resultForm = resultForm;
                        bean.message = message;
                        bean.msgType = msgType;
                        responseDAO.onSuccess(bean);
                    } else {
                        LogUtil.d("", message);
                        responseDAO.onFail(new Exception(message));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.d("", "删除BroadLink插座数据异常");
                    responseDAO.onFail(e);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                LogUtil.d("", "删除BroadLink插座失败:" + content);
                responseDAO.onFail(new Exception(content));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }
        });
    }

    /**
     * 删除没有网关的BroadLink插座
     *
     * @param vc2VerifyCode
     * @param responseDAO
     */
    private void deleteNoGatewayBroadLinkrEqu(String vc2VerifyCode, ShortConnectionResponseDAO responseDAO) {
        String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F152";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);
        client.post(baseURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "删除没有网关时BroadLink插座开始");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String result = HttpUtils.base64Decode(content);
                LogUtil.d("", "删除没有网关时BroadLink插座结果：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msgType = jsonObject.getString("msgType");
                    String flag = jsonObject.getString("flag");
                    String resultForm = jsonObject.getString("resultForm");
                    String result1 = jsonObject.getString("result");
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if ("1".equals(flag)) {
                        DeleteUserEle bean = new DeleteUserEle();
                        bean.code = code;
                        bean.flag = flag;
                        bean.result = result1;
                        bean.resultForm = resultForm;
                        bean.message = message;
                        bean.msgType = msgType;
                        responseDAO.onSuccess(bean);
                    } else {
                        LogUtil.d("", message);
                        responseDAO.onFail(new Exception(message));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.d("", "删除没有网关时BroadLink插座数据异常");
                    responseDAO.onFail(e);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                LogUtil.d("", "删除BroadLink插座失败:" + content);
                responseDAO.onFail(new Exception(content));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }
        });
    }

    /**
     * 控制BroadLink电器
     *
     * @param vc2VerifyCode
     * @param responseDAO
     */
    private void controlBroadLinkEqu(String vc2VerifyCode, ShortConnectionResponseDAO responseDAO) {
        String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F149";
        EncodeRequestParams params = responseDAO.getParams();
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
                String result = HttpUtils.base64Decode(content);
                LogUtil.d("", "控制BroadLink电器 :" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject.getString("msgType");
                    String flag = jsonObject.getString("flag");
                    jsonObject.getString("resultForm");
                    String result1 = jsonObject.getString("result");
                    jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if ("1".equals(flag)) {
                        JSONObject jsonObject1 = new JSONObject(result1);
                        String cmdFlag = jsonObject1.getString("cmdFlag");
                        String openFlag = jsonObject1.getString("openFlag");
                        ControlBroadLinkEnity bean = new ControlBroadLinkEnity();
                        bean.openFlag = openFlag;
                        bean.flag = cmdFlag;
                        responseDAO.onSuccess(bean);
                    } else {
                        LogUtil.d("", "控制BroadLink电器失败");
                        responseDAO.onFail(new Exception(message));
                    }

                } catch (JSONException e) {
                    responseDAO.onFail(e);
                    LogUtil.d("", "解析异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                responseDAO.onFail(new Exception(content));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }
        });
    }

    /**
     * 查询BroadLink电器功率
     *
     * @param vc2VerifyCode
     * @param responseDAO
     */
    private void queryBroadLinkPower(String vc2VerifyCode, ShortConnectionResponseDAO responseDAO) {
        String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F150";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
        params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
        params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
        client.post(baseURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "查询BroadLink电器功率开始");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String result = HttpUtils.base64Decode(content);
                LogUtil.d("", "查询BroadLink电器功率接口 : " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msgType = jsonObject.getString("msgType");
                    String flag = jsonObject.getString("flag");
                    String resultForm = jsonObject.getString("resultForm");
                    String result1 = jsonObject.getString("result");
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if ("1".equals(flag)) {
                        JSONObject jsonObject1 = new JSONObject(result1);
                        String num_day_count = jsonObject1.getString("num_day_count");
                        String num_month_count = jsonObject1.getString("num_month_count");
                        String elec_power = jsonObject1.getString("elec_power");
                        QueryOneEleRealTimePowerTodayElectricityAndMonthElectricity bean = new QueryOneEleRealTimePowerTodayElectricityAndMonthElectricity();
                        bean.code = code;
                        bean.flag = flag;
                        bean.message = message;
                        bean.msgType = msgType;
                        bean.resultForm = resultForm;
                        bean.num_day_count = num_day_count;
                        bean.num_month_count = num_month_count;
                        bean.elec_power = elec_power;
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
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                responseDAO.onFail(new Exception(content));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }
        });
    }

    /**
     * 获取用户账单查询地址
     *
     * @param vc2VerifyCode
     * @param responseDAO
     */
    private void getUserBillsUrl(String vc2VerifyCode, ShortConnectionResponseDAO responseDAO) {
        String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M003F049";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);
        client.post(baseURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "获取用户账单查询地址");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String result = HttpUtils.base64Decode(content);
                LogUtil.d("", "获取用户账单查询地址 : " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject.getString("msgType");
                    String flag = jsonObject.getString("flag");
                    jsonObject.getString("resultForm");
                    String result1 = jsonObject.getString("result");
                    jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);

                    if ("1".equals(flag)) {
                        responseDAO.onSuccess(result1);
                    } else {
                        responseDAO.onFail(new Exception(message));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    responseDAO.onFail(e);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                responseDAO.onFail(new Exception(content));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }
        });
    }

    /**
     * 无网关时修改broadlink插座
     *
     * @param vc2VerifyCode
     * @param responseDAO
     */
    private void updateNoGatewayBoarklinkequ(String vc2VerifyCode, ShortConnectionResponseDAO responseDAO) {
        String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F153";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);
        client.post(baseURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "无网关时修改broadlink插座开始");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String result = HttpUtils.base64Decode(content);
                LogUtil.d("", "无网关时修改broadlink插座结果:" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msgType = jsonObject.getString("msgType");
                    String flag = jsonObject.getString("flag");
                    String resultForm = jsonObject.getString("resultForm");
                    String result1 = jsonObject.getString("result");
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if ("1".equals(flag)) {
                        EditUserEle bean = new EditUserEle();
                        bean.code = code;
                        bean.flag = flag;
                        bean.message = message;
                        bean.msgType = msgType;
                        bean.result = result1;
                        bean.resultForm = resultForm;
                        responseDAO.onSuccess(bean);
                    } else {
                        LogUtil.d("", message);
                        responseDAO.onFail(new Exception(message));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    responseDAO.onFail(e);
                    LogUtil.d("", "无网关时修改broadlink插座数据异常");
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                responseDAO.onFail(new Exception(content));
                LogUtil.d("", "无网关时修改broadlink插座失败:" + content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }
        });
    }

    /**
     * 修改broadlink插座开关状态
     *
     * @param vc2VerifyCode
     * @param responseDAO
     */
    private void updateBoarklinkEquState(String vc2VerifyCode, ShortConnectionResponseDAO responseDAO) {
        String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F154";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);
        client.post(baseURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "修改broadlink插座开关状态开始");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String result = HttpUtils.base64Decode(content);
                LogUtil.d("", "修改broadlink插座开关状态结果:" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject.getString("msgType");
                    String flag = jsonObject.getString("flag");
                    jsonObject.getString("resultForm");
                    String result1 = jsonObject.getString("result");
                    jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if ("1".equals(flag)) {
                        JSONObject jsonObject1 = new JSONObject(result1);
                        String resu = jsonObject1.getString("cmdFlag");
                        responseDAO.onSuccess(resu);
                    } else {
                        LogUtil.d("", message);
                        responseDAO.onFail(new Exception(message));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    responseDAO.onFail(e);
                    LogUtil.d("", "修改broadlink插座开关状态异常");
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                responseDAO.onFail(new Exception(content));
                LogUtil.d("", "修改broadlink插座开关状态失败:" + content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }
        });
    }
}

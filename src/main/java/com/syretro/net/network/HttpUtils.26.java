package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.Entity;
import com.syretro.net.model.GatewayVersion;
import com.syretro.net.model.PaySet;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.TerminalAndGatewayVersion;
import com.syretro.net.model.TerminalVersion;
import com.syretro.net.model.User2Push;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;
import com.syretro.net.utils.Utils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: HttpUtils
 * @Description: 内部服务器连接请求
 */
public class HttpUtils {

    private static AsyncHttpClient client = new AsyncHttpClient();

    /******************************************************
     * S006M001F001根据地区获取支付参数
     *
     * @param vc2VerifyCode
     */
    private void accordingAreaGetMobilePayParams(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S006M001F001";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("vc2VerifyCode", vc2VerifyCode);// 校验值
        params.put("numAreaGuid", "100041");// 地区编码
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());// 用户唯一guid(用户不能为空)
        client.post(baseURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "根据地区获取手机支付设置参数");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String s = base64Decode(content);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String msgType = jsonObject.getString("msgType");
                    String flag = jsonObject.getString("flag");
                    String resultForm = jsonObject.getString("resultForm");
                    String result = jsonObject.getString("result");
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if("1".equals(flag)) {// 解析成功
                        JSONObject jsonPayInfo = new JSONObject(result);
                        String vc2_channel_code = jsonPayInfo.getString("vc2_channel_code");// 支付渠道编码
                        String vc2_net_code = jsonPayInfo.getString("vc2_net_code");// 网络运营商代码
                        String vc2_oper_code = jsonPayInfo.getString("vc2_oper_code");// 应用编码
                        String vc2_terminal_code = jsonPayInfo.getString("vc2_terminal_code");// 终端编号
                        String vc2_pay_thresholdval = jsonPayInfo.getString("vc2_pay_thresholdval");// 支付阀值
                        String vc2_pay_identify = jsonPayInfo.getString("vc2_pay_identify");// 支付表示
                        String vc2_area_name = jsonPayInfo.getString("vc2_area_name");// 地区名称
                        jsonPayInfo.getString("num_area_guid");// 地区编号，仅校验字段存在
                        PaySet paySet = new PaySet();
                        paySet.code = code;
                        paySet.flag = flag;
                        paySet.message = message;
                        paySet.msgType = msgType;
                        paySet.resultForm = resultForm;
                        paySet.vc2_area_name = vc2_area_name;
                        paySet.vc2_channel_code = vc2_channel_code;
                        paySet.vc2_net_code = vc2_net_code;
                        paySet.vc2_oper_code = vc2_oper_code;
                        paySet.vc2_pay_identify = vc2_pay_identify;
                        paySet.vc2_pay_thresholdval = vc2_pay_thresholdval;
                        paySet.vc2_terminal_code = vc2_terminal_code;

                        responseDAO.onSuccess(paySet);
                    }
                    else {// 解析失败
                        responseDAO.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.d("", "解析失败");
                    responseDAO.onFail(e);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                LogUtil.d("", "请求失败");
                responseDAO.onFail(new Exception(s));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }
        });

    }

    /***************************************************************************
     * S003M001F078 - 终端、网关升级校验
     *
     * @param vc2VerifyCode
     * @param responseDAO
     */
    private void terminalGateWayUpdateCheckout(String vc2VerifyCode,
                                               final ShortConnectionResponseDAO responseDAO) {
        String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F078";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("vc2VerifyCode", vc2VerifyCode);// 校验值
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());// 用户唯一guid(用户不能为空)
        params.put("numUser2ctrlGuid", UserInfoBean.getInstance().getNum_user2ctrl_guid());// 中央控制器与用户关系唯一编号
        params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());// 当前控制器版本号
        client.post(baseURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "终端、网关升级校验");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String s = base64Decode(content);
                LogUtil.d("", "终端、网关升级校验:" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String msgType = jsonObject.getString("msgType");
                    String flag = jsonObject.getString("flag");
                    String resultForm = jsonObject.getString("resultForm");
                    String result = jsonObject.getString("result");
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if("1".equals(flag)) {// 解析成功
                        JSONObject updateinfo = new JSONObject(result);
                        String terminal_version = updateinfo.getString("terminal_version");// 终端版本信息
                        String gateway_version = updateinfo.getString("gateway_version");// 网关版本信息
                        //解析终端版本信息
                        JSONObject terminaljo = new JSONObject(terminal_version);
                        String vc2_isupdate = terminaljo.getString("vc2_isupdate");// （是否强制升级，YES/NO）
                        String vc2_version = terminaljo.getString("vc2_version");// 版本号
                        String vc2_version_number = terminaljo.getString("vc2_version_number");// 版本编号
                        String vc2_version_type = terminaljo.getString("vc2_version_type");// 版本类型
                        String vc2_download_path = terminaljo.getString("vc2_download_path");// 下载路径
                        TerminalVersion terminalVersion = new TerminalVersion();
                        terminalVersion.vc2_isupdate = vc2_isupdate;
                        terminalVersion.vc2_version = vc2_version;
                        terminalVersion.vc2_version_number = vc2_version_number;
                        terminalVersion.vc2_version_type = vc2_version_type;
                        terminalVersion.vc2_download_path = vc2_download_path;
                        //解析网关版本信息
                        JSONObject gatewayjo = new JSONObject(gateway_version);
                        vc2_isupdate = gatewayjo.getString("vc2_isupdate");// （是否强制升级，YES/NO）
                        vc2_version = gatewayjo.getString("vc2_version");// 版本号
                        vc2_version_number = gatewayjo.getString("vc2_version_number");// 版本编号
                        vc2_version_type = gatewayjo.getString("vc2_version_type");// 版本类型
                        GatewayVersion gatewayVersion = new GatewayVersion();
                        gatewayVersion.vc2_isupdate = vc2_isupdate;
                        gatewayVersion.vc2_version = vc2_version;
                        gatewayVersion.vc2_version_number = vc2_version_number;
                        gatewayVersion.vc2_version_type = vc2_version_type;
                        TerminalAndGatewayVersion terminalAndGatewayVersion = new TerminalAndGatewayVersion();
                        terminalAndGatewayVersion.code = code;
                        terminalAndGatewayVersion.flag = flag;
                        terminalAndGatewayVersion.message = message;
                        terminalAndGatewayVersion.msgType = msgType;
                        terminalAndGatewayVersion.resultForm = resultForm;
                        terminalAndGatewayVersion.terminalVersion = terminalVersion;
                        terminalAndGatewayVersion.gatewayVersion = gatewayVersion;

                        responseDAO.onSuccess(terminalAndGatewayVersion);
                    }
                    else {// 解析失败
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
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                responseDAO.onFail(new Exception(s));
                LogUtil.d("", "请求失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }
        });
    }

    /******************************************************
     * S003M001F088用户推送消息设置接口
     *
     * @param vc2VerifyCode
     * @param responseDAO
     */
    private void userPushMessageSetting(String vc2VerifyCode,
                                        final ShortConnectionResponseDAO responseDAO) {
        String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F088";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("vc2VerifyCode", vc2VerifyCode);// 校验值
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());// 用户唯一guid(用户不能为空)
        params.put("numUser2ctrlGuid", UserInfoBean.getInstance().getNum_user2ctrl_guid());// 中央控制器与用户关系唯一编号
        client.post(baseURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "用户推送消息设置接口");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String s = base64Decode(content);
                LogUtil.d("", "用户推送消息设置接口:" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String msgType = jsonObject.getString("msgType");
                    String flag = jsonObject.getString("flag");
                    String resultForm = jsonObject.getString("resultForm");
                    String result = jsonObject.getString("result");
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if("1".equals(flag)) {// 解析成功
                        Entity entity = new Entity();
                        entity.code = code;
                        entity.flag = flag;
                        entity.message = message;
                        entity.msgType = msgType;
                        entity.resultForm = resultForm;
                        entity.result = result;
                        responseDAO.onSuccess(entity);

                    }
                    else {// 解析失败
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
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                responseDAO.onFail(new Exception(s));
                LogUtil.d("", "请求失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }
        });
    }

    /******************************************************
     * S003M001F089查询用户推送消息设置接口
     *
     * @param vc2VerifyCode
     * @param responseDAO
     */
    private void queryUserPushMessageSetting(String vc2VerifyCode,
                                             final ShortConnectionResponseDAO responseDAO) {
        String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F089";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("vc2VerifyCode", vc2VerifyCode);// 校验值
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());// 用户唯一guid(用户不能为空)
        params.put("numUser2ctrlGuid", UserInfoBean.getInstance().getNum_user2ctrl_guid());// 中央控制器与用户关系唯一编号
        client.post(baseURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "查询用户推送消息设置接口");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String s = base64Decode(content);
                LogUtil.d("", "查询用户推送消息设置接口:" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String msgType = jsonObject.getString("msgType");
                    String flag = jsonObject.getString("flag");
                    String resultForm = jsonObject.getString("resultForm");
                    String result = jsonObject.getString("result");
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);

                    if("1".equals(flag)) {// 解析成功
                        JSONObject jsoninfo = new JSONObject(result);
                        String num_user2push_guid = jsoninfo.getString("num_user2push_guid");// 推送设置主键
                        String num_user_guid = jsoninfo.getString("num_user_guid");// 用户唯一标识
                        String num_content_flag = jsoninfo.getString("num_content_flag");//消息内容标志（0：接收/1：不接收）
                        String num_remind_flag = jsoninfo.getString("num_remind_flag");// 消息提醒标志（0：提醒/1：不提醒）
                        String dat_stamp = jsoninfo.getString("dat_stamp");// 创建时间
                        User2Push user2Push = new User2Push();
                        user2Push.code = code;
                        user2Push.flag = flag;
                        user2Push.message = message;
                        user2Push.msgType = msgType;
                        user2Push.resultForm = resultForm;
                        user2Push.num_user2push_guid = num_user2push_guid;
                        user2Push.num_user_guid = num_user_guid;
                        user2Push.num_content_flag = num_content_flag;
                        user2Push.num_remind_flag = num_remind_flag;
                        user2Push.dat_stamp = dat_stamp;

                        responseDAO.onSuccess(user2Push);

                    }
                    else {// 解析失败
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
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                responseDAO.onFail(new Exception(s));
                LogUtil.d("", "请求失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }
        });
    }

    /******************************************************
     * S003M001F090用户反馈接口
     *
     * @param vc2VerifyCode
     * @param responseDAO
     */
    private void userFeedBack(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F090";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("vc2VerifyCode", vc2VerifyCode);// 校验值
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());// 用户唯一guid(用户不能为空)
        client.post(baseURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "用户反馈接口");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String s = base64Decode(content);
                LogUtil.d("", "用户反馈接口:" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String msgType = jsonObject.getString("msgType");
                    String flag = jsonObject.getString("flag");
                    String resultForm = jsonObject.getString("resultForm");
                    String result = jsonObject.getString("result");
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if("1".equals(flag)) {// 解析成功
                        Entity entity = new Entity();
                        entity.code = code;
                        entity.flag = flag;
                        entity.message = message;
                        entity.msgType = msgType;
                        entity.resultForm = resultForm;
                        entity.result = result;
                        responseDAO.onSuccess(entity);

                    }
                    else {// 解析失败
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
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                responseDAO.onFail(new Exception(s));
                LogUtil.d("", "请求失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }
        });
    }

    /******************************************************
     * S004M001F003客户端用户密码修改接口
     *
     * @param vc2VerifyCode
     * @param responseDAO
     */
    private void userModifyPassword(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S004M001F003";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("vc2VerifyCode", vc2VerifyCode);// 校验值
        client.post(baseURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "客户端用户密码修改接口");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String s = base64Decode(content);
                LogUtil.d("", "客户端用户密码修改接口" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String msgType = jsonObject.getString("msgType");
                    String flag = jsonObject.getString("flag");
                    String resultForm = jsonObject.getString("resultForm");
                    String result = jsonObject.getString("result");
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if("1".equals(flag)) {// 解析成功
                        Entity entity = new Entity();
                        entity.code = code;
                        entity.flag = flag;
                        entity.message = message;
                        entity.msgType = msgType;
                        entity.resultForm = resultForm;
                        entity.result = result;
                        responseDAO.onSuccess(entity);
                    }
                    else {// 解析失败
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
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                responseDAO.onFail(new Exception(s));
                LogUtil.d("", "请求失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }
        });
    }

    /******************************************************
     * S003M001F102模式下电器执行接口
     *
     * @param vc2VerifyCode
     * @param responseDAO
     */
    private void ModeEleExcute(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F102";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("vc2VerifyCode", vc2VerifyCode);// 校验值
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());// 用户唯一guid(用户不能为空)
        params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());// 当前用户的版本号(不能为空)
        params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());// 定时控制的ID(不能为空)
        params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());// ctrl_type（M：模式 T：定时,不能为空）
        client.post(baseURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "模式下电器执行接口");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String s = base64Decode(content);
                LogUtil.d("", "模式下电器执行接口" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String msgType = jsonObject.getString("msgType");
                    String flag = jsonObject.getString("flag");
                    String resultForm = jsonObject.getString("resultForm");
                    String result = jsonObject.getString("result");
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if("1".equals(flag)) {// 解析成功
                        Entity entity = new Entity();
                        entity.code = code;
                        entity.flag = flag;
                        entity.message = message;
                        entity.msgType = msgType;
                        entity.resultForm = resultForm;
                        entity.result = result;
                        responseDAO.onSuccess(entity);
                    }
                    else {// 解析失败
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
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                responseDAO.onFail(new Exception(s));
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

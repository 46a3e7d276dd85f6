package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.StandbyElesList;
import com.syretro.net.model.TipsBean;
import com.syretro.net.model.TipsBeansList;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.model.UserRemindDev;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;
import com.syretro.net.utils.Utils;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
    private static AsyncHttpClient client = new AsyncHttpClient();//请求客户端


    /**
     * 查询用户可待机和已待机电器
     *
     * @param vc2VerifyCode 验证码
     */
    private void queryUserCanStandbyAndStandbyedEle(final String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M003F023";


        EncodeRequestParams params = responseDAO.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);

        client.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("syreTro", "查询用户可待机/已待机电器");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                String data = HttpUtils.base64Decode(content);

                LogUtil.d("syreTro", "查询用户可待机/已待机电器:" + data);


                try {
                    JSONObject obj = new JSONObject(data);
                    String code = obj.getString("code");
                    String flag = obj.getString("flag");
                    String message = obj.getString("message");
                    String msgType = obj.getString("msgType");
                    String result = obj.getString("result");
                    String uniqueCode = obj.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    String resultForm = obj.getString("resultForm");


                    if ("1".equals(flag)) {

                        JSONArray jsonArray = new JSONArray(result);
                        int length = jsonArray.length();
                        List<UserRemindDev> list = new ArrayList<>();

                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String num_user_guid = jsonObject.getString("num_user_guid");
                            String vc2_dev_name = jsonObject.getString("vc2_dev_name");
                            String num_await_power = jsonObject.getString("num_await_power");
                            String num_isintelligent = jsonObject.getString("num_isintelligent");
                            String vc2_equtype_code = jsonObject.getString("vc2_equtype_code");
                            String num_user2ctrl2dev_guid = jsonObject.getString("num_user2ctrl2dev_guid");
                            String num_awaitremind_flag = jsonObject.getString("num_awaitremind_flag");
                            String vc2_real_equtype_code = jsonObject.getString("vc2_real_equtype_code");
                            String vc2_real_equbrand = jsonObject.getString("vc2_real_equbrand");
                            String vc2_agree_version = jsonObject.getString("vc2_agree_version");
                            String vc2_nodeid = jsonObject.getString("vc2_nodeid");


                            UserRemindDev bean = new UserRemindDev();
                            bean.num_user_guid = num_user_guid;
                            bean.vc2_dev_name = vc2_dev_name;
                            bean.num_await_power = num_await_power;
                            bean.num_isintelligent = num_isintelligent;
                            bean.vc2_equtype_code = vc2_equtype_code;
                            bean.num_user2ctrl2dev_guid = num_user2ctrl2dev_guid;
                            bean.num_awaitremind_flag = num_awaitremind_flag;
                            bean.vc2_real_equtype_code = vc2_real_equtype_code;
                            bean.vc2_real_equbrand = vc2_real_equbrand;
                            bean.vc2_agree_version = vc2_agree_version;
                            bean.vc2_nodeid = vc2_nodeid;


                            list.add(bean);
                        }

                        StandbyElesList standbyElesList = new StandbyElesList();

                        standbyElesList.code = code;
                        standbyElesList.flag = flag;
                        standbyElesList.message = message;
                        standbyElesList.msgType = msgType;
                        standbyElesList.resultForm = resultForm;
                        standbyElesList.mList = list;

                        responseDAO.onSuccess(standbyElesList);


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
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);

                responseDAO.onFail(new Exception(content));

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
     * 用电目标更新
     *
     * @param vc2VerifyCode 验证码
     */
    private void dosageGlobalUpdate(final String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M003F027";

        EncodeRequestParams params = responseDAO.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);

        client.post(url, params, new AsyncHttpResponseHandler() {


            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("syreTro", "用电目标更新");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                String data = HttpUtils.base64Decode(content);

                LogUtil.d("syreTro", "用电目标更新:" + data);


                try {
                    JSONObject obj = new JSONObject(data);
                    obj.getString("code");
                    String flag = obj.getString("flag");
                    obj.getString("message");
                    obj.getString("msgType");
                    obj.getString("result");
                    obj.getString("resultForm");
                    String uniqueCode = obj.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);

                    if ("1".equals(flag)) {


                        responseDAO.onFinish();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }


    /**
     * 分页获取节能贴士列表接口
     *
     * @param vc2VerifyCode 验证码
     */
    private void paginationGetSavePowerTipsList(final String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M003F028";

        EncodeRequestParams params = responseDAO.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);

        client.post(url, params, new AsyncHttpResponseHandler() {


            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("syreTro", "分页获取节能贴士列表接口");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                String data = HttpUtils.base64Decode(content);

                LogUtil.d("syreTro", "分页获取节能贴士列表接口:" + data);


                try {
                    JSONObject obj = new JSONObject(data);
                    String code = obj.getString("code");
                    String flag = obj.getString("flag");
                    String message = obj.getString("message");
                    String msgType = obj.getString("msgType");
                    String result = obj.getString("result");
                    String resultForm = obj.getString("resultForm");
                    String uniqueCode = obj.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);

                    if ("1".equals(flag)) {


                        JSONArray jsonArray = new JSONArray(result);
                        int length = jsonArray.length();
                        List<TipsBean> list = new ArrayList<>();

                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String num_tips_guid = jsonObject.getString("num_tips_guid");
                            String vc2_tips_content = jsonObject.getString("vc2_tips_content");
                            String vc2_tips_title = jsonObject.getString("vc2_tips_title");
                            String dat_begin = jsonObject.getString("dat_begin");

                            TipsBean bean = new TipsBean();
                            bean.num_tips_guid = num_tips_guid;
                            bean.vc2_tips_content = vc2_tips_content;
                            bean.vc2_tips_title = vc2_tips_title;
                            bean.dat_begin = dat_begin;

                            list.add(bean);
                        }

                        TipsBeansList beansList = new TipsBeansList();

                        beansList.code = code;
                        beansList.flag = flag;
                        beansList.message = message;
                        beansList.msgType = msgType;
                        beansList.resultForm = resultForm;
                        beansList.mList = list;

                        responseDAO.onSuccess(beansList);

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
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);

                responseDAO.onFail(new Exception(content));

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
     * 获取某用电贴士内容接口
     *
     * @param vc2VerifyCode 验证码
     */
    private void getSavePowerTipsContent(final String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M003F029";

        EncodeRequestParams params = responseDAO.getParams();
        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());

        client.post(url, params, new AsyncHttpResponseHandler() {


            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("syreTro", "获取某用电贴士内容接口");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                String data = HttpUtils.base64Decode(content);

                LogUtil.d("syreTro", "获取某用电贴士内容接口:" + data);


                try {
                    JSONObject obj = new JSONObject(data);
                    obj.getString("code");
                    String flag = obj.getString("flag");
                    String message = obj.getString("message");
                    obj.getString("msgType");
                    String result = obj.getString("result");
                    obj.getString("resultForm");
                    String uniqueCode = obj.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);

                    if ("1".equals(flag)) {


                        JSONObject jsonObject = new JSONObject(result);

                        String num_tips_guid = jsonObject.getString("num_tips_guid");
                        String vc2_tips_content = jsonObject.getString("vc2_tips_content");
                        String vc2_tips_title = jsonObject.getString("vc2_tips_title");


                        TipsBean bean = new TipsBean();
                        bean.num_tips_guid = num_tips_guid;
                        bean.vc2_tips_content = vc2_tips_content;
                        bean.vc2_tips_title = vc2_tips_title;

                        responseDAO.onSuccess(bean);

                    } else {

                        responseDAO.onFail(new Exception(message));

                    }

                } catch (JSONException e) {
                    responseDAO.onFail(e);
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
     * 获取用电贴士总条数接口
     *
     * @param vc2VerifyCode 验证码
     */
    private void getSavePowerTipsCount(final String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M003F030";

        EncodeRequestParams params = responseDAO.getParams();
        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());

        client.post(url, params, new AsyncHttpResponseHandler() {


            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("syreTro", "获取用电贴士总条数接口");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                String data = HttpUtils.base64Decode(content);

                LogUtil.d("syreTro", "获取用电贴士总条数接口:" + data);


                try {
                    JSONObject obj = new JSONObject(data);
                    obj.getString("code");
                    String flag = obj.getString("flag");
                    obj.getString("message");
                    obj.getString("msgType");
                    obj.getString("result");
                    obj.getString("resultForm");
                    String uniqueCode = obj.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);

                    if ("1".equals(flag)) {


                        responseDAO.onFinish();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }


    /**
     * 根据时间获取用户电器列表，包括全部电器接口
     *
     * @param vc2VerifyCode 验证码
     */
    private void getEleListToDate(final String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M003F031";

        EncodeRequestParams params = responseDAO.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());


        client.post(url, params, new AsyncHttpResponseHandler() {


            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("syreTro", "根据时间获取用户电器列表，包括全部电器");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                String data = HttpUtils.base64Decode(content);

                LogUtil.d("syreTro", "根据时间获取用户电器列表，包括全部电器:" + data);


                try {
                    JSONObject obj = new JSONObject(data);
                    obj.getString("code");
                    String flag = obj.getString("flag");
                    obj.getString("message");
                    obj.getString("msgType");
                    String result = obj.getString("result");
                    obj.getString("resultForm");
                    String uniqueCode = obj.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);

                    if ("1".equals(flag)) {


                        JSONArray jsonArray = new JSONArray(result);

                        int length = jsonArray.length();

                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            jsonObject.getString("vc2_dev_code");
                            jsonObject.getString("vc2_dev_name");
                        }


                        responseDAO.onFinish();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

}

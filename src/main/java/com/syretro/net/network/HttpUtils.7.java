package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.Entity;
import com.syretro.net.model.GetUserAllEleOneYearTotalDosage;
import com.syretro.net.model.GetUserOneMonthEveryEleDosageAndUserAllEleDayDosage;
import com.syretro.net.model.GetUserUnReadRemindNumber;
import com.syretro.net.model.PerdateListBean;
import com.syretro.net.model.PieJsonBean;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.UnReadRemindNumber;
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

    // 获取用户全部电器某年的总用电量（采集）
    private void getUserAllEleOneYearTotalDosage(String vc2VerifyCode,
                                                 final ShortConnectionResponseDAO responseDAO) {
        String ipPort = ServiceAddressBean.getInstance().getHttpIpPort();
        String baseURL = "http://" + ipPort + "/httpCloud2Client/S002M003F015";
        final EncodeRequestParams params = responseDAO.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);
        client.post(baseURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("syreTro", "用户全部电器某年的总用电量（采集）接口 ");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String s = base64Decode(content);
                LogUtil.d("syreTro", "用户全部电器某年的总用电量（采集）接口 : " + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String flag = jsonObject.getString("flag");
                    String message = jsonObject.getString("message");
                    String msgType = jsonObject.getString("msgType");
                    String result = jsonObject.getString("result");

                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);

                    String resultForm = jsonObject.getString("resultForm");
                    if ("1".equals(flag)) {
                        //成功
                        JSONArray jsonArray = new JSONArray(result);
                        int len = jsonArray.length();
                        List<String> mList = new ArrayList<>();
                        for (int i = 0; i < len; i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String num_count = jsonObject1.getString("num_count");
                            mList.add(num_count);
                        }
                        GetUserAllEleOneYearTotalDosage bean = new GetUserAllEleOneYearTotalDosage();
                        bean.code = code;
                        bean.flag = flag;
                        bean.message = message;
                        bean.msgType = msgType;
                        bean.resultForm = resultForm;
                        bean.mList = mList;

                        responseDAO.onSuccess(bean);
                    } else {
                        responseDAO.onFail(new Exception(message));
                        LogUtil.d("", message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    responseDAO.onFail(e);
                    LogUtil.d("", "数据异常");
                }
            }

            @Override
            public void onFailure(Throwable throwable, String errorMessage) {
                super.onFailure(throwable, errorMessage);
                responseDAO.onFail(new Exception(errorMessage));
                LogUtil.d("", "请求失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }
        });
    }

    //获取用户某月每个电器电量几百分比 和 用户全部电器每一天电量

    private void getUserOneMonthEveryEleDosageAndUserAllEleDayDosage(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String ipPort = ServiceAddressBean.getInstance().getHttpIpPort();
        String baseURL = "http://" + ipPort + "/httpCloud2Client/S002M003F034";
        final EncodeRequestParams params = responseDAO.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);
        client.post(baseURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "获取用户某月每个电器电量几百分比 和 " +
                        "用户全部电器每一天电量开始");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String s = base64Decode(content);
                LogUtil.d("", "获取用户某月每个电器电量几百分比 和 " +
                        "用户全部电器每一天电量结果： " + s);

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String flag = jsonObject.getString("flag");
                    String message = jsonObject.getString("message");
                    String msgType = jsonObject.getString("msgType");
                    String result = jsonObject.getString("result");

                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);

                    String resultForm = jsonObject.getString("resultForm");
                    if ("1".equals(flag)) {
                        //成功
                        JSONObject jsonObject1 = new JSONObject(result);
                        String pieJsonData = jsonObject1.getString("pieJsonData");
                        JSONArray jsonArray = new JSONArray(pieJsonData);
                        int len = jsonArray.length();
                        List<PieJsonBean> mpieListBean = new ArrayList<>();
                        for (int i = 0; i < len; i++) {
                            JSONObject tempJsonObject = jsonArray.getJSONObject(i);
                            String elec_percent = tempJsonObject.getString("elec_percent");
                            String num_count = tempJsonObject.getString("num_count");
                            String num_status = tempJsonObject.getString("num_status");
                            String num_user2ctrl2dev_guid = tempJsonObject.getString("num_user2ctrl2dev_guid");
                            String num_user_guid = tempJsonObject.getString("num_user_guid");
                            String vc2_dev_name = tempJsonObject.getString("vc2_dev_name");

                            PieJsonBean mBean = new PieJsonBean();
                            mBean.elec_percent = elec_percent;
                            mBean.num_count = num_count;
                            mBean.num_status = num_status;
                            mBean.num_user2ctrl2dev_guid = num_user2ctrl2dev_guid;
                            mBean.num_user_guid = num_user_guid;
                            mBean.vc2_dev_name = vc2_dev_name;

                            mpieListBean.add(mBean);
                        }

                        String trendJsonData = jsonObject1.getString("trendJsonData");
                        JSONObject jsonObject2 = new JSONObject(trendJsonData);
                        String num_sum = jsonObject2.getString("num_sum");
                        String perdate_list = jsonObject2.getString("perdate_list");
                        jsonArray = new JSONArray(perdate_list);
                        len = jsonArray.length();
                        List<PerdateListBean> mListTemp = new ArrayList<>();
                        for (int i = 0; i < len; i++) {

                            JSONObject tempJsonObject = jsonArray.getJSONObject(i);
                            String num_count = tempJsonObject.getString("num_count");
                            String vc2_used_date = tempJsonObject.getString("vc2_used_date");
                            vc2_used_date = Utils.formatTime(vc2_used_date);

                            PerdateListBean mBean = new PerdateListBean();
                            mBean.num_count = num_count;
                            mBean.vc2_used_date = vc2_used_date;

                            mListTemp.add(mBean);
                        }


                        GetUserOneMonthEveryEleDosageAndUserAllEleDayDosage bean
                                = new GetUserOneMonthEveryEleDosageAndUserAllEleDayDosage();
                        bean.code = code;
                        bean.flag = flag;
                        bean.message = message;
                        bean.msgType = msgType;
                        bean.resultForm = resultForm;
                        bean.mListTemp = mListTemp;
                        bean.mpieListBean = mpieListBean;
                        bean.num_sum = num_sum;

                        responseDAO.onSuccess(bean);
                    } else {
                        responseDAO.onFail(new Exception(message));
                        LogUtil.d("", message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.d("", "数据异常");
                    responseDAO.onFail(e);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String errorMessage) {
                super.onFailure(throwable, errorMessage);
                LogUtil.d("", "请求失败" + errorMessage);
                responseDAO.onFail(new Exception(errorMessage));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }
        });
    }


    /**
     * 删除用户全部提醒信息
     */
    private void deleteUserAllRemindInfo(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String ipPort = ServiceAddressBean.getInstance().getHttpIpPort();
        String baseURL = "http://" + ipPort + "/httpCloud2Client/S002M003F016";
        final EncodeRequestParams params = responseDAO.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);
        client.post(baseURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("syreTro", "删除用户全部提醒信息");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String s = base64Decode(content);
                LogUtil.d("syreTro", "删除用户全部提醒信息 : " + s);

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    jsonObject.getString("code");
                    jsonObject.getString("flag");
                    jsonObject.getString("message");
                    jsonObject.getString("msgType");
                    jsonObject.getString("result");

                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);

                    jsonObject.getString("resultForm");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                responseDAO.onFinish();
            }

            @Override
            public void onFailure(Throwable throwable, String errorMessage) {
                super.onFailure(throwable, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 删除用户某类用电提醒
     */
    private void deleteUserOneDosageRemind(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String ipPort = ServiceAddressBean.getInstance().getHttpIpPort();
        String baseURL = "http://" + ipPort + "/httpCloud2Client/S002M003F017";
        final EncodeRequestParams params = responseDAO.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);
        client.post(baseURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("syreTro", "删除用户某类用电提醒");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String s = base64Decode(content);
                LogUtil.d("syreTro", "删除用户某类用电提醒 : " + s);

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    jsonObject.getString("code");
                    jsonObject.getString("flag");
                    jsonObject.getString("message");
                    jsonObject.getString("msgType");
                    jsonObject.getString("result");
                    jsonObject.getString("resultForm");

                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                responseDAO.onFinish();

            }

            @Override
            public void onFailure(Throwable throwable, String errorMessage) {
                super.onFailure(throwable, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 批量删除用电提醒
     */
    private void batchDeleteDosageRemind(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String ipPort = ServiceAddressBean.getInstance().getHttpIpPort();
        String baseURL = "http://" + ipPort + "/httpCloud2Client/S002M003F018";
        final EncodeRequestParams params = responseDAO.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);
        client.post(baseURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("syreTro", "批量删除用电提醒");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String s = base64Decode(content);
                LogUtil.d("syreTro", "批量删除用电提醒 : " + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String flag = jsonObject.getString("flag");
                    String message = jsonObject.getString("message");
                    String msgType = jsonObject.getString("msgType");
                    String result = jsonObject.getString("result");
                    String resultForm = jsonObject.getString("resultForm");

                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);

                    if ("1".equals(flag)) {
                        //成功

                        Entity mEntity = new Entity();
                        mEntity.code = code;
                        mEntity.flag = flag;
                        mEntity.message = message;
                        mEntity.msgType = msgType;
                        mEntity.resultForm = resultForm;
                        mEntity.result = result;
                        responseDAO.onSuccess(mEntity);
                    } else {
                        responseDAO.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                responseDAO.onFinish();
            }

            @Override
            public void onFailure(Throwable throwable, String errorMessage) {
                super.onFailure(throwable, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 获取用户未读提醒数量
     */
    private void getUserUnReadRemindNumber(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String ipPort = ServiceAddressBean.getInstance().getHttpIpPort();
        String baseURL = "http://" + ipPort + "/httpCloud2Client/S002M003F019";

        final EncodeRequestParams params = responseDAO.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);
        client.post(baseURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("syreTro", "获取用户未读提醒数量");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String s = base64Decode(content);
                LogUtil.d("syreTro", "获取用户未读提醒数量 : " + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String flag = jsonObject.getString("flag");
                    String message = jsonObject.getString("message");
                    String msgType = jsonObject.getString("msgType");
                    String result = jsonObject.getString("result");

                    String resultForm = jsonObject.getString("resultForm");

                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if ("1".equals(flag)) {
                        //成功
                        GetUserUnReadRemindNumber entity = new GetUserUnReadRemindNumber();

                        entity.code = code;
                        entity.flag = flag;
                        entity.message = message;
                        entity.msgType = msgType;
                        entity.resultForm = resultForm;

                        List<UnReadRemindNumber> mList = new ArrayList<>();
                        JSONArray jsonArray = new JSONArray(result);
                        int len = jsonArray.length();
                        for (int index = 0; index < len; index++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(index);
                            String num_all = jsonObject1.getString("num_all");
                            String num_notreaded = jsonObject1.getString("num_notreaded");
                            String num_remindtype_guid = jsonObject1.getString("num_remindtype_guid");
                            UnReadRemindNumber bean = new UnReadRemindNumber();
                            bean.num_all = num_all;
                            bean.num_notreaded = num_notreaded;
                            bean.num_remindtype_guid = num_remindtype_guid;

                            mList.add(bean);
                        }
                        entity.mList = mList;
                        responseDAO.onSuccess(entity);
                    } else {
                        responseDAO.onFail(new Exception("获取用户未读提醒数量失败" + message));
                    }
                } catch (JSONException e) {
                    responseDAO.onFail(new Exception("获取用户未读提醒数量返回参数格式不正确"));
                    e.printStackTrace();
                }

                responseDAO.onFinish();
            }

            @Override
            public void onFailure(Throwable throwable, String errorMessage) {
                super.onFailure(throwable, errorMessage);
                responseDAO.onFail(new Exception(errorMessage));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }
        });
    }
}

package com.syretro.net.network;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.SyreTroNetDataApplication;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.Entity;
import com.syretro.net.model.Message;
import com.syretro.net.model.QueryUserRemainElecAndAvailableDaysPortRes;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.model.VertifyDevCodeAndTypeCodePortRes;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;
import java.io.UnsupportedEncodingException;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
    private static AsyncHttpClient client = new AsyncHttpClient();
    private Object object;
    private boolean isCanReq;

    /*
     * 认证码和类型码检测 S003M001F216
     */
    private void vertifyDevCodeAndTypeCode(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F216";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("vc2VerifyCode", vc2VerifyCode);
        client.post(baseURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.e("syreTro", "认证码和类型码检测开始");
            }

            @Override
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);
                String s = base64Decode(arg0);
                LogUtil.e("syreTro", "认证码和类型码检测成功 = " + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String flag = jsonObject.getString("flag");
                    String message = jsonObject.getString("message");
                    String res = jsonObject.getString("result");
                    if ("1".equals(flag)) {
                        JSONObject result = new JSONObject(res);
                        VertifyDevCodeAndTypeCodePortRes vd = new VertifyDevCodeAndTypeCodePortRes();
                        vd.num_type = result.getString("num_type");
                        vd.vc2_devbrand_code = result.getString("vc2_devbrand_code");
                        vd.vc2_devtype_code = result.getString("vc2_devtype_code");
                        vd.vc2_agree_version = result.getString("vc2_agree_version");
                        vd.num_canused = result.getString("num_canused");
                        vd.num_dev_status = result.getString("num_dev_status");
                        vd.num_isintelligent = result.getString("num_isintelligent");
                        responseDAO.onSuccess(vd);
                    } else {
                        responseDAO.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    responseDAO.onFail(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
                LogUtil.e("syreTro", "认证码和类型码检测完成");
            }

            @Override
            public void onFailure(Throwable arg0, String arg1) {
                super.onFailure(arg0, arg1);
                LogUtil.e("syreTro", "认证码和类型码检测失败");
                responseDAO.onFail(new Exception(arg1));
            }
        });

    }

    /*
     * 上传电器控制操作 S003M001F217
     */
    private void saveDevControlRecord(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F217";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        client.post(baseURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.e("syreTro", "上传电器控制操作日志 开始");
            }

            @Override
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);
                String s = base64Decode(arg0);
                LogUtil.e("syreTro", "上传电器控制操作日志 成功 = " + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String flag = jsonObject.getString("flag");
                    String message = jsonObject.getString("message");
                    String result = jsonObject.getString("result");
                    if ("1".equals(flag)) {
                        Entity entity = new Entity();
                        entity.result = result;
                        entity.flag = flag;
                        responseDAO.onSuccess(entity);
                    } else {
                        responseDAO.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    responseDAO.onFail(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
                LogUtil.e("syreTro", "上传电器控制操作日志 完成");
            }

            @Override
            public void onFailure(Throwable arg0, String arg1) {
                super.onFailure(arg0, arg1);
                LogUtil.e("syreTro", "上传电器控制操作日志 失败");
                responseDAO.onFail(new Exception(arg1));
            }
        });

    }

    /*
     * 获取剩余电费和预计可用天数 S003M001F218
     */
    private void getElectricity_Day(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F218";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        client.post(baseURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.e("syreTro", " 获取剩余电费和预计可用天数");
            }

            @Override
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);
                String s = base64Decode(arg0);
                LogUtil.e("syreTro", "获取剩余电费和预计可用天数 " + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String flag = jsonObject.getString("flag");
                    String message = jsonObject.getString("message");
                    String result = jsonObject.getString("result");
                    if ("1".equals(flag)) {
                        JSONObject object = new JSONObject(result);
                        QueryUserRemainElecAndAvailableDaysPortRes mDaysPortRes = new QueryUserRemainElecAndAvailableDaysPortRes();
                        mDaysPortRes.remainElec = object.getString("remainElec");
                        mDaysPortRes.availableDays = object.getString("availableDays");
                        responseDAO.onSuccess(mDaysPortRes);
                    } else {
                        responseDAO.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    responseDAO.onFail(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
                LogUtil.e("syreTro", "获取剩余电费和预计可用天数 完成");
            }

            @Override
            public void onFailure(Throwable arg0, String arg1) {
                super.onFailure(arg0, arg1);
                LogUtil.e("syreTro", "获取剩余电费和预计可用天数 失败");
                responseDAO.onFail(new Exception(arg1));
            }
        });

    }

    private void sendMsg(Handler mHandler, int flag) {
        android.os.Message msg = new android.os.Message();
        msg.what = flag;
        mHandler.sendMessage(msg);// 发送消息
    }

    /**
     * 解码
     *
     * @param decodeValue
     *            编码后的字符串
     * @return 解码后的字符串
     */
    public static String base64Decode(String decodeValue) {
        String tempStr = null;
        if ((decodeValue == null) || TextUtils.isEmpty(decodeValue)) {
        } else {
            byte[] bt = Base64.decode(decodeValue, Base64.DEFAULT);
            try {
                tempStr = new String(bt, "UTF-8"); // 解码
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return tempStr;
    }

    /**
     * 解码成字节数组
     *
     * @param decodeValue
     *            编码后的字节数组
     * @return 解码后的字节数组
     */
    public static byte[] base64Decode(byte[] decodeValue) {

        byte[] bt = Base64.decode(decodeValue, Base64.DEFAULT);
        return bt;
    }

    private class ReConnectionLogin extends ShortConnectionResponseDAO {
        private ShortConnectionResponseDAO dao;
        private Context context;

        public ReConnectionLogin(Context context, ShortConnectionResponseDAO dao) {
            this.dao = dao;
            isCanReq = true;
            this.context = context;
        }

        @Override
        public void onStart() {
            dao.onStart();
        }

        @Override
        public void onSuccess(Object object) {
            SyreTroNetDataApplication.isCanSendHeartbeat = false;
            if (ServiceAddressBean.getInstance().isSuccess()) {
                Message message = new Message();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("username", UserInfoBean.getInstance().getVc2_user_account());
                    jsonObject.put("terminal", "aphone");
                    jsonObject.put("userguid", UserInfoBean.getInstance().getNum_user_guid());
                } catch (JSONException e) {
                    dao.onFail(new Exception("-1"));
                    e.printStackTrace();
                }
                message.setMsgContent(jsonObject.toString());
                message.setMsgId("S001M002F001");
                if (dao == null) {
                    SocketUtils.sendMSG(context, message, ServiceAddressBean.getInstance().getSocketIPAddress(),
                            ServiceAddressBean.getInstance().getSocketPort());
                } else {
                    SocketUtils.sendMSG(context, message, ServiceAddressBean.getInstance().getSocketIPAddress(),
                            ServiceAddressBean.getInstance().getSocketPort(), dao);
                }
            }
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onFail(Exception e) {
            dao.onFail(e);
        }
    }
}

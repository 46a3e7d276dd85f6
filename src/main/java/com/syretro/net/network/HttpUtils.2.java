package com.syretro.net.network;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.SyreTroNetDataApplication;
import com.syretro.net.model.Message;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

    private static AsyncHttpClient client = new AsyncHttpClient();

    private  void getDisableServiceAddress(final Context context,
                                           final Message msg, final String userName, final ShortConnectionResponseDAO responseDAO) {
        if (ServiceAddressBean.getInstance().isSuccess()) {
            if (msg != null) {
                boolean result = SocketUtils
                        .sendMSG(context, msg, ServiceAddressBean.getInstance()
                                .getSocketIPAddress(), ServiceAddressBean.getInstance().getSocketPort(), responseDAO);
                if (result) {
                    UserInfoBean.getInstance().setVc2_user_account(userName);
                }else {
                    UserInfoBean.getInstance().setVc2_user_account("");
                }
            }
        } else {
            client.post(
                    "http://203.0.113.34:21532/SelectService/servlet/TerminalSelectIpPort",
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            LogUtil.d("syreTro", "获取可用服务器地址开始请求");
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            LogUtil.d("syreTro", "获取可用服务器地址请求完成");
                            if (ServiceAddressBean.getInstance().isSuccess() && msg != null) {
                                boolean result = SocketUtils
                                        .sendMSG(
                                                context,
                                                msg,
                                                ServiceAddressBean
                                                        .getInstance()
                                                        .getSocketIPAddress(),
                                                ServiceAddressBean
                                                        .getInstance()
                                                        .getSocketPort(), responseDAO);
                                if (result) {
                                    UserInfoBean.getInstance()
                                            .setVc2_user_account(userName);
                                }else {
                                    UserInfoBean.getInstance()
                                            .setVc2_user_account("");
                                }
                            } else {
                                get_RESERVEDisableServiceAddress(context,msg,userName,responseDAO);
                            }
                        }

                        @Override
                        public void onSuccess(String arg0) {
                            super.onSuccess(arg0);
                            try {
                                String value = base64Decode(arg0);
                                JSONObject jsonObject = new JSONObject(value);
                                String flag = jsonObject.getString("flag");
                                if ("1".equals(flag)) {
                                    String resultForm = jsonObject.getString("resultForm");
                                    String code = jsonObject.getString("code");
                                    String message = jsonObject.getString("message");
                                    String msgType = jsonObject.getString("msgType");
                                    if ("1".equals(resultForm)) {
                                        String result = jsonObject.getString("result");
                                        JSONObject resultObj = new JSONObject(result);
                                        String httpIpPort = resultObj.getString("httpIpPort");
                                        String socketIpPort = resultObj.getString("socketIpPort");
                                        ServiceAddressBean.getInstance().setCode(code);
                                        ServiceAddressBean.getInstance().setFlag(flag);
                                        ServiceAddressBean.getInstance().setHttpIpPort(httpIpPort);
                                        ServiceAddressBean.getInstance().setMessage(
                                                message);
                                        ServiceAddressBean.getInstance().setMsgType(msgType);
                                        ServiceAddressBean.getInstance().setResultForm(
                                                resultForm);
                                        ServiceAddressBean.getInstance().setSocketIpPort(
                                                socketIpPort);

                                        String[] sockAddress = socketIpPort.split(":");
                                        String socketIPAddress = sockAddress[0];
                                        int socketPort = Integer.parseInt(sockAddress[1]);
                                        ServiceAddressBean.getInstance().setSocketIPAddress(
                                                socketIPAddress);
                                        ServiceAddressBean.getInstance().setSocketPort(
                                                socketPort);
                                        ServiceAddressBean.getInstance().setSuccess(true);
                                    } else if ("0".equals(resultForm)) {
                                        String result = jsonObject.getString("result");
                                        ServiceAddressBean.getInstance().setCode(code);
                                        ServiceAddressBean.getInstance().setFlag(flag);
                                        ServiceAddressBean.getInstance().setMessage(
                                                message);
                                        ServiceAddressBean.getInstance().setMsgType(msgType);
                                        ServiceAddressBean.getInstance().setResult(result);
                                        ServiceAddressBean.getInstance().setResultForm(
                                                resultForm);
                                        ServiceAddressBean.getInstance().setSuccess(true);
                                    }
                                } else {
                                    LogUtil.d("syreTro", "获取可用服务器地址返回结果失败："
                                            + flag);
                                    ServiceAddressBean.getInstance().setSuccess(
                                            false);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ServiceAddressBean.getInstance().setSuccess(false);
                            }catch (NumberFormatException e) {
                                e.printStackTrace();
                                ServiceAddressBean.getInstance().setSuccess(false);
                            }
                        }

                        @Override
                        public void onFailure(Throwable arg0) {
                            super.onFailure(arg0);
                            LogUtil.d("syreTro", "获取可用服务器地址请求失败1:"
                                    + arg0.getMessage());
                            ServiceAddressBean.getInstance().setSuccess(false);
                        }
                    });
        }
    }

    private void getDisableServiceAddress(final Context context,
                                          final Message msg, final String userName) {
        if (ServiceAddressBean.getInstance().isSuccess()) {
            if (msg != null) {
                boolean result = SocketUtils
                        .sendMSG(context, msg, ServiceAddressBean.getInstance()
                                .getSocketIPAddress(), ServiceAddressBean.getInstance().getSocketPort());
                if (result) {
                    UserInfoBean.getInstance().setVc2_user_account(userName);
                }
            }
        } else {
            client.post(
                    "http://203.0.113.34:21532/SelectService/servlet/TerminalSelectIpPort",
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            LogUtil.d("syreTro", "获取可用服务器地址开始请求");
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            LogUtil.d("syreTro", "获取可用服务器地址请求完成");
                            if (ServiceAddressBean.getInstance().isSuccess() && msg != null) {
                                boolean result = SocketUtils
                                        .sendMSG(
                                                context,
                                                msg,
                                                ServiceAddressBean
                                                        .getInstance()
                                                        .getSocketIPAddress(),
                                                ServiceAddressBean
                                                        .getInstance()
                                                        .getSocketPort());
                                if (result) {
                                    UserInfoBean.getInstance()
                                            .setVc2_user_account(userName);
                                }
                            } else {
                                get_RESERVEDisableServiceAddress(context,msg,userName);
                            }
                        }

                        @Override
                        public void onSuccess(String arg0) {
                            super.onSuccess(arg0);
                            try {
                                String value = base64Decode(arg0);
                                JSONObject jsonObject = new JSONObject(value);
                                String flag = jsonObject.getString("flag");
                                if ("1".equals(flag)) {
                                    String resultForm = jsonObject
                                            .getString("resultForm");
                                    String code = jsonObject.getString("code");
                                    String message = jsonObject
                                            .getString("message");
                                    String msgType = jsonObject
                                            .getString("msgType");
                                    if ("1".equals(resultForm)) {
                                        String result = jsonObject
                                                .getString("result");
                                        JSONObject resultObj = new JSONObject(
                                                result);
                                        String httpIpPort = resultObj
                                                .getString("httpIpPort");
                                        String socketIpPort = resultObj
                                                .getString("socketIpPort");
                                        ServiceAddressBean.getInstance().setCode(code);
                                        ServiceAddressBean.getInstance().setFlag(flag);
                                        ServiceAddressBean.getInstance().setHttpIpPort(httpIpPort);
                                        ServiceAddressBean.getInstance().setMessage(
                                                message);
                                        ServiceAddressBean.getInstance().setMsgType(msgType);
                                        ServiceAddressBean.getInstance().setResultForm(
                                                resultForm);
                                        ServiceAddressBean.getInstance().setSocketIpPort(
                                                socketIpPort);

                                        String[] sockAddress = socketIpPort.split(":");
                                        String socketIPAddress = sockAddress[0];
                                        int socketPort = Integer
                                                .parseInt(sockAddress[1]);
                                        ServiceAddressBean.getInstance().setSocketIPAddress(
                                                socketIPAddress);
                                        ServiceAddressBean.getInstance().setSocketPort(
                                                socketPort);
                                        ServiceAddressBean.getInstance()
                                                .setSuccess(true);
                                    } else if ("0".equals(resultForm)) {
                                        String result = jsonObject
                                                .getString("result");
                                        ServiceAddressBean.getInstance().setCode(code);
                                        ServiceAddressBean.getInstance().setFlag(flag);
                                        ServiceAddressBean.getInstance().setMessage(
                                                message);
                                        ServiceAddressBean.getInstance().setMsgType(msgType);
                                        ServiceAddressBean.getInstance().setResult(result);
                                        ServiceAddressBean.getInstance().setResultForm(
                                                resultForm);
                                        ServiceAddressBean.getInstance()
                                                .setSuccess(true);
                                    }
                                } else {
                                    LogUtil.d("syreTro", "获取可用服务器地址返回结果失败："
                                            + flag);
                                    ServiceAddressBean.getInstance().setSuccess(
                                            false);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                SyreTroNetDataApplication.username = null;
                                SyreTroNetDataApplication.password = null;
                                ServiceAddressBean.getInstance().setSuccess(false);
                            }catch (NumberFormatException e) {
                                e.printStackTrace();
                                SyreTroNetDataApplication.username = null;
                                SyreTroNetDataApplication.password = null;
                                ServiceAddressBean.getInstance().setSuccess(false);
                            }
                        }

                        @Override
                        public void onFailure(Throwable arg0) {
                            super.onFailure(arg0);
                            SyreTroNetDataApplication.username = null;
                            SyreTroNetDataApplication.password = null;
                            LogUtil.d("syreTro", "获取可用服务器地址请求失败1:"
                                    + arg0.getMessage());

                        }
                    });
        }
    }
    public void getDisableServiceAddress1(final ShortConnectionResponseDAO responseDAO){
        if (ServiceAddressBean.getInstance().isSuccess()) {
            terminalProductCheckout(responseDAO);
        } else {
            client.post(
                    "http://203.0.113.34:21532/SelectService/servlet/TerminalSelectIpPort",
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            LogUtil.d("syreTro", "获取可用服务器地址开始请求");
                            responseDAO.onStart();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            LogUtil.d("syreTro", "获取可用服务器地址请求完成");
                            responseDAO.onFinish();
                            if (ServiceAddressBean.getInstance().isSuccess()) {
                                terminalProductCheckout(responseDAO);
                            } else {
                                get_RESERVEDisableServiceAddress1(responseDAO);
                            }
                        }

                        @Override
                        public void onSuccess(String arg0) {
                            super.onSuccess(arg0);
                            try {
                                String value = base64Decode(arg0);
                                LogUtil.d("" , "arg0 : " + value);
                                JSONObject jsonObject = new JSONObject(value);
                                String flag = jsonObject.getString("flag");
                                if ("1".equals(flag)) {
                                    String resultForm = jsonObject.getString("resultForm");
                                    String code = jsonObject.getString("code");
                                    String message = jsonObject.getString("message");
                                    String msgType = jsonObject.getString("msgType");
                                    if ("1".equals(resultForm)) {
                                        String result = jsonObject.getString("result");
                                        JSONObject resultObj = new JSONObject(result);
                                        String httpIpPort = resultObj.getString("httpIpPort");
                                        String socketIpPort = resultObj.getString("socketIpPort");
                                        ServiceAddressBean.getInstance().setCode(code);
                                        ServiceAddressBean.getInstance().setFlag(flag);
                                        ServiceAddressBean.getInstance().setHttpIpPort(httpIpPort);
                                        ServiceAddressBean.getInstance().setMessage(
                                                message);
                                        ServiceAddressBean.getInstance().setMsgType(msgType);
                                        ServiceAddressBean.getInstance().setResultForm(
                                                resultForm);
                                        ServiceAddressBean.getInstance().setSocketIpPort(
                                                socketIpPort);

                                        String[] sockAddress = socketIpPort.split(":");
                                        String socketIPAddress = sockAddress[0];
                                        int socketPort = Integer.parseInt(sockAddress[1]);
                                        ServiceAddressBean.getInstance().setSocketIPAddress(
                                                socketIPAddress);
                                        ServiceAddressBean.getInstance().setSocketPort(
                                                socketPort);
                                        ServiceAddressBean.getInstance().setSuccess(true);
                                    } else if ("0".equals(resultForm)) {
                                        String result = jsonObject
                                                .getString("result");
                                        ServiceAddressBean.getInstance().setCode(code);
                                        ServiceAddressBean.getInstance().setFlag(flag);
                                        ServiceAddressBean.getInstance().setMessage(
                                                message);
                                        ServiceAddressBean.getInstance().setMsgType(msgType);
                                        ServiceAddressBean.getInstance().setResult(result);
                                        ServiceAddressBean.getInstance().setResultForm(
                                                resultForm);
                                        ServiceAddressBean.getInstance().setSuccess(true);
                                    }
                                } else {
                                    LogUtil.d("syreTro", "获取可用服务器地址返回结果失败："
                                            + flag);
                                    ServiceAddressBean.getInstance().setSuccess(
                                            false);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                SyreTroNetDataApplication.username = null;
                                SyreTroNetDataApplication.password = null;
                                ServiceAddressBean.getInstance().setSuccess(false);
                            }catch (NumberFormatException e) {
                                e.printStackTrace();
                                SyreTroNetDataApplication.username = null;
                                SyreTroNetDataApplication.password = null;
                                ServiceAddressBean.getInstance().setSuccess(false);
                            }
                        }

                        @Override
                        public void onFailure(Throwable arg0) {
                            super.onFailure(arg0);
                            SyreTroNetDataApplication.username = null;
                            SyreTroNetDataApplication.password = null;
                            LogUtil.d("syreTro", "获取可用服务器地址请求失败1:"
                                    + arg0.getMessage());

                        }
                    });
        }

    }

    // Queries the reserve address server; if that also fails, the failure is reported to responseDAO.
    private  void get_RESERVEDisableServiceAddress(final Context context,
                                                   final Message msg, final String userName, final ShortConnectionResponseDAO responseDAO) {
        client.post(
                "http://203.0.113.35:21532/SelectService/servlet/TerminalSelectIpPort",
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        LogUtil.d("syreTro", "获取可用服务器地址开始请求");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        LogUtil.d("syreTro", "获取可用服务器地址请求完成");
                        if (ServiceAddressBean.getInstance().isSuccess()) {
                            boolean result = SocketUtils
                                    .sendMSG(
                                            context,
                                            msg,
                                            ServiceAddressBean
                                                    .getInstance()
                                                    .getSocketIPAddress(),
                                            ServiceAddressBean
                                                    .getInstance()
                                                    .getSocketPort(), responseDAO);
                            if (result) {
                                UserInfoBean.getInstance()
                                        .setVc2_user_account(userName);
                            }else {
                                UserInfoBean.getInstance()
                                        .setVc2_user_account("");
                            }

                        } else {
                            LogUtil.d("", "获取可用服务器地址返回结果失败11111");
                            responseDAO.onFail(new Exception("暂时无法连接服务器，请稍后再试"));
                        }
                    }

                    @Override
                    public void onSuccess(String arg0) {
                        super.onSuccess(arg0);
                        try {
                            String value = base64Decode(arg0);
                            JSONObject jsonObject = new JSONObject(value);
                            String flag = jsonObject.getString("flag");
                            if ("1".equals(flag)) {
                                String resultForm = jsonObject.getString("resultForm");
                                String code = jsonObject.getString("code");
                                String message = jsonObject.getString("message");
                                String msgType = jsonObject.getString("msgType");
                                if ("1".equals(resultForm)) {
                                    String result = jsonObject.getString("result");
                                    JSONObject resultObj = new JSONObject(result);
                                    String httpIpPort = resultObj.getString("httpIpPort");
                                    String socketIpPort = resultObj.getString("socketIpPort");
                                    ServiceAddressBean.getInstance().setCode(code);
                                    ServiceAddressBean.getInstance().setFlag(flag);
                                    ServiceAddressBean.getInstance().setHttpIpPort(httpIpPort);
                                    ServiceAddressBean.getInstance().setMessage(
                                            message);
                                    ServiceAddressBean.getInstance().setMsgType(msgType);
                                    ServiceAddressBean.getInstance().setResultForm(
                                            resultForm);
                                    ServiceAddressBean.getInstance().setSocketIpPort(
                                            socketIpPort);

                                    String[] sockAddress = socketIpPort.split(":");
                                    String socketIPAddress = sockAddress[0];
                                    int socketPort = Integer.parseInt(sockAddress[1]);
                                    ServiceAddressBean.getInstance().setSocketIPAddress(
                                            socketIPAddress);
                                    ServiceAddressBean.getInstance().setSocketPort(
                                            socketPort);
                                    ServiceAddressBean.getInstance().setSuccess(true);
                                } else if ("0".equals(resultForm)) {
                                    String result = jsonObject.getString("result");
                                    ServiceAddressBean.getInstance().setCode(code);
                                    ServiceAddressBean.getInstance().setFlag(flag);
                                    ServiceAddressBean.getInstance().setMessage(
                                            message);
                                    ServiceAddressBean.getInstance().setMsgType(msgType);
                                    ServiceAddressBean.getInstance().setResult(result);
                                    ServiceAddressBean.getInstance().setResultForm(
                                            resultForm);
                                    ServiceAddressBean.getInstance().setSuccess(true);
                                }
                            } else {
                                LogUtil.d("syreTro", "获取可用服务器地址返回结果失败："
                                        + flag);
                                ServiceAddressBean.getInstance().setSuccess(
                                        false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ServiceAddressBean.getInstance().setSuccess(false);
                        }catch (NumberFormatException e) {
                            e.printStackTrace();
                            ServiceAddressBean.getInstance().setSuccess(false);
                        }
                    }

                    @Override
                    public void onFailure(Throwable arg0) {
                        super.onFailure(arg0);
                        LogUtil.d("syreTro", "获取可用服务器地址请求失败2:"
                                + arg0.getMessage());
                    }
                });
    }
}

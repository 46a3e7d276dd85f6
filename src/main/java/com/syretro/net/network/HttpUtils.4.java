package com.syretro.net.network;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.SyreTroNetDataApplication;
import com.syretro.net.model.ElecAlysisPie;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.Message;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.UserAddress;
import com.syretro.net.model.UserConsNo;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.model.UserMenu;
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
    private Object object;
    private boolean isCanReq;

    public boolean sendVerificationCode(final Context context,
                                        final ShortConnectionResponseDAO responseDao) {
        boolean send = false;
        if (responseDao.interfaceType == 65792) {
            syretroUserRegister(responseDao);
        } else if (responseDao.interfaceType == 65812) {
            reqMessageVeriCode(responseDao);
        } else if (responseDao.interfaceType == 65813) {
            pwdReset(responseDao);
        } else {
            int ret = Utils.network_Identification(context);
            if (ret == 0) {
                responseDao.onFail(new Exception("当前无网络，请检查网络再试"));
            } else if (responseDao.interfaceType == -1) {
                responseDao.onFail(new Exception("-1"));
            } else {
                if (isCanReq) {
                    isCanReq = false;
                    if (SyreTroNetDataApplication.isConnectServer) {
                        responseDao.onStart();
                        SyreTroNetDataApplication.isCanSendHeartbeat = false;
                        if (ServiceAddressBean.getInstance().isSuccess()) {
                            Message dataMessage = new Message();
                            JSONObject jsonObject = new JSONObject();
                            try {
                                //"username"(vc2_user_account)、"terminal"(终端类型aphone)、"userguid"
                                jsonObject.put("username", UserInfoBean.getInstance().getVc2_user_account());
                                jsonObject.put("terminal", "aphone");
                                jsonObject.put("userguid", UserInfoBean.getInstance().getNum_user_guid());
                            } catch (JSONException e) {
                                responseDao.onFail(new Exception("fail"));
                                e.printStackTrace();
                            }
                            dataMessage.setMsgContent(jsonObject.toString());
                            dataMessage.setMsgId("S001M002F001");

                            //发送socket连接 信息
                            send = SocketUtils.sendMSG(context, dataMessage, ServiceAddressBean.getInstance().getSocketIPAddress(), ServiceAddressBean.getInstance().getSocketPort(), responseDao);
                        } else {
                            responseDao.onFinish();
                        }
                        isCanReq = true;
                    } else {
                        LogUtil.d("", "重连开始.." + SyreTroNetDataApplication.username);
                        EncodeRequestParams requestParams = new EncodeRequestParams();
                        ReConnectionLogin reConnectionLogin = new ReConnectionLogin(context, responseDao);
                        reConnectionLogin.interfaceType = 17895697;
                        reConnectionLogin.setParams(requestParams);
                        this.userLogin(context, SyreTroNetDataApplication.username, SyreTroNetDataApplication.password, reConnectionLogin);
                    }
                }
            }
        }

        return send;
    }

    public void reConnectionLogin(final Context context, final ShortConnectionResponseDAO responseDao) {
        EncodeRequestParams requestParams = new EncodeRequestParams();
        ReConnectionLogin reConnectionLogin = new ReConnectionLogin(context, responseDao);
        reConnectionLogin.interfaceType = 17895697;
        reConnectionLogin.setParams(requestParams);
        this.userLogin(context, SyreTroNetDataApplication.username, SyreTroNetDataApplication.password);
        responseDao.onFinish();
    }

    /**
     * 注销
     */
    public boolean sendCancellation(final Context context, String username, final ShortConnectionResponseDAO responseDAO) {
        boolean send = false;
        if (ServiceAddressBean.getInstance().isSuccess()) {
            Message dataMessage = new Message();
            JSONObject jsonObject = new JSONObject();
            try {
                //用户名、终端类型（如：aphone）
                jsonObject.put("username", username);
                jsonObject.put("terminal", "aphone");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dataMessage.setMsgContent(jsonObject.toString());
            dataMessage.setMsgId("S001M001F002");
            send = SocketUtils.sendMSG(context, dataMessage, ServiceAddressBean.getInstance().getSocketIPAddress(), ServiceAddressBean.getInstance().getSocketPort(), responseDAO);
        }
        return send;
    }

    /**
     * 获取用户信息（S002M001F002）
     */
    private void getUserInfo(final String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M001F002";
        EncodeRequestParams requestParams = responseDAO.getParams();
        requestParams.put("vc2UserAccount", UserInfoBean.getInstance().getVc2_user_account());
        requestParams.put("vc2VerifyCode", vc2VerifyCode);
        client.post(url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.e("syreTro", "用户信息请求开始");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String s = HttpUtils.base64Decode(content);
                LogUtil.e("syreTro", "用户信息请求成功 = " + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String flag = jsonObject.getString("flag");
                    String message = jsonObject.getString("message");
                    if ("1".equals(flag)) {
                        String result = jsonObject.getString("result");
                        JSONObject object = new JSONObject(result);
                        String num_user_guid = object.getString("num_user_guid");//用户标识
                        UserInfoBean.getInstance().setNum_user_guid(num_user_guid);
                        String vc2_user_account = object.getString("vc2_user_account");//用户帐号
                        UserInfoBean.getInstance().setVc2_user_account(vc2_user_account);
                        String vc2_address = object.getString("vc2_address");//用户地址
                        UserInfoBean.getInstance().setVc2_address(vc2_address);
                        String vc2_area_path = object.getString("vc2_area_path");//区域编码全路径
                        UserInfoBean.getInstance().setVc2_area_path(vc2_area_path);
                        String num_user2ctrl_guid = object.getString("num_user2ctrl_guid");//用户2设备标识
                        UserInfoBean.getInstance().setNum_user2ctrl_guid(num_user2ctrl_guid);
                        String vc2_ctrl_code = object.getString("vc2_ctrl_code");//设备code
                        UserInfoBean.getInstance().setVc2_ctrl_code(vc2_ctrl_code);
                        String vc2_version = object.getString("vc2_version");//版本代码
                        UserInfoBean.getInstance().setVc2_version(vc2_version);
                        String vc2_ctrltype = object.getString("vc2_ctrltype");//控制类型
                        UserInfoBean.getInstance().setVc2_ctrltype(vc2_ctrltype);
                        String telphoneNumber = object.getString("vc2_mobilephone");//手机号码
                        UserInfoBean.getInstance().setTelephoneNumber(telphoneNumber);
                        String vc2_flag = object.getString("vc2_flag");
                        UserInfoBean.getInstance().setVc2_flag(vc2_flag);
                        SyreTroNetDataApplication.username = vc2_user_account;
                        //收到菜单串即直接使用该字段
                        if (object.isNull("menu") == false) {
                            String menu = object.getString("menu");
                            if (TextUtils.isEmpty(menu) == false) {
                                UserInfoBean.getInstance().setMenu(menu);
                            }
                        }
                        //用户菜单，拼接菜单编码
                        if (object.isNull("userMenu") == false) {
                            JSONArray jsonArray = object.getJSONArray("userMenu");
                            List<UserMenu> userMenus = new ArrayList<UserMenu>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                UserMenu myUserMenu = new UserMenu();
                                JSONObject jsonArray2 = jsonArray.getJSONObject(i);
                                String num_order = jsonArray2.getString("num_order");
                                String vc2_menu_code = jsonArray2.getString("vc2_menu_code");
                                String vc2_menu_name = jsonArray2.getString("vc2_menu_name");
                                myUserMenu.num_order = num_order;
                                myUserMenu.vc2_menu_code = vc2_menu_code;
                                myUserMenu.vc2_menu_name = vc2_menu_name;
                                userMenus.add(myUserMenu);
                            }
                            String menuStr = null;
                            if (userMenus.size() > 0) {
                                for (int i = 0; i < userMenus.size(); i++) {
                                    String code = userMenus.get(i).vc2_menu_code.toString();
                                    menuStr = menuStr + "," + code;
                                }
                            }
                            UserInfoBean.getInstance().setVc2_menu_code_user(menuStr);
                        }
                        // 用户住址信息
                        if (object.isNull("userAddress") == false) {
                            JSONArray jsonArray = object.getJSONArray("userAddress");
                            List<UserAddress> userAddresses = new ArrayList<UserAddress>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonArray2 = jsonArray.getJSONObject(i);
                                String adderss_type = jsonArray2.getString("address_type");
                                String adderss = jsonArray2.getString("address");//地址详细信息
                                UserAddress userAddress = new UserAddress();
                                userAddress.adderss_type = adderss_type;
                                userAddress.address = adderss;
                                userAddresses.add(userAddress);
                            }
                            UserInfoBean.getInstance().setUserAddresses(userAddresses);
                        }
                        //用户下所有电费户号consNoList
                        String consNoList = object.getString("consNoList");
                        JSONArray consArray = new JSONArray(consNoList);
                        List<UserConsNo> userConsNoList = new ArrayList<UserConsNo>();
                        for (int i = 0; i < consArray.length(); i++) {
                            UserConsNo userConsNo = new UserConsNo();
                            JSONObject consNO = (JSONObject) consArray.get(i);
                            String cons_no = consNO.getString("cons_no");//户号
                            String cons_name = consNO.getString("cons_name");//户名
                            String num_isselected = consNO.getString("num_isselected");//是否被选中
                            String ts_flag = consNO.getString("ts_flag");
                            String elec_addr = consNO.getString("elec_addr");//用电地址
                            userConsNo.cons_no = cons_no;
                            userConsNo.cons_name = cons_name;
                            userConsNo.num_isselected = num_isselected;
                            userConsNo.ts_flag = ts_flag;
                            userConsNo.elec_addr = elec_addr;
                            userConsNoList.add(userConsNo);
                        }
                        UserInfoBean.getInstance().setUserConsNoList(userConsNoList);

                        //定时器未启动时启动
                        if (SyreTroNetDataApplication.timerIsStart == false) {
                            SyreTroNetDataApplication.startTimer();
                        }

                        responseDAO.onSuccess(UserInfoBean.getInstance());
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
                LogUtil.e("syreTro", "用户信息请求完成");
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                LogUtil.e("syreTro", "用户信息请求失败");
                responseDAO.onFail(new Exception(content));
            }

        });
    }

    /**
     * 查询用户某一天的每个电器的用电量及百分比S002M003F001
     */
    private void getUserOneDayEleAndPer(final String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M003F001";
        LogUtil.e("电器的日用电量及百分比信息URL", url);
        LogUtil.e("电器的日用电量及百分比信息验证码", vc2VerifyCode);
        LogUtil.e("电器的日用电量及百分比", UserInfoBean.getInstance().getNum_user_guid());
        EncodeRequestParams requestParams = responseDAO.getParams();
        requestParams.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        requestParams.put("vc2VerifyCode", vc2VerifyCode);
        client.post(url, requestParams, new AsyncHttpResponseHandler() {
            private List<ElecAlysisPie> elecAlysisPieList;

            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "请求用户某日的每个电器的用电量及百分比");

            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String s = HttpUtils.base64Decode(content);
                LogUtil.d("", "请求用户某日的每个电器的用电量及百分比 = " + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String flag = jsonObject.getString("flag");
                    String result = jsonObject.getString("result");
                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if ("1".equals(flag) && TextUtils.isEmpty(result) == false) {
                        JSONArray array = new JSONArray(result);
                        elecAlysisPieList = new ArrayList<ElecAlysisPie>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            ElecAlysisPie elecAlysisPie = new ElecAlysisPie();
                            elecAlysisPie.elec_percent = object.getString("elec_percent");//电量百分比
                            elecAlysisPie.num_count = object.getString("num_count");//电量
                            elecAlysisPie.num_user_guid = object.getString("num_user_guid");//guid
                            elecAlysisPie.vc2_dev_name = object.getString("vc2_dev_name");//电器名称
                            elecAlysisPieList.add(elecAlysisPie);
                        }
                        responseDAO.onSuccess(elecAlysisPieList);
                    } else {
                        responseDAO.onFail(new Exception("失败"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    responseDAO.onFail(new Exception("json解析失败"));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                LogUtil.d("", "请求用户某日的每个电器的用电量及百分比失败");
            }

        });
    }

    /**
     * 查询用户某一月的每个电器的用电量及百分比S002M003F002
     */
    private void getUserMonthEleAndPer(final String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M003F002";
        LogUtil.e("电器的月用电量及百分比信息URL", url);
        LogUtil.e("电器的月用电量及百分比信息验证码", vc2VerifyCode);
        LogUtil.e("电器的月用电量及百分比", UserInfoBean.getInstance().getNum_user_guid());
        EncodeRequestParams requestParams = responseDAO.getParams();
        requestParams.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        requestParams.put("vc2VerifyCode", vc2VerifyCode);
        client.post(url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String s = HttpUtils.base64Decode(content);
                LogUtil.d("syreTro", "用户某月的每个电器的用电量及百分比" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String flag = jsonObject.getString("flag");
                    String result = jsonObject.getString("result");
                    String uniqueCode = jsonObject.getString("uniqueCode");
                    String message = jsonObject.getString("message");
                    if ("1".equals(flag) && TextUtils.isEmpty(result) == false) {
                        JSONArray array = new JSONArray(result);
                        List<ElecAlysisPie> elecAlysisPieList = new ArrayList<ElecAlysisPie>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            ElecAlysisPie elecAlysisPie = new ElecAlysisPie();
                            elecAlysisPie.elec_percent = object.getString("elec_percent");//电量百分比
                            elecAlysisPie.num_count = object.getString("num_count");//电量
                            elecAlysisPie.num_user_guid = object.getString("num_user_guid");//guid
                            elecAlysisPie.vc2_dev_name = object.getString("vc2_dev_name");//电器名称
                            elecAlysisPieList.add(elecAlysisPie);
                        }
                        responseDAO.onSuccess(elecAlysisPieList);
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
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                responseDAO.onFail(new Exception(content));
            }

        });
    }

    /**
     * 查询用户某一年的每个电器的用电量及百分比S002M003F003
     */
    private void getUserYearEleAndPer(final String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M003F003";
        LogUtil.e("电器的年用电量及百分比信息URL", url);
        LogUtil.e("电器的年用电量及百分比信息验证码", vc2VerifyCode);
        LogUtil.e("电器的年用电量及百分比", UserInfoBean.getInstance().getNum_user_guid());
        EncodeRequestParams requestParams = responseDAO.getParams();
        requestParams.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        requestParams.put("vc2VerifyCode", vc2VerifyCode);
        client.post(url, requestParams, new AsyncHttpResponseHandler() {
            private List<ElecAlysisPie> elecAlysisPieList;

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String s = HttpUtils.base64Decode(content);
                LogUtil.d("syreTro", "用户某年的每个电器的用电量及百分比 = " + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String flag = jsonObject.getString("flag");
                    String result = jsonObject.getString("result");
                    String message = jsonObject.getString("message");
                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if ("1".equals(flag) && TextUtils.isEmpty(result) == false) {
                        JSONArray array = new JSONArray(result);
                        elecAlysisPieList = new ArrayList<ElecAlysisPie>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            ElecAlysisPie elecAlysisPie = new ElecAlysisPie();
                            elecAlysisPie.elec_percent = object.getString("elec_percent");//电量百分比
                            elecAlysisPie.num_count = object.getString("num_count");//电量
                            elecAlysisPie.num_user_guid = object.getString("num_user_guid");//guid
                            elecAlysisPie.vc2_dev_name = object.getString("vc2_dev_name");//电器名称
                            elecAlysisPieList.add(elecAlysisPie);
                        }
                        responseDAO.onSuccess(elecAlysisPieList);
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
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }

        });
    }
}

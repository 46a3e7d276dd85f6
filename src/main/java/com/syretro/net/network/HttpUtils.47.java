package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.DeleteUserEle;
import com.syretro.net.model.EditUserEle;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.HotWaterStatus;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.UserAddEle;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;
import com.syretro.net.utils.Utils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

    private static AsyncHttpClient client
            = new AsyncHttpClient();

    /**
     * 添加红外
     */
    private void addBroadLinkRM2toEle(String vc2VerifyCode, ShortConnectionResponseDAO responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F189";
        EncodeRequestParams encodeRequestParams = responseDAO.getParams();
        encodeRequestParams.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        encodeRequestParams.put("vc2VerifyCode", vc2VerifyCode);
        client.post(url, encodeRequestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                String result = base64Decode(s);
                LogUtil.d("", " 添加BroadLink红外转发器设备结果:" + result);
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
                    if ("1".equals(flag)) { //请求成功
                        JSONObject jsonObjData = new JSONObject(result1);
                        String num_flag = jsonObjData.getString("num_flag");
                        if ("1".equals(num_flag)) { //添加成功

                            String user2ctrl2dev = jsonObjData.getString("user2ctrl2dev");
                            JSONObject userCtrlJsob = new JSONObject(user2ctrl2dev);

                            String num_user2ctrl2dev_guid = userCtrlJsob.getString("num_user2ctrl2dev_guid");
                            String num_user_guid = userCtrlJsob.getString("num_user_guid");
                            String vc2_user_account = userCtrlJsob.getString("vc2_user_account");
                            String num_user2ctrl_guid = userCtrlJsob.getString("num_user2ctrl_guid");
                            String vc2_dev_code = userCtrlJsob.getString("vc2_dev_code");
                            String vc2_nodeid = userCtrlJsob.getString("vc2_nodeid");
                            String vc2_dev_name = userCtrlJsob.getString("vc2_dev_name");
                            String vc2_dev_flag = userCtrlJsob.getString("vc2_dev_flag");
                            String num_status = userCtrlJsob.getString("num_status");
                            String num_await_power = userCtrlJsob.getString("num_await_power");
                            String num_ctrl_times = userCtrlJsob.getString("num_ctrl_times");
                            String num_isintelligent = userCtrlJsob.getString("num_isintelligent");
                            String vc2_equtype_code = userCtrlJsob.getString("vc2_equtype_code");
                            String vc2_smartequ_statuscmd = userCtrlJsob.getString("vc2_smartequ_statuscmd");
                            String vc2_agree_version = userCtrlJsob.getString("vc2_agree_version");
                            String dat_create = userCtrlJsob.getString("dat_create");
                            String dat_end = userCtrlJsob.getString("dat_end");
                            String dat_update = userCtrlJsob.getString("dat_update");
                            String vc2_rmk = userCtrlJsob.getString("vc2_rmk");
                            String vc2_real_equtype_code = userCtrlJsob.getString("vc2_real_equtype_code");
                            String vc2_real_equbrand = userCtrlJsob.getString("vc2_real_equbrand");
                            String vc2_addequ_cmd = userCtrlJsob.getString("vc2_addequ_cmd");


                            ElectricBean electricBean = new ElectricBean();
                            electricBean.dat_create = dat_create;
                            electricBean.dat_end = dat_end;
                            electricBean.dat_update = dat_update;
                            electricBean.num_await_power = num_await_power;
                            electricBean.num_ctrl_times = num_ctrl_times;
                            electricBean.num_isintelligent = num_isintelligent;
                            electricBean.num_status = num_status;
                            electricBean.num_user2ctrl2dev_guid = num_user2ctrl2dev_guid;
                            electricBean.num_user2ctrl_guid = num_user2ctrl_guid;
                            electricBean.num_user_guid = num_user_guid;
                            electricBean.vc2_agree_version = vc2_agree_version;
                            electricBean.vc2_dev_code = vc2_dev_code;
                            electricBean.vc2_dev_flag = vc2_dev_flag;
                            electricBean.vc2_dev_name = vc2_dev_name;
                            electricBean.vc2_equtype_code = vc2_equtype_code;
                            electricBean.vc2_nodeid = vc2_nodeid;
                            electricBean.vc2_real_equbrand = vc2_real_equbrand;
                            electricBean.vc2_real_equtype_code = vc2_real_equtype_code;
                            electricBean.vc2_rmk = vc2_rmk;
                            electricBean.vc2_smartequ_statuscmd = vc2_smartequ_statuscmd;
                            electricBean.vc2_user_account = vc2_user_account;
                            electricBean.vc2AddequCmd = vc2_addequ_cmd;

                            UserAddEle userAddEle = new UserAddEle();

                            userAddEle.code = code;
                            userAddEle.flag = flag;
                            userAddEle.message = message;
                            userAddEle.msgType = msgType;
                            userAddEle.resultForm = resultForm;
                            userAddEle.num_flag = num_flag;
                            userAddEle.electricBean = electricBean;

                            responseDAO.onSuccess(userAddEle);
                        } else { //添加失败

                            responseDAO.onFail(new Exception("添加电器失败"));
                            LogUtil.d("", "添加电器失败");

                        }
                    } else {
                        LogUtil.d("", "解析失败：" + message);
                        responseDAO.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.d("", "数据解析错误: ");
                    responseDAO.onFail(e);
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                LogUtil.d("", " 添加BroadLink红外转发器设备失败：" + content);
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
     * 修改broadlinkRM2
     */
    private void updateBoarklinkRM2toEle(String vc2VerifyCode, ShortConnectionResponseDAO responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F190";
        EncodeRequestParams encodeRequestParams = responseDAO.getParams();
        encodeRequestParams.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        encodeRequestParams.put("vc2VerifyCode", vc2VerifyCode);
        client.post(url, encodeRequestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "修改broadlink红外遥控器开始");
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                String result = base64Decode(s);
                LogUtil.d("", "修改broadlink红外遥控器结果:" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msgType = jsonObject.getString("msgType");
                    String flag = jsonObject.getString("flag");
                    String resultForm = jsonObject.getString("resultForm");
                    String jsonData = jsonObject.getString("result");
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if ("1".equals(flag)) {
                        EditUserEle userAddEle = new EditUserEle();
                        userAddEle.code = code;
                        userAddEle.flag = flag;
                        userAddEle.message = message;
                        userAddEle.msgType = msgType;
                        userAddEle.result = jsonData;
                        userAddEle.resultForm = resultForm;

                        responseDAO.onSuccess(userAddEle);
                    } else {
                        LogUtil.d("", message);
                        responseDAO.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    responseDAO.onFail(e);
                    LogUtil.d("", "修改broadlink红外遥控器解析数据异常");
                }


            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                responseDAO.onFail(new Exception(content));
                LogUtil.d("", "修改broadlink红外遥控器失败:" + content);
            }


            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }

        });
    }

    /**
     * 删除BroadLink红外控制器
     */
    private void deleteBroadLinkrRM2toEle(String vc2VerifyCode, ShortConnectionResponseDAO responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F191";
        EncodeRequestParams encodeRequestParams = responseDAO.getParams();
        encodeRequestParams.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        encodeRequestParams.put("vc2VerifyCode", vc2VerifyCode);
        client.post(url, encodeRequestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", " 删除 BroadLink红外控制器开始");
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                String result = base64Decode(s);
                LogUtil.d("", " 删除 BroadLink红外控制器结果：" + result);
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

                    if ("1".equals(flag)) { //处理数据

                        DeleteUserEle deleteUserEle = new DeleteUserEle();

                        deleteUserEle.code = code;

                        deleteUserEle.flag = flag;

                        deleteUserEle.result = result1;

                        deleteUserEle.resultForm = resultForm;

                        deleteUserEle.message = message;

                        deleteUserEle.msgType = msgType;

                        responseDAO.onSuccess(deleteUserEle);

                    } else {
                        LogUtil.d("", message);
                        responseDAO.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.d("", " 删除 BroadLink红外控制器数据异常");
                    responseDAO.onFail(e);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                LogUtil.d("", "删除 BroadLink红外控制器失败:" + content);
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
     * 查询broadlinkRM2公共电器信息
     */
    private void queryBroadlinkRM2toEleInfo(String vc2VerifyCode, ShortConnectionResponseDAO responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F192";
        EncodeRequestParams encodeRequestParams = responseDAO.getParams();
        encodeRequestParams.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        encodeRequestParams.put("vc2VerifyCode", vc2VerifyCode);
        client.post(url, encodeRequestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "查询红外遥控器信息开始:");
            }

            @Override
            public void onSuccess(String s) {

                String result = base64Decode(s);

                LogUtil.d("", "查询红外遥控器信息查询:" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msgType = jsonObject.getString("msgType");
                    String flag = jsonObject.getString("flag");
                    String resultForm = jsonObject.getString("resultForm");
                    String jsonData = jsonObject.getString("result");
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);

                    if ("1".equals(flag)) {

                        JSONObject jsonObjData = new JSONObject(jsonData);

                        String num_user2ctrl2dev_guid = jsonObjData.getString("num_user2ctrl2dev_guid");
                        String num_user_guid = jsonObjData.getString("num_user_guid");
                        String vc2_user_account = jsonObjData.getString("vc2_user_account");
                        String num_user2ctrl_guid = jsonObjData.getString("num_user2ctrl_guid");
                        String vc2_dev_code = jsonObjData.getString("vc2_dev_code");
                        String vc2_nodeid = jsonObjData.getString("vc2_nodeid");
                        String vc2_dev_name = jsonObjData.getString("vc2_dev_name");
                        String vc2_dev_flag = jsonObjData.getString("vc2_dev_flag");
                        String num_status = jsonObjData.getString("num_status");
                        String num_await_power = jsonObjData.getString("num_await_power");
                        String num_ctrl_times = jsonObjData.getString("num_ctrl_times");
                        String num_isintelligent = jsonObjData.getString("num_isintelligent");
                        String vc2_equtype_code = jsonObjData.getString("vc2_equtype_code");
                        String vc2_smartequ_statuscmd = jsonObjData.getString("vc2_smartequ_statuscmd");
                        String vc2_agree_version = jsonObjData.getString("vc2_agree_version");
                        String dat_create = jsonObjData.getString("dat_create");
                        String dat_end = jsonObjData.getString("dat_end");
                        String dat_update = jsonObjData.getString("dat_update");
                        String vc2_rmk = jsonObjData.getString("vc2_rmk");
                        String vc2_real_equtype_code = jsonObjData.getString("vc2_real_equtype_code");
                        String vc2_real_equbrand = jsonObjData.getString("vc2_real_equbrand");
                        String vc2_addequ_cmd = jsonObjData.getString("vc2_addequ_cmd");


                        ElectricBean electricBean = new ElectricBean();
                        electricBean.dat_create = dat_create;
                        electricBean.dat_end = dat_end;
                        electricBean.dat_update = dat_update;
                        electricBean.num_await_power = num_await_power;
                        electricBean.num_ctrl_times = num_ctrl_times;
                        electricBean.num_isintelligent = num_isintelligent;
                        electricBean.num_status = num_status;
                        electricBean.num_user2ctrl2dev_guid = num_user2ctrl2dev_guid;
                        electricBean.num_user2ctrl_guid = num_user2ctrl_guid;
                        electricBean.num_user_guid = num_user_guid;
                        electricBean.vc2_agree_version = vc2_agree_version;
                        electricBean.vc2_dev_code = vc2_dev_code;
                        electricBean.vc2_dev_flag = vc2_dev_flag;
                        electricBean.vc2_dev_name = vc2_dev_name;
                        electricBean.vc2_equtype_code = vc2_equtype_code;
                        electricBean.vc2_nodeid = vc2_nodeid;
                        electricBean.vc2_real_equbrand = vc2_real_equbrand;
                        electricBean.vc2_real_equtype_code = vc2_real_equtype_code;
                        electricBean.vc2_rmk = vc2_rmk;
                        electricBean.vc2_smartequ_statuscmd = vc2_smartequ_statuscmd;
                        electricBean.vc2_user_account = vc2_user_account;
                        electricBean.vc2AddequCmd = vc2_addequ_cmd;

                        responseDAO.onSuccess(electricBean);

                    } else {
                        responseDAO.onFail(new Exception(message));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.d("", "查询红外遥控器信息查询解析异常:" + e);
                    responseDAO.onFail(e);
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                LogUtil.d("", "查询红外遥控器信息查询失败。");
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
     * 美的热水器状态查询
     */
    private void queryMideaHotWaterStatusNew(String vc2VerifyCode, ShortConnectionResponseDAO responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F183";
        EncodeRequestParams encodeRequestParams = responseDAO.getParams();
        encodeRequestParams.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        encodeRequestParams.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
        encodeRequestParams.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
        encodeRequestParams.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
        encodeRequestParams.put("vc2VerifyCode", vc2VerifyCode);
        client.post(url, encodeRequestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "美的热水器状态开始:");
            }

            @Override
            public void onSuccess(String s) {

                String result = base64Decode(s);
                LogUtil.d("", "美的热水器状态查询:" + result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msgType = jsonObject.getString("msgType");
                    String flag = jsonObject.getString("flag");
                    String resultForm = jsonObject.getString("resultForm");
                    String resultData = jsonObject.getString("result");
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if ("1".equals(flag)) {

                        JSONObject result1 = new JSONObject(resultData);

                        String nodeId = result1.getString("vc2_nodeid");
                        String cmdFlag = result1.getString("cmdFlag");
                        String openFlag = result1.getString("openFlag");
                        String mode = result1.getString("mode");
                        String set_temp = result1.getString("setTemp");
                        String in_temp = result1.getString("currentTemp");
                        String out_temp = result1.getString("waterLevel");
                        String softSleep = result1.getString("remainTime");
                        String num_day_count = result1.getString("num_day_count");
                        String num_month_count = result1.getString("num_month_count");

                        HotWaterStatus hotWaterStatus = new HotWaterStatus();

                        hotWaterStatus.msgType = msgType;
                        hotWaterStatus.flag = flag;

                        hotWaterStatus.resultForm = resultForm;
                        hotWaterStatus.code = code;
                        hotWaterStatus.message = message;

                        hotWaterStatus.nodeId = nodeId;
                        hotWaterStatus.cmdFlag = cmdFlag;
                        hotWaterStatus.openFlag = openFlag;
                        hotWaterStatus.mode = mode;
                        hotWaterStatus.set_temp = set_temp;
                        hotWaterStatus.in_temp = in_temp;
                        hotWaterStatus.out_temp = out_temp;
                        hotWaterStatus.softSleep = softSleep;
                        hotWaterStatus.num_day_count = num_day_count;
                        hotWaterStatus.num_month_count = num_month_count;

                        responseDAO.onSuccess(hotWaterStatus);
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

}

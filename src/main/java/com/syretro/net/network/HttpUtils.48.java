package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.AccordingToTypeQueryEleList;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.GdtSocketBean;
import com.syretro.net.model.InfraredControllerEqu;
import com.syretro.net.model.InfraredTransponderEqu;
import com.syretro.net.model.JHLightChildLight;
import com.syretro.net.model.ServiceAddressBean;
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

    /** 发送Post请求的框架 */
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * 获取国电通插座状态
     *
     * @param vc2VerifyCode 验证码
     * @param responseDAO   存放请求参数,返回结果,回调接口
     */
    private void queryGdtSocketStatus(final String vc2VerifyCode, final ShortConnectionResponseDAO
            responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()
                + "/httpCloud2Client/S003M001F184";
        final EncodeRequestParams params = responseDAO.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
        params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
        params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
        params.put("vc2VerifyCode", vc2VerifyCode);
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "获取国电通插座状态开始:");
            }

            @Override
            public void onSuccess(String content) {
                String ponse = content;
                String s = base64Decode(ponse);
                LogUtil.d("", "获取国电通插座状态查询:" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    String msgType = object.getString("msgType");
                    String flag = object.getString("flag");
                    String resultForm = object.getString("resultForm");
                    String reason = object.getString("result");
                    String code = object.getString("code");
                    String message = object.getString("message");
                    String uniqueCode = object.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if ("1".equals(flag)) {
                        JSONObject result = new JSONObject(reason);

                        String vc2_nodeid = result.getString("vc2_nodeid");
                        String cmdFlag = result.getString("cmdFlag");
                        String openFlag = result.getString("openFlag");
                        String numElec = result.getString("numElec");
                        String numPower = result.getString("numPower");
                        String overLoad = result.getString("overLoad");
                        String powError = result.getString("powError");
                        String num_day_count = result.getString("num_day_count");
                        String num_month_count = result.getString("num_month_count");
                        GdtSocketBean gdtSocketBean = new GdtSocketBean();
                        gdtSocketBean.msgType = msgType;
                        gdtSocketBean.flag = flag;
                        gdtSocketBean.resultForm = resultForm;
                        gdtSocketBean.code = code;
                        gdtSocketBean.message = message;
                        gdtSocketBean.vc2_nodeid = vc2_nodeid;
                        gdtSocketBean.cmdFlag = cmdFlag;
                        gdtSocketBean.openFlag = openFlag;
                        gdtSocketBean.numElec = numElec;
                        gdtSocketBean.numPower = numPower;
                        gdtSocketBean.overLoad = overLoad;
                        gdtSocketBean.powError = powError;
                        gdtSocketBean.num_day_count = num_day_count;
                        gdtSocketBean.num_month_count = num_month_count;
                        responseDAO.onSuccess(gdtSocketBean);
                    } else {
                        responseDAO.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.d("", "获取国电通插座状解析异常:");
                    responseDAO.onFail(e);
                }
            }


            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                LogUtil.d("", "获取国电通插座状失败:");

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
     * 获取用户电器和转发器列表
     *
     * @param vc2VerifyCode 验证码
     * @param responseDAO   存放请求参数,返回结果,回调接口
     */
    private void queryEleListAndRM2List(final String vc2VerifyCode, final ShortConnectionResponseDAO
            responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()
                + "/httpCloud2Client/S003M001F195";
        final EncodeRequestParams params = responseDAO.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "获取用户电器和转发器列表开始");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String ponse = content;
                String s = base64Decode(ponse);
                LogUtil.d("", "获取用户电器和转发器列表返回结果=" + s);
                try {
                    JSONObject object = new JSONObject(s);

                    String msgType = object.getString("msgType");
                    String flag = object.getString("flag");
                    String resultForm = object.getString("resultForm");
                    String reason = object.getString("result");
                    String code = object.getString("code");
                    String message = object.getString("message");
                    String uniqueCode = object.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if ("1".equals(flag)) {
                        JSONObject result = new JSONObject(reason);

                        String equs = result.getString("equs");

                        String transEqus = result.getString("transEqus");
                        List<ElectricBean> mList = new ArrayList<>();
                        //电气设备信息
                        JSONArray array = new JSONArray(equs);
                        JSONObject object2;
                        for (int i = 0; i < array.length(); i++) {
                            object2 = array.getJSONObject(i);
                            String num_user2ctrl2dev_guid = object2.getString
                                    ("num_user2ctrl2dev_guid");
                            String num_user_guid = object2.getString("num_user_guid");
                            String vc2_user_account = object2.getString("vc2_user_account");
                            String num_user2ctrl_guid = object2.getString("num_user2ctrl_guid");
                            String vc2_dev_code = object2.getString("vc2_dev_code");
                            String vc2_nodeid = object2.getString("vc2_nodeid");
                            String vc2_dev_name = object2.getString("vc2_dev_name");
                            String vc2_dev_flag = object2.getString("vc2_dev_flag");
                            String num_status = object2.getString("num_status");
                            String num_await_power = object2.getString("num_await_power");
                            String num_ctrl_times = object2.getString("num_ctrl_times");
                            String num_isintelligent = object2.getString("num_isintelligent");
                            String vc2_equtype_code = object2.getString("vc2_equtype_code");
                            String vc2_smartequ_statuscmd = object2.getString
                                    ("vc2_smartequ_statuscmd");
                            String vc2_agree_version = object2.getString("vc2_agree_version");
                            String dat_create = object2.getString("dat_create");
                            String dat_end = object2.getString("dat_end");
                            String dat_update = object2.getString("dat_update");
                            String vc2_rmk = object2.getString("vc2_rmk");
                            String vc2_real_equtype_code = object2.getString("vc2_real_equtype_code");
                            String vc2_real_equbrand = object2.getString("vc2_real_equbrand");
                            String vc2AddequCmd = object2.getString("vc2_addequ_cmd");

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
                            electricBean.vc2AddequCmd = vc2AddequCmd;

                            mList.add(electricBean);
                        }

                        JSONArray array2 = new JSONArray(transEqus);

                        List<InfraredTransponderEqu> RM2List = new ArrayList<>();
                        int length2 = array2.length();
                        for (int i = 0; i < length2; i++) {
                            object2 = array2.getJSONObject(i);
                            String num_infrared_trans_guid = object2.getString
                                    ("num_infrared_trans_guid");
                            String num_user_guid = object2.getString("num_user_guid");
                            String vc2_user_account = object2.getString("vc2_user_account");
                            String vc2_dev_code = object2.getString("vc2_dev_code");
                            String vc2_dev_name = object2.getString("vc2_dev_name");
                            String num_status = object2.getString("num_status");
                            String vc2_real_equtype_code = object2.getString("vc2_real_equtype_code");
                            String vc2_real_equbrand = object2.getString("vc2_real_equbrand");
                            String vc2_addequ_cmd = object2.getString("vc2_addequ_cmd");//添加码
                            String infraredcontrols = object2.getString("infraredcontrols");

                            JSONArray infraredO = new JSONArray(infraredcontrols);
                            List<InfraredControllerEqu> infraredControlList = new ArrayList<>();

                            for (int k = 0; k < infraredO.length(); k++) {
                                InfraredControllerEqu infraredControllerEqu = new
                                        InfraredControllerEqu();
                                JSONObject infraredO2 = infraredO.getJSONObject(k);
                                String num_infrared_control_guid = infraredO2.getString
                                        ("num_infrared_control_guid");
                                String vc2_infrared_control_dev_name = infraredO2.getString
                                        ("vc2_dev_name");
                                String vc2_infrared_control_real_equtype_code = infraredO2.getString
                                        ("vc2_real_equtype_code");
                                String vc2_infrared_control_real_equbrand = infraredO2.getString
                                        ("vc2_real_equbrand");

                                String vc2_equtype_code = infraredO2.getString
                                        ("vc2_equtype_code");// 被控设备类型
                                infraredControllerEqu.num_infrared_control_guid =
                                        num_infrared_control_guid;
                                infraredControllerEqu.vc2_dev_name =
                                        vc2_infrared_control_dev_name;
                                infraredControllerEqu.vc2_real_equtype_code =
                                        vc2_infrared_control_real_equtype_code;
                                infraredControllerEqu.vc2_real_equbrand =
                                        vc2_infrared_control_real_equbrand;
                                infraredControllerEqu.vc2_equtype_code = vc2_equtype_code;

                                infraredControlList.add(infraredControllerEqu);

                            }


                            InfraredTransponderEqu transponder = new InfraredTransponderEqu();
                            transponder.num_infrared_trans_guid = num_infrared_trans_guid;
                            transponder.num_status = num_status;
                            transponder.num_user_guid = num_user_guid;
                            transponder.vc2_addequ_cmd = vc2_addequ_cmd;
                            transponder.vc2_dev_code = vc2_dev_code;
                            transponder.vc2_dev_name = vc2_dev_name;
                            transponder.vc2_real_equbrand = vc2_real_equbrand;
                            transponder.vc2_real_equtype_code = vc2_real_equtype_code;
                            transponder.vc2_user_account = vc2_user_account;
                            transponder.infraredControlList = infraredControlList;
                            RM2List.add(transponder);
                        }


                        AccordingToTypeQueryEleList queryEleList = new AccordingToTypeQueryEleList();
                        queryEleList.code = (code);
                        queryEleList.flag = (flag);
                        queryEleList.message = (message);
                        queryEleList.msgType = (msgType);
                        queryEleList.resultForm = (resultForm);
                        queryEleList.mList = (mList);
                        queryEleList.RM2List = RM2List;
                        responseDAO.onSuccess(queryEleList);

                    } else {
                        responseDAO.onFail(new Exception(message));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.d("", "获取用户电器和转发器列表解析异常 ：" + e);
                    responseDAO.onFail(new Exception(e));

                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                LogUtil.d("", "获取用户电器和转发器列表失败.");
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
     * 修改BroadLink指令
     *
     * @param vc2VerifyCode 验证码
     * @param responseDAO   存放请求参数,返回结果,回调接口
     */
    private void updateBroadlinkSP2Cmd(final String vc2VerifyCode, final ShortConnectionResponseDAO
            responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()
                + "/httpCloud2Client/S003M001F197";
        final EncodeRequestParams params = responseDAO.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "修改BroadLink指令");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String ponse = content;
                String s = HttpUtils.base64Decode(ponse);
                LogUtil.d("", "修改BroadLink指令=" + s);

                responseDAO.onSuccess("");
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                LogUtil.d("", "修改BroadLink指令失败.");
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
     * 修改BroadLink红外转发器指令
     *
     * @param vc2VerifyCode 验证码
     * @param responseDAO   存放请求参数,返回结果,回调接口
     */
    private void updateBroadlinkRM2Cmd(final String vc2VerifyCode, final ShortConnectionResponseDAO
            responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()
                + "/httpCloud2Client/S003M001F196";
        final EncodeRequestParams params = responseDAO.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "修改BroadLink红外转发器指令");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String ponse = content;
                String s = HttpUtils.base64Decode(ponse);
                LogUtil.d("", "修改BroadLink红外转发器指令=" + s);

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                LogUtil.d("", "修改BroadLink红外转发器失败.");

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
     * 获取聚辉灯光多路分路开关状态
     *
     * @param vc2VerifyCode 验证码
     * @param responseDAO   存放请求参数,返回结果,回调接口
     */
    private void getJHLightChildList1(final String vc2VerifyCode, final ShortConnectionResponseDAO
            responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()
                + "/httpCloud2Client/S003M001F199";
        final EncodeRequestParams params = responseDAO.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
        params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
        params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());

        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String ponse = content;
                final String s = base64Decode(ponse);
                LogUtil.d("", "  获取聚辉灯光多路状态结果:" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    String msgType = object.getString("msgType");
                    String flag = object.getString("flag");
                    String resultForm = object.getString("resultForm");
                    String reason = object.getString("result");
                    String code = object.getString("code");
                    final String message = object.getString("message");
                    if ("1".equals(flag)) {
                        JSONArray jsonlist = new JSONArray(reason);
                        List<JHLightChildLight> list = new ArrayList<>();
                        for (int i = 0; i < jsonlist.length(); i++) {
                            JHLightChildLight light = new JHLightChildLight();
                            JSONObject childO = jsonlist.getJSONObject(i);
                            light.cmdFlag = childO.getBoolean("cmdFlag");
                            light.num_user2ctrl2dev_child_guid = childO.getString
                                    ("num_user2ctrl2dev_child_guid");
                            light.num_user2ctrl2dev_guid = childO.getString("num_user2ctrl2dev_guid");
                            light.vc2_dev_code = childO.getString("vc2_dev_code");
                            String vc2_dev_flag1 = childO.getString("openFlag");
                            light.vc2_dev_flag = vc2_dev_flag1;
                            light.vc2_dev_name=childO.getString("vc2_dev_name");
                            light.cmdMessage=childO.getString("cmdMessage");
                            light.vc2_nodeid=childO.getString("vc2_nodeid");

                            list.add(light);

                        }

                        responseDAO.onSuccess(list);
                    } else {
                        LogUtil.d("", message);
                        responseDAO.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.d("", " 获取聚辉灯光多路列表数据解析错误: ");

                    responseDAO.onFail(e);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);

                LogUtil.d("", "  获取聚辉灯光多路列表失败：" + content);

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

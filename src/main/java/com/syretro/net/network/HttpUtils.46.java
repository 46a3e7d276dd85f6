package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.DeleteUserEle;
import com.syretro.net.model.EditUserEle;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.Entity;
import com.syretro.net.model.InfraredControllerEqu;
import com.syretro.net.model.InfraredControllerEquList;
import com.syretro.net.model.InfraredTransponderEqu;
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

	private static AsyncHttpClient client = new AsyncHttpClient();
	
	 
	 /*
	 S003M001F178
	 
     *BroadLink 红外转发器 开始定时任务
     */
    private void openBroadLinkTimingTask(String vc2VerifyCode, final ShortConnectionResponseDAO dao) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/" + "httpCloud2Client/S003M001F178";
        EncodeRequestParams params = dao.getParams();
        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
        params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
        params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", " 开启broadlink定时任务开始");
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                String content = base64Decode(response);
                LogUtil.d("", " 开启broadlink定时任务 : " + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String msgType = jsonObject.getString("msgType");
                    String flag = jsonObject.getString("flag");
                    String resultForm = jsonObject.getString("resultForm");
                    String result = jsonObject.getString("result");
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if ("1".equals(flag)) {
                        Entity entity = new Entity();
                        entity.code = code;
                        entity.flag = flag;
                        entity.message = message;
                        entity.msgType = msgType;
                        entity.result = result;
                        entity.resultForm = resultForm;
                        dao.onSuccess(entity);
                    } else {
                        LogUtil.d("", message);
                        dao.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.d("", " 开启broadlink定时任务解析异常");
                    dao.onFail(e);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                LogUtil.d("", " 开启broadlink定时任务失败 : " + content);
                dao.onFail(new Exception(content));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dao.onFinish();
            }
        });

    }

    /*
     **添加BroadLink红外转发器设备
     * S003M001F185
     */
//将BroadLink的设备添加到我的列表中去
    private void addBroadLinkNoGatewayRM2(String vc2VerifyCode, final ShortConnectionResponseDAO dao) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/" + "httpCloud2Client/S003M001F185";
        EncodeRequestParams params = dao.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                String content = base64Decode(response);
                LogUtil.d("", " 添加BroadLink红外转发器设备结果:" + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String msgType = jsonObject.getString("msgType");
                    String flag = jsonObject.getString("flag");
                    String resultForm = jsonObject.getString("resultForm");
                    String result = jsonObject.getString("result");
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if ("1".equals(flag)) {
                        JSONObject object = new JSONObject(result);
                        String num_infrared_trans_guid = object.getString("num_infrared_trans_guid");
                        String num_user_guid = object.getString("num_user_guid");
                        String vc2_user_account = object.getString("vc2_user_account");
                        String vc2_dev_code = object.getString("vc2_dev_code");
                        String vc2_dev_name = object.getString("vc2_dev_name");
                        String num_status = object.getString("num_status");
                        String vc2_real_equtype_code = object.getString("vc2_real_equtype_code");
                        String vc2_real_equbrand = object.getString("vc2_real_equbrand");
                        String vc2_addequ_cmd = object.getString("vc2_addequ_cmd");
                        InfraredTransponderEqu RM2 = new InfraredTransponderEqu();
                        RM2.num_infrared_trans_guid = num_infrared_trans_guid;
                        RM2.num_status = num_status;
                        RM2.num_user_guid = num_user_guid;
                        RM2.vc2_addequ_cmd = vc2_addequ_cmd;
                        RM2.vc2_dev_code = vc2_dev_code;
                        RM2.vc2_dev_name = vc2_dev_name;
                        RM2.vc2_real_equbrand = vc2_real_equbrand;
                        RM2.vc2_real_equtype_code = vc2_real_equtype_code;
                        RM2.vc2_user_account = vc2_user_account;
                        dao.onSuccess(RM2);
                    } else {
                        LogUtil.d("", message);
                        dao.onFail(new Exception(message));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.d("", "添加BroadLink红外转发器设备数据解析错误: ");
                    dao.onFail(e);
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                LogUtil.d("", " 添加BroadLink红外转发器设备失败：" + content);
                dao.onFail(new Exception(content));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dao.onFinish();
            }
        });


    }

    /*
     *  删除BroadLink红外转发器设备
     * S003M001F187
     */
    private void deleteNoGatewayBroadLinkrRM2(String vc2VerifyCode, final ShortConnectionResponseDAO dao) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/" + "httpCloud2Client/S003M001F187";
        EncodeRequestParams p = dao.getParams();
        p.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        p.put("vc2VerifyCode", vc2VerifyCode);
        client.post(url, p, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", " 删除没有网关时 BroadLink红外转发器开始");
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                String content = base64Decode(response);
                LogUtil.d("", " 删除没有网关时 BroadLink红外转发器结果：" + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String msgType = jsonObject.getString("msgType");
                    String flag = jsonObject.getString("flag");
                    String resultForm = jsonObject.getString("resultForm");
                    String result = jsonObject.getString("result");
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if ("1".equals(flag)) {
                        DeleteUserEle bean = new DeleteUserEle();
                        bean.code = code;
                        bean.flag = flag;
                        bean.result = result;
                        bean.resultForm = resultForm;
                        bean.message = message;
                        bean.msgType = msgType;
                        dao.onSuccess(bean);
                    } else {
                        LogUtil.d("", message);
                        dao.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.d("", " 删除没有网关时 BroadLink红外转发器数据异常");
                    dao.onFail(e);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                LogUtil.d("", "删除没有网关时 BroadLink红外转发器失败:" + content);
                dao.onFail(new Exception(content));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dao.onFinish();
            }
        });
    }

    /**
     * S003M001F186
     * 修改BroadLink 红外转发器
     */
    private void updateNoGatewayBoarklinkRM2(String vc2VerifyCode, final ShortConnectionResponseDAO dao) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/" + "httpCloud2Client/S003M001F186";
        EncodeRequestParams p = dao.getParams();
        p.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        p.put("vc2VerifyCode", vc2VerifyCode);
        client.post(url, p, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "修改broadlink红外转发器开始");
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                String content = base64Decode(response);
                LogUtil.d("", "修改broadlink红外转发器结果:" + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String msgType = jsonObject.getString("msgType");
                    String flag = jsonObject.getString("flag");
                    String resultForm = jsonObject.getString("resultForm");
                    String result = jsonObject.getString("result");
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
                        bean.result = result;
                        bean.resultForm = resultForm;
                        dao.onSuccess(bean);
                    } else {
                        LogUtil.d("", message);
                        dao.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dao.onFail(e);
                    LogUtil.d("", "修改broadlink红外转发器解析数据异常");
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                dao.onFail(new Exception(content));
                LogUtil.d("", "修改broadlink红外转发器失败:" + content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dao.onFinish();
            }
        });
    }

    /**
     * S003M001F193
     * 查询用户的转发器下的BroadLink 红外遥控器列表
     */
    private void QueryRM2EleList(String vc2VerifyCode, final ShortConnectionResponseDAO dao) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/" + "httpCloud2Client/S003M001F193";
        EncodeRequestParams p = dao.getParams();
        p.put("vc2VerifyCode", vc2VerifyCode);
        p.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        client.post(url, p, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "获取转发器下的红外遥控器列表开始");
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                String content = base64Decode(response);
                LogUtil.d("", "获取转发器下的红外遥控器列表数据:" + content);

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String msgType = jsonObject.getString("msgType");
                    String flag = jsonObject.getString("flag");
                    String resultForm = jsonObject.getString("resultForm");
                    String result = jsonObject.getString("result");
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if ("1".equals(flag)) {
                        JSONArray array = new JSONArray(result);
                        int len = array.length();
                        List<InfraredControllerEqu> mList = new ArrayList<>();
                        for (int i = 0; i < len; i++) {
                            JSONObject object = array.getJSONObject(i);
                            String num_user2ctrl2dev_guid = object.getString("num_user2ctrl2dev_guid");
                            String num_user_guid = object.getString("num_user_guid");
                            String num_user2ctrl_guid = object.getString("num_user2ctrl_guid");
                            String vc2_dev_code = object.getString("vc2_dev_code");
                            String vc2_nodeid = object.getString("vc2_nodeid");
                            String vc2_dev_name = object.getString("vc2_dev_name");
                            String vc2_dev_flag = object.getString("vc2_dev_flag");
                            String num_status = object.getString("num_status");
                            String num_await_power = object.getString("num_await_power");
                            String dat_create = object.getString("dat_create");
                            String num_ctrl_times = object.getString("num_ctrl_times");
                            String num_isintelligent = object.getString("num_isintelligent");
                            String vc2_equtype_code = object.getString("vc2_equtype_code");
                            String vc2_smartequ_statuscmd = object.getString("vc2_smartequ_statuscmd");
                            String vc2_agree_version = object.getString("vc2_agree_version");
                            String dat_end = object.getString("dat_end");
                            String dat_update = object.getString("dat_update");
                            String vc2_user_account = object.getString("vc2_user_account");
                            String vc2_rmk = object.getString("vc2_rmk");
                            String vc2_real_equtype_code = object.getString("vc2_real_equtype_code");
                            String vc2_real_equbrand = object.getString("vc2_real_equbrand");
                            String vc2_addequ_cmd = object.getString("vc2_addequ_cmd");
                            InfraredControllerEqu bean = new InfraredControllerEqu();
                            bean.dat_create = dat_create;
                            bean.dat_end = dat_end;
                            bean.dat_update = dat_update;
                            bean.num_await_power = num_await_power;
                            bean.num_ctrl_times = num_ctrl_times;
                            bean.num_isintelligent = num_isintelligent;
                            bean.num_status = num_status;
                            bean.num_user2ctrl2dev_guid = num_user2ctrl2dev_guid;
                            bean.num_user2ctrl_guid = num_user2ctrl_guid;
                            bean.num_user_guid = num_user_guid;
                            bean.vc2_addequ_cmd = vc2_addequ_cmd;
                            bean.vc2_agree_version = vc2_agree_version;
                            bean.vc2_dev_code = vc2_dev_code;
                            bean.vc2_dev_flag = vc2_dev_flag;
                            bean.vc2_dev_name = vc2_dev_name;
                            bean.vc2_equtype_code = vc2_equtype_code;
                            bean.vc2_nodeid = vc2_nodeid;
                            bean.vc2_real_equbrand = vc2_real_equbrand;
                            bean.vc2_real_equtype_code = vc2_real_equtype_code;
                            bean.vc2_rmk = vc2_rmk;
                            bean.vc2_smartequ_statuscmd = vc2_smartequ_statuscmd;
                            bean.vc2_user_account = vc2_user_account;
                            mList.add(bean);
                        }
                        InfraredControllerEquList mBean = new InfraredControllerEquList();
                        mBean.code = code;
                        mBean.flag = flag;
                        mBean.message = message;
                        mBean.msgType = msgType;
                        mBean.resultForm = resultForm;
                        mBean.infraredConList = mList;
                        dao.onSuccess(mBean);
                    } else {
                        LogUtil.d("", message);
                        dao.onFail(new Exception(message));
                    }


                } catch (JSONException e) {
                    dao.onFail(e);
                    LogUtil.d("", "获取转发器下的红外遥控器列表解析异常");
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                dao.onFail(new Exception(content));
                LogUtil.d("", "获取转发器下的红外遥控器列表请求失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dao.onFinish();
            }
        });
    }

}

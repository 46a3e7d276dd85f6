package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.DeleteUserEle;
import com.syretro.net.model.EditUserEle;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.JHLightChildLight;
import com.syretro.net.model.JHLightEquInfo;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.UserAddEle;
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

    private static AsyncHttpClient         client      = new AsyncHttpClient();


    // region 【关于聚辉灯光的接口】

    /**
     * 从网关获取聚辉灯光设备信息及其多路子灯列表（S003M001F155）
     * 请求参数：numUserGuid、vc2VerifyCode、vc2CtrlCode、vc2Ctrltype、vc2Version
     */

    private void getFHLightFromGateway(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F155";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
        params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
        params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
        client.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", " 聚辉灯光 从网关获取开始");
            }

            @Override
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);
                String info = base64Decode(arg0);
                LogUtil.d("", "聚辉灯光 从网关获取结果:" + info);
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    String msgType           = jsonObject.getString("msgType");
                    String flag              = jsonObject.getString("flag");
                    String resultForm        = jsonObject.getString("resultForm");
                    String result            = jsonObject.getString("result");
                    String code              = jsonObject.getString("code");
                    String message           = jsonObject.getString("message");
                    String uniqueCode        = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if("1".equals(flag)){
                        JSONObject obj = new JSONObject(result);
                        JHLightEquInfo bean = new JHLightEquInfo();
                        bean.vc2_devbrand_code  = obj.getString("vc2_devbrand_code");
                        bean.vc2_dev_code       = obj.getString("vc2_dev_code");
                        bean.vc2_nodeid         = obj.getString("vc2_nodeid");
                        bean.vc2_devtype_code   = obj.getString("vc2_devtype_code");
                        bean.num_isintelligent  = obj.getString("num_isintelligent");
                        bean.vc2_agree_version  = obj.getString("vc2_agree_version");
                        bean.num_isonline       = obj.getString("num_isonline");
                        bean.num_canused        = obj.getString("num_canused");
                        String childList        = obj.getString("childList");
                        List<JHLightChildLight> JHlist = new ArrayList<JHLightChildLight>();
                        JSONArray child = new JSONArray(childList);
                        for(int i = 0;i<child.length();i++){
                            JHLightChildLight jh = new JHLightChildLight();
                            JSONObject childOb = child.getJSONObject(i);
                            String vc2_dev_code = childOb.getString("vc2_dev_code");
                            String vc2_dev_name = childOb.getString("vc2_dev_name");
                            jh.vc2_dev_code = vc2_dev_code;
                            jh.vc2_dev_name = vc2_dev_name;
                            JHlist.add(jh);
                        }
                        bean.childList = JHlist;
                        responseDAO.onSuccess(bean);
                    }else{
                        LogUtil.d("", message);
                        responseDAO.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    responseDAO.onFail(e);
                    LogUtil.d("", "聚辉灯光 从网关获取异常");
                }

            }

            @Override
            public void onFailure(Throwable arg0, String arg1) {
                super.onFailure(arg0, arg1);
                responseDAO.onFail(new Exception(arg1));
                LogUtil.d("", "无网关时修改broadlink插座失败:" + arg1);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }
        });

    }

    /***
     * 添加聚辉(JH)灯光设备（S003M001F156）
     * 请求参数：numUserGuid、vc2VerifyCode、numUser2ctrlGuid、vc2CtrlCode、vc2Ctrltype、vc2Version
     */
    private void addJHLightEqu(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F156";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("numUser2ctrlGuid", UserInfoBean.getInstance().getNum_user2ctrl_guid());
        params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
        params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
        params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
        client.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);
                String info = base64Decode(arg0);
                LogUtil.d("", " 添加聚辉（JH）灯光设备结果:" + info);

                try {
                    JSONObject jsonObject = new JSONObject(info);

                    String msgType = jsonObject.getString("msgType");
                    String flag = jsonObject.getString("flag");
                    String resultForm = jsonObject.getString("resultForm");
                    String result = jsonObject.getString("result");
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if ("1".equals(flag)) {
                        JSONObject jsonObject1 = new JSONObject(result);

                        String num_flag = jsonObject1.getString("num_flag");
                        if("1".equals(num_flag)){
                            String user2ctrl2dev = jsonObject1.getString("user2ctrl2dev");
                            JSONObject jsonObject2 = new JSONObject(user2ctrl2dev);
                            String num_user2ctrl2dev_guid = jsonObject2.getString("num_user2ctrl2dev_guid");
                            String num_user_guid = jsonObject2.getString("num_user_guid");
                            String vc2_user_account = jsonObject2.getString("vc2_user_account");
                            String num_user2ctrl_guid = jsonObject2.getString("num_user2ctrl_guid");
                            String vc2_dev_code = jsonObject2.getString("vc2_dev_code");
                            String vc2_nodeid = jsonObject2.getString("vc2_nodeid");
                            String vc2_dev_name = jsonObject2.getString("vc2_dev_name");
                            String vc2_dev_flag = jsonObject2.getString("vc2_dev_flag");
                            String num_status = jsonObject2.getString("num_status");
                            String num_await_power = jsonObject2.getString("num_await_power");
                            String num_ctrl_times = jsonObject2.getString("num_ctrl_times");
                            String num_isintelligent = jsonObject2.getString("num_isintelligent");
                            String vc2_equtype_code = jsonObject2.getString("vc2_equtype_code");
                            String vc2_smartequ_statuscmd = jsonObject2.getString("vc2_smartequ_statuscmd");
                            String vc2_agree_version = jsonObject2.getString("vc2_agree_version");
                            String dat_create = jsonObject2.getString("dat_create");
                            String dat_end = jsonObject2.getString("dat_end");
                            String dat_update = jsonObject2.getString("dat_update");
                            String vc2_rmk = jsonObject2.getString("vc2_rmk");
                            String vc2_real_equtype_code = jsonObject2.getString("vc2_real_equtype_code");
                            String vc2_real_equbrand = jsonObject2.getString("vc2_real_equbrand");
                            String num_day_count = jsonObject2.getString("num_day_count");
                            String num_month_count = jsonObject2.getString("num_month_count");

                            ElectricBean electricBean = new ElectricBean();
                            electricBean.dat_create = dat_create;
                            electricBean.dat_end = dat_end;
                            electricBean.dat_update = dat_update;
                            electricBean.num_await_power = num_await_power;
                            electricBean.num_ctrl_times = num_ctrl_times;
                            electricBean.num_day_count = num_day_count;
                            electricBean.num_isintelligent = num_isintelligent;
                            electricBean.num_month_count = num_month_count;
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

                            UserAddEle bean = new UserAddEle();
                            bean.code = code;
                            bean.flag = flag;
                            bean.message = message;
                            bean.msgType = msgType;
                            bean.resultForm = resultForm;
                            bean.num_flag = num_flag;
                            bean.electricBean = electricBean;

                            responseDAO.onSuccess(bean);
                        }

                    } else {
                        LogUtil.d("", message);
                        responseDAO.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.d("", "数据解析错误: ");
                    responseDAO.onFail(e);

                }
            }

            @Override
            public void onFailure(Throwable arg0, String arg1) {
                super.onFailure(arg0, arg1);
                LogUtil.d("", " 添加聚辉（JH）灯光设备失败：" + arg1);
                responseDAO.onFail(new Exception(arg1));

            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }
        });
    }

    /****
     * 修改聚辉灯光多路名称（S003M001F157）
     * 请求参数：numUserGuid、vc2VerifyCode
     */

    private void updateFHLight(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F157";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);

        client.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", " 修改聚辉灯光多路名称开始");
            }

            @Override
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);
                String info = base64Decode(arg0);
                LogUtil.d("", " 修改聚辉灯光多路名称结果:" + info);

                try {
                    JSONObject jsonObject = new JSONObject(info);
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
                        responseDAO.onSuccess(bean);
                    } else {
                        LogUtil.d("", message);
                        responseDAO.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    responseDAO.onFail(e);
                    LogUtil.d("", " 修改聚辉灯光多路名称数据异常");
                }
            }

            @Override
            public void onFailure(Throwable arg0, String arg1) {
                super.onFailure(arg0, arg1);
                responseDAO.onFail(new Exception(arg1));
                LogUtil.d("", " 修改聚辉灯光多路名称失败:" + arg1);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }
        });
    }

    /**
     * 删除聚辉灯光设备（S003M001F158）
     */
    private void deleteFHLightEqu(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F158";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
        params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
        params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
        client.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "删除聚辉灯光开始");
            }

            @Override
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);
                String info = base64Decode(arg0);
                LogUtil.d("", "删除聚辉灯光结果：" + info);
                try {
                    JSONObject jsonObject = new JSONObject(info);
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
                        responseDAO.onSuccess(bean);
                    } else {
                        LogUtil.d("", message);
                        responseDAO.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.d("", "删除聚辉灯光数据异常");
                    responseDAO.onFail(e);

                }
            }

            @Override
            public void onFailure(Throwable arg0, String arg1) {
                super.onFailure(arg0, arg1);
                LogUtil.d("", "删除聚辉灯光失败:" + arg1);
                responseDAO.onFail(new Exception(arg1));

            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }
        });
    }

    /**
     * 获取聚辉灯光多路列表（S003M001F159）
     * 请求参数：numUserGuid、vc2VerifyCode、numUser2ctrlGuid
     */
    private void getJHLightChildList(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F159";
        EncodeRequestParams params = responseDAO.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("numUser2ctrlGuid", UserInfoBean.getInstance().getNum_user2ctrl_guid());

        client.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);
                String info = base64Decode(arg0);
                LogUtil.d("", "  获取聚辉灯光多路列表结果:" + info);
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    String msgType = jsonObject.getString("msgType");
                    String flag = jsonObject.getString("flag");
                    String resultForm = jsonObject.getString("resultForm");
                    String result = jsonObject.getString("result");
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    String uniqueCode = jsonObject.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if ("1".equals(flag)) {
                        JSONArray jsonlist = new JSONArray(result);
                        List<JHLightChildLight> list = new ArrayList<JHLightChildLight>();
                        for (int i = 0; i < jsonlist.length(); i++) {
                            JHLightChildLight child = new JHLightChildLight();
                            JSONObject childjson = jsonlist.getJSONObject(i);
                            child.num_status = childjson.getString("num_status");
                            child.num_user2ctrl2dev_child_guid = childjson.getString("num_user2ctrl2dev_child_guid");
                            child.num_user2ctrl2dev_guid = childjson.getString("num_user2ctrl2dev_guid");
                            child.num_user_guid = childjson.getString("num_user_guid");
                            child.vc2_dev_code = childjson.getString("vc2_dev_code");
                            child.vc2_dev_flag = childjson.getString("vc2_dev_flag");
                            child.vc2_dev_name = childjson.getString("vc2_dev_name");
                            child.vc2_user_account = childjson.getString("vc2_user_account");
                            list.add(child);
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
            public void onFailure(Throwable arg0, String arg1) {
                super.onFailure(arg0, arg1);
                LogUtil.d("", "  获取聚辉灯光多路列表失败：" + arg1);
                responseDAO.onFail(new Exception(arg1));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                responseDAO.onFinish();
            }
        });
    }

    // endregion

}

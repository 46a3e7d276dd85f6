package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.AccordingToTypeQueryEleList;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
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

    private static AsyncHttpClient client = new AsyncHttpClient();

    private void accordingToTypeQueryEleList(String vc2VerifyCode, final ShortConnectionResponseDAO dao) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() +
                "/httpCloud2Client/S003M001F001";
        EncodeRequestParams params = dao.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);

        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "查询电器列表（包含按照添加时间、使用次数、电器类型排序）接口开始");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dao.onFinish();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                dao.onFail(new Exception(content));
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String decodeValue = base64Decode(content);
                LogUtil.d("", "查询电器列表（包含按照添加时间、使用次数、电器类型排序）"
                        + "接口返回结果=" + decodeValue);

                try {
                    JSONObject jsonObject = new JSONObject(decodeValue);
                    String msgType = jsonObject.getString("msgType");  // 消息类型
                    String flag = jsonObject.getString("flag");  // 成功失败状态
                    String resultForm = jsonObject.getString("resultForm");
                    String result = jsonObject.getString("result");  // 返回结果
                    String code = jsonObject.getString("code");  // 返回码
                    String message = jsonObject.getString("message");  // 提示消息
                    String uniqueCode = jsonObject.getString("uniqueCode");  // 唯一码
                    Utils.saveUniqueCode(uniqueCode);

                    if ("1".equals(flag)) {
                        List<ElectricBean> mList = new ArrayList<>();
                        JSONArray jsonArray = new JSONArray(result);
                        int length = jsonArray.length();
                        for (int index = 0; index < length; index++) {
                            JSONObject object = jsonArray.getJSONObject(index);

                            String num_user2ctrl2dev_guid = object.getString("num_user2ctrl2dev_guid");  // 用户控制设备关系唯一标示
                            String num_user_guid = object.getString("num_user_guid");  // 用户唯一标识
                            String vc2_user_account = object.getString("vc2_user_account");  // 用户账号
                            String num_user2ctrl_guid = object.getString("num_user2ctrl_guid");  // 用户控制关系唯一标示
                            String vc2_dev_code = object.getString("vc2_dev_code");  // 设备唯一编码
                            String vc2_nodeid = object.getString("vc2_nodeid");  // 设备节点号
                            String vc2_dev_name = object.getString("vc2_dev_name");  // 设备名称
                            String vc2_dev_flag = object.getString("vc2_dev_flag");  // 设备标识
                            String num_status = object.getString("num_status");  // 状态
                            String num_await_power = object.getString("num_await_power");
                            String num_ctrl_times = object.getString("num_ctrl_times");  // 设备被控次数
                            String num_isintelligent = object.getString("num_isintelligent");  // 是否智能设备
                            String vc2_equtype_code = object.getString("vc2_equtype_code");  // 电器类型
                            String vc2_smartequ_statuscmd = object.getString("vc2_smartequ_statuscmd");  // 设备当前状态指令
                            String vc2_agree_version = object.getString("vc2_agree_version");  // 协议版本
                            String dat_create = object.getString("dat_create");  // 创建时间
                            String dat_end = object.getString("dat_end");
                            String dat_update = object.getString("dat_update");  // 最后一次编辑时间
                            String vc2_rmk = object.getString("vc2_rmk");  // 备注
                            String vc2_real_equtype_code = object.getString("vc2_real_equtype_code");
                            String vc2_real_equbrand = object.getString("vc2_real_equbrand");
                            String num_day_count = object.getString("num_day_count");  // 今日使用次数
                            String num_month_count = object.getString("num_month_count");  // 本月使用次数
                            String vc2AddequCmd = object.getString("vc2_addequ_cmd");  // 添加设备控制命令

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
                            electricBean.vc2AddequCmd = vc2AddequCmd;

                            mList.add(electricBean);
                        }
                        AccordingToTypeQueryEleList bean = new AccordingToTypeQueryEleList();
                        bean.code = code;
                        bean.flag = flag;
                        bean.message = message;
                        bean.msgType = msgType;
                        bean.resultForm = resultForm;
                        bean.mList = mList;
                        dao.onSuccess(bean);
                    } else {
                        dao.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dao.onFail(new Exception(e));
                }
            }
        });
    }

    private void userAddEle(String vc2VerifyCode, final ShortConnectionResponseDAO dao) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() +
                "/httpCloud2Client/S003M001F002";
        EncodeRequestParams params = dao.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("numUser2ctrlGuid", UserInfoBean.getInstance().getNum_user2ctrl_guid());
        params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
        LogUtil.d("", "vc2Ctrltype : " + UserInfoBean.getInstance().getVc2_ctrltype());
        params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
        LogUtil.d("", "vc2Version : " + UserInfoBean.getInstance().getVc2_version());
        params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
        params.put("vc2UserAccount", UserInfoBean.getInstance().getVc2_user_account());

        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "用户家电添加开始");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dao.onFinish();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                dao.onFail(new Exception(content));
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String decodeValue = base64Decode(content);
                LogUtil.d("", "用户家电添加 : " + decodeValue);

                try {
                    JSONObject jsonObject = new JSONObject(decodeValue);
                    String msgType = jsonObject.getString("msgType");  // 消息类型
                    String flag = jsonObject.getString("flag");  // 成功失败状态
                    String resultForm = jsonObject.getString("resultForm");
                    String result = jsonObject.getString("result");  // 返回结果
                    String code = jsonObject.getString("code");  // 返回码
                    String message = jsonObject.getString("message");  // 提示消息
                    String uniqueCode = jsonObject.getString("uniqueCode");  // 唯一码
                    Utils.saveUniqueCode(uniqueCode);

                    if ("1".equals(flag)) {
                        JSONObject object = new JSONObject(result);
                        String num_flag = object.getString("num_flag");
                        if ("1".equals(num_flag)) {
                            String user2ctrl2dev = object.getString("user2ctrl2dev");
                            JSONObject object1 = new JSONObject(user2ctrl2dev);

                            String num_user2ctrl2dev_guid = object1.getString("num_user2ctrl2dev_guid");  // 用户控制设备关系唯一标示
                            String num_user_guid = object1.getString("num_user_guid");  // 用户唯一标识
                            String vc2_user_account = object1.getString("vc2_user_account");  // 用户账号
                            String num_user2ctrl_guid = object1.getString("num_user2ctrl_guid");  // 用户控制关系唯一标示
                            String vc2_dev_code = object1.getString("vc2_dev_code");  // 设备唯一编码
                            String vc2_nodeid = object1.getString("vc2_nodeid");  // 设备节点号
                            String vc2_dev_name = object1.getString("vc2_dev_name");  // 设备名称
                            String vc2_dev_flag = object1.getString("vc2_dev_flag");  // 设备标识
                            String num_status = object1.getString("num_status");  // 状态
                            String num_await_power = object1.getString("num_await_power");
                            String num_ctrl_times = object1.getString("num_ctrl_times");  // 设备被控次数
                            String num_isintelligent = object1.getString("num_isintelligent");  // 是否智能设备
                            String vc2_equtype_code = object1.getString("vc2_equtype_code");  // 电器类型
                            String vc2_smartequ_statuscmd = object1.getString("vc2_smartequ_statuscmd");  // 设备当前状态指令
                            String vc2_agree_version = object1.getString("vc2_agree_version");  // 协议版本
                            String dat_create = object1.getString("dat_create");  // 创建时间
                            String dat_end = object1.getString("dat_end");
                            String dat_update = object1.getString("dat_update");  // 最后一次编辑时间
                            String vc2_rmk = object1.getString("vc2_rmk");  // 备注
                            String vc2_real_equtype_code = object1.getString("vc2_real_equtype_code");
                            String vc2_real_equbrand = object1.getString("vc2_real_equbrand");
                            String num_day_count = object1.getString("num_day_count");  // 今日使用次数
                            String num_month_count = object1.getString("num_month_count");  // 本月使用次数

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

                            dao.onSuccess(bean);
                        } else {
                            dao.onFail(new Exception("num_flag != 1"));
                        }
                    } else {
                        dao.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dao.onFail(e);
                }
            }
        });
    }

    private void addMideaAirConditions(String vc2VerifyCode, final ShortConnectionResponseDAO dao) {
        String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() +
                "/httpCloud2Client/S003M001F033";
        EncodeRequestParams params = dao.getParams();
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("numUser2ctrlGuid", UserInfoBean.getInstance().getNum_user2ctrl_guid());
        params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
        LogUtil.d("", "vc2Ctrltype : " + UserInfoBean.getInstance().getVc2_ctrltype());
        params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
        LogUtil.d("", "vc2Version : " + UserInfoBean.getInstance().getVc2_version());
        params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
        params.put("vc2UserAccount", UserInfoBean.getInstance().getVc2_user_account());

        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "添加美的空调开始");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                String decodeValue = base64Decode(content);
                LogUtil.d("", "添加美的空调结果: " + decodeValue);
                try {
                    JSONObject jsonObject =new JSONObject(decodeValue);
                    String msgType = jsonObject.getString("msgType");
                    String flag = jsonObject.getString("flag");
                    String resultForm = jsonObject.getString("resultForm");
                    String result = jsonObject.getString("result");
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    String uniqueCode = jsonObject.getString("uniqueCode");  // 唯一码
                    Utils.saveUniqueCode(uniqueCode);

                    if ("1".equals(flag)) {
                        JSONObject object = new JSONObject(result);
                        String num_flag = object.getString("num_flag");

                        if ("1".equals(num_flag)) {
                            String user2ctrl2dev = object.getString("user2ctrl2dev");
                            JSONObject object1 = new JSONObject(user2ctrl2dev);
                            String num_user2ctrl2dev_guid = object1.getString("num_user2ctrl2dev_guid");
                            String num_user_guid = object1.getString("num_user_guid");
                            String vc2_user_account = object1.getString("vc2_user_account");
                            String num_user2ctrl_guid = object1.getString("num_user2ctrl_guid");
                            String vc2_dev_code = object1.getString("vc2_dev_code");
                            String vc2_nodeid = object1.getString("vc2_nodeid");
                            String vc2_dev_name = object1.getString("vc2_dev_name");
                            String vc2_dev_flag = object1.getString("vc2_dev_flag");
                            String num_status = object1.getString("num_status");
                            String num_await_power = object1.getString("num_await_power");
                            String num_ctrl_times = object1.getString("num_ctrl_times");
                            String num_isintelligent = object1.getString("num_isintelligent");
                            String vc2_equtype_code = object1.getString("vc2_equtype_code");
                            String vc2_smartequ_statuscmd = object1.getString("vc2_smartequ_statuscmd");
                            String vc2_agree_version = object1.getString("vc2_agree_version");
                            String dat_create = object1.getString("dat_create");
                            String dat_end = object1.getString("dat_end");
                            String dat_update = object1.getString("dat_update");
                            String vc2_rmk = object1.getString("vc2_rmk");
                            String vc2_real_equtype_code = object1.getString("vc2_real_equtype_code");
                            String vc2_real_equbrand = object1.getString("vc2_real_equbrand");
                            String num_day_count = object1.getString("num_day_count");
                            String num_month_count = object1.getString("num_month_count");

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
                            dao.onSuccess(bean);
                        } else {
                            dao.onFail(new Exception("num_flag != 1"));
                            LogUtil.d("", "num_flag != 1");
                        }
                    } else {
                        LogUtil.d("", message);
                        dao.onFail(new Exception(message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.d("", "数据解析错误: ");
                    dao.onFail(e);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                LogUtil.d("", "添加空调失败: " + content);
                dao.onFail(new Exception(content));
            }

            @Override
            public void onFinish() {
                dao.onFinish();
                super.onFinish();
            }
        });
    }
    
}

package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.DeleteUserEle;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.QueryOneEleRealTimePowerTodayElectricityAndMonthElectricity;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.UserAddEle;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;
import com.syretro.net.utils.Utils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
    private static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * 查询豪迈灯光的实时功率，本日电量，本月电量接口
	 * 
	 * @param numGuid
	 *            设备guid
	 * @param responseDAO
	 *            返回结果处理类
	 */
	private void queryHMLightRealTimePowerTodayElectricityAndMonthElectricity(String numGuid,
			ShortConnectionResponseDAO responseDAO) {
		String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()
				+ "/httpCloud2Client/S003M001F109";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2VerifyCode", numGuid);
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
		client.post(baseURL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();

				LogUtil.d("", "查询灯光实时功率、本日电量、本月电量接口");
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				arg0 = base64Decode(arg0);
				LogUtil.d("", "查询灯光实时功率、本日电量、本月电量接口 : " + arg0);
				try {

					JSONObject jsonObject = new JSONObject(arg0);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					if ("1".equals(flag)) {
						JSONObject resultJO = new JSONObject(result);
						String num_day_count = resultJO.getString("num_day_count");
						String num_month_count = resultJO.getString("num_month_count");
						String elec_power =resultJO.getString("elec_power");
						QueryOneEleRealTimePowerTodayElectricityAndMonthElectricity bean = new QueryOneEleRealTimePowerTodayElectricityAndMonthElectricity();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.resultForm = resultForm;
						bean.num_day_count = num_day_count;
						bean.num_month_count = num_month_count;
						bean.elec_power=elec_power;
						
						responseDAO.onSuccess(bean);
					} else {
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "查询灯光实时功率、本日电量、本月电量接口数据异常");
					responseDAO.onFail(e);
				}
			}

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("", "查询灯光实时功率、本日电量、本月电量接口:" + arg1);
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
	 * 删除豪迈灯光设备接口
	 */
	private void deleteHMLight(String numGuid,
			ShortConnectionResponseDAO responseDAO) {
		String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()
				+ "/httpCloud2Client/S003M001F108";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2VerifyCode", numGuid);
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
		client.post(baseURL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();

				LogUtil.d("", "删除豪迈灯光设备");
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				arg0 = base64Decode(arg0);
				LogUtil.d("", "删除豪迈灯光设备："+arg0);
				try {
					JSONObject jsonObject = new JSONObject(arg0);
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
					LogUtil.d("", "删除豪迈灯光设备数据异常");
					responseDAO.onFail(e);
				}
			}

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("", "删除豪迈灯光设备失败:" + arg1);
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
	 * 添加豪迈灯光接口
	 * @param deviceCode  设备编号
	 * @param responseDAO 数据返回接口
	 */
	private void addHMLight(String deviceCode,
			ShortConnectionResponseDAO responseDAO) {
		String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()
				+ "/httpCloud2Client/S003M001F107";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2VerifyCode", deviceCode);
		params.put("numUser2ctrlGuid", UserInfoBean.getInstance().getNum_user2ctrl_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		LogUtil.d("", "vc2Ctrltype : "+ UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		LogUtil.d("", "vc2Version : "+UserInfoBean.getInstance().getVc2_version());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
		params.put("vc2UserAccount", UserInfoBean.getInstance().getVc2_user_account());
		client.post(baseURL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				arg0 = base64Decode(arg0);
				LogUtil.d("", "添加豪迈灯光设备结果:"+arg0);
				try {
					JSONObject jsonObject = new JSONObject(arg0);
					
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					
					if ("1".equals(flag)) {
						
						JSONObject resultJO = new JSONObject(result);
						String num_flag = resultJO.getString("num_flag");
						if ("1".equals(num_flag)) {
							String user2ctrl2dev = resultJO.getString("user2ctrl2dev");
							JSONObject instanceJO = new JSONObject(user2ctrl2dev);
							String num_user2ctrl2dev_guid = instanceJO.getString("num_user2ctrl2dev_guid");
							String num_user_guid = instanceJO.getString("num_user_guid");
							String vc2_user_account = instanceJO.getString("vc2_user_account");
							String num_user2ctrl_guid = instanceJO.getString("num_user2ctrl_guid");
							String vc2_dev_code = instanceJO.getString("vc2_dev_code");
							String vc2_nodeid = instanceJO.getString("vc2_nodeid");
							String vc2_dev_name = instanceJO.getString("vc2_dev_name");
							String vc2_dev_flag = instanceJO.getString("vc2_dev_flag");
							String num_status = instanceJO.getString("num_status");
							String num_await_power = instanceJO.getString("num_await_power");
							String num_ctrl_times = instanceJO.getString("num_ctrl_times");
							String num_isintelligent = instanceJO.getString("num_isintelligent");
							String vc2_equtype_code = instanceJO.getString("vc2_equtype_code");
							String vc2_smartequ_statuscmd = instanceJO.getString("vc2_smartequ_statuscmd");
							String vc2_agree_version = instanceJO.getString("vc2_agree_version");
							String dat_create = instanceJO.getString("dat_create");
							String dat_end = instanceJO.getString("dat_end");
							String dat_update = 	instanceJO.getString("dat_update");
							String vc2_rmk = instanceJO.getString("vc2_rmk");
							String vc2_real_equtype_code = instanceJO.getString("vc2_real_equtype_code");
							String vc2_real_equbrand = instanceJO.getString("vc2_real_equbrand");
							String num_day_count = instanceJO.getString("num_day_count");
							String num_month_count = instanceJO.getString("num_month_count");
							
							ElectricBean bean = new ElectricBean();
							bean.dat_create=dat_create;
							bean.dat_end=dat_end;
							bean.dat_update=dat_update;
							bean.num_await_power=num_await_power;
							bean.num_ctrl_times=num_ctrl_times;
							bean.num_day_count=num_day_count;
							bean.num_isintelligent=num_isintelligent;
							bean.num_month_count=num_month_count;
							bean.num_status=num_status;
							bean.num_user2ctrl2dev_guid=num_user2ctrl2dev_guid;
							bean.num_user2ctrl_guid=num_user2ctrl_guid;
							bean.num_user_guid=num_user_guid;
							bean.vc2_agree_version=vc2_agree_version;
							bean.vc2_dev_code=vc2_dev_code;
							bean.vc2_dev_flag=vc2_dev_flag;
							bean.vc2_dev_name=vc2_dev_name;
							bean.vc2_equtype_code=vc2_equtype_code;
							bean.vc2_nodeid=vc2_nodeid;
							bean.vc2_real_equbrand=vc2_real_equbrand;
							bean.vc2_real_equtype_code=vc2_real_equtype_code;
							bean.vc2_rmk=vc2_rmk;
							bean.vc2_smartequ_statuscmd=vc2_smartequ_statuscmd;
							bean.vc2_user_account=vc2_user_account;
							
							UserAddEle addEle = new UserAddEle();
							addEle.code=code;
							addEle.flag=flag;
							addEle.message=message;
							addEle.msgType=msgType;
							addEle.resultForm=resultForm;
							addEle.num_flag=num_flag;
							addEle.electricBean=bean;
							responseDAO.onSuccess(addEle);
						} else {
							responseDAO.onFail(new Exception("num_flag != 1"));
							LogUtil.d("", "num_flag != 1");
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
				LogUtil.d("", "添加豪迈灯光设备失败："+arg1);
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
	 * 添加普罗维尔窗帘设备
	 * @param deviceCode  设备编号
	 * @param responseDAO 数据返回接口
	 */
	private void addPLWECurtain(String deviceCode,
			ShortConnectionResponseDAO responseDAO) {
		String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()
				+ "/httpCloud2Client/S003M001F119";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2VerifyCode", deviceCode);
		params.put("numUser2ctrlGuid", UserInfoBean.getInstance().getNum_user2ctrl_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		LogUtil.d("", "vc2Ctrltype : "+ UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		LogUtil.d("", "vc2Version : "+UserInfoBean.getInstance().getVc2_version());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
		params.put("vc2UserAccount", UserInfoBean.getInstance().getVc2_user_account());
		client.post(baseURL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				arg0 = base64Decode(arg0);
				LogUtil.d("", "添加普罗维尔窗帘设备:"+arg0);
				try {
					JSONObject jsonObject = new JSONObject(arg0);
					
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					
					if ("1".equals(flag)) {
						
						JSONObject resultJO = new JSONObject(result);
						String num_flag = resultJO.getString("num_flag");
						if ("1".equals(num_flag)) {
							String user2ctrl2dev = resultJO.getString("user2ctrl2dev");
							JSONObject instanceJO = new JSONObject(user2ctrl2dev);
							String num_user2ctrl2dev_guid = instanceJO.getString("num_user2ctrl2dev_guid");
							String num_user_guid = instanceJO.getString("num_user_guid");
							String vc2_user_account = instanceJO.getString("vc2_user_account");
							String num_user2ctrl_guid = instanceJO.getString("num_user2ctrl_guid");
							String vc2_dev_code = instanceJO.getString("vc2_dev_code");
							String vc2_nodeid = instanceJO.getString("vc2_nodeid");
							String vc2_dev_name = instanceJO.getString("vc2_dev_name");
							String vc2_dev_flag = instanceJO.getString("vc2_dev_flag");
							String num_status = instanceJO.getString("num_status");
							String num_await_power = instanceJO.getString("num_await_power");
							String num_ctrl_times = instanceJO.getString("num_ctrl_times");
							String num_isintelligent = instanceJO.getString("num_isintelligent");
							String vc2_equtype_code = instanceJO.getString("vc2_equtype_code");
							String vc2_smartequ_statuscmd = instanceJO.getString("vc2_smartequ_statuscmd");
							String vc2_agree_version = instanceJO.getString("vc2_agree_version");
							String dat_create = instanceJO.getString("dat_create");
							String dat_end = instanceJO.getString("dat_end");
							String dat_update = 	instanceJO.getString("dat_update");
							String vc2_rmk = instanceJO.getString("vc2_rmk");
							String vc2_real_equtype_code = instanceJO.getString("vc2_real_equtype_code");
							String vc2_real_equbrand = instanceJO.getString("vc2_real_equbrand");
							String num_day_count = instanceJO.getString("num_day_count");
							String num_month_count = instanceJO.getString("num_month_count");
							
							ElectricBean bean = new ElectricBean();
							bean.dat_create=dat_create;
							bean.dat_end=dat_end;
							bean.dat_update=dat_update;
							bean.num_await_power=num_await_power;
							bean.num_ctrl_times=num_ctrl_times;
							bean.num_day_count=num_day_count;
							bean.num_isintelligent=num_isintelligent;
							bean.num_month_count=num_month_count;
							bean.num_status=num_status;
							bean.num_user2ctrl2dev_guid=num_user2ctrl2dev_guid;
							bean.num_user2ctrl_guid=num_user2ctrl_guid;
							bean.num_user_guid=num_user_guid;
							bean.vc2_agree_version=vc2_agree_version;
							bean.vc2_dev_code=vc2_dev_code;
							bean.vc2_dev_flag=vc2_dev_flag;
							bean.vc2_dev_name=vc2_dev_name;
							bean.vc2_equtype_code=vc2_equtype_code;
							bean.vc2_nodeid=vc2_nodeid;
							bean.vc2_real_equbrand=vc2_real_equbrand;
							bean.vc2_real_equtype_code=vc2_real_equtype_code;
							bean.vc2_rmk=vc2_rmk;
							bean.vc2_smartequ_statuscmd=vc2_smartequ_statuscmd;
							bean.vc2_user_account=vc2_user_account;
							
							UserAddEle addEle = new UserAddEle();
							addEle.code=code;
							addEle.flag=flag;
							addEle.message=message;
							addEle.msgType=msgType;
							addEle.resultForm=resultForm;
							addEle.num_flag=num_flag;
							addEle.electricBean=bean;
							responseDAO.onSuccess(addEle);
						} else {
							responseDAO.onFail(new Exception("num_flag != 1"));
							LogUtil.d("", "num_flag != 1");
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
				LogUtil.d("", "添加普罗维尔窗帘设备失败："+arg1);
				responseDAO.onFail(new Exception(arg1));
			}

			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}

		});
	}
}

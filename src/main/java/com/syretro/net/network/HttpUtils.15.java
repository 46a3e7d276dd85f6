package com.syretro.net.network;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.ConditionsStatus;
import com.syretro.net.model.ControlGTDCurtain;
import com.syretro.net.model.ControlGTDLight;
import com.syretro.net.model.EleCertificationQurey;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.QueryMideaAirConditionsSleepCurve;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.TimingTask;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;
import com.syretro.net.utils.Utils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装HTTP请求
 */
public class HttpUtils {
	private static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * S003M001F006 设备认证码验证接口
	 */
	private void eleCertificationQurey(final String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO) {
		final String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()
				+ "/httpCloud2Client/S003M001F006";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "设备认证码验证接口");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				content = base64Decode(content);
				LogUtil.d("", "设备认证码验证接口 : " + content);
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
						jsonObject = new JSONObject(result);
						String num_canused = jsonObject.getString("num_canused");
						String num_dev_status = jsonObject.getString("num_dev_status");
						String vc2_devbrand_code = jsonObject
								.getString("vc2_devbrand_code");
						String vc2_devtype_code = jsonObject.getString("vc2_devtype_code");
						String vc2_agree_version = jsonObject
								.getString("vc2_agree_version");
						String num_isintelligent = jsonObject
								.getString("num_isintelligent");
						EleCertificationQurey bean = new EleCertificationQurey();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.resultForm = resultForm;
						bean.num_canused = num_canused;
						bean.num_dev_status = num_dev_status;
						bean.num_isintelligent = num_isintelligent;
						bean.vc2_agree_version = vc2_agree_version;
						bean.vc2_devbrand_code = vc2_devbrand_code;
						bean.vc2_devtype_code = vc2_devtype_code;
						responseDAO.onSuccess(bean);
					} else {
						responseDAO.onFail(new Exception("返回结果出错"));
					}
				} catch (JSONException e) {
					responseDAO.onFail(e);
					e.printStackTrace();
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

	/**
	 * S003M001F016 国电通灯光设备控制接口
	 */
	private void controlGTDLight(final String vc2VerifyCode,
								 final ShortConnectionResponseDAO responseDAO) {
		final String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()
				+ "/httpCloud2Client/S003M001F016";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "国电通灯光电器控制开始:");
			}

			@Override
			public void onSuccess(String content) {
				content = base64Decode(content);
				LogUtil.d("", "国电通灯光电器控制:" + content);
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
						jsonObject = new JSONObject(result);
						String nodeId = jsonObject.getString("vc2_nodeid");
						boolean cmdFlag = jsonObject.getBoolean("cmdFlag");
						String openFlag = jsonObject.getString("openFlag");
						String lightness = jsonObject.getString("lightness");
						ControlGTDLight bean = new ControlGTDLight();
						bean.code = code;
						bean.msgType = msgType;
						bean.flag = flag;
						bean.resultForm = resultForm;
						bean.message = message;
						bean.nodeId = nodeId;
						bean.cmdFlag = cmdFlag;
						bean.openFlag = openFlag;
						bean.lightness = lightness;
						responseDAO.onSuccess(bean);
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
	
	/**
	 * S003M001F015 国电通窗帘电器控制接口 
	 */
	private void controlGTDCurtain(final String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO) {
		final String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()
				+ "/httpCloud2Client/S003M001F015";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "国电通窗帘电器控制开始:");
			}

			@Override
			public void onSuccess(String content) {
				content = base64Decode(content);
				LogUtil.d("", "国电通窗帘电器控制:" + content);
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
						jsonObject = new JSONObject(result);
						String nodeId = jsonObject.getString("vc2_nodeid");
						boolean cmdFlag = jsonObject.getBoolean("cmdFlag");
						String currStatus = jsonObject.getString("currStatus");
						ControlGTDCurtain bean = new ControlGTDCurtain();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.resultForm = resultForm;
						bean.nodeId = nodeId;
						bean.cmdFlag = cmdFlag;
						bean.currStatus = currStatus;
						responseDAO.onSuccess(bean);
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
	
	
	
	/**
	 * S003M001F020 美的空调开关控制
	 */
	private void switchMideaAirConditions(final String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO) {
		final String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()
				+ "/httpCloud2Client/S003M001F020";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "美的空调开关控制");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				content = base64Decode(content);
				LogUtil.d("", "美的空调开关控制返回结果:" + content);
				if(TextUtils.isEmpty(content)){
					responseDAO.onFail(new Exception());
				}else{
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
							jsonObject = new JSONObject(result);
							String nodeId = jsonObject.getString("vc2_nodeid");
							String cmdFlag = jsonObject.getString("cmdFlag");
							String openFlag = jsonObject.getString("openFlag");
							String mode = jsonObject.getString("mode");
							String set_temp = jsonObject.getString("set_temp");
							String wind = jsonObject.getString("wind");
							String in_temp = jsonObject.getString("in_temp");
							String out_temp = jsonObject.getString("out_temp");
							String softSleep = jsonObject.getString("softSleep");
							String sleepType = jsonObject.getString("sleepType");
							ConditionsStatus bean = new ConditionsStatus();
							bean.code = code;
							bean.msgType = msgType;
							bean.flag = flag;
							bean.resultForm = resultForm;
							bean.message = message;
							bean.nodeId = nodeId;
							bean.cmdFlag = cmdFlag;
							bean.openFlag = openFlag;
							bean.mode = mode;
							bean.set_temp = set_temp;
							bean.wind = wind;
							bean.in_temp = in_temp;
							bean.out_temp = out_temp;
							bean.softSleep = softSleep;
							bean.sleepType = sleepType;
							responseDAO.onSuccess(bean);
						} else {
							responseDAO.onFail(new Exception(message));
						}
					} catch (JSONException e) {
						responseDAO.onFail(e);
						e.printStackTrace();
					}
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
	
	/**
	 * S003M001F019 美的空调睡眠曲线信息接口
	 */
	private void queryMideaAirConditionsSleepCurve(final String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO) {
		final String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()
				+ "/httpCloud2Client/S003M001F019";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "美的空调睡眠曲线信息接口");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				content = base64Decode(content);
				LogUtil.d("", "美的空调睡眠曲线信息接口 : " + content);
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
						jsonObject = new JSONObject(result);
						String tempFlag = jsonObject.getString("tempFlag");
						String tempData = jsonObject.getString("tempData");
						QueryMideaAirConditionsSleepCurve bean = new QueryMideaAirConditionsSleepCurve();
						bean.code = code;
						bean.msgType = msgType;
						bean.flag = flag;
						bean.resultForm = resultForm;
						bean.message = message;
						bean.tempData = tempData;
						bean.tempFlag = tempFlag;
						responseDAO.onSuccess(bean);
					} else {
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					responseDAO.onFail(e);
					e.printStackTrace();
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
	
	/**
	 * S003M001F021 美的空调添加定时任务
	 */
	private void addMideaAirConditionsTimmingTask(final String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO) {
		final String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()
				+ "/httpCloud2Client/S003M001F021";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("numUser2ctrlGuid", UserInfoBean.getInstance().getNum_user2ctrl_guid());
		params.put("vc2UserAccount", UserInfoBean.getInstance().getVc2_user_account());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "添加美的空调定时任务开始");
			}
			

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				content = base64Decode(content);
				LogUtil.d("", "添加美的空调定时任务 : " + content);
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
						jsonObject = new JSONObject(result);
						String num_task_guid = jsonObject.getString("num_task_guid");
						String vc2_task_type = jsonObject.getString("vc2_task_type");
						String num_devormodel_guid = jsonObject.getString("num_devormodel_guid");
						String vc2_nodeid = jsonObject.getString("vc2_nodeid");
						String vc2_task_active = jsonObject.getString("vc2_task_active");
						String num_once = jsonObject.getString("num_once");
						String vc2_task_cycle = jsonObject.getString("vc2_task_cycle");
						String vc2_task_time = jsonObject.getString("vc2_task_time");
						String num_status = jsonObject.getString("num_status");
						String num_user_guid = jsonObject.getString("num_user_guid");
						String vc2_user_account = jsonObject.getString("vc2_user_account");
						String num_user2ctrl_guid = jsonObject.getString("num_user2ctrl_guid");
						String vc2_rmk = jsonObject.getString("vc2_rmk");
						String vc2_datestamp = jsonObject.getString("vc2_datestamp");
						String vc2_smartequ_taskcmd = jsonObject.getString("vc2_smartequ_taskcmd");
						String num_issuccess = jsonObject.getString("num_issuccess");
						String dat_stamp = jsonObject.getString("dat_stamp");
						String dat_update = jsonObject.getString("dat_update");
						String vc2_firstact_time = jsonObject.getString("vc2_firstact_time");
						String num_issms = jsonObject.getString("num_issms");
						String model_name = jsonObject.getString("model_name");
						String num_isintelligent = jsonObject.getString("num_isintelligent");
						String vc2_equtype_code = jsonObject.getString("vc2_equtype_code");
						String vc2_real_equtype_code = jsonObject.getString("vc2_real_equtype_code");
						String vc2_real_equbrand = jsonObject.getString("vc2_real_equbrand");
						String vc2_agree_version = jsonObject.getString("vc2_agree_version");
						TimingTask mBean = new TimingTask();
						mBean.setVc2_agree_version(vc2_agree_version);
						mBean.setDat_stamp(dat_stamp);
						mBean.setDat_update(dat_update);
						mBean.setModel_name(model_name);
						mBean.setNum_devormodel_guid(num_devormodel_guid);
						mBean.setNum_isintelligent(num_isintelligent);
						mBean.setNum_issms(num_issms);
						mBean.setNum_issuccess(num_issuccess);
						mBean.setNum_once(num_once);
						mBean.setNum_status(num_status);
						mBean.setNum_task_guid(num_task_guid);
						mBean.setNum_user2ctrl_guid(num_user2ctrl_guid);
						mBean.setNum_user_guid(num_user_guid);
						mBean.setVc2_datestamp(vc2_datestamp);
						mBean.setVc2_equtype_code(vc2_equtype_code);
						mBean.setVc2_firstact_time(vc2_firstact_time);
						mBean.setVc2_nodeid(vc2_nodeid);
						mBean.setVc2_real_equbrand(vc2_real_equbrand);
						mBean.setVc2_real_equtype_code(vc2_real_equtype_code);
						mBean.setVc2_rmk(vc2_rmk);
						mBean.setVc2_smartequ_taskcmd(vc2_smartequ_taskcmd);
						mBean.setVc2_task_active(vc2_task_active);
						mBean.setVc2_task_cycle(vc2_task_cycle);
						mBean.setVc2_task_time(vc2_task_time);
						mBean.setVc2_task_type(vc2_task_type);
						mBean.setVc2_user_account(vc2_user_account);
						responseDAO.onSuccess(mBean);
					} else {
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "解析异常");
					responseDAO.onFail(e);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				LogUtil.d("", "添加美的空调定时任务失败 : " + content);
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

package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.TimingTask;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;
import com.syretro.net.utils.Utils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

	private static AsyncHttpClient client = new AsyncHttpClient();

	


	/**
	 * 修改美的热水器的定时任务
	 */
	private void updateMideaHotWaterTimmingTask(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()
				+ "/httpCloud2Client/S003M001F028";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());

		client.post(baseURL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "修改美的热水器定时任务开始");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				content = HttpUtils.base64Decode(content);
				LogUtil.d("", "修改美的热水器定时任务 : " + content);
				try {
					JSONObject object = new JSONObject(content);
					String msgType = object.getString("msgType");
					String flag = object.getString("flag");
					String resultForm = object.getString("resultForm");
					String result = object.getString("result");
					String code = object.getString("code");
					String message = object.getString("message");
					String unicode = object.getString("uniqueCode");
					// 保存uniqueCode
					Utils.saveUniqueCode(unicode);

					if ("1".equals(flag)) {// 成功
						JSONObject jsonObject = new JSONObject(result);
						// 以下取值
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

						// 绑定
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
				LogUtil.d("", "修改美的热水器定时任务失败 : " + content);
				responseDAO.onFail(new Exception(content));
			}

			@Override
			public void onFinish() {
				super.onFinish();
				LogUtil.d("", "修改美的热水器定时任务完成");
				responseDAO.onFinish();
			}

		});
	}
	
	/**
	 * 修改国电通窗帘的定时任务
	 */
	private void updateGDTCurtainTimmingTask(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()
				+ "/httpCloud2Client/S003M001F029";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());

		client.post(baseURL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "修改国电通窗帘定时任务开始");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				content = HttpUtils.base64Decode(content);
				LogUtil.d("", "修改国电通窗帘定时任务 : " + content);
				try {
					JSONObject object = new JSONObject(content);
					String msgType = object.getString("msgType");
					String flag = object.getString("flag");
					String resultForm = object.getString("resultForm");
					String result = object.getString("result");
					String code = object.getString("code");
					String message = object.getString("message");
					String unicode = object.getString("uniqueCode");
					// 保存uniqueCode
					Utils.saveUniqueCode(unicode);

					if ("1".equals(flag)) {// 成功
						JSONObject jsonObject = new JSONObject(result);
						// 以下取值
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

						// 绑定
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
				LogUtil.d("", "修改国电通窗帘定时任务失败 : " + content);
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
	 * 修改国电通灯光的定时任务
	 */
	private void updateGTDLightTimmingTask(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()
				+ "/httpCloud2Client/S003M001F030";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());

		client.post(baseURL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "添加国电通灯光定时任务开始");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				content = HttpUtils.base64Decode(content);
				LogUtil.d("", "修改国电通灯光定时任务 : " + content);
				try {
					JSONObject object = new JSONObject(content);
					String msgType = object.getString("msgType");
					String flag = object.getString("flag");
					String resultForm = object.getString("resultForm");
					String result = object.getString("result");
					String code = object.getString("code");
					String message = object.getString("message");
					String unicode = object.getString("uniqueCode");
					// 保存uniqueCode
					Utils.saveUniqueCode(unicode);

					if ("1".equals(flag)) {// 成功
						JSONObject jsonObject = new JSONObject(result);
						// 以下取值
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

						// 绑定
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
				LogUtil.d("", "修改国电通灯光定时任务失败 : " + content);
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

package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.Entity;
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
	 * 
	 * <b>功能描述：</b>修改BroadLink插座状态<br>
	 * 
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void updateBroadLinkStatue(String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO) {
		String ip = ServiceAddressBean.getInstance().getHttpIpPort();
		String URL = "http://" + ip + "/httpCloud2Client/S003M001F177";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance()
				.getNum_user_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance()
				.getVc2_ctrl_code());
		client.post(URL, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "修改模式下BroadLink插座状态");
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				arg0 = base64Decode(arg0);
				LogUtil.d("", "修改模式下BroadLink插座状态:" + arg0);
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
						// 成功
						Entity bean = new Entity();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.result = result;
						bean.resultForm = resultForm;
						responseDAO.onSuccess(bean);
					} else {
						// 失败
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					responseDAO.onFail(e);
					LogUtil.d("", "修改模式下BroadLink插座状态解析异常");
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				responseDAO.onFail(new Exception(arg1));
				LogUtil.d("", "修改模式下BroadLink插座状态失败" + arg1);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}
		});
	}

	/**
	 * 
	 * <b>功能描述：</b>修改Duya设备状态<br>
	 * 
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void updateDuyaStatue(String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO) {
		String ip = ServiceAddressBean.getInstance().getHttpIpPort();
		String URL = "http://" + ip + "/httpCloud2Client/S003M001F220";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance()
				.getNum_user_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance()
				.getVc2_ctrl_code());
		client.post(URL, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "修改模式下BroadLink插座状态");
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				arg0 = base64Decode(arg0);
				LogUtil.d("", "修改模式下BroadLink插座状态:" + arg0);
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
						// 成功
						Entity bean = new Entity();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.result = result;
						bean.resultForm = resultForm;
						responseDAO.onSuccess(bean);
					} else {
						// 失败
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					responseDAO.onFail(e);
					LogUtil.d("", "修改模式下BroadLink插座状态解析异常");
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				responseDAO.onFail(new Exception(arg1));
				LogUtil.d("", "修改模式下BroadLink插座状态失败" + arg1);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}
		});
	}

	/**
	 * 添加BroadLink定时任务
	 * 
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void addBroadLinkTimmingTask(String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO) {
		String ip = ServiceAddressBean.getInstance().getHttpIpPort();
		String URL = "http://" + ip + "/httpCloud2Client/S003M001F180";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance()
				.getNum_user_guid());
		params.put("numUser2ctrlGuid", UserInfoBean.getInstance()
				.getNum_user2ctrl_guid());
		client.post(URL, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", " 添加BroadLink插座定时任务开始");
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				arg0 = base64Decode(arg0);
				LogUtil.d("", " 添加BroadLink插座定时任务完成 : " + arg0);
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
						// 成功
						JSONObject jsonObjectResult = new JSONObject(result);
						String num_task_guid = jsonObjectResult
								.getString("num_task_guid");
						String vc2_task_type = jsonObjectResult
								.getString("vc2_task_type");
						String num_devormodel_guid = jsonObjectResult
								.getString("num_devormodel_guid");
						String vc2_nodeid = jsonObjectResult
								.getString("vc2_nodeid");
						String vc2_task_active = jsonObjectResult
								.getString("vc2_task_active");
						String num_once = jsonObjectResult
								.getString("num_once");
						String vc2_task_cycle = jsonObjectResult
								.getString("vc2_task_cycle");
						String vc2_task_time = jsonObjectResult
								.getString("vc2_task_time");

						String num_status = jsonObjectResult
								.getString("num_status");
						String num_user_guid = jsonObjectResult
								.getString("num_user_guid");
						String vc2_user_account = jsonObjectResult
								.getString("vc2_user_account");
						String num_user2ctrl_guid = jsonObjectResult
								.getString("num_user2ctrl_guid");
						String vc2_rmk = jsonObjectResult.getString("vc2_rmk");
						String vc2_datestamp = jsonObjectResult
								.getString("vc2_datestamp");
						String vc2_smartequ_taskcmd = jsonObjectResult
								.getString("vc2_smartequ_taskcmd");
						String num_issuccess = jsonObjectResult
								.getString("num_issuccess");
						String dat_stamp = jsonObjectResult
								.getString("dat_stamp");
						String dat_update = jsonObjectResult
								.getString("dat_update");
						String vc2_firstact_time = jsonObjectResult
								.getString("vc2_firstact_time");
						String num_issms = jsonObjectResult
								.getString("num_issms");
						String model_name = jsonObjectResult
								.getString("model_name");
						String num_isintelligent = jsonObjectResult
								.getString("num_isintelligent");
						String vc2_equtype_code = jsonObjectResult
								.getString("vc2_equtype_code");
						String vc2_real_equtype_code = jsonObjectResult
								.getString("vc2_real_equtype_code");
						String vc2_real_equbrand = jsonObjectResult
								.getString("vc2_real_equbrand");
						String vc2_agree_version = jsonObjectResult
								.getString("vc2_agree_version");
						String vc2_dev_code = jsonObjectResult
								.getString("vc2_dev_code");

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
						mBean.setVc2_dev_code(vc2_dev_code);

						responseDAO.onSuccess(mBean);
					} else {
						// 失败
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", " 添加BroadLink插座定时任务解析异常");
					responseDAO.onFail(e);
				}
			}

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("", " 添加BroadLink插座定时任务失败 : " + arg1);
				responseDAO.onFail(new Exception(arg1));
			}

			@Override
			public void onFinish() {
				super.onFinish();
				LogUtil.d("", " 添加BroadLink插座定时任务完成");
				responseDAO.onFinish();
			}
		});
	}

	/**
	 * 编辑BroadLink插座定时任务
	 * 
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void editBroadLinkTimmingTask(String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO) {
		String ip = ServiceAddressBean.getInstance().getHttpIpPort();
		String URL = "http://" + ip + "/httpCloud2Client/S003M001F181";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance()
				.getNum_user_guid());
		client.post(URL, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "编辑万利达净化器定时任务开始");
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				arg0 = base64Decode(arg0);
				LogUtil.d("", "修改BroadLink插座定时任务 : " + arg0);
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
						// 成功
						JSONObject jsonObjectResult = new JSONObject(result);
						String num_task_guid = jsonObjectResult
								.getString("num_task_guid");
						String vc2_task_type = jsonObjectResult
								.getString("vc2_task_type");
						String num_devormodel_guid = jsonObjectResult
								.getString("num_devormodel_guid");
						String vc2_nodeid = jsonObjectResult
								.getString("vc2_nodeid");
						String vc2_task_active = jsonObjectResult
								.getString("vc2_task_active");
						String num_once = jsonObjectResult
								.getString("num_once");
						String vc2_task_cycle = jsonObjectResult
								.getString("vc2_task_cycle");
						String vc2_task_time = jsonObjectResult
								.getString("vc2_task_time");

						String num_status = jsonObjectResult
								.getString("num_status");
						String num_user_guid = jsonObjectResult
								.getString("num_user_guid");
						String vc2_user_account = jsonObjectResult
								.getString("vc2_user_account");
						String num_user2ctrl_guid = jsonObjectResult
								.getString("num_user2ctrl_guid");
						String vc2_rmk = jsonObjectResult.getString("vc2_rmk");
						String vc2_datestamp = jsonObjectResult
								.getString("vc2_datestamp");
						String vc2_smartequ_taskcmd = jsonObjectResult
								.getString("vc2_smartequ_taskcmd");
						String num_issuccess = jsonObjectResult
								.getString("num_issuccess");
						String dat_stamp = jsonObjectResult
								.getString("dat_stamp");
						String dat_update = jsonObjectResult
								.getString("dat_update");
						String vc2_firstact_time = jsonObjectResult
								.getString("vc2_firstact_time");
						String num_issms = jsonObjectResult
								.getString("num_issms");
						String model_name = jsonObjectResult
								.getString("model_name");
						String num_isintelligent = jsonObjectResult
								.getString("num_isintelligent");
						String vc2_equtype_code = jsonObjectResult
								.getString("vc2_equtype_code");
						String vc2_real_equtype_code = jsonObjectResult
								.getString("vc2_real_equtype_code");
						String vc2_real_equbrand = jsonObjectResult
								.getString("vc2_real_equbrand");
						String vc2_agree_version = jsonObjectResult
								.getString("vc2_agree_version");
						String vc2_dev_code = jsonObjectResult
								.getString("vc2_dev_code");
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
						mBean.setVc2_dev_code(vc2_dev_code);
						responseDAO.onSuccess(mBean);
					} else {
						// 失败
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "修改BroadLink插座定时任务解析异常");
					responseDAO.onFail(e);
				}
			}

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("", "修改BroadLink插座定时任务失败 : " + arg1);
				responseDAO.onFail(new Exception(arg1));
			}

			@Override
			public void onFinish() {
				super.onFinish();
				LogUtil.d("", "修改BroadLink插座定时任务完成");
				responseDAO.onFinish();
			}
		});
	}

	/**
	 * 删除/关闭broadlink定时任务
	 * 
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void openORCloseBroadLinkTimingTask(String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO) {
		String ip = ServiceAddressBean.getInstance().getHttpIpPort();
		String URL = "http://" + ip + "/httpCloud2Client/S003M001F182";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance()
				.getNum_user_guid());
		client.post(URL, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "删除/关闭broadlink定时任务开始");
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				arg0 = base64Decode(arg0);
				LogUtil.d("", "删除/关闭broadlink定时任务完成 : " + arg0);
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
						// 成功
						Entity bean = new Entity();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.result = result;
						bean.resultForm = resultForm;
						responseDAO.onSuccess(bean);
					} else {
						// 失败
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "删除/关闭broadlink定时任务解析异常");
					responseDAO.onFail(e);
				}
			}

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("", "删除/关闭broadlink定时任务失败 : " + arg1);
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

package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.EditModeEleBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.HotWaterStatus;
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
	 * 控制热水器
	 * 
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void controlMideaHotWaterNew(String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO) {

		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F140";

		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());

		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("","美的热水器电器控制开始:");
			}

			@Override
			public void onSuccess(String arg0) {
				String base64Decode = HttpUtils.base64Decode(arg0);
				LogUtil.d("", "美的热水器电器控制:" + base64Decode);
				try {
					JSONObject jsonObject = new JSONObject(base64Decode);

					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");

					Utils.saveUniqueCode(uniqueCode);

					if ("1".equals(flag)) {

						JSONObject jsonObject2 = new JSONObject(result);
						String vc2_nodeid = jsonObject2.getString("vc2_nodeid") ;

						String cmdFlag = jsonObject2.getString("cmdFlag") ;
						String openFlag = jsonObject2.getString("openFlag");
						String mode = jsonObject2.getString("mode");
						String set_temp = jsonObject2.getString("setTemp"); // 设定温度
						String in_temp = jsonObject2.getString("currentTemp");
						String out_temp = jsonObject2.getString("waterLevel");
						String softSleep = jsonObject2.getString("remainTime");

						HotWaterStatus bean = new HotWaterStatus();
						bean.msgType = msgType;
						bean.flag = flag;
						bean.resultForm = resultForm;
						bean.code = code;
						bean.message = message;

						bean.nodeId = vc2_nodeid;
						bean.cmdFlag = cmdFlag;
						bean.openFlag = openFlag;
						bean.mode = mode;
						bean.set_temp = set_temp;
						bean.in_temp = in_temp;
						bean.out_temp = out_temp;
						bean.softSleep = softSleep;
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
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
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
	 * 添加美的热水器定时任务
	 * 
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void addMideaHotWaterTimmingTaskNew(
			String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO) {

		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()
				 + "/httpCloud2Client/S003M001F141";

		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("numUser2ctrlGuid", UserInfoBean.getInstance().getNum_user2ctrl_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());

		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "添加美的热水器定时任务开始");
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);

				String basedecode = HttpUtils.base64Decode(arg0);
				LogUtil.d("", "添加美的热水器定时任务 : " + basedecode);

				try {
					JSONObject jsonObject = new JSONObject(basedecode);

					jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");

					Utils.saveUniqueCode(uniqueCode);

					if ("1".equals(flag)) {

						JSONObject jsonObject2 = new JSONObject(result);

						String num_task_guid = jsonObject2
								.getString("num_task_guid");// 定时方案唯一编码
						String vc2_task_type = jsonObject2
								.getString("vc2_task_type");// 定时方案类型
						String num_devormodel_guid = jsonObject2
								.getString("num_devormodel_guid");
						String vc2_nodeid = jsonObject2.getString("vc2_nodeid");// 节点ID
						String vc2_task_active = jsonObject2
								.getString("vc2_task_active");// 定时方案是否有效
						String num_once = jsonObject2.getString("num_once");// 是否只执行一次
						String vc2_task_cycle = jsonObject2
								.getString("vc2_task_cycle");// 方案周期
						String vc2_task_time = jsonObject2
								.getString("vc2_task_time");// 执行时间
						String num_status = jsonObject2.getString("num_status");// 方案状态
						String num_user_guid = jsonObject2
								.getString("num_user_guid");// 用户编码
						String vc2_user_account = jsonObject2
								.getString("vc2_user_account");// 用户帐号
						String num_user2ctrl_guid = jsonObject2
								.getString("num_user2ctrl_guid");// 用户和控制器绑定关系编码
						String vc2_rmk = jsonObject2.getString("vc2_rmk");// 备注
						String vc2_datestamp = jsonObject2
								.getString("vc2_datestamp");// 日期
						String vc2_smartequ_taskcmd = jsonObject2
								.getString("vc2_smartequ_taskcmd");
						String num_issuccess = jsonObject2
								.getString("num_issuccess");
						String dat_stamp = jsonObject2.getString("dat_stamp");
						String dat_update = jsonObject2
								.getString("dat_update");
						String vc2_firstact_time = jsonObject2
								.getString("vc2_firstact_time");
						String num_issms = jsonObject2.getString("num_issms");
						String model_name = jsonObject2
								.getString("model_name");
						String num_isintelligent = jsonObject2
								.getString("num_isintelligent");
						String vc2_equtype_code = jsonObject2
								.getString("vc2_equtype_code");
						String vc2_real_equtype_code = jsonObject2
								.getString("vc2_real_equtype_code");
						String vc2_real_equbrand = jsonObject2
								.getString("vc2_real_equbrand");
						String vc2_agree_version = jsonObject2
								.getString("vc2_agree_version");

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
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("", "添加美的热水器定时任务失败 : " + arg1);
				responseDAO.onFail(new Exception(arg1));
			}

			@Override
			public void onFinish() {
				super.onFinish();
				LogUtil.d("", "添加美的热水器定时任务完成");
				responseDAO.onFinish();
			}
		});
	}

	/**
	 * 编辑美的热水器定时任务
	 * 
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void EditMideaHotWaterTimmingTaskNew(
			String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO) {

		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()
				 + "/httpCloud2Client/S003M001F142";

		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());

		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "编辑美的热水器定时任务开始");
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);

				String basedecode = HttpUtils.base64Decode(arg0);
				LogUtil.d("", "编辑美的热水器定时任务 : " + basedecode);

				try {
					JSONObject jsonObject = new JSONObject(basedecode);

					jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");

					Utils.saveUniqueCode(uniqueCode);

					if ("1".equals(flag)) {

						JSONObject jsonObject2 = new JSONObject(result);

						String num_task_guid = jsonObject2
								.getString("num_task_guid");
						String vc2_task_type = jsonObject2
								.getString("vc2_task_type");
						String num_devormodel_guid = jsonObject2
								.getString("num_devormodel_guid");
						String vc2_nodeid = jsonObject2.getString("vc2_nodeid");
						String vc2_task_active = jsonObject2
								.getString("vc2_task_active");
						String num_once = jsonObject2.getString("num_once");
						String vc2_task_cycle = jsonObject2
								.getString("vc2_task_cycle");
						String vc2_task_time = jsonObject2
								.getString("vc2_task_time");
						String num_status = jsonObject2.getString("num_status");
						String num_user_guid = jsonObject2
								.getString("num_user_guid");
						String vc2_user_account = jsonObject2
								.getString("vc2_user_account");
						String num_user2ctrl_guid = jsonObject2
								.getString("num_user2ctrl_guid");
						String vc2_rmk = jsonObject2.getString("vc2_rmk");
						String vc2_datestamp = jsonObject2
								.getString("vc2_datestamp");
						String vc2_smartequ_taskcmd = jsonObject2
								.getString("vc2_smartequ_taskcmd");
						String num_issuccess = jsonObject2
								.getString("num_issuccess");
						String dat_stamp = jsonObject2.getString("dat_stamp");
						String dat_update = jsonObject2
								.getString("dat_update");
						String vc2_firstact_time = jsonObject2
								.getString("vc2_firstact_time");
						String num_issms = jsonObject2.getString("num_issms");
						String model_name = jsonObject2
								.getString("model_name");
						String num_isintelligent = jsonObject2
								.getString("num_isintelligent");
						String vc2_equtype_code = jsonObject2
								.getString("vc2_equtype_code");
						String vc2_real_equtype_code = jsonObject2
								.getString("vc2_real_equtype_code");
						String vc2_real_equbrand = jsonObject2
								.getString("vc2_real_equbrand");
						String vc2_agree_version = jsonObject2
								.getString("vc2_agree_version");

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
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("", "编辑美的热水器定时任务失败 : " + arg1);
				responseDAO.onFail(new Exception(arg1));
			}

			@Override
			public void onFinish() {
				super.onFinish();
				LogUtil.d("", "编辑美的热水器定时任务完成");
				responseDAO.onFinish();
			}
		});
	}

	/**
	 * 添加美的热水器到模式
	 * 
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void addMideaHotWaterToModeNew(String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO) {
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()
				 + "/httpCloud2Client/S003M001F143";

		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());

		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "添加美的热水器到模式");
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);

				String basedecode = HttpUtils.base64Decode(arg0);
				LogUtil.d("", "添加美的热水器到模式:" + basedecode);
				try {
					JSONObject jsonObject = new JSONObject(basedecode);

					jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");

					Utils.saveUniqueCode(uniqueCode);

					if ("1".equals(flag)) {

						JSONObject jsonObject2 = new JSONObject(result);
						
						String num_model_guid = jsonObject2.getString("num_model_guid");
						String num_user2ctrl2dev_guid = jsonObject2.getString("num_user2ctrl2dev_guid");
						String num_model2dev_guid = jsonObject2.getString("num_model2dev_guid");
						String vc2_nodeid = jsonObject2.getString("vc2_nodeid");
						String num_isintelligent = jsonObject2.getString("num_isintelligent");
						String vc2_mode_active = jsonObject2.getString("vc2_mode_active");
						String vc2_smartequ_modecmd = jsonObject2.getString("vc2_smartequ_modecmd");
						String vc2_real_equbrand = jsonObject2.getString("vc2_real_equbrand");
						String vc2_real_equtype_code = jsonObject2.getString("vc2_real_equtype_code");
						EditModeEleBean bean = new EditModeEleBean();
						bean.num_model_guid = num_model_guid;
						bean.num_user2ctrl2dev_guid = num_user2ctrl2dev_guid;
						bean.num_model2dev_guid = num_model2dev_guid;
						bean.vc2_nodeid = vc2_nodeid;
						bean.num_isintelligent = num_isintelligent;
						bean.vc2_mode_active = vc2_mode_active;
						bean.vc2_smartequ_modecmd = vc2_smartequ_modecmd;
						bean.vc2_real_equbrand = vc2_real_equbrand;
						bean.vc2_real_equtype_code = vc2_real_equtype_code;

						responseDAO.onSuccess(bean);
					} else {
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					responseDAO.onFail(e);
					LogUtil.d("", "解析异常");
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				responseDAO.onFail(new Exception(arg1));
				LogUtil.d("", "请求失败");
			}

			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}
		});

	}
}

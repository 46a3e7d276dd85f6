package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.EditUserEle;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.UserAddEle;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;
import com.syretro.net.utils.Utils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短连接HTTP协议工具类
 */
public class HttpUtils {

	private static AsyncHttpClient client = new AsyncHttpClient();// 短连接网络连接对象

	/**
	 * 美的热水器添加接口
	 * 
	 */
	private void addMideaHotWaters(final String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO) {
		String baseURL = "http://"
				+ ServiceAddressBean.getInstance().getHttpIpPort()
				+ "/httpCloud2Client/S003M001F034";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUser2ctrlGuid", UserInfoBean.getInstance()
				.getNum_user2ctrl_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		LogUtil.d("",
				"vc2Ctrltype : "
						+ UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		LogUtil.d("",
				"vc2Version : " + UserInfoBean.getInstance().getVc2_version());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
		params.put("vc2UserAccount", UserInfoBean.getInstance()
				.getVc2_user_account());

		client.post(baseURL, params, new AsyncHttpResponseHandler() {
			// 网络请求开始
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "添加美的热水器开始");
			}

			// 网络请求成功
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String result = base64Decode(content);
				LogUtil.d("", "美的热水器添加结果:" + result);
				UserAddEle bean;
				try {
					JSONObject jobj = new JSONObject(result);
					String msgType = jobj.getString("msgType");
					String flag = jobj.getString("flag");
					String resultForm = jobj.getString("resultForm");
					String result2 = jobj.getString("result");
					String code = jobj.getString("code");
					String message = jobj.getString("message");
					String uniqueCode = jobj.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					if ("1".equals(flag)) {
						JSONObject jobj2 = new JSONObject(result2);
						String num_flag = jobj2.getString("num_flag");

						if ("1".equals(num_flag)) {
							String user2ctrl2dev = jobj2
									.getString("user2ctrl2dev");
							JSONObject jobjuser = new JSONObject(user2ctrl2dev);
							String num_user2ctrl2dev_guid = jobjuser
									.getString("num_user2ctrl2dev_guid");
							String num_user_guid = jobjuser
									.getString("num_user_guid");
							String vc2_user_account = jobjuser
									.getString("vc2_user_account");
							String num_user2ctrl_guid = jobjuser
									.getString("num_user2ctrl_guid");
							String vc2_dev_code = jobjuser
									.getString("vc2_dev_code");
							String vc2_nodeid = jobjuser.getString("vc2_nodeid");
							String vc2_dev_name = jobjuser
									.getString("vc2_dev_name");
							String vc2_dev_flag = jobjuser
									.getString("vc2_dev_flag");
							String num_status = jobjuser
									.getString("num_status");
							String num_await_power = jobjuser
									.getString("num_await_power");
							String num_ctrl_times = jobjuser
									.getString("num_ctrl_times");
							String num_isintelligent = jobjuser
									.getString("num_isintelligent");
							String vc2_equtype_code = jobjuser
									.getString("vc2_equtype_code");
							String vc2_smartequ_statuscmd = jobjuser
									.getString("vc2_smartequ_statuscmd");
							String vc2_agree_version = jobjuser
									.getString("vc2_agree_version");
							String dat_create = jobjuser
									.getString("dat_create");
							String dat_end = jobjuser.getString("dat_end");
							String dat_update = jobjuser
									.getString("dat_update");
							String vc2_rmk = jobjuser.getString("vc2_rmk");
							String vc2_real_equtype_code = jobjuser
									.getString("vc2_real_equtype_code");
							String vc2_real_equbrand = jobjuser
									.getString("vc2_real_equbrand");
							String num_day_count = jobjuser
									.getString("num_day_count");
							String num_month_count = jobjuser
									.getString("num_month_count");

							ElectricBean electricBean1 = new ElectricBean();
							electricBean1.dat_create = dat_create;
							electricBean1.dat_end = dat_end;
							electricBean1.dat_update = dat_update;
							electricBean1.num_await_power = num_await_power;
							electricBean1.num_ctrl_times = num_ctrl_times;
							electricBean1.num_day_count = num_day_count;
							electricBean1.num_isintelligent = num_isintelligent;
							electricBean1.num_month_count = num_month_count;
							electricBean1.num_status = num_status;
							electricBean1.num_user2ctrl2dev_guid = num_user2ctrl2dev_guid;
							electricBean1.num_user2ctrl_guid = num_user2ctrl_guid;
							electricBean1.num_user_guid = num_user_guid;
							electricBean1.vc2_agree_version = vc2_agree_version;
							electricBean1.vc2_dev_code = vc2_dev_code;
							electricBean1.vc2_dev_flag = vc2_dev_flag;
							electricBean1.vc2_dev_name = vc2_dev_name;
							electricBean1.vc2_equtype_code = vc2_equtype_code;
							electricBean1.vc2_nodeid = vc2_nodeid;
							electricBean1.vc2_real_equbrand = vc2_real_equbrand;
							electricBean1.vc2_real_equtype_code = vc2_real_equtype_code;
							electricBean1.vc2_rmk = vc2_rmk;
							electricBean1.vc2_smartequ_statuscmd = vc2_smartequ_statuscmd;
							electricBean1.vc2_user_account = vc2_user_account;

							bean = new UserAddEle();
							bean.code = code;
							bean.flag = flag;
							bean.message = message;
							bean.msgType = msgType;
							bean.resultForm = resultForm;
							bean.num_flag = num_flag;
							bean.electricBean = electricBean1;

							responseDAO.onSuccess(bean);
						} else {
							responseDAO
									.onFail(new Exception("num_flag != 1"));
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

			// 网络错误
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				LogUtil.d("", "添加美的热水器失败：" + content);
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
	 * 添加插座接口
	 * 
	 */
	private void addAdapters(String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO) {
		String baseURL = "http://"
				+ ServiceAddressBean.getInstance().getHttpIpPort()
				+ "/httpCloud2Client/S003M001F035";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUser2ctrlGuid", UserInfoBean.getInstance()
				.getNum_user2ctrl_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		LogUtil.d("",
				"vc2Ctrltype : "
						+ UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		LogUtil.d("",
				"vc2Version : " + UserInfoBean.getInstance().getVc2_version());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
		params.put("vc2UserAccount", UserInfoBean.getInstance()
				.getVc2_user_account());

		client.post(baseURL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String result = base64Decode(content);
				LogUtil.d("", "插座添加结果:" + result);
				UserAddEle bean;
				try {
					JSONObject jobj = new JSONObject(result);
					String msgType = jobj.getString("msgType");
					String flag = jobj.getString("flag");
					String resultForm = jobj.getString("resultForm");
					String result2 = jobj.getString("result");
					String code = jobj.getString("code");
					String message = jobj.getString("message");
					String uniqueCode = jobj.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					if ("1".equals(flag)) {
						JSONObject jobj2 = new JSONObject(result2);
						String num_flag = jobj2.getString("num_flag");
						if ("1".equals(num_flag)) {
							String user2ctrl2dev = jobj2
									.getString("user2ctrl2dev");
							JSONObject jobjuser = new JSONObject(user2ctrl2dev);
							String num_user2ctrl2dev_guid = jobjuser
									.getString("num_user2ctrl2dev_guid");
							String num_user_guid = jobjuser
									.getString("num_user_guid");
							String vc2_user_account = jobjuser
									.getString("vc2_user_account");
							String num_user2ctrl_guid = jobjuser
									.getString("num_user2ctrl_guid");
							String vc2_dev_code = jobjuser
									.getString("vc2_dev_code");
							String vc2_nodeid = jobjuser.getString("vc2_nodeid");
							String vc2_dev_name = jobjuser
									.getString("vc2_dev_name");
							String vc2_dev_flag = jobjuser
									.getString("vc2_dev_flag");
							String num_status = jobjuser
									.getString("num_status");
							String num_await_power = jobjuser
									.getString("num_await_power");
							String num_ctrl_times = jobjuser
									.getString("num_ctrl_times");
							String num_isintelligent = jobjuser
									.getString("num_isintelligent");
							String vc2_equtype_code = jobjuser
									.getString("vc2_equtype_code");
							String vc2_smartequ_statuscmd = jobjuser
									.getString("vc2_smartequ_statuscmd");
							String vc2_agree_version = jobjuser
									.getString("vc2_agree_version");
							String dat_create = jobjuser
									.getString("dat_create");
							String dat_end = jobjuser.getString("dat_end");
							String dat_update = jobjuser
									.getString("dat_update");
							String vc2_rmk = jobjuser.getString("vc2_rmk");
							String vc2_real_equtype_code = jobjuser
									.getString("vc2_real_equtype_code");
							String vc2_real_equbrand = jobjuser
									.getString("vc2_real_equbrand");
							String num_day_count = jobjuser
									.getString("num_day_count");
							String num_month_count = jobjuser
									.getString("num_month_count");

							ElectricBean electricBean1 = new ElectricBean();
							electricBean1.dat_create = dat_create;
							electricBean1.dat_end = dat_end;
							electricBean1.dat_update = dat_update;
							electricBean1.num_await_power = num_await_power;
							electricBean1.num_ctrl_times = num_ctrl_times;
							electricBean1.num_day_count = num_day_count;
							electricBean1.num_isintelligent = num_isintelligent;
							electricBean1.num_month_count = num_month_count;
							electricBean1.num_status = num_status;
							electricBean1.num_user2ctrl2dev_guid = num_user2ctrl2dev_guid;
							electricBean1.num_user2ctrl_guid = num_user2ctrl_guid;
							electricBean1.num_user_guid = num_user_guid;
							electricBean1.vc2_agree_version = vc2_agree_version;
							electricBean1.vc2_dev_code = vc2_dev_code;
							electricBean1.vc2_dev_flag = vc2_dev_flag;
							electricBean1.vc2_dev_name = vc2_dev_name;
							electricBean1.vc2_equtype_code = vc2_equtype_code;
							electricBean1.vc2_nodeid = vc2_nodeid;
							electricBean1.vc2_real_equbrand = vc2_real_equbrand;
							electricBean1.vc2_real_equtype_code = vc2_real_equtype_code;
							electricBean1.vc2_rmk = vc2_rmk;
							electricBean1.vc2_smartequ_statuscmd = vc2_smartequ_statuscmd;
							electricBean1.vc2_user_account = vc2_user_account;

							bean = new UserAddEle();
							bean.code = code;
							bean.flag = flag;
							bean.message = message;
							bean.msgType = msgType;
							bean.resultForm = resultForm;
							bean.num_flag = num_flag;
							bean.electricBean = electricBean1;

							responseDAO.onSuccess(bean);
						} else {
							responseDAO
									.onFail(new Exception("num_flag != 1"));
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
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				LogUtil.d("", "添加插座失败：" + content);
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
	 * 编辑用户电器接口
	 */
	private void editUserEle(String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO) {
		String baseURL = "http://"
				+ ServiceAddressBean.getInstance().getHttpIpPort()
				+ "/httpCloud2Client/S003M001F003";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());

		client.post(baseURL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "编辑用户电器开始");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String result = base64Decode(content);
				LogUtil.d("", "编辑用户电器 : " + result);
				EditUserEle bean;
				try {
					JSONObject jobj = new JSONObject(result);
					String msgType = jobj.getString("msgType");
					String flag = jobj.getString("flag");
					String resultForm = jobj.getString("resultForm");
					String result2 = jobj.getString("result");
					String code = jobj.getString("code");
					String message = jobj.getString("message");
					String uniqueCode = jobj.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					if ("1".equals(flag)) {
						bean = new EditUserEle();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.result = result2;
						bean.resultForm = resultForm;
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
	 * 修改美的电器
	 * 
	 */
	private void updateMideaEle(String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO) {
		String baseURL = "http://"
				+ ServiceAddressBean.getInstance().getHttpIpPort()
				+ "/httpCloud2Client/S003M001F003";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());

		client.post(baseURL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "修改美的电器开始");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String result = base64Decode(content);
				LogUtil.d("", "修改电器结果:" + result);
				EditUserEle bean;
				try {
					JSONObject jobj = new JSONObject(result);
					String msgType = jobj.getString("msgType");
					String flag = jobj.getString("flag");
					String resultForm = jobj.getString("resultForm");
					String result2 = jobj.getString("result");
					String code = jobj.getString("code");
					String uniqueCode = jobj.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					String message = jobj.getString("message");
					if ("1".equals(flag)) {
						bean = new EditUserEle();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.result = result2;
						bean.resultForm = resultForm;
						responseDAO.onSuccess(bean);
					} else {
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					responseDAO.onFail(e);
					LogUtil.d("", "修改美的电器数据异常");
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				responseDAO.onFail(new Exception(content));
				LogUtil.d("", "修改美的电器失败:" + content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}

		});
	}

	/**
	 * 修改插座
	 * 
	 */
	private void updateAdapters(String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO) {

		String baseURL = "http://"
				+ ServiceAddressBean.getInstance().getHttpIpPort()
				+ "/httpCloud2Client/S003M001F054";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());

		client.post(baseURL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "修改插座开始");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String result = base64Decode(content);
				LogUtil.d("", "修改插座结果:" + result);
				EditUserEle bean;
				try {
					JSONObject jobj = new JSONObject(result);
					String msgType = jobj.getString("msgType");
					String flag = jobj.getString("flag");
					String resultForm = jobj.getString("resultForm");
					String result2 = jobj.getString("result");
					String code = jobj.getString("code");
					String message = jobj.getString("message");
					String uniqueCode = jobj.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					if ("1".equals(flag)) {
						bean = new EditUserEle();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.result = result2;
						bean.resultForm = resultForm;
						responseDAO.onSuccess(bean);
					} else {
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					responseDAO.onFail(e);
					LogUtil.d("", "修改插座数据异常");
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				responseDAO.onFail(new Exception(content));
				LogUtil.d("", "修改插座失败:" + content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}

		});
	}
}

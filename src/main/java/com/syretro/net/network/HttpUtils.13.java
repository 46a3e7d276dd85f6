package com.syretro.net.network;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.ConditionsStatus;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.QueryMideaAirSleep;
import com.syretro.net.model.QueryOneEleRealTimePowerTodayElectricityAndMonthElectricity;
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

	
	/**
	 * 
	 * 查询美的的热水器实时功率、本日电量、本月电量
	 */
	private void queryMideaHotWatersRealTimePowerTodayElectricityAndMonthElectricity(
			String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO) {
		StringBuilder path = new StringBuilder();
		path.append("http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client");
		path.append("/S003M001F040");
		String url = path.toString();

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
				LogUtil.d("", "查询美的热水器实时功率、本日电量、本月电量接口开始");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				content = HttpUtils.base64Decode(content);
				LogUtil.d("", "查询美的热水器实时功率、本日电量、本月电量接口 : " + content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");

					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					// 保存UniqueCode
					Utils.saveUniqueCode(uniqueCode);

					if ("1".equals(flag)) {
						JSONObject resultObject = new JSONObject(result);
						String num_day_count = resultObject
								.getString("num_day_count");
						String num_month_count = resultObject
								.getString("num_month_count");
						String elec_power = resultObject
								.getString("elec_power");

						QueryOneEleRealTimePowerTodayElectricityAndMonthElectricity bean = new QueryOneEleRealTimePowerTodayElectricityAndMonthElectricity();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.resultForm = resultForm;

						bean.num_day_count = num_day_count;
						bean.num_month_count = num_month_count;
						bean.elec_power = elec_power;
						responseDAO.onSuccess(bean);

					} else {
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "查询美的热水器实时信息数据异常");
					responseDAO.onFail(e);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				LogUtil.d("", "查询美的热水器实时信息失败:" + content);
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
	 * 窗帘查询实时功率和当天电量和本月电量
	 */
	private void queryGDTCurtainRealTimePowerTodayElectricityAndMonthElectricity(
			String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO) {
		StringBuilder path = new StringBuilder();
		path.append("http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client");
		path.append("/S003M001F041");
		String url = path.toString();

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
				LogUtil.d("", "查询国电通窗帘实时功率、本日电量、本月电量接口开始");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				content = HttpUtils.base64Decode(content);

				LogUtil.d("", "查询电通窗帘实时功率、本日电量、本月电量接口 : " + content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");

					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					// 保存UniqueCode
					Utils.saveUniqueCode(uniqueCode);

					if ("1".equals(flag)) {

						JSONObject resultObject = new JSONObject(result);
						String num_day_count = resultObject
								.getString("num_day_count");
						String num_month_count = resultObject
								.getString("num_month_count");
						String elec_power = resultObject
								.getString("elec_power");

						QueryOneEleRealTimePowerTodayElectricityAndMonthElectricity bean = new QueryOneEleRealTimePowerTodayElectricityAndMonthElectricity();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.resultForm = resultForm;

						bean.num_day_count = num_day_count;
						bean.num_month_count = num_month_count;
						bean.elec_power = elec_power;

						responseDAO.onSuccess(bean);

					} else {
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "查询电通窗帘实时信息数据异常");
					responseDAO.onFail(e);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				LogUtil.d("", "查询电通窗帘实时信息失败:" + content);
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
	 * 查询国电通的灯光实时功率、本日电量、本月电量
	 */
	private void queryGDTLightRealTimePowerTodayElectricityAndMonthElectricity(
			String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO) {
		StringBuilder path = new StringBuilder();
		path.append("http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client");
		path.append("/S003M001F042");
		String url = path.toString();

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
				LogUtil.d("", "查询国电通窗帘实时功率、本日电量、本月电量接口开始");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				content = HttpUtils.base64Decode(content);

				LogUtil.d("", "查询电通灯光实时功率、本日电量、本月电量接口 : " + content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");

					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					// 保存UniqueCode
					Utils.saveUniqueCode(uniqueCode);

					if ("1".equals(flag)) {

						JSONObject resultObject = new JSONObject(result);
						String num_day_count = resultObject
								.getString("num_day_count");
						String num_month_count = resultObject
								.getString("num_month_count");
						String elec_power = resultObject
								.getString("elec_power");

						QueryOneEleRealTimePowerTodayElectricityAndMonthElectricity bean = new QueryOneEleRealTimePowerTodayElectricityAndMonthElectricity();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.resultForm = resultForm;

						bean.num_day_count = num_day_count;
						bean.num_month_count = num_month_count;
						bean.elec_power = elec_power;

						responseDAO.onSuccess(bean);

					} else {
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "查询电通灯光实时信息数据异常");
					responseDAO.onFail(e);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				LogUtil.d("", "查询电通灯光实时信息失败:" + content);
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
	 * 
	 * 查询国电通的插座实时功率、本日电量、本月电量
	 */
	private void queryGDTAdapterRealTimePowerTodayElectricityAndMonthElectricity(
			String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO) {
		StringBuilder path = new StringBuilder();
		path.append("http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client");
		path.append("/S003M001F043");
		String url = path.toString();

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
				LogUtil.d("", "查询国电通插座实时功率、本日电量、本月电量接口开始");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				content = HttpUtils.base64Decode(content);
				LogUtil.d("", "查询电通插座实时功率、本日电量、本月电量接口 : " + content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");

					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					// 保存UniqueCode
					Utils.saveUniqueCode(uniqueCode);

					if ("1".equals(flag)) {

						JSONObject resultObject = new JSONObject(result);
						String num_day_count = resultObject
								.getString("num_day_count");
						String num_month_count = resultObject
								.getString("num_month_count");
						String elec_power = resultObject
								.getString("elec_power");

						QueryOneEleRealTimePowerTodayElectricityAndMonthElectricity bean = new QueryOneEleRealTimePowerTodayElectricityAndMonthElectricity();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.resultForm = resultForm;

						bean.num_day_count = num_day_count;
						bean.num_month_count = num_month_count;
						bean.elec_power = elec_power;

						responseDAO.onSuccess(bean);

					} else {
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "查询电通插座实时信息数据异常");
					responseDAO.onFail(e);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				LogUtil.d("", "查询电通插座实时信息失败:" + content);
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
	 * 
	 * 美的空调电器状态查询接口
	 */
	private void queryMideaAirConditionsStatus(
			String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO) {
		StringBuilder path = new StringBuilder();
		path.append("http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client");
		path.append("/S003M001F007");

		String url = path.toString();
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());

		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "美的空调电器状态查询开始:");
			}

			@Override
			public void onSuccess(String content) {
				content = HttpUtils.base64Decode(content);
				LogUtil.d("", "美的空调电器状态查询:" + content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");

					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					// 保存UniqueCode
					Utils.saveUniqueCode(uniqueCode);

					if ("1".equals(flag)) {
						JSONObject resultObject = new JSONObject(result);
						String nodeId = resultObject.getString("vc2_nodeid");
						String cmdFlag = resultObject.getString("cmdFlag");
						String openFlag = resultObject.getString("openFlag");

						String mode = resultObject.getString("mode");
						// 温度
						String set_temp = resultObject.getString("set_temp");
						String wind = resultObject.getString("wind");
						String in_temp = resultObject.getString("in_temp");
						String out_temp = resultObject.getString("out_temp");
						String softSleep = resultObject.getString("softSleep");
						String sleepType = resultObject.getString("sleepType");

						String sleepListJson = resultObject
								.getString("sleepListJson");

						List<QueryMideaAirSleep> mList = null;
						if (!TextUtils.isEmpty(sleepListJson)) {
							JSONArray jsonArray = new JSONArray(sleepListJson);
							int length = jsonArray.length();
							mList = new ArrayList<QueryMideaAirSleep>();
							for (int i = 0; i < length; i++) {
								JSONObject sleepObject = jsonArray
										.getJSONObject(i);
								String vc2_sleeptype = sleepObject
										.getString("vc2_sleeptype");
								String vc2_set_temp = sleepObject
										.getString("vc2_set_temp");

								QueryMideaAirSleep bean = new QueryMideaAirSleep();
								bean.vc2_set_temp = vc2_set_temp;
								bean.vc2_sleeptype = vc2_sleeptype;
								mList.add(bean);
							}
						}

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
						bean.mList = mList;

						responseDAO.onSuccess(bean);
					} else {
						LogUtil.d("", "美的空调电器状态flag != 1");
						responseDAO.onFail(new Exception(message));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "美的空调电器状态解析失败");
					responseDAO.onFail(e);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				LogUtil.d("", "美的空调电器状态失败" + content);
				responseDAO.onFail(new Exception(content));
			}

			@Override
			public void onFinish() {
				super.onFinish();
				LogUtil.d("", "美的空调电器状态完成");
				responseDAO.onFinish();
			}

		});
	}
	
	
}

package com.syretro.net.network;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.ConditionsSleepTypeStatus;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.SleepLineSettingBean;
import com.syretro.net.model.SleepTypeAndGuidMapper;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求入口类
 */
public class HttpUtils {

	private static AsyncHttpClient client = new AsyncHttpClient(); // 实例化对象

	/**
	 * 查询美的空调电器状态
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void queryMediaAirConditionsStutes(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		String url = ServiceAddressBean.getInstance().getHttpIpPort();
		String baseURL = "http://" + url + "/httpCloud2Client/S003M001F103";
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
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String result_json = base64Decode(arg0);
				LogUtil.d("", "查询美的空调电器状态 :" + result_json);
				try {
					JSONObject jsonObject = new JSONObject(result_json);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					if ("1".equals(flag)) {
						JSONObject jsonObject2 = new JSONObject(result);
						String vc2_nodeid = jsonObject2.getString("vc2_nodeid");
						String cmdFlag = jsonObject2.getString("cmdFlag");
						String openFlag = jsonObject2.getString("openFlag");
						String mode = jsonObject2.getString("mode");
						String set_temp = jsonObject2.getString("set_temp");
						String wind = jsonObject2.getString("wind");
						String in_temp = jsonObject2.getString("in_temp");
						String out_temp = jsonObject2.getString("out_temp");
						String vc2_sleeptype = jsonObject2.getString("vc2_sleeptype");
						String sleepAndGuidMapperJsonList = jsonObject2.getString("sleepAndGuidMapperJsonList");
						String num_airsleep_guid = jsonObject2.getString("num_airsleep_guid");
						String num_day_count = "";
						String num_month_count = "";
						if(!jsonObject2.isNull("num_day_count")) {
							num_day_count = jsonObject2.getString("num_day_count");
							num_month_count = jsonObject2.getString("num_month_count");
						}
						List<SleepTypeAndGuidMapper> mList = null;
						if (!TextUtils.isEmpty(sleepAndGuidMapperJsonList)) {
							JSONArray mJsonArray = new JSONArray(sleepAndGuidMapperJsonList);
							int len = mJsonArray.length();
							mList = new ArrayList<SleepTypeAndGuidMapper>();
							for (int i = 0; i < len; i++) {
								JSONObject jsonObject3 = mJsonArray.getJSONObject(i);
								String num_airsleep_guid2 = jsonObject3.getString("num_airsleep_guid");
								String mode2 = jsonObject3.getString("mode");
								String vc2_sleeptype2 = jsonObject3.getString("vc2_sleeptype");
								String vc2_softsleep = jsonObject3.getString("vc2_softsleep");
								String num_timeset = jsonObject3.getString("num_timeset");
								SleepTypeAndGuidMapper mMapper = new SleepTypeAndGuidMapper();
								mMapper.num_airsleep_guid = num_airsleep_guid2;
								mMapper.mode = mode2;
								mMapper.vc2_sleeptype = vc2_sleeptype2;
								mMapper.vc2_softsleep = vc2_softsleep;
								mMapper.num_timeset = num_timeset;
								mList.add(mMapper);
							}
						}
						ConditionsSleepTypeStatus mConditionsSleepTypeStatus = new ConditionsSleepTypeStatus();
						mConditionsSleepTypeStatus.code = code;
						mConditionsSleepTypeStatus.msgType = msgType;
						mConditionsSleepTypeStatus.flag = flag;
						mConditionsSleepTypeStatus.resultForm = resultForm;
						mConditionsSleepTypeStatus.message = message;
						mConditionsSleepTypeStatus.vc2_nodeid = vc2_nodeid;
						mConditionsSleepTypeStatus.cmdFlag = cmdFlag;
						mConditionsSleepTypeStatus.openFlag = openFlag;
						mConditionsSleepTypeStatus.mode = mode;
						mConditionsSleepTypeStatus.set_temp = set_temp;
						mConditionsSleepTypeStatus.wind = wind;
						mConditionsSleepTypeStatus.in_temp = in_temp;
						mConditionsSleepTypeStatus.out_temp = out_temp;
						mConditionsSleepTypeStatus.vc2_sleeptype = vc2_sleeptype;
						mConditionsSleepTypeStatus.mList = mList;
						mConditionsSleepTypeStatus.num_airsleep_guid = num_airsleep_guid;
						mConditionsSleepTypeStatus.num_month_count = num_month_count;
						mConditionsSleepTypeStatus.num_day_count = num_day_count;
						responseDAO.onSuccess(mConditionsSleepTypeStatus);
					} else {
						LogUtil.d("", "查询美的空调电器状态flag != 1");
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
			}

			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}
		});
	}

	/**
	 * 美的空调睡眠曲线设置
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void mediaAirConditionsSleepLine(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		String url = ServiceAddressBean.getInstance().getHttpIpPort();
		String baseURL = "http://" + url + "/httpCloud2Client/S003M001F104";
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
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String result_json = base64Decode(arg0);
				LogUtil.d("", "美的空调睡眠曲线设置 :" + result_json);
				try {
					JSONObject jsonObject = new JSONObject(result_json);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					if ("1".equals(flag)) {
						JSONObject jsonObject2 = new JSONObject(result);
						String num_user2ctrl2dev_guid = jsonObject2.getString("num_user2ctrl2dev_guid");
						String vc2_nodeid = jsonObject2.getString("vc2_nodeid");
						String cmdFlag = jsonObject2.getString("cmdFlag");
						String mode = jsonObject2.getString("mode");
						String num_airsleep_guid = jsonObject2.getString("num_airsleep_guid");
						String vc2_sleeptype = jsonObject2.getString("vc2_sleeptype");
						SleepLineSettingBean mSleepLineSettingBean = new SleepLineSettingBean();
						mSleepLineSettingBean.code = code;
						mSleepLineSettingBean.msgType = msgType;
						mSleepLineSettingBean.flag = flag;
						mSleepLineSettingBean.resultForm = resultForm;
						mSleepLineSettingBean.message = message;
						mSleepLineSettingBean.cmdFlag = cmdFlag;
						mSleepLineSettingBean.num_airsleep_guid = num_airsleep_guid;
						mSleepLineSettingBean.num_user2ctrl2dev_guid = num_user2ctrl2dev_guid;
						mSleepLineSettingBean.vc2_nodeid = vc2_nodeid;
						mSleepLineSettingBean.vc2_sleeptype = vc2_sleeptype;
						responseDAO.onSuccess(mSleepLineSettingBean);
					} else {
						LogUtil.d("", "美的空调睡眠曲线设置flag != 1");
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
			}

			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}
		});
	}

	/**
	 * 美的空调取消睡眠曲线设置
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void cancerMediaAirConditionsSleepLine(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		String url = ServiceAddressBean.getInstance().getHttpIpPort();
		String baseURL = "http://" + url + "/httpCloud2Client/S003M001F105";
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
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String result_json = base64Decode(arg0);
				LogUtil.d("", "美的空调睡眠曲线设置 :" + result_json);
				try {
					JSONObject jsonObject = new JSONObject(result_json);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					if ("1".equals(flag)) {
						JSONObject jsonObject2 = new JSONObject(result);
						String num_user2ctrl2dev_guid = jsonObject2.getString("num_user2ctrl2dev_guid");
						String cmdFlag = jsonObject2.getString("cmdFlag");
						String num_airsleep_guid = jsonObject2.getString("num_airsleep_guid");
						SleepLineSettingBean mSleepLineSettingBean = new SleepLineSettingBean();
						mSleepLineSettingBean.code = code;
						mSleepLineSettingBean.msgType = msgType;
						mSleepLineSettingBean.flag = flag;
						mSleepLineSettingBean.resultForm = resultForm;
						mSleepLineSettingBean.message = message;
						mSleepLineSettingBean.cmdFlag = cmdFlag;
						mSleepLineSettingBean.num_airsleep_guid = num_airsleep_guid;
						mSleepLineSettingBean.num_user2ctrl2dev_guid = num_user2ctrl2dev_guid;
						responseDAO.onSuccess(mSleepLineSettingBean);
					} else {
						LogUtil.d("", "美的空调睡眠曲线设置flag != 1");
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
			}

			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}
		});
	}

	/**
	 * 美的空调控制 并同时 取消睡眠曲线
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void mediaControlAndCancerSleepLine(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		String url = ServiceAddressBean.getInstance().getHttpIpPort();
		String baseURL = "http://" + url + "/httpCloud2Client/S003M001F106";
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
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String result_json = base64Decode(arg0);
				LogUtil.d("", "美的空调控制，同时取消睡眠曲线 :" + result_json);
				try {
					JSONObject jsonObject = new JSONObject(result_json);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					if ("1".equals(flag)) {
						JSONObject jsonObject2 = new JSONObject(result);
						String vc2_nodeid = jsonObject2.getString("vc2_nodeid");
						String cmdFlag = jsonObject2.getString("cmdFlag");
						String openFlag = jsonObject2.getString("openFlag");
						String mode = jsonObject2.getString("mode");
						String set_temp = jsonObject2.getString("set_temp");
						String wind = jsonObject2.getString("wind");
						String in_temp = jsonObject2.getString("in_temp");
						String out_temp = jsonObject2.getString("out_temp");
						String vc2_sleeptype = jsonObject2.getString("vc2_sleeptype");
						String sleepAndGuidMapperJsonList = jsonObject2.getString("sleepAndGuidMapperJsonList");
						List<SleepTypeAndGuidMapper> mList = null;
						if (!"00".equals(vc2_sleeptype)) {
							JSONArray mJsonArray = new JSONArray(sleepAndGuidMapperJsonList);
							int len = mJsonArray.length();
							mList = new ArrayList<SleepTypeAndGuidMapper>();
							for (int i = 0; i < len; i++) {
								JSONObject jsonObject3 = mJsonArray.getJSONObject(i);
								String num_airsleep_guid = jsonObject3.getString("num_airsleep_guid");
								String mode2 = jsonObject3.getString("mode");
								String vc2_sleeptype2 = jsonObject3.getString("vc2_sleeptype");
								String vc2_softsleep = jsonObject3.getString("vc2_softsleep");
								String num_timeset = jsonObject3.getString("num_timeset");
								SleepTypeAndGuidMapper mMapper = new SleepTypeAndGuidMapper();
								mMapper.num_airsleep_guid = num_airsleep_guid;
								mMapper.mode = mode2;
								mMapper.vc2_sleeptype = vc2_sleeptype2;
								mMapper.vc2_softsleep = vc2_softsleep;
								mMapper.num_timeset = num_timeset;
								mList.add(mMapper);
							}
						}

						ConditionsSleepTypeStatus mConditionsSleepTypeStatus = new ConditionsSleepTypeStatus();
						mConditionsSleepTypeStatus.code = code;
						mConditionsSleepTypeStatus.msgType = msgType;
						mConditionsSleepTypeStatus.flag = flag;
						mConditionsSleepTypeStatus.resultForm = resultForm;
						mConditionsSleepTypeStatus.message = message;
						mConditionsSleepTypeStatus.vc2_nodeid = vc2_nodeid;
						mConditionsSleepTypeStatus.cmdFlag = cmdFlag;
						mConditionsSleepTypeStatus.openFlag = openFlag;
						mConditionsSleepTypeStatus.mode = mode;
						mConditionsSleepTypeStatus.set_temp = set_temp;
						mConditionsSleepTypeStatus.wind = wind;
						mConditionsSleepTypeStatus.in_temp = in_temp;
						mConditionsSleepTypeStatus.out_temp = out_temp;
						mConditionsSleepTypeStatus.vc2_sleeptype = vc2_sleeptype;
						mConditionsSleepTypeStatus.mList = mList;

						responseDAO.onSuccess(mConditionsSleepTypeStatus);

					} else {
						LogUtil.d("", "美的空调控制，同时取消睡眠曲线flag != 1");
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
			}

			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}
		});
	}
}

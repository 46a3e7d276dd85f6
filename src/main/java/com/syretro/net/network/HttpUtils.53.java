package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.Entity;
import com.syretro.net.model.ModeListBean;
import com.syretro.net.model.QuerUserRemindsByDatePort;
import com.syretro.net.model.QuerUserRemindsByDatePortList;
import com.syretro.net.model.QueryAwaitPowerOfEquByBrandTypePortRes;
import com.syretro.net.model.QueryEquElecOfDayAndMonthPortRes;
import com.syretro.net.model.QueryRecommendedTaskPort;
import com.syretro.net.model.QueryUserModelDevPortRes;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
	private static AsyncHttpClient client = new AsyncHttpClient();
	private Object object;

	/**
	 * 体检，获取推荐定时
	 */
	private void getsUserRecommendedTime(final String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO) {
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()
				+ "/httpCloud2Client/S003M001F208";
		EncodeRequestParams reqParams = responseDAO.getParams();
		reqParams.put("vc2VerifyCode", vc2VerifyCode);
		reqParams.put("numUserGuid",  UserInfoBean.getInstance().getNum_user_guid());

		client.post(url, reqParams, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "  体检，获取推荐定时: ");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String resultString = HttpUtils.base64Decode(content);
				LogUtil.d("", "  体检，获取推荐定时:" + resultString);
				
				try {
					JSONObject json = new JSONObject(resultString);
					json.getString("msgType");
					String flag = json.getString("flag");
					json.getString("resultForm");
					String result = json.getString("result");
					json.getString("code");
						String message = json.getString("message");
					if("1".equals(flag)) {
							if (!result.equals("")) {
								JSONArray jsonlist = new JSONArray(result);
								List<QueryRecommendedTaskPort> taskPorts = new ArrayList<QueryRecommendedTaskPort>();
								for(int i=0; i<jsonlist.length(); i++) {
									JSONObject jsonObject  = jsonlist.getJSONObject(i);
									String num_taskrecmd_guid = jsonObject.getString("num_taskrecmd_guid");
									String num_user2ctrl2dev_guid = jsonObject.getString("num_user2ctrl2dev_guid");
									String vc2_task_active = jsonObject.getString("vc2_task_active");
									String vc2_task_cycle = jsonObject.getString("vc2_task_cycle");
									String vc2_task_time = jsonObject.getString("vc2_task_time");
									QueryRecommendedTaskPort taskPort = new QueryRecommendedTaskPort();
									taskPort.num_taskrecmd_guid = num_taskrecmd_guid;
									taskPort.num_user2ctrl2dev_guid = num_user2ctrl2dev_guid;
									taskPort.vc2_task_active = vc2_task_active;
									taskPort.vc2_task_cycle = vc2_task_cycle;
									taskPort.vc2_task_time = vc2_task_time;
									taskPorts.add(taskPort);
								}
								responseDAO.onSuccess(taskPorts);
							} else {
								LogUtil.d("", message);
								responseDAO.onFail(new Exception(message));
							}
					} else {
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "  体检，获取推荐定时数据解析错误: ");
					responseDAO.onFail(e);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				LogUtil.d("", "  体检，获取推荐定时交互失败: ");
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
	 * 修改体检推荐定时状态
	 */
	private void getsUserUpdateRecommendedTime(final String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO) {
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()
				+ "/httpCloud2Client/S003M001F209";
		EncodeRequestParams reqParams = responseDAO.getParams();
		reqParams.put("vc2VerifyCode", vc2VerifyCode);
		reqParams.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());

		client.post(url, reqParams, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "  体检，获取推荐定时: ");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String resultString = HttpUtils.base64Decode(content);
				LogUtil.d("", "  体检，获取推荐定时:" + resultString);
				try {
					JSONObject json = new JSONObject(resultString);
					json.getString("msgType");
					String flag = json.getString("flag");
					json.getString("resultForm");
					String result = json.getString("result");
					json.getString("code");
					String message = json.getString("message");
					if ("1".equals(flag)) {
						JSONObject jsonObject = new JSONObject(result);
						Entity entity = new Entity();
						entity.result = jsonObject.getString("result");
						responseDAO.onSuccess(entity);
					} else {
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));

					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "  体检，获取推荐定时数据解析错误: ");
					responseDAO.onFail(e);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				LogUtil.d("", "  体检，获取推荐定时交互失败: ");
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
	 * 获取各种类型电器的待机功率值
	 */
	
	private void getsUserStandbyPower(final String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO) {
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()
				+ "/httpCloud2Client/S003M001F210";
		EncodeRequestParams reqParams = responseDAO.getParams();
		reqParams.put("vc2VerifyCode", vc2VerifyCode);
		reqParams.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());

		client.post(url, reqParams, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", " 体检，获取各种类型电器的待机功率值: ");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String resultString = HttpUtils.base64Decode(content);
				LogUtil.d("", "  体检，获取各种类型电器的待机功率值:" + resultString);
				try {
					JSONObject json = new JSONObject(resultString);
					json.getString("msgType");
					String flag = json.getString("flag");
					json.getString("resultForm");
					String result = json.getString("result");
					json.getString("code");
					String message = json.getString("message");
					if ("1".equals(flag)) {
						JSONArray jsonlist = new JSONArray(result);
						List<QueryAwaitPowerOfEquByBrandTypePortRes> brandTypePortResList = new ArrayList<QueryAwaitPowerOfEquByBrandTypePortRes>();
						for (int i = 0; i < jsonlist.length(); i++) {
							JSONObject jsonObject = jsonlist.getJSONObject(i);
							String vc2_real_equbrand = jsonObject
									.getString("vc2_real_equbrand");
							String vc2_real_equtype = jsonObject
									.getString("vc2_real_equtype");
							String num_sprtelecfecth = jsonObject
									.getString("num_sprtelecfecth");
							String num_await_power = jsonObject
									.getString("num_await_power");
							QueryAwaitPowerOfEquByBrandTypePortRes brandTypePortRes = new QueryAwaitPowerOfEquByBrandTypePortRes();
							brandTypePortRes.vc2_real_equbrand = vc2_real_equbrand;
							brandTypePortRes.vc2_real_equtype = vc2_real_equtype;
							brandTypePortRes.num_sprtelecfecth = num_sprtelecfecth;
							brandTypePortRes.num_await_power = num_await_power;
							brandTypePortResList.add(brandTypePortRes);
						}
						responseDAO.onSuccess(brandTypePortResList);
					} else {
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "  体检，获取各种类型电器的待机功率值数据解析错误: ");
					responseDAO.onFail(e);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				LogUtil.d("", "  体检，获取各种类型电器的待机功率值交互失败: ");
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
	 * 获取所有的用户提醒信息
	 */
	private void getsUserWarning(final String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO) {
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()
				+ "/httpCloud2Client/S003M001F214";
		EncodeRequestParams reqParams = responseDAO.getParams();
		reqParams.put("vc2VerifyCode", vc2VerifyCode);
		reqParams.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());

		client.post(url, reqParams, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", " 获取提醒时间后所有的用户提醒信息: ");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String resultString = HttpUtils.base64Decode(content);
				LogUtil.d("", "  获取提醒时间后所有的用户提醒信息:" + resultString);
				try {
					JSONObject json = new JSONObject(resultString);
					json.getString("msgType");
					String flag = json.getString("flag");
					json.getString("resultForm");
					String result = json.getString("result");
					json.getString("code");
					String message = json.getString("message");
					if ("1".equals(flag)) {
						JSONArray jsonlist = new JSONArray(result);
						QuerUserRemindsByDatePortList list =new QuerUserRemindsByDatePortList();
						List<QuerUserRemindsByDatePort> byDatePorts=new ArrayList<QuerUserRemindsByDatePort>();
						for (int i = 0; i < jsonlist.length(); i++) {
							JSONObject jsonObject = jsonlist.getJSONObject(i);
							String num_remindtype_guid = jsonObject
									.getString("num_remindtype_guid");
							String vc2_remind_content = jsonObject
									.getString("vc2_remind_content");
							String dat_begin = jsonObject
									.getString("dat_begin");
							String dat_end = jsonObject.getString("dat_end");
							String vc2_rmk = jsonObject.getString("vc2_rmk");
							
							QuerUserRemindsByDatePort datePort=new QuerUserRemindsByDatePort();
							datePort.num_remindtype_guid=num_remindtype_guid;
							datePort.vc2_remind_content=vc2_remind_content;
							datePort.dat_begin=dat_begin;
							datePort.dat_end=dat_end;
							datePort.vc2_rmk=vc2_rmk;
							byDatePorts.add(datePort);
						}
						list.byDatePorts=byDatePorts;
						responseDAO.onSuccess(list);
					} else {
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "  获取提醒时间后所有的用户提醒信息数据解析错误: ");
					responseDAO.onFail(e);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				LogUtil.d("", "  获取提醒时间后所有的用户提醒信息交互失败: ");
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
	 * 获取用户模式列表
	 */
	private void getUserModeListNew(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO)
	{
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()
				+ "/httpCloud2Client/S003M001F204";
		EncodeRequestParams reqParams = responseDAO.getParams();
		reqParams.put("vc2VerifyCode", vc2VerifyCode);
		client.post(url, reqParams, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.e("syreTro", "获取模式电器列表");
			}

			@Override
			public void onSuccess(String content)
			{
				super.onSuccess(content);
				String resultJson = HttpUtils.base64Decode(content);
				 
				LogUtil.e("syreTro", "获取模式电器列表成功 = " + resultJson);
				try
				{
					JSONObject jsonObject = new JSONObject(resultJson);
					String flag = jsonObject.getString("flag");
					String message = jsonObject.getString("message");
					if ("1".equals(flag)) {
						String result = jsonObject.getString("result");
						JSONArray jsonlist = new JSONArray(result);
						List<QueryUserModelDevPortRes> modeDevList = new ArrayList<QueryUserModelDevPortRes>();
						for (int i = 0; i < jsonlist.length(); i++) {
							QueryUserModelDevPortRes md = new QueryUserModelDevPortRes();
							JSONObject me = jsonlist.getJSONObject(i);
							md.vc2_dev_name = me.getString("vc2_dev_name");
							md.vc2_equtype_code = me.getString("vc2_equtype_code");
							md.vc2_dev_flag = me.getString("vc2_dev_flag");
							md.num_model_guid = me.getString("num_model_guid");
							md.vc2_img_type = me.getString("vc2_img_type");
							md.vc2_model_name=me.getString("vc2_model_name");
							md.num_user2ctrl2dev_guid = me.getString("num_user2ctrl2dev_guid");
							md.num_model2dev_guid=me.getString("num_model2dev_guid");
							modeDevList.add(md);
						}
						ModeListBean mode=new ModeListBean();
						mode.modeList=modeDevList;
						responseDAO.onSuccess(mode);
					}else{
						 responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
						responseDAO.onFail(e);
					e.printStackTrace();
				}
			}
			

			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
				LogUtil.e("syreTro", "获取模式电器列表完成");
			}


			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				LogUtil.e("syreTro", "获取模式电器列表失败");
				responseDAO.onFail(new Exception(content));
			}
		});
	}
	
	
	/**
	 * 获取电器在某日和月的用电量
	 */
	private void queryEquElec(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO){
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()
				+ "/httpCloud2Client/S003M001F215";
		EncodeRequestParams reqParams = responseDAO.getParams();
		reqParams.put("vc2VerifyCode", vc2VerifyCode);
		reqParams.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		client.post(url, reqParams, new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.e("syreTro", "获取电器在某日和月的用电量开始");

			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String resultJson = HttpUtils.base64Decode(content);
				LogUtil.e("syreTro", "获取电器在某日和月的用电量成功 = " + resultJson);
				try {
					JSONObject jsonObject = new JSONObject(resultJson);

					String flag = jsonObject.getString("flag");
					String message = jsonObject.getString("message");
					String result = jsonObject.getString("result");
					if ("1".equals(flag)) {
						
						JSONObject resulto = new JSONObject(result);
						
						QueryEquElecOfDayAndMonthPortRes qe = new QueryEquElecOfDayAndMonthPortRes();
						qe.num_day_count = resulto.getString("num_day_count");
						qe.num_month_count = resulto.getString("num_month_count");
						responseDAO.onSuccess(qe);
					} else {
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					responseDAO.onFail(e);
					e.printStackTrace();
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
				LogUtil.e("syreTro", "获取电器在某日和月的用电量完成");

			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				LogUtil.e("syreTro", "获取电器在某日和月的用电量失败");
				responseDAO.onFail(new Exception(content));
			}
		});
	}
}

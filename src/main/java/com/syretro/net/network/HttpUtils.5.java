package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.GetUserDayOneEleAndPer;
import com.syretro.net.model.GetUserHourOneEleAndPer;
import com.syretro.net.model.GetUserMonthOneEleAndPer;
import com.syretro.net.model.GetUserOneMonthAllElePerDayDosage;
import com.syretro.net.model.GetUserPerYearAllElePerMonthDosage;
import com.syretro.net.model.PerdateListBean;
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
	 * 用户某月所有电器在每一天的用电量信息
	 * @param vc2VerifyCode
	 * 			传递的验证码
	 * @param responseDAO
	 * 			结果回调
	 */
	private void getUserOneMonthAllElePerDayDosage(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()+ "/httpCloud2Client/S002M003F009";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("numUserGuid",UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2VerifyCode",vc2VerifyCode);
		
		client.post(baseURL,params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("syreTro", "用户某月全部电器在每一天的电量");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String base64Decode = base64Decode(content);
				LogUtil.d("syreTro", "用户某月全部电器在每一天的电量 : " + base64Decode);
				try {
					JSONObject jsonObject = new JSONObject(base64Decode);
					String code = jsonObject.getString("code");
					String flag = jsonObject.getString("flag");
					String message = jsonObject.getString("message");
					String msgType = jsonObject.getString("msgType");
					String result = jsonObject.getString("result");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					String resultForm = jsonObject.getString("resultForm");
					if("1".equals(flag)){
						JSONObject jsonObject2 = new JSONObject(result);
						String num_sum = jsonObject2.getString("num_sum");
						String perdate_list = jsonObject2.getString("perdate_list");
						JSONArray array = new JSONArray(perdate_list);
						int len = array.length();
						
						List<PerdateListBean> mListBean = new ArrayList<PerdateListBean>();
						for(int i=0;i<len;i++){
							JSONObject jsonObject3 = array.getJSONObject(i);
							String num_count = jsonObject3.getString("num_count");
							String vc2_used_date = jsonObject3.getString("vc2_used_date");
							PerdateListBean bean = new PerdateListBean();
							bean.num_count = num_count;
							bean.vc2_used_date = vc2_used_date;
							mListBean.add(bean);
						}
						
						GetUserOneMonthAllElePerDayDosage bean = new GetUserOneMonthAllElePerDayDosage();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.resultForm = resultForm;
						bean.num_sum = num_sum;
						bean.mList = mListBean;
						responseDAO.onSuccess(bean);
						
					} else {
						responseDAO.onFail(new Exception(message));
						LogUtil.d("", message);
					}
				} catch (JSONException e) {
					responseDAO.onFail(e);
					LogUtil.d("", "数据异常");
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				responseDAO.onFail(new Exception(content));
				LogUtil.d("", "请求失败:"+content);
			}
			
		});
	}

	/**
	 * 某个电器某年每一个月的电量信息
	 * @param vc2VerifyCode
	 * 			传递的验证码
	 * @param responseDAO
	 * 			结果回调
	 */
	private void getUserMonthOneEleAndPer(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()+ "/httpCloud2Client/S002M003F004";
		LogUtil.e("某个电器的年用电量及百分比信息URL", baseURL);
		LogUtil.e("某个电器的年电量及百分比信息验证码", "***");
		LogUtil.e("某个电器的年用电量及百分比", UserInfoBean.getInstance().getNum_user_guid());
		EncodeRequestParams params = responseDAO.getParams();
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2VerifyCode", vc2VerifyCode);
		client.post(baseURL, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String base64Decode = base64Decode(content);
				LogUtil.d("syreTro", "用户某年某个电器在每一个月的电量接口 = " + base64Decode);
				try {
					JSONObject jsonObject = new JSONObject(base64Decode);
					String code = jsonObject.getString("code");
					String flag = jsonObject.getString("flag");
					String message = jsonObject.getString("message");
					String msgType = jsonObject.getString("msgType");
					String result = jsonObject.getString("result");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					String resultForm = jsonObject.getString("resultForm");
					if("1".endsWith(flag)){
						JSONObject object = new JSONObject(result);
						String num_sum = object.getString("num_sum");
						String perdate_list = object.getString("perdate_list");
						JSONArray array = new JSONArray(perdate_list);
						int len = array.length();
						
						List<PerdateListBean> mListBean = new ArrayList<PerdateListBean>();
						for(int i=0;i<len;i++){
							JSONObject jsonObject2 = array.getJSONObject(i);
							String num_count = jsonObject2.getString("num_count");
							String vc2_used_date = jsonObject2.getString("vc2_used_date");
							PerdateListBean bean = new PerdateListBean();
							bean.num_count = num_count;
							bean.vc2_used_date = vc2_used_date;
							mListBean.add(bean);
						}
						
						GetUserMonthOneEleAndPer bean = new GetUserMonthOneEleAndPer();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.num_sum = num_sum;
						bean.resultForm = resultForm;
						bean.mList = mListBean;
						
						responseDAO.onSuccess(bean);
						
					} else {
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
					
				} catch (JSONException e) {
					LogUtil.d("", "数据异常");
					responseDAO.onFail(e);
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				LogUtil.d("", "请求失败:"+content);
				responseDAO.onFail(new Exception(content));
			}
			
		});
	}
	
	/**
	 * 某个电器某月每一天的电量信息
	 * @param vc2VerifyCode
	 * 			传递的验证码
	 * @param responseDAO
	 * 			结果回调
	 */
	private void getUserDayOneEleAndPer(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()+ "/httpCloud2Client/S002M003F005";
		LogUtil.e("某个电器的年用电量及百分比信息URL", baseURL);
		LogUtil.e("某个电器的年电量及百分比信息验证码", "***");
		LogUtil.e("某个电器的年用电量及百分比", UserInfoBean.getInstance().getNum_user_guid());
		EncodeRequestParams params = responseDAO.getParams();
		params.put("numUserGuid",UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2VerifyCode",vc2VerifyCode);
		client.post(baseURL,params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String base64Decode = base64Decode(content);
				LogUtil.d("syreTro", "用户某月某个电器在每一天的电量接口 = " + base64Decode);
				try {
					JSONObject jsonObject = new JSONObject(base64Decode);
					String code = jsonObject.getString("code");
					String flag = jsonObject.getString("flag");
					String message = jsonObject.getString("message");
					String msgType = jsonObject.getString("msgType");
					String result = jsonObject.getString("result");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					String resultForm = jsonObject.getString("resultForm");
					if("1".endsWith(flag)){
						JSONObject object = new JSONObject(result);
						String num_sum = object.getString("num_sum");
						String perdate_list = object.getString("perdate_list");
						JSONArray array = new JSONArray(perdate_list);
						int len = array.length();
						
						List<PerdateListBean> mListBean = new ArrayList<PerdateListBean>();
						for(int i=0;i<len;i++){
							JSONObject jsonObject2 = array.getJSONObject(i);
							String num_count = jsonObject2.getString("num_count");
							String vc2_used_date = jsonObject2.getString("vc2_used_date");
							PerdateListBean mBean = new PerdateListBean();
							mBean.num_count = num_count;
							mBean.vc2_used_date = vc2_used_date;
							mListBean.add(mBean);
						}
						
						GetUserDayOneEleAndPer bean = new GetUserDayOneEleAndPer();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.resultForm = resultForm;
						bean.num_sum = num_sum;
						bean.mList = mListBean;
						
						responseDAO.onSuccess(bean);
						
					} else {
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
					
				} catch (JSONException e) {
					LogUtil.d("", "数据异常");
					responseDAO.onFail(e);
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				LogUtil.d("", "请求失败： "+content);
				responseDAO.onFail(new Exception(content));
			}
			
		});
	}
	
	/**
	 * 某个电器某日每小时的电量信息
	 * @param vc2VerifyCode
	 * 			传递的验证码
	 * @param responseDAO
	 * 			结果回调
	 */
	private void getUserHourOneEleAndPer(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()+ "/httpCloud2Client/S002M003F006";
		LogUtil.e("某个电器的年用电量及百分比信息URL", baseURL);
		LogUtil.e("某个电器的年电量及百分比信息验证码", "***");
		LogUtil.e("某个电器的年用电量及百分比", UserInfoBean.getInstance().getNum_user_guid());
		EncodeRequestParams params = responseDAO.getParams();
		params.put("numUserGuid",UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2VerifyCode",vc2VerifyCode);
		
		client.post(baseURL,params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String base64Decode = base64Decode(content);
				LogUtil.d("syreTro", "用户某日某个电器在每小时的电量 : " + base64Decode);
				try {
					JSONObject jsonObject = new JSONObject(base64Decode);
					String code = jsonObject.getString("code");
					String flag = jsonObject.getString("flag");
					String message = jsonObject.getString("message");
					String msgType = jsonObject.getString("msgType");
					String result = jsonObject.getString("result");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					String resultForm = jsonObject.getString("resultForm");
					if("1".equals(flag)){
						JSONObject object = new JSONObject(result);
						String num_sum = object.getString("num_sum");
						String perdate_list = object.getString("perdate_list");
						JSONArray array = new JSONArray(perdate_list);
						List<PerdateListBean> mListBean = new ArrayList<PerdateListBean>();
						int len = array.length();
						for(int i=0;i<len;i++){
							JSONObject jsonObject2 = array.getJSONObject(i);
							String num_count = jsonObject2.getString("num_count");
							String vc2_used_date = jsonObject2.getString("vc2_used_date");
							PerdateListBean mBean = new PerdateListBean();
							mBean.num_count = num_count;
							mBean.vc2_used_date = vc2_used_date;
							mListBean.add(mBean);
						}
						
						GetUserHourOneEleAndPer bean = new GetUserHourOneEleAndPer();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.resultForm = resultForm;
						bean.num_sum = num_sum;
						bean.mList = mListBean;
						
						responseDAO.onSuccess(bean);
						
					} else {
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
					
				} catch (JSONException e) {
					LogUtil.d("", "数据异常");
					responseDAO.onFail(e);
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				LogUtil.d("", "请求失败:"+content);
				responseDAO.onFail(new Exception(content));
			}
			
		});
	}
	
	/**
	 * 用户某年所有电器在每一个月的用电量
	 * @param vc2VerifyCode
	 * 			传递的验证码
	 * @param responseDAO
	 * 			结果回调
	 */
	private void getUserPerYearAllElePerMonthDosage(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()+ "/httpCloud2Client/S002M003F007";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("numUserGuid",UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2VerifyCode",vc2VerifyCode);
		client.post(baseURL,params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("syreTro", "用户某年全部电器在每一个月的电量");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String base64Decode = base64Decode(content);
				LogUtil.d("syreTro", "用户某年全部电器在每一个月的电量 :" + base64Decode);
				try {
					JSONObject jsonObject = new JSONObject(base64Decode);
					String code = jsonObject.getString("code");
					String flag = jsonObject.getString("flag");
					String message = jsonObject.getString("message");
					String msgType = jsonObject.getString("msgType");
					String result = jsonObject.getString("result");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					String resultForm = jsonObject.getString("resultForm");
					if("1".equals(flag)){
						JSONObject object = new JSONObject(result);
						String num_sum = object.getString("num_sum");
						String perdate_list = object.getString("perdate_list");
						JSONArray array = new JSONArray(perdate_list);
						int len = array.length();
						List<PerdateListBean> mListBean = new ArrayList<PerdateListBean>();
						for(int i=0;i<len;i++){
							JSONObject jsonObject2 = array.getJSONObject(i);
							String num_count = jsonObject2.getString("num_count");
							String vc2_used_date = jsonObject2.getString("vc2_used_date");
							PerdateListBean mBean = new PerdateListBean();
							mBean.num_count = num_count;
							mBean.vc2_used_date = vc2_used_date;
							mListBean.add(mBean);
						}
						GetUserPerYearAllElePerMonthDosage bean = new GetUserPerYearAllElePerMonthDosage();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.resultForm = resultForm;
						bean.num_sum = num_sum;
						bean.mList = mListBean;
						responseDAO.onSuccess(bean);
						
					} else {
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					responseDAO.onFail(e);
					LogUtil.d("", "数据异常");
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				responseDAO.onFail(new Exception(content));
				LogUtil.d("", "请求失败:"+content);
			}
			
		});
	}
}

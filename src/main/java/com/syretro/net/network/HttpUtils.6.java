package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.GetUserAllEleOneDayTotalDosage;
import com.syretro.net.model.GetUserAllEleOneMonthTotalDosage;
import com.syretro.net.model.GetUserOneDayAllElePerHourDosage;
import com.syretro.net.model.GetUserOneEleOneDayTotalDosage;
import com.syretro.net.model.GetUserOneEleOneMonthTotalDosage;
import com.syretro.net.model.GetUserOneEleOneYearTotalDosage;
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

/**
 * Http请求工具类
 */
public class HttpUtils {
	private static AsyncHttpClient client = new AsyncHttpClient();
	
	/**
	 * 用户某日全部电器在每小时的电量接口,短连接
	 */
	private void getUserOneDayAllElePerHourDosage(final String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO){
		String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M003F008";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2VerifyCode", vc2VerifyCode);
		
		client.post(baseURL, params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("syreTro", "用户某日全部电器在每小时的电量");
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				//内容进行base64解码
				content = base64Decode(content);
				LogUtil.d("syreTro", "用户某日全部电器在每小时的电量 : " + content);
				try{
					JSONObject jsonObject = new JSONObject(content);
					String code,flag, message, msgType, result, resultForm, uniqueCode;
					code = jsonObject.getString("code");
					flag = jsonObject.getString("flag");
					message = jsonObject.getString("message");
					msgType = jsonObject.getString("msgType");
					result = jsonObject.getString("result");
					uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					resultForm = jsonObject.getString("resultForm");
					if ("1".equals(flag)){	
						JSONObject resultObject = new JSONObject(result);
						String num_sum = resultObject.getString("num_sum");
						
						String perdate_list = resultObject.getString("perdate_list"); 
						JSONArray resultArray = new JSONArray(perdate_list);
						int length = resultArray.length();
						List<PerdateListBean> mList = new ArrayList<PerdateListBean>();
						for(int i = 0 ; i < length ; i++){
							JSONObject object = resultArray.getJSONObject(i);
							String num_count = object.getString("num_count");
							String vc2_used_date = object.getString("vc2_used_date");

							PerdateListBean mBean = new PerdateListBean();
							mBean.num_count = num_count;
							mBean.vc2_used_date = vc2_used_date;
							mList.add(mBean);
						}
						
						//客户端成功回调
						GetUserOneDayAllElePerHourDosage bean = new GetUserOneDayAllElePerHourDosage();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.resultForm = resultForm;
						
						bean.num_sum = num_sum;
						bean.mList = mList;
						responseDAO.onSuccess(bean);
					}else{
						//返回业务错误
						responseDAO.onFail(new Exception(message));
						LogUtil.d("", message);
					}
				}catch (JSONException e) {
					//数据异常(json)
					e.printStackTrace();
					responseDAO.onFail(e);
					LogUtil.d("", "数据异常");
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				responseDAO.onFail(new Exception(content));
				LogUtil.d("", "请求失败");
			}
			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}
		});
	}
	
	/**
	 * 用户某个电器某日的总用电量（采集）接口，短连接
	 */
	private void getUserOneEleOneDayTotalDosage(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO){
		String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M003F010";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid()); 
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUser2ctrl2devGuid", UserInfoBean.getInstance().getNum_user2ctrl_guid());
		
		client.post(baseURL, params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("syreTro", "用户某个电器某日的总用电量（采集）接口");
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				//内容进行base64解码
				content = base64Decode(content);
				LogUtil.d("syreTro", "用户某个电器某日的总用电量（采集）接口 : " + content);
				try{
					JSONObject jsonObject = new JSONObject(content);
					String code,flag, message, msgType, result, resultForm, uniqueCode;
					code = jsonObject.getString("code");
					flag = jsonObject.getString("flag");
					message = jsonObject.getString("message");
					msgType = jsonObject.getString("msgType");
					result = jsonObject.getString("result");
					uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					resultForm = jsonObject.getString("resultForm");
					if ("1".equals(flag)){							
						JSONArray resultArray = new JSONArray(result);
						int length = resultArray.length();
						List<String> mList = new ArrayList<String>();
						for(int i = 0 ; i < length ; i++){
							JSONObject object = resultArray.getJSONObject(i);
							String num_count = object.getString("num_count");
							mList.add(num_count);
						}
						
						//客户端成功回调
						GetUserOneEleOneDayTotalDosage bean = new GetUserOneEleOneDayTotalDosage();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.resultForm = resultForm;
						
						bean.mList = mList;
						responseDAO.onSuccess(bean);
					}else{
						//返回业务错误
						responseDAO.onFail(new Exception(message));
						LogUtil.d("", message);
					}
				}catch (JSONException e) {
					//数据异常(json)
					e.printStackTrace();
					responseDAO.onFail(e);
					LogUtil.d("", "数据异常");
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				responseDAO.onFail(new Exception(content));
				LogUtil.d("", "请求失败");
			}
			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}
		});
	}
	
	/**
	 * 用户某个电器某月的总用电量（采集）接口短连接
	 */
	private void getUserOneEleOneMonthTotalDosage(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO){
		String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M003F011";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid()); 
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUser2ctrl2devGuid", UserInfoBean.getInstance().getNum_user2ctrl_guid());
		
		client.post(baseURL, params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("syreTro", "用户某个电器某月的总用电量（采集）接口 ");
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				//内容进行base64解码
				content = base64Decode(content);
				LogUtil.d("syreTro", "用户某个电器某月的总用电量（采集）接口 : " + content);
				try{
					JSONObject jsonObject = new JSONObject(content);
					String code,flag, message, msgType, result, resultForm, uniqueCode;
					code = jsonObject.getString("code");
					flag = jsonObject.getString("flag");
					message = jsonObject.getString("message");
					msgType = jsonObject.getString("msgType");
					result = jsonObject.getString("result");
					uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					resultForm = jsonObject.getString("resultForm");
					if ("1".equals(flag)){							
						JSONArray resultArray = new JSONArray(result);
						int length = resultArray.length();
						List<String> mList = new ArrayList<String>();
						for(int i = 0 ; i < length ; i++){
							JSONObject object = resultArray.getJSONObject(i);
							String num_count = object.getString("num_count");
							mList.add(num_count);
						}
						
						//客户端成功回调
						GetUserOneEleOneMonthTotalDosage bean = new GetUserOneEleOneMonthTotalDosage();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.resultForm = resultForm;
						
						bean.mList = mList;
						responseDAO.onSuccess(bean);
					}else{
						//返回业务错误
						responseDAO.onFail(new Exception(message));
						LogUtil.d("", message);
					}
				}catch (JSONException e) {
					//数据异常(json)
					e.printStackTrace();
					responseDAO.onFail(e);
					LogUtil.d("", "数据异常");
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				responseDAO.onFail(new Exception(content));
				LogUtil.d("", "请求失败");
			}
			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}
		});
	}
	
	/**
	 * 用户某个电器某年的总用电量（采集）接口，短连接
	 */
	private void getUserOneEleOneYearTotalDosage(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO){
		String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M003F012";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid()); 
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUser2ctrl2devGuid", UserInfoBean.getInstance().getNum_user2ctrl_guid());
		
		client.post(baseURL, params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("syreTro", "用户某个电器某年的总用电量（采集）接口 ");
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				//内容进行base64解码
				content = base64Decode(content);
				LogUtil.d("syreTro", "用户某个电器某年的总用电量（采集）接口 : " + content);
				try{
					JSONObject jsonObject = new JSONObject(content);
					String code,flag, message, msgType, result, resultForm, uniqueCode;
					code = jsonObject.getString("code");
					flag = jsonObject.getString("flag");
					message = jsonObject.getString("message");
					msgType = jsonObject.getString("msgType");
					result = jsonObject.getString("result");
					uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					resultForm = jsonObject.getString("resultForm");
					if ("1".equals(flag)){							
						JSONArray resultArray = new JSONArray(result);
						int length = resultArray.length();
						List<String> mList = new ArrayList<String>();
						for(int i = 0 ; i < length ; i++){
							JSONObject object = resultArray.getJSONObject(i);
							String num_count = object.getString("num_count");
							mList.add(num_count);
						}
						
						//客户端成功回调
						GetUserOneEleOneYearTotalDosage bean = new GetUserOneEleOneYearTotalDosage();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.resultForm = resultForm;
						
						bean.mList = mList;
						responseDAO.onSuccess(bean);
					}else{
						//返回业务错误
						responseDAO.onFail(new Exception(message));
						LogUtil.d("", message);
					}
				}catch (JSONException e) {
					//数据异常(json)
					e.printStackTrace();
					responseDAO.onFail(e);
					LogUtil.d("", "数据异常");
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				responseDAO.onFail(new Exception(content));
				LogUtil.d("", "请求失败");
			}
			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}
		});
	}
	
	/**
	 * 用户全部电器某日的总用电量（采集）接口，短连接
	 */
	private void getUserAllEleOneDayTotalDosage(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO){
		String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M003F013";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2VerifyCode", vc2VerifyCode);
		
		client.post(baseURL, params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("syreTro", "用户全部电器某日的总用电量（采集）接口 ");
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				//内容进行base64解码
				content = base64Decode(content);
				LogUtil.d("syreTro", "用户全部电器某日的总用电量（采集）接口 : " + content);
				try{
					JSONObject jsonObject = new JSONObject(content);
					String code,flag, message, msgType, result, resultForm, uniqueCode;
					code = jsonObject.getString("code");
					flag = jsonObject.getString("flag");
					message = jsonObject.getString("message");
					msgType = jsonObject.getString("msgType");
					result = jsonObject.getString("result");
					uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					resultForm = jsonObject.getString("resultForm");
					if ("1".equals(flag)){							
						JSONArray resultArray = new JSONArray(result);
						int length = resultArray.length();
						List<String> mList = new ArrayList<String>();
						for(int i = 0 ; i < length ; i++){
							JSONObject object = resultArray.getJSONObject(i);
							String num_count = object.getString("num_count");
							mList.add(num_count);
						}
						
						//客户端成功回调
						GetUserAllEleOneDayTotalDosage bean = new GetUserAllEleOneDayTotalDosage();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.resultForm = resultForm;
						
						bean.mList = mList;
						responseDAO.onSuccess(bean);
					}else{
						//返回业务错误
						responseDAO.onFail(new Exception(message));
						LogUtil.d("", message);
					}
				}catch (JSONException e) {
					//数据异常(json)
					e.printStackTrace();
					responseDAO.onFail(e);
					LogUtil.d("", "数据异常");
				}
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				responseDAO.onFail(new Exception(content));
				LogUtil.d("", "请求失败");
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}
		});
	}
	
	/**
	 * 用户全部电器某月的总用电量（采集）接口，短连接
	 */
	private void getUserAllEleOneMonthTotalDosage(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO){
		String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M003F014";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2VerifyCode", vc2VerifyCode);
		
		client.post(baseURL, params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("syreTro", "用户全部电器某月的总用电量（采集）接口 ");
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				//内容进行base64解码
				content = base64Decode(content);
				LogUtil.d("syreTro", "用户全部电器某月的总用电量（采集）接口 : " + content);
				try{
					JSONObject jsonObject = new JSONObject(content);
					String code,flag, message, msgType, result, resultForm, uniqueCode;
					code = jsonObject.getString("code");
					flag = jsonObject.getString("flag");
					message = jsonObject.getString("message");
					msgType = jsonObject.getString("msgType");
					result = jsonObject.getString("result");
					uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					resultForm = jsonObject.getString("resultForm");
					if ("1".equals(flag)){							
						JSONArray resultArray = new JSONArray(result);
						int length = resultArray.length();
						List<String> mList = new ArrayList<String>();
						for(int i = 0 ; i < length ; i++){
							JSONObject object = resultArray.getJSONObject(i);
							String num_count = object.getString("num_count");
							mList.add(num_count);
						}
						
						//客户端成功回调
						GetUserAllEleOneMonthTotalDosage bean = new GetUserAllEleOneMonthTotalDosage();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.resultForm = resultForm;
						
						bean.mList = mList;
						responseDAO.onSuccess(bean);
					}else{
						//返回业务错误
						responseDAO.onFail(new Exception(message));
						LogUtil.d("", message);
					}
				}catch (JSONException e) {
					//数据异常(json)
					e.printStackTrace();
					responseDAO.onFail(e);
					LogUtil.d("", "数据异常");
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				responseDAO.onFail(new Exception(content));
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

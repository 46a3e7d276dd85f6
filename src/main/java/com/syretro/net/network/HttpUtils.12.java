package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.DeleteUserEle;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.QueryOneEleRealTimePowerTodayElectricityAndMonthElectricity;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;
import com.syretro.net.utils.Utils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
	private static AsyncHttpClient client = new AsyncHttpClient();
	
	/****************************************************************************/
	/********************** 网络接口设置（start） ******************************/
	/***************************************************************************/
	/**
	 * 删除用户电器
	 */
	private void deleteUserEle(String vc2VerifyCode,final ShortConnectionResponseDAO responseDAO){
		String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() +"/httpCloud2Client/S003M001F004" ;
		EncodeRequestParams params   = responseDAO.getParams();
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
		client.post(baseURL, params, new AsyncHttpResponseHandler(){
			

			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "删除用户电器开始");
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String content = HttpUtils.base64Decode(arg0);
				LogUtil.d("", "删除用户电器 : "+ content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					String msgType    = jsonObject.getString("msgType");
					String flag       = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result	  = jsonObject.getString("result");
					String code       = jsonObject.getString("code");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					String message    = jsonObject.getString("message");
					if("1".equals(flag)){
						DeleteUserEle deleteUserEle    = new DeleteUserEle();
						deleteUserEle.code 			   = code; 
						deleteUserEle.flag 			   = flag;
						deleteUserEle.result 		   = result;
						deleteUserEle.resultForm 	   = resultForm;
						deleteUserEle.message 		   = message;
						deleteUserEle.msgType 		   = msgType;
						
						responseDAO.onSuccess(deleteUserEle);
					}else{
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
	 * 删除美的空调
	 */
	private void deleteMideaAirConditions(String vc2VerifyCode,final ShortConnectionResponseDAO responseDAO){
		String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() +"/httpCloud2Client/S003M001F036" ;
		EncodeRequestParams params   = responseDAO.getParams();
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
		client.post(baseURL, params, new AsyncHttpResponseHandler(){
			
			
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "删除美的空调开始");
			}


			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String content = HttpUtils.base64Decode(arg0);
				LogUtil.d("", "删除美的空调结果：" + content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					String msgType    = jsonObject.getString("msgType");
					String flag       = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result	  = jsonObject.getString("result");
					String code       = jsonObject.getString("code");
					String message	  = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);

					if("1".equals(flag)){
						DeleteUserEle deleteUserEle    = new DeleteUserEle();
						deleteUserEle.code 			   = code; 
						deleteUserEle.flag 			   = flag;
						deleteUserEle.result 		   = result;
						deleteUserEle.resultForm 	   = resultForm;
						deleteUserEle.message 		   = message;
						deleteUserEle.msgType 		   = msgType;
						
						responseDAO.onSuccess(deleteUserEle);
					}else{
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "删除美的空调数据异常");
					responseDAO.onFail(e);
				}
			}


			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("", "删除美的空调失败:" + arg1);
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
	 * 删除美的热水器
	 */
	private void deleteMideaHotWaters(String vc2VerifyCode,final ShortConnectionResponseDAO responseDAO){
		String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() +"/httpCloud2Client/S003M001F037" ;
		EncodeRequestParams params   = responseDAO.getParams();
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
		client.post(baseURL, params, new AsyncHttpResponseHandler(){
			
			
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "删除美的热水器开始");
			}


			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String content = HttpUtils.base64Decode(arg0);
				LogUtil.d("", "删除美的热水器结果：" + content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					String msgType    = jsonObject.getString("msgType");
					String flag       = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result	  = jsonObject.getString("result");
					String code       = jsonObject.getString("code");
					String message	  = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);

					if("1".equals(flag)){
						DeleteUserEle deleteUserEle    = new DeleteUserEle();
						deleteUserEle.code 			   = code; 
						deleteUserEle.flag 			   = flag;
						deleteUserEle.result 		   = result;
						deleteUserEle.resultForm 	   = resultForm;
						deleteUserEle.message 		   = message;
						deleteUserEle.msgType 		   = msgType;
						
						responseDAO.onSuccess(deleteUserEle);
					}else{
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "删除美的热水器数据异常");
					responseDAO.onFail(e);
				}
			}


			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("", "删除美的热水器失败:" + arg1);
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
	 * 删除插座
	 */
	private void deleteAdapter(String vc2VerifyCode,final ShortConnectionResponseDAO responseDAO){
		String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() +"/httpCloud2Client/S003M001F038" ;
		EncodeRequestParams params   = responseDAO.getParams();
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
		client.post(baseURL, params, new AsyncHttpResponseHandler(){
			
			
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "删除插座开始");
			}


			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String content = HttpUtils.base64Decode(arg0);
				LogUtil.d("", "删除插座结果：" + content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					String msgType    = jsonObject.getString("msgType");
					String flag       = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result	  = jsonObject.getString("result");
					String code       = jsonObject.getString("code");
					String message	  = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);

					if("1".equals(flag)){
						DeleteUserEle deleteUserEle    = new DeleteUserEle();
						deleteUserEle.code 			   = code; 
						deleteUserEle.flag 			   = flag;
						deleteUserEle.result 		   = result;
						deleteUserEle.resultForm 	   = resultForm;
						deleteUserEle.message 		   = message;
						deleteUserEle.msgType 		   = msgType;
						
						responseDAO.onSuccess(deleteUserEle);
					}else{
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "删除插座数据异常");
					responseDAO.onFail(e);
				}
			}


			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("", "删除插座失败:" + arg1);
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
	 * 查询某个电器实时功率、本日电量、本月电量接口
	 */
	private void queryOneEleRealTimePowerTodayElectricityAndMonthElectricity(String vc2VerifyCode,final ShortConnectionResponseDAO responseDAO){
		String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() +"/httpCloud2Client/S003M001F005" ;
		EncodeRequestParams params   = responseDAO.getParams();
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
		client.post(baseURL, params, new AsyncHttpResponseHandler(){
			
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "查询某个电器实时功率、本日电量、本月电量接口开始");
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String content = HttpUtils.base64Decode(arg0);
				LogUtil.d("", "查询某个电器实时功率、本日电量、本月电量接口 : "+ content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					String msgType    = jsonObject.getString("msgType");
					String flag       = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result	  = jsonObject.getString("result");
					String code       = jsonObject.getString("code");
					String message	  = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);

					if("1".equals(flag)){
						JSONObject resultJsonObject       		 					    = new JSONObject(result);
						String num_day_count					   				  	    = resultJsonObject.getString("num_day_count");
						String num_month_count	  						    	    	= resultJsonObject.getString("num_month_count");
						String elec_power								    		    = resultJsonObject.getString("elec_power");
						 
						QueryOneEleRealTimePowerTodayElectricityAndMonthElectricity  query = new QueryOneEleRealTimePowerTodayElectricityAndMonthElectricity();
						query.code 			   = code; 
						query.flag 			   = flag;
						query.message 		   = message;
						query.msgType 		   = msgType;
						query.resultForm 	   = resultForm;
						query.num_day_count    = num_day_count;
						query.num_month_count  = num_month_count;
						query.elec_power  	   = elec_power;
						
						responseDAO.onSuccess(query);
					}else{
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
	 * 查询美的空调实时功率、本日电量、本月电量接口
	 */
	private void queryMideaAirConditonsRealTimePowerTodayElectricityAndMonthElectricity(String vc2VerifyCode,final ShortConnectionResponseDAO responseDAO){
		String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() +"/httpCloud2Client/S003M001F039" ;
		EncodeRequestParams params   = responseDAO.getParams();
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
		client.post(baseURL, params, new AsyncHttpResponseHandler(){
			
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "查询美的空调实时功率、本日电量、本月电量接口开始");
			}


			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String content = HttpUtils.base64Decode(arg0);
				LogUtil.d("", "查询美的空调实时功率、本日电量、本月电量接口 : "+ content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					String msgType    = jsonObject.getString("msgType");
					String flag       = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result	  = jsonObject.getString("result");
					String code       = jsonObject.getString("code");
					String message	  = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);

					if("1".equals(flag)){
						JSONObject resultJsonObject       		 					    = new JSONObject(result);
						String num_day_count					   				  	    = resultJsonObject.getString("num_day_count");
						String num_month_count	  						    	    	= resultJsonObject.getString("num_month_count");
						String elec_power								    		    = resultJsonObject.getString("elec_power");
						 
						QueryOneEleRealTimePowerTodayElectricityAndMonthElectricity  query = new QueryOneEleRealTimePowerTodayElectricityAndMonthElectricity();
						query.code 			   = code; 
						query.flag 			   = flag;
						query.message 		   = message;
						query.msgType 		   = msgType;
						query.resultForm 	   = resultForm;
						query.num_day_count    = num_day_count;
						query.num_month_count  = num_month_count;
						query.elec_power  	   = elec_power;
						
						responseDAO.onSuccess(query);
					}else{
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "查询美的空调实时信息数据异常");
					responseDAO.onFail(e);
				}
			}


			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("", "查询美的空调实时信息失败:" + arg1);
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

package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.EditUserEle;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.Entity;
import com.syretro.net.model.ResCtrlCodeCheck;
import com.syretro.net.model.ResGateway;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;
import com.syretro.net.utils.Utils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
	
	private static AsyncHttpClient client = new AsyncHttpClient();

	
	/**
	 * 修改豪迈灯光
	 * @param vc2VerifyCode  验证码参数
	 * @param responseDAO 接口回调参数
	 */
	private void updateHMLight(String vc2VerifyCode,final ShortConnectionResponseDAO responseDAO){
		final String baseURL = "http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F130";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype",UserInfoBean.getInstance().getVc2_ctrltype()); 
		params.put("vc2Version",UserInfoBean.getInstance().getVc2_version());
		client.post(baseURL, params,new AsyncHttpResponseHandler(){

				@Override
				public void onStart() {
					super.onStart();
					LogUtil.d("", "修改豪迈灯光开始");
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					final String decoded = base64Decode(content);
					LogUtil.d("", "修改豪迈灯光结果:"+decoded);
					try {
						JSONObject jsonObject = new JSONObject(decoded);
						String msgType = jsonObject.getString("msgType");
						String flag = jsonObject.getString("flag");
						String resultForm = jsonObject.getString("resultForm");
						String result = jsonObject.getString("result");
						String code = jsonObject.getString("code");
						String message = jsonObject.getString("message");
						String uniqueCode = jsonObject.getString("uniqueCode");
						//序列化UniqueCode
						Utils.saveUniqueCode(uniqueCode);
						if("1".equals(flag)){
							//请求成功
							//序列化实体类，放入ResponseDAO中
							EditUserEle bean = new EditUserEle();
							bean.code = code;
							bean.flag = flag;
							bean.message = message;
							bean.msgType = msgType;
							bean.result =  result;
							bean.resultForm = resultForm;
							responseDAO.onSuccess(bean);
						}else{
							//请求成功  但是结果为失败
							LogUtil.d("",message);
							responseDAO.onFail(new Exception(message));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						//请求失败  服务端返回值异常
						responseDAO.onFail(e);
						LogUtil.d("", "修改豪迈灯光数据异常");
					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					responseDAO.onFail(new Exception(content));
					LogUtil.d("", "修改豪迈灯光失败:"+content);
				}

				@Override
				public void onFinish() {
					super.onFinish();
					responseDAO.onFinish();
				}

		});
	}
	
	/**
	 * 修改普罗维尔窗帘
	 * @param vc2VerifyCode  验证码参数
	 * @param responseDAO 接口回调参数
	 */
	private void updatePLWECurtain(String vc2VerifyCode,final ShortConnectionResponseDAO responseDAO){
		final String baseURL = "http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F131";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype",UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version",UserInfoBean.getInstance().getVc2_version());
		client.post(baseURL, params, new AsyncHttpResponseHandler(){

				@Override
				public void onStart() {
					super.onStart();
					LogUtil.d("", "修改普罗维尔窗帘开始");
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					final String decoded = base64Decode(content);
					LogUtil.d("", "修改普罗维尔窗帘结果:"+decoded);
					try {
						JSONObject jsonObject = new JSONObject(decoded);
						String msgType = jsonObject.getString("msgType");
						String flag = jsonObject.getString("flag");
						String resultForm = jsonObject.getString("resultForm");
						String result = jsonObject.getString("result");
						String code = jsonObject.getString("code");
						String message = jsonObject.getString("message");
						String uniqueCode = jsonObject.getString("uniqueCode");
						//序列化UniqueCode
						Utils.saveUniqueCode(uniqueCode);
						if("1".equals(flag)){
							//请求成功
							//序列化实体类，放入ResponseDAO中
							EditUserEle bean = new EditUserEle();
							bean.code = code;
							bean.flag = flag;
							bean.message = message;
							bean.msgType = msgType;
							bean.result =  result;
							bean.resultForm = resultForm;
							responseDAO.onSuccess(bean);
						}else{
							//请求成功  但是结果为失败
							LogUtil.d("",message);
							responseDAO.onFail(new Exception(message));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						//请求失败  服务端返回值异常
						responseDAO.onFail(e);
						LogUtil.d("", "修改普罗维尔窗帘异常");
					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					responseDAO.onFail(new Exception(content));
					LogUtil.d("", "修改普罗维尔窗帘失败:"+content);
				}

				@Override
				public void onFinish() {
					super.onFinish();
					responseDAO.onFinish();
				}

		});
	}
	
	
	/**
	 * 用户修改原有的手机号码接口 S004M001F004
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void updateTelephoneNumber(String vc2VerifyCode,final ShortConnectionResponseDAO responseDAO){
		final String baseURL = "http://"+ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S004M001F004" ;
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2UserAccount", UserInfoBean.getInstance().getVc2_user_account());
	    params.put("vc2VerifyCode",vc2VerifyCode);
		client.post(baseURL, params, new AsyncHttpResponseHandler(){

				@Override
				public void onStart() {
					super.onStart();
					LogUtil.d("", "用户修改原有的手机号码");
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					final String decoded = base64Decode(content);
					LogUtil.d("", "用户修改原有的手机号码:"+decoded);
					try {
						JSONObject jsonObject = new JSONObject(decoded);
						String msgType = jsonObject.getString("msgType");
						String flag = jsonObject.getString("flag");
						String resultForm = jsonObject.getString("resultForm");
						String result = jsonObject.getString("result");
						String code = jsonObject.getString("code");
						String message = jsonObject.getString("message");
						String uniqueCode = jsonObject.getString("uniqueCode");
						
						//序列化UniqueCode
						Utils.saveUniqueCode(uniqueCode);
						
						if("1".equals(flag)){
							//请求成功
							//序列化实体类，放入ResponseDAO中
							Entity bean = new Entity();
							bean.code = code;
							bean.flag = flag;
							bean.message = message;
							bean.msgType = msgType;
							bean.result =  result;
							bean.resultForm = resultForm;
							responseDAO.onSuccess(bean);
						}else{
							//请求成功  但是结果为失败
							LogUtil.d("",message);
							responseDAO.onFail(new Exception(message));
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						//请求失败  服务端返回值异常
						responseDAO.onFail(e);
						LogUtil.d("", "用户修改原有的手机号码异常");
					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					responseDAO.onFail(new Exception(content));
					LogUtil.d("", "用户修改原有的手机号码失败:"+content);
				}

				@Override
				public void onFinish() {
					super.onFinish();
					responseDAO.onFinish();
				}

		});
	}
	
	/***
	 * 网关绑定接口
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void gatewayBind(String vc2VerifyCode,final ShortConnectionResponseDAO responseDAO){
		final String baseURL = "http://"+ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S004M001F005" ;
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2UserAccount", UserInfoBean.getInstance().getVc2_user_account());
		params.put("numUserGuid",UserInfoBean.getInstance().getNum_user_guid());
	    params.put("vc2VerifyCode",vc2VerifyCode);
		client.post(baseURL, params, new AsyncHttpResponseHandler(){

				@Override
				public void onStart() {
					super.onStart();
					LogUtil.d("", "网关绑定接口");
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					final String decoded = base64Decode(content);
					LogUtil.d("", "网关绑定接口:"+decoded);
					try {
						JSONObject jsonObject = new JSONObject(decoded);
						String msgType = jsonObject.getString("msgType");
						String flag = jsonObject.getString("flag");
						String resultForm = jsonObject.getString("resultForm");
						String result = jsonObject.getString("result");
						String code = jsonObject.getString("code");
						String message = jsonObject.getString("message");
						String uniqueCode = jsonObject.getString("uniqueCode");
						
						Utils.saveUniqueCode(uniqueCode);
						
						if("1".equals(flag)){
							//请求成功
							//序列化实体类，放入ResponseDAO中
							
							JSONObject jsonObject1 = new JSONObject(result);
							String vc2_isupdate = jsonObject1.getString("vc2_isupdate");
							String vc2_version = jsonObject1.getString("vc2_version");
							String vc2_version_number = jsonObject1.getString("vc2_version_number");
							String vc2_version_type = jsonObject1.getString("vc2_version_type");
							String vc2_ctrl_code = jsonObject1.getString("vc2_ctrl_code");
							String vc2_online = jsonObject1.getString("vc2_online");
							String num_user2ctrl_guid = jsonObject1.getString("num_user2ctrl_guid");
							
							ResGateway bean = new ResGateway();
							bean.code = code;
							bean.flag = flag;
							bean.message = message;
							bean.msgType = msgType;
							bean.vc2_isupdate = vc2_isupdate;
							bean.resultForm = resultForm;			
							bean.vc2_version = vc2_version;
							bean.vc2_version_number = vc2_version_number;
							bean.vc2_version_type = vc2_version_type;
							bean.vc2_ctrl_code = vc2_ctrl_code;
							bean.vc2_online = vc2_online;
							bean.num_user2ctrl_guid = num_user2ctrl_guid;
							responseDAO.onSuccess(bean);
						}else{
							//请求成功  但是结果为失败
							LogUtil.d("",message);
							responseDAO.onFail(new Exception(message));
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						//请求失败  服务端返回值异常
						responseDAO.onFail(e);
						LogUtil.d("", "网关绑定接口异常");
					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					responseDAO.onFail(new Exception(content));
					LogUtil.d("", "网关绑定接口失败:"+content);
				}

				@Override
				public void onFinish() {
					super.onFinish();
					responseDAO.onFinish();
				}

		});
	}
	
	/***
	 * 网关更换接口
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void changeGateway(String vc2VerifyCode,final ShortConnectionResponseDAO responseDAO){
		final String baseURL = "http://"+ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S004M001F006" ;
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2UserAccount", UserInfoBean.getInstance().getVc2_user_account());
		params.put("numUserGuid",UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2CtrlCodeOld", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("numUser2ctrlGuid",UserInfoBean.getInstance().getNum_user2ctrl_guid());
	    params.put("vc2VerifyCode",vc2VerifyCode);
		client.post(baseURL, params, new AsyncHttpResponseHandler(){

				@Override
				public void onStart() {
					super.onStart();
					LogUtil.d("", "更换网关接口");
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					final String decoded = base64Decode(content);
					LogUtil.d("", "更换网关接口:"+decoded);
					try {
						JSONObject jsonObject = new JSONObject(decoded);
						String msgType = jsonObject.getString("msgType");
						String flag = jsonObject.getString("flag");
						String resultForm = jsonObject.getString("resultForm");
						String result = jsonObject.getString("result");
						String code = jsonObject.getString("code");
						String message = jsonObject.getString("message");
						String uniqueCode = jsonObject.getString("uniqueCode");
						
						Utils.saveUniqueCode(uniqueCode);
						
						if("1".equals(flag)){
							//请求成功
							//序列化实体类，放入ResponseDAO中
							
							JSONObject jsonObject1 = new JSONObject(result);
							String vc2_isupdate = jsonObject1.getString("vc2_isupdate");
							String vc2_version = jsonObject1.getString("vc2_version");
							String vc2_version_number = jsonObject1.getString("vc2_version_number");
							String vc2_version_type = jsonObject1.getString("vc2_version_type");
							String vc2_ctrl_code = jsonObject1.getString("vc2_ctrl_code");
							String vc2_online = jsonObject1.getString("vc2_online");
							String num_user2ctrl_guid = jsonObject1.getString("num_user2ctrl_guid");
							
							ResGateway bean = new ResGateway();
							bean.code = code;
							bean.flag = flag;
							bean.message = message;
							bean.msgType = msgType;
							bean.vc2_isupdate = vc2_isupdate;
							bean.resultForm = resultForm;			
							bean.vc2_version = vc2_version;
							bean.vc2_version_number = vc2_version_number;
							bean.vc2_version_type = vc2_version_type;
							bean.vc2_ctrl_code = vc2_ctrl_code;
							bean.vc2_online = vc2_online;
							bean.num_user2ctrl_guid = num_user2ctrl_guid;
							responseDAO.onSuccess(bean);
						}else{
							//请求成功  但是结果为失败
							LogUtil.d("",message);
							responseDAO.onFail(new Exception(message));
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						//请求失败  服务端返回值异常
						responseDAO.onFail(e);
						LogUtil.d("", "网关绑定接口异常");
					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					responseDAO.onFail(new Exception(content));
					LogUtil.d("", "网关绑定接口失败:"+content);
				}

				@Override
				public void onFinish() {
					super.onFinish();
					responseDAO.onFinish();
				}

		});
	}
	
	/***
	 * 网关号检验接口
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void gateWayCodeCheckOut(String vc2VerifyCode,final ShortConnectionResponseDAO responseDAO){
		final String baseURL = "http://"+ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S004M001F007" ;
		EncodeRequestParams params = responseDAO.getParams();
	    params.put("vc2VerifyCode",vc2VerifyCode);
		client.post(baseURL, params, new AsyncHttpResponseHandler(){

				@Override
				public void onStart() {
					super.onStart();
					LogUtil.d("", "网关号检验接口");
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					final String decoded = base64Decode(content);
					LogUtil.d("", "网关号检验接口:"+decoded);
					try {
						JSONObject jsonObject = new JSONObject(decoded);
						String msgType = jsonObject.getString("msgType");
						String flag = jsonObject.getString("flag");
						String resultForm = jsonObject.getString("resultForm");
						String result = jsonObject.getString("result");
						String code = jsonObject.getString("code");
						String message = jsonObject.getString("message");
						String uniqueCode = jsonObject.getString("uniqueCode");
						
						Utils.saveUniqueCode(uniqueCode);
						
						if("1".equals(flag)){
							//请求成功
							//序列化实体类，放入ResponseDAO中
							
							JSONObject jsonObject1 = new JSONObject(result);
							String vc2_ctrl_code = jsonObject1.getString("vc2_ctrl_code");
							String vc2_status = jsonObject1.getString("vc2_status");
							
							ResCtrlCodeCheck bean = new ResCtrlCodeCheck();
							bean.code = code;
							bean.flag = flag;
							bean.message = message;
							bean.msgType = msgType;
							bean.resultForm = resultForm;
							bean.vc2_ctrl_code = vc2_ctrl_code;
							bean.vc2_status = vc2_status;
							responseDAO.onSuccess(bean);
						}else{
							//请求成功  但是结果为失败
							LogUtil.d("",message);
							responseDAO.onFail(new Exception(message));
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						//请求失败  服务端返回值异常
						responseDAO.onFail(e);
						LogUtil.d("", "网关号检验接口异常");
					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					responseDAO.onFail(new Exception(content));
					LogUtil.d("", "网关号检验接口失败:"+content);
				}

				@Override
				public void onFinish() {
					super.onFinish();
					responseDAO.onFinish();
				}

		});
	}
	
	/***
	 * 检查网关是否在线接口
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void checkOutGateWayISOnline(String vc2VerifyCode,final ShortConnectionResponseDAO responseDAO){
		final String baseURL = "http://"+ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S004M001F008" ;
		EncodeRequestParams params = responseDAO.getParams();
	    params.put("vc2VerifyCode",vc2VerifyCode);
		client.post(baseURL, params, new AsyncHttpResponseHandler(){

				@Override
				public void onStart() {
					super.onStart();
					LogUtil.d("", "检查网关是否在线接口");
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					final String decoded = base64Decode(content);
					LogUtil.d("", "检查网关是否在线接口:"+decoded);
					try {
						JSONObject jsonObject = new JSONObject(decoded);
						String msgType = jsonObject.getString("msgType");
						String flag = jsonObject.getString("flag");
						String resultForm = jsonObject.getString("resultForm");
						String result = jsonObject.getString("result");
						String code = jsonObject.getString("code");
						String message = jsonObject.getString("message");
						String uniqueCode = jsonObject.getString("uniqueCode");
						
						Utils.saveUniqueCode(uniqueCode);
						
						if("1".equals(flag)){
							//请求成功
							//序列化实体类，放入ResponseDAO中
							Entity bean = new Entity();
							bean.code = code;
							bean.flag = flag;
							bean.message = message;
							bean.msgType = msgType;
							bean.resultForm = resultForm;
							bean.result = result;
							responseDAO.onSuccess(bean);
						}else{
							//请求成功  但是结果为失败
							LogUtil.d("",message);
							responseDAO.onFail(new Exception(message));
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						//请求失败  服务端返回值异常
						responseDAO.onFail(e);
						LogUtil.d("", "检查网关是否在线接口异常");
					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					responseDAO.onFail(new Exception(content));
					LogUtil.d("", "检查网关是否在线接口失败:"+content);
				}

				@Override
				public void onFinish() {
					super.onFinish();
					responseDAO.onFinish();
				}

		});
	}
	
}

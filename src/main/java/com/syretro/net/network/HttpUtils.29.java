package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.Entity;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

	private static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * 短信验证码请求
	 * @param responseDAO
	 */
	private void reqMessageVeriCode(final ShortConnectionResponseDAO responseDAO) {
		
		if (ServiceAddressBean.getInstance().isSuccess()) {

			if(ServiceAddressBean.getInstance().isSuccess()) {
				final String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M001F004";
				LogUtil.d("", "baseURL = " + baseURL);
				EncodeRequestParams params = responseDAO.getParams();
				
				params.put("vc2UserorignCode", "PHONE_REGIST");
				
				client.post(baseURL, params, new AsyncHttpResponseHandler(){
	
					@Override
					public void onStart() {
						super.onStart();
						LogUtil.d("", "请求短信验证码");
						
					}
	
					@Override
					public void onSuccess(String arg0) {
						super.onSuccess(arg0);
						String s = base64Decode(arg0);
						LogUtil.d("", "请求短信验证码:" + s);
						try {
							JSONObject jsonObject = new JSONObject(s);
							String msgType = jsonObject.getString("msgType");
							String flag = jsonObject.getString("flag");
							String resultForm = jsonObject.getString("resultForm");
							String result = jsonObject.getString("result");
							String code = jsonObject.getString("code");
							String message = jsonObject.getString("message");
							
							if ("1".equals(flag)) { // 结果为成功
								Entity entity = new Entity();
								entity.code = code;
								entity.flag = flag;
								entity.message = message;
								entity.msgType = msgType;
								entity.result = result;
								entity.resultForm = resultForm;
								responseDAO.onSuccess(entity);
								
							} else { // 结果为失败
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
						LogUtil.d("", arg1);
						responseDAO.onFail(new Exception(arg1));
						LogUtil.d("", "请求短信验证码");
					}
	
					@Override
					public void onFinish() {
						super.onFinish();
						responseDAO.onFinish();
					}
					
				});
			} else {
				// 获取地址失败，重新获取
				client.post("http://203.0.113.10:21532/SelectService/servlet/TerminalSelectIpPort", new AsyncHttpResponseHandler() {
					
					@Override
					public void onStart() {
						super.onStart();
						LogUtil.d("", "取地址");
						responseDAO.onStart();
					}
					
					@Override
					public void onSuccess(String arg0) {
						super.onSuccess(arg0);
						String s = base64Decode(arg0);
						try {
							JSONObject jsonObject = new JSONObject(s);
							String flag = jsonObject.getString("flag");
							if ("1".equals(flag)) { // 获取到地址
								String resultForm = jsonObject.getString("resultForm");
								String code = jsonObject.getString("code");
								String message = jsonObject.getString("message");
								String msgType = jsonObject.getString("msgType");
								if ("1".equals(resultForm)) {
									String result = jsonObject.getString("result");
									JSONObject jsonObject1 = new JSONObject(result);
									String httpIpPort = jsonObject1.getString("httpIpPort");
									String socketIpPort = jsonObject1.getString("socketIpPort");
									
									ServiceAddressBean.getInstance().setCode(code);
									ServiceAddressBean.getInstance().setFlag(flag);
									ServiceAddressBean.getInstance().setHttpIpPort(httpIpPort);
									ServiceAddressBean.getInstance().setMessage(message);
									ServiceAddressBean.getInstance().setMsgType(msgType);
									ServiceAddressBean.getInstance().setResultForm(resultForm);
									ServiceAddressBean.getInstance().setSocketIpPort(socketIpPort);
									String[] ipPort = socketIpPort.split(":");
									String socketIPAddress = ipPort[0];
									int socketPort = Integer.parseInt(ipPort[1]);
									ServiceAddressBean.getInstance().setSocketIPAddress(socketIPAddress);
									ServiceAddressBean.getInstance().setSocketPort(socketPort);
									ServiceAddressBean.getInstance().setSuccess(true);
									
									
								} else if ("0".equals(resultForm)) {
									String result = jsonObject.getString("result");
									// TODO 需要提示获取到的结果？
									ServiceAddressBean.getInstance().setCode(code);
									ServiceAddressBean.getInstance().setFlag(flag);
									ServiceAddressBean.getInstance().setMessage(message);
									ServiceAddressBean.getInstance().setMsgType(msgType);
									ServiceAddressBean.getInstance().setResult(result);
									ServiceAddressBean.getInstance().setResultForm(resultForm);
									ServiceAddressBean.getInstance().setSuccess(true);
								}
							} else { // 获取可用服务器地址失败
								LogUtil.d("syreTro", "获取可用服务器地址返回结果失败：" + flag);
								responseDAO.onFail(new Exception("获取可用服务器地址返回结果失败"));
								ServiceAddressBean.getInstance().setSuccess(false);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							responseDAO.onFail(new Exception("获取可用服务器地址返回结果失败"));
							ServiceAddressBean.getInstance().setSuccess(false);
						} catch (NumberFormatException e) { // 数字转换异常
							e.printStackTrace();
							responseDAO.onFail(new Exception("获取可用服务器地址返回结果失败"));
							ServiceAddressBean.getInstance().setSuccess(false);
						}
					}
					
					@Override
					public void onFailure(Throwable arg0, String arg1) {
						super.onFailure(arg0, arg1);
						LogUtil.d("", "取地址error:" + arg1);
						responseDAO.onFail(new Exception(arg1));
					}
					
					public void onFinish() {
						super.onFinish();
						if (ServiceAddressBean.getInstance().isSuccess()) {
							// 重新请求
							final String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M001F004";
							LogUtil.d("", "baseURL = " + baseURL);
							EncodeRequestParams params = responseDAO.getParams();
							
							params.put("vc2UserorignCode", "PHONE_REGIST");
							
							client.post(baseURL, params, new AsyncHttpResponseHandler(){
				
								@Override
								public void onStart() {
									super.onStart();
									LogUtil.d("", "请求短信验证码");
									
								}
				
								@Override
								public void onSuccess(String arg0) {
									super.onSuccess(arg0);
									String s = base64Decode(arg0);
									LogUtil.d("", "请求短信验证码:" + s);
									try {
										JSONObject jsonObject = new JSONObject(s);
										String msgType = jsonObject.getString("msgType");
										String flag = jsonObject.getString("flag");
										String resultForm = jsonObject.getString("resultForm");
										String result = jsonObject.getString("result");
										String code = jsonObject.getString("code");
										String message = jsonObject.getString("message");
										
										if ("1".equals(flag)) { // 结果为成功
											Entity entity = new Entity();
											entity.code = code;
											entity.flag = flag;
											entity.message = message;
											entity.msgType = msgType;
											entity.result = result;
											entity.resultForm = resultForm;
											responseDAO.onSuccess(entity);
											
										} else { // 结果为失败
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
									LogUtil.d("", arg1);
									responseDAO.onFail(new Exception(arg1));
									LogUtil.d("", "请求短信验证码");
								}
				
								@Override
								public void onFinish() {
									super.onFinish();
									responseDAO.onFinish();
								}
								
							});
						}
					}
					
				});
			}


		} 
		
		
	}
	
	/**
	 * 用户密码重置
	 * @param responseDAO
	 */
	private void pwdReset(final ShortConnectionResponseDAO responseDAO) {
		if (ServiceAddressBean.getInstance().isSuccess()) {

			if(ServiceAddressBean.getInstance().isSuccess()) {
				final String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M001F005";
				LogUtil.d("", "baseURL = " + baseURL);
				EncodeRequestParams params = responseDAO.getParams();
				client.post(baseURL, params, new AsyncHttpResponseHandler(){
	
					@Override
					public void onStart() {
						super.onStart();
						LogUtil.d("", "客户端用户密码重置接口");
						
					}
	
					@Override
					public void onSuccess(String arg0) {
						super.onSuccess(arg0);
						String s = base64Decode(arg0);
						LogUtil.d("", "客户端用户密码重置接口:" + s);
						try {
							JSONObject jsonObject = new JSONObject(s);
							String msgType = jsonObject.getString("msgType");
							String flag = jsonObject.getString("flag");
							String resultForm = jsonObject.getString("resultForm");
							String result = jsonObject.getString("result");
							String code = jsonObject.getString("code");
							String message = jsonObject.getString("message");
							
							if ("1".equals(flag)) { // 结果为成功
								Entity entity = new Entity();
								entity.code = code;
								entity.flag = flag;
								entity.message = message;
								entity.msgType = msgType;
								entity.result = result;
								entity.resultForm = resultForm;
								responseDAO.onSuccess(entity);
								
							} else { // 结果为失败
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
						LogUtil.d("", arg1);
						responseDAO.onFail(new Exception(arg1));
						LogUtil.d("", "客户端用户密码重置接口");
					}
	
					@Override
					public void onFinish() {
						super.onFinish();
						responseDAO.onFinish();
					}
					
				});
			} else {
				// 获取地址失败，重新获取
				client.post("http://203.0.113.10:21532/SelectService/servlet/TerminalSelectIpPort", new AsyncHttpResponseHandler() {
					
					@Override
					public void onStart() {
						super.onStart();
						LogUtil.d("", "取地址");
						responseDAO.onStart();
					}
					
					@Override
					public void onSuccess(String arg0) {
						super.onSuccess(arg0);
						String s = base64Decode(arg0);
						try {
							JSONObject jsonObject = new JSONObject(s);
							String flag = jsonObject.getString("flag");
							if ("1".equals(flag)) { // 获取到地址
								String resultForm = jsonObject.getString("resultForm");
								String code = jsonObject.getString("code");
								String message = jsonObject.getString("message");
								String msgType = jsonObject.getString("msgType");
								if ("1".equals(resultForm)) {
									String result = jsonObject.getString("result");
									JSONObject jsonObject1 = new JSONObject(result);
									String httpIpPort = jsonObject1.getString("httpIpPort");
									String socketIpPort = jsonObject1.getString("socketIpPort");
									
									ServiceAddressBean.getInstance().setCode(code);
									ServiceAddressBean.getInstance().setFlag(flag);
									ServiceAddressBean.getInstance().setHttpIpPort(httpIpPort);
									ServiceAddressBean.getInstance().setMessage(message);
									ServiceAddressBean.getInstance().setMsgType(msgType);
									ServiceAddressBean.getInstance().setResultForm(resultForm);
									ServiceAddressBean.getInstance().setSocketIpPort(socketIpPort);
									String[] ipPort = socketIpPort.split(":");
									String socketIPAddress = ipPort[0];
									int socketPort = Integer.parseInt(ipPort[1]);
									ServiceAddressBean.getInstance().setSocketIPAddress(socketIPAddress);
									ServiceAddressBean.getInstance().setSocketPort(socketPort);
									ServiceAddressBean.getInstance().setSuccess(true);
									
									
								} else if ("0".equals(resultForm)) {
									String result = jsonObject.getString("result");
									// TODO 需要提示获取到的结果？
									ServiceAddressBean.getInstance().setCode(code);
									ServiceAddressBean.getInstance().setFlag(flag);
									ServiceAddressBean.getInstance().setMessage(message);
									ServiceAddressBean.getInstance().setMsgType(msgType);
									ServiceAddressBean.getInstance().setResult(result);
									ServiceAddressBean.getInstance().setResultForm(resultForm);
									ServiceAddressBean.getInstance().setSuccess(true);
								}
							} else { // 获取可用服务器地址失败
								LogUtil.d("syreTro", "获取可用服务器地址返回结果失败：" + flag);
								responseDAO.onFail(new Exception("获取可用服务器地址返回结果失败"));
								ServiceAddressBean.getInstance().setSuccess(false);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							responseDAO.onFail(new Exception("获取可用服务器地址返回结果失败"));
							ServiceAddressBean.getInstance().setSuccess(false);
						} catch (NumberFormatException e) { // 数字转换异常
							e.printStackTrace();
							responseDAO.onFail(new Exception("获取可用服务器地址返回结果失败"));
							ServiceAddressBean.getInstance().setSuccess(false);
						}
					}
					
					@Override
					public void onFailure(Throwable arg0, String arg1) {
						super.onFailure(arg0, arg1);
						LogUtil.d("", "取地址error:" + arg1);
						responseDAO.onFail(new Exception(arg1));
					}
					
					public void onFinish() {
						super.onFinish();
						if (ServiceAddressBean.getInstance().isSuccess()) {
							// 重新请求
							final String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M001F005";
							LogUtil.d("", "baseURL = " + baseURL);
							EncodeRequestParams params = responseDAO.getParams();
							
							params.put("vc2UserorignCode", "PHONE_REGIST");
							
							client.post(baseURL, params, new AsyncHttpResponseHandler(){
				
								@Override
								public void onStart() {
									super.onStart();
									LogUtil.d("", "客户端用户密码重置");
									
								}
				
								@Override
								public void onSuccess(String arg0) {
									super.onSuccess(arg0);
									String s = base64Decode(arg0);
									LogUtil.d("", "客户端用户密码重置:" + s);
									try {
										JSONObject jsonObject = new JSONObject(s);
										String msgType = jsonObject.getString("msgType");
										String flag = jsonObject.getString("flag");
										String resultForm = jsonObject.getString("resultForm");
										String result = jsonObject.getString("result");
										String code = jsonObject.getString("code");
										String message = jsonObject.getString("message");
										
										if ("1".equals(flag)) { // 结果为成功
											Entity entity = new Entity();
											entity.code = code;
											entity.flag = flag;
											entity.message = message;
											entity.msgType = msgType;
											entity.result = result;
											entity.resultForm = resultForm;
											responseDAO.onSuccess(entity);
											
										} else { // 结果为失败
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
									LogUtil.d("", arg1);
									responseDAO.onFail(new Exception(arg1));
									LogUtil.d("", "客户端用户密码重置");
								}
				
								@Override
								public void onFinish() {
									super.onFinish();
									responseDAO.onFinish();
								}
								
							});
						}
					}
					
				});
			}
		}
	}

}

package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.HMLightBean;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * http请求类 短连接
 * http连接管理
 */
public class HttpUtils {
	private static AsyncHttpClient client = new AsyncHttpClient();//创建AsyncHttpClient实例

	//灯光设备色温控制
	private void hMLightColorControl(String vc2VerifyCode,final ShortConnectionResponseDAO responseDAO) {
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F113";
		EncodeRequestParams params = responseDAO.getParams();
		//拼接公共头信息
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());

		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String content1 = base64Decode(content);
				LogUtil.d("", "灯光设备色温控制 :" + content1);
				try {
					JSONObject jsonObject = new JSONObject(content1);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					if ("1".equals(flag)) {
						JSONObject resultJObject = new JSONObject(result);
						
						String vc2_nodeid = resultJObject.getString("vc2_nodeid");
						String cmdFlag = resultJObject.getString("cmdFlag");
						String vc2_openFlag = resultJObject.getString("vc2_openFlag");
						String num_brightness = resultJObject.getString("num_brightness");
						String num_colorTemp = resultJObject.getString("num_colorTemp");
						String num_nightLightNormally = resultJObject.getString("num_nightLightNormally");
						String num_humanDetection = resultJObject.getString("num_humanDetection");
						
						HMLightBean hmLightBean = new HMLightBean();
						hmLightBean.cmdFlag = cmdFlag;
						hmLightBean.code = code;
						hmLightBean.flag = flag;
						hmLightBean.message = message;
						hmLightBean.msgType = msgType;
						hmLightBean.resultForm = resultForm;
						hmLightBean.num_brightness = num_brightness;
						hmLightBean.num_colorTemp = num_colorTemp;
						hmLightBean.num_humanDetection = num_humanDetection;
						hmLightBean.num_nightLightNormally = num_nightLightNormally;
						hmLightBean.vc2_nodeid = vc2_nodeid;
						hmLightBean.vc2_openFlag = vc2_openFlag;
						
						//请求成功 并且flag = 1 回调传递服务端返回数据
						responseDAO.onSuccess(hmLightBean);
					} else  {
						LogUtil.d("", "灯光设备自定义色温控制flag != 1");
						//请求成功 并且flag != 1 回调异常
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					//解析异常
					responseDAO.onFail(e);
					LogUtil.d("", "解析异常");
					e.printStackTrace();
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
	
	//灯光设备自定义亮度控制
	private void hMLightCustomLightControl(String vc2VerifyCode,final ShortConnectionResponseDAO responseDAO) {
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F114";
		EncodeRequestParams params = responseDAO.getParams();
		//拼接公共头信息
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());

		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String content1 = base64Decode(content);
				LogUtil.d("", "灯光设备自定义亮度控制 :" + content1);
				try {
					JSONObject jsonObject = new JSONObject(content1);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					if ("1".equals(flag)) {
						JSONObject resultJObject = new JSONObject(result);
						
						String vc2_nodeid = resultJObject.getString("vc2_nodeid");
						String cmdFlag = resultJObject.getString("cmdFlag");
						String vc2_openFlag = resultJObject.getString("vc2_openFlag");
						String num_brightness = resultJObject.getString("num_brightness");
						String num_colorTemp = resultJObject.getString("num_colorTemp");
						String num_nightLightNormally = resultJObject.getString("num_nightLightNormally");
						String num_humanDetection = resultJObject.getString("num_humanDetection");
						
						HMLightBean hmLightBean = new HMLightBean();
						hmLightBean.cmdFlag = cmdFlag;
						hmLightBean.code = code;
						hmLightBean.flag = flag;
						hmLightBean.message = message;
						hmLightBean.msgType = msgType;
						hmLightBean.resultForm = resultForm;
						hmLightBean.num_brightness = num_brightness;
						hmLightBean.num_colorTemp = num_colorTemp;
						hmLightBean.num_humanDetection = num_humanDetection;
						hmLightBean.num_nightLightNormally = num_nightLightNormally;
						hmLightBean.vc2_nodeid = vc2_nodeid;
						hmLightBean.vc2_openFlag = vc2_openFlag;
						
						//请求成功 并且flag = 1 回调传递服务端返回数据
						responseDAO.onSuccess(hmLightBean);
					} else  {
						LogUtil.d("", "灯光设备自定义色温控制flag != 1");
						//请求成功 并且flag != 1 回调异常
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					//解析异常
					responseDAO.onFail(e);
					LogUtil.d("", "解析异常");
					e.printStackTrace();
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
	
	
	//灯光设备亮度控制
	private void hMLightLightControl(String vc2VerifyCode,final ShortConnectionResponseDAO responseDAO) {
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F112";
		EncodeRequestParams params = responseDAO.getParams();
		//拼接公共头信息
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());

		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String content1 = base64Decode(content);
				LogUtil.d("", "灯光设备灯光设备亮度控制 :" + content1);
				try {
					JSONObject jsonObject = new JSONObject(content1);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					if ("1".equals(flag)) {
						JSONObject resultJObject = new JSONObject(result);
						
						String vc2_nodeid = resultJObject.getString("vc2_nodeid");
						String cmdFlag = resultJObject.getString("cmdFlag");
						String vc2_openFlag = resultJObject.getString("vc2_openFlag");
						String num_brightness = resultJObject.getString("num_brightness");
						String num_colorTemp = resultJObject.getString("num_colorTemp");
						String num_nightLightNormally = resultJObject.getString("num_nightLightNormally");
						String num_humanDetection = resultJObject.getString("num_humanDetection");
						
						HMLightBean hmLightBean = new HMLightBean();
						hmLightBean.cmdFlag = cmdFlag;
						hmLightBean.code = code;
						hmLightBean.flag = flag;
						hmLightBean.message = message;
						hmLightBean.msgType = msgType;
						hmLightBean.resultForm = resultForm;
						hmLightBean.num_brightness = num_brightness;
						hmLightBean.num_colorTemp = num_colorTemp;
						hmLightBean.num_humanDetection = num_humanDetection;
						hmLightBean.num_nightLightNormally = num_nightLightNormally;
						hmLightBean.vc2_nodeid = vc2_nodeid;
						hmLightBean.vc2_openFlag = vc2_openFlag;
						
						//请求成功 并且flag = 1 回调传递服务端返回数据
						responseDAO.onSuccess(hmLightBean);
					} else  {
						LogUtil.d("", "灯光设备自定义色温控制flag != 1");
						//请求成功 并且flag != 1 回调异常
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					//解析异常
					responseDAO.onFail(e);
					LogUtil.d("", "解析异常");
					e.printStackTrace();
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
	
	//灯光设备开关机状态控制
	private void hMLightSwitchControl(String vc2VerifyCode,final ShortConnectionResponseDAO responseDAO) {
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F111";
		EncodeRequestParams params = responseDAO.getParams();
		//拼接公共头信息
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());

		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String content1 = base64Decode(content);
				LogUtil.d("", "灯光设备自定义色温控制 :" + content1);
				try {
					JSONObject jsonObject = new JSONObject(content1);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					if ("1".equals(flag)) {
						JSONObject resultJObject = new JSONObject(result);
						
						String vc2_nodeid = resultJObject.getString("vc2_nodeid");
						String cmdFlag = resultJObject.getString("cmdFlag");
						String vc2_openFlag = resultJObject.getString("vc2_openFlag");
						String num_brightness = resultJObject.getString("num_brightness");
						String num_colorTemp = resultJObject.getString("num_colorTemp");
						String num_nightLightNormally = resultJObject.getString("num_nightLightNormally");
						String num_humanDetection = resultJObject.getString("num_humanDetection");
						
						HMLightBean hmLightBean = new HMLightBean();
						hmLightBean.cmdFlag = cmdFlag;
						hmLightBean.code = code;
						hmLightBean.flag = flag;
						hmLightBean.message = message;
						hmLightBean.msgType = msgType;
						hmLightBean.resultForm = resultForm;
						hmLightBean.num_brightness = num_brightness;
						hmLightBean.num_colorTemp = num_colorTemp;
						hmLightBean.num_humanDetection = num_humanDetection;
						hmLightBean.num_nightLightNormally = num_nightLightNormally;
						hmLightBean.vc2_nodeid = vc2_nodeid;
						hmLightBean.vc2_openFlag = vc2_openFlag;
						
						//请求成功 并且flag = 1 回调传递服务端返回数据
						responseDAO.onSuccess(hmLightBean);
					} else  {
						LogUtil.d("", "灯光设备自定义色温控制flag != 1");
						//请求成功 并且flag != 1 回调异常
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					//解析异常
					responseDAO.onFail(e);
					LogUtil.d("", "解析异常");
					e.printStackTrace();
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
	
	//灯光设备查询接口
	private void hMLightQueryStute(String vc2VerifyCode,final ShortConnectionResponseDAO responseDAO) {
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F110";
		EncodeRequestParams params = responseDAO.getParams();
		//拼接公共头信息
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());

		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String content1 = base64Decode(content);
				LogUtil.d("", "灯光设备自定义色温控制 :" + content1);
				try {
					JSONObject jsonObject = new JSONObject(content1);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					if ("1".equals(flag)) {
						JSONObject resultJObject = new JSONObject(result);
						
						String vc2_nodeid = resultJObject.getString("vc2_nodeid");
						String cmdFlag = resultJObject.getString("cmdFlag");
						String vc2_openFlag = resultJObject.getString("vc2_openFlag");
						String num_brightness = resultJObject.getString("num_brightness");
						String num_colorTemp = resultJObject.getString("num_colorTemp");
						String num_nightLightNormally = resultJObject.getString("num_nightLightNormally");
						String num_humanDetection = resultJObject.getString("num_humanDetection");
						String num_day_count = "";
						String num_month_count = "";
						if (!resultJObject.isNull("num_day_count")) {
							num_day_count = resultJObject.getString("num_day_count");
							num_month_count = resultJObject.getString("num_month_count");
						}
						
						HMLightBean hmLightBean = new HMLightBean();
						hmLightBean.cmdFlag = cmdFlag;
						hmLightBean.code = code;
						hmLightBean.flag = flag;
						hmLightBean.message = message;
						hmLightBean.msgType = msgType;
						hmLightBean.resultForm = resultForm;
						hmLightBean.num_brightness = num_brightness;
						hmLightBean.num_colorTemp = num_colorTemp;
						hmLightBean.num_humanDetection = num_humanDetection;
						hmLightBean.num_nightLightNormally = num_nightLightNormally;
						hmLightBean.vc2_nodeid = vc2_nodeid;
						hmLightBean.vc2_openFlag = vc2_openFlag;
						hmLightBean.num_day_count = num_day_count;
						hmLightBean.num_month_count = num_month_count;
						//请求成功 并且flag = 1 回调传递服务端返回数据
						responseDAO.onSuccess(hmLightBean);
					} else  {
						LogUtil.d("", "灯光设备自定义色温控制flag != 1");
						//请求成功 并且flag != 1 回调异常
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					//解析异常
					responseDAO.onFail(e);
					LogUtil.d("", "解析异常");
					e.printStackTrace();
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
}

package com.syretro.net.network;
import android.os.Environment;
import android.os.Handler;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.ConditionsStatus;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.Entity;
import com.syretro.net.model.HotWaterStatus;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.TerminalProductCheckout;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;
import com.syretro.net.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

	private static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * 查看模式下美的空调控制面板信息
	 * 
	 * @param vc2VerifyCode
	 */
	private void showModeMideaConditionInfo(String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO) {
		String url = "http://"
				+ ServiceAddressBean.getInstance().getHttpIpPort()
				+ "/httpCloud2Client/S003M001F065";

		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "查看模式下美的空调控制面板信息");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String decodeResule = HttpUtils.base64Decode(content);
				LogUtil.d("", "查看模式下美的空调控制面板信息:" + decodeResule);
				try {
					JSONObject obj = new JSONObject(decodeResule);
					String msgType = obj.getString("msgType");
					String flag = obj.getString("flag");
					String resultForm = obj.getString("resultForm");
					String result = obj.getString("result");
					String code = obj.getString("code");
					String message = obj.getString("message");
					String uniqueCode = obj.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					if ("1".equals(flag)) {
						JSONObject jsonResult = new JSONObject(result);
						String openFlag = jsonResult.getString("openFlag");
						String mode = jsonResult.getString("mode");
						String set_temp = jsonResult.getString("set_temp");
						String wind = jsonResult.getString("wind");
						String in_temp = jsonResult.getString("in_temp");
						String out_temp = jsonResult.getString("out_temp");
						String sleepType = jsonResult.getString("sleepType");

						ConditionsStatus cs = new ConditionsStatus();
						cs.code = code;
						cs.msgType = msgType;
						cs.flag = flag;
						cs.resultForm = resultForm;
						cs.message = message;

						cs.openFlag = openFlag;
						cs.mode = mode;
						cs.set_temp = set_temp;
						cs.wind = wind;
						cs.in_temp = in_temp;
						cs.out_temp = out_temp;
						cs.sleepType = sleepType;

						responseDAO.onSuccess(cs);
					} else {
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					responseDAO.onFail(e);
					LogUtil.d("", "解析异常");
					e.printStackTrace();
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
	 * 查看模式下美的热水器控制面板信息
	 * 
	 * @param vc2VerifyCode
	 */
	private void showModeMideaHotWaterInfo(String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO) {
		String url = "http://"
				+ ServiceAddressBean.getInstance().getHttpIpPort()
				+ "/httpCloud2Client/S003M001F066";

		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "查看模式下美的热水器控制面板信息");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String decodeResule = HttpUtils.base64Decode(content);
				LogUtil.d("", "查看模式下美的热水器控制面板信息:" + decodeResule);
				try {
					JSONObject obj = new JSONObject(decodeResule);
					String msgType = obj.getString("msgType");
					String flag = obj.getString("flag");
					String resultForm = obj.getString("resultForm");
					String result = obj.getString("result");
					String code = obj.getString("code");
					String message = obj.getString("message");
					String uniqueCode = obj.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					if ("1".equals(flag)) {
						JSONObject jsonResult = new JSONObject(result);
						String openFlag = jsonResult.getString("openFlag");
						String mode = jsonResult.getString("mode");
						String set_temp = jsonResult.getString("setTemp");
						String in_temp = jsonResult.getString("currentTemp");
						String out_temp = jsonResult.getString("waterLevel");
						String remainTime = jsonResult.getString("remainTime");

						HotWaterStatus hws = new HotWaterStatus();
						hws.msgType = msgType;
						hws.flag = flag;
						hws.resultForm = resultForm;
						hws.code = code;
						hws.message = message;

						hws.openFlag = openFlag;
						hws.mode = mode;
						hws.set_temp = set_temp;
						hws.in_temp = in_temp;
						hws.out_temp = out_temp;
						hws.softSleep = remainTime;

						responseDAO.onSuccess(hws);
					} else {
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					responseDAO.onFail(e);
					LogUtil.d("", "解析异常");
					e.printStackTrace();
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
	 * 注册
	 * 
	 * @param responseDAO
	 */
	public void syretroUserRegister(
			final ShortConnectionResponseDAO responseDAO) {

		if (ServiceAddressBean.getInstance().isSuccess()) {
			String url = "http://"
					+ ServiceAddressBean.getInstance().getHttpIpPort()
					+ "/httpCloud2Client/S004M001F001";
			LogUtil.d("", "baseURL = " + url);
			EncodeRequestParams params = responseDAO.getParams();
			params.put("vc2UserorignCode", "PHONE_REGIST");
			client.post(url, params, new AsyncHttpResponseHandler() {

				@Override
				public void onStart() {
					super.onStart();
					LogUtil.d("", "用户注册接口");
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					String decodeResule = HttpUtils.base64Decode(content);
					LogUtil.d("", "用户注册接口:" + decodeResule);
					try {
						JSONObject obj = new JSONObject(decodeResule);
						String msgType = obj.getString("msgType");
						String flag = obj.getString("flag");
						String resultForm = obj.getString("resultForm");
						String result = obj.getString("result");
						String code = obj.getString("code");
						String message = obj.getString("message");
						String uniqueCode = obj.getString("uniqueCode");
						Utils.saveUniqueCode(uniqueCode);
						Entity serviceAddressBean = new Entity();
						serviceAddressBean.code = code;
						serviceAddressBean.flag = flag;
						serviceAddressBean.message = message;
						serviceAddressBean.msgType = msgType;
						serviceAddressBean.result = result;
						serviceAddressBean.resultForm = resultForm;

						responseDAO.onSuccess(serviceAddressBean);
					} catch (JSONException e) {
						responseDAO.onFail(e);
						LogUtil.d("", "解析异常");
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					LogUtil.d("", content);
					responseDAO.onFail(new Exception(content));
					LogUtil.d("", "注册请求失败");
				}

				@Override
				public void onFinish() {
					super.onFinish();
					responseDAO.onFinish();
				}

			});
		} else {
			String url = "http://203.0.113.10:21532/SelectService/servlet/TerminalSelectIpPort";
			client.post(url, new AsyncHttpResponseHandler() {

				@Override
				public void onStart() {
					super.onStart();
					LogUtil.d("", "取地址");
					responseDAO.onStart();
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					String decodeResule = HttpUtils.base64Decode(content);
					try {
						JSONObject obj = new JSONObject(decodeResule);
						String flag = obj.getString("flag");
						if ("1".equals(flag)) {
							String resultForm = obj.getString("resultForm");
							String code = obj.getString("code");
							String message = obj.getString("message");
							String msgType = obj.getString("msgType");

							if ("1".equals(resultForm)) {
								String result = obj.getString("result");
								JSONObject resultObj = new JSONObject(result);
								String httpIpPort = resultObj
										.getString("httpIpPort");
								String socketIpPort = resultObj
										.getString("socketIpPort");

								ServiceAddressBean.getInstance()
										.setCode(code);
								ServiceAddressBean.getInstance()
										.setFlag(flag);
								ServiceAddressBean.getInstance()
										.setHttpIpPort(httpIpPort);
								ServiceAddressBean.getInstance().setMessage(
										message);
								ServiceAddressBean.getInstance().setMsgType(
										msgType);
								ServiceAddressBean.getInstance()
										.setResultForm(resultForm);
								ServiceAddressBean.getInstance()
										.setSocketIpPort(socketIpPort);

								// socketIpPort has the form "host:port"
								String[] ipPort = socketIpPort.split(":");
								String socketIpAddress = ipPort[0];
								int socketPort = Integer
										.parseInt(ipPort[1]);
								ServiceAddressBean.getInstance()
										.setSocketIPAddress(socketIpAddress);
								ServiceAddressBean.getInstance()
										.setSocketPort(socketPort);

								ServiceAddressBean.getInstance().setSuccess(
										true);
							} else if ("0".equals(resultForm)) {
								String result = obj.getString("result");

								ServiceAddressBean.getInstance()
										.setCode(code);
								ServiceAddressBean.getInstance()
										.setFlag(flag);
								ServiceAddressBean.getInstance().setMessage(
										message);
								ServiceAddressBean.getInstance().setMsgType(
										msgType);
								ServiceAddressBean.getInstance()
										.setResult(result);
								ServiceAddressBean.getInstance()
										.setResultForm(resultForm);
								ServiceAddressBean.getInstance().setSuccess(
										true);
							}
						} else {
							LogUtil.d("syreTro",
									"获取可用服务器地址返回结果失败："
											+ flag);
							responseDAO
									.onFail(new Exception("获取可用服务器地址返回结果失败"));
							ServiceAddressBean.getInstance().setSuccess(
									false);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						responseDAO.onFail(new Exception("获取可用服务器地址返回结果失败"));

						ServiceAddressBean.getInstance().setSuccess(false);
					} catch (NumberFormatException e) {
						e.printStackTrace();
						responseDAO.onFail(new Exception("获取可用服务器地址返回结果失败"));

						ServiceAddressBean.getInstance().setSuccess(false);
					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					LogUtil.d("", "取地址error:" + content);
					responseDAO.onFail(new Exception(content));
				}

				@Override
				public void onFinish() {
					super.onFinish();
					// once the server address is known, go on with the registration
					if (ServiceAddressBean.getInstance().isSuccess()) {
						String url = "http://"
								+ ServiceAddressBean.getInstance()
										.getHttpIpPort()
								+ "/httpCloud2Client/S004M001F001";

						LogUtil.d("", "baseURL = " + url);
						EncodeRequestParams params = responseDAO.getParams();
						params.put("vc2UserorignCode", "PHONE_REGIST");
						client.post(url, params, new AsyncHttpResponseHandler() {

							@Override
							public void onStart() {
								super.onStart();
								LogUtil.d("", "用户注册接口");
							}

							@Override
							public void onSuccess(String content) {
								super.onSuccess(content);
								String decodeResule = HttpUtils
										.base64Decode(content);
								LogUtil.d("", "用户注册接口:" + decodeResule);
								try {
									JSONObject obj = new JSONObject(
											decodeResule);
									String msgType = obj.getString("msgType");
									String flag = obj.getString("flag");
									String resultForm = obj
											.getString("resultForm");
									String result = obj.getString("result");
									String code = obj.getString("code");
									String message = obj.getString("message");
									String uniqueCode = obj
											.getString("uniqueCode");
									Utils.saveUniqueCode(uniqueCode);
									Entity serviceAddressBean = new Entity();
									serviceAddressBean.code = code;
									serviceAddressBean.flag = flag;
									serviceAddressBean.message = message;
									serviceAddressBean.msgType = msgType;
									serviceAddressBean.result = result;
									serviceAddressBean.resultForm = resultForm;

									responseDAO.onSuccess(serviceAddressBean);
								} catch (JSONException e) {
									responseDAO.onFail(e);
									LogUtil.d("", "解析异常");
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(Throwable error, String content) {
								super.onFailure(error, content);
								LogUtil.d("", content);
								responseDAO.onFail(new Exception(content));
								LogUtil.d("", "注册请求失败");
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

	/**
	 * 终端产品升级校验
	 * 
	 * @param responseDAO
	 */
	public void terminalProductCheckout(
			final ShortConnectionResponseDAO responseDAO) {
		String url = "http://"
				+ ServiceAddressBean.getInstance().getHttpIpPort()
				+ "/httpCloud2Client/S005M001F001";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VersionType", "aphone");
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "终端产品升级校验开始");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				LogUtil.d("", "arg 0 " + content);
				String decodeResule = HttpUtils.base64Decode(content);
				LogUtil.d("", "arg 1 " + decodeResule);
				try {
					JSONObject obj = new JSONObject(decodeResule);
					String msgType = obj.getString("msgType");
					String flag = obj.getString("flag");
					String resultForm = obj.getString("resultForm");
					String result = obj.getString("result");
					String code = obj.getString("code");
					String message = obj.getString("message");
					if ("1".equals(flag)) {
						JSONObject resultObj = new JSONObject(result);
						String vc2_isupdate = resultObj
								.getString("vc2_isupdate");
						String vc2_version = resultObj.getString("vc2_version");
						String vc2_version_number = resultObj
								.getString("vc2_version_number");
						String vc2VersionType = resultObj
								.getString("vc2_version_type");
						String vc2_download_path = resultObj
								.getString("vc2_download_path");
						String vc2_version_content = "";
						if(!resultObj.isNull("vc2_version_content")) {
							vc2_version_content = resultObj.getString("vc2_version_content");
						}

						TerminalProductCheckout tpc = new TerminalProductCheckout();
						tpc.code = code;
						tpc.flag = flag;
						tpc.message = message;
						tpc.msgType = msgType;
						tpc.resultForm = resultForm;

						tpc.vc2_download_path = vc2_download_path;
						tpc.vc2_isupdate = vc2_isupdate;
						tpc.vc2_version = vc2_version;
						tpc.vc2_version_number = vc2_version_number;
						tpc.vc2VersionType = vc2VersionType;
						tpc.vc2_version_content = vc2_version_content;

						responseDAO.onSuccess(tpc);
					} else {
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					responseDAO.onFail(e);
					LogUtil.d("", "解析异常");
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				responseDAO.onFail(new Exception(content));
				LogUtil.d("", "arg1 = " + content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}

		});
	}

	public void downloadSyreTroAPK(final Handler mHandler, final String urlString) {
		new Thread() {

			@Override
			public void run() {
				try {
					String savePath = Environment
							.getExternalStorageDirectory().getPath()
							+ "/download_cache";
					URL url = new URL(urlString);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					InputStream is = conn.getInputStream();
					conn.getContentLength();

					File file = new File(savePath
							+ "/MiniFetion-2.8.4.apk");
					FileOutputStream fos = new FileOutputStream(file);
					byte[] buffer = new byte[1024];
					int downloadSize = 0;

					// 开始下载
					sendMsg(mHandler, 0);
					while (true) {
						int count = is.read(buffer);
						if (count == -1) {
							// 下载结束
							is.close();
							fos.close();
							break;
						}
						fos.write(buffer, 0, count);
						downloadSize += count;
						sendMsg(mHandler, 1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				sendMsg(mHandler, 2);
			}
		}.start();
	}

}

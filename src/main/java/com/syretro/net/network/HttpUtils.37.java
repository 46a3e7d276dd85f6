package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.CameraBean;
import com.syretro.net.model.EleCertificationQurey;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.Entity;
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
	 * 获取摄像头列表 S003M001F137
	 * 
	 * @param vc2VerifyCode 校验码
	 * @param responseDAO 请求参数与回调
	 */
	private void securityGetCameraList(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		String httpIpPort = ServiceAddressBean.getInstance().getHttpIpPort();
		// 配置请求的服务器连接
		String url = "http://" + httpIpPort + "/httpCloud2Client/S003M001F137";
		final EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());

		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "获取摄像头列表接口");
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String result = HttpUtils.base64Decode(arg0);
				// 返回内容含设备密码，不写入日志
				LogUtil.d("", "获取摄像头列表成功返回");
				try {
					JSONObject jsonDataAll = new JSONObject(result);
					String msgType = jsonDataAll.getString("msgType");
					String flag = jsonDataAll.getString("flag");
					String resultForm = jsonDataAll.getString("resultForm");
					String resultx = jsonDataAll.getString("result");
					String code = jsonDataAll.getString("code");
					String message = jsonDataAll.getString("message");
					if ("1".equals(flag)) {
						List<CameraBean> mList = new ArrayList<CameraBean>();
						JSONArray jsonArray = new JSONArray(resultx);
						int length = jsonArray.length();
						for (int i = 0; i < length; i++) {
							JSONObject jsonData = jsonArray.getJSONObject(i);
							String num_user_guid = jsonData.getString("num_user_guid");
							String num_camera_guid = jsonData.getString("num_camera_guid");
							String vc2_dev_uid = jsonData.getString("vc2_dev_uid");
							String vc2_dev_name = jsonData.getString("vc2_dev_name");
							String vc2_dev_pwd = jsonData.getString("vc2_dev_pwd");
							String vc2_view_acc = jsonData.getString("vc2_view_acc");
							String vc2_view_pwd = jsonData.getString("vc2_view_pwd");
							String vc2_event_notification = jsonData.getString("vc2_event_notification");
							String vc2_channel = jsonData.getString("vc2_channel");
							String dat_stamp = jsonData.getString("dat_stamp");
							String dat_lastupdate = jsonData.getString("dat_lastupdate");
							String num_status = jsonData.getString("num_status");
							CameraBean bean = new CameraBean();
							bean.code = code;
							bean.flag = flag;
							bean.message = message;
							bean.msgType = msgType;
							bean.num_user_guid = num_user_guid;
							bean.resultForm = resultForm;
							bean.num_camera_guid = num_camera_guid;
							bean.vc2_dev_uid = vc2_dev_uid;
							bean.vc2_dev_name = vc2_dev_name;
							bean.vc2_dev_pwd = vc2_dev_pwd;
							bean.vc2_view_acc = vc2_view_acc;
							bean.vc2_view_pwd = vc2_view_pwd;
							bean.vc2_event_notification = vc2_event_notification;
							bean.vc2_channel = vc2_channel;
							bean.dat_stamp = dat_stamp;
							bean.dat_lastupdate = dat_lastupdate;
							bean.num_status = num_status;
							mList.add(bean);
						}
						responseDAO.onSuccess(mList);
					} else {
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					responseDAO.onFail(e);
					LogUtil.d("", "获取摄像头列表接口异常");
				}
			}

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				responseDAO.onFail(new Exception(arg1));
				LogUtil.d("", "获取摄像头列表接口失败:" + arg1);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}
		});
	}

	/**
	 * 添加摄像头接口 S003M001F134
	 * 
	 * @param vc2VerifyCode 校验码
	 * @param responseDAO 请求参数与回调
	 */
	private void securityAddCamera(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		String httpIpPort = ServiceAddressBean.getInstance().getHttpIpPort();
		// 配置请求的服务器连接
		String url = "http://" + httpIpPort + "/httpCloud2Client/S003M001F134";
		final EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());

		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "添加摄像头接口");
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String result = HttpUtils.base64Decode(arg0);
				// 返回内容含设备密码，不写入日志
				LogUtil.d("", "添加摄像头成功返回");
				try {
					JSONObject jsonDataAll = new JSONObject(result);
					String msgType = jsonDataAll.getString("msgType");
					String flag = jsonDataAll.getString("flag");
					String resultForm = jsonDataAll.getString("resultForm");
					String resultx = jsonDataAll.getString("result");
					String code = jsonDataAll.getString("code");
					String message = jsonDataAll.getString("message");
					if ("1".equals(flag)) {
						JSONObject jsonData = new JSONObject(resultx);
						String num_user_guid = jsonData.getString("num_user_guid");
						String num_camera_guid = jsonData.getString("num_camera_guid");
						String vc2_dev_uid = jsonData.getString("vc2_dev_uid");
						String vc2_dev_name = jsonData.getString("vc2_dev_name");
						String vc2_dev_pwd = jsonData.getString("vc2_dev_pwd");
						String vc2_view_acc = jsonData.getString("vc2_view_acc");
						String vc2_view_pwd = jsonData.getString("vc2_view_pwd");
						String vc2_event_notification = jsonData.getString("vc2_event_notification");
						String vc2_channel = jsonData.getString("vc2_channel");
						String dat_stamp = jsonData.getString("dat_stamp");
						String dat_lastupdate = jsonData.getString("dat_lastupdate");
						String num_status = jsonData.getString("num_status");

						CameraBean bean = new CameraBean();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.num_user_guid = num_user_guid;
						bean.resultForm = resultForm;
						bean.num_camera_guid = num_camera_guid;
						bean.vc2_dev_uid = vc2_dev_uid;
						bean.vc2_dev_name = vc2_dev_name;
						bean.vc2_dev_pwd = vc2_dev_pwd;
						bean.vc2_view_acc = vc2_view_acc;
						bean.vc2_view_pwd = vc2_view_pwd;
						bean.vc2_event_notification = vc2_event_notification;
						bean.vc2_channel = vc2_channel;
						bean.dat_stamp = dat_stamp;
						bean.dat_lastupdate = dat_lastupdate;
						bean.num_status = num_status;
						responseDAO.onSuccess(bean);
					} else {
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					responseDAO.onFail(e);
					LogUtil.d("", "添加摄像头接口异常");
				}
			}

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				responseDAO.onFail(new Exception(arg1));
				LogUtil.d("", "添加摄像头接口失败:" + arg1);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}
		});
	}

	/**
	 * 修改摄像头接口 S003M001F135
	 * 
	 * @param vc2VerifyCode 校验码
	 * @param responseDAO 请求参数与回调
	 */
	private void securityEditCamera(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		String httpIpPort = ServiceAddressBean.getInstance().getHttpIpPort();
		// 配置请求的服务器连接
		String url = "http://" + httpIpPort + "/httpCloud2Client/S003M001F135";
		final EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());

		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "修改摄像头接口");
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String result = HttpUtils.base64Decode(arg0);
				// 返回内容含设备密码，不写入日志
				LogUtil.d("", "修改摄像头成功返回");
				try {
					JSONObject jsonDataAll = new JSONObject(result);
					String msgType = jsonDataAll.getString("msgType");
					String flag = jsonDataAll.getString("flag");
					String resultForm = jsonDataAll.getString("resultForm");
					String resultx = jsonDataAll.getString("result");
					String code = jsonDataAll.getString("code");
					String message = jsonDataAll.getString("message");
					if ("1".equals(flag)) {
						JSONObject jsonData = new JSONObject(resultx);
						String num_user_guid = jsonData.getString("num_user_guid");
						String num_camera_guid = jsonData.getString("num_camera_guid");
						String vc2_dev_uid = jsonData.getString("vc2_dev_uid");
						String vc2_dev_name = jsonData.getString("vc2_dev_name");
						String vc2_dev_pwd = jsonData.getString("vc2_dev_pwd");
						String vc2_view_acc = jsonData.getString("vc2_view_acc");
						String vc2_view_pwd = jsonData.getString("vc2_view_pwd");
						String vc2_event_notification = jsonData.getString("vc2_event_notification");
						String vc2_channel = jsonData.getString("vc2_channel");
						String dat_stamp = jsonData.getString("dat_stamp");
						String dat_lastupdate = jsonData.getString("dat_lastupdate");
						String num_status = jsonData.getString("num_status");

						CameraBean bean = new CameraBean();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.num_user_guid = num_user_guid;
						bean.resultForm = resultForm;
						bean.num_camera_guid = num_camera_guid;
						bean.vc2_dev_uid = vc2_dev_uid;
						bean.vc2_dev_name = vc2_dev_name;
						bean.vc2_dev_pwd = vc2_dev_pwd;
						bean.vc2_view_acc = vc2_view_acc;
						bean.vc2_view_pwd = vc2_view_pwd;
						bean.vc2_event_notification = vc2_event_notification;
						bean.vc2_channel = vc2_channel;
						bean.dat_stamp = dat_stamp;
						bean.dat_lastupdate = dat_lastupdate;
						bean.num_status = num_status;
						responseDAO.onSuccess(bean);
					} else {
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					responseDAO.onFail(e);
					LogUtil.d("", "修改摄像头接口异常");
				}
			}

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				responseDAO.onFail(new Exception(arg1));
				LogUtil.d("", "修改摄像头接口失败:" + arg1);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}
		});
	}

	/**
	 * 删除摄像头接口 S003M001F136
	 * 
	 * @param vc2VerifyCode 校验码
	 * @param responseDAO 请求参数与回调
	 */
	private void securityDeleteCamera(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		String httpIpPort = ServiceAddressBean.getInstance().getHttpIpPort();
		// 配置请求的服务器连接
		String url = "http://" + httpIpPort + "/httpCloud2Client/S003M001F136";
		final EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());

		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "删除摄像头接口");
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String result = HttpUtils.base64Decode(arg0);
				LogUtil.d("", "删除摄像头成功返回:" + result);
				try {
					JSONObject jsonDataAll = new JSONObject(result);
					String msgType = jsonDataAll.getString("msgType");
					String flag = jsonDataAll.getString("flag");
					String resultForm = jsonDataAll.getString("resultForm");
					String resultx = jsonDataAll.getString("result");
					String code = jsonDataAll.getString("code");
					String message = jsonDataAll.getString("message");
					if ("1".equals(flag)) {
						Entity bean = new Entity();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.resultForm = resultForm;
						bean.result = resultx;
						responseDAO.onSuccess(bean);
					} else {
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					responseDAO.onFail(e);
					LogUtil.d("", "删除摄像头接口异常");
				}
			}

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				responseDAO.onFail(new Exception(arg1));
				LogUtil.d("", "修改摄像头接口失败:" + arg1);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}
		});
	}


	/**
	 * 摄像头认证码验证接口 S003M001F145
	 * 
	 * @param vc2VerifyCode 校验码
	 * @param responseDAO 请求参数与回调
	 */
	private void VerifyCameraUid(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		String httpIpPort = ServiceAddressBean.getInstance().getHttpIpPort();
		// 配置请求的服务器连接
		String url = "http://" + httpIpPort + "/httpCloud2Client/S003M001F145";
		final EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());

		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "摄像头认证码验证接口开始");
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String result = HttpUtils.base64Decode(arg0);
				LogUtil.d("", "摄像头认证码验证接口:" + result);
				try {
					JSONObject jsonDataAll = new JSONObject(result);
					String msgType = jsonDataAll.getString("msgType");
					String flag = jsonDataAll.getString("flag");
					String resultForm = jsonDataAll.getString("resultForm");
					String resultx = jsonDataAll.getString("result");
					String code = jsonDataAll.getString("code");
					String message = jsonDataAll.getString("message");
					String uniqueCode = jsonDataAll.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					if ("1".equals(flag)) {
						JSONObject jsonData = new JSONObject(resultx);
						String num_canused = jsonData.getString("num_canused");
						String num_dev_status = jsonData.getString("num_dev_status");
						String vc2_devbrand_code = jsonData.getString("vc2_devbrand_code");
						String vc2_devtype_code = jsonData.getString("vc2_devtype_code");
						String vc2_agree_version = jsonData.getString("vc2_agree_version");
						String num_isintelligent = jsonData.getString("num_isintelligent");

						EleCertificationQurey bean = new EleCertificationQurey();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.resultForm = resultForm;
						bean.num_canused = num_canused;
						bean.num_dev_status = num_dev_status;
						bean.num_isintelligent = num_isintelligent;
						bean.vc2_agree_version = vc2_agree_version;
						bean.vc2_devbrand_code = vc2_devbrand_code;
						bean.vc2_devtype_code = vc2_devtype_code;
						responseDAO.onSuccess(bean);
					} else {
						responseDAO.onFail(new Exception("返回结果出错"));
					}
				} catch (JSONException e) {
					responseDAO.onFail(e);
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				responseDAO.onFail(new Exception(arg1));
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

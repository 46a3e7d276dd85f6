package com.syretro.net.network;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.SyreTroNetDataApplication;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.Entity;
import com.syretro.net.model.Message;
import com.syretro.net.model.QueryEquIsAwaitPortRes;
import com.syretro.net.model.QuerySignInAndEBalanceAndCtrlTimesPortRes;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.UserConsNo;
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
	private Object object;

	/**
	 * 获取可用服务器地址
	 * @param responseDAO
	 */
	public void NEWgetRESERVEDisableServiceAddress(final ShortConnectionResponseDAO responseDAO) {
		String url = "http://203.0.113.10:21532/SelectService/servlet/TerminalSelectIpPort";
		client.post(url, new AsyncHttpResponseHandler(){

			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("syreTro", "获取可用服务器地址开始请求");
				responseDAO.onStart();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
				LogUtil.d("syreTro", "获取可用服务器地址请求完成2");
				if (ServiceAddressBean.getInstance().isSuccess()) {
					NewVersionAndAdvertising(responseDAO);
				}
			}

			@Override
			public void onSuccess(final String arg0) {
				super.onSuccess(arg0);
				try {
					String arg0DataValue = base64Decode(arg0);
					LogUtil.d("", "arg0 : " + arg0DataValue);
					JSONObject object = new JSONObject(arg0DataValue);
					String flag = object.getString("flag");
					if ("1".equals(flag)) {
						// 可用
						String resultForm = object.getString("resultForm");
						String code = object.getString("code");
						String message = object.getString("message");
						String msgType = object.getString("msgType");
						if ("1".equals(resultForm)) {
							// result 为 JSON 字符串，需要进一步提取 httpIpPort 与 socketIpPort
							String result = object.getString("result");
							JSONObject getValue = new JSONObject(result);
							String httpIpPort = getValue.getString("httpIpPort");
							String socketIpPort = getValue.getString("socketIpPort");
							ServiceAddressBean.getInstance().setCode(code);
							ServiceAddressBean.getInstance().setFlag(flag);
							ServiceAddressBean.getInstance().setHttpIpPort(httpIpPort);
							ServiceAddressBean.getInstance().setMessage(message);
							ServiceAddressBean.getInstance().setMsgType(msgType);
							ServiceAddressBean.getInstance().setResultForm(resultForm);
							ServiceAddressBean.getInstance().setSocketIpPort(socketIpPort);

							String[] splits = socketIpPort.split(":");
							String socketIPAddress = splits[0];
							int socketPort = Integer.parseInt(splits[1]);
							ServiceAddressBean.getInstance().setSocketIPAddress(socketIPAddress);
							ServiceAddressBean.getInstance().setSocketPort(socketPort);
							ServiceAddressBean.getInstance().setSuccess(true);
						} else if ("0".equals(resultForm)) {
							String result = object.getString("result");
							ServiceAddressBean.getInstance().setCode(code);
							ServiceAddressBean.getInstance().setFlag(flag);
							ServiceAddressBean.getInstance().setMessage(message);
							ServiceAddressBean.getInstance().setMsgType(msgType);
							ServiceAddressBean.getInstance().setResult(result);
							ServiceAddressBean.getInstance()
							.setResultForm(resultForm);
							ServiceAddressBean.getInstance().setSuccess(true);
						}
					} else {
						LogUtil.d("syreTro", "获取可用服务器地址返回结果失败："+flag);
						String message = object.getString("message");
						responseDAO.onFail(new Exception(message));
						ServiceAddressBean.getInstance().setSuccess(false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					SyreTroNetDataApplication.username = null;
					SyreTroNetDataApplication.password = null;
					ServiceAddressBean.getInstance().setSuccess(false);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					SyreTroNetDataApplication.username = null;
					SyreTroNetDataApplication.password = null;
					ServiceAddressBean.getInstance().setSuccess(false);
				}
			}

			@Override
			public void onFailure(final Throwable arg0) {
				super.onFailure(arg0);
				SyreTroNetDataApplication.username = null;
				SyreTroNetDataApplication.password = null;
				ServiceAddressBean.getInstance().setSuccess(false);
				responseDAO.onFail(new Exception("暂时无法连接服务器，请稍后再试"));
				LogUtil.d("syreTro", "获取可用服务器地址请求失败1:" + arg0.getMessage());
			}

		});
	}
	/**
	 * 用户登录
	 * @param context
	 * @param userName
	 * @param passWord
	 * @param version
	 * @param responseDAO
	 */
	public void userLoginNew(final Context context, final String userName, final String passWord, String version, final ShortConnectionResponseDAO responseDAO) {
		if (Utils.network_Identification(context) == 0) {
			responseDAO.onFail(new Exception("-2"));
			return ;
		}
		synchronized (object) {
			responseDAO.onStart();
			if (SyreTroNetDataApplication.timerIsStart) {
				SyreTroNetDataApplication.cancerTimer();
			}
			SocketUtils.closeConnected();
			final Message msg = new Message();
			msg.setMsgId("S001M001F003");
			msg.setTimestamp(System.currentTimeMillis());
			JSONObject object = new JSONObject();
			try {
				object.put("username", userName);
				object.put("password", Utils.md5(passWord));
				object.put("terminal", "aphone");
				object.put("version", version);
				object.put("bindUserId", SyreTroNetDataApplication.clientID);
				object.put("bindChannelId", SyreTroNetDataApplication.channelId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			msg.setMsgContent(object.toString());
			UserInfoBean.getInstance().setVc2_user_password(passWord);
			SyreTroNetDataApplication.password = passWord;
			getDisableServiceAddress(context, msg, userName, responseDAO);
		}
	}
	
	
	/**
	 * 用户登录后获取用户信息
	 * 
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void getUserInfoNew(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F203";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode",vc2VerifyCode);
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				LogUtil.e("syreTro", "用户信息请求开始");
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String arg0DataValue = base64Decode(arg0);
				LogUtil.e("syreTro", "用户信息请求成功 = " + arg0DataValue);
				try {
					JSONObject object = new JSONObject(arg0DataValue);
					String flag = object.getString("flag");
					String message = object.getString("message");
					if ("1".equals(flag)) {
						// 1表示成功
						String result = object.getString("result");
						JSONObject userInfo = new JSONObject(result);
						JSONObject userJson = userInfo.getJSONObject("userinfo");
						String num_user_guid = userJson.getString("num_user_guid");
						UserInfoBean.getInstance().setNum_user_guid(num_user_guid);
						String vc2_user_account = userJson.getString("vc2_user_account");
						UserInfoBean.getInstance().setVc2_user_account(vc2_user_account);
						String vc2_address = userJson.getString("vc2_address");
						UserInfoBean.getInstance().setVc2_address(vc2_address);
						String vc2_area_path = userJson.getString("vc2_area_path");
						UserInfoBean.getInstance().setVc2_area_path(vc2_area_path);
						String num_user2ctrl_guid = userJson.getString("num_user2ctrl_guid");
						UserInfoBean.getInstance().setNum_user2ctrl_guid(num_user2ctrl_guid);
						String vc2_ctrl_code = userJson.getString("vc2_ctrl_code");
						UserInfoBean.getInstance().setVc2_ctrl_code(vc2_ctrl_code);
						String vc2_version = userJson.getString("vc2_version");
						UserInfoBean.getInstance().setVc2_version(vc2_version);
						String vc2_ctrltype = userJson.getString("vc2_ctrltype");
						UserInfoBean.getInstance().setVc2_ctrltype(vc2_ctrltype);
						String telphoneNumber = userJson.getString("vc2_mobilephone");
						UserInfoBean.getInstance().setTelephoneNumber(telphoneNumber);
						String vc2_flag = userJson.getString("vc2_flag");
						UserInfoBean.getInstance().setVc2_flag(vc2_flag);
						SyreTroNetDataApplication.username = vc2_user_account;
						String consNoList = userJson.getString("consNoList");
						JSONArray listsDatas = new JSONArray(consNoList);
						List<UserConsNo> consLists = new ArrayList<UserConsNo>();
						for (int i = 0; i < listsDatas.length(); i++) {
							UserConsNo usn = new UserConsNo();
							JSONObject listsUserCon = (JSONObject) listsDatas.get(i);
							String cons_no = listsUserCon.getString("cons_no");
							String cons_name = listsUserCon.getString("cons_name");
							String num_isselected = listsUserCon.getString("num_isselected");
							String ts_flag = listsUserCon.getString("ts_flag");
							String elec_addr = listsUserCon.getString("elec_addr");
							usn.cons_no = cons_no;
							usn.cons_name = cons_name;
							usn.num_isselected = num_isselected;
							usn.ts_flag = ts_flag;
							usn.elec_addr = elec_addr;
							consLists.add(usn);
						}
						UserInfoBean.getInstance().setUserConsNoList(consLists);
						if (!SyreTroNetDataApplication.timerIsStart) {
							SyreTroNetDataApplication.startTimer();
						}
						
						responseDAO.onSuccess(result);
					} else {
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					responseDAO.onFail(e);
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.e("syreTro", "用户信息请求失败");
				responseDAO.onFail(new Exception(arg1));
			}

			@Override
			public void onFinish() {
				super.onFinish();
				LogUtil.e("syreTro", "用户信息请求完成");
			}

		});
	}

	// 获取签到、电表余额以及日均控制次数
	private void getsUserPhysicalBalanceNumber(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F205";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode",vc2VerifyCode);
		params.put("numUserGuid",UserInfoBean.getInstance().getNum_user_guid());
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "  签到、电表余额及日均控制次数: ");
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String arg0DataValue = base64Decode(arg0);
				LogUtil.d("", "  签到、电表余额及日均控制次数 :" + arg0DataValue);
				try {
					JSONObject object = new JSONObject(arg0DataValue);
					String msgType = object.getString("msgType");
					String flag = object.getString("flag");
					String resultForm = object.getString("resultForm");
					String result = object.getString("result");
					String code = object.getString("code");
					String message = object.getString("message");
					if ("1".equals(flag)) {
						JSONObject resultJson = new JSONObject(result);
						QuerySignInAndEBalanceAndCtrlTimesPortRes res = new QuerySignInAndEBalanceAndCtrlTimesPortRes();
						String num_issignin = resultJson.getString("num_issignin");
						res.num_issignin = num_issignin;
						String cons_no = resultJson.getString("num_elecbalance");//余额
						res.num_elecbalance = cons_no;
						String num_averctrltimes = resultJson.getString("num_averctrltimes");//日均控制次数
						res.num_averctrltimes = num_averctrltimes;
						responseDAO.onSuccess(res);
					} else {
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "  签到、电表余额及日均控制次数数据解析错误: ");
					responseDAO.onFail(e);
				}
			}

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("", "  签到、电表余额及日均控制次数交互失败: ");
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
	 * 获取用户签到
	 *
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void getsUserCheckins(String vc2VerifyCode,final ShortConnectionResponseDAO responseDAO) {
		//签到
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F206";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode",vc2VerifyCode);
		params.put("numUserGuid",UserInfoBean.getInstance().getNum_user_guid());
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "  体检，用户签到: ");
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String arg0DataValue = base64Decode(arg0);
				LogUtil.d("", "  体检，用户签到:" + arg0DataValue);
				try {
					JSONObject object = new JSONObject(arg0DataValue);

					String msgType = object.getString("msgType");
					String flag = object.getString("flag");
					String resultForm = object.getString("resultForm");
					String result = object.getString("result");
					String code = object.getString("code");
					String message = object.getString("message");

					if ("1".equals(flag)) {
						Entity entity = new Entity();
						entity.result = result;
						responseDAO.onSuccess(entity);
					} else {
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "  体检，用户签到数据解析错误: ");
					responseDAO.onFail(e);
				}
			}

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("", "  体检，用户签到交互失败: ");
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
	 * 获取用户待机状态
	 *
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void getsUserStandby(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		//查询电器的待机状态
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F207";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode",vc2VerifyCode);
		params.put("numUserGuid",UserInfoBean.getInstance().getNum_user_guid());
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "  体检，查询电器的待机状态: ");
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String arg0DataValue = base64Decode(arg0);
				LogUtil.d("", "  体检，查询电器的待机状态:" + arg0DataValue);
				try {
					JSONObject object = new JSONObject(arg0DataValue);
					String msgType = object.getString("msgType");
					String flag = object.getString("flag");
					String resultForm = object.getString("resultForm");
					String result = object.getString("result");
					String code = object.getString("code");
					String message = object.getString("message");
					if ("1".equals(flag)) {
						JSONObject resultJson = new JSONObject(result);
						QueryEquIsAwaitPortRes res = new QueryEquIsAwaitPortRes();
						String num_user2ctrl2dev_guid = resultJson.getString("num_user2ctrl2dev_guid");
						res.num_user2ctrl2dev_guid = num_user2ctrl2dev_guid;
						String elec_power = resultJson.getString("elec_power");//功率
						res.elec_power = elec_power;
						String num_isawait = resultJson.getString("num_isawait");//是否待机
						res.num_isawait = num_isawait;
						responseDAO.onSuccess(res);
					} else {
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "  体检，查询电器的待机状态数据解析错误: ");
					responseDAO.onFail(e);
				}
			}

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("", "  体检，查询电器的待机状态交互失败: ");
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

package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.ConditionsStatus;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.Entity;
import com.syretro.net.model.GateWayUpdateValidate;
import com.syretro.net.model.HotWaterStatus;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;
import com.syretro.net.utils.Utils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * http短链接请求工具类
 */
public class HttpUtils {
	
	private static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * 开启模式定时任务
	 * @param vc2VerifyCode 屏验证码
	 * @param responseDAO 业务实现nedao
	 */
	private void openModeTimingTask(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO){
		String openModeTimingTaskUrl = "http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F053";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode",vc2VerifyCode);
		params.put("numUserGuid",UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2CtrlCode",UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype",UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version",UserInfoBean.getInstance().getVc2_version());
		client.post(openModeTimingTaskUrl, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("","开启模式定时任务开始");
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String s = base64Decode(content);
				LogUtil.d("","开启模式定时任务 : "+s);
				try {
					JSONObject jsonObject = new JSONObject(s);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);

					if("1".equals(flag)){
						//成功
						Entity bean = new Entity();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.result = result;
						bean.resultForm = resultForm;
						responseDAO.onSuccess(bean);
					}else {
						//失败
						LogUtil.d("",message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("","解析异常");
					responseDAO.onFail(e);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				LogUtil.d("","开启模式定时任务失败 : "+content);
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
	 * 删除模式中的某个电器
	 * @param vc2VerifyCode 屏验证码
	 * @param responseDAO 业务实现nedao
	 */
	private void deleteModeOneEle(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO){
		String deleteModeOneEleUrl = "http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F074";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode",vc2VerifyCode);
		params.put("numUserGuid",UserInfoBean.getInstance().getNum_user_guid());
		client.post(deleteModeOneEleUrl, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("","删除模式中的某个电器开始");
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String s = base64Decode(content);
				LogUtil.d("","删除模式中的某个电器:" + s);
				try {
					JSONObject jsonObject = new JSONObject(s);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);

					if("1".equals(flag)){
						//成功
						Entity bean = new Entity();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.result = result;
						bean.resultForm = resultForm;
						responseDAO.onSuccess(bean);
					}else {
						//失败
						LogUtil.d("",message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("","解析异常");
					responseDAO.onFail(e);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				LogUtil.d("","删除模式中的某个电器失败 : "+content);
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
	 * 网关升级校验
	 * @param vc2VerifyCode 屏验证码
	 * @param responseDAO 业务实现nedao
	 */
	private void gateWayUpdateValidate(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO){
		String gateWayUpdateValidateUrl = "http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F075";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode",vc2VerifyCode);
		params.put("numUserGuid",UserInfoBean.getInstance().getNum_user_guid());
		params.put("numUser2ctrlGuid",UserInfoBean.getInstance().getNum_user2ctrl_guid());
		client.post(gateWayUpdateValidateUrl, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("","网关升级校验开始");
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String s = base64Decode(content);
				LogUtil.d("","网关升级校验 : "+s);
				try {
					JSONObject jsonObject = new JSONObject(s);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);

					if("1".equals(flag)){
						//成功
						JSONObject jsonObject1 = new JSONObject(result);
						String vc2_isupdate = jsonObject1.getString("vc2_isupdate");
						String vc2_version = jsonObject1.getString("vc2_version");
						String vc2_version_number = jsonObject1.getString("vc2_version_number");
						String vc2_version_type = jsonObject1.getString("vc2_version_type");
						GateWayUpdateValidate bean = new GateWayUpdateValidate();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.resultForm = resultForm;
						bean.vc2_isupdate = vc2_isupdate;
						bean.vc2_version = vc2_version;
						bean.vc2_version_number = vc2_version_number;
						bean.vc2_version_type = vc2_version_type;
						responseDAO.onSuccess(bean);
					}else {
						//失败
						LogUtil.d("",message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("","解析异常");
					responseDAO.onFail(e);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				LogUtil.d("","网关升级校验失败 : "+content);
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
	 * 网关升级
	 * @param vc2VerifyCode 屏验证码
	 * @param responseDAO 业务实现nedao
	 */
	private void gateWayUpdate(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO){
		String gateWayUpdateUrl = "http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F076";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode",vc2VerifyCode);
		params.put("numUserGuid",UserInfoBean.getInstance().getNum_user_guid());
		params.put("numUser2ctrlGuid",UserInfoBean.getInstance().getNum_user2ctrl_guid());
		params.put("vc2CtrlCode",UserInfoBean.getInstance().getVc2_ctrl_code());
		client.post(gateWayUpdateUrl, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("","网关升级开始");
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String s = base64Decode(content);
				LogUtil.d("","网关升级 : "+s);
				try {
					JSONObject jsonObject = new JSONObject(s);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);

					if("1".equals(flag)){
						//成功
						Entity bean = new Entity();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.resultForm = resultForm;
						bean.result = result;
						responseDAO.onSuccess(bean);
					}else {
						//失败
						LogUtil.d("",message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("","解析异常");
					responseDAO.onFail(e);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				LogUtil.d("","网关升级失败 : "+content);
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
	 * 修改网关版本号
	 * @param vc2VerifyCode 屏验证码
	 * @param responseDAO 业务实现nedao
	 */
	private void updateGateWayVersionCode(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO){
		String updateGateVersionUrl = "http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F077";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode",vc2VerifyCode);
		params.put("numUserGuid",UserInfoBean.getInstance().getNum_user_guid());
		params.put("numUser2ctrlGuid",UserInfoBean.getInstance().getNum_user2ctrl_guid());
		params.put("vc2CtrlCode",UserInfoBean.getInstance().getVc2_ctrl_code());
		client.post(updateGateVersionUrl, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("","修改网关版本号开始");
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String s = base64Decode(content);
				LogUtil.d("","修改网关版本号 : "+s);
				try {
					JSONObject jsonObject = new JSONObject(s);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);

					if("1".equals(flag)){
						//成功
						Entity bean = new Entity();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.resultForm = resultForm;
						bean.result = result;
						responseDAO.onSuccess(bean);
					}else {
						//失败
						LogUtil.d("",message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("","解析异常");
					responseDAO.onFail(e);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				LogUtil.d("","修改网关版本号失败 : "+content);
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
	 * 获取美的热水器电器详细信息（http短连接获取的数据）
	 * @param vc2VerifyCode 屏验证码
	 * @param responseDAO 业务实现nedao
	 */
	private void mideaHotWaterDetailInfo(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO){
		String mideaHotWaterDetailInfoUrl = "http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F047";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode",vc2VerifyCode);
		params.put("numUserGuid",UserInfoBean.getInstance().getNum_user_guid());
		client.post(mideaHotWaterDetailInfoUrl, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("","美的热水器电器详细信息开始");
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String s = base64Decode(content);
				LogUtil.d("","美的热水器电器详细信息:"+s);
				try {
					JSONObject jsonObject = new JSONObject(s);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);

					if("1".equals(flag)){
						//成功
						JSONObject resultObj = new JSONObject(result);
						String openFlag = resultObj.getString("openFlag");
						String mode = resultObj.getString("mode");
						String set_temp = resultObj.getString("setTemp");
						String in_temp = resultObj.getString("currentTemp");
						String out_temp = resultObj.getString("waterLevel");
						String softSleep = resultObj.getString("remainTime");
						HotWaterStatus bean = new HotWaterStatus();
						bean.msgType = msgType;
						bean.flag = flag;
						bean.resultForm = resultForm;
						bean.code = code;
						bean.message = message;
						bean.openFlag = openFlag;
						bean.mode = mode;
						bean.set_temp = set_temp;
						bean.in_temp = in_temp;
						bean.out_temp = out_temp;
						bean.softSleep = softSleep;
						responseDAO.onSuccess(bean);
					}else {
						//失败
						LogUtil.d("",message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("","data exception");
					responseDAO.onFail(e);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				responseDAO.onFail(new Exception(content));
				LogUtil.d("","req fail:" + content);
 			}

			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}
		});
	}
	/**
	 * 获取美的空调电器详细信息（http短连接获取的数据）
	 * @param vc2VerifyCode 屏验证码
	 * @param responseDAO 业务实现nedao
	 */
	private void mideaAirConditionsDetailInfo(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO){
		String mideaAirConditionsLastDetailInfoUrl = "http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F046";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode",vc2VerifyCode);
		params.put("numUserGuid",UserInfoBean.getInstance().getNum_user_guid());
		client.post(mideaAirConditionsLastDetailInfoUrl, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("","美的空调电器详细信息开始:");
			}
			@Override
			public void onSuccess(String content) {
				String s = base64Decode(content);
				LogUtil.d("","美的空调电器详细信息:"+s);
				try {
					JSONObject jsonObject = new JSONObject(s);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);

					if("1".equals(flag)){
						//成功
						JSONObject resultObj = new JSONObject(result);
						String openFlag = resultObj.getString("openFlag");
						String mode = resultObj.getString("mode");
						String set_temp = resultObj.getString("set_temp");
						String wind = resultObj.getString("wind");
						String in_temp = resultObj.getString("in_temp");
						String out_temp = resultObj.getString("out_temp");
						String softSleep = resultObj.getString("softSleep");
						String sleepType = resultObj.getString("sleepType");
						ConditionsStatus bean = new ConditionsStatus();
						bean.code = code;
						bean.msgType = msgType;
						bean.flag = flag;
						bean.resultForm = resultForm;
						bean.message = message;
						bean.openFlag = openFlag;
						bean.mode = mode;
						bean.set_temp = set_temp;
						bean.wind = wind;
						bean.in_temp = in_temp;
						bean.out_temp = out_temp;
						bean.softSleep = softSleep;
						bean.sleepType = sleepType;
						responseDAO.onSuccess(bean);
					}else {
						//失败
						LogUtil.d("","美的空调电器详细信息flag != 1");
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("","美的空调电器详细信息解析失败");
					responseDAO.onFail(e);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				LogUtil.d("","美的空调电器详细信息失败"+content);
				responseDAO.onFail(new Exception(content));

			}

			@Override
			public void onFinish() {
				super.onFinish();
				LogUtil.d("","美的空调电器详细信息完成");
				responseDAO.onFinish();
			}
		});
	}

}

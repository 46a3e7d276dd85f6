package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.EditModeEleBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.Entity;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;
import com.syretro.net.utils.Utils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
	private static AsyncHttpClient client = new AsyncHttpClient();

	/*****************************************************
	 * 
	 * 编辑模式
	 * 
	 ****************************************************/
	
	/**
	 * 添加GTD插座到模式
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void addGDTAdapterToMode(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		String baseURL = "http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F058";
		EncodeRequestParams params = responseDAO.getParams(); 
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		client.post(baseURL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "添加GTD窗帘到模式");
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				content = HttpUtils.base64Decode(content);
				LogUtil.d("", "添加GTD插座到模式:" + content);
				try {
					JSONObject object = new JSONObject(content);
                    String msgType = object.getString("msgType");
                    String flag = object.getString("flag");
                    String resultForm = object.getString("resultForm");
                    String result = object.getString("result");
                    String code = object.getString("code");
                    String message = object.getString("message");
                    String uniqueCode = object.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if ("1".equals(flag)) {
                    	JSONObject object2 = new JSONObject(result);
                    	String num_model_guid = object2.getString("num_model_guid");
                    	String num_user2ctrl2dev_guid = object2.getString("num_user2ctrl2dev_guid");
                    	String num_model2dev_guid = object2.getString("num_model2dev_guid");
                    	String vc2_nodeid = object2.getString("vc2_nodeid");
                    	String num_isintelligent = object2.getString("num_isintelligent");
                    	String vc2_mode_active = object2.getString("vc2_mode_active");
                    	String vc2_smartequ_modecmd = object2.getString("vc2_smartequ_modecmd");
                    	String vc2_real_equbrand = object2.getString("vc2_real_equbrand");
                    	String vc2_real_equtype_code = object2.getString("vc2_real_equtype_code");
                    	EditModeEleBean editModeEleBean = new EditModeEleBean();
                    	editModeEleBean.num_model_guid = num_model_guid;
                    	editModeEleBean.num_user2ctrl2dev_guid = num_user2ctrl2dev_guid;
                    	editModeEleBean.num_model2dev_guid = num_model2dev_guid;
                    	editModeEleBean.vc2_nodeid = vc2_nodeid;
                    	editModeEleBean.num_isintelligent = num_isintelligent;
                    	editModeEleBean.vc2_mode_active = vc2_mode_active;
                    	editModeEleBean.vc2_smartequ_modecmd = vc2_smartequ_modecmd;
                    	editModeEleBean.vc2_real_equbrand = vc2_real_equbrand;
                    	editModeEleBean.vc2_real_equtype_code = vc2_real_equtype_code;
                    	responseDAO.onSuccess(editModeEleBean);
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
	 * 添加GDT灯光到模式
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void addGDTLightToMode(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		String baseURL = "http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F059";
		EncodeRequestParams params = responseDAO.getParams(); 
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		client.post(baseURL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "添加GTD窗帘到模式");
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				content = HttpUtils.base64Decode(content);
				LogUtil.d("", "添加GTD插座到模式:" + content);
				try {
					JSONObject object = new JSONObject(content);
                    String msgType = object.getString("msgType");
                    String flag = object.getString("flag");
                    String resultForm = object.getString("resultForm");
                    String result = object.getString("result");
                    String code = object.getString("code");
                    String message = object.getString("message");
                    String uniqueCode = object.getString("uniqueCode");
                    Utils.saveUniqueCode(uniqueCode);
                    if ("1".equals(flag)) {
                    	JSONObject object2 = new JSONObject(result);
                    	String num_model_guid = object2.getString("num_model_guid");
                    	String num_user2ctrl2dev_guid = object2.getString("num_user2ctrl2dev_guid");
                    	String num_model2dev_guid = object2.getString("num_model2dev_guid");
                    	String vc2_nodeid = object2.getString("vc2_nodeid");
                    	String num_isintelligent = object2.getString("num_isintelligent");
                    	String vc2_mode_active = object2.getString("vc2_mode_active");
                    	String vc2_smartequ_modecmd = object2.getString("vc2_smartequ_modecmd");
                    	String vc2_real_equbrand = object2.getString("vc2_real_equbrand");
                    	String vc2_real_equtype_code = object2.getString("vc2_real_equtype_code");
                    	EditModeEleBean editModeEleBean = new EditModeEleBean();
                    	editModeEleBean.num_model_guid = num_model_guid;
                    	editModeEleBean.num_user2ctrl2dev_guid = num_user2ctrl2dev_guid;
                    	editModeEleBean.num_model2dev_guid = num_model2dev_guid;
                    	editModeEleBean.vc2_nodeid = vc2_nodeid;
                    	editModeEleBean.num_isintelligent = num_isintelligent;
                    	editModeEleBean.vc2_mode_active = vc2_mode_active;
                    	editModeEleBean.vc2_smartequ_modecmd = vc2_smartequ_modecmd;
                    	editModeEleBean.vc2_real_equbrand = vc2_real_equbrand;
                    	editModeEleBean.vc2_real_equtype_code = vc2_real_equtype_code;
                        responseDAO.onSuccess(editModeEleBean);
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
	 * 修改模式下的美的空调状态
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void updateModeMideaAirConditionStatue(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		String baseURL = "http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F060";
		EncodeRequestParams params = responseDAO.getParams(); 
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		client.post(baseURL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "修改模式下的美的空调状态");
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				content = HttpUtils.base64Decode(content);
				LogUtil.d("", "修改模式下的美的空调状态:" + content);
				try {
					JSONObject object = new JSONObject(content);
                    String msgType = object.getString("msgType");
					String flag = object.getString("flag");
					String resultForm = object.getString("resultForm");
					String result = object.getString("result");
					String code = object.getString("code");
					String message = object.getString("message");
					String uniqueCode = object.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					if ("1".equals(flag)) {
						Entity entity = new Entity();
						entity.code = code;
						entity.flag = flag;
						entity.message = message;
						entity.msgType = msgType;
						entity.result = result;
						entity.resultForm = resultForm;
						responseDAO.onSuccess(entity);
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
	 * 修改模式下美的热水器状态
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void updateModeMideaHotWaterStatue(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		String baseURL = "http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F061";
		EncodeRequestParams params = responseDAO.getParams(); 
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		client.post(baseURL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "修改模式下美的热水器状态");
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				content = HttpUtils.base64Decode(content);
				LogUtil.d("", "修改模式下美的热水器状态:" + content);
				try {
					JSONObject object = new JSONObject(content);
                    String msgType = object.getString("msgType");
					String flag = object.getString("flag");
					String resultForm = object.getString("resultForm");
					String result = object.getString("result");
					String code = object.getString("code");
					String message = object.getString("message");
					String uniqueCode = object.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					if ("1".equals(flag)) {
						Entity entity = new Entity();
						entity.code = code;
						entity.flag = flag;
						entity.message = message;
						entity.msgType = msgType;
						entity.result = result;
						entity.resultForm = resultForm;
						responseDAO.onSuccess(entity);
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
	 * 修改模式下GDT窗帘状态
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void updateModeGDTCurtainStatue(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		String baseURL = "http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F062";
		EncodeRequestParams params = responseDAO.getParams(); 
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		client.post(baseURL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "修改模式下GTD窗帘状态");
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				content = HttpUtils.base64Decode(content);
				LogUtil.d("", "修改模式下GTD窗帘状态:" + content);
				try {
					JSONObject object = new JSONObject(content);
                    String msgType = object.getString("msgType");
					String flag = object.getString("flag");
					String resultForm = object.getString("resultForm");
					String result = object.getString("result");
					String code = object.getString("code");
					String message = object.getString("message");
					String uniqueCode = object.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					if ("1".equals(flag)) {
						Entity entity = new Entity();
						entity.code = code;
						entity.flag = flag;
						entity.message = message;
						entity.msgType = msgType;
						entity.result = result;
						entity.resultForm = resultForm;
						responseDAO.onSuccess(entity);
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
	 * 修改模式下GDT插座状态
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void updateModeGDTAdapterStatue(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		String baseURL = "http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F063";
		EncodeRequestParams params = responseDAO.getParams(); 
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		client.post(baseURL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "修改模式下GTD插座状态");
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				content = HttpUtils.base64Decode(content);
				LogUtil.d("", "修改模式下GTD插座状态:" + content);
				try {
					JSONObject object = new JSONObject(content);
                    String msgType = object.getString("msgType");
					String flag = object.getString("flag");
					String resultForm = object.getString("resultForm");
					String result = object.getString("result");
					String code = object.getString("code");
					String message = object.getString("message");
					String uniqueCode = object.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					if ("1".equals(flag)) {
						Entity entity = new Entity();
						entity.code = code;
						entity.flag = flag;
						entity.message = message;
						entity.msgType = msgType;
						entity.result = result;
						entity.resultForm = resultForm;
						responseDAO.onSuccess(entity);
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
	 * 修改模式下GDT灯光状态
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void updateModeGDTLightStatue(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		String baseURL = "http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F064";
		EncodeRequestParams params = responseDAO.getParams(); 
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		client.post(baseURL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "修改模式下GTD灯光状态");
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				content = HttpUtils.base64Decode(content);
				LogUtil.d("", "修改模式下GTD灯光状态:" + content);
				try {
					JSONObject object = new JSONObject(content);
                    String msgType = object.getString("msgType");
					String flag = object.getString("flag");
					String resultForm = object.getString("resultForm");
					String result = object.getString("result");
					String code = object.getString("code");
					String message = object.getString("message");
					String uniqueCode = object.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					if ("1".equals(flag)) {
						Entity entity = new Entity();
						entity.code = code;
						entity.flag = flag;
						entity.message = message;
						entity.msgType = msgType;
						entity.result = result;
						entity.resultForm = resultForm;
						responseDAO.onSuccess(entity);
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
}

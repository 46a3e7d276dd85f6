package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.EditModeEleBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.ModeEle;
import com.syretro.net.model.ModeEleList;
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
	
	private static AsyncHttpClient client;
	
	static{
		client = new AsyncHttpClient();
	}
	
	/**
	 * 模式-查询某个模式下的电器列表
	 * @param vc2VerifyCode 校验码
	 * @param responseDAO
	 */
	private void showOneModeEleList(String vc2VerifyCode, 
			final ShortConnectionResponseDAO responseDAO) {
		String url = ServiceAddressBean.getInstance().getHttpIpPort();
		url = "http://" + url + "/httpCloud2Client/S003M001F084";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		client.post(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "查询某个模式下电器列表");
			}
			
			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String decode = base64Decode(arg0);
				LogUtil.d("", "查询某个模式下电器列表:" + decode);
				try {
					JSONObject json = new JSONObject(decode);
					String msgType = json.getString("msgType");
					String flag = json.getString("flag");
					String resultForm = json.getString("resultForm");
					String result = json.getString("result");
					String code = json.getString("code");
					String message = json.getString("message");
					String uniqueCode = json.getString("uniqueCode");
					
					Utils.saveUniqueCode(uniqueCode);
					
					if("1".equals(flag)) {
						JSONArray array = new JSONArray(result);
						int length = array.length();
						List<ModeEle> mList = new ArrayList<ModeEle>();
						for (int i = 0; i < length; i++) {
							JSONObject jItem = array.getJSONObject(i);
							String num_model_guid = jItem.getString("num_model_guid");
							String num_user2ctrl2dev_guid = jItem.getString("num_user2ctrl2dev_guid");
							String num_model2dev_guid = jItem.getString("num_model2dev_guid");
							String vc2_nodeid = jItem.getString("vc2_nodeid");
							String num_isintelligent = jItem.getString("num_isintelligent");
							String vc2_mode_active = jItem.getString("vc2_mode_active");
							String vc2_smartequ_modecmd = jItem.getString("vc2_smartequ_modecmd");
							String vc2_real_equbrand = jItem.getString("vc2_real_equbrand");
							String vc2_real_equtype_code = jItem.getString("vc2_real_equtype_code");
							String vc2_dev_name = jItem.getString("vc2_dev_name");
							String vc2_equtype_code = jItem.getString("vc2_equtype_code");
							String vc2_agree_version = jItem.getString("vc2_agree_version");
							String vc2_dev_code = jItem.getString("vc2_dev_code");
							String num_status = jItem.getString("num_status");
							
							ModeEle bean = new ModeEle();
							bean.num_status = num_status;
							bean.vc2_dev_code = vc2_dev_code;
							bean.num_isintelligent = num_isintelligent;
							bean.num_model2dev_guid = num_model2dev_guid;
							bean.num_model_guid = num_model_guid;
							bean.num_user2ctrl2dev_guid = num_user2ctrl2dev_guid;
							bean.vc2_mode_active = vc2_mode_active;
							bean.vc2_nodeid = vc2_nodeid;
							bean.vc2_real_equbrand = vc2_real_equbrand;
							bean.vc2_real_equtype_code = vc2_real_equtype_code;
							bean.vc2_smartequ_modecmd = vc2_smartequ_modecmd;
							bean.vc2_dev_name = vc2_dev_name;
							bean.vc2_equtype_code = vc2_equtype_code;
							bean.vc2_agree_version = vc2_agree_version;
							mList.add(bean);
						}
						
						ModeEleList mBean = new ModeEleList();
						mBean.code = code;
						mBean.flag = flag;
						mBean.message = message;
						mBean.msgType = msgType;
						mBean.resultForm = resultForm;
						mBean.mList = mList;
						responseDAO.onSuccess(mBean);
					}else {
						LogUtil.d("", message);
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
	
	/**
	 * 模式-运行模式，返回各电器要下发的命令
	 * @param vc2VerifyCode 校验码
	 * @param responseDAO
	 */
	private void excuteMode(String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO) {
		String url = ServiceAddressBean.getInstance().getHttpIpPort();
		url = "http://" + url + "/httpCloud2Client/S003M001F085";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
		client.post(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "模式运行");
			}
			
			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String decode = base64Decode(arg0);
				LogUtil.d("", "模式运行:" + decode);
				try {
					JSONObject json = new JSONObject(decode);
					String msgType = json.getString("msgType");
					String flag = json.getString("flag");
					String resultForm = json.getString("resultForm");
					String result = json.getString("result");
					String code = json.getString("code");
					String message = json.getString("message");
					String uniqueCode = json.getString("uniqueCode");
					
					Utils.saveUniqueCode(uniqueCode);
					
					if("1".equals(flag)) {
						JSONArray array = new JSONArray(result);
						int length = array.length();
						List<ModeEle> mList = new ArrayList<ModeEle>();
						for (int i = 0; i < length; i++) {
							JSONObject jItem = array.getJSONObject(i);
							String cmd = jItem.getString("cmd");
							String cmdFlag = jItem.getString("cmdFlag");
							String vc2_agree_version = jItem.getString("vc2_agree_version");
							String vc2_nodeid = jItem.getString("vc2_nodeid");
							String openFlag = jItem.getString("openFlag");
							
							ModeEle bean = new ModeEle();
							bean.vc2_nodeid = vc2_nodeid;
							bean.openFlag = openFlag;
							bean.cmd = cmd;
							bean.cmdFlag = cmdFlag;
							bean.vc2_agree_version = vc2_agree_version;
							mList.add(bean);
						}
						
						ModeEleList mBean = new ModeEleList();
						mBean.code = code;
						mBean.flag = flag;
						mBean.message = message;
						mBean.msgType = msgType;
						mBean.resultForm = resultForm;
						mBean.mList = mList;
						responseDAO.onSuccess(mBean);
					}else {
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
	
	/**
	 * 模式-添加美的空调到模式
	 * @param vc2VerifyCode 校验码
	 * @param responseDAO
	 */
	private void addMideaAirConditionsToMode(String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO) {
		String url = ServiceAddressBean.getInstance().getHttpIpPort();
		url = "http://" + url + "/httpCloud2Client/S003M001F055";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		client.post(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "添加美的空调到模式");
			}
			
			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String decode = base64Decode(arg0);
				LogUtil.d("", "添加美的空调到模式:" + decode);
				try {
					JSONObject jItem = new JSONObject(decode);
					String msgType = jItem.getString("msgType");
					String flag = jItem.getString("flag");
					String resultForm = jItem.getString("resultForm");
					String result = jItem.getString("result");
					String code = jItem.getString("code");
					String message = jItem.getString("message");
					String uniqueCode = jItem.getString("uniqueCode");
					
					Utils.saveUniqueCode(uniqueCode);
					if("1".equals(flag)) {
						jItem = new JSONObject(result);
						String num_model_guid = jItem.getString("num_model_guid");
						String num_user2ctrl2dev_guid = jItem.getString("num_user2ctrl2dev_guid");
						String num_model2dev_guid = jItem.getString("num_model2dev_guid");
						String vc2_nodeid = jItem.getString("vc2_nodeid");
						String num_isintelligent = jItem.getString("num_isintelligent");
						String vc2_mode_active = jItem.getString("vc2_mode_active");
						String vc2_smartequ_modecmd = jItem.getString("vc2_smartequ_modecmd");
						String vc2_real_equbrand = jItem.getString("vc2_real_equbrand");
						String vc2_real_equtype_code = jItem.getString("vc2_real_equtype_code");
						
						EditModeEleBean bean = new EditModeEleBean();
						bean.num_model_guid = num_model_guid;
						bean.num_user2ctrl2dev_guid = num_user2ctrl2dev_guid;
						bean.num_model2dev_guid = num_model2dev_guid;
						bean.vc2_nodeid = vc2_nodeid;
						bean.num_isintelligent = num_isintelligent;
						bean.vc2_mode_active = vc2_mode_active;
						bean.vc2_smartequ_modecmd = vc2_smartequ_modecmd;
						bean.vc2_real_equbrand = vc2_real_equbrand;
						bean.vc2_real_equtype_code = vc2_real_equtype_code;
						
						responseDAO.onSuccess(bean);
					}else {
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
	
	/**
	 * 模式-添加美的热水器到模式
	 * @param vc2VerifyCode 校验码
	 * @param responseDAO
	 */
	private void addMideaHotWaterToMode(String vc2VerifyCode, 
			final ShortConnectionResponseDAO responseDAO) {
		String url = ServiceAddressBean.getInstance().getHttpIpPort();
		url = "http://" + url + "/httpCloud2Client/S003M001F056";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		client.post(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "添加美的热水器到模式");
			}
			
			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String decode = base64Decode(arg0);
				LogUtil.d("", "添加美的热水器到模式:" + decode);
				try {
					JSONObject jItem = new JSONObject(decode);
					String msgType = jItem.getString("msgType");
					String flag = jItem.getString("flag");
					String resultForm = jItem.getString("resultForm");
					String result = jItem.getString("result");
					String code = jItem.getString("code");
					String message = jItem.getString("message");
					String uniqueCode = jItem.getString("uniqueCode");
					
					Utils.saveUniqueCode(uniqueCode);
					if("1".equals(flag)) {
						jItem = new JSONObject(result);
						String num_model_guid = jItem.getString("num_model_guid");
						String num_user2ctrl2dev_guid = jItem.getString("num_user2ctrl2dev_guid");
						String num_model2dev_guid = jItem.getString("num_model2dev_guid");
						String vc2_nodeid = jItem.getString("vc2_nodeid");
						String num_isintelligent = jItem.getString("num_isintelligent");
						String vc2_mode_active = jItem.getString("vc2_mode_active");
						String vc2_smartequ_modecmd = jItem.getString("vc2_smartequ_modecmd");
						String vc2_real_equbrand = jItem.getString("vc2_real_equbrand");
						String vc2_real_equtype_code = jItem.getString("vc2_real_equtype_code");
						
						EditModeEleBean bean = new EditModeEleBean();
						bean.num_model_guid = num_model_guid;
						bean.num_user2ctrl2dev_guid = num_user2ctrl2dev_guid;
						bean.num_model2dev_guid = num_model2dev_guid;
						bean.vc2_nodeid = vc2_nodeid;
						bean.num_isintelligent = num_isintelligent;
						bean.vc2_mode_active = vc2_mode_active;
						bean.vc2_smartequ_modecmd = vc2_smartequ_modecmd;
						bean.vc2_real_equbrand = vc2_real_equbrand;
						bean.vc2_real_equtype_code = vc2_real_equtype_code;
						
						responseDAO.onSuccess(bean);
					}else {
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
	
	/**
	 * 模式-添加GTD窗帘到模式
	 * @param vc2VerifyCode 校验码
	 * @param responseDAO
	 */
	private void addGDTCurtainToMode(String vc2VerifyCode, 
			final ShortConnectionResponseDAO responseDAO) {
		String url = ServiceAddressBean.getInstance().getHttpIpPort();
		url = "http://" + url + "/httpCloud2Client/S003M001F057";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		client.post(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "添加GTD窗帘到模式");
			}
			
			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String decode = base64Decode(arg0);
				LogUtil.d("", "添加GTD窗帘到模式:" + decode);
				try {
					JSONObject jItem = new JSONObject(decode);
					String msgType = jItem.getString("msgType");
					String flag = jItem.getString("flag");
					String resultForm = jItem.getString("resultForm");
					String result = jItem.getString("result");
					String code = jItem.getString("code");
					String message = jItem.getString("message");
					String uniqueCode = jItem.getString("uniqueCode");
					
					Utils.saveUniqueCode(uniqueCode);
					if("1".equals(flag)) {
						jItem = new JSONObject(result);
						String num_model_guid = jItem.getString("num_model_guid");
						String num_user2ctrl2dev_guid = jItem.getString("num_user2ctrl2dev_guid");
						String num_model2dev_guid = jItem.getString("num_model2dev_guid");
						String vc2_nodeid = jItem.getString("vc2_nodeid");
						String num_isintelligent = jItem.getString("num_isintelligent");
						String vc2_mode_active = jItem.getString("vc2_mode_active");
						String vc2_smartequ_modecmd = jItem.getString("vc2_smartequ_modecmd");
						String vc2_real_equbrand = jItem.getString("vc2_real_equbrand");
						String vc2_real_equtype_code = jItem.getString("vc2_real_equtype_code");
						
						EditModeEleBean bean = new EditModeEleBean();
						bean.num_model_guid = num_model_guid;
						bean.num_user2ctrl2dev_guid = num_user2ctrl2dev_guid;
						bean.num_model2dev_guid = num_model2dev_guid;
						bean.vc2_nodeid = vc2_nodeid;
						bean.num_isintelligent = num_isintelligent;
						bean.vc2_mode_active = vc2_mode_active;
						bean.vc2_smartequ_modecmd = vc2_smartequ_modecmd;
						bean.vc2_real_equbrand = vc2_real_equbrand;
						bean.vc2_real_equtype_code = vc2_real_equtype_code;
						
						responseDAO.onSuccess(bean);
					}else {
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

package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.EditModeEleBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.Entity;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.TimingTask;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;
import com.syretro.net.utils.Utils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

	private static AsyncHttpClient client = new AsyncHttpClient();

	//--------------------------------------------------------------------add
	// broadlink normal plug to mode----------------------
	private void addBroadLinkToMode(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort()
				+ "/httpCloud2Client/S003M001F176";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		client.post(baseURL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				// called before request is started
				super.onStart();
				LogUtil.d("", "添加BroadLink插座到模式开始：");
			}

			@Override
			public void onSuccess(String arg0) {
				// called when response HTTP status is "200 OK"
				super.onSuccess(arg0);
				arg0 = base64Decode(arg0);
				LogUtil.d("", "添加BroadLink插座到模式:" + arg0);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(arg0);
					jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					if ("1".equals(flag)) {
						JSONObject resultJSONObject = new JSONObject(result);
						String num_model_guid = resultJSONObject.getString("num_model_guid");
						String num_user2ctrl2dev_guid = resultJSONObject.getString("num_user2ctrl2dev_guid");
						String num_model2dev_guid = resultJSONObject.getString("num_model2dev_guid");
						String vc2_nodeid = resultJSONObject.getString("vc2_nodeid");
						String num_isintelligent = resultJSONObject.getString("num_isintelligent");
						String vc2_mode_active = resultJSONObject.getString("vc2_mode_active");
						String vc2_smartequ_modecmd = resultJSONObject.getString("vc2_smartequ_modecmd");
						String vc2_real_equbrand = resultJSONObject.getString("vc2_real_equbrand");
						String vc2_real_equtype_code = resultJSONObject.getString("vc2_real_equtype_code");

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
						Exception exception = new Exception(message);
						responseDAO.onFail(exception);
					}

				} catch (JSONException e) {
					responseDAO.onFail(e);
					LogUtil.d("", "添加BroadLink插座到模式解析异常");
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				// called when response HTTP status is "4XX" (eg. 401, 403,
				// 404)
				super.onFailure(arg0, arg1);
				Exception exception = new Exception(arg1);
				responseDAO.onFail(exception);
				LogUtil.d("", "添加BroadLink插座到模式请求失败" + arg1);
			}

			@Override
			public void onFinish() {
				// called when request is finished
				super.onFinish();
				responseDAO.onFinish();
			}
		});
	}

	//---------------------------------------edit 万利达净化器定时任务------------------------------------------------
	private void editMalataPurifierTimmingTask(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F168";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
		params.put("vc2ControlType", "1");
		params.put("vc2Sleep","");
		params.put("vc2Hydro","");
		params.put("vc2Clean","");
		params.put("vc2Speed","");
		params.put("vc2Auto","");
		params.put("vc2DetLevel","");
		params.put("vc2Pm25Level","");

		client.post(baseURL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				// called before request is started
				super.onStart();
				LogUtil.d("", "编辑万利达净化器定时任务开始");
			}

			@Override
			public void onSuccess(String arg0) {
				// called when response HTTP status is "200 OK"
				super.onSuccess(arg0);
				arg0 = base64Decode(arg0);
				LogUtil.d("", "编辑万利达净化器定时任务 : "+arg0);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(arg0);
					jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					if ("1".equals(flag)){
						JSONObject jsonObject2 = new JSONObject(result);
						String num_task_guid  = jsonObject2.getString("num_task_guid");
						String vc2_task_type  = jsonObject2.getString("vc2_task_type");
						String num_devormodel_guid  = jsonObject2.getString("num_devormodel_guid");
						String  vc2_nodeid = jsonObject2.getString("vc2_nodeid");
						String  vc2_task_active = jsonObject2.getString("vc2_task_active");
						String   num_once = jsonObject2.getString("num_once");
						String   vc2_task_cycle = jsonObject2.getString("vc2_task_cycle");
						String   vc2_task_time = jsonObject2.getString("vc2_task_time");
						String   num_status = jsonObject2.getString("num_status");
						String   num_user_guid = jsonObject2.getString("num_user_guid");
						String   vc2_user_account = jsonObject2.getString("vc2_user_account");
						String   num_user2ctrl_guid = jsonObject2.getString("num_user2ctrl_guid");
						String   vc2_rmk = jsonObject2.getString("vc2_rmk");
						String   vc2_datestamp = jsonObject2.getString("vc2_datestamp");
						String   vc2_smartequ_taskcmd = jsonObject2.getString("vc2_smartequ_taskcmd");
						String    num_issuccess = jsonObject2.getString("num_issuccess");
						String    dat_stamp = jsonObject2.getString("dat_stamp");
						String   dat_update = jsonObject2.getString("dat_update");
						String   vc2_firstact_time = jsonObject2.getString("vc2_firstact_time");
						String   num_issms = jsonObject2.getString("num_issms");
						String  model_name = jsonObject2.getString("model_name");
						String   num_isintelligent = jsonObject2.getString("num_isintelligent");
						String   vc2_equtype_code = jsonObject2.getString("vc2_equtype_code");
						String   vc2_real_equtype_code = jsonObject2.getString("vc2_real_equtype_code");
						String  vc2_real_equbrand = jsonObject2.getString("vc2_real_equbrand");
						String   vc2_agree_version = jsonObject2.getString("vc2_agree_version");

						TimingTask mBean = new TimingTask();
						mBean.setVc2_agree_version(vc2_agree_version);
						mBean.setDat_stamp(dat_stamp);
						mBean.setDat_update(dat_update);
						mBean.setModel_name(model_name);
						mBean.setNum_devormodel_guid(num_devormodel_guid);
						mBean.setNum_isintelligent(num_isintelligent);
						mBean.setNum_issms(num_issms);
						mBean.setNum_issuccess(num_issuccess);
						mBean.setNum_once(num_once);
						mBean.setNum_status(num_status);
						mBean.setNum_task_guid(num_task_guid);
						mBean.setNum_user2ctrl_guid(num_user2ctrl_guid);
						mBean.setNum_user_guid(num_user_guid);
						mBean.setVc2_datestamp(vc2_datestamp);
						mBean.setVc2_equtype_code(vc2_equtype_code);
						mBean.setVc2_firstact_time(vc2_firstact_time);
						mBean.setVc2_nodeid(vc2_nodeid);
						mBean.setVc2_real_equbrand(vc2_real_equbrand);
						mBean.setVc2_real_equtype_code(vc2_real_equtype_code);
						mBean.setVc2_rmk(vc2_rmk);
						mBean.setVc2_smartequ_taskcmd(vc2_smartequ_taskcmd);
						mBean.setVc2_task_active(vc2_task_active);
						mBean.setVc2_task_cycle(vc2_task_cycle);
						mBean.setVc2_task_time(vc2_task_time);
						mBean.setVc2_task_type(vc2_task_type);
						mBean.setVc2_user_account(vc2_user_account);
						responseDAO.onSuccess(mBean);
					}else{
						LogUtil.d("", message);
						Exception exception = new Exception(message);
						responseDAO.onFail(exception);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "编辑万利达净化器定时任务解析异常");
					responseDAO.onFail(e);
				}
			}

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				// called when response HTTP status is "4XX" (eg. 401, 403, 404)
				super.onFailure(arg0, arg1);
				LogUtil.d("", "编辑万利达净化器定时任务失败 : "+arg1);
				Exception exception = new Exception(arg1);
				responseDAO.onFail(exception);
			}

			@Override
			public void onFinish() {
				// called when request is finished
				super.onFinish();
				LogUtil.d("", "编辑万利达净化器定时任务完成");
				responseDAO.onFinish();
			}
		});
	}

	//-----------------------------------add 万利达净化器定时任务------------------------------------------------
	private void addMalataPurifierTimmingTask(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F167";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("numUser2ctrlGuid", UserInfoBean.getInstance().getNum_user2ctrl_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
		params.put("vc2ControlType", "1");
		params.put("vc2Sleep","");
		params.put("vc2Hydro","");
		params.put("vc2Clean","");
		params.put("vc2Speed","");
		params.put("vc2Auto","");
		params.put("vc2DetLevel","");
		params.put("vc2Pm25Level","");
		client.post(baseURL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				// called before request is started
				super.onStart();
				LogUtil.d("", "添加万利达净化器定时任务开始");
			}

			@Override
			public void onSuccess(String arg0) {
				// called when response HTTP status is "200 OK"
				super.onSuccess(arg0);
				arg0 = base64Decode(arg0);
				LogUtil.d("", "添加万利达净化器定时任务完成 : "+arg0);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(arg0);
					jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					if ("1".equals(flag)){
						JSONObject jsonObject2 = new JSONObject(result);
						String num_task_guid  = jsonObject2.getString("num_task_guid");
						String vc2_task_type  = jsonObject2.getString("vc2_task_type");
						String num_devormodel_guid  = jsonObject2.getString("num_devormodel_guid");
						String  vc2_nodeid = jsonObject2.getString("vc2_nodeid");
						String  vc2_task_active = jsonObject2.getString("vc2_task_active");
						String   num_once = jsonObject2.getString("num_once");
						String   vc2_task_cycle = jsonObject2.getString("vc2_task_cycle");
						String   vc2_task_time = jsonObject2.getString("vc2_task_time");
						String   num_status = jsonObject2.getString("num_status");
						String   num_user_guid = jsonObject2.getString("num_user_guid");
						String   vc2_user_account = jsonObject2.getString("vc2_user_account");
						String   num_user2ctrl_guid = jsonObject2.getString("num_user2ctrl_guid");
						String   vc2_rmk = jsonObject2.getString("vc2_rmk");
						String   vc2_datestamp = jsonObject2.getString("vc2_datestamp");
						String   vc2_smartequ_taskcmd = jsonObject2.getString("vc2_smartequ_taskcmd");
						String    num_issuccess = jsonObject2.getString("num_issuccess");
						String    dat_stamp = jsonObject2.getString("dat_stamp");
						String   dat_update = jsonObject2.getString("dat_update");
						String   vc2_firstact_time = jsonObject2.getString("vc2_firstact_time");
						String   num_issms = jsonObject2.getString("num_issms");
						String  model_name = jsonObject2.getString("model_name");
						String   num_isintelligent = jsonObject2.getString("num_isintelligent");
						String   vc2_equtype_code = jsonObject2.getString("vc2_equtype_code");
						String   vc2_real_equtype_code = jsonObject2.getString("vc2_real_equtype_code");
						String  vc2_real_equbrand = jsonObject2.getString("vc2_real_equbrand");
						String   vc2_agree_version = jsonObject2.getString("vc2_agree_version");

						TimingTask mBean = new TimingTask();
						mBean.setVc2_agree_version(vc2_agree_version);
						mBean.setDat_stamp(dat_stamp);
						mBean.setDat_update(dat_update);
						mBean.setModel_name(model_name);
						mBean.setNum_devormodel_guid(num_devormodel_guid);
						mBean.setNum_isintelligent(num_isintelligent);
						mBean.setNum_issms(num_issms);
						mBean.setNum_issuccess(num_issuccess);
						mBean.setNum_once(num_once);
						mBean.setNum_status(num_status);
						mBean.setNum_task_guid(num_task_guid);
						mBean.setNum_user2ctrl_guid(num_user2ctrl_guid);
						mBean.setNum_user_guid(num_user_guid);
						mBean.setVc2_datestamp(vc2_datestamp);
						mBean.setVc2_equtype_code(vc2_equtype_code);
						mBean.setVc2_firstact_time(vc2_firstact_time);
						mBean.setVc2_nodeid(vc2_nodeid);
						mBean.setVc2_real_equbrand(vc2_real_equbrand);
						mBean.setVc2_real_equtype_code(vc2_real_equtype_code);
						mBean.setVc2_rmk(vc2_rmk);
						mBean.setVc2_smartequ_taskcmd(vc2_smartequ_taskcmd);
						mBean.setVc2_task_active(vc2_task_active);
						mBean.setVc2_task_cycle(vc2_task_cycle);
						mBean.setVc2_task_time(vc2_task_time);
						mBean.setVc2_task_type(vc2_task_type);
						mBean.setVc2_user_account(vc2_user_account);
						responseDAO.onSuccess(mBean);
					}else{
						LogUtil.d("", message);
						Exception exception = new Exception(message);
						responseDAO.onFail(exception);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "添加万利达净化器定时任务解析异常");
					responseDAO.onFail(e);
				}
			}

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				// called when response HTTP status is "4XX" (eg. 401, 403, 404)
				super.onFailure(arg0, arg1);
				LogUtil.d("", "添加万利达净化器定时任务失败 : "+arg1);
				Exception exception = new Exception(arg1);
				responseDAO.onFail(exception);
			}

			@Override
			public void onFinish() {
				// called when request is finished
				super.onFinish();
				LogUtil.d("", "添加万利达净化器定时任务完成");
				responseDAO.onFinish();
			}
		});
	}

	//--------------------------------------------------------------------修改模式的DAO--------------------------------------------------
	private void updateMalataPurifierStatue(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F172";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2ControlType", "1");
		params.put("vc2Sleep","");
		params.put("vc2Hydro","");
		params.put("vc2Clean","");
		params.put("vc2Speed","");
		params.put("vc2Auto","");
		params.put("vc2DetLevel","");
		params.put("vc2Pm25Level","");
		client.post(baseURL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				// called before request is started
				super.onStart();
				LogUtil.d("", "修改模式下万利达热水器状态");
			}

			@Override
			public void onSuccess(String arg0) {
				// called when response HTTP status is "200 OK"
				super.onSuccess(arg0);
				arg0 = base64Decode(arg0);
				LogUtil.d("", "修改模式下万利达热水器状态:" + arg0);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(arg0);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String  resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					if ("1".equals(flag)) {

						Entity bean = new Entity();
						bean.code =code;
						bean.flag =flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.result = result;
						bean.resultForm = resultForm;
						responseDAO.onSuccess(bean);
					} else {
						LogUtil.d("", message);
						Exception exception = new Exception(message);
						responseDAO.onFail(exception);
					}

				} catch (JSONException e) {
					responseDAO.onFail(e);
					LogUtil.d("", "修改模式下万利达热水器状态解析异常");
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				// called when response HTTP status is "4XX" (eg. 401, 403,
				// 404)
				super.onFailure(arg0, arg1);
				Exception exception = new Exception(arg1);
				responseDAO.onFail(exception);
				LogUtil.d("", "修改模式下万利达热水器状态失败"+arg1);
			}

			@Override
			public void onFinish() {
				// called when request is finished
				super.onFinish();
				responseDAO.onFinish();
			}
		});
	}

	
}

package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.EncodeRequestParams;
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
	
	/**
	 * 添加美的热水器定时任务
	 */
	private void addMideaHotWaterTimmingTask(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO){
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F022";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("numUser2ctrlGuid", UserInfoBean.getInstance().getNum_user2ctrl_guid());
		params.put("vc2UserAccount", UserInfoBean.getInstance().getVc2_user_account());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
		client.post(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("","添加美的热水器定时任务开始");
			}
			
			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String decode = base64Decode(arg0);
				LogUtil.d("","添加美的热水器定时任务 : " + decode);
				try {
					JSONObject obj = new JSONObject(decode);
					obj.getString("msgType");
					String flag = obj.getString("flag");
					obj.getString("resultForm");
					String result = obj.getString("result");
					obj.getString("code");
					String message = obj.getString("message");
					String uniqueCode = obj.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					if ("1".equals(flag)) {
						obj = new JSONObject(result);
						TimingTask mBean = new TimingTask();
						String num_task_guid = obj.getString("num_task_guid");
						String vc2_task_type = obj.getString("vc2_task_type");
						String num_devormodel_guid = obj.getString("num_devormodel_guid");
						String vc2_nodeid = obj.getString("vc2_nodeid");
						String vc2_task_active = obj.getString("vc2_task_active");
						String num_once = obj.getString("num_once");
						String vc2_task_cycle = obj.getString("vc2_task_cycle");
						String vc2_task_time = obj.getString("vc2_task_time");
						String num_status = obj.getString("num_status");
						String num_user_guid = obj.getString("num_user_guid");
						String vc2_user_account = obj.getString("vc2_user_account");
						String num_user2ctrl_guid = obj.getString("num_user2ctrl_guid");
						String vc2_rmk = obj.getString("vc2_rmk");
						String vc2_datestamp = obj.getString("vc2_datestamp");
						String vc2_smartequ_taskcmd = obj.getString("vc2_smartequ_taskcmd");
						String num_issuccess = obj.getString("num_issuccess");
						String dat_stamp = obj.getString("dat_stamp");
						String dat_update = obj.getString("dat_update");
						String vc2_firstact_time = obj.getString("vc2_firstact_time");
						String num_issms = obj.getString("num_issms");
						String model_name = obj.getString("model_name");
						String num_isintelligent = obj.getString("num_isintelligent");
						String vc2_equtype_code = obj.getString("vc2_equtype_code");
						String vc2_real_equtype_code = obj.getString("vc2_real_equtype_code");
						String vc2_real_equbrand = obj.getString("vc2_real_equbrand");
						String vc2_agree_version = obj.getString("vc2_agree_version");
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
					} else {
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("","解析异常");
					responseDAO.onFail(e);
				}
			}
			
			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("","添加美的热水器定时任务失败 : " + arg1);
				responseDAO.onFail(new Exception(arg1));
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				LogUtil.d("","添加美的热水器定时任务完成");
				responseDAO.onFinish();
			}
			
		});
	}
	
	
	/**
	 * 添加国电通窗帘定时任务
	 */
	private void addGDTCurtainTimmingTask(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO){
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F023";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("numUser2ctrlGuid", UserInfoBean.getInstance().getNum_user2ctrl_guid());
		params.put("vc2UserAccount", UserInfoBean.getInstance().getVc2_user_account());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
		client.post(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("","添加国电通窗帘定时任务开始");
			}
			
			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String decode = base64Decode(arg0);
				LogUtil.d("","添加国电通窗帘定时任务 : " + decode);
				try {
					JSONObject obj = new JSONObject(decode);
					obj.getString("msgType");
					String flag = obj.getString("flag");
					obj.getString("resultForm");
					String result = obj.getString("result");
					obj.getString("code");
					String message = obj.getString("message");
					String uniqueCode = obj.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					if ("1".equals(flag)) {
						obj = new JSONObject(result);
						TimingTask mBean = new TimingTask();
						String num_task_guid = obj.getString("num_task_guid");
						String vc2_task_type = obj.getString("vc2_task_type");
						String num_devormodel_guid = obj.getString("num_devormodel_guid");
						String vc2_nodeid = obj.getString("vc2_nodeid");
						String vc2_task_active = obj.getString("vc2_task_active");
						String num_once = obj.getString("num_once");
						String vc2_task_cycle = obj.getString("vc2_task_cycle");
						String vc2_task_time = obj.getString("vc2_task_time");
						String num_status = obj.getString("num_status");
						String num_user_guid = obj.getString("num_user_guid");
						String vc2_user_account = obj.getString("vc2_user_account");
						String num_user2ctrl_guid = obj.getString("num_user2ctrl_guid");
						String vc2_rmk = obj.getString("vc2_rmk");
						String vc2_datestamp = obj.getString("vc2_datestamp");
						String vc2_smartequ_taskcmd = obj.getString("vc2_smartequ_taskcmd");
						String num_issuccess = obj.getString("num_issuccess");
						String dat_stamp = obj.getString("dat_stamp");
						String dat_update = obj.getString("dat_update");
						String vc2_firstact_time = obj.getString("vc2_firstact_time");
						String num_issms = obj.getString("num_issms");
						String model_name = obj.getString("model_name");
						String num_isintelligent = obj.getString("num_isintelligent");
						String vc2_equtype_code = obj.getString("vc2_equtype_code");
						String vc2_real_equtype_code = obj.getString("vc2_real_equtype_code");
						String vc2_real_equbrand = obj.getString("vc2_real_equbrand");
						String vc2_agree_version = obj.getString("vc2_agree_version");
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
					} else {
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("","解析异常");
					responseDAO.onFail(e);
				}
			}
			
			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("","添加国电通窗帘定时任务失败 : " + arg1);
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
	 * 添加国电通灯光定时任务
	 */
	private void addGTDLightTimmingTask(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO){
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F024";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("numUser2ctrlGuid", UserInfoBean.getInstance().getNum_user2ctrl_guid());
		params.put("vc2UserAccount", UserInfoBean.getInstance().getVc2_user_account());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
		client.post(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("","添加国电通灯光定时任务开始");
			}
			
			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String decode = base64Decode(arg0);
				LogUtil.d("","添加国电通灯光定时任务 : " + decode);
				try {
					JSONObject obj = new JSONObject(decode);
					obj.getString("msgType");
					String flag = obj.getString("flag");
					obj.getString("resultForm");
					String result = obj.getString("result");
					obj.getString("code");
					String message = obj.getString("message");
					String uniqueCode = obj.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					if ("1".equals(flag)) {
						obj = new JSONObject(result);
						TimingTask mBean = new TimingTask();
						String num_task_guid = obj.getString("num_task_guid");
						String vc2_task_type = obj.getString("vc2_task_type");
						String num_devormodel_guid = obj.getString("num_devormodel_guid");
						String vc2_nodeid = obj.getString("vc2_nodeid");
						String vc2_task_active = obj.getString("vc2_task_active");
						String num_once = obj.getString("num_once");
						String vc2_task_cycle = obj.getString("vc2_task_cycle");
						String vc2_task_time = obj.getString("vc2_task_time");
						String num_status = obj.getString("num_status");
						String num_user_guid = obj.getString("num_user_guid");
						String vc2_user_account = obj.getString("vc2_user_account");
						String num_user2ctrl_guid = obj.getString("num_user2ctrl_guid");
						String vc2_rmk = obj.getString("vc2_rmk");
						String vc2_datestamp = obj.getString("vc2_datestamp");
						String vc2_smartequ_taskcmd = obj.getString("vc2_smartequ_taskcmd");
						String num_issuccess = obj.getString("num_issuccess");
						String dat_stamp = obj.getString("dat_stamp");
						String dat_update = obj.getString("dat_update");
						String vc2_firstact_time = obj.getString("vc2_firstact_time");
						String num_issms = obj.getString("num_issms");
						String model_name = obj.getString("model_name");
						String num_isintelligent = obj.getString("num_isintelligent");
						String vc2_equtype_code = obj.getString("vc2_equtype_code");
						String vc2_real_equtype_code = obj.getString("vc2_real_equtype_code");
						String vc2_real_equbrand = obj.getString("vc2_real_equbrand");
						String vc2_agree_version = obj.getString("vc2_agree_version");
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
					} else {
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("","解析异常");
					responseDAO.onFail(e);
				}
			}
			
			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("","添加国电通灯光定时任务失败 : " + arg1);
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

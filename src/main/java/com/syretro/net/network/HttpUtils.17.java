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

	private static AsyncHttpClient client;

	static {
		client = new AsyncHttpClient();
	}
	
	//添加国电通插座定时任务
	private void addGTDAdapterTimmingTask(String vc2VerifyCode,ShortConnectionResponseDAO responseDAO){
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F025";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("numUser2ctrlGuid", UserInfoBean.getInstance().getNum_user2ctrl_guid());
		params.put("vc2UserAccount", UserInfoBean.getInstance().getVc2_user_account());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "添加国电通插座定时任务开始");
			}
			
			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String content = HttpUtils.base64Decode(arg0);
				LogUtil.d("", "添加国电通插座定时任务 : " + content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					if("1".equals(flag)){//请求成功
						JSONObject mobj = new JSONObject(result);
						String num_task_guid = mobj.getString("num_task_guid");
						String vc2_task_type = mobj.getString("vc2_task_type");
						String num_devormodel_guid = mobj.getString("num_devormodel_guid");
						String vc2_nodeid = mobj.getString("vc2_nodeid");
						String vc2_task_active = mobj.getString("vc2_task_active");
						String num_once = mobj.getString("num_once");
						String vc2_task_cycle = mobj.getString("vc2_task_cycle");
						String vc2_task_time = mobj.getString("vc2_task_time");
						String num_status = mobj.getString("num_status");
						String num_user_guid = mobj.getString("num_user_guid");
						String vc2_user_account = mobj.getString("vc2_user_account");
						String num_user2ctrl_guid = mobj.getString("num_user2ctrl_guid");
						String vc2_rmk = mobj.getString("vc2_rmk");
						String vc2_datestamp = mobj.getString("vc2_datestamp");
						String vc2_smartequ_taskcmd = mobj.getString("vc2_smartequ_taskcmd");
						String num_issuccess = mobj.getString("num_issuccess");
						String dat_stamp = mobj.getString("dat_stamp");
						String dat_update = mobj.getString("dat_update");
						String vc2_firstact_time = mobj.getString("vc2_firstact_time");
						String num_issms = mobj.getString("num_issms");
						String model_name = mobj.getString("model_name");
						String num_isintelligent = mobj.getString("num_isintelligent");
						String vc2_equtype_code = mobj.getString("vc2_equtype_code");
						String vc2_real_equtype_code = mobj.getString("vc2_real_equtype_code");
						String vc2_real_equbrand = mobj.getString("vc2_real_equbrand");
						String vc2_agree_version = mobj.getString("vc2_agree_version");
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
					}else{//请求失败
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "解析异常");
					responseDAO.onFail(e);
				}
			}

			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("", "添加国电通插座定时任务失败 : " + arg1);
				responseDAO.onFail(new Exception(arg1));
			}
			
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}
		});
	}
	
	//添加国电通模块定时任务
	private void addGTDModeTimmingTask(String vc2VerifyCode,ShortConnectionResponseDAO responseDAO){
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F026";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("numUser2ctrlGuid", UserInfoBean.getInstance().getNum_user2ctrl_guid());
		params.put("vc2UserAccount", UserInfoBean.getInstance().getVc2_user_account());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "添加模式定时任务开始");
			}
			
			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String content = HttpUtils.base64Decode(arg0);
				LogUtil.d("", "添加模式定时任务任务 : " + content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					if("1".equals(flag)){//请求成功
						JSONObject mobj = new JSONObject(result);
						String num_task_guid = mobj.getString("num_task_guid");
						String vc2_task_type = mobj.getString("vc2_task_type");
						String num_devormodel_guid = mobj.getString("num_devormodel_guid");
						String vc2_nodeid = mobj.getString("vc2_nodeid");
						String vc2_task_active = mobj.getString("vc2_task_active");
						String num_once = mobj.getString("num_once");
						String vc2_task_cycle = mobj.getString("vc2_task_cycle");
						String vc2_task_time = mobj.getString("vc2_task_time");
						String num_status = mobj.getString("num_status");
						String num_user_guid = mobj.getString("num_user_guid");
						String vc2_user_account = mobj.getString("vc2_user_account");
						String num_user2ctrl_guid = mobj.getString("num_user2ctrl_guid");
						String vc2_rmk = mobj.getString("vc2_rmk");
						String vc2_datestamp = mobj.getString("vc2_datestamp");
						String vc2_smartequ_taskcmd = mobj.getString("vc2_smartequ_taskcmd");
						String num_issuccess = mobj.getString("num_issuccess");
						String dat_stamp = mobj.getString("dat_stamp");
						String dat_update = mobj.getString("dat_update");
						String vc2_firstact_time = mobj.getString("vc2_firstact_time");
						String num_issms = mobj.getString("num_issms");
						String model_name = mobj.getString("model_name");
						String num_isintelligent = mobj.getString("num_isintelligent");
						String vc2_equtype_code = mobj.getString("vc2_equtype_code");
						String vc2_real_equtype_code = mobj.getString("vc2_real_equtype_code");
						String vc2_real_equbrand = mobj.getString("vc2_real_equbrand");
						String vc2_agree_version = mobj.getString("vc2_agree_version");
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
					}else{//请求失败
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "解析异常");
					responseDAO.onFail(e);
				}
			}

			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("", "添加模式定时任务失败 : " + arg1);
				responseDAO.onFail(new Exception(arg1));
			}
			
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}
		});
	}

	//修改美的空调定时任务
	private void updateMideaAirConditionsTimmingTask(String vc2VerifyCode,ShortConnectionResponseDAO responseDAO){
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F027";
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
				LogUtil.d("", "修改美的空调定时任务开始");
			}
			
			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String content = HttpUtils.base64Decode(arg0);
				LogUtil.d("", "修改美的空调定时任务 : " + content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					if("1".equals(flag)){//请求成功
						JSONObject mobj = new JSONObject(result);
						String num_task_guid = mobj.getString("num_task_guid");
						String vc2_task_type = mobj.getString("vc2_task_type");
						String num_devormodel_guid = mobj.getString("num_devormodel_guid");
						String vc2_nodeid = mobj.getString("vc2_nodeid");
						String vc2_task_active = mobj.getString("vc2_task_active");
						String num_once = mobj.getString("num_once");
						String vc2_task_cycle = mobj.getString("vc2_task_cycle");
						String vc2_task_time = mobj.getString("vc2_task_time");
						String num_status = mobj.getString("num_status");
						String num_user_guid = mobj.getString("num_user_guid");
						String vc2_user_account = mobj.getString("vc2_user_account");
						String num_user2ctrl_guid = mobj.getString("num_user2ctrl_guid");
						String vc2_rmk = mobj.getString("vc2_rmk");
						String vc2_datestamp = mobj.getString("vc2_datestamp");
						String vc2_smartequ_taskcmd = mobj.getString("vc2_smartequ_taskcmd");
						String num_issuccess = mobj.getString("num_issuccess");
						String dat_stamp = mobj.getString("dat_stamp");
						String dat_update = mobj.getString("dat_update");
						String vc2_firstact_time = mobj.getString("vc2_firstact_time");
						String num_issms = mobj.getString("num_issms");
						String model_name = mobj.getString("model_name");
						String num_isintelligent = mobj.getString("num_isintelligent");
						String vc2_equtype_code = mobj.getString("vc2_equtype_code");
						String vc2_real_equtype_code = mobj.getString("vc2_real_equtype_code");
						String vc2_real_equbrand = mobj.getString("vc2_real_equbrand");
						String vc2_agree_version = mobj.getString("vc2_agree_version");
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
					}else{//请求失败
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "解析异常");
					responseDAO.onFail(e);
				}
			}

			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("", "修改美的空调定时任务失败 : " + arg1);
				responseDAO.onFail(new Exception(arg1));
			}
			
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}
		});
	}
}

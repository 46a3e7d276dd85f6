package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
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
	private void updateGTDAdapterTimmingTask(final String vc2VerifyCode,final ShortConnectionResponseDAO responseDAO) {
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F031";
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
				LogUtil.d("","修改国电通插座定时任务开始");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				content=HttpUtils.base64Decode(content);
				LogUtil.d("","修改国电通插座定时任务 : " + content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					// required fields; a missing one fails the parse
					jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					if ("1".equals(flag)) {
						JSONObject entityjson=new JSONObject(result);
						String num_task_guid=entityjson.getString("num_task_guid");
						String vc2_task_type=entityjson.getString("vc2_task_type");
						String num_devormodel_guid=entityjson.getString("num_devormodel_guid");
						String vc2_nodeid=entityjson.getString("vc2_nodeid");
						String vc2_task_active=entityjson.getString("vc2_task_active");
						String num_once=entityjson.getString("num_once");
						String vc2_task_cycle=entityjson.getString("vc2_task_cycle");
						String vc2_task_time=entityjson.getString("vc2_task_time");
						String num_status=entityjson.getString("num_status");
						String  num_user_guid=entityjson.getString("num_user_guid");
						String vc2_user_account=entityjson.getString("vc2_user_account");
						String num_user2ctrl_guid=entityjson.getString("num_user2ctrl_guid");
						String vc2_rmk=entityjson.getString("vc2_rmk");
						String vc2_datestamp=entityjson.getString("vc2_datestamp");
						String vc2_smartequ_taskcmd=entityjson.getString("vc2_smartequ_taskcmd");
						String num_issuccess=entityjson.getString("num_issuccess");
						String dat_stamp=entityjson.getString("dat_stamp");
						String dat_update=entityjson.getString("dat_update");
						String vc2_firstact_time=entityjson.getString("vc2_firstact_time");
						String num_issms=entityjson.getString("num_issms");
						String model_name=entityjson.getString("model_name");
						String num_isintelligent=entityjson.getString("num_isintelligent");
						String vc2_equtype_code=entityjson.getString("vc2_equtype_code");
						String vc2_real_equtype_code=entityjson.getString("vc2_real_equtype_code");
						String vc2_real_equbrand=entityjson.getString("vc2_real_equbrand");
						String vc2_agree_version=entityjson.getString("vc2_agree_version");
						TimingTask mBean=new TimingTask();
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
				LogUtil.d("","修改国电通插座定时任务失败 : " + content);
				responseDAO.onFail(new Exception(content));
			}

			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}

		});
	}

	 private void updateGTDModeTimmingTask(final String vc2VerifyCode,final ShortConnectionResponseDAO responseDAO) {
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F032";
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
				LogUtil.d("","修改模式定时任务开始");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				content=HttpUtils.base64Decode(content);
				LogUtil.d("","添加模式定时任务任务 : " + content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					// required fields; a missing one fails the parse
					jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					if ("1".equals(flag)) {
						JSONObject entityjson=new JSONObject(result);
						String num_task_guid=entityjson.getString("num_task_guid");
						String vc2_task_type=entityjson.getString("vc2_task_type");
						String num_devormodel_guid=entityjson.getString("num_devormodel_guid");
						String vc2_nodeid=entityjson.getString("vc2_nodeid");
						String vc2_task_active=entityjson.getString("vc2_task_active");
						String num_once=entityjson.getString("num_once");
						String vc2_task_cycle=entityjson.getString("vc2_task_cycle");
						String vc2_task_time=entityjson.getString("vc2_task_time");
						String num_status=entityjson.getString("num_status");
						String  num_user_guid=entityjson.getString("num_user_guid");
						String vc2_user_account=entityjson.getString("vc2_user_account");
						String num_user2ctrl_guid=entityjson.getString("num_user2ctrl_guid");
						String vc2_rmk=entityjson.getString("vc2_rmk");
						String vc2_datestamp=entityjson.getString("vc2_datestamp");
						String vc2_smartequ_taskcmd=entityjson.getString("vc2_smartequ_taskcmd");
						String num_issuccess=entityjson.getString("num_issuccess");
						String dat_stamp=entityjson.getString("dat_stamp");
						String dat_update=entityjson.getString("dat_update");
						String vc2_firstact_time=entityjson.getString("vc2_firstact_time");
						String num_issms=entityjson.getString("num_issms");
						String model_name=entityjson.getString("model_name");
						String num_isintelligent=entityjson.getString("num_isintelligent");
						String vc2_equtype_code=entityjson.getString("vc2_equtype_code");
						String vc2_real_equtype_code=entityjson.getString("vc2_real_equtype_code");
						String vc2_real_equbrand=entityjson.getString("vc2_real_equbrand");
						String vc2_agree_version=entityjson.getString("vc2_agree_version");
						TimingTask mBean=new TimingTask();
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
				LogUtil.d("","修改模式定时任务失败 : " + content);
				responseDAO.onFail(new Exception(content));
			}

			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}

		});
	}
	 private void deleteORCloseTimingTask(final String vc2VerifyCode,final ShortConnectionResponseDAO responseDAO) {
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F050";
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
				LogUtil.d("","删除/关闭定时任务开始");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				content=HttpUtils.base64Decode(content);
				LogUtil.d("","删除/关闭定时任务 : " + content);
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
					if ("1".equals(flag)) {
						Entity entity=new Entity();
						entity.code=code;
						entity.flag=flag;
						entity.message=message;
						entity.msgType=msgType;
						entity.result=result;
						entity.resultForm=resultForm;
						responseDAO.onSuccess(entity);
					}else{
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
				LogUtil.d("","删除/关闭定时任务失败 : " + content);
				responseDAO.onFail(new Exception(content));
			}

			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}

		});
	}

	private void deleteORCloseModeTimingTask(final String vc2VerifyCode,final ShortConnectionResponseDAO responseDAO) {
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F051";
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
				LogUtil.d("","删除/关闭模式定时任务开始");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				content=HttpUtils.base64Decode(content);
				LogUtil.d("","删除/关闭模式定时任务 : " + content);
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
					if ("1".equals(flag)) {
						Entity entity=new Entity();
						entity.code=code;
						entity.flag=flag;
						entity.message=message;
						entity.msgType=msgType;
						entity.result=result;
						entity.resultForm=resultForm;
						responseDAO.onSuccess(entity);
					}else{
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
				LogUtil.d("","删除/关闭模式定时任务失败 : " + content);
				responseDAO.onFail(new Exception(content));
			}

			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}

		});
	}

	private void openEleTimingTask(final String vc2VerifyCode,final ShortConnectionResponseDAO responseDAO) {
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F052";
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
				LogUtil.d("","开启电器定时任务开始");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				content=HttpUtils.base64Decode(content);
				LogUtil.d("","开启电器定时任务任务 : " + content);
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
					if ("1".equals(flag)) {
						Entity entity=new Entity();
						entity.code=code;
						entity.flag=flag;
						entity.message=message;
						entity.msgType=msgType;
						entity.result=result;
						entity.resultForm=resultForm;
						responseDAO.onSuccess(entity);
					}else{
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
				LogUtil.d("","开启电器定时任务失败 : " + content);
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

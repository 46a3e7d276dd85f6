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

	/**
	 * 修改普罗维尔定时任务
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void updatePLWECurtainTimingTask(String vc2VerifyCode,ShortConnectionResponseDAO responseDAO){
		String url="http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F125";
		EncodeRequestParams params=responseDAO.getParams();
		
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
		client.post(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				content = base64Decode(content);
				LogUtil.d("", "修改普罗维尔定时任务 :"+content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					
					if("1".equals(flag)){
						JSONObject resultObject = new JSONObject(result);
						String num_task_guid = resultObject.getString("num_task_guid");
						String vc2_task_type = resultObject.getString("vc2_task_type");
						String num_devormodel_guid = resultObject.getString("num_devormodel_guid");
						String vc2_nodeid = resultObject.getString("vc2_nodeid");
						String vc2_task_active = resultObject.getString("vc2_task_active");
						String num_once = resultObject.getString("num_once");
						String vc2_task_cycle = resultObject.getString("vc2_task_cycle");
						String vc2_task_time = resultObject.getString("vc2_task_time");
						String num_status = resultObject.getString("num_status");
						String num_user_guid = resultObject.getString("num_user_guid");
						String vc2_user_account = resultObject.getString("vc2_user_account");
						String num_user2ctrl_guid = resultObject.getString("num_user2ctrl_guid");
						String vc2_rmk = resultObject.getString("vc2_rmk");
						String vc2_datestamp = resultObject.getString("vc2_datestamp");
						String vc2_smartequ_taskcmd = resultObject.getString("vc2_smartequ_taskcmd");
						String num_issuccess = resultObject.getString("num_issuccess");
						String dat_stamp = resultObject.getString("dat_stamp");
						String dat_update = resultObject.getString("dat_update");
						String vc2_firstact_time = resultObject.getString("vc2_firstact_time");
						String num_issms = resultObject.getString("num_issms");
						String model_name = resultObject.getString("model_name");
						String num_isintelligent = resultObject.getString("num_isintelligent");
						String vc2_equtype_code = resultObject.getString("vc2_equtype_code");
						String vc2_real_equtype_code = resultObject.getString("vc2_real_equtype_code");
						String vc2_real_equbrand = resultObject.getString("vc2_real_equbrand");
						String vc2_agree_version = resultObject.getString("vc2_agree_version");
						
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
						
					}else {
						LogUtil.d("", "修改普罗维尔定时任务flag != 1");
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
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}
		});
	}

	/**
	 * 添加普罗维尔窗帘到模式
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void addPLWECurtainToMode(String vc2VerifyCode,ShortConnectionResponseDAO responseDAO){
		String url="http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F126";
		EncodeRequestParams params=responseDAO.getParams();
		
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		client.post(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "添加普罗维尔窗帘到模式");
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				content = base64Decode(content);
				LogUtil.d("", "添加普罗维尔窗帘到模式:"+content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					//uniqueCode
					String uniqueCode= jsonObject.getString("uniqueCode");
					//保存唯一值
					Utils.saveUniqueCode(uniqueCode);
					if("1".equals(flag)){
						JSONObject resultObject = new JSONObject(result);
						String num_model_guid = resultObject.getString("num_model_guid");
						String num_user2ctrl2dev_guid = resultObject.getString("num_user2ctrl2dev_guid");
						String num_model2dev_guid = resultObject.getString("num_model2dev_guid");
						String vc2_nodeid = resultObject.getString("vc2_nodeid");
						String num_isintelligent = resultObject.getString("num_isintelligent");
						String vc2_mode_active = resultObject.getString("vc2_mode_active");
						String vc2_smartequ_modecmd = resultObject.getString("vc2_smartequ_modecmd");
						String vc2_real_equbrand = resultObject.getString("vc2_real_equbrand");
						String vc2_real_equtype_code = resultObject.getString("vc2_real_equtype_code");
						
						EditModeEleBean mEditModeDetailEleBean = new  EditModeEleBean();
						mEditModeDetailEleBean.num_model_guid=num_model_guid;
						mEditModeDetailEleBean.num_user2ctrl2dev_guid=num_user2ctrl2dev_guid;
						mEditModeDetailEleBean.num_model2dev_guid=num_model2dev_guid;
						mEditModeDetailEleBean.vc2_nodeid=vc2_nodeid;
						mEditModeDetailEleBean.num_isintelligent=num_isintelligent;
						mEditModeDetailEleBean.vc2_mode_active=vc2_mode_active;
						mEditModeDetailEleBean.vc2_smartequ_modecmd=vc2_smartequ_modecmd;
						mEditModeDetailEleBean.vc2_real_equbrand=vc2_real_equbrand;
						mEditModeDetailEleBean.vc2_real_equtype_code=vc2_real_equtype_code;
						
						responseDAO.onSuccess(mEditModeDetailEleBean);
					}else {
						LogUtil.d("", "message : "+message);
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
	 * 修改模式下普罗维尔窗帘状态
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void updatePLWECurtainStatue(String vc2VerifyCode,ShortConnectionResponseDAO responseDAO){
		String url="http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F127";
		EncodeRequestParams params=responseDAO.getParams();
		
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		client.post(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "修改模式下普罗维尔窗帘状态");
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				content = base64Decode(content);
				LogUtil.d("", "修改模式下普罗维尔窗帘状态:"+content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode= jsonObject.getString("uniqueCode");
					//保存唯一值
					Utils.saveUniqueCode(uniqueCode);
					if("1".equals(flag)){
						Entity mEntity = new Entity();
						mEntity.code=code;
						mEntity.flag=flag;
						mEntity.message=message;
						mEntity.msgType=msgType;
						mEntity.result=result;
						mEntity.resultForm=resultForm;
						
						
						responseDAO.onSuccess(mEntity);
					    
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
	 * 添加豪迈灯光到模式
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void addHMLightToMode(String vc2VerifyCode,ShortConnectionResponseDAO responseDAO){
		String url="http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F128";
		EncodeRequestParams params=responseDAO.getParams();
		
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
        params.put("numBrightness","100");
        params.put("numColorTemp","100");
        params.put("numNightLightNormally","0");
        params.put("numHumanDetection","0");
		client.post(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "添加豪迈灯光到模式");
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				content = base64Decode(content);
				LogUtil.d("", "添加豪迈灯光到模式:"+content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode= jsonObject.getString("uniqueCode");
					//保存唯一值
					Utils.saveUniqueCode(uniqueCode);
					if("1".equals(flag)){
						JSONObject resultObject = new JSONObject(result);
						String num_model_guid = resultObject.getString("num_model_guid");
						String num_user2ctrl2dev_guid = resultObject.getString("num_user2ctrl2dev_guid");
						String num_model2dev_guid = resultObject.getString("num_model2dev_guid");
						String vc2_nodeid = resultObject.getString("vc2_nodeid");
						String num_isintelligent = resultObject.getString("num_isintelligent");
						String vc2_mode_active = resultObject.getString("vc2_mode_active");
						String vc2_smartequ_modecmd = resultObject.getString("vc2_smartequ_modecmd");
						String vc2_real_equbrand = resultObject.getString("vc2_real_equbrand");
						String vc2_real_equtype_code = resultObject.getString("vc2_real_equtype_code");
						
						EditModeEleBean mEditModeDetailEleBean = new  EditModeEleBean();
						mEditModeDetailEleBean.num_model_guid=num_model_guid;
						mEditModeDetailEleBean.num_user2ctrl2dev_guid=num_user2ctrl2dev_guid;
						mEditModeDetailEleBean.num_model2dev_guid=num_model2dev_guid;
						mEditModeDetailEleBean.vc2_nodeid=vc2_nodeid;
						mEditModeDetailEleBean.num_isintelligent=num_isintelligent;
						mEditModeDetailEleBean.vc2_mode_active=vc2_mode_active;
						mEditModeDetailEleBean.vc2_smartequ_modecmd=vc2_smartequ_modecmd;
						mEditModeDetailEleBean.vc2_real_equbrand=vc2_real_equbrand;
						mEditModeDetailEleBean.vc2_real_equtype_code=vc2_real_equtype_code;
						
						responseDAO.onSuccess(mEditModeDetailEleBean);
					}else {
						LogUtil.d("", "message : "+message);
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
	 * 修改模式下豪迈灯光状态
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void updateHMLightStatue(String vc2VerifyCode,ShortConnectionResponseDAO responseDAO){
		String url="http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F129";
		EncodeRequestParams params=responseDAO.getParams();
		
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
        params.put("numBrightness","100");
        params.put("numColorTemp","100");
        params.put("numNightLightNormally","0");
        params.put("numHumanDetection","0");
		client.post(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "修改模式下豪迈灯光状态");
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				content = base64Decode(content);
				LogUtil.d("", "修改模式下豪迈灯光状态:"+content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					//uniqueCode
					String uniqueCode= jsonObject.getString("uniqueCode");
					//保存唯一值
					Utils.saveUniqueCode(uniqueCode);
					if("1".equals(flag)){
						Entity mEntity = new Entity();
						mEntity.code=code;
						mEntity.flag=flag;
						mEntity.message=message;
						mEntity.msgType=msgType;
						mEntity.result=result;
						mEntity.resultForm=resultForm;
						
						
						responseDAO.onSuccess(mEntity);
					    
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

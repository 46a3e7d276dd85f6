package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.Entity;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.TimingTask;
import com.syretro.net.model.TimmingTaskBean;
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
	 * 按状态排序查看定时任务列表接口
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void accordingStuteSortShowTimmingTask(String vc2VerifyCode,final ShortConnectionResponseDAO responseDAO){
		String baseURL =  "http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F080";
		EncodeRequestParams params =responseDAO.getParams();
		params.put("vc2VerifyCode",vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		client.post(baseURL, params, new AsyncHttpResponseHandler(){

			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "按状态排序查看定时任务列表接口");
			}

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("", "按状态排序查看定时任务列表接口失败"+arg1);
				responseDAO.onFail(new Exception(arg1));
			}

			@Override
			public void onFinish() {
				super.onFinish();
				LogUtil.d("", "按状态排序查看定时任务列表接口");
				responseDAO.onFinish();
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String decode=base64Decode(arg0);
				LogUtil.d("", "按状态排序查看定时任务列表接口:"+decode);
				try {
					JSONObject jsonObject = new JSONObject(decode);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					if("1".equals(flag)){
						JSONArray jsonArray = new JSONArray(result);
						int jsonArrayLength = jsonArray.length();
						List<TimingTask> mList = new ArrayList<TimingTask>();
						for (int i = 0; i < jsonArrayLength; i++) {
							JSONObject jsonObject2 = jsonArray.getJSONObject(i);
							String num_task_guid = jsonObject2.getString("num_task_guid");
							String vc2_task_type = jsonObject2.getString("vc2_task_type");
							String num_devormodel_guid = jsonObject2.getString("num_devormodel_guid");
							String vc2_nodeid = jsonObject2.getString("vc2_nodeid");
							String vc2_task_active = jsonObject2.getString("vc2_task_active");
							String num_once = jsonObject2.getString("num_once");
							String vc2_task_cycle = jsonObject2.getString("vc2_task_cycle");
							String vc2_task_time = jsonObject2.getString("vc2_task_time");
							String num_status = jsonObject2.getString("num_status");
							String num_user_guid = jsonObject2.getString("num_user_guid");
							String vc2_user_account = jsonObject2.getString("vc2_user_account");
							String num_user2ctrl_guid = jsonObject2.getString("num_user2ctrl_guid");
							String vc2_rmk = jsonObject2.getString("vc2_rmk");
							String vc2_datestamp = jsonObject2.getString("vc2_datestamp");
							String vc2_smartequ_taskcmd = jsonObject2.getString("vc2_smartequ_taskcmd");
							String num_issuccess = jsonObject2.getString("num_issuccess");
							String dat_stamp = jsonObject2.getString("dat_stamp");
							String dat_update = jsonObject2.getString("dat_update");
							String vc2_firstact_time = jsonObject2.getString("vc2_firstact_time");
							String num_issms = jsonObject2.getString("num_issms");
							String model_name = jsonObject2.getString("model_name");
							String num_isintelligent = jsonObject2.getString("num_isintelligent");
							String vc2_equtype_code = jsonObject2.getString("vc2_equtype_code");
							String vc2_real_equtype_code = jsonObject2.getString("vc2_real_equtype_code");
							String vc2_real_equbrand = jsonObject2.getString("vc2_real_equbrand");
							String vc2_agree_version = jsonObject2.getString("vc2_agree_version");
							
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
							mList.add(mBean);
							
						}
						TimmingTaskBean entity= new TimmingTaskBean();
						entity.code=code;
						entity.flag=flag;
						entity.message=message;
						entity.msgType=msgType;
						entity.resultForm=resultForm;
						entity.mList=mList;
						responseDAO.onSuccess(entity);
					}else{
						LogUtil.d("", "按状态排序查看定时任务列表接口flag != 1");
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "按状态排序查看定时任务列表接口解析失败");
					responseDAO.onFail(e);
				}
			}
			
		});
	}
	/**
	 * 按时间排序查看定时任务列表接口
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void accordingTimeSortShowTimmingTask(String vc2VerifyCode,final ShortConnectionResponseDAO responseDAO){
		String baseURL =  "http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F079";
		EncodeRequestParams params =responseDAO.getParams();
		params.put("vc2VerifyCode",vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		client.post(baseURL, params, new AsyncHttpResponseHandler(){

			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "按时间排序查看定时任务列表接口");
			}

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("", "按时间排序查看定时任务列表接口失败"+arg1);
				responseDAO.onFail(new Exception(arg1));
			}

			@Override
			public void onFinish() {
				super.onFinish();
				LogUtil.d("", "按时间排序查看定时任务列表接口");
				responseDAO.onFinish();
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String decode =base64Decode(arg0);
				LogUtil.d("", "按时间排序查看定时任务列表接口:"+decode);
				try {
					JSONObject jsonObject = new JSONObject(decode);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					if("1".equals(flag)){
						JSONArray jsonArray = new JSONArray(result);
						int jsonArrayLength = jsonArray.length();
						List<TimingTask> mList = new ArrayList<TimingTask>();
						for (int i = 0; i < jsonArrayLength; i++) {
							JSONObject jsonObject2 = jsonArray.getJSONObject(i);
							String num_task_guid = jsonObject2.getString("num_task_guid");
							String vc2_task_type = jsonObject2.getString("vc2_task_type");
							String num_devormodel_guid = jsonObject2.getString("num_devormodel_guid");
							String vc2_nodeid = jsonObject2.getString("vc2_nodeid");
							String vc2_task_active = jsonObject2.getString("vc2_task_active");
							String num_once = jsonObject2.getString("num_once");
							String vc2_task_cycle = jsonObject2.getString("vc2_task_cycle");
							String vc2_task_time = jsonObject2.getString("vc2_task_time");
							String num_status = jsonObject2.getString("num_status");
							String num_user_guid = jsonObject2.getString("num_user_guid");
							String vc2_user_account = jsonObject2.getString("vc2_user_account");
							String num_user2ctrl_guid = jsonObject2.getString("num_user2ctrl_guid");
							String vc2_rmk = jsonObject2.getString("vc2_rmk");
							String vc2_datestamp = jsonObject2.getString("vc2_datestamp");
							String vc2_smartequ_taskcmd = jsonObject2.getString("vc2_smartequ_taskcmd");
							String num_issuccess = jsonObject2.getString("num_issuccess");
							String dat_stamp = jsonObject2.getString("dat_stamp");
							String dat_update = jsonObject2.getString("dat_update");
							String vc2_firstact_time = jsonObject2.getString("vc2_firstact_time");
							String num_issms = jsonObject2.getString("num_issms");
							String model_name = jsonObject2.getString("model_name");
							String num_isintelligent = jsonObject2.getString("num_isintelligent");
							String vc2_equtype_code = jsonObject2.getString("vc2_equtype_code");
							String vc2_real_equtype_code = jsonObject2.getString("vc2_real_equtype_code");
							String vc2_real_equbrand = jsonObject2.getString("vc2_real_equbrand");
							String vc2_agree_version = jsonObject2.getString("vc2_agree_version");
							String vc2_dev_code = jsonObject2.getString("vc2_dev_code");
							
							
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
							mBean.setVc2_dev_code(vc2_dev_code);
							
							mList.add(mBean);
							
						}
						TimmingTaskBean entity= new TimmingTaskBean();
						entity.code=code;
						entity.flag=flag;
						entity.message=message;
						entity.msgType=msgType;
						entity.resultForm=resultForm;
						entity.mList=mList;
						responseDAO.onSuccess(entity);
					}else{
						LogUtil.d("", "按时间排序查看定时任务列表接口flag != 1");
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "按时间排序查看定时任务列表接口解析失败");
					responseDAO.onFail(e);
				}
			}
			
		});
	}
	/**
	 * 检查模式是否被定时
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void checkModeIsTimming(String vc2VerifyCode ,final ShortConnectionResponseDAO responseDAO){
		String baseURL =  "http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F082";
		EncodeRequestParams params =responseDAO.getParams();
		params.put("vc2VerifyCode",vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		client.post(baseURL, params, new AsyncHttpResponseHandler(){

			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "检查模式是否被定时");
			}

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("", "检查模式是否被定时失败"+arg1);
				responseDAO.onFail(new Exception(arg1));
			}

			@Override
			public void onFinish() {
				super.onFinish();
				LogUtil.d("", "检查模式是否被定时完成");
				responseDAO.onFinish();
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String decode =base64Decode(arg0);
				LogUtil.d("", "检查模式是否被定时:"+decode);
				try {
					JSONObject jsonObject = new JSONObject(decode);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					if("1".equals(flag)){
						Entity entity= new Entity();
						entity.code=code;
						entity.flag=flag;
						entity.message=message;
						entity.msgType=msgType;
						entity.result=result;
						entity.resultForm=resultForm;
						responseDAO.onSuccess(entity);
					}else{
						LogUtil.d("", "检查模式是否被定时flag != 1");
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "检查模式是否被定时解析失败");
					responseDAO.onFail(e);
				}
			}
			
		});
	}		
		
}

package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.ControlBroadLinkEnity;
import com.syretro.net.model.DeleteUserEle;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.MalataPurifierEntity;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.UserAddEle;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;
import com.syretro.net.utils.Utils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

	private static AsyncHttpClient client = new AsyncHttpClient();
	
	/*************************** 聚辉灯光接口-开始 ********************************************************/
	
	/*** 聚辉灯光的控制接口 **/
	private void controlJHLightEqu(String vc2VerifyCode ,final ShortConnectionResponseDAO responseDAO){ 
				
			String url = "http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F160"; 
			
			EncodeRequestParams params = responseDAO.getParams() ; 
			
			params.put("vc2VerifyCode", vc2VerifyCode);
			params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
			
			params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code()) ;
			params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype()) ;
			params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
			
			client.post(url, params , new AsyncHttpResponseHandler(){
				
				@Override
				public void onStart(){
					super.onStart();
				}
				
				@Override
				public void onSuccess(String arg0) {
					super.onSuccess(arg0);
					
					String string = base64Decode(arg0);
					LogUtil.d( "" , "聚辉灯光的控制 :"+string);
					
					try {
						JSONObject json = new JSONObject(string);
						
						String msgType = json.getString("msgType") ; 
						String flag = json.getString("flag");
						
						String resultForm = json.getString("resultForm") ; 
						String result = json.getString("result");
						
						String code = json.getString("code"); 
						String message = json.getString("message");
						
						if("1".equals(flag)){
							
							JSONObject rJSonObject = new JSONObject(result);
							
							String cmdFlag = rJSonObject.getString("cmdFlag");
							String openFlag = rJSonObject.getString("openFlag");
							
							ControlBroadLinkEnity entity = new ControlBroadLinkEnity();
							entity.openFlag = openFlag;
							entity.flag = cmdFlag;
							
							responseDAO.onSuccess(entity);
						}else {
							LogUtil.d( ""  , "聚辉灯光的控制失败" );
							responseDAO.onFail(new Exception(message));
						}
						
					} catch (JSONException e) {
						responseDAO.onFail(e);
						LogUtil.d("", "聚辉灯光的控制解析异常");
						e.printStackTrace();
					}
					
				}
				
				@Override
				public void onFailure(Throwable arg0, String arg1) {
					super.onFailure(arg0, arg1);
					
					responseDAO.onFail(new Exception(arg1));
				}
				
				@Override
				public void onFinish() {
					super.onFinish();
					
					responseDAO.onFinish();
				}
				
			});
		}
		
		/*** 聚辉灯光的全部控制 **/
		private void controlAllJHLightEqu(String vc2VerifyCode ,final ShortConnectionResponseDAO responseDAO){ 
			
			String url = "http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F169"; 
			
			EncodeRequestParams params = responseDAO.getParams() ; 
			
			params.put("vc2VerifyCode", vc2VerifyCode);
			
			params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
			params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code()) ;
			params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype()) ;
			params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
			
			client.post(url, params , new AsyncHttpResponseHandler(){
				
				@Override
				public void onStart(){
					super.onStart();
				}
				
				@Override
				public void onSuccess(String arg0) {
					super.onSuccess(arg0);
					
					String string = base64Decode(arg0);
					LogUtil.d( "" , "聚辉灯光的控制 :"+string);
					
					try {
						JSONObject json = new JSONObject(string);
						
						String msgType = json.getString("msgType") ; 
						String flag = json.getString("flag");
						
						String resultForm = json.getString("resultForm") ; 
						String result = json.getString("result");
						
						String code = json.getString("code"); 
						String message = json.getString("message");
						
						if("1".equals(flag)){
							
							JSONObject rJSonObject = new JSONObject(result);
							
							String cmdFlag = rJSonObject.getString("cmdFlag");
							String openFlag = rJSonObject.getString("openFlag");
							
							ControlBroadLinkEnity entity = new ControlBroadLinkEnity();
							entity.openFlag = openFlag;
							entity.flag = cmdFlag;
							
							responseDAO.onSuccess(entity);
						}else {
							
							LogUtil.d( ""  , "聚辉灯光的控制失败" );
							
							responseDAO.onFail(new Exception(message));
						}
						
					} catch (JSONException e) {
						responseDAO.onFail(e);
						LogUtil.d("", "聚辉灯光的控制解析异常");
						e.printStackTrace();
					}
					
				}
				
				@Override
				public void onFailure(Throwable arg0, String arg1) {
					super.onFailure(arg0, arg1);
					
					responseDAO.onFail(new Exception(arg1));
				}
				
				@Override
				public void onFinish() {
					super.onFinish();
					
					responseDAO.onFinish();
				}
				
			});
		}
	
	/*************************** 聚辉灯光接口-结束 ********************************************************/

	/************** 添加万利达空气净化器信息-开始 ********************/
	
	/*** 添加万利达空气净化器 **/
	private void addMmlataEqu(String vc2VerifyCode ,final ShortConnectionResponseDAO responseDAO){ 
		
		String url = "http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F162"; 
		
		EncodeRequestParams params = responseDAO.getParams() ; 
		
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2VerifyCode", vc2VerifyCode);
		
		params.put("numUser2ctrlGuid", UserInfoBean.getInstance().getNum_user2ctrl_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code()) ;
		
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype()) ;
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
		
		client.post(url, params , new AsyncHttpResponseHandler(){
			
			@Override
			public void onStart(){
				super.onStart();
			}
			
			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				
				String string = base64Decode(arg0);
				LogUtil.d( "" , " 添加万利达净化器设备:"+string);
				
				try {
					JSONObject json = new JSONObject(string);
					
					String msgType = json.getString("msgType") ;
					
					String flag = json.getString("flag");
					
					String resultForm = json.getString("resultForm") ; 
					String result = json.getString("result");
					
					String code = json.getString("code"); 
					String message = json.getString("message");
					
					String uniqueCode = json.getString("uniqueCode"); //唯一约束
					Utils.saveUniqueCode(uniqueCode);
					
					if("1".equals(flag)){
						
						JSONObject rJsonObject = new JSONObject(result);
						
						String num_flag =  rJsonObject.getString("num_flag");
						
						if("1".equals(num_flag)){
							String user2ctrl2dev = rJsonObject.getString("user2ctrl2dev");
							
							JSONObject user2ctrl2devJson = new JSONObject(user2ctrl2dev);
							
							String num_user2ctrl2dev_guid = user2ctrl2devJson.getString("num_user2ctrl2dev_guid"); 
							String num_user_guid = user2ctrl2devJson.getString("num_user_guid");  
							String vc2_user_account = user2ctrl2devJson.getString("vc2_user_account");;
							String num_user2ctrl_guid = user2ctrl2devJson.getString("num_user2ctrl_guid");
							String vc2_dev_code = user2ctrl2devJson.getString("vc2_dev_code") ;  
							String vc2_nodeid = user2ctrl2devJson.getString("vc2_nodeid") ;   
							String vc2_dev_name = user2ctrl2devJson.getString("vc2_dev_name") ; 
							String vc2_dev_flag = user2ctrl2devJson.getString("vc2_dev_flag");
							String num_status = user2ctrl2devJson.getString("num_status");  
							String num_await_power = user2ctrl2devJson.getString("num_await_power"); 
							String num_ctrl_times = user2ctrl2devJson.getString("num_ctrl_times");
							
							String num_isintelligent = user2ctrl2devJson.getString("num_isintelligent");   
							String vc2_equtype_code = user2ctrl2devJson.getString("vc2_equtype_code");     
							String vc2_smartequ_statuscmd = user2ctrl2devJson.getString("vc2_smartequ_statuscmd");
							String vc2_agree_version = user2ctrl2devJson.getString("vc2_agree_version");
							String dat_create = user2ctrl2devJson.getString("dat_create");
							String dat_end = user2ctrl2devJson.getString("dat_end");
							String dat_update = user2ctrl2devJson.getString("dat_update");
							
							String vc2_rmk = user2ctrl2devJson.getString("vc2_rmk");
							String vc2_real_equtype_code = user2ctrl2devJson.getString("vc2_real_equtype_code");
							String vc2_real_equbrand = user2ctrl2devJson.getString("vc2_real_equbrand");
							String num_day_count = user2ctrl2devJson.getString("num_day_count");
							String num_month_count = user2ctrl2devJson.getString("num_month_count"); 
							
							ElectricBean electricBean = new ElectricBean();
							electricBean.dat_create = dat_create;
							electricBean.dat_end = dat_end;
							electricBean.dat_update = dat_update;
							electricBean.num_await_power = num_await_power;
							electricBean.num_ctrl_times = num_ctrl_times;
							electricBean.num_day_count = num_day_count;
							electricBean.num_isintelligent = num_isintelligent;
							electricBean.num_month_count= num_month_count;
							electricBean.num_status = num_status;
							electricBean.num_user2ctrl2dev_guid = num_user2ctrl2dev_guid;
							electricBean.num_user2ctrl_guid = num_user2ctrl_guid;
							electricBean.num_user_guid = num_user_guid;
							electricBean.vc2_agree_version = vc2_agree_version;
							electricBean.vc2_dev_code = vc2_dev_code;
							electricBean.vc2_dev_flag = vc2_dev_flag;
							electricBean.vc2_dev_name = vc2_dev_name;
							electricBean.vc2_equtype_code = vc2_equtype_code;
							electricBean.vc2_nodeid = vc2_nodeid;
							electricBean.vc2_real_equbrand = vc2_real_equbrand;
							electricBean.vc2_real_equtype_code = vc2_real_equtype_code;
							electricBean.vc2_rmk = vc2_rmk;
							electricBean.vc2_smartequ_statuscmd = vc2_smartequ_statuscmd;
							electricBean.vc2_user_account = vc2_user_account; 
							
							UserAddEle bean = new UserAddEle();
							
							bean.code = code;
							bean.flag = flag;
							bean.message = message;
							bean.msgType = msgType;
							bean.resultForm = resultForm;
							bean.num_flag = num_flag;
							bean.electricBean = electricBean;
							
							responseDAO.onSuccess(bean);
						}
						
					}else { //失败 
						LogUtil.d( "" ,  message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("" , "数据解析错误: ");
					responseDAO.onFail(e);
				}
			}
			
			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("" , " 添加万利达净化器设备："+arg1);
				responseDAO.onFail(new Exception(arg1));
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}
			
		});
	}

	/************** 添加万利达空气净化器信息-结束 *********************************/

	/*************删除万利达净化器设备*****************************/

	/** 删除万利达净化器设备 **/
	private void deleteMalataEqu(String vc2VerifyCode ,final ShortConnectionResponseDAO responseDAO){ 
		
		String url = "http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F163"; 
		
		EncodeRequestParams params = responseDAO.getParams() ; 
		
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2VerifyCode", vc2VerifyCode);
		
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code()) ;
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype()) ;
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
		
		client.post(url, params , new AsyncHttpResponseHandler(){
			
			@Override
			public void onStart(){
				super.onStart();
				
				LogUtil.d("" , "删除万利达净化器设备开始");
				
			}
			
			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				
				String string = base64Decode(arg0);
				LogUtil.d( "" , "删除万利达净化器设备结果："+string);
				
				try {
					JSONObject json = new JSONObject(string);
					
					String msgType = json.getString("msgType") ;
					String flag = json.getString("flag");
					
					String resultForm = json.getString("resultForm") ; 
					String result = json.getString("result");
					
					String code = json.getString("code"); 
					String message = json.getString("message");
					
					String uniqueCode = json.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					
					if("1".equals(flag)){
						DeleteUserEle bean = new DeleteUserEle();
						bean.code = code;
						bean.flag = flag;
						bean.result = result;
						bean.resultForm = resultForm;
						bean.message = message;
						bean.msgType = msgType;
						
						responseDAO.onSuccess(bean);
						
					}else { //失败
						LogUtil.d( "" ,  message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("" , "删除万利达净化器设备数据异常");
					responseDAO.onFail(e);
				}
			}
			
			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d( "" ,  "删除万利达净化器设备失败:" +arg1);
				responseDAO.onFail(new Exception(arg1));
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}
			
		});
	}

	/*************删除万利达净化器设备*****************************/
	
	/******************* 控制万利达净化器设备 *******************************/
	
	/*** 万利达净化器控制 **/
	private void controlMalataEqu(String vc2VerifyCode ,final ShortConnectionResponseDAO responseDAO){ 
		
		String url = "http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F164"; 
		
		EncodeRequestParams params = responseDAO.getParams() ; 
		
		params.put("vc2VerifyCode", vc2VerifyCode);
		
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code()) ;
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype()) ;
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
		
		client.post(url, params , new AsyncHttpResponseHandler(){
			
			@Override
			public void onStart(){
				super.onStart();
			}
			
			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				
				String string = base64Decode(arg0);
				LogUtil.d( "" , "万利达净化器控制 :"+string);
				
				try {
					JSONObject json = new JSONObject(string);
					
					String msgType = json.getString("msgType") ; 
					String flag = json.getString("flag");
					
					String resultForm = json.getString("resultForm") ; 
					String result = json.getString("result");
					
					String code = json.getString("code"); 
					String message = json.getString("message");
					
					if("1".equals(flag)){
						
						MalataPurifierEntity entity = new MalataPurifierEntity();
						
						JSONObject rJSonObject = new JSONObject(result);
						
						String vc2_nodeid = rJSonObject.getString("vc2_nodeid");
						String cmdFlag = rJSonObject.getString("cmdFlag");
						String vc2_openFlag =  rJSonObject.getString("vc2_openFlag");
						String vc2_sleep = rJSonObject.getString("vc2_sleep");
						String vc2_hydro = rJSonObject.getString("vc2_hydro");
						
						String vc2_clean = rJSonObject.getString("vc2_clean");
						String vc2_speed = rJSonObject.getString("vc2_speed");
						String vc2_auto = rJSonObject.getString("vc2_auto");
						String vc2_det_level =rJSonObject.getString("vc2_det_level");
						String vc2_pm25_level = rJSonObject.getString("vc2_pm25_level");
						
						entity.vc2_auto = vc2_auto;
						entity.vc2_clean = vc2_clean;
						entity.vc2_det_level = vc2_det_level;
						entity.vc2_hydro = vc2_hydro;
						entity.vc2_openFlag = vc2_openFlag;
						entity.vc2_nodeid = vc2_nodeid;
						entity.vc2_pm25_level = vc2_pm25_level;
						entity.vc2_sleep = vc2_sleep;
						entity.vc2_speed = vc2_speed;
						
						responseDAO.onSuccess(entity);
					}else {
						LogUtil.d( "" , "万利达净化器控制失败");
						responseDAO.onFail(new Exception(message));
					}
					
				} catch (JSONException e) {
					responseDAO.onFail(e);
					LogUtil.d("", "万利达净化器控制解析异常");
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				
				responseDAO.onFail(new Exception(arg1));
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				
				responseDAO.onFinish();
			}
			
		});
	}
	
	/******************* 控制万利达净化器设备  *******************************/
	
}

package com.syretro.net.network;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.ConditionsStatus;
import com.syretro.net.model.ControlGTDAdapter;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.HotWaterStatus;
import com.syretro.net.model.QueryMideaAirSleep;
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

	private static AsyncHttpClient client = new AsyncHttpClient();
	/**----------------------------家居控制中心-----------------------------------------*/

	/**
	 * 美的热水器状态查询
	 */
	private void queryMideaHotWaterStatus(String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO) {
		String url = "http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F008";
		EncodeRequestParams params=responseDAO.getParams();
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2VerifyCode", vc2VerifyCode);
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "美的热水器状态开始:");
			}

			@Override
			public void onSuccess(String arg0) {
				String jsonStr=HttpUtils.base64Decode(arg0);
				LogUtil.d("", "美的热水器状态查询:"+jsonStr);
				try {
					JSONObject obj=new JSONObject(jsonStr);
					String msgType=obj.getString("msgType");
					String flag=obj.getString("flag");
					String resultForm=obj.getString("resultForm");
					String result=obj.getString("result");
					String code=obj.getString("code");
					String message=obj.getString("message");
					String uniqueCode= obj.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					if("1".equals(flag)){
						JSONObject obj2=new JSONObject(result);
					    String nodeId=obj2.getString("vc2_nodeid");
					    String cmdFlag=obj2.getString("cmdFlag");
					    String openFlag=obj2.getString("openFlag");
					    String mode=obj2.getString("mode");
					    String set_temp=obj2.getString("setTemp");
					    String in_temp=obj2.getString("currentTemp");
					    String out_temp=obj2.getString("waterLevel");
					    String softSleep=obj2.getString("remainTime");
					    HotWaterStatus status=new HotWaterStatus();
					    status.msgType=msgType;
					    status.flag=flag;
					    status.resultForm=resultForm;
					    status.code=code;
					    status.message=message;
					    status.nodeId=nodeId;
					    status.cmdFlag=cmdFlag;
					    status.openFlag=openFlag;
					    status.mode=mode;
					    status.set_temp=set_temp;
					    status.in_temp=in_temp;
					    status.out_temp=out_temp;
					    status.softSleep=softSleep;
					    responseDAO.onSuccess(status);
					}else{
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					responseDAO.onFail(e);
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
		
		/**
		 * GTD插座电器状态查询
		 */
		private void queryGTDAdapterStatus(String vc2VerifyCode,
				final ShortConnectionResponseDAO responseDAO) {
						String url = "http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F009";
						EncodeRequestParams param=responseDAO.getParams();
						param.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
						param.put("vc2VerifyCode", vc2VerifyCode);
						client.post(url, param, new AsyncHttpResponseHandler() {
							@Override
							public void onStart() {
								super.onStart();
								LogUtil.d("", "GDT插座电器状态开始:");
							}

							@Override
							public void onSuccess(String arg0) {
								String jsonStr=HttpUtils.base64Decode(arg0);
								LogUtil.d("", "GDT插座电器状态查询:"+jsonStr);
								try {
									JSONObject obj=new JSONObject(jsonStr);
									String msgType=obj.getString("msgType");
									String flag=obj.getString("flag");
									String resultForm=obj.getString("resultForm");
									String result=obj.getString("result");
									String code=obj.getString("code");
									String message=obj.getString("message");
									String uniqueCode= obj.getString("uniqueCode");
									Utils.saveUniqueCode(uniqueCode);
									if("1".equals(flag)){
										JSONObject obj2=new JSONObject(result);
									    String nodeId=obj2.getString("vc2_nodeid");
									    String cmdFlag=obj2.getString("cmdFlag");
									    String openFlag=obj2.getString("openFlag");
									    String numElec=obj2.getString("numElec");
									    String numPower=obj2.getString("numPower");
									    String overLoad=obj2.getString("overLoad");
									    String PowError=obj2.getString("PowError");
										}else{
										responseDAO.onFail(new Exception(message));
									}
								} catch (JSONException e) {
									e.printStackTrace();
									responseDAO.onFail(e);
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
		
		
		/**
		 * GTD窗帘状态查询
		 */
		private void queryGTDCurtainStatus(String vc2VerifyCode,
				final ShortConnectionResponseDAO responseDAO) {
			String url = "http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F010";
			EncodeRequestParams param=responseDAO.getParams();
			param.put("vc2VerifyCode", vc2VerifyCode);
			param.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
			client.post(url, param, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					LogUtil.d("", "GDT窗帘状态接口开始:");
				}

				@Override
				public void onSuccess(String arg0) {
					String jsonStr=HttpUtils.base64Decode(arg0);
					LogUtil.d("", "GDT窗帘状态接口查询:"+jsonStr);
					try {
						JSONObject obj=new JSONObject(jsonStr);
						String msgType=obj.getString("msgType");
						String flag=obj.getString("flag");
						String resultForm=obj.getString("resultForm");
						String result=obj.getString("result");
						String code=obj.getString("code");
						String message=obj.getString("message");
						String uniqueCode= obj.getString("uniqueCode");
						Utils.saveUniqueCode(uniqueCode);
						if("1".equals(flag)){
							JSONObject obj2=new JSONObject(result);
						    String nodeId=obj2.getString("vc2_nodeid");
						    String cmdFlag=obj2.getString("cmdFlag");
						    String currStatus=obj2.getString("currStatus");
						}else{
							responseDAO.onFail(new Exception(message));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						responseDAO.onFail(e);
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
		
		
		/**
		 * GTD灯状态查询
		 */
		private void queryGTDLightStatus(String vc2VerifyCode,
				final ShortConnectionResponseDAO responseDAO) {
			String url = "http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F011";
			EncodeRequestParams param=responseDAO.getParams();
			param.put("vc2VerifyCode", vc2VerifyCode);
			param.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
			client.post(url, param, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					LogUtil.d("", "GDT插座电器状态开始:");
				}

				@Override
				public void onSuccess(String arg0) {
					String jsonStr=HttpUtils.base64Decode(arg0);
					LogUtil.d("", "GDT插座电器状态查询:"+jsonStr);
					try {
						JSONObject obj=new JSONObject(jsonStr);
						String msgType=obj.getString("msgType");
						String flag=obj.getString("flag");
						String resultForm=obj.getString("resultForm");
						String result=obj.getString("result");
						String code=obj.getString("code");
						String message=obj.getString("message");
						String uniqueCode= obj.getString("uniqueCode");
						Utils.saveUniqueCode(uniqueCode);
						if("1".equals(flag)){
							JSONObject obj2=new JSONObject(result);
						    String nodeId=obj2.getString("vc2_nodeid");
						    String cmdFlag=obj2.getString("cmdFlag");
						    String openFlag=obj2.getString("openFlag");
						    String lightness=obj2.getString("lightness");
						}else{
							responseDAO.onFail(new Exception(message));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						responseDAO.onFail(e);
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
		


		/**
		 *美的空调控制接口
		 */
		private void controlMideaAirConditions(String vc2VerifyCode,
				final ShortConnectionResponseDAO responseDAO) {
			String url = "http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F012";
			EncodeRequestParams param=responseDAO.getParams();
			param.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
			param.put("vc2VerifyCode", vc2VerifyCode);
			client.post(url, param, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					LogUtil.d("", "美的空调电器控制开始:");
				}

				@Override
				public void onSuccess(String arg0) {
					String jsonStr = HttpUtils.base64Decode(arg0);
					LogUtil.d("", "美的空调电器控制:"+jsonStr);
					try {
						JSONObject obj = new JSONObject(jsonStr);
						String msgType = obj.getString("msgType");
						String flag = obj.getString("flag");
						String resultForm = obj.getString("resultForm");
						String result = obj.getString("result");

						String code = obj.getString("code");
						String message = obj.getString("message");
						String uniqueCode= obj.getString("uniqueCode");
						Utils.saveUniqueCode(uniqueCode);
						if ("1".equals(flag)) {
							JSONObject obj2 = new JSONObject(result);
							String nodeId = obj2.getString("vc2_nodeid");
							String cmdFlag = obj2.getString("cmdFlag");
							String openFlag = obj2.getString("openFlag");
							String mode = obj2.getString("mode");
							String set_temp = obj2.getString("set_temp");
							String wind = obj2.getString("wind");
							String in_temp = obj2.getString("in_temp");
							String out_temp = obj2.getString("out_temp");
							String softSleep = obj2.getString("softSleep");
							String sleepType = obj2.getString("sleepType");
							String sleepListJson = obj2.getString("sleepListJson");
							List<QueryMideaAirSleep>  mList = null;
							if(!TextUtils.isEmpty(sleepListJson)) {
								JSONArray array = new JSONArray(sleepListJson);
								int aryLength = array.length();
								mList = new ArrayList<QueryMideaAirSleep>();
								QueryMideaAirSleep  model = null;
								String vc2_sleeptype = null;
								String vc2_set_temp = null;
								for(int i=0;i<aryLength;i++) {
									obj2 = array.getJSONObject(i);
									vc2_sleeptype = obj2.getString("vc2_sleeptype");
									vc2_set_temp = obj2.getString("vc2_set_temp");
									model = new QueryMideaAirSleep();
									model.vc2_set_temp = vc2_set_temp;
									model.vc2_sleeptype = vc2_sleeptype;
									mList.add(model);
								}
							}
							ConditionsStatus status = new ConditionsStatus();
							status.code = code;
							status.msgType = msgType;
							status.flag = flag;
							status.resultForm = resultForm;
							status.message = message;
							status.nodeId = nodeId;
							status.cmdFlag = cmdFlag;
							status.openFlag = openFlag;
							status.mode = mode;
							status.set_temp = set_temp;
							status.wind = wind;
							status.in_temp = in_temp;
							status.out_temp = out_temp;
							status.softSleep = softSleep;
							status.sleepType = sleepType;
							status.mList = mList;
							responseDAO.onSuccess(status);
						} else {
							LogUtil.d("", "美的空调电器控制flag != 1");
							responseDAO.onFail(new Exception(message));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						LogUtil.d("", "美的空调电器控制解析失败");
						responseDAO.onFail(e);
					}
				}

				@Override
				public void onFailure(Throwable arg0, String arg1) {
					super.onFailure(arg0, arg1);
					LogUtil.d("", "美的空调电器控制失败: " + arg1);
					responseDAO.onFail(new Exception(arg1));
				}

				@Override
				public void onFinish() {
					super.onFinish();
					responseDAO.onFinish();
					LogUtil.d("", "美的空调电器控制完成");
				}
			});
		}

		/**
		 * 美的热水器电器控制
		 */
		private void controlMideaHotWater(String vc2VerifyCode,
				final ShortConnectionResponseDAO responseDAo) {
			String url = "http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F013";
			EncodeRequestParams param=responseDAo.getParams();
			param.put("vc2VerifyCode", vc2VerifyCode);
			param.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
			client.post(url, param, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					LogUtil.d("", "美的热水器电器控制开始:");
				}

				@Override
				public void onSuccess(String arg0) {
					String jsonStr=HttpUtils.base64Decode(arg0);
					LogUtil.d("", "美的热水器电器控制:"+jsonStr);
					try {
						JSONObject obj=new JSONObject(jsonStr);
						String msgType=obj.getString("msgType");
						String flag=obj.getString("flag");
						String resultForm=obj.getString("resultForm");
						String result=obj.getString("result");
						String code=obj.getString("code");
						String message=obj.getString("message");
						String uniqueCode= obj.getString("uniqueCode");
						Utils.saveUniqueCode(uniqueCode);
						if("1".equals(flag)){
					    	JSONObject obj2=new JSONObject(result);
						    String nodeId=obj2.getString("vc2_nodeid");
						    String cmdFlag=obj2.getString("cmdFlag");
						    String openFlag=obj2.getString("openFlag");
						    String mode=obj2.getString("mode");
						    String set_temp=obj2.getString("setTemp");
						    String in_temp=obj2.getString("currentTemp");
						    String out_temp=obj2.getString("waterLevel");
						    String softSleep=obj2.getString("remainTime");
						    HotWaterStatus status=new HotWaterStatus();
						    status.msgType=msgType;
						    status.flag=flag;
						    status.resultForm=resultForm;
						    status.code=code;
						    status.message=message;
						    status.nodeId=nodeId;
						    status.cmdFlag=cmdFlag;
						    status.openFlag=openFlag;
						    status.mode=mode;
						    status.set_temp=set_temp;
						    status.in_temp=in_temp;
						    status.out_temp=out_temp;
						    status.softSleep=softSleep;
						    responseDAo.onSuccess(status);
						}else {
							responseDAo.onFail(new Exception(message));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						responseDAo.onFail(e);
					}
				}

				@Override
				public void onFailure(Throwable arg0, String arg1) {
					super.onFailure(arg0, arg1);
					responseDAo.onFail(new Exception(arg1));
				}

				@Override
				public void onFinish() {
					super.onFinish();
					responseDAo.onFinish();
				}
			});
		}
		
		/**
		 * 国电通插座电器的控制接口
		 */
		private void controlGTDAdapter(String vc2VerifyCode,
				final ShortConnectionResponseDAO responseDAO) {
			String url = "http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S003M001F014";
			EncodeRequestParams param=responseDAO.getParams();
			param.put("vc2VerifyCode", vc2VerifyCode);
			param.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
			client.post(url, param, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					LogUtil.d("", "国电通插座电器的控制接口开始:");
				}

				@Override
				public void onSuccess(String arg0) {
					String jsonStr = HttpUtils.base64Decode(arg0);
					LogUtil.d("", "国电通插座电器的控制接口:"+jsonStr);
					ControlGTDAdapter status = null;
					try {
						JSONObject obj=new JSONObject(jsonStr);
						String msgType=obj.getString("msgType");
						String flag=obj.getString("flag");
						String resultForm=obj.getString("resultForm");
						String result=obj.getString("result");
						String code=obj.getString("code");
						String message=obj.getString("message");
						String uniqueCode= obj.getString("uniqueCode");
						Utils.saveUniqueCode(uniqueCode);
						if("1".equals(flag)){
							JSONObject obj2=new JSONObject(result);
					    	String nodeId=obj2.getString("vc2_nodeid");
					    	boolean cmdFlag=obj2.getBoolean("cmdFlag");
					    	String openFlag=obj2.getString("openFlag");
					    	String numElec=obj2.getString("numElec");
					    	String numPower=obj2.getString("numPower");
					    	String overLoad=obj2.getString("overLoad");
					    	String PowError=obj2.getString("powError");
					    	status = new ControlGTDAdapter();
					    	status.code = code;
					    	status.flag = flag;
					    	status.message = message;
					    	status.msgType = msgType;
					    	status.resultForm = resultForm;
					    	status.nodeId = nodeId;
					    	status.cmdFlag = cmdFlag;
					    	status.openFlag = openFlag;
					    	status.numElec = numElec;
					    	status.numPower = numPower;
					    	status.overLoad = overLoad;
					    	status.PowError = PowError;
						    responseDAO.onSuccess(status);
						} else {
							LogUtil.d("", message);
							responseDAO.onFail(new Exception(message));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						LogUtil.d("", "数据异常");
						responseDAO.onFail(e);
					}

				}

				@Override
				public void onFailure(Throwable arg0, String arg1) {
					super.onFailure(arg0, arg1);
					responseDAO.onFail(new Exception(arg1));
					LogUtil.d("", "请求失败: " + arg1);
				}

				@Override
				public void onFinish() {
					super.onFinish();
					responseDAO.onFinish();
				}
			});
		}
}

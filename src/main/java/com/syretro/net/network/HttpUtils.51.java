package com.syretro.net.network;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.SyreTroNetDataApplication;
import com.syretro.net.model.EBElecAlysisPie;
import com.syretro.net.model.EBPerTimeElecTrend;
import com.syretro.net.model.EBPieAndTrend;
import com.syretro.net.model.EBWarnLog;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.LoginAdvMsg;
import com.syretro.net.model.QueryBeforeLoginComInfoPortRes;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.TerminalProductCheckout;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

	private static AsyncHttpClient client = new AsyncHttpClient();
	private Object object;
	
	/**
	 * 用户某年配电箱全部子路数据
	 * @param vc2VerifyCode 缴费码
	 * @param responseDAO 返回数据返回接口
	 */
	private void getsUserDistributionBoxYears(final String vc2VerifyCode,final ShortConnectionResponseDAO responseDAO){
		final String getsUserDistributionBoxYears = "http://203.0.113.10:80/httpCloud2ClientEB/S005M001F010";
		EncodeRequestParams requestParams = responseDAO.getParams();
		requestParams.put("vc2VerifyCode", vc2VerifyCode);
		requestParams.put("num_user_guid",UserInfoBean.getInstance().getNum_user_guid());//登入返回的编码
		
		client.post(getsUserDistributionBoxYears, requestParams , new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "  某年配电箱全部子路交互开始: ");
			}
			
			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				arg0 = base64Decode(arg0);
				LogUtil.d("", "  某年配电箱全部子路 :" + arg0);
				try {
					JSONObject jsonObject = new JSONObject(arg0);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					
					if ("1".equals(flag)) {
						JSONObject jsonResultData = new JSONObject(result);
						JSONArray pieData = jsonResultData
								.getJSONArray("pieData");

						List<EBElecAlysisPie> alysisPies = new ArrayList<EBElecAlysisPie>();
						for (int i = 0; i < pieData.length(); i++) {
							JSONObject temp = pieData.getJSONObject(i);
							String num_user_guid = temp.getString("num_user_guid");// 用户guid
							String num_sub_elec_box_guid = temp
									.getString("num_sub_elec_box_guid");// 子配电箱guid
							String vc2_sub_box_name = temp
									.getString("vc2_sub_box_name");
							String num_elec = temp.getString("num_elec");
							String elec_percent = temp
									.getString("elec_percent");

							EBElecAlysisPie alysisPie = new EBElecAlysisPie();
							alysisPie.num_user_guid = num_user_guid;
							alysisPie.num_sub_elec_box_guid = num_sub_elec_box_guid;
							alysisPie.vc2_sub_box_name = vc2_sub_box_name;
							alysisPie.num_elec = num_elec;
							alysisPie.elec_percent = elec_percent;
							alysisPies.add(alysisPie);
						}

						JSONObject trendData = jsonResultData
								.getJSONObject("trendData");
						String num_sum = trendData.getString("num_sum");// 本年用电量总和

						JSONArray perdate_list = trendData
								.getJSONArray("perdate_list");
						List<EBPerTimeElecTrend> timeElecTrends = new ArrayList<EBPerTimeElecTrend>();
						for (int i = 0; i < perdate_list.length(); i++) {
							JSONObject temp = perdate_list.getJSONObject(i);
							String vc2_used_date = temp
									.getString("vc2_used_date");// 列出数据一月、二月......十二月
							String num_elec = temp.getString("num_elec");// 每月用电量数据

							EBPerTimeElecTrend timeElecTrend = new EBPerTimeElecTrend();
							timeElecTrend.vc2_used_date = vc2_used_date;
							timeElecTrend.num_elec = num_elec;
							timeElecTrends.add(timeElecTrend);
						}

						EBPieAndTrend pieAndTrend = new EBPieAndTrend();
						pieAndTrend.alysisPies = alysisPies;
						pieAndTrend.num_sum = num_sum;
						pieAndTrend.timeElecTrends = timeElecTrends;
						responseDAO.onSuccess(pieAndTrend);
					}else {
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "  某年配电箱全部子路数据解析错误: ");
					responseDAO.onFail(e);
				}
			}

			
			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("", "  某年配电箱全部子路交互失败: ");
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
	 * 用户配电箱报警信息
	 * @param vc2VerifyCode 缴费码
	 * @param responseDAO 返回数据返回接口
	 */
	private void getsUserDistributionBoxAlarm(final String vc2VerifyCode,final ShortConnectionResponseDAO responseDAO){
		final String getsUserDistributionBoxAlarm = "http://203.0.113.10:80/httpCloud2ClientEB/S005M001F013";
		EncodeRequestParams requestParams = responseDAO.getParams();
		requestParams.put("vc2VerifyCode", vc2VerifyCode);
		requestParams.put("num_user_guid",UserInfoBean.getInstance().getNum_user_guid());//登入返回的编码
		
		client.post(getsUserDistributionBoxAlarm, requestParams , new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "  用户配电箱报警信息: ");
			}
			
			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				arg0 = base64Decode(arg0);
				LogUtil.d("", "  用户配电箱报警信息 :" + arg0);
				try {
					JSONObject jsonObject = new JSONObject(arg0);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");

					if ("1".equals(flag)) {
						JSONArray jsonResultArrayData = new JSONArray(result);
						List<EBWarnLog> ebWarnLogs = new ArrayList<EBWarnLog>();
						for (int i = 0; i < jsonResultArrayData.length(); i++) {
							JSONObject temp = jsonResultArrayData.getJSONObject(i);
							    String num_warn_log_guid = temp.getString("num_warn_log_guid");;//设备记录id
		                        String dat_creates = temp.getString("dat_creates");;//设备记录的时间形如:2014-07-24 14:15:25
		                        String vc2_warn_info = temp.getString("vc2_warn_info");;//告警信息
		                        String vc2_orign_warn_info = temp.getString("vc2_orign_warn_info");;//原始警告
		                        String vc2_box_code = temp.getString("vc2_box_code");;//配电箱编号
		                        String vc2_sub_box_code = temp.getString("vc2_sub_box_code");;//子路编号(若#0则为总配电箱)
		                        String dat_stamps = temp.getString("dat_stamps");//通讯时间形如:2014-07-24 14:15:25
		                        String vc2_sub_box_name = temp.getString("vc2_sub_box_name");//子路所对应的昵称。若为总配电箱则显示总配电箱。
								
		                        EBWarnLog ebW = new EBWarnLog();
		                        ebW.num_warn_log_guid = num_warn_log_guid ;
		                        ebW.dat_creates = dat_creates ;
		                        ebW.vc2_warn_info = vc2_warn_info ;
		                        ebW.vc2_orign_warn_info = vc2_orign_warn_info ;
		                        ebW.vc2_box_code = vc2_box_code ;
		                        ebW.vc2_sub_box_code = vc2_sub_box_code ;
		                        ebW.dat_stamps = dat_stamps ;
		                        ebW.vc2_sub_box_name = vc2_sub_box_name ;
		                        ebWarnLogs.add(ebW);
						}
						
						responseDAO.onSuccess(ebWarnLogs);
					}else {
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "  用户配电箱报警信息数据解析错误: ");
					responseDAO.onFail(e);
				}
			}

			
			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("", "  用户配电箱报警信息交互失败: ");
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
	 * 获取版本信息和广告
	 * @param responseDAO
	 */
	public void NewVersionAndAdvertising(final ShortConnectionResponseDAO responseDAO) {
		final String getVersionAndAdvertisingURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M001F006";
		
		EncodeRequestParams requestParams = responseDAO.getParams();
		requestParams.put("vc2VersionType", "aphone");//终端类型：安卓还是苹果：ios或aphone
		
		client.post(getVersionAndAdvertisingURL, requestParams , new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "  用户版本和广告信息: ");
			}
			
			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				arg0 = base64Decode(arg0);
				LogUtil.d("", "  用户版本和广告信息 :" + arg0);
				try {
					JSONObject jsonObject = new JSONObject(arg0);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");

					if ("1".equals(flag)) {
						JSONObject jsonResultData = new JSONObject(result);
						String afterLoginAdvMsg = jsonResultData.getString("afterLoginAdvMsg");
						//版本信息
						TerminalProductCheckout terminalVersion = new TerminalProductCheckout();
						JSONObject terminalVersionJson = jsonResultData.getJSONObject("terminalVersion");
						String vc2_isupdate = terminalVersionJson.getString("vc2_isupdate");//是否需要更新,1:是;0:否  
						String vc2_version = terminalVersionJson.getString("vc2_version");//终端当前版本名称
						String vc2_version_number = terminalVersionJson.getString("vc2_version_number");//终端当前版本号
						String vc2_version_type = terminalVersionJson.getString("vc2_version_type");//终端版本：安卓还是苹果：ios或aphone
						String vc2_download_path = terminalVersionJson.getString("vc2_download_path");//下载地址
						if(!terminalVersionJson.isNull("vc2_version_content")){
							String vc2_version_content = terminalVersionJson.getString("vc2_version_content");//版本内容
							terminalVersion.vc2_version_content = vc2_version_content;//版本内容
						}
						terminalVersion.vc2_isupdate = vc2_isupdate;//是否需要更新:1,是;0,否
						terminalVersion.vc2_version = vc2_version;//终端版本
						terminalVersion.vc2_version_number = vc2_version_number;//当前版本号
						terminalVersion.vc2VersionType = vc2_version_type;//终端类型
						terminalVersion.vc2_download_path = vc2_download_path;//下载地址
						//广告信息
						QueryBeforeLoginComInfoPortRes result2 = new QueryBeforeLoginComInfoPortRes();
						result2.mTerminalVersion = terminalVersion;
						if(!jsonResultData.isNull("loginAdvMsg")){
							JSONObject loginAdvMsgJson = jsonResultData.getJSONObject("loginAdvMsg");
							LoginAdvMsg advMsg = new LoginAdvMsg();
							String vc2_adver_local_code = loginAdvMsgJson.getString("vc2_adver_local_code");
							String vc2_adver_local_status = loginAdvMsgJson.getString("vc2_adver_local_status");
							String vc2_adver_content = loginAdvMsgJson.getString("vc2_adver_content");
							String vc2_adver_path = loginAdvMsgJson.getString("vc2_adver_path");
							String vc2_adver_link = loginAdvMsgJson.getString("vc2_adver_link");
							String num_adver_order = loginAdvMsgJson.getString("num_adver_order");
							String dat_begin = loginAdvMsgJson.getString("dat_begin");
							String dat_end = loginAdvMsgJson.getString("dat_end");
							String num_lasttime = loginAdvMsgJson.getString("num_lasttime");
							advMsg.vc2_adver_local_code = vc2_adver_local_code;
							advMsg.vc2_adver_local_status = vc2_adver_local_status;
							advMsg.vc2_adver_content = vc2_adver_content;
							advMsg.vc2_adver_path = vc2_adver_path;
							advMsg.vc2_adver_link = vc2_adver_link;
							advMsg.num_adver_order = num_adver_order;
							advMsg.dat_begin = dat_begin;
							advMsg.dat_end = dat_end;
							advMsg.num_adver_order = num_adver_order;
							if(!TextUtils.isEmpty(num_lasttime)){
								advMsg.num_lasttime = Integer.parseInt(num_lasttime);
							}else{
								advMsg.num_lasttime = 0;
							}
							result2.mLoginAdvMsg = advMsg;
						}else{
							result2.mLoginAdvMsg = null;
						}
						
						responseDAO.onSuccess(result2);
					}else {
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "  用户版本和广告信息解析错误: ");
					responseDAO.onFail(e);
				}
			}

			
			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("", "  用户版本和广告信息交互失败: ");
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
	 * 获取可用服务器地址
	 * @param responseDAO 返回数据
	 */
	public void NewgetDisableServiceAddress(final ShortConnectionResponseDAO responseDAO) {
		if (ServiceAddressBean.getInstance().isSuccess()) {
			// 已有可用地址，获取版本和广告信息
			NewVersionAndAdvertising(responseDAO);
		} else {
			String address1 = "http://203.0.113.11:21532/SelectService/servlet/TerminalSelectIpPort";
			client.post(address1, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					LogUtil.d("syreTro", "获取可用服务器地址开始请求");
					responseDAO.onStart();
				}

				@Override
				public void onFinish() {
					super.onFinish();
					LogUtil.d("syreTro", "获取可用服务器地址请求完成1");
					responseDAO.onFinish();
					if (ServiceAddressBean.getInstance().isSuccess()) {
						// 已有可用地址，获取版本和广告信息
						NewVersionAndAdvertising(responseDAO);
					} else {
						//获取预留的服务地址
						NEWgetRESERVEDisableServiceAddress(responseDAO);
					}
				}

				@Override
				public void onSuccess(String arg0) {
					super.onSuccess(arg0);
					try {
						arg0 = base64Decode(arg0);
						LogUtil.d("", "arg0 : " + arg0);
						
						JSONObject result = null;
						String flag = null;
						String httpIpPort = null;
						String socketIpPort = null;
						String code = null;
						String message = null;
						String msgType = null;
						String resultForm = null;
						String temp = null;
						
						result = new JSONObject(arg0);
						flag = result.getString("flag");
						if ("1".equals(flag)) {
							resultForm = result.getString("resultForm");
							code = result.getString("code");
							message = result.getString("message");
							msgType = result.getString("msgType");
							if ("1".equals(resultForm)) {
								temp = result.getString("result");
								JSONObject result2 = new JSONObject(temp);
								httpIpPort = result2.getString("httpIpPort");
								socketIpPort = result2.getString("socketIpPort");
								
								ServiceAddressBean.getInstance().setCode(code);
								ServiceAddressBean.getInstance().setFlag(flag);
								ServiceAddressBean.getInstance().setHttpIpPort(httpIpPort);
								ServiceAddressBean.getInstance().setMessage(message);
								ServiceAddressBean.getInstance().setMsgType(msgType);
								ServiceAddressBean.getInstance().setResultForm(resultForm);
								ServiceAddressBean.getInstance().setSocketIpPort(socketIpPort);
								
								String[] ipPort = socketIpPort.split(":");
								String socketIPAddress = ipPort[0];
								int socketPort = Integer.parseInt(ipPort[1]);
								
								ServiceAddressBean.getInstance().setSocketIPAddress(socketIPAddress);
								ServiceAddressBean.getInstance().setSocketPort(socketPort);
								
								ServiceAddressBean.getInstance().setSuccess(true);
							} else if ("0".equals(resultForm)) {
								temp = result.getString("result");
								ServiceAddressBean.getInstance().setCode(code);
								ServiceAddressBean.getInstance().setFlag(flag);
								ServiceAddressBean.getInstance().setMessage(message);
								ServiceAddressBean.getInstance().setMsgType(msgType);
								ServiceAddressBean.getInstance().setResult(temp);
								ServiceAddressBean.getInstance().setResultForm(resultForm);
								ServiceAddressBean.getInstance().setSuccess(true);
							}

						} else {
							LogUtil.d("syreTro", "获取可用服务器地址返回结果失败：" + flag);
							ServiceAddressBean.getInstance().setSuccess(false);
						}

					} catch (JSONException e) {
						e.printStackTrace();
						SyreTroNetDataApplication.username = null;
						SyreTroNetDataApplication.password = null;
						ServiceAddressBean.getInstance().setSuccess(false);
					}catch (NumberFormatException e) {
						e.printStackTrace();
						SyreTroNetDataApplication.username = null;
						SyreTroNetDataApplication.password = null;
						ServiceAddressBean.getInstance().setSuccess(false);
					}
				}

				@Override
				public void onFailure(Throwable arg0) {
					super.onFailure(arg0);
					SyreTroNetDataApplication.username = null;
					SyreTroNetDataApplication.password = null;
					LogUtil.d("syreTro", "获取可用服务器地址请求失败1:" + arg0.getMessage());
				}
			});
		}
	}
}

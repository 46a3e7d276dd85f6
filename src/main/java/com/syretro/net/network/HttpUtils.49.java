package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.EditModeEleBean;
import com.syretro.net.model.EleBillsAndPaymentRecordsUrl;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.Entity;
import com.syretro.net.model.JHLightChildLight;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.UserConsNo;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
	
	// client 客户端
	private static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * 聚辉灯光的控制
	 * @param vc2VerifyCode  验证码
	 * @param dao  响应结果返回值
	 */
	private void controlJHLightEqu1(String vc2VerifyCode,final ShortConnectionResponseDAO dao){
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F200";
		EncodeRequestParams param = dao.getParams();
		param.put("vc2VerifyCode", vc2VerifyCode);
		param.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		param.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		param.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		param.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
		client.post(url, param, new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String base64Jsonstr = base64Decode(content);
				LogUtil.d("", "聚辉灯光的控制 :" + base64Jsonstr);
				try {
					// json data from server
					JSONObject jsonObject = new JSONObject(base64Jsonstr);
					// jsonStr's element1
					String msgType = jsonObject.getString("msgType");
					// jsonStr's element2
					String flag = jsonObject.getString("flag");
					// jsonStr's element3
					String resultForm = jsonObject.getString("resultForm");
					// jsonStr's element4
					String result = jsonObject.getString("result");
					// jsonStr's element5
					String code = jsonObject.getString("code");
					// jsonStr's element6
					String message = jsonObject.getString("message");
					
					if ("1".equals(flag)) {

						JSONArray jsons = new JSONArray(result);

						List<JHLightChildLight> childList = new ArrayList<JHLightChildLight>();

						for (int i = 0 ; i < jsons.length(); i++) {
							JHLightChildLight jhBean = new JHLightChildLight();
							JSONObject json = jsons.getJSONObject(i);
							String num_user2ctrl2dev_child_guid = json
									.getString("num_user2ctrl2dev_child_guid");
							jhBean.num_user2ctrl2dev_child_guid = num_user2ctrl2dev_child_guid;
							String vc2_dev_code = json.getString("vc2_dev_code");
							jhBean.vc2_dev_code = vc2_dev_code;
							String vc2_dev_flag = json.getString("openFlag");
							jhBean.vc2_dev_flag = vc2_dev_flag;
							String vc2_dev_name = json.getString("vc2_dev_name");
							jhBean.vc2_dev_name = vc2_dev_name;
							String cmdMessage = json.getString("cmdMessage");
							jhBean.cmdMessage = cmdMessage;
							String vc2_nodeid = json.getString("vc2_nodeid");
							jhBean.vc2_nodeid = vc2_nodeid;
							String flag2 = json.getString("cmdFlag");
							jhBean.flag = flag2;
							childList.add(jhBean);
						}

					
						dao.onSuccess(childList);

					}else{
						LogUtil.d("", message);
						dao.onFail(new Exception(message));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", " 获取聚辉灯光多路列表数据解析错误: ");
					dao.onFail(e);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				dao.onFail(new Exception(content));
			}

			@Override
			public void onFinish() {
				super.onFinish();
				dao.onFinish();
			}
		});
	}
	
	/**
	 * 添加聚辉灯光控制模式(场景)
	 * 
	 * @param vc2VerifyCode
	 *            验证码
	 * @param dao
	 *            响应结果返回值
	 */
	private void addJHLightModeScene(String vc2VerifyCode,final ShortConnectionResponseDAO dao) {
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F201";
		EncodeRequestParams param = dao.getParams();
		param.put("vc2VerifyCode", vc2VerifyCode);
		param.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		param.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		param.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		param.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
		client.post(url, param, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String base64Jsonstr = base64Decode(content);
				LogUtil.d("", "添加聚辉灯光控制模式(场景) :" + base64Jsonstr);
				try {
					// json data from server
					JSONObject jsonObject = new JSONObject(base64Jsonstr);
					// jsonStr's element1
					String msgType = jsonObject.getString("msgType");
					// jsonStr's element2
					String flag = jsonObject.getString("flag");
					// jsonStr's element3
					String resultForm = jsonObject.getString("resultForm");
					// jsonStr's element4
					String result = jsonObject.getString("result");
					// jsonStr's element5
					String code = jsonObject.getString("code");
					// jsonStr's element6
					String message = jsonObject.getString("message");

					if ("1".equals(flag)) {
						JSONObject jsons = new JSONObject(result);
						
						String num_model_guid = jsons.getString("num_model_guid");
						String num_user2ctrl2dev_guid = jsons.getString("num_user2ctrl2dev_guid");
						String num_model2dev_guid = jsons.getString("num_model2dev_guid");
						String vc2_nodeid = jsons.getString("vc2_nodeid");
						String num_isintelligent = jsons.getString("num_isintelligent");
						String vc2_mode_active = jsons.getString("vc2_mode_active");
						String vc2_smartequ_modecmd = jsons.getString("vc2_smartequ_modecmd");
						String vc2_real_equbrand = jsons.getString("vc2_real_equbrand");
						String vc2_real_equtype_code = jsons.getString("vc2_real_equtype_code");
						String vc2_dev_name = jsons.getString("vc2_dev_name");
						String vc2_equtype_code = jsons.getString("vc2_equtype_code");	
						
						EditModeEleBean emEleBean = new EditModeEleBean();
						emEleBean.num_model_guid = num_model_guid;
						emEleBean.num_user2ctrl2dev_guid = num_user2ctrl2dev_guid;
						emEleBean.num_model2dev_guid = num_model2dev_guid;
						emEleBean.vc2_nodeid = vc2_nodeid;
						emEleBean.num_isintelligent = num_isintelligent;
						emEleBean.vc2_mode_active = vc2_mode_active;
						emEleBean.vc2_smartequ_modecmd = vc2_smartequ_modecmd;
						emEleBean.vc2_real_equbrand = vc2_real_equbrand;
						emEleBean.vc2_real_equtype_code = vc2_real_equtype_code;
						emEleBean.vc2_dev_name = vc2_dev_name;
						emEleBean.vc2_equtype_code = vc2_equtype_code;
						
						dao.onSuccess(emEleBean);

					} else {
						LogUtil.d("", message);
						dao.onFail(new Exception(message));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", " 添加聚辉灯光控制模式(场景)数据解析错误: ");
					dao.onFail(e);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				dao.onFail(new Exception(content));
			}

			@Override
			public void onFinish() {
				super.onFinish();
				dao.onFinish();
			}

		});
	}
	
	/**
	 * 修改模式下的聚辉灯光状态
	 * @param vc2VerifyCode 验证码
	 * @param dao
	 */
	private void updateJHLightModeScene(String vc2VerifyCode,final ShortConnectionResponseDAO dao) {
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F202";
		EncodeRequestParams param = dao.getParams();
		param.put("vc2VerifyCode", vc2VerifyCode);
		param.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		param.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		param.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		param.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
		client.post(url, param, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String base64Jsonstr = base64Decode(content);
				LogUtil.d("", "修改模式下的聚辉灯光状态 :" + base64Jsonstr);
				try {
					// json data from server
					JSONObject jsonObject = new JSONObject(base64Jsonstr);
					// jsonStr's element1
					String msgType = jsonObject.getString("msgType");
					// jsonStr's element2
					String flag = jsonObject.getString("flag");
					// jsonStr's element3
					String resultForm = jsonObject.getString("resultForm");
					// jsonStr's element4
					String result = jsonObject.getString("result");
					// jsonStr's element5
					String code = jsonObject.getString("code");
					// jsonStr's element6
					String message = jsonObject.getString("message");

					if ("1".equals(flag)) {

						Entity emtity = new Entity();
						emtity.code = code;
						emtity.flag = flag;
						emtity.message = message;
						emtity.msgType = msgType;
						emtity.result = result;
						emtity.resultForm = resultForm;
						dao.onSuccess(emtity);
						
					} else {
						LogUtil.d("", message);
						dao.onFail(new Exception(message));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", " 修改模式下的聚辉灯光状态数据解析错误: ");
					dao.onFail(e);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				dao.onFail(new Exception(content));
			}

			@Override
			public void onFinish() {
				super.onFinish();
				dao.onFinish();
			}

		});
	}
	
	/**
	 * 获取缴费记录地址接口
	 * @param vc2VerifyCode
	 * @param dao
	 */
	private void getPaymentRecords(String vc2VerifyCode,final ShortConnectionResponseDAO dao) {
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S007M001F010";
		EncodeRequestParams param = dao.getParams();
		param.put("vc2VerifyCode", vc2VerifyCode);
		param.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		
		client.post(url, param, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String base64Jsonstr = base64Decode(content);
				LogUtil.d("", " 获取缴费记录地址接口 :" + base64Jsonstr);
				try {
					// json data from server
					JSONObject jsonObject = new JSONObject(base64Jsonstr);
					// jsonStr's element1
					String msgType = jsonObject.getString("msgType");
					// jsonStr's element2
					String flag = jsonObject.getString("flag");
					// jsonStr's element3
					String resultForm = jsonObject.getString("resultForm");
					// jsonStr's element4
					String result = jsonObject.getString("result");
					// jsonStr's element5
					String code = jsonObject.getString("code");
					// jsonStr's element6
					String message = jsonObject.getString("message");

					if ("1".equals(flag)) {
						
						Entity entity = new Entity();
						entity.code = code;
						entity.flag = flag;
						entity.message = message;
						entity.msgType = msgType;
						entity.result = result;
						entity.resultForm = resultForm;
						dao.onSuccess(entity);

					} else {
						LogUtil.d("", message);
						dao.onFail(new Exception(message));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "  获取缴费记录地址接口数据解析错误: ");
					dao.onFail(e);
				}
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				dao.onFail(new Exception(content));
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				dao.onFinish();
			}
			
		});
		
	}
	
	/**
	 * 获取账单及缴费记录地址接口
	 * @param vc2VerifyCode
	 * @param dao
	 */
	private void getElectricityBillsAndPaymentRecords(String vc2VerifyCode,final ShortConnectionResponseDAO dao) {
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S007M001F012";
		EncodeRequestParams param = dao.getParams();
		param.put("vc2VerifyCode", vc2VerifyCode);
		param.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		
		client.post(url, param, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String base64Jsonstr = base64Decode(content);
				LogUtil.d("", " 获取缴费记录地址接口 :" + base64Jsonstr);
				try {
					// json data from server
					JSONObject jsonObject = new JSONObject(base64Jsonstr);
					// jsonStr's element1
					String msgType = jsonObject.getString("msgType");
					// jsonStr's element2
					String flag = jsonObject.getString("flag");
					// jsonStr's element3
					String resultForm = jsonObject.getString("resultForm");
					// jsonStr's element4
					String result = jsonObject.getString("result");
					// jsonStr's element5
					String code = jsonObject.getString("code");
					// jsonStr's element6
					String message = jsonObject.getString("message");

					if ("1".equals(flag)) {
						
						EleBillsAndPaymentRecordsUrl entity = new EleBillsAndPaymentRecordsUrl();
						
						JSONObject jsons = new JSONObject(result);
						
						entity.billsUrl = jsons.getString("bill_address");
						entity.paymentRecordsUrl = jsons.getString("pay_address");

						dao.onSuccess(entity);

					} else {
						LogUtil.d("", message);
						dao.onFail(new Exception(message));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "  获取缴费记录地址接口数据解析错误: ");
					dao.onFail(e);
				}
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				dao.onFail(new Exception(content));
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				dao.onFinish();
			}
			
		});
		
	}
	
	/**
	 * 绑定用户编号接口
	 * @param vc2VerifyCode
	 * @param dao
	 */
	private void bindAccountNum(String vc2VerifyCode,final ShortConnectionResponseDAO dao) {
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S007M001F001";
		EncodeRequestParams param = dao.getParams();
		param.put("vc2VerifyCode", vc2VerifyCode);
		param.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		
		client.post(url, param, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", " 绑定用户编号接口开始 :");
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String base64Jsonstr = base64Decode(content);
				LogUtil.d("", " 绑定用户编号接口 :" + base64Jsonstr);
				try {
					// json data from server
					JSONObject jsonObject = new JSONObject(base64Jsonstr);
					// jsonStr's element1
					String msgType = jsonObject.getString("msgType");
					// jsonStr's element2
					String flag = jsonObject.getString("flag");
					// jsonStr's element3
					String resultForm = jsonObject.getString("resultForm");
					// jsonStr's element4
					String result = jsonObject.getString("result");
					// jsonStr's element5
					String code = jsonObject.getString("code");
					// jsonStr's element6
					String message = jsonObject.getString("message");


					if ("1".equals(flag)) {

						Entity enventity = new Entity();
						enventity.code = code;
						enventity.flag = flag;
						enventity.message = message;
						enventity.msgType = msgType;
						enventity.result = result;
						enventity.resultForm = resultForm;
						
						//更新用户电力列表
						JSONArray jsons = new JSONArray(result);
						List<UserConsNo> consNoList = new ArrayList<UserConsNo>();
						for (int i = 0; i < jsons.length(); i++) {
							UserConsNo userConsNo = new UserConsNo();
							JSONObject consNO = (JSONObject) jsons.get(i);
							String cons_no = consNO.getString("cons_no");
							String cons_name = consNO.getString("cons_name");
							String num_isselected = consNO.getString("num_isselected");
							String ts_flag = consNO.getString("ts_flag");
							String elec_addr = consNO.getString("elec_addr");
							
							userConsNo.cons_no = cons_no;
							userConsNo.cons_name = cons_name;
							userConsNo.num_isselected = num_isselected;
							userConsNo.ts_flag = ts_flag;
							userConsNo.elec_addr = elec_addr;
							
							consNoList.add(userConsNo);
						}
						
						//设置用户电力编号
						UserInfoBean.getInstance().setUserConsNoList(consNoList);
						
						dao.onSuccess(enventity);

					} else {
						LogUtil.d("", message);
						dao.onFail(new Exception(message));
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", " 绑定用户编号接口数据解析错误: ");
					dao.onFail(e);
				}
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				dao.onFail(new Exception(content));
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				dao.onFinish();
			}
			
		});
		
		
	}
	
	/**
	 * 解绑用户编号接口
	 * @param vc2VerifyCode
	 * @param dao
	 */
	private void unBindAccountNum(String vc2VerifyCode,final ShortConnectionResponseDAO dao) {
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S007M001F002";
		EncodeRequestParams param = dao.getParams();
		param.put("vc2VerifyCode", vc2VerifyCode);
		param.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		
		client.post(url, param, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", " 解绑用户编号接口 开始:");
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String base64Jsonstr = base64Decode(content);
				LogUtil.d("", " 解绑用户编号接口 :" + base64Jsonstr);
				try {
					// json data from server
					JSONObject jsonObject = new JSONObject(base64Jsonstr);
					// jsonStr's element1
					String msgType = jsonObject.getString("msgType");
					// jsonStr's element2
					String flag = jsonObject.getString("flag");
					// jsonStr's element3
					String resultForm = jsonObject.getString("resultForm");
					// jsonStr's element4
					String result = jsonObject.getString("result");
					// jsonStr's element5
					String code = jsonObject.getString("code");
					// jsonStr's element6
					String message = jsonObject.getString("message");


					if ("1".equals(flag)) {
						
						Entity enventity = new Entity();
						enventity.code = code;
						enventity.flag = flag;
						enventity.message = message;
						enventity.msgType = msgType;
						enventity.result = result;
						enventity.resultForm = resultForm;
						
						//更新用户电力列表
						JSONArray jsons = new JSONArray(result);
						List<UserConsNo> consNoList = new ArrayList<UserConsNo>();
						for (int i = 0; i < jsons.length(); i++) {
							UserConsNo userConsNo = new UserConsNo();
							JSONObject consNO = (JSONObject) jsons.get(i);
							String cons_no = consNO.getString("cons_no");
							String cons_name = consNO.getString("cons_name");
							String num_isselected = consNO.getString("num_isselected");
							String ts_flag = consNO.getString("ts_flag");
							String elec_addr = consNO.getString("elec_addr");
							
							userConsNo.cons_no = cons_no;
							userConsNo.cons_name = cons_name;
							userConsNo.num_isselected = num_isselected;
							userConsNo.ts_flag = ts_flag;
							userConsNo.elec_addr = elec_addr;
							
							consNoList.add(userConsNo);
						}
						
						//设置用户电力编号
						UserInfoBean.getInstance().setUserConsNoList(consNoList);
						
						dao.onSuccess(enventity);


					} else {
						LogUtil.d("", message);
						dao.onFail(new Exception(message));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", " 解绑用户编号接口数据解析错误: ");
					dao.onFail(e);
				}
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				dao.onFail(new Exception(content));
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				dao.onFinish();
			}
			
		});
		
		
	}

}

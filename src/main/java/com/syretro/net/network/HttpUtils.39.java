package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.BroadLinkEquEntity;
import com.syretro.net.model.BroadLinkEquEntityList;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.Entity;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.UserAddEle;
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

	private void updateModeMideaHotWaterStatueNew(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F144";

		// 初始化输入参数
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());

		client.post(url, params, new AsyncHttpResponseHandler() {

			public void onStart() {

				super.onStart();
				LogUtil.d("","修改模式下美的热水器状态");
			}

			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String pR = HttpUtils.base64Decode(arg0);
				LogUtil.d("","修改模式下美的热水器状态:" + pR);
				try {
					JSONObject jsonObject = new JSONObject(pR);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					if ("1".equals(flag)) {
						Entity em = new Entity();
						em.code = code;
						em.flag = flag;
						em.message = message;
						em.msgType = msgType;
						em.result = result;
						em.resultForm = resultForm;
						responseDAO.onSuccess(em);
					} else {
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					responseDAO.onFail(e);
					LogUtil.d("", "解析异常");
					e.printStackTrace();
				}

			}

			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				responseDAO.onFail(new Exception(arg1));
				LogUtil.d("", "请求失败");
			}

			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}
		});
	}


	private void getBroadLinkList(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F146";
		// 初始化输入参数
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());

		client.post(url, params, new AsyncHttpResponseHandler() {

			public void onStart() {

				super.onStart();

				LogUtil.d("","获取BroadLink设备列表开始");
			}

			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String pR = HttpUtils.base64Decode(arg0);
				LogUtil.d("","获取BroadLink设备列表:" + pR);
				try {
					JSONObject jsonObject = new JSONObject(pR);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					if ("1".equals(flag)) {
						BroadLinkEquEntityList equlist = new BroadLinkEquEntityList();
						List<BroadLinkEquEntity> mList = new ArrayList<>();
						JSONArray jsonArray = new JSONArray(result);
						int len = jsonArray.length();
						for (int i = 0; i < len; i++) {
							JSONObject jsonObject1 = jsonArray.getJSONObject(i);

							String vc2_dev_code = jsonObject1.getString("vc2_dev_code");
							String vc2_dev_name = jsonObject1.getString("vc2_dev_name");
							String vc2_devbrand_code = jsonObject1.getString("vc2_devbrand_code");
							String vc2_devtype_code = jsonObject1.getString("vc2_devtype_code");
							String num_isintelligent = jsonObject1.getString("num_isintelligent");
							String vc2_agree_version = jsonObject1.getString("vc2_agree_version");

							BroadLinkEquEntity be = new BroadLinkEquEntity();
							be.setMac(vc2_dev_code);
							be.setName(vc2_dev_name);
							be.vc2_devbrand_code = vc2_devbrand_code;
							be.num_isintelligent = num_isintelligent;
							be.vc2_devtype_code = vc2_devtype_code;
							be.vc2_agree_version = vc2_agree_version;
							mList.add(be);
						}
						equlist.equlist = mList;
						responseDAO.onSuccess(equlist);
					} else {

						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					responseDAO.onFail(e);
					LogUtil.d("", "解析异常");
					e.printStackTrace();
				}
			}

			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				responseDAO.onFail(new Exception(arg1));
				LogUtil.d("", "请求失败");
			}

			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}
		});
	}




	private void addBroadLinkEqu(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F147";
		// 初始化输入参数
		EncodeRequestParams params = responseDAO.getParams();
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUser2ctrlGuid", UserInfoBean.getInstance().getNum_user2ctrl_guid());
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());

		client.post(url, params, new AsyncHttpResponseHandler() {

			public void onStart() {

				super.onStart();

			}

			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String pR = HttpUtils.base64Decode(arg0);
				LogUtil.d("", " 添加BroadLink插座设备结果:" + pR);
				try {
					JSONObject jsonObject = new JSONObject(pR);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					if ("1".equals(flag)) {
						JSONObject jsonObject1 = new JSONObject(result);
						String num_flag = jsonObject1.getString("num_flag");
						if ("1".equals(num_flag)) {
							String user2ctrl2dev = jsonObject1.getString("user2ctrl2dev");
							JSONObject jsonObject2 = new JSONObject(user2ctrl2dev);

							String num_user2ctrl2dev_guid = jsonObject2.getString("num_user2ctrl2dev_guid");
							String num_user_guid = jsonObject2.getString("num_user_guid");
							String vc2_user_account = jsonObject2.getString("vc2_user_account");
							String num_user2ctrl_guid = jsonObject2.getString("num_user2ctrl_guid");
							String vc2_dev_code = jsonObject2.getString("vc2_dev_code");
							String vc2_nodeid = jsonObject2.getString("vc2_nodeid");
							String vc2_dev_name = jsonObject2.getString("vc2_dev_name");
							String vc2_dev_flag = jsonObject2.getString("vc2_dev_flag");
							String num_status = jsonObject2.getString("num_status");
							String num_await_power = jsonObject2.getString("num_await_power");
							String num_ctrl_times = jsonObject2.getString("num_ctrl_times");
							String num_isintelligent = jsonObject2.getString("num_isintelligent");
							String vc2_equtype_code = jsonObject2.getString("vc2_equtype_code");
							String vc2_smartequ_statuscmd = jsonObject2.getString("vc2_smartequ_statuscmd");
							String vc2_agree_version = jsonObject2.getString("vc2_agree_version");
							String dat_create = jsonObject2.getString("dat_create");
							String dat_end = jsonObject2.getString("dat_end");
							String dat_update = jsonObject2.getString("dat_update");
							String vc2_rmk = jsonObject2.getString("vc2_rmk");
							String vc2_real_equtype_code = jsonObject2.getString("vc2_real_equtype_code");
							String vc2_real_equbrand = jsonObject2.getString("vc2_real_equbrand");
							String num_day_count = jsonObject2.getString("num_day_count");
							String num_month_count = jsonObject2.getString("num_month_count");

							ElectricBean eb = new ElectricBean();

							eb.dat_create = dat_create;
							eb.dat_end = dat_end;
							eb.dat_update = dat_update;
							eb.num_await_power = num_await_power;
							eb.num_ctrl_times = num_ctrl_times;
							eb.num_day_count = num_day_count;
							eb.num_isintelligent = num_isintelligent;
							eb.num_month_count = num_month_count;
							eb.num_status = num_status;
							eb.num_user2ctrl2dev_guid = num_user2ctrl2dev_guid;
							eb.num_user2ctrl_guid = num_user2ctrl_guid;
							eb.num_user_guid = num_user_guid;
							eb.vc2_agree_version = vc2_agree_version;
							eb.vc2_dev_code = vc2_dev_code;
							eb.vc2_dev_flag = vc2_dev_flag;
							eb.vc2_dev_name = vc2_dev_name;
							eb.vc2_equtype_code = vc2_equtype_code;
							eb.vc2_nodeid = vc2_nodeid;
							eb.vc2_real_equbrand = vc2_real_equbrand;
							eb.vc2_real_equtype_code = vc2_real_equtype_code;
							eb.vc2_rmk = vc2_rmk;
							eb.vc2_smartequ_statuscmd = vc2_smartequ_statuscmd;
							eb.vc2_user_account = vc2_user_account;

							UserAddEle em = new UserAddEle();
							em.code = code;
							em.flag = flag;
							em.message = message;
							em.msgType = msgType;
							em.resultForm = resultForm;
							em.num_flag = num_flag;
							em.electricBean = eb;
							responseDAO.onSuccess(em);
						} else {

							responseDAO.onFail(new Exception("num_flag != 1"));
							LogUtil.d("", "num_flag != 1");
						}
					}
					else {

						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "数据解析错误: ");
					responseDAO.onFail(e);
				}
			}

			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("", " 添加BroadLink插座设备失败：" + arg1);
				responseDAO.onFail(new Exception(arg1));
			}

			public void onFinish() {

				super.onFinish();
				responseDAO.onFinish();
			}
		});
	}

	/**
	 *  添加BroadLink插座设备（没有网关设备）
	 * @param vc2VerifyCode
	 * @param responseDAO
	 */
	private void addBroadLinkNoGatewayEqu(String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
		String url = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S003M001F151";
		// 初始化输入参数
		EncodeRequestParams params = responseDAO.getParams();
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2VerifyCode", vc2VerifyCode);

		client.post(url, params, new AsyncHttpResponseHandler() {

			public void onStart() {

				super.onStart();

			}

			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String pR = HttpUtils.base64Decode(arg0);
				LogUtil.d("", " 添加没有网关BroadLink插座设备结果:" + pR);
				try {
					JSONObject jsonObject = new JSONObject(pR);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					String uniqueCode = jsonObject.getString("uniqueCode");
					Utils.saveUniqueCode(uniqueCode);
					if ("1".equals(flag)) {
						JSONObject jsonObject1 = new JSONObject(result);
						String num_flag = jsonObject1.getString("num_flag");
						if ("1".equals(num_flag)) {
							String user2ctrl2dev = jsonObject1.getString("user2ctrl2dev");

							JSONObject jsonObject2 = new JSONObject(user2ctrl2dev);

							String num_user2ctrl2dev_guid = jsonObject2.getString("num_user2ctrl2dev_guid");
							String num_user_guid = jsonObject2.getString("num_user_guid");
							String vc2_user_account = jsonObject2.getString("vc2_user_account");
							String num_user2ctrl_guid = jsonObject2.getString("num_user2ctrl_guid");
							String vc2_dev_code = jsonObject2.getString("vc2_dev_code");
							String vc2_nodeid = jsonObject2.getString("vc2_nodeid");
							String vc2_dev_name = jsonObject2.getString("vc2_dev_name");
							String vc2_dev_flag = jsonObject2.getString("vc2_dev_flag");
							String num_status = jsonObject2.getString("num_status");
							String num_await_power = jsonObject2.getString("num_await_power");
							String num_ctrl_times = jsonObject2.getString("num_ctrl_times");
							String num_isintelligent = jsonObject2.getString("num_isintelligent");
							String vc2_equtype_code = jsonObject2.getString("vc2_equtype_code");
							String vc2_smartequ_statuscmd = jsonObject2.getString("vc2_smartequ_statuscmd");
							String vc2_agree_version = jsonObject2.getString("vc2_agree_version");
							String dat_create = jsonObject2.getString("dat_create");
							String dat_end = jsonObject2.getString("dat_end");
							String dat_update = jsonObject2.getString("dat_update");
							String vc2_rmk = jsonObject2.getString("vc2_rmk");
							String vc2_real_equtype_code = jsonObject2.getString("vc2_real_equtype_code");
							String vc2_real_equbrand = jsonObject2.getString("vc2_real_equbrand");
							String num_day_count = jsonObject2.getString("num_day_count");
							String num_month_count = jsonObject2.getString("num_month_count");
							String vc2AddequCmd = jsonObject2.getString("vc2_addequ_cmd");

							ElectricBean eb = new ElectricBean();

							eb.dat_create = dat_create;
							eb.dat_end = dat_end;
							eb.dat_update = dat_update;
							eb.num_await_power = num_await_power;
							eb.num_ctrl_times = num_ctrl_times;
							eb.num_day_count = num_day_count;
							eb.num_isintelligent = num_isintelligent;
							eb.num_month_count = num_month_count;
							eb.num_status = num_status;
							eb.num_user2ctrl2dev_guid = num_user2ctrl2dev_guid;
							eb.num_user2ctrl_guid = num_user2ctrl_guid;
							eb.num_user_guid = num_user_guid;
							eb.vc2_agree_version = vc2_agree_version;
							eb.vc2_dev_code = vc2_dev_code;
							eb.vc2_dev_flag = vc2_dev_flag;
							eb.vc2_dev_name = vc2_dev_name;
							eb.vc2_equtype_code = vc2_equtype_code;
							eb.vc2_nodeid = vc2_nodeid;
							eb.vc2_real_equbrand = vc2_real_equbrand;
							eb.vc2_real_equtype_code = vc2_real_equtype_code;
							eb.vc2_rmk = vc2_rmk;
							eb.vc2_smartequ_statuscmd = vc2_smartequ_statuscmd;
							eb.vc2_user_account = vc2_user_account;
							eb.vc2AddequCmd = vc2AddequCmd;


							UserAddEle em = new UserAddEle();
							em.code = code;
							em.flag = flag;
							em.message = message;
							em.msgType = msgType;
							em.resultForm = resultForm;
							em.num_flag = num_flag;
							em.electricBean = eb;
							responseDAO.onSuccess(em);
						} else {
							responseDAO.onFail(new Exception("num_flag != 1"));
							LogUtil.d("", "num_flag != 1");
						}
					}
					else {
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "数据解析错误: ");
					responseDAO.onFail(e);
				}
			}

			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("", " 添加没有网关BroadLink插座设备失败：" + arg1);
				responseDAO.onFail(new Exception(arg1));
			}

			public void onFinish() {

				super.onFinish();
				responseDAO.onFinish();
			}
		});
	}


}

package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.ElecAlysisPie;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.PerdateListBean;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.TimeElecNum;
import com.syretro.net.model.UseEleAlysEntity;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;
import com.syretro.net.utils.Utils;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
	/**
	 * 使用HttpClient
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * 获取用户某日每个电器电量百分比 和 用户某个电器每小时电量
	 * @param vc2VerifyCode 验证码
	 * @param responseDAO 网络请求回调方法
	 */
	private void getUserOneDayPerEleAndUseOneEle(String vc2VerifyCode,final ShortConnectionResponseDAO responseDAO){
		//地址
		String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M003F047";
		//参数
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());

		client.post(baseURL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "获取用户某日每个电器电量百分比 和 用户某个电器每小时电量");
			}
			
			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				//解密  获取消息体
				String decodeValue = HttpUtils.base64Decode(arg0);
				LogUtil.d("", "获取用户某日每个电器电量百分比 和 用户某个电器每小时电量:"+decodeValue);
				
				try {
					JSONObject jsonObject = new JSONObject(decodeValue);
					
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					if("1".equals(flag)){
						JSONObject jsonObject1 = new JSONObject(result);
						String pieJsonData = jsonObject1.getString("pieJsonData");
						String trendJsonData = jsonObject1.getString("trendJsonData");
						
						JSONArray mJsonArray = new JSONArray(pieJsonData);
						int len = mJsonArray.length();
						ArrayList<ElecAlysisPie> mElecAlysisPieList = new ArrayList<ElecAlysisPie>();
						for(int i = 0 ; i < len;i++){
							JSONObject jsonObject2 = mJsonArray.getJSONObject(i);
							String num_user_guid = jsonObject2.getString("num_user_guid");
							String num_user2ctrl2dev_guid = jsonObject2.getString("num_user2ctrl2dev_guid");
							String vc2_dev_name = jsonObject2.getString("vc2_dev_name");
							String num_status = jsonObject2.getString("num_status");
							String num_count = jsonObject2.getString("num_count");
							String elec_percent = jsonObject2.getString("elec_percent");
							
							ElecAlysisPie mElecAlysisPie = new ElecAlysisPie();							
							mElecAlysisPie.num_user_guid = num_user_guid;
							mElecAlysisPie.num_user2ctrl2dev_guid = num_user2ctrl2dev_guid;
							mElecAlysisPie.vc2_dev_name = vc2_dev_name;
							mElecAlysisPie.num_status = num_status;
							mElecAlysisPie.num_count = num_count;
							mElecAlysisPie.elec_percent = elec_percent;
							mElecAlysisPieList.add(mElecAlysisPie);
						}
						
						JSONObject jsonObject3 = new JSONObject(trendJsonData);
						String num_sum = jsonObject3.getString("num_sum");
						String perdate_list = jsonObject3.getString("perdate_list");
						
						mJsonArray = new JSONArray(perdate_list);
						len = mJsonArray.length();
						ArrayList<PerdateListBean> mPerTimeELecNumList = new ArrayList<PerdateListBean>();
						for(int i =0 ;i<len;i++){
							JSONObject jsonObject2 = mJsonArray.getJSONObject(i);
							String vc2_used_date = jsonObject2.getString("vc2_used_date");
							String num_count = jsonObject2.getString("num_count");
							
							vc2_used_date=Utils.formatTime(vc2_used_date);
							PerdateListBean mPerTimeELecNum = new PerdateListBean();
							mPerTimeELecNum.num_count = num_count;
							mPerTimeELecNum.vc2_used_date = vc2_used_date;
							
							mPerTimeELecNumList.add(mPerTimeELecNum);
						}
						
						TimeElecNum mTimeElecNum = new TimeElecNum();
						mTimeElecNum.num_sum = num_sum;
						mTimeElecNum.mPerTimeELecNumList = mPerTimeELecNumList;
						
						UseEleAlysEntity bean = new UseEleAlysEntity();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.resultForm = resultForm;
						bean.mElecAlysisPieList = mElecAlysisPieList;
						bean.mTimeElecNum = mTimeElecNum;
						
						responseDAO.onSuccess(bean);
					}else{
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
	
	/**
	 * 获取用户某年每个电器电量百分比 和 用户某个电器每月电量
	 * @param vc2VerifyCode 验证码
	 * @param responseDAO 网络请求回调方法
	 */
	private void getUserOneYearPerEleAndUseOneEle(String vc2VerifyCode,final ShortConnectionResponseDAO responseDAO){
		//地址
		String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M003F048";
		//参数
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode", vc2VerifyCode);
		params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());

		client.post(baseURL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "获取用户某年每个电器电量百分比 和 用户某个电器每月电量");
			}
			
			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				//解密  获取消息体
				String decodeValue = HttpUtils.base64Decode(arg0);
				LogUtil.d("", "获取用户某年每个电器电量百分比 和 用户某个电器每月电量:"+decodeValue);
				
				try {
					JSONObject jsonObject = new JSONObject(decodeValue);
					
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					if("1".equals(flag)){
						JSONObject jsonObject1 = new JSONObject(result);
						String pieJsonData = jsonObject1.getString("pieJsonData");
						String trendJsonData = jsonObject1.getString("trendJsonData");
						
						JSONArray mJsonArray = new JSONArray(pieJsonData);
						int len = mJsonArray.length();
						ArrayList<ElecAlysisPie> mElecAlysisPieList = new ArrayList<ElecAlysisPie>();
						for(int i = 0 ; i < len;i++){
							JSONObject jsonObject2 = mJsonArray.getJSONObject(i);
							String num_user_guid = jsonObject2.getString("num_user_guid");
							String num_user2ctrl2dev_guid = jsonObject2.getString("num_user2ctrl2dev_guid");
							String vc2_dev_name = jsonObject2.getString("vc2_dev_name");
							String num_status = jsonObject2.getString("num_status");
							String num_count = jsonObject2.getString("num_count");
							String elec_percent = jsonObject2.getString("elec_percent");
							
							ElecAlysisPie mElecAlysisPie = new ElecAlysisPie();							
							mElecAlysisPie.num_user_guid = num_user_guid;
							mElecAlysisPie.num_user2ctrl2dev_guid = num_user2ctrl2dev_guid;
							mElecAlysisPie.vc2_dev_name = vc2_dev_name;
							mElecAlysisPie.num_status = num_status;
							mElecAlysisPie.num_count = num_count;
							mElecAlysisPie.elec_percent = elec_percent;
							mElecAlysisPieList.add(mElecAlysisPie);
						}
						
						JSONObject jsonObject3 = new JSONObject(trendJsonData);
						String num_sum = jsonObject3.getString("num_sum");
						String perdate_list = jsonObject3.getString("perdate_list");
						
						mJsonArray = new JSONArray(perdate_list);
						len = mJsonArray.length();
						ArrayList<PerdateListBean> mPerTimeELecNumList = new ArrayList<PerdateListBean>();
						for(int i =0 ;i<len;i++){
							JSONObject jsonObject2 = mJsonArray.getJSONObject(i);
							String vc2_used_date = jsonObject2.getString("vc2_used_date");
							String num_count = jsonObject2.getString("num_count");
							
							vc2_used_date=Utils.formatTime(vc2_used_date);
							PerdateListBean mPerTimeELecNum = new PerdateListBean();
							mPerTimeELecNum.num_count = num_count;
							mPerTimeELecNum.vc2_used_date = vc2_used_date;
							
							mPerTimeELecNumList.add(mPerTimeELecNum);
						}
						
						TimeElecNum mTimeElecNum = new TimeElecNum();
						mTimeElecNum.num_sum = num_sum;
						mTimeElecNum.mPerTimeELecNumList = mPerTimeELecNumList;
						
						UseEleAlysEntity bean = new UseEleAlysEntity();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.resultForm = resultForm;
						bean.mElecAlysisPieList = mElecAlysisPieList;
						bean.mTimeElecNum = mTimeElecNum;
						
						responseDAO.onSuccess(bean);
					}else{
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
	
	/**
	 * 获取用户某月每个电器电量几百分比 和 用户全部电器每一天电量
	 * @param vc2VerifyCode 验证码
	 * @param responseDAO 网络请求回调方法
	 */
	private void updateGetUserOneMonthEveryEleDosageAndUserAllEleDayDosage(String vc2VerifyCode,final ShortConnectionResponseDAO responseDAO){
		//地址
		String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M003F034";
		//参数
		EncodeRequestParams params = responseDAO.getParams();
		params.put("numUserGuid",UserInfoBean.getInstance().getNum_user_guid());
		params.put("vc2VerifyCode", vc2VerifyCode);
		client.post(baseURL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "获取用户某月每个电器电量几百分比 和 用户全部电器每一天电量开始");
			}
			
			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				//解密  获取消息体
				String decodeValue = HttpUtils.base64Decode(arg0);
				LogUtil.d("", "获取用户某月每个电器电量几百分比 和 用户全部电器每一天电量:"+decodeValue);
				
				try {
					JSONObject jsonObject = new JSONObject(decodeValue);
					
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					if("1".equals(flag)){
						JSONObject jsonObject1 = new JSONObject(result);
						String pieJsonData = jsonObject1.getString("pieJsonData");
						String trendJsonData = jsonObject1.getString("trendJsonData");
						
						JSONArray mJsonArray = new JSONArray(pieJsonData);
						int len = mJsonArray.length();
						ArrayList<ElecAlysisPie> mElecAlysisPieList = new ArrayList<ElecAlysisPie>();
						for(int i = 0 ; i < len;i++){
							JSONObject jsonObject2 = mJsonArray.getJSONObject(i);
							String num_user_guid = jsonObject2.getString("num_user_guid");
							String num_user2ctrl2dev_guid = jsonObject2.getString("num_user2ctrl2dev_guid");
							String vc2_dev_name = jsonObject2.getString("vc2_dev_name");
							String num_status = jsonObject2.getString("num_status");
							String num_count = jsonObject2.getString("num_count");
							String elec_percent = jsonObject2.getString("elec_percent");
							
							ElecAlysisPie mElecAlysisPie = new ElecAlysisPie();							
							mElecAlysisPie.num_user_guid = num_user_guid;
							mElecAlysisPie.num_user2ctrl2dev_guid = num_user2ctrl2dev_guid;
							mElecAlysisPie.vc2_dev_name = vc2_dev_name;
							mElecAlysisPie.num_status = num_status;
							mElecAlysisPie.num_count = num_count;
							mElecAlysisPie.elec_percent = elec_percent;
							mElecAlysisPieList.add(mElecAlysisPie);
						}
						
						JSONObject jsonObject3 = new JSONObject(trendJsonData);
						String num_sum = jsonObject3.getString("num_sum");
						String perdate_list = jsonObject3.getString("perdate_list");
						
						mJsonArray = new JSONArray(perdate_list);
						len = mJsonArray.length();
						ArrayList<PerdateListBean> mPerTimeELecNumList = new ArrayList<PerdateListBean>();
						for(int i =0 ;i<len;i++){
							JSONObject jsonObject2 = mJsonArray.getJSONObject(i);
							String vc2_used_date = jsonObject2.getString("vc2_used_date");
							String num_count = jsonObject2.getString("num_count");
							
							vc2_used_date=Utils.formatTime(vc2_used_date);
							PerdateListBean mPerTimeELecNum = new PerdateListBean();
							mPerTimeELecNum.num_count = num_count;
							mPerTimeELecNum.vc2_used_date = vc2_used_date;
							
							mPerTimeELecNumList.add(mPerTimeELecNum);
						}
						
						TimeElecNum mTimeElecNum = new TimeElecNum();
						mTimeElecNum.num_sum = num_sum;
						mTimeElecNum.mPerTimeELecNumList = mPerTimeELecNumList;
						
						UseEleAlysEntity bean = new UseEleAlysEntity();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.resultForm = resultForm;
						bean.mElecAlysisPieList = mElecAlysisPieList;
						bean.mTimeElecNum = mTimeElecNum;
						
						responseDAO.onSuccess(bean);
					}else{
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
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("", "请求失败"+arg1);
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

package com.syretro.net.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.model.EBElecAlysisPie;
import com.syretro.net.model.EBPerTimeElecTrend;
import com.syretro.net.model.EBPieAndTrend;
import com.syretro.net.model.ElecBoxAllInfo;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.Entity;
import com.syretro.net.model.PerSubElecBoxGuidAndName;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.SubElecBoxStatusInfo;
import com.syretro.net.model.UserBindElecBoxInfo;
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
	
	private Object object;
	
	//定义一个异步连接的对象
	private static AsyncHttpClient client = new AsyncHttpClient();
	
	
	/**
	 * 用户编号切换
	 */
	private void swapdAccountNum(String vc2VerifyCode,final ShortConnectionResponseDAO responseDAO){
		
		final String baseURL = "http://"+ServiceAddressBean.getInstance().getHttpIpPort()+"/httpCloud2Client/S007M001F004";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode",vc2VerifyCode);
		params.put("numUserGuid",UserInfoBean.getInstance().getNum_user_guid());
		
		client.post(baseURL,params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "  用户编号切换交互开始: ");
			}

			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String strUnCode = base64Decode(arg0);
				LogUtil.d("", "  用户编号切换接口 :"+strUnCode);
				try{
					JSONObject jsonObject = new JSONObject(strUnCode);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					if("1".equals(flag)){
						Entity bean = new Entity();
						bean.code = code;
						bean.flag = flag;
						bean.message = message;
						bean.msgType = msgType;
						bean.result = result;
						bean.resultForm = resultForm;
						JSONArray jsonArray = new JSONArray(result);
						List<UserConsNo> userConsNoList = new ArrayList<UserConsNo>();
						for(int i=0;i<jsonArray.length();i++){
							UserConsNo userConsNo = new UserConsNo();
							JSONObject jsonObject2 = (JSONObject) jsonArray.get(i);
							String cons_no = jsonObject2.getString("cons_no");
							String cons_name = jsonObject2.getString("cons_name");
							String num_isselected = jsonObject2.getString("num_isselected");
							String ts_flag = jsonObject2.getString("ts_flag");
							String elec_addr = jsonObject2.getString("elec_addr");
							userConsNo.cons_no = cons_no;
							userConsNo.cons_name = cons_name;
							userConsNo.num_isselected = num_isselected;
							userConsNo.ts_flag = ts_flag;
							userConsNo.elec_addr = elec_addr;
							
							userConsNoList.add(userConsNo);
						}
						//用于保存起来
						UserInfoBean.getInstance().setUserConsNoList(userConsNoList);					
						responseDAO.onSuccess(bean);
					}else{
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
					
				}catch(JSONException e){
					e.printStackTrace();
					LogUtil.d("", "  用户编号切换数据解析错误: ");
					responseDAO.onFail(e);
				}
			}
			
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("", "  用户编号切换交互失败: ");
				responseDAO.onFail(new Exception(arg1));
			}
			
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}
			
		});
	}

	/**
	 * 用户配电箱基本信息
	 */
	private void getsUserDistributionBox(String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO){
		
		final String baseURL = "http://203.0.113.35:80/httpCloud2ClientEB/S005M001F012";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode",vc2VerifyCode);
		params.put("num_user_guid", UserInfoBean.getInstance().getNum_user_guid());
		
		client.post(baseURL,params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "  用户配电箱基本信息交互开始: ");
			}

			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String str = base64Decode(arg0);			
				LogUtil.d("", "  用户配电箱基本信息 :"+str);
				try{
					JSONObject jsonObject = new JSONObject(str);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					if("1".equals(flag)){
						
						JSONObject jsonObject2 = new JSONObject(result);
						JSONObject j1 = jsonObject2.getJSONObject("userBindElecBoxInfo");
						String num_elec_box_guid = j1.getString("num_elec_box_guid");
						int num_subRootBox = j1.getInt("num_subRootBox");
						String vc2_box_code = j1.getString("vc2_box_code");
						String vc2_box_type = j1.getString("vc2_box_type");
						String vc2_box_version = j1.getString("vc2_box_version");
						String vc2_isupdate = j1.getString("vc2_isupdate");
						String vc2_version_number = j1.getString("vc2_version_number");
						String vc2_online = j1.getString("vc2_online");
						UserBindElecBoxInfo info = new UserBindElecBoxInfo();
						info.num_elec_box_guid = num_elec_box_guid;
						info.num_subRootBox = num_subRootBox;
						info.vc2_box_code = vc2_box_code;
						info.vc2_box_type = vc2_box_type;
						info.vc2_box_version = vc2_box_version;
						info.vc2_isupdate = vc2_isupdate;
						info.vc2_online = vc2_online;
						info.vc2_version_number = vc2_version_number;
						
						JSONArray consNoArray = new JSONArray(jsonObject2.getString("subElecBoxList"));
						//保存对象到集合
						List<PerSubElecBoxGuidAndName> consNoPerList = new ArrayList<PerSubElecBoxGuidAndName>();
						for(int i =0;i<consNoArray.length();i++){
							JSONObject j2 = consNoArray.getJSONObject(i);
							String num_sub_elec_box_guid = j2.getString("num_sub_elec_box_guid");
							String vc2_sub_box_name = j2.getString("vc2_sub_box_name");
							String vc2_sub_box_code = j2.getString("vc2_sub_box_code");
							String num_ismain  = j2.getString("num_ismain");
							PerSubElecBoxGuidAndName sub = new PerSubElecBoxGuidAndName();
							sub.num_sub_elec_box_guid = num_sub_elec_box_guid;
							sub.vc2_sub_box_name = vc2_sub_box_name;
							sub.vc2_sub_box_code = vc2_sub_box_code;
							sub.num_ismain  = num_ismain ;
							consNoPerList.add(sub);
						}
						
						ElecBoxAllInfo allInfo = new ElecBoxAllInfo();
						allInfo.boxInfo = info;
						allInfo.boxGuidAndNames = consNoPerList;
						responseDAO.onSuccess(allInfo);
						
					}
					else{
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
					
				}catch(JSONException e){
					e.printStackTrace();
					LogUtil.d("", "  用户配电箱基本信息数据解析错误: ");
					responseDAO.onFail(e);
				}
			}
			
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("", "  用户配电箱基本信息交互失败: ");
				responseDAO.onFail(new Exception(arg1));
			}
			
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}
			
		});
		
	}
	
	/**
	 * 配电箱总路的当前状态
	 */
	private void getsUserDistributionBoxTheCurrentStateOf(String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO){
		
		final String baseURL = "http://203.0.113.35:80/httpCloud2ClientEB/S005M001F007";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode",vc2VerifyCode);
		params.put("num_user_guid", UserInfoBean.getInstance().getNum_user_guid());
		
		client.post(baseURL,params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "  配电箱总路的当前状态交互开始: ");
			}

			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String str = base64Decode(arg0);			
				LogUtil.d("", "  配电箱总路的当前状态 :"+str);
				try{
					JSONObject jsonObject = new JSONObject(str);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					if("1".equals(flag)){
						JSONObject jsonObject2 = new JSONObject(result);
						String num_sub_elec_box_guid = jsonObject2.getString("num_sub_elec_box_guid");
						String vc2_sub_box_code = jsonObject2.getString("vc2_sub_box_code");
						String vc2_sub_box_name = jsonObject2.getString("vc2_sub_box_name");
						String num_voltage = jsonObject2.getString("num_voltage");
						String num_current = jsonObject2.getString("num_current");
						String num_power = jsonObject2.getString("num_power");
						String num_elec = jsonObject2.getString("num_elec");
						String num_acc_elec = jsonObject2.getString("num_acc_elec");
						String vc2_open_flag = jsonObject2.getString("vc2_open_flag");
						String num_temp = jsonObject2.getString("num_temp");
						String vc2_safe_state = jsonObject2.getString("vc2_safe_state");
						
						SubElecBoxStatusInfo info = new SubElecBoxStatusInfo();
						info.num_sub_elec_box_guid = num_sub_elec_box_guid;
						info.vc2_sub_box_code = vc2_sub_box_code;
						info.vc2_sub_box_name = vc2_sub_box_name;
						info.num_voltage = num_voltage;
						info.num_current = num_current;
						info.num_power = num_power;
						info.num_elec = num_elec;
						info.num_acc_elec = num_acc_elec;
						info.vc2_open_flag = vc2_open_flag;
						info.num_temp = num_temp;
						info.vc2_safe_state = vc2_safe_state;
						
						responseDAO.onSuccess(info);
						
					}
					else{
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
				}catch(JSONException e){
					e.printStackTrace();
					LogUtil.d("", "  配电箱总路的当前状态数据解析错误: ");
					responseDAO.onFail(e);
				}
				
			}
			
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("", "  配电箱总路的当前状态交互失败: ");
				responseDAO.onFail(new Exception(arg1));
			}
			
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}
			
		});
		
		
	}
	
	
	/**
	 * 某月配电箱全部子路
	 */
	private void getsUserDistributionBoxMonth(String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO){
		
		final String baseURL = "http://203.0.113.35:80/httpCloud2ClientEB/S005M001F008";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode",vc2VerifyCode);
		params.put("num_user_guid", UserInfoBean.getInstance().getNum_user_guid());
		
		client.post(baseURL,params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "  某月配电箱全部子路交互开始: ");
			}

			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String str = base64Decode(arg0);			
				LogUtil.d("", "  某月配电箱全部子路 :"+str);
				
				try {
					JSONObject jsonObject = new JSONObject(str);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					if("1".equals(flag)){
						JSONObject jsonObject2 = new JSONObject(result);
						JSONArray jsonArray = jsonObject2.getJSONArray("pieData");
						List<EBElecAlysisPie> ebElecAlysisPieList = new ArrayList<EBElecAlysisPie>();
						for(int i =0;i<jsonArray.length();i++){
							JSONObject jsonObject3 = jsonArray.getJSONObject(i);
							String num_user_guid = jsonObject3.getString("num_user_guid");
							String num_sub_elec_box_guid = jsonObject3.getString("num_sub_elec_box_guid");
							String vc2_sub_box_name = jsonObject3.getString("vc2_sub_box_name");
							String num_elec = jsonObject3.getString("num_elec");
							String elec_percent = jsonObject3.getString("elec_percent");
							
							EBElecAlysisPie pie = new EBElecAlysisPie();
							pie.num_user_guid = num_user_guid;
							pie.num_sub_elec_box_guid = num_sub_elec_box_guid;
							pie.vc2_sub_box_name = vc2_sub_box_name;
							pie.num_elec = num_elec;
							pie.elec_percent = elec_percent;
							
							ebElecAlysisPieList.add(pie);
							
						}
						
						JSONObject trendData = jsonObject2.getJSONObject("trendData");
						String num_sum = trendData.getString("num_sum");
						JSONArray perdate_list = trendData.getJSONArray("perdate_list");
						List<EBPerTimeElecTrend> ebPerTimeElecTrendList = new ArrayList<EBPerTimeElecTrend>();
						for(int i=0;i<perdate_list.length();i++){
							JSONObject jsonObject3 = perdate_list.getJSONObject(i);
							String vc2_used_date = jsonObject3.getString("vc2_used_date");
							String num_elec = jsonObject3.getString("num_elec");
							
							EBPerTimeElecTrend trend = new EBPerTimeElecTrend();
							trend.vc2_used_date = vc2_used_date;
							trend.num_elec = num_elec;
							ebPerTimeElecTrendList.add(trend);	
						}
						EBPieAndTrend ebPieAndTrend = new EBPieAndTrend();
						ebPieAndTrend.alysisPies = ebElecAlysisPieList;
						ebPieAndTrend.num_sum = num_sum;
						ebPieAndTrend.timeElecTrends = ebPerTimeElecTrendList;
						
						responseDAO.onSuccess(ebPieAndTrend);
						
					}else{
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "  某月配电箱全部子路数据解析错误: ");
					responseDAO.onFail(e);
				}
				
			}
			
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("", "  某月配电箱全部子路交互失败: ");
				responseDAO.onFail(new Exception(arg1));
			}
			
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}
			
		});
		
	}
	
	/**
	 * 某日配电箱全部子路
	 */
	private void getsUserDistributionBoxDay(String vc2VerifyCode,
			final ShortConnectionResponseDAO responseDAO){
		
		final String baseURL = "http://203.0.113.35:80/httpCloud2ClientEB/S005M001F009";
		EncodeRequestParams params = responseDAO.getParams();
		params.put("vc2VerifyCode",vc2VerifyCode);
		params.put("num_user_guid", UserInfoBean.getInstance().getNum_user_guid());
		
		client.post(baseURL,params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("", "  某日配电箱全部子路交互开始: ");
			}

			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				String str = base64Decode(arg0);			
				LogUtil.d("", "  某日配电箱全部子路 :"+str);
				
				try {
					JSONObject jsonObject = new JSONObject(str);
					String msgType = jsonObject.getString("msgType");
					String flag = jsonObject.getString("flag");
					String resultForm = jsonObject.getString("resultForm");
					String result = jsonObject.getString("result");
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					if("1".equals(flag)){
						JSONObject jsonObject2 = new JSONObject(result);
						JSONArray jsonArray = jsonObject2.getJSONArray("pieData");
						List<EBElecAlysisPie> ebElecAlysisPieList = new ArrayList<EBElecAlysisPie>();
						for(int i =0;i<jsonArray.length();i++){
							JSONObject jsonObject3 = jsonArray.getJSONObject(i);
							String num_user_guid = jsonObject3.getString("num_user_guid");
							String num_sub_elec_box_guid = jsonObject3.getString("num_sub_elec_box_guid");
							String vc2_sub_box_name = jsonObject3.getString("vc2_sub_box_name");
							String num_elec = jsonObject3.getString("num_elec");
							String elec_percent = jsonObject3.getString("elec_percent");
							
							EBElecAlysisPie pie = new EBElecAlysisPie();
							pie.num_user_guid = num_user_guid;
							pie.num_sub_elec_box_guid = num_sub_elec_box_guid;
							pie.vc2_sub_box_name = vc2_sub_box_name;
							pie.num_elec = num_elec;
							pie.elec_percent = elec_percent;
							
							ebElecAlysisPieList.add(pie);
							
						}
						
						JSONObject trendData = jsonObject2.getJSONObject("trendData");
						String num_sum = trendData.getString("num_sum");
						JSONArray perdate_list = trendData.getJSONArray("perdate_list");
						List<EBPerTimeElecTrend> ebPerTimeElecTrendList = new ArrayList<EBPerTimeElecTrend>();
						for(int i=0;i<perdate_list.length();i++){
							JSONObject jsonObject3 = perdate_list.getJSONObject(i);
							String vc2_used_date = jsonObject3.getString("vc2_used_date");
							String num_elec = jsonObject3.getString("num_elec");
							
							EBPerTimeElecTrend trend = new EBPerTimeElecTrend();
							trend.vc2_used_date = vc2_used_date;
							trend.num_elec = num_elec;
							ebPerTimeElecTrendList.add(trend);	
						}
						EBPieAndTrend ebPieAndTrend = new EBPieAndTrend();
						ebPieAndTrend.alysisPies = ebElecAlysisPieList;
						ebPieAndTrend.num_sum = num_sum;
						ebPieAndTrend.timeElecTrends = ebPerTimeElecTrendList;
						
						responseDAO.onSuccess(ebPieAndTrend);
						
					}else{
						LogUtil.d("", message);
						responseDAO.onFail(new Exception(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.d("", "  某日配电箱全部子路数据解析错误: ");
					responseDAO.onFail(e);
				}
			}
			
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				LogUtil.d("", "  某日配电箱全部子路交互失败: ");
				responseDAO.onFail(new Exception(arg1));
			}
			
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
			}
			
		});
		
	}
	
	
}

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

/*
 * 数据请求工具类
 */
public class HttpUtils {
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * 获取用户某日每个电器电量占百分比 和 用户全部电器每一小时的电量
     */
    private void getUserOneDayPerEleAndAllElePerHour(final String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M003F044";

        EncodeRequestParams params = responseDAO.getParams();

        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());

        client.post(baseURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "获取用户某日每个电器电量几百分比 和 用户全部电器每一小时电量");
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                String decodedJson = base64Decode(response);
                LogUtil.d("", "获取用户某日每个电器电量几百分比 和 用户全部电器每一小时电量:" + decodedJson);
                try {
                    JSONObject jsonObject = new JSONObject(decodedJson);

                    String msgType = jsonObject.getString("msgType");
                    String flag = jsonObject.getString("flag");
                    String resultForm = jsonObject.getString("resultForm");
                    String result = jsonObject.getString("result");
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if ("1".equals(flag)) {
                    	//第一个对象    
                        jsonObject = new JSONObject(result);
            			String pieJsonData = jsonObject.getString("pieJsonData");
                        String trendJsonData = jsonObject.getString("trendJsonData");
                        
                        //解析饼图的数据
            			JSONArray mJsonArray = new JSONArray(pieJsonData);
                    	int len = mJsonArray.length();
                    	ArrayList<ElecAlysisPie> mElecAlysisPieList = new ArrayList<ElecAlysisPie>();
                    	for(int i=0;i<len;i++){
                    		jsonObject = mJsonArray.getJSONObject(i);
                    		String num_user_guid = jsonObject.getString("num_user_guid");
                    		String num_user2ctrl2dev_guid= jsonObject.getString("num_user2ctrl2dev_guid");
                    		String vc2_dev_name = jsonObject.getString("vc2_dev_name");
                    		String num_status = jsonObject.getString("num_status");
                    		String num_count = jsonObject.getString("num_count");
                    		String elec_percent = jsonObject.getString("elec_percent");
                    		ElecAlysisPie mElecAlysisPie = new ElecAlysisPie();
                    		mElecAlysisPie.num_user_guid =num_user_guid;
                    		mElecAlysisPie.num_user2ctrl2dev_guid = num_user2ctrl2dev_guid;
                    		mElecAlysisPie.vc2_dev_name = vc2_dev_name;
                    		mElecAlysisPie.num_status = num_status;
                    		mElecAlysisPie.num_count = num_count;
                    		mElecAlysisPie.elec_percent = elec_percent;
                    		mElecAlysisPieList.add(mElecAlysisPie);
                    	}
                    	
                    	//解析时间耗电量
                    	jsonObject = new JSONObject(trendJsonData);
                    	String num_sum = jsonObject.getString("num_sum");
                    	String perdate_list = jsonObject.getString("perdate_list");
                    	mJsonArray = new JSONArray(perdate_list);
                    	len = mJsonArray.length();
                    	ArrayList<PerdateListBean> mPerTimeELecNumList = new ArrayList<PerdateListBean>();
                    	for(int i=0;i<len;i++){
                    		jsonObject = mJsonArray.getJSONObject(i);
                    		String vc2_used_date = jsonObject.getString("vc2_used_date");
                    		String num_count = jsonObject.getString("num_count");
                    		vc2_used_date = Utils.formatTime(vc2_used_date);
                    		PerdateListBean mPerTimeELecNum = new PerdateListBean();
                    		mPerTimeELecNum.num_count = num_count;
                    		mPerTimeELecNum.vc2_used_date = vc2_used_date;
                    		mPerTimeELecNumList.add(mPerTimeELecNum);
                    	}
                    	
                    	TimeElecNum mTimeElecNum = new TimeElecNum();
                    	mTimeElecNum.num_sum = num_sum;
                    	mTimeElecNum.mPerTimeELecNumList = mPerTimeELecNumList;
                    	
                    	
                    	//封装对象
                    	UseEleAlysEntity bean = new UseEleAlysEntity();
                    	bean.code = code;
                    	bean.flag = flag;
                    	bean.message = message;
                    	bean.msgType = msgType;
                    	bean.resultForm = resultForm;
                    	bean.mElecAlysisPieList = mElecAlysisPieList;
                    	bean.mTimeElecNum = mTimeElecNum;
                    	
                        responseDAO.onSuccess(bean);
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

            @Override
            public void onFailure(Throwable throwable, String errorMessage) {
                super.onFailure(throwable, errorMessage);
                responseDAO.onFail(new Exception(errorMessage));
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
     * 获取用户某年每个电器电量百分比 和 用户全部电器每月电量
     */
    private void getUserOneYearPerEleAndAllElePerHour(final String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M003F045";

        EncodeRequestParams params = responseDAO.getParams();

        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());

        client.post(baseURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "获取用户某年每个电器电量百分比 和 用户全部电器每月电量");
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                String decodedJson = base64Decode(response);
                LogUtil.d("", "获取用户某年每个电器电量百分比 和 用户全部电器每月电量:" + decodedJson);
                try {
                    JSONObject jsonObject = new JSONObject(decodedJson);

                    String msgType = jsonObject.getString("msgType");
                    String flag = jsonObject.getString("flag");
                    String resultForm = jsonObject.getString("resultForm");
                    String result = jsonObject.getString("result");
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if ("1".equals(flag)) {
                    	//第一个对象    
                        jsonObject = new JSONObject(result);
            			String pieJsonData = jsonObject.getString("pieJsonData");
                        String trendJsonData = jsonObject.getString("trendJsonData");
                        
                        //解析饼图的数据
            			JSONArray mJsonArray = new JSONArray(pieJsonData);
                    	int len = mJsonArray.length();
                    	ArrayList<ElecAlysisPie> mElecAlysisPieList = new ArrayList<ElecAlysisPie>();
                    	for(int i=0;i<len;i++){
                    		jsonObject = mJsonArray.getJSONObject(i);
                    		String num_user_guid = jsonObject.getString("num_user_guid");
                    		String num_user2ctrl2dev_guid= jsonObject.getString("num_user2ctrl2dev_guid");
                    		String vc2_dev_name = jsonObject.getString("vc2_dev_name");
                    		String num_status = jsonObject.getString("num_status");
                    		String num_count = jsonObject.getString("num_count");
                    		String elec_percent = jsonObject.getString("elec_percent");
                    		ElecAlysisPie mElecAlysisPie = new ElecAlysisPie();
                    		mElecAlysisPie.num_user_guid =num_user_guid;
                    		mElecAlysisPie.num_user2ctrl2dev_guid = num_user2ctrl2dev_guid;
                    		mElecAlysisPie.vc2_dev_name = vc2_dev_name;
                    		mElecAlysisPie.num_status = num_status;
                    		mElecAlysisPie.num_count = num_count;
                    		mElecAlysisPie.elec_percent = elec_percent;
                    		mElecAlysisPieList.add(mElecAlysisPie);
                    	}
                    	
                    	//解析时间耗电量
                    	jsonObject = new JSONObject(trendJsonData);
                    	String num_sum = jsonObject.getString("num_sum");
                    	String perdate_list = jsonObject.getString("perdate_list");
                    	mJsonArray = new JSONArray(perdate_list);
                    	len = mJsonArray.length();
                    	ArrayList<PerdateListBean> mPerTimeELecNumList = new ArrayList<PerdateListBean>();
                    	for(int i=0;i<len;i++){
                    		jsonObject = mJsonArray.getJSONObject(i);
                    		String vc2_used_date = jsonObject.getString("vc2_used_date");
                    		String num_count = jsonObject.getString("num_count");
                    		vc2_used_date = Utils.formatTime(vc2_used_date);
                    		PerdateListBean mPerTimeELecNum = new PerdateListBean();
                    		mPerTimeELecNum.num_count = num_count;
                    		mPerTimeELecNum.vc2_used_date = vc2_used_date;
                    		mPerTimeELecNumList.add(mPerTimeELecNum);
                    	}
                    	
                    	TimeElecNum mTimeElecNum = new TimeElecNum();
                    	mTimeElecNum.num_sum = num_sum;
                    	mTimeElecNum.mPerTimeELecNumList = mPerTimeELecNumList;
                    	
                    	
                    	//封装对象
                    	UseEleAlysEntity bean = new UseEleAlysEntity();
                    	bean.code = code;
                    	bean.flag = flag;
                    	bean.message = message;
                    	bean.msgType = msgType;
                    	bean.resultForm = resultForm;
                    	bean.mElecAlysisPieList = mElecAlysisPieList;
                    	bean.mTimeElecNum = mTimeElecNum;
                    	
                        responseDAO.onSuccess(bean);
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

            @Override
            public void onFailure(Throwable throwable, String errorMessage) {
                super.onFailure(throwable, errorMessage);
                responseDAO.onFail(new Exception(errorMessage));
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
     * 获取用户某月每个电器电量百分比 和 用户某个电器的每一天耗电量
     */
    private void getUserOneMonthPerEleAndAllElePerHour(final String vc2VerifyCode, final ShortConnectionResponseDAO responseDAO) {
        String baseURL = "http://" + ServiceAddressBean.getInstance().getHttpIpPort() + "/httpCloud2Client/S002M003F046";

        EncodeRequestParams params = responseDAO.getParams();

        params.put("vc2VerifyCode", vc2VerifyCode);
        params.put("numUserGuid", UserInfoBean.getInstance().getNum_user_guid());

        client.post(baseURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("", "获取用户某月每个电器电量百分比 和 用户某个电器每一天电量");
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                String decodedJson = base64Decode(response);
                LogUtil.d("", "获取用户某月每个电器电量百分比 和 用户某个电器每一天电量:" + decodedJson);
                try {
                    JSONObject jsonObject = new JSONObject(decodedJson);

                    String msgType = jsonObject.getString("msgType");
                    String flag = jsonObject.getString("flag");
                    String resultForm = jsonObject.getString("resultForm");
                    String result = jsonObject.getString("result");
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if ("1".equals(flag)) {
                    	//第一个对象    
                        jsonObject = new JSONObject(result);
            			String pieJsonData = jsonObject.getString("pieJsonData");
                        String trendJsonData = jsonObject.getString("trendJsonData");
                        
                        //解析饼图的数据
            			JSONArray mJsonArray = new JSONArray(pieJsonData);
                    	int len = mJsonArray.length();
                    	ArrayList<ElecAlysisPie> mElecAlysisPieList = new ArrayList<ElecAlysisPie>();
                    	for(int i=0;i<len;i++){
                    		jsonObject = mJsonArray.getJSONObject(i);
                    		String num_user_guid = jsonObject.getString("num_user_guid");
                    		String num_user2ctrl2dev_guid= jsonObject.getString("num_user2ctrl2dev_guid");
                    		String vc2_dev_name = jsonObject.getString("vc2_dev_name");
                    		String num_status = jsonObject.getString("num_status");
                    		String num_count = jsonObject.getString("num_count");
                    		String elec_percent = jsonObject.getString("elec_percent");
                    		ElecAlysisPie mElecAlysisPie = new ElecAlysisPie();
                    		mElecAlysisPie.num_user_guid =num_user_guid;
                    		mElecAlysisPie.num_user2ctrl2dev_guid = num_user2ctrl2dev_guid;
                    		mElecAlysisPie.vc2_dev_name = vc2_dev_name;
                    		mElecAlysisPie.num_status = num_status;
                    		mElecAlysisPie.num_count = num_count;
                    		mElecAlysisPie.elec_percent = elec_percent;
                    		mElecAlysisPieList.add(mElecAlysisPie);
                    	}
                    	
                    	//解析时间耗电量
                    	jsonObject = new JSONObject(trendJsonData);
                    	String num_sum = jsonObject.getString("num_sum");
                    	String perdate_list = jsonObject.getString("perdate_list");
                    	mJsonArray = new JSONArray(perdate_list);
                    	len = mJsonArray.length();
                    	ArrayList<PerdateListBean> mPerTimeELecNumList = new ArrayList<PerdateListBean>();
                    	for(int i=0;i<len;i++){
                    		jsonObject = mJsonArray.getJSONObject(i);
                    		String vc2_used_date = jsonObject.getString("vc2_used_date");
                    		String num_count = jsonObject.getString("num_count");
                    		vc2_used_date = Utils.formatTime(vc2_used_date);
                    		PerdateListBean mPerTimeELecNum = new PerdateListBean();
                    		mPerTimeELecNum.num_count = num_count;
                    		mPerTimeELecNum.vc2_used_date = vc2_used_date;
                    		mPerTimeELecNumList.add(mPerTimeELecNum);
                    	}
                    	
                    	TimeElecNum mTimeElecNum = new TimeElecNum();
                    	mTimeElecNum.num_sum = num_sum;
                    	mTimeElecNum.mPerTimeELecNumList = mPerTimeELecNumList;
                    	
                    	
                    	//封装对象
                    	UseEleAlysEntity bean = new UseEleAlysEntity();
                    	bean.code = code;
                    	bean.flag = flag;
                    	bean.message = message;
                    	bean.msgType = msgType;
                    	bean.resultForm = resultForm;
                    	bean.mElecAlysisPieList = mElecAlysisPieList;
                    	bean.mTimeElecNum = mTimeElecNum;
                    	
                        responseDAO.onSuccess(bean);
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

            @Override
            public void onFailure(Throwable throwable, String errorMessage) {
                super.onFailure(throwable, errorMessage);
                responseDAO.onFail(new Exception(errorMessage));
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

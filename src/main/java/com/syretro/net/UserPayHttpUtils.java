/*
 * Sends billing, meter, order and certificate requests and turns the server replies into response
 * objects. Each request string goes through connect, which calls MessageClient.connect2server and
 * marks empty delimited fields as null. The reply then goes to DataParse with a per-message type
 * code. Most methods return an int status instead of throwing: 0 after parsing, -2 for a null or
 * "inite" reply, and 1 on an exception. unionPayOrder and obtainCA default to -5 or -1 instead,
 * and the public orderRecordLog adds -6 and -7 for its XML step.
 */
package com.syretro.net;

import android.content.Context;
import android.text.TextUtils;

import com.evtevia.cs.netty.DataParse;
import com.evtevia.cs.netty.MessageClient;
import com.evtevia.cs.netty.ObtainCARequestEnity;
import com.evtevia.cs.netty.ObtainCAResponseEnity;
import com.syretro.net.model.ArrearsQueryRequestEnity;
import com.syretro.net.model.ArrearsQueryResponseEnity;
import com.syretro.net.model.GenerateOrderRequestEnity;
import com.syretro.net.model.GenerateOrderResponseEnity;
import com.syretro.net.model.NetMeterBuyPowerPresetQueryRequestEnity;
import com.syretro.net.model.NetMeterBuyPowerPresetQueryResponseEnity;
import com.syretro.net.model.NetMeterCustomerInfoOnlineQueryRequestEnity;
import com.syretro.net.model.NetMeterCustomerInfoOnlineQueryResponseEnity;
import com.syretro.net.model.OrderRecordLogRequestEntity;
import com.syretro.net.model.OrderRecordLogResponseEnity;
import com.syretro.net.model.PayResult;
import com.syretro.net.model.SingleUserQueryResponseEnity;
import com.syretro.net.model.SmartMeterBuyPowerPresetQueryReqeustEnity;
import com.syretro.net.model.SmartMeterBuyPowerPresetQueryResponseEnity;
import com.syretro.net.model.SmartMeterCustomerInfoOnlineQueryRequestEnity;
import com.syretro.net.model.SmartMeterCustomerInfoOnlineQueryResponseEnity;
import com.syretro.net.model.UnionPayOrderRequestEnity;
import com.syretro.net.model.UnionPayOrderResponseEnity;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.Utils;
import com.syretro.net.utils.XMLParaserPull;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 用户、支付交互管理
 * 
 * 
 */
public class UserPayHttpUtils {

	
	/**
	 * 单独用户信息查询
	 * 
	 * @param comp_code
	 *            供电单位
	 * @param spor_code
	 *            供电公司代码
	 *            
	 * @param oper_no
	 *            操作员
	 * 
	 * @param terminal_no
	 *            终端号
	 * 
	 * @param consNo
	 *            用户号码
	 */
	public static SingleUserQueryResponseEnity single_User_Query(String userId,
			String comp_code, String spor_code, String oper_no,
			String terminal_no, String consNo) {
		
		// The result is null when the reply is empty or anything throws, so callers must
		// null-check it. Otherwise it is whatever parseData returns.
		SingleUserQueryResponseEnity response_Enity = new SingleUserQueryResponseEnity();

		// Unlike the other queries, this request is built here from raw fields by getRequestStr
		// rather than by a request entity, and userId is not part of it.
		String requestStr = getRequestStr(comp_code,
				spor_code, oper_no, terminal_no, consNo);

		try {

			// Tested with isEmpty, while the other methods compare against null and "inite".
			String meaasge = connect(requestStr);
			if (TextUtils.isEmpty(meaasge)) {
				response_Enity = null;
			} else {

				/*
				 * 开始解析
				 */
				DataParse instance = new DataParse(48,
						response_Enity, meaasge);
				response_Enity = (SingleUserQueryResponseEnity) instance.parseData();
			}

		} catch (Exception e) {
			response_Enity = null;
			e.printStackTrace();
		}
		
		return response_Enity;
	}

	/**
	 * 用户智能表底码查询
	 * 
	 * 
	 */
	public static int smartMeterCustomerInfoOnlineQuery(
			SmartMeterCustomerInfoOnlineQueryRequestEnity requestEnity,
			SmartMeterCustomerInfoOnlineQueryResponseEnity enity) {

		int tag = 0;
		try {

			// A null request still goes out as an empty string, so the server call happens either
			// way.
			String requestStr = "";
			if (requestEnity != null) {
				requestStr = requestEnity.getRequestStr();
			}

			String meaasge = connect(requestStr);

			if (meaasge == null || "inite".equals(meaasge)) {
				tag = -2;
			} else {
				/*
				 * 开始解析
				 */
				DataParse instance = new DataParse(74,
						enity, meaasge);
				// Assigning to enity only rebinds the parameter, so the caller sees parsed data
				// only through the object it passed in.
				enity = (SmartMeterCustomerInfoOnlineQueryResponseEnity) instance.parseData();
			}

		} catch (Exception e) {
			tag = 1;
			e.printStackTrace();
		}
		
		return tag;
	}

	/**
	 * 用户网表底码查询
	 * 
	 * 
	 */
	public static int netMeterCustomerInfoOnlineQuery(final Context context,
			NetMeterCustomerInfoOnlineQueryRequestEnity requestEnity,
			NetMeterCustomerInfoOnlineQueryResponseEnity enity) {

		int tag = 0;
		// Gives DataParse a non-null target. An object created here stays local to this method.
		if(enity == null){
			enity = new NetMeterCustomerInfoOnlineQueryResponseEnity();
		}
		try {
			
			String requestStr = "";
			if (requestEnity != null) {
				requestStr = requestEnity.getRequestStr();
			}

			String meaasge = connect(requestStr);

			if (meaasge == null || "inite".equals(meaasge)) {
				tag = -2;
			} else {
				DataParse instance = new DataParse(
						75,
						enity, meaasge);
				enity = (NetMeterCustomerInfoOnlineQueryResponseEnity) instance.parseData();
			
			}

		} catch (Exception e) {
			tag = 1;
			e.printStackTrace();
		}
		
		return tag;
	}

	
	/**
	 * 返回的是智能表购电
	 */
	public static int smartMeterBuyPowerPresetQuery(
			final Context context,
			SmartMeterBuyPowerPresetQueryReqeustEnity requestEnity,
			SmartMeterBuyPowerPresetQueryResponseEnity enity) {

		int tag = 0;

		try {

			String requestStr = "";
			if (requestEnity != null) {
				requestStr = requestEnity.getRequestStr();
			}
			
			String meaasge = connect(requestStr);	
			if (meaasge == null || "inite".equals(meaasge)) {
				tag = -2;
			} else {
				/*
				 * 开始解析
				 */
				DataParse instance = new DataParse(34,
						enity, meaasge);
				enity = (SmartMeterBuyPowerPresetQueryResponseEnity) instance.parseData();
			
			}

			
		} catch (Exception e) {
			tag = 1;
			e.printStackTrace();
		}
		
		return tag;
	}
	
	/**
	 * 返回的是网表购电
	 */
	public static int netMeterBuyPowerPresetQuery(
			NetMeterBuyPowerPresetQueryRequestEnity requestEnity,
			NetMeterBuyPowerPresetQueryResponseEnity enity) {

		int tag = 0;

		try {

			String requestStr = "";
			if (requestEnity != null) {
				requestStr = requestEnity.getRequestStr();
			}
			
			String meaasge = connect(requestStr);	
			if (meaasge == null || "inite".equals(meaasge)) {
				tag = -2;
			} else {
				/**
				 * 开始解析
				 */
				DataParse instance = new DataParse(52,
						enity, meaasge);
				enity = (NetMeterBuyPowerPresetQueryResponseEnity) instance.parseData();
			
			}

			
		} catch (Exception e) {
			tag = 1;
			e.printStackTrace();
		}
		
		return tag;
	}
	
	/**
	 * 下单充值
	 * 
	 * @return
	 */
    public static int generateOrders(final Context context, 
   		 GenerateOrderRequestEnity requestEnity,
   		 GenerateOrderResponseEnity enity) {

    	int tag = 0;
   
        try {
       	 
       	 String requestStr = "";
       	 if(requestEnity != null){
       		 requestStr = requestEnity.getRequestStr();
       	 }
          
       	 String meaasge = connect(requestStr);
       	 
       	 if(meaasge == null || "inite".equals(meaasge)){
       		 tag = -2;
       	 }else{
       		/*
       		 * 开始解析
       		 */
   				DataParse instance = new DataParse(2,
   						enity, meaasge);
   				enity = (GenerateOrderResponseEnity) instance.parseData();
   			
   		}
       	 
        } catch (Exception e) {
       	 
        	tag = 1;
       	 e.printStackTrace();
        }
        
        return tag;
    }
    
    /**
	 * 充值订单交易提交日志
	 * 
	 * @parem uniPayOrderId 销售方订单号
	 * @parem orderResultMsg 支付结果报文
	 * 
	 */
	public static int orderRecordLog(String orderResultMsg,
			String uniPayOrderId, OrderRecordLogResponseEnity enity) {

		int tag = 0;
		// An empty payment result is rejected with -6 before any parsing. XML or other failures
		// below map to -7, and otherwise the private overload's 0, -2 or 1 is returned.
		if(TextUtils.isEmpty(orderResultMsg)){
			tag = -6;
		}else{
			
			try {
				
				PayResult parseXML = XMLParaserPull.parser(orderResultMsg);
				String transId = parseXML.getTransId();
				if(TextUtils.isEmpty(transId)){
					transId = "";
				}
				String merchantId = parseXML.getMerchantId();
				if(TextUtils.isEmpty(merchantId)){
					merchantId = "";
				}
				// Every field read from the parsed PayResult is sent as an empty string when null
				// or empty. The order id is the exception: it falls back to the caller's
				// uniPayOrderId.
				String merchantOrderId = parseXML.getOrderId();
				if(TextUtils.isEmpty(merchantOrderId)){
					merchantOrderId = uniPayOrderId;
				}
				String merchantOrderAmt = parseXML.getMerchantOrderAmt();
				if(TextUtils.isEmpty(merchantOrderAmt)){
					merchantOrderAmt = "";
				}
				String payResultCode = parseXML.getResultCode();
				if(TextUtils.isEmpty(payResultCode)){
					payResultCode = "";
				}
				String payResultMsg = parseXML.getResultMsg();
				if(TextUtils.isEmpty(payResultMsg)){
					payResultMsg = "";
				}
				
				OrderRecordLogRequestEntity requestEnity = new OrderRecordLogRequestEntity(
						transId, merchantId, merchantOrderId, merchantOrderAmt, payResultCode, payResultMsg);
				tag = orderRecordLog(requestEnity, enity);
			} catch (XmlPullParserException e) {
				tag = -7;
				e.printStackTrace();
			} catch (Exception e) {
				tag = -7;
				e.printStackTrace();
			}
			
		}
		
		return tag;
	}
	
	/**
	 * 充值订单交易提交日志
	 * 
	 * @return
	 */
	private static int orderRecordLog(
			OrderRecordLogRequestEntity requestEntity,
			OrderRecordLogResponseEnity enity) {

		int tag = 0;

		try {

			// This starts as null rather than empty, but the public overload always passes a built
			// entity.
			String requestStr = null;
			if (requestEntity != null) {
				requestStr = requestEntity.getRequestStr();
			}

			LogUtil.d("", "requestStr : " + requestStr);
			String meaasge = connect(requestStr);
			if (meaasge == null || "inite".equals(meaasge)) {
				tag = -2;
			} else {

				DataParse instance = new DataParse(
						81,
						enity, meaasge);
				enity = (OrderRecordLogResponseEnity) instance.parseData();

			}
			
		} catch (Exception e) {
			tag = 1;
			e.printStackTrace();
		}
		
		return tag;
	}

	/**
	 * 下单充值
	 * @param context
	 * @param requestEnity
	 * @param enity
	 * @return
	 */
	public static int unionPayOrder(
			final Context context,
			UnionPayOrderRequestEnity requestEnity,
			UnionPayOrderResponseEnity enity) {

		// -5 is the default for no usable reply or an exception, and -1 marks a missing request.
		// Either is replaced by 0 only after a reply is parsed. Example: a null request whose
		// empty-string call still gets a valid reply returns 0.
		int tag = -5;
		String requestStr = "";
		if (requestEnity != null) {
			requestStr = requestEnity.getRequestStr();
		} else {
			tag = -1;
		}

		try {

			String meaasge = connect(requestStr);

			// 无有效返回或出现异常时保留原有的结果码
			if (meaasge != null && !"inite".equals(meaasge)) {
				/*
				 * 开始解析
				 */
				DataParse instance = new DataParse(
						40,
						enity, meaasge);
				// tag becomes 0 only after parseData returns, so a parse exception keeps -5 or -1.
				enity = (UnionPayOrderResponseEnity) instance.parseData();
				tag = 0;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return tag;
	}
	
    /**
     * 欠费信息查询
     * @return
     */
    public static int arrearrageINfoQuery(final Context context, 
    		ArrearsQueryRequestEnity requestEnity,
    		ArrearsQueryResponseEnity enity) {

    	int tag = 0;

    	try {

    		String requestStr = "";
    		if(requestEnity != null){
    			requestStr = requestEnity.getRequestStr();
    		}

    		String meaasge = connect(requestStr);

    		if(meaasge == null || "inite".equals(meaasge)){
    			tag = -2;
    		}else{
    			/*
    			 * 开始解析
    			 */
    			DataParse instance = new DataParse(0,
    					enity,meaasge);
    			enity = (ArrearsQueryResponseEnity) instance.parseData();

    		}
        
    	} catch (Exception e) {
    		tag = 1;
    		e.printStackTrace();
    	}
       
    	return tag;
    }
    

	/**
	 * 供电局单独用户信息查询请求报文
	 * 
	 * @param comp_code
	 *            供电单位
	 * @param spor_code
	 *            供电公司代码
	 * @param oper_no
	 *            操作员
	 * @param terminal_no
	 *            终端号
	 * @param consNo
	 *            用户号码
	 */
	private static String getRequestStr(String comp_code, String spor_code,
			String oper_no, String terminal_no, String consNo){
		
		// This stays empty if the body's byte length needs five or more digits, because no case
		// below matches. An empty request is then sent.
		String requestStr = "";
		
		StringBuffer requestsSb = new StringBuffer();

		// The body is pipe-delimited with a trailing pipe: a fixed leading code, then the fields,
		// with a transaction time and serial number from Utils placed between them. A null field
		// is appended as the text null.
		requestsSb.append("070207|")
				.append(comp_code+"|")
				.append(Utils.getTransTime()+"|")
				.append(Utils.getSerialNo()+"|")
				.append(spor_code + "|")
				.append(oper_no + "|")
				.append(terminal_no+ "|")
				.append(consNo+ "|");

		// The length counts bytes in the default charset, so a multibyte character adds more than
		// one.
		int requeslen = requestsSb.toString().getBytes().length;

		int strlen = (requeslen + "").length();
		// Left-pads the byte length to five digits and puts it in front of the body. Example: an
		// 87-byte body gives strlen 2, so the prefix is 000 plus 87, i.e. 00087.
		switch (strlen) {
		case 1:
			requestStr = "0000" + requeslen + requestsSb;
			break;
		case 2:
			requestStr = "000" + requeslen + requestsSb;
			break;
		case 3:
			requestStr = "00" + requeslen + requestsSb;
			break;
		case 4:
			requestStr = "0" + requeslen + requestsSb;
			break;
		}
		
		return requestStr;
	}
	
    /**
     * 申请证书
     * @return
     */
    public static int obtainCA(final Context context, 
    		ObtainCARequestEnity requestEnity,
    		ObtainCAResponseEnity enity) {

    	// Same status scheme as unionPayOrder: -5 by default, -1 for a missing request, and 0 only
    	// after a reply is parsed.
    	int tag = -5;

    	String requestStr = "";
    	if(requestEnity != null){
    		requestStr = requestEnity.getRequestStr();
    	}else{
    		tag = -1;
    	}

    	try {

    		String meaasge = connect(requestStr);

    		// 无有效返回或出现异常时保留原有的结果码
    		if(meaasge != null && !"inite".equals(meaasge)){
    			/**
    			 * 开始解析
    			 */
    			DataParse instance = new DataParse(47,
    					enity,meaasge);
    			enity = (ObtainCAResponseEnity) instance.parseData();
    			tag = 0;

    		}
        
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
       
    	return tag;
    }
		

	/**
	 * Shared transport for every request. Exceptions propagate, and each caller maps them to its
	 * own failure code.
	 */
	private static String connect(String requestStr) throws Exception{
		
		// A null reply makes the replace call below throw, so callers see it as their exception
		// status rather than -2.
		String msg = MessageClient.connect2server(requestStr);
		// Each doubled delimiter (|, &, $, ~, ^ or backtick) gets the text null inserted between
		// its two characters, so an empty field parses as null instead of vanishing. Example:
		// a|b||c becomes a|b|null|c.
		msg = msg.replace("||", "|null|").replace("&&", "&null&")
				.replace("$$", "$null$").replace("~~", "~null~")
				.replace("^^", "^null^").replace("``", "`null`");
		
		return msg;
	}
	
}

/*
 * Registers this device with the push server and keeps the server's uid mapping up to date. Every
 * method builds a GET URL from url(), the appid and the udid from DatabaseManager.uid_Produce,
 * then passes it to a new HttpGetTool tagged "baidu" through execute. regBaiduPush sends the
 * language and the client/channel token. The mapping methods add one uid, remove one uid, or
 * replace the whole list.
 */
package com.syretro.androidphone.util.tutkUtil;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.syretro.androidphone.base.SyreTroApplication;
import com.syretro.androidphone.widgets.DatabaseManager;
import com.syretro.net.utils.LogUtil;

import org.json.JSONArray;

public class TutkBaiduPushUtil {
	// The push server's address: the setting syretro.pushServer (host:port) where given.
	static String url() {
		return "http://" + System.getProperty("syretro.pushServer", "203.0.113.10") + "/apns/apns.php";
	}
	static String appid = "YOUR_APP_ID";
	
	/**
	 * Sends cmd=client with the token clientID@channelId. The URL written to the log leaves out
	 * the token parameter.
	 */
	public static void regBaiduPush(Context context){

		HttpGetTool get = new HttpGetTool(context,"baidu");
		get.execute(url()+"?cmd=client&os=baidu&appid="+appid+"&udid="+DatabaseManager.uid_Produce(context)
				+"&lang="+DatabaseManager.get_language()+"&token="+SyreTroApplication.clientID+"@"+SyreTroApplication.channelId+"&dev=0");
		LogUtil.d("BaiduPush", url()+"?cmd=client&os=baidu&appid="+appid+"&udid="+DatabaseManager.uid_Produce(context)
				+"&lang="+DatabaseManager.get_language()+"&dev=0");

	}
	public static void mappingBaiduPush(Context context,String uid) {
		HttpGetTool get = new HttpGetTool(context,"baidu");
		LogUtil.i("BaiduPush", "mapping" + url() + "?cmd=rm_mapping&interval=0&os=baidu&appid="+appid+"&uid=" + uid + "&udid=" + DatabaseManager.uid_Produce(context));
		get.execute(url()+"?cmd=mapping&interval=0&os=baidu&appid="+appid+"&uid="+uid+"&udid="+DatabaseManager.uid_Produce(context));
	
	}

	/**
	 * Sends cmd=rm_mapping so the server drops the link between this udid and the given uid.
	 */
	public static void unmappingBaiduPush(Context context,String uid) {
		HttpGetTool get = new HttpGetTool(context,"baidu");
		LogUtil.i("BaiduPush", "unmapping" + url() + "?cmd=rm_mapping&interval=0&os=baidu&appid="+appid+"&uid=" + uid + "&udid=" + DatabaseManager.uid_Produce(context));
		get.execute(url()+"?cmd=rm_mapping&interval=0&os=baidu&appid="+appid+"&uid="+uid+"&udid="+DatabaseManager.uid_Produce(context));
	
	}
	
	public static void syncMappingBaiduPush(Context context,JSONArray uidJsonObject){
		// A null array sends no request at all.
		if(uidJsonObject!=null){
			Log.i("BaiduPush", "uidJsonObject.toString() = " + uidJsonObject.toString());
			HttpGetTool get = new HttpGetTool(context,"baidu");
			// The JSON array text is Base64-encoded with NO_WRAP, so the result has no line breaks
			// and fits into the single map query parameter. getBytes uses the platform default
			// charset.
			String uidList = Base64.encodeToString(uidJsonObject.toString().getBytes(), Base64.NO_WRAP);
			get.execute(url()+"?cmd=mapsync&interval=0&os=baidu&appid="+appid+"&udid="+DatabaseManager.uid_Produce(context)+"&map="+uidList);
		}
	}
}

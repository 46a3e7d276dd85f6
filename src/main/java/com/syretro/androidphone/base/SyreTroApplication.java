/*
 * Sets up process-wide services when the app starts. On the main thread, onCreate installs
 * CatchHandler, opens the private "syretro" preferences and initializes Frontia. It then starts a
 * background thread that runs init, Sdkinit and DBUtil setup in that order. The static fields
 * mBlNetwork and filepath stay null until that thread has run init.
 */
package com.syretro.androidphone.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.baidu.frontia.FrontiaApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.net.SyreTroNetDataApplication;
import com.syretro.net.utils.LogUtil;

import java.io.File;

public class SyreTroApplication extends SyreTroNetDataApplication {

	public static NetworkAPI mBlNetwork;
	public static int menuTag = 0;
	public static String filepath;
	public static SharedPreferences user_Settings;
	// 注册的key
	public static String userlicense = "YOUR_USER_LICENSE";
	public static String typelicense = "YOUR_TYPE_LICENSE";

	public Context mcontent = this;

	public String api_id = "api_id";

	public String command = "command";

	public String CODE = "code";

	public void onCreate() {
		super.onCreate();
		CatchHandler.getInstance().init(getApplicationContext());
		// 初始化user_Settings
		user_Settings = getSharedPreferences("syretro", Context.MODE_PRIVATE);
		FrontiaApplication.initFrontiaApplication(getApplicationContext());

		initThlread();
	}

	private void initThlread() {
		new Thread(new Runnable() {
			public void run() {
				init();
				// Must run after init, because Sdkinit reads the mBlNetwork and filepath values
				// that init has just set.
				Sdkinit();
				DBUtil.getInstance(getApplicationContext());
			}
		}).start();
	}

	private void init() {
		mBlNetwork = new NetworkAPI(this);
		String fileName = Constants.FILE_NAME;
		String parentPath = "";
		String state = Environment.getExternalStorageState();
		// When external storage is not mounted, the app's private files directory is used instead.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			parentPath = Environment.getExternalStorageDirectory().getPath()
					+ File.separator + fileName;
		} else {
			parentPath = getFilesDir().getPath() + File.separator
					+ fileName;
		}
		filepath = parentPath + "/" + "filepath";
		File f = new File(filepath);

		// Creates the whole folder path, including any missing parent folders.
		f.mkdirs();

	}

	public void Sdkinit() {

		JsonObject initJsonObjectIn = new JsonObject();
		JsonObject initJsonObjectOut = new JsonObject();

		initJsonObjectIn.addProperty("typelicense", typelicense);
		initJsonObjectIn.addProperty("userlicense", userlicense);
		initJsonObjectIn.addProperty("filepath", filepath);
		String initIn = initJsonObjectIn.toString();
		String initOut = mBlNetwork.SDKInit(initIn);
		// The SDK's JSON reply is parsed only to be logged; nothing else reads initJsonObjectOut.
		initJsonObjectOut = new JsonParser().parse(initOut).getAsJsonObject();

		LogUtil.d("", initJsonObjectOut.toString());
	}
}

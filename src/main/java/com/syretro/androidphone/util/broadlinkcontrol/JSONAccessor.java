package com.syretro.androidphone.util.broadlinkcontrol;

import android.content.Context;

import com.google.gson.Gson;
import com.syretro.net.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts the parameters as a JSON object to a URL and returns the reply's text, or null when the
 * request fails.
 */
public class JSONAccessor {

	private boolean jsonLog;

	public JSONAccessor(Context context, int method) {
	}

	public void enableJsonLog(boolean enable) {
		jsonLog = enable;
	}

	public void setReturnString(boolean returnString) {
	}

	public String execute(String url, Object params, Object ignored) {
		try {
			HttpURLConnection conn = post(url, params);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			String result = out.toString("UTF-8");
			if (jsonLog) {
				LogUtil.d("JSONAccessor", url + " -> " + result);
			}
			return result;
		} catch (Exception e) {
			LogUtil.e("JSONAccessor", url + " " + e);
			return null;
		}
	}

	/** The parse-library server's URLs (Constants) go to the address syretro.broadlinkServer names, if set. */
	static HttpURLConnection post(String url, Object params) throws Exception {
		String host = "http://sdk.broadlink.com.cn";
		url = url.replace(host, System.getProperty("syretro.broadlinkServer", host));
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/json");
		OutputStream os = conn.getOutputStream();
		os.write(new Gson().toJson(params).getBytes("UTF-8"));
		os.close();
		return conn;
	}
}

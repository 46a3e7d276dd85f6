package com.syretro.androidphone.util.tutkUtil;

import android.content.Context;
import android.os.AsyncTask;

import com.syretro.net.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP GET off the main thread, for the TUTK push registrations; the reply is only logged
 * under the caller's tag.
 */
public class HttpGetTool extends AsyncTask<String, Void, String> {

	private final String mTag;

	public HttpGetTool(Context context, String tag) {
		mTag = tag;
	}

	@Override
	protected String doInBackground(String... urls) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(urls[0]).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return e.toString();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		LogUtil.d(mTag, result);
	}
}

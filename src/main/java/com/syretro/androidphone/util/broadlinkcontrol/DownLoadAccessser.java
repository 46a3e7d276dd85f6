package com.syretro.androidphone.util.broadlinkcontrol;

import android.content.Context;

import com.syretro.net.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a zip (the parameters posted as JSON) to the save path through the temp file, then
 * unpacks its files beside it. The zip is kept, so its MD5 can be compared with the server's
 * version later.
 */
public class DownLoadAccessser {

	public DownLoadAccessser(Context context, int method) {
	}

	public Boolean execute(String url, Object params, DownloadParameter parameter) {
		File temp = new File(parameter.getTempFilePath());
		File save = new File(parameter.getSaveFilePath());
		try {
			HttpURLConnection conn = JSONAccessor.post(url, params);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			copy(conn.getInputStream(), new FileOutputStream(temp));
			if (save.exists()) {
				save.delete();
			}
			if (!temp.renameTo(save)) {
				return false;
			}
			ZipInputStream zip = new ZipInputStream(new java.io.FileInputStream(save));
			for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
				if (!e.isDirectory()) {
					copy(zip, new FileOutputStream(new File(save.getParentFile(), new File(e.getName()).getName())));
				}
			}
			zip.close();
			return true;
		} catch (Exception e) {
			LogUtil.e("DownLoadAccessser", url + " " + e);
			temp.delete();
			return false;
		}
	}

	private static void copy(InputStream in, OutputStream out) throws Exception {
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		out.close();
		if (!(in instanceof ZipInputStream)) {
			in.close();
		}
	}
}

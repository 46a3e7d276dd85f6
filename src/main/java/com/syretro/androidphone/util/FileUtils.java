package com.syretro.androidphone.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SD卡文件工具。相对路径都以SD卡根目录为起点。
 */
public class FileUtils {
	private String SDPATH;

	public FileUtils() {
		// 以"/"结尾，如"/sdcard/"
		SDPATH = getSDPath() + "/";
	}

	public String getSDPATH() {
		return SDPATH;
	}

	/** SD卡根目录，不以"/"结尾 */
	public String getSDPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/** SD卡是否可用 */
	public boolean ExistSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** SD卡根目录下的文件或文件夹是否存在 */
	public boolean isFileExist(String fileName) {
		return new File(SDPATH + fileName).exists();
	}

	/** 将图片以PNG格式保存为 SD卡/dir/name.png */
	public void savePic(Bitmap bitmap, String dir, String name) throws Exception {
		File path = new File(SDPATH + dir);
		path.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(path, name + ".png"));
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} finally {
			out.close();
		}
	}

	/** 将输入流写入 SD卡/path/fileName，失败返回null */
	public File write2SDFromInput(String path, String fileName, InputStream input) {
		File file = null;
		OutputStream output = null;
		try {
			new File(SDPATH + path).mkdirs();
			file = new File(SDPATH + path + "/" + fileName);
			output = new FileOutputStream(file);
			byte[] buffer = new byte[4 * 1024];
			int n;
			while ((n = input.read(buffer)) != -1) {
				output.write(buffer, 0, n);
			}
			output.flush();
		} catch (Exception e) {
			e.printStackTrace();
			file = null;
		} finally {
			try {
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	/** 读取 SD卡/dir/name 的全部内容，失败返回null */
	public byte[] read(String dir, String name) {
		try {
			return readAll(new FileInputStream(SDPATH + dir + "/" + name));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 打开网址的输入流 */
	public InputStream getInputStreamFromUrl(String urlStr) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
		return conn.getInputStream();
	}

	/** 码库名称中的非数字部分，作为码库文件所在的文件夹，如"gree12"得"gree" */
	public String isNumeric(String name) {
		return name.replaceAll("[0-9]", "");
	}

	/** 码库名称中的数字部分，作为码库文件名，如"gree12"得"12"；没有数字时为名称本身 */
	public String isNumeric_(String name) {
		String digits = name.replaceAll("[^0-9]", "");
		return digits.length() > 0 ? digits : name;
	}

	/** 取出字符串中的全部整数，如"[0,1]"得{0,1} */
	public int[] getString(String str) {
		List<Integer> list = new ArrayList<Integer>();
		Matcher m = Pattern.compile("-?[0-9]+").matcher(str);
		while (m.find()) {
			list.add(Integer.valueOf(m.group()));
		}
		int[] values = new int[list.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = list.get(i);
		}
		return values;
	}

	public static Bitmap getBitmapFromByteArray(byte[] bytes) {
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	public static Bitmap Bytes2Bimap(byte[] b) {
		if (b == null || b.length == 0) {
			return null;
		}
		return BitmapFactory.decodeByteArray(b, 0, b.length);
	}

	/** 文件内容的MD5（小写十六进制），文件不可读时返回null */
	public static String getMd5ByFile(File file) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(readAll(new FileInputStream(file)));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4 * 1024];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}

package com.syretro.androidphone.base;

public class Constants {

	// 下载路径
	public static final String Analysis_Library_download = "http://sdk.broadlink.com.cn/download";
	// Analysis_Library_query
	public static final String Analysis_Library_query = "http://sdk.broadlink.com.cn/check_version";

	/**
	 * A relative folder. SyreTroApplication.init() puts it under external storage or the data
	 * directory.
	 */
	public static final String FILE_NAME = "syretro/broadlink";

}

/*
 * Fixed service addresses for checking and downloading the parse library archives, plus a relative
 * storage folder name.
 */
package com.syretro.androidphone.util.broadlinkcontrol;

public class Constants {
	/**查询解析库是否有更新*/
    public static final String Analysis_Library_query = "http://sdk.broadlink.com.cn/check_version";
    /**下载解析库压缩包*/
    public static final String Analysis_Library_download = "http://sdk.broadlink.com.cn/download";
    /**存储解析zip包的*/
    public static final String FILE_NAME = "syretro/broadlink";
}

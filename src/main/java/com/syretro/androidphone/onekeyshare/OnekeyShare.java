/*
 * Collects share content as key–value pairs and sends it through ShareSDK. The setters only fill
 * the map or store options. show() either shares straight to the named platform or lists every
 * registered platform in a dialog and shares to the one picked. share() builds ShareParams from a
 * copy of the map, lets the customize callback adjust them for that platform, attaches the result
 * callback and starts the share.
 */
package com.syretro.androidphone.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syretro.androidphone.R;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 一键分享：收集分享内容，show() 时指定了平台则直接分享，否则弹出平台选择框；
 * 分享结果交给setCallback设置的回调，取消选择时回调onCancel。
 * 选定平台后直接分享，不另显示编辑页、状态栏通知或客户端授权。
 */
public class OnekeyShare {
	/**
	 * A later call with the same key overwrites the earlier value; keys never set are absent from
	 * the map, not null.
	 */
	private HashMap<String, Object> shareParamsMap = new HashMap<String, Object>();
	private String platform;
	private PlatformActionListener callback;
	private ShareContentCustomizeCallback customizeCallback;

	/** 分享时状态栏通知的图标和标题（不显示通知） */
	public void setNotification(int icon, String title) {
	}

	public void setTitle(String title) {
		shareParamsMap.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		shareParamsMap.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		shareParamsMap.put("text", text);
	}

	public void setImagePath(String imagePath) {
		shareParamsMap.put("imagePath", imagePath);
	}

	public void setUrl(String url) {
		shareParamsMap.put("url", url);
	}

	public void setComment(String comment) {
		shareParamsMap.put("comment", comment);
	}

	public void setSite(String site) {
		shareParamsMap.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		shareParamsMap.put("siteUrl", siteUrl);
	}

	public void setVenueName(String venueName) {
		shareParamsMap.put("venueName", venueName);
	}

	public void setVenueDescription(String venueDescription) {
		shareParamsMap.put("venueDescription", venueDescription);
	}

	public void setLatitude(float latitude) {
		// Stored boxed as a Float in the map.
		shareParamsMap.put("latitude", latitude);
	}

	public void setLongitude(float longitude) {
		shareParamsMap.put("longitude", longitude);
	}

	/** 是否不经编辑直接分享（总是直接分享） */
	public void setSilent(boolean silent) {
	}

	/** 直接分享到的平台名称 */
	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.customizeCallback = callback;
	}

	/** 编辑页以对话框形式显示（没有编辑页） */
	public void setDialogMode() {
	}

	/** 授权时不使用客户端单点登录（不经授权） */
	public void disableSSOWhenAuthorize() {
	}

	public void show(Context context) {
		// With a platform name set, no dialog is shown and the context is not used.
		if (platform != null) {
			share(ShareSDK.getPlatform(platform));
			return;
		}
		final Platform[] platforms = ShareSDK.getPlatformList();
		String[] names = new String[platforms.length];
		// Dialog rows follow the order of getPlatformList, so the tapped index picks the matching
		// platform.
		for (int i = 0; i < platforms.length; i++) {
			names[i] = platforms[i].getName();
		}
		new AlertDialog.Builder(context).setTitle(R.string.share_to)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						share(platforms[which]);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (callback != null) {
							// Cancelling the dialog reports a share cancel with a null platform,
							// since none was chosen.
							callback.onCancel(null, Platform.ACTION_SHARE);
						}
					}
				}).show();
	}

	private void share(Platform plat) {
		// Copies the map, so changes the customize callback makes through sp never alter
		// shareParamsMap or later shares.
		Platform.ShareParams sp = new Platform.ShareParams(new HashMap<String, Object>(shareParamsMap));
		if (customizeCallback != null) {
			customizeCallback.onShare(plat, sp);
		}
		// Attached before share() so the platform reports results to this callback; a null
		// callback leaves the platform with none.
		plat.setPlatformActionListener(callback);
		plat.share(sp);
	}
}

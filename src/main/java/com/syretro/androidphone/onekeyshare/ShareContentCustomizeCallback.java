/*
 * Single-method callback handed a Platform and its ShareParams, which it can edit in place.
 */
package com.syretro.androidphone.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * 相应的回调接口 用于在分享之前设置分享内容
 *
 */
public interface ShareContentCustomizeCallback {
    public void onShare(Platform platform, Platform.ShareParams paramsToShare);
}

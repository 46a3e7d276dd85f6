/*
 * Stand-in for the ShareSDK social sharing SDK (cn.sharesdk.framework.ShareSDK): the SDK and the
 * social platforms behind it cannot be had here. It offers three platforms by name; a share made
 * between initSDK and stopSDK is kept in memory and reported complete, one made outside that is
 * reported as an error.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareSDK {
    private static boolean initialized;
    /**
     * The list is fixed to three platforms in this stub, whereas ShareSDK builds it from the app's
     * configuration.
     */
    private static final Platform[] platforms = {
            new Platform("SinaWeibo"), new Platform("Wechat"), new Platform("QQ") };
    private static final List<HashMap<String, Object>> shared = new ArrayList<HashMap<String, Object>>();

    public static synchronized void initSDK(Context context) {
        initialized = true;
    }

    public static synchronized void stopSDK(Context context) {
        initialized = false;
    }

    public static Platform[] getPlatformList() {
        return platforms.clone();
    }

    public static Platform getPlatform(String name) {
        for (Platform platform : platforms) {
            if (platform.getName().equals(name)) {
                return platform;
            }
        }
        return null;
    }

    /** Keeps a share; false when the SDK is not initialised. */
    static synchronized boolean record(String platform, HashMap<String, Object> params) {
        if (!initialized) {
            return false;
        }
        HashMap<String, Object> entry = new HashMap<String, Object>(params);
        entry.put("platform", platform);
        shared.add(entry);
        return true;
    }
}

/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework.Platform): a named social platform that
 * takes a share and tells its listener the outcome (see ShareSDK).
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing is posted in this stub: the share is only recorded and the listener is called at
     * once, whereas ShareSDK sends it to the platform.
     */
    public void share(ShareParams params) {
        boolean done = ShareSDK.record(name, params.toMap());
        if (listener == null) {
            return;
        }
        if (done) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        } else {
            listener.onError(this, ACTION_SHARE, new IllegalStateException("ShareSDK is not initialized"));
        }
    }

    /** What is shared: title, text, url, image path... by key. */
    public static class ShareParams {
        private final HashMap<String, Object> params;

        public ShareParams(HashMap<String, Object> params) {
            this.params = params;
        }

        public HashMap<String, Object> toMap() {
            return params;
        }
    }
}

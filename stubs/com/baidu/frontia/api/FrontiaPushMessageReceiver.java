/*
 * Stand-in for the Baidu Frontia push SDK's FrontiaPushMessageReceiver: the SDK and its push
 * service cannot be had here. The push service's broadcasts (RECEIVE for the results of bind,
 * unbind and the tag calls; MESSAGE for a pass-through message; notification CLICK) are turned
 * into the receiver's callbacks. The extras are this stand-in's own: "method", "error_code",
 * "appid", "user_id", "channel_id", "request_id", "tags", "fail_tags", "message_string",
 * "custom_content", "title", "description".
 */
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    public static final String ACTION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra("message_string"), intent.getStringExtra("custom_content"));
        } else if (ACTION_CLICK.equals(action)) {
            onNotificationClicked(context, intent.getStringExtra("title"), intent.getStringExtra("description"),
                    intent.getStringExtra("custom_content"));
        } else if (ACTION_RECEIVE.equals(action)) {
            String method = intent.getStringExtra("method");
            int error = intent.getIntExtra("error_code", 0);
            String requestId = intent.getStringExtra("request_id");
            List<String> tags = intent.getStringArrayListExtra("tags");
            if ("bind".equals(method)) {
                onBind(context, error, intent.getStringExtra("appid"), intent.getStringExtra("user_id"),
                        intent.getStringExtra("channel_id"), requestId);
            } else if ("unbind".equals(method)) {
                onUnbind(context, error, requestId);
            } else if ("set_tags".equals(method)) {
                onSetTags(context, error, tags, intent.getStringArrayListExtra("fail_tags"), requestId);
            } else if ("del_tags".equals(method)) {
                onDelTags(context, error, tags, intent.getStringArrayListExtra("fail_tags"), requestId);
            } else if ("list_tags".equals(method)) {
                onListTags(context, error, tags, requestId);
            } else if ("notification_arrived".equals(method)) {
                onNotificationArrived(context, intent.getStringExtra("title"), intent.getStringExtra("description"),
                        intent.getStringExtra("custom_content"));
            }
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
            String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
            String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
            String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
            String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description,
            String customContentString);
}

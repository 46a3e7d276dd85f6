/*
 * Handles callbacks from the Baidu push SDK: binding, unbinding, tag operations, arrived and
 * clicked notifications, and pass-through messages. A successful bind records the bind state and
 * stores the user and channel ids in static fields of the application class before calling
 * TutkBaiduPushUtil.regBaiduPush. A successful unbind clears the bind state. Pass-through messages
 * become local status-bar notifications, chosen by the shape of the message: JSON messages open a
 * web page or the main screen, and messages starting with 视频监控 open the camera screen with the
 * camera UID. The tag, list and arrival callbacks only log.
 */
package com.syretro.androidphone.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.google.gson.Gson;
import com.syretro.androidphone.R;
import com.syretro.androidphone.base.SyreTroApplication;
import com.syretro.androidphone.receiver.bean.CameraAlarm;
import com.syretro.androidphone.receiver.bean.PushMessage;
import com.syretro.androidphone.ui.MainActivity;
import com.syretro.androidphone.ui.WebViewActivity;
import com.syretro.androidphone.ui.camera.SmartHomeMenuItem_Camera;
import com.syretro.androidphone.util.BaiduReceiverUtils;
import com.syretro.androidphone.util.CommonActivityManager;
import com.syretro.androidphone.util.tutkUtil.TutkBaiduPushUtil;
import com.syretro.net.utils.LogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度推送监听接收器
 * 
 * 
 */
public class BaiduPushMessageReceiver extends FrontiaPushMessageReceiver {

	/** TAG to Log */
	public static final String TAG = "baidupush";

	/**
	 * 调用PushManager.startWork后，sdk将对push
	 * server发起绑定请求，这个过程是异步的。绑定请求的结果通过onBind返回。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id。errorCode非0时为null
	 * @param userId
	 *            应用user id。errorCode非0时为null
	 * @param channelId
	 *            应用channel id。errorCode非0时为null
	 * @param requestId
	 *            向服务端发起的请求id。在追查问题时有用；
	 * @return none
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		// The log line is built from every argument. On failure the ids are null, and string
		// concatenation prints "null" for them rather than throwing.
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		LogUtil.d(TAG, "onbind >> " + responseString);
		// Only errorCode 0 counts as bound; any other code leaves the stored flag and the static
		// ids untouched.
		if (errorCode == 0) {
			// 绑定成功
			BaiduReceiverUtils.setBind(context, true);
			// The ids live in static fields, so they are shared process-wide and are lost when the
			// process ends. They are set before regBaiduPush is called.
			SyreTroApplication.clientID = userId;
			SyreTroApplication.channelId = channelId;

			TutkBaiduPushUtil.regBaiduPush(context);
		}
	}

	/**
	 * 接收透传推送的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		// The raw payload and custom content are logged before any parsing, so a message that
		// cannot be parsed still leaves a trace.
		String messageString = "透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString;
		LogUtil.d(TAG, "onMesssage >> " + messageString);

		Gson gson = new Gson();
        // Dispatch depends on the first characters of message. A leading { means a JSON
        // PushMessage, a leading 视频监控 means a camera alarm, and anything else is only logged.
        // message must be non-null for startsWith.
        if (message.startsWith("{")) {
            // Gson maps the JSON onto PushMessage, and msgType inside custom_content then picks
            // the notification. Because equals is called on the returned string, custom_content
            // and its msgType must be present in the JSON.
            PushMessage pm = gson.fromJson(message, PushMessage.class);
            
			// The "10", "11" and "12" branches build the same notification. They differ only in
			// the title extra handed to WebViewActivity, which goes together with the url taken
			// from urlAddr. For example, msgType "11" opens WebViewActivity with the title 产品提醒
			// and the pushed url.
			if (pm.getCustom_content().getMsgType().equals("10")) {//活动消息
				NotificationManager noticeManger = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				Intent broadIntent = new Intent(context, WebViewActivity.class);
				broadIntent.putExtra("title", "活动提醒");
				broadIntent.putExtra("url", pm.getCustom_content().getUrlAddr());
				// Request code 0 with FLAG_UPDATE_CURRENT reuses any existing PendingIntent for
				// the same activity and replaces its extras, because extras are ignored when
				// PendingIntents are matched. The latest title and url therefore win.
				PendingIntent broadPendIntent = PendingIntent.getActivity(
						context, 0, broadIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				Notification notification = new Notification();
				notification.icon = R.drawable.ic_launcher;
				notification.tickerText = pm.getDescription();
				notification.when = System.currentTimeMillis();
				// FLAG_AUTO_CANCEL removes the notification once it is tapped. DEFAULT_ALL adds
				// the default sound, vibration and lights.
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.defaults = Notification.DEFAULT_ALL;
				notification.setLatestEventInfo(context,
						context.getText(R.string.app_name), pm.getDescription(),
						broadPendIntent);
				// Every branch posts with id 1, so each new notification replaces the previous one
				// from this receiver instead of stacking.
				noticeManger.notify(1, notification);
			} else if (pm.getCustom_content().getMsgType().equals("11")) {//产品消息
				NotificationManager noticeManger = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				Intent broadIntent = new Intent(context, WebViewActivity.class);
				broadIntent.putExtra("title", "产品提醒");
				broadIntent.putExtra("url", pm.getCustom_content().getUrlAddr());
				PendingIntent broadPendIntent = PendingIntent.getActivity(
						context, 0, broadIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				Notification notification = new Notification();
				notification.icon = R.drawable.ic_launcher;
				notification.tickerText = pm.getDescription();
				notification.when = System.currentTimeMillis();
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.defaults = Notification.DEFAULT_ALL;
				notification.setLatestEventInfo(context,
						context.getText(R.string.app_name), pm.getDescription(),
						broadPendIntent);
				noticeManger.notify(1, notification);
			} else if (pm.getCustom_content().getMsgType().equals("12")) {//账单消息
				NotificationManager noticeManger = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				Intent broadIntent = new Intent(context, WebViewActivity.class);
				broadIntent.putExtra("title", "账单提醒");
				broadIntent.putExtra("url", pm.getCustom_content().getUrlAddr());
				PendingIntent broadPendIntent = PendingIntent.getActivity(
						context, 0, broadIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				Notification notification = new Notification();
				notification.icon = R.drawable.ic_launcher;
				notification.tickerText = pm.getDescription();
				notification.when = System.currentTimeMillis();
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.defaults = Notification.DEFAULT_ALL;
				notification.setLatestEventInfo(context,
						context.getText(R.string.app_name), pm.getDescription(),
						broadPendIntent);
				noticeManger.notify(1, notification);
			} else {
				NotificationManager noticeManger = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// Any other msgType opens MainActivity with defaultPage "2" instead of a web page,
				// and no url is passed.
				Intent broadIntent = new Intent(context, MainActivity.class);
				broadIntent.putExtra("defaultPage", "2");
				PendingIntent broadPendIntent = PendingIntent.getActivity(
						context, 0, broadIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				Notification notification = new Notification();
				notification.icon = R.drawable.ic_launcher;
                notification.tickerText = pm.getDescription();
				notification.when = System.currentTimeMillis();
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.defaults = Notification.DEFAULT_ALL;
				notification.setLatestEventInfo(context,
						context.getText(R.string.app_name), pm.getDescription(),
						broadPendIntent);
				noticeManger.notify(1, notification);
			}
		} else if (message.startsWith("视频监控")) {

			// The alarm data comes from customContentString, not from message. Gson returns null
			// for a null or empty string, so the UID below falls back to "".
			CameraAlarm ca = gson.fromJson(customContentString,
					CameraAlarm.class);
			LogUtil.i("", "摄像头UID：" + (ca == null ? null : ca.getUid()));
			NotificationManager noticeManger = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			Intent broadIntent;
			LogUtil
					.i("", ""
							+ CommonActivityManager.getActivityManager()
							.currentActivity());
			// This branch applies when the activity reported by CommonActivityManager is the
			// camera screen. The null check comes first so that getClass is never called on null.
			// Otherwise the same activity is targeted with only the UID extra.
			if (CommonActivityManager.getActivityManager().currentActivity() != null
					&& CommonActivityManager.getActivityManager()
							.currentActivity().getClass()
							.equals(SmartHomeMenuItem_Camera.class)) {
				broadIntent = new Intent(context,
						SmartHomeMenuItem_Camera.class);
				// The added category makes this Intent differ from the one in the other branch
				// under PendingIntent matching. The two branches therefore get separate
				// PendingIntents despite sharing request code 0.
				broadIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				broadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				broadIntent.putExtra("UID", ca == null ? "" : ca.getUid());

				PendingIntent broadPendIntent = PendingIntent.getActivity(
						context, 0, broadIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				Notification notification = new Notification();
				notification.icon = R.drawable.ic_launcher;
				// Camera alarms show the raw message text as both ticker and body, not a parsed
				// description.
				notification.tickerText = message;
				notification.when = System.currentTimeMillis();
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.defaults = Notification.DEFAULT_ALL;
				notification.setLatestEventInfo(context,
						context.getText(R.string.app_name), message,
						broadPendIntent);
				noticeManger.notify(1, notification);
			} else {
				broadIntent = new Intent(context,
						SmartHomeMenuItem_Camera.class);
				broadIntent.putExtra("UID", ca == null ? "" : ca.getUid());
				PendingIntent broadPendIntent = PendingIntent.getActivity(
						context, 0, broadIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				Notification notification = new Notification();
				notification.icon = R.drawable.ic_launcher;
				notification.tickerText = message;
				notification.when = System.currentTimeMillis();
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.defaults = Notification.DEFAULT_ALL;
				notification.setLatestEventInfo(context,
						context.getText(R.string.app_name), message,
						broadPendIntent);
				noticeManger.notify(1, notification);
			}

		} else {
			// A message matching neither prefix raises no notification.
			LogUtil.i("", "不能解析");
		}
	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		String notifyString = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;
		LogUtil.d(TAG, "onNotificationOnclick  >> " + notifyString);

		// Null or empty custom content skips parsing. Malformed JSON is caught, and only its stack
		// trace is printed.
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				String myvalue = null;
				// isNull is true both for a missing key and for an explicit JSON null, so myvalue
				// stays null in either case.
				if (!customJson.isNull("mykey")) {
					myvalue = customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
	 * @param sucessTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		// The tag callbacks only log, and no state depends on their result.
		LogUtil.d(TAG, "onstTags >> " + responseString);
	}

	/**
	 * delTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
	 * @param sucessTags
	 *            成功删除的tag
	 * @param failTags
	 *            删除失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		LogUtil.d(TAG, "ondeTags  >> " + responseString);
	}

	/**
	 * listTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示列举tag成功；非0表示失败。
	 * @param tags
	 *            当前应用设置的所有tag。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		LogUtil.d(TAG, "onListTags >> " + responseString);
	}

	/**
	 * PushManager.stopWork() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示从云推送解绑定成功；非0表示失败。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		LogUtil.d(TAG, "onUnbind >> " + responseString);
		// Only a successful unbind clears the bind flag. The static ids set in onBind are left as
		// they were.
		if (errorCode == 0) {
			// 解绑定成功
			BaiduReceiverUtils.setBind(context, false);
		}
	}

	/**
	 * Arrival is only logged; nothing is posted and no state changes.
	 */
	@Override
	public void onNotificationArrived(Context context, String title, String description,
			String customContentString) {
		String responseString = "onNotificationArrived title=" + title
				+ " description = " + description + "  customContentString = " + customContentString;
		LogUtil.d(TAG, "onNotificationArrived >> " + responseString);
	}

}

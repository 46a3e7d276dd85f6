/*
 * Holds app-wide static state and runs a periodic heartbeat. onCreate saves the application
 * context. startTimer schedules a task that sends a heartbeat through HttpUtils using that
 * context, and cancerTimer stops the timer. Other code can clear isCanSendHeartbeat to suppress a
 * single tick.
 */
package com.syretro.net;

import android.app.Application;
import android.content.Context;

import com.syretro.net.network.HttpUtils;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;


public class SyreTroNetDataApplication extends Application {
    private static TimerTask task;
    private static Timer timer = null;
    public static boolean timerIsStart = false;
    public static boolean isConnectServer = false;
    
    public static String username = null;
    public static String password = null;
    
    public static String clientID = "";
    
    public static String channelId = "";
    
    public final static String BD_API_KEY = "YOUR_BAIDU_API_KEY";
    
    public static boolean isCanSendHeartbeat = true;
    
    public static Context context;
    
    public static int ISDOWNLOADCERTSUCCESS = -1;
    
	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}
	
	
	public static final void startTimer() {

        // The first run comes after 180000 ms (3 minutes), then one every 360000 ms (6 minutes).
        // The task reads the context stored in onCreate.
        timer = new Timer();
        if (timer != null) {
            task = new TimerTask() {

                @Override
                public void run() {
                	LogUtil.d("", "发心跳包");
                    if (Utils.network_Identification(context) != 0) {
                    	// A false flag skips exactly one heartbeat and re-arms itself, so the next
                    	// tick sends unless the flag is cleared again.
                    	if(!isCanSendHeartbeat){
                    		LogUtil.d("", "当前无需发送心跳");
                    		isCanSendHeartbeat = true;
                    		return;
                    	}else{
                    		HttpUtils.getInstance().sendHeartbeat(context);
                    	}
                    }
                }
            };
            timer.schedule(task, 180000, 360000);
            timerIsStart = true;
        }

    }

    public static final void cancerTimer() {
        // task is cancelled only inside the null check, because startTimer always sets timer and
        // task together.
        timerIsStart = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
            task.cancel();
        }
    }

}

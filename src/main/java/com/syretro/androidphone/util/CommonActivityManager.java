package com.syretro.androidphone.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens, oldest first, so that screens can be finished by class and the app
 * can tell whether a screen is running.
 */
public class CommonActivityManager {
	private static CommonActivityManager instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized CommonActivityManager getActivityManager() {
		if (instance == null) {
			instance = new CommonActivityManager();
		}
		return instance;
	}

	/** Adds a screen once; a second push of the same screen is ignored. */
	public synchronized void pushActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public synchronized void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** The newest open screen, or null. */
	public synchronized Activity currentActivity() {
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (!activities.get(i).isFinishing()) {
				return activities.get(i);
			}
		}
		return null;
	}

	/** Finishes every open screen of that class. */
	public synchronized void popActivityOne(Class<?> cls) {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (activity.getClass().equals(cls)) {
				activity.finish();
				activities.remove(activity);
			}
		}
	}

	/** Finishes every open screen but those of that class. */
	public synchronized void finshAllActivityExceptOne(Class<?> cls) {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (!activity.getClass().equals(cls)) {
				activity.finish();
				activities.remove(activity);
			}
		}
	}

	public synchronized boolean isStart(Class<?> cls) {
		for (Activity activity : activities) {
			if (activity.getClass().equals(cls) && !activity.isFinishing()) {
				return true;
			}
		}
		return false;
	}

	public synchronized void exitApp() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}

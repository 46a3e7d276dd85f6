/*
 * Crash handler for the whole process. init stores a context and, unless this handler is already
 * installed, records the current default handler and puts itself in its place. On an uncaught
 * exception it appends the stack trace to crash.log, then passes the exception to the recorded
 * handler.
 */
package com.syretro.androidphone.base;

import android.content.Context;

import com.syretro.net.utils.LogUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * The app's crash handler: writes an uncaught exception's stack trace to crash.log in the app's
 * files folder, then hands the exception on to the handler that was there before.
 */
public class CatchHandler implements Thread.UncaughtExceptionHandler {
	private static final CatchHandler instance = new CatchHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;

	public static CatchHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		// The check stops a second init from recording this handler as its own predecessor, which
		// would make it forward to itself without end.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			// Append mode keeps the traces of earlier crashes in the same file; init must have run
			// first, or the null context throws inside the try.
			PrintWriter writer = new PrintWriter(new FileWriter(new File(context.getFilesDir(), "crash.log"), true));
			ex.printStackTrace(writer);
			writer.close();
		} catch (Exception e) {
			LogUtil.e("", "崩溃日志保存失败");
		}
		// Forwarding lets the earlier handler do its usual work; with none recorded, nothing more
		// happens here.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}

/*
 * Logs through android.util.Log under one shared tag, prefixing each message with the current
 * thread name and the caller's tag, as in "{main}[Reporter] onError". Every method returns without
 * logging while DEBUG is false; dLog instead uses the caller's own tag and splits long text.
 */
package com.ixsatro.mobile.common.logger;

import android.util.Log;

public class Logcat {

	private static boolean DEBUG;
	private static final String TAG = "AppLog";

	public static void i(String tag, String msg) {
		if (DEBUG) {
			Log.i(TAG, wrapMsg(tag, msg));
		}
	}

	public static void d(String tag, String msg) {
		if (DEBUG) {
			Log.d(TAG, wrapMsg(tag, msg));
		}
	}

	public static void w(String tag, String msg) {
		if (DEBUG) {
			Log.w(TAG, wrapMsg(tag, msg));
		}
	}

	public static void e(String tag, String msg) {
		if (DEBUG) {
			Log.e(TAG, wrapMsg(tag, msg));
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (DEBUG) {
			Log.e(TAG, wrapMsg(tag, msg), tr);
		}
	}

	private static String wrapMsg(String tag, String msg) {
		return "{" + Thread.currentThread().getName() + "}[" + tag + "] " + msg;
	}

	/**
	 * Skips a null or empty tag or message, then logs in 3072-character pieces: a 7000-character
	 * message prints as 3072, 3072 and 856 characters, the last piece by the call after the loop.
	 */
	public static void dLog(String tag, String msg) {
		if (!DEBUG)
			return;
		if (tag != null && tag.length() != 0 && msg != null && msg.length() != 0) {
			int segmentSize = 3 * 1024;
			long length = msg.length();
			if (length <= segmentSize) {// 长度小于等于限制直接打印
				Log.d(tag, msg);
			} else {
				while (msg.length() > segmentSize) {// 循环分段打印日志
					String logContent = msg.substring(0, segmentSize);
					msg = msg.substring(segmentSize);
					Log.d(tag, logContent);
				}
				Log.d(tag, msg);// 打印剩余日志
			}
		}
	}
}

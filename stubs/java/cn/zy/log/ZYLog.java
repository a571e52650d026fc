// Stand-in: the app's log helper, written from its callers; goes to android.util.Log.
package cn.zy.log;

import android.util.Log;

public class ZYLog {

	private static final String TAG = "ZYLog";

	/** 调试日志是否打开（adb shell setprop log.tag.ZYLog DEBUG） */
	public static boolean isEnabled() {
		return Log.isLoggable(TAG, Log.DEBUG);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void e(String msg, Throwable tr) {
		Log.e(TAG, msg, tr);
	}
}

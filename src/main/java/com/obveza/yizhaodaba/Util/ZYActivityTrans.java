/*
 * Starts and finishes activities with the platform fade-in and fade-out animations instead of the
 * default transition.
 */
package com.obveza.yizhaodaba.Util;

import android.app.Activity;
import android.content.Intent;

/**
 * 打开、关闭界面时带淡入淡出的切换
 */
public class ZYActivityTrans {

	public static void startMove(Activity activity, Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
		// overridePendingTransition must follow startActivity or finish immediately, or it does
		// not apply to that transition.
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/** intent 可为 null */
	public static void finishMove(Activity activity, Intent intent, int resultCode) {
		// The result is set before finish so that the caller's onActivityResult receives it.
		activity.setResult(resultCode, intent);
		activity.finish();
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}

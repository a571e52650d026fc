// Stand-in: the analytics agent the app calls; records the signed-in profile in the log only (no analytics service).
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	/** 当前登录的账号，未登录为 null */
	private static String profileId;

	public static void onProfileSignIn(String id) {
		profileId = id;
		Log.i(TAG, "sign in " + id);
	}

	public static void onProfileSignOff() {
		Log.i(TAG, "sign off " + profileId);
		profileId = null;
	}
}

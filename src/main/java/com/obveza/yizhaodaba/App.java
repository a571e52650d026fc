/*
 * Sets up app-wide state when the process starts: the user preference store, the image loader and
 * a per-install identifier. The identifier is read from the "app" preference file or created once
 * there. It fills both UUID and DEVICETOKEN.
 */
package com.obveza.yizhaodaba;

import android.app.Application;
import android.content.SharedPreferences;

import cn.zy.imageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obveza.yizhaodaba.Util.UserSPF;

/**
 * 应用入口：初始化 UserSPF 与图片加载器，给出本机的标识
 */
public class App extends Application {

	/** 推送用的设备标识，登录、注册时上传；本应用没有推送，与 UUID 相同 */
	public static String DEVICETOKEN;
	/** 本机安装的标识，第一次运行时生成并保存 */
	public static String UUID;
	/** 是否还没在"我的"页自动登录过 */
	public static boolean one = true;

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs before any activity, so screens can call UserSPF.getInstance() already set up.
		UserSPF.getInstance().init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

		SharedPreferences spf = getSharedPreferences("app", MODE_PRIVATE);
		UUID = spf.getString("uuid", null);
		// Only the first run finds nothing stored; after that the saved value is reused, so the ID
		// stays the same until the app data is cleared.
		if (UUID == null) {
			UUID = java.util.UUID.randomUUID().toString();
			// commit() writes synchronously before DEVICETOKEN is set, so the ID is on disk before
			// anything reads it.
			spf.edit().putString("uuid", UUID).commit();
		}
		DEVICETOKEN = UUID;
	}
}

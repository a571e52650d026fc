/*
 * Holds shared key names, request settings and image-loading options used across the app. Most of
 * the strings are key names, but USERINFOTYPE and USERINFODEVICETYPE hold a value directly.
 */
package com.obveza.yizhaodaba.Config;

import android.os.Environment;

import cn.zy.imageloader.core.DisplayImageOptions;

import java.io.File;

public class Constants {
	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	public static final String USERID = "userid";
	public static final String PHOTO = "photo";
	public static final String USER_DENGLV = "user_denglv";
	public static final String USERVIP = "uservip";
	public static final String USERINFOTYPE = "1";
	public static final String USERINFODEVICETYPE = "1";
	public static final String USERCOODE = "usercoode";
	public static final String USERTAG = "usertag";
	public static final String USER_INFO = "user_info";
	public static final String MSG = "msg";
	public static final String USER_COUNT = "usercount";
	public static final int DEFAULT_PAGE_INDEX = 1;
	public static final String CHARSET_UTF8 = "utf-8";
	public static final String SECRET_MD5 = "MD5";
	public static final String CONTENT_TYPE = "application/json; charset="
			+ CHARSET_UTF8;
	public static final String USERICON = "usericon";
	/**
	 * This path is built once, when the class loads, from the external storage directory plus a
	 * fixed folder name.
	 */
	public static final String SDCARD_PATH = Environment
			.getExternalStorageDirectory().getPath() + File.separator
			+ "WenDu";
	/**
	 * All callers share this one options object, which turns on both memory caching and disk
	 * caching.
	 */
	public static final DisplayImageOptions IMAGE_DOWNLOADER_OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

}

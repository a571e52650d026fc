/*
 * Static helpers for null-or-empty checks, substring tests, relative time labels and short toasts.
 */
package com.obveza.yizhaodaba.Util;

import android.content.Context;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 常用小工具：判空、包含、相对时间、Toast
 */
public class Tools {

	/**
	 * 任一参数为 null、"" 或 "null"（不分大小写）时为 true
	 */
	public static boolean isNull(String... strings) {
		// Only reached when an explicit null array is passed; calling with no arguments gives an
		// empty array, which falls through to false.
		if (strings == null) {
			return true;
		}
		for (String s : strings) {
			if (FileUtil.isNull(s)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * text 中是否含有 part
	 */
	public static boolean ischunzai(String text, String part) {
		// A null text throws NullPointerException, because String.contains is called on it.
		return text.contains(part);
	}

	/**
	 * "yyyy-MM-dd HH:mm[:ss]" 换成相对现在的说法：刚刚、N分钟前、N小时前，一天以上给日期 "yyyy-MM-dd"
	 */
	public static String getmix(String time) throws ParseException {
		// 只解析到分钟，秒有没有都可以
		Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time);
		// Integer division truncates: 119 seconds gives 1 minute. A time in the future gives a
		// negative count and is shown as "刚刚".
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			// Whole hours, truncated: 150 minutes gives 2, so the label is "2小时前".
			return minutes / 60 + "小时前";
		}
		// From 1440 minutes on, only the calendar date of the parsed time is shown.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}

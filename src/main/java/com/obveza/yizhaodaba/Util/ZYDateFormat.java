/*
 * Converts between millisecond timestamps and formatted text, and counts whole hours between two
 * timestamps.
 */
package com.obveza.yizhaodaba.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与毫秒时间的互换
 */
public class ZYDateFormat {

	private static ZYDateFormat mInstance;

	public static ZYDateFormat getInstance() {
		if (mInstance == null) {
			mInstance = new ZYDateFormat();
		}
		return mInstance;
	}

	/** 毫秒时间按 pattern 格式化 */
	public String getDate(long time, String pattern) {
		// A new SimpleDateFormat is created per call, so callers never share a mutable formatter.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}

	/**
	 * 按 pattern 解析出毫秒时间，解析不了时为 0。连续的空白当一个空格
	 * （发布页写出的 "yyyy-MM-dd  HH:mm:00" 有两个空格）
	 */
	public long getTimestamp(String text, String pattern) {
		try {
			// Trimming and collapsing runs of whitespace let text with doubled spaces match a
			// pattern with single spaces. A null text throws NullPointerException rather than
			// returning 0. A result of 0 cannot be told apart from a real timestamp of 0.
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(
					text.trim().replaceAll("\\s+", " ")).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/** 两个毫秒时间相差的整小时数 */
	public long getLoginDate1(long later, long earlier) {
		// Truncates toward zero: a 90-minute gap gives 1. The result is negative when later
		// precedes earlier.
		return (later - earlier) / (60 * 60 * 1000);
	}
}

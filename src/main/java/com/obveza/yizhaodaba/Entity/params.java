/*
 * Builds the body of a new fleet-circle post: author and text.
 */
package com.obveza.yizhaodaba.Entity;

/** 发车队圈请求 {"userInfo":{"id":..},"content":..} */
public class params {

	private user userInfo;
	private String content;

	/**
	 * Fields only, no getters; the names are the JSON keys.
	 */
	public params(user userInfo, String content) {
		this.userInfo = userInfo;
		this.content = content;
	}

}

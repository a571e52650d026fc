/*
 * Wraps one id for a request body; the constructor sets the only field.
 */
package com.obveza.yizhaodaba.Entity;

/** 请求里的 {"id":..}（用户或动态） */
public class zan {

	private String id;

	public zan(String id) {
		this.id = id;
	}

}

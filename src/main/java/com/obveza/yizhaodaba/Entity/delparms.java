/*
 * Builds the body of a delete-post request; it has no getters.
 */
package com.obveza.yizhaodaba.Entity;

/** 删除动态请求 {"id":"<动态id>","userInfo":{"id":..}} */
public class delparms {

	/**
	 * The id of the post to delete; the author goes in userInfo.
	 */
	private String id;
	private user userInfo;

	public delparms(String id, user userInfo) {
		this.id = id;
		this.userInfo = userInfo;
	}

}

/*
 * Builds the body of a delete-comment request; it has no getters.
 */
package com.obveza.yizhaodaba.Entity;

/** 删除评论请求 {"userInfo":{"id":..},"id":"<评论id>"} */
public class deletemasg {

	/**
	 * Typed as zan, so it is written out as an object holding the user's id.
	 */
	private zan userInfo;
	private String id;

	public deletemasg(zan userInfo, String id) {
		this.userInfo = userInfo;
		this.id = id;
	}

}

/*
 * A user reference in request bodies, built from the id only.
 */
package com.obveza.yizhaodaba.Entity;

/** 请求里的用户 {"id":..}，与 zan 同形 */
public class user extends zan {

	/**
	 * The id goes to zan's constructor, so the request shape matches zan's.
	 */
	public user(String id) {
		super(id);
	}

}

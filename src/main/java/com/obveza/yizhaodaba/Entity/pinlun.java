/*
 * One comment, either parsed from a reply or built locally.
 */
package com.obveza.yizhaodaba.Entity;

/** 一条评论 {"id":..,"userId":..,"userName":..,"content":..} */
public class pinlun {

	private String id;
	private String userId;
	private String userName;
	private String content;

	/**
	 * Leaves id null, so only comments parsed from server JSON have one.
	 */
	public pinlun(String content, String userId, String userName) {
		this.content = content;
		this.userId = userId;
		this.userName = userName;
	}

	public String getId() {
		return id;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getContent() {
		return content;
	}

}

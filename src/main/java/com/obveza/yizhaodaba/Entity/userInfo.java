/*
 * Holds a user's id, name, phone and picture as strings; there are only getters and no constructor
 * or setters, so the values are filled in by deserialization rather than by code here.
 */
package com.obveza.yizhaodaba.Entity;

import java.io.Serializable;

/** 用户 {"id":..,"name":..,"phone":..,"picture":..}；各处的 userInfo 对象都是它 */
public class userInfo implements Serializable {

	private String id;
	private String name;
	private String phone;
	private String picture;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getPicture() {
		return picture;
	}

}

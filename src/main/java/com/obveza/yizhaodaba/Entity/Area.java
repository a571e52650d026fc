/*
 * A region as parsed from server JSON; the field names are the JSON keys.
 */
package com.obveza.yizhaodaba.Entity;

import java.io.Serializable;

/** 地区 {"code":..,"fullName":..,"parent":{..}}；各处的地区对象都是它 */
public class Area implements Serializable {

	private String code;
	private String fullName;
	/**
	 * Itself an Area, so a chain of parent regions is carried along whenever a region is
	 * serialized.
	 */
	private Area parent;

	public String getCode() {
		return code;
	}

	public String getFullName() {
		return fullName;
	}

	public Area getParent() {
		return parent;
	}

}

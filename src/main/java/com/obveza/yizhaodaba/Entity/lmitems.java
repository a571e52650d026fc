/*
 * One row of the fleet alliance list; it is Serializable so the whole row fits in an Intent extra.
 */
package com.obveza.yizhaodaba.Entity;

import java.io.Serializable;

/** 车队联盟一行，随 Intent "lnbean" 传递 */
public class lmitems implements Serializable {

	private String userName;
	private String motorcade;
	private String areaName;
	/**
	 * busNum and vipStatus are ints, so a missing key parses as 0.
	 */
	private int busNum;
	private String picture;
	private int vipStatus;
	private String userPhone;
	/**
	 * The text fields, like these two, stay null when their key is missing.
	 */
	private String intro;

	public String getUserName() {
		return userName;
	}

	public String getMotorcade() {
		return motorcade;
	}

	public String getAreaName() {
		return areaName;
	}

	public int getBusNum() {
		return busNum;
	}

	public String getPicture() {
		return picture;
	}

	public int getVipStatus() {
		return vipStatus;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public String getIntro() {
		return intro;
	}

}

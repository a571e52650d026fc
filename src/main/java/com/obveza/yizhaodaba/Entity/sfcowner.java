/*
 * Serializable bean for one person's record: identity, phone, bank, login, device, publishing and
 * time fields. Every field except area is a String. Accessors only store and return values and
 * never check, convert or copy them, so format rules for card numbers, times or tokens must be
 * kept by whoever fills the object.
 */
package com.obveza.yizhaodaba.Entity;

import java.io.Serializable;

public class sfcowner implements Serializable{

	/**
	 * Fixed value, so serialized instances stay readable after fields are added. Changing it makes
	 * data serialized under the old value fail to load.
	 */
	private static final long serialVersionUID = 6500688850376902204L;
	private String name;
	private String idCard;
	private String phone;
	private String bankName;
	private String bankCard;
	/**
	 * Declared as Object, so both setArea overloads write here and getArea returns whatever was
	 * stored last. Callers must check or cast the result themselves.
	 */
	private Object area;
	private String type;
	private String active;
	private String coltime;
	private String objectId;
	private String refreshTime;
	private String password;
	private  String driverAge;
	private  String deviceType;
	private  String deviceToken;
	private  String publishMsg;
	private String id;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getIdCard() {
		return this.idCard;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return this.phone;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankName() {
		return this.bankName;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public String getBankCard() {
		return this.bankCard;
	}

	/**
	 * Chosen at compile time for String arguments. It fills the same field as the Object overload
	 * below, so the two differ only in which callers bind to them.
	 */
	public void setArea(String area){
		this.area = area;
	}
	public Object getArea() {
		return area;
	}

	public void setArea(Object area) {
		this.area = area;
	}

	/**
	 * Static accessor for the serialization id. It reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return this.type;
	}

	public void setActive(String active) {
		this.active = active;
	}

	public String getActive() {
		return this.active;
	}

	public void setColtime(String coltime) {
		this.coltime = coltime;
	}

	public String getColtime() {
		return this.coltime;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getObjectId() {
		return this.objectId;
	}

	public void setRefreshTime(String refreshTime) {
		this.refreshTime = refreshTime;
	}

	public String getRefreshTime() {
		return this.refreshTime;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return this.password;
	}

	public void setDriverAge(String driverAge) {
		this.driverAge = driverAge;
	}

	public String getDriverAge() {
		return this.driverAge;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getDeviceType() {
		return this.deviceType;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	public String getDeviceToken() {
		return this.deviceToken;
	}

	public void setPublishMsg(String publishMsg) {
		this.publishMsg = publishMsg;
	}

	public String getPublishMsg() {
		return this.publishMsg;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return this.id;
	}

}

/*
 * Gathers one account's profile in a single Serializable object: contact and identity strings,
 * bank details, device token and type, vehicle-related strings and a generic area value. Each
 * field has a plain getter and setter. Every field but area is a String, so flags such as
 * vipStatus or active reach callers as text they must parse. Nothing is validated or derived, and
 * a field that was never set reads null.
 */
package com.obveza.yizhaodaba.Entity;

import java.io.Serializable;

/**
 * The type parameter T fixes only the type of area, so one class can carry different area shapes.
 * Serializing the whole object also requires the T instance stored in area to be Serializable at
 * runtime.
 */
public class Loginbean<T> implements Serializable{

    private String deviceToken;
    private String publishMsg;
    private String coltime;
    private String deviceType;
    private String type;
    private String active;
    /**
     * area is the only field that is not a String. getArea returns T, so callers get the chosen
     * type without a cast, except through a raw Loginbean, where it comes back as Object.
     */
    private T area;
    private String bankName;
    private String bankCard;
    private String idCard;
    private String phone;
    private String name;
    private  String id;
    private String driverAge;
    private String motorcade;
    private String picture;
    /**
     * The getters return password, idCard and bankCard exactly as they were set. This class
     * transforms none of its values.
     */
    private String password;
    private String objectId;
    private String refreshTime;
    private String areaTag;
    private String vipStatus;
    private String intro;

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }

    public String getAreaTag() {
        return areaTag;
    }

    public void setAreaTag(String areaTag) {
        this.areaTag = areaTag;
    }

    public String getMotorcade() {
        return motorcade;
    }

    public void setMotorcade(String motorcade) {
        this.motorcade = motorcade;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setName(String name) {this.name = name;}

    public String getName() {return name;}

    public void setIdCard(String idCard) {this.idCard = idCard;}

    public String getIdCard() {return idCard;}

    public void setPhone(String phone) {this.phone = phone;}

    public String getPhone() {return phone;}

    public void setBankName(String bankName) {this.bankName = bankName;}

    public String getBankName() {return bankName;}

    public void setBankCard(String bankCard) {this.bankCard = bankCard;}

    public String getBankCard() {return bankCard;}

    public T getArea() {
        return area;
    }

    public void setArea(T area) {
        this.area = area;
    }

    public void setType(String type) {this.type = type;}

    public String getType() {return type;}

    public void setActive(String active) {this.active = active;}

    public String getActive() {return active;}

    public void setColtime(String coltime) {this.coltime = coltime;}

    public String getColtime() {return coltime;}

    public void setObjectId(String objectId) {this.objectId = objectId;}

    public String getObjectId() {return objectId;}

    public void setRefreshTime(String refreshTime) {this.refreshTime = refreshTime;}

    public String getRefreshTime() {return refreshTime;}

    public void setPassword(String password) {this.password = password;}

    public String getPassword() {return password;}

    public void setDriverAge(String driverAge) {this.driverAge = driverAge;}

    public String getDriverAge() {return driverAge;}

    public void setDeviceType(String deviceType) {this.deviceType = deviceType;}

    public String getDeviceType() {return deviceType;}

    public void setDeviceToken(String deviceToken) {this.deviceToken = deviceToken;}

    public String getDeviceToken() {return deviceToken;}

    public void setPublishMsg(String publishMsg) {this.publishMsg = publishMsg;}

    public String getPublishMsg() {return publishMsg;}

    public void setId(String id) {this.id = id;}

    public String getId() {return id;}

}

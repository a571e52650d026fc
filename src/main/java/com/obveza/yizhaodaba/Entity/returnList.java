/*
 * Holds one listing record: ids, money, times, status, comeBack and peopleNum strings, start and
 * end area objects, a userInfo, an address, and free text such as details, journey and remark.
 * Each field is a private value behind a plain getter and setter with no parsing or checks, so
 * numeric-looking values stay text and unset ones read null.
 */
package com.obveza.yizhaodaba.Entity;

import java.io.Serializable;

public class returnList implements Serializable{

    /**
     * money, times, status, comeBack and peopleNum are all Strings, while AsreturnList holds
     * comeBack, times and status as ints. Moving data between the two needs explicit parsing, and
     * a null or non-numeric string here has no int form.
     */
    private String money;
    private String times;
    private String status;
    private String openId;
    private String id;
    private startArea startArea;
    private userInfo userInfo;
    private String details;
    private String startTime;
    /**
     * startAddr is a plain string kept apart from the startArea object. Setting one leaves the
     * other unchanged.
     */
    private String startAddr;
    private String coltime;
    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getBackTime() {
        return backTime;
    }

    public void setBackTime(String backTime) {
        this.backTime = backTime;
    }

    /**
     * backTime, journey, peopleNum, endArea and comeBack are declared between accessor blocks
     * rather than with the other fields. Declaration position has no effect on how Java resolves
     * them.
     */
    private String backTime;

    public String getJourney() {
        return journey;
    }

    public void setJourney(String journey) {
        this.journey = journey;
    }

    private String journey;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public userInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(userInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }

    private String  peopleNum;

    public startArea getStartArea() {
        return startArea;
    }

    public void setStartArea(startArea startArea) {
        this.startArea = startArea;
    }

    public endArea getEndArea() {
        return endArea;
    }

    public void setEndArea(endArea endArea) {
        this.endArea = endArea;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartAddr() {
        return startAddr;
    }

    public void setStartAddr(String startAddr) {
        this.startAddr = startAddr;
    }

    private endArea endArea;

    public String getComeBack() {
        return comeBack;
    }

    public void setComeBack(String comeBack) {
        this.comeBack = comeBack;
    }

    private String comeBack;

    public String getColtime() {
        return coltime;
    }

    public void setColtime(String coltime) {
        this.coltime = coltime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}

/*
 * Holds one record of the AsfcBean page list: int counters and status, string ids, times and
 * details, and nested start area, end area and user objects. Every member is a field with a getter
 * and setter and no logic or validation, so the values are whatever the filling code put in.
 */
package com.obveza.yizhaodaba.Entity;

import java.io.Serializable;

public class AsreturnList implements Serializable{

    /**
     * comeBack, times and status are ints here and read 0 when never set, while returnList keeps
     * the same three names as Strings. Code that copies between the two classes must convert.
     */
    private int comeBack;
    private int times;
    private int status;
    private String openId;
    private String id;
    private AsstartArea startArea;
    private AsuserInfo userInfo;
    private String details;
    private String startTime;
    private String coltime;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public AsuserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(AsuserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public AsstartArea getStartArea() {
        return startArea;
    }

    public void setStartArea(AsstartArea startArea) {
        this.startArea = startArea;
    }

    public AsendArea getEndArea() {
        return endArea;
    }

    public void setEndArea(AsendArea endArea) {
        this.endArea = endArea;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * endArea is declared below its accessors. Java lets the getter and setter above use it, so a
     * field's position in the class has no effect.
     */
    private AsendArea endArea;

    public int getComeBack() {
        return comeBack;
    }

    public void setComeBack(int comeBack) {
        this.comeBack = comeBack;
    }


    public String getColtime() {
        return coltime;
    }

    public void setColtime(String coltime) {
        this.coltime = coltime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

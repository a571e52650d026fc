/*
 * Describes one vehicle entry: nested owner, driver, area and current-area objects, plus String
 * attributes for seating, company, status, validity, start and begin times, pictures and remarks.
 * Every member is a private field with a plain getter and setter, and nothing is computed, checked
 * or converted. Values that look numeric, such as age, seating or status, are still Strings, so
 * callers parse them and handle null or malformed text themselves.
 */
package com.obveza.yizhaodaba.Entity;

import java.io.Serializable;

/**
 * Same field names as RzreturnList and sfcbusInfo, but currArea and targetArea are typed
 * (mycarcurrArea, String) rather than Object as in RzreturnList; changes to one class do not apply to the others.
 */
public class mycarreturnList implements Serializable {

    private String no;
    private String type;
    private String age;
    private String seating;
    private String workSeating;
    private String company;
    private mycarowner owner;
    /**
     * area uses myararea and currArea uses mycarcurrArea. These are separate types, so an object
     * of one cannot be passed to the other's setter.
     */
    private myararea area;
    private String remark;
    private String status;
    private String valid;
    private String startTime;
    /**
     * currArea accepts only a mycarcurrArea, so the compiler rejects values of other types. A null
     * still reads back as null.
     */
    private mycarcurrArea currArea;
    /**
     * targetArea is a plain String, so a structured target area has to be turned into text before
     * it is stored here.
     */
    private String targetArea;
    private String busState;
    /**
     * pictures and pics are distinct fields with their own accessors, and setting one leaves the
     * other as it was.
     */
    private String pictures;
    /**
     * beginTime and startTime are separate Strings, and ageEnd is stored apart from age. Nothing
     * here ties these values together or checks their order.
     */
    private String beginTime;
    private String ageEnd;
    private String id;
    private mycardriver driver;
    private String coltime;
    private String pics;

    public mycarcurrArea getCurrArea() {
        return currArea;
    }

    public void setCurrArea(mycarcurrArea currArea) {
        this.currArea = currArea;
    }

    public myararea getArea() {
        return area;
    }

    public void setArea(myararea area) {
        this.area = area;
    }

    public mycarowner getOwner() {
        return owner;
    }

    public void setOwner(mycarowner owner) {
        this.owner = owner;
    }

    public mycardriver getDriver() {
        return driver;
    }

    public void setDriver(mycardriver driver) {
        this.driver = driver;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSeating() {
        return seating;
    }

    public void setSeating(String seating) {
        this.seating = seating;
    }

    public String getWorkSeating() {
        return workSeating;
    }

    public void setWorkSeating(String workSeating) {
        this.workSeating = workSeating;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getColtime() {
        return coltime;
    }

    public void setColtime(String coltime) {
        this.coltime = coltime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTargetArea() {
        return targetArea;
    }

    public void setTargetArea(String targetArea) {
        this.targetArea = targetArea;
    }

    public String getBusState() {
        return busState;
    }

    public void setBusState(String busState) {
        this.busState = busState;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getAgeEnd() {
        return ageEnd;
    }

    public void setAgeEnd(String ageEnd) {
        this.ageEnd = ageEnd;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}

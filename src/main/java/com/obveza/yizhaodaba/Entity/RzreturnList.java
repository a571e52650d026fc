/*
 * Describes one vehicle entry, with its owner, driver and area as nested Rz objects and String
 * attributes such as seating, status, validity and times. currArea and targetArea are held as
 * Object, so any value can be stored and callers must check and cast what they read back. All
 * members are plain accessors over private fields.
 */
package com.obveza.yizhaodaba.Entity;

import java.io.Serializable;

public class RzreturnList implements Serializable {

    private String no;
    private String type;
    private String age;
    private String seating;
    private String workSeating;
    private String company;
    private Rzowner owner;
    private Rzarea area;
    private String remark;
    private String status;
    private String valid;
    private String startTime;
    /**
     * Because it is typed Object, currArea can hold an RzcurrArea or any other value. getCurrArea
     * returns Object whichever setter stored it, so reading code needs an instanceof check before
     * casting, or it risks a ClassCastException.
     */
    private Object currArea;
    /**
     * targetArea has only the Object setter and getter, with no typed overload like the one
     * currArea has.
     */
    private Object targetArea;
    private String busState;
    private String pictures;
    private String beginTime;
    private String ageEnd;
    private String id;
    private Rzdriver driver;
    private String coltime;
    private String pics;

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

    public Rzowner getOwner() {
        return owner;
    }

    public void setOwner(Rzowner owner) {
        this.owner = owner;
    }

    public Rzarea getArea() {
        return area;
    }

    public void setArea(Rzarea area) {
        this.area = area;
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

    public Object getCurrArea() {
        return currArea;
    }

    /**
     * Java chooses between the two setCurrArea overloads by the argument's compile-time type. An
     * argument declared as RzcurrArea, or a bare null literal, goes to the more specific overload
     * below, and anything else comes here. Both write the same field, so the stored result is the
     * same.
     */
    public void setCurrArea(Object currArea) {
        this.currArea = currArea;
    }

    public void setCurrArea(RzcurrArea currArea) {
        this.currArea = currArea;
    }

    public Object getTargetArea() {
        return targetArea;
    }

    public void setTargetArea(Object targetArea) {
        this.targetArea = targetArea;
    }

    public String getBusState() {
        return busState;
    }

    public void setBusState(String busState) {
        this.busState = busState;
    }

    /**
     * The driver accessors sit between getPictures and setPictures. pictures and pics are two
     * separate fields, and setting one leaves the other unchanged.
     */
    public String getPictures() {
        return pictures;
    }

    public Rzdriver getDriver() {
        return driver;
    }

    public void setDriver(Rzdriver driver) {
        this.driver = driver;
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

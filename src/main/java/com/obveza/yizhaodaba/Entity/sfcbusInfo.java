/*
 * Describes one vehicle entry: nested sfcowner, sfcdriver, sfcstartArea and sfccurrArea objects,
 * plus String attributes for seating, company, status, validity, times, pictures and remarks. Its
 * field set mirrors mycarreturnList with sfc types in place of the nested types, and targetArea is
 * likewise a String. All members are plain accessors with no logic, so unset strings and objects
 * read null and nothing is converted.
 */
package com.obveza.yizhaodaba.Entity;

import java.io.Serializable;

public class sfcbusInfo implements Serializable {

    private String no;
    private String type;
    private String age;
    private String seating;
    private String workSeating;
    private String company;
    private sfcowner owner;
    /**
     * area is typed sfcstartArea and currArea is sfccurrArea, while the same slots in
     * mycarreturnList use myararea and mycarcurrArea. Instances cannot be copied field by field
     * between the two classes without converting each nested object.
     */
    private sfcstartArea area;
    private String remark;
    private String status;
    private String valid;
    /**
     * startTime and beginTime are separate text values with no ordering or format check, so
     * comparing them requires the caller to parse them.
     */
    private String startTime;
    private sfccurrArea currArea;
    /**
     * targetArea is a String rather than an area object, so the compiler has no nested type to
     * check it against.
     */
    private String targetArea;
    /**
     * busState and status are two separate Strings that this class does not keep consistent. A
     * caller that updates one must decide what to do about the other.
     */
    private String busState;
    /**
     * pictures and pics are distinct fields, each with its own getter and setter, and neither is
     * derived from the other.
     */
    private String pictures;
    private String beginTime;
    private String ageEnd;
    private String id;
    private sfcdriver driver;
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

    public sfcowner getOwner() {
        return owner;
    }

    public void setOwner(sfcowner owner) {
        this.owner = owner;
    }

    public sfcdriver getDriver() {
        return driver;
    }

    public void setDriver(sfcdriver driver) {
        this.driver = driver;
    }

    public sfcstartArea getArea() {
        return area;
    }

    public void setArea(sfcstartArea area) {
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

    public sfccurrArea getCurrArea() {
        return currArea;
    }

    public void setCurrArea(sfccurrArea currArea) {
        this.currArea = currArea;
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

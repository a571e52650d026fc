/*
 * Serializable record for one ride-record entry. CheduiFm fills it with Gson from the server's
 * returnList and passes a whole instance to ShunfcDetails as an intent extra. Gson matches JSON
 * keys to field names, so a renamed field is simply left null when the response is parsed.
 */
package com.obveza.yizhaodaba.Entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Any field change
 * alters that id.
 */
public class sfcreturnList implements Serializable {
	
	private String times;
	/**
	 * Field objects must be serializable too for the intent extra to be written. startArea and
	 * targetArea share the sfcstartArea type.
	 */
	private sfcbusInfo busInfo;
	private String startTime;
	private sfcstartArea startArea;
	private sfcstartArea targetArea;
	private String valid;
	private String coltime;
	private String remark;
	private String atfer;
	private String endTime;
	private String id;
	
	public String getTimes() {
		return times;
	}
	public void setTimes(String times) {
		this.times = times;
	}

	public sfcbusInfo getBusInfo() {
		return busInfo;
	}
	public void setBusInfo(sfcbusInfo busInfo) {
		this.busInfo = busInfo;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public sfcstartArea getStartArea() {
		return startArea;
	}
	public void setStartArea(sfcstartArea startArea) {
		this.startArea = startArea;
	}
	public sfcstartArea getTargetArea() {
		return targetArea;
	}
	public void setTargetArea(sfcstartArea targetArea) {
		this.targetArea = targetArea;
	}
	public String getValid() {
		return valid;
	}
	public void setValid(String valid) {
		this.valid = valid;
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
	public String getAtfer() {
		return atfer;
	}
	public void setAtfer(String atfer) {
		this.atfer = atfer;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

}

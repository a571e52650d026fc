/*
 * Serializable post record. It holds text, a time string, comment and praise counts kept as
 * Strings, an id and a nested msguserinfo author. Accessors only store and return values.
 */
package com.obveza.yizhaodaba.Entity;

import java.io.Serializable;

public class showinfo implements Serializable {
	private String content;
	private String coltime;
	private String numComment;
	private String numPraise;
	private String id;
	/**
	 * msguserinfo must also be serializable for an instance of this class to be serialized.
	 */
	private msguserinfo userInfo;
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getColtime() {
		return coltime;
	}
	public void setColtime(String coltime) {
		this.coltime = coltime;
	}
	public String getNumComment() {
		return numComment;
	}
	public void setNumComment(String numComment) {
		this.numComment = numComment;
	}
	public String getNumPraise() {
		return numPraise;
	}
	public void setNumPraise(String numPraise) {
		this.numPraise = numPraise;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public msguserinfo getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(msguserinfo userInfo) {
		this.userInfo = userInfo;
	}
	


}

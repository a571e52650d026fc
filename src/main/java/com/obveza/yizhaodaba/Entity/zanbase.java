/*
 * Pairs two zan values named userInfo and showInfo. Both are given to the constructor, and each
 * can be replaced through its own setter.
 */
package com.obveza.yizhaodaba.Entity;

public class zanbase {
	private zan userInfo;
	private zan showInfo;
	public zan getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(zan userInfo) {
		this.userInfo = userInfo;
	}
	public zan getShowInfo() {
		return showInfo;
	}
	public void setShowInfo(zan showInfo) {
		this.showInfo = showInfo;
	}
	public zanbase(zan userInfo, zan showInfo) {
		super();
		this.userInfo = userInfo;
		this.showInfo = showInfo;
	}


}

/*
 * Holds one zan under the name userInfo, given at construction and replaceable through the setter.
 */
package com.obveza.yizhaodaba.Entity;

public class userinf {
	private zan userInfo;

	public zan getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(zan userInfo) {
		this.userInfo = userInfo;
	}

	public userinf(zan userInfo) {
		super();
		this.userInfo = userInfo;
	}

}

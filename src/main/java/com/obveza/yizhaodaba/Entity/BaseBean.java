/*
 * The common server reply; callers take a returnFlag of 1 as success.
 */
package com.obveza.yizhaodaba.Entity;

/** 服务器通用回复 {"returnFlag":1,"returnMsg":"..","userInfo":{..}}，登录时 T 为 Loginbean */
public class BaseBean<T> {

	private int returnFlag;
	private String returnMsg;
	/**
	 * The payload's key is "userInfo" whatever T is, so renaming this field breaks parsing.
	 */
	private T userInfo;

	public int getReturnFlag() {
		return returnFlag;
	}

	public String getReturnMsg() {
		return returnMsg;
	}

	public T getUserInfo() {
		return userInfo;
	}

}

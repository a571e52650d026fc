/*
 * The reply listing registered vehicles; the field names are the JSON keys.
 */
package com.obveza.yizhaodaba.Entity;

import java.util.ArrayList;

/** 入驻车辆回复 {"returnFlag":1,"returnList":[RzreturnList..]} */
public class RzBean {

	private int returnFlag;
	/**
	 * Null when the reply has no "returnList" key.
	 */
	private ArrayList<RzreturnList> returnList;

	public int getReturnFlag() {
		return returnFlag;
	}

	public ArrayList<RzreturnList> getReturnList() {
		return returnList;
	}

}

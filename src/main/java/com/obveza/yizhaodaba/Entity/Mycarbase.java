/*
 * The reply listing the user's own vehicles; the field names are the JSON keys.
 */
package com.obveza.yizhaodaba.Entity;

import java.util.ArrayList;

/** 我的车辆回复 {"returnFlag":1,"returnList":[mycarreturnList..]} */
public class Mycarbase {

	private int returnFlag;
	/**
	 * Null when the reply has no "returnList" key.
	 */
	private ArrayList<mycarreturnList> returnList;

	public int getReturnFlag() {
		return returnFlag;
	}

	public ArrayList<mycarreturnList> getReturnList() {
		return returnList;
	}

}

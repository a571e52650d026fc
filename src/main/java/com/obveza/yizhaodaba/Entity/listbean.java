/*
 * The vehicle dispatch list reply; the field names are the JSON keys.
 */
package com.obveza.yizhaodaba.Entity;

import java.util.ArrayList;

/** 调车列表回复 {"returnFlag":1,"returnList":[returnList..]} */
public class listbean {

	private int returnFlag;
	/**
	 * Null when the reply has no "returnList" key.
	 */
	private ArrayList<returnList> returnList;

	public int getReturnFlag() {
		return returnFlag;
	}

	public ArrayList<returnList> getReturnList() {
		return returnList;
	}

}

/*
 * The ride-sharing trips reply; callers read the list only when returnFlag is 1.
 */
package com.obveza.yizhaodaba.Entity;

import java.util.ArrayList;

/** 顺风车上报记录回复 {"returnFlag":1,"returnList":[sfcreturnList..]} */
public class sfcbasebean {

	private int returnFlag;
	/**
	 * The trip screens and adapters display this list as it comes.
	 */
	private ArrayList<sfcreturnList> returnList;

	public int getReturnFlag() {
		return returnFlag;
	}

	public ArrayList<sfcreturnList> getReturnList() {
		return returnList;
	}

}

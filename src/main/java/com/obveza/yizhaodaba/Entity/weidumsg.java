/*
 * Models the unread-message reply: a return flag, a count and the list of msgbean items. It is
 * read-only, and nothing here ties num to the size of data.
 */
package com.obveza.yizhaodaba.Entity;

import java.util.ArrayList;

/** 未读消息回复 {"returnFlag":1,"num":n,"data":[msgbean..]} */
public class weidumsg {

	private int returnFlag;
	private int num;
	private ArrayList<msgbean> data;

	public int getReturnFlag() {
		return returnFlag;
	}

	public int getNum() {
		return num;
	}

	public ArrayList<msgbean> getData() {
		return data;
	}

}

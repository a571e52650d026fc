/*
 * The fleet-alliance reply, with a flag, a message and a nested item list.
 */
package com.obveza.yizhaodaba.Entity;

import java.util.ArrayList;

/** 车队联盟回复 {"returnFlag":1,"returnMsg":"..","returnDate":{"items":[lmitems..]}} */
public class cdlmbean {

	private int returnFlag;
	private String returnMsg;
	/**
	 * Both the field and the nested class are named returnDate, matching the server's key, so the
	 * items sit under returnDate.
	 */
	private returnDate returnDate;

	/** returnDate 节点 */
	public static class returnDate {

		private ArrayList<lmitems> items;

		public ArrayList<lmitems> getItems() {
			return items;
		}

	}

	public int getReturnFlag() {
		return returnFlag;
	}

	public String getReturnMsg() {
		return returnMsg;
	}

	public returnDate getReturnDate() {
		return returnDate;
	}

}

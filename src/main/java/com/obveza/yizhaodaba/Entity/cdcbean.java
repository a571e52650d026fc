/*
 * The fleet-circle reply, whose items sit one level down under "data".
 */
package com.obveza.yizhaodaba.Entity;

import java.util.ArrayList;

/** 车队圈回复 {"returnFlag":1,"returnMsg":"..","data":{"itemss":[cdcitems..]}} */
public class cdcbean {

	private int returnFlag;
	private String returnMsg;
	private data data;

	/** data 节点 */
	public static class data {

		/**
		 * The double s matches the server's key "itemss"; spelling it any other way leaves the
		 * list null.
		 */
		private ArrayList<cdcitems> itemss;

		public ArrayList<cdcitems> getItemss() {
			return itemss;
		}

	}

	public int getReturnFlag() {
		return returnFlag;
	}

	public String getReturnMsg() {
		return returnMsg;
	}

	public data getData() {
		return data;
	}

}

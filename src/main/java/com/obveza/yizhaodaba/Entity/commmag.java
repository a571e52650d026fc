/*
 * The post details reply, with likes as a parsed list and comments as raw text.
 */
package com.obveza.yizhaodaba.Entity;

import java.util.ArrayList;

/** 动态详情回复 {"returnFlag":1,"dataPraise":[msgbean..],"dataComment":"[pinlun..] 的 JSON 文本"} */
public class commmag {

	private int returnFlag;
	private ArrayList<msgbean> dataPraise;
	/**
	 * A String, not a list: getting pinlun objects takes a second JSON parse of this text.
	 */
	private String dataComment;

	public int getReturnFlag() {
		return returnFlag;
	}

	public ArrayList<msgbean> getDataPraise() {
		return dataPraise;
	}

	public String getDataComment() {
		return dataComment;
	}

}

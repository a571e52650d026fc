/*
 * Builds a post details request: which post, and which page of its data.
 */
package com.obveza.yizhaodaba.Entity;

/** 动态详情请求 {"showInfo":{"id":..},"pageNo":1,"pageSize":100} */
public class showin {

	/**
	 * Typed as zan, so the post is written as an object holding only its id.
	 */
	private zan showInfo;
	private int pageNo;
	private int pageSize;

	public showin(zan showInfo, int pageNo, int pageSize) {
		this.showInfo = showInfo;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

}

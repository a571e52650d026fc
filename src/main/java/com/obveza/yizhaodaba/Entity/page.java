/*
 * Builds paging parameters, page number and size, for a request body.
 */
package com.obveza.yizhaodaba.Entity;

/** 分页请求 {"pageNo":1,"pageSize":10} */
public class page {

	private int pageNo;
	private int pageSize;

	/**
	 * Nothing is checked, so zero or negative values are sent as given.
	 */
	public page(int pageNo, int pageSize) {
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

}

/*
 * The version check reply; the nested app node carries the release notes and the download address.
 */
package com.obveza.yizhaodaba.Entity;

/** 版本检查回复 {"returnFlag":2,"app":{"description":"..","appUrl":".."}}，2 为有新版本 */
public class updata {

	/**
	 * Per the JSON shape above, 2 means an update exists; any other value means none.
	 */
	private int returnFlag;
	private app app;

	/** app 节点 */
	public static class app {

		private String description;
		private String appUrl;

		public String getDescription() {
			return description;
		}

		public String getAppUrl() {
			return appUrl;
		}

	}

	public int getReturnFlag() {
		return returnFlag;
	}

	public app getApp() {
		return app;
	}

}

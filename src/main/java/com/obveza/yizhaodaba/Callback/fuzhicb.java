package com.obveza.yizhaodaba.Callback;

public interface fuzhicb {

	/**
	 * Receives an id string from the caller.
	 */
	void fuzhi(String id);

}

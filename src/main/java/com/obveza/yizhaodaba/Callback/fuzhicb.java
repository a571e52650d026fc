package com.obveza.yizhaodaba.Callback;

public interface fuzhicb {

	/**
	 * Receives the text to copy.
	 */
	void fuzhi(String text);

}

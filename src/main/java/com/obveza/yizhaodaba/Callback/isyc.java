package com.obveza.yizhaodaba.Callback;

public interface isyc {

	/**
	 * b is a String here, not a boolean.
	 */
	void isyc(int position, String b);

}

package com.obveza.yizhaodaba.Callback;

public interface isyc {

	/**
	 * value is the new fold state, "1" folded or "0" unfolded.
	 */
	void isyc(int position, String value);

}

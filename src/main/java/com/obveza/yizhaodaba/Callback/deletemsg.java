package com.obveza.yizhaodaba.Callback;

public interface deletemsg {
	
	/**
	 * Carries the position plus a second int, b.
	 */
	void delete(int position,int b);

}

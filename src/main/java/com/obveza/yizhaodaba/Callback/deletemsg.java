package com.obveza.yizhaodaba.Callback;

public interface deletemsg {
	
	/**
	 * Carries the post's position and the index of the comment in it.
	 */
	void delete(int position,int commentPos);

}

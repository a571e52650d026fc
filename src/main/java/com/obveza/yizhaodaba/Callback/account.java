package com.obveza.yizhaodaba.Callback;

public interface account {

	/**
	 * Receives the id of the tapped user.
	 */
	void getid(String id);

}

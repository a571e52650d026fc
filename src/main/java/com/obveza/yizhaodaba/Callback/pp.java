package com.obveza.yizhaodaba.Callback;

public interface pp {

	/**
	 * Receives the id string of the item to delete.
	 */
	void ondelete(String id);

}

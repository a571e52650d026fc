package com.obveza.yizhaodaba.Callback;

public interface account {

	/**
	 * The implementer receives one String, named name.
	 */
	void getid(String name);

}

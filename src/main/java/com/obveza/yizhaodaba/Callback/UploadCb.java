/*
 * A callback that receives the raw server reply to an upload.
 */
package com.obveza.yizhaodaba.Callback;

public interface UploadCb {

	/**
	 * Receives the server's reply to an upload.
	 */
	void onResult(String result);

}

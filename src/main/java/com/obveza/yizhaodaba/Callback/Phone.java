/*
 * A callback that receives a phone number string, which zhaosfcAdapter sends when a row image is
 * tapped.
 */
package com.obveza.yizhaodaba.Callback;

public interface Phone {
	void phone(String phone);

}

/*
 * A callback that reports a position together with a boolean value for it.
 */
package com.obveza.yizhaodaba.Callback;

public interface Chedui {
	
	void setsfc(int position,boolean b);

}

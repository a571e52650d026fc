/*
 * A callback that receives the position of an item to update.
 */
package com.obveza.yizhaodaba.Callback;

public interface Updateimage {

	void updata(int position);

}

/*
 * A callback to select or delete the item at a position, or to add a new one.
 */
package com.obveza.yizhaodaba.Callback;

public interface Adddiaochecb {

	void select(int position);
	void delete(int position);
	void add();

}

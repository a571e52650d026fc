/*
 * A callback that receives the clicked view, a position and a type value.
 */
package com.obveza.yizhaodaba.Callback;

import android.view.View;

public interface pinglun {

	void pinlin(View v, int position, int type);
}

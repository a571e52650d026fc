/*
 * A callback that receives image URLs with a position, or a position and an id to delete.
 */
package com.obveza.yizhaodaba.Callback;

import java.util.ArrayList;

public interface imagecallback {
	void image(ArrayList<String> galleryUrls, int position);

	void delete(int position, String id);
}

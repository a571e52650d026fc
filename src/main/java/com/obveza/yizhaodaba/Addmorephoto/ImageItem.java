/*
 * A serializable record of one image: its id, its thumbnail and full paths, and whether it is
 * selected, which starts as false.
 */
package com.obveza.yizhaodaba.Addmorephoto;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ImageItem implements Serializable {

	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;

}

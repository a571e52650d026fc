// Stand-in: Universal Image Loader's ImageLoader under the package name the app uses; hands on to com.nostra13.universalimageloader.
package cn.zy.imageloader.core;

import android.widget.ImageView;

/** init(ImageLoaderConfiguration) 与 displayImage(String, ImageView) 继承自 UIL */
public class ImageLoader extends com.nostra13.universalimageloader.core.ImageLoader {

	private volatile static ImageLoader instance;

	public static ImageLoader getInstance() {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null)
					instance = new ImageLoader();
			}
		}
		return instance;
	}

	protected ImageLoader() {
	}

	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
		displayImage(uri, imageView, options.options);
	}
}

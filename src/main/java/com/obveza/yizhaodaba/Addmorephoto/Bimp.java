/*
 * Holds the picked images in static lists that the whole app shares, and decodes a picked file
 * into a bitmap small enough to display. The picker adds paths to drr, capped at three.
 * revitionImageSize reads a file twice: once for its size, then again to decode it at a
 * power-of-two scale.
 */
package com.obveza.yizhaodaba.Addmorephoto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图结果：drr 是选中图片的路径，bmp 是对应的缩略图
 */
public class Bimp {
	/** 解码后长边不超过这个像素数 */
	private static final int MAX_SIDE = 1000;
	/**
	 * Static and never cleared here; the picker checks its size against its cap of three, so
	 * earlier picks count toward that cap.
	 */
	public static List<String> drr = new ArrayList<String>();
	public static List<Bitmap> bmp = new ArrayList<Bitmap>();

	/**
	 * 按 2 的幂缩小解码，长宽都不超过 MAX_SIDE
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		InputStream in = new BufferedInputStream(new FileInputStream(path));
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the width and height, so no pixel memory is allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		// The first decode used up the stream, so the file is opened again before the real decode.
		in.close();
		int i = 0;
		// Halves until both sides fit: a 4000x3000 image gives 2000x1500 at i=1, then 1000x750 at
		// i=2, which fits because the test is strictly greater. That gives inSampleSize 4.
		while ((options.outWidth >> i) > MAX_SIDE || (options.outHeight >> i) > MAX_SIDE) {
			i++;
		}
		options.inSampleSize = 1 << i;
		options.inJustDecodeBounds = false;
		in = new BufferedInputStream(new FileInputStream(path));
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}
}

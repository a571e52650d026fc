/*
 * Removes the temporary folder for picked photos from external storage.
 */
package com.obveza.yizhaodaba.Addmorephoto;

import android.os.Environment;

import java.io.File;

/**
 * 选图用的临时目录
 */
public class FileUtils {
	private static final String SDPATH = Environment.getExternalStorageDirectory() + "/yizhaodaba_photo/";

	/** 删除临时目录和里面的文件 */
	public static void deleteDir() {
		File dir = new File(SDPATH);
		// A missing folder, or a plain file at that path, leaves nothing to do.
		if (!dir.exists() || !dir.isDirectory()) {
			return;
		}
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
		// A directory can be deleted only once it is empty, so its files go first; a subfolder
		// that still has entries keeps the folder in place.
		dir.delete();
	}
}

/*
 * Uploads one local file as a multipart POST on a new background thread, through HttpHelper.post
 * and HttpHelper.readBody. The reply text goes to the caller's callback.
 */
package com.obveza.yizhaodaba.Util;

import android.util.Log;

import com.obveza.yizhaodaba.Callback.UploadCb;
import com.obveza.yizhaodaba.fileutil.HttpHelper;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.Map;

/**
 * 上传一个文件（multipart POST）
 */
public class UploadUtil {

	private static UploadUtil mInstance;

	public static UploadUtil getInstance() {
		// Lazily creates the single shared instance on first use; the object holds no state.
		if (mInstance == null) {
			mInstance = new UploadUtil();
		}
		return mInstance;
	}

	/**
	 * 在后台线程把 filePath 的文件放在 fileField 字段下发给 url（params 可为 null），
	 * 回复的内容交给 cb.onResult，仍在后台线程上；连不上时只记日志
	 */
	public void uploadFile(final String filePath, final String fileField, final String url,
			final Map<String, String> params, final UploadCb cb) {
		// Each call starts its own thread, so several uploads can run at once and finish in any
		// order.
		new Thread() {
			@Override
			public void run() {
				try {
					// Form fields are sent before the file part. A null params map sends only the
					// file.
					HttpURLConnection conn = HttpHelper.post(url, params, fileField,
							Collections.singletonList(new File(filePath)));
					// readBody returns the error body for statuses of 400 and above, so cb also
					// receives server error replies as ordinary text.
					cb.onResult(HttpHelper.readBody(conn));
				} catch (IOException e) {
					Log.e("UploadUtil", "upload " + filePath + " failed", e);
				}
			}
		}.start();
	}
}

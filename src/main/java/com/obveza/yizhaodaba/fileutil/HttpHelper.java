/*
 * Builds and sends multipart/form-data POST requests by hand over HttpURLConnection. post writes
 * the fields and file parts, then the closing boundary. readBody drains the reply and disconnects.
 * asyncFormPost runs both on a new thread and hands the outcome to the main thread. Callers of
 * post must call readBody, or an equivalent, to complete the exchange.
 */
package com.obveza.yizhaodaba.fileutil;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * multipart/form-data 的 POST（表单字段加文件），回复按 UTF-8 读
 */
public class HttpHelper {

	public interface HttpStringHandler {
		/** 在 UI 线程上调用 */
		void handleResponse(HttpStringResult result);
	}

	/**
	 * 在后台线程发出，files 中每个文件都放在 fileField 字段下；回复交给 handler（UI 线程）。
	 * 成功时 resCode 为 HTTP 状态码、result 为回复；连不上时 resCode 为 -1、msg 为原因
	 */
	public static void asyncFormPost(final String url, final HashMap<String, String> form,
			final String fileField, final ArrayList<File> files, final HttpStringHandler handler) {
		// Created on the calling thread but bound to the main looper, so the callback reaches the
		// UI thread even when the caller is a background thread.
		final Handler ui = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				final HttpStringResult result = new HttpStringResult();
				try {
					HttpURLConnection conn = post(url, form, fileField, files);
					// The status is read before readBody, which uses it to pick the input or error
					// stream and then disconnects.
					result.resCode = conn.getResponseCode();
					result.setResult(readBody(conn));
				} catch (IOException e) {
					result.setErrorMsg(e.toString());
				}
				ui.post(new Runnable() {
					@Override
					public void run() {
						handler.handleResponse(result);
					}
				});
			}
		}.start();
	}

	/**
	 * 发出 multipart POST：先是 form 的字段，再是 files 的文件（都在 fileField 下）。
	 * form、files 可为 null。返回的连接已发完请求，由调用者读回复
	 */
	public static HttpURLConnection post(String url, Map<String, String> form, String fileField,
			List<File> files) throws IOException {
		// Current milliseconds make a boundary marker that is unlikely to occur in field values or
		// file bytes.
		String boundary = "----FormBoundary" + System.currentTimeMillis();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// The connect timeout is 15 seconds and the read timeout is 30 seconds; either one raises
		// an IOException, which the callers catch.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		// Opening the output stream connects, so all request properties must already be set above.
		OutputStream out = conn.getOutputStream();
		if (form != null) {
			for (Map.Entry<String, String> e : form.entrySet()) {
				// Each field part is the boundary line, a Content-Disposition header, a blank
				// line, the value, then CRLF. Keys and values are written as they are.
				write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\""
						+ e.getKey() + "\"\r\n\r\n" + e.getValue() + "\r\n");
			}
		}
		if (files != null) {
			byte[] buf = new byte[8192];
			for (File f : files) {
				// Every file goes under the same field name, with the file's own name as filename.
				write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\""
						+ fileField + "\"; filename=\"" + f.getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
				InputStream in = new FileInputStream(f);
				try {
					int n;
					// Copies the file in 8 KB chunks, so large files are never held in memory
					// whole.
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
				} finally {
					// Closed in finally, so a read failure does not leak the file handle while the
					// IOException propagates.
					in.close();
				}
				// CRLF ends the file part before the next boundary line.
				write(out, "\r\n");
			}
		}
		// The closing boundary carries a trailing "--" and ends the body.
		write(out, "--" + boundary + "--\r\n");
		// Closing the stream finishes the request body; no response has been read yet at this
		// point.
		out.close();
		return conn;
	}

	/** 读完回复（出错状态读 error stream），UTF-8 */
	public static String readBody(HttpURLConnection conn) throws IOException {
		// Statuses of 400 and above only offer the error stream, which can be null when there is
		// no body; in that case the result is an empty string.
		InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				body.write(buf, 0, n);
			}
			in.close();
		}
		// Disconnects only after the body is fully read, so the connection is released whatever
		// the status.
		conn.disconnect();
		return body.toString("UTF-8");
	}

	private static void write(OutputStream out, String s) throws IOException {
		out.write(s.getBytes("UTF-8"));
	}
}

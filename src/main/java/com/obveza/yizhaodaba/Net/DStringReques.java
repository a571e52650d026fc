/*
 * Volley string request that, when ZYLog is enabled, logs the URL, the parameters of non-GET
 * requests and the raw response. It then re-decodes the response text as UTF-8 before passing it
 * to the listener.
 */
package com.obveza.yizhaodaba.Net;

import cn.zy.log.ZYLog;
import cn.zy.volley.AuthFailureError;
import cn.zy.volley.Response;
import cn.zy.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

public class DStringReques  extends StringRequest{
	 /**
	  * Kept because deliverResponse is overridden and calls the listener directly with the
	  * re-decoded text instead of the raw response.
	  */
	 private final Response.Listener<String> mListener;
	 public DStringReques(int method, String url, Response.Listener<String> listener,
				Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		
		mListener=listener;
		 }
	 @Override
	  protected void deliverResponse(String response) {
		 String message = null;
			if (ZYLog.isEnabled()) {
				ZYLog.d("URL === " + getUrl());
				ZYLog.d("\n");
				try {
					// Parameters are logged only for non-GET requests with a non-empty map.
					// getParams may throw AuthFailureError, which is printed and does not stop
					// delivery.
					if (getMethod() != Method.GET
							&& getParams() != null
							&& getParams().size() > 0) {
						ZYLog.d("Params === " + getParams().toString());
						ZYLog.d("\n");
					}
				} catch (AuthFailureError e) {
					e.printStackTrace();
				}
				ZYLog.d("Response === " + response);
				ZYLog.d("\n");
			}


			try {
				// 响应按ISO-8859-1解码，重新按utf-8解析
				message = new String(response.getBytes("ISO-8859-1"), "utf-8");
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			}

	        // If the charset lookup fails, message is still null and the listener receives null.
	        mListener.onResponse(message);
	    }
		

}

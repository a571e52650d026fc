// Stand-in: Volley's StringRequest under the package name the app uses; a cn.zy.volley.Request on com.android.volley.
package cn.zy.volley.toolbox;

import com.android.volley.NetworkResponse;

import cn.zy.volley.Request;
import cn.zy.volley.Response;

import java.io.UnsupportedEncodingException;

public class StringRequest extends Request<String> {

	private final Response.Listener<String> mListener;

	public StringRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		mListener = listener;
	}

	@Override
	protected void deliverResponse(String response) {
		mListener.onResponse(response);
	}

	/** 按响应头的 charset 解码，没有时按 HTTP 默认的 ISO-8859-1；不缓存（接口都是 POST） */
	@Override
	protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			parsed = new String(response.data, charset(response.headers.get("Content-Type")));
		} catch (UnsupportedEncodingException e) {
			parsed = new String(response.data);
		}
		// A null cache entry means responses are never cached, unlike Volley's StringRequest,
		// which builds one with HttpHeaderParser.parseCacheHeaders.
		return com.android.volley.Response.success(parsed, null);
	}

	private static String charset(String contentType) {
		if (contentType != null) {
			for (String param : contentType.split(";")) {
				String[] pair = param.trim().split("=", 2);
				if (pair.length == 2 && pair[0].equalsIgnoreCase("charset"))
					return pair[1].trim();
			}
		}
		return "ISO-8859-1";
	}
}

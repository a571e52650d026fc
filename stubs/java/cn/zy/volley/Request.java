// Stand-in: Volley's Request under the package name the app uses; hands on to com.android.volley.
package cn.zy.volley;

import java.util.Map;

public abstract class Request<T> extends com.android.volley.Request<T> {

	/** Volley的请求方式常量（GET, POST ...） */
	public interface Method extends com.android.volley.Request.Method {
	}

	public Request(int method, String url, final Response.ErrorListener listener) {
		super(method, url, listener == null ? null : new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(com.android.volley.VolleyError error) {
				// Failures reach the listener wrapped, cause kept; Volley passes its TimeoutError
				// or ServerError itself.
				listener.onErrorResponse(error instanceof VolleyError ? (VolleyError) error : new VolleyError(error));
			}
		});
	}

	/** 表单参数，子类覆盖；null 表示没有请求体 */
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return null;
	}
}

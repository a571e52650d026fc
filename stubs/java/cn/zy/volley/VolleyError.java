// Stand-in: Volley's VolleyError under the package name the app uses; wraps a com.android.volley error.
package cn.zy.volley;

public class VolleyError extends com.android.volley.VolleyError {

	public VolleyError(com.android.volley.VolleyError error) {
		super(error.networkResponse);
		initCause(error);
	}

	@Override
	public String getMessage() {
		// 原始错误的信息（如超时、连不上）
		return getCause().getMessage();
	}
}

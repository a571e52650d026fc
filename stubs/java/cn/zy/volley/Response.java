// Stand-in: Volley's Response callbacks under the package name the app uses.
package cn.zy.volley;

/**
 * Holds only the two callbacks, unlike Volley's generic Response<T>, which also carries the
 * result.
 */
public class Response {

	/** 请求成功的回调 */
	public interface Listener<T> {
		void onResponse(T response);
	}

	/** 请求失败的回调 */
	public interface ErrorListener {
		void onErrorResponse(VolleyError error);
	}
}

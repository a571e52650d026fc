// Stand-in: Volley's RequestQueue under the package name the app uses; hands on to com.android.volley.
package cn.zy.volley;

import com.android.volley.Cache;
import com.android.volley.Network;

public class RequestQueue extends com.android.volley.RequestQueue {

	public RequestQueue(Cache cache, Network network) {
		super(cache, network);
	}
}

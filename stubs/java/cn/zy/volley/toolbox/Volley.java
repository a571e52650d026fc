// Stand-in: Volley's Volley.newRequestQueue under the package name the app uses; builds a com.android.volley queue.
package cn.zy.volley.toolbox;

import android.content.Context;

import com.android.volley.toolbox.NoCache;

import cn.zy.volley.RequestQueue;

public class Volley {

	/** 新建并启动一个请求队列（不缓存，经 HttpURLConnection 联网） */
	public static RequestQueue newRequestQueue(Context context) {
		// The context goes unused here, while Volley keeps its disk cache under the context's
		// cache directory.
		RequestQueue queue = new RequestQueue(new NoCache(), new HurlNetwork());
		queue.start();
		return queue;
	}
}

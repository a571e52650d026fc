/*
 * Base activity whose onCreate stores the instance in mCurActivity and then runs view injection,
 * so injected fields are ready once a subclass's super.onCreate returns. Every start and finish
 * goes through startAc and finishAc, which pass the Intent and a request or result code to
 * ZYActivityTrans; onBtnClick lets a layout's onClick close the screen the same way. Requests
 * share one Volley queue that is built on first use and that onDestroy stops, cancels and drops.
 * mErrorListener gives subclasses one shared error handler that logs the failure and shows a
 * toast.
 */
package com.obveza.yizhaodaba.Activity.Base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.zy.inject.ZYInject;
import cn.zy.log.ZYLog;
import cn.zy.volley.Request;
import cn.zy.volley.RequestQueue;
import cn.zy.volley.Response;
import cn.zy.volley.VolleyError;
import cn.zy.volley.toolbox.Volley;

import com.obveza.yizhaodaba.Util.Tools;
import com.obveza.yizhaodaba.Util.ZYActivityTrans;

import java.util.HashMap;
import java.util.Map;

public abstract class ZYFragmentActivity extends FragmentActivity {

	protected Activity mCurActivity;

	private RequestQueue mRequestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Held as an Activity so that listeners inside subclasses can pass it where a Context is
		// needed.
		mCurActivity = this;

		// 注入View
		ZYInject.inject(this);
	}

	/**
	 * 封装Click的点击事件，默认关闭当前界面<br>
	 * <br>
	 * xml中使用方法如下：<br>
	 * 
	 * <pre>
	 * android:onClick="onBtnClick"
	 * </pre>
	 * 
	 * @param view
	 */
	public void onBtnClick(View view) {
		// Goes through finishAc(), so a layout button wired to this closes the screen through
		// ZYActivityTrans.finishMove with no result Intent.
		finishAc();
	}

	// Response.ErrorListener 封装，具体界面中直接使用此对象
	protected Response.ErrorListener mErrorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			// Logs the message and cause, then shows the same fixed toast text whatever the kind
			// of failure.
			ZYLog.e(error.getMessage(), error.getCause());
			showToast("network error");
		}
	};

	/**
	 * 默认请求头
	 * 
	 * @return
	 */
	protected Map<String, String> getDefaultHeaders() {
		// A new map is built on each call, so a caller that adds entries does not change what
		// later calls return.
		HashMap<String, String> headers = new HashMap<String, String>();
		return headers;
	}

	/**
	 * 设置title
	 * 
	 * @param res_id
	 */
	protected void setTitleByID(int res_id) {
		// Resolves the string resource and delegates, so overriding setTitleByString covers both
		// title setters.
		setTitleByString(getString(res_id));
	}

	/**
	 * 设置title
	 * 
	 * @param title
	 */
	protected void setTitleByString(String title) {


	}

	/** 获取TitleView的内容 */
	protected String getTitleString() {

		return null;
	}

	/**
	 * 设置mTopLeftBtn的图片
	 */
	protected void setLeftImageButton(int resId, View.OnClickListener listener) {

	}

	/**
	 * 设置mTopRightBtn的图片
	 */
	protected void setRightImageButton(int resId, View.OnClickListener listener) {

	}

	/**
	 * 设置mTopRightBtn的文字
	 */
	protected void setRightButton(String rightName, View.OnClickListener listener) {

	}

	/**
	 * startActivity重新封装，此类的Intent不能使用startActivityForResult
	 * 
	 * @param cls
	 */
	protected void startAc(Class<?> cls) {
		Intent it = new Intent(this, cls);
		startAc(it);
	}

	/**
	 * startActivity重新封装,此类的Intent不能使用startActivityForResult
	 * 
	 * @param it
	 */
	protected void startAc(Intent it) {
		// Passes the fixed code -123455 in place of a caller's request code; startAc(Intent, int)
		// is the variant that passes its own code.
		ZYActivityTrans.startMove(this, it, -123455);
	}

	/**
	 * startActivityForResult重新封装，此类的Intent统一使用此代码
	 * 
	 * @param it
	 * @param reques_code
	 */
	protected void startAc(Intent it, int reques_code) {
		ZYActivityTrans.startMove(this, it, reques_code);
	}

	/**
	 * finishActivity重新封装，关闭时result_code为-123456
	 */
	protected void finishAc() {
		finishAc(null, -123456);
	}

	/**
	 * finishActivity重新封装，此类的Intent统一使用此代码
	 * 
	 * @param it
	 * @param result_code
	 */
	protected void finishAc(Intent it, int result_code) {
		ZYActivityTrans.finishMove(this, it, result_code);
	}

	/**
	 * 封装Toast，不再使用Toast.makeText(ctx, msg , Toast.LENGTH_SHORT).show();
	 * 
	 * @param msg
	 */
	protected void showToast(String msg) {
		Tools.showToast(this, msg);
	}

	/**
	 * 封装网络请求，统一使用同一个请求队列
	 * 
	 * @param request
	 */
	protected <T> void network(Request<T> request) {
		// The queue is created on the first call and reused until onDestroy sets it to null; a
		// later call then builds a new one.
		if (mRequestQueue == null)
			mRequestQueue = Volley.newRequestQueue(this);
		mRequestQueue.add(request);
		mRequestQueue.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue and cancels the requests tagged with this activity before dropping the
		// reference.
		if (mRequestQueue != null) {
			mRequestQueue.stop();
			mRequestQueue.cancelAll(this);
			mRequestQueue = null;
		}
	}

}

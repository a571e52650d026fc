/*
 * Fragment counterpart of ZYActivity, with the same lazily created request queue, the same error
 * listener that logs and shows "network error", the same progress dialog and the same area fields.
 * Unlike the activity, it takes its context from getActivity(), so network, showToast, showPD and
 * initProvinceDatas need the fragment to be attached. There are no dialog or seat helpers here.
 * Subclasses that need the area wheel must use ZYActivity or ZYShare.
 */
package com.obveza.yizhaodaba.Activity.Base;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import cn.zy.inject.ZYInject;
import cn.zy.log.ZYLog;
import cn.zy.volley.Request;
import cn.zy.volley.RequestQueue;
import cn.zy.volley.Response;
import cn.zy.volley.VolleyError;
import cn.zy.volley.toolbox.Volley;

import com.obveza.yizhaodaba.Dialog.CustomProgressDialog;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.Tools;

import java.util.Map;

/**
 * Fragment 的基类：与 ZYActivity 相同的网络、提示、进度框和地区数据
 */
public abstract class ZYFragment extends Fragment {

	protected Activity mCurActivity;

	private RequestQueue mRequestQueue;

	private CustomProgressDialog mProgress;

	/** 地区数据的全文，shuzi.findaString 在其中按名字找编码 */
	protected String builder1;
	/** 省（下标即保存的地区标记），省 -> 市，市 -> 区，区 -> 编码 */
	protected String[] mProvinceDatas;
	protected Map<String, String[]> mCitisDatasMap;
	protected Map<String, String[]> mDistrictDatasMap;
	protected Map<String, String> mZipcodeDatasMap;
	/** 当前选中的省、市、区和区的编码，没选为 "" */
	protected String mCurrentProviceName = "";
	protected String mCurrentCityName = "";
	protected String mCurrentDistrictName = "";
	protected String mCurrentZipCode = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The hosting activity is captured when onCreate runs. That reference stays fixed for the
		// rest of the fragment's life.
		mCurActivity = getActivity();

		// 注入View
		ZYInject.inject(this);
	}

	protected Response.ErrorListener mErrorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			ZYLog.e(error.getMessage(), error.getCause());
			showToast("network error");
		}
	};

	/**
	 * 封装网络请求，统一使用同一个请求队列
	 */
	protected <T> void network(Request<T> request) {
		if (mRequestQueue == null)
			mRequestQueue = Volley.newRequestQueue(getActivity());
		mRequestQueue.add(request);
		mRequestQueue.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dismissPD();
		if (mRequestQueue != null) {
			mRequestQueue.stop();
			// Cancels requests tagged with this fragment and clears the queue, so a later request
			// builds a new one.
			mRequestQueue.cancelAll(this);
			mRequestQueue = null;
		}
	}

	protected void showToast(String msg) {
		Tools.showToast(getActivity(), msg);
	}

	protected void log(String msg) {
		ZYLog.d(msg);
	}

	/** 显示只有转圈的进度框，已有的先关掉 */
	protected void showPD() {
		dismissPD();
		// Always spinner-only, unlike ZYActivity.showPD(String).
		mProgress = new CustomProgressDialog(getActivity(), R.style.dialog_base, null);
		mProgress.show();
	}

	protected void dismissPD() {
		if (mProgress != null) {
			mProgress.dismiss();
			mProgress = null;
		}
	}

	/** 读入地区数据到 builder1、mProvinceDatas 和三个表 */
	protected void initProvinceDatas() {
		// The fields share ZYShare's static area data, which is read once for the whole app.
		ZYShare.loadAreas(getActivity());
		builder1 = ZYShare.areaText;
		mProvinceDatas = ZYShare.provinces;
		mCitisDatasMap = ZYShare.cities;
		mDistrictDatasMap = ZYShare.districts;
		mZipcodeDatasMap = ZYShare.zipcodes;
	}
}

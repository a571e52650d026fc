/*
 * Base class for the app's screens. onCreate records the activity and runs ZYInject, so injected
 * fields can only be used after super.onCreate returns. All requests go through network(), which
 * creates one queue on first use; onDestroy stops that queue and cancels its requests. Dialog,
 * area and formatting helpers delegate to ZYShare. Its dialogs report wheel choices through mHost
 * into the protected fields (mCurrent*, chezuo, wheelpos), which subclasses read when their
 * confirm listener runs.
 */
package com.obveza.yizhaodaba.Activity.Base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zy.inject.ZYInject;
import cn.zy.log.ZYLog;
import cn.zy.volley.Request;
import cn.zy.volley.RequestQueue;
import cn.zy.volley.Response;
import cn.zy.volley.VolleyError;
import cn.zy.volley.toolbox.Volley;

import com.obveza.yizhaodaba.Dialog.CustomProgressDialog;
import com.obveza.yizhaodaba.Dialog.GridDialog;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.Tools;

import java.util.ArrayList;
import java.util.Map;

/**
 * 界面的基类：onCreate 记下 mCurActivity 并注入 View，网络请求共用一个队列；
 * 另有进度框、地区与车座的选择对话框和几个小工具
 */
public abstract class ZYActivity extends Activity {

	/**
	 * Always this activity, for code such as anonymous listeners that needs an Activity reference.
	 */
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

	/** 车座的文字（如 "14+1座"）与代码（如 "14"），位置对应 */
	protected ArrayList<String> aList = ZYShare.list(ZYShare.SEATS);
	/**
	 * Each activity gets its own copies of ZYShare's arrays. Index i of aList matches index i of
	 * dList, for example 3 gives "14+1座" and "14".
	 */
	protected ArrayList<String> dList = ZYShare.list(ZYShare.SEAT_CODES);
	/** 车座滚轮选中的代码，没滚动过为 null */
	protected String chezuo;
	/** 选项滚轮选中的下标 */
	protected int wheelpos;

	/**
	 * Bridges ZYShare's dialogs to this activity's fields. Every wheel change overwrites the
	 * previous choice, so the fields hold the last one scrolled to.
	 */
	private final ZYShare.Host mHost = new ZYShare.Host() {
		@Override
		public void area(String province, String city, String district, String zipCode) {
			mCurrentProviceName = province;
			mCurrentCityName = city;
			mCurrentDistrictName = district;
			mCurrentZipCode = zipCode;
		}

		@Override
		public void seat(String code) {
			chezuo = code;
		}

		@Override
		public void wheelpos(int pos) {
			wheelpos = pos;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCurActivity = this;

		// 注入View
		ZYInject.inject(this);
	}

	// Response.ErrorListener 封装，具体界面中直接使用此对象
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
		// The queue is built lazily with this activity as context, so screens that never send a
		// request create no queue.
		if (mRequestQueue == null)
			mRequestQueue = Volley.newRequestQueue(this);
		mRequestQueue.add(request);
		mRequestQueue.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes any open progress dialog so it does not outlive the window.
		dismissPD();
		if (mRequestQueue != null) {
			mRequestQueue.stop();
			// Cancels queued requests tagged with this activity. The queue is then cleared, so a
			// later network() call would build a new one.
			mRequestQueue.cancelAll(this);
			mRequestQueue = null;
		}
	}

	protected void showToast(String msg) {
		Tools.showToast(this, msg);
	}

	protected void log(String msg) {
		ZYLog.d(msg);
	}

	/** 打开界面，不要结果 */
	protected void startAc1(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	protected void showPD() {
		showPD(null);
	}

	/** 显示进度框（msg 为空时只有转圈），已有的先关掉 */
	protected void showPD(String msg) {
		// Only one progress dialog exists at a time. A null msg shows only the spinner.
		dismissPD();
		mProgress = new CustomProgressDialog(this, R.style.dialog_base, msg);
		mProgress.show();
	}

	protected void dismissPD() {
		if (mProgress != null) {
			mProgress.dismiss();
			mProgress = null;
		}
	}

	/** 对话框标题下的分隔线设为透明 */
	protected void clearxt(Dialog dialog) {
		ZYShare.clearxt(dialog);
	}

	/** 对话框与屏幕同宽 */
	protected void setdialog(Dialog dialog) {
		ZYShare.setdialog(dialog);
	}

	/** 一位数前面补 0 */
	public String addzero(int a) {
		return ZYShare.addzero(a);
	}

	protected void setListViewHeightBasedOnChildren(ListView listView) {
		ZYShare.setListViewHeightBasedOnChildren(listView);
	}

	/** 月数写成 "x年y个月" */
	protected String setage(int months) {
		return ZYShare.setage(months);
	}

	/** 读入地区数据到 builder1、mProvinceDatas 和三个表 */
	protected void initProvinceDatas() {
		// ZYShare reads the area file only once. These fields then point at shared static data
		// that every screen uses, so subclasses should not modify it.
		ZYShare.loadAreas(this);
		builder1 = ZYShare.areaText;
		mProvinceDatas = ZYShare.provinces;
		mCitisDatasMap = ZYShare.cities;
		mDistrictDatasMap = ZYShare.districts;
		mZipcodeDatasMap = ZYShare.zipcodes;
	}

	/**
	 * 省市区滚轮对话框：滚动时更新 mCurrent* 四个字段，确定按钮交给 listener
	 */
	protected Dialog NewDialog(String title, View.OnClickListener listener) {
		// Area fields are reloaded first. The dialog then reports the starting province's
		// selection to mHost straight away, so mCurrent* are filled even if the user confirms
		// without scrolling.
		initProvinceDatas();
		return ZYShare.areaDialog(this, title, listener, mHost);
	}

	/**
	 * 每次新建一个滚轮对话框：labels 为 null 时选车座（设 chezuo），否则选 labels 之一（设 wheelpos）；
	 * btn_con、btn_confirm2 交给 listener
	 */
	protected Dialog newczdialog(View.OnClickListener listener, String[] labels, String title) {
		// A new dialog is built on every call. chezuo and wheelpos change only when the wheel is
		// actually scrolled.
		return ZYShare.wheelDialog(this, listener, labels, title, mHost);
	}

	/** 显示车座网格（aList），点选交给 listener */
	protected GridDialog showchezuo1(AdapterView.OnItemClickListener listener) {
		return ZYShare.seatGrid(this, aList, listener);
	}
}

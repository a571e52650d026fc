/*
 * Lists every reported ride-sharing trip in a pull-to-refresh list. getsfc() always asks for page
 * 1 with a growing pageSize, so pull-up fetches the whole longer list again rather than appending
 * a page, and pull-down reloads at the current size. The server list replaces the field list and
 * is handed to the adapter. That same list backs row taps, which open ShunfcDetails. The adapter
 * calls back into phone() to place calls.
 */
package com.obveza.yizhaodaba.Activity.Main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;
import cn.zy.volley.AuthFailureError;
import cn.zy.volley.Request;
import cn.zy.volley.Response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obveza.yizhaodaba.Activity.Base.ZYActivity;
import com.obveza.yizhaodaba.Adapter.zhaosfcAdapter;
import com.obveza.yizhaodaba.Callback.Phone;
import com.obveza.yizhaodaba.Entity.sfcbasebean;
import com.obveza.yizhaodaba.Entity.sfcreturnList;
import com.obveza.yizhaodaba.Net.DStringReques;
import com.obveza.yizhaodaba.Net.NetField;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.UserSPF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 找顺风车: all reported free buses (freeBusListOther.do); pull down reloads, pull up asks for 10
 * more, a row opens ShunfcDetails, the call icon dials the owner when logged in.
 */
@SetContentView(R.layout.cheduisfc)
public class cheduisfc extends ZYActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>,
		AdapterView.OnItemClickListener, Phone {

	@FindView
	private PullToRefreshListView listView1;

	/**
	 * Gets this activity as its Phone callback in onCreate, so a tap on a row's call icon ends in
	 * phone().
	 */
	private zhaosfcAdapter sAdapter;
	/**
	 * Replaced wholesale by each successful reply; onItemClick indexes into it, so it must be the
	 * list the adapter shows.
	 */
	private ArrayList<sfcreturnList> list = new ArrayList<sfcreturnList>();
	/**
	 * Grows by 10 on every pull-up and is never reset: 10, then 20, then 30, so a pull-down after
	 * two pull-ups reloads 30 rows.
	 */
	private int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sAdapter = new zhaosfcAdapter(mCurActivity, this);
		sAdapter.setlist(list);
		listView1.setAdapter(sAdapter);
		// BOTH turns on pull-down and pull-up, which land in the two OnRefreshListener2 callbacks
		// below.
		listView1.setMode(PullToRefreshBase.Mode.BOTH);
		listView1.setOnRefreshListener(this);
		listView1.setOnItemClickListener(this);
		getsfc();
	}

	private void getsfc() {
		network(new DStringReques(Request.Method.POST, NetField.ALLSFC, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				log(response);
				sfcbasebean bean = new Gson().fromJson(response, new TypeToken<sfcbasebean>() {
				}.getType());
				// On a flag other than 1 the old rows stay on screen.
				if (bean.getReturnFlag() == 1) {
					list = bean.getReturnList();
					sAdapter.setlist(list);
				}
				// Runs whatever the flag is, so the refresh spinner stops after every reply.
				listView1.onRefreshComplete();
			}
		}, mErrorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// Always the first page; more rows come from a larger pageSize, not a later
				// pageNo.
				map.put("pageNo", "1");
				map.put("pageSize", pageSize + "");
				return map;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getsfc();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageSize += 10;
		getsfc();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ShunfcDetails.class);
		// The list view counts its refresh header as row 0, so the data index is one less than the
		// position.
		intent.putExtra("bean", list.get(position - 1));
		startActivity(intent);
	}

	@Override
	public void phone(String number) {
		// Calls are made only for a logged-in user; otherwise a toast asks the user to log in.
		if (UserSPF.getInstance().getdenglv()) {
			// ACTION_CALL dials at once instead of opening the dialer, and Android requires the
			// CALL_PHONE permission for it.
			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + number));
			startActivity(intent);
		} else {
			showToast("请先登录");
		}
	}
}

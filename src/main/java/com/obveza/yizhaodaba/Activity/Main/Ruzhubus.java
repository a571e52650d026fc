/*
 * Lists bus entries from `NetField.GETBUS` in a pull-to-refresh list and filters them by area,
 * seat count and age. Every filter change or refresh calls `getlist()`. That method always asks
 * for page 1, with the current `pageSize` and the `areaCode`, `seating` and `age` fields as
 * parameters, and replaces the whole adapter list with the reply. A pull-up enlarges `pageSize`
 * instead of loading a next page. Tapping a row opens `Rzdeatle` with the chosen entry.
 */
package com.obveza.yizhaodaba.Activity.Main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;
import cn.zy.volley.AuthFailureError;
import cn.zy.volley.Request.Method;
import cn.zy.volley.Response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obveza.yizhaodaba.Net.NetField;
import com.obveza.yizhaodaba.Activity.Base.ZYActivity;
import com.obveza.yizhaodaba.Adapter.RuzhuAdapter;
import com.obveza.yizhaodaba.Entity.RzBean;
import com.obveza.yizhaodaba.Entity.RzreturnList;
import com.obveza.yizhaodaba.Net.DStringReques;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.Tools;
import com.obveza.yizhaodaba.Util.shuzi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SetContentView(R.layout.ruzhubus)
public class Ruzhubus extends ZYActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	@FindView
	private PullToRefreshListView lv1;
	@FindView
	private TextView texsdas;
	@FindView
	private TextView dsadcxc;
	@FindView
	private TextView dsadff;
	private Dialog dialog2;
	private Dialog dialog3;
	private Dialog dialog4;
	private boolean isSeating;
	private RuzhuAdapter rAdapter;
	/**
	 * Grows by 10 on each pull-up (10, 20, 30 …) and is never reset.
	 */
	private int pageSize = 10;
	/**
	 * Replaced by each successful reply; `onItemClick` reads it, so it must match what the adapter
	 * shows.
	 */
	private ArrayList<RzreturnList> returnList = new ArrayList<RzreturnList>();
	/**
	 * Filters sent with every request; an empty string sends no value for that filter.
	 */
	private String seating = "";
	private String age = "";
	private String areaCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rAdapter = new RuzhuAdapter(this);
		// BOTH enables pull-down (reload) and pull-up (more rows) refresh.
		lv1.setMode(PullToRefreshBase.Mode.BOTH);
		lv1.setOnRefreshListener(this);
		getlist();
		lv1.setOnItemClickListener(this);
	}

	private void getlist() {
		network(new DStringReques(Method.POST, NetField.GETBUS,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						Gson gson = new Gson();
						RzBean bean = gson.fromJson(arg0,
								new TypeToken<RzBean>() {
								}.getType());
						if (bean.getReturnFlag() == 1) {
							returnList = bean.getReturnList();
							rAdapter.setlist(returnList);
							lv1.setAdapter(rAdapter);
							// After a pull-up with more than 15 rows, the list jumps near the old
							// end. For example, `pageSize` 20 selects row 8.
							if(isselect&&bean.getReturnList().size()>15){
								lv1.getRefreshableView().setSelection(pageSize-12);
								isselect = false;
							}
						}
						log(arg0);
						// Runs after every parsed reply, including a failed flag, so the refresh
						// indicator always stops.
						lv1.onRefreshComplete();
					}
				}, mErrorListener) {
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				final Map<String, String> params = new HashMap<String, String>();
				params.put("dateTime", "");
				params.put("seating", seating);
				params.put("areaCode", areaCode);
				params.put("currAreaCode", "");
				params.put("age", age);
				params.put("pageNo", 1 + "");
				params.put("pageSize", pageSize + "");
				log(params.toString());
				return params;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.linearLayout2:
			// Each picker dialog is built on first use and kept, so its wheels keep their last
			// position between openings.
			if (dialog2 == null) {
				dialog2 = NewDialog("请选择地区", areaClickListener);
			}
			dialog2.show();
			break;
		case R.id.linearLayout4:
			if (dialog3 == null) {
				dialog3 = newczdialog(clickListener, null, null);
			}
			// `dialog3` and `dialog4` share one listener; this flag tells it whether the confirm
			// belongs to the seat or the age dialog.
			isSeating = true;
			dialog3.show();
			break;
		case R.id.linearLayout5:
			if (dialog4 == null) {
				dialog4 = newczdialog(clickListener, ageLabels, "请选择车龄");
			}
			isSeating = false;
			dialog4.show();
			break;
		case R.id.textV:
			lv1.getRefreshableView().setSelection(1);
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
		getlist();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
		pageSize += 10;
		isselect = true;
		getlist();
	}

	private boolean isselect = false;
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// Row positions are offset by one from `returnList`, so position 1 opens the first entry.
		RzreturnList rList = returnList.get(position - 1);
		Intent intent = new Intent(this, Rzdeatle.class);
		intent.putExtra("bean", rList);
		startActivity(intent);
	}

	View.OnClickListener areaClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String coode;
			// The same code choice as at registration: province code, city code or district zip
			// code, whichever level is the deepest one filled.
			if (mCurrentCityName.length() == 0) {
				coode = shuzi.findaString(mCurrentProviceName, builder1);
			} else if (mCurrentDistrictName.length() == 0) {
				coode = shuzi.findaString(mCurrentCityName, builder1);
			} else {
				coode = mCurrentZipCode;
			}
			dialog2.dismiss();
			// "全国" clears the area filter, so the list reloads for all areas.
			if (mCurrentProviceName.equals("全国")) {
				coode = "";
			}
			areaCode = coode;
			getlist();
			dialog2.dismiss();
			// The label shows the most specific name chosen: district, else city, else province.
			if (!Tools.isNull(mCurrentDistrictName)) {
				texsdas.setText(mCurrentDistrictName);
			} else if (!Tools.isNull(mCurrentCityName)) {
				texsdas.setText(mCurrentCityName);
			} else if (!Tools.isNull(mCurrentProviceName)) {
				texsdas.setText(mCurrentProviceName);
			}
		}
	};

	/**
	 * Paired by index with `ageLabels`: the wheel position `wheelpos` picks the range sent as
	 * `age` and the label shown.
	 */
	static String[] ageRanges = { "0-24", "24-60", "60-108", "120-10000" };
	static String[] ageLabels = { "2年内", "3-5年", "6-9年", "10年以上" };
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_con:
				if (isSeating) {
					// Confirming without picking a seat count uses "8".
					if (Tools.isNull(chezuo)) {
						chezuo = "8";
					}
					seating = chezuo;
					dsadff.setText(chezuo + "座");
					getlist();
					dialog3.dismiss();
				} else {
					age = ageRanges[wheelpos];
					dsadcxc.setText(ageLabels[wheelpos]);
					getlist();
					dialog4.dismiss();
				}
				break;
			case R.id.btn_confirm2:
				// The second button clears the filter of whichever dialog is open and restores its
				// default label.
				if (isSeating) {
					seating = "";
					getlist();
					dialog3.dismiss();
					dsadff.setText("车座");
				} else {
					age = "";
					dsadcxc.setText("车龄");
					getlist();
					dialog4.dismiss();
				}
				break;
			default:
				break;
			}
		}
	};
}

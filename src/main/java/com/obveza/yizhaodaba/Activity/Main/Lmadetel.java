/*
 * Shows one member's profile and lets the user call them. The "from" extra picks where the member
 * comes from: "item" takes a ready lmitems from "lnbean", while "cheduiquan" fetches the member by
 * "userid" from NetField.CHEDUILM. Both paths end in setinfo, which fills the views from lm. With
 * any other "from" value, or none, lm stays null and the views keep their layout content.
 */
package com.obveza.yizhaodaba.Activity.Main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zy.imageloader.core.ImageLoader;
import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;
import cn.zy.volley.AuthFailureError;
import cn.zy.volley.Request;
import cn.zy.volley.Response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obveza.yizhaodaba.Net.NetField;
import com.obveza.yizhaodaba.Activity.Base.ZYActivity;
import com.obveza.yizhaodaba.Config.Constants;
import com.obveza.yizhaodaba.Entity.cdlmbean;
import com.obveza.yizhaodaba.Entity.lmitems;
import com.obveza.yizhaodaba.Net.DStringReques;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.Tools;

import java.util.HashMap;
import java.util.Map;

@SetContentView(R.layout.lmadtel)
public class Lmadetel extends ZYActivity implements View.OnClickListener {

	@FindView
	private ImageView icon;
	@FindView
	private TextView textView1;
	@FindView
	private TextView textView2;
	@FindView
	private TextView textView3;
	@FindView
	private TextView textView4;
	@FindView
	private TextView textView5;
	@FindView
	private ImageView ico2n;

	/**
	 * Filled by either entry path, then read by setinfo and by the call button.
	 */
	private lmitems lm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!Tools.isNull(getIntent().getStringExtra("from"))&&getIntent().getStringExtra("from").equals("item")) {
			lm = (lmitems) getIntent().getSerializableExtra("lnbean");
			setinfo();
		} else if (!Tools.isNull(getIntent().getStringExtra("from"))&&getIntent().getStringExtra("from")
				.equals("cheduiquan")) {
			// The member is fetched by this id, and the views stay empty until the reply arrives.
			String id = getIntent().getStringExtra("userid");
			set(id);
		}
	}

	private void setinfo() {
		ImageLoader.getInstance().displayImage(lm.getPicture(), icon,
				Constants.IMAGE_DOWNLOADER_OPTIONS);
		// The VIP mark is only ever made visible here; other statuses leave it as the layout set
		// it.
		if (lm.getVipStatus() == 1) {
			ico2n.setVisibility(View.VISIBLE);
		}
		textView1.setText("姓名：" + lm.getUserName());
		textView2.setText("所属车队：" + lm.getMotorcade());
		textView3.setText("地区：" + lm.getAreaName());
		textView4.setText("管理车辆数：" + lm.getBusNum());
		textView5.setText(lm.getIntro());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.bddh:
			// Nothing to dial until the member is known.
			if (lm == null) {
				break;
			}
			Intent intent = new Intent();
			// ACTION_CALL dials at once instead of opening the dialer, and Android allows it only
			// with the CALL_PHONE permission.
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + lm.getUserPhone()));
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void set(final String id) {
		network(new DStringReques(Request.Method.POST, NetField.CHEDUILM,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						Gson g = new Gson();
						cdlmbean bean = g.fromJson(arg0, new TypeToken<cdlmbean>() {
						}.getType());
						// Only the first item of the first page is used; with none the screen stays
						// empty.
						if (bean.getReturnDate().getItems().size() > 0) {
							lm = bean.getReturnDate().getItems().get(0);
							setinfo();
						}
						log(arg0);
					}
				}, mErrorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("pageNo", "1");
				params.put("pageSize", "10");
				// The filter is one JSON-like string built by concatenation, with the id in single
				// quotes and mustShow set to true; only page 1, with a page size of 10, is
				// requested.
				params.put("params", "{userId:'" + id + "',mustShow:'true'}");
				log(params.toString());
				return params;
			}
		});
	}
}

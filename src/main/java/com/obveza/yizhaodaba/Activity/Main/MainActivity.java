/*
 * Hosts the app's four tabs in one container, ll_home. Each tab has a fragment added once under a
 * tag and is switched by showing it and hiding the other three, so fragments keep their state
 * between switches. Four RelativeLayouts take the taps; each checks its matching CheckBox.
 * onCheckedChanged then unchecks the rest and colors the labels, blue for the chosen tab and grey
 * for the others. The fragment fields are filled in onCreate and shared with onClick.
 */
package com.obveza.yizhaodaba.Activity.Main;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;
import cn.zy.volley.AuthFailureError;
import cn.zy.volley.Request;
import cn.zy.volley.Response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obveza.yizhaodaba.Activity.Base.ZYActivity;
import com.obveza.yizhaodaba.Entity.BaseBean;
import com.obveza.yizhaodaba.Fragment.CheduiFm;
import com.obveza.yizhaodaba.Fragment.CheduiFra;
import com.obveza.yizhaodaba.Fragment.DingdanFm;
import com.obveza.yizhaodaba.Fragment.MyFm;
import com.obveza.yizhaodaba.Fragment.XucheFm;
import com.obveza.yizhaodaba.Net.DStringReques;
import com.obveza.yizhaodaba.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

@SetContentView(R.layout.activity_main)
public class MainActivity extends ZYActivity implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {
	@FindView
	private CheckBox radio0, radio1, radio2, radio3;
	@FindView
	private RelativeLayout relay1, relay2, relay3, relay4;
	@FindView
	private TextView tv_btn1, tv_btn2, tv_btn3, tv_btn4;
	/**
	 * The fragments for tabs one to four are xuche, dindan, cdui and my, found after recreation by
	 * the tags "xuche", "dindan", "chedui" and "my".
	 */
	XucheFm xuche;
	DingdanFm dindan;
	CheduiFra cdui;
	CheduiFm chedui;
	MyFm my;
	FragmentManager fManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fManager = getFragmentManager();
		// after a recreation the tabs that the fragment manager restored are taken up again
		boolean restored = savedInstanceState != null;
		xuche = restored ? (XucheFm) fManager.findFragmentByTag("xuche") : new XucheFm();
		dindan = restored ? (DingdanFm) fManager.findFragmentByTag("dindan") : new DingdanFm();
		chedui = new CheduiFm();
		my = restored ? (MyFm) fManager.findFragmentByTag("my") : new MyFm();
		cdui = restored ? (CheduiFra) fManager.findFragmentByTag("chedui") : new CheduiFra();
		if (!restored) {
			// On first start all four are added to the same container, then three are hidden,
			// leaving tab one, xuche, as the only visible fragment to match init's blue first
			// label. Each step commits its own transaction, applied later in commit order on the
			// main thread.
			fManager.beginTransaction().add(R.id.ll_home, xuche, "xuche").commit();
			fManager.beginTransaction().add(R.id.ll_home, dindan, "dindan")
					.commit();
			fManager.beginTransaction().add(R.id.ll_home, cdui, "chedui").commit();
			fManager.beginTransaction().add(R.id.ll_home, my, "my").commit();
			fManager.beginTransaction().hide(cdui).commit();
			fManager.beginTransaction().hide(dindan).commit();
			fManager.beginTransaction().hide(my).commit();
		}
		init();
	}

	private void init() {
		radio0.setOnCheckedChangeListener(this);
		radio1.setOnCheckedChangeListener(this);
		radio2.setOnCheckedChangeListener(this);
		radio3.setOnCheckedChangeListener(this);
		// The boxes ignore direct taps, so checks change only through the relay layouts in
		// onClick, keeping the checked box and the visible fragment in step.
		radio0.setClickable(false);
		radio1.setClickable(false);
		radio2.setClickable(false);
		radio3.setClickable(false);
		relay1.setOnClickListener(this);
		relay2.setOnClickListener(this);
		relay3.setOnClickListener(this);
		relay4.setOnClickListener(this);
		// Start colors match the first-start layout, with tab one chosen.
		tv_btn1.setTextColor(getResources().getColor(R.color.tv_btn_blue));
		tv_btn2.setTextColor(getResources().getColor(R.color.tv_btn_grey));
		tv_btn3.setTextColor(getResources().getColor(R.color.tv_btn_grey));
		tv_btn4.setTextColor(getResources().getColor(R.color.tv_btn_grey));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private void test1() {
		network(new DStringReques(Request.Method.POST, "", new Response.Listener<String>() {
			@Override
			public void onResponse(String arg0) {
				Gson gson = new Gson();
				BaseBean<?> bean = gson.fromJson(arg0,
						new TypeToken<BaseBean<?>>() {
						}.getType());
				log(arg0);
			}
		}, mErrorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				return map;
			}
		});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking one box unchecks the other three, and each of those that was checked calls back
		// here with isChecked false, turning its label grey. Example: from tab one, a tap on
		// relay3 checks radio2. radio0 then fires false and tv_btn1 goes grey. radio1 and radio3
		// were already unchecked and fire nothing. tv_btn3 turns blue.
		switch (buttonView.getId()) {
		case R.id.radio0:
			if (isChecked) {
				radio1.setChecked(false);
				radio2.setChecked(false);
				radio3.setChecked(false);
				tv_btn1
						.setTextColor(getResources().getColor(
								R.color.tv_btn_blue));
			} else {
				tv_btn1
						.setTextColor(getResources().getColor(
								R.color.tv_btn_grey));
			}
			break;
		case R.id.radio1:
			if (isChecked) {
				radio0.setChecked(false);
				radio2.setChecked(false);
				radio3.setChecked(false);
				tv_btn2
						.setTextColor(getResources().getColor(
								R.color.tv_btn_blue));
			} else {
				tv_btn2
						.setTextColor(getResources().getColor(
								R.color.tv_btn_grey));
			}
			break;
		case R.id.radio2:
			if (isChecked) {
				radio0.setChecked(false);
				radio1.setChecked(false);
				radio3.setChecked(false);
				tv_btn3
						.setTextColor(getResources().getColor(
								R.color.tv_btn_blue));
			} else {
				tv_btn3
						.setTextColor(getResources().getColor(
								R.color.tv_btn_grey));
			}
			break;
		case R.id.radio3:
			if (isChecked) {
				radio0.setChecked(false);
				radio1.setChecked(false);
				radio2.setChecked(false);
				tv_btn4
						.setTextColor(getResources().getColor(
								R.color.tv_btn_blue));
			} else {
				tv_btn4
						.setTextColor(getResources().getColor(
								R.color.tv_btn_grey));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relay1:
			// Tapping the current tab calls setChecked(true) on a box already checked, which
			// raises no change event, yet the hide and show steps below still run.
			radio0.setChecked(true);
			// The string "2" is posted to the default EventBus on every tap of tab one, before the
			// fragments switch, for whatever subscribers take a String.
			EventBus.getDefault().post("2");
			fManager.beginTransaction().hide(dindan).commit();
			fManager.beginTransaction().show(xuche).commit();
			fManager.beginTransaction().hide(cdui).commit();
			fManager.beginTransaction().hide(my).commit();
			break;
		case R.id.relay2:
			radio1.setChecked(true);
			// Each branch shows exactly one of the four fragments and hides the rest, so the order
			// of its four commits does not change what ends up visible.
			fManager.beginTransaction().show(dindan).commit();
			fManager.beginTransaction().hide(xuche).commit();
			fManager.beginTransaction().hide(cdui).commit();
			fManager.beginTransaction().hide(my).commit();
			break;
		case R.id.relay3:
			radio2.setChecked(true);
			fManager.beginTransaction().hide(dindan).commit();
			fManager.beginTransaction().hide(xuche).commit();
			fManager.beginTransaction().show(cdui).commit();
			fManager.beginTransaction().hide(my).commit();
			break;
		case R.id.relay4:
			radio3.setChecked(true);
			fManager.beginTransaction().hide(dindan).commit();
			fManager.beginTransaction().hide(xuche).commit();
			fManager.beginTransaction().hide(cdui).commit();
			fManager.beginTransaction().show(my).commit();
			break;
		default:
			break;
		}
	}
}

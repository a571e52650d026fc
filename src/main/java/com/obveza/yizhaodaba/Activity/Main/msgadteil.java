/*
 * Shows one posted message with the names of the users who liked it and its comments, and lets the
 * current user like it, comment on it and delete their own comments. The intent extras supply the
 * message id, text, time and poster ids. onCreate formats the time and calls selectmsg, which
 * posts a JSON "params" form field and rebuilds the like line and the comment list from the reply.
 * zan, pl and deetemsg each post their own JSON body and then call selectmsg again, so the screen
 * always shows the server's state. onItemClick records a row position in plid, and the confirm
 * dialog's listener later reads it in deetemsg.
 */
package com.obveza.yizhaodaba.Activity.Main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.obveza.yizhaodaba.Adapter.ConnAdapter;
import com.obveza.yizhaodaba.Adapter.msgadteilAdapter;
import com.obveza.yizhaodaba.Config.Constants;
import com.obveza.yizhaodaba.Dialog.TwoBtnDialog;
import com.obveza.yizhaodaba.Entity.cdcbean;
import com.obveza.yizhaodaba.Entity.commmag;
import com.obveza.yizhaodaba.Entity.deletemasg;
import com.obveza.yizhaodaba.Entity.msgbean;
import com.obveza.yizhaodaba.Entity.pinlun;
import com.obveza.yizhaodaba.Entity.plbase;
import com.obveza.yizhaodaba.Entity.showin;
import com.obveza.yizhaodaba.Entity.zan;
import com.obveza.yizhaodaba.Entity.zanbase;
import com.obveza.yizhaodaba.Net.DStringReques;
import com.obveza.yizhaodaba.Pull.ExtraListView;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.Tools;
import com.obveza.yizhaodaba.Util.UserSPF;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SetContentView(R.layout.msgadteil)
public class msgadteil extends ZYActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	@FindView
	private RelativeLayout repl;
	@FindView
	private ExtraListView pinlunitem;
	/**
	 * Holds the raw "time" extra until onCreate replaces it with the result of Tools.getmix.
	 */
	private String tim;
	/**
	 * Set only by a successful selectmsg reply, and the list adapter is built from the same list,
	 * so a clicked row position indexes it directly.
	 */
	private ArrayList<pinlun> comments;
	private String msgid;
	@FindView
	private TextView name, content, time, tv_share_names, chedui;
	@FindView
	private ImageView icon, impl, imageView1;
	@FindView
	private TextView delte;
	/**
	 * Names of the users who liked the message, rebuilt by getzan on every reply.
	 */
	ArrayList<String> zan;
	@FindView
	private RelativeLayout zanlb;
	@FindView
	private EditText pinlun2;
	private String conten, showid, showuserid;
	msgadteilAdapter ma;
	/**
	 * Positive button of the delete dialog: deletes the comment at plid, then closes the dialog.
	 */
	View.OnClickListener oncli2 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			deetemsg();
			tDialog2.dismiss();
		}
	};
	// position of the comment chosen for deletion
	private int plid;
	private TwoBtnDialog tDialog2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		msgid = getIntent().getStringExtra("msgid");
		conten = getIntent().getStringExtra("conten");
		tim = getIntent().getStringExtra("time");
		showuserid = getIntent().getStringExtra("showuserid");
		showid = getIntent().getStringExtra("showid");
		tDialog2 = new TwoBtnDialog(this, oncli2);
		clearxt(tDialog2);
		// If the time extra cannot be parsed, the raw extra text is shown unchanged.
		try {
			tim = Tools.getmix(tim);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The header, likes and comments stay empty until this first reply arrives.
		selectmsg();
		pinlunitem.setOnItemClickListener(this);
		// When the input loses focus the reply bar is hidden. showSoftInput followed at once by
		// hideSoftInputFromWindow leaves the keyboard closed.
		pinlun2.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					pinlun2.setFocusable(true);
					pinlun2.setFocusableInTouchMode(true);
					repl.setVisibility(View.GONE);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(pinlun2, InputMethodManager.SHOW_FORCED);
					imm.hideSoftInputFromWindow(pinlun2.getWindowToken(), 0);
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.imageView1:
			zan();
			break;
		// The submit button sends the comment only when Tools.isNull rejects nothing, and
		// otherwise asks for content.
		case R.id.pltj:
			String con = pinlun2.getText().toString();
			if (Tools.isNull(con)) {
				showToast("请输入评论内容");
			} else {
				pl(con);
			}
			break;
		// Opens the reply bar with an empty field, gives it focus and forces the keyboard open.
		case R.id.impl:
			repl.setVisibility(View.VISIBLE);
			pinlun2.requestFocus();
			pinlun2.requestFocusFromTouch();
			pinlun2.setText("");
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(pinlun2, InputMethodManager.SHOW_FORCED);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
			break;

		case R.id.back:
			finish();
			break;
		}
	}

	/**
	 * Sends the current user id, showid and the text as a plbase to PINLUN. The reply is not
	 * parsed: any response hides the bar and reloads. The typed text stays in the field, and the
	 * impl button clears it when the bar opens again.
	 */
	private void pl(final String content) {
		zan z1 = new zan(showid);
		zan z2 = new zan(UserSPF.getInstance().getuserid());
		plbase zs = new plbase(z2, z1, content);
		Gson gson = new Gson();
		final String params = gson.toJson(zs);
		network(new DStringReques(Request.Method.POST, NetField.PINLUN,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Gson gson = new Gson();
						pinlun2.setFocusable(true);
						pinlun2.setFocusableInTouchMode(true);
						repl.setVisibility(View.GONE);
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(pinlun2, InputMethodManager.SHOW_FORCED);
						imm.hideSoftInputFromWindow(pinlun2.getWindowToken(), 0);
						selectmsg();
						log(response);
					}
				}, mErrorListener) {
			@Override
			protected java.util.Map<String, String> getParams() throws AuthFailureError {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("params", params);
				log(map.toString());
				return map;
			};
		});
	}

	/**
	 * Posts a like from the current user for showid. A progress dialog covers the request, and the
	 * page reloads only when returnFlag is 1.
	 */
	private void zan() {
		zan z1 = new zan(showid);
		zan z2 = new zan(UserSPF.getInstance().getuserid());
		zanbase zs = new zanbase(z2, z1);
		Gson gson = new Gson();
		final String params = gson.toJson(zs);
		showPD("加载中");
		network(new DStringReques(Request.Method.POST, NetField.ZAN,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Gson gson = new Gson();
						cdcbean bean = gson.fromJson(response, new TypeToken<cdcbean>() {
						}.getType());
						if (bean.getReturnFlag() == 1) {
							selectmsg();
						}
						dismissPD();
						log(response);
					}
				}, mErrorListener) {
			@Override
			protected java.util.Map<String, String> getParams() throws AuthFailureError {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("params", params);
				log(map.toString());
				return map;
			};
		});
	}

	/**
	 * Loads the message by msgid, with showin built from the fixed values 1 and 100. It replaces
	 * the like names, the comment list and the header on every success.
	 */
	private void selectmsg() {
		zan z = new zan(msgid);
		showin s = new showin(z, 1, 100);
		Gson gson = new Gson();
		final String par = gson.toJson(s);
		showPD("加载中");
		network(new DStringReques(Request.Method.POST, NetField.SHOWALL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Gson gson = new Gson();
						commmag bean = gson.fromJson(response, new TypeToken<commmag>() {
						}.getType());
						dismissPD();
						// Any returnFlag other than 1 leaves the previous content on screen.
						if (bean.getReturnFlag() == 1) {
							getzan(bean.getDataPraise());
							comments = getpinlun(bean.getDataComment());
							// The header uses the icon and name stored for the current user in
							// UserSPF, while the text and time come from the intent.
							ImageLoader.getInstance().displayImage(UserSPF.getInstance().getUservicon(), icon,
									Constants.IMAGE_DOWNLOADER_OPTIONS);
							name.setText(UserSPF.getInstance().getUservname());
							content.setText(conten);
							time.setText(tim);
							pinlunitem.setAdapter(new ConnAdapter(msgadteil.this, comments, showuserid, null, null));
							// Names are joined with commas, so ["A","B","C"] becomes "A,B,C" and a
							// single name is shown as is. An empty list hides the like row.
							if (zan.size() > 0) {
								zanlb.setVisibility(View.VISIBLE);
								String zanname = zan.get(0);
								if (zan.size() >= 2) {
									for (int i = 1; i < zan.size(); i++) {
										zanname = zanname + "," + zan.get(i);
									}
								}
								tv_share_names.setText(zanname);
							} else {
								zanlb.setVisibility(View.GONE);
							}

						}
					}
				}, mErrorListener) {
			@Override
			protected java.util.Map<String, String> getParams() throws AuthFailureError {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("params", par);
				return map;
			};
		});
	}

	/**
	 * Parses the comment JSON string from the reply into a list of pinlun.
	 */
	private ArrayList<pinlun> getpinlun(String json) {
		Gson g = new Gson();
		ArrayList<pinlun> bean = g.fromJson(json, new TypeToken<ArrayList<pinlun>>() {
		}.getType());
		return bean;
	}

	/**
	 * Replaces the zan field with each praise's user name in reply order and returns that same
	 * list.
	 */
	private ArrayList<String> getzan(ArrayList<msgbean> praises) {
		zan = new ArrayList<String>();
		for (int i = 0; i < praises.size(); i++) {
			zan.add(praises.get(i).getUserInfo().getName());
		}
		return zan;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only comments written by the current user open the delete dialog. Taps on other rows do
		// nothing.
		if (comments.get(position).getUserId().equals(UserSPF.getInstance().getuserid())) {
			plid = position;
			tDialog2.show("确定删除此评论吗", "删除", "取消");
		}
	}

	/**
	 * Sends the current user id with the id of the comment at plid. The server message is always
	 * shown as a toast, and the list reloads only when returnFlag is 1.
	 */
	private void deetemsg() {
		zan z = new zan(UserSPF.getInstance().getuserid());
		deletemasg d = new deletemasg(z, comments.get(plid).getId());
		Gson g = new Gson();
		final String params = g.toJson(d);
		network(new DStringReques(Request.Method.POST, NetField.DELETEMSG,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Gson gson = new Gson();
						cdcbean bean = gson.fromJson(response, new TypeToken<cdcbean>() {
						}.getType());
						if (bean.getReturnFlag() == 1) {
							selectmsg();
						}
						showToast(bean.getReturnMsg());
						log(response);
					}
				}, mErrorListener) {
			@Override
			protected java.util.Map<String, String> getParams() throws AuthFailureError {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("params", params);
				log(map.toString());
				return map;
			};
		});
	}
}

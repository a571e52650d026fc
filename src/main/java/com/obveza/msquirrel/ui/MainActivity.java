/*
 * Shows a scrollable feed of posts loaded from the server, with a header holding the user's
 * avatar, name and an unread-message banner, and lets the user praise, comment on, delete and copy
 * posts. getlist() always asks for the default page index with a page size that grows by 10 on
 * each pull-up, then turns the returned items into parallel per-post lists (times, praiser names,
 * the user's praise index, parsed comments, collapse flags) for the adapter. Praise, comment and
 * delete requests set issx before reloading, so the reply only swaps the adapter's data and leaves
 * the list where it is. Actions from the adapter store the target post or comment position in
 * fields first, and the later confirm or request reads those fields.
 */
package com.obveza.msquirrel.ui;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zy.imageloader.core.ImageLoader;
import cn.zy.inject.inter.FindView;
import cn.zy.volley.AuthFailureError;
import cn.zy.volley.Request;
import cn.zy.volley.Response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obveza.msquirrel.adapter.WeChatAdapter;
import com.obveza.yizhaodaba.Net.NetField;
import com.obveza.yizhaodaba.Activity.Base.ZYActivity;
import com.obveza.yizhaodaba.Activity.Main.Addcheduiquan;
import com.obveza.yizhaodaba.Activity.Main.Lmadetel;
import com.obveza.yizhaodaba.Activity.Main.MymsgAc;
import com.obveza.yizhaodaba.Callback.account;
import com.obveza.yizhaodaba.Callback.deletemsg;
import com.obveza.yizhaodaba.Callback.fuzhicb;
import com.obveza.yizhaodaba.Callback.imagecallback;
import com.obveza.yizhaodaba.Callback.isyc;
import com.obveza.yizhaodaba.Callback.pinglun;
import com.obveza.yizhaodaba.Config.Constants;
import com.obveza.yizhaodaba.Dialog.TwoBtnDialog;
import com.obveza.yizhaodaba.Dialog.fuzhidialog;
import com.obveza.yizhaodaba.Entity.BaseBean;
import com.obveza.yizhaodaba.Entity.cdcbean;
import com.obveza.yizhaodaba.Entity.cdcitems;
import com.obveza.yizhaodaba.Entity.cdcpraise;
import com.obveza.yizhaodaba.Entity.deletemasg;
import com.obveza.yizhaodaba.Entity.delparms;
import com.obveza.yizhaodaba.Entity.page;
import com.obveza.yizhaodaba.Entity.pinlun;
import com.obveza.yizhaodaba.Entity.plbase;
import com.obveza.yizhaodaba.Entity.user;
import com.obveza.yizhaodaba.Entity.userinf;
import com.obveza.yizhaodaba.Entity.weidumsg;
import com.obveza.yizhaodaba.Entity.zan;
import com.obveza.yizhaodaba.Entity.zanbase;
import com.obveza.yizhaodaba.Net.DStringReques;
import com.obveza.yizhaodaba.Pop.ActionItem;
import com.obveza.yizhaodaba.Pop.TitlePopup;
import com.obveza.yizhaodaba.Pop.Util;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.Tools;
import com.obveza.yizhaodaba.Util.UserSPF;
import com.obveza.yizhaodaba.bigimage.BigImgAc;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class MainActivity extends ZYActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>,
		imagecallback, pinglun, deletemsg, TitlePopup.OnItemOnClickListener, account, AdapterView.OnItemClickListener, fuzhicb,isyc {
	/**
	 * The list is also looked up by id in onCreate, so that assignment is the one this code relies
	 * on.
	 */
	@FindView
	private PullToRefreshListView mListView;
	private ImageView image;
	/**
	 * Posts from the latest successful getlist() reply; zan() and pl() index into it with post.
	 */
	private ArrayList<cdcitems> items = new ArrayList<cdcitems>();
	private TextView tv1;
	private RelativeLayout relativeLayout1;
	private TwoBtnDialog tDialog;
	private TwoBtnDialog tDialog2;
	/**
	 * Number of posts requested from the default page index; starts at 10 and only grows, by 10
	 * per pull-up, so each reload refetches everything shown so far.
	 */
	int pagesize = 10;
	/**
	 * Id of the post awaiting delete confirmation, set by delete(int, String) and read when the
	 * first dialog's button is pressed.
	 */
	private String msgid;
	private int msgpos;
	private RelativeLayout repl;
	ArrayList<ArrayList<String>> name;
	ArrayList<ArrayList<String>> id;
	ArrayList<ArrayList<pinlun>> comments;
	private TitlePopup titlePopup;
	/**
	 * Index of the post the last praise or comment action targets; set in pinlin() before zan() or
	 * pl() read it.
	 */
	private int post;
	private EditText pinlun;
	private Button pltj;
	/**
	 * When true, the next getlist() reply updates the adapter data and returns before setAdapter
	 * and onRefreshComplete; set only by the action reloads, not by pull-to-refresh.
	 */
	private boolean issx;
	/**
	 * Set by pull-up so the next reply jumps the list to a fixed row.
	 */
	private boolean isselect=false;
	private fuzhidialog dialog;
	private String fuzhistring;
	private TextView tvmsg;
	/**
	 * Per post, the index of the current user in that post's praiser ids, or -1; rebuilt by
	 * getzanlsit().
	 */
	ArrayList<Integer> isza;
	WeChatAdapter mWeChatAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainwecat);
		// The activity is passed as every callback the adapter needs: images, comments, deletes,
		// profile ids, copying and collapse state.
		mWeChatAdapter = new WeChatAdapter(this,this,this,this,this,this,this);
		tDialog = new TwoBtnDialog(this, oncli);
		tDialog2 = new TwoBtnDialog(this, oncli2);
		// The copy dialog's button puts whatever fuzhi() last stored into the clipboard, then
		// closes.
		dialog = new fuzhidialog(this, new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				cmb.setText(fuzhistring);
				dialog.dismiss();
			}
		});
		clearxt(tDialog);
		clearxt(dialog);
		clearxt(tDialog2);
		repl = (RelativeLayout) findViewById(R.id.repl);
		mListView = (PullToRefreshListView) findViewById(R.id.lv_main);
		pltj = (Button) findViewById(R.id.pltj);
		mListView.setFocusable(true);
		// The header must be built here, before the lines below, because getheadView() is what
		// assigns image and tv1.
		mListView.getRefreshableView().addHeaderView(getheadView());
		mListView.setOnItemClickListener(this);
		pinlun = (EditText) findViewById(R.id.pinlun2);
		ImageLoader.getInstance().displayImage(UserSPF.getInstance().getUservicon(), image,
				Constants.IMAGE_DOWNLOADER_OPTIONS);
		tv1.setText(UserSPF.getInstance().getUservname());
		// BOTH enables pull-down (reload at the same size) and pull-up (grow pagesize).
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(this);
		titlePopup = new TitlePopup(this, Util.dip2px(this, 165.0F), Util.dip2px(this, 40.0F));
		titlePopup.addAction(new ActionItem(this, "赞", R.drawable.circle_praise));
		titlePopup.addAction(new ActionItem(this, "评论", R.drawable.circle_comment));
		titlePopup.setItemOnClickListener(this);
		try {
			getlist();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Dragging the list closes the reply bar and hides the keyboard; returning false leaves
		// the touch to the list so scrolling still works.
		mListView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					pinlun.setFocusable(true);
					pinlun.setFocusableInTouchMode(true);
					repl.setVisibility(View.GONE);
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.showSoftInput(pinlun, InputMethodManager.SHOW_FORCED);
					imm.hideSoftInputFromWindow(pinlun.getWindowToken(), 0); // 强制隐藏键盘
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				}
				return false;
			}
		});
	}

	/**
	 * Converts each post's time string with Tools.getmix; an entry whose parse throws is only
	 * logged and adds nothing to the result.
	 */
	private ArrayList<String> settime(ArrayList<cdcitems> items) {
		ArrayList<String> aList = new ArrayList<String>();
		for (int i = 0; i < items.size(); i++) {
			try {
				aList.add(Tools.getmix(items.get(i).getColtime()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return aList;
	}

	/**
	 * Confirm handler for deleting a whole post, using the id stored by delete(int, String).
	 */
	View.OnClickListener oncli = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			deletemsg(msgid);
			tDialog.dismiss();
		}
	};
	/**
	 * Confirm handler for deleting a single comment, using the positions stored by delete(int,
	 * int).
	 */
	View.OnClickListener oncli2 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			deetemsg();
			tDialog2.dismiss();
		}
	};
	/**
	 * Sends {page index, pagesize} as JSON in the form field params; failures go to the inherited
	 * mErrorListener.
	 */
	private void getlist() throws JSONException {
		Gson gson = new Gson();
		page pageReq = new page(Constants.DEFAULT_PAGE_INDEX,pagesize);
		final String params = gson.toJson(pageReq);
		network(new DStringReques(Request.Method.POST, NetField.GETCHEDUIQUAN, new Response.Listener<String>() {

			public void onResponse(String response) {
				Gson gson = new Gson();
				cdcbean bean = gson.fromJson(response,
						new TypeToken<cdcbean>() {
						}.getType());
				if (bean.getReturnFlag()==1) {
					items = bean.getData().getItemss();
					// All six lists are built from the same items in one pass, each with one entry
					// per post; getzanlsit() also fills isza, so it must run before isza is
					// passed.
					mWeChatAdapter.setData(items, settime(items),getzanlsit(items),isza,getcontent(items),setisyc(items));
					// Action reloads stop here, so the adapter already on the list stays attached
					// and no new selection or refresh-complete call happens.
					if (issx) {
						issx = false;
						return;
					}
					mListView.setAdapter(mWeChatAdapter);
					// After a pull-up with more than 15 posts, jumps to row pagesize-12; for
					// example pagesize 20 gives row 8.
					if (isselect&&items.size()>15) {
						mListView.getRefreshableView().setSelection(pagesize-12);
						isselect = false;
					}
				}else {
					showToast(bean.getReturnMsg());
				}
				mListView.onRefreshComplete();
				log(response);
			}
		}, mErrorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("params", params);
				log(map.toString());
				return map;
			}
		});

	}

	/**
	 * Per-post collapse flags, "1" or "0"; shared with the adapter and changed in place by
	 * isyc(int, String).
	 */
	ArrayList<String> isyc;

	/**
	 * Marks a post "1" when its content is longer than 100 characters, else "0"; a 150-character
	 * post gives "1".
	 */
	private ArrayList<String> setisyc(ArrayList<cdcitems> items) {
		 isyc = new ArrayList<String>();
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getContent().length()>100) {
				isyc.add("1");
			}else {
				isyc.add("0");
			}
		}
		return isyc;
	}
	/**
	 * Parses each post's comment JSON into a list; comment strings of five characters or fewer add
	 * a null entry, so indexes still match items.
	 */
	private ArrayList<ArrayList<pinlun>> getcontent(ArrayList<cdcitems> items) {
		 comments = new ArrayList<ArrayList<pinlun>>();
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getCommentData().length()>5) {
				Gson g = new Gson();
				ArrayList<pinlun> bean = g.fromJson(items.get(i).getCommentData(),
						new TypeToken<ArrayList<pinlun>>() {
				}.getType());
				comments.add(bean);
			}else {
				comments.add(null);
			}
		}
		return comments;
	}

	/**
	 * Builds parallel name and id lists from each post's praise JSON; short praise strings (five
	 * characters or fewer) give a single empty-string entry. Returns the names, keeps the ids in
	 * the id field, and fills isza.
	 */
	private ArrayList<ArrayList<String>> getzanlsit(
			ArrayList<cdcitems> items) {
		   name = new ArrayList<ArrayList<String>>();
		   id = new ArrayList<ArrayList<String>>();
		    isza  = new ArrayList<Integer>();
		for (int i = 0; i < items.size(); i++) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> ids = new ArrayList<String>();
			if (items.get(i).getPraiseData().length()>5) {
				Gson g = new Gson();
				ArrayList<cdcpraise> bean = g.fromJson(items.get(i).getPraiseData(),
						new TypeToken<ArrayList<cdcpraise>>() {
				}.getType());
				for (int j = 0; j < bean.size(); j++) {
					names.add(bean.get(j).getUserInfo().getName());
					ids.add(bean.get(j).getUserInfo().getId());
				}
			}else {
				names.add("");
				ids.add("");
			}
			name.add(names);
			id.add(ids);
		}
		setiszan(id);
		return name;
	}
	/**
	 * Appends one own-praise index per post, so isza has the same length as id.
	 */
	private void setiszan(ArrayList<ArrayList<String>> id) {
		for (int j = 0; j < id.size(); j++) {
			isza.add(isdelete(j));
		} 
		
	}
	/**
	 * Linear search for the current user's id in one post's praiser ids; for ids ["a","me"] with
	 * the user "me" it returns 1, and it returns -1 when absent.
	 */
	private int isdelete(int pos) {
		int i = 0;
		for (i = 0; i < id.get(pos).size(); i++) {
			if (id.get(pos).get(i).equals(UserSPF.getInstance().getuserid())) {
				return i;
			}
		}
		return -1;
	}
	/**
	 * Inflates the header and assigns the avatar, name and banner views; a stored message count of
	 * "0" hides the banner, any other value is shown with the new-message text.
	 */
	private View getheadView() {
		View view = LayoutInflater.from(this).inflate(R.layout.friends_circle_head, null);
		image = (ImageView) view.findViewById(R.id.siv_img);
		tv1 = (TextView) view.findViewById(R.id.name22);
		relativeLayout1 = (RelativeLayout) view.findViewById(R.id.relativeLayout1);
		tvmsg = (TextView) view.findViewById(R.id.tvmsg);
		if (UserSPF.getInstance().getmsg().equals("0")) {
			relativeLayout1.setVisibility(View.GONE);
		}else {
			tvmsg.setText(UserSPF.getInstance().getmsg()+"条新消息");
		}
		image.setOnClickListener(this);
		relativeLayout1.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.textV:
			mListView.getRefreshableView().setSelection(0);
			break;
		case R.id.bianji:
			Intent intent = new Intent(this, Addcheduiquan.class);
			// Request code 3 opens the compose screen; onActivityResult reloads only when it also
			// returns result 3.
			startActivityForResult(intent, 3);
			break;
		case R.id.pltj:
			String con = pinlun.getText().toString();
			// Empty input only shows a toast; no request is sent.
			if (Tools.isNull(con)) {
				showToast("请输入评论内容");
				return;
			}
			pl(con);
			break;
		case R.id.relativeLayout1:
			selmsg();
			break;

		default:
			break;
		}
	}
	/**
	 * Asks for the user's unread messages; on success opens the message screen with the data and
	 * hides the banner. A reply with another flag does nothing.
	 */
	private void selmsg() {
		final zan z = new zan(UserSPF.getInstance().getuserid());
		final userinf u = new userinf(z); 
		Gson gson = new Gson();
		final String par = gson.toJson(u);
		network(new DStringReques(Request.Method.POST, NetField.NOREAD, new Response.Listener<String>() {

			public void onResponse(String response) {
				Gson gson = new Gson();
				weidumsg bean = gson.fromJson(response,
						new TypeToken<weidumsg>() {
						}.getType());
				if (bean.getReturnFlag()==1) {
					Intent intent = new Intent(MainActivity.this, MymsgAc.class);
					intent.putExtra("bean", bean.getData());
					startActivity(intent);
					relativeLayout1.setVisibility(View.GONE);
				}
			}
		}, mErrorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("params", par);
				return map;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 3:
			if (resultCode == 3) {
				try {
					getlist();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		try {
			getlist();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		isselect = true;
		// Each pull-up asks again from the default page index for 10 more posts instead of
		// requesting the next page.
		pagesize = pagesize+10;
		try {
			getlist();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	

	/***
	 * 查看大图
	 */
	@Override
	public void image(ArrayList<String> urls, int pos) {
		// Passes the whole URL list plus the tapped URL, so the viewer gets both the set and the
		// starting image.
		Intent intent = new Intent();
		intent.setClass(this, BigImgAc.class);
		intent.putExtra("img_urls", urls);
		intent.putExtra("buttonid", "");
		intent.putExtra("img_url", urls.get(pos));
		startActivity(intent);
	}

	@Override
	public void delete(int pos, String id) {
		msgid = id;
		msgpos = pos;
		tDialog.show("确定删除？", "删除", "取消");
	}

	/**
	 * Sends the post id with the user id; a progress dialog covers the request, and success
	 * reloads with issx set. The server message is shown in every case.
	 */
	private void deletemsg(String id) {
		user u = new user(UserSPF.getInstance().getuserid());
		delparms d = new delparms(id, u);
		Gson gson = new Gson();
		final String params = gson.toJson(d);
		showPD();
		network(new DStringReques(Request.Method.POST, NetField.DELMSG, new Response.Listener<String>() {

			public void onResponse(String response) {
				Gson gson = new Gson();
				BaseBean<?> bean = gson.fromJson(response, new TypeToken<BaseBean<?>>() {
				}.getType());
				dismissPD();
				if (bean.getReturnFlag()==1) {
					try {
						issx = true;
						getlist();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				showToast(bean.getReturnMsg());
				log(response);
			}
		}, mErrorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("params", params);
				log(map.toString());
				return map;
			}
		});
	}

	@Override
	public void pinlin(View v, int pos, int pl) {
		post = pos;
		switch (pl) {
		case 1:
			zan();
			break;
		case 2:
			repl.setVisibility(View.VISIBLE);
			pinlun.requestFocus();
			pinlun.requestFocusFromTouch();
			pinlun.setText("");
			InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(pinlun, InputMethodManager.SHOW_FORCED);
			inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(ActionItem item, int position) {
		switch (position) {
		case 0:
			zan();
			break;
		case 1:
			repl.setVisibility(View.VISIBLE);
			pinlun.requestFocus();
			pinlun.requestFocusFromTouch();
			InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(pinlun, InputMethodManager.SHOW_FORCED);
			inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
			break;

		default:
			break;
		}
	}

	/**
	 * Sends the current user and the post at post as a zanbase JSON; success reloads quietly and
	 * posts the string "ok" on the default EventBus.
	 */
	private void zan() {
		zan z1 = new zan(items.get(post).getId());
		zan z2 = new zan(UserSPF.getInstance().getuserid());
		zanbase zs = new zanbase(z2, z1);
		Gson gson = new Gson();
		final String params = gson.toJson(zs);
		network(new DStringReques(Request.Method.POST, NetField.ZAN, new Response.Listener<String>() {

			public void onResponse(String response) {
				Gson gson = new Gson();
				cdcbean bean = gson.fromJson(response,
						new TypeToken<cdcbean>() {
						}.getType());
				if (bean.getReturnFlag()==1) {
					try {
						issx = true;
						getlist();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					EventBus.getDefault().post("ok");
				}
				log(response);
			}
		}, mErrorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("params", params);
				log(map.toString());
				return map;
			}
		});

	}

	/**
	 * Sends the comment text for the post at post; the reply handler does not check a return flag,
	 * it always closes the reply bar, hides the keyboard, reloads quietly and posts "ok".
	 */
	private void pl(final String content) {
		zan z1 = new zan(items.get(post).getId());
		zan z2 = new zan(UserSPF.getInstance().getuserid());
		plbase zs = new plbase(z2, z1, content);
		Gson gson = new Gson();
		final String params = gson.toJson(zs);
		network(new DStringReques(Request.Method.POST, NetField.PINLUN, new Response.Listener<String>() {
			public void onResponse(String response) {
				@SuppressWarnings("unused")
				Gson gson = new Gson();
				pinlun.setFocusable(true);
				pinlun.setFocusableInTouchMode(true);
				repl.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInput(pinlun, InputMethodManager.SHOW_FORCED);
				imm.hideSoftInputFromWindow(pinlun.getWindowToken(), 0); // 强制隐藏键盘
				pinlun p = new pinlun(content, UserSPF.getInstance().getuserid(), UserSPF.getInstance().getUservname());
				ArrayList<pinlun> s = new ArrayList<pinlun>();
				s.add(p);
				try {
					issx = true;
					getlist();// 获取评论
				} catch (JSONException e) {
					e.printStackTrace();
				}
				EventBus.getDefault().post("ok");
				log(response);
			}
		}, mErrorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("params", params);
				log(map.toString());
				return map;
			}
		});

	}

	/**
	 * Same search as isdelete(int), fixed to the post in post.
	 */
	private int isdelete() {
		int i = 0;
		for (i = 0; i < id.get(post).size(); i++) {
			if (id.get(post).get(i).equals(UserSPF.getInstance().getuserid())) {
				return i;
			}
		}
		return -1;
	}


// 删除评论
private int delGroupPos,delCommentPos;

/**
 * 删除评论
 */
@Override
public void delete(int groupPos, int commentPos) {
	// Positions are stored before the ownership check; the confirm dialog opens only when the
	// comment's user id equals the current user's, otherwise nothing happens.
	delGroupPos = groupPos;
	delCommentPos = commentPos;
	if (comments.get(groupPos).get(commentPos).getUserId().equals(UserSPF.getInstance().getuserid())) {
		tDialog2.show("确定删除此评论吗","删除","取消");
	}
	
}
/**
 * Deletes the comment at the stored positions; on success it is removed from comments in place,
 * with no reload, and "ok" is posted on the EventBus.
 */
private void deetemsg() {
	zan z = new zan(UserSPF.getInstance().getuserid());
	deletemasg d = new deletemasg(z,comments.get(delGroupPos).get(delCommentPos).getId());
	Gson g = new Gson();
	final String params = g.toJson(d);
	network(new DStringReques(Request.Method.POST, NetField.DELETEMSG, new Response.Listener<String>() {

		public void onResponse(String response) {
			Gson gson = new Gson();
			cdcbean bean = gson.fromJson(response,
					new TypeToken<cdcbean>() {
					}.getType());
			if (bean.getReturnFlag()==1) {
				comments.get(delGroupPos).remove(delCommentPos);
				EventBus.getDefault().post("ok");
			}
			showToast(bean.getReturnMsg());
			log(response);
		}
	}, mErrorListener) {
		@Override
		protected Map<String, String> getParams() throws AuthFailureError {
			Map<String, String> map = new HashMap<String, String>();
			map.put("params", params);
			log(map.toString());
			return map;
		}
	});
}

@Override
public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	
}

@Override
public void getid(String id) {
	Intent intent = new Intent(MainActivity.this, Lmadetel.class);
	intent.putExtra("from", "cheduiquan");
	intent.putExtra("userid", id);
	startActivity(intent);
}

@Override
public void fuzhi(String text) {
	fuzhistring = text;
	dialog.show();
}

@Override
public void isyc(int pos,String value) {
	// Removing then inserting at the same index replaces the flag while keeping the list the same
	// length, so entries stay aligned with items.
	isyc.remove(pos);
	isyc.add(pos, value);
	EventBus.getDefault().post("ok");
}
}

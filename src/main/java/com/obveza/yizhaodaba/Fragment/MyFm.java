/*
 * Profile screen that logs in again with the account and password saved in UserSPF, then fills the
 * header with the returned name, phone, VIP badge and picture. The login reply is parsed first
 * with a string userInfo shape and, if that throws, with an Area shape; success saves the profile
 * to UserSPF and keeps it in loginbean and area. Header taps open the account or login screens,
 * whose results come back through onActivityResult and either refresh the header or trigger
 * another login. The other rows open help, feedback and more screens, start sharing, or open a
 * confirm dialog that places a phone call.
 */
package com.obveza.yizhaodaba.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.zy.imageloader.core.ImageLoader;
import cn.zy.volley.AuthFailureError;
import cn.zy.volley.Request;
import cn.zy.volley.Response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obveza.yizhaodaba.Net.NetField;
import com.obveza.yizhaodaba.Activity.Base.ZYFragment;
import com.obveza.yizhaodaba.Activity.Main.AccountActivity;
import com.obveza.yizhaodaba.Activity.Main.Chanjianwt;
import com.obveza.yizhaodaba.Activity.Main.Feedback;
import com.obveza.yizhaodaba.Activity.Main.LoginActivity;
import com.obveza.yizhaodaba.Activity.Main.MoreActivity;
import com.obveza.yizhaodaba.App;
import com.obveza.yizhaodaba.Config.Constants;
import com.obveza.yizhaodaba.Dialog.TwoBtnDialog;
import com.obveza.yizhaodaba.Entity.Area;
import com.obveza.yizhaodaba.Entity.BaseBean;
import com.obveza.yizhaodaba.Entity.Loginbean;
import com.obveza.yizhaodaba.Net.DStringReques;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.Tools;
import com.obveza.yizhaodaba.Util.UserSPF;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 我
 */
public class MyFm extends ZYFragment implements View.OnClickListener, ShareContentCustomizeCallback {
	private LinearLayout login;
	private ImageView icon,ic2on;
	private TextView name, phone;
	private RelativeLayout feed, gengduo,phonekf,fengxiang,cjianwt;
	OnekeyShare oks;
	private TwoBtnDialog tDialog;
	/**
	 * Confirm listener handed to tDialog; it starts an ACTION_CALL to the fixed service number,
	 * then closes the dialog.
	 */
	View.OnClickListener oncli=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent2 = new Intent();
			intent2.setAction(Intent.ACTION_CALL);
			intent2.setData(Uri.parse("tel:0000-55501234"));
			startActivity(intent2);
			tDialog.dismiss();
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.activity_my,
				null);
		init(v);
		// Logs in on creation only if an account was saved; the password is read without its own
		// check.
		if (UserSPF.getInstance().getusercou() != null) {
			String kAccount = UserSPF.getInstance().getusercou();
			String kPassword = UserSPF.getInstance().getuserpwd();
			login(kAccount, kPassword);
		}
		return v;
	}
	/**
	 * one makes onHiddenChanged log in at most once per fragment instance. area holds the Area
	 * from the last reply of the Area shape.
	 */
	boolean one = true;
	Area area = null;

	/**
	 * Posts the form from getParams to NetField.LOGIN. The reply is applied to UserSPF and the
	 * header views on the listener, and failures go to mErrorListener.
	 */
	private void login(final String kAccount, final String kPassword) {
		DStringReques request = new DStringReques(Request.Method.POST,
				NetField.LOGIN, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						log(response);
						Gson gson = new Gson();
						try {
							// Gson throws here when userInfo does not match the String-typed
							// shape, and the catch below retries with the Area shape.
							BaseBean<Loginbean<String>> user = gson.fromJson(response,
									new TypeToken<BaseBean<Loginbean<String>>>() {
									}.getType());
							// A flag of 1 counts as success: credentials and profile go to UserSPF
							// and the header is filled. Any other flag only shows the server's
							// message.
							if (user.getReturnFlag() == 1) {
								UserSPF.getInstance().setdenglv(true);
								UserSPF.getInstance().setusercou(kAccount);
								UserSPF.getInstance().setuserpwd(kPassword);
								UserSPF.getInstance().setUsericon(user.getUserInfo().getPicture());
								UserSPF.getInstance().setUsername(user.getUserInfo().getName());
								loginbean = user.getUserInfo();
								// VIP status "1" shows the ic2on badge and stores "1". Any other
								// value hides the badge and stores "0".
								if(loginbean.getVipStatus().equals("1")){
									UserSPF.getInstance().setvip("1");
									ic2on.setVisibility(View.VISIBLE);
								}else{
									ic2on.setVisibility(View.GONE);
									UserSPF.getInstance().setvip("0");
								}
								name.setText(loginbean.getName());
								phone.setText(loginbean.getPhone());
								// The area tag is stored only when non-empty, so an earlier tag
								// survives an empty one.
								if(!Tools.isNull(loginbean.getAreaTag())){
									UserSPF.getInstance().setareatag(loginbean.getAreaTag());
								}
								// Clearing area stops an Area from an earlier reply being saved
								// below or passed to AccountActivity.
								area = null;
							}else{
								showToast(user.getReturnMsg());
							}
						} catch (Exception e) {
							try {
								// userInfo carries an Area object instead of a string
								BaseBean<Loginbean<Area>> user = gson.fromJson(response,
										new TypeToken<BaseBean<Loginbean<Area>>>() {
										}.getType());
								if (user.getReturnFlag() == 1) {
									UserSPF.getInstance().setdenglv(true);
									UserSPF.getInstance().setusercou(kAccount);
									UserSPF.getInstance().setuserpwd(kPassword);
									UserSPF.getInstance().setUsericon(user.getUserInfo().getPicture());
									UserSPF.getInstance().setUsername(user.getUserInfo().getName());
									loginbean = user.getUserInfo();
									if(loginbean.getVipStatus().equals("1")){
										ic2on.setVisibility(View.VISIBLE);
										UserSPF.getInstance().setvip("1");
									}else{
										ic2on.setVisibility(View.GONE);
										UserSPF.getInstance().setvip("0");
									}
									name.setText(loginbean.getName());
									phone.setText(loginbean.getPhone());
									if(!Tools.isNull(loginbean.getAreaTag())){
										UserSPF.getInstance().setareatag(loginbean.getAreaTag());
									}
									area = user.getUserInfo().getArea();

								}else{
									showToast(user.getReturnMsg());
								}
							} catch (Exception e1) {
								// a reply of neither shape is no answer to log in with
								showToast("network error");
							}
						}
						// Runs after whichever branch ran, so the area code is saved only after a
						// successful Area-shaped reply.
						if (area != null)
							UserSPF.getInstance().setcoode(area.getCode());
						// loginbean stays null until some login or result has set it. An empty
						// picture shows the default drawable; otherwise ImageLoader loads the URL
						// into icon.
						if (loginbean != null) {
							if (Tools.isNull(loginbean.getPicture())) {
								icon.setBackground(getActivity().getResources().getDrawable(R.drawable.mrtx0));
							}else{
								ImageLoader.getInstance().displayImage(loginbean.getPicture(), icon,Constants.IMAGE_DOWNLOADER_OPTIONS);
							}
						}
						}
				}, mErrorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<>();
				params.put("objectId", App.DEVICETOKEN);
				params.put("deviceType", Constants.USERINFODEVICETYPE);
				params.put("phone", kAccount);
				params.put("password", kPassword);
				params.put("userInfo.type", Constants.USERINFOTYPE);
				return params;
			}
		};
		network(request);
	}
	/**
	 * Wildcard type because the profile can come from either reply shape or from a result intent.
	 */
	private Loginbean<?> loginbean;
	private void init(View v) {
		// Resets the logged-in flag, so the login header opens LoginActivity until a login reply
		// succeeds.
		UserSPF.getInstance().setdenglv(false);
		login = (LinearLayout) v.findViewById(R.id.login);
		name = (TextView) v.findViewById(R.id.name);
		ic2on=(ImageView) v.findViewById(R.id.ic2on);
		phone = (TextView) v.findViewById(R.id.phone);
		gengduo = (RelativeLayout) v.findViewById(R.id.gengduo);
		icon = (ImageView) v.findViewById(R.id.icon);
		fengxiang = (RelativeLayout) v.findViewById(R.id.fenxiang);
		feed = (RelativeLayout) v.findViewById(R.id.feed);
		phonekf = (RelativeLayout) v.findViewById(R.id.phonekf);
		tDialog = new TwoBtnDialog(getActivity(), oncli);
		cjianwt = (RelativeLayout) v.findViewById(R.id.cjianwt);
		// The platform title divider is looked up by name; the null check covers a dialog that has
		// no such view.
		int dividerID = getResources().getIdentifier("android:id/titleDivider", null,null);
		View divider = tDialog.findViewById(dividerID);
		if (divider != null) divider.setBackgroundColor(getResources().getColor(R.color.transparent));
		// Showing then dismissing at once leaves the dialog hidden until phonekf opens it with the
		// number and button labels.
		tDialog.show();
		tDialog.dismiss();
		cjianwt.setOnClickListener(this);
		phonekf.setOnClickListener(this);
		feed.setOnClickListener(this);
		fengxiang.setOnClickListener(this);
		gengduo.setOnClickListener(this);
		login.setOnClickListener(this);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// The first time the fragment becomes visible with a saved account, it logs in once more.
		if (hidden == false) {
			if (one == true) {
				if (UserSPF.getInstance().getusercou() != null) {
					String kAccount = UserSPF.getInstance().getusercou();
					String kPassword = UserSPF.getInstance().getuserpwd();
					login(kAccount, kPassword);
					one = false;
				}
			}
		}
		// App.one is checked on every show or hide change, not only when shown, and is cleared
		// after one login.
		if (App.one) {
			if (UserSPF.getInstance().getusercou() != null) {
				String kAccount = UserSPF.getInstance().getusercou();
				String kPassword = UserSPF.getInstance().getuserpwd();
				login(kAccount, kPassword);
				App.one = false;
			}
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			// Logged in: AccountActivity gets the profile and area under request 4. Otherwise
			// LoginActivity opens under request 3.
			if (UserSPF.getInstance().getdenglv()) {
				Intent intent = new Intent(getActivity(), AccountActivity.class);
				intent.putExtra("user", loginbean);
				intent.putExtra("area", area);
				startActivityForResult(intent, 4);
			} else {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivityForResult(intent, 3);
			}
			break;
		case R.id.gengduo:
			Intent intent1 = new Intent(getActivity(), MoreActivity.class);
			// MoreActivity shares request 3 with login, so its result goes through the same
			// branch.
			startActivityForResult(intent1, 3);
			break;
		case R.id.cjianwt:
			Intent intent3 = new Intent(getActivity(), Chanjianwt.class);
			startActivity(intent3);
			break;
		case R.id.feed:
			Intent intent2 = new Intent(getActivity(), Feedback.class);
			startActivity(intent2);
			break;
		case R.id.fenxiang:
			showShare();

			break;
		case R.id.phonekf:
			tDialog.show("0000-55501234", "呼叫", "取消");
			break;

		default:
			break;
		}

	}

	/**
	 * Sharing is set up with fixed title, text and links, and SSO is disabled for authorization.
	 * This fragment is the customize callback, so onShare can change the content for each platform
	 * before it is sent.
	 */
	private void showShare() {
		oks = new OnekeyShare();
		oks.setShareContentCustomizeCallback(this);
		oks.disableSSOWhenAuthorize();
		// 关闭sso授权
		oks.setTitle(getString(R.string.app_name));
		oks.setTitleUrl("http://share.weiyun.com/204c0ef364a43288b57520ba338d17f3");
		oks.setText("一号巴士上线啦！快来下载");
		oks.setUrl("http://share.weiyun.com/204c0ef364a43288b57520ba338d17f3");
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl("http://share.weiyun.com/204c0ef364a43288b57520ba338d17f3");
		oks.show(getActivity());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// A result intent carries the user and an optional area. With no intent and no login, the
		// header goes back to the sign-in prompt and placeholder image.
		case 3:
			if (data != null) {
				loginbean = (Loginbean<?>) data.getSerializableExtra("user");
				if (data.getSerializableExtra("area") != null) {
					area = (Area) data.getSerializableExtra("area");
				} else {
					area = null;
				}
				name.setText(loginbean.getName());
				phone.setText(loginbean.getPhone());
				if(loginbean.getVipStatus().equals("1")){
					ic2on.setVisibility(View.VISIBLE);
					UserSPF.getInstance().setvip("1");
				}else{
					ic2on.setVisibility(View.GONE);
					UserSPF.getInstance().setvip("0");
				}
				// The picture comes from the URL saved in UserSPF, not from the returned profile.
				ImageLoader.getInstance().displayImage(UserSPF.getInstance().getUservicon(), icon,Constants.IMAGE_DOWNLOADER_OPTIONS);
			} else {
				if (!UserSPF.getInstance().getdenglv()) {
					name.setText("登录/注册");
					phone.setText("登录后可享受更多特权");
					ImageLoader.getInstance().displayImage("drawable://" + R.drawable.loading, icon);
					ic2on.setVisibility(View.GONE);
				}
			}
			break;
		case 4:
		     // Result code 3 from the account screen logs in again with the saved credentials to
		     // refresh the header.
		     if(resultCode==3){
		    	 login(UserSPF.getInstance().getusercou(), UserSPF.getInstance().getuserpwd());
		     }
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		// The SMS platform gets only a text with the share link; every other platform gets a
		// webpage share with title, image, link and site fields.
		if (platform.getName().equals("ShortMessage")) {
			String text = "我刚装了一号巴士车队车队业务软件，免费的，全国车队都在用，你也下个试试" + NetField.SITE_OFFICAL + "/share.do";
			paramsToShare.setText(text);
		} else {
			paramsToShare
					.setImageUrl("https://mmbiz.qlogo.cn/mmbiz/rOCNcPhMHHzSpy4ibaygwQS5cbX8WsSngKqeCU02PAibJZUiarXbPvLshmEt2KQuo8AklgsbH1wyqUCfdficBnNVVw/0?wx_fmt=png");
			paramsToShare.setTitle(getString(R.string.app_name) + "-车队版");
			paramsToShare.setTitleUrl(NetField.SITE_OFFICAL + "/share.do");
			paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
			paramsToShare.setText("找团,调车,套单,套顺风车,尽在掌握。搞车的朋友快来下载!");
			paramsToShare
					.setImageUrl("https://mmbiz.qlogo.cn/mmbiz/rOCNcPhMHHzSpy4ibaygwQS5cbX8WsSngKqeCU02PAibJZUiarXbPvLshmEt2KQuo8AklgsbH1wyqUCfdficBnNVVw/0?wx_fmt=png");
			paramsToShare.setUrl(NetField.SITE_OFFICAL + "/share.do");
			paramsToShare.setSite(getString(R.string.app_name) + "-车队版");
			paramsToShare.setSiteUrl(NetField.SITE_OFFICAL + "/share.do");
		}
	}

}

/*
 * Signs a user in: the account and password typed in, or those handed back by the registration
 * screen, are posted to the login endpoint. A successful reply is written into UserSPF, then
 * MainActivity2 is opened and this screen closes. login builds the request and its parameters,
 * while its listener parses the reply in two shapes: first with the area as a string, then with it
 * as an Area object. A TwoBtnDialog, created in onCreate and used by the tex2 button and by oncli,
 * offers to call the service number.
 */
package com.obveza.yizhaodaba.Activity.Main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;
import cn.zy.volley.AuthFailureError;
import cn.zy.volley.Request;
import cn.zy.volley.Response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.obveza.yizhaodaba.Net.NetField;
import com.obveza.yizhaodaba.Activity.Base.ZYActivity;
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

@SetContentView(R.layout.activity_login)
public class LoginActivity extends ZYActivity implements View.OnClickListener {
	@FindView
	private EditText zhanghao, pwd;
	@FindView
	private Button tex2;
	/**
	 * Holds the "isone" extra, "true1" or "false1"; it is only compared in the login listener.
	 */
	private String isone = "false1";
	@FindView
	private RelativeLayout back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog is built before clearxt receives it, and oncli later dismisses this same
		// instance after placing the call.
		tDialog = new TwoBtnDialog(this, oncli);
		back.setVisibility(View.GONE);
		// A missing extra, or one Tools.isNull treats as empty, leaves the default "false1".
		if (!Tools.isNull(getIntent().getStringExtra("isone"))) {
			isone = getIntent().getStringExtra("isone");
		} else {
			isone = "false1";
		}
		clearxt(tDialog);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			getlogin();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.regist:
			Intent intent1 = new Intent(this, RegisterActivity.class);
			// Request code 5 ties the registration result to onActivityResult, which then logs in
			// with the new account.
			startActivityForResult(intent1, 5);
			break;
		case R.id.tex2:
			tDialog.show("0000-12345678", "呼叫", "取消");
			break;
		default:
			break;
		}
	}

	private void getlogin() {
		String name = zhanghao.getText().toString();
		String pwd1 = pwd.getText().toString();
		// Fields are sent as typed; nothing here checks for empty text, so the server's reply
		// decides the outcome.
		login(name, pwd1);
	}

	private void login(final String name, final String pwd1) {
		network(new DStringReques(Request.Method.POST, NetField.LOGIN
				, new Response.Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						Gson gson = new Gson();
						// Any exception in this block, whether a parse failure or a null bean or
						// user info, sends the same reply to the second parse below, and any
						// stores already made stay in place.
						try {
							BaseBean<Loginbean<String>> bean = gson.fromJson(arg0,
									new TypeToken<BaseBean<Loginbean<String>>>() {
									}.getType());
							// A returnFlag of 1 is the only success; any other flag shows the
							// server's returnMsg and stores nothing.
							if (bean.getReturnFlag() == 1) {
								Loginbean<String> loginbean = bean.getUserInfo();
								MobclickAgent.onProfileSignIn(name
										+ bean.getUserInfo().getName());
								UserSPF.getInstance().setdenglv(true);
								UserSPF.getInstance().setusercou(name);
								UserSPF.getInstance().setuserpwd(pwd1);
								UserSPF.getInstance().setuserid(
										loginbean.getId());
								UserSPF.getInstance().setUsericon(
										bean.getUserInfo().getPicture());
								UserSPF.getInstance().setUsername(
										bean.getUserInfo().getName());
								// The area tag is kept only when present, so a tag stored earlier
								// survives a reply without one.
								if (!Tools.isNull(loginbean.getAreaTag())) {
									UserSPF.getInstance().setareatag(
											loginbean.getAreaTag());
								}
								if (isone.equals("true1")) {
									startAc1(MainActivity2.class);
									finish();
								} else {
									startAc1(MainActivity2.class);
									finish();
								}
							} else {
								showToast(bean.getReturnMsg());
							}
						} catch (Exception e) {
							try {
								// the area may come back as an object instead of a string
								BaseBean<Loginbean<Area>> bean = gson.fromJson(arg0,
										new TypeToken<BaseBean<Loginbean<Area>>>() {
										}.getType());
								if (bean.getReturnFlag() == 1) {
									Loginbean<Area> loginbean = bean.getUserInfo();
									Area a = loginbean.getArea();
									MobclickAgent.onProfileSignIn(name
											+ bean.getUserInfo().getName());
									UserSPF.getInstance().setdenglv(true);
									UserSPF.getInstance().setusercou(name);
									UserSPF.getInstance().setuserpwd(pwd1);
									UserSPF.getInstance().setuserid(
											loginbean.getId());
									UserSPF.getInstance().setUsericon(
											bean.getUserInfo().getPicture());
									UserSPF.getInstance().setUsername(
											bean.getUserInfo().getName());
									if (!Tools.isNull(loginbean.getAreaTag())) {
										UserSPF.getInstance().setareatag(
												loginbean.getAreaTag());
									}
									// Only this shape carries an area code; a null area throws
									// here after the other values are stored, and ends in the
									// network error toast.
									UserSPF.getInstance().setcoode(a.getCode());
									if (isone.equals("true1")) {
										startAc1(MainActivity2.class);
										finish();
									} else {
										startAc1(MainActivity2.class);
										finish();
									}
								} else {
									showToast(bean.getReturnMsg());
								}
							} catch (Exception e1) {
								// a reply of neither shape is no answer to log in with
								showToast("network error");
							}
						}
						// Runs after either path, so every reply is logged whatever its outcome.
						log(arg0);
					}
				}, mErrorListener) {
			// Volley calls this when it builds the POST body; name and pwd1 are the values
			// captured when login was called, not the current field text.
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("objectId", App.DEVICETOKEN);
				map.put("deviceType", Constants.USERINFODEVICETYPE);
				map.put("phone", name);
				map.put("password", pwd1);
				map.put("userInfo.type", Constants.USERINFOTYPE);
				return map;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 5:
			// Only the presence of data is tested, so any returned data triggers a login, while a
			// registration screen closed without data does nothing.
			if (data != null) {
				String name = data.getStringExtra("zhanghao");
				String pwd = data.getStringExtra("pwd");
				login(name, pwd);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private TwoBtnDialog tDialog;
	View.OnClickListener oncli = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 呼叫
			Intent intent2 = new Intent();
			// ACTION_CALL dials straight away instead of opening the dialer, which Android permits
			// only when the app holds the call-phone permission.
			intent2.setAction(Intent.ACTION_CALL);
			intent2.setData(Uri.parse("tel:0000-12345678"));
			startActivity(intent2);
			tDialog.dismiss();
		}
	};
}

/*
 * Account screen. Editing the password (request 1) and the introduction (request 2) happens on
 * other screens. Their results only update the local pwd and intro, and nothing is sent until
 * save. save posts every known field in one request, and the new password is stored locally only
 * after the server accepts it.
 */
package com.obveza.yizhaodaba.Activity.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;
import cn.zy.volley.AuthFailureError;
import cn.zy.volley.Request;
import cn.zy.volley.Response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obveza.yizhaodaba.Activity.Base.ZYActivity;
import com.obveza.yizhaodaba.App;
import com.obveza.yizhaodaba.Config.Constants;
import com.obveza.yizhaodaba.Entity.Area;
import com.obveza.yizhaodaba.Entity.BaseBean;
import com.obveza.yizhaodaba.Entity.Loginbean;
import com.obveza.yizhaodaba.Net.DStringReques;
import com.obveza.yizhaodaba.Net.NetField;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.Tools;
import com.obveza.yizhaodaba.Util.UserSPF;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 我的账户: shows the owner's data from the extras "user" (Loginbean) and "area" (Area or null);
 * the name, the password (ModificationPwd) and the introduction (GrjsAc) can be changed and are
 * saved through saveCarOwner.do with userInfo.id. On success it returns 3, so MyFm logs in again.
 */
@SetContentView(R.layout.activity_account)
public class AccountActivity extends ZYActivity implements View.OnClickListener {

	@FindView
	private EditText name;
	@FindView
	private TextView phone, area, jieshao;

	private Loginbean<?> user;
	private String coode, pwd, intro;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		user = (Loginbean<?>) getIntent().getSerializableExtra("user");
		Area a = (Area) getIntent().getSerializableExtra("area");
		// the login area is an object with a code, or plain text
		Object code = a != null ? a.getCode() : user.getArea();
		// The code may be a non-String object, so it is turned into text. It stays null when
		// neither source has one.
		coode = code == null ? null : code.toString();
		pwd = UserSPF.getInstance().getuserpwd();
		intro = user.getIntro();
		name.setText(user.getName());
		phone.setText(user.getPhone());
		// The name from the Area extra wins. Otherwise the code is looked up in the raw area JSON.
		area.setText(a != null && a.getFullName() != null ? a.getFullName() : areaname(coode));
		jieshao.setText(intro);
	}

	/** the area name for a code, looked up in the area data; the code itself if not found */
	private String areaname(String code) {
		if (code == null) {
			return "";
		}
		initProvinceDatas();
		// Searches the raw JSON text instead of the parsed maps, because those are keyed by name,
		// not id. This needs the exact form "id":"X","name":"..." with no spaces. Example: code
		// 123 with "id":"123","name":"Foo" gives "Foo". Pattern.quote makes the code match
		// literally.
		Matcher m = Pattern.compile("\"id\":\"" + Pattern.quote(code) + "\",\"name\":\"([^\"]+)\"").matcher(builder1);
		return m.find() ? m.group(1) : code;
	}

	private void save() {
		final String zcname = name.getText().toString();
		if (Tools.isNull(zcname)) {
			showToast("请输真实姓名");
			return;
		}
		network(new DStringReques(Request.Method.POST, NetField.REGIST, new Response.Listener<String>() {
			@Override
			public void onResponse(String arg0) {
				log(arg0);
				BaseBean<?> bean = new Gson().fromJson(arg0, new TypeToken<BaseBean<?>>() {
				}.getType());
				// A returnFlag of 1 means success. Any other value shows the server's message and
				// keeps the screen open.
				if (bean.getReturnFlag() == 1) {
					showToast("保存成功");
					// Saved locally only now, so a changed password is dropped if the user leaves
					// without a successful save.
					UserSPF.getInstance().setuserpwd(pwd);
					setResult(3);
					finish();
				} else {
					showToast(bean.getReturnMsg());
				}
			}
		}, mErrorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				// Every value goes through put, so fields the app does not know are left out of
				// the form instead of being sent as null.
				put(params, "userInfo.id", UserSPF.getInstance().getuserid());
				put(params, "userInfo.name", zcname);
				put(params, "userInfo.phone", user.getPhone());
				put(params, "userInfo.idCard", user.getIdCard());
				put(params, "userInfo.objectId", App.UUID);
				put(params, "userInfo.password", pwd);
				put(params, "userInfo.area.code", coode);
				put(params, "userInfo.type", Constants.USERINFOTYPE);
				put(params, "userInfo.deviceToken", App.DEVICETOKEN);
				put(params, "userInfo.areaTag", user.getAreaTag());
				put(params, "userInfo.deviceType", Constants.USERINFODEVICETYPE);
				put(params, "userInfo.intro", intro);
				log(params.toString());
				return params;
			}
		});
	}

	/** a value the app does not know (null) is left out, so the server keeps it */
	private void put(Map<String, String> params, String key, String value) {
		if (value != null) {
			params.put(key, value);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.xgmm:
			startActivityForResult(new Intent(this, ModificationPwd.class), 1);
			break;
		case R.id.grjs:
			Intent intent = new Intent(this, GrjsAc.class);
			intent.putExtra("introl", intro);
			startActivityForResult(intent, 2);
			break;
		case R.id.baocun:
			save();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// ModificationPwd reports with RESULT_OK and "pwd", GrjsAc with 20 and "js". Any other
		// result is ignored.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			pwd = data.getStringExtra("pwd");
			showToast("新密码在保存后生效");
		} else if (requestCode == 2 && resultCode == 20) {
			intro = data.getStringExtra("js");
			jieshao.setText(intro);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}

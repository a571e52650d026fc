/*
 * Sends what the user typed as feedback and closes the screen when the server accepts it. A tap on
 * the submit view calls send(), which checks the input, then posts form parameters through
 * network(). The reply is parsed as a BaseBean, its message is shown, and a returnFlag of 1 ends
 * the activity.
 */
package com.obveza.yizhaodaba.Activity.Main;

import android.view.View;
import android.widget.EditText;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;
import cn.zy.volley.AuthFailureError;
import cn.zy.volley.Request;
import cn.zy.volley.Response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obveza.yizhaodaba.Activity.Base.ZYActivity;
import com.obveza.yizhaodaba.Entity.BaseBean;
import com.obveza.yizhaodaba.Net.DStringReques;
import com.obveza.yizhaodaba.Net.NetField;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.Tools;
import com.obveza.yizhaodaba.Util.UserSPF;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈: sends the text to saveUserSuggestion.do.
 */
@SetContentView(R.layout.activity_feedback)
public class Feedback extends ZYActivity implements View.OnClickListener {

	@FindView
	private EditText content;

	private void send() {
		// Declared final because the anonymous request below reads it in getParams().
		final String text = content.getText().toString();
		// Input that Tools.isNull reports as empty stops here with a toast, so no request is sent.
		if (Tools.isNull(text)) {
			showToast("请输入内容！");
			return;
		}
		network(new DStringReques(Request.Method.POST, NetField.FEED, new Response.Listener<String>() {
			@Override
			public void onResponse(String arg0) {
				log(arg0);
				// Only the flag and message are read; the userInfo payload of the reply is
				// ignored, hence the wildcard type.
				BaseBean<?> bean = new Gson().fromJson(arg0, new TypeToken<BaseBean<?>>() {
				}.getType());
				showToast(bean.getReturnMsg());
				// On any other flag the screen stays open with the text kept, so the user can send
				// again.
				if (bean.getReturnFlag() == 1) {
					finish();
				}
			}
		}, mErrorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				String id = UserSPF.getInstance().getuserid();
				// A missing user id is sent as an empty string, so the request still carries the
				// key when nobody is logged in.
				params.put("userInfo.id", id == null ? "" : id);
				params.put("content", text);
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
		case R.id.tijiao:
			send();
			break;
		default:
			break;
		}
	}
}

package com.obveza.yizhaodaba.Activity.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.umeng.analytics.MobclickAgent;
import com.obveza.yizhaodaba.Activity.Base.ZYActivity;
import com.obveza.yizhaodaba.Entity.Loginbean;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.UserSPF;

@SetContentView(R.layout.activity_more)
public class MoreActivity extends ZYActivity implements View.OnClickListener {
	@FindView
	private Button qiehuan;
	@FindView
	private CheckBox check;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (UserSPF.getInstance().getdenglv()) {

			qiehuan.setVisibility(View.VISIBLE);
		} else {
			qiehuan.setVisibility(View.GONE);
		}

		
		if(UserSPF.getInstance().getUservipsj().equals("1")){
			check.setChecked(true);
		}else{
			check.setChecked(false);
		}
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked){
					UserSPF.getInstance().setUservipsj("1");
					showToast("语音提示已开启");
				}else{
					showToast("语音提示已关闭");
					UserSPF.getInstance().setUservipsj("2");
				}
			}
		});
	}
	

	@Override
	public void onResume() {

		if (UserSPF.getInstance().getdenglv()) {

			qiehuan.setVisibility(View.VISIBLE);
		} else {
			qiehuan.setVisibility(View.GONE);
		}

		super.onResume();
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back:
			finish();
			break;

		case R.id.qiehuan:
			MobclickAgent.onProfileSignOff();
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			UserSPF.getInstance().setdenglv(false);
			UserSPF.getInstance().setusercou(null);
			MainActivity2.main.finish();
			finish();
			break;

		case R.id.about:
			startAc1(About.class);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {

		case 3:
			if (data != null) {
				loginbean = (Loginbean) data.getSerializableExtra("user");
				Intent intent = new Intent();
				if (data.getSerializableExtra("area") != null) {
					intent.putExtra("area", data.getSerializableExtra("area"));
				}
				intent.putExtra("user", loginbean);
				setResult(3, intent);
				finish();
			} else {
				finish();
			}

			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	Loginbean loginbean;
}

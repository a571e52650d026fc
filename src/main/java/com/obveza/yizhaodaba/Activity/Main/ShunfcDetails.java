/*
 * Shows one reported ride-sharing trip, read from the serialized sfcreturnList in the Intent extra
 * "bean". All fields are filled once in onCreate, and the back view is the only click handled.
 */
package com.obveza.yizhaodaba.Activity.Main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.obveza.yizhaodaba.Activity.Base.ZYActivity;
import com.obveza.yizhaodaba.Entity.sfcbusInfo;
import com.obveza.yizhaodaba.Entity.sfcowner;
import com.obveza.yizhaodaba.Entity.sfcreturnList;
import com.obveza.yizhaodaba.R;

/**
 * 顺风车详情: the sfcreturnList extra "bean".
 */
@SetContentView(R.layout.shunfcdetails)
public class ShunfcDetails extends ZYActivity implements View.OnClickListener {

	@FindView
	private TextView chepai, zuowei, luxian, chufatime, lxr, lxphone, beizhu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra is required: with no "bean", the next line throws a NullPointerException.
		sfcreturnList bean = (sfcreturnList) getIntent().getSerializableExtra("bean");
		sfcbusInfo bus = bean.getBusInfo();
		chepai.setText(bus.getNo());
		// Seats are passenger and crew counts joined by a plus sign, for example seating 45 and
		// workSeating 2 give "45+2座".
		zuowei.setText(bus.getSeating() + "+" + bus.getWorkSeating() + "座");
		luxian.setText(bean.getStartArea().getFullName() + " → " + bean.getTargetArea().getFullName());
		chufatime.setText(bean.getStartTime());
		sfcowner owner = bus.getOwner();
		// Without an owner, the contact name and phone keep whatever the layout shows.
		if (owner != null) {
			lxr.setText(owner.getName());
			lxphone.setText(owner.getPhone());
		}
		beizhu.setText(bean.getRemark());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
}

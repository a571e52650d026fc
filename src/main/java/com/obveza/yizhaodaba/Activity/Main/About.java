/*
 * Static screen that fills the shared info layout's title and body text and closes when back is
 * pressed.
 */
package com.obveza.yizhaodaba.Activity.Main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.obveza.yizhaodaba.Activity.Base.ZYActivity;
import com.obveza.yizhaodaba.R;

/**
 * 关于我们: plain text.
 */
@SetContentView(R.layout.activity_info)
public class About extends ZYActivity implements View.OnClickListener {

	/**
	 * Filled by the injection in ZYActivity.onCreate, so they are only used after super.onCreate.
	 */
	@FindView
	protected TextView title, text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title.setText("关于我们");
		text.setText("本软件是为客车车队和车主提供的业务工具。\n\n调度大厅：发布和查看用车需求，按出发地、目的地、日期和座位筛选。\n车队：管理自己的车辆，上报空闲的顺风车，查找全国车队和入驻巴士。\n车队圈：和同行分享动态、评论和点赞。\n\n客服电话：0000-55501234");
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

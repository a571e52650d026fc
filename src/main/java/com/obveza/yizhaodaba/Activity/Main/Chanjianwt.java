/*
 * Replaces the title and body of the About screen with the app's frequently asked questions, as
 * fixed text.
 */
package com.obveza.yizhaodaba.Activity.Main;

import android.os.Bundle;

/**
 * 常见问题: plain text. The screen of About with another title and text.
 */
public class Chanjianwt extends About {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title.setText("常见问题");
		// The answers are one string; the newline pairs put a blank line between each question and
		// answer pair.
		text.setText("问：如何发布用车需求？\n答：点击首页底部的“＋发布”，选择“发布寻车”，填写出发地、目的地、时间和座位后发布。\n\n问：如何上传车辆？\n答：点击“＋发布”，选择“上传车辆”，填写车牌、座位、车龄等信息并上传照片。\n\n问：如何上报顺风车？\n答：点击“＋发布”，选择“上报顺风车”，选择车辆、出发地、目的地和出发时间。\n\n问：为什么不能拨打电话？\n答：查看联系人电话需要先登录。\n\n问：忘记密码怎么办？\n答：请拨打客服电话 0000-55501234。");
	}
}

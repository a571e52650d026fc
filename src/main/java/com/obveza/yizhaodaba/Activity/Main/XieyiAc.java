/*
 * Replaces the title and body of the About screen with the user agreement, as fixed text.
 */
package com.obveza.yizhaodaba.Activity.Main;

import android.os.Bundle;

/**
 * 用户协议: plain text. The screen of About with another title and text.
 */
public class XieyiAc extends About {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title.setText("用户协议");
		// Sections are split by blank lines, and each heading sits on its own line.
		text.setText("一、注册\n用户应使用本人手机号和真实姓名注册，并妥善保管账号和密码。\n\n二、信息发布\n用户发布的用车需求、车辆和顺风车信息应真实、准确，不得发布虚假或违法信息。\n\n三、交易\n本软件只提供信息发布和查询，用户之间的合作由双方自行协商并承担相应责任。\n\n四、隐私\n用户的个人信息只用于本软件的服务，不会向无关第三方提供。\n\n五、其他\n违反本协议的账号可被停用。注册即表示同意本协议。");
	}
}

/*
 * Replaces the title and body of the About screen with the VIP membership text; the screen only
 * shows text.
 */
package com.obveza.yizhaodaba.Activity.Main;

import android.os.Bundle;

/**
 * 加入VIP: plain text, no purchase. The screen of About with another title and text.
 */
public class jiaruvip extends About {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title.setText("加入VIP");
		text.setText("VIP会员是付费会员。\n\n会员权益：\n1. 车队在全国车队联盟列表中显示VIP标识；\n2. “我的”页面显示VIP标识。\n\n开通方式：请拨打客服电话 0000-55501234，由客服为您办理。");
	}
}

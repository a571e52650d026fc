/*
 * Shows a message with confirm and cancel buttons. The confirm click goes to the listener given at
 * construction, and cancel only dismisses. show(message, okText, cancelText) fills the three texts
 * and then opens the dialog.
 */
package com.obveza.yizhaodaba.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obveza.yizhaodaba.R;

/**
 * 提示加两个按钮：确定交给构造时的监听，取消关闭
 */
public class TwoBtnDialog extends Dialog {
	private TextView msg;
	private Button ok, cancel;

	public TwoBtnDialog(Context context, View.OnClickListener okListener) {
		super(context, R.style.dialog_base);
		// 构造时就放好内容，show() 之前也能 findViewById
		setContentView(R.layout.dialog_twobtn);
		msg = (TextView) findViewById(R.id.twobtn_msg);
		ok = (Button) findViewById(R.id.twobtn_ok);
		cancel = (Button) findViewById(R.id.twobtn_cancel);
		// Confirm does not dismiss on its own; the listener must close the dialog if needed.
		ok.setOnClickListener(okListener);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void show(String message, String okText, String cancelText) {
		msg.setText(message);
		ok.setText(okText);
		cancel.setText(cancelText);
		show();
	}
}

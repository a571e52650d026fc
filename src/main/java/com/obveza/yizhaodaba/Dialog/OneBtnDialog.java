/*
 * Shows a message and one button whose click goes straight to the listener given at construction.
 * The dialog does not close itself on that click, so the listener has to dismiss it. show(message,
 * btnText, third) fills the texts and then opens the dialog.
 */
package com.obveza.yizhaodaba.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obveza.yizhaodaba.R;

/**
 * 提示加一个按钮，按钮交给构造时的监听
 */
public class OneBtnDialog extends Dialog {
	private TextView msg, note;
	private Button btn;

	public OneBtnDialog(Context context, View.OnClickListener listener) {
		super(context, R.style.dialog_base);
		setContentView(R.layout.dialog_onebtn);
		msg = (TextView) findViewById(R.id.onebtn_msg);
		note = (TextView) findViewById(R.id.onebtn_note);
		btn = (Button) findViewById(R.id.onebtn_ok);
		// This listener is the button's only handler, so closing the dialog is left to it.
		btn.setOnClickListener(listener);
	}

	/** third 为补充的一行小字，空时不显示 */
	public void show(String message, String btnText, String third) {
		msg.setText(message);
		btn.setText(btnText);
		note.setText(third);
		// A null or empty third line hides the note, so the layout does not keep a blank row.
		note.setVisibility(third == null || third.length() == 0 ? View.GONE : View.VISIBLE);
		show();
	}
}

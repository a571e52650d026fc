/*
 * Shows a loading dialog with its own layout, an animated image and an optional message. The
 * constructor stores the text, and a show listener set up in onCreate applies it, so the text
 * takes effect when the dialog appears rather than when it is built.
 */
package com.obveza.yizhaodaba.Dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.Tools;

public final class CustomProgressDialog extends ProgressDialog {
	private String content;

	public CustomProgressDialog(Context context, String content) {
		super(context);
		this.content = content;
	}

	public CustomProgressDialog(Context context, int theme, String content) {
		super(context, theme);
		this.content = content;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progressdialog);
		setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				TextView tv_message = (TextView) findViewById(R.id.id_tv_loadingmsg);
				ImageView img = (ImageView) findViewById(R.id.loadingImageView);
				AnimationDrawable animationDrawable = (AnimationDrawable) img
						.getBackground();
				// If the animation is already running, it is not started again, and the message is
				// also left as it was.
				if (!animationDrawable.isRunning()) {
					if (Tools.isNull(content)) {
						tv_message.setVisibility(View.INVISIBLE);
					} else {
						tv_message.setVisibility(View.VISIBLE);
						tv_message.setText(content);
					}
					animationDrawable.start();
				}
			}
		});
	}

	/**
	 * This sets the window's dim-behind amount, from 0 (no dimming) to 1 (fully dark).
	 */
	public void setDimAmount(float dimAmount) {
		// The code reads the window's current attributes, changes only the dim value and writes
		// them back, so the other attributes keep their values.
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.dimAmount = dimAmount;
		window.setAttributes(lp);
	}

}

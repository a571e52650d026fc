/*
 * Shows a small dialog with a single clickable area that runs the listener the caller passes in.
 */
package com.obveza.yizhaodaba.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.obveza.yizhaodaba.R;

public class fuzhidialog extends Dialog {
	Context c;
	LinearLayout refz;
	View.OnClickListener cli;

	public fuzhidialog(Context context, View.OnClickListener listener) {
		super(context, R.style.dialog_base);
		this.c = context;
		cli = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fuzhidialog);
		refz = (LinearLayout) findViewById(R.id.refz);
		// The listener is attached here and not in the constructor because the view only exists
		// after setContentView.
		refz.setOnClickListener(cli);
	}
}

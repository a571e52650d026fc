/*
 * Shows a dialog with three choices. The first two rows run click listeners that the caller passes
 * in, and the third row only closes the dialog. The constructor stores the listeners, and onCreate
 * attaches them once the layout exists.
 */
package com.obveza.yizhaodaba.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.obveza.yizhaodaba.R;

public class AddimageDialog extends Dialog {
	Context context;
	private RelativeLayout pz, tp, qx;
	private View.OnClickListener listenerpz, listertk;

	public AddimageDialog(Context context, View.OnClickListener listen,
			View.OnClickListener listen1) {
		super(context, R.style.dialog_base);
		this.context = context;
		this.listenerpz = listen;
		listertk = listen1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dg_open_pz);
		pz = (RelativeLayout) findViewById(R.id.pz);
		tp = (RelativeLayout) findViewById(R.id.xc);
		qx = (RelativeLayout) findViewById(R.id.qx);

		// These listeners do not close the dialog, so closing it after a choice is left to the
		// caller.
		pz.setOnClickListener(listenerpz);
		tp.setOnClickListener(listertk);
		qx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddimageDialog.this.dismiss();

			}
		});
	}
}

/*
 * Lets the user pick a date and reports it through TimeCb.gettime when the confirm button is
 * pressed. A second button reports 0, 0, 0 instead of a date.
 */
package com.obveza.yizhaodaba.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.obveza.yizhaodaba.Callback.TimeCb;
import com.obveza.yizhaodaba.R;

public class TimeDialog extends Dialog {

	private Context c;
	private Button btn;
	private Button btn2;
	private DatePicker datePicker1;
	TimeCb tc;

	public TimeDialog(Context context, TimeCb tim) {
		super(context, R.style.dialog_base);
		c = context;
		tc = tim;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timedialog);
		datePicker1 = (DatePicker) findViewById(R.id.datePicker1);
		btn = (Button) findViewById(R.id.btn_confirm);
		btn2 = (Button) findViewById(R.id.btn_confirm2);

		btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The callback gets zero in every field, which no picked year gives, so it can
				// tell this button apart from confirm.
				tc.gettime(0, 0, 0);
			}
		});

		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int year = datePicker1.getYear();
				// DatePicker counts months from 0, so one is added, and March comes back as 2 and
				// is reported as 3.
				int month = datePicker1.getMonth() + 1;
				int day = datePicker1.getDayOfMonth();
				tc.gettime(year, month, day);

			}
		});

	}

	public DatePicker getdate() {
		return datePicker1;
	}

}

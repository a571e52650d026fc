/*
 * Lets the user pick a date and a time in 24-hour form, and on confirm reports all five fields
 * through TimeCb.getdata. The date picker is limited so that days before today cannot be chosen.
 */
package com.obveza.yizhaodaba.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.obveza.yizhaodaba.Callback.TimeCb;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.ZYDateFormat;

public class TimedataDialog extends Dialog {

	private Context c;
	private Button btn;
	private DatePicker datePicker1;
	private TimePicker time;
	TimeCb tc;

	public TimedataDialog(Context context, TimeCb tim) {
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
		time = (TimePicker) findViewById(R.id.time);
		time.setIs24HourView(true);
		time.setVisibility(View.VISIBLE);
		ZYDateFormat.getInstance().getDate(
				System.currentTimeMillis(), "HH");
		ZYDateFormat.getInstance().getDate(
				System.currentTimeMillis(), "ss");
		time.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

			}
		});
		// The current time is formatted as yyyy-MM-dd and then turned back into a timestamp, which
		// keeps only the day, so the earliest date the user can pick is today.
		datePicker1.setMinDate(ZYDateFormat.getInstance().getTimestamp(
				ZYDateFormat.getInstance().getDate(System.currentTimeMillis(),
						"yyyy-MM-dd"), "yyyy-MM-dd"));

		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					int year = datePicker1.getYear();
					// The picker counts months from zero, so one is added, and December comes back
					// as 11 and is reported as 12.
					int month = datePicker1.getMonth() + 1;
					int day = datePicker1.getDayOfMonth();
					// The hour runs from 0 to 23 because the picker was set to 24-hour view.
					int hour = time.getCurrentHour();
					int minute = time.getCurrentMinute();
					tc.getdata(year, month, day,hour,minute);


			}
		});

	}
	public DatePicker getdate(){
		return datePicker1;
	}

}

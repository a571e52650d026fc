/*
 * Splash screen that waits two seconds, then opens MainActivity2 if the saved login flag is set,
 * or otherwise LoginActivity with "isone" set to "true1", and closes itself.
 */
package com.obveza.yizhaodaba.Activity.Main;

import android.content.Intent;
import android.os.Bundle;

import cn.zy.inject.inter.SetContentView;

import com.obveza.yizhaodaba.Activity.Base.ZYActivity;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.UserSPF;

import java.util.Timer;
import java.util.TimerTask;

@SetContentView(R.layout.logac)
public class LogAc extends ZYActivity {
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				if (UserSPF.getInstance().getdenglv()) {
					startAc1(MainActivity2.class);
				} else {
					Intent intent = new Intent(LogAc.this, LoginActivity.class);
					intent.putExtra("isone", "true1");
					startActivity(intent);
				}
				finish();
			}
		}, 2000);
	}

	@Override
	protected void onDestroy() {
		// left before the delay (back), the splash starts no screen; either way the timer's thread ends
		timer.cancel();
		super.onDestroy();
	}
}

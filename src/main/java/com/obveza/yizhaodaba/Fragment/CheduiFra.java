/*
 * Fragment with six menu entries that each open another screen. Three of them work only for a
 * signed-in user, and otherwise a toast asks the user to log in. It also keeps the tvwd badge in
 * step with UserSPF.getmsg(), running the same show/hide rule on resume, when the fragment becomes
 * visible again, and when an EventBus event carrying "gx" arrives. Registration with EventBus
 * happens in onCreateView and is undone in onDestroyView, so events are received only while the
 * view exists.
 */
package com.obveza.yizhaodaba.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obveza.msquirrel.ui.MainActivity;
import com.obveza.yizhaodaba.Activity.Base.ZYFragment;
import com.obveza.yizhaodaba.Activity.Main.Adddiaoche;
import com.obveza.yizhaodaba.Activity.Main.CheduiLm;
import com.obveza.yizhaodaba.Activity.Main.Ruzhubus;
import com.obveza.yizhaodaba.Activity.Main.cheduisfc;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.UserSPF;

import de.greenrobot.event.EventBus;

public class CheduiFra extends ZYFragment implements View.OnClickListener {
	
	private RelativeLayout cheduiquan, mychedui, qgchedui, izhaoche,zhaosfc,ruzhu;
	private TextView tvwd;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Registered each time the view is created and unregistered in onDestroyView. Keeping
		// these two paired keeps one registration per view lifecycle.
		EventBus.getDefault().register(this);
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.cheduifm, null);
		init(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	/**
	 * Called by EventBus on the main thread for every posted String, so touching views here is
	 * allowed. Only "gx" acts: a stored count of "0" hides the badge, and any other value is shown
	 * as its text.
	 */
	public void onEventMainThread(String str){
		if (str.equals("gx")) {
			if (UserSPF.getInstance().getmsg().equals("0")) {
				tvwd.setVisibility(View.GONE);
			} else {
				tvwd.setText(UserSPF.getInstance().getmsg());
				tvwd.setVisibility(View.VISIBLE);
			}
		}
		
	}

	

	private void init(View v) {
		cheduiquan = (RelativeLayout) v.findViewById(R.id.cheduiquan);
		mychedui = (RelativeLayout) v.findViewById(R.id.mychedui);
		qgchedui = (RelativeLayout) v.findViewById(R.id.qgchedui);
		izhaoche = (RelativeLayout) v.findViewById(R.id.izhaoche);
		zhaosfc = (RelativeLayout) v.findViewById(R.id.zhaosfc);
		ruzhu = (RelativeLayout) v.findViewById(R.id.ruzhu);

		tvwd = (TextView) v.findViewById(R.id.tvwd);
		cheduiquan.setOnClickListener(this);
		mychedui.setOnClickListener(this);
		qgchedui.setOnClickListener(this);
		izhaoche.setOnClickListener(this);
		zhaosfc.setOnClickListener(this);
		ruzhu.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Shared intent for the first three cases; the later cases build their own.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.cheduiquan:
			if (UserSPF.getInstance().getdenglv()) {
				intent.setClass(getActivity(), MainActivity.class);
				startActivity(intent);
			} else {
				showToast("请先登录");
			}
			break;

		case R.id.mychedui:
			if (UserSPF.getInstance().getdenglv()) {
				intent.setClass(getActivity(), CheduiFm.class);
				// CheduiFm reads this extra so that its empty-list dialog opens AddCarActivity
				// rather than only closing.
				intent.putExtra("cheduifm", "cheduifm");
				startActivity(intent);
			} else {
				showToast("请先登录");
			}
			break;

		// qgchedui, zhaosfc and ruzhu open without a login check.
		case R.id.qgchedui:
			intent.setClass(getActivity(), CheduiLm.class);
			startActivity(intent);
			break;
			
		case R.id.izhaoche:
			if (UserSPF.getInstance().getdenglv()) {
				Intent intent2 = new Intent(getActivity(), Adddiaoche.class);
				startActivity(intent2);
			} else {
				showToast("请先登录");
			}
			break;
			
		case R.id.zhaosfc:
			Intent intent2 = new Intent(getActivity(), cheduisfc.class);
			startActivity(intent2);
			break;
			
		case R.id.ruzhu:
			Intent intent3 = new Intent(getActivity(), Ruzhubus.class);
			startActivity(intent3);
			break;

		default:
			break;
		}

	}

	@Override
	public void onResume() {
		// Refreshes the badge on every resume, since the stored count may have changed while
		// another screen was in front.
		if (UserSPF.getInstance().getmsg().equals("0")) {
			tvwd.setVisibility(View.GONE);
		} else {
			tvwd.setText(UserSPF.getInstance().getmsg());
			tvwd.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Fragment hide and show does not call onResume, so the badge is refreshed here when the
		// fragment is shown again.
		if (!hidden) {
			if (UserSPF.getInstance().getmsg().equals("0")) {
				tvwd.setVisibility(View.GONE);
			} else {
				tvwd.setText(UserSPF.getInstance().getmsg());
				tvwd.setVisibility(View.VISIBLE);
			}
		}
		
		super.onHiddenChanged(hidden);
	}
	

}

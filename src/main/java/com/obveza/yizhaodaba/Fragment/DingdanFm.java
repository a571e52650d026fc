/*
 * Shows an order screen with two tab headers above a list. Tapping a header highlights it and dims
 * the other by swapping icons, text colours and an indicator view. The list gets its adapter once,
 * when the view is created.
 */
package com.obveza.yizhaodaba.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obveza.yizhaodaba.Activity.Base.ZYFragment;
import com.obveza.yizhaodaba.Adapter.DingdanAdapter;
import com.obveza.yizhaodaba.R;

import java.util.ArrayList;

public class DingdanFm extends ZYFragment implements View.OnClickListener {
	private RelativeLayout relay,relay2;
	private ImageView imageView1,imageView2;
	private TextView textView1,textView2;
	private View view1,view2;
	private ListView listView1;
	private DingdanAdapter dAdapter;
	ArrayList<String> orderList;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without a parent, so it is never attached to the container here.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_dingdan,
				null);
		init(view);
		// The adapter is built after init so that listView1 already holds the found ListView.
		dAdapter=new DingdanAdapter(getActivity());
		dAdapter.setlist(orderList);
		listView1.setAdapter(dAdapter);
		return view;
	}
	/**
	 * Binds the views and sets this fragment as click listener on both headers, which is how
	 * onClick receives their taps.
	 */
	private void init(View v) {
		relay=(RelativeLayout) v.findViewById(R.id.relayy1);
		relay2=(RelativeLayout) v.findViewById(R.id.relayy2);
		imageView1=(ImageView) v.findViewById(R.id.imageView1);
		imageView2=(ImageView) v.findViewById(R.id.imageView2);
		// The fields are offset from their ids: textView1 holds R.id.textView2 and textView2 holds
		// R.id.textView3.
		textView1=(TextView) v.findViewById(R.id.textView2);
		textView2=(TextView) v.findViewById(R.id.textView3);
		view1=v.findViewById(R.id.view1);
		view2=v.findViewById(R.id.view2);
		listView1=(ListView) v.findViewById(R.id.listVi);
		relay.setOnClickListener(this);
		relay2.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Each case sets both headers, so the two are never highlighted at once. INVISIBLE keeps
		// the hidden indicator's space, so the header row does not shift.
		switch (v.getId()) {
		case R.id.relayy1:
			imageView1.setBackgroundResource(R.drawable.timerax);
			textView1.setTextColor(getActivity().getResources().getColor(R.color.tv_btn_blue));
			view1.setVisibility(View.VISIBLE);
			imageView2.setBackgroundResource(R.drawable.check);
			textView2.setTextColor(getActivity().getResources().getColor(R.color.black));
			view2.setVisibility(View.INVISIBLE);
			break;
		case R.id.relayy2:
			imageView1.setBackgroundResource(R.drawable.timer);
			textView1.setTextColor(getActivity().getResources().getColor(R.color.black));
			view1.setVisibility(View.INVISIBLE);
			imageView2.setBackgroundResource(R.drawable.checax);
			textView2.setTextColor(getActivity().getResources().getColor(R.color.tv_btn_blue));
			view2.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}

/*
 * Lists the user's reported ride-sharing trips. Each row shows the start time, the start and
 * target area names, seats and plate number. setlist() swaps in a new list and refreshes the rows.
 * getView() inflates a row once, hides the call-related views, and keeps the TextViews in a Holder
 * tag for reuse.
 */
package com.obveza.yizhaodaba.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obveza.yizhaodaba.Entity.sfcbusInfo;
import com.obveza.yizhaodaba.Entity.sfcreturnList;
import com.obveza.yizhaodaba.R;

import java.util.ArrayList;

/**
 * 我的顺风车上报记录: 车牌和座位、出发地到目的地、出发时间. Reuses the item_sunfc2 row of
 * zhaosfcAdapter without the call button.
 */
public class ShunfcAdapter extends BaseAdapter {
	Context context;
	/**
	 * Starts empty so the list can be shown before the first setlist.
	 */
	ArrayList<sfcreturnList> aList = new ArrayList<sfcreturnList>();

	public ShunfcAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the caller's list itself; null is not checked and would make getCount throw.
	 */
	public void setlist(ArrayList<sfcreturnList> as) {
		aList = as;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return aList.size();
	}

	@Override
	public Object getItem(int position) {
		return aList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder h;
		if (convertView == null) {
			h = new Holder();
			// Because the rows share item_sunfc2, tv6 and the im2 call icon are hidden. This is
			// done once, at inflation. Recycled rows come from this adapter only, so they keep
			// those views hidden.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_sunfc2, null);
			h.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			h.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			h.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			h.tv4 = (TextView) convertView.findViewById(R.id.tv4);
			h.tv5 = (TextView) convertView.findViewById(R.id.tv5);
			convertView.findViewById(R.id.tv6).setVisibility(View.GONE);
			convertView.findViewById(R.id.im2).setVisibility(View.GONE);
			convertView.setTag(h);
		} else {
			h = (Holder) convertView.getTag();
		}
		sfcreturnList s = aList.get(position);
		sfcbusInfo bus = s.getBusInfo();
		// Each row is built from the trip and its busInfo; a null busInfo or area throws here.
		h.tv1.setText(s.getStartTime() + "出发");
		h.tv2.setText(s.getStartArea().getFullName());
		h.tv3.setText(s.getTargetArea().getFullName());
		// The same format as the details screen: seating 45 and workSeating 2 show "45+2座".
		h.tv4.setText(bus.getSeating() + "+" + bus.getWorkSeating() + "座");
		h.tv5.setText("车牌：" + bus.getNo());
		return convertView;
	}

	private class Holder {
		private TextView tv1, tv2, tv3, tv4, tv5;
	}
}

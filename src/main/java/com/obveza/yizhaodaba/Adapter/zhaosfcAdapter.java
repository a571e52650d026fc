/*
 * Binds a list of ride entries to list rows. Each row shows the seat count, start time, start and
 * target area names, owner name and a times count. The owner passes the list to setlist, which
 * stores that list and asks the view to redraw, and getCount and getView then read that same list.
 * Tapping a row's image sends that entry owner's phone number to the Phone callback given at
 * construction, so the caller decides what to do with it.
 */
package com.obveza.yizhaodaba.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obveza.yizhaodaba.Callback.Phone;
import com.obveza.yizhaodaba.Entity.sfcreturnList;
import com.obveza.yizhaodaba.R;

import java.util.ArrayList;

public class zhaosfcAdapter extends BaseAdapter {
	Context context;
	Phone phone;

	public zhaosfcAdapter(Context context, Phone phone) {
		this.context = context;
		this.phone = phone;
	}

	/**
	 * This list stays null until setlist is called, and getCount reads its size, so setlist has to
	 * run before any view asks for rows.
	 */
	ArrayList<sfcreturnList> aList;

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

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Holder h;

		if (convertView == null) {

			h = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_sunfc2, null);
			h.tv1 = (TextView) convertView.findViewById(R.id.tv4);
			h.tv2 = (TextView) convertView.findViewById(R.id.tv1);
			h.tv3 = (TextView) convertView.findViewById(R.id.tv2);
			h.tv4 = (TextView) convertView.findViewById(R.id.tv3);
			h.tv5 = (TextView) convertView.findViewById(R.id.tv5);
			h.tv6 = (TextView) convertView.findViewById(R.id.tv6);
			h.im2 = (ImageView) convertView.findViewById(R.id.im2);
			convertView.setTag(h);
		} else {
			h = (Holder) convertView.getTag();
		}
		sfcreturnList sList = aList.get(position);
		h.tv1.setText(sList.getBusInfo().getSeating() + "座");
		h.tv2.setText(sList.getStartTime() + "出发");
		h.tv3.setText(sList.getStartArea().getFullName());
		h.tv4.setText(sList.getTargetArea().getFullName());
		h.tv5.setText("联系人：" + sList.getBusInfo().getOwner().getName());
		h.tv6.setText("发布顺风车：" + sList.getTimes() + "次");
		// The number is read into a final local, and the listener is set again on every bind, so a
		// reused row always sends the phone number of the entry it now shows.
		final String phone1 = sList.getBusInfo().getOwner().getPhone();
		h.im2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				phone.phone(phone1);
			}
		});
		return convertView;
	}

	private class Holder {
		private TextView tv1, tv2, tv3, tv4, tv5, tv6;
		private ImageView im2;
	}
}

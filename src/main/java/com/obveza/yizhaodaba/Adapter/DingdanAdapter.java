package com.obveza.yizhaodaba.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 订单列表: one line of text per order; setlist(null) shows an empty list.
 */
public class DingdanAdapter extends BaseAdapter {
	Context context;
	ArrayList<String> aList = new ArrayList<String>();

	public DingdanAdapter(Context context) {
		this.context = context;
	}

	public void setlist(ArrayList<String> list) {
		aList = list == null ? new ArrayList<String>() : list;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(aList.get(position));
		return convertView;
	}
}

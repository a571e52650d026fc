/*
 * Shows orders as GridAdapter cells, one string per order.
 */
package com.obveza.yizhaodaba.Adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * 订单列表: one line of text per order, as GridAdapter shows its cells; setlist(null) shows an empty list.
 */
public class DingdanAdapter extends GridAdapter {

	public DingdanAdapter(Context context) {
		super(context);
	}

	@Override
	public void setlist(ArrayList<String> list) {
		// A null list becomes a fresh empty one, so getCount returns 0 instead of throwing.
		super.setlist(list == null ? new ArrayList<String>() : list);
	}
}

/*
 * Fills grid cells from a list of strings, one TextView per cell. The strings come from setlist().
 */
package com.obveza.yizhaodaba.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obveza.yizhaodaba.R;

import java.util.ArrayList;

/**
 * 网格的每格显示一个字符串（GridDialog）
 */
public class GridAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Starts empty, so the grid shows no cells until setlist is called.
	 */
	private ArrayList<String> list = new ArrayList<String>();

	public GridAdapter(Context context) {
		this.context = context;
	}

	/** 保留这个 list 本身，调用者清空再填后网格随之变 */
	public void setlist(ArrayList<String> list) {
		// No null check here: a null list makes getCount throw. DingdanAdapter is the subclass
		// that swaps null for an empty list.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The cast below needs the root of item_grid to be a TextView; recycled cells are
			// reused as they are.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_grid, parent, false);
		}
		((TextView) convertView).setText(list.get(position));
		return convertView;
	}
}

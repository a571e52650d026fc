/*
 * Binds a list of pinlun comments to item_conn rows, each showing the commenter's name followed by
 * a full-width colon, then the comment text. Only the context and the list are kept. Rows are
 * reused through a Holder kept in the view tag.
 */
package com.obveza.yizhaodaba.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obveza.yizhaodaba.Entity.pinlun;
import com.obveza.yizhaodaba.R;

import java.util.ArrayList;

/**
 * 一条车队圈的评论列表：评论人和内容
 */
public class ConnAdapter extends BaseAdapter {
	Context context;
	/**
	 * Held by reference, not copied; changes the caller makes to this list show after
	 * notifyDataSetChanged.
	 */
	ArrayList<pinlun> aList;

	/**
	 * showUserId 是发帖人 id；后两个参数 msgadteil 传 null，这里不用
	 */
	public ConnAdapter(Context context, ArrayList<pinlun> list, String showUserId, Object a, Object b) {
		// showUserId is not stored either, so the constructor keeps only the context and the list.
		this.context = context;
		this.aList = list;
	}

	public int getCount() {
		return aList.size();
	}

	public Object getItem(int position) {
		return aList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A new row is inflated and its two TextViews looked up only once; recycled rows reuse the
		// Holder kept in the view tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_conn, null);
			holder.name = (TextView) convertView.findViewById(R.id.conn_name);
			holder.content = (TextView) convertView.findViewById(R.id.conn_content);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		pinlun p = aList.get(position);
		// The colon is appended here, so a null user name shows as "null：".
		holder.name.setText(p.getUserName() + "：");
		holder.content.setText(p.getContent());
		return convertView;
	}

	private class Holder {
		TextView name, content;
	}
}

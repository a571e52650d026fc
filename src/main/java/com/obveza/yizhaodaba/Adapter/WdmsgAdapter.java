/*
 * Lists in-app messages from item_mymsg, one msgbean per row. Each row shows the sender's name and
 * avatar, a formatted time, either the message text or a heart icon depending on the type, and the
 * related item's content. Rows are recycled through Holder, so every view whose state depends on
 * the message is set again on each bind. setlist must run before display because getCount reads
 * aList directly.
 */
package com.obveza.yizhaodaba.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zy.imageloader.core.ImageLoader;

import com.obveza.yizhaodaba.Config.Constants;
import com.obveza.yizhaodaba.Entity.msgbean;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.Tools;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * 站内消息
 *
 */
public class WdmsgAdapter extends BaseAdapter {
	Context context;
	ArrayList<msgbean> aList;
	public WdmsgAdapter(Context _c){
		this.context=_c;
		}
	public void setlist(ArrayList<msgbean> a) {
			this.aList = a;
			this.notifyDataSetChanged();
	}

	public int getCount() {
		return aList.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mymsg, null);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
			holder.iv_share_heart=(ImageView)convertView.findViewById(R.id.iv_share_heart);
			holder.im1 = (ImageView) convertView.findViewById(R.id.im1);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		msgbean mb= aList.get(position);
		
		holder.tv1.setText(mb.getUserInfo().getName());
		// Tools.getmix can throw ParseException; the exception is only logged, and tv3 is left as
		// it was.
		try {
			holder.tv3.setText(Tools.getmix(mb.getColtime()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Both views are made visible first so a recycled row starts from the same state. Type 2
		// then hides the text and shows the heart, type 1 hides the heart and shows the content,
		// and any other type keeps both visible.
		holder.iv_share_heart.setVisibility(View.VISIBLE);
		holder.tv2.setVisibility(View.VISIBLE);
		if(mb.getType()==2){
	        holder.iv_share_heart.setVisibility(View.VISIBLE);
	        holder.tv2.setVisibility(View.GONE);
		}else if(mb.getType()==1){
			holder.iv_share_heart.setVisibility(View.GONE);
	        holder.tv2.setVisibility(View.VISIBLE);
	        holder.tv2.setText(mb.getContent());
		}
		// getShowInfo must be non-null for every message, since its content is read without a
		// check.
		holder.tv4.setText(mb.getShowInfo().getContent());
		// getPicture() is passed as a full URL with no host prefix. When Tools.isNull is true, im1
		// shows the default avatar, so a recycled row drops the previous sender's picture.
		if (!Tools.isNull(mb.getUserInfo().getPicture())) {
			ImageLoader.getInstance().displayImage(mb.getUserInfo().getPicture(),holder.im1,Constants.IMAGE_DOWNLOADER_OPTIONS);
		} else {
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.mrtx0,holder.im1,Constants.IMAGE_DOWNLOADER_OPTIONS);
		}
		return convertView;
	}
	private class Holder {
		private TextView tv1, tv2, tv3, tv4;
		ImageView im1,iv_share_heart;
	}
}

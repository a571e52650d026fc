/*
 * Builds one checkable row per vehicle from item_morechedui, showing the plate, seat counts and a
 * picture, and reports each checkbox tap to the Chedui callback with the row position. The check
 * state shown comes from checkStates, which setlist receives alongside the vehicle list and which
 * must be at least as long as it. The adapter only reads that list, so the list passed in decides
 * what a redrawn row shows.
 */
package com.obveza.yizhaodaba.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zy.imageloader.core.ImageLoader;

import com.obveza.yizhaodaba.Net.NetField;
import com.obveza.yizhaodaba.Callback.Chedui;
import com.obveza.yizhaodaba.Config.Constants;
import com.obveza.yizhaodaba.Entity.mycarreturnList;
import com.obveza.yizhaodaba.R;

import java.util.ArrayList;

public class MoreaddCheduiAdapter extends BaseAdapter {
	Context context;
	Chedui chedui;
	ArrayList<mycarreturnList> aList;
	ArrayList<String> checkStates;
	public MoreaddCheduiAdapter(Context _c,Chedui che){
		this.context=_c;
		this.chedui = che;
	}
	public void setlist(ArrayList<mycarreturnList> al, ArrayList<String> checkStates) {
		this.checkStates = checkStates;
			this.aList = al;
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
		// A fresh row is inflated on every call and convertView is ignored, so nothing carries
		// over from an earlier row.
		final Holder holder = new Holder();
			
		    View v=LayoutInflater.from(context).inflate(R.layout.item_morechedui, null);
			
			holder.tv1 = (TextView) v.findViewById(R.id.chepai);
			holder.tv2 = (TextView) v.findViewById(R.id.zuoweishu);
			holder.btn= (CheckBox) v.findViewById(R.id.checkBox1);
			holder.cheduiimage=(ImageView)v.findViewById(R.id.cheduiimage);
			v.setTag(holder);
			
			final mycarreturnList mList=aList.get(position);
			//设置CheckBox是否选中
			if (checkStates.get(position).equals("0")) {
				holder.btn.setChecked(false);
			} else {
				holder.btn.setChecked(true);
			}
			holder.tv1.setText(mList.getNo());
			// Seats show as seating plus work seating, for example "车座:7+1".
			holder.tv2.setText("车座:"+mList.getSeating()+"+"+mList.getWorkSeating());
			// getPics must not be null here; only values longer than nine characters are loaded,
			// each prefixed with NetField.SITE_OFFICAL.
			if(mList.getPics().length()>9){
				ImageLoader.getInstance().displayImage(NetField.SITE_OFFICAL+mList.getPics(),holder.cheduiimage,Constants.IMAGE_DOWNLOADER_OPTIONS);
			}
			/**
			 * CheckBox点击监听器
			 */
			holder.btn.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
				    // The position and the box's state after the tap go to the callback.
				    chedui.setsfc(position, holder.btn.isChecked());
				}
			});
		return v;
	}
	private class Holder {
		private TextView tv1,tv2;
		private CheckBox btn;
		private ImageView cheduiimage;
	}


}

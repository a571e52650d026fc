/*
 * Binds a list of strings to item_xuche rows, each made of a label tv1 and an input ed1. Row 0 is
 * a header: its label becomes "需车" or "人数", and ed1 shows "车队报价" and cannot take focus in touch
 * mode.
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

public class XucheDeatilsAdapter extends BaseAdapter {
	Context context;
	ArrayList<String> aList;
	public XucheDeatilsAdapter(Context _c){
		this.context=_c;
		}
	public void setlist(ArrayList<String>_a) {
			this.aList = _a;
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
			
			convertView = LayoutInflater.from(context).inflate(R.layout.item_xuche,null);
			holder.tv1 = (TextView) convertView.findViewById(R.id.te1);
			holder.ed1 = (TextView) convertView.findViewById(R.id.ed1);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Focus, quote text and label colour are reset on every bind because row 0 changes them and
		// rows are recycled.
		holder.ed1.setFocusableInTouchMode(true);
		holder.ed1.setText("");
		holder.tv1.setTextColor(context.getResources().getColor(R.color.tv_btn_blue));
		// For row 0 this text is overwritten below, so the first list entry never shows.
		holder.tv1.setText(aList.get(position));
		if(position==0){
			holder.tv1.setText("需车");
			// The header reads aList.get(1), so the list needs at least two entries; if that entry
			// ends in "人", for example "5人", the label becomes "人数".
			if(aList.get(1).substring(aList.get(1).length()-1, aList.get(1).length()).equals("人")){
				holder.tv1.setText("人数");
			}
			holder.ed1.setText("车队报价");
			holder.tv1.setTextColor(context.getResources().getColor(R.color.black));
			holder.ed1.setFocusableInTouchMode(false);
		}
		return convertView;
	}
	private class Holder {
		private TextView ed1;
		private TextView tv1;

	}

}

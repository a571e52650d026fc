/*
 * Fills a list with vehicle rows, each showing a plate, a seat count, an optional picture and a
 * button that reports its row position to the Chedui callback. The owner passes the data in
 * through setlist, and getCount reads that list. setlist must therefore come before the list is
 * shown, because aList starts out null.
 */
package com.obveza.yizhaodaba.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zy.imageloader.core.ImageLoader;

import com.obveza.yizhaodaba.Net.NetField;
import com.obveza.yizhaodaba.Callback.Chedui;
import com.obveza.yizhaodaba.Config.Constants;
import com.obveza.yizhaodaba.Entity.mycarreturnList;
import com.obveza.yizhaodaba.R;

import java.util.ArrayList;

public class CheduiAdapter extends BaseAdapter {

	Context context;
	ArrayList<mycarreturnList> aList;
	Chedui chedui;

	public CheduiAdapter(Context con, Chedui c) {
		this.context = con;
		this.chedui = c;
	}

	/**
	 * Keeps a reference to the caller's list rather than a copy, then redraws the rows.
	 */
	public void setlist(ArrayList<mycarreturnList> list) {
		aList = list;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Every call inflates a fresh row. convertView is never reused, and the tagged holder is
		// never read back.
		Holder holder = new Holder();
		convertView = LayoutInflater.from(context).inflate(R.layout.item_chedui, null);
		holder.tv1 = (TextView) convertView.findViewById(R.id.chepai);
		holder.tv2 = (TextView) convertView.findViewById(R.id.zuoweishu);
		holder.btn = (Button) convertView.findViewById(R.id.shezi);
		holder.cheduiimage = (ImageView) convertView.findViewById(R.id.cheduiimage);
		convertView.setTag(holder);
		mycarreturnList mList = aList.get(position);
		holder.tv1.setText(mList.getNo());
		// For example, seating 7 and workSeating 1 gives "车座:7+1".
		holder.tv2.setText("车座:" + mList.getSeating() + "+" + mList.getWorkSeating());
		// The picture path is prefixed with SITE_OFFICAL and loaded only when it is longer than 9
		// characters. Otherwise the layout's own image stays.
		if (mList.getPics().length() > 9) {
			ImageLoader.getInstance().displayImage(NetField.SITE_OFFICAL + mList.getPics(), holder.cheduiimage,
					Constants.IMAGE_DOWNLOADER_OPTIONS);
		}
		// The button passes this row's position together with true to setsfc.
		holder.btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chedui.setsfc(position, true);
			}
		});
		return convertView;
	}

	private class Holder {
		private ImageView cheduiimage;
		private TextView tv1, tv2;
		private Button btn;
	}
}

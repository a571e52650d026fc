/*
 * Fills a list with member rows, each showing a user name, an optional motorcade suffix, an area,
 * a managed-vehicle count, an avatar and a VIP badge. A call button hands the row's phone number
 * to the Phone callback. The data comes in through setlist, which must be called before the list
 * is shown, since getCount reads aList and it starts out null. Every row is inflated fresh, so
 * each row sets the visibility of its badge and count lines itself.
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

import com.obveza.yizhaodaba.Callback.Phone;
import com.obveza.yizhaodaba.Config.Constants;
import com.obveza.yizhaodaba.Entity.lmitems;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.Tools;

import java.util.ArrayList;

public class CheduilmAdapter extends BaseAdapter {

	Context context;
	ArrayList<lmitems> aList;
	Phone phone;

	public CheduilmAdapter(Context con, Phone p) {
		this.context = con;
		this.phone = p;
	}

	/**
	 * Keeps a reference to the caller's list and redraws the rows.
	 */
	public void setlist(ArrayList<lmitems> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = new Holder();
		convertView = LayoutInflater.from(context).inflate(R.layout.item_cheduilm, null);
		holder.tv1 = (TextView) convertView.findViewById(R.id.textView1);
		holder.tv2 = (TextView) convertView.findViewById(R.id.textView2);
		holder.tv3 = (TextView) convertView.findViewById(R.id.textView3);
		holder.tv4 = (TextView) convertView.findViewById(R.id.textView4);
		holder.im1 = (ImageView) convertView.findViewById(R.id.icon);
		holder.ico2n = (ImageView) convertView.findViewById(R.id.ico2n);
		holder.im2 = (ImageView) convertView.findViewById(R.id.im2);
		convertView.setTag(holder);
		// The badge is hidden first, so it appears only when vipStatus is 1.
		holder.ico2n.setVisibility(View.GONE);
		final lmitems lmitems = aList.get(position);
		holder.tv1.setText(lmitems.getUserName());
		// An empty motorcade clears the text. Otherwise the name follows a separator, as in "  |
		// name".
		if (Tools.isNull(lmitems.getMotorcade())) {
			holder.tv2.setText("");
		} else {
			holder.tv2.setText("  |  " + lmitems.getMotorcade());
		}
		holder.tv3.setText("地区：" + lmitems.getAreaName());
		// A count of zero hides the line. A count of 5, for example, shows "管理车辆数：5".
		if (lmitems.getBusNum() == 0) {
			holder.tv4.setVisibility(View.GONE);
		} else {
			holder.tv4.setVisibility(View.VISIBLE);
			holder.tv4.setText("管理车辆数：" + lmitems.getBusNum());
		}
		// The picture is loaded as a full URL, without a site prefix. A null picture leaves the
		// layout's image.
		if (lmitems.getPicture() != null) {
			ImageLoader.getInstance().displayImage(lmitems.getPicture(), holder.im1, Constants.IMAGE_DOWNLOADER_OPTIONS);
		}
		if (lmitems.getVipStatus() == 1) {
			holder.ico2n.setVisibility(View.VISIBLE);
		}
		// The captured lmitems ties each call button to its own row's phone number.
		holder.im2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				phone.phone(lmitems.getUserPhone());
			}
		});
		return convertView;
	}

	private class Holder {
		private TextView tv1, tv2, tv3, tv4;
		private ImageView im1, im2, ico2n;
	}
}

/*
 * Shows one row per vehicle entry from item_ruzhu with its type, seat count, age, region, owner
 * name and an optional picture. setlist must run before the list is displayed because getCount
 * reads aList directly. Each getView call inflates a new row, so nothing from an earlier row is
 * reused.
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

import com.obveza.yizhaodaba.Net.NetField;
import com.obveza.yizhaodaba.Config.Constants;
import com.obveza.yizhaodaba.Entity.RzreturnList;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.Tools;

import java.util.ArrayList;

public class RuzhuAdapter extends BaseAdapter {
	Context context;
	ArrayList<RzreturnList> aList;
	public RuzhuAdapter(Context _c){
		this.context=_c;
		}
	public void setlist(ArrayList<RzreturnList>_a) {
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
		final Holder holder = new Holder();
		
			View v=LayoutInflater.from(context).inflate(R.layout.item_ruzhu, null);
			holder.tv1 = (TextView) v.findViewById(R.id.tv1);
			holder.tv2 = (TextView) v.findViewById(R.id.tv2);
			holder.tv3 = (TextView) v.findViewById(R.id.tv3);
			holder.tv4 = (TextView) v.findViewById(R.id.tv4);
			holder.tv5 = (TextView) v.findViewById(R.id.tv5);
			holder.cheduiimage=(ImageView)v.findViewById(R.id.cheduiimage);
			v.setTag(holder);
		
		final RzreturnList rList= aList.get(position);
		holder.tv1.setText(rList.getType());
			holder.tv2.setText("（"+rList.getSeating()+"座）");
			// The age value is converted to an int and formatted by setage, which treats it as
			// months.
			holder.tv3.setText("车龄："+ setage(Integer.valueOf(rList.getAge())));
			// The region is the parent area's full name followed directly by the area's own name,
			// with no separator.
			holder.tv4.setText("地区："+rList.getArea().getParent().getFullName()+rList.getArea().getFullName());
			holder.tv5.setText("联系人："+rList.getOwner().getName());
			// The picture is loaded from the site prefix only when Tools.isNull rejects the value;
			// otherwise the layout's own image stays.
			if (!Tools.isNull(rList.getPics())) {
				ImageLoader.getInstance().displayImage(NetField.SITE_OFFICAL + rList.getPics(),holder.cheduiimage,Constants.IMAGE_DOWNLOADER_OPTIONS);
			}
		return v;
	}
	private class Holder {
		private TextView tv1, tv2, tv3, tv4, tv5;
		private ImageView cheduiimage;
	}
	/**
	 * Turns months into years and months: 14 gives "1年2个月", 12 gives "1年", 5 gives "5个月" and 0
	 * gives an empty string.
	 */
	private String setage(int age){
		String ageText="";
		if(age/12>0){
			ageText=age/12+"年";
		}
		if(age%12>0){
			ageText+=age%12+"个月";
		}
		return ageText;
	}
	
}

/*
 * Binds dispatch requests to item_main rows from three parallel lists given to setlist: aList
 * holds the request, bList the text for tv2 and cList the seat entries, and bList and cList must
 * be at least as long as aList. It follows the same steps as MainAdapter, but it tests an empty
 * back time and people count with Tools.isNull, appends ":00" to times before parsing, and hides
 * the phone icon im2 on every row. setlist must run before display because getCount reads aList
 * directly.
 */
package com.obveza.yizhaodaba.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obveza.yizhaodaba.Callback.Phone;
import com.obveza.yizhaodaba.Entity.endArea;
import com.obveza.yizhaodaba.Entity.returnList;
import com.obveza.yizhaodaba.Entity.startArea;
import com.obveza.yizhaodaba.Entity.userInfo;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.Tools;
import com.obveza.yizhaodaba.Util.ZYDateFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * 调车大厅
 *
 */
public class diaocheAdapter extends BaseAdapter {
	Context context;
	Phone phone;
	ArrayList<returnList> aList;
	ArrayList<String> bList;
	ArrayList<List<String>> cList;
	public diaocheAdapter(Context _c,Phone P){
		this.context=_c;
		this.phone=P;
		}
	public void setlist(ArrayList<returnList>_a,ArrayList<String>_b,ArrayList<List<String>> _c) {
			this.aList = _a;
			this.bList=_b;
			this.cList=_c;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_main, null);
			holder.tv1 = (TextView) convertView.findViewById(R.id.te1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.te2);
			holder.tv3 = (TextView) convertView.findViewById(R.id.te3);
			holder.tv4 = (TextView) convertView.findViewById(R.id.te4);
			holder.tv5 = (TextView) convertView.findViewById(R.id.te5);
			holder.tv6 = (TextView) convertView.findViewById(R.id.te6);
			holder.tvlx=(TextView)convertView.findViewById(R.id.telx);
			holder.tv7 = (TextView) convertView.findViewById(R.id.te7);
			holder.tv8 = (TextView) convertView.findViewById(R.id.te8);
			holder.im2=(ImageView)convertView.findViewById(R.id.im2);
			holder.im3=(ImageView)convertView.findViewById(R.id.imageView3);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Hiding im2 on every bind keeps it hidden on recycled rows as well.
		holder.im2.setVisibility(View.GONE);
		final returnList rList= aList.get(position);
		String dswf="";
		long Time1,Time2;
		long d;
		if (rList!=null) {
			// The round-trip icon goes first so a recycled row loses a previous one-way arrow; an
			// empty back time then switches to the arrow and the one-way label.
			holder.im3.setBackground(context.getResources().getDrawable(R.drawable.w1f));
			if (Tools.isNull(rList.getBackTime())) {
				holder.im3.setBackground(context.getResources().getDrawable(R.drawable.arrow_right));
				dswf="(单送)";
			}else {
				// ":00" is appended so that a value written to the minute matches the seconds
				// pattern; settian splits d by 24, so d=30 gives "往返1天6小时".
				Time1=ZYDateFormat.getInstance().getTimestamp(rList.getStartTime()+":00","yyyy-MM-dd HH:mm:ss");
				Time2=ZYDateFormat.getInstance().getTimestamp(rList.getBackTime()+":00","yyyy-MM-dd HH:mm:ss");
				d=ZYDateFormat.getInstance().getLoginDate1(Time2,Time1);
				dswf="("+settian(d)+")";
			}
			
		
			
			final startArea sArea=rList.getStartArea();
			final endArea eArea=rList.getEndArea();
			final userInfo info=rList.getUserInfo();
			holder.tv1.setText(rList.getStartTime().substring(0, rList.getStartTime().length()-3)+"出发");
			holder.tv2.setText(bList.get(position));
			// Names over four characters show as their first four characters plus "."; a name of
			// four characters or fewer shows whole.
			if(sArea.getFullName().length()>4){
				holder.tv3.setText(sArea.getFullName().substring(0, 4)+".");
			}else{
				holder.tv3.setText(sArea.getFullName());
			}
			holder.tv4.setText(eArea.getFullName());
			holder.tvlx.setText(dswf);
			holder.tv7.setText("调车: "+rList.getTimes()+"次");
			List<String> list2=cList.get(position);
			// With no people count, list2 needs at least one entry for get(0); entries are
			// comma-joined, so ["A","B"] gives "车座: A,B".
			if(Tools.isNull(rList.getPeopleNum())){
				String zuo=list2.get(0);
				for (int j = 1; j < list2.size(); j++) {
					zuo+=","+list2.get(j);
				}
			    holder.tv5.setText("车座: "+zuo);
			}else{
			    holder.tv5.setText("人数: "+rList.getPeopleNum()+"人");
			}
		    holder.tv6.setText("联系人: "+info.getName());
			// The listener is set again on every bind so the callback receives the phone number of
			// the row now shown.
			holder.im2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					phone.phone(info.getPhone());
				}
			});
			
		}
		
		return convertView;
	}
	private class Holder {
		private TextView tv1, tv2, tv3, tv4, tv5, tv6,tv7,tv8,tvlx;
		private ImageView im2,im3;
	}
	/**
	 * For a=5 this gives "往返5小时"; for a=48 it gives "往返2天0小时", since the hours part is always
	 * added.
	 */
	private String settian(long a) {
		String time;
		int tian=(int) (a/24);
		int xiaoshi=(int) (a%24);
		if(tian==0){
			time="往返"+xiaoshi+"小时";
		}else{
			time="往返"+tian+"天"+xiaoshi+"小时";
		}
		return time;
	}
}

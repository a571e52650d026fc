/*
 * Renders an editable list of slots, one row per unit of count. Each row has a select button
 * showing the matching list entry, a delete button, and an add button that is visible only on the
 * last row. Clicks go to the Adddiaochecb callback: select and delete pass the row position, and
 * add passes nothing. setcount must run before the list is shown, because count starts at 0 and
 * alList starts out null.
 */
package com.obveza.yizhaodaba.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.obveza.yizhaodaba.Callback.Adddiaochecb;
import com.obveza.yizhaodaba.R;

import java.util.ArrayList;

public class Diaocadapter extends BaseAdapter {

	Context context;
	Adddiaochecb add;
	ArrayList<String> alList;
	/**
	 * The row count is set separately from the list, so it may be larger than the list's size.
	 */
	int count;

	public Diaocadapter(Context con) {
		this.context = con;
	}

	/**
	 * Sets the row count, the list and the callback together, then redraws the rows.
	 */
	public void setcount(int count, ArrayList<String> list, Adddiaochecb ad) {
		this.count = count;
		add = ad;
		this.alList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return count;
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
		Holder holder = new Holder();
		convertView = LayoutInflater.from(context).inflate(R.layout.item_adddiaoc, null);
		holder.tv1 = (Button) convertView.findViewById(R.id.addchepai);
		holder.tvsc = (Button) convertView.findViewById(R.id.asdawd);
		holder.tvzj = (Button) convertView.findViewById(R.id.dwad);
		convertView.setTag(holder);
		// Rows past the end of the list keep the layout's text. With count 3 and two entries, for
		// example, row 2 shows no plate.
		if (alList.size() > position) {
			holder.tv1.setText(alList.get(position));
		}
		// With a single row, the delete button is hidden so that at least one slot always remains.
		// The add button's visibility set here is overwritten by the last-row check below.
		if (count == 1) {
			holder.tvsc.setVisibility(View.GONE);
			holder.tvzj.setVisibility(View.VISIBLE);
		} else {
			holder.tvsc.setVisibility(View.VISIBLE);
			holder.tvzj.setVisibility(View.INVISIBLE);
		}
		// only the last row shows the add button
		if (count - 1 == position) {
			holder.tvzj.setVisibility(View.VISIBLE);
		} else {
			holder.tvzj.setVisibility(View.INVISIBLE);
		}
		// The select button reports its row position so the callback knows which slot to fill.
		holder.tv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				add.select(position);
			}
		});
		holder.tvsc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				add.delete(position);
			}
		});
		holder.tvzj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				add.add();
			}
		});
		return convertView;
	}

	private class Holder {
		private Button tv1, tvsc, tvzj;
	}
}

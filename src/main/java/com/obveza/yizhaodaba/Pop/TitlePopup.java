/*
 * A focusable popup that lays out its entries in one horizontal row inflated from pop_title. Each
 * addAction call appends an ActionItem to mActionItems and a matching TextView to mList. A tap
 * dismisses the popup and then reports that entry with its index. Items are only ever appended, so
 * list index and view order stay equal. The listener can be set any time before a tap; without
 * one, a tap only dismisses.
 */
package com.obveza.yizhaodaba.Pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obveza.yizhaodaba.R;

import java.util.ArrayList;

/**
 * 横排的操作弹窗（赞、评论），点一项后关闭并回调
 */
public class TitlePopup extends PopupWindow {
	private Context mContext;
	private LinearLayout mList;
	/**
	 * Parallel to the children of mList: entry i is the item shown by child view i.
	 */
	private ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();
	private OnItemOnClickListener mItemOnClickListener;

	public TitlePopup(Context context, int width, int height) {
		super(context);
		this.mContext = context;
		setWidth(width);
		setHeight(height);
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		// 有背景才能点外面关闭
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		View view = LayoutInflater.from(context).inflate(R.layout.pop_title, null);
		mList = (LinearLayout) view.findViewById(R.id.title_list);
		setContentView(view);
	}

	public void addAction(ActionItem action) {
		// Taken before the add, so it equals this item's index once it is appended; the click
		// handler captures it.
		final int position = mActionItems.size();
		mActionItems.add(action);
		TextView tv = new TextView(mContext);
		// Zero width with weight 1 gives every entry an equal share of the popup width, however
		// many are added.
		tv.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(0xFFFFFFFF);
		tv.setTextSize(15);
		tv.setText(action.mTitle);
		tv.setCompoundDrawablesWithIntrinsicBounds(action.mDrawable, null, null, null);
		tv.setCompoundDrawablePadding(Util.dip2px(mContext, 4));
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses first, so the popup is already gone when the listener reacts, even if
				// the listener opens something else.
				dismiss();
				if (mItemOnClickListener != null) {
					mItemOnClickListener.onItemClick(mActionItems.get(position), position);
				}
			}
		});
		mList.addView(tv);
	}

	public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
		this.mItemOnClickListener = onItemOnClickListener;
	}

	public static interface OnItemOnClickListener {
		public void onItemClick(ActionItem item, int position);
	}
}

/*
 * A ListView that reports the full height of all its rows when measured, so an enclosing scroll
 * container does the scrolling instead.
 */
package com.obveza.yizhaodaba.Pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的 ListView：量高时不限高度，显示全部行
 */
public class ExtraListView extends ListView {

	public ExtraListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits in the bits MeasureSpec keeps for
		// size. AT_MOST with that size lets the ListView measure every row and return their total
		// height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}

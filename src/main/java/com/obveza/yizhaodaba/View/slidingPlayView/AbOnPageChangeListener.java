/*
 * Page-change listener that binds to a ViewPager, optionally at a start index, forwards page
 * events, moves the current item and refreshes on data changes.
 */
package com.obveza.yizhaodaba.View.slidingPlayView;

import android.support.v4.view.ViewPager;

public interface AbOnPageChangeListener extends ViewPager.OnPageChangeListener {

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	public void setCurrentItem(int item);

	public void setViewPager(ViewPager viewPager);

	public void setViewPager(ViewPager viewPager, int index);

	public void notifyDataSetChanged();

}

/*
 * A carousel built on a ViewPager. addViews installs the pages and, for 3 or more pages, starts on
 * page 1. When scrolling settles on a copy page, toRealPage jumps silently to the matching real
 * page. startPlay and stopPlay control a main-thread runnable that advances one page every
 * PLAY_DELAY milliseconds. Clicks are mapped back to the real page index through realPosition. All
 * of these methods read the shared mViews list, so addViews must run before playback starts.
 */
package com.obveza.yizhaodaba.View.slidingPlayView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * 轮播图：一个 ViewPager，定时自动翻页，可循环。
 * addViews 收到的页面按调用方的做法前后各多一页：[末页的副本, 第1页 .. 第n页, 首页的副本]，
 * 翻到副本时无动画跳回对应的真页，所以能一直朝一个方向翻；点击回调给出真页的序号（0..n-1）。
 */
public class AbSlidingPlayView extends FrameLayout {
	/** 自动翻页间隔 */
	private static final int PLAY_DELAY = 3000;
	private ViewPager mViewPager;
	private ArrayList<View> mViews = new ArrayList<View>();
	private AbOnItemClickListener mOnItemClickListener;
	/**
	 * Bound to the main looper, so the autoplay runnable always changes the ViewPager on the UI
	 * thread, whichever thread calls startPlay.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Checked at the start of each run, so a run that was already dequeued when stopPlay was
	 * called does nothing and does not repost.
	 */
	private boolean mPlaying;

	public AbSlidingPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewPager = new ViewPager(context);
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// The silent jump waits for the idle state so that a swipe or animated move is
				// never cut off midway.
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					toRealPage();
				}
			}
		});
	}

	/** 前后有副本（至少 3 页）时才循环 */
	private boolean isLoop() {
		// Three pages is the minimum for a loop: one real page plus the two copies. With fewer
		// pages the pager plays straight through.
		return mViews.size() >= 3;
	}

	/** 停在副本上时换到它对应的真页 */
	private void toRealPage() {
		if (!isLoop()) {
			return;
		}
		int cur = mViewPager.getCurrentItem();
		if (cur == 0) {
			// With 3 real pages there are 5 pages in all: the copy at 0 jumps to page 3 (the last
			// real page), and the copy at 4 jumps to page 1.
			mViewPager.setCurrentItem(mViews.size() - 2, false);
		} else if (cur == mViews.size() - 1) {
			mViewPager.setCurrentItem(1, false);
		}
	}

	public void addViews(ArrayList<View> views) {
		mViews.clear();
		mViews.addAll(views);
		for (int i = 0; i < mViews.size(); i++) {
			final int index = i;
			// The index is captured per page, so a copy page reports the real page it mirrors.
			mViews.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onClick(realPosition(index));
					}
				}
			});
		}
		mViewPager.setAdapter(new PlayAdapter());
		if (isLoop()) {
			// Page 1 is the first real page; page 0 is the copy of the last one.
			mViewPager.setCurrentItem(1, false);
		}
	}

	/** 页面序号 -> 真页序号 */
	private int realPosition(int index) {
		if (!isLoop()) {
			return index;
		}
		if (index == 0) {
			// With 5 pages, size − 3 = 2, the index of the last real page among real pages 0..2.
			return mViews.size() - 3;
		}
		if (index == mViews.size() - 1) {
			return 0;
		}
		return index - 1;
	}

	private Runnable mPlayRunnable = new Runnable() {
		@Override
		public void run() {
			if (!mPlaying) {
				return;
			}
			int count = mViews.size();
			if (count > 1) {
				// Moving off a copy first means the next step always starts from a real page. next
				// can then reach at most size − 1, the copy of the first page, which the idle
				// callback resolves.
				toRealPage();
				int next = mViewPager.getCurrentItem() + 1;
				// Wrap-around only happens without a loop, for example with 2 pages: 0 → 1 → 0,
				// animated back.
				if (next >= count) {
					next = 0;
				}
				mViewPager.setCurrentItem(next, true);
			}
			// Reposts even when there are 0 or 1 pages, so the timer keeps ticking until stopPlay
			// is called.
			mHandler.postDelayed(this, PLAY_DELAY);
		}
	};

	/** 开始自动翻页 */
	public void startPlay() {
		// Removing first makes repeated startPlay calls keep a single pending runnable instead of
		// stacking several.
		mHandler.removeCallbacks(mPlayRunnable);
		mPlaying = true;
		mHandler.postDelayed(mPlayRunnable, PLAY_DELAY);
	}

	/** 停止自动翻页 */
	public void stopPlay() {
		mPlaying = false;
		mHandler.removeCallbacks(mPlayRunnable);
	}

	public void setOnItemClickListener(AbOnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	/** 点击某页，给出真页序号 */
	public interface AbOnItemClickListener extends com.obveza.yizhaodaba.View.slidingPlayView.AbOnItemClickListener {
	}

	/**
	 * Serves the views from mViews directly. A view can sit in only one parent, so each page
	 * object must appear once in the list.
	 */
	private class PlayAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = mViews.get(position);
			container.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}

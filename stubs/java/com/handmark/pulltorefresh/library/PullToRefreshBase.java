// Stand-in: the pull-to-refresh widget base the app uses, written from its callers (a header text, no animations).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 包着一个可刷新的 View。列表在顶部时下拉、或显示到最后一行时上拉，松手后按 Mode 调用 OnRefreshListener2；
 * 列表类的 View 第 0 行是刷新提示头（"下拉刷新"/"正在刷新"）。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 允许的拉动方向 */
	public enum Mode {
		/** 不能拉动刷新 */
		DISABLED,
		/** 下拉、上拉都可以 */
		BOTH
	}

	/** 下拉、上拉各自的回调 */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T mRefreshableView;
	private final TextView mHeaderText;
	/** 触发刷新要拉动的距离（px） */
	private final int mPullDistance;
	/**
	 * Starts at BOTH, while the library's default mode is PULL_FROM_START. The library also offers
	 * PULL_FROM_END and MANUAL_REFRESH_ONLY.
	 */
	private Mode mMode = Mode.BOTH;
	private OnRefreshListener2<T> mListener;
	private boolean mRefreshing;
	private float mDownY;
	private boolean mDownAtStart, mDownAtEnd;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mPullDistance = (int) (48 * getResources().getDisplayMetrics().density);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		mHeaderText = new TextView(context);
		mHeaderText.setGravity(Gravity.CENTER);
		mHeaderText.setPadding(0, mPullDistance / 4, 0, mPullDistance / 4);
		mHeaderText.setTextColor(0xFF333333);
		mHeaderText.setVisibility(GONE);
		if (mRefreshableView instanceof ListView) {
			// 收起时高度为 0 的提示头，占列表第 0 行
			LinearLayout header = new LinearLayout(context);
			header.addView(mHeaderText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			((ListView) mRefreshableView).addHeaderView(header, null, false);
		}
	}

	/** 子类建出被包着的 View */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	/**
	 * Takes only the two-callback listener, while the library also accepts the one-callback
	 * OnRefreshListener.
	 */
	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener = listener;
	}

	/** 刷新结束：收起提示头 */
	public final void onRefreshComplete() {
		mRefreshing = false;
		mHeaderText.setVisibility(GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mMode != Mode.DISABLED && !mRefreshing) {
			float dy = ev.getY() - mDownY;
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = ev.getY();
				mDownAtStart = isReadyForPullStart();
				mDownAtEnd = isReadyForPullEnd();
				break;
			case MotionEvent.ACTION_MOVE:
				if (mDownAtStart && isReadyForPullStart() && dy > mPullDistance) {
					mHeaderText.setText("下拉刷新");
					mHeaderText.setVisibility(VISIBLE);
				} else {
					mHeaderText.setVisibility(GONE);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (mDownAtStart && isReadyForPullStart() && dy > mPullDistance) {
					mRefreshing = true;
					mHeaderText.setText("正在刷新");
					mHeaderText.setVisibility(VISIBLE);
					if (mListener != null)
						mListener.onPullDownToRefresh(this);
				} else if (mDownAtEnd && isReadyForPullEnd() && dy < -mPullDistance) {
					// A pull up shows no text here, where the library shows its footer loading
					// view.
					mRefreshing = true;
					if (mListener != null)
						mListener.onPullUpToRefresh(this);
				} else {
					mHeaderText.setVisibility(GONE);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				mHeaderText.setVisibility(GONE);
				break;
			}
		}
		// Events always go on to the list, which keeps scrolling as usual; the library instead
		// intercepts the pull and moves the view with the finger.
		return super.dispatchTouchEvent(ev);
	}

	/** 列表是否在顶部（第一行完全露出） */
	private boolean isReadyForPullStart() {
		if (!(mRefreshableView instanceof AbsListView))
			return false;
		AbsListView list = (AbsListView) mRefreshableView;
		View first = list.getChildAt(0);
		return first == null || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
	}

	/** 列表是否已显示到最后一行 */
	private boolean isReadyForPullEnd() {
		if (!(mRefreshableView instanceof AbsListView))
			return false;
		AbsListView list = (AbsListView) mRefreshableView;
		View last = list.getChildAt(list.getChildCount() - 1);
		return last == null || (list.getLastVisiblePosition() >= list.getCount() - 1
				&& last.getBottom() <= list.getHeight() - list.getPaddingBottom());
	}
}

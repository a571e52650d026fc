/*
 * Callbacks reporting a scroll value, a scroll to the left or right, and when scrolling stops.
 */
package com.obveza.yizhaodaba.View.slidingPlayView;

public interface AbOnScrollListener{
    public void onScroll(int value);
    
    /**
     * 左滑动回调
     */
    public void onScrollToLeft();
    
    /**
     * 右滑动回调
     */
    public void onScrollToRight();
    
    /**
     * 停止滚动
     */
    public void onScrollStoped();
}

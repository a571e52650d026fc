/*
 * Callback that receives each raw touch event as it arrives.
 */
package com.obveza.yizhaodaba.View.slidingPlayView;

import android.view.MotionEvent;

public interface AbOnTouchListener{
    /**
     * 事件回调.
     */
    public void onTouch(MotionEvent event);
}

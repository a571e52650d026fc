/*
 * Callback fired with the position when the displayed image changes.
 */
package com.obveza.yizhaodaba.View.slidingPlayView;

public interface AbOnChangeListener{
    /**
     * 
     * Description: 切换图片回调.
    
     */
    public void onChange(int position);
}

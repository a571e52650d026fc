/*
 * Callback fired with the position of an image that was tapped.
 */
package com.obveza.yizhaodaba.View.slidingPlayView;

public interface AbOnItemClickListener{
    /**
     * 
     * Description: 点击图片回调.
    
     */
    public void onClick(int position);
}

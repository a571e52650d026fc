/*
 * A ViewPager adapter that builds one full-screen ImageView per URL on demand and loads the image
 * through ImageLoader. A tap on a page reports that page's index to the listener, which can be set
 * before or after the pages exist.
 */
package com.obveza.yizhaodaba.bigimage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zy.imageloader.core.ImageLoader;

import com.obveza.yizhaodaba.Config.Constants;

import java.util.ArrayList;

/**
 * 大图翻页：每页一张网络图片，点图片回调页码
 */
public class BigImgAdapter extends PagerAdapter {
	private Context context;
	private ArrayList<String> urls;
	private AbOnItemClickListener onItemClickListener;

	public BigImgAdapter(Context context, ArrayList<String> urls) {
		this.context = context;
		this.urls = urls;
	}

	public void setOnItemClickListener(AbOnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	@Override
	public int getCount() {
		// The page count follows the list passed to the constructor; call notifyDataSetChanged if
		// that list is changed later.
		return urls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// A new view is made each time a page is instantiated; it is removed again in destroyItem
		// and is never reused.
		ImageView iv = new ImageView(context);
		iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Loading is asynchronous; the view shows nothing until the download finishes, using the
		// shared download options.
		ImageLoader.getInstance().displayImage(urls.get(position), iv, Constants.IMAGE_DOWNLOADER_OPTIONS);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					// The listener field is read at tap time, so a listener set after the page was
					// built still receives the tap.
					onItemClickListener.onClick(position);
				}
			}
		});
		container.addView(iv);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/** 点击某页 */
	public interface AbOnItemClickListener extends com.obveza.yizhaodaba.View.slidingPlayView.AbOnItemClickListener {
	}
}

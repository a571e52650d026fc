/*
 * One popup entry that pairs a title with a drawable. The drawable is resolved once, in the
 * constructor, from the resource id, so a bad id fails at construction.
 */
package com.obveza.yizhaodaba.Pop;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 弹窗里的一项：文字和图标
 */
public class ActionItem {
	public CharSequence mTitle;
	public Drawable mDrawable;

	public ActionItem(Context context, String title, int drawableId) {
		this.mTitle = title;
		this.mDrawable = context.getResources().getDrawable(drawableId);
	}
}

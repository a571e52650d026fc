/*
 * Shows one bus entry passed in the intent extra "bean": its text fields, a sliding picture
 * carousel and a call button. `geturl` turns the comma-separated picture names into full
 * addresses. `initViews` then builds one image view per address, plus a copy of the last picture
 * in front and of the first at the end, and hands them to the carousel. Tapping a picture opens
 * `BigImgAc` with the whole address list.
 */
package com.obveza.yizhaodaba.Activity.Main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zy.imageloader.core.ImageLoader;
import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.obveza.yizhaodaba.Net.NetField;
import com.obveza.yizhaodaba.Activity.Base.ZYActivity;
import com.obveza.yizhaodaba.Config.Constants;
import com.obveza.yizhaodaba.Entity.RzreturnList;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.Tools;
import com.obveza.yizhaodaba.View.slidingPlayView.AbSlidingPlayView;
import com.obveza.yizhaodaba.bigimage.BigImgAc;

import java.util.ArrayList;

@SetContentView(R.layout.ruzhudeil)
public class Rzdeatle extends ZYActivity implements View.OnClickListener,
		AbSlidingPlayView.AbOnItemClickListener {
	@FindView
	private AbSlidingPlayView PlayView1;
	@FindView
	private TextView textV,textV1,textVie,textView1,textw1,texiew1,teiew1;
	@FindView
	private TextView tex;
	RzreturnList rzlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PlayView1.setOnItemClickListener(this);
		// Must be read before `info()` and `geturl()`, which both dereference it.
		rzlist = (RzreturnList) getIntent().getSerializableExtra("bean");
		info();
		geturl();
		initViews();
		PlayView1.startPlay();
		PlayView1.stopPlay();
	}

	private void info() {
		textV.setText(rzlist.getType()+"（"+rzlist.getSeating()+"座）");
		if (!Tools.isNull(rzlist.getRemark())) {
			tex.setText(rzlist.getRemark());
		}else {
			tex.setVisibility(View.GONE);
		}
		// `getAge` is parsed as a whole number before `setage` formats it.
		textView1.setText("车龄："+setage(Integer.valueOf(rzlist.getAge())));
		textVie.setText("车座："+rzlist.getSeating()+"+"+rzlist.getWorkSeating());
		textV1.setText("联系人："+rzlist.getOwner().getName());
		textw1.setText("所属地区："+rzlist.getArea().getFullName());
		teiew1.setVisibility(View.GONE);
		texiew1.setText("所属公司："+rzlist.getCompany());
	}
	ArrayList<View> viewList = new ArrayList<View>();
	ArrayList<String> url = new ArrayList<String>();

	private void geturl() {
		// An empty picture string still splits to one element, so `url` always has at least one
		// entry and the `get` calls in `initViews` have something to read.
		String sourceStrArray[] = rzlist.getPictures().split(",");
		for (int i = 0; i < sourceStrArray.length; i++) {
			url.add(NetField.SITE_OFFICAL+sourceStrArray[i]);
		}
	}
	/**
	 * The views run last, all pictures, first. With pictures a, b, c the carousel holds c, a, b,
	 * c, a.
	 */
	private void initViews() {
		ImageView iv2 = new ImageView(this);
		ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		iv2.setLayoutParams(layoutParams2);
		iv2.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoader.getInstance()
				.displayImage(
						url.get(url.size()-1),
						iv2, Constants.IMAGE_DOWNLOADER_OPTIONS);
		viewList.add(iv2);

		for (int i = 0; i < url.size(); i++) {
			ImageView iv = new ImageView(this);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			iv.setLayoutParams(layoutParams);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoader.getInstance().displayImage(url.get(i),
					iv, Constants.IMAGE_DOWNLOADER_OPTIONS);
			viewList.add(iv);
		}

		ImageView iv3 = new ImageView(this);
		ViewGroup.LayoutParams layoutParams3 = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		iv3.setLayoutParams(layoutParams3);
		iv3.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoader.getInstance().displayImage(
				url.get(0), iv3,
				Constants.IMAGE_DOWNLOADER_OPTIONS);
		viewList.add(iv3);
		PlayView1.addViews(viewList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.bddh:
			Intent intent = new Intent();
			// ACTION_CALL dials the owner's number straight away rather than opening the dialer,
			// which needs the CALL_PHONE permission.
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:"
					+ rzlist.getOwner().getPhone()));
			startActivity(intent);
			break;
		default:
			break;
		}
	}


	@Override
	public void onClick(int position) {
		Intent intent = new Intent(this,
				BigImgAc.class);
		intent.putExtra("img_urls", url);
		intent.putExtra("buttonid", "");
		intent.putExtra("img_url", url.get(position));
		startActivity(intent);
	}
}

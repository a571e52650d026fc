/*
 * Full-screen pager over the image URLs passed in the img_urls extra, opening on the page whose
 * URL equals img_url, or on the first page when none does. Tapping an image just finishes; the
 * button below returns result code 3 with the current buttonid and then finishes. buttonid starts
 * as the caller's extra and is replaced by the 1-based page number on each page change.
 */
package com.obveza.yizhaodaba.bigimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.obveza.yizhaodaba.Callback.Updateimage;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.Tools;

import java.util.ArrayList;

/**
 * 显示大图
 */
public class BigImgAc extends Activity implements BigImgAdapter.AbOnItemClickListener {
	String buttonid;
	private ViewPager vp_big_img;
	private String mCurImgUrl;
	private ArrayList<String> mImgUrls;
	BigImgAdapter bigImgAdapter;
	Button btn;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ac_big_img);
		vp_big_img = (ViewPager) findViewById(R.id.vp_big_img);
		init();
		// Attached after init, so the initial setCurrentItem does not overwrite the caller's
		// buttonid; only later page selections do.
		vp_big_img.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				buttonid = position + 1 + "";
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
	}

	private void init() {
		btn = (Button) findViewById(R.id.ibtn_down);
		buttonid = getIntent().getStringExtra("buttonid");
		// The label is set only once here, so it stays even after swiping changes buttonid.
		if ("tx".equals(buttonid)) {
			btn.setText("更换头像");
		}
		mCurImgUrl = getIntent().getStringExtra("img_url");
		// Must be present: a null list fails in the loop below.
		mImgUrls = (ArrayList<String>) getIntent().getSerializableExtra(
				"img_urls");
		int currenIndex = 0;
		for (int i = 0; i < mImgUrls.size(); i++) {
			if (mImgUrls.get(i).equals(mCurImgUrl)) {
				currenIndex = i;
				break;
			}
		}
		bigImgAdapter = new BigImgAdapter(this, mImgUrls);
		bigImgAdapter.setOnItemClickListener(this);

		vp_big_img.setAdapter(bigImgAdapter);
		vp_big_img.setCurrentItem(currenIndex);
		// Visibility is decided once here; later page changes do not show the button again.
		if (Tools.isNull(buttonid)) {// 当传过来的按钮ID为空时，不显示下方按钮
			findViewById(R.id.ibtn_down).setVisibility(View.GONE);
		}
		findViewById(R.id.ibtn_down).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("buttonid", buttonid);
						setResult(3, intent);
						finish();
					}
				});
	}

	public static int DPtoPX(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel, e.g. 3 dp at density 1.5 gives
		// 4.5 + 0.5, truncated to 5.
		return (int) (dp * density + 0.5f);
	}

	private void insertPicture(String filePath, String fileName) {
		// Asks the media scanner to index the file at filePath.
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
				.parse("file://" + filePath));
		sendBroadcast(intent);
	}

	@Override
	public void onClick(int position) {
		finish();
	}
	   Updateimage um;

}

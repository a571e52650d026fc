/*
 * Opens the system image picker as soon as it starts, and adds the paths of up to three images to
 * Bimp.drr. It sets the image flag in UserSPF only when the pick succeeds, then always finishes.
 * onActivityResult takes the one item from getData() or the several from ClipData, and sends each
 * Uri through getPath().
 */
package com.obveza.yizhaodaba.Addmorephoto;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.obveza.yizhaodaba.Util.UserSPF;

/**
 * 从相册选图（最多三张）：打开系统选图，把选中图片的路径放进 Bimp.drr，
 * 设置 UserSPF 的图片标志后关闭；调用方在 onResume 里读取
 */
public class TestPicActivity extends Activity {
	private static final int MAX = 3;
	private static final int PICK = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Launches only on first creation, so a recreated activity does not open a second picker.
		if (savedInstanceState == null) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
			startActivityForResult(intent, PICK);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick still reaches finish(), but leaves the image flag unset.
		if (requestCode == PICK && resultCode == RESULT_OK && data != null) {
			// With several images chosen, they come as ClipData and getData() may be empty; with
			// one, only getData() is set.
			ClipData clip = data.getClipData();
			if (clip != null) {
				for (int i = 0; i < clip.getItemCount(); i++) {
					add(clip.getItemAt(i).getUri());
				}
			} else {
				add(data.getData());
			}
			UserSPF.getInstance().setimage(true);
		}
		finish();
	}

	/** 把一张图的路径加进 Bimp.drr（不超过三张） */
	private void add(Uri uri) {
		// Counting Bimp.drr, which already holds earlier picks, means that with two stored only
		// one more is taken.
		if (uri == null || Bimp.drr.size() >= MAX) {
			return;
		}
		String path = getPath(uri);
		// A Uri that gives no file path is skipped, so fewer paths than chosen images can be
		// added.
		if (path != null) {
			Bimp.drr.add(path);
		}
	}

	/** Uri 转文件路径：file 直接取，content 查 MediaStore 的 DATA 列 */
	private String getPath(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		// Asks the content provider for the DATA column; if the cursor is null or empty, the path
		// stays null.
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		return path;
	}
}

/*
 * Opens the system camera so it writes a new photo file in the root of external storage. The name
 * goes to UserSPF before the camera opens, so whoever reads the result must get the file from that
 * saved name, since the result Intent carries no data. A successful shot returns RESULT_OK with an
 * empty Intent; otherwise RESULT_CANCELED is returned with "back" set.
 */
package com.obveza.yizhaodaba.Carme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;

import com.obveza.yizhaodaba.Util.UserSPF;

import java.io.File;

/**
 * 拍照：交给系统相机，每张照片存为外部存储根目录下带时间的新文件，启动相机前记下文件名（UserSPF.setphoto）。
 * 拍好时返回 RESULT_OK；取消时返回带 "back"="back" 的 Intent。
 */
public class CameraActivity extends Activity {
	private static final int TAKE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Launches only on first creation, so recreation while the camera is open neither starts a
		// second capture nor changes the saved file name.
		if (savedInstanceState == null) {
			String name = "yizhaodaba" + System.currentTimeMillis() + ".png";
			UserSPF.getInstance().setphoto(name);
			File file = new File(Environment.getExternalStorageDirectory(), name);
			// 没有 FileProvider，file:// 的 Uri 直接交给相机应用
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			startActivityForResult(intent, TAKE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != TAKE) {
			return;
		}
		Intent intent = new Intent();
		// The camera's own data Intent is not passed on; with EXTRA_OUTPUT set, the photo is in
		// the file.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK, intent);
		} else {
			intent.putExtra("back", "back");
			setResult(RESULT_CANCELED, intent);
		}
		finish();
	}
}

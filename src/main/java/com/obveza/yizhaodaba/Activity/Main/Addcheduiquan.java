/*
 * Screen for writing a text post with up to three pictures. Clicking an ImageView stores its
 * position in imagetype and opens a dialog. The dialog either starts the camera with request 21,
 * handled in onActivityResult, or opens TestPicActivity, whose chosen paths are read from Bimp.drr
 * in onResume while the UserSPF image flag is true. slot maps each position to the file it shows,
 * and lis holds the files to send, so a replaced picture leaves lis. add() posts the text as JSON
 * together with lis and, on success, closes the screen.
 */
package com.obveza.yizhaodaba.Activity.Main;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zy.imageloader.core.ImageLoader;
import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obveza.yizhaodaba.Net.NetField;
import com.obveza.yizhaodaba.Activity.Base.ZYActivity;
import com.obveza.yizhaodaba.Addmorephoto.Bimp;
import com.obveza.yizhaodaba.Addmorephoto.FileUtils;
import com.obveza.yizhaodaba.Addmorephoto.TestPicActivity;
import com.obveza.yizhaodaba.Callback.UploadCb;
import com.obveza.yizhaodaba.Carme.CameraActivity;
import com.obveza.yizhaodaba.Dialog.AddimageDialog;
import com.obveza.yizhaodaba.Entity.cdcbean;
import com.obveza.yizhaodaba.Entity.params;
import com.obveza.yizhaodaba.Entity.user;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.Tools;
import com.obveza.yizhaodaba.Util.UploadUtil;
import com.obveza.yizhaodaba.Util.UserSPF;
import com.obveza.yizhaodaba.fileutil.HttpHelper;
import com.obveza.yizhaodaba.fileutil.HttpStringResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 添加车队圈
 */
@SetContentView(R.layout.addcheduiquan)
public class Addcheduiquan extends ZYActivity implements View.OnClickListener {
	@FindView
	private ImageView image1,image2, image3;

	@FindView
	private RelativeLayout addchedui;
	
	/**
	 * Filled only by the handler, from the returnMsg of upload replies.
	 */
	ArrayList<String> list3=new ArrayList<String>();

	@FindView
	private EditText remark;
	private AddimageDialog aDialog;
	private boolean istj;
	/**
	 * Request code 21 is handled in onActivityResult, which reads the photo from external storage
	 * under the file name that UserSPF.getphoto() returns.
	 */
	private View.OnClickListener takePhotoListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mCurActivity, CameraActivity.class);
			startActivityForResult(intent, 21);
			aDialog.dismiss();
		}
	};
	/**
	 * Started without a result code; the chosen paths come back through the shared Bimp.drr list
	 * and are read in onResume.
	 */
	private View.OnClickListener pickPhotoListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent =new Intent(Addcheduiquan.this,TestPicActivity.class);
			startActivity(intent);
			aDialog.dismiss();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		aDialog = new AddimageDialog(Addcheduiquan.this, takePhotoListener, pickPhotoListener);
		setdialog(aDialog);
		clearxt(aDialog);
		// Setting this to false stops the back key from cancelling the dialog.
		aDialog.setCancelable(false);
		// Clears the shared flag, so the first onResume skips Bimp.drr unless the flag is set
		// again before it runs.
		UserSPF.getInstance().setimage(false);
	}

	/**
	 * Files sent under the "pics" field in add(), in the order they were added.
	 */
	ArrayList<File> lis = new ArrayList<File>();
	// 每个位置（1~3）显示的图片文件；换图时旧文件移出 lis
	HashMap<Integer, File> slot = new HashMap<Integer, File>();
	@Override
	public void onResume(){
		if(UserSPF.getInstance().getimage()){
			for (int i = Bimp.drr.size() - 1; i > -1; i--) {
				// Paths are taken in reverse. With two paths, i=1 puts drr[1] in position 1 and
				// i=0 puts drr[0] in position 2. put returns the file the position held before, or
				// null if it was empty, and that file is removed from lis.
				lis.remove(slot.put(Bimp.drr.size() - i, new File(Bimp.drr.get(i))));
				lis.add(new File(Bimp.drr.get(i)));
			}

			try {
						ArrayList<String> add = new ArrayList<String>();
						// Reversed the same way as the loop above, so add.get(0) is the path just
						// stored in position 1 and shown in image1.
						for (int i = Bimp.drr.size() - 1; i > -1; i--) {	
							add.add(Bimp.drr.get(i));
						}
						// Only sizes 1 to 3 update the views. Any other size leaves them
						// unchanged, while lis above has already received every path, each in
						// place of the file that its view showed.
						switch (add.size()) {
						case 3:
							image1.setImageBitmap(Bimp.revitionImageSize(add.get(0)));
							image2.setImageBitmap(Bimp.revitionImageSize(add.get(1)));
							image3.setImageBitmap(Bimp.revitionImageSize(add.get(2)));
							break;
						case 2:
							image1.setImageBitmap(Bimp.revitionImageSize(add.get(0)));
							image2.setImageBitmap(Bimp.revitionImageSize(add.get(1)));
							break;
						case 1:
							image1.setImageBitmap(Bimp.revitionImageSize(add.get(0)));
							break;
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Emptied after use, so a later onResume with the flag still set finds no
					// paths and changes nothing.
					Bimp.drr.clear();
					Bimp.bmp.clear();
					FileUtils.deleteDir();
				}
				super.onResume();
			}


	public boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		// True only for MEDIA_MOUNTED; read-only or missing storage gives false.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	private void add() {
		String con = remark.getText().toString().trim();

		// The text is trimmed first, so input made only of spaces counts as empty and nothing is
		// sent.
		if (Tools.isNull(con)) {
			showToast("请输入内容！");
		} else {
			showPD("发送中，请稍等");
			user u = new user(UserSPF.getInstance().getuserid());
			params p = new params(u, con);
			Gson gson = new Gson();

			// The user id and the text are serialized into one JSON string, sent as the form field
			// "params" beside the files.
			String params = gson.toJson(p);

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("params", params);

			log(map.toString());
			// The send button stays disabled until the response arrives, which blocks duplicate
			// posts. The handler enables it again, also when the post fails.
			addchedui.setEnabled(false);
			HttpHelper.asyncFormPost(NetField.ADDCHEDUIQUAN, map,"pics", lis,
					new HttpHelper.HttpStringHandler() {
						@Override
						public void handleResponse(HttpStringResult result) {
							dismissPD();
							// No connection, an error status or an empty reply: nothing was posted,
							// so the button is enabled again for another try.
							if (result.resCode != 200 || Tools.isNull(result.result)) {
								addchedui.setEnabled(true);
								showToast("network error");
								return;
							}
							Gson gson = new Gson();
							java.lang.reflect.Type type = new TypeToken<cdcbean>() {
							}.getType();
							cdcbean bean = gson.fromJson(result.result, type);
							// On returnFlag 1, an Intent extra "from" equal to "more" opens
							// MainActivity; otherwise the caller gets result code 3. Either way
							// the screen finishes. Any other flag keeps the screen open, and both
							// cases show the server's returnMsg.
							if (bean.getReturnFlag()==1) {
								if (!Tools.isNull(getIntent().getStringExtra("from"))&&getIntent().getStringExtra("from").equals("more")) {
									startAc1(com.obveza.msquirrel.ui.MainActivity.class);
									finish();
								}else{
									setResult(3);
									finish();
								}
							}
							addchedui.setEnabled(true);
							showToast(bean.getReturnMsg() );
						}
					});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.image1:
			// imagetype is set right after show(), before the user can choose a picture, so the
			// result is placed in the position that was clicked.
			aDialog.show();
			imagetype=1;
			break;
		case R.id.image2:
			aDialog.show();
			imagetype=2;
			break;
		case R.id.image3:
			aDialog.show();
			imagetype=3;
			break;
		case R.id.addchedui:
			add();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// Asks for a square crop at 400 by 400 with the bitmap returned in the result, under
		// request code 2.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 10);
		intent.putExtra("aspectY", 10);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 400);
		intent.putExtra("outputY", 400);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}

	// 当前选中的图片位置（1~3）
	 int imagetype = 0;

	// 显示拍摄或选中的图片，并加入待上传列表
	private void getImageToView(Intent data, String path2) {
		// A non-null path2 is a camera file read directly. Otherwise the content URI is resolved
		// to a file path through the MediaStore DATA column.
		if (path2 != null) {
			Bitmap bm = BitmapFactory.decodeFile(path2);
			if (imagetype == 1) {
					image1.setImageBitmap(bm);
			} else if (imagetype == 2) {
					image2.setImageBitmap(bm);
			} else if (imagetype == 3) {
					image3.setImageBitmap(bm);
			}
			// Replaces this position's earlier file in lis; a first pick removes nothing, because
			// put returns null.
			lis.remove(slot.put(imagetype, new File(path2)));
			lis.add(new File(path2));
		} else {
			log(data.getData().getPath());
			ContentResolver resolver = getContentResolver();
			try {
				Uri originalUri = data.getData();
				@SuppressWarnings("unused")
				Bitmap bm = MediaStore.Images.Media.getBitmap(resolver, originalUri);
				String[] proj = { MediaStore.Images.Media.DATA };
				@SuppressWarnings("deprecation")
				Cursor cursor = managedQuery(originalUri, proj, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String path = cursor.getString(column_index);
				if (imagetype == 1) {
						ImageLoader.getInstance().displayImage(data.getDataString(), image1);
				} else if (imagetype == 2) {
						ImageLoader.getInstance().displayImage(data.getDataString(), image2);
				} else if (imagetype == 3) {
						ImageLoader.getInstance().displayImage(data.getDataString(), image3);
				}
				// If getBitmap throws IOException, the catch below skips this, so lis and slot
				// stay unchanged.
				lis.remove(slot.put(imagetype, new File(path)));
				lis.add(new File(path));
				log(path);
			} catch (IOException e) {
			}
		}
		
	}

	public void saveMyBitmap(Bitmap mBitmap, String bitName) {
		// Written to the root of external storage under bitName; the quality value 50 has no
		// effect on PNG output.
		File f = new File(Environment.getExternalStorageDirectory(), bitName);
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// If the file can't be opened, nothing is written and lis stays unchanged.
			return;
		}
		mBitmap.compress(Bitmap.CompressFormat.PNG, 50, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Added without a slot entry, so a later pick for any position does not remove this file
		// from lis.
		lis.add(f);
	}

	/**
	 * 上传服务器
	 */
	@SuppressWarnings("unused")
	private void uploadIcon() {
		String imagepath = Environment.getExternalStorageDirectory() + "/icon.png";

		UploadUtil uploadtil = UploadUtil.getInstance();
		uploadtil.uploadFile(imagepath, "upload", NetField.SITE_OFFICAL + "/upload.do?upload=", null, new UploadCb() {

			@Override
			public void onResult(String result) {
				// Hands the reply to the main-thread handler as message 3, which stores its
				// returnMsg in list3.
				handler.sendMessage(handler.obtainMessage(3, result));
				Log.d("vivi", "图片" + result);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Codes 1 and 2 are handled the same way: the Intent's data URI is resolved through the
		// content resolver.
		case 1:
			if (data != null) {
				getImageToView(data, null);
			}
			break;
		case 2:
			if (data != null) {
				getImageToView(data, null);
			}
			break;
		case 21:
			// A cancelled camera leaves the views and lis unchanged.
			if (resultCode != RESULT_OK) {
				break;
			}
			if (hasSdcard()) {
				getImageToView(data,Environment.getExternalStorageDirectory() + "/"+ UserSPF.getInstance().getphoto());
			} else {
				showToast("未找到存储卡，无法存储照片！");

			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	private boolean isover=true;
		Handler  handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					try {
						String mapString =  (String) msg.obj;
						JSONObject json=new JSONObject(mapString);
						String l2=json.getString("returnMsg");
						// When list3 is shorter than imagetype, the value is just appended; for
						// example, an empty list with imagetype 1 places it at index 0.
						if(list3.size()>=imagetype){
							list3.remove(imagetype-1);
							list3.add(imagetype, l2);
						}else{
							list3.add(l2);
						}
						System.gc();	
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
			}
		};
	


}

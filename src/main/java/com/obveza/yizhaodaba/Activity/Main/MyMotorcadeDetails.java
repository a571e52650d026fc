/*
 * Edits an existing vehicle record passed in the launching intent, filling the form from it and
 * posting the edited values back to the server. Grid dialogs share one item list (aList) and a
 * selection code (selecttype), so a single item listener knows which field to fill. The same pair
 * of fields picks the vehicle age, seating, driver age and plate prefix, and a three-wheel dialog
 * picks province, city and district. A photo goes from the camera or gallery through a crop screen
 * to a local file, then to an upload whose reply reaches the handler and is recorded in list and
 * mImgUrls. Submitting waits for an upload in progress through the isover and istj flags.
 */
package com.obveza.yizhaodaba.Activity.Main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zy.imageloader.core.ImageLoader;
import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;
import cn.zy.volley.AuthFailureError;
import cn.zy.volley.Request;
import cn.zy.volley.Response.Listener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obveza.yizhaodaba.Net.NetField;
import com.obveza.yizhaodaba.Activity.Base.ZYActivity;
import com.obveza.yizhaodaba.Callback.UploadCb;
import com.obveza.yizhaodaba.Carme.CameraActivity;
import com.obveza.yizhaodaba.Config.Constants;
import com.obveza.yizhaodaba.Dialog.AddimageDialog;
import com.obveza.yizhaodaba.Dialog.GridDialog;
import com.obveza.yizhaodaba.Entity.BaseBean;
import com.obveza.yizhaodaba.Entity.mycarreturnList;
import com.obveza.yizhaodaba.Net.DStringReques;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.Tools;
import com.obveza.yizhaodaba.Util.UploadUtil;
import com.obveza.yizhaodaba.Util.UserSPF;
import com.obveza.yizhaodaba.Util.shuzi;
import com.obveza.yizhaodaba.bigimage.BigImgAc;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for the layout's views and for the confirm button of the city
 * dialog, and it listens for changes on all three wheels.
 */
@SuppressWarnings("deprecation")
@SuppressLint("HandlerLeak")
@SetContentView(R.layout.activity_mymoto)
public class MyMotorcadeDetails extends ZYActivity implements OnClickListener,
		OnWheelChangedListener {
	@FindView
	private View view11;
	@FindView
	private View view21;
	@FindView
	private TextView textView21;
	@FindView
	private TextView textView31;

	@FindView
	private EditText addcheling;
	@FindView
	private EditText addchezuo;
	@FindView
	private EditText addcity;
	@FindView
	private EditText addjialing;
	@FindView
	private EditText cphone;
	@FindView
	private EditText cname;
	@FindView
	private EditText addchepai;
	@FindView
	private EditText cpp;
	@FindView
	private EditText cgs;

	/**
	 * Set when the user submits while an upload is still running; the handler then submits once
	 * the reply arrives.
	 */
	private boolean istj;

	/**
	 * Server-relative picture paths, where index i belongs to image slot i + 1. They are sent as
	 * busInfo.pics through setimage().
	 */
	List<String> list = new ArrayList<String>();
	private String actionUrl=NetField.SITE_OFFICAL + "/upload.do?upload=";
	/**
	 * The same pictures as list with the site prefix added, kept index for index with list, and
	 * handed to the image viewer.
	 */
	private ArrayList<String> mImgUrls = new ArrayList<String>();
	@FindView
	private ImageView imag1;
	@FindView
	private ImageView imag2;
	@FindView
	private ImageView imag3;
	@FindView
	private LinearLayout clxx;
	@FindView
	private LinearLayout sczp;
	mycarreturnList mList;
	AddimageDialog aDialog;
	/**
	 * gridDialog is built before anything can show it. init() reads mList without a null check, so
	 * the intent must carry a "cheduibean" extra.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		gridDialog = new GridDialog(this, aList, mlsitener, click);
		// Taps on the non-focusable plate field reach onClick, which opens the province-prefix
		// chooser instead of the keyboard. The field becomes focusable only after a prefix is
		// picked.
		addchepai.setFocusableInTouchMode(false);
		addchepai.addTextChangedListener(plateWatcher);// 给编辑框插入车牌监听器
		mList = (mycarreturnList) getIntent().getSerializableExtra("cheduibean");
		aDialog=new AddimageDialog(this, cameraListener, galleryListener);
		setdialog(aDialog);
		aDialog.setCancelable(false);
		clearxt(aDialog);
		init();
	}

	/**
	 * True only for the MEDIA_MOUNTED state, so read-only storage counts as absent.
	 */
	public boolean hasSdcard() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Opens the in-app camera under request code 20. onActivityResult then reads the photo file
	 * from external storage.
	 */
	private OnClickListener cameraListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MyMotorcadeDetails.this,
					CameraActivity.class);
			startActivityForResult(intent, 20);
			aDialog.dismiss();
		}
	};

	/**
	 * Request code 1 brings the chosen image URI back to onActivityResult, which passes it to the
	 * crop step.
	 */
	private OnClickListener galleryListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			/* 开启Pictures画面Type设定为image */
			intent.setType("image/*");
			/* 使用Intent.ACTION_GET_CONTENT这个Action */
			intent.setAction(Intent.ACTION_GET_CONTENT);
			/* 取得相片后返回本画面 */
			startActivityForResult(intent, 1);
			aDialog.dismiss();
		}
	};

	/**
	 * Shows the record's values with the units the dialogs use ("年", "座"), so updata() can strip
	 * them the same way it does after a dialog choice.
	 */
	private void init() {
		addchepai.setText(mList.getNo());
		addchezuo.setText(mList.getSeating() + "+" + mList.getWorkSeating()
				+ "座");
		addcheling.setText(mList.getAge() + "年");
		addcity.setText(mList.getCurrArea().getParent().getFullName()
				+ mList.getCurrArea().getFullName());
		cname.setText(mList.getDriver().getName());
		cphone.setText(mList.getDriver().getPhone());
		addjialing.setText(mList.getDriver().getDriverAge() + "年");
		cgs.setText(mList.getCompany() + "");
		cpp.setText(mList.getType() + "");
		// Seating and the area code start from the record, so a submit without reopening those
		// dialogs sends the stored values.
		gzcz = mList.getSeating();
		chezuo = mList.getWorkSeating();
		coode = mList.getArea().getCode();

		// Every parsed path goes into list and mImgUrls, but only the first three are displayed,
		// one per image view.
		list.addAll(shuzi.sh2(mList.getPictures()));
		String uri;
		for (int i = 0; i < list.size(); i++) {
			uri=NetField.SITE_OFFICAL+list.get(i);
			mImgUrls.add(uri);
			switch (i) {
			case 0:
				ImageLoader.getInstance().displayImage(uri, imag1,
						Constants.IMAGE_DOWNLOADER_OPTIONS);
				break;
			case 1:
				ImageLoader.getInstance().displayImage(uri, imag2,
						Constants.IMAGE_DOWNLOADER_OPTIONS);
				break;
			case 2:
				ImageLoader.getInstance().displayImage(uri, imag3,
						Constants.IMAGE_DOWNLOADER_OPTIONS);
				break;

			default:
				break;
			}

		}

	}

	/**
	 * 车牌输入框监听器
	 */
	TextWatcher plateWatcher = new TextWatcher() {
		// Clearing the plate completely hides the keyboard, locks the field and reopens the prefix
		// chooser, so the plate always restarts from a picked prefix.
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s.length() == 0) {// 当车牌为空时
				// 隐藏键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
				addchepai.setFocusable(false);
				addchepai.setFocusableInTouchMode(false);
				setchepai("请选择车牌");
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Offers "1年" to "20年" plus "20年以上", 21 items. It serves both vehicle age and driver age, so
	 * the caller sets selecttype first.
	 */
	private void showcheling(String title) {
		for (int i = 1; i < 21; i++) {
			aList.add(i + "年");
		}
		aList.add("20年以上");
		gridDialog.show(title);
		setdialog(gridDialog);
		gridDialog.setCancelable(false);
	}

	/**
	 * Seating choices with two parallel lists that share their positions. Picking "14+1座" at
	 * position 3 sets chezuo to "1" from sList and gzcz to "14" from dList.
	 */
	private void showchezuo() {
		selecttype = 2;
		aList.add("8座以下");
		aList.add("9座");
		aList.add("11座");
		aList.add("14+1座");
		aList.add("15+1座");
		aList.add("18+1座");
		aList.add("20+1座");
		aList.add("22+1座");
		aList.add("23+1座");
		aList.add("25+1座");
		aList.add("29+1座");
		aList.add("33+2座");
		aList.add("37+2座");
		aList.add("45+2座");
		aList.add("49+2座");
		aList.add("51+2座");
		aList.add("53+2座");
		aList.add("57+2座");
		aList.add("59+2座");
		aList.add("81+2座");
		gridDialog.show("请选择车座");
		setdialog(gridDialog);
		gridDialog.setCancelable(false);
		// The work-seat counts; the first eleven choices, up to "29+1座", carry 1 and the rest
		// carry 2.
		sList.add("1");
		sList.add("1");
		sList.add("1");
		sList.add("1");
		sList.add("1");
		sList.add("1");
		sList.add("1");
		sList.add("1");
		sList.add("1");
		sList.add("1");
		sList.add("1");
		sList.add("2");
		sList.add("2");
		sList.add("2");
		sList.add("2");
		sList.add("2");
		sList.add("2");
		sList.add("2");
		sList.add("2");
		sList.add("2");
		dList.add("8");
		dList.add("9");
		dList.add("11");
		dList.add("14");
		dList.add("15");
		dList.add("18");
		dList.add("20");
		dList.add("22");
		dList.add("23");
		dList.add("25");
		dList.add("29");
		dList.add("33");
		dList.add("37");
		dList.add("45");
		dList.add("49");
		dList.add("51");
		dList.add("53");
		dList.add("57");
		dList.add("59");
		dList.add("81");
	}

	/**
	 * 初始化车牌号提示
	 * 
	 * @param title
	 */
	private void setchepai(String title) {

		// Code 4 makes the item listener write the picked abbreviation into the plate field and
		// unlock it for typing the rest.
		selecttype = 4;
		aList.add("皖");
		aList.add("京");
		aList.add("闽");
		aList.add("甘");
		aList.add("粤");
		aList.add("桂");
		aList.add("贵");
		aList.add("琼");
		aList.add("冀");
		aList.add("豫");
		aList.add("黑");
		aList.add("鄂");
		aList.add("湘");
		aList.add("吉");
		aList.add("苏");
		aList.add("赣");
		aList.add("辽");
		aList.add("蒙");
		aList.add("宁");
		aList.add("青");
		aList.add("鲁");
		aList.add("晋");
		aList.add("陕");
		aList.add("沪");
		aList.add("川");
		aList.add("津");
		aList.add("藏");
		aList.add("新");
		aList.add("云");
		aList.add("浙");
		aList.add("渝");
		gridDialog.show(title);
		setdialog(gridDialog);

		gridDialog.setCancelable(false);

	}

	/**
	 * The intent is built for every click but is only used by the three image cases.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(MyMotorcadeDetails.this, BigImgAc.class);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btngx:
			istj = !isover;
			// While a photo upload is in flight, submitting only shows progress. The handler calls
			// updata() when the upload reply arrives, because istj is then true.
			if (isover) {
				updata();
			}else{
				showPD("上传照片中...");
			}
			break;
		// The two tabs switch between the vehicle-info section (clxx) and the photo section (sczp)
		// and move the highlight colour and underline.
		case R.id.relay11:
			textView21.setTextColor(getResources().getColor(R.color.tv_btn_blue));
			view11.setVisibility(View.VISIBLE);

			textView31.setTextColor(getResources().getColor(R.color.black));
			view21.setVisibility(View.INVISIBLE);

			clxx.setVisibility(View.VISIBLE);
			sczp.setVisibility(View.GONE);
			break;
		case R.id.relay21:
			textView21.setTextColor(getResources().getColor(R.color.black));
			view11.setVisibility(View.INVISIBLE);

			textView31.setTextColor(getResources().getColor(R.color.tv_btn_blue));
			view21.setVisibility(View.VISIBLE);
			
			sczp.setVisibility(View.VISIBLE);
			clxx.setVisibility(View.GONE);
			break;
		// The first tap always opens the chooser, even though init() filled the plate. Later taps
		// open it only while the plate is empty.
		case R.id.addchepai:
			if (isone) {
				setchepai("请选择车牌");
				isone = false;
			} else if (addchepai.getText().length() == 0) {
				setchepai("请选择车牌");
			}

			break;
		case R.id.addchezuo:
			showchezuo();
			break;
		case R.id.addcheling:
			selecttype = 1;
			showcheling("请选择车龄");
			break;
		case R.id.addcity:
			dialog2 = NewDialog("请选择车辆所在城市");
			dialog2.show();
			break;
		case R.id.addjialing:
			selecttype = 3;
			showcheling("请选择驾龄");
			break;
		// A filled slot opens the viewer under request 16 with its 1-based position as "buttonid".
		// An empty slot records the slot in imagetype and opens the add-image dialog.
		case R.id.imag1:
			if (list.size() >= 1) {
				intent.putExtra("img_urls", mImgUrls);
				intent.putExtra("buttonid", "1");
				intent.putExtra("img_url", mImgUrls.get(0));
				startActivityForResult(intent, 16);
			} else {
				imagetype = 1;
				listwz = 0;
				aDialog.show();
			}
			break;
		case R.id.imag2:
			if (list.size() >= 2) {
				intent.putExtra("img_urls", mImgUrls);
				intent.putExtra("buttonid", "2");
				intent.putExtra("img_url", mImgUrls.get(1));
				startActivityForResult(intent, 16);
			} else {
				imagetype = 2;
				listwz = 0;
				aDialog.show();

			}
			break;
		case R.id.imag3:
			if (list.size() >= 3) {
				intent.putExtra("img_urls", mImgUrls);
				intent.putExtra("buttonid", "3");
				intent.putExtra("img_url", mImgUrls.get(2));
				startActivityForResult(intent, 16);
			} else {
				imagetype = 3;
				listwz = 0;
				aDialog.show();
			}
			break;
		// With no city, the code is looked up from the province name, and with no district, from
		// the city name; otherwise the district's zip code is used. For example, a province with
		// city "" gives findaString(province, builder1).
		case R.id.btn_confirm:
			if (mCurrentCityName.length() == 0) {
				coode = shuzi.findaString(mCurrentProviceName, builder1);
			} else if (mCurrentDistrictName.length() == 0) {
				coode = shuzi.findaString(mCurrentCityName, builder1);
			} else {
				coode = mCurrentZipCode;
			}
			addcity.setText(mCurrentProviceName + mCurrentCityName
					+ mCurrentDistrictName);
			showToast(mCurrentProviceName + "-" + mCurrentCityName + "-"
					+ mCurrentDistrictName + "-" + coode);
			dialog2.dismiss();
			break;
		default:
			break;
		}

	}

	/**
	 * The 1-based slot returned by the viewer for replacing a picture, or 0 when a new picture is
	 * being added.
	 */
	private int listwz;
	/**
	 * 判断照片是否上传完成
	 */
	private boolean isover = true;

	/**
	 * Request codes: 1 is the gallery, 20 is the camera, 2 is the crop result and 16 is the
	 * viewer. Codes 1 and 20 feed the crop, and 2 saves and uploads the picture.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:// 返回取得选中的图片
			if (data != null)
				startPhotoZoom(data.getData());
			break;
		case 2:
			if (data != null) {
				getImageToView(data);
			}

			break;
		// The viewer returns the slot to replace. Clearing imagetype makes the next upload
		// overwrite that slot rather than append.
		case 16:
			if (data != null) {
				listwz = Integer.parseInt(data.getStringExtra("buttonid"));
				imagetype = 0;
				aDialog.show();
			}
			break;
		case 20:
			if (data.getStringExtra("back") != null
					&& data.getStringExtra("back").equals("back")) {
				
			} else {
				if (hasSdcard()) {
					// The camera screen leaves its photo under the name UserSPF holds, in the
					// external storage root. A "back" extra means no photo was taken.
					File tempFile = new File(
							Environment.getExternalStorageDirectory(),
							UserSPF.getInstance().getphoto());
					startPhotoZoom(Uri.fromFile(tempFile));
				} else {
					// 这里写意思是你没有sd卡 需要提示就在这里里写就行了
					showToast("未找到存储卡，无法存储照片！");
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 初始化截取图片
	 */

	public void startPhotoZoom(Uri uri) {
		// The crop ratio of 10:7 matches the output of 320 by 224 pixels (320 × 7 = 224 × 10).
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 10);
		intent.putExtra("aspectY", 7);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 224);
		// The cropped bitmap comes back in the "data" extra, which getImageToView reads.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);

	}

	/**
	 * 上传图片获取图片
	 */
	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");

			// Tapping an empty image sets imagetype and clears listwz, and a viewer result sets
			// listwz and clears imagetype, so only the slot of the latest choice is nonzero.
			if (imagetype == 1 || listwz == 1) {
				imag1.setImageBitmap(photo);
			} else if (imagetype == 2 || listwz == 2) {
				imag2.setImageBitmap(photo);
			} else if (imagetype == 3 || listwz == 3) {
				imag3.setImageBitmap(photo);
			}
			// The bitmap goes to a fixed file name, which saveMyBitmap writes and uploadIcon reads
			// back.
			saveMyBitmap(photo, "icon.png");
		}
	}

	/**
	 * 将照片转成文件
	 */
	public void saveMyBitmap(Bitmap mBitmap, String bitName) {
		// Stored in the external storage root; uploadIcon builds the same path, so a different
		// name here would upload a stale or absent file.
		File f = new File(Environment.getExternalStorageDirectory(), bitName);
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			showToast("未找到存储卡，无法存储照片！");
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
		// The upload starts only after the stream is closed, and it is skipped when the file could
		// not be opened.
		uploadIcon();
	}

	/**
	 * 上传照片
	 */
	private void uploadIcon() {
		// Cleared before the request so that a submit in the meantime waits instead of sending the
		// old picture list.
		isover = false;
		String imagepath = Environment.getExternalStorageDirectory()
				+ "/icon.png";
		UploadUtil uploadtil = UploadUtil.getInstance();
		uploadtil.uploadFile(imagepath, "upload", actionUrl, null,
				new UploadCb() {
					@Override
					public void onResult(String result) {
						// The reply is posted as message 3, so list and the flags change on the
						// thread that created the handler.
						handler.sendMessage(handler.obtainMessage(3, result));

						Log.d("vivi", "图片" + result);
					}

				});
	}

	/**
	 * Only message 3, the upload reply, is handled.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 3:
				// A reply without "returnMsg" adds no picture; the upload is over and a pending submit
				// is dropped, so the user can submit again.
				try {
					String mapString = (String) msg.obj;
					JSONObject jsonObject = new JSONObject(mapString);
					String reui = jsonObject.getString("returnMsg");
					// An upload result is appended when no picture exists yet or imagetype is
					// nonzero, as after tapping an empty slot (a viewer result resets it). Otherwise it
					// replaces the entry at listwz - 1, where listwz is the 1-based slot the image
					// viewer returned. For example, listwz 2 replaces list index 1.
					if (list.size() == 0 || imagetype != 0) {
						list.add(reui);
						mImgUrls.add(NetField.SITE_OFFICAL + reui);
					} else {
						list.remove(listwz-1);
						list.add(listwz-1, reui);
						mImgUrls.set(listwz - 1, NetField.SITE_OFFICAL + reui);
					}
					isover = true;
					if (istj) {
						istj = false;
						dismissPD();
						updata();
					}
					System.gc();
				} catch (JSONException e) {
					e.printStackTrace();
					isover = true;
					istj = false;
					dismissPD();
					showToast("照片上传失败");
				}
				break;
			}
		}

	};

	private boolean isone = true;
	GridDialog gridDialog;
	ArrayList<String> aList = new ArrayList<String>();
	ArrayList<String> sList = new ArrayList<String>();
	ArrayList<String> dList = new ArrayList<String>();
	private int selecttype;
	String chezuo = "";
	String gzcz = "";
	String coode = "";

	/**
	 * The position indexes aList, and for seating also sList and dList. The list is cleared
	 * afterwards because every chooser appends to it.
	 */
	OnItemClickListener mlsitener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			gridDialog.dismiss();
			switch (selecttype) {
			case 1:
				addcheling.setText(aList.get(position));
				break;
			case 2:
				addchezuo.setText(aList.get(position));
				chezuo = sList.get(position);
				gzcz = dList.get(position);
				break;
			case 3:
				addjialing.setText(aList.get(position));
				break;
			case 4:
				addchepai.setText(aList.get(position));
				addchepai.setFocusableInTouchMode(true);
				addchepai.setFocusable(true);
				break;
			default:
				break;
			}

			// Without this, the next chooser would show the old items ahead of its own.
			aList.clear();
		}

	};
	/**
	 * Cancelling also empties aList so the next chooser starts fresh.
	 */
	OnClickListener click = new OnClickListener() {
		@Override
		public void onClick(View v) {
			aList.clear();
			gridDialog.dismiss();
		}
	};

	/**
	 * Both age texts are cut before "年", so a text without "年" would make substring fail. Both
	 * texts are always set with that unit.
	 */
	private void updata() {
		final String chepai = addchepai.getText().toString();
		final String gs = cgs.getText().toString();
		String chel = addcheling.getText().toString();
		String ccity = addcity.getText().toString();
		String czuo = addchezuo.getText().toString();

		// Cuts at the unit, so "5年" and "20年以上" become "5" and "20".
		String chelValue = "";
		if (chel.length() != 0) {
			chelValue = chel.substring(0, chel.indexOf("年"));
		}
		final String chel2 = chelValue;
		final String cpp1 = cpp.getText().toString();
		final String name = cname.getText().toString();
		String age = addjialing.getText().toString();

		String ageValue = "";
		if (age.length() != 0) {
			ageValue = age.substring(0, age.indexOf("年"));
		}
		final String age1 = ageValue;

		final String phone = cphone.getText().toString();

		final String image = setimage();

		// Company and pictures may be empty; the other fields listed here are required.
		if (Tools.isNull(czuo, chel, ccity, name, phone, cpp1, chepai)) {
			showToast("必填信息请填写完整");
		} else {
			// The plate must be exactly 7 characters including the prefix.
			if (chepai.length() != 7) {
				showToast("请填写车牌");
			} else {
				/**
				 * 参数：busInfo.id:车队Id， busInfo.no ：车牌， busInfo.company ： 公司，
				 * busInfo.workSeating、busInfo.seating : 车座， busInfo.area.code
				 * ：城市编号 busInfo.currArea.code ：城市编号, busInfo.age ：车龄，
				 * busInfo.type ：品牌， busInfo.driver.name ： 司机名字，
				 * busInfo.driver.driverAge ：驾龄,busInfo.driver.phone : 电话，
				 * busInfo.owner.id : 用户Id， busInfo.pics : 照片
				 */

				network(new DStringReques(Request.Method.POST, NetField.ADDCAR,
						new Listener<String>() {

							@Override
							public void onResponse(String arg0) {
								Gson gson = new Gson();
								BaseBean<?> bean = gson.fromJson(arg0,
										new TypeToken<BaseBean<?>>() {
										}.getType());
								showToast(bean.getReturnMsg());
								// Only a return flag of 1 closes the screen, returning RESULT_OK
								// with an "ok" extra. The message is shown either way.
								if (bean.getReturnFlag() == 1) {
									Intent intent = new Intent();
									intent.putExtra("ok", "ok");
									setResult(RESULT_OK, intent);
									finish();

								}
								log(arg0);
							}
						}, mErrorListener) {
					@Override
					protected Map<String, String> getParams()
							throws AuthFailureError {
						// Seating values come from init() or the seating chooser, not from the
						// seating text. Both area fields get the same code.
						Map<String, String> map = new HashMap<String, String>();
						map.put("busInfo.no", chepai);
						map.put("busInfo.id", mList.getId());
						map.put("busInfo.company", gs);
						map.put("busInfo.workSeating", chezuo);
						map.put("busInfo.seating", gzcz);
						map.put("busInfo.area.code", coode);
						map.put("busInfo.currArea.code", coode);
						map.put("busInfo.age", chel2);
						map.put("busInfo.type", cpp1);
						map.put("busInfo.driver.name", name);
						map.put("busInfo.driver.driverAge", age1);
						map.put("busInfo.driver.phone", phone);
						map.put("busInfo.owner.id",
								UserSPF.getInstance().getuserid());
						map.put("busInfo.pics", image);
						log(map.toString());
						return map;

					}
				});
			}
		}
	}

	/**
	 * Builds a brace-wrapped text of numbered keys. For example, the paths a.jpg and b.jpg give
	 * {'pic1':"a.jpg",'pic2':"b.jpg"}, and no pictures give "".
	 */
	private String setimage() {
		String pic = "pic";
		String p = "";
		String n = "";
		for (int i = 0; i < list.size(); i++) {
			if (i== list.size()-1) {
				p = "'" + pic + (i + 1) + "':\""+list.get(i)+"\"";
			}else {
				p = "'" + pic + (i + 1) + "':\""+list.get(i)+"\",";
			}
		
			n = n + p;
		}
		String image = "{" + n + "}";
		if (list.size() == 0) {
			image = "";
		}
		return image;

	}

	/**
	 * The slot tapped while empty, from 1 to 3, or 0 after the viewer asked for a replacement.
	 */
	int imagetype;

	/**
	 * A province change refills the city and district wheels, and a city change refills the
	 * districts. A district change only updates the district name and zip code.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		} else if (wheel == mViewDistrict) {
			Log.d("vivi",
					"mDistrictDatasMap.size()=" + "mCurrentCityName="
							+ mCurrentCityName + "oldview=" + oldValue
							+ "newview=" + newValue);

			if (!(mCurrentCityName.equals("") | mCurrentCityName.equals("--"))) {
				int distirctsize = mDistrictDatasMap.get(mCurrentCityName).length;
				// District position 0 means no district. Position n takes entry n - 1 of the
				// city's array, so position 2 takes index 1.
				if (newValue == 0) {
					mCurrentDistrictName = "";
				} else {
					mCurrentDistrictName = mDistrictDatasMap.get(
							mCurrentCityName)[newValue - 1];
					mCurrentZipCode = mZipcodeDatasMap
							.get(mCurrentDistrictName);
				}

			}
		}

	}

	private void updateAreas() {
		// City position 0 leaves the city empty; otherwise position n takes entry n - 1 of the
		// province's city array. An unknown city gets a single empty district item.
		int pCurrent = mViewCity.getCurrentItem();
		if (pCurrent == 0) {
			mCurrentCityName = "";
		} else {
			mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent - 1];
		}

		String[] areas = mDistrictDatasMap.get(mCurrentCityName);
		if (areas == null) {
			areas = new String[] { "" };
		}
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas,
				false));
		mViewDistrict.setCurrentItem(0);
	}

	private Dialog dialog2;
	private TextView textView;
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	private Button mBtnConfirm;

	private void updateCities() {
		// The province wheel indexes mProvinceDatas directly, with no offset, and resetting the
		// city wheel to its first item clears the city.
		int pCurrent = mViewProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			cities = new String[] { "" };
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities,
				false));
		mViewCity.setCurrentItem(0);
		updateAreas();
	}

	/**
	 * Loads the province data on each call and shows seven rows per wheel before refreshing the
	 * dependent wheels.
	 */
	private void setUpData() {
		initProvinceDatas();
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this,
				mProvinceDatas, true));
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewDistrict.setVisibleItems(7);
		updateCities();
		updateAreas();
	}

	/**
	 * The dialog and its views are created once and reused. The wheels are refilled on every call;
	 * the city and district wheels go back to their first items, the province wheel keeps its place.
	 */
	private Dialog NewDialog(String title) {
		if (dialog2 == null) {
			dialog2 = new Dialog(this, R.style.dialog_base);
			View view = LayoutInflater.from(this).inflate(R.layout.wheel, null);
			dialog2.setContentView(view);
			textView = (TextView) view.findViewById(R.id.tename);
			mViewProvince = (WheelView) view.findViewById(R.id.id_province);
			mViewCity = (WheelView) view.findViewById(R.id.id_city);
			mViewDistrict = (WheelView) view.findViewById(R.id.id_district);
			mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);

			// The title divider is looked up by its platform name and made transparent when it
			// exists.
			int dividerID = getResources().getIdentifier(
					"android:id/titleDivider", null, null);
			View divider = dialog2.findViewById(dividerID);

			// 部分系统的对话框没有标题分割线
			if (divider != null) {
				divider.setBackgroundColor(getResources().getColor(
						R.color.transparent));
			}
			mViewProvince.addChangingListener(this);
			mViewCity.addChangingListener(this);
			mViewDistrict.addChangingListener(this);
		}
		textView.setText(title);
		setUpData();
		// The activity's onClick handles btn_confirm, which turns the wheel choice into the city
		// text and code.
		mBtnConfirm.setOnClickListener(this);

		return dialog2;
	}

}

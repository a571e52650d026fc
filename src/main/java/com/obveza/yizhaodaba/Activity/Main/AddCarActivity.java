/*
 * Collects a bus's details and up to three photos, then posts them to the server as a new vehicle
 * record. Most fields are filled from picker dialogs rather than typed. One shared grid dialog
 * serves plate prefix, seat count, vehicle age and driving years, with selecttype deciding which
 * field a tap fills. A wheel dialog picks the province, city and district that give the area code.
 * Each photo is taken or picked, cropped, saved to external storage and uploaded. The uploaded
 * result lands in list3 at its slot, and isover and istj hold back a submit until the running
 * upload finishes.
 */
package com.obveza.yizhaodaba.Activity.Main;

import android.app.Dialog;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;
import cn.zy.volley.AuthFailureError;
import cn.zy.volley.Request;
import cn.zy.volley.Response;
import cn.zy.volley.VolleyError;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obveza.yizhaodaba.Net.NetField;
import com.obveza.yizhaodaba.Activity.Base.ZYActivity;
import com.obveza.yizhaodaba.Callback.UploadCb;
import com.obveza.yizhaodaba.Carme.CameraActivity;
import com.obveza.yizhaodaba.Dialog.AddimageDialog;
import com.obveza.yizhaodaba.Dialog.GridDialog;
import com.obveza.yizhaodaba.Entity.BaseBean;
import com.obveza.yizhaodaba.Fragment.CheduiFm;
import com.obveza.yizhaodaba.Net.DStringReques;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.Tools;
import com.obveza.yizhaodaba.Util.UploadUtil;
import com.obveza.yizhaodaba.Util.UserSPF;
import com.obveza.yizhaodaba.Util.shuzi;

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

@SetContentView(R.layout.activity_addcar)
public class AddCarActivity extends ZYActivity implements View.OnClickListener,
		OnWheelChangedListener {
	/**
	 * Photo slots 1 to 3; imagetype records which one the current take-or-pick flow fills.
	 */
	@FindView
	private ImageView image1, image2, image3;
	/**
	 * Only the plate and remark fields are typed into; the others are set from the pickers.
	 */
	@FindView
	private EditText phone, addcheling, addchezuo, addcity, addjialing,
			addchepai, name, pingpai, gongshi, remark;
	@FindView
	private RelativeLayout relay11, relay21;
	@FindView
	private TextView textView21, textView31;
	@FindView
	private View view11, view21;
	@FindView
	private LinearLayout clxx, sczp;
	@FindView
	private Button button1;
	/**
	 * Upload endpoint handed to UploadUtil for every photo.
	 */
	private String actionUrl = NetField.SITE_OFFICAL + "/upload.do?upload=";// 服务器的地址
	private String carename;
	/**
	 * One dialog reused by every list picker; it lists whatever aList holds when it is shown.
	 */
	GridDialog gridDialog;
	private AddimageDialog aDialog;
	/**
	 * Area code chosen in the city wheel dialog; it is sent as both the registered and the current
	 * area.
	 */
	String coode = "";
	/**
	 * chezuo and gzcz come from sList and dList at the chosen seat position and are sent as
	 * workSeating and seating.
	 */
	String chezuo = "";
	String gzcz = "";
	/**
	 * Photo slot, 1 to 3, targeted by the current take-or-pick flow; it is read again when the
	 * crop result arrives and when the upload starts.
	 */
	int imagetype = 0;
	/**
	 * Items of the picker now shown; the show methods only append, so the item and cancel
	 * listeners clear it each time a picker closes.
	 */
	ArrayList<String> aList = new ArrayList<String>();
	ArrayList<String> sList = new ArrayList<String>();
	ArrayList<String> dList = new ArrayList<String>();
	/**
	 * Upload results, one per photo slot at index slot - 1, with null padding for slots not
	 * uploaded yet.
	 */
	List<String> list3 = new ArrayList<>();
	/**
	 * Set when submit is pressed during an upload, so the upload handler submits once the photo is
	 * stored.
	 */
	private boolean istj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gridDialog = new GridDialog(AddCarActivity.this, aList, mlsitener,
				click);
		// A touch then lands in onClick instead of focusing the field, so the prefix picker opens
		// first; the plate picker's item handler makes the field focusable again.
		addchepai.setFocusableInTouchMode(false);
		addchepai.addTextChangedListener(plateTextWatcher);
		aDialog = new AddimageDialog(AddCarActivity.this, takePhotoListener,
				galleryListener);
		setdialog(aDialog);
		clearxt(aDialog);
		// The photo dialog closes only through its take or gallery buttons, which both dismiss it.
		aDialog.setCancelable(false);
	}

	/**
	 * 判断sdcard是否被挂载
	 */
	public boolean hasSdcard() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Builds a JSON-like string with single-quoted keys picN, where N is the slot, not a running
	 * count, because null slots are skipped. For list3 = [a, null, c] the loop gives
	 * {'pic1':"a",'pic3':"c"}.
	 */
	private String setimage() {
		String pic = "pic";
		String n = "";
		for (int i = 0; i < list3.size(); i++) {
			if (list3.get(i) == null) {
				continue;
			}
			String p;
			if (i == list3.size() - 1) {
				p = "'" + pic + (i + 1) + "':" + "\"" + list3.get(i) + "\"";
			} else {
				p = "'" + pic + (i + 1) + "':" + "\"" + list3.get(i) + "\",";
			}
			n = n + p;
		}
		String image = "{" + n + "}";
		log(image);
		// With no uploads the parameter is sent as "" rather than "{}".
		if (list3.size() == 0) {
			image = "";
		}
		return image;
	}

	/**
	 * Reads the form, checks it, and posts it once; both response paths re-enable the button.
	 */
	private void addcar() {
		final String chep = addchepai.getText().toString();
		final String chez = addchezuo.getText().toString();
		String chel = addcheling.getText().toString();
		String chel2 = "";
		// Every age option ends in or contains 年, so cutting at it keeps the number: "5年" gives
		// "5" and "20年以上" gives "20".
		if (chel.length() != 0) {
			chel2 = chel.substring(0, chel.indexOf("年"));
		}
		final String chel1 = chel2;
		final String city = addcity.getText().toString();
		final String cname = name.getText().toString();
		final String cphone = phone.getText().toString();
		String jling = addjialing.getText().toString();
		String jl2 = "";
		if (jling.length() != 0) {
			jl2 = jling.substring(0, jling.indexOf("年"));
		}
		final String jl = jl2;
		final String gS = gongshi.getText().toString();
		final String cpp = pingpai.getText().toString();
		// Built at submit time, so it holds every upload finished so far; the button handler only
		// calls this while no upload is pending.
		final String image = setimage();
		// The plate must be exactly seven characters, the picked prefix plus six typed ones; this
		// check runs before the required-field check.
		if (chep.length() != 7) {
			showToast("请填写正确车牌");
		} else if (Tools.isNull(chez, chel, city, cname, cphone, chep, cpp)) {
			showToast("必填信息请填写完整");
		} else {
			// Disabled to block a second submit while the request is in flight.
			button1.setEnabled(false);
			network(new DStringReques(Request.Method.POST, NetField.ADDCAR,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String result) {
							Gson gson = new Gson();
							TypeToken<BaseBean<?>> typeToken = new TypeToken<BaseBean<?>>() {
							};
							BaseBean<?> bean = gson.fromJson(result,
									typeToken.getType());
							showToast(bean.getReturnMsg());
							// On flag 1 the screen closes. A caller that did not pass "from" =
							// "more" gets RESULT_OK with "addok"; otherwise the fleet screen opens
							// instead.
							if (bean.getReturnFlag() == 1) {
								if (Tools.isNull(getIntent().getStringExtra(
										"from"))
										|| !getIntent().getStringExtra("from")
												.equals("more")) {
									Intent intent = new Intent();
									intent.putExtra("addok", "ok");
									setResult(RESULT_OK, intent);
									finish();
								} else {
									startAc1(CheduiFm.class);
									finish();
								}
							}
							button1.setEnabled(true);
							log(result);
						}

					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							button1.setEnabled(true);
							mErrorListener.onErrorResponse(error);
						}
					}) {
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					// chezuo, gzcz and coode are fields, so their values at send time are used;
					// the remark is also read at that moment rather than at validation.
					Map<String, String> map = new HashMap<String, String>();
					map.put("busInfo.no", chep);
					map.put("busInfo.company", gS);
					map.put("busInfo.workSeating", chezuo);
					map.put("busInfo.seating", gzcz);
					map.put("busInfo.area.code", coode);
					map.put("busInfo.currArea.code", coode);
					map.put("busInfo.age", chel1);
					map.put("busInfo.type", cpp);
					map.put("busInfo.driver.name", cname);
					map.put("busInfo.pics", image);
					map.put("busInfo.driver.driverAge", jl);
					map.put("busInfo.driver.phone", cphone);
					map.put("busInfo.owner.id", UserSPF.getInstance()
							.getuserid());
					map.put("busInfo.remark", remark.getText().toString());
					return map;
				}

			});
		}
	}

	/**
	 * 显示车龄
	 */
	private void showcheling(final String name) {
		// Adds 1年 to 20年 and then 20年以上, 21 items in all. The caller sets selecttype to 1 or 3
		// beforehand, so one list serves both vehicle age and driving years.
		for (int i = 1; i < 21; i++) {
			aList.add(i + "年");
		}
		aList.add("20年以上");
		gridDialog.show(name);
		setdialog(gridDialog);
		gridDialog.setCancelable(false);
	}

	/**
	 * 显示车座
	 */
	private void showchezuo() {
		// Selects case 2 in the item listener, which also reads sList and dList.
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
		// sList and dList run parallel to the seat labels by index: sList holds "1" for the first
		// eleven labels and "2" for the rest, and dList holds each label's leading number, e.g.
		// position 3 gives "14+1座", "1", "14". They are appended on every call and never cleared,
		// but lookups only use positions 0 to 19, which always hold the first set.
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
	 * 车牌选择
	 */
	private void setchepai(final String name) {
		// Selects case 4, which fills the plate with the one-character prefix and makes it
		// editable.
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
		gridDialog.show(name);
		setdialog(gridDialog);
		gridDialog.setCancelable(false);

	}

	/**
	 * Routes a picker tap: 1 vehicle age, 2 seats, 3 driving years, 4 plate prefix.
	 */
	private int selecttype;

	@Override
	public void onClick(View v) {
		// Also receives the city dialog's confirm button, which NewDialog wires to this activity.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.scjl:
			startAc1(CheduiFm.class);
			break;
		// The two tabs swap between the details panel and the photo panel and move the blue
		// highlight and underline.
		case R.id.relay11:
			textView21.setTextColor(getResources().getColor(
					R.color.tv_btn_blue));
			view11.setVisibility(View.VISIBLE);
			textView31.setTextColor(getResources().getColor(R.color.black));
			view21.setVisibility(View.INVISIBLE);
			clxx.setVisibility(View.VISIBLE);
			sczp.setVisibility(View.GONE);
			break;
		case R.id.relay21:
			textView21.setTextColor(getResources().getColor(R.color.black));
			view11.setVisibility(View.INVISIBLE);
			textView31.setTextColor(getResources().getColor(
					R.color.tv_btn_blue));
			view21.setVisibility(View.VISIBLE);
			sczp.setVisibility(View.VISIBLE);
			clxx.setVisibility(View.GONE);
			break;
		case R.id.image1:
			// imagetype is set after show() but before any result can arrive, so the later crop
			// and upload steps see the right slot.
			aDialog.show();
			imagetype = 1;
			break;
		case R.id.image2:
			aDialog.show();
			imagetype = 2;
			break;
		case R.id.image3:
			aDialog.show();
			imagetype = 3;
			break;
		case R.id.addchepai:
			addchepai.setGravity(Gravity.RIGHT);
			addchepai.setSelection(addchepai.getText().toString().length()); // 设置EditText显示光标默认在最后面
			// The prefix picker opens only for an empty plate; with text present the tap just
			// moves the cursor to the end.
			if (addchepai.getText().length() == 0) {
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
		case R.id.button1:
			// With no upload pending this submits at once; otherwise it shows progress and leaves
			// istj set, so the handler calls addcar when the upload ends.
			istj = !isover;
			if (isover) {
				addcar();
			} else {
				showPD("上传照片中...");
			}
			break;
		case R.id.btn_confirm:
			// 城市
			if (mCurrentCityName.length() == 0) {

				coode = shuzi.findaString(mCurrentProviceName, builder1);

			} else if (mCurrentDistrictName.length() == 0) {
				coode = shuzi.findaString(mCurrentCityName, builder1);
			} else {
				coode = mCurrentZipCode;
			}
			addcity.setText(mCurrentProviceName + mCurrentCityName
					+ mCurrentDistrictName);
			// The code and text are updated even when this refuses; the dialog stays open until a
			// real city is chosen.
			if (mCurrentProviceName.equals("全国") || Tools.isNull(mCurrentCityName)) {
				showToast("必须选择市");
			} else {
				dialog2.dismiss();
			}
			break;
		default:
			break;
		}
	}

	private View.OnClickListener takePhotoListener = new View.OnClickListener() {

		public void onClick(View v) {
			Intent intent = new Intent(AddCarActivity.this,
					CameraActivity.class);
			// Result 21 is handled in onActivityResult by reading the file named by
			// UserSPF.getphoto() from external storage.
			startActivityForResult(intent, 21);
			aDialog.dismiss();
		}
	};
	/**
	 * Clearing the plate hides the keyboard, makes the field untouchable again and reopens the
	 * prefix picker. Any other text focuses the field, moves the cursor to the end and forces the
	 * keyboard up.
	 */
	private TextWatcher plateTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s.length() == 0) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(addchepai.getWindowToken(), 0); // 隐藏键盘
				addchepai.setFocusable(false);
				addchepai.setFocusableInTouchMode(false);
				setchepai("请选择车牌");
			} else {
				addchepai.requestFocus();
				addchepai.requestFocusFromTouch();
				addchepai.setGravity(Gravity.RIGHT);
				addchepai.setSelection(addchepai.getText().toString().length()); // 设置EditText显示光标默认在最后面
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); // 显示软键盘
				imm.showSoftInput(addchepai, InputMethodManager.SHOW_FORCED);
			}
			// After the forced show, one character, as right after a prefix is picked, also
			// triggers toggleSoftInput.
			if (s.length() == 1) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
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
	private View.OnClickListener galleryListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();

			intent.setType("image/*");// 设置文件类型
			intent.setAction(Intent.ACTION_GET_CONTENT);
			// Request 1 sends the picked image to the cropper.
			startActivityForResult(intent, 1);
			aDialog.dismiss();
		}
	};

	/**
	 * Cancel path for the grid dialog; it empties aList so the next picker does not show stale
	 * items.
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		public void onClick(View v) {
			aList.clear();
			gridDialog.dismiss();
		}
	};
	/**
	 * Fills the field chosen by selecttype from the tapped position, then empties aList for the
	 * next picker.
	 */
	private AdapterView.OnItemClickListener mlsitener = new AdapterView.OnItemClickListener() {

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
				addchepai.requestFocus();
				addchepai.requestFocusFromTouch();
				break;

			default:
				break;
			}
			aList.clear();
		}
	};
	private TextView textView;
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private Button mBtnConfirm;
	private WheelView mViewDistrict;
	private Dialog dialog2;

	/**
	 * 城市选择对话框
	 */
	private Dialog NewDialog(String name) {
		// Built once and reused; later calls only reset the title, reload the data and rewire
		// confirm.
		if (dialog2 == null) {
			dialog2 = new Dialog(this, R.style.dialog_base);
			View view = LayoutInflater.from(this).inflate(R.layout.wheel, null);
			dialog2.setContentView(view);
			textView = (TextView) view.findViewById(R.id.tename);
			mViewProvince = (WheelView) view.findViewById(R.id.id_province);
			mViewCity = (WheelView) view.findViewById(R.id.id_city);
			mViewDistrict = (WheelView) view.findViewById(R.id.id_district);
			mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);
			clearxt(dialog2);
			mViewProvince.addChangingListener(this);
			mViewCity.addChangingListener(this);
			mViewDistrict.addChangingListener(this);
		}
		textView.setText(name);
		setUpData();
		mBtnConfirm.setOnClickListener(this);
		return dialog2;
	}

	/**
	 * 根据当前的市，更新区的信息（第0项为空）
	 */
	private void updateAreas() {
		// The data index is one less than the wheel position, and position 0 means no city:
		// position 3 gives cities[2].
		int pCurrent = mViewCity.getCurrentItem();
		if (pCurrent == 0) {
			mCurrentCityName = "";
		} else {
			mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent - 1];
		}
		String[] areas = mDistrictDatasMap.get(mCurrentCityName);
		// A city without districts gets one empty entry so the district wheel always has an item.
		if (areas == null) {
			areas = new String[] { "" };
		}
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this,
				areas, false));
		mViewDistrict.setCurrentItem(0);
	}

	/**
	 * 根据当前的省，更新市的信息
	 */
	private void updateCities() {
		// Province positions index mProvinceDatas directly, with no offset. Resetting the city to
		// 0 and calling updateAreas leaves the city name empty until the user turns that wheel.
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

	private void setUpData() {
		initProvinceDatas();
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this,
				mProvinceDatas, true));
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		// Starts on the province saved as the user's area tag; Integer.valueOf throws
		// NumberFormatException if that tag is not numeric.
		mViewProvince.setCurrentItem(Integer.valueOf(UserSPF.getInstance()
				.getareatag()));
		mViewDistrict.setVisibleItems(7);
		// Called directly so the city and district wheels are rebuilt for the restored province.
		updateCities();
		updateAreas();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		} else if (wheel == mViewDistrict) {
			Log.d("vivi", "mDistrictDatasMap.size()=mCurrentCityName="
					+ mCurrentCityName + "oldview=" + oldValue + "newview="
					+ newValue);
			// District names are looked up only for a real city, skipping "" and "--".
			if (!(mCurrentCityName.equals("") | mCurrentCityName.equals("--"))) {
				int length = mDistrictDatasMap.get(mCurrentCityName).length;
				// 第0项为空
				if (newValue == 0) {
					mCurrentDistrictName = "";
				} else {
					mCurrentDistrictName = mDistrictDatasMap
							.get(mCurrentCityName)[newValue - 1];
					mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gallery pick (1) and camera (21) both lead to the cropper, whose result (2) puts the
		// bitmap in its slot.
		switch (requestCode) {
		case 1:
			// 相册选图后裁剪
			if (data != null) {
				Uri uri = data.getData();

				startPhotoZoom(uri);
			}

			break;
		case 2:
			if (data != null)
				getImageToView(data);
			break;
		case 21:
			// 拍照完成回调
			if (resultCode != RESULT_OK) {
				break;
			}
			if (hasSdcard()) {
				File tempFile = new File(
						Environment.getExternalStorageDirectory(),
						UserSPF.getInstance().getphoto());

				startPhotoZoom(Uri.fromFile(tempFile));
			} else {
				showToast("未找到存储卡，无法存储照片！");
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void startPhotoZoom(Uri uri) {

		// Crops to a 10:7 aspect at 320 by 224, the same ratio. return-data puts the bitmap in the
		// result extras under "data", where getImageToView reads it.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 10);
		intent.putExtra("aspectY", 7);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 224);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}

	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			if (imagetype == 1) {
				image1.setImageBitmap(photo);
			} else if (imagetype == 2) {
				image2.setImageBitmap(photo);
			} else if (imagetype == 3) {
				image3.setImageBitmap(photo);
			}
			// The file name icon<slot>.png must match the path uploadIcon builds for the same
			// slot.
			saveMyBitmap(photo, "icon" + imagetype + ".png");
		}
	}

	/**
	 * Writes the bitmap to external storage and then starts its upload. If the file can't be
	 * opened it returns before uploading, so isover is left unchanged.
	 */
	public void saveMyBitmap(Bitmap mBitmap, String bitName) {
		File f = new File(Environment.getExternalStorageDirectory(), bitName);
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			showToast("未找到存储卡，无法存储照片！");
			return;
		}
		// PNG is lossless, so the quality value 50 has no effect.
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
		uploadIcon();
	}

	/**
	 * False from the start of an upload until its result or failure reaches the handler.
	 */
	private boolean isover = true;
	/**
	 * The no-argument Handler runs on the thread that builds the activity, so list3 and the UI
	 * change there rather than on the upload callback's thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				try {
					String mapString = (String) msg.obj;
					JSONObject jsonObject = new JSONObject(mapString);
					String asString = jsonObject.getString("returnMsg");
					// arg1 is the slot. Re-uploading an existing slot replaces its entry. A new
					// slot past the end is padded with nulls: with list3 empty, slot 3 adds two
					// nulls and then the result at index 2.
					if (list3.size() >= msg.arg1) {
						list3.remove(msg.arg1 - 1);
						list3.add(msg.arg1 - 1, asString);
					} else {
						while (list3.size() < msg.arg1 - 1) {
							list3.add(null);
						}
						list3.add(asString);
					}
					isover = true;
					// A submit that was waiting on this upload runs now that the photo is stored.
					if (istj) {
						istj = false;
						dismissPD();
						addcar();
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

	private void uploadIcon() {
		isover = false;
		// Captured as a final local so a slot change during the upload cannot misplace the result.
		final int slot = imagetype;
		String imagepath = Environment.getExternalStorageDirectory()
				+ "/icon" + slot + ".png";
		UploadUtil uploadtil = UploadUtil.getInstance();
		uploadtil.uploadFile(imagepath, "upload", actionUrl, null, new UploadCb() {

			@Override
			public void onResult(String result) {
				handler.sendMessage(handler.obtainMessage(3, slot, 0, result));
				Log.d("vivi", "图片" + result);
			}
		});
	}
}

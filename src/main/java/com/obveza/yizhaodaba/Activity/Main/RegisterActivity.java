/*
 * Shows the registration form, checks the entries in `regist()` and posts them to
 * `NetField.REGIST`. A successful reply hands the phone number and password back to the caller. A
 * province/city/district wheel dialog fills the city field and sets the area code (`coode`) and
 * `areatag` that the request sends. `NewDialog` builds the dialog once. Then `setUpData`,
 * `updateCities`, `updateAreas` and `onChanged` keep the three wheels and the `mCurrent*`
 * selection names (held by the base activity) in step, and the confirm button reads them.
 */
package com.obveza.yizhaodaba.Activity.Main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;
import cn.zy.volley.AuthFailureError;
import cn.zy.volley.Request.Method;
import cn.zy.volley.Response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obveza.yizhaodaba.Net.NetField;
import com.obveza.yizhaodaba.Activity.Base.ZYActivity;
import com.obveza.yizhaodaba.App;
import com.obveza.yizhaodaba.Config.Constants;
import com.obveza.yizhaodaba.Entity.BaseBean;
import com.obveza.yizhaodaba.Net.DStringReques;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.Tools;
import com.obveza.yizhaodaba.Util.shuzi;

import java.util.HashMap;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

@SetContentView(R.layout.activity_regist)
public class RegisterActivity extends ZYActivity implements View.OnClickListener,
		OnWheelChangedListener{
	@FindView
	private  EditText zhanghao;
	@FindView
	private EditText pwd1;
	@FindView
	private EditText pwd2;
	@FindView
	private EditText name;
	@FindView
	private EditText card;
	@FindView
	private EditText city;
	@FindView
	private EditText tjphone;
	@FindView
	private CheckBox checkyh;
	/**
	 * Set only when a city is confirmed in the picker, to the province wheel's index as text; it
	 * stays null until then and is sent as `userInfo.areaTag`.
	 */
	private String areatag;
	// 所在的省
	private WheelView mViewProvince;
	// 所在的市
	private WheelView mViewCity;
	// 所在的区域
	private WheelView mViewDistrict;
	private Button mBtnConfirm;
	private Dialog dialog2;
	private TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Area code sent as `userInfo.area.code`. It stays "" until the picker's confirm button
	 * computes it.
	 */
	String coode = "";
	/**
	 * Reads every field, stops at the first failing check with a toast, and only then queues the
	 * POST. ID card and city are not checked, so they may go out empty.
	 */
	private void regist() {
		final String zhhao = zhanghao.getText().toString();//账号
		String pwd = pwd1.getText().toString();//密码
		final String pw2 = pwd2.getText().toString();
		final String zcname = name.getText().toString();//姓名
		final String zccard = card.getText().toString();//身份证号
		final String zccity = city.getText().toString();//城市
		final String tjp = tjphone.getText().toString();//推荐人
		// Order matters: the phone must be exactly 11 characters, then a non-empty password,
		// matching confirmation, a non-empty name and the ticked agreement box. For example, "138"
		// fails the first check and nothing else is looked at.
		if (Tools.isNull(zhhao) || !(zhhao.length() == 11)) {
			showToast("请输正确的手机号");
			return;
		} else if (Tools.isNull(pwd)) {
			showToast("请设置密码");
			return;
		} else if (!pwd.equals(pw2)) {
			showToast("请确认密码是否一致");
			return;
		} else if (Tools.isNull(zcname)) {
			showToast("请输真实姓名");
			return;
		} else if (!checkyh.isChecked()) {
			showToast("请同意用户协议");
			return;
		}
		 network(new DStringReques(Method.POST,
					NetField.REGIST,
					new Response.Listener<String>() {
				@Override
				public void onResponse(String arg0) {
					Gson gson = new Gson();
							BaseBean<?> bean= gson.fromJson(arg0, new TypeToken<BaseBean<?>>(){}.getType());
							// Only a `returnFlag` of 1 counts as success. Any other value shows
							// the server's `returnMsg` and leaves the form open.
							if(bean.getReturnFlag()==1)
							{
								showToast("注册成功");
								Intent intent=new Intent();
								intent.putExtra("zhanghao", zhhao);
								intent.putExtra("pwd", pw2);
								// The caller gets result code 5 with the account and password in
								// the extras "zhanghao" and "pwd".
								setResult(5,intent);
								finish();
							}else{
								showToast(bean.getReturnMsg());
							}
					log(arg0);
				}
			}, mErrorListener) {
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					// Built when the request is sent, so it uses the `coode` and `areatag` of the
					// last confirmed pick.
					final Map<String, String> params = new HashMap<String, String>();
					params.put("userInfo.name",zcname);
					params.put("userInfo.phone",zhhao);
					params.put("userInfo.idCard",zccard);
					params.put("userInfo.objectId",App.UUID);
					params.put("userInfo.password",pw2);
					params.put("userInfo.area.code",coode);
					params.put("userInfo.type", Constants.USERINFOTYPE);
					params.put("userInfo.deviceToken",App.DEVICETOKEN);
					params.put("userInfo.areaTag",areatag);
					params.put("userInfo.deviceType", Constants.USERINFODEVICETYPE);
					return params;
				}
			});;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.zhuche:
			regist();
			break;
		case R.id.city:
			dialog2 = NewDialog("请选择车辆所在城市");
			dialog2.show();
			break;
		case R.id.xieyi:
			startAc1(XieyiAc.class);
			break;
		case R.id.btn_confirm:
			// Picks the most specific code available: with no city, the province's code from
			// `shuzi.findaString`; with a city but no district, the city's code; otherwise the
			// district's zip code, set in `onChanged`.
			if (mCurrentCityName.length()==0) {
				coode = shuzi.findaString(mCurrentProviceName,builder1);
			}else if (mCurrentDistrictName.length()==0) {
				coode = shuzi.findaString(mCurrentCityName,builder1);
			}else {
				coode = mCurrentZipCode;
			}
			// A bare province or "全国" is rejected and the dialog stays open. `coode` has already
			// been overwritten above, though.
			if(mCurrentProviceName.equals("全国")||Tools.isNull(mCurrentCityName))
			{
				showToast("必须选择市");
			}else {
			city.setText(mCurrentProviceName+mCurrentCityName+mCurrentDistrictName);
			// Stores the province wheel position, for example "3", not a province name.
			areatag = mViewProvince.getCurrentItem() + "";
			dialog2.dismiss();
		}
		default:
			break;
		}
	}

	/**
	 * The dialog and its views are created only on the first call and reused after that. Every
	 * call still resets the title and reloads the wheel data, so reopening starts from the
	 * province at index 0.
	 */
	private Dialog NewDialog(String name) {
		if (dialog2 == null) {
			dialog2 = new Dialog(this, R.style.dialog_base); 
			View view = LayoutInflater.from(this).inflate(R.layout.wheel, null);
			dialog2.setContentView(view);
			 textView = (TextView) view.findViewById(R.id.tename);
			mViewProvince = (WheelView) view.findViewById(R.id.id_province);
			mViewCity = (WheelView) view.findViewById(R.id.id_city);
			mViewDistrict = (WheelView) view.findViewById(R.id.id_district);

			mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);

			// Looks up the platform's dialog title divider by name and makes it transparent if it
			// exists; if it is not found, nothing changes.
			int dividerID = getResources().getIdentifier("android:id/titleDivider",null,null);
			View divider = dialog2.findViewById(dividerID);
			if (divider != null) divider.setBackgroundColor(getResources().getColor(R.color.transparent));
		}
		textView.setText(name);
		setUpData();
		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
		mViewDistrict.addChangingListener(this);
		mBtnConfirm.setOnClickListener(this);
		return dialog2;
	}
	/**
	 * City wheel index 0 means "no city" and sets the name to "". Index n maps to `cities[n-1]`,
	 * so index 3 gives the third city. The district wheel is then rebuilt and its selection reset
	 * to "".
	 */
	private void updateAreas() {
		int pCurrent = mViewCity.getCurrentItem();
		if(pCurrent==0){
			mCurrentCityName="";
		}else{
			mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent-1];
		}
		String[] areas = mDistrictDatasMap.get(mCurrentCityName);

		// A city with no district list, including "", still gets a one-entry wheel so the adapter
		// never sees null.
		if (areas == null) {
			areas = new String[] { "" };
		}
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas,false));
		mCurrentDistrictName = "";
		mViewDistrict.setCurrentItem(0);
	}

	/**
	 * Unlike the city wheel, the province index is used without a shift. Each province change
	 * resets the city wheel to 0, so `updateAreas` clears the city and district names.
	 */
	private void updateCities() {
		int pCurrent = mViewProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			cities = new String[] { "" };
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities,false));
		mViewCity.setCurrentItem(0);
		updateAreas();
	}

	/**
	 * `initProvinceDatas` must run before the adapter is built, because it fills `mProvinceDatas`
	 * and the city/district maps read here.
	 */
	private void setUpData() {
		initProvinceDatas();
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas,true));
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewDistrict.setVisibleItems(7);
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
			//判断城市是不是数组中“”
			Log.d("vivi", "mDistrictDatasMap.size()"+
		"="+"mCurrentCityName="+mCurrentCityName+"oldview="+oldValue+"newview="+newValue);
			// a city with no district list offers only empty choices: its district stays ""
			if (!(mCurrentCityName.equals("")|mCurrentCityName.equals("--")) && mDistrictDatasMap.get(mCurrentCityName) != null) {
				String rtn [] = mDistrictDatasMap.get(mCurrentCityName);
				int size = rtn.length;
				// As with cities, index 0 means "no district". Index n reads entry n-1 and also
				// fetches its zip code, which is the only place `mCurrentZipCode` is updated.
				if (newValue==0) {
					mCurrentDistrictName="";
				}else {
					mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue-1];
					mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
				}
			}

		}
	}
}

/*
 * Lets the user post a trip for one vehicle, built from a start area, a target area, a start time,
 * the vehicle id and a remark. The vehicle's image, plate and seat count come from the launching
 * intent. The start and target areas are picked on a province/city/district wheel dialog whose
 * callbacks keep mCurrentProviceName, mCurrentCityName, mCurrentDistrictName and mCurrentZipCode
 * in step with the wheels. The confirm button turns that selection into an area code and stores it
 * in startcod or endcod, depending on selecttype. getdata stores the picked start time in date,
 * and setsfc checks the fields and posts everything to NetField.SETSFC.
 */
package com.obveza.yizhaodaba.Activity.Main;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zy.imageloader.core.ImageLoader;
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
import com.obveza.yizhaodaba.Callback.TimeCb;
import com.obveza.yizhaodaba.Config.Constants;
import com.obveza.yizhaodaba.Dialog.TimedataDialog;
import com.obveza.yizhaodaba.Entity.BaseBean;
import com.obveza.yizhaodaba.Net.DStringReques;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.Tools;
import com.obveza.yizhaodaba.Util.UserSPF;
import com.obveza.yizhaodaba.Util.ZYDateFormat;
import com.obveza.yizhaodaba.Util.shuzi;

import java.util.HashMap;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

@SetContentView(R.layout.addsfc)
public class Addsfc extends ZYActivity implements View.OnClickListener, OnWheelChangedListener,TimeCb {

    @FindView
    private ImageView cheduiimage;
    @FindView
    private TextView chepai;
    @FindView
    private TextView zuoweishu;

    @FindView
    private EditText mudidi;
    @FindView
    private EditText chufa;
    @FindView
    private EditText chufatime;
    @FindView
    private EditText remark;
    @FindView
    private Button addok;

    /**
     * Area code of the latest confirmed wheel selection, copied into startcod or endcod in the
     * same step.
     */
    private String coode;

    private Dialog dialog2;

    private TextView textView;

    /**
     * Set to 1 when the start field opens the wheel dialog and to 2 for the target field;
     * btn_confirm reads it to choose which text box and which code to fill.
     */
    private int selecttype;
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    private Button mBtnConfirm;
    /**
     * Vehicle id from the intent, sent unchanged as freeBusInfo.busInfo.id.
     */
    private String id;
    private String startcod;
    private String endcod;
    private TimedataDialog ddDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");
        ddDialog = new TimedataDialog(this, this);
        clearxt(ddDialog);
        // The image extra is a path appended to NetField.SITE_OFFICAL to form the download
        // address.
        ImageLoader.getInstance().displayImage(NetField.SITE_OFFICAL + getIntent().getStringExtra("image"), cheduiimage,
                Constants.IMAGE_DOWNLOADER_OPTIONS);
        chepai.setText(getIntent().getStringExtra("chepai"));
        // The seat count extra is shown inside parentheses, for example "4" becomes "(4)".
        zuoweishu.setText("(" + getIntent().getStringExtra("cheuzo") + ")");
    }

    private void setsfc() {
        final String remark1 = remark.getText().toString();

        // The checks run in order: any of the three fields empty stops here, before the time is
        // parsed.
        if (Tools.isNull(chufa.getText().toString(), chufatime.getText().toString(), mudidi.getText().toString())) {
            showToast("请填写完整信息");
        } else if (ZYDateFormat.getInstance().getTimestamp(chufatime.getText().toString(), "yyyy-MM-dd HH:mm:ss") < System.currentTimeMillis()) {
            showToast("出发时间必须大于当前时间");
        } else {
            // Blocks a second submit while the request is in flight. onResponse turns it back on
            // for both outcomes, and so does a failed request.
            addok.setEnabled(false);
            network(new DStringReques(Request.Method.POST, NetField.SETSFC, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Gson gson = new Gson();
                    BaseBean<?> bean = gson.fromJson(response, new TypeToken<BaseBean<?>>() {
                    }.getType());
                    // returnFlag 1 closes the screen; any other value keeps it open, and the
                    // server's message is shown in both cases.
                    if (bean.getReturnFlag() == 1) {
                        finish();
                    }
                    addok.setEnabled(true);
                    showToast(bean.getReturnMsg());
                    log(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    addok.setEnabled(true);
                    mErrorListener.onErrorResponse(error);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // date, startcod and endcod are fields filled by getdata and btn_confirm, not
                    // read from the text boxes; the remark was captured when the button was
                    // pressed.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("freeBusInfo.startArea.code", startcod);
                    map.put("freeBusInfo.targetArea.code", endcod);
                    map.put("freeBusInfo.startTime", date);
                    map.put("freeBusInfo.busInfo.id", id);
                    map.put("freeBusInfo.remark", remark1);
                    return map;
                }
            });
        }
    }



    /**
     * Start time as built by getdata; the request sends this value rather than the text of
     * chufatime.
     */
    String date;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back:
                finish();
                break;
            case R.id.mudidi:
                selecttype = 2;
                dialog2 = NewDialog("请选择到达地点");
                dialog2.show();
                break;
            case R.id.chufa:
                selecttype = 1;
                dialog2 = NewDialog("请选择出发地点");
                dialog2.show();
                break;
            case R.id.addok:
                setsfc();
                break;
            case R.id.chufatime:
                ddDialog.show();
                break;

            case R.id.btn_confirm:
                // The code follows the finest level chosen. With no city it is the province's code
                // found by shuzi.findaString in builder1; with a city but no district it is the
                // city's; otherwise it is the district's zip code set in onChanged.
                if (mCurrentCityName.length() == 0) {
                    coode = shuzi.findaString(mCurrentProviceName, builder1);
                } else if (mCurrentDistrictName.length() == 0) {
                    coode = shuzi.findaString(mCurrentCityName, builder1);
                } else {
                    coode = mCurrentZipCode;
                }
                // A province alone, or the 全国 entry, is refused, so a stored code always has at
                // least a city behind it; the dialog stays open until a city is chosen.
                if (mCurrentProviceName.equals("全国") || Tools.isNull(mCurrentCityName)) {
                    showToast("必须选择市");
                } else {
                    if (selecttype == 1) {
                        // The field shows the joined names, and a level left empty adds nothing to
                        // the text.
                        chufa.setText(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName);
                        startcod = coode;
                    } else {
                        mudidi.setText(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName);
                        endcod = coode;
                    }

                    dialog2.dismiss();
                }
            default:
                break;
        }
    }

    /**
     * Builds the wheel dialog on first use and reuses it after that. Each call sets the title,
     * reloads the wheel data and points the three wheels and the confirm button at this activity.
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

            // Looks up the platform title divider by name and makes it transparent when the dialog
            // has one.
            int dividerID = getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog2.findViewById(dividerID);
            if (divider != null) divider.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        textView.setText(name);
        setUpData();
        mViewProvince.addChangingListener(this);
        // 添加change事件
        mViewCity.addChangingListener(this);
        // 添加change事件
        mViewDistrict.addChangingListener(this);
        // 添加change事件

        mBtnConfirm.setOnClickListener(this);
        return dialog2;
    }

    /**
     * Fills the province wheel and moves it to the index stored in UserSPF, then rebuilds the city
     * and district wheels to match that province.
     */
    private void setUpData() {
        initProvinceDatas();
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas, true));
        // 设置可见条目数量
        mViewProvince.setVisibleItems(7);
        mViewProvince.setCurrentItem(Integer.valueOf(UserSPF.getInstance().getareatag()));
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);
        updateCities();
        updateAreas();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Each wheel only refreshes the levels below it, so a province change resets both the city
        // and the district.
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateAreas();
        } else if (wheel == mViewDistrict) {
            Log.d("vivi", "mDistrictDatasMap.size()=mCurrentCityName=" + mCurrentCityName + "oldview=" + oldValue + "newview=" + newValue);
            // With no city chosen, the district name and zip code are left as they were.
            if (mCurrentCityName.equals("") | mCurrentCityName.equals("--")) {

            } else {
                int length = mDistrictDatasMap.get(mCurrentCityName).length;
                // Item 0 stands for no district. Item n reads entry n-1, so item 3 picks the third
                // district and looks up its zip code by name.
                if (newValue == 0) {
                    mCurrentDistrictName = "";
                } else {
                    mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue - 1];
                    mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
                }

            }
        }
    }

    /**
     * Reads the province name at the wheel's index and resets the city wheel to item 0, which
     * updateAreas turns into an empty city name.
     */
    private void updateCities() {
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        // A province without a city list gets one empty entry, so the wheel is never given a null
        // array.
        if (cities == null) {
            cities = new String[]{""};
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities, false));
        mViewCity.setCurrentItem(0);
        updateAreas();
    }

    private void updateAreas() {
        int pCurrent = mViewCity.getCurrentItem();
        // City item 0 means no city; item k maps to cities[k-1], so item 1 is the first city.
        if (pCurrent == 0) {
            mCurrentCityName = "";
        } else {
            mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent - 1];
        }

        String[] areas = mDistrictDatasMap.get(mCurrentCityName);
        if (areas == null) {
            areas = new String[]{""};
        }
        // The district wheel is rebuilt for the new city and reset to item 0.
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas, false));

        mViewDistrict.setCurrentItem(0);
    }

    @Override
    public void gettime(int year, int month, int day) {

    }

    @Override
    public void getdata(int year, int month, int day, int hour, int minute) {
        // Builds the text from the picker's fields with seconds fixed at 00, padding month, day,
        // hour and minute to two digits through addzero.
        date = year + "-" + addzero(month) + "-" + addzero(day) + " " + " " + addzero(hour) + ":"
                + addzero(minute) + ":00";
        chufatime.setText(date);
        ddDialog.dismiss();
    }

    /**
     * Pads values below 10 with a leading zero: 7 becomes "07", while 12 stays "12".
     */
    @Override
    public String addzero(int f) {
        String s = "";
        if (f < 10) {
            s = "0" + f;
        } else {
            s = f + "";
        }
        return s;
    }
}

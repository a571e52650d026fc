/*
 * Screen for posting a ride offer (顺风车): it loads the user's vehicles into a list, lets the user
 * pick a departure and a destination area from a shared province/city/district wheel dialog, takes
 * a departure time from TimedataDialog, and posts all of it with the chosen vehicle. The picks
 * reach setsfc() through shared fields. startcod and endcod are filled by the dialog's confirm
 * button, depending on selecttype. date is filled by getdata(), and pos by the adapter's
 * setsfc(int, boolean) callback. Vehicles must load before one can be checked, because the
 * selection flags are only created then. A successful post opens cheduisfc and closes this screen.
 */
package com.obveza.yizhaodaba.Activity.Main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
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
import com.obveza.yizhaodaba.Adapter.MoreaddCheduiAdapter;
import com.obveza.yizhaodaba.Callback.Chedui;
import com.obveza.yizhaodaba.Callback.TimeCb;
import com.obveza.yizhaodaba.Dialog.OneBtnDialog;
import com.obveza.yizhaodaba.Dialog.TimedataDialog;
import com.obveza.yizhaodaba.Entity.BaseBean;
import com.obveza.yizhaodaba.Entity.Mycarbase;
import com.obveza.yizhaodaba.Entity.mycarreturnList;
import com.obveza.yizhaodaba.Fragment.CheduiFm;
import com.obveza.yizhaodaba.Net.DStringReques;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.Tools;
import com.obveza.yizhaodaba.Util.UserSPF;
import com.obveza.yizhaodaba.Util.ZYDateFormat;
import com.obveza.yizhaodaba.Util.shuzi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

@SetContentView(R.layout.moreaddsfc)
public class MoreAddsfc extends ZYActivity implements View.OnClickListener, OnWheelChangedListener, TimeCb, Chedui {

    @FindView
    private EditText mudidi, remark, chufatime, chufa;
    @FindView
    private Button addok;
    private Dialog dialog2;
    /**
     * coode holds the area code worked out on each wheel confirm. id holds the selected vehicle's
     * id, which is sent as freeBusInfo.busInfo.id.
     */
    private String coode,id;
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    private Button mBtnConfirm;
    private TextView textView;
    /**
     * The departure time string built in getdata() and sent as startTime. It stays null until the
     * time dialog reports a value.
     */
    String date;
    @FindView
    private OneBtnDialog oDialog;
    /**
     * The loaded vehicles. Their indexes line up with pos and with the flags in aboolean.
     */
    ArrayList<mycarreturnList> returnList=new ArrayList<mycarreturnList>();
    MoreaddCheduiAdapter cheduiAdapter;
    @FindView
    private ListView listView1;
    private TimedataDialog ddDialog;
    /**
     * Index into returnList of the checked vehicle, or -1 when none is checked. setsfc() refuses
     * to submit while it is -1.
     */
    private int pos=-1;
    /**
     * One "0" or "1" flag per vehicle, shared with the adapter to draw the check state.
     */
    ArrayList<String> aboolean;
    private int selecttype;//：1 出发地 2目的地

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This dialog is shown when the user has no vehicles. Its button finishes the activity,
        // and it is made non-cancelable, so back or an outside touch cannot dismiss it.
        oDialog=new OneBtnDialog(mCurActivity,new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
                oDialog.dismiss();
            }
        });
        ddDialog=new TimedataDialog(this,this);
        clearxt(ddDialog);
        oDialog.setCancelable(false);
        clearxt(oDialog);
        cheduiAdapter=new MoreaddCheduiAdapter(this,this);
        getmycheui();
    }

    /**
     * Replaces aboolean with one "0" per vehicle, so nothing starts checked. For example, 3
     * vehicles give ["0","0","0"].
     */
    private ArrayList<String> setboolean(ArrayList<mycarreturnList> list) {
        aboolean = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            aboolean.add("0");
        }
        return aboolean;
    }
    /**
     * 获取我的车辆列表
     */
    private void getmycheui() {
        // The request is sent only when getdenglv() returns true. Otherwise the list stays empty
        // and no dialog appears.
        if (UserSPF.getInstance().getdenglv()) {
            network(new DStringReques(Request.Method.POST, NetField.MYCAR, new Response.Listener<String>() {
                @Override
                public void onResponse(String arg0) {
                    log(arg0);
                    Gson gson = new Gson();
                    Mycarbase bean = gson.fromJson(arg0, new TypeToken<Mycarbase>() {
                    }.getType());
                    // Only returnFlag 1 is handled. Any other response is just logged.
                    if (bean.getReturnFlag() == 1) {
                        returnList = bean.getReturnList();
                        if(returnList.size()>0){
                        cheduiAdapter.setlist(returnList, setboolean(returnList));
                        listView1.setAdapter(cheduiAdapter);
                        setListViewHeightBasedOnChildren(listView1);}
                        else{
                            // An empty vehicle list leads to the dialog whose button finishes this
                            // screen.
                            oDialog.show("请上传车辆后再来上报顺风车信息","确定","");
                        }
                    }
                    log(arg0);
                }
            }, mErrorListener) {
                @Override
                protected Map<String, String> getParams()
                        throws AuthFailureError {
                    HashMap<String, String> map = new HashMap<String, String>();
                    // pageSize 999 with pageNo 1 asks for the first page of up to 999 vehicles in
                    // a single call.
                    map.put("pageSize", "999");
                    map.put("pageNo", "1");
                    map.put("uId", UserSPF.getInstance().getuserid());
                    log(map.toString());
                    return map;
                }
            });
        }
    }
    private void setsfc() {
        // The remark is read once and captured as final so getParams() can use it later.
        final String remark1=remark.getText().toString();
        // The checks run in order: required fields, then a future departure time, then a checked
        // vehicle. Only the first failing check shows its toast.
        if(Tools.isNull(chufa.getText().toString(),chufatime.getText().toString(), mudidi.getText().toString())){
            showToast("请填写完整信息");
        }else if(ZYDateFormat.getInstance().getTimestamp(chufatime.getText().toString(), "yyyy-MM-dd HH:mm:ss")<System.currentTimeMillis()){
            showToast("出发时间必须大于当前时间");
        }else if(pos<0){
            showToast("请选择车辆");
        }else{
            id=returnList.get(pos).getId();
            // Disabled until the response arrives or the request fails, so a second tap can't post
            // the same ride twice.
            addok.setEnabled(false);
            network(new DStringReques(Request.Method.POST, NetField.SETSFC, new Response.Listener<String>() {
                @Override
                public void onResponse(String arg0) {
                    Gson gson=new Gson();
                    BaseBean<?> bean=gson.fromJson(arg0, new TypeToken<BaseBean<?>>(){}.getType());
                    if(bean.getReturnFlag()==1){
                        // On returnFlag 1 this opens cheduisfc and finishes. In every case the
                        // button is re-enabled and the server's message is toasted.
                        startAc1(cheduisfc.class);
                        finish();
                    }
                    addok.setEnabled(true);
                    showToast(bean.getReturnMsg());
                    log(arg0);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Re-enables the button first, then hands the error to the shared error
                    // listener.
                    addok.setEnabled(true);
                    mErrorListener.onErrorResponse(error);
                }
            }) {
                @Override
                protected Map<String, String> getParams()
                        throws AuthFailureError {
                    HashMap<String, String> map = new HashMap<String, String>();
                    // The codes come from the wheel confirm for selecttype 1 and 2. The time comes
                    // from the date field, not from re-reading the text box.
                    map.put("freeBusInfo.startArea.code",startcod);
                    map.put("freeBusInfo.targetArea.code",endcod);
                    map.put("freeBusInfo.startTime",date);
                    map.put("freeBusInfo.busInfo.id",id);
                    map.put("freeBusInfo.remark",remark1);
                    return map;
                }
            });
        }
    }
    private String startcod, endcod;

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.chufatime:
                ddDialog.show();
                break;
            case R.id.chufa:
                selecttype=1;
                // selecttype records which field the shared wheel dialog fills on confirm.
                dialog2 = NewDialog("请选择出发地点");
                dialog2.show();
                break;
            case R.id.mudidi:
                selecttype=2;
                dialog2 = NewDialog("请选择到达地点");
                dialog2.show();
                break;
            case R.id.addok:
                setsfc();
                break;
            case R.id.btn_confirm:
                // The code follows the deepest level chosen. With no city, it is the province code
                // from shuzi.findaString. With a city but no district, it is the city's code.
                // Otherwise it is the district's zip code.
                if (mCurrentCityName.length() == 0) {
                    coode = shuzi.findaString(mCurrentProviceName, builder1);
                } else if (mCurrentDistrictName.length() == 0) {
                    coode = shuzi.findaString(mCurrentCityName, builder1);
                } else {
                    coode = mCurrentZipCode;
                }
                // The "全国" province or an empty city is rejected with a toast, and the dialog
                // stays open. So a city is required even though a province-only code was computed
                // above.
                if (mCurrentProviceName.equals("全国")||Tools.isNull(mCurrentCityName)) {
                    showToast("必须选择市");
                } else {
                    if(selecttype==1){
                        chufa.setText(mCurrentProviceName + mCurrentCityName
                                + mCurrentDistrictName);
                        startcod=coode;
                    }else{
                        mudidi.setText(mCurrentProviceName + mCurrentCityName
                                + mCurrentDistrictName);
                        endcod=coode;
                    }
                    dialog2.dismiss();
                }
                break;
            case R.id.sbjl:
                // Opens CheduiFm with the extra "form" set to "moreaddsfc".
                Intent it=new Intent(this,CheduiFm.class);
                it.putExtra("form", "moreaddsfc");
                startActivity(it);
                break;
        }
    }
    /**
     * 创建地区选择对话框
     */
    private Dialog NewDialog(String name) {
        // The dialog and its views are built only once and then reused. The title, wheel data and
        // listeners are set again on every call, so a reopened dialog starts again from the stored
        // province.
        if (dialog2 == null) {
            dialog2 = new Dialog(this, R.style.dialog_base);
            View view = LayoutInflater.from(this).inflate(R.layout.wheel, null);
            dialog2.setContentView(view);
            textView = (TextView) view.findViewById(R.id.tename);
            mViewProvince = (WheelView) view.findViewById(R.id.id_province);
            mViewCity = (WheelView) view.findViewById(R.id.id_city);
            mViewDistrict = (WheelView) view.findViewById(R.id.id_district);
            mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);
            // Looks up the platform dialog title divider by name and makes it transparent when the
            // dialog has one.
            int dividerID = getResources().getIdentifier("android:id/titleDivider", null, null);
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
     * 初始化省市区滚轮数据
     */
    private void setUpData() {
        initProvinceDatas();
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this,
                mProvinceDatas, true));
        mViewProvince.setVisibleItems(7);
        // The province wheel starts at the index stored in UserSPF.getareatag(), parsed as an
        // integer.
        mViewProvince.setCurrentItem(Integer.valueOf(UserSPF.getInstance()
                .getareatag()));
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);
        updateCities();
        updateAreas();
    }
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The wheels cascade. A province change rebuilds the cities and, through them, the
        // districts. A city change rebuilds the districts. A district change only updates the
        // current names.
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateAreas();
        } else if (wheel == mViewDistrict) {

            Log.d("vivi",
                    "mDistrictDatasMap.size()=" + "mCurrentCityName="
                            + mCurrentCityName + "oldview=" + oldValue + "newview="
                            + newValue);
            // With no city chosen, district wheel moves are ignored.
            if (mCurrentCityName.equals("") | mCurrentCityName.equals("--"))
                return;
            int m = mDistrictDatasMap.get(mCurrentCityName).length;

            // Index 0 means no district. Any other index n reads element n-1 of the city's
            // district array. For example, newValue 2 takes element 1 and looks up its zip code.
            if (newValue == 0) {
                mCurrentDistrictName = "";
            } else {
                mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue - 1];
                mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
            }
        }


    }
    private void updateCities() {
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);// 得到市
        // A province with no city entry gets a single empty item, so the wheel never has a null
        // adapter.
        if (cities == null)
            cities = new String[]{""};
        mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities,
                false));
        // Resetting the city wheel to 0 makes the following updateAreas() set the city name to "".
        mViewCity.setCurrentItem(0);
        updateAreas();
    }
    private void updateAreas() {
        int pCurrent = mViewCity.getCurrentItem();
        // City index 0 means no city. Index n reads element n-1 of the province's city array.
        if (pCurrent == 0) {
            mCurrentCityName = "";
        } else {
            mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent - 1];
        }
        String[] areas = mDistrictDatasMap.get(mCurrentCityName);

        if (areas == null) {
            areas = new String[]{""};
        }
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas,
                false));
        mViewDistrict.setCurrentItem(0);
    }
    /**
     * Left empty because only the date-and-time callback getdata() is used.
     */
    @Override
    public void gettime(int year, int month, int day) {

    }
    @Override
    public void getdata(int year, int month, int day, int hour, int minute) {
        // For example, month 3, day 7, hour 9 and minute 5 give "…-03-07  09:05:00", with two
        // spaces between the date and the time.
        date=year+"-"+addzero(month)+"-"+addzero(day)+" "+" "+addzero(hour)+":"+addzero(minute)+":00";
        chufatime.setText(date);
        ddDialog.dismiss();
    }
    /**
     * 加0
     */
    @Override
    public String addzero(int index){
        // Pads single digits, so 5 gives "05" while 12 stays "12".
        String item="";
        if(index<10){
            item="0"+index;
        }else{
            item=index+"";
        }
        return item;
    }

    /**
     * Single selection: checking a row rebuilds the flags so only that index holds "1". Unchecking
     * resets just that entry and leaves no vehicle chosen. aboolean must already exist, and it is
     * created only when vehicles load.
     */
    @Override
    public void setsfc(int id,boolean isChecked) {
        // Example with 3 vehicles: checking index 1 gives pos 1 and ["0","1","0"]. Unchecking it
        // then gives pos -1 and ["0","0","0"].
        pos=isChecked?id:-1;
        if (isChecked == true) {
            aboolean.clear();
            for (int i = 0; i < returnList.size(); i++) {
                if (i == id) {
                    aboolean.add("1");
                } else {
                    aboolean.add("0");
                }
            }
        } else {
            // Removing and then inserting at the same index replaces the flag in place, so the
            // list size stays unchanged.
            aboolean.remove(id);
            aboolean.add(id, "0");
        }
        cheduiAdapter.notifyDataSetChanged();
    }

}

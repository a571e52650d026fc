/*
 * Shows a pull-to-refresh list of entries fetched from NetField.CHEDUILM, optionally filtered by
 * an area code picked on a province/city/district wheel dialog. Every fetch asks for page 1 with a
 * page size that grows by 10 on each pull-up, so the whole list is fetched again and replaced
 * rather than appended to. A pull-down fetches again at the current size, and confirming an area
 * resets the size to 10. coode holds the current filter and is shared by all three fetch paths.
 * Tapping an entry opens Lmadetel with it, and the adapter calls back into phone to dial a number.
 */
package com.obveza.yizhaodaba.Activity.Main;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obveza.yizhaodaba.Net.NetField;
import com.obveza.yizhaodaba.Activity.Base.ZYActivity;
import com.obveza.yizhaodaba.Adapter.CheduilmAdapter;
import com.obveza.yizhaodaba.Callback.Phone;
import com.obveza.yizhaodaba.Entity.cdlmbean;
import com.obveza.yizhaodaba.Entity.lmitems;
import com.obveza.yizhaodaba.Net.DStringReques;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.UserSPF;
import com.obveza.yizhaodaba.Util.shuzi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

@SetContentView(R.layout.cheduilm)
public class CheduiLm extends ZYActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, OnWheelChangedListener,
        AdapterView.OnItemClickListener, Phone {

    @FindView
    private PullToRefreshListView listView1;

    /**
     * Created once in onCreate with this activity as its Phone callback; each successful fetch
     * hands it the new list.
     */
    CheduilmAdapter cAdapter;
    
    /**
     * Last list received; onItemClick reads from it, so it has to match what the adapter shows.
     */
    ArrayList<lmitems> items = new ArrayList<lmitems>();

    /**
     * Number of entries requested, always counted from page 1: 10 at start, plus 10 per pull-up,
     * back to 10 after an area change.
     */
    private int pageSize = 10;

    private Dialog dialog2;

    private TextView textView;
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    private WheelView mViewPro;
    private Button mBtnConfirm;
    private Button mBtnCon;
    /**
     * Current area filter; while empty, the request sends an empty areaCode.
     */
    String coode="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cAdapter = new CheduilmAdapter(mCurActivity,this);
        getinfo(coode);
        // BOTH turns on both pull-down and pull-up, which reach the two OnRefreshListener2 methods
        // below.
        listView1.setMode(PullToRefreshBase.Mode.BOTH);
        listView1.setOnRefreshListener(this);
        listView1.setOnItemClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Result code 3 is returned to the caller both here and from the back button.
        setResult(3);
        super.onBackPressed();
    }

    /**
     * Set by a pull-up and cleared by the answer to it, which scrolls the list only when it holds
     * more than 15 items.
     */
    private boolean isselect=false;
    /**
     * Fetches the first pageSize entries for area and replaces the adapter contents; isselect
     * decides whether the list scrolls afterwards.
     */
    private void getinfo(final String area) {
        network(new DStringReques(Request.Method.POST, NetField.CHEDUILM, new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                cdlmbean bean = gson.fromJson(response, new TypeToken<cdlmbean>() {
                }.getType());
                if (bean.getReturnFlag() == 1) {
                    items = bean.getReturnDate().getItems();
                    cAdapter.setlist(items);
                    // Setting the adapter again redraws the list from the top, so the pull-up case
                    // below moves the selection back down.
                    listView1.setAdapter(cAdapter);
                    if (isselect) {
                        if (items.size()>15) {
                            // After the first pull-up pageSize is 20, so this selects row 7; the
                            // offset stays pageSize-13 as the page grows.
                            listView1.getRefreshableView().setSelection(pageSize-13);
                        }
                        isselect=false;
                    }
                  
                } else {
                    showToast(bean.getReturnMsg());
                }
                log(response);
                // The spinner stops on both success and a failed returnFlag, and on a failed request.
                listView1.onRefreshComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listView1.onRefreshComplete();
                mErrorListener.onErrorResponse(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("pageNo", "1");
                map.put("pageSize", pageSize + "");
                // The area code is sent inside an object-literal string, so code X is sent as
                // {areaCode:'X'}.
                map.put("params", "{areaCode:'"+area+"'}");
                log(map.toString());
                return map;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
          
            // Scrolls back to the first row.
            case R.id.textV:
                listView1.getRefreshableView().setSelection(0);
                break;
        	case R.id.back:
        		setResult(3);
        		finish();
        		break;
            case R.id.chazhao:
                dialog2 = NewDialog("请选择车队所在地");
                dialog2.show();
                break;
            case R.id.jiaru:
                startAc1(jiaruvip.class);
                break;
            case R.id.btn_confirm:
                // The code follows the finest level chosen: the province's or the city's code
                // through shuzi.findaString, or else the district's zip code.
                if (mCurrentCityName.length() == 0) {
                    coode = shuzi.findaString(mCurrentProviceName, builder1);
                } else if (mCurrentDistrictName.length() == 0) {
                    coode = shuzi.findaString(mCurrentCityName, builder1);
                } else {
                    coode = mCurrentZipCode;
                }

                // Any level is accepted here; the 全国 entry clears the filter.
                if (mCurrentProviceName.equals("全国")) {

                    coode="";
                }
                dialog2.dismiss();
                // A new area starts again at 10 entries before the fetch.
                pageSize=10;
                getinfo(coode);
            default:
                break;
        }
    }

    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getinfo(coode);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
       // Asks for 10 more entries by widening the page, and the reply replaces the whole list.
       pageSize+=10;
       isselect=true;
       getinfo(coode);
    }

    /**
     * Builds the wheel dialog on first use and reuses it; each call sets the title, reloads the
     * wheels and points them and the confirm button at this activity.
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

    private void updateAreas() {
        int pCurrent = mViewCity.getCurrentItem();
        // City item 0 means no city; item k maps to cities[k-1].
        if (pCurrent == 0) {
            mCurrentCityName = "";
        } else {
            mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent - 1];
        }

        String[] areas = mDistrictDatasMap.get(mCurrentCityName);
        if (areas == null) {
            areas = new String[]{""};
        }
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas, false));

        mViewDistrict.setCurrentItem(0);
    }

    private void updateCities() {
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        // A province without a city list gets one empty entry, so the wheel still gets an array.
        if (cities == null) {
            cities = new String[]{""};
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities, false));
        mViewCity.setCurrentItem(0);
        updateAreas();
    }

    private void setUpData() {
        initProvinceDatas();
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas, true));
        // 设置可见条目数量
        mViewProvince.setVisibleItems(7);
        // The province wheel starts at the index stored in UserSPF, and the lower wheels are
        // rebuilt from it.
        mViewProvince.setCurrentItem(Integer.valueOf(UserSPF.getInstance().getareatag()));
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

            Log.d("vivi", "mDistrictDatasMap.size()=mCurrentCityName=" + mCurrentCityName + "oldview=" + oldValue + "newview=" + newValue);
            // With no city chosen, the district selection is left unchanged.
            if (mCurrentCityName.equals("") | mCurrentCityName.equals("--")) {

            } else {
                int length = mDistrictDatasMap.get(mCurrentCityName).length;
                // Item 0 clears the district; item n picks entry n-1 and its zip code.
                if (newValue == 0) {
                    mCurrentDistrictName = "";
                } else {
                    mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue - 1];
                    mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
                }

            }
        } else if (wheel == mViewPro) {

            newValue = mViewPro.getCurrentItem();
        }

    }

    @Override
    public void phone(String number) {
        // Dialing needs a logged-in user. ACTION_CALL places the call directly, so the app needs
        // the CALL_PHONE permission for this to start.
        if (UserSPF.getInstance().getdenglv()) {

            Intent intent2 = new Intent();
            intent2.setAction(Intent.ACTION_CALL);
            intent2.setData(Uri.parse("tel:" + number));
            startActivity(intent2);
        } else {
            showToast("请先登录");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// The list's position is shifted by one against items, so position 1 reads items.get(0).
    	lmitems lm = items.get(position-1);
    	Intent in = new Intent(this, Lmadetel.class);
    	in.putExtra("from", "item");
    	in.putExtra("lnbean", lm);
    	startActivity(in);
    	
}
}

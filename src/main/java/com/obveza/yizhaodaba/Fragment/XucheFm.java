/*
 * Shows vehicle listings in a pull-to-refresh list with an image carousel above it, loaded by a
 * POST to NetField.QUERYPUBLISH. The fields dateTime, starareaid, endareaid, seating, pagesize and
 * areatag are shared filter state. Each picker (the region wheel dialog, the seat wheel dialog and
 * the TimeDialog callback) changes one of them and then calls getxuche with the full set, so every
 * request carries all current filters. Pulling down repeats the query, and pulling up asks for ten
 * more rows. A posted "xuche" string event reloads the user area code and refreshes. onCreateView
 * must run first because it builds the adapter and the dialogs the callbacks rely on, and it
 * registers with EventBus, which onDestroyView undoes.
 */
package com.obveza.yizhaodaba.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zy.imageloader.core.ImageLoader;
import cn.zy.volley.AuthFailureError;
import cn.zy.volley.Request;
import cn.zy.volley.Response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obveza.yizhaodaba.Net.NetField;
import com.obveza.yizhaodaba.Activity.Base.ZYFragment;
import com.obveza.yizhaodaba.Activity.Main.Dcdeatle;
import com.obveza.yizhaodaba.Adapter.MainAdapter;
import com.obveza.yizhaodaba.Callback.Phone;
import com.obveza.yizhaodaba.Callback.TimeCb;
import com.obveza.yizhaodaba.Dialog.TimeDialog;
import com.obveza.yizhaodaba.Entity.listbean;
import com.obveza.yizhaodaba.Entity.returnList;
import com.obveza.yizhaodaba.Net.DStringReques;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.Tools;
import com.obveza.yizhaodaba.Util.UserSPF;
import com.obveza.yizhaodaba.Util.shuzi;
import com.obveza.yizhaodaba.View.slidingPlayView.AbSlidingPlayView;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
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
 * 租车的租车信息
 */
public class XucheFm extends ZYFragment implements Phone, View.OnClickListener,
        OnWheelChangedListener, AdapterView.OnItemClickListener, TimeCb, PullToRefreshBase.OnRefreshListener2<ListView> {
    // 轮播控件
    private AbSlidingPlayView abSlidingPlayView1;
    /**
     * Runs in BOTH mode so both refresh callbacks fire. onItemClick subtracts one from the clicked
     * position to index aList.
     */
    private PullToRefreshListView listView1;
    MainAdapter mainAdapter;
    // 列表数据
    ArrayList<returnList> aList = new ArrayList<returnList>();
    // 轮播的view
    ArrayList<View> tvs = new ArrayList<View>();


    /**
     * onClick maps these rows to the start-area dialog (2), the end-area dialog (3), the date
     * dialog (4) and the seat dialog (5).
     */
    private RelativeLayout linearLayout2, linearLayout3, linearLayout4, linearLayout5;
    private TextView qidian, zhongdian, time, seat;
    // 时间
    private TimeDialog td;
    /**
     * Empty until gettime stores year, zero-padded month and zero-padded day joined by dashes,
     * with a trailing space. A 0/0/0 callback empties it again.
     */
    private String dateTime = "";
    // 起点，目的地,
    private String starareaid = "";
    /**
     * Both area codes come from the region dialog confirm and are set to empty when the province
     * wheel reads 全国.
     */
    private String endareaid = "";
    // 座位信息
    private String seating = "";
    // 默认请求十条数据
    int pagesize = 10;
    // 用户所在地区码
    String areatag = "";
    /**
     * Image loader URIs for the carousel, filled in initViews.
     */
    ArrayList<String> aList2 = new ArrayList<String>();
    // 区域选择
    private Dialog dialog2;
    private TextView textView;

    // 车座选择
    private Dialog dialog3;

    /**
     * initview must run before getxuche because the response handler writes to listView1 and
     * mainAdapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_xuche, null);
        initview(view);
        mainAdapter = new MainAdapter(getActivity(), this);
        // 轮播设计
        initViews();
        abSlidingPlayView1.startPlay();
        // 时间控件
        td = new TimeDialog(getActivity(), this);
        // 时间控件设置颜色
        int dividerID = getActivity().getResources().getIdentifier(
                "android:id/titleDivider", null, null);
        // The null check skips the recolor when the dialog has no view with that id.
        View divider = td.findViewById(dividerID);
        if (divider != null) divider.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
        // 个人信息
        if (UserSPF.getInstance().getdenglv()) {
            // When getdenglv is false, areatag stays empty and the first request sends no user
            // area.
            areatag = UserSPF.getInstance().getcoode();
        }
        // First load: every filter is empty and pagesize is 10.
        getxuche(dateTime, starareaid, endareaid, seating, pagesize);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in onCreateView, which runs again whenever the view is
        // recreated.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 获取选车信息
     *
     * @param dateTime
     * @param starareaid
     * @param endareaid
     * @param seating
     */
    private void getxuche(final String dateTime, final String starareaid, final String endareaid, final String seating,
                          final int pagesize) {

        // The parameters are final so getParams can read them later. areatag is not a parameter:
        // it is read from the field when the request builds its body.
        showPD();
        network(new DStringReques(Request.Method.POST,
                NetField.QUERYPUBLISH,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Gson gson = new Gson();
                        listbean bean = gson.fromJson(s, new TypeToken<listbean>() {
                        }.getType());
                        // Only returnFlag 1 replaces the list. Any other flag keeps the old rows,
                        // but the refresh indicator and progress dialog are still closed below.
                        if (bean.getReturnFlag() == 1) {
                            aList.clear();
                            aList = bean.getReturnList();
                            // settime and setchezuo build per-row time strings and seat-label
                            // lists. settime leaves out rows whose time fails to parse, so its
                            // list can be shorter than aList.
                            mainAdapter.setlist(aList, settime(aList), setchezuo(aList));
                            // Setting the adapter again sends the ListView back to the top, which
                            // is why the pull-up branch below scrolls back down.
                            listView1.setAdapter(mainAdapter);
                            // isselect is set only by onPullUpToRefresh. It is cleared only once a
                            // response has more than 15 rows, so a smaller result leaves it set
                            // for the next response.
                            if (isselect) {
                                // 保持界面的在最底
                                if (aList.size() > 15) {
                                    ListView lv = listView1.getRefreshableView();
                                    // Uses the field, which equals the parameter because every
                                    // caller passes this.pagesize. After the first pull-up
                                    // pagesize is 20, so the list jumps to row 9.
                                    lv.setSelection(XucheFm.this.pagesize - 11);
                                    isselect = false;
                                }

                            }


                        }
                        log(s);
                        listView1.onRefreshComplete();
                        dismissPD();
                    }
                }, mErrorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("dateTime", dateTime);
                map.put("startAreaCode", starareaid);
                map.put("endAreaCode", endareaid);
                // Always page 1: more rows come from a larger pageSize instead. After two pull-ups
                // this sends pageSize "30".
                map.put("pageNo", "1");
                map.put("seating", seating);
                map.put("pageSize", pagesize + "");
                // Any manual filter change clears areatag, so from then on this sends an empty
                // user area until the "xuche" event reloads it.
                map.put("userAreaCode", areatag);
                log(map.toString());
                return map;
            }
        }
        );
    }

    // 设置时间
    private ArrayList<String> settime(ArrayList<returnList> returnLists) {
        // Tools.getmix converts each row's getColtime value. A ParseException only drops that
        // row's entry.
        ArrayList<String> strings = new ArrayList<String>();
        for (int i = 0; i < returnLists.size(); i++) {
            try {
                strings.add(Tools.getmix(returnLists.get(i).getColtime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return strings;
    }

    /**
     * For each row, shuzi.findallbus gives a count N from the details text. Keys bus1 to busN are
     * then read from the details JSON, and each one's "seating" value becomes a label such as
     * "8座". A row with two buses gives ["8座", "9座"].
     */
    private ArrayList<List<String>> setchezuo(ArrayList<returnList> list) {
        ArrayList<List<String>> lists = new ArrayList<List<String>>();
        for (int j = 0; j < list.size(); j++) {

            String details = list.get(j).getDetails();
            int allshu = shuzi.findallbus(details);
            List<String> stringList = new ArrayList<String>();

            for (int i = 0; i < allshu; i++) {


                try {
                    int b = i + 1;
                    // The details JSON is parsed again for every bus. A JSONException drops only
                    // that bus, so the row's list gets shorter rather than failing.
                    JSONObject jsonObject = new JSONObject(details);
                    String bus2 = jsonObject.getString("bus" + b);
                    // getString returns the nested value as text, so parsing it again works
                    // whether bus<b> holds an object or a JSON string.
                    JSONObject jsonObject1 = new JSONObject(bus2);
                    String seating = jsonObject1.getString("seating");
                    Log.d("vivo", seating + "座位");
                    stringList.add(seating + "座");
                    String string = stringList.get(0);
                    for (int k = 1; k < stringList.size(); k++) {
                        string = string + "," + stringList.get(k);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            lists.add(stringList);
        }

        return lists;
    }

    // 初始化控件
    private void initview(View view) {
        abSlidingPlayView1 = (AbSlidingPlayView) view
                .findViewById(R.id.abSlidingPlayView1);
        linearLayout5 = (RelativeLayout) view.findViewById(R.id.linearLayout5);
        linearLayout4 = (RelativeLayout) view.findViewById(R.id.linearLayout4);
        linearLayout3 = (RelativeLayout) view.findViewById(R.id.linearLayout3);
        linearLayout2 = (RelativeLayout) view.findViewById(R.id.linearLayout2);
        listView1 = (PullToRefreshListView) view.findViewById(R.id.listView1);
        qidian = (TextView) view.findViewById(R.id.qidain);
        zhongdian = (TextView) view.findViewById(R.id.zhongdian);
        time = (TextView) view.findViewById(R.id.time);
        seat = (TextView) view.findViewById(R.id.seat);
        linearLayout5.setOnClickListener(this);
        linearLayout4.setOnClickListener(this);
        linearLayout3.setOnClickListener(this);
        linearLayout2.setOnClickListener(this);
        listView1.setOnItemClickListener(this);
        // BOTH enables onPullDownToRefresh and onPullUpToRefresh below.
        listView1.setMode(PullToRefreshBase.Mode.BOTH);
        listView1.setOnRefreshListener(this);


        // 地址选择的dialog
        dialog2 = NewDialog();

    }

    //  EventBus 分发消息控制刷新

    public void onEventMainThread(String Event) {
        if (Event.equals("xuche")) {
            if (UserSPF.getInstance().getdenglv()) {
                areatag = UserSPF.getInstance().getcoode();
            }
            // 根据个人信息刷新
            getxuche(dateTime, starareaid, endareaid, seating, pagesize);
        }
    }

    // 初始化滚动播放
    private void initViews() {

        aList2.add("drawable://2130837609");
        aList2.add("drawable://2130837610");

        // The carousel ends up with four views: the second URI, both URIs in list order, then the
        // first URI. The first and last views repeat the opposite end.
        ImageView iv = new ImageView(getActivity());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        iv.setLayoutParams(layoutParams);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance().displayImage("drawable://2130837610", iv);
        tvs.add(iv);

        for (int i = 0; i < aList2.size(); i++) {

            ImageView iv2 = new ImageView(getActivity());

            ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            iv2.setLayoutParams(layoutParams2);
            iv2.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage(aList2.get(i), iv2);
            tvs.add(iv2);
        }
        ImageView iv3 = new ImageView(getActivity());
        ViewGroup.LayoutParams layoutParams3 = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        iv3.setLayoutParams(layoutParams3);
        iv3.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance().displayImage("drawable://2130837609", iv3);
        tvs.add(iv3);
        // Hands over all four views at once. startPlay in onCreateView runs only after this.
        abSlidingPlayView1.addViews(tvs);

    }

    // 位数为一位的补一个0

    public String addzero(int a) {
        // Pads single digits for the date string: 3 becomes "03", while 12 stays "12".
        String s = "";
        if (a < 10) {
            s = "0" + a;
        } else {
            s = a + "";
        }
        return s;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // One handler serves the four filter rows and the buttons of both dialogs, because
        // newczdialog and NewDialog register this as their click listener.
        switch (v.getId()) {
            case R.id.linearLayout2:
                // citytype tells the shared region dialog's confirm button which filter to fill: 1
                // fills the start area, anything else fills the end area.
                citytype = 1;
                if (dialog2 == null) {
                    dialog2 = NewDialog();
                }
                textView.setText("请选择出发地");
                dialog2.show();
                // 地址选择
                break;
            case R.id.linearLayout3:
                citytype = 2;

                if (dialog2 == null) {
                    dialog2 = NewDialog();
                }
                textView.setText("请选择目的地");
                dialog2.show();

                break;
            case R.id.linearLayout4:
                // 时间选择
                td.show();
                break;
            case R.id.linearLayout5:
                // 车座选择
                dialog3 = newczdialog();
                dialog3.show();
                break;
            // Picks the most specific code. With no city chosen, it looks up the province name
            // through shuzi.findaString and builder1. With a city but no district, it looks up the
            // city name. Otherwise it uses mCurrentZipCode, which was set when a district was
            // picked on the wheel.
            case R.id.btn_confirm:
                String code = "";
                if (mCurrentCityName.length() == 0) {
                    code = shuzi.findaString(mCurrentProviceName, builder1);
                } else if (mCurrentDistrictName.length() == 0) {
                    code = shuzi.findaString(mCurrentCityName, builder1);
                } else {
                    code = mCurrentZipCode;
                }
                dialog2.dismiss();

                // 全国 overrides any looked-up code with an empty string.
                if (mCurrentProviceName.equals("全国")) {
                    code = "";
                }
                if (citytype == 1) {
                    // Choosing an area by hand stops the user's own area from being sent.
                    areatag = "";
                    starareaid = code;
                    getxuche(dateTime, starareaid, endareaid, seating, pagesize);
                    // The label shows the most specific non-empty name: district, then city, then
                    // province.
                    if (!Tools.isNull(mCurrentDistrictName)) {
                        qidian.setText(mCurrentDistrictName);
                    } else if (!Tools.isNull(mCurrentCityName)) {
                        qidian.setText(mCurrentCityName);
                    } else if (!Tools.isNull(mCurrentProviceName)) {
                        qidian.setText(mCurrentProviceName);
                    }
                } else {
                    areatag = "";
                    endareaid = code;
                    getxuche(dateTime, starareaid, endareaid, seating, pagesize);
                    if (!Tools.isNull(mCurrentDistrictName)) {
                        zhongdian.setText(mCurrentDistrictName);
                    } else if (!Tools.isNull(mCurrentCityName)) {
                        zhongdian.setText(mCurrentCityName);
                    } else if (!Tools.isNull(mCurrentProviceName)) {
                        zhongdian.setText(mCurrentProviceName);
                    }
                }

                break;
            case R.id.btn_con:
                dialog3.dismiss();
                areatag = "";
                // chezuo stays null until the seat wheel moves. Defaulting to "8" matches
                // seatCodes[0], the entry the wheel shows first.
                if (Tools.isNull(chezuo)) {
                    chezuo = "8";
                }

                seating = chezuo;
                getxuche(dateTime, starareaid, endareaid, chezuo, pagesize);
                seat.setText(chezuo + "座");
                break;
            // Clears the seat filter and resets the label. Unlike the other confirm paths, this
            // one leaves areatag alone.
            case R.id.btn_confirm2:
                dialog3.dismiss();
                seating = "";
                getxuche(dateTime, starareaid, endareaid, seating, pagesize);
                seat.setText("车座");
                break;
        }

    }

    private Button btn_confirm2;
    private Button mBtnCon;
    /**
     * Seat code from the last seat wheel change, read by the btn_con branch.
     */
    String chezuo;
    // 车座信息的数据静态
    static String[] seatLabels = {"8座以下", "9座", "11座",
            "14+1座", "15+1座", "18+1座", "20+1座", "22+1座", "23+1座", "25+1座",
            "29+1座", "33+2座", "37+2座", "45+2座", "49+2座", "51+2座", "53+2座",
            "57+2座", "59+2座", "81+2座"};
    /**
     * Parallel to seatLabels: both arrays hold 20 entries and must stay the same length. onChanged
     * uses the wheel index directly, so index 3, "14+1座", sends "14".
     */
    static String[] seatCodes = {"8", "9", "11",
            "14", "15", "18", "20", "22", "23", "25",
            "29", "33", "37", "45", "49", "51", "53",
            "57", "59", "81"};
    private WheelView mViewPro;

    /**
     * The dialog and its views are built only once. The lines after the if run on every open and
     * set the visible item count, the listeners and the adapter again.
     */
    private Dialog newczdialog() {


        if (dialog3 == null) {
            dialog3 = new Dialog(getActivity(), R.style.dialog_base);
            View localView = LayoutInflater.from(getActivity()).inflate(R.layout.selectchezuo, null);
            dialog3.setContentView(localView);
            mViewPro = (WheelView) localView.findViewById(R.id.id_pro);
            mBtnCon = (Button) localView.findViewById(R.id.btn_con);
            btn_confirm2 = (Button) localView.findViewById(R.id.btn_confirm2);
            mViewPro.addChangingListener(this);
            // 改变颜色


            int dividerID = getActivity().getResources().getIdentifier(
                    "android:id/titleDivider", null, null);
            View divider = dialog3.findViewById(dividerID);
            if (divider != null) divider.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));

        }
        mViewPro.setVisibleItems(7);

        btn_confirm2.setOnClickListener(this);

        mBtnCon.setOnClickListener(this);
        mViewPro.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(), seatLabels, true));

        return dialog3;

    }


    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    private Button mBtnConfirm;
    /**
     * Set by the row clicks to 1 or 2 and read in the btn_confirm branch.
     */
    int citytype;
    // 上拉加载后是否定位列表位置

    private boolean isselect = false;

    // 产生地址的对话框
    private Dialog NewDialog() {
        if (dialog2 == null) {
            dialog2 = new Dialog(getActivity(), R.style.dialog_base);
            View localView = LayoutInflater.from(getActivity()).inflate(R.layout.wheel, null);
            dialog2.setContentView(localView);
            textView = (TextView) localView.findViewById(R.id.tename);
            mViewProvince = (WheelView) localView.findViewById(R.id.id_province);
            mViewCity = (WheelView) localView.findViewById(R.id.id_city);
            mViewDistrict = (WheelView) localView.findViewById(R.id.id_district);
            mBtnConfirm = (Button) localView.findViewById(R.id.btn_confirm);
            // 改变颜色
            int dividerID = getActivity().getResources().getIdentifier(
                    "android:id/titleDivider", null, null);
            View divider = dialog2.findViewById(dividerID);
            if (divider != null) divider.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));

        }
        setUpData();
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);

        mBtnConfirm.setOnClickListener(this);
        return dialog2;
    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateAreas() {
        // City index 0 leaves the city empty. Any other index i selects the city at i - 1, so
        // wheel item 2 picks the second city. Changing the city always clears the district and
        // moves its wheel back to 0.
        int pCurrent = mViewCity.getCurrentItem();
        if (pCurrent != 0 && mCitisDatasMap.get(mCurrentProviceName) != null) {
            mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent - 1];
        } else {
            mCurrentCityName = "";
        }
        // With no district list, the wheel gets a single empty entry so it never shows stale
        // districts.
        String[] areas = mDistrictDatasMap.get(mCurrentCityName);
        if (areas == null) {
            areas = new String[]{""};
        }
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(), areas, false));
        mCurrentDistrictName = "";
        mViewDistrict.setCurrentItem(0);
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities() {
        // Unlike city and district, the province index maps straight into mProvinceDatas with no
        // offset. updateAreas runs at the end so the district wheel follows the new city.
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);

        if (cities == null) {
            cities = new String[]{""};
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(), cities, false));
        mViewCity.setCurrentItem(0);
        updateAreas();
    }

    private void setUpData() {
        initProvinceDatas();
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(), mProvinceDatas, true));
        // 设置可见条目数量
        mViewProvince.setVisibleItems(7);
        // getareatag must hold a numeric string, because Integer.valueOf throws
        // NumberFormatException otherwise. The value is used as the starting province index.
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

            Log.d("vivi", "mDistrictDatasMap.size()=" + "mCurrentCityName=" + mCurrentCityName + "oldview=" + oldValue + "newview=" + newValue);
            // 未选择具体城市或该市没有区时不更新区
            boolean noDistrict = mCurrentCityName.equals("") | mCurrentCityName.equals("--") | mDistrictDatasMap.get(mCurrentCityName) == null;
            if (!noDistrict) {
                int size = mDistrictDatasMap.get(mCurrentCityName).length;
                // Index 0 clears the district, so confirm falls back to the city code. Index i
                // picks the district at i - 1 and looks up its zip code.
                if (newValue == 0) {
                    mCurrentDistrictName = "";
                } else {
                    mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue - 1];
                    mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
                }
            }
        } else if (wheel == mViewPro) {
            // Reads the wheel's current item and maps it through seatCodes, as in the seatCodes
            // example.
            int pCurrent = mViewPro.getCurrentItem();
            chezuo = seatCodes[pCurrent];
        }
    }

    // 获取所点击车辆的信息

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The clicked row at position 1 maps to aList[0]. The "baojia" extra carries the same
        // zero-based index as text.
        returnList returnList = aList.get(position - 1);
        Intent intent = new Intent(getActivity(), Dcdeatle.class);
        intent.putExtra("xuche", returnList);
        intent.putExtra("baojia", (position - 1) + "");
        startActivity(intent);

    }

    @Override
    public void getdata(int yearStartTime, int monthStartTime,
                        int dayStartTime, int hourStartTime, int minuteStartTime) {


    }

    // 时间控件的回调
    @Override
    public void gettime(int year, int month, int day) {
        // 0/0/0 from TimeDialog clears the date filter and its label. This branch, unlike the
        // dated one, leaves areatag as it is.
        if (year == 0 && month == 0 && day == 0) {
            dateTime = "";
            getxuche(dateTime, starareaid, endareaid, seating, pagesize);
            time.setText("日期");
            td.dismiss();
        } else {
            areatag = "";
            // Month 3 and day 7 produce year + "-03-07 " with a trailing space for the request,
            // while the label shows "03-07".
            String format = year + "-" + addzero(month) + "-" + addzero(day) + " ";
            dateTime = format;
            getxuche(format, starareaid, endareaid, seating, pagesize);
            time.setText(addzero(month) + "-" + addzero(day));
            td.dismiss();
        }

    }

    // 拨打电话的回调
    @Override
    public void phone(String number) {

        // Only when getdenglv is true does it place the call directly with ACTION_CALL, which
        // needs the CALL_PHONE permission. Otherwise it only shows a toast.
        if (UserSPF.getInstance().getdenglv()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);

            intent.setData(Uri.parse("tel:" + number));

            startActivity(intent);

        } else {
            showToast("请先登录");
        }
    }

    /**
     * Reloads with the current pagesize, so rows added by earlier pull-ups stay in the list.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 下拉刷新
        getxuche(dateTime, starareaid, endareaid, seating, pagesize);
    }

    // 上拉刷新

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // pagesize grows 10, 20, 30 and so on, and nothing in this class lowers it. isselect makes
        // the next response scroll back toward the old end of the list.
        this.pagesize += 10;
        isselect = true;
        getxuche(dateTime, starareaid, endareaid, seating, pagesize);
    }


}

/*
 * Runs the screen for posting a vehicle-dispatch request: the user picks origin and destination in
 * a region dialog, departure and optional return times in a shared date-time dialog, and either a
 * list of seat types or a head count, then adds remark tags and fare. The shared field selecttype
 * records which control opened a dialog, so the dialog callbacks know which field gets the result.
 * Seat rows are driven by count, with chosen labels in cheuzolsit and their codes in gzkj kept at
 * the same indices. save validates the form and posts it to NetField.SAVEDC as form fields; on
 * success a one-button dialog closes the screen.
 */
package com.obveza.yizhaodaba.Activity.Main;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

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
import com.obveza.yizhaodaba.Adapter.Diaocadapter;
import com.obveza.yizhaodaba.Callback.Adddiaochecb;
import com.obveza.yizhaodaba.Callback.TimeCb;
import com.obveza.yizhaodaba.Dialog.GridDialog;
import com.obveza.yizhaodaba.Dialog.OneBtnDialog;
import com.obveza.yizhaodaba.Dialog.TimedataDialog;
import com.obveza.yizhaodaba.Entity.BaseBean;
import com.obveza.yizhaodaba.Net.DStringReques;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.Tools;
import com.obveza.yizhaodaba.Util.UserSPF;
import com.obveza.yizhaodaba.Util.ZYDateFormat;
import com.obveza.yizhaodaba.Util.shuzi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SetContentView(R.layout.adddiaoche)
public class Adddiaoche extends ZYActivity implements View.OnClickListener,
        Adddiaochecb, TimeCb {
    // 切换按座位数/按人数
    @FindView
    private Button button1;
    // 是否按座位数调车
    private boolean ishcezuo = true;
    @FindView
    private LinearLayout chezuo;
    @FindView
    private RelativeLayout renshu;
    // 备注快捷标签
    @FindView
    private Button tv1, tv2, tv3, tv4;
    // 单程/往返
    @FindView
    private RadioGroup radioGroup1;
    /**
     * radio0 is one-way and radio1 is round trip; save refuses to post while neither is checked.
     */
    @FindView
    private RadioButton radio0, radio1;
    /**
     * Return-time row, hidden when radio0 is checked and shown for radio1.
     */
    @FindView
    private RelativeLayout fhsj;
    // ListView
    @FindView
    private ListView listView1;
    // 出发地
    @FindView
    private EditText addcity;
    // 目的地
    @FindView
    private EditText addmudidi;
    /**
     * Head count, read only in head-count mode, where onClick passes its text to save.
     */
    @FindView
    private EditText addren;
    // 发布调车
    @FindView
    private Button adddc;
    // 出发时间
    @FindView
    private EditText time;
    // 返回时间
    @FindView
    private EditText timewf;
    // 车费
    @FindView
    private EditText chefei;
    // 备注
    @FindView
    private EditText remark;
    // 添加车辆
    @FindView
    private Button addcar;

    // 弹出框
    private Dialog dialog2;
    /**
     * One dialog serves both departure and return time; getdata writes to whichever field
     * selecttype names.
     */
    private TimedataDialog ddDialog;
    /**
     * Renders count seat rows from cheuzolsit and calls back into add, delete and select.
     */
    Diaocadapter adapter;
    Diaocadapter delcar;
    // 得到市的编码
    private String coode;
    // listView的所用展示的list 和 多长 和计数器
    private int count = 1;
    /**
     * Shown after a successful post; its button runs cli2, which dismiss the dialog and finishes
     * the activity.
     */
    private OneBtnDialog on;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        on = new OneBtnDialog(Adddiaoche.this, cli2);
        clearxt(on);
        // count starts at 1, so the list opens with a single seat row before anything is chosen.
        adapter = new Diaocadapter(mCurActivity);
        // 计数器要最新的
        adapter.setcount(count, cheuzolsit, this);
        ddDialog = new TimedataDialog(this, this);
        clearxt(ddDialog);
        listView1.setAdapter(adapter);
        // Repeated after every change to the row count, in add, delete and seat selection, so the
        // list's height follows its rows.
        setListViewHeightBasedOnChildren(listView1);
        radioGroup1
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        // Only the return-time row's visibility changes here; a return time
                        // already typed stays in timewf but save sends it only when radio1 is
                        // checked.
                        switch (checkedId) {

                            case R.id.radio0:
                                // 是否单程
                                fhsj.setVisibility(View.GONE);
                                break;
                            case R.id.radio1:
                                fhsj.setVisibility(View.VISIBLE);
                                break;
                            default:
                                break;
                        }
                    }
                });

    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.addcity:
                // 出发地
                selecttype = 1;
                dialog2 = NewDialog("请选择出发地", cli);
                dialog2.show();
                break;
            case R.id.button1:
                // Each tap swaps which input block is visible, and the button text offers the
                // other mode.
                if (ishcezuo) {
                    renshu.setVisibility(View.VISIBLE);
                    chezuo.setVisibility(View.GONE);
                    button1.setText("不确定人数，点击这里选择座位数");
                    ishcezuo = false;
                } else {
                    ishcezuo = true;
                    chezuo.setVisibility(View.VISIBLE);
                    renshu.setVisibility(View.GONE);
                    button1.setText("不确定座位数，点击这里输入人数");
                }
                break;
            case R.id.tcjl:
                startAc1(DiaocheAc.class);
                break;
            case R.id.addmudidi:
                // 选择目的地
                selecttype = 2;
                dialog2 = NewDialog("请选目的地", cli);
                dialog2.show();
                break;
            case R.id.timewf:
                // 选择返回时间
                selecttype = 3;
                ddDialog.show();
                break;
            case R.id.time:
                // 选择出发时间
                selecttype = 4;
                ddDialog.show();
                break;
            case R.id.adddc:// 发布调车
                // In seat mode save gets null, which makes it send an empty head count; otherwise
                // the typed count goes through.
                if (ishcezuo) {
                    try {
                        save(null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        save(addren.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tv1:
                // tv1 and tv2 are the cash-settled and signed-bill fare tags, so adding either is
                // refused while Tools.ischunzai reports the other's text in the remark.
                if (Tools.ischunzai(remark.getText().toString(), tv2.getText()
                        .toString())) {
                    showToast("车费现结和车费签单不能同时存在");
                    break;
                }
                if (!Tools.ischunzai(remark.getText().toString(), tv1.getText()
                        .toString())) {
                    // The tag is appended after a space, so an empty remark becomes " " followed
                    // by the tag text.
                    remark.setText(remark.getText().toString() + " "
                            + tv1.getText().toString());
                } else {
                    showToast("请不要重复添加");
                }
                break;
            case R.id.tv2:
                if (Tools.ischunzai(remark.getText().toString(), tv1.getText()
                        .toString())) {
                    showToast("车费现结和车费签单不能同时存在");
                    break;
                }
                if (!Tools.ischunzai(remark.getText().toString(), tv2.getText()
                        .toString())) {
                    remark.setText(remark.getText().toString() + " "
                            + tv2.getText().toString());
                } else {
                    showToast("请不要重复添加");
                }
                break;
            case R.id.tv3:
                // tv3 and tv4 have no partner rule and are only guarded against being added twice.
                if (!Tools.ischunzai(remark.getText().toString(), tv3.getText()
                        .toString())) {
                    remark.setText(remark.getText().toString() + " "
                            + tv3.getText().toString());
                } else {
                    showToast("请不要重复添加");
                }
                break;
            case R.id.tv4:
                if (!Tools.ischunzai(remark.getText().toString(), tv4.getText()
                        .toString())) {
                    remark.setText(remark.getText().toString() + " "
                            + tv4.getText().toString());
                } else {
                    showToast("请不要重复添加");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选择类型，1为出发地，2为目的地，3为返回时间，4为出发时间
     */
    private int selecttype = 0;

    @Override
    public void gettime(int year, int month, int day) {

    }

    /**
     * Last formatted time from getdata, kept after the dialog closes.
     */
    String date;

    @Override
    public void getdata(int year, int month, int day, int hour, int minute) {
        // Month, day, hour and minute each go through addzero, and seconds are always ":00"; save
        // later parses these fields with the pattern yyyy-MM-dd HH:mm:ss.
        date = year + "-" + addzero(month) + "-" + addzero(day) + " " + " "
                + addzero(hour) + ":" + addzero(minute) + ":00";
        // Values 1 and 2 reach this point only if the date dialog was opened some other way; then
        // the text is dropped and the dialog just closes.
        if (selecttype == 4) {
            time.setText(date);
        } else if (selecttype == 3) {
            timewf.setText(date);
        }
        ddDialog.dismiss();
    }

    /**
     * Seat labels shown in the rows; the entry at index i matches the code at index i in gzkj, so
     * every add or remove touches both lists.
     */
    ArrayList<String> cheuzolsit = new ArrayList<String>();
    /**
     * 存放座位编码
     */
    ArrayList<String> gzkj = new ArrayList<String>();

    /**
     * 删除
     */
    @Override
    public void delete(int pos) {

        // The last remaining row is never removed. The row's entries are removed only when that
        // index already holds a choice, since rows past the list size have none; for example, with
        // count 3 and two choices, delete(2) only lowers count to 2.
        if (count != 1) {
            if (cheuzolsit.size() > pos) {
                cheuzolsit.remove(pos);
                gzkj.remove(pos);
            }
            count--;
            adapter.setcount(count, cheuzolsit, this);
            setListViewHeightBasedOnChildren(listView1);
        }
    }

    /**
     * 发布
     *
     * @param count
     * @throws JSONException
     */
    private void save(String count) throws JSONException {
        // Checks run in order: origin, destination and departure, seat or count input, trip type,
        // return time, then departure after the current time; the first failure shows a toast and
        // stops.
        if (Tools.isNull(startarea, endarea, time.getText().toString())) {
            showToast("必填信息请填写完整");
            return;
        }
        if (ishcezuo) {
            //按照座位调车
            if (cheuzolsit.size() == 0) {
                showToast("请选择车座");
                return;
            }
        } else {
            if (Tools.isNull(addren.getText().toString())) {
                showToast("请填写人数");
                return;
            }
        }
        if (!radio1.isChecked() && !radio0.isChecked()) {
            showToast("请选择单程或往返");
            return;
        }
        if (radio1.isChecked()) {
            if (Tools.isNull(timewf.getText().toString())) {
                showToast("请填写返回时间");
                return;
            } else {
                // For a round trip, a departure later than the return is rejected; equal times
                // pass.
                long time2 = ZYDateFormat.getInstance().getTimestamp(
                        time.getText().toString(), "yyyy-MM-dd HH:mm:ss");
                long time1 = ZYDateFormat.getInstance().getTimestamp(
                        timewf.getText().toString(), "yyyy-MM-dd HH:mm:ss");
                if (time2 > time1) {
                    showToast("出发时间不能迟于返回时间");
                    return;
                }
            }
        }
        if (ishcezuo && gzkj.size() == 0) {
            showToast("车座或人数必须填写");
            return;
        }
        // A departure already in the past is refused even when every other field is filled.
        long timee = System.currentTimeMillis();
        long time2 = ZYDateFormat.getInstance().getTimestamp(
                time.getText().toString(), "yyyy-MM-dd HH:mm:ss");
        if (time2 < timee) {
            showToast("出发时间必须大于当前时间");
            return;
        }
        // 座位数组
        String seating = null;
        // Each seat code becomes one object with num fixed at "1", and all double quotes are
        // stripped, so code 12 turns [{"seating":"12","num":"1"}] into [{seating:12,num:1}].
        if (gzkj.size() != 0 && ishcezuo) {
            JSONArray j = new JSONArray();
            for (int i = 0; i < gzkj.size(); i++) {
                JSONObject json1 = new JSONObject();
                json1.put("seating", gzkj.get(i));
                json1.put("num", "1");

                j.put(json1);
            }
            if (ishcezuo) {
                seating = j.toString().replaceAll("\"", "");
            }
        }
        // In head-count mode the seatings field carries the literal text "null" rather than an
        // empty value.
        seating = (ishcezuo) ? seating : "null";

        // The parameter count shadows the row-count field; here it is only tested for null, and
        // the people number itself is read from addren again.
        String peopleNum = (count != null) ? addren.getText().toString() : "";
        String startTime = time.getText().toString();
        // The server gets "1" for a round trip and "2" for one-way; backTime stays empty for
        // one-way.
        String comeBack = (!radio1.isChecked()) ? "2" : "1";
        String backTime = radio1.isChecked() ? timewf.getText().toString()
                : "";
        String rem = Tools.isNull(remark.getText().toString()) ? ""
                : remark.getText().toString();
        String money = (Tools.isNull(chefei.getText().toString())) ? ""
                : chefei.getText().toString();
        Long tsLong = System.currentTimeMillis();
        ZYDateFormat.getInstance().getDate(tsLong, "yyyy-MM-dd HH:mm:ss");
        // Disabled so the form cannot be posted twice. Only a response with a return flag other
        // than 1 or a failed request enables it again; on success the dialog's button closes the
        // screen.
        adddc.setEnabled(false);
        // The anonymous request class needs final copies of the locals it sends from getParams.
        final String finalSeating = seating;
        final String finalPeopleNum = peopleNum;
        final String finalStartTime = startTime;
        final String finalComeBack = comeBack;
        final String finalBackTime = backTime;
        final String finalRemark = rem;
        final String finalMoney = money;
        network(new DStringReques(Request.Method.POST, NetField.SAVEDC, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String arg0) {
                        // 弹出发布成功，返回列表页
                        Gson gson = new Gson();
                        // The reply is read as a BaseBean with an unknown payload; only its return
                        // flag and message are used.
                        BaseBean<?> bean = gson.fromJson(arg0, new TypeToken<BaseBean<?>>() {
                        }.getType());
                        // After success the button stays disabled, and leaving the screen through
                        // the dialog is the only way forward.
                        if (bean.getReturnFlag() == 1) {
                            on.show("您的调车需求已提交,符合条件的车队/车主将稍后电话联系您", "确定", "");
                        } else {
                            adddc.setEnabled(true);
                            showToast(bean.getReturnMsg());
                        }
                        log(arg0);
                    }


                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        adddc.setEnabled(true);
                        // After the button is re-enabled, the error goes to the activity's shared
                        // error listener.
                        mErrorListener.onErrorResponse(error);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {

                // Form fields use dotted names under publishInfo; status is always "1" and journey
                // always the literal "null", and origin and destination are sent as the region
                // codes saved by cli.
                Map<String, String> map = new HashMap<String, String>();
                map.put("publishInfo.userInfo.id",
                        UserSPF.getInstance().getuserid());
                map.put("seatings", finalSeating);
                map.put("publishInfo.peopleNum", finalPeopleNum);
                map.put("publishInfo.startArea.code", startarea);
                map.put("publishInfo.endArea.code", endarea);
                map.put("publishInfo.startTime", finalStartTime);
                map.put("publishInfo.startAddr", finalRemark);
                map.put("publishInfo.comeBack", finalComeBack);
                map.put("publishInfo.backTime", finalBackTime);
                map.put("publishInfo.status", "1");
                map.put("publishInfo.remark", finalRemark);
                map.put("publishInfo.money", finalMoney);
                map.put("publishInfo.journey", "null");

                log(map.toString());
                return map;
            }
        });
    }

    /**
     * 得到弹出框的点击确定数据
     */
    View.OnClickListener cli = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCurrentCityName.length() == 0) {
                coode = shuzi.findaString(mCurrentProviceName, builder1);
            } else if (mCurrentDistrictName.length() == 0) {
                coode = shuzi.findaString(mCurrentCityName, builder1);
            } else {
                coode = mCurrentZipCode;
            }
            // Nationwide, or no city, is refused and the dialog stays open so the user can pick
            // again.
            if (mCurrentProviceName.equals("全国")
                    || Tools.isNull(mCurrentCityName)) {
                showToast("必须选择市");
            } else {
                switch (selecttype) {
                    case 1:
                        // The field shows province, city and district joined with no separators,
                        // while the code goes to startarea for sending.
                        addcity.setText(mCurrentProviceName + mCurrentCityName
                                + mCurrentDistrictName);
                        startarea = coode;
                        break;
                    case 2:
                        addmudidi.setText(mCurrentProviceName + mCurrentCityName
                                + mCurrentDistrictName);
                        endarea = coode;
                        jier = mCurrentProviceName + mCurrentCityName
                                + mCurrentDistrictName;
                        break;
                    default:
                        break;
                }
                dialog2.dismiss();
            }
        }
    };
    /**
     * Both dismisses the success dialog and finishes, so after a post the user returns to the
     * previous screen.
     */
    private View.OnClickListener cli2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            on.dismiss();
            finish();
        }
    };
    String startarea;
    String endarea;
    /**
     * 目的地名称
     */
    private String jier;

    /**
     * 添加车座
     */
    @Override
    public void add() {
        // A new row adds no list entries; its label and code are stored only when a seat is picked
        // for it in itm.
        count++;
        adapter.setcount(count, cheuzolsit, this);
        setListViewHeightBasedOnChildren(listView1);
    }

    // 车座选择框
    GridDialog gridDialog;

    /**
     * 从list 里取，点击的哪一个
     */
    private int pos;

    @Override
    public void select(int pos) {
        // pos is stored so the grid's item listener knows which row to fill when the user taps a
        // seat.
        gridDialog = showchezuo1(itm);
        this.pos = pos;
    }

    AdapterView.OnItemClickListener itm = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // If the row already has a choice, it is replaced at the same index in both lists. If
            // not, the choice is appended at the end, so with one stored choice and pos 2 it lands
            // at index 1.
            if (pos + 1 <= cheuzolsit.size()) {
                cheuzolsit.remove(pos);
                // aList and dList are read at the same position, giving the label for the row and
                // the code sent by save.
                cheuzolsit.add(pos, aList.get(position));
                gzkj.remove(pos);
                gzkj.add(pos, dList.get(position));

            } else {
                cheuzolsit.add(aList.get(position));
                gzkj.add(dList.get(position));
            }
            adapter.setcount(count, cheuzolsit, Adddiaoche.this);
            setListViewHeightBasedOnChildren(listView1);
            gridDialog.dismiss();
        }
    };

}

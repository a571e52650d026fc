/*
 * Lists the current user's bus requests and opens one in Dcdeatle when it is tapped. getdc POSTs
 * the user id to NetField.USERDC and parses the reply into a listbean with Gson. When the return
 * flag is 1, it replaces aList and gives the adapter the records, plus time strings from settime
 * and seat lists from setchezuo. Pull-down, pull-up and result code 2 for request 3 all rerun this
 * same request, so each refresh reloads the whole list instead of loading a next page.
 */
package com.obveza.yizhaodaba.Activity.Main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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
import com.obveza.yizhaodaba.Adapter.diaocheAdapter;
import com.obveza.yizhaodaba.Callback.Phone;
import com.obveza.yizhaodaba.Dialog.OneBtnDialog;
import com.obveza.yizhaodaba.Entity.listbean;
import com.obveza.yizhaodaba.Entity.returnList;
import com.obveza.yizhaodaba.Net.DStringReques;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.Tools;
import com.obveza.yizhaodaba.Util.UserSPF;
import com.obveza.yizhaodaba.Util.shuzi;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//找巴士
@SetContentView(R.layout.diaoche)
public class DiaocheAc extends ZYActivity implements Phone,
        View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Backing list for the adapter: getdc swaps in the list from each response, and onItemClick
     * indexes into it.
     */
    ArrayList<returnList> aList = new ArrayList<returnList>();
    @FindView
    private PullToRefreshListView listV;

    diaocheAdapter mainAdapter;
    private OneBtnDialog odBtnDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This dialog cannot be cancelled, and its button closes this screen; it is shown when the
        // user has no records.
        odBtnDialog = new OneBtnDialog(mCurActivity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                odBtnDialog.dismiss();
            }
        });
        this.clearxt(odBtnDialog);
        odBtnDialog.setCancelable(false);
        listV.setMode(PullToRefreshBase.Mode.BOTH);
        listV.setOnRefreshListener(this);
        listV.getRefreshableView().addFooterView(
                LayoutInflater.from(mCurActivity).inflate(R.layout.headview, null), null, false);
        mainAdapter = new diaocheAdapter(this, this);
        // Rows are bound to the empty list before any data arrives, with no time or seat lists
        // yet.
        mainAdapter.setlist(aList, null, null);
        listV.setAdapter(mainAdapter);
        listV.setOnItemClickListener(this);
        getdc();
    }

    private void getdc() {
        network(new DStringReques(
                Request.Method.POST, NetField.USERDC,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String arg0) {
                        Gson gson = new Gson();
                        listbean bean = gson.fromJson(arg0,
                                new TypeToken<listbean>() {
                                }.getType());
                        if (bean.getReturnFlag() == 1) {
                            // aList is then pointed at the response's list, which goes to the
                            // adapter together with time and seat lists built in the same order.
                            aList.clear();
                            aList = bean.getReturnList();
                            mainAdapter.setlist(aList, settime(aList), setchezuo(aList));
                            listV.setAdapter(mainAdapter);
                            if (aList.size() == 0)
                                odBtnDialog.show("您还没有寻车记录，快去发布一个吧", "确定", "");
                            if (isselect) {
                                aList.size();
                            }
                        }
                        // Logging, ending the refresh and dismissing the progress dialog happen
                        // whatever the flag is, so a flag other than 1 leaves the old rows on
                        // screen.
                        log(arg0);
                        listV.onRefreshComplete();
                        dismissPD();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The refresh state is ended before the shared error handling runs.
                        listV.onRefreshComplete();
                        mErrorListener.onErrorResponse(error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // The date, area and trip filters are sent empty, so only userId narrows the
                // query.
                params.put("dateTime", "");
                params.put("startAreaCode", "");
                params.put("endAreaCode", "");
                params.put("comeBack", "");
                params.put("userId", UserSPF.getInstance().getuserid());
                log(params.toString());
                return params;
            }
        });
    }

    /**
     * Builds one seat list per record in aList order, so index j matches the adapter's rows; for
     * example, details with bus1 seating 45 and bus2 seating 33 give ["45座", "33座"]. A JSON
     * failure drops only that bus, and the loop goes on with the next one.
     */
    private ArrayList<List<String>> setchezuo(ArrayList<returnList> aList2) {
        ArrayList<List<String>> alist = new ArrayList<List<String>>();
        for (int j = 0; j < aList2.size(); j++) {
            String details = aList2.get(j).getDetails();
            int allshu = shuzi.findallbus(details);
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < allshu; i++) {
                int a = i + 1;
                try {
                    JSONObject jsonObject = new JSONObject(details);
                    String string = jsonObject.getString("bus" + a);
                    String seating = new JSONObject(string).getString("seating");

                    Log.d("vivo", seating + "座位");
                    list.add(seating + "座");


                    String l = list.get(0);
                    for (int k = 1; k < list.size(); k++) {
                        l += "," + list.get(k);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            alist.add(list);
        }

        return alist;

    }

    /**
     * Makes one display string per record with Tools.getmix: a 19-character coltime is passed as
     * it is, and a shorter one gets ":00" appended first. A record whose time fails to parse adds
     * no entry, so the entries after it move up one index.
     */
    private ArrayList<String> settime(
            ArrayList<returnList> aList2) {
        ArrayList<String> aList = new ArrayList<String>();
        for (int i = 0; i < aList2.size(); i++) {
            try {
                if (aList2.get(i).getColtime().length() == 19) {
                    aList.add(Tools.getmix(aList2.get(i).getColtime()));
                } else {
                    aList.add(Tools.getmix(aList2.get(i).getColtime() + ":00"));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return aList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textV:
                listV.getRefreshableView().setSelection(0);
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void phone(String phone) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3 with result code 2 reloads the list; any other result leaves it as it is.
        switch (requestCode) {
            case 3:
                if (resultCode == 2) {
                    getdc();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The tapped position is one higher than the record's index, so 1 is subtracted before
        // indexing aList, and position 1 opens the first record. "baojia" carries that index as a
        // string next to the record in "xuche".
        int position = arg2 - 1;
        returnList returnList = aList.get(position);
        Intent intent = new Intent(this, Dcdeatle.class);
        intent.putExtra("xuche", returnList);
        intent.putExtra("baojia", position + "");
        startActivity(intent);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getdc();
    }


    private boolean isselect = false;

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up sends the same request as pull-down; the only difference is that isselect is
        // set.
        isselect = true;
        getdc();
    }
}

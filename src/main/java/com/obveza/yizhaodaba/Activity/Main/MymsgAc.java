/*
 * Lists messages handed over by the caller in the "bean" extra and, on opening, posts a read
 * request for the current user, whose response is only logged. Tapping a row opens the message
 * detail screen with that message's id, content, time and poster id. The clean button empties only
 * the list on screen.
 */
package com.obveza.yizhaodaba.Activity.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;
import cn.zy.volley.AuthFailureError;
import cn.zy.volley.Request;
import cn.zy.volley.Response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obveza.yizhaodaba.Net.NetField;
import com.obveza.yizhaodaba.Activity.Base.ZYActivity;
import com.obveza.yizhaodaba.Adapter.WdmsgAdapter;
import com.obveza.yizhaodaba.Entity.msgbean;
import com.obveza.yizhaodaba.Entity.userinf;
import com.obveza.yizhaodaba.Entity.weidumsg;
import com.obveza.yizhaodaba.Entity.zan;
import com.obveza.yizhaodaba.Net.DStringReques;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.UserSPF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SetContentView(R.layout.mymsg)
public class MymsgAc extends ZYActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @FindView
    private PullToRefreshListView lv_main;
    WdmsgAdapter wAdapter;
    /**
     * This empty list is replaced in onCreate by the list taken from the intent.
     */
    private ArrayList<msgbean> mList = new ArrayList<msgbean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The messages come from the caller. This screen does not fetch them itself.
        mList = (ArrayList<msgbean>) getIntent().getSerializableExtra("bean");
        // Pull-to-refresh is disabled in both directions, so the list never reloads.
        lv_main.setMode(PullToRefreshBase.Mode.DISABLED);
        wAdapter = new WdmsgAdapter(mCurActivity);
        wAdapter.setlist(mList);
        lv_main.setAdapter(wAdapter);
        lv_main.setOnItemClickListener(this);
        readmsg();
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.clean:
                // Clears only the local list and redraws it. No request is sent to the server.
                mList.clear();
                wAdapter.setlist(mList);
                lv_main.setAdapter(wAdapter);
                showToast("清空");
                break;

            default:
                break;
        }
    }


    private void readmsg() {
        // The body is JSON: the user id is wrapped in zan, then in userinf, and serialized by
        // Gson. It is sent as the single form field "params".
        zan zanInfo = new zan(UserSPF.getInstance().getuserid());
        final userinf userInfo = new userinf(zanInfo);
        Gson gson = new Gson();
        final String par = gson.toJson(userInfo);
        network(new DStringReques(Request.Method.POST, NetField.READMSG, new Response.Listener<String>() {

            @Override
            public void onResponse(String arg0) {
                Gson gson = new Gson();
                weidumsg bean = gson.fromJson(arg0, new TypeToken<weidumsg>() {
                }.getType());
                // The response is only logged. Nothing on screen changes.
                log("未读消息:" + bean.getData());
            }
        }, mErrorListener) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("params", par);
                return map;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                            long arg3) {
        Intent it = new Intent(this, msgadteil.class);
        // Row positions here are offset by one, so arg2 - 1 indexes mList. For example, a tap at
        // position 1 opens mList.get(0).
        it.putExtra("msgid", mList.get(arg2 - 1).getShowInfo().getId());
        it.putExtra("conten", mList.get(arg2 - 1).getShowInfo().getContent());
        it.putExtra("time", mList.get(arg2 - 1).getShowInfo().getColtime());
        it.putExtra("showuserid", mList.get(arg2 - 1).getShowInfo().getUserInfo().getId());
        // msgid and showid both carry the same getShowInfo().getId() value.
        it.putExtra("showid", mList.get(arg2 - 1).getShowInfo().getId());
        startActivity(it);

    }

}

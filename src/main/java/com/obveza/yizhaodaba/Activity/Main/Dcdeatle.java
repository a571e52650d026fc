/*
 * Shows the details of one bus request that arrives as the serializable "xuche" extra. onCreate
 * first builds the seat or people rows with baojia and hands them to XucheDeatilsAdapter. setshuju
 * then fills the text fields from the same returnList. A request with a back time is shown as a
 * round trip, with its length in days and hours from settian; one without a back time is shown as
 * one-way.
 */
package com.obveza.yizhaodaba.Activity.Main;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.obveza.yizhaodaba.Activity.Base.ZYActivity;
import com.obveza.yizhaodaba.Adapter.XucheDeatilsAdapter;
import com.obveza.yizhaodaba.Entity.returnList;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.Tools;
import com.obveza.yizhaodaba.Util.ZYDateFormat;
import com.obveza.yizhaodaba.Util.shuzi;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//调度详细页面
@SetContentView(R.layout.dcadatle)
public class Dcdeatle extends ZYActivity implements View.OnClickListener {

    @FindView
    private TextView tv1;
    @FindView
    private TextView tv2;
    @FindView
    private TextView tv3;
    @FindView
    private TextView tv4;
    @FindView
    private TextView tv5;
    @FindView
    private TextView tv6;
    @FindView
    private TextView tv7;
    @FindView
    private TextView tv8;
    @FindView
    private TextView tvcf;


    @FindView
    private LinearLayout cxtp;

    @FindView
    private ListView listxuche;
    @FindView
    private RelativeLayout laywf;
    /**
     * Set once in onCreate from the intent, and every later method dereferences it with no null
     * check.
     */
    returnList returnList;
    @FindView
    private ImageView imageView1;
    @FindView
    private ImageView imageView3;

    private ArrayList<String> list2 = new ArrayList<String>();
    private XucheDeatilsAdapter xucheDeatilsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        returnList = (returnList) getIntent().getSerializableExtra("xuche");
        xucheDeatilsAdapter = new XucheDeatilsAdapter(mCurActivity);
        // list2 is filled before the adapter gets it and before the list is measured below.
        baojia();
        xucheDeatilsAdapter.setlist(list2);
        listxuche.setAdapter(xucheDeatilsAdapter);
        setListViewHeightBasedOnChildren(listxuche);
        setshuju();
    }

    /**
     * Turns an hour count into a round-trip label: 50 gives 2 days and 2 hours ("往返2天2小时"), while
     * 5 gives only the hours ("往返5小时") because the whole days come to 0.
     */
    private String settian(long time) {
        String teday;
        int tian = (int) (time / 24);
        int H = (int) (time % 24);

        if (tian == 0) {
            teday = "往返" + H + "小时";
        } else {
            teday = "往返" + tian + "天" + H + "小时";
        }

        return teday;
    }

    private void setshuju() {
        tv1.setText("" + returnList.getStartArea().getFullName());

        tv2.setText("" + returnList.getEndArea().getFullName());

        // A 19-character value, the length of yyyy-MM-dd HH:mm:ss, loses its last three characters
        // so that it shows only to the minute; a value of any other length is shown unchanged.
        if (returnList.getColtime().length() == 19) {
            tv4.setText("" + returnList.getColtime().substring(0, returnList.getColtime().length() - 3));
        } else {
            tv4.setText("" + returnList.getColtime());
        }
        if (returnList.getStartTime().length() == 19) {
            tv5.setText("" + returnList.getStartTime().subSequence(0,
                    returnList.getStartTime().length() - 3));
        } else {
            tv5.setText("" + returnList.getStartTime());
        }

        // The fee is written only when present; otherwise tvcf keeps the text from its layout.
        if (!Tools.isNull(returnList.getMoney())) {
            tvcf.setText(returnList.getMoney());
        }
        if (!Tools.isNull(returnList.getBackTime())) {
            if (returnList.getBackTime().length() == 19) {
                tv6.setText("" + returnList.getBackTime().substring(0,
                        returnList.getBackTime().length() - 3));
            } else {
                tv6.setText("" + returnList.getBackTime());
            }
            // Both times get ":00" appended and are parsed with the seconds pattern, so they are
            // read as minute-precision strings. settian then treats the value from getLoginDate1
            // as a number of hours.
            long time2 = ZYDateFormat.getInstance().getTimestamp(returnList.getStartTime() + ":00",
                    "yyyy-MM-dd HH:mm:ss");
            long time3 = ZYDateFormat.getInstance().getTimestamp(returnList.getBackTime() + ":00",
                    "yyyy-MM-dd HH:mm:ss");
            long H = ZYDateFormat.getInstance().getLoginDate1(time3, time2);
            tv3.setText("(" + settian(H) + ")");
        } else {
            // With no back time the trip is one-way: the return row is hidden, the label reads
            // "(单送)" and a right arrow becomes the first image's background.
            laywf.setVisibility(View.GONE);

            tv3.setText("(单送)");
            imageView1.setBackground(getResources().getDrawable(R.drawable.arrow_right));
        }

        // The blue notice is always shown; when there is a start address, it goes on a line above
        // the notice.
        if (Tools.isNull(returnList.getStartAddr())) {
            tv7.setText(Html
                    .fromHtml("<font color=#5E9EB7>[电话咨询时,请说明消息来自一号巴士]</font> "));
        } else {
            tv7.setText(Html
                    .fromHtml(returnList.getStartAddr()
                            + "<br/><font color=#5E9EB7>[电话咨询时,请说明消息来自一号巴士]</font> "));
        }

        tv8.setText("" + returnList.getUserInfo().getName());

    }

    /**
     * Seat rows come from the JSON in getDetails, which has keys bus1 to busN, where N is the
     * count from shuzi.findallbus; each key holds a JSON string with a seating field. These rows
     * are used only when getPeopleNum is null; otherwise a single people-count row is added
     * instead.
     */
    private void baojia() {
        //第一个是空的;
        list2.add("");


        String details = returnList.getDetails();
        int allshu = shuzi.findallbus(details);
        if (returnList.getPeopleNum() == null) {
            for (int i = 0; i < allshu; i++) {
                int a = i + 1;
                try {
                    JSONObject jsonObject = new JSONObject(details);
                    String string = jsonObject.getString("bus" + a);
                    String seating = new JSONObject(string).getString("seating");

                    Log.d("vivo", seating + "座位");
                    list2.add(seating + "座");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
        } else {
            list2.add(returnList.getPeopleNum() + "人");
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jsdc:
                showToast("结束调车");
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}

package com.obveza.yizhaodaba.Activity.Main;

import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;
import cn.zy.volley.AuthFailureError;
import cn.zy.volley.Request;
import cn.zy.volley.Response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obveza.yizhaodaba.Net.NetField;
import com.obveza.yizhaodaba.Activity.Base.ZYActivity;
import com.obveza.yizhaodaba.App;
import com.obveza.yizhaodaba.Config.Constants;
import com.obveza.yizhaodaba.Dialog.TwoBtnDialog;
import com.obveza.yizhaodaba.Entity.Area;
import com.obveza.yizhaodaba.Entity.BaseBean;
import com.obveza.yizhaodaba.Entity.Loginbean;
import com.obveza.yizhaodaba.Entity.updata;
import com.obveza.yizhaodaba.Entity.userinf;
import com.obveza.yizhaodaba.Entity.weidumsg;
import com.obveza.yizhaodaba.Entity.zan;
import com.obveza.yizhaodaba.Fragment.CheduiFm;
import com.obveza.yizhaodaba.Fragment.CheduiFra;
import com.obveza.yizhaodaba.Fragment.DingdanFm;
import com.obveza.yizhaodaba.Fragment.MyFm;
import com.obveza.yizhaodaba.Fragment.XucheFm;
import com.obveza.yizhaodaba.Net.DStringReques;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.Tools;
import com.obveza.yizhaodaba.Util.UserSPF;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SetContentView(R.layout.activity_main3)
public class MainActivity2 extends ZYActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    @FindView
    private RadioButton radio0, radio1, radio2, radio3, add;
    @FindView
    private RadioGroup radioGroup1;
    @FindView
    private TextView tvwd1, tvwd2, tvwd3, tvwd4;
    private TwoBtnDialog tDialog;
    @FindView
    private LinearLayout LinearLay;
    private ImageView imageView;
    private LinearLayout dada;
    private Loginbean<?> loginbean;
    private String url;
    XucheFm xuche;
    DingdanFm dindan;
    CheduiFm chedui;
    CheduiFra cdui;
    MyFm my;
    FragmentManager fManager;
    public static MainActivity2 main;
    Area area = null;

    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {

                case 3:
                    LinearLay.removeAllViews();
                    isview = false;
                    switch (stype) {
                        case 1:
                            radio0.setChecked(true);
                            break;

                        case 3:
                            radio2.setChecked(true);
                            break;

                        case 4:
                            radio3.setChecked(true);
                            break;

                        default:
                            break;
                    }
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        main = this;
        tDialog = new TwoBtnDialog(mCurActivity, cli);
        clearxt(tDialog);
        if (UserSPF.getInstance().getusercou() != null) {
            String name = UserSPF.getInstance().getusercou();
            String pwd = UserSPF.getInstance().getuserpwd();
           login(name, pwd);
        }

        try {
            checkUpdate();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 实例化
        fManager = getFragmentManager();
        // after a recreation the tabs that the fragment manager restored are taken up again
        boolean restored = savedInstanceState != null;
        xuche = restored ? (XucheFm) fManager.findFragmentByTag("xuche") : new XucheFm();
        dindan = restored ? (DingdanFm) fManager.findFragmentByTag("dindan") : new DingdanFm();
        chedui = new CheduiFm();
        cdui = restored ? (CheduiFra) fManager.findFragmentByTag("chedui") : new CheduiFra();
        my = restored ? (MyFm) fManager.findFragmentByTag("my") : new MyFm();

        if (!restored) {
            fManager.beginTransaction().add(R.id.ll_home, xuche, "xuche").commit();
            fManager.beginTransaction().add(R.id.ll_home, dindan, "dindan")
                    .commit();
            fManager.beginTransaction().add(R.id.ll_home, cdui, "chedui").commit();
            fManager.beginTransaction().add(R.id.ll_home, my, "my").commit();
            fManager.beginTransaction().hide(cdui).commit();
            fManager.beginTransaction().hide(dindan).commit();
            fManager.beginTransaction().hide(my).commit();
        }
        init();
        if (UserSPF.getInstance().getdenglv()) {
            selmsg();
        }
    }

    private View getview() {

        View view = LayoutInflater.from(this).inflate(R.layout.moreadd, null);
        imageView = (ImageView) view.findViewById(R.id.imageback);
        ImageView xuncheView = (ImageView) view.findViewById(R.id.xunche);
        ImageView scclView = (ImageView) view.findViewById(R.id.sccl);
        TextView xuncheTextView = (TextView) view.findViewById(R.id.xunchet);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.all);
        TextView scclTextView = (TextView) view.findViewById(R.id.scclt);
        dada = (LinearLayout) view.findViewById(R.id.dada);

        AnimationSet as = new AnimationSet(true);

        RotateAnimation ra = new RotateAnimation(0, 135,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);

        ra.setDuration(200);

        as.addAnimation(ra);
        as.setFillAfter(true);
        imageView.startAnimation(as);

        AnimationSet as1 = new AnimationSet(true);

        TranslateAnimation ra1 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                2.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        ra1.setDuration(200);

        as1.addAnimation(ra1);
        dada.startAnimation(as1);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                backview();
            }
        });

        return view;
    }

    private void backview() {
        isview = false;

        AnimationSet as = new AnimationSet(true);

        RotateAnimation ra = new RotateAnimation(135, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);

        ra.setDuration(200);

        as.addAnimation(ra);
        as.setFillAfter(true);
        imageView.startAnimation(as);

        AnimationSet as1 = new AnimationSet(true);

        TranslateAnimation ra1 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 2.0f);

        ra1.setDuration(200);
        as1.setFillAfter(true);
        as1.addAnimation(ra1);
        dada.startAnimation(as1);

        // Remove the overlay once the closing animation has finished
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                handler.sendMessage(handler.obtainMessage(3, "ok"));

            }
        }, 200);
    }

    private void init() {
        radioGroup1.setOnCheckedChangeListener(this);
    }

    @Override
    public void onResume() {

        if (UserSPF.getInstance().getdenglv()) {
            selmsg();
        }
        super.onResume();
    };

    @Override
    public void onBackPressed() {

        if (isview) {
            backview();
            isview = false;
        } else {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
        }
    }

    private void checkUpdate() throws PackageManager.NameNotFoundException {
        PackageManager packageManager = MainActivity2.this.getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(
                MainActivity2.this.getPackageName(), 0);
        final String versionName = packInfo.versionName;
        network(new DStringReques(Request.Method.POST,
                NetField.UPDATA, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        updata bean = gson.fromJson(response,
                                new TypeToken<updata>() {
                                }.getType());
                        if (bean.getReturnFlag() == 2) {
                            tDialog.show(bean.getApp().getDescription(), "下载",
                                    "取消");
                            url = bean.getApp().getAppUrl();
                        }
                        log(response);
                    }
                }, mErrorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<String, String>();
                map.put("version", versionName);
                return map;

            }
        });
    }

    View.OnClickListener cli = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
            tDialog.dismiss();
        }
    };

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            case R.id.xunche:

                startAc1(Adddiaoche.class);

                break;
            case R.id.sbkdc:
                showToast("上报空档车");

                break;

            case R.id.sccl:
                intent = new Intent(this, AddCarActivity.class);
                intent.putExtra("from", "more");
                startActivity(intent);

                break;

            case R.id.sbsfc:

                startAc1(MoreAddsfc.class);
                break;

            case R.id.fbcdq:
                intent = new Intent(this, Addcheduiquan.class);
                intent.putExtra("from", "more");
                startActivity(intent);
                break;

            case R.id.reback:
                backview();

                break;

            case R.id.imback:
                backview();
                break;

            default:
                break;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (UserSPF.getInstance().getdenglv()) {
            selmsg();
        }
        switch (checkedId) {
            case R.id.radio0:
                stype = 1;
                radio0.setTextColor(getResources()
                        .getColor(R.color.tv_btn_blue));
                radio1.setTextColor(getResources()
                        .getColor(R.color.tv_btn_grey));
                radio2.setTextColor(getResources()
                        .getColor(R.color.tv_btn_grey));
                radio3.setTextColor(getResources()
                        .getColor(R.color.tv_btn_grey));
                fManager.beginTransaction().hide(dindan).commit();
                fManager.beginTransaction().show(xuche).commit();
                fManager.beginTransaction().hide(cdui).commit();
                fManager.beginTransaction().hide(my).commit();
                break;

            case R.id.radio1:
                Intent intent = new Intent(this, CheduiLm.class);
                startActivityForResult(intent, 3);
                radio1.setTextColor(getResources()
                        .getColor(R.color.tv_btn_blue));
                radio0.setTextColor(getResources()
                        .getColor(R.color.tv_btn_grey));
                radio2.setTextColor(getResources()
                        .getColor(R.color.tv_btn_grey));
                radio3.setTextColor(getResources()
                        .getColor(R.color.tv_btn_grey));
                break;

            case R.id.radio2:
                stype = 3;
                radio2.setTextColor(getResources()
                        .getColor(R.color.tv_btn_blue));
                radio1.setTextColor(getResources()
                        .getColor(R.color.tv_btn_grey));
                radio0.setTextColor(getResources()
                        .getColor(R.color.tv_btn_grey));
                radio3.setTextColor(getResources()
                        .getColor(R.color.tv_btn_grey));
                fManager.beginTransaction().hide(dindan).commit();
                fManager.beginTransaction().hide(xuche).commit();
                fManager.beginTransaction().show(cdui).commit();
                fManager.beginTransaction().hide(my).commit();
                break;

            case R.id.radio3:
                stype = 4;
                radio3.setTextColor(getResources()
                        .getColor(R.color.tv_btn_blue));
                radio1.setTextColor(getResources()
                        .getColor(R.color.tv_btn_grey));
                radio2.setTextColor(getResources()
                        .getColor(R.color.tv_btn_grey));
                radio0.setTextColor(getResources()
                        .getColor(R.color.tv_btn_grey));
                fManager.beginTransaction().hide(dindan).commit();
                fManager.beginTransaction().hide(xuche).commit();
                fManager.beginTransaction().hide(cdui).commit();
                fManager.beginTransaction().show(my).commit();
                break;

            case R.id.add:
                LinearLay.addView(getview());
                isview = true;
                radio1.setTextColor(getResources()
                        .getColor(R.color.tv_btn_grey));
                radio0.setTextColor(getResources()
                        .getColor(R.color.tv_btn_grey));
                radio2.setTextColor(getResources()
                        .getColor(R.color.tv_btn_grey));
                radio3.setTextColor(getResources()
                        .getColor(R.color.tv_btn_grey));

                break;
            default:
                break;
        }
    }

    int stype = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {

            case 3:

                if (resultCode == 3) {
                    switch (stype) {
                        case 1:
                            radio0.setChecked(true);
                            break;

                        case 3:
                            radio2.setChecked(true);
                            break;

                        case 4:
                            radio3.setChecked(true);
                            break;

                        default:
                            break;
                    }
                }

                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void login(final String name, final String pwd) {


        network(new DStringReques(Request.Method.POST,
                NetField.LOGIN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                log(response);
                Gson gson = new Gson();
                // The area may come back as a plain string or as an object
                try {
                    BaseBean<Loginbean<String>> bean = gson.fromJson(
                            response,
                            new TypeToken<BaseBean<Loginbean<String>>>() {
                            }.getType());
                    if (bean.getReturnFlag() == 1) {
                        UserSPF.getInstance().setdenglv(true);
                        UserSPF.getInstance().setusercou(name);
                        UserSPF.getInstance().setuserpwd(pwd);
                        UserSPF.getInstance().setUsericon(
                                bean.getUserInfo().getPicture());
                        UserSPF.getInstance().setUsername(
                                bean.getUserInfo().getName());
                        loginbean = bean.getUserInfo();
                        if (!Tools.isNull(loginbean.getAreaTag())) {
                            UserSPF.getInstance().setareatag(
                                    loginbean.getAreaTag());
                        }

                        area = null;
                    } else {
                        showToast(bean.getReturnMsg());
                    }
                } catch (Exception e) {

                    try {
                        BaseBean<Loginbean<Area>> bean = gson.fromJson(
                                response, new TypeToken<BaseBean<Loginbean<Area>>>() {
                                }.getType());
                        if (bean.getReturnFlag() == 1) {
                            UserSPF.getInstance().setdenglv(true);
                            UserSPF.getInstance().setusercou(name);
                            UserSPF.getInstance().setuserpwd(pwd);
                            UserSPF.getInstance().setUsericon(
                                    bean.getUserInfo().getPicture());
                            UserSPF.getInstance().setUsername(
                                    bean.getUserInfo().getName());
                            loginbean = bean.getUserInfo();
                            if (!Tools.isNull(loginbean.getAreaTag())) {
                                UserSPF.getInstance().setareatag(loginbean.getAreaTag());
                            }
                            area = (Area) loginbean.getArea();
                        } else {
                            showToast(bean.getReturnMsg());
                        }

                    } catch (Exception e1) {
                        // a reply of neither shape is no answer to log in with
                        showToast("network error");
                    }
                }

                if (area != null) {
                    UserSPF.getInstance().setcoode(area.getCode());
                }

            }
        }, mErrorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("objectId", App.DEVICETOKEN);
                map.put("deviceType", Constants.USERINFODEVICETYPE);
                map.put("phone", name);
                map.put("password", pwd);
                map.put("userInfo.type", Constants.USERINFOTYPE);
                return map;

            }
        });
    }

    private void selmsg() {
        zan zan = new zan(UserSPF.getInstance().getuserid());
        userinf user = new userinf(zan);
        Gson gson = new Gson();
        final String par = gson.toJson(user);

        network(new DStringReques(Request.Method.POST,
                NetField.NOREAD, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                weidumsg bean = gson.fromJson(response,
                        new TypeToken<weidumsg>() {
                        }.getType());
                if (bean.getNum() == 0) {
                    tvwd3.setVisibility(View.INVISIBLE);
                    UserSPF.getInstance().setmsg("0");
                } else {
                    tvwd3.setText(bean.getNum() + "");
                    tvwd3.setVisibility(View.VISIBLE);
                    UserSPF.getInstance().setmsg(bean.getNum() + "");
                }
                EventBus.getDefault().post("gx");
                log("未读消息:" + response);
            }
        }, mErrorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<String, String>();
                map.put("params", par);
                return map;

            }
        });
    }

    private boolean isview = false;
}

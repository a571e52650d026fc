package com.obveza.yizhaodaba.Activity.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.obveza.yizhaodaba.Activity.Base.ZYActivity;
import com.obveza.yizhaodaba.R;
import com.obveza.yizhaodaba.Util.Tools;
import com.obveza.yizhaodaba.Util.UserSPF;

@SetContentView(R.layout.activity_pwd)
public class ModificationPwd extends ZYActivity implements View.OnClickListener {
    @FindView
    private EditText editText1, editText2, editText3;
    private String pwd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void setpwd() {
        String ypwd = editText1.getText().toString();
        String mima = editText2.getText().toString();
        String mima2 = editText3.getText().toString();
        if (!ypwd.equals(UserSPF.getInstance().getuserpwd())) {
            showToast("原始密码不正确");
        } else if (Tools.isNull(mima)) {
            showToast("请设置密码");
        } else if (!mima.equals(mima2)) {
            showToast("两次密码不一致");
        } else {
            Intent intent = new Intent();
            intent.putExtra("pwd", mima);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.buxgmm:
                setpwd();
                break;
        }
    }

}

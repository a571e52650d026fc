/*
 * Edits a personal introduction: the text field starts with the "introl" extra, and button1
 * returns the edited text to the caller under "js" with result code 20.
 */
package com.obveza.yizhaodaba.Activity.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.obveza.yizhaodaba.Activity.Base.ZYActivity;
import com.obveza.yizhaodaba.R;

/**
 * 个人介绍
 */
@SetContentView(R.layout.grjs)
public class GrjsAc extends ZYActivity implements View.OnClickListener {

    @FindView
    private EditText remark;

    String introl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        introl = getIntent().getStringExtra("introl");
        remark.setText(introl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back finishes without setting a result, so the caller gets no "js" text.
            case R.id.back:
                finish();
                break;
            case R.id.button1:
                Intent intent = new Intent();
                intent.putExtra("js", remark.getText().toString());
                setResult(20, intent);
                finish();
                break;
            default:
                break;
        }

    }

}

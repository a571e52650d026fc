/*
 * Menu screen that links to the posting screens: dispatch request, vehicle upload, ride offer and
 * fleet circle. On open, the close image turns 45 degrees. Every way out, whether the system back
 * key or one of the three close controls, sets result code 3 and fades out.
 */
package com.obveza.yizhaodaba.Activity.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.obveza.yizhaodaba.Activity.Base.ZYActivity;
import com.obveza.yizhaodaba.R;

@SetContentView(R.layout.moreadd)
public class MoreaddAc extends ZYActivity implements View.OnClickListener {

    @FindView
    private ImageView imageback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rotates from 0 to 45 degrees around the image centre over 1.5 seconds. fillAfter keeps
        // the image at its final 45-degree angle.
        AnimationSet animationSet = new AnimationSet(true);
        RotateAnimation rotateAnimation = new RotateAnimation(0, 45,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setDuration(1500);
        animationSet.addAnimation(rotateAnimation);
        animationSet.setFillAfter(true);
        imageback.startAnimation(animationSet);

    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.reback:
                back();
                break;
            case R.id.imageback:
                back();
                break;
            case R.id.imback:
                back();
                break;
            case R.id.xunche:
                startAc1(Adddiaoche.class);
                break;
            case R.id.sbkdc:
                // This entry only shows a toast and opens no screen.
                showToast("上报空档车");
                break;
            case R.id.sccl:
                Intent it1 = new Intent(this, AddCarActivity.class);
                // Both the vehicle upload and fleet circle screens receive the extra "from" set to
                // "more".
                it1.putExtra("from", "more");
                startActivity(it1);
                break;
            case R.id.sbsfc:
                startAc1(MoreAddsfc.class);
                break;
            case R.id.fbcdq:
                Intent it = new Intent(this, Addcheduiquan.class);
                it.putExtra("from", "more");
                startActivity(it);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Result code 3 tells the caller this menu was closed, the same as back().
        setResult(3);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void back() {
        setResult(3);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}

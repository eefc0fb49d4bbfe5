/*
 * Shows a centred, dialog-sized screen that can be closed only with its two buttons. onCreate
 * applies SdkConfig's orientation and preparation before super.onCreate. It then sets the layout
 * and sizes the window to full width and content height. Back presses and touch events on the
 * activity are ignored.
 */
package com.dialog;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.fy.yxxfd.mi.R;

import sdk.core.base.base.config.SdkConfig;

public class DialogActivity extends FragmentActivity implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Both buttons close the screen the same way.
        if (v.getId() == R.id.bt4) {
            finish();
        } else if (v.getId() == R.id.p28) {
            finish();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fixed orientation is skipped on API 26, where translucent activities may not request one
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(SdkConfig.getInstance().getOrientation());
        }
        // Runs before super.onCreate, so its changes are in place before the activity creates its
        // content.
        SdkConfig.getInstance().prepareActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n6h);
        findViewById(R.id.bt4).setOnClickListener(this);
        findViewById(R.id.p28).setOnClickListener(this);
        // Sized after setContentView, so the window fills the width and is only as tall as the
        // layout.
        getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

}

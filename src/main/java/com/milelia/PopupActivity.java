/*
 * Shows a non-modal popup window anchored to the top of the screen, with text taken from the
 * launching intent, and closes it from a close view or from any touch outside it. onCreate sets
 * the orientation and window attributes before calling super.onCreate and inflating the layout,
 * then fills in the message and stores a boolean preference flag. In landscape the window spans
 * the full width at y 0 and uses smaller left-aligned text. In every other orientation it is
 * pushed down by getStatusBarHeight.
 */
package com.milelia;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fy.yxxfd.mi.R;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.TextDecoder;
import app.cache.store.listener.ReporterPackage.PrefsFacade;
import app.cache.store.listener.ReporterPackage.AppLog;
import app.pay.base.util.ui.DensityUtil;
import sdk.core.base.base.config.SdkConfig;

public class PopupActivity extends Activity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        int targetSdkVersion = getApplicationInfo().targetSdkVersion;
        int orientation = SdkConfig.getInstance().getOrientation();
        // No orientation is requested on API 26-27 when targeting API 28 or higher
        if (targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            AppLog.report((StringDecoder.decode(new byte[] {}, 209)), StringDecoder.decode(new byte[] {}, 197));
        } else {
            setRequestedOrientation(orientation);
        }
        // FLAG_NOT_TOUCH_MODAL lets touches outside this window pass to the windows behind it.
        // FLAG_WATCH_OUTSIDE_TOUCH still sends the activity an ACTION_OUTSIDE event for them, and
        // onTouchEvent uses that event to close the popup.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.TOP;
        windowParams.horizontalMargin = 0f;
        // Only an exact match with SCREEN_ORIENTATION_LANDSCAPE counts as landscape, so a
        // sensor-landscape value still gets the offset. For example, a 72 px status bar gives y =
        // 72, which puts the popup's top edge just below the bar.
        windowParams.y = orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? getStatusBarHeight() : 0;
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowParams.verticalMargin = 0f;
        }
        // Window attributes are applied before super.onCreate and setContentView so that the first
        // layout already uses them.
        window.setAttributes(windowParams);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.js_);
        // The close view ends the activity exactly as an outside touch does.
        findViewById(R.id.q6b).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // If the extra is missing, message is null and the TextView shows empty text.
        message = getIntent().getStringExtra((TextDecoder.decode(new byte[] {}, 123)));
        messageView = findViewById(R.id.xh1);
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            AppLog.logEvent((StringDecoder.decode(new byte[] {}, 241)), TextDecoder.decode(new byte[] {}, 230));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            messageView.setGravity(Gravity.LEFT);
            // The new params replace those from the layout file, so any rules the XML set for this
            // view are dropped. Only the 10 dp side margins and the 2 dp top margin, converted to
            // pixels by DensityUtil.dp, remain.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DensityUtil.dp(this, 10f);
            layoutParams.rightMargin = DensityUtil.dp(this, 10f);
            layoutParams.topMargin = DensityUtil.dp(this, 2f);
            messageView.setLayoutParams(layoutParams);
        }
        messageView.setText(message);
        // The flag is written on every onCreate, including recreations, after the message is
        // shown.
        PrefsFacade.putBoolean((StringDecoder.decode(new byte[] {}, 115)), (StringDecoder.decode(new byte[] {}, 174)), true);
    }

    /**
     * Finds a dimension resource by name and returns its pixel size. It returns 0 when
     * getIdentifier finds nothing, and 30 dp in pixels if the lookup throws.
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            int resourceId = getResources().getIdentifier((TextDecoder.decode(new byte[] {}, 153)), (TextDecoder.decode(new byte[] {}, 139)), (TextDecoder.decode(new byte[] {}, 67)));
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        }catch (Exception ignore) {
            statusBarHeight = DensityUtil.dp(this, 30f);
        }
        return statusBarHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_OUTSIDE arrives only because of FLAG_WATCH_OUTSIDE_TOUCH. It is consumed and
        // closes the popup, while all other events get the default handling.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Both fields are null until onCreate assigns them.
     */
    public String message;

    public TextView messageView;
}

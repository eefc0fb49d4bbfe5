package app.core.account.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.fy.yxxfd.mi.R;

import app.core.account.login.ActivityLifecycleManager;

public class BaseActivity extends Activity {
    public static ActivityLifecycleManager enabled2;

    public Handler handler;
    public ProgressDialog progressDialog;
    public String phone;

    public final Runnable reportCount = new Runnable() {
        @Override
        public void run() {
            showMessage(getString(R.string.account_name_hint));
        }
    };
    public final Runnable triggerRunnable = new Runnable() {
        @Override
        public void run() {
            showMessage(getString(R.string.account_password_hint));
        }
    };
    public final Runnable bindRunnable = new Runnable() {
        @Override
        public void run() {
            showMessage(phone);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enabled2 = ActivityLifecycleManager.getInstance(this);
    }

    public void showMessage(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

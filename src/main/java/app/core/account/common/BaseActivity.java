package app.core.account.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.fy.yxxfd.mi.R;

import app.core.account.login.ActivityLifecycleManager;

/**
 * Base of the account screens: the handler the screens post their input hints on (3 s after
 * typing), the progress dialog of a request, the ID check's answer ({@link #phone}) and the store
 * a registered account is saved in ({@link #enabled2}).
 */
public class BaseActivity extends Activity {
    public static ActivityLifecycleManager enabled2;

    public Handler handler;
    public ProgressDialog progressDialog;
    public String phone;

    /** Hint: the account name is not valid. */
    public final Runnable reportCount = new Runnable() {
        @Override
        public void run() {
            showMessage(getString(R.string.account_name_hint));
        }
    };
    /** Hint: the two passwords differ. */
    public final Runnable triggerRunnable = new Runnable() {
        @Override
        public void run() {
            showMessage(getString(R.string.account_password_hint));
        }
    };
    /** Hint: the ID check's message. */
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

    /** Shows a short message; callable from any thread (HTTP answers come on a worker thread). */
    public void showMessage(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

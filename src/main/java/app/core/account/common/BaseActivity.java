package app.core.account.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.fy.yxxfd.mi.R;

import app.core.account.login.AccountPrefs;

public class BaseActivity extends Activity {
    public static AccountPrefs accountPrefs;

    public Handler handler;
    public ProgressDialog progressDialog;
    public String idCardMessage;

    public final Runnable nameHintRunnable = new Runnable() {
        @Override
        public void run() {
            showMessage(getString(R.string.account_name_hint));
        }
    };
    public final Runnable passwordHintRunnable = new Runnable() {
        @Override
        public void run() {
            showMessage(getString(R.string.account_password_hint));
        }
    };
    public final Runnable idCardHintRunnable = new Runnable() {
        @Override
        public void run() {
            showMessage(idCardMessage);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountPrefs = AccountPrefs.getInstance(this);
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

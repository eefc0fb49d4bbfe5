package sdk.core.sdk.account;

import android.app.ProgressDialog;
import android.os.Handler;

public class BaseActivity extends app.core.account.common.BaseActivity {
    public Handler uiHandler;
    public ProgressDialog registerProgress;
    public String idCardCheck;

    public final Runnable nameCheckRunnable = nameHintRunnable;
    public final Runnable passwordCheckRunnable = passwordHintRunnable;
    public final Runnable idCardCheckRunnable = new Runnable() {
        @Override
        public void run() {
            showMessage(idCardCheck);
        }
    };
}

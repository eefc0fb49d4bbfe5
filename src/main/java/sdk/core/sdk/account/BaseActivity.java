package sdk.core.sdk.account;

import android.app.ProgressDialog;
import android.os.Handler;

public class BaseActivity extends app.core.account.common.BaseActivity {
    public Handler timer;
    public ProgressDialog lastReportTime;
    public String idCard;

    public final Runnable nameCheckRunnable = reportCount;
    public final Runnable passwordCheckRunnable = triggerRunnable;
    public final Runnable idCardCheckRunnable = new Runnable() {
        @Override
        public void run() {
            showMessage(idCard);
        }
    };
}

package sdk.ui;

import android.content.Context;

import app.core.util.base.storage.PrefsStore;

/** The user's consent, kept in the prefs: 1 agreed, 0 refused, -1 not answered. */
public final class AgreementManager {
    public interface Listener {
        void onAgree();

        void onRefuse();
    }

    private static final String KEY = "sdk.agreement";
    private static final AgreementManager INSTANCE = new AgreementManager();

    public Listener listener;

    public static AgreementManager getInstance(Context context) {
        return INSTANCE;
    }

    public void agree() {
        PrefsStore.putInt(KEY, 1);
    }

    public void refuse() {
        PrefsStore.putInt(KEY, 0);
    }
}

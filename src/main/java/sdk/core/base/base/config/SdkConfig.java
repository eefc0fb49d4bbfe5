package sdk.core.base.base.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import app.core.sdk.sdk.base.AppContextProvider;

public final class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public Bundle getMetaData() {
        Context context = AppContextProvider.getInstance().getContext();
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null ? metaData : Bundle.EMPTY;
        } catch (PackageManager.NameNotFoundException e) {
            return Bundle.EMPTY;
        }
    }

    public int getOrientation() {
        return getMetaData().getInt("sdk.orientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public void prepareActivity(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public String[] getChargeTypes() {
        String types = getMetaData().getString("sdk.charge_types");
        return TextUtils.isEmpty(types) ? null : types.split(",");
    }

    /** 1, 2 or 3; 0 when not set. */
    public int getAgeLevel() {
        return getMetaData().getInt("sdk.age_level", 0);
    }

    public String getPolicyUrl() {
        return getMetaData().getString("sdk.policy_url", "");
    }

    public String getAgeTipsUrl(Context context, int ageLevel) {
        return getMetaData().getString("sdk.age_tips_url." + ageLevel, "");
    }

    public void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 0 (the default): the native ad view shows its info icon; else its close icon. */
    public int getMode() {
        return getMetaData().getInt("sdk.ad_mode", 0);
    }
}

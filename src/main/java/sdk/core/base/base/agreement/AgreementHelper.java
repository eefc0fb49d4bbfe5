package sdk.core.base.base.agreement;

import android.content.Context;
import android.text.TextUtils;

import sdk.core.base.base.config.SdkConfig;

/** The agreement flag (1 to 6, -1 when unset) sets the consent screen's buttons and confirmations. */
public final class AgreementHelper {
    private static final AgreementHelper INSTANCE = new AgreementHelper();

    public static AgreementHelper getInstance() {
        return INSTANCE;
    }

    public int getAgreementFlag() {
        return SdkConfig.getInstance().getMetaData().getInt("sdk.agreement_flag", -1);
    }

    public void openAgreement(Context context, int companyIndex) {
        open(context, SdkConfig.getInstance().getMetaData().getString("sdk.agreement_url." + companyIndex));
    }

    public void openPrivacy(Context context, int companyIndex) {
        open(context, SdkConfig.getInstance().getMetaData().getString("sdk.privacy_url." + companyIndex));
    }

    public void openDetail(Context context, int companyIndex) {
        open(context, SdkConfig.getInstance().getPolicyUrl());
    }

    private void open(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            SdkConfig.getInstance().openUrl(context, url);
        }
    }
}

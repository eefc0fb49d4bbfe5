package app.internal.util.store.util;

import android.content.Context;

import app.decoder.decoder.strings.strings.StringDecoder;
import core.common.util.FeatureCheck;

public final class AdEvent extends DisplayModeProvider {


    /**
     * Checks whether the package manager reports the decoded system feature.
     *
     * @return {@code true} if the feature is present, {@code false} otherwise.
     */
    @Override
    public boolean isAvailable(Context context) {
        FeatureCheck.checkFeature(context,
                StringDecoder.decode(new byte[]{}, 1));

        return context.getPackageManager().hasSystemFeature(StringDecoder.decode(new byte[]{}, 139));
    }
}

package app.internal.util.store.util;

import android.content.Context;

import app.decoder.decoder.strings.strings.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class SystemFeatureCutoutProvider extends app.cache.store.listener.store.CutoutProvider {


    /**
     * Checks whether the package manager reports the decoded system feature.
     *
     * @return {@code true} if the feature is present, {@code false} otherwise.
     */
    @Override
    public boolean hasCutout(Context context) {
        Intrinsics.checkNotNullParameter(context,
                StringDecoder.decode(new byte[]{}, 1));

        return context.getPackageManager().hasSystemFeature(StringDecoder.decode(new byte[]{}, 139));
    }
}

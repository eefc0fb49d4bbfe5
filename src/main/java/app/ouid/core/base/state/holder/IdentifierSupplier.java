package app.ouid.core.base.state.holder;

import android.content.Context;

import app.ouid.sdk.provider.content.AdEvent;

public interface IdentifierSupplier {

    boolean init(Context context);

    String getValue(Context context, String name);

    final class PayResultListener {
        public static IdentifierSupplier listener = new IdentifierSupplier() {
            @Override
            public boolean init(Context context) {
                return AdEvent.isEnabled(context);
            }

            @Override
            public String getValue(Context context, String name) {
                return "OUID".equals(name) ? AdEvent.getId(context) : null;
            }
        };

        private PayResultListener() {
        }
    }
}

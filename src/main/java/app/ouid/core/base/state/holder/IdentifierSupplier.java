package app.ouid.core.base.state.holder;

import android.content.Context;

import app.ouid.sdk.provider.content.OuidFacade;

public interface IdentifierSupplier {

    boolean init(Context context);

    String getValue(Context context, String name);

    final class SupplierHolder {
        public static IdentifierSupplier supplier = new IdentifierSupplier() {
            @Override
            public boolean init(Context context) {
                return OuidFacade.isEnabled(context);
            }

            @Override
            public String getValue(Context context, String name) {
                return "OUID".equals(name) ? OuidFacade.getId(context) : null;
            }
        };

        private SupplierHolder() {
        }
    }
}

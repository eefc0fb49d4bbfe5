/*
 * Gates access to the device identifier behind a one-time init, which asks the shared supplier to
 * set up with the application context and records whether that worked; getOuid and isReady throw
 * until init has run.
 */
package app.ouid.sdk.open.api.helper;

import android.content.Context;

import app.ouid.core.base.state.holder.IdentifierSupplier;
import app.ouid.core.base.state.holder.OuidState;

/**
 * 获取唯一标识对象
 */
public class OuidHelper {

    /**
     * 获取唯一标识符
     */
    public static String getOuid(Context context) {
        if (!OuidState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return IdentifierSupplier.SupplierHolder.supplier.getValue(context.getApplicationContext(),
                "OUID");
    }

    public static void init(Context context) {
        OuidState.ready = IdentifierSupplier.SupplierHolder.supplier.init(context.getApplicationContext());
        // The flag is set even when supplier init fails, so isReady then returns false instead of
        // throwing.
        OuidState.initialized = true;
    }

    /**
     * 判断设备是否支持OUID的获取
     */
    public static boolean isReady() {
        if (!OuidState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return OuidState.ready;
    }
}

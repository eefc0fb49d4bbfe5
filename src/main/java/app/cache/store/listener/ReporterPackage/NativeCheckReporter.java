/*
 * Runs NativeBridge.check on a message. When SharedServices.analyticsService is set, it sends an
 * analytics event carrying the message and the check result as 1 or 0.
 */
package app.cache.store.listener.ReporterPackage;

import android.content.Context;

import app.cache.store.listener.registry.SharedServices;
import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.TextDecoder;

import com.pririrel.NativeBridge;

import java.util.HashMap;

public class NativeCheckReporter {
    public static void report(Context activity, String msg_str) {
        // Turning the boolean into 1 or 0 lets it be stored as the string "1" or "0" in the extras
        // map.
        int is_debug_build = NativeBridge.check(msg_str) ? 1 : 0;
        // The check runs even with no service registered; a null service only means nothing is
        // sent.
        if (null != SharedServices.analyticsService) {
            HashMap<String,String> extras_map = new HashMap<>();
            extras_map.put(TextDecoder.decode(new byte[]{}, 88), msg_str);
            extras_map.put(StringDecoder.decode(new byte[]{}, 254), "" + is_debug_build);
            SharedServices.analyticsService.event(activity, StringDecoder.decode(new byte[]{}, 141), extras_map);
        }
    }
}

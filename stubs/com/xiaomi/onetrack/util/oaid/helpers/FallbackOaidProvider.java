/* Stand-in for a second device vendor's OAID service client: no such service runs here, so there is no OAID. */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;

public class FallbackOaidProvider {
    public String getOaid(Context context) {
        return "";
    }
}

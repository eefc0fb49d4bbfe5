/* Stand-in for a device vendor's OAID service client: no such service runs here, so there is no OAID. */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;

public class PrimaryOaidProvider {
    public String getOaid(Context context) {
        return "";
    }
}

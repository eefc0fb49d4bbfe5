/*
 * Stand-in for the client of a second device vendor's OAID service (a device service, not rebuilt;
 * its service names are not in the code): this host runs no such service, so there is no OAID to give.
 */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;

public class FallbackOaidProvider {
    public String getOaid(Context context) {
        return "";
    }
}

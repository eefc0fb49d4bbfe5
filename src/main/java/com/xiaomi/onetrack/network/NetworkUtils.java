/*
 * Answers two questions about connectivity through the system ConnectivityManager: whether any
 * network is connected or connecting, and which kind of network is active, mapped onto
 * OneTrack.NetType. isNetworkConnected gets its Context from AppContext, while getNetworkType
 * takes one from the caller. Both catch exceptions, log them and fall back to false or UNKNOWN, so
 * callers never see a failure. The class holds only constants and no mutable state.
 */
package com.xiaomi.onetrack.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.util.TrackLogger;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public class NetworkUtils {
    private static final int TYPE_16 = 16;
    private static final int TYPE_17 = 17;
    private static final int TYPE_18 = 18;
    private static final int TYPE_19 = 19;
    private static final int TYPE_20 = 20;
    private static final String unusedTag = null;

    @SuppressLint({"MissingPermission"})
    public static boolean isNetworkConnected() {
        Context context = AppContext.getContext();
        // With no app context there is nothing to query, so the method returns false.
        if (context != null) {
            try {
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 148))).getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    // isConnectedOrConnecting counts a network still being set up as connected,
                    // unlike getNetworkType, which uses isConnected.
                    return activeNetworkInfo.isConnectedOrConnecting();
                }
            } catch (Exception unused) {
                // Any exception from the lookup is logged at debug level, and the method then
                // falls through to false.
                TrackLogger.debug(StringDecoder3.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 149));
            }
        }
        return false;
    }

    public static OneTrack.NetType getNetworkType(Context context) {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 63))).getActiveNetworkInfo();
            // A missing active network, or one that is only connecting, is reported as
            // NOT_CONNECTED.
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                return OneTrack.NetType.NOT_CONNECTED;
            }
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return OneTrack.NetType.WIFI;
            }
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Mobile connection: classify by radio subtype
                switch (activeNetworkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        return OneTrack.NetType.MOBILE_2G;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        return OneTrack.NetType.MOBILE_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                    case 19:
                        return OneTrack.NetType.MOBILE_4G;
                    // NR is reported as MOBILE_5G, and any subtype not listed, including
                    // NETWORK_TYPE_UNKNOWN (0), yields UNKNOWN.
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return OneTrack.NetType.MOBILE_5G;
                    default:
                        return OneTrack.NetType.UNKNOWN;
                }
            }
            // Types other than Wi-Fi, mobile and Ethernet, such as VPN or Bluetooth, end as
            // UNKNOWN.
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return OneTrack.NetType.ETHERNET;
            }
            return OneTrack.NetType.UNKNOWN;
        } catch (Exception e) {
            // Exceptions, including the one a null context raises, are logged as errors and mapped
            // to UNKNOWN instead of being thrown.
            TrackLogger.error(StringDecoder3.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 179), e);
            return OneTrack.NetType.UNKNOWN;
        }
    }
}

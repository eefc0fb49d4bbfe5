package com.xiaomi.onetrack.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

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
        if (context != null) {
            try {
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 148))).getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    return activeNetworkInfo.isConnectedOrConnecting();
                }
            } catch (Exception unused) {
                TrackLogger.debug(StringDecoder3.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 149));
            }
        }
        return false;
    }

    public static OneTrack.NetType getNetworkType(Context context) {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 63))).getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                return OneTrack.NetType.NOT_CONNECTED;
            }
            if (activeNetworkInfo.getType() == 1) {
                return OneTrack.NetType.WIFI;
            }
            if (activeNetworkInfo.getType() == 0) {
                // Mobile connection: classify by radio subtype
                switch (activeNetworkInfo.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                    case 16:
                        return OneTrack.NetType.MOBILE_2G;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                    case 17:
                        return OneTrack.NetType.MOBILE_3G;
                    case 13:
                    case 18:
                    case 19:
                        return OneTrack.NetType.MOBILE_4G;
                    case 20:
                        return OneTrack.NetType.MOBILE_5G;
                    default:
                        return OneTrack.NetType.UNKNOWN;
                }
            }
            if (activeNetworkInfo.getType() == 9) {
                return OneTrack.NetType.ETHERNET;
            }
            return OneTrack.NetType.UNKNOWN;
        } catch (Exception e) {
            TrackLogger.error(StringDecoder3.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 179), e);
            return OneTrack.NetType.UNKNOWN;
        }
    }
}

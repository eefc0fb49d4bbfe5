/*
 * Returns the device identifier held by the d singleton and offers a static check that two system
 * properties are both set.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.device.DeviceInfo;

import app.decoder.decoder.strings.strings.StringDecoder;

public class c extends a {
    public static final String a = null;
    public static final String b = null;

    @Override
    public String a(Context context){
        // d computes the value once, when the singleton is built. A later context does not change
        // the result.
        return d.b(context).a();
    }

    public static boolean a() {
        // True only if both properties are non-empty. The second is not read if the first is
        // empty.
        return !TextUtils.isEmpty(DeviceInfo.getSystemProperty(StringDecoder.decode(new byte[]{}, 100)))
                && !TextUtils.isEmpty(DeviceInfo.getSystemProperty(StringDecoder.decode(new byte[]{}, 253)));
    }


}

/*
 * Obtains an identifier string by calling a one-argument Context method on a reflectively created
 * helper, and caches it in a preference store. b(Context) builds a single shared instance with
 * double-checked locking on the volatile g. Only the first caller's context is used. The
 * constructor resolves the helper and method, then calls a(Context) once and stores the outcome in
 * e, which a() returns. A stored value skips the helper call. A fallback string stored after a
 * failed call is read back the same way.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.i;

import java.lang.reflect.Method;

import app.cache.store.listener.ReporterPackage.AppLog;
import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

/**
 * Obtains a device identifier through a reflectively created helper and caches it in preferences.
 */
public class d {
    public static final String f = null;
    public static volatile d g;
    public static final String h = null;
    public static final String i = null;
    public static final String j = null;
    public i d;
    public Class<?> b;
    public Object a;
    public Method c;
    public String e;

    public d(Context context) {
        String className = StringDecoder3.decode(new byte[]{}, 147);
        // If the class is missing or cannot be instantiated, the failure is swallowed and a stays
        // null, so a(Context, Method) later returns its fallback.
        try {
            this.b = Class.forName(className);
            this.a = this.b.newInstance();
        } catch (Exception ignored) {
        }

        // If b is null, getMethod throws NullPointerException, which a(Class, ...) catches,
        // leaving c null.
        this.c = this.a(this.b,
                StringDecoder3.decode(new byte[]{}, 49), new Class[]{Context.class});
        this.e = this.a(context);
    }

    public static d b(Context context) {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each building an instance.
        if (g == null) {
            synchronized (d.class) {
                if (g == null) {
                    g = new d(context);
                }
            }
        }

        return g;
    }


    /**
     * Any lookup failure, including a null class, becomes a null result instead of an exception.
     */
    private Method a(Class<?> clazz, String name, Class<?>... args) {
        try {
            return clazz.getMethod(name, args);
        } catch (Exception ignored) {
            return null;
        }
    }

    private i c(Context context) {
        if (this.d == null) {
            // The store is created lazily and reused. It is built from the application context, so
            // it does not keep the caller's context.
            this.d = new i(context.getApplicationContext(), StringDecoder.decode(new byte[]{}, 62));
        }

        return this.d;
    }

    private String a(Context context) {
        if (context == null) {
            // A null context yields null without touching the store or the helper.
            return null;
        } else {
            String result = this.c(context).a(StringDecoder3.decode(new byte[]{}, 81), null);
            // On a cache miss, the helper is called and its result, including a fallback string,
            // is written to the store.
            if (result == null) {
                result = this.a(context, this.c);
                this.c(context).b(StringDecoder.decode(new byte[]{}, 77), result);
            }

            // A result equal to this decoded marker is reported as null.
            return TextUtils.equals(result, StringDecoder3.decode(new byte[]{}, 25)) ? null : result;
        }
    }

    private String a(Context context, Method method) {
        Object helper = this.a;
        if (helper != null && method != null) {
            try {
                // Only a String result is returned. Any other type, or null, falls through to the
                // fallback below.
                Object result = method.invoke(helper, context);
                if (result instanceof String) {
                    return (String)result;
                }
            } catch (Exception e) {
                AppLog.e(StringDecoder3.decode(new byte[]{}, 161),
                        StringDecoder3.decode(new byte[]{}, 105), e);
            }

            // This fallback is used when the call fails or returns a non-String. The other
            // fallback covers a missing helper or method.
            return StringDecoder.decode(new byte[]{}, 146);
        } else {
            return StringDecoder3.decode(new byte[]{}, 71);
        }
    }

    public String a() {
        return this.e;
    }
}

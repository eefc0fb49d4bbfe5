package com.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.core.sdk.sdk.base.AppContextProvider;
import app.pay.core.common.util.Md5Hex;
import app.core.util.base.storage.PrefsStore;

public final class DeviceInfo {
    private static final String KEY_GUID = "device_guid";
    private static final String KEY_OAID = "device_oaid";
    private static final String KEY_TOKEN = "device_token";
    private static final String KEY_COUNT = "device_count";
    private static final String KEY_APP_KEY = "app_key";

    private static String androidId;
    private static String randomId;

    private DeviceInfo() {
    }

    private static Context context() {
        return AppContextProvider.getInstance().getContext();
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static long getBootTimeMillis() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getBuildId() {
        return Build.ID;
    }

    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    // Build.getSerial() is API 26+ and needs the phone-state permission.
    public static String getSerialViaReflection() {
        try {
            Method method = Build.class.getMethod("getSerial");
            Object serial = method.invoke(null);
            return serial == null ? "" : serial.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Object value = clazz.getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getAndroidId() {
        if (androidId == null) {
            String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
            androidId = id == null ? "" : id;
        }
        return androidId;
    }

    public static String getOrCreateGuid() {
        String guid = PrefsStore.getString(KEY_GUID, "");
        if (TextUtils.isEmpty(guid)) {
            guid = UUID.randomUUID().toString();
            PrefsStore.putString(KEY_GUID, guid);
        }
        return guid;
    }

    public static synchronized String getRandomId() {
        if (randomId == null) {
            randomId = UUID.randomUUID().toString();
        }
        return randomId;
    }

    public static String getCachedOaid() {
        return PrefsStore.getString(KEY_OAID, "");
    }

    public static String getAdvertisingId() {
        return getCachedOaid();
    }

    public static String getStoredToken() {
        return PrefsStore.getString(KEY_TOKEN, "");
    }

    public static int getStoredCount() {
        return PrefsStore.getInt(KEY_COUNT, 0);
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    // The first-install time tells one install from another.
    public static long getInstallId() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.firstInstallTime;
    }

    public static String getAppKey() {
        try {
            Context ctx = context();
            ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(KEY_APP_KEY);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceKey() {
        return app.sdk.core.core.device.StableDeviceId.getInstance().getId();
    }

    public static String getHashedId() {
        String id = getDeviceKey();
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        return Md5Hex.encode(id);
    }

    public static String decryptAes(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static PackageInfo packageInfo() {
        try {
            Context ctx = context();
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

package com.xiaomi.onetrack.util;

import android.os.Build;

import com.xiaomi.onetrack.app.AppContext;

import java.util.Locale;

public final class SystemInfo {
    private SystemInfo() {
    }

    // Nothing turns a feature tag's network work off here.
    public static boolean isFlagSet(String tag) {
        return false;
    }

    public static boolean hasSystemOaid() {
        return false;
    }

    public static boolean useSystemRegion() {
        return false;
    }

    public static boolean isInternational() {
        return false;
    }

    public static boolean isGlobalVersion() {
        return isInternational();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return DeviceUtil.getModelProperty();
    }

    public static String getVersion() {
        return DeviceUtil.getVersionName();
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isTablet() {
        return AppContext.getContext() != null && DeviceUtil.isTabletLayout(AppContext.getContext());
    }

    // Payload fields whose keys are hidden, so their meaning is unknown.
    public static String getFieldK() {
        return "";
    }

    public static String getFieldL() {
        return "";
    }

    public static String getFieldM() {
        return "";
    }

    public static String getFieldS() {
        return "";
    }

    public static String getFieldU() {
        return "";
    }

    public static String getFieldZ() {
        return "";
    }
}

package com.xiaomi.onetrack.util;

/**
 * Facts about the system the event library runs on.
 */
public final class SystemInfo {
    private SystemInfo() {
    }

    /** Whether network work for the given feature tag is switched off; nothing switches it off here. */
    public static boolean isFlagSet(String tag) {
        return false;
    }

    /** Whether the system offers its own OAID provider (see DeviceIdUtil). */
    public static boolean hasSystemOaid() {
        return false;
    }
}

/*
 * Holds report values read from a string-to-string map. The constructor copies five string fields
 * and parses three integer fields, using getValue to fall back to a default for any key the map
 * lacks. Getters expose the parsed values, and the two boolean flags start false and are changed
 * through setActive and setEnabled.
 */
package app.core.sdk.feature.report.model;

import java.util.HashMap;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public class ReportData {
    public String timer;
    public String title;
    public String reportCount;
    public String summary;
    public String lastReportTime;
    public int pendingCount;
    public int currentTimeSeconds;
    public int sectionCount;
    public boolean active;
    public boolean enabled;

    public ReportData(HashMap<String, String> hashMap) {
        // With a null map nothing is read, so the string fields stay null and the counts stay 0; a
        // non-null map that lacks a key yields an empty string instead.
        if (hashMap != null) {
            timer = getValue(hashMap, StringDecoder3.decode(new byte[]{}, 172), "");
            title = getValue(hashMap, StringDecoder3.decode(new byte[]{}, 223), "");
            reportCount = getValue(hashMap, StringDecoder.decode(new byte[]{}, 170), "");
            summary = getValue(hashMap, StringDecoder3.decode(new byte[]{}, 198), "");
            lastReportTime = getValue(hashMap, StringDecoder3.decode(new byte[]{}, 227), "");
            // Each count is parsed from the stored string, or from a decoded default when the key
            // is absent; a non-numeric value, or a key mapped to null, makes Integer.parseInt
            // throw NumberFormatException out of the constructor.
            pendingCount = Integer.parseInt(getValue(hashMap, StringDecoder3.decode(new byte[]{}, 170), StringDecoder3.decode(new byte[]{}, 240)));
            currentTimeSeconds = Integer.parseInt(getValue(hashMap, StringDecoder.decode(new byte[]{}, 138), StringDecoder3.decode(new byte[]{}, 198)));
            sectionCount = Integer.parseInt(getValue(hashMap, StringDecoder.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 138)));

        }
    }

    public String getTimer() {
        return this.timer;
    }

    public String getTitle() {
        return this.title;
    }

    public String getReportCount() {
        return this.reportCount;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getLastReportTime() {
        return this.lastReportTime;
    }

    public int getPendingCount() {
        return this.pendingCount;
    }

    public void setElapsed(long startTime) {

    }

    public int getCurrentTimeSeconds() {
        return this.currentTimeSeconds;
    }

    public int getSectionCount() {
        return this.sectionCount;
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Uses containsKey rather than a null check, so a key that is present with a null value
     * returns null instead of the default.
     */
    public final String getValue(HashMap<String, String> map, String key, String defaultValue) {
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }
}

/*
 * Tracks play time in whole seconds across session, total, today and recent counters, persisting
 * all but the session one through PrefsStore. start() must set lastTick before accumulateTime()
 * counts anything, and onPause() folds the span since the last tick into the counters. Today's
 * counter grows only while a stored string matches today's formatted date.
 */
package app.core.net;

import android.text.format.DateUtils;

import com.device.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.decoder.decoder.strings.strings.StringCipher;
import app.decoder.decoder.strings.strings.StringDecoder;
import app.core.util.base.storage.PrefsStore;

public class PlayTimeCounter {
    public long recentTime;
    public long todayTime;
    public long sessionTime;
    public long totalTime;
    public long lastTick;

    public boolean isReportedToday() {
        return PrefsStore.getString(StringDecoder.decode(new byte[]{}, 63), "").equals(today());
    }

    // Adds the whole seconds elapsed since the last tick to the counters and persists them.
    public void accumulateTime() {
        if (lastTick > 0) {
            // Integer division truncates, so 2500 ms yields 2 seconds, and the leftover 500 ms is
            // lost because lastTick is reset below.
            long elapsed = (DeviceInfo.getElapsedRealtime() - lastTick) / DateUtils.SECOND_IN_MILLIS;
            if (elapsed > 0) {
                sessionTime += elapsed;
                totalTime += elapsed;
                PrefsStore.putLong(StringDecoder.decode(new byte[]{}, 38), totalTime);

                if (isReportedToday()) {
                    todayTime += elapsed;
                    PrefsStore.putLong(StringDecoder.decode(new byte[]{}, 235), todayTime);
                }

                if (isRecent()) {
                    recentTime += elapsed;
                    PrefsStore.putLong(StringDecoder.decode(new byte[]{}, 10), recentTime);
                }
            }
            // Reset even when elapsed is zero, so repeated sub-second calls never add up.
            lastTick = DeviceInfo.getElapsedRealtime();
        }
    }

    public void start() {
        lastTick = DeviceInfo.getElapsedRealtime();
    }

    public void onStart() {

    }

    public final String today() {
        return new SimpleDateFormat(StringCipher.decode(new byte[]{}, 202), Locale.CHINA).format(new Date(System.currentTimeMillis()));
    }

    public void onPause() {
        accumulateTime();
    }

    public void onStop() {

    }

    // True when the stored timestamp lies within the last 24 hours.
    public boolean isRecent() {
        // A missing key reads as 0, making diff the full current time, far beyond a day, so this
        // returns false.
        long diff = System.currentTimeMillis() - PrefsStore.getLong(StringCipher.decode(new byte[]{}, 182), 0);
        return diff > 0 && diff <= DateUtils.DAY_IN_MILLIS;
    }
}

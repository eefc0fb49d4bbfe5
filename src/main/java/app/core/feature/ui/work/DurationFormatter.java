/*
 * Splits a count of seconds into hour, minute and second parts and joins them with decoded
 * separators.
 */
package app.core.feature.ui.work;

import app.decoder.decoder.strings.strings.AltStringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder;

public class DurationFormatter {
	/**
     * Formats a number of seconds as hours, minutes and seconds.
     */
    public static String formatDuration(int seconds) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        // For 3725 the remainder is 125, giving hour 1, minute 2, second 5; for 125 the else
        // branch gives minute 2, second 5, hour 0; hours have no upper bound.
        int remainder = seconds % 3600;
        if (seconds >= 3600) {
            hour = (seconds / 3600);
            if (remainder != 0) {
                if (remainder >= 60) {
                    minute = remainder / 60;
                    second = remainder % 60;
                } else {
                    second = remainder;
                }
            }
        } else {
            // Negative input also lands here, so -61 yields minute -1 and second -1.
            minute = seconds / 60;
            second = seconds % 60;
        }
        // Each part is printed without zero padding, with a decoded separator after each part.
        return hour + AltStringDecoder.decode(new byte[]{}, 167) + minute + StringDecoder.decode(new byte[]{}, 160) + second + StringDecoder.decode(new byte[]{}, 245);
    }
}

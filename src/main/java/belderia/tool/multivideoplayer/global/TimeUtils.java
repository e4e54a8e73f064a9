/*
 * Turns a millisecond count into a clock-style string by splitting it into whole hours, minutes
 * and seconds with the nested constants.
 */
package belderia.tool.multivideoplayer.global;

public class TimeUtils {

    public static String toFormattedTime(int millis) {
        int hours = millis / MilliSeconds.ONE_HOUR;
        int minutes = (millis - (hours * MilliSeconds.ONE_HOUR)) / MilliSeconds.ONE_MINUTE;
        // Leftover milliseconds are truncated, so 3,725,999 gives 1 hour, 2 minutes, 5 seconds.
        int seconds = (millis - (hours * MilliSeconds.ONE_HOUR) - (minutes * MilliSeconds.ONE_MINUTE)) / MilliSeconds.ONE_SECOND;

        // Under an hour the hour field is left out, so 65,000 prints as "01:05".
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    public class MilliSeconds {
        public static final int ONE_HOUR = 1000 * 60 * 60;
        public static final int ONE_MINUTE = 1000 * 60;
        public static final int ONE_SECOND = 1000;
    }
}

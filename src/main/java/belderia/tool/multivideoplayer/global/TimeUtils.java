package belderia.tool.multivideoplayer.global;

public class TimeUtils {

    public static String toFormattedTime(int millis) {
        int onehour = MilliSeconds.ONE_HOUR;
        int oneminute = MilliSeconds.ONE_MINUTE;
        int onesecond = MilliSeconds.ONE_SECOND;
        int hours = millis / onehour;
        int minutes = (millis - (hours * onehour)) / oneminute;
        int seconds = (millis - (hours * onehour) - (minutes * oneminute)) / onesecond;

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

// Stand-in recorder (test double for the recorders, cameras and servers the app talks to):
// the time formats of the device protocols. A stand-in device's clock is this machine's clock in
// the default time zone, like the app's.
package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

final class Times {
    private Times() {
    }

    /**
     * Parses "yyyy-MM-dd+HH:mm:ss", "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-ddTHH:mm:ssZ" (seconds
     * optional) in the device's time zone, or in UTC when utc is set or the text ends in Z.
     * Returns -1 when the text is no such time.
     */
    static long parse(String text, boolean utc) {
        if (text == null) {
            return -1;
        }
        String t = text.trim();
        if (t.endsWith("Z")) {
            utc = true;
            t = t.substring(0, t.length() - 1);
        }
        t = t.replace('+', ' ').replace('T', ' ');
        String pattern = t.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm";
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        if (utc) {
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        try {
            return f.parse(t).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    static String format(String pattern, long t, boolean utc) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        if (utc) {
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return f.format(new Date(t));
    }

    /**
     * The device clock as the HTTP recorders send it in "X-Time": their wall-clock time counted
     * as seconds in UTC+8 (the app adds eight hours and formats the sum as UTC).
     */
    static long xTime(long t) {
        return (t + TimeZone.getDefault().getOffset(t)) / 1000 - 8 * 3600;
    }

    /** Start of the minute, hour ... containing t, for a unit in milliseconds (device zone). */
    static long floor(long t, long unit) {
        long off = TimeZone.getDefault().getOffset(t);
        return (t + off) / unit * unit - off;
    }
}

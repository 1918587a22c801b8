// Stand-in recorder (test double for the recorders, cameras and servers the app talks to):
// one recording a stand-in device holds: channel, start, end and record type.
package standin;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class Recording {
    /** Zero-based channel. */
    public final int channel;
    /** Start and end, epoch milliseconds (end exclusive). */
    public final long start;
    public final long end;
    /** Record type as the app names it: R regular, M motion, A alarm, H manual, B ... */
    public final char type;
    /** Identifier the IP camera lists in its record list. */
    public final String id;

    public Recording(int channel, long start, long end, char type) {
        this.channel = channel;
        this.start = start;
        this.end = end;
        this.type = type;
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
        this.id = channel + "-" + f.format(new Date(start));
    }

    boolean overlaps(long from, long to) {
        return start < to && end > from;
    }

    boolean contains(long t) {
        return t >= start && t < end;
    }

    @Override
    public String toString() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return "ch" + channel + " " + f.format(new Date(start)) + " - " + f.format(new Date(end)) + " " + type;
    }
}

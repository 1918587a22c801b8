// Stand-in recorder (test double for the recorders, cameras and servers the app talks to):
// the recordings the stand-in devices hold, shared by every device type.
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class Recordings {
    private final List<Recording> list = new ArrayList<>();

    /**
     * A few short recordings per channel in the hours before now, so that the app's default
     * query (today, from three hours back to now) finds some: a regular one about 100 minutes
     * ago, a motion one about 60 minutes ago and an alarm one about 20 minutes ago. Each channel
     * is shifted by one minute so the channels differ.
     */
    static Recordings sample(int channels, long now) {
        Recordings r = new Recordings();
        long minute = 60_000L;
        long base = now - now % minute;
        for (int ch = 0; ch < channels; ch++) {
            long shift = ch * minute;
            r.add(new Recording(ch, base - 100 * minute - shift, base - 96 * minute - shift, 'R'));
            r.add(new Recording(ch, base - 60 * minute - shift, base - 57 * minute - shift, 'M'));
            r.add(new Recording(ch, base - 20 * minute - shift, base - 18 * minute - shift, 'A'));
        }
        return r;
    }

    public synchronized void add(Recording rec) {
        list.add(rec);
        list.sort(Comparator.comparingLong((Recording x) -> x.start).thenComparingInt(x -> x.channel));
    }

    public synchronized void clear() {
        list.clear();
    }

    public synchronized List<Recording> all() {
        return new ArrayList<>(list);
    }

    /** Recordings of a channel (any channel when channel < 0) that overlap [from, to). */
    public synchronized List<Recording> find(int channel, long from, long to) {
        List<Recording> out = new ArrayList<>();
        for (Recording r : list) {
            if ((channel < 0 || r.channel == channel) && r.overlaps(from, to)) {
                out.add(r);
            }
        }
        return out;
    }

    /** The recording of the channel playing at t, or else the next one after t, or null. */
    public synchronized Recording atOrAfter(int channel, long t) {
        for (Recording r : list) {
            if (r.channel == channel && r.end > t) {
                return r;
            }
        }
        return null;
    }

    public synchronized Recording byId(String id) {
        for (Recording r : list) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        return null;
    }

    public synchronized int count(int channel) {
        int n = 0;
        for (Recording r : list) {
            if (channel < 0 || r.channel == channel) {
                n++;
            }
        }
        return n;
    }
}

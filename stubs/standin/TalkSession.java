// Stand-in recorder (test double for the recorders, cameras and servers the app talks to):
// one two-way talk session as a stand-in device takes it: the audio blocks and bytes received so
// far, counted while the app talks (the vehicle talk never closes its relay connection).
package standin;

public final class TalkSession {
    /** The app's device-type code (2 vehicle, 4 NVR). */
    public final int deviceType;
    /** Zero-based channel the app talks to. */
    public final int channel;
    /** "pcm16" (8 kHz 16-bit mono, NVR) or "g726" (32 kbit/s in 3GTS frames, vehicle relay). */
    public final String codec;
    private long bytes;
    private int blocks;
    private int peak;
    private boolean ended;

    TalkSession(int deviceType, int channel, String codec) {
        this.deviceType = deviceType;
        this.channel = channel;
        this.codec = codec;
    }

    /** One block of audio; for PCM its loudest sample is kept. */
    synchronized void block(byte[] audio, int off, int len) {
        bytes += len;
        blocks++;
        if (codec.equals("pcm16")) {
            for (int i = off; i + 1 < off + len; i += 2) {
                peak = Math.max(peak, Math.abs((short) ((audio[i] & 0xFF) | (audio[i + 1] << 8))));
            }
        }
    }

    synchronized void end() {
        ended = true;
    }

    /** Audio bytes received (the codec's payload, without headers and padding). */
    public synchronized long bytes() {
        return bytes;
    }

    public synchronized int blocks() {
        return blocks;
    }

    /** Loudest PCM sample received; 0 for G.726 or silence. */
    public synchronized int peak() {
        return peak;
    }

    /** Whether the app ended the session (closed its connection). */
    public synchronized boolean ended() {
        return ended;
    }

    @Override
    public synchronized String toString() {
        return "type " + deviceType + " ch " + channel + " " + codec + " " + bytes + " bytes in " + blocks + " blocks"
                + (codec.equals("pcm16") ? ", peak " + peak : "") + (ended ? ", ended" : "");
    }
}

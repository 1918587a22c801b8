// Stand-in recorder (test double for the recorders, cameras and servers the app talks to):
// a paced H.264 feed of the test card for one channel, starting at a device time: live video,
// or the picture of a recording being played back. Frames come in real time (10 per second),
// a key frame each second.
package standin;

final class FrameSource implements AutoCloseable {
    static final int FPS = 10;
    static final int GOP = FPS;

    /** One coded frame and the device time it shows. */
    static final class Frame {
        final byte[] data;
        final boolean key;
        final long time;
        final long number;

        Frame(byte[] data, boolean key, long time, long number) {
            this.data = data;
            this.key = key;
            this.time = time;
            this.number = number;
        }
    }

    private final int channel;
    private final TestCard card = new TestCard();
    private final VideoEncoder encoder;
    private final long startNanos = System.nanoTime();
    private long time;
    private long number;

    FrameSource(int channel, long startTime) {
        this.channel = channel;
        this.time = startTime;
        this.encoder = VideoEncoder.h264(card.width, card.height, FPS, GOP);
    }

    int width() {
        return card.width;
    }

    int height() {
        return card.height;
    }

    /** Device time of the next frame. */
    long time() {
        return time;
    }

    /** Goes on from another device time (the next recording); the frame count runs on. */
    void jump(long newTime) {
        time = newTime;
    }

    /** Waits for the next frame's turn, then draws and encodes it. */
    Frame next() throws InterruptedException {
        long due = startNanos + number * 1_000_000_000L / FPS;
        long wait = (due - System.nanoTime()) / 1_000_000L;
        if (wait > 0) {
            Thread.sleep(wait);
        }
        return encode();
    }

    /** Draws and encodes the next frame at once, for a reply that must know its size ahead. */
    Frame encode() {
        byte[] data = null;
        while (data == null) {
            card.draw(channel, number, time);
            data = encoder.encode(card);
        }
        Frame f = new Frame(data, encoder.lastWasKey(), time, number);
        number++;
        time += 1000 / FPS;
        return f;
    }

    @Override
    public void close() {
        encoder.close();
    }
}

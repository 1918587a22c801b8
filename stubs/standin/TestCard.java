// Stand-in recorder (test double for the recorders, cameras and servers the app talks to):
// the picture the stand-in devices serve: a plain test card of colour bars, drawn by code as a
// YUV 4:2:0 frame, with the channel, a frame counter and the recording time in seven-segment
// digits below the bars. The video encoders turn it into JPEG and H.264.
package standin;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

final class TestCard {
    static final int WIDTH = 352;
    static final int HEIGHT = 288;

    final int width;
    final int height;
    final byte[] y;
    final byte[] u;
    final byte[] v;

    // BT.601 studio-range Y, U, V of white, yellow, cyan, green, magenta, red, blue
    private static final int[][] BARS = {
        {235, 128, 128}, {210, 16, 146}, {170, 166, 16}, {145, 54, 34},
        {106, 202, 222}, {81, 90, 240}, {41, 240, 110}
    };
    // segments a..g of 0-9, then '-', 'C', 'H'
    private static final String SEGMENTS = "abcdef bc abdeg abcdg bcfg acdfg acdefg abc abcdefg abcdfg g adef bcefg";

    TestCard() {
        this(WIDTH, HEIGHT);
    }

    TestCard(int width, int height) {
        this.width = width;
        this.height = height;
        y = new byte[width * height];
        u = new byte[width * height / 4];
        v = new byte[width * height / 4];
    }

    /** Draws the card for one frame of a channel at a device time. */
    void draw(int channel, long frame, long timeMillis) {
        int barsHeight = height * 3 / 5;
        int barWidth = (width + BARS.length - 1) / BARS.length;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int luma = 16;
                if (row < barsHeight) {
                    luma = BARS[Math.min(col / barWidth, BARS.length - 1)][0];
                }
                y[row * width + col] = (byte) luma;
            }
        }
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                int cu = 128;
                int cv = 128;
                if (row * 2 < barsHeight) {
                    int[] bar = BARS[Math.min(col * 2 / barWidth, BARS.length - 1)];
                    cu = bar[1];
                    cv = bar[2];
                }
                u[row * width / 2 + col] = (byte) cu;
                v[row * width / 2 + col] = (byte) cv;
            }
        }
        // a small marker that moves along the bottom edge of the bars, one step per frame
        int mx = (int) (frame * 4 % (width - 16));
        fillY(mx, barsHeight - 12, 16, 8, 16);

        String chText = String.format("CH%02d", channel + 1);
        String counter = String.format("%06d", frame % 1000000);
        String when = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timeMillis));
        int top = barsHeight + 10;
        drawText(chText, 8, top, 2);
        // right-aligned, but never over the channel (the LEX card's picture is narrow)
        drawText(counter, Math.max(width - 8 - counter.length() * 16, 8 + chText.length() * 32 + 8), top + 10, 1);
        drawText(when, 8, top + 58, 1);
    }

    byte[] i420() {
        byte[] out = Arrays.copyOf(y, y.length + u.length + v.length);
        System.arraycopy(u, 0, out, y.length, u.length);
        System.arraycopy(v, 0, out, y.length + u.length, v.length);
        return out;
    }

    private void drawText(String text, int x, int top, int scale) {
        int advance = 16 * scale;
        for (int k = 0; k < text.length(); k++) {
            drawChar(text.charAt(k), x + k * advance, top, scale);
        }
    }

    private void drawChar(char c, int x, int top, int scale) {
        int w = 10 * scale;
        int h = 20 * scale;
        int t = 2 * scale;
        if (c == ':') {
            fillY(x + w / 2 - t / 2, top + h / 3, t, t, 235);
            fillY(x + w / 2 - t / 2, top + 2 * h / 3, t, t, 235);
            return;
        }
        String segs;
        if (c >= '0' && c <= '9') {
            segs = SEGMENTS.split(" ")[c - '0'];
        } else if (c == '-') {
            segs = SEGMENTS.split(" ")[10];
        } else if (c == 'C') {
            segs = SEGMENTS.split(" ")[11];
        } else if (c == 'H') {
            segs = SEGMENTS.split(" ")[12];
        } else {
            return;
        }
        int half = h / 2;
        for (char s : segs.toCharArray()) {
            switch (s) {
                case 'a': fillY(x, top, w, t, 235); break;
                case 'b': fillY(x + w - t, top, t, half, 235); break;
                case 'c': fillY(x + w - t, top + half, t, half, 235); break;
                case 'd': fillY(x, top + h - t, w, t, 235); break;
                case 'e': fillY(x, top + half, t, half, 235); break;
                case 'f': fillY(x, top, t, half, 235); break;
                case 'g': fillY(x, top + half - t / 2, w, t, 235); break;
                default: break;
            }
        }
    }

    private void fillY(int x, int top, int w, int h, int luma) {
        for (int row = Math.max(0, top); row < Math.min(height, top + h); row++) {
            for (int col = Math.max(0, x); col < Math.min(width, x + w); col++) {
                y[row * width + col] = (byte) luma;
            }
        }
    }
}

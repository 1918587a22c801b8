// Stand-in recorder (test double for the recorders, cameras and servers the app talks to):
// the sound the stand-in devices send with their video: a quiet 440 Hz tone, 8 kHz mono,
// coded as G.711 mu-law or A-law.
package standin;

final class AudioTone {
    static final int RATE = 8000;
    private long sample;

    /** The next n samples as G.711 mu-law. */
    byte[] ulaw(int n) {
        byte[] out = new byte[n];
        for (int i = 0; i < n; i++) {
            out[i] = linearToUlaw(nextSample());
        }
        return out;
    }

    /** The next n samples as G.711 A-law. */
    byte[] alaw(int n) {
        byte[] out = new byte[n];
        for (int i = 0; i < n; i++) {
            out[i] = linearToAlaw(nextSample());
        }
        return out;
    }

    private int nextSample() {
        return (int) (3000 * Math.sin(2 * Math.PI * 440 * (sample++) / RATE));
    }

    static byte linearToUlaw(int pcm) {
        final int bias = 0x84;
        int sign = (pcm >> 8) & 0x80;
        if (sign != 0) {
            pcm = -pcm;
        }
        if (pcm > 32635) {
            pcm = 32635;
        }
        pcm += bias;
        int exponent = 7;
        for (int mask = 0x4000; (pcm & mask) == 0 && exponent > 0; mask >>= 1) {
            exponent--;
        }
        int mantissa = (pcm >> (exponent + 3)) & 0x0F;
        return (byte) ~(sign | (exponent << 4) | mantissa);
    }

    static byte linearToAlaw(int pcm) {
        int sign = 0x80;
        if (pcm < 0) {
            pcm = -pcm - 1;
            sign = 0x00;
        }
        if (pcm > 32767) {
            pcm = 32767;
        }
        int exponent;
        int mantissa;
        if (pcm >= 256) {
            exponent = 7;
            for (int mask = 0x4000; (pcm & mask) == 0 && exponent > 1; mask >>= 1) {
                exponent--;
            }
            mantissa = (pcm >> (exponent + 3)) & 0x0F;
        } else {
            exponent = 0;
            mantissa = pcm >> 4;
        }
        return (byte) ((sign | (exponent << 4) | mantissa) ^ 0x55);
    }
}

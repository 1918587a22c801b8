// Stand-in for the com.audio G.711 helper library that the app was built against (not served
// anywhere). This is the ITU-T G.711 expansion itself, written from the public algorithm:
// each 8-bit code is a sign bit, a 3-bit segment (exponent) and a 4-bit step (mantissa).
package com.audio;

public class G711 {

    private static final int SIGN_BIT = 0x80;
    private static final int QUANT_MASK = 0x0f;
    private static final int SEG_SHIFT = 4;
    private static final int SEG_MASK = 0x70;
    private static final int BIAS = 0x84;

    /** A-law code (index = byte & 0xff) to 16-bit linear PCM. */
    public static final short[] aLawDecode = new short[256];

    /** mu-law code (index = byte & 0xff) to 16-bit linear PCM. */
    static final short[] uLawDecode = new short[256];

    static {
        for (int i = 0; i < 256; i++) {
            aLawDecode[i] = (short) alaw2linear(i);
            uLawDecode[i] = (short) ulaw2linear(i);
        }
    }

    private static int alaw2linear(int aVal) {
        aVal ^= 0x55;
        int t = (aVal & QUANT_MASK) << 4;
        int seg = (aVal & SEG_MASK) >> SEG_SHIFT;
        switch (seg) {
            case 0:
                t += 8;
                break;
            case 1:
                t += 0x108;
                break;
            default:
                t += 0x108;
                t <<= seg - 1;
        }
        return (aVal & SIGN_BIT) != 0 ? t : -t;
    }

    private static int ulaw2linear(int uVal) {
        uVal = ~uVal & 0xff;
        int t = ((uVal & QUANT_MASK) << 3) + BIAS;
        t <<= (uVal & SEG_MASK) >> SEG_SHIFT;
        return (uVal & SIGN_BIT) != 0 ? (BIAS - t) : (t - BIAS);
    }
}

// Stand-in for the com.audio G.711 mu-law decoder that the app was built against (not served
// anywhere): the real ITU-T G.711 mu-law expansion, one input byte to one 16-bit sample.
package com.audio;

public class G711UCodec {

    public G711UCodec() {
    }

    /**
     * Decodes len mu-law bytes of in, starting at offset, into out[0..len-1].
     * Returns the number of samples written.
     */
    public int decode(short[] out, byte[] in, int len, int offset) {
        for (int i = 0; i < len; i++) {
            out[i] = G711.uLawDecode[in[offset + i] & 0xff];
        }
        return len;
    }
}

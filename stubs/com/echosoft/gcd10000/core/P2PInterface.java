// Stand-in for com.echosoft.gcd10000.core.P2PInterface of the DR recorders' P2P SDK (echosoft
// gcd10000; closed, not served anywhere). IAVListener is what DevicesManage.regAVListener takes:
// the SDK hands each registered listener the picture and playback time of its device and channel.
package com.echosoft.gcd10000.core;

import android.graphics.Bitmap;

public class P2PInterface {

    public interface IAVListener {

        /** The stream of did/channel has (new) picture size width x height. */
        void updateAVInfo(String did, int channel, int width, int height, String streamType);

        /** Playback position of did/channel: device clock counted as seconds in UTC; end = 1 at the end. */
        void updateMoreDataAVInfoDate(String did, int channel, int currentDate, byte end);

        /** Decoded audio of did/channel (16-bit PCM bytes). */
        void updateMoreDataAVInfo(String did, int channel, byte[] buffer, int sampleRate, int dataKbps,
                                  int dataWidth, int chn, int type, int time);

        /** A decoded picture of did/channel as I420 (Y plane, then U, then V). */
        void updateMoreYUVFrame(String did, int channel, byte[] buffer, int frameLen, int width, int height,
                                String streamType);

        /** A decoded picture of did/channel as a Bitmap. */
        void updateMoreVFrame(String did, int channel, Bitmap bitmap);
    }
}

// Stand-in recorder (test double for the recorders, cameras and servers the app talks to):
// the DK DVR (device type 13, IP mode) on its display port: Basic login, GET /vb.cgi?channel=
// &ipncptz= PTZ, /mac.cgi, /recordlist.cgi with channel, GET /playback.m4v?channel=&stime=
// multipart H.264 (X-Time, X-PTS, Content-Length) and live video.
package standin;

final class DkDvrDevice extends HttpCameraDevice {
    DkDvrDevice(StandInRecorder recorder, int channels) {
        super(recorder, "dkdvr", 13, channels);
    }

    @Override
    String parameterPath() {
        return "/vb.cgi";
    }

    @Override
    boolean hasRecordList() {
        return true;
    }
}

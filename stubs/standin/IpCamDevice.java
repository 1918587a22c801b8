// Stand-in recorder (test double for the recorders, cameras and servers the app talks to):
// the IP camera (device type 3, IP mode) on its display port (the demo camera's 9002 by
// default): Basic login, GET /vb.htm?ipncptz= PTZ and control output, /vb.htm?DeviceInfo,
// /mac.cgi, /recordlist.cgi (UTC times), /playback.m4v and live video.
package standin;

final class IpCamDevice extends HttpCameraDevice {
    IpCamDevice(StandInRecorder recorder) {
        super(recorder, "ipcam", 3, 1);
    }

    @Override
    String parameterPath() {
        return "/vb.htm";
    }

    @Override
    boolean hasRecordList() {
        return true;
    }

    @Override
    boolean playbackTimesUtc() {
        return true;
    }
}

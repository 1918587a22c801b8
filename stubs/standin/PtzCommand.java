// Stand-in recorder (test double for the recorders, cameras and servers the app talks to):
// one pan/tilt/zoom command as a stand-in device received it.
package standin;

public final class PtzCommand {
    /** The app's device-type code (1 DVR, 2 vehicle, 3 IP camera, 4 NVR, 5 DX DVR, 13 DK DVR ...). */
    public final int deviceType;
    /** Zero-based channel. */
    public final int channel;
    /** Normalised action: up, down, left, right, left_up, ..., zoom_in, zoom_out, focus_near,
     *  focus_far, iris_open, iris_close, stop, preset, auto_pan_on, auto_pan_off, light_on,
     *  light_off, tour_start, tour_stop; "code_N" for a code the protocol does not name. */
    public final String action;
    /** Preset number, or -1 when the command carries none. */
    public final int preset;
    /** Speed or step, or -1 when the command carries none. */
    public final int speed;
    /** The command as it came over the wire (query string, JSON or field dump). */
    public final String raw;
    public final long receivedAt;

    PtzCommand(int deviceType, int channel, String action, int preset, int speed, String raw) {
        this.deviceType = deviceType;
        this.channel = channel;
        this.action = action;
        this.preset = preset;
        this.speed = speed;
        this.raw = raw;
        this.receivedAt = System.currentTimeMillis();
    }

    /** Codes of the vb.htm / vb.cgi "ipncptz" parameter (IP camera, NVR, DK DVR, WinNVR), as the
     *  app's launchers send them: iris open 5, zoom in 8, focus near 9 (VacronViewerLive). */
    static String ipncptzAction(int code) {
        switch (code) {
            case 0: return "stop";
            case 1: return "left";
            case 2: return "right";
            case 3: return "up";
            case 4: return "down";
            case 5: return "iris_open";
            case 6: return "iris_close";
            case 7: return "zoom_out";
            case 8: return "zoom_in";
            case 9: return "focus_near";
            case 10: return "focus_far";
            case 17: return "preset";
            case 21: return "left_up";
            case 22: return "left_down";
            case 23: return "right_up";
            case 24: return "right_down";
            default: return "code_" + code;
        }
    }

    @Override
    public String toString() {
        return "PTZ type=" + deviceType + " ch=" + channel + " action=" + action
                + " preset=" + preset + " speed=" + speed + " raw=" + raw;
    }
}

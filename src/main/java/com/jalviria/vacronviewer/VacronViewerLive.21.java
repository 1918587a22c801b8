package com.jalviria.vacronviewer;

import android.app.Activity;
import android.util.Log;
import android.widget.ToggleButton;

/**
 * Live viewer activity. Holds the PTZ command launchers for the supported device families and
 * the logic that picks a live view layout.
 */
public class VacronViewerLive extends Activity implements
        Orientation.IRequestedOrientation {
    /**
     * These connection fields are passed to every PTZ launcher below. Each launcher starts its own
     * thread, so two commands sent in quick succession have no guaranteed order.
     */
    String PTZIP;
    String PTZAccount;
    String PTZPassword;
    String DeviceID_win = "";
    String PTZPort;
    int PTZChannel;
    /**
     * Starts at "901", so resetWH picks the 3x3 layout until a channel type is assigned.
     */
    String m_strChannelType = "901";
    ToggleButton tbPtzAutoPan;
    boolean isAutoPanOpened = false;
    SettingsInfo settingsInfo;
    private boolean HWDecoder, isDVR_NVR_Device;

    /**
     * The command code goes through unchanged. The VDVR launchers below use fixed codes (up 1,
     * down 2, left 3, right 4, zoom 9/10, focus 11/12, iris 13/14, light 15/16).
     */
    private void ptzForGMSVDVR(int command) {
        PTZControlThreadForGMSVDVR ptz = new PTZControlThreadForGMSVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount, PTZPassword, DeviceID_win, command);
        ptz.start();
    }

    private void ptzUpForVDVR() {
        PTZControlThreadForVDVR ptz = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount, PTZPassword, DeviceID_win, 1);
        ptz.start();
    }

    private void ptzDowForVDVR() {
        PTZControlThreadForVDVR ptz = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount, PTZPassword, DeviceID_win, 2);
        ptz.start();
    }

    private void ptzLeftForVDVR() {
        PTZControlThreadForVDVR ptz = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount, PTZPassword, DeviceID_win, 3);
        ptz.start();
    }

    private void ptzRightForVDVR() {
        PTZControlThreadForVDVR ptz = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount, PTZPassword, DeviceID_win, 4);
        ptz.start();
    }

    private void ptzZoomInForVDVR() {
        PTZControlThreadForVDVR ptz = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount, PTZPassword, DeviceID_win, 9);
        ptz.start();
    }

    private void ptzZoomOutForVDVR() {
        PTZControlThreadForVDVR ptz = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount, PTZPassword, DeviceID_win, 10);
        ptz.start();
    }

    private void ptzIRISOpenForVDVR() {
        PTZControlThreadForVDVR ptz = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount, PTZPassword, DeviceID_win, 13);
        ptz.start();
    }

    private void ptzIRISCloseForVDVR() {
        PTZControlThreadForVDVR ptz = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount, PTZPassword, DeviceID_win, 14);
        ptz.start();
    }

    private void ptzLightOpenForVDVR() {
        PTZControlThreadForVDVR ptz = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount, PTZPassword, DeviceID_win, 15);
        ptz.start();
    }

    private void ptzLightCloseForVDVR() {
        PTZControlThreadForVDVR ptz = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount, PTZPassword, DeviceID_win, 16);
        ptz.start();
    }

    private void ptzFocusFarForVDVR() {
        PTZControlThreadForVDVR ptz = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount, PTZPassword, DeviceID_win, 11);
        ptz.start();
    }

    private void ptzFocusNearForVDVR() {
        PTZControlThreadForVDVR ptz = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount, PTZPassword, DeviceID_win, 12);
        ptz.start();
    }
    /**
     * WINNVR codes are numbered differently from VDVR (up is 3 here and 1 there), so codes cannot
     * be copied between families.
     */
    private void ptzUpForwinnvr() {
        // The -1 in the position slot is used when the command carries no preset number.
        PTZControlThreadForWINNVR ptz = new PTZControlThreadForWINNVR(this, PTZChannel, 3, PTZIP, PTZPort, -1,PTZAccount, PTZPassword, DeviceID_win);
        ptz.start();
    }

    private void ptzDowForwinnvr() {
        PTZControlThreadForWINNVR ptz = new PTZControlThreadForWINNVR(this, PTZChannel, 4, PTZIP, PTZPort, -1, PTZAccount, PTZPassword, DeviceID_win);
        ptz.start();
    }

    private void ptzLeftForwinnvr() {
        PTZControlThreadForWINNVR ptz = new PTZControlThreadForWINNVR(this, PTZChannel, 1, PTZIP, PTZPort, -1, PTZAccount, PTZPassword, DeviceID_win);
        ptz.start();
    }

    private void ptzRightForwinnvr() {
        PTZControlThreadForWINNVR ptz = new PTZControlThreadForWINNVR(this, PTZChannel, 2, PTZIP, PTZPort, -1, PTZAccount, PTZPassword, DeviceID_win);
        ptz.start();
    }

    private void ptzZoomInForwinnvr() {
        PTZControlThreadForWINNVR ptz = new PTZControlThreadForWINNVR(this, PTZChannel, 8, PTZIP, PTZPort, -1,PTZAccount, PTZPassword, DeviceID_win);
        ptz.start();
    }

    private void ptzZoomOutForwinnvr() {
        PTZControlThreadForWINNVR ptz = new PTZControlThreadForWINNVR(this, PTZChannel, 7, PTZIP, PTZPort, -1,PTZAccount, PTZPassword, DeviceID_win);
        ptz.start();
    }

    private void ptzIRISOpenForwinnvr() {
        PTZControlThreadForWINNVR ptz = new PTZControlThreadForWINNVR(this, PTZChannel, 5, PTZIP, PTZPort, -1,PTZAccount, PTZPassword, DeviceID_win);
        ptz.start();
    }

    private void ptzIRISCloseForwinnvr() {
        PTZControlThreadForWINNVR ptz = new PTZControlThreadForWINNVR(this, PTZChannel, 6, PTZIP, PTZPort, -1,PTZAccount, PTZPassword, DeviceID_win);
        ptz.start();
    }

    private void ptzFocusFarForwinnvr() {
        // Only this launcher catches exceptions. Anything thrown while building or starting the
        // thread is logged and the command is dropped.
        try {
            PTZControlThreadForWINNVR ptz = new PTZControlThreadForWINNVR(this, PTZChannel, 10, PTZIP, PTZPort,-1, PTZAccount, PTZPassword, DeviceID_win);
            ptz.start();
        }
        catch(Exception e){
            Log.d("TAG", "ptzFocusFarForwinnvr err");
        }
    }

    private void ptzFocusNearForwinnvr() {
        PTZControlThreadForWINNVR ptz = new PTZControlThreadForWINNVR(this, PTZChannel, 9, PTZIP, PTZPort, -1,PTZAccount, PTZPassword, DeviceID_win);
        ptz.start();
    }

    public void ptzLocateToPresetForwinnvr(int pos) {
        PTZControlThreadForWINNVR ptz = new PTZControlThreadForWINNVR(this, PTZChannel, 17, PTZIP, PTZPort, pos,PTZAccount, PTZPassword, DeviceID_win);
        ptz.start();
    }

    /**
     * This toggles on the isAutoPanOpened flag, which it reads but never changes. A stale flag
     * sends the wrong half of the toggle.
     */
    public void ptzAutoPanForwinnvr() {
        if (isAutoPanOpened) {
            PTZControlThreadForWINNVR ptz = new PTZControlThreadForWINNVR(this, PTZChannel, 0, PTZIP, PTZPort, -1, PTZAccount, PTZPassword, DeviceID_win);
            ptz.start();
        } else {
            // Auto pan is started as a go-to-preset command (17) aimed at preset 70, not through a
            // separate code.
            PTZControlThreadForWINNVR ptz = new PTZControlThreadForWINNVR(this, PTZChannel, 17, PTZIP, PTZPort, 70, PTZAccount, PTZPassword, DeviceID_win);
            ptz.start();
        }
    }

    /**
     * Code 0 is the stop command. The auto-pan toggle and the preset method also use it to end
     * panning.
     */
    private void ptzStopForIPCAM() {
        PTZControlThreadForIPCAM ptz = new PTZControlThreadForIPCAM(this, 0, PTZIP, PTZPort, -1, PTZAccount, PTZPassword, 2);
        ptz.start();
    }

    private void ptzUpForIPCAM() {
        PTZControlThreadForIPCAM ptz = new PTZControlThreadForIPCAM(this, 3, PTZIP, PTZPort, -1, PTZAccount, PTZPassword, 2);
        ptz.start();
    }

    private void ptzDownForIPCAM() {
        PTZControlThreadForIPCAM ptz = new PTZControlThreadForIPCAM(this, 4, PTZIP, PTZPort, -1, PTZAccount, PTZPassword, 2);
        ptz.start();
    }

    private void ptzLeftForIPCAM() {
        PTZControlThreadForIPCAM ptz = new PTZControlThreadForIPCAM(this, 1, PTZIP, PTZPort, -1, PTZAccount, PTZPassword, 2);
        ptz.start();
    }

    private void ptzRightForIPCAM() {
        PTZControlThreadForIPCAM ptz = new PTZControlThreadForIPCAM(this, 2, PTZIP, PTZPort, -1, PTZAccount, PTZPassword, 2);
        ptz.start();
    }

    private void ptzLeftUpForIPCAM() {
        PTZControlThreadForIPCAM ptz = new PTZControlThreadForIPCAM(this, 21, PTZIP, PTZPort, -1, PTZAccount, PTZPassword, 2);
        ptz.start();
    }
    private void ptzLeftDownForIPCAM() {
        PTZControlThreadForIPCAM ptz = new PTZControlThreadForIPCAM(this, 22, PTZIP, PTZPort, -1, PTZAccount, PTZPassword, 2);
        ptz.start();
    }
    private void ptzRightUpForIPCAM() {
        PTZControlThreadForIPCAM ptz = new PTZControlThreadForIPCAM(this, 23, PTZIP, PTZPort, -1, PTZAccount, PTZPassword, 2);
        ptz.start();
    }
    private void ptzRightDownForIPCAM() {
        PTZControlThreadForIPCAM ptz = new PTZControlThreadForIPCAM(this, 24, PTZIP, PTZPort, -1, PTZAccount, PTZPassword, 2);
        ptz.start();
    }
    /**
     * Stops any auto pan before moving to preset pos. Both requests run in sequence on one
     * background thread, so the stop is sent before the move.
     */
    public void ptzLocateToPresetForIPCAM(final int pos) {
        // The toggle is cleared on the calling thread, before the background work starts.
        tbPtzAutoPan.setChecked(false);
        ((new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // run() rather than start() keeps the stop on this thread, so it finishes
                    // before the preset request is built. The last argument is 1 here and 2 in the
                    // single-move launchers.
                    PTZControlThreadForIPCAM ptzStop = new PTZControlThreadForIPCAM(VacronViewerLive.this, 0, PTZIP, PTZPort, -1, PTZAccount, PTZPassword, 1);
                    ptzStop.run();
                    isAutoPanOpened = false;
                    // If the stop throws, the flag reset and this 400 ms pause are skipped. The
                    // preset request below is still sent.
                    Thread.sleep(400);
                } catch (Exception e) {
                }
                PTZControlThreadForIPCAM ptz = new PTZControlThreadForIPCAM(VacronViewerLive.this, 17, PTZIP, PTZPort, pos, PTZAccount, PTZPassword, 1);
                ptz.run();
            }
        }))).start();
    }

    /**
     * Same toggle as the WINNVR version. Stop is code 0, and start goes to preset 70. The flag is
     * read here, not updated.
     */
    public void ptzAutoPanForIPCAM() {
        if (isAutoPanOpened) {
            PTZControlThreadForIPCAM ptz = new PTZControlThreadForIPCAM(this, 0, PTZIP, PTZPort, -1, PTZAccount, PTZPassword, 1);
            ptz.start();
        } else {
            PTZControlThreadForIPCAM ptz = new PTZControlThreadForIPCAM(this, 17, PTZIP, PTZPort, 70, PTZAccount, PTZPassword, 1);
            ptz.start();
        }
    }

    /**
     * ControlThread uses its own codes: 3 up, 1 stop, 4 down.
     */
    private void upForControl() {
        new ControlThread(this, 3, PTZIP, PTZPort, -1, PTZAccount, PTZPassword).start();

    }

    private void stopForControl() {
        new ControlThread(this, 1, PTZIP, PTZPort, -1, PTZAccount, PTZPassword).start();

    }

    private void downForControl() {
        new ControlThread(this, 4, PTZIP, PTZPort, -1, PTZAccount, PTZPassword).start();

    }

    void resetWH() {
        // Channel types are matched as exact, case-sensitive strings in this order: 1601–1608 give
        // 4x4, 901–915 give 3x3, 401–432 give 2x2. Anything else, such as "0901" or "916", falls
        // to a single view. m_strChannelType must not be null, because equals is called on it.
        if (m_strChannelType.equals("1601") || m_strChannelType.equals("1602") ||
                m_strChannelType.equals("1603") || m_strChannelType.equals("1604") ||
                m_strChannelType.equals("1605") || m_strChannelType.equals("1606") ||
                m_strChannelType.equals("1607") || m_strChannelType.equals("1608")) {
            resetLiveViewLayout_4x4();
        } else if (m_strChannelType.equals("901") || m_strChannelType.equals("902") ||
                m_strChannelType.equals("903") || m_strChannelType.equals("904") ||
                m_strChannelType.equals("905") || m_strChannelType.equals("906") ||
                m_strChannelType.equals("907") || m_strChannelType.equals("908") ||
                m_strChannelType.equals("909") || m_strChannelType.equals("910") ||
                m_strChannelType.equals("911") || m_strChannelType.equals("912") ||
                m_strChannelType.equals("913") || m_strChannelType.equals("914") ||
                m_strChannelType.equals("915")) {
            resetLiveViewLayout_3x3();
        } else if (m_strChannelType.equals("401") || m_strChannelType.equals("402") ||
                   m_strChannelType.equals("403") || m_strChannelType.equals("404") ||
                   m_strChannelType.equals("405") || m_strChannelType.equals("406") ||
                   m_strChannelType.equals("407") || m_strChannelType.equals("408") ||
                   m_strChannelType.equals("409") || m_strChannelType.equals("410") ||
                   m_strChannelType.equals("411") || m_strChannelType.equals("412") ||
                   m_strChannelType.equals("413") || m_strChannelType.equals("414") ||
                   m_strChannelType.equals("415") || m_strChannelType.equals("416") ||
                   m_strChannelType.equals("417") || m_strChannelType.equals("418") ||
                   m_strChannelType.equals("419") || m_strChannelType.equals("420") ||
                   m_strChannelType.equals("421") || m_strChannelType.equals("422") ||
                   m_strChannelType.equals("423") || m_strChannelType.equals("424") ||
                   m_strChannelType.equals("425") || m_strChannelType.equals("426") ||
                   m_strChannelType.equals("427") || m_strChannelType.equals("428") ||
                   m_strChannelType.equals("429") || m_strChannelType.equals("430") ||
                   m_strChannelType.equals("431") || m_strChannelType.equals("432")) {
            resetLiveViewLayout_2x2();
        } else {
            // Without settings or a type, the single view uses the non-hardware layout. A present
            // type must be a decimal integer, or Integer.valueOf throws.
            if (settingsInfo != null && settingsInfo.getType() != null) {
                // Single channel: the DVR/NVR layout only for these device types on main stream with hardware decoding
                if ((Integer.valueOf(settingsInfo.getType()) == 4
                        || Integer.valueOf(settingsInfo.getType()) == 10
                        || Integer.valueOf(settingsInfo.getType()) == 13
                        || Integer.valueOf(settingsInfo.getType()) == 9
                        || Integer.valueOf(settingsInfo.getType()) == 3
                        || Integer.valueOf(settingsInfo.getType()) == 5
                        || Integer.valueOf(settingsInfo.getType()) == 11
                        || Integer.valueOf(settingsInfo.getType()) == 14
                        || Integer.valueOf(settingsInfo.getType()) == 2
                )
                        && settingsInfo.getMainStream() != null
                        && settingsInfo.getMainStream().equalsIgnoreCase("Y")
                        && HWDecoder
                        && isDVR_NVR_Device) {
                    // This layout requires all of the following: a listed type, main stream "Y" in
                    // any case, hardware decoding and a DVR/NVR device.
                    resetLiveViewLayout_1x1(true);
                } else {
                    resetLiveViewLayout_1x1(false);
                }
            } else {
                resetLiveViewLayout_1x1(false);
            }
        }

    }
}

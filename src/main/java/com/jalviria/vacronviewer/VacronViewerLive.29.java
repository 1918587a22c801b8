package com.jalviria.vacronviewer;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.echosoft.gcd10000.core.device.custom.Monitor;
import com.jalviria.vacronviewer.util.DRP2PDevice;
import java.util.Timer;
import java.util.TimerTask;

/**
 * An Activity that plays live video in up to nine views, numbered 1, 2, 3, 5, 6, 7, 9, 10 and 11.
 * Each view has its own thread, DK thread and timer fields.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {

    /**
     * View N uses m_videoThreadN and m_videoTimerN. A non-null timer marks the view as started
     * even when no task runs on it.
     */
    private GetVideoThread m_videoThread1 = null;
    private Timer m_videoTimer1 = null;
    private GetVideoThread m_videoThread2 = null;
    private Timer m_videoTimer2 = null;
    private GetVideoThread m_videoThread3 = null;
    private Timer m_videoTimer3 = null;
    private GetVideoThread m_videoThread5 = null;
    private Timer m_videoTimer5 = null;
    private GetVideoThread m_videoThread6 = null;
    private Timer m_videoTimer6 = null;
    private GetVideoThread m_videoThread7 = null;
    private Timer m_videoTimer7 = null;
    private GetVideoThread m_videoThread9 = null;
    private Timer m_videoTimer9 = null;

    /**
     * A DK thread is scheduled on the same m_videoTimerN as the plain thread of its view. At most
     * one of the two is set by a single start.
     */
    private GetVideoThread_DKP2P m_videoThread1_DK = null;
    private GetVideoThread_DKP2P m_videoThread2_DK = null;
    private GetVideoThread_DKP2P m_videoThread3_DK = null;
    private GetVideoThread_DKP2P m_videoThread5_DK = null;
    private GetVideoThread_DKP2P m_videoThread6_DK = null;
    private GetVideoThread_DKP2P m_videoThread7_DK = null;
    private GetVideoThread_DKP2P m_videoThread9_DK = null;

    private GetVideoThread m_videoThread10 = null;
    private Timer m_videoTimer10 = null;

    private GetVideoThread m_videoThread11 = null;
    private Timer m_videoTimer11 = null;

    private GetVideoThread_DKP2P m_videoThread10_DK = null;
    private GetVideoThread_DKP2P m_videoThread11_DK = null;

    boolean isReconnectForDR = true;
    /**
     * This is true only while the auto reconnect task is inside reconnect(false).
     */
    boolean iReconnectForThread = false;

    /**
     * It is parsed as an int for each DK thread, so it must stay a decimal number.
     */
    String m_strChannelType = "901";

    /**
     * Each Monitor is handed to the DR device of the view with the same number.
     */
    private Monitor mMonitor1;
    private Monitor mMonitor2;
    private Monitor mMonitor3;

    private Monitor mMonitor5;
    private Monitor mMonitor6;
    private Monitor mMonitor7;
    private Monitor mMonitor9;

    private Monitor mMonitor10;
    private Monitor mMonitor11;

    /**
     * Each layout is handed to the DR device together with the Monitor of the same number.
     */
    RelativeLayout rl_mMonitor1,rl_mMonitor2,rl_mMonitor3;
    RelativeLayout rl_mMonitor5,rl_mMonitor6,rl_mMonitor7,rl_mMonitor9;
	RelativeLayout rl_mMonitor10,rl_mMonitor11;

    private GetVideoThread currVideoThread = null; // video thread of the currently selected view
    /**
     * playVideo9 creates these at most once and never clears them.
     */
    private TimerTask mAutoReconnectTask;
    private Timer mAutoReconnectTimer;

    /**
     * This handler is shared by every plain and DK thread started in playVideo9.
     */
    private Handler Msg01Handler;

    /**
     * This is static, so it is shared by every instance of this activity and keeps its value when
     * the activity is recreated in the same process.
     */
    static int currImageViewIdx = 1; // index of the currently selected view

    /**
     * A false flag stops playVideo9 from starting that view.
     */
    boolean isShowVideoView1 = true;
    boolean isShowVideoView2 = true;
    boolean isShowVideoView3 = true;
    boolean isShowVideoView5 = true;
    boolean isShowVideoView6 = true;
    boolean isShowVideoView7 = true;
    boolean isShowVideoView9 = true;
    boolean isShowVideoView10= true;
    boolean isShowVideoView11 = true;

    /**
     * Starts live video for one index on the view that index maps to. It picks a plain, DK or DR
     * connection from the device type, then arms the one-time auto reconnect. Toast.makeText needs
     * a thread with a Looper, so the incomplete-device path expects the main thread.
     */
    void playVideo9(SettingsInfo data, int _currImageViewIdx) {
        // The static currImageViewIdx is the selected view number. _currImageViewIdx is the index
        // to play, and it may be larger than 9.
        Log.i("TAG","currImageViewIdx:"+currImageViewIdx+",_currImageViewIdx:"+_currImageViewIdx);
        try {
            // Name, IP and port must all be non-empty when NVRUIDSelect is null or "1". Any other
            // value, such as "0", skips this check. A null name, IP or port throws here and is
            // swallowed by the catch, so no view starts and the auto reconnect is not armed.
            if ((data.getNVRUIDSelect() == null && (data.getName().length() == 0 || data.getIP().length() == 0 || data.getPort().length() == 0)) || (data.getNVRUIDSelect() != null && data.getNVRUIDSelect().equals("1") && (data.getName().length() == 0 || data.getIP().length() == 0 || data.getPort().length() == 0))) {
                Toast.makeText(VacronViewerLive.this, getResources().getString(R.string.warning_device_info_not_complete), Toast.LENGTH_SHORT).show();
            } else {
                // Each index is mapped onto one of the video views
                switch (_currImageViewIdx) {
                    // Indices map to views by their remainder modulo 9: 1 to view 1, 2 to view 2,
                    // 3 to view 3, 4 to view 5, 5 to view 6, 6 to view 7, 7 to view 9, 8 to view
                    // 10 and 0 to view 11. For example, 127 = 14 × 9 + 1 plays on view 1, and 126
                    // = 14 × 9 plays on view 11. Indices 10 to 16 have their own cases further
                    // down. Every index from 1 to 128 is covered, and anything else falls to
                    // default.
                    case 1:
                    case 19:
                    case 28:
                    case 37:
                    case 46:
                    case 55:
                    case 64:
                    case 73:
                    case 82:
                    case 91:
                    case 100:
                    case 109:
                    case 118:
                    case 127:
                        // A view starts only when it is shown and its thread, DK thread and timer
                        // are all null. A repeated call for the same view therefore does nothing
                        // until those fields are cleared.
                        if (isShowVideoView1 && m_videoThread1_DK == null && m_videoThread1 == null && m_videoTimer1 == null) {
                            // A negative ShowChannel leaves the view idle. A non-numeric channel
                            // or type throws NumberFormatException, which reaches the outer catch
                            // before any field of this view is assigned.
                            if (Integer.valueOf(data.getShowChannel()).intValue() >= 0) {
                                // The type is unboxed for the switch, so a null or non-numeric
                                // type throws before anything is assigned.
                                switch (Integer.valueOf(data.getType())) {
                                    case 1:
                                        // The DR route is skipped while iReconnectForThread is
                                        // true. The automatic reconnect therefore builds a
                                        // GetVideoThread for this view rather than registering the
                                        // device again.
                                        if (data.getIsDR_DVR() != null && data.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
                                            DRP2PDevice devDR = new DRP2PDevice();
                                            devDR.did = data.getUID();
                                            devDR.username = data.getUserAccount();
                                            devDR.password = data.getUserPassword();
                                            devDR.channel = Integer.valueOf(data.getShowChannel());
                                            devDR.deviceName = data.Name;
                                            devDR.status = 0;
                                            // The status text, layout and Monitor are all those of
                                            // view 1, so the DR device reports on the same view as
                                            // the other connection kinds.
                                            devDR.textStatus = getStatusText(1);
                                            devDR.mRLMonitor = rl_mMonitor1;
                                            devDR.mMonitor = mMonitor1;
                                            // getMainStream() must not be null here, or the
                                            // exception skips the put below and the device is
                                            // never registered.
                                            if(data.getMainStream().equals("Y")) {
                                                devDR.isMainSteam = true;
                                            }

                                            // The map key is the view number, not the index passed
                                            // in. Indices 1, 10, 19 and so on all use key 1, and
                                            // the other groups use 2, 3, 5, 6, 7, 9, 10 and 11.
                                            VacronViewerActivity.HP_aryDRDeviceWin.put(Integer.valueOf(1), devDR);
                                        } else {
                                            // The int before the flag is the slot position from 1
                                            // to 9, for views 1, 2, 3, 5, 6, 7, 9, 10 and 11 in
                                            // that order.
                                            m_videoThread1 = new GetVideoThread(VacronViewerLive.this, 1, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, 1, Boolean.valueOf(false));
                                        }
                                        break;
                                    case 2:
                                    case 7:
                                    case 11:
                                        // Types 2, 7 and 11 use the vehicle ID constructor. They
                                        // never take the DK path, and they run a single time after
                                        // 100 ms.
                                        m_videoThread1 = new GetVideoThread(VacronViewerLive.this, 1, Integer.valueOf(data.getShowChannel()).intValue(), data, data.getVehicleID(), Msg01Handler);
                                        break;
                                    case 8:
                                        // Type 8 gets the constructor without a handler, and it is
                                        // the one type scheduled repeatedly below.
                                        m_videoThread1 = new GetVideoThread(VacronViewerLive.this, 1, Integer.valueOf(data.getShowChannel()).intValue(), data, 8);
                                        break;
                                    default:
                                        // Only type 13 with IsDK_P2P "Y", or type 3 with
                                        // NVRUIDSelect "0", goes to the DK thread. getIsDK_P2P()
                                        // must be non-null for type 13, and getNVRUIDSelect() for
                                        // type 3. Otherwise the call ends in the outer catch with
                                        // nothing started for this view.
                                        if ((Integer.valueOf(data.getType()).intValue() == 13 && data.getIsDK_P2P().equals("Y")) || (Integer.valueOf(data.getType()).intValue() == 3 && data.getNVRUIDSelect().equals("0"))) {
                                            // m_strChannelType is parsed on every DK start, so it
                                            // must hold a decimal integer.
                                            m_videoThread1_DK = new GetVideoThread_DKP2P(VacronViewerLive.this, 1, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, Integer.valueOf(m_strChannelType).intValue(), 9, true, "", "", true, null);
                                        } else {
                                            // Every type not listed above reaches this fallback.
                                            // That includes 13 without DK and 3 with a non-null
                                            // NVRUIDSelect other than "0". They get the same
                                            // thread as a non-DR type 1.
                                            m_videoThread1 = new GetVideoThread(VacronViewerLive.this, 1, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, 1, Boolean.valueOf(false));
                                        }
                                        break;
                                }
                                // The timer is assigned for every type, including DR devices that
                                // never get a task. Its non-null value is what stops later calls
                                // from starting this view again. new Timer(name) starts its own
                                // non-daemon thread at once, even if nothing is ever scheduled on
                                // it.
                                m_videoTimer1 = new Timer("VideoTimer1");
                                // When IsDR_DVR is "Y", nothing is put on the timer, because the
                                // device lives in HP_aryDRDeviceWin instead. During an automatic
                                // reconnect, the grouped cases build a GetVideoThread for such a
                                // device, and that thread is left unscheduled here as well.
                                if (data.getIsDR_DVR() == null || !data.getIsDR_DVR().equals("Y")) {
                                    if (Integer.valueOf(data.getType()).intValue() == 8) {
                                        // Type 8 is the only type that runs repeatedly. Its first
                                        // run is immediate, then it repeats every 100 ms with a
                                        // fixed delay between runs. Every other type runs a single
                                        // time after 100 ms.
                                        m_videoTimer1.schedule(m_videoThread1, 0, 100);
                                    } else if ((Integer.valueOf(data.getType()).intValue() == 13 && data.getIsDK_P2P().equals("Y")) || (Integer.valueOf(data.getType()).intValue() == 3 && data.getNVRUIDSelect().equals("0"))) {
                                        m_videoTimer1.schedule(m_videoThread1_DK, 100);
                                    } else {
                                        m_videoTimer1.schedule(m_videoThread1, 100);
                                    }
                                }
                                // During the automatic reconnect the view keeps its current status
                                // text instead of being reset to the connecting message.
                                if (iReconnectForThread == false)
                                    getStatusText(1).setText(getResources().getString(R.string.Status_creat_connection));
                                // currImageViewIdx holds a view number, not an index. On the DK
                                // and DR paths m_videoThread1 stays null, so a selected view 1
                                // gets a null currVideoThread.
                                if (currImageViewIdx == 1)
                                    currVideoThread = m_videoThread1;
                            }
                        }
                        break;
                    // Remainder 2 modulo 9 goes to view 2, with slot position 2 and DR key 2. This
                    // covers indices 2, 20, 29 up to 128. Index 11 has its own case below.
                    case 2:
                    case 20:
                    case 29:
                    case 38:
                    case 47:
                    case 56:
                    case 65:
                    case 74:
                    case 83:
                    case 92:
                    case 101:
                    case 110:
                    case 119:
                    case 128:
                        // The guard works as for view 1: the view is shown, and all three view 2
                        // fields are still null.
                        if (isShowVideoView2 && m_videoThread2_DK == null && m_videoThread2 == null && m_videoTimer2 == null) {
                            if (Integer.valueOf(data.getShowChannel()).intValue() >= 0) {
                                switch (Integer.valueOf(data.getType())) {
                                    case 1:
                                        if (data.getIsDR_DVR() != null && data.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
                                            DRP2PDevice devDR = new DRP2PDevice();
                                            devDR.did = data.getUID();
                                            devDR.username = data.getUserAccount();
                                            devDR.password = data.getUserPassword();
                                            devDR.channel = Integer.valueOf(data.getShowChannel());
                                            devDR.deviceName = data.Name;
                                            devDR.status = 0;
                                            devDR.textStatus = getStatusText(2);
                                            devDR.mRLMonitor = rl_mMonitor2;
											devDR.mMonitor = mMonitor2;
                                            if(data.getMainStream().equals("Y")) {
                                                devDR.isMainSteam = true;
                                            }

                                            // Key 2 is shared by indices 2, 11, 20 and every other
                                            // index that maps to view 2.
                                            VacronViewerActivity.HP_aryDRDeviceWin.put(Integer.valueOf(2), devDR);
                                        } else {
                                            m_videoThread2 = new GetVideoThread(VacronViewerLive.this, 2, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, 2, Boolean.valueOf(false));
                                        }
                                        break;
                                    case 2:
                                    case 7:
                                    case 11:
                                        m_videoThread2 = new GetVideoThread(VacronViewerLive.this, 2, Integer.valueOf(data.getShowChannel()).intValue(), data, data.getVehicleID(), Msg01Handler);
                                        break;
                                    case 8:
                                        m_videoThread2 = new GetVideoThread(VacronViewerLive.this, 2, Integer.valueOf(data.getShowChannel()).intValue(), data, 8);
                                        break;
                                    default:
                                        if ((Integer.valueOf(data.getType()).intValue() == 13 && data.getIsDK_P2P().equals("Y")) || (Integer.valueOf(data.getType()).intValue() == 3 && data.getNVRUIDSelect().equals("0"))) {
                                            m_videoThread2_DK = new GetVideoThread_DKP2P(VacronViewerLive.this, 2, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, Integer.valueOf(m_strChannelType).intValue(), 9, true, "", "", true, null);
                                        } else {
                                            m_videoThread2 = new GetVideoThread(VacronViewerLive.this, 2, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, 2, Boolean.valueOf(false));
                                        }
                                        break;
                                }

                                // The timer is set even for a DR device with no task, which keeps
                                // view 2 marked as started.
                                m_videoTimer2 = new Timer("VideoTimer2");
                                if (data.getIsDR_DVR() == null || !data.getIsDR_DVR().equals("Y")) {
                                    if (Integer.valueOf(data.getType()).intValue() == 8) {
                                        m_videoTimer2.schedule(m_videoThread2, 0, 100);
                                    } else if ((Integer.valueOf(data.getType()).intValue() == 13 && data.getIsDK_P2P().equals("Y")) || (Integer.valueOf(data.getType()).intValue() == 3 && data.getNVRUIDSelect().equals("0"))) {
                                        m_videoTimer2.schedule(m_videoThread2_DK, 100);
                                    } else {
                                        m_videoTimer2.schedule(m_videoThread2, 100);
                                    }
                                }
                                if (iReconnectForThread == false)
                                    getStatusText(2).setText(getResources().getString(R.string.Status_creat_connection));
                                // This stays null unless a plain GetVideoThread was built for view
                                // 2.
                                if (currImageViewIdx == 2)
                                    currVideoThread = m_videoThread2;
                            }
                        }
                        break;
                    // Remainder 3 goes to view 3, with slot position 3. The list stops at 120
                    // because 129 is outside the handled range, and 12 has its own case below.
                    case 3:
                    case 21:
                    case 30:
                    case 39:
                    case 48:
                    case 57:
                    case 66:
                    case 75:
                    case 84:
                    case 93:
                    case 102:
                    case 111:
                    case 120:
                        if (isShowVideoView3 && m_videoThread3_DK == null && m_videoThread3 == null && m_videoTimer3 == null) {
                            if (Integer.valueOf(data.getShowChannel()).intValue() >= 0) {
                                switch (Integer.valueOf(data.getType())) {
                                    case 1:
                                        if (data.getIsDR_DVR() != null && data.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
                                            DRP2PDevice devDR = new DRP2PDevice();
                                            devDR.did = data.getUID();
                                            devDR.username = data.getUserAccount();
                                            devDR.password = data.getUserPassword();
                                            devDR.channel = Integer.valueOf(data.getShowChannel());
                                            devDR.deviceName = data.Name;
                                            devDR.status = 0;
                                            devDR.textStatus = getStatusText(3);
                                            devDR.mRLMonitor = rl_mMonitor3;
                                            devDR.mMonitor = mMonitor3;
                                            if(data.getMainStream().equals("Y")) {
                                                devDR.isMainSteam = true;
                                            }

                                            VacronViewerActivity.HP_aryDRDeviceWin.put(Integer.valueOf(3), devDR);
                                        } else {
                                            m_videoThread3 = new GetVideoThread(VacronViewerLive.this, 3, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, 3, Boolean.valueOf(false));
                                        }
                                        break;
                                    case 2:
                                    case 7:
                                    case 11:
                                        m_videoThread3 = new GetVideoThread(VacronViewerLive.this, 3, Integer.valueOf(data.getShowChannel()).intValue(), data, data.getVehicleID(), Msg01Handler);
                                        break;
                                    case 8:
                                        m_videoThread3 = new GetVideoThread(VacronViewerLive.this, 3, Integer.valueOf(data.getShowChannel()).intValue(), data, 8);
                                        break;
                                    default:
                                        if ((Integer.valueOf(data.getType()).intValue() == 13 && data.getIsDK_P2P().equals("Y")) || (Integer.valueOf(data.getType()).intValue() == 3 && data.getNVRUIDSelect().equals("0"))) {
                                            m_videoThread3_DK = new GetVideoThread_DKP2P(VacronViewerLive.this, 3, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, Integer.valueOf(m_strChannelType).intValue(), 9, true, "", "", true, null);
                                        } else {
                                            m_videoThread3 = new GetVideoThread(VacronViewerLive.this, 3, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, 3, Boolean.valueOf(false));
                                        }
                                        break;
                                }
                                m_videoTimer3 = new Timer("m_videoTimer3");
                                if (data.getIsDR_DVR() == null || !data.getIsDR_DVR().equals("Y")) {
                                    if (Integer.valueOf(data.getType()).intValue() == 8) {
                                        m_videoTimer3.schedule(m_videoThread3, 0, 100);
                                    } else if ((Integer.valueOf(data.getType()).intValue() == 13 && data.getIsDK_P2P().equals("Y")) || (Integer.valueOf(data.getType()).intValue() == 3 && data.getNVRUIDSelect().equals("0"))) {
                                        m_videoTimer3.schedule(m_videoThread3_DK, 100);
                                    } else {
                                        m_videoTimer3.schedule(m_videoThread3, 100);
                                    }
                                }
                                if (iReconnectForThread == false)
                                    getStatusText(3).setText(getResources().getString(R.string.Status_creat_connection));
                                if (currImageViewIdx == 3)
                                    currVideoThread = m_videoThread3;
                            }
                        }
                        break;
                    // Remainder 4 goes to view 5, because there are no fields for a view 4.
                    // GetVideoThread receives slot position 4, while the DR key and status text
                    // use 5.
                    case 4:
                    case 22:
                    case 31:
                    case 40:
                    case 49:
                    case 58:
                    case 67:
                    case 76:
                    case 85:
                    case 94:
                    case 103:
                    case 112:
                    case 121:
                        // The guard checks the view 5 fields, the first view number that differs
                        // from its slot position.
                        if (isShowVideoView5 && m_videoThread5_DK == null && m_videoThread5 == null && m_videoTimer5 == null) {
                            if (Integer.valueOf(data.getShowChannel()).intValue() >= 0) {
                                switch (Integer.valueOf(data.getType())) {
                                    case 1:
                                        if (data.getIsDR_DVR() != null && data.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
                                            DRP2PDevice devDR = new DRP2PDevice();
                                            devDR.did = data.getUID();
                                            devDR.username = data.getUserAccount();
                                            devDR.password = data.getUserPassword();
                                            devDR.channel = Integer.valueOf(data.getShowChannel());
                                            devDR.deviceName = data.Name;
                                            devDR.status = 0;
                                            devDR.textStatus = getStatusText(5);
                                            devDR.mRLMonitor = rl_mMonitor5;
                                            devDR.mMonitor = mMonitor5;
                                            if(data.getMainStream().equals("Y")) {
                                                devDR.isMainSteam = true;
                                            }

                                            // Key 5 is the view number, while slot position 4 goes
                                            // to the thread in the fallback below.
                                            VacronViewerActivity.HP_aryDRDeviceWin.put(Integer.valueOf(5), devDR);
                                        } else {
                                            // Slot position 4 is passed, not the view number 5.
                                            m_videoThread5 = new GetVideoThread(VacronViewerLive.this, 5, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, 4, Boolean.valueOf(false));
                                        }
                                        break;
                                    case 2:
                                    case 7:
                                    case 11:
                                        m_videoThread5 = new GetVideoThread(VacronViewerLive.this, 5, Integer.valueOf(data.getShowChannel()).intValue(), data, data.getVehicleID(), Msg01Handler);
                                        break;
                                    case 8:
                                        m_videoThread5 = new GetVideoThread(VacronViewerLive.this, 5, Integer.valueOf(data.getShowChannel()).intValue(), data, 8);
                                        break;
                                    default:
                                        if ((Integer.valueOf(data.getType()).intValue() == 13 && data.getIsDK_P2P().equals("Y")) || (Integer.valueOf(data.getType()).intValue() == 3 && data.getNVRUIDSelect().equals("0"))) {
                                            m_videoThread5_DK = new GetVideoThread_DKP2P(VacronViewerLive.this, 5, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, Integer.valueOf(m_strChannelType).intValue(), 9, true, "", "", true, null);
                                        } else {
                                            m_videoThread5 = new GetVideoThread(VacronViewerLive.this, 5, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, 4, Boolean.valueOf(false));
                                        }
                                        break;
                                }
                                m_videoTimer5 = new Timer("m_videoTimer5");
                                if (data.getIsDR_DVR() == null || !data.getIsDR_DVR().equals("Y")) {
                                    if (Integer.valueOf(data.getType()).intValue() == 8) {
                                        m_videoTimer5.schedule(m_videoThread5, 0, 100);
                                    } else if ((Integer.valueOf(data.getType()).intValue() == 13 && data.getIsDK_P2P().equals("Y")) || (Integer.valueOf(data.getType()).intValue() == 3 && data.getNVRUIDSelect().equals("0"))) {
                                        m_videoTimer5.schedule(m_videoThread5_DK, 100);
                                    } else {
                                        m_videoTimer5.schedule(m_videoThread5, 100);
                                    }
                                }
                                if (iReconnectForThread == false)
                                    getStatusText(5).setText(getResources().getString(R.string.Status_creat_connection));
                                // The comparison is with the view number 5, not the index or the
                                // slot position.
                                if (currImageViewIdx == 5)
                                    currVideoThread = m_videoThread5;
                            }
                        }
                        break;
                    // Remainder 5 goes to view 6, with slot position 5 and DR key 6.
                    case 5:
                    case 23:
                    case 32:
                    case 41:
                    case 50:
                    case 59:
                    case 68:
                    case 77:
                    case 86:
                    case 95:
                    case 104:
                    case 113:
                    case 122:
                        if (isShowVideoView6 && m_videoThread6_DK == null && m_videoThread6 == null && m_videoTimer6 == null) {
                            if (Integer.valueOf(data.getShowChannel()).intValue() >= 0) {
                                switch (Integer.valueOf(data.getType())) {
                                    case 1:
                                        if (data.getIsDR_DVR() != null && data.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
                                            DRP2PDevice devDR = new DRP2PDevice();
                                            devDR.did = data.getUID();
                                            devDR.username = data.getUserAccount();
                                            devDR.password = data.getUserPassword();
                                            devDR.channel = Integer.valueOf(data.getShowChannel());
                                            devDR.deviceName = data.Name;
                                            devDR.status = 0;
                                            devDR.textStatus = getStatusText(6);
                                            devDR.mRLMonitor = rl_mMonitor6;
                                            devDR.mMonitor = mMonitor6;
                                            if(data.getMainStream().equals("Y")) {
                                                devDR.isMainSteam = true;
                                            }

                                            VacronViewerActivity.HP_aryDRDeviceWin.put(Integer.valueOf(6), devDR);
                                        } else {
                                            m_videoThread6 = new GetVideoThread(VacronViewerLive.this, 6, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, 5, Boolean.valueOf(false));
                                        }
                                        break;
                                    case 2:
                                    case 7:
                                    case 11:
                                        m_videoThread6 = new GetVideoThread(VacronViewerLive.this, 6, Integer.valueOf(data.getShowChannel()).intValue(), data, data.getVehicleID(), Msg01Handler);
                                        break;
                                    case 8:
                                        m_videoThread6 = new GetVideoThread(VacronViewerLive.this, 6, Integer.valueOf(data.getShowChannel()).intValue(), data, 8);
                                        break;
                                    default:
                                        if ((Integer.valueOf(data.getType()).intValue() == 13 && data.getIsDK_P2P().equals("Y")) || (Integer.valueOf(data.getType()).intValue() == 3 && data.getNVRUIDSelect().equals("0"))) {
                                            m_videoThread6_DK = new GetVideoThread_DKP2P(VacronViewerLive.this, 6, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, Integer.valueOf(m_strChannelType).intValue(), 9, true, "", "", true, null);
                                        } else {
                                            m_videoThread6 = new GetVideoThread(VacronViewerLive.this, 6, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, 5, Boolean.valueOf(false));
                                        }
                                        break;
                                }
                                m_videoTimer6 = new Timer("m_videoTimer6");
                                if (data.getIsDR_DVR() == null || !data.getIsDR_DVR().equals("Y")) {
                                    if (Integer.valueOf(data.getType()).intValue() == 8) {
                                        m_videoTimer6.schedule(m_videoThread6, 0, 100);
                                    } else if ((Integer.valueOf(data.getType()).intValue() == 13 && data.getIsDK_P2P().equals("Y")) || (Integer.valueOf(data.getType()).intValue() == 3 && data.getNVRUIDSelect().equals("0"))) {
                                        m_videoTimer6.schedule(m_videoThread6_DK, 100);
                                    } else {
                                        m_videoTimer6.schedule(m_videoThread6, 100);
                                    }
                                }
                                if (iReconnectForThread == false)
                                    getStatusText(6).setText(getResources().getString(R.string.Status_creat_connection));
                                if (currImageViewIdx == 6)
                                    currVideoThread = m_videoThread6;
                            }
                        }
                        break;
                    // Remainder 6 goes to view 7, with slot position 6 and DR key 7.
                    case 6:
                    case 24:
                    case 33:
                    case 42:
                    case 51:
                    case 60:
                    case 69:
                    case 78:
                    case 87:
                    case 96:
                    case 105:
                    case 114:
                    case 123:
                        if (isShowVideoView7 && m_videoThread7_DK == null && m_videoThread7 == null && m_videoTimer7 == null) {
                            if (Integer.valueOf(data.getShowChannel()).intValue() >= 0) {
                                switch (Integer.valueOf(data.getType())) {
                                    case 1:
                                        if (data.getIsDR_DVR() != null && data.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
                                            DRP2PDevice devDR = new DRP2PDevice();
                                            devDR.did = data.getUID();
                                            devDR.username = data.getUserAccount();
                                            devDR.password = data.getUserPassword();
                                            devDR.channel = Integer.valueOf(data.getShowChannel());
                                            devDR.deviceName = data.Name;
                                            devDR.status = 0;
                                            devDR.textStatus = getStatusText(7);
                                            devDR.mRLMonitor = rl_mMonitor7;
                                            devDR.mMonitor = mMonitor7;
                                            if(data.getMainStream().equals("Y")) {
                                                devDR.isMainSteam = true;
                                            }

                                            VacronViewerActivity.HP_aryDRDeviceWin.put(Integer.valueOf(7), devDR);
                                        } else {
                                            m_videoThread7 = new GetVideoThread(VacronViewerLive.this, 7, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, 6, Boolean.valueOf(false));
                                        }
                                        break;
                                    case 2:
                                    case 7:
                                    case 11:
                                        m_videoThread7 = new GetVideoThread(VacronViewerLive.this, 7, Integer.valueOf(data.getShowChannel()).intValue(), data, data.getVehicleID(), Msg01Handler);
                                        break;
                                    case 8:
                                        m_videoThread7 = new GetVideoThread(VacronViewerLive.this, 7, Integer.valueOf(data.getShowChannel()).intValue(), data, 8);
                                        break;
                                    default:
                                        if ((Integer.valueOf(data.getType()).intValue() == 13 && data.getIsDK_P2P().equals("Y")) || (Integer.valueOf(data.getType()).intValue() == 3 && data.getNVRUIDSelect().equals("0"))) {
                                            m_videoThread7_DK = new GetVideoThread_DKP2P(VacronViewerLive.this, 7, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, Integer.valueOf(m_strChannelType).intValue(), 9, true, "", "", true, null);
                                        } else {
                                            m_videoThread7 = new GetVideoThread(VacronViewerLive.this, 7, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, 6, Boolean.valueOf(false));
                                        }
                                        break;
                                }
                                m_videoTimer7 = new Timer("m_videoTimer7");
                                if (data.getIsDR_DVR() == null || !data.getIsDR_DVR().equals("Y")) {
                                    if (Integer.valueOf(data.getType()).intValue() == 8) {
                                        m_videoTimer7.schedule(m_videoThread7, 0, 100);
                                    } else if ((Integer.valueOf(data.getType()).intValue() == 13 && data.getIsDK_P2P().equals("Y")) || (Integer.valueOf(data.getType()).intValue() == 3 && data.getNVRUIDSelect().equals("0"))) {
                                        m_videoTimer7.schedule(m_videoThread7_DK, 100);
                                    } else {
                                        m_videoTimer7.schedule(m_videoThread7, 100);
                                    }
                                }
                                if (iReconnectForThread == false)
                                    getStatusText(7).setText(getResources().getString(R.string.Status_creat_connection));
                                if (currImageViewIdx == 7)
                                    currVideoThread = m_videoThread7;
                            }
                        }
                        break;
                    // Remainder 7 goes to view 9, because there are no fields for a view 8. It
                    // uses slot position 7 and DR key 9.
                    case 7:
                    case 25:
                    case 34:
                    case 43:
                    case 52:
                    case 61:
                    case 70:
                    case 79:
                    case 88:
                    case 97:
                    case 106:
                    case 115:
                    case 124:
                        // The guard checks the view 9 fields, which all indices with remainder 7
                        // share.
                        if (isShowVideoView9 && m_videoThread9_DK == null && m_videoThread9 == null && m_videoTimer9 == null) {
                            if (Integer.valueOf(data.getShowChannel()).intValue() >= 0) {
                                switch (Integer.valueOf(data.getType())) {
                                    case 1:
                                        if (data.getIsDR_DVR() != null && data.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
                                            DRP2PDevice devDR = new DRP2PDevice();
                                            devDR.did = data.getUID();
                                            devDR.username = data.getUserAccount();
                                            devDR.password = data.getUserPassword();
                                            devDR.channel = Integer.valueOf(data.getShowChannel());
                                            devDR.deviceName = data.Name;
                                            devDR.status = 0;
                                            devDR.textStatus = getStatusText(9);
                                            devDR.mRLMonitor = rl_mMonitor9;
                                            devDR.mMonitor = mMonitor9;
                                            if(data.getMainStream().equals("Y")) {
                                                devDR.isMainSteam = true;
                                            }

                                            // Key 9 is the view number, while the thread below
                                            // receives slot position 7.
                                            VacronViewerActivity.HP_aryDRDeviceWin.put(Integer.valueOf(9), devDR);
                                        } else {
                                            m_videoThread9 = new GetVideoThread(VacronViewerLive.this, 9, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, 7, Boolean.valueOf(false));
                                        }
                                        break;
                                    case 2:
                                    case 7:
                                    case 11:
                                        m_videoThread9 = new GetVideoThread(VacronViewerLive.this, 9, Integer.valueOf(data.getShowChannel()).intValue(), data, data.getVehicleID(), Msg01Handler);
                                        break;
                                    case 8:
                                        m_videoThread9 = new GetVideoThread(VacronViewerLive.this, 9, Integer.valueOf(data.getShowChannel()).intValue(), data, 8);
                                        break;
                                    default:
                                        if ((Integer.valueOf(data.getType()).intValue() == 13 && data.getIsDK_P2P().equals("Y")) || (Integer.valueOf(data.getType()).intValue() == 3 && data.getNVRUIDSelect().equals("0"))) {
                                            m_videoThread9_DK = new GetVideoThread_DKP2P(VacronViewerLive.this, 9, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, Integer.valueOf(m_strChannelType).intValue(), 9, true, "", "", true, null);
                                        } else {
                                            m_videoThread9 = new GetVideoThread(VacronViewerLive.this, 9, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, 7, Boolean.valueOf(false));
                                        }
                                        break;
                                }
                                m_videoTimer9 = new Timer("m_videoTimer9");
                                if (data.getIsDR_DVR() == null || !data.getIsDR_DVR().equals("Y")) {
                                    if (Integer.valueOf(data.getType()).intValue() == 8) {
                                        m_videoTimer9.schedule(m_videoThread9, 0, 100);
                                    } else if ((Integer.valueOf(data.getType()).intValue() == 13 && data.getIsDK_P2P().equals("Y")) || (Integer.valueOf(data.getType()).intValue() == 3 && data.getNVRUIDSelect().equals("0"))) {
                                        m_videoTimer9.schedule(m_videoThread9_DK, 100);
                                    } else {
                                        m_videoTimer9.schedule(m_videoThread9, 100);
                                    }
                                }
                                if (iReconnectForThread == false)
                                    getStatusText(9).setText(getResources().getString(R.string.Status_creat_connection));
                                // The comparison is with the view number 9, so selecting view 9
                                // picks up the thread started for slot position 7.
                                if (currImageViewIdx == 9)
                                    currVideoThread = m_videoThread9;
                            }
                        }
                        break;
					// Remainder 8 goes to view 10, with slot position 8 and DR key 10. Index 17 is
					// listed here because it has no separate case, unlike 10 to 16.
					case 8:
                    case 17:
                    case 26:
                    case 35:
                    case 44:
                    case 53:
                    case 62:
                    case 71:
                    case 80:
                    case 89:
                    case 98:
                    case 107:
                    case 116:
                    case 125:
                        // The guard checks the view 10 fields. Indices 8, 17, 26 and so on can
                        // only start view 10 when none of them is running there.
                        if (isShowVideoView10 && m_videoThread10_DK == null && m_videoThread10 == null && m_videoTimer10 == null) {
                            if (Integer.valueOf(data.getShowChannel()).intValue() >= 0) {
                                switch (Integer.valueOf(data.getType())) {
                                    case 1:
                                        if (data.getIsDR_DVR() != null && data.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
                                            DRP2PDevice devDR = new DRP2PDevice();
                                            devDR.did = data.getUID();
                                            devDR.username = data.getUserAccount();
                                            devDR.password = data.getUserPassword();
                                            devDR.channel = Integer.valueOf(data.getShowChannel());
                                            devDR.deviceName = data.Name;
                                            devDR.status = 0;
                                            devDR.textStatus = getStatusText(10);
                                            devDR.mRLMonitor = rl_mMonitor10;
                                            devDR.mMonitor = mMonitor10;
                                            if(data.getMainStream().equals("Y")) {
                                                devDR.isMainSteam = true;
                                            }

                                            VacronViewerActivity.HP_aryDRDeviceWin.put(Integer.valueOf(10), devDR);
                                        } else {
                                            m_videoThread10 = new GetVideoThread(VacronViewerLive.this, 10, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, 8, Boolean.valueOf(false));
                                        }
                                        break;
                                    case 2:
                                    case 7:
                                    case 11:
                                        m_videoThread10 = new GetVideoThread(VacronViewerLive.this, 10, Integer.valueOf(data.getShowChannel()).intValue(), data, data.getVehicleID(), Msg01Handler);
                                        break;
                                    case 8:
                                        m_videoThread10 = new GetVideoThread(VacronViewerLive.this, 10, Integer.valueOf(data.getShowChannel()).intValue(), data, 8);
                                        break;
                                    default:
                                        if ((Integer.valueOf(data.getType()).intValue() == 13 && data.getIsDK_P2P().equals("Y")) || (Integer.valueOf(data.getType()).intValue() == 3 && data.getNVRUIDSelect().equals("0"))) {
                                            m_videoThread10_DK = new GetVideoThread_DKP2P(VacronViewerLive.this, 10, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, Integer.valueOf(m_strChannelType).intValue(), 9, true, "", "", true, null);
                                        } else {
                                            m_videoThread10 = new GetVideoThread(VacronViewerLive.this, 10, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, 8, Boolean.valueOf(false));
                                        }
                                        break;
                                }
                                m_videoTimer10 = new Timer("m_videoTimer10");
                                if (data.getIsDR_DVR() == null || !data.getIsDR_DVR().equals("Y")) {
                                    if (Integer.valueOf(data.getType()).intValue() == 8) {
                                        m_videoTimer10.schedule(m_videoThread10, 0, 100);
                                    } else if ((Integer.valueOf(data.getType()).intValue() == 13 && data.getIsDK_P2P().equals("Y")) || (Integer.valueOf(data.getType()).intValue() == 3 && data.getNVRUIDSelect().equals("0"))) {
                                        m_videoTimer10.schedule(m_videoThread10_DK, 100);
                                    } else {
                                        m_videoTimer10.schedule(m_videoThread10, 100);
                                    }
                                }
                                if (iReconnectForThread == false)
                                    getStatusText(10).setText(getResources().getString(R.string.Status_creat_connection));
                                // The comparison is with the view number 10, not the slot position
                                // 8.
                                if (currImageViewIdx == 10)
                                    currVideoThread = m_videoThread10;
                            }
                        }
                        break;
                    // Remainder 0 goes to view 11, with slot position 9 and DR key 11. Index 18 is
                    // listed here for the same reason as 17 for view 10.
                    case 9:
                    case 18:
                    case 27:
                    case 36:
                    case 45:
                    case 54:
                    case 63:
                    case 72:
                    case 81:
                    case 90:
                    case 99:
                    case 108:
                    case 117:
                    case 126:
                        // The guard checks the view 11 fields, shared by 9, 18, 27 and so on.
                        if (isShowVideoView11 && m_videoThread11_DK == null && m_videoThread11 == null && m_videoTimer11 == null) {
                            if (Integer.valueOf(data.getShowChannel()).intValue() >= 0) {
                                switch (Integer.valueOf(data.getType())) {
                                    case 1:
                                        if (data.getIsDR_DVR() != null && data.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
                                            DRP2PDevice devDR = new DRP2PDevice();
                                            devDR.did = data.getUID();
                                            devDR.username = data.getUserAccount();
                                            devDR.password = data.getUserPassword();
                                            devDR.channel = Integer.valueOf(data.getShowChannel());
                                            devDR.deviceName = data.Name;
                                            devDR.status = 0;
                                            devDR.textStatus = getStatusText(11);
                                            devDR.mRLMonitor = rl_mMonitor11;
                                            devDR.mMonitor = mMonitor11;
                                            if(data.getMainStream().equals("Y")) {
                                                devDR.isMainSteam = true;
                                            }

                                            VacronViewerActivity.HP_aryDRDeviceWin.put(Integer.valueOf(11), devDR);
                                        } else {
                                            m_videoThread11 = new GetVideoThread(VacronViewerLive.this, 11, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, 9, Boolean.valueOf(false));
                                        }
                                        break;
                                    case 2:
                                    case 7:
                                    case 11:
                                        m_videoThread11 = new GetVideoThread(VacronViewerLive.this, 11, Integer.valueOf(data.getShowChannel()).intValue(), data, data.getVehicleID(), Msg01Handler);
                                        break;
                                    case 8:
                                        m_videoThread11 = new GetVideoThread(VacronViewerLive.this, 11, Integer.valueOf(data.getShowChannel()).intValue(), data, 8);
                                        break;
                                    default:
                                        if ((Integer.valueOf(data.getType()).intValue() == 13 && data.getIsDK_P2P().equals("Y")) || (Integer.valueOf(data.getType()).intValue() == 3 && data.getNVRUIDSelect().equals("0"))) {
                                            m_videoThread11_DK = new GetVideoThread_DKP2P(VacronViewerLive.this, 11, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, Integer.valueOf(m_strChannelType).intValue(), 9, true, "", "", true, null);
                                        } else {
                                            m_videoThread11 = new GetVideoThread(VacronViewerLive.this, 11, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, 9, Boolean.valueOf(false));
                                        }
                                        break;
                                }
                                m_videoTimer11 = new Timer("m_videoTimer11");
                                if (data.getIsDR_DVR() == null || !data.getIsDR_DVR().equals("Y")) {
                                    if (Integer.valueOf(data.getType()).intValue() == 8) {
                                        m_videoTimer11.schedule(m_videoThread11, 0, 100);
                                    } else if ((Integer.valueOf(data.getType()).intValue() == 13 && data.getIsDK_P2P().equals("Y")) || (Integer.valueOf(data.getType()).intValue() == 3 && data.getNVRUIDSelect().equals("0"))) {
                                        m_videoTimer11.schedule(m_videoThread11_DK, 100);
                                    } else {
                                        m_videoTimer11.schedule(m_videoThread11, 100);
                                    }
                                }
                                if (iReconnectForThread == false)
                                    getStatusText(11).setText(getResources().getString(R.string.Status_creat_connection));
                                // The comparison is with the view number 11, not the slot position
                                // 9.
                                if (currImageViewIdx == 11)
                                    currVideoThread = m_videoThread11;
                            }
                        }
                        break;
                    // Indices 10 to 16 reach the same views as 1 to 7, with two differences from
                    // the grouped cases. The DR branch here does not look at iReconnectForThread.
                    // The type 1 non-DR thread also receives the index itself, here 10, instead of
                    // the slot position.
                    case 10:
                        if (isShowVideoView1 && m_videoThread1_DK == null && m_videoThread1 == null && m_videoTimer1 == null) {
                            if (Integer.valueOf(data.getShowChannel()).intValue() >= 0) {
                                switch (Integer.valueOf(data.getType())) {
                                    case 1:
                                        // With no iReconnectForThread test, the DR device is put
                                        // into the map again even during the automatic reconnect,
                                        // and no GetVideoThread is built for it.
                                        if (data.getIsDR_DVR() != null && data.getIsDR_DVR().equals("Y")) {
                                            DRP2PDevice devDR = new DRP2PDevice();
                                            devDR.did = data.getUID();
                                            devDR.username = data.getUserAccount();
                                            devDR.password = data.getUserPassword();
                                            devDR.channel = Integer.valueOf(data.getShowChannel());
                                            devDR.deviceName = data.Name;
                                            devDR.status = 0;
                                            devDR.textStatus = getStatusText(1);
                                            devDR.mRLMonitor = rl_mMonitor1;
                                            devDR.mMonitor = mMonitor1;
                                            if(data.getMainStream().equals("Y")) {
                                                devDR.isMainSteam = true;
                                            }

                                            VacronViewerActivity.HP_aryDRDeviceWin.put(Integer.valueOf(1), devDR);
                                        } else {
                                            // 10 is passed where the grouped case for view 1
                                            // passes slot position 1.
                                            m_videoThread1 = new GetVideoThread(VacronViewerLive.this, 1, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, 10, Boolean.valueOf(false));
                                        }
                                        break;
                                    case 2:
                                    case 7:
                                    case 11:
                                        m_videoThread1 = new GetVideoThread(VacronViewerLive.this, 1, Integer.valueOf(data.getShowChannel()).intValue(), data, data.getVehicleID(), Msg01Handler);
                                        break;
                                    case 8:
                                        m_videoThread1 = new GetVideoThread(VacronViewerLive.this, 1, Integer.valueOf(data.getShowChannel()).intValue(), data, 8);
                                        break;
                                    default:
                                        if ((Integer.valueOf(data.getType()).intValue() == 13 && data.getIsDK_P2P().equals("Y")) || (Integer.valueOf(data.getType()).intValue() == 3 && data.getNVRUIDSelect().equals("0"))) {
                                            m_videoThread1_DK = new GetVideoThread_DKP2P(VacronViewerLive.this, 1, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, Integer.valueOf(m_strChannelType).intValue(), 9, true, "", "", true, null);
                                        } else {
                                            m_videoThread1 = new GetVideoThread(VacronViewerLive.this, 1, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, 1, Boolean.valueOf(false));
                                        }
                                        break;
                                }
                                m_videoTimer1 = new Timer("m_videoTimer1");
                                if (data.getIsDR_DVR() == null || !data.getIsDR_DVR().equals("Y")) {
                                    if (Integer.valueOf(data.getType()).intValue() == 8) {
                                        m_videoTimer1.schedule(m_videoThread1, 0, 100);
                                    } else if ((Integer.valueOf(data.getType()).intValue() == 13 && data.getIsDK_P2P().equals("Y")) || (Integer.valueOf(data.getType()).intValue() == 3 && data.getNVRUIDSelect().equals("0"))) {
                                        m_videoTimer1.schedule(m_videoThread1_DK, 100);
                                    } else {
                                        m_videoTimer1.schedule(m_videoThread1, 100);
                                    }
                                }
                                if (iReconnectForThread == false)
                                    getStatusText(1).setText(getResources().getString(R.string.Status_creat_connection));
                                if (currImageViewIdx == 1)
                                    currVideoThread = m_videoThread1;
                            }
                        }
                        break;
                    // Index 11 reaches view 2 with the same two differences as case 10. The type 1
                    // thread gets 11 instead of slot position 2.
                    case 11:
                        if (isShowVideoView2 && m_videoThread2_DK == null && m_videoThread2 == null && m_videoTimer2 == null) {
                            if (Integer.valueOf(data.getShowChannel()).intValue() >= 0) {
                                switch (Integer.valueOf(data.getType())) {
                                    case 1:
                                        // No reconnect check here either, so a DR device is put
                                        // under key 2 even during the automatic reconnect.
                                        if (data.getIsDR_DVR() != null && data.getIsDR_DVR().equals("Y")) {
                                            DRP2PDevice devDR = new DRP2PDevice();
                                            devDR.did = data.getUID();
                                            devDR.username = data.getUserAccount();
                                            devDR.password = data.getUserPassword();
                                            devDR.channel = Integer.valueOf(data.getShowChannel());
                                            devDR.deviceName = data.Name;
                                            devDR.status = 0;
                                            devDR.textStatus = getStatusText(2);
                                            devDR.mRLMonitor = rl_mMonitor2;
                                            devDR.mMonitor = mMonitor2;
                                            if(data.getMainStream().equals("Y")) {
                                                devDR.isMainSteam = true;
                                            }

                                            VacronViewerActivity.HP_aryDRDeviceWin.put(Integer.valueOf(2), devDR);
                                        } else {
                                            m_videoThread2 = new GetVideoThread(VacronViewerLive.this, 2, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, 11, Boolean.valueOf(false));
                                        }
                                        break;
                                    case 2:
                                    case 7:
                                    case 11:
                                        m_videoThread2 = new GetVideoThread(VacronViewerLive.this, 2, Integer.valueOf(data.getShowChannel()).intValue(), data, data.getVehicleID(), Msg01Handler);
                                        break;
                                    case 8:
                                        m_videoThread2 = new GetVideoThread(VacronViewerLive.this, 2, Integer.valueOf(data.getShowChannel()).intValue(), data, 8);
                                        break;
                                    default:
                                        if ((Integer.valueOf(data.getType()).intValue() == 13 && data.getIsDK_P2P().equals("Y")) || (Integer.valueOf(data.getType()).intValue() == 3 && data.getNVRUIDSelect().equals("0"))) {
                                            m_videoThread2_DK = new GetVideoThread_DKP2P(VacronViewerLive.this, 2, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, Integer.valueOf(m_strChannelType).intValue(), 9, true, "", "", true, null);
                                        } else {
                                            m_videoThread2 = new GetVideoThread(VacronViewerLive.this, 2, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, 11, Boolean.valueOf(false));
                                        }
                                        break;
                                }
                                m_videoTimer2 = new Timer("m_videoTimer2");
                                if (data.getIsDR_DVR() == null || !data.getIsDR_DVR().equals("Y")) {
                                    if (Integer.valueOf(data.getType()).intValue() == 8) {
                                        m_videoTimer2.schedule(m_videoThread2, 0, 100);
                                    } else if ((Integer.valueOf(data.getType()).intValue() == 13 && data.getIsDK_P2P().equals("Y")) || (Integer.valueOf(data.getType()).intValue() == 3 && data.getNVRUIDSelect().equals("0"))) {
                                        m_videoTimer2.schedule(m_videoThread2_DK, 100);
                                    } else {
                                        m_videoTimer2.schedule(m_videoThread2, 100);
                                    }
                                }
                                if (iReconnectForThread == false)
                                    getStatusText(2).setText(getResources().getString(R.string.Status_creat_connection));
                                if (currImageViewIdx == 2)
                                    currVideoThread = m_videoThread2;
                            }
                        }
                        break;
                    // Index 12 reaches view 3, and the plain threads get 12 instead of slot
                    // position 3.
                    case 12:
                        if (isShowVideoView3 && m_videoThread3_DK == null && m_videoThread3 == null && m_videoTimer3 == null) {
                            if (Integer.valueOf(data.getShowChannel()).intValue() >= 0) {
                                switch (Integer.valueOf(data.getType())) {
                                    case 1:
                                        if (data.getIsDR_DVR() != null && data.getIsDR_DVR().equals("Y")) {
                                            DRP2PDevice devDR = new DRP2PDevice();
                                            devDR.did = data.getUID();
                                            devDR.username = data.getUserAccount();
                                            devDR.password = data.getUserPassword();
                                            devDR.channel = Integer.valueOf(data.getShowChannel());
                                            devDR.deviceName = data.Name;
                                            devDR.status = 0;
                                            devDR.textStatus = getStatusText(3);
                                            devDR.mRLMonitor = rl_mMonitor3;
                                            devDR.mMonitor = mMonitor3;
                                            if(data.getMainStream().equals("Y")) {
                                                devDR.isMainSteam = true;
                                            }

                                            VacronViewerActivity.HP_aryDRDeviceWin.put(Integer.valueOf(3), devDR);
                                        } else {
                                            m_videoThread3 = new GetVideoThread(VacronViewerLive.this, 3, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, 12, Boolean.valueOf(false));
                                        }
                                        break;
                                    case 2:
                                    case 7:
                                    case 11:
                                        m_videoThread3 = new GetVideoThread(VacronViewerLive.this, 3, Integer.valueOf(data.getShowChannel()).intValue(), data, data.getVehicleID(), Msg01Handler);
                                        break;
                                    case 8:
                                        m_videoThread3 = new GetVideoThread(VacronViewerLive.this, 3, Integer.valueOf(data.getShowChannel()).intValue(), data, 8);
                                        break;
                                    default:
                                        if ((Integer.valueOf(data.getType()).intValue() == 13 && data.getIsDK_P2P().equals("Y")) || (Integer.valueOf(data.getType()).intValue() == 3 && data.getNVRUIDSelect().equals("0"))) {
                                            m_videoThread3_DK = new GetVideoThread_DKP2P(VacronViewerLive.this, 3, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, Integer.valueOf(m_strChannelType).intValue(), 9, true, "", "", true, null);
                                        } else {
                                            m_videoThread3 = new GetVideoThread(VacronViewerLive.this, 3, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, 12, Boolean.valueOf(false));
                                        }
                                        break;
                                }
                                m_videoTimer3 = new Timer("m_videoTimer3");
                                if (data.getIsDR_DVR() == null || !data.getIsDR_DVR().equals("Y")) {
                                    if (Integer.valueOf(data.getType()).intValue() == 8) {
                                        m_videoTimer3.schedule(m_videoThread3, 0, 100);
                                    } else if ((Integer.valueOf(data.getType()).intValue() == 13 && data.getIsDK_P2P().equals("Y")) || (Integer.valueOf(data.getType()).intValue() == 3 && data.getNVRUIDSelect().equals("0"))) {
                                        m_videoTimer3.schedule(m_videoThread3_DK, 100);
                                    } else {
                                        m_videoTimer3.schedule(m_videoThread3, 100);
                                    }
                                }
                                if (iReconnectForThread == false)
                                    getStatusText(3).setText(getResources().getString(R.string.Status_creat_connection));
                                if (currImageViewIdx == 3)
                                    currVideoThread = m_videoThread3;
                            }
                        }
                        break;
                    // Index 13 reaches view 5 with DR key 5, and the plain threads get 13 instead
                    // of slot position 4.
                    case 13:
                        if (isShowVideoView5 && m_videoThread5_DK == null && m_videoThread5 == null && m_videoTimer5 == null) {
                            if (Integer.valueOf(data.getShowChannel()).intValue() >= 0) {
                                switch (Integer.valueOf(data.getType())) {
                                    case 1:
                                        if (data.getIsDR_DVR() != null && data.getIsDR_DVR().equals("Y")) {
                                            DRP2PDevice devDR = new DRP2PDevice();
                                            devDR.did = data.getUID();
                                            devDR.username = data.getUserAccount();
                                            devDR.password = data.getUserPassword();
                                            devDR.channel = Integer.valueOf(data.getShowChannel());
                                            devDR.deviceName = data.Name;
                                            devDR.status = 0;
                                            devDR.textStatus = getStatusText(5);
                                            devDR.mRLMonitor = rl_mMonitor5;
                                            devDR.mMonitor = mMonitor5;
                                            if(data.getMainStream().equals("Y")) {
                                                devDR.isMainSteam = true;
                                            }

                                            VacronViewerActivity.HP_aryDRDeviceWin.put(Integer.valueOf(5), devDR);
                                        } else {
                                            m_videoThread5 = new GetVideoThread(VacronViewerLive.this, 5, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, 13, Boolean.valueOf(false));
                                        }
                                        break;
                                    case 2:
                                    case 7:
                                    case 11:
                                        m_videoThread5 = new GetVideoThread(VacronViewerLive.this, 5, Integer.valueOf(data.getShowChannel()).intValue(), data, data.getVehicleID(), Msg01Handler);
                                        break;
                                    case 8:
                                        m_videoThread5 = new GetVideoThread(VacronViewerLive.this, 5, Integer.valueOf(data.getShowChannel()).intValue(), data, 8);
                                        break;
                                    default:
                                        if ((Integer.valueOf(data.getType()).intValue() == 13 && data.getIsDK_P2P().equals("Y")) || (Integer.valueOf(data.getType()).intValue() == 3 && data.getNVRUIDSelect().equals("0"))) {
                                            m_videoThread5_DK = new GetVideoThread_DKP2P(VacronViewerLive.this, 5, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, Integer.valueOf(m_strChannelType).intValue(), 9, true, "", "", true, null);
                                        } else {
                                            m_videoThread5 = new GetVideoThread(VacronViewerLive.this, 5, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, 13, Boolean.valueOf(false));
                                        }
                                        break;
                                }
                                m_videoTimer5 = new Timer("m_videoTimer5");
                                if (data.getIsDR_DVR() == null || !data.getIsDR_DVR().equals("Y")) {
                                    if (Integer.valueOf(data.getType()).intValue() == 8) {
                                        m_videoTimer5.schedule(m_videoThread5, 0, 100);
                                    } else if ((Integer.valueOf(data.getType()).intValue() == 13 && data.getIsDK_P2P().equals("Y")) || (Integer.valueOf(data.getType()).intValue() == 3 && data.getNVRUIDSelect().equals("0"))) {
                                        m_videoTimer5.schedule(m_videoThread5_DK, 100);
                                    } else {
                                        m_videoTimer5.schedule(m_videoThread5, 100);
                                    }
                                }
                                if (iReconnectForThread == false)
                                    getStatusText(5).setText(getResources().getString(R.string.Status_creat_connection));
                                if (currImageViewIdx == 5)
                                    currVideoThread = m_videoThread5;
                            }
                        }
                        break;
                    // Index 14 reaches view 6 with DR key 6, and the plain threads get 14 instead
                    // of slot position 5.
                    case 14:
                        if (isShowVideoView6 && m_videoThread6_DK == null && m_videoThread6 == null && m_videoTimer6 == null) {
                            if (Integer.valueOf(data.getShowChannel()).intValue() >= 0) {
                                switch (Integer.valueOf(data.getType())) {
                                    case 1:
                                        if (data.getIsDR_DVR() != null && data.getIsDR_DVR().equals("Y")) {
                                            DRP2PDevice devDR = new DRP2PDevice();
                                            devDR.did = data.getUID();
                                            devDR.username = data.getUserAccount();
                                            devDR.password = data.getUserPassword();
                                            devDR.channel = Integer.valueOf(data.getShowChannel());
                                            devDR.deviceName = data.Name;
                                            devDR.status = 0;
                                            devDR.textStatus = getStatusText(6);
                                            devDR.mRLMonitor = rl_mMonitor6;
                                            devDR.mMonitor = mMonitor6;
                                            if(data.getMainStream().equals("Y")) {
                                                devDR.isMainSteam = true;
                                            }

                                            VacronViewerActivity.HP_aryDRDeviceWin.put(Integer.valueOf(6), devDR);
                                        } else {
                                            m_videoThread6 = new GetVideoThread(VacronViewerLive.this, 6, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, 14, Boolean.valueOf(false));
                                        }
                                        break;
                                    case 2:
                                    case 7:
                                    case 11:
                                        m_videoThread6 = new GetVideoThread(VacronViewerLive.this, 6, Integer.valueOf(data.getShowChannel()).intValue(), data, data.getVehicleID(), Msg01Handler);
                                        break;
                                    case 8:
                                        m_videoThread6 = new GetVideoThread(VacronViewerLive.this, 6, Integer.valueOf(data.getShowChannel()).intValue(), data, 8);
                                        break;
                                    default:
                                        if ((Integer.valueOf(data.getType()).intValue() == 13 && data.getIsDK_P2P().equals("Y")) || (Integer.valueOf(data.getType()).intValue() == 3 && data.getNVRUIDSelect().equals("0"))) {
                                            m_videoThread6_DK = new GetVideoThread_DKP2P(VacronViewerLive.this, 6, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, Integer.valueOf(m_strChannelType).intValue(), 9, true, "", "", true, null);
                                        } else {
                                            m_videoThread6 = new GetVideoThread(VacronViewerLive.this, 6, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, 14, Boolean.valueOf(false));
                                        }
                                        break;
                                }
                                m_videoTimer6 = new Timer("m_videoTimer6");
                                if (data.getIsDR_DVR() == null || !data.getIsDR_DVR().equals("Y")) {
                                    if (Integer.valueOf(data.getType()).intValue() == 8) {
                                        m_videoTimer6.schedule(m_videoThread6, 0, 100);
                                    } else if ((Integer.valueOf(data.getType()).intValue() == 13 && data.getIsDK_P2P().equals("Y")) || (Integer.valueOf(data.getType()).intValue() == 3 && data.getNVRUIDSelect().equals("0"))) {
                                        m_videoTimer6.schedule(m_videoThread6_DK, 100);
                                    } else {
                                        m_videoTimer6.schedule(m_videoThread6, 100);
                                    }
                                }
                                if (iReconnectForThread == false)
                                    getStatusText(6).setText(getResources().getString(R.string.Status_creat_connection));
                                if (currImageViewIdx == 6)
                                    currVideoThread = m_videoThread6;
                            }
                        }
                        break;
                    // Index 15 reaches view 7 with DR key 7, and the plain threads get 15 instead
                    // of slot position 6.
                    case 15:
                        if (isShowVideoView7 && m_videoThread7_DK == null && m_videoThread7 == null && m_videoTimer7 == null) {
                            if (Integer.valueOf(data.getShowChannel()).intValue() >= 0 && m_videoThread7 == null && m_videoTimer7 == null && Integer.valueOf(data.getShowChannel()).intValue() >= 0) {
                                switch (Integer.valueOf(data.getType())) {
                                    case 1:
                                        if (data.getIsDR_DVR() != null && data.getIsDR_DVR().equals("Y")) {
                                            DRP2PDevice devDR = new DRP2PDevice();
                                            devDR.did = data.getUID();
                                            devDR.username = data.getUserAccount();
                                            devDR.password = data.getUserPassword();
                                            devDR.channel = Integer.valueOf(data.getShowChannel());
                                            devDR.deviceName = data.Name;
                                            devDR.status = 0;
                                            devDR.textStatus = getStatusText(7);
                                            devDR.mRLMonitor = rl_mMonitor7;
                                            devDR.mMonitor = mMonitor7;
                                            if(data.getMainStream().equals("Y")) {
                                                devDR.isMainSteam = true;
                                            }

                                            VacronViewerActivity.HP_aryDRDeviceWin.put(Integer.valueOf(7), devDR);
                                        } else {
                                            m_videoThread7 = new GetVideoThread(VacronViewerLive.this, 7, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, 15, Boolean.valueOf(false));
                                        }
                                        break;
                                    case 2:
                                    case 7:
                                    case 11:
                                        m_videoThread7 = new GetVideoThread(VacronViewerLive.this, 7, Integer.valueOf(data.getShowChannel()).intValue(), data, data.getVehicleID(), Msg01Handler);
                                        break;
                                    case 8:
                                        m_videoThread7 = new GetVideoThread(VacronViewerLive.this, 7, Integer.valueOf(data.getShowChannel()).intValue(), data, 8);
                                        break;
                                    default:
                                        if ((Integer.valueOf(data.getType()).intValue() == 13 && data.getIsDK_P2P().equals("Y")) || (Integer.valueOf(data.getType()).intValue() == 3 && data.getNVRUIDSelect().equals("0"))) {
                                            m_videoThread7_DK = new GetVideoThread_DKP2P(VacronViewerLive.this, 7, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, Integer.valueOf(m_strChannelType).intValue(), 9, true, "", "", true, null);
                                        } else {
                                            m_videoThread7 = new GetVideoThread(VacronViewerLive.this, 7, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, 15, Boolean.valueOf(false));
                                        }
                                        break;
                                }
                                m_videoTimer7 = new Timer("m_videoTimer7");
                                if (data.getIsDR_DVR() == null || !data.getIsDR_DVR().equals("Y")) {
                                    if (Integer.valueOf(data.getType()).intValue() == 8) {
                                        m_videoTimer7.schedule(m_videoThread7, 0, 100);
                                    } else if ((Integer.valueOf(data.getType()).intValue() == 13 && data.getIsDK_P2P().equals("Y")) || (Integer.valueOf(data.getType()).intValue() == 3 && data.getNVRUIDSelect().equals("0"))) {
                                        m_videoTimer7.schedule(m_videoThread7_DK, 100);
                                    } else {
                                        m_videoTimer7.schedule(m_videoThread7, 100);
                                    }
                                }
                                if (iReconnectForThread == false)
                                    getStatusText(7).setText(getResources().getString(R.string.Status_creat_connection));
                                if (currImageViewIdx == 7)
                                    currVideoThread = m_videoThread7;
                            }
                        }
                        break;
                    // Index 16 reaches view 9 with DR key 9, and the plain threads get 16 instead
                    // of slot position 7.
                    case 16:
                        if (isShowVideoView9 && m_videoThread9_DK == null && m_videoThread9 == null && m_videoTimer9 == null) {
                            if (Integer.valueOf(data.getShowChannel()).intValue() >= 0) {
                                switch (Integer.valueOf(data.getType())) {
                                    case 1:
                                        if (data.getIsDR_DVR() != null && data.getIsDR_DVR().equals("Y")) {
                                            DRP2PDevice devDR = new DRP2PDevice();
                                            devDR.did = data.getUID();
                                            devDR.username = data.getUserAccount();
                                            devDR.password = data.getUserPassword();
                                            devDR.channel = Integer.valueOf(data.getShowChannel());
                                            devDR.deviceName = data.Name;
                                            devDR.status = 0;
                                            devDR.textStatus = getStatusText(9);
                                            devDR.mRLMonitor = rl_mMonitor9;
                                            devDR.mMonitor = mMonitor9;
                                            if(data.getMainStream().equals("Y")) {
                                                devDR.isMainSteam = true;
                                            }

                                            VacronViewerActivity.HP_aryDRDeviceWin.put(Integer.valueOf(9), devDR);
                                        } else {
                                            m_videoThread9 = new GetVideoThread(VacronViewerLive.this, 9, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, 16, Boolean.valueOf(false));
                                        }
                                        break;
                                    case 2:
                                    case 7:
                                    case 11:
                                        m_videoThread9 = new GetVideoThread(VacronViewerLive.this, 9, Integer.valueOf(data.getShowChannel()).intValue(), data, data.getVehicleID(), Msg01Handler);
                                        break;
                                    case 8:
                                        m_videoThread9 = new GetVideoThread(VacronViewerLive.this, 9, Integer.valueOf(data.getShowChannel()).intValue(), data, 8);
                                        break;
                                    default:
                                        if ((Integer.valueOf(data.getType()).intValue() == 13 && data.getIsDK_P2P().equals("Y")) || (Integer.valueOf(data.getType()).intValue() == 3 && data.getNVRUIDSelect().equals("0"))) {
                                            m_videoThread9_DK = new GetVideoThread_DKP2P(VacronViewerLive.this, 9, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, Integer.valueOf(m_strChannelType).intValue(), 9, true, "", "", true, null);
                                        } else {
                                            m_videoThread9 = new GetVideoThread(VacronViewerLive.this, 9, Integer.valueOf(data.getShowChannel()).intValue(), data, Msg01Handler, 16, Boolean.valueOf(false));
                                        }
                                        break;
                                }
                                m_videoTimer9 = new Timer("m_videoTimer9");
                                if (data.getIsDR_DVR() == null || !data.getIsDR_DVR().equals("Y")) {
                                    if (Integer.valueOf(data.getType()).intValue() == 8) {
                                        m_videoTimer9.schedule(m_videoThread9, 0, 100);
                                    } else if ((Integer.valueOf(data.getType()).intValue() == 13 && data.getIsDK_P2P().equals("Y")) || (Integer.valueOf(data.getType()).intValue() == 3 && data.getNVRUIDSelect().equals("0"))) {
                                        m_videoTimer9.schedule(m_videoThread9_DK, 100);
                                    } else {
                                        m_videoTimer9.schedule(m_videoThread9, 100);
                                    }
                                }
                                if (iReconnectForThread == false)
                                    getStatusText(9).setText(getResources().getString(R.string.Status_creat_connection));
                                if (currImageViewIdx == 9)
                                    currVideoThread = m_videoThread9;
                            }
                        }
                        break;
                    // Other indices start nothing, but they still reach the auto reconnect block
                    // below.
                    default:
                        break;
                }
                // Reconnect once, one minute after the first playback request
                if (this.mAutoReconnectTimer == null) {
                    // The task runs on the AutoReconnectTimer thread, not the main thread.
                    // reconnect(false), and everything it calls, therefore runs off the UI thread.
                    this.mAutoReconnectTask = new TimerTask() {
                        @Override
                        public void run() {
                            // isReconnectForDR is not read in this method. The task sets it to
                            // false before reconnecting.
                            VacronViewerLive.this.isReconnectForDR = false;
                            // While this is true, playVideo9 leaves status texts alone. For the
                            // grouped indices it also builds GetVideoThreads for DR devices
                            // instead of putting them into HP_aryDRDeviceWin.
                            iReconnectForThread = true;
                            VacronViewerLive.this.reconnect(false);
                            // The flag is cleared only when reconnect returns normally. If it
                            // throws, the flag stays true and the timer's thread ends, so every
                            // later playVideo9 call behaves as if it were part of a reconnect.
                            iReconnectForThread = false;
                        }
                    };
                    this.mAutoReconnectTimer = new Timer("AutoReconnectTimer");
                    // 60000 ms is 60 seconds. Scheduling with a delay and no period runs the task
                    // a single time.
                    this.mAutoReconnectTimer.schedule(this.mAutoReconnectTask, 60000);
                }
            }
        } catch (Exception e) {
            // All failures end here, including NumberFormatException from the type or channel and
            // NullPointerException from missing strings. Only a stack trace is printed, and the
            // user sees no message.
            e.printStackTrace();
        }
    }
}

package com.jalviria.vacronviewer;

import android.app.Activity;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.echosoft.gcd10000.core.device.custom.Monitor;
import com.jalviria.vacronviewer.util.DRP2PDevice;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Live-view screen with sixteen video slots. Slot N owns mMonitorN, rl_mMonitorN,
 * isShowVideoViewN, m_videoThreadN, m_videoThreadN_DK and m_videoTimerN. Nothing ties these
 * together except the number N in their names, so a new or renamed slot field has to keep that
 * pairing in every branch of playVideo16.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {

    /**
     * This is static, so every instance of this activity shares the selected slot. playVideo16
     * compares it with the slot number (1 to 16) to decide which started task becomes
     * currVideoThread.
     */
    static int currImageViewIdx = 1;
    /**
     * For DR devices, the Monitor and RelativeLayout of slot N go together into the DRP2PDevice
     * queued for that slot. mMonitorN must therefore stay paired with rl_mMonitorN.
     */
    private Monitor mMonitor1;
    private Monitor mMonitor10;
    private Monitor mMonitor11;
    private Monitor mMonitor12;
    private Monitor mMonitor13;
    private Monitor mMonitor14;
    private Monitor mMonitor15;
    private Monitor mMonitor16;
    private Monitor mMonitor2;
    private Monitor mMonitor3;
    private Monitor mMonitor4;
    private Monitor mMonitor5;
    private Monitor mMonitor6;
    private Monitor mMonitor7;
    private Monitor mMonitor8;
    private Monitor mMonitor9;
    RelativeLayout rl_mMonitor1;
    RelativeLayout rl_mMonitor10;
    RelativeLayout rl_mMonitor11;
    RelativeLayout rl_mMonitor12;
    RelativeLayout rl_mMonitor13;
    RelativeLayout rl_mMonitor14;
    RelativeLayout rl_mMonitor15;
    RelativeLayout rl_mMonitor16;
    RelativeLayout rl_mMonitor2;
    RelativeLayout rl_mMonitor3;
    RelativeLayout rl_mMonitor4;
    RelativeLayout rl_mMonitor5;
    RelativeLayout rl_mMonitor6;
    RelativeLayout rl_mMonitor7;
    RelativeLayout rl_mMonitor8;
    RelativeLayout rl_mMonitor9;
    /**
     * The auto-reconnect task clears this before it calls reconnect(false). The code here never
     * sets it back to true.
     */
    boolean isReconnectForDR = true;
    /**
     * Per-slot gate. While it is false, playVideo16 leaves the slot untouched for every idx that
     * folds onto it: no task, no timer and no status text.
     */
    boolean isShowVideoView1 = true;
    boolean isShowVideoView2 = true;
    boolean isShowVideoView3 = true;
    boolean isShowVideoView4 = true;
    boolean isShowVideoView5 = true;
    boolean isShowVideoView6 = true;
    boolean isShowVideoView7 = true;
    boolean isShowVideoView8 = true;
    boolean isShowVideoView9 = true;
    boolean isShowVideoView10 = true;
    boolean isShowVideoView11 = true;
    boolean isShowVideoView12 = true;
    boolean isShowVideoView13 = true;
    boolean isShowVideoView14 = true;
    boolean isShowVideoView15 = true;
    boolean isShowVideoView16 = true;
    /**
     * Each time a DK stream is built, this is parsed with Integer.valueOf, so it must remain a
     * decimal integer string. Any other value throws, and the catch at the end of playVideo16 ends
     * the call.
     */
    String m_strChannelType = "901";
    /**
     * Holds the GetVideoThread of the slot whose number equals currImageViewIdx and is updated as
     * that slot is started. Its type is GetVideoThread, so a GetVideoThread_DKP2P is never stored
     * here.
     */
    private GetVideoThread currVideoThread = null;
    /**
     * Covers every device path except the DK one. These are handed to Timer.schedule, so
     * GetVideoThread is a TimerTask. For slots 2 to 16, a non-null value marks the slot as already
     * started.
     */
    private GetVideoThread m_videoThread1;
    private GetVideoThread m_videoThread2;
    private GetVideoThread m_videoThread3;
    private GetVideoThread m_videoThread4;
    private GetVideoThread m_videoThread5;
    private GetVideoThread m_videoThread6;
    private GetVideoThread m_videoThread7;
    private GetVideoThread m_videoThread8;
    private GetVideoThread m_videoThread9;
    private GetVideoThread m_videoThread10;
    private GetVideoThread m_videoThread11;
    private GetVideoThread m_videoThread12;
    private GetVideoThread m_videoThread13;
    private GetVideoThread m_videoThread14;
    private GetVideoThread m_videoThread15;
    private GetVideoThread m_videoThread16;
    /**
     * Built in place of m_videoThreadN when the type is 13 with IsDK_P2P "Y", or when the type is
     * 3 with NVRUIDSelect "0". For those devices the plain m_videoThreadN field is not assigned.
     */
    private GetVideoThread_DKP2P m_videoThread1_DK;
    private GetVideoThread_DKP2P m_videoThread2_DK;
    private GetVideoThread_DKP2P m_videoThread3_DK;
    private GetVideoThread_DKP2P m_videoThread4_DK;
    private GetVideoThread_DKP2P m_videoThread5_DK;
    private GetVideoThread_DKP2P m_videoThread6_DK;
    private GetVideoThread_DKP2P m_videoThread7_DK;
    private GetVideoThread_DKP2P m_videoThread8_DK;
    private GetVideoThread_DKP2P m_videoThread9_DK;
    private GetVideoThread_DKP2P m_videoThread10_DK;
    private GetVideoThread_DKP2P m_videoThread11_DK;
    private GetVideoThread_DKP2P m_videoThread12_DK;
    private GetVideoThread_DKP2P m_videoThread13_DK;
    private GetVideoThread_DKP2P m_videoThread14_DK;
    private GetVideoThread_DKP2P m_videoThread15_DK;
    private GetVideoThread_DKP2P m_videoThread16_DK;
    /**
     * One Timer, and so one background thread, per slot. A TimerTask can be scheduled only once,
     * and slots 2 to 16 refuse to start while this field or either task field for the slot is
     * non-null.
     */
    private Timer m_videoTimer1;
    private Timer m_videoTimer2;
    private Timer m_videoTimer3;
    private Timer m_videoTimer4;
    private Timer m_videoTimer5;
    private Timer m_videoTimer6;
    private Timer m_videoTimer7;
    private Timer m_videoTimer8;
    private Timer m_videoTimer9;
    private Timer m_videoTimer10;
    private Timer m_videoTimer11;
    private Timer m_videoTimer12;
    private Timer m_videoTimer13;
    private Timer m_videoTimer14;
    private Timer m_videoTimer15;
    private Timer m_videoTimer16;
    /**
     * One-shot task that restarts all views 60 s after the first playVideo16 call that passes the
     * device-info check. It is armed only while mAutoReconnectTimer is null.
     */
    private TimerTask mAutoReconnectTask;
    private Timer mAutoReconnectTimer;
    /**
     * True only while the auto-reconnect task runs reconnect(false). Any playVideo16 call made in
     * that window skips the DR device path for type 1 and leaves the slot's status text as it was.
     */
    boolean iReconnectForThread;
    /**
     * Passed to every GetVideoThread and GetVideoThread_DKP2P except the type 8 constructor, which
     * takes no handler.
     */
    private Handler Msg01Handler;

    /**
     * Starts live video for one device in the slot chosen by idx. idx runs from 1 to 128 and folds
     * onto 16 slots as ((idx - 1) % 16) + 1. An idx of 0, below 0 or above 128 matches no case, so
     * nothing starts, but the auto-reconnect timer is still armed. Inside a slot, the device type
     * picks one path: queue a DRP2PDevice (type 1 DR DVR), build a GetVideoThread, or build a
     * GetVideoThread_DKP2P. Any exception is caught and printed at the end, including a
     * NumberFormatException from a non-numeric type, channel or channel-type string. Nothing after
     * the failing step runs, and that call arms no reconnect timer. The method shows a Toast and
     * sets status text directly, so it expects to run on the main thread.
     */
    void playVideo16(SettingsInfo info, int idx) {
        try {
            // Device details are required only when NVRUIDSelect is null or "1". In that case an
            // empty name, IP or port ends the call with a warning. For any other NVRUIDSelect
            // value, such as "0", these three fields are not checked here. A null name, IP or port
            // throws on length() and lands in the catch below.
            if (
                    (info.getNVRUIDSelect() == null &&
                    (info.getName().length() == 0 || info.getIP().length() == 0 || info.getPort().length() == 0)) ||
                            (info.getNVRUIDSelect() != null && info.getNVRUIDSelect().equals("1") &&
                                    (info.getName().length() == 0 || info.getIP().length() == 0 || info.getPort().length() == 0))
            )
            {
                // On this path no slot starts and the auto-reconnect timer is not armed, because
                // all of that sits in the else branch.
                Toast.makeText(this, getResources().getString(R.string.warning_device_info_not_complete), Toast.LENGTH_SHORT).show();
            }
            else {
                // Every 16th index maps onto the same video view
                switch (idx) {
                    // Slot 1 takes idx 1, 17, 33, 49, 65, 81, 97 and 113. For example, idx 65
                    // gives ((65 - 1) % 16) + 1 = 1.
                    case 1:
                    case 17:
                    case 33:
                    case 49:
                    case 65:
                    case 81:
                    case 97:
                    case 113:
                        // A hidden slot leaves the switch here, before any task, timer or status
                        // change.
                        if(!isShowVideoView1){
                            break;
                        }
                        // Integer.valueOf throws on a non-numeric type. The catch at the end then
                        // ends the whole call, before the auto-reconnect timer is armed.
                        switch (Integer.valueOf(info.getType()).intValue()){
                            case 1:
                                // DR DVR devices of type 1 get no streaming task here. Instead, a
                                // DRP2PDevice is filled in and queued under the slot number. While
                                // iReconnectForThread is true this branch is skipped and a plain
                                // GetVideoThread is built instead.
                                if (info.getIsDR_DVR() != null && info.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
                                    DRP2PDevice drP2PDevice = new DRP2PDevice();
                                    drP2PDevice.did = info.getUID();
                                    drP2PDevice.username = info.getUserAccount();
                                    drP2PDevice.password = info.getUserPassword();
                                    // Same ShowChannel string that the tasks parse. A non-numeric
                                    // value throws here before anything is queued.
                                    drP2PDevice.channel = Integer.valueOf(info.getShowChannel());
                                    drP2PDevice.deviceName = info.Name;
                                    // Starts at status 0 and carries this slot's status text,
                                    // layout and monitor, so the entry in HP_aryDRDeviceWin has
                                    // everything it needs to draw into slot 1.
                                    drP2PDevice.status = 0;
                                    drP2PDevice.textStatus = getStatusText(1);
                                    drP2PDevice.mRLMonitor = rl_mMonitor1;
                                    drP2PDevice.mMonitor = mMonitor1;
                                    // getMainStream() is dereferenced, so it must be non-null for
                                    // DR devices. Only "Y" sets isMainSteam. Any other value
                                    // leaves it unchanged.
                                    if (info.getMainStream().equals("Y"))
                                        drP2PDevice.isMainSteam = true;
                                    // Keyed by slot number, so a later put for the same slot
                                    // replaces the earlier device.
                                    VacronViewerActivity.HP_aryDRDeviceWin.put(1, drP2PDevice);
                                } else {
                                    // The slot number is passed twice: as the second argument and
                                    // as the one just before false.
                                    this.m_videoThread1 = new GetVideoThread(this, 1, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, 1, false);
                                }
                                break;
                            case 2:
                            case 7:
                            case 11:
                                // Types 2, 7 and 11 use the constructor that takes the vehicle ID.
                                // Their task then runs once after 100 ms, like every non-8, non-DK
                                // type.
                                this.m_videoThread1 = new GetVideoThread(this, 1, Integer.valueOf(info.getShowChannel()).intValue(), info, info.getVehicleID(), this.Msg01Handler);
                                break;
                            case 8:
                                // Type 8 uses a constructor with no handler. It is the only type
                                // whose task is scheduled to repeat below.
                                this.m_videoThread1 = new GetVideoThread(this, 1, Integer.valueOf(info.getShowChannel()).intValue(), info, 8);
                                break;
                            default:
                                // Type 13 is checked before getIsDK_P2P(), so that value is read
                                // only for type 13 devices. The same two-part test is repeated
                                // where the task is scheduled and must stay identical there.
                                // Otherwise Timer.schedule gets the other, possibly null, task
                                // field and throws.
                                if((Integer.valueOf(info.getType()).intValue() == 13 && info.getIsDK_P2P().equals("Y")) ||
                                        (Integer.valueOf(info.getType()).intValue() == 3 && info.getNVRUIDSelect().equals("0")))
                                    this.m_videoThread1_DK = new GetVideoThread_DKP2P(this, 1, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, Integer.valueOf(m_strChannelType).intValue(), 16, true, "", "" ,true, null);
                                else
                                    this.m_videoThread1 = new GetVideoThread(this, 1, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, 1, false);
                                break;
                        }
                        // The Timer is created for every device type, including DR DVR devices,
                        // which get nothing scheduled on it. java.util.Timer starts its thread on
                        // construction.
                        this.m_videoTimer1 = new Timer("VideoTimer1");
                        // DR DVR devices are served through HP_aryDRDeviceWin, so no task is
                        // scheduled for them. This test does not depend on iReconnectForThread.
                        if (info.getIsDR_DVR() == null || !info.getIsDR_DVR().equals("Y")) {
                            // Type 8 repeats every 100 ms starting at once (delay 0, period 100).
                            // Every other type runs its task once after a 100 ms delay.
                            if (Integer.valueOf(info.getType()).intValue() == 8)
                                this.m_videoTimer1.schedule(this.m_videoThread1, 0, 100);
                            else if ((Integer.valueOf(info.getType()).intValue() == 13 && info.getIsDK_P2P().equals("Y")) ||
                                    (Integer.valueOf(info.getType()).intValue() == 3 && info.getNVRUIDSelect().equals("0"))
                            )
                                this.m_videoTimer1.schedule(this.m_videoThread1_DK, 100);
                            else
                                this.m_videoTimer1.schedule(this.m_videoThread1, 100);
                        }
                        // During auto-reconnect the slot keeps its current status text instead of
                        // being reset to the connecting message.
                        if (!this.iReconnectForThread)
                            getStatusText(1).setText(getResources().getString(R.string.Status_creat_connection));
                        // currImageViewIdx is static, so a slot chosen on another instance of this
                        // activity can decide which task becomes currVideoThread here.
                        if (this.currImageViewIdx == 1)
                            this.currVideoThread = this.m_videoThread1;
                        break;
                    // Slot 2 takes idx 2, 18, 34, 50, 66, 82, 98 and 114. For example, idx 50
                    // gives ((50 - 1) % 16) + 1 = 2.
                    case 2:
                    case 18:
                    case 34:
                    case 50:
                    case 66:
                    case 82:
                    case 98:
                    case 114:
                        if(!isShowVideoView2){
                            break;
                        }
                        // A slot that already holds a task or a timer is left as it is, so
                        // repeated calls for the same slot do not start a second Timer or
                        // overwrite the references to the running one. A negative ShowChannel also
                        // leaves the slot unused.
                        if(this.m_videoThread2_DK != null || this.m_videoThread2 != null || this.m_videoTimer2 != null || Integer.valueOf(info.getShowChannel()).intValue() < 0)
                            break;
                        switch (Integer.valueOf(info.getType()).intValue()){
                            case 1:
                                if (info.getIsDR_DVR() != null && info.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
                                    DRP2PDevice drP2PDevice = new DRP2PDevice();
                                    drP2PDevice.did = info.getUID();
                                    drP2PDevice.username = info.getUserAccount();
                                    drP2PDevice.password = info.getUserPassword();
                                    drP2PDevice.channel = Integer.valueOf(info.getShowChannel());
                                    drP2PDevice.deviceName = info.Name;
                                    drP2PDevice.status = 0;
                                    drP2PDevice.textStatus = getStatusText(2);
                                    drP2PDevice.mRLMonitor = rl_mMonitor2;
                                    drP2PDevice.mMonitor = mMonitor2;
                                    if (info.getMainStream().equals("Y"))
                                        drP2PDevice.isMainSteam = true;
                                    // Same keying as slot 1. Key 2 is the slot, not the device
                                    // channel.
                                    VacronViewerActivity.HP_aryDRDeviceWin.put(2, drP2PDevice);
                                } else
                                    this.m_videoThread2 = new GetVideoThread(this, 2, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, 2, false);
                                break;
                            case 2:
                            case 7:
                            case 11:
                                this.m_videoThread2 = new GetVideoThread(this, 2, Integer.valueOf(info.getShowChannel()).intValue(), info, info.getVehicleID(), this.Msg01Handler);
                                break;
                            case 8:
                                this.m_videoThread2 = new GetVideoThread(this, 2, Integer.valueOf(info.getShowChannel()).intValue(), info, 8);
                                break;
                            default:
                                if((Integer.valueOf(info.getType()).intValue() == 13 && info.getIsDK_P2P().equals("Y")) ||
                                        (Integer.valueOf(info.getType()).intValue() == 3 && info.getNVRUIDSelect().equals("0")))
                                    this.m_videoThread2_DK = new GetVideoThread_DKP2P(this, 2, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, Integer.valueOf(m_strChannelType).intValue(), 16, true, "", "" ,true, null);
                                else
                                    this.m_videoThread2 = new GetVideoThread(this, 2, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, 2, false);
                                break;
                        }
                        // The slot counts as started from here on for the guard above, even for DR
                        // DVR devices that get no task.
                        this.m_videoTimer2 = new Timer("VideoTimer2");
                        if(info.getIsDR_DVR() == null || !info.getIsDR_DVR().equals("Y")) {
                            if (Integer.valueOf(info.getType()).intValue() == 8)
                                this.m_videoTimer2.schedule(this.m_videoThread2, 0, 100);
                            else if ((Integer.valueOf(info.getType()).intValue() == 13 && info.getIsDK_P2P().equals("Y")) ||
                                    (Integer.valueOf(info.getType()).intValue() == 3 && info.getNVRUIDSelect().equals("0")))
                                this.m_videoTimer2.schedule(this.m_videoThread2_DK, 100);
                            else
                                this.m_videoTimer2.schedule(this.m_videoThread2, 100);
                        }
                        // Skipped during auto-reconnect so the current status text stays visible.
                        if (!this.iReconnectForThread)
                            getStatusText(2).setText(getResources().getString(R.string.Status_creat_connection));
                        if(this.currImageViewIdx == 2)
                            this.currVideoThread = this.m_videoThread2;
                        break;
                    // Slot 3 takes idx 3, 19, ... 115. For example, idx 83 gives ((83 - 1) % 16) +
                    // 1 = 3.
                    case 3:
                    case 19:
                    case 35:
                    case 51:
                    case 67:
                    case 83:
                    case 99:
                    case 115:
                        if(!isShowVideoView3){
                            break;
                        }
                        // Same start-once guard as slot 2. A slot with any of its three fields
                        // set, or a negative channel, is skipped.
                        if(this.m_videoThread3_DK != null || this.m_videoThread3 != null || this.m_videoTimer3 != null || Integer.valueOf(info.getShowChannel()).intValue() < 0)
                            break;
                        switch (Integer.valueOf(info.getType()).intValue()){
                            case 1:
                                if (info.getIsDR_DVR() != null && info.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
                                    DRP2PDevice drP2PDevice = new DRP2PDevice();
                                    drP2PDevice.did = info.getUID();
                                    drP2PDevice.username = info.getUserAccount();
                                    drP2PDevice.password = info.getUserPassword();
                                    drP2PDevice.channel = Integer.valueOf(info.getShowChannel());
                                    drP2PDevice.deviceName = info.Name;
                                    drP2PDevice.status = 0;
                                    drP2PDevice.textStatus = getStatusText(3);
                                    drP2PDevice.mRLMonitor = rl_mMonitor3;
                                    drP2PDevice.mMonitor = mMonitor3;
                                    if (info.getMainStream().equals("Y"))
                                        drP2PDevice.isMainSteam = true;
                                    // Key 3 is the slot number. A repeat put for slot 3 replaces
                                    // the queued device.
                                    VacronViewerActivity.HP_aryDRDeviceWin.put(3, drP2PDevice);
                                } else
                                    this.m_videoThread3 = new GetVideoThread(this, 3, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, 3, false);
                                break;
                            case 2:
                            case 7:
                            case 11:
                                this.m_videoThread3 = new GetVideoThread(this, 3, Integer.valueOf(info.getShowChannel()).intValue(), info, info.getVehicleID(), this.Msg01Handler);
                                break;
                            case 8:
                                this.m_videoThread3 = new GetVideoThread(this, 3, Integer.valueOf(info.getShowChannel()).intValue(), info, 8);
                                break;
                            default:
                                if((Integer.valueOf(info.getType()).intValue() == 13 && info.getIsDK_P2P().equals("Y")) ||
                                        (Integer.valueOf(info.getType()).intValue() == 3 && info.getNVRUIDSelect().equals("0")))
                                    this.m_videoThread3_DK = new GetVideoThread_DKP2P(this, 3, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, Integer.valueOf(m_strChannelType).intValue(), 16, true, "", "" ,true, null);
                                else
                                    this.m_videoThread3 = new GetVideoThread(this, 3, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, 3, false);
                                break;
                        }
                        this.m_videoTimer3 = new Timer("m_videoTimer3");
                        if(info.getIsDR_DVR() == null || !info.getIsDR_DVR().equals("Y")) {
                            if (Integer.valueOf(info.getType()).intValue() == 8)
                                this.m_videoTimer3.schedule(this.m_videoThread3, 0, 100);
                            else if ((Integer.valueOf(info.getType()).intValue() == 13 && info.getIsDK_P2P().equals("Y")) ||
                                    (Integer.valueOf(info.getType()).intValue() == 3 && info.getNVRUIDSelect().equals("0")))
                                this.m_videoTimer3.schedule(this.m_videoThread3_DK, 100);
                            else
                                this.m_videoTimer3.schedule(this.m_videoThread3, 100);
                        }
                        if (!this.iReconnectForThread)
                            getStatusText(3).setText(getResources().getString(R.string.Status_creat_connection));
                        if(this.currImageViewIdx == 3)
                            this.currVideoThread = this.m_videoThread3;
                        break;
                    // Slot 4 takes idx 4, 20, ... 116. For example, idx 100 gives ((100 - 1) % 16)
                    // + 1 = 4.
                    case 4:
                    case 20:
                    case 36:
                    case 52:
                    case 68:
                    case 84:
                    case 100:
                    case 116:
                        if(!isShowVideoView4){
                            break;
                        }
                        // Same start-once guard as slot 2.
                        if(this.m_videoThread4_DK != null || this.m_videoThread4 != null || this.m_videoTimer4 != null || Integer.valueOf(info.getShowChannel()).intValue() < 0)
                            break;
                        switch (Integer.valueOf(info.getType()).intValue()){
                            case 1:
                                if (info.getIsDR_DVR() != null && info.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
                                    DRP2PDevice drP2PDevice = new DRP2PDevice();
                                    drP2PDevice.did = info.getUID();
                                    drP2PDevice.username = info.getUserAccount();
                                    drP2PDevice.password = info.getUserPassword();
                                    drP2PDevice.channel = Integer.valueOf(info.getShowChannel());
                                    drP2PDevice.deviceName = info.Name;
                                    drP2PDevice.status = 0;
                                    drP2PDevice.textStatus = getStatusText(4);
                                    drP2PDevice.mRLMonitor = rl_mMonitor4;
                                    drP2PDevice.mMonitor = mMonitor4;
                                    if (info.getMainStream().equals("Y"))
                                        drP2PDevice.isMainSteam = true;
                                    VacronViewerActivity.HP_aryDRDeviceWin.put(4, drP2PDevice);
                                } else
                                    this.m_videoThread4 = new GetVideoThread(this, 4, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, 4, false);
                                break;
                            case 2:
                            case 7:
                            case 11:
                                this.m_videoThread4 = new GetVideoThread(this, 4, Integer.valueOf(info.getShowChannel()).intValue(), info, info.getVehicleID(), this.Msg01Handler);
                                break;
                            case 8:
                                this.m_videoThread4 = new GetVideoThread(this, 4, Integer.valueOf(info.getShowChannel()).intValue(), info, 8);
                                break;
                            default:
                                if((Integer.valueOf(info.getType()).intValue() == 13 && info.getIsDK_P2P().equals("Y")) ||
                                        (Integer.valueOf(info.getType()).intValue() == 3 && info.getNVRUIDSelect().equals("0")))
                                    this.m_videoThread4_DK = new GetVideoThread_DKP2P(this, 4, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, Integer.valueOf(m_strChannelType).intValue(), 16, true, "", "" ,true, null);
                                else
                                    this.m_videoThread4 = new GetVideoThread(this, 4, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, 4, false);
                                break;
                        }
                        this.m_videoTimer4 = new Timer("m_videoTimer4");
                        if(info.getIsDR_DVR() == null || !info.getIsDR_DVR().equals("Y")) {
                            if (Integer.valueOf(info.getType()).intValue() == 8)
                                this.m_videoTimer4.schedule(this.m_videoThread4, 0, 100);
                            else if ((Integer.valueOf(info.getType()).intValue() == 13 && info.getIsDK_P2P().equals("Y")) ||
                                    (Integer.valueOf(info.getType()).intValue() == 3 && info.getNVRUIDSelect().equals("0")))
                                this.m_videoTimer4.schedule(this.m_videoThread4_DK, 100);
                            else
                                this.m_videoTimer4.schedule(this.m_videoThread4, 100);
                        }
                        if (!this.iReconnectForThread)
                            getStatusText(4).setText(getResources().getString(R.string.Status_creat_connection));
                        if(this.currImageViewIdx == 4)
                            this.currVideoThread = this.m_videoThread4;
                        break;
                    // Slot 5 takes idx 5, 21, ... 117. For example, idx 37 gives ((37 - 1) % 16) +
                    // 1 = 5.
                    case 5:
                    case 21:
                    case 37:
                    case 53:
                    case 69:
                    case 85:
                    case 101:
                    case 117:
                        if(!isShowVideoView5){
                            break;
                        }
                        // Same start-once guard as slot 2.
                        if(this.m_videoThread5_DK != null || this.m_videoThread5 != null || this.m_videoTimer5 != null || Integer.valueOf(info.getShowChannel()).intValue() < 0)
                            break;
                        switch (Integer.valueOf(info.getType()).intValue()){
                            case 1:
                                if (info.getIsDR_DVR() != null && info.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
                                    DRP2PDevice drP2PDevice = new DRP2PDevice();
                                    drP2PDevice.did = info.getUID();
                                    drP2PDevice.username = info.getUserAccount();
                                    drP2PDevice.password = info.getUserPassword();
                                    drP2PDevice.channel = Integer.valueOf(info.getShowChannel());
                                    drP2PDevice.deviceName = info.Name;
                                    drP2PDevice.status = 0;
                                    drP2PDevice.textStatus = getStatusText(5);
                                    drP2PDevice.mRLMonitor = rl_mMonitor5;
                                    drP2PDevice.mMonitor = mMonitor5;
                                    if (info.getMainStream().equals("Y"))
                                        drP2PDevice.isMainSteam = true;
                                    VacronViewerActivity.HP_aryDRDeviceWin.put(5, drP2PDevice);
                                } else
                                    this.m_videoThread5 = new GetVideoThread(this, 5, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, 5, false);
                                break;
                            case 2:
                            case 7:
                            case 11:
                                this.m_videoThread5 = new GetVideoThread(this, 5, Integer.valueOf(info.getShowChannel()).intValue(), info, info.getVehicleID(), this.Msg01Handler);
                                break;
                            case 8:
                                this.m_videoThread5 = new GetVideoThread(this, 5, Integer.valueOf(info.getShowChannel()).intValue(), info, 8);
                                break;
                            default:
                                if((Integer.valueOf(info.getType()).intValue() == 13 && info.getIsDK_P2P().equals("Y")) ||
                                        (Integer.valueOf(info.getType()).intValue() == 3 && info.getNVRUIDSelect().equals("0")))
                                    this.m_videoThread5_DK = new GetVideoThread_DKP2P(this, 5, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, Integer.valueOf(m_strChannelType).intValue(), 16, true, "", "" ,true, null);
                                else
                                    this.m_videoThread5 = new GetVideoThread(this, 5, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, 5, false);
                                break;
                        }
                        this.m_videoTimer5 = new Timer("m_videoTimer5");
                        if(info.getIsDR_DVR() == null || !info.getIsDR_DVR().equals("Y")) {
                            if (Integer.valueOf(info.getType()).intValue() == 8)
                                this.m_videoTimer5.schedule(this.m_videoThread5, 0, 100);
                            else if ((Integer.valueOf(info.getType()).intValue() == 13 && info.getIsDK_P2P().equals("Y")) ||
                                    (Integer.valueOf(info.getType()).intValue() == 3 && info.getNVRUIDSelect().equals("0")))
                                this.m_videoTimer5.schedule(this.m_videoThread5_DK, 100);
                            else
                                this.m_videoTimer5.schedule(this.m_videoThread5, 100);
                        }
                        if (!this.iReconnectForThread)
                            getStatusText(5).setText(getResources().getString(R.string.Status_creat_connection));
                        if(this.currImageViewIdx == 5)
                            this.currVideoThread = this.m_videoThread5;
                        break;
                    // Slot 6 takes idx 6, 22, ... 118. For example, idx 118 gives ((118 - 1) % 16)
                    // + 1 = 6.
                    case 6:
                    case 22:
                    case 38:
                    case 54:
                    case 70:
                    case 86:
                    case 102:
                    case 118:
                        if(!isShowVideoView6){
                            break;
                        }
                        // Same start-once guard as slot 2.
                        if(this.m_videoThread6_DK != null || this.m_videoThread6 != null || this.m_videoTimer6 != null || Integer.valueOf(info.getShowChannel()).intValue() < 0)
                            break;
                        switch (Integer.valueOf(info.getType()).intValue()){
                            case 1:
                                if (info.getIsDR_DVR() != null && info.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
                                    DRP2PDevice drP2PDevice = new DRP2PDevice();
                                    drP2PDevice.did = info.getUID();
                                    drP2PDevice.username = info.getUserAccount();
                                    drP2PDevice.password = info.getUserPassword();
                                    drP2PDevice.channel = Integer.valueOf(info.getShowChannel());
                                    drP2PDevice.deviceName = info.Name;
                                    drP2PDevice.status = 0;
                                    drP2PDevice.textStatus = getStatusText(6);
                                    drP2PDevice.mRLMonitor = rl_mMonitor6;
                                    drP2PDevice.mMonitor = mMonitor6;
                                    if (info.getMainStream().equals("Y"))
                                        drP2PDevice.isMainSteam = true;
                                    VacronViewerActivity.HP_aryDRDeviceWin.put(6, drP2PDevice);
                                } else
                                    this.m_videoThread6 = new GetVideoThread(this, 6, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, 6, false);
                                break;
                            case 2:
                            case 7:
                            case 11:
                                this.m_videoThread6 = new GetVideoThread(this, 6, Integer.valueOf(info.getShowChannel()).intValue(), info, info.getVehicleID(), this.Msg01Handler);
                                break;
                            case 8:
                                this.m_videoThread6 = new GetVideoThread(this, 6, Integer.valueOf(info.getShowChannel()).intValue(), info, 8);
                                break;
                            default:
                                if((Integer.valueOf(info.getType()).intValue() == 13 && info.getIsDK_P2P().equals("Y")) ||
                                        (Integer.valueOf(info.getType()).intValue() == 3 && info.getNVRUIDSelect().equals("0")))
                                    this.m_videoThread6_DK = new GetVideoThread_DKP2P(this, 6, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, Integer.valueOf(m_strChannelType).intValue(), 16, true, "", "" ,true, null);
                                else
                                    this.m_videoThread6 = new GetVideoThread(this, 6, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, 6, false);
                                break;
                        }
                        this.m_videoTimer6 = new Timer("m_videoTimer6");
                        if(info.getIsDR_DVR() == null || !info.getIsDR_DVR().equals("Y")) {
                            if (Integer.valueOf(info.getType()).intValue() == 8)
                                this.m_videoTimer6.schedule(this.m_videoThread6, 0, 100);
                            else if ((Integer.valueOf(info.getType()).intValue() == 13 && info.getIsDK_P2P().equals("Y")) ||
                                    (Integer.valueOf(info.getType()).intValue() == 3 && info.getNVRUIDSelect().equals("0")))
                                this.m_videoTimer6.schedule(this.m_videoThread6_DK, 100);
                            else
                                this.m_videoTimer6.schedule(this.m_videoThread6, 100);
                        }
                        if (!this.iReconnectForThread)
                            getStatusText(6).setText(getResources().getString(R.string.Status_creat_connection));
                        if(this.currImageViewIdx == 6)
                            this.currVideoThread = this.m_videoThread6;
                        break;
                    // Slot 7 takes idx 7, 23, ... 119. For example, idx 71 gives ((71 - 1) % 16) +
                    // 1 = 7.
                    case 7:
                    case 23:
                    case 39:
                    case 55:
                    case 71:
                    case 87:
                    case 103:
                    case 119:
                        if(!isShowVideoView7){
                            break;
                        }
                        // Same start-once guard as slot 2.
                        if(this.m_videoThread7_DK != null || this.m_videoThread7 != null || this.m_videoTimer7 != null || Integer.valueOf(info.getShowChannel()).intValue() < 0)
                            break;
                        switch (Integer.valueOf(info.getType()).intValue()){
                            case 1:
                                if (info.getIsDR_DVR() != null && info.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
                                    DRP2PDevice drP2PDevice = new DRP2PDevice();
                                    drP2PDevice.did = info.getUID();
                                    drP2PDevice.username = info.getUserAccount();
                                    drP2PDevice.password = info.getUserPassword();
                                    drP2PDevice.channel = Integer.valueOf(info.getShowChannel());
                                    drP2PDevice.deviceName = info.Name;
                                    drP2PDevice.status = 0;
                                    drP2PDevice.textStatus = getStatusText(7);
                                    drP2PDevice.mRLMonitor = rl_mMonitor7;
                                    drP2PDevice.mMonitor = mMonitor7;
                                    if (info.getMainStream().equals("Y"))
                                        drP2PDevice.isMainSteam = true;
                                    VacronViewerActivity.HP_aryDRDeviceWin.put(7, drP2PDevice);
                                } else
                                    this.m_videoThread7 = new GetVideoThread(this, 7, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, 7, false);
                                break;
                            case 2:
                            case 7:
                            case 11:
                                this.m_videoThread7 = new GetVideoThread(this, 7, Integer.valueOf(info.getShowChannel()).intValue(), info, info.getVehicleID(), this.Msg01Handler);
                                break;
                            case 8:
                                this.m_videoThread7 = new GetVideoThread(this, 7, Integer.valueOf(info.getShowChannel()).intValue(), info, 8);
                                break;
                            default:
                                if((Integer.valueOf(info.getType()).intValue() == 13 && info.getIsDK_P2P().equals("Y")) ||
                                        (Integer.valueOf(info.getType()).intValue() == 3 && info.getNVRUIDSelect().equals("0")))
                                    this.m_videoThread7_DK = new GetVideoThread_DKP2P(this, 7, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, Integer.valueOf(m_strChannelType).intValue(), 16, true, "", "" ,true, null);
                                else
                                    this.m_videoThread7 = new GetVideoThread(this, 7, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, 7, false);
                                break;
                        }
                        this.m_videoTimer7 = new Timer("m_videoTimer7");
                        if(info.getIsDR_DVR() == null || !info.getIsDR_DVR().equals("Y")) {
                            if (Integer.valueOf(info.getType()).intValue() == 8)
                                this.m_videoTimer7.schedule(this.m_videoThread7, 0, 100);
                            else if ((Integer.valueOf(info.getType()).intValue() == 13 && info.getIsDK_P2P().equals("Y")) ||
                                    (Integer.valueOf(info.getType()).intValue() == 3 && info.getNVRUIDSelect().equals("0")))
                                this.m_videoTimer7.schedule(this.m_videoThread7_DK, 100);
                            else
                                this.m_videoTimer7.schedule(this.m_videoThread7, 100);
                        }
                        if (!this.iReconnectForThread)
                            getStatusText(7).setText(getResources().getString(R.string.Status_creat_connection));
                        if(this.currImageViewIdx == 7)
                            this.currVideoThread = this.m_videoThread7;
                        break;
                    // Slot 8 takes idx 8, 24, ... 120. For example, idx 120 gives ((120 - 1) % 16)
                    // + 1 = 8.
                    case 8:
                    case 24:
                    case 40:
                    case 56:
                    case 72:
                    case 88:
                    case 104:
                    case 120:
                        if(!isShowVideoView8){
                            break;
                        }
                        // Same start-once guard as slot 2.
                        if(this.m_videoThread8_DK != null || this.m_videoThread8 != null || this.m_videoTimer8 != null || Integer.valueOf(info.getShowChannel()).intValue() < 0)
                            break;
                        switch (Integer.valueOf(info.getType()).intValue()){
                            case 1:
                                if (info.getIsDR_DVR() != null && info.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
                                    DRP2PDevice drP2PDevice = new DRP2PDevice();
                                    drP2PDevice.did = info.getUID();
                                    drP2PDevice.username = info.getUserAccount();
                                    drP2PDevice.password = info.getUserPassword();
                                    drP2PDevice.channel = Integer.valueOf(info.getShowChannel());
                                    drP2PDevice.deviceName = info.Name;
                                    drP2PDevice.status = 0;
                                    drP2PDevice.textStatus = getStatusText(8);
                                    drP2PDevice.mRLMonitor = rl_mMonitor8;
                                    drP2PDevice.mMonitor = mMonitor8;
                                    if (info.getMainStream().equals("Y"))
                                        drP2PDevice.isMainSteam = true;
                                    VacronViewerActivity.HP_aryDRDeviceWin.put(8, drP2PDevice);
                                } else
                                    this.m_videoThread8 = new GetVideoThread(this, 8, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, 8, false);
                                break;
                            case 2:
                            case 7:
                            case 11:
                                this.m_videoThread8 = new GetVideoThread(this, 8, Integer.valueOf(info.getShowChannel()).intValue(), info, info.getVehicleID(), this.Msg01Handler);
                                break;
                            case 8:
                                this.m_videoThread8 = new GetVideoThread(this, 8, Integer.valueOf(info.getShowChannel()).intValue(), info, 8);
                                break;
                            default:
                                if((Integer.valueOf(info.getType()).intValue() == 13 && info.getIsDK_P2P().equals("Y")) ||
                                        (Integer.valueOf(info.getType()).intValue() == 3 && info.getNVRUIDSelect().equals("0")))
                                    this.m_videoThread8_DK = new GetVideoThread_DKP2P(this, 8, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, Integer.valueOf(m_strChannelType).intValue(), 16, true, "", "" ,true, null);
                                else
                                    this.m_videoThread8 = new GetVideoThread(this, 8, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, 8, false);
                                break;
                        }
                        this.m_videoTimer8 = new Timer("m_videoTimer8");
                        if(info.getIsDR_DVR() == null || !info.getIsDR_DVR().equals("Y")) {
                            if (Integer.valueOf(info.getType()).intValue() == 8)
                                this.m_videoTimer8.schedule(this.m_videoThread8, 0, 100);
                            else if ((Integer.valueOf(info.getType()).intValue() == 13 && info.getIsDK_P2P().equals("Y")) ||
                                    (Integer.valueOf(info.getType()).intValue() == 3 && info.getNVRUIDSelect().equals("0")))
                                this.m_videoTimer8.schedule(this.m_videoThread8_DK, 100);
                            else
                                this.m_videoTimer8.schedule(this.m_videoThread8, 100);
                        }
                        if (!this.iReconnectForThread)
                            getStatusText(8).setText(getResources().getString(R.string.Status_creat_connection));
                        if(this.currImageViewIdx == 8)
                            this.currVideoThread = this.m_videoThread8;
                        break;
                    // Slot 9 takes idx 9, 25, ... 121. For example, idx 57 gives ((57 - 1) % 16) +
                    // 1 = 9.
                    case 9:
                    case 25:
                    case 41:
                    case 57:
                    case 73:
                    case 89:
                    case 105:
                    case 121:
                        if(!isShowVideoView9){
                            break;
                        }
                        // Same start-once guard as slot 2.
                        if(this.m_videoThread9_DK != null || this.m_videoThread9 != null || this.m_videoTimer9 != null || Integer.valueOf(info.getShowChannel()).intValue() < 0)
                            break;
                        switch (Integer.valueOf(info.getType()).intValue()){
                            case 1:
                                if (info.getIsDR_DVR() != null && info.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
                                    DRP2PDevice drP2PDevice = new DRP2PDevice();
                                    drP2PDevice.did = info.getUID();
                                    drP2PDevice.username = info.getUserAccount();
                                    drP2PDevice.password = info.getUserPassword();
                                    drP2PDevice.channel = Integer.valueOf(info.getShowChannel());
                                    drP2PDevice.deviceName = info.Name;
                                    drP2PDevice.status = 0;
                                    drP2PDevice.textStatus = getStatusText(9);
                                    drP2PDevice.mRLMonitor = rl_mMonitor9;
                                    drP2PDevice.mMonitor = mMonitor9;
                                    if (info.getMainStream().equals("Y"))
                                        drP2PDevice.isMainSteam = true;
                                    VacronViewerActivity.HP_aryDRDeviceWin.put(9, drP2PDevice);
                                } else
                                    this.m_videoThread9 = new GetVideoThread(this, 9, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, 9, false);
                                break;
                            case 2:
                            case 7:
                            case 11:
                                this.m_videoThread9 = new GetVideoThread(this, 9, Integer.valueOf(info.getShowChannel()).intValue(), info, info.getVehicleID(), this.Msg01Handler);
                                break;
                            case 8:
                                this.m_videoThread9 = new GetVideoThread(this, 9, Integer.valueOf(info.getShowChannel()).intValue(), info, 8);
                                break;
                            default:
                                if((Integer.valueOf(info.getType()).intValue() == 13 && info.getIsDK_P2P().equals("Y")) ||
                                        (Integer.valueOf(info.getType()).intValue() == 3 && info.getNVRUIDSelect().equals("0")))
                                    this.m_videoThread9_DK = new GetVideoThread_DKP2P(this, 9, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, Integer.valueOf(m_strChannelType).intValue(), 16, true, "", "" ,true, null);
                                else
                                    this.m_videoThread9 = new GetVideoThread(this, 9, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, 9, false);
                                break;
                        }
                        this.m_videoTimer9 = new Timer("m_videoTimer9");
                        if(info.getIsDR_DVR() == null || !info.getIsDR_DVR().equals("Y")) {
                            if (Integer.valueOf(info.getType()).intValue() == 8)
                                this.m_videoTimer9.schedule(this.m_videoThread9, 0, 100);
                            else if ((Integer.valueOf(info.getType()).intValue() == 13 && info.getIsDK_P2P().equals("Y")) ||
                                    (Integer.valueOf(info.getType()).intValue() == 3 && info.getNVRUIDSelect().equals("0")))
                                this.m_videoTimer9.schedule(this.m_videoThread9_DK, 100);
                            else
                                this.m_videoTimer9.schedule(this.m_videoThread9, 100);
                        }
                        if (!this.iReconnectForThread)
                            getStatusText(9).setText(getResources().getString(R.string.Status_creat_connection));
                        if(this.currImageViewIdx == 9)
                            this.currVideoThread = this.m_videoThread9;
                        break;
                    // Slot 10 takes idx 10, 26, ... 122. For example, idx 106 gives ((106 - 1) %
                    // 16) + 1 = 10.
                    case 10:
                    case 26:
                    case 42:
                    case 58:
                    case 74:
                    case 90:
                    case 106:
                    case 122:
                        if(!isShowVideoView10){
                            break;
                        }
                        // Same start-once guard as slot 2.
                        if(this.m_videoThread10_DK != null || this.m_videoThread10 != null || this.m_videoTimer10 != null || Integer.valueOf(info.getShowChannel()).intValue() < 0)
                            break;
                        switch (Integer.valueOf(info.getType()).intValue()){
                            case 1:
                                if (info.getIsDR_DVR() != null && info.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
                                    DRP2PDevice drP2PDevice = new DRP2PDevice();
                                    drP2PDevice.did = info.getUID();
                                    drP2PDevice.username = info.getUserAccount();
                                    drP2PDevice.password = info.getUserPassword();
                                    drP2PDevice.channel = Integer.valueOf(info.getShowChannel());
                                    drP2PDevice.deviceName = info.Name;
                                    drP2PDevice.status = 0;
                                    drP2PDevice.textStatus = getStatusText(10);
                                    drP2PDevice.mRLMonitor = rl_mMonitor10;
                                    drP2PDevice.mMonitor = mMonitor10;
                                    if (info.getMainStream().equals("Y"))
                                        drP2PDevice.isMainSteam = true;
                                    VacronViewerActivity.HP_aryDRDeviceWin.put(10, drP2PDevice);
                                } else
                                    this.m_videoThread10 = new GetVideoThread(this, 10, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, 10, false);
                                break;
                            case 2:
                            case 7:
                            case 11:
                                this.m_videoThread10 = new GetVideoThread(this, 10, Integer.valueOf(info.getShowChannel()).intValue(), info, info.getVehicleID(), this.Msg01Handler);
                                break;
                            case 8:
                                this.m_videoThread10 = new GetVideoThread(this, 10, Integer.valueOf(info.getShowChannel()).intValue(), info, 8);
                                break;
                            default:
                                if((Integer.valueOf(info.getType()).intValue() == 13 && info.getIsDK_P2P().equals("Y")) ||
                                        (Integer.valueOf(info.getType()).intValue() == 3 && info.getNVRUIDSelect().equals("0")))
                                    this.m_videoThread10_DK = new GetVideoThread_DKP2P(this, 10, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, Integer.valueOf(m_strChannelType).intValue(), 16, true, "", "" ,true, null);
                                else
                                    this.m_videoThread10 = new GetVideoThread(this, 10, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, 10, false);
                                break;
                        }
                        this.m_videoTimer10 = new Timer("m_videoTimer10");
                        if(info.getIsDR_DVR() == null || !info.getIsDR_DVR().equals("Y")) {
                            if (Integer.valueOf(info.getType()).intValue() == 8)
                                this.m_videoTimer10.schedule(this.m_videoThread10, 0, 100);
                            else if ((Integer.valueOf(info.getType()).intValue() == 13 && info.getIsDK_P2P().equals("Y")) ||
                                    (Integer.valueOf(info.getType()).intValue() == 3 && info.getNVRUIDSelect().equals("0")))
                                this.m_videoTimer10.schedule(this.m_videoThread10_DK, 100);
                            else
                                this.m_videoTimer10.schedule(this.m_videoThread10, 100);
                        }
                        if (!this.iReconnectForThread)
                            getStatusText(10).setText(getResources().getString(R.string.Status_creat_connection));
                        if(this.currImageViewIdx == 10)
                            this.currVideoThread = this.m_videoThread10;
                        break;
                    // Slot 11 takes idx 11, 27, ... 123. For example, idx 91 gives ((91 - 1) % 16)
                    // + 1 = 11.
                    case 11:
                    case 27:
                    case 43:
                    case 59:
                    case 75:
                    case 91:
                    case 107:
                    case 123:
                        if(!isShowVideoView11){
                            break;
                        }
                        // Same start-once guard as slot 2.
                        if(this.m_videoThread11_DK != null || this.m_videoThread11 != null || this.m_videoTimer11 != null || Integer.valueOf(info.getShowChannel()).intValue() < 0)
                            break;
                        switch (Integer.valueOf(info.getType()).intValue()){
                            case 1:
                                if (info.getIsDR_DVR() != null && info.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
                                    DRP2PDevice drP2PDevice = new DRP2PDevice();
                                    drP2PDevice.did = info.getUID();
                                    drP2PDevice.username = info.getUserAccount();
                                    drP2PDevice.password = info.getUserPassword();
                                    drP2PDevice.channel = Integer.valueOf(info.getShowChannel());
                                    drP2PDevice.deviceName = info.Name;
                                    drP2PDevice.status = 0;
                                    drP2PDevice.textStatus = getStatusText(11);
                                    drP2PDevice.mRLMonitor = rl_mMonitor11;
                                    drP2PDevice.mMonitor = mMonitor11;
                                    if (info.getMainStream().equals("Y"))
                                        drP2PDevice.isMainSteam = true;
                                    VacronViewerActivity.HP_aryDRDeviceWin.put(11, drP2PDevice);
                                } else
                                    this.m_videoThread11 = new GetVideoThread(this, 11, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, 11, false);
                                break;
                            case 2:
                            case 7:
                            case 11:
                                this.m_videoThread11 = new GetVideoThread(this, 11, Integer.valueOf(info.getShowChannel()).intValue(), info, info.getVehicleID(), this.Msg01Handler);
                                break;
                            case 8:
                                this.m_videoThread11 = new GetVideoThread(this, 11, Integer.valueOf(info.getShowChannel()).intValue(), info, 8);
                                break;
                            default:
                                if((Integer.valueOf(info.getType()).intValue() == 13 && info.getIsDK_P2P().equals("Y")) ||
                                        (Integer.valueOf(info.getType()).intValue() == 3 && info.getNVRUIDSelect().equals("0")))
                                    this.m_videoThread11_DK = new GetVideoThread_DKP2P(this, 11, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, Integer.valueOf(m_strChannelType).intValue(), 16, true, "", "" ,true, null);
                                else
                                    this.m_videoThread11 = new GetVideoThread(this, 11, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, 11, false);
                                break;
                        }
                        this.m_videoTimer11 = new Timer("m_videoTimer11");
                        if(info.getIsDR_DVR() == null || !info.getIsDR_DVR().equals("Y")) {
                            if (Integer.valueOf(info.getType()).intValue() == 8)
                                this.m_videoTimer11.schedule(this.m_videoThread11, 0, 100);
                            else if ((Integer.valueOf(info.getType()).intValue() == 13 && info.getIsDK_P2P().equals("Y")) ||
                                    (Integer.valueOf(info.getType()).intValue() == 3 && info.getNVRUIDSelect().equals("0")))
                                this.m_videoTimer11.schedule(this.m_videoThread11_DK, 100);
                            else
                                this.m_videoTimer11.schedule(this.m_videoThread11, 100);
                        }
                        if (!this.iReconnectForThread)
                            getStatusText(11).setText(getResources().getString(R.string.Status_creat_connection));
                        if(this.currImageViewIdx == 11)
                            this.currVideoThread = this.m_videoThread11;
                        break;
                    // Slot 12 takes idx 12, 28, ... 124. For example, idx 44 gives ((44 - 1) % 16)
                    // + 1 = 12.
                    case 12:
                    case 28:
                    case 44:
                    case 60:
                    case 76:
                    case 92:
                    case 108:
                    case 124:
                        if(!isShowVideoView12){
                            break;
                        }
                        // Same start-once guard as slot 2.
                        if(this.m_videoThread12_DK != null || this.m_videoThread12 != null || this.m_videoTimer12 != null || Integer.valueOf(info.getShowChannel()).intValue() < 0)
                            break;
                        switch (Integer.valueOf(info.getType()).intValue()){
                            case 1:
                                if (info.getIsDR_DVR() != null && info.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
                                    DRP2PDevice drP2PDevice = new DRP2PDevice();
                                    drP2PDevice.did = info.getUID();
                                    drP2PDevice.username = info.getUserAccount();
                                    drP2PDevice.password = info.getUserPassword();
                                    drP2PDevice.channel = Integer.valueOf(info.getShowChannel());
                                    drP2PDevice.deviceName = info.Name;
                                    drP2PDevice.status = 0;
                                    drP2PDevice.textStatus = getStatusText(12);
                                    drP2PDevice.mRLMonitor = rl_mMonitor12;
                                    drP2PDevice.mMonitor = mMonitor12;
                                    if (info.getMainStream().equals("Y"))
                                        drP2PDevice.isMainSteam = true;
                                    VacronViewerActivity.HP_aryDRDeviceWin.put(12, drP2PDevice);
                                } else
                                    this.m_videoThread12 = new GetVideoThread(this, 12, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, 12, false);
                                break;
                            case 2:
                            case 7:
                            case 11:
                                this.m_videoThread12 = new GetVideoThread(this, 12, Integer.valueOf(info.getShowChannel()).intValue(), info, info.getVehicleID(), this.Msg01Handler);
                                break;
                            case 8:
                                this.m_videoThread12 = new GetVideoThread(this, 12, Integer.valueOf(info.getShowChannel()).intValue(), info, 8);
                                break;
                            default:
                                if((Integer.valueOf(info.getType()).intValue() == 13 && info.getIsDK_P2P().equals("Y")) ||
                                        (Integer.valueOf(info.getType()).intValue() == 3 && info.getNVRUIDSelect().equals("0")))
                                    this.m_videoThread12_DK = new GetVideoThread_DKP2P(this, 12, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, Integer.valueOf(m_strChannelType).intValue(), 16, true, "", "" ,true, null);
                                else
                                    this.m_videoThread12 = new GetVideoThread(this, 12, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, 12, false);
                                break;
                        }
                        this.m_videoTimer12 = new Timer("m_videoTimer12");
                        if(info.getIsDR_DVR() == null || !info.getIsDR_DVR().equals("Y")) {
                            if (Integer.valueOf(info.getType()).intValue() == 8)
                                this.m_videoTimer12.schedule(this.m_videoThread12, 0, 100);
                            else if ((Integer.valueOf(info.getType()).intValue() == 13 && info.getIsDK_P2P().equals("Y")) ||
                                    (Integer.valueOf(info.getType()).intValue() == 3 && info.getNVRUIDSelect().equals("0")))
                                this.m_videoTimer12.schedule(this.m_videoThread12_DK, 100);
                            else
                                this.m_videoTimer12.schedule(this.m_videoThread12, 100);
                        }
                        if (!this.iReconnectForThread)
                            getStatusText(12).setText(getResources().getString(R.string.Status_creat_connection));
                        if(this.currImageViewIdx == 12)
                            this.currVideoThread = this.m_videoThread12;
                        break;
                    // Slot 13 takes idx 13, 29, ... 125. For example, idx 125 gives ((125 - 1) %
                    // 16) + 1 = 13.
                    case 13:
                    case 29:
                    case 45:
                    case 61:
                    case 77:
                    case 93:
                    case 109:
                    case 125:
                        if(!isShowVideoView13){
                            break;
                        }
                        // Same start-once guard as slot 2.
                        if(this.m_videoThread13_DK != null || this.m_videoThread13 != null || this.m_videoTimer13 != null || Integer.valueOf(info.getShowChannel()).intValue() < 0)
                            break;
                        switch (Integer.valueOf(info.getType()).intValue()){
                            case 1:
                                if (info.getIsDR_DVR() != null && info.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
                                    DRP2PDevice drP2PDevice = new DRP2PDevice();
                                    drP2PDevice.did = info.getUID();
                                    drP2PDevice.username = info.getUserAccount();
                                    drP2PDevice.password = info.getUserPassword();
                                    drP2PDevice.channel = Integer.valueOf(info.getShowChannel());
                                    drP2PDevice.deviceName = info.Name;
                                    drP2PDevice.status = 0;
                                    drP2PDevice.textStatus = getStatusText(13);
                                    drP2PDevice.mRLMonitor = rl_mMonitor13;
                                    drP2PDevice.mMonitor = mMonitor13;
                                    if (info.getMainStream().equals("Y"))
                                        drP2PDevice.isMainSteam = true;
                                    VacronViewerActivity.HP_aryDRDeviceWin.put(13, drP2PDevice);
                                } else
                                    this.m_videoThread13 = new GetVideoThread(this, 13, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, 13, false);
                                break;
                            case 2:
                            case 7:
                            case 11:
                                this.m_videoThread13 = new GetVideoThread(this, 13, Integer.valueOf(info.getShowChannel()).intValue(), info, info.getVehicleID(), this.Msg01Handler);
                                break;
                            case 8:
                                this.m_videoThread13 = new GetVideoThread(this, 13, Integer.valueOf(info.getShowChannel()).intValue(), info, 8);
                                break;
                            default:
                                if((Integer.valueOf(info.getType()).intValue() == 13 && info.getIsDK_P2P().equals("Y")) ||
                                        (Integer.valueOf(info.getType()).intValue() == 3 && info.getNVRUIDSelect().equals("0")))
                                    this.m_videoThread13_DK = new GetVideoThread_DKP2P(this, 13, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, Integer.valueOf(m_strChannelType).intValue(), 16, true, "", "" ,true, null);
                                else
                                    this.m_videoThread13 = new GetVideoThread(this, 13, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, 13, false);
                                break;
                        }
                        this.m_videoTimer13 = new Timer("m_videoTimer13");
                        if(info.getIsDR_DVR() == null || !info.getIsDR_DVR().equals("Y")) {
                            if (Integer.valueOf(info.getType()).intValue() == 8)
                                this.m_videoTimer13.schedule(this.m_videoThread13, 0, 100);
                            else if ((Integer.valueOf(info.getType()).intValue() == 13 && info.getIsDK_P2P().equals("Y")) ||
                                    (Integer.valueOf(info.getType()).intValue() == 3 && info.getNVRUIDSelect().equals("0")))
                                this.m_videoTimer13.schedule(this.m_videoThread13_DK, 100);
                            else
                                this.m_videoTimer13.schedule(this.m_videoThread13, 100);
                        }
                        if (!this.iReconnectForThread)
                            getStatusText(13).setText(getResources().getString(R.string.Status_creat_connection));
                        if(this.currImageViewIdx == 13)
                            this.currVideoThread = this.m_videoThread13;
                        break;
                    // Slot 14 takes idx 14, 30, ... 126. For example, idx 78 gives ((78 - 1) % 16)
                    // + 1 = 14.
                    case 14:
                    case 30:
                    case 46:
                    case 62:
                    case 78:
                    case 94:
                    case 110:
                    case 126:
                        if(!isShowVideoView14){
                            break;
                        }
                        // Same start-once guard as slot 2.
                        if(this.m_videoThread14_DK != null || this.m_videoThread14 != null || this.m_videoTimer14 != null || Integer.valueOf(info.getShowChannel()).intValue() < 0)
                            break;
                        switch (Integer.valueOf(info.getType()).intValue()){
                            case 1:
                                if (info.getIsDR_DVR() != null && info.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
                                    DRP2PDevice drP2PDevice = new DRP2PDevice();
                                    drP2PDevice.did = info.getUID();
                                    drP2PDevice.username = info.getUserAccount();
                                    drP2PDevice.password = info.getUserPassword();
                                    drP2PDevice.channel = Integer.valueOf(info.getShowChannel());
                                    drP2PDevice.deviceName = info.Name;
                                    drP2PDevice.status = 0;
                                    drP2PDevice.textStatus = getStatusText(14);
                                    drP2PDevice.mRLMonitor = rl_mMonitor14;
                                    drP2PDevice.mMonitor = mMonitor14;
                                    if (info.getMainStream().equals("Y"))
                                        drP2PDevice.isMainSteam = true;
                                    VacronViewerActivity.HP_aryDRDeviceWin.put(14, drP2PDevice);
                                } else
                                    this.m_videoThread14 = new GetVideoThread(this, 14, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, 14, false);
                                break;
                            case 2:
                            case 7:
                            case 11:
                                this.m_videoThread14 = new GetVideoThread(this, 14, Integer.valueOf(info.getShowChannel()).intValue(), info, info.getVehicleID(), this.Msg01Handler);
                                break;
                            case 8:
                                this.m_videoThread14 = new GetVideoThread(this, 14, Integer.valueOf(info.getShowChannel()).intValue(), info, 8);
                                break;
                            default:
                                if((Integer.valueOf(info.getType()).intValue() == 13 && info.getIsDK_P2P().equals("Y")) ||
                                        (Integer.valueOf(info.getType()).intValue() == 3 && info.getNVRUIDSelect().equals("0")))
                                    this.m_videoThread14_DK = new GetVideoThread_DKP2P(this, 14, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, Integer.valueOf(m_strChannelType).intValue(), 16, true, "", "" ,true, null);
                                else
                                    this.m_videoThread14 = new GetVideoThread(this, 14, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, 14, false);
                                break;
                        }
                        this.m_videoTimer14 = new Timer("m_videoTimer14");
                        if(info.getIsDR_DVR() == null || !info.getIsDR_DVR().equals("Y")) {
                            if (Integer.valueOf(info.getType()).intValue() == 8)
                                this.m_videoTimer14.schedule(this.m_videoThread14, 0, 100);
                            else if ((Integer.valueOf(info.getType()).intValue() == 13 && info.getIsDK_P2P().equals("Y")) ||
                                    (Integer.valueOf(info.getType()).intValue() == 3 && info.getNVRUIDSelect().equals("0")))
                                this.m_videoTimer14.schedule(this.m_videoThread14_DK, 100);
                            else
                                this.m_videoTimer14.schedule(this.m_videoThread14, 100);
                        }
                        if (!this.iReconnectForThread)
                            getStatusText(14).setText(getResources().getString(R.string.Status_creat_connection));
                        if(this.currImageViewIdx == 14)
                            this.currVideoThread = this.m_videoThread14;
                        break;
                    // Slot 15 takes idx 15, 31, ... 127. For example, idx 127 gives ((127 - 1) %
                    // 16) + 1 = 15.
                    case 15:
                    case 31:
                    case 47:
                    case 63:
                    case 79:
                    case 95:
                    case 111:
                    case 127:
                        if(!isShowVideoView15){
                            break;
                        }
                        // Same start-once guard as slot 2.
                        if(this.m_videoThread15_DK != null || this.m_videoThread15 != null || this.m_videoTimer15 != null || Integer.valueOf(info.getShowChannel()).intValue() < 0)
                            break;
                        switch (Integer.valueOf(info.getType()).intValue()){
                            case 1:
                                if (info.getIsDR_DVR() != null && info.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
                                    DRP2PDevice drP2PDevice = new DRP2PDevice();
                                    drP2PDevice.did = info.getUID();
                                    drP2PDevice.username = info.getUserAccount();
                                    drP2PDevice.password = info.getUserPassword();
                                    drP2PDevice.channel = Integer.valueOf(info.getShowChannel());
                                    drP2PDevice.deviceName = info.Name;
                                    drP2PDevice.status = 0;
                                    drP2PDevice.textStatus = getStatusText(15);
                                    drP2PDevice.mRLMonitor = rl_mMonitor15;
                                    drP2PDevice.mMonitor = mMonitor15;
                                    if (info.getMainStream().equals("Y"))
                                        drP2PDevice.isMainSteam = true;
                                    VacronViewerActivity.HP_aryDRDeviceWin.put(15, drP2PDevice);
                                } else
                                    this.m_videoThread15 = new GetVideoThread(this, 15, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, 15, false);
                                break;
                            case 2:
                            case 7:
                            case 11:
                                this.m_videoThread15 = new GetVideoThread(this, 15, Integer.valueOf(info.getShowChannel()).intValue(), info, info.getVehicleID(), this.Msg01Handler);
                                break;
                            case 8:
                                this.m_videoThread15 = new GetVideoThread(this, 15, Integer.valueOf(info.getShowChannel()).intValue(), info, 8);
                                break;
                            default:
                                if((Integer.valueOf(info.getType()).intValue() == 13 && info.getIsDK_P2P().equals("Y")) ||
                                        (Integer.valueOf(info.getType()).intValue() == 3 && info.getNVRUIDSelect().equals("0")))
                                    this.m_videoThread15_DK = new GetVideoThread_DKP2P(this, 15, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, Integer.valueOf(m_strChannelType).intValue(), 16, true, "", "" ,true, null);
                                else
                                    this.m_videoThread15 = new GetVideoThread(this, 15, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, 15, false);
                                break;
                        }
                        this.m_videoTimer15 = new Timer("m_videoTimer15");
                        if(info.getIsDR_DVR() == null || !info.getIsDR_DVR().equals("Y")) {
                            if (Integer.valueOf(info.getType()).intValue() == 8)
                                this.m_videoTimer15.schedule(this.m_videoThread15, 0, 100);
                            else if ((Integer.valueOf(info.getType()).intValue() == 13 && info.getIsDK_P2P().equals("Y")) ||
                                    (Integer.valueOf(info.getType()).intValue() == 3 && info.getNVRUIDSelect().equals("0")))
                                this.m_videoTimer15.schedule(this.m_videoThread15_DK, 100);
                            else
                                this.m_videoTimer15.schedule(this.m_videoThread15, 100);
                        }
                        if (!this.iReconnectForThread)
                            getStatusText(15).setText(getResources().getString(R.string.Status_creat_connection));
                        if(this.currImageViewIdx == 15)
                            this.currVideoThread = this.m_videoThread15;
                        break;
                    // Slot 16 takes idx 16, 32, ... 128. For example, idx 32 gives ((32 - 1) % 16)
                    // + 1 = 16. This is the last case, so 129 or more matches nothing.
                    case 16:
                    case 32:
                    case 48:
                    case 64:
                    case 80:
                    case 96:
                    case 112:
                    case 128:
                        if(!isShowVideoView16){
                            break;
                        }
                        // Same start-once guard as slot 2.
                        if(this.m_videoThread16_DK != null || this.m_videoThread16 != null || this.m_videoTimer16 != null || Integer.valueOf(info.getShowChannel()).intValue() < 0)
                            break;
                        switch (Integer.valueOf(info.getType()).intValue()){
                            case 1:
                                if (info.getIsDR_DVR() != null && info.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
                                    DRP2PDevice drP2PDevice = new DRP2PDevice();
                                    drP2PDevice.did = info.getUID();
                                    drP2PDevice.username = info.getUserAccount();
                                    drP2PDevice.password = info.getUserPassword();
                                    drP2PDevice.channel = Integer.valueOf(info.getShowChannel());
                                    drP2PDevice.deviceName = info.Name;
                                    drP2PDevice.status = 0;
                                    drP2PDevice.textStatus = getStatusText(16);
                                    drP2PDevice.mRLMonitor = rl_mMonitor16;
                                    drP2PDevice.mMonitor = mMonitor16;
                                    if (info.getMainStream().equals("Y"))
                                        drP2PDevice.isMainSteam = true;
                                    VacronViewerActivity.HP_aryDRDeviceWin.put(16, drP2PDevice);
                                } else
                                    this.m_videoThread16 = new GetVideoThread(this, 16, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, 16, false);
                                break;
                            case 2:
                            case 7:
                            case 11:
                                this.m_videoThread16 = new GetVideoThread(this, 16, Integer.valueOf(info.getShowChannel()).intValue(), info, info.getVehicleID(), this.Msg01Handler);
                                break;
                            case 8:
                                this.m_videoThread16 = new GetVideoThread(this, 16, Integer.valueOf(info.getShowChannel()).intValue(), info, 8);
                                break;
                            default:
                                if((Integer.valueOf(info.getType()).intValue() == 13 && info.getIsDK_P2P().equals("Y")) ||
                                        (Integer.valueOf(info.getType()).intValue() == 3 && info.getNVRUIDSelect().equals("0")))
                                    this.m_videoThread16_DK = new GetVideoThread_DKP2P(this, 16, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, Integer.valueOf(m_strChannelType).intValue(), 16, true, "", "" ,true, null);
                                else
                                    this.m_videoThread16 = new GetVideoThread(this, 16, Integer.valueOf(info.getShowChannel()).intValue(), info, this.Msg01Handler, 16, false);
                                break;
                        }
                        this.m_videoTimer16 = new Timer("m_videoTimer16");
                        if(info.getIsDR_DVR() == null || !info.getIsDR_DVR().equals("Y")) {
                            if (Integer.valueOf(info.getType()).intValue() == 8)
                                this.m_videoTimer16.schedule(this.m_videoThread16, 0, 100);
                            else if ((Integer.valueOf(info.getType()).intValue() == 13 && info.getIsDK_P2P().equals("Y")) ||
                                    (Integer.valueOf(info.getType()).intValue() == 3 && info.getNVRUIDSelect().equals("0")))
                                this.m_videoTimer16.schedule(this.m_videoThread16_DK, 100);
                            else
                                this.m_videoTimer16.schedule(this.m_videoThread16, 100);
                        }
                        if (!this.iReconnectForThread)
                            getStatusText(16).setText(getResources().getString(R.string.Status_creat_connection));
                        if(this.currImageViewIdx == 16)
                            this.currVideoThread = this.m_videoThread16;
                        break;
                }
                // One-shot reconnect of all views a minute after the first start
                if (mAutoReconnectTimer == null) {
                    // Runs on the AutoReconnectTimer thread, not the main thread.
                    mAutoReconnectTask = new TimerTask() {
                        @Override
                        public void run() {
                            // Stays false once this task has run. Nothing here sets it back.
                            isReconnectForDR = false;
                            // Raised only for the duration of reconnect(false). While it is up,
                            // any playVideo16 call builds a GetVideoThread for type 1 DR DVR
                            // devices and leaves the status text unchanged.
                            iReconnectForThread = true;
                            reconnect(false);
                            // Not reached if reconnect throws, and the flag then stays true.
                            iReconnectForThread = false;
                        }
                    };
                    // Once this field is set, later playVideo16 calls do not arm another
                    // reconnect.
                    mAutoReconnectTimer = new Timer("AutoReconnectTimer");
                    // 60000 ms is 60 s. With no period given, the task runs once.
                    mAutoReconnectTimer.schedule(mAutoReconnectTask, 60000);
                }
            }
        }catch (Exception e) {
            // The failure is only printed; the caller gets no signal. Slot fields assigned before
            // the failure stay set, so for slots 2 to 16 the guard blocks a restart until those
            // fields are cleared.
            e.printStackTrace();
        }
    }
}

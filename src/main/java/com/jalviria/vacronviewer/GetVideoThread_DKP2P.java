package com.jalviria.vacronviewer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.jalviria.vacronviewer.dkP2P.AV_CtrlList;
import com.jalviria.vacronviewer.dkP2P.DK_P2PConnectionData;
import com.jalviria.vacronviewer.dkP2P.fuho_p2p0_dk;
import com.jalviria.vacronviewer.dkP2P.fuho_p2p1_dk;
import com.jalviria.vacronviewer.dkP2P.fuho_p2p_fleetSrv_dk;
import com.jalviria.vacronviewer.util.Util;

import java.net.DatagramSocket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimerTask;

import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.codecs.h264.io.model.NALUnit;
import org.jcodec.codecs.h264.io.model.SeqParameterSet;

/**
 * Live view, playback and download for a DK DVR reached by its UID (type 13 with IsDK_P2P "Y", and
 * type 3 with NVRUIDSelect "0"). The fleet server is asked for a session first
 * (fuho_p2p_fleetSrv_dk): as P2P the reply names the UDP P2P server, which fuho_p2p0_dk asks for
 * the device's addresses, and fuho_p2p1_dk then takes the stream straight from the device; as
 * relay the reply names the relay server, and fuho_p2p_fleetSrv_dk reads the stream over TCP.
 * Channels are chosen by a bit mask (bit n = channel n). Frames come back through
 * UpdatFrame_DK_P2P and are decoded per view by AV_CtrlList (or by the playback screen's
 * MediaDecoder).
 *
 * Roles, by constructor:
 * - live P2P connector of one device (DK_P2PConnectionData given, not relay): all the channels of
 *   the mask, each to the view of its slot;
 * - live relay of one view (relay, no connection data): one channel to one view;
 * - live relay audio (three arguments): the audio of one channel;
 * - playback of a time range in 1/4/9/16 windows, and download of one channel to a file.
 *
 * Messages: to VacronViewerLive 210 (P2P frames arrive: stop the relay of the device), 211 (P2P
 * gave up before it showed a frame: keep the relay) and 200 (P2P broke after it had replaced the
 * relay: run the relay again), obj = device name. To VacronViewerPlayBack 1 ("1" = loading) and
 * 200 (P2P failed: play through the relay), 3 (relay failed); to its download handler 200 and 5.
 * The transport classes send the time messages 10/11 and the download messages 3/4/7 themselves.
 */
public class GetVideoThread_DKP2P extends TimerTask {

    /** Fleet servers: P2P of a DK DVR, P2P of an IP camera, and the relay (both types). */
    private static final String FLEET_SERVER_DK = "p2p.vendor.example";
    private static final String FLEET_SERVER_IPCAM = "ipcam.vendor.example";
    private static final String FLEET_SERVER_RELAY = "p2p.vendor.example";
    private static final String FLEET_PORT = "24680";
    private static final String FLEET_ACCOUNT = "guest";
    private static final String FLEET_PASSWORD = "guest";

    private static final String NO_TIME = "0000-00-00+00:00:00";

    /** Grid position of slots 1, 2, 3 ... in the live 4- and 9-window layouts (4 views a row). */
    private static final int[] VIEWS_OF_4 = {1, 2, 5, 6};
    private static final int[] VIEWS_OF_9 = {1, 2, 3, 5, 6, 7, 9, 10, 11};

    public Activity m_MainActivity_PB = null;

    private VacronViewerLive m_MainActivity = null;
    private VacronViewerPlayBack m_PBActivity = null;
    private SettingsInfo settingsInfo = null;
    private DK_P2PConnectionData connectionData = null;

    private Handler hand = null;
    private Handler handPB = null;
    private Handler handDownload = null;

    private volatile boolean m_running = false;
    private boolean isLiveVideo = true;
    private boolean isDownload = false;
    private boolean isPushVideo = false;
    private boolean isRelay = false;
    private boolean isAudioOnly = false;

    private int mViewIdx = 0;
    private int mCH = 0;                // channel mask (P2P, playback) or channel number (relay, download)
    private int mChannelType = 0;
    private int mDisplayCH = 1;         // windows of the layout: 1, 4, 9 or 16
    private int mStartCH = 0;           // playback: first and last channel of the window group
    private int mEndCH = 0;
    private String[] PBTime_SE = null;  // playback start and end, "yyyy-MM-dd HH:mm:ss"
    private String devuceName = "";

    private volatile boolean isMainStream = false;
    private volatile boolean isOpenAudio = false;
    private volatile boolean isPlayAudio = false;
    private volatile int mAudioCH = 0;

    private volatile boolean isChangeCH = false;
    private volatile boolean isChangSub = false;
    private volatile boolean isStopVideo = false;
    private volatile boolean hasStopRelay = false;
    private boolean isNumberChannel = false;

    private boolean isHWDecoderVideo = false;
    private MediaDecoder mDecoder = null;
    private boolean isHWDecoderReady = false;

    private volatile DatagramSocket ds = null;
    private volatile fuho_p2p1_dk p2p1 = null;
    private ArrayList<HashMap<String, String>> aryAddress = new ArrayList<HashMap<String, String>>();
    private String[] pbTimeRef = null;

    /** Decoder of each view, the channel it shows and whether it decodes H.265. */
    private HashMap<Integer, AV_CtrlList> aryAV = new HashMap<Integer, AV_CtrlList>();
    private HashMap<Integer, Boolean> aryAV265 = new HashMap<Integer, Boolean>();

    /**
     * Relay audio of one channel of the live screen.
     */
    public GetVideoThread_DKP2P(VacronViewerLive activity, int ch, SettingsInfo settingsInfo) {
        this.m_MainActivity = activity;
        this.m_MainActivity_PB = activity;
        this.settingsInfo = settingsInfo;
        this.mCH = ch;
        this.mAudioCH = ch;
        this.isRelay = true;
        this.isAudioOnly = true;
        this.isLiveVideo = true;
        this.isOpenAudio = true;
        this.isPlayAudio = true;
        this.isMainStream = settingsInfo.getMainStream() != null && settingsInfo.getMainStream().equals("Y");
        this.devuceName = getInfoDeviceName();
        m_running = true;
    }

    /**
     * Live view. With connection data (P2P) ch is the channel mask of the device and view the
     * focused view; the views of the channels come from the connection's play list. Without it
     * (relay) ch is the channel shown in view.
     */
    public GetVideoThread_DKP2P(VacronViewerLive activity, int view, int ch, SettingsInfo settingsInfo, Handler handler,
                                int channelType, int displayCH, boolean isLiveVideo, String pbStartTime, String pbEndTime,
                                boolean isRelay, DK_P2PConnectionData connectionData) {
        this.m_MainActivity = activity;
        this.m_MainActivity_PB = activity;
        this.settingsInfo = settingsInfo;
        this.hand = handler;
        this.mViewIdx = view;
        this.mCH = ch;
        this.mChannelType = channelType;
        this.mDisplayCH = displayCH;
        this.isLiveVideo = isLiveVideo;
        this.isRelay = isRelay;
        this.connectionData = connectionData;
        if (pbStartTime != null && pbStartTime.length() > 0 && pbEndTime != null && pbEndTime.length() > 0) {
            PBTime_SE = new String[]{pbStartTime.replace("+", " "), pbEndTime.replace("+", " ")};
        }
        if (connectionData != null) {
            this.isMainStream = connectionData.isMainStream();
            this.isOpenAudio = connectionData.isOpenAudio();
            this.mAudioCH = lowestChannel(ch);
        } else {
            this.isMainStream = settingsInfo.getMainStream() != null && settingsInfo.getMainStream().equals("Y");
            this.mAudioCH = ch;
        }
        this.devuceName = getInfoDeviceName();
        m_running = true;
    }

    /**
     * Playback of channels s..e (mask ch) from startTime to endTime in displayNum windows.
     */
    public GetVideoThread_DKP2P(VacronViewerPlayBack activity, int view, int ch, SettingsInfo settingsInfo, Handler handler,
                                int displayNum, String startTime, String endTime, boolean isRelay, boolean isAudio,
                                int s, int e, boolean canHWDecode, MediaDecoder mDecoder) {
        this.m_PBActivity = activity;
        this.m_MainActivity_PB = activity;
        this.settingsInfo = settingsInfo;
        this.handPB = handler;
        this.mViewIdx = view;
        this.mCH = ch;
        this.mDisplayCH = displayNum;
        this.isLiveVideo = false;
        this.isRelay = isRelay;
        this.mStartCH = s;
        this.mEndCH = e;
        this.PBTime_SE = new String[]{startTime.replace("+", " "), endTime.replace("+", " ")};
        // a single window plays at the recorded pace here; windows of a group are paced by their decoders
        this.isMainStream = displayNum == 1;
        this.isOpenAudio = isAudio;
        this.isPlayAudio = isAudio;
        this.mAudioCH = isAudio ? s : -1;
        this.isHWDecoderVideo = canHWDecode;
        this.mDecoder = mDecoder;
        this.devuceName = getInfoDeviceName();
        m_running = true;
    }

    /**
     * Download of one channel (mask ch, number channel) from startTime to endTime into an mp4 file.
     */
    public GetVideoThread_DKP2P(VacronViewerPlayBack activity, int view, int ch, SettingsInfo settingsInfo, Handler handler,
                                String startTime, String endTime, boolean isRelay, boolean isAudio, int channel,
                                boolean canHWDecode) {
        this.m_PBActivity = activity;
        this.m_MainActivity_PB = activity;
        this.settingsInfo = settingsInfo;
        this.handDownload = handler;
        this.mViewIdx = view;
        this.mCH = ch;
        this.isLiveVideo = false;
        this.isDownload = true;
        this.isRelay = isRelay;
        this.mStartCH = channel;
        this.mEndCH = channel;
        this.PBTime_SE = new String[]{startTime.replace("+", " "), endTime.replace("+", " ")};
        this.isMainStream = true;
        this.isOpenAudio = isAudio;
        this.isPlayAudio = isAudio;
        this.mAudioCH = isAudio ? channel : -1;
        this.isHWDecoderVideo = canHWDecode;
        this.devuceName = getInfoDeviceName();
        m_running = true;
    }

    @Override
    public void run() {
        if (!m_running) {
            return;
        }
        try {
            if (isAudioOnly) {
                runRelayAudio();
            } else if (isRelay) {
                if (isLiveVideo) {
                    runRelayLive();
                } else {
                    runRelayPlayBack();
                }
            } else {
                runP2P();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatagram();
            releaseAllDecoders();
        }
        Log.i("TAG", "GetVideoThread_DKP2P end " + getInfoDeviceName());
    }

    /**
     * P2P: fleet server session, device addresses from the P2P server, then the stream from the
     * device. A channel change or the switch to the sub stream starts a new session.
     */
    private void runP2P() {
        String uid = getUID();
        String p2pServer = Util.serverHost(settingsInfo.getType() != null && settingsInfo.getType().equals("3") ? FLEET_SERVER_IPCAM : FLEET_SERVER_DK);

        if (!isLiveVideo && !isDownload) {
            sendMessage(handPB, 1, "1");
        }

        while (m_running) {
            isChangeCH = false;
            isChangSub = false;
            releaseAllDecoders();

            byte stream = (byte) (isMainStream ? 0 : 1);
            fuho_p2p_fleetSrv_dk fleetSrv = new fuho_p2p_fleetSrv_dk(p2pServer, FLEET_PORT, FLEET_ACCOUNT, FLEET_PASSWORD,
                    getAccount(), getPassword(), false, this);
            boolean isOK;
            if (isLiveVideo) {
                isOK = fleetSrv.runVDVR_GetRelaySrvAddr(uid, mCH, new byte[]{stream}, new byte[]{0});
            } else {
                isOK = fleetSrv.runVDVR_GetRelaySrvAddr_PB(uid, mCH, new byte[]{(byte) mStartCH}, new byte[]{(byte) mEndCH},
                        PBTime_SE[0].replace(" ", "+"), PBTime_SE[1].replace(" ", "+"));
            }
            Log.i("TAG", "DK P2P fleet server " + p2pServer + " uid:" + uid + " ch:" + mCH + " ok:" + isOK);

            if (isOK && fleetSrv.isGetRelayHost() && m_running) {
                String server_ip = fleetSrv.getrelayHost();
                String server_port = String.valueOf(fleetSrv.getrelayPort());
                String device_id = new String(fleetSrv.getrelayDeviceId());
                int tokenId = fleetSrv.getTokenID();
                String tokenid = String.valueOf(tokenId);
                try {
                    DatagramSocket socket = new DatagramSocket();
                    ds = socket;
                    String M_RM = new fuho_p2p0_dk(server_ip, server_port, device_id, tokenid, socket, getContext()).process_p2p0();
                    aryAddress = getAddressList(M_RM, tokenid);
                    if (aryAddress.size() > 0 && m_running) {
                        p2p1 = new fuho_p2p1_dk(server_ip, server_port, device_id, tokenid, this, socket);
                        String errorString = p2p1.process_p2p1(true);
                        Log.i("TAG", "DK P2P process_p2p1 end:" + errorString);
                        p2p1 = null;
                    } else {
                        isOK = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isOK = false;
                }
                closeDatagram();
                // tell the fleet server the session is over
                fleetSrv.runVDVR_SetP2PStopr(uid, tokenId, new byte[]{stream}, new byte[]{0});
            }

            if (!m_running) {
                break;
            }
            if (isChangeCH) {
                continue;
            }
            if (isChangSub && isLiveVideo) {
                isMainStream = false;
                continue;
            }

            // the session failed or broke off
            if (isLiveVideo) {
                sendMessage(hand, hasStopRelay ? 200 : 211, getConnectionName());
            } else {
                try {
                    // a finished playback or download is stopped by its screen right now
                    Thread.sleep(500);
                } catch (Exception e) {
                }
                if (m_running && !isPlayBackEnd()) {
                    sendMessage(isDownload ? handDownload : handPB, 200, getConnectionName());
                }
            }
            break;
        }
        m_running = false;
    }

    /**
     * Live relay of one channel into one view; asks the fleet server again after a failure.
     */
    private void runRelayLive() {
        String uid = getUID();
        while (m_running) {
            byte stream = (byte) (isMainStream ? 0 : 1);
            fuho_p2p_fleetSrv_dk fleetSrv = new fuho_p2p_fleetSrv_dk(Util.serverHost(FLEET_SERVER_RELAY), FLEET_PORT,
                    FLEET_ACCOUNT, FLEET_PASSWORD, getAccount(), getPassword(), true, this);
            if (fleetSrv.runVDVR_GetRelaySrvAddr(uid, mCH, new byte[]{stream}, new byte[]{0}) && fleetSrv.isGetRelayHost()) {
                Log.i("TAG", "DK relay " + fleetSrv.getrelayHost() + ":" + fleetSrv.getrelayPort() + " ch:" + mCH);
                // runs until the thread is stopped
                fleetSrv.runVDVR(fleetSrv.getrelayHost(), fleetSrv.getrelayPort(), new String(fleetSrv.getrelayDeviceId()),
                        getPassword(), "", mCH, true);
            } else {
                setStatusText(fleetSrv.getErrType() == 401 ? R.string.Status_acc_pwd_error : R.string.Status_connection_error);
                try {
                    Thread.sleep(3000);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Relay playback (or download) of the channels of the mask from the start time.
     */
    private void runRelayPlayBack() {
        if (!isDownload) {
            sendMessage(handPB, 1, "1");
        }
        fuho_p2p_fleetSrv_dk fleetSrv = new fuho_p2p_fleetSrv_dk(Util.serverHost(FLEET_SERVER_RELAY), FLEET_PORT,
                FLEET_ACCOUNT, FLEET_PASSWORD, getAccount(), getPassword(), true, this);
        if (fleetSrv.runVDVR_GetRelaySrvAddr_PB(getUID(), mStartCH, new byte[]{(byte) mStartCH}, new byte[]{(byte) mEndCH},
                PBTime_SE[0].replace(" ", "+"), PBTime_SE[1].replace(" ", "+")) && fleetSrv.isGetRelayHost()) {
            Log.i("TAG", "DK relay playback " + fleetSrv.getrelayHost() + ":" + fleetSrv.getrelayPort() + " ch:" + mCH);
            // runs until the thread is stopped
            fleetSrv.runVDVR_PB(fleetSrv.getrelayHost(), fleetSrv.getrelayPort(), new String(fleetSrv.getrelayDeviceId()),
                    devuceName, getAccount(), mCH, true);
        } else if (m_running) {
            sendMessage(isDownload ? handDownload : handPB, isDownload ? 5 : 3, null);
        }
        m_running = false;
    }

    /**
     * Relay audio of one channel; asks the fleet server again after a failure.
     */
    private void runRelayAudio() {
        String uid = getUID();
        while (m_running) {
            byte stream = (byte) (isMainStream ? 0 : 1);
            fuho_p2p_fleetSrv_dk fleetSrv = new fuho_p2p_fleetSrv_dk(Util.serverHost(FLEET_SERVER_RELAY), FLEET_PORT,
                    FLEET_ACCOUNT, FLEET_PASSWORD, getAccount(), getPassword(), true, this);
            if (fleetSrv.runVDVR_GetRelaySrvAddr(uid, mCH, new byte[]{stream}, new byte[]{0}) && fleetSrv.isGetRelayHost()) {
                // runs until the thread is stopped
                fleetSrv.runVDVRAudio(fleetSrv.getrelayHost(), fleetSrv.getrelayPort(), new String(fleetSrv.getrelayDeviceId()),
                        getAccount(), getPassword(), mCH);
            } else {
                try {
                    Thread.sleep(3000);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Frame from the transport: frame[0..len) is one H.264/H.265 access unit of channel; wh is
     * {width, height} as the device reported it; time is {frame time, end, start} in playback.
     */
    public synchronized void UpdatFrame_DK_P2P(byte[] frame, int len, boolean firstFrame, boolean isH265, String[] wh,
                                               int channel, boolean isRelayFrame, int frameRate, String[] time) {
        if (!m_running || isStopVideo || frame == null || len <= 0) {
            return;
        }
        if (!isLiveVideo) {
            pbTimeRef = time;
        }
        byte[] data = new byte[len];
        System.arraycopy(frame, 0, data, 0, len);
        String[] date = new String[3];
        if (time != null) {
            for (int i = 0; i < date.length && i < time.length; i++) {
                date[i] = time[i];
            }
        }

        // the playback screen's own decoder draws the single window on its surface
        if (isHWDecoderVideo && mDecoder != null && m_PBActivity != null && mDisplayCH == 1) {
            try {
                if (!isHWDecoderReady) {
                    int[] size = getFrameWH(data, len, isH265, wh);
                    if (size == null || !isKeyFrame(data, len, isH265)) {
                        return;
                    }
                    if (isH265) {
                        mDecoder.createDecoderH265(size[0], size[1]);
                    } else {
                        mDecoder.createDecoder(size[0], size[1]);
                    }
                    isHWDecoderReady = true;
                }
                mDecoder.doDecode_PB(data, len);
            } catch (Exception e) {
                Log.d("TAG", "DK HW decode err " + e.getMessage());
            }
            return;
        }

        ArrayList<Integer> views = getViews(channel);
        for (int i = 0; i < views.size(); i++) {
            int view = views.get(i);
            AV_CtrlList av = aryAV.get(view);
            if (av != null && (av.getChannel() != channel || aryAV265.get(view) != isH265)) {
                releaseDecoder(view);
                av = null;
            }
            if (av == null) {
                // a decoder starts on a key frame, sized from its SPS
                if (!isKeyFrame(data, len, isH265)) {
                    continue;
                }
                int[] size = getFrameWH(data, len, isH265, wh);
                if (size == null) {
                    continue;
                }
                av = (m_PBActivity != null) ? new AV_CtrlList(m_PBActivity) : new AV_CtrlList(m_MainActivity);
                if (!av.initAV(isH265)) {
                    av.setFreeAV();
                    continue;
                }
                av.setAvCodecContextWH(size[0], size[1]);
                av.setmViewIdx(view);
                av.setChannel(channel);
                if (!isLiveVideo && !isMainStream) {
                    av.setFramerate(frameRate);
                    av.setHandler(handPB);
                }
                av.setM_running(true);
                aryAV.put(view, av);
                aryAV265.put(view, isH265);
                Log.i("TAG", "DK decoder ch:" + channel + " view:" + view + " " + size[0] + "x" + size[1] + (isH265 ? " H265" : " H264"));
            }
            av.setFreamDate(data, len, date);
        }
    }

    /**
     * Views of a channel: the view of the relay thread, the views of the connection's slots in the
     * live grid, or the window of the channel in the playback group.
     */
    private ArrayList<Integer> getViews(int channel) {
        ArrayList<Integer> views = new ArrayList<Integer>();
        if (m_PBActivity != null) {
            if (mDisplayCH == 1) {
                views.add(0);
            } else if (channel - mStartCH >= 0 && channel - mStartCH < 16) {
                views.add(channel - mStartCH);
            }
        } else if (connectionData == null) {
            if (channel == mCH) {
                views.add(mViewIdx);
            }
        } else {
            if ((mCH & (1 << channel)) == 0) {
                return views;
            }
            ArrayList<HashMap<String, String>> aryPlayCH = connectionData.getAryPlayCH();
            for (int i = 0; i < aryPlayCH.size(); i++) {
                try {
                    if (Integer.valueOf(aryPlayCH.get(i).get("CHANNEL")) != channel) {
                        continue;
                    }
                    int slot = Integer.valueOf(aryPlayCH.get(i).get("SHOWVIEW"));
                    int view;
                    if (mDisplayCH == 16) {
                        view = ((slot - 1) % 16) + 1;
                    } else if (mDisplayCH == 9) {
                        view = VIEWS_OF_9[(slot - 1) % 9];
                    } else if (mDisplayCH == 4) {
                        view = VIEWS_OF_4[(slot - 1) % 4];
                    } else {
                        view = mViewIdx;
                    }
                    if (!views.contains(view)) {
                        views.add(view);
                    }
                } catch (Exception e) {
                }
            }
        }
        return views;
    }

    /**
     * Width and height from the H.264 SPS of the frame, else from the device's report.
     */
    private int[] getFrameWH(byte[] data, int len, boolean isH265, String[] wh) {
        int w = 0;
        int h = 0;
        try {
            if (wh != null) {
                w = Integer.valueOf(wh[0].trim());
                h = Integer.valueOf(wh[1].trim());
            }
        } catch (Exception e) {
        }
        if (!isH265) {
            try {
                ByteBuffer buf = ByteBuffer.wrap(data, 0, len);
                ByteBuffer nal;
                while ((nal = H264Utils.nextNALUnit(buf)) != null) {
                    if (nal.hasRemaining() && (nal.get(nal.position()) & 0x1F) == 7) {
                        NALUnit.read(nal);
                        SeqParameterSet sps = SeqParameterSet.read(nal);
                        w = (sps.pic_width_in_mbs_minus1 + 1) << 4;
                        h = (sps.pic_height_in_map_units_minus1 + 1) << 4;
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }
        if (w > 0 && h > 0) {
            return new int[]{w, h};
        }
        return null;
    }

    /**
     * True when the frame holds a parameter set or an IDR picture before its first other slice.
     */
    private boolean isKeyFrame(byte[] data, int len, boolean isH265) {
        try {
            ByteBuffer buf = ByteBuffer.wrap(data, 0, len);
            ByteBuffer nal;
            while ((nal = H264Utils.nextNALUnit(buf)) != null) {
                if (!nal.hasRemaining()) {
                    continue;
                }
                int b = nal.get(nal.position()) & 0xFF;
                if (isH265) {
                    int type = (b >> 1) & 0x3F;
                    if (type == 32 || type == 33 || type == 34 || type == 19 || type == 20) {
                        return true;
                    }
                    if (type < 32) {
                        return false;
                    }
                } else {
                    int type = b & 0x1F;
                    if (type == 7 || type == 5) {
                        return true;
                    }
                    if (type >= 1 && type <= 4) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    private synchronized void releaseDecoder(int view) {
        AV_CtrlList av = aryAV.remove(view);
        aryAV265.remove(view);
        if (av != null) {
            av.setM_running(false);
            av.setFreeAV();
        }
    }

    private synchronized void releaseAllDecoders() {
        ArrayList<Integer> views = new ArrayList<Integer>(aryAV.keySet());
        for (int i = 0; i < views.size(); i++) {
            releaseDecoder(views.get(i));
        }
    }

    /**
     * Device addresses ("D:<ip>:<port>" fields) of the P2P server's answer to p2p0.
     */
    private ArrayList<HashMap<String, String>> getAddressList(String M_RM, String tokenid) {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        if (M_RM == null || !M_RM.startsWith("VCP")) {
            return list;
        }
        String[] parms = M_RM.split(new String(Util.VCP_SPLIT_CHAR));
        for (int i = 0; i < parms.length; i++) {
            if (parms[i].startsWith("K:") && !parms[i].substring(2).trim().equals(tokenid)) {
                Log.i("TAG", "p2p0 tokenid Not Match!!");
                list.clear();
                return list;
            }
            if (parms[i].startsWith("D:")) {
                String address = parms[i].substring(2).trim();
                int pos = address.lastIndexOf(':');
                if (pos > 0) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("Address", address.substring(0, pos));
                    map.put("Port", address.substring(pos + 1));
                    list.add(map);
                }
            }
        }
        return list;
    }

    public ArrayList<HashMap<String, String>> getAddressList() {
        return aryAddress;
    }

    /**
     * The playback has reached its end time (the frame time the transport keeps updating).
     */
    private boolean isPlayBackEnd() {
        try {
            return pbTimeRef != null && pbTimeRef[0] != null && !pbTimeRef[0].equals(NO_TIME)
                    && Util.isPlayEnd(pbTimeRef[0], PBTime_SE[1].replace(" ", "+"), true);
        } catch (Exception e) {
            return false;
        }
    }

    private void closeDatagram() {
        try {
            if (ds != null) {
                ds.close();
                ds = null;
            }
        } catch (Exception e) {
        }
    }

    private void sendMessage(Handler handler, int what, Object obj) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = what;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }

    private void setStatusText(final int resId) {
        if (m_MainActivity == null) {
            return;
        }
        final TextView statusText = m_MainActivity.getStatusText(mViewIdx);
        if (statusText == null) {
            return;
        }
        m_MainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    statusText.setText(m_MainActivity.getResources().getString(resId));
                } catch (Exception e) {
                }
            }
        });
    }

    private Context getContext() {
        return m_PBActivity != null ? m_PBActivity : m_MainActivity;
    }

    private String getUID() {
        String uid = null;
        if (connectionData != null) {
            uid = connectionData.getUID();
        }
        if (uid == null || uid.length() == 0) {
            uid = settingsInfo.getUID();
        }
        if (uid == null || uid.length() == 0) {
            uid = settingsInfo.getIP();
        }
        return uid == null ? "" : uid.trim();
    }

    private String getAccount() {
        String acc = connectionData != null ? connectionData.getAcc() : settingsInfo.getUserAccount();
        return (acc == null || acc.equals("")) ? "admin" : acc;
    }

    private String getPassword() {
        String pwd = connectionData != null ? connectionData.getPwd() : settingsInfo.getUserPassword();
        return pwd == null ? "" : pwd;
    }

    private String getConnectionName() {
        return connectionData != null ? connectionData.getDeviceName() : getInfoDeviceName();
    }

    private static int lowestChannel(int mask) {
        for (int i = 0; i < 32; i++) {
            if ((mask & (1 << i)) != 0) {
                return i;
            }
        }
        return 0;
    }

    public void SetRunning(boolean running) {
        m_running = running;
        if (!running) {
            // wakes the UDP receive of the transport
            closeDatagram();
            releaseAllDecoders();
        }
    }

    public boolean getIsRunning() {
        return m_running;
    }

    /**
     * Stops showing video but keeps the connection; changeCH_P2P shows it again.
     */
    public void stopRunVideo() {
        isStopVideo = true;
        releaseAllDecoders();
    }

    /**
     * New channel mask and layout of the connection: the session is started again with them.
     */
    public void changeCH_P2P(int ch, Integer channelType, int displayCH, int currView, DK_P2PConnectionData connectionData) {
        this.mCH = ch;
        this.mChannelType = channelType;
        this.mDisplayCH = displayCH;
        this.mViewIdx = currView;
        if (connectionData != null) {
            this.connectionData = connectionData;
        }
        if ((ch & (1 << mAudioCH)) == 0) {
            mAudioCH = lowestChannel(ch);
        }
        isStopVideo = false;
        releaseAllDecoders();
        isChangeCH = true;
    }

    public boolean getisChangeCH() {
        return isChangeCH;
    }

    /**
     * The main stream brought no key frame in time: the session goes on with the sub stream.
     */
    public void changSub_P2P() {
        isChangSub = true;
    }

    public boolean getChangSub_P2P() {
        return isChangSub;
    }

    /**
     * The relay threads of the device can stop: P2P frames arrive.
     */
    public void setStopRelay() {
        hasStopRelay = true;
        if (isLiveVideo) {
            sendMessage(hand, 210, getConnectionName());
        }
    }

    public void changeAV_265() {
        changeAV_265_P2P(mCH);
    }

    /**
     * The channel sends H.265 from now on: its decoders start again for it.
     */
    public synchronized void changeAV_265_P2P(int ch) {
        ArrayList<Integer> views = new ArrayList<Integer>(aryAV.keySet());
        for (int i = 0; i < views.size(); i++) {
            AV_CtrlList av = aryAV.get(views.get(i));
            if (av != null && av.getChannel() == ch) {
                releaseDecoder(views.get(i));
            }
        }
    }

    public void changeAudio() {
        fuho_p2p1_dk p2p = p2p1;
        if (p2p != null) {
            p2p.changeAudio(getAudioString());
        }
    }

    public void setIsAudioPlay(boolean isPlay) {
        isPlayAudio = isPlay;
        if (isPlay) {
            isOpenAudio = true;
        }
    }

    public void setPlayAudioCH(int ch) {
        if (ch >= 0) {
            mAudioCH = ch;
        }
    }

    public int getAudioCH() {
        return mAudioCH;
    }

    /**
     * Audio channel as a mask for the "A:" field of the device request.
     */
    public String getAudioString() {
        if (!isPlayAudio || mAudioCH < 0) {
            return "0";
        }
        return String.valueOf(1L << mAudioCH);
    }

    public boolean getIsOpenAudio() {
        return isOpenAudio;
    }

    public boolean getIsPlayAudio() {
        return isPlayAudio;
    }

    public boolean getIsMainStream() {
        return isMainStream;
    }

    public boolean getIsLiveVideo() {
        return isLiveVideo;
    }

    public boolean getIsDownload() {
        return isDownload;
    }

    public boolean getIsPushVideo() {
        return isPushVideo;
    }

    public String[] getPBTime_SE() {
        return PBTime_SE;
    }

    public Handler getHand() {
        return hand;
    }

    public Handler getHandPB() {
        return handPB;
    }

    public Handler getHandDownload() {
        return handDownload;
    }

    public String getInfoDeviceName() {
        if (settingsInfo == null) {
            return "";
        }
        String name = settingsInfo.getName();
        return name == null ? "" : name;
    }

    public String getDevuceName() {
        return devuceName;
    }

    public void setDevuceName(String name) {
        this.devuceName = name;
    }

    public void isNumberChannel(boolean isNumber) {
        this.isNumberChannel = isNumber;
    }

    public void setIsHWDecoderVideo(boolean isHW) {
        this.isHWDecoderVideo = isHW;
    }
}

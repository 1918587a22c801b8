/*
 * Runs a UDP media session with a camera device and turns the packets it receives into video
 * frames, audio and download files. process_p2p3 talks through a fixed server address, while
 * process_p2p1 first probes every known device address and then switches to whichever address
 * answers. Each method sends a VCP text command and then loops on the shared DatagramSocket. Text
 * replies carry token checks and per-channel resolution and frame rate; binary packets are joined
 * into frames for up to 16 channels. Finished frames go to GetVideoThread_DKP2P for display or to
 * DownLoad_P2P for recording, and audio is decoded with G711UCodec and played through an
 * AudioTrack.
 */
package com.jalviria.vacronviewer.dkP2P;

import android.media.AudioTrack;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.coremedia.iso.boxes.Container;
import com.audio.G711UCodec;
import com.jalviria.vacronviewer.GetVideoThread_DKP2P;
import com.jalviria.vacronviewer.R;
import com.jalviria.vacronviewer.util.Util;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.H264TrackImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.codecs.h264.io.model.NALUnit;
import org.jcodec.codecs.h264.io.model.SeqParameterSet;

/**
 * process_p2p3 and process_p2p1 each block the calling thread until their session ends.
 * changeAudio does its send on a thread of its own. closeThread only sets the flag that both loops
 * poll.
 */
public class fuho_p2p1_dk {
    private String device_id;
    private String tokenid;
    private String server_ip;
    private String server_port;
    /**
     * Per-channel flag, indexed by the channel byte of a frame header. It is set by the first
     * header of type 3 or 4 on that channel, so gt.changeAV_265_P2P runs only once per channel.
     * process_p2p3 clears it at start and process_p2p1 does not.
     */
    private boolean[] isH265 = new boolean[16];
    private GetVideoThread_DKP2P gt = null;
    DatagramSocket ds;
    /**
     * Receive timeout for sub-stream sessions; main-stream sessions use TIMEOUT2. Both loops end
     * after one receive exception, so this is also how long the device may stay silent before the
     * session ends.
     */
    private final int TIMEOUT = 3*1000;
    private final int TIMEOUT2 = 10*1000;
    /**
     * Maps a channel number to its {width, height} strings, taken from the R= field of a V: reply.
     * For example, "V:0,R=1920x1080,F=25" stores key 0 → ["1920","1080"]. A finished frame is only
     * passed on once its channel has an entry here.
     */
    public HashMap<Integer, String[]> aryWH = null;
    /**
     * Target for status messages. It starts as the live handler from gt; the constructor replaces
     * it with the download or playback handler when the session is not live.
     */
    private Handler handler = null;

    boolean isLiveVideo = true;
    boolean isPushVideo = false;
    boolean isDownload = false;
    String[] PBTime_SE;
    /**
     * Per-channel flag. A type 1 or 3 header sets it, and every sequence gap clears it for all
     * channels. A joined frame is only passed on while its channel's flag is set, so after a gap
     * nothing is shown until the next such header.
     */
    boolean[] isI = new boolean[16];
    /**
     * Set once DownLoad_P2P.createRecorder has succeeded for the first usable frame. Later frames
     * are then written directly. Only process_p2p3 resets it.
     */
    private boolean haveIFrame = false;
    boolean bIsCreateFile = false;
    /**
     * Raw .h264 output. createFile opens it, and saveToMP4 closes and converts it. fileName holds
     * the base name without extension.
     */
    FileOutputStream fos = null;
    FileOutputStream fos_Audio=null;
    String fileName = "";
    String audioFileName = "";
    /**
     * Frame rate used by saveToMP4. It is overwritten there from the caller's value, and 15 is
     * used when that value is below 5.
     */
    int iVideoFrameRate = 25;
    GetDownloadSubThread subThread = null;
    /**
     * Time watched by GetDownloadSubThread. When it is non-zero and more than 20 s old, that
     * thread logs once a second.
     */
    long currDateTime = 0;
    boolean isDual = false;
    /**
     * Base of download file names, built in process_p2p1 from the device name and the range start.
     */
    private String saveFileNameLead = "";
    /**
     * Latched once the download-end messages have been sent. Both the frame path and the timeout
     * path check it, so the end handling runs at most once per instance; nothing here clears it.
     */
    boolean isDownloadFinish = false;
    boolean isEBtn = false;
    G711UCodec g711u = null;
    AudioTrack audio_track = null;
    int  audio_track_size = 0;
    /**
     * Sample rate handed to AudioTrack for the decoded audio.
     */
    int sampleRate = 8000;
    /**
     * Recorder for downloads, created by process_p2p1 when isDownload is set. process_p2p3 only
     * feeds it audio, and only if it already exists.
     */
    DownLoad_P2P downLoad_P2P=null;
    /**
     * Cleared when a process_ method starts and set after changeAudio has been sent. The audio
     * selection is therefore pushed at most once per session, on the first media packet.
     */
    boolean isSetAudio = false;
    /**
     * Time of the last live frame delivered to the display. Together with currentTime and aimsTime
     * it forms a 20 s watchdog that calls gt.changSub_P2P for main-stream sessions.
     */
    long lastTime = 0;
    long currentTime = 0;
    long aimsTime = 20*1000;


    int localIndex=0;
    boolean isrun =true;
    boolean isLinkOK=false;
    /**
     * Candidate device addresses from gt, each a map with "Address" and "Port" entries.
     * process_p2p1 sends p2p1 to every one of them until a reply fixes the address.
     */
    ArrayList<HashMap<String, String>> addrAry;
    int p2p1ReSetPort = 0;
    /**
     * Set once a matching p2p1 or p2p2 reply has given the device's real address. After that,
     * process_p2p1 sends only to that address. Nothing here clears it, so it carries over to later
     * calls on the same instance.
     */
    boolean isResetAddress = false;
    InetAddress p2p1ReSetIP;
    /**
     * Stop request checked at the top of each loop pass. closeThread sets it, and each process_
     * method clears it when it starts.
     */
    boolean isStop = false;



    /**
     * Copies the session parameters and keeps the shared socket without opening it. Live sessions
     * use gt.getHand(), playback uses gt.getHandPB() and downloads use gt.getHandDownload().
     * Non-live sessions also read the range PBTime_SE, where index 0 is the start time and index 1
     * the end time.
     */
    public fuho_p2p1_dk(String server_ip, String server_port, String device_id, String tokenid, GetVideoThread_DKP2P gt, DatagramSocket ds) {
        this.server_ip = server_ip;
        this.server_port = server_port;
        this.device_id = device_id;
        this.tokenid = tokenid;
        this.gt = gt;
        this.ds = ds;
        Arrays.fill(isH265, false);
        this.aryWH = new HashMap<>();
        Arrays.fill(isI, false);
        handler = gt.getHand();
        this.isLiveVideo = gt.getIsLiveVideo();

        if (!this.isLiveVideo) {
            this.PBTime_SE = gt.getPBTime_SE();
            this.isPushVideo = gt.getIsPushVideo();
            this.isDownload = gt.getIsDownload();
            if (isDownload) {
                handler = gt.getHandDownload();
            }else {
                handler = gt.getHandPB();
            }
        }

        if (this.gt != null) {
            // addrAry is read only when gt is non-null. It is used in process_p2p1 for address
            // probing.
            addrAry = this.gt.getAddressList();

        }
    }


    /**
     * Sends a p2p3 command carrying only the A: audio parameter, on a new thread so the receive
     * loop is not blocked. The send is skipped when the owner is not running, is changing channel,
     * or this session was stopped. Any failure is swallowed.
     */
    public void changeAudio(final  String audio) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    byte[] buffer = new byte[1024*10];
                    String SPLIT_CHAR = new String(Util.VCP_SPLIT_CHAR);
                    String msg = "M" + ":" + "p2p3" + SPLIT_CHAR + "I:" + device_id  + SPLIT_CHAR + "K:" + tokenid + SPLIT_CHAR + "A:"+audio;
                    // The L: field holds the character length of msg, separators included, and msg
                    // follows it. Every command in this class uses this same framing.
                    String h264Cmd = "VCP" + SPLIT_CHAR + "L:" + msg.length() + SPLIT_CHAR + msg;

                    InetAddress host = InetAddress.getByName(server_ip);
                    DatagramPacket dpSend = new DatagramPacket(h264Cmd.getBytes(), h264Cmd.getBytes().length, host, Integer.valueOf(server_port));

                    DatagramPacket dpRece = new DatagramPacket(buffer, buffer.length);
                    // setSoTimeout acts on the socket shared with the running receive loop, so it
                    // also changes that loop's wait to 3 s.
                    ds.setSoTimeout(TIMEOUT);

                    if (gt.getIsRunning() && !gt.getisChangeCH()) {
                        if (!isStop) {
                            ds.send(dpSend);
                        }
                    }
                } catch (Exception e) {
                    Log.d("TAG", "");
                }
            }
        }).start();
    }

    /**
     * Runs a session through the fixed server: sends p2p3 with the video parameter, then receives
     * until an exit condition. It returns "999" when the session ended on a token mismatch or a
     * receive exception, otherwise normally an empty string. When iPlay is false, only frames that
     * began with an I-frame header are passed on.
     */
    public  String process_p2p3(boolean iPlay, String videoParam, String userName) {

        String errorString = "";
        isSetAudio=false;
        byte[] buffer = new byte[1024*10];

        // Per-session reset of the shared flags. Frame joining state (framesList, frameRate) lives
        // in locals of this call.
        haveIFrame = false;

        isStop = false;

        if(isH265 != null){
            Arrays.fill(isH265, false);
        }

        if(isI!=null){
            Arrays.fill(isI, false);
        }

        aryWH.clear();
        final ArrayList<byte[]> framesList = new ArrayList<byte[]>();
        final int[] frameRate = new int[16];


        SimpleDateFormat sm = new SimpleDateFormat();
        sm.applyPattern("yyyy-MM-dd HH:mm:ss.SSS");
        SimpleDateFormat sm0000 = new SimpleDateFormat();
        sm0000.applyPattern("yyyy-MM-dd+HH:mm:ss");
        String[] strTime = new String[3];
        // strTime holds the playback position: [0] is the current frame time, [1] the end and [2]
        // the start of the range. [0] starts at a zero placeholder, and the timeout path checks
        // for that placeholder to tell that no frame time has been seen yet.
        if (!isLiveVideo) {
            strTime[0] = "0000-00-00+00:00:00";
            if (PBTime_SE != null) {
                strTime[1] = PBTime_SE[1];
                strTime[2] = PBTime_SE[0];
            } else {
                strTime[1] = "0000-00-00+00:00:00";
                strTime[2] = "0000-00-00+00:00:00";
            }

        }

        //BM p2p3
        String SPLIT_CHAR = new String(Util.VCP_SPLIT_CHAR);
        String msg = "M" + ":" + "p2p3" + SPLIT_CHAR + "I:" + device_id  + SPLIT_CHAR + "K:" + tokenid + SPLIT_CHAR + "V:" + videoParam;
        String h264Cmd = "VCP" + SPLIT_CHAR + "L:" + msg.length() + SPLIT_CHAR + msg;


        // p2p2 is the keep-alive, sent about once a second after the device has answered p2p3.
        String msg2 = "M" + ":" + "p2p2" + SPLIT_CHAR + "I:" + device_id +  SPLIT_CHAR + "K:" + tokenid;
        String h264Cmd2 = "VCP" + SPLIT_CHAR + "L:" + msg2.length() + SPLIT_CHAR + msg2;
        try {
            Log.i("TAG", "VCP 001 process_p2p3 server_ip: "+ server_ip + ",port:" + server_port);
            InetAddress host = InetAddress.getByName(server_ip);
            DatagramPacket dpSend = new DatagramPacket(h264Cmd.getBytes(), h264Cmd.getBytes().length, host, Integer.valueOf(server_port));
            DatagramPacket dp2Send = new DatagramPacket(h264Cmd2.getBytes(), h264Cmd2.getBytes().length, host, Integer.valueOf(server_port));
            DatagramPacket dpRece = new DatagramPacket(buffer, buffer.length);

            // Main-stream sessions wait up to 10 s per receive and request a 1,000 KiB receive
            // buffer; sub-streams wait 3 s.
            if(gt.getIsMainStream()){
                ds.setSoTimeout(TIMEOUT2);
                ds.setReceiveBufferSize(1024*1000);
            }else {
                ds.setSoTimeout(TIMEOUT);
            }

            int rBuff = ds.getReceiveBufferSize();
            // Per-channel first-frame flag. It is passed to UpdatFrame_DK_P2P and cleared after
            // that channel's first delivered frame.
            boolean[] isfirstReceive = new boolean[16];
            Arrays.fill(isfirstReceive, true);

            // 发送命令
            ds.send(dpSend);
            // lastSend paces both the p2p3 retries and the p2p2 keep-alive.
            long lastSend = (new Date().getTime());

            lastTime = (new Date().getTime());

            String lastTimeString = "0000-00-00+00:00:00";
            long initTime = 0;
            long frameTime = 0;
            long debt = 0;
            int timeout_count = 0;
            boolean flag = false;
            int iSeq = 0;
            // frameType 255 means no frame is being collected. Data packets are skipped until a
            // header of a known type arrives after an I-frame.
            int frameType = 255;
            boolean isP2P3Reply = false;
            boolean hasStopCall = false;
            byte channel = (byte) 0;
            int frameLen = 0;
            boolean isIFrame = false;
            boolean bOK_AV = true;
            // While no frame is being collected, i_Audio_GetCount set to 32 lets one audio packet
            // through. It goes back to 255 after that packet.
            int i_Audio_GetCount = 255;

            while (true) {
                // timeout_count is never reset in this method, so the first caught exception ends
                // the session on the next pass.
                if (!gt.getIsRunning() || timeout_count >= 1 || !bOK_AV || gt.getisChangeCH() || isStop || gt.getChangSub_P2P()) {
                    closeAudio();
                    break;
                }

                long newSend = (new Date()).getTime();
                // keep-alive once the device answered p2p3, otherwise repeat the p2p3 request
                if (isP2P3Reply && newSend > lastSend + 1000) {
                    if (!flag) {
                        dp2Send = new DatagramPacket(h264Cmd2.getBytes(), h264Cmd2.getBytes().length, host, Integer.valueOf(server_port));
                        flag = true;
                    }
                    ds.send(dp2Send);
                    lastSend = newSend;
                }
                // Before any p2p3 reply, the request is repeated every 3 s. A receive blocks up to
                // the socket timeout, so the real spacing can be longer.
                if (!isP2P3Reply && newSend > lastSend + 3 * 1000) {
                    ds.send(dpSend);
                    lastSend = newSend;
                }

                try {
                    // Blocks up to the socket timeout. A timeout throws into the catch below,
                    // which leads to the session ending.
                    ds.receive(dpRece);

                    byte[] buffer2 = dpRece.getData();
                    int len = dpRece.getLength();
                    byte[] sTmp = new byte[12];
                    byte[] s_Tmp = new byte[3];
                    byte[] s_Tmp2 = new byte[5];
                    byte[] tiTmp = new byte[4];
                    // The first 12 bytes are read as a possible frame header, and the first 3 as a
                    // possible "VCP" text tag.
                    System.arraycopy(buffer2, 0, sTmp, 0, 12);
                    System.arraycopy(buffer2, 0, s_Tmp, 0, 3);
                    System.arraycopy(buffer2, 12, s_Tmp2, 0, 5);
                    // A packet starting with "VCP" is a text reply. It is split on the VCP
                    // separator, its K:, V: and M: fields are handled, and it is never treated as
                    // media.
                    if (new String(s_Tmp).equals("VCP")) {
                        String stmp = new String(dpRece.getData(), 0, dpRece.getLength());
                        Log.i("TAG", "VCP Receive, length:" + stmp.length());
                        String[] parms = stmp.split(new String(Util.VCP_SPLIT_CHAR));
                        errorString = "";
                        if (parms.length > 0) {
                            for (int i = 0; i < parms.length; i++) {
                                if (parms[i].startsWith("K:")) {
                                    String tmp_tokenid = parms[i].substring(2, parms[i].length()).trim();
                                    Log.i("TAG", "p2p3 tokenid check");
                                    // A token that does not match sets error "999" and ends the
                                    // session on the next pass.
                                    if (tmp_tokenid.equals(tokenid)) {
                                        Log.i("TAG", "p2p3 tokenid Match!!");
                                        bOK_AV = true;
                                    } else {
                                        Log.i("TAG", "p2p3 tokenid Not Match!!");
                                        errorString = "999";
                                        bOK_AV = false;
                                    }
                                }
                                if (parms[i].startsWith("V:")) {
                                    String tmp_v_val = parms[i].substring(2, parms[i].length());
                                    String[] strTmp = tmp_v_val.split(",");
                                    // strTmp[0] is the channel number. For example,
                                    // "V:1,R=640x480,F=15" records aryWH 1 → ["640","480"] and
                                    // frameRate[1] = 15.
                                    for (int iSet = 0; iSet < strTmp.length; iSet++) {
                                        if (strTmp[iSet].startsWith("R=")) {
                                            String str_Tmp_v = strTmp[iSet].substring(2, strTmp[iSet].length());
                                            String[] strTmp_v = str_Tmp_v.split("x");
                                            Log.d("TAG", "解析度：   "+strTmp_v[0] + "   " + strTmp_v[1]);
                                            aryWH.put(Integer.valueOf(strTmp[0]), strTmp_v);
                                        }
                                        if(strTmp[iSet].startsWith("F=")){
                                            String str_Tmp_v2 = strTmp[iSet].substring(2, strTmp[iSet].length());
                                            int savfiFrame = Integer.valueOf(str_Tmp_v2);
                                            frameRate[Integer.valueOf(strTmp[0])] = savfiFrame;
                                        }

                                    }
                                }

                                if(parms[i].startsWith("M:")){
                                    String str_Tmp_v = parms[i].substring(2, parms[i].length());
                                    if(str_Tmp_v.equals("p2p3")){
                                        // Frames are only delivered after this flag is set, and it
                                        // also switches the periodic send from p2p3 retries to
                                        // p2p2 keep-alives.
                                        isP2P3Reply = true;
                                    }
                                }
                            }
                        }
                        continue;
                    }

                    // The audio selection goes out on the first media packet, and only if audio is
                    // both open and playing.
                    if (!isSetAudio) {
                        if (gt.getIsOpenAudio() && gt.getIsPlayAudio()) {
                            changeAudio(gt.getAudioString());
                            isSetAudio = true;
                        }
                    }

                    // Watchdog for live main-stream sessions: if no frame has reached the display
                    // for aimsTime (20 s) since lastTime, gt.changSub_P2P is called. The loop also
                    // exits whenever gt.getChangSub_P2P reports true.
                    if (gt.getIsMainStream()) {
                        if (isLiveVideo) {
                            currentTime = new Date().getTime();
                            if (currentTime > lastTime + aimsTime) {
                                gt.changSub_P2P();
                            }
                        }
                    }

                    // The sequence number is little-endian in bytes 0-1. Any value other than the
                    // previous one plus one (mod 65536, so 65535 is followed by 0) clears every
                    // channel's I-frame flag and drops the current frame. Display then resumes at
                    // the next I-frame.
                    int sequence = (((sTmp[1] & 0xFF) << 8) | (sTmp[0] & 0xFF));
                    if (((iSeq + 1) & 0xFFFF) != sequence) {
                        for (int i2 = 0; i2 < isI.length; i2++) {
                            isI[i2] = false;
                        }
                        frameType = 255;
                    }
                    iSeq = sequence;

                    byte startChannel;
                    int headLen;
                    // For a header packet, byte 2's top bit marks the start of a frame and its low
                    // 7 bits give the type. Byte 3 is the channel, bytes 4-7 the frame time, and
                    // the data starts at byte 12. Any other packet continues the current frame
                    // after a 3-byte header.
                    if ((sTmp[2] & 0x80) != 0) {// frame header packet
                        System.arraycopy(sTmp, 4, tiTmp, 0, 4);
                        long frameInitTime = Util.byte4ToLong(tiTmp);
                        startChannel = sTmp[3];

                        // the previous frame is complete
                        if (framesList.size() > 0 && isI[channel]) {
                            byte[] bit = new byte[frameLen];
                            int trackId = 0;

                            for (int j = 0; j < framesList.size(); j++) {
                                byte[] datas = framesList.get(j);
                                System.arraycopy(datas, 0, bit, trackId, datas.length);
                                trackId = trackId + datas.length;
                            }
                            String[] wh = aryWH.get((int) channel);
                            // Delivery needs the channel's resolution, a p2p3 reply and no pending
                            // channel or stream switch. isIFrame still describes the frame being
                            // closed, because it is updated only after this block.
                            if (wh != null && !gt.getisChangeCH() && isP2P3Reply && !gt.getChangSub_P2P() && (isIFrame || iPlay)) {
                                // Playback path: the frame goes to the display with the channel's
                                // frame rate and strTime. strTime[0] is then set from the frame
                                // time, and a what=10 message carrying strTime is sent whenever
                                // Util.compare accepts it against the last time sent.
                                if (!isLiveVideo && gt.getIsRunning()) {
                                    gt.UpdatFrame_DK_P2P(bit, frameLen, isfirstReceive[channel], isH265[channel], wh, channel, false, frameRate[channel], strTime);
                                    isfirstReceive[channel] = false;
                                    strTime[0] = Util.longToDate(initTime)[0];
                                    Message downMessage = new Message();
                                    Log.d("TAGTime", strTime[0]);
                                    if (Util.isPlayEnd(strTime[0], PBTime_SE[1].replace(" ", "+"), false)) {
                                        Message endMessage = new Message();
                                        endMessage.what = 11;
                                    } else if (Util.compare(strTime[0], lastTimeString)) {
                                        downMessage.what = 10;
                                        downMessage.obj = strTime;
                                        handler.sendMessage(downMessage);
                                        lastTimeString = strTime[0];
                                    }

                                    // pace playback by the frame rate
                                    if (frameTime > 0) {
                                        int dTMP = frameRate[channel];
                                        if (dTMP > 0) {
                                            // Sleep debt adds the frame interval minus the time
                                            // since the last frame. At 25 fps the interval is
                                            // 1000/25 = 40 ms (integer division, so 30 fps gives
                                            // 33); if 15 ms have passed, the thread sleeps 25 ms.
                                            // A debt below -1000 ms is dropped, so a long stall is
                                            // not made up by skipping later sleeps.
                                            debt = debt + Math.round(1000 / dTMP) - (new Date().getTime() - frameTime);
                                            if (debt > 0) {
                                                Thread.sleep(debt);
                                                debt = 0;
                                            } else if (debt < -1000) {
                                                debt = 0;
                                            }
                                        }
                                    }
                                    frameTime = new Date().getTime();
                                } else {
                                    // Live path: the first delivered frame calls gt.setStopRelay
                                    // once per session. Each delivery refreshes lastTime for the
                                    // watchdog.
                                    if (handler != null && !hasStopCall) {
                                        gt.setStopRelay();
                                        hasStopCall = true;
                                    }
                                    gt.UpdatFrame_DK_P2P(bit, frameLen, isfirstReceive[channel], isH265[channel], wh, channel, false, 0, new String[3]);
                                    isfirstReceive[channel] = false;
                                    if (isI[channel]) {
                                        lastTime = new Date().getTime();
                                    }
                                }
                            }
                        }

                        // Starts collecting the frame that this header opens.
                        framesList.clear();
                        int iType = sTmp[2] & 0x7F;
                        // Channels 16 and above have no slot in the 16-entry arrays. Their frames
                        // are ignored until the next header.
                        if (startChannel >= 16) {
                            channel = startChannel;
                            initTime = frameInitTime;
                            frameType = 255;
                            frameLen = 0;
                            isIFrame = false;
                            continue;
                        }
                        // Types 3 and 4 switch the channel to H.265, once per channel. Types 1 and
                        // 3 mark an I-frame and start collection.
                        if ((iType == 3 || iType == 4) && !isH265[startChannel]) {
                            gt.changeAV_265_P2P(startChannel);
                            isH265[startChannel] = true;
                        }
                        if (iType == 1 || iType == 3) {
                            isI[startChannel] = true;
                            frameType = iType;
                            isIFrame = true;
                        } else {
                            // A header that is not an I-frame continues collection only if a frame
                            // was already being collected. Otherwise, an audio header (type 32)
                            // opens the one-packet audio pass.
                            if (frameType != 255) {
                                frameType = iType;
                            } else if (iType == 32) {
                                i_Audio_GetCount = 32;
                            }
                            isIFrame = false;
                        }
                        channel = startChannel;
                        initTime = frameInitTime;
                        frameLen = 0;
                        headLen = 12;
                    } else {
                        // Continuation packets get startChannel -1, and the audio channel test
                        // below compares getAudioCH against that value.
                        startChannel = -1;
                        headLen = 3;
                    }

                    // Packets outside a collected frame or an audio pass are dropped here.
                    if (frameType == 255 && i_Audio_GetCount != 32) {
                        continue;
                    }
                    int dataLen = len - headLen;
                    // frameLen sums the data bytes since the header. For video frames this equals
                    // the total size of the chunks in framesList, which the join above relies on.
                    frameLen += dataLen;
                    // Types 1 to 4 are video. The payload after the header is copied and kept
                    // until the next header closes the frame.
                    if (frameType == 1 || frameType == 2 || frameType == 3 || frameType == 4) {
                        byte[] h264Tmp = new byte[dataLen];
                        System.arraycopy(buffer2, headLen, h264Tmp, 0, dataLen);
                        framesList.add(h264Tmp);
                        continue;
                    }

                    // Audio in live, non-download sessions is decoded and played when audio is
                    // open and playing on this channel, and the codec and AudioTrack are created
                    // on first use. If audio has been closed, both are released instead.
                    if (frameType == 32 || i_Audio_GetCount == 32) {
                        if (isLiveVideo && !isDownload) {
                            if (gt.getIsOpenAudio() && gt.getAudioCH() == startChannel && gt.getIsPlayAudio()) {
                                byte[] audioData = new byte[dataLen];
                                System.arraycopy(buffer2, headLen, audioData, 0, dataLen);
                                if (g711u == null) {
                                    g711u = new G711UCodec();
                                }
                                if (audio_track == null) {
                                    // The AudioTrack is built from numeric constants with a buffer
                                    // six times the reported minimum, and it is started once;
                                    // later packets only write to it.
                                    audio_track_size = AudioTrack.getMinBufferSize(sampleRate, 2, 2);
                                    audio_track = new AudioTrack(3, sampleRate, 2, 2, audio_track_size * 6, 1);
                                    audio_track.setStereoVolume(3.0F, 3.0F);
                                    audio_track.play();
                                }
                                if (g711u != null) {
                                    short[] pcm = new short[dataLen];
                                    // pcm holds one sample per input byte, and the full array is
                                    // written to the track.
                                    g711u.decode(pcm, audioData, dataLen, 0);
                                    audio_track.write(pcm, 0, dataLen);
                                }
                            } else if (!gt.getIsOpenAudio()) {
                                closeAudio();
                            }
                            // Ends the one-packet audio pass whether or not the audio was played.
                            i_Audio_GetCount = 255;
                            continue;
                        }
                    }
                    if (frameType != 32 && i_Audio_GetCount != 32) {
                        continue;
                    }
                    // Any other audio is kept only in download sessions, where it goes to
                    // downLoad_P2P when that recorder exists.
                    if (isLiveVideo || !isDownload) {
                        continue;
                    }
                    if (gt.getIsOpenAudio() && gt.getAudioCH() == startChannel && gt.getIsPlayAudio() && downLoad_P2P != null) {
                        byte[] audioData = new byte[dataLen];
                        System.arraycopy(buffer2, headLen, audioData, 0, dataLen);
                        downLoad_P2P.setAudioDate(audioData, dataLen);
                    }
                    i_Audio_GetCount = 255;
                } catch (Exception ex) {
                    timeout_count++;
                    Log.i("TAG", "P2P3 Time out," + (1 - timeout_count) + " more tries...");
                    errorString = "999";
                    if (!isLiveVideo) {
                        if (!isDownload) {
                            Message downMessage = new Message();
                            if (!strTime[0].equals("0000-00-00+00:00:00") && Util.isPlayEnd(strTime[0], PBTime_SE[1].replace(" ", "+"), true)) {
                                Message endMessage = new Message();
                                endMessage.what = 11;
                                handler.sendMessage(endMessage);
                            }
                        } else if (Util.isPlayEnd(strTime[0], PBTime_SE[1].replace(" ", "+"), true) && !isDownloadFinish) {
                            Message downMessage = new Message();
                            downMessage.what = 4;
                            handler.sendMessage(downMessage);
                            // Download07 is the text reported on success. It is replaced with
                            // File_download_fail when saveToMP4 returns false.
                            String downloadTips = gt.m_MainActivity_PB.getResources().getString(R.string.Download07);
                            if (!saveToMP4(false, frameRate[channel])) {
                                downloadTips = gt.m_MainActivity_PB.getResources().getString(R.string.File_download_fail);
                            }
                            downMessage = new Message();
                            downMessage.what = 7;
                            downMessage.obj = downloadTips;
                            handler.sendMessage(downMessage);
                            isDownloadFinish = true;
                        } else {
                            try {
                                // Videos are stored in a videos folder under external storage, or
                                // under the public DCIM folder on SDK levels above 29. createFile
                                // and saveToMP4 use the same rule.
                                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/videos";
                                if (Build.VERSION.SDK_INT > 29) {
                                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer/videos";
                                }
                                File f = new File(path);
                                new File(f, fileName + ".h264").delete();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Log.d("TAG20221207", "p2p3 close~~~~~~~~~~~~~~~");
        return errorString;
    }

    /**
     * Runs a session straight to the device: sends p2p1 to every address in addrAry each second
     * until the device answers, then talks only to the address the reply came from. Download
     * sessions first build the file name, the range length and a DownLoad_P2P recorder. It returns
     * "999" when the session ended on a token mismatch or a receive exception. Unlike
     * process_p2p3, it does not clear the per-channel flags, aryWH or haveIFrame.
     */
    public  String process_p2p1(boolean iPlay) {


            isSetAudio=false;
            byte[] buffer = new byte[1024*10];

            isStop = false;
            final ArrayList<byte[]> framesList = new ArrayList<byte[]>();
            final int[] frameRate = new int[16];




            SimpleDateFormat sm = new SimpleDateFormat();
            sm.applyPattern("yyyy-MM-dd HH:mm:ss.SSS");
            SimpleDateFormat sm0000 = new SimpleDateFormat();
            sm0000.applyPattern("yyyy-MM-dd+HH:mm:ss");
            String[] strTime = new String[3];
            double totalTime = 0.0;
            Date stime = null;
            if (!isLiveVideo) {
                strTime[0] = "0000-00-00+00:00:00";
                if (PBTime_SE != null) {
                    strTime[1] = PBTime_SE[1];
                    strTime[2] = PBTime_SE[0];
                } else {
                    strTime[1] = "0000-00-00+00:00:00";
                    strTime[2] = "0000-00-00+00:00:00";
                }

                if (isDownload) {
                    try {
                        // For example, a start of "yyyy-MM-dd HH:mm:ss" becomes
                        // "<device>_yyyy-MM-dd_HH-mm-ss": spaces and '+' turn into '_', and colons
                        // into '-'.
                        this.saveFileNameLead = gt.getDevuceName() + "_" + PBTime_SE[0].replace(" ", "_").replace("+","_");
                        this.saveFileNameLead = this.saveFileNameLead.replace(":","-");
                        SimpleDateFormat format = new SimpleDateFormat();
                        format.applyPattern("yyyy-MM-dd HH:mm:ss");
                        Date etime = format.parse(PBTime_SE[1]);
                        stime = format.parse(PBTime_SE[0]);
                        // totalTime is the range length in ms and serves as the divisor for
                        // download progress. If parsing fails, the recorder is not created and
                        // stime stays null.
                        totalTime = etime.getTime() - stime.getTime();

                        downLoad_P2P = new DownLoad_P2P(this.saveFileNameLead);
                    }catch (Exception ex){

                    }
                }
            }
            //BM p2p
            String SPLIT_CHAR = new String(Util.VCP_SPLIT_CHAR);

            String msg = "M" + ":" + "p2p1" + SPLIT_CHAR + "I:" + device_id +  SPLIT_CHAR + "K:" + tokenid;
            String h264Cmd = "VCP" + SPLIT_CHAR + "L:" + msg.length() + SPLIT_CHAR + msg;

            String msg2 = "M" + ":" + "p2p2" + SPLIT_CHAR + "I:" + device_id +  SPLIT_CHAR + "K:" + tokenid;
            String h264Cmd2 = "VCP" + SPLIT_CHAR + "L:" + msg2.length() + SPLIT_CHAR + msg2;

            String errorString = "";
            try {
                Log.i("TAG", "VCP 001 process_p2p1 server_ip: "+ server_ip + ",port:" + server_port);
                InetAddress host = InetAddress.getByName(server_ip);
                DatagramPacket dpSend = new DatagramPacket(h264Cmd.getBytes(), h264Cmd.getBytes().length, host, Integer.valueOf(server_port));
                DatagramPacket dp2Send = new DatagramPacket(h264Cmd2.getBytes(), h264Cmd2.getBytes().length, host, Integer.valueOf(server_port));
                DatagramPacket dpRece = new DatagramPacket(buffer, buffer.length);

                // Same timeouts and buffer request as process_p2p3.
                if(gt.getIsMainStream()){
                    ds.setSoTimeout(TIMEOUT2);
                    ds.setReceiveBufferSize(1024*1000);
                }else {
                    ds.setSoTimeout(TIMEOUT);
                }

                int rBuff = ds.getReceiveBufferSize();
                boolean[] isfirstReceive = new boolean[16];
                Arrays.fill(isfirstReceive, true);

                lastTime = (new Date().getTime());

                String lastTimeString = "0000-00-00+00:00:00";
                // lastTimeB limits address probing and the keep-alive to one round per second.
                long lastTimeB = 0L;
                long initTime = 0;
                long progress = 0;
                long sleepDebt  = 0;
                long frameTime = 0;
                int timeout_count = 0;
                boolean hasStopCall = false;
                int iSeq = 0;
                int frameType = 255;
                boolean bOK_AV = true;
                boolean isP2P2Reply = false;
                int frameLen = 0;
                boolean isIFrame = false;
                int i_Audio_GetCount = 255;
                byte channel = (byte) 0;

                while (true) {
                    if (!gt.getIsRunning() || timeout_count >= 1 || !bOK_AV || gt.getisChangeCH() || isStop || gt.getChangSub_P2P()) {
                        closeAudio();
                        break;
                    }

                    long MilliTime = (new Date()).getTime();
                    // Once a second: before the address is fixed, p2p1 goes to every candidate
                    // address, and a failure on one address does not stop the others. Afterwards
                    // it goes only to the fixed address. Once a p2p2 reply has been seen, the p2p2
                    // keep-alive is sent as well.
                    if(MilliTime>lastTimeB+1000){
                        if(isResetAddress){
                            ds.send(dpSend);
                        }else {
                            // try every known address of the device
                            for (int i1 = 0; i1 < addrAry.size(); i1++) {
                                try {
                                    DatagramPacket dpAddrSend = new DatagramPacket(h264Cmd.getBytes(), h264Cmd.getBytes().length, InetAddress.getByName(addrAry.get(i1).get("Address")), Integer.valueOf(addrAry.get(i1).get("Port")));
                                    ds.send(dpAddrSend);
                                    Log.d("TAG", "M：  p2p1 run p2p1  ip="+host+" dListsend="+addrAry.get(i1).get("Address")+"/"+addrAry.get(i1).get("Port"));
                                } catch (Exception e) {
                                }
                            }
                        }
                        if (isP2P2Reply) {
                            ds.send(dp2Send);
                        }
                        lastTimeB = MilliTime;
                    }

                    try {
                        ds.receive(dpRece);

                        byte[] buffer2 = dpRece.getData();
                        int len = dpRece.getLength();
                        byte[] sTmp = new byte[12];
                        byte[] s_Tmp = new byte[3];
                        byte[] s_Tmp2 = new byte[5];
                        byte[] tiTmp = new byte[4];
                        System.arraycopy(buffer2, 0, sTmp, 0, 12);
                        System.arraycopy(buffer2, 0, s_Tmp, 0, 3);
                        System.arraycopy(buffer2, 12, s_Tmp2, 0, 5);
                        if (new String(s_Tmp).equals("VCP")) {
                            errorString = "";
                            // A text reply resets the timeout count, but the loop still exits
                            // after any single exception.
                            timeout_count = 0;
                            Log.i("TAG", "~~~~~~~~~~~ VCP_TAG");
                            String stmp = new String(dpRece.getData(), 0, dpRece.getLength());
                            Log.i("TAG", "VCP Receive, length:" + stmp.length());
                            String[] parms = stmp.split(new String(Util.VCP_SPLIT_CHAR));
                            if (parms.length <= 0) {
                                continue;
                            }
                            // A p2p1 reply is expected to have its M: field third after splitting.
                            // With a matching token, the sender's address and port become
                            // server_ip and server_port, both command packets are rebuilt for that
                            // address, and p2p1 is sent there once.
                            if (parms[2].startsWith("M:")) {
                                String str_Tmp_m = parms[2];
                                if (str_Tmp_m.substring(2, str_Tmp_m.length()).trim().equals("p2p1") && hasToken(parms)) {
                                    // the device answered from its real address
                                    p2p1ReSetIP = dpRece.getAddress();
                                    p2p1ReSetPort = dpRece.getPort();
                                    // A reply without a usable sender address is ignored.
                                    if (p2p1ReSetIP == null || p2p1ReSetPort <= 0) {
                                        continue;
                                    }
                                    server_ip = p2p1ReSetIP.getHostAddress();
                                    server_port = String.valueOf(p2p1ReSetPort);
                                    Log.d("TAG", "M： p2p1 server_ip=" + server_ip);
                                    dpSend = new DatagramPacket(h264Cmd.getBytes(), h264Cmd.getBytes().length, p2p1ReSetIP, p2p1ReSetPort);
                                    dp2Send = new DatagramPacket(h264Cmd2.getBytes(), h264Cmd2.getBytes().length, p2p1ReSetIP, p2p1ReSetPort);
                                    ds.send(dpSend);
                                    isResetAddress = true;
                                    continue;
                                }
                            }
                            for (int i = 0; i < parms.length; i++) {
                                if (parms[i].startsWith("K:")) {
                                    String tmp_tokenid = parms[i].substring(2, parms[i].length()).trim();
                                    Log.i("TAG", "p2p1 tokenid check");
                                    if (tmp_tokenid.equals(tokenid)) {
                                        Log.i("TAG", "p2p1 tokenid Match!!");
                                        bOK_AV = true;
                                    } else {
                                        Log.i("TAG", "p2p1 tokenid Not Match!!");
                                        errorString = "999";
                                        bOK_AV = false;
                                    }
                                }
                                if (parms[i].startsWith("V:")) {
                                    String tmp_v_val = parms[i].substring(2, parms[i].length());
                                    String[] strTmp = tmp_v_val.split(",");
                                    for (int iSet = 0; iSet < strTmp.length; iSet++) {
                                        if (strTmp[iSet].startsWith("R=")) {
                                            String str_Tmp_v = strTmp[iSet].substring(2, strTmp[iSet].length());
                                            String[] strTmp_v = str_Tmp_v.split("x");
                                            Log.d("TAG", "解析度：   "+strTmp_v[0] + "   " + strTmp_v[1]);
                                            aryWH.put(Integer.valueOf(strTmp[0]), strTmp_v);
                                        }
                                        if(strTmp[iSet].startsWith("F=")){
                                            String str_Tmp_v2 = strTmp[iSet].substring(2, strTmp[iSet].length());
                                            int savfiFrame = Integer.valueOf(str_Tmp_v2);
                                            frameRate[Integer.valueOf(strTmp[0])] = savfiFrame;
                                        }
                                    }
                                }
                                if (parms[i].startsWith("M:")) {
                                    String str_Tmp_m = parms[i];
                                    // A p2p2 reply with a matching token fixes the address the
                                    // same way when no p2p1 reply has done so yet. In every case
                                    // it turns on the p2p2 keep-alive.
                                    if (str_Tmp_m.substring(2, str_Tmp_m.length()).trim().equals("p2p2")) {
                                        if (!isResetAddress && hasToken(parms)) {
                                            p2p1ReSetIP = dpRece.getAddress();
                                            p2p1ReSetPort = dpRece.getPort();
                                            if (p2p1ReSetIP != null && p2p1ReSetPort > 0) {
                                                Log.d("TAG", "M：   p2p2 isResetAddress  " + parms[i] + " ip =" + host);
                                                server_ip = p2p1ReSetIP.getHostAddress();
                                                server_port = String.valueOf(p2p1ReSetPort);
                                                dpSend = new DatagramPacket(h264Cmd.getBytes(), h264Cmd.getBytes().length, p2p1ReSetIP, p2p1ReSetPort);
                                                dp2Send = new DatagramPacket(h264Cmd2.getBytes(), h264Cmd2.getBytes().length, p2p1ReSetIP, p2p1ReSetPort);
                                                isP2P2Reply = true;
                                                ds.send(dpSend);
                                                isResetAddress = true;
                                            }
                                        }
                                        isP2P2Reply = true;
                                    }
                                }
                            }
                            continue;
                        }

                        // The audio selection is pushed once per session, on the first media
                        // packet.
                        if (!isSetAudio && gt.getIsOpenAudio() && gt.getIsPlayAudio()) {
                            changeAudio(gt.getAudioString());
                            isSetAudio = true;
                        }

                        // Same 20 s watchdog as in process_p2p3, but here it covers any
                        // main-stream session that is not downloading, live or playback.
                        if(gt.getIsMainStream()&&!isDownload){
                            currentTime = new Date().getTime();
                            if (currentTime > lastTime + aimsTime) {
                                gt.changSub_P2P();
                            }
                        }

                        // Same sequence-gap rule as in process_p2p3: a gap clears every channel's
                        // I-frame flag and drops the current frame.
                        int sequence = (((sTmp[1] & 0xFF) << 8) | (sTmp[0] & 0xFF));
                        if (((iSeq + 1) & 0xFFFF) != sequence) {
                            for (int i2 = 0; i2 < isI.length; i2++) {
                                isI[i2] = false;
                            }
                            frameType = 255;
                        }
                        iSeq = sequence;

                        byte startChannel;
                        int headLen;
                        if ((sTmp[2] & 0x80) != 0) {// frame header packet
                            // The first frame header of a live sub-stream session calls
                            // gt.setStopRelay once.
                            if (!gt.getIsMainStream() && isLiveVideo && handler != null && !hasStopCall) {
                                gt.setStopRelay();
                                hasStopCall = true;
                            }
                            System.arraycopy(sTmp, 4, tiTmp, 0, 4);
                            long frameInitTime = Util.byte4ToLong(tiTmp);
                            startChannel = sTmp[3];

                            // the previous frame is complete
                            if (framesList.size() > 0 && isI[channel]) {

                                byte[] bit = new byte[frameLen];
                                int trackId = 0;

                                for (int j = 0; j < framesList.size(); j++) {
                                    byte[] datas = framesList.get(j);
                                    System.arraycopy(datas, 0, bit, trackId, datas.length);
                                    trackId = trackId + datas.length;
                                }
                                String[] wh = aryWH.get((int) channel);
                                // Unlike process_p2p3, frames are delivered without waiting for
                                // any reply. Resolution and the I-frame rule still apply.
                                if (wh != null && (isIFrame || iPlay) && !gt.getisChangeCH() && !gt.getChangSub_P2P()) {
                                    if (!isLiveVideo && gt.getIsRunning()) {
                                        // Download path: strTime[0] becomes the frame time, and
                                        // progress is reported in steps of whole percent of the
                                        // range. Example: a 600,000 ms range with the frame
                                        // 180,000 ms after the start gives round = 30; if 20 was
                                        // reported before, what=3 carries "10" and progress
                                        // becomes 30.
                                        if (isDownload) {
                                            Log.d("TAGTime", "isDownload");
                                            strTime[0] = Util.longToDate(initTime)[0];
                                            long round = Math.round((sm0000.parse(strTime[0]).getTime() - stime.getTime()) / totalTime * 100.0);
                                            if (progress < round) {
                                                Message downMessage = new Message();
                                                downMessage.what = 3;
                                                downMessage.obj = String.valueOf(round - progress);
                                                handler.sendMessage(downMessage);
                                                progress = round;
                                            }
                                            if (isH265[channel]) {
                                                if (downLoad_P2P != null) {
                                                    // Until a recorder exists, a frame is used only if
                                                    // the channel's I-frame flag is set and the V: size
                                                    // is positive. The first frame that passes creates
                                                    // the H.265 recorder and is written. haveIFrame then
                                                    // sends every later frame straight to UpdateFrame.
                                                    if (haveIFrame) {
                                                        downLoad_P2P.UpdateFrame(bit, frameLen);
                                                    } else {
                                                        try {
                                                            if (isI[channel] && wh != null && Integer.valueOf(wh[0]) > 0 && Integer.valueOf(wh[1]) > 0) {
                                                                downLoad_P2P.initAV(true);
                                                                int w = Integer.valueOf(wh[0]);
                                                                int h = Integer.valueOf(wh[1]);
                                                                if (w > 0 && h > 0) {
                                                                    downLoad_P2P.setCH(channel);
                                                                    if (downLoad_P2P.createRecorder(w, h, frameRate[channel], true)) {
                                                                        downLoad_P2P.UpdateFrame(bit, frameLen);
                                                                        haveIFrame = true;
                                                                    }
                                                                }
                                                            }
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                }
                                            } else if (downLoad_P2P != null) {
                                                // The H.264 branch works the same way, except that
                                                // the picture size can come from the stream itself.
                                                if (haveIFrame) {
                                                    downLoad_P2P.UpdateFrame(bit, frameLen);
                                                } else {
                                                    try {
                                                        if (isI[channel] && wh != null && Integer.valueOf(wh[0]) > 0 && Integer.valueOf(wh[1]) > 0) {
                                                            downLoad_P2P.initAV(false);
                                                            int w = Integer.valueOf(wh[0]);
                                                            int h = Integer.valueOf(wh[1]);
                                                            // take the size from the SPS when the frame starts with one
                                                            ByteBuffer nal = H264Utils.nextNALUnit(ByteBuffer.wrap(bit));
                                                            // NAL type 7 is the sequence parameter set. Its
                                                            // coded size replaces the V: resolution; when the
                                                            // frame starts with any other unit, the V:
                                                            // resolution is kept.
                                                            if (nal != null && NALUnit.read(nal).type.getValue() == 7) {
                                                                int[] size = DownLoad_P2P.pictureSize(SeqParameterSet.read(nal));
                                                                w = size[0];
                                                                h = size[1];
                                                            }
                                                            if (w > 0 && h > 0) {
                                                                downLoad_P2P.setCH(channel);
                                                                if (downLoad_P2P.createRecorder(w, h, frameRate[channel], false)) {
                                                                    downLoad_P2P.UpdateFrame(bit, frameLen);
                                                                    haveIFrame = true;
                                                                }
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            }

                                            // When Util.isPlayEnd reports that the end time is
                                            // reached, what=4 is sent, the recorder is stopped
                                            // with stopDown, and what=7 carries the success or
                                            // failure text. isDownloadFinish prevents a repeat,
                                            // and both codec branches behave the same.
                                            if (Util.isPlayEnd(strTime[0], PBTime_SE[1].replace(" ", "+"), false) && !isDownloadFinish) {
                                                Message downMessage = new Message();
                                                downMessage.what = 4;
                                                handler.sendMessage(downMessage);
                                                String downloadTips;
                                                if (isH265[channel]) {
                                                    downloadTips = gt.m_MainActivity_PB.getResources().getString(R.string.Download07);
                                                    if (downLoad_P2P != null && !downLoad_P2P.stopDown()) {
                                                        downloadTips = gt.m_MainActivity_PB.getResources().getString(R.string.File_download_fail);
                                                    }
                                                } else {
                                                    downloadTips = gt.m_MainActivity_PB.getResources().getString(R.string.Download07);
                                                    if (downLoad_P2P != null && !downLoad_P2P.stopDown()) {
                                                        downloadTips = gt.m_MainActivity_PB.getResources().getString(R.string.File_download_fail);
                                                    }
                                                }
                                                downMessage = new Message();
                                                downMessage.what = 7;
                                                downMessage.obj = downloadTips;
                                                handler.sendMessage(downMessage);
                                                isDownloadFinish = true;
                                            }
                                        } else {
                                            // Playback path: the frame is displayed and lastTime
                                            // refreshed. For main-stream sessions, the time
                                            // message and frame-rate pacing then run as in
                                            // process_p2p3.
                                            gt.UpdatFrame_DK_P2P(bit, frameLen, isfirstReceive[channel], isH265[channel], wh, channel, false, frameRate[channel], strTime);
                                            isfirstReceive[channel] = false;
                                            if (isI[channel]) {
                                                lastTime = new Date().getTime();
                                            }
                                            strTime[0] = Util.longToDate(initTime)[0];
                                            if (gt.getIsMainStream()) {
                                                Message downMessage = new Message();
                                                Log.d("TAGTime", strTime[0]);
                                                if (Util.isPlayEnd(strTime[0], PBTime_SE[1].replace(" ", "+"), false)) {
                                                    Message endMessage = new Message();
                                                    endMessage.what = 11;
                                                } else if (Util.compare(strTime[0], lastTimeString)) {
                                                    downMessage.what = 10;
                                                    downMessage.obj = strTime;
                                                    handler.sendMessage(downMessage);
                                                    lastTimeString = strTime[0];
                                                }

                                                // pace playback by the frame rate
                                                if (frameTime > 0) {
                                                    int dTMP = frameRate[channel];
                                                    if (dTMP > 0) {
                                                        // Same debt pacing as process_p2p3: at 25 fps with
                                                        // 15 ms elapsed, the thread sleeps 25 ms, and a
                                                        // backlog beyond 1 s is dropped.
                                                        sleepDebt = sleepDebt + Math.round(1000 / dTMP) - (new Date().getTime() - frameTime);
                                                        if (sleepDebt > 0) {
                                                            Thread.sleep(sleepDebt);
                                                            sleepDebt = 0;
                                                        } else if (sleepDebt < -1000) {
                                                            sleepDebt = 0;
                                                        }
                                                    }
                                                }
                                                frameTime = new Date().getTime();
                                            }
                                        }
                                    } else {
                                        // Live path: the first delivered main-stream frame calls
                                        // gt.setStopRelay once and waits 100 ms before it is
                                        // displayed.
                                        if (handler != null && !hasStopCall && gt.getIsMainStream()) {
                                            gt.setStopRelay();
                                            hasStopCall = true;
                                            Thread.sleep(100);
                                        }
                                        gt.UpdatFrame_DK_P2P(bit, frameLen, isfirstReceive[channel], isH265[channel], wh, channel, false, 0, new String[3]);
                                        isfirstReceive[channel] = false;
                                        if (isI[channel]) {
                                            lastTime = new Date().getTime();
                                        }
                                    }
                                }
                            }

                            framesList.clear();
                            int iType = sTmp[2] & 0x7F;
                            // Channels 16 and above are skipped until the next header. channel
                            // keeps its previous value here.
                            if (startChannel >= 16) {
                                initTime = frameInitTime;
                                frameType = 255;
                                frameLen = 0;
                                isIFrame = false;
                                continue;
                            }
                            if ((iType == 3 || iType == 4) && !isH265[startChannel]) {
                                gt.changeAV_265_P2P(startChannel);
                                isH265[startChannel] = true;
                            }
                            if (iType == 1 || iType == 3) {
                                isI[startChannel] = true;
                                frameType = iType;
                                isIFrame = true;
                            } else {
                                if (frameType != 255) {
                                    frameType = iType;
                                } else if (iType == 32) {
                                    i_Audio_GetCount = 32;
                                }
                                isIFrame = false;
                            }
                            channel = startChannel;
                            initTime = frameInitTime;
                            frameLen = 0;
                            headLen = 12;
                        } else {
                            // Continuation packets get startChannel 0 here, so the audio channel
                            // test matches them when audio channel 0 is selected.
                            startChannel = 0;
                            headLen = 3;
                        }

                        if (frameType == 255 && i_Audio_GetCount != 32) {
                            continue;
                        }
                        int dataLen = len - headLen;
                        frameLen += dataLen;
                        if (frameType == 1 || frameType == 2 || frameType == 3 || frameType == 4) {
                            byte[] h264Tmp = new byte[dataLen];
                            System.arraycopy(buffer2, headLen, h264Tmp, 0, dataLen);
                            framesList.add(h264Tmp);
                            continue;
                        }

                        if (frameType == 32 || i_Audio_GetCount == 32) {
                            // Audio is played in every non-download session, live or playback.
                            if (!isDownload) {
                                if (gt.getIsOpenAudio() && gt.getAudioCH() == startChannel && gt.getIsPlayAudio()) {
                                    byte[] audioData = new byte[dataLen];
                                    System.arraycopy(buffer2, headLen, audioData, 0, dataLen);
                                    if (g711u == null) {
                                        g711u = new G711UCodec();
                                    }
                                    if (audio_track == null) {
                                        audio_track_size = AudioTrack.getMinBufferSize(sampleRate, 2, 2);
                                        audio_track = new AudioTrack(3, sampleRate, 2, 2, audio_track_size * 6, 1);
                                        audio_track.setStereoVolume(3.0F, 3.0F);
                                        audio_track.play();
                                    }
                                    if (g711u != null) {
                                        short[] pcm = new short[dataLen];
                                        g711u.decode(pcm, audioData, dataLen, 0);
                                        audio_track.write(pcm, 0, dataLen);
                                    }
                                } else if (!gt.getIsOpenAudio()) {
                                    closeAudio();
                                }
                                i_Audio_GetCount = 255;
                                continue;
                            }
                        }
                        if (frameType != 32 && i_Audio_GetCount != 32) {
                            continue;
                        }
                        if (isLiveVideo || !isDownload) {
                            continue;
                        }
                        if (gt.getIsOpenAudio() && gt.getAudioCH() == startChannel && gt.getIsPlayAudio() && downLoad_P2P != null) {
                            byte[] audioData = new byte[dataLen];
                            System.arraycopy(buffer2, headLen, audioData, 0, dataLen);
                            downLoad_P2P.setAudioDate(audioData, dataLen);
                        }
                        i_Audio_GetCount = 255;
                    } catch (Exception ex) {
                        // Same end handling as in process_p2p3, except that a finished download is
                        // closed through downLoad_P2P.stopDown instead of saveToMP4.
                        timeout_count++;
                        if (ex.getMessage() == null) {
                            Log.i("TAG", "P2P1 Time out," + (1 - timeout_count) + " more tries..." + ex.getMessage());
                        }
                        Log.i("TAG", "P2P1 Time out," + (1 - timeout_count) + " more tries..." + ex.getMessage());
                        errorString = "999";
                        if (!isLiveVideo) {
                            if (!isDownload) {
                                Message downMessage = new Message();
                                if (!strTime[0].equals("0000-00-00+00:00:00") && Util.isPlayEnd(strTime[0], PBTime_SE[1].replace(" ", "+"), true)) {
                                    Message endMessage = new Message();
                                    endMessage.what = 11;
                                    handler.sendMessage(endMessage);
                                }
                            } else if (Util.isPlayEnd(strTime[0], PBTime_SE[1].replace(" ", "+"), true) && !isDownloadFinish) {
                                Message downMessage = new Message();
                                downMessage.what = 4;
                                handler.sendMessage(downMessage);
                                String downloadTips = gt.m_MainActivity_PB.getResources().getString(R.string.Download07);
                                if (isH265[channel]) {
                                    downloadTips = gt.m_MainActivity_PB.getResources().getString(R.string.Download07);
                                    if (downLoad_P2P != null && !downLoad_P2P.stopDown()) {
                                        downloadTips = gt.m_MainActivity_PB.getResources().getString(R.string.File_download_fail);
                                    }
                                } else {
                                    downloadTips = gt.m_MainActivity_PB.getResources().getString(R.string.Download07);
                                    if (downLoad_P2P != null && !downLoad_P2P.stopDown()) {
                                        downloadTips = gt.m_MainActivity_PB.getResources().getString(R.string.File_download_fail);
                                    }
                                }
                                downMessage = new Message();
                                downMessage.what = 7;
                                downMessage.obj = downloadTips;
                                handler.sendMessage(downMessage);
                                isDownloadFinish = true;
                            } else {
                                try {
                                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/videos";
                                    if (Build.VERSION.SDK_INT > 29) {
                                        path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer/videos";
                                    }
                                    File f = new File(path);
                                    // A download that has not reached its end loses its partial
                                    // .h264 file.
                                    new File(f, fileName + ".h264").delete();
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();

            }
            Log.d("TAG20221207", "p2p1 close~~~~~~~~~~~~~~~");
        return errorString;
    }


    /**
     * Opens a new .h264 output named from saveFileNameLead and the 1-based channel, closing any
     * earlier stream first and creating the folder if needed. For example, CH 0 gives
     * "<lead>_ch1_D.h264". fileName keeps the base name for saveToMP4. A failed open is only
     * printed.
     */
    private void createFile(boolean isSD, int CH) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/videos";
        if (Build.VERSION.SDK_INT > 29){
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer/videos";
        }
        File f = new File(path);
        if (!f.exists())
            f.mkdirs();
        try {
            if (fos != null) {
                fos.close();
                fos = null;
            }
        } catch (Exception ex) {
        }

        String fName = "";
        fName = saveFileNameLead + "_ch" +(CH+1) +"_D";
        File dirs = new File(f, fName + ".h264");
        if (fos == null) {
            fileName = fName;
            Log.i("TAG", "Create H264 File:" + fileName + ".h264 "+ 265);
            try {
                if (fos != null) {
                    fos.close();
                    fos = null;
                }
                fos = new FileOutputStream(dirs);

            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }

    }

    /**
     * Returns true when any field is "K:" followed by this session's token, with surrounding
     * whitespace ignored; otherwise false, including for an empty array.
     */
    private boolean hasToken(String[] parms) {
        for (String p : parms) {
            if (p.startsWith("K:") && p.substring(2).trim().equals(tokenid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends len bytes to fos and flushes after each write. It does nothing while no file is
     * open, and it logs write errors instead of throwing them.
     */
    private void wirteToFile(byte[] dp_recevice, int len) {
        try {
            if (fos != null) {
                fos.write(dp_recevice, 0, len);
                fos.flush();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("TAG", "wirteToFile:" + ex.getMessage());
        }
    }

    /**
     * Closes the raw video and audio streams, wraps the .h264 file in an H264TrackImpl and writes
     * fileName.mp4 beside it. It returns true only after the MP4 was written; a missing source
     * file or any error gives false.
     */
    private boolean saveToMP4(boolean isSD, int mVideoFrameRate) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/videos";
        if (Build.VERSION.SDK_INT > 29){
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer/videos";
        }
        File f = new File(path);
        File file = new File(f, fileName + ".h264");
        boolean isSUCC = false;
        Log.i("TAG", "saveToMP4 002:" + fileName);
        Log.i("TAG", "saveToMP4 004:" + path);
        try {
            if (fos != null) {
                fos.flush();
                fos.close();
                fos = null;
            }
            if (fos_Audio != null) {
                fos_Audio.flush();
                fos_Audio.close();
                fos_Audio = null;
            }
            if (file.exists()) {
                FileDataSourceImpl rfilev = new FileDataSourceImpl(file);
                Log.i("TAG", "iVideoFrameRate:" + iVideoFrameRate);
                iVideoFrameRate = mVideoFrameRate;
                if (mVideoFrameRate < 5) {
                    iVideoFrameRate = 15;
                }
                // The track's timescale is 1000 × fps, with 1000 ticks per frame. At 25 fps the
                // timescale is 25000 and each frame lasts 1/25 s; a rate below 5 becomes 15,
                // giving 15000.
                double dTmpA = 1000 * iVideoFrameRate;
                dTmpA = (long) dTmpA;
                Log.i("TAG", "dTmpA1:" + (long)dTmpA);
                H264TrackImpl h264m = new H264TrackImpl(rfilev, "eng", (long) dTmpA, 1000);
                Log.i("TAG", "fileName:" + path + "/" + fileName + ".h264 " + 265);
                Movie movie = new Movie();
                movie.addTrack(h264m);
                DefaultMp4Builder _8builder = new DefaultMp4Builder();
                Container out = _8builder.build(movie);
                String tmp = fileName + "." + "mp4";
                Log.i("TAG", "mp4FileName:" + path + "/" + tmp);
                // The MP4 stream and the source are closed in finally, even when writing fails.
                FileOutputStream fos2 = new FileOutputStream(new File(path + "/" + tmp));
                try {
                    FileChannel fc = fos2.getChannel();
                    out.writeContainer(fc);
                } finally {
                    fos2.close();
                    rfilev.close();
                }

                isSUCC = true;
                file.delete();
                Log.i("TAG", "saveToMP4 Success!!");
            } else {
                Log.i("TAG", "saveToMP4 filename:" + fileName + ".264 265 Not Found!!");
            }


        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("TAG", "saveToMP4:" + ex.getMessage());
            try {
                // After a failure, it waits 500 ms before returning false.
                Thread.sleep(500);
            } catch (Exception ex2) {
            }
        } finally {

            // Runs on success, failure and a missing file alike, so the raw file is removed
            // whatever the outcome.
            file.delete();

        }
        return isSUCC;
    }
    /**
     * Flushes, stops and releases the AudioTrack and drops the codec, so the next audio packet
     * creates both again. Errors while releasing are ignored, and with nothing open it does
     * nothing.
     */
    public void closeAudio(){
        if(audio_track!=null){
            try {
                audio_track.flush();
                audio_track.stop();
                audio_track.release();
                audio_track = null;
            } catch (Exception e) {
            }
        }
        if(g711u!=null){
            g711u =null;
        }
    }

    /**
     * Polls once a second while the owner runs and logs when currDateTime is set and more than 20
     * s old. It changes no state.
     */
    public class GetDownloadSubThread extends Thread {

        @Override
        public void run() {
            while (gt.getIsRunning()) {
                try {
                    if (currDateTime > 0 && new Date().getTime() - currDateTime > 20 * 1000) {
                        Log.i("TAG", "SubThread");
                    }
                    Thread.sleep(1000);
                } catch (Exception ex) {
                }
            }
        }
    }
    /**
     * Requests a stop. A running loop sees it on its next pass, which can be up to one socket
     * timeout later while a receive is blocked.
     */
    public void closeThread() {
        this.isStop = true;
    }

}

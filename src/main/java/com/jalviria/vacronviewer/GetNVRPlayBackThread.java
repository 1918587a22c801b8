/*
 * Adds TUTK (UID) playback to GetDKPlayBackThread's IP worker. The class keeps its own copies of
 * the constructor values and of the pause, pass and decoder state; each override calls super
 * first, so both workers see changes. run() hands IP playback to the parent and otherwise staggers
 * the start and runs runTUTK_PlayBack. That loop fetches one frame at a time through
 * getTUTKStreamData's flag exchange, opens a decoder at the first key frame and decodes each
 * frame. It advances the play time by one frame interval per frame, reports it with message 2, and
 * stops within 500 ms of the end.
 */
package com.jalviria.vacronviewer;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalviria.vacronviewer.dkP2P.AV_CtrlList;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.bytedeco.ffmpeg.avcodec.AVCodecContext;
import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.codecs.h264.io.model.NALUnit;
import org.jcodec.codecs.h264.io.model.SeqParameterSet;

/**
 * NVR playback of one channel (single view, or one slot of a 4/9/16 grid).
 * Over IP the NVR speaks the same HTTP "/playback.m4v" multipart stream as the DK DVR, and
 * GetDKPlayBackThread's worker (runNVR_PlayBack) is that NVR worker, so this class only adds the
 * UID mode: the recording is pulled through TUTK (TUTKClient) and decoded here.
 */
public class GetNVRPlayBackThread extends GetDKPlayBackThread {
    /**
     * Private copies read only by the TUTK worker; they do not change the parent's own fields.
     */
    private VacronViewerPlayBack m_PBActivity = null;
    private String Account = "";
    private String Password = "";
    private int mCH;
    private String playBack_StartTime = "";
    private String playBack_EndTime = "";
    private String currPlayDateTime = "";
    private Handler handler = null;
    private boolean canHWDecode = false;
    private MediaDecoder mDecoder = null;
    private boolean bIsP2P = false;
    private String sUID = "";
    private boolean IsFourWindow = false;
    private boolean IsDisplayProgressMessage = true;
    private int DispNum = 0;
    /**
     * volatile because setPause and setReplay run on another thread while the worker polls this
     * flag.
     */
    private volatile boolean isPause = false;
    /**
     * When set, the software path decodes only key frames; the hardware path ignores it.
     */
    private boolean isPass = false;
    private int framerate = 23;//TUTK 影格不帶時間，以此推算播放時間

    public GetNVRPlayBackThread(VacronViewerPlayBack pb_Activity, String playBack_IPAddress, String stream_Port, String account, String password, String channel
            , String playBack_StartTime, String playBack_EndTime, Handler handler, String orgPlayBack_StartTime, String recordType, String playType, boolean canHWDecode, MediaDecoder mDecoder, boolean isP2P, String sUID, boolean IsFourWindow, boolean isDisplayProgressMessage, int DispNum, boolean isAudio) {
        super(pb_Activity, playBack_IPAddress, stream_Port, account, password, channel, playBack_StartTime, playBack_EndTime, handler, orgPlayBack_StartTime, recordType, playType, canHWDecode, mDecoder, isP2P, sUID, IsFourWindow, isDisplayProgressMessage, DispNum, isAudio);
        m_PBActivity = pb_Activity;
        Account = account;
        Password = password;
        // A non-numeric channel throws NumberFormatException from the constructor.
        mCH = Integer.valueOf(channel);
        this.playBack_StartTime = playBack_StartTime;
        this.playBack_EndTime = playBack_EndTime;
        currPlayDateTime = playBack_StartTime;
        this.handler = handler;
        this.canHWDecode = canHWDecode;
        this.mDecoder = mDecoder;
        bIsP2P = isP2P;
        this.sUID = sUID;
        this.IsFourWindow = IsFourWindow;
        this.IsDisplayProgressMessage = isDisplayProgressMessage;
        this.DispNum = DispNum;
    }

    @Override
    public void setPass(boolean isPass) {
        super.setPass(isPass);
        this.isPass = isPass;
    }

    @Override
    public void setMediaDecoder(MediaDecoder mDecoder) {
        super.setMediaDecoder(mDecoder);
        this.mDecoder = mDecoder;
    }

    @Override
    public void setPause() {
        super.setPause();
        this.isPause = true;
    }

    @Override
    public void setReplay() {
        super.setReplay();
        this.isPause = false;
    }

    @Override
    public void run() {
        if (!bIsP2P) {
            super.run();//HTTP /playback.m4v
            return;
        }
        try {
            // Slots start 250 ms apart, so slot 3 connects after 750 ms.
            Thread.sleep(DispNum * 250);//錯開連線請求時間
        } catch (Exception ee) {
        }
        runTUTK_PlayBack();
    }

    /**
     * UID mode: TUTKClient connects to the NVR (device ID → UID through the dynamic-UID server),
     * starts the recording at currPlayDateTime (IOTYPE_USER_IPCAM_GETRECORD_REQ) and hands over one
     * frame per request. The frames carry no time, so the play time advances by one frame interval
     * per video frame.
     */
    private void runTUTK_PlayBack() {
        byte[] H264_NALU_header1 = {(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x01, (byte) 0x67};
        byte[] H264_NALU_header2 = {(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x01, (byte) 0x40};
        boolean decoderReady = false;
        boolean isH265 = false;
        // These defaults stay in effect for H.265, or when the first NAL unit is not an SPS.
        int width = 352;
        int height = 288;
        // Integer division: 1000 / 23 = 43 ms per frame.
        long optimalTime = Math.round(1000 / framerate);
        long checkFrameTime = 0;
        AV_CtrlList avCtrl = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Reported times use '+' between date and time; parsing reads positions 0-9 and 11-18, so
        // either separator round-trips.
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd+HH:mm:ss");
        format2.setTimeZone(TimeZone.getTimeZone("GMT"));
        long playStartTime = 0;
        long playedTime = 0;
        Message msg = new Message();
        if (IsDisplayProgressMessage) {
            msg.what = 1;
            msg.obj = "1";
            handler.sendMessage(msg);
        }
        Log.i("TAG", "NVR TUTK PlayBack Start " + DispNum);
        TUTKClient mTUTKClient = new TUTKClient();
        try {
            playStartTime = format.parse(currPlayDateTime.substring(0, 10) + " " + currPlayDateTime.substring(11, 19)).getTime();
            long endTime = format.parse(playBack_EndTime.substring(0, 10) + " " + playBack_EndTime.substring(11, 19)).getTime();
            //單畫面取主碼流
            mTUTKClient.start(sUID, mCH, !IsFourWindow, Account, Password, "1", DispNum + 1, currPlayDateTime, false, null, DispNum, null, "4");
            while (getRunning()) {
                // Polls every 300 ms while paused, and leaves promptly if the thread is stopped.
                while (isPause) {
                    Thread.sleep(300);
                    if (!getRunning()) break;
                }
                if (!getRunning()) break;
                HashMap<String, Object> data = getTUTKStreamData(mTUTKClient);
                if (data == null) {
                    continue;
                }
                int len = (Integer) data.get("DATASIZE");
                // Five bytes are needed for the key-frame header check, so shorter frames are
                // skipped.
                if (len <= 5) {
                    continue;
                }
                byte[] frame = Arrays.copyOf((byte[]) data.get("DATA"), len);
                byte[] NALU_header = Arrays.copyOf(frame, 5);
                boolean bIsKeyFrame = Arrays.equals(H264_NALU_header1, NALU_header) || Arrays.equals(H264_NALU_header2, NALU_header);
                if (!decoderReady) {
                    if (!bIsKeyFrame) {
                        continue;//等 I 幀
                    }
                    // The codec is decided once, from the first key frame: a 0x40 VPS means H.265.
                    isH265 = Arrays.equals(H264_NALU_header2, NALU_header);
                    if (!isH265) {
                        // read width and height from the SPS
                        ByteBuffer nalBuffer = H264Utils.nextNALUnit(ByteBuffer.wrap(frame));
                        if (nalBuffer != null && NALUnit.read(nalBuffer).type.getValue() == 7) {
                            SeqParameterSet sps = SeqParameterSet.read(nalBuffer);
                            width = (sps.pic_width_in_mbs_minus1 + 1) << 4;
                            height = (sps.pic_height_in_map_units_minus1 + 1) << 4;
                        }
                    }
                    avCtrl = canHWDecode ? null : new AV_CtrlList(m_PBActivity);
                    // The software path stays not ready until openDecoder returns, so a throw
                    // there ends the loop through the catch below.
                    decoderReady = canHWDecode;//a MediaDecoder is set up once, even when it fails
                    GetIPCamPlayBackThread.openDecoder(mDecoder, avCtrl, DispNum, isH265, width, height);
                    decoderReady = true;
                }
                if (canHWDecode) {
                    mDecoder.doDecode(frame, len);
                } else if (!isPass || bIsKeyFrame) {
                    avCtrl.UpdateFrame(frame, len);
                    // H.265 (no SPS parsing here): take the size the decoder found
                    AVCodecContext c = avCtrl.getC();
                    // Example: H.265 starts at the 352x288 default; once the decoder reports
                    // 1920x1080, the context size is updated to match.
                    if (c != null && (c.width() != width || c.height() != height) && c.width() > 0 && c.height() > 0) {
                        width = c.width();
                        height = c.height();
                        avCtrl.setAvCodecContextWH(width, height);
                    }
                }
                // report current play time
                playedTime += optimalTime;
                currPlayDateTime = format2.format(new Date(playStartTime + playedTime));
                String[] playTimes = {currPlayDateTime, playBack_EndTime, playBack_StartTime};
                Message timeMsg = new Message();
                timeMsg.what = 2;
                timeMsg.obj = playTimes;
                handler.sendMessage(timeMsg);
                // Example: a 60 s span ends after 1384 frames, because 1384 * 43 = 59512 and 59512
                // + 500 reaches 60000.
                if (playStartTime + playedTime + 500 >= endTime) {
                    msg = new Message();
                    msg.what = 5;
                    handler.sendMessage(msg);
                    setRunning(false);
                }
                // keep the frame interval
                long waitTime = optimalTime - (new Date().getTime() - checkFrameTime);
                if (waitTime > 0) {
                    Thread.sleep(waitTime);
                }
                checkFrameTime = new Date().getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after a normal end or any exception, so the TUTK client is always told to stop.
            mTUTKClient.setThreadStop();
            if (avCtrl != null) {
                avCtrl.setM_running(false);
                avCtrl.FreeAV();
            }
        }
    }

    private HashMap<String, Object> getTUTKStreamData(TUTKClient mTUTKClient) {
        HashMap<String, Object> resultData = null;
        // "S" asks the client for a frame. The loop polls every 2 ms until the flag changes or the
        // thread stops; only "F" returns data, and any other value, including a stop while still
        // "S", returns null.
        mTUTKClient.setStreamDataFlag("S");
        while (getRunning() && mTUTKClient.getStreamDataFlag().equals("S")) {
            try {
                Thread.sleep(2);
            } catch (Exception e) {
            }
        }
        if (mTUTKClient.getStreamDataFlag().equals("F")) {
            resultData = mTUTKClient.getStreamData();
        }
        return resultData;
    }
}

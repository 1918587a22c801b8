/*
 * Plays one camera recording with a state machine in runStream: each loop pass runs one state. The
 * states wait for 200 OK, read a content-type line, read the part headers, then read the part
 * body, and return to reading the next content-type line. Any read failure selects RECONNECT,
 * which closes the connection and sleeps 1 s. Whenever clientSocket is null, a new request starts
 * at currPlayDateTime, the last parsed play time. The first key frame opens either a hardware
 * MediaDecoder or a software AV_CtrlList through openDecoder, and frames are then paced to the
 * frame rate. G.711 audio is decoded and played on an AudioTrack. Playback stops at the end time
 * (message 5) or when m_running is cleared, and then releases everything.
 */
package com.jalviria.vacronviewer;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.audio.G711ACodec;
import com.audio.G711UCodec;
import com.jalviria.vacronviewer.dkP2P.AV_CtrlList;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.codecs.h264.io.model.NALUnit;
import org.jcodec.codecs.h264.io.model.SeqParameterSet;

/**
 * Playback of one IP-camera recording (device type "9"), single window.
 * The camera streams the recording as HTTP multipart parts on the stream port, like the DK DVR:
 * GET /playback.m4v with the record ID and the UTC start time. The activity works in UTC and adds
 * the camera's time zone (TZ minutes) itself, so the play time (the camera's X-Time taken back to
 * UTC with TZ) is reported in UTC (message 8).
 */
public class GetIPCamPlayBackThread extends PlayBackM4vThread {
    /**
     * RECONNECT also serves as the switch's default branch, so any unknown state closes the
     * connection and waits.
     */
    private final int RECONNECT = 100;
    private final int FIND_BOUNDARY_STR = 401;
    private final int FIND_BOUNDARY = 402;
    private final int FIND_FRAME_SIZE = 403;
    private final int FIND_FRAME = 404;
    private final int FIND_WAV_FRAME_SIZE = 405;
    private final int FIND_WAV_FRAME = 406;
    private int state = FIND_BOUNDARY_STR;
    private String playBack_StartTime = "";
    private String playBack_EndTime = "";
    /**
     * Kept as "yyyy-MM-dd HH:mm:ss". It starts at the start time, is replaced by each video part's
     * X-Time, and serves as both the reconnect start and the value compared with the end time.
     */
    private String currPlayDateTime = "";//UTC
    private boolean canHWDecode = false;
    private MediaDecoder mDecoder = null;
    private boolean isAudio = false;
    private String ID = "";//回放ID
    private int TZ = 0;//時區(分)，UTC = 裝置時間 - TZ
    /**
     * Frozen once the decoder is open, because X-Framerate is only read before then.
     */
    private int framerate = 23;
    private AudioTrack m_out_trk = null;
    /**
     * Both G.711 codecs are created on first use and reused for every later audio part.
     */
    private G711UCodec G711U = null;
    private G711ACodec G711A = null;

    public GetIPCamPlayBackThread(VacronViewerPlayBack pb_Activity, String playBack_IPAddress, String stream_Port, String account, String password, String channel
            , String playBack_StartTime, String playBack_EndTime, Handler handler, String orgPlayBack_StartTime, String recordType, String playType, boolean canHWDecode, MediaDecoder mDecoder, boolean isP2P, String sUID, boolean isDisplayProgressMessage, int DispNum, boolean isAudio, String ID, int TZ) {
        // orgPlayBack_StartTime, recordType, playType, isP2P and sUID are not needed: the camera
        // plays by record ID and start time over IP.
        super(pb_Activity, playBack_IPAddress, stream_Port, account, password, channel, handler, DispNum, isDisplayProgressMessage);
        this.playBack_StartTime = playBack_StartTime;
        this.playBack_EndTime = playBack_EndTime;
        currPlayDateTime = playBack_StartTime.substring(0, 10) + " " + playBack_StartTime.substring(11, 19);
        this.canHWDecode = canHWDecode;
        this.mDecoder = mDecoder;
        this.isAudio = isAudio;
        this.ID = (ID == null ? "" : ID);
        this.TZ = TZ;
    }

    @Override
    protected void runStream() {
        byte[] buf = new byte[262144];
        byte[] wav_buf = new byte[1024];
        byte[] userStr = new byte[1024];
        byte[] H264_NALU_header1 = {(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x01, (byte) 0x67};
        byte[] H264_NALU_header2 = {(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x01, (byte) 0x40};
        boolean isH265 = false;
        boolean decoderReady = false;
        boolean toParse = false;
        int[] arrayWH = null;
        int width = 0;
        int height = 0;
        int rc = -1;
        int content_len = 0;
        int wav_sample = 8000;
        String codec_ = "";
        // Integer division: 1000 / 23 = 43 ms per frame.
        long optimalTime = Math.round(1000 / framerate);
        // Zero makes the first frame's elapsed time huge, so it never waits.
        long checkFrameTime = 0;
        AV_CtrlList avCtrl = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The end time is normalized the same way as currPlayDateTime, so isPlayEnd compares
        // strings of equal layout.
        String endTimeStr = playBack_EndTime.substring(0, 10) + " " + playBack_EndTime.substring(11, 19);
        Message msg = new Message();
        if (IsDisplayProgressMessage) {
            msg.what = 1;
            msg.obj = "1";
            handler.sendMessage(msg);
        }
        Log.i("TAG", "IPCam PlayBack Start ID:" + ID + ",TZ:" + TZ);
        while (m_running) {
            try {
                if (clientSocket == null) {//連線
                    state = FIND_BOUNDARY_STR;
                    sendRequest("channel=" + mCH + "&id=" + ID, currPlayDateTime);//start time in UTC
                }
                switch (state) {
                    case FIND_BOUNDARY_STR://檢查回應是否為 200 OK
                        rc = SocketRecvLine(is, userStr, 1024);
                        if (rc > 0 && new String(userStr, 0, rc).indexOf("200 OK") >= 0) {
                            state = FIND_BOUNDARY;
                        } else if (rc != 0) {
                            state = RECONNECT;
                        }
                        break;
                    case FIND_BOUNDARY://Content type: video/h264, video/h265 or audio/x-wav
                        rc = SocketRecvLine(is, userStr, 1024);
                        // Lines that are not a known content type leave the state unchanged, so
                        // boundaries and blank lines are skipped.
                        if (rc > 0) {
                            String szUser = new String(userStr, 0, rc);
                            if (szUser.indexOf("video/h264") >= 0) {
                                state = FIND_FRAME_SIZE;
                                isH265 = false;
                            } else if (szUser.indexOf("video/h265") >= 0) {
                                state = FIND_FRAME_SIZE;
                                isH265 = true;
                            } else if (szUser.indexOf("audio/x-wav") >= 0) {
                                state = FIND_WAV_FRAME_SIZE;
                            }
                        } else if (rc < 0) {
                            state = RECONNECT;
                        }
                        break;
                    case FIND_FRAME_SIZE://解析影像封包標頭
                        toParse = false;
                        content_len = 0;
                        while ((rc = SocketRecvLine(is, userStr, 1024)) > 0) {
                            String str = new String(userStr, 0, rc);
                            String value = str.substring(str.indexOf(':') + 1).trim();
                            if (str.startsWith("X-Framerate:") && !decoderReady) {
                                framerate = Integer.parseInt(value);
                                optimalTime = Math.round(1000 / framerate);
                            } else if (str.startsWith("X-PTS:")) {
                                toParse = true;
                            } else if (str.startsWith("X-Resolution:")) {
                                arrayWH = parseResolution(value);
                            } else if (str.startsWith("X-Time:")) {
                                // X-Time + 28800 is the camera's wall clock (as in GetDKPlayBackThread);
                                // minus the time zone it is UTC.
                                currPlayDateTime = format.format(new Date((Long.parseLong(value) + 28800 - TZ * 60L) * 1000));
                            } else if (str.startsWith("Content-Length:")) {
                                content_len = Integer.parseInt(value);
                            }
                        }
                        if (rc < 0) {
                            state = RECONNECT;
                        } else if (content_len > 0 && toParse) {
                            state = FIND_FRAME;
                        } else {
                            state = FIND_BOUNDARY;
                        }
                        break;
                    case FIND_FRAME: //Read video Frame
                        if (content_len > buf.length) {
                            buf = new byte[content_len];
                        }
                        if (readFully(is, buf, content_len) < 0) {
                            state = RECONNECT;
                            break;
                        }
                        state = FIND_BOUNDARY;
                        // The end check comes before decoding, so the frame within 500 ms of the
                        // end is not shown. The break leaves the switch, and the loop exits
                        // because m_running is now false.
                        if (isPlayEnd(currPlayDateTime, endTimeStr)) {
                            msg = new Message();
                            msg.what = 5;
                            handler.sendMessage(msg);
                            m_running = false;
                            break;
                        }
                        // report current play time (UTC; the activity adds TZ)
                        String[] playTimes = {currPlayDateTime, playBack_EndTime, playBack_StartTime};
                        Message timeMsg = new Message();
                        timeMsg.what = 8;
                        timeMsg.obj = playTimes;
                        handler.sendMessage(timeMsg);
                        byte[] NALU_header = Arrays.copyOf(buf, 5);
                        boolean bIsKeyFrame = Arrays.equals(H264_NALU_header1, NALU_header) || Arrays.equals(H264_NALU_header2, NALU_header);
                        if (!decoderReady) {
                            // Frames before the first key frame are dropped, because the decoder
                            // is not open yet.
                            if (!bIsKeyFrame) {
                                break;//等 I 幀
                            }
                            if (arrayWH != null) {
                                width = arrayWH[0];
                                height = arrayWH[1];
                            }
                            if (!isH265) {
                                // read width and height from the SPS
                                ByteBuffer nalBuffer = H264Utils.nextNALUnit(ByteBuffer.wrap(buf, 0, content_len));
                                if (nalBuffer != null && NALUnit.read(nalBuffer).type.getValue() == 7) {
                                    SeqParameterSet sps = SeqParameterSet.read(nalBuffer);
                                    // The size is in 16-pixel macroblocks: pic_width_in_mbs_minus1
                                    // 119 gives 1920, and pic_height_in_map_units_minus1 67 gives
                                    // 1088.
                                    width = (sps.pic_width_in_mbs_minus1 + 1) << 4;
                                    height = (sps.pic_height_in_map_units_minus1 + 1) << 4;
                                }
                            }
                            // Without a size from either X-Resolution or the SPS, the connection
                            // is restarted instead of opening a decoder.
                            if (width <= 0 || height <= 0) {
                                state = RECONNECT;
                                break;
                            }
                            avCtrl = canHWDecode ? null : new AV_CtrlList(m_PBActivity);
                            // In the software path the flag stays false until openDecoder returns,
                            // so a throw there leads to another attempt with a new AV_CtrlList at
                            // the next key frame.
                            decoderReady = canHWDecode;//a MediaDecoder is set up once, even when it fails
                            openDecoder(mDecoder, avCtrl, DispNum, isH265, width, height);
                            decoderReady = true;
                        }
                        if (canHWDecode) {
                            mDecoder.doDecode(buf, content_len);
                        } else {
                            avCtrl.UpdateFrame(buf, content_len);
                        }
                        // keep the frame interval
                        long waitTime = optimalTime - (new Date().getTime() - checkFrameTime);
                        if (waitTime > 0) {
                            Thread.sleep(waitTime);
                        }
                        checkFrameTime = new Date().getTime();
                        break;
                    case FIND_WAV_FRAME_SIZE://解析音訊封包
                        // codec_ and wav_sample are not reset, so a part without X-Codec or
                        // X-SampleRate uses the previous part's value.
                        content_len = 0;
                        while ((rc = SocketRecvLine(is, userStr, 1024)) > 0) {
                            String str = new String(userStr, 0, rc);
                            String value = str.substring(str.indexOf(':') + 1).trim();
                            if (str.startsWith("X-Codec:")) {
                                codec_ = value;
                            } else if (str.startsWith("X-SampleRate:")) {
                                wav_sample = Integer.parseInt(value);
                            } else if (str.startsWith("Content-Length:")) {
                                content_len = Integer.parseInt(value);
                            }
                        }
                        if (rc < 0) {
                            state = RECONNECT;
                        } else if (content_len > 0) {
                            state = FIND_WAV_FRAME;
                        } else {
                            state = FIND_BOUNDARY;
                        }
                        break;
                    case FIND_WAV_FRAME://Read audio Frame
                        if (content_len > wav_buf.length) {
                            wav_buf = new byte[content_len];
                        }
                        if (readFully(is, wav_buf, content_len) < 0) {
                            state = RECONNECT;
                            break;
                        }
                        // With audio off, the body has already been read and is simply discarded.
                        if (isAudio) {
                            // The track is created once, at the first audio part's sample rate,
                            // with twice the minimum buffer; later sample-rate headers do not
                            // recreate it.
                            if (m_out_trk == null && wav_sample > 0) {
                                int maxJitter = AudioTrack.getMinBufferSize(wav_sample, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT) * 2;
                                //建立音訊
                                m_out_trk = new AudioTrack(AudioManager.STREAM_MUSIC, wav_sample, AudioFormat.CHANNEL_CONFIGURATION_MONO
                                        , AudioFormat.ENCODING_PCM_16BIT, maxJitter, AudioTrack.MODE_STREAM);
                                m_out_trk.play();
                            }
                            // Any codec other than U-LAW is decoded as A-law.
                            processAudioBuffer(wav_buf, content_len, codec_.equalsIgnoreCase("U-LAW"));
                        }
                        state = FIND_BOUNDARY;
                        break;
                    case RECONNECT:
                    default:
                        CloseConn();
                        Thread.sleep(1000);
                        break;
                }
            } catch (Exception e) {
                // After an exception the connection is closed and the loop waits 1 s; the state is
                // left as it was.
                e.printStackTrace();
                CloseConn();
                try {
                    Thread.sleep(1000);
                } catch (Exception ee) {
                }
            }
        }
        CloseConn();
        // The software decoder is stopped and freed only after the connection is closed; the
        // hardware MediaDecoder is not released here.
        if (avCtrl != null) {
            avCtrl.setM_running(false);
            avCtrl.FreeAV();
        }
        try {
            if (m_out_trk != null) {
                m_out_trk.flush();
                m_out_trk.stop();
                m_out_trk.release();
                m_out_trk = null;
            }
        } catch (Exception ee) {
            Log.e("TAG", "" + ee.getMessage());
        }
    }

    private void processAudioBuffer(byte[] law, int len, boolean isULaw) {
        try {
            // G.711 uses one byte per sample, so len bytes become len shorts; 320 bytes at 8000 Hz
            // is 40 ms. If no track exists, the write throws and is only logged.
            short[] lin = new short[len];
            if (isULaw) {
                if (G711U == null) {
                    G711U = new G711UCodec();
                }
                G711U.decode(lin, law, len, 0);
            } else {
                if (G711A == null) {
                    G711A = new G711ACodec();
                }
                G711A.decode(lin, law, len, 0);
            }
            m_out_trk.write(lin, 0, len);
        } catch (Exception ee) {
            Log.i("TAG", "processAudioBuffer:" + ee.getMessage());
        }
    }

    /**
     * Opens the decoder for the first key frame: mDecoder when decoding in hardware (avCtrl null),
     * else avCtrl, drawn in view DispNum. GetNVRPlayBackThread's UID mode uses it too.
     */
    static void openDecoder(MediaDecoder mDecoder, AV_CtrlList avCtrl, int DispNum, boolean isH265, int width, int height) throws Exception {
        if (avCtrl == null) {
            if (isH265) {
                mDecoder.createDecoderH265(width, height);
            } else {
                mDecoder.createDecoder(width, height);
            }
            // Blocks the calling thread for 1.7 s after creating the hardware decoder, before its
            // first frame is sent.
            Thread.sleep(1700);
            return;
        }
        avCtrl.setmViewIdx(DispNum);
        // A failed initAV is only logged; the size and running flag are still set.
        if (!avCtrl.initAV(isH265)) {
            Log.d("TAG", "initAV err");
        }
        avCtrl.setAvCodecContextWH(width, height);
        avCtrl.setM_running(true);
    }

    private boolean isPlayEnd(String playDate, String endDate) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Both strings are parsed in the same default zone, so the zone cancels out. The
            // result is true from 500 ms before the end onward, and an unparsable string gives
            // false, so playback continues.
            return sdf.parse(playDate).getTime() + 500 >= sdf.parse(endDate).getTime();
        } catch (Exception ee) {
            return false;
        }
    }
}

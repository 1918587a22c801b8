package com.jalviria.vacronviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.audio.G711ACodec;
import com.audio.G711UCodec;
import com.jalviria.vacronviewer.jni.H264Util;
import com.jalviria.vacronviewer.util.Util;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.bytedeco.ffmpeg.avcodec.AVCodec;
import org.bytedeco.ffmpeg.avcodec.AVCodecContext;
import org.bytedeco.ffmpeg.avcodec.AVPacket;
import org.bytedeco.ffmpeg.avcodec.AVPicture;
import org.bytedeco.ffmpeg.avformat.AVFormatContext;
import org.bytedeco.ffmpeg.avutil.AVFrame;
import org.bytedeco.ffmpeg.swscale.SwsContext;
import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.javacpp.PointerPointer;
import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.ffmpeg.global.avformat;
import org.bytedeco.ffmpeg.global.avutil;
import org.bytedeco.ffmpeg.global.swscale;
import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.codecs.h264.io.model.NALUnit;
import org.jcodec.codecs.h264.io.model.SeqParameterSet;

public class GetDKPlayBackThread extends Thread {
    private String mPasswd;
    private String mUserName;
    private int outputHeight;
    private int outputWidth;
    private volatile boolean m_running = false;
    private final int FIND_00dcH264_01dcH264 = 2;
    private final int RECONNECT = 100;
    private final int FIND_NVR_BOUNDARY_STR = 401;
    private final int FIND_NVR_BOUNDARY = 402;
    private final int FIND_NVR_FRAME_SIZE = 403;
    private final int FIND_NVR_FRAME = 404;
    private final int FIND_NVR_WAV_FRAME_SIZE = 405;
    private final int FIND_NVR_WAV_FRAME = 406;
    private int state = FIND_00dcH264_01dcH264;
    private Socket clientSocket = null;
    private InputStream is = null;
    private OutputStream os = null;
    private boolean initAV = false;
    private boolean haveIFrame = false;
    private AVFormatContext avFormatContext = null;
    private String orgPlayBack_StartTime = "";
    private String playBack_StartTime;
    private String playBack_EndTime = "";
    private String currPlayDateTime = "";
    private String playBack_Channel = "";
    private String playBack_IPAddress = "";
    private String Stream_Port = "";
    private String Account = "";
    private String Password = "";
    private int mCH;
    private String currPlayBackFileName = "";
    private Handler handler = null;
    private boolean isEND = false;//定位播放結束
    private VacronViewerPlayBack m_PBActivity = null;
    private final int resolutionLimitL1 = 300;
    private final int resolutionLimitL2 = 480;
    private final int resolutionLimitL3 = 550;
    private final int resolutionLimitL4 = 800;
    private int resolutionLevel = 1;
    private String recordType = "";
    private Date d1 = null, d2 = null;
    private long PFrameCount = 0;
    private int PFrame_Gap = 10;
    private String playType = "Start";
    private boolean bSetWH = false;
    private int framerate = 23;
    private final String STORAGE_QUERY_PACKET_TAG = "STOR";
    private final String STORAGE_QUERY_PACKET_VERSION = "V100";
    private final int QUERY_PB_GET_SEGMENTS = 0x0003;
    private boolean canHWDecode = false;
    private MediaDecoder mDecoder = null;
    volatile boolean isPause = false, checkIFrame = true, canDecode = false;
    int[] widthHeight = null;
    private String sUID = "";
    private boolean bIsP2P = false;
    private boolean IsFourWindow = false;
    private boolean IsDisplayProgressMessage = true;
    private int DispNum = 0;
    private boolean isAudio = false;
    private AudioTrack m_out_trk = null;
    private G711UCodec G711U = null;
    private G711ACodec G711A = null;
    private boolean isPass = false;
    private String ID = "";
    private int TZ = 0;//時區
    AVCodecContext codecContext = null;
    AVFrame picture = null;
    PointerPointer pic = null;
    PointerPointer apic = null;
    PointerPointer point2 = null;
    AVCodec codec = null;
    AVPicture avPicture = null;
    SwsContext img_convert_ctx = null;
    int[] arrayWH = {0, 0, 0};

    public GetDKPlayBackThread(VacronViewerPlayBack pb_Activity, String playBack_IPAddress, String stream_Port, String account, String password, String channel
            , String playBack_StartTime, String playBack_EndTime, Handler handler, String orgPlayBack_StartTime, String recordType, String playType, boolean canHWDecode, MediaDecoder mDecoder, boolean isP2P, String sUID, boolean IsFourWindow, boolean isDisplayProgressMessage, int DispNum, boolean isAudio) {
        m_PBActivity = pb_Activity;
        mCH = Integer.valueOf(channel);
        isEND = false;
        // running from the start, so that a stop during the start delay in run() holds
        m_running = true;
        this.playBack_StartTime = playBack_StartTime;
        currPlayDateTime = playBack_StartTime;
        this.playBack_EndTime = playBack_EndTime;
        Log.i("TAG", "currPlayDateTime :" + currPlayDateTime);
        Log.i("TAG", "playBack_EndTime :" + this.playBack_EndTime);
        this.orgPlayBack_StartTime = orgPlayBack_StartTime;
        this.playBack_IPAddress = playBack_IPAddress;
        Stream_Port = stream_Port;
        Account = account;
        Password = password;
        this.handler = handler;
        this.recordType = recordType;
        this.playType = playType;
        this.canHWDecode = canHWDecode;
        this.mDecoder = mDecoder;
        this.sUID = sUID;
        this.IsFourWindow = IsFourWindow;
        this.IsDisplayProgressMessage = isDisplayProgressMessage;
        this.DispNum = DispNum;
        this.isAudio = isAudio;
        if (isP2P) {
            bIsP2P = true;
        } else {
            bIsP2P = false;
        }
    }

    public void setAudio(boolean isAudio) {
        this.isAudio = isAudio;
    }

    public int getDispNum() {
        return DispNum;
    }

    public void setPass(boolean isPass) {
        this.isPass = isPass;
    }

    public boolean getRunning() {
        return m_running;
    }

    public void setRunning(boolean m_running) {
        this.m_running = m_running;
    }

    public void setMediaDecoder(MediaDecoder mDecoder) {
        this.mDecoder = mDecoder;
    }

    public void setPause() {
        this.isPause = true;
    }

    public void setReplay() {
        this.isPause = false;
        if (IsDisplayProgressMessage) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = "1";
            handler.sendMessage(msg);
        }
    }

    private boolean initAV(boolean isH265) {
        avcodec.avcodec_register_all();
        if (isH265) {
            codec = avcodec.avcodec_find_decoder(avcodec.AV_CODEC_ID_HEVC);// HEVC
        } else {
            codec = avcodec.avcodec_find_decoder(avcodec.AV_CODEC_ID_H264);// H.264
        }
        if (codec == null) {
            return false;
        }
        codecContext = avcodec.avcodec_alloc_context3(codec);
        if (codecContext == null) {
            return false;
        }
        // decoder accepts truncated bitstreams
        if ((codec.capabilities() & 8) != 0) {
            codecContext.flags(codecContext.flags() | 0x10000);
        }

        int result = avcodec.avcodec_open2(codecContext, codec, point2);
        if (result < 0) {
            return false;
        }
        codecContext.pix_fmt(avutil.AV_PIX_FMT_YUV420P);
        codecContext.width(352);
        codecContext.height(288);
        picture = avutil.av_frame_alloc();
        avPicture = new AVPicture();
        if (picture == null) {
            return false;
        }
        pic = new PointerPointer(picture);
        apic = new PointerPointer(avPicture);
        return true;
    }

    private boolean initAV() {
        avcodec.avcodec_register_all();
        codec = avcodec.avcodec_find_decoder(avcodec.AV_CODEC_ID_H264);// H.264
        if (codec == null) {
            return false;
        }
        codecContext = avcodec.avcodec_alloc_context3(codec);
        if (codecContext == null) {
            return false;
        }
        // decoder accepts truncated bitstreams
        if ((codec.capabilities() & 8) != 0) {
            codecContext.flags(codecContext.flags() | 0x10000);
        }

        int result = avcodec.avcodec_open2(codecContext, codec, point2);
        if (result < 0) {
            return false;
        }
        codecContext.pix_fmt(avutil.AV_PIX_FMT_YUV420P);
        codecContext.width(352);
        codecContext.height(288);
        picture = avutil.av_frame_alloc();
        avPicture = new AVPicture();
        if (picture == null) {
            return false;
        }
        pic = new PointerPointer(picture);
        apic = new PointerPointer(avPicture);
        return true;
    }

    public static int toInt2(byte[] bRefArr) {
        int iOutcome = 0;
        byte bLoop;

        for (int i = 3; i >= 0; i--) {
            bLoop = bRefArr[i];
            iOutcome = (iOutcome << 8) | (bLoop & 0xFF);
        }

        return iOutcome;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(DispNum * 250);//錯開連線請求時間
        } catch (Exception ee) {
        }
        initAV = initAV(false);
        runNVR_PlayBack();
    }

    private HashMap<String, Object> getTUTKStreamData(TUTKClient mTUTKClient) {
        HashMap<String, Object> resultData = null;
        mTUTKClient.setStreamDataFlag("S");
        while (m_running && mTUTKClient.getStreamDataFlag().equals("S")) {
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

    private void runNVR_PlayBack() {
        byte[] buf = new byte[262144];
        byte[] wav_buf = new byte[1024];
        byte[] userStr = new byte[1024];
        byte[] H264_NALU_header1 = {(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x01, (byte) 0x67};
        byte[] H264_NALU_header2 = {(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x01, (byte) 0x40};
        byte[] NALU_header = new byte[5];
        boolean bIsKeyFrame = false;
        boolean isH265 = false;
        boolean decoderReady = false;
        boolean isDelay = false;
        int width = 0;
        int height = 0;
        int rc = -1;
        int bufSize = 1024;
        int content_len = 0;
        int wav_sample = 8000;
        int readed = 0;
        int left = 0;
        SimpleDateFormat format = new SimpleDateFormat();
        format.applyPattern("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String codec_ = "";
        long checkFrameTime = 0;
        long optimalTime = Math.round(1000 / framerate);
        boolean toParse = false;
        Message msg = new Message();
        if (IsDisplayProgressMessage) {
            msg.what = 1;
            msg.obj = "1";
            handler.sendMessage(msg);
        }
        if (!bIsP2P) {
            Log.i("TAG", "NVR PlayBack Start " + DispNum);
            while (m_running) {
                try {
                    while (isPause) {
                        Thread.sleep(300);
                        if (!m_running) break;
                    }
                    if (!m_running) break;
                    if (clientSocket == null) {//連線
                        state = FIND_NVR_BOUNDARY_STR;
                        bIsKeyFrame = false;
                        clientSocket = new Socket();
                        clientSocket.setReceiveBufferSize(204800);
                        clientSocket.connect((new InetSocketAddress(playBack_IPAddress, Integer.valueOf(Stream_Port))), 5000);
                        is = clientSocket.getInputStream();
                        os = clientSocket.getOutputStream();
                        byte[] byteauth = Base64.encode((Account + ":" + Password).getBytes(), Base64.NO_WRAP);
                        String szauth = new String(byteauth);
                        byte[] PB_SEGMENT = InitRequest_NVRTI(mCH, playBack_IPAddress, szauth, currPlayDateTime);
                        os.write(PB_SEGMENT);
                        os.flush();
                    }
                    switch (state) {
                        case FIND_NVR_BOUNDARY_STR://檢查回應是否為 200 OK
                            rc = SocketRecvLine(is, userStr, 1024);
                            if (rc > 0) {
                                String szUser = new String(userStr);
                                if (szUser.indexOf("200 OK") >= 0) {
                                    state = FIND_NVR_BOUNDARY;
                                } else {
                                    state = RECONNECT;
                                }
                            } else if (rc < 0) {
                                isDelay = true;
                                state = RECONNECT;
                            }
                            break;
                        case FIND_NVR_BOUNDARY://Content type: video/h264, video/h265 or audio/x-wav
                            rc = SocketRecvLine(is, userStr, 1024);
                            if (rc > 0) {
                                String szUser = new String(userStr);
                                if (szUser.indexOf("video/h264") >= 0) {
                                    state = FIND_NVR_FRAME_SIZE;
                                    isH265 = false;
                                } else if (szUser.indexOf("video/h265") >= 0) {
                                    state = FIND_NVR_FRAME_SIZE;
                                    isH265 = true;
                                } else if (szUser.indexOf("audio/x-wav") >= 0) {//音訊
                                    state = FIND_NVR_WAV_FRAME_SIZE;
                                }
                            } else if (rc < 0) {
                                state = RECONNECT;
                            }
                            break;
                        case FIND_NVR_FRAME_SIZE://解析影像封包標頭
                            toParse = false;
                            content_len = 0;
                            while (true) {
                                rc = SocketRecvLine(is, userStr, 1024);//get Content-Length, Content Type,UTC Time
                                if (rc <= 0) {
                                    break;
                                }
                                String str = new String(userStr);
                                if (!decoderReady) {
                                    int mm = str.indexOf("X-Framerate: ");
                                    if (mm >= 0) {
                                        framerate = Integer.parseInt(str.substring(0, rc).split(":")[1].trim());
                                        optimalTime = Math.round(1000 / framerate);
                                    }
                                }
                                int mm = str.indexOf("X-PTS:");
                                if (mm >= 0) {
                                    toParse = true;
                                } else if (str.indexOf("X-Resolution: ") >= 0) {
                                    int[] parsedWH = AvCodecContextWH(str);//解析解析度，設定AvCodecContext：寬高
                                    if (parsedWH != null) {
                                        arrayWH = parsedWH;
                                    }
                                }
                                if (str.indexOf("X-Time:") >= 0) {
                                    String timeStringInterval = str.substring(0, rc).split(":")[1].trim();
                                    //28800是時區秒數(8*60*60)
                                    long currPlayTime = Long.parseLong(timeStringInterval) + 28800;
                                    currPlayTime = currPlayTime * 1000;
                                    Date currPlayDate = new Date(currPlayTime);
                                    SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd+HH:mm:ss");
                                    format2.setTimeZone(TimeZone.getTimeZone("GMT"));
                                    currPlayDateTime = format2.format(currPlayDate);
                                }
                                int poz = str.indexOf("Content-Length: ");
                                if (poz >= 0) {
                                    poz += "Content-Length: ".length();
                                    content_len = Integer.parseInt(str.substring(poz).trim());
                                }
                            }
                            String currPlayTimeStr = playBack_EndTime.substring(0, 10) + " " + playBack_EndTime.substring(11, 19);
                            boolean isOK = isPlayEnd(currPlayDateTime.replace('+', ' '), currPlayTimeStr);
                            if (isOK) {
                                msg = new Message();
                                msg.what = 5;
                                handler.sendMessage(msg);
                                m_running = false;
                            }
                            if (content_len > 0 && toParse) {
                                state = FIND_NVR_FRAME;
                            } else {
                                state = FIND_NVR_BOUNDARY;
                            }
                            break;
                        case FIND_NVR_FRAME: //Read video Frame
                            if (content_len > 262144) {
                                buf = new byte[content_len];
                            }
                            readed = 0;
                            left = content_len;
                            while (left > 0 && rc >= 0) {
                                rc = is.read(buf, readed, left);
                                left -= rc;
                                readed += rc;
                            }
                            for (int i = 0; i < 5; i++) {
                                NALU_header[i] = buf[i];
                            }
                            if (rc < 0) {
                                state = RECONNECT;
                                break;
                            }
                            if (readed > 0 && readed == content_len) {
                                // report current play time
                                String[] playTimes = {currPlayDateTime, playBack_EndTime, playBack_StartTime};
                                Message timeMsg = new Message();
                                timeMsg.what = 2;
                                timeMsg.obj = playTimes;
                                handler.sendMessage(timeMsg);
                                if (Arrays.equals(H264_NALU_header1, NALU_header) || Arrays.equals(H264_NALU_header2, NALU_header)) {
                                    bIsKeyFrame = true;
                                }
                                if (!decoderReady && bIsKeyFrame) {
                                    ByteBuffer nalBuffer = H264Utils.nextNALUnit(ByteBuffer.wrap(buf));
                                    if (isH265) {
                                        FreeAV();
                                        initAV = initAV(true);
                                        if (!initAV) {
                                            Log.d("TAG", "initAV err");
                                        }
                                        Log.d("TAG", "h265");
                                        width = arrayWH[0];
                                        height = arrayWH[1];
                                    } else if (nalBuffer != null) {
                                        // read width and height from the SPS
                                        if (NALUnit.read(nalBuffer).type.getValue() == 7) {
                                            SeqParameterSet sps = SeqParameterSet.read(nalBuffer);
                                            width = (sps.pic_width_in_mbs_minus1 + 1) << 4;
                                            height = (sps.pic_height_in_map_units_minus1 + 1) << 4;
                                            if (width == 0 || height == 0) {
                                                state = RECONNECT;
                                                break;
                                            }
                                        }
                                    }
                                    if (!canHWDecode) {
                                        if (width > 0 && height > 0) {
                                            if (!IsFourWindow) {
                                                if (height >= resolutionLimitL4) {
                                                    resolutionLevel = 4;
                                                } else if (height < resolutionLimitL4 && height >= resolutionLimitL3) {
                                                    resolutionLevel = 3;
                                                } else if (height < resolutionLimitL3 && height >= resolutionLimitL2) {
                                                    resolutionLevel = 2;
                                                } else if (height < resolutionLimitL2 && height >= resolutionLimitL1) {
                                                    resolutionLevel = 1;
                                                } else {
                                                    resolutionLevel = 0;
                                                }
                                                //設定GOP
                                                if (framerate >= 25) {
                                                    framerate = 20;
                                                }
                                                if (resolutionLevel >= 3) {
                                                    PFrame_Gap = Math.round(framerate / 4);
                                                } else if (resolutionLevel >= 2) {
                                                    PFrame_Gap = Math.round(framerate / 2);
                                                }
                                            }
                                            setAvCodecContextWH(width, height);
                                            decoderReady = true;
                                        }
                                    } else if (width > 0 && height > 0) {
                                        widthHeight = new int[3];
                                        widthHeight[0] = width;
                                        widthHeight[1] = height;
                                        widthHeight[2] = DispNum;
                                        try {
                                            if (isH265) {
                                                mDecoder.createDecoderH265(width, height);
                                            } else {
                                                mDecoder.createDecoder(width, height);
                                            }
                                            Thread.sleep(1700);
                                        } finally {
                                            decoderReady = true;
                                        }
                                    }
                                }
                                if (decoderReady) {
                                    if (canHWDecode) {
                                        mDecoder.doDecode(buf, readed);
                                    } else {
                                        if (!isPass) {
                                            UpdateFrame(buf, readed, "I");
                                        } else if (Arrays.equals(H264_NALU_header1, NALU_header) || Arrays.equals(H264_NALU_header2, NALU_header)) {
                                            UpdateFrame(buf, readed, "I");
                                        }
                                    }
                                    // keep the frame interval
                                    long waitTime = optimalTime - (new Date().getTime() - checkFrameTime);
                                    if (waitTime > 0) {
                                        Thread.sleep(waitTime);
                                    }
                                    checkFrameTime = new Date().getTime();
                                }
                            } else {
                                Log.i("TAG", "Frame ...");
                            }
                            state = FIND_NVR_BOUNDARY;
                            break;
                        case FIND_NVR_WAV_FRAME_SIZE://解析音訊封包
                            content_len = 0;
                            while (true) {
                                rc = SocketRecvLine(is, userStr, 1024);
                                if (rc <= 0) {
                                    break;
                                }
                                String str = new String(userStr);
                                if (str.indexOf("X-Codec: ") >= 0) {
                                    codec_ = str.substring(0, rc).split(":")[1].trim();
                                }
                                int mm = str.indexOf("X-SampleRate: ");
                                if (mm >= 0) {
                                    wav_sample = Integer.parseInt(str.substring(0, rc).split(":")[1].trim());
                                }
                                int pos = str.indexOf("Content-Length: ");
                                if (pos >= 0) {
                                    pos += "Content-Length: ".length();
                                    content_len = Integer.parseInt(str.substring(pos).trim());
                                }
                            }
                            if (content_len > 0) {
                                state = FIND_NVR_WAV_FRAME;
                            } else {
                                state = FIND_NVR_BOUNDARY;
                            }
                            break;
                        case FIND_NVR_WAV_FRAME://Read audio Frame
                            if (content_len > bufSize) {
                                wav_buf = new byte[content_len];
                                bufSize = content_len;
                            }
                            readed = 0;
                            left = content_len;
                            while (left > 0 && rc >= 0) {
                                rc = is.read(wav_buf, readed, left);
                                left -= rc;
                                readed += rc;
                            }
                            if (rc < 0) {
                                state = RECONNECT;
                            } else {
                                if (readed > 0 && readed == content_len) {
                                    if (isAudio) {
                                        if (m_out_trk == null && wav_sample > 0) {
                                            int maxJitter = AudioTrack.getMinBufferSize(wav_sample, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT) * 2;
                                            //建立音訊
                                            m_out_trk = new AudioTrack(AudioManager.STREAM_MUSIC, wav_sample, AudioFormat.CHANNEL_CONFIGURATION_MONO
                                                    , AudioFormat.ENCODING_PCM_16BIT, maxJitter, AudioTrack.MODE_STREAM);
                                            m_out_trk.setStereoVolume(3.5F, 3.5F);
                                            m_out_trk.play();
                                        }
                                        if (m_out_trk != null) {
                                            processAudioBufferNVR(wav_buf, content_len, codec_.equalsIgnoreCase("U-LAW") ? "U" : "A");
                                        }
                                    }
                                }
                                state = FIND_NVR_BOUNDARY;
                            }
                            break;
                        case RECONNECT:
                        default:
                            try {
                                CloseConn1();
                                if (isDelay) {
                                    Thread.sleep(100);
                                    isDelay = false;
                                } else {
                                    Thread.sleep(1000);
                                }
                            } catch (Exception ec) {
                                ec.printStackTrace();
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CloseConn1();
                    try {
                        Thread.sleep(1000);
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
            }
            CloseConn1();
            FreeAV();
        }
        try {
            if (m_out_trk != null) {
                m_out_trk.flush();
                m_out_trk.stop();
                m_out_trk.release();
                m_out_trk = null;
            }

        } catch (Exception ee) {
            Log.e("TAG", String.valueOf(ee.getMessage()));
            ee.printStackTrace();
        }
    }

    private void processAudioBufferNVR(byte[] alaw, int len, String AUType) {
        try {
            if (AUType.equalsIgnoreCase("U")) {
                if (G711U == null) {
                    G711U = new G711UCodec();
                }
                if (G711U != null) {
                    short[] lin = new short[len];
                    G711U.decode(lin, alaw, len, 0);
                    m_out_trk.write(lin, 0, len);
                }
            }
            if (AUType.equalsIgnoreCase("A")) {
                if (G711A == null) {
                    G711A = new G711ACodec();
                }
                if (G711A != null) {
                    short[] lin = new short[len];
                    G711A.decode(lin, alaw, len, 0);
                    m_out_trk.write(lin, 0, len);
                }
            }
        } catch (Exception ee) {
            Log.i("TAG", "processAudioBufferNVR:" + ee.getMessage());
        }
    }

    public int byteToInt(byte[] b) {
        int mask = 0xff;
        int temp = 0;
        int res = 0;
        for (int i = b.length - 1; i >= 0; i--) {
            res <<= 8;
            temp = b[i] & mask;//轉換成0-255
            res |= temp;
        }
        return res;
    }


    private void CloseConn1() {
        try {
            if (is != null) {//關閉連線
                is.close();
                is = null;
            }
            if (os != null) {//關閉連線
                os.close();
                os = null;
            }
            if (clientSocket != null) {//關閉連線
                clientSocket.close();
                clientSocket = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //取得本機MAC
    public String getMacAddress(Context context) {
        String macAddress = "";
        String macAddressNo = "";
        WifiManager wifiMgr = null;
        WifiInfo wifiInfo = null;
        wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiMgr.getConnectionInfo();
        macAddress = wifiInfo.getMacAddress();
        String[] arr = macAddress.split(":");
        for (String t : arr) {
            macAddressNo += t;
        }
        Log.i("macAddress!!", macAddressNo);
        return macAddressNo;
    }

    private void FreeAV() {
        if (codecContext != null) {
            avcodec.avcodec_close(codecContext);
            avutil.av_free(codecContext);
            codecContext = null;
        }
        if (picture != null) {
            avutil.av_free(picture);
            picture = null;
        }

        if (avPicture != null) {
            avcodec.avpicture_free(avPicture);
            avPicture = null;
        }
        if (pic != null) {
            pic = null;
        }
        if (apic != null) {
            apic = null;
        }
        if (img_convert_ctx != null) {
            swscale.sws_freeContext(img_convert_ctx);
            img_convert_ctx = null;
        }
    }

    private void setupScaler() {
        // Release old picture and scaler
        if (avPicture != null) {
            avcodec.avpicture_free(avPicture);
        }
        if (img_convert_ctx != null) {
            swscale.sws_freeContext(img_convert_ctx);
        }
        avcodec.avpicture_alloc(avPicture, avutil.AV_PIX_FMT_RGB24, outputWidth, outputHeight);
        if (!IsFourWindow) {
            if (resolutionLevel == 4) {
                img_convert_ctx = swscale.sws_getContext(codecContext.width(), codecContext.height(), avutil.AV_PIX_FMT_YUV420P, Math.round(outputWidth / 3.5F), Math.round(outputHeight / 3.5F), avutil.AV_PIX_FMT_RGB24, swscale.SWS_FAST_BILINEAR, null, null, (double[]) null);
            } else if (resolutionLevel == 3) {
                img_convert_ctx = swscale.sws_getContext(codecContext.width(), codecContext.height(), avutil.AV_PIX_FMT_YUV420P, Math.round(outputWidth / 3.0F), Math.round(outputHeight / 3.0F), avutil.AV_PIX_FMT_RGB24, swscale.SWS_FAST_BILINEAR, null, null, (double[]) null);
            } else if (resolutionLevel == 2) {
                img_convert_ctx = swscale.sws_getContext(codecContext.width(), codecContext.height(), avutil.AV_PIX_FMT_YUV420P, Math.round(outputWidth / 2.0F), Math.round(outputHeight / 2.0F), avutil.AV_PIX_FMT_RGB24, swscale.SWS_FAST_BILINEAR, null, null, (double[]) null);
            } else if (resolutionLevel == 1) {
                img_convert_ctx = swscale.sws_getContext(codecContext.width(), codecContext.height(), avutil.AV_PIX_FMT_YUV420P, Math.round(outputWidth / 3.0F * 2.0F), Math.round(outputHeight / 3.0F * 2.0F), avutil.AV_PIX_FMT_RGB24, swscale.SWS_FAST_BILINEAR, null, null, (double[]) null);
            } else {
                img_convert_ctx = swscale.sws_getContext(codecContext.width(), codecContext.height(), avutil.AV_PIX_FMT_YUV420P, outputWidth, outputHeight, avutil.AV_PIX_FMT_RGB24, swscale.SWS_FAST_BILINEAR, null, null, (double[]) null);
            }
        } else {
            img_convert_ctx = swscale.sws_getContext(codecContext.width(), codecContext.height(), avutil.AV_PIX_FMT_YUV420P, outputWidth, outputHeight, avutil.AV_PIX_FMT_RGB24, swscale.SWS_FAST_BILINEAR, null, null, (double[]) null);
        }
    }

    private void UpdateFrame(byte[] buf, int len, String tag) {
        BytePointer p = new BytePointer(buf);
        AVPacket pkt = new AVPacket();
        avcodec.av_init_packet(pkt);
        pkt.data(p);
        pkt.size(len);
        int got_picture[] = new int[1];
        got_picture[0] = 0;
        int size = 0;
        while (pkt.size() > 0) {
            int size2 = avcodec.avcodec_decode_video2(codecContext, picture, got_picture, pkt);
            if (size2 <= 0) {
                break;
            }
            size += size2;
            pkt.size(pkt.size() - size2);
            pkt.data(p.position(size));
        }
        if (got_picture[0] == 0) return;
        Bitmap mBitmap = convertFrameToRGBBitmap();
        if (mBitmap != null) {
            m_PBActivity.refreshImage(mBitmap, IsFourWindow, DispNum);
        }
    }


    private class MyBitmap {
        public MyBitmap() {
        }

        //bitmap建立
        public Bitmap createMyBitmap(byte[] buff, int w, int h) {
            H264Util mj = new H264Util();
            int[] rs_buff = mj.jniconvertByteToColor(buff);
            if (rs_buff == null) {
                return null;
            }
            Bitmap bitmap = null;
            try {
                bitmap = null;
                if (!IsFourWindow) {
                    if (resolutionLevel == 4) {
                        bitmap = Bitmap.createBitmap(rs_buff, 0, w, Math.round(w / 3.5F), Math.round(h / 3.5F), Bitmap.Config.ARGB_8888);
                    } else if (resolutionLevel == 3) {
                        bitmap = Bitmap.createBitmap(rs_buff, 0, w, Math.round(w / 3), Math.round(h / 3), Bitmap.Config.ARGB_8888);
                    } else if (resolutionLevel == 2) {
                        bitmap = Bitmap.createBitmap(rs_buff, 0, w, Math.round(w / 2), Math.round(h / 2), Bitmap.Config.ARGB_8888);
                    } else if (resolutionLevel == 1) {
                        bitmap = Bitmap.createBitmap(rs_buff, 0, w, Math.round(w / 3 * 2), Math.round(h / 3 * 2), Bitmap.Config.ARGB_8888);
                    } else {
                        bitmap = Bitmap.createBitmap(rs_buff, 0, w, w, h, Bitmap.Config.ARGB_8888);
                    }
                } else {
                    bitmap = Bitmap.createBitmap(rs_buff, 0, w, w, h, Bitmap.Config.ARGB_8888);
                }

            } catch (Exception ee) {
                Log.e("TAG", String.valueOf(ee.getMessage()));
            }

            return bitmap;
        }


        public int[] convertByteToColor(byte[] data) {
            int size = data.length;
            if (size == 0) {
                return null;
            }

            // 判断是否是3的整数倍
            int arg = 0;
            if (size % 3 != 0) {
                arg = 1;
            }

            // 一般RGB字节数组的长度应该是3的倍数，
            // 不排除有特殊情况，多余的RGB数据用黑色0XFF000000填充
            int[] color = new int[size / 3 + arg];
            int red, green, blue;

            if (arg == 0) {
                for (int i = 0; i < color.length; ++i) {
                    red = convertByteToInt(data[i * 3]);
                    green = convertByteToInt(data[i * 3 + 1]);
                    blue = convertByteToInt(data[i * 3 + 2]);

                    // 获取RGB分量值通过按位或生成int的像素值
                    color[i] = (red << 16) | (green << 8) | blue | 0xFF000000;
                }
            } else {
                for (int i = 0; i < color.length - 1; ++i) {
                    red = convertByteToInt(data[i * 3]);
                    green = convertByteToInt(data[i * 3 + 1]);
                    blue = convertByteToInt(data[i * 3 + 2]);
                    color[i] = (red << 16) | (green << 8) | blue | 0xFF000000;
                }
                color[color.length - 1] = 0xFF000000;
            }
            return color;
        }

        public int convertByteToInt(byte data) {

            int heightBit = (data >> 4) & 0x0F;
            int lowBit = 0x0F & data;
            return heightBit * 16 + lowBit;
        }
    }

    private Bitmap convertFrameToRGBBitmap() {
        Bitmap frameImage = null;
        try {
            int width = codecContext.width();
            int height = codecContext.height();
            // Convert the decoded frame to RGB
            swscale.sws_scale(img_convert_ctx, pic, picture.linesize(), 0, height, apic, avPicture.linesize());
            int dataSize = 0;
            if (!IsFourWindow) {
                if (resolutionLevel == 4) {
                    dataSize = avPicture.linesize(0) * Math.round(height / 3.5F);
                } else if (resolutionLevel == 3) {
                    dataSize = avPicture.linesize(0) * Math.round(height / 3);
                } else if (resolutionLevel == 2) {
                    dataSize = avPicture.linesize(0) * Math.round(height / 2);
                } else if (resolutionLevel == 1) {
                    dataSize = avPicture.linesize(0) * Math.round(height / 3 * 2);
                } else {
                    dataSize = avPicture.linesize(0) * height;
                }
            } else {
                dataSize = avPicture.linesize(0) * height;
            }
            byte[] arrayOfByte = new byte[dataSize];
            avPicture.data(0).get(arrayOfByte, 0, dataSize);
            frameImage = new MyBitmap().createMyBitmap(arrayOfByte, width, height);
        } catch (Exception e) {
            e.getStackTrace();
        }
        return frameImage;
    }


    public int getRecorderFrameWidth() {
        int retWidth = 0;
        if (codecContext != null) {
            retWidth = codecContext.width();
        }
        return retWidth;
    }

    public int getRecorderFrameHeight() {

        int retHeight = 0;

        if (codecContext != null) {
            retHeight = codecContext.height();
        }
        return retHeight;

    }

    private void setAvCodecContextWH(int Width, int Height) {
        codecContext.width(Width);
        codecContext.height(Height);
        outputWidth = codecContext.width();
        outputHeight = codecContext.height();
        setupScaler();
    }

    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }


    private byte[] InitRequest_NVRTI(int ch, String network_IP, String uid, String startDate) {
        String sendStr = "GET /playback.m4v?channel=" + ch + "&speed=1&stime=" + startDate.substring(0, 10) + "+" + startDate.substring(11, 19) + "&ismain=" + (IsFourWindow ? "0" : "1") + " HTTP/1.1\r\n"
                + "Accept: image/jpeg, application/x-ms-application, image/gif, application/xaml+xml, image/pjpeg, */*\r\n"
                + "User-Agent: VacronViewer for Android\r\nAuthorization: Basic " + uid + "\r\n"
                + "Host: " + network_IP;
        sendStr = sendStr + "\r\nConnection: Keep-Alive\r\n\r\n";
        byte[] result = new byte[500];
        for (int i = 0; i < result.length; i++) {
            result[i] = 0;
        }
        System.arraycopy(sendStr.getBytes(), 0, result, 0, sendStr.getBytes().length);
        return result;
    }


    private int SocketRecvLine(InputStream socket, byte[] pszBuffer, int maxBufferSize) {
        for (int i = 0; i < maxBufferSize; i++) {
            pszBuffer[i] = (byte) 0;
        }
        int i = 0;
        while (i < maxBufferSize) {
            try {
                if (socket.read(pszBuffer, i, 1) <= 0) {
                    return -1;
                }
                if (pszBuffer[i] == '\n') {
                    pszBuffer[i] = (byte) 0;
                    return i;
                }
                // '\r' is overwritten by the next byte
                if (pszBuffer[i] != '\r') {
                    i++;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("TAG", "SocketRecvLine:" + e.getMessage());
                return -1;
            }
        }
        return i;
    }

    private int[] AvCodecContextWH(String str) {
        int Width = 352;
        int Height = 288;
        int[] arrayWH = {0, 0, 0};
        try {
            if (!bSetWH) {
                int resolution = str.indexOf("X-Resolution: ");
                if (resolution >= 0) {
                    String resStr = new String(str.substring(resolution += "X-Resolution: ".length(), 23)).trim();
                    Log.i("TAG", "Resolution:" + resStr);
                    String[] arrayStr = resStr.split("\\u002A");//分割乘號
                    if (arrayStr.length >= 2) {
                        Width = Integer.valueOf(arrayStr[0]);
                        Height = Integer.valueOf(arrayStr[1]);
                        bSetWH = true;
                        arrayWH[0] = Width;
                        arrayWH[1] = Height;
                        arrayWH[2] = 1;
                    }
                }
                setAvCodecContextWH(Width, Height);
                return arrayWH;
            }
        } catch (Exception e) {
            e.getStackTrace();
            Log.i("Err", "AvCodecContextWH err");
        }
        return null;
    }

    private byte[] PB_GET_SEGMENTS(String segment) {

        byte[] result = new byte[32];
        for (int i = 0; i < result.length; i++) {
            result[i] = 0;
        }
        System.arraycopy(STORAGE_QUERY_PACKET_TAG.getBytes(), 0, result, 0, STORAGE_QUERY_PACKET_TAG.getBytes().length);
        int position = STORAGE_QUERY_PACKET_TAG.getBytes().length;
        System.arraycopy(segment.getBytes(), 0, result, position, segment.getBytes().length);
        position += segment.getBytes().length;
        //command Code
        System.arraycopy(Util.toByteArray2(QUERY_PB_GET_SEGMENTS), 0, result, position, 4);
        return result;
    }

    private boolean isPlayEnd(String playDate, String endDate) {
        boolean result = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date playD1 = sdf.parse(playDate);
            Date endD2 = sdf.parse(endDate);
            long diff = playD1.getTime();
            long diff2 = endD2.getTime();
            if (diff + 500 >= diff2) {
                result = true;
            }
        } catch (Exception ee) {

        }
        return result;
    }

    public int byteToInt(byte b) {
        return b & 0xFF;
    }

}

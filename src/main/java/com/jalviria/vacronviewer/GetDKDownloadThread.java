package com.jalviria.vacronviewer;

import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.jalviria.vacronviewer.dkP2P.DownLoad_P2P;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.codecs.h264.io.model.NALUnit;
import org.jcodec.codecs.h264.io.model.SeqParameterSet;

/**
 * Downloads one channel of a DK DVR recording over IP (the P2P download runs in
 * GetVideoThread_DKP2P). The recording comes as GetDKPlayBackThread's HTTP "/playback.m4v"
 * multipart stream, read as fast as it arrives, and is written to an MP4 by DownLoad_P2P
 * (videos/&lt;fileName&gt;_ch&lt;N&gt;_D.mp4).
 * Msg01HandlerDownload: 6 reset progress, 3 progress step (obj: count), 4 saving, 7 done (obj: text),
 * 5 failed.
 */
public class GetDKDownloadThread extends Thread {
    private boolean m_running = false;
    private Socket clientSocket = null;
    private InputStream is = null;
    private OutputStream os = null;
    private VacronViewerPlayBack m_PBActivity = null;
    private String playBack_IPAddress = "";
    private String Stream_Port = "";
    private String Account = "";
    private String Password = "";
    private int mCH;
    private String downLoad_StartTime = "";
    private String downLoad_EndTime = "";
    private Handler handler = null;
    private int DispNum = 0;
    private boolean IsDisplayProgressMessage = true;
    private String saveFileNameLead = "";
    private int framerate = 23;

    public GetDKDownloadThread(VacronViewerPlayBack pb_Activity, String playBack_IPAddress, String stream_Port, String account, String password, String channel
            , String downLoad_StartTime, String downLoad_EndTime, Handler handler, String orgPlayBack_StartTime, String recordType, String playType, String sUID, boolean isP2P, int DispNum, boolean isDisplayProgressMessage, String fileName) {
        // orgPlayBack_StartTime, recordType, playType, sUID and isP2P are not needed: this thread
        // only downloads over IP.
        m_PBActivity = pb_Activity;
        this.playBack_IPAddress = playBack_IPAddress;
        Stream_Port = stream_Port;
        Account = account;
        Password = password;
        mCH = Integer.valueOf(channel);
        this.downLoad_StartTime = downLoad_StartTime;
        this.downLoad_EndTime = downLoad_EndTime;
        this.handler = handler;
        this.DispNum = DispNum;
        this.IsDisplayProgressMessage = isDisplayProgressMessage;
        // "Gate_2024-01-05 10:20:00" -> "Gate_2024-01-05_10-20-00"
        saveFileNameLead = fileName.replace(" ", "_").replace("+", "_").replace(":", "-");
        m_running = true;//a cancel before run() holds
    }

    public void setRunning(boolean m_running) {
        this.m_running = m_running;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(DispNum * 250);//錯開連線請求時間
        } catch (Exception ee) {
        }
        runDK_DownLoad();
    }

    private void runDK_DownLoad() {
        byte[] buf = new byte[262144];
        byte[] wav_buf = new byte[1024];
        byte[] userStr = new byte[1024];
        byte[] H264_NALU_header1 = {(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x01, (byte) 0x67};
        byte[] H264_NALU_header2 = {(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x01, (byte) 0x40};
        boolean isFinish = false;
        boolean isRecorderReady = false;
        boolean isH265 = false;
        int[] arrayWH = null;
        long progress = 0;
        DownLoad_P2P downLoad_P2P = new DownLoad_P2P(saveFileNameLead);
        downLoad_P2P.setCH(mCH);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        Message msg = new Message();
        msg.what = 6;//進度歸零
        handler.sendMessage(msg);
        Log.i("TAG", "DK DownLoad Start " + downLoad_StartTime + " ~ " + downLoad_EndTime);
        try {
            long startTime = format.parse(downLoad_StartTime.substring(0, 10) + " " + downLoad_StartTime.substring(11, 19)).getTime();
            long endTime = format.parse(downLoad_EndTime.substring(0, 10) + " " + downLoad_EndTime.substring(11, 19)).getTime();
            double totalTime = endTime - startTime;
            clientSocket = new Socket();
            clientSocket.setReceiveBufferSize(204800);
            clientSocket.connect((new InetSocketAddress(playBack_IPAddress, Integer.valueOf(Stream_Port))), 5000);
            clientSocket.setSoTimeout(10000);
            is = clientSocket.getInputStream();
            os = clientSocket.getOutputStream();
            byte[] byteauth = Base64.encode((Account + ":" + Password).getBytes(), Base64.NO_WRAP);
            os.write(InitRequest_DK(mCH, playBack_IPAddress, new String(byteauth), downLoad_StartTime));
            os.flush();
            int rc = SocketRecvLine(is, userStr, 1024);//檢查回應是否為 200 OK
            if (rc <= 0 || new String(userStr, 0, rc).indexOf("200 OK") < 0) {
                throw new Exception("no 200 OK");
            }
            while (m_running && !isFinish) {
                rc = SocketRecvLine(is, userStr, 1024);//Content type: video/h264, video/h265 or audio/x-wav
                if (rc < 0) {
                    throw new Exception("stream closed");
                }
                String szUser = new String(userStr, 0, rc);
                boolean isVideo = szUser.indexOf("video/h264") >= 0 || szUser.indexOf("video/h265") >= 0;
                boolean isWav = szUser.indexOf("audio/x-wav") >= 0;
                if (!isVideo && !isWav) {
                    continue;
                }
                if (isVideo) {
                    isH265 = szUser.indexOf("video/h265") >= 0;
                }
                // part headers up to the empty line
                boolean toParse = false;
                boolean isULaw = false;
                int content_len = 0;
                long currTime = -1;
                while ((rc = SocketRecvLine(is, userStr, 1024)) > 0) {
                    String str = new String(userStr, 0, rc);
                    String value = str.substring(str.indexOf(':') + 1).trim();
                    if (str.startsWith("X-Framerate:") && !isRecorderReady) {
                        framerate = Integer.parseInt(value);
                    } else if (str.startsWith("X-PTS:")) {
                        toParse = true;
                    } else if (str.startsWith("X-Resolution:")) {
                        arrayWH = parseResolution(value);
                    } else if (str.startsWith("X-Time:")) {
                        //28800是時區秒數(8*60*60)，同 GetDKPlayBackThread
                        currTime = (Long.parseLong(value) + 28800) * 1000;
                    } else if (str.startsWith("X-Codec:")) {
                        isULaw = value.equalsIgnoreCase("U-LAW");
                    } else if (str.startsWith("Content-Length:")) {
                        content_len = Integer.parseInt(value);
                    }
                }
                if (rc < 0) {
                    throw new Exception("stream closed");
                }
                if (content_len <= 0) {
                    continue;
                }
                if (isVideo) {
                    if (content_len > buf.length) {
                        buf = new byte[content_len];
                    }
                    if (readFully(is, buf, content_len) < 0) {
                        throw new Exception("stream closed");
                    }
                    if (!toParse) {
                        continue;
                    }
                    if (currTime >= 0) {
                        long round = Math.round((currTime - startTime) / totalTime * 100.0);
                        if (progress < round) {
                            if (IsDisplayProgressMessage) {
                                Message downMessage = new Message();
                                downMessage.what = 3;
                                downMessage.obj = String.valueOf(round - progress);
                                handler.sendMessage(downMessage);
                            }
                            progress = round;
                        }
                    }
                    byte[] frame = Arrays.copyOf(buf, content_len);
                    if (isRecorderReady) {
                        downLoad_P2P.UpdateFrame(frame, content_len);
                    } else {
                        byte[] NALU_header = Arrays.copyOf(frame, 5);
                        if (Arrays.equals(H264_NALU_header1, NALU_header) || Arrays.equals(H264_NALU_header2, NALU_header)) {
                            int width = 0;
                            int height = 0;
                            if (arrayWH != null) {
                                width = arrayWH[0];
                                height = arrayWH[1];
                            }
                            if (!isH265) {
                                // take the size from the SPS
                                ByteBuffer nal = H264Utils.nextNALUnit(ByteBuffer.wrap(frame));
                                if (nal != null && NALUnit.read(nal).type.getValue() == 7) {
                                    SeqParameterSet sps = SeqParameterSet.read(nal);
                                    width = (sps.pic_width_in_mbs_minus1 + 1) << 4;
                                    height = (sps.pic_height_in_map_units_minus1 + 1) << 4;
                                }
                            }
                            if (width > 0 && height > 0 && downLoad_P2P.initAV(isH265)
                                    && downLoad_P2P.createRecorder(width, height, framerate, isH265)) {
                                downLoad_P2P.UpdateFrame(frame, content_len);
                                isRecorderReady = true;
                            }
                        }
                    }
                    if (currTime >= 0 && currTime + 500 >= endTime) {
                        isFinish = true;
                    }
                } else {
                    if (content_len > wav_buf.length) {
                        wav_buf = new byte[content_len];
                    }
                    if (readFully(is, wav_buf, content_len) < 0) {
                        throw new Exception("stream closed");
                    }
                    // DownLoad_P2P muxes G.711 u-law only
                    if (isRecorderReady && isULaw) {
                        downLoad_P2P.setAudioDate(Arrays.copyOf(wav_buf, content_len), content_len);
                    }
                }
            }
        } catch (Exception e) {
            Log.i("TAG", "DK DownLoad err:" + e.getMessage());
        }
        CloseConn();
        if (isFinish) {
            Message downMessage = new Message();
            downMessage.what = 4;//存檔中
            handler.sendMessage(downMessage);
            String downloadTips = m_PBActivity.getResources().getString(R.string.Download07);
            if (!isRecorderReady || !downLoad_P2P.stopDown()) {
                downloadTips = m_PBActivity.getResources().getString(R.string.File_download_fail);
            }
            downMessage = new Message();
            downMessage.what = 7;
            downMessage.obj = downloadTips;
            handler.sendMessage(downMessage);
        } else {
            // cancelled or failed: drop the partial file
            downLoad_P2P.stopDown();
            deletePartFile();
            if (m_running) {
                Message downMessage = new Message();
                downMessage.what = 5;
                handler.sendMessage(downMessage);
            }
        }
        m_running = false;
    }

    /** The file DownLoad_P2P.createRecorder writes. */
    private void deletePartFile() {
        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/videos";
            if (Build.VERSION.SDK_INT > 29) {
                path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer/videos";
            }
            new File(path, saveFileNameLead + "_ch" + (mCH + 1) + "_D.mp4").delete();
        } catch (Exception e) {
        }
    }

    private void CloseConn() {
        try {
            if (is != null) {//關閉連線
                is.close();
                is = null;
            }
            if (os != null) {
                os.close();
                os = null;
            }
            if (clientSocket != null) {
                clientSocket.close();
                clientSocket = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request as GetDKPlayBackThread's, main stream.
     */
    private byte[] InitRequest_DK(int ch, String network_IP, String auth, String startDate) {
        String sendStr = "GET /playback.m4v?channel=" + ch + "&speed=1&stime=" + startDate.substring(0, 10) + "+" + startDate.substring(11, 19) + "&ismain=1 HTTP/1.1\r\n"
                + "Accept: image/jpeg, application/x-ms-application, image/gif, application/xaml+xml, image/pjpeg, */*\r\n"
                + "User-Agent: VacronViewer for Android\r\nAuthorization: Basic " + auth + "\r\n"
                + "Host: " + network_IP + "\r\nConnection: Keep-Alive\r\n\r\n";
        byte[] result = new byte[500];
        System.arraycopy(sendStr.getBytes(), 0, result, 0, sendStr.getBytes().length);
        return result;
    }

    /**
     * One line without CR/LF; returns its length, 0 for an empty line, -1 at end of stream.
     */
    private int SocketRecvLine(InputStream socket, byte[] pszBuffer, int maxBufferSize) throws Exception {
        int i = 0;
        while (i < maxBufferSize) {
            if (socket.read(pszBuffer, i, 1) <= 0) {
                return -1;
            }
            if (pszBuffer[i] == '\n') {
                return i;
            }
            if (pszBuffer[i] != '\r') {
                i++;
            }
        }
        return i;
    }

    private int readFully(InputStream in, byte[] b, int len) throws Exception {
        int readed = 0;
        while (readed < len) {
            int rc = in.read(b, readed, len - readed);
            if (rc < 0) {
                return -1;
            }
            readed += rc;
        }
        return readed;
    }

    /** "X-Resolution: 1280*720" */
    private int[] parseResolution(String value) {
        try {
            String[] arrayStr = value.split("[*xX]");
            return new int[]{Integer.parseInt(arrayStr[0].trim()), Integer.parseInt(arrayStr[1].trim())};
        } catch (Exception e) {
            return null;
        }
    }
}

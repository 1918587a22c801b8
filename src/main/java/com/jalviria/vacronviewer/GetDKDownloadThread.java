/*
 * Downloads one channel of a recording from the HTTP multipart playback stream inherited from
 * PlayBackM4vThread, and writes it to an MP4 through DownLoad_P2P. runStream sends the request and
 * requires a 200 OK line. It then repeatedly reads a content-type line, the part headers up to an
 * empty line, and the part body. The first H.264/H.265 key frame sets the picture size and creates
 * the recorder; later video frames and u-law audio are handed to it. Percent progress comes from
 * each video part's X-Time, and the download finishes once X-Time comes within 500 ms of the end.
 * The file is then finalized, or deleted when the stream failed or was stopped.
 */
package com.jalviria.vacronviewer;

import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalviria.vacronviewer.dkP2P.DownLoad_P2P;

import java.io.File;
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
public class GetDKDownloadThread extends PlayBackM4vThread {
    private String downLoad_StartTime = "";
    private String downLoad_EndTime = "";
    private String saveFileNameLead = "";
    /**
     * Used for the recorder unless an X-Framerate header arrives before the recorder is created.
     */
    private int framerate = 23;

    public GetDKDownloadThread(VacronViewerPlayBack pb_Activity, String playBack_IPAddress, String stream_Port, String account, String password, String channel
            , String downLoad_StartTime, String downLoad_EndTime, Handler handler, String orgPlayBack_StartTime, String recordType, String playType, String sUID, boolean isP2P, int DispNum, boolean isDisplayProgressMessage, String fileName) {
        // orgPlayBack_StartTime, recordType, playType, sUID and isP2P are not needed: this thread
        // only downloads over IP.
        super(pb_Activity, playBack_IPAddress, stream_Port, account, password, channel, handler, DispNum, isDisplayProgressMessage);
        this.downLoad_StartTime = downLoad_StartTime;
        this.downLoad_EndTime = downLoad_EndTime;
        // "Gate_2024-01-05 10:20:00" -> "Gate_2024-01-05_10-20-00"
        saveFileNameLead = fileName.replace(" ", "_").replace("+", "_").replace(":", "-");
    }

    @Override
    protected void runStream() {
        // The 256 KiB video buffer grows to fit any larger part and keeps that size afterwards.
        byte[] buf = new byte[262144];
        byte[] wav_buf = new byte[1024];
        byte[] userStr = new byte[1024];
        // Key frames are recognized by a 4-byte start code followed by 0x67 (an H.264 SPS NAL
        // header) or 0x40 (an H.265 VPS NAL header); both patterns are checked whatever the codec.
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
        // Start, end and the shifted X-Time values are all taken in GMT, so they compare directly
        // as milliseconds.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        Message msg = new Message();
        msg.what = 6;//進度歸零
        handler.sendMessage(msg);
        Log.i("TAG", "DK DownLoad Start " + downLoad_StartTime + " ~ " + downLoad_EndTime);
        try {
            // The date is taken from characters 0-9 and the time from 11-18, so any separator
            // works: "2024-01-05+10:20:00" parses the same as with a space. A string shorter than
            // 19 characters throws here and ends in the failure path.
            long startTime = format.parse(downLoad_StartTime.substring(0, 10) + " " + downLoad_StartTime.substring(11, 19)).getTime();
            long endTime = format.parse(downLoad_EndTime.substring(0, 10) + " " + downLoad_EndTime.substring(11, 19)).getTime();
            double totalTime = endTime - startTime;
            sendRequest("channel=" + mCH, downLoad_StartTime);//GetDKPlayBackThread's request, main stream
            // A 10 s read timeout makes a stalled stream throw, which is then handled as a failed
            // download.
            clientSocket.setSoTimeout(10000);
            int rc = SocketRecvLine(is, userStr, 1024);//檢查回應是否為 200 OK
            if (rc <= 0 || new String(userStr, 0, rc).indexOf("200 OK") < 0) {
                throw new Exception("no 200 OK");
            }
            while (m_running && !isFinish) {
                // Boundary lines, blank lines and unknown content types are skipped until a video
                // or audio part starts.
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
                    // Audio parts leave the codec flag as it was set by the last video part.
                    isH265 = szUser.indexOf("video/h265") >= 0;
                }
                // part headers up to the empty line
                boolean toParse = false;
                // Per-part values are reset so that a part missing a header does not reuse the
                // previous part's value.
                boolean isULaw = false;
                int content_len = 0;
                long currTime = -1;
                // Header lines end at the empty line (rc 0), or at rc < 0 when the stream has
                // closed.
                while ((rc = SocketRecvLine(is, userStr, 1024)) > 0) {
                    String str = new String(userStr, 0, rc);
                    // A line without a colon yields the whole line, since indexOf returns -1 and
                    // the substring starts at 0.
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
                    // The body is read even when it will be dropped, so the next read starts at
                    // the next part's headers.
                    if (readFully(is, buf, content_len) < 0) {
                        throw new Exception("stream closed");
                    }
                    // Video parts without an X-PTS header are consumed and discarded.
                    if (!toParse) {
                        continue;
                    }
                    if (currTime >= 0) {
                        // Example: for a 600 s span, a frame 150 s after the start gives 25. The
                        // message carries only the increase since the last step, and progress
                        // advances even when messages are turned off.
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
                    // Copied because buf is overwritten by the next part.
                    byte[] frame = Arrays.copyOf(buf, content_len);
                    if (isRecorderReady) {
                        downLoad_P2P.UpdateFrame(frame, content_len);
                    } else {
                        // Until the recorder exists, only frames that begin with an SPS/VPS are
                        // considered, so the file starts on a key frame; a frame under 5 bytes is
                        // zero-padded and never matches.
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
                                // NAL type 7 is an H.264 SPS; when one is found, its size replaces
                                // the X-Resolution size.
                                if (nal != null && NALUnit.read(nal).type.getValue() == 7) {
                                    int[] size = DownLoad_P2P.pictureSize(SeqParameterSet.read(nal));
                                    width = size[0];
                                    height = size[1];
                                }
                            }
                            // If sizing, initAV or createRecorder fails, the frame is dropped and
                            // the next key frame tries again.
                            if (width > 0 && height > 0 && downLoad_P2P.initAV(isH265)
                                    && downLoad_P2P.createRecorder(width, height, framerate, isH265)) {
                                downLoad_P2P.UpdateFrame(frame, content_len);
                                isRecorderReady = true;
                            }
                        }
                    }
                    // The end check also runs before the recorder exists; a finish with no
                    // recorder is reported as a failed download below.
                    if (currTime >= 0 && currTime + 500 >= endTime) {
                        isFinish = true;
                    }
                } else {
                    if (content_len > wav_buf.length) {
                        wav_buf = new byte[content_len];
                    }
                    // The audio body is always read, even when it is discarded, so the stream
                    // stays aligned with the next part.
                    if (readFully(is, wav_buf, content_len) < 0) {
                        throw new Exception("stream closed");
                    }
                    // DownLoad_P2P muxes G.711 u-law only
                    if (isRecorderReady && isULaw) {
                        // Audio that arrives before the recorder exists, or that is not u-law, is
                        // dropped.
                        downLoad_P2P.setAudioDate(Arrays.copyOf(wav_buf, content_len), content_len);
                    }
                }
            }
        } catch (Exception e) {
            Log.i("TAG", "DK DownLoad err:" + e.getMessage());
        }
        // The connection is closed before the file is finalized, so the server stops sending while
        // the MP4 is saved.
        CloseConn();
        if (isFinish) {
            Message downMessage = new Message();
            downMessage.what = 4;//存檔中
            handler.sendMessage(downMessage);
            String downloadTips = m_PBActivity.getResources().getString(R.string.Download07);
            // Message 7 carries the success text only if a recorder was created and stopDown
            // returns true.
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
            // Message 5 is sent only while m_running is still true, so a download stopped from
            // outside ends without a failure message.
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
            // Before API 30 the file lives under the external storage root, and from API 30 under
            // DCIM; channel 0 gives "<lead>_ch1_D.mp4". Any exception is ignored.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/videos";
            if (Build.VERSION.SDK_INT > 29) {
                path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer/videos";
            }
            new File(path, saveFileNameLead + "_ch" + (mCH + 1) + "_D.mp4").delete();
        } catch (Exception e) {
        }
    }
}

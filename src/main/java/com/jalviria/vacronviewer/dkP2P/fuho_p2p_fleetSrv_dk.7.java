package com.jalviria.vacronviewer.dkP2P;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.coremedia.iso.boxes.Container;
import com.jalviria.vacronviewer.GetVideoThread_DKP2P;
import com.jalviria.vacronviewer.util.Util;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.H264TrackImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class fuho_p2p_fleetSrv_dk {
    private Socket clientSocket = null;
    private InputStream is = null;
    private OutputStream os = null;
    int state = 0;
    private GetVideoThread_DKP2P gt;
    private boolean isH265;
    // MP4 저장용 변수
    private String saveFileNameLead;
    FileOutputStream fos;
    FileOutputStream fos_Audio;
    String fileName;
    int iVideoFrameRate;
    String timestamp;
    String device_account;
    String device_password;

    public void runVDVR(String device_UID, int nRemotePort, String device_id, String device_password, String timestamp, final int chnNo, boolean bIsLive) {
        byte[] bytes = new byte[1024 * 128];
        byte[] rsp = new byte[8];
        byte[] tmp = new byte[1];
        byte[] len = new byte[4];
        byte[] headers = new byte[50];
        int seq = 0;
        int remain = 0;
        int recv = 0;
        is = null;
        os = null;
        boolean first = true;

        // state: 2 = waiting for the "3GTSV100" reply, 101 = reading a frame, 100 = close and reconnect
        while (gt.getIsRunning()) {
            try {
                if (clientSocket == null) {
                    state = 2;
                    clientSocket = new Socket(device_UID, nRemotePort);
                    // A read timeout throws SocketTimeoutException, which is not a
                    // SocketException. It therefore lands in the generic handler, which closes and
                    // pauses one second.
                    clientSocket.setSoTimeout(10 * 1000);
                    is = clientSocket.getInputStream();
                    os = clientSocket.getOutputStream();
                    byte[] im_req = InitRequest_VDVR(chnNo, this.device_account, this.device_password, device_id, this.timestamp, false);
                    os.write(im_req);
                }
                if (state == 2) {
                    recv = is.read(tmp, 0, 1);
                    if (recv == 1) {
                        int i = 0;
                        // The last eight bytes received form a sliding window. Shifting left and
                        // appending the newest byte finds the "3GTSV100" marker at any byte
                        // offset, so the scan can resynchronise after stray or skipped payload
                        // bytes.
                        while (i < rsp.length - 1) {
                            rsp[i] = rsp[i + 1];
                            i++;
                        }
                        rsp[7] = tmp[0];
                        if (Arrays.equals(rsp, "3GTSV100".getBytes())) {
                            state = 101;
                        }
                    } else if (recv < 0) {
                        Log.i("TAG", "Relay 4 : CH = " + chnNo);
                        state = 100;
                    }
                } else if (state != 101) {
                    CloseConnection();
                    try {
                        Thread.sleep(1000);
                    } catch (Exception ee) {
                    }
                } else {
                    // After the marker come three 4-byte words. The first is the frame sequence,
                    // the second is read and ignored, and the third is the payload length.
                    if (is.read(len, 0, 4) < 0) {
                        state = 100;
                    } else {
                        int len_seq = Util.toInt2(len);
                        if (is.read(len, 0, 4) < 0) {
                            state = 100;
                        } else {
                            recv = is.read(len, 0, 4);
                            if (recv < 0) {
                                state = 100;
                            } else {
                                int len2 = Util.toInt2(len);
                                recv = is.read(headers, 0, 16); //receive 16bytes header

                                if (recv < 0) {
                                    state = 100;
                                } else {
                                    // Byte 5 of the 16-byte header selects the picture size, and
                                    // byte 13 is the media type.
                                    byte chIndex = headers[5]; // current ch num

                                    int mediatype = headers[13];

                                    // The switch to H.265 only happens before the first frame is
                                    // handed on. After that the codec flag never changes for this
                                    // session.
                                    if ((mediatype == 18 || mediatype == 16) && !this.isH265 && first) {
                                        this.gt.changeAV_265();
                                        this.isH265 = true;
                                    }

                                    // Types 3 and 18 are accepted only when their sequence is
                                    // exactly one past the last accepted frame. Otherwise the
                                    // payload is left unread and the marker scan skips over it.
                                    // The seq value is local to this call, so it carries over
                                    // reconnects and starts at 0.
                                    if ((mediatype == 3 || mediatype == 18) && len_seq != (seq + 1)) {
                                        state = 2;
                                    } else if (len2 > bytes.length) {
                                        state = 100;
                                    } else {
                                        seq = len_seq;
                                        remain = len2;
                                        int offset = 0;
                                        // Read the payload of len2 bytes
                                        while (remain > 0 && recv >= 0) {
                                            recv = is.read(bytes, offset, remain);
                                            remain -= recv;
                                            offset += recv;
                                        }
                                        if (recv < 0) {
                                            state = 100;
                                        } else {
                                            if (offset > 0 && offset == len2) {
                                                String nIP;
                                                if (first) {
                                                    nIP = "IPCAM Run Relay device_id:" + device_id;
                                                    Log.i("CCC", nIP);
                                                }

                                                // Frames that are not delivered were still read in
                                                // full, which keeps the stream aligned for the next
                                                // marker. The first flag clears only after a frame
                                                // is actually delivered.
                                                if (mediatype == 1 || mediatype == 16 || bIsLive) {
                                                    String[] sizeWH = getAvCodecContextWHForDK(chIndex);
                                                    gt.UpdatFrame_DK_P2P(bytes, offset, first, this.isH265, sizeWH, chnNo, true, 0, new String[3]);
                                                    first = false;
                                                }
                                            }
                                            // Every complete or discarded frame returns to the
                                            // marker scan, so each frame must be preceded by its
                                            // own marker.
                                            state = 2;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (SocketException e1) {
                e1.printStackTrace();
                CloseConnection();
            } catch (Exception e2) {
                e2.printStackTrace();
                CloseConnection();
                try {
                    Thread.sleep(1000);
                } catch (Exception ee) {
                }
            }
        }
        CloseConnection();
    }

    /**
     * Up to offset 112 this matches InitRequest_VDVR. Here the device id slot is only 32 bytes,
     * the seek field starts at 144, byte 176 stays zero, mode 1 is at 177, and a 4-byte channel is
     * at 178.
     */
    private byte[] InitRequest_VDVR_PB(int chid, String User, String Pass, String savedeviceId, String timestamp, String seekTime, String durataion){
        byte[] requestBuffer = new byte[500];
        for (int i = 0; i < 500; i++) {
            requestBuffer[i] = 0;
        }
        System.arraycopy("3GTX".getBytes(), 0, requestBuffer, 0, "3GTX".getBytes().length);
        int pos = 0 + "3GTX".getBytes().length;
        System.arraycopy("V100".getBytes(), 0, requestBuffer, pos, "V100".getBytes().length);
        int pos2 = pos + "V100".getBytes().length;
        System.arraycopy(toByteArray2(2), 0, requestBuffer, pos2, 4);
        int pos3 = pos2 + 4;
        System.arraycopy(toByteArray2(164), 0, requestBuffer, pos3, 4);
        int pos4 = pos3 + 4;
        System.arraycopy(User.getBytes(), 0, requestBuffer, pos4, User.getBytes().length);
        int pos5 = pos4 + 32;
        System.arraycopy(Pass.getBytes(), 0, requestBuffer, pos5, Pass.getBytes().length);
        int pos6 = pos5 + 32;
        System.arraycopy(timestamp.getBytes(), 0, requestBuffer, pos6, timestamp.getBytes().length);
        int pos7 = pos6 + 32;
        System.arraycopy(savedeviceId.getBytes(), 0, requestBuffer, pos7, savedeviceId.getBytes().length);
        int pos8 = pos7 + 32;

        // The seek value is divided by 1000 and joined to the duration. A value of 5000 with
        // duration "60" gives "5_60".
        long tmpTime = (Util.dateToLon(seekTime)/1000);
        String st_time = tmpTime+"_"+durataion;
        System.arraycopy(st_time.getBytes(), 0, requestBuffer, pos8, st_time.getBytes().length);

        int pos9 = pos8 + 32 + 1;
        System.arraycopy(ByteBuffer.allocate(1).put((byte) 1).array(), 0, requestBuffer, pos9, 1);
        pos9++;
        System.arraycopy(toByteArray2(chid), 0, requestBuffer, pos9, 4);
        return requestBuffer;
    }
    /**
     * The 500-byte request holds "3GTX" at 0, "V100" at 4, int 2 at 8, and int 164 at 12. User
     * sits at 16, password at 48 and timestamp at 80, each in 32 bytes. Device id sits at 112 in
     * 64 bytes, then byte 2 at 176, the mode at 177, the channel at 178 and 0 at 179. Strings
     * longer than their slot spill into the next field.
     */
    private byte[] InitRequest_VDVR(int chid, String User, String Pass, String savedeviceId, String timestamp, boolean bIsLive){
        byte[] requestBuffer = new byte[500];
        for (int i = 0; i < 500; i++) {
            requestBuffer[i] = 0;
        }
        System.arraycopy("3GTX".getBytes(), 0, requestBuffer, 0, "3GTX".getBytes().length);
        int pos = 0 + "3GTX".getBytes().length;
        System.arraycopy("V100".getBytes(), 0, requestBuffer, pos, "V100".getBytes().length);
        int pos2 = pos + "V100".getBytes().length;
        System.arraycopy(toByteArray2(2), 0, requestBuffer, pos2, 4);
        int pos3 = pos2 + 4;
        System.arraycopy(toByteArray2(164), 0, requestBuffer, pos3, 4);
        int pos4 = pos3 + 4;
        System.arraycopy(User.getBytes(), 0, requestBuffer, pos4, User.getBytes().length);
        int pos5 = pos4 + 32;
        System.arraycopy(Pass.getBytes(), 0, requestBuffer, pos5, Pass.getBytes().length);
        int pos6 = pos5 + 32;
        System.arraycopy(timestamp.getBytes(), 0, requestBuffer, pos6, timestamp.getBytes().length);
        int pos7 = pos6 + 32;
        System.arraycopy(savedeviceId.getBytes(), 0, requestBuffer, pos7, savedeviceId.getBytes().length);
        int pos8 = pos7 + 64;
        System.arraycopy(ByteBuffer.allocate(1).put((byte) 2).array(), 0, requestBuffer, pos8, 1);
        int pos9 = pos8 + 1;
        // The mode byte is 2 for live and 1 otherwise. runVDVR always passes false here.
        if (bIsLive) {
            System.arraycopy(ByteBuffer.allocate(1).put((byte) 2).array(), 0, requestBuffer, pos9, 1);
        }else{
            System.arraycopy(ByteBuffer.allocate(1).put((byte) 1).array(), 0, requestBuffer, pos9, 1);
        }

        pos9++;
        // The channel is sent one-based in a single byte, so chid 0 goes out as 1.
        System.arraycopy(ByteBuffer.allocate(1).put((byte) (chid+1)).array(), 0, requestBuffer, pos9, 1);
        pos9++;
        System.arraycopy(ByteBuffer.allocate(1).put((byte) 0).array(), 0, requestBuffer, pos9, 1);
        return requestBuffer;
    }
    /**
     * Maps the header's size code to width and height strings. Unknown codes fall back to 320x240,
     * and the initial 352x288 is always overwritten.
     */
    String[] getAvCodecContextWHForDK(int chnlIndex) {
        Exception e;
        String[] sizeWH = new String[]{"352", "288"};

        try {
            switch (chnlIndex) {
                case 1:
                    sizeWH[0] = "352";
                    sizeWH[1] = "240";
                    break;
                case 2:
                    sizeWH[0] = "352";
                    sizeWH[1] = "288";
                    break;
                case 3:
                    sizeWH[0] = "640";
                    sizeWH[1] = "480";
                    break;
                case 4:
                    sizeWH[0] = "720";
                    sizeWH[1] = "480";
                    break;
                case 5:
                    sizeWH[0] = "1280";
                    sizeWH[1] = "720";
                    break;
                case 13:
                    sizeWH[0] = "480";
                    sizeWH[1] = "270";
                    break;
                case 19:
                    sizeWH[0] = "640";
                    sizeWH[1] = "360";
                    break;
                default:
                    sizeWH[0] = "320";
                    sizeWH[1] = "240";
                    break;
            }

        } catch (Exception e3) {
            e = e3;
            e.getStackTrace();
            Log.i("Err", "SetAvCodecContextWHForVDVR err");
        }
        return sizeWH;
    }

    private void createFile(boolean is265, int channelId) {
        String mStorePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/videos";

        // Above API 29 files go under DCIM. saveToMP4 must build the same directory or it will not
        // find the raw file.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            mStorePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer/videos";
        }
        File dir = new File(mStorePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            if (fos != null) {
                fos.close();
                fos = null;

            }
        } catch (Exception e) {
        }

        // ⭐ 파일명 패턴: {saveFileNameLead}_ch{채널번호}_D.h264
        String baseFileName = saveFileNameLead + "_ch" + (channelId + 1) + "_D";

        File file = new File(dir, baseFileName + ".h264");

        if (fos == null) {
            fileName = baseFileName;
            Log.i("TAG", "Create H264 File:" + fileName + ".h264 265");
            try {
                if (fos != null) {
                    fos.close();
                    fos = null;
                }
                fos = new FileOutputStream(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each write is flushed immediately. When no file is open the data is dropped without error.
     */
    private void wirteToFile(byte[] bytes, int len) {
        try {
            if (fos != null) {
                fos.write(bytes, 0, len);
                fos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", "wirteToFile:" + e.getMessage());
        }
    }

    private boolean saveToMP4(boolean is265, int iFrameRate) {
        // ⭐ 중요: 정적 변수 파일명 사용하지 않음
        String mStorePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/videos";

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            mStorePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer/videos";
        }
        File dir = new File(mStorePath);
        File file = new File(dir, fileName + (is265 ? ".h264" : ".h264"));
        Log.i("TAG", "saveToMP4 002:" + fileName);
        Log.i("TAG", "saveToMP4 004:" + mStorePath);

        boolean result = false;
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
                FileDataSourceImpl vDS = new FileDataSourceImpl(file);

                Log.i("TAG", "iVideoFrameRate:" + iVideoFrameRate);
                // Rates below 5 are replaced by 15. The timescale is fps times 1000 with a
                // 1000-tick frame duration, so 15 gives 15000/1000, which is 15 frames per second.
                if (iFrameRate < 5)
                    iFrameRate = 15;
                this.iVideoFrameRate = iFrameRate;
                long dTmpA1 = (long) (iVideoFrameRate * 1000f);
                Log.i("TAG", "dTmpA1:" + dTmpA1);


                H264TrackImpl h264Track;
                // Both branches parse the stream as H.264.
                if (is265) {
                    h264Track = new H264TrackImpl(vDS, "eng", dTmpA1, 1000);

                } else {
                    h264Track = new H264TrackImpl(vDS, "eng", dTmpA1, 1000);
                }
                String fileName1 = mStorePath + "/" + fileName + ".h264 265";

                Log.i("TAG", "fileName:" + fileName1);

                Movie m = new Movie();

                m.addTrack(h264Track);

                Container out = new DefaultMp4Builder().build(m);


                Log.i("TAG", "mp4FileName:" + (mStorePath + "/" + fileName + ".mp4"));
                // This local stream shadows the field, so the raw-file stream closed above is not
                // affected.
                FileOutputStream fos = new FileOutputStream(new File(mStorePath + "/" + fileName + ".mp4"));
                out.writeContainer(fos.getChannel());
                fos.close();
                vDS.close();
                file.delete();
                result = true;
                Log.i("TAG", "saveToMP4 Success!!");
            } else {
                Log.i("TAG", "saveToMP4 filename:" + fileName + ".264 265" + " Not Found!!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", "saveToMP4:" + e.getMessage());
            try {
                Thread.sleep(500);
            } catch (Exception ee) {
            }
        } finally {
            // The raw .h264 file is always deleted, whether or not the MP4 was written.
            file.delete();
        }
        return result;
    }

}

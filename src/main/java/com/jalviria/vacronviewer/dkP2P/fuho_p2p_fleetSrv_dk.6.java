package com.jalviria.vacronviewer.dkP2P;

import android.media.AudioTrack;
import android.util.Log;
import com.jalviria.audio.G711UCodec;
import com.jalviria.vacronviewer.GetVideoThread_DKP2P;
import com.jalviria.vacronviewer.util.Util;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;

public class fuho_p2p_fleetSrv_dk {
    private GetVideoThread_DKP2P gt;
    private Socket clientSocket                 = null;
    private InputStream is                      = null;
    private OutputStream os                     = null;
    int state                                   = 0;
    String device_account,device_password,timestamp ;
    FileOutputStream fos ;
    protected byte[] m_out_bytes;

    public void runVDVRAudio(String ipnum, int port, String sn,String account_name, String account_pwd, int mCH) {
        AudioTrack audio_track = null;
        G711UCodec g711uCodec = null;
        is = null;
        os = null;
        byte[] byteBuffer = new byte[1];
        int i,iRet2 = -1, index_finish = 1, audio_format = 0, framesize = 0;
        boolean bAudioStarted = false;
        byte[] audio_buffer = new byte[960];
        byte[] mFrameHead = new byte[36];
        byte[] frame_byte = new byte[1];
        byte[] voice_byte = new byte[1];
        byte[] szTimeHead = new byte[8],szDataSize = new byte[4], fillHeadLen = new byte[4],
                videoFrameSize = new byte[4];

        while (gt.getIsRunning()) {
            try {
                if (clientSocket == null) {
                    state = 2;
                    clientSocket = new Socket(ipnum, port);
                    clientSocket.setSoTimeout(10000);
                    is = clientSocket.getInputStream();
                    os = clientSocket.getOutputStream();

                    byte[] sendbytes = InitRequest_VDVR(mCH, device_account,
                            device_password, sn, timestamp, true);

                    os.write(sendbytes);
                    byte[] replyBytes = new byte[16];
                    iRet2 = is.read(replyBytes);
                }

                switch (this.state) {
                    case 2:
                        iRet2 = is.read(mFrameHead, 0, 36);

                        for (i = 0; i < 8; i++) {
                            szTimeHead[i] = mFrameHead[i + 0];
                        }
                        for (i = 0; i < 4; i++) {
                            szDataSize[i] = mFrameHead[i + 8];
                        }
                        for (i = 0; i < 4; i++) {
                            fillHeadLen[i] = mFrameHead[i + 12];
                        }
                        for (i = 0; i < 4; i++) {
                            videoFrameSize[i] = mFrameHead[i + 16];
                        }
                        Util.toInt2(szDataSize);
                        framesize = Util.toInt2(videoFrameSize);
                        frame_byte[0] = mFrameHead[24];
                        voice_byte[0] = mFrameHead[25];

                        if (iRet2 != 36) {
                            state = 100;
                            Log.i("TAG", "AAA103~~2 mCH =" + mCH);
                        } else if (new String(szTimeHead).equals("3GTSV100")) {
                            state = 101;
                            if (!bAudioStarted && voice_byte[0] == 5) {
                                audio_format = 5;
                                if (g711uCodec == null) {
                                    g711uCodec = new G711UCodec();
                                    Log.i("TAG", "002 init G711-Ulaw");
                                }
                                if (audio_track == null) {
                                    int audio_track_size = AudioTrack.
                                            getMinBufferSize(8000, 2, 2);
                                    audio_track = new AudioTrack(
                                            3, 8000, 2, 2, audio_track_size * 2, 1);
                                    audio_track.setStereoVolume(1.0f, 1.0f);
                                    audio_track.play();
                                    Log.i("TAG", "004 audio_track_size:" + audio_track_size);
                                }
                                bAudioStarted = true;
                            }
                        }
                        // header done, go on to read the frame payload
                    case 101:
                        try {
                            if (framesize > 0 && new String(frame_byte).equals("A")) {

                                if (index_finish < framesize) {
                                    index_finish = framesize;
                                    byteBuffer = new byte[index_finish];
                                }
                                m_out_bytes = new byte[framesize];
                                int remaining = framesize;
                                int offset = 0;
                                while (true) {
                                    if (remaining <= 0 || iRet2 < 0) {
                                        break;
                                    }
                                    iRet2 = is.read(byteBuffer, offset, remaining);
                                    remaining -= iRet2;
                                    offset += iRet2;
                                }
                                if (iRet2 >= 0) {
                                    if (bAudioStarted && offset > 0 && offset == framesize) {
                                        if (framesize == 996) {
                                            if (audio_buffer.length != 960) {
                                                audio_buffer = new byte[960];
                                            }
                                            System.arraycopy(byteBuffer, 4, audio_buffer, 0, 480);
                                            System.arraycopy(byteBuffer, 500, audio_buffer, 480, 480);
                                        } else {
                                            audio_buffer = null;
                                            audio_buffer = new byte[framesize];
                                            System.arraycopy(byteBuffer, 0, audio_buffer, 0, framesize);
                                        }
                                        if (!(audio_track == null || audio_format != 5 || g711uCodec == null)) {
                                            short[] audio_result = new short[audio_buffer.length];
                                            g711uCodec.decode(audio_result, audio_buffer, audio_buffer.length, 0);
                                            audio_track.write(audio_result, 0, audio_result.length);
                                        }
                                    }
                                    state = 2;
                                } else {
                                    state = 100;
                                }
                            } else {
                                state = 2;
                            }
                        } catch (Exception e) {
                            Log.d("TAG", e.getMessage());
                        }
                        framesize = 0;
                        break;
                    default:
                        CloseConnection();
                        try {
                            Thread.sleep(100);
                        } catch (Exception e3) {
                        }
                        break;
                }
            } catch (SocketException e4) {
                e4.printStackTrace();
                CloseConnection();
            } catch (Exception eeee) {
                eeee.printStackTrace();
                CloseConnection();
                try {
                    Thread.sleep(100);
                } catch (Exception e5) {
                }
            }
        }
        CloseConnection();
        if (audio_track != null) {
            audio_track.flush();
            audio_track.stop();
            audio_track.release();
        }
        FileOutputStream fos = this.fos;
        if (fos != null) {
            try {
                fos.close();
                this.fos = null;
            } catch (Exception e6) {
            }
        }
    }
}

package com.jalviria.vacronviewer.dkP2P;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import com.jalviria.audio.G711UCodec;
import com.jalviria.vacronviewer.GetVideoThread_DKP2P;
import com.jalviria.vacronviewer.R;
import com.jalviria.vacronviewer.util.Util;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.codecs.h264.io.model.NALUnit;
import org.jcodec.codecs.h264.io.model.SeqParameterSet;

public class fuho_p2p_fleetSrv_dk {
    private GetVideoThread_DKP2P gt;

    private String saveFileNameLead;

    private Handler handler;

    private Socket clientSocket = null;

    private InputStream is = null;
    private OutputStream os = null;

    int state = 0;
    String fileName;
    String device_account;
    String device_password;
    String timestamp;

    boolean isLiveVideo;
    boolean isDownloadFinish;

    public  void runVDVR_PB(String ip, int port, String device_id, String device_name, String user, int wD2_L_VDVR_CH, boolean isOtherCH)
    {
        byte[] bufV = new byte[128 * 1024];
        byte[] buf8 = new byte[8];
        byte[] buf1 = new byte[1];
        byte[] buf4 = new byte[4];
        byte[] buf40 = new byte[50];

        is = null;
        os = null;

        boolean isDownload = false;
        isLiveVideo = this.gt.getIsLiveVideo();

        String[] Tdata1 = new String[3];
        String[] Tdata_PBTime = new String[3];

        SimpleDateFormat Tformat = new SimpleDateFormat();
        Tformat.applyPattern("yyyy-MM-dd HH:mm:ss.SSS");

        SimpleDateFormat TformatSE = new SimpleDateFormat();
        TformatSE.applyPattern("yyyy-MM-dd+HH:mm:ss");

        boolean[] isF = new boolean[16];
        Arrays.fill(isF, true);

        boolean[] isD_265 = new boolean[16];
        boolean[] isV_Switch = new boolean[16];
        int[] frameRate = new int[16];

        String PBEndTime = "";

        double oLength = 0;
        long part = 0;

        Date oDate_se = null;

        long oNowTime = 0;
        long waiteTime = 0;

        byte oPTS = 0;

        int serialNo = 0;

        int oCH = -1;

        DownLoad_P2P downP2P = null;

        byte channelNo;
        byte frameType;

        G711UCodec g711c = null;
        AudioTrack mAudioTrack = null;

        try
        {
            Tdata_PBTime = this.gt.getPBTime_SE();
            this.gt.getIsPushVideo();
            isDownload = this.gt.getIsDownload();

            if (isDownload)
            {
                handler = this.gt.getHandDownload();
            }else
            {
                handler = this.gt.getHandPB();
            }

            Tdata1[0] = "0000-00-00+00:00:00";

            if (Tdata_PBTime!=null)
            {
                Tdata1[1] = Tdata_PBTime[1];
                Tdata1[2] = Tdata_PBTime[0];

            }else
            {
                Tdata1[1] = "0000-00-00+00:00:00";
                Tdata1[2] = "0000-00-00+00:00:00";
            }

            PBEndTime = Tdata1[2];

            if (isDownload)
            {
                try
                {
                    saveFileNameLead = gt.getDevuceName() + "_" + Tdata_PBTime[0].replace("+","_").replace(" ","_");
                    saveFileNameLead = saveFileNameLead.replace(":","-");
                    Date fullTime = TformatSE.parse(Tdata_PBTime[1].replace(" ","+"));
                    oDate_se = TformatSE.parse(Tdata_PBTime[0].replace(" ","+"));

                    oLength = fullTime.getTime() - oDate_se.getTime();
                    downP2P = new DownLoad_P2P(saveFileNameLead);
                }catch (Exception ex)
                {
                    downP2P = null;
                }
            }

        }catch (Exception ex)
        {
            PBEndTime = "0000-00-00+00:00:00";
        }

        boolean isPlaying = true;
        boolean isRecorderReady = false;

        while (this.gt.getIsRunning())
        {
            try
            {
                if (isPlaying)
                {
                    if (clientSocket==null)
                    {
                        Log.i("TAG counntion"," 連線！！！！！！");

                        Arrays.fill(isV_Switch, false);

                        state = 2;

                        clientSocket = new Socket(ip, port);
                        clientSocket.setSoTimeout(10*1000);

                        is = clientSocket.getInputStream();
                        os = clientSocket.getOutputStream();

                        String fdevice_account = device_account;
                        String fdevice_password = device_password;
                        String ftimestamp = timestamp;

                        String Tdata_PB1 = PBEndTime.replace(" ","+");

                        byte[] req = InitRequest_VDVR_PB(wD2_L_VDVR_CH,fdevice_account,fdevice_password,device_id,ftimestamp,Tdata_PB1, "300_2");
                        os.write(req);
                    }

                    if (state == 2)
                    {
                        // slide the last 8 bytes along the stream until the frame header shows up
                        int read = is.read(buf1,0,1);
                        if (read==1)
                        {
                            for (int i=0; i<7; i++)
                            {
                                buf8[i] = buf8[i+1];
                            }
                            buf8[7] = buf1[0];

                            if (Arrays.equals(buf8,"3GTSV100".getBytes()))
                            {
                                state = 101;
                            }

                        }else if (read < 0)
                        {
                            state = 100;
                        }
                        continue;
                    }

                    if (state == 101)
                    {
                        // header: serial number, timestamp, data length, then 16 bytes of frame info
                        if (is.read(buf4,0,4)>= 0)
                        {
                            int serialNo2 = Util.toInt2(buf4);

                            if (is.read(buf4,0,4)>= 0) {
                                Tdata1[0] = Util.longToDate2(Util.byte4ToLong(buf4));

                                if (is.read(buf4,0,4)>= 0)
                                {
                                    int dataLength = Util.toInt2(buf4);

                                    int read = is.read(buf40,0,16);
                                    if (read >= 0)
                                    {
                                        channelNo = buf40[1];
                                        oCH = buf40[2] - 1;
                                        int oF = buf40[6];

                                        if (oCH >= 0 && oCH < isF.length)
                                        {
                                            frameType = buf40[5];
                                            if (oPTS != frameType)
                                            {
                                                oPTS = frameType;
                                            }
                                        }else
                                        {
                                            Arrays.fill(isV_Switch, false);
                                            state = 2;
                                            continue;
                                        }

                                        if (buf40[13] == 0x12 || buf40[13] == 0x10)
                                        {
                                            if (isD_265[oCH] == false)
                                            {
                                                if (isF[oCH])
                                                {
                                                    this.gt.changeAV_265_P2P(oCH);
                                                    isD_265[oCH] = true;
                                                }
                                            }
                                        }

                                        if (buf40[13] == 0x12 || buf40[13] == 0x10 || buf40[13] == 0x03 || buf40[13] == 0x01)
                                        {
                                            if (frameRate[oCH] <= 0)
                                            {
                                                if (isOtherCH)
                                                {
                                                    frameRate[oCH] = oF;
                                                }else
                                                {
                                                    frameRate[oCH] = 1;
                                                }
                                            }

                                            if (!isV_Switch[oCH] && (buf40[13] == 0x10 || buf40[13] == 0x01))
                                            {
                                                isV_Switch[oCH] = true;
                                            }

                                            if (buf40[13] == 0x03 || buf40[13] == 0x12)
                                            {
                                                int lastSerialNo = serialNo + 1;
                                                if (serialNo2 != lastSerialNo)
                                                {
                                                    Arrays.fill(isV_Switch, false);
                                                    Log.d("TAGserialNo", "serialNo " + serialNo2 + "  lastSerialNo" + lastSerialNo);
                                                }
                                            }

                                            serialNo = serialNo2;
                                        }

                                        int nW = dataLength;
                                        int nW2 = 0;
                                        boolean bBreak = false;

                                        while (nW > 0 && read >= 0)
                                        {
                                            if (nW > (128*1024))
                                            {
                                                Log.d("TAG","資料長度異常!!  dataLength = "+dataLength);
                                                read = -1;
                                                bBreak = true;
                                                break;
                                            }

                                            read = is.read(bufV,nW2,nW);
                                            nW -= read;
                                            nW2 += read;
                                        }

                                        if (read < 0)
                                        {
                                            if (bBreak)
                                            {
                                                Arrays.fill(isV_Switch, false);
                                                state = 2;
                                            }else
                                            {
                                                state = 100;
                                            }
                                            continue;
                                        }

                                        if (nW2>0 && nW2==dataLength)
                                        {
                                            if (isF[oCH])
                                            {
                                                Log.i("CCC","IPCAM Run Relay device_id:"+device_id);
                                            }

                                            boolean isVideo = buf40[13] == 0x01 || buf40[13] == 0x10
                                                    || (isOtherCH && (buf40[13] == 0x03 || buf40[13] == 0x12) && isV_Switch[oCH]);

                                            if (isVideo)
                                            {
                                                if (isDownload)
                                                {
                                                    Log.d("TAGTime", "isDownload");
                                                    if (this.gt.getIsRunning())
                                                    {
                                                        if (Util.compare(Tdata1[0],PBEndTime.replace(" ","+")))
                                                        {
                                                            PBEndTime = Tdata1[0];
                                                        }
                                                    }

                                                    long nDTime = TformatSE.parse(PBEndTime.replace(" ","+")).getTime() - oDate_se.getTime();

                                                    long Persants = Math.round((nDTime / oLength) * 100.0);//取得百分比
                                                    if (part < Persants)
                                                    {
                                                        Message msg = new Message();
                                                        msg.what = 3;
                                                        msg.obj = String.valueOf(Persants - part);
                                                        handler.sendMessage(msg);

                                                        part = Persants;
                                                    }

                                                    if (isD_265[oCH])
                                                    {
                                                        if (downP2P != null)
                                                        {
                                                            if (!isRecorderReady)
                                                            {
                                                                if (isV_Switch[oCH])
                                                                {
                                                                    // a failed start is retried on a later frame
                                                                    try
                                                                    {
                                                                        String[] dataRed = getAvCodecContextWHForDK(oPTS);
                                                                        if (dataRed != null
                                                                                && Integer.valueOf(dataRed[0]) > 0
                                                                                && Integer.valueOf(dataRed[1]) > 0)
                                                                        {
                                                                            downP2P.initAV(true);
                                                                            int mWidth = Integer.valueOf(dataRed[0]);
                                                                            int mHeight = Integer.valueOf(dataRed[1]);

                                                                            if(mWidth>0 && mHeight>0)
                                                                            {
                                                                                downP2P.setCH(oCH);

                                                                                if(downP2P.createRecorder(mWidth, mHeight, frameRate[oCH], true))
                                                                                {
                                                                                    downP2P.UpdateFrame(bufV,dataLength);
                                                                                    isRecorderReady = true;
                                                                                }
                                                                            }
                                                                        }
                                                                    }catch (Exception e)
                                                                    {

                                                                    }
                                                                }
                                                            }else
                                                            {
                                                                downP2P.UpdateFrame(bufV,dataLength);
                                                            }
                                                        }
                                                    }else if (downP2P != null)
                                                    {
                                                        if (isRecorderReady)
                                                        {
                                                            downP2P.UpdateFrame(bufV,dataLength);
                                                        }else if (isV_Switch[oCH])
                                                        {
                                                            // a failed start is retried on a later frame
                                                            try
                                                            {
                                                                downP2P.initAV(false);
                                                                ByteBuffer priSps = H264Utils.nextNALUnit(ByteBuffer.wrap(bufV));
                                                                int mWidth = 640;
                                                                int mHeight = 480;
                                                                if (priSps != null)
                                                                {
                                                                    NALUnit nalUnit = NALUnit.read(priSps);
                                                                    if (nalUnit.type.getValue() == 7)
                                                                    {
                                                                        SeqParameterSet sps = SeqParameterSet.read(priSps);
                                                                        mWidth = (sps.pic_width_in_mbs_minus1 + 1) << 4;
                                                                        mHeight = (sps.pic_height_in_map_units_minus1 + 1) << 4;
                                                                    }
                                                                }

                                                                if(mWidth>0 && mHeight>0)
                                                                {
                                                                    downP2P.setCH(oCH);

                                                                    if(downP2P.createRecorder(mWidth, mHeight, frameRate[oCH], false))
                                                                    {
                                                                        downP2P.UpdateFrame(bufV,dataLength);
                                                                        isRecorderReady = true;
                                                                    }
                                                                }
                                                            }catch (Exception e)
                                                            {

                                                            }
                                                        }
                                                    }

                                                    if (Util.isPlayEnd(Tdata1[0], Tdata_PBTime[1],false) && isDownloadFinish == false)
                                                    {
                                                        Message STATUS_FINISHED = new Message();
                                                        STATUS_FINISHED.what=4;
                                                        handler.sendMessage(STATUS_FINISHED);

                                                        this.gt.m_MainActivity_PB.getResources().getString(R.string.Download07);

                                                        String msStr;
                                                        if(isD_265[oCH])
                                                        {
                                                            msStr = this.gt.m_MainActivity_PB.getResources().getString(R.string.Download07);
                                                            if(downP2P != null){
                                                                if(!downP2P.stopDown()){
                                                                    msStr = this.gt.m_MainActivity_PB.getResources().getString(R.string.File_download_fail);
                                                                }
                                                            }
                                                        }
                                                        else
                                                        {
                                                            msStr = this.gt.m_MainActivity_PB.getResources().getString(R.string.Download07);
                                                            if(downP2P != null){
                                                                if(!downP2P.stopDown()){
                                                                    msStr = this.gt.m_MainActivity_PB.getResources().getString(R.string.File_download_fail);
                                                                }
                                                            }
                                                        }

                                                        Message msg = new Message();
                                                        msg.what = 7;
                                                        msg.obj = msStr;
                                                        handler.sendMessage(msg);
                                                        isDownloadFinish = true;
                                                    }
                                                }else
                                                {
                                                    String[] dataRed = getAvCodecContextWHForDK(oPTS);

                                                    this.gt.UpdatFrame_DK_P2P(bufV,dataLength,isF[oCH],isD_265[oCH],dataRed,oCH,true,frameRate[oCH],Tdata1);
                                                    isF[oCH] = false;

                                                    if (this.gt.getIsRunning())
                                                    {
                                                        if (Util.compare(Tdata1[0],PBEndTime.replace(" ","+")))
                                                        {
                                                            PBEndTime = Tdata1[0];
                                                        }
                                                    }

                                                    if (this.gt.getIsMainStream())
                                                    {
                                                        Message msg2 = new Message();

                                                        if (Util.isPlayEnd(Tdata1[0], Tdata_PBTime[1],false))
                                                        {
                                                            Message msg3 = new Message();
                                                            msg3.what = 11;
                                                            handler.sendMessage(msg3);
                                                        }
                                                        else
                                                        {
                                                            msg2.what = 10;
                                                            msg2.obj = Tdata1;
                                                            handler.sendMessage(msg2);
                                                        }

                                                        // pace playback to the channel's frame rate
                                                        if (oNowTime>0)
                                                        {
                                                            int CH_Tx = oCH;
                                                            if (frameRate[CH_Tx] > 0)
                                                            {
                                                                long F = Math.round(1000 / frameRate[CH_Tx]);
                                                                long nTs = new Date().getTime() - oNowTime;
                                                                long ntime_on = F - nTs;
                                                                waiteTime += ntime_on;

                                                                if(waiteTime>0){
                                                                    Thread.sleep(waiteTime);
                                                                    waiteTime = 0;

                                                                }
                                                                else if(waiteTime<-1000){
                                                                    waiteTime = 0;
                                                                }
                                                            }
                                                        }

                                                        oNowTime = new Date().getTime();
                                                    }else if (Util.isPlayEnd2(Tdata1[0], Tdata_PBTime[1], 1000))
                                                    {
                                                        isPlaying = false;
                                                        Log.d("TAG", "isPlayEnd Tdata1[0] = " + Tdata1[0]);
                                                        continue;
                                                    }
                                                }
                                            }else if (buf40[13] == 0x00)
                                            {
                                                if(oCH==this.gt.getAudioCH() && channelNo==0x02)
                                                {
                                                    if(downP2P != null && isDownload)
                                                    {
                                                        final byte[] bufNew = new byte[dataLength];
                                                        System.arraycopy(bufV,0, bufNew,0,dataLength);
                                                        downP2P.setAudioDate(bufNew, dataLength);

                                                    }else
                                                    {
                                                        if(!isDownload)
                                                        {
                                                            if (g711c == null)
                                                            {
                                                                g711c = new G711UCodec();
                                                            }

                                                            if(mAudioTrack == null)
                                                            {
                                                                int BufferSizeInBytes = 6 * AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
                                                                mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, BufferSizeInBytes, AudioTrack.MODE_STREAM);
                                                                mAudioTrack.setStereoVolume(3,3);
                                                                mAudioTrack.play(); //開始播放
                                                            }

                                                            if(g711c != null)
                                                            {
                                                                short[] buffer = new short[dataLength];

                                                                g711c.decode(buffer,bufV,dataLength,0);
                                                                mAudioTrack.write(buffer, 0, dataLength);
                                                            }
                                                        }

                                                    }
                                                }
                                            }
                                        }

                                        // look for the next frame header
                                        state = 2;
                                    }else
                                    {
                                        state = 100;
                                    }

                                }else
                                {
                                    state = 100;
                                }
                            }else
                            {
                                state = 100;
                            }

                        }else
                        {
                            state = 100;
                        }

                        continue;
                    }

                    CloseConnection();

                    try{
                        Thread.sleep(1000);
                    }catch (Exception e)
                    {

                    }

                    continue;
                }

                // playback has ended: wait until the thread is stopped
                Thread.sleep(500);
            }catch (SocketException ex)
            {
                try
                {
                    if (!isLiveVideo && this.gt.getIsRunning())
                    {
                        if (!isDownload)
                        {
                            if (!Tdata1[0].equals("0000-00-00+00:00:00") && Util.isPlayEnd(Tdata1[0], Tdata_PBTime[1], true))
                            {
                                Message msg = new Message();
                                msg.what = 11;
                                handler.sendMessage(msg);
                            }
                        }else if (Util.isPlayEnd(Tdata1[0], Tdata_PBTime[1], true) && !isDownloadFinish)
                        {
                            Message STATUS_FINISHED = new Message();
                            STATUS_FINISHED.what = 4;
                            handler.sendMessage(STATUS_FINISHED);

                            this.gt.m_MainActivity_PB.getResources().getString(R.string.Download07);

                            if (isD_265[oCH])
                            {
                                this.gt.m_MainActivity_PB.getResources().getString(R.string.Download07);
                                if (!downP2P.stopDown())
                                {
                                    this.gt.m_MainActivity_PB.getResources().getString(R.string.File_download_fail);
                                }
                            }
                            else
                            {
                                this.gt.m_MainActivity_PB.getResources().getString(R.string.Download07);
                                if (!downP2P.stopDown())
                                {
                                    this.gt.m_MainActivity_PB.getResources().getString(R.string.File_download_fail);
                                }
                            }

                            Message msg = new Message();
                            msg.what = 7;
                            handler.sendMessage(msg);
                            isDownloadFinish = true;
                        }else
                        {
                            // the download did not finish: delete the .h264 file
                            String videoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/videos";
                            if (Build.VERSION.SDK_INT > 29)
                            {
                                videoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer/videos";
                            }
                            File videoDir = new File(videoPath);
                            new File(videoDir, fileName + ".h264").delete();
                        }
                    }
                }catch (Exception e)
                {

                }

                ex.printStackTrace();
                CloseConnection();
            }catch (Exception ex)
            {
                ex.printStackTrace();
                CloseConnection();

                try{
                    Thread.sleep(1000);
                }catch (Exception e)
                {

                }

            }
        }

        CloseConnection();
    }
}

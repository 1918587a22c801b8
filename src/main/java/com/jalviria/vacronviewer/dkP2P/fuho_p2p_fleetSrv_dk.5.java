package com.jalviria.vacronviewer.dkP2P;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import com.jalviria.vacronviewer.GetVideoThread_DKP2P;
import com.jalviria.vacronviewer.util.Util;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Date;

public class fuho_p2p_fleetSrv_dk {
    String device_account;
    String device_password;
    boolean isLiveVideo;
    private boolean isH265;

    String timestamp;
    private Handler handler;
    private GetVideoThread_DKP2P gt;
    private Socket clientSocket = null;
    private InputStream is = null;
    private OutputStream os = null;
    int state = 0;

    public void runVDVR_PB_old(String Device_ip, int UDP_port, String device_id, String device_unique_guid, String login_id, int pb_type, boolean RelayAllowed, int channel_no)
    {
        int i, readCnt, payload_size;
        byte progress = 0;
        int channel_mask;
        int cmd_id;
        int seq_old=0;
        long time_delay = 0;
        long lastFrameTime = 0;
        int framerate = 0;

        byte[] orgBuffer = new byte[128*1024];
        byte[] header = new byte[8];
        byte[] data = new byte[1];
        byte[] msgLen = new byte[4];
        byte[] buffer = new byte[50];


        is = null;
        os = null;

        boolean FrameStart = true;

        this.isLiveVideo = gt.getIsLiveVideo();
        String[] crtTimeStr = new String[3];
        String[] startAndEnd = new String[3];
        payload_size = 0;
        // channel_no counts from 1, the mask from 0, so channel 1 gives 0.
        channel_mask = channel_no - 1;

        try{
            startAndEnd = gt.getPBTime_SE();
            handler = gt.getHandPB();
            crtTimeStr[0] = "0000-00-00+00:00:00";
            if(startAndEnd != null){
                // getPBTime_SE gives the start at index 0 and the end at index 1. Slot 2 holds the
                // start sent in the INIT request, slot 1 the end, and slot 0 the latest packet
                // time.
                crtTimeStr[1] = startAndEnd[1];
                crtTimeStr[2] = startAndEnd[0];
            }
            else{
                crtTimeStr[1] = "0000-00-00+00:00:00";
                crtTimeStr[2] = "0000-00-00+00:00:00";
            }
        }
        catch(Exception e){
        }

         while(gt.getIsRunning())
        {

            try {
                if (clientSocket == null)
                {
                    // Each new connection starts in the sync state, so the first bytes read must
                    // lead to the magic marker before any packet is parsed.
                    state = 2;
                    clientSocket = new Socket(Device_ip, UDP_port);
                    // A read that waits more than 10 s throws SocketTimeoutException, which is not
                    // a SocketException, so it goes to the generic handler: close the connection,
                    // then wait 1 s.
                    clientSocket.setSoTimeout(10000);
                    is = clientSocket.getInputStream();
                    os = clientSocket.getOutputStream();


					/***** Send INIT Request *****/

                    byte[] netData = InitRequest_VDVR_PB(pb_type, device_account, device_password, device_id, timestamp, crtTimeStr[2], "300_2");

                    os.write(netData);
                }

                switch (state)
                {
                    case 2: /* Sync */
                        readCnt = is.read(data, 0, 1);
                        if (readCnt == 1) {
                            // Sliding 8-byte window: shift left one byte and append the new one
                            // until the last eight bytes read equal "3GTSV100".
                            for (int j = 0; j < 7; ++j) {
                                header[j] = header[j + 1];
                            }
                            header[7] = data[0];
                            if (Arrays.equals(header, "3GTSV100".getBytes())) {
                                state = 101;
                            }
                        } else if (readCnt < 0) {
                            state = 100;
                        }
                        break;
                    case 101: /* Normal Sync */
                        // After the marker, a packet is a 4-byte sequence, a 4-byte time, a 4-byte
                        // payload size, a 16-byte frame header, then the payload.
                        readCnt = is.read(msgLen, 0, 4);
                        int seq = 0;
                        if(readCnt >= 0)
                            seq = Util.toInt2(msgLen);
                        else/*error*/
                        {
                            state = 100;
                            break;
                        }

                        readCnt = is.read(msgLen, 0, 4);
                        if(readCnt >= 0){
                            crtTimeStr[0] = Util.longToDate2(Util.byte4ToLong(msgLen));
                        }
                        else
                        {
                            state = 100;
                            break;
                        }
                        readCnt = is.read(msgLen, 0, 4);
                        if(readCnt >= 0)
                            payload_size = Util.toInt2(msgLen);
                        else /* error */
                        {
                            state = 100;
                            break;
                        }
                        readCnt = is.read(buffer, 0, 16);
                        if(readCnt >= 0)
                        {
                            // frame header: [5] resolution code, [6] frame rate, [13] frame type
                            cmd_id = buffer[13];
                            framerate = buffer[6];
                            progress = buffer[5];
                            if(progress != progress){
                                progress = progress;
                            }

                            // The first frame of type 0x12 or 0x10 switches the decoder to H.265
                            // once; isH265 never goes back to false here.
                            if((cmd_id == 0x12 || cmd_id == 0x10) && !isH265){
                                if(FrameStart){
                                    gt.changeAV_265();
                                    isH265 = true;
                                }
                            }
                            //check frame sequence
                            if(cmd_id == 0x12 || cmd_id == 0x10 || cmd_id == 0x03 || cmd_id == 0x12){
                                // Types 0x03 and 0x12 must follow the last accepted sequence by
                                // exactly one, or they are dropped and sync restarts. With seq_old
                                // 41, a frame with sequence 43 is dropped and seq_old stays 41, so
                                // later 0x03 frames keep failing until a 0x10 frame moves seq_old.
                                if((cmd_id == 0x03 || cmd_id == 0x12) && seq != (seq_old + 1)){
                                    state = 2;
                                    break;
                                }
                                else
                                    seq_old = seq;
                            }
                        }
                        else
                        {
                            state = 100;
                            break;
                        }

                        // A payload bigger than the 128 KiB buffer is not read; sync skips forward
                        // to the next marker.
                        if(payload_size > orgBuffer.length)
                        {
                            state = 2;
                            break;
                        }

                        // A single read may return fewer bytes than asked, so keep reading until
                        // the whole payload is in.
                        for(i = payload_size; i > 0 && readCnt >= 0;)
                        {
                            readCnt = is.read(orgBuffer, payload_size-i, i);
                            i -= readCnt;
                        }
						/* error occurred */
                        if(readCnt < 0){
                            state = 100;
                            break;
                        }
						/* Check that the whole payload was read */
                        if((payload_size  <= 0) || (payload_size != (payload_size-i)))
                        {
                            state = 2;
                            break;
                        }



                        else{ //正常数据
                            if(FrameStart){
                                Log.i("CCC","IPCAM Run Relay device_id:" + device_id);

                            }

                            // Types 0x01 and 0x10 are always delivered; 0x03 and 0x12 only when
                            // RelayAllowed.
                            if(cmd_id == 0x01 || cmd_id == 0x10 || ((cmd_id == 0x03 || cmd_id == 0x12) && (RelayAllowed)))
                            {

                                gt.UpdatFrame_DK_P2P(orgBuffer, payload_size, FrameStart, isH265, getAvCodecContextWHForDK(progress), channel_mask, true, 0, crtTimeStr);
                                FrameStart = false;
                                if(gt.getIsRunning()){
                                    Message message = new Message();
                                    // Message 8 sends the packet time for the seek bar; message 5
                                    // is sent once that time reaches the end time.
                                    if(!Util.isPlayEnd(crtTimeStr[0], startAndEnd[1], false)){
                                        message.what = 8;// update seekbar
                                        message.obj = crtTimeStr;
                                        handler.sendMessage(message);
                                    }
                                    else{
                                        message.what = 5;//pb stop
                                        handler.sendMessage(message);
                                    }
                                }
                                if(lastFrameTime > 0 && framerate > 0){
                                    // Pacing with integer division: at 25 fps the slot is 40 ms,
                                    // so 10 ms since the last frame gives a 30 ms sleep. Any
                                    // shortfall carries over to later frames and is dropped once
                                    // it passes 1000 ms.
                                    time_delay += (Math.round(1000/framerate) - (new Date().getTime() - lastFrameTime));
                                    if(time_delay > 0) {
                                        Thread.sleep(time_delay);
                                        time_delay = 0;
                                    }
                                    else if(time_delay < -1000)
                                        time_delay = 0;
                                }

                                // Taken after the sleep, so the next interval is measured from
                                // this frame's delivery.
                                lastFrameTime = new Date().getTime();

                            }
                        }
                        /* back to sync for the next packet header */
                        state = 2;
                        break;
                    default:
                        CloseConnection();
                        try {
                            Thread.sleep(1000);
                        }catch (Exception e1){

                        }
                        break;
                }
            }catch(SocketException e) {
                try {
                    // On a socket error, playback stops only if a packet time was received and it
                    // has reached the end; reconnecting follows with no delay.
                    if (!isLiveVideo && gt.getIsRunning() && !crtTimeStr[0].equals("0000-00-00+00:00:00") && Util.isPlayEnd(crtTimeStr[0], startAndEnd[1], true)) {

                        Message message = new Message();
                        message.what = 5;/*pb stop*/
                        handler.sendMessage(message);
                    }
                }catch (Exception e1){

                }
                e.printStackTrace();
                CloseConnection();
                continue;
            }
            catch(Exception e)
            {
                e.printStackTrace();
                CloseConnection();
                try {
                    Thread.sleep(1000);
                }catch (Exception e1){

                }
            }
        }
        CloseConnection();
    }
}

/*
 * Sends one pan/tilt/zoom command to a camera's vb.cgi endpoint as hand-built HTTP GET requests on
 * a plain socket, with Basic authentication. The constructor builds the query strings. run sends
 * the command, and for any command except 17 it waits 400 ms and sends a second request with
 * ipncptz=0. Each response is read once, up to 128 bytes, and only logged. run1 follows the same
 * order of requests through the Util helper instead of a socket.
 */
package com.jalviria.vacronviewer;

import android.util.Base64;
import android.util.Log;

import com.jalviria.vacronviewer.util.Util;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class PTZControlThreadForDK extends Thread {

    VacronViewerLive m_MainActivity;

    /**
     * Only run1 uses this URL. run writes the path itself and connects to the IP and port
     * directly.
     */
    String strURL= "";
    String strParameter= "";
    String strParameterStop= "";
    String base64DecodedStr = "";
    String strIP = "";
    String stPort = "";
    int iCmd;

    public PTZControlThreadForDK(VacronViewerLive m_MainActivity, int ch, int cmd, String ip, String port , int request, String user, String pass) {
        this.m_MainActivity = m_MainActivity;

        this.iCmd = cmd;
        strURL = "http://"+ip+":"+port+"/vb.cgi";
        strParameter = "channel="+ch+"&ipncptz="+cmd;
        // The second request reuses the channel with command 0, and it is sent only after commands
        // other than 17.
        strParameterStop = "channel="+ch+"&ipncptz="+0;

        this.strIP = ip;
        this.stPort = port;


        // Credentials for HTTP Basic authentication
        String webUser = user+":"+ pass;
        // NO_WRAP keeps the encoded user:pass on one line, because a line break would end the
        // Authorization header early.
        base64DecodedStr = new String(Base64.encode(webUser.getBytes(), Base64.NO_WRAP));

        // Command 17 moves to a preset, which carries the preset number
        if(cmd == 17) {
            // Command 17 adds the preset number from request. For example, channel 1 and request 5
            // give "channel=1&ptzpreset=5&ipncptz=17".
            strParameter = "channel="+ch+"&ptzpreset="+request+"&ipncptz="+cmd;

        }

    }

    @Override
    public void run() {
        OutputStream os = null;
        InputStream is = null;
        Socket sock = null;


        String msg = "01:";
        byte[] buffer = new byte[128];
        int len;

        // Only the request line is built here. The headers below are appended, and the final blank
        // line ends the request.
        String sendData = "GET /vb.cgi?" + strParameter + " HTTP/1.1\r\n";
        if(iCmd == 17) {
            sendData = "GET /vb.cgi?" + strParameter + " HTTP/1.1\r\n";
        }

        String sendDataReq = "GET /vb.cgi?" + strParameterStop + " HTTP/1.1\r\n";
        sendDataReq += "User-Agent: VacronViewer for Android\r\n";
        sendDataReq += "Accept: */*\r\n";
        sendDataReq += "Authorization: Basic " + base64DecodedStr + "\r\n";
        sendDataReq += "Range: bytes=0-\r\n";
        sendDataReq += "Host: " + strIP + "\r\n";
        // Connection: close lets the camera end the reply and the socket after one exchange.
        sendDataReq += "Connection: close\r\n\r\n";


        sendData += "User-Agent: VacronViewer for Android\r\n";
        sendData += "Accept: */*\r\n";
        sendData += "Authorization: Basic " + base64DecodedStr + "\r\n";
        sendData += "Range: bytes=0-\r\n";
        sendData += "Host: " + strIP + "\r\n";
        sendData += "Connection: close\r\n\r\n";

        try {
            try {
                sock = new Socket();
                // The connect is limited to 3000 ms. The port is parsed from its string, and a bad
                // value throws into the catch.
                sock.connect(new InetSocketAddress(strIP,Integer.valueOf(stPort)), 3000);
                is = sock.getInputStream();
                os = sock.getOutputStream();
                os.write(sendData.getBytes());
                os.flush();

                // One read of at most 128 bytes, so only the start of the reply is logged.
                len = is.read(buffer);
                if (len > 0) {
                    msg += new String(buffer);
                    Log.i("TAG", msg);
                }


            } catch (Exception e) {
            } finally {
                if(is != null){
                    is.close();
                }
                if(os != null){
                    os.close();
                }
                if(sock != null){
                    sock.close();
                }
                is = null;
                os = null;
                sock= null;
            }

            // Movement commands are followed by a stop command after a short delay
            if(iCmd != 17) {
                // These 400 ms are how long the movement runs before the stop request is sent.
                Thread.sleep(400);

                sock = new Socket();
                sock.connect(new InetSocketAddress(strIP,Integer.valueOf(stPort)), 3000);
                is = sock.getInputStream();


                os = sock.getOutputStream();
                os.write(sendDataReq.getBytes());
                os.flush();
                // The "02:" prefix tells the stop reply apart from the "01:" command reply in the
                // log.
                msg = "02:";
                len = is.read(buffer);
                if (len > 0) {
                    msg += new String(buffer);
                    Log.i("TAG", msg);
                }

                is.close();
                os.close();
                sock.close();
                is = null;
                os = null;
                sock = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The final cleanup closes whatever is still open after an exception, and it ignores
            // errors from closing.
            try{
                if(is != null){
                    is.close();
                }
                if(os != null){
                    os.close();
                }
                if(sock != null){
                    sock.close();
                }
            }catch (Exception es){

            }

        }



    }

    /**
     * Uses the same order as run: the command, then after 400 ms the stop request unless the
     * command is 17. It goes through Util.vacronCamHttpActionGET with the URL, the encoded
     * credentials and the query string. Starting the thread calls run, not this method.
     */
    public void run1(){
        try {
            String strResp = Util.vacronCamHttpActionGET(strURL, base64DecodedStr, strParameter);
            if (strResp != null && !strResp.equals("")) {

            }
            if(iCmd != 17) {
                Thread.sleep(400);
                strResp = Util.vacronCamHttpActionGET(strURL, base64DecodedStr, strParameterStop);
                if (strResp != null && !strResp.equals("")) {
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

/*
 * Holds the connection state and stream readers shared by playback threads that pull a recorder's
 * /playback.m4v stream. run() waits DispNum * 250 ms so several display slots don't connect at the
 * same moment, then hands control to the subclass's runStream(). sendRequest opens the socket and
 * sets is and os, which SocketRecvLine and readFully read from and CloseConn closes and nulls.
 * m_running is volatile so a setRunning call from another thread is seen by the stream thread.
 */
package com.jalviria.vacronviewer;

import android.os.Handler;
import android.util.Base64;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * What GetDKDownloadThread and GetIPCamPlayBackThread share: one connection to the recorder's
 * HTTP "/playback.m4v" multipart stream (the DK DVR's, as in GetDKPlayBackThread) and the readers
 * of its parts.
 */
abstract class PlayBackM4vThread extends Thread {
    protected volatile boolean m_running = false;
    protected Socket clientSocket = null;
    protected InputStream is = null;
    protected OutputStream os = null;
    protected VacronViewerPlayBack m_PBActivity = null;
    protected String playBack_IPAddress = "";
    protected String Stream_Port = "";
    protected String Account = "";
    protected String Password = "";
    protected int mCH;
    protected Handler handler = null;
    protected int DispNum = 0;
    protected boolean IsDisplayProgressMessage = true;

    protected PlayBackM4vThread(VacronViewerPlayBack pb_Activity, String playBack_IPAddress, String stream_Port, String account, String password, String channel
            , Handler handler, int DispNum, boolean isDisplayProgressMessage) {
        m_PBActivity = pb_Activity;
        this.playBack_IPAddress = playBack_IPAddress;
        Stream_Port = stream_Port;
        Account = account;
        Password = password;
        // A channel string that is not a number throws NumberFormatException here, so construction
        // fails.
        mCH = Integer.valueOf(channel);
        this.handler = handler;
        this.DispNum = DispNum;
        this.IsDisplayProgressMessage = isDisplayProgressMessage;
        m_running = true;//a stop or cancel before run() holds
    }

    public void setRunning(boolean m_running) {
        this.m_running = m_running;
    }

    @Override
    public void run() {
        try {
            // For example, DispNum 3 waits 750 ms; an interrupt during the sleep is swallowed and
            // the stream still starts.
            Thread.sleep(DispNum * 250);//錯開連線請求時間
        } catch (Exception ee) {
        }
        runStream();
    }

    /** The thread's work, after the stagger of DispNum * 250 ms. */
    protected abstract void runStream();

    /**
     * Connects and sends GET /playback.m4v?&lt;query&gt;&amp;speed=1&amp;stime=&lt;yyyy-MM-dd+HH:mm:ss&gt;&amp;ismain=1
     * with Basic auth, in a zero-filled 500-byte buffer like the other hand-built requests.
     */
    protected void sendRequest(String query, String startDate) throws Exception {
        clientSocket = new Socket();
        clientSocket.setReceiveBufferSize(204800);
        // Connecting times out after 5000 ms, and a non-numeric Stream_Port throws before any
        // connect; both propagate to the caller.
        clientSocket.connect((new InetSocketAddress(playBack_IPAddress, Integer.valueOf(Stream_Port))), 5000);
        is = clientSocket.getInputStream();
        os = clientSocket.getOutputStream();
        String auth = new String(Base64.encode((Account + ":" + Password).getBytes(), Base64.NO_WRAP));
        // startDate must hold the date in characters 0–10 and the time in 11–19, so "yyyy-MM-dd
        // HH:mm:ss" becomes stime=yyyy-MM-dd+HH:mm:ss; a shorter string throws
        // StringIndexOutOfBoundsException.
        String sendStr = "GET /playback.m4v?" + query + "&speed=1&stime=" + startDate.substring(0, 10) + "+" + startDate.substring(11, 19) + "&ismain=1 HTTP/1.1\r\n"
                + "Accept: image/jpeg, application/x-ms-application, image/gif, application/xaml+xml, image/pjpeg, */*\r\n"
                + "User-Agent: VacronViewer for Android\r\nAuthorization: Basic " + auth + "\r\n"
                + "Host: " + playBack_IPAddress + "\r\nConnection: Keep-Alive\r\n\r\n";
        // The request is sent as exactly 500 bytes: a shorter one is followed by zero bytes, and
        // one longer than 500 throws in arraycopy.
        byte[] result = new byte[500];
        System.arraycopy(sendStr.getBytes(), 0, result, 0, sendStr.getBytes().length);
        os.write(result);
        os.flush();
    }

    protected void CloseConn() {
        try {
            // Each stream is nulled once closed, so a second CloseConn call closes nothing twice.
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
     * One line without CR/LF; returns its length, 0 for an empty line, -1 at end of stream.
     */
    protected int SocketRecvLine(InputStream socket, byte[] pszBuffer, int maxBufferSize) throws Exception {
        int i = 0;
        while (i < maxBufferSize) {
            // Reads one byte at a time; a '\r' leaves i unchanged so the next byte overwrites it,
            // e.g. "OK\r\n" returns 2 with "OK" in the buffer.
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

    protected int readFully(InputStream in, byte[] b, int len) throws Exception {
        int readed = 0;
        while (readed < len) {
            // read may return fewer bytes than asked, so the loop repeats until len bytes arrive;
            // if the stream ends first the partial count is dropped and -1 returned.
            int rc = in.read(b, readed, len - readed);
            if (rc < 0) {
                return -1;
            }
            readed += rc;
        }
        return readed;
    }

    /** "X-Resolution: 1280*720" */
    protected int[] parseResolution(String value) {
        try {
            // Both "1280*720" and "1280x720" give {1280, 720}; a missing second part or
            // non-numeric text returns null.
            String[] arrayStr = value.split("[*xX]");
            return new int[]{Integer.parseInt(arrayStr[0].trim()), Integer.parseInt(arrayStr[1].trim())};
        } catch (Exception e) {
            return null;
        }
    }
}

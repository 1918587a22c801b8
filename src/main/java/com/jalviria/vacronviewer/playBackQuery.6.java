package com.jalviria.vacronviewer;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity that holds the playback list and the base channel for four-window mode. Both fields are
 * written by QueryNVRVideoDocThread on its own thread, not the UI thread.
 */
public class playBackQuery extends Activity {
    ArrayList<HashMap<String, Object>> aryNVRPlayBackDataList = new ArrayList<HashMap<String, Object>>();
    private int fourWindowBaseChannel;
    boolean bIsP2P = false;

    /**
     * Background query thread. It picks the WinNVR, P2P or plain socket path, optionally searches
     * further channels, then always posts one message to Hand, even when nothing was found.
     */
    public class QueryNVRVideoDocThread extends Thread {
        private final String STORAGE_QUERY_PACKET_TAG = "STOR";
        private final String STORAGE_QUERY_PACKET_VERSION = "V100";
        private final String STORAGE_QUERY_PACKET_VERSION_PC200 = "VP10";
        private final String STORAGE_QUERY_PACKET_VERSION_NK700 = "VN10";
        private final int QUERY_PB_GET_DISK_SIZE = 1;
        private final int QUERY_PB_ERASE_ALL = 2;
        private final int QUERY_PB_GET_SEGMENTS = 3;
        private final int QUERY_PB_GET_SEGMENT_START_END = 4;
        private final int QUERY_PB_GET_TIME2SERIAL_NEXT = 5;
        private final int QUERY_PB_GET_TIME2SERIAL_PREV = 6;
        private final int QUERY_PB_GET_MAIN_INDEX = 7;
        private final int QUERY_PB_GET_SUBINDEX_DATA = 8;
        private final int QUERY_PB_GET_RECORD_HOURS = 9;
        private final int QUERY_PB_GET_MAIN_INDEX_BY_TIME = 10;
        private final int QUERY_PB_GET_CHANNEL_START_END = 11;
        private final int QUERY_PB_A_GET_SEGMENT_START_END = 12;
        private final int QUERY_PB_A_GET_TIME2SERIAL_NEXT = 13;
        private final int QUERY_PB_A_GET_TIME2SERIAL_PREV = 14;
        private final int QUERY_PB_A_GET_MAIN_INDEX = 15;
        private final int QUERY_PB_A_GET_SUBINDEX_DATA = 16;
        private final int QUERY_PB_A_GET_RECORD_HOURS = 17;
        private final int QUERY_PB_A_GET_MAIN_INDEX_BY_TIME = 18;
        private final int QUERY_PB_A_GET_CHANNEL_START_END = 19;
        private final int QUERY_PB_CHECK_STORAGE_ON = 20;
        private final int QUERY_PB_GET_CHANNEL_SEGMENTS = 21;
        private final int QUERY_PB_A_GET_CHANNEL_SEGMENTS = 22;
        private final int QUERY_PB_GET_CHANNEL_SEGMENT_START_END = 23;
        private final int QUERY_PB_A_GET_CHANNEL_SEGMENT_START_END = 24;
        private final int QUERY_PB_GET_CHANNEL_SEGMENTS_DETAIL = 25;
        private final int QUERY_PB_A_GET_CHANNEL_SEGMENTS_DETAIL = 26;
        private final int QUERY_PB_GET_CHANNEL_SEGMENTS_RAW_DETAIL = 27;
        private final int QUERY_PB_A_GET_CHANNEL_SEGMENTS_RAW_DETAIL = 28;
        private final int QUERY_PB_GET_RAW_SEGMENTS = 29;
        private final int QUERY_PB_GET_RAW_RECORD_HOURS = 30;
        private final int QUERY_PB_A_GET_RAW_RECORD_HOURS = 31;
        private final int QUERY_SCH_GET_MAX_CONNECTION_LICENSED = 64;
        private final int QUERY_SCH_GET_MAX_CONNECTION_ENABLED = 65;
        private final int QUERY_SCH_SET_CHANNEL_DEVICE = 66;
        private final int QUERY_SCH_GET_CHANNEL_DEVICE = 67;
        private final int QUERY_SCH_SET_CHANNEL_AUDIO_DEVICE = 68;
        private final int QUERY_SCH_GET_CHANNEL_AUDIO_DEVICE = 69;
        private final int QUERY_SCH_SET_CHANNEL_GPS_DEVICE = 70;
        private final int QUERY_SCH_GET_CHANNEL_GPS_DEVICE = 71;
        private final int QUERY_SCH_SET_CHANNEL_SCHEDULE = 72;
        private final int QUERY_SCH_GET_CHANNEL_SCHEDULE = 73;
        private final int QUERY_SCH_SET_CHANNEL_EVENT = 74;

        private final int QUERY_GET_LAST_TIME = 125;
        private final int REPLY_CODE_NULL = 0;
        private final int REPLY_CODE_OK = 1;
        private final int REPLY_CODE_FAIL = 2;
        private final int REPLY_CODE_STORAGE_BAD = 3;
        private final int REPLY_CODE_SYS_NOT_INIT = 4;
        private final int cmdPort = 19810;
        private final int cmdPortNew = 80;

        String strDate = "", strStartDateTime = "", strEndDateTime = "",
                strIPAddress = "", strStreamPort = "", strChannel = "",
                strRecordType = "", strAccount = "", strPassword = "";
        Handler Hand = null;
        String XM_SessionID = "";


        Socket clientSocket = null;

        InputStream is = null;

        OutputStream os = null;

        byte[] cmd = null;

        int len = 0;

        byte[] playBacktempData = null;

        String data = "";

        ArrayList<HashMap<String, String>> playbackdoc = new ArrayList<HashMap<String, String>>();
        ArrayList<HashMap<String, String>> playbackdoc2 = new ArrayList<HashMap<String, String>>();
        ArrayList<String> sortData = new ArrayList<String>();

        Message msg = new Message();

        boolean isRunning = true;

        int connectTimeOut = 2000;

        /**
         * Shadows the outer activity's bIsP2P; run() reads this copy, which is set by the
         * constructor.
         */
        boolean bIsP2P = false;

        String sUID = "";

        boolean isFourWindws = false;

        int FourWindwsStart = 0;
        int FourWindwsEnd = 0;

        boolean isWinNVR = false;

        public QueryNVRVideoDocThread(String strDate,
                                      String strStartDateTime, String strEndDateTime,
                                      String strIPAddress, String strStreamPort, String strChannel,
                                      String strRecordType, String strAccount, String strPassword,
                                      Handler Hand, boolean isP2P, String sUID, boolean isFourWindws,
                                      int startChannel, int endChannel, boolean isWinNVR) {
            this.strDate = strDate;
            this.strStartDateTime = strStartDateTime;
            this.strEndDateTime = strEndDateTime;
            this.strIPAddress = strIPAddress;
            this.strStreamPort = strStreamPort;
            this.strChannel = strChannel;
            this.strRecordType = strRecordType;
            this.strAccount = strAccount;
            this.strPassword = strPassword;
            this.Hand = Hand;
            this.bIsP2P = isP2P;
            this.sUID = sUID;
            this.isFourWindws = isFourWindws;
            this.FourWindwsStart = startChannel;
            this.FourWindwsEnd = endChannel;
            this.isWinNVR = isWinNVR;

            // Four-window mode begins one below startChannel and forces type "RH". With start 5,
            // the first query uses channel "4".
            if (isFourWindws) {
                this.strChannel = String.valueOf(startChannel - 1);
                this.strRecordType = "RH";
            }
            Log.i("TAG", "isFourWindws:" + this.isFourWindws + ",Channel:" + this.strChannel + ",strRecordType:" + this.strRecordType);
        }

        public void setIsRunning(boolean isRunning) {
            this.isRunning = isRunning;
        }

        /**
         * Nulls each reference after closing it, so a repeated call skips what is already closed.
         * Exceptions from close are ignored.
         */
        public void closeConnect() {
            try {
                if (is != null) {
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
            } catch (Exception ex) {

            }
        }

        @Override
        public void run() {
            if (isWinNVR) {
                WinNVR_socketConnect();
            } else {
                if (bIsP2P) {
                    P2PConnect();
                } else {
                    socketConnect();
                }
            }
            // Four-window mode: try the following channels until one has recordings
            if (isFourWindws && aryNVRPlayBackDataList.size() == 0) {
                int Channel = FourWindwsStart;
                for (int i = 0; i < FourWindwsEnd - FourWindwsStart; i++) {
                    strChannel = String.valueOf(Channel);
                    if (bIsP2P) {
                        P2PConnect();
                    } else {
                        socketConnect();
                    }
                    // Stops at the first channel that leaves the list non-empty, so strChannel
                    // keeps that channel.
                    if (aryNVRPlayBackDataList.size() > 0) {
                        break;
                    } else {
                        Channel++;
                    }
                }
            }
            // If no channel had recordings, this is the last one tried, not the start. Throws
            // NumberFormatException when strChannel is not a decimal integer.
            fourWindowBaseChannel = Integer.valueOf(strChannel);
            Log.i("TAG", "fourWindow Base Channel:" + fourWindowBaseChannel);
            // The handler tells the two paths apart by what: 6 for WinNVR, 2 otherwise. Hand must
            // not be null.
            if (isWinNVR) {
                // A fresh Message is needed for each send, because Android rejects sending a
                // Message that is already in use.
                msg = new Message();
                msg.what = 6;
                Hand.sendMessage(msg);
            } else {
                msg = new Message();
                msg.what = 2;
                Hand.sendMessage(msg);
            }
        }

        /**
         * Two lowercase hex digits per byte, high nibble first. An empty array gives "". A null
         * array ends in the catch, which also returns "".
         */
        private String getHexString(byte[] raw) {
            String HEXES = "0123456789abcdef";
            try {
                final StringBuilder hex = new StringBuilder(2 * raw.length);
                int index = 0;
                for (final byte b : raw) {
                    // Masking with 0xFF keeps bytes of 0x80 and above positive, so byte -1 maps to
                    // "ff" and not to a negative index. 0xA5 gives "a5".
                    index = b & 0xFF;
                    hex.append(HEXES.charAt(index >> 4)).append(
                            HEXES.charAt(index & 0x0F));
                }
                return hex.toString();
            } catch (Exception ex) {
                ex.getMessage();
            }
            return "";
        }
    }
}

/*
 * Speaks a binary TCP protocol to a server. It fetches the list of online devices, asks for a
 * device channel's relay address and token, reads playback record summaries and record lists, and
 * receives video frames that it hands to a GetVideoThread. Every request is a fixed-size
 * zero-filled byte buffer built by an InitRequest_ helper, with integers written least significant
 * byte first by toByteArray2. All the run methods share one socket and its two streams held in
 * fields: each opens the socket when clientSocket is null, and CloseConnection sets it back to
 * null, which is how their loops reconnect. The relay getters only read bytes that
 * runVDVR_GetRelaySrvAddr stored, so they hold real values only after it returns true.
 */
package com.jalviria.vacronviewer;

import android.util.Log;

import com.jalviria.vacronviewer.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class fuho_p2p_fleetSrv {

    // P2P Service
    static final int APP_LARGE_TXTSIZ = 64;
    static final int APP_SMALL_TXTSIZ = 32;
    /**
     * The 3GAP requests begin with these 8 bytes, tag then version; the device-list parser also
     * accepts V104 in place of V105 in a reply header.
     */
    static final String APP_PACKET_TAG = "3GAP";
    static final String APP_PACKET_VERSION = "V105";
    /*Client Command*/
    static final int APP_Client_ControlDevice = 0x86;
    static final int APP_Client_PB_RecordSummary = 0x20;

    static final int APP_Client_PB_List = 0x1F;
    /**
     * Written as the head-size field of the device-list request. In the GPS branch of the parser
     * it is also the threshold on a record's total length that decides whether more bytes follow
     * the 280 already read.
     */
    static final int APP_DevInfoInte = 0x011C;
    static final int APP_Client_QueryOnlineDeviceInfo = 0x82;
    /*Client Auth*/
    static final int APP_Client_Auth = 0x1C;
    static final int APP_Client_Relay_Auth = 0x1E;
    /*Server Command*/
    static final int APP_Server_ReplyResult = 0x8001;

    static final int APP_Start_VideoStream = 0x01;

    // P2P link DeviceId
    static String DeviceId = "";

    String timestamp;
    // Relay server address & port
    static String relayHost = "";
    /**
     * Static, so the last values computed by getrelayHost and getrelayPort are shared by every
     * instance; 8900 remains only until getrelayPort runs.
     */
    static int relayPort = 8900;

    /**
     * Filled only in the mFlag branch of the device-list parser, keyed by device ID, with each
     * value holding three converted GPS fields.
     */
    private Map<String, String[]> vGpsMAp = null;
    private Map<String, String[]> vGetGPS = null;

    /**
     * Loop condition of runVDVR_GetDeviceList, which otherwise leaves through its return
     * statements.
     */
    private boolean m_running = true;
    /**
     * The one connection shared by all the run methods, together with is and os. A null value
     * tells each loop to open a new socket and resend its request, and CloseConnection sets it
     * back to null.
     */
    private Socket clientSocket = null;
    private InputStream is = null;
    private OutputStream os = null;

    /**
     * Vehicle-ID to device-ID pairs, one single-entry map per device; a new list is created on
     * each connect and returned by getvDvrList.
     */
    private List<Map<String, String>> vDvrList = null;

    // runVDVR
    private static final String TXSERVICE_TAG = "3GTX";
    private static final String TXSERVICE_VERSION = "V100";
    private static final int TXSERVICE_LARGE_TXTSIZ = 64;
    private static final int TXSERVICE_SMALL_TXTSIZ = 32;
    /**
     * Type value of the 3GTX login sent by InitRequest_VDVR; TXVideo_H264_PVOP is compared with
     * byte 13 of each frame's metadata in runVDVR.
     */
    private static final int TXService_Type_AppLogin = 2;
    private static final int TXVideo_H264_PVOP = 3;
    /**
     * Current step of whichever parse loop is running, holding one of the FIND_* values or
     * RECONNECT; RECONNECT is handled by the default branch of each switch.
     */
    int state = 0;
    final int FIND_HEADER = 201;
    final int RECONNECT = 100;
    final int FIND_DATA = 202;

    /**
     * Selects the device-list mode: false returns after one list, true keeps reconnecting and
     * parses GPS data instead of filling vDvrList. It also lengthens the connect timeout from 3 to
     * 5 seconds.
     */
    boolean mFlag = false;
    String DeviceID = "";
    String VehicleID = "";
    String Remote = "";
    /**
     * Set on each exit of runVDVR_GetDeviceList and on each exception it catches, so a caller
     * polling isGetDeviceListEnd can tell a pass has ended.
     */
    boolean bGetDeviceListEnd = false;

    /**
     * Filled from a 208-byte relay reply by runVDVR_GetRelaySrvAddr and read back by the relay
     * getters; all zeros until then.
     */
    byte[] bAPP_CtrlItem_deviceid = new byte[64];
    byte[] bAPP_CtrlItem_ip = new byte[4];
    byte[] bAPP_CtrlItem_port = new byte[4];
    byte[] bAPP_CtrlItem_tokenid = new byte[4];
    /**
     * When true, the relay request carries APP_Client_Relay_Auth instead of APP_Client_Auth as its
     * sub-command.
     */
    boolean isRelay =false;
    final int FIND_IPCAM_BOUNDARY_STR = 301;
    final int FIND_IPCAM_BOUNDARY = 302;
    final int FIND_IPCAM_FRAME_SIZE = 303;
    final int FIND_IPCAM_FRAME = 304;


    final int FIND_NVR_BOUNDARY_STR = 401;
    final int FIND_NVR_BOUNDARY = 402;
    final int FIND_NVR_FRAME_SIZE = 403;
    final int FIND_NVR_FRAME = 404;

    /**
     * Start state of runVDVR, which scans the stream for a frame tag; FIND_FRAME_LEN then reads
     * the frame header and body.
     */
    private final int FIND_00dcH264_01dcH264 = 2;

    private final int FIND_FRAME_LEN = 101;

    /**
     * Set only by the second constructor. runVDVR loops while it reports running and passes each
     * frame to it, so runVDVR needs that constructor.
     */
    private GetVideoThread videoThread = null;
    /**
     * Count and byte-length fields copied from offsets 200 and 204 of a 208-byte playback reply;
     * only the length decides how many body bytes are read.
     */
    byte[]    bAPP_CtrlItem_List_Count  = new byte[4];
    byte[]    bAPP_CtrlItem_List_Length = new byte[4];



    String ipaddress;
    String port;
    String account;
    String password;
    String device_account;
    String device_password;

    boolean isGetPBList;
    /**
     * Set by the first constructor; the playback methods call its isRunning before each attempt
     * and again before parsing.
     */
    private GetDKP2PList dkList = null;
    //構造子
    public fuho_p2p_fleetSrv(String ipaddress, String port, String account, String password,String device_account,String device_password,GetDKP2PList  dkList){
        // Builds an instance for the playback queries, which need dkList; videoThread stays null
        // and isRelay stays false.
        this.ipaddress = ipaddress;
        this.port = port;
        this.account = account;
        this.password = password;

        this.device_account = device_account;
        this.device_password = device_password;

        isGetPBList  = true;
        this.dkList = dkList;
    }
    //構造子
    public fuho_p2p_fleetSrv(String ipaddress, String port, String account, String password,String device_account,String device_password,boolean isRelay,GetVideoThread videoThread){
        // Builds an instance for the relay request and video stream; dkList stays null here, while
        // the playback methods call dkList.isRunning().
        this.ipaddress = ipaddress;
        this.port = port;
        this.account = account;
        this.password = password;

        this.device_account = device_account;
        this.device_password = device_password;
        this.isRelay = isRelay;
        this.videoThread = videoThread;
    }



    //取得dvr id
    public boolean runVDVR_GetDeviceList() {

        // Runs a state machine over the socket. After connecting it sends the list request;
        // FIND_HEADER then scans for a reply header, FIND_DATA reads one record per device, and
        // the default branch handles RECONNECT. With mFlag false it returns true once a full list
        // is in vDvrList and false on any failure. With mFlag true it reconnects after each pass
        // and after errors, for as long as m_running holds.
        int len = 0;
        byte[] bu = new byte[8];
        byte[] buf = new byte[1];
        byte[] tmp = new byte[4];
        byte[] tmp2 = new byte[200];

        // Both maps are recreated on each call, discarding GPS data from an earlier call.
        vGpsMAp = new HashMap<String, String[]>();
        vGetGPS = new HashMap<String, String[]>();

        String _timestamp;
        String _3GAP_LoginTag;
        int iDataLen = 0;

        while (m_running) {

            try {
                if (clientSocket == null) {
                    // A fresh list per connection, so records from a dropped connection don't
                    // carry over.
                    vDvrList = new ArrayList<Map<String, String>>();

                    state = FIND_HEADER;
                    clientSocket = new Socket();
                    // A read that waits longer than 15 seconds throws, and the catch below treats
                    // that as a failed pass.
                    clientSocket.setSoTimeout(15000);

                    if (mFlag) {
                        clientSocket.connect(new InetSocketAddress(ipaddress, Integer.valueOf(port)), 5 * 1000);
                    } else {
                        clientSocket.connect(new InetSocketAddress(ipaddress, Integer.valueOf(port)), 3 * 1000);
                    }

                    is = clientSocket.getInputStream();
                    os = clientSocket.getOutputStream();

                    // The login tag is the account plus the last 8 digits of the Unix time in
                    // seconds; for 1234567890 it is account-34567890.
                    _timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                    if (_timestamp.length() > 8)
                        _timestamp = _timestamp.substring(_timestamp.length() - 8);
                    _3GAP_LoginTag = account + "-" + _timestamp;

                    Thread.sleep(200);
                    byte[] data = InitRequest_VDVR_GetDeviceList(account, password, _3GAP_LoginTag);
                    // Sending data to server
                    os.write(data);
                    os.flush();
                }

                switch (state) {
                    case FIND_HEADER:
                        // Reads one byte at a time into the 8-byte window bu, so a header is found
                        // even when it follows unrelated bytes; a return of -1 means the server
                        // closed the stream.
                        int read = is.read(buf, 0, 1);
                        if (read == 1) {
                            // Bytes 1 to 7 move down one place and the new byte goes last, so bu
                            // always holds the last 8 bytes received.
                            for (int i = 0; i < 8 - 1; i++)
                                bu[i] = bu[i + 1];
                            bu[8 - 1] = buf[0];

                            boolean findAP = false;
                            // Accept both V104 and V105 packet headers
                            if (Arrays.equals(bu, (APP_PACKET_TAG + "V104").getBytes())
                                    || Arrays.equals(bu, (APP_PACKET_TAG + APP_PACKET_VERSION).getBytes())) {
                                findAP = true;
                            }

                            if (findAP) {
                                // Cmd
                                if (is.read(tmp2, 0, 4) < 4) {
                                    state = RECONNECT;
                                    break;
                                }
                                // Error Code
                                if (is.read(tmp, 0, 4) < 4) {
                                    state = RECONNECT;
                                    break;
                                }
                                int ErrorCode = Util.toInt2(tmp);
                                if (ErrorCode != APP_Server_ReplyResult) {
                                    state = RECONNECT;
                                    break;
                                }

                                // Reply Data Len
                                if (is.read(tmp, 0, 4) < 4) {
                                    state = RECONNECT;
                                    break;
                                }

                                iDataLen = Util.toInt2(tmp);
                                // A data length below 8 is rejected before the message and the
                                // count are read.
                                if (iDataLen < 8) {
                                    state = RECONNECT;
                                    break;
                                }

                                // Error Msg Str
                                if (is.read(tmp2, 0, 100) < 100) {
                                    state = RECONNECT;
                                    break;
                                }
                                // Device count
                                if (is.read(tmp, 0, 4) < 4) {
                                    state = RECONNECT;
                                    break;
                                }

                                // The device count becomes the FIND_DATA loop bound in len;
                                // iDataLen is overwritten by each record's own length.
                                iDataLen = len = Util.toInt2(tmp);
                                state = FIND_DATA;
                            }
                        } else if (read < 0) {
                            state = RECONNECT;
                        }
                        break;

                    case FIND_DATA:
                        String[] tmpStr;
                        // Clearing here drops any partial list left by a pass that failed before
                        // reconnecting.
                        vDvrList.clear();
                        vGpsMAp.clear();
                        for (int j = 0; j < len; j++) {
                            DeviceID = "";
                            VehicleID = "";
                            Remote = "";

                            // Each record first waits 30 ms and then requires its 4-byte length to
                            // be buffered already, so a slow server leads to RECONNECT rather than
                            // a blocking read.
                            Thread.sleep(30);
                            // TotalData
                            if (is.available() < 4) {
                                state = RECONNECT;
                                break;
                            }
                            is.read(tmp, 0, 4);//read data total length
                            iDataLen = Util.toInt2(tmp);

                            // tmp2 is zeroed before each string read so the terminator scan ends
                            // at the new bytes; a 64-byte ID with no zero still stops at index 64,
                            // where the zeroed bytes begin.
                            for (int i = 0; i < 200; i++)
                                tmp2[i] = 0x00;

                            // DeviceID(CH)
                            if (is.read(tmp2, 0, 64) < 64) {
                                state = RECONNECT;
                                break;
                            }

                            int len_;
                            for (len_ = 0; len_ < tmp2.length; len_++) {
                                if (tmp2[len_] == 0x0000) {
                                    break;
                                }
                            }
                            // IDs are decoded as UTF-8 up to the first zero byte.
                            DeviceID = new String(tmp2, 0, len_,"UTF-8");

                            for (int i = 0; i < 200; i++)
                                tmp2[i] = 0x00;

                            // Vehicle ID
                            if (is.read(tmp2, 0, 32) < 32) {
                                state = RECONNECT;
                                break;
                            }

                            for (len_ = 0; len_ < tmp2.length; len_++) {
                                if (tmp2[len_] == 0x0000) {
                                    break;
                                }
                            }

                            VehicleID = new String(tmp2, 0, len_,"UTF-8");

                            if (!mFlag) {
                                // Remote Name
                                iDataLen -= 100;
                                if (is.read(tmp2, 0, iDataLen) < iDataLen) {
                                    state = RECONNECT;
                                    break;
                                }
                            }
                            if (mFlag) {
                                // The GPS branch skips 40 and then 12 bytes before a 128-byte text
                                // field of comma-separated GPS values.
                                if (is.read(tmp2, 0, 40) < 40) {
                                    state = RECONNECT;
                                    break;
                                }

                                if (is.read(tmp2, 0, 12) < 12) {
                                    state = RECONNECT;
                                    break;
                                }

                                int read2;
                                for (int i = 0; i < 200; i++)
                                    tmp2[i] = 0x00;

                                read2 = is.read(tmp2, 0, 128);
                                if (read2 < 128) {
                                    state = RECONNECT;
                                    break;
                                }

                                for (len_ = 0; len_ < tmp2.length; len_++) {
                                    if (tmp2[len_] == 0x0000) {
                                        break;
                                    }
                                }

                                // The text up to its first zero byte is split on commas; empty
                                // fields inside the text still count toward the field positions
                                // used below.
                                tmpStr = new String(tmp2, 0, len_,"UTF-8").split(",");

                                // $GPRMC sentence: latitude, longitude and course fields
                                String[] data = new String[3];

                                if (tmpStr.length >= 5) {
                                    data[0] = tmpStr[3];
                                    data[1] = tmpStr[5];
                                    data[2] = tmpStr[8];

                                    // Converts degrees-and-minutes text to decimal degrees when
                                    // the dot sits where that format puts it; latitude 2503.1234
                                    // becomes 25 + 3.1234 / 60, about 25.05206.
                                    if (data[0].indexOf(".") == 4)
                                        data[0] = String.valueOf(Double.parseDouble(data[0].substring(0, 2)) + Double.parseDouble(data[0].substring(2)) / 60);

                                    // Longitude has three degree digits, so 12130.5000 becomes 121
                                    // + 30.5 / 60, about 121.50833.
                                    if (data[1].indexOf(".") == 5)
                                        data[1] = String.valueOf(Double.parseDouble(data[1].substring(0, 3)) + Double.parseDouble(data[1].substring(3)) / 60);

                                    // A device whose GPS text has fewer than five fields gets no
                                    // entry, so vGpsMAp can hold fewer devices than the count.
                                    vGpsMAp.put(DeviceID, data);
                                }


                                if (read2 < 12) {
                                    state = RECONNECT;
                                    break;
                                }

                                // 280 is the 4 + 64 + 32 + 40 + 12 + 128 bytes read so far in this
                                // branch; only records whose total length reaches 0x11C have
                                // further bytes read after that.
                                if (iDataLen >= APP_DevInfoInte) {
                                    iDataLen -= 280;
                                    if (is.read(tmp, 0, iDataLen) < iDataLen) {
                                        state = RECONNECT;
                                        break;
                                    }
                                }
                            } else {
                                // P2P Client
                                Map<String, String> tmpMap = new HashMap<String, String>();
                                tmpMap.put(VehicleID, DeviceID);
                                vDvrList.add(tmpMap);
                            }
                        }
                        // A RECONNECT break inside the loop lands here. In mFlag mode even a
                        // complete pass goes to RECONNECT, which closes the socket and waits
                        // before the next connect.
                        if (mFlag || state == RECONNECT) {
                            state = RECONNECT;
                            break;
                        } else {
                            // Success exit: the full list is in vDvrList and the socket is closed
                            // before returning.
                            bGetDeviceListEnd = true;
                            CloseConnection();
                            return true;
                        }
                    // RECONNECT and any other state end up here. mFlag mode waits 2940 ms and lets
                    // the loop open a new socket; otherwise the method closes the socket and
                    // reports failure.
                    default:
                        if (mFlag) {
                            CloseConnection();
                            try {
                                Thread.sleep(2940);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        } else {
                            CloseConnection();
                            bGetDeviceListEnd = true;
                            return false;
                        }
                }//end of switch (state) {
            } catch (Exception e) {
                // Any exception, such as a read timeout or a malformed number, ends a non-mFlag
                // call with false; in mFlag mode the loop retries after 2 seconds.
                bGetDeviceListEnd = true;
                e.printStackTrace();
                CloseConnection();
                if (!mFlag) {
                    return false;
                } else {
                    try {
                        Thread.sleep(1000 * 2);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        // Reached only when m_running is false at the top of the loop.
        bGetDeviceListEnd = true;
        CloseConnection();
        return false;
    }

    //返回車輛資訊
    public List<Map<String, String>> getvDvrList() {
        // Null until runVDVR_GetDeviceList first connects, and cleared at the start of each
        // FIND_DATA pass, so it is complete only after that method returns true.
        return vDvrList;
    }

    /**
     * Each step stores the current top byte at index j, from 3 down to 0, and then shifts left by
     * 8, so the int comes out least significant byte first; 0x11C gives {0x1C, 0x01, 0x00, 0x00}.
     */
    private byte[] toByteArray2(int iSource) {
        byte[] bLocalArr = new byte[4];
        for (int j = 3; j >= 0; j--) {
            bLocalArr[j] = Integer.valueOf(iSource >>> 24).byteValue();
            iSource <<= 8;
        }
        return bLocalArr;
    }

    private byte[] InitRequest_VDVR_GetDeviceList(String dev_AppLogin, String tmpPWD, String tmpLoginTag) {

        // The request fills 120 of its 500 bytes: 8 bytes of tag and version, three 4-byte ints,
        // three 32-byte strings and a 4-byte zero length. The whole zero-padded buffer is sent.
        byte[] Buff = new byte[500];
        for (int i = 0; i < Buff.length; i++)
            Buff[i] = 0x00;

        int iOffSet = 0;
        System.arraycopy((APP_PACKET_TAG).getBytes(), 0, Buff, iOffSet, (APP_PACKET_TAG).getBytes().length);
        iOffSet += (APP_PACKET_TAG).getBytes().length;
        System.arraycopy((APP_PACKET_VERSION).getBytes(), 0, Buff, iOffSet, (APP_PACKET_VERSION).getBytes().length);
        iOffSet += (APP_PACKET_VERSION).getBytes().length;

        //SEQ: 1
        System.arraycopy(toByteArray2(1), 0, Buff, iOffSet, 4);
        iOffSet += 4;
        //Command: 0x82
        System.arraycopy(toByteArray2(APP_Client_QueryOnlineDeviceInfo), 0, Buff, iOffSet, 4);
        iOffSet += 4;
        //Head Size: 0x11C
        System.arraycopy(toByteArray2(APP_DevInfoInte), 0, Buff, iOffSet, 4);
        iOffSet += 4;

        //AppLogin
        System.arraycopy(dev_AppLogin.getBytes(), 0, Buff, iOffSet, dev_AppLogin.getBytes().length);
        iOffSet += APP_SMALL_TXTSIZ;
        //Pwd
        System.arraycopy(tmpPWD.getBytes(), 0, Buff, iOffSet, tmpPWD.getBytes().length);
        iOffSet += APP_SMALL_TXTSIZ;
        //LoginTag
        System.arraycopy(tmpLoginTag.getBytes(), 0, Buff, iOffSet, tmpLoginTag.getBytes().length);
        iOffSet += APP_SMALL_TXTSIZ;


        //Len: 0
        System.arraycopy(toByteArray2(0), 0, Buff, iOffSet, 4);
        iOffSet += 4;

        return Buff;

    }

    private void CloseConnection() {
        // Closes the output stream, the input stream and then the socket, setting each field to
        // null. The null clientSocket is what makes the run loops reconnect on their next pass.
        // Exceptions are printed and swallowed.
        try {
            if (os != null) {
                os.close();
                os = null;
            }
            if (is != null) {
                is.close();
                is = null;
            }
            if (clientSocket != null) {
                if (!clientSocket.isClosed())
                    clientSocket.close();
                clientSocket = null;
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    public boolean isGetDeviceListEnd() {
        // Polled by callers to learn that runVDVR_GetDeviceList has stopped or failed.
        return bGetDeviceListEnd;
    }

    /**
     * Each byte is masked to 0–255 and split into its high and low nibbles, giving two uppercase
     * digits per byte; {0x1F, (byte) 0xA0} becomes 1FA0.
     */
    private String byteArrayToHexString(byte[] bytes){
        final char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for ( int j = 0; j < bytes.length; j++ ) {
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    //取得relay-server
    public boolean runVDVR_GetRelaySrvAddr(String deviceId, int CH_Num, byte[] p2p_num, byte[] reserved) {

        // Makes at most two attempts, each on a fresh connection because the finally block closes
        // the socket every time. A 124-byte reply starts the second attempt, and a 208-byte reply
        // fills the relay fields and returns true. Any other length, or an exception, returns
        // false.
        byte[] recvBuf = new byte[208];
        boolean isOk = false;
        Log.i("TAG", "runVDVR_GetRelaySrvAddr 001-0");
        for (int i = 0; i < 2; i++) {
            try {
                if (clientSocket == null) {
                    clientSocket = new Socket();
                    clientSocket.setReceiveBufferSize(1024);
                    clientSocket.setSoTimeout(3000);
                    // Connecting waits up to 2 seconds, and each socket read up to 3 seconds.
                    clientSocket.connect(new InetSocketAddress(ipaddress, Integer.valueOf(port)), 2000);
                    is = clientSocket.getInputStream();
                    os = clientSocket.getOutputStream();
                    String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                    if (timestamp.length() > 8)
                        timestamp = timestamp.substring(timestamp.length() - 8);
                    String _3GAP_LoginTag = account + "-" + timestamp;
                    byte[] data =InitRequest_VDVR_GetRelaySrvAddr(CH_Num, account, password, deviceId, _3GAP_LoginTag,device_account,device_password,isRelay,p2p_num,reserved);
                    os.write(data);
                }
                // The outcome depends only on the byte count returned by
                // Util.readInputDataWithTimeout, which has its own 3-second limit.
                int read = Util.readInputDataWithTimeout(is, recvBuf, 3 * 1000);

                if (read == 124) {
                    continue;
                }
                if (read == 208) {
                    // Reply layout used here: a 64-byte device ID at 132, then the token at 196,
                    // the IPv4 bytes at 200 and the port at 204, each 4 bytes, ending exactly at
                    // 208.
                    System.arraycopy(recvBuf, 132, bAPP_CtrlItem_deviceid, 0, bAPP_CtrlItem_deviceid.length);//m_DevChAuth
                    System.arraycopy(recvBuf, 196, bAPP_CtrlItem_tokenid, 0, bAPP_CtrlItem_tokenid.length);
                    System.arraycopy(recvBuf, 200, bAPP_CtrlItem_ip, 0, bAPP_CtrlItem_ip.length);
                    System.arraycopy(recvBuf, 204, bAPP_CtrlItem_port, 0, bAPP_CtrlItem_port.length);

                    isOk = true;
                }
                break;
            } catch (Exception ex) {
                Log.i("TAG", "runVDVR_GetRelaySrvAddr 001-2:"+ex.getMessage());
                ex.printStackTrace();
                break;
            }finally {
                // Runs after continue as well, so the retry always starts with a fresh socket and
                // a resent request.
                CloseConnection();
            }
        }
        Log.i("TAG", "runVDVR_GetRelaySrvAddr 001-1");
        return isOk;
    }
    public boolean isGetRelayHost(){
        // The IP field read as an int; 401 and 404 count as no relay host, and any other value is
        // taken as an address.
        int tmp = Util.toInt2(bAPP_CtrlItem_ip);
        return  (tmp!=401 && tmp!=404);
    }
    //返回relay ip
    public String getrelayHost() {
        // For 401 or 404 the number itself is returned as text. Otherwise the four bytes are read
        // unsigned in array order and joined with dots, so a byte of -56 prints as 200. The result
        // also overwrites the static relayHost.
        int tmp = Util.toInt2(bAPP_CtrlItem_ip);
        if(tmp==401 || tmp==404) {
            relayHost = String.valueOf(Util.toInt2(bAPP_CtrlItem_ip));
        }else{
            int a = bAPP_CtrlItem_ip[0] & 0xFF;
            int b = bAPP_CtrlItem_ip[1] & 0xFF;
            int c = bAPP_CtrlItem_ip[2] & 0xFF;
            int d = bAPP_CtrlItem_ip[3] & 0xFF;
            relayHost = String.format("%d.%d.%d.%d", a, b, c, d);
        }
        return relayHost;
    }

    //返回relay port
    public int getrelayPort() {
        // Recomputed from the stored port bytes on each call and cached in the static relayPort.
        relayPort = Util.toInt2(bAPP_CtrlItem_port);
        return relayPort;
    }
    public int getTokenID() {
        return Util.toInt2(bAPP_CtrlItem_tokenid);
    }

    public byte[] getrelayDeviceId(){
        // Copies the stored device ID up to its first zero byte; abc followed by zeros gives a
        // 3-byte array.
        int length=0;
        for (length = 0; length < bAPP_CtrlItem_deviceid.length; length++) {
            if (bAPP_CtrlItem_deviceid[length] == 0x0000) {
                break;
            }
        }
        // Without a terminator the id is treated as empty
        if (length == bAPP_CtrlItem_deviceid.length)
            length = 0;
        byte[] ret = new byte[length];
        for(int i=0;i<length;i++){
            ret[i] = bAPP_CtrlItem_deviceid[i];
        }
        Log.i("TAG","id length:"+length+","+Util.byteArrayToHexString(ret));
        return ret;
    }
    private byte[] InitRequest_VDVR_GetRelaySrvAddr(int tmpDevChID, String dev_AppLogin, String tmpPWD, String tmpDeviceID, String tmpLoginTag ,String _3GAP_DevID,String _3GAP_DevPWD,boolean isRelay,byte[] p2p_num,byte[] reserved) {
        // Fills all 264 bytes in this order: 20 bytes of tag, version, seq, command and head size;
        // three 32-byte login strings, ending at 116; sub-command type, size and code, ending at
        // 128; the 64-byte device ID, ending at 192; the channel, ending at 196; two 32-byte
        // device credentials, ending at 260; then p2p_num, reserved and two zero bytes. p2p_num
        // and reserved must each hold at least one byte.
        byte[] Buff = new byte[264];

        for (int i = 0; i < Buff.length; i++)
            Buff[i] = 0x00;

        byte[] temp = new byte[1];
        temp[0] = 0x00;

        int iOffSet = 0;
        System.arraycopy((APP_PACKET_TAG).getBytes(), 0, Buff, iOffSet, (APP_PACKET_TAG).getBytes().length);
        iOffSet += (APP_PACKET_TAG).getBytes().length;
        System.arraycopy((APP_PACKET_VERSION).getBytes(), 0, Buff, iOffSet, (APP_PACKET_VERSION).getBytes().length);
        iOffSet += (APP_PACKET_VERSION).getBytes().length;

        //SEQ: 1
        System.arraycopy(toByteArray2(1), 0, Buff, iOffSet, 4);
        iOffSet += 4;
        //Command: 0x86
        System.arraycopy(toByteArray2(APP_Client_ControlDevice), 0, Buff, iOffSet, 4);
        iOffSet += 4;
        //Head Size: 0x90
        System.arraycopy(toByteArray2(0x90), 0, Buff, iOffSet, 4);
        iOffSet += 4;

        //AppLogin
        System.arraycopy(dev_AppLogin.getBytes(), 0, Buff, iOffSet, dev_AppLogin.getBytes().length);
        iOffSet += APP_SMALL_TXTSIZ;
        //Pwd
        System.arraycopy(tmpPWD.getBytes(), 0, Buff, iOffSet, tmpPWD.getBytes().length);
        iOffSet += APP_SMALL_TXTSIZ;
        //LoginTag
        System.arraycopy(tmpLoginTag.getBytes(), 0, Buff, iOffSet, tmpLoginTag.getBytes().length);
        iOffSet += APP_SMALL_TXTSIZ;

        //a0_CMDType: 1
        System.arraycopy(toByteArray2(1), 0, Buff, iOffSet, 4);
        iOffSet += 4;
        //a0_CMDSize: 0x90
        System.arraycopy(toByteArray2(0x90), 0, Buff, iOffSet, 4);
        iOffSet += 4;
        //a0_CmdCode: APP_Client_Auth
        if(isRelay){
            System.arraycopy(toByteArray2(APP_Client_Relay_Auth), 0, Buff, iOffSet, 4);//m_reserved
        }else{
            System.arraycopy(toByteArray2(APP_Client_Auth), 0, Buff, iOffSet, 4);//m_reserved
        }
        iOffSet += 4;
        //((RelayReq*)&a0_RelayPkt.relayreq)->m_reserved  DEVICEID
        System.arraycopy(tmpDeviceID.getBytes(), 0, Buff, iOffSet, tmpDeviceID.getBytes().length);

        iOffSet += APP_LARGE_TXTSIZ;
        //((RelayReq*)&a0_RelayPkt.relayreq)->m_DevChID   CH_NUM
        System.arraycopy(toByteArray2(tmpDevChID), 0, Buff, iOffSet, 4);
        iOffSet += 4;
        //((RelayReq*)&a0_RelayPkt.relayreq)->m_RDevName  _3GAP_DevID
        System.arraycopy(_3GAP_DevID.getBytes(), 0, Buff, iOffSet, _3GAP_DevID.getBytes().length);
        iOffSet += APP_SMALL_TXTSIZ;
        //((RelayReq*)&a0_RelayPkt.relayreq)->m_RDevPwd  _3GAP_DevPWD
        System.arraycopy(_3GAP_DevPWD.getBytes(), 0, Buff, iOffSet, _3GAP_DevPWD.getBytes().length);
        iOffSet+=APP_SMALL_TXTSIZ;
        System.arraycopy(p2p_num, 0, Buff, iOffSet, 1);
        iOffSet+=1;
        System.arraycopy(reserved, 0, Buff, iOffSet, 1);
        iOffSet+=1;
        System.arraycopy(ByteBuffer.allocate(1).put(temp[0]).array(), 0, Buff, iOffSet, 1);
        iOffSet+=1;
        System.arraycopy(ByteBuffer.allocate(1).put(temp[0]).array(), 0, Buff, iOffSet, 1);
        return Buff;
    }


    /**
     * Streams video until videoThread stops running. It logs in on the 3GTX service, scans for
     * each 3GTSV100 frame tag, reads the frame header and body, and passes complete frames to
     * videoThread. A closed stream or a failed read leads to RECONNECT, which closes the socket
     * and waits 1 second before the next login. The socket is closed once more when the loop ends.
     */
    public void runVDVR(String dev_IP, int dev_Port, String tmpDeviceID, String dev_AppLogin, String tmpPWD) {

        // The frame buffer starts at 128 KiB and is replaced by a larger one when a frame needs
        // it; the larger buffer is kept for later frames.
        byte[] tmp2 = new byte[1024 * 128];
        byte[] bu = new byte[8];
        byte[] buf = new byte[1];
        byte[] tmp = new byte[4];
        byte[] tmp3 = new byte[50];

        int seq = 0;
        // Sequence number of the last accepted frame, used to drop P-frames that don't follow it.
        int sn_old = 0;
        int iCh = 0;
        // True until the first frame of this call is delivered, and passed to UpdatFrame_IPCAM_P2P
        // with each frame; a reconnect doesn't reset it.
        boolean Flag= true;
        String _timestamp;
        String _3GAP_LoginTag;
        int iDataLen = 0;


        while (videoThread.getIsRunning()) {
            try {

                if (clientSocket == null) {
                    state = FIND_00dcH264_01dcH264;
                    // No connect or read timeout is set on this socket, so reads block until data
                    // arrives or the connection fails.
                    clientSocket = new Socket(dev_IP, dev_Port);
                    is = clientSocket.getInputStream();
                    os = clientSocket.getOutputStream();
                    _timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                    if (_timestamp.length() > 8)
                        _timestamp = _timestamp.substring(_timestamp.length() - 8);
                    _3GAP_LoginTag = dev_AppLogin + "-" + _timestamp;

                    // iCh is 0, so the login asks for channel byte 1.
                    byte[] data = InitRequest_VDVR(iCh, dev_AppLogin, tmpPWD, tmpDeviceID, _3GAP_LoginTag);
                    // Sending data to server
                    os.write(data);
                }

                switch (state) {
                    case FIND_00dcH264_01dcH264:
                        // Same sliding 8-byte window as the device-list parser, here waiting for
                        // the frame tag.
                        int read = is.read(buf, 0, 1);
                        if (read == 1) {

                            for (int i = 0; i < 8 - 1; i++)
                                bu[i] = bu[i + 1];
                            bu[8 - 1] = buf[0];

                            // Frame header tag
                            if (Arrays.equals(bu, "3GTSV100".getBytes())) {
                                state = FIND_FRAME_LEN;
                            }
                        } else if (read < 0) {
                            state = RECONNECT;
                            break;
                        }
                        break;
                    case FIND_FRAME_LEN:
                        //seq
                        if (Util.readFully(is, tmp, 0, 4) < 0) {
                            state = RECONNECT;
                            break;
                        }
                        seq = Util.toInt2(tmp);

                        //dev_count
                        if (Util.readFully(is, tmp, 0, 4) < 0) {
                            state = RECONNECT;
                            break;
                        }
                        if (Util.readFully(is, tmp, 0, 4) < 0) {
                            state = RECONNECT;
                            break;
                        }
                        iDataLen = Util.toInt2(tmp);
                        //dev_Index + dev_Stream + dev_Type + dev_Resolution
                        read = Util.readFully(is, tmp3, 0, 16);
                        if (read < 0) {
                            state = RECONNECT;
                            break;
                        }

                        // A P-frame out of sequence is skipped until the next header
                        if (tmp3[13] == TXVideo_H264_PVOP && seq != (sn_old + 1) ) {
                            state = FIND_00dcH264_01dcH264;
                            break;
                        }
                        // Only accepted frames update sn_old. With sn_old at 41, P-frame 43 is
                        // skipped and 41 stays, so P-frames keep being skipped until a frame of
                        // another type is accepted. A skipped frame's body is not read; the tag
                        // search scans through it.
                        sn_old = seq;

                        int frameLen = iDataLen;
                        if (iDataLen > tmp2.length)
                            tmp2 = new byte[iDataLen];
                        int i = 0;
                        // Reads the body in as many calls as needed, advancing i by each read,
                        // until iDataLen bytes have arrived or the stream ends.
                        while(true){
                            if(iDataLen <= 0)
                                break;
                            read = is.read(tmp2, i, iDataLen);
                            iDataLen = iDataLen - read;
                            i += read;
                            if(read < 0)
                                break;
                        }

                        if (read >= 0) {
                            // Only a body that arrived in full is delivered, with its exact length
                            // i, since tmp2 may be larger than the frame.
                            if (i > 0 && i == frameLen) {
                                if (Flag) {
                                    Log.i("CCC", "IPCAM Run Relay device_id:" + tmpDeviceID);
                                }
                                videoThread.UpdatFrame_IPCAM_P2P(tmp2, i, Flag);
                                Flag = false;
                            }
                            state = FIND_00dcH264_01dcH264;
                        } else {
                            state = RECONNECT;
                        }
                        break;
                    default:
                        // RECONNECT lands here: the socket is closed, and after 1 second the loop
                        // opens a new one and logs in again.
                        CloseConnection();
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            // ignored
                        }
                        break;
                }
            } catch (SocketException e) {
                CloseConnection();
            } catch (Exception e) {
                e.printStackTrace();
                CloseConnection();
                try {
                    Thread.sleep(1000);
                } catch (Exception e1) {
                    // ignored
                }
            }
        }
        // Final close when the loop ends because videoThread stopped running.
        CloseConnection();
    }

    private byte[] InitRequest_VDVR(int dev_Index, String dev_AppLogin, String tmpPWD, String tmpDeviceID, String tmpLoginTag) {

        // Uses 180 of 500 bytes: 16 bytes of tag, version, type and head size, then a 164-byte
        // body that matches the head-size value. The body holds three 32-byte strings, a 64-byte
        // device ID and four single bytes.
        byte[] Buff = new byte[500];
        for (int i = 0; i < Buff.length; i++)
            Buff[i] = 0x00;
        int iOffSet =0;
        System.arraycopy((TXSERVICE_TAG).getBytes(), 0, Buff, iOffSet, (TXSERVICE_TAG).getBytes().length);
        iOffSet += (TXSERVICE_TAG).getBytes().length;
        System.arraycopy((TXSERVICE_VERSION).getBytes(), 0, Buff, iOffSet, (TXSERVICE_VERSION).getBytes().length);
        iOffSet += (TXSERVICE_VERSION).getBytes().length;

        //Type: AppLogin
        System.arraycopy(toByteArray2(TXService_Type_AppLogin), 0, Buff, iOffSet, 4);
        iOffSet+=4;
        //Head Size: 164
        System.arraycopy(toByteArray2(164), 0, Buff, iOffSet, 4);
        iOffSet+=4;

        //AppLogin
        System.arraycopy(dev_AppLogin.getBytes(), 0, Buff, iOffSet, dev_AppLogin.getBytes().length);
        iOffSet+=TXSERVICE_SMALL_TXTSIZ;

        //Pwd
        System.arraycopy(tmpPWD.getBytes(), 0, Buff, iOffSet, tmpPWD.getBytes().length);
        iOffSet+=TXSERVICE_SMALL_TXTSIZ;

        //LoginTag
        System.arraycopy(tmpLoginTag.getBytes(), 0, Buff, iOffSet, tmpLoginTag.getBytes().length);
        iOffSet+=TXSERVICE_SMALL_TXTSIZ;

        //Device ID
        System.arraycopy(tmpDeviceID.getBytes(), 0, Buff, iOffSet, tmpDeviceID.getBytes().length);
        iOffSet+=TXSERVICE_LARGE_TXTSIZ;

        //dev_StreamNum
        System.arraycopy(ByteBuffer.allocate(1).put((byte)2).array(), 0, Buff, iOffSet, 1);
        iOffSet++;

        //dev_Type
        System.arraycopy(ByteBuffer.allocate(1).put((byte)1).array(), 0, Buff, iOffSet, 1);
        iOffSet++;

        //dev_Channels
        System.arraycopy(ByteBuffer.allocate(1).put((byte)(dev_Index + 1)).array(), 0, Buff, iOffSet, 1);
        iOffSet++;

        //dev_Mask
        System.arraycopy(ByteBuffer.allocate(1).put((byte)0).array(), 0, Buff, iOffSet, 1);
        iOffSet++;

        return Buff;

    }



    public HashMap<String,Object> runVDVR_GetP2P_Recoed_Summary(String dev_id, int ch, String start_time, int offset) {
        // Same two-attempt pattern as runVDVR_GetRelaySrvAddr, and it also stops when dkList is no
        // longer running. The returned map stays empty unless a 208-byte reply is followed by a
        // body of exactly the announced length. Entries are keyed 1, 2 and so on in body order.
        HashMap<String,Object> res = new HashMap<String, Object>();
        byte[] bAPP_DevInfoInte = new byte[208];

        for (int i = 0; i < 2; i++) {
            if(!dkList.isRunning())
                break;
            try {
                if (clientSocket == null) {
                    clientSocket = new Socket();
                    clientSocket.setReceiveBufferSize(1024);
                    clientSocket.setSoTimeout(3000);
                    clientSocket.connect(new InetSocketAddress(ipaddress, Integer.valueOf(port)), 3*1000);
                    is = clientSocket.getInputStream();
                    os = clientSocket.getOutputStream();
                    String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                    if (timestamp.length() > 8)
                        timestamp = timestamp.substring(timestamp.length() - 8);

                    // The login tag uses device_account here, while the request's login and
                    // password slots take account and password.
                    String _3GAP_LoginTag = device_account + "-" + timestamp;

                    byte[] data =InitRequest_VDVR_GetP2P_Recoed_Summary(ch, account, password, dev_id, _3GAP_LoginTag,device_account,device_password, start_time,offset) ;
                    os.write(data);
                }
                int read = Util.readInputDataWithTimeout(is, bAPP_DevInfoInte, 3 * 1000);

                // A 124-byte reply retries once on a new connection; a second 124-byte reply
                // leaves the map empty.
                if (read == 124) {
                    continue;
                }
                if (read == 208) {

                    // Reply header layout: entry count at offset 200, body length at 204.
                    System.arraycopy(bAPP_DevInfoInte, 200, bAPP_CtrlItem_List_Count, 0, bAPP_CtrlItem_List_Count.length);
                    System.arraycopy(bAPP_DevInfoInte, 204, bAPP_CtrlItem_List_Length, 0, bAPP_CtrlItem_List_Length.length);
                    int listcount = Util.toInt2(bAPP_CtrlItem_List_Count);
                    int listlenght =Util.toInt2(bAPP_CtrlItem_List_Length);

                    String str ="listcount = "+listcount+"   listlength = "+listlenght;
                    Log.d("TAG",str);

                    // Each chunk of the body may wait up to 1 second; a body shorter than
                    // announced skips parsing and leaves the map empty.
                    byte[] bAPP_PBRecordSummaryInte = readListData(listlenght, 1 * 1000);
                    if (bAPP_PBRecordSummaryInte.length == listlenght) {
                        if(!dkList.isRunning()){
                            break;
                        }
                        // The body is comma-separated. An entry of 000000 gives N under IS_SUMMARY
                        // and any other entry gives Y, and the raw entry is kept under
                        // RECORD_SUMMARY.
                        String[] bArray  = new String(bAPP_PBRecordSummaryInte).split(",") ;
                        HashMap< String, Object >  hmapdata1;

                        for(int kk=0;kk<bArray.length;kk++) {
                            hmapdata1 = new HashMap<String, Object>();
                            String iSUM = "N";
                            if (!bArray[kk].equals("000000"))
                                iSUM = "Y";

                            hmapdata1.put("IS_SUMMARY", iSUM);
                            hmapdata1.put("RECORD_SUMMARY", bArray[kk]);
                            res.put(String.valueOf(kk +1), hmapdata1);
                        }
                        Log.d("TAG", "");
                    }
                }
                break;
            } catch (Exception ex) {
                Log.i("TAG", "runVDVR_GetP2PPBList 001-2:"+ex.getMessage());
                ex.printStackTrace();
                break;
            }finally {
                CloseConnection();
            }
        }
        Log.i("TAG", "runVDVR_GetP2PPBList 001-1");
        return res;
    }

    // Reads up to length bytes in chunks, so the buffer only grows with the data actually received
    private byte[] readListData(int length, int timeout) throws Exception {
        // Collects up to length bytes in chunks of at most 8192. A chunk that is empty or shorter
        // than requested ends the read early, so callers compare the result's size with length.
        // For 20000 bytes the chunks are 8192, 8192 and 3616; a length of zero or less returns an
        // empty array.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (out.size() < length) {
            byte[] part = new byte[Math.min(8192, length - out.size())];
            int n = Util.readInputDataWithTimeout(is, part, timeout);
            if (n <= 0)
                break;
            out.write(part, 0, Math.min(n, part.length));
            if (n < part.length)
                break;
        }
        return out.toByteArray();
    }

    /**
     * Fills 260 of its 300 bytes. The first 128 bytes match the relay request except for the
     * sub-command APP_Client_PB_RecordSummary. Then come a 32-byte device ID, the start time and
     * offset as 4-byte values, 24 zero bytes, the channel and the two 32-byte device credentials.
     * The 24-byte skip puts the channel at offset 192, where it also sits in the relay request.
     */
    private byte[] InitRequest_VDVR_GetP2P_Recoed_Summary(int tmpDevChID, String dev_AppLogin, String tmpPWD, String tmpDeviceID, String tmpLoginTag,String _3GAP_DevID,String _3GAP_DevPWD,String start_time,int offset) {

        byte[] Buff = new byte[300];
        for (int i = 0; i < Buff.length; i++)
            Buff[i] = 0x00;

        int iOffSet = 0;
        System.arraycopy((APP_PACKET_TAG).getBytes(), 0, Buff, iOffSet, (APP_PACKET_TAG).getBytes().length);
        iOffSet += (APP_PACKET_TAG).getBytes().length;
        System.arraycopy((APP_PACKET_VERSION).getBytes(), 0, Buff, iOffSet, (APP_PACKET_VERSION).getBytes().length);
        iOffSet += (APP_PACKET_VERSION).getBytes().length;

        //SEQ: 1
        System.arraycopy(toByteArray2(1), 0, Buff, iOffSet, 4);
        iOffSet += 4;
        //Command: 0x86
        System.arraycopy(toByteArray2(APP_Client_ControlDevice), 0, Buff, iOffSet, 4);
        iOffSet += 4;
        //Head Size: 0x90
        System.arraycopy(toByteArray2(0x90), 0, Buff, iOffSet, 4);
        iOffSet += 4;

        //AppLogin
        System.arraycopy(dev_AppLogin.getBytes(), 0, Buff, iOffSet, dev_AppLogin.getBytes().length);
        iOffSet += APP_SMALL_TXTSIZ;
        //Pwd
        System.arraycopy(tmpPWD.getBytes(), 0, Buff, iOffSet, tmpPWD.getBytes().length);
        iOffSet += APP_SMALL_TXTSIZ;
        //LoginTag
        System.arraycopy(tmpLoginTag.getBytes(), 0, Buff, iOffSet, tmpLoginTag.getBytes().length);
        iOffSet += APP_SMALL_TXTSIZ;

        //a0_CMDType: 1
        System.arraycopy(toByteArray2(1), 0, Buff, iOffSet, 4);
        iOffSet += 4;
        //a0_CMDSize: 0x90
        System.arraycopy(toByteArray2(0x90), 0, Buff, iOffSet, 4);
        iOffSet += 4;
        //a0_CmdCode: APP_Client_PB_RecordSummary
        System.arraycopy(toByteArray2(APP_Client_PB_RecordSummary), 0, Buff, iOffSet, 4);//m_reserved
        iOffSet += 4;

        System.arraycopy(tmpDeviceID.getBytes(), 0, Buff, iOffSet, tmpDeviceID.getBytes().length);//m_reserved
        iOffSet += APP_SMALL_TXTSIZ;

        // The start time goes through Util.dateToLon and is divided by 1000 before
        // Util.fromUnsignedInt packs it into 4 bytes.
        long l_Start = Util.dateToLon(start_time);
        System.arraycopy(Util.fromUnsignedInt(l_Start/1000), 0, Buff, iOffSet, 4);
        iOffSet += 4;

        System.arraycopy(Util.fromUnsignedInt(offset), 0, Buff, iOffSet, 4);
        iOffSet += 4;
        iOffSet += 24;

        System.arraycopy(toByteArray2(tmpDevChID), 0, Buff, iOffSet, 4);//m_DevChID
        iOffSet += 4;
        System.arraycopy(_3GAP_DevID.getBytes(), 0, Buff, iOffSet, _3GAP_DevID.getBytes().length);
        iOffSet += APP_SMALL_TXTSIZ;
        System.arraycopy(_3GAP_DevPWD.getBytes(), 0, Buff, iOffSet, _3GAP_DevPWD.getBytes().length);
        iOffSet += APP_SMALL_TXTSIZ;

        return Buff;
    }








    //取得PBlist
    public ArrayList<HashMap<String, Object>> runVDVR_GetP2PPBList(String dev_id, int ch, String begin_time, String end_time, String rec_type, String dev_date) {
        // Same two-attempt pattern and dkList checks as the summary query, but with a 3-second
        // limit per chunk. The request carries dev_date as its start and end_time as its end;
        // begin_time and rec_type are only used to filter and clip the records in the reply.
        ArrayList<HashMap<String, Object>> res = new ArrayList< HashMap<String, Object> >();
        HashMap< String, Object >  hmapdata;
        byte[] bAPP_DevInfoInte = new byte[208];
        Log.i("TAG", "runVDVR_GetP2PPBList 001-0");
        for (int i = 0; i < 2; i++) {
            if(!dkList.isRunning())
                break;

            try {
                if (clientSocket == null) {
                    clientSocket = new Socket();
                    clientSocket.setReceiveBufferSize(1024);
                    clientSocket.setSoTimeout(3000);
                    clientSocket.connect(new InetSocketAddress(ipaddress, Integer.valueOf(port)), 3*1000);
                    is = clientSocket.getInputStream();
                    os = clientSocket.getOutputStream();
                    // The login tag is stored in the timestamp field, which is overwritten each
                    // time a connection opens.
                    timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                    if (timestamp.length() > 8)
                        timestamp = timestamp.substring(timestamp.length() - 8);
                    timestamp = device_account + "-" + timestamp;

                    byte[] data =InitRequest_VDVR_getP2P_PBList(ch, account, password, dev_id, timestamp,device_account,device_password,dev_date,end_time);
                    os.write(data);
                }
                int read = Util.readInputDataWithTimeout(is, bAPP_DevInfoInte, 3 * 1000);
                String inputbudg = new String( bAPP_DevInfoInte);


                if (read == 124) {
                    continue;
                }
                if (read == 208) {

                    System.arraycopy(bAPP_DevInfoInte, 200, bAPP_CtrlItem_List_Count, 0, bAPP_CtrlItem_List_Count.length);
                    System.arraycopy(bAPP_DevInfoInte, 204, bAPP_CtrlItem_List_Length, 0, bAPP_CtrlItem_List_Length.length);
                    int listcount = Util.toInt2(bAPP_CtrlItem_List_Count);
                    int listlenght = Util.toInt2(bAPP_CtrlItem_List_Length);

                    String str = "listcount = " + listcount + "   listlength = " + listlenght;
                    Log.d("TAG", str);

                    byte[] bAPP_PBRecordInte = readListData(listlenght, 3 * 1000);
                    if (bAPP_PBRecordInte.length == listlenght) {
                        if(!dkList.isRunning()){
                            break;
                        }
                        String str2= new String(bAPP_PBRecordInte);
                        // The body holds one record per line with comma-separated fields; lines
                        // with fewer than three fields are skipped.
                        String[] bArray  = str2.split("\n");
                        for (int j = 0; j < bArray.length; j++) {
                            hmapdata = new HashMap<String, Object>();
                            String[] tmpArray = bArray[j].split(",");
                            if (tmpArray.length >= 3) {
                                // Util.byteAryToDate returns a time text in element 0 and, in
                                // element 1, a value that is compared with rec_type.
                                String sTime = Util.byteAryToDate(tmpArray[0])[0];
                                String eTime = Util.byteAryToDate(tmpArray[1])[0];

                                if (Integer.valueOf(rec_type) != Integer.valueOf(Util.byteAryToDate(tmpArray[0])[1])) {
                                    // Skip records that don't overlap the begin time
                                    if (!Util.compare(begin_time, sTime) || !Util.compare(eTime, begin_time)) {
                                        continue;
                                    }
                                    // The check above has already required this compare to be
                                    // true, so within this branch sTime is always replaced by
                                    // begin_time.
                                    if (Util.compare(begin_time, sTime)) {
                                        sTime = begin_time;
                                    }
                                }
                                // The end is clipped to end_time by the same rec_type test, but no
                                // record is dropped because of its end.
                                if (Integer.valueOf(rec_type) != Integer.valueOf(Util.byteAryToDate(tmpArray[1])[1])) {
                                    if (Util.compare(eTime, end_time)) {
                                        eTime = end_time;
                                    }
                                }

                                // The raw fields are kept under BYTE_START and BYTE_END, next to
                                // START and END, which may have been clipped.
                                hmapdata.put("BYTE_START", tmpArray[0]);
                                hmapdata.put("START", sTime);
                                hmapdata.put("BYTE_END", tmpArray[1]);
                                hmapdata.put("END", eTime);

                                // Field 2 maps 1 to M, 2 and 4 to A, and 0 or any other value to 0
                                // under RESERVER.
                                if (tmpArray[2].equals("0")) {
                                    hmapdata.put("RESERVER", "0");
                                } else if (tmpArray[2].equals("1")) {
                                    hmapdata.put("RESERVER", "M");
                                } else if (tmpArray[2].equals("2")) {
                                    hmapdata.put("RESERVER", "A");
                                } else if (tmpArray[2].equals("4")) {
                                    hmapdata.put("RESERVER", "A");
                                } else {
                                    hmapdata.put("RESERVER", "0");
                                }

                                Log.d("TAG", "START:" + Util.byteAryToDate(tmpArray[0])[0] + " ~~~ END:" + Util.byteAryToDate(tmpArray[1])[0]);
                                Log.d("TAG", "BYTE_START:" + tmpArray[0] + " ~~~ BYTE_END:" + tmpArray[1]);

                                res.add(hmapdata);
                            }
                        }
                        Log.d("TAG", "");
                    }
                }
                break;
            } catch (Exception ex) {
                Log.i("TAG", "runVDVR_GetP2PPBList 001-2:"+ex.getMessage());
                ex.printStackTrace();
                break;
            }finally {
                CloseConnection();
            }
        }
        Log.i("TAG", "runVDVR_GetP2PPBList 001-1");
        return res;
    }


    /**
     * Same layout as the record-summary request, with sub-command APP_Client_PB_List and the end
     * time in the slot where that request has its offset; the channel again sits at offset 192
     * after the 24-byte skip.
     */
    private byte[] InitRequest_VDVR_getP2P_PBList(int tmpDevChID, String dev_AppLogin, String tmpPWD, String tmpDeviceID, String tmpLoginTag,String _3GAP_DevID,String _3GAP_DevPWD,String start_time,String end_time) {

        byte[] Buff = new byte[300];
        for (int i = 0; i < Buff.length; i++)
            Buff[i] = 0x00;

        int iOffSet = 0;
        System.arraycopy((APP_PACKET_TAG).getBytes(), 0, Buff, iOffSet, (APP_PACKET_TAG).getBytes().length);
        iOffSet += (APP_PACKET_TAG).getBytes().length;
        System.arraycopy((APP_PACKET_VERSION).getBytes(), 0, Buff, iOffSet, (APP_PACKET_VERSION).getBytes().length);
        iOffSet += (APP_PACKET_VERSION).getBytes().length;

        //SEQ: 1
        System.arraycopy(toByteArray2(1), 0, Buff, iOffSet, 4);
        iOffSet += 4;
        //Command: 0x86
        System.arraycopy(toByteArray2(APP_Client_ControlDevice), 0, Buff, iOffSet, 4);
        iOffSet += 4;
        //Head Size: 0x90
        System.arraycopy(toByteArray2(0x90), 0, Buff, iOffSet, 4);
        iOffSet += 4;

        //AppLogin
        System.arraycopy(dev_AppLogin.getBytes(), 0, Buff, iOffSet, dev_AppLogin.getBytes().length);
        iOffSet += APP_SMALL_TXTSIZ;
        //Pwd
        System.arraycopy(tmpPWD.getBytes(), 0, Buff, iOffSet, tmpPWD.getBytes().length);
        iOffSet += APP_SMALL_TXTSIZ;
        //LoginTag
        System.arraycopy(tmpLoginTag.getBytes(), 0, Buff, iOffSet, tmpLoginTag.getBytes().length);
        iOffSet += APP_SMALL_TXTSIZ;


        //a0_CMDType: 1
        System.arraycopy(toByteArray2(1), 0, Buff, iOffSet, 4);
        iOffSet += 4;
        //a0_CMDSize: 0x90
        System.arraycopy(toByteArray2(0x90), 0, Buff, iOffSet, 4);
        iOffSet += 4;
        //a0_CmdCode: APP_Client_PB_List
        System.arraycopy(toByteArray2(APP_Client_PB_List), 0, Buff, iOffSet, 4);//m_reserved
        iOffSet += 4;

        //((RelayReq*)&a0_RelayPkt.relayreq)->m_reserved  DEVICEID
        System.arraycopy(tmpDeviceID.getBytes(), 0, Buff, iOffSet, tmpDeviceID.getBytes().length);
        iOffSet += APP_SMALL_TXTSIZ;


        long l_Start =Util.dateToLon(start_time);
        long l_end =Util.dateToLon(end_time);
        System.arraycopy(Util.fromUnsignedInt(l_Start/1000), 0, Buff, iOffSet, 4);
        iOffSet += 4;
        System.arraycopy(Util.fromUnsignedInt(l_end/1000), 0, Buff, iOffSet, 4);
        iOffSet += 4;
        iOffSet += 24;


        System.arraycopy(toByteArray2(tmpDevChID), 0, Buff, iOffSet, 4);//m_DevChID
        iOffSet += 4;

        System.arraycopy(_3GAP_DevID.getBytes(), 0, Buff, iOffSet, _3GAP_DevID.getBytes().length);
        iOffSet += APP_SMALL_TXTSIZ;
        System.arraycopy(_3GAP_DevPWD.getBytes(), 0, Buff, iOffSet, _3GAP_DevPWD.getBytes().length);
        iOffSet += APP_SMALL_TXTSIZ;
        return Buff;
    }


}

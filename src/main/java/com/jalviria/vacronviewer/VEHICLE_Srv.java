/*
 * Talks to a server over TCP using fixed-layout binary packets that start with the tag "3GAP" and
 * a four-character version. Each public query method follows the same pattern. If clientSocket is
 * null it connects and writes one request built by an InitRequest_* builder. It then reads a
 * 124-byte reply head, takes a record count or result word from the head's last eight bytes, and
 * turns the fixed-size records that follow into maps, JSON or fields. The socket, streams, state,
 * vDvrList and bGetDeviceListEnd are instance fields shared by every method, so overlapping calls
 * on one instance would disturb each other. Results are also read afterwards through getvDvrList,
 * isGetDeviceListEnd, getrelayHost and getrelayPort.
 */
package com.jalviria.vacronviewer;

import android.util.Log;

import com.jalviria.vacronviewer.util.Util;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VEHICLE_Srv {
    /**
     * First four bytes of every request; the relay and device-list parsers also look for this tag
     * joined with a version string when scanning replies.
     */
    static final String APP_PACKET_TAG = "3GAP";
    static final String APP_PACKET_VERSION1 = "V105";
    /**
     * Version written right after the tag, so bytes 0-7 of every request are the tag followed by
     * this version.
     */
    static final String APP_PACKET_VERSION = APP_PACKET_VERSION1;
    /**
     * Width of the zero-padded device ID fields in requests and replies; shorter values are padded
     * by the zero-filled buffer.
     */
    static final int APP_LARGE_TXTSIZ = 64;
    /**
     * Width of the zero-padded account, password, login ID and vehicle ID fields.
     */
    static final int APP_SMALL_TXTSIZ = 32;
    /**
     * Sent as the size word of the device-list request. The device-list parser also uses it as a
     * threshold: a record whose size is at least 284 has size minus 280 trailing bytes read.
     */
    static final int APP_DevInfoInte = 284;


    /**
     * Playback mode value 1. In the search request it selects mode byte 0xd1; the other modes are
     * passed as the literals 2 and 3.
     */
    static final int APP_Start_VideoStream	= 1;
    /**
     * Command words written at request offset 12. Of these, only ControlDevice, QueryAllRecInfoEx,
     * QueryServerMainInfo, QueryOnlineDeviceInfo and QueryAllDeviceInfo are sent by the builders
     * here.
     */
    static final int APP_Client_ControlDevice = 134;
    static final int APP_Client_QueryAllRecInfoEx = 83;
    static final int APP_Client_QueryServerMainInfo = 112;
    static final int APP_Client_QueryDeviceInfo = 129;
    static final int APP_Client_QueryOnlineDeviceInfo = 130;
    static final int APP_Client_QueryAllDeviceInfo = 131;
    /**
     * Command value that the relay and device-list parsers require in the reply header; any other
     * value forces a reconnect.
     */
    static final int APP_Server_ReplyResult = 32769;

    /**
     * Filled only by runVDVR_GetDeviceList when mFlag is set. It maps each DeviceID to {latitude,
     * longitude, velocity, N/S, E/W}.
     */
    private Map<String, String[]> vGpsMAp = null;
    private Map<String, String[]> vGetGPS = null;
    /**
     * Loop condition of the relay and device-list loops; while it stays true, those loops run
     * until they return.
     */
    private boolean m_running = true;
    /**
     * A null socket means "not connected". Each query method connects when it sees null, and
     * CloseConnection resets the socket and both streams to null.
     */
    private Socket clientSocket=null;
    private InputStream is = null;
    private OutputStream os = null;
    /**
     * Result list of the device-list methods. Each entry is a one-key map from vehicle ID to
     * device ID, or in InitRequest_VDVR_getWinNVRInfoItemEx a map of named fields; it is replaced
     * with a new list when those methods start.
     */
    private ArrayList<Map<String, String>> vDvrList= null;
    /**
     * Current step of the relay and device-list parsers: FIND_HEADER scans for a header, FIND_DATA
     * reads the body, RECONNECT closes and retries.
     */
    int state	= 0;
    final int FIND_HEADER	= 201;
    final int RECONNECT = 	100;
    final int FIND_DATA = 	202;
    /**
     * Selects the device-list record layout and retry policy. False reads vehicle/device pairs and
     * returns after one pass; true reads GPS data and keeps reconnecting.
     */
    boolean mFlag = false;
    /**
     * Scratch values for the record currently being parsed in runVDVR_GetDeviceList; they are
     * cleared at the start of each record.
     */
    String DeviceID = "";
    String VehicleID = "";
    String Remote = "";
    /**
     * Set once a run method finishes, whether it succeeded or failed; callers poll it through
     * isGetDeviceListEnd.
     */
    boolean bGetDeviceListEnd = false;
    String ipaddress;
    String port;
    String account;
    String password;
    String sDevice_ID;
    /**
     * Epoch milliseconds parsed from the constructor strings; they stay 0 when not given or when
     * parsing fails.
     */
    long iBeginTime = 0;
    long iEndTime = 0;
    int iChannel = 0;

    /**
     * Stores connection and login data only; the begin time, end time and channel stay 0, so
     * playback requests built from this instance carry zero times.
     */
    public VEHICLE_Srv(String ipaddress,String port,String account,String password,String sDevice_ID) {
        super();
        this.ipaddress = ipaddress;
        this.port = port;
        this.account = account;
        this.password = password;
        this.sDevice_ID = sDevice_ID;
    }

    public VEHICLE_Srv(String ipaddress,String port,String account,String password,String begintime,int iChannel,String sDevice_ID) {
        super();
        // A plain SimpleDateFormat uses the default time zone, so the stored epoch value depends
        // on the device's zone setting.
        SimpleDateFormat sdf= new SimpleDateFormat();
        String pattern = "yyyy-MM-dd HH:mm:ss";
        sdf.applyPattern(pattern);
        this.ipaddress = ipaddress;
        this.port = port;
        this.account = account;
        this.password = password;
        this.iChannel = iChannel;
        this.sDevice_ID = sDevice_ID;

        // A malformed or null begintime is swallowed here and leaves iBeginTime at 0.
        try{
            Date date1 = sdf.parse(begintime);
            this.iBeginTime = date1.getTime();
        }catch(Exception e){

        }
    }
    /**
     * Like the single-time constructor, but also takes an end time; an empty endtime stores 0.
     */
    public VEHICLE_Srv(String ipaddress,String port,String account,String password,String begintime,String endtime,int iChannel,String sDevice_ID) {
        super();
        SimpleDateFormat sdf= new SimpleDateFormat();
        String pattern = "yyyy-MM-dd HH:mm:ss";
        sdf.applyPattern(pattern);
        this.ipaddress = ipaddress;
        this.port = port;
        this.account = account;
        this.password = password;
        this.iChannel = iChannel;
        this.sDevice_ID = sDevice_ID;

        // Both times are parsed in one try block. If begintime fails to parse, endtime is never
        // parsed, and a null endtime raises an exception that is swallowed, leaving iEndTime at 0.
        try{
            Date date1 = sdf.parse(begintime);
            this.iBeginTime = date1.getTime();
            if(endtime.equals("")){
                this.iEndTime = 0;
            }else
                this.iEndTime = sdf.parse(endtime).getTime();
        }catch(Exception e){

        }
    }

    /**
     * Searches for recorded playback items and returns JSON of the form {"count": "<n>", "items":
     * [{"begintime", "endtime", "rectype"}, ...]}. It makes at most two attempts. Each attempt
     * connects, sends a mode-1 search request, reads the 124-byte head, and then reads n records
     * of 28 bytes.
     */
    public String runVDVR_GetPlaybackItems(){
        // The reply head is 124 bytes, with the record count in bytes 120-123; each playback
        // record is 28 bytes.
        byte replyhead[] = new byte[124];
        byte replycount[] = new byte[4];
        byte playback_iteminfo[] = new byte[28];
        byte btbegintime[] = new byte[4];
        byte btfinishtime[] = new byte[4];
        byte rectype[] = new byte[4];
        byte recchannel[] = new byte[4];

        ArrayList<Map<String, String>> vDvrSortList = new ArrayList<>();
        SimpleDateFormat sdf= new SimpleDateFormat();
        String pattern = "yyyy-MM-dd HH:mm:ss";
        sdf.applyPattern(pattern);
        int count = 0;
        // At most two attempts. Setting i to 100 ends the loop after the CloseConnection below; a
        // zero count sleeps 500 ms, and because CloseConnection nulls the socket, the next pass
        // reconnects and resends.
        for(int i = 0; i< 2; i++){
            try{
                if (clientSocket == null){
                    state = FIND_HEADER;
                    clientSocket = new Socket();
                    // Reads time out after 7 s and connecting after 3 s; either timeout lands in
                    // the catch block and uses up one attempt.
                    clientSocket.setSoTimeout(7000);
                    clientSocket.connect(new InetSocketAddress(this.ipaddress,Integer.valueOf(this.port)),3000);
                    is = clientSocket.getInputStream();
                    os = clientSocket.getOutputStream();
                    int chl = this.iChannel;
                    // The stored milliseconds are sent as seconds truncated to int; for example,
                    // 90,500 ms becomes 90.
                    byte[] sdata = InitRequest_VDVR_SearchPlaybackItem(chl,account,password,sDevice_ID,(int) (iBeginTime/1000),(int)(iEndTime/1000),APP_Start_VideoStream,true);
                    os.write(sdata);
                    os.flush();
                }
                // A single read may return fewer than 124 bytes. Then nothing is parsed and the
                // attempt ends with the connection closed.
                int iReadLen = is.read(replyhead, 0, replyhead.length);
                Log.i("TAG","APP_ReplyHead length:"+iReadLen);
                if(iReadLen == 124){
                    // the record count is held in the last 4 bytes of the reply head
                    for(int j = 120,l = 0;j < 124;j++,l++){
                        replycount[l] = replyhead[j];
                    }
                    int iRecordCount = Util.byteArrayToInt_little_endian(replycount);
                    // The count reported in the JSON is the server's count, even if fewer records
                    // were read in full.
                    count = iRecordCount;
                    for (int k = 0; k < iRecordCount; k++) {
                        Map<String, String> values = new HashMap<String, String>();
                        int iReadLen_items = 0;
                        // A negative result stops reading records; only results of exactly 28
                        // bytes produce an item.
                        iReadLen_items = Util.readFully(is, playback_iteminfo, 0, playback_iteminfo.length);
                        if(iReadLen_items < 0){
                            break;
                        }
                        if(iReadLen_items == playback_iteminfo.length){
                            // Record layout: begin time in bytes 8-11, finish time in 12-15,
                            // record type in 16-19, and bytes 20-23 after that.
                            btbegintime[0] = playback_iteminfo[8];
                            btbegintime[1] = playback_iteminfo[9];
                            btbegintime[2] = playback_iteminfo[10];
                            btbegintime[3] = playback_iteminfo[11];
                            int ibtbegintime = Util.byteArrayToInt_little_endian(btbegintime);
                            btfinishtime[0] = playback_iteminfo[12];
                            btfinishtime[1] = playback_iteminfo[13];
                            btfinishtime[2] = playback_iteminfo[14];
                            btfinishtime[3] = playback_iteminfo[15];
                            int ibtfinishtime = Util.byteArrayToInt_little_endian(btfinishtime);
                            rectype[0] = playback_iteminfo[16];
                            rectype[1] = playback_iteminfo[17];
                            rectype[2] = playback_iteminfo[18];
                            rectype[3] = playback_iteminfo[19];
                            int irectype = Util.byteArrayToInt_little_endian(rectype);
                            recchannel[0] = playback_iteminfo[20];
                            recchannel[1] = playback_iteminfo[21];
                            recchannel[2] = playback_iteminfo[22];
                            recchannel[3] = playback_iteminfo[23];
                            int irecchannel = Util.byteArrayToInt_little_endian(recchannel);
                            // The times are seconds. Casting to long before multiplying by 1000
                            // avoids int overflow, which would occur above 2,147,483 seconds; for
                            // example, 90 becomes 90,000 ms and is then formatted with the local
                            // pattern.
                            values.put("begintime",sdf.format(new Long((long)ibtbegintime*1000L)));
                            values.put("endtime",sdf.format(new Long((long)ibtfinishtime*1000L)));
                            values.put("rectype",String.valueOf(irectype));
                            vDvrSortList.add(values);
                        }
                    }
                    if(iRecordCount > 0) {
                        i = 100;
                    }
                    else {
                        Thread.sleep(500);
                    }
                }
            }catch(Exception e){
                // Any I/O or parse error closes the connection and waits one second before the
                // next attempt.
                e.printStackTrace();
                CloseConnection();
                try{
                    Thread.sleep(1000);
                }catch(Exception e1){

                }
            }
            CloseConnection();
        }

        // Marked finished even when both attempts failed; in that case the JSON holds count "0"
        // and an empty items list.
        bGetDeviceListEnd = true;
        Map<String, Object> dvrlist = new HashMap<String,Object>();

        dvrlist.put("count",String.valueOf(count));
        dvrlist.put("items",vDvrSortList);

        JSONObject jsonObject = new JSONObject(dvrlist);
        return jsonObject.toString();
    }
    /**
     * Builds the request byte array for playback control.
     */
    public static byte[] InitRequest_VDVR_SearchPlaybackItem(int iChannel, String account, String Password, String sDevice_ID, int iBeginTimeInMs, int iEndTimeInMs,int iPlayBackMode,boolean bPlay) {
        // The request is 208 bytes. Trace of offsets: tag 0, version 4, word 8, mode 12, word 16,
        // account 20, password 52, skipped 32 bytes at 84, words at 116, 120 and 124, device ID
        // 128, begin 192, end 196, word 200, flag 204.
        byte[] request = new byte[16 * 13];
        int i, requestIdx;

        for (i = 0; i < request.length; i++) {
            request[i] = 0;
        }
        requestIdx = 0;
        System.arraycopy(APP_PACKET_TAG.getBytes(), 0, request, requestIdx, APP_PACKET_TAG.getBytes().length);
        requestIdx += APP_PACKET_TAG.getBytes().length;
        System.arraycopy(APP_PACKET_VERSION.getBytes(), 0, request, requestIdx, APP_PACKET_VERSION.getBytes().length);
        requestIdx += APP_PACKET_VERSION.getBytes().length;
        // Only the first byte of each four-byte word is written here; the other three stay zero
        // from the fill loop.
        System.arraycopy(ByteBuffer.allocate(1).put((byte)1).array(), 0, request, requestIdx, 1);
        requestIdx+=4;
        // A mode other than 1, 2 or 3 leaves the mode byte at zero.
        if(iPlayBackMode == APP_Start_VideoStream){
            System.arraycopy(ByteBuffer.allocate(1).put((byte) 0xd1).array(), 0, request, requestIdx, 1);
        }
        else if(iPlayBackMode == 2){
            System.arraycopy(ByteBuffer.allocate(1).put((byte) 0xd2).array(), 0, request, requestIdx, 1);
        }
        else if(iPlayBackMode == 3){
            System.arraycopy(ByteBuffer.allocate(1).put((byte) 0xd3).array(), 0, request, requestIdx, 1);
        }
        requestIdx+=4;

        System.arraycopy(ByteBuffer.allocate(1).put((byte) 0x58).array(), 0, request, requestIdx, 1);
        requestIdx+=4;

        // The account and password must encode, in the platform charset, to at most 32 bytes, or
        // they run into the next field.
        System.arraycopy(account.getBytes(), 0, request, requestIdx, account.getBytes().length);
        requestIdx += APP_SMALL_TXTSIZ;
        System.arraycopy(Password.getBytes(), 0, request, requestIdx, Password.getBytes().length);
        requestIdx += APP_SMALL_TXTSIZ;
        // These 32 bytes stay zero in this request.
        requestIdx += APP_SMALL_TXTSIZ;

        System.arraycopy(ByteBuffer.allocate(1).put((byte) 0x01).array(), 0, request, requestIdx, 1);
        requestIdx+=4;

        System.arraycopy(ByteBuffer.allocate(1).put((byte) 0x58).array(), 0, request, requestIdx, 1);
        requestIdx+=4;

        System.arraycopy(ByteBuffer.allocate(1).put((byte) 0x01).array(), 0, request, requestIdx, 1);
        requestIdx+=4;

        // The device ID must fit in 64 bytes; it is zero-padded by the initial fill.
        System.arraycopy(sDevice_ID.getBytes(), 0, request, requestIdx, sDevice_ID.getBytes().length);
        requestIdx += APP_LARGE_TXTSIZ;

        // The callers in this class pass seconds here (iBeginTime / 1000), encoded by
        // Util.intToFourByteLittleEndian.
        System.arraycopy(Util.intToFourByteLittleEndian(iBeginTimeInMs), 0, request, requestIdx, 4);
        requestIdx+=4;

        System.arraycopy(Util.intToFourByteLittleEndian(iEndTimeInMs), 0, request, requestIdx, 4);
        requestIdx+=4;

        System.arraycopy(ByteBuffer.allocate(1).put((byte)0).array(), 0, request, requestIdx, 1);
        requestIdx+=4;

        // The last word is 5 only in mode 3 with bPlay true; in every other case it is 0.
        if(iPlayBackMode == 3){
            byte playFlag = (byte)(bPlay?5:0);
            System.arraycopy(ByteBuffer.allocate(1).put(playFlag).array(), 0, request, requestIdx, 1);
        }
        else{
            System.arraycopy(ByteBuffer.allocate(1).put((byte)0).array(), 0, request, requestIdx, 1);
        }

        return request;
    }

    /**
     * Sends a mode-2 request for iBeginTime/iEndTime and reports whether the server accepted it.
     * When bJumpTimestamp is true, 0 is sent as the begin time. It makes at most two attempts with
     * 5 s connect and read timeouts.
     */
    public boolean runVDVR_SetPlaybackItem(boolean bJumpTimestamp){
        byte replyhead[] = new byte[124];
        boolean bSuccess = false;
        byte replydata[] = new byte[4];
        byte replycount[] = new byte[4];
        byte replytype[] = new byte[4];

        SimpleDateFormat sdf= new SimpleDateFormat();
        String pattern = "yyyy-MM-dd HH:mm:ss";
        sdf.applyPattern(pattern);
        for(int i = 0; i< 2; i++){
            try{
                if (clientSocket == null){
                    state = FIND_HEADER;
                    clientSocket = new Socket();
                    clientSocket.setSoTimeout(5000);
                    clientSocket.connect(new InetSocketAddress(this.ipaddress,Integer.valueOf(this.port)),5000);
                    is = clientSocket.getInputStream();
                    os = clientSocket.getOutputStream();
                    int chl = this.iChannel;
                    byte[] sdata = InitRequest_VDVR_SearchPlaybackItem(chl,account,password,sDevice_ID,bJumpTimestamp?0:(int) (iBeginTime/1000),(int)(iEndTime/1000),2,true);
                    os.write(sdata);
                    os.flush();
                }
                int iReadLen = is.read(replyhead, 0, replyhead.length);
                if(iReadLen == 124){
                    int s = 0;
                    // Bytes 12-15 of the reply head are only logged, in hex.
                    for(int j=12;j<16;j++){
                        replytype[s] = replyhead[j];
                        s++;
                    }
                    Log.i("TAG","runVDVR_SetPlaybackItem PacketType:"+Util.bytesToHexString(replytype));

                    int d = 0;
                    // The result word is in head bytes 116-119 and the count in 120-123; only the
                    // result decides success.
                    for(int j = 116;j < 120;j++,d++){
                        replydata[d] = replyhead[j];
                    }
                    int s1 = 0;
                    for(int j = 120;j < 124;j++,s1++){
                        replycount[s1] = replyhead[j];
                    }
                    int iReplyData = Util.byteArrayToInt_little_endian(replydata);
                    int iReplyCount = Util.byteArrayToInt_little_endian(replycount);
                    Log.i("TAG", "runVDVR_SetPlaybackItem "+ "iReplyCount:"+iReplyCount);
                    if(iReplyData == 0/*播放 回傳成功*/){
                        Log.i("TAG", "runVDVR_SetPlaybackItem " + "playback APP_Reply_OK");
                        // Success ends the loop through i = 100. A non-zero result waits 500 ms,
                        // and then the second pass reconnects and resends once.
                        i = 100;
                        bSuccess = true;
                    }
                    else{
                        Log.i("TAG","runVDVR_SetPlaybackItem "+ "playback APP_Reply Fail");
                        Thread.sleep(500);
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
                CloseConnection();
                try{
                    Thread.sleep(500);
                }catch(Exception e1){

                }
            }
            CloseConnection();
        }
        // Marked finished on success and on failure alike.
        bGetDeviceListEnd = true;
        return bSuccess;
    }

    /**
     * Sends a mode-3 request with both times 0. bStatus becomes the last word: 5 when true, 0 when
     * false. Success means head bytes 116-119 decode to 0, and at most two attempts are made.
     */
    public boolean runVDVR_SetEnterPlaybackMode(boolean bStatus){
        byte replyhead[] = new byte[124];
        boolean bSuccess = false;
        byte replydata[] = new byte[4];
        byte replycount[] = new byte[4];
        byte replytype[] = new byte[4];

        SimpleDateFormat sdf= new SimpleDateFormat();
        String pattern = "yyyy-MM-dd HH:mm:ss";
        sdf.applyPattern(pattern);
        for(int i = 0; i< 2; i++){
            try{
                if (clientSocket == null){
                    state = FIND_HEADER;
                    clientSocket = new Socket();
                    clientSocket.setSoTimeout(5000);
                    clientSocket.connect(new InetSocketAddress(this.ipaddress,Integer.valueOf(this.port)),5000);
                    is = clientSocket.getInputStream();
                    os = clientSocket.getOutputStream();
                    // Unlike the other playback calls, this request does not use the stored times.
                    byte[] sdata = InitRequest_VDVR_SearchPlaybackItem(iChannel,account,password,sDevice_ID,0,0,3,bStatus);
                    os.write(sdata);
                    os.flush();
                }
                int iReadLen = is.read(replyhead, 0, replyhead.length);
                if(iReadLen == 124){
                    int s = 0;
                    for(int j=12;j<16;j++){
                        replytype[s] = replyhead[j];
                        s++;
                    }
                    Log.i("TAG","runVDVR_SetEnterPlaybackMode PacketType:"+Util.bytesToHexString(replytype));

                    int d = 0;
                    for(int j = 116;j < 120;j++,d++){
                        replydata[d] = replyhead[j];
                    }
                    int s1 = 0;
                    for(int j = 120;j < 124;j++,s1++){
                        replycount[s1] = replyhead[j];
                    }
                    int iReplyData = Util.byteArrayToInt_little_endian(replydata);
                    int iReplyCount = Util.byteArrayToInt_little_endian(replycount);
                    Log.i("TAG", "runVDVR_SetEnterPlaybackMode "+ "iReplyCount:"+iReplyCount);
                    if(iReplyData == 0/*播放 回傳成功*/){
                        Log.i("TAG", "runVDVR_SetEnterPlaybackMode " + "playback APP_Reply_OK");
                        i = 100;
                        bSuccess = true;
                    }
                    else{
                        Log.i("TAG","runVDVR_SetEnterPlaybackMode "+ "playback APP_Reply Fail");
                        Thread.sleep(500);
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
                CloseConnection();
                try{
                    Thread.sleep(500);
                }catch(Exception e1){

                }
            }
            CloseConnection();
        }
        bGetDeviceListEnd = true;
        return bSuccess;
    }

    /**
     * Returns the field itself, not a copy, so a later device-list call that replaces or clears it
     * changes what the caller sees. The result is null until one of the list methods has run.
     */
    public ArrayList<Map<String,String>> getvDvrList(){
        Log.i("TAG","BB999:"+((vDvrList != null)?vDvrList.size():0));
        return vDvrList;
    }

    /**
     * Builds a 500-byte device-list request: tag, version, word 1 at offset 8, command at 12,
     * APP_DevInfoInte at 16, account at 20, password at 52, session ID at 84, and a zero word at
     * 116. All 500 bytes are sent, with the rest left zero.
     */
    private static byte[] InitRequest_VDVR_GetDeviceList(String account, String Password, String dsession, boolean online) {
        byte[] request = new byte[500];
        int i, requestIdx;

        for (i = 0; i < request.length; i++) {
            request[i] = 0;
        }
        requestIdx = 0;
        System.arraycopy(APP_PACKET_TAG.getBytes(), 0, request, requestIdx, APP_PACKET_TAG.getBytes().length);
        requestIdx += APP_PACKET_TAG.getBytes().length;
        System.arraycopy(APP_PACKET_VERSION.getBytes(), 0, request, requestIdx, APP_PACKET_VERSION.getBytes().length);
        requestIdx += APP_PACKET_VERSION.getBytes().length;
        System.arraycopy(Util.toByteArray2(1), 0, request, requestIdx, 4);
        requestIdx += 4;
        // online chooses between the online-device query and the all-device query.
        if(online == true) {
            System.arraycopy(Util.toByteArray2(APP_Client_QueryOnlineDeviceInfo), 0, request, requestIdx, 4);
        }else
            System.arraycopy(Util.toByteArray2(APP_Client_QueryAllDeviceInfo), 0, request, requestIdx, 4);
        requestIdx += 4;
        System.arraycopy(Util.toByteArray2(APP_DevInfoInte), 0, request, requestIdx, 4);
        requestIdx += 4;

        System.arraycopy(account.getBytes(), 0, request, requestIdx, account.getBytes().length);
        requestIdx += APP_SMALL_TXTSIZ;
        System.arraycopy(Password.getBytes(), 0, request, requestIdx, Password.getBytes().length);
        requestIdx += APP_SMALL_TXTSIZ;
        // The session string is the account plus "-" plus eight digits, so it fits 32 bytes only
        // when the account has at most 23 bytes.
        System.arraycopy(dsession.getBytes(), 0, request, requestIdx, dsession.getBytes().length);
        requestIdx += APP_SMALL_TXTSIZ;

        System.arraycopy(Util.toByteArray2(0), 0, request, requestIdx, 4);
        return request;
    }
    /**
     * Closes the input stream, the output stream and the socket in that order, and nulls each one.
     * Because the socket is nulled, the next attempt of any query method reconnects.
     */
    private void CloseConnection() {
        try {
            if(is != null){
                is.close();
                is = null;
            }
            if(os != null){
                os.close();
                os = null;
            }
            if(clientSocket != null){
                if (!clientSocket.isClosed())
                    clientSocket.close();
                clientSocket = null;
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Lets a caller on another thread poll whether a run method has finished.
     */
    public boolean  isGetDeviceListEnd(){
        return bGetDeviceListEnd;
    }

    /**
     * Static, so every instance shares the last relay address. The values are reset to "" and 8900
     * each time runVDVR_GetRelaySrvAddr reaches its data stage.
     */
    static String relayHost = "";
    static int relayPort = 8900;
    /**
     * Asks the server for a relay address for DeviceID and channel, and stores it in
     * relayHost/relayPort. It runs a byte-level state machine: connect and send, scan for the
     * header, check it, read the body, then take four IP bytes and a port word. It returns true
     * once the port is read, and false after more than five connections or when m_running turns
     * false.
     */
    public boolean runVDVR_GetRelaySrvAddr(String DeviceID, int channel) {
        byte cReceivedCharBuffer[] = new byte[8];
        byte cReceivedCharBuffer1[] = new byte[1];
        byte cReceivedCharBuffer2[] = new byte[4];
        byte cReceivedCharBuffer3[] = new byte[200];
        int iCmd = -1;
        int iDataSize = 0;
        int connectCount = 0;
        while (m_running)
        {
            try
            {
                if (clientSocket == null){
                    // Every reconnect passes through here, so the sixth attempt returns false
                    // without connecting.
                    connectCount++;
                    if(connectCount>5){
                        CloseConnection();
                        return false;
                    }
                    state = FIND_HEADER;
                    clientSocket = new Socket();
                    // Reads time out after 30 s and connecting after 10 s; a timeout is caught
                    // below and leads to a reconnect.
                    clientSocket.setSoTimeout(30000);
                    clientSocket.connect(new InetSocketAddress(this.ipaddress,Integer.valueOf(this.port)),10000);
                    is = clientSocket.getInputStream();
                    os = clientSocket.getOutputStream();

                    // The login ID uses the last eight digits of the current epoch seconds; a
                    // value of 1234567890 becomes 34567890, giving "<account>-34567890".
                    String Id = String.valueOf(System.currentTimeMillis()/1000);
                    if(Id.length() > 8){
                        Id = Id.substring(Id.length()-8);
                    }
                    String logginid = this.account+"-"+Id;
                    byte[] sdata = InitRequest_VDVR_GetRelaySrvAddr(channel,account,password,DeviceID,logginid);
                    os.write(sdata);
                }
                switch(state){
                    case FIND_HEADER:
                    {
                        // The header is found one byte at a time: each byte read shifts the 8-byte
                        // window left and is appended at its end. A read of 0 bytes simply loops
                        // again, while end of stream (-1) switches to RECONNECT.
                        int iResult = is.read(cReceivedCharBuffer1, 0, cReceivedCharBuffer1.length);
                        if (iResult != cReceivedCharBuffer1.length)
                        {
                            if (iResult < 0){
                                state = RECONNECT;
                            }
                            continue;
                        }
                        for (int j = 0; j < cReceivedCharBuffer.length - 1; j++)
                            cReceivedCharBuffer[j] = cReceivedCharBuffer[j+1];
                        cReceivedCharBuffer[cReceivedCharBuffer.length - 1] = cReceivedCharBuffer1[0];
                        // The reply header is 8 tag bytes, 4 skipped bytes, a 4-byte command, a
                        // 4-byte size, and then 104 more bytes, for 124 in total.
                        if (Arrays.equals(cReceivedCharBuffer, "3GAPV104".getBytes())||Arrays.equals(cReceivedCharBuffer, "3GAPV105".getBytes())){
                            // A read returning fewer bytes than asked is treated as a failure even
                            // if the stream has not ended, and it forces a reconnect.
                            if (is.read(cReceivedCharBuffer3, 0, 4) < 4)
                            {
                                state = RECONNECT;
                                continue;
                            }
                            if ((is.read(cReceivedCharBuffer2) < cReceivedCharBuffer2.length))//read Cmd
                            {
                                state = RECONNECT;
                                continue;
                            }
                            iCmd = Util.toInt2(cReceivedCharBuffer2);
                            if (iCmd != APP_Server_ReplyResult){
                                state = RECONNECT;
                                continue;
                            }
                            if ((is.read(cReceivedCharBuffer2) < cReceivedCharBuffer2.length))//read Size
                            {
                                state = RECONNECT;
                                continue;
                            }
                            iDataSize = Util.toInt2(cReceivedCharBuffer2);
                            // The size counts the 8 bytes of IP and port plus any bytes before
                            // them. It must be at least 8, and the leading part must fit the
                            // 200-byte buffer, so sizes from 8 to 208 pass.
                            if(iDataSize < 8 || iDataSize - 8 > cReceivedCharBuffer3.length){
                                state = RECONNECT;
                                continue;
                            }
                            if (is.read(cReceivedCharBuffer3, 0, 104) < 104)
                            {
                                state = RECONNECT;
                                continue;
                            }
                            state = FIND_DATA;
                        }
                        break;
                    }
                    // Skips the size minus 8 leading bytes (none when the size is 8), then reads
                    // the IP one byte at a time and finally the port.
                    case FIND_DATA:
                    {
                        relayHost = "";
                        relayPort = 8900;
                        if (is.read(cReceivedCharBuffer3, 0, iDataSize-8) < (iDataSize-8)){
                            state = RECONNECT;
                            continue;
                        }
                        int[] intIP = new int[4];
                        for (int i = 0; i < 4; i++){
                            if (is.read(cReceivedCharBuffer1, 0, 1) < 1){
                                state = RECONNECT;
                                break;
                            }
                            // Masking with 0xFF turns signed bytes into 0-255; for example, byte
                            // -64 becomes 192.
                            intIP[i] = cReceivedCharBuffer1[0] & 0xFF;
                        }
                        if (state == RECONNECT)
                            continue;
                        relayHost = String.format("%d.%d.%d.%d",intIP[0],intIP[1],intIP[2],intIP[3]);
                        //read port
                        if (is.read(cReceivedCharBuffer2) < 0){
                            state = RECONNECT;
                            continue;
                        }

                        // The port is decoded from the next four bytes with Util.toInt2; the
                        // connection is closed before the method returns success.
                        relayPort = Util.toInt2(cReceivedCharBuffer2);
                        CloseConnection();
                        return true;

                    }
                    case RECONNECT:
                    default:
                    {
                        // Closes and waits 200 ms. Because the socket is then null, the next pass
                        // reconnects and counts toward the five-connection limit.
                        CloseConnection();
                        try {
                            Thread.sleep(200);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        break;
                    }
                }

            }
            catch (Exception e){
                e.printStackTrace();
                CloseConnection();
                try {
                    Thread.sleep(200);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        CloseConnection();
        return false;
    }

    public String getrelayHost(){
        return relayHost;
    }
    public int getrelayPort(){
        return relayPort;
    }

    /**
     * Builds the 500-byte relay request. Offsets: tag 0, version 4, word 1 at 8, ControlDevice at
     * 12, word 84 at 16, account 20, password 52, login ID 84, words 1, 84 and 1 at 116-127,
     * device ID 128, channel at 192, and zero words at 196 and 200.
     */
    private static byte[] InitRequest_VDVR_GetRelaySrvAddr(int iDeviceIndex, String sAccount, String sPassword,String sDeviceId, String sLoggedinId) {
        byte[] request = new byte[500];
        int i, requestIdx;

        for (i = 0; i < request.length; i++)
        {
            request[i] = 0;
        }
        requestIdx = 0;
        System.arraycopy(APP_PACKET_TAG.getBytes(), 0, request, requestIdx, APP_PACKET_TAG.getBytes().length);
        requestIdx += APP_PACKET_TAG.getBytes().length;
        System.arraycopy(APP_PACKET_VERSION.getBytes(), 0, request, requestIdx, APP_PACKET_VERSION.getBytes().length);
        requestIdx += APP_PACKET_VERSION.getBytes().length;
        System.arraycopy(Util.toByteArray2(1), 0, request, requestIdx, 4);
        requestIdx += 4;
        System.arraycopy(Util.toByteArray2(APP_Client_ControlDevice), 0, request, requestIdx, 4);
        requestIdx += 4;
        System.arraycopy(Util.toByteArray2(84), 0, request, requestIdx, 4);
        requestIdx += 4;
        System.arraycopy(sAccount.getBytes(), 0, request, requestIdx, sAccount.getBytes().length);
        requestIdx += APP_SMALL_TXTSIZ;
        System.arraycopy(sPassword.getBytes(), 0, request, requestIdx, sPassword.getBytes().length);
        requestIdx += APP_SMALL_TXTSIZ;
        System.arraycopy(sLoggedinId.getBytes(), 0, request, requestIdx, sLoggedinId.getBytes().length);
        requestIdx += APP_SMALL_TXTSIZ;
        System.arraycopy(Util.toByteArray2(1), 0, request, requestIdx, 4);
        requestIdx += 4;

        System.arraycopy(Util.toByteArray2(84), 0, request, requestIdx, 4);
        requestIdx += 4;
        System.arraycopy(Util.toByteArray2(1), 0, request, requestIdx, 4);
        requestIdx += 4;
        System.arraycopy(sDeviceId.getBytes(), 0, request, requestIdx, sDeviceId.getBytes().length);
        requestIdx += APP_LARGE_TXTSIZ;
        // The channel is sent one-based, so channel 0 goes out as 1.
        System.arraycopy(Util.toByteArray2(iDeviceIndex + 1), 0, request, requestIdx, 4);
        requestIdx += 4;
        System.arraycopy(Util.toByteArray2(0), 0, request, requestIdx, 4);
        requestIdx += 4;
        System.arraycopy(Util.toByteArray2(0), 0, request, requestIdx, 4);

        return request;
    }

    /**
     * Fetches the device list. Each record's device and vehicle ID go into vDvrList when mFlag is
     * false; GPS positions go into vGpsMAp when it is true. A 15 s deadline, set at the call,
     * bounds the waits for data. With mFlag false it returns after one pass, true if every record
     * was read. With mFlag true it keeps reconnecting every few seconds until m_running is false.
     */
    public boolean runVDVR_GetDeviceList(boolean is3GVDVR) {
        long lGetDeviceListOverTime = System.currentTimeMillis() + 15000;
        byte cReceivedCharBuffer[] = new byte[8];
        byte cReceivedCharBuffer1[] = new byte[1];
        byte cReceivedCharBuffer2[] = new byte[16];
        byte cReceivedCharBuffer3[] = new byte[200];
        int iCmd = -1;
        int iDataSize = 0;
        vGpsMAp = new HashMap<String, String[]>();
        vGetGPS = new HashMap<String, String[]>();
        int mRecordCount = 0;
        while (m_running)
        {
            try
            {
                if (clientSocket == null) {
                    // A new list is created on every connect, so a retry does not keep entries
                    // from an earlier attempt.
                    vDvrList = new ArrayList<Map<String,String>>();
                    state = FIND_HEADER;
                    clientSocket = new Socket();
                    clientSocket.setSoTimeout(15000);
                    if (mFlag) {
                        clientSocket.connect(new InetSocketAddress(this.ipaddress, Integer.valueOf(this.port)), 30000);
                    } else {
                        clientSocket.connect(new InetSocketAddress(this.ipaddress, Integer.valueOf(this.port)), 30000);
                    }

                    is = clientSocket.getInputStream();
                    os = clientSocket.getOutputStream();

                    String Id = String.valueOf(System.currentTimeMillis()/1000);
                    if(Id.length() > 8){
                        Id = Id.substring(Id.length()-8);
                    }
                    String logginid = this.account+"-"+Id;

                    // Waits 200 ms after connecting before sending the request.
                    Thread.sleep(200);
                    byte[] sdata = InitRequest_VDVR_GetDeviceList(account,password,logginid,is3GVDVR);
                    os.write(sdata);
                    os.flush();
                }

                switch(state){
                    case FIND_HEADER:
                    {

                        //read tag
                        int iResult = is.read(cReceivedCharBuffer1, 0, cReceivedCharBuffer1.length);
                        if (iResult != cReceivedCharBuffer1.length)
                        {
                            if (iResult < 0){
                                state = RECONNECT;
                            }
                            continue;
                        }
                        for (int j = 0; j < cReceivedCharBuffer.length - 1; j++)
                            cReceivedCharBuffer[j] = cReceivedCharBuffer[j+1];
                        cReceivedCharBuffer[cReceivedCharBuffer.length - 1] = cReceivedCharBuffer1[0];
                        // Also accepts the V103 version. The header here is 8 tag bytes, 4
                        // skipped, command, size, 100 bytes, and a record count, for 124 in total.
                        if (Arrays.equals(cReceivedCharBuffer, "3GAPV104".getBytes())||Arrays.equals(cReceivedCharBuffer, "3GAPV105".getBytes())||Arrays.equals(cReceivedCharBuffer, "3GAPV103".getBytes())){
                            if (is.read(cReceivedCharBuffer3, 0, 4)< 4){
                                state = RECONNECT;
                                continue;
                            }
                            //read Cmd
                            if(is.read(cReceivedCharBuffer2, 0, 4) < 4){
                                state = RECONNECT;
                                continue;
                            }
                            iCmd = toInt2(cReceivedCharBuffer2);
                            if(iCmd != APP_Server_ReplyResult){
                                state = RECONNECT;
                                continue;
                            }
                            //read APP_ReplyPacketDataSize
                            if(is.read(cReceivedCharBuffer2, 0, 4) < 4){
                                state = RECONNECT;
                                continue;
                            }
                            iDataSize = toInt2(cReceivedCharBuffer2);
                            // Only a lower bound is checked; the size itself is not used again for
                            // this reply.
                            if(iDataSize < 8){
                                state = RECONNECT;
                                continue;
                            }

                            int iResult2 = is.read(cReceivedCharBuffer3, 0, 100);
                            if (iResult2 < 100){
                                state = RECONNECT;
                                continue;
                            }
                            if (is.read(cReceivedCharBuffer2, 0, 4) < 4){
                                state = RECONNECT;
                                continue;
                            }
                            mRecordCount = toInt2(cReceivedCharBuffer2);
                            state = FIND_DATA;
                            // Continues straight into FIND_DATA on the same connection without
                            // returning to the connect step.
                            continue;
                        }
                        break;
                    }
                    case FIND_DATA:
                    {
                        // Clearing here means a pass that fails partway leaves only the records
                        // read so far.
                        vDvrList.clear();
                        vGpsMAp.clear();
                        int iTimeOutCount = 0;
                        int iInputStreamAvailable = is.available();
                        // Waits in 100 ms steps, up to 20 times or until the deadline, for a
                        // non-zero byte count that divides evenly by the record count. For
                        // example, 3 records with 500 bytes buffered gives 500 % 3 = 2, so it
                        // keeps waiting.
                        while(mRecordCount > 0 && ((iInputStreamAvailable % mRecordCount != 0) || (iInputStreamAvailable == 0))) {
                            long current = System.currentTimeMillis();
                            Thread.sleep(100);
                            iInputStreamAvailable = is.available();
                            iTimeOutCount++;
                            if (iTimeOutCount <= 20 && m_running && lGetDeviceListOverTime > current) {
                                continue;
                            } else{
                                break;
                            }
                        }
                        for (int i = 0; i < mRecordCount ; i++){
                            DeviceID = "";
                            VehicleID = "";
                            Remote = "";
                            // Each record starts with a four-byte size; fewer than 4 buffered
                            // bytes ends the pass with RECONNECT.
                            if (is.available() < 4){
                                state = RECONNECT;
                                break;
                            }
                            is.read(cReceivedCharBuffer2, 0, 4);
                            int iReceiveDataSize = toInt2(cReceivedCharBuffer2);

                            iTimeOutCount = 0;
                            int iInputStreamAvailable2 = is.available();
                            // Waits up to 50 × 100 ms for more than the record size to be
                            // buffered. For the last record it stops after one sleep, since no
                            // following data is expected.
                            while(iInputStreamAvailable2 <= iReceiveDataSize ){
                                long current = System.currentTimeMillis();
                                Thread.sleep(100);
                                iInputStreamAvailable2 = is.available();
                                iTimeOutCount++;
                                if(i+1 == mRecordCount)
                                    break;
                                if (iTimeOutCount <= 50 && m_running && lGetDeviceListOverTime > current) {
                                    continue;
                                }
                                else break;
                            }

                            // Zeroing the buffer first guarantees a zero after the 64 bytes read,
                            // so the terminator scan below stops within the field.
                            for (int m = 0; m<cReceivedCharBuffer3.length; m++){
                                cReceivedCharBuffer3[m] = 0;
                            }
                            if (is.read(cReceivedCharBuffer3, 0, APP_LARGE_TXTSIZ) < APP_LARGE_TXTSIZ){
                                state = RECONNECT;
                                break;
                            }
                            //DEVICEID
                            int deviceidStringLength = 0;
                            for (int j = 0; j<cReceivedCharBuffer3.length; j++)
                                if (cReceivedCharBuffer3[j] == 0)
                                {
                                    deviceidStringLength = j;
                                    break;
                                }
                            DeviceID = new String(cReceivedCharBuffer3, 0, deviceidStringLength, "UTF-8");
                            for (int m = 0; m< cReceivedCharBuffer3.length; m++)
                                cReceivedCharBuffer3[m] = 0;
                            //VehicleID
                            if (is.read(cReceivedCharBuffer3, 0, (APP_SMALL_TXTSIZ)) < (APP_SMALL_TXTSIZ)){
                                state = RECONNECT;
                                break;
                            }
                            int vehicleidStringLength = 0;
                            for (int n = 0; n < cReceivedCharBuffer3.length; n++)
                                if (cReceivedCharBuffer3[n] == 0)
                                {
                                    vehicleidStringLength = n;
                                    break;
                                }
                            VehicleID = new String(cReceivedCharBuffer3, 0, vehicleidStringLength, "UTF-8");
                            //Remote
                            if (!mFlag) {
                                // The remote part is the record size minus 100 (64 + 32 + 4); for
                                // example, size 284 gives 184 bytes, read and discarded. A value
                                // below 0 or above 200 forces RECONNECT.
                                int iRemoteLength = iReceiveDataSize - (APP_LARGE_TXTSIZ + APP_SMALL_TXTSIZ + 4);
                                if (iRemoteLength < 0 || iRemoteLength > cReceivedCharBuffer3.length) {
                                    state = RECONNECT;
                                    break;
                                }
                                int iResult3 = is.read(cReceivedCharBuffer3, 0, iRemoteLength);
                                if (iResult3 < iRemoteLength) {
                                    state = RECONNECT;
                                    break;
                                }
                            }

                            int iGPSResult = 0;
                            if(mFlag){
                                // GPS layout: 40 bytes skipped, 12 bytes skipped, then a 128-byte
                                // comma-separated GPS text.
                                if (is.read(cReceivedCharBuffer3, 0, 8+32) < (8+32)){
                                    state = RECONNECT;
                                    break;
                                }
                                if (is.read(cReceivedCharBuffer2, 0, 12) < 12){
                                    state = RECONNECT;
                                    break;
                                }
                                for (int m = 0; m<cReceivedCharBuffer3.length; m++){
                                    cReceivedCharBuffer3[m] = 0;
                                }
                                iGPSResult = is.read(cReceivedCharBuffer3, 0, APP_LARGE_TXTSIZ*2);
                                if (iGPSResult < APP_LARGE_TXTSIZ*2) {
                                    state = RECONNECT;
                                    break;
                                }
                            }
                            if(!mFlag){
                                // Without mFlag, each record adds a one-key map from vehicle ID to
                                // device ID and skips the GPS part; with mFlag, vDvrList gets no
                                // entries.
                                Map<String, String> values = new HashMap<String, String>();
                                values.put(VehicleID,DeviceID);
                                vDvrList.add(values);
                                continue;
                            }
                            int iGPSLength = 0;
                            for (int j = 0; j<cReceivedCharBuffer3.length; j++)
                                if (cReceivedCharBuffer3[j] == 0)
                                {
                                    iGPSLength = j;
                                    break;
                                }
                            if(iGPSLength > 0){
                                String GPS = new String(cReceivedCharBuffer3, 0, iGPSLength, "UTF-8");
                                String[] mValue = GPS.split(",");
                                // fields up to index 8 are read below
                                if(mValue.length >= 9){
                                    String vNS,vDir,vVerlocity;
                                    String vEW,vEWDir;
                                    vNS = mValue[3];
                                    vEW = mValue[5];
                                    vVerlocity = mValue[8];
                                    vDir = mValue[4];
                                    vEWDir = mValue[6];

                                    double vlatitude = 0.0d;
                                    double vlongitude = 0.0d;

                                    // ddmm.mmmm -> decimal degrees
                                    if(vNS.indexOf(".") == 4 ){
                                        // Converts ddmm.mmmm to degrees: "2503.1234" gives 25 +
                                        // 3.1234 / 60 ≈ 25.05206, made negative for "S"; other
                                        // formats keep the raw text.
                                        vlatitude = Double.parseDouble(vNS.substring(0,2)) + Double.parseDouble(vNS.substring(2))/60.0d;
                                        if (vDir.equals("S")) {
                                            vlatitude = vlatitude * -1.0d;
                                        }
                                        vNS = String.valueOf(vlatitude);
                                    }

                                    // dddmm.mmmm -> decimal degrees
                                    if(vEW.indexOf(".") == 5){
                                        // Converts dddmm.mmmm: "12130.5000" gives 121 + 30.5 / 60
                                        // ≈ 121.50833, made negative for "W".
                                        vlongitude = Double.parseDouble(vEW.substring(0,3)) + Double.parseDouble(vEW.substring(3))/60.0d;
                                        if (vEWDir.equals("W")) {
                                            vlongitude = vlongitude * -1.0d;
                                        }
                                        vEW = String.valueOf(vlongitude);
                                    }

                                    vGpsMAp.put(DeviceID,new String[]{vNS,vEW,vVerlocity,vDir,vEWDir});
                                }
                            }
                            // A full GPS read is always at least 128 bytes, so this check passes
                            // whenever the reads above succeeded.
                            if (iGPSResult < 12) {
                                state = RECONNECT;
                                break;
                            }
                            //APP_DevInfoInte
                            if(iReceiveDataSize >= APP_DevInfoInte) {
                                // Together with the size word, the fields read above take 4 + 64 +
                                // 32 + 40 + 12 + 128 = 280 bytes. Any extra bytes, for example 4
                                // for size 284, are read into the 16-byte buffer, and more than 16
                                // forces RECONNECT.
                                int iDataLength = iReceiveDataSize - 280;
                                if (iDataLength > cReceivedCharBuffer2.length) {
                                    state = RECONNECT;
                                    break;
                                }
                                if (is.read(cReceivedCharBuffer2, 0, iDataLength) < iDataLength) {
                                    state = RECONNECT;
                                    break;
                                }
                            }
                        }
                        // Only the mFlag-false path returns after a complete pass. With mFlag
                        // true, even a complete pass goes to RECONNECT, so the lists are refreshed
                        // on the next connection.
                        if (!mFlag && state != RECONNECT){
                            bGetDeviceListEnd = true;
                            CloseConnection();
                            return true;
                        } else {
                            state = RECONNECT;
                        }
                        break;
                    }
                    case RECONNECT:
                    default:
                    {
                        // Without mFlag, any failure returns false at once. With mFlag, it waits
                        // 2940 ms and reconnects.
                        if (!mFlag) {
                            bGetDeviceListEnd = true;
                            CloseConnection();
                            return false;
                        } else {
                            CloseConnection();
                            try {
                                Thread.sleep(2940);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            break;
                        }
                    }
                }
            }
            catch (Exception e){
                // The finished flag is set even on the mFlag path, which then keeps retrying every
                // 2 s.
                bGetDeviceListEnd = true;
                e.printStackTrace();
                CloseConnection();
                if (!mFlag) {
                    return false;
                } else {
                    try {
                        Thread.sleep(2000);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        bGetDeviceListEnd = true;
        CloseConnection();
        return false;
    }

    /**
     * Decodes the first four bytes with b[0] as the least significant byte. For example, {0x01,
     * 0x80, 0x00, 0x00} gives 0x8001 = 32769, the reply command value. An array shorter than 4
     * throws.
     */
    public static int toInt2(byte[] b) {
        int res = 0;
        for (int i = 3; i >= 0; i--) {
            res <<= 8;
            res |= (b[i] & 0xFF);
        }
        return res;
    }

    /**
     * Sends the QueryAllRecInfoEx request to port 23680 instead of the configured port. It reads
     * the count and then one read of up to 339 bytes per record, without parsing them. It makes at
     * most two attempts and returns an empty string on every path.
     */
    public String APP_RecInfoItemEx(){
        byte replyhead[] = new byte[124];
        byte replycount[] = new byte[4];
        byte mrecordinfo[] = new byte[339];

        ArrayList<Map<String, String>> vDvrSortList= new ArrayList<>();
        SimpleDateFormat sdf= new SimpleDateFormat();
        String pattern = "yyyy-MM-dd HH:mm:ss";
        sdf.applyPattern(pattern);
        for(int i = 0; i< 2; i++){
            try{
                if (clientSocket == null){
                    state = FIND_HEADER;
                    clientSocket = new Socket();
                    clientSocket.setSoTimeout(7000);
                    clientSocket.connect(new InetSocketAddress(this.ipaddress,23680),3000);
                    is = clientSocket.getInputStream();
                    os = clientSocket.getOutputStream();
                    byte[] sdata = InitRequest_VDVR_get3GInfoItemEx(account,password);
                    os.write(sdata);
                    os.flush();
                }
                int iReadLen = is.read(replyhead, 0, replyhead.length);
                Log.i("TAG","APP_ReplyHead length:"+iReadLen);
                if(iReadLen == 124){
                    for(int j = 120,l = 0;j < 124;j++,l++){
                        replycount[l] = replyhead[j];
                    }
                    int iRecordCount = Util.byteArrayToInt_little_endian(replycount);
                    Log.i("TAG", "runVDVR_APP_RecInfoItem 004 "+ "iRecordCount:"+iRecordCount);
                    for (int k = 0; k < iRecordCount; k++) {
                        Map<String, String> values = new HashMap<String, String>();
                        int iReadLen_items = 0;

                        // A single read per record, so a short read leaves the remaining bytes to
                        // be taken by the next record's read.
                        iReadLen_items = is.read(mrecordinfo, 0, mrecordinfo.length);
                        if (iReadLen_items < 0) {
                            break;
                        }
                    }
                    if(iRecordCount > 0)
                        i = 100;
                    else
                        Thread.sleep(500);
                }
            }catch(Exception e){
                e.printStackTrace();
                CloseConnection();
                try{
                    Thread.sleep(1000);
                }catch(Exception e1){

                }
            }
            CloseConnection();
        }
        return "";
    }

    /**
     * Builds a 120-byte query: tag, version, byte 1 at 8, command word at 12, zero at 16, account
     * at 20, password at 52, and 32 zero bytes at 84. All 120 bytes are sent.
     */
    private byte[] InitRequest_VDVR_get3GInfoItemEx(String account, String password) {
        byte[] request = new byte[120];
        int i, requestIdx;

        for (i = 0; i < request.length; i++) {
            request[i] = 0;
        }
        requestIdx = 0;
        System.arraycopy(APP_PACKET_TAG.getBytes(), 0, request, requestIdx, APP_PACKET_TAG.getBytes().length);
        requestIdx += APP_PACKET_TAG.getBytes().length;
        System.arraycopy(APP_PACKET_VERSION.getBytes(), 0, request, requestIdx, APP_PACKET_VERSION.getBytes().length);
        requestIdx += APP_PACKET_VERSION.getBytes().length;
        System.arraycopy(ByteBuffer.allocate(1).put((byte) 1).array(),0,request,requestIdx,1);
        requestIdx += 4;
        System.arraycopy(Util.toByteArray2(APP_Client_QueryAllRecInfoEx), 0, request, requestIdx, 4);
        requestIdx += 4;
        System.arraycopy(ByteBuffer.allocate(1).put((byte) 0).array(),0,request,requestIdx,1);
        requestIdx += 4;
        System.arraycopy(account.getBytes(), 0, request, requestIdx, account.getBytes().length);
        requestIdx += APP_SMALL_TXTSIZ;
        System.arraycopy(password.getBytes(), 0, request, requestIdx, password.getBytes().length);
        requestIdx += APP_SMALL_TXTSIZ;
        requestIdx += APP_SMALL_TXTSIZ;
        System.arraycopy(ByteBuffer.allocate(1).put((byte)0).array(),0,request,requestIdx,1);

        return request;
    }

    /**
     * Same 120-byte layout as the QueryAllRecInfoEx builder, but with the QueryServerMainInfo
     * command word.
     */
    private byte[] InitRequest_VDVR_APP_Client_QueryServerMainInfo(String account, String password) {
        byte[] request = new byte[120];
        int i, requestIdx;

        for (i = 0; i < request.length; i++) {
            request[i] = 0;
        }
        requestIdx = 0;

        System.arraycopy(APP_PACKET_TAG.getBytes(), 0, request, requestIdx, APP_PACKET_TAG.getBytes().length);
        requestIdx += APP_PACKET_TAG.getBytes().length;
        System.arraycopy(APP_PACKET_VERSION.getBytes(), 0, request, requestIdx, APP_PACKET_VERSION.getBytes().length);
        requestIdx += APP_PACKET_VERSION.getBytes().length;
        System.arraycopy(ByteBuffer.allocate(1).put((byte) 1).array(),0,request,requestIdx,1);
        requestIdx += 4;
        System.arraycopy(Util.toByteArray2(APP_Client_QueryServerMainInfo), 0, request, requestIdx, 4);
        requestIdx += 4;
        System.arraycopy(ByteBuffer.allocate(1).put((byte) 0).array(),0,request,requestIdx,1);
        requestIdx += 4;
        System.arraycopy(account.getBytes(), 0, request, requestIdx, account.getBytes().length);
        requestIdx += APP_SMALL_TXTSIZ;
        System.arraycopy(password.getBytes(), 0, request, requestIdx, password.getBytes().length);
        requestIdx += APP_SMALL_TXTSIZ;

        requestIdx += APP_SMALL_TXTSIZ;
        System.arraycopy(ByteBuffer.allocate(1).put((byte)0).array(),0,request,requestIdx,1);
        return request;
    }

    /**
     * Looks for the record whose device ID equals sDevice_ID and returns {deviceid, recindex,
     * uplink}, or null if no record matches. It makes at most two attempts with trimmed host and
     * port, reading 1056-byte records in full before each is parsed.
     */
    public HashMap<String,String> Get3GNVRRecInfoItems(){
        byte replyhead[] = new byte[124];
        byte replycount[] = new byte[4];
        byte mrecordinfo[] = new byte[1056];
        SimpleDateFormat sdf= new SimpleDateFormat();
        String pattern = "yyyy-MM-dd HH:mm:ss";
        sdf.applyPattern(pattern);
        HashMap<String,String> hashMap = null;
        String Device_ID = "";
        for(int i = 0; i< 2; i++){
            try {
                if(clientSocket == null){
                    state = FIND_HEADER;
                    clientSocket = new Socket();
                    clientSocket.setSoTimeout(7000);
                    clientSocket.connect(new InetSocketAddress(this.ipaddress.trim(), Integer.valueOf(this.port.trim())),3000);
                    is = clientSocket.getInputStream();
                    os = clientSocket.getOutputStream();
                    byte sdata[] = InitRequest_VDVR_get3GInfoItemEx(account,password);
                    os.write(sdata);
                    os.flush();
                }
                int iReadLen = is.read(replyhead,0, replyhead.length);
                Log.i("TAG","APP_ReplyHead length:"+iReadLen);
                if(iReadLen == 124){
                    for(int j = 120,l = 0;j < 124;j++,l++){
                        replycount[l] = replyhead[j];
                    }
                    int iRecordCount = Util.byteArrayToInt_little_endian(replycount);

                    Log.i("TAG", "runVDVR_GetPlaybackItems 004 "+ "iRecordCount:"+iRecordCount);
                    for (int k = 0; k < iRecordCount; k++) {
                        int iReadLen_items = 0;
                        // Loops until the full 1056-byte record has been read, since a single read
                        // may return fewer bytes.
                        while(iReadLen_items < mrecordinfo.length){
                            iReadLen_items += is.read(mrecordinfo,iReadLen_items, mrecordinfo.length - iReadLen_items);
                        }
                        if(iReadLen_items == mrecordinfo.length){
                            String Rec_ID = "";
                            byte[] bRec = new byte[4];
                            // Record index in bytes 4-7; device ID in bytes 40-103, built from its
                            // non-zero bytes only; link flag in byte 105.
                            bRec[0] = mrecordinfo[4];
                            bRec[1] = mrecordinfo[5];
                            bRec[2] = mrecordinfo[6];
                            bRec[3] = mrecordinfo[7];
                            Rec_ID = String.valueOf(Util.byteArrayToInt_little_endian(bRec));

                            String bDeviceID = "";
                            byte[] DeviceID = new byte[1];
                            for (int h = 0; h < 64; h++) {
                                DeviceID[0] = mrecordinfo[h + 40];
                                if (DeviceID[0] != 0)
                                    bDeviceID = bDeviceID + new String(DeviceID, "UTF-8");
                            }

                            String LinkStatus = "";
                            // Only the byte value 1 counts as "Y"; anything else is "N".
                            if (mrecordinfo[105] == 1)
                                LinkStatus = "Y";
                            else
                                LinkStatus = "N";

                            if (bDeviceID.equals(sDevice_ID)) {
                                Device_ID = bDeviceID;
                                hashMap = new HashMap<>();
                                hashMap.put("deviceid", bDeviceID);
                                hashMap.put("recindex", Rec_ID);
                                hashMap.put("uplink", LinkStatus);
                                // Stops reading at the first match; the remaining records are
                                // discarded when the connection is closed.
                                break;
                            }else Device_ID = bDeviceID;
                        }
                    }
                    // Any non-zero count ends the attempts, whether or not a match was found.
                    if(iRecordCount > 0){
                        i = 100;
                    }else{
                        if(Device_ID.equals(sDevice_ID))
                            i = 100;
                        else
                            Thread.sleep(500);
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
                CloseConnection();
                try{
                    Thread.sleep(1000);
                }catch(Exception e1){

                }
            }
            CloseConnection();
        }
        return hashMap;
    }

    /**
     * Same 120-byte layout as the other queries, except that the command word's first byte is the
     * literal 0x88.
     */
    private byte[] InitRequest_VDVR_getWNVRQueryUplinkAllDeviceInfo(String account, String password) {
        byte[] request = new byte[120];
        int i, requestIdx;

        for (i = 0; i < request.length; i++) {
            request[i] = 0;
        }
        requestIdx = 0;

        System.arraycopy(APP_PACKET_TAG.getBytes(), 0, request, requestIdx, APP_PACKET_TAG.getBytes().length);
        requestIdx += APP_PACKET_TAG.getBytes().length;
        System.arraycopy(APP_PACKET_VERSION.getBytes(), 0, request, requestIdx, APP_PACKET_VERSION.getBytes().length);
        requestIdx += APP_PACKET_VERSION.getBytes().length;
        System.arraycopy(ByteBuffer.allocate(1).put((byte) 1).array(),0,request,requestIdx,1);
        requestIdx += 4;
        System.arraycopy(ByteBuffer.allocate(1).put((byte) 0x88).array(), 0, request, requestIdx, 1);
        requestIdx += 4;
        System.arraycopy(ByteBuffer.allocate(1).put((byte) 0).array(),0,request,requestIdx,1);
        requestIdx += 4;
        System.arraycopy(account.getBytes(), 0, request, requestIdx, account.getBytes().length);
        requestIdx += APP_SMALL_TXTSIZ;
        System.arraycopy(password.getBytes(), 0, request, requestIdx, password.getBytes().length);
        requestIdx += APP_SMALL_TXTSIZ;

        requestIdx += APP_SMALL_TXTSIZ;
        System.arraycopy(ByteBuffer.allocate(1).put((byte)0).array(),0,request,requestIdx,1);
        return request;
    }
    /**
     * Refills vDvrList from the uplink device query, making at most three attempts. Each 980-byte
     * record gives a device ID from bytes 4-67 and a vehicle ID from bytes 68-99. Each ID is cut
     * at its first zero byte, or uses the full width when there is none.
     */
    public void VDVR_getWinNVRQueryUplinkAllDeviceInfo(){
        byte replyhead[] = new byte[124];
        byte replycount[] = new byte[4];
        byte mrecordinfo[] = new byte[980];

        vDvrList= new ArrayList<Map<String, String>>();

        for (int i = 0; i<3 ;i++) {
            try {
                if (clientSocket == null) {
                    state = FIND_HEADER;
                    clientSocket = new Socket();
                    clientSocket.setSoTimeout(7000);
                    clientSocket.connect(new InetSocketAddress(this.ipaddress.trim(), Integer.valueOf(this.port.trim())), 3000);
                    is = clientSocket.getInputStream();
                    os = clientSocket.getOutputStream();
                    byte[] sdata = InitRequest_VDVR_getWNVRQueryUplinkAllDeviceInfo(account, password);
                    os.write(sdata);
                    os.flush();
                }
                int iReadLen = is.read(replyhead, 0, replyhead.length);
                Log.i("TAG", "APP_ReplyHead length:" + iReadLen);
                if (iReadLen == 124) {
                    int l = 0;
                    for (int j = 120; j < 124; j++, l++) {
                        replycount[l] = replyhead[j];
                    }
                    int iRecordCount = Util.byteArrayToInt_little_endian(replycount);
                    Log.i("TAG", "runVDVR_GetPlaybackItems 004 " + "iRecordCount:" + iRecordCount);
                    for (int k = 0; k < iRecordCount; k++) {
                        int iReadLen_items = 0;
                        // Each record is read fully before parsing, by summing partial reads up to
                        // 980 bytes.
                        while (iReadLen_items < mrecordinfo.length) {
                            iReadLen_items += is.read(mrecordinfo, iReadLen_items, mrecordinfo.length - iReadLen_items);
                        }
                        Log.i("TAG",Util.bytesToHexString(mrecordinfo));
                        if (iReadLen_items == mrecordinfo.length) {
                            byte[] bUplink = new byte[64];
                            for (int m = 0; m < 64; m++) {
                                bUplink[m] = mrecordinfo[m + 4];
                            }

                            int mDevice_IDLength = bUplink.length;
                            for (int n = 0; n < bUplink.length; n++) {
                                if (bUplink[n] == 0) {
                                    mDevice_IDLength = n;
                                    break;
                                }
                            }
                            String Device_ID = new String(bUplink, 0, mDevice_IDLength, "UTF-8");

                            byte[] bVehicle_ID = new byte[32];
                            for (int x = 0; x < 32; x++) {
                                bVehicle_ID[x] = mrecordinfo[4 + 64 + x];
                            }

                            int mVehicle_IDLength = bVehicle_ID.length;

                            for (int n = 0; n < bVehicle_ID.length; n++) {
                                if (bVehicle_ID[n] == 0) {
                                    mVehicle_IDLength = n;
                                    break;
                                }
                            }
                            String Vehicle_ID = new String(bVehicle_ID, 0, mVehicle_IDLength, "UTF-8");

                            Log.i("TAG","Vehicleid:"+Vehicle_ID+","+"Deviceid:"+Device_ID);
                            // Records with an empty vehicle ID are left out, so the list may be
                            // shorter than the count.
                            if(!Vehicle_ID.equals("")){
                                HashMap<String,String> hashMap = new HashMap<>();
                                hashMap.put(Vehicle_ID,Device_ID);
                                vDvrList.add(hashMap);
                            }
                        }
                    }
                    if (iRecordCount > 0) {
                        i = 100;
                    } else {
                        Thread.sleep(500);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                CloseConnection();
                try {
                    Thread.sleep(1000);
                } catch (Exception e1) {

                }
            }
            CloseConnection();
        }
    }

    /**
     * Refills vDvrList with one named-field map per 344-byte record from the QueryAllRecInfoEx
     * request, making at most five attempts. It returns right after the first reply that has
     * records.
     */
    public void InitRequest_VDVR_getWinNVRInfoItemEx(){
        byte replyhead[] = new byte[124];
        byte replycount[] = new byte[4];
        byte mrecordinfo[] = new byte[344];
        SimpleDateFormat sdf= new SimpleDateFormat();
        String pattern = "yyyy-MM-dd HH:mm:ss";
        sdf.applyPattern(pattern);
        vDvrList= new ArrayList<Map<String, String>>();

        for (int i = 0; i<5 ;i++) {
            try {
                if (clientSocket == null) {
                    state = FIND_HEADER;
                    clientSocket = new Socket();
                    clientSocket.setSoTimeout(5000);
                    clientSocket.connect(new InetSocketAddress(this.ipaddress.trim(), Integer.valueOf(this.port.trim())),3000);
                    is = clientSocket.getInputStream();
                    os = clientSocket.getOutputStream();
                    byte[] sdata = InitRequest_VDVR_get3GInfoItemEx(account, password);
                    os.write(sdata);
                    os.flush();
                }
                int iReadLen = is.read(replyhead, 0, replyhead.length);
                if (iReadLen == 124) {
                    int l = 0;
                    for (int j = 120; j < 124; j++, l++) {
                        replycount[l] = replyhead[j];
                    }
                    int iRecordCount = Util.byteArrayToInt_little_endian(replycount);
                    Log.i("TAG", "runVDVR_GetPlaybackItems 004 " + "iRecordCount:" + iRecordCount);
                    for (int k = 0; k < iRecordCount; k++) {
                        int iReadLen_items = 0;
                        while (iReadLen_items < mrecordinfo.length) {
                            iReadLen_items += is.read(mrecordinfo, iReadLen_items, mrecordinfo.length - iReadLen_items);
                        }
                        if (iReadLen_items == mrecordinfo.length) {
                            byte[] bdeviceid = new byte[64];
                            byte[] bdevicename = new byte[64];
                            byte[] bchannel_count = new byte[1];
                            byte[] bReserved = new byte[32];
                            byte[] bWNVRName = new byte[64];
                            byte[] bnvr_index = new byte[4];
                            byte[] bchannel_number = new byte[4];
                            byte[] bnvr_product_sn = new byte[32];

                            // Record layout: name 0-63, device ID 64-127, channel count 128, a
                            // 32-byte text 129-160, another name 161-224, index 301-304, channel
                            // number 305-308, serial 309-340.
                            System.arraycopy(mrecordinfo, 0, bdevicename, 0, 64);
                            System.arraycopy(mrecordinfo, 64, bdeviceid, 0, 64);
                            System.arraycopy(mrecordinfo, 128, bchannel_count, 0, 1);
                            System.arraycopy(mrecordinfo, 129, bReserved, 0, 32);
                            System.arraycopy(mrecordinfo, 161, bWNVRName, 0, 64);
                            System.arraycopy(mrecordinfo, 301, bnvr_index, 0, 4);
                            System.arraycopy(mrecordinfo, 305, bchannel_number, 0, 4);
                            System.arraycopy(mrecordinfo, 309, bnvr_product_sn, 0, 32);


                            int id_length = bdeviceid.length;
                            for (int ax = 0; ax < bdeviceid.length; ax++) {
                                if (bdeviceid[ax] == 0) {
                                    id_length = ax;
                                    break;
                                }
                            }
                            String Device_ID = new String(bdeviceid, 0, id_length, "UTF-8");


                            // Each text field is cut at its first zero byte, or kept at full width
                            // when no zero is present.
                            int devicename_length = bReserved.length;

                            for (int l2 = 0; l2 < bReserved.length; l2++) {
                                if (bReserved[l2] == 0) {
                                    devicename_length = l2;
                                    break;
                                }
                            }
                            String Reserver = new String(bReserved, 0, devicename_length, "UTF-8");


                            int wnvrname_length = bWNVRName.length;

                            for (int l3 = 0; l3 < bWNVRName.length; l3++) {
                                if (bWNVRName[l3] == 0) {
                                    wnvrname_length = l3;
                                    break;
                                }
                            }
                            String WNVRName = new String(bWNVRName, 0, wnvrname_length, "UTF-8");


                            int nvr_product_sn_length = bnvr_product_sn.length;

                            for (int l4 = 0; l4 < bnvr_product_sn.length; l4++) {
                                if (bnvr_product_sn[l4] == 0) {
                                    nvr_product_sn_length = l4;
                                    break;
                                }
                            }
                            String nvr_product_sn = new String(bnvr_product_sn, 0, nvr_product_sn_length, "UTF-8");


                            if (Reserver.equals(""))
                                Reserver = "";

                            // An empty serial falls back to the 32-byte text at 129-160 for
                            // DEVICENAME.
                            if (nvr_product_sn.equals(""))
                                nvr_product_sn = Reserver;


                            int iChannel_Count = Util.unsignedToBytes(bchannel_count[0]);
                            // These two words are decoded with Util.byteArrayToInt_big_endian,
                            // while the reply head uses the little-endian helper.
                            int nvr_index = Util.byteArrayToInt_big_endian(bnvr_index);
                            int channel_number = Util.byteArrayToInt_big_endian(bchannel_number);

                            Map<String, String> hashMap = new HashMap<>();
                            hashMap.put("DEVICEID", Device_ID);
                            hashMap.put("DEVICENAME", nvr_product_sn);
                            hashMap.put("CH_COUNT", String.valueOf(iChannel_Count));
                            // The index is stored one lower; for example, a record index of 1 is
                            // stored as "0".
                            hashMap.put("REC_INDEX", String.valueOf(nvr_index - 1));
                            hashMap.put("CH_NUMBER", String.valueOf(channel_number));
                            vDvrList.add(hashMap);
                        }
                    }
                    if (iRecordCount > 0) {
                        CloseConnection();
                        return;
                    } else {
                        Thread.sleep(500);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                CloseConnection();
                try {
                    Thread.sleep(1000);
                } catch (Exception e1) {

                }
            }
            CloseConnection();
        }
    }

    /**
     * Queries server main info and returns the port read from bytes 40-43 of the 308-byte record,
     * or 19810 if it gets none. It makes at most five attempts. The call inside resolves to the
     * two-String builder of the same name.
     */
    public int InitRequest_VDVR_APP_Client_QueryServerMainInfo(){
        byte replyhead[] = new byte[124];
        byte replyresult[] = new byte[4];
        byte replycount[] = new byte[4];
        byte mrecordinfo[] = new byte[308];
        int iPort = 19810;

        for (int i = 0; i < 5;i++){
            try {
                if(clientSocket == null){
                    state = FIND_HEADER;
                    clientSocket = new Socket();
                    clientSocket.setSoTimeout(5000);
                    clientSocket.connect(new InetSocketAddress(this.ipaddress.trim(), Integer.valueOf(this.port.trim())),3000);
                    is = clientSocket.getInputStream();
                    os = clientSocket.getOutputStream();
                    byte sdata[] = InitRequest_VDVR_APP_Client_QueryServerMainInfo(account,password);
                    os.write(sdata);
                    os.flush();
                }
                int iReadLen = is.read(replyhead,0, replyhead.length);
                // Bytes 116-119 hold the result code and 120-123 the count. The record is read
                // only when the code is 0.
                if(iReadLen == 124){
                    System.arraycopy(replyhead,116,replyresult,0,4);
                    System.arraycopy(replyhead,120,replycount,0,4);

                    int iRecordCount = Util.byteArrayToInt_little_endian(replycount);
                    int iReplyCode = Util.byteArrayToInt_little_endian(replyresult);

                    Log.i("TAG","APP_Client_QueryServerMainInfo 001 iRecordCount:"+iRecordCount+","+"iReplyCode:"+iReplyCode);
                    if(iReplyCode == 0){
                        int iReadLen_items = 0;
                        while(iReadLen_items < mrecordinfo.length){
                            iReadLen_items += is.read(mrecordinfo,iReadLen_items,mrecordinfo.length-iReadLen_items);
                        }
                        if(iReadLen_items == mrecordinfo.length){
                            byte[] btport = new byte[4];
                            System.arraycopy(mrecordinfo,40,btport,0,4);
                            iPort = Util.byteArrayToInt_little_endian(btport);
                            Log.i("TAG","WinNVR Playback Port:"+iPort);
                        }

                    }
                    // Returns only when the count is positive; a zero count retries, even if the
                    // port was already read.
                    if(iRecordCount > 0) {
                        CloseConnection();
                        return iPort;
                    }
                    else
                        Thread.sleep(500);
                }
            }catch(Exception e){
                e.printStackTrace();
                CloseConnection();
                try{
                    Thread.sleep(1000);
                }catch(Exception e1){

                }
            }
            CloseConnection();
        }

        return iPort;
    }
}

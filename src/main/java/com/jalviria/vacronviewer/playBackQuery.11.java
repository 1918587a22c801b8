package com.jalviria.vacronviewer;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Spinner;
import android.widget.TextView;
import com.jalviria.vacronviewer.util.Util;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class playBackQuery extends Activity {

    Spinner spnDeviceChannel = null;
    private ArrayList<byte[]> playBackDataList3GNVR = new ArrayList<byte[]>();

    ArrayList<HashMap<String, Object>> ary3GNVRPlayBackDataList = new ArrayList<HashMap<String, Object>>();



    public class VehiclePBItem extends Thread {

        private final String STORAGE_QUERY_PACKET_TAG = "STOR";
        private final String STORAGE_QUERY_PACKET_VERSION = "V100";
        private final int QUERY_PB_GET_SEGMENTS = 0x03;
        private final int QUERY_PB_GET_MAIN_INDEX_BY_TIME = 0x0A;
        private final int REPLY_CODE_OK = 1;
        private String IP = "";
        private String Port = "";
        private String Acc = "";
        private String Pwd = "";
        private String CH = "";
        private String Start = "";
        private String End = "";
        private String vehicleID = "";
        private Socket clientSocket = null;
        private InputStream is = null;
        private OutputStream os = null;
        private Handler Hand = null;
        private boolean isRunning = true;
        private int Type;
        private int connectTimeOut = 3000;
        int len = 0;
        byte[] cmd = null;
        Message msg = new Message();

        public VehiclePBItem(String ip, String port, String acc, String pwd,
                             Handler Hd, String vehicleID, String channel,
                             String Start, String End, int Type) {
            this.IP = ip;
            this.Port = port;
            this.Acc = acc;
            this.Pwd = pwd;
            this.Hand = Hd;
            this.vehicleID = vehicleID;
            this.CH = channel;
            this.Start = Start;
            this.End = End;
            this.Type = Type;

        }

        @Override
        public void run() {

            VEHICLE_Srv inst = new VEHICLE_Srv(IP, Port, Acc, Pwd, Start, End, Integer.valueOf(CH), vehicleID);

            if (Type == 0){
                Log.i("TAG", "~~3G車機回放~~");
                String res = inst.runVDVR_GetPlaybackItems();
                Message message = new Message();
                message.what = 4;
                message.obj = res;
                this.Hand.sendMessage(message);
            }else{

                Log.i("TAG", "~~3G NVR 回放~~, CH:"+CH);
                socketConnect();
            }
        }



        public void setIsRunning(boolean isRunning) {
            this.isRunning = isRunning;
        }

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
            } catch (Exception e) {

            }
        }

        private void socketConnect() {

            byte[] bSegmentNumberCount = { 0x00, 0x00, 0x00, (byte) 0xFF };
            byte[] bReplyCode = new byte[4];
            byte[] rtnValue = new byte[4];
            int intStart = 0;
            int intEnd = 0;
            int intChannelNo = 0;

            Exception err = null;
            SimpleDateFormat formatter = new SimpleDateFormat();
            formatter.applyPattern("yyyy-MM-dd HH:mm:ss");

            SimpleDateFormat formatter2 = new SimpleDateFormat();
            formatter2.applyPattern("yyyy-MM-dd HH:mm");

            ary3GNVRPlayBackDataList = new ArrayList<HashMap<String,Object>>();
            playBackDataList3GNVR = new ArrayList<byte[]>();



            try {

                if (this.connectNew(IP, bSegmentNumberCount, 19810, "V100", true)) {

                    Log.i("TAG", "bSegmentNumberCount:"+ Util.bytesToHexString(bSegmentNumberCount));

                    Date dStartDate = formatter.parse(Start);
                    Date dEndDate = formatter.parse(End);

                    intStart = (int) ((dStartDate.getTime()) / 1000);
                    intEnd = (int) ((dEndDate.getTime()) / 1000);

                    if (this.connectNew(IP, bSegmentNumberCount, 19810, "V100", false) && clientSocket.isConnected()) {

                        Log.i("TAG", "Start:"+ Start + ", End:"+End + ",Channel:"+ CH);
                        Log.i("TAG", "intSart:"+ intStart + ", intEnd:"+intEnd);
                        cmd =(PB_GET_SEGMENTS(STORAGE_QUERY_PACKET_VERSION,
                                QUERY_PB_GET_MAIN_INDEX_BY_TIME));
                        os.write(cmd);
                        os.flush();
                        cmd = (PB_GET_MAIN_INDEX_BODY(bSegmentNumberCount,
                                Integer.parseInt(CH), intStart, intEnd));

                        os.write(cmd);
                        os.flush();

                        byte[] buf = new byte[32];
                        len = 0;
                        len = Util.readInputDataWithTimeoutPlayBack(is, buf, connectTimeOut);

                        if (len <= 0) {
                            len = Util.readInputDataWithTimeoutPlayBack(is, buf, connectTimeOut);
                        }

                        if (len == 32) {
                            System.arraycopy(buf, 12, bReplyCode, 0,
                                    bReplyCode.length);
                            System.arraycopy(buf, 28, rtnValue, 0,
                                    rtnValue.length);

                            intChannelNo = Util.toInt2(bReplyCode);

                            if (intChannelNo == REPLY_CODE_OK) {
                                int bStartTime = 0;
                                int bEndTime = 0;

                                byte[] buf3 = new byte[32];
                                byte[] buf2 = new byte[56];
                                len= 0;
                                len = Util.readInputDataWithTimeoutPlayBack(is, buf3, connectTimeOut);

                                byte[] SegmentNum = new byte[4];
                                for (int i = 0; i < 4; i++) {
                                    SegmentNum[i] = buf3[i];
                                }

                                int intSegmentNum = Util.byteArrayToInt_little_endian(SegmentNum);
                                Log.i("TAG", "025 IndexCount:" + intSegmentNum);
                                byte[] MainIndex = new byte[4];
                                byte[] MainIndex_Byte_Start = null;
                                byte[] MainIndex_Byte_End = null;

                                for (int idx = 0; idx < intSegmentNum; idx++) {

                                    len = Util.readInputDataWithTimeoutPlayBack(is, buf2, connectTimeOut);
                                    MainIndex[0] = buf2[28];
                                    MainIndex[1] = buf2[29];
                                    MainIndex[2] = buf2[30];
                                    MainIndex[3] = buf2[31];

                                    int intDatetime = Util.byteArrayToInt_little_endian(MainIndex);
                                    playBackDataList3GNVR.add(buf2.clone());

                                    if (idx == 0) {
                                        MainIndex_Byte_Start = buf2.clone();
                                        bStartTime = intDatetime;
                                    } else if (idx > 0 && intDatetime - 60 <= bEndTime) {
                                        // within 60 seconds of the previous index: extend the current range
                                    } else {
                                        // gap found: close the current range and start a new one
                                        HashMap<String, Object> map = new HashMap<String, Object>();
                                        map.put("STIME", formatter.format(new Date(bStartTime * 1000L)));
                                        map.put("ETIME", formatter.format(new Date(bEndTime * 1000L)));
                                        map.put("S_MAIN_INDEX_T", MainIndex_Byte_Start.clone());
                                        map.put("E_MAIN_INDEX_T", MainIndex_Byte_End.clone());
                                        map.put("TYPE", "R");
                                        map.put("CHANNEL", String.valueOf(spnDeviceChannel.getSelectedItemPosition()));
                                        ary3GNVRPlayBackDataList.add(map);
                                        Log.i("TAG", "C001:"+formatter2.format(new Date(bStartTime * 1000L)) +" ~ "+formatter2.format(new Date(bEndTime * 1000L)));
                                        MainIndex_Byte_Start = buf2.clone();
                                        bStartTime = intDatetime;
                                    }

                                    MainIndex_Byte_End = buf2.clone();
                                    bEndTime = intDatetime;

                                }

                                if (intSegmentNum > 0) {
                                    HashMap<String, Object> map = new HashMap<String, Object>();

                                    map.put("STIME", formatter.format(new Date(bStartTime * 1000L)));
                                    map.put("ETIME", formatter.format(new Date(bEndTime * 1000L)));
                                    map.put("S_MAIN_INDEX_T", MainIndex_Byte_Start.clone());
                                    map.put("E_MAIN_INDEX_T", MainIndex_Byte_End.clone());
                                    map.put("TYPE", "R");
                                    map.put("CHANNEL", String.valueOf(spnDeviceChannel.getSelectedItemPosition()));
                                    ary3GNVRPlayBackDataList.add(map);
                                    Log.i("TAG", "C002:"+formatter2.format(new Date(bStartTime * 1000L)) +" ~ "+formatter2.format(new Date(bEndTime * 1000L)));
                                }

                            } else {
                                Log.i("TAG", "0282");
                            }
                        } else {
                            Log.i("TAG", "029 Len:"+ len);
                        }

                    } else {
                        Log.i("TAG", "0291: connect Fail!");
                    }

                }

            } catch (Exception ex) {
                err = ex;
                ex.printStackTrace();
            } finally {
                if (err != null) {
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
                            clientSocket.close();
                            clientSocket = null;
                        }

                    } catch (Exception e) {
                    }

                }
            }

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
                    clientSocket.close();
                    clientSocket = null;
                }
            } catch (Exception e) {
            }

            msg = new Message();
            msg.what = 6;
            this.Hand.sendMessage(msg);
        }

        private byte[] PB_GET_SEGMENTS(String packetVersion, int startSection) {
            byte[] bStorQuery = null;
            byte[] bPacketVersion = null;
            byte[] bStartSection = null;

            bStorQuery = STORAGE_QUERY_PACKET_TAG.getBytes();
            bPacketVersion = packetVersion.getBytes();

            byte[] firstQueryPacket = new byte[32];
            for (int i = 0; i < firstQueryPacket.length; i++) {
                firstQueryPacket[i] = 0x0000;
            }

            System.arraycopy(bStorQuery, 0, firstQueryPacket, 0,
                    bStorQuery.length);
            System.arraycopy(bPacketVersion, 0, firstQueryPacket,
                    bStorQuery.length, bPacketVersion.length);

            bStartSection = Util.toByteArray2(startSection);
            System.arraycopy(bStartSection, 0, firstQueryPacket,
                    bStorQuery.length + bPacketVersion.length, 4);

            return firstQueryPacket;

        }

        private byte[] PB_GET_MAIN_INDEX_BODY(byte[] bSegmentNumberCount,
                                              int intChannelNumber, int intStart, int intEnd) {
            byte[] bChannelNumber = null;
            byte[] bStart = null;
            byte[] bEnd = null;

            byte[] firstQueryPacket = new byte[32];
            for (int i = 0; i < firstQueryPacket.length; i++) {
                firstQueryPacket[i] = 0x0000;
            }

            System.arraycopy(bSegmentNumberCount, 0, firstQueryPacket, 0, 4);

            bChannelNumber = Util.toByteArray2(intChannelNumber);
            System.arraycopy(bChannelNumber, 0, firstQueryPacket, 4, 4);

            bStart = Util.toByteArray2(intStart);
            System.arraycopy(bStart, 0, firstQueryPacket, 8, 4);

            bEnd = Util.toByteArray2(intEnd);
            System.arraycopy(bEnd, 0, firstQueryPacket, 12, 4);

            return firstQueryPacket;
        }

        private byte[] PB_GET_CHANNEL_START_END_TIME_BODY(
                byte[] bSegmentNumberCount, int intChannelNumber) {
            byte[] bChannelNumber = null;
            byte[] firstQueryPacket = new byte[32];

            for (int i = 0; i < firstQueryPacket.length; i++) {
                firstQueryPacket[i] = 0x0000;
            }

            System.arraycopy(bSegmentNumberCount, 0, firstQueryPacket, 0, 4);

            bChannelNumber = Util.toByteArray2(intChannelNumber);
            System.arraycopy(bChannelNumber, 0, firstQueryPacket, 4, 4);

            return firstQueryPacket;
        }

        private boolean connectNew(String ip, byte[] bSegmentNumberCount,int port, String queryversion,boolean startCon) {

            boolean result = false;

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

                clientSocket = new Socket();
                clientSocket.setKeepAlive(true);
                clientSocket.setTcpNoDelay(true);
                clientSocket.setSoTimeout(10000);
                clientSocket.connect(new InetSocketAddress(ip, port), 3000);



                if (clientSocket.isConnected()) {

                    is = clientSocket.getInputStream();
                    os = clientSocket.getOutputStream();

                    if (startCon && !checkConnectionWork(queryversion, bSegmentNumberCount))
                        return result;

                    result = true;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                result = false;
            }

            return result;
        }

        private boolean checkConnectionWork(String queryversion, byte[] bSegmentNumberCount) {

            boolean result = false;
            byte[] bReplyCode = new byte[4];

            try {
                byte[] buf = new byte[32];

                cmd = (PB_GET_SEGMENTS(queryversion, QUERY_PB_GET_SEGMENTS));
                os.write(cmd);
                os.flush();

                len = 0;
                len = Util.readInputDataWithTimeoutPlayBack(is, buf, connectTimeOut);

                if (len == 32) {

                    System.arraycopy(buf, 12, bReplyCode, 0,bReplyCode.length);
                    int intReplyCode = Util.toInt2(bReplyCode);

                    if (intReplyCode == REPLY_CODE_OK) {
                        byte[] firstPacket = new byte[32];
                        byte[] bTemp = new byte[4];
                        byte[] bTemp2 = new byte[4];

                        len = Util.readInputDataWithTimeoutPlayBack(is, buf, connectTimeOut);

                        if (len == 32) {
                            System.arraycopy(buf, 0, firstPacket, 0,
                                    firstPacket.length);
                            System.arraycopy(firstPacket, 0, bSegmentNumberCount,
                                    0, 4);
                            System.arraycopy(firstPacket, 4, bTemp, 0, bTemp.length);
                            System.arraycopy(firstPacket, 8, bTemp2, 0,
                                    bTemp2.length);
                            result = true;

                            Log.i("TAG", "REPLY_CODE_OK");
                        } else {
                            Log.i("TAG", "0071");
                        }

                    } else {
                        Log.i("TAG", "0072: bReplyCode <> REPLY_CODE_OK");
                    }

                } else {

                    Log.i("TAG", "9071: len not match rtnValue.length");
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return result;
        }

    }

    public class VehicleList extends Thread {
        private String IP = "";
        private String Port = "";
        private String Acc = "";
        private String Pwd = "";
        private Handler Hand = null;
        private int Type;

        public VehicleList(String ip, String port, String acc, String pwd,  Handler Hd, int Type) {
            this.IP = ip;
            this.Port = port;
            this.Acc = acc;
            this.Pwd = pwd;
            this.Hand = Hd;
            this.Type = Type;
        }

        @Override
        public void run() {

            VEHICLE_Srv inst = new VEHICLE_Srv(IP, Port, Acc, Pwd, "");

            inst.InitRequest_VDVR_getWinNVRInfoItemEx();

            int playbackPortNo = inst.InitRequest_VDVR_APP_Client_QueryServerMainInfo();

            Map<String, Object> pbControlInfo = new HashMap<String, Object>();

            ArrayList<Map<String, String>> arrayList_VDVRInfo = inst.getvDvrList();

            pbControlInfo.put("PLAYBACK_PORT", String.valueOf(playbackPortNo));
            pbControlInfo.put("LIST", arrayList_VDVRInfo);

            Message msg = new Message();
            msg.what = 3;
            msg.obj = pbControlInfo;
            this.Hand.sendMessage(msg);

        }
    }

    public class VehicleGKList extends Thread {
        private String IP = "";
        private String Port = "";
        private String Acc = "";
        private String Pwd = "";
        private Handler Hand = null;
        private String deviceID = "";
        private String pbDate = "";

        String cookie01 = "";
        String cookie02 = "";
        String cookie03 = "";
        private CookieManager cookieManager = null;

        private int Type;

        public VehicleGKList(String ip, String port, String acc, String pwd,  String dID, String pbDate, int Type, Handler Hd) {
            this.IP = ip;
            this.Port = port;
            this.Acc = acc;
            this.Pwd = pwd;
            this.Hand = Hd;
            this.deviceID = dID;
            this.pbDate = pbDate;
            this.Type = Type;
        }

        @Override
        public void run() {

            String loginUrl = "http://" + IP+":"+ Port + "/loginAuth";

            String deviceListUrl = "http://" + IP+":"+ Port + "/api/device/status";

            String storageListUrl = "http://" + IP+":"+ Port + "/api/record/deviceId/" +
                                                deviceID + "/date/" + pbDate;

            String res = "";

            sendPost(loginUrl, Acc, Pwd, false);

            // no session cookie from the login: fall back to posting with the hashed password
            if ((cookie01 == null || cookie01.equals("")) && (cookie02 == null || cookie02.equals("")) &&
                    (cookie03 == null || cookie03.equals(""))) {

                if (Type == 1) {
                    res = sendPost(deviceListUrl, Acc, Pwd, true);

                } else if (Type == 2) {
                    res = sendPost(storageListUrl, Acc, Pwd, true);
                }

            } else {
                if (Type == 1) {
                    res = sendGet(deviceListUrl);

                } else if (Type == 2) {
                    res = sendGet(storageListUrl);
                }
            }

            Message msg = new Message();

            if (Type == 1) {
                msg.what = 7;

            } else if (Type == 2) {
                msg.what = 8;
            }

            msg.obj = res;

            this.Hand.sendMessage(msg);


        }
        private String sendPost(String url, String acc, String pw, boolean Password){

            CookieSyncManager.createInstance(playBackQuery.this);
            removeAllCookie();

            HttpPost httpPost = new HttpPost(url);
            DefaultHttpClient client = new DefaultHttpClient();
            final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            String result = "";

            nameValuePairs.add(new BasicNameValuePair("username", acc));

            if (Password) {
                MessageDigest Sha256 = null;
                try {
                    Sha256 = MessageDigest.getInstance("SHA-256");
                    Sha256.update(pw.getBytes());
                } catch (Exception e) {
                }

                String password_sha = Util.byte2hex(Sha256.digest());

                nameValuePairs.add(new BasicNameValuePair("password", password_sha));

            } else {
                nameValuePairs.add(new BasicNameValuePair("password", pw));
            }



            httpPost.addHeader("Accept", "application/json, text/javascript, */*; q=0.01");

            httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            httpPost.addHeader("Origin", "http://www.vendor.example");
            httpPost.addHeader("Referer", "http://www.vendor.example/login");
            httpPost.addHeader("X-Requested-With", "XMLHttpRequest");

            try {

                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                HttpResponse response = client.execute(httpPost);

                if (response.getStatusLine().getStatusCode() == 200) {

                    String resultData = "";
                    resultData = EntityUtils.toString(response.getEntity());
                    result = resultData;
                    List<Cookie> cookies = client.getCookieStore().getCookies();
                    if (cookies.isEmpty()) {
                        Log.i("TAG", "Cookies is empty");

                    } else {
                        for (int i = 0; i < cookies.size(); i++) {
                            Cookie cookie = cookies.get(i);
                            Log.i("TAG", "SSS:"+ cookies.get(i).getName());

                            if(cookies.get(i).getName().equalsIgnoreCase("session")){
                                cookie01 = cookie.getValue();
                                Log.i("TAG", "cookie01 set");

                            }else if(cookies.get(i).getName().equalsIgnoreCase("session.sig")){
                                cookie02 = cookie.getValue();
                                Log.i("TAG", "cookie02 set");
                            } else if(cookies.get(i).getName().equalsIgnoreCase("connect.sid")){
                                cookie03 = cookie.getValue();
                                Log.i("TAG", "cookie03 set");
                            }
                        }
                    }

                    return result;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }
        private void removeAllCookie() {
            cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }


        private String sendGet(String getUrl) {
            String resultData = "";

            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpGet request = new HttpGet(getUrl);

                Log.i("TAG", "RRR: sending session cookies");
                if ((cookie01 == null || cookie01.equals("")) && (cookie02 == null || cookie02.equals(""))) {
                    request.setHeader("Cookie", "connect.sid="+cookie03);

                } else {
                    request.setHeader("Cookie", "session=" + cookie01 + "; session.sig=" + cookie02);

                }

                Log.d("TAG", "Try to open => " + getUrl);
                HttpResponse resp = httpclient.execute(request);

                if (resp != null) {
                    resultData = EntityUtils.toString(resp.getEntity());
                    Log.d("TAG", "Server response for request:" + resultData);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return resultData;
        }
    }

    static class ViewHolder {
        public TextView Type;
        public TextView Channel;
        public TextView Time;
    }

}

package com.jalviria.vacronviewer.dkP2P;
import android.util.Log;
import com.jalviria.vacronviewer.util.Util;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;

public class fuho_p2p_fleetSrv_dk {

    static String relayHost = "";
    static int relayPort = 8900;
    private InputStream is = null;//声明输入流
    private OutputStream os = null;//声明输出流
    private Socket clientSocket = null;

    String timestamp;
    byte []bAPP_CtrlItem_deviceid;//设备ID
    byte []bAPP_CtrlItem_tokenid;


    byte []bAPP_CtrlItem_ip;
    byte []bAPP_CtrlItem_port;
    boolean isRelay;//是否中继模式

    byte []bAPP_CtrlItem_List_Count;//中继返回信息
    byte []bAPP_CtrlItem_List_Length;//中继返回信息

    String ipaddress;
    String port;
    String account;
    String password;
    String device_account;
    String device_password;

    private GetDKP2PList gList;
    public boolean runVDVR_GetRelaySrvAddr(String deviceId,int tokenId,byte[] clientSession,byte[] mworkId){
        byte requestRecv[] = new byte[128 + 16 + 64];

        Log.i("TAG","runVDVR_GetRelaySrvAddr 001-0");
        boolean bSuc = false;

        int i = 0;
        while (true) {

            try {
                if ( ++i >= 2 ) { break; }
                if ( clientSocket == null) {
                    //与服务器建立连接
                    clientSocket=new Socket();
                    clientSocket.setReceiveBufferSize(1024);
                    clientSocket.setSoTimeout(3000);
                    clientSocket.connect(new InetSocketAddress(ipaddress,Integer.valueOf(port)),5000);// 5 seconds timeout
                    is = clientSocket.getInputStream();//得到服务器输入流
                    os = clientSocket.getOutputStream();//得到服务器输出流


                    timestamp = String.valueOf(System.currentTimeMillis()/1000);
                    if ( timestamp.length() > 8 ) {
                        timestamp = timestamp.substring(timestamp.length() - 8);
                    }
                    timestamp = device_account+"-"+timestamp;
                    byte [] data = InitRequest_VDVR_GetRelaySrvAddr(tokenId,account,password,deviceId,timestamp,device_account,device_password,isRelay,clientSession,mworkId);
                    os.write(data);
                }

                if(Util.readInputDataWithTimeout(is,requestRecv,3000)== requestRecv.length ){
                    System.arraycopy(requestRecv,128+4,bAPP_CtrlItem_deviceid,0,bAPP_CtrlItem_deviceid.length);
                    System.arraycopy(requestRecv,128 + 68,bAPP_CtrlItem_tokenid,0,bAPP_CtrlItem_tokenid.length);
                    System.arraycopy(requestRecv,128 + 72,bAPP_CtrlItem_ip,0,bAPP_CtrlItem_ip.length);
                    System.arraycopy(requestRecv,128 + 76,bAPP_CtrlItem_port,0,bAPP_CtrlItem_port.length);
                    bSuc = true;
                }
                CloseConnection();
                break;
            } catch (Exception ex) {
                Log.i("TAG","runVDVR_GetRelaySrvAddr 001-2:"+ex.getMessage());
                i = 10;
                ex.printStackTrace();
                CloseConnection();
            }finally {
                CloseConnection();
            }
        }
        Log.i("TAG","runVDVR_GetRelaySrvAddr 001-1");
        return bSuc;
    }

    public boolean runVDVR_GetRelaySrvAddr_PB(String deviceId,int tokenId,byte[] clientSession,byte[] mworkId,String startData,String endData){
        byte requestRecv[] = new byte[128 + 16 + 64];

        Log.i("TAG","runVDVR_GetRelaySrvAddr 001-0");
        boolean bSuc = false;

        int i = 0;
        while (true) {

            try {
                if ( ++i >= 2 ) { break; }
                if ( clientSocket == null) {
                    //与服务器建立连接
                    clientSocket=new Socket();
                    clientSocket.setReceiveBufferSize(1024);
                    clientSocket.setSoTimeout(3000);
                    clientSocket.connect(new InetSocketAddress(ipaddress,Integer.valueOf(port)),5000);// 5 seconds timeout
                    is = clientSocket.getInputStream();//得到服务器输入流
                    os = clientSocket.getOutputStream();//得到服务器输出流


                    timestamp = String.valueOf(System.currentTimeMillis()/1000);
                    if ( timestamp.length() > 8 ) {
                        timestamp = timestamp.substring(timestamp.length() - 8);
                    }
                    timestamp = device_account+"-"+timestamp;
                    byte [] data = InitRequest_VDVR_GetRelaySrvAddr_PB(tokenId,account,password,deviceId,timestamp,device_account,device_password,isRelay,clientSession,mworkId,startData,endData);
                    os.write(data);
                }

                if(Util.readInputDataWithTimeout(is,requestRecv,3000)== requestRecv.length ){
                    System.arraycopy(requestRecv,128+4,bAPP_CtrlItem_deviceid,0,bAPP_CtrlItem_deviceid.length);
                    System.arraycopy(requestRecv,128 + 68,bAPP_CtrlItem_tokenid,0,bAPP_CtrlItem_tokenid.length);
                    System.arraycopy(requestRecv,128 + 72,bAPP_CtrlItem_ip,0,bAPP_CtrlItem_ip.length);
                    System.arraycopy(requestRecv,128 + 76,bAPP_CtrlItem_port,0,bAPP_CtrlItem_port.length);
                    bSuc = true;
                }
                CloseConnection();
                break;
            } catch (Exception ex) {
                Log.i("TAG","runVDVR_GetRelaySrvAddr 001-2:"+ex.getMessage());
                i = 10;
                ex.printStackTrace();
                CloseConnection();
            }finally {
                CloseConnection();
            }
        }
        Log.i("TAG","runVDVR_GetRelaySrvAddr 001-1");
        return bSuc;
    }

    public HashMap<String, Object> runVDVR_GetP2P_Recoed_Summary(String deviceId,int tokenId ,String startData,int Channel_Number){
        byte requestRecv[] = new byte[128 + 16 + 64];
        HashMap<String, Object> m_maplist = new HashMap<String, Object>();
        int i = 0;
        while (true) {
            try {
                i = i+1;
                if (i >= 3) { break; }

                if ( !gList.isRunning() ) break;

                if ( clientSocket == null) {
                    //与服务器建立连接
                    clientSocket=new Socket();
                    clientSocket.setReceiveBufferSize(1024);
                    clientSocket.setSoTimeout(3000);
                    clientSocket.connect(new InetSocketAddress(ipaddress,Integer.valueOf(port)),5000);// 5 seconds timeout
                    is = clientSocket.getInputStream();//得到服务器输入流
                    os = clientSocket.getOutputStream();//得到服务器输出流


                    timestamp = String.valueOf(System.currentTimeMillis()/1000);
                    if ( timestamp.length() > 8 ) {
                        timestamp = timestamp.substring(timestamp.length() - 8);
                    }
                    timestamp = device_account+"-"+timestamp;
                    byte [] data = InitRequest_VDVR_GetP2P_Recoed_Summary(tokenId,account,password,deviceId,timestamp,device_account,device_password,startData,Channel_Number);
                    os.write(data);
                }

                int length = Util.readInputDataWithTimeout(is,requestRecv,3000);
                String RevStr  = new String(requestRecv);
                // 124 bytes: retry with a new connection
                if(length == 124){
                    CloseConnection();
                    continue;
                }
                if(length == requestRecv.length ){
                    System.arraycopy(requestRecv,128+72,bAPP_CtrlItem_List_Count,0,bAPP_CtrlItem_List_Count.length);
                    System.arraycopy(requestRecv,128+76,bAPP_CtrlItem_List_Length,0,bAPP_CtrlItem_List_Length.length);

                    int listcount = Util.toInt2(bAPP_CtrlItem_List_Count);
                    int listlength = Util.toInt2(bAPP_CtrlItem_List_Length);
                    Log.d("TAG","listcount = "+listcount+"   listlength = "+listlength);
                    byte []list_length_byte = readListData(listlength);

                    if(list_length_byte != null && gList.isRunning()){
                        String recvItem = new String(list_length_byte);
                        String []RecordItem = recvItem.split(",");
                        for(int j = 0 ; j < RecordItem.length ;j++) {
                            HashMap<String, String> mapmap = new HashMap<String, String>();
                            String count  = "N";
                            if(!RecordItem[j].equals("000000")){
                                count = "Y";
                            }
                            mapmap.put("IS_SUMMARY",count);
                            mapmap.put("RECORD_SUMMARY",RecordItem[j]);

                            m_maplist.put(String.valueOf(j+1), mapmap);
                        }
                        Log.d("TAG","");
                    }
                }
                CloseConnection();
                break;
            } catch (Exception ex) {
                Log.i("TAG","runVDVR_GetP2PPBList 001-2:"+ex.getMessage());
                i = 10;
                ex.printStackTrace();
                CloseConnection();
            }finally {
                CloseConnection();
            }
        }
        Log.i("TAG","runVDVR_GetP2PPBList 001-1");
        return m_maplist;
    }

    public HashMap<String, Object>runVDVR_GetP2PPBList(String deviceId,int tokenId,String startData,String endData,String yearmonth,String dayTime){
        byte requestRecv[] = new byte[128 + 16 + 64];

        HashMap<String, Object> m_maplist = new HashMap<String, Object>();
        Log.i("TAG","runVDVR_GetP2PPBList 001-0");
        int i = 0;
        while (true) {
            try {
                i = i+1;
                if (i >= 3) { break; }

                if ( !gList.isRunning() ) break;

                if ( clientSocket == null) {
                    //与服务器建立连接
                    clientSocket=new Socket();
                    clientSocket.setReceiveBufferSize(1024);
                    clientSocket.setSoTimeout(3000);
                    clientSocket.connect(new InetSocketAddress(ipaddress,Integer.valueOf(port)),5000);// 5 seconds timeout
                    is = clientSocket.getInputStream();//得到服务器输入流
                    os = clientSocket.getOutputStream();//得到服务器输出流


                    timestamp = String.valueOf(System.currentTimeMillis()/1000);
                    if ( timestamp.length() > 8 ) {
                        timestamp = timestamp.substring(timestamp.length() - 8);
                    }
                    timestamp = device_account+"-"+timestamp;
                    byte [] data = InitRequest_VDVR_getP2P_PBList(tokenId,account,password,deviceId,timestamp,device_account,device_password,dayTime,endData);
                    os.write(data);
                }

                int length = Util.readInputDataWithTimeout(is,requestRecv,3000);
                String RevStr  = new String(requestRecv);
                // 124 bytes: retry with a new connection
                if(length == 124){
                    CloseConnection();
                    continue;
                }
                if(length == requestRecv.length ){
                    System.arraycopy(requestRecv,128+72,bAPP_CtrlItem_List_Count,0,bAPP_CtrlItem_List_Count.length);
                    System.arraycopy(requestRecv,128+76,bAPP_CtrlItem_List_Length,0,bAPP_CtrlItem_List_Length.length);

                    int listcount = Util.toInt2(bAPP_CtrlItem_List_Count);
                    int listlength = Util.toInt2(bAPP_CtrlItem_List_Length);

                    Log.d("TAG","listcount = "+listcount+"   listlength = "+listlength);
                    byte []list_length_byte = readListData(listlength);

                    if(list_length_byte != null && gList.isRunning()){
                        ArrayList<HashMap<String, String>> programlist = new ArrayList<HashMap<String,String>>();
                        String recvItem = new String(list_length_byte);
                        String []RecordItem = recvItem.split("\n");
                        for(int j = 0 ; j < RecordItem.length ;j++) {
                            HashMap<String, String> mapmap = new HashMap<String, String>();
                            String []MapTemplist_temp = RecordItem[j].split(",");
                            if(MapTemplist_temp.length < 3){
                                continue;
                            }

                            String StartTime = Util.byteAryToDate(MapTemplist_temp[0])[0];
                            String EndTime = Util.byteAryToDate(MapTemplist_temp[1])[0];

                            int ntemp = Integer.valueOf(yearmonth);
                            int nhour = Integer.valueOf(Util.byteAryToDate(MapTemplist_temp[0])[1]);

                            if(ntemp != nhour) {
                                if (!Util.compare(startData, StartTime)) {
                                    continue;
                                }
                                if (!Util.compare(EndTime, startData)) {
                                    continue;
                                }
                            }

                            mapmap.put("BYTE_START",MapTemplist_temp[0]);
                            mapmap.put("START",StartTime);
                            mapmap.put("BYTE_END",MapTemplist_temp[1]);
                            mapmap.put("END",EndTime);
                            mapmap.put("RESERVER",MapTemplist_temp[2]);

                            Log.d("TAG","START:"+Util.byteAryToDate(MapTemplist_temp[0])[0] + " ~~~ END:"+Util.byteAryToDate(MapTemplist_temp[1])[0]);
                            Log.d("TAG","BYTE_START:"+MapTemplist_temp[0] + " ~~~ BYTE_END:"+MapTemplist_temp[1]);

                            if(m_maplist.get(String.format("%02d",Integer.valueOf(yearmonth))) == null ) {
                                programlist.add(mapmap);
                                m_maplist.put(String.format("%02d",Integer.valueOf(yearmonth)), programlist);
                            }else{

                                ArrayList<HashMap<String, String>> TempRecord = (ArrayList)m_maplist.get(String.format("%02d",Integer.valueOf(yearmonth)));
                                TempRecord.add(mapmap);
                            }
                        }
                        Log.d("TAG","");
                    }
                }
                CloseConnection();
                break;
            } catch (Exception ex) {
                Log.i("TAG","runVDVR_GetP2PPBList 001-2:"+ex.getMessage());
                i = 10;
                ex.printStackTrace();
                CloseConnection();
            }finally {
                CloseConnection();
            }
        }
        Log.i("TAG","runVDVR_GetP2PPBList 001-1");
        return m_maplist;
    }

    public boolean runVDVR_SetP2PStopr(String deviceId,int tokenId,byte[] clientSession,byte[] mworkId){
        Log.i("TAG","runVDVR_GetRelaySrvAddr 001-0");
        boolean bSuc = false;

        int i = 0;
        while (true) {

            try {
                i = i+1;
                if (i >= 3) { break; }
                if ( clientSocket == null) {
                    //与服务器建立连接
                    clientSocket=new Socket();
                    clientSocket.setReceiveBufferSize(1024);
                    clientSocket.setSoTimeout(3000);
                    clientSocket.connect(new InetSocketAddress(ipaddress,Integer.valueOf(port)),5000);// 5 seconds timeout
                    is = clientSocket.getInputStream();//得到服务器输入流
                    os = clientSocket.getOutputStream();//得到服务器输出流


                    byte [] data = InitRequest_VDVR_SetP2PStop(tokenId,account,password,deviceId,timestamp,device_account,device_password,clientSession,mworkId);
                    os.write(data);
                }

                CloseConnection();
                break;
            } catch (Exception ex) {
                Log.i("TAG","runVDVR_GetRelaySrvAddr 001-2:"+ex.getMessage());
                i = 10;
                ex.printStackTrace();
                CloseConnection();
            }finally {
                CloseConnection();
            }
        }
        Log.i("TAG","runVDVR_GetRelaySrvAddr 001-1");
        return bSuc;
    }

    // reads the list data in chunks as it arrives; null if the length is negative or the data is incomplete
    private byte[] readListData(int length) throws Exception {
        if (length < 0) {
            return null;
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(length, 4096));
        byte []chunk = new byte[4096];
        int remaining = length;
        while (remaining > 0) {
            int size = Math.min(remaining, chunk.length);
            byte []part = size == chunk.length ? chunk : new byte[size];
            if (Util.readInputDataWithTimeout(is, part, 3000) != size) {
                return null;
            }
            buffer.write(part, 0, size);
            remaining -= size;
        }
        return buffer.toByteArray();
    }

    // 401 / 404 in the ip field are error codes instead of an address
    public boolean isGetRelayHost(){
        int errCode = Util.toInt2(bAPP_CtrlItem_ip);
        return errCode != 401 && errCode != 404;
    }

    public int getErrType(){
        return Util.toInt2(bAPP_CtrlItem_ip);
    }

    public String getrelayHost(){
        int errCode = Util.toInt2(bAPP_CtrlItem_ip);
        if(errCode != 401 && errCode != 404){
            int []octets = new int[4];
            octets[0] = bAPP_CtrlItem_ip[0] & 0xff;
            octets[1] = bAPP_CtrlItem_ip[1] & 0xff;
            octets[2] = bAPP_CtrlItem_ip[2] & 0xff;
            octets[3] = bAPP_CtrlItem_ip[3] & 0xff;
            relayHost = String.format("%d.%d.%d.%d",octets[0],octets[1],octets[2],octets[3]);
        }else{
            relayHost = String.valueOf(Util.toInt2(bAPP_CtrlItem_ip));
        }
        return relayHost;
    }

    public int getrelayPort(){
        relayPort = Util.toInt2(bAPP_CtrlItem_port);
        return relayPort;
    }

    public int getTokenID(){
        return Util.toInt2(bAPP_CtrlItem_tokenid);
    }

    // device id up to the first 0 byte; empty if there is no 0 byte
    public byte[] getrelayDeviceId(){
        int idLength = 0;
        for(int j = 0 ; j < bAPP_CtrlItem_deviceid.length ; j++){
            if(bAPP_CtrlItem_deviceid[j] == 0){
                idLength = j;
                break;
            }
        }
        byte []deviceId = new byte[idLength];
        for(int j = 0 ; j < idLength ; j++){
            deviceId[j] = bAPP_CtrlItem_deviceid[j];
        }
        Log.i("TAG","id length:"+idLength+","+Util.byteArrayToHexString(deviceId));
        return deviceId;
    }

}

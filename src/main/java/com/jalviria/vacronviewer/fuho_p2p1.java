package com.jalviria.vacronviewer;

import android.util.Log;

import com.jalviria.vacronviewer.util.Util;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;

public class fuho_p2p1 {
    private String server_ip;
    private String server_port;
    private String device_id;
    private String tokenid;
    private GetVideoThread gt;
    DatagramSocket ds;
    private final int TIMEOUT = 1000;//Initial timeout setting

    public fuho_p2p1 (String server_ip, String server_port, String device_id,String tokenid , GetVideoThread gt, DatagramSocket ds){
        this.server_ip = server_ip;
        this.server_port = server_port;
        this.device_id = device_id;
        this.tokenid = tokenid;
        this.gt = gt;
        this.ds = ds;
    }
    public String process_p2p1() {
        String vcpresult = "";

        try {

            int len = 10240;
            byte[] buf = new byte[len];//UDP receive buffer

            int tries = 0;//Number of tries send data (max 5 tries)
            boolean vcptokenok = true;//VCP tokenid OK
            boolean send_TimeStamp = true;//true until the first frame has been passed on
            String dataIn = "";//The recev VCP data (String)
            int VCP_H_ID = 0;//VCP: VCP0 header byte 3
            int VCP_H_Type = 0;//VCP: VCP0 header byte 2: flag 0x80 and Payload Type
            int VCP_H_SN = 0;//VCP: VCP0 header bytes 0-1: Serial Number (little-endian)
            int SN_PREV = 0;//Serial Number of the previous packet
            int Data_Type=0xFF;
            int Data_Size=0; //VCP: VCP1 data length
            ArrayList<byte[]> data_list = new ArrayList<byte[]>();

            String dataout_body = "M:p2p1" + new String(Util.VCP_SPLIT_CHAR);
            dataout_body += "I:" + device_id + new String(Util.VCP_SPLIT_CHAR);
            dataout_body += "K:" + tokenid;
            String dataout = "VCP" + new String(Util.VCP_SPLIT_CHAR) + "L:" + dataout_body.length() + new String(Util.VCP_SPLIT_CHAR);
            dataout += dataout_body;

            Log.i("TAG", "VCP 001 process_p2p1 server_ip: " + server_ip + ",port:"+ server_port);
            //Create UDP sending packet
            DatagramPacket requestPkg = new DatagramPacket(dataout.getBytes(), dataout.getBytes().length,
                    InetAddress.getByName(server_ip), Integer.valueOf(server_port));
            //Create UDP receive packet
            DatagramPacket responsePkg = new DatagramPacket(buf, len);

            ds.setSoTimeout(TIMEOUT);//Set time out milisecond(1s), default is '0'( receive always wait!)

            while(gt.getIsRunning() && (tries < 5) && vcptokenok) {//(tries < 5): Send 5 times, if receive no response, timeout.
                ds.send(requestPkg);//Send UDP packet

                try {
                    ds.receive(responsePkg);//Receive form server's UDP packet
                } catch (Exception e) {
                    tries += 1;
                    Log.i("TAG", "Time out," + (5 - tries) + " more tries...");
                    vcpresult  = "999";    // return status code 999(VCPERR)
                    continue;
                }
                //If receive successfully, will continue.

                tries = 0;//zero!! reset tries
                byte[] dataIn_raw = responsePkg.getData();//Receive UDP packet (source)
                int length = responsePkg.getLength();
                byte[] h_raw = new byte[12];//save VCP0 header+Data.
                byte[] n_raw = new byte[3];//save "VCP"
                byte[] VCP1_raw = new byte[5];
                try{
                System.arraycopy(dataIn_raw, 0, h_raw, 0, 12);//Copy dataIn_raw[0](total 12) to h_raw[0]
                System.arraycopy(dataIn_raw, 0, n_raw, 0, 3);//Copy dataIn_raw[0] to n_raw[0](total 3) ( n_raw="VCP" )
                System.arraycopy(dataIn_raw, 12, VCP1_raw, 0, 5);
                String n_header = new String(n_raw);//Change to String "VCP"
                //Is VCP0 raw header?
                if( n_header.equals("VCP") ) {
                    vcpresult  = "";
                    dataIn = new String(responsePkg.getData(), 0, responsePkg.getLength());//Change UDP packet.getData()to String
                    Log.i("TAG", "VCP Receive:" + dataIn);
                    String[] data_array = dataIn.split(new String(Util.VCP_SPLIT_CHAR));

                    if( data_array.length > 0 )
                    {
                        for (int i=0;i<data_array.length;i++)
                        {
                              if (data_array[i].startsWith("K:")) {
                                String mTMPmac = data_array[i];
                                //tokenid returned by the server
                                String mMAC = mTMPmac.substring(2, mTMPmac.length()).trim();
                                Log.i("TAG", "p2p1 tokenid:" + mMAC+","+tokenid);
                                if(mMAC.equals(tokenid) ){
                                    vcptokenok = true;
                                    Log.i("TAG", "p2p1 tokenid Match!!");

                                }else{
                                    vcptokenok = false;
                                    Log.i("TAG", "p2p1 tokenid Not Match!!");
                                    vcpresult = "999";    // return status code 999(VCPERR)
                                }
                            }
                        }           // end of for
                    }                //end of if, end of 1 VCP received.
                 } //End of if = VCP
                        else{
                            //*******VCP1 Proc begin
                            // VCP0 header extract.
                            VCP_H_ID = (h_raw[3]);
                            VCP_H_Type = (h_raw[2]) & 0xFF ;
                            VCP_H_SN = ((h_raw[1]) & 0xFF) << 8 | (h_raw[0]) & 0xFF;
                            // a gap in the serial numbers drops the current data type
                            if (((SN_PREV + 1) & 0xFFFF) != VCP_H_SN) {Data_Type=0xFF; data_list.clear(); Data_Size = 0;}

                            int Data_Offset = 3;
                            if ((VCP_H_Type & 0x80) != 0){
                                // first sub-packet of a new frame: pass on the previously assembled one

                                if (data_list.size() >0)
                                { //Assemble code starts here :

                                byte[] new_data = new byte[Data_Size];
                                int iplaceHolder = 0;
                                    for (int i=0;i<data_list.size();i++)
                                    {
                                        System.arraycopy(data_list.get(i),0, new_data,iplaceHolder,data_list.get(i).length);
                                        iplaceHolder = iplaceHolder + data_list.get(i).length;
                                    }
                                    if (send_TimeStamp){
                                        Log.i("CCC", "IPCAM Run P2P device_id:" + device_id);
                                    }
                                    gt.UpdatFrame_IPCAM_P2P(new_data, Data_Size, send_TimeStamp);
                                    send_TimeStamp = false;

                                }
                                data_list.clear();
                                vcpresult  = "";
                                Data_Size = 0;

                                int new_type = (h_raw[2] & 0x7F);
                                if (VCP_H_ID>=4){ //header byte 3 >= 4: drop the current data type
                                    vcpresult  = "";
                                    SN_PREV = VCP_H_SN;
                                    Data_Size = 0;
                                    Data_Type=0xFF;
                                    continue;
                                }
                                if ((new_type==0x01)||(Data_Type!=0xFF)) {Data_Type=new_type;} //1st Sub-Packet
                                Data_Size = 0;
                                Data_Offset = 12;
                            }

                            if (Data_Type==0xFF) {
                                vcpresult  = "";
                                SN_PREV = VCP_H_SN;
                                continue;
                            }
                            if (length < Data_Offset) { // shorter than its header: drop the current data type
                                vcpresult  = "";
                                SN_PREV = VCP_H_SN;
                                Data_Type=0xFF;
                                continue;
                            }
                            Data_Size           += length - Data_Offset;
                            if ((Data_Type==0x01)||(Data_Type==0x02) ) {
                                byte[] data_raw = new byte[length - Data_Offset];
                                System.arraycopy(dataIn_raw, Data_Offset, data_raw, 0, length - Data_Offset);
                                data_list.add(data_raw);
                            }
                            vcpresult  = "";
                            SN_PREV = VCP_H_SN;

                        } //end of VCP1
                }
                catch (Exception e) {
                    SN_PREV = VCP_H_SN;
                    tries = 1;
                    Log.i("TAG", "Time out," + (5 - tries) + " more tries...");
                    vcpresult  = "999";    // return status code 999(VCPERR)

                }

            } // end of WHILE

            return vcpresult;
        } catch(Exception e) {
            e.printStackTrace();
            return "999";    // return status code 999(VCPERR)
        }
    }
}

package com.jalviria.vacronviewer.dkP2P;

import android.util.Log;
import com.jalviria.vacronviewer.GetVideoThread_DKP2P;
import com.jalviria.vacronviewer.util.Util;

// Builds the byte-level request packets sent to the P2P fleet server.
public class fuho_p2p_fleetSrv_dk {
    /**
     * The relay-address requests read audio state from this field, and null counts as audio off.
     */
    private GetVideoThread_DKP2P gt;

    private byte [] InitRequest_VDVR_GetP2P_Recoed_Summary(int channel,String deiceid,String user ,String ConntUserID,String pass ,String kkkKey,String kkkSeret,String starttime,int type)
    {

        // Layout: a 20-byte header ("3GAP", "V105", then 1, 134 and 144 as 4-byte values), three
        // 32-byte strings up to 116, three 4-byte values ending with the command type at 124,
        // ConntUserID up to 160, two 4-byte values up to 168, and 28 skipped bytes up to 196. Key
        // and secret follow up to 260, and bytes 260..299 stay zero.
        byte [] data= new byte[300];
        // Every fixed-width field relies on this zero fill for its padding.
        for(int i =0; i<300; i++) data[i]=0;
        int cur = 0;

        System.arraycopy("3GAP".getBytes(), 0, data, 0, "3GAP".getBytes().length);
        cur += "3GAP".getBytes().length;
        System.arraycopy("V105".getBytes(), 0, data, cur, "V105".getBytes().length);
        cur += "V105".getBytes().length;
        System.arraycopy(toByteArray2( 1), 0, data, cur, 4);
        cur += 4;
        System.arraycopy(toByteArray2( 134), 0, data, cur, 4);
        cur += 4;
        System.arraycopy(toByteArray2( 144), 0, data, cur, 4);
        cur += 4;


        // Each string is copied at its own length, but the cursor always advances 32, so shorter
        // values are zero-padded by the initial fill. Every string must encode to at most 32 bytes
        // in the default charset; a longer one spills into the next field, or throws
        // ArrayIndexOutOfBoundsException near the buffer end.
        System.arraycopy(deiceid.getBytes(), 0, data, cur, deiceid.getBytes().length);
        cur += 32;
        System.arraycopy(user.getBytes(), 0, data, cur, user.getBytes().length);
        cur += 32;
        System.arraycopy(pass.getBytes(), 0, data, cur, pass.getBytes().length);
        cur += 32;

        System.arraycopy(toByteArray2( 1), 0, data, cur, 4);
        cur += 4;
        System.arraycopy(toByteArray2( 144), 0, data, cur, 4);
        cur += 4;
        System.arraycopy(toByteArray2( 32), 0, data, cur, 4);//dwCMDType
        cur += 4;

        System.arraycopy(ConntUserID.getBytes(), 0, data, cur, ConntUserID.getBytes().length);
        cur += 32;

        // The result of Util.dateToLon divided by 1000 is written as a 4-byte unsigned field.
        System.arraycopy(Util.fromUnsignedInt(Util.dateToLon(starttime) / 1000), 0, data, cur, 4);
        cur += 4;
        // This uses the same command type 32 as InitRequest_VDVR_getP2P_RecordSummary, but puts
        // type in the slot where that method puts the end time.
        System.arraycopy(Util.fromUnsignedInt(type), 0, data, cur, 4);
        cur += 4;



        // Offsets 168..195 are left zero.
        cur += 4;
        cur += 24;

        System.arraycopy(kkkKey.getBytes(), 0, data, cur, kkkKey.getBytes().length);
        cur += 32;
        System.arraycopy(kkkSeret.getBytes(), 0, data, cur, kkkSeret.getBytes().length);
        cur += 32;

        return data;
    }
    /**
     * This uses the same 300-byte layout with command 31; the slots at 160 and 164 hold the start
     * and end times.
     */
    private byte[] InitRequest_VDVR_getP2P_PBList(int channel,String deiceid,String user ,String ConntUserID,String pass ,String kkkKey,String kkkSeret, String starttime, String endtime)  {

        byte [] data= new byte[300];
        for(int i =0; i<300; i++) data[i]=0;
        int cur = 0;
        System.arraycopy("3GAP".getBytes(), 0, data, 0, "3GAP".getBytes().length);
        cur += "3GAP".getBytes().length;
        System.arraycopy("V105".getBytes(), 0, data, cur, "V105".getBytes().length);
        cur += "V105".getBytes().length;
        System.arraycopy(toByteArray2( 1), 0, data, cur, 4);
        cur += 4;
        System.arraycopy(toByteArray2( 134), 0, data, cur, 4);
        cur += 4;
        System.arraycopy(toByteArray2( 144), 0, data, cur, 4);
        cur += 4;

        System.arraycopy(deiceid.getBytes(), 0, data, cur, deiceid.getBytes().length);
        cur += 32;
        System.arraycopy(user.getBytes(), 0, data, cur, user.getBytes().length);
        cur += 32;
        System.arraycopy(pass.getBytes(), 0, data, cur, pass.getBytes().length);
        cur += 32;

        System.arraycopy(toByteArray2( 1), 0, data, cur, 4);
        cur += 4;
        System.arraycopy(toByteArray2( 144), 0, data, cur,4);
        cur += 4;
        System.arraycopy(toByteArray2( 31), 0, data, cur, 4);//dwCMDType
        cur += 4;

        System.arraycopy(ConntUserID.getBytes(), 0, data, cur, ConntUserID.getBytes().length);
        cur += 32;

        System.arraycopy(Util.fromUnsignedInt(Util.dateToLon(starttime) / 1000), 0, data, cur, 4);
        cur += 4;

        System.arraycopy(Util.fromUnsignedInt(Util.dateToLon(endtime) / 1000), 0, data, cur, 4);
        cur += 4;

        cur += 4;
        cur += 24;

        System.arraycopy(kkkKey.getBytes(), 0, data, cur, kkkKey.getBytes().length);
        cur += 32;
        System.arraycopy(kkkSeret.getBytes(), 0, data, cur, kkkSeret.getBytes().length);
        cur += 32;


        return data;
    }

    /**
     * This is the same 300-byte layout as the list request, except for command 32.
     */
    private byte[] InitRequest_VDVR_getP2P_RecordSummary(int channel,String deiceid,String user ,String ConntUserID,String pass ,String kkkKey,String kkkSeret, String starttime, String endtime) {

        byte [] data= new byte[300];
        for(int i =0; i<300; i++) data[i]=0;
        int cur = 0;

        System.arraycopy("3GAP".getBytes(), 0, data, 0, "3GAP".getBytes().length);
        cur += "3GAP".getBytes().length;
        System.arraycopy("V105".getBytes(), 0, data, cur, "V105".getBytes().length);
        cur += "V105".getBytes().length;
        System.arraycopy(toByteArray2( 1), 0, data, cur, 4);
        cur += 4;
        System.arraycopy(toByteArray2( 134), 0, data, cur, 4);
        cur += 4;
        System.arraycopy(toByteArray2( 144), 0, data, cur, 4);
        cur += 4;

        System.arraycopy(deiceid.getBytes(), 0, data, cur, deiceid.getBytes().length);
        cur += 32;
        System.arraycopy(user.getBytes(), 0, data, cur, user.getBytes().length);
        cur += 32;
        System.arraycopy(pass.getBytes(), 0, data, cur, pass.getBytes().length);
        cur += 32;

        System.arraycopy(toByteArray2( 1), 0, data, cur, 4);
        cur += 4;
        System.arraycopy(toByteArray2( 144), 0, data, cur, 4);
        cur += 4;
        System.arraycopy(toByteArray2( 32), 0, data, cur, 4);//dwCMDType
        cur += 4;

        System.arraycopy(ConntUserID.getBytes(), 0, data, cur, ConntUserID.getBytes().length);
        cur += 32;

        System.arraycopy(Util.fromUnsignedInt(Util.dateToLon(starttime) / 1000), 0, data, cur, 4);
        cur += 4;

        System.arraycopy(Util.fromUnsignedInt(Util.dateToLon(endtime) / 1000), 0, data, cur, 4);
        cur += 4;

        cur += 4;
        cur += 24;

        System.arraycopy(kkkKey.getBytes(), 0, data, cur, kkkKey.getBytes().length);
        cur += 32;
        System.arraycopy(kkkSeret.getBytes(), 0, data, cur, kkkSeret.getBytes().length);
        cur += 32;

        return data;
    }


    /**
     * This builds a 264-byte request. The command is 30 when bRFVersion is set, otherwise 28.
     * Times go at 160..167, followed by 24 zero bytes and the channel at 192, plus 1 in the RF
     * variant. Key and secret run up to 260, then PBStartCH, PBEndCH and two zero bytes fill
     * 260..263. Both arrays need at least one byte.
     */
    private byte [] InitRequest_VDVR_GetRelaySrvAddr_PB(int channel,String deiceid,String deviceUserName,String kkkUserID,String devicePass,String kkkKey,String kkkSecret , boolean bRFVersion , byte [] PBStartCH  ,byte [] PBEndCH,String st ,String ed)
    {
        byte [] data= new byte[264];
        for (int i=0; i<264; i++) { data[i] = 0; }
        byte [] zero = new byte[1];
        zero[0]=0;

        int cur=0;
        System.arraycopy("3GAP".getBytes(), 0, data, cur,"3GAP".getBytes().length);cur+="3GAP".getBytes().length;
        System.arraycopy("V105".getBytes(), 0, data, cur,"V105".getBytes().length);cur+="V105".getBytes().length;
        System.arraycopy(toByteArray2( 1), 0, data, cur,4);cur+=4;
        System.arraycopy(toByteArray2( 134), 0, data, cur,4);cur+=4;
        System.arraycopy(toByteArray2( 144), 0, data, cur,4);cur+=4;

        System.arraycopy(deiceid.getBytes(), 0, data, cur, deiceid.getBytes().length);cur+=32;
        System.arraycopy(deviceUserName.getBytes(), 0, data, cur, deviceUserName.getBytes().length);cur+=32;
        System.arraycopy(devicePass.getBytes(), 0, data, cur, devicePass.getBytes().length);cur+=32;
        System.arraycopy(toByteArray2( 1), 0, data, cur,4);cur+=4;
        System.arraycopy(toByteArray2( 144), 0, data, cur,4);cur+=4;
        if(bRFVersion){
            System.arraycopy(toByteArray2( 30), 0, data, cur,4);cur+=4;
        }
        else{
            System.arraycopy(toByteArray2( 28), 0, data, cur,4);cur+=4;
        }


        System.arraycopy(kkkUserID.getBytes(), 0, data, cur, kkkUserID.getBytes().length);cur+=32;

        System.arraycopy(Util.fromUnsignedInt(Util.dateToLon(st) / 1000), 0, data, cur, 4);
        cur += 4;

        System.arraycopy(Util.fromUnsignedInt(Util.dateToLon(ed) / 1000), 0, data, cur, 4);
        cur += 4;

        cur += 24;

        if(bRFVersion){
            System.arraycopy(toByteArray2( channel+1), 0, data, cur,4);cur+=4;
        }else{
            System.arraycopy(toByteArray2( channel), 0, data, cur,4);cur+=4;
        }


        System.arraycopy(kkkKey.getBytes(), 0, data, cur, kkkKey.getBytes().length);cur+=32;
        System.arraycopy(kkkSecret.getBytes(), 0, data, cur, kkkSecret.getBytes().length);cur+=32;

        System.arraycopy(PBStartCH, 0, data, cur,1);cur++;
        System.arraycopy(PBEndCH, 0, data, cur,1);cur++;

        // The buffer is already zero, so these writes only move cur to 264.
        System.arraycopy(zero, 0, data, cur,1);cur++;
        System.arraycopy(zero, 0, data, cur,1);cur++;

        return data;
    }

    /**
     * Both relay-address builders read this flag; when it is false, the endCH argument is ignored.
     */
    boolean isRelay = false;
    /**
     * This builds a 264-byte request. The command is 30 when bRFVersion is set, otherwise 28. In
     * the RF variant channel is a bit index; otherwise it is sent as is. startCH needs at least
     * one byte, and endCH does too when isRelay is set.
     */
    private byte [] InitRequest_VDVR_GetRelaySrvAddr(long channel, String deiceid, String deviceUserName, String kkkUserID, String devicePass, String kkkKey, String kkkSecret, boolean bRFVersion, byte[] startCH, byte[] endCH) {
        byte[] data = new byte[264];
        for (int i = 0; i < 264; i++) {
            data[i] = 0;
        }
        byte[] zero = new byte[1];
        zero[0] = 0;
        int cur = 0;
        System.arraycopy("3GAP".getBytes(), 0, data, cur, "3GAP".getBytes().length);
        cur += "3GAP".getBytes().length;
        System.arraycopy("V105".getBytes(), 0, data, cur, "V105".getBytes().length);
        cur += "V105".getBytes().length;
        System.arraycopy(toByteArray2(1), 0, data, cur, 4);
        cur += 4;
        System.arraycopy(toByteArray2(134), 0, data, cur, 4);
        cur += 4;
        System.arraycopy(toByteArray2(144), 0, data, cur, 4);
        cur += 4;
        System.arraycopy(deiceid.getBytes(), 0, data, cur, deiceid.getBytes().length);
        cur += 32;
        System.arraycopy(deviceUserName.getBytes(), 0, data, cur, deviceUserName.getBytes().length);
        cur += 32;
        System.arraycopy(devicePass.getBytes(), 0, data, cur, devicePass.getBytes().length);
        cur += 32;
        System.arraycopy(toByteArray2(1), 0, data, cur, 4);
        cur += 4;
        System.arraycopy(toByteArray2(144), 0, data, cur, 4);
        cur += 4;
        int version = (bRFVersion == true ? 30 : 28);
        System.arraycopy(toByteArray2(version), 0, data, cur, 4);
        cur += 4;
        System.arraycopy(kkkUserID.getBytes(), 0, data, cur, kkkUserID.getBytes().length);
        if (bRFVersion == true) {
            // In the RF layout, kkkUserID is copied at offset 128 without advancing cur, and cur
            // then jumps to 184, leaving 176..183 zero. The channel mask goes at 184, the same
            // offset where the other branch writes the raw channel.
            cur += 56;
            // Turn the channel number into a 64-bit mask with only that channel's bit set
            StringBuilder hexSB = new StringBuilder("0000000000000000000000000000000000000000000000000000000000000000");
            // The '1' lands at index 63 - channel, which sets bit `channel`; for example, channel
            // 3 gives binary 1000 = 8. Channels must be 0..63, because a larger value makes pos
            // negative and replace throws.
            int pos = hexSB.length() - ((int) channel + 1);
            hexSB.replace(pos, hexSB.length() - (int) channel, "1");
            String reverseBin2 = hexSB.toString();
            // Long.parseLong cannot read 64 binary digits that start with 1, because the value
            // exceeds Long.MAX_VALUE. So for channel 63 the lower 63 digits are parsed and the
            // sign bit is OR'd in, giving 0x8000000000000000. The result always equals 1L <<
            // channel.
            if (reverseBin2.charAt(0)=='1'){
                long c = 0x8000000000000000L | Long.parseLong(reverseBin2.substring(1), 2);
                channel = c;
            }else {
                long c = Long.parseLong(reverseBin2, 2);
                channel = c;
            }
            Log.d("TAG", "channel = "+ channel);
        } else {
            // In the non-RF layout, cur reaches 176, an 8-byte audio mask fills 176..183, and the
            // channel number itself follows at 184 as a plain value, not a mask.
            cur += 48;
            // When gt is null or audio is off, the mask is 1, meaning bit 0 only.
            if(gt!=null && gt.getIsOpenAudio()){

                StringBuilder hexSB = new StringBuilder("0000000000000000000000000000000000000000000000000000000000000000");
                // This uses the same text-to-mask conversion as the RF branch, keyed on the audio
                // channel, so getAudioCH() must be 0..63.
                hexSB.replace(hexSB.length() - (Integer.valueOf(gt.getAudioCH()) + 1), hexSB.length() - Integer.valueOf(gt.getAudioCH()), "1");
                String reverseBin2 = hexSB.toString();
                long c;
                if (reverseBin2.charAt(0)=='1'){
                    c = 0x8000000000000000L | Long.parseLong(reverseBin2.substring(1), 2);
                }else {
                    c = Long.parseLong(reverseBin2, 2);
                }
                System.arraycopy(Util.longToBytes(c), 0, data, cur, 8);
            }else {
                System.arraycopy(Util.longToBytes(1), 0, data, cur, 8);
            }
            cur += 8;
        }

        System.arraycopy(Util.longToBytes(channel), 0, data, cur, 8);
        cur += 8;
        cur += 4;
        System.arraycopy(kkkKey.getBytes(), 0, data, cur, kkkKey.getBytes().length);
        cur += 32;
        System.arraycopy(kkkSecret.getBytes(), 0, data, cur, kkkSecret.getBytes().length);
        cur += 32;
        System.arraycopy(startCH, 0, data, cur, 1);
        cur++;
        // When isRelay is false, byte 261 stays zero, but cur still advances so the two trailing
        // zero bytes end exactly at 264.
        if (isRelay) {
            System.arraycopy(endCH, 0, data, cur, 1);
        }
        cur++;
        System.arraycopy(zero, 0, data, cur, 1);
        cur++;
        System.arraycopy(zero, 0, data, cur, 1);
        cur++;
        return data;
    }

    /**
     * In this layout, kkkUserID sits at 128 and cur then jumps to 192 for a 4-byte channel, plus 1
     * for RF. Key and secret end at 260, and startCH goes at 260. Byte 261 holds endCH when
     * isRelay is set, otherwise an audio bit byte.
     */
    private byte [] InitRequest_VDVR_GetRelaySrvAddr_old(int channel,String deiceid,String deviceUserName,String kkkUserID,String devicePass,String kkkKey,String kkkSecret , boolean bRFVersion , byte [] startCH  ,byte [] endCH)
    {

        byte [] data= new byte[264];
        for (int i=0; i<264; i++) { data[i] = 0; }
        byte [] zero = new byte[1];
        zero[0]=0;

        int cur=0;
        System.arraycopy("3GAP".getBytes(), 0, data, cur,"3GAP".getBytes().length);cur+="3GAP".getBytes().length;
        System.arraycopy("V105".getBytes(), 0, data, cur,"V105".getBytes().length);cur+="V105".getBytes().length;
        System.arraycopy(toByteArray2( 1), 0, data, cur,4);cur+=4;
        System.arraycopy(toByteArray2( 134), 0, data, cur,4);cur+=4;
        System.arraycopy(toByteArray2( 144), 0, data, cur,4);cur+=4;

        System.arraycopy(deiceid.getBytes(), 0, data, cur, deiceid.getBytes().length);cur+=32;
        System.arraycopy(deviceUserName.getBytes(), 0, data, cur, deviceUserName.getBytes().length);cur+=32;
        System.arraycopy(devicePass.getBytes(), 0, data, cur, devicePass.getBytes().length);cur+=32;
        System.arraycopy(toByteArray2( 1), 0, data, cur,4);cur+=4;
        System.arraycopy(toByteArray2( 144), 0, data, cur,4);cur+=4;
        if(bRFVersion){
            System.arraycopy(toByteArray2( 30), 0, data, cur,4);cur+=4;
        }
        else{
            System.arraycopy(toByteArray2( 28), 0, data, cur,4);cur+=4;
        }
        System.arraycopy(kkkUserID.getBytes(), 0, data, cur, kkkUserID.getBytes().length);
        cur+=64;
        if(bRFVersion){
            System.arraycopy(toByteArray2( channel+1), 0, data, cur,4);cur+=4;
        }else{
            System.arraycopy(toByteArray2( channel), 0, data, cur,4);cur+=4;
        }


        System.arraycopy(kkkKey.getBytes(), 0, data, cur, kkkKey.getBytes().length);cur+=32;
        System.arraycopy(kkkSecret.getBytes(), 0, data, cur, kkkSecret.getBytes().length);cur+=32;

        System.arraycopy(startCH, 0, data, cur,1);cur++;
        if (isRelay) {
            System.arraycopy(endCH, 0, data, cur, 1);
            cur++;
        }else {
            if(gt != null && gt.getIsOpenAudio() ){
                // Only audio channels 1..8 get a bit here; any other value, or audio off, falls
                // back to 1.
                if(Integer.valueOf(gt.getAudioCH()) >= 0 && gt.getAudioCH() > 0 && gt.getAudioCH() <= 8){
                    // Audio channel as a single set bit
                    StringBuilder hexSB = new StringBuilder("0000000000000000");
                    // Inserting instead of replacing leaves ch zeros to the right of the '1', so
                    // the value is 1 << ch; for example, ch 3 gives 8. Only the first byte of
                    // toByteArray2's result is copied.
                    int pos = hexSB.length() - Integer.valueOf(gt.getAudioCH());
                    hexSB.insert(pos, "1");
                    String reverseBin = hexSB.toString();
                    byte [] data1 = toByteArray2(Integer.parseInt(reverseBin,2));
                    System.arraycopy(data1, 0, data, cur,1);
                    cur++;
                }else {
                    System.arraycopy(toByteArray2( 1), 0, data, cur,1);
                    cur++;
                }

            }else {
                System.arraycopy(toByteArray2( 1), 0, data, cur,1);
                cur++;
            }
        }

        System.arraycopy(zero, 0, data, cur,1);cur++;
        System.arraycopy(zero, 0, data, cur,1);cur++;

        return data;

    }

    /**
     * This builds the stop request with command 29. kkkUserID occupies 128..159, followed by 32
     * zero bytes and the channel at 192. Key and secret run up to 260, then startCH, endCH and two
     * zero bytes fill 260..263. Both arrays need at least one byte.
     */
    private byte [] InitRequest_VDVR_SetP2PStop( int channel, String deiceid, String deviceUserName,String kkkUserID,String devicePass,String kkkKey,String kkkSecret,byte [] startCH  ,byte [] endCH)
    {

        byte [] data= new byte[264];
        for (int i=0; i<264; i++) { data[i] = 0; }
        byte [] zero = new byte[1];
        zero[0]=0;

        int cur=0;
        System.arraycopy("3GAP".getBytes(), 0, data, cur,"3GAP".getBytes().length);cur+="3GAP".getBytes().length;
        System.arraycopy("V105".getBytes(), 0, data, cur,"V105".getBytes().length);cur+="V105".getBytes().length;
        System.arraycopy(toByteArray2( 1), 0, data, cur,4);cur+=4;
        System.arraycopy(toByteArray2( 134), 0, data, cur,4);cur+=4;
        System.arraycopy(toByteArray2( 144), 0, data, cur,4);cur+=4;

        System.arraycopy(deiceid.getBytes(), 0, data, cur, deiceid.getBytes().length);cur+=32;
        System.arraycopy(deviceUserName.getBytes(), 0, data, cur, deviceUserName.getBytes().length);cur+=32;
        System.arraycopy(devicePass.getBytes(), 0, data, cur, devicePass.getBytes().length);cur+=32;
        System.arraycopy(toByteArray2( 1), 0, data, cur,4);cur+=4;
        System.arraycopy(toByteArray2( 144), 0, data, cur,4);cur+=4;
        System.arraycopy(toByteArray2( 29), 0, data, cur,4);cur+=4;//dwCMDType
        System.arraycopy(kkkUserID.getBytes(), 0, data, cur, kkkUserID.getBytes().length);cur+=32;
        cur+=32;


        System.arraycopy(toByteArray2( channel), 0, data, cur,4);cur+=4;

        System.arraycopy(kkkKey.getBytes(), 0, data, cur, kkkKey.getBytes().length);cur+=32;
        System.arraycopy(kkkSecret.getBytes(), 0, data, cur, kkkSecret.getBytes().length);cur+=32;

        System.arraycopy(startCH, 0, data, cur,1);cur++;
        System.arraycopy(endCH, 0, data, cur,1);cur++;

        System.arraycopy(zero, 0, data, cur,1);cur++;
        System.arraycopy(zero, 0, data, cur,1);cur++;
        return data;

    }


}

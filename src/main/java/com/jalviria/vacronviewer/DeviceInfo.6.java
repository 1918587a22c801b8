package com.jalviria.vacronviewer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import com.jalviria.vacronviewer.dkP2P.fuho_p2p_fleetSrv_dk;
import java.util.HashMap;

import org.json.JSONArray;

public class DeviceInfo extends Activity {

    private boolean isNotificationsEnabled;

    EditText editTextName;
    EditText editTextUID;
    EditText editTextAcc;
    EditText editTextPwd;
    RadioGroup rgTypes;
    private Handler handler;
    EditText editTextAllChannel;
    LinearLayout llGcmMsg;
    boolean NVRPushFunc = false;
    boolean IPCAMPushFunc = false;
    boolean WINNVRPushFunc = false;

    private Handler MsgHandler;
    private String[] sMACAddress;
    private boolean bIsGetTUTKMACData;



    private void keyboardChangeListener(final Activity activity){
    }

    private void testLink(final boolean isAuto)
    {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    String  sName = editTextName.getText().toString();
                    String  sUID = editTextUID.getText().toString();
                    // Automatic tests ignore the typed account and password and try
                    // "admin"/"admin" instead.
                    String  sAcc = (isAuto == false)?editTextAcc.getText().toString():"admin";
                    String  sPwd = (isAuto == false)?editTextPwd.getText().toString():"admin";
                    String sDKIP = "", sDKPort = "";
                    int iSaveType = -1;

                    // The chosen device type decides both the server to query and the save type
                    // passed on with a successful result (3 or 13).
                    if (rgTypes.getCheckedRadioButtonId() == R.id.radioButtonIPCamTI) {
                        sDKIP = "ipcam.vendor.example";
                        sDKPort = "24680";
                        iSaveType = 3;
                    } else {
                        sDKIP = "p2p.vendor.example";
                        sDKPort = "24680";
                        iSaveType = 13;
                    }

                    // Result pair from the test: index 0 is "Y" or "N", and index 1 is the error
                    // type as text ("0" when none was read). On success the test method posts the
                    // channel data itself, so this thread only reports failures.
                    String ca[] = isTestDK_P2P_Device(sAcc,sPwd,sUID,sDKIP,sDKPort,iSaveType);
                    int errType = Integer.valueOf(ca[1]);
                    if(ca != null)
                    {
                        // A 401 or 404 is reported at once without the relay attempt. Any other
                        // P2P failure gets a second try through the relay before an error is
                        // shown.
                        if(ca[0].equals("N") && errType != 401 && errType != 404)
                        {
                            // P2P failed for another reason: fall back to the relay server
                            String sMsgs[] = {getApplication().getString(R.string.info_AlertTitle2),getApplication().getString(R.string.info_msg5)};

                            String cb[] = isTestDK_Relay_Device( sAcc, sPwd,sUID);

                            if(cb == null || cb[0].equals("N"))
                            {
                                // A manual test shows the generic failure title and message. An
                                // automatic one keeps the default pair, which is replaced only for
                                // a 401.
                                if(isAuto == false)
                                {
                                    sMsgs[0] = getApplication().getString(R.string.info_AlertTitle1);
                                    sMsgs[1] = getApplication().getString(R.string.info_msg4);
                                }
                                else
                                {
                                    if(errType == 401)
                                        sMsgs[1] = getApplication().getString(R.string.info_msg6);
                                }
                                // what=2 carries a {title, message} pair for the failure dialog.
                                Message msg = new Message();
                                msg.what = 2;
                                msg.obj = sMsgs;
                                handler.sendMessage(msg);
                            }
                        }
                        else if(ca[0].equals("N"))
                        {
                            // authentication error (401) or device not found (404)
                            String sMsgs[] = {getApplication().getString(R.string.info_AlertTitle2),getApplication().getString(R.string.info_msg5)};
                            if(isAuto == false)
                            {
                                sMsgs[0] = getApplication().getString(R.string.info_AlertTitle1);
                                sMsgs[1] = getApplication().getString(R.string.info_msg4);
                            }
                            else
                            {
                                if(errType == 401)
                                    sMsgs[1] = getApplication().getString(R.string.info_msg6);
                            }
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = sMsgs;
                            handler.sendMessage(msg);
                        }
                    }
                    else
                    {
                        String sMsgs[] = {getApplication().getString(R.string.info_AlertTitle2),getApplication().getString(R.string.info_msg5)};
                        String cb[] = isTestDK_Relay_Device( sAcc, sPwd,sUID);
                        if(cb == null || cb[0].equals("N"))
                        {
                            if(isAuto == false)
                            {
                                sMsgs[0] = getApplication().getString(R.string.info_AlertTitle1);
                                sMsgs[1] = getApplication().getString(R.string.info_msg4);
                            }
                            else
                            {
                                if(errType == 401)
                                    sMsgs[1] = getApplication().getString(R.string.info_msg6);
                            }
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = sMsgs;
                            handler.sendMessage(msg);
                        }
                    }

                } catch (Exception e) {}
            }
        })
                .start();
    }

    private String[] isTestDK_P2P_Device(String sAcc, String sPwd, String sUID, String DKip, String DKport, int defType)
    {
        // Defaults to {"N", "0"}, so an exception anywhere below reports a failure with error type
        // "0".
        String retRtc[] = {"N", "0"};

        try	{
            String CamItem[] = {"-1","0"};

            fuho_p2p_fleetSrv_dk myFleetSrvP2P=new fuho_p2p_fleetSrv_dk(DKip, DKport, "guest", "guest",
                    sAcc, sPwd, false);

            if( myFleetSrvP2P.runVDVR_GetRelaySrvAddr(sUID, 0, new byte[]{(byte)1}, new byte[]{(byte)0}) )
            {
                // The request returning true is not enough. A relay host must also have been
                // obtained before the device counts as reachable.
                if(myFleetSrvP2P.isGetRelayHost())
                {
                    // what=1 carries {save type, channel text} for the device that just answered.
                    CamItem[0] = String.valueOf(defType);
                    CamItem[1] = editTextAllChannel.getText().toString();
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = (Object)CamItem;
                    handler.sendMessage(msg);
                    retRtc[0]="Y";
                }
                else
                {
                    retRtc[0]="N";
                    retRtc[1]=String.valueOf(myFleetSrvP2P.getErrType());
                }
            }
            else
            {
                retRtc[0]="N";
                retRtc[1]=String.valueOf(myFleetSrvP2P.getErrType());
            }
        }
        catch(Exception e) {}

        return retRtc;

    }

    private String[] isTestDK_Relay_Device(String sAcc, String sPwd, String sUID)
    {
        // Same contract as the P2P test, but it always uses the relay server and save type 13.
        String retRtc[] = {"N", "0"};

        try	{
            String CamItem[] = {"-1","0"};

            fuho_p2p_fleetSrv_dk myFleetSrvP2P=new fuho_p2p_fleetSrv_dk("p2p.vendor.example", "24680", "guest", "guest",
                    sAcc, sPwd, true);

            if( myFleetSrvP2P.runVDVR_GetRelaySrvAddr(sUID, 0, new byte[]{(byte)1}, new byte[]{(byte)0}) )
            {
                if(myFleetSrvP2P.isGetRelayHost())
                {
                    CamItem[0] = String.valueOf(13);
                    CamItem[1] = editTextAllChannel.getText().toString();
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = (Object)CamItem;
                    handler.sendMessage(msg);
                    retRtc[0]="Y";
                }
                else
                {
                    retRtc[0]="N";
                    retRtc[1]=String.valueOf(myFleetSrvP2P.getErrType());
                }
            }
            else
            {
                retRtc[0]="N";
                retRtc[1]=String.valueOf(myFleetSrvP2P.getErrType());
            }
        }
        catch(Exception e) {}

        return retRtc;
    }

    private void showAlertBnt1(String sTitle, String sMsg)
    {
        new AlertDialog.Builder(this)
                .setTitle(sTitle)
                .setMessage(sMsg)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }})
                .show();
    }

    private void showPushMsg() {

        // Below API level 24 the notification hint is always hidden. From 24 on it is shown only
        // while notifications are disabled.
        if(Build.VERSION.SDK_INT<24)
        {
            llGcmMsg.setVisibility(View.GONE);
        }
        else
        {
            if (isNotificationsEnabled)
                llGcmMsg.setVisibility(View.GONE);
            else
                llGcmMsg.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Decides whether an IP camera supports push by asking it for its MAC list. On success it
     * posts what=3 to MsgHandler.
     */
    private class checkIPCAMPushFuncThread extends Thread
    {
        String uid="";
        String sVType="";

        public checkIPCAMPushFuncThread(String sUID, String ch)
        {
            uid = sUID;
            sVType = ch;
        }

        @Override
        public void run() {

            String sMACDATA = getNVRMACData(uid, sVType);
            boolean isMACAddress = false;

            try {

                JSONArray jsonarray = new JSONArray( sMACDATA );
                // This replaces the shared sMACAddress array. Each push-check thread writes the
                // same field, so the last one to parse decides its contents.
                sMACAddress = new String[jsonarray.length()];

                for (int i = 0; i < jsonarray.length(); i++) {
                    // Empty and all-zero addresses are stored as "" rather than skipped, so each
                    // slot still matches its JSON position. Push counts as supported only if at
                    // least one real address is found.
                    if( !jsonarray.getJSONObject(i).getString("address").equals("") && !jsonarray.getJSONObject(i).getString("address").equals("00:00:00:00:00:00")) {
                        sMACAddress[i] = jsonarray.getJSONObject(i).getString("address");
                        isMACAddress = true;
                    }
                    else
                        sMACAddress[i] = "";
                }
            } catch (Exception e) {
                // Malformed JSON, a non-object entry or a missing "address" key all count as no
                // push support.
                isMACAddress = false;
            }

            if(isMACAddress)
            {
                IPCAMPushFunc = true;
                Message msg = new Message();
                msg.what = 3;
                msg.obj = "";
                MsgHandler.sendMessage(msg);
            }
            else
                IPCAMPushFunc = false;

        }

    }

    /**
     * Same check as the IP camera thread, but it only sets WINNVRPushFunc and posts no message.
     */
    private class checkWinNVRPushFuncThread extends Thread
    {
        String uid="";
        String sVType="";

        public checkWinNVRPushFuncThread(String sUID, String ch)
        {
            uid = sUID;
            sVType = ch;
        }

        @Override
        public void run() {

            String sMACDATA = getNVRMACData(uid, sVType);
            boolean isMACAddress = false;

            try {

                JSONArray jsonarray = new JSONArray( sMACDATA );
                sMACAddress = new String[jsonarray.length()];

                for (int i = 0; i < jsonarray.length(); i++) {
                    if( !jsonarray.getJSONObject(i).getString("address").equals("") && !jsonarray.getJSONObject(i).getString("address").equals("00:00:00:00:00:00")) {
                        sMACAddress[i] = jsonarray.getJSONObject(i).getString("address");
                        isMACAddress = true;
                    }
                    else
                        sMACAddress[i] = "";
                }
            } catch (Exception e) {
                isMACAddress = false;
            }

            if(isMACAddress)
                WINNVRPushFunc = true;
            else
                WINNVRPushFunc = false;

        }

    }

    /**
     * NVR variant. It posts what=1 to MsgHandler when a real MAC address is found.
     */
    private class checkNVRPushFuncThread extends Thread
    {
        String uid="";
        String sVType="";

        public checkNVRPushFuncThread(String sUID, String ch)
        {
            uid = sUID;
            sVType = ch;
        }

        @Override
        public void run() {

            String sMACDATA = getNVRMACData(uid, sVType);
            boolean isMACAddress = false;

            try {

                JSONArray jsonarray = new JSONArray( sMACDATA );
                sMACAddress = new String[jsonarray.length()];

                for (int i = 0; i < jsonarray.length(); i++) {
                    if( !jsonarray.getJSONObject(i).getString("address").equals("") && !jsonarray.getJSONObject(i).getString("address").equals("00:00:00:00:00:00")) {
                        sMACAddress[i] = jsonarray.getJSONObject(i).getString("address");
                        isMACAddress = true;
                    }
                    else
                        sMACAddress[i] = "";
                }
            } catch (Exception e) {
                isMACAddress = false;
            }

            if(isMACAddress)
            {
                NVRPushFunc = true;
                Message msg = new Message();
                msg.what = 1;
                msg.obj = "";
                MsgHandler.sendMessage(msg);
            }
            else
                NVRPushFunc = false;

        }

    }

    /**
     * Fetches the MAC list over a TUTKClient connection instead of an HTTP request. Clearing
     * bIsGetTUTKMACData from another thread cancels both wait loops.
     */
    private class checkTUTKUIDNVRPushFuncThread extends Thread
    {
        String uid="";
        public checkTUTKUIDNVRPushFuncThread(String sUID)
        {
            uid = sUID;
        }

        @Override
        public void run() {

            TUTKClient   cli=new TUTKClient();
            cli.setsGetMACData("S");
            cli.start(uid, 0, false, "", "", "2", 1, "", false, null, 0, null, "2" );
            boolean isMACAddress = false;

            try {

                // Polls every 5 ms until the client's video thread is running, with no timeout
                // other than the flag being cleared.
                while(bIsGetTUTKMACData && !cli.getIsRunVideoThread())
                {
                    Thread.sleep(5);
                }

                if(bIsGetTUTKMACData)
                {
                    HashMap<String, Object> mac = getTUTKMACData(cli);
                    if(mac!=null)
                    {
                        // The payload arrives as raw bytes and is trimmed before parsing, so
                        // surrounding whitespace does not break the JSON.
                        String  sData = new String((byte[])mac.get("DATA"));
                        JSONArray jsonarray = new JSONArray( sData.trim() );
                        sMACAddress = new String[jsonarray.length()];

                        for (int i = 0; i < jsonarray.length(); i++) {
                            if( !jsonarray.getJSONObject(i).getString("address").equals("") && !jsonarray.getJSONObject(i).getString("address").equals("00:00:00:00:00:00")) {
                                sMACAddress[i] = jsonarray.getJSONObject(i).getString("address");
                                isMACAddress = true;
                            }
                            else
                                sMACAddress[i] = "";
                        }
                    }

                }
                else
                    Log.i("TAG", "GCM 04");

            }
            catch(Exception e1) {
                isMACAddress = false;
            }
            finally
            {
                // Always stops the client and clears the flag, even on error. A later check must
                // set bIsGetTUTKMACData again before it starts.
                cli.setThreadStop();
                bIsGetTUTKMACData = false;
            }

            if(isMACAddress)
            {
                NVRPushFunc = true;
                Message msg = new Message();
                msg.what = 1;
                msg.obj = "";
                MsgHandler.sendMessage(msg);
            }
            else
                NVRPushFunc = false;

        }

        // waits until the client has finished fetching the MAC data ("F") or fetching is stopped
        private HashMap<String, Object> getTUTKMACData(TUTKClient cli)
        {
            // Resets the state to "S" first so an earlier result is not mistaken for this one.
            cli.setsGetMACData("S");
            while(bIsGetTUTKMACData && cli.getsGetMACData().equals("S") )
            {
                try{
                    Thread.sleep(3);
                }
                catch(Exception e) { }
            }

            // Any end state other than "F", including cancellation, yields null, which the caller
            // treats as no push support.
            return cli.getsGetMACData().equals("F")?cli.getMACData():null;
        }

    }

    private class checkIsDRDeviceFuncThread extends Thread
    {
        public checkIsDRDeviceFuncThread()
        {
        }

        @Override
        public void run() {
            super.run();
        }

    }

}

package com.jalviria.vacronviewer;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageButton;
import com.jalviria.vacronviewer.util.SaveSetData;
import com.jalviria.vacronviewer.util.Util;
import com.jalviria.vacronviewer.util.WinNVR_Data;
import java.util.Map;

/**
 * Live-view activity. onResume clears the TUTK run and connect data kept in Util and posts the
 * menu-category fetch. Then it either resets the channels after a short click, or, after a long
 * click, copies the choice held by SettingsInfo into saveSetData for one or more slots and saves
 * it.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {
    static boolean bLongClick = false;//判斷長按還是短按
    /**
     * This is static and 1-based, and it survives the activity being recreated. The tables in
     * onResume read it as a view index: 1, 2, 5 and 6 in the 401-432 group, 1-3, 5-7 and 9-11 in
     * the 901-915 group, and the index itself in the 1601-1608 group.
     */
    static int currImageViewIdx = 1;
    /**
     * This is true only while onResume runs: it is set at the start and cleared at the end.
     */
    boolean isReseumetShowBtn = false;
    SettingsInfo settingsInfo;
    SaveSetData saveSetData;
    boolean channelSpinner = false;
    /**
     * onResume parses this as an int. 401-432, 901-915 and 1601-1608 select the slot tables; any
     * other number is used directly as a slot. A non-numeric value makes the parse throw on the
     * long-click path.
     */
    String m_strChannelType = "901";
    ImageButton tbRec;
    String m_strName = "";
    /**
     * This is consumed by the next onResume. A true value skips the short-click channel reset for
     * that resume only, because onResume always sets it back to false.
     */
    boolean isOnCreate = false;
    boolean isLandscapeMode = false;
    Handler mhandler01;
    private boolean isPort;
    private Runnable connServGetMenuCategroyData;

    @Override
    @SuppressWarnings("unchecked")
    public void onResume() {
        regFileter();
        isReseumetShowBtn = true;
        super.onResume();
        Log.i("TAG","onResume");
        Util.initTUTK_Run_Channel();
        Util.clearALL_alTUTK_Connect_Data();
        Util.bLiveIsRunningForTUTK = true;
        Util.clear_p2pDynamic_UID();

        // The fetch runs about 50 ms later on mhandler01's looper. The Util resets above are
        // already done by then. mhandler01 is used outside the try, so a null field here ends
        // onResume with an exception.
        mhandler01.postDelayed(connServGetMenuCategroyData, 50);
        stopGetGPS();
        stopTalk_NK();
        stopTalk_GMS();
        // finish() does not return from onResume. After VacronViewerActivity is started and this
        // activity is marked finishing, the rest of this method still runs. That includes the
        // short-click channel reset or the whole long-click save below.
        if(isLandscapeMode&&isPort){
            Intent i = new Intent();
            i.setClass(this, VacronViewerActivity.class);
            startActivity(i);
            finish();
        }
        // The short-click path only resets channels. The long-click path below writes settings
        // first and clears bLongClick when it finishes without an exception.
        if(!bLongClick) {
            if(!isOnCreate) {
                Log.i("恢復","resetChannels");
                // tbRec is used outside the try here but inside it on the long-click path. On this
                // path it must already be assigned.
                tbRec.setSelected(false);
                resetChannels(true);
            }
        }else {
            // showVideoView receives the static index left by the long click, before SettingsInfo
            // is read.
            showVideoView(currImageViewIdx);

            // A fresh SettingsInfo is created on each long-click resume. reShow receives it, and
            // on the type-11 paths its device, vehicle and WinNVR fields are overwritten slot by
            // slot.
            settingsInfo = new SettingsInfo();

            try {
                // A null user channel keeps the previous m_strChannelType, which starts as "901".
                String userChannel = SettingsInfo.getUserChannel();
                if (userChannel != null) {
                    m_strChannelType = userChannel;
                }

                // A null device name keeps the previous m_strName.
                String currDeviceName = SettingsInfo.getCurrDeviceName();
                if (currDeviceName != null) {
                    m_strName = currDeviceName;
                }

                // setNameMsg is not called when getName() returns null.
                String name=settingsInfo.getName();
                if (name != null) {
                    saveSetData.setNameMsg(name);
                }

                // currChan is fixed here as an int. The switches below keep comparing this value
                // even after some cases overwrite m_strChannelType, so a change of
                // m_strChannelType only takes effect on the next onResume.
                int currChan = Integer.valueOf(m_strChannelType);
                // ch is parsed once, for choosing the path. The single-slot path parses
                // getShowChannel() again when it saves.
                int ch=Integer.valueOf(settingsInfo.getShowChannel());
                // The parsed show channel picks one of three paths. -2 rewrites slots 1 to
                // selectChannel, -1 (the final else) writes a run of consecutive slots from the
                // tapped view's slot, and any other value writes the single mapped slot. A
                // getShowChannel() that does not parse throws before any path runs, so nothing is
                // saved.
                if (ch==-2) {
                    // removeFile is given one past the last slot this loop writes. With
                    // selectChannel 4 it is called with 5 first, then slots 1 to 4 are written.
                    saveSetData.removeFile(Integer.valueOf(settingsInfo.getSelectChannel())+1);
                    // The loop bound is parsed again on every pass. A selectChannel of 0 or less
                    // runs no pass, yet removeFile, setAllPlay and the page reset below still
                    // happen. A non-numeric value throws into the catch.
                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                        // Here setImageMsg gets the 1-based slot i + 1, while reShow and the
                        // non-type-11 setShowChannel get the 0-based i. For i = 0, slot 1 is
                        // written with show channel 0.
                        saveSetData.setImageMsg(i+1);
                        reShow(i, settingsInfo);
                        // Integer.valueOf(...)==11 compares by value, because the int literal
                        // forces unboxing. A null or non-numeric getType() throws into the catch.
                        if(Integer.valueOf(settingsInfo.getType())==11) {
                            // When isaddALLDevice_winnvr() is true, each slot takes its own
                            // vehicle, device, channel count and show channel from the WinNVR_Data
                            // lists. Otherwise every slot reuses the WinNVR values settingsInfo
                            // already holds, so all slots are saved with the same show channel and
                            // channel count.
                            if (WinNVR_Data.isaddALLDevice_winnvr()) {
                                Object[] vehicleID_Array = WinNVR_Data.GetVehicleIDArray();
                                // The vehicle ID array is read at i + 2 while getID_List() is read
                                // at i. The array therefore needs selectChannel + 2 entries and
                                // the list selectChannel maps. Example: selectChannel 3 reads
                                // array entries 2, 3, 4 and list entries 0, 1, 2. A shortfall
                                // throws an index exception into the catch.
                                String item = vehicleID_Array[i + 2].toString();
                                // This cast is unchecked, hence the SuppressWarnings on onResume.
                                // A list element that is not a Map fails here. A map value that is
                                // not a String[] fails with ClassCastException when it is assigned
                                // below.
                                Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                // get returns null when item is not a key of this map, and the
                                // selectMsg reads below then throw NullPointerException. selectMsg
                                // needs at least four elements. Index 1 is the vehicle, 2 the
                                // channel count and 3 the show channel; index 0 is not read.
                                String[] selectMsg = mapCopy.get(item);
                                settingsInfo.setDeviceID(item); //選擇的設備ID
                                settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                // The show channel and channel count are parsed from the strings
                                // just copied out of selectMsg[3] and selectMsg[2]. A non-numeric
                                // entry throws and leaves this slot unsaved.
                                saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                            }else {
                                // All slots share the show channel and channel count settingsInfo
                                // held before the loop.
                                saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                            }
                        }else {
                            // For any type other than 11, the saved show channel is the 0-based
                            // loop index.
                            saveSetData.setShowChannel(i);
                        }

                        // Vehicle and device come from settingsInfo. On the type-11 branch with
                        // isaddALLDevice_winnvr() true they were just replaced for this slot.
                        // Otherwise they are the values settingsInfo already held, the same for
                        // every slot.
                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                        saveSetData.setDevice(settingsInfo.getDeviceID());
                        // There is one saveFile per slot, after that slot's image, show channel,
                        // vehicle and device have been set.
                        saveSetData.saveFile();

                    }

                    // setAllPlay runs once, after all slots are written and before the page number
                    // is reset.
                    setAllPlay();
                    // This returns the layout to the first page of its group: 401-432 become
                    // "401", 901-915 become "901", and 1601-1608 become "1601". currChan keeps the
                    // old number for the rest of this call.
                    switch (currChan) {
                        case 401:
                        case 402:
                        case 403:
                        case 404:
                        case 405:
                        case 406:
                        case 407:
                        case 408:
                        case 409:
                        case 410:
                        case 411:
                        case 412:
                        case 413:
                        case 414:
                        case 415:
                        case 416:
                        case 417:
                        case 418:
                        case 419:
                        case 420:
                        case 421:
                        case 422:
                        case 423:
                        case 424:
                        case 425:
                        case 426:
                        case 427:
                        case 428:
                        case 429:
                        case 430:
                        case 431:
                        case 432:
                            m_strChannelType = "401";
                            initSpinnerSelection4();
                            setCurrImageView(1);
                            break;
                        case 901:
                        case 902:
                        case 903:
                        case 904:
                        case 905:
                        case 906:
                        case 907:
                        case 908:
                        case 909:
                        case 910:
                        case 911:
                        case 912:
                        case 913:
                        case 914:
                        case 915:
                            m_strChannelType = "901";
                            initSpinnerSelection9();
                            setCurrImageView(1);
                            break;
                        case 1601:
                        case 1602:
                        case 1603:
                        case 1604:
                        case 1605:
                        case 1606:
                        case 1607:
                        case 1608:
                            m_strChannelType = "1601";
                            initSpinnerSelection16();
                            setCurrImageView(1);
                            break;
                        // Every other number becomes "1". That includes numbers just outside the
                        // listed groups, such as 433 or 916. Unlike the grouped cases, this one
                        // keeps the current view index instead of selecting view 1.
                        default:
                            m_strChannelType = "1";
                            initSpinnerSelection1();
                            setCurrImageView(currImageViewIdx);
                            break;
                    }
                    // channelSpinner is cleared on all three paths, but only when nothing above
                    // has thrown.
                    channelSpinner = false;
                }else if (ch!=-1){
                    switch (currChan) {
                        // In the 401-432 group each page owns four consecutive slots, 4 × (page −
                        // 1) + 1 to 4 × (page − 1) + 4. They are reached from view indices 1, 2, 5
                        // and 6, in that order. On page 401, views 5 and 6 map to slots 3 and 4,
                        // and any other view index is passed through unchanged.
                        case 401:
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                    saveSetData.setImageMsg(currImageViewIdx-2);
                                    reShow(currImageViewIdx-2, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(currImageViewIdx);
                                    reShow(currImageViewIdx, settingsInfo);
                                    break;
                            }
                            break;
                        // Page 402 covers slots 5 to 8: view 1 maps to 5, 2 to 6, 5 to 7 and 6 to
                        // 8. From this page on, any other view index writes slot 0.
                        case 402:
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                    saveSetData.setImageMsg(currImageViewIdx+2);
                                    reShow(currImageViewIdx+2, settingsInfo);
                                    break;
                                case 1:
                                case 2:
                                    saveSetData.setImageMsg(currImageViewIdx + 4);
                                    reShow(currImageViewIdx + 4, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;
                        // Page 403 covers slots 9 to 12: view 1 maps to 9, 2 to 10, 5 to 11 and 6
                        // to 12.
                        case 403:
                            switch (currImageViewIdx)
                            { //6,8
                                case 5:
                                case 6:
                                    saveSetData.setImageMsg(currImageViewIdx+6);
                                    reShow(currImageViewIdx+6, settingsInfo);
                                    break;
                                case 1:
                                case 2:
                                    saveSetData.setImageMsg(currImageViewIdx + 8);
                                    reShow(currImageViewIdx + 8, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;
                        // Page 404 covers slots 13 to 16: view 1 maps to 13, 2 to 14, 5 to 15 and
                        // 6 to 16.
                        case 404:
                            switch (currImageViewIdx)
                            { //10,12
                                case 5:
                                case 6:
                                    saveSetData.setImageMsg(currImageViewIdx+10);
                                    reShow(currImageViewIdx+10, settingsInfo);
                                    break;
                                case 1:
                                case 2:
                                    saveSetData.setImageMsg(currImageViewIdx + 12);
                                    reShow(currImageViewIdx + 12, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;
                        // Page 405 covers slots 17 to 20: view 1 maps to 17, 2 to 18, 5 to 19 and
                        // 6 to 20.
                        case 405:
                            switch (currImageViewIdx)
                            { //14,16
                                case 5:
                                case 6:
                                    saveSetData.setImageMsg(currImageViewIdx+14);
                                    reShow(currImageViewIdx+14, settingsInfo);
                                    break;
                                case 1:
                                case 2:
                                    saveSetData.setImageMsg(currImageViewIdx + 16);
                                    reShow(currImageViewIdx + 16, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;
                        // Page 406 covers slots 21 to 24: view 1 maps to 21, 2 to 22, 5 to 23 and
                        // 6 to 24.
                        case 406:
                            switch (currImageViewIdx)
                            { //18,20
                                case 5:
                                case 6:
                                    saveSetData.setImageMsg(currImageViewIdx+18);
                                    reShow(currImageViewIdx+18, settingsInfo);
                                    break;
                                case 1:
                                case 2:
                                    saveSetData.setImageMsg(currImageViewIdx + 20);
                                    reShow(currImageViewIdx + 20, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;
                        // Page 407 covers slots 25 to 28: view 1 maps to 25, 2 to 26, 5 to 27 and
                        // 6 to 28.
                        case 407:
                            switch (currImageViewIdx)
                            { //22,24
                                case 5:
                                case 6:
                                    saveSetData.setImageMsg(currImageViewIdx+22);
                                    reShow(currImageViewIdx+22, settingsInfo);
                                    break;
                                case 1:
                                case 2:
                                    saveSetData.setImageMsg(currImageViewIdx + 24);
                                    reShow(currImageViewIdx + 24, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;
                        // Page 408 covers slots 29 to 32: view 1 maps to 29, 2 to 30, 5 to 31 and
                        // 6 to 32.
                        case 408:
                            switch (currImageViewIdx)
                            { //26,28
                                case 5:
                                case 6:
                                    saveSetData.setImageMsg(currImageViewIdx+26);
                                    reShow(currImageViewIdx+26, settingsInfo);
                                    break;
                                case 1:
                                case 2:
                                    saveSetData.setImageMsg(currImageViewIdx + 28);
                                    reShow(currImageViewIdx + 28, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;
                        // Page 409 covers slots 33 to 36: view 1 maps to 33, 2 to 34, 5 to 35 and
                        // 6 to 36.
                        case 409:
                            switch (currImageViewIdx)
                            { //30,32
                                case 5:
                                case 6:
                                    saveSetData.setImageMsg(currImageViewIdx+30);
                                    reShow(currImageViewIdx+30, settingsInfo);
                                    break;
                                case 1:
                                case 2:
                                    saveSetData.setImageMsg(currImageViewIdx + 32);
                                    reShow(currImageViewIdx + 32, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;
                        // Page 410 covers slots 37 to 40: view 1 maps to 37, 2 to 38, 5 to 39 and
                        // 6 to 40.
                        case 410:
                            switch (currImageViewIdx)
                            { //34,36
                                case 5:
                                case 6:
                                    saveSetData.setImageMsg(currImageViewIdx+34);
                                    reShow(currImageViewIdx+34, settingsInfo);
                                    break;
                                case 1:
                                case 2:
                                    saveSetData.setImageMsg(currImageViewIdx + 36);
                                    reShow(currImageViewIdx + 36, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;
                        // Page 411 covers slots 41 to 44: view 1 maps to 41, 2 to 42, 5 to 43 and
                        // 6 to 44.
                        case 411:
                            switch (currImageViewIdx)
                            { //38,40
                                case 5:
                                case 6:
                                    saveSetData.setImageMsg(currImageViewIdx+38);
                                    reShow(currImageViewIdx+38, settingsInfo);
                                    break;
                                case 1:
                                case 2:
                                    saveSetData.setImageMsg(currImageViewIdx + 40);
                                    reShow(currImageViewIdx + 40, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;
                        // Page 412 covers slots 45 to 48: view 1 maps to 45, 2 to 46, 5 to 47 and
                        // 6 to 48.
                        case 412:
                            switch (currImageViewIdx)
                            { //42,44
                                case 5:
                                case 6:
                                    saveSetData.setImageMsg(currImageViewIdx+42);
                                    reShow(currImageViewIdx+42, settingsInfo);
                                    break;
                                case 1:
                                case 2:
                                    saveSetData.setImageMsg(currImageViewIdx + 44);
                                    reShow(currImageViewIdx + 44, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;
                        // Page 413 covers slots 49 to 52: view 1 maps to 49, 2 to 50, 5 to 51 and
                        // 6 to 52.
                        case 413:
                            switch (currImageViewIdx)
                            { //46,48
                                case 5:
                                case 6:
                                    saveSetData.setImageMsg(currImageViewIdx+46);
                                    reShow(currImageViewIdx+46, settingsInfo);
                                    break;
                                case 1:
                                case 2:
                                    saveSetData.setImageMsg(currImageViewIdx + 48);
                                    reShow(currImageViewIdx + 48, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;
                        // Page 414 covers slots 53 to 56: view 1 maps to 53, 2 to 54, 5 to 55 and
                        // 6 to 56.
                        case 414:
                            switch (currImageViewIdx)
                            { //50,52
                                case 5:
                                case 6:
                                    saveSetData.setImageMsg(currImageViewIdx+50);
                                    reShow(currImageViewIdx+50, settingsInfo);
                                    break;
                                case 1:
                                case 2:
                                    saveSetData.setImageMsg(currImageViewIdx + 52);
                                    reShow(currImageViewIdx + 52, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;
                        // Page 415 covers slots 57 to 60: view 1 maps to 57, 2 to 58, 5 to 59 and
                        // 6 to 60.
                        case 415:
                            switch (currImageViewIdx)
                            { //54,56
                                case 5:
                                case 6:
                                    saveSetData.setImageMsg(currImageViewIdx+54);
                                    reShow(currImageViewIdx+54, settingsInfo);
                                    break;
                                case 1:
                                case 2:
                                    saveSetData.setImageMsg(currImageViewIdx + 56);
                                    reShow(currImageViewIdx + 56, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;
                        // Page 416 covers slots 61 to 64: view 1 maps to 61, 2 to 62, 5 to 63 and
                        // 6 to 64.
                        case 416:
                            switch (currImageViewIdx)
                            { //58,60
                                case 5:
                                case 6:
                                    saveSetData.setImageMsg(currImageViewIdx+58);
                                    reShow(currImageViewIdx+58, settingsInfo);
                                    break;
                                case 1:
                                case 2:
                                    saveSetData.setImageMsg(currImageViewIdx + 60);
                                    reShow(currImageViewIdx + 60, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;
                        // Page 417 covers slots 65 to 68: view 1 maps to 65, 2 to 66, 5 to 67 and
                        // 6 to 68.
                        case 417:
                            switch (currImageViewIdx)
                            { //62,64
                                case 5:
                                case 6:
                                    saveSetData.setImageMsg(currImageViewIdx+62);
                                    reShow(currImageViewIdx+62, settingsInfo);
                                    break;
                                case 1:
                                case 2:
                                    saveSetData.setImageMsg(currImageViewIdx + 64);
                                    reShow(currImageViewIdx + 64, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;
                        // Page 418 covers slots 69 to 72: view 1 maps to 69, 2 to 70, 5 to 71 and
                        // 6 to 72.
                        case 418:
                            switch (currImageViewIdx)
                            { //66,68
                                case 5:
                                case 6:
                                    saveSetData.setImageMsg(currImageViewIdx+66);
                                    reShow(currImageViewIdx+66, settingsInfo);
                                    break;
                                case 1:
                                case 2:
                                    saveSetData.setImageMsg(currImageViewIdx + 68);
                                    reShow(currImageViewIdx + 68, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;
                        // Page 419 covers slots 73 to 76: view 1 maps to 73, 2 to 74, 5 to 75 and
                        // 6 to 76.
                        case 419:
                            switch (currImageViewIdx)
                            { //70,72
                                case 5:
                                case 6:
                                    saveSetData.setImageMsg(currImageViewIdx+70);
                                    reShow(currImageViewIdx+70, settingsInfo);
                                    break;
                                case 1:
                                case 2:
                                    saveSetData.setImageMsg(currImageViewIdx + 72);
                                    reShow(currImageViewIdx + 72, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;
                        // Page 420 covers slots 77 to 80: view 1 maps to 77, 2 to 78, 5 to 79 and
                        // 6 to 80.
                        case 420:
                            switch (currImageViewIdx)
                            { //74,76
                                case 5:
                                case 6:
                                    saveSetData.setImageMsg(currImageViewIdx+74);
                                    reShow(currImageViewIdx+74, settingsInfo);
                                    break;
                                case 1:
                                case 2:
                                    saveSetData.setImageMsg(currImageViewIdx + 76);
                                    reShow(currImageViewIdx + 76, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;
                        // Page 421 covers slots 81 to 84: view 1 maps to 81, 2 to 82, 5 to 83 and
                        // 6 to 84.
                        case 421:
                            switch (currImageViewIdx)
                            { //78,80
                                case 5:
                                case 6:
                                    saveSetData.setImageMsg(currImageViewIdx+78);
                                    reShow(currImageViewIdx+78, settingsInfo);
                                    break;
                                case 1:
                                case 2:
                                    saveSetData.setImageMsg(currImageViewIdx + 80);
                                    reShow(currImageViewIdx + 80, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;
                        // Page 422 covers slots 85 to 88: view 1 maps to 85, 2 to 86, 5 to 87 and
                        // 6 to 88.
                        case 422:
                            switch (currImageViewIdx)
                            { //82,84
                                case 5:
                                case 6:
                                    saveSetData.setImageMsg(currImageViewIdx+82);
                                    reShow(currImageViewIdx+82, settingsInfo);
                                    break;
                                case 1:
                                case 2:
                                    saveSetData.setImageMsg(currImageViewIdx + 84);
                                    reShow(currImageViewIdx + 84, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;
                        // Page 423 covers slots 89 to 92: view 1 maps to 89, 2 to 90, 5 to 91 and
                        // 6 to 92.
                        case 423:
                            switch (currImageViewIdx)
                            { //86,88
                                case 5:
                                case 6:
                                    saveSetData.setImageMsg(currImageViewIdx+86);
                                    reShow(currImageViewIdx+86, settingsInfo);
                                    break;
                                case 1:
                                case 2:
                                    saveSetData.setImageMsg(currImageViewIdx + 88);
                                    reShow(currImageViewIdx + 88, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;
                        // Page 424 covers slots 93 to 96: view 1 maps to 93, 2 to 94, 5 to 95 and
                        // 6 to 96.
                        case 424:
                            switch (currImageViewIdx)
                            { //90,92
                                case 5:
                                case 6:
                                    saveSetData.setImageMsg(currImageViewIdx+90);
                                    reShow(currImageViewIdx+90, settingsInfo);
                                    break;
                                case 1:
                                case 2:
                                    saveSetData.setImageMsg(currImageViewIdx + 92);
                                    reShow(currImageViewIdx + 92, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;
                        // Page 425 covers slots 97 to 100: view 1 maps to 97, 2 to 98, 5 to 99 and
                        // 6 to 100.
                        case 425:
                            switch (currImageViewIdx)
                            { //94,96
                                case 5:
                                case 6:
                                    saveSetData.setImageMsg(currImageViewIdx+94);
                                    reShow(currImageViewIdx+94, settingsInfo);
                                    break;
                                case 1:
                                case 2:
                                    saveSetData.setImageMsg(currImageViewIdx + 96);
                                    reShow(currImageViewIdx + 96, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;
                        // Page 426 covers slots 101 to 104: view 1 maps to 101, 2 to 102, 5 to 103
                        // and 6 to 104.
                        case 426:
                            switch (currImageViewIdx)
                            { //98,100
                                case 5:
                                case 6:
                                    saveSetData.setImageMsg(currImageViewIdx+98);
                                    reShow(currImageViewIdx+98, settingsInfo);
                                    break;
                                case 1:
                                case 2:
                                    saveSetData.setImageMsg(currImageViewIdx + 100);
                                    reShow(currImageViewIdx + 100, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;
                        // Page 427 covers slots 105 to 108: view 1 maps to 105, 2 to 106, 5 to 107
                        // and 6 to 108.
                        case 427:
                            switch (currImageViewIdx)
                            { //102,104
                                case 5:
                                case 6:
                                    saveSetData.setImageMsg(currImageViewIdx+102);
                                    reShow(currImageViewIdx+102, settingsInfo);
                                    break;
                                case 1:
                                case 2:
                                    saveSetData.setImageMsg(currImageViewIdx + 104);
                                    reShow(currImageViewIdx + 104, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;
                        // Page 428 covers slots 109 to 112: view 1 maps to 109, 2 to 110, 5 to 111
                        // and 6 to 112.
                        case 428:
                            switch (currImageViewIdx)
                            { //106,108
                                case 5:
                                case 6:
                                    saveSetData.setImageMsg(currImageViewIdx+106);
                                    reShow(currImageViewIdx+106, settingsInfo);
                                    break;
                                case 1:
                                case 2:
                                    saveSetData.setImageMsg(currImageViewIdx + 108);
                                    reShow(currImageViewIdx + 108, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;
                        // Page 429 covers slots 113 to 116: view 1 maps to 113, 2 to 114, 5 to 115
                        // and 6 to 116.
                        case 429:
                            switch (currImageViewIdx)
                            { //110,112
                                case 5:
                                case 6:
                                    saveSetData.setImageMsg(currImageViewIdx+110);
                                    reShow(currImageViewIdx+110, settingsInfo);
                                    break;
                                case 1:
                                case 2:
                                    saveSetData.setImageMsg(currImageViewIdx + 112);
                                    reShow(currImageViewIdx + 112, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;
                        // Page 430 covers slots 117 to 120: view 1 maps to 117, 2 to 118, 5 to 119
                        // and 6 to 120.
                        case 430:
                            switch (currImageViewIdx)
                            { //114,116
                                case 5:
                                case 6:
                                    saveSetData.setImageMsg(currImageViewIdx+114);
                                    reShow(currImageViewIdx+114, settingsInfo);
                                    break;
                                case 1:
                                case 2:
                                    saveSetData.setImageMsg(currImageViewIdx + 116);
                                    reShow(currImageViewIdx + 116, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;
                        // Page 431 covers slots 121 to 124: view 1 maps to 121, 2 to 122, 5 to 123
                        // and 6 to 124.
                        case 431:
                            switch (currImageViewIdx)
                            { //118,120
                                case 5:
                                case 6:
                                    saveSetData.setImageMsg(currImageViewIdx+118);
                                    reShow(currImageViewIdx+118, settingsInfo);
                                    break;
                                case 1:
                                case 2:
                                    saveSetData.setImageMsg(currImageViewIdx + 120);
                                    reShow(currImageViewIdx + 120, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;
                        // Page 432 covers slots 125 to 128, the highest slot any page in the
                        // 401-432 group reaches: view 1 maps to 125, 2 to 126, 5 to 127 and 6 to
                        // 128.
                        case 432:
                            switch (currImageViewIdx)
                            { //122,124
                                case 5:
                                case 6:
                                    saveSetData.setImageMsg(currImageViewIdx+122);
                                    reShow(currImageViewIdx+122, settingsInfo);
                                    break;
                                case 1:
                                case 2:
                                    saveSetData.setImageMsg(currImageViewIdx + 124);
                                    reShow(currImageViewIdx + 124, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;
                        // In the 901-915 group each page owns nine consecutive slots, starting at
                        // 9 × (page − 1) + 1. They are reached from view indices 1-3, 5-7 and
                        // 9-11; indices 4 and 8 are not mapped. On page 901, views 5-7 become 4-6
                        // and views 9-11 become 7-9, and any other view index passes through
                        // unchanged.
                        case 901:
                            switch (currImageViewIdx)
                            { //5,6,7
                                case 5:
                                case 6:
                                case 7:
                                    saveSetData.setImageMsg(currImageViewIdx - 1);
                                    reShow(currImageViewIdx - 1, settingsInfo);
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                    saveSetData.setImageMsg(currImageViewIdx - 2);
                                    reShow(currImageViewIdx - 2, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(currImageViewIdx);
                                    reShow(currImageViewIdx, settingsInfo);
                                    break;
                            }
                            break;

                        // Page 902 covers slots 10 to 18: views 1-3 map to 10-12, 5-7 to 13-15 and
                        // 9-11 to 16-18. From this page on, any other view index writes slot 0.
                        case 902:
                            switch (currImageViewIdx)
                            {
                                case 1:
                                case 2:
                                case 3:
                                    saveSetData.setImageMsg(currImageViewIdx + 9);
                                    reShow(currImageViewIdx + 9, settingsInfo);
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                    saveSetData.setImageMsg(currImageViewIdx + 8);
                                    reShow(currImageViewIdx + 8, settingsInfo);
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                    saveSetData.setImageMsg(currImageViewIdx + 7);
                                    reShow(currImageViewIdx + 7, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;

                        // Page 903 covers slots 19 to 27: views 1-3 map to 19-21, 5-7 to 22-24 and
                        // 9-11 to 25-27.
                        case 903:
                            switch (currImageViewIdx)
                            {
                                case 1:
                                case 2:
                                case 3:
                                    saveSetData.setImageMsg(currImageViewIdx + 18);
                                    reShow(currImageViewIdx + 18, settingsInfo);
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                    saveSetData.setImageMsg(currImageViewIdx + 17);
                                    reShow(currImageViewIdx + 17, settingsInfo);
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                    saveSetData.setImageMsg(currImageViewIdx + 16);
                                    reShow(currImageViewIdx + 16, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;

                        // Page 904 covers slots 28 to 36: views 1-3 map to 28-30, 5-7 to 31-33 and
                        // 9-11 to 34-36.
                        case 904:
                            switch (currImageViewIdx)
                            {
                                case 1:
                                case 2:
                                case 3:
                                    saveSetData.setImageMsg(currImageViewIdx + 27);
                                    reShow(currImageViewIdx + 27, settingsInfo);
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                    saveSetData.setImageMsg(currImageViewIdx + 26);
                                    reShow(currImageViewIdx + 26, settingsInfo);
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                    saveSetData.setImageMsg(currImageViewIdx + 25);
                                    reShow(currImageViewIdx + 25, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;

                        // Page 905 covers slots 37 to 45: views 1-3 map to 37-39, 5-7 to 40-42 and
                        // 9-11 to 43-45.
                        case 905:
                            switch (currImageViewIdx)
                            {
                                case 1:
                                case 2:
                                case 3:
                                    saveSetData.setImageMsg(currImageViewIdx + 36);
                                    reShow(currImageViewIdx + 36, settingsInfo);
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                    saveSetData.setImageMsg(currImageViewIdx + 35);
                                    reShow(currImageViewIdx + 35, settingsInfo);
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                    saveSetData.setImageMsg(currImageViewIdx + 34);
                                    reShow(currImageViewIdx + 34, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;

                        // Page 906 covers slots 46 to 54: views 1-3 map to 46-48, 5-7 to 49-51 and
                        // 9-11 to 52-54.
                        case 906:
                            switch (currImageViewIdx)
                            {
                                case 1:
                                case 2:
                                case 3:
                                    saveSetData.setImageMsg(currImageViewIdx + 45);
                                    reShow(currImageViewIdx + 45, settingsInfo);
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                    saveSetData.setImageMsg(currImageViewIdx + 44);
                                    reShow(currImageViewIdx + 44, settingsInfo);
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                    saveSetData.setImageMsg(currImageViewIdx + 43);
                                    reShow(currImageViewIdx + 43, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;

                        // Page 907 covers slots 55 to 63: views 1-3 map to 55-57, 5-7 to 58-60 and
                        // 9-11 to 61-63.
                        case 907:
                            switch (currImageViewIdx)
                            {
                                case 1:
                                case 2:
                                case 3:
                                    saveSetData.setImageMsg(currImageViewIdx + 54);
                                    reShow(currImageViewIdx + 54, settingsInfo);
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                    saveSetData.setImageMsg(currImageViewIdx + 53);
                                    reShow(currImageViewIdx + 53, settingsInfo);
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                    saveSetData.setImageMsg(currImageViewIdx + 52);
                                    reShow(currImageViewIdx + 52, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;

                        // Page 908 covers slots 64 to 72: views 1-3 map to 64-66, 5-7 to 67-69 and
                        // 9-11 to 70-72.
                        case 908:
                            switch (currImageViewIdx)
                            {
                                case 1:
                                case 2:
                                case 3:
                                    saveSetData.setImageMsg(currImageViewIdx + 63);
                                    reShow(currImageViewIdx + 63, settingsInfo);
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                    saveSetData.setImageMsg(currImageViewIdx + 62);
                                    reShow(currImageViewIdx + 62, settingsInfo);
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                    saveSetData.setImageMsg(currImageViewIdx + 61);
                                    reShow(currImageViewIdx + 61, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;

                        // Page 909 covers slots 73 to 81: views 1-3 map to 73-75, 5-7 to 76-78 and
                        // 9-11 to 79-81.
                        case 909:
                            switch (currImageViewIdx)
                            {
                                case 1:
                                case 2:
                                case 3:
                                    saveSetData.setImageMsg(currImageViewIdx + 72);
                                    reShow(currImageViewIdx + 72, settingsInfo);
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                    saveSetData.setImageMsg(currImageViewIdx + 71);
                                    reShow(currImageViewIdx + 71, settingsInfo);
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                    saveSetData.setImageMsg(currImageViewIdx + 70);
                                    reShow(currImageViewIdx + 70, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;

                        // Page 910 covers slots 82 to 90: views 1-3 map to 82-84, 5-7 to 85-87 and
                        // 9-11 to 88-90.
                        case 910:
                            switch (currImageViewIdx)
                            {
                                case 1:
                                case 2:
                                case 3:
                                    saveSetData.setImageMsg(currImageViewIdx + 81);
                                    reShow(currImageViewIdx + 81, settingsInfo);
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                    saveSetData.setImageMsg(currImageViewIdx + 80);
                                    reShow(currImageViewIdx + 80, settingsInfo);
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                    saveSetData.setImageMsg(currImageViewIdx + 79);
                                    reShow(currImageViewIdx + 79, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;

                        // Page 911 covers slots 91 to 99: views 1-3 map to 91-93, 5-7 to 94-96 and
                        // 9-11 to 97-99.
                        case 911:
                            switch (currImageViewIdx)
                            {
                                case 1:
                                case 2:
                                case 3:
                                    saveSetData.setImageMsg(currImageViewIdx + 90);
                                    reShow(currImageViewIdx + 90, settingsInfo);
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                    saveSetData.setImageMsg(currImageViewIdx + 89);
                                    reShow(currImageViewIdx + 89, settingsInfo);
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                    saveSetData.setImageMsg(currImageViewIdx + 88);
                                    reShow(currImageViewIdx + 88, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;

                        // Page 912 covers slots 100 to 108: views 1-3 map to 100-102, 5-7 to
                        // 103-105 and 9-11 to 106-108.
                        case 912:
                            switch (currImageViewIdx)
                            {
                                case 1:
                                case 2:
                                case 3:
                                    saveSetData.setImageMsg(currImageViewIdx + 99);
                                    reShow(currImageViewIdx + 99, settingsInfo);
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                    saveSetData.setImageMsg(currImageViewIdx + 98);
                                    reShow(currImageViewIdx + 98, settingsInfo);
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                    saveSetData.setImageMsg(currImageViewIdx + 97);
                                    reShow(currImageViewIdx + 97, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;

                        // Page 913 covers slots 109 to 117: views 1-3 map to 109-111, 5-7 to
                        // 112-114 and 9-11 to 115-117.
                        case 913:
                            switch (currImageViewIdx)
                            {
                                case 1:
                                case 2:
                                case 3:
                                    saveSetData.setImageMsg(currImageViewIdx + 108);
                                    reShow(currImageViewIdx + 108, settingsInfo);
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                    saveSetData.setImageMsg(currImageViewIdx + 107);
                                    reShow(currImageViewIdx + 107, settingsInfo);
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                    saveSetData.setImageMsg(currImageViewIdx + 106);
                                    reShow(currImageViewIdx + 106, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;

                        // Page 914 covers slots 118 to 126: views 1-3 map to 118-120, 5-7 to
                        // 121-123 and 9-11 to 124-126.
                        case 914:
                            switch (currImageViewIdx)
                            {
                                case 1:
                                case 2:
                                case 3:
                                    saveSetData.setImageMsg(currImageViewIdx + 117);
                                    reShow(currImageViewIdx + 117, settingsInfo);
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                    saveSetData.setImageMsg(currImageViewIdx + 116);
                                    reShow(currImageViewIdx + 116, settingsInfo);
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                    saveSetData.setImageMsg(currImageViewIdx + 115);
                                    reShow(currImageViewIdx + 115, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;

                        // Page 915 covers slots 127 to 135: views 1-3 map to 127-129, 5-7 to
                        // 130-132 and 9-11 to 133-135. This single-slot path applies no 128 limit,
                        // so these numbers are passed on as they are.
                        case 915:
                            switch (currImageViewIdx)
                            {
                                case 1:
                                case 2:
                                case 3:
                                    saveSetData.setImageMsg(currImageViewIdx + 126);
                                    reShow(currImageViewIdx + 126, settingsInfo);
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                    saveSetData.setImageMsg(currImageViewIdx + 125);
                                    reShow(currImageViewIdx + 125, settingsInfo);
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                    saveSetData.setImageMsg(currImageViewIdx + 124);
                                    reShow(currImageViewIdx + 124, settingsInfo);
                                    break;
                                default:
                                    saveSetData.setImageMsg(0);
                                    reShow(0, settingsInfo);
                                    break;
                            }
                            break;
                        // In the 1601-1608 group the slot is the view index plus 16 per page after
                        // the first. For example, 1603 with view 5 gives slot 37, and 1608 with
                        // view 16 gives slot 128. On this path only setImageMsg receives the
                        // shifted number; reShow receives the unshifted view index.
                        case 1601:
                        case 1602:
                        case 1603:
                        case 1604:
                        case 1605:
                        case 1606:
                        case 1607:
                        case 1608:
                        {
                            // imageMsg is the view index plus 16 × (page − 1); page 1601 adds
                            // nothing.
                            int imageMsg = currImageViewIdx;
                            if (currChan == 1602) {
                                imageMsg += 16;
                            } else if (currChan == 1603) {
                                imageMsg += 32;
                            } else if (currChan == 1604) {
                                imageMsg += 48;
                            } else if (currChan == 1605) {
                                imageMsg += 64;
                            } else if (currChan == 1606) {
                                imageMsg += 80;
                            } else if (currChan == 1607) {
                                imageMsg += 96;
                            } else if (currChan == 1608) {
                                imageMsg += 112;
                            }
                            saveSetData.setImageMsg(imageMsg);
                            reShow(currImageViewIdx, settingsInfo);
                            break;
                        }
                        // Any other page number is used directly as the slot. For example,
                        // m_strChannelType "1" writes slot 1 and "5" writes slot 5.
                        default:
                            saveSetData.setImageMsg(currChan);
                            reShow(currChan, settingsInfo);
                            break;
                    }
                    // The show channel saved here is parsed again from settingsInfo: the WinNVR
                    // value when getType() is 11, getShowChannel() otherwise. Either can throw if
                    // it does not parse.
                    if(Integer.valueOf(settingsInfo.getType())==11){
                        saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                        saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                    }else {
                        saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannel()));
                    }
                    saveSetData.setVehicle(settingsInfo.getVehicleID());
                    saveSetData.setDevice(settingsInfo.getDeviceID());
                    saveSetData.saveFile();
                    // On this path resetChannels runs without setAllPlay; the -2 and -1 paths call
                    // both.
                    resetChannels(true);
                    channelSpinner = false;
                }else {
                    switch (currChan) {
                        // On page 401, views 5 and 6 start at slots 3 and 4. Every other view
                        // index starts at its own number.
                        case 401:
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                {
                                    // Example: page 401, view 5, selectChannel 3 writes slots 3, 4
                                    // and 5.
                                    int imageMsg = currImageViewIdx - 2;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        // On this path no slot above 128 is ever written, because
                                        // the loop stops at the first one. The run can therefore
                                        // be shorter than selectChannel. Example: page 432 with
                                        // view 5 starts at 127 and writes only 127 and 128.
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        // Both setImageMsg and reShow see the current slot; the
                                        // post-increment only moves the next pass on by one.
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            // On this path the WinNVR_Data lists are read whenever
                                            // getType() is 11, with no isaddALLDevice_winnvr()
                                            // test. The vehicle ID array needs at least
                                            // selectChannel + 2 entries and the ID list at least
                                            // selectChannel maps. Otherwise the loop throws
                                            // partway: slots already saved stay saved, and later
                                            // slots, setAllPlay and resetChannels do not run.
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            // Outside type 11, the saved show channel is the
                                            // 0-based position i in the run, not the slot number.
                                            // Page 402, view 1 with selectChannel 2 saves slot 5
                                            // with show channel 0 and slot 6 with show channel 1.
                                            saveSetData.setShowChannel(i);
                                        }
                                        // Vehicle and device come from settingsInfo. On the
                                        // type-11 path they were just replaced for this slot;
                                        // otherwise every slot in the run gets the same pair.
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                default:
                                {
                                    // Views 1 and 2 on page 401 start at slots 1 and 2. An
                                    // unmapped index such as 3 starts at 3.
                                    int imageMsg = currImageViewIdx;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++) {
                                        if (imageMsg > 128) {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }

                                    break;
                                }
                            }
                            break;
                        // On page 402, views 5 and 6 start at slots 7 and 8, and views 1 and 2 at
                        // 5 and 6. A run longer than the page continues into the next page's
                        // slots: view 5 with selectChannel 4 writes 7 to 10.
                        case 402:
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                {
                                    int imageMsg = currImageViewIdx + 2;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                case 1:
                                case 2:
                                {
                                    int imageMsg = currImageViewIdx + 4;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                // From page 402 onward, a view index other than 1, 2, 5 or 6
                                // writes no slot on this path. setAllPlay and resetChannels still
                                // run afterwards. In the single-slot path the same index writes
                                // slot 0.
                                default:
                                    break;
                            }
                            break;
                        // On page 403, views 1, 2, 5 and 6 start the run at slots 9, 10, 11 and
                        // 12.
                        case 403:
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                {
                                    int imageMsg = currImageViewIdx + 6;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                case 1:
                                case 2:
                                {
                                    int imageMsg = currImageViewIdx + 8;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            break;
                        // On page 404, views 1, 2, 5 and 6 start the run at slots 13, 14, 15 and
                        // 16.
                        case 404:
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                {
                                    int imageMsg = currImageViewIdx + 10;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                case 1:
                                case 2:
                                {
                                    int imageMsg = currImageViewIdx + 12;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        Log.i("視窗", imageMsg + "");
                                        Log.i("視窗", i + "");
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            break;
                        // On page 405, views 1, 2, 5 and 6 start the run at slots 17, 18, 19 and
                        // 20.
                        case 405:
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                {
                                    int imageMsg = currImageViewIdx + 14;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                case 1:
                                case 2:
                                {
                                    int imageMsg = currImageViewIdx + 16;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        Log.i("視窗", imageMsg + "");
                                        Log.i("視窗", i + "");
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            break;
                        // On page 406, views 1, 2, 5 and 6 start the run at slots 21, 22, 23 and
                        // 24.
                        case 406:
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                {
                                    int imageMsg = currImageViewIdx + 18;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                case 1:
                                case 2:
                                {
                                    int imageMsg = currImageViewIdx + 20;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        Log.i("視窗", imageMsg + "");
                                        Log.i("視窗", i + "");
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }

                            break;
                        // On page 407, views 1, 2, 5 and 6 start the run at slots 25, 26, 27 and
                        // 28.
                        case 407:
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                {
                                    int imageMsg = currImageViewIdx + 22;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                case 1:
                                case 2:
                                {
                                    int imageMsg = currImageViewIdx + 24;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        Log.i("視窗", imageMsg + "");
                                        Log.i("視窗", i + "");
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            break;
                        // On page 408, views 1, 2, 5 and 6 start the run at slots 29, 30, 31 and
                        // 32.
                        case 408:
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                {
                                    int imageMsg = currImageViewIdx + 26;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                case 1:
                                case 2:
                                {
                                    int imageMsg = currImageViewIdx + 28;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        Log.i("視窗", imageMsg + "");
                                        Log.i("視窗", i + "");
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            break;
                        // On page 409, views 1, 2, 5 and 6 start the run at slots 33, 34, 35 and
                        // 36.
                        case 409:
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                {
                                    int imageMsg = currImageViewIdx + 30;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                case 1:
                                case 2:
                                {
                                    int imageMsg = currImageViewIdx + 32;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            break;
                        // On page 410, views 1, 2, 5 and 6 start the run at slots 37, 38, 39 and
                        // 40.
                        case 410:
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                {
                                    int imageMsg = currImageViewIdx + 34;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                case 1:
                                case 2:
                                {
                                    int imageMsg = currImageViewIdx + 36;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        Log.i("視窗", imageMsg+ "");
                                        Log.i("視窗", i+ "");
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            break;
                        // On page 411, views 1, 2, 5 and 6 start the run at slots 41, 42, 43 and
                        // 44.
                        case 411:
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                {
                                    int imageMsg = currImageViewIdx + 38;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                case 1:
                                case 2:
                                {
                                    int imageMsg = currImageViewIdx + 40;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        Log.i("視窗", imageMsg+ "");
                                        Log.i("視窗", i+ "");
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            break;
                        // On page 412, views 1, 2, 5 and 6 start the run at slots 45, 46, 47 and
                        // 48.
                        case 412:
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                {
                                    int imageMsg = currImageViewIdx + 42;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                case 1:
                                case 2:
                                {
                                    int imageMsg = currImageViewIdx + 44;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        Log.i("視窗", imageMsg+ "");
                                        Log.i("視窗", i+ "");
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            break;
                        // On page 413, views 1, 2, 5 and 6 start the run at slots 49, 50, 51 and
                        // 52.
                        case 413:
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                {
                                    int imageMsg = currImageViewIdx + 46;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                case 1:
                                case 2:
                                {
                                    int imageMsg = currImageViewIdx + 48;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        Log.i("視窗", imageMsg+ "");
                                        Log.i("視窗", i+ "");
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            break;
                        // On page 414, views 1, 2, 5 and 6 start the run at slots 53, 54, 55 and
                        // 56.
                        case 414:
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                {
                                    int imageMsg = currImageViewIdx + 50;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                case 1:
                                case 2:
                                {
                                    int imageMsg = currImageViewIdx + 52;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        Log.i("視窗", imageMsg + "");
                                        Log.i("視窗", i + "");
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            break;
                        // On page 415, views 1, 2, 5 and 6 start the run at slots 57, 58, 59 and
                        // 60.
                        case 415:
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                {
                                    int imageMsg = currImageViewIdx + 54;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                case 1:
                                case 2:
                                {
                                    int imageMsg = currImageViewIdx + 56;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        Log.i("視窗", imageMsg + "");
                                        Log.i("視窗", i + "");
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            break;
                        // On page 416, views 1, 2, 5 and 6 start the run at slots 61, 62, 63 and
                        // 64.
                        case 416:
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                {
                                    int imageMsg = currImageViewIdx + 58;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                case 1:
                                case 2:
                                {
                                    int imageMsg = currImageViewIdx + 60;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        Log.i("視窗", imageMsg + "");
                                        Log.i("視窗", i + "");
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            break;
                        // On page 417, views 1, 2, 5 and 6 start the run at slots 65, 66, 67 and
                        // 68.
                        case 417:
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                {
                                    int imageMsg = currImageViewIdx + 62;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                case 1:
                                case 2:
                                {
                                    int imageMsg = currImageViewIdx + 64;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        Log.i("視窗", imageMsg + "");
                                        Log.i("視窗", i + "");
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            break;
                        // On page 418, views 1, 2, 5 and 6 start the run at slots 69, 70, 71 and
                        // 72.
                        case 418:
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                {
                                    int imageMsg = currImageViewIdx + 66;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                case 1:
                                case 2:
                                {
                                    int imageMsg = currImageViewIdx + 68;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        Log.i("視窗", imageMsg + "");
                                        Log.i("視窗", i + "");
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            break;
                        // On page 419, views 1, 2, 5 and 6 start the run at slots 73, 74, 75 and
                        // 76.
                        case 419:
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                {
                                    int imageMsg = currImageViewIdx + 70;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                case 1:
                                case 2:
                                {
                                    int imageMsg = currImageViewIdx + 72;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        Log.i("視窗", imageMsg + "");
                                        Log.i("視窗", i + "");
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            break;
                        // On page 420, views 1, 2, 5 and 6 start the run at slots 77, 78, 79 and
                        // 80.
                        case 420:
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                {
                                    int imageMsg = currImageViewIdx + 74;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                case 1:
                                case 2:
                                {
                                    int imageMsg = currImageViewIdx + 76;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        Log.i("視窗", imageMsg + "");
                                        Log.i("視窗", i + "");
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            break;
                        // On page 421, views 1, 2, 5 and 6 start the run at slots 81, 82, 83 and
                        // 84.
                        case 421:
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                {
                                    int imageMsg = currImageViewIdx + 78;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                case 1:
                                case 2:
                                {
                                    int imageMsg = currImageViewIdx + 80;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        Log.i("視窗", imageMsg + "");
                                        Log.i("視窗", i + "");
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            break;
                        // On page 422, views 1, 2, 5 and 6 start the run at slots 85, 86, 87 and
                        // 88.
                        case 422:
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                {
                                    int imageMsg = currImageViewIdx + 82;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                case 1:
                                case 2:
                                {
                                    int imageMsg = currImageViewIdx + 84;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        Log.i("視窗", imageMsg + "");
                                        Log.i("視窗", i + "");
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            break;
                        // On page 423, views 1, 2, 5 and 6 start the run at slots 89, 90, 91 and
                        // 92.
                        case 423:
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                {
                                    int imageMsg = currImageViewIdx + 86;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                case 1:
                                case 2:
                                {
                                    int imageMsg = currImageViewIdx + 88;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        Log.i("視窗", imageMsg + "");
                                        Log.i("視窗", i + "");
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            break;
                        // On page 424, views 1, 2, 5 and 6 start the run at slots 93, 94, 95 and
                        // 96.
                        case 424:
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                {
                                    int imageMsg = currImageViewIdx + 90;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                case 1:
                                case 2:
                                {
                                    int imageMsg = currImageViewIdx + 92;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        Log.i("視窗", imageMsg+ "");
                                        Log.i("視窗", i+ "");
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            break;
                        // On page 425, views 1, 2, 5 and 6 start the run at slots 97, 98, 99 and
                        // 100.
                        case 425:
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                {
                                    int imageMsg = currImageViewIdx + 94;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                case 1:
                                case 2:
                                {
                                    int imageMsg = currImageViewIdx + 96;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        Log.i("視窗", imageMsg+ "");
                                        Log.i("視窗", i+ "");
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            break;
                        // On page 426, views 1, 2, 5 and 6 start the run at slots 101, 102, 103
                        // and 104.
                        case 426:
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                {
                                    int imageMsg = currImageViewIdx + 98;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                case 1:
                                case 2:
                                {
                                    int imageMsg = currImageViewIdx + 100;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        Log.i("視窗", imageMsg+ "");
                                        Log.i("視窗", i+ "");
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            break;
                        // On page 427, views 1, 2, 5 and 6 start the run at slots 105, 106, 107
                        // and 108.
                        case 427:
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                {
                                    int imageMsg = currImageViewIdx + 102;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                case 1:
                                case 2:
                                {
                                    int imageMsg = currImageViewIdx + 104;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        Log.i("視窗", imageMsg+ "");
                                        Log.i("視窗", i+ "");
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            break;
                        // On page 428, views 1, 2, 5 and 6 start the run at slots 109, 110, 111
                        // and 112.
                        case 428:
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                {
                                    int imageMsg = currImageViewIdx + 106;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                case 1:
                                case 2:
                                {
                                    int imageMsg = currImageViewIdx + 108;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        Log.i("視窗", imageMsg+ "");
                                        Log.i("視窗", i+ "");
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            break;
                        // On page 429, views 1, 2, 5 and 6 start the run at slots 113, 114, 115
                        // and 116.
                        case 429:
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                {
                                    int imageMsg = currImageViewIdx + 110;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                case 1:
                                case 2:
                                {
                                    int imageMsg = currImageViewIdx + 112;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        Log.i("視窗", imageMsg+ "");
                                        Log.i("視窗", i+ "");
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            break;
                        // On page 430, views 1, 2, 5 and 6 start the run at slots 117, 118, 119
                        // and 120.
                        case 430:
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                {
                                    int imageMsg = currImageViewIdx + 114;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                case 1:
                                case 2:
                                {
                                    int imageMsg = currImageViewIdx + 116;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        Log.i("視窗", imageMsg+ "");
                                        Log.i("視窗", i+ "");
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            break;
                        // On page 431, views 1, 2, 5 and 6 start the run at slots 121, 122, 123
                        // and 124. A run of more than 8 from view 1 is cut off at 128.
                        case 431:
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                {
                                    int imageMsg = currImageViewIdx + 118;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                case 1:
                                case 2:
                                {
                                    int imageMsg = currImageViewIdx + 120;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        Log.i("視窗", imageMsg+ "");
                                        Log.i("視窗", i+ "");
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            break;
                        // On page 432, views 1, 2, 5 and 6 start the run at slots 125, 126, 127
                        // and 128. View 6 therefore writes just slot 128, whatever selectChannel
                        // is.
                        case 432:
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                {
                                    int imageMsg = currImageViewIdx + 122;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                case 1:
                                case 2:
                                {
                                    int imageMsg = currImageViewIdx + 124;
                                    for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                        if(imageMsg > 128)
                                        {
                                            break;
                                        }
                                        Log.i("視窗", imageMsg+ "");
                                        Log.i("視窗", i+ "");
                                        saveSetData.setImageMsg(imageMsg);
                                        reShow(imageMsg++, settingsInfo);
                                        if(Integer.valueOf(settingsInfo.getType())==11){
                                            Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                            String res = IDarray[i + 2].toString();
                                            Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                            String[] selectMsg= mapCopy.get(res);
                                            settingsInfo.setDeviceID(res); //選擇的設備ID
                                            settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                            settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                            settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                            saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                            saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                        }else {
                                            saveSetData.setShowChannel(i);
                                        }
                                        saveSetData.setVehicle(settingsInfo.getVehicleID());
                                        saveSetData.setDevice(settingsInfo.getDeviceID());
                                        saveSetData.saveFile();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            break;
                        // On page 901, views 5-7 start at 4-6 and views 9-11 at 7-9. Every other
                        // view index starts at its own number.
                        case 901:
                        {
                            int imageMsg = currImageViewIdx;
                            switch (currImageViewIdx)
                            {
                                case 5:
                                case 6:
                                case 7:
                                    imageMsg -= 1;
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                    imageMsg -= 2;
                                    break;
                                // Views 1-3, 4, 8 and anything else start the run at their own
                                // index.
                                default:
                                    break;
                            }
                            for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                if(imageMsg > 128)
                                {
                                    break;
                                }
                                saveSetData.setImageMsg(imageMsg);
                                reShow(imageMsg++, settingsInfo);
                                if(Integer.valueOf(settingsInfo.getType())==11){
                                    Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                    String res = IDarray[i + 2].toString();
                                    Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                    String[] selectMsg= mapCopy.get(res);
                                    settingsInfo.setDeviceID(res); //選擇的設備ID
                                    settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                    settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                    settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                    saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                    saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                }else {
                                    saveSetData.setShowChannel(i);
                                }
                                saveSetData.setVehicle(settingsInfo.getVehicleID());
                                saveSetData.setDevice(settingsInfo.getDeviceID());
                                saveSetData.saveFile();
                            }
                            break;
                        }

                        // On page 902, views 1-3 start at 10-12, 5-7 at 13-15 and 9-11 at 16-18.
                        case 902:
                        {
                            int imageMsg;
                            switch (currImageViewIdx)
                            {
                                case 1:
                                case 2:
                                case 3:
                                    imageMsg = currImageViewIdx + 9;
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                    imageMsg = currImageViewIdx + 8;
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                    imageMsg = currImageViewIdx + 7;
                                    break;
                                // On pages 902 to 915 an unmapped view index starts the run at
                                // slot 0. So with selectChannel 2 it writes slots 0 and 1, not
                                // nothing as on the 402-432 pages.
                                default:
                                    imageMsg = 0;
                                    break;
                            }
                            for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                if(imageMsg > 128)
                                {
                                    break;
                                }
                                saveSetData.setImageMsg(imageMsg);
                                reShow(imageMsg++, settingsInfo);
                                if(Integer.valueOf(settingsInfo.getType())==11){
                                    Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                    String res = IDarray[i + 2].toString();
                                    Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                    String[] selectMsg= mapCopy.get(res);
                                    settingsInfo.setDeviceID(res); //選擇的設備ID
                                    settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                    settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                    settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                    saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                    saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                }else {
                                    saveSetData.setShowChannel(i);
                                }
                                saveSetData.setVehicle(settingsInfo.getVehicleID());
                                saveSetData.setDevice(settingsInfo.getDeviceID());
                                saveSetData.saveFile();
                            }
                            break;
                        }

                        // On page 903, views 1-3 start at 19-21, 5-7 at 22-24 and 9-11 at 25-27.
                        case 903:
                        {
                            int imageMsg;
                            switch (currImageViewIdx)
                            {
                                case 1:
                                case 2:
                                case 3:
                                    imageMsg = currImageViewIdx + 18;
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                    imageMsg = currImageViewIdx + 17;
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                    imageMsg = currImageViewIdx + 16;
                                    break;
                                default:
                                    imageMsg = 0;
                                    break;
                            }
                            for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                if(imageMsg > 128)
                                {
                                    break;
                                }
                                saveSetData.setImageMsg(imageMsg);
                                reShow(imageMsg++, settingsInfo);
                                if(Integer.valueOf(settingsInfo.getType())==11){
                                    Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                    String res = IDarray[i + 2].toString();
                                    Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                    String[] selectMsg= mapCopy.get(res);
                                    settingsInfo.setDeviceID(res); //選擇的設備ID
                                    settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                    settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                    settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                    saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                    saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                }else {
                                    saveSetData.setShowChannel(i);
                                }
                                saveSetData.setVehicle(settingsInfo.getVehicleID());
                                saveSetData.setDevice(settingsInfo.getDeviceID());
                                saveSetData.saveFile();
                            }
                            break;
                        }

                        // On page 904, views 1-3 start at 28-30, 5-7 at 31-33 and 9-11 at 34-36.
                        case 904:
                        {
                            int imageMsg;
                            switch (currImageViewIdx)
                            {
                                case 1:
                                case 2:
                                case 3:
                                    imageMsg = currImageViewIdx + 27;
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                    imageMsg = currImageViewIdx + 26;
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                    imageMsg = currImageViewIdx + 25;
                                    break;
                                default:
                                    imageMsg = 0;
                                    break;
                            }
                            for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                if(imageMsg > 128)
                                {
                                    break;
                                }
                                saveSetData.setImageMsg(imageMsg);
                                reShow(imageMsg++, settingsInfo);
                                if(Integer.valueOf(settingsInfo.getType())==11){
                                    Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                    String res = IDarray[i + 2].toString();
                                    Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                    String[] selectMsg= mapCopy.get(res);
                                    settingsInfo.setDeviceID(res); //選擇的設備ID
                                    settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                    settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                    settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                    saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                    saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                }else {
                                    saveSetData.setShowChannel(i);
                                }
                                saveSetData.setVehicle(settingsInfo.getVehicleID());
                                saveSetData.setDevice(settingsInfo.getDeviceID());
                                saveSetData.saveFile();
                            }
                            break;
                        }

                        // On page 905, views 1-3 start at 37-39, 5-7 at 40-42 and 9-11 at 43-45.
                        case 905:
                        {
                            int imageMsg;
                            switch (currImageViewIdx)
                            {
                                case 1:
                                case 2:
                                case 3:
                                    imageMsg = currImageViewIdx + 36;
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                    imageMsg = currImageViewIdx + 35;
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                    imageMsg = currImageViewIdx + 34;
                                    break;
                                default:
                                    imageMsg = 0;
                                    break;
                            }
                            for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                if(imageMsg > 128)
                                {
                                    break;
                                }
                                saveSetData.setImageMsg(imageMsg);
                                reShow(imageMsg++, settingsInfo);
                                if(Integer.valueOf(settingsInfo.getType())==11){
                                    Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                    String res = IDarray[i + 2].toString();
                                    Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                    String[] selectMsg= mapCopy.get(res);
                                    settingsInfo.setDeviceID(res); //選擇的設備ID
                                    settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                    settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                    settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                    saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                    saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                }else {
                                    saveSetData.setShowChannel(i);
                                }
                                saveSetData.setVehicle(settingsInfo.getVehicleID());
                                saveSetData.setDevice(settingsInfo.getDeviceID());
                                saveSetData.saveFile();
                            }
                            break;
                        }

                        // On page 906, views 1-3 start at 46-48, 5-7 at 49-51 and 9-11 at 52-54.
                        case 906:
                        {
                            int imageMsg;
                            switch (currImageViewIdx)
                            {
                                case 1:
                                case 2:
                                case 3:
                                    imageMsg = currImageViewIdx + 45;
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                    imageMsg = currImageViewIdx + 44;
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                    imageMsg = currImageViewIdx + 43;
                                    break;
                                default:
                                    imageMsg = 0;
                                    break;
                            }
                            for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                if(imageMsg > 128)
                                {
                                    break;
                                }
                                saveSetData.setImageMsg(imageMsg);
                                reShow(imageMsg++, settingsInfo);
                                if(Integer.valueOf(settingsInfo.getType())==11){
                                    Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                    String res = IDarray[i + 2].toString();
                                    Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                    String[] selectMsg= mapCopy.get(res);
                                    settingsInfo.setDeviceID(res); //選擇的設備ID
                                    settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                    settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                    settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                    saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                    saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                }else {
                                    saveSetData.setShowChannel(i);
                                }
                                saveSetData.setVehicle(settingsInfo.getVehicleID());
                                saveSetData.setDevice(settingsInfo.getDeviceID());
                                saveSetData.saveFile();
                            }
                            break;
                        }

                        // On page 907, views 1-3 start at 55-57, 5-7 at 58-60 and 9-11 at 61-63.
                        case 907:
                        {
                            int imageMsg;
                            switch (currImageViewIdx)
                            {
                                case 1:
                                case 2:
                                case 3:
                                    imageMsg = currImageViewIdx + 54;
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                    imageMsg = currImageViewIdx + 53;
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                    imageMsg = currImageViewIdx + 52;
                                    break;
                                default:
                                    imageMsg = 0;
                                    break;
                            }
                            for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                if(imageMsg > 128)
                                {
                                    break;
                                }
                                saveSetData.setImageMsg(imageMsg);
                                reShow(imageMsg++, settingsInfo);
                                if(Integer.valueOf(settingsInfo.getType())==11){
                                    Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                    String res = IDarray[i + 2].toString();
                                    Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                    String[] selectMsg= mapCopy.get(res);
                                    settingsInfo.setDeviceID(res); //選擇的設備ID
                                    settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                    settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                    settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                    saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                    saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                }else {
                                    saveSetData.setShowChannel(i);
                                }
                                saveSetData.setVehicle(settingsInfo.getVehicleID());
                                saveSetData.setDevice(settingsInfo.getDeviceID());
                                saveSetData.saveFile();
                            }
                            break;
                        }

                        // On page 908, views 1-3 start at 64-66, 5-7 at 67-69 and 9-11 at 70-72.
                        case 908:
                        {
                            int imageMsg;
                            switch (currImageViewIdx)
                            {
                                case 1:
                                case 2:
                                case 3:
                                    imageMsg = currImageViewIdx + 63;
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                    imageMsg = currImageViewIdx + 62;
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                    imageMsg = currImageViewIdx + 61;
                                    break;
                                default:
                                    imageMsg = 0;
                                    break;
                            }
                            for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                if(imageMsg > 128)
                                {
                                    break;
                                }
                                saveSetData.setImageMsg(imageMsg);
                                reShow(imageMsg++, settingsInfo);
                                if(Integer.valueOf(settingsInfo.getType())==11){
                                    Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                    String res = IDarray[i + 2].toString();
                                    Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                    String[] selectMsg= mapCopy.get(res);
                                    settingsInfo.setDeviceID(res); //選擇的設備ID
                                    settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                    settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                    settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                    saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                    saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                }else {
                                    saveSetData.setShowChannel(i);
                                }
                                saveSetData.setVehicle(settingsInfo.getVehicleID());
                                saveSetData.setDevice(settingsInfo.getDeviceID());
                                saveSetData.saveFile();
                            }
                            break;
                        }

                        // On page 909, views 1-3 start at 73-75, 5-7 at 76-78 and 9-11 at 79-81.
                        case 909:
                        {
                            int imageMsg;
                            switch (currImageViewIdx)
                            {
                                case 1:
                                case 2:
                                case 3:
                                    imageMsg = currImageViewIdx + 72;
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                    imageMsg = currImageViewIdx + 71;
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                    imageMsg = currImageViewIdx + 70;
                                    break;
                                default:
                                    imageMsg = 0;
                                    break;
                            }
                            for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                if(imageMsg > 128)
                                {
                                    break;
                                }
                                saveSetData.setImageMsg(imageMsg);
                                reShow(imageMsg++, settingsInfo);
                                if(Integer.valueOf(settingsInfo.getType())==11){
                                    Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                    String res = IDarray[i + 2].toString();
                                    Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                    String[] selectMsg= mapCopy.get(res);
                                    settingsInfo.setDeviceID(res); //選擇的設備ID
                                    settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                    settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                    settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                    saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                    saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                }else {
                                    saveSetData.setShowChannel(i);
                                }
                                saveSetData.setVehicle(settingsInfo.getVehicleID());
                                saveSetData.setDevice(settingsInfo.getDeviceID());
                                saveSetData.saveFile();
                            }
                            break;
                        }

                        // On page 910, views 1-3 start at 82-84, 5-7 at 85-87 and 9-11 at 88-90.
                        case 910:
                        {
                            int imageMsg;
                            switch (currImageViewIdx)
                            {
                                case 1:
                                case 2:
                                case 3:
                                    imageMsg = currImageViewIdx + 81;
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                    imageMsg = currImageViewIdx + 80;
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                    imageMsg = currImageViewIdx + 79;
                                    break;
                                default:
                                    imageMsg = 0;
                                    break;
                            }
                            for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                if(imageMsg > 128)
                                {
                                    break;
                                }
                                saveSetData.setImageMsg(imageMsg);
                                reShow(imageMsg++, settingsInfo);
                                if(Integer.valueOf(settingsInfo.getType())==11){
                                    Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                    String res = IDarray[i + 2].toString();
                                    Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                    String[] selectMsg= mapCopy.get(res);
                                    settingsInfo.setDeviceID(res); //選擇的設備ID
                                    settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                    settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                    settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                    saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                    saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                }else {
                                    saveSetData.setShowChannel(i);
                                }
                                saveSetData.setVehicle(settingsInfo.getVehicleID());
                                saveSetData.setDevice(settingsInfo.getDeviceID());
                                saveSetData.saveFile();
                            }
                            break;
                        }
                        // On page 911, views 1-3 start at 91-93, 5-7 at 94-96 and 9-11 at 97-99.
                        case 911:
                        {
                            int imageMsg;
                            switch (currImageViewIdx)
                            {
                                case 1:
                                case 2:
                                case 3:
                                    imageMsg = currImageViewIdx + 90;
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                    imageMsg = currImageViewIdx + 89;
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                    imageMsg = currImageViewIdx + 88;
                                    break;
                                default:
                                    imageMsg = 0;
                                    break;
                            }
                            for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                if(imageMsg > 128)
                                {
                                    break;
                                }
                                saveSetData.setImageMsg(imageMsg);
                                reShow(imageMsg++, settingsInfo);
                                if(Integer.valueOf(settingsInfo.getType())==11){
                                    Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                    String res = IDarray[i + 2].toString();
                                    Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                    String[] selectMsg= mapCopy.get(res);
                                    settingsInfo.setDeviceID(res); //選擇的設備ID
                                    settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                    settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                    settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                    saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                    saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                }else {
                                    saveSetData.setShowChannel(i);
                                }
                                saveSetData.setVehicle(settingsInfo.getVehicleID());
                                saveSetData.setDevice(settingsInfo.getDeviceID());
                                saveSetData.saveFile();
                            }
                            break;
                        }
                        // On page 912, views 1-3 start at 100-102, 5-7 at 103-105 and 9-11 at
                        // 106-108.
                        case 912:
                        {
                            int imageMsg;
                            switch (currImageViewIdx)
                            {
                                case 1:
                                case 2:
                                case 3:
                                    imageMsg = currImageViewIdx + 99;
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                    imageMsg = currImageViewIdx + 98;
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                    imageMsg = currImageViewIdx + 97;
                                    break;
                                default:
                                    imageMsg = 0;
                                    break;
                            }
                            for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                if(imageMsg > 128)
                                {
                                    break;
                                }
                                saveSetData.setImageMsg(imageMsg);
                                reShow(imageMsg++, settingsInfo);
                                if(Integer.valueOf(settingsInfo.getType())==11){
                                    Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                    String res = IDarray[i + 2].toString();
                                    Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                    String[] selectMsg= mapCopy.get(res);
                                    settingsInfo.setDeviceID(res); //選擇的設備ID
                                    settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                    settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                    settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                    saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                    saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                }else {
                                    saveSetData.setShowChannel(i);
                                }
                                saveSetData.setVehicle(settingsInfo.getVehicleID());
                                saveSetData.setDevice(settingsInfo.getDeviceID());
                                saveSetData.saveFile();
                            }
                            break;
                        }

                        // On page 913, views 1-3 start at 109-111, 5-7 at 112-114 and 9-11 at
                        // 115-117.
                        case 913:
                        {
                            int imageMsg;
                            switch (currImageViewIdx)
                            {
                                case 1:
                                case 2:
                                case 3:
                                    imageMsg = currImageViewIdx + 108;
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                    imageMsg = currImageViewIdx + 107;
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                    imageMsg = currImageViewIdx + 106;
                                    break;
                                default:
                                    imageMsg = 0;
                                    break;
                            }
                            for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                if(imageMsg > 128)
                                {
                                    break;
                                }
                                saveSetData.setImageMsg(imageMsg);
                                reShow(imageMsg++, settingsInfo);
                                if(Integer.valueOf(settingsInfo.getType())==11){
                                    Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                    String res = IDarray[i + 2].toString();
                                    Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                    String[] selectMsg= mapCopy.get(res);
                                    settingsInfo.setDeviceID(res); //選擇的設備ID
                                    settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                    settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                    settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                    saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                    saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                }else {
                                    saveSetData.setShowChannel(i);
                                }
                                saveSetData.setVehicle(settingsInfo.getVehicleID());
                                saveSetData.setDevice(settingsInfo.getDeviceID());
                                saveSetData.saveFile();
                            }
                            break;
                        }

                        // On page 914, views 1-3 start at 118-120, 5-7 at 121-123 and 9-11 at
                        // 124-126. Runs from view 9 onward reach the 128 limit after at most five
                        // slots.
                        case 914:
                        {
                            int imageMsg;
                            switch (currImageViewIdx)
                            {
                                case 1:
                                case 2:
                                case 3:
                                    imageMsg = currImageViewIdx + 117;
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                    imageMsg = currImageViewIdx + 116;
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                    imageMsg = currImageViewIdx + 115;
                                    break;
                                default:
                                    imageMsg = 0;
                                    break;
                            }
                            for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                if(imageMsg > 128)
                                {
                                    break;
                                }
                                saveSetData.setImageMsg(imageMsg);
                                reShow(imageMsg++, settingsInfo);
                                if(Integer.valueOf(settingsInfo.getType())==11){
                                    Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                    String res = IDarray[i + 2].toString();
                                    Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                    String[] selectMsg= mapCopy.get(res);
                                    settingsInfo.setDeviceID(res); //選擇的設備ID
                                    settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                    settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                    settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                    saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                    saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                }else {
                                    saveSetData.setShowChannel(i);
                                }
                                saveSetData.setVehicle(settingsInfo.getVehicleID());
                                saveSetData.setDevice(settingsInfo.getDeviceID());
                                saveSetData.saveFile();
                            }
                            break;
                        }

                        // On page 915, views 1-3 start at 127-129 and views 5-11 at 130 or higher.
                        // So view 1 writes at most 127 and 128, view 2 only 128, and every other
                        // view writes nothing because the limit stops the first pass.
                        case 915:
                        {
                            int imageMsg;
                            switch (currImageViewIdx)
                            {
                                case 1:
                                case 2:
                                case 3:
                                    imageMsg = currImageViewIdx + 126;
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                    imageMsg = currImageViewIdx + 125;
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                    imageMsg = currImageViewIdx + 124;
                                    break;
                                default:
                                    imageMsg = 0;
                                    break;
                            }
                            for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                if(imageMsg > 128)
                                {
                                    break;
                                }
                                saveSetData.setImageMsg(imageMsg);
                                reShow(imageMsg++, settingsInfo);
                                if(Integer.valueOf(settingsInfo.getType())==11){
                                    Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                    String res = IDarray[i + 2].toString();
                                    Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                    String[] selectMsg= mapCopy.get(res);
                                    settingsInfo.setDeviceID(res); //選擇的設備ID
                                    settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                    settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                    settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                    saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                    saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                }else {
                                    saveSetData.setShowChannel(i);
                                }
                                saveSetData.setVehicle(settingsInfo.getVehicleID());
                                saveSetData.setDevice(settingsInfo.getDeviceID());
                                saveSetData.saveFile();
                            }
                            break;
                        }

                        // The start slot is the view index plus 16 × (page − 1). For example, 1605
                        // with view 2 starts at 66, and 1608 with view 16 starts at 128 and writes
                        // one slot.
                        case 1601:
                        case 1602:
                        case 1603:
                        case 1604:
                        case 1605:
                        case 1606:
                        case 1607:
                        case 1608:
                        {
                            int imageMsg = currImageViewIdx;
                            if (currChan == 1602) {
                                imageMsg = currImageViewIdx + 16;
                            } else if (currChan == 1603) {
                                imageMsg = currImageViewIdx + 32;
                            } else if (currChan == 1604) {
                                imageMsg = currImageViewIdx + 48;
                            } else if (currChan == 1605) {
                                imageMsg = currImageViewIdx + 64;
                            } else if (currChan == 1606) {
                                imageMsg = currImageViewIdx + 80;
                            } else if (currChan == 1607) {
                                imageMsg = currImageViewIdx + 96;
                            } else if (currChan == 1608) {
                                imageMsg = currImageViewIdx + 112;
                            }
                            for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                if(imageMsg > 128)
                                {
                                    break;
                                }
                                // Unlike the single-slot path for this group, reShow here receives
                                // the same shifted slot as setImageMsg.
                                saveSetData.setImageMsg(imageMsg);
                                reShow(imageMsg++, settingsInfo);
                                if(Integer.valueOf(settingsInfo.getType())==11){
                                    Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                    String res = IDarray[i + 2].toString();
                                    Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                    String[] selectMsg= mapCopy.get(res);
                                    settingsInfo.setDeviceID(res); //選擇的設備ID
                                    settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                    settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                    settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                    saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                    saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                }else {
                                    saveSetData.setShowChannel(i);
                                }
                                saveSetData.setVehicle(settingsInfo.getVehicleID());
                                saveSetData.setDevice(settingsInfo.getDeviceID());
                                saveSetData.saveFile();
                            }
                            break;
                        }
                        default:
                            for(int i = 0; i< Integer.valueOf(settingsInfo.getSelectChannel()); i++){
                                // For any page number outside the listed groups, the run starts at
                                // currChan itself. With m_strChannelType "1" and selectChannel 3,
                                // slots 1, 2 and 3 are written. A page number above 128 writes no
                                // slot at all.
                                if((currChan + i) > 128)
                                {
                                    break;
                                }
                                saveSetData.setImageMsg(currChan + i);
                                reShow(currChan + i, settingsInfo);
                                if(Integer.valueOf(settingsInfo.getType())==11){
                                    Object[] IDarray = WinNVR_Data.GetVehicleIDArray();
                                    String res = IDarray[i + 2].toString();
                                    Map<String, String[]> mapCopy = (Map<String, String[]>) WinNVR_Data.getID_List().get(i);
                                    String[] selectMsg= mapCopy.get(res);
                                    settingsInfo.setDeviceID(res); //選擇的設備ID
                                    settingsInfo.setVehicleID(selectMsg[1]); //選擇的車號
                                    settingsInfo.setSelectDeviceChCountWinNVR(selectMsg[2]);
                                    settingsInfo.setShowChannelWinNVR(selectMsg[3]);
                                    saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
                                    saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
                                }else {
                                    saveSetData.setShowChannel(i);
                                }
                                saveSetData.setVehicle(settingsInfo.getVehicleID());
                                saveSetData.setDevice(settingsInfo.getDeviceID());
                                saveSetData.saveFile();
                            }
                            break;
                    }
                    // These three steps run after every -1 run, even one that wrote no slot.
                    setAllPlay();
                    resetChannels(true);
                    channelSpinner = false;
                }
                // This runs only when nothing above threw. On any exception both of these resets
                // are skipped.
                tbRec.setSelected(false);
                // Clearing the static flag sends the next onResume down the short-click path
                // unless a new long click sets it again.
                bLongClick = false;
            } catch (Exception e) {
                // Every exception raised in the try block ends up here. That includes a
                // NumberFormatException from any Integer.valueOf given a null or non-numeric
                // string, and the index, null or cast errors from the WinNVR_Data lookups.
                // getStackTrace only returns the frames, so nothing is logged. The steps after the
                // failing one are skipped: tbRec is not deselected and the static bLongClick stays
                // true, so the next onResume takes the long-click path again.
                e.getStackTrace();
            }
        }

        // These two resets sit outside the try and run on every resume, whichever branch ran and
        // even after an exception.
        isOnCreate = false;
        isReseumetShowBtn = false;
    }

}

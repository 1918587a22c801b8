package com.jalviria.vacronviewer;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;
import com.echosoft.gcd10000.core.ReceiveSettingListener;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.echosoft.gcd10000.core.global.DevicesOperate;
import com.jalviria.vacronviewer.util.DRP2PDevice;
import com.jalviria.vacronviewer.util.SaveSetData;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Live view screen that runs video and GPS threads on java.util.Timer background threads and
 * clears slots in a grid of ImageViews.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {

    ImageView imageView1;
    ImageView imageView10;
    ImageView imageView11;
    ImageView imageView2;
    ImageView imageView3;
    ImageView imageView5;
    ImageView imageView6;
    ImageView imageView7;
    ImageView imageView9;

    SaveSetData saveSetData;

    SettingsInfo settingsInfo;
    SettingsInfo settingsInfoGPS;
    SettingsInfo settingsInfoSpinner;

    /**
     * Starts true. The auto-reconnect task sets it false.
     */
    boolean isReconnectForDR = true;
    /**
     * Channel layout code. It must parse as an int. clearView maps slots by it, and it is passed
     * to the video threads.
     */
    String m_strChannelType = "901";
    private GetVideoThread m_videoThread1;
    private GetVideoThread_DKP2P m_videoThread1_DK;
    private GetVideoThread m_videoThread_subsidy;
    private Timer m_videoTimer1;
    private Timer m_videoTimer_subsidy;
    private Handler Msg01Handler;
    private GetVideoThread m_GetGPSThread;
    private Timer m_GetGPSTimer;
    private Timer mAutoReconnectTimer;
    private TimerTask mAutoReconnectTask;
    private Timer mGetGPSReconnectTimer;
    private TimerTask mGetGPSReconnectTask;


    /**
     * The memory limit is set before initAll, and the listener is attached last. Exceptions are
     * only logged, so the activity carries on even if setup stopped partway.
     */
    private void initializePPCS() {
        try {
            DevicesManage.getInstance().initMaxMemory(getApplication());
            DevicesManage.getInstance().initAll();
            DevicesOperate.getInstance().setCallBack(ReceiveSettingListener.getInstance(this));
        } catch (Exception e) {
            Log.d("TAG", "initializePPCS() err");
        }
    }

    boolean iReconnectForThread = false;

    private GetVideoThread currVideoThread = null;

    private void clearView(int num) {
        // m_strChannelType must parse as an int, or this throws NumberFormatException before any
        // view is touched.
        int iType = Integer.valueOf(m_strChannelType);

        switch (iType) {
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
                // For codes 901 to 915 the slot number cycles through nine views by its remainder
                // mod 9. Remainders 1, 2 and 3 go to imageView1, imageView2 and imageView3, and 4
                // to 8 then 0 go to imageView5, 6, 7, 9, 10 and 11. Slot 20 gives remainder 2 and
                // clears imageView2, and slot 27 gives 0 and clears imageView11. Slots 1 to 128
                // are covered; zero, negative or larger slots match nothing.
                switch (num) {
                    case 1:
                    case 10:
                    case 19:
                    case 28:
                    case 37:
                    case 46:
                    case 55:
                    case 64:
                    case 73:
                    case 82:
                    case 91:
                    case 100:
                    case 109:
                    case 118:
                    case 127:
                        // The cast requires the view to hold a BitmapDrawable. A null drawable or
                        // another drawable type throws here, and nothing in this method catches
                        // it. The bitmap check leaves views that are already empty alone.
                        if (((BitmapDrawable) imageView1.getDrawable()).getBitmap() != null)
                            imageView1.setImageBitmap(null);
                        break;
                    case 2:
                    case 11:
                    case 20:
                    case 29:
                    case 38:
                    case 47:
                    case 56:
                    case 65:
                    case 74:
                    case 83:
                    case 92:
                    case 101:
                    case 110:
                    case 119:
                    case 128:
                        if (((BitmapDrawable) imageView2.getDrawable()).getBitmap() != null)
                            imageView2.setImageBitmap(null);

                        break;
                    case 3:
                    case 12:
                    case 21:
                    case 30:
                    case 39:
                    case 48:
                    case 57:
                    case 66:
                    case 75:
                    case 84:
                    case 93:
                    case 102:
                    case 111:
                    case 120:
                        if (((BitmapDrawable) imageView3.getDrawable()).getBitmap() != null)
                            imageView3.setImageBitmap(null);
                        break;
                    case 4:
                    case 13:
                    case 22:
                    case 31:
                    case 40:
                    case 49:
                    case 58:
                    case 67:
                    case 76:
                    case 85:
                    case 94:
                    case 103:
                    case 112:
                    case 121:
                        if (((BitmapDrawable) imageView5.getDrawable()).getBitmap() != null)
                            imageView5.setImageBitmap(null);
                        break;
                    case 5:
                    case 14:
                    case 23:
                    case 32:
                    case 41:
                    case 50:
                    case 59:
                    case 68:
                    case 77:
                    case 86:
                    case 95:
                    case 104:
                    case 113:
                    case 122:
                        if (((BitmapDrawable) imageView6.getDrawable()).getBitmap() != null)
                            imageView6.setImageBitmap(null);
                        break;
                    case 6:
                    case 15:
                    case 24:
                    case 33:
                    case 42:
                    case 51:
                    case 60:
                    case 69:
                    case 78:
                    case 87:
                    case 96:
                    case 105:
                    case 114:
                    case 123:
                        if (((BitmapDrawable) imageView7.getDrawable()).getBitmap() != null)
                            imageView7.setImageBitmap(null);
                        break;
                    case 7:
                    case 16:
                    case 25:
                    case 34:
                    case 43:
                    case 52:
                    case 61:
                    case 70:
                    case 79:
                    case 88:
                    case 97:
                    case 106:
                    case 115:
                    case 124:
                        if (((BitmapDrawable) imageView9.getDrawable()).getBitmap() != null)
                            imageView9.setImageBitmap(null);
                        break;
                    case 8:
                    case 17:
                    case 26:
                    case 35:
                    case 44:
                    case 53:
                    case 62:
                    case 71:
                    case 80:
                    case 89:
                    case 98:
                    case 107:
                    case 116:
                    case 125:
                        if (((BitmapDrawable) imageView10.getDrawable()).getBitmap() != null)
                            imageView10.setImageBitmap(null);
                        break;
                    case 9:
                    case 18:
                    case 27:
                    case 36:
                    case 45:
                    case 54:
                    case 63:
                    case 72:
                    case 81:
                    case 90:
                    case 99:
                    case 108:
                    case 117:
                    case 126:
                        if (((BitmapDrawable) imageView11.getDrawable()).getBitmap() != null)
                            imageView11.setImageBitmap(null);
                        break;
                }
                break;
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

            case 425:
            case 426:
            case 427:
            case 428:
            case 429:
            case 430:
            case 431:
            case 432:

                // For these 4xx codes the slot cycles through four views by its remainder mod 4: 1
                // to imageView1, 2 to imageView2, 3 to imageView5, 0 to imageView6. Slot 20
                // therefore clears imageView6 and slot 23 clears imageView5; slots 1 to 128 are
                // covered.
                switch (num) {
                    case 1:
                    case 5:
                    case 9:
                    case 13:
                    case 17:
                    case 21:
                    case 25:
                    case 29:
                    case 33:
                    case 37:
                    case 41:
                    case 45:
                    case 49:
                    case 53:
                    case 57:
                    case 61:
                    case 65:
                    case 69:
                    case 73:
                    case 77:
                    case 81:
                    case 85:
                    case 89:
                    case 93:
                    case 97:
                    case 101:
                    case 105:
                    case 109:
                    case 113:
                    case 117:
                    case 121:
                    case 125:
                        if (((BitmapDrawable) imageView1.getDrawable()).getBitmap() != null)
                            imageView1.setImageBitmap(null);
                        break;
                    case 2:
                    case 6:
                    case 10:
                    case 14:
                    case 18:
                    case 22:
                    case 26:
                    case 30:
                    case 34:
                    case 38:
                    case 42:
                    case 46:
                    case 50:
                    case 54:
                    case 58:
                    case 62:
                    case 66:
                    case 70:
                    case 74:
                    case 78:
                    case 82:
                    case 86:
                    case 90:
                    case 94:
                    case 98:
                    case 102:
                    case 106:
                    case 110:
                    case 114:
                    case 118:
                    case 122:
                    case 126:
                        if (((BitmapDrawable) imageView2.getDrawable()).getBitmap() != null)
                            imageView2.setImageBitmap(null);
                        break;
                    case 3:
                    case 7:
                    case 11:
                    case 15:
                    case 19:
                    case 23:
                    case 27:
                    case 31:
                    case 35:
                    case 39:
                    case 43:
                    case 47:
                    case 51:
                    case 55:
                    case 59:
                    case 63:
                    case 67:
                    case 71:
                    case 75:
                    case 79:
                    case 83:
                    case 87:
                    case 91:
                    case 95:
                    case 99:
                    case 103:
                    case 107:
                    case 111:
                    case 115:
                    case 119:
                    case 123:
                    case 127:
                        if (((BitmapDrawable) imageView5.getDrawable()).getBitmap() != null) {
                            imageView5.setImageBitmap(null);
                            Log.i("clearView", "setImageBitmap(null)   " + num);
                        }
                        break;
                    case 4:
                    case 8:
                    case 12:
                    case 16:
                    case 20:
                    case 24:
                    case 28:
                    case 32:
                    case 36:
                    case 40:
                    case 44:
                    case 48:
                    case 52:
                    case 56:
                    case 60:
                    case 64:
                    case 68:
                    case 72:
                    case 76:
                    case 80:
                    case 84:
                    case 88:
                    case 92:
                    case 96:
                    case 100:
                    case 104:
                    case 108:
                    case 112:
                    case 116:
                    case 120:
                    case 124:
                    case 128:
                        if (((BitmapDrawable) imageView6.getDrawable()).getBitmap() != null)
                            imageView6.setImageBitmap(null);
                        break;




                }
                break;

            case 1601:
                // this layout leaves its views untouched
                break;
            // Any channel code not listed above clears only imageView1, whatever the slot.
            default:
                if (((BitmapDrawable) imageView1.getDrawable()).getBitmap() != null)
                    imageView1.setImageBitmap(null);
        }
    }


    void playVideoSpinner(final SettingsInfo strInfo, int position, boolean isReconnect) {
        try {

            settingsInfoSpinner = new SettingsInfo();
            if(isReconnect) {
                // On a reconnect this returns before anything else, including the auto-reconnect
                // setup, when the current device is type 13 with DK P2P "Y", or type 3 with
                // NVRUIDSelect "0".
                if (settingsInfo != null && settingsInfo.getType() != null && (Integer.valueOf(settingsInfo.getType()) == 13 || Integer.valueOf(settingsInfo.getType()) == 3)
                        && (settingsInfo.getIsDK_P2P() != null && settingsInfo.getIsDK_P2P().equals("Y") || (Integer.valueOf(settingsInfo.getType()) == 3 && settingsInfo.getNVRUIDSelect() != null && settingsInfo.getNVRUIDSelect().equals("0"))))
                    return;
            }
            // Name, IP and port must all be non-empty when NVRUIDSelect is null or "1". Any other
            // NVRUIDSelect value, such as "0", skips this check. On failure only a toast is shown,
            // and settingsInfoSpinner stays the empty object created above.
            if ((strInfo.getNVRUIDSelect() == null && (strInfo.getName().length() == 0 || strInfo.getIP().length() == 0 || strInfo.getPort().length() == 0)) ||
                    (strInfo.getNVRUIDSelect() != null && (strInfo.getNVRUIDSelect().equals("1")) && (strInfo.getName().length() == 0 || strInfo.getIP().length() == 0 || strInfo.getPort().length() == 0))) {

                Toast.makeText(this, getResources().getString(R.string.warning_device_info_not_complete), Toast.LENGTH_SHORT).show();

            } else if (m_videoThread1 == null && m_videoTimer1 == null && Integer.valueOf(strInfo.getShowChannel()) >= 0) {

                settingsInfoSpinner = strInfo;
                switch (Integer.valueOf(strInfo.getType())) {
                    case 8:
                        m_videoThread1 = new GetVideoThread(this, position, Integer.valueOf(strInfo.getShowChannel()), strInfo, 8);
                        break;

                    case 2:
                    case 7:
                    case 11:
                        m_videoThread1 = new GetVideoThread(this, position, Integer.valueOf(strInfo.getShowChannel()), strInfo, strInfo.getVehicleID(), Msg01Handler);
                        break;

                    case 1:
                        // A DR DVR on a user-started connect gets no GetVideoThread. Its device is
                        // registered in HP_aryDRDeviceWin under the window position instead. While
                        // the auto-reconnect task runs, iReconnectForThread is true, so the else
                        // branch is taken.
                        if (strInfo.getIsDR_DVR() != null && strInfo.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
                            DRP2PDevice dev = new DRP2PDevice();
                            dev.did = strInfo.getUID();
                            dev.username = strInfo.getUserAccount();
                            dev.password = strInfo.getUserPassword();
                            dev.channel = Integer.valueOf(strInfo.getShowChannel());
                            dev.deviceName = strInfo.Name;
                            dev.status = 0;
                            dev.textStatus = getStatusText(position);
                            dev.mRLMonitor = null;
                            dev.mMonitor = null;
                            if (strInfo.getMainStream().equals("Y")) {
                                dev.isMainSteam = true;
                            }

                            VacronViewerActivity.HP_aryDRDeviceWin.put(position, dev);
                        } else {
                            m_videoThread1 = new GetVideoThread(this,
                                    position,
                                    Integer.valueOf(strInfo.getShowChannel()),
                                    strInfo, Msg01Handler, Integer.valueOf(m_strChannelType), false);
                            m_videoThread1.isNumberChannel(false);
                        }
                        break;
                    default:
                        if (Integer.valueOf(strInfo.getType()) == 13 && strInfo.getIsDK_P2P().equals("Y") || (Integer.valueOf(strInfo.getType()) == 3 && strInfo.getNVRUIDSelect().equals("0"))) {
                            m_videoThread1_DK = new GetVideoThread_DKP2P(this,
                                    position,
                                    Integer.valueOf(strInfo.getShowChannel()),
                                    strInfo,
                                    Msg01Handler, Integer.valueOf(m_strChannelType), 4, true, "", "", true, null);
                            m_videoThread1_DK.isNumberChannel(false);
                        } else {
                            m_videoThread1 = new GetVideoThread(this,
                                    position,
                                    Integer.valueOf(strInfo.getShowChannel()),
                                    strInfo,
                                    Msg01Handler, Integer.valueOf(m_strChannelType), false);
                            m_videoThread1.isNumberChannel(false);
                            switch (Integer.valueOf(strInfo.getType())) {
                                case 3:
                                case 4:
                                case 6:
                                case 13:
                                    // Types 3, 4, 6 and 13 outside the DK P2P case get a second
                                    // thread built with the last flag true. It runs on its own
                                    // timer below and becomes currVideoThread instead of
                                    // m_videoThread1.
                                    m_videoThread_subsidy = new GetVideoThread(this,
                                            position,
                                            Integer.valueOf(strInfo.getShowChannel()),
                                            strInfo, Msg01Handler,
                                            Integer.valueOf(m_strChannelType),
                                            true);
                                    m_videoThread_subsidy.isNumberChannel(false);
                                    break;
                            }
                        }
                        break;
                }

                m_videoTimer1 = new Timer("VideoTimer1");
                Log.i("m_videoTimer1","啟動");
                // DR DVR devices get no task on m_videoTimer1, but the timer is still assigned,
                // which keeps the guard above from starting another stream.
                if (strInfo.getIsDR_DVR() == null || (!strInfo.getIsDR_DVR().equals("Y"))) {
                    if (Integer.valueOf(strInfo.getType()) == 8) {
                        // Type 8 repeats every 100 ms starting at once. Every other type runs once
                        // after 100 ms. Timer repeats are fixed-delay, so a slow run pushes back
                        // the next one.
                        m_videoTimer1.schedule(m_videoThread1, 0, 100);
                    } else if (Integer.valueOf(strInfo.getType()) == 13 && strInfo.getIsDK_P2P().equals("Y") || (Integer.valueOf(strInfo.getType()) == 3 && strInfo.getNVRUIDSelect().equals("0"))) {
                        m_videoTimer1.schedule(m_videoThread1_DK, 100);
                    } else {
                        m_videoTimer1.schedule(m_videoThread1, 100);
                    }
                }
                // The connecting status text is set only on a user-started connect, not while the
                // auto-reconnect task runs.
                if (!iReconnectForThread)
                    getStatusText(position).setText(getResources().getString(R.string.Status_creat_connection));

                // This condition must stay the same as the one that chose the DK P2P thread above,
                // or currVideoThread is taken from the wrong branch.
                if((Integer.valueOf(strInfo.getType()) == 13 && strInfo.getIsDK_P2P().equals("Y")) || (Integer.valueOf(strInfo.getType()) == 3 && strInfo.getNVRUIDSelect().equals("0"))) {
                    currVideoThread = m_videoThread1;
                }else {

                    switch (Integer.valueOf(strInfo.getType())) {
                        case 3:
                        case 4:
                        case 6:
                        case 13:
                            m_videoTimer_subsidy = new Timer("m_videoTimer_subsidy");
                            m_videoTimer_subsidy.schedule(m_videoThread_subsidy, 100);
                            currVideoThread = m_videoThread_subsidy;
                            break;

                        default:
                            currVideoThread = m_videoThread1;
                            break;
                    }
                }
            } else {
                settingsInfoSpinner = null;
            }

            // The auto-reconnect timer is created once and is not cleared in this method, so later
            // calls schedule no further run. Its single run fires 60 * 1000 = 60000 ms later on
            // the timer's thread, not the UI thread.
            if (mAutoReconnectTimer == null)
            {
                mAutoReconnectTask = new TimerTask() {
                    @Override
                    public void run() {
                        // iReconnectForThread is true only while reconnect(false) runs; the checks
                        // in this class read it to skip DR registration and the status text.
                        // Nothing here sets isReconnectForDR back to true.
                        isReconnectForDR = false;
                        iReconnectForThread = true;
                        reconnect(false);
                        iReconnectForThread = false;
                    }
                };
                mAutoReconnectTimer = new Timer("AutoReconnectTimer");
                mAutoReconnectTimer.schedule(mAutoReconnectTask, 60 * 1000);
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }


    void playGetGPS(final SettingsInfo strInfo, int position) {
        // settingsInfoGPS is the same object as strInfo, so the overrides from saved data below
        // also change the caller's SettingsInfo.
        settingsInfoGPS = strInfo;
        saveSetData.getFile(position);
        // When saved data exists for this position, its channel, vehicle and device values replace
        // the ones passed in.
        if (saveSetData.getFileName()) {
            strInfo.setChannel(String.valueOf(saveSetData.getShowChannel()));
            settingsInfoGPS.setVehicleID(String.valueOf(saveSetData.getVehicle()));
            settingsInfoGPS.setDeviceID(String.valueOf(saveSetData.getDevice()));
        }
        try {

            if (settingsInfoGPS.getName().length() == 0 || settingsInfoGPS.getIP().length() == 0 || settingsInfoGPS.getPort().length() == 0) {

                Toast.makeText(this, getResources().getString(R.string.warning_device_info_not_complete), Toast.LENGTH_SHORT).show();
            } else {
                // Only one GPS thread is started. While m_GetGPSThread or m_GetGPSTimer is set,
                // later calls only revalidate. The thread runs once, 100 ms after scheduling.
                if (m_GetGPSThread == null && m_GetGPSTimer == null) {

                    if (Integer.valueOf(settingsInfoGPS.getShowChannel()) >= 0) {
                        m_GetGPSThread = new GetVideoThread(this,
                                position,
                                Integer.valueOf(settingsInfoGPS.getShowChannel()),
                                settingsInfoGPS, true);

                        m_GetGPSTimer = new Timer("GetGPSTimer");
                        m_GetGPSTimer.schedule(m_GetGPSThread, 100);

                    }
                }
            }

            if (mGetGPSReconnectTimer == null) {
                // periodically fetch GPS data while the GPS thread is running
                mGetGPSReconnectTask = new TimerTask() {
                    @Override
                    public void run() {

                            if (m_GetGPSThread != null && m_GetGPSTimer != null) {
                                // Vehicle and device IDs are read on every run, so later changes
                                // to settingsInfoGPS apply to the next poll. This runs on the
                                // timer thread.
                                getGPSArray(m_GetGPSThread, settingsInfoGPS.getVehicleID(), settingsInfoGPS.getDeviceID());
                            }

                    }
                };
                mGetGPSReconnectTimer = new Timer("GetGPSReconnectTimer");
                // First poll after 1000 ms, then every 3500 ms with fixed delay, about 17 polls a
                // minute.
                mGetGPSReconnectTimer.schedule(mGetGPSReconnectTask, 1000, 3500);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }

    }

}

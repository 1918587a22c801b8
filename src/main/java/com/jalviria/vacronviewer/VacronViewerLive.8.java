package com.jalviria.vacronviewer;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalviria.vacronviewer.dkP2P.DK_P2PConnectionData;
import com.jalviria.vacronviewer.util.DRP2PDevice;
import com.jalviria.vacronviewer.util.SaveSetData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 類別說明：即時影像(圖表四格 訊號接收)
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation
{
    /** 選取之影像 */
    static int  currImageViewIdx = 1;

    SaveSetData saveSetData;

    /** 初始化連線設定檔. */
    SettingsInfo settingsInfo;

    /** 裝置畫面類型 */
    String m_strChannelType = "901";

    /**
     * Keyed by device name, and holds the live connection for each device.
     */
    HashMap<String,DK_P2PConnectionData> aryDKP2Pconnect;

    /**
     * Set to true when a relay connection starts its video thread.
     */
    boolean isDisconnectedP2P;

    /** 自動重新連線執行緒處理元件 */
    private TimerTask mAutoReconnectTask;
    private Timer mAutoReconnectTimer;

    private Handler DOFindAttributehandler;
    /** 訊號接收資料處理元件 */
    private Handler Msg01Handler;

    private  void   disconnectDRDevice() {
        try {
            // Each entry must hold "ISLINK". A missing entry throws, and the catch ends the loop,
            // leaving the remaining devices connected.
            for (Object key : VacronViewerActivity.HP_aryDRDeviceIsLink.keySet()) {
                if (VacronViewerActivity.HP_aryDRDeviceIsLink.get(key).get("ISLINK").equals("Y")) {
                    DRP2PDevice tmpDRP2PDevice=((DRP2PDevice)VacronViewerActivity.HP_aryDRDeviceIsLink.get(key).get("DRDATA"));
                    DevicesManage.getInstance().disconnectDevice(tmpDRP2PDevice.did);
                }
            }
        }catch (Exception e)
        {
            Log.d("TAG","disconnectDRDevice err");
        }
    }


    private  void   disconnectDRDeviceP6S() {
        try {
            for (Object key : VacronViewerActivity.HP_aryDRDeviceIsLink.keySet()) {
                if (VacronViewerActivity.HP_aryDRDeviceIsLink.get(key).get("ISLINK").equals("Y")) {
                    DRP2PDevice tmpDRP2PDevice=((DRP2PDevice)VacronViewerActivity.HP_aryDRDeviceIsLink.get(key).get("DRDATA"));
                    // Only DIDs beginning with "p6s---" are disconnected here. They are marked "N"
                    // so later passes skip them, while disconnectDRDevice leaves the flag
                    // unchanged.
                    if (tmpDRP2PDevice.did.startsWith("p6s---"))
                    {
                        Log.d("TAG","disconnectDRDeviceP6S  "+tmpDRP2PDevice.did);
                        DevicesManage.getInstance().disconnectDevice(tmpDRP2PDevice.did);
                        VacronViewerActivity.HP_aryDRDeviceIsLink.get(key).put("ISLINK","N");
                    }
                }
            }
        }catch (Exception e)
        {
            Log.d("TAG","disconnectDRDevice err");
        }
    }

   private  void showChannelBtn(final int channel)
    {
      new Thread(){
          @Override
          public void run() {
              // The message carries what = 1 and the channel boxed as obj. The handler processes
              // it on its own looper thread.
              Message msg = DOFindAttributehandler.obtainMessage(1, channel);
              DOFindAttributehandler.sendMessage(msg);
          }
      }.start();
    }

    void playVideoDK_P2P(int currView, DK_P2PConnectionData tmpDK_P2PConnectionData)
    {
        try {
            SettingsInfo settinginfo = tmpDK_P2PConnectionData.getSettingsInfo();
            settinginfo.getSelectChannel();
            boolean isrelay=tmpDK_P2PConnectionData.isRelay();
            settinginfo.setShowChannel(String.valueOf(tmpDK_P2PConnectionData.getPlayCH()));
            settinginfo.setIP(tmpDK_P2PConnectionData.getUID());
           // The grid size comes from the channel type: 16xx gives 16, listed 9xx gives 9, listed
           // 4xx gives 4, and anything else gives 1. For example, "412" gives 4 and "101" gives 1.
           int displayCH = -1;
            if(m_strChannelType.equals("1601") || m_strChannelType.equals("1602") || m_strChannelType.equals("1603") ||
                m_strChannelType.equals("1604") || m_strChannelType.equals("1605") || m_strChannelType.equals("1606")||
                m_strChannelType.equals("1607") || m_strChannelType.equals("1608")) {
                /** 編輯當前16通道 */
                displayCH = 16;
            } else if(m_strChannelType.equals("901") || m_strChannelType.equals("902") || m_strChannelType.equals("901") ||
                m_strChannelType.equals("903") || m_strChannelType.equals("904") || m_strChannelType.equals("906") ||
                m_strChannelType.equals("907") || m_strChannelType.equals("908") || m_strChannelType.equals("909") ||  m_strChannelType.equals("910")
                || m_strChannelType.equals("911") || m_strChannelType.equals("912")  || m_strChannelType.equals("913")
                || m_strChannelType.equals("914") || m_strChannelType.equals("915")) {
            /** 編輯當前9通道 */
                displayCH = 9;
            } else if(m_strChannelType.equals("401") || m_strChannelType.equals("402") || m_strChannelType.equals("403") || m_strChannelType.equals("404")
                || m_strChannelType.equals("405") || m_strChannelType.equals("406") || m_strChannelType.equals("407") || m_strChannelType.equals("408")
                || m_strChannelType.equals("409") || m_strChannelType.equals("410") || m_strChannelType.equals("411") || m_strChannelType.equals("412")
                || m_strChannelType.equals("413") || m_strChannelType.equals("414") || m_strChannelType.equals("415") || m_strChannelType.equals("416")
                || m_strChannelType.equals("417") || m_strChannelType.equals("418") || m_strChannelType.equals("419") || m_strChannelType.equals("420")
                || m_strChannelType.equals("421") || m_strChannelType.equals("422") || m_strChannelType.equals("423") || m_strChannelType.equals("424")
                || m_strChannelType.equals("425") || m_strChannelType.equals("426") || m_strChannelType.equals("427") || m_strChannelType.equals("428")
                || m_strChannelType.equals("428") || m_strChannelType.equals("430") || m_strChannelType.equals("431") || m_strChannelType.equals("432")) {
                /** 編輯當前4通道 */
                displayCH = 4;
            } else {
                /** 編輯當前1通道 */
                displayCH = 1;
            }

            // A negative show channel skips both starting and switching. A non-numeric one throws
            // NumberFormatException, and no reconnect timer is set up.
            if (Integer.valueOf(settinginfo.getShowChannel()) >= 0) {

                // A new video thread is built only when neither a thread nor a timer exists.
                // Otherwise the running thread is switched to the new channel.
                if (tmpDK_P2PConnectionData.getVideoThread() == null && tmpDK_P2PConnectionData.getM_videoTimer() == null) {
                    // Relay connections set isDisconnectedP2P to true before their video thread is
                    // created.
                    if (isrelay)
                    isDisconnectedP2P=true;
                    // Integer.valueOf(m_strChannelType) requires the channel type to be numeric.
                    tmpDK_P2PConnectionData.setVideoThread( new GetVideoThread_DKP2P(this, currView, Integer.valueOf(settinginfo.getShowChannel()), settinginfo, Msg01Handler, Integer.valueOf(m_strChannelType), displayCH, true, "", "",isrelay,tmpDK_P2PConnectionData));
                    tmpDK_P2PConnectionData.getVideoThread().isNumberChannel(false);

                }
                else {

                    tmpDK_P2PConnectionData.getVideoThread().changeCH_P2P(Integer.valueOf(settinginfo.getShowChannel()), Integer.valueOf(m_strChannelType), displayCH, currView,tmpDK_P2PConnectionData);

                }
            }

            if (tmpDK_P2PConnectionData.getVideoThread() != null)
            {
                // A new timer is created on every call that has a video thread, including the
                // branch that only switched channels.
                tmpDK_P2PConnectionData.setM_videoTimer(new Timer("VideoTimer1"));
                // A TimerTask can be scheduled only once; scheduling an already scheduled task
                // throws IllegalStateException, and the outer catch absorbs it.
                tmpDK_P2PConnectionData.getM_videoTimer().schedule(tmpDK_P2PConnectionData.getVideoThread(), 100);
            }

            //開啟執行續計時器
            if (mAutoReconnectTimer == null) {
                /** 自動重新連線執行緒處理元件 */
                mAutoReconnectTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Timer tasks run on the timer's own background thread, so the work is
                        // handed to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Any exception from resetChannels is dropped silently.
                                try
                                {
                                    Log.d("TAG", "Reconnect~~~~~~~~~~~~~~~~~");
                                    resetChannels(false);
                                }
                                catch (Exception e){}

                            }
                        });
                    }
                };

                mAutoReconnectTimer = new Timer("AutoReconnectTimer");
                // This runs once, 5 * 60 * 1000 = 300000 ms (five minutes) after scheduling, and
                // does not repeat. The timer field stays non-null afterwards, so later calls never
                // schedule it again.
                mAutoReconnectTimer.schedule(mAutoReconnectTask, 5 * 60 * 1000);
            }

        }catch (Exception e)
        {

        }

    }


    /**
     * Reads saved slots start..end inclusive. It groups qualifying slots by device name into one
     * connection, each with a list of play-channel entries, then reuses a running connection or
     * starts a new one.
     */
    void createConnectorDKP2P(int start,int end)
    {
        ArrayList<DK_P2PConnectionData> tmpaAryDKP2Pconnect=new ArrayList<>();
        ArrayList<HashMap<String, String>> aryImage=null;
        for (int i = start; i <= end; i++) {
            boolean isFile = false;
            // getFile loads slot i, and getFileName reports whether that slot holds data.
            saveSetData.getFile(i); // 取得出來有沒有資料
            isFile = saveSetData.getFileName(); // 取裝置名稱
            if (isFile) {
                SettingsInfo.setCurrDeviceName(saveSetData.getNameMsg());
                this.settingsInfo = new SettingsInfo();
                int nImage = saveSetData.getImageMsg();
                this.settingsInfo.setShowChannel(String.valueOf(saveSetData.getShowChannel()));

                // Only type 13 or 3 qualifies, and only when IsDK_P2P is "Y" or the type is 3 with
                // NVRUIDSelect "0".
                if (this.settingsInfo != null
                        && this.settingsInfo.getType() != null
                        && (Integer.valueOf(this.settingsInfo.getType()) == 13 || Integer.valueOf(this.settingsInfo.getType()) == 3)
                        && ((this.settingsInfo.getIsDK_P2P() != null && this.settingsInfo.getIsDK_P2P().equals("Y")) || (Integer.valueOf(this.settingsInfo.getType()) == 3 && this.settingsInfo.getNVRUIDSelect() != null && this.settingsInfo.getNVRUIDSelect().equals("0")))) {
                        String DevName = this.settingsInfo.getName();
                        String savechannel = this.settingsInfo.getShowChannel();
                        String useracc = this.settingsInfo.getUserAccount();
                        String userpwd = this.settingsInfo.getUserPassword();
                        String uid = this.settingsInfo.getUID();
                        String selectch = this.settingsInfo.getSelectChannel();
                        String mainstream = this.settingsInfo.getMainStream();
                        String IsClickAudio = this.settingsInfo.getIsClickAudio();
                        // The first qualifying slot and any later slot with an unseen device name
                        // build identical entries.
                        if (tmpaAryDKP2Pconnect.size()==0) {
                            DK_P2PConnectionData tmpDK_P2PConnectionData = new DK_P2PConnectionData();
                            tmpDK_P2PConnectionData.setDeviceName(DevName);
                            tmpDK_P2PConnectionData.setUID(uid);
                            tmpDK_P2PConnectionData.setAcc(useracc);
                            tmpDK_P2PConnectionData.setPwd(userpwd);
                            tmpDK_P2PConnectionData.setAllCH(selectch);
                            tmpDK_P2PConnectionData.setMainStream(mainstream);
                            tmpDK_P2PConnectionData.setOpenAudio(IsClickAudio);
                            // settingsInfo is replaced for each slot, so each connection keeps the
                            // SettingsInfo of the slot that created it.
                            tmpDK_P2PConnectionData.setSettingsInfo(settingsInfo);
                            aryImage=new ArrayList<>();
                            HashMap<String, String> imageCH = new HashMap<String, String>();
                            // Readers of this map must use the key "INAGE_INDEX" exactly as
                            // spelled.
                            imageCH.put("INAGE_INDEX", "" + nImage);
                            imageCH.put("CHANNEL", savechannel);
                            // SHOWVIEW records the slot index i that the channel belongs to.
                            imageCH.put("SHOWVIEW", "" + i);
                            aryImage.add(imageCH);
                            tmpDK_P2PConnectionData.setAryPlayCH(aryImage);
                            tmpaAryDKP2Pconnect.add(tmpDK_P2PConnectionData);
                        }
                    else {
                            boolean isExist=false;
                            for (int j = 0; j < tmpaAryDKP2Pconnect.size(); j++) {
                                // Slots are matched by device name only. A later slot with the
                                // same name adds a channel but keeps the first slot's UID and
                                // credentials.
                                if (tmpaAryDKP2Pconnect.get(j).getDeviceName().equals(DevName)) {
                                    isExist=true;
                                    HashMap<String, String> imageCH = new HashMap<String, String>();
                                    imageCH.put("INAGE_INDEX", "" + nImage);
                                    imageCH.put("CHANNEL", savechannel);
                                    imageCH.put("SHOWVIEW", "" + i);
                                    tmpaAryDKP2Pconnect.get(j).addAryPlayCH(imageCH);
                                    break;
                                }
                            }
                            if (!isExist) {
                                DK_P2PConnectionData tmpDK_P2PConnectionData = new DK_P2PConnectionData();
                                tmpDK_P2PConnectionData.setDeviceName(DevName);
                                tmpDK_P2PConnectionData.setUID(uid);
                                tmpDK_P2PConnectionData.setAcc(useracc);
                                tmpDK_P2PConnectionData.setPwd(userpwd);
                                tmpDK_P2PConnectionData.setAllCH(selectch);
                                tmpDK_P2PConnectionData.setMainStream(mainstream);
                                tmpDK_P2PConnectionData.setOpenAudio(IsClickAudio);
                                tmpDK_P2PConnectionData.setSettingsInfo(settingsInfo);
                                aryImage=new ArrayList<>();
                                HashMap<String, String> imageCH = new HashMap<String, String>();
                                imageCH.put("INAGE_INDEX", "" + nImage);
                                imageCH.put("CHANNEL", savechannel);
                                imageCH.put("SHOWVIEW", "" + i);
                                aryImage.add(imageCH);
                                tmpDK_P2PConnectionData.setAryPlayCH(aryImage);
                                tmpaAryDKP2Pconnect.add(tmpDK_P2PConnectionData);

                            }
                        }

                    }


                }
            }
        for (int i=0;i<tmpaAryDKP2Pconnect.size();i++)
        {

           // The play channel is read from the freshly grouped data before it is merged into a
           // running connection.
           int currCH=tmpaAryDKP2Pconnect.get(i).getPlayCH();
            //判斷裝置是否已有執行中的連線
            boolean isExist=false;
            for (String key:aryDKP2Pconnect.keySet()) {
                // An existing entry is reused only if its video thread is non-null. Otherwise it
                // is replaced by the put below.
                if (tmpaAryDKP2Pconnect.get(i).getDeviceName().equals(key) && aryDKP2Pconnect.get(key).getVideoThread()!=null)
                {
                    isExist=true;
                    // The running connection's play list is replaced wholesale, not merged.
                    aryDKP2Pconnect.get(key).setAryPlayCH(tmpaAryDKP2Pconnect.get(i).getAryPlayCH());
                    Log.d("TAG","");
                    break;
                }
            }

            if (isExist) {
                // Defaults to 1 and uses the same type-to-grid mapping as playVideoDK_P2P.
                int displayCH = 1;
                if (m_strChannelType.equals("1601") || m_strChannelType.equals("1602") || m_strChannelType.equals("1603") ||
                        m_strChannelType.equals("1604") || m_strChannelType.equals("1605") || m_strChannelType.equals("1606")||
                        m_strChannelType.equals("1607") || m_strChannelType.equals("1608")) {
                    /** 編輯當前16通道 */
                    displayCH = 16;
                } else if (m_strChannelType.equals("901") || m_strChannelType.equals("902") || m_strChannelType.equals("901") ||
                        m_strChannelType.equals("903") || m_strChannelType.equals("904") || m_strChannelType.equals("906") ||
                        m_strChannelType.equals("907") || m_strChannelType.equals("908") || m_strChannelType.equals("909") ||  m_strChannelType.equals("910")
                        || m_strChannelType.equals("911") || m_strChannelType.equals("912")  || m_strChannelType.equals("913")
                        || m_strChannelType.equals("914") || m_strChannelType.equals("915")) {
                    /** 編輯當前9通道 */
                    displayCH = 9;
                } else if (m_strChannelType.equals("401") || m_strChannelType.equals("402") || m_strChannelType.equals("403") || m_strChannelType.equals("404")
                        || m_strChannelType.equals("405") || m_strChannelType.equals("406") || m_strChannelType.equals("407") || m_strChannelType.equals("408")
                        || m_strChannelType.equals("409") || m_strChannelType.equals("410") || m_strChannelType.equals("411") || m_strChannelType.equals("412")
                        || m_strChannelType.equals("413") || m_strChannelType.equals("414") || m_strChannelType.equals("415") || m_strChannelType.equals("416")
                        || m_strChannelType.equals("417") || m_strChannelType.equals("418") || m_strChannelType.equals("419") || m_strChannelType.equals("420")
                        || m_strChannelType.equals("421") || m_strChannelType.equals("422") || m_strChannelType.equals("423") || m_strChannelType.equals("424")
                        || m_strChannelType.equals("425") || m_strChannelType.equals("426") || m_strChannelType.equals("427") || m_strChannelType.equals("428")
                        || m_strChannelType.equals("428") || m_strChannelType.equals("430") || m_strChannelType.equals("431") || m_strChannelType.equals("432")) {
                    /** 編輯當前4通道 */
                    displayCH = 4;
                }



                // The view index is the static currImageViewIdx for every device, not the slot
                // index.
                aryDKP2Pconnect.get(tmpaAryDKP2Pconnect.get(i).getDeviceName()).getVideoThread().changeCH_P2P(currCH, Integer.valueOf(m_strChannelType), displayCH, currImageViewIdx,aryDKP2Pconnect.get( tmpaAryDKP2Pconnect.get(i).getDeviceName()));

            }
            else
            {

                // Registering before playVideoDK_P2P lets the lookup below return the same object.
                aryDKP2Pconnect.put( tmpaAryDKP2Pconnect.get(i).getDeviceName(),tmpaAryDKP2Pconnect.get(i));
                playVideoDK_P2P(currImageViewIdx,aryDKP2Pconnect.get( tmpaAryDKP2Pconnect.get(i).getDeviceName()));
            }
        }
            Log.d("TAG","");
    }

}

package com.jalviria.vacronviewer;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.echosoft.gcd10000.core.P2PInterface.IAVListener;
import com.echosoft.gcd10000.core.device.custom.Monitor;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalviria.vacronviewer.util.DRP2PDevice;
import com.jalviria.vacronviewer.videobar.TimeScaleView;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * Playback screen for one recorder (Ddid). It shows recorded channels in a 1x1, 2x2, 3x3 or 4x4
 * grid. m_strChannelType picks both the grid and the page of channels, and HP_aryDRDevicePlay
 * holds one entry per grid slot to open and close.
 */
public class PlayBackDRActivity extends Activity implements TimeScaleView.OnScrollListener, IAVListener {
    int mScreenWidth;  //螢幕寬度
    /**
     * When true, resetChannels also reapplies the selected slot highlight.
     */
    boolean isReseumetShowBtn;

    // 錄影畫面
    RelativeLayout rl_mMonitor1;
    RelativeLayout rl_mMonitor2;
    RelativeLayout rl_mMonitor5;
    RelativeLayout rl_mMonitor6;

    // monitor
    private Monitor mMonitor1;
    private Monitor mMonitor2;
    private Monitor mMonitor5;
    private Monitor mMonitor6;

    // 對應顯示 Channel
    int mChOfView1 = -1;
    int mChOfView2 = -1;
    int mChOfView3 = -1;
    int mChOfView4 = -1;
    int mChOfView5 = -1;
    int mChOfView6 = -1;
    int mChOfView7 = -1;
    int mChOfView8 = -1;
    int mChOfView9 = -1;
    int mChOfView10 = -1;
    int mChOfView11 = -1;
    int mChOfView12 = -1;
    int mChOfView13 = -1;
    int mChOfView14 = -1;
    int mChOfView15 = -1;
    int mChOfView16 = -1;

    // 顯示類型: 160 十六畫面, 92~99 九畫面, 401~416 四畫面, 其他為單一 channel
    String m_strChannelType = "1";

    int viewLayoutHeight = 0;
    int viewLayoutWidth = 0;

    // 當前阿捏擊 index
    static int currImageViewIdx = 1;

    // 是要過台 還是 首次播放回來
    boolean isSetImageDrawableBlackicon = false;
    String DName = "DR";
    String DAcc = "";
    String DPwd = "";
    String Ddid = "";
    int DChannel = 0;
    String DAudio = "N";
    String playDateTime = "";
    String selectDate = "";
    /**
     * Keyed by view slot number: 1, 2, 5 and 6 for the 2x2 grid, 1 for a single view. The TreeMap
     * keeps playVideo and stopVideo walking the slots in ascending order. stopVideo empties it.
     */
    TreeMap<Integer, DRP2PDevice> HP_aryDRDevicePlay = new TreeMap<Integer, DRP2PDevice>();
    TextView tvNewDate;
    boolean isRunDRVideo = false;
    String cirrResolution = "sub";
    /**
     * Channel passed to the most recent playbackStart, or -1 after stopVideo.
     */
    int currPlayCH = -1;

    /*
     *  重置Channel
     */
    void resetChannels(boolean isSetImageDrawableBlackicon) {
        // Set before the layout switch so that a following playVideo loop is allowed to run;
        // stopVideo clears it.
        isRunDRVideo = true;
        this.isSetImageDrawableBlackicon = isSetImageDrawableBlackicon;
        Log.i("resetChannels()", "重置");
        Log.i("resetChannels()", "停止");
        // -1 marks a slot with no channel. Every slot is cleared first so that slots left over
        // from a larger grid do not keep a channel.
        mChOfView1 = -1;
        mChOfView2 = -1;
        mChOfView3 = -1;
        mChOfView4 = -1;
        mChOfView5 = -1;
        mChOfView6 = -1;
        mChOfView7 = -1;
        mChOfView8 = -1;
        mChOfView9 = -1;
        mChOfView10 = -1;
        mChOfView11 = -1;
        mChOfView12 = -1;
        mChOfView13 = -1;
        mChOfView14 = -1;
        mChOfView15 = -1;
        mChOfView16 = -1;
        // Slots are numbered on a four-wide grid, so the 3x3 layout fills slots 1-3, 5-7 and 9-11,
        // and the 2x2 layout fills 1, 2, 5 and 6. Channel fields are 0-based while the ranges
        // passed on are 1-based: "402" shows channels 4..7 and passes 5..8.
        if (m_strChannelType.equals("160")) { // 16個畫面
            mChOfView1 = 0;
            mChOfView2 = 1;
            mChOfView3 = 2;
            mChOfView4 = 3;
            mChOfView5 = 4;
            mChOfView6 = 5;
            mChOfView7 = 6;
            mChOfView8 = 7;
            mChOfView9 = 8;
            mChOfView10 = 9;
            mChOfView11 = 10;
            mChOfView12 = 11;
            mChOfView13 = 12;
            mChOfView14 = 13;
            mChOfView15 = 14;
            mChOfView16 = 15;
            initShowView(1, 16);
            resetLiveViewLayout_4x4();

        } else if (m_strChannelType.equals("99")) { // 9畫面
            resetLiveViewLayout_3x3();
            mChOfView1 = 0;
            mChOfView2 = 1;
            mChOfView3 = 2;
            mChOfView5 = 3;
            mChOfView6 = 4;
            mChOfView7 = 5;
            mChOfView9 = 6;
            mChOfView10 = 7;
            mChOfView11 = 8;
            initShowView(1, 9);
        } else if (m_strChannelType.equals("92")) {
            resetLiveViewLayout_3x3();
            mChOfView1 = 9;
            mChOfView2 = 10;
            mChOfView3 = 11;
            mChOfView5 = 12;
            mChOfView6 = 13;
            mChOfView7 = 14;
            mChOfView9 = 15;
            mChOfView10 = 16;
            mChOfView11 = 17;
            initShowView(10, 18);
        } else if (m_strChannelType.equals("93")) {
            resetLiveViewLayout_3x3();
            mChOfView1 = 18;
            mChOfView2 = 19;
            mChOfView3 = 20;
            mChOfView5 = 21;
            mChOfView6 = 22;
            mChOfView7 = 23;
            mChOfView9 = 24;
            mChOfView10 = 25;
            mChOfView11 = 26;
            initShowView(19, 27);
        } else if (m_strChannelType.equals("94")) {
            resetLiveViewLayout_3x3();
            mChOfView1 = 27;
            mChOfView2 = 28;
            mChOfView3 = 29;
            mChOfView5 = 30;
            mChOfView6 = 31;
            mChOfView7 = 32;
            mChOfView9 = 33;
            mChOfView10 = 34;
            mChOfView11 = 35;
            initShowView(28, 36);
        } else if (m_strChannelType.equals("401")) { // 四個畫面
            resetLiveViewLayout_2x2();
            mChOfView1 = 0;
            mChOfView2 = 1;
            mChOfView5 = 2;
            mChOfView6 = 3;
            setDeviceDataWind4(1, 4);
        } else if (m_strChannelType.equals("402")) { // 四個畫面
            resetLiveViewLayout_2x2();
            mChOfView1 = 4;
            mChOfView2 = 5;
            mChOfView5 = 6;
            mChOfView6 = 7;
            setDeviceDataWind4(5, 8);
        } else if (m_strChannelType.equals("403")) { // 四個畫面
            resetLiveViewLayout_2x2();
            mChOfView1 = 8;
            mChOfView2 = 9;
            mChOfView5 = 10;
            mChOfView6 = 11;
            setDeviceDataWind4(9, 12);
        } else if (m_strChannelType.equals("404")) { // 四個畫面
            resetLiveViewLayout_2x2();
            mChOfView1 = 12;
            mChOfView2 = 13;
            mChOfView5 = 14;
            mChOfView6 = 15;
            setDeviceDataWind4(13, 16);
        } else if (m_strChannelType.equals("405")) { // 四個畫面
            resetLiveViewLayout_2x2();
            mChOfView1 = 16;
            mChOfView2 = 17;
            mChOfView5 = 18;
            mChOfView6 = 19;
            setDeviceDataWind4(17, 20);
        } else if (m_strChannelType.equals("406")) { // 四個畫面
            resetLiveViewLayout_2x2();
            mChOfView1 = 20;
            mChOfView2 = 21;
            mChOfView5 = 22;
            mChOfView6 = 23;
            setDeviceDataWind4(21, 24);
        } else if (m_strChannelType.equals("407")) { // 四個畫面
            resetLiveViewLayout_2x2();
            mChOfView1 = 24;
            mChOfView2 = 25;
            mChOfView5 = 26;
            mChOfView6 = 27;
            setDeviceDataWind4(25, 28);
        } else if (m_strChannelType.equals("408")) { // 四個畫面
            resetLiveViewLayout_2x2();
            mChOfView1 = 28;
            mChOfView2 = 29;
            mChOfView5 = 30;
            mChOfView6 = 31;
            setDeviceDataWind4(29, 32);
        } else if (m_strChannelType.equals("409")) { // 四個畫面
            resetLiveViewLayout_2x2();
            mChOfView1 = 32;
            mChOfView2 = 33;
            mChOfView5 = 34;
            mChOfView6 = 35;
            setDeviceDataWind4(33, 36);
        } else if (m_strChannelType.equals("410")) { // 四個畫面
            resetLiveViewLayout_2x2();
            mChOfView1 = 36;
            mChOfView2 = 37;
            mChOfView5 = 38;
            mChOfView6 = 39;
            setDeviceDataWind4(37, 40);
        } else if (m_strChannelType.equals("411")) { // 四個畫面
            resetLiveViewLayout_2x2();
            mChOfView1 = 40;
            mChOfView2 = 41;
            mChOfView5 = 42;
            mChOfView6 = 43;
            setDeviceDataWind4(41, 44);
        } else if (m_strChannelType.equals("412")) { // 四個畫面
            resetLiveViewLayout_2x2();
            mChOfView1 = 44;
            mChOfView2 = 45;
            mChOfView5 = 46;
            mChOfView6 = 47;
            setDeviceDataWind4(45, 48);
        } else if (m_strChannelType.equals("413")) { // 四個畫面
            resetLiveViewLayout_2x2();
            mChOfView1 = 48;
            mChOfView2 = 49;
            mChOfView5 = 50;
            mChOfView6 = 51;
            setDeviceDataWind4(49, 52);
        } else if (m_strChannelType.equals("414")) { // 四個畫面
            resetLiveViewLayout_2x2();
            mChOfView1 = 52;
            mChOfView2 = 53;
            mChOfView5 = 54;
            mChOfView6 = 55;
            setDeviceDataWind4(53, 56);
        } else if (m_strChannelType.equals("415")) { // 四個畫面
            resetLiveViewLayout_2x2();
            mChOfView1 = 56;
            mChOfView2 = 57;
            mChOfView5 = 58;
            mChOfView6 = 59;
            setDeviceDataWind4(57, 60);
        } else if (m_strChannelType.equals("416")) { // 四個畫面
            resetLiveViewLayout_2x2();
            mChOfView1 = 60;
            mChOfView2 = 61;
            mChOfView5 = 62;
            mChOfView6 = 63;
            setDeviceDataWind4(61, 64);
        } else if (m_strChannelType.equals("95")) { // 9畫面
            resetLiveViewLayout_3x3();
            mChOfView1 = 36;
            mChOfView2 = 37;
            mChOfView3 = 38;
            mChOfView5 = 39;
            mChOfView6 = 40;
            mChOfView7 = 41;
            mChOfView9 = 42;
            mChOfView10 = 43;
            mChOfView11 = 44;
            initShowView(37, 45);
        } else if (m_strChannelType.equals("96")) { // 9畫面
            resetLiveViewLayout_3x3();
            mChOfView1 = 45;
            mChOfView2 = 46;
            mChOfView3 = 47;
            mChOfView5 = 48;
            mChOfView6 = 49;
            mChOfView7 = 50;
            mChOfView9 = 51;
            mChOfView10 = 52;
            mChOfView11 = 53;
            initShowView(46, 54);
        } else if (m_strChannelType.equals("97")) { // 9畫面
            resetLiveViewLayout_3x3();
            mChOfView1 = 54;
            mChOfView2 = 55;
            mChOfView3 = 56;
            mChOfView5 = 57;
            mChOfView6 = 58;
            mChOfView7 = 59;
            mChOfView9 = 60;
            mChOfView10 = 61;
            mChOfView11 = 62;
            initShowView(55, 63);
        } else if (m_strChannelType.equals("98")) { // 1畫面
            resetLiveViewLayout_3x3();
            mChOfView1 = 64;
            mChOfView2 = -1;
            mChOfView3 = -1;
            mChOfView5 = -1;
            mChOfView6 = -1;
            mChOfView7 = -1;
            mChOfView9 = -1;
            mChOfView10 = -1;
            mChOfView11 = -1;
            initShowView(64, 64);
        } else { //1畫面
            mChOfView1 = Integer.valueOf(m_strChannelType) - 1;  //主要是呼叫player串
            resetLiveViewLayout_1x1(false);
            setDeviceDataWind1(Integer.valueOf(m_strChannelType), Integer.valueOf(m_strChannelType));

        }
        // The slot highlight is reapplied only when switching pages or when the resume button is
        // shown.
        if (isSetImageDrawableBlackicon || isReseumetShowBtn) {
            setCurrImageView(currImageViewIdx);
        }
    }

    void initShowView(int iStart, int iEnd) {
        for (int iChannelIdx = iStart; iChannelIdx <= iEnd; iChannelIdx++) {
            int showTo = Integer.valueOf(m_strChannelType);
        }
    }

    void playVideo() {
        // The displayed date is sent as the start time with its dashes removed.
        playDateTime = tvNewDate.getText().toString().replace("-", "");

        Iterator it = HP_aryDRDevicePlay.keySet().iterator();
        // Checking isRunDRVideo on each step lets stopVideo end the loop between slots.
        while (it.hasNext() && isRunDRVideo) {
            int key = Integer.valueOf(it.next() + "");
            DRP2PDevice deviceData = HP_aryDRDevicePlay.get(key);
            // Entries belonging to another recorder are skipped.
            if (Ddid.equals(deviceData.did)) {
                // 開流
                Monitor mMonitor = deviceData.mMonitor;
                RelativeLayout mRLMonitor = deviceData.mRLMonitor;
                setMonitor(deviceData.did, deviceData.channel, deviceData.mMonitor);
                regMonitor(deviceData.did, deviceData.channel, deviceData.mMonitor);

                String did = deviceData.did;
                int channel = deviceData.channel;
                // getDateByCH takes the channel 1-based, while playbackStart below takes it
                // 0-based.
                String iSelMins = getDateByCH(DChannel, deviceData.channel + 1);

                String sstarttime = playDateTime;
                // Playback is requested up to the last second of the selected day.
                String sendtime = selectDate + " 23:59:59";
                // With several slots, this ends up holding the channel of the last slot started.
                currPlayCH = deviceData.channel;
                DevicesManage.getInstance().playbackStart(Ddid, iSelMins, "all", sstarttime, sendtime, deviceData.channel, cirrResolution);
            }
        }
    }

    void stopVideo() {
        try {
            // Cleared before anything else so that a running playVideo loop stops starting streams
            // while these are being closed.
            currPlayCH = -1;
            // 停止錄影
            stopRecord();
            isRunDRVideo = false;
            Iterator it = HP_aryDRDevicePlay.keySet().iterator();
            while (it.hasNext()) {
                int key = Integer.valueOf(it.next() + "");
                DRP2PDevice deviceData = HP_aryDRDevicePlay.get(key);
                if (Ddid.equals(deviceData.did)) {
                    // 關流
                    final Monitor mMonitor = deviceData.mMonitor;
                    RelativeLayout mRLMonitor = deviceData.mRLMonitor;
                    if (mMonitor != null && mRLMonitor != null) {
                        int channel = deviceData.channel;
                        // Audio is closed only when DAudio is "Y".
                        if (DAudio.equals("Y")) {
                            DevicesManage.getInstance().playAudioClose(deviceData.did, String.valueOf(channel), true);
                        }
                        // Order per slot: unregister the monitor, pause, close playback, then
                        // clear the monitor and its drawing.
                        unRegMonitor(deviceData.did, deviceData.channel, mMonitor);
                        DevicesManage.getInstance().myPlaybackPause(deviceData.did, false);
                        DevicesManage.getInstance().playbackClose(deviceData.did, deviceData.channel);
                        clearMonitor(mMonitor);
                        mMonitor.clearDraw(true);
                        Log.d("TAG", "关流:    " + deviceData.channel + "  DID= " + deviceData.did);
                    }
                }
                // Runs for every entry, matched or not, so stopping a 2x2 grid blocks the calling
                // thread for about four seconds.
                Thread.sleep(1000);
            }
            // Reached only when no exception occurs. An exception, including an interrupted sleep,
            // is only logged and leaves the remaining entries in the map.
            HP_aryDRDevicePlay.clear();
        } catch (Exception e) {
            Log.d("TAG", "stopVideo err");
        }
    }

    /**
     * Closes one channel of Ddid without pausing, closing audio or removing its map entry.
     */
    void closeStream(int iChannel, Monitor mMonitor) {
        unRegMonitor(Ddid, iChannel, mMonitor);
        DevicesManage.getInstance().playbackClose(Ddid, iChannel);
        clearMonitor(mMonitor);
        mMonitor.clearDraw(true);
    }

    //window 1  1*1 播放
    void setDeviceDataWind1(int iStart, int iEnd) {
        // Fills slot 1 with mChOfView1, opens its monitor right away and stores it under key 1.
        try {
            if (Ddid != null) {
                DRP2PDevice deviceData = new DRP2PDevice();
                deviceData.did = Ddid;
                deviceData.username = DAcc;
                deviceData.password = DPwd;
                deviceData.channel = mChOfView1;
                deviceData.deviceName = DName;
                deviceData.status = 0;
                deviceData.mRLMonitor = rl_mMonitor1;
                deviceData.mMonitor = mMonitor1;
                // 開流
                setMonitor(deviceData.did, deviceData.channel, deviceData.mMonitor);
                regMonitor(deviceData.did, deviceData.channel, deviceData.mMonitor);
                HP_aryDRDevicePlay.put(1, deviceData);
            }
            // Runs even when Ddid is null; the channel is passed 1-based.
            startSearchDay(mChOfView1 + 1);
        } catch (Exception e) {
            Log.d("TAG", "playVideo1 err");
        }
    }

    //window 4  2*2 播放
    void setDeviceDataWind4(int iStart, int iEnd) {
        // Maps each 1-based index to a slot by its place in its group of four: remainder 1 goes to
        // slot 1, 2 to slot 2, 3 to slot 5, and 0 to slot 6. The stored channel comes from the
        // mChOfView fields, so those must be set first. Monitors are not opened here but in
        // playVideo. Indexes above 64 fall to default and add nothing.
        try {
            if (Ddid != null) {
                for (int iChannelIdx = iStart; iChannelIdx <= iEnd; iChannelIdx++) {
                    DRP2PDevice deviceData = new DRP2PDevice();
                    switch (iChannelIdx) {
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
                        case 61: {
                            deviceData.did = Ddid;
                            deviceData.username = DAcc;
                            deviceData.password = DPwd;
                            deviceData.channel = mChOfView1;
                            deviceData.deviceName = DName;
                            deviceData.status = 0;
                            deviceData.mRLMonitor = rl_mMonitor1;
                            deviceData.mMonitor = mMonitor1;
                            HP_aryDRDevicePlay.put(1, deviceData);
                        }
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
                        case 62: {
                            deviceData.did = Ddid;
                            deviceData.username = DAcc;
                            deviceData.password = DPwd;
                            deviceData.channel = mChOfView2;
                            deviceData.deviceName = DName;
                            deviceData.status = 0;
                            deviceData.mRLMonitor = rl_mMonitor2;
                            deviceData.mMonitor = mMonitor2;
                            HP_aryDRDevicePlay.put(2, deviceData);
                        }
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
                        case 63: {
                            deviceData.did = Ddid;
                            deviceData.username = DAcc;
                            deviceData.password = DPwd;
                            deviceData.channel = mChOfView5;
                            deviceData.deviceName = DName;
                            deviceData.status = 0;
                            deviceData.mRLMonitor = rl_mMonitor5;
                            deviceData.mMonitor = mMonitor5;
                            HP_aryDRDevicePlay.put(5, deviceData);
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
                        case 64: {
                            deviceData.did = Ddid;
                            deviceData.username = DAcc;
                            deviceData.password = DPwd;
                            deviceData.channel = mChOfView6;
                            deviceData.deviceName = DName;
                            deviceData.status = 0;
                            deviceData.mRLMonitor = rl_mMonitor6;
                            deviceData.mMonitor = mMonitor6;
                            HP_aryDRDevicePlay.put(6, deviceData);
                        }
                        break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 往右
    public void slideToRight() {
        // 阿捏播放暫停
        stopVideo();
        // 切換類型
        int iChannel = Integer.valueOf(m_strChannelType);
        // Streams are stopped before the type changes so that the old map is closed. Sliding right
        // steps backward: 2x2 pages cycle 401 -> 404 -> 403 -> 402 -> 401. Single views count down
        // and wrap from 1 to DChannel, so with DChannel 8, "1" becomes "8". Any other value
        // outside 1..DChannel stays as it is, and the layout is rebuilt unchanged.
        switch (iChannel) {
            case 401:
                m_strChannelType = "404";
                break;
            case 402:
                m_strChannelType = "401";
                break;
            case 403:
                m_strChannelType = "402";
                break;
            case 404:
                m_strChannelType = "403";
                break;
            default:
                if (iChannel == 1) {
                    m_strChannelType = String.valueOf(DChannel);
                } else if (iChannel >= 1 && iChannel <= DChannel) {
                    m_strChannelType = String.valueOf(iChannel - 1);
                }
                break;
        }
        // 重設 viewLayout
        resetChannels(true);
    }

    // 往左
    public void slideToLeft() {
        // 阿捏播放暫停
        stopVideo();
        // 切換類型
        int iChannel = Integer.valueOf(m_strChannelType);
        // Sliding left steps forward: 2x2 pages cycle 401 -> 402 -> 403 -> 404 -> 401. Single
        // views count up, so with DChannel 8, "3" becomes "4". Values outside 1..DChannel stay as
        // they are.
        switch (iChannel) {
            case 401:
                m_strChannelType = "402";
                break;
            case 402:
                m_strChannelType = "403";
                break;
            case 403:
                m_strChannelType = "404";
                break;
            case 404:
                m_strChannelType = "401";
                break;
            default:
                // Tested before the range check so that the last channel wraps to "1" instead of
                // becoming DChannel + 1.
                if (iChannel == DChannel) {
                    m_strChannelType = "1";
                } else if (iChannel >= 1 && iChannel <= DChannel) {
                    m_strChannelType = String.valueOf(iChannel + 1);
                }

                break;
        }
        // 重設 viewLayout
        resetChannels(true);
    }

    public int getViewLayoutHeight() {
        return viewLayoutHeight;
    }

    public int getViewLayoutWidth() {
        return viewLayoutWidth;
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public int getiChannelType() {
        // Throws NumberFormatException if the type is not numeric. Grid codes come back as
        // numbers, e.g. 401.
        return Integer.valueOf(m_strChannelType);
    }

}

package com.jalviria.vacronviewer;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;
import com.jalviria.vacronviewer.util.SaveSetData;
import java.util.Timer;

//實現螢幕轉向應用該傾聽介面
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {

    //view show image ----
    int mChOfView1,mChOfView2,mChOfView3,mChOfView4,mChOfView5,mChOfView6,mChOfView7,mChOfView8;
    int mChOfView9,mChOfView10,mChOfView11,mChOfView12,mChOfView13,mChOfView14,mChOfView15,mChOfView16;
    /**
     * Codes "16nn", "9nn" and "4nn" select a 4x4, 3x3 or 2x2 page. Any other value is a one-based
     * channel number. The default "901" is the first 3x3 page, channels 0..8.
     */
    String m_strChannelType = "901";
    /**
     * Being static, the index is shared by every instance of this activity in the process and
     * outlives a single instance. It starts at 1.
     */
    static int currImageViewIdx = 1;
    int currSelectImageViewNo;

    /**
     * Created on demand in resetChannels and reused while it is not null.
     */
    GetVideoThread_DKP2P currAudioThreadRelayDK;
    SaveSetData saveSetData;
    SettingsInfo settingsInfo,currSettingsInfo;
    TextView tv_authMsg,tv_authMsgFull;
    boolean isSetImageDrawableBlackicon=false;
    /**
     * Set true only around the single-channel initShowView call in resetChannels.
     */
    boolean channelSpinner =false;
    boolean isReseumetShowBtn;
    private Timer m_AudioTimerDK;

    void resetChannels(boolean isSetImageDrawableBlackicon){
        int baseCh=0;
        // Running animations are cancelled and both message views emptied, so text from the
        // previous layout does not linger on the new one.
        tv_authMsg.animate().cancel();tv_authMsgFull.animate().cancel();
        tv_authMsg.setText("");tv_authMsgFull.setText("");
        this.isSetImageDrawableBlackicon =isSetImageDrawableBlackicon;
        // Streams are stopped before the slot-to-channel mapping changes. The field is set first
        // so it already holds this call's value while stopping and in the check at the end.
        stopVideo(isSetImageDrawableBlackicon);

        Log.i("resetChannels()","重置");
        Log.i("resetChannels()","停止");
        // Every slot is cleared before mapping, so slots a smaller layout does not use stay -1 and
        // no channel from the previous layout survives.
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
        // Codes 1601..1608 are 16-channel pages. baseCh is 16*(page-1), and "1601" keeps baseCh at
        // 0.
        if(m_strChannelType.equals("1601") || m_strChannelType.equals("1602")|| m_strChannelType.equals("1603")|| m_strChannelType.equals("1604")|| m_strChannelType.equals("1605")|| m_strChannelType.equals("1606")|| m_strChannelType.equals("1607")|| m_strChannelType.equals("1608")){
            if(m_strChannelType.equals("1602")){
                baseCh = 16 ;
            }else if(m_strChannelType.equals("1603")){
                baseCh = 32 ;
            }else if(m_strChannelType.equals("1604")){
                baseCh = 48 ;
            }else if(m_strChannelType.equals("1605")){
                baseCh = 64 ;
            }else if(m_strChannelType.equals("1606")){
                baseCh = 80 ;
            }else if(m_strChannelType.equals("1607")){
                baseCh = 96 ;
            }else if(m_strChannelType.equals("1608")){
                baseCh = 112 ;
            }
            resetLiveViewLayout_4x4();
            mChOfView1 = baseCh + 0 ;
            mChOfView2 = baseCh + 1 ;
            mChOfView3 = baseCh + 2 ;
            mChOfView4 = baseCh + 3 ;
            mChOfView5 = baseCh + 4 ;
            mChOfView6 = baseCh + 5 ;
            mChOfView7 = baseCh + 6 ;
            mChOfView8 = baseCh + 7 ;
            mChOfView9 = baseCh + 8 ;
            mChOfView10 = baseCh + 9 ;
            mChOfView11 = baseCh + 10 ;
            mChOfView12 = baseCh + 11 ;
            mChOfView13 = baseCh + 12 ;
            mChOfView14 = baseCh + 13 ;
            mChOfView15 = baseCh + 14 ;
            mChOfView16 = baseCh + 15 ;
            // The range passed on is one-based and inclusive: mChOfView2 equals baseCh + 1. For
            // "1603" that gives channels 32..47 shown as initShowView(33, 48, true).
            initShowView(mChOfView2,baseCh + 16,true);
        }else if(this.m_strChannelType.equals("901")){
            // A 9xx page n shows channels 9*(n-1) to 9*n-1. It fills slots 1,2,3,5,6,7,9,10,11,
            // which are the first three columns of the first three rows of the four-wide slot
            // numbering. Slots 4, 8 and 12 to 16 keep -1.
            resetLiveViewLayout_3x3();
            mChOfView1 = 0 ;
            mChOfView2 = 1 ;
            mChOfView3 = 2 ;
            mChOfView5 = 3 ;
            mChOfView6 = 4 ;
            mChOfView7 = 5 ;
            mChOfView9 = 6 ;
            mChOfView10 = 7;
            mChOfView11 = 8 ;
            // Every grid branch passes the one-based first and last channel of its page. Here
            // channels 0..8 become 1..9.
            initShowView(1,9,true);
        }else if(this.m_strChannelType.equals("902")){
            resetLiveViewLayout_3x3();
            mChOfView1 = 9 ;
            mChOfView2 = 10 ;
            mChOfView3 = 11 ;
            mChOfView5 = 12 ;
            mChOfView6 = 13 ;
            mChOfView7 = 14 ;
            mChOfView9 = 15 ;
            mChOfView10 = 16;
            mChOfView11 = 17 ;
            initShowView(10,18,true);
        }else if(this.m_strChannelType.equals("903")){
            resetLiveViewLayout_3x3();
            mChOfView1 = 18 ;
            mChOfView2 = 19 ;
            mChOfView3 = 20 ;
            mChOfView5 = 21 ;
            mChOfView6 = 22 ;
            mChOfView7 = 23 ;
            mChOfView9 = 24 ;
            mChOfView10 = 25;
            mChOfView11 = 26 ;
            initShowView(19,27,true);
        }else if(this.m_strChannelType.equals("904")){
            resetLiveViewLayout_3x3();
            mChOfView1 = 27 ;
            mChOfView2 = 28 ;
            mChOfView3 = 29 ;
            mChOfView5 = 30 ;
            mChOfView6 = 31 ;
            mChOfView7 = 32 ;
            mChOfView9 = 33 ;
            mChOfView10 = 34;
            mChOfView11 = 35 ;
            initShowView(28,36,true);

        }else if(this.m_strChannelType.equals("401")){
            // A 4xx page n shows channels 4*(n-1) to 4*n-1 in slots 1, 2, 5 and 6. For example,
            // "410" gives 36..39. Every other slot keeps -1.
            resetLiveViewLayout_2x2();
            mChOfView1 = 0 ;
            mChOfView2 = 1;
            mChOfView5 = 2 ;
            mChOfView6 = 3 ;
            initShowView(1,4,true);
        }else if(this.m_strChannelType.equals("402")){
            resetLiveViewLayout_2x2();
            mChOfView1 = 4 ;
            mChOfView2 = 5;
            mChOfView5 = 6 ;
            mChOfView6 = 7 ;
            initShowView(5,8,true);
        }else if(this.m_strChannelType.equals("403")){
            resetLiveViewLayout_2x2();
            mChOfView1 = 8 ;
            mChOfView2 = 9;
            mChOfView5 = 10 ;
            mChOfView6 = 11 ;
            initShowView(9,12,true);
        }else if(this.m_strChannelType.equals("404")){
            resetLiveViewLayout_2x2();
            mChOfView1 = 12 ;
            mChOfView2 = 13;
            mChOfView5 = 14 ;
            mChOfView6 = 15 ;
            initShowView(13,16,true);
        }else if(this.m_strChannelType.equals("405")){
            resetLiveViewLayout_2x2();
            mChOfView1 = 16 ;
            mChOfView2 = 17;
            mChOfView5 = 18 ;
            mChOfView6 = 19 ;
            initShowView(17,20,true);
        }else if(this.m_strChannelType.equals("406")){
            resetLiveViewLayout_2x2();
            mChOfView1 = 20 ;
            mChOfView2 = 21;
            mChOfView5 = 22 ;
            mChOfView6 = 23 ;
            initShowView(21,24,true);
        }else if(this.m_strChannelType.equals("407")){
            resetLiveViewLayout_2x2();
            mChOfView1 = 24 ;
            mChOfView2 = 25;
            mChOfView5 = 26 ;
            mChOfView6 = 27 ;
            initShowView(25,28,true);
        }else if(this.m_strChannelType.equals("408")){
            resetLiveViewLayout_2x2();
            mChOfView1 = 28 ;
            mChOfView2 = 29;
            mChOfView5 = 30 ;
            mChOfView6 = 31 ;
            initShowView(29,32,true);
        }else if(this.m_strChannelType.equals("409")){
            resetLiveViewLayout_2x2();
            mChOfView1 = 32 ;
            mChOfView2 = 33;
            mChOfView5 = 34 ;
            mChOfView6 = 35 ;
            initShowView(33,36,true);
        }else if(this.m_strChannelType.equals("905")){
            resetLiveViewLayout_3x3();
            mChOfView1 = 36 ;
            mChOfView2 = 37 ;
            mChOfView3 = 38 ;
            mChOfView5 = 39 ;
            mChOfView6 = 40 ;
            mChOfView7 = 41 ;
            mChOfView9 = 42 ;
            mChOfView10 = 43;
            mChOfView11 = 44 ;
            initShowView(37,45,true);
        }else if(this.m_strChannelType.equals("906")){
            resetLiveViewLayout_3x3();
            mChOfView1 = 45 ;
            mChOfView2 = 46 ;
            mChOfView3 = 47 ;
            mChOfView5 = 48 ;
            mChOfView6 = 49 ;
            mChOfView7 = 50 ;
            mChOfView9 = 51 ;
            mChOfView10 = 52;
            mChOfView11 = 53 ;
            initShowView(46,54,true);
        }else if(this.m_strChannelType.equals("907")){
            resetLiveViewLayout_3x3();
            mChOfView1 = 54 ;
            mChOfView2 = 55 ;
            mChOfView3 = 56 ;
            mChOfView5 = 57 ;
            mChOfView6 = 58 ;
            mChOfView7 = 59 ;
            mChOfView9 = 60 ;
            mChOfView10 = 61;
            mChOfView11 = 62 ;
            initShowView(55,63,true);
        }else if(this.m_strChannelType.equals("908")){
            resetLiveViewLayout_3x3();
            mChOfView1 = 63 ;
            mChOfView2 = 64 ;
            mChOfView3 = 65 ;
            mChOfView5 = 66 ;
            mChOfView6 = 67 ;
            mChOfView7 = 68 ;
            mChOfView9 = 69 ;
            mChOfView10 = 70;
            mChOfView11 = 71 ;
            initShowView(64,72,true);
        }else if(this.m_strChannelType.equals("410")){
            resetLiveViewLayout_2x2();
            mChOfView1 = 36 ;
            mChOfView2 = 37;
            mChOfView5 = 38 ;
            mChOfView6 = 39 ;
            initShowView(37,40,true);
        }else if(this.m_strChannelType.equals("411")){
            resetLiveViewLayout_2x2();
            mChOfView1 = 40 ;
            mChOfView2 = 41;
            mChOfView5 = 42 ;
            mChOfView6 = 43 ;
            initShowView(41,44,true);
        }else if(this.m_strChannelType.equals("412")){
            resetLiveViewLayout_2x2();
            mChOfView1 = 44 ;
            mChOfView2 = 45;
            mChOfView5 = 46 ;
            mChOfView6 = 47 ;
            initShowView(45,48,true);
        }else if(this.m_strChannelType.equals("413")){
            resetLiveViewLayout_2x2();
            mChOfView1 = 48 ;
            mChOfView2 = 49;
            mChOfView5 = 50 ;
            mChOfView6 = 51 ;
            initShowView(49,52,true);
        }else if(this.m_strChannelType.equals("414")){
            resetLiveViewLayout_2x2();
            mChOfView1 = 52 ;
            mChOfView2 = 53;
            mChOfView5 = 54 ;
            mChOfView6 = 55 ;
            initShowView(53,56,true);
        }else if(this.m_strChannelType.equals("415")){
            resetLiveViewLayout_2x2();
            mChOfView1 = 56 ;
            mChOfView2 = 57;
            mChOfView5 = 58 ;
            mChOfView6 = 59 ;
            initShowView(57,60,true);
        }else if(this.m_strChannelType.equals("416")){
            resetLiveViewLayout_2x2();
            mChOfView1 = 60 ;
            mChOfView2 = 61;
            mChOfView5 = 62 ;
            mChOfView6 = 63 ;
            initShowView(61,64,true);
        }else if(this.m_strChannelType.equals("909")){
            resetLiveViewLayout_3x3();
            mChOfView1 = 72 ;
            mChOfView2 = 73 ;
            mChOfView3 = 74 ;
            mChOfView5 = 75 ;
            mChOfView6 = 76 ;
            mChOfView7 = 77 ;
            mChOfView9 = 78 ;
            mChOfView10 = 79;
            mChOfView11 = 80 ;
            initShowView(73,81,true);
        }else if(this.m_strChannelType.equals("910")){
            resetLiveViewLayout_3x3();
            mChOfView1 = 81 ;
            mChOfView2 = 82 ;
            mChOfView3 = 83 ;
            mChOfView5 = 84 ;
            mChOfView6 = 85 ;
            mChOfView7 = 86 ;
            mChOfView9 = 87 ;
            mChOfView10 = 88;
            mChOfView11 = 89 ;
            initShowView(82,90,true);
        }else if(this.m_strChannelType.equals("911")){
            resetLiveViewLayout_3x3();
            mChOfView1 = 90 ;
            mChOfView2 = 91 ;
            mChOfView3 = 92 ;
            mChOfView5 = 93 ;
            mChOfView6 = 94 ;
            mChOfView7 = 95 ;
            mChOfView9 = 96 ;
            mChOfView10 = 97;
            mChOfView11 = 98 ;
            initShowView(91,99,true);
        }else if(this.m_strChannelType.equals("912")){
            resetLiveViewLayout_3x3();
            mChOfView1 = 99 ;
            mChOfView2 = 100 ;
            mChOfView3 = 101 ;
            mChOfView5 = 102 ;
            mChOfView6 = 103 ;
            mChOfView7 = 104 ;
            mChOfView9 = 105 ;
            mChOfView10 = 106;
            mChOfView11 = 107 ;
            initShowView(100,108,true);
        }else if(this.m_strChannelType.equals("913")){
            resetLiveViewLayout_3x3();
            mChOfView1 = 108 ;
            mChOfView2 = 109 ;
            mChOfView3 = 110 ;
            mChOfView5 = 111 ;
            mChOfView6 = 112 ;
            mChOfView7 = 113 ;
            mChOfView9 = 114 ;
            mChOfView10 = 115;
            mChOfView11 = 116 ;
            initShowView(109,117,true);
        }else if(this.m_strChannelType.equals("914")){
            resetLiveViewLayout_3x3();
            mChOfView1 = 117 ;
            mChOfView2 = 118 ;
            mChOfView3 = 119 ;
            mChOfView5 = 120 ;
            mChOfView6 = 121 ;
            mChOfView7 = 122 ;
            mChOfView9 = 123 ;
            mChOfView10 = 124;
            mChOfView11 = 125 ;
            initShowView(118,126,true);
        }else if(this.m_strChannelType.equals("915")){
            resetLiveViewLayout_3x3();
            mChOfView1 = 126 ;
            mChOfView2 = 127 ;
            // "915" is the last 3x3 page and holds only channels 126 and 127, so both grid series
            // stop at 128 channels (0..127). These slots were already -1 and are set again here.
            mChOfView3 = -1 ;
            mChOfView5 = -1 ;
            mChOfView6 = -1 ;
            mChOfView7 = -1 ;
            mChOfView9 = -1 ;
            mChOfView10 = -1;
            mChOfView11 = -1 ;
            initShowView(127,128,true);

        }else if(this.m_strChannelType.equals("417")){
            // 417..432 carry on the 2x2 series from channel 64, so "432" ends at 127.
            resetLiveViewLayout_2x2();
            mChOfView1 = 64 ;
            mChOfView2 = 65;
            mChOfView5 = 66 ;
            mChOfView6 = 67 ;
            initShowView(65,68,true);
        }else if(this.m_strChannelType.equals("418")){
            resetLiveViewLayout_2x2();
            mChOfView1 = 68 ;
            mChOfView2 = 69;
            mChOfView5 = 70 ;
            mChOfView6 = 71 ;
            initShowView(69,72,true);
        }else if(this.m_strChannelType.equals("419")){
            resetLiveViewLayout_2x2();
            mChOfView1 = 72 ;
            mChOfView2 = 73;
            mChOfView5 = 74 ;
            mChOfView6 = 75 ;
            initShowView(73,76,true);
        }else if(this.m_strChannelType.equals("420")){
            resetLiveViewLayout_2x2();
            mChOfView1 = 76 ;
            mChOfView2 = 77;
            mChOfView5 = 78 ;
            mChOfView6 = 79 ;
            initShowView(77,80,true);
        }else if(this.m_strChannelType.equals("421")){
            resetLiveViewLayout_2x2();
            mChOfView1 = 80 ;
            mChOfView2 = 81;
            mChOfView5 = 82 ;
            mChOfView6 = 83 ;
            initShowView(81,84,true);
        }else if(this.m_strChannelType.equals("422")){
            resetLiveViewLayout_2x2();
            mChOfView1 = 84 ;
            mChOfView2 = 85;
            mChOfView5 = 86 ;
            mChOfView6 = 87 ;
            initShowView(85,88,true);
        }else if(this.m_strChannelType.equals("423")){
            resetLiveViewLayout_2x2();
            mChOfView1 = 88 ;
            mChOfView2 = 89;
            mChOfView5 = 90 ;
            mChOfView6 = 91 ;
            initShowView(89,92,true);
        }else if(this.m_strChannelType.equals("424")){
            resetLiveViewLayout_2x2();
            mChOfView1 = 92 ;
            mChOfView2 = 93;
            mChOfView5 = 94 ;
            mChOfView6 = 95 ;
            initShowView(93,96,true);
        }else if(this.m_strChannelType.equals("425")){
            resetLiveViewLayout_2x2();
            mChOfView1 = 96 ;
            mChOfView2 = 97;
            mChOfView5 = 98 ;
            mChOfView6 = 99;
            initShowView(97,100,true);
        }else if(this.m_strChannelType.equals("426")){
            resetLiveViewLayout_2x2();
            mChOfView1 = 100 ;
            mChOfView2 = 101;
            mChOfView5 = 102 ;
            mChOfView6 = 103 ;
            initShowView(101,104,true);
        }else if(this.m_strChannelType.equals("427")){
            resetLiveViewLayout_2x2();
            mChOfView1 = 104 ;
            mChOfView2 = 105;
            mChOfView5 = 106 ;
            mChOfView6 = 107 ;
            initShowView(105,108,true);
        }else if(this.m_strChannelType.equals("428")){
            resetLiveViewLayout_2x2();
            mChOfView1 = 108 ;
            mChOfView2 = 109;
            mChOfView5 = 110 ;
            mChOfView6 = 111 ;
            initShowView(109,112,true);
        }else if(this.m_strChannelType.equals("429")){
            resetLiveViewLayout_2x2();
            mChOfView1 = 112 ;
            mChOfView2 = 113;
            mChOfView5 = 114 ;
            mChOfView6 = 115 ;
            initShowView(113,116,true);
        }else if(this.m_strChannelType.equals("430")){
            resetLiveViewLayout_2x2();
            mChOfView1 = 116 ;
            mChOfView2 = 117;
            mChOfView5 = 118 ;
            mChOfView6 = 119 ;
            initShowView(117,120,true);
        }else if(this.m_strChannelType.equals("431")){
            resetLiveViewLayout_2x2();
            mChOfView1 = 120 ;
            mChOfView2 = 121;
            mChOfView5 = 122 ;
            mChOfView6 = 123 ;
            initShowView(121,124,true);
        }else if(this.m_strChannelType.equals("432")){
            resetLiveViewLayout_2x2();
            mChOfView1 = 124 ;
            mChOfView2 = 125;
            mChOfView5 = 126 ;
            mChOfView6 = 127 ;
            initShowView(125,128,true);

        }else{
            // Any other code is a one-based single channel number, so "1" shows channel 0.
            // Integer.valueOf throws NumberFormatException on a non-numeric code.
            mChOfView1 = Integer.valueOf(m_strChannelType) - 1 ;
            // Without settings or a type, the single view falls back to
            // resetLiveViewLayout_1x1(false). The numeric type checks below need a non-null type,
            // and Integer.valueOf throws if it is not a number.
            if(settingsInfo == null || settingsInfo.getType() == null){
                resetLiveViewLayout_1x1(false);
            }else if(Integer.valueOf(settingsInfo.getType())==4|| Integer.valueOf(settingsInfo.getType())==10 || Integer.valueOf(settingsInfo.getType())==13 || Integer.valueOf(settingsInfo.getType())==9
                    || Integer.valueOf(settingsInfo.getType())==3|| Integer.valueOf(settingsInfo.getType())==5|| Integer.valueOf(settingsInfo.getType())==11
                    || Integer.valueOf(settingsInfo.getType())==14|| Integer.valueOf(settingsInfo.getType())==2){
                if(settingsInfo.getMainStream() != null && settingsInfo.getMainStream().equalsIgnoreCase("Y")){
                        // Type 13 with DK P2P "Y" always gets the false layout, even with main
                        // stream set. The main-stream flag is matched without regard to case, but
                        // the DK P2P flag must be exactly "Y".
                        if(Integer.valueOf(settingsInfo.getType())==13&&(settingsInfo.getIsDK_P2P()!=null&&settingsInfo.getIsDK_P2P().equals("Y"))){
                            resetLiveViewLayout_1x1(false);
                        }else resetLiveViewLayout_1x1(true);
                }else{
                    resetLiveViewLayout_1x1(false);
                }
            }else resetLiveViewLayout_1x1(false);



            // channelSpinner is true only while the single-channel initShowView runs, and the grid
            // branches never set it.
            channelSpinner =true;
            // With a single channel, the first and last numbers of the range are the same
            // one-based value.
            initShowView(Integer.valueOf(m_strChannelType),Integer.valueOf(m_strChannelType),true);
            channelSpinner =false;
        }
        // The current image view is selected again only when the black-icon flag or the resume
        // flag is set.
        if(isSetImageDrawableBlackicon || isReseumetShowBtn){
            setCurrImageView(currImageViewIdx);
            try {
                // Relay audio restarts only when a view is selected, its settings are type 13 with
                // DK P2P "Y", and its audio state is "play" in any case.
                if (currSelectImageViewNo >= 0 && currSettingsInfo != null && currSettingsInfo.getType() != null && Integer.valueOf(currSettingsInfo.getType()) == 13 && currSettingsInfo.getIsClickAudio() != null && currSettingsInfo.getIsClickAudio().equalsIgnoreCase("play")&&(currSettingsInfo.getIsDK_P2P()!=null&&currSettingsInfo.getIsDK_P2P().equals("Y"))){
                    saveSetData.getFile(currSelectImageViewNo);
                    Log.i("TAG", "run relay audio~~~~~~~~~~~~~~");
                    // A relay audio task is created only when none exists and the saved show
                    // channel is not negative. Otherwise the existing field is used as it is.
                    if(currAudioThreadRelayDK == null && saveSetData.getShowChannel() >= 0) {
                        currAudioThreadRelayDK = new GetVideoThread_DKP2P(VacronViewerLive.this, saveSetData.getShowChannel(), currSettingsInfo);
                    }
                    m_AudioTimerDK = new Timer("AudioTimerDK");
                    // The audio task starts 100 ms after scheduling, on its own named Timer
                    // thread.
                    m_AudioTimerDK.schedule(currAudioThreadRelayDK, 100);
                }
            }catch (Exception ignored){

            }
        }

    }

}

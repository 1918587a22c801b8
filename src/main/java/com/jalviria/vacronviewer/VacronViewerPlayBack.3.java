package com.jalviria.vacronviewer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalviria.vacronviewer.util.Util;
import com.jalviria.vacronviewer.util.ViewZoomPB;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Suppresses the warnings from getDrawable(int) and SCREEN_BRIGHT_WAKE_LOCK, both deprecated
 * Android APIs used below.
 */
@SuppressWarnings("deprecation")
public class VacronViewerPlayBack extends Activity {

    private PowerManager mPowerManager;
    private PowerManager.WakeLock mWakeLock;

    ImageButton iBtndownload;

    private TextView tvProcessStatus = null;

    /**
     * These four are assigned only on the four-window hardware-decode path in onCreate, so they
     * stay null otherwise.
     */
    private SurfaceView mSurfaceView2 = null;
    private SurfaceView mSurfaceView3 = null;
    private SurfaceView mSurfaceView4 = null;
    private SurfaceView mSurfaceView5 = null;

    LinearLayout llscrollView4_1, llscrollView4_2, llscrollView4_3, llscrollView4_4;
    LinearLayout llscrollView9_1, llscrollView9_2, llscrollView9_3, llscrollView9_4, llscrollView9_5,
            llscrollView9_6, llscrollView9_7, llscrollView9_8, llscrollView9_9;
    LinearLayout llscrollView16_1, llscrollView16_2, llscrollView16_3, llscrollView16_4,
            llscrollView16_5, llscrollView16_6, llscrollView16_7, llscrollView16_8,
            llscrollView16_9, llscrollView16_10, llscrollView16_11, llscrollView16_12,
            llscrollView16_13, llscrollView16_14, llscrollView16_15, llscrollView16_16;
    LinearLayout llscrollView, llscrollViewSV;

    android.widget.ScrollView scrollView4_1, scrollView4_2, scrollView4_3, scrollView4_4;
    HorizontalScrollView hScrollView4_1, hScrollView4_2, hScrollView4_3, hScrollView4_4;
    android.widget.ScrollView scrollView9_1, scrollView9_2, scrollView9_3, scrollView9_4, scrollView9_5,
            scrollView9_6, scrollView9_7, scrollView9_8, scrollView9_9;
    HorizontalScrollView hScrollView9_1, hScrollView9_2, hScrollView9_3, hScrollView9_4, hScrollView9_5,
            hScrollView9_6, hScrollView9_7, hScrollView9_8, hScrollView9_9;
    android.widget.ScrollView scrollView1, scrollView2, scrollView3, scrollView4, scrollView5,
            scrollView6, scrollView7, scrollView8, scrollView9, scrollView10,
            scrollView11, scrollView12, scrollView13, scrollView14, scrollView15,
            scrollView16;
    HorizontalScrollView hScrollView1, hScrollView2, hScrollView3, hScrollView4, hScrollView5,
            hScrollView6, hScrollView7, hScrollView8, hScrollView9, hScrollView10,
            hScrollView11, hScrollView12, hScrollView13, hScrollView14, hScrollView15,
            hScrollView16;
    android.widget.ScrollView scrollView, scrollViewSV;
    HorizontalScrollView hScrollView, hScrollViewSV;

    LinearLayout llSixteenWindow, llWSixteenTop, llWSixteenBom;
    LinearLayout llWSixteen161, llWSixteen162, llWSixteen163, llWSixteen164;

    private Bundle bundle;

    private TextView tvTotalTime;

    /**
     * Reads the launch extras, picks the window mode, lays out the matching container and wires
     * zoom handlers onto every tile.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags and the no-title feature must be set before setContentView. Android rejects
        // requestWindowFeature once content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.playback);

        tvProcessStatus = (TextView) findViewById(R.id.tvProcessStatus);
        tvTotalTime = (TextView) findViewById(R.id.tvTotalTime);

        imageView1 = (ImageView) findViewById(R.id.imageView001);
        ibtnAction = (ImageButton) findViewById(R.id.ibtnAction);
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        probar = (ProgressBar) findViewById(R.id.progressBar1);
        llplayAction = (LinearLayout) findViewById(R.id.llPlayAction);
        llplayBack03 = (LinearLayout) findViewById(R.id.llPlayBack03);
        RecordListAlarmMsg = (TextView) findViewById(R.id.tvRecordListAlarmMsg);
        ll01 = (LinearLayout) findViewById(R.id.ll01);
        ll02 = (LinearLayout) findViewById(R.id.ll02);
        ll03 = (LinearLayout) findViewById(R.id.ll03);

        ll91 = (LinearLayout) findViewById(R.id.ll91);
        ll81 = (LinearLayout) findViewById(R.id.ll81);

        llW01 = (LinearLayout) findViewById(R.id.llW01);
        llW02 = (LinearLayout) findViewById(R.id.llW02);
        llW03 = (LinearLayout) findViewById(R.id.llW03);
        llW04 = (LinearLayout) findViewById(R.id.llW04);

        llW91 = (LinearLayout) findViewById(R.id.llW91);
        llW92 = (LinearLayout) findViewById(R.id.llW92);
        llW93 = (LinearLayout) findViewById(R.id.llW93);
        llW94 = (LinearLayout) findViewById(R.id.llW94);
        llW81 = (LinearLayout) findViewById(R.id.llW81);
        llW82 = (LinearLayout) findViewById(R.id.llW82);
        llWNine91 = (LinearLayout) findViewById(R.id.llWNine91);
        llWNine92 = (LinearLayout) findViewById(R.id.llWNine92);
        llWNine93 = (LinearLayout) findViewById(R.id.llWNine93);
        llWNine81 = (LinearLayout) findViewById(R.id.llWNine81);
        llWNine82 = (LinearLayout) findViewById(R.id.llWNine82);

        llFourWindow = (LinearLayout) findViewById(R.id.llFourWindow);
        llNineWindow = (LinearLayout) findViewById(R.id.llNineWindow);
        llSixteenWindow = (LinearLayout) findViewById(R.id.llSixteenWindow);

        llWFour01 = (LinearLayout) findViewById(R.id.llWFour01);
        llWFour02 = (LinearLayout) findViewById(R.id.llWFour02);

        iv01 = (ImageView) findViewById(R.id.iv01);
        iv02 = (ImageView) findViewById(R.id.iv02);
        iv03 = (ImageView) findViewById(R.id.iv03);
        iv04 = (ImageView) findViewById(R.id.iv04);

        iv21 = (ImageView) findViewById(R.id.iv21);
        iv22 = (ImageView) findViewById(R.id.iv22);
        iv23 = (ImageView) findViewById(R.id.iv23);
        iv24 = (ImageView) findViewById(R.id.iv24);

        iv25 = (ImageView) findViewById(R.id.iv25);
        iv26 = (ImageView) findViewById(R.id.iv26);
        iv27 = (ImageView) findViewById(R.id.iv27);
        iv28 = (ImageView) findViewById(R.id.iv28);
        iv29 = (ImageView) findViewById(R.id.iv29);

        llscrollView4_1 = (LinearLayout) findViewById(R.id.llscrollView4_1);
        scrollView4_1 = (android.widget.ScrollView) findViewById(R.id.scrollView4_1);
        hScrollView4_1 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView4_1);
        llscrollView4_2 = (LinearLayout) findViewById(R.id.llscrollView4_2);
        scrollView4_2 = (android.widget.ScrollView) findViewById(R.id.scrollView4_2);
        hScrollView4_2 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView4_2);
        llscrollView4_3 = (LinearLayout) findViewById(R.id.llscrollView4_3);
        scrollView4_3 = (android.widget.ScrollView) findViewById(R.id.scrollView4_3);
        hScrollView4_3 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView4_3);
        llscrollView4_4 = (LinearLayout) findViewById(R.id.llscrollView4_4);
        scrollView4_4 = (android.widget.ScrollView) findViewById(R.id.scrollView4_4);
        hScrollView4_4 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView4_4);

        llscrollView9_1 = (LinearLayout) findViewById(R.id.llscrollView9_1);
        scrollView9_1 = (android.widget.ScrollView) findViewById(R.id.scrollView9_1);
        hScrollView9_1 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView9_1);
        llscrollView9_2 = (LinearLayout) findViewById(R.id.llscrollView9_2);
        scrollView9_2 = (android.widget.ScrollView) findViewById(R.id.scrollView9_2);
        hScrollView9_2 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView9_2);
        llscrollView9_3 = (LinearLayout) findViewById(R.id.llscrollView9_3);
        scrollView9_3 = (android.widget.ScrollView) findViewById(R.id.scrollView9_3);
        hScrollView9_3 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView9_3);
        llscrollView9_4 = (LinearLayout) findViewById(R.id.llscrollView9_4);
        scrollView9_4 = (android.widget.ScrollView) findViewById(R.id.scrollView9_4);
        hScrollView9_4 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView9_4);
        llscrollView9_5 = (LinearLayout) findViewById(R.id.llscrollView9_5);
        scrollView9_5 = (android.widget.ScrollView) findViewById(R.id.scrollView9_5);
        hScrollView9_5 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView9_5);
        llscrollView9_6 = (LinearLayout) findViewById(R.id.llscrollView9_6);
        scrollView9_6 = (android.widget.ScrollView) findViewById(R.id.scrollView9_6);
        hScrollView9_6 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView9_6);
        llscrollView9_7 = (LinearLayout) findViewById(R.id.llscrollView9_7);
        scrollView9_7 = (android.widget.ScrollView) findViewById(R.id.scrollView9_7);
        hScrollView9_7 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView9_7);
        llscrollView9_8 = (LinearLayout) findViewById(R.id.llscrollView9_8);
        scrollView9_8 = (android.widget.ScrollView) findViewById(R.id.scrollView9_8);
        hScrollView9_8 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView9_8);
        llscrollView9_9 = (LinearLayout) findViewById(R.id.llscrollView9_9);
        scrollView9_9 = (android.widget.ScrollView) findViewById(R.id.scrollView9_9);
        hScrollView9_9 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView9_9);

        llscrollViewSV = (LinearLayout) findViewById(R.id.llscrollViewSV);
        scrollViewSV = (android.widget.ScrollView) findViewById(R.id.scrollViewSV);
        hScrollViewSV = (HorizontalScrollView) findViewById(R.id.horizontalScrollViewSV);

        llWSixteenTop = (LinearLayout) findViewById(R.id.llWSixteenTop);
        llWSixteenBom = (LinearLayout) findViewById(R.id.llWSixteenBom);
        llWSixteen161 = (LinearLayout) findViewById(R.id.llWSixteen161);
        llWSixteen162 = (LinearLayout) findViewById(R.id.llWSixteen162);
        llWSixteen163 = (LinearLayout) findViewById(R.id.llWSixteen163);
        llWSixteen164 = (LinearLayout) findViewById(R.id.llWSixteen164);

        iv16_1 = (ImageView) findViewById(R.id.iv16_1);
        iv16_2 = (ImageView) findViewById(R.id.iv16_2);
        iv16_3 = (ImageView) findViewById(R.id.iv16_3);
        iv16_4 = (ImageView) findViewById(R.id.iv16_4);

        iv16_5 = (ImageView) findViewById(R.id.iv16_5);
        iv16_6 = (ImageView) findViewById(R.id.iv16_6);
        iv16_7 = (ImageView) findViewById(R.id.iv16_7);
        iv16_8 = (ImageView) findViewById(R.id.iv16_8);

        iv16_9 = (ImageView) findViewById(R.id.iv16_9);
        iv16_10 = (ImageView) findViewById(R.id.iv16_10);
        iv16_11 = (ImageView) findViewById(R.id.iv16_11);
        iv16_12 = (ImageView) findViewById(R.id.iv16_12);

        iv16_13 = (ImageView) findViewById(R.id.iv16_13);
        iv16_14 = (ImageView) findViewById(R.id.iv16_14);
        iv16_15 = (ImageView) findViewById(R.id.iv16_15);
        iv16_16 = (ImageView) findViewById(R.id.iv16_16);

        llscrollView16_1 = (LinearLayout) findViewById(R.id.llscrollView16_1);
        scrollView1 = (android.widget.ScrollView) findViewById(R.id.scrollView1);
        hScrollView1 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
        llscrollView16_2 = (LinearLayout) findViewById(R.id.llscrollView16_2);
        scrollView2 = (android.widget.ScrollView) findViewById(R.id.scrollView2);
        hScrollView2 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView2);
        llscrollView16_3 = (LinearLayout) findViewById(R.id.llscrollView16_3);
        scrollView3 = (android.widget.ScrollView) findViewById(R.id.scrollView3);
        hScrollView3 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView3);
        llscrollView16_4 = (LinearLayout) findViewById(R.id.llscrollView16_4);
        scrollView4 = (android.widget.ScrollView) findViewById(R.id.scrollView4);
        hScrollView4 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView4);
        llscrollView16_5 = (LinearLayout) findViewById(R.id.llscrollView16_5);
        scrollView5 = (android.widget.ScrollView) findViewById(R.id.scrollView5);
        hScrollView5 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView5);
        llscrollView16_6 = (LinearLayout) findViewById(R.id.llscrollView16_6);
        scrollView6 = (android.widget.ScrollView) findViewById(R.id.scrollView6);
        hScrollView6 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView6);
        llscrollView16_7 = (LinearLayout) findViewById(R.id.llscrollView16_7);
        scrollView7 = (android.widget.ScrollView) findViewById(R.id.scrollView7);
        hScrollView7 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView7);
        llscrollView16_8 = (LinearLayout) findViewById(R.id.llscrollView16_8);
        scrollView8 = (android.widget.ScrollView) findViewById(R.id.scrollView8);
        hScrollView8 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView8);
        llscrollView16_9 = (LinearLayout) findViewById(R.id.llscrollView16_9);
        scrollView9 = (android.widget.ScrollView) findViewById(R.id.scrollView9);
        hScrollView9 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView9);
        llscrollView16_10 = (LinearLayout) findViewById(R.id.llscrollView16_10);
        scrollView10 = (android.widget.ScrollView) findViewById(R.id.scrollView10);
        hScrollView10 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView10);
        llscrollView16_11 = (LinearLayout) findViewById(R.id.llscrollView16_11);
        scrollView11 = (android.widget.ScrollView) findViewById(R.id.scrollView11);
        hScrollView11 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView11);
        llscrollView16_12 = (LinearLayout) findViewById(R.id.llscrollView16_12);
        scrollView12 = (android.widget.ScrollView) findViewById(R.id.scrollView12);
        hScrollView12 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView12);
        llscrollView16_13 = (LinearLayout) findViewById(R.id.llscrollView16_13);
        scrollView13 = (android.widget.ScrollView) findViewById(R.id.scrollView13);
        hScrollView13 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView13);
        llscrollView16_14 = (LinearLayout) findViewById(R.id.llscrollView16_14);
        scrollView14 = (android.widget.ScrollView) findViewById(R.id.scrollView14);
        hScrollView14 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView14);
        llscrollView16_15 = (LinearLayout) findViewById(R.id.llscrollView16_15);
        scrollView15 = (android.widget.ScrollView) findViewById(R.id.scrollView15);
        hScrollView15 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView15);
        llscrollView16_16 = (LinearLayout) findViewById(R.id.llscrollView16_16);
        scrollView16 = (android.widget.ScrollView) findViewById(R.id.scrollView16);
        hScrollView16 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView16);

        iBtndownload = (ImageButton) findViewById(R.id.ibtnDown);

        ll11 = (LinearLayout) findViewById(R.id.ll11);
        ll12 = (LinearLayout) findViewById(R.id.ll12);
        ll13 = (LinearLayout) findViewById(R.id.ll13);

        llscrollView = (LinearLayout) findViewById(R.id.llscrollView);
        scrollView = (android.widget.ScrollView) findViewById(R.id.scrollView);
        hScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);

        // The intent must carry extras. The guarded reads fall back to defaults, but the reads
        // from Channel to deviceType are outside any try and assume a non-null bundle.
        bundle = this.getIntent().getExtras();
        try {
            // A missing or mistyped ISPUSH leaves isPush untouched.
            isPush = (String) bundle.getSerializable("ISPUSH");
        } catch (Exception e) {
        }

        try {
            remotePlayBack = (String) bundle.getSerializable("remotePlayBack");
            // Any value other than a case-insensitive "Y", including a missing key, becomes "N".
            if (remotePlayBack == null
                    || !remotePlayBack.equalsIgnoreCase("Y")) {
                remotePlayBack = "N";
            }
        } catch (Exception e) {
            remotePlayBack = "N";
        }

        playBack_Channel = (String) bundle.getSerializable("Channel");
        playBack_StartTime = (String) bundle.getSerializable("StartDatTime");
        playBack_EndTime = (String) bundle.getSerializable("EndDatTime");
        playBack_IPAddress = (String) bundle.getSerializable("IPAddress");
        Stream_Port = (String) bundle.getSerializable("Stream_Port");
        Account = (String) bundle.getSerializable("Account");
        Password = (String) bundle.getSerializable("Password");
        deviceName = (String) bundle.getSerializable("deviceName");
        deviceType = (String) bundle.getSerializable("deviceType");
        // The "0" default applies only when the read throws. A missing key still yields null.
        try {
            Stream_Port2 = (String) bundle.getSerializable("Stream_Port2");
        } catch (Exception e) {
            Stream_Port2 = "0";
        }
        sUID = (String) bundle.getSerializable("UID");
        String sIsP2P = (String) bundle.getSerializable("ISP2P");
        try {
            IsFourWindow = (String) bundle.getSerializable("IsFourWindow");

            // A missing IsFourWindow is null here. The NullPointerException drops into the catch,
            // which sets the flag to "N", so the catch also serves as the missing-key default.
            if (IsFourWindow.equalsIgnoreCase("Y")) {
                FourWindowStart = (String) bundle
                        .getSerializable("FourWindowStart");
                FourWindowEnd = (String) bundle
                        .getSerializable("FourWindowEnd");
                FourWindowBaseChannel = (String) bundle
                        .getSerializable("FourWindowBaseChannel");
            }

        } catch (Exception e) {
            IsFourWindow = "N";
            // Overwritten by the IsSixteenWindow block below, which always runs afterwards.
            IsSixteenWindow = "N";
        }

        try {
            IsNineWindow = (String) bundle.getSerializable("IsNineWindow");
            if (IsNineWindow.equalsIgnoreCase("Y")) {
                NineWindowStart = (String) bundle
                        .getSerializable("NineWindowStart");
                NineWindowEnd = (String) bundle
                        .getSerializable("NineWindowEnd");
                NineWindowBaseChannel = (String) bundle
                        .getSerializable("NineWindowBaseChannel");
            }

        } catch (Exception e) {
            IsNineWindow = "N";
            IsSixteenWindow = "N";
        }

        // This block runs last. If reading IsSixteenWindow fails, its catch turns all three grid
        // flags off, including a four- or nine-window mode already read above.
        try {
            IsSixteenWindow = (String) bundle
                    .getSerializable("IsSixteenWindow");
            if (IsSixteenWindow.equalsIgnoreCase("Y")) {
                SixteenWindowStart = (String) bundle
                        .getSerializable("SixteenWindowStart");
                SixteenWindowEnd = (String) bundle
                        .getSerializable("SixteenWindowEnd");
                SixteenWindowBaseChannel = (String) bundle
                        .getSerializable("SixteenWindowBaseChannel");
            }

        } catch (Exception e) {
            IsSixteenWindow = "N";
            IsNineWindow = "N";
            IsFourWindow = "N";

        }

        try {
            isAudio = (String) bundle.getSerializable("ISAUDIO");
            if (isAudio == null)
                isAudio = "N";
        } catch (Exception e) {
            isAudio = "N";
        }

        // deviceType must be present. A null here throws before any default is applied.
        if (deviceType.equals("13")) {
            playBack_StartTime = Util.DateToDateDK(playBack_StartTime);
            playBack_EndTime = Util.DateToDateDK(playBack_EndTime);
            iBtndownload.setVisibility(View.VISIBLE);
        }

        if (deviceType.equals("6")) {
            selectVehicleID = (String) bundle.getSerializable("VehicleID");
            VehicleType = (String) bundle.getSerializable("VEHICLETYPE");
            if (VehicleType.equals("1")) {
                OrgplayBackDataList3GNVR = (ArrayList) bundle
                        .getSerializable("DATALIST");
                // The list is cloned so that later edits to playBackDataList3GNVR leave the
                // original DATALIST copy intact.
                playBackDataList3GNVR = (ArrayList) OrgplayBackDataList3GNVR
                        .clone();
                // With an empty list, start3GNVRData and end3GNVRData are left unset.
                if (playBackDataList3GNVR.size() > 0) {
                    start3GNVRData = playBackDataList3GNVR.get(0);
                    end3GNVRData = playBackDataList3GNVR
                            .get(playBackDataList3GNVR.size() - 1);
                }
            }
        }
        if (deviceType.equals("16")) {
            selectVehicleID = (String) bundle.getSerializable("VehicleID");
            Log.i("TAG", "A001 selectVehicleID:" + selectVehicleID);
        }

        if (deviceType.equals("9")) {
            try {
                isIPCAMPush = (String) bundle.getSerializable("IPCAMPUSH");
                if (isIPCAMPush == null)
                    isIPCAMPush = "";
            } catch (Exception e) {
                isIPCAMPush = "";
            }

            Log.i("TAG", "deviceType:" + deviceType + ",isIPCAMPush:" + isIPCAMPush);
            // Only an exact "Y" takes the record-list path. Null was mapped to "" above so that
            // equals cannot throw.
            if (isIPCAMPush.equals("Y")) {
                tvProcessStatus.setText(getResources().getString(
                        R.string.PlayBackAction1));
                // Re-reads the raw extras so the substring rewrite below starts from the
                // unmodified strings.
                playBack_StartTime = (String) bundle.getSerializable("StartDatTime");
                playBack_EndTime = (String) bundle.getSerializable("EndDatTime");

                // Both times need at least 19 characters. Character 10 is replaced by '+', so
                // "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd+HH:mm:ss". A shorter string throws
                // StringIndexOutOfBoundsException, which nothing catches.
                playBack_StartTime = playBack_StartTime.substring(0, 10)  + "+" + playBack_StartTime.substring(11, 19);
                playBack_EndTime = playBack_EndTime.substring(0, 10) + "+" + playBack_EndTime.substring(11, 19);
                new GetIPCamRecordListThread(playBack_IPAddress, Stream_Port,
                        Account, Password, playBack_StartTime, playBack_EndTime,
                        Msg01Handler).start();
            } else {
                // Without the push flag, the playback range is taken as UTC strings, with TIMEZONE
                // holding a minute offset that is applied further down.
                UTC_Start = (String) bundle.getSerializable("START_UTC");
                UTC_End = (String) bundle.getSerializable("END_UTC");
                TZ = (String) bundle.getSerializable("TIMEZONE");
                ID = (String) bundle.getSerializable("ID");
                playBack_StartTime = UTC_Start;
                playBack_EndTime = UTC_End;
            }
        }

        // P2P is enabled only by a case-insensitive "Y". Null or any other value means a direct
        // connection.
        if (sIsP2P != null && sIsP2P.equalsIgnoreCase("Y")) {
            bIsP2P = true;
        } else {
            bIsP2P = false;
        }

        if (sUID == null)
            sUID = "";

        // A missing, empty or mistyped recordType falls back to "AMRH".
        try {
            recordType = (String) bundle.getSerializable("recordType");
            if (recordType == null || recordType.equals(""))
                recordType = "AMRH";
        } catch (Exception e) {
            if (recordType == null || recordType.equals(""))
                recordType = "AMRH";
        }

        // A missing, empty or mistyped PlayType falls back to "Start".
        try {
            playType = (String) bundle.getSerializable("PlayType");
            if (playType == null || playType.equals(""))
                playType = "Start";
        } catch (Exception e) {
            if (playType == null || playType.equals(""))
                playType = "Start";
        }

        // Hardware decoding is probed only for the single-view layout. Any grid mode forces
        // canHWDecode to false.
        if (IsFourWindow.equalsIgnoreCase("N")
                && IsNineWindow.equalsIgnoreCase("N")
                && IsSixteenWindow.equalsIgnoreCase("N")) {
            checkOSCanHWDecode(); // Check that OS supports hardware decode
        } else {
            canHWDecode = false;

            // p1 gives the chosen container the full area with weight 1.2. p0 collapses each other
            // container to zero size with zero weight, so only one layout takes space.
            android.widget.LinearLayout.LayoutParams p1 = new android.widget.LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            android.widget.LinearLayout.LayoutParams p0 = new android.widget.LinearLayout.LayoutParams(
                    0, 0);

            p1.weight = (float) 1.2;
            p0.weight = (float) 0;

            if (canHWDecode) {
                if (IsFourWindow.equalsIgnoreCase("Y")) {
                    // SurfaceView holder
                    mSurfaceView2 = (SurfaceView) findViewById(R.id.surfaceView2);
                    mSurfaceView2.getHolder().addCallback(
                            new SurfaceHolder.Callback() {

                                public void surfaceChanged(SurfaceHolder holder,
                                                           int format, int width, int height) {
                                }

                                public void surfaceCreated(SurfaceHolder holder) {
                                }

                                public void surfaceDestroyed(SurfaceHolder holder) {
                                }
                            });
                    mSurfaceView3 = (SurfaceView) findViewById(R.id.surfaceView3);
                    mSurfaceView4 = (SurfaceView) findViewById(R.id.surfaceView4);
                    mSurfaceView5 = (SurfaceView) findViewById(R.id.surfaceView5);
                    llSixteenWindow.setLayoutParams(p0);
                    llNineWindow.setLayoutParams(p0);
                    llFourWindow.setLayoutParams(p0);
                    ll81.setLayoutParams(p0);
                    ll91.setLayoutParams(p1);
                }
                if (IsNineWindow.equalsIgnoreCase("Y")) {
                    // SurfaceView holder
                    mSurfaceView21 = (SurfaceView) findViewById(R.id.surfaceView21);
                    mSurfaceView21.getHolder().addCallback(
                            new SurfaceHolder.Callback() {

                                public void surfaceChanged(SurfaceHolder holder,
                                                           int format, int width, int height) {
                                }

                                public void surfaceCreated(SurfaceHolder holder) {
                                }

                                public void surfaceDestroyed(SurfaceHolder holder) {
                                }
                            });
                    mSurfaceView22 = (SurfaceView) findViewById(R.id.surfaceView22);
                    mSurfaceView23 = (SurfaceView) findViewById(R.id.surfaceView23);
                    mSurfaceView25 = (SurfaceView) findViewById(R.id.surfaceView25);
                    mSurfaceView26 = (SurfaceView) findViewById(R.id.surfaceView26);
                    mSurfaceView27 = (SurfaceView) findViewById(R.id.surfaceView27);
                    mSurfaceView28 = (SurfaceView) findViewById(R.id.surfaceView28);
                    mSurfaceView29 = (SurfaceView) findViewById(R.id.surfaceView29);
                    llSixteenWindow.setLayoutParams(p0);
                    llNineWindow.setLayoutParams(p0);
                    llFourWindow.setLayoutParams(p0);
                    ll91.setLayoutParams(p0);
                    ll81.setLayoutParams(p1);
                }

            } else {
                // Each grid mode shows its own container and collapses the other four. If more
                // than one flag is "Y", the sixteen-window block runs last and wins.
                if (IsFourWindow.equalsIgnoreCase("Y")) {
                    llFourWindow.setLayoutParams(p1);
                    llNineWindow.setLayoutParams(p0);
                    llSixteenWindow.setLayoutParams(p0);
                    ll91.setLayoutParams(p0);
                    ll81.setLayoutParams(p0);
                }

                if (IsNineWindow.equalsIgnoreCase("Y")) {
                    llFourWindow.setLayoutParams(p0);
                    llNineWindow.setLayoutParams(p1);
                    llSixteenWindow.setLayoutParams(p0);
                    ll91.setLayoutParams(p0);
                    ll81.setLayoutParams(p0);
                }

                if (IsSixteenWindow.equalsIgnoreCase("Y")) {
                    llFourWindow.setLayoutParams(p0);
                    llNineWindow.setLayoutParams(p0);
                    llSixteenWindow.setLayoutParams(p1);
                    ll91.setLayoutParams(p0);
                    ll81.setLayoutParams(p0);
                }
            }

            // Selects the first tile of the active grid as the current view. The same precedence
            // applies, so a later mode overrides an earlier one.
            if (IsFourWindow.equalsIgnoreCase("Y")) {
                currImageView = iv01;
                setCurrImageView(1);
            }

            if (IsNineWindow.equalsIgnoreCase("Y")) {
                currImageView = iv21;
                setCurrImageView(21);
            }

            if (IsSixteenWindow.equalsIgnoreCase("Y")) {
                currImageView = iv16_1;
                setCurrImageView(161);
            }

            // Click handlers are attached for all three grids whatever the mode. Tiles in
            // collapsed containers have zero size and cannot be tapped.
            setFourImageViewOnClick();
            setNineImageViewOnClick();
            setSixteenImageViewOnClick();
        }

        // Marks the record as read. The P2P path keys it by UID and passes "-1" where the port
        // would go. Any failure, such as a missing TIME extra, is ignored.
        try {
            String sTime = (String) bundle.getSerializable("TIME");
            if (bIsP2P) {
                Util.updateIsReadField(this, sUID, sTime, playBack_Channel,
                        "-1", selectVehicleID);
            } else {
                Util.updateIsReadField(this, playBack_IPAddress, sTime,
                        playBack_Channel, Stream_Port, selectVehicleID);
            }
        } catch (Exception e) {
        }

        if (deviceType.equals("9")) {
            if (!isIPCAMPush.equals("Y")) {
                // Parsing and formatting both use UTC, so the TZ minutes are the only shift
                // applied and the phone's own zone has no effect.
                SimpleDateFormat sdf = new SimpleDateFormat();
                sdf.applyPattern("yyyy-MM-dd HH:mm:ss");

                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

                try {
                    // Shift the UTC start and end times by the device's time zone offset in minutes
                    Calendar c1 = Calendar.getInstance();
                    // Takes characters 0-9 and 11-18, so the separator at index 10 may be a space,
                    // 'T' or '+'. For example, "08:30:00" with TZ "480" formats as "16:30:00", and
                    // crossing midnight rolls the date forward.
                    Date d1 = sdf.parse(playBack_StartTime.substring(0, 10) + " " + playBack_StartTime.substring(11, 19));
                    c1.setTimeInMillis(d1.getTime());
                    // TZ must be an integer string in minutes, and it may be negative. A null or
                    // non-numeric value throws, the catch swallows it, and no total time is set.
                    c1.add(Calendar.MINUTE, Integer.valueOf(TZ));
                    String sStartTime = sdf.format(c1.getTime());
                    Calendar c2 = Calendar.getInstance();
                    Date d2 = sdf.parse(playBack_EndTime.substring(0, 10) + " " + playBack_EndTime.substring(11, 19));
                    c2.setTimeInMillis(d2.getTime());
                    c2.add(Calendar.MINUTE, Integer.valueOf(TZ));
                    setTotalTime(sStartTime,
                            sdf.format(c2.getTime()));
                } catch (Exception e) {

                }
            }
        } else {
            // The push IP-camera path never reaches this call, so tvTotalTime is left as laid out
            // for that case.
            setTotalTime(playBack_StartTime, playBack_EndTime);
        }

        // Playback begins in the "P" state, so the action button starts out showing the stop
        // drawable.
        btnStatus = "P";
        ibtnAction.setImageDrawable(getResources().getDrawable(
                R.drawable.playback_stop));

        buttonSetting();

        // The wake lock is only created here. Holding the screen bright depends on where it is
        // acquired and released.
        mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = mPowerManager.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "BackLight");
        // Only remote playback gets a seekbar. Other playback shows an indeterminate-style
        // progress bar and hides the total time and alarm message.
        if (remotePlayBack.equals("Y")) {
            seekbar.setVisibility(View.VISIBLE);
            probar.setVisibility(View.GONE);
        } else {
            seekbar.setVisibility(View.GONE);
            probar.setVisibility(View.VISIBLE);
            tvTotalTime.setVisibility(View.GONE);
            RecordListAlarmMsg.setVisibility(View.GONE);
        }

        // Each tile is paired with the scroll views of its own cell, so it zooms and pans
        // independently. The pairing must follow the layout order.
        iv01.setOnTouchListener(new ViewZoomPB(this, iv01, scrollView4_1,
                hScrollView4_1));
        iv02.setOnTouchListener(new ViewZoomPB(this, iv02, scrollView4_2,
                hScrollView4_2));
        iv03.setOnTouchListener(new ViewZoomPB(this, iv03, scrollView4_3,
                hScrollView4_3));
        iv04.setOnTouchListener(new ViewZoomPB(this, iv04, scrollView4_4,
                hScrollView4_4));

        iv21.setOnTouchListener(new ViewZoomPB(this, iv21, scrollView9_1,
                hScrollView9_1));
        iv22.setOnTouchListener(new ViewZoomPB(this, iv22, scrollView9_2,
                hScrollView9_2));
        iv23.setOnTouchListener(new ViewZoomPB(this, iv23, scrollView9_3,
                hScrollView9_3));
        iv24.setOnTouchListener(new ViewZoomPB(this, iv24, scrollView9_4,
                hScrollView9_4));
        iv25.setOnTouchListener(new ViewZoomPB(this, iv25, scrollView9_5,
                hScrollView9_5));
        iv26.setOnTouchListener(new ViewZoomPB(this, iv26, scrollView9_6,
                hScrollView9_6));
        iv27.setOnTouchListener(new ViewZoomPB(this, iv27, scrollView9_7,
                hScrollView9_7));
        iv28.setOnTouchListener(new ViewZoomPB(this, iv28, scrollView9_8,
                hScrollView9_8));
        iv29.setOnTouchListener(new ViewZoomPB(this, iv29, scrollView9_9,
                hScrollView9_9));

        // The sixteen-tile grid uses scrollView1..16 and horizontalScrollView1..16, not names with
        // a 16_ prefix.
        iv16_1.setOnTouchListener(new ViewZoomPB(this, iv16_1, scrollView1,
                hScrollView1));
        iv16_2.setOnTouchListener(new ViewZoomPB(this, iv16_2, scrollView2,
                hScrollView2));
        iv16_3.setOnTouchListener(new ViewZoomPB(this, iv16_3, scrollView3,
                hScrollView3));
        iv16_4.setOnTouchListener(new ViewZoomPB(this, iv16_4, scrollView4,
                hScrollView4));

        iv16_5.setOnTouchListener(new ViewZoomPB(this, iv16_5, scrollView5,
                hScrollView5));
        iv16_6.setOnTouchListener(new ViewZoomPB(this, iv16_6, scrollView6,
                hScrollView6));
        iv16_7.setOnTouchListener(new ViewZoomPB(this, iv16_7, scrollView7,
                hScrollView7));
        iv16_8.setOnTouchListener(new ViewZoomPB(this, iv16_8, scrollView8,
                hScrollView8));

        iv16_9.setOnTouchListener(new ViewZoomPB(this, iv16_9, scrollView9,
                hScrollView9));
        iv16_10.setOnTouchListener(new ViewZoomPB(this, iv16_10, scrollView10,
                hScrollView10));
        iv16_11.setOnTouchListener(new ViewZoomPB(this, iv16_11, scrollView11,
                hScrollView11));
        iv16_12.setOnTouchListener(new ViewZoomPB(this, iv16_12, scrollView12,
                hScrollView12));

        iv16_13.setOnTouchListener(new ViewZoomPB(this, iv16_13, scrollView13,
                hScrollView13));
        iv16_14.setOnTouchListener(new ViewZoomPB(this, iv16_14, scrollView14,
                hScrollView14));
        iv16_15.setOnTouchListener(new ViewZoomPB(this, iv16_15, scrollView15,
                hScrollView15));
        iv16_16.setOnTouchListener(new ViewZoomPB(this, iv16_16, scrollView16,
                hScrollView16));

        // currImageView is set only in a grid mode, so the single-view layout skips this sizing
        // step.
        if (currImageView != null) {
            ViewTreeObserver vtToSWNormal = currImageView
                    .getViewTreeObserver();
            vtToSWNormal.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                // A tile's size is known only after the first layout pass. It is scaled by the
                // grid dimension to get the whole grid area. For example, a 360x240 tile in the
                // four-window grid gives 720x480.
                public void onGlobalLayout() {
                    viewLayoutHeight = currImageView.getHeight();
                    viewLayoutWidth = currImageView.getWidth();

                    if (IsFourWindow.equalsIgnoreCase("Y")) {
                        viewLayoutHeight = viewLayoutHeight * 2;
                        viewLayoutWidth = viewLayoutWidth * 2;
                        singleTofourWindowNormal();
                    }

                    if (IsNineWindow.equalsIgnoreCase("Y")) {
                        viewLayoutHeight = viewLayoutHeight * 3;
                        viewLayoutWidth = viewLayoutWidth * 3;
                        singleTonineWindowNormal();
                    }

                    if (IsSixteenWindow.equalsIgnoreCase("Y")) {
                        viewLayoutHeight = viewLayoutHeight * 4;
                        viewLayoutWidth = viewLayoutWidth * 4;
                        singleToSixteeneWindowNormal();
                    }

                    Log.d("TAG20230912", "onGlobalLayout");
                    // Removing the listener after the first pass keeps the single-to-grid switch
                    // from running again on every later layout, including layouts that the switch
                    // itself triggers. This method needs API 16 or later.
                    currImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }
}

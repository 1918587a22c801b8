package com.jalviria.vacronviewer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.echosoft.gcd10000.core.P2PInterface.IAVListener;
import com.echosoft.gcd10000.core.device.custom.Monitor;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalviria.vacronviewer.util.ViewZoomDR;
import com.jalviria.vacronviewer.videobar.TimeScaleView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.bytedeco.javacv.AndroidFrameConverter;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;

/**
 * Playback screen for up to 16 channel tiles. Each tile has its own scroll views, layout, image
 * view and Monitor, matched by number.
 */
public class PlayBackDRActivity extends Activity implements TimeScaleView.OnScrollListener, IAVListener {
    boolean isInitUI = true;

    ImageView pressedImageView;
    private TextView currRecTextView = null;
    long pressedImageViewTime = 0;
    String DName = "DR";
    String Ddid = "";
    int DChannel = 0;
    String DAudio = "N";

    TextView tvNewDate;
    android.widget.ScrollView scrollView1;
    android.widget.ScrollView scrollView2;
    android.widget.ScrollView scrollView3;
    android.widget.ScrollView scrollView4;
    android.widget.ScrollView scrollView5;
    android.widget.ScrollView scrollView6;
    android.widget.ScrollView scrollView7;
    android.widget.ScrollView scrollView8;
    android.widget.ScrollView scrollView9;
    android.widget.ScrollView scrollView10;
    android.widget.ScrollView scrollView11;
    android.widget.ScrollView scrollView12;
    android.widget.ScrollView scrollView13;
    android.widget.ScrollView scrollView14;
    android.widget.ScrollView scrollView15;
    android.widget.ScrollView scrollView16;

    HorizontalScrollView hScrollView1;
    HorizontalScrollView hScrollView2;
    HorizontalScrollView hScrollView3;
    HorizontalScrollView hScrollView4;
    HorizontalScrollView hScrollView5;
    HorizontalScrollView hScrollView6;
    HorizontalScrollView hScrollView7;
    HorizontalScrollView hScrollView8;
    HorizontalScrollView hScrollView9;
    HorizontalScrollView hScrollView10;
    HorizontalScrollView hScrollView11;
    HorizontalScrollView hScrollView12;
    HorizontalScrollView hScrollView13;
    HorizontalScrollView hScrollView14;
    HorizontalScrollView hScrollView15;
    HorizontalScrollView hScrollView16;

    TimeScaleView timeScaleView;
    ImageButton ibtnRecorde;
    ImageButton ibtnPlay;
    ImageButton ibtnL_HQ;
    String m_strChannelType = "1";
    DRContactsStateThread dr_ContactsStateThrea = null;

    /**
     * Static, so the selected monitor and layout outlive this activity instance and are shared
     * with any other instance.
     */
    static Monitor currMonitor;
    private Monitor mMonitor1;
    private Monitor mMonitor2;
    private Monitor mMonitor3;
    private Monitor mMonitor4;
    private Monitor mMonitor5;
    private Monitor mMonitor6;
    private Monitor mMonitor7;
    private Monitor mMonitor8;
    private Monitor mMonitor9;
    private Monitor mMonitor10;
    private Monitor mMonitor11;
    private Monitor mMonitor12;
    private Monitor mMonitor13;
    private Monitor mMonitor14;
    private Monitor mMonitor15;
    private Monitor mMonitor16;

    static RelativeLayout currrl_mMonitor;
    RelativeLayout rl_mMonitor1;
    RelativeLayout rl_mMonitor2;
    RelativeLayout rl_mMonitor3;
    RelativeLayout rl_mMonitor4;
    RelativeLayout rl_mMonitor5;
    RelativeLayout rl_mMonitor6;
    RelativeLayout rl_mMonitor7;
    RelativeLayout rl_mMonitor8;
    RelativeLayout rl_mMonitor9;
    RelativeLayout rl_mMonitor10;
    RelativeLayout rl_mMonitor11;
    RelativeLayout rl_mMonitor12;
    RelativeLayout rl_mMonitor13;
    RelativeLayout rl_mMonitor14;
    RelativeLayout rl_mMonitor15;
    RelativeLayout rl_mMonitor16;
    ImageView rl_iv1;
    ImageView rl_iv2;
    ImageView rl_iv3;
    ImageView rl_iv4;
    ImageView rl_iv5;
    ImageView rl_iv6;
    ImageView rl_iv7;
    ImageView rl_iv8;
    ImageView rl_iv9;
    ImageView rl_iv10;
    ImageView rl_iv11;
    ImageView rl_iv12;
    ImageView rl_iv13;
    ImageView rl_iv14;
    ImageView rl_iv15;
    ImageView rl_iv16;

    String playDateTime = "";
    String selectDate = "";
    boolean isPause = false;
    boolean isMoveTimeScaleView = false;


    private TimerTask mDRRcodeTask = null;
    private Timer mDRRcodeTimer = null;
    private TimerTask mShowRecTextTask = null;
    private Timer mShowRecTextTimer = null;
    boolean isHQ = false;
    String cirrResolution = "sub";

    /**
     * resetChannels runs while isInitUI is still true on the first resume; the flag is cleared
     * only afterwards. The receiver registered here is unregistered in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setWindIcon(m_strChannelType);
        regFileter();
        resetChannels(true);
        isInitUI = false;
    }

    /**
     * Video is stopped before the receiver is unregistered.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopVideo();

        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isMoveTimeScaleView = true;
    }

    void startRecord() {
        // Without mounted external storage it toasts and returns before any recorder or timer is
        // created.
        if (!Environment.getExternalStorageState().equals("mounted")) {
            Toast.makeText(PlayBackDRActivity.this, getResources().getString(R.string.insert_sd), Toast.LENGTH_LONG).show();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ibtnRecorde != null) {
                        ibtnRecorde.setSelected(true);
                    }
                }
            });

            return;
        }
        if (currMonitor != null) {
            startRecordingToFile();
        }


        // A cancelled Timer cannot be rescheduled. stopRecord nulls the field so the next start
        // creates a fresh timer.
        if (mDRRcodeTimer == null) {
            mDRRcodeTask = new TimerTask() {
                @Override
                public void run() {
                    if (isRecording) {
                        try {
                            // current YUV frame of the selected channel as a bitmap
                            Bitmap bitmap = currMonitor.convertBitmap(currMonitor.m_yuvDatas, currMonitor.m_width, currMonitor.m_height);

                            // Frames larger than 640x480 in either dimension are scaled to exactly
                            // 640x480, the size the recorder was opened with. Aspect is not kept:
                            // 1280x720 becomes 640x480. Smaller frames pass through unchanged.
                            if (bitmap.getWidth() > 640 || bitmap.getHeight() > 480) {
                                int outWidth = 640;
                                int outHeight = 480;
                                bitmap = zoomImg(bitmap, outWidth, outHeight);
                            }

                            // copy into an ARGB_8888 bitmap
                            Bitmap b = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas c = new Canvas(b);
                            c.drawBitmap(bitmap, 0, 0, null);

                            // Bitmap to Frame
                            AndroidFrameConverter converter = new AndroidFrameConverter();
                            Frame frame = converter.convert(b);

                            // record only while "isRecording" is true
                            if (recorder_DR != null && isRecording) {
                                recorder_DR.record(frame);
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            };
            mDRRcodeTimer = new Timer("DRRecodeTimer");
            // Grabs a frame every 150 ms, starting at once, on the timer thread. That is at most
            // about 6.7 grabs a second.
            mDRRcodeTimer.schedule(mDRRcodeTask, 0L, 150);
        }
        // Toggles the recording label's visibility once a second, giving a blink, and always
        // switches on the UI thread.
        if (mShowRecTextTimer == null) {
            mShowRecTextTask = new TimerTask() {
                @Override
                public void run() {
                    if (currRecTextView != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (currRecTextView.isShown()) {
                                    currRecTextView.setVisibility(View.INVISIBLE);
                                } else {
                                    currRecTextView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                }
            };
            mShowRecTextTimer = new Timer("ShowRecTextTimer");
            mShowRecTextTimer.schedule(mShowRecTextTask, 0, 1000);
        }
    }

    /**
     * Width and height are scaled independently, so the aspect ratio is not preserved. For example
     * 1920x1080 to 640x480 uses factors 0.333 and 0.444. The source must have non-zero size.
     */
    public Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }

    /**
     * The file is stopped only when both the current layout and the monitor are set. The timers
     * are cancelled and the label hidden in every case.
     */
    void stopRecord() {
        if (currrl_mMonitor != null) {
            if (currMonitor != null) {
                stopRecordingToFile();

            }
        }
        if (mDRRcodeTimer != null) {
            mDRRcodeTimer.cancel();
            mDRRcodeTimer = null;
        }
        if (mShowRecTextTask != null) {
            mShowRecTextTask.cancel();
            mShowRecTextTask = null;
        }
        if (mShowRecTextTimer != null) {
            mShowRecTextTimer.cancel();
            mShowRecTextTimer = null;
        }
        if (currRecTextView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    currRecTextView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Written by the caller of startRecordingToFile, then read by the timer thread and the stop
     * thread.
     */
    FFmpegFrameRecorder recorder_DR = null;
    boolean isRecording = false;

    public boolean startRecordingToFile() {
        boolean result = false;

        try {
            File sampleDir = null;
            File tmpSampleDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/videos");

            // API 30 and later write under the public DCIM folder; older versions write under the
            // storage root.
            if (Build.VERSION.SDK_INT > 29) {
                sampleDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer/videos");
            } else {
                sampleDir = tmpSampleDir;
            }

            if (!sampleDir.exists()) {
                sampleDir.mkdirs();
            }
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            String strDate = simpleDateFormat.format(calendar.getTime());
            // For example PB_DR_yyyy-MM-dd_HH-mm-ss_ch1.mp4 when mchannel is 0; the channel is
            // shown one-based.
            String fileName = String.format("PB_%s_%s_ch%d.mp4", DName, strDate, currMonitor.mchannel + 1);
            File file = new File(sampleDir, fileName);

            // One frame is converted only to learn the recording size.
            Bitmap bitmap = currMonitor.convertBitmap(currMonitor.m_yuvDatas, currMonitor.m_width, currMonitor.m_height);
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            // This must use the same rule as the timer task, or recorded frames would not match
            // the recorder size. Change both together.
            if (width > 640 || height > 480) {
                width = 640;
                height = 480;
            }

            //Start Recorder
            recorder_DR = new FFmpegFrameRecorder(file, width, height);
            recorder_DR.setVideoCodec(13);
            recorder_DR.setFormat("mp4");
            recorder_DR.setPixelFormat(0);

            recorder_DR.setFrameRate(6);
            recorder_DR.start();

            // Set only after start() succeeds, so the timer task writes nothing until the recorder
            // is open.
            isRecording = true;

            result = true;
        } catch (Exception exception) {
            exception.printStackTrace();
            recorder_DR = null;
        }

        return result;
    }

    public void stopRecordingToFile() {
        // Cleared first so the timer task stops feeding frames. The background thread waits 1 s
        // before stop and release, so a frame still being encoded gets that long to finish, and
        // the UI thread is not blocked.
        isRecording = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    if (recorder_DR != null) {
                        recorder_DR.stop();
                        recorder_DR.release();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    recorder_DR = null;
                }
            }
        }).start();
    }

    /**
     * Saves the current frame at full resolution, unscaled. PNG is lossless, so the quality value
     * 100 has no effect. It shows toasts directly, so call it on the UI thread.
     */
    void snapshot() {
        if (!Environment.getExternalStorageState().equals("mounted")) {
            Toast.makeText(PlayBackDRActivity.this, "Please insert the SD card!", Toast.LENGTH_LONG).show();
            return;
        }

        FileOutputStream b = null;
        try {
            File sampleDir = null;
            File tmpSampleDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/snapshots");

            if (Build.VERSION.SDK_INT > 29) {
                sampleDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer/snapshots");
            } else {
                sampleDir = tmpSampleDir;
            }

            if (!sampleDir.exists()) {
                sampleDir.mkdirs();
            }

            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            String strDate = simpleDateFormat.format(calendar.getTime());
            String fileName = String.format("PB_%s_%s_ch%d.png", DName, strDate, currMonitor.mchannel + 1);
            File file = new File(sampleDir, fileName);

            b = new FileOutputStream(file);

            Bitmap bitmap = currMonitor.convertBitmap(currMonitor.m_yuvDatas, currMonitor.m_width, currMonitor.m_height);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, b);
            b.close();
            Toast.makeText(PlayBackDRActivity.this, getResources().getString(R.string.snapshot_saved_succeed), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(PlayBackDRActivity.this, getResources().getString(R.string.snapshot_saved_failed), Toast.LENGTH_LONG).show();
        } finally {
            if (b != null) {
                try {
                    b.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Any earlier search thread is closed before a new one starts, so only one search runs. The
     * timeline is cleared before results arrive.
     */
    void startSearchDay(int int_Date) {
        if (dr_ContactsStateThrea != null) {
            dr_ContactsStateThrea.closeThread();
            dr_ContactsStateThrea = null;
        }
        timeScaleView.clearData();
        showPD(getResources().getText(R.string.PlayBackPlayProgressMsg).toString());
        dr_ContactsStateThrea = new DRContactsStateThread(int_Date);
        dr_ContactsStateThrea.start();
    }

    /**
     * isPause is the inverse of the flag. A paused stream shows the play icon, a running one the
     * pause icon. Errors are only logged.
     */
    private void setIsPause(String cirrChannel, boolean isPlayBackCreat) {
        try {
            isPause = !isPlayBackCreat;
            DevicesManage.getInstance().myPlaybackPause(Ddid, isPause);
            if (isPause) {
                ibtnPlay.setBackgroundResource(R.drawable.play_pb);
            } else {
                ibtnPlay.setBackgroundResource(R.drawable.pause_pb);
            }
        } catch (Exception e) {
            Log.d("TAG", "setIsPause err");
        }
    }

    /**
     * Playback is closed (with audio first when DAudio is "Y") and restarted on the chosen stream.
     * It starts from the date in tvNewDate with its dashes removed and runs to 23:59:59 of
     * selectDate.
     */
    private void setL_HQ(String resolution, boolean isPlayBackCreat) {
        try {
            isHQ = !isPlayBackCreat;
            if (DAudio.equals("Y")) {
                DevicesManage.getInstance().playAudioClose(Ddid, String.valueOf(currPlayCH), true);
            }
            DevicesManage.getInstance().playbackClose(Ddid, currPlayCH);
            playDateTime = tvNewDate.getText().toString().replace("-", "");
            // The channel is passed one-based.
            String channelName = getDateByCH(DChannel, currPlayCH + 1);
            if (isHQ) {
                cirrResolution = "main";
                DevicesManage.getInstance().playbackStart(Ddid, channelName, "all", playDateTime, selectDate + " 23:59:59", currPlayCH, "main");
                ibtnL_HQ.setBackgroundResource(R.drawable.hq_pb);
            } else {
                cirrResolution = "sub";
                DevicesManage.getInstance().playbackStart(Ddid, channelName, "all", playDateTime, selectDate + " 23:59:59", currPlayCH, "sub");
                ibtnL_HQ.setBackgroundResource(R.drawable.lq_pb);
            }
        } catch (Exception e) {
            Log.d("TAG", "setIsPause err");
        }
    }

    /**
     * Expects hours, minutes and seconds as numeric strings and converts them to seconds of the
     * day. For example 01, 02, 03 gives 3723. Fewer than three elements, or a non-number, throws.
     */
    private void moveToTime(String movetime[]) {
        int moveDate = Integer.valueOf(movetime[0]) * 3600 + Integer.valueOf(movetime[1]) * 60 + Integer.valueOf(movetime[2]);
        timeScaleView.reSetMoveDate(moveDate);
    }

    /**
     * Same conversion as moveToTime, but the result sets the initial position.
     */
    private void moveInitToTime(String movetime[]) {
        int moveDate = Integer.valueOf(movetime[0]) * 3600 + Integer.valueOf(movetime[1]) * 60 + Integer.valueOf(movetime[2]);
        timeScaleView.setInitMoveDate(moveDate);
    }

    /**
     * Zero-based playback channel; -1 until one is set.
     */
    int currPlayCH = -1;

    /**
     * Remembers the clicked view and the click time after selecting tile idx.
     */
    private void setIVWindClickClickListener(final ImageView imageView, final int idx) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currClickTime = System.currentTimeMillis();
                setCurrImageView(idx);
                pressedImageView = (ImageView) v;
                pressedImageViewTime = currClickTime;
            }
        });
    }

    /**
     * Each of the 16 tiles gets its own ViewZoomDR with the scroll views, layout and monitor of
     * the same index. The references are captured now, so call this after those fields are
     * assigned.
     */
    private void setIVWindTouchClickListener() {
        rl_iv1.setOnTouchListener(new ViewZoomDR(this, rl_iv1, scrollView1, hScrollView1, rl_mMonitor1, mMonitor1));
        rl_iv2.setOnTouchListener(new ViewZoomDR(this, rl_iv2, scrollView2, hScrollView2, rl_mMonitor2, mMonitor2));
        rl_iv3.setOnTouchListener(new ViewZoomDR(this, rl_iv3, scrollView3, hScrollView3, rl_mMonitor3, mMonitor3));
        rl_iv4.setOnTouchListener(new ViewZoomDR(this, rl_iv4, scrollView4, hScrollView4, rl_mMonitor4, mMonitor4));

        rl_iv5.setOnTouchListener(new ViewZoomDR(this, rl_iv5, scrollView5, hScrollView5, rl_mMonitor5, mMonitor5));
        rl_iv6.setOnTouchListener(new ViewZoomDR(this, rl_iv6, scrollView6, hScrollView6, rl_mMonitor6, mMonitor6));
        rl_iv7.setOnTouchListener(new ViewZoomDR(this, rl_iv7, scrollView7, hScrollView7, rl_mMonitor7, mMonitor7));
        rl_iv8.setOnTouchListener(new ViewZoomDR(this, rl_iv8, scrollView8, hScrollView8, rl_mMonitor8, mMonitor8));
        rl_iv9.setOnTouchListener(new ViewZoomDR(this, rl_iv9, scrollView9, hScrollView9, rl_mMonitor9, mMonitor9));

        rl_iv10.setOnTouchListener(new ViewZoomDR(this, rl_iv10, scrollView10, hScrollView10, rl_mMonitor10, mMonitor10));
        rl_iv11.setOnTouchListener(new ViewZoomDR(this, rl_iv11, scrollView11, hScrollView11, rl_mMonitor11, mMonitor11));
        rl_iv12.setOnTouchListener(new ViewZoomDR(this, rl_iv12, scrollView12, hScrollView12, rl_mMonitor12, mMonitor12));
        rl_iv13.setOnTouchListener(new ViewZoomDR(this, rl_iv13, scrollView13, hScrollView13, rl_mMonitor13, mMonitor13));
        rl_iv14.setOnTouchListener(new ViewZoomDR(this, rl_iv14, scrollView14, hScrollView14, rl_mMonitor14, mMonitor14));
        rl_iv15.setOnTouchListener(new ViewZoomDR(this, rl_iv15, scrollView15, hScrollView15, rl_mMonitor15, mMonitor15));
        rl_iv16.setOnTouchListener(new ViewZoomDR(this, rl_iv16, scrollView16, hScrollView16, rl_mMonitor16, mMonitor16));
    }



}

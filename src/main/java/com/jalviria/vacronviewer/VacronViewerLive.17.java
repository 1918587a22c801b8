package com.jalviria.vacronviewer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.coremedia.iso.boxes.Container;
import com.echosoft.gcd10000.core.device.custom.Monitor;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.H264TrackImpl;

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
 * Activity for one live channel that takes snapshots and records video from either a video thread
 * or the shared Monitor view.
 */
public class VacronViewerLive extends Activity
        implements Orientation.IRequestedOrientation {

    // Recording state.
    private Timer mDRRcodeTimer = null;
    private TimerTask mDRRcodeTask = null;
    FFmpegFrameRecorder recorder_DR = null;
    boolean isRecording = false;
    private GetVideoThread currVideoThread = null;

    static Monitor currMonitor;
    static ImageView currImageView;
    static RelativeLayout currrl_mMonitor;

    private SurfaceView currmSurfaceView;
    private int currFilpScreenNum;

    SettingsInfo settingsInfo;

    String m_strName = "";
    int currChannel = 0;

    TextView textViewHost;
    ImageButton tbRec;

    /**
     * Passing true always forces a reset. Passing false skips it only for a single main-stream
     * view on the listed types. A non-numeric type makes Integer.valueOf throw out of this method.
     */
    void reconnect(boolean isSetImageDrawableBlackicon) {
        Log.i("TAG", "resetChannels \u91cd\u65b0\u9023\u7dda");

        // A single main-stream view on these device types keeps its connection unless forced.
        boolean isMainStreamSingleView = false;
        if (settingsInfo != null && settingsInfo.getType() != null) {
            int type = Integer.valueOf(settingsInfo.getType());
            boolean isMainStreamType = type == 4 || type == 10 || type == 13 || type == 1 || type == 9
                    || type == 3 || type == 5 || type == 14 || type == 2 || type == 11;
            isMainStreamSingleView = isMainStreamType
                    && settingsInfo.getMainStream() != null
                    && settingsInfo.getMainStream().equalsIgnoreCase("Y")
                    && currFilpScreenNum == 1;
        }

        if (isMainStreamSingleView && !isSetImageDrawableBlackicon) {
            Log.i("TAG", "\u4e0d\u91cd\u65b0\u9023\u7dda");
        } else {
            Log.i("TAG", "\u91cd\u65b0\u9023\u7dda");
            resetChannels(isSetImageDrawableBlackicon);
            // After the reset, this waits 150 ms on the UI thread and then refocuses the video
            // thread. Any exception is ignored.
            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(150);
                        if (currVideoThread != null)
                            currVideoThread.setIsFocusView(true);
                    } catch (Exception e) { }
                }
            });
        }
    }

    /**
     * Sources are tried in order: the Monitor view when there is no video thread, then the video
     * thread's high-resolution surface, then the image view.
     */
    void snapshot() {
        if(!android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)){
            Toast.makeText(this, "Please insert the SD card!", Toast.LENGTH_LONG).show();
            return;
        }

        FileOutputStream fos = null;
        try {
            String haed = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/snapshots";
            // Only above API 29 is DCIM used; Q itself still uses the storage root.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                haed = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer/snapshots";
            }
            File path = new File(haed);
            if (!path.exists())
                path.mkdirs();

            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            String time = sdf.format(cal.getTime());
            // A second snapshot of the same name and channel within one second overwrites the
            // first.
            String fileStr = String.format("%s_%s_ch%d.png", m_strName, time, currChannel );
            File file = new File(path, fileStr);
            String host = textViewHost.getText().toString();
            // An empty host returns without a toast, before any file is opened.
            if (host.equals("")) return;
            host.split("-CH");

            if ( currVideoThread == null  && currrl_mMonitor.getVisibility() == View.VISIBLE ){
                fos = new FileOutputStream(file);
                Bitmap bitmap = Monitor.convertBitmap(currMonitor.m_yuvDatas, currMonitor.m_width, currMonitor.m_height);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }else if (currVideoThread != null && currVideoThread.isSingleHighResolution() ){
                int[] highResolution = currVideoThread.getSingleHighResolution();

                // A zero size is sent to the catch block so the failure toast is shown.
                if (  highResolution[0] > 0 && highResolution[1] > 0 ) {
                    fos = new FileOutputStream(file);
                    Bitmap b = Bitmap.createBitmap(highResolution[0], highResolution[1], Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(b);
                    // The bitmap uses the stream's resolution, not the view's size.
                    currmSurfaceView.draw(c);
                    b.compress(Bitmap.CompressFormat.PNG, 100, fos);
                }else{
                    throw  new Exception("myself Exception");
                }
            } else {
                if ( currImageView == null ) {
                    Toast.makeText(this, getResources().getString(R.string.snapshot_saved_failed), Toast.LENGTH_LONG).show();
                    return;
                }
                // A drawable that is not a BitmapDrawable throws here and is reported as a
                // failure.
                BitmapDrawable bmpDrawable = (BitmapDrawable) currImageView.getDrawable();
                fos = new FileOutputStream(file);
                Bitmap bitmap = bmpDrawable.getBitmap();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }

            // Close before reporting success so that a failed close is reported as a failure
            if (fos != null) {
                fos.close();
                fos = null;
            }

            Toast.makeText(this, getResources().getString(R.string.snapshot_saved_succeed) , Toast.LENGTH_SHORT ).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getResources().getString(R.string.snapshot_saved_failed), Toast.LENGTH_LONG).show();
        }
        finally {
            // This closes the stream only when the success path did not.
            try { if (fos != null) fos.close(); } catch (Exception e) { }
        }
    }

    public Bitmap rawByteArray2RGBABitmap2(byte[] data, int width, int height) {
        int frameSize = width * height;

        int[] rgba = new int[frameSize];

        for (int i = 0; i < height; i++)
            for (int j = 0; j < width; j++) {
                int y = (0xff & ((int) data[i * width + j]));
                // Chroma follows a full Y plane of width*height bytes as interleaved U,V pairs,
                // one row of width bytes per two pixel rows. With width 4 and height 2, pixel
                // (1,3) reads U at 8+0*4+2=10 and V at 11. For even sizes, data must hold at least
                // width*height*3/2 bytes.
                int u = (0xff & ((int) data[frameSize + (i >> 1) * width + (j & ~1) + 0]));
                int v = (0xff & ((int) data[frameSize + (i >> 1) * width + (j & ~1) + 1]));
                // Raising luma to at least 16 keeps y-16 from going negative.
                y = y < 16 ? 16 : y;

                // With y=235 and u=v=128, r, g and b all come to round(1.164*219)=255.
                int r = Math.round(1.164f * (y - 16) + 1.596f * (v- 128));
                int g = Math.round(1.164f * (y - 16) - 0.813f * (v - 128) - 0.391f * (u - 128));
                int b = Math.round(1.164f * (y - 16) + 2.018f * (u - 128));

                // Each channel is clamped because large chroma pushes it past 0..255; y=235 with
                // v=255 gives r=458 before clamping.
                r = r < 0 ? 0 : (r > 255 ? 255 : r);
                g = g < 0 ? 0 : (g > 255 ? 255 : g);
                b = b < 0 ? 0 : (b > 255 ? 255 : b);

                // Alpha is always 0xff, so every pixel is opaque.
                int dest =(0xff << 24)| (b << 16) | (g << 8) | r;

                rgba[i * width + j] = dest;
            }
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);


        bmp.setPixels(rgba, 0, width, 0, 0,  width, height);
        return bmp;
    }



    /**
     * With no SD card, this shows a toast, selects the record button and starts nothing.
     */
    void startRecord(){
        boolean sdexits = false;
        sdexits =  android.os.Environment.getExternalStorageState().equals( android.os.Environment.MEDIA_MOUNTED);

        if ( ! sdexits ){
            Toast.makeText(this, getResources().getString(R.string.insert_sd), Toast.LENGTH_LONG).show();
            runOnUiThread(new Runnable() {
                public void run() {
                    if (tbRec != null)
                        tbRec.setSelected(true);
                }
            });
            return;
        }

        if (  currVideoThread != null && ! currVideoThread.isRecording() ){
            currVideoThread.startRecordingToFile();
        } else if ( currrl_mMonitor.getVisibility() == View.VISIBLE && currMonitor != null ){
            startRecordingToFile();

            // The frame timer is created once per recording; stopRecord cancels it and sets it to
            // null.
            if ( mDRRcodeTimer == null ) {
                mDRRcodeTask = new TimerTask() {
                    public void run() {
                        // isRecording is checked again before record because stopRecordingToFile
                        // can clear it while the frame is being converted.
                        if (isRecording) {
                            try {
                                Bitmap bitmap =  Monitor.convertBitmap(currMonitor.m_yuvDatas, currMonitor.m_width, currMonitor.m_height );
                                // Any frame over 640x480 is stretched to exactly 640x480, the size
                                // startRecordingToFile gives the recorder. Smaller frames keep the
                                // size they had when recording started.
                                if(bitmap.getWidth() > 640 || bitmap.getHeight() > 480){
                                    bitmap = zoomImg( bitmap, 640,  480 );
                                }
                                // Redrawing onto a new bitmap means the converter always gets
                                // ARGB_8888 pixels.
                                Bitmap bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                                Canvas cas = new Canvas(bitmap2);
                                cas.drawBitmap(bitmap, 0,0, null);
                                AndroidFrameConverter converterToFrame = new AndroidFrameConverter();
                                Frame frame = converterToFrame.convert(bitmap2);
                                if (  recorder_DR != null && isRecording  ) recorder_DR.record(frame);
                            } catch (Exception e) {
                            }
                        }
                    }
                };
                mDRRcodeTimer = new Timer("DRRecodeTimer");
                // A tick every 150 ms is about 6.7 frames a second, while the recorder is set to
                // 6.
                mDRRcodeTimer.schedule(mDRRcodeTask, 0L, (long) (150));
            }
        }

        if ( mShowRecTextTimer == null ) {
            mShowRecTextTask = new TimerTask() {
                public void run() {
                    if ( currRecTextView != null ){
                        runOnUiThread(new Runnable() {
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
            // Toggles the REC text every second for a blink.
            mShowRecTextTimer.schedule(mShowRecTextTask, 0L, (long) (1000));
        }
    }

    /**
     * Scales to exactly the given size without keeping aspect. For example, 1280x720 to 640x480
     * uses 0.5 and about 0.667.
     */
    public  Bitmap zoomImg(Bitmap bm, int newWidth ,int newHeight){
        // 獲得圖片的寬高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 計算縮放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要縮放的matrix參數
        Matrix matrix = new Matrix();
        matrix.postScale( scaleWidth, scaleHeight);
        // 得到新的圖片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }


    /**
     * Recording is stopped before the timers are cancelled. Cancelling the frame timer also ends
     * its task.
     */
    void stopRecord(){

        if ( currVideoThread != null && currVideoThread.isRecording() ){
            currVideoThread.stopRecordingToFile();
        }else if ( currrl_mMonitor != null && currrl_mMonitor.getVisibility() == View.VISIBLE && currMonitor != null ){
            stopRecordingToFile();
        }

        if (  mDRRcodeTimer != null ){
            mDRRcodeTimer.cancel();
            mDRRcodeTimer = null;
        }
        if (  mShowRecTextTask != null ){
            mShowRecTextTask.cancel();
            mShowRecTextTask = null;
        }
        if (  mShowRecTextTimer != null ){
            mShowRecTextTimer.cancel();
            mShowRecTextTimer = null;
        }
        if ( currRecTextView != null){
            runOnUiThread(new Runnable() {
                public void run() {
                    // GONE hides the indicator whichever blink state it was left in.
                    currRecTextView.setVisibility(View.GONE);
                }
            });
        }

    }

    private TimerTask mShowRecTextTask;
    private Timer mShowRecTextTimer;
    private TextView currRecTextView = null;


    public boolean startRecordingToFile() {
        boolean isOK = true;
        try {
            String haed = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/videos";
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                haed = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer/videos";
            }
            File path = new File(haed);
            if (!path.exists()) path.mkdirs();

            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            String time = sdf.format(cal.getTime());
            // The channel in the name is 1-based: mchannel 0 gives ch1.
            String fileStr = String.format("%s_%s_ch%d.mp4", textViewHost.getText().toString(), time, currMonitor.mchannel+1);
            File file = new File(path, fileStr);

            Bitmap bitmap = Monitor.convertBitmap(currMonitor.m_yuvDatas, currMonitor.m_width, currMonitor.m_height);
            int v_height = bitmap.getHeight();
            int v_width = bitmap.getWidth();

            // If either side is too large, both are forced to 640x480. For example, 1280x720
            // becomes 640x480, not an aspect-kept size.
            if(v_width > 640 || v_height > 480){
                v_height = 480;
                v_width = 640;
            }

            recorder_DR = new FFmpegFrameRecorder(file, v_width, v_height);
            recorder_DR.setVideoCodec(13);
            recorder_DR.setFormat("mp4");

            recorder_DR.setPixelFormat(0);
            recorder_DR.setFrameRate(6);

            recorder_DR.start();

            // This is set only after start() succeeds, so the frame task never writes to an
            // unstarted recorder.
            isRecording = true;

        } catch (Exception e) {
            e.printStackTrace();
            // On failure the method returns false and leaves isRecording unchanged.
            recorder_DR = null;
            isOK = false;
        }

        return isOK;
    }

    public void stopRecordingToFile() {
        // The flag is cleared first so the frame task stops recording. The one-second wait on a
        // background thread lets a record call already past its check finish before stop and
        // release.
        isRecording = false;

        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1000);
                    if ( recorder_DR != null ) {
                        recorder_DR.stop();
                        recorder_DR.release();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    recorder_DR = null;
                }
            }
        }).start();

    }

    /**
     * Wraps a raw H.264 file from the videos folder into an MP4 container. A missing source is
     * only logged.
     */
    private void saveToMP4(String FileName, String newFileName){

        try{
            String haed = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/videos";
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                haed = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer/videos";
            }

            File path = new File(haed);
            File recode_file = new File( path, FileName);
            File new_file = new File( path, newFileName);
            FileDataSourceImpl profilex = null;
            H264TrackImpl h264Track = null;
            Movie m = new Movie();

            if ( recode_file.exists() ){
                profilex = new FileDataSourceImpl(recode_file);
                h264Track = new H264TrackImpl(profilex);
                m.addTrack(h264Track);

                Container freeboxMp4File = new DefaultMp4Builder().build(m);

                FileOutputStream fos = new FileOutputStream( new_file );
                freeboxMp4File.writeContainer(fos.getChannel());
                fos.close();
                profilex.close();
                // The source is deleted only after the new file has been written.
                recode_file.delete();
                Log.i("TAG", "saveToMP4 Success!!");

            }else Log.i("TAG", "saveToMP4 filename:"+ FileName  +" Not Found!!");

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", "saveToMP4:"+ e.getMessage());
        }
    }

}

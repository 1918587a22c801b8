package com.jalviria.vacronviewer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.echosoft.gcd10000.core.DevRetCallback;
import com.echosoft.gcd10000.core.P2PInterface.IAVListener;
import com.echosoft.gcd10000.core.device.custom.Monitor;
import com.echosoft.gcd10000.core.entity.RecordListVO;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalviria.vacronviewer.videobar.TimeScaleView;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class PlayBackDRActivity extends Activity implements TimeScaleView.OnScrollListener, IAVListener {


    String m_strChannelType = "1";
    int DChannel = 0;
    String[] aryDate;
    TimeScaleView timeScaleView;
    String DName = "DR", Ddid = "";
    boolean isRunDayTask=false;
    List<RecordListVO> recordList=null;
    String selectTime="";

    /**
     * Static, so the selected view index is shared by every instance.
     */
    static int currImageViewIdx = 1;

    TextView textViewHost;


    public void setTitle() {

        int mCH = 0;
        try {
            switch (m_strChannelType) {
                case "401":
                    mCH = 0;
                    break;
                case "402":
                    mCH = 1;
                    break;
                case "403":
                    mCH = 2;
                    break;
                case "404":
                    mCH = 3;
                    break;
                default:
                    mCH = -1;
                    break;
            }
            String strMode = "";
            String strCH = "";

            switch (mCH) {
                case 0: {
                    strMode = "4 - 1";
                    // Worked example: type "402" with currImageViewIdx 2 gives " CH6", and with 5
                    // gives " CH7"; the values 5 and 6 are offset differently from the others.
                    strCH = (currImageViewIdx == 5 || currImageViewIdx == 6) ? " CH" + (currImageViewIdx - 2) : " CH" + currImageViewIdx;
                }
                break;
                case 1: {
                    strMode = "4 - 2";
                    strCH = (currImageViewIdx == 5 || currImageViewIdx == 6) ? " CH" + (currImageViewIdx + 2) : " CH" + (currImageViewIdx + 4);
                }
                break;
                case 2: {
                    strMode = "4 - 3";
                    strCH = (currImageViewIdx == 5 || currImageViewIdx == 6) ? " CH" + (currImageViewIdx + 6) : " CH" + (currImageViewIdx + 8);
                }
                break;
                case 3: {
                    strMode = "4 - 4";
                    strCH = (currImageViewIdx == 5 || currImageViewIdx == 6) ? " CH" + (currImageViewIdx + 10) : " CH" + (currImageViewIdx + 12);
                }
                break;
                default: {
                    strMode = "4 - 1";
                    strCH = " CH";
                }
                break;
            }

            // Types "401" to "404" parse above 16, so they keep the group label; a plain 1 to 16
            // replaces it, and a non-numeric type throws into the empty catch, leaving the title
            // unchanged.
            if (Integer.valueOf(m_strChannelType) >= 1 && Integer.valueOf(m_strChannelType) <= 16) {
                strMode = "1 - " + m_strChannelType;
                strCH = " CH" + m_strChannelType;
            }
            textViewHost.setText(DName + " : " + strMode + (strCH));
        } catch (Exception w) {
        }


    }

    // Builds a channel mask: one character per channel, "1" only at the selected one.
    private String getDateByCH(int device, int sel) {
        // Example: device 4, sel 2 gives "0100"; a sel outside 1..device gives all zeros, and
        // device 0 gives an empty string.
        String strRet = "";
        for (int ii = 1; ii <= device; ii++) {
            if (ii == sel) {
                strRet += "1";
            } else {
                strRet += "0";
            }
        }
        return strRet;
    }

    @Override
    public void onScroll(int hour, int min, int sec) {


    }

    @Override
    public void onScrollFinish(int hour, int min, int sec) {
        Log.d("--onScrollFinish--", "hour " + hour + " min " + min + " sec " + sec);
    }

    @Override
    public void updateAVInfo(String did, int channel, int width, int height, String stream_type) {

    }

    @Override
    public void updateMoreDataAVInfoDate(String did, int channel, int currentDate, byte end) {
        try {

            // Hands currentDate to Msg01Handler as a string in a message with what 3; failures are
            // ignored.
            Message message = new Message();
            message.what = 3;
            message.obj = String.valueOf(currentDate);
            Msg01Handler.sendMessage(message);
        } catch (Exception ww) {
        }


    }

    @Override
    public void updateMoreDataAVInfo(String did, int channel, byte[] buffer, int samplerate, int datakbps, int datawidth, int chn, int type, int time) {

    }

    @Override
    public void updateMoreYUVFrame(String did, int channel, byte[] buffer, int framelen, int width, int height, String stream_type) {

    }

    @Override
    public void updateMoreVFrame(String did, int channel, Bitmap bitmap) {


    }

    private void regFileter() {
        IntentFilter itFilter = new IntentFilter();

        itFilter.addAction("com.echosoft.gcd10000.RET_PLAYBACK_START");
        itFilter.addAction("com.echosoft.gcd10000.RET_PLAYBACK_CLOSE");
        itFilter.addAction("com.echosoft.gcd10000.RET_GET_RECORDINFO_BY_DAY");

        itFilter.addAction("com.echosoft.gcd10000.RET_PLAYBACK_SPEED");

        itFilter.addAction("com.echosoft.gcd10000.RET_AUDIOSTART");
        itFilter.addAction("com.echosoft.gcd10000.RET_AUDIOSTOP");
        itFilter.addAction("com.echosoft.gcd10000.RET_PLAYBACK_SEEK");

        itFilter.addAction("com.echosoft.gcd10000.RET_GET_RECORDINFO_BY_MONTH");

        // From Android 14 on, an app targeting that level must pass an explicit exported flag when
        // registering a receiver for non-system broadcasts, or registration throws; older levels
        // use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(receiver, itFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, itFilter);
        }
    }

    private void setMonitor(String did, int idx, Monitor monitor) {
        monitor.setDID(did);
        Log.e("dev_", "" + idx);
        monitor.setMchannel(idx);
    }

    private void regMonitor(String did, int idx, Monitor monitor) {
        DevicesManage.getInstance().regAVListener(did, idx, monitor);
        // This activity is registered under the fixed channel 10000 besides the monitor's own
        // channel; unRegMonitor removes only the monitor entry.
        DevicesManage.getInstance().regAVListener(did, 10000, this);
    }

    ProgressDialog progdialog = null;

    private void showPD(String strMsg) {
        // Dismiss any earlier dialog so only one is ever shown.
        if (progdialog != null) {
            progdialog.dismiss();
            progdialog = null;
        }
        progdialog = new ProgressDialog(PlayBackDRActivity.this);
        progdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progdialog.setMessage(strMsg);
        progdialog.setCanceledOnTouchOutside(false);
        progdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Clearing this flag lets the record wait loop stop early; returning false
                    // leaves Back to the dialog's default handling.
                    isRunDayTask = false;
                }
                return false;
            }
        });

        progdialog.show();
    }

    private void unRegMonitor(String did, int idx, Monitor monitor) {
        DevicesManage.getInstance().unregAVListener(did, idx, monitor);
    }

    private void clearMonitor(Monitor monitor) {
        monitor.setDID("");
        // A channel of -1 and an empty DID mark the monitor as unbound.
        monitor.setMchannel(-1);
    }

    public void stopVideo(boolean isView) {
    }

    public static void setTimePickerDividerColor(TimePicker timePicker) {
        try {
            // Depends on the TimePicker's internal layout and NumberPicker's private field
            // mSelectionDivider; any mismatch throws into the catch and leaves the colors
            // unchanged.
            LinearLayout llFirst = (LinearLayout) timePicker.getChildAt(0);
            LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(1);
            for (int i = 0; i < mSpinners.getChildCount(); i++) {
                if (mSpinners.getChildAt(i) instanceof NumberPicker) {
                    Field[] pickerFields = NumberPicker.class.getDeclaredFields();
                    if (pickerFields != null && pickerFields.length > 0) {
                        for (Field pf : pickerFields) {
                            if (pf.getName().equals("mSelectionDivider")) {
                                pf.setAccessible(true);
                                try {
                                    pf.set(mSpinners.getChildAt(i), new ColorDrawable(Color.parseColor("#00ffff")));
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                } catch (Resources.NotFoundException e) {
                                    e.printStackTrace();
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void getNumberPicker(TimePicker timePicker) {
        try {
            // Reads an internal resource id by reflection; if it is absent or the view is not a
            // TextView, the catch leaves the picker as is.
            Class<?> idClass = Class.forName("com.android.internal.R$id");
            Field divider = idClass.getField("divider");
            divider.setAccessible(true);
            int dividerId = divider.getInt(null);
            TextView view = timePicker.findViewById(dividerId);
            view.setTextColor(getResources().getColor(R.color.white));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formatting in UTC shows the value with no local offset; the 1000L keeps the multiply in
     * long, since int would overflow past 2,147,483 seconds.
     */
    private String secToDate(int second) {
        SimpleDateFormat sdf1 = new SimpleDateFormat();
        sdf1.applyPattern("yyyy-MM-dd HH:mm:ss");
        sdf1.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(second * 1000L);
        return sdf1.format(cal1.getTime());
    }

    /**
     * Only the time of day is kept, so values wrap per day: 3661 gives "01:01:01" and 90000 gives
     * "01:00:00".
     */
    private void moveBar(int second) {

        SimpleDateFormat sdf = new SimpleDateFormat();
        sdf.applyPattern("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(second * 1000L);
        String str = sdf.format(cal.getTime());
        moveToTime(str.split(":"));
    }

    private class DRContactsStateThread extends Thread {
        boolean isRunThread;
        int mCH;

        public DRContactsStateThread(int ch) {
            isRunThread = true;
            mCH = ch;
        }

        public void run() {
            super.run();
            isRunDayTask = true;
            try {
                // The old list is dropped before the request so the check after the wait cannot
                // pick up a previous day's records.
                if (recordList != null) {
                    recordList.clear();
                    recordList = null;
                }
                // Mask is DChannel characters long, e.g. DChannel 4 with mCH 3 gives "0010".
                String strDate = getDateByCH(DChannel, mCH);
                // aryDate must hold at least three entries; otherwise the outer catch ends the
                // thread without sending message 1.
                DevicesManage.getInstance().getRecordInfoByDay(Ddid, strDate, "all", aryDate[0], aryDate[1], aryDate[2], new DevRetCallback.GetRecordInfoByDayListener() {
                    @Override
                    public void onSuccess(List<RecordListVO> list) {
                        Log.d("TAG", "GetRecordInfoByDayListener onSuccess");
                        moveToTime(selectTime.split(":"));

                        if (recordList != null) {
                            recordList.clear();
                            recordList = null;
                        }
                        try {
                            recordList = list;
                            List<TimeScaleView.TimePart> timePart = new ArrayList<>();
                            // Cleared first so segments from the previous query do not stay on the
                            // scale.
                            timeScaleView.clearData();
                            for (int ii = 0; ii < recordList.size(); ii++) {
                                try {
                                    // Start and end are expected as "date HH:mm:ss"; a malformed
                                    // entry fails alone in the inner catch and is left off the
                                    // scale.
                                    String strSTM = recordList.get(ii).getStart_time().split(" ")[1];
                                    String strETM = recordList.get(ii).getEnd_time().split(" ")[1];
                                    int hour = Integer.valueOf(strSTM.split(":")[0]);
                                    int min = Integer.valueOf(strSTM.split(":")[1]);
                                    int sec = Integer.valueOf(strSTM.split(":")[2]);
                                    int hour_end = Integer.valueOf(strETM.split(":")[0]);
                                    int min_end = Integer.valueOf(strETM.split(":")[1]);
                                    int sec_end = Integer.valueOf(strETM.split(":")[2]);
                                    timePart.add(new TimeScaleView.TimePart(hour, min, sec, hour_end, min_end, sec_end));
                                } catch (Exception qq) {
                                }
                            }
                            timeScaleView.addTimePart(timePart);
                        } catch (Exception qq) {
                            Log.d("TAG", "取得一天回放資料 err   onSuccess");
                        }
                        isRunDayTask = false;
                        Log.d("TAG", "取得一天回放資料 onSuccess");
                    }

                    @Override
                    public void onFail() {
                        isRunDayTask = false;
                        Log.d("TAG", "取得一天回放資料 onFail");
                    }
                });
                // Wait up to 15 seconds for the day's record list to arrive.
                int count = 0;
                // Besides the 15-pass limit, the wait also ends when either callback clears
                // isRunDayTask, Back is pressed on the progress dialog, or closeThread is called.
                while (isRunDayTask && count < 15 && isRunThread) {
                    Thread.sleep(1000);
                    count++;
                }
                Log.d("TAG", "playVideo");
                // Playback starts only when records arrived in time; on timeout, failure or an
                // empty list it is skipped, but message 1 is still sent.
                if (recordList != null && recordList.size() > 0) {
                    playVideo();
                }
                Message message = new Message();
                message.what = 1;
                Msg01Handler.sendMessage(message);
            } catch (Exception rrr) {
            }
        }

        public void closeThread() {
            // Only the wait loop reads this flag; the pending record request is not cancelled.
            isRunThread = false;
        }
    }

}

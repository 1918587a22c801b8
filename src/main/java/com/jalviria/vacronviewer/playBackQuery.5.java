package com.jalviria.vacronviewer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalviria.vacronviewer.util.DRP2PDevice;
import com.jalviria.vacronviewer.util.Util;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class playBackQuery extends Activity{
    private TimePicker timePicker;
    private TextView tip;
    private boolean iscloseCalendar = true;
    boolean isExitDRThread = false;
    private TextView tv_ver;


    private int currStatus = 0;

    /**
     * Cycles the tip state 1 → 2 → 3 → 1. The starting value 0 is seen only before the first
     * animation ends, so the first call gives 1.
     */
    private void updateCurrStatus() {
        if (currStatus < 3) {
            currStatus++;
        } else {
            currStatus = 1;
        }
    }

    private int time;

    private void moveTip(final int x1, final int y1, int x2, int y2) {
        Animation animation = new TranslateAnimation(x1, x2, y1, y2);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tip.setBackgroundColor(Color.RED);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each animation end moves the tip to the next state. State 1 holds the tip in
                // place for 3000 ms. State 2 slides it 68 px down over 1000 ms. State 3 starts no
                // new animation, so the chain stops there until moveTip is called again.
                updateCurrStatus();
                switch (currStatus) {
                    case 1:
                        // time must be set before the nested moveTip call, because that call reads
                        // it for the new animation's duration.
                        time = 3000;
                        moveTip(0, 0, 0, 0);
                        break;
                    case 2:
                        time = 1000;
                        moveTip(0, 0, 0, 68);
                        // currDisplayPos starts at -1, so it must point at an existing entry
                        // before state 2 runs with a non-empty list.
                        if (alarmDatas.size() > 0) {
                            HashMap<String, String> push = alarmDatas.get(currDisplayPos);
                            Util.updateIsDisplayField(playBackQuery.this, push.get("ADDRESS"), push.get("TIME"),
                                    push.get("CHANNEL"), push.get("STREAMPORT"),  push.get("DEVICE_ID"));
                        }
                        break;
                    case 3:
                        tip.setText("");
                        tip.setBackgroundColor(Color.TRANSPARENT);
                        // Only the end of state 3 clears this flag, which ends one full tip cycle.
                        pushMsgIsRunning = false;
                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The duration is read from time when the animation is created. Until state 1 or 2 has run
        // once, time is 0 and the animation ends at once.
        animation.setDuration(time);
        tip.startAnimation(animation);
    }

    ArrayList<HashMap<String, String>> alarmDatas = new ArrayList<>();
    /**
     * -1 means no alarm has been chosen for display yet.
     */
    int currDisplayPos = -1;
    boolean pushMsgIsRunning = false;

    String UID = "";
    private int WindowsChoice;
    private String WindowsChoiceStartEnd;
    boolean isWinNVR_Query;
    private BroadcastReceiver receiver;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are ignored; only the request code decides what is reset.
        switch (requestCode) {
            case 101:
            {
                Log.i("TAG","~~101~~");
                isWinNVR_Query = true;
            }

            break;
            case 10001:
            {
                iscloseCalendar = true;
                isWinNVR_Query = true;
            }
            break;
            default:
                break;
        }
    }

    // Recolors the selection divider of each spinner through reflection.
    private void setDatePickerDividerColor(DatePicker datePicker) {
        // The casts expect the spinner-mode layout, with the NumberPickers two levels down. A
        // different view tree throws ClassCastException, which none of these catch blocks handles.
        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        for (int i= 0; i < mSpinners.getChildCount(); i ++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(picker, new ColorDrawable(Color.parseColor("#00ffff")));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // Stops after the first matching field, since a class declares each field name
                    // only once.
                    break;
                }
            }
        }
    }

    public static void setTimePickerDividerColor(TimePicker timePicker) {
        try {
            LinearLayout llFirst = (LinearLayout) timePicker.getChildAt(0);
            // In this layout the spinners sit in the second child. Non-NumberPicker children, such
            // as separators, are skipped by the check below.
            LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(1);
            for (int i= 0; i < mSpinners.getChildCount(); i ++) {
                if (mSpinners.getChildAt(i) instanceof NumberPicker) {
                    Field[] pickerFields = NumberPicker.class.getDeclaredFields();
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getNumberPicker(TimePicker tp) {
        try {
            // The internal id "divider" is looked up by reflection. If it is missing or the view
            // is not a TextView, the exception is swallowed and nothing changes.
            Class<?> classForid = Class.forName("com.android.internal.R$id");
            Field field = classForid.getField("divider");
            field.setAccessible(true);
            TextView mDivider = (TextView) tp.findViewById(field.getInt(null));
            mDivider.setTextColor(
                    getResources().getColor(R.color.white)
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void regFileter(){
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.echosoft.gcd10000.GET_DEVICES_STATE");
            filter.addAction("com.echosoft.gcd10000.RET_AUTH");
            filter.addAction("com.echosoft.gcd10000.RET_GET_RECORDINFO_BY_MONTH");
            filter.addAction("com.echosoft.gcd10000.RET_DEVICEINFO");
            // From Android 14, apps that target API 34 or higher must pass an export flag when
            // registering a receiver for non-system broadcasts. Without it, registerReceiver
            // throws.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                registerReceiver(receiver, filter, RECEIVER_EXPORTED);
            }else{
                registerReceiver(receiver, filter);
            }

        } catch (Exception e) {
            Log.d("TAG", "regFileter err");
        }
    }
    private void showErrStatusDR(final String mDid) {
        try {
            // The status TextViews may only be changed on the UI thread, and this can be called
            // from a background thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (Object key : VacronViewerActivity.HP_aryDRDeviceWin.keySet()) {
                        DRP2PDevice win = VacronViewerActivity.HP_aryDRDeviceWin.get(key);
                        // Every window whose did matches is marked, so the same device shown in
                        // several windows gets the error in all of them.
                        if (mDid.equals(win.did)) {
                            win.textStatus.setText(getResources().getString(R.string.Status_acc_pwd_error));
                        }

                    }
                }
            });
        } catch (Exception e) {
            Log.d("TAG", "showErrStatusDR err");
        }
    }
    private void devConn(String mDid) {
        DevicesManage.getInstance().checkStatus(mDid);
    }
    private void initTimePicker() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm a");
            long mCurrentMillis = new Date().getTime();
            // Example: at 10:03 the picker shows 09:58. At 00:02 it wraps to 23:57 of the previous
            // day.
            long last5Min = mCurrentMillis - 5 * 60 * 1000;
            Date date = new Date(last5Min);
            // The formatted string is discarded. The call is made only because it leaves sdf's
            // calendar set to the given date, which is read back below.
            sdf.format(date);
            timePicker.setCurrentHour(sdf.getCalendar().getTime().getHours());
            timePicker.setCurrentMinute(sdf.getCalendar().getTime().getMinutes());
        } catch (Exception ignored) {
        }
    }
    private void setVAR() {
        try {
            String versionName = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            int versionCode = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
            // Example: versionName "2.1" with versionCode 7 shows "Ver 2.1 Build7", with no space
            // before the code.
            tv_ver.setText(("Ver "+versionName+" Build"+versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            tv_ver.setText(("Ver "+"0.0.0"+" Build"+"0"));
        }
    }
    // Waits up to about 5 seconds for the DR SDK to initialise before checking the device.
    private class DRContactsStateThread extends Thread{
        public DRContactsStateThread(){
        }
        @Override
        public void run() {
            super.run();
            // The flag is both the loop condition and the result. It stays true only when the SDK
            // reports ready.
            isExitDRThread = true;
            try{
                int i = 0;
                while(isExitDRThread){
                    if(VacronViewerActivity.ISINIT_DRSDK){
                        break;
                    }
                    Thread.sleep(500);
                    // The check comes after the sleep and i starts at 0, so the timeout hits on
                    // the twelfth sleep, about 6 seconds in.
                    if(i>10){
                        isExitDRThread = false;
                        break;
                    }
                    i++;
                }
                if(isExitDRThread){
                    devConn(String.valueOf(UID));
                }else{
                    Message msg = new Message();
                    msg.what = 20;
                    Msg01Handler.sendMessage(msg);
                }
            }catch(Exception e){
                Log.d("TAG","DRContactsStateThread err" + e.getLocalizedMessage());
            }
        }
    }

    private class ViewAdapter extends BaseAdapter {
        private ArrayList<HashMap<String, Object>> textList = new ArrayList<>();
        private Context context;

        public ViewAdapter(Context context) {
            super();
            this.context = context;
        }

        public void setTextList(ArrayList<HashMap<String, Object>> list) {
            // The list is kept by reference, not copied.
            this.textList = list;
        }

        @Override
        public int getCount() {
            return textList.size();
        }

        @Override
        public Object getItem(int position) {
            return textList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.playbackquery_list_detail, null);

                viewHolder = new ViewHolder();
                viewHolder.Type = (TextView) convertView.findViewById(R.id.tvPlayBackQueryListType);
                viewHolder.Time = (TextView) convertView.findViewById(R.id.tvPlayBackQueryListTime);
                viewHolder.Channel = (TextView) convertView.findViewById(R.id.tvPlayBackQueryListChannel);

            } else
                viewHolder = (ViewHolder) convertView.getTag();


            HashMap<String, Object> map = textList.get(position);

            // Order matters. The letter codes are checked first, and DEVICETYPE "6" is checked
            // before the generic "0" case. Type "0" shows Type06 for every device type.
            if (null != map.get("TYPE") && ((String) map.get("TYPE")).equals("A")) {
                viewHolder.Type.setText("["+getResources().getString(R.string.PlayBackPlayRecordType04)+"]");
            } else if (null != map.get("TYPE") && ((String) map.get("TYPE")).equals("R")) {
                viewHolder.Type.setText("["+getResources().getString(R.string.PlayBackPlayRecordType02)+"]");
            } else if(null != map.get("TYPE") && ((String) map.get("TYPE")).equals("M")) {
                viewHolder.Type.setText("["+getResources().getString(R.string.PlayBackPlayRecordType03)+"]");
            } else if(null != map.get("TYPE") && ((String) map.get("TYPE")).equals("H")) {
                viewHolder.Type.setText("["+getResources().getString(R.string.PlayBackPlayRecordType01)+"]");
            } else if(null != map.get("TYPE") && ((String) map.get("TYPE")).equals("B")) {
                viewHolder.Type.setText("["+getResources().getString(R.string.PlayBackPlayRecordType05)+"]");
            } else if(map.get("DEVICETYPE").equals("6") && null!= map.get("TYPE") && ((String) map.get("TYPE")).equals("0")) {
                viewHolder.Type.setText("["+getResources().getString(R.string.PlayBackPlayRecordType06)+"]");
            } else if(map.get("DEVICETYPE").equals("6") && null!= map.get("TYPE") && ((String) map.get("TYPE")).equals("1")) {
                viewHolder.Type.setText("["+getResources().getString(R.string.PlayBackPlayRecordType07)+"]");
            } else if(map.get("DEVICETYPE").equals("6") && null!= map.get("TYPE") && ((String) map.get("TYPE")).equals("2")) {
                viewHolder.Type.setText("["+getResources().getString(R.string.PlayBackPlayRecordType01)+"]");
            } else if(null!= map.get("TYPE") && ((String) map.get("TYPE")).equals("0")) {
                viewHolder.Type.setText("["+getResources().getString(R.string.PlayBackPlayRecordType06)+"]");
            } else if(map.get("DEVICETYPE").equals("9") && null != map.get("TYPE") && (((String) map.get("TYPE")).equals("1") || ((String) map.get("TYPE")).equals("2"))) {
                viewHolder.Type.setText("["+getResources().getString(R.string.PlayBackPlayRecordType09)+"]");
            } else {
                viewHolder.Type.setText("[]");
            }
            // The first 11 characters of each time are dropped, so STARTTIME and ENDTIME must be
            // at least 11 characters long.
            viewHolder.Time.setText(((String) map.get("STARTTIME")).substring(11, ((String) map.get("STARTTIME")).length()) + " ~ " + ((String) map.get("ENDTIME")).substring(11, ((String) map.get("ENDTIME")).length()));
            // Window choices 1 to 3 show the window's own channel label with "CH" removed. In
            // every other case CHANNEL is zero-based, so "0" shows as "CH 1".
            if((WindowsChoice==1) || (WindowsChoice==2) || (WindowsChoice==3))
                viewHolder.Channel.setText(WindowsChoiceStartEnd.replaceAll("CH", ""));
            else
                viewHolder.Channel.setText("CH "+ (Integer.valueOf(((String) map.get("CHANNEL")))+1));

            convertView.setTag(viewHolder);
            return convertView;
        }
    }

    static class ViewHolder {
        public TextView Type;
        public TextView Time;
        public TextView Channel;
    }
    private Handler Msg01Handler;


    public class QueryNVRVideoDocThread extends Thread {
        private String STORAGE_QUERY_PACKET_TAG;
        private String STORAGE_QUERY_PACKET_VERSION;
        private String STORAGE_QUERY_PACKET_VERSION_PC200;
        private String STORAGE_QUERY_PACKET_VERSION_NK700;
        private int QUERY_PB_GET_DISK_SIZE;
        private int QUERY_PB_ERASE_ALL;
        private int QUERY_PB_GET_SEGMENTS;
        private int QUERY_PB_GET_SEGMENT_START_END;
        private int QUERY_PB_GET_TIME2SERIAL_NEXT;
        private int QUERY_PB_GET_TIME2SERIAL_PREV;
        private int QUERY_PB_GET_MAIN_INDEX;
        private int QUERY_PB_GET_SUBINDEX_DATA;
        private int QUERY_PB_GET_RECORD_HOURS;
        private int QUERY_PB_GET_MAIN_INDEX_BY_TIME;
        private int QUERY_PB_GET_CHANNEL_START_END;
        private int QUERY_PB_A_GET_SEGMENT_START_END;
        private int QUERY_PB_A_GET_TIME2SERIAL_NEXT;
        private int QUERY_PB_A_GET_TIME2SERIAL_PREV;
        private int QUERY_PB_A_GET_MAIN_INDEX;
        private int QUERY_PB_A_GET_SUBINDEX_DATA;
        private int QUERY_PB_A_GET_RECORD_HOURS;
        private int QUERY_PB_A_GET_MAIN_INDEX_BY_TIME;
        private int QUERY_PB_A_GET_CHANNEL_START_END;
        private int QUERY_PB_CHECK_STORAGE_ON;
        private int QUERY_PB_GET_CHANNEL_SEGMENTS;
        private int QUERY_PB_A_GET_CHANNEL_SEGMENTS;
        private int QUERY_PB_GET_CHANNEL_SEGMENT_START_END;
        private int QUERY_PB_A_GET_CHANNEL_SEGMENT_START_END;
        private int QUERY_PB_GET_CHANNEL_SEGMENTS_DETAIL;
        private int QUERY_PB_A_GET_CHANNEL_SEGMENTS_DETAIL;
        private int QUERY_PB_GET_CHANNEL_SEGMENTS_RAW_DETAIL;
        private int QUERY_PB_A_GET_CHANNEL_SEGMENTS_RAW_DETAIL;
        private int QUERY_PB_GET_RAW_SEGMENTS;
        private int QUERY_PB_GET_RAW_RECORD_HOURS;
        private int QUERY_PB_A_GET_RAW_RECORD_HOURS;
        private int QUERY_SCH_GET_MAX_CONNECTION_LICENSED;
        private int QUERY_SCH_GET_MAX_CONNECTION_ENABLED;
        private int QUERY_SCH_SET_CHANNEL_DEVICE;
        private int QUERY_SCH_GET_CHANNEL_DEVICE;
        private int QUERY_SCH_SET_CHANNEL_AUDIO_DEVICE;
        private int QUERY_SCH_GET_CHANNEL_AUDIO_DEVICE;
        private int QUERY_SCH_SET_CHANNEL_GPS_DEVICE;
        private int QUERY_SCH_GET_CHANNEL_GPS_DEVICE;
        private int QUERY_SCH_SET_CHANNEL_SCHEDULE;
        private int QUERY_SCH_GET_CHANNEL_SCHEDULE;
        private int QUERY_SCH_SET_CHANNEL_EVENT;
        private int QUERY_GET_LAST_TIME;

        private int REPLY_CODE_NULL;
        private int REPLY_CODE_OK;
        private int REPLY_CODE_FAIL;
        private int REPLY_CODE_STORAGE_BAD;
        private int REPLY_CODE_SYS_NOT_INIT;
        private int cmdPort;
        private int cmdPortNew;

        String strDate, strStartDateTime, strEndDateTime, strIPAddress, strStreamPort, strChannel, strRecordType, strAccount, strPassword;

        Handler Hand;
        String XM_SessionID;
        Socket clientSocket;
        InputStream is;
        OutputStream os;
        byte[] cmd;
        int len = 0;
        byte[] playBacktempData;
        String data;
        ArrayList<HashMap<String, String>> playbackdoc;
        ArrayList<HashMap<String, String>> playbackdoc2;
        ArrayList<String> sortData;
        Message msg;
        boolean isRunning = false;
        int connectTimeOut;
        boolean bIsP2P;
        String sUID;
        boolean isFourWindws;
        int FourWindwsStart;
        int FourWindwsEnd;
        boolean isWinNVR;
    }
    
}

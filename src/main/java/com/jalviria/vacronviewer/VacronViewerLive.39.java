package com.jalviria.vacronviewer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.Spinner;
import androidx.viewpager.widget.ViewPager;
import com.jalviria.vacronviewer.util.AdvertisingThread;
import com.jalviria.vacronviewer.util.Util;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {
    Display display;

    // ad part
    private ViewPager viewPager;
    private boolean isCreadAD = false;

    public ImageHandler handler;

    RelativeLayout layoutADRow;

    private Handler mHandler;
    boolean isSetBitmap = true;

    /**
     * Placeholder fix: [0] X, [1] Y, [2] timestamp, [3] speed and [4] a flag that is "1" when the
     * device has GPS data.
     */
    static String[] XYGPSPosition = { "0000.0000", "0000.0000", "", "000.0", "0"};

    int mScreenWidth;
    int mScreenHeight;

    String isVehicleGPS = "0";

    SettingsInfo settingsInfo;

    /**
     * channel spinner entries
     */
    private final List<String> mChannelList;
    private ArrayAdapter<String> mAdapterChannel;

    /**
     * PTZ goto preset entries
     */
    private final List<String> mPtzGotoList;
    private final List<String> mPtzGotoIPCAMList;
    private final List<String> mPtzGotoNVRList;

    private ArrayAdapter<String> mAdapterPtzGoto;

    /**
     * channel selector control
     */
    Spinner spinnerChannel;
    boolean channelSpinner = false; // record state of prevent resending command

    /**
     * Holds either a split code (401-432 for 2*2, 901-915 for 3*3, 1601-1608 for 4*4) or, in
     * single view, the bare channel number. Every switch below treats codes outside those ranges
     * as single view.
     */
    String m_strChannelType = "901"; // default is 9-split
    int m_channelAmt = 128; // default channel amount
    int prevMultiChannelType = Integer.valueOf("901");// record split to multi channel(single to multi action)


    boolean isDisconnectedP2P = false;

    private boolean isPort; // 偵測畫面方向

    /**
     * Height of one video cell for the given width. Portrait keeps the 352 x 288 shape, so a width
     * of 1080 gives 883. Landscape divides the display height by the grid side of the current
     * split: 4xx codes by 2, 9xx by 3 and 16xx by 4. Any other code, a single channel, takes the
     * full height. m_strChannelType must be numeric here, or Integer.valueOf throws.
     */
    private int getHeigth(int width) {
        // portrait: keep 352 x 288 aspect ratio
        int h;
        if (isPort) {
            h = width * 288 / 352;
        } else // landscape
        {
            switch (Integer.valueOf(m_strChannelType)) {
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
                    h = display.getHeight() / 2; // 2*2 screen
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
                    h = display.getHeight() / 3; // 3*3 screen
                    break;
                case 1601:
                case 1602:
                case 1603:
                case 1604:
                case 1605:
                case 1606:
                case 1607:
                case 1608:
                    h = display.getHeight() / 4; // 4*4 screen
                    break;
                default:
                    h = display.getHeight();
                    break;
            }
        }

        return h;
    }

    private int getWidth(Display dis) {
        WindowManager wm1 = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        return wm1.getDefaultDisplay().getWidth();
    }

    /**
     * change to signle image view
     */
    private void imageIntoSingle() {
        isDisconnectedP2P = false;

        setAllPlay();
        // This must be stored before m_strChannelType is overwritten, or imageOutSingle loses the
        // view to return to. If called while already single, this stores a channel number, and
        // imageOutSingle then falls back to 901.
        prevMultiChannelType = Integer.valueOf(m_strChannelType); // record multi-channel type before switching
        // Single view is encoded as the bare channel number, such as "3".
        m_strChannelType = String.valueOf(currImageViewIdx);
        initSpinnerSelection1();
        Log.i("跳到單一畫面", "resetChannels");
        channelSpinner = false;
    }

    /**
     * set to previous multi-image view: include vrecord/normal
     */
    private void imageOutSingle() {
        isDisconnectedP2P = false;

        setAllPlay();
        int mChannelType = prevMultiChannelType;
        switch (mChannelType) {
            case 401:
                m_strChannelType = "401";
                initSpinnerSelection4();
                channelSpinner = false;
                break;
            case 402:
                m_strChannelType = "402";
                initSpinnerSelection4();
                channelSpinner = false;
                break;
            case 403:
                m_strChannelType = "403";
                initSpinnerSelection4();
                channelSpinner = false;
                break;
            case 404:
                m_strChannelType = "404";
                initSpinnerSelection4();
                channelSpinner = false;
                break;
            case 405:
                m_strChannelType = "405";
                initSpinnerSelection4();
                channelSpinner = false;
                break;
            case 406:
                m_strChannelType = "406";
                initSpinnerSelection4();
                channelSpinner = false;
                break;
            case 407:
                m_strChannelType = "407";
                initSpinnerSelection4();
                channelSpinner = false;
                break;
            case 408:
                m_strChannelType = "408";
                initSpinnerSelection4();
                channelSpinner = false;
                break;
            case 409:
                m_strChannelType = "409";
                initSpinnerSelection4();
                channelSpinner = false;
                break;
            case 410:
                m_strChannelType = "410";
                initSpinnerSelection4();
                channelSpinner = false;
                break;
            case 411:
                m_strChannelType = "411";
                initSpinnerSelection4();
                channelSpinner = false;
                break;
            case 412:
                m_strChannelType = "412";
                initSpinnerSelection4();
                channelSpinner = false;
                break;
            case 413:
                m_strChannelType = "413";
                initSpinnerSelection4();
                channelSpinner = false;
                break;
            case 414:
                m_strChannelType = "414";
                initSpinnerSelection4();
                channelSpinner = false;
                break;
            case 415:
                m_strChannelType = "415";
                initSpinnerSelection4();
                channelSpinner = false;
                break;
            case 416:
                m_strChannelType = "416";
                initSpinnerSelection4();
                channelSpinner = false;
                break;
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
                m_strChannelType = String.valueOf(mChannelType);
                initSpinnerSelection4();
                channelSpinner = false;
                break;
            case 901:
                m_strChannelType = "901";
                initSpinnerSelection9();
                channelSpinner = false;
                break;
            case 902:
                m_strChannelType = "902";
                initSpinnerSelection9();
                channelSpinner = false;
                break;
            case 903:
                m_strChannelType = "903";
                initSpinnerSelection9();
                channelSpinner = false;
                break;
            case 904:
                m_strChannelType = "904";
                initSpinnerSelection9();
                channelSpinner = false;
                break;
            case 905:
                m_strChannelType = "905";
                initSpinnerSelection9();
                channelSpinner = false;
                break;
            case 906:
                m_strChannelType = "906";
                initSpinnerSelection9();
                channelSpinner = false;
                break;
            case 907:
                m_strChannelType = "907";
                initSpinnerSelection9();
                channelSpinner = false;
                break;
            case 908:
                m_strChannelType = "908";
                initSpinnerSelection9();
                channelSpinner = false;
                break;
            case 909:
            case 910:
            case 911:
            case 912:
            case 913:
            case 914:
            case 915:
                m_strChannelType = String.valueOf(mChannelType);
                initSpinnerSelection9();
                channelSpinner = false;
                break;
            case 1601:
            case 1602:
            case 1603:
            case 1604:
            case 1605:
            case 1606:
            case 1607:
            case 1608:
                m_strChannelType = String.valueOf(mChannelType);
                initSpinnerSelection16();
                channelSpinner = false;
                break;
            // Any previous type outside the known split codes returns to the default 9-split view.
            default:
                m_strChannelType = "901";
                initSpinnerSelection9();
                channelSpinner = false;
                break;
        }
    }

    private void reSetSelectInitSpinnerChannel() {
        // An unset type falls back to the 9-split default. Any other unknown code, including a
        // bare channel number, selects the single-view spinner.
        if (m_strChannelType == null || m_strChannelType.equals("")) {
            m_strChannelType = "901";
        }
        switch (Integer.valueOf(m_strChannelType)) {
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
                initSpinnerSelection4();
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
                initSpinnerSelection9();
                break;
            case 1601:
            case 1602:
            case 1603:
            case 1604:
            case 1605:
            case 1606:
            case 1607:
            case 1608:
                initSpinnerSelection16();
                break;
            default:
                initSpinnerSelection1();
                break;
        }
    }

    /**
     * devices of type 1 using port 34567 are converted to type 5
     */
    private void initDvrToDXDvrDeviceData() {
        for (File file : getApplicationContext().getFilesDir().listFiles()) {
            if (file.isFile()) {
                String fileName = file.getName();
                if (fileName.contains("Dev_") && fileName.contains("_IP")) {
                    // The device key is the text between the four-character "Dev_" prefix and the
                    // first "_IP", so "Dev_ABC_IP" gives "ABC".
                    String deviceKey = fileName.substring(4, fileName.indexOf("_IP"));
                    // settingsInfo is left pointing at the last device file read.
                    settingsInfo = new SettingsInfo(deviceKey);
                    String type = settingsInfo.getType();
                    // A device with no stored type counts as type 5 and is left alone.
                    int deviceType = (type != null) ? Integer.valueOf(type) : 5;
                    // The port must be numeric here, or parseInt throws and stops the whole scan.
                    if (deviceType == 1 && settingsInfo.getPort() != null
                            && Integer.parseInt(settingsInfo.getPort()) == 34567) {
                        settingsInfo.setType(String.valueOf(5));
                        String newType = settingsInfo.getType();
                        if (newType != null) {
                            Integer.valueOf(newType);
                        }
                    }
                }
            }
        }
    }

    void initSpinnerChannelSelection16() {
        // The spinner and its list are touched only on the UI thread, so callers on other threads
        // can use this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no channels the spinner is left unchanged.
                if (m_channelAmt > 0) {
                    mChannelList.clear();

                    /** main screen channels: list pos 0~6*/
                    mChannelList.add(getResources().getString(R.string.window) + " 01 ~ 16");
                    mChannelList.add(getResources().getString(R.string.window) + " 01 ~ 09");
                    mChannelList.add(getResources().getString(R.string.window) + " 10 ~ 16");

                    mChannelList.add(getResources().getString(R.string.window) + " 01 ~ 04");
                    mChannelList.add(getResources().getString(R.string.window) + " 05 ~ 08");
                    mChannelList.add(getResources().getString(R.string.window) + " 09 ~ 12");
                    mChannelList.add(getResources().getString(R.string.window) + " 13 ~ 16");

                    /** single screen channels: list pos from 7 */
                    for (Integer i = 1; i <= m_channelAmt; i++) {
                        mChannelList.add(getResources().getString(R.string.window) + " " + i.toString());
                    }

                    updateAdapter(mAdapterChannel, mChannelList);

                    int channelPosition = 0; // list pos
                    int mChannelIdx = Integer.valueOf(m_strChannelType);
                    if (mChannelIdx == 1601) {
                        channelPosition = 0;
                    } else if ((mChannelIdx == 901)) {
                        channelPosition = 1;
                    } else if (mChannelIdx == 902) {
                        channelPosition = 2;
                    } else if (mChannelIdx == 401) {
                        channelPosition = 3;
                    } else if (mChannelIdx == 402) {
                        channelPosition = 4;
                    } else if (mChannelIdx == 403) {
                        channelPosition = 5;
                    } else if (mChannelIdx == 404) {
                        channelPosition = 6;
                    } else if ((mChannelIdx >= 1) && (mChannelIdx <= 16)) {
                        // Channel n maps to list position n + 6, so channel 1 goes to 7. Codes not
                        // listed here, including channels above 16, select position 0.
                        channelPosition = mChannelIdx + 8 - 2;
                    }

                    Log.i("初始化下拉選單16", "resetChannels");
                    // Passing true animates the change.
                    spinnerChannel.setSelection(channelPosition, true);
                }
            }
        });
    }

    void initSpinnerPtzGotoSelection() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                /** goto presets */
                for (Integer i = 1; i <= 16; i++) {
                    mPtzGotoList.add(getResources().getString(R.string.ptz_goto) + i.toString());
                }

                // Only the generic goto list is pushed to its adapter here. The NVR and IPCAM
                // lists are filled but not bound.
                updateAdapter(mAdapterPtzGoto, mPtzGotoList);

                /** goto presets(NVR) */
                for (Integer i = 1; i <= 10; i++){
                    mPtzGotoNVRList.add(getResources().getString(R.string.ptz_goto) + i.toString());
                }
                /** goto presets(IPCAM) */
                for (Integer i = 1; i <= 16; i++){
                    mPtzGotoIPCAMList.add(getResources().getString(R.string.ptz_goto) + i.toString());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public int getScreenHeigh() {
        return mScreenHeight;
    }

    /**
     * Copies this device's fix into the shared static array and returns that same array, so every
     * caller and getGPSXY see the latest write. The map value is read as [0] X, [1] Y and [2]
     * speed.
     */
    public String[] getGPSArray(GetVideoThread m_tVacronThread, String DeviceKey, String timeStamp) {
        if (m_tVacronThread.getGpsMap().get(DeviceKey) != null) {
            isVehicleGPS = "1";
            XYGPSPosition[0] = ((String[]) m_tVacronThread.getGpsMap().get(DeviceKey))[0]; // gps.X
            XYGPSPosition[1] = ((String[]) m_tVacronThread.getGpsMap().get(DeviceKey))[1]; // gps.Y
            XYGPSPosition[2] = timeStamp; // timestamp
            // An empty speed keeps the speed from the previous call.
            if (!(((String[]) m_tVacronThread.getGpsMap().get(DeviceKey))[2].equals(""))) {
                XYGPSPosition[3] = ((String[]) m_tVacronThread.getGpsMap().get(DeviceKey))[2]; // gps.Speed
            }
            XYGPSPosition[4] = isVehicleGPS;
        } else {
            isVehicleGPS = "0";
            XYGPSPosition[0] = "0000.0000";
            XYGPSPosition[1] = "0000.0000";
            XYGPSPosition[2] = "";
            XYGPSPosition[3] = "000.0";
            XYGPSPosition[4] = isVehicleGPS;
        }
        return XYGPSPosition;
    }

    public static String[] getGPSXY() {
        return XYGPSPosition;
    }

    public boolean isStopGetBitemap() {
        return isSetBitmap;
    }

    static int currImageViewIdx = 1;

    public class FixedSpeedScroller extends Scroller {

        /**
         * One-second slide used when setFixedDuration is not called.
         */
        private int mDuration = 1000;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context,
                                  Interpolator interpolator) {
            super(context, interpolator);
        }

        public FixedSpeedScroller(Context context,
                                  Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy,
                                int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        public void setFixedDuration(int duration) {
            mDuration = duration;
        }
    }

    /**
     * Replaces the pager's private mScroller by reflection so page slides last duration ms. If the
     * field is absent or inaccessible, the failure is swallowed and the stock scroller stays.
     */
    private void setViewPagerFixedDuration(ViewPager viewpager, int duration) {
        try {
            Interpolator sInterpolator = new AccelerateInterpolator();
            Field mField;

            // get mScroller field in ViewPager and make it accessible
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);

            // create an instance of the new Scroller
            FixedSpeedScroller mScroller = new FixedSpeedScroller(
                    viewpager.getContext(), sInterpolator);

            mScroller.setFixedDuration(duration);
            mField.set(viewpager, mScroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }


    public boolean creatAD(final ArrayList<String[]> ad, boolean isDownLoad, int ver) {
        handler = new ImageHandler(new WeakReference<VacronViewerLive>(this));
        Log.i("creatAD", "creatAD~~~~~~~~");
        LayoutInflater.from(this);
        List<ImageView> viewlist = new ArrayList<ImageView>();
        ImageView view;

        String language = Util.getLanguages();

        try {
            int size = ad.size();
            // Each ad row is read as [0] image path, [1] click link, [2] play time in seconds and
            // [3] loop count. The loop count of the first row governs the whole set. An empty
            // list, a short row or a non-numeric field throws, and the method returns false.
            int gloop = Integer.valueOf(ad.get(0)[3]);

            int[] playtime;
            int[] playloop;

            playtime = new int[size];
            playloop = new int[size];

            int bigSize;
            if (size == 2) {
                bigSize = 2;
            } else {
                bigSize = 1;
            }
            // With exactly two ads the outer pass runs twice, so four pages are built. Only the
            // first pass passes DefaultAD true to the download thread.
            for (int i = 0; i <= (bigSize - 1); i++) {
                boolean DefaultAD = true;

                if (1 <= i) {
                    DefaultAD = false;
                }
                for (int j = 0; j <= (size - 1); j++) {
                    playtime[j] = Integer.valueOf(ad.get(j)[2]);
                    playloop[j] = Integer.valueOf(ad.get(j)[3]);
                    view = new ImageView(this);

                    if (isDownLoad) {
                        new AdvertisingThread(ad.get(j), view, mHandler, j, language,
                                DefaultAD).start();
                    } else {
                        Bitmap bitmap = BitmapFactory.decodeFile(ad.get(j)[0]); // 取得圖片
                        if (bitmap == null) {
                            // An image that fails to decode is left out, so the pager can hold
                            // fewer views than there are ads, while each tag still carries the row
                            // index j.
                            continue;
                        }
                        view.setImageBitmap(bitmap);
                    }

                    final String sPage_Link = ad.get(j)[1];

                    view.setTag(j);

                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {

                                // An empty link makes the ad do nothing on click. A link no
                                // installed app can open is logged and ignored.
                                if (sPage_Link != "" && !sPage_Link.equals("")) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sPage_Link));
                                    startActivity(intent);
                                }
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }

                        }
                    });

                    viewlist.add(view);
                }
            }

            viewPager.setAdapter(new ImageAdapter(viewlist));
            int index = size * 0;
            // Rotation stops at page size * loops, so 3 ads with a loop count of 2 stop at page 6.
            handler.setMaxCurrentItem((size * gloop) + index);
            handler.setMsg_Delay((playtime[0]) * 1000);
            handler.setMsgDelayArray(playtime);

            if (ad.size() > 1) {
                viewPager
                        .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            boolean isStopAD = false;

                            @Override
                            public void onPageScrollStateChanged(int arg0) {
                                switch (arg0) {
                                    case 1:// 手势滑动 否则由动画过渡
                                        handler.sendEmptyMessage(2); // keep silent

                                        // A loop count below 99 lets a manual swipe silence the
                                        // rotation for good. At 99 or more it resumes after each
                                        // swipe.
                                        if (gloop < 99) {
                                            isStopAD = true;
                                            handler.setKeepSilent(isStopAD);
                                        }
                                        break;
                                    case 0:// 恢复播放
                                        if (gloop >= 99) {
                                            handler.sendEmptyMessageDelayed(
                                                    1, // update image
                                                    ImageHandler.MSG_DELAY);
                                        } else {
                                            if (isStopAD == false) {
                                                // Auto rotation continues only until the handler's
                                                // current item reaches the page limit, then it falls
                                                // silent.
                                                if (handler.getCurrentItem() < ((size * gloop) + index)) {
                                                    handler.sendEmptyMessageDelayed(
                                                            1, // update image
                                                            ImageHandler.MSG_DELAY);
                                                } else {
                                                    handler.sendEmptyMessage(2); // keep silent
                                                    isStopAD = true;
                                                    handler.setKeepSilent(isStopAD);
                                                    Log.i("AD", " KeepSilent ");
                                                }
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }

                            @Override
                            public void onPageScrolled(int arg0, float arg1, int arg2) {
                            }

                            @Override
                            public void onPageSelected(int arg0) {
                                handler.sendMessage(Message.obtain(handler, 4, arg0, 0)); // page changed

                                // Reduces the pager position to an ad index, so position 7 with 3
                                // ads uses play time 1.
                                arg0 = arg0 % playtime.length;
                                if (arg0 < 0) {
                                    arg0 += playtime.length;
                                }

                                handler.setMsg_Delay((playtime[arg0]) * 1000);
                            }
                        });
            }

            viewPager.setCurrentItem(index);

            // A single ad or a loop count of 0 never rotates.
            if ((size > 1) && (gloop > 0)) {
                handler.sendEmptyMessageDelayed(1, // update image
                        ImageHandler.MSG_DELAY);
            } else {
                handler.sendEmptyMessage(2); // keep silent
            }

            /** add AD view */
            layoutADRow.setVisibility(View.VISIBLE);

            if (isDownLoad) {
                // The version is saved only for downloaded ads and only after the views are in
                // place, so a failed build writes no version.
                Util.WriteStringToFile("Advertising_Version", String.valueOf(ver));
            }

            // isCreadAD is set only on success. Any exception above returns false with it
            // unchanged.
            isCreadAD = true;
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public boolean getCurrWindowTypeIs16() {
        boolean is16 = false;
        // A null or non-numeric type reports false instead of throwing.
        try {
            switch (Integer.valueOf(m_strChannelType)) {
                case 1601:
                case 1602:
                case 1603:
                case 1604:
                case 1605:
                case 1606:
                case 1607:
                case 1608:
                    is16 = true;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
        return is16;
    }

    @Override
    public void setRequestedOrientation() {
    }
}

package com.jalviria.vacronviewer;

import android.app.Activity;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Live view screen with sixteen numbered slots. Each slot has an image view, a monitor layout, a
 * scroll view, a surface view and a record label, and the slots are grouped into four row layouts.
 * A layout reset sets the size and visibility of every slot at once.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation{

    /**
     * When true, the next 2x2 reset shows the black icon in the four visible slots, and that reset
     * then clears it.
     */
    boolean isSetImageDrawableBlackicon = false;

    /**
     * Size of one cell from the last layout reset. Both are 0 until a reset has run.
     */
    int viewLayoutHeight = 0;
    int viewLayoutWidth = 0;

    /**
     * Parsed to a number by getiChannelType, so it must hold only decimal digits.
     */
    String m_strChannelType = "901";
    ImageView imageView1;
    ImageView imageView2;
    ImageView imageView3;
    ImageView imageView4;
    ImageView imageView5;
    ImageView imageView6;
    ImageView imageView7;
    ImageView imageView8;
    ImageView imageView9;
    ImageView imageView10;
    ImageView imageView11;
    ImageView imageView12;
    ImageView imageView13;
    ImageView imageView14;
    ImageView imageView15;
    ImageView imageView16;

    RelativeLayout layoutImageView1;
    RelativeLayout layoutImageView2;
    RelativeLayout layoutImageView3;
    RelativeLayout layoutImageView4;
    RelativeLayout layoutImageView5;
    RelativeLayout layoutImageView6;
    RelativeLayout layoutImageView7;
    RelativeLayout layoutImageView8;
    RelativeLayout layoutImageView9;
    RelativeLayout layoutImageView10;
    RelativeLayout layoutImageView11;
    RelativeLayout layoutImageView12;
    RelativeLayout layoutImageView13;
    RelativeLayout layoutImageView14;
    RelativeLayout layoutImageView15;
    RelativeLayout layoutImageView16;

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



    RelativeLayout layoutRowViews1;
    RelativeLayout layoutRowViews2;
    RelativeLayout layoutRowViews3;
    RelativeLayout layoutRowViews4;
    TextView tvRec1;
    TextView tvRec2;
    TextView tvRec3;
    TextView tvRec4;
    TextView tvRec5;
    TextView tvRec6;
    TextView tvRec7;
    TextView tvRec8;
    TextView tvRec9;
    TextView tvRec10;
    TextView tvRec11;
    TextView tvRec12;
    TextView tvRec13;
    TextView tvRec14;
    TextView tvRec15;
    TextView tvRec16;

    ImageButton buttonSnapshot;


    private int  currFilpScreenNum;
    /**
     * Must be set before a layout reset, which passes it to getWidth to size the cells.
     */
    Display display;

    private SurfaceView mSurfaceView1 = null;
    private SurfaceView mSurfaceView2 = null;
    private SurfaceView mSurfaceView3 = null;
    private SurfaceView mSurfaceView4 = null;
    private SurfaceView mSurfaceView5 = null;
    private SurfaceView mSurfaceView6 = null;
    private SurfaceView mSurfaceView7 = null;
    private SurfaceView mSurfaceView8 = null;
    private SurfaceView mSurfaceView9 = null;
    private SurfaceView mSurfaceView10 = null;
    private SurfaceView mSurfaceView11 = null;
    private SurfaceView mSurfaceView12 = null;
    private SurfaceView mSurfaceView13 = null;
    private SurfaceView mSurfaceView14 = null;
    private SurfaceView mSurfaceView15 = null;
    private SurfaceView mSurfaceView16 = null;



    void resetLiveViewLayout_2x2()
    {
        // Every view change below runs on the UI thread, so this method can be called from any
        // thread. Off the UI thread, the work is queued and happens after this method returns.
        runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                buttonSnapshot.setVisibility(View.VISIBLE);
                currFilpScreenNum = 2;
                int width = 0;
                int height = 0;
                // Each cell gets half of what getWidth returns, with integer division: 1080 gives
                // 540, and 1081 also gives 540. The height is whatever getHeigth returns for that
                // cell width.
                width = getWidth(display) / 2;
                height = getHeigth(width);

                viewLayoutHeight = height;
                viewLayoutWidth = width;
                // Only slots 1, 2, 5 and 6 make up the 2x2 grid. Every other slot is hidden here
                // and sized to zero below. The same four numbers are used for the image views,
                // monitors, scroll views and record labels.
                layoutImageView1.setVisibility(View.VISIBLE);
                layoutImageView2.setVisibility(View.VISIBLE);
                layoutImageView3.setVisibility(View.GONE);
                layoutImageView4.setVisibility(View.GONE);
                layoutImageView5.setVisibility(View.VISIBLE);
                layoutImageView6.setVisibility(View.VISIBLE);
                layoutImageView7.setVisibility(View.GONE);
                layoutImageView8.setVisibility(View.GONE);
                layoutImageView9.setVisibility(View.GONE);
                layoutImageView10.setVisibility(View.GONE);
                layoutImageView11.setVisibility(View.GONE);
                layoutImageView12.setVisibility(View.GONE);
                layoutImageView13.setVisibility(View.GONE);
                layoutImageView14.setVisibility(View.GONE);
                layoutImageView15.setVisibility(View.GONE);
                layoutImageView16.setVisibility(View.GONE);

                /* ImageView 1~16 */
                imageView1.getLayoutParams().width = width;
                imageView1.getLayoutParams().height = height;
                imageView2.getLayoutParams().width = width;
                imageView2.getLayoutParams().height = height;
                // The hidden slots get zero width and height as well as GONE, so they take no room
                // in their row.
                imageView3.getLayoutParams().width = 0;
                imageView3.getLayoutParams().height = 0;
                imageView4.getLayoutParams().width = 0;
                imageView4.getLayoutParams().height = 0;
                imageView5.getLayoutParams().width = width;
                imageView5.getLayoutParams().height = height;
                imageView6.getLayoutParams().width = width;
                imageView6.getLayoutParams().height = height;
                imageView7.getLayoutParams().width = 0;
                imageView7.getLayoutParams().height = 0;
                imageView8.getLayoutParams().width = 0;
                imageView8.getLayoutParams().height = 0;
                imageView9.getLayoutParams().width = 0;
                imageView9.getLayoutParams().height = 0;
                imageView10.getLayoutParams().width = 0;
                imageView10.getLayoutParams().height = 0;
                imageView11.getLayoutParams().width = 0;
                imageView11.getLayoutParams().height = 0;
                imageView12.getLayoutParams().width = 0;
                imageView12.getLayoutParams().height = 0;
                imageView13.getLayoutParams().width = 0;
                imageView13.getLayoutParams().height = 0;
                imageView14.getLayoutParams().width = 0;
                imageView14.getLayoutParams().height = 0;
                imageView15.getLayoutParams().width = 0;
                imageView15.getLayoutParams().height = 0;
                imageView16.getLayoutParams().width = 0;
                imageView16.getLayoutParams().height = 0;

                /* MONITOR 1~16 */
                rl_mMonitor1.getLayoutParams().width = width;
                rl_mMonitor1.getLayoutParams().height = height;
                rl_mMonitor2.getLayoutParams().width = width;
                rl_mMonitor2.getLayoutParams().height = height;
                rl_mMonitor3.getLayoutParams().width = 0;
                rl_mMonitor3.getLayoutParams().height = 0;
                rl_mMonitor4.getLayoutParams().width = 0;
                rl_mMonitor4.getLayoutParams().height = 0;
                rl_mMonitor5.getLayoutParams().width = width;
                rl_mMonitor5.getLayoutParams().height = height;
                rl_mMonitor6.getLayoutParams().width = width;
                rl_mMonitor6.getLayoutParams().height = height;
                rl_mMonitor7.getLayoutParams().width = 0;
                rl_mMonitor7.getLayoutParams().height = 0;
                rl_mMonitor8.getLayoutParams().width = 0;
                rl_mMonitor8.getLayoutParams().height = 0;
                rl_mMonitor9.getLayoutParams().width = 0;
                rl_mMonitor9.getLayoutParams().height = 0;
                rl_mMonitor10.getLayoutParams().width = 0;
                rl_mMonitor10.getLayoutParams().height = 0;
                rl_mMonitor11.getLayoutParams().width = 0;
                rl_mMonitor11.getLayoutParams().height = 0;
                rl_mMonitor12.getLayoutParams().width = 0;
                rl_mMonitor12.getLayoutParams().height = 0;
                rl_mMonitor13.getLayoutParams().width = 0;
                rl_mMonitor13.getLayoutParams().height = 0;
                rl_mMonitor14.getLayoutParams().width = 0;
                rl_mMonitor14.getLayoutParams().height = 0;
                rl_mMonitor15.getLayoutParams().width = 0;
                rl_mMonitor15.getLayoutParams().height = 0;
                rl_mMonitor16.getLayoutParams().width = 0;
                rl_mMonitor16.getLayoutParams().height = 0;

                /* ScrollView 1~16 */
                scrollView1.getLayoutParams().width = width;
                scrollView1.getLayoutParams().height = height;
                scrollView2.getLayoutParams().width = width;
                scrollView2.getLayoutParams().height = height;
                scrollView3.getLayoutParams().width = 0;
                scrollView3.getLayoutParams().height = 0;
                scrollView4.getLayoutParams().width = 0;
                scrollView4.getLayoutParams().height = 0;
                scrollView5.getLayoutParams().width = width;
                scrollView5.getLayoutParams().height = height;
                scrollView6.getLayoutParams().width = width;
                scrollView6.getLayoutParams().height = height;
                scrollView7.getLayoutParams().width = 0;
                scrollView7.getLayoutParams().height = 0;
                scrollView8.getLayoutParams().width = 0;
                scrollView8.getLayoutParams().height = 0;
                scrollView9.getLayoutParams().width = 0;
                scrollView9.getLayoutParams().height = 0;
                scrollView10.getLayoutParams().width = 0;
                scrollView10.getLayoutParams().height = 0;
                scrollView11.getLayoutParams().width = 0;
                scrollView11.getLayoutParams().height = 0;
                scrollView12.getLayoutParams().width = 0;
                scrollView12.getLayoutParams().height = 0;
                scrollView13.getLayoutParams().width = 0;
                scrollView13.getLayoutParams().height = 0;
                scrollView14.getLayoutParams().width = 0;
                scrollView14.getLayoutParams().height = 0;
                scrollView15.getLayoutParams().width = 0;
                scrollView15.getLayoutParams().height = 0;
                scrollView16.getLayoutParams().width = 0;
                scrollView16.getLayoutParams().height = 0;

                /* black icon */
                if(isSetImageDrawableBlackicon)
                {
                    // Only the four shown slots are painted black, and only when the flag was set
                    // before this reset.
                    Log.i("resetLiveViewLayout_2x2", "isSetImageDrawableBlackicon = true");
                    imageView1.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
                    imageView2.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
                    imageView5.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
                    imageView6.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
                }

                // The flag is cleared on every 2x2 reset, so the black icon is applied at most
                // once each time it is set.
                isSetImageDrawableBlackicon = false;


                // No slot shows its surface view in this layout, not even the four visible ones.
                mSurfaceView1.setVisibility(View.GONE);
                mSurfaceView2.setVisibility(View.GONE);
                mSurfaceView3.setVisibility(View.GONE);
                mSurfaceView4.setVisibility(View.GONE);
                mSurfaceView5.setVisibility(View.GONE);
                mSurfaceView6.setVisibility(View.GONE);
                mSurfaceView7.setVisibility(View.GONE);
                mSurfaceView8.setVisibility(View.GONE);
                mSurfaceView9.setVisibility(View.GONE);
                mSurfaceView10.setVisibility(View.GONE);
                mSurfaceView11.setVisibility(View.GONE);
                mSurfaceView12.setVisibility(View.GONE);
                mSurfaceView13.setVisibility(View.GONE);
                mSurfaceView14.setVisibility(View.GONE);
                mSurfaceView15.setVisibility(View.GONE);
                mSurfaceView16.setVisibility(View.GONE);

                // Sizes are in scaled pixels and stay in effect after the labels are hidden below:
                // 14 for the four shown slots and 0.01 for the rest. A label shown later keeps the
                // size picked here.
                tvRec1.setTextSize(14);
                tvRec2.setTextSize(14);
                tvRec3.setTextSize(.01f);
                tvRec4.setTextSize(.01f);
                tvRec5.setTextSize(14);
                tvRec6.setTextSize(14);
                tvRec7.setTextSize(.01f);
                tvRec8.setTextSize(.01f);
                tvRec9.setTextSize(.01f);
                tvRec10.setTextSize(.01f);
                tvRec11.setTextSize(.01f);
                tvRec12.setTextSize(.01f);
                tvRec13.setTextSize(.01f);
                tvRec14.setTextSize(.01f);
                tvRec15.setTextSize(.01f);
                tvRec16.setTextSize(.01f);

                // All record labels start hidden in this layout, including the four shown slots.
                tvRec1.setVisibility(View.GONE);
                tvRec2.setVisibility(View.GONE);
                tvRec3.setVisibility(View.GONE);
                tvRec4.setVisibility(View.GONE);
                tvRec5.setVisibility(View.GONE);
                tvRec6.setVisibility(View.GONE);
                tvRec7.setVisibility(View.GONE);
                tvRec8.setVisibility(View.GONE);
                tvRec9.setVisibility(View.GONE);
                tvRec10.setVisibility(View.GONE);
                tvRec11.setVisibility(View.GONE);
                tvRec12.setVisibility(View.GONE);
                tvRec13.setVisibility(View.GONE);
                tvRec14.setVisibility(View.GONE);
                tvRec15.setVisibility(View.GONE);
                tvRec16.setVisibility(View.GONE);

                // The layout params above were changed in place, and that does not start a layout
                // pass by itself. These calls ask for one on each row.
                layoutRowViews1.requestLayout();
                layoutRowViews1.invalidate();
                layoutRowViews2.requestLayout();
                layoutRowViews2.invalidate();
                layoutRowViews3.requestLayout();
                layoutRowViews3.invalidate();
                layoutRowViews4.requestLayout();
                layoutRowViews4.invalidate();

                // Rows 1 and 2 stay and rows 3 and 4 are removed, matching the two rows of the 2x2
                // grid.
                layoutRowViews1.setVisibility(View.VISIBLE);
                layoutRowViews2.setVisibility(View.VISIBLE);
                layoutRowViews3.setVisibility(View.GONE);
                layoutRowViews4.setVisibility(View.GONE);
                // Runs last, after every size and visibility above has been set.
                restStatusLayout_2x2();
            }
        });
    }



    /**
     * Each monitor takes the layout params of the image view with the same number, so monitor N is
     * sized like image view N. Call it only after the image view sizes are final.
     */
    private void setMonitorUI(){

        /* MONITOR 1~16 */
        rl_mMonitor1.setLayoutParams(imageView1.getLayoutParams());
        rl_mMonitor2.setLayoutParams(imageView2.getLayoutParams());
        rl_mMonitor3.setLayoutParams(imageView3.getLayoutParams());
        rl_mMonitor4.setLayoutParams(imageView4.getLayoutParams());
        rl_mMonitor5.setLayoutParams(imageView5.getLayoutParams());
        rl_mMonitor6.setLayoutParams(imageView6.getLayoutParams());
        rl_mMonitor7.setLayoutParams(imageView7.getLayoutParams());
        rl_mMonitor8.setLayoutParams(imageView8.getLayoutParams());
        rl_mMonitor9.setLayoutParams(imageView9.getLayoutParams());
        rl_mMonitor10.setLayoutParams(imageView10.getLayoutParams());
        rl_mMonitor11.setLayoutParams(imageView11.getLayoutParams());
        rl_mMonitor12.setLayoutParams(imageView12.getLayoutParams());
        rl_mMonitor13.setLayoutParams(imageView13.getLayoutParams());
        rl_mMonitor14.setLayoutParams(imageView14.getLayoutParams());
        rl_mMonitor15.setLayoutParams(imageView15.getLayoutParams());
        rl_mMonitor16.setLayoutParams(imageView16.getLayoutParams());
    }

    public int getViewLayoutHeight() {
        return viewLayoutHeight;
    }
    public int getViewLayoutWidth() {
        return viewLayoutWidth;
    }

    /**
     * Parses m_strChannelType on every call: the default "901" gives 901. A null or non-numeric
     * value throws NumberFormatException.
     */
    public int getiChannelType() {
        return Integer.valueOf(m_strChannelType);
    }



}

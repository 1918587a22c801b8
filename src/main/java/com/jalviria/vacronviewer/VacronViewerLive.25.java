package com.jalviria.vacronviewer;

import android.app.Activity;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Suppresses the deprecation warning for the single-argument Resources.getDrawable(int) used when
 * the black placeholder is restored.
 */
@SuppressWarnings("deprecation")
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation
{
    ImageButton buttonSnapshot;
    TextView tvRec1,tvRec2, tvRec3, tvRec4, tvRec5, tvRec6, tvRec7, tvRec8, tvRec9, tvRec10, tvRec11, tvRec12, tvRec13, tvRec14, tvRec15, tvRec16;
    private SurfaceView mSurfaceView1,mSurfaceView2,mSurfaceView3,mSurfaceView4,mSurfaceView5,mSurfaceView6,mSurfaceView7,mSurfaceView8,mSurfaceView9,mSurfaceView10,mSurfaceView11,mSurfaceView12,mSurfaceView13,mSurfaceView14,mSurfaceView15,mSurfaceView16;
    ImageView imageView1,imageView2,imageView3,imageView4,imageView5,imageView6,imageView7,imageView8,imageView9,imageView10,imageView11,imageView12,imageView13,imageView14,imageView15,imageView16;
    android.widget.ScrollView scrollView1, scrollView2, scrollView3, scrollView4, scrollView5, scrollView6, scrollView7, scrollView8, scrollView9, scrollView10, scrollView11, scrollView12, scrollView13, scrollView14, scrollView15, scrollView16;
    /**
     * One-shot request to put the black placeholder back on the visible slots at the next 3x3
     * relayout. The relayout always clears it afterwards.
     */
    boolean isSetImageDrawableBlackicon = false;

    RelativeLayout rl_mMonitor1,rl_mMonitor2,rl_mMonitor3,rl_mMonitor4,rl_mMonitor5,rl_mMonitor6,rl_mMonitor7,rl_mMonitor8,rl_mMonitor9,rl_mMonitor10,rl_mMonitor11,rl_mMonitor12,rl_mMonitor13,rl_mMonitor14,rl_mMonitor15,rl_mMonitor16;

    /**
     * Number of slots per side in the current grid: 3 after a 3x3 relayout.
     */
    private int currFilpScreenNum;
    Display display;
    /**
     * Cell size from the last grid relayout, stored so the current cell dimensions stay available
     * after the layout is built.
     */
    int viewLayoutHeight = 0;
    int viewLayoutWidth = 0;

    RelativeLayout layoutRowViews1,layoutRowViews2,layoutRowViews3,layoutRowViews4;
    RelativeLayout layoutImageView1, layoutImageView2, layoutImageView3, layoutImageView4, layoutImageView5, layoutImageView6, layoutImageView7, layoutImageView8, layoutImageView9, layoutImageView10, layoutImageView11, layoutImageView12, layoutImageView13, layoutImageView14, layoutImageView15, layoutImageView16;


    /**
     * Switches the grid to 3x3. It uses the first three columns of the first three rows (slots
     * 1-3, 5-7, 9-11) and hides column 4 (slots 4, 8, 12) and row 4 (slots 13-16). All work is
     * posted to the UI thread because view properties may only be changed there, so this method
     * can be called from any thread.
     */
    void resetLiveViewLayout_3x3()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                buttonSnapshot.setVisibility(View.VISIBLE);
                currFilpScreenNum = 3;
                // Integer division truncates. For example, 1080 / 3 = 360 exactly, but 1000 / 3 =
                // 333, which leaves 1 px unused.
                int width = getWidth(display) / 3;//屏幕宽度除以3
                int height = getHeigth(width);
                viewLayoutHeight = height;
                viewLayoutWidth = width;

                layoutImageView1.setVisibility(View.VISIBLE);
                layoutImageView2.setVisibility(View.VISIBLE);
                layoutImageView3.setVisibility(View.VISIBLE);
                // Slot 4 is column 4 of row 1, so it is hidden. The same rule applies to slots 8
                // and 12 in rows 2 and 3.
                layoutImageView4.setVisibility(View.GONE);
                layoutImageView5.setVisibility(View.VISIBLE);
                layoutImageView6.setVisibility(View.VISIBLE);
                layoutImageView7.setVisibility(View.VISIBLE);
                layoutImageView8.setVisibility(View.GONE);
                layoutImageView9.setVisibility(View.VISIBLE);
                layoutImageView10.setVisibility(View.VISIBLE);
                layoutImageView11.setVisibility(View.VISIBLE);
                layoutImageView12.setVisibility(View.GONE);
                layoutImageView13.setVisibility(View.GONE);
                layoutImageView14.setVisibility(View.GONE);
                layoutImageView15.setVisibility(View.GONE);
                layoutImageView16.setVisibility(View.GONE);

                // Hidden slots get a 0x0 size as well as GONE, so a leftover size from a larger
                // grid cannot linger on them. Writing the LayoutParams fields directly does not
                // trigger a relayout by itself.
                imageView1.getLayoutParams().width = width;
                imageView1.getLayoutParams().height = height;
                imageView2.getLayoutParams().width = width;
                imageView2.getLayoutParams().height = height;
                imageView3.getLayoutParams().width = width;
                imageView3.getLayoutParams().height = height;
                imageView4.getLayoutParams().width = 0;
                imageView4.getLayoutParams().height = 0;
                imageView5.getLayoutParams().width = width;
                imageView5.getLayoutParams().height = height;
                imageView6.getLayoutParams().width = width;
                imageView6.getLayoutParams().height = height;
                imageView7.getLayoutParams().width = width;
                imageView7.getLayoutParams().height = height;
                imageView8.getLayoutParams().width = 0;
                imageView8.getLayoutParams().height = 0;
                imageView9.getLayoutParams().width = width;
                imageView9.getLayoutParams().height = height;
                imageView10.getLayoutParams().width = width;
                imageView10.getLayoutParams().height = height;
                imageView11.getLayoutParams().width = width;
                imageView11.getLayoutParams().height = height;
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

                scrollView1.getLayoutParams().width = width;
                scrollView1.getLayoutParams().height = height;
                scrollView2.getLayoutParams().width = width;
                scrollView2.getLayoutParams().height = height;
                scrollView3.getLayoutParams().width = width;
                scrollView3.getLayoutParams().height = height;
                scrollView4.getLayoutParams().width = 0;
                scrollView4.getLayoutParams().height = 0;
                scrollView5.getLayoutParams().width = width;
                scrollView5.getLayoutParams().height = height;
                scrollView6.getLayoutParams().width = width;
                scrollView6.getLayoutParams().height = height;
                scrollView7.getLayoutParams().width = width;
                scrollView7.getLayoutParams().height = height;
                scrollView8.getLayoutParams().width = 0;
                scrollView8.getLayoutParams().height = 0;
                scrollView9.getLayoutParams().width = width;
                scrollView9.getLayoutParams().height = height;
                scrollView10.getLayoutParams().width = width;
                scrollView10.getLayoutParams().height = height;
                scrollView11.getLayoutParams().width = width;
                scrollView11.getLayoutParams().height = height;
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

                rl_mMonitor1.getLayoutParams().width = width;
                rl_mMonitor1.getLayoutParams().height = height;
                rl_mMonitor2.getLayoutParams().width = width;
                rl_mMonitor2.getLayoutParams().height = height;
                rl_mMonitor3.getLayoutParams().width = width;
                rl_mMonitor3.getLayoutParams().height = height;
                rl_mMonitor4.getLayoutParams().width = 0;
                rl_mMonitor4.getLayoutParams().height = 0;
                rl_mMonitor5.getLayoutParams().width = width;
                rl_mMonitor5.getLayoutParams().height = height;
                rl_mMonitor6.getLayoutParams().width = width;
                rl_mMonitor6.getLayoutParams().height = height;
                rl_mMonitor7.getLayoutParams().width = width;
                rl_mMonitor7.getLayoutParams().height = height;
                rl_mMonitor8.getLayoutParams().width = 0;
                rl_mMonitor8.getLayoutParams().height = 0;
                rl_mMonitor9.getLayoutParams().width = width;
                rl_mMonitor9.getLayoutParams().height = height;
                rl_mMonitor10.getLayoutParams().width = width;
                rl_mMonitor10.getLayoutParams().height = height;
                rl_mMonitor11.getLayoutParams().width = width;
                rl_mMonitor11.getLayoutParams().height = height;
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

                // Only the nine visible slots get the placeholder. The hidden slots keep whatever
                // they showed.
                if (isSetImageDrawableBlackicon) {
                    imageView1.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
                    imageView2.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
                    imageView3.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
                    imageView5.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
                    imageView6.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
                    imageView7.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
                    imageView9.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
                    imageView10.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
                    imageView11.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
                }
                isSetImageDrawableBlackicon = false;

                // In this layout every slot shows its image view, so all sixteen surface views are
                // hidden, including those of visible slots.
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

                // Sizes are in scaled pixels. Visible slots use 10, and hidden ones are shrunk to
                // nearly zero. The labels are made GONE below, so these sizes only apply once a
                // label is shown again.
                tvRec1.setTextSize(10);
                tvRec2.setTextSize(10);
                tvRec3.setTextSize(10);
                tvRec4.setTextSize(0.01f);
                tvRec5.setTextSize(10);
                tvRec6.setTextSize(10);
                tvRec7.setTextSize(10);
                tvRec8.setTextSize(0.01f);
                tvRec9.setTextSize(10);
                tvRec10.setTextSize(10.01f);
                tvRec11.setTextSize(10.01f);
                tvRec12.setTextSize(0.01f);
                tvRec13.setTextSize(0.01f);
                tvRec14.setTextSize(0.01f);
                tvRec15.setTextSize(0.01f);
                tvRec16.setTextSize(0.01f);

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

                // Needed because the size changes above only edit LayoutParams fields in place.
                // Without requestLayout the rows would keep measuring with the old cell sizes. Row
                // 4 is not relaid out here because it is hidden below.
                layoutRowViews1.requestLayout();
                layoutRowViews1.invalidate();
                layoutRowViews2.requestLayout();
                layoutRowViews2.invalidate();
                layoutRowViews3.requestLayout();
                layoutRowViews3.invalidate();

                layoutRowViews1.setVisibility(View.VISIBLE);
                layoutRowViews2.setVisibility(View.VISIBLE);
                layoutRowViews3.setVisibility(View.VISIBLE);
                // Dropping row 4 removes slots 13-16 from the layout entirely, on top of their
                // zero sizes.
                layoutRowViews4.setVisibility(View.GONE);

                // Runs last, inside the same UI-thread task, so it sees the new cell size, grid
                // count and visibilities already in place.
                restStatusLayout_3x3();
            }
        });
    }

}

package com.jalviria.vacronviewer;

import android.app.Activity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.echosoft.gcd10000.core.P2PInterface.IAVListener;
import com.jalviria.vacronviewer.videobar.TimeScaleView;

/**
 * Playback screen with a grid of up to sixteen video cells arranged in four rows of four. It
 * receives time-bar scrolls through TimeScaleView and audio/video callbacks through IAVListener.
 */
public class PlayBackDRActivity extends Activity implements TimeScaleView.OnScrollListener,
        IAVListener {

    /**
     * Grid dimension currently shown. It starts at 1, and the 2x2 layout sets it to 2.
     */
    private int currFilpScreenNum = 1;

    /**
     * Size of one visible cell in pixels, as last computed by a layout reset.
     */
    int viewLayoutHeight = 0;
    int viewLayoutWidth = 0;

    /**
     * One-shot request to blank the visible cells with the black icon on the next layout reset.
     * The reset clears it whether or not it was set.
     */
    boolean isSetImageDrawableBlackicon = false;

    /**
     * Each numbered widget group (imageView, rl_mMonitor, scrollView, layoutImageView, tvRec)
     * describes the same cell, so index n in one group must match index n in the others.
     */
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

    RelativeLayout layoutRowViews1;
    RelativeLayout layoutRowViews2;
    RelativeLayout layoutRowViews3;
    RelativeLayout layoutRowViews4;

    ScrollView scrollView1;
    ScrollView scrollView2;
    ScrollView scrollView3;
    ScrollView scrollView4;
    ScrollView scrollView5;
    ScrollView scrollView6;
    ScrollView scrollView7;
    ScrollView scrollView8;
    ScrollView scrollView9;
    ScrollView scrollView10;
    ScrollView scrollView11;
    ScrollView scrollView12;
    ScrollView scrollView13;
    ScrollView scrollView14;
    ScrollView scrollView15;
    ScrollView scrollView16;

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

    Display display;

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

    ImageButton ibtnSnapshot;

    /**
     * Switches to a 2x2 grid using cells 1, 2, 5 and 6, which are the first two cells of rows 1
     * and 2. All view changes run through runOnUiThread, so this can be called from any thread,
     * including listener callbacks.
     */
    void resetLiveViewLayout_2x2() {
        runOnUiThread(new Runnable() {
            public void run() {
                ibtnSnapshot.setVisibility(View.VISIBLE);
                currFilpScreenNum = 2;
                // Each cell takes half the display width, and its height is derived from that
                // width by getHeigth. Integer division truncates: a 1081 px wide display gives wd
                // = 540, leaving one pixel unused.
                int wd = getWidth(display) / 2;
                int hg = getHeigth(wd);
                viewLayoutHeight = hg;
                viewLayoutWidth = wd;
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

                // These assignments change the layout params objects in place, and that alone does
                // not trigger a new layout. The requestLayout calls on the rows further down apply
                // them. Without those calls, the new sizes could stay unapplied until some
                // unrelated layout pass.
                imageView1.getLayoutParams().width = wd;
                imageView1.getLayoutParams().height = hg;
                imageView2.getLayoutParams().width = wd;
                imageView2.getLayoutParams().height = hg;
                // Hidden cells are collapsed to 0x0 as well as set to GONE. They then take no
                // space even where only the size is honoured.
                imageView3.getLayoutParams().width = 0;
                imageView3.getLayoutParams().height = 0;
                imageView4.getLayoutParams().width = 0;
                imageView4.getLayoutParams().height = 0;
                imageView5.getLayoutParams().width = wd;
                imageView5.getLayoutParams().height = hg;
                imageView6.getLayoutParams().width = wd;
                imageView6.getLayoutParams().height = hg;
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

                rl_mMonitor1.getLayoutParams().width = wd;
                rl_mMonitor1.getLayoutParams().height = hg;
                rl_mMonitor2.getLayoutParams().width = wd;
                rl_mMonitor2.getLayoutParams().height = hg;
                rl_mMonitor3.getLayoutParams().width = 0;
                rl_mMonitor3.getLayoutParams().height = 0;
                rl_mMonitor4.getLayoutParams().width = 0;
                rl_mMonitor4.getLayoutParams().height = 0;
                rl_mMonitor5.getLayoutParams().width = wd;
                rl_mMonitor5.getLayoutParams().height = hg;
                rl_mMonitor6.getLayoutParams().width = wd;
                rl_mMonitor6.getLayoutParams().height = hg;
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

                scrollView1.getLayoutParams().width = wd;
                scrollView1.getLayoutParams().height = hg;
                scrollView2.getLayoutParams().width = wd;
                scrollView2.getLayoutParams().height = hg;
                scrollView3.getLayoutParams().width = 0;
                scrollView3.getLayoutParams().height = 0;
                scrollView4.getLayoutParams().width = 0;
                scrollView4.getLayoutParams().height = 0;
                scrollView5.getLayoutParams().width = wd;
                scrollView5.getLayoutParams().height = hg;
                scrollView6.getLayoutParams().width = wd;
                scrollView6.getLayoutParams().height = hg;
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

                // Only the four visible cells are blanked. The other twelve keep whatever drawable
                // they had.
                if (isSetImageDrawableBlackicon) {
                    Log.i("resetLiveViewLayout_2x2", "isSetImageDrawableBlackicon = true");
                    imageView1.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
                    imageView2.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
                    imageView5.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
                    imageView6.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
                }

                isSetImageDrawableBlackicon = false;

                // Labels of visible cells get a readable size and hidden ones a near-zero size.
                // All sixteen are set to GONE just below, so these sizes only take effect once a
                // label is made visible again.
                tvRec1.setTextSize(14f);
                tvRec2.setTextSize(14f);
                tvRec3.setTextSize(0.01f);
                tvRec4.setTextSize(0.01f);
                tvRec5.setTextSize(14f);
                tvRec6.setTextSize(14f);
                tvRec7.setTextSize(0.01f);
                tvRec8.setTextSize(0.01f);
                tvRec9.setTextSize(0.01f);
                tvRec10.setTextSize(0.01f);
                tvRec11.setTextSize(0.01f);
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

                // This must come after every size assignment above, so that the rows measure their
                // children with the new width and height.
                layoutRowViews1.requestLayout();
                layoutRowViews1.invalidate();
                layoutRowViews2.requestLayout();
                layoutRowViews2.invalidate();
                layoutRowViews3.requestLayout();
                layoutRowViews3.invalidate();
                layoutRowViews4.requestLayout();
                layoutRowViews4.invalidate();

                // Rows 3 and 4 hold only unused cells in this layout, so they are removed
                // entirely. Rows 1 and 2 are forced visible in case a previous layout hid them.
                layoutRowViews1.setVisibility(View.VISIBLE);
                layoutRowViews2.setVisibility(View.VISIBLE);
                layoutRowViews3.setVisibility(View.GONE);
                layoutRowViews4.setVisibility(View.GONE);
            }
        });
    }

}

package com.jalviria.vacronviewer;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Holds sixteen numbered sets of tile views plus four row containers as separate fields rather
 * than arrays, so any per-tile change has to be repeated for each numbered field.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {

    /**
     * Every field in these groups must be bound before resetLiveViewLayout runs; it dereferences
     * all of them and throws NullPointerException at the first unset one.
     */
    ImageView imageView1, imageView2, imageView3, imageView4,
            imageView5, imageView6, imageView7, imageView8,
            imageView9, imageView10, imageView11, imageView12,
            imageView13, imageView14, imageView15, imageView16;
    RelativeLayout rl_mMonitor1, rl_mMonitor2, rl_mMonitor3, rl_mMonitor4,
            rl_mMonitor5, rl_mMonitor6, rl_mMonitor7, rl_mMonitor8,
            rl_mMonitor9, rl_mMonitor10, rl_mMonitor11, rl_mMonitor12,
            rl_mMonitor13, rl_mMonitor14, rl_mMonitor15, rl_mMonitor16;
    TextView tvRec1, tvRec2, tvRec3, tvRec4,
            tvRec5, tvRec6, tvRec7, tvRec8,
            tvRec9, tvRec10, tvRec11, tvRec12,
            tvRec13, tvRec14, tvRec15, tvRec16;
    ScrollView scrollView1, scrollView2, scrollView3, scrollView4,
            scrollView5, scrollView6, scrollView7, scrollView8,
            scrollView9, scrollView10, scrollView11, scrollView12,
            scrollView13, scrollView14, scrollView15, scrollView16;

    /**
     * The last four fields are row containers, not tiles; resetLiveViewLayout hides them
     * separately after everything else.
     */
    RelativeLayout layoutImageView1, layoutImageView2, layoutImageView3, layoutImageView4,
            layoutImageView5, layoutImageView6, layoutImageView7, layoutImageView8,
            layoutImageView9, layoutImageView10, layoutImageView11, layoutImageView12,
            layoutImageView13, layoutImageView14, layoutImageView15, layoutImageView16,
            layoutRowViews1, layoutRowViews2, layoutRowViews3, layoutRowViews4;

    /**
     * Collapses the whole grid by hiding every tile and row container and shrinking every inner
     * view to nothing. Views may only be touched on the UI thread. Nothing here requests a new
     * layout, so the changes take effect together at the next layout pass and their order within
     * the method has no visible effect.
     */
    void resetLiveViewLayout() {
        layoutImageView1.setVisibility(View.GONE);
        layoutImageView2.setVisibility(View.GONE);
        layoutImageView3.setVisibility(View.GONE);
        layoutImageView4.setVisibility(View.GONE);
        layoutImageView5.setVisibility(View.GONE);
        layoutImageView6.setVisibility(View.GONE);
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

        // These edit each view's existing LayoutParams object in place, and getLayoutParams() can
        // return null for a view that was never given layout params, which would throw here. Zero
        // is an exact pixel size, unlike MATCH_PARENT (-1) or WRAP_CONTENT (-2), and it stays
        // until some later code sets a real size again.
        scrollView1.getLayoutParams().width = 0;
        scrollView1.getLayoutParams().height = 0;
        scrollView2.getLayoutParams().width = 0;
        scrollView2.getLayoutParams().height = 0;
        scrollView3.getLayoutParams().width = 0;
        scrollView3.getLayoutParams().height = 0;
        scrollView4.getLayoutParams().width = 0;
        scrollView4.getLayoutParams().height = 0;
        scrollView5.getLayoutParams().width = 0;
        scrollView5.getLayoutParams().height = 0;
        scrollView6.getLayoutParams().width = 0;
        scrollView6.getLayoutParams().height = 0;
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

        imageView1.getLayoutParams().width = 0;
        imageView1.getLayoutParams().height = 0;
        imageView2.getLayoutParams().width = 0;
        imageView2.getLayoutParams().height = 0;
        imageView3.getLayoutParams().width = 0;
        imageView3.getLayoutParams().height = 0;
        imageView4.getLayoutParams().width = 0;
        imageView4.getLayoutParams().height = 0;
        imageView5.getLayoutParams().width = 0;
        imageView5.getLayoutParams().height = 0;
        imageView6.getLayoutParams().width = 0;
        imageView6.getLayoutParams().height = 0;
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

        rl_mMonitor1.getLayoutParams().width = 0;
        rl_mMonitor1.getLayoutParams().height = 0;
        rl_mMonitor2.getLayoutParams().width = 0;
        rl_mMonitor2.getLayoutParams().height = 0;
        rl_mMonitor3.getLayoutParams().width = 0;
        rl_mMonitor3.getLayoutParams().height = 0;
        rl_mMonitor4.getLayoutParams().width = 0;
        rl_mMonitor4.getLayoutParams().height = 0;
        rl_mMonitor5.getLayoutParams().width = 0;
        rl_mMonitor5.getLayoutParams().height = 0;
        rl_mMonitor6.getLayoutParams().width = 0;
        rl_mMonitor6.getLayoutParams().height = 0;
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

        // The single-argument setTextSize uses scaled pixels, so 0.01f is a tiny non-zero size
        // rather than zero; code that shows a tile again must restore the text size as well as the
        // view sizes.
        tvRec1.setTextSize(0.01f);
        tvRec2.setTextSize(0.01f);
        tvRec3.setTextSize(0.01f);
        tvRec4.setTextSize(0.01f);
        tvRec5.setTextSize(0.01f);
        tvRec6.setTextSize(0.01f);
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

        // A GONE row takes no space, so anything laid out inside it stays off screen until the row
        // is made visible again.
        layoutRowViews1.setVisibility(View.GONE);
        layoutRowViews2.setVisibility(View.GONE);
        layoutRowViews3.setVisibility(View.GONE);
        layoutRowViews4.setVisibility(View.GONE);
    }
}

package com.jalviria.vacronviewer;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.echosoft.gcd10000.core.P2PInterface.IAVListener;
import com.jalviria.vacronviewer.videobar.TimeScaleView;

public class PlayBackDRActivity extends Activity  implements TimeScaleView.OnScrollListener,IAVListener {
    ImageButton ibtnSnapshot = null;
    private int currFilpScreenNum = 1;
    static int currImageViewIdx = 1;
    int mScreenWidth;
    RelativeLayout layoutImageView1,layoutImageView2,layoutImageView3,layoutImageView4;
    RelativeLayout layoutImageView5,layoutImageView6,layoutImageView7,layoutImageView8;
    RelativeLayout layoutImageView9,layoutImageView10,layoutImageView11,layoutImageView12;
    RelativeLayout layoutImageView13,layoutImageView14,layoutImageView15,layoutImageView16;
    RelativeLayout layoutRowViews1,layoutRowViews2,layoutRowViews3,layoutRowViews4;
    RelativeLayout rl_mMonitor1,rl_mMonitor2,rl_mMonitor3,rl_mMonitor4;
    RelativeLayout rl_mMonitor5,rl_mMonitor6,rl_mMonitor7,rl_mMonitor8;
    RelativeLayout rl_mMonitor9,rl_mMonitor10,rl_mMonitor11,rl_mMonitor12;
    RelativeLayout rl_mMonitor13,rl_mMonitor14,rl_mMonitor15,rl_mMonitor16;
    ImageView imageView1,imageView2,imageView3,imageView4;
    ImageView imageView5,imageView6,imageView7,imageView8;
    ImageView imageView9,imageView10,imageView11,imageView12;
    ImageView imageView13,imageView14,imageView15,imageView16;
    TextView tvRec1,tvRec2,tvRec3,tvRec4;
    TextView tvRec5,tvRec6,tvRec7,tvRec8;
    TextView tvRec9,tvRec10,tvRec11,tvRec12;
    TextView tvRec13,tvRec14,tvRec15,tvRec16;
    android.widget.ScrollView scrollView1, scrollView2, scrollView3, scrollView4;
    android.widget.ScrollView scrollView5, scrollView6, scrollView7, scrollView8;
    android.widget.ScrollView scrollView9, scrollView10, scrollView11, scrollView12;
    android.widget.ScrollView scrollView13, scrollView14, scrollView15, scrollView16;

    int viewLayoutHeight = 0;
    int viewLayoutWidth  = 0;

    /**
     * Switches to single-cell layout: the cell picked by currImageViewIdx fills the screen width.
     * All view changes happen inside runOnUiThread, so the method may be called from any thread.
     */
    void resetLiveViewLayout_1x1(final boolean restore) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currFilpScreenNum = 1;
                // This runs before the switch, so the VISIBLE settings below are applied after it
                // and hold for the selected cell and its row.
                resetLiveViewLayout(); //显示，隐藏相关的view

                // the selected channel fills the full screen width
                int width = mScreenWidth;
                // The height is derived from the full screen width, so the cell's shape follows
                // the screen width rather than the screen height.
                int height = getHeigth(width);
                // The single cell's size is kept in fields so it is still available after this
                // runnable finishes.
                viewLayoutHeight = height;
                viewLayoutWidth  = width;
                // The snapshot button is shown whenever the single-cell layout is applied.
                ibtnSnapshot.setVisibility(View.VISIBLE);

                // Only the selected cell is resized and shown. currImageViewIdx is 1-based. Cells
                // 1-4 sit in row 1, 5-8 in row 2, 9-12 in row 3 and 13-16 in row 4, so row = (idx
                // - 1) / 4 + 1; for example, idx 7 gives row 2. A value outside 1..16 matches no
                // case, so no cell or row is made visible.
                switch(currImageViewIdx) {
                    case 1:
                        imageView1.getLayoutParams().width = width;
                        imageView1.getLayoutParams().height = height;
                        // The monitor layout receives the same params object as the image, so both
                        // share one width and height. Any later change to either view's params
                        // changes the other as well.
                        rl_mMonitor1.setLayoutParams(imageView1.getLayoutParams());
                        // setTextSize(float) is in sp, so 18 scales with the user's font setting.
                        tvRec1.setTextSize(18);
                        // These params are changed in place and not passed back through
                        // setLayoutParams, so they take effect only on the next layout pass, which
                        // is requested below.
                        scrollView1.getLayoutParams().width = width;
                        scrollView1.getLayoutParams().height = height;
                        layoutImageView1.setVisibility(View.VISIBLE);
                        layoutRowViews1.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        imageView2.getLayoutParams().width = width;
                        imageView2.getLayoutParams().height = height;
                        rl_mMonitor2.setLayoutParams(imageView2.getLayoutParams());
                        tvRec2.setTextSize(18);
                        scrollView2.getLayoutParams().width = width;
                        scrollView2.getLayoutParams().height = height;
                        layoutImageView2.setVisibility(View.VISIBLE);
                        layoutRowViews1.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        imageView3.getLayoutParams().width = width;
                        imageView3.getLayoutParams().height = height;
                        rl_mMonitor3.setLayoutParams(imageView3.getLayoutParams());
                        scrollView3.getLayoutParams().width = width;
                        scrollView3.getLayoutParams().height = height;
                        tvRec3.setTextSize(18);
                        layoutImageView3.setVisibility(View.VISIBLE);
                        layoutRowViews1.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        imageView4.getLayoutParams().width = width;
                        imageView4.getLayoutParams().height = height;
                        rl_mMonitor4.setLayoutParams(imageView4.getLayoutParams());
                        scrollView4.getLayoutParams().width = width;
                        scrollView4.getLayoutParams().height = height;
                        tvRec4.setTextSize(18);
                        layoutImageView4.setVisibility(View.VISIBLE);
                        layoutRowViews1.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        imageView5.getLayoutParams().width = width;
                        imageView5.getLayoutParams().height = height;
                        rl_mMonitor5.setLayoutParams(imageView5.getLayoutParams());
                        scrollView5.getLayoutParams().width = width;
                        scrollView5.getLayoutParams().height = height;
                        tvRec5.setTextSize(18);
                        layoutImageView5.setVisibility(View.VISIBLE);
                        layoutRowViews2.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        imageView6.getLayoutParams().width = width;
                        imageView6.getLayoutParams().height = height;
                        rl_mMonitor6.setLayoutParams(imageView6.getLayoutParams());
                        scrollView6.getLayoutParams().width = width;
                        scrollView6.getLayoutParams().height = height;
                        tvRec6.setTextSize(18);
                        layoutImageView6.setVisibility(View.VISIBLE);
                        layoutRowViews2.setVisibility(View.VISIBLE);
                        break;
                    case 7:
                        imageView7.getLayoutParams().width = width;
                        imageView7.getLayoutParams().height = height;
                        rl_mMonitor7.setLayoutParams(imageView7.getLayoutParams());
                        scrollView7.getLayoutParams().width = width;
                        scrollView7.getLayoutParams().height = height;
                        tvRec7.setTextSize(18);
                        layoutImageView7.setVisibility(View.VISIBLE);
                        layoutRowViews2.setVisibility(View.VISIBLE);
                        break;
                    case 8:
                        imageView8.getLayoutParams().width = width;
                        imageView8.getLayoutParams().height = height;
                        rl_mMonitor8.setLayoutParams(imageView8.getLayoutParams());
                        scrollView8.getLayoutParams().width = width;
                        scrollView8.getLayoutParams().height = height;
                        tvRec8.setTextSize(18);
                        layoutImageView8.setVisibility(View.VISIBLE);
                        layoutRowViews2.setVisibility(View.VISIBLE);
                        break;
                    case 9:
                        imageView9.getLayoutParams().width = width;
                        imageView9.getLayoutParams().height = height;
                        rl_mMonitor9.setLayoutParams(imageView9.getLayoutParams());
                        scrollView9.getLayoutParams().width = width;
                        scrollView9.getLayoutParams().height = height;
                        tvRec9.setTextSize(18);
                        layoutImageView9.setVisibility(View.VISIBLE);
                        layoutRowViews3.setVisibility(View.VISIBLE);
                        break;
                    case 10:
                        imageView10.getLayoutParams().width = width;
                        imageView10.getLayoutParams().height = height;
                        rl_mMonitor10.setLayoutParams(imageView10.getLayoutParams());
                        scrollView10.getLayoutParams().width = width;
                        scrollView10.getLayoutParams().height = height;
                        tvRec10.setTextSize(18);
                        layoutImageView10.setVisibility(View.VISIBLE);
                        layoutRowViews3.setVisibility(View.VISIBLE);
                        break;
                    case 11:
                        imageView11.getLayoutParams().width = width;
                        imageView11.getLayoutParams().height = height;
                        rl_mMonitor11.setLayoutParams(imageView11.getLayoutParams());
                        scrollView11.getLayoutParams().width = width;
                        scrollView11.getLayoutParams().height = height;
                        tvRec11.setTextSize(18);
                        layoutImageView11.setVisibility(View.VISIBLE);
                        layoutRowViews3.setVisibility(View.VISIBLE);
                        break;
                    case 12:
                        imageView12.getLayoutParams().width = width;
                        imageView12.getLayoutParams().height = height;
                        rl_mMonitor12.setLayoutParams(imageView12.getLayoutParams());
                        scrollView12.getLayoutParams().width = width;
                        scrollView12.getLayoutParams().height = height;
                        tvRec12.setTextSize(18);
                        layoutImageView12.setVisibility(View.VISIBLE);
                        layoutRowViews3.setVisibility(View.VISIBLE);
                        break;
                    case 13:
                        imageView13.getLayoutParams().width = width;
                        imageView13.getLayoutParams().height = height;
                        rl_mMonitor13.setLayoutParams(imageView13.getLayoutParams());
                        scrollView13.getLayoutParams().width = width;
                        scrollView13.getLayoutParams().height = height;
                        tvRec13.setTextSize(18);
                        layoutImageView13.setVisibility(View.VISIBLE);
                        layoutRowViews4.setVisibility(View.VISIBLE);
                        break;
                    case 14:
                        imageView14.getLayoutParams().width = width;
                        imageView14.getLayoutParams().height = height;
                        rl_mMonitor14.setLayoutParams(imageView14.getLayoutParams());
                        scrollView14.getLayoutParams().width = width;
                        scrollView14.getLayoutParams().height = height;
                        tvRec14.setTextSize(18);
                        layoutImageView14.setVisibility(View.VISIBLE);
                        layoutRowViews4.setVisibility(View.VISIBLE);
                        break;
                    case 15:
                        imageView15.getLayoutParams().width = width;
                        imageView15.getLayoutParams().height = height;
                        rl_mMonitor15.setLayoutParams(imageView15.getLayoutParams());
                        scrollView15.getLayoutParams().width = width;
                        scrollView15.getLayoutParams().height = height;
                        tvRec15.setTextSize(18);
                        layoutImageView15.setVisibility(View.VISIBLE);
                        layoutRowViews4.setVisibility(View.VISIBLE);
                        break;
                    case 16:
                        imageView16.getLayoutParams().width = width;
                        imageView16.getLayoutParams().height = height;
                        rl_mMonitor16.setLayoutParams(imageView16.getLayoutParams());
                        scrollView16.getLayoutParams().width = width;
                        scrollView16.getLayoutParams().height = height;
                        tvRec16.setTextSize(18);
                        layoutImageView16.setVisibility(View.VISIBLE);
                        layoutRowViews4.setVisibility(View.VISIBLE);
                        break;
                }

                // All four rows are re-laid out because the selected cell may be in any of them,
                // and the in-place size changes above do not schedule a layout pass by themselves.
                layoutRowViews1.requestLayout();
                layoutRowViews1.invalidate();

                layoutRowViews2.requestLayout();
                layoutRowViews2.invalidate();

                layoutRowViews3.requestLayout();
                layoutRowViews3.invalidate();

                layoutRowViews4.requestLayout();
                layoutRowViews4.invalidate();

            }
        });
    }

}

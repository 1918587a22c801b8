package com.jalviria.vacronviewer;

import android.app.Activity;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.echosoft.gcd10000.core.P2PInterface.IAVListener;
import com.jalviria.vacronviewer.videobar.TimeScaleView;

public class PlayBackDRActivity extends Activity implements TimeScaleView.OnScrollListener, IAVListener
{
	private int currFilpScreenNum = 1; 
	Display display;
	//<editor-fold desc="UI element variables">
	ImageButton ibtnSnapshot;

    RelativeLayout layoutRowViews1;
    RelativeLayout layoutRowViews2;
    RelativeLayout layoutRowViews3;
    RelativeLayout layoutRowViews4;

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
	/**
	 * 重置界面布局 4x4
	 */
	void resetLiveViewLayout_4x4()
	{
		// Layout params and visibility may only be changed on the UI thread, so the whole reset is
		// posted there and the method can be called from any thread.
		runOnUiThread(new Runnable() {
            public void run()
            {
            	ibtnSnapshot.setVisibility(View.VISIBLE);
            	// Set inside the posted runnable, so code on another thread can still read the
            	// previous value right after this method returns.
            	currFilpScreenNum = 4;
            	// Four tiles per row; integer division drops the remainder, e.g. a width of 1081
            	// gives 270 per tile and leaves 1 pixel unused.
            	int width = getWidth(display) / 4;
            	// Every tile gets the same width and height, both derived from the one tile width.
            	int heigth = getHeigth(width);
            	// Changing these fields in place does not re-measure anything; the requestLayout
            	// calls on the rows below apply the new sizes.
            	imageView1.getLayoutParams().width = width;
            	imageView1.getLayoutParams().height = heigth;
            	imageView2.getLayoutParams().width = width;
            	imageView2.getLayoutParams().height = heigth;
            	imageView3.getLayoutParams().width = width;
            	imageView3.getLayoutParams().height = heigth;
            	imageView4.getLayoutParams().width = width;
            	imageView4.getLayoutParams().height = heigth;
            	imageView5.getLayoutParams().width = width;
            	imageView5.getLayoutParams().height = heigth;
            	imageView6.getLayoutParams().width = width;
            	imageView6.getLayoutParams().height = heigth;
            	imageView7.getLayoutParams().width = width;
            	imageView7.getLayoutParams().height = heigth;
            	imageView8.getLayoutParams().width = width;
            	imageView8.getLayoutParams().height = heigth;
            	imageView9.getLayoutParams().width = width;
            	imageView9.getLayoutParams().height = heigth;
            	imageView10.getLayoutParams().width = width;
            	imageView10.getLayoutParams().height = heigth;
            	imageView11.getLayoutParams().width = width;
            	imageView11.getLayoutParams().height = heigth;
            	imageView12.getLayoutParams().width = width;
            	imageView12.getLayoutParams().height = heigth;
            	imageView13.getLayoutParams().width = width;
            	imageView13.getLayoutParams().height = heigth;
            	imageView14.getLayoutParams().width = width;
            	imageView14.getLayoutParams().height = heigth;
            	imageView15.getLayoutParams().width = width;
            	imageView15.getLayoutParams().height = heigth;
            	imageView16.getLayoutParams().width = width;
            	imageView16.getLayoutParams().height = heigth;
            	
            	// With one argument the size is in sp, kept small for the quarter-width tiles.
            	tvRec1.setTextSize(10);
            	tvRec2.setTextSize(10);
            	tvRec3.setTextSize(10);
            	tvRec4.setTextSize(10);
            	tvRec5.setTextSize(10);
            	tvRec6.setTextSize(10);
            	tvRec7.setTextSize(10);
            	tvRec8.setTextSize(10);
            	tvRec9.setTextSize(10);
            	tvRec10.setTextSize(10);
            	tvRec11.setTextSize(10);
            	tvRec12.setTextSize(10);
            	tvRec13.setTextSize(10);
            	tvRec14.setTextSize(10);
            	tvRec15.setTextSize(10);
            	tvRec16.setTextSize(10);
            	// GONE rather than INVISIBLE, so the labels take no space in the smaller tiles.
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
            	layoutRowViews1.requestLayout();
            	layoutRowViews1.invalidate();
            	layoutRowViews2.requestLayout();
            	layoutRowViews2.invalidate();
            	layoutRowViews3.requestLayout();
            	layoutRowViews3.invalidate();
            	layoutRowViews4.requestLayout();
            	layoutRowViews4.invalidate();
            	// All four rows are needed to show 16 tiles, so any row hidden by another layout
            	// is shown again.
            	layoutRowViews1.setVisibility(View.VISIBLE);
            	layoutRowViews2.setVisibility(View.VISIBLE);
            	layoutRowViews3.setVisibility(View.VISIBLE);
            	layoutRowViews4.setVisibility(View.VISIBLE);
            }
        });		
	}

}

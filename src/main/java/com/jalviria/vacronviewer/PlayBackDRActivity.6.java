package com.jalviria.vacronviewer;

import android.app.Activity;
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
 * Needed because Resources.getDrawable(int), used to load the placeholder, is deprecated on the
 * platform.
 */
@SuppressWarnings("deprecation")
public class PlayBackDRActivity extends Activity implements TimeScaleView.OnScrollListener,
		IAVListener  {

	/**
	 * Grid size of the layout last applied. It starts at 1, and the 3x3 reset sets it to 3.
	 */
	private int currFilpScreenNum = 1;		
		
	/**
	 * Sixteen slots of each view kind, numbered row-major across a 4x4 grid. Slot n sits in row
	 * (n-1)/4+1 and column (n-1)%4+1, so slot 6 is row 2, column 2.
	 */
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
	 * One container per grid row. The layout resets toggle and re-lay out these containers
	 * alongside the individual slots.
	 */
	RelativeLayout layoutRowViews1;
	RelativeLayout layoutRowViews2;
	RelativeLayout layoutRowViews3;	
	RelativeLayout layoutRowViews4;	

	
	
	ImageButton ibtnSnapshot;
	Display display;
	int viewLayoutHeight=0,viewLayoutWidth=0;
	/**
	 * When true, the next layout reset fills each visible image view with the black placeholder
	 * drawable.
	 */
	boolean isSetImageDrawableBlackicon = false;
	
	
	
	

	/**
	 * reset live view layout to the 3x3 configuration
	 */
	void resetLiveViewLayout_3x3() {
		// Every view change is posted to the UI thread, so this method can be called from a non-UI
		// thread such as the stream callback thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				ibtnSnapshot.setVisibility(View.VISIBLE);
				// Records that the 3x3 layout is now active. Code that branches on the current
				// layout reads this value.
				currFilpScreenNum = 3;
				// Integer division truncates, so a 1080-pixel-wide display gives 360-pixel tiles,
				// while 1000 pixels gives 333 and leaves one pixel unused at the right edge.
				int mScreenWidth = getWidth(display) / 3;
				int mScreenHeight = getHeigth(mScreenWidth);
				// The tile size is saved so that other code in this activity can read the current
				// cell dimensions after the layout switch.
				viewLayoutHeight=mScreenHeight;
				viewLayoutWidth=mScreenWidth;
				
				layoutImageView1.setVisibility(View.VISIBLE);
				layoutImageView2.setVisibility(View.VISIBLE);
				layoutImageView3.setVisibility(View.VISIBLE);
				// Slots are numbered row-major in a 4x4 grid, so 4, 8 and 12 are the fourth column
				// of rows 1 to 3, and 13 to 16 are row 4. Hiding those leaves slots 1-3, 5-7 and
				// 9-11 as the 3x3 grid.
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
				
				
				
				imageView1.getLayoutParams().width = mScreenWidth;
				imageView1.getLayoutParams().height = mScreenHeight;
				imageView2.getLayoutParams().width = mScreenWidth;
				imageView2.getLayoutParams().height = mScreenHeight;
				imageView3.getLayoutParams().width = mScreenWidth;
				imageView3.getLayoutParams().height = mScreenHeight;
				// Hidden slots are also sized to 0 so a later change to their visibility alone
				// does not bring back an old size into the row.
				imageView4.getLayoutParams().width = 0;
				imageView4.getLayoutParams().height = 0;
				
				imageView5.getLayoutParams().width = mScreenWidth;
				imageView5.getLayoutParams().height = mScreenHeight;
				imageView6.getLayoutParams().width = mScreenWidth;
				imageView6.getLayoutParams().height = mScreenHeight;
				imageView7.getLayoutParams().width = mScreenWidth;
				imageView7.getLayoutParams().height = mScreenHeight;
				imageView8.getLayoutParams().width = 0;
				imageView8.getLayoutParams().height = 0;
				
				imageView9.getLayoutParams().width = mScreenWidth;
				imageView9.getLayoutParams().height = mScreenHeight;
				imageView10.getLayoutParams().width = mScreenWidth;
				imageView10.getLayoutParams().height = mScreenHeight;
				imageView11.getLayoutParams().width = mScreenWidth;
				imageView11.getLayoutParams().height = mScreenHeight;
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
								
				
				scrollView1.getLayoutParams().width = mScreenWidth;
				scrollView1.getLayoutParams().height = mScreenHeight;
				scrollView2.getLayoutParams().width = mScreenWidth;
				scrollView2.getLayoutParams().height = mScreenHeight;
				scrollView3.getLayoutParams().width = mScreenWidth;
				scrollView3.getLayoutParams().height = mScreenHeight;
				scrollView4.getLayoutParams().width = 0;
				scrollView4.getLayoutParams().height = 0;
				
				scrollView5.getLayoutParams().width = mScreenWidth;
				scrollView5.getLayoutParams().height = mScreenHeight;
				scrollView6.getLayoutParams().width = mScreenWidth;
				scrollView6.getLayoutParams().height = mScreenHeight;
				scrollView7.getLayoutParams().width = mScreenWidth;
				scrollView7.getLayoutParams().height = mScreenHeight;
				scrollView8.getLayoutParams().width = 0;
				scrollView8.getLayoutParams().height = 0;
				
				scrollView9.getLayoutParams().width = mScreenWidth;
				scrollView9.getLayoutParams().height = mScreenHeight;
				scrollView10.getLayoutParams().width = mScreenWidth;
				scrollView10.getLayoutParams().height = mScreenHeight;
				scrollView11.getLayoutParams().width = mScreenWidth;
				scrollView11.getLayoutParams().height = mScreenHeight;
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
								
				
				
				// These params are changed in place, without calling setLayoutParams, so the new
				// sizes only take effect through the requestLayout calls on the row containers
				// further down.
				rl_mMonitor1.getLayoutParams().width = mScreenWidth;
				rl_mMonitor1.getLayoutParams().height = mScreenHeight;
				rl_mMonitor2.getLayoutParams().width = mScreenWidth;
				rl_mMonitor2.getLayoutParams().height = mScreenHeight;
				rl_mMonitor3.getLayoutParams().width = mScreenWidth;
				rl_mMonitor3.getLayoutParams().height = mScreenHeight;
				rl_mMonitor4.getLayoutParams().width = 0;
				rl_mMonitor4.getLayoutParams().height = 0;
				
				rl_mMonitor5.getLayoutParams().width = mScreenWidth;
				rl_mMonitor5.getLayoutParams().height = mScreenHeight;
				rl_mMonitor6.getLayoutParams().width = mScreenWidth;
				rl_mMonitor6.getLayoutParams().height = mScreenHeight;
				rl_mMonitor7.getLayoutParams().width = mScreenWidth;
				rl_mMonitor7.getLayoutParams().height = mScreenHeight;
				rl_mMonitor8.getLayoutParams().width = 0;
				rl_mMonitor8.getLayoutParams().height = 0;
				
				rl_mMonitor9.getLayoutParams().width = mScreenWidth;
				rl_mMonitor9.getLayoutParams().height = mScreenHeight;
				rl_mMonitor10.getLayoutParams().width = mScreenWidth;
				rl_mMonitor10.getLayoutParams().height = mScreenHeight;
				rl_mMonitor11.getLayoutParams().width = mScreenWidth;
				rl_mMonitor11.getLayoutParams().height = mScreenHeight;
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
								
				
				
				
				
				if(isSetImageDrawableBlackicon){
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
				// The flag is cleared whether or not it was set, so the black placeholder is
				// applied at most once per time the flag is raised. Only the nine visible image
				// views receive it.
				isSetImageDrawableBlackicon=false;
				
				
				// Visible slots get a 10 text size and hidden slots a near-zero size. All sixteen
				// labels are set to GONE just below, so none of them shows in this layout.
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

				// Rows 1 to 3 are re-laid out so the widths and heights changed in place above are
				// measured again. Row 4 is skipped because it is set to GONE below.
				layoutRowViews1.requestLayout();
				layoutRowViews1.invalidate();
				layoutRowViews2.requestLayout();
				layoutRowViews2.invalidate();
				layoutRowViews3.requestLayout();
				layoutRowViews3.invalidate();
				
				layoutRowViews1.setVisibility(View.VISIBLE);	
				layoutRowViews2.setVisibility(View.VISIBLE);	
				layoutRowViews3.setVisibility(View.VISIBLE);	
				layoutRowViews4.setVisibility(View.GONE);
				
			}
		});
		
		
	}

	

	


}

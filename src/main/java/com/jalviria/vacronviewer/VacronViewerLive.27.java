package com.jalviria.vacronviewer;

import android.app.Activity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Live view screen with up to sixteen channel tiles. Each tile has an ImageView and a SurfaceView
 * inside its own layouts, and the tiles sit in four row layouts of four each.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {
	
	private boolean HWDecoder;
	private boolean isDVR_NVR_Device = false;

	int mScreenWidth;
	int viewLayoutHeight = 0 ;
	int viewLayoutWidth = 0 ;
	/**
	 * Selected channel, from 1 to 16. It is static, so every instance of this activity shares it.
	 * A value outside 1 to 16 matches no case in the layout switches, so no tile is resized or
	 * shown.
	 */
	static int currImageViewIdx = 1 ;

	ImageView imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8,
		 imageView9, imageView10, imageView11, imageView12, imageView13, imageView14, imageView15, imageView16; 	
	TextView tvRec1, tvRec2, tvRec3, tvRec4, tvRec5, tvRec6, tvRec7, tvRec8,
			 tvRec9, tvRec10, tvRec11, tvRec12, tvRec13, tvRec14, tvRec15, tvRec16;
	RelativeLayout layoutImageView1, layoutImageView2, layoutImageView3, layoutImageView4, layoutImageView5, layoutImageView6, layoutImageView7, layoutImageView8, 
			   layoutImageView9, layoutImageView10, layoutImageView11, layoutImageView12, layoutImageView13, layoutImageView14, layoutImageView15, layoutImageView16;
	ScrollView scrollView1,  scrollView2,  scrollView3,  scrollView4,  scrollView5,  scrollView6,  scrollView7,  scrollView8,
				scrollView9,  scrollView10, scrollView11, scrollView12, scrollView13, scrollView14, scrollView15, scrollView16;
	RelativeLayout layoutRowViews1, layoutRowViews2, layoutRowViews3, layoutRowViews4;
	ImageButton buttonSnapshot ;
	RelativeLayout rl_mMonitor1,rl_mMonitor2,rl_mMonitor3,rl_mMonitor4,rl_mMonitor5,rl_mMonitor6,rl_mMonitor7,rl_mMonitor8,
		rl_mMonitor9,rl_mMonitor10,rl_mMonitor11,rl_mMonitor12,rl_mMonitor13,rl_mMonitor14,rl_mMonitor15,rl_mMonitor16;		


	/**
	 * Number of tiles per side in the current grid; the method below sets it to 1.
	 */
	private int currFilpScreenNum;  /** flip 1x1, 2x2, 3x3, 4x4 */

	private SurfaceView mSurfaceView1,  mSurfaceView2,  mSurfaceView3,  mSurfaceView4;
	private SurfaceView mSurfaceView5,  mSurfaceView6,  mSurfaceView7,  mSurfaceView8;
	private SurfaceView mSurfaceView9,  mSurfaceView10, mSurfaceView11, mSurfaceView12;
	private SurfaceView mSurfaceView13, mSurfaceView14, mSurfaceView15, mSurfaceView16;	
	
	/**===============( methods for flip screen )==============*/
	void resetLiveViewLayout_1x1(boolean isDVR_NVR_Device) {
		// Switches the live view to a single tile showing channel currImageViewIdx at full screen
		// width. The flag goes into the field before posting because the runnable reads the field,
		// not the parameter. If a second call stores another value before this runnable runs, the
		// runnable uses the later one.
		this.isDVR_NVR_Device = isDVR_NVR_Device;
		// Layout params and visibility must be changed on the UI thread. runOnUiThread runs the
		// block at once when already on that thread and queues it otherwise.
		runOnUiThread(new Runnable() {
			@Override
			public void run() 
			{
				// Set before resetLiveViewLayout() and restStatusLayout_1x1() are called, so both
				// run with the mode already at 1x1.
				currFilpScreenNum = 1 ;
				resetLiveViewLayout();	
				// A single tile spans the whole screen width, and its height comes from
				// getHeigth() for that width.
				int width = mScreenWidth ;
				int height = getHeigth(width) ;
				// Recorded as the size of the one visible tile.
				viewLayoutHeight = height ;
				viewLayoutWidth = width ;
				// Both conditions must hold for the SurfaceView path. A device that is not DVR/NVR
				// takes the ImageView path even with HWDecoder set.
				if (HWDecoder && VacronViewerLive.this.isDVR_NVR_Device) // for mediacodec
				{
					// The snapshot button is hidden on this path and shown only on the ImageView
					// path.
					buttonSnapshot.setVisibility(View.GONE);
					// Each channel sits in a fixed row: row = (idx - 1) / 4 + 1. For idx 6 that
					// gives 5 / 4 + 1 = 2, so channel 6 is shown through layoutRowViews2; channels
					// 1-4 use row 1 and 13-16 use row 4.
					switch(currImageViewIdx)
					{
					case 1:
						mSurfaceView1.setVisibility(View.VISIBLE);
						// This writes into the existing LayoutParams object in place. The new size
						// takes effect only on the next layout pass.
						mSurfaceView1.getLayoutParams().width = width;
						mSurfaceView1.getLayoutParams().height = height;	
						// The ImageView is collapsed to 0x0 so the SurfaceView alone fills the
						// tile.
						imageView1.getLayoutParams().width = 0;
						imageView1.getLayoutParams().height = 0;
						// The monitor layout is given the image view's own LayoutParams object, so
						// it too is 0x0. Any later change to that object applies to both views.
						rl_mMonitor1.setLayoutParams(imageView1.getLayoutParams());
						
						// The scroll view gets the full tile size on both paths.
						scrollView1.getLayoutParams().width = width;
						scrollView1.getLayoutParams().height = height;
						// setTextSize(float) takes sp units; 18 is the size used for the single
						// large tile, on both paths.
						tvRec1.setTextSize(18);
						layoutImageView1.setVisibility(View.VISIBLE);
						layoutRowViews1.setVisibility(View.VISIBLE);	
						break;
					case 2:
						mSurfaceView2.setVisibility(View.VISIBLE);
						mSurfaceView2.getLayoutParams().width = width;
						mSurfaceView2.getLayoutParams().height = height;	
						imageView2.getLayoutParams().width = 0;
						imageView2.getLayoutParams().height = 0;
						rl_mMonitor2.setLayoutParams(imageView2.getLayoutParams());
						
						scrollView2.getLayoutParams().width = width;
						scrollView2.getLayoutParams().height = height;
						tvRec2.setTextSize(18);
						layoutImageView2.setVisibility(View.VISIBLE);	
						layoutRowViews1.setVisibility(View.VISIBLE);	
						break;
					case 3:
						mSurfaceView3.setVisibility(View.VISIBLE);
						mSurfaceView3.getLayoutParams().width = width;
						mSurfaceView3.getLayoutParams().height = height;	
						imageView3.getLayoutParams().width = 0;
						imageView3.getLayoutParams().height = 0;
						rl_mMonitor3.setLayoutParams(imageView3.getLayoutParams());
						
						scrollView3.getLayoutParams().width = width;
						scrollView3.getLayoutParams().height = height;
						tvRec3.setTextSize(18);
						layoutImageView3.setVisibility(View.VISIBLE);		
						layoutRowViews1.setVisibility(View.VISIBLE);
						break;
					case 4:
						mSurfaceView4.setVisibility(View.VISIBLE);
						mSurfaceView4.getLayoutParams().width = width;
						mSurfaceView4.getLayoutParams().height = height;	
						imageView4.getLayoutParams().width = 0;
						imageView4.getLayoutParams().height = 0;
						rl_mMonitor4.setLayoutParams(imageView4.getLayoutParams());
						
						scrollView4.getLayoutParams().width = width;
						scrollView4.getLayoutParams().height = height;
						tvRec4.setTextSize(18);
						layoutImageView4.setVisibility(View.VISIBLE);		
						layoutRowViews1.setVisibility(View.VISIBLE);
						break;
					case 5:
						mSurfaceView5.setVisibility(View.VISIBLE);
						mSurfaceView5.getLayoutParams().width = width;
						mSurfaceView5.getLayoutParams().height = height;
						imageView5.getLayoutParams().width = 0;
						imageView5.getLayoutParams().height = 0;
						rl_mMonitor5.setLayoutParams(imageView5.getLayoutParams());
						
						scrollView5.getLayoutParams().width = width;
						scrollView5.getLayoutParams().height = height;
						tvRec5.setTextSize(18);
						layoutImageView5.setVisibility(View.VISIBLE);		
						// From channel 5 onward the tile belongs to the second row, so that row is
						// the one made visible.
						layoutRowViews2.setVisibility(View.VISIBLE);
						break;
				
					case 6:
						mSurfaceView6.setVisibility(View.VISIBLE);
						mSurfaceView6.getLayoutParams().width = width;
						mSurfaceView6.getLayoutParams().height = height;	
						imageView6.getLayoutParams().width = 0;
						imageView6.getLayoutParams().height = 0;
						rl_mMonitor6.setLayoutParams(imageView6.getLayoutParams());
						
						scrollView6.getLayoutParams().width = width;
						scrollView6.getLayoutParams().height = height;
						tvRec6.setTextSize(18);
						layoutImageView6.setVisibility(View.VISIBLE);	
						layoutRowViews2.setVisibility(View.VISIBLE);	
						break;
					case 7:
						mSurfaceView7.setVisibility(View.VISIBLE);
						mSurfaceView7.getLayoutParams().width = width;
						mSurfaceView7.getLayoutParams().height = height;	
						imageView7.getLayoutParams().width = 0;
						imageView7.getLayoutParams().height = 0;
						rl_mMonitor7.setLayoutParams(imageView7.getLayoutParams());
						
						scrollView7.getLayoutParams().width = width;
						scrollView7.getLayoutParams().height = height;
						tvRec7.setTextSize(18);
						layoutImageView7.setVisibility(View.VISIBLE);		
						layoutRowViews2.setVisibility(View.VISIBLE);	
						break;
					case 8:
						mSurfaceView8.setVisibility(View.VISIBLE);
						mSurfaceView8.getLayoutParams().width = width;
						mSurfaceView8.getLayoutParams().height = height;	
						imageView8.getLayoutParams().width = 0;
						imageView8.getLayoutParams().height = 0;
						rl_mMonitor8.setLayoutParams(imageView8.getLayoutParams());						
						scrollView8.getLayoutParams().width = width;
						scrollView8.getLayoutParams().height = height;
						tvRec8.setTextSize(18);
						layoutImageView8.setVisibility(View.VISIBLE);	
						layoutRowViews2.setVisibility(View.VISIBLE);	
						break;
					
					case 9:
						mSurfaceView9.setVisibility(View.VISIBLE);
						mSurfaceView9.getLayoutParams().width = width;
						mSurfaceView9.getLayoutParams().height = height;
						imageView9.getLayoutParams().width = 0;
						imageView9.getLayoutParams().height = 0;
						rl_mMonitor9.setLayoutParams(imageView9.getLayoutParams());
						scrollView9.getLayoutParams().width = width;
						scrollView9.getLayoutParams().height = height;
						tvRec9.setTextSize(18);
						layoutImageView9.setVisibility(View.VISIBLE);
						// Channels 9 to 12 are in the third row.
						layoutRowViews3.setVisibility(View.VISIBLE);								
						break;
				
					case 10:
						mSurfaceView10.setVisibility(View.VISIBLE);
						mSurfaceView10.getLayoutParams().width = width;
						mSurfaceView10.getLayoutParams().height = height;	
						imageView10.getLayoutParams().width = 0;
						imageView10.getLayoutParams().height = 0;
						rl_mMonitor10.setLayoutParams(imageView10.getLayoutParams());
						scrollView10.getLayoutParams().width = width;
						scrollView10.getLayoutParams().height = height;
						tvRec10.setTextSize(18);
						layoutImageView10.setVisibility(View.VISIBLE);
						layoutRowViews3.setVisibility(View.VISIBLE);		
						break;
					case 11:
						mSurfaceView11.setVisibility(View.VISIBLE);
						mSurfaceView11.getLayoutParams().width = width;
						mSurfaceView11.getLayoutParams().height = height;	
						imageView11.getLayoutParams().width = 0;
						imageView11.getLayoutParams().height = 0;
						rl_mMonitor11.setLayoutParams(imageView11.getLayoutParams());
						scrollView11.getLayoutParams().width = width;
						scrollView11.getLayoutParams().height = height;
						tvRec11.setTextSize(18);
						layoutImageView11.setVisibility(View.VISIBLE);
						layoutRowViews3.setVisibility(View.VISIBLE);		
						break;
					case 12:
						mSurfaceView12.setVisibility(View.VISIBLE);
						mSurfaceView12.getLayoutParams().width = width;
						mSurfaceView12.getLayoutParams().height = height;	
						imageView12.getLayoutParams().width = 0;
						imageView12.getLayoutParams().height = 0;
						rl_mMonitor12.setLayoutParams(imageView12.getLayoutParams());
						scrollView12.getLayoutParams().width = width;
						scrollView12.getLayoutParams().height = height;
						tvRec12.setTextSize(18);
						layoutImageView12.setVisibility(View.VISIBLE);	
						layoutRowViews3.setVisibility(View.VISIBLE);	
						break;
					case 13:
						mSurfaceView13.setVisibility(View.VISIBLE);
						mSurfaceView13.getLayoutParams().width = width;
						mSurfaceView13.getLayoutParams().height = height;	
						imageView13.getLayoutParams().width = 0;
						imageView13.getLayoutParams().height = 0;
						rl_mMonitor13.setLayoutParams(imageView13.getLayoutParams());
						scrollView13.getLayoutParams().width = width;
						scrollView13.getLayoutParams().height = height;
						tvRec13.setTextSize(18);
						layoutImageView13.setVisibility(View.VISIBLE);	
						// Channels 13 to 16 are in the fourth row.
						layoutRowViews4.setVisibility(View.VISIBLE);	
						break;
					case 14:
						mSurfaceView14.setVisibility(View.VISIBLE);
						mSurfaceView14.getLayoutParams().width = width;
						mSurfaceView14.getLayoutParams().height = height;	
						imageView14.getLayoutParams().width = 0;
						imageView14.getLayoutParams().height = 0;
						rl_mMonitor14.setLayoutParams(imageView14.getLayoutParams());
						scrollView14.getLayoutParams().width = width;
						scrollView14.getLayoutParams().height = height;
						tvRec14.setTextSize(18);
						layoutImageView14.setVisibility(View.VISIBLE);	
						layoutRowViews4.setVisibility(View.VISIBLE);	
						break;
					case 15:
						mSurfaceView15.setVisibility(View.VISIBLE);
						mSurfaceView15.getLayoutParams().width = width;
						mSurfaceView15.getLayoutParams().height = height;	
						imageView15.getLayoutParams().width = 0;
						imageView15.getLayoutParams().height = 0;
						rl_mMonitor15.setLayoutParams(imageView15.getLayoutParams());
						scrollView15.getLayoutParams().width = width;
						scrollView15.getLayoutParams().height = height;
						tvRec15.setTextSize(18);
						layoutImageView15.setVisibility(View.VISIBLE);	
						layoutRowViews4.setVisibility(View.VISIBLE);	
						break;
					case 16:
						mSurfaceView16.setVisibility(View.VISIBLE);
						mSurfaceView16.getLayoutParams().width = width;
						mSurfaceView16.getLayoutParams().height = height;	
						imageView16.getLayoutParams().width = 0;
						imageView16.getLayoutParams().height = 0;
						rl_mMonitor16.setLayoutParams(imageView16.getLayoutParams());
						scrollView16.getLayoutParams().width = width;
						scrollView16.getLayoutParams().height = height;
						tvRec16.setTextSize(18);
						layoutImageView16.setVisibility(View.VISIBLE);	
						layoutRowViews4.setVisibility(View.VISIBLE);	
						break;
					}
				} 
				else
				{
					// ImageView path. The SurfaceView is set to GONE so it takes no space, the
					// ImageView fills the tile, and the snapshot button is available.
					buttonSnapshot.setVisibility(View.VISIBLE);
					switch(currImageViewIdx)
					{
					case 1:	
						mSurfaceView1.setVisibility(View.GONE);
						imageView1.getLayoutParams().width = width;
						imageView1.getLayoutParams().height = height;
						// The monitor layout shares the image view's LayoutParams object, so it
						// matches the full tile size here.
						rl_mMonitor1.setLayoutParams(imageView1.getLayoutParams());
						tvRec1.setTextSize(18);
						scrollView1.getLayoutParams().width = width;
						scrollView1.getLayoutParams().height = height;
						layoutImageView1.setVisibility(View.VISIBLE);
						layoutRowViews1.setVisibility(View.VISIBLE);
						break;
					case 2:						
						mSurfaceView2.setVisibility(View.GONE);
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
						mSurfaceView3.setVisibility(View.GONE);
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
						mSurfaceView4.setVisibility(View.GONE);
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
						mSurfaceView5.setVisibility(View.GONE);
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
						mSurfaceView6.setVisibility(View.GONE);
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
						mSurfaceView7.setVisibility(View.GONE);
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
						mSurfaceView8.setVisibility(View.GONE);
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
						mSurfaceView9.setVisibility(View.GONE);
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
						mSurfaceView10.setVisibility(View.GONE);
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
						mSurfaceView11.setVisibility(View.GONE);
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
						mSurfaceView12.setVisibility(View.GONE);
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
						mSurfaceView13.setVisibility(View.GONE);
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
						mSurfaceView14.setVisibility(View.GONE);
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
						mSurfaceView15.setVisibility(View.GONE);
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
						mSurfaceView16.setVisibility(View.GONE);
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
										
					// Requests a layout pass and a redraw on all four rows, so the in-place size
					// changes above are applied wherever the selected tile sits.
					layoutRowViews1.requestLayout();
					layoutRowViews1.invalidate();
					layoutRowViews2.requestLayout();
					layoutRowViews2.invalidate();
					layoutRowViews3.requestLayout();
					layoutRowViews3.invalidate();
					layoutRowViews4.requestLayout();
					layoutRowViews4.invalidate();
				}
				
				// Called last, after the tile has been sized, with the same channel index.
				restStatusLayout_1x1(currImageViewIdx);		
			}
		});
	}


	
}

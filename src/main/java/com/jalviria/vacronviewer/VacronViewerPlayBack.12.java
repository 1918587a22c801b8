package com.jalviria.vacronviewer;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Playback screen with a grid of nine image windows, iv21 to iv29, and one GetNVRPlayBackThread
 * slot per window.
 */
public class VacronViewerPlayBack extends Activity {

	/**
	 * There is one slot per window, indexed 0 to 8. Slots may be null, and every loop checks for
	 * null and getRunning before calling setPass. A thread is matched to a window by getDispNum,
	 * not by its slot index.
	 */
	private GetNVRPlayBackThread [] m_NVRvideoThreadNineWindow = new GetNVRPlayBackThread[9];
	//surfaceview
	private SurfaceView mSurfaceView = null;
	private LinearLayout llWNine91, llWNine92, llWNine93, llWNine81, llWNine82;
	private ImageView iv21 = null, iv22 = null, iv23 = null, iv24 = null, iv25 = null, iv26 = null, iv27 = null, iv28 = null, iv29 = null;
	LinearLayout llscrollView9_1, llscrollView9_2, llscrollView9_3, llscrollView9_4, llscrollView9_5, llscrollView9_6, llscrollView9_7, llscrollView9_8, llscrollView9_9;
	private ImageView currImageView = null;
	/**
	 * This starts at 0, so the very first tap can never pass the 500 ms test, because now - 500 is
	 * far above 0.
	 */
	private long pressedImageViewTime = 0;
	/**
	 * This is true while one window is enlarged. Only a double tap flips it, after the containers
	 * and thread flags for the new state have been set.
	 */
	private boolean isSingle = false;
	private String singleIV = "";
	private String IsSixteenWindow;
	
	// A second tap on the same view within 500 ms toggles between the nine-window grid and a single enlarged window.
	private void setNineImageViewOnClick() {
		//imageview-1
		iv21.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long now = System.currentTimeMillis();
				// A tap counts as the second of a double tap only if it hits the same view as the
				// last recorded tap and comes no more than 500 ms after it. With taps at 1000 and
				// 1400 ms, 1000 >= 900 holds and the layout toggles. With taps at 1000 and 1600
				// ms, 1000 >= 1100 fails and the tap only selects the view.
				if (pressedImageViewTime >= (now - 500)
					&& currImageView == (ImageView)v) {
					// Orientation is read on every double tap, so the layout built matches the
					// orientation at the moment of the tap. The landscape branches set only the
					// llWNine9x containers. The portrait branches also set llWNine81 and
					// llWNine82.
					int test = getResources().getConfiguration().orientation;
					if (test == Configuration.ORIENTATION_LANDSCAPE) {
						if (isSingle) {
							// The restore resets only llWNine92 and llWNine93, the two containers
							// that windows 1 to 3 collapse on entry. llWNine91 is not touched
							// here.
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_5 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_5.weight = (float)1;
							// Both containers share one LayoutParams instance, so any later change
							// to p320_5 applies to both at once.
							llWNine92.setLayoutParams(p320_5);
							llWNine93.setLayoutParams(p320_5);

							// Leaving the single view clears the pass flag on every running
							// thread, whatever its display number. Threads that are not running at
							// this moment are not reset.
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
							isSingle = false;
						}else {
							// singleTonineWindowHidden is called before any container is resized.
							// The scroll container and the two collapsed containers are set
							// afterwards.
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_6 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_6.weight = (float)1;
							// With zero width, zero height and weight 0, the two collapsed
							// containers take no space in their parent layout.
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							// setScrollView receives the weight-1 params together with this
							// window's scroll container llscrollView9_1 and its view iv21.
							setScrollView(p320_6, true, llscrollView9_1, iv21, 3);
							// Windows 1 to 3 keep llWNine91 and collapse llWNine92 and llWNine93.
							// Windows 4 to 6 collapse llWNine91 and llWNine93. Windows 7 to 9
							// collapse llWNine91 and llWNine92.
							llWNine92.setLayoutParams(p0_0);
							llWNine93.setLayoutParams(p0_0);
							isSingle = true;
							// singleIV holds the one-based window number as a string from "1" to
							// "9", while display numbers run from 0 to 8. Here "1" goes with
							// display number 0.
							singleIV = "1";

							// Display numbers are zero-based and window numbers one-based, so
							// window 1 (iv21) owns display number 0. Only that thread gets
							// setPass(false), and every other running thread gets setPass(true).
							// Slots that are null or not running are skipped and keep whatever
							// flag they had.
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 0){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}
						}
					}else {
						if (isSingle) {
							// singleTonineWindowNormal is called before the containers get their
							// grid weights back. The thread flags are cleared last.
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_3 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_3.weight = (float)1;
							LinearLayout.LayoutParams p320_4 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							// In portrait the grid gives llWNine81 and llWNine82 weight 1.2 and
							// the single view gives them 2. Changing either value changes how far
							// the two states differ.
							p320_4.weight = (float)1.2;
							llWNine92.setLayoutParams(p320_3);
							llWNine93.setLayoutParams(p320_3);
							llWNine81.setLayoutParams(p320_4);
							llWNine82.setLayoutParams(p320_4);

							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
							isSingle = false;
						}else {
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_1 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_1.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							LinearLayout.LayoutParams p320_2 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							// The single view raises llWNine81 and llWNine82 to weight 2, against
							// 1.2 in the grid.
							p320_2.weight = (float)2;
							// In portrait this window's scroll container gets weight 1, as in
							// landscape. Only llWNine81 and llWNine82 differ between the
							// orientations.
							setScrollView(p320_1, true, llscrollView9_1, iv21, 3);
							llWNine92.setLayoutParams(p0_0);
							llWNine93.setLayoutParams(p0_0);
							llWNine81.setLayoutParams(p320_2);
							llWNine82.setLayoutParams(p320_2);
							isSingle = true;
							singleIV = "1";

							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 0){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}

						}
					}
					setCurrImageView(21);
				}else {
					// A first tap only records the view and its selection. The layout changes only
					// on a second tap on this same view.
					currImageView = (ImageView)v;
					setCurrImageView(21);
				}
				// The time is stored on every tap, whether or not it toggled. A third tap within
				// 500 ms of the second is therefore a double tap again and toggles the layout
				// back.
				pressedImageViewTime = now;
			}
		});
		//imageview-2
		iv22.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long now = System.currentTimeMillis();
				// This uses the same double-tap rule as window 1. Window 2 maps to display number
				// 1 and singleIV "2".
				if (pressedImageViewTime >= (now - 500)
					&& currImageView == (ImageView)v) {
					int test = getResources().getConfiguration().orientation;
					if (test == Configuration.ORIENTATION_LANDSCAPE) {
						if (isSingle) {
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_5 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_5.weight = (float)1;
							llWNine92.setLayoutParams(p320_5);
							llWNine93.setLayoutParams(p320_5);
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
							isSingle = false;
						}else {
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_6 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_6.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							setScrollView(p320_6, true, llscrollView9_2, iv22, 3);
							llWNine92.setLayoutParams(p0_0);
							llWNine93.setLayoutParams(p0_0);
							isSingle = true;
							singleIV = "2";
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										// Window 2 owns display number 1, so only its thread is
										// set to false.
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 1){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}
						}

					}else {
						if (isSingle) {
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_3 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_3.weight = (float)1;
							LinearLayout.LayoutParams p320_4 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_4.weight = (float)1.2;
							llWNine92.setLayoutParams(p320_3);
							llWNine93.setLayoutParams(p320_3);
							llWNine81.setLayoutParams(p320_4);
							llWNine82.setLayoutParams(p320_4);
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
							isSingle = false;
						}else {
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_1 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_1.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							LinearLayout.LayoutParams p320_2 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_2.weight = (float)2;
							setScrollView(p320_1, true, llscrollView9_2, iv22, 3);
							llWNine92.setLayoutParams(p0_0);
							llWNine93.setLayoutParams(p0_0);
							llWNine81.setLayoutParams(p320_2);
							llWNine82.setLayoutParams(p320_2);
							isSingle = true;
							singleIV = "2";

							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 1){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}
						}
					}
				}else {
					currImageView = (ImageView)v;
					setCurrImageView(22);
				}
				pressedImageViewTime = now;
			}
		});
		//imageview-3
		iv23.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long now = System.currentTimeMillis();
				if (pressedImageViewTime >= (now - 500)
					&& currImageView == (ImageView)v) {
					int test = getResources().getConfiguration().orientation;
					if (test == Configuration.ORIENTATION_LANDSCAPE) {
						if (isSingle) {
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_5 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_5.weight = (float)1;
							llWNine92.setLayoutParams(p320_5);
							llWNine93.setLayoutParams(p320_5);
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
							isSingle = false;
						}else {
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_6 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_6.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							setScrollView(p320_6, true, llscrollView9_3, iv23, 3);
							llWNine92.setLayoutParams(p0_0);
							llWNine93.setLayoutParams(p0_0);
							isSingle = true;
							singleIV = "3";

							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										// Window 3 owns display number 2.
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 2){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}
						}

					}else {
						if (isSingle) {
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_3 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_3.weight = (float)1;
							LinearLayout.LayoutParams p320_4 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_4.weight = (float)1.2;
							llWNine92.setLayoutParams(p320_3);
							llWNine93.setLayoutParams(p320_3);
							llWNine81.setLayoutParams(p320_4);
							llWNine82.setLayoutParams(p320_4);
							// isSingle is cleared before the thread loop here but after it in most
							// handlers. The loop does not read isSingle, so the order has no
							// effect.
							isSingle = false;
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
						}else {
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_1 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_1.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							LinearLayout.LayoutParams p320_2 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_2.weight = (float)2;
							setScrollView(p320_1, true, llscrollView9_3, iv23, 3);
							llWNine92.setLayoutParams(p0_0);
							llWNine93.setLayoutParams(p0_0);
							llWNine81.setLayoutParams(p320_2);
							llWNine82.setLayoutParams(p320_2);
							isSingle = true;
							singleIV = "3";

							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 2){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}
						}
					}
				}else {
					currImageView = (ImageView)v;
					setCurrImageView(23);
				}
				pressedImageViewTime = now;
			}
		});
		//imageview-4
		iv24.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long now = System.currentTimeMillis();
				if (pressedImageViewTime >= (now - 500)
					&& currImageView == (ImageView)v) {
					int test = getResources().getConfiguration().orientation;
					if (test == Configuration.ORIENTATION_LANDSCAPE) {
						if (isSingle) {
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_5 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_5.weight = (float)1;
							// Windows 4 to 6 keep llWNine92, so the restore resets llWNine91 and
							// llWNine93.
							llWNine91.setLayoutParams(p320_5);
							llWNine93.setLayoutParams(p320_5);
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
							isSingle = false;
						}else {
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_6 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_6.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							setScrollView(p320_6, true, llscrollView9_4, iv24, 3);
							// Collapsing llWNine91 and llWNine93 leaves llWNine92, the container
							// kept for windows 4 to 6.
							llWNine91.setLayoutParams(p0_0);
							llWNine93.setLayoutParams(p0_0);
							isSingle = true;
							singleIV = "4";
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										// Window 4 owns display number 3.
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 3){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}
						}

					}else {
						if (isSingle) {
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_3 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_3.weight = (float)1;
							LinearLayout.LayoutParams p320_4 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_4.weight = (float)1.2;
							llWNine91.setLayoutParams(p320_3);
							llWNine93.setLayoutParams(p320_3);
							llWNine81.setLayoutParams(p320_4);
							llWNine82.setLayoutParams(p320_4);
							// As with window 3, clearing isSingle before the loop has no effect on
							// it.
							isSingle = false;
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
						}else {
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_1 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_1.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							LinearLayout.LayoutParams p320_2 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_2.weight = (float)2;
							setScrollView(p320_1, true, llscrollView9_4, iv24, 3);
							llWNine91.setLayoutParams(p0_0);
							llWNine93.setLayoutParams(p0_0);
							llWNine81.setLayoutParams(p320_2);
							llWNine82.setLayoutParams(p320_2);
							isSingle = true;
							singleIV = "4";

							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 3){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}


						}
					}
				}else {
					currImageView = (ImageView)v;
					setCurrImageView(24);
				}
				pressedImageViewTime = now;
			}
		});
		//imageview-5
		iv25.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long now = System.currentTimeMillis();
				if (pressedImageViewTime >= (now - 500)
					&& currImageView == (ImageView)v) {
					int test = getResources().getConfiguration().orientation;
					if (test == Configuration.ORIENTATION_LANDSCAPE) {
						if (isSingle) {
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_5 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_5.weight = (float)1;
							llWNine91.setLayoutParams(p320_5);
							llWNine93.setLayoutParams(p320_5);
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
							isSingle = false;
						}else {
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_6 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_6.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							setScrollView(p320_6, true, llscrollView9_5, iv25, 3);
							llWNine91.setLayoutParams(p0_0);
							llWNine93.setLayoutParams(p0_0);
							isSingle = true;
							singleIV = "5";

							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										// Window 5 owns display number 4.
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 4){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}
						}
					}else {
						if (isSingle) {
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_3 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_3.weight = (float)1;
							LinearLayout.LayoutParams p320_4 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_4.weight = (float)1.2;
							llWNine91.setLayoutParams(p320_3);
							llWNine93.setLayoutParams(p320_3);
							llWNine81.setLayoutParams(p320_4);
							llWNine82.setLayoutParams(p320_4);
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
							isSingle = false;
						}else {
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_1 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_1.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							LinearLayout.LayoutParams p320_2 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_2.weight = (float)2;
							setScrollView(p320_1, true, llscrollView9_5, iv25, 3);
							llWNine91.setLayoutParams(p0_0);
							llWNine93.setLayoutParams(p0_0);
							llWNine81.setLayoutParams(p320_2);
							llWNine82.setLayoutParams(p320_2);
							isSingle = true;
							singleIV = "5";
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 4){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}
						}
					}
				}else {
					currImageView = (ImageView)v;
					setCurrImageView(25);
				}
				pressedImageViewTime = now;
			}
		});
		//imageview-6
		iv26.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long now = System.currentTimeMillis();
				if (pressedImageViewTime >= (now - 500)
					&& currImageView == (ImageView)v) {
					int test = getResources().getConfiguration().orientation;
					if (test == Configuration.ORIENTATION_LANDSCAPE) {
						if (isSingle) {
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_5 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_5.weight = (float)1;
							llWNine91.setLayoutParams(p320_5);
							llWNine93.setLayoutParams(p320_5);
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
							isSingle = false;
						}else {
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_6 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_6.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							setScrollView(p320_6, true, llscrollView9_6, iv26, 3);
							llWNine91.setLayoutParams(p0_0);
							llWNine93.setLayoutParams(p0_0);
							isSingle = true;
							singleIV = "6";

							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										// Window 6 owns display number 5.
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 5){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}
						}
					}else {
						if (isSingle) {
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_3 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_3.weight = (float)1;
							LinearLayout.LayoutParams p320_4 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_4.weight = (float)1.2;
							llWNine91.setLayoutParams(p320_3);
							llWNine93.setLayoutParams(p320_3);
							llWNine81.setLayoutParams(p320_4);
							llWNine82.setLayoutParams(p320_4);

							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
							isSingle = false;
						}else {
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_1 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_1.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							LinearLayout.LayoutParams p320_2 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_2.weight = (float)2;
							setScrollView(p320_1, true, llscrollView9_6, iv26, 3);
							llWNine91.setLayoutParams(p0_0);
							llWNine93.setLayoutParams(p0_0);
							llWNine81.setLayoutParams(p320_2);
							llWNine82.setLayoutParams(p320_2);
							isSingle = true;
							singleIV = "6";
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 5){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}
						}
					}
				}else {
					currImageView = (ImageView)v;
					setCurrImageView(26);
				}
				pressedImageViewTime = now;
			}
		});
		//imageview-7
		iv27.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long now = System.currentTimeMillis();
				if (pressedImageViewTime >= (now - 500)
					&& currImageView == (ImageView)v) {
					int test = getResources().getConfiguration().orientation;
					if (test == Configuration.ORIENTATION_LANDSCAPE) {
						if (isSingle) {
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_5 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_5.weight = (float)1;
							// Windows 7 to 9 keep llWNine93, so the restore resets llWNine91 and
							// llWNine92.
							llWNine91.setLayoutParams(p320_5);
							llWNine92.setLayoutParams(p320_5);
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
							isSingle = false;
						}else {
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_6 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_6.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							setScrollView(p320_6, true, llscrollView9_7, iv27, 3);
							// Collapsing llWNine91 and llWNine92 leaves llWNine93, the container
							// kept for windows 7 to 9.
							llWNine91.setLayoutParams(p0_0);
							llWNine92.setLayoutParams(p0_0);
							isSingle = true;
							singleIV = "7";
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										// Window 7 owns display number 6.
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 6){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}
						}

					}else {
						if (isSingle) {
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_3 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_3.weight = (float)1;
							LinearLayout.LayoutParams p320_4 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_4.weight = (float)1.2;
							llWNine91.setLayoutParams(p320_3);
							llWNine92.setLayoutParams(p320_3);
							llWNine81.setLayoutParams(p320_4);
							llWNine82.setLayoutParams(p320_4);

							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
							isSingle = false;
						}else {
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_1 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_1.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							LinearLayout.LayoutParams p320_2 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_2.weight = (float)2;
							setScrollView(p320_1, true, llscrollView9_7, iv27, 3);
							llWNine91.setLayoutParams(p0_0);
							llWNine92.setLayoutParams(p0_0);
							llWNine81.setLayoutParams(p320_2);
							llWNine82.setLayoutParams(p320_2);
							isSingle = true;
							singleIV = "7";
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 6){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}
						}
					}
				}else {
					currImageView = (ImageView)v;
					setCurrImageView(27);
				}
				pressedImageViewTime = now;
			}
		});
		//imageview-8
		iv28.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long now = System.currentTimeMillis();
				if (pressedImageViewTime >= (now - 500)
					&& currImageView == (ImageView)v) {
					int test = getResources().getConfiguration().orientation;
					if (test == Configuration.ORIENTATION_LANDSCAPE) {
						if (isSingle) {
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_5 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_5.weight = (float)1;
							llWNine91.setLayoutParams(p320_5);
							llWNine92.setLayoutParams(p320_5);
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
							isSingle = false;
						}else {
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_6 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_6.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							setScrollView(p320_6, true, llscrollView9_8, iv28, 3);
							llWNine91.setLayoutParams(p0_0);
							llWNine92.setLayoutParams(p0_0);
							isSingle = true;
							singleIV = "8";
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										// Window 8 owns display number 7.
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 7){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}
						}

					}else {
						if (isSingle) {
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_3 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_3.weight = (float)1;
							LinearLayout.LayoutParams p320_4 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_4.weight = (float)1.2;
							llWNine91.setLayoutParams(p320_3);
							llWNine92.setLayoutParams(p320_3);
							llWNine81.setLayoutParams(p320_4);
							llWNine82.setLayoutParams(p320_4);

							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
							isSingle = false;
						}else {
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_1 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_1.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							LinearLayout.LayoutParams p320_2 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_2.weight = (float)2;
							setScrollView(p320_1, true, llscrollView9_8, iv28, 3);
							llWNine91.setLayoutParams(p0_0);
							llWNine92.setLayoutParams(p0_0);
							llWNine81.setLayoutParams(p320_2);
							llWNine82.setLayoutParams(p320_2);
							isSingle = true;
							singleIV = "8";
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 7){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}
						}
					}
				}else {
					currImageView = (ImageView)v;
					setCurrImageView(28);
				}
				pressedImageViewTime = now;
			}
		});
		//imageview-9
		iv29.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long now = System.currentTimeMillis();
				if (pressedImageViewTime >= (now - 500)
					&& currImageView == (ImageView)v) {
					int test = getResources().getConfiguration().orientation;
					if (test == Configuration.ORIENTATION_LANDSCAPE) {
						if (isSingle) {
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_5 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_5.weight = (float)1;
							llWNine91.setLayoutParams(p320_5);
							llWNine92.setLayoutParams(p320_5);
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
							isSingle = false;
						}else {
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_6 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_6.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							setScrollView(p320_6, true, llscrollView9_9, iv29, 3);
							llWNine91.setLayoutParams(p0_0);
							llWNine92.setLayoutParams(p0_0);
							isSingle = true;
							singleIV = "9";
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										// Window 9 owns display number 8, the last slot.
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 8){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}
						}

					}else {
						if (isSingle) {
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_3 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_3.weight = (float)1;
							LinearLayout.LayoutParams p320_4 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_4.weight = (float)1.2;
							llWNine91.setLayoutParams(p320_3);
							llWNine92.setLayoutParams(p320_3);
							llWNine81.setLayoutParams(p320_4);
							llWNine82.setLayoutParams(p320_4);

							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
							isSingle = false;
						}else {
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_1 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_1.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							LinearLayout.LayoutParams p320_2 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_2.weight = (float)2;
							setScrollView(p320_1, true, llscrollView9_9, iv29, 3);
							llWNine91.setLayoutParams(p0_0);
							llWNine92.setLayoutParams(p0_0);
							llWNine81.setLayoutParams(p320_2);
							llWNine82.setLayoutParams(p320_2);
							isSingle = true;
							singleIV = "9";
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 8){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}
						}
					}
				}else {
					currImageView = (ImageView)v;
					setCurrImageView(29);
				}
				pressedImageViewTime = now;
			}
		});
	}

	/**
	 * This returns null until mSurfaceView has been assigned.
	 */
	public SurfaceView getSurfaceView(){
		return mSurfaceView;
	}

	public boolean getIsSixteenWindow(){
	   // Both "Y" and "y" give true, and any other text gives false. If IsSixteenWindow is null
	   // the call throws NullPointerException, so the field must be assigned before this is
	   // called.
	   if(IsSixteenWindow.equalsIgnoreCase("Y")){
		    return true;
	   }else{
			return false;
	   }
	}
}

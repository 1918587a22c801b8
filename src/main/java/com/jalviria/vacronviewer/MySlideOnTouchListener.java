/*
 * Turns a horizontal swipe on a view into a page change in VacronViewerLive. A release at least a
 * quarter of the screen width to the right of the press stops video and slides right; the mirror
 * case slides left. With mScreenWidth 1080, pressing at 100 and releasing at 400 (300 ≥ 270)
 * slides right. A swipe needs at least one move event, and returning false leaves every touch
 * unconsumed.
 */
package com.jalviria.vacronviewer;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

class MySlideOnTouchListener implements View.OnTouchListener {
	Activity mActivity;
	public MySlideOnTouchListener (Activity activity) {
		mActivity = activity;
	}
	
	float downX = -1;
	float upX = -1;
	boolean move = false;
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				downX = event.getRawX();
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				move = true;
				break;
			}
			case MotionEvent.ACTION_UP: {
				upX = event.getRawX();
				if (move && upX >= downX+((VacronViewerLive)mActivity).mScreenWidth/4){
					((VacronViewerLive)mActivity).stopVideo(true);
					((VacronViewerLive)mActivity).slideToRight();
				}
				else if (move && upX <= downX-((VacronViewerLive)mActivity).mScreenWidth/4){
					((VacronViewerLive)mActivity).stopVideo(true);
					((VacronViewerLive)mActivity).slideToLeft();
				}
				
				move = false;
				break;
			}
			default: {
				break;
			}
		}
		return false;
	}
}

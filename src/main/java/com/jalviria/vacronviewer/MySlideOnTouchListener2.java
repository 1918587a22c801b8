/*
 * Turns touches on a live video view, either an ImageView or a SurfaceView, into two gestures: a
 * two-finger pinch that resizes the view and a one-finger horizontal swipe that switches to
 * another view. Touch events arrive in the order down, pointer down, move and up, and the fields
 * carry state from one event to the next. A pinch grows or shrinks the view in 10% steps, between
 * the layout size and three times that size, and scrolls the surrounding ScrollView and
 * HorizontalScrollView toward the pinch midpoint. On release, a swipe longer than a quarter of the
 * screen width stops the video and slides right or left, unless a pinch happened during that
 * gesture.
 */
package com.jalviria.vacronviewer;

import android.app.Activity;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

class MySlideOnTouchListener2 implements View.OnTouchListener {
    Activity mActivity;
    ImageView imageView = null;
    SurfaceView surfaceView = null;
    private ScrollView scView;
    private HorizontalScrollView hScrollView;
    /**
     * A value of -1 means the current pinch has no baseline yet. The baseline is updated only
     * after a resize step, so the 10 px threshold counts from the last step and not from the last
     * event.
     */
    private float lastDistance = -1;
    private float currentDistance;
    /**
     * The midpoint of pointers 0 and 1 in view coordinates, captured at pointer down. It starts at
     * (0,0) and keeps its old value when the fingers are 10 px or less apart.
     */
    PointF mid = new PointF();
    float oldDist = 1f;
    boolean isZoom = false;
    /**
     * The constructors fill these from the view's current size, which can be 0 before layout.
     * ACTION_DOWN reads them again, so only the values read there drive the zoom check.
     */
    int view_Height=0, view_Width=0;
    boolean isImageView = false;

    /**
     * downX is the raw screen X at press. upX is the raw screen X at release.
     */
    float downX = -1, upX =-1;
    /**
     * Set by any one-pointer move. A tap with no move can therefore never count as a swipe.
     */
    boolean move = false;
    public MySlideOnTouchListener2(Activity Activity, SurfaceView surfaceView, ScrollView scView, HorizontalScrollView hScrollView) {
        this.mActivity = Activity;
        this.surfaceView = surfaceView;
        this.scView = scView;
        this.hScrollView = hScrollView;
        this.view_Height = surfaceView.getHeight();
        this.view_Width = surfaceView.getWidth();
        this.isImageView = false;
    }
    public MySlideOnTouchListener2(Activity Activity, ImageView imageView, ScrollView scView, HorizontalScrollView hScrollView) {
        this.mActivity = Activity;
        this.imageView = imageView;
        this.scView = scView;
        this.hScrollView = hScrollView;
        this.view_Height = imageView.getHeight();
        this.view_Width = imageView.getWidth();
        this.isImageView=true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Masking removes the pointer index bits, so a second finger's ACTION_POINTER_DOWN matches
        // its case whatever its index.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                if(isImageView) {
                    view_Height = imageView.getHeight();
                    view_Width = imageView.getWidth();
                }else{
                    view_Height = surfaceView.getHeight();
                    view_Width = surfaceView.getWidth();

                }

                // When not zoomed, keep the parent from intercepting a single-finger swipe
                if (((VacronViewerLive)mActivity).getViewLayoutHeight() == view_Height && ((VacronViewerLive)mActivity).getViewLayoutWidth() == view_Width) {
                    // When the view is zoomed, this request is skipped, so the parents may still
                    // take the drag.
                    if (event.getPointerCount() == 1)
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                }

                // Raw screen coordinates are used so that the swipe distance does not change when
                // the view itself scrolls or resizes.
                downX = event.getRawX();
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                Log.i("ACTION_POINTER_DOWN", "ACTION_POINTER_DOWN");
                oldDist = spacing(event);
                // Resetting the baseline makes the first two-finger move of a new pinch set the
                // reference distance and not resize the view.
                lastDistance = -1;
                if (oldDist > 10f) {
                    midPoint(mid, event);
                }

                break;

            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    // Pinch zoom: resize the view by 10% per step and scroll toward the pinch midpoint
                    isZoom = true;
                    float x = event.getX(0) - event.getX(1);
                    float y = event.getY(0) - event.getY(1);
                    currentDistance = (float) Math.sqrt(x * x + y * y);

                    // The first two-finger move only records the distance. Resizing starts on a
                    // later move.
                    if (lastDistance < 0) {
                        lastDistance = currentDistance;
                    } else {
                        // A step needs the fingers to move more than 10 px apart since the last
                        // step. For example, a baseline of 200 needs a distance above 210. Smaller
                        // changes build up until they pass the threshold.
                        if (currentDistance - lastDistance > 10) {
                            RelativeLayout.LayoutParams param;

                            if (isImageView) {
                                param = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                                // The size comes from the view's last laid-out width and height,
                                // not from the params set by an earlier step. For example,
                                // 1000x600 becomes 1100x660.
                                param.width = (int) (imageView.getWidth() * 1.10);
                                param.height = (int) (imageView.getHeight() * 1.10);
                                // The cap is three times the layout size on either axis. With a
                                // 1000x600 layout, a step to 3300 wide is refused, and the params
                                // are set back to the current size with no scrolling.
                                if (((VacronViewerLive)mActivity).getViewLayoutHeight() * 3 < param.height || ((VacronViewerLive)mActivity).getViewLayoutWidth() * 3 < param.width) {
                                    param.height = imageView.getHeight();
                                    param.width = imageView.getWidth();
                                    imageView.setLayoutParams(param);
                                } else {
                                    imageView.setLayoutParams(param);
                                    // The scroll is 10% of the midpoint, so a pinch centred at
                                    // (400,300) scrolls by 30 down and 40 right. This keeps the
                                    // grown area near the fingers.
                                    scView.scrollBy(0, (int) (mid.y * 0.10));
                                    hScrollView.scrollBy((int) (mid.x * 0.10), 0);
                                }


                            } else {

                                param = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
                                param.width = (int) (surfaceView.getWidth() * 1.10);
                                param.height = (int) (surfaceView.getHeight() * 1.10);
                                if (((VacronViewerLive)mActivity).getViewLayoutHeight() * 3 < param.height || ((VacronViewerLive)mActivity).getViewLayoutWidth() * 3 < param.width) {
                                    param.height = surfaceView.getHeight();
                                    param.width = surfaceView.getWidth();
                                    surfaceView.setLayoutParams(param);
                                } else {

                                    surfaceView.setLayoutParams(param);
                                    scView.scrollBy(0, (int) (mid.y * 0.10));
                                    hScrollView.scrollBy((int) (mid.x * 0.10), 0);
                                }
                            }
                            // The baseline moves only after a step, so each further 10 px of
                            // spread gives one more 10% step.
                            lastDistance = currentDistance;
                        } else if (lastDistance - currentDistance > 10) {

                            RelativeLayout.LayoutParams param;

                            if (isImageView) {
                                param = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                                // Shrinking uses 0.9 of the current size. For example, 1100x660
                                // becomes 990x594.
                                param.width = (int) (imageView.getWidth() * 0.90);
                                param.height = (int) (imageView.getHeight() * 0.90);

                                // If either axis reaches the layout size or less, the view snaps
                                // back to exactly the layout size. With a 1000x600 layout, 990x594
                                // snaps to 1000x600, which also restores the unzoomed case that
                                // ACTION_DOWN checks for.
                                if (((VacronViewerLive)mActivity).getViewLayoutHeight() >= param.height || ((VacronViewerLive)mActivity).getViewLayoutWidth() >= param.width) {
                                    param.height = ((VacronViewerLive)mActivity).getViewLayoutHeight();
                                    param.width = ((VacronViewerLive)mActivity).getViewLayoutWidth();
                                    imageView.setLayoutParams(param);
                                } else {
                                    imageView.setLayoutParams(param);
                                    // The negated scroll undoes the direction used while zooming
                                    // in.
                                    scView.scrollBy(0, -(int) (mid.y * 0.10));
                                    hScrollView.scrollBy(-(int) (mid.x * 0.10), 0);
                                }


                            } else {

                                param = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
                                param.width = (int) (surfaceView.getWidth() * 0.90);
                                param.height = (int) (surfaceView.getHeight() * 0.90);
                                if (((VacronViewerLive)mActivity).getViewLayoutHeight() >= param.height || ((VacronViewerLive)mActivity).getViewLayoutWidth() >= param.width) {
                                    param.height = ((VacronViewerLive)mActivity).getViewLayoutHeight();
                                    param.width = ((VacronViewerLive)mActivity).getViewLayoutWidth();
                                    surfaceView.setLayoutParams(param);
                                } else {

                                    surfaceView.setLayoutParams(param);
                                    scView.scrollBy(0, -(int) (mid.y * 0.10));
                                    hScrollView.scrollBy(-(int) (mid.x * 0.10), 0);
                                }

                            }

                            lastDistance = currentDistance;
                        }
                    }

                }else{
                    // A pinch that drops to one finger also sets this flag, but isZoom still stops
                    // a swipe at release.
                    move = true;

                }

                break;

            case MotionEvent.ACTION_UP:
                upX = event.getRawX();
                if(!isZoom) {
                    // The swipe threshold is a quarter of mScreenWidth. With 1080 that is 270, so
                    // a press at 100 and a release at 400 slides right, and a release at 400 after
                    // a press at 700 slides left.
                    if (move && upX >= downX + ((VacronViewerLive)mActivity).mScreenWidth/4 ){
                        ((VacronViewerLive)mActivity).stopVideo(true);
                        ((VacronViewerLive)mActivity).slideToRight();
                    }else if (move && upX <= downX - ((VacronViewerLive)mActivity).mScreenWidth/4){
                        ((VacronViewerLive)mActivity).stopVideo(true);
                        ((VacronViewerLive)mActivity).slideToLeft();
                    }
                }
                // Resetting both flags at release makes each gesture start clean. A pinch blocks
                // only the swipe of its own gesture.
                move = false;
                isZoom = false;
                // This hands interception back to the parents, which the ACTION_DOWN branch may
                // have blocked.
                view.getParent().requestDisallowInterceptTouchEvent(false);

                break;
        }
        // Returning false leaves every event to the view's own handling as well.
        return false;
    }

    /**
     * Gives the straight-line distance between pointers 0 and 1. For example, points (0,0) and
     * (30,40) give 50. It needs at least two pointers.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Writes the average of pointers 0 and 1 into the given PointF in place, so the shared mid
     * field is updated without a new object.
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }
}

/*
 * Maps touches on a playback video view to pinch zoom and sideways swipe navigation for the
 * PlayBackDRActivity it is given. The constructor used fixes the resized target: a SurfaceView, an
 * ImageView, or the rl_mMonitor layout that holds the picture. onTouch keeps gesture state in
 * fields between events: a second finger going down sets the pinch midpoint and clears the
 * distance baseline, moves grow or shrink the target in 5% steps within limits from the activity's
 * layout size, and lifting the finger resets the flags. A one-finger drag longer than a quarter
 * screen width stops video and slides to the next view.
 */
package com.jalviria.vacronviewer.util;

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

import com.echosoft.gcd10000.core.device.custom.Monitor;
import com.jalviria.vacronviewer.PlayBackDRActivity;

public class ViewZoomDR implements View.OnTouchListener {
    boolean isMonitor = false;
    Activity mActivity;
    ImageView imageView = null;
    SurfaceView surfaceView = null;
    /**
     * Distance between the fingers when the last size step was applied. While it is -1, the next
     * pinch move only stores a baseline.
     */
    private float lastDistance = -1;
    private float currentDistance;
    PointF mid = new PointF();
    /**
     * Spacing measured at ACTION_POINTER_DOWN, used solely to decide whether mid is updated.
     */
    float oldDist = 1f;
    boolean isZoom = false;
    /**
     * Target size read at each ACTION_DOWN. Equality with the activity's layout size is how the
     * code tells the target is not zoomed.
     */
    int view_Height = 0;
    int view_Width = 0;
    boolean isImageView = false;
    float downX = -1;
    float upX = -1;
    /**
     * Becomes true on any ACTION_MOVE not treated as a zoom. ACTION_UP only checks for a swipe
     * when it is set.
     */
    boolean move = false;
    private ScrollView scView;
    private HorizontalScrollView hScrollView;
    Monitor mMonitor;
    RelativeLayout rl_mMonitor;
    /**
     * Zooming runs only while the activity's channel type is less than this value.
     */
    final int IIMAGETYPE_41 = 0x29;

    /**
     * The view may report 0 here if it is not yet laid out. ACTION_DOWN refreshes both sizes
     * before any comparison.
     */
    public ViewZoomDR(Activity mActivity, SurfaceView surfaceView,
                      ScrollView scView, HorizontalScrollView hScrollView) {
        this.mActivity = mActivity;
        this.surfaceView = surfaceView;
        this.scView = scView;
        this.hScrollView = hScrollView;
        view_Height = surfaceView.getHeight();
        view_Width = surfaceView.getWidth();
        this.isImageView = false;
        this.isMonitor = false;
    }

    /**
     * Selects imageView as the resized target by setting isImageView true and isMonitor false.
     */
    public ViewZoomDR(Activity mActivity, ImageView imageView,
                      ScrollView scView, HorizontalScrollView hScrollView) {
        this.mActivity = mActivity;
        this.imageView = imageView;
        this.scView = scView;
        this.hScrollView = hScrollView;
        view_Height = imageView.getHeight();
        view_Width = imageView.getWidth();
        this.isImageView = true;
        this.isMonitor = false;
    }

    /**
     * Here rl_mMonitor is what gets resized and measured, while imageView is only stored.
     */
    public ViewZoomDR(Activity mActivity, ImageView imageView,
                      ScrollView scView, HorizontalScrollView hScrollView,
                      RelativeLayout rl_mMonitor, Monitor mMonitor) {
        this.mActivity = mActivity;
        this.scView = scView;
        this.hScrollView = hScrollView;
        view_Height = rl_mMonitor.getHeight();
        view_Width = rl_mMonitor.getWidth();
        this.isImageView = true;
        this.isMonitor = true;
        this.mMonitor = mMonitor;
        this.rl_mMonitor = rl_mMonitor;
        this.imageView = imageView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The mask removes the pointer index, so an extra finger landing is seen as
        // ACTION_POINTER_DOWN.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Sizes are re-read per gesture because zoom steps change them through the layout
                // params.
                if (isImageView) {
                    if (!isMonitor) {
                        view_Height = this.imageView.getHeight();
                        view_Width = this.imageView.getWidth();
                    } else {
                        view_Height = this.rl_mMonitor.getHeight();
                        view_Width = this.rl_mMonitor.getWidth();
                    }
                } else {
                    view_Height = this.surfaceView.getHeight();
                    view_Width = this.surfaceView.getWidth();
                }

                // Only when the target is at layout size and one finger is down does the parent
                // lose interception, letting a drag become a swipe. A zoomed target leaves
                // interception to the scroll views so they can pan.
                if ((((PlayBackDRActivity) mActivity).getViewLayoutHeight() == view_Height && ((PlayBackDRActivity) mActivity).getViewLayoutWidth() == view_Width) == true &&
                        event.getPointerCount() == 1) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Raw x is in screen coordinates, so the swipe length is unaffected by the
                // target's size or position.
                downX = event.getRawX();
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // Clearing lastDistance forces the first move of this pinch to set a fresh
                // baseline instead of reusing one from an older gesture.
                oldDist = spacing(event);
                lastDistance = -1;
                // Fingers 10px apart or closer leave mid unchanged from the previous pinch.
                if (oldDist > 10f) {
                    midPoint(mid, event);
                }
                break;

            case MotionEvent.ACTION_UP:
                upX = event.getRawX();
                // A swipe of at least a quarter screen width, without zooming, triggers a slide
                if (!isZoom) {
                    // With a screen width of 1080 the threshold is 270: a drag from raw x 100
                    // ending at 400 or more slides right, and a drag from 400 ending at 130 or
                    // less slides left. Video is stopped before either slide.
                    if (move && upX >= downX + ((PlayBackDRActivity) mActivity).getScreenWidth() / 4) {
                        ((PlayBackDRActivity) mActivity).stopVideo(true);
                        ((PlayBackDRActivity) mActivity).slideToRight();
                    } else if (move && upX <= downX - ((PlayBackDRActivity) mActivity).getScreenWidth() / 4) {
                        ((PlayBackDRActivity) mActivity).stopVideo(true);
                        ((PlayBackDRActivity) mActivity).slideToLeft();
                    }

                }
                // Reset on every lift so the next touch starts with neither a swipe nor a zoom
                // pending.
                move = false;
                isZoom = false;
                // Returns interception to the parents, undoing any block set at ACTION_DOWN or
                // during a zoom.
                v.getParent().requestDisallowInterceptTouchEvent(false);

                break;

            case MotionEvent.ACTION_MOVE:
                // Two or more fingers and a permitted channel type make this a zoom, measured
                // between pointers 0 and 1. Setting isZoom stops the lift from being taken as a
                // swipe.
                if (event.getPointerCount() >= 2 && ((PlayBackDRActivity) mActivity).getiChannelType() < IIMAGETYPE_41) {
                    isZoom = true;
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    float dX = event.getX(0) - event.getX(1);
                    float dY = event.getY(0) - event.getY(1);
                    currentDistance = (float) Math.sqrt(dX * dX + dY * dY);

                    // Pinch: each change of more than 10px in finger distance scales the view by 5%
                    if (lastDistance < 0) {
                        // The first pinch move stores the distance without resizing.
                        lastDistance = currentDistance;
                    } else if ((currentDistance - lastDistance) > 10f) {
                        // Spreading the fingers by more than 10px enlarges the target. Which view
                        // is resized follows isImageView and isMonitor.
                        if (isImageView) {
                            if (!isMonitor) {
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.imageView.getLayoutParams();

                                // The new size is 5% above the measured size: 1000x600 gives
                                // 1050x630.
                                lp.width = (int) (this.imageView.getWidth() * 1.05);
                                lp.height = (int) (this.imageView.getHeight() * 1.05);

                                // Each dimension may reach at most three times the activity's
                                // layout size. A 1000x600 layout allows up to 3000x1800, and any
                                // step past that is rejected.
                                if ((((PlayBackDRActivity) mActivity).getViewLayoutHeight() * 3) >= lp.height && (((PlayBackDRActivity) mActivity).getViewLayoutWidth() * 3) >= lp.width) {
                                    this.imageView.setLayoutParams(lp);

                                    // Scrolls by 8% of the midpoint so the pinched area stays near
                                    // the fingers. A midpoint at (500, 300) moves 40px right and
                                    // 24px down.
                                    scView.scrollBy(0, (int) (mid.y * 0.08));
                                    hScrollView.scrollBy((int) (mid.x * 0.08), 0);


                                } else {
                                    // A rejected step writes the current size back, so nothing
                                    // changes.
                                    lp.height = this.imageView.getHeight();
                                    lp.width = this.imageView.getWidth();
                                    this.imageView.setLayoutParams(lp);
                                }


                            } else {
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.rl_mMonitor.getLayoutParams();

                                lp.width = (int) (this.rl_mMonitor.getWidth() * 1.05);
                                lp.height = (int) (this.rl_mMonitor.getHeight() * 1.05);
                                Log.d("TAG", "lp.width = " + lp.width + "   lp.height = " + lp.height);

                                if ((((PlayBackDRActivity) mActivity).getViewLayoutHeight() * 3) >= lp.height && (((PlayBackDRActivity) mActivity).getViewLayoutWidth() * 3) >= lp.width) {
                                    this.rl_mMonitor.setLayoutParams(lp);

                                    scView.scrollBy(0, (int) (mid.y * 0.08));
                                    hScrollView.scrollBy((int) (mid.x * 0.08), 0);

                                } else {
                                    lp.height = this.rl_mMonitor.getHeight();
                                    lp.width = this.rl_mMonitor.getWidth();
                                    this.rl_mMonitor.setLayoutParams(lp);
                                }
                            }

                        } else {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.surfaceView.getLayoutParams();

                            lp.width = (int) (this.surfaceView.getWidth() * 1.05);
                            lp.height = (int) (this.surfaceView.getHeight() * 1.05);

                            if ((((PlayBackDRActivity) mActivity).getViewLayoutHeight() * 3) >= lp.height && (((PlayBackDRActivity) mActivity).getViewLayoutWidth() * 3) >= lp.width) {
                                this.surfaceView.setLayoutParams(lp);
                                scView.scrollBy(0, (int) (mid.y * 0.08));
                                hScrollView.scrollBy((int) (mid.x * 0.08), 0);
                            } else {
                                lp.height = this.surfaceView.getHeight();
                                lp.width = this.surfaceView.getWidth();

                                this.surfaceView.setLayoutParams(lp);
                            }
                        }

                        // The baseline is advanced only after a step, so small finger motions add
                        // up until they exceed 10px.
                        lastDistance = currentDistance;
                    } else if ((lastDistance - currentDistance) > 10f) {
                        if (isImageView) {
                            if (!isMonitor) {
                                {
                                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.imageView.getLayoutParams();

                                    // Shrinks to 95% of the measured size: 1050x630 becomes
                                    // 997x598 after the int cast.
                                    lp.width = (int) (this.imageView.getWidth() * 0.95);
                                    lp.height = (int) (this.imageView.getHeight() * 0.95);

                                    // The smaller size is applied only while both dimensions
                                    // remain above the layout size. Otherwise, as with 997x598
                                    // against a 1000x600 layout, the target is set to exactly the
                                    // layout size, which ACTION_DOWN later treats as unzoomed.
                                    if (((PlayBackDRActivity) mActivity).getViewLayoutHeight() < lp.height && ((PlayBackDRActivity) mActivity).getViewLayoutWidth() < lp.width) {
                                        this.imageView.setLayoutParams(lp);

                                        // Undoes the 8% midpoint scroll that enlarging applies.
                                        scView.scrollBy(0, -(int) (mid.y * 0.08));
                                        hScrollView.scrollBy(-(int) (mid.x * 0.08), 0);
                                    } else {
                                        lp.height = ((PlayBackDRActivity) mActivity).getViewLayoutHeight();
                                        lp.width = ((PlayBackDRActivity) mActivity).getViewLayoutWidth();

                                        this.imageView.setLayoutParams(lp);
                                    }
                                }
                            } else {
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.rl_mMonitor.getLayoutParams();

                                lp.width = (int) (this.rl_mMonitor.getWidth() * 0.95);
                                lp.height = (int) (this.rl_mMonitor.getHeight() * 0.95);

                                if (((PlayBackDRActivity) mActivity).getViewLayoutHeight() < lp.height && ((PlayBackDRActivity) mActivity).getViewLayoutWidth() < lp.width) {
                                    this.rl_mMonitor.setLayoutParams(lp);

                                    scView.scrollBy(0, -(int) (mid.y * 0.08));
                                    hScrollView.scrollBy(-(int) (mid.x * 0.08), 0);
                                } else {
                                    lp.height = ((PlayBackDRActivity) mActivity).getViewLayoutHeight();
                                    lp.width = ((PlayBackDRActivity) mActivity).getViewLayoutWidth();

                                    this.rl_mMonitor.setLayoutParams(lp);
                                }
                            }

                        } else {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.surfaceView.getLayoutParams();

                            lp.width = (int) (this.surfaceView.getWidth() * 0.95);
                            lp.height = (int) (this.surfaceView.getHeight() * 0.95);

                            if (((PlayBackDRActivity) mActivity).getViewLayoutHeight() < lp.height && ((PlayBackDRActivity) mActivity).getViewLayoutWidth() < lp.width) {

                                this.surfaceView.setLayoutParams(lp);

                                scView.scrollBy(0, -(int) (mid.y * 0.08));
                                hScrollView.scrollBy(-(int) (mid.x * 0.08), 0);
                            } else {
                                lp.height = ((PlayBackDRActivity) mActivity).getViewLayoutHeight();
                                lp.width = ((PlayBackDRActivity) mActivity).getViewLayoutWidth();

                                this.surfaceView.setLayoutParams(lp);
                            }
                        }

                        lastDistance = currentDistance;
                    }

                } else {
                    // A move with one finger, or with two when zoom is blocked by channel type,
                    // counts as a drag for the swipe test.
                    move = true;
                }
                break;


        }
        // The event is reported as not consumed, so the view's own onTouchEvent still receives it.
        return false;
    }

    /**
     * Straight-line distance between pointers 0 and 1, which requires two pointers down.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Stores the midpoint of pointers 0 and 1 in the given PointF, in view coordinates.
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

}

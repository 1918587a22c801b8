package com.jalviria.vacronviewer.util;

import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.jalviria.vacronviewer.VacronViewerPlayBack;

/**
 * Touch listener for the playback screen (VacronViewerPlayBack). Like ViewZoom, whose target,
 * scroll views, pinch state and helpers, sizes and zoom flag it shares, it pinch-zooms one target by resizing its layout
 * params inside the given ScrollView and HorizontalScrollView, which then pan the enlarged
 * picture; its own onTouch serves the playback screen, which has no paging, so there is no swipe.
 * The unzoomed size is the target's own size when a gesture starts unzoomed; zooming stops at three
 * times that size and zooming out snaps back to it.
 */
public class ViewZoomPB extends ViewZoom {

    public ViewZoomPB(VacronViewerPlayBack mActivity, SurfaceView surfaceView,
                      ScrollView scView, HorizontalScrollView hScrollView) {
        super(mActivity, surfaceView, scView, hScrollView);
    }

    public ViewZoomPB(VacronViewerPlayBack mActivity, ImageView imageView,
                      ScrollView scView, HorizontalScrollView hScrollView) {
        super(mActivity, imageView, scView, hScrollView);
    }

    private View getTarget() {
        return isImageView ? imageView : surfaceView;
    }

    /**
     * In the sixteen-window grid the tiles are too small to zoom; there only a tile shown alone
     * (single mode) zooms.
     */
    private boolean canZoom() {
        VacronViewerPlayBack playBack = (VacronViewerPlayBack) mActivity;
        return !playBack.getIsSixteenWindow() || playBack.getIsSingle();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View target = getTarget();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The size is measured again at each gesture, since the grid or the orientation
                // may have changed it since the last one.
                if (!isZoom) {
                    view_Height = target.getHeight();
                    view_Width = target.getWidth();
                }
                lastDistance = -1;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Pointers closer than 10px leave mid at its previous value.
                if (oldDist > 10f) {
                    midPoint(mid, event);
                }
                lastDistance = -1;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastDistance = -1;
                v.getParent().requestDisallowInterceptTouchEvent(false);
                break;

            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2 && canZoom() && view_Width > 0 && view_Height > 0) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    float currentDistance = spacing(event);

                    // Pinch: each change of more than 10px in finger distance scales the view by 5%
                    if (lastDistance < 0) {
                        lastDistance = currentDistance;
                    } else if ((currentDistance - lastDistance) > 10f) {
                        ViewGroup.LayoutParams lp = target.getLayoutParams();
                        int width = (int) (target.getWidth() * 1.05);
                        int height = (int) (target.getHeight() * 1.05);
                        // Growth stops at three times the unzoomed size in either dimension.
                        if (view_Height * 3 >= height && view_Width * 3 >= width) {
                            lp.width = width;
                            lp.height = height;
                            target.setLayoutParams(lp);
                            isZoom = true;
                            scView.scrollBy(0, (int) (mid.y * 0.08));
                            hScrollView.scrollBy((int) (mid.x * 0.08), 0);
                        }
                        lastDistance = currentDistance;
                    } else if ((lastDistance - currentDistance) > 10f) {
                        ViewGroup.LayoutParams lp = target.getLayoutParams();
                        int width = (int) (target.getWidth() * 0.95);
                        int height = (int) (target.getHeight() * 0.95);
                        // Both dimensions must stay above the unzoomed size, or the target snaps
                        // back to exactly that size.
                        if (view_Height < height && view_Width < width) {
                            lp.width = width;
                            lp.height = height;
                            target.setLayoutParams(lp);
                            scView.scrollBy(0, -(int) (mid.y * 0.08));
                            hScrollView.scrollBy(-(int) (mid.x * 0.08), 0);
                        } else if (isZoom) {
                            lp.width = view_Width;
                            lp.height = view_Height;
                            target.setLayoutParams(lp);
                            isZoom = false;
                            scView.scrollTo(0, 0);
                            hScrollView.scrollTo(0, 0);
                        }
                        lastDistance = currentDistance;
                    }
                }
                break;
        }
        // A clickable tile keeps its own handling (taps reach the activity's click listeners, and
        // its onTouchEvent keeps the gesture coming here). A view without click handling, such as
        // the surface view, would get no further events unless the gesture is taken here.
        return !v.isClickable();
    }
}

/*
 * A VideoView whose size is set only by code: onMeasure ignores the parent's constraints and
 * reports the last size given to changeVideoSize, which is 0 by 0 until that method is first
 * called.
 */
package com.jalviria.vacronviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyNewVideoView extends VideoView {

    int mVideoWidth = 0;
    int mVideoHeight = 0;
    DisplayMode screenMode = DisplayMode.ORIGINAL;

    public enum DisplayMode {
        ORIGINAL, FULL_SCREEN, ZOOM
    }

    public MyNewVideoView(Context context) {
        super(context);
    }

    public MyNewVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNewVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        setMeasuredDimension(mVideoWidth, mVideoHeight);
    }

    /**
     * Fixes the surface buffer to the same size, then requestLayout makes onMeasure report the new
     * numbers.
     */
    public void changeVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        getHolder().setFixedSize(mVideoWidth, mVideoHeight);
        requestLayout();
        invalidate();
    }
}

/*
 * Keeps one shared value, moveDate (the second of the day under the fixed middle cursor), and
 * derives every drawn x from it through timeToX, so a scroll only has to change moveDate and
 * repaint. Touch drags turn pixel distance into seconds and report the new time to whichever of
 * the three listeners are set. setInitMoveDate and reSetMoveDate set the time from outside, with
 * the same clamp. The segment list is locked on itself by addTimePart, clearData and onDraw, and
 * the two mutators repaint with postInvalidate, which may be called from any thread.
 */
package com.jalviria.vacronviewer.videobar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 24-hour time scale of one day for the DR playback. The cursor stays in the middle and the scale
 * is dragged under it; recorded segments (addTimePart) are drawn as bars. While dragging it calls
 * OnScrollListener.onScroll and OnChangDateListener.setDateChang("HH:mm:ss"); on release
 * onScrollFinish and OnChangDateUPListener.setDateChangUP("HH:mm:ss"), where the caller seeks.
 * setInitMoveDate / reSetMoveDate place the cursor (seconds of the day) without callbacks.
 */
public class TimeScaleView extends View {
    /**
     * 86400 seconds. Every cursor value is clamped to 0..86399, while the drawn scale runs up to
     * 86400 itself.
     */
    private static final int DAY_SECONDS = 24 * 60 * 60;
    private final int colorBg = Color.rgb(0x22, 0x22, 0x22);
    private final int colorScale = Color.rgb(0xCC, 0xCC, 0xCC);
    private final int colorPart = Color.rgb(0x33, 0x99, 0xFF);
    private final int colorCursor = Color.RED;

    /**
     * Guarded by its own monitor, since addTimePart and clearData may run on a thread other than
     * the one running onDraw.
     */
    private final List<TimePart> timePartList = new ArrayList<TimePart>();
    /** time under the cursor, seconds of the day */
    private int moveDate = 0;
    /**
     * Only advanced when a drag step changes the second, so small finger moves that round to zero
     * seconds add up until they do.
     */
    private float lastX = 0;
    /**
     * Set on the first move that changes the time and cleared on up or cancel. A tap without such
     * a move fires no finish callbacks, and reSetMoveDate is ignored while this is set.
     */
    private boolean isMoving = false;
    private float density;
    /** one hour of the scale, in px */
    private float hourWidth;
    /**
     * One Paint is reused by every draw, and onDraw sets color, stroke width and text size again
     * before each group of shapes.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnScrollListener scrollListener = null;
    private OnChangDateListener onChangDateListener = null;
    private OnChangDateUPListener onChangDateUPListener = null;

    /**
     * One recorded segment, start and end as hour, minute, second of the day.
     */
    public static class TimePart {
        public int sHour, sMinute, sSeconds;
        public int eHour, eMinute, eSeconds;

        public TimePart(int sHour, int sMinute, int sSeconds, int eHour, int eMinute, int eSeconds) {
            this.sHour = sHour;
            this.sMinute = sMinute;
            this.sSeconds = sSeconds;
            this.eHour = eHour;
            this.eMinute = eMinute;
            this.eSeconds = eSeconds;
        }

        int startSec() {
            // For example, 01:30:15 gives 3600 + 1800 + 15 = 5415.
            return sHour * 3600 + sMinute * 60 + sSeconds;
        }

        int endSec() {
            return eHour * 3600 + eMinute * 60 + eSeconds;
        }
    }

    public interface OnScrollListener {
        void onScroll(int hour, int min, int sec);

        void onScrollFinish(int hour, int min, int sec);
    }

    public interface OnChangDateListener {
        void setDateChang(String newDate);
    }

    public interface OnChangDateUPListener {
        void setDateChangUP(String newDate);
    }

    public TimeScaleView(Context context) {
        this(context, null);
    }

    public TimeScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        // At 100 dp per hour and density 2, an hour is 200 px and the whole day 4800 px, so most
        // of the day lies off screen.
        hourWidth = 100 * density;
    }

    public void setScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setOnChangDateListener(OnChangDateListener onChangDateListener) {
        this.onChangDateListener = onChangDateListener;
    }

    public void setOnChangUPDateListener(OnChangDateUPListener onChangDateUPListener) {
        this.onChangDateUPListener = onChangDateUPListener;
    }

    /**
     * Adds the segments not shown yet (callers pass the whole list built so far).
     */
    public void addTimePart(List<TimePart> parts) {
        synchronized (timePartList) {
            for (TimePart part : parts) {
                boolean isHave = false;
                for (TimePart old : timePartList) {
                    // Segments count as the same when their start and end seconds match, so
                    // passing the whole list again adds only the new ones.
                    if (old.startSec() == part.startSec() && old.endSec() == part.endSec()) {
                        isHave = true;
                        break;
                    }
                }
                if (!isHave) {
                    timePartList.add(part);
                }
            }
        }
        // postInvalidate rather than invalidate, so this may be called from a worker thread.
        postInvalidate();
    }

    public void clearData() {
        synchronized (timePartList) {
            timePartList.clear();
        }
        postInvalidate();
    }

    /** Cursor position when the screen opens (seconds of the day). */
    public void setInitMoveDate(int secOfDay) {
        // Clamps into the day: -5 becomes 0 and 90000 becomes 86399.
        moveDate = Math.max(0, Math.min(DAY_SECONDS - 1, secOfDay));
        postInvalidate();
    }

    /** Cursor position while playing (seconds of the day); ignored during a drag. */
    public void reSetMoveDate(int secOfDay) {
        // Otherwise playback updates would pull the scale away from under the finger in the middle
        // of a drag.
        if (!isMoving) {
            setInitMoveDate(secOfDay);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The default height is 60 dp. An EXACTLY spec replaces it, an AT_MOST spec only caps it,
        // and an unspecified spec keeps it. Width is always taken from the spec.
        int height = (int) (60 * density);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    /** x of a time of the day, with moveDate under the middle of the view */
    private float timeToX(int sec) {
        // Example: width 1000 px, hourWidth 200 px, moveDate 3600. Time 5400 is 1800 s later,
        // which is 100 px right of the middle, so x = 600.
        return getWidth() / 2f + (sec - moveDate) * hourWidth / 3600f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        canvas.drawColor(colorBg);

        // recorded segments
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorPart);
        synchronized (timePartList) {
            for (TimePart part : timePartList) {
                // An end earlier than the start is drawn to the end of the day instead of as a
                // reversed bar.
                int end = part.endSec() >= part.startSec() ? part.endSec() : DAY_SECONDS;
                // Bars fill from 45% to 80% of the height, above the tick marks.
                canvas.drawRect(timeToX(part.startSec()), h * 0.45f, timeToX(end), h * 0.8f, paint);
            }
        }

        // scale: a mark every 10 minutes, labels on the hours
        paint.setColor(colorScale);
        paint.setStrokeWidth(density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(h * 0.22f);
        // The baseline spans the whole day, 0 to 86400, and the view clips what lies outside.
        canvas.drawLine(timeToX(0), h - density, timeToX(DAY_SECONDS), h - density, paint);
        // There are 145 marks, one every 600 s from 0 to 86400. Marks more than an hour's width
        // beyond either edge are skipped; the margin lets labels cut by an edge still show.
        for (int sec = 0; sec <= DAY_SECONDS; sec += 600) {
            float x = timeToX(sec);
            if (x < -hourWidth || x > getWidth() + hourWidth) {
                continue;
            }
            // Hour marks start at 80% of the height and 10-minute marks at 90%. The last mark is
            // labelled 24:00.
            if (sec % 3600 == 0) {
                canvas.drawLine(x, h * 0.8f, x, h, paint);
                canvas.drawText(String.format("%02d:00", sec / 3600), x, h * 0.3f, paint);
            } else {
                canvas.drawLine(x, h * 0.9f, x, h, paint);
            }
        }

        // cursor
        paint.setColor(colorCursor);
        paint.setStrokeWidth(2 * density);
        // The cursor never moves; only the scale under it does.
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, h, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                // Keeps a scrolling parent from taking over the horizontal drag. It is released
                // again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                // Dragging right moves to an earlier time. Example: dx = 50 px with hourWidth 200
                // px is 50 * 3600 / 200 = 900 s back, so 3600 becomes 2700. The result is clamped
                // to 0..86399.
                int sec = Math.max(0, Math.min(DAY_SECONDS - 1, moveDate - Math.round(dx * 3600f / hourWidth)));
                // At either end of the day the clamp leaves the second unchanged, so no callbacks
                // fire and lastX stays put.
                if (sec != moveDate) {
                    isMoving = true;
                    lastX = event.getX();
                    moveDate = sec;
                    invalidate();
                    if (scrollListener != null) {
                        scrollListener.onScroll(moveDate / 3600, moveDate % 3600 / 60, moveDate % 60);
                    }
                    if (onChangDateListener != null) {
                        onChangDateListener.setDateChang(secToTime(moveDate));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (isMoving) {
                    isMoving = false;
                    if (scrollListener != null) {
                        // The time is split into hour, minute and second: 5415 gives 1, 30, 15.
                        scrollListener.onScrollFinish(moveDate / 3600, moveDate % 3600 / 60, moveDate % 60);
                    }
                    if (onChangDateUPListener != null) {
                        onChangDateUPListener.setDateChangUP(secToTime(moveDate));
                    }
                }
                return true;
        }
        // Any other action goes to the default View handling.
        return super.onTouchEvent(event);
    }

    private String secToTime(int sec) {
        // 5415 formats as "01:30:15". Locale.US keeps the digits ASCII whatever the device
        // language.
        return String.format(Locale.US, "%02d:%02d:%02d", sec / 3600, sec % 3600 / 60, sec % 60);
    }
}

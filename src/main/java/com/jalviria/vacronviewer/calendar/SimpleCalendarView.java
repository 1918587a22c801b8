/*
 * Paints a seven-column grid from three dates: the shown month, the picked day and today, plus
 * per-day recording flags. A touch release is mapped back to a cell with the same cell arithmetic
 * the drawing uses. Title-row cells step the month through preMonth or nextMonth into changeMonth,
 * while day cells set the pick and notify. changeMonth wipes the recording flags, so reUpdateDate
 * must be called after each month change for the marks to show. Today is taken once, in the
 * constructor.
 */
package com.jalviria.vacronviewer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * Month calendar for the DR playback search. Rows: title ("&lt;", year-month, "&gt;"), week days,
 * then six weeks. Days with recordings (reUpdateDate) are marked, today is drawn in colour and the
 * picked day is ringed.
 * A tap on a day calls OnDatePickListener.onDatePick; a month change (arrows or reYYYY_MM) calls
 * OnChangDateListener.onDateChang("MM,YYYY"), on which the caller asks the device for that month's
 * recordings.
 */
public class SimpleCalendarView extends View {
    /**
     * Divides the height both for drawing and for mapping touches; six week rows cover a 31-day
     * month that starts on a Saturday.
     */
    private static final int ROWS = 8;//標題 + 星期 + 6 週
    private final int colorDateBg = Color.WHITE;
    private final int colorDatetitle = Color.rgb(0x33, 0x66, 0x99);
    private final int colorweek = Color.rgb(0x88, 0x88, 0x88);
    private final int colorRecord = Color.rgb(0xFF, 0xA5, 0x00);
    private final int colorToday = Color.RED;

    private int showYear;
    private int showMonth;//1-based
    /**
     * Kept apart from the shown month so the ring appears only while the picked month is on
     * screen.
     */
    private int pickYear;
    private int pickMonth;
    private int pickDay;
    private int todayYear;
    private int todayMonth;
    private int todayDay;
    /** hasRecord[d] for day d (1..31) of the shown month */
    private boolean[] hasRecord = new boolean[32];
    /**
     * One Paint is shared by every drawing step, so each step sets the style, colour and size it
     * needs.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float density;
    private OnDatePickListener onDatePickListener = null;
    private OnChangDateListener onChangDateListener = null;

    public interface OnDatePickListener {
        void onDatePick(MyCalendarBean myCalendarBean);
    }

    public interface OnChangDateListener {
        /**
         * @param info "MM,YYYY", e.g. "03,2024"
         */
        void onDateChang(String info);
    }

    public SimpleCalendarView(Context context) {
        this(context, null);
    }

    public SimpleCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        Calendar c = Calendar.getInstance();
        todayYear = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to keep months 1-based.
        todayMonth = c.get(Calendar.MONTH) + 1;
        todayDay = c.get(Calendar.DAY_OF_MONTH);
        showYear = pickYear = todayYear;
        showMonth = pickMonth = todayMonth;
        pickDay = todayDay;
    }

    public void setOnDatePickListener(OnDatePickListener onDatePickListener) {
        this.onDatePickListener = onDatePickListener;
    }

    public void setOnChangDateListener(OnChangDateListener onChangDateListener) {
        this.onChangDateListener = onChangDateListener;
    }

    /**
     * Shows the given month ("2024", "3" or "03") and reports it as a month change.
     */
    public void reYYYY_MM(String yyyy, String mm) {
        // parseInt throws NumberFormatException on non-digits; "03" and "3" both give 3.
        showYear = Integer.parseInt(yyyy.trim());
        showMonth = Integer.parseInt(mm.trim());
        // Clears the marks and notifies the listener even when the month is unchanged.
        changeMonth();
    }

    /**
     * Marks the days of the shown month that have recordings: character d-1 of the "0"/"1"
     * string stands for day d ("1" = recordings).
     */
    public void reUpdateDate(String days) {
        // A fresh array is filled and then swapped in whole. Null clears every mark, and a short
        // string leaves the later days unmarked; "01" marks only day 2.
        boolean[] marks = new boolean[32];
        if (days != null) {
            for (int d = 1; d <= 31 && d - 1 < days.length(); d++) {
                marks[d] = days.charAt(d - 1) == '1';
            }
        }
        hasRecord = marks;
        // postInvalidate can be called from a non-UI thread, unlike invalidate.
        postInvalidate();
    }

    private void changeMonth() {
        hasRecord = new boolean[32];
        postInvalidate();
        if (onChangDateListener != null) {
            // Locale.US keeps the digits ASCII; March 2024 gives "03,2024".
            onChangDateListener.onDateChang(String.format(Locale.US, "%02d,%d", showMonth, showYear));
        }
    }

    private void preMonth() {
        // January 2024 steps back to December 2023.
        if (--showMonth < 1) {
            showMonth = 12;
            showYear--;
        }
        changeMonth();
    }

    private void nextMonth() {
        if (++showMonth > 12) {
            showMonth = 1;
            showYear++;
        }
        changeMonth();
    }

    /** Column (0 = Sunday) of the first day of the shown month. */
    private int firstDayColumn() {
        Calendar c = Calendar.getInstance();
        // clear drops the current time fields, so the result depends only on the date set here.
        // SUNDAY is 1, giving columns 0 to 6; a month starting on Wednesday gives 3.
        c.clear();
        c.set(showYear, showMonth - 1, 1);
        return c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private int daysOfMonth() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(showYear, showMonth - 1, 1);
        // getActualMaximum accounts for leap years: February 2024 gives 29.
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Preferred height is 36 dp per row; at density 2 that is 8 * 36 * 2 = 576 px.
        int height = (int) (ROWS * 36 * density);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / (float) ROWS;
        canvas.drawColor(colorDateBg);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);

        // title: < yyyy-MM >
        paint.setTextSize(cellH * 0.45f);
        paint.setFakeBoldText(true);
        paint.setColor(colorDatetitle);
        // ascent is negative, so subtracting half of descent plus ascent centres the text
        // vertically in the first row.
        float baseline = cellH / 2 - (paint.descent() + paint.ascent()) / 2;
        // Arrows sit in columns 0 and 6, but a touch anywhere in columns 0-1 or 5-6 changes the
        // month.
        canvas.drawText("<", cellW / 2, baseline, paint);
        canvas.drawText(">", getWidth() - cellW / 2, baseline, paint);
        canvas.drawText(String.format("%d-%02d", showYear, showMonth), getWidth() / 2f, baseline, paint);

        // week days, Sunday first
        paint.setFakeBoldText(false);
        paint.setTextSize(cellH * 0.35f);
        paint.setColor(colorweek);
        // The array is indexed by the Calendar day constants, with element 0 unused, so SUNDAY + i
        // covers 1 to 7.
        String[] week = DateFormatSymbols.getInstance().getShortWeekdays();
        baseline = cellH + cellH / 2 - (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < 7; i++) {
            canvas.drawText(week[Calendar.SUNDAY + i], cellW * i + cellW / 2, baseline, paint);
        }

        // days
        int first = firstDayColumn();
        int days = daysOfMonth();
        float radius = Math.min(cellW, cellH) * 0.4f;
        paint.setTextSize(cellH * 0.4f);
        for (int d = 1; d <= days; d++) {
            // Cell index counted from the first column. With first 3, day 1 is pos 3 (row 2,
            // column 3) and day 5 is pos 7 (row 3, column 0).
            int pos = first + d - 1;
            float cx = cellW * (pos % 7) + cellW / 2;
            float cy = cellH * (2 + pos / 7) + cellH / 2;
            // The filled disc is drawn first so that the ring and the number lie on top of it.
            if (hasRecord[d]) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(colorRecord);
                canvas.drawCircle(cx, cy, radius, paint);
            }
            if (showYear == pickYear && showMonth == pickMonth && d == pickDay) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2 * density);
                paint.setColor(colorDatetitle);
                canvas.drawCircle(cx, cy, radius, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            boolean isToday = showYear == todayYear && showMonth == todayMonth && d == todayDay;
            // Today's red wins over other colours; days with recordings get white text on the
            // orange disc, and others get black.
            paint.setColor(isToday ? colorToday : (hasRecord[d] ? Color.WHITE : Color.BLACK));
            paint.setFakeBoldText(isToday);
            canvas.drawText(String.valueOf(d), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }
        paint.setFakeBoldText(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN must be consumed, or the UP that does the work never arrives.
                return true;
            case MotionEvent.ACTION_UP:
                float cellW = getWidth() / 7f;
                float cellH = getHeight() / (float) ROWS;
                if (cellW <= 0 || cellH <= 0) {
                    return true;
                }
                // An x at the very right edge would give 7, so the column is capped at 6.
                int col = Math.min(6, (int) (event.getX() / cellW));
                int row = (int) (event.getY() / cellH);
                // In the title row only the two outer columns on each side act; the middle ones
                // hold the year-month text. The weekday row (row 1) is ignored.
                if (row == 0) {
                    if (col <= 1) {
                        preMonth();
                    } else if (col >= 5) {
                        nextMonth();
                    }
                } else if (row >= 2) {
                    // Inverse of the drawing arithmetic: with first 3, row 2 column 3 gives day 1,
                    // and row 2 column 0 gives -2, a leading blank that is rejected.
                    int d = (row - 2) * 7 + col - firstDayColumn() + 1;
                    if (d >= 1 && d <= daysOfMonth()) {
                        pickYear = showYear;
                        pickMonth = showMonth;
                        pickDay = d;
                        invalidate();
                        if (onDatePickListener != null) {
                            // A new bean is sent on each tap, even when the same day is tapped
                            // again.
                            onDatePickListener.onDatePick(new MyCalendarBean(pickYear, pickMonth, pickDay));
                        }
                    }
                }
                // Called on every release, including taps on blank or ignored cells.
                performClick();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
